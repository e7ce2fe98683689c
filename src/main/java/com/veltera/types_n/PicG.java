/*
 * Implements PIC G double-byte character fields on top of the PIC X logic, treating each character
 * as a two-byte unit. Moves copy bytes with left or right alignment and pad short sources with the
 * two-byte Dbcs fill pattern, while figurative types -3, -2 and -4 are turned into repeated Dbcs
 * zero, fill and quote byte pairs. Comparisons run byte by byte over the common length and then
 * test the longer side's tail against the fill pair. Lengths and substring positions are counted
 * in characters and turned into byte offsets by doubling.
 */
package com.veltera.types_n;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;
import com.veltera.types.Dbcs;

/** The PicG class is specialized for PIC G (DBCS) variables. It extends
 * PicX (which deals with PIC X variables) and optimizes the 'get'/'set'
 * methods.
 * */
public class PicG extends PicX
{
    public PicG(Memory m,int i,int l,int[] dimSize,int[] dim,String n,boolean pComma,boolean isJust)
    {
        super(m,i,l,dimSize,dim,n,pComma,isJust);
    }

    public PicG(CobolVar par,int i,int l,int[] dimSize,int[] dim,String n,boolean pComma,boolean isJust)
    {
        super(par,i,l,dimSize,dim,n,pComma,isJust);
    }

    /**
     * Package-level constructor over a MemMan; subG uses it to build a substring view over this
     * variable's storage.
     */
    PicG(MemMan m,int start,int len,boolean dComma)
    {
        super(m,start,len,dComma);
    }

    @Override
    public boolean set(byte[] src,int srcStart,int srcLen,boolean filling)
    {
        int end = getEnd();
        int len = getLen();
        // diff is the spare room in bytes: zero or negative means the source is truncated,
        // positive means padding. Example: len 6 and srcLen 4 give diff 2, one DBCS character of
        // fill.
        int diff = len-srcLen;
        Memory mem = getMemory();
        int offs = getOffset();
        if(isFinal)
            return false;
        if(diff <= 0) {
            if(isJustified) {
                // Justified keeps the rightmost len bytes by skipping -diff leading source bytes,
                // so len 4 and srcLen 6 start copying at srcStart+2.
                mem.set(offs,src,srcStart-diff,len);
            } else {
                mem.set(offs,src,srcStart,len);
            }
        }
        else {
            if(isJustified) {
                // Right-aligns the source at offs+diff and, when filling, pads the bytes before it
                // with the fill pair.
                mem.set(offs+diff,src,srcStart,srcLen);
                if(filling)
                    mem.fill(offs,end-srcLen,Dbcs.fillBA);
            } else {
                mem.set(offs,src,srcStart,srcLen);
                // Left-aligned: the fill covers the bytes after the copied source up to end.
                if(filling)
                    mem.fill(offs+srcLen,end,Dbcs.fillBA);
            }
        }
        // Returns false on every path, including when isFinal blocks the write.
        return false;
    }

    @Override
    void internalSet(CobolVar cv)
    {
        // Figurative sources are expanded into repeated two-byte patterns here; every other source
        // writes itself through its own moveTo.
        switch(cv.getFigurativeType())
        {
        case -3:
            setAllZero();
            break;
        case -2:
            setSpace();
            break;
        case -4:
            setAll(Dbcs.quoteBA);
            break;
        default:
            cv.moveTo(this);
            break;
        }
    }
    @Override
    protected void set(PicX px)
    {
        // Only figurative type -4 is handled here; all other PIC X sources use the inherited move.
        if(px.getFigurativeType() == -4)
             setAll(Dbcs.quoteBA);
        else super.set(px);
    }

    @Override
    public boolean set(Memory src,int srcStart,int srcLen,boolean filling)
    {
        int destLen = getLen();
        Memory mem = getMemory();
        int offs = getOffset();
        // Here end is computed as offs plus destLen; the alignment and padding rules match the
        // byte-array overload.
        int end = offs+destLen;
        int diff = destLen-srcLen;
        if(isFinal)
            return false;
        if(diff <= 0) {
            if(isJustified) {
                src.copy(srcStart-diff,mem,offs,destLen);
            } else {
                src.copy(srcStart,mem,offs,destLen);
            }
        }
        else {
            if(isJustified) {
                src.copy(srcStart,mem,offs+diff,srcLen);
                if(filling)
                    mem.fill(offs,end-srcLen,Dbcs.fillBA);
            } else {
                src.copy(srcStart,mem,offs,srcLen);
                if(filling)
                    mem.fill(offs+srcLen,end,Dbcs.fillBA);
            }
        }
        return false;
    }

    protected void setAll(byte[] b)
    {
        // Repeats the pattern b from the offset to getEnd; compareToAll reads b[0] and b[1], so
        // the patterns are byte pairs.
        getMemory().fill(getOffset(),getEnd(),b);
    }

    /** Sets all chars of this variable to spaces */
    @Override
    public void setSpace()
    {
        setAll(Dbcs.fillBA);
    }
    /** Sets all chars of this variable to zero's */
    @Override
    public void setAllZero()
    {
        setAll(Dbcs.zeroBA);
    }
    /** This method is the analogous of the intrinsic function LENGTH used with
        a variable */
    @Override
    public int getLength()
    {
    	if(getMemory()==null)
    		return 0;
    	// Bytes are halved because each DBCS character takes two: a 10-byte field reports 5.
    	return getLen() / 2;
    }

    @Override
    public int compareTo(LiteralAll cfrt)
    {
        // Lets the ALL literal do the comparison and flips the sign so the result is from this
        // variable's side.
        return -cfrt.compareTo(this);
    }
    @Override
    public int compareTo(NumericLiteralAll cfrt)
    {
        return -cfrt.compareTo(this);
    }

    private int compareToAll(byte[] b)
    {
        Memory mem = getMemory();
        int offs = getOffset();
        int end = offs+getLen();
        // Steps through the field one byte pair at a time against b[0] then b[1]; the result is
        // the difference of the first mismatching bytes cast to char, and a lone trailing byte
        // ends the scan with -b[0].
        for(int i=offs;i<end;i++) {
            if(i == end-1)
                return -((char)b[0]);
            if(mem.get(i) != b[0])
                return ((char)mem.get(i))-((char)b[0]);
            ++i;
            if(mem.get(i) != b[1])
                return ((char)mem.get(i))-((char)b[1]);
        }
        return 0;
    }

    @Override
    public int compareTo(CobolVar val)
    {
        switch(val.getFigurativeType())
        {
        case -3:
            return compareToAll(Dbcs.zeroBA);
        case -2:
            return compareToAll(Dbcs.fillBA);
        case -4:
            return compareToAll(Dbcs.quoteBA);
        default:
            Memory val_mem = val.getMemory();
            int val_len = val.getLen();
            int c2 = val.getOffset();
            int len = getLen();
            // Common prefix length in bytes; the remaining bytes of the longer side are compared
            // against the fill pair, so a value followed only by fill pairs equals the same value
            // without them.
            int minLen = (len < val_len)?len:val_len;

            int c1 = getOffset();
            Memory mem = getMemory();
            int i=0;
            while(i < minLen)
            {
                if(mem.get(c1) != val_mem.get(c2))
                    return (char)mem.get(c1)-(char)val_mem.get(c2);
                i++;c1++;c2++;
            }
            // When this field is shorter, val's extra tail is tested against the fill pair with
            // the operands swapped, so a tail byte below the fill makes this side larger.
            if(len < val_len)
            {
                while(i < val_len)
                {
                    if(c2 == val_mem.length-1)
                        return -(char)val_mem.get(c2);
                    if(Dbcs.fillBA[0] != val_mem.get(c2))
                        return (char)Dbcs.fillBA[0]-(char)val_mem.get(c2);
                    ++i;++c2;
                    if(Dbcs.fillBA[1] != val_mem.get(c2))
                        return (char)Dbcs.fillBA[1]-(char)val_mem.get(c2);
                    ++i;++c2;
                }
            }
            else
            {
                // When val is shorter or equal, this field's own tail is tested against the fill
                // pair; with equal lengths the loop does not run and the result is 0.
                while(i < len)
                {
                    if(i == len-1)
                        return -(char)Dbcs.fillBA[0];
                    if(mem.get(c1) != Dbcs.fillBA[0])
                        return (char)mem.get(c1)-(char)Dbcs.fillBA[0];
                    ++i;++c1;
                    if(mem.get(c1) != Dbcs.fillBA[1])
                        return (char)mem.get(c1)-(char)Dbcs.fillBA[1];
                    ++i;++c1;
                }
            }
            return 0;
        }
    }
    @Override
    public int compareTo(NumericVar nv)
    {
        // Numbers are compared as text: basicToString is wrapped in a PicN and the inherited PIC X
        // comparison is used.
        return super.compareTo(new PicN(nv.basicToString()));
    }

    @Override
    public int compareTo(NumericLiteralAll cfrt,int[] collSeq)
    {
        return -cfrt.compareTo(this,collSeq);
    }
    @Override
    public int compareTo(CobolVar val,int[] collSeq)
    {
        // The collating sequence is ignored and the plain byte comparison is used.
        return compareTo(val);
    }

    @Override
    public int compareTo(NumericVar nv,int[] collSeq)
    {
        return super.compareTo(new PicN(nv.basicToString()),collSeq);
    }

    // **** Construct a variable representing a substring of this ****
    @Override
    public PicX sub(int start,int subLen)
    {
        // Substrings are produced as PicG so the result keeps the two-byte handling.
        return subG(start,subLen);
    }
    @Override
    public ICobolVar intISub(int start)
    {
        return subG(start);
    }
    @Override
    public ICobolVar intISub(int start,int subLen)
    {
        return subG(start,subLen);
    }
    private PicG subG(int start)
    {
        // Without a length the substring runs to the end: a 5-character (10-byte) field from start
        // 2 yields 4 characters.
        return subG(start,getLen()/2-start+1);
    }
    private PicG subG(int start,int subLen)
    {
        int len = getLength();
        // start and subLen are 1-based character counts; with substringCheck on, any range outside
        // 1..len raises error 1 carrying the name, the request and the length.
        if(substringCheck && (start < 1 || subLen < 1 || (start+subLen-1) > len))
            throw new VelteraRuntimeException(1,name+"("+start+":"+subLen+") ["+len+"]");
        if(start < 1)
            start = 1;
        int maxLen = len-(start-1);
        if(substr0lenAll && subLen <= 0)
            subLen = maxLen;
        // Without the check, start is clamped to 1 and a zero, negative or too long subLen becomes
        // the rest of the field.
        if(subLen <= 0 || subLen > maxLen)
            subLen = maxLen;
        int offs = getOffset();
        // Converts character positions to bytes: start 3 and subLen 2 give offset offs+4 and 4
        // bytes over the same storage.
        PicG Return = new PicG(memory,offs+start*2-2,subLen*2,isDecPointComma);
        if(memory.isDynamic()) {
            // For dynamic storage the view gets its own MemMan wrapped around the buffer currently
            // in use.
            Return.memory = new MemMan(getMemory());
        }
        return Return;
    }
    @Override
    String myToString(CobolVar delim)
    {
        // Figurative delimiters map to single Unicode characters (fullwidth digit zero,
        // ideographic space, right double quotation mark); any other delimiter uses the PIC X
        // conversion.
        if(delim == null)
            return null;
        switch(delim.getFigurativeType())
        {
        case -3:
            return String.valueOf('\uFF10');
        case -2:
            return String.valueOf('\u3000');
        case -4:
            return String.valueOf('\u201d');
        default:
            return super.myToString(delim);
        }
    }
}
