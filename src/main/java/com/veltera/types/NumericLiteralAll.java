/*
 * Makes a read-only DISPLAY number from an ALL numeric literal. It compares numerically with
 * numeric and numeric-edited items and otherwise leaves the comparison to the other item.
 */
package com.veltera.types;

/**
 * An ALL numeric literal, or the figurative ZERO: a number for numeric items, and its digits
 * repeated for alphanumeric ones.
 */
public class NumericLiteralAll extends PicDisplay {
	private static final long serialVersionUID = 123L;

	public NumericLiteralAll(long lit, int nInt, int nDec, boolean pComma) {
		// At least one byte, even when nInt + nDec is 0.
		super(new byte[Math.max(nInt + nDec, 1)], 0, Math.max(nInt + nDec, 1), nInt, nDec, false,
				null, null, "$literal", pComma, 0, false, false);
		set(CobolNum.noo(Math.abs(lit), nDec));
		isFinal = true;
	}

	public static NumericLiteralAll numericLiteralAll(long lit, int nInt, int nDec,
			boolean pComma) {
		return new NumericLiteralAll(lit, nInt, nDec, pComma);
	}

	byte[] pattern() {
		return getBytes();
	}

	public boolean isAll() {
		return true;
	}

	public int compareTo(CobolVar other) {
		// Any other kind of item compares against this one, and the sign is turned around.
		if (other instanceof NumericVar || other instanceof PicNumEdit)
			return super.compareTo(other);
		return -Integer.signum(other.compareTo(this));
	}
}
