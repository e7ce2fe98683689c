/*
 * Checks numeric items in the Memory runtime: sign placement in DISPLAY items, packed and binary
 * layouts, the class test, ROUNDED, truncation and size error, arithmetic in place, and literal
 * values. display builds a DISPLAY item whose memory adds one byte for a separate sign, and bytes
 * lists raw bytes. Several checks write the Memory directly and read back, to show that reads
 * decode the current bytes.
 */
package com.veltera.types_n;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.testsupport.TestConfig;
import com.veltera.types.CobolNum;

/**
 * Numbers in Memory: how they are kept in their bytes (DISPLAY signs, packed, binary), read back
 * after the bytes change, and fitted to their item (ROUNDED, truncation, SIZE ERROR).
 */
class NumericVarTest {

	@BeforeAll
	static void config() {
		TestConfig.install(new Properties());
	}

	static byte[] bytes(int... b) {
		byte[] r = new byte[b.length];
		for (int i = 0; i < b.length; i++)
			r[i] = (byte) b[i];
		return r;
	}

	static NumericVar display(int digits, int dec, boolean signed, boolean sep, boolean lead) {
		// A separate sign takes a byte beyond the digits, so three digits with sep need four
		// bytes.
		int len = digits + (sep ? 1 : 0);
		return Factory.getVarDisplayAcu(Factory.getMem(len), 0, len, false, null, null, null, "N", false, digits,
				dec, signed, sep, lead);
	}

	@Test
	void displaySignIsOverpunchedOrSeparateAndReadBack() {
		NumericVar acu = display(3, 0, true, false, false);
		acu.set(-123L);
		assertEquals("12L", new String(acu.getBytes()));
		acu.set(-120L);
		assertEquals("12}", new String(acu.getBytes()));
		Memory m = acu.getMemory();
		// Writing the bytes through Memory.set and then reading shows tolong decodes them afresh.
		m.set(0, "45R".getBytes(), 0, 3);
		assertEquals(-459L, acu.tolong());

		NumericVar mf = Factory.getVarDisplayMF(Factory.getMem(3), 0, 3, false, null, null, null, "M", false, 3, 0,
				true, false, false);
		mf.set(-123L);
		assertEquals("12s", new String(mf.getBytes()));
		NumericVar ibm = Factory.getVarDisplay1(Factory.getMem(3), 0, 3, false, null, null, null, "I", false, 3, 0,
				true, false, false);
		ibm.set(120L);
		assertEquals("12{", new String(ibm.getBytes()));

		NumericVar leadSep = display(3, 0, true, true, true);
		leadSep.set(-5L);
		assertEquals("-005", new String(leadSep.getBytes()));
		NumericVar trailSep = display(3, 0, true, true, false);
		trailSep.set(5L);
		assertEquals("005+", new String(trailSep.getBytes()));
		NumericVar unsigned = display(3, 0, false, false, false);
		unsigned.set(-7L);
		assertEquals("007", new String(unsigned.getBytes()));
		assertEquals("007", unsigned.toString());
	}

	@Test
	void packedAndBinaryBytes() {
		NumericVar p = Factory.getVarPackedAcu(Factory.getMem(3), 0, 3, false, null, null, null, "P", false, 5, 0,
				true, false, false);
		p.set(-12345L);
		assertEquals(-12345L, p.tolong());
		assertEquals(0x12, p.getBytes()[0]);
		NumericVar ordered = Factory.getVarOrderedPacked(Factory.getMem(2), 0, 2, false, null, null, null, "O", false,
				3, 0, true, false, false);
		ordered.defaultInitialize(); // INITIALIZE
		assertEquals(0L, ordered.tolong());

		NumericVar b = Factory.getVarBinary(Factory.getMem(2), 0, 2, false, null, null, null, "B", false, 4, 0,
				true, false, false);
		b.set(-2L);
		assertArrayEquals(bytes(0xFF, 0xFE), b.getBytes());
		b.set(12345L); // 4 digits: the high-order digit is cut
		assertEquals(2345L, b.tolong());
		NumericVar dz = Factory.getVarBinary(Factory.getMem(2), 0, 2, false, null, null, null, "D", false, 4, 0,
				true, false, false, true);
		dz.set(12345L); // -dz: as much as the two bytes hold
		assertEquals(12345L, dz.tolong());

		NumericVar x = Factory.getVarCompX(Factory.getMem(2), 0, 2, false, null, null, null, "X", false, 4, 0,
				false, false, false);
		x.set(10000L);
		assertArrayEquals(bytes(0x27, 0x10), x.getBytes());
		// 70000 exceeds two bytes, leaving 70000 - 65536 = 4464.
		x.set(70000L);
		assertEquals(70000L % 65536, x.tolong());
		x.set(-5L);
		assertEquals(5L, x.tolong());
	}

	@Test
	void numericClassChecksTheLowestDigit() {
		NumericVar comp2 = Factory.getVarDecimalStorageAcu(Factory.getMem(4), 0, 4, false, null, null, null, "C",
				false, 3, 0, true, false, false);
		comp2.set(-12L);
		assertTrue(comp2.isNumeric());
		comp2.getMemory().put(2, (byte) 10); // the lowest digit, before the sign byte
		// A byte of 10 is not a decimal digit, so the class test fails.
		assertFalse(comp2.isNumeric());
		NumericVar comp3 = Factory.getVarPackedAcu(Factory.getMem(3), 0, 3, false, null, null, null, "P", false, 4,
				0, false, false, false);
		comp3.set(1234L);
		assertTrue(comp3.isNumeric());
		comp3.getMemory().put(2, (byte) 0xAF); // 4 digits: the lowest is the last byte's high nibble
		// 0xA is not a decimal digit nibble, so the item is not numeric.
		assertFalse(comp3.isNumeric());
	}

	@Test
	void roundedTruncatedAndSizeError() {
		NumericVar n = display(4, 1, true, false, false);
		// At scale 1, 12.35 rounds to 12.4 (124) and -12.35 to -12.4.
		n.set(CobolNum.noo(1235, 2), true, false);
		assertEquals(124L, n.num().getUnscaledLong());
		n.set(CobolNum.noo(-1235, 2), true, false);
		assertEquals(-124L, n.num().getUnscaledLong());
		n.set(CobolNum.noo(1235, 2), false, false);
		assertEquals(123L, n.num().getUnscaledLong());
		// 1234.5 needs five places against four, so with the check on the old 12.3 is kept.
		assertTrue(n.set(CobolNum.noo(12345, 1), false, true));
		assertEquals(123L, n.num().getUnscaledLong()); // unchanged on SIZE ERROR
		assertFalse(n.set(CobolNum.noo(12345, 1), false, false));
		assertEquals(2345L, n.num().getUnscaledLong()); // cut without it
		assertTrue(n.set(CobolNum.INFINITY, false, true));

		// 99999 at scale 1 is 9999.9, too large for 999.9.
		assertTrue(n.set(99999L, 1, false, true)); // the long form follows the same rules
		// 123.49 rounded to scale 1 is 123.5, which fits, so there is no size error.
		assertFalse(n.set(12349L, 2, true, true));
		assertEquals(1235L, n.num().getUnscaledLong());

		// One byte bounds the value at 255, though three digits are declared.
		NumericVar x = Factory.getVarCompX(Factory.getMem(1), 0, 1, false, null, null, null, "X", false, 3, 0, false,
				false, false);
		assertTrue(x.set(CobolNum.noo(300L), false, true));
		assertFalse(x.set(CobolNum.noo(255L), false, true));
		assertEquals(255L, x.tolong());
	}

	@Test
	void arithmeticInPlaceWrapsToTheItem() {
		NumericVar n = display(3, 0, true, false, false);
		n.set(998L);
		n.addToMe(3L);
		// 998 + 3 = 1001, and three digits keep 1.
		assertEquals(1L, n.tolong());
		n.subFromMe(5L);
		assertEquals(-4L, n.tolong());
		n.multiplyByMe(-25L);
		// -4 times -25 = 100.
		assertEquals(100L, n.tolong());
		n.divideIntoMe(false, 3L);
		// 100 / 3 keeps the integer part 33.
		assertEquals(33L, n.tolong());
		// -dz binaries: a compiled IF or COMPUTE reads theValue, so DIVIDE INTO must store it too
		NumericVar[] bins = { Factory.getVarShort(Factory.getMem(2), 0, 2, false, null, null, null, "S", false, 4, 0,
				true, false, false), Factory.getVarInt(Factory.getMem(4), 0, 4, false, null, null, null, "I", false, 9,
				0, true, false, false), Factory.getVarLong(Factory.getMem(8), 0, 8, false, null, null, null, "L",
				false, 18, 0, true, false, false) };
		for (NumericVar b : bins) {
			b.set(100L);
			b.divideIntoMe(true, -8L);
			// 100 / -8 = -12.5, and the integer items keep -12. The class name labels which kind
			// failed.
			assertEquals(-12L, b.theValue.lnUnscValue, b.getClass().getSimpleName());
		}
	}

	@Test
	void literalsAndValues() {
		NumericVar lit = Factory.getNumLiteral(-125L, 1, 2, false);
		assertEquals("-1.25", lit.toString());
		assertTrue(lit.set(5L, 0, false, false)); // a literal is never written
		assertEquals(-125L, lit.num().getUnscaledLong());
		// literal makes a numeric literal from a double, so 3.0 reads back as 3 and 0.5 prints
		// without a trailing zero.
		assertEquals(3, NumericVar.literal(3d, false).toint());
		assertEquals("0.5", NumericVar.literal(0.5d, false).toString());
		// The VALUE literal 12.34 in an item with 3 decimals is stored as 12340 and shown as
		// "12.340".
		NumericVar v = Factory.getVarDisplayAcu(Factory.getMem(5), 0, 5, false, Factory.getNumLiteral(1234L, 2, 2,
				false), null, null, "V", false, 5, 3, false, false, false);
		assertEquals("12.340", v.toString());
		assertEquals("12340", new String(v.getBytes()));
	}
}
