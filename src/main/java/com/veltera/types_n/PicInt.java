/*
 * Stores a binary integer field as four bytes in big-endian order at curOffset, with theValue as a
 * cached copy. Every write narrows the value to int and goes through internalSet, while the
 * arithmetic methods read the current bytes through getLongFromMem, so PicIntLE changes the byte
 * order by overriding just those two methods.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

/**
 *
 * The PicInt class is specialized for 4-byte binary int variables.
 * It does not contain buffers but operates directly on memory.
 * It is extended by PicIntLE, an int with little endian formatted memory.
 */
public class PicInt
    extends NumericVar
{

    private static final long serialVersionUID = 123L;

    public PicInt(Memory mem,int offs,int il,int[] dimSize,int[] dim,String name,boolean pComma)
    {
        super(mem,offs,bDigits(4,il,0),0,true,4,dimSize,dim,name,pComma);
        // Loads the cache from memory when storage is already present.
        if(mem != null)
            updateCache(mem,theValue);
    }

    public PicInt(CobolVar par,int offs,int il,int[] dimSize,int[] dim,String name,boolean pComma)
    {
        super(par,offs,bDigits(4,il,0),0,true,4,dimSize,dim,name,pComma);
    }

    @Override
    int getAlphaBuffSize()
    {
        return XLEN[4]+1;
    }

    @Override
    void updateMemory(Memory mem,CobolNum cn)
    {
        internalSet(mem,cn.getUnscaledLong());
    }

    @Override
    void updateMemory(Memory mem)
    {
        internalSet(mem,num().getUnscaledLong());
    }

    protected void internalSet(Memory buf,long unscaled)
    {
        int start = curOffset;
        // Most significant byte first: 258 is stored as 00 00 01 02, and bits above the low 32 are
        // dropped.
        buf.put(start++,(byte)(unscaled >>> 24));
        buf.put(start++,(byte)(unscaled >>> 16));
        buf.put(start++,(byte)(unscaled >>> 8));
        buf.put(start,(byte)unscaled);
    }

    @Override
    void updateCache(Memory mem,CobolNum cn)
    {
        cn.set(getLongFromMem(mem),decLen);
    }

    @Override
    public void defaultInitialize()
    {
        Memory mem = getMemory();
        // Zeros the bytes from curOffset to end and resets the cached value to match.
        mem.fill(curOffset,end,(byte)0);
        theValue.lnUnscValue = 0;
    }

    protected long getLongFromMem(Memory buf)
    {
        int start = curOffset;
        // The int result sign-extends on return, so FF FF FF FE reads as -2.
        int unscaled = (buf.get(start++) & 0xFF) << 24;
        unscaled |= (buf.get(start++) & 0xFF) << 16;
        unscaled |= (buf.get(start++) & 0xFF) << 8;
        unscaled |= (buf.get(start) & 0xFF);
        return unscaled;
    }

    @Override
    public boolean set(long unscaled)
    {
        // The cast keeps only the low 32 bits of unscaled.
        theValue.lnUnscValue = (int)unscaled;
        internalSet(memory.getMemory(),theValue.lnUnscValue);
        return false;
    }

    @Override
    public boolean set(long unscaled,int scale,boolean rounded,boolean checkOverflow)
    {
        // Returns true and leaves the field unchanged when the overflow check fails; otherwise
        // false.
        if(checkOverflow && CobolNum.isLongOverflowByte(unscaled,len,signed,scale-decLen))
            return true;
        // Removes the scale by dividing by CobolNum.fact[scale], applying roundUpIfNeeded first on
        // the rounded path.
        if(scale != 0)
            if(rounded)
                unscaled = CobolNum.roundUpIfNeeded(unscaled,scale)/CobolNum.fact[scale];
            else unscaled /= CobolNum.fact[scale];
        theValue.lnUnscValue = (int)unscaled;
        internalSet(memory.getMemory(),theValue.lnUnscValue);
        return false;
    }

    @Override
    public boolean set(CobolNum d,boolean rounded,boolean checkOverflow)
    {
        if(checkOverflow && d.isOverflowByte(theValue,len,signed))
            return true;
        theValue.lnUnscValue = d.intValue(rounded);
        internalSet(memory.getMemory(),theValue.lnUnscValue);
        return false;
    }

    @Override
    public void addToMe(long i)
    {
        Memory mem = memory.getMemory();
        // Reads the stored bytes rather than the cache, and int arithmetic wraps around on
        // overflow.
        theValue.lnUnscValue = ((int)getLongFromMem(mem))+(int)i;
        internalSet(mem,theValue.lnUnscValue);
    }

    @Override
    public void subFromMe(long i)
    {
        Memory mem = memory.getMemory();
        theValue.lnUnscValue = ((int)getLongFromMem(mem))-(int)i;
        internalSet(mem,theValue.lnUnscValue);
    }

    @Override
    public void multiplyByMe(long i)
    {
        Memory mem = memory.getMemory();
        theValue.lnUnscValue = ((int)getLongFromMem(mem))*(int)i;
        internalSet(mem,theValue.lnUnscValue);
    }

    @Override
    public void divideIntoMe(boolean checkdivbyzero,long i)
    {
        Memory mem = memory.getMemory();
        // A zero divisor goes through CobolNum.divideIntoMe, so the int division below, which
        // would throw ArithmeticException, never sees zero.
        if(i == 0) {
            theValue.set((int)getLongFromMem(mem));
            theValue.divideIntoMe(checkdivbyzero,(int)i);
            internalSet(mem,theValue.intValue());
        } else {
            // Integer division truncates toward zero: -7 by 2 gives -3.
            int v = ((int)getLongFromMem(mem))/(int)i;
            theValue.lnUnscValue = v;
            internalSet(mem,v);
        }
    }
}
