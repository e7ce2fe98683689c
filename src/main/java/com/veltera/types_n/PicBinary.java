/*
 * Keeps a CobolNum cache and the item's big-endian bytes in step. updateCache decodes memory into
 * the cache, using a long up to 18 digits and a BigCobolDec beyond that. updateMemory encodes the
 * cache back into len bytes.
 */
package com.veltera.types_n;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

/**
 *  This is the Java Cobol PIC 9 BINARY
 *
 */
public abstract class PicBinary extends NumericVar
{
    private static final long serialVersionUID = 123L;

    CobolNum value;
	/**
	 * 2^(len*8) when the storage is shorter than 8 bytes
	 */	
	long u_max = Long.MAX_VALUE;

	public PicBinary(Memory mem, int offs, int pl, boolean s, int il, int dl, int[] dimSize, int[] dim, String name, boolean pComma)
	{
		super(mem, offs,	il,	dl, s, pl,dimSize, dim, name, pComma);
		// The loop doubles 2 another len*8-1 times, so len 2 gives 65536.
		if (len < 8) {
			u_max = 2;
			for (int i=1; i<len*8; i++)
				u_max *= 2;
		}
		if (mem != null)
			updateCache(mem, theValue);
	}

	public PicBinary(CobolVar par, int offs, int pl, boolean s, int il, int dl, int[] dimSize, int[] dim, String name, boolean pComma) 
	{
		super(par, offs,	il,	dl, s, pl,dimSize, dim, name, pComma);
		if (len < 8) {
			u_max = 2;
			for (int i=1; i<len*8; i++)
				u_max *= 2;
		}
	}

	/**
	 * Construct a literal holding the given value
	 */
	public PicBinary(long initValue, int pl, boolean s, int il, int dl, boolean pComma)
	{
		// A literal owns a fresh pl-byte MemoryFast at offset 0.
		super(new MemoryFast(pl), 0, il, dl, s, pl, null, null, "$literal", pComma);
		set(CobolNum.noo(initValue, dl), false, false);
	}

	int getAlphaBuffSize()
	{
		return XLEN[getMaxLength()] + 2;
	}
	
	void updateMemory(Memory mem, CobolNum cn)
	{
		if (mem != null)
			cn.toBinaryByteArray(mem, curOffset, len);
	}

	void updateMemory(Memory mem)
	{
		if (mem != null)
			num().toBinaryByteArray(mem, curOffset, len);
	}
	
	void updateCache(Memory mem, CobolNum cn)
	{
		// 18 digits always fit in a long.
		if ((intLen + decLen) <= 18)
			cn.set(getLongFromMem(mem), decLen);
		else
			cn.set(new BigCobolDec(mem.toByteArray(curOffset, len), 0, len, signed, decLen));
	}

	/**
	 * Set 0 to the variable. 
	 */
	public void defaultInitialize() {
		theValue.lnUnscValue = 0;
		getMemory().fill(curOffset, end, (byte)0);
	}

	protected long getLongFromMem(Memory buf) 
	{
		long unscaled;
		if (buf != null) {
			int start = curOffset;
			int i = 7;
			unscaled = 0;
			// For a signed item whose first byte has its top bit set, bytes len through 7 become
			// 0xff, so len 2 holding FF FE decodes to -2.
			if (signed && buf.get(start) < 0) {
				// negative: sign-extend the bytes above the storage length
				for (; i >= len; i--)
					unscaled |= 0xffL << (i * 8);
			} else
				i = len - 1;
			for (; i > 0; i--)
				unscaled |= ((long)(buf.get(start++) & 0xff)) << (i * 8);
			unscaled |= (long)(buf.get(start) & 0xff);
		} else if (value != null) {
			// With no buffer, the cached value field or 0 is used.
			unscaled = value.getUnscaledLong();
		} else {
			unscaled = 0;
		}
		if (!signed && unscaled < 0)
			unscaled = -unscaled;
		return unscaled;
	}
}
