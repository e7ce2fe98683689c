package com.veltera.rts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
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
 * on an object reference of no class.
 */
class CompiledStatementsTest {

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
			"           STOP RUN.",
			"");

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

	@TempDir
	Path dir;

	/** Compiles text for the runtime asked (with opts), then runs it as a CALL; returns what it displayed. */
	private String run(String name, String text, boolean memoryRuntime, Properties props, String... opts) throws Exception {
		TestConfig.install(props);
		Pcc.resetAllCounters();
		Token.restoreKeywords();
		Path src = dir.resolve(name.toLowerCase() + ".cbl");
		Files.writeString(src, text);
		List<String> args = new ArrayList<>(memoryRuntime ? Arrays.asList("-cp", "-xms") : List.of());
		args.addAll(Arrays.asList(opts));
		Errors err = new Errors();
		try {
			Cobol.compile(src.toString(), dir, err, args.toArray(new String[0]));
		} catch (ErrorInCompilationException ex) {
			fail(err.getAllMessages().toString());
		}
		return (String) Cobol.call(dir, name, null)[0];
	}

	@ParameterizedTest
	@ValueSource(booleans = { false, true })
	void switchesDatesLiteralsTransactionsAndPositioning(boolean memoryRuntime) throws Exception {
		Properties p = new Properties();
		p.setProperty("veltera.file.prefix", dir.toString());
		p.setProperty("veltera.switches", memoryRuntime ? "c" : "3"); // by letter or by number
		p.setProperty("veltera.resource.file", "com.veltera.compiler.compiler");
		LocalDateTime now = LocalDateTime.now();
		String[] out = run("STMTS", STATEMENTS, memoryRuntime, p, "-cv", "-dz").split("\n");
		assertEquals("SW1 OFF|SW3 ON", out[0] + "|" + out[1]);
		// DAY, CENTURY-DAY, DAY-OF-WEEK (1 is Monday) and the date of DATE-AND-TIME
		assertEquals(now.format(DateTimeFormatter.ofPattern("yyDDD yyyyDDD ")) + now.getDayOfWeek().getValue()
				+ now.format(DateTimeFormatter.ofPattern(" yyyyMMdd")), out[2].substring(0, 24));
		assertEquals("ab  |velteRa compiler|no.key", out[3]);
		assertEquals("TRANS 00 -0001", out[4]); // W-SH: SHORT of the native form under -dz
		assertEquals("[0  ][  0]", out[5]); // MOVE 0: the literal's one digit, and zero edited
		// POSITIONING 0 is a new page, 2 two lines, any other value one line
		assertEquals("\fAAA\n\nBBB\nCCC", Files.readString(dir.resolve("prn.txt")).replace("\r", ""));
	}

	@ParameterizedTest
	@ValueSource(booleans = { false, true })
	void invokeOnAnObjectOfNoClassChoosesTheMethodAtRunTime(boolean memoryRuntime) throws Exception {
		// an alphanumeric item goes to the String overload, trimmed; a missing method or one
		// that throws takes ON EXCEPTION
		assertEquals("0006 xhello    |\nBAD INDEX\nNO METHOD\n",
				run("INVK", INVOKE, memoryRuntime, new Properties()));
	}
}
