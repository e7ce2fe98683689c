/*
 * Each check builds its receiving item over new memory through Factory, moves a value into it and
 * compares the item's text. num makes an unedited numeric of the given digits and scale holding an
 * unscaled value. edit moves a signed nine-digit copy of a value into a numeric edited item and
 * returns the text. The expected strings show zero suppression, floating and check-protect
 * symbols, sign positions, padding and justification.
 */
package com.veltera.types;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.veltera.rts.Factory;

/**
 * MOVE between the kinds of item, as compiled programs allocate them through Factory: numeric to
 * numeric edited and back, numeric to alphanumeric and back, justified and figurative moves.
 */
class MoveTest {

	/**
	 * One byte per digit, and the value is given unscaled, so (5, 2, …, 1234) holds 12.34.
	 */
	private static NumericVar num(int digits, int scale, boolean signed, long unscaled) {
		NumericVar n = Factory.getVarDisplayAcu(Factory.getMem(digits), 0, digits, false, null,
				null, null, "N", false, digits, scale, signed, false, false);
		n.set(CobolNum.noo(unscaled, scale));
		return n;
	}

	/**
	 * len is the edited item's byte length and must match the picture's edited size, such as 9 for
	 * "ZZ,ZZ9.99".
	 */
	private static String edit(String picture, int len, long unscaled, int scale) {
		PicNumEdit e = Factory.getVarNumEdit(Factory.getMem(len), 0, len, false, null, null, null,
				"E", false, picture, false, '$');
		num(9, scale, true, unscaled).moveTo(e);
		return e.toString();
	}

	@Test
	void numericToEditedSuppressesInsertsAndSigns() {
		// Z turns leading zeros into spaces, and so does a comma among them. 1234.50 keeps its
		// comma, while 0.50 is blank up to the 9.
		assertEquals(" 1,234.50", edit("ZZ,ZZ9.99", 9, 123450, 2));
		assertEquals("     0.50", edit("ZZ,ZZ9.99", 9, 50, 2));
		// The floating $ lands just before the first nonzero digit, 1.
		assertEquals("    $12.30", edit("$$$,$$9.99", 10, 1230, 2));
		// * fills the suppressed positions with asterisks, commas included.
		assertEquals("****12.50", edit("**,**9.99", 9, 1250, 2));
		// A floating + shows the sign either way. A single leading - shows only for a negative and
		// stays at the left. CR appears only for a negative and becomes two spaces otherwise.
		assertEquals("  -5", edit("+++9", 4, -5, 0));
		assertEquals("  +5", edit("+++9", 4, 5, 0));
		assertEquals("-  5", edit("-ZZ9", 4, -5, 0));
		assertEquals(" 12CR", edit("ZZ9CR", 5, -12, 0));
		assertEquals(" 12  ", edit("ZZ9CR", 5, 12, 0));
		assertEquals("   0", edit("ZZZ9", 4, 0, 0));
		// An all-Z picture turns zero into all spaces, while a final 9 keeps one zero.
		assertEquals("    ", edit("ZZZZ", 4, 0, 0));
		// / is inserted as it stands.
		assertEquals("12/05", edit("99/99", 5, 1205, 0));
	}

	@Test
	void aComputedValueFillsLeadingPPositionsAsAMoveDoes() {
		PicNumEdit e = Factory.getVarNumEdit(Factory.getMem(2), 0, 2, false, null, null, null,
				"E", false, "PPPZ9", false, '$');
		// The value is 0.000126. The three Ps take the leading decimal positions, so the two
		// digits show 12, and the next digit, 6, rounds them to 13 when the second argument is
		// true.
		e.set(CobolNum.noo(126, 6), false, false);
		assertEquals("12", e.toString());
		e.set(CobolNum.noo(126, 6), true, false);
		assertEquals("13", e.toString());
	}

	@Test
	void editedBackToNumericReadsTheValue() {
		PicNumEdit e = Factory.getVarNumEdit(Factory.getMem(10), 0, 10, false, null, null, null,
				"E", false, "ZZ,ZZ9.99-", false, '$');
		num(9, 2, true, -123450).moveTo(e);
		assertEquals(" 1,234.50-", e.toString());
		NumericVar back = num(7, 2, true, 0);
		// Moving back reads the edited text, skipping spaces and the comma and taking the trailing
		// minus: -1234.50 at scale 2 is unscaled -123450.
		e.moveTo(back);
		assertEquals(-123450L, back.num().getUnscaledLong());
	}

	@Test
	void numericToAlphanumericGivesUnsignedDigitsAndBack() {
		PicX x = Factory.getVarAlphanum(Factory.getMem(8), 0, 8, false, null, null, null, "X",
				false, false);
		// The digits go over without the decimal point, left-aligned and padded with spaces:
		// 012.34 becomes "01234".
		num(5, 2, false, 1234).moveTo(x);
		assertEquals("01234   ", x.toString());
		// The sign is dropped: -12 gives "012".
		num(3, 0, true, -12).moveTo(x);
		assertEquals("012     ", x.toString());

		NumericVar n = num(5, 0, false, 0);
		// An alphanumeric literal moved to a numeric item is read as a number and stored
		// zero-filled.
		Factory.getStrLiteral("123").moveTo(n);
		assertEquals(123L, n.tolong());
		assertEquals("00123", new String(n.getBytes()));
	}

	@Test
	void alphanumericMovesPadTruncateAndJustify() {
		PicX x = Factory.getVarAlphanum(Factory.getMem(5), 0, 5, false, null, null, null, "X",
				false, false);
		PicX j = Factory.getVarAlphanum(Factory.getMem(5), 0, 5, false, null, null, null, "J",
				false, true);
		// moveTo returns the receiver, so the chain moves x's value on into j, which is justified
		// right.
		Factory.getStrLiteral("AB").moveTo(x).moveTo(j);
		assertEquals("AB   ", x.toString());
		assertEquals("   AB", j.toString());
		// An ordinary item truncates on the right and a justified one on the left: ABCDE against
		// CDEFG.
		Factory.getStrLiteral("ABCDEFG").moveTo(x).moveTo(j);
		assertEquals("ABCDE", x.toString());
		assertEquals("CDEFG", j.toString());
	}

	@Test
	void figurativesFillTheReceiver() {
		PicX x = Factory.getVarAlphanum(Factory.getMem(5), 0, 5, false,
				Factory.getAllLiteral("ab"), null, null, "X", false, false);
		assertEquals("ababa", x.toString());
		// Figurative zero fills an alphanumeric item with '0' characters, while in a numeric item
		// it sets the value 0.
		Factory.getFigurativeZero(false).moveTo(x);
		assertEquals("00000", x.toString());
		Factory.getFigurativeSpace().moveTo(x);
		assertEquals("     ", x.toString());
		NumericVar n = num(4, 0, false, 12);
		Factory.getFigurativeZero(false).moveTo(n);
		assertEquals(0L, n.tolong());
	}
}
