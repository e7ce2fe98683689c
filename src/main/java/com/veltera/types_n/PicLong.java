/*
 * Keeps a 64-bit binary number as eight bytes, most significant first, starting at curOffset in
 * the item's memory, and mirrors it in the cached theValue.lnUnscValue. The set and arithmetic
 * methods write both the bytes, through internalSet, and the cache. Arithmetic reads the current
 * bytes through getLongFromMem first, so memory rather than the cache supplies the operand. Byte
 * order lives only in internalSet and getLongFromMem, so a subclass can change it by overriding
 * those two methods.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

/**
 * Implements an 8-byte big endian binary numeric item
 */
public class PicLong 
extends NumericVar 
{
	/**
	 * Read only by getLongFromMem, and only when there is no memory buffer.
	 */
	CobolNum value;
	long u_max=Long.MAX_VALUE;

	/**
	 * serial UID.
	 */
	private static final long serialVersionUID = 123L;
	
	public PicLong(com.veltera.rts.Memory m, int offs, int il, int[] dimSize, int[] dim, String n, boolean pComma)
	{
		super(m,offs,bDigits(8,il,0),0,true,8,dimSize,dim,n,pComma);	
		// With memory present, the cache is loaded from the bytes already there. The parent-based
		// constructor below does not do this load.
		if (m!=null)
			updateCache(m,theValue);
	}
	public PicLong(CobolVar par, int offs, int il, int[] dimSize, int[] dim, String n, boolean pComma)
	{
		super(par,offs,bDigits(8,il,0),0,true,8,dimSize,dim,n,pComma);	
	}
	
	/** Return buffer size for string representation */
	int getAlphaBuffSize()
	{
		return CobolVar.XLEN[8]+1;
	}
	void updateMemory(com.veltera.rts.Memory mem, CobolNum cn)
	{
		internalSet(mem,cn.getUnscaledLong());
	}
	void updateMemory(com.veltera.rts.Memory mem)
	{
		internalSet(mem,num().getUnscaledLong());
	}
	/**
	 * Writes v from the highest byte down, so 0x0102030405060708 becomes bytes 01 02 03 04 05 06
	 * 07 08 at curOffset through curOffset+7. The unsigned shift followed by the byte cast keeps
	 * exactly bits 8k to 8k+7. A null buffer makes this a no-op.
	 */
	protected void internalSet(com.veltera.rts.Memory buf, long v)
	{
		if (buf!=null)
		{
			int start = curOffset;
			buf.put(start++, (byte)(v >>> 56));
			buf.put(start++, (byte)(v >>> 48));
			buf.put(start++, (byte)(v >>> 40));
			buf.put(start++, (byte)(v >>> 32));
			buf.put(start++, (byte)(v >>> 24));
			buf.put(start++, (byte)(v >>> 16));
			buf.put(start++, (byte)(v >>>  8));
			buf.put(start  , (byte)(v));
		}
	}
	/**
	 * Fills cn from the current bytes, with decLen as its scale.
	 */
	void updateCache(com.veltera.rts.Memory mem, CobolNum cn)
	{
		cn.set(getLongFromMem(mem),decLen);
	}
	/** Initialize with zero */
	public void defaultInitialize()
	{
		com.veltera.rts.Memory mem = getMemory();
		mem.fill(curOffset,end,(byte)0);
		this.theValue.lnUnscValue=0;
	}
	/**
	 * Each byte is masked with 0xff to stop sign extension. It is cast to long before the shift
	 * because an int shift by 32 or more would wrap modulo 32. Without a buffer, the value falls
	 * back to the value field's unscaled long, or to 0 if that field is null.
	 */
	protected long getLongFromMem(com.veltera.rts.Memory buf)
	{
		long v;
		if (buf!=null)
		{
			int start = curOffset;
			v  = (long)(buf.get(start++) & 0xff) << 56;
			v |= (long)(buf.get(start++) & 0xff) << 48;
			v |= (long)(buf.get(start++) & 0xff) << 40;
			v |= (long)(buf.get(start++) & 0xff) << 32;
			v |= (long)(buf.get(start++) & 0xff) << 24;
			v |= (long)(buf.get(start++) & 0xff) << 16;
			v |= (long)(buf.get(start++) & 0xff) << 8;
			v |= (buf.get(start  ) & 0xff);
		}
		else
		if (value != null)
			v =  value.getUnscaledLong();
		else
			v = 0;
		return v;
	}
// Always syncronize cache
	public boolean set(long i)
	{
		internalSet(memory.getMemory(),i);
		this.theValue.lnUnscValue=i;
		return false;
	}
	/**
	 * unsVal carries i decimal places. Returns true only on overflow, and then memory and cache
	 * are left untouched. Otherwise the extra places are dropped, rounding if rnd is set. For
	 * example, unsVal 12345 with i 2 and rnd false stores 123.
	 */
	public boolean set(long unsVal, int i, boolean rnd, boolean ovf) 
	{
		if (ovf)
		{
			if (CobolNum.isLongOverflowByte(unsVal,len,signed,i-decLen))
				return true;
		}
		if (i!=0)
			if (rnd)
				unsVal=CobolNum.roundUpIfNeeded(unsVal,i)/CobolNum.fact[i];
			else
				unsVal=unsVal/CobolNum.fact[i];
		internalSet(memory.getMemory(),unsVal);
		this.theValue.lnUnscValue=unsVal;
		return false;
	}
	/**
	 * The overflow check happens before anything is written, so a true result leaves the old value
	 * in place. The cache is set first, and that same number is then written to memory.
	 */
	public boolean set(CobolNum d, boolean rnd, boolean ovf)
	{
		if (ovf)
			if (d.isOverflowByte(theValue, len, signed))
				return true;
		this.theValue.lnUnscValue=d.longValue(rnd);
		internalSet(memory.getMemory(),this.theValue.lnUnscValue);
		return false;
	}
	/**
	 * The operand comes from memory, not the cache. Long arithmetic here wraps on overflow with no
	 * check, and the same holds for subFromMe and multiplyByMe.
	 */
	public void addToMe(long i)
	{
		com.veltera.rts.Memory mem = memory.getMemory();
		this.theValue.lnUnscValue=getLongFromMem(mem)+i;
		internalSet(mem,this.theValue.lnUnscValue);
	}
	
	public void subFromMe(long i)
	{
		com.veltera.rts.Memory mem = memory.getMemory();
		this.theValue.lnUnscValue=getLongFromMem(mem)-i;
		internalSet(mem,this.theValue.lnUnscValue);		
	}
	
	public void multiplyByMe(long i)
	{
		com.veltera.rts.Memory mem = memory.getMemory();
		this.theValue.lnUnscValue=getLongFromMem(mem)*i;
		internalSet(mem,this.theValue.lnUnscValue);		
	}
	
	public void divideIntoMe(boolean checkdivbyzero, long i)
	{
		com.veltera.rts.Memory mem = memory.getMemory();
		// A zero divisor is passed to CobolNum's divideIntoMe with the checkdivbyzero flag, which
		// avoids the ArithmeticException that long division by zero would throw. Whatever theValue
		// then holds is written back.
		if (i==0)
		{			
			this.theValue.set(getLongFromMem(mem));
			this.theValue.divideIntoMe(checkdivbyzero, i);
			internalSet(mem,this.theValue.longValue());
			return;
		}
		// Long division truncates toward zero, so -7 divided by 2 stores -3.
		long v = getLongFromMem(mem)/i;
		internalSet(mem,v);
		this.theValue.lnUnscValue=v;
	}
}
