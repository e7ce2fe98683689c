package com.veltera.types_n;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

/**
 *  This is the Java Cobol PIC 9 NATIVE
 * 
 */
public final class Pic9Comp_N extends PicNativeBinary
{
    /**
     * Every type here keeps the same serialVersionUID value.
     */
    private static final long serialVersionUID = 123L;

	/** 
	 * @param mem the memory where will store its value
	 * @param il Number of integer digits 
	 * @param dl Number of decimal digits 
	 * @param s <b>true</b> to enable for signed number 
	 */
	public Pic9Comp_N(Memory mem, int offs, int pl, int il, int dl, int[] dimSize, int[] dim, boolean s, String name, boolean pComma)
	{
		super(mem,offs,pl,s,bDigits(pl,il,dl),0, dimSize, dim, name, pComma);
		lenInBytes = true;
	}

	public Pic9Comp_N(CobolVar par, int offs, int pl, int il, int dl, int[] dimSize, int[] dim, boolean s, String name, boolean pComma) 
	{
		super(par,offs,pl,s,bDigits(pl,il,dl),0, dimSize, dim, name, pComma);
		lenInBytes = true;
	}

	void updateCache(Memory mem, CobolNum cn)
	{
		// Fields of 8 bytes or more can exceed a long, except a signed 8-byte field, so they are
		// decoded as BigCobolDec. Smaller fields go through getLongFromMem.
		if (len >= 8 && (len != 8 || !signed)) {
			byte[] tmp;
			if (isBigEndian()) {
				cn.set(new BigCobolDec(mem.toByteArray(curOffset, len), 0, len, signed, decLen));
			} else {
				// reverse the little-endian bytes
				tmp = new byte[len];
				// Reverses byte order for BigCobolDec. Example: len 4, memory bytes at
				// curOffset..curOffset+3 land in tmp[3]..tmp[0].
				for (int i=len-1, j=curOffset; i>=0; i--, j++) {
					tmp[i]=mem.get(j);
				}
				cn.set(new BigCobolDec(tmp, 0, len, signed, decLen));
			}
		} else {
			cn.set(getLongFromMem(mem), decLen);
		}
	}
	
	void updateMemory(Memory mem, CobolNum cn)
	{
		internalSet(mem, cn.getUnscaledLong());
	}

	void updateMemory(Memory mem)
	{
		internalSet(mem, num().getUnscaledLong());
	}
}
