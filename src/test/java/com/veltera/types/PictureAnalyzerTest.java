/*
 * Checks what PictureAnalyzer derives from a picture string: integer and decimal digit counts,
 * sign kind and position, insertion characters, floating currency or sign, zero suppression, and
 * rejection of malformed strings. Each check builds an analyzer from the picture, a
 * decimal-point-is-comma flag and a currency byte, then reads the results through getters.
 */
package com.veltera.types;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PictureAnalyzerTest {

	/**
	 * Takes '.' as decimal point and '$' as currency sign, the convention of every picture passed
	 * here.
	 */
	private static PictureAnalyzer pa(String pic) {
		return new PictureAnalyzer(pic, false, '$');
	}

	@Test
	void numericPicturesCountDigitsScaleAndSignWithoutPositionsForSVP() {
		PictureAnalyzer p = pa("S9(5)V99");
		assertEquals(5, p.getIntLen());
		assertEquals(2, p.getDecLen());
		// S and V take no position, so length counts only the seven 9s.
		assertEquals(7, p.length());
		assertTrue(p.getSigned());
		// getSign differs by form: -1 for S here, and later 1 for a trailing '-', 2 for CR and 0
		// for floating '+'.
		assertEquals(-1, p.getSign());
		assertEquals(5, p.getDecimalPointPosition());
		assertFalse(p.getFoundP());

		// P scales without a position: length stays 3 and getPNum holds the factor 100 from the
		// two Ps.
		p = pa("9(3)P(2)");
		assertEquals(3, p.getIntLen());
		assertEquals(0, p.getDecLen());
		assertEquals(3, p.length());
		assertTrue(p.getFoundP());
		assertFalse(p.getPOnLeft());
		assertEquals(100L, p.getPNum().lnUnscValue);

		// Ps ahead of the digits set getPOnLeft, and the two 9s count as decimals.
		p = pa("VPP99");
		assertTrue(p.getPOnLeft());
		assertEquals(0, p.getIntLen());
		assertEquals(2, p.getDecLen());
	}

	@Test
	void editedPictureWithInsertionAndTrailingSign() {
		PictureAnalyzer p = pa("Z,ZZ9.99-");
		assertEquals(4, p.getIntLen());
		assertEquals(2, p.getDecLen());
		assertEquals(9, p.length());
		// getByte keeps insertion characters by position, and digit positions read as 0.
		assertEquals(',', p.getByte(1));
		assertEquals('.', p.getByte(5));
		assertEquals(0, p.getByte(0));
		assertEquals(0, p.getByte(4));
		assertEquals(5, p.getDecimalPointPosition());
		// Position 4 is the first 9, after the suppressible Z, comma, Z and Z.
		assertEquals(4, p.getReplacementPosition());
		assertEquals(' ', p.getReplacementByte());
		assertTrue(p.getSigned());
		assertEquals(1, p.getSign());
		assertEquals(8, p.getSignPosition());
		assertFalse(p.getSignOnHead());
		assertFalse(p.isBlankWhenZero());
		assertFalse(p.getFoundCurrencyChar());
		assertEquals(-1, p.getCCStart());
		assertEquals("Z,ZZ9.99-", new String(p.getPicture()));

		// with DECIMAL-POINT IS COMMA the two separators swap roles
		p = new PictureAnalyzer("Z.ZZ9,99-", true, '$');
		assertEquals(4, p.getIntLen());
		assertEquals(2, p.getDecLen());
		assertEquals(5, p.getDecimalPointPosition());
		assertEquals('.', p.getByte(1));
	}

	@Test
	void floatingCurrencyAndSignStandForOneDigitLessThanTheirSymbols() {
		// Five floating '$' stand for four digits, one position being kept for the symbol, so with
		// the 9 the integer count is 5.
		PictureAnalyzer p = pa("$$$,$$9.99CR");
		assertEquals(5, p.getIntLen());
		assertEquals(2, p.getDecLen());
		assertEquals(12, p.length());
		assertTrue(p.getFoundCurrencyChar());
		// CCStart is 5, the last '$' of the leading run; a single leading '$' below gives 0 and a
		// trailing one gives -1.
		assertEquals(5, p.getCCStart());
		assertEquals('$', p.currencyByte);
		assertEquals(6, p.getReplacementPosition());
		assertEquals(2, p.getSign());
		assertTrue(p.getSigned());
		assertEquals(0, p.getByte(0));
		assertEquals(',', p.getByte(3));

		// without a currency sign given, the picture's own symbol is taken
		p = new PictureAnalyzer("\u20ac\u20ac\u20ac,\u20ac\u20ac9.99", false, ' ');
		assertEquals(5, p.getIntLen());
		assertEquals(2, p.getDecLen());

		// Three '+' stand for two digits, so with the 9 the count is 3, and the sign is placed at
		// index 2, the last '+'.
		p = pa("+++9");
		assertEquals(3, p.getIntLen());
		assertEquals(0, p.getSign());
		assertEquals(2, p.getSignPosition());
		assertTrue(p.getSignOnHead());
		assertTrue(p.getFoundSign());

		p = pa("$ZZ9");
		assertEquals(0, p.getCCStart());
		assertEquals(3, p.getIntLen());
		p = pa("ZZ9$");
		assertEquals(-1, p.getCCStart());
	}

	@Test
	void zeroSuppressionDecidesBlankOrStarWhenZero() {
		// Leading '*' ahead of a 9 fills with '*' but does not give star-when-zero; a picture of
		// only '*' does.
		PictureAnalyzer p = pa("**,**9.99");
		assertEquals('*', p.getReplacementByte());
		assertEquals(5, p.getReplacementPosition());
		assertFalse(p.isStarWhenZero());
		assertTrue(pa("***.**").isStarWhenZero());
		// Suppression symbols with no 9 give blank-when-zero, and ZZ9 does not.
		assertTrue(pa("ZZZ.ZZ").isBlankWhenZero());
		assertEquals(3, pa("ZZZ.ZZ").getReplacementPosition());
		assertTrue(pa("$$$.$$").isBlankWhenZero());
		assertFalse(pa("ZZ9").isBlankWhenZero());
	}

	@Test
	void alphanumericAndNationalPicturesHaveOnlyDataPositions() {
		PictureAnalyzer x = pa("X(10)");
		assertEquals(10, x.length());
		// An alphanumeric picture has ten positions but no digit total.
		assertEquals(0, x.getTotLen());
		assertEquals(0, x.getReplacementPosition());
		assertFalse(x.getSigned());
		PictureAnalyzer nat = pa("N(5)");
		assertEquals(5, nat.length());
		assertEquals(0, nat.getByte(4));
		// expandParenthesis repeats the character before (n) n times and copies the other
		// characters as they are.
		assertEquals("XXX99", PictureAnalyzer.expandParenthesis("X(3)9(2)"));
		assertEquals("XXB/", PictureAnalyzer.expandParenthesis("X(2)B/"));
	}

	@Test
	void badPicturesAreRefused() {
		// Refused in turn: an unclosed count, a non-numeric count, a count with nothing before it,
		// two decimal points, two Vs, and an unknown symbol.
		assertThrows(IllegalArgumentException.class, () -> pa("9(3"));
		assertThrows(IllegalArgumentException.class, () -> pa("9(x)"));
		assertThrows(IllegalArgumentException.class, () -> pa("(3)9"));
		assertThrows(IllegalArgumentException.class, () -> pa("99.9.9"));
		assertThrows(IllegalArgumentException.class, () -> pa("9V9V9"));
		assertThrows(IllegalArgumentException.class, () -> pa("99Q"));
	}
}
