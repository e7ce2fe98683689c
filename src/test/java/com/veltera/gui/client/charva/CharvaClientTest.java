package com.veltera.gui.client.charva;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.compiler.Errors;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.Token;
import com.veltera.testsupport.Cobol;
import com.veltera.testsupport.TestConfig;

/**
 * A compiled COBOL program's character screen on the charva client, started as Isrun -t starts it,
 * in a child JVM whose standard input and output are the terminal (run under Xvfb, as CI does).
 */
class CharvaClientTest {

	/** The start of the programs, to their W-NAME PIC X(10). */
	static final String HEAD = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. CHRPROG.",
			"       ENVIRONMENT DIVISION.",
			"       CONFIGURATION SECTION.",
			"       SPECIAL-NAMES.",
			"           CRT STATUS IS KEY-STATUS.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       01 KEY-STATUS PIC 9(4).",
			"       01 W-NAME     PIC X(10).");

	static final String PROGRAM = String.join("\n", HEAD,
			"       01 W-AGE      PIC 99.",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           DISPLAY \"Name:\" LINE 3 COL 5.",
			"           ACCEPT W-NAME LINE 3 COL 12.",
			"           DISPLAY \"Age:\" LINE 4 COL 5.",
			"           ACCEPT W-AGE LINE 4 COL 12 ON EXCEPTION CONTINUE END-ACCEPT.",
			"           DISPLAY \"Hello \" W-NAME W-AGE \" \" KEY-STATUS UPON SYSOUT.",
			"           STOP RUN.",
			"");

	@TempDir
	Path dir;

	/**
	 * The keys come all at once: the name, corrected with a backspace and ended by Return, then
	 * the age, typed ahead while the first ACCEPT goes to the program and given to the second field
	 * when it starts, ended by F2 (the exception key 2).
	 */
	@Test
	void isrunTRunsTheScreenOnTheTerminal() throws Exception {
		String out = isrunT(PROGRAM, "dumb", "smiz\u007fth\r42\033OQ"); // dumb: no colours
		assertTrue(out.contains("\033[3;5HName:"), out);
		assertTrue(out.contains("\033[3;12Hsmith     "), out);
		assertTrue(out.contains("\033[4;12H42"), out);
		assertTrue(out.endsWith("Hello smith     42 0002\n"), out);
	}

	/**
	 * A screen with BLANK SCREEN and no colours is accepted after its erase; its REVERSE-VIDEO item is
	 * drawn black on white; Esc ends the next ACCEPT (key 27) without typing into the field.
	 */
	@Test
	void blankScreenReverseVideoAndEsc() throws Exception {
		String out = isrunT(String.join("\n", HEAD,
				"       01 W-CODE     PIC X(5).",
				"       SCREEN SECTION.",
				"       01 S BLANK SCREEN.",
				"          05 LINE 2 COL 1 VALUE \"REV\" REVERSE-VIDEO.",
				"          05 LINE 3 COL 12 PIC X(10) USING W-NAME.",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           DISPLAY S.",
				"           ACCEPT S.",
				"           ACCEPT W-CODE LINE 4 COL 12 ON EXCEPTION CONTINUE END-ACCEPT.",
				"           DISPLAY \"[\" W-NAME \"] [\" W-CODE \"] \" KEY-STATUS UPON SYSOUT.",
				"           STOP RUN.",
				""), "xterm", "smith\rq\033");
		assertTrue(out.contains("\033[2;1H\033[30;47mREV"), out);
		assertTrue(out.endsWith("[smith     ] [q    ] 0027\n"), out);
	}

	/**
	 * With numeric autoclear off, a ZERO-FILL field of PIC 9(3)V99 is typed calculator-style up to its
	 * decimal point: Ctrl-X clears it, and "12" ended by Return is zero-filled past the point.
	 */
	@Test
	void zeroFillGoesOnPastTheDecimalPoint() throws Exception {
		String out = isrunT(String.join("\n", HEAD,
				"       01 W-AMT      PIC 9(3)V99.",
				"       SCREEN SECTION.",
				"       01 S.",
				"          05 LINE 4 COL 12 PIC 9(3)V99 USING W-AMT ZERO-FILL.",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           ACCEPT S.",
				"           DISPLAY \"[\" W-AMT \"]\" UPON SYSOUT.",
				"           STOP RUN.",
				""), "dumb", "\u001812\r", "-Dveltera.terminal.numeric_autoclear=false");
		assertTrue(out.endsWith("[120.00]\n"), out);
	}

	/**
	 * A pop-up window in other colours, written over green on red text and closed, gives the text
	 * back in its own colours: the last paint of line 3 draws it green on red again.
	 */
	@Test
	void closedPopUpGivesBackTheColoursUnderIt() throws Exception {
		String out = isrunT(String.join("\n", HEAD,
				"       01 W-POP      PIC X(10).",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           DISPLAY \"ABCDEFGH\" LINE 3 COL 5 FOREGROUND-COLOR 2",
				"               BACKGROUND-COLOR 4.",
				"           DISPLAY WINDOW LINE 2 COL 3 SIZE 20 LINES 4",
				"               BACKGROUND-COLOR 1 POP-UP AREA IS W-POP.",
				"           DISPLAY \"POP\" LINE 2 COL 2.",
				"           CLOSE WINDOW W-POP.",
				"           ACCEPT W-NAME LINE 10 COL 1.",
				"           STOP RUN.",
				""), "xterm", "\r");
		assertTrue(out.substring(out.lastIndexOf("\033[3;1H")).startsWith(
				"\033[3;1H\033[37;40m    \033[0m\033[3;5H\033[32;41mABCDEFGH"), out);
	}

	/**
	 * Compiles the program and runs it with Isrun -t on a terminal of that TERM, the keys on its standard input,
	 * the JVM options given last.
	 */
	private String isrunT(String program, String term, String keys, String... options) throws Exception {
		TestConfig.install(new Properties());
		Pcc.resetAllCounters();
		Token.restoreKeywords();
		Path src = dir.resolve("chrprog.cbl");
		Files.writeString(src, program);
		Cobol.compile(src.toString(), dir, new Errors());

		List<String> cmd = new ArrayList<>(List.of(ProcessHandle.current().info().command().get(),
				"-Dveltera.guifactory.class=com.veltera.gui.client.charva.GuiFactoryImpl"));
		cmd.addAll(List.of(options));
		cmd.addAll(List.of("-cp", dir + File.pathSeparator + classPath(),
				TestConfig.class.getName(), "com.veltera.invoke.Isrun", "-t", "CHRPROG"));
		ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
		pb.environment().put("TERM", term);
		pb.environment().remove("COLUMNS");
		pb.environment().remove("LINES");
		pb.environment().remove("VELTERA");
		Process p = pb.start();
		CompletableFuture<String> screen = CompletableFuture.supplyAsync(() -> {
			try {
				return new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		try (OutputStream out = p.getOutputStream()) {
			out.write(keys.getBytes(StandardCharsets.US_ASCII));
		}
		if (!p.waitFor(60, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			fail("the program still waits: " + screen.getNow(""));
		}
		String out = screen.get();
		assertEquals(0, p.exitValue(), out);
		return out;
	}

	/** The class path of this test run, with the entries of a launcher's own class loader. */
	private static String classPath() throws Exception {
		StringBuilder cp = new StringBuilder(System.getProperty("java.class.path"));
		if (CharvaClientTest.class.getClassLoader() instanceof URLClassLoader) {
			for (URL u : ((URLClassLoader) CharvaClientTest.class.getClassLoader()).getURLs())
				cp.append(File.pathSeparator).append(new File(u.toURI()).getPath());
		}
		return cp.toString();
	}
}
