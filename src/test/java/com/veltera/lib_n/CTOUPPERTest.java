/*
 * Tests C$TOUPPER, C$TRIM and CBL_TOUPPER, which change an alphanumeric item in place. Each item
 * is built over fresh 8-byte memory with a starting value padded with spaces, and is read back
 * after each call.
 */
package com.veltera.lib_n;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.veltera.rts_n.Factory;
import com.veltera.testsupport.TestConfig;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/** C$TOUPPER called as the runtime calls it: with the caller's items, changed in place. */
class CTOUPPERTest {

	@BeforeAll
	static void config() {
		TestConfig.install(new Properties());
	}

	@Test
	void uppercasesTheTextOrItsFirstCharacters() {
		PicX text = Factory.getVarAlphanum(Factory.getMem(8), 0, 8, false, Factory.getStrLiteral("abc def"), null,
				null, "TEXT", false, false);
		NumericVar n = Factory.getVarBinary(Factory.getMem(4), 0, 4, false, Factory.getNumLiteral(2L, 1, 0, false),
				null, null, "N", false, 9, 0, true, false, false);
		// A count of 2 limits the change to the first two characters, so "abc def " becomes "ABc
		// def ", and the routine returns an item reading 0.
		Object r = new C$TOUPPER().call(new Object[] { text, n });
		assertEquals("ABc def ", text.toString());
		assertEquals(0, ((CobolVar) r).toint());
		// With no count the whole item is upper-cased.
		new C$TOUPPER().call(new Object[] { text });
		assertEquals("ABC DEF ", text.toString());
	}

	@Test
	void trimAndCblToupperAsCalledByName() {
		PicX text = Factory.getVarAlphanum(Factory.getMem(8), 0, 8, false, Factory.getStrLiteral("  ab cd"), null,
				null, "TEXT", false, false);
		Factory.call("C$TRIM", null, new Object[] { text });
		assertEquals("ab cd   ", text.toString());
		// A count of 4 covers "ab c" of the trimmed text, giving "AB Cd   ".
		Factory.call("CBL_TOUPPER", null, new Object[] { text, Factory.getNumLiteral(4L, 1, 0, false) });
		assertEquals("AB Cd   ", text.toString());
	}
}
