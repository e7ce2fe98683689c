/*
 * Checks how numeric items built through the rts Factory store values in their bytes. It covers
 * DISPLAY items with an overpunched, leading or separate sign, packed nibbles, and two's
 * complement or unsigned binary. It also covers how set fits a value to the item's digits and
 * scale. Each item is laid over fresh memory, so the bytes compared are the ones the last set
 * wrote.
 */
package com.veltera.types;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.veltera.rts.Factory;

/**
 * How numbers are kept in their bytes (DISPLAY signs, packed, binary) and fitted to their item
 * (ROUNDED, truncation, SIZE ERROR).
 */
class NumericStorageTest {

	/**
	 * Casts each int to a byte, keeping the low eight bits, so values above 0x7F such as 0xFF can
	 * be listed without a cast apiece.
	 */
	private static byte[] bytes(int... b) {
		byte[] r = new byte[b.length];
		for (int i = 0; i < b.length; i++)
			r[i] = (byte) b[i];
		return r;
	}

	@Test
	void displaySignIsOverpunchedOrSeparate() {
		byte[] m = Factory.getMem(3);
		NumericVar acu = Factory.getVarDisplayAcu(m, 0, 3, false, null, null, null, "A", false, 3,
				0, true, false, false);
		acu.set(-123L);
		// Only the last byte changes for a negative value: the sign is overpunched onto the units
		// digit and the other digits stay plain.
		assertEquals("12L", new String(m));
		acu.set(-120L);
		assertEquals("12}", new String(m));
		acu.set(123L);
		assertEquals("123", new String(m));
		// Writing bytes straight into m and then reading shows that tolong decodes the current
		// bytes, not a value kept from the last set.
		System.arraycopy("45R".getBytes(), 0, m, 0, 3);
		assertEquals(-459L, acu.tolong());

		// Unlike the Acu item, which leaves a positive value as plain digits, this item
		// overpunches a positive units digit as well.
		NumericVar ibm = Factory.getVarDisplay1(Factory.getMem(3), 0, 3, false, null, null, null,
				"I", false, 3, 0, true, false, false);
		ibm.set(120L);
		assertEquals("12{", new String(ibm.getBytes()));
		NumericVar mf = Factory.getVarDisplayMF(Factory.getMem(3), 0, 3, false, null, null, null,
				"M", false, 3, 0, true, false, false);
		mf.set(-123L);
		assertEquals("12s", new String(mf.getBytes()));
		assertEquals(-123L, mf.tolong());

		NumericVar lead = Factory.getVarDisplayAcu(Factory.getMem(3), 0, 3, false, null, null,
				null, "L", false, 3, 0, true, false, true);
		lead.set(-123L);
		assertEquals("J23", new String(lead.getBytes()));
		// With the separate flag the sign takes its own byte, so the length is 4 for three digits.
		NumericVar leadSep = Factory.getVarDisplayAcu(Factory.getMem(4), 0, 4, false, null, null,
				null, "LS", false, 3, 0, true, true, true);
		leadSep.set(-5L);
		assertEquals("-005", new String(leadSep.getBytes()));
		NumericVar trailSep = Factory.getVarDisplayAcu(Factory.getMem(4), 0, 4, false, null,
				null, null, "TS", false, 3, 0, true, true, false);
		trailSep.set(5L);
		assertEquals("005+", new String(trailSep.getBytes()));
		assertTrue(trailSep.isNumeric());
		// The signed flag is false, so set drops the sign of -7 and stores 7.
		NumericVar unsigned = Factory.getVarDisplayAcu(Factory.getMem(3), 0, 3, false, null, null,
				null, "U", false, 3, 0, false, false, false);
		unsigned.set(-7L);
		assertEquals("007", new String(unsigned.getBytes()));
	}

	@Test
	void packedDecimalNibbles() {
		NumericVar s = Factory.getVarPackedAcu(Factory.getMem(3), 0, 3, false, null, null, null,
				"P", false, 5, 0, true, false, false);
		s.set(-12345L);
		// The sign sits in the low nibble of the last byte, so -12345 and 12345 differ only there.
		assertArrayEquals(bytes(0x12, 0x34, 0x5D), s.getBytes());
		s.set(12345L);
		assertArrayEquals(bytes(0x12, 0x34, 0x5C), s.getBytes());
		assertEquals(12345L, s.tolong());
		NumericVar u = Factory.getVarPackedAcu(Factory.getMem(3), 0, 3, false, null, null, null,
				"U", false, 4, 2, false, false, false);
		u.set(CobolNum.noo(1234, 2));
		assertArrayEquals(bytes(0x01, 0x23, 0x4F), u.getBytes());
		assertEquals(1234L, u.num().getUnscaledLong());
		// This variant has no sign nibble, so four digits fill exactly two bytes.
		NumericVar c6 = Factory.getVarPackedUnsignedAcu(Factory.getMem(2), 0, 2, false, null, null,
				null, "C6", false, 4, 0, false, false, false);
		c6.set(1234L);
		assertArrayEquals(bytes(0x12, 0x34), c6.getBytes());
	}

	@Test
	void binaryTwosComplementAndItsCapacity() {
		NumericVar s = Factory.getVarBinary(Factory.getMem(2), 0, 2, false, null, null, null, "B",
				false, 4, 0, true, false, false);
		s.set(-2L);
		assertArrayEquals(bytes(0xFF, 0xFE), s.getBytes());
		assertEquals(-2L, s.tolong());
		// The cut follows the four declared digits, although 12345 would fit in 16 bits.
		s.set(12345L); // 4 digits: the high-order digit is cut
		assertEquals(2345L, s.tolong());

		NumericVar x = Factory.getVarCompX(Factory.getMem(2), 0, 2, false, null, null, null, "X",
				false, 4, 0, false, false, false);
		x.set(10000L);
		assertArrayEquals(bytes(0x27, 0x10), x.getBytes());
		x.set(70000L); // as large as 2 bytes hold, cut to them
		// 70000 - 65536 = 4464, what the two bytes keep.
		assertEquals(70000L % 65536, x.tolong());
		// An unsigned item stores the magnitude of -5.
		x.set(-5L);
		assertEquals(5L, x.tolong());
	}

	@Test
	void roundedTruncatedAndSizeError() {
		NumericVar n = Factory.getVarDisplayAcu(Factory.getMem(4), 0, 4, false, null, null, null,
				"N", false, 4, 1, true, false, false);
		// Scale 1 with rounding: 12.35 becomes 12.4, unscaled 124, and -12.35 becomes -12.4.
		n.set(CobolNum.noo(1235, 2), true, false);
		assertEquals(124L, n.num().getUnscaledLong());
		n.set(CobolNum.noo(-1235, 2), true, false);
		assertEquals(-124L, n.num().getUnscaledLong());
		n.set(CobolNum.noo(1235, 2), false, false);
		assertEquals(123L, n.num().getUnscaledLong());

		// 1234.5 needs five digits where the item has four, so with the size check on, set returns
		// true and leaves the old 12.3.
		assertTrue(n.set(CobolNum.noo(12345, 1), false, true));
		assertEquals(123L, n.num().getUnscaledLong()); // unchanged on SIZE ERROR
		// With the check off, set returns false and the high-order digit is dropped.
		assertFalse(n.set(CobolNum.noo(12345, 1), false, false));
		assertEquals(2345L, n.num().getUnscaledLong()); // cut without it
		assertTrue(n.set(CobolNum.INFINITY, false, true));

		// One byte bounds this item at 255, though three digits are declared.
		NumericVar x = Factory.getVarCompX(Factory.getMem(1), 0, 1, false, null, null, null, "X",
				false, 3, 0, false, false, false);
		assertTrue(x.set(CobolNum.noo(300L), false, true));
		assertFalse(x.set(CobolNum.noo(255L), false, true));
		assertEquals(255L, x.tolong());
	}
}
