/*
 * Stores one digit value per byte and, when signed, a trailing sign byte. Reading takes each
 * byte's low nibble, and writing puts the digits right-aligned with zeros before them.
 */
package com.veltera.types;

/**
 * Decimal storage item (USAGE COMP of the ACU dialects): one byte a digit holding 0 to 9, and
 * when signed a trailing sign byte, 13 negative and 11 (12 outside the ACU variant) positive.
 */
public class PicDecimal extends NumericVar {
	private static final long serialVersionUID = 123L;

	/**
	 * The byte written for a non-negative signed value.
	 */
	private final byte positive;

	public PicDecimal(byte[] mem, int offset, int len, int intLen, int decLen, boolean signed,
			int[] dimSize, int[] dims, String name, boolean pComma, boolean acu) {
		super(mem, offset, len, intLen, decLen, signed, dimSize, dims, name, pComma);
		positive = (byte) (acu ? 11 : 12);
	}

	public PicDecimal(CobolVar parent, int offset, int len, int intLen, int decLen,
			boolean signed, int[] dimSize, int[] dims, String name, boolean pComma, boolean acu) {
		super(parent, offset, len, intLen, decLen, signed, dimSize, dims, name, pComma);
		positive = (byte) (acu ? 11 : 12);
	}

	public int getType() {
		// 6 signed, 7 unsigned.
		return signed ? 6 : 7;
	}

	private int digitCount() {
		return signed ? len - 1 : len;
	}

	CobolNum getFromMem(byte[] mem, int off) {
		// The leading "0" keeps an item with no digit bytes parsing as zero; a nibble above 9
		// reads as 0.
		StringBuilder sb = new StringBuilder("0");
		for (int i = 0; i < digitCount(); i++) {
			int d = mem[off + i] & 0x0F;
			sb.append((char) ('0' + (d > 9 ? 0 : d)));
		}
		java.math.BigDecimal v = new java.math.BigDecimal(new java.math.BigInteger(sb.toString()),
				Math.max(decLen, 0));
		// Only 13 means negative; any other sign byte reads as positive.
		if (signed && mem[off + len - 1] == 13)
			v = v.negate();
		return CobolNum.noo(v);
	}

	void putToMem(byte[] mem, int off, CobolNum v) {
		String digits = v.bigCobDecValue().toBigDecimal().unscaledValue().abs().toString();
		// PIC S9(3) in 4 bytes with -42 gives 0, 4, 2, 13. High digits beyond the item are
		// dropped.
		for (int i = digitCount() - 1, k = digits.length() - 1; i >= 0; i--, k--)
			mem[off + i] = (byte) (k >= 0 ? digits.charAt(k) - '0' : 0);
		if (signed)
			mem[off + len - 1] = v.isNegative() ? (byte) 13 : positive;
	}
}
