/*
 * Compiles small COBOL programs that have a report writer section, runs each one and compares the
 * printed file page by page. The run helpers wrap a test's RD clauses, report groups, declaratives
 * and procedure statements in a fixed program that opens PRT, initiates SALES, runs the
 * statements, then terminates and closes. The file is then read back and split at form feeds.
 * Before each test the configuration points files at the test's temporary directory, and the
 * static compiler counters and keywords are reset, so each program compiles on its own.
 */
package com.veltera.report;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.compiler.ErrorInCompilationException;
import com.veltera.compiler.Errors;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.Token;
import com.veltera.testsupport.Cobol;
import com.veltera.testsupport.TestConfig;

/** Compiled programs with a REPORT SECTION: INITIATE, GENERATE and TERMINATE write the report to a print file. */
class ReportWriterTest {

	/**
	 * JUnit injects a fresh temporary directory for each test; it holds the source, the compiled
	 * classes and the print file.
	 */
	@TempDir
	Path dir;

	@BeforeEach
	void config() {
		Properties p = new Properties();
		// The print file named rep.txt lands in the temporary directory, where run reads it back.
		p.setProperty("veltera.file.prefix", dir.toString());
		TestConfig.install(p);
		Pcc.resetAllCounters();
		Token.restoreKeywords();
	}

	/** Compiles a program whose FD PRT has REPORT IS SALES, runs it and returns the pages of the printed file. */
	private List<String> run(String name, String controls, String page, String groups, String procedure)
			throws Exception {
		// Most tests pass no declaratives, and the empty string leaves a blank line in the
		// procedure division.
		return run(name, controls, page, groups, "", procedure);
	}

	private List<String> run(String name, String controls, String page, String groups, String declaratives,
			String procedure) throws Exception {
		// Each source line starts with seven spaces, so entries begin in area A of fixed format.
		// The RD takes the CONTROLS and page clauses, and the groups and procedure are inserted as
		// given.
		String src = String.join("\n",
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. " + name + ".",
				"       ENVIRONMENT DIVISION.",
				"       INPUT-OUTPUT SECTION.",
				"       FILE-CONTROL.",
				"           SELECT PRT ASSIGN TO PRINT \"rep.txt\".",
				"       DATA DIVISION.",
				"       FILE SECTION.",
				"       FD PRT REPORT IS SALES.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-REGION PIC X(5).",
				"       01 W-CITY PIC X(5).",
				"       01 W-AMOUNT PIC 9(4).",
				"       01 W-I PIC 99.",
				"       REPORT SECTION.",
				"       RD SALES",
				"           CONTROLS ARE " + controls,
				"           " + page + ".",
				groups,
				"       PROCEDURE DIVISION.",
				declaratives,
				"       MAIN SECTION.",
				"       M1.",
				"           OPEN OUTPUT PRT.",
				"           INITIATE SALES.",
				procedure,
				"           TERMINATE SALES.",
				"           CLOSE PRT.",
				"           GOBACK.",
				"");
		Path p = dir.resolve(name.toLowerCase() + ".cbl");
		Files.writeString(p, src);
		Errors err = new Errors();
		try {
			// A compile error fails the test and carries all compiler messages.
			Cobol.compile(p.toString(), dir, err);
		} catch (ErrorInCompilationException e) {
			throw new AssertionError(err.getAllMessages().toString(), e);
		}
		// The compiled class is loaded from the temporary directory through a child of the test's
		// loader, and its call method is invoked with a null argument list. The loader is closed
		// when the run returns.
		try (URLClassLoader cl = new URLClassLoader(new URL[] { dir.toUri().toURL() }, getClass().getClassLoader())) {
			Class<?> c = cl.loadClass(name);
			c.getMethod("call", Object[].class).invoke(c.getDeclaredConstructor().newInstance(), (Object) null);
		}
		// Carriage returns are dropped and pages are split at form feeds; String.split drops
		// trailing empty strings, so a form feed at the end adds no empty page.
		return Arrays.asList(Files.readString(dir.resolve("rep.txt")).replace("\r", "").split("\f"));
	}

	/**
	 * Prints one line below the previous group, with the region in columns 1 to 5 and the amount
	 * edited into columns 10 to 13, so "EAST" and 10 print as "EAST       10".
	 */
	static final String DETAIL = String.join("\n",
			"       01 DET TYPE DETAIL.",
			"          05 LINE PLUS 1.",
			"             10 COLUMN 1 PIC X(5) SOURCE W-REGION.",
			"             10 COLUMN 10 PIC ZZZ9 SOURCE W-AMOUNT.");

	/**
	 * Prints two lines below the previous group, leaving one blank line; the sum is edited into
	 * columns 14 to 18.
	 */
	static final String FINAL = String.join("\n",
			"       01 TYPE CONTROL FOOTING FINAL.",
			"          05 LINE PLUS 2.",
			"             10 COLUMN 1 PIC X(11) VALUE \"GRAND TOTAL\".",
			"             10 COLUMN 14 PIC ZZZZ9 SUM W-AMOUNT.");

	@Test
	void aReportHasItsPageHeadingDetailsControlTotalsAndFinalTotal() throws Exception {
		List<String> pages = run("REP", "FINAL W-REGION", "PAGE LIMIT 20 LINES HEADING 1 FIRST DETAIL 3 LAST DETAIL 18",
				String.join("\n",
						"       01 TYPE PAGE HEADING.",
						"          05 LINE 1.",
						"             10 COLUMN 1 PIC X(13) VALUE \"SALES REPORT\".",
						DETAIL,
						"       01 TYPE CONTROL FOOTING W-REGION.",
						"          05 LINE PLUS 1.",
						"             10 COLUMN 1 PIC X(6) VALUE \"TOTAL\".",
						"             10 COLUMN 10 PIC ZZZ9 SUM W-AMOUNT.",
						FINAL),
				String.join("\n",
						"           MOVE \"EAST\" TO W-REGION. MOVE 10 TO W-AMOUNT. GENERATE DET.",
						"           MOVE 20 TO W-AMOUNT. GENERATE DET.",
						"           MOVE \"WEST\" TO W-REGION. MOVE 5 TO W-AMOUNT. GENERATE DET."));
		// EAST sums 10 + 20 = 30, which prints when W-REGION changes to WEST; WEST's 5 and the
		// final 35 print at TERMINATE.
		assertEquals(List.of(String.join("\n", "SALES REPORT", "", "EAST       10", "EAST       20", "TOTAL      30",
				"WEST        5", "TOTAL       5", "", "GRAND TOTAL     35")), pages);
	}

	/**
	 * A group that would pass LAST DETAIL (or FOOTING, for a control footing) goes to the next page: the page footing
	 * at its line, a new page, the page heading with the new PAGE-COUNTER, the group from FIRST DETAIL.
	 */
	@Test
	void aGroupBelowTheLastDetailLineStartsANewPage() throws Exception {
		List<String> pages = run("REPPG", "FINAL W-REGION",
				"PAGE LIMIT 12 LINES HEADING 1 FIRST DETAIL 3\n           LAST DETAIL 8 FOOTING 9",
				String.join("\n",
						"       01 TYPE PAGE HEADING.",
						"          05 LINE 1.",
						"             10 COLUMN 1 PIC X(4) VALUE \"PAGE\".",
						"             10 COLUMN 6 PIC Z9 SOURCE PAGE-COUNTER.",
						DETAIL,
						"       01 TYPE CONTROL FOOTING W-REGION.",
						"          05 LINE PLUS 1.",
						"             10 COLUMN 1 PIC X(6) VALUE \"TOTAL\".",
						"             10 COLUMN 10 PIC ZZZ9 SUM W-AMOUNT.",
						FINAL,
						"       01 TYPE PAGE FOOTING.",
						"          05 LINE 11.",
						"             10 COLUMN 1 PIC X(3) VALUE \"END\".",
						"             10 COLUMN 5 PIC Z9 SOURCE PAGE-COUNTER."),
				String.join("\n",
						"           MOVE \"EAST\" TO W-REGION.",
						"           PERFORM VARYING W-I FROM 1 BY 1 UNTIL W-I > 7",
						"              MOVE W-I TO W-AMOUNT GENERATE DET",
						"           END-PERFORM."));
		assertEquals(List.of(
				String.join("\n", "PAGE  1", "", "EAST        1", "EAST        2", "EAST        3", "EAST        4",
						"EAST        5", "EAST        6", "", "", "END  1"),
				// TOTAL on line 4, GRAND TOTAL on line 6; the page footing closes the last page
				String.join("\n", "PAGE  2", "", "EAST        7", "TOTAL      28", "", "GRAND TOTAL     28", "", "", "",
						"", "END  2")),
				pages);
	}

	/**
	 * A break of the major control presents the footings from the minor one up, with the old control values; a sum
	 * of a lower footing's sum rolls it up; a GROUP INDICATE item shows again after any break.
	 */
	@Test
	void controlBreaksPresentFootingsMinorToMajorAndRollSumsUp() throws Exception {
		List<String> pages = run("REPCB", "FINAL W-REGION W-CITY", "PAGE LIMIT 30",
				String.join("\n",
						"       01 TYPE CONTROL HEADING W-REGION.",
						"          05 LINE PLUS 1.",
						"             10 COLUMN 1 PIC X(5) SOURCE W-REGION.",
						"       01 DET TYPE DETAIL.",
						"          05 LINE PLUS 1.",
						"             10 COLUMN 3 PIC X(5) SOURCE W-CITY GROUP INDICATE.",
						"             10 COLUMN 10 PIC ZZZ9 SOURCE W-AMOUNT.",
						"       01 TYPE CONTROL FOOTING W-CITY.",
						"          05 LINE PLUS 1.",
						"             10 COLUMN 3 PIC X(5) SOURCE W-CITY.",
						"             10 T-CITY COLUMN 10 PIC ZZZ9 SUM W-AMOUNT.",
						"       01 TYPE CONTROL FOOTING W-REGION.",
						"          05 LINE PLUS 1.",
						"             10 COLUMN 1 PIC X(5) SOURCE W-REGION.",
						"             10 T-REG COLUMN 10 PIC ZZZ9 SUM T-CITY.",
						"       01 TYPE CONTROL FOOTING FINAL.",
						"          05 LINE PLUS 1.",
						"             10 COLUMN 1 PIC X(5) VALUE \"ALL\".",
						"             10 COLUMN 10 PIC ZZZ9 SUM T-REG."),
				String.join("\n",
						"           MOVE \"EAST\" TO W-REGION. MOVE \"ROME\" TO W-CITY.",
						"           MOVE 10 TO W-AMOUNT. GENERATE DET.",
						"           MOVE 20 TO W-AMOUNT. GENERATE DET.",
						"           MOVE \"PISA\" TO W-CITY. MOVE 7 TO W-AMOUNT. GENERATE DET.",
						"           MOVE \"WEST\" TO W-REGION. MOVE \"NICE\" TO W-CITY.",
						"           MOVE 5 TO W-AMOUNT. GENERATE DET."));
		// ROME prints once, is left blank for the second detail, and prints again after the PISA
		// break. The WEST break prints PISA 7, then EAST 37 (30 + 7 from T-CITY), and TERMINATE
		// prints NICE 5, WEST 5 and ALL 42 (37 + 5).
		assertEquals(List.of(String.join("\n", "EAST", "  ROME     10", "           20", "  ROME     30",
				"  PISA      7", "  PISA      7", "EAST       37", "WEST", "  NICE      5", "  NICE      5",
				"WEST        5", "ALL        42")), pages);
	}

	/**
	 * A group whose LINE is on its 01 entry has its items in the report record; NEXT GROUP leaves lines after it. A
	 * USE BEFORE REPORTING procedure runs before a group is printed and suppresses it with PRINT-SWITCH; a sum UPON
	 * a detail adds at its GENERATE only, a sum RESET ON FINAL goes on across control breaks.
	 */
	@Test
	void groupLinesOnThe01EntryDeclarativesAndSumOptions() throws Exception {
		// The declarative adds 1 to W-I before each CFR, printed or not, so FOOTING shows 3.
		// EAST's first total is 10 because the UPON sum skips DET2's 20, while the RESET ON FINAL
		// sum holds 30. That sum goes on to 31 with SKIP and 36 with WEST.
		List<String> pages = run("REPDC", "FINAL W-REGION", "PAGE LIMIT 30 LINES HEADING 1 FIRST DETAIL 3",
				String.join("\n",
						"       01 DET TYPE DETAIL LINE PLUS 1 NEXT GROUP PLUS 1.",
						"          05 COLUMN 1 PIC X(5) SOURCE W-REGION.",
						"          05 COLUMN 10 PIC ZZZ9 SOURCE W-AMOUNT.",
						"       01 DET2 TYPE DETAIL LINE PLUS 1.",
						"          05 COLUMN 1 PIC X(5) VALUE \"OTHER\".",
						"       01 CFR TYPE CONTROL FOOTING W-REGION LINE PLUS 1.",
						"          05 COLUMN 1 PIC X(6) VALUE \"TOTAL\".",
						"          05 COLUMN 10 PIC ZZZ9 SUM W-AMOUNT UPON DET.",
						"          05 COLUMN 16 PIC ZZZ9 SUM W-AMOUNT RESET ON FINAL.",
						"       01 TYPE CONTROL FOOTING FINAL LINE 16.",
						"          05 COLUMN 1 PIC X(7) VALUE \"FOOTING\".",
						"          05 COLUMN 10 PIC ZZZ9 SOURCE W-I."),
				String.join("\n",
						"       DECLARATIVES.",
						"       D1 SECTION.",
						"           USE BEFORE REPORTING CFR.",
						"       D1-P.",
						"           ADD 1 TO W-I.",
						"           IF W-REGION = \"SKIP\" MOVE 1 TO PRINT-SWITCH.",
						"       END DECLARATIVES."),
				String.join("\n",
						"           MOVE 0 TO W-I.",
						"           MOVE \"EAST\" TO W-REGION. MOVE 10 TO W-AMOUNT. GENERATE DET.",
						"           MOVE 20 TO W-AMOUNT. GENERATE DET2.",
						"           MOVE \"SKIP\" TO W-REGION. MOVE 1 TO W-AMOUNT. GENERATE DET.",
						"           MOVE \"WEST\" TO W-REGION. MOVE 5 TO W-AMOUNT. GENERATE DET."));
		// DET on lines 3, 7 and 9 with a blank line after each, DET2 on line 5; the footing of SKIP is suppressed
		assertEquals(List.of(String.join("\n", "", "", "EAST       10", "", "OTHER", "TOTAL      10    30", "SKIP        1",
				"", "WEST        5", "", "TOTAL       5    36", "", "", "", "", "FOOTING     3")), pages);
	}

	/** An absolute LINE may be followed directly by NEXT GROUP: the next group goes on below its lines. */
	@Test
	void anAbsoluteLineFollowedByNextGroup() throws Exception {
		List<String> pages = run("REPLN", "FINAL", "PAGE LIMIT 20",
				String.join("\n",
						"       01 DET TYPE DETAIL LINE 3 NEXT GROUP PLUS 2.",
						"          05 COLUMN 1 PIC X(5) SOURCE W-REGION.",
						"       01 DET2 TYPE DETAIL LINE PLUS 1.",
						"          05 COLUMN 1 PIC X(5) VALUE \"OTHER\"."),
				"           MOVE \"EAST\" TO W-REGION. GENERATE DET. GENERATE DET2.");
		assertEquals(List.of(String.join("\n", "", "", "EAST", "", "", "OTHER")), pages);
	}

	/**
	 * A control footing's NEXT GROUP NEXT PAGE takes effect at a break of its own control, not when a higher one (here
	 * FINAL, at TERMINATE) presents it; a second INITIATE of the report on the same open file goes on below its lines.
	 */
	@Test
	void nextGroupOfAFootingAtItsOwnBreakOnlyAndASecondInitiateGoesOnBelow() throws Exception {
		// EAST's footing at the W-REGION break starts page 2. The WEST footing presented at
		// TERMINATE adds no page break, and after the second INITIATE the sums start again from
		// zero.
		List<String> pages = run("REPNG", "FINAL W-REGION", "PAGE LIMIT 20",
				String.join("\n",
						DETAIL,
						"       01 TYPE CONTROL FOOTING W-REGION NEXT GROUP NEXT PAGE.",
						"          05 LINE PLUS 1.",
						"             10 COLUMN 1 PIC X(6) VALUE \"TOTAL\".",
						"             10 COLUMN 10 PIC ZZZ9 SUM W-AMOUNT.",
						FINAL),
				String.join("\n",
						"           MOVE \"EAST\" TO W-REGION. MOVE 10 TO W-AMOUNT. GENERATE DET.",
						"           MOVE \"WEST\" TO W-REGION. MOVE 20 TO W-AMOUNT. GENERATE DET.",
						"           TERMINATE SALES. INITIATE SALES.",
						"           MOVE 5 TO W-AMOUNT. GENERATE DET."));
		// GRAND TOTAL 30 sums both regions, and the second report's own GRAND TOTAL is 5.
		assertEquals(List.of(String.join("\n", "EAST       10", "TOTAL      10"),
				String.join("\n", "WEST       20", "TOTAL      20", "", "GRAND TOTAL     30", "WEST        5",
						"TOTAL       5", "", "GRAND TOTAL      5")),
				pages);
	}

	/** A report on a file opened EXTEND that holds lines goes on below them. */
	@Test
	void aReportAfterOpenExtendGoesOnBelowTheFilesLines() throws Exception {
		List<String> pages = run("REPEX", "FINAL W-REGION", "PAGE LIMIT 20", DETAIL,
				String.join("\n",
						"           MOVE \"EAST\" TO W-REGION. MOVE 10 TO W-AMOUNT. GENERATE DET.",
						"           TERMINATE SALES. CLOSE PRT. OPEN EXTEND PRT. INITIATE SALES.",
						"           MOVE 5 TO W-AMOUNT. GENERATE DET."));
		assertEquals(List.of(String.join("\n", "EAST       10", "EAST        5")), pages);
	}

	/** A report heading with NEXT GROUP NEXT PAGE has its own page; the page heading starts the next one. */
	@Test
	void aReportHeadingWithNextGroupNextPageHasItsOwnPage() throws Exception {
		List<String> pages = run("REPRH", "FINAL", "PAGE LIMIT 20 LINES HEADING 1 FIRST DETAIL 3",
				String.join("\n",
						"       01 TYPE REPORT HEADING NEXT GROUP NEXT PAGE.",
						"          05 LINE 1.",
						"             10 COLUMN 1 PIC X(5) VALUE \"TITLE\".",
						"       01 TYPE PAGE HEADING.",
						"          05 LINE 1.",
						"             10 COLUMN 1 PIC X(4) VALUE \"PAGE\".",
						"             10 COLUMN 6 PIC Z9 SOURCE PAGE-COUNTER.",
						DETAIL),
				"           MOVE \"EAST\" TO W-REGION. MOVE 10 TO W-AMOUNT. GENERATE DET.");
		// The report heading's page counts as page 1, so the page heading on the next page shows
		// 2.
		assertEquals(List.of("TITLE", String.join("\n", "PAGE  2", "", "EAST       10")), pages);
	}

	/** A GROUP INDICATE item longer than its source shows the source once, spaces after it. */
	@Test
	void aGroupIndicateItemLongerThanItsSource() throws Exception {
		List<String> pages = run("REPGI", "FINAL", "PAGE LIMIT 20",
				String.join("\n",
						"       01 DET TYPE DETAIL LINE PLUS 1.",
						"          05 COLUMN 1 PIC X(8) SOURCE W-REGION GROUP INDICATE.",
						"          05 COLUMN 10 PIC ZZZ9 SOURCE W-AMOUNT."),
				String.join("\n",
						"           MOVE \"EAST\" TO W-REGION. MOVE 10 TO W-AMOUNT. GENERATE DET.",
						"           MOVE 20 TO W-AMOUNT. GENERATE DET."));
		// The X(8) item takes the five characters of W-REGION with spaces after them; on the
		// second detail all eight of its columns are blank.
		assertEquals(List.of(String.join("\n", "EAST       10", "           20")), pages);
	}
}
