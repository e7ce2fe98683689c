/*
 * Converts between DISPLAY digit bytes and CobolNum values: digits are right-aligned, and the sign
 * is stored as a separate byte or folded into one digit byte by encodeSign. Reading decodes the
 * same positions back, accepting the common overpunch letters of other options as a fallback.
 * isNumeric accepts only bytes this item's own option would have written.
 */
package com.veltera.types;

import java.math.BigDecimal;
import java.math.BigInteger;

import com.veltera.rts.SignEncOpt;

/**
 * Numeric DISPLAY item: one byte per digit. The sign is a separate '+'/'-' byte, leading or
 * trailing, or is overpunched into the first or last digit. The overpunch follows the option of
 * the allocator: 0 (getVarDisplayAcu) 0-9 positive and '}', 'J'-'R' negative; 1 (Display1)
 * '{', 'A'-'I' positive and '}', 'J'-'R' negative; 2 (DisplayMF) 'p'-'y' negative; 3
 * (DisplayMBP) '@', 'A'-'I' negative; 4 (DisplayRea) ' ', '!'-')' negative.
 */
public class PicDisplay extends NumericVar implements SignEncOpt {
	private static final long serialVersionUID = 123L;

	/**
	 * The sign overpunch option, 0 to 4, as listed above.
	 */
	private final int opt;
	private final boolean signSeparated;
	private final boolean signLeading;

	public PicDisplay(byte[] mem, int offset, int len, int intLen, int decLen, boolean signed,
			int[] dimSize, int[] dims, String name, boolean pComma, int opt, boolean sep,
			boolean lead) {
		super(mem, offset, len, intLen, decLen, signed, dimSize, dims, name, pComma);
		this.opt = opt;
		// An unsigned item never has a separate sign byte.
		this.signSeparated = sep && signed;
		this.signLeading = lead;
	}

	public PicDisplay(CobolVar parent, int offset, int len, int intLen, int decLen,
			boolean signed, int[] dimSize, int[] dims, String name, boolean pComma, int opt,
			boolean sep, boolean lead) {
		super(parent, offset, len, intLen, decLen, signed, dimSize, dims, name, pComma);
		this.opt = opt;
		this.signSeparated = sep && signed;
		this.signLeading = lead;
	}

	public int getType() {
		if (!signed)
			return 1;
		// 1 unsigned, 2 trailing separate, 3 trailing overpunch, 4 leading separate, 5 leading
		// overpunch.
		return signLeading ? (signSeparated ? 4 : 5) : (signSeparated ? 2 : 3);
	}

	/** The byte of digit d (0-9) with the sign overpunched. */
	byte encodeSign(int d, boolean negative) {
		// Under option 0, -3 gives 'J' + 2 = 'L', and +3 gives '3'; under option 1, +3 gives 'C'.
		if (!negative) {
			if (opt == 1)
				return (byte) (d == 0 ? '{' : 'A' + d - 1);
			return (byte) ('0' + d);
		}
		switch (opt) {
		case 2:
			return (byte) ('p' + d);
		case 3:
			return (byte) ('@' + d);
		case 4:
			return (byte) (' ' + d);
		default:
			return (byte) (d == 0 ? '}' : 'J' + d - 1);
		}
	}

	/** Decodes an overpunched byte: the digit, plus 10 when the sign is negative. */
	int decodeSign(byte b) {
		// The item's own option is tried first, so under option 3 'A' reads as -1, not the +1 of
		// option 1.
		for (int d = 0; d < 10; d++) {
			if (encodeSign(d, true) == b)
				return d + 10;
			if (encodeSign(d, false) == b)
				return d;
		}
		// Fallback for the letters of options 0 and 1 that this option does not produce.
		if (b == '}')
			return 10;
		if (b >= 'J' && b <= 'R')
			return b - 'J' + 11;
		if (b == '{')
			return 0;
		if (b >= 'A' && b <= 'I')
			return b - 'A' + 1;
		// Anything else uses its low nibble mod 10: ':' (0x3A) gives 0.
		return (b & 0x0F) % 10;
	}

	private int digitStart() {
		return signSeparated && signLeading ? 1 : 0;
	}

	private int digitEnd() {
		return signSeparated && !signLeading ? len - 1 : len;
	}

	CobolNum getFromMem(byte[] mem, int off) {
		int s = digitStart(), e = digitEnd();
		boolean negative = false;
		char[] ds = new char[e - s];
		for (int i = s; i < e; i++) {
			byte b = mem[off + i];
			int d;
			// Only the first or last digit position holds an overpunched sign.
			if (signed && !signSeparated && i == (signLeading ? s : e - 1)) {
				d = decodeSign(b);
				if (d >= 10) {
					negative = true;
					d -= 10;
				}
			} else
				d = (b & 0x0F) > 9 ? 0 : b & 0x0F;
			ds[i - s] = (char) ('0' + d);
		}
		// A separate sign counts as negative only when it is '-'.
		if (signSeparated)
			negative = mem[off + (signLeading ? 0 : len - 1)] == '-';
		int scale = Math.max(decLen, 0);
		CobolNum r;
		// 18 digits always fit a long, so the BigInteger path is needed only above that.
		if (ds.length <= 18) {
			long v = 0;
			for (char c : ds)
				v = v * 10 + (c - '0');
			r = CobolNum.noo(negative ? -v : v, scale);
		} else {
			BigInteger v = new BigInteger(new String(ds));
			r = CobolNum.noo(new BigDecimal(negative ? v.negate() : v, scale));
		}
		return r;
	}

	void putToMem(byte[] mem, int off, CobolNum v) {
		boolean negative = v.isNegative() && signed;
		int s = digitStart(), e = digitEnd();
		int n = e - s;
		String digits;
		// Long.MIN_VALUE is excluded because Math.abs leaves it negative.
		if (v.getType() == 0 && v.lnUnscValue != Long.MIN_VALUE)
			digits = Long.toString(Math.abs(v.lnUnscValue));
		else
			digits = v.bigCobDecValue().toBigDecimal().unscaledValue().abs().toString();
		int k = digits.length() - 1;
		// Right-aligned with '0' padding; digits beyond the item are dropped from the left.
		for (int i = e - 1; i >= s; i--, k--)
			mem[off + i] = k >= 0 ? (byte) digits.charAt(k) : (byte) '0';
		if (signed) {
			if (signSeparated)
				mem[off + (signLeading ? 0 : len - 1)] = (byte) (negative ? '-' : '+');
			else if (n > 0) {
				int p = off + (signLeading ? s : e - 1);
				// The digit just written is re-encoded with the sign: PIC S99 under option 0 with
				// -12 ends as "1K". The n > 0 check skips an item with no digit positions.
				mem[p] = encodeSign(mem[p] - '0', negative);
			}
		}
	}

	public boolean isNumeric() {
		byte[] m = getMemory();
		int off = getOffset();
		int s = digitStart(), e = digitEnd();
		for (int i = s; i < e; i++) {
			byte b = m[off + i];
			if (b >= '0' && b <= '9')
				continue;
			if (signed && !signSeparated && i == (signLeading ? s : e - 1)) {
				int d = decodeSign(b);
				// A decoded byte is accepted only if encoding it again gives the same byte, so
				// under option 0 a '{' is not numeric even though it reads as 0.
				if (encodeSign(d % 10, d >= 10) == b)
					continue;
			}
			return false;
		}
		if (signSeparated) {
			byte b = m[off + (signLeading ? 0 : len - 1)];
			// A separate sign must be exactly '+' or '-'.
			return b == '+' || b == '-';
		}
		return true;
	}
}
