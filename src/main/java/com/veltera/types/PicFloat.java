/*
 * Reads and writes IEEE float bits byte by byte, most significant first, and bypasses NumericVar's
 * scale and size fitting. Text output and alphanumeric moves use Java's double formatting rather
 * than padded digits.
 */
package com.veltera.types;

/**
 * Floating point item: COMP-1 (FLOAT, 4 bytes) or COMP-2 (DOUBLE, 8 bytes), IEEE big-endian. Its
 * value is stored as it is, with no scale or digits to cut to.
 */
public class PicFloat extends NumericVar {
	private static final long serialVersionUID = 123L;

	public PicFloat(byte[] mem, int offset, int len, int[] dimSize, int[] dims, String name,
			boolean pComma) {
		// Fixed at 18 integer digits and signed.
		super(mem, offset, len, 18, 0, true, dimSize, dims, name, pComma);
	}

	public PicFloat(CobolVar parent, int offset, int len, int[] dimSize, int[] dims, String name,
			boolean pComma) {
		super(parent, offset, len, 18, 0, true, dimSize, dims, name, pComma);
	}

	public int getType() {
		return 23;
	}

	CobolNum getFromMem(byte[] mem, int off) {
		long bits = 0;
		for (int i = 0; i < len; i++)
			bits = bits << 8 | (mem[off + i] & 0xFF);
		// Only length 4 is read as a float; any other length is read as a double.
		if (len == 4)
			return CobolNum.noo(Float.intBitsToFloat((int) bits));
		return CobolNum.noo(Double.longBitsToDouble(bits));
	}

	void putToMem(byte[] mem, int off, CobolNum v) {
		// The mask keeps the int bits from sign-extending into bits that are never written.
		long bits = len == 4 ? Float.floatToIntBits(v.floatValue()) & 0xFFFFFFFFL
				: Double.doubleToLongBits(v.doubleValue());
		for (int i = len - 1; i >= 0; i--, bits >>>= 8)
			mem[off + i] = (byte) bits;
	}

	/**
	 * rounded and checkSize are ignored, and a size error is never reported. theValue and the
	 * parent are not updated here; num() brings theValue back in step.
	 */
	public boolean set(CobolNum value, boolean rounded, boolean checkSize) {
		if (isFinal)
			return false;
		putToMem(getMemory(), getOffset(), value);
		changed();
		return false;
	}

	public boolean set(double value) {
		// Always true, since the three-argument set here always gives false.
		return !set(CobolNum.noo(value), false, false);
	}

	public boolean isInteger() {
		return false;
	}

	String digits() {
		// An alphanumeric move therefore gives Double.toString text, such as "-1.5", with sign and
		// point.
		return toString();
	}

	public String toString(boolean decPointComma) {
		String s = Double.toString(num().doubleValue());
		// With a comma point, "1.5E10" becomes "1,5E10".
		return decPointComma ? s.replace('.', ',') : s;
	}
}
