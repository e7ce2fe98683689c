/*
 * Checks behaviour that the lib tools depend on: dynamic OCCURS tables, STRING whose target is
 * also a source, unsigned literals compared with alphanumeric bytes, storage without VALUE, and
 * SET ENVIRONMENT names reaching Config. The last three tests compile small COBOL sources with Pcc
 * into a temporary directory, load the class through a new class loader and call it. They
 * therefore exercise compiled code as well as the runtime. Tests that read Config first install
 * fresh Properties through TestConfig, so settings from earlier tests do not leak in.
 */
package com.veltera.types;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.compiler.Errors;
import com.veltera.compiler.OptionList;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.Token;

import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.testsupport.TestConfig;

/**
 * The rules that the generated lib tools rest on: OCCURS DYNAMIC tables, STRING into its own
 * source, unsigned literals against alphanumeric items, storage without VALUE, SET ENVIRONMENT.
 */
class StatementRulesTest {

	/**
	 * An alphanumeric item sized to value, over its own memory.
	 */
	private static PicX x(String value) {
		PicX p = Factory.getVarAlphanum(Factory.getMem(value.length()), 0, value.length(), false,
				null, null, null, "X", false, false);
		p.set(value);
		return p;
	}

	@Test
	void dynamicTableGrowsAsUsedAndInitializeEmptiesIt() {
		NumericVar count = Factory.getVarInt(Factory.getMem(4), 0, 4, false, null, null, null, "CAP",
				false, 9, 0, false, false, false);
		PicX t = Factory.getVarXAnyLength(Factory.getMem(0), 0, 0, false, null, new int[] { 0 },
				new int[] { 0 }, "T", false, false);
		// setDynamic ties the occurrence count to count, which starts at 0 for an empty table.
		t.setDynamic(count, 0, false);
		assertEquals(0L, count.tolong());
		Factory.getStrLiteral("-c").moveTo(t.at(1));
		// Moving into occurrence 3 grows the table to 3, though occurrence 2 was never written.
		Factory.getStrLiteral("file").moveTo(t.at(3));
		assertEquals(3L, count.tolong());
		assertEquals("-c", t.at(1).toString());
		assertEquals("file", t.at(3).toString());
		// STRING into a new ANY LENGTH occurrence gives it what was strung
		assertFalse(t.at(4).string(new CobolVar[] { x("ab cd"), x("xy") },
				new CobolVar[] { Factory.getFigurativeSpace(), null }, new boolean[2], null, false));
		assertEquals("abxy", t.at(4).toString());
		// dynInitialize drops every occurrence and resets count to 0, so occurrence 1 then reads
		// empty.
		t.dynInitialize(null);
		assertEquals(0L, count.tolong());
		assertEquals("", t.at(1).toString());
	}

	@Test
	void stringReadsEverySourceBeforeWriting() {
		PicX s = x("hello world ");
		// s is both target and third source; "hello w" in the result shows all sources were read
		// before s was overwritten, and its 12 bytes cut the rest.
		s.string(new CobolVar[] { x("2026"), Factory.getFigurativeSpace(), s }, new CobolVar[] { null, null, null },
				new boolean[3], null, false);
		assertEquals("2026 hello w", s.toString());
		// the same in the Memory runtime
		com.veltera.types_n.PicX n = com.veltera.rts_n.Factory.getVarAlphanum(com.veltera.rts_n.Factory.getMem(12), 0,
				12, false, null, null, null, "N", false, false);
		n.set("hello world ");
		n.string(new com.veltera.types_n.CobolVar[] { com.veltera.rts_n.Factory.getStrLiteral("2026 "), n },
				new com.veltera.types_n.CobolVar[2], new boolean[2], null, false);
		assertEquals("2026 hello w", n.toString());
	}

	@Test
	void unsignedLiteralIsItsDigits() {
		// A two-digit unsigned literal 0 is two bytes long and matches the bytes "00" both in
		// Factory.cmp and in compareTo.
		NumericVar zero = Factory.getNumLiteral(0L, 2, 0, false);
		PicX status = x("00");
		assertEquals(2, zero.length());
		assertEquals(0, Factory.cmp(status.getMemory(), 0, 2, zero.getMemory(), 0, zero.length()));
		assertEquals(0, status.compareTo(zero));
		assertEquals(-1L, Factory.getNumLiteral(-1L, 1, 0, false).tolong());
	}

	@Test
	void storageWithoutValueStartsAsSpaces() {
		PicX base = Factory.getVarAlphanum(Factory.getMem(4), 0, 4, false, null, null, null, "B", false,
				false);
		assertEquals(0, base.compareTo(Factory.getFigurativeSpace()));
	}

	@Test
	void setEnvironmentSetsTheRuntimeProperty() {
		TestConfig.install(new Properties());
		// Names and values are trimmed. Config keys begin with '.': the "veltera" prefix is
		// dropped, and a name without it gains the dot.
		Factory.setEnv("veltera.file.index.cust  ", "jisam   ");
		Factory.setEnv("jdbc.url", "jdbc:x");
		assertEquals("jisam", Config.getProperty(".file.index.cust", null));
		assertEquals("jdbc:x", Config.getProperty(".jdbc.url", null));
		// A null value removes the property.
		Factory.setEnv("jdbc.url", null);
		Factory.setEnv("veltera.file.index.cust", null);
		assertEquals(null, Config.getProperty(".jdbc.url", null));
	}

	@Test
	void setEnvironmentNamesReachThePropertiesReadAndCUnsetRemovesThem() {
		TestConfig.install(new Properties());
		// The hyphenated name reaches the file prefix, so the plain name "cust" resolves under
		// that directory.
		Factory.setEnv("file-prefix", "/data/x"); // SET FILE-PREFIX
		assertEquals(com.veltera.rts.File.get(new java.io.File("/data/x", "cust").getPath()).getPath(),
				com.veltera.io.BaseFile.getFullPaths("cust", null)[0]);
		Factory.setEnv("errors_ok", "1"); // as JUTIL sets it around a probe open
		assertEquals(true, com.veltera.io.CobolIOException.isErrorsOk(false));
		// C$UNSET matches the name after trimming and regardless of case, returns 1 here, and
		// removes the setting, so errors_ok then reads as empty.
		assertEquals(1L, ((NumericVar) new com.veltera.lib.C$UNSET().call(new Object[] { " Errors-Ok " })).tolong());
		assertEquals(false, com.veltera.io.CobolIOException.isErrorsOk(false));
		assertEquals("", Factory.acceptFromEnv("errors_ok"));
	}

	/** Compiles the program name of the source lines in dir and calls it with args. */
	private static void call(Path dir, String name, Object[] args, String... lines) throws Exception {
		// Counters and keywords are reset so each compile starts from the same compiler state.
		Pcc.resetAllCounters();
		Token.restoreKeywords();
		Path src = Files.writeString(dir.resolve(name + ".cbl"), "       IDENTIFICATION DIVISION.\n       PROGRAM-ID. "
				+ name + ".\n" + String.join("\n", lines) + "\n");
		// The generated Java is compiled with the location holding Pcc on its classpath, so it can
		// see the runtime classes.
		Pcc.run(src.toString(), dir.toString(), new OptionList(new String[] { "-jo=-nowarn -cp "
				+ Path.of(Pcc.class.getProtectionDomain().getCodeSource().getLocation().toURI()) }), null, new Errors(), null, true, null);
		// The test's loader is the parent, so the generated class shares the runtime classes with
		// the test; the try block closes the loader after the call.
		try (URLClassLoader cl = new URLClassLoader(new URL[] { dir.toUri().toURL() }, StatementRulesTest.class.getClassLoader())) {
			Class<?> c = cl.loadClass(name);
			// args is cast to Object so that it is passed as the single Object[] argument and not
			// spread as varargs.
			c.getMethod("call", Object[].class).invoke(c.getDeclaredConstructor().newInstance(), (Object) args);
		}
	}

	@Test
	void anyLengthLinkageItemStoresIntoTheCallersItem(@TempDir Path dir) throws Exception {
		TestConfig.install(new Properties());
		// byRef passes js itself, so what CALLEE stores into LS shows in js.
		PicX js = Factory.getVarXAnyLength(Factory.getMem(0), 0, 0, false, null, null, null, "JS", false, false);
		call(dir, "CALLEE", new Object[] { js.byRef() }, // CALL "CALLEE" USING JS
				"       DATA DIVISION.", "       LINKAGE SECTION.", "       01 LS PIC X ANY LENGTH.",
				"       PROCEDURE DIVISION USING LS.", "       MAIN.", "           MOVE \"-Xmx1g\" TO LS.",
				"           STRING LS DELIMITED BY SPACE \" -Da=b\"", "              DELIMITED BY SIZE INTO LS.",
				"           GOBACK.");
		// LS takes the length of what is moved into it, and STRING reads LS before writing, which
		// keeps both parts.
		assertEquals("-Xmx1g -Da=b", js.toString());
	}

	@Test
	void fileHandlerClassNamedByAnItemIsTakenAtOpen(@TempDir Path dir) throws Exception {
		Properties p = new Properties();
		p.setProperty("veltera.file.prefix", dir.toString());
		TestConfig.install(p);
		// CLASS W-CLS names the file handler by the item's contents, and the MOVE before OPEN sets
		// them.
		call(dir, "CLSFILE", null, "       ENVIRONMENT DIVISION.", "       INPUT-OUTPUT SECTION.", "       FILE-CONTROL.",
				"           SELECT F ASSIGN TO \"cls.txt\" ORGANIZATION LINE SEQUENTIAL", "              CLASS W-CLS.",
				"       DATA DIVISION.", "       FILE SECTION.", "       FD F.", "       01 F-REC PIC X(10).",
				"       WORKING-STORAGE SECTION.", "       01 W-CLS PIC X(40).", "       PROCEDURE DIVISION.", "       MAIN.",
				"           MOVE \"com.veltera.io.DynamicLSeqMF_N\" TO W-CLS.",
				"           OPEN OUTPUT F. MOVE X\"41094243\" TO F-REC. WRITE F-REC.", "           CLOSE F. GOBACK.");
		assertEquals("A\0\tBC\n", Files.readString(dir.resolve("cls.txt")));
	}

	@Test
	void setEnvironmentOfAnAliasedNameReachesItsReader(@TempDir Path dir) throws Exception {
		Properties p = new Properties();
		p.setProperty("veltera.file.prefix", dir.toString());
		TestConfig.install(p);
		// The aliased name set to 0 keeps trailing spaces, so "AB" in a four-byte record is
		// written as "AB  ".
		Factory.setEnv("strip-trailing-spaces", "0"); // as COBVUDBCCFG sets it
		call(dir, "NOSTRIP", null, "       ENVIRONMENT DIVISION.", "       INPUT-OUTPUT SECTION.", "       FILE-CONTROL.",
				"           SELECT F ASSIGN TO \"ns.txt\" ORGANIZATION LINE SEQUENTIAL.", "       DATA DIVISION.",
				"       FILE SECTION.", "       FD F.", "       01 F-REC PIC X(4).", "       PROCEDURE DIVISION.", "       MAIN.",
				"           OPEN OUTPUT F. MOVE \"AB\" TO F-REC. WRITE F-REC.", "           CLOSE F. GOBACK.");
		assertEquals("AB  \n", Files.readString(dir.resolve("ns.txt")));
	}
}
