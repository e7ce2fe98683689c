/*
 * A two-byte signed binary item whose size is fixed at 2 bytes whatever digit count the picture
 * gives; only the digit and decimal counts come from the picture.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;

/**
 * PIC 9 COMP-1: a two-byte signed binary item, high byte first. It holds what two bytes hold,
 * whatever its picture says.
 */
public final class Pic9Comp_1 extends PicBinary {
	private static final long serialVersionUID = 123L;

	public Pic9Comp_1(Memory mem, int offs, int intLen, int decLen, int[] dimSize, int[] dim, String name,
			boolean pComma) {
		// When the picture has no digits at all (intLen + decLen is 0 or less), the integer length
		// falls back to XLEN[2], indexed by the fixed size 2; a negative decLen counts as 0.
		super(mem, offs, 2, true, intLen + decLen > 0 ? intLen : XLEN[2], Math.max(decLen, 0), dimSize, dim, name,
				pComma);
		lenInBytes = true;
	}

	public Pic9Comp_1(CobolVar par, int offs, int intLen, int decLen, int[] dimSize, int[] dim, String name,
			boolean pComma) {
		super(par, offs, 2, true, intLen + decLen > 0 ? intLen : XLEN[2], Math.max(decLen, 0), dimSize, dim, name,
				pComma);
		lenInBytes = true;
	}
}
