/*
 * Serves a CALL that views part of another variable's memory as a described COBOL item and passes
 * it, with the destination argument, to a subclass's doJob. call checks the arguments, takes a
 * dialect option from an eighth argument or from the caller's compiler flags, resolves the format
 * type from a number or a name, and adds the given offset to the associated variable's own offset.
 * getVar maps the format type and the option to one Factory constructor over that variable's
 * Memory.
 */
package com.veltera.lib_n;

import com.veltera.java.CobolVarHelperConst;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.PicX;

import java.lang.reflect.Field;
import java.util.HashMap;

public abstract class C$ConvertBase implements VelteraCall, CobolVarHelperConst, RuntimeErrorsNumbers
{
	// Numeric formats
	public static final int NumEdited=0;//NUM-EDITED (345.00)
	public static final int NumUnsigned=1;//NUM-UNSIGNED (2003025)
	public static final int NumSignSep=2;//NUM-SIGN-SEP (200302+)
	public static final int NumSigned=3;//NUM-SIGNED (2003025+)
	public static final int NumSepLead=4;//NUM-SEP-LEAD (+00345.0)
	public static final int NumLeading=5;//NUM-LEADING (345+)
	public static final int CompSigned=6;//COMP-SIGNED
	public static final int CompUnsigned=7;//COMP-UNSIGNED
	public static final int PackedPositive=8;//PACKED-POSITIVE
	public static final int PackedSigned=9;//PACKED-SIGNED
	public static final int PackedUnsigned=10;//PACKED-UNSIGNED
	public static final int BinarySigned=11;//BINARY-SIGNED
	public static final int BinaryUnsigned=12;//BINARY-UNSIGNED
	public static final int NativeSigned=13;//NATIVE-BINARY-SIGNED
	public static final int NativeUnsigned=14;//NATIVE-BINARY-UNSIGNED
	public static final int NativeVSigned=30;//NATIVE-BINARY-VSS
	public static final int NativeVUnsigned=31;//NATIVE-BINARY-VSU

	// Alphanumeric formats
	public static final int Alphanum=16;
	public static final int JustAN=17;
	public static final int Alphbetic=18;// (Raining          )
	public static final int JustAlpha=19;// (           Raining)
	public static final int AlphaEdited=20;
	public static final int Group=22;// (Raining2003025+)

	// Floating point format
	public static final int Flt=23;// (3.75e+02)
	
	// National type formats
	public static final int Nat_type=24;
	public static final int JustNat=25;
	public static final int NatEdited=26;// (N345.00)
	
	//Wide type formats
	public static final int Wide_type=27;
	public static final int JustWide=28;
	public static final int WideEdited=29;// (N345.00)
  
	/**
	 * Return codes of call as one-digit literals: 0 success, 1 error, 2 rejected arguments.
	 */
	protected static final CobolVar SUCCESS=Factory.getNumLiteral(0L, 1, 0, false);
	protected static final CobolVar ERROR=Factory.getNumLiteral(1L, 1, 0, false);
	protected static final CobolVar INVALID_PARAMETERS=Factory.getNumLiteral(2L, 1, 0, false);

	
	/**
	 * Format names for call, which trims and upper-cases the argument first, so " numSigned" finds
	 * 3; the national and wide names accept either a hyphen or an underscore.
	 */
	private static final HashMap PARAMS=new HashMap();
	static {
		PARAMS.put("NUMEDITED",new Integer(NumEdited));
		PARAMS.put("NUMUNSIGNED",new Integer(NumUnsigned));
		PARAMS.put("NUMSIGNSEP",new Integer(NumSignSep));
		PARAMS.put("NUMSIGNED",new Integer(NumSigned));
		PARAMS.put("NUMSEPLEAD",new Integer(NumSepLead));
		PARAMS.put("NUMLEADING",new Integer(NumLeading));
		PARAMS.put("COMPSIGNED",new Integer(CompSigned));
		PARAMS.put("COMPUNSIGNED",new Integer(CompUnsigned));
		PARAMS.put("PACKEDPOSITIVE",new Integer(PackedPositive));
		PARAMS.put("PACKEDSIGNED",new Integer(PackedSigned));
		PARAMS.put("PACKEDUNSIGNED",new Integer(PackedUnsigned));
		PARAMS.put("BINARYSIGNED",new Integer(BinarySigned));
		PARAMS.put("BINARYUNSIGNED",new Integer(BinaryUnsigned));
		PARAMS.put("NATIVESIGNED",new Integer(NativeSigned));
		PARAMS.put("NATIVEUNSIGNED",new Integer(NativeUnsigned));
		PARAMS.put("ALPHANUM",new Integer(Alphanum));
		PARAMS.put("JUSTAN",new Integer(JustAN));
		PARAMS.put("ALPHBETIC",new Integer(Alphbetic));
		PARAMS.put("JUSTALPHA",new Integer(JustAlpha));
		PARAMS.put("ALPHAEDITED",new Integer(AlphaEdited));
		PARAMS.put("GROUP",new Integer(Group));
		PARAMS.put("FLT",new Integer(Flt));
		PARAMS.put("NAT-TYPE",new Integer(Nat_type));
		PARAMS.put("NAT_TYPE",new Integer(Nat_type));
		PARAMS.put("JUSTNAT",new Integer(JustNat));
		PARAMS.put("NATEDITED",new Integer(NatEdited));
		PARAMS.put("WIDE-TYPE",new Integer(Wide_type));
		PARAMS.put("WIDE_TYPE",new Integer(Wide_type));
		PARAMS.put("JUSTWIDE",new Integer(JustWide));
		PARAMS.put("WIDEEDITED",new Integer(WideEdited));
		PARAMS.put("NATIVEVSIGNED",new Integer(NativeVSigned));
		PARAMS.put("NATIVEVUNSIGNED",new Integer(NativeVUnsigned));
	}

	/**
	 * Does the conversion between item, the PicX destination, and newVar, the item built by
	 * getVar, which is null when no format or dialect matched.
	 */
	protected abstract void doJob(CobolVar item,CobolVar newVar, boolean pComma) ;

	
	/**
	 * Picks the Factory constructor from type and, for display, comp and packed formats, from opt
	 * & 0xf; bit 0x40 of opt becomes lenInBytes for the binary formats. Returns null for unknown
	 * types, for NativeVSigned and NativeVUnsigned, and for option values 10 to 15 where the
	 * option decides.
	 */
	public CobolVar getVar(Memory mem,int offs,int size,int type,int digits,int scale, boolean pComma,int opt)
	{
		CobolVar Return;

		boolean sign=false;
		boolean sep=false;
		boolean lead=false;
		boolean lenInBytes=(opt & 0x40) != 0;
		boolean just=false;
		switch(type)
		{
		case NumEdited:
			Return=Factory.getVarAlphanum(mem,offs,size
					,false,null,null,null,"C$CONVERT",pComma,true);
			break;
		case NumSignSep:
		case NumSepLead:
		case NumLeading:
			// Cases fall through: this switch sets sep and lead, NumSigned then sets sign, and
			// NumUnsigned builds the item. Traced: NumSepLead sets sep, lead and sign; NumSignSep
			// sets sep and sign; NumLeading sets lead and sign; NumUnsigned sets none.
			switch(type)
			{
			case NumSignSep:
				sep=true;
				break;
			case NumSepLead:
				sep=true;
			case NumLeading:
				lead=true;
				break;
			default:
				break;
			}
		case NumSigned:
			sign=true;
		case NumUnsigned :
			// Option 0, 5 or 6 selects the Acu display variant, 1, 4 or 7 Display1, 8 MBP, 2 or 3
			// MF, and 9 Rea.
			switch(opt & 0xf)
			{
			case 0:
			case 5:
			case 6:
				Return=Factory.getVarDisplayAcu(mem,offs,size
						,false,null,null,null,"C$CONVERT",pComma,digits,scale,sign,sep,lead);
				break;
			case 1:
			case 4:
			case 7:
				Return=Factory.getVarDisplay1(mem,offs,size
						,false,null,null,null,"C$CONVERT",pComma,digits,scale,sign,sep,lead);
				break;
			case 8:
				Return=Factory.getVarDisplayMBP(mem,offs,size
						,false,null,null,null,"C$CONVERT",pComma,digits,scale,sign,sep,lead);
				break;
			case 2:
			case 3:
				Return=Factory.getVarDisplayMF(mem,offs,size
						,false,null,null,null,"C$CONVERT",pComma,digits,scale,sign,sep,lead);
				break;
			case 9:
				Return=Factory.getVarDisplayRea(mem,offs,size
						,false,null,null,null,"C$CONVERT",pComma,digits,scale,sign,sep,lead);
				break;
			default:
				Return=null;
				break;
			}
			break;
		case CompSigned :
			sign=true;
		case CompUnsigned :
			// Option 0, 5 or 6 selects the Acu comp variant; 1 to 4 and 7 to 9 select the NoAcu
			// one.
			switch(opt & 0xf)
			{
			case 0:
			case 5:
			case 6:
				Return=Factory.getVarDecimalStorageAcu(mem,offs,size
						,false,null,null,null,"C$CONVERT",pComma,digits,scale,sign,false,false);
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 7:
			case 8:
			case 9:
				Return=Factory.getVarDecimalStorageNoAcu(mem,offs,size
						,false,null,null,null,"C$CONVERT",pComma,digits,scale,sign,false,false);
				break;
			default:
				Return=null;
				break;
			}
			break;
		case PackedSigned :
			sign=true;
		case PackedPositive :
			switch(opt & 0xf)
			{
			case 0:
			case 5:
			case 6:
				Return=Factory.getVarPackedAcu(mem,offs,size
						,false,null,null,null,"C$CONVERT",pComma,digits,scale,sign,false,false);
				break;
			// Only option 7 selects the NCR packed variant; 1 to 4, 8 and 9 go to NoAcu.
			case 7:
				Return=Factory.getVarPackedNCR(mem,offs,size
						,false,null,null,null,"C$CONVERT",pComma,digits,scale,sign,false,false);
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 8:
			case 9:
				Return=Factory.getVarPackedNoAcu(mem,offs,size
						,false,null,null,null,"C$CONVERT",pComma,digits,scale,sign,false,false);
				break;
			default:
				Return=null;
				break;
			}
			break;
		// No signed case falls into this one, so sign stays false.
		case PackedUnsigned:

			switch(opt & 0xf)
			{
			case 0:
			case 5:
			case 6:
				Return=Factory.getVarPackedUnsignedAcu(mem,offs,size
						,false,null,null,null,"C$CONVERT",pComma,digits,scale,sign,false,false);
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 7:
			case 8:
			case 9:
				Return=Factory.getVarPackedUnsignedNoAcu(mem,offs,size
						,false,null,null,null,"C$CONVERT",pComma,digits,scale,sign,false,false);
				break;
			default:
				Return=null;
				break;
			}
			break;
		// lenInBytes comes from bit 0x40 of opt: option 0x41 passes true, option 1 passes false.
		case NativeSigned:
			sign=true;
		case NativeUnsigned:
			Return=Factory.getVarNativeBinary(mem,offs,size
					,false,null,null,null,"C$CONVERT",pComma,digits,scale,sign,false,false,lenInBytes);
			break;
		case BinarySigned:
			sign=true;
		case BinaryUnsigned:
			Return=Factory.getVarBinary(mem,offs,size
					,false,null,null,null,"C$CONVERT",pComma,digits,scale,sign,false,false,lenInBytes);
			break;
		case JustNat:
			just=true;
		case Nat_type:
		case NatEdited:
			Return=Factory.getVarNational(mem,offs,size
					,false,null,null,null,"C$CONVERT",pComma,just);
			break;
		case JustWide:
			just=true;
		case Wide_type:
		case WideEdited:
			// wide characters take two bytes each
			Return=Factory.getVarAlphanum(mem,offs,size * 2
					,false,null,null,null,"C$CONVERT",pComma,just);
			break;
		case JustAN:
		case JustAlpha:
			just=true;
		case Alphanum:
		case Alphbetic:
		case AlphaEdited:
		case Group:
			Return=Factory.getVarAlphanum(mem,offs,size
					,false,null,null,null,"C$CONVERT",pComma,just);
			break;
		case Flt:
			// Sizes above 4, such as 8, give a double; 4 or less give a float.
			if(size>4)
				Return=Factory.getVarDouble(mem,offs,size
						,false,null,null,null,"C$CONVERT",pComma,digits,scale,true,false,false);
			else
				Return=Factory.getVarFloat(mem,offs,size
						,false,null,null,null,"C$CONVERT",pComma,digits,scale,true,false,false);
			break;
		case NativeVSigned:;
		case NativeVUnsigned:;
			Return=null;
			break;
		default:
			Return=null;
			break;
		}
		return Return;
	}
	
	/**
	 * Arguments are the PicX destination, the associated variable or an ObjectVar holding one,
	 * offset, size, type, digits, scale and an optional dialect option. Returns INVALID_PARAMETERS
	 * on rejection, otherwise SUCCESS after doJob has run.
	 */
	public Object call(Object[] argv)
	{
		if(argv == null || argv.length<7)
			return INVALID_PARAMETERS;
		// The caller is needed only for its compiler flags, yet a missing caller throws even when
		// the option is passed explicitly.
		Object call=Factory.peekCall(2);
		if (call == null)
		{
			throw new VelteraRuntimeException(3,"Invalid call stack (build < 297?)");
		}
		int opt;
		if(argv.length>7)
		{
			// An explicit option wins: its low four bits pick the dialect and bit 0x40 sets
			// lenInBytes.
			opt=((CobolVar)argv[7]).toint();
		}
		else
		{
			// derive the dialect option from the caller's compiler flags
			opt=0;
			Class clazz=call.getClass();
			try {
				// A caller class without this public field makes getField throw; the catch leaves
				// opt at 0.
				Field fc=clazz.getField("$comp_flags$");
				boolean lenInBytes=false;
				if (fc != null)
				{
					String[] compFlag=(String[])fc.get(clazz);
					// Each dialect flag overwrites opt, so the last one wins: {"-dci","-dcm"}
					// gives 2. -dz is ORed in after the loop so no dialect flag can clear it:
					// {"-dz","-dcd"} gives 5 | 0x40 = 69.
					for(int i=0;i<compFlag.length;i++)
					{
						if ("-dcd".equals(compFlag[i]))
							opt=5;
						else if ("-dci".equals(compFlag[i]))
							opt=1;
						else if ("-dcii".equals(compFlag[i]))
							opt=4;
						else if ("-dcm".equals(compFlag[i]))
							opt=2;
						else if ("-dcmi".equals(compFlag[i]))
							opt=3;
						else if ("-dcdm".equals(compFlag[i]))
							opt=6;
						else if ("-dcn".equals(compFlag[i]))
							opt=7;
						else if ("-dcb".equals(compFlag[i]))
							opt=8;
						else if ("-dcr".equals(compFlag[i]))
							opt=9;
						else if("-dz".equals(compFlag[i]))
							lenInBytes=true;
						
					}
					if(lenInBytes)
						opt|=0x40;
				}
			} catch (IllegalAccessException e) {
			} catch (NoSuchFieldException e) {
			}

		}
		Object arg;
		if(!(argv[0] instanceof PicX))
		{
			return INVALID_PARAMETERS;
		}
		CobolVar dest=(CobolVar)argv[0];
		boolean pComma=dest.isDecimalPointComma();
		CobolVar assoc;
		int offs,size,type,dgts,scal;
		assoc=(CobolVar)argv[1];
		// An ObjectVar is unwrapped; if it holds no CobolVar the call is rejected.
		if(assoc instanceof ObjectVar) {
			arg=((ObjectVar)assoc).getId();
			if(arg instanceof CobolVar)
			{
				assoc=(CobolVar)arg;
			}
			else
			{
				return INVALID_PARAMETERS;
			}
		}
		// The offset is relative to the associated variable: 3 on a variable at offset 10 gives
		// 13.
		offs=((CobolVar)argv[2]).toint()+assoc.getOffset();
		size=((CobolVar)argv[3]).toint();
		if(argv[4] instanceof NumericVar)
			type=((CobolVar)argv[4]).toint();
		else
		{
			// A name such as " packedSigned " becomes PACKEDSIGNED, code 9; an unknown name falls
			// back to the argument's integer value.
			Integer t=(Integer)PARAMS.get(argv[4].toString().trim().toUpperCase());
			if(t!=null)
				type=t.intValue();
			else
				type=((CobolVar)argv[4]).toint();
		}
		dgts=((CobolVar)argv[5]).toint();
		scal=((CobolVar)argv[6]).toint();
		// A null from getVar is passed to doJob unchanged.
		CobolVar newVar=getVar(assoc.getMemory(),offs,size,type,dgts,scal,pComma,opt);
		doJob(dest,newVar,pComma);
		return SUCCESS;
	}

	public void finalize(){}
	public void perform(int begin,int end) {}

}
