/*
 * Checks CobolNum arithmetic, which aligns scales and leaves its operands unchanged. A result past
 * the long range switches to an exact big form (type 1) and returns to long form (type 0) once it
 * fits. Other checks cover scale changes by truncation or half-away-from-zero rounding, and size
 * errors counted in integer digits or in bytes. Division checks cover the quotient scale and a
 * zero divisor, both checked and unchecked. The rest cover parsing with either decimal separator
 * and conversion to Java numbers and to bytes.
 */
package com.veltera.types;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CobolNumTest {

	/**
	 * Parses with the period as decimal point and the comma as grouping; passing true instead
	 * swaps the two.
	 */
	private static CobolNum n(String s) {
		return CobolNum.get(s, false);
	}

	@Test
	void addSubtractAndMultiplyAlignScalesAndLeaveTheOperands() {
		CobolNum a = n("1.5"), b = n("0.25");
		assertEquals("1.75", a.add(b).toString());
		// The result takes the larger scale, so 0.25 - 1.25 keeps two decimals: -1.00, not -1.
		assertEquals("-1.00", b.subtract(n("1.25")).toString());
		// Multiplication adds the scales, 1 + 2, so 1.5 × 0.25 gives three decimals: 0.375.
		assertEquals("0.375", a.multiply(b).toString());
		// the operands are often a data item's cached value: they must stay as they were
		assertEquals("1.5", a.toString());
		assertEquals("0.25", b.toString());
		// compareTo compares values, not scales, so 1.50 equals 1.5.
		assertEquals(0, n("1.50").compareTo(a));
		assertTrue(n("-2").compareTo(a) < 0);
	}

	@Test
	void resultsPastALongAreExactAndComeBackWhenTheyFit() {
		// 18e18 is past Long.MAX_VALUE (about 9.22e18), so the sum takes the big form, type 1.
		CobolNum big = n("9000000000000000000").add(n("9000000000000000000"));
		assertEquals("18000000000000000000", big.toString());
		assertEquals(1, big.getType());
		CobolNum product = n("12345678901.5").multiply(n("98765432109"));
		assertEquals("1219326311385611948263.5", product.toString());
		// 18e18 - (18e18 - 1) = 1 fits a long, so the result is type 0 again with unscaled value
		// 1.
		CobolNum back = big.subtract(n("17999999999999999999"));
		assertEquals(0, back.getType());
		assertEquals(1L, back.getUnscaledLong());
		assertEquals("18000000000000000000", big.bigCobDecValue().toString());
	}

	@Test
	void setScaleTruncatesOrRoundsHalfAwayFromZero() {
		CobolNum v = n("1.235");
		// Without rounding the extra digit is dropped: 1.235 becomes 1.23.
		v.setScale(2, false, false);
		assertEquals("1.23", v.toString());
		v = n("1.225");
		// A half goes away from zero, not to even: 1.225 gives 1.23 and -1.225 gives -1.23.
		v.setScale(2, true, false);
		assertEquals("1.23", v.toString());
		v = n("-1.225");
		v.setScale(2, true, false);
		assertEquals("-1.23", v.toString());
		v = n("-1.239");
		// The one-argument form truncates toward zero: -1.239 becomes -1.23.
		v.setScale(2);
		assertEquals("-1.23", v.toString());
		v = n("7");
		// Raising the scale multiplies the unscaled value: 7 at scale 2 is 700.
		v.setScale(2);
		assertEquals(700L, v.getUnscaledLong());
		// The static form clears the last n digits of a long with rounding. 12345 drops 45 (below
		// 50) to 12300, 12350 goes up to 12400, and negatives round away from zero.
		assertEquals(12300L, CobolNum.roundUpIfNeeded(12345L, 2));
		assertEquals(12400L, CobolNum.roundUpIfNeeded(12350L, 2));
		assertEquals(-12400L, CobolNum.roundUpIfNeeded(-12350L, 2));
		v = n("12499.9");
		// On an instance the count is of integer digits, with the decimals kept. 12499.9 rounds at
		// the thousands because 499.9 < 500, giving 12000.0, while 12500 gives 13000.
		v.roundUpIfNeeded(3);
		assertEquals("12000.0", v.toString());
		v = n("12500");
		v.roundUpIfNeeded(3);
		assertEquals("13000", v.toString());
		// a negative scale keeps the integer part whole
		v = n("12345");
		// Scale -2 zeroes the two lowest integer digits. 12345 becomes 12300 whether it is read
		// with or without rounding.
		v.setScale(-2);
		assertEquals(12300L, v.longValue());
		assertEquals(12300L, v.longValue(true));
	}

	@Test
	void sizeErrorsAreFoundAndTruncationDropsHighOrderDigits() {
		// Only integer digits count: 1000.5 needs four and overflows three, while 999.99 fits.
		assertTrue(n("1000.5").isOverflow(null, 3));
		assertFalse(n("999.99").isOverflow(null, 3));
		assertTrue(n("-123456789012345678901").isOverflow(null, 20));
		// The arguments are an unscaled long, its scale and the allowed integer digits. 100000 at
		// scale 2 is 1000.00, with four integer digits, while 99999 is 999.99.
		assertTrue(CobolNum.isLongOverflow(100000L, 2, 3));
		assertFalse(CobolNum.isLongOverflow(99999L, 2, 3));
		CobolNum v = n("12345.678");
		// Keeps the low integer digits and the given decimals, truncating at both ends and keeping
		// the sign. 12345.678 with 3 and 2 becomes 345.67.
		v.setSizeDigit(3, 2);
		assertEquals("345.67", v.toString());
		v = n("-12345");
		v.setSizeDigit(3, 0);
		assertEquals("-345", v.toString());
		v = n("123456789012345678901.5");
		// The same applies in the big form: the last four integer digits and one decimal give
		// 8901.5.
		v.setSizeDigit(4, 1);
		assertEquals("8901.5", v.toString());
	}

	@Test
	void binaryItemsOverflowAndWrapByBytes() {
		CobolNum target = CobolNum.get(4, 0);
		// A signed 2-byte item holds -32768..32767. 32768 overflows, while the fraction of
		// -32768.9 is not counted.
		assertTrue(n("32768").isOverflowByte(target, 2, true));
		assertFalse(n("-32768.9").isOverflowByte(target, 2, true));
		// Two unsigned bytes hold 0..65535.
		assertFalse(n("65535").isOverflowByte(target, 2, false));
		assertTrue(n("65536").isOverflowByte(target, 2, false));
		// The arguments are unscaled value, byte count, signedness and scale. 25599 at scale 2 is
		// 255.99 and fits one unsigned byte, while 25600 is 256.00.
		assertFalse(CobolNum.isLongOverflowByte(25599L, 1, false, 2));
		assertTrue(CobolNum.isLongOverflowByte(25600L, 1, false, 2));
		// A negative scale multiplies: 2 at scale -2 is 200, past a signed byte's maximum of 127.
		assertTrue(CobolNum.isLongOverflowByte(2L, 1, true, -2));
		CobolNum v = n("32768");
		// The value wraps as a two's-complement value would: 32768 in two signed bytes becomes
		// -32768.
		v.setSizeByteSigned(2);
		assertEquals("-32768", v.toString());
		v = n("261");
		// Unsigned wrapping keeps the value modulo 256: 261 - 256 = 5.
		v.setSizeByteUnsigned(1);
		assertEquals("5", v.toString());
	}

	@Test
	void divisionKeepsDecimalsAndTheRemainderUsesTheQuotientScale() {
		// Without a scale the quotient keeps the decimals it needs. A repeating quotient stops at
		// 18 decimals, truncated, so the last digit is 6.
		assertEquals("2.5", n("10").divide(true, n("4")).toString());
		assertEquals("0.666666666666666666", n("2").divide(true, n("3")).toString());
		// A given scale truncates: 2/3 at two decimals is 0.66, and -10.0/3 at one decimal is
		// -3.3.
		assertEquals("0.66", n("2").divide(true, n("3"), 2).toString());
		assertEquals("-3.3", n("-10.0").divide(true, n("3"), 1).toString());
		CobolNum q = n("2").divide(true, n("3"));
		// To round, set the scale after dividing: the 18-decimal 0.666… becomes 0.67.
		q.setScale(2, true, false);
		assertEquals("0.67", q.toString());
		// The remainder takes the dividend's sign: -17 rem 5 is -2.
		assertEquals("2", n("17").remainder(true, n("5"), 0).toString());
		assertEquals("-2", n("-17").remainder(true, n("5"), 0).toString());
		// The remainder is taken against the quotient truncated to the given scale. 7.5/2 at one
		// decimal is 3.7, and 7.5 - 3.7 × 2 = 0.1.
		assertEquals("0.1", n("7.5").remainder(true, n("2"), 1).toString());
		// 1e20 is past the long range, and the exact quotient 1.25e19 still comes back whole.
		CobolNum big = n("100000000000000000000").divide(true, n("8"));
		assertEquals("12500000000000000000", big.toString());
		CobolNum d = n("-7");
		// Truncates toward zero: -7/2 = -3.5 gives -3.
		d.divideIntoMe(true, 2);
		assertEquals("-3", d.toString());
	}

	@Test
	void divisionByZeroThrowsWhenCheckedAndIsASizeErrorOtherwise() {
		// true makes a zero divisor throw, and 0.00 counts as zero too.
		assertThrows(ArithmeticException.class, () -> n("1").divide(true, n("0")));
		assertThrows(ArithmeticException.class, () -> n("1").remainder(true, n("0.00"), 0));
		// With false, a zero divisor gives the shared INFINITY instance. Every size check reports
		// it as an overflow, and arithmetic with it stays INFINITY.
		CobolNum inf = n("1").divide(false, n("0"));
		assertSame(CobolNum.INFINITY, inf);
		assertTrue(inf.isOverflow(null, 18));
		assertTrue(inf.isOverflowByte(null, 8, true));
		assertSame(CobolNum.INFINITY, inf.add(n("1")));
		CobolNum v = n("5");
		// An unchecked zero divisor leaves the value as it was, 5.
		v.divideIntoMe(false, 0);
		assertEquals("5", v.toString());
		assertThrows(ArithmeticException.class, () -> n("5").divideIntoMe(true, 0));
		// Zero to a negative power is a division by zero, so it gives INFINITY too.
		assertSame(CobolNum.INFINITY, n("0").pow(n("-1")));
	}

	@Test
	void signsNegateAndPowers() {
		CobolNum a = n("2.5");
		CobolNum neg = a.negate();
		assertEquals("-2.5", neg.toString());
		assertEquals(1, a.signum());
		assertTrue(neg.isNegative());
		// negate returns a new value while negateMe changes its own, so a stays 2.5 throughout.
		neg.negateMe();
		assertEquals(0, neg.compareTo(a));
		// "-0" parses to zero with sign 0, not to a negative.
		assertEquals(0, n("-0").signum());
		assertEquals("2.25", n("1.5").pow(n("2")).toString());
		// A negative integer exponent gives the reciprocal: 2^-2 = 0.25.
		assertEquals("0.25", n("2").pow(n("-2")).toString());
		assertEquals("1", n("7").pow(n("0")).toString());
		// A fractional exponent is checked against a tolerance, not exact text.
		assertEquals(3.0, n("9").pow(n("0.5")).doubleValue(), 1e-12);
	}

	@Test
	void shiftMovesDigitsAndKeepsTheScale() {
		CobolNum v = n("12345");
		// A negative shift drops low digits without rounding. A positive shift appends zeros and
		// does not bring the lost digits back.
		v.shift(-3);
		assertEquals("12", v.toString());
		v.shift(3);
		assertEquals("12000", v.toString());
		v = n("0.00012");
		// Only the unscaled value moves: 0.00012 × 1000 is 0.12000, and scale 5 is kept.
		v.shift(3);
		assertEquals("0.12000", v.toString());
		v = n("12345678901234567890");
		v.shift(-10);
		assertEquals("1234567890", v.toString());
	}

	@Test
	void textAndNumbersConvertBothWays() {
		// With false the comma groups and the period is the decimal point; true swaps them, and
		// surrounding spaces are ignored.
		assertEquals("-1234.50", CobolNum.get("-1,234.50", false).toString());
		assertEquals("1234.5", CobolNum.get(" 1.234,5 ", true).toString());
		// A trailing minus sign is accepted.
		assertEquals("-12", CobolNum.get("12-", false).toString());
		// A character that is not part of a number gives zero and sets err[0] instead of throwing.
		boolean[] err = { false };
		assertEquals(0, CobolNum.get("12a", false, err).signum());
		assertTrue(err[0]);
		// Conversions truncate toward zero unless passed true, which rounds half away from zero:
		// -7.5 becomes -8 and 2.5 becomes 3.
		assertEquals(-7L, n("-7.9").longValue());
		assertEquals(-8L, n("-7.5").longValue(true));
		assertEquals(3, n("2.5").intValue(true));
		assertEquals(2, n("2.5").intValue());
		assertEquals((short) -3, n("-2.5").shortValue(true));
		assertEquals(0.125, n("0.125").doubleValue());
		assertEquals(0.1f, n("0.1").floatValue());
		// noo takes an unscaled value and a scale: -5 at scale 2 is -0.05.
		assertEquals("-0.05", CobolNum.noo(-5L, 2).toString());
		CobolNum d = CobolNum.noo(2.5);
		// Rounding the double 2.5 to scale 0 takes the half away from zero, giving 3.
		d.setScale(0, true, false);
		assertEquals(3L, d.getUnscaledLong());
		// The float 0.1 comes back as 0.1, not as its full binary expansion.
		assertEquals("0.1", CobolNum.noo(0.1f).toString());
		byte[] buf = new byte[8];
		// Writes the text form and returns its length, 5 for "-0.05".
		assertEquals(5, CobolNum.noo(-5L, 2).toByteArray(buf));
		assertEquals("-0.05", new String(buf, 0, 5));
		// Writes only the digits of the unscaled value, right-aligned and zero-filled to the
		// width, with no sign or point: -123.45 becomes 0012345.
		CobolNum.noo(-12345L, 2).toCobolByteArray(buf, 7);
		assertEquals("0012345", new String(buf, 0, 7));
		// Long.MIN_VALUE has 19 digits. Zero counts as one digit, and the sign is not a digit.
		assertEquals(19, CobolNum.getNumDigits(Long.MIN_VALUE));
		assertEquals(1, CobolNum.getNumDigits(0L));
		assertEquals(3, CobolNum.getNumDigits(-100L));
	}

	@Test
	void writingTheUnscaledLongDirectlyReplacesABigValue() {
		// data items clear their cached value with theValue.lnUnscValue = 0
		CobolNum v = n("123456789012345678901");
		// Writing lnUnscValue alone makes a big value read as that long, back in type 0.
		v.lnUnscValue = 0L;
		assertEquals(0, v.signum());
		assertEquals("0", v.toString());
		assertEquals(0, v.getType());
		CobolNum copy = CobolNum.noo(n("2.5"));
		// The copy keeps 2.5's scale of 1, so unscaled 7 reads as 0.7.
		copy.lnUnscValue = 7L;
		assertEquals("0.7", copy.toString());
	}
}
