/*
 * Checks MOVE in the Memory runtime between alphanumeric, numeric, numeric-edited, national and
 * object items, and from figuratives and ALL literals. Every item is built through Factory as a
 * compiled program would build it. x and num create standalone items, num storing its value at the
 * given scale through a CobolNum. The last test builds a group over non-optimized memory to show
 * that members read the bytes the group receives.
 */
package com.veltera.types_n;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.testsupport.TestConfig;
import com.veltera.types.CobolNum;

/**
 * MOVE between the kinds of item of the Memory runtime, as compiled programs allocate them through
 * Factory: alphanumeric, numeric, edited, figuratives, and members of a group whose bytes change.
 */
class MoveTest {

	@BeforeAll
	static void config() {
		TestConfig.install(new Properties());
	}

	static PicX x(int len, boolean just) {
		return Factory.getVarAlphanum(Factory.getMem(len), 0, len, false, null, null, null, "X", false, just);
	}

	static NumericVar num(int digits, int dec, boolean signed, long unscaled) {
		NumericVar n = Factory.getVarDisplayAcu(Factory.getMem(digits), 0, digits, false, null, null, null, "N",
				false, digits, dec, signed, false, false);
		n.set(CobolNum.noo(unscaled, dec));
		return n;
	}

	@Test
	void alphanumericMovesPadTruncateAndJustify() {
		PicX a = x(5, false), j = x(5, true);
		// moveTo returns its receiver, so the chain moves the literal into a and then a into j.
		Factory.getStrLiteral("AB").moveTo(a).moveTo(j);
		assertEquals("AB   ", a.toString());
		assertEquals("   AB", j.toString());
		Factory.getStrLiteral("ABCDEFG").moveTo(a).moveTo(j);
		assertEquals("ABCDE", a.toString());
		// A right-justified receiver cuts from the left, keeping "CDEFG".
		assertEquals("CDEFG", j.toString());
		a.set("xy");
		assertEquals("xy   ", a.toString());
	}

	@Test
	void numericAndAlphanumericBothWays() {
		PicX a = x(8, false);
		// A numeric item moved to alphanumeric gives its digits without a point: 012.34 becomes
		// "01234".
		num(5, 2, false, 1234).moveTo(a);
		assertEquals("01234   ", a.toString());
		// Only the three digits of -12 go across, without the sign.
		num(3, 0, true, -12).moveTo(a);
		assertEquals("012     ", a.toString());
		NumericVar n = num(5, 0, false, 0);
		Factory.getStrLiteral("123").moveTo(n);
		assertEquals(123L, n.tolong());
		assertEquals("00123", new String(n.getBytes()));
		n.set("-4.7");
		assertEquals(4L, n.tolong()); // unsigned integer item: no sign, no decimals

		NumericVar b = Factory.getVarBinary(Factory.getMem(4), 0, 4, false, null, null, null, "B", false, 9, 2,
				true, false, false);
		// -12.34 into a binary item of scale 2 keeps the unscaled -1234.
		num(5, 2, true, -1234).moveTo(b);
		assertEquals(-1234L, b.num().getUnscaledLong());
		// n is unsigned with no decimals, so -12.34 arrives as 12.
		b.moveTo(n);
		assertEquals(12L, n.tolong());
	}

	@Test
	void numericToEditedAndBack() {
		PicNumEdit e = Factory.getVarNumEdit(Factory.getMem(10), 0, 10, false, null, null, null, "E", false,
				"ZZ,ZZ9.99-", false, '$');
		// -1234.50 edited: the first Z suppresses to a space, the comma stays, and the trailing
		// '-' shows the sign.
		num(9, 2, true, -123450).moveTo(e);
		assertEquals(" 1,234.50-", e.toString());
		NumericVar back = num(7, 2, true, 0);
		// Moving edited to numeric de-edits back to -1234.50.
		e.moveTo(back);
		assertEquals(-123450L, back.num().getUnscaledLong());
		// Z9PP has two digit positions scaled by 100, so the item is 2 bytes long.
		PicNumEdit p = Factory.getVarNumEdit(Factory.getMem(2), 0, 2, false, null, null, null, "P", false, "Z9PP",
				false, '$');
		num(4, 0, false, 1200).moveTo(p);
		p.getMemory().set(0, "34".getBytes(), 0, 2); // as a group MOVE leaves them
		// The bytes "34" then read as 3400.
		assertEquals(0, p.compareTo(num(4, 0, false, 3400)));
	}

	@Test
	void figurativesAndAllLiteralsFillTheReceiver() {
		// VALUE ALL "ab" repeats over five bytes and stops partway through a repetition.
		PicX a = Factory.getVarAlphanum(Factory.getMem(5), 0, 5, false, Factory.getAllLiteral("ab"), null, null,
				"X", false, false);
		assertEquals("ababa", a.toString());
		Factory.getFigurativeZero(false).moveTo(a);
		assertEquals("00000", a.toString());
		Factory.getFigurativeSpace().moveTo(a);
		assertEquals("     ", a.toString());
		NumericVar n = num(4, 0, false, 12);
		Factory.getFigurativeZero(false).moveTo(n);
		assertEquals(0L, n.tolong());
		PicN nat = Factory.getVarNational(Factory.getMem(4), 0, 4, false, null, null, null, "N", false, false);
		NumericLiteralAll zero = Factory.getFigurativeZero(false);
		// Four bytes of a national item hold two characters, so ZERO fills them as "00".
		zero.moveTo(nat);
		assertEquals("00", nat.toString());
		assertEquals("0", zero.toString()); // what DISPLAY ZERO shows after a national receiver
	}

	@Test
	void anAllLiteralFillsANationalItemAndThenAnAlphanumericOne() {
		LiteralAll all = Factory.getAllLiteral("AB");
		PicN n = Factory.getVarNational(Factory.getMem(8), 0, 8, false, null, null, null, "N", false, false);
		all.moveTo(n);
		assertEquals("ABAB", n.toString());
		// the fill a compiled MOVE ALL "AB" TO an alphanumeric item does
		PicX x = Factory.getVarAlphanum(Factory.getMem(4), 0, 4, false, null, null, null, "X", false, false);
		// fl repeats the ALL literal's bytes over 4 bytes of x.
		Factory.fl(x.getMemory(), 0, all.getMemory(), 4);
		assertEquals("ABAB", x.toString());
	}

	@Test
	void aHandleMovedHandsOnItsObject() {
		ObjectVar h = Factory.getVarObject(Factory.getMem(4), 0, 4, false, null, null, null, "H", false, 0, 0, false,
				false, false);
		ObjectVar copy = Factory.getVarObject(Factory.getMem(4), 0, 4, false, null, null, null, "C", false, 0, 0,
				false, false, false);
		Object o = new Object();
		h.setId(o);
		// The object reference moves, so copy refers to the same object as h.
		h.moveTo(copy);
		assertEquals(o, copy.getId());
		// free through copy also clears h, and copy then reads 0.
		copy.free();
		assertEquals(null, h.getId());
		assertEquals(0L, copy.tolong());
	}

	@Test
	void membersReadTheBytesTheirGroupReceived() {
		Memory m = Factory.getNotOptmzdMem(7);
		PicX group = Factory.getVarAlphanum(m, 0, 7, false, null, null, null, "G", false, false);
		PicX code = Factory.getVarAlphanum(group, 0, 2, false, null, null, null, "CODE", false, false);
		NumericVar qty = Factory.getVarDisplayAcu(group, 2, 5, false, Factory.getNumLiteral(1L, 1, 0, false), null,
				null, "QTY", false, 5, 0, false, false, false);
		// QTY starts from its VALUE 1 and afterwards reads whatever the group's bytes hold.
		assertEquals(1L, qty.tolong());
		Factory.getStrLiteral("AB00042").moveTo(group);
		assertEquals("AB", code.toString());
		assertEquals(42L, qty.tolong());
		qty.addToMe(1L);
		assertEquals("AB00043", group.toString());
		// 7 fits five digits, so the size check returns false and 00007 lands in the group's
		// bytes.
		assertFalse(qty.set(CobolNum.noo(7L), false, true));
		assertEquals("AB00007", group.toString());
	}
}
