/*
 * Tests C$LIST-ENVIRONMENT through its function codes. Code 1 opens a listing and returns a
 * handle, code 2 with that handle fills a 256-byte item with the next variable name, and code 3
 * closes the handle.
 */
package com.veltera.lib_n;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Properties;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.veltera.rts.ICobolVar;
import com.veltera.rts_n.Factory;
import com.veltera.testsupport.TestConfig;
import com.veltera.types_n.PicX;

/** C$LIST-ENVIRONMENT in the Memory runtime: the process's variables in order, then spaces. */
class ListEnvironmentTest {

	@BeforeAll
	static void config() {
		TestConfig.install(new Properties());
	}

	@Test
	void listsEveryVariableThenSpaces() {
		Object h = Factory.call("C$LIST-ENVIRONMENT", null, new Object[] { Factory.getNumLiteral(1L, 1, 0, false) });
		PicX name = Factory.getVarAlphanum(Factory.getMem(256), 0, 256, false, null, null, null, "N", false, false);
		TreeSet<String> seen = new TreeSet<String>();
		Object two = Factory.getNumLiteral(2L, 1, 0, false);
		// Names are trimmed and collected in a sorted set, and the loop ends at the first
		// all-space name, so the listing must hold exactly the keys of System.getenv.
		do {
			Factory.call("C$LIST-ENVIRONMENT", null, new Object[] { two, h, name });
			if (name.toString().trim().length() > 0)
				seen.add(name.toString().trim());
		} while (name.toString().trim().length() > 0);
		assertEquals(new TreeSet<String>(System.getenv().keySet()), seen);
		assertEquals(0, ((ICobolVar) Factory.call("C$LIST-ENVIRONMENT", null,
				new Object[] { Factory.getNumLiteral(3L, 1, 0, false), h })).toint());
		// A second close of the same handle returns -1, where the first returned 0.
		assertEquals(-1, ((ICobolVar) Factory.call("C$LIST-ENVIRONMENT", null,
				new Object[] { Factory.getNumLiteral(3L, 1, 0, false), h })).toint());
	}
}
