/*
 * Compiles small COBOL programs at test time, runs them through the Cobol test helper and compares
 * the exact text each displays UPON SYSOUT with a fixed string. Most tests go through
 * bothRuntimes, which calls runWith twice: once with no compiler options into directory b, and
 * once with "-cp" and "-xms" into directory m. The same source must therefore print the same text
 * in the byte[] runtime and in the Memory runtime. The two whole-library programs use run instead,
 * which compiles straight into the temp directory and feeds that directory on stdin. Shared state
 * lives in TestConfig and VelteraSystem: config resets it before each test, and tests that
 * register a client info, printer list or GUI factory remove it in a finally block.
 */
package com.veltera.lib;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.compiler.Errors;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.Token;
import com.veltera.gui.AppFactory;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.client.AppFactoryImpl;
import com.veltera.gui.client.WD2ClientInfo;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.print.LocalSpoolPrinter;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.testsupport.Cobol;
import com.veltera.testsupport.TestConfig;

/**
 * A compiled program CALLs a routine of each portable family by its COBOL name, in the byte[]
 * runtime (com.veltera.lib) and in the Memory runtime (com.veltera.lib_n, which falls back to
 * com.veltera.lib for the byte-stream file routines), with the error paths the routines check.
 */
class LibraryFamiliesTest {

	/**
	 * Later steps depend on earlier ones. a.bin is created and written before it is reopened and
	 * read, and b.bin is probed while still absent. C$COPY then produces b.bin, which is measured,
	 * deleted and measured again. The line "      *HEX" is only a COBOL comment, so the byte[] run
	 * skips it, while memoryRuntimeCallsEachFamily swaps it for an ASCII2HEX call; changing its
	 * text would make that replace find nothing. CBL_AND works in place on its second item: 0F F0
	 * AND 3C 3C gives 0C 30, the value the IF checks.
	 */
	static final String PROGRAM = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. LIBFAM.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       01 DATE-ENV EXTERNAL.",
			"          05 EDBI-MIN-DATE PIC X(8).",
			"          05 EDBI-MAX-DATE PIC X(8).",
			"          05 EDBI-INV-DATE PIC X(8).",
			"          05 FILLER        PIC X(10).",
			"       01 W-DIR    PIC X(200).",
			"       01 W-SRC    PIC X(256).",
			"       01 W-DST    PIC X(256).",
			"       01 W-RC     PIC -(5)9.",
			"       01 W-INFO.",
			"          05 W-SIZE PIC X(8) COMP-X.",
			"          05 FILLER PIC X(8).",
			"       01 W-N      PIC 9(4).",
			"       01 W-VAL    PIC X(10).",
			"       01 W-BITS   PIC X(2) VALUE X\"0FF0\".",
			"       01 W-MASK   PIC X(2) VALUE X\"3C3C\".",
			"       01 W-HEX    PIC X(4).",
			"       01 W-ACC    PIC X COMP-X.",
			"       01 W-DENY   PIC X COMP-X VALUE 0.",
			"       01 W-DEV    PIC X COMP-X VALUE 0.",
			"       01 W-HANDLE PIC X(4) COMP-X.",
			"       01 W-OFFSET PIC X(8) COMP-X VALUE 0.",
			"       01 W-COUNT  PIC X(4) COMP-X VALUE 5.",
			"       01 W-FLAGS  PIC X COMP-X VALUE 0.",
			"       01 W-BUF    PIC X(5).",
			"       01 W-DB     PIC X(8).",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           ACCEPT W-DIR FROM SYSIN.",
			"           STRING W-DIR DELIMITED BY SPACE \"/a.bin\" DELIMITED BY SIZE",
			"              INTO W-SRC.",
			"           STRING W-DIR DELIMITED BY SPACE \"/b.bin\" DELIMITED BY SIZE",
			"              INTO W-DST.",
			"      * CBL_ byte-stream files",
			"           MOVE 2 TO W-ACC.",
			"           CALL \"CBL_CREATE_FILE\" USING W-SRC W-ACC W-DENY W-DEV",
			"              W-HANDLE.",
			"           MOVE \"HELLO\" TO W-BUF.",
			"           CALL \"CBL_WRITE_FILE\" USING W-HANDLE W-OFFSET W-COUNT",
			"              W-FLAGS W-BUF.",
			"           CALL \"CBL_CLOSE_FILE\" USING W-HANDLE.",
			"           MOVE 1 TO W-ACC.",
			"           CALL \"CBL_OPEN_FILE\" USING W-SRC W-ACC W-DENY W-DEV",
			"              W-HANDLE.",
			"           MOVE SPACES TO W-BUF.",
			"           CALL \"CBL_READ_FILE\" USING W-HANDLE W-OFFSET W-COUNT",
			"              W-FLAGS W-BUF.",
			"           MOVE RETURN-CODE TO W-RC.",
			"           DISPLAY \"READ \" W-RC \" \" W-BUF UPON SYSOUT.",
			"           CALL \"CBL_CLOSE_FILE\" USING W-HANDLE W-HANDLE.",
			"           MOVE RETURN-CODE TO W-RC.",
			"           DISPLAY \"CLOSE2 \" W-RC UPON SYSOUT.",
			"           CALL \"CBL_CLOSE_FILE\" USING W-HANDLE.",
			"           CALL \"CBL_OPEN_FILE\" USING W-DST W-ACC W-DENY W-DEV",
			"              W-HANDLE.",
			"           MOVE RETURN-CODE TO W-RC.",
			"           DISPLAY \"MISSING \" W-RC UPON SYSOUT.",
			"      * C$ files",
			"           CALL \"C$COPY\" USING W-SRC W-DST \"S\".",
			"           MOVE RETURN-CODE TO W-RC.",
			"           DISPLAY \"COPY \" W-RC UPON SYSOUT.",
			"           CALL \"C$FILEINFO\" USING W-DST W-INFO.",
			"           MOVE RETURN-CODE TO W-RC.",
			"           MOVE W-SIZE TO W-N.",
			"           DISPLAY \"INFO \" W-RC \" \" W-N UPON SYSOUT.",
			"           CALL \"C$DELETE\" USING W-DST.",
			"           CALL \"C$FILEINFO\" USING W-DST W-INFO.",
			"           MOVE RETURN-CODE TO W-RC.",
			"           DISPLAY \"GONE \" W-RC UPON SYSOUT.",
			"           CALL \"C$COPY\" USING W-SRC.",
			"           MOVE RETURN-CODE TO W-RC.",
			"           DISPLAY \"ONEARG \" W-RC UPON SYSOUT.",
			"      * environment",
			"           CALL \"C$SETENV\" USING \"LIBFAM_VAR\" \"abc\".",
			"           CALL \"C$GETENV\" USING \"LIBFAM_VAR\" W-VAL.",
			"           DISPLAY \"ENV \" W-VAL UPON SYSOUT.",
			"           CALL \"C$GETENV\" USING \"LIBFAM_NONE\" W-VAL.",
			"           MOVE RETURN-CODE TO W-RC.",
			"           DISPLAY \"NOENV \" W-RC UPON SYSOUT.",
			"      * bit operations",
			"           CALL \"CBL_AND\" USING W-MASK W-BITS.",
			"           IF W-BITS = X\"0C30\" DISPLAY \"AND OK\" UPON SYSOUT.",
			"      *HEX",
			"      * date conversion for the database",
			"           MOVE \"00010101\" TO EDBI-MIN-DATE.",
			"           MOVE \"99991231\" TO EDBI-MAX-DATE.",
			"           MOVE \"00010102\" TO EDBI-INV-DATE.",
			"           CALL \"EDBI-DT8DCBDB\" USING \"25122023\" W-DB.",
			"           DISPLAY \"DATE \" W-DB UPON SYSOUT.",
			"           CALL \"EDBI-DT8DCBDB\" USING \"31022023\" W-DB.",
			"           DISPLAY \"BADDATE \" W-DB UPON SYSOUT.",
			"      * a native library loaded by CALL, then unloaded",
			"           CALL \"libc.so.6\".",
			"           CALL \"C$UNLOAD_NATIVE\" USING \"libc.so.6\".",
			"           MOVE RETURN-CODE TO W-RC.",
			"           DISPLAY \"UNLOAD \" W-RC UPON SYSOUT.",
			"           CALL \"C$UNLOAD_NATIVE\" USING \"libc.so.6\".",
			"           MOVE RETURN-CODE TO W-RC.",
			"           DISPLAY \"UNLOAD \" W-RC UPON SYSOUT.",
			"           STOP RUN.",
			"");

	/**
	 * Holds the output common to both runtimes, up to where the Memory run inserts its HEX line.
	 * W-RC is PIC -(5)9, six characters with a floating minus. Zero therefore prints as five
	 * spaces then 0, so "READ " + "     0" + " HELLO" gives the first line, and -1 prints as "
	 * -1". W-N is PIC 9(4), so the size 5 taken from W-SIZE prints as 0005. W-VAL is PIC X(10), so
	 * "abc" keeps seven trailing spaces.
	 */
	static final String EXPECTED = "READ      0 HELLO\nCLOSE2  14592\nMISSING  14605\nCOPY      0\nINFO      0 0005\n"
			+ "GONE      1\nONEARG      3\nENV abc       \nNOENV     -1\nAND OK\n";

	/**
	 * JUnit gives each test a fresh directory. Every source, class file, jar and data file of the
	 * test goes under it, and the programs build their file names from it.
	 */
	@TempDir
	Path dir;

	/**
	 * Runs before each test so that compiler counters, the keyword table and the runtime
	 * configuration left by an earlier test cannot change how this test's sources compile or run.
	 */
	@BeforeEach
	void config() {
		// Installs an empty property set; runWith and some tests install their own afterwards.
		TestConfig.install(new Properties());
		Pcc.resetAllCounters();
		Token.restoreKeywords();
	}

	/** Compiles the program to dir and runs it as a CALL with the directory on stdin. */
	private String run(String src, String... opts) throws Exception {
		// Every call of run overwrites the same source name, so the memory variant replaces the
		// plain one in place.
		Path cbl = dir.resolve("libfam.cbl");
		Files.writeString(cbl, src);
		// Compiles into dir itself, the same directory Cobol.call searches for LIBFAM.
		Cobol.compile(cbl.toString(), dir, new Errors(), opts);
		// The directory plus a newline is what ACCEPT W-DIR FROM SYSIN reads. The STRING
		// statements cut it at its first space and append /a.bin and /b.bin, so the temp path must
		// hold no space.
		Object[] r = Cobol.call(dir, "LIBFAM", dir + "\n");
		// The call must also produce a second result; only element 0, the displayed text, is
		// returned.
		assertNotNull(r[1]);
		return (String) r[0];
	}

	@Test
	void byteArrayRuntimeCallsEachFamily() throws Exception {
		// The byte[] run appends the date and unload lines straight after EXPECTED. 25122023 comes
		// back as 20231225, day-month-year turned into year-month-day. The impossible 31 February
		// comes back as 00010102, the value the program moved into EDBI-INV-DATE. The first unload
		// of libc.so.6 returns 0, and the second, of a library already unloaded, returns 1.
		assertEquals(EXPECTED + "DATE 20231225\nBADDATE 00010102\nUNLOAD      0\nUNLOAD      1\n", run(PROGRAM));
		// The file CBL_WRITE_FILE produced holds exactly the five bytes of W-BUF written at offset
		// 0, and nothing after them.
		assertEquals("HELLO", Files.readString(dir.resolve("a.bin")));
	}

	@Test
	void memoryRuntimeCallsEachFamily() throws Exception {
		// Puts the ASCII2HEX call where the marker comment was. By then W-BITS holds 0C 30 from
		// CBL_AND, so the expected hex text is 0C30.
		String src = PROGRAM.replace("      *HEX", String.join("\n",
				"           CALL \"ASCII2HEX\" USING W-BITS W-HEX.",
				"           DISPLAY \"HEX \" W-HEX UPON SYSOUT."));
		// The HEX line sits between EXPECTED and the date lines because the marker comes just
		// before the date section of the program.
		assertEquals(EXPECTED + "HEX 0C30\nDATE 20231225\nBADDATE 00010102\nUNLOAD      0\nUNLOAD      1\n", run(src, "-cp", "-xms"));
	}

	/** The first program, compiled with opts as are the programs it calls, called; what it displayed. */
	private String runWith(String[] opts, String... srcs) throws Exception {
		// Each runtime gets its own output directory, so the b and m class files of same-named
		// programs compiled in one test stay apart.
		Path out = Files.createDirectories(dir.resolve(opts.length == 0 ? "b" : "m"));
		Properties p = new Properties();
		// Points the runtime at out, where CALL finds the other programs compiled below. It is
		// also the value ACCEPT FROM ENVIRONMENT "code_prefix" yields in DSCAN, whose scans find
		// its own files there.
		p.setProperty("veltera.code_prefix", out.toString());
		TestConfig.install(p);
		VelteraSystem.set(AppFactory.class, new AppFactoryImpl(null, false, null, null)); // as the program's main
		for (String src : srcs) {
			// Resetting the counters before each source makes every program compile as if it were
			// the first, whatever was compiled before it.
			Pcc.resetAllCounters();
			// Each source is saved under its PROGRAM-ID, the name by which the other programs CALL
			// it.
			Path cbl = Files.writeString(out.resolve(id(src) + ".cbl"), src);
			Cobol.compile(cbl.toString(), out, new Errors(), opts);
		}
		// Only the first source is called, with no stdin. The others run only when it CALLs them,
		// and element 0 is what was displayed along the way.
		return (String) Cobol.call(out, id(srcs[0]), null)[0];
	}

	private static String id(String src) {
		// "PROGRAM-ID. " is 12 characters, so i lands on the first character of the name. For
		// "PROGRAM-ID. PSIZE." the name runs to the next period, and id returns PSIZE. A source
		// without that text would give indexOf -1 and i 11, so every source here carries it.
		int i = src.indexOf("PROGRAM-ID. ") + 12;
		return src.substring(i, src.indexOf('.', i));
	}

	/** Both runtimes display expected. */
	private void bothRuntimes(String expected, String... srcs) throws Exception {
		// With no options, the programs compile for the byte[] runtime into b.
		assertEquals(expected, runWith(new String[0], srcs));
		// With "-cp" and "-xms", the programs compile for the Memory runtime into m, and the
		// output must match the first run character for character.
		assertEquals(expected, runWith(new String[] { "-cp", "-xms" }, srcs));
	}

	private static String cobol(String... lines) {
		// The trailing newline ends the last source line as well; the sources are plain
		// newline-joined fixed-format lines.
		return String.join("\n", lines) + "\n";
	}

	@Test
	void routinesThatAskForTheParameterSizeGetAnItemOfTheirRuntime() throws Exception {
		// ASCII2OCTAL reads "AB" as the 16-bit number 0x4142, which is 16706, or 40502 in octal,
		// shown in the 8-digit W-O as 00040502; OCTAL2ASCII turns it back into AB. C$CENTURY is
		// compared with the current year divided by 100. In PSIZESUB, C$PARAMSIZE 2 gives 8, the
		// size of the second linkage item L-O, PIC 9(8), in both runtimes.
		bothRuntimes("OCT 00040502\nASC AB\nCEN " + LocalDate.now().getYear() / 100 + "\nSIZE 0008\n", cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. PSIZE.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-A   PIC XX VALUE \"AB\".",
				"       01 W-O   PIC 9(8).",
				"       01 W-A2  PIC XX.",
				"       01 W-C   PIC 99.",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           CALL \"ASCII2OCTAL\" USING W-A W-O.",
				"           DISPLAY \"OCT \" W-O UPON SYSOUT.",
				"           CALL \"OCTAL2ASCII\" USING W-A2 W-O.",
				"           DISPLAY \"ASC \" W-A2 UPON SYSOUT.",
				"           CALL \"C$CENTURY\" USING W-C.",
				"           DISPLAY \"CEN \" W-C UPON SYSOUT.",
				"           CALL \"PSIZESUB\" USING W-A W-O.",
				"           STOP RUN."), cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. PSIZESUB.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-N   PIC 9(4).",
				"       LINKAGE SECTION.",
				"       01 L-A   PIC XX.",
				"       01 L-O   PIC 9(8).",
				"       PROCEDURE DIVISION USING L-A L-O.",
				"       MAIN.",
				"           CALL \"C$PARAMSIZE\" USING 2 GIVING W-N.",
				"           DISPLAY \"SIZE \" W-N UPON SYSOUT.",
				"           GOBACK."));
	}

	@Test
	void routinesOnlyTheByteArrayLibraryHasChangeTheCallersItemsAndGiveItsValue() throws Exception {
		// On "/tmp/dir/report.txt" the split gives the directory at offset 1 for 9 characters
		// ("/tmp/dir/") and the base at 10 for 6 ("report"). The extension follows at 17 for 3
		// ("txt"), after the period at 16, and the total is 19, the name without its padding. The
		// failed open gives the same code as MISSING in the library program. CALLEE, reached
		// through MIDDLE, gets 1, and MIDDLE fills its 10-byte field padded with spaces, replacing
		// the X's.
		bothRuntimes("SPLIT 000000000 DEV 0001/0009 BASE 0010/0006 EXT 0017/0003 TOTAL 0019\n"
				+ "OPEN 000014605\nCALLEDBY 000000001 [MIDDLE    ]\n", cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. CALLER.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-BLK.",
				"          05 W-PLEN  PIC 9(4) COMP-X VALUE 24.",
				"          05 W-F1    PIC X COMP-X VALUE 0.",
				"          05 W-F2    PIC X COMP-X.",
				"          05 W-DOFF  PIC 9(4) COMP-X.",
				"          05 W-DLEN  PIC 9(4) COMP-X.",
				"          05 W-BOFF  PIC 9(4) COMP-X.",
				"          05 W-BLEN  PIC 9(4) COMP-X.",
				"          05 W-EOFF  PIC 9(4) COMP-X.",
				"          05 W-ELEN  PIC 9(4) COMP-X.",
				"          05 W-TLEN  PIC 9(4) COMP-X.",
				"          05 W-SLEN  PIC 9(4) COMP-X VALUE 30.",
				"          05 FILLER  PIC X(4).",
				"       01 W-NAME  PIC X(30) VALUE \"/tmp/dir/report.txt\".",
				"       01 W-RC    PIC S9(9) COMP-5.",
				"       01 W-D     PIC 9(4) OCCURS 7.",
				"       01 W-ACC   PIC X COMP-X VALUE 1.",
				"       01 W-DENY  PIC X COMP-X VALUE 0.",
				"       01 W-HANDLE PIC X(4) COMP-X.",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           CALL \"CBL_SPLIT_FILENAME\" USING W-BLK W-NAME",
				"              RETURNING W-RC.",
				"           MOVE W-DOFF TO W-D(1). MOVE W-DLEN TO W-D(2).",
				"           MOVE W-BOFF TO W-D(3). MOVE W-BLEN TO W-D(4).",
				"           MOVE W-EOFF TO W-D(5). MOVE W-ELEN TO W-D(6).",
				"           MOVE W-TLEN TO W-D(7).",
				"           DISPLAY \"SPLIT \" W-RC \" DEV \" W-D(1) \"/\" W-D(2)",
				"              \" BASE \" W-D(3) \"/\" W-D(4) \" EXT \" W-D(5) \"/\"",
				"              W-D(6) \" TOTAL \" W-D(7) UPON SYSOUT.",
				"           CALL \"CBL_OPEN_FILE\" USING \"/nonexistent-dir/none.dat\"",
				"              W-ACC W-DENY W-DENY W-HANDLE GIVING W-RC.",
				"           DISPLAY \"OPEN \" W-RC UPON SYSOUT.",
				"           CALL \"MIDDLE\".",
				"           STOP RUN."), cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. MIDDLE.",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           CALL \"CALLEE\".",
				"           GOBACK."), cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. CALLEE.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-RC    PIC S9(9) COMP-5.",
				"       01 W-WHO   PIC X(10) VALUE ALL \"X\".",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           CALL \"C$CALLEDBY\" USING W-WHO GIVING W-RC.",
				"           DISPLAY \"CALLEDBY \" W-RC \" [\" W-WHO \"]\" UPON SYSOUT.",
				"           GOBACK."));
	}

	/**
	 * JOIN takes "/tmp", "abc" and "txt" to the lengths in the block (4, 3 and 3), giving
	 * "/tmp/abc.txt" in the 30-byte W-JOINED. With W-PLEN 10, the block covers W-PLEN, W-F1, W-F2,
	 * W-DOFF, W-DLEN and W-BOFF (2+1+1+2+2+2 bytes). W-ELEN, at byte 15, therefore keeps the 99
	 * moved into it. The first scan puts DSCAN.class, eleven characters, into W-NAME, so the
	 * second scan, of DSCAN.cbl, is the one that checks the longer-to-shorter case.
	 */
	@Test
	void caseFileNameAndDirectoryRoutinesWriteWhatTheCallerAsksFor() throws Exception {
		// leading spaces stay, a length-terminated join keeps whole parts, an empty extension adds no
		// dot, a short block is not written past its length, and a shorter name replaces a longer one whole
		bothRuntimes("UP [  AB CD ]\nLOW [  ab cd ]\nJOIN 000000000 [/tmp/abc.txt                  ]\n"
				+ "NOEXT [/tmp/abc                      ]\nSPLIT 0099\n"
				+ "SCAN [DSCAN.cbl           ]\n", cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. DSCAN.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-TXT   PIC X(8) VALUE \"  ab cd\".",
				"       01 W-N     PIC 9(4) COMP-X VALUE 7.",
				"       01 W-DIR   PIC X(200).",
				"       01 W-PAT.",
				"          05 W-PATLEN PIC X(2) COMP-N VALUE 128.",
				"          05 W-PATC   PIC X(128).",
				"       01 W-H     PIC 9(9) BINARY.",
				"       01 W-ENTRY.",
				"          05 FILLER   PIC X(29).",
				"          05 W-MAXLEN PIC X(2) COMP-N VALUE 20.",
				"          05 W-NAME   PIC X(20).",
				"       01 W-BLK.",
				"          05 W-PLEN  PIC 9(4) COMP-X VALUE 24.",
				"          05 W-F1    PIC X COMP-X VALUE 0.",
				"          05 W-F2    PIC X COMP-X VALUE 4.",
				"          05 W-DOFF  PIC 9(4) COMP-X VALUE 1.",
				"          05 W-DLEN  PIC 9(4) COMP-X VALUE 4.",
				"          05 W-BOFF  PIC 9(4) COMP-X VALUE 1.",
				"          05 W-BLEN  PIC 9(4) COMP-X VALUE 3.",
				"          05 W-EOFF  PIC 9(4) COMP-X VALUE 1.",
				"          05 W-ELEN  PIC 9(4) COMP-X VALUE 3.",
				"          05 W-TLEN  PIC 9(4) COMP-X.",
				"          05 W-SLEN  PIC 9(4) COMP-X VALUE 30.",
				"          05 W-JLEN  PIC 9(4) COMP-X VALUE 30.",
				"          05 FILLER  PIC X(2).",
				"       01 W-JOINED PIC X(30).",
				"       01 W-RC     PIC S9(9) COMP-5.",
				"       01 W-D      PIC 9(4).",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           CALL \"CBL_TOUPPER\" USING W-TXT BY VALUE W-N.",
				"           DISPLAY \"UP [\" W-TXT \"]\" UPON SYSOUT.",
				"           CALL \"CBL_TOLOWER\" USING W-TXT BY VALUE W-N.",
				"           DISPLAY \"LOW [\" W-TXT \"]\" UPON SYSOUT.",
				"           CALL \"CBL_JOIN_FILENAME\" USING W-BLK W-JOINED \"/tmp\"",
				"              \"abc\" \"txt\" RETURNING W-RC.",
				"           DISPLAY \"JOIN \" W-RC \" [\" W-JOINED \"]\" UPON SYSOUT.",
				"           MOVE 0 TO W-ELEN.",
				"           CALL \"CBL_JOIN_FILENAME\" USING W-BLK W-JOINED \"/tmp\"",
				"              \"abc\" \"txt\".",
				"           DISPLAY \"NOEXT [\" W-JOINED \"]\" UPON SYSOUT.",
				"           MOVE 10 TO W-PLEN. MOVE 99 TO W-ELEN.",
				"           CALL \"CBL_SPLIT_FILENAME\" USING W-BLK W-JOINED.",
				"           MOVE W-ELEN TO W-D.",
				"           DISPLAY \"SPLIT \" W-D UPON SYSOUT.",
				"           ACCEPT W-DIR FROM ENVIRONMENT \"code_prefix\".",
				"           STRING W-DIR DELIMITED BY SPACE \"/DSCAN.class\"",
				"              DELIMITED BY SIZE INTO W-PATC.",
				"           CALL \"CBL_DIR_SCAN_START\" USING W-H W-PAT 7 0.",
				"           CALL \"CBL_DIR_SCAN_READ\" USING W-H W-ENTRY.",
				"           CALL \"CBL_DIR_SCAN_END\" USING W-H.",
				"           MOVE SPACES TO W-PATC.",
				"           STRING W-DIR DELIMITED BY SPACE \"/DSCAN.cbl\"",
				"              DELIMITED BY SIZE INTO W-PATC.",
				"           CALL \"CBL_DIR_SCAN_START\" USING W-H W-PAT 7 0.",
				"           CALL \"CBL_DIR_SCAN_READ\" USING W-H W-ENTRY.",
				"           CALL \"CBL_DIR_SCAN_END\" USING W-H.",
				"           DISPLAY \"SCAN [\" W-NAME \"]\" UPON SYSOUT.",
				"           STOP RUN."));
	}

	/**
	 * Runs only in the Memory runtime.
	 */
	@Test
	void aMemoryRuntimeProgramThatARoutineOnlyTheByteArrayLibraryHasStartsGetsItsArguments() throws Exception {
		// C$ASYNCRUN starts ASUB4 under handle H with W-TXT as its argument. WAIT FOR H holds the
		// caller until ASUB4 is done, which fixes the order of the two expected lines.
		assertEquals("ASUB4 ran with [first ]\ncaller goes on\n", runWith(new String[] { "-cp", "-xms" }, cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. ACALL4.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 H      USAGE HANDLE.",
				"       01 W-TXT  PIC X(6) VALUE \"first\".",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           CALL \"C$ASYNCRUN\" USING H \"ASUB4\" W-TXT.",
				"           WAIT FOR H.",
				"           DISPLAY \"caller goes on\" UPON SYSOUT.",
				"           STOP RUN."), cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. ASUB4.",
				"       DATA DIVISION.",
				"       LINKAGE SECTION.",
				"       01 L-TXT  PIC X(6).",
				"       PROCEDURE DIVISION USING L-TXT.",
				"       MAIN.",
				"           DISPLAY \"ASUB4 ran with [\" L-TXT \"]\" UPON SYSOUT.",
				"           GOBACK.")));
	}

	@Test
	void aByteArrayProgramGetsTheChangesAndTheNumberOfAMemoryRuntimeProgram() throws Exception {
		// GSUB is compiled by hand for the Memory runtime into b. runWith then compiles GCALL for
		// the byte[] runtime into the same directory, so a byte[] caller finds a Memory-runtime
		// callee.
		Path b = Files.createDirectories(dir.resolve("b"));
		Files.writeString(b.resolve("GSUB.cbl"), cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. GSUB.",
				"       DATA DIVISION.",
				"       LINKAGE SECTION.",
				"       01 L-TXT  PIC X(6).",
				"       PROCEDURE DIVISION USING L-TXT.",
				"       MAIN.",
				"           MOVE \"second\" TO L-TXT.",
				"           MOVE 42 TO RETURN-CODE.",
				"           GOBACK."));
		Cobol.compile(b.resolve("GSUB.cbl").toString(), b, new Errors(), "-cp", "-xms");
		// GSUB's MOVE into its linkage item reaches the caller's W-TXT, and its RETURN-CODE of 42
		// lands in W-R through GIVING, shown as 0042.
		assertEquals("[second] 0042\n", runWith(new String[0], cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. GCALL.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-TXT  PIC X(6) VALUE \"first\".",
				"       01 W-R    PIC 9(4).",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           CALL \"GSUB\" USING W-TXT GIVING W-R.",
				"           DISPLAY \"[\" W-TXT \"] \" W-R UPON SYSOUT.",
				"           STOP RUN.")));
	}

	@Test
	void argumentTypesAreTheCodesOfEachItemClass() throws Exception {
		// Gives one code per argument in USING order, from the signed numeric with decimals
		// through N(3). ARGSSUB declares a single linkage item yet asks C$DARG about all 13
		// arguments, so the descriptions come from the call and not from its own LINKAGE. W-TYPES
		// holds thirteen 3-byte slots, each a space then two digits, which is why every code
		// follows a space.
		bothRuntimes("TYPES 03 16 22 17 01 04 09 11 12 13 00 20 24\n", cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. ARGS.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 A-NUM   PIC S9(5)V99.",
				"       01 A-X     PIC X(5).",
				"       01 A-GRP.",
				"          05 A-G1 PIC X(2).",
				"          05 A-G2 PIC 9(2).",
				"       01 A-JUST  PIC X(5) JUSTIFIED RIGHT.",
				"       01 A-U     PIC 9(3).",
				"       01 A-LS    PIC S9(3) SIGN LEADING SEPARATE.",
				"       01 A-P     PIC S9(5) COMP-3.",
				"       01 A-B     PIC S9(4) COMP.",
				"       01 A-CX    PIC X(2) COMP-X.",
				"       01 A-C5    PIC S9(4) COMP-5.",
				"       01 A-NE    PIC ZZ9.99.",
				"       01 A-AE    PIC XXBXX.",
				"       01 A-N     PIC N(3).",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           MOVE \"AB\" TO A-G1.",
				"           CALL \"ARGSSUB\" USING A-NUM A-X A-GRP A-JUST A-U A-LS",
				"              A-P A-B A-CX A-C5 A-NE A-AE A-N.",
				"           STOP RUN."), cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. ARGSSUB.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-I     PIC 99.",
				"       01 W-DESC.",
				"          05 W-TYPE  PIC X(2) COMP-X.",
				"          05 FILLER  PIC X(8).",
				"       01 W-TYPES.",
				"          05 FILLER  OCCURS 13.",
				"             10 FILLER PIC X.",
				"             10 W-T    PIC 99.",
				"       LINKAGE SECTION.",
				"       01 L-1 PIC X.",
				"       PROCEDURE DIVISION USING L-1.",
				"       MAIN.",
				"           MOVE SPACES TO W-TYPES.",
				"           PERFORM VARYING W-I FROM 1 BY 1 UNTIL W-I > 13",
				"              CALL \"C$DARG\" USING W-I W-DESC",
				"              MOVE W-TYPE TO W-T(W-I)",
				"           END-PERFORM.",
				"           DISPLAY \"TYPES\" W-TYPES UPON SYSOUT.",
				"           GOBACK."));
	}

	@Test
	void aNumericItemReachesARoutineOnlyTheByteArrayLibraryHasAndTakesItsValue() throws Exception {
		// EDBI-DT4YDBCB turns each yyyymmdd text into four digits. 20240315 gives 2403 and
		// 19991231 gives 9912: the last two digits of the year followed by the month.
		bothRuntimes("YEARS 2403 9912\n", cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. DT4Y.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-N   PIC 9(4).",
				"       01 W-M   PIC 9(4).",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           CALL \"EDBI-DT4YDBCB\" USING \"20240315\" W-N.",
				"           CALL \"EDBI-DT4YDBCB\" USING \"19991231\" W-M.",
				"           DISPLAY \"YEARS \" W-N \" \" W-M UPON SYSOUT.",
				"           STOP RUN."));
	}

	@Test
	void aRoutineLinkingItsOwnItemOverABinaryArgumentWritesItsBytes() throws Exception {
		// The window opens with 25 lines and size 70. Both the 1-byte COMP-X pair and the 2-byte
		// COMP-5 pair read back 25 and 70, so the routine fills each item at its own width.
		bothRuntimes("25 x 70 0025 x 0070\n", cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. SCRSZ.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 R     PIC X COMP-X VALUE 0.",
				"       01 C     PIC X COMP-X VALUE 0.",
				"       01 R5    PIC 9(4) COMP-5 VALUE 0.",
				"       01 C5    PIC 9(4) COMP-5 VALUE 0.",
				"       01 W-R   PIC 99.",
				"       01 W-C   PIC 99.",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           DISPLAY STANDARD GRAPHICAL WINDOW LINES 25 SIZE 70.",
				"           CALL \"CBL_GET_SCR_SIZE\" USING R C.",
				"           CALL \"CBL_GET_SCR_SIZE\" USING R5 C5.",
				"           MOVE R TO W-R. MOVE C TO W-C.",
				"           DISPLAY W-R \" x \" W-C \" \" R5 \" x \" C5 UPON SYSOUT.",
				"           STOP RUN."));
	}

	@Test
	void aCallWithoutUsingReturnsAsTheRoutineSays() throws Exception {
		// Both items start at 7, so the zeros show that C$TOUPPER and C$TOLOWER, called with no
		// USING, still set their GIVING item.
		bothRuntimes("RC 000000000 000000000\n", cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. NOUSING.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-U   PIC S9(9) VALUE 7.",
				"       01 W-L   PIC S9(9) VALUE 7.",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           CALL \"C$TOUPPER\" GIVING W-U.",
				"           CALL \"C$TOLOWER\" GIVING W-L.",
				"           DISPLAY \"RC \" W-U \" \" W-L UPON SYSOUT.",
				"           STOP RUN."));
	}

	@Test
	void anOctalItemShorterThanTheRoutinesIsRefusedBySizeCheck() throws Exception {
		// W-O here is PIC 9(6), shorter than the 9(8) of the PSIZE test. Both calls still give 0,
		// but W-O keeps 123456 and W-A keeps ZZ, so neither routine wrote into its target.
		bothRuntimes("RC 0000 0000 123456 ZZ\n", cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. OCT6.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-A   PIC XX VALUE \"ZZ\".",
				"       01 W-O   PIC 9(6) VALUE 123456.",
				"       01 W-R1  PIC 9(4).",
				"       01 W-R2  PIC 9(4).",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           CALL \"ASCII2OCTAL\" USING W-A W-O GIVING W-R1.",
				"           CALL \"OCTAL2ASCII\" USING W-A W-O GIVING W-R2.",
				"           DISPLAY \"RC \" W-R1 \" \" W-R2 \" \" W-O \" \" W-A UPON SYSOUT.",
				"           STOP RUN."));
	}

	@Test
	void userInfoKeepsAValueForAThreadAndStoresNothingForTheDefaultOutsideASession() throws Exception {
		// The first call stores hello-user for thread 7, and the second, with no thread, offers
		// "other" for the default and still returns 0. The third call reads thread 7 back into the
		// cleared W-VAL. Getting hello-user and not "other" shows that the default call stored
		// nothing. The second call's result goes to W-R(3), shown after DEF.
		bothRuntimes("SET 0 DEF 0 GET 0 [hello-user]\n", cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. UINFO.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-VAL PIC X(10) VALUE \"hello-user\".",
				"       01 W-TH  PIC 9(9) VALUE 7.",
				"       01 W-R   PIC 9 OCCURS 3.",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           CALL \"A$USERINFO\" USING 1 W-VAL W-TH GIVING W-R(1).",
				"           MOVE \"other\" TO W-VAL.",
				"           CALL \"A$USERINFO\" USING 1 W-VAL GIVING W-R(3).",
				"           MOVE SPACES TO W-VAL.",
				"           CALL \"A$USERINFO\" USING 2 W-VAL W-TH GIVING W-R(2).",
				"           DISPLAY \"SET \" W-R(1) \" DEF \" W-R(3) \" GET \" W-R(2)",
				"              \" [\" W-VAL \"]\" UPON SYSOUT.",
				"           STOP RUN."));
	}

	@Test
	void codesetConvertsTextToEbcdicAndBack() throws Exception {
		// Code 3 and then code 2 on the same 10-byte item must bring back the original text,
		// trailing space included.
		bothRuntimes("[HELLO 123 ]\n", cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. CSET.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-TXT  PIC X(10) VALUE \"HELLO 123\".",
				"       01 W-LEN  PIC 9(4).",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           CALL \"C$CODESET\" USING 3 W-LEN W-TXT.",
				"           CALL \"C$CODESET\" USING 2 W-LEN W-TXT.",
				"           DISPLAY \"[\" W-TXT \"]\" UPON SYSOUT.",
				"           STOP RUN."));
	}

	@Test
	void cJavaFindsAMethodNamedInAPaddedFieldAndRefusesAnIndexPastTheArray() throws Exception {
		bothRuntimes("ABS  0000 0042\nSET -0012\n", cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. CJAV.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-CLASS PIC X(30) VALUE \"java.lang.Math\".",
				"       01 W-METH  PIC X(30) VALUE \"abs\".",
				"       01 W-SIG   PIC X(10) VALUE \"(I)I\".",
				"       01 W-N     PIC S9(4) VALUE -42.",
				"       01 W-R     PIC 9(4).",
				"       01 W-RC    PIC -9(4).",
				"       01 H       USAGE HANDLE.",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           CALL \"C$JAVA\" USING 10 W-CLASS W-METH W-SIG W-N W-R",
				"              GIVING W-RC.",
				"           DISPLAY \"ABS \" W-RC \" \" W-R UPON SYSOUT.",
				"           CALL \"C$JAVA\" USING 11 305 2 GIVING H.",
				"           CALL \"C$JAVA\" USING 13 H 3 W-N GIVING W-RC.",
				"           DISPLAY \"SET \" W-RC UPON SYSOUT.",
				"           STOP RUN."));
	}

	@Test
	void envmapRestoresEachSavedEnvironmentInTurn() throws Exception {
		// Runs only in the Memory runtime. Each C$ENVMAP 1 saves PATH as it stands, first "one"
		// and then "two". Each C$ENVMAP 0 brings back the latest save not yet used, so after "six"
		// is set the reads give "two" and then "one".
		assertEquals("ENV two ENV one\n", runWith(new String[] { "-cp", "-xms" }, cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. ENVM.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-VAL  PIC X(3) OCCURS 2.",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           CALL \"C$SETENV\" USING \"PATH\" \"one\".",
				"           CALL \"C$ENVMAP\" USING 1.",
				"           CALL \"C$SETENV\" USING \"PATH\" \"two\".",
				"           CALL \"C$ENVMAP\" USING 1.",
				"           CALL \"C$SETENV\" USING \"PATH\" \"six\".",
				"           CALL \"C$ENVMAP\" USING 0.",
				"           CALL \"C$GETENV\" USING \"PATH\" W-VAL(1).",
				"           CALL \"C$ENVMAP\" USING 0.",
				"           CALL \"C$GETENV\" USING \"PATH\" W-VAL(2).",
				"           DISPLAY \"ENV \" W-VAL(1) \" ENV \" W-VAL(2) UPON SYSOUT.",
				"           STOP RUN.")));
	}

	@Test
	void socketPeekAtALineLeavesItsEndForTheNextReadAndAServerHandleIsNoSocket() throws Exception {
		// The same program runs once per runtime, each time with a newly chosen port.
		for (String[] opts : new String[][] { {}, { "-cp", "-xms" } }) {
			int port;
			// Binding to port 0 lets the system pick a free port; closing the socket releases that
			// number for the program's own listener.
			try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
				port = free.getLocalPort();
			}
			// The client sends AB, LF, CD, LF in 6 bytes. Reading with length -10 and then with 10
			// both give 2 with AB in W-IN, so the first read only looked at the line. The third
			// read, with 500 added, gets CD. Op 6 on the listening handle HS returns -1. The final
			// op 4 calls take the accepted and client handles first and the listener last.
			assertEquals("LINE  00002  00002 AB        \nLINE  00002 CD         BADF -00001\n", runWith(opts, cobol(
					"       IDENTIFICATION DIVISION.",
					"       PROGRAM-ID. SOCK.",
					"       DATA DIVISION.",
					"       WORKING-STORAGE SECTION.",
					"       01 W-PORT  PIC 9(5) VALUE " + port + ".",
					"       01 HS      PIC S9(9).",
					"       01 HC      PIC S9(9).",
					"       01 HA      PIC S9(9).",
					"       01 W-OUT   PIC X(6).",
					"       01 W-IN    PIC X(10).",
					"       01 W-RC    PIC -9(5) OCCURS 4.",
					"       PROCEDURE DIVISION.",
					"       MAIN.",
					"           CALL \"C$SOCKET\" USING 1 W-PORT GIVING HS.",
					"           CALL \"C$SOCKET\" USING 3 W-PORT \"localhost\" GIVING HC.",
					"           CALL \"C$SOCKET\" USING 2 HS GIVING HA.",
					"           STRING \"AB\" X\"0A\" \"CD\" X\"0A\" DELIMITED BY SIZE INTO W-OUT.",
					"           CALL \"C$SOCKET\" USING 5 HC W-OUT 6.",
					"           CALL \"C$SOCKET\" USING 14 HA W-IN -10 GIVING W-RC(1).",
					"           CALL \"C$SOCKET\" USING 14 HA W-IN 10 GIVING W-RC(2).",
					"           DISPLAY \"LINE \" W-RC(1) \" \" W-RC(2) \" \" W-IN UPON SYSOUT.",
					"           CALL \"C$SOCKET\" USING 14 HA W-IN 10 500 GIVING W-RC(3).",
					"           CALL \"C$SOCKET\" USING 6 HS W-IN 5 GIVING W-RC(4).",
					"           DISPLAY \"LINE \" W-RC(3) \" \" W-IN \" BADF \" W-RC(4) UPON SYSOUT.",
					"           CALL \"C$SOCKET\" USING 4 HA. CALL \"C$SOCKET\" USING 4 HC.",
					"           CALL \"C$SOCKET\" USING 4 HS.",
					"           STOP RUN.")));
		}
	}

	@Test
	void fileAttributesReachAFileNamedInAPaddedField() throws Exception {
		// Writes a one-byte file whose path goes into the 200-byte W-NAME, so the routines have to
		// trim the padding to find it.
		Path f = Files.writeString(dir.resolve("attrs.txt"), "x");
		// The expected digits are W-RWXH 1100 followed by W-TIME 1000000000000 in 18 digits. What
		// was set is therefore read back after W-ATTRS was zeroed. The last set, with time 1, is
		// not checked.
		bothRuntimes("ATTRS 1100000001000000000000\n", cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. FATR.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-NAME  PIC X(200) VALUE",
				"           \"" + f + "\".",
				"       01 W-ATTRS.",
				"          05 W-RWXH PIC 9(4) VALUE 1100.",
				"          05 W-TIME PIC 9(18) VALUE 1000000000000.",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           CALL \"C$SET_FILE_ATTRS\" USING W-NAME W-ATTRS.",
				"           MOVE ZERO TO W-ATTRS.",
				"           CALL \"C$GET_FILE_ATTRS\" USING W-NAME W-ATTRS.",
				"           DISPLAY \"ATTRS \" W-ATTRS UPON SYSOUT.",
				"           MOVE 1 TO W-TIME.",
				"           CALL \"C$SET_FILE_ATTRS\" USING W-NAME W-ATTRS.",
				"           STOP RUN."));
	}

	@Test
	void xmlSetsDataOnAnEmptyElementFromAPaddedFieldUnderItsCap() throws Exception {
		// Element b is added under the root parsed from W-XML and then given W-VAL with a cap of
		// 10. Reading it back gives name b and data hi, each padded to 10, and both calls return
		// 1.
		bothRuntimes("DATA  1 1 b         hi        \n", cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. XMLS.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-XML   PIC X(30) VALUE \"<r><a>x</a></r>\".",
				"       01 H-ROOT  USAGE HANDLE.",
				"       01 H-B     USAGE HANDLE.",
				"       01 W-VAL   PIC X(20) VALUE \"hi\".",
				"       01 W-NAME  PIC X(10).",
				"       01 W-DATA  PIC X(10).",
				"       01 W-RC    PIC -9 OCCURS 2.",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           CALL \"C$XML\" USING 11 W-XML GIVING H-ROOT.",
				"           CALL \"C$XML\" USING 27 H-ROOT \"b\" GIVING H-B.",
				"           CALL \"C$XML\" USING 25 H-B W-VAL 10 GIVING W-RC(1).",
				"           CALL \"C$XML\" USING 6 H-B W-NAME W-DATA GIVING W-RC(2).",
				"           DISPLAY \"DATA \" W-RC(1) W-RC(2) \" \" W-NAME W-DATA UPON SYSOUT.",
				"           STOP RUN."));
	}

	@Test
	void aDeletedProcessingInstructionOfAParsedFileIsNotWritten() throws Exception {
		// Besides the XML declaration, the file carries one processing instruction, <?st a?>,
		// which the program deletes.
		Path f = Files.writeString(dir.resolve("pi.xml"), "<?xml version=\"1.0\"?>\n<?st a?>\n<r><b/></r>\n");
		// Deleting processing instruction 1 of the document returns 1, and the text written to
		// W-OUT holds no "<?st".
		bothRuntimes("PI  1 0\n", cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. XPI.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-FILE  PIC X(200) VALUE",
				"           \"" + f + "\".",
				"       01 H-ROOT  USAGE HANDLE.",
				"       01 H-DOC   USAGE HANDLE.",
				"       01 W-OUT   PIC X(200).",
				"       01 W-N     PIC 9.",
				"       01 W-RC    PIC -9.",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           CALL \"C$XML\" USING 1 W-FILE GIVING H-ROOT.",
				"           CALL \"C$XML\" USING 5 H-ROOT GIVING H-DOC.",
				"           CALL \"C$XML\" USING 38 H-DOC 1 GIVING W-RC.",
				"           CALL \"C$XML\" USING 48 H-DOC W-OUT.",
				"           INSPECT W-OUT TALLYING W-N FOR ALL \"<?st\".",
				"           DISPLAY \"PI \" W-RC \" \" W-N UPON SYSOUT.",
				"           STOP RUN."));
	}

	@Test
	void deletingTheCommentOfAnElementKeepsTheElement() throws Exception {
		// Deleting the comment through handle H-A returns 1. The written text still has one "<a>"
		// and no "<!--", and the two tallies display run together as 10.
		bothRuntimes("COMMENT  1 10\n", cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. XCM.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-XML   PIC X(40) VALUE \"<r><!--c--><a>x</a><b/></r>\".",
				"       01 H-ROOT  USAGE HANDLE.",
				"       01 H-A     USAGE HANDLE.",
				"       01 W-OUT   PIC X(200).",
				"       01 W-N     PIC 9 OCCURS 2.",
				"       01 W-RC    PIC -9.",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           CALL \"C$XML\" USING 11 W-XML GIVING H-ROOT.",
				"           CALL \"C$XML\" USING 3 H-ROOT GIVING H-A.",
				"           CALL \"C$XML\" USING 34 H-A GIVING W-RC.",
				"           CALL \"C$XML\" USING 48 H-ROOT W-OUT.",
				"           INSPECT W-OUT TALLYING W-N(1) FOR ALL \"<a>\"",
				"                                  W-N(2) FOR ALL \"<!--\".",
				"           DISPLAY \"COMMENT \" W-RC \" \" W-N(1) W-N(2) UPON SYSOUT.",
				"           STOP RUN."));
	}

	@Test
	void aCommandThatPrintsMoreThanAPipeHoldsEnds() {
		// The command writes 300000 bytes. The 60-second limit turns a run that never ends into a
		// failure instead of a stuck build.
		assertTimeoutPreemptively(Duration.ofSeconds(60), () -> bothRuntimes("SYS 0\n", cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. BIGOUT.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-R PIC 9.",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           CALL \"SYSTEM\" USING \"head -c 300000 /dev/zero\" GIVING W-R.",
				"           DISPLAY \"SYS \" W-R UPON SYSOUT.",
				"           STOP RUN.")));
	}

	/** Each command reads its input, then prints more than a pipe holds, then adds a line to a file. */
	@Test
	void commandsThatReadTheirInputAndPrintMoreThanAPipeHoldsEndWhetherWaitedForOrNot() throws Exception {
		// cat reads stdin to its end, then 300000 bytes go to stdout, and only if head succeeds
		// does a line get appended to the script's own path plus ".done". Each finished command
		// therefore adds exactly one line.
		Path sh = Files.writeString(dir.resolve("big.sh"), "cat >/dev/null; head -c 300000 /dev/zero && echo >>$0.done\n");
		// The programs run the script path itself as the command, so it needs the execute bit.
		sh.toFile().setExecutable(true);
		// C$RUN and IS$SYSTEM with 0 wait for their command. IS$SYSTEM with 1 returns at once, and
		// its command can still be running after the program stops.
		assertTimeoutPreemptively(Duration.ofSeconds(60), () -> bothRuntimes("RUN 0 NOWAIT 0 WAIT 0\n", cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. NOWAIT.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-CMD PIC X(200) VALUE",
				"              \"" + sh + "\".",
				"       01 W-R PIC 9.",
				"       01 W-N PIC 9.",
				"       01 W-W PIC 9.",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           CALL \"C$RUN\" USING W-CMD GIVING W-R.",
				"           CALL \"IS$SYSTEM\" USING W-CMD 1 GIVING W-N.",
				"           CALL \"IS$SYSTEM\" USING W-CMD 0 GIVING W-W.",
				"           DISPLAY \"RUN \" W-R \" NOWAIT \" W-N \" WAIT \" W-W UPON SYSOUT.",
				"           STOP RUN.")));
		// Three commands per run across two runtimes make six lines in all; an unwaited command
		// may still be writing when bothRuntimes returns.
		Path done = dir.resolve("big.sh.done");
		// Polls up to 300 times at 100 ms, about 30 seconds, before the count is checked.
		for (int i = 0; i < 300 && Files.readAllLines(done).size() < 6; i++)
			Thread.sleep(100);
		// Six lines means every command, waited for or not, read its input and finished its
		// output.
		assertEquals(6, Files.readAllLines(done).size());
	}

	@Test
	void enablingAndDisablingThePrintDialogSucceed() throws Exception {
		// W-R is set to 7 before each call, so each 0 shows that the call itself wrote the result.
		bothRuntimes("EN 0\nDIS 0\n", cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. NODLG.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-R PIC 9 VALUE 7.",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           CALL \"P$ENABLEDIALOG\" GIVING W-R.",
				"           DISPLAY \"EN \" W-R UPON SYSOUT.",
				"           MOVE 7 TO W-R.",
				"           CALL \"P$DISABLEDIALOG\" GIVING W-R.",
				"           DISPLAY \"DIS \" W-R UPON SYSOUT.",
				"           STOP RUN."));
	}

	@Test
	void theMenuBarOpsWithoutAWindowGiveZero() throws Exception {
		// W-H and W-R start at 7; both ops, called with no window open, write 0 over them.
		bothRuntimes("H 000000000 R 000000000\n", cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. NOWMENU.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-H PIC S9(9) COMP-4 VALUE 7.",
				"       01 W-R PIC S9(9) COMP-4 VALUE 7.",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           CALL \"W$MENU\" USING 11 GIVING W-H.",
				"           CALL \"W$MENU\" USING 17 GIVING W-R.",
				"           DISPLAY \"H \" W-H \" R \" W-R UPON SYSOUT.",
				"           STOP RUN."));
	}

	@Test
	void aMenuOpThatSucceedsGivesOneWhateverTheCallBeforeGave() throws Exception {
		// Op 1 creates a menu and op 3 adds an item with 100, giving 1. A second op 3 with only 0
		// gives 0. Op 5 with 100 then gives 1, so a success does not keep the failure of the call
		// before it.
		bothRuntimes("ADD 000000001 BAD 000000000 DEL 000000001\n", cobol(
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. WMENUOK.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-H PIC S9(9) COMP-4.",
				"       01 W-A PIC S9(9) COMP-4.",
				"       01 W-B PIC S9(9) COMP-4.",
				"       01 W-D PIC S9(9) COMP-4.",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           CALL \"W$MENU\" USING 1 GIVING W-H.",
				"           CALL \"W$MENU\" USING 3 W-H 0 0 \"&File\" 100 GIVING W-A.",
				"           CALL \"W$MENU\" USING 3 0 GIVING W-B.",
				"           CALL \"W$MENU\" USING 5 W-H 100 GIVING W-D.",
				"           DISPLAY \"ADD \" W-A \" BAD \" W-B \" DEL \" W-D UPON SYSOUT.",
				"           STOP RUN."));
	}

	@Test
	void theBrowserTypeAskedForTakesItsVariableSoTheNextPairIsRead() throws Exception {
		// Registers client info with the agent and browser values that the routine reads. It is
		// removed in finally so later tests run without it.
		VelteraSystem.set(WD2ClientInfo.class, new WD2ClientInfo("agent", "browser"));
		try {
			// Asking for type 3 into W-TYPE uses up that pair, so pair 2 then fills W-NAME with
			// "browser"; the call as a whole gives -1.
			bothRuntimes("INFO -00001 [browser   ]\n", cobol(
					"       IDENTIFICATION DIVISION.",
					"       PROGRAM-ID. CINFO.",
					"       DATA DIVISION.",
					"       WORKING-STORAGE SECTION.",
					"       01 W-TYPE PIC X(10).",
					"       01 W-NAME PIC X(10).",
					"       01 W-R    PIC S9(5).",
					"       PROCEDURE DIVISION.",
					"       MAIN.",
					"           CALL \"WD2$CLIENT_INFO\" USING 3 W-TYPE 2 W-NAME GIVING W-R.",
					"           DISPLAY \"INFO \" W-R \" [\" W-NAME \"]\" UPON SYSOUT.",
					"           STOP RUN."));
		} finally {
			VelteraSystem.remove(WD2ClientInfo.class);
		}
	}

	/**
	 * On a printer whose printable area is 200 x 287 mm at 5 mm from the edges, at 300 dpi, the top margin is set
	 * and the physical width is given in pixels, as the resolution and the offset are.
	 */
	@Test
	void printerRoutinesSetTheTopMarginAndGiveThePhysicalSizeInPixels() throws Exception {
		TestConfig.install(new Properties());
		VelteraSystem.set(AppFactory.class, new AppFactoryImpl(null, false, null, null));
		SpoolPrinterList list = new SpoolPrinterList();
		list.setServerSide(true);
		// Stands in a printer with fixed capabilities, so the program's results depend on these
		// numbers and not on a real printer.
		list.setCurrentSpoolPrinter(new LocalSpoolPrinter(0, true, null) {
			@Override
			public int[] getCurrPrinterCapabilities() {
				return new int[] { 200, 287, 5, 5, 300, 300, 0 };
			}
		});
		// Registered so that the program's print routines find this list; it is removed in
		// finally.
		VelteraSystem.set(SpoolPrinterList.class, list);
		try {
			// HS is the printable width in mm, 200. At 300 dpi, 200 mm is 200 / 25.4 × 300 ≈
			// 2362.2, which gives the 2362 expected for both HR and PW. The 5 mm offset is 5 /
			// 25.4 × 300 ≈ 59.06, which gives 59. P$SETTOPMARGIN returns 1.
			bothRuntimes("TOP 1\nHS 000200 HR 002362 PW 002362 OX 000059\n", cobol(
					"       IDENTIFICATION DIVISION.",
					"       PROGRAM-ID. PCAPS.",
					"       DATA DIVISION.",
					"       WORKING-STORAGE SECTION.",
					"       01 W-R  PIC 9 VALUE 7.",
					"       01 W-HS PIC 9(6).",
					"       01 W-HR PIC 9(6).",
					"       01 W-PW PIC 9(6).",
					"       01 W-OX PIC 9(6).",
					"       PROCEDURE DIVISION.",
					"       MAIN.",
					"           CALL \"P$SETTOPMARGIN\" USING 1 \"I\" GIVING W-R.",
					"           DISPLAY \"TOP \" W-R UPON SYSOUT.",
					"           CALL \"P$GETDEVICECAPABILITIES\" USING",
					"               \"HORIZONTAL SIZE\" W-HS \"HORIZONTAL RESOLUTION\" W-HR",
					"               \"PHYSICAL WIDTH\" W-PW \"PHYSICAL OFFSET X\" W-OX.",
					"           DISPLAY \"HS \" W-HS \" HR \" W-HR \" PW \" W-PW \" OX \" W-OX",
					"               UPON SYSOUT.",
					"           STOP RUN."));
		} finally {
			VelteraSystem.remove(SpoolPrinterList.class);
		}
	}

	/** A sound packed in a jar with the program that plays it reaches the player whole. */
	@Test
	void aSoundPackedWithTheProgramIsPlayedWhole() throws Exception {
		// 300000 bytes from a seeded Random, so any dropped or reordered chunk makes the arrays
		// differ.
		byte[] sound = new byte[300000];
		new Random(1).nextBytes(sound);
		List<byte[]> played = new ArrayList<>();
		// The proxy answers playSound by recording its byte array and returning true, and throws
		// on any other method, so the run fails if the routine calls anything else. ArrayList.add
		// always returns true, so the condition in effect only checks the method name.
		GuiFactory gf = (GuiFactory) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { GuiFactory.class }, (p, m, a) -> {
					if (m.getName().equals("playSound") && played.add((byte[]) a[0]))
						return true;
					throw new UnsupportedOperationException(m.getName());
				});
		// Each runtime gets its own directory and jar. The proxy and its list are shared, and each
		// pass takes out the sound it added.
		for (String[] opts : new String[][] { {}, { "-cp", "-xms" } }) {
			Path out = Files.createDirectories(dir.resolve(opts.length == 0 ? "b" : "m"));
			Path jar = out.resolve("psnd.jar");
			// Both class files and ding.wav go into one jar; ding.wav exists nowhere else, so the
			// sound can only come from inside it.
			try (JarOutputStream j = new JarOutputStream(Files.newOutputStream(jar))) {
				for (String[] prg : new String[][] { { "PSND", "           CALL \"PSNDSUB\"." },
						{ "PSNDSUB", "           CALL \"WIN$PLAYSOUND\" USING \"ding.wav\" GIVING W-R." } }) {
					// Counters are reset so each of the two programs compiles as if it were the
					// first.
					Pcc.resetAllCounters();
					Cobol.compile(Files.writeString(out.resolve(prg[0] + ".cbl"), cobol(
							"       IDENTIFICATION DIVISION.",
							"       PROGRAM-ID. " + prg[0] + ".",
							"       DATA DIVISION.",
							"       WORKING-STORAGE SECTION.",
							"       01 W-R PIC 9 VALUE 7.",
							"       PROCEDURE DIVISION.",
							"       MAIN.",
							prg[1],
							"           DISPLAY \"PLAY \" W-R UPON SYSOUT.",
							"           GOBACK.")).toString(), out, new Errors(), opts);
					// Only the compiled class goes into the jar; the source stays in out.
					j.putNextEntry(new JarEntry(prg[0] + ".class"));
					j.write(Files.readAllBytes(out.resolve(prg[0] + ".class")));
				}
				j.putNextEntry(new JarEntry("ding.wav"));
				j.write(sound);
			}
			Properties p = new Properties();
			// code_prefix is the jar itself, so both programs and the sound are looked up inside
			// it.
			p.setProperty("veltera.code_prefix", jar.toString());
			TestConfig.install(p);
			VelteraSystem.set(GuiFactory.class, gf);
			try {
				// PSNDSUB prints first, with the 1 that WIN$PLAYSOUND gave. PSND then prints its
				// own W-R, untouched at 7.
				assertEquals("PLAY 1\nPLAY 7\n", Cobol.call(jar, "PSND", null)[0]);
			} finally {
				VelteraSystem.remove(GuiFactory.class);
			}
			// The bytes that reached playSound must equal the whole 300000-byte sound; remove(0)
			// also empties the list for the next pass.
			assertArrayEquals(sound, played.remove(0));
		}
	}
}
