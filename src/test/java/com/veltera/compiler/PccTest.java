/*
 * Writes COBOL sources into a temporary directory that is new for each test, compiles them through
 * Pcc, then runs the generated classes and compares what they display, what they write to files or
 * what Java they generate with expected text. Before each test the configuration is replaced and
 * the Pcc counters and keyword table are reset; failure() resets them again after an expected
 * failed compile, so a later compile in the same test starts from the same state. Most sources are
 * PROGRAM or BAD edited with String.replace. The tests that loop over a name with an added N
 * compile the second copy with -cp and expect the same output from both runtimes.
 */
package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.rts.StopRunException;
import com.veltera.testsupport.Cobol;
import com.veltera.testsupport.TestConfig;

/** The compiler's jobs through Pcc, as CompilerImpl and the command line start them. */
class PccTest {

	/**
	 * Traced: ACCEPT pads the input into PIC X(10); C$TOUPPER turns "world" into WORLD; the loop
	 * adds 1+2+3 = 6 to W-COUNT, so SIX is shown; W-TOTAL becomes 6 * 2.5 = 15.00, and the edit
	 * picture ZZZ9.99 makes it "  15.00".
	 */
	static final String PROGRAM = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. PROG.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       01 W-NAME      PIC X(10) VALUE \"world\".",
			"       01 W-IN        PIC X(10).",
			"       01 W-COUNT     PIC 9(4) COMP VALUE 0.",
			"       01 W-TOTAL     PIC S9(7)V99 COMP-3 VALUE 0.",
			"       01 W-IDX       PIC 99.",
			"       01 W-EDIT      PIC ZZZ9.99.",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           ACCEPT W-IN FROM SYSIN.",
			"           DISPLAY \"READ \" W-IN UPON SYSOUT.",
			"           CALL \"C$TOUPPER\" USING W-NAME.",
			"           DISPLAY \"HELLO \" W-NAME UPON SYSOUT.",
			"           PERFORM VARYING W-IDX FROM 1 BY 1 UNTIL W-IDX > 3",
			"              ADD W-IDX TO W-COUNT",
			"           END-PERFORM.",
			"           COMPUTE W-TOTAL = W-COUNT * 2.5.",
			"           MOVE W-TOTAL TO W-EDIT.",
			"           IF W-COUNT = 6",
			"              DISPLAY \"SIX\" UPON SYSOUT",
			"           ELSE",
			"              DISPLAY \"NOT SIX\" UPON SYSOUT",
			"           END-IF.",
			"           EVALUATE TRUE",
			"              WHEN W-TOTAL > 100 DISPLAY \"BIG\" UPON SYSOUT",
			"              WHEN OTHER DISPLAY \"TOTAL \" W-EDIT UPON SYSOUT",
			"           END-EVALUATE.",
			"           STOP RUN.",
			"");

	static final String BAD = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. BAD.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       01 W-A PIC 9(4).",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           MOVE 1 W-A.",
			"           STOP RUN.",
			"");

	/**
	 * W-COUNT belongs to the object, so repeated greet calls on one instance keep raising it:
	 * 0001, then 0002.
	 */
	static final String CLASS = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       CLASS-ID. Greeter AS \"Greeter\".",
			"       IDENTIFICATION DIVISION.",
			"       OBJECT.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       01 W-COUNT PIC 9(4) VALUE 0.",
			"       PROCEDURE DIVISION.",
			"       IDENTIFICATION DIVISION.",
			"       METHOD-ID. greet AS \"greet\".",
			"       DATA DIVISION.",
			"       LINKAGE SECTION.",
			"       01 L-NAME PIC X(5).",
			"       PROCEDURE DIVISION USING L-NAME.",
			"       MAIN.",
			"           ADD 1 TO W-COUNT.",
			"           DISPLAY \"HI \" L-NAME W-COUNT UPON SYSOUT.",
			"           GOBACK.",
			"       END METHOD.",
			"       END OBJECT.",
			"       END CLASS Greeter.",
			"");

	/**
	 * Expected statuses, traced: the second write of C-ID 2 gives 22; after the DELETE, the read
	 * of key 1 gives 23; a read past the two SEQ records gives 10; opening REL after CLOSE WITH
	 * LOCK gives 38; opening the absent none.dat gives 35. The descending SORT puts CCCC, which
	 * replaced AAAA, ahead of BBBB.
	 */
	static final String FILES = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. FILEPROG.",
			"       ENVIRONMENT DIVISION.",
			"       INPUT-OUTPUT SECTION.",
			"       FILE-CONTROL.",
			"           SELECT CUST ASSIGN TO \"cust\"",
			"               ORGANIZATION IS INDEXED ACCESS MODE IS DYNAMIC",
			"               RECORD KEY IS C-ID",
			"               ALTERNATE RECORD KEY IS C-NAME WITH DUPLICATES",
			"               FILE STATUS IS FS.",
			"           SELECT LOG-FILE ASSIGN TO \"log.txt\"",
			"               ORGANIZATION IS LINE SEQUENTIAL FILE STATUS IS FS.",
			"           SELECT SEQ ASSIGN TO \"seq.dat\"",
			"               ORGANIZATION IS SEQUENTIAL FILE STATUS IS FS.",
			"           SELECT REL ASSIGN TO \"rel.dat\"",
			"               ORGANIZATION IS RELATIVE ACCESS MODE IS DYNAMIC",
			"               RELATIVE KEY IS R-KEY FILE STATUS IS FS.",
			"           SELECT SRT ASSIGN TO \"srt.tmp\".",
			"           SELECT SORTED ASSIGN TO \"sorted.dat\"",
			"               ORGANIZATION IS SEQUENTIAL FILE STATUS IS FS.",
			"           SELECT MISSING ASSIGN TO \"none.dat\"",
			"               ORGANIZATION IS SEQUENTIAL FILE STATUS IS FS.",
			"       DATA DIVISION.",
			"       FILE SECTION.",
			"       FD CUST.",
			"       01 C-REC.",
			"          05 C-ID   PIC 9(4).",
			"          05 C-NAME PIC X(8).",
			"       FD LOG-FILE.",
			"       01 L-REC PIC X(12).",
			"       FD SEQ.",
			"       01 S-REC PIC X(4).",
			"       FD REL.",
			"       01 R-REC PIC X(4).",
			"       SD SRT.",
			"       01 T-REC PIC X(4).",
			"       FD SORTED.",
			"       01 O-REC PIC X(4).",
			"       FD MISSING.",
			"       01 M-REC PIC X(4).",
			"       WORKING-STORAGE SECTION.",
			"       01 FS PIC XX.",
			"       01 R-KEY PIC 9(4).",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           OPEN OUTPUT CUST.",
			"           MOVE 1 TO C-ID. MOVE \"SMITH\" TO C-NAME. WRITE C-REC.",
			"           MOVE 2 TO C-ID. MOVE \"JONES\" TO C-NAME. WRITE C-REC.",
			"           MOVE 3 TO C-ID. MOVE \"SMITH\" TO C-NAME. WRITE C-REC.",
			"           MOVE 2 TO C-ID. WRITE C-REC.",
			"           DISPLAY \"DUP \" FS UPON SYSOUT.",
			"           CLOSE CUST.",
			"           OPEN I-O CUST.",
			"           MOVE \"SMITH\" TO C-NAME.",
			"           START CUST KEY = C-NAME.",
			"           READ CUST NEXT.",
			"           DISPLAY \"NEXT \" C-ID UPON SYSOUT.",
			"           READ CUST NEXT.",
			"           DISPLAY \"NEXT \" C-ID UPON SYSOUT.",
			"           MOVE 2 TO C-ID. READ CUST KEY IS C-ID.",
			"           MOVE \"BROWN\" TO C-NAME. REWRITE C-REC.",
			"           MOVE 1 TO C-ID. DELETE CUST.",
			"           MOVE 1 TO C-ID. READ CUST KEY IS C-ID",
			"              INVALID KEY DISPLAY \"GONE \" FS UPON SYSOUT",
			"           END-READ.",
			"           MOVE 2 TO C-ID. READ CUST KEY IS C-ID.",
			"           DISPLAY \"NAME \" C-NAME UPON SYSOUT.",
			"           CLOSE CUST.",
			"           OPEN OUTPUT LOG-FILE.",
			"           MOVE \"LINE ONE\" TO L-REC. WRITE L-REC.",
			"           CLOSE LOG-FILE.",
			"           OPEN INPUT LOG-FILE.",
			"           READ LOG-FILE AT END DISPLAY \"EMPTY\" UPON SYSOUT END-READ.",
			"           DISPLAY \"LINE \" L-REC UPON SYSOUT.",
			"           CLOSE LOG-FILE.",
			"           OPEN OUTPUT SEQ.",
			"           MOVE \"AAAA\" TO S-REC. WRITE S-REC.",
			"           MOVE \"BBBB\" TO S-REC. WRITE S-REC.",
			"           CLOSE SEQ. OPEN I-O SEQ.",
			"           READ SEQ. MOVE \"CCCC\" TO S-REC. REWRITE S-REC.",
			"           CLOSE SEQ. OPEN INPUT SEQ.",
			"           READ SEQ. READ SEQ.",
			"           DISPLAY \"SEQ \" S-REC UPON SYSOUT.",
			"           READ SEQ AT END DISPLAY \"END \" FS UPON SYSOUT END-READ.",
			"           CLOSE SEQ.",
			"           SORT SRT ON DESCENDING KEY T-REC",
			"               USING SEQ GIVING SORTED.",
			"           OPEN INPUT SORTED. READ SORTED.",
			"           DISPLAY \"SORTED \" O-REC UPON SYSOUT.",
			"           CLOSE SORTED.",
			"           OPEN OUTPUT REL.",
			"           MOVE 3 TO R-KEY. MOVE \"R3\" TO R-REC. WRITE R-REC.",
			"           MOVE 5 TO R-KEY. MOVE \"R5\" TO R-REC. WRITE R-REC.",
			"           CLOSE REL. OPEN I-O REL.",
			"           MOVE 3 TO R-KEY. DELETE REL.",
			"           MOVE 1 TO R-KEY. START REL KEY >= R-KEY.",
			"           READ REL NEXT.",
			"           DISPLAY \"REL \" R-KEY R-REC UPON SYSOUT.",
			"           CLOSE REL WITH LOCK. OPEN INPUT REL.",
			"           DISPLAY \"LOCK \" FS UPON SYSOUT.",
			"           OPEN INPUT MISSING.",
			"           DISPLAY \"OPEN \" FS UPON SYSOUT.",
			"           STOP RUN.",
			"");

	/**
	 * rec.cpy declares XNAME, which the REPLACING phrase renames to W-NAME; the REPLACE statement
	 * makes SHOW compile as DISPLAY.
	 */
	static final String COPY = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. CPY.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       COPY \"rec.cpy\" REPLACING ==XNAME== BY ==W-NAME==.",
			"       COPY \"plain.cpy\".",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           REPLACE ==SHOW== BY ==DISPLAY==.",
			"           MOVE \"ABC\" TO W-NAME.",
			"           SHOW \"N \" W-NAME \" P \" W-PLAIN UPON SYSOUT.",
			"           STOP RUN.",
			"");

	/**
	 * INNER refers to W-MSG, which OUTER declares GLOBAL; W-LOCAL has no GLOBAL, so INNER cannot
	 * see it.
	 */
	static final String NESTED = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. OUTER.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       01 W-MSG PIC X(5) VALUE \"HELLO\" GLOBAL.",
			"       01 W-LOCAL PIC X(3) VALUE \"LOC\".",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           DISPLAY \"OUT \" W-MSG UPON SYSOUT.",
			"           CALL \"INNER\" ON EXCEPTION",
			"              DISPLAY \"NO INNER\" UPON SYSOUT END-CALL.",
			"           STOP RUN.",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. INNER.",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           DISPLAY W-MSG UPON SYSOUT.",
			"           GOBACK.",
			"       END PROGRAM INNER.",
			"       END PROGRAM OUTER.",
			"");

	/**
	 * New for each test; sources, copy books, generated Java and classes, the listing and the data
	 * files all go here.
	 */
	@TempDir
	Path dir;

	@BeforeEach
	void config() {
		TestConfig.install(new Properties());
		// Resets compiler state that is static across compiles, so tests do not affect each other.
		Pcc.resetAllCounters();
		Token.restoreKeywords();
	}

	/**
	 * Returns the file's path as a string, ready to be passed to the compile methods.
	 */
	private String source(String name, String text) throws Exception {
		Path p = dir.resolve(name);
		Files.writeString(p, text);
		return p.toString();
	}

	/** The messages of the last compile. */
	private Errors errors;

	/** Compiles to dir; javac gets the class path of the runtime that this test runs with. */
	private Pcc compile(String src, String... opts) throws Exception {
		// Replaced on every compile, so errors holds only the messages of the latest compile.
		errors = new Errors();
		return Cobol.compile(src, dir, errors, opts);
	}

	/** Compiles a source that must fail; returns its messages. */
	private String failure(String src) {
		Errors err = new Errors();
		assertThrows(ErrorInCompilationException.class,
				() -> Pcc.run(src, dir.toString(), new OptionList(new String[] { "-jj" }), null, err, null, true, null));
		// Resets again after the failed compile, so the test's next compile starts clean.
		Pcc.resetAllCounters();
		Token.restoreKeywords();
		return err.getAllMessages().toString();
	}

	/** Runs the compiled program as a CALL with stdin; returns what it displayed. */
	private String execute(String className, String stdin) throws Exception {
		Object[] r = Cobol.call(dir, className, stdin);
		// r[1] holds the StopRunException that ended the run, and its exit code must be 0; r[0] is
		// the captured output.
		assertEquals(0, ((StopRunException) r[1]).getExitCode());
		return (String) r[0];
	}

	@Test
	void compilesAProgramThatRuns() throws Exception {
		Pcc p = compile(source("prog.cbl", PROGRAM));
		assertEquals("PROG", p.getClassName());
		assertFalse(Files.exists(dir.resolve("PROG.java")), "without -jj the source is deleted");
		// "typed-in" is padded to the 10 characters of W-IN; the output traces are in the comment
		// on PROGRAM.
		assertEquals("READ typed-in  \nHELLO WORLD     \nSIX\nTOTAL   15.00\n", execute("PROG", "typed-in\n"));
	}

	@Test
	void compilesForTheMemoryRuntime() throws Exception {
		// -cp alone: its items are Memory, as with -xms
		Pcc p = compile(source("progn.cbl", PROGRAM.replace("PROG.", "PROGN.")), "-cp", "-jj");
		String java = Files.readString(dir.resolve("PROGN.java"));
		// The generated imports come from rts_n and types_n, the packages of the memory runtime.
		assertTrue(java.contains("import com.veltera.rts_n.Factory;") && java.contains("import com.veltera.types_n.*;"), java);
		assertEquals("READ in        \nHELLO WORLD     \nSIX\nTOTAL   15.00\n", execute(p.getClassName(), "in\n"));
	}

	@Test
	void aSyntaxErrorFailsWithFileLineAndExitCode() throws Exception {
		String src = source("bad.cbl", BAD);
		Errors err = new Errors();
		ErrorInCompilationException ex = assertThrows(ErrorInCompilationException.class,
				() -> Pcc.run(src, dir.toString(), new OptionList(new String[] { "-jj" }), null, err, null, true, null));
		assertNotNull(ex.pcc);
		String all = err.getAllMessages().toString();
		// One message carries the offending token, the source file name and the line.
		assertTrue(all.contains("TO/W-A") && all.contains("bad.cbl") && all.contains("line = 8"), all);
		assertFalse(Files.exists(dir.resolve("BAD.java")));
		// compileAll returns 2 when a source has errors; -ef also writes the messages to bad.err
		// in the -od directory.
		assertEquals(2, Pcc.compileAll(new String[] { src }, new OptionList(new String[] { "-od=" + dir, "-ef" })));
		assertTrue(Files.readString(dir.resolve("bad.err")).contains("line = 8"));
		// the command line without a source file: the usage line and exit code 1
		Object[] r = Cobol.child(dir, System.getProperty("java.class.path"), Map.of(), "", List.of(), List.of(Pcc.class.getName()));
		assertEquals(1, r[0], (String) r[1]);
		assertEquals("usage: java " + Pcc.class.getName() + " -help|[options] source_file ...\n", r[1]);
	}

	@Test
	void esStopsTheCompileOnErrorLevelMessages() throws Exception {
		// MAIN without its period: an error-level message (#212) only
		String src = source("e212.cbl", BAD.replace("BAD.", "E212.").replace("MAIN.", "MAIN").replace("MOVE 1 W-A", "MOVE 1 TO W-A"));
		// With -es an error-level message stops the compile, so no class is written; without it
		// the same source compiles and only reports #212.
		assertEquals(2, Pcc.compileAll(new String[] { src }, new OptionList(new String[] { "-od=" + dir, "-es" })));
		assertFalse(Files.exists(dir.resolve("E212.class")));
		compile(src);
		assertTrue(errors.getAllMessages().toString().contains("#212") && Files.exists(dir.resolve("E212.class")));
	}

	@Test
	void execSqlWithoutSqlcaEndsWithTheCompilersMessage() throws Exception {
		String msgs = failure(source("nosqlca.cbl", BAD.replace("MOVE 1 W-A", "EXEC SQL SELECT COUNT(*) INTO :W-A FROM T END-EXEC")));
		assertTrue(msgs.contains("Undefined data item SQLCA"), msgs);
	}

	@Test
	void aHostVariableInTheReturningListOfADeleteWithoutWhereIsBound() throws Exception {
		// SQLCA is declared so that the EXEC SQL compiles; -jj keeps RET.java to be inspected.
		compile(source("ret.cbl", BAD.replace("BAD.", "RET.").replace("01 W-A PIC 9(4).", String.join("\n",
				"01 SQLCA. 05 SQLCODE PIC S9(9) COMP-5.",
				"          05 SQLERRD PIC S9(9) COMP-5 OCCURS 6.",
				"       01 W-A PIC 9(4).",
				"       01 W-B PIC 9(4).")).replace("MOVE 1 W-A",
				"EXEC SQL DELETE FROM T RETURNING ID + :W-A INTO :W-B\n           END-EXEC")), "-jj");
		String java = Files.readString(dir.resolve("RET.java"));
		// Each host variable turns into a ? placeholder, and W_A is passed among the statement's
		// parameters.
		assertTrue(java.contains("RETURNING ID+ ? INTO ?") && java.contains("Esql.SET_PARAM_ORA(new Object[] {ESQL_CURS_HNDL, W_A,"), java);
	}

	@Test
	void environmentNamesAndValuesAreDisplayedAndAcceptedInBothRuntimes() throws Exception {
		// Traced: the value set for ENVT-VAR reads back as "one" padded to PIC X(8); setting "two"
		// raises no exception, so OK is shown; ENVT-NONE has no value, so MISSING is shown; a name
		// of spaces raises an exception both when the name is set and when the value is read.
		String src = String.join("\n",
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. ENVT.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W PIC X(8).",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           DISPLAY \"ENVT-VAR\" UPON ENVIRONMENT-NAME.",
				"           DISPLAY \"one\" UPON ENVIRONMENT-VALUE.",
				"           ACCEPT W FROM ENVIRONMENT-VALUE.",
				"           DISPLAY W \"|\" UPON SYSOUT.",
				"           DISPLAY \"two\" UPON ENVIRONMENT-VALUE",
				"              ON EXCEPTION DISPLAY \"E1\" UPON SYSOUT",
				"              NOT ON EXCEPTION DISPLAY \"OK\" UPON SYSOUT.",
				"           ACCEPT W FROM ENVIRONMENT \"ENVT-VAR\".",
				"           DISPLAY W \"|\" UPON SYSOUT.",
				"           DISPLAY \"ENVT-NONE\" UPON ENVIRONMENT-NAME.",
				"           ACCEPT W FROM ENVIRONMENT-VALUE",
				"              ON EXCEPTION DISPLAY \"MISSING\" UPON SYSOUT",
				"              NOT ON EXCEPTION DISPLAY \"E2\" UPON SYSOUT.",
				"           DISPLAY SPACES UPON ENVIRONMENT-NAME",
				"              ON EXCEPTION DISPLAY \"NO NAME\" UPON SYSOUT.",
				"           ACCEPT W FROM ENVIRONMENT-VALUE",
				"              ON EXCEPTION DISPLAY \"NO VALUE\" UPON SYSOUT.",
				"           STOP RUN.",
				"");
		for (String rt : new String[] { "ENVT", "ENVTN" }) {
			// replace also renames ENVT-VAR and ENVT-NONE in the N copy; all uses are renamed
			// together, so the output stays the same.
			compile(source(rt + ".cbl", src.replace("ENVT", rt)), rt.equals("ENVT") ? new String[0] : new String[] { "-cp" });
			assertEquals("one     |\nOK\ntwo     |\nMISSING\nNO NAME\nNO VALUE\n", execute(rt, ""), rt);
		}
	}

	@Test
	void aCallEndsItsSentenceAndMayEndTheSource() throws Exception {
		// The source ends on the CALL line with no newline after it. The IF is false, so its CALL
		// is skipped and abc is shown; PERFORM P2 then upper-cases W, and ABC is shown.
		compile(source("lastcall.cbl", String.join("\n",
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. LASTCALL.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W PIC X(3) VALUE \"abc\".",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           IF W = \"x\" CALL \"C$TOUPPER\" USING W.",
				"           DISPLAY W UPON SYSOUT.",
				"           PERFORM P2.",
				"           DISPLAY W UPON SYSOUT.",
				"           STOP RUN.",
				"       P2. CALL \"C$TOUPPER\" USING W.")));
		assertEquals("abc\nABC\n", execute("LASTCALL", ""));
	}

	@Test
	void partialConditionsSignsAndNestedSizeErrorsKeepTheirOperands() throws Exception {
		compile(source("nest.cbl", BAD.replace("BAD.", "NEST.").replace("MOVE 1 W-A", String.join("\n",
				"MOVE 7 TO W-A.",
				// each object of a WHEN tests its own subject
				"           EVALUATE W-A ALSO 0",
				"              WHEN > 5 ALSO ANY DISPLAY \"GT\" UPON SYSOUT",
				"              WHEN OTHER DISPLAY \"OTHER\" UPON SYSOUT",
				"           END-EVALUATE.",
				// a leading minus is an operator, also after another minus
				"           IF - W-A POSITIVE DISPLAY \"POS\" UPON SYSOUT",
				"           ELSE DISPLAY \"NOT POS\" UPON SYSOUT END-IF.",
				"           COMPUTE W-A = 9 - - W-A.",
				"           DISPLAY W-A UPON SYSOUT.",
				// NOT ON EXCEPTION after a SIZE ERROR clause nested in ON EXCEPTION
				"           CALL \"NOSUCHPROG\" ON EXCEPTION",
				"              ADD 1 TO W-A ON SIZE ERROR DISPLAY \"SIZE\" UPON SYSOUT",
				"              NOT ON EXCEPTION DISPLAY \"CALLED\" UPON SYSOUT",
				"           END-CALL.",
				"           DISPLAY W-A UPON SYSOUT"))));
		// Traced: 7 > 5 gives GT; -7 is not positive; 9 - -7 = 16; the CALL fails, so ON EXCEPTION
		// adds 1 without a size error, giving 17, and CALLED is never shown.
		assertEquals("GT\nNOT POS\n0016\n0017\n", execute("NEST", ""));
	}

	@Test
	void tablesAreSearchedAndFunctionsCalledInBothRuntimes() throws Exception {
		// Traced: SEARCH starts at IX = 2 and finds CCC at entry 3; SEARCH ALL finds key 4 (DDD)
		// but no key 5; NUMVAL(" 12.50-") is -12.5, and times MAX(1, 2) gives -25.00, which
		// -ZZ9.99 edits to "- 25.00"; W-S OF W-G becomes 3 * 2 = 6.
		String src = String.join("\n",
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. TB.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-TAB.",
				"          05 W-ITEM OCCURS 4 ASCENDING KEY W-KEY INDEXED BY IX.",
				"             10 W-KEY PIC 99.",
				"             10 W-NAM PIC X(3).",
				"       01 W-IN.",
				"          05 W-S PIC X(8) VALUE \" 12.50-\".",
				"       01 W-G.",
				"          05 W-S PIC 9 VALUE 3.",
				"       01 W-V PIC -ZZ9.99.",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           MOVE \"01AAA02BBB03CCC04DDD\" TO W-TAB.",
				"           SET IX TO 2.",
				"           SEARCH W-ITEM AT END DISPLAY \"NONE\" UPON SYSOUT",
				"              WHEN W-NAM(IX) = \"CCC\"",
				"                 DISPLAY \"SEQ \" W-KEY(IX) UPON SYSOUT.",
				"           SEARCH ALL W-ITEM AT END DISPLAY \"NONE\" UPON SYSOUT",
				"              WHEN W-KEY(IX) = 4 DISPLAY \"ALL \" W-NAM(IX) UPON SYSOUT.",
				"           SEARCH ALL W-ITEM AT END DISPLAY \"NO 5\" UPON SYSOUT",
				"              WHEN W-KEY(IX) = 5 DISPLAY \"ALL 5\" UPON SYSOUT.",
				"           COMPUTE W-V = FUNCTION NUMVAL(W-S OF W-IN)",
				"              * FUNCTION MAX(1, 2).",
				"           MULTIPLY 2 BY W-S OF W-G.",
				"           DISPLAY \"NUM \" W-V \" \" W-S OF W-G UPON SYSOUT.",
				"           STOP RUN.",
				"");
		for (String rt : new String[] { "TB", "TBN" }) {
			compile(source(rt + ".cbl", src.replace("TB.", rt + ".")), rt.equals("TB") ? new String[0] : new String[] { "-cp" });
			assertEquals("SEQ 03\nALL DDD\nNO 5\nNUM - 25.00 6\n", execute(rt, ""), rt);
		}
	}

	@Test
	void aRecordWithOccursDependingOnTakesItsLengthFromTheCountInBothRuntimes() throws Exception {
		Properties p = new Properties();
		// Files named in ASSIGN are looked for under dir, as the later tests show by reading them
		// from dir.
		p.setProperty("veltera.file.prefix", dir.toString());
		TestConfig.install(p);
		// Traced: with N set to 2, REC is "2AABB" while T(4) still holds DD; with N set to 3 it is
		// "3AABBCC", so the first record written is 7 long; the loop then sets N to 1, and the
		// second record is "1AA", 3 long.
		String src = String.join("\n",
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. ODO.",
				"       ENVIRONMENT DIVISION.",
				"       INPUT-OUTPUT SECTION.",
				"       FILE-CONTROL.",
				"           SELECT VF ASSIGN TO \"var.dat\" ORGANIZATION IS SEQUENTIAL.",
				"       DATA DIVISION.",
				"       FILE SECTION.",
				"       FD VF RECORD VARYING IN SIZE FROM 1 TO 11 DEPENDING ON RL.",
				"       01 V-REC PIC X(11).",
				"       WORKING-STORAGE SECTION.",
				"       01 RL PIC 99.",
				"       01 REC.",
				"          05 N PIC 9.",
				"          05 T PIC X(2) OCCURS 1 TO 5 DEPENDING ON N.",
				"       01 W PIC X(20).",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				// REC holds its count: it is filled at its largest
				"           MOVE \"3AABBCCDDEE\" TO REC.",
				"           MOVE 2 TO N. MOVE REC TO W.",
				"           IF REC = \"2AABB\" DISPLAY W \"|\" T(4) UPON SYSOUT.",
				"           MOVE 3 TO N. MOVE REC TO W.",
				"           DISPLAY W \"|\" REC UPON SYSOUT.",
				"           OPEN OUTPUT VF.",
				"           PERFORM 2 TIMES",
				"              MOVE FUNCTION LENGTH(REC) TO RL",
				"              WRITE V-REC FROM REC",
				"              MOVE 1 TO N",
				"           END-PERFORM.",
				"           CLOSE VF. OPEN INPUT VF.",
				"           READ VF. DISPLAY RL \" \" V-REC(1:RL) UPON SYSOUT.",
				"           READ VF. DISPLAY RL \" \" V-REC(1:RL) UPON SYSOUT.",
				"           STOP RUN.",
				"");
		for (String rt : new String[] { "ODO", "ODON" }) {
			compile(source(rt + ".cbl", src.replace("ODO.", rt + ".")), rt.equals("ODO") ? new String[0] : new String[] { "-cp" });
			assertEquals("2AABB               |DD\n3AABBCC             |3AABBCC\n07 3AABBCC\n03 1AA\n", execute(rt, ""), rt);
		}
	}

	@Test
	void compilesAClassWhoseObjectsKeepTheirData() throws Exception {
		compile(source("Greeter.cbl", CLASS));
		// System.out is swapped for a buffer so the method's DISPLAY can be captured, and it is
		// restored in finally.
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// The loader's parent is the test's loader, so the PicX the test passes is the same class
		// the compiled method expects.
		try (URLClassLoader cl = new URLClassLoader(new URL[] { dir.toUri().toURL() }, getClass().getClassLoader())) {
			System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
			Class<?> c = cl.loadClass("Greeter");
			// Both greet calls use the same instance g, which is why the count reaches 0002.
			Object g = c.getDeclaredConstructor().newInstance();
			c.getMethod("greet", com.veltera.types.PicX.class).invoke(g, new com.veltera.types.PicX("BOB  "));
			c.getMethod("greet", com.veltera.types.PicX.class).invoke(g, new com.veltera.types.PicX("ANN  "));
		} finally {
			System.setOut(out);
		}
		// \r is dropped so the comparison does not depend on the platform's line ending.
		assertEquals("HI BOB  0001\nHI ANN  0002\n", buf.toString(StandardCharsets.UTF_8).replace("\r", ""));
	}

	@Test
	void aProgramWritesReadsAndStartsItsFiles() throws Exception {
		Properties p = new Properties();
		p.setProperty("veltera.file.prefix", dir.toString());
		// The two-digit statuses expected below are the ones the program sees with this
		// FileStatus85 class installed.
		p.setProperty("veltera.file.status", "com.veltera.io.FileStatus85");
		TestConfig.install(p);
		compile(source("fileprog.cbl", FILES));
		assertEquals("DUP 22\nNEXT 0001\nNEXT 0003\nGONE 23\nNAME BROWN   \nLINE LINE ONE    \nSEQ BBBB\nEND 10\nSORTED CCCC\nREL 0005R5  \nLOCK 38\nOPEN 35\n",
				execute("FILEPROG", ""));
		// The record is stored without the trailing spaces of its PIC X(12) and ends with a
		// newline.
		assertEquals("LINE ONE\n", Files.readString(dir.resolve("log.txt")));
	}

	@Test
	void startWhileLikeAndLinageInBothRuntimes() throws Exception {
		Properties p = new Properties();
		p.setProperty("veltera.file.prefix", dir.toString());
		TestConfig.install(p);
		String src = String.join("\n",
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. LNSW.",
				"       ENVIRONMENT DIVISION.",
				"       INPUT-OUTPUT SECTION.",
				"       FILE-CONTROL.",
				"           SELECT IX ASSIGN TO \"ix\" ORGANIZATION INDEXED",
				"               ACCESS DYNAMIC RECORD KEY K FILE STATUS FS.",
				"           SELECT PF ASSIGN TO \"page.txt\"",
				"               ORGANIZATION LINE SEQUENTIAL.",
				"       DATA DIVISION.",
				"       FILE SECTION.",
				"       FD IX.",
				"       01 R. 05 K PIC X(2).",
				"       FD PF LINAGE IS LN LINES WITH FOOTING AT 3.",
				"       01 PR PIC X.",
				"       WORKING-STORAGE SECTION.",
				"       01 FS PIC XX.",
				"       01 LN PIC 9 VALUE 9.",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           OPEN OUTPUT IX.",
				"           MOVE \"A1\" TO K. WRITE R. MOVE \"B2\" TO K. WRITE R.",
				"           MOVE \"A3\" TO K. WRITE R. CLOSE IX.",
				"           OPEN INPUT IX. MOVE \"A\" TO K.",
				"           START IX KEY >= K WHILE LIKE TRIMMED \".[13]\".",
				"           PERFORM UNTIL FS NOT = \"00\"",
				"              READ IX NEXT AT END DISPLAY \"END \" FS UPON SYSOUT",
				"              NOT AT END DISPLAY K UPON SYSOUT END-READ",
				"           END-PERFORM.",
				"           CLOSE IX. OPEN INPUT IX.",
				"           READ IX NEXT. READ IX NEXT. READ IX NEXT.",
				"           DISPLAY K FS UPON SYSOUT. CLOSE IX.",
				"           MOVE 4 TO LN. OPEN OUTPUT PF.",
				"           WRITE PR FROM \"a\" AFTER ADVANCING 2 LINES.",
				"           WRITE PR FROM \"b\" BEFORE ADVANCING 1 LINE",
				"              AT END-OF-PAGE DISPLAY LINAGE-COUNTER UPON SYSOUT.",
				"           WRITE PR FROM \"c\"",
				"              AT END-OF-PAGE DISPLAY LINAGE-COUNTER UPON SYSOUT.",
				"           WRITE PR FROM \"d\" AFTER ADVANCING PAGE",
				"              NOT AT END-OF-PAGE DISPLAY \"PAGE\" UPON SYSOUT.",
				"           CLOSE PF.",
				"           STOP RUN.",
				"");
		for (String rt : new String[] { "LNSW", "LNSWN" }) {
			compile(source(rt + ".cbl", src.replace("LNSW.", rt + ".")), rt.equals("LNSW") ? new String[0] : new String[] { "-cp" });
			// READ NEXT ends at the first key unlike the pattern, till the file is opened again; the page
			// takes LN at OPEN: line 4 reaches the footing, a fifth line goes to a new page
			assertEquals("A1\nA3\nEND 10\nB200\n0000000004\n0000000001\nPAGE\n", execute(rt, ""), rt);
			// \f marks each new page in the line-sequential file.
			assertEquals("\n\nab\n\fc\fd", Files.readString(dir.resolve("page.txt")), rt);
		}
	}

	@Test
	void linageTopMarginStartsEachPage() throws Exception {
		Properties p = new Properties();
		p.setProperty("veltera.file.prefix", dir.toString());
		TestConfig.install(p);
		compile(source("lntop.cbl", String.join("\n",
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. LNTOP.",
				"       ENVIRONMENT DIVISION.",
				"       INPUT-OUTPUT SECTION.",
				"       FILE-CONTROL.",
				"           SELECT PF ASSIGN TO \"top.txt\" ORGANIZATION LINE SEQUENTIAL.",
				"       DATA DIVISION.",
				"       FILE SECTION.",
				"       FD PF LINAGE IS 3 LINES LINES AT TOP 2 LINES AT BOTTOM 1.",
				"       01 PR PIC X.",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           OPEN OUTPUT PF.",
				"           WRITE PR FROM \"a\". WRITE PR FROM \"b\". WRITE PR FROM \"c\".",
				"           WRITE PR FROM \"d\" BEFORE ADVANCING PAGE.",
				"           WRITE PR FROM \"e\".",
				"           CLOSE PF.",
				"           STOP RUN.",
				"")));
		// The displayed output is not checked here, but execute still requires exit code 0.
		execute("LNTOP", "");
		// two blank lines ahead of each page body: at OPEN, after the form feed of c's page and after d's
		assertEquals("\n\n\na\nb\f\n\ncd\f\n\n\ne", Files.readString(dir.resolve("top.txt")));
	}

	@Test
	void writesTheListingAndTheSourceMap() throws Exception {
		// -lf writes the listing to prog.list, and -g adds a source map to the class.
		compile(source("prog.cbl", PROGRAM), "-lf", "-g");
		String list = Files.readString(dir.resolve("prog.list"));
		assertTrue(list.contains("source file name:") && list.contains("PROGRAM-ID. PROG."), list);
		// ISO-8859-1 maps each byte to one char, so attribute names can be searched for in the raw
		// class bytes.
		String cls = new String(Files.readAllBytes(dir.resolve("PROG.class")), StandardCharsets.ISO_8859_1);
		assertTrue(cls.contains("SourceDebugExtension") && cls.contains("SMAP") && cls.contains("prog.cbl"));
	}

	@Test
	void copyFilesAreFoundAlongTheCopyPathAndReplaced() throws Exception {
		String src = source("cpy.cbl", COPY);
		source("rec.cpy", "       01 XNAME PIC X(5).\n");
		source("plain.cpy", "       01 W-PLAIN PIC X(3) VALUE \"PLN\".\n");
		// Without -sp the copy book is not found, even though it is in the same directory as the
		// source.
		String msgs = failure(src);
		assertTrue(msgs.contains("#3 Cannot open file rec.cpy"), msgs);
		compile(src, "-sp=" + dir);
		// W-NAME is PIC X(5), so "ABC" is shown padded to "ABC  ".
		assertEquals("N ABC   P PLN\n", execute("CPY", ""));
	}

	@Test
	void aNestedProgramIsParsedAndSeesOnlyGlobalItems() throws Exception {
		// INNER refers to the non-global W-LOCAL, so the compile must fail.
		String msgs = failure(source("outer2.cbl", NESTED.replace("DISPLAY W-MSG", "DISPLAY W-LOCAL")));
		assertTrue(msgs.contains("Undefined data item W-LOCAL"), msgs);
		compile(source("outer.cbl", NESTED));
		// the standard back end gives it no code of its own: "Unsupported feature", line 13
		msgs = errors.getAllMessages().toString();
		assertTrue(msgs.contains("#19 Unsupported feature ; file = ") && msgs.contains("line = 13"), msgs);
		// The CALL of INNER raises its exception, so NO INNER follows OUT HELLO.
		assertEquals("OUT HELLO\nNO INNER\n", execute("OUTER", ""));
	}

	@Test
	void aReservedWordIsNoDataNameUnlessFreedByRw() throws Exception {
		// Renames W-A to LIMIT and fixes the MOVE; LIMIT is a reserved word.
		String src = source("rw.cbl", BAD.replace("BAD.", "RW.").replace("W-A", "LIMIT").replace("MOVE 1 LIMIT",
				"MOVE 1 TO LIMIT. DISPLAY LIMIT UPON SYSOUT"));
		String msgs = failure(src);
		assertTrue(msgs.contains("#144 Invalid name: LIMIT"), msgs);
		compile(src, "-rw=limit");
		// -rw=limit lets LIMIT be used as a name; 1 moved into PIC 9(4) displays as 0001.
		assertEquals("0001\n", execute("RW", ""));
	}

	@Test
	void execHtmlWritesItsTextWithSubstitutionsToTheRequest() throws Exception {
		compile(source("page.cbl", String.join("\n",
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. PAGE.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-NAME PIC X(5) VALUE \"BOB\".",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           EXEC HTML",
				"           <p>Hi :W-NAME \"x\"</p>",
				"           END-EXEC.",
				"           STOP RUN.",
				"")), "-exec=html");
		// Created before the run, so the program's EXEC HTML output goes to this handler and can
		// be read from getOutputMessage.
		com.veltera.rts.HTTPHandler h = new com.veltera.rts.HTTPHandler(new java.util.HashMap(), null,
				new java.util.HashMap(), StandardCharsets.UTF_8);
		try {
			// Nothing goes to SYSOUT. The line keeps its leading spaces, and :W-NAME is replaced
			// by BOB without the two trailing spaces of PIC X(5).
			assertEquals("", execute("PAGE", ""));
			assertEquals("           <p>Hi BOB \"x\"</p>\n", h.getOutputMessage());
		} finally {
			// In finally, so the handler is removed even when an assertion fails.
			com.veltera.rts.HTTPHandler.remove();
		}
	}

	@Test
	void acceptPhrasesLeaveTheNextStatementWholeAndKeepTheirExceptionBlocks() throws Exception {
		// NO ADVANCING after a FROM form, WINDOW OF without a thread; the exception phrases of a
		// plain ACCEPT get their catch
		compile(source("acc.cbl", BAD.replace("BAD.", "ACC.").replace("9(4).", "9(6).\n       01 W-H HANDLE OF WINDOW.")
				.replace("MOVE 1 W-A", "ACCEPT W-A FROM DATE NO ADVANCING.\n           ACCEPT W-H FROM WINDOW OF\n"
						+ "           ACCEPT W-A ON EXCEPTION DISPLAY \"E\" UPON SYSOUT END-ACCEPT")), "-jj");
		String java = Files.readString(dir.resolve("ACC.java"));
		// The ON EXCEPTION of the plain ACCEPT must become a catch of AcceptException in ACC.java.
		assertTrue(java.contains("catch (AcceptException"), java);
	}

	@Test
	void modifyGivesAWindowItsPlaceholder() throws Exception {
		compile(source("mph.cbl", BAD.replace("BAD.", "MPH.").replace("W-A PIC 9(4).", "W-A HANDLE OF WINDOW.")
				.replace("MOVE 1 W-A", "MODIFY W-A PLACEHOLDER \"tip\"")), "-jj");
		String java = Files.readString(dir.resolve("MPH.java"));
		assertTrue(java.contains("modifyWindow(W_A).modifyToolTipText("), java);
	}

	@Test
	void eachSetConditionClauseSetsOnlyItsOwnReceivers() throws Exception {
		// W-A has no FALSE value: only B-ON is set to FALSE
		compile(source("setc.cbl", BAD.replace("BAD.", "SETC.").replace("01 W-A PIC 9(4).", String.join("\n",
				"01 W-A PIC X. 88 A-ON VALUE \"Y\".",
				"       01 W-B PIC X VALUE \"Y\". 88 B-ON VALUE \"Y\" FALSE \"N\".",
				"       01 W-C PIC X VALUE \"N\". 88 C-ON VALUE \"Y\" FALSE \"N\"."))
				.replace("MOVE 1 W-A", "SET A-ON TO TRUE B-ON TO FALSE C-ON TO TRUE.\n           DISPLAY W-A W-B W-C UPON SYSOUT")));
		// Traced: A-ON TRUE sets Y, B-ON FALSE sets N, and C-ON TRUE changes N to Y.
		assertEquals("YNY\n", execute("SETC", ""));
	}

	@Test
	void execHtmlUnderSaKeepsTheShortLinesOfItsBlock() throws Exception {
		// -sa: the text starts after column 7, a shorter line is an empty one
		compile(source("pagesa.cbl", String.join("\n",
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. PAGESA.",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           EXEC HTML",
				"           <p>Hi</p>",
				"",
				"           END-EXEC.",
				"           STOP RUN.",
				"")), "-exec=html", "-sa");
		com.veltera.rts.HTTPHandler h = new com.veltera.rts.HTTPHandler(new java.util.HashMap(), null,
				new java.util.HashMap(), StandardCharsets.UTF_8);
		try {
			assertEquals("", execute("PAGESA", ""));
			// Traced: the source line has 11 leading spaces and -sa drops the first 7, leaving 4;
			// the empty line stays an empty line.
			assertEquals("    <p>Hi</p>\n\n", h.getOutputMessage());
		} finally {
			com.veltera.rts.HTTPHandler.remove();
		}
	}

	@Test
	void theDynamicDecimalPointAndCurrencySignCompileUnsplit() throws Exception {
		// -sddp/-sdcs: the literals read $isDPC$, which the class declares without -big too
		compile(source("dp.cbl", BAD.replace("BAD.", "DP.").replace("PIC 9(4)", "PIC 9(3)V99 VALUE 1.5")
				.replace("MOVE 1 W-A", "DISPLAY W-A UPON SYSOUT")), "-sddp", "-sdcs");
		// 1.5 in PIC 9(3)V99 displays as 001.50.
		assertEquals("001.50\n", execute("DP", ""));
	}

	@Test
	void invokeGivesAnAlphanumericItemToTheStringConstructor() throws Exception {
		// StringBuilder(String) over StringBuilder(int): a PIC X item is no NumericVar
		compile(source("inv.cbl", BAD.replace("BAD.", "INV.").replace("W-A PIC 9(4).", "W-A PIC X(3) VALUE \"abc\".\n       01 W-O OBJECT REFERENCE.")
				.replace("MOVE 1 W-A", "INVOKE \"java.lang.StringBuilder\" \"new\" USING W-A GIVING W-O.\n           DISPLAY W-O UPON SYSOUT")));
		assertEquals("abc\n", execute("INV", ""));
	}

	@Test
	void invokeOfAClassNameWithTheMethodNameInAnItemCallsTheStaticMethod() throws Exception {
		compile(source("invs.cbl", BAD.replace("BAD.", "INVS.").replace("W-A PIC 9(4).", "W-A PIC X(20) VALUE \"lineSeparator\".\n       01 W-O OBJECT REFERENCE.")
				.replace("MOVE 1 W-A", "INVOKE \"java.lang.System\" W-A RETURNING W-O\n"
						+ "           ON EXCEPTION DISPLAY \"EXC\" UPON SYSOUT END-INVOKE.\n           DISPLAY W-O UPON SYSOUT")));
		// The static method returns the line separator string, and DISPLAY then adds its own
		// newline.
		assertEquals(System.lineSeparator() + "\n", execute("INVS", ""));
	}
}
