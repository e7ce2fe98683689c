/*
 * Calls text routines the way the runtime calls them: C$TOUPPER, C$JUSTIFY and C$TRIM as objects,
 * and CBL_TOUPPER by name through Factory.call. Each test builds an alphanumeric field with text
 * and checks that the field itself was changed.
 */
package com.veltera.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.veltera.rts.Factory;
import com.veltera.testsupport.TestConfig;
import com.veltera.types.CobolVar;
import com.veltera.types.PicX;

/**
 * The library routines that change a text argument in place, called as the runtime calls them.
 */
class TextRoutinesTest {

	@BeforeAll
	static void config() {
		TestConfig.install(new Properties());
	}

	/**
	 * The field has its own memory of exactly the value's length, so every field length in these
	 * tests is the length of its string, for example 10 for "  abc     ".
	 */
	private static PicX text(String value) {
		PicX p = Factory.getVarAlphanum(Factory.getMem(value.length()), 0, value.length(), false,
				null, null, null, "TXT", false, false);
		p.set(value);
		return p;
	}

	@Test
	void toupperChangesTheFirstCharactersAsked() {
		PicX t = text("abcde");
		// A length of 2 changes only "ab". The call at 285 has no length and uppercases the whole
		// field.
		Object rc = new C$TOUPPER().call(new Object[] { t, Factory.getNumLiteral(2L, 1, 0, false) });
		assertEquals("ABcde", t.toString());
		assertEquals(0, ((CobolVar) rc).toint());
		new C$TOUPPER().call(new Object[] { t });
		assertEquals("ABCDE", t.toString());
	}

	@Test
	void justifyKeepsTheLength() {
		PicX t = text("  abc     ");
		new C$JUSTIFY().call(new Object[] { t });
		// With no mode the text is moved right: 10 - 3 = 7 spaces go first. In C mode the same 7
		// spaces split as 3 before and 4 after.
		assertEquals("       abc", t.toString());
		new C$JUSTIFY().call(new Object[] { t, text("L") });
		assertEquals("abc       ", t.toString());
		new C$JUSTIFY().call(new Object[] { t, text("C") });
		assertEquals("   abc    ", t.toString());
	}

	@Test
	void trimMovesTheTrimmedTextBack() {
		PicX t = text("  ab c  ");
		new C$TRIM().call(new Object[] { t });
		// After trimming, "ab c" moves to the start, and spaces fill the remaining 4 of the 8
		// positions.
		assertEquals("ab c    ", t.toString());
	}

	@Test
	void cblToupperUppercasesTheLengthGiven() {
		PicX t = text("abc def");
		// CALL "CBL_TOUPPER": the routine counts its arguments through C$NARG on the call stack.
		Factory.call("CBL_TOUPPER", null, new Object[] { t, Factory.getNumLiteral(5L, 1, 0, false) });
		// A length of 5 covers "abc d", so "ef" stays lowercase.
		assertEquals("ABC Def", t.toString());
	}
}
