/*
 * Runs the library's command-line tools in a child JVM as "Isrun -utility NAME" and checks their
 * exit codes, their output and the files they make in the per-test temporary directory. FILL, a
 * small COBOL program compiled into dir, fills an indexed customer file that JISAMGEN, JUTIL,
 * ISMIGRATE and ISMIGRATECMD then create, describe, migrate, load and unload. Before each test,
 * config points the runtime's file prefix at dir and resets compiler state, so compile and execute
 * work on that directory alone. The utility overloads pass stdin and environment variables to the
 * child.
 */
package com.veltera.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.veltera.testsupport.Cobol.location;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.compiler.Errors;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.Token;
import com.veltera.invoke.Isrun;
import com.veltera.testsupport.Cobol;
import com.veltera.testsupport.TestConfig;

/**
 * The command-line tools of com.veltera.lib as "Isrun -utility NAME" starts them, in a child JVM
 * behind the licence fixture (they end with System.exit), on files the test makes.
 */
class UtilitiesTest {

	/**
	 * FILL writes the keys 2, 1, 3 out of order, so the unloads later show that records come back
	 * in key order. With OPEN I-O the file must already exist; tests that need the program to
	 * create it replace the open with OPEN OUTPUT. MoreUtilitiesTest also uses this field.
	 */
	static final String FILL = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. FILLCUST.",
			"       ENVIRONMENT DIVISION.",
			"       INPUT-OUTPUT SECTION.",
			"       FILE-CONTROL.",
			"           SELECT CUST ASSIGN TO \"cust\"",
			"               ORGANIZATION IS INDEXED ACCESS MODE IS DYNAMIC",
			"               RECORD KEY IS C-ID FILE STATUS IS FS.",
			"       DATA DIVISION.",
			"       FILE SECTION.",
			"       FD CUST.",
			"       01 C-REC.",
			"          05 C-ID   PIC 9(4).",
			"          05 C-NAME PIC X(16).",
			"       WORKING-STORAGE SECTION.",
			"       01 FS PIC XX.",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           OPEN I-O CUST.",
			"           DISPLAY \"OPEN \" FS UPON SYSOUT.",
			"           MOVE 2 TO C-ID. MOVE \"JONES\" TO C-NAME. WRITE C-REC.",
			"           MOVE 1 TO C-ID. MOVE \"SMITH\" TO C-NAME. WRITE C-REC.",
			"           MOVE 3 TO C-ID. MOVE \"BROWN\" TO C-NAME. WRITE C-REC.",
			"           CLOSE CUST.",
			"           STOP RUN.",
			"");

	@TempDir
	Path dir;

	/**
	 * Runs before every test because each test gets its own dir, and the file prefix must follow
	 * it.
	 */
	@BeforeEach
	void config() {
		Properties p = new Properties();
		p.setProperty("veltera.file.prefix", dir.toString());
		TestConfig.install(p);
		Pcc.resetAllCounters();
		Token.restoreKeywords();
	}

	/** Compiles a program to dir with the given options. */
	private void compile(String name, String src, String... opts) throws Exception {
		Path cbl = dir.resolve(name);
		Files.writeString(cbl, src);
		Cobol.compile(cbl.toString(), dir, new Errors(), opts);
	}

	/** Runs a compiled program as a CALL; gives what it displayed. */
	private String execute(String className) throws Exception {
		Object[] r = Cobol.call(dir, className, null);
		assertNotNull(r[1]);
		return (String) r[0];
	}

	@Test
	void jisamgenMakesAnIndexedFileThatJutilDescribesAndUnloads() throws Exception {
		String cust = dir.resolve("cust").toString();
		// The answers go to JISAMGEN's prompts one per line on stdin. 20 matches the 4 + 16 bytes
		// of C-REC, and JUTIL -info below reports the key that these answers describe.
		Object[] r = utility("n\n" + cust + "\n20\n1\n1\n4\n0\n\n", "JISAMGEN");
		assertTrue(((String) r[1]).contains("JISAM file " + cust + " created."), (String) r[1]);
		// the program's own file handler opens the file that JISAMGEN made
		compile("fillcust.cbl", FILL);
		// FILLCUST opens the file with I-O, so status 00 shows that it accepted the file JISAMGEN
		// made.
		assertEquals("OPEN 00\n", execute("FILLCUST"));

		r = utility("", "JUTIL", "-info", cust, "-x");
		assertEquals(0, r[0], (String) r[1]);
		// key 1: no duplicates, one segment of 4 bytes at offset 0
		assertTrue(((String) r[1]).contains("  1    N      1      Seg.   Offset    Size\n                      1         0       4\n")
				&& ((String) r[1]).contains("# of records:            0000000003\n")
				&& ((String) r[1]).contains("# of keys:               001\n")
				&& ((String) r[1]).contains("record size:             0000000020\n"), (String) r[1]);
		Path txt = dir.resolve("out.txt");
		r = utility("", "JUTIL", "-unloadtext", cust, txt.toString());
		assertEquals(0, r[0], (String) r[1]);
		assertTrue(((String) r[1]).contains("000000003 records unloaded"), (String) r[1]);
		// The records were written 2, 1, 3 but are unloaded in key order.
		assertEquals(List.of("0001SMITH", "0002JONES", "0003BROWN"), Files.readAllLines(txt));

		r = utility("", "JUTIL", "-info", dir.resolve("none").toString());
		// An exit status is one unsigned byte, so 255 is the -1 passed to System.exit; 253 later
		// in the file is -3 in the same way.
		assertEquals(255, r[0], (String) r[1]);
		assertTrue(((String) r[1]).contains("(!) file : missing"), (String) r[1]);
	}

	@Test
	void ismigrateCopiesEachIndexedFileOfAPatternIntoTheOutputDirectory() throws Exception {
		compile("fillcust.cbl", FILL.replace("OPEN I-O", "OPEN OUTPUT"));
		assertEquals("OPEN 00\n", execute("FILLCUST"));
		Path out = Files.createDirectory(dir.resolve("out"));
		// the index setting of the input files comes from the configuration, as its usage names it
		Map<String, String> env = Map.of("JAVA_TOOL_OPTIONS", "-Dveltera.ismigrate_input_file_index=jisam",
				"ismigrate_output_file_index", "jisam", "ismigrate_remove_extension", "dat");
		// No shell runs the child, so the pattern reaches ISMIGRATE literally.
		Object[] r = utility("", env, "ISMIGRATE", dir + "/*.dat", out.toString());
		assertEquals(0, r[0], (String) r[1]);
		assertTrue(((String) r[1]).contains("(i) Migrating cust.dat") && ((String) r[1]).contains("(i) migration OK\n")
				&& ((String) r[1]).contains("(i) 000000000000000003 read, 000000000000000003 written,"), (String) r[1]);
		// With remove_extension set to "dat", the migrated file is named cust in the output
		// directory.
		r = utility("", "JUTIL", "-unloadtext", out.resolve("cust").toString(), dir.resolve("out.txt").toString());
		assertEquals(List.of("0001SMITH", "0002JONES", "0003BROWN"), Files.readAllLines(dir.resolve("out.txt")));

		// without the index setting of the input files the migration does not start: -2
		r = utility("", Map.of(), "ISMIGRATE", dir + "/*.dat", out.toString());
		assertTrue(((String) r[1]).contains("(!) Missing parameter: input_file_index"), (String) r[1]);
	}

	@Test
	void ismigratecmdFromItsOwnStartMigratesAFileAndReportsAMissingOne() throws Exception {
		compile("fillcust.cbl", FILL.replace("OPEN I-O", "OPEN OUTPUT"));
		assertEquals("OPEN 00\n", execute("FILLCUST"));
		Path out = Files.createDirectory(dir.resolve("out"));
		Map<String, String> env = Map.of("JAVA_TOOL_OPTIONS", "-Dveltera.ismigrate_input_file_index=jisam",
				"ismigrate_output_file_index", "jisam", "ismigrate_remove_extension", "dat");
		// This time one file is named instead of a pattern.
		Object[] r = utility("", env, "ISMIGRATECMD", dir + "/cust.dat", out.toString());
		assertEquals(0, r[0], (String) r[1]);
		assertTrue(((String) r[1]).contains("(i) migration OK\n"), (String) r[1]);
		utility("", "JUTIL", "-unloadtext", out.resolve("cust").toString(), dir.resolve("out.txt").toString());
		assertEquals(List.of("0001SMITH", "0002JONES", "0003BROWN"), Files.readAllLines(dir.resolve("out.txt")));

		// the data file without its index: the open fails, the error is reported and the run ends with -3
		Files.delete(dir.resolve("cust.idx"));
		r = utility("", env, "ISMIGRATECMD", dir + "/cust.dat", out.toString());
		assertEquals(253, r[0], (String) r[1]);
		assertTrue(((String) r[1]).contains("(!) Error opening input file"), (String) r[1]);
	}

	@Test
	void jutilLoadsAnIndexedFileChecksAndRebuildsIt() throws Exception {
		String cust = dir.resolve("cust").toString();
		utility("n\n" + cust + "\n20\n1\n1\n4\n0\n\n", "JISAMGEN");
		// The text lines are given out of key order, and the indexed file accepts them as new
		// records.
		Path txt = Files.writeString(dir.resolve("in.txt"), "0002JONES\n0001SMITH\n");
		Object[] r = utility("", "JUTIL", "-loadtext", cust, txt.toString());
		assertEquals(0, r[0], (String) r[1]);
		assertTrue(((String) r[1]).contains("000000002 new records added."), (String) r[1]);
		// a binary sequential file of records of the file's size
		Path bin = Files.writeString(dir.resolve("in.bin"), "0003BROWN           ");
		r = utility("", "JUTIL", "-load", cust, bin.toString());
		assertEquals(0, r[0], (String) r[1]);
		assertTrue(((String) r[1]).contains("000000001 new records added."), (String) r[1]);
		r = utility("", "JUTIL", "-check", cust);
		assertEquals(0, r[0], (String) r[1]);
		// The count of 3 is the 2 loaded from text plus the 1 loaded from the binary file.
		assertTrue(((String) r[1]).contains("JCheck: " + cust + ": 3 records, 0 deleted (0)"), (String) r[1]);
		r = utility("", "JUTIL", "-rebuild", cust, "-f");
		assertEquals(0, r[0], (String) r[1]);
		assertTrue(((String) r[1]).contains("JCheck: " + cust + ": rebuilt, 3 records (0)\nOperation completed."),
				(String) r[1]);
	}

	@Test
	void xml2wrkWritesTheCopyOfAnXmlFileInBatchMode() throws Exception {
		Path xml = Files.writeString(dir.resolve("inv.xml"),
				"<invoice id=\"7\"><item><code>C</code></item><item><code>D</code></item></invoice>");
		Path wrk = dir.resolve("inv.wrk");
		Object[] r = utility("", "XML2WRK", xml.toString(), wrk.toString());
		assertEquals(0, r[0], (String) r[1]);
		assertTrue(((String) r[1]).contains(wrk + " -> OK"), (String) r[1]);
		String copy = Files.readString(wrk);
		assertTrue(copy.contains("01 invoice identified by \"invoice\" namespace \"\".\n"
				+ "   03 attr-id identified by \"id\" is attribute pic x any length.\n"
				+ "   03 item identified by \"item\" namespace \"\" occurs dynamic capacity item-count.\n"
				+ "      05 code identified by \"code\" namespace \"\".\n"
				+ "          07 code-data pic x any length.\n"), copy);
	}

	/**
	 * Uses an empty environment.
	 */
	private Object[] utility(String stdin, String... args) throws Exception {
		return utility(stdin, Map.of(), args);
	}

	/** Isrun -utility NAME args in a child JVM, with stdin and environment; gives its exit code and output. */
	private Object[] utility(String stdin, Map<String, String> env, String... args) throws Exception {
		List<String> a = new ArrayList<>(List.of(Isrun.class.getName(), "-utility"));
		a.addAll(Arrays.asList(args));
		return Cobol.child(dir, location(TestConfig.class) + File.pathSeparator + location(Isrun.class) + File.pathSeparator
				+ location(org.jdom.Document.class) + File.pathSeparator + System.getProperty("java.class.path"), env, stdin,
				List.of("-Djava.awt.headless=true"), a);
	}
}
