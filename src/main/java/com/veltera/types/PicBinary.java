/*
 * Reads and writes binary numbers of any length with a byte-order mapping, using long arithmetic
 * where the bytes fit and BigInteger otherwise. Scale and capacity come from NumericVar.set, so
 * putToMem only lays out a value that is already fitted.
 */
package com.veltera.types;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Binary item (BINARY, COMP, COMP-4, COMP-5, COMP-X, COMP-N, SHORT, INT, LONG): the unscaled
 * value in len bytes of two's complement, or unsigned, big- or little-endian. Its capacity is
 * its digits, or its bytes when lenInBytes is set (COMP-X, COMP-N, native sizes).
 */
public class PicBinary extends NumericVar {
	private static final long serialVersionUID = 123L;

	protected final boolean bigEndian;

	public PicBinary(byte[] mem, int offset, int len, int intLen, int decLen, boolean signed,
			int[] dimSize, int[] dims, String name, boolean pComma, boolean bigEndian,
			boolean lenInBytes) {
		super(mem, offset, len, intLen, decLen, signed, dimSize, dims, name, pComma);
		this.bigEndian = bigEndian;
		this.lenInBytes = lenInBytes;
		byteDigits();
	}

	public PicBinary(CobolVar parent, int offset, int len, int intLen, int decLen,
			boolean signed, int[] dimSize, int[] dims, String name, boolean pComma,
			boolean bigEndian, boolean lenInBytes) {
		super(parent, offset, len, intLen, decLen, signed, dimSize, dims, name, pComma);
		this.bigEndian = bigEndian;
		this.lenInBytes = lenInBytes;
		byteDigits();
	}

	/** An item sized in bytes with no digits given holds the digits its bytes can: 5 for 2. */
	private void byteDigits() {
		// Digits = ceil(len * 8 * log10(2)): 2 bytes give ceil(4.82) = 5, and 4 bytes give
		// ceil(9.63) = 10.
		if (lenInBytes && intLen + decLen <= 0)
			intLen = (int) Math.ceil(len * 8 * Math.log10(2));
	}

	public int getType() {
		// 11 signed big-endian, 12 unsigned big-endian, 13 signed little-endian, 14 unsigned
		// little-endian.
		return (bigEndian ? 11 : 13) + (signed ? 0 : 1);
	}

	private int at(int off, int i) {
		// Maps logical byte i (0 the most significant) to its place in memory; little-endian
		// reverses the order.
		return bigEndian ? off + i : off + len - 1 - i;
	}

	CobolNum getFromMem(byte[] mem, int off) {
		int scale = Math.max(decLen, 0);
		// The long path takes up to 8 bytes, but not 8 unsigned ones, which can exceed
		// Long.MAX_VALUE.
		if (len <= 8 && !(len == 8 && !signed)) {
			long v = 0;
			for (int i = 0; i < len; i++)
				v = (v << 8) | (mem[at(off, i)] & 0xFF);
			// Sign extension for short lengths: 2 bytes 0xFF 0xFE read as 65534, minus 65536 gives
			// -2. At 8 bytes the shift already yields the sign.
			if (signed && len < 8 && len > 0 && (mem[at(off, 0)] & 0x80) != 0)
				v -= 1L << (8 * len);
			return CobolNum.noo(v, scale);
		}
		byte[] b = new byte[len];
		for (int i = 0; i < len; i++)
			b[i] = mem[at(off, i)];
		// BigInteger(b) reads two's complement; BigInteger(1, b) reads an unsigned magnitude.
		BigInteger v = signed ? new BigInteger(b) : new BigInteger(1, b);
		return CobolNum.noo(new BigDecimal(v, scale));
	}

	void putToMem(byte[] mem, int off, CobolNum v) {
		if (v.getType() == 0) {
			long u = v.lnUnscValue;
			for (int i = len - 1; i >= 0; i--, u >>= 8)
				mem[at(off, i)] = i < len - 8 ? (byte) (v.lnUnscValue < 0 ? -1 : 0) : (byte) u;
			return;
		}
		BigInteger u = v.bigCobDecValue().toBigDecimal().unscaledValue();
		byte[] b = u.toByteArray();
		// toByteArray is minimal two's complement, right-aligned here with sign fill; extra high
		// bytes are dropped, such as the leading 0 of 2^64-1 in an unsigned 8-byte item.
		for (int i = len - 1, j = b.length - 1; i >= 0; i--, j--)
			mem[at(off, i)] = j >= 0 ? b[j] : (byte) (u.signum() < 0 ? -1 : 0);
	}
}
