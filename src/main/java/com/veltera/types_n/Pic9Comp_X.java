package com.veltera.types_n;

import com.veltera.math.BigCobolDec;
import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

/**
 *  This is the Java Cobol PIC 9 COMP-X
 * 
 */
public final class Pic9Comp_X extends PicBinary
{
    private static final long serialVersionUID = 123L;

	/** 
	 * @param mem the memory where will store its value
	 * @param il Number of integer digits 
	 * @param dl Number of decimal digits 
	 * @param s ignored, the value is always unsigned 
	 */
	public Pic9Comp_X(Memory mem, int offs, int pl, int il, int dl, int[] dimSize, int[] dim, boolean s, String name, boolean pComma)
	{
		// The sign flag given to the superclass is always false, whatever s says, so this field is
		// unsigned.
		super(mem, offs, pl, false, bDigits(pl,il,dl),0, dimSize, dim, name, pComma);
		// for the initialization
		if (il + dl > 0 && pl == 8)
			theValue = CobolNum.noo(new BigCobolDec(0L, dl));
		lenInBytes = true;
	}

	public Pic9Comp_X(CobolVar par, int offs, int pl, int il, int dl, int[] dimSize, int[] dim, boolean s, String name, boolean pComma) 
	{
		super(par, offs, pl, false, bDigits(pl,il,dl),0, dimSize, dim, name, pComma);
		// for the initialization
		if (il + dl > 0 && pl == 8)
			theValue = CobolNum.noo(new BigCobolDec(0L, dl));
		lenInBytes = true;
	}

	void updateCache(Memory mem, CobolNum cn)
	{
		// With the unsigned flag passed above, an 8-byte field also takes the BigCobolDec path,
		// since its value can pass Long.MAX_VALUE.
		if (len >= 8 && (len != 8 || !signed)) {
			cn.set(new BigCobolDec(mem.toByteArray(curOffset, len), 0, len, signed, decLen));
		} else {
			cn.set(getLongFromMem(mem), decLen);
		}
	}

	/**
	 * Update the memory from the CobolNum, storing negative values as their absolute value.
	 */
	void updateMemory(Memory mem, CobolNum cn)
	{
		// Negative values are stored as their magnitude. Example: -5 is written as 5.
		if (cn.signum() < 0) {
			cn = cn.negate();
		}
		super.updateMemory(mem, cn);
	}

	void updateMemory(Memory mem)
	{
		updateMemory(mem, num());
	}
}
