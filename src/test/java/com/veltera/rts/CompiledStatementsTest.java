/*
 * Each test writes a COBOL source from one of the string constants into a JUnit temporary
 * directory, compiles it with Pcc through the Cobol helper, runs it, and compares everything it
 * displayed UPON SYSOUT against one expected string. Every test runs twice: false selects the
 * default runtime, and true selects the one chosen by -cp and -xms. Runtime settings are given to
 * TestConfig.install before the program is compiled and called. Callees and classes are compiled
 * first so that the CALL or INVOKE in the caller finds them in the same directory.
 */
package com.veltera.rts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import com.veltera.compiler.ErrorInCompilationException;
import com.veltera.compiler.Errors;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.Token;
import com.veltera.testsupport.Cobol;
import com.veltera.testsupport.TestConfig;

/**
 * The statements that a compiled program hands to members of the Factory of its runtime (the
 * byte[] one, or the Memory one with -cp): SPECIAL-NAMES switches, ACCEPT FROM DAY and the like,
 * national and resource literals, COMMIT/ROLLBACK/START TRANSACTION, WRITE ...
 * POSITIONING, native binary items under -dz, MOVE 0 to alphanumeric and edited items, and INVOKE
 * on an object reference of no class; the class conditions, LIKE, ALL and QUOTES literals, the
 * year-window functions and RETURNING items of a callee and a method.
 */
class CompiledStatementsTest {

	/**
	 * Seven DISPLAY statements give the seven lines of out, in order: the two switches, the date
	 * registers, the national and resource literals, the transaction status with the COMP-5 item,
	 * the two MOVE 0 targets, and CURRENT-DATE with TIME-OF-DAY. The three positioned writes
	 * display nothing; their effect is read back from prn.txt.
	 */
	static final String STATEMENTS = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. STMTS.",
			"       ENVIRONMENT DIVISION.",
			"       CONFIGURATION SECTION.",
			"       SPECIAL-NAMES.",
			"           SWITCH-1 IS SW1 ON STATUS IS SW1-ON",
			"           SWITCH-3 IS SW3 ON STATUS IS SW3-ON.",
			"       INPUT-OUTPUT SECTION.",
			"       FILE-CONTROL.",
			"           SELECT PRN ASSIGN TO \"prn.txt\"",
			"               ORGANIZATION IS LINE SEQUENTIAL.",
			"       DATA DIVISION.",
			"       FILE SECTION.",
			"       FD PRN.",
			"       01 P-REC PIC X(3).",
			"       WORKING-STORAGE SECTION.",
			"       01 W-DAY   PIC 9(5).",
			"       01 W-CDAY  PIC 9(7).",
			"       01 W-DOW   PIC 9.",
			"       01 W-TS    PIC 9(16).",
			"       01 W-NAT   PIC N(4).",
			"       01 W-RES   PIC X(16).",
			"       01 W-POS   PIC 9.",
			"       01 W-SH    PIC S9(4) COMP-5.",
			"       01 W-X3    PIC X(3) VALUE \"ABC\".",
			"       01 W-ZZ9   PIC ZZ9 VALUE 123.",
			"       01 W-CD    PIC X(8).",
			"       01 W-TOD   PIC 9(6).",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           IF SW1-ON DISPLAY \"SW1 ON\" UPON SYSOUT",
			"           ELSE DISPLAY \"SW1 OFF\" UPON SYSOUT END-IF.",
			"           IF SW3-ON DISPLAY \"SW3 ON\" UPON SYSOUT",
			"           ELSE DISPLAY \"SW3 OFF\" UPON SYSOUT END-IF.",
			"           ACCEPT W-DAY FROM DAY. ACCEPT W-CDAY FROM CENTURY-DAY.",
			"           ACCEPT W-DOW FROM DAY-OF-WEEK.",
			"           ACCEPT W-TS FROM DATE-AND-TIME.",
			"           DISPLAY W-DAY \" \" W-CDAY \" \" W-DOW \" \" W-TS UPON SYSOUT.",
			"           MOVE N\"ab\" TO W-NAT. MOVE R\"product.displayname\" TO W-RES.",
			"           DISPLAY W-NAT \"|\" W-RES \"|\" R\"no.key\" UPON SYSOUT.",
			"           START TRANSACTION. COMMIT. ROLLBACK.",
			"           MOVE -2 TO W-SH. ADD 1 TO W-SH.",
			"           DISPLAY \"TRANS \" TRANSACTION-STATUS \" \" W-SH UPON SYSOUT.",
			"           OPEN OUTPUT PRN.",
			"           MOVE 0 TO W-POS. MOVE \"AAA\" TO P-REC.",
			"           WRITE P-REC AFTER POSITIONING W-POS.",
			"           MOVE 2 TO W-POS. MOVE \"BBB\" TO P-REC.",
			"           WRITE P-REC AFTER POSITIONING W-POS.",
			"           MOVE 7 TO W-POS. MOVE \"CCC\" TO P-REC.",
			"           WRITE P-REC AFTER POSITIONING W-POS.",
			"           CLOSE PRN.",
			"           MOVE 0 TO W-X3 W-ZZ9.",
			"           DISPLAY \"[\" W-X3 \"][\" W-ZZ9 \"]\" UPON SYSOUT.",
			"           MOVE CURRENT-DATE TO W-CD. MOVE TIME-OF-DAY TO W-TOD.",
			"           DISPLAY W-CD \" \" W-TOD UPON SYSOUT.",
			"           STOP RUN.",
			"");

	/**
	 * SB is an OBJECT REFERENCE with no class, so each method is found by name when it runs.
	 * append gets hello, and insert puts x at 0, giving a length of 6. substring(9) on a
	 * 6-character builder fails and takes ON EXCEPTION, and so does the method named nosuch.
	 */
	static final String INVOKE = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. INVK.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       01 SB      OBJECT REFERENCE.",
			"       01 W-TXT   PIC X(10) VALUE \"hello\".",
			"       01 W-LEN   PIC 9(4).",
			"       01 W-OUT   PIC X(10).",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           INVOKE \"java.lang.StringBuilder\" \"new\" RETURNING SB.",
			"           INVOKE SB \"append\" USING W-TXT.",
			"           INVOKE SB \"insert\" USING 0 \"x\".",
			"           INVOKE SB \"length\" RETURNING W-LEN.",
			"           INVOKE SB \"toString\" RETURNING W-OUT.",
			"           DISPLAY W-LEN \" \" W-OUT \"|\" UPON SYSOUT.",
			"           INVOKE SB \"substring\" USING 9 ON EXCEPTION",
			"              DISPLAY \"BAD INDEX\" UPON SYSOUT END-INVOKE.",
			"           INVOKE SB \"nosuch\" ON EXCEPTION",
			"              DISPLAY \"NO METHOD\" UPON SYSOUT END-INVOKE.",
			"           STOP RUN.",
			"");

	/**
	 * Worked values behind the expected lines: TB holds 03 09 02 06, so MAX is 09 and SUM is 20. 2
	 * plus 1.6 rounded is 04. OX is 4 bytes, so N3 starts at record position 5, and octal 777 is
	 * 511. After MOVE x TO DA(2), DN is 2; INITIALIZE DY sets it back to zeros. NAT(2:2) of abcd
	 * is bc.
	 */
	static final String MEMBERS = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. MEMBS.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       01 E1 PIC ZZ9.99.",
			"       01 E2 PIC $***,**9.99.",
			"       01 E3 PIC 9(4) BLANK WHEN ZERO.",
			"       01 TB.",
			"          05 TV PIC 99 OCCURS 4.",
			"       01 N PIC 99.",
			"       01 TT.",
			"          05 TE OCCURS 3.",
			"             10 TE-N PIC 9.",
			"             10 TE-X PIC X.",
			"       01 AE PIC XXBXX.",
			"       01 DG.",
			"          05 DC PIC 9.",
			"          05 DT PIC X OCCURS 1 TO 3 DEPENDING ON DC.",
			"       01 NAT PIC N(4).",
			"       01 N2 PIC N(2).",
			"       01 DY. 05 DA PIC X OCCURS DYNAMIC CAPACITY IN DN.",
			"       01 R1 PIC V9(8). 01 R2 PIC V9(8). 01 R3 PIC V9(8).",
			"       01 OG. 05 OX PIC X(4) VALUE \"777\". 05 N3 PIC 9(3).",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           MOVE ZERO TO E1. MOVE ZEROS TO E2. MOVE ZEROES TO E3.",
			"           DISPLAY \"[\" E1 \"][\" E2 \"][\" E3 \"]\" UPON SYSOUT.",
			"           MOVE \"03090206\" TO TB.",
			"           COMPUTE N = FUNCTION MAX(TV(ALL)). DISPLAY N UPON SYSOUT.",
			"           COMPUTE N = FUNCTION SUM(TV(ALL)). DISPLAY N UPON SYSOUT.",
			"           MOVE ALL \"A1\" TO TT.",
			"           INITIALIZE TE(2) REPLACING NUMERIC BY 7.",
			"           MOVE HIGH-VALUES TO AE.",
			"           INSPECT AE REPLACING ALL HIGH-VALUES BY \"h\".",
			"           MOVE 3 TO DC. MOVE LOW-VALUES TO DG. MOVE 3 TO DC.",
			"           INSPECT DG REPLACING ALL LOW-VALUES BY \"l\".",
			"           DISPLAY TT \" \" AE \" \" DG UPON SYSOUT.",
			"           MOVE N\"abcd\" TO NAT. MOVE NAT(2:2) TO N2.",
			"           DISPLAY N2 \" \" FUNCTION LENGTH(NAT) UPON SYSOUT.",
			"           MOVE 2 TO N. ADD 1.6 N ROUNDED DISPLAY N UPON SYSOUT.",
			"           MOVE \"x\" TO DA(2). MOVE DN TO N. INITIALIZE DY.",
			"           COMPUTE R1 = FUNCTION RANDOM(3). MOVE FUNCTION RANDOM TO R2.",
			"           COMPUTE R1 = FUNCTION RANDOM(3). MOVE FUNCTION RANDOM TO R3.",
			"           IF R2 = R3 AND R2 NOT = R1 MOVE \"R\" TO N2 END-IF.",
			"           COMPUTE N3 = FUNCTION OCT2DEC(OX).",
			"           DISPLAY RECORD-POSITION OF N3 \" \" N \" \" DN \" \" N2",
			"              \" \" N3 UPON SYSOUT.",
			"           STOP RUN.",
			"");

	/**
	 * SF's two records share one area. After S-LONG is written, it is filled with asterisks and
	 * then read back, so LONGRECORD12 on the display shows the read refilled all 12 bytes. SUBE
	 * and then its ENTRY SUBENT each add 25 to W-N, giving 025 and then 050. The last CALL passes
	 * OMITTED.
	 */
	static final String RECORDS = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. RECS.",
			"       ENVIRONMENT DIVISION.",
			"       INPUT-OUTPUT SECTION.",
			"       FILE-CONTROL.",
			"           SELECT SF ASSIGN TO \"sf.txt\"",
			"               ORGANIZATION IS LINE SEQUENTIAL.",
			"           SELECT PF ASSIGN TO \"pf.txt\"",
			"               ORGANIZATION IS LINE SEQUENTIAL.",
			"       DATA DIVISION.",
			"       FILE SECTION.",
			"       FD SF.",
			"       01 S-SHORT PIC X(3).",
			"       01 S-LONG  PIC X(12).",
			"       FD PF.",
			"       01 P-REC   PIC X(3).",
			"       WORKING-STORAGE SECTION.",
			"       01 W-N     PIC 999 VALUE 0.",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           OPEN OUTPUT SF PF.",
			"           WRITE S-LONG FROM \"LONGRECORD12\".",
			"           WRITE P-REC FROM \"AAA\" AFTER ADVANCING 2 LINES.",
			"           CLOSE SF PF.",
			"           MOVE ALL \"*\" TO S-LONG.",
			"           OPEN INPUT SF. READ SF. CLOSE SF.",
			"           DISPLAY S-LONG UPON SYSOUT.",
			"           CALL \"SUBE\" USING W-N. DISPLAY \"SUBE \" W-N UPON SYSOUT.",
			"           CALL \"SUBENT\" USING W-N. DISPLAY \"SUBENT \" W-N UPON SYSOUT.",
			"           CALL \"SUBE\" USING OMITTED.",
			"           STOP RUN.",
			"");

	/**
	 * The callee of RECORDS. Only its main entry tests ADDRESS OF L-A against NULL before it adds;
	 * the ENTRY SUBENT adds without testing.
	 */
	static final String ENTRY = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. SUBE.",
			"       DATA DIVISION.",
			"       LINKAGE SECTION.",
			"       01 L-A PIC 999.",
			"       PROCEDURE DIVISION USING L-A.",
			"       MAIN.",
			"           IF ADDRESS OF L-A = NULL",
			"              DISPLAY \"OMITTED\" UPON SYSOUT",
			"           ELSE ADD 25 TO L-A END-IF.",
			"           GOBACK.",
			"       ENTRY \"SUBENT\" USING L-A.",
			"           ADD 25 TO L-A.",
			"           GOBACK.",
			"");

	/**
	 * After SET ADDRESS OF L-ITEM TO W-P, L-ITEM lies on W-BUF's bytes, so moving WORLD to L-ITEM
	 * changes what DISPLAY W-BUF shows.
	 */
	static final String POINTERS = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. PTRS.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       01 W-P   USAGE POINTER.",
			"       01 W-BUF PIC X(5) VALUE \"HELLO\".",
			"       LINKAGE SECTION.",
			"       01 L-ITEM PIC X(5).",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           SET W-P TO NULL.",
			"           IF W-P = NULL DISPLAY \"NULL\" UPON SYSOUT END-IF.",
			"           SET W-P TO ADDRESS OF W-BUF.",
			"           IF W-P NOT = NULL",
			"              SET ADDRESS OF L-ITEM TO W-P",
			"              MOVE \"WORLD\" TO L-ITEM",
			"           END-IF.",
			"           DISPLAY W-BUF UPON SYSOUT.",
			"           STOP RUN.",
			"");

	/**
	 * R starts as 14 dashes, and each condition that holds writes its letter at its own position.
	 * X4(3:2) is AF, so it is upper-case (U). X2(2:2) is bc, so it is lower-case (L). SN is 5 and
	 * then 0, so P is set and p is not. SN + 1 sets E, and SN - 0 leaves it. X2 holds b and c, so
	 * it fails HEXDIG. The case-sensitive LIKE ab.d fails. RETSUB returns 21 * 2 = 0042.
	 */
	static final String CONDITIONS = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. CONDS.",
			"       ENVIRONMENT DIVISION.",
			"       CONFIGURATION SECTION.",
			"       SPECIAL-NAMES.",
			"           CLASS HEXDIG IS \"0\" THRU \"9\" \"A\" THRU \"F\".",
			"       REPOSITORY.",
			"           CLASS MRC AS \"MRC\".",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       01 X2  PIC X(4) VALUE \"AbcD\".",
			"       01 X4  PIC X(4) VALUE \"09AF\".",
			"       01 SN  PIC S9(3) VALUE 5.",
			"       01 R   PIC X(14) VALUE ALL \"-\".",
			"       01 D8  PIC 9(8).",
			"       01 D7  PIC 9(7).",
			"       01 D4  PIC 9(4).",
			"       01 D4B PIC 9(4).",
			"       01 A   PIC 9(4) VALUE 21.",
			"       01 RV  PIC 9(4).",
			"       01 MR  OBJECT REFERENCE MRC.",
			"       01 W-X PIC X(5).",
			"       01 W-N PIC N(3).",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           IF X2 ALPHABETIC MOVE \"A\" TO R(1:1) END-IF.",
			"           IF X4 ALPHABETIC MOVE \"a\" TO R(2:1) END-IF.",
			"           IF X2 ALPHABETIC-UPPER MOVE \"u\" TO R(3:1) END-IF.",
			"           IF X4(3:2) ALPHABETIC-UPPER MOVE \"U\" TO R(4:1) END-IF.",
			"           IF X2(2:2) ALPHABETIC-LOWER MOVE \"L\" TO R(5:1) END-IF.",
			"           IF SN POSITIVE MOVE \"P\" TO R(6:1) END-IF.",
			"           MOVE 0 TO SN.",
			"           IF SN POSITIVE MOVE \"p\" TO R(7:1) END-IF.",
			"           IF SN + 1 POSITIVE MOVE \"E\" TO R(14:1) END-IF.",
			"           IF SN - 0 POSITIVE MOVE \"e\" TO R(14:1) END-IF.",
			"           IF X4 HEXDIG MOVE \"H\" TO R(8:1) END-IF.",
			"           IF X2 HEXDIG MOVE \"h\" TO R(9:1) END-IF.",
			"           IF X2 LIKE TRIMMED CASE-INSENSITIVE \"a[a-d]+\"",
			"              MOVE \"K\" TO R(10:1) END-IF.",
			"           IF X2 LIKE \"Ab.D\" MOVE \"k\" TO R(12:1) END-IF.",
			"           IF X2 LIKE \"ab.d\" MOVE \"c\" TO R(13:1) END-IF.",
			"           MOVE ALL N\"ab\" TO W-N.",
			"           IF W-N = ALL N\"ab\" MOVE \"N\" TO R(11:1) END-IF.",
			"           MOVE QUOTES TO X4.",
			"           MOVE FUNCTION DATE-TO-YYYYMMDD(991231, 50) TO D8.",
			"           MOVE FUNCTION DAY-TO-YYYYDDD(99365, 50) TO D7.",
			"           MOVE FUNCTION YEAR-TO-YYYY(5, 50) TO D4.",
			"           MOVE FUNCTION YEAR-TO-YYYY(5) TO D4B.",
			"           CALL \"RETSUB\" USING A RETURNING RV.",
			"           INVOKE MRC \"new\" RETURNING MR.",
			"           INVOKE MR \"hello\" RETURNING W-X.",
			"           DISPLAY R \" \" X4 \" \" D8 \" \" D7 \" \" D4 \" \" D4B UPON SYSOUT.",
			"           DISPLAY RV \" \" W-X \" \" W-N UPON SYSOUT.",
			"           STOP RUN.",
			"");

	/** A program and a method whose RETURNING item is a LINKAGE item. */
	static final String[] RETURNING = { String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. RETSUB.",
			"       DATA DIVISION.",
			"       LINKAGE SECTION.",
			"       01 LA  PIC 9(4).",
			"       01 LRV PIC 9(4).",
			"       PROCEDURE DIVISION USING LA RETURNING LRV.",
			"       MAIN.",
			"           COMPUTE LRV = LA * 2.",
			"           GOBACK.",
			""), String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       CLASS-ID. MRC AS \"MRC\".",
			"       IDENTIFICATION DIVISION.",
			"       OBJECT.",
			"       PROCEDURE DIVISION.",
			"       IDENTIFICATION DIVISION.",
			"       METHOD-ID. hello AS \"hello\".",
			"       DATA DIVISION.",
			"       LINKAGE SECTION.",
			"       01 L-R PIC X(5).",
			"       PROCEDURE DIVISION RETURNING L-R.",
			"       MAIN.",
			"           MOVE \"HELLO\" TO L-R.",
			"           GOBACK.",
			"       END METHOD.",
			"       END OBJECT.",
			"       END CLASS MRC.",
			"") };

	/** Two PERFORM ranges that end at one paragraph, and a GO TO into that paragraph. */
	static final String PERFORMS = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. PERFS.",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           PERFORM A THRU C. DISPLAY \"M\" UPON SYSOUT. STOP RUN.",
			"       E.",
			"           GO TO C.",
			"       A.",
			"           PERFORM B THRU C. PERFORM E. DISPLAY \"A\" UPON SYSOUT.",
			"       B.",
			"           DISPLAY \"B\" UPON SYSOUT.",
			"       C.",
			"           DISPLAY \"C\" UPON SYSOUT.",
			"       D.",
			"           DISPLAY \"D\" UPON SYSOUT.",
			"");

	/**
	 * Under -cod1, R is filled with dots while N is 4, so Z sits at bytes 6-8 and K at 9-10. ABC
	 * and 12 go there. MOVE 1 TO N then moves Z to bytes 3-5 and K to 6-7 without moving any
	 * bytes, so R reads 1....AB and Z reads its three dots. INITIALIZE K then writes 00 at bytes
	 * 6-7.
	 */
	static final String SLIDE = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. SLIDE.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       01 R.",
			"          05 N PIC 9 VALUE 4.",
			"          05 T PIC X OCCURS 1 TO 5 DEPENDING ON N.",
			"          05 Z PIC X(3).",
			"          05 K PIC 9(2).",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           MOVE ALL \".\" TO R. MOVE 4 TO N.",
			"           MOVE \"ABC\" TO Z. MOVE 12 TO K. MOVE 1 TO N.",
			"           DISPLAY R \" \" Z UPON SYSOUT.",
			"           INITIALIZE K. DISPLAY R UPON SYSOUT.",
			"           STOP RUN.",
			"");

	/**
	 * Paragraph S fills four occurrences with abcd and then drops both counts to 2, so each
	 * figurative MOVE meets a table with two occurrences in use. Paragraph D sets both counts back
	 * to 4 so that all the bytes show.
	 */
	static final String FILLS = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. FILLS.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       01 DC PIC 9.",
			"       01 DG. 05 DT PIC X OCCURS 1 TO 4 DEPENDING ON DC.",
			"       01 IG. 05 IC PIC 9. 05 IT PIC X OCCURS 1 TO 4 DEPENDING ON IC.",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           PERFORM S. MOVE SPACES TO DG IG. PERFORM D.",
			"           PERFORM S. MOVE ALL \"q\" TO DG. PERFORM D.",
			"           PERFORM S. MOVE ZERO TO DG. PERFORM D.",
			"           PERFORM S. MOVE LOW-VALUES TO DG. PERFORM D.",
			"           PERFORM S. MOVE HIGH-VALUES TO DG. PERFORM D.",
			"           STOP RUN.",
			"       S.",
			"           MOVE 4 TO DC. MOVE \"abcd\" TO DG. MOVE 2 TO DC.",
			"           MOVE \"4abcd\" TO IG. MOVE 2 TO IC.",
			"       D.",
			"           MOVE 4 TO DC IC.",
			"           INSPECT DG REPLACING ALL LOW-VALUES BY \"l\"",
			"              ALL HIGH-VALUES BY \"h\".",
			"           DISPLAY \"[\" DG \"][\" IG \"]\" UPON SYSOUT.",
			"");

	/**
	 * Holds each test's sources, compiled classes and data files. The file and code prefixes in
	 * the properties point here.
	 */
	@TempDir
	Path dir;

	/** Compiles text for the runtime asked (with opts), then runs it as a CALL; returns what it displayed. */
	private String run(String name, String text, boolean memoryRuntime, Properties props, String... opts) throws Exception {
		TestConfig.install(props);
		compile(name, text, memoryRuntime, opts);
		// Calls the program with no arguments; the first element of the result is its displayed
		// text.
		return (String) Cobol.call(dir, name, null)[0];
	}

	private void compile(String name, String text, boolean memoryRuntime, String... opts) throws Exception {
		// Pcc's counters and Token's keyword table outlive a compile, so both are reset to give
		// every compile in this JVM the same starting state.
		Pcc.resetAllCounters();
		Token.restoreKeywords();
		// The source file takes the program name in lower case, for example STMTS becomes
		// stmts.cbl.
		Path src = dir.resolve(name.toLowerCase() + ".cbl");
		Files.writeString(src, text);
		// The runtime options come before the caller's. For example, true with -cv -dz gives -cp
		// -xms -cv -dz; false gives only the caller's options.
		List<String> args = new ArrayList<>(memoryRuntime ? Arrays.asList("-cp", "-xms") : List.of());
		args.addAll(Arrays.asList(opts));
		Errors err = new Errors();
		try {
			// Errors collects the compiler's messages. On a failed compile the test fails with all
			// of them instead of the bare exception.
			Cobol.compile(src.toString(), dir, err, args.toArray(new String[0]));
		} catch (ErrorInCompilationException ex) {
			fail(err.getAllMessages().toString());
		}
	}

	@ParameterizedTest
	@ValueSource(booleans = { false, true })
	void switchesDatesLiteralsTransactionsAndPositioning(boolean memoryRuntime) throws Exception {
		Properties p = new Properties();
		// Relative file names such as prn.txt resolve under the temporary directory.
		p.setProperty("veltera.file.prefix", dir.toString());
		// Either value turns on switch 3 alone, which is why SW1 is OFF and SW3 is ON.
		p.setProperty("veltera.switches", memoryRuntime ? "c" : "3"); // by letter or by number
		// Names the bundle that R literals read. A key it lacks, such as no.key, displays as
		// itself.
		p.setProperty("veltera.resource.file", "com.veltera.compiler.compiler");
		// Read just before the run. The dates are compared exactly, and TIME-OF-DAY is compared
		// within 60 seconds.
		LocalDateTime now = LocalDateTime.now();
		// out[2] is checked over 24 characters: DAY (5), CENTURY-DAY (7), DAY-OF-WEEK (1) and the
		// date half of the 16-digit DATE-AND-TIME, with their spaces. The time half is not
		// checked.
		String[] out = run("STMTS", STATEMENTS, memoryRuntime, p, "-cv", "-dz").split("\n");
		assertEquals("SW1 OFF|SW3 ON", out[0] + "|" + out[1]);
		// DAY, CENTURY-DAY, DAY-OF-WEEK (1 is Monday) and the date of DATE-AND-TIME
		assertEquals(now.format(DateTimeFormatter.ofPattern("yyDDD yyyyDDD ")) + now.getDayOfWeek().getValue()
				+ now.format(DateTimeFormatter.ofPattern(" yyyyMMdd")), out[2].substring(0, 24));
		// N"ab" fills only two of W-NAT's four characters, so two spaces follow.
		assertEquals("ab  |velteRa compiler|no.key", out[3]);
		// After the three transaction statements, TRANSACTION-STATUS is 00. -2 + 1 gives -1, which
		// shows with its sign as -0001.
		assertEquals("TRANS 00 -0001", out[4]); // W-SH: SHORT of the native form under -dz
		// The alphanumeric W-X3 gets 0 left-justified and space-filled. ZZ9 suppresses the two
		// leading zeros.
		assertEquals("[0  ][  0]", out[5]); // MOVE 0: the literal's one digit, and zero edited
		// -cv: CURRENT-DATE is MM/DD/YY, TIME-OF-DAY HHMMSS
		assertEquals(now.format(DateTimeFormatter.ofPattern("MM/dd/yy")), out[6].substring(0, 8));
		// The text after the space at index 8 is the six digits of TIME-OF-DAY.
		LocalTime tod = LocalTime.parse(out[6].substring(9), DateTimeFormatter.ofPattern("HHmmss"));
		assertTrue(Math.abs(Duration.between(now.toLocalTime(), tod).getSeconds()) < 60, out[6]);
		// POSITIONING 0 is a new page, 2 two lines, any other value one line
		assertEquals("\fAAA\n\nBBB\nCCC", Files.readString(dir.resolve("prn.txt")).replace("\r", ""));
	}

	/**
	 * W-LEN is 9(4), so length 6 shows as 0006. W-OUT pads xhello to 10 characters before the bar.
	 */
	@ParameterizedTest
	@ValueSource(booleans = { false, true })
	void invokeOnAnObjectOfNoClassChoosesTheMethodAtRunTime(boolean memoryRuntime) throws Exception {
		// an alphanumeric item goes to the String overload, trimmed; a missing method or one
		// that throws takes ON EXCEPTION
		assertEquals("0006 xhello    |\nBAD INDEX\nNO METHOD\n",
				run("INVK", INVOKE, memoryRuntime, new Properties()));
	}

	/**
	 * One expected string serves both runtimes, so any value that differs between them fails the
	 * same assertion.
	 */
	@ParameterizedTest
	@ValueSource(booleans = { false, true })
	void statementsGiveTheSameValuesInBothRuntimes(boolean memoryRuntime) throws Exception {
		// zeros edited; MAX and SUM over ALL occurrences; INITIALIZE of one occurrence; HIGH-VALUES
		// keep the insertion character, LOW-VALUES fill the whole DEPENDING ON table; national
		// reference modification and LENGTH count characters; INITIALIZE empties a dynamic table; RANDOM
		// with no argument goes on from the seed; ADD with no TO rounds its last operand
		assertEquals("[  0.00][$******0.00][    ]\n09\n20\nA171A1 hh hh 3lll\nbc 4\n04\n5 02 000000000 R  511\n",
				run("MEMBS", MEMBERS, memoryRuntime, new Properties()));
	}

	@ParameterizedTest
	@ValueSource(booleans = { false, true })
	void recordsEntryPointsAdvancingAndPointers(boolean memoryRuntime) throws Exception {
		// The code prefix lets CALL "SUBE" find the class compiled into the temporary directory.
		Properties p = new Properties();
		p.setProperty("veltera.file.prefix", dir.toString());
		p.setProperty("veltera.code_prefix", dir.toString());
		TestConfig.install(p);
		// SUBE must be compiled before RECS runs, or the CALL finds nothing to load.
		compile("SUBE", ENTRY, memoryRuntime);
		// the FD's records share its record area, of the largest one's size; an ENTRY is called
		// by its name once its program is loaded; ADDRESS OF an OMITTED argument is NULL
		assertEquals("LONGRECORD12\nSUBE 025\nSUBENT 050\nOMITTED\n", run("RECS", RECORDS, memoryRuntime, p));
		// Only S-LONG was written, so sf.txt holds the single 12-character record.
		assertEquals("LONGRECORD12\n", Files.readString(dir.resolve("sf.txt")));
		// AFTER ADVANCING 2 LINES puts two line ends before AAA and none after it.
		assertEquals("\n\nAAA", Files.readString(dir.resolve("pf.txt")));
		// POINTERS runs only on the Memory runtime.
		if (memoryRuntime) // pointers of 8 bytes, as a 64-bit JVM's addresses need
			assertEquals("NULL\nWORLD\n", run("PTRS", POINTERS, true, p, "-d64"));
	}

	@ParameterizedTest
	@ValueSource(booleans = { false, true })
	void classConditionsQuotesYearWindowsAndReturningItems(boolean memoryRuntime) throws Exception {
		Properties p = new Properties();
		// RETSUB is not compiled through run, so the properties are installed here first.
		p.setProperty("veltera.code_prefix", dir.toString()); // where CALL finds RETSUB
		TestConfig.install(p);
		compile("RETSUB", RETURNING[0], memoryRuntime);
		// MRC is compiled with -jj, unlike the other programs.
		compile("MRC", RETURNING[1], memoryRuntime, "-jj");
		Thread t = Thread.currentThread();
		ClassLoader loader = t.getContextClassLoader();
		// The loader only lets the compile of CONDS see the MRC class in the directory.
		// try-with-resources closes it afterwards.
		try (URLClassLoader cl = new URLClassLoader(new URL[] { dir.toUri().toURL() }, loader)) {
			t.setContextClassLoader(cl); // where the compiler finds class MRC
			compile("CONDS", CONDITIONS, memoryRuntime);
		} finally {
			// Put back in finally, so a failed compile does not leave the temporary loader on this
			// thread for later tests.
			t.setContextClassLoader(loader);
		}
		// ALPHABETIC[-UPPER/-LOWER] take letters of their case and spaces; zero, an item or an expression, is not POSITIVE
		assertEquals("A--ULP-H-KNk-E \"\"\"\" 19991231 1999365 2005 2005\n0042 HELLO aba\n",
				(String) Cobol.call(dir, "CONDS", null)[0]);
	}

	/**
	 * Under -pt2, MAIN's PERFORM A THRU C runs B and C through A's inner range. Then PERFORM E
	 * jumps to C, and the end of C returns straight to MAIN, so A is never displayed: B, C, C, M.
	 */
	@ParameterizedTest
	@ValueSource(booleans = { false, true })
	void performRangesUnderPt0AndPt2AndItemsSlidingUnderCod1(boolean memoryRuntime) throws Exception {
		// -pt2: a range ends at any active perform's last paragraph, passing inner performs by; -pt0: one
		// return per paragraph, which the inner PERFORM B THRU C takes over and clears
		assertEquals("B\nC\nC\nM\n", run("PERFS", PERFORMS, memoryRuntime, new Properties(), "-pt2"));
		// Under -pt0, the GO TO C from E does not end at C. The expected lines follow control
		// through D, back to A, and through B, C and D again before M.
		assertEquals("B\nC\nC\nD\nA\nB\nC\nD\nM\n", run("PERFS", PERFORMS, memoryRuntime, new Properties(), "-pt0"));
		// Only the Memory runtime is given -cod1.
		if (memoryRuntime) // -cod1: the items after the table move with its count, their bytes stay
			assertEquals("1....AB ...\n1....00\n", run("SLIDE", SLIDE, true, new Properties(), "-cod1"));
	}

	/**
	 * Each line is one figurative MOVE followed by D. DG's count lies outside it, so only two
	 * occurrences are filled and cd survives; the INSPECT in D shows low and high values as l and
	 * h. IG holds its own count, so SPACES fill all five bytes, and setting IC back to 4 shows 4
	 * and four spaces.
	 */
	@ParameterizedTest
	@ValueSource(booleans = { false, true })
	void figurativesFillTheOccurrencesInUseOfAGroupWhoseCountLiesOutside(boolean memoryRuntime) throws Exception {
		// a group that holds the count of its table is filled at its largest
		assertEquals("[  cd][4    ]\n[qqcd][4abcd]\n[00cd][4abcd]\n[llcd][4abcd]\n[hhcd][4abcd]\n",
				run("FILLS", FILLS, memoryRuntime, new Properties()));
	}
}
