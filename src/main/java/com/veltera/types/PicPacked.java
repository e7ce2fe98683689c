/*
 * Reads and writes packed decimal digits, two nibbles a byte, with the first digit in the high
 * nibble of the first byte. getFromMem and putToMem convert between these nibbles and a CobolNum
 * at the item's scale, and isNumeric checks the same layout. positive is fixed at construction; it
 * tells whether a last sign nibble exists and what a positive value writes there.
 */
package com.veltera.types;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Packed decimal item, two digits a byte. COMP-3 (PACKED-DECIMAL) ends with a sign nibble: 0xD
 * negative, the allocator's positive nibble when signed (0xC, or 0xB for the NCR variant), 0xF
 * when unsigned. COMP-6 has no sign nibble.
 */
public class PicPacked extends NumericVar {
	private static final long serialVersionUID = 123L;

	/** Positive sign nibble; -1 for COMP-6, which has none. */
	private final int positive;

	public PicPacked(byte[] mem, int offset, int len, int intLen, int decLen, boolean signed,
			int[] dimSize, int[] dims, String name, boolean pComma, int positive) {
		// COMP-6 (positive below 0) is never treated as signed, whatever signed is passed.
		super(mem, offset, len, intLen, decLen, signed && positive >= 0, dimSize, dims, name, pComma);
		this.positive = positive;
	}

	public PicPacked(CobolVar parent, int offset, int len, int intLen, int decLen,
			boolean signed, int[] dimSize, int[] dims, String name, boolean pComma, int positive) {
		super(parent, offset, len, intLen, decLen, signed && positive >= 0, dimSize, dims, name, pComma);
		this.positive = positive;
	}

	public int getType() {
		return positive < 0 ? 10 : signed ? 9 : 8;
	}

	private int digitCount() {
		// A 3-byte item holds 5 digits plus a sign nibble, or 6 digits for COMP-6.
		return positive < 0 ? 2 * len : 2 * len - 1;
	}

	private static int nibble(byte[] mem, int off, int n) {
		int b = mem[off + n / 2] & 0xFF;
		return n % 2 == 0 ? b >> 4 : b & 0x0F;
	}

	CobolNum getFromMem(byte[] mem, int off) {
		int n = digitCount();
		// Only 0xD reads as negative; any other sign nibble reads as positive. A nibble above 9 in
		// a digit place reads as 0.
		boolean negative = positive >= 0 && nibble(mem, off, 2 * len - 1) == 0x0D;
		StringBuilder sb = new StringBuilder(n + 1).append('0');
		for (int i = 0; i < n; i++) {
			int d = nibble(mem, off, i);
			sb.append((char) ('0' + (d > 9 ? 0 : d)));
		}
		int scale = Math.max(decLen, 0);
		// Up to 18 digits always fit in a long; longer items go through BigInteger.
		if (n <= 18) {
			long v = Long.parseLong(sb.toString());
			return CobolNum.noo(negative ? -v : v, scale);
		}
		BigInteger v = new BigInteger(sb.toString());
		return CobolNum.noo(new BigDecimal(negative ? v.negate() : v, scale));
	}

	void putToMem(byte[] mem, int off, CobolNum v) {
		String digits = v.bigCobDecValue().toBigDecimal().unscaledValue().abs().toString();
		int n = digitCount();
		int[] nib = new int[2 * len];
		// Digits are right aligned. Leading digits beyond the item's capacity are dropped, and
		// missing ones become 0. Signed -123 in 3 bytes gives nibbles 0,0,1,2,3,D, stored as 0x00
		// 0x12 0x3D.
		for (int i = n - 1, k = digits.length() - 1; i >= 0; i--, k--)
			nib[i] = k >= 0 ? digits.charAt(k) - '0' : 0;
		if (positive >= 0)
			nib[2 * len - 1] = v.isNegative() && signed ? 0x0D : signed ? positive : 0x0F;
		for (int i = 0; i < len; i++)
			mem[off + i] = (byte) (nib[2 * i] << 4 | nib[2 * i + 1]);
	}

	public boolean isNumeric() {
		byte[] m = getMemory();
		int off = getOffset();
		for (int i = 0; i < digitCount(); i++)
			if (nibble(m, off, i) > 9)
				return false;
		if (positive < 0)
			return true;
		int s = nibble(m, off, 2 * len - 1);
		return s == 0x0D || s == 0x0F || s == 0x0C || s == positive;
	}
}
