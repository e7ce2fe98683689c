package com.veltera.rts.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.veltera.compiler.Errors;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.Token;
import com.veltera.gui.AppFactory;
import com.veltera.gui.client.AppFactoryImpl;
import com.veltera.rts.VelteraSystem;
import com.veltera.testsupport.Cobol;
import com.veltera.testsupport.TestConfig;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Spooled lines printed to a PDF file and read back. */
class SpoolPrinterPdfTest {

	private static String page(PdfReader r, int n) throws Exception {
		return new String(r.getPageContent(n), "ISO-8859-1");
	}

	@Test
	void spoolToPdf(@TempDir Path dir) throws Exception {
		Properties p = new Properties();
		p.setProperty("veltera.print.memory", "true");
		TestConfig.install(p);
		String fn = dir.resolve("out.pdf").toString();
		ServerSpoolPrinter sp = new ServerSpoolPrinter(null);
		sp.setAttrs(false, false, true, fn, false);
		sp.setAttribute("TITLE", "Spool test");
		sp.write("HEADING LINE\nDETAIL 1\n".getBytes());
		sp.newPage();
		sp.write("DETAIL 2\n".getBytes());
		assertNull(sp.printAndClose());
		assertTrue(sp.hasPrinted());

		PdfReader r = new PdfReader(fn);
		assertEquals(2, r.getNumberOfPages());
		assertTrue(page(r, 1).contains("HEADING LINE"));
		assertTrue(page(r, 1).contains("DETAIL 1"));
		assertTrue(page(r, 2).contains("DETAIL 2"));
		assertEquals("Spool test", r.getInfo().get("Title"));
	}

	/** Compiles dir/name.cbl in dir with opts and calls it, with PDF_OUT naming the PDF file. */
	private void runProgram(Path dir, String name, Path pdf, String... opts) throws Exception {
		TestConfig.install(new Properties());
		VelteraSystem.set(AppFactory.class, new AppFactoryImpl(null, false, null, null));
		VelteraSystem.set(SpoolPrinterList.class, new SpoolPrinterList());
		Pcc.resetAllCounters();
		Token.restoreKeywords();
		Cobol.compile(dir.resolve(name.toLowerCase() + ".cbl").toString(), dir, new Errors(), opts);
		System.setProperty("PDF_OUT", pdf.toString());
		try (URLClassLoader cl = new URLClassLoader(new URL[] { dir.toUri().toURL() }, getClass().getClassLoader())) {
			Class<?> c = cl.loadClass(name);
			c.getMethod("call", Object[].class).invoke(c.getDeclaredConstructor().newInstance(), (Object) null);
		} finally {
			System.clearProperty("PDF_OUT");
		}
	}

	/** The text of the PDF by poppler-utils' pdftotext, as the issue reads it back. */
	private static String pdfToText(Path pdf) throws Exception {
		Process p = new ProcessBuilder("pdftotext", "-layout", pdf.toString(), "-").start();
		String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, p.waitFor());
		return text;
	}

	/**
	 * A compiled program prints a page with WIN$PRINTER and the P$ routines: the job goes to a PDF file named by
	 * P$SETDOCUMENTNAME with "P". Nothing in the program closes a job (a print file's CLOSE would), so the test
	 * closes the current job of the thread.
	 */
	@Test
	void aProgramPrintsAPageToPdfWithWinPrinterAndThePRoutines(@TempDir Path dir) throws Exception {
		Path pdf = dir.resolve("page.pdf");
		Path src = dir.resolve("ppdf.cbl");
		Files.writeString(src, String.join("\n",
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. PPDF.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-OP PIC 99.",
				"       01 W-SIDE PIC 9 VALUE 1.",
				"       01 W-NAME PIC X(200).",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           ACCEPT W-NAME FROM ENVIRONMENT \"PDF_OUT\".",
				"           MOVE 99 TO W-OP.",
				"           CALL \"WIN$PRINTER\" USING W-OP W-SIDE.",
				"           CALL \"P$SETDOCUMENTNAME\" USING W-NAME \"P\".",
				"           MOVE 98 TO W-OP.",
				"           CALL \"WIN$PRINTER\" USING W-OP \"TITLE\" \"Printed page\".",
				"           CALL \"P$TEXTOUT\" USING \"FIRST LINE OF THE PAGE\".",
				"           CALL \"P$TEXTOUT\" USING \"AT 2 INCHES\" 2 2 \"A\" \"I\".",
				"           GOBACK.",
				""));
		runProgram(dir, "PPDF", pdf);
		LocalSpoolPrinter job = SpoolPrinterList.get().getCurrentSpoolPrinter();
		assertTrue(job.isServerSide());
		assertNull(job.printAndClose());

		String text = pdfToText(pdf);
		String[] lines = text.replace("\f", "").split("\n");
		assertEquals("FIRST LINE OF THE PAGE", lines[0].trim());
		// the second text is placed 2 inches down and right: below the first line, indented
		assertTrue(lines.length > 2 && lines[lines.length - 1].matches(" {10,}AT 2 INCHES"), text);
		assertEquals("Printed page", new PdfReader(pdf.toString()).getInfo().get("Title"));
	}

	/**
	 * A print file assigned to the printer ("PRINTER?") writes into the current spool job, which the program made a
	 * PDF file with P$SETDOCUMENTNAME; the report writer's lines and pages go into it and CLOSE prints the job.
	 */
	@Test
	void aReportOnAPrintFileAssignedToThePrinterGoesToTheSpoolJob(@TempDir Path dir) throws Exception {
		Path pdf = dir.resolve("report.pdf");
		Files.writeString(dir.resolve("prep.cbl"), String.join("\n",
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. PREP.",
				"       ENVIRONMENT DIVISION.",
				"       INPUT-OUTPUT SECTION.",
				"       FILE-CONTROL.",
				"           SELECT PRT ASSIGN TO PRINT \"PRINTER?\".",
				"       DATA DIVISION.",
				"       FILE SECTION.",
				"       FD PRT REPORT IS SALES.",
				"       WORKING-STORAGE SECTION.",
				"       01 W-OP PIC 99 VALUE 99.",
				"       01 W-SIDE PIC 9 VALUE 1.",
				"       01 W-NAME PIC X(200).",
				"       01 W-AMOUNT PIC 9(4).",
				"       REPORT SECTION.",
				"       RD SALES CONTROLS ARE FINAL",
				"           PAGE LIMIT 20 LINES HEADING 1 FIRST DETAIL 3.",
				"       01 TYPE PAGE HEADING.",
				"          05 LINE 1.",
				"             10 COLUMN 1 PIC X(12) VALUE \"SALES REPORT\".",
				"       01 DET TYPE DETAIL.",
				"          05 LINE PLUS 1.",
				"             10 COLUMN 1 PIC X(6) VALUE \"AMOUNT\".",
				"             10 COLUMN 10 PIC ZZZ9 SOURCE W-AMOUNT.",
				"       01 TYPE CONTROL FOOTING FINAL.",
				"          05 LINE PLUS 2.",
				"             10 COLUMN 1 PIC X(5) VALUE \"TOTAL\".",
				"             10 COLUMN 10 PIC ZZZ9 SUM W-AMOUNT.",
				"       PROCEDURE DIVISION.",
				"       MAIN SECTION.",
				"       M1.",
				"           ACCEPT W-NAME FROM ENVIRONMENT \"PDF_OUT\".",
				"           CALL \"WIN$PRINTER\" USING W-OP W-SIDE.",
				"           CALL \"P$SETDOCUMENTNAME\" USING W-NAME \"P\".",
				"           OPEN OUTPUT PRT.",
				"           INITIATE SALES.",
				"           MOVE 10 TO W-AMOUNT. GENERATE DET.",
				"           MOVE 25 TO W-AMOUNT. GENERATE DET.",
				"           TERMINATE SALES.",
				"           CLOSE PRT.",
				"           GOBACK.",
				""));
		runProgram(dir, "PREP", pdf);
		assertEquals(1, new PdfReader(pdf.toString()).getNumberOfPages());
		assertEquals("SALES REPORT|AMOUNT 10|AMOUNT 25|TOTAL 35",
				pdfToText(pdf).trim().replaceAll("\n\\s*\n", "\n").replaceAll("[ \f]+", " ").replace('\n', '|'));
	}

	/**
	 * Lines written to a print file assigned to the printer and the P$ calls between them reach the spool job in the
	 * program's order: the text and box called after WRITE AFTER PAGE stand on page 2 with the later lines.
	 */
	@Test
	void printFileLinesAndPRoutinesReachTheJobInProgramOrder(@TempDir Path dir) throws Exception {
		Path pdf = dir.resolve("order.pdf");
		Files.writeString(dir.resolve("pord.cbl"), String.join("\n",
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. PORD.",
				"       ENVIRONMENT DIVISION.",
				"       INPUT-OUTPUT SECTION.",
				"       FILE-CONTROL.",
				"           SELECT PRT ASSIGN TO PRINT \"PRINTER?\".",
				"       DATA DIVISION.",
				"       FILE SECTION.",
				"       FD PRT.",
				"       01 PRT-REC PIC X(40).",
				"       WORKING-STORAGE SECTION.",
				"       01 W-OP PIC 99 VALUE 99.",
				"       01 W-SIDE PIC 9 VALUE 1.",
				"       01 W-NAME PIC X(200).",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           ACCEPT W-NAME FROM ENVIRONMENT \"PDF_OUT\".",
				"           CALL \"WIN$PRINTER\" USING W-OP W-SIDE.",
				"           CALL \"P$SETDOCUMENTNAME\" USING W-NAME \"P\".",
				"           OPEN OUTPUT PRT.",
				"           MOVE \"LINE ONE\" TO PRT-REC. WRITE PRT-REC.",
				"           MOVE \"LINE TWO\" TO PRT-REC. WRITE PRT-REC AFTER PAGE.",
				"           CALL \"P$TEXTOUT\" USING \"AT 1IN 3IN\" 1 3 \"A\" \"I\".",
				"           CALL \"P$DRAWBOX\" USING 1 4 \"A\" \"I\" 3 1.",
				"           MOVE \"LINE THREE\" TO PRT-REC. WRITE PRT-REC.",
				"           CLOSE PRT.",
				"           GOBACK.",
				""));
		runProgram(dir, "PORD", pdf);
		String[] pages = pdfToText(pdf).replaceAll("\n\\s*\n", "\n").replaceAll(" +", " ").split("\f");
		assertEquals("LINE ONE", pages[0].trim());
		assertEquals("LINE TWO\n AT 1IN 3IN\nLINE THREE", pages[1].trim());
		assertTrue(page(new PdfReader(pdf.toString()), 2).contains("72 481.89 l"));
	}

	/** The y of the text matrix that places the string text on the page content c. */
	private static String textY(String c, String text) {
		String m = c.substring(0, c.lastIndexOf(" Tm", c.indexOf("(" + text + ")Tj")));
		return m.substring(m.lastIndexOf(' ') + 1);
	}

	/**
	 * On a print file assigned to the printer, a text placed by P$SETPOSITION with bottom alignment stands on the
	 * same line as one placed by P$SETTEXTPOSITION with bottom alignment, in both runtimes.
	 */
	@Test
	void aBottomAlignedPositionPlacesTheNextTextAsTheTextPositionDoes(@TempDir Path dir) throws Exception {
		for (String[] opts : new String[][] { {}, { "-cp", "-xms" } }) {
			Path out = Files.createDirectories(dir.resolve(opts.length == 0 ? "b" : "m"));
			Path pdf = out.resolve("pos.pdf");
			Files.writeString(out.resolve("ppos.cbl"), String.join("\n",
					"       IDENTIFICATION DIVISION.",
					"       PROGRAM-ID. PPOS.",
					"       ENVIRONMENT DIVISION.",
					"       INPUT-OUTPUT SECTION.",
					"       FILE-CONTROL.",
					"           SELECT PRT ASSIGN TO PRINT \"PRINTER?\".",
					"       DATA DIVISION.",
					"       FILE SECTION.",
					"       FD PRT.",
					"       01 PRT-REC PIC X(40).",
					"       WORKING-STORAGE SECTION.",
					"       01 W-NAME PIC X(200).",
					"       PROCEDURE DIVISION.",
					"       MAIN.",
					"           ACCEPT W-NAME FROM ENVIRONMENT \"PDF_OUT\".",
					"           OPEN OUTPUT PRT.",
					"           CALL \"P$SETDOCUMENTNAME\" USING W-NAME \"P\".",
					"           CALL \"P$SETTEXTPOSITION\" USING 1 2 \"B\" \"A\" \"I\".",
					"           CALL \"P$TEXTOUT\" USING \"ONE\".",
					"           CALL \"P$SETPOSITION\" USING 3 2 \"B\" \"A\" \"I\".",
					"           CALL \"P$TEXTOUT\" USING \"TWO\".",
					"           CLOSE PRT.",
					"           GOBACK.",
					""));
			runProgram(out, "PPOS", pdf, opts);
			String c = page(new PdfReader(pdf.toString()), 1);
			assertEquals(textY(c, "ONE"), textY(c, "TWO"), c);
		}
	}
}
