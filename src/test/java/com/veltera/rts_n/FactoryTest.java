/*
 * Uses only Factory calls to check four things. Two EXTERNAL items whose names differ only in case
 * share one storage, while an ordinary item with the same name keeps its own. The generated code's
 * byte helpers fill, copy and compare memory ranges, padding with spaces. Environment values set
 * and read back lose their trailing spaces. Two DISPLAY calls can build one output line. An empty
 * Config is placed on the test thread once, before any test runs.
 */
package com.veltera.rts_n;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.veltera.rts.Memory;
import com.veltera.testsupport.TestConfig;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/** The data side of the Memory runtime's Factory: EXTERNAL storage, byte helpers, environment, DISPLAY. */
class FactoryTest {

	@BeforeAll
	static void config() {
		// Factory and its items read a per-thread Config, and this gives the thread one without
		// running the Config constructor.
		TestConfig.install(new Properties());
	}

	@Test
	void externalItemsShareTheirStorageByName() {
		// The true after offset and length makes the item EXTERNAL. b names the same item in upper
		// case, so both resolve to one storage.
		NumericVar a = Factory.getVarDisplayAcu(Factory.getNotOptmzdMem(4), 0, 4, true, null, null, null, "ext-count",
				false, 4, 0, false, false, false);
		NumericVar b = Factory.getVarDisplayAcu(Factory.getNotOptmzdMem(4), 0, 4, true, null, null, null, "EXT-COUNT",
				false, 4, 0, false, false, false);
		// a and b were each given their own 4-byte memory, so b reading 17 shows that the name,
		// not the memory passed in, picks the storage.
		a.set(17L);
		assertEquals(17L, b.tolong());
		// The name lookup ignores case: lower, upper and mixed spellings all reach the same item.
		assertTrue(Factory.isExternal("Ext-Count"));
		// This item is not EXTERNAL, so it gets its own storage and its own initial literal. b
		// still reads 17 afterwards.
		PicX local = Factory.getVarAlphanum(Factory.getNotOptmzdMem(4), 0, 4, false, Factory.getStrLiteral("ab"), null,
				null, "EXT-COUNT", false, false);
		// A literal shorter than the item is padded on the right with spaces: "ab" in 4 bytes
		// gives "ab  ".
		assertEquals("ab  ", local.toString());
		assertEquals(17L, b.tolong());
	}

	@Test
	void byteHelpersOfTheGeneratedCode() {
		Memory m = Factory.getNotOptmzdMem(6);
		assertEquals(' ', m.get(5)); // storage starts as spaces
		Factory.spl(m, 0, 6);
		Factory.hvs(m, 1, 2);
		Factory.fl(m, 3, (byte) '0', 2);
		// High values read back as -1 because get returns a signed byte.
		assertEquals(-1, m.get(2));
		// Low values then overwrite the same two bytes with zero bytes, so the high values never
		// reach the final content.
		Factory.lvl(m, 1, 2);
		// Copies two bytes to offsets 4 and 5. Offset 3 keeps the '0' written by fl, which gives "
		// \0\0" + "0AB".
		Factory.cp(Factory.getStrLiteral("AB").getMemory(), m, 4, 2);
		assertEquals(" \0\0" + "0AB", new String(m.toByteArray(0, 6)));
		Memory ab = Factory.getStrLiteral("0AB").getMemory();
		assertEquals(0, Factory.cmp(m, 3, ab, 0, 3));
		// With a length for each side, the shorter range compares as if padded with spaces, so
		// "0AB" equals "0AB   ".
		assertEquals(0, Factory.cmp(m, 3, 3, Factory.getStrLiteral("0AB   ").getMemory(), 0, 6));
		// Bytes are compared in order, and 'B' before 'C' gives a negative result.
		assertTrue(Factory.cmp(m, 3, 3, Factory.getStrLiteral("0AC").getMemory(), 0, 3) < 0);
		// Without a length the receiver is one byte long, so only 'X' lands at offset 0.
		Factory.cp(Factory.getStrLiteral("XYZ").getMemory(), m, 0); // a one-byte receiver
		// 'Q' goes to offset 1 and offsets 2 and 3 become spaces, replacing the low values. That
		// leaves "XQ  AB".
		Factory.cp(Factory.getStrLiteral("Q").getMemory(), m, 1, 3); // padded with spaces
		assertEquals("XQ  AB", new String(m.toByteArray(0, 6)));
		// The single-byte cmp compares that byte against each byte of the range. Offsets 2 and 3
		// are spaces, so they are equal, and 'X' sorts after a space.
		assertTrue(Factory.cmp((byte) ' ', m, 2, 2) == 0 && Factory.cmp(m, 0, (byte) ' ', 1) > 0);
	}

	@Test
	void environmentAndDisplay() {
		// Trailing spaces are dropped from both the name and the value, so the shorter name finds
		// "some value".
		Factory.setEnv("FACTORY_TEST_VAR  ", "some value  ");
		assertEquals("some value", Factory.acceptFromEnv("FACTORY_TEST_VAR", false));
		// The name set by the first DISPLAY is where the second one stores its value, and the
		// later read finds it under a lower-case name.
		Factory.displayUponEnvName("FACTORY_TEST_VAR2 ", false);
		Factory.displayUponEnvValue("v2 ", false);
		assertEquals("v2", Factory.acceptFromEnv("factory_test_var2", false));
		// An unset variable reads as an empty string.
		assertEquals("", Factory.acceptFromEnv("FACTORY_TEST_UNSET", false));

		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// System.out is restored in finally, so a failing call cannot leave later tests writing
		// into the buffer.
		System.setOut(new PrintStream(buf, true));
		try {
			// Only the second call has both of its boolean flags set, and a line separator appears
			// only after it. The first call therefore leaves the line open and "CD" continues it.
			Factory.displayUponSysOut(null, 0, false, false, "AB", false);
			Factory.displayUponSysOut(null, 0, false, true, "CD", true);
		} finally {
			System.setOut(out);
		}
		assertEquals("ABCD" + System.lineSeparator(), buf.toString());
	}
}
