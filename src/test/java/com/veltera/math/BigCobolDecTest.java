/*
 * Tests how BigCobolDec is built from binary bytes and from a BigDecimal, and tests its digit
 * access, copying and decimal shift.
 */
package com.veltera.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BigCobolDecTest {

	@Test
	void binaryBytesReadSignedOrUnsignedWithTheirDecimals() {
		byte[] b = { 0x11, (byte) 0xFF, (byte) 0xFE };
		// Bytes 0xFF 0xFE from offset 1 are -2 when read signed, and 65534 when read unsigned,
		// shown with two decimals as 655.34.
		assertEquals("-2", new BigCobolDec(b, 1, 2, true, 0).toString());
		assertEquals("655.34", new BigCobolDec(b, 1, 2, false, 2).toString());
		byte[] nine = { 1, 0, 0, 0, 0, 0, 0, 0, 0 };
		assertEquals("18446744073709551616", new BigCobolDec(nine, 0, 9, true, 0).toString());
	}

	@Test
	void digitsArePeeledFromTheRightOfTheMagnitudeOnACopy() {
		BigCobolDec v = new BigCobolDec(new java.math.BigDecimal("-123456789012345678901.23"));
		BigCobolDec w = new BigCobolDec(v);
		assertTrue(w.isNegative());
		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < 23; i++) {
			// Each pass takes the rightmost digit of the copy and shifts the copy one place right,
			// so the 23 digits are built from right to left.
			digits.insert(0, w.getDecDigit(0));
			w.shift(-1);
		}
		assertEquals("12345678901234567890123", digits.toString());
		assertFalse(w.isNegative());
		assertEquals("-123456789012345678901.23", v.toString());
		// Index 4 counts from the last decimal: 3, 2, 1, 0, then 9.
		assertEquals(9, v.getDecDigit(4));
		v.shift(2);
		assertEquals("-12345678901234567890123.00", v.toString());
	}
}
