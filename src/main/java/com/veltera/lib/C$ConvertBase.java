/*
 * Implements the shared entry point for conversion-style calls that view raw memory as a typed
 * item. call checks the arguments and works out a data-compatibility option, either from an eighth
 * argument or from the calling program's compile flags. It then locates a memory region from a
 * base variable plus an offset. getVar wraps those bytes in a CobolVar chosen by the type code and
 * the option, and the subclass's doJob receives the destination together with that view.
 */
package com.veltera.lib;

import com.veltera.java.CobolVarHelperConst;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;
import com.veltera.types.PicX;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Subclasses supply only doJob. The type code constants below are the values accepted in the fifth
 * argument, either as a number or by name through PARAMS.
 */
public abstract class C$ConvertBase implements VelteraCall,
        CobolVarHelperConst, RuntimeErrorsNumbers {
    /**
     * Type codes run from 0 to 31 with 15 and 21 unused; getVar returns null for any code it has
     * no case for.
     */
    public final static int NumEdited = 0;
    public final static int NumUnsigned = 1;
    public final static int NumSignSep = 2;
    public final static int NumSigned = 3;
    public final static int NumSepLead = 4;
    public final static int NumLeading = 5;
    public final static int CompSigned = 6;
    public final static int CompUnsigned = 7;
    public final static int PackedPositive = 8;
    public final static int PackedSigned = 9;
    public final static int PackedUnsigned = 10;
    public final static int BinarySigned = 11;
    public final static int BinaryUnsigned = 12;
    public final static int NativeSigned = 13;
    public final static int NativeUnsigned = 14;
    public final static int Alphanum = 16;
    public final static int JustAN = 17;
    public final static int Alphbetic = 18;
    public final static int JustAlpha = 19;
    public final static int AlphaEdited = 20;
    public final static int Group = 22;
    public final static int Flt = 23;
    public final static int Nat_type = 24;
    public final static int JustNat = 25;
    public final static int NatEdited = 26;
    public final static int Wide_type = 27;
    public final static int JustWide = 28;
    public final static int WideEdited = 29;
    public final static int NativeVSigned = 30;
    public final static int NativeVUnsigned = 31;
    /**
     * Return codes are one-digit unsigned numeric literals with no decimals: 0 for success and 2
     * when the arguments are rejected.
     */
    protected final static CobolVar SUCCESS = 
        Factory.getNumLiteral(0L, 1, 0, false);
    protected final static CobolVar ERROR = 
        Factory.getNumLiteral(1L, 1, 0, false);
    protected final static CobolVar INVALID_PARAMETERS = 
        Factory.getNumLiteral(2L, 1, 0, false);
    /**
     * Maps upper-case type names to the codes above so callers may pass the type as text; the NAT
     * and WIDE types each accept both a hyphen and an underscore spelling.
     */
    private final static HashMap PARAMS = new HashMap();
    static {
        PARAMS.put("NUMEDITED", new Integer(NumEdited));
        PARAMS.put("NUMUNSIGNED", new Integer(NumUnsigned));
        PARAMS.put("NUMSIGNSEP", new Integer(NumSignSep));
        PARAMS.put("NUMSIGNED", new Integer(NumSigned));
        PARAMS.put("NUMSEPLEAD", new Integer(NumSepLead));
        PARAMS.put("NUMLEADING", new Integer(NumLeading));
        PARAMS.put("COMPSIGNED", new Integer(CompSigned));
        PARAMS.put("COMPUNSIGNED", new Integer(CompUnsigned));
        PARAMS.put("PACKEDPOSITIVE", new Integer(PackedPositive));
        PARAMS.put("PACKEDSIGNED", new Integer(PackedSigned)); // packed signed
        PARAMS.put("PACKEDUNSIGNED", new Integer(PackedUnsigned)); // packed
                                                                  // unsigned
        PARAMS.put("BINARYSIGNED", new Integer(BinarySigned)); // binary signed
        PARAMS.put("BINARYUNSIGNED", new Integer(BinaryUnsigned)); // binary
                                                                  // unsigned
        PARAMS.put("NATIVESIGNED", new Integer(NativeSigned));
        PARAMS.put("NATIVEUNSIGNED", new Integer(NativeUnsigned));
        PARAMS.put("ALPHANUM", new Integer(Alphanum));
        PARAMS.put("JUSTAN", new Integer(JustAN)); // alphanumeric justified
        PARAMS.put("ALPHBETIC", new Integer(Alphbetic));
        PARAMS.put("JUSTALPHA", new Integer(JustAlpha));
        PARAMS.put("ALPHAEDITED", new Integer(AlphaEdited));
        PARAMS.put("GROUP", new Integer(Group));
        PARAMS.put("FLT", new Integer(Flt));
        PARAMS.put("NAT-TYPE", new Integer(Nat_type));
        PARAMS.put("NAT_TYPE", new Integer(Nat_type));
        PARAMS.put("JUSTNAT", new Integer(JustNat));
        PARAMS.put("NATEDITED", new Integer(NatEdited));
        PARAMS.put("WIDE-TYPE", new Integer(Wide_type));
        PARAMS.put("WIDE_TYPE", new Integer(Wide_type));
        PARAMS.put("JUSTWIDE", new Integer(JustWide));
        PARAMS.put("WIDEEDITED", new Integer(WideEdited));
        PARAMS.put("NATIVEVSIGNED", new Integer(NativeVSigned));
        PARAMS.put("NATIVEVUNSIGNED", new Integer(NativeVUnsigned));
    }
    // The low 4 bits of opt select the data-compatibility mode set by the
    // -dc* compiler flag; bit 0x40 is set by -dz (binary length in bytes).
    public CobolVar getVar(byte mem[], int offs, int size, int type,
            int digits, int scale, boolean pComma,int opt) {
        // sign, sep and lead describe the sign layout handed to the numeric factories; they stay
        // false unless a case below sets them.
        boolean sign = false;
        boolean sep = false;
        boolean lead = false;
        // Example: opt 0x45 gives lenInBytes true while opt&0x0f is 5.
        boolean lenInBytes = (opt & 0x40) != 0;
        switch (type) {
            case Group:
                return Factory.getVarAlphanum(mem, offs, size, false, null,
                        null, null, "C$CONVERT", pComma, false);
            case NumUnsigned:
            case NumSignSep:
            case NumSigned:
            case NumSepLead:
            case NumLeading:
                // NumUnsigned leaves all three flags false, NumSigned sets only sign, NumSignSep
                // sets sign and sep, NumLeading sets sign and lead, and NumSepLead sets all three.
                switch (type) {
                    case NumUnsigned:
                        sign = false;
                        break;
                    case NumSignSep:
                        sign = true;
                        sep = true;
                        break;
                    case NumSigned:
                        sign = true;
                        break;
                    case NumSepLead:
                        sign = true;
                        lead = true;
                        sep = true;
                        break;
                    case NumLeading:
                        sign = true;
                        lead = true;
                        break;
                    default:
                        break;
                }
                // The compatibility mode picks the display factory. For example, -dcm gives opt 2,
                // so a NumSigned field is built by getVarDisplayMF, while opt 0 (no flag found)
                // uses getVarDisplayAcu. Modes 10 to 15 yield null.
                switch (opt&0x0f) {
                case 1:
                case 4:
                case 7:
                    return Factory.getVarDisplay1(mem, offs,
                            size, false, null, null, null,
                            "C$CONVERT", pComma, digits,
                            scale, sign, sep, lead);
                case 2:
                case 3:
                    return Factory.getVarDisplayMF(mem,
                            offs, size, false, null, null, null,
                            "C$CONVERT", pComma, digits,
                            scale, sign, sep, lead);
                case 0:
                case 5:
                case 6:
                    return Factory.getVarDisplayAcu(mem, offs,
                            size, false, null, null, null,
                            "C$CONVERT", pComma, digits,
                            scale, sign, sep, lead);
                case 8:
                    return Factory.getVarDisplayMBP(mem, offs,
                            size, false, null, null, null,
                            "C$CONVERT", pComma, digits,
                            scale, sign, sep, lead);
                case 9:
                    return Factory.getVarDisplayRea(mem, offs,
                            size, false, null, null, null,
                            "C$CONVERT", pComma, digits,
                            scale, sign, sep, lead);
                default:
                    return null;
                }
            // There is no break here: CompSigned sets sign and then falls into the shared
            // CompUnsigned handling. The packed, binary and native signed cases below work the
            // same way.
            case CompSigned:
                sign=true;
            case CompUnsigned:
                switch (opt&0x0f) {
                case 0:
                case 5:
                case 6:
                    return Factory.getVarDecimalStorageAcu(mem,
                            offs, size, false, null, null, null,
                            "C$CONVERT", pComma, digits,
                            scale, sign, false, false);
                case 1:
                case 2:
                case 3:
                case 4:
                case 7:
                case 8:
                case 9:
                    return Factory.getVarDecimalStorageNoAcu(mem,
                            offs, size, false, null, null, null,
                            "C$CONVERT", pComma, digits,
                            scale, sign, false, false);
                default:
                    return null;
                }
            // PackedSigned falls through to PackedPositive with sign set; only mode 7 uses the NCR
            // packed factory.
            case PackedSigned:
                sign=true;
            case PackedPositive:
                switch (opt&0x0f) {
                case 0:
                case 5:
                case 6:
                    return Factory.getVarPackedAcu(mem, offs,
                            size, false, null, null, null,
                            "C$CONVERT", pComma, digits,
                            scale, sign, false, false);
                case 1:
                case 2:
                case 3:
                case 4:
                case 8:
                case 9:
                    return Factory.getVarPackedNoAcu(mem, offs,
                            size, false, null, null, null,
                            "C$CONVERT", pComma, digits,
                            scale, sign, false, false);
                case 7:
                    return Factory.getVarPackedNCR(mem, offs,
                        size, false, null, null, null,
                        "C$CONVERT", pComma, digits,
                        scale, sign, false, false);
                default:
                    return null;
                }
            // sign is still false here because no earlier case on this path assigns it.
            case PackedUnsigned:
                switch (opt&0x0f) {
                case 0:
                case 5:
                case 6:
                    return Factory.getVarPackedUnsignedAcu(mem, offs,
                            size, false, null, null, null,
                            "C$CONVERT", pComma, digits,
                            scale, sign, false, false);
                case 1:
                case 2:
                case 3:
                case 4:
                case 7:
                case 8:
                case 9:
                    return Factory.getVarPackedUnsignedNoAcu(mem,
                            offs, size, false, null, null, null,
                            "C$CONVERT", pComma, digits,
                            scale, sign, false, false);
                default:
                    return null;
                }
            // Binary and native binary ignore the compatibility mode and use only the lenInBytes
            // bit of opt.
            case BinarySigned:
                sign = true;
            case BinaryUnsigned:
                return Factory.getVarBinary(mem, offs, size,
                        false, null, null, null, "C$CONVERT",
                        pComma, digits, scale, sign, false, false,
                        lenInBytes);
            case NativeSigned:
                sign = true;
            case NativeUnsigned:
                return Factory.getVarNativeBinary(mem, offs,
                        size, false, null, null, null,
                        "C$CONVERT", pComma, digits, scale,
                        sign, false, false, lenInBytes);
            // The native V types are recognised but produce no view.
            case NativeVSigned:
            case NativeVUnsigned:
                return null;
            case Alphanum:
                return Factory.getVarAlphanum(mem, offs, size, false,
                        null, null, null, "C$CONVERT", pComma, false);
            // The final argument is true only for NumEdited, JustAN, JustAlpha, JustNat and
            // JustWide.
            case NumEdited:
            case JustAN:
                return Factory.getVarAlphanum(mem, offs, size, false,
                        null, null, null, "C$CONVERT", pComma, true);
            case AlphaEdited:
            case Alphbetic:
                return Factory.getVarAlphanum(mem, offs, size, false,
                        null, null, null, "C$CONVERT", pComma, false);
            case JustAlpha:
                return Factory.getVarAlphanum(mem, offs, size, false,
                        null, null, null, "C$CONVERT", pComma, true);
            // Sizes above 4 bytes are read as a double and smaller ones as a float, so size 8
            // gives getVarDouble and size 4 gives getVarFloat.
            case Flt:
                if (size>4)
                	return Factory.getVarDouble(mem, offs, size, false, null, null, null, "C$CONVERT", pComma, digits, scale, true, false, false);
                else
                	return Factory.getVarFloat(mem, offs, size, false, null, null, null, "C$CONVERT", pComma, digits, scale, true, false, false);
            case Nat_type:
                return Factory.getVarNational(mem, offs, size, false, null, null, null, "C$CONVERT", pComma, false);
            case NatEdited:
                return Factory.getVarNational(mem, offs, size, false, null, null, null, "C$CONVERT", pComma, false);
            case JustNat:
                return Factory.getVarNational(mem, offs, size, false, null, null, null, "C$CONVERT", pComma, true);
            // Wide types take two bytes per character, so size 5 maps a 10-byte alphanumeric view.
            case WideEdited:
            case Wide_type:
                return Factory.getVarAlphanum(mem, offs, size*2, false, null, null, null, "C$CONVERT", pComma, false);
            case JustWide:
                return Factory.getVarAlphanum(mem, offs, size*2, false, null, null, null, "C$CONVERT", pComma, true);
            default:
                return null;
        }
    }

    /**
     * Receives the destination (args[0], already checked to be a PicX) and the view from getVar,
     * which is null for an unsupported type or mode.
     */
    protected abstract void doJob(CobolVar item, CobolVar newVar, boolean pComma);

    /**
     * finalize and perform are empty; all work happens in call.
     */
    public void finalize() {
    }

    public void perform(int begin, int end) {
    }
    public Object call(Object args[]) {
        // Seven arguments are required: destination, base, offset, size, type, digits and scale.
        // An optional eighth argument sets opt directly.
        if((args==null)||args.length<7)
           return INVALID_PARAMETERS;
        // Takes the calling program object from two frames up the runtime call stack; its class is
        // needed to read the compile flags below.
        Object call=Factory.peekCall(2);
        if(call==null)
           throw new VelteraRuntimeException(3,"Invalid call stack (build < 297?)");
        int opt=0;
        if(args.length > 7) {
           // An explicit eighth argument wins, and the compile flags are not read.
           opt=((CobolVar)args[7]).toint();
        } else {
           java.lang.Class clazz=call.getClass();
           try {
              // Reads the caller's $comp_flags$ string array. When the field is missing or
              // inaccessible, the exception is swallowed and opt stays 0.
              Field fc=clazz.getField("$comp_flags$");
              boolean lenInBytes=false;
              if(fc!=null) {
                 String compFlag[]=(String[])fc.get(clazz);
                 // Each matching -dc* flag overwrites opt, so the last one in the array takes
                 // effect. -dz is collected separately and ORed in as 0x40 after the loop, so it
                 // survives regardless of flag order.
                 for(int i=0;i < compFlag.length;i++) {
	                 if("-dcd".equals(compFlag[i]))
	                    opt=5;
	                 else if("-dci".equals(compFlag[i]))
	                    opt=1;
	                 else if("-dcii".equals(compFlag[i]))
	                    opt=4;
	                 else if("-dcm".equals(compFlag[i]))
	                    opt=2;
	                 else if("-dcmi".equals(compFlag[i]))
	                    opt=3;
	                 else if("-dcdm".equals(compFlag[i]))
	                    opt=6;
	                 else if("-dcn".equals(compFlag[i]))
	                    opt=7;
	                 else if("-dcb".equals(compFlag[i]))
	                    opt=8;
	                 else if("-dcr".equals(compFlag[i]))
	                    opt=9;
                     else if("-dz".equals(compFlag[i]))
                        lenInBytes=true;
                 }
                 if(lenInBytes) 
                    opt |=0x40;
              }
           } catch (IllegalAccessException e) {
           } catch (NoSuchFieldException e) {
           }   
        }
        if(!(args[0] instanceof PicX))
           return INVALID_PARAMETERS;
        CobolVar dest = (CobolVar) args[0];
        boolean pComma=dest.isDecimalPointComma();
        CobolVar pnt = (CobolVar) args[1];
        CobolVar baseVar;
        // The base may be passed as a pointer, an ObjectVar whose id must itself be a CobolVar;
        // otherwise the argument is used as the base directly.
        if(pnt instanceof ObjectVar) {
           Object obj=((ObjectVar)pnt).getId();
           if(!(obj instanceof CobolVar))
              return INVALID_PARAMETERS;
           baseVar=(CobolVar)obj;
        } else {
           baseVar=pnt;
        }
        // The offset argument is relative to the base's own offset in its memory. For example,
        // offset 4 on a base at 10 views bytes starting at 14 of baseVar.getMemory().
        int offs = (((CobolVar) args[2]).toint() + baseVar.getOffset());
        int size = ((CobolVar) args[3]).toint();
        int type;
        // A numeric type argument is used as the code directly. Text is trimmed, upper-cased and
        // looked up, so " packedsigned " yields 9; unknown text falls back to its numeric value.
        if(args[4] instanceof NumericVar)
           type = ((CobolVar) args[4]).toint();
        else {
        	Integer t=(Integer)PARAMS.get(args[4].toString().trim().toUpperCase());
        	if(t!=null)
        		type=t.intValue();
        	else
        		type=((CobolVar) args[4]).toint();
        }
        int dgts = ((CobolVar) args[5]).toint();
        int scal = ((CobolVar) args[6]).toint();
        CobolVar newVar=getVar(baseVar.getMemory(), offs, size, type, dgts, scal, pComma,opt);
        // doJob runs before SUCCESS is returned, so any exception it throws propagates to the
        // caller instead of producing a status.
        doJob(dest,newVar,pComma);
        return SUCCESS;
    }
}
