/*
 * Keeps the digits in an immutable BigInteger and replaces it on every shift, so shift is the only
 * way a value changes; the scale is fixed at construction. getDecDigit and shift count digits of
 * the unscaled integer, so a caller peeling off digits must track the decimal point itself.
 */
package com.veltera.math;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * A decimal number of any number of digits: an unscaled integer and a scale, as CobolNum uses it
 * once a value no longer fits in a long (more than 18 digits). It is mutable: shift changes the
 * value in place, so the field writers copy it first and then peel off one digit at a time with
 * getDecDigit(0) and shift(-1).
 */
public class BigCobolDec implements Serializable {
	private static final long serialVersionUID = 123L;

	private BigInteger unscaled;
	private final int scale;

	public BigCobolDec(BigCobolDec other) {
		// Shares the BigInteger, which is immutable; a later shift on either object replaces only
		// its own reference and leaves the other unchanged.
		unscaled = other.unscaled;
		scale = other.scale;
	}

	public BigCobolDec(long unscaledValue, int scale) {
		unscaled = BigInteger.valueOf(unscaledValue);
		this.scale = scale;
	}

	public BigCobolDec(BigDecimal value) {
		unscaled = value.unscaledValue();
		scale = value.scale();
	}

	/**
	 * Reads a big-endian binary integer of len bytes from b at off: two's complement when signed,
	 * else unsigned. The result has decLen decimals, e.g. bytes 01 00 with decLen 2 give 2.56.
	 */
	public BigCobolDec(byte[] b, int off, int len, boolean signed, int decLen) {
		byte[] mag = new byte[len];
		System.arraycopy(b, off, mag, 0, len);
		// E.g. the single byte FF reads as -1 when signed and as 255 when not.
		unscaled = signed ? new BigInteger(mag) : new BigInteger(1, mag);
		scale = decLen;
	}

	/**
	 * Digit i of the magnitude of the unscaled value, counted from the right: 0 is the units
	 * digit of the unscaled integer, whatever the scale.
	 */
	public byte getDecDigit(int i) {
		// The magnitude is used, so -1234 gives the same digits as 1234: for digit 1, 1234 / 10 =
		// 123, and 123 mod 10 = 3.
		BigInteger m = unscaled.abs();
		if (i > 0) {
			m = m.divide(BigInteger.TEN.pow(i));
		}
		return (byte) m.mod(BigInteger.TEN).intValue();
	}

	/**
	 * Multiplies the unscaled value by 10^n, or for a negative n divides it by 10^-n, dropping the
	 * digits that fall off (toward zero). The scale stays as it is.
	 */
	public void shift(int n) {
		if (n > 0) {
			unscaled = unscaled.multiply(BigInteger.TEN.pow(n));
		} else if (n < 0) {
			// BigInteger division truncates toward zero: -15 shifted by -1 becomes -1.
			unscaled = unscaled.divide(BigInteger.TEN.pow(-n));
		}
	}

	public boolean isNegative() {
		return unscaled.signum() < 0;
	}

	public BigDecimal toBigDecimal() {
		return new BigDecimal(unscaled, scale);
	}

	public String toString() {
		return toBigDecimal().toPlainString();
	}
}
