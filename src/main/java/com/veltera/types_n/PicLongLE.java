/*
 * Stores the same eight-byte binary number as PicLong, but with the least significant byte first.
 * Only the two byte-order methods are overridden, so every setter and arithmetic routine inherited
 * from PicLong picks up the reversed layout automatically.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;

/**
 * Implements an 8-byte binary numeric item with little endian byte order
 */
public class PicLongLE 
extends PicLong 
{
	/**
	 * serial UID.
	 */
	private static final long serialVersionUID = 123L;

	public PicLongLE(com.veltera.rts.Memory m, int offs, int il, int[] dimSize, int[] dim, String n, boolean pComma)
	{
		super(m,offs,il,dimSize,dim,n,pComma);	
	}
	public PicLongLE(CobolVar par, int offs, int il, int[] dimSize, int[] dim, String n, boolean pComma)
	{
		super(par,offs,il,dimSize,dim,n,pComma);	
	}
	
	/**
	 * Writes the lowest byte first, so 0x0102030405060708 becomes bytes 08 07 06 05 04 03 02 01 at
	 * curOffset onward. A null buffer writes nothing.
	 */
	protected void internalSet(com.veltera.rts.Memory buf, long v)
	{
		if (buf!=null)
		{
			int start = curOffset;
			buf.put(start++, (byte)v);
			buf.put(start++, (byte)(v >>>  8));
			buf.put(start++, (byte)(v >>> 16));
			buf.put(start++, (byte)(v >>> 24));
			buf.put(start++, (byte)(v >>> 32));
			buf.put(start++, (byte)(v >>> 40));
			buf.put(start++, (byte)(v >>> 48));
			buf.put(start , (byte)(v >>> 56));
		}
	}
	/**
	 * Mirrors internalSet: the byte at curOffset becomes bits 0 to 7. Each byte is masked and
	 * widened to long before it is shifted. With no buffer, the result comes from the value field,
	 * or is 0.
	 */
	protected long getLongFromMem(com.veltera.rts.Memory buf)
	{
		long v;
		if (buf!=null)
		{
			int start = curOffset;
			v   = (buf.get(start++) & 0xff);
			v |= (long)(buf.get(start++) & 0xff) << 8;
			v |= (long)(buf.get(start++) & 0xff) << 16;
			v |= (long)(buf.get(start++) & 0xff) << 24;
			v |= (long)(buf.get(start++) & 0xff) << 32;
			v |= (long)(buf.get(start++) & 0xff) << 40;
			v |= (long)(buf.get(start++) & 0xff) << 48;
			v |= (long)(buf.get(start ) & 0xff) << 56;
		}
		else
		if (value != null)
			v =  value.getUnscaledLong();
		else
			v = 0;
		return v;
	}

	public int getType() {
		return signed ? 13 : 14;
	}
}
