/*
 * Compiles a small COBOL program with -d, runs it on its own thread with its output captured, and
 * drives it through a DebuggerInvoker that is attached over a localhost socket. The first test has
 * to keep its order: the listener starts, the invoker attaches, the program starts, and only then
 * are commands sent. Each response carries the stop line, the paragraph stack, or a value that the
 * assertions read. The other two tests write raw command blocks to check that an unreadable block
 * is skipped and the command after it is still read.
 */
package com.veltera.debugger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.compiler.Errors;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.Token;
import com.veltera.debugger.commands.ClearBreakpointCommand;
import com.veltera.debugger.commands.ClearMonitorCommand;
import com.veltera.debugger.commands.CompositeCommand;
import com.veltera.debugger.commands.ContinueCommand;
import com.veltera.debugger.commands.DisplayCommand;
import com.veltera.debugger.commands.GetInfoCommand;
import com.veltera.debugger.commands.LetCommand;
import com.veltera.debugger.commands.QuitCommand;
import com.veltera.debugger.commands.SetBreakpointCommand;
import com.veltera.debugger.commands.SetMonitorCommand;
import com.veltera.debugger.commands.StepIntoCommand;
import com.veltera.testsupport.Cobol;
import com.veltera.testsupport.TestConfig;

/**
 * Remote debugging of a program compiled with -d: the program opens the debug listener, the
 * debugger attaches over localhost, reads its line table, stops it, sets breakpoints (on lines, one
 * with a condition, and on a paragraph) and a monitor, shows and changes data items, steps, and
 * lets it run to its end.
 */
class DebuggerSessionTest {

	static final String PROGRAM = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. DBGP.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       01 W-GRP.",
			"          05 W-NUM PIC 9(4) VALUE 12.",
			"          05 W-TXT PIC X(5) VALUE \"ABC\".",
			"       01 W-FLAG PIC X VALUE \"N\".",
			"          88 IS-DONE VALUE \"Y\".",
			"       PROCEDURE DIVISION.",
			"       MAIN-PAR.",
			"           DISPLAY \"START\" UPON SYSOUT.",
			"           PERFORM SUB-PAR 3 TIMES.",
			"           DISPLAY \"NUM \" W-NUM \" \" W-TXT UPON SYSOUT.",
			"           IF IS-DONE DISPLAY \"DONE\" UPON SYSOUT END-IF.",
			"           STOP RUN.",
			"       SUB-PAR.",
			"           ADD 1 TO W-NUM.",
			"           MOVE \"Y\" TO W-FLAG.",
			"           CONTINUE.",
			"");

	@TempDir
	Path dir;

	/**
	 * The reference text goes to DebugTM as written, so qualified ("OF") and reference-modified
	 * forms reach the debugger unchanged.
	 */
	private static VarName var(String ref) throws DebuggerException {
		return new VarName(new DebugTM(ref));
	}

	@Test
	void attachStopBreakDisplayChangeStepAndFinish() throws Exception {
		// Installs a fresh configuration and resets the compiler's counters and keywords, so state
		// left by other tests in the same JVM does not shape the compiled class.
		TestConfig.install(new Properties());
		Pcc.resetAllCounters();
		Token.restoreKeywords();
		Path src = dir.resolve("dbgp.cbl");
		Files.writeString(src, PROGRAM);
		Cobol.compile(src.toString(), dir, new Errors(), "-d");

		// Binding port 0 makes the system pick a free port; the socket is closed at once so the
		// listener can bind that port.
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// the listener's threads have no Config of their own: the classes they use are set up here
		DebugUtilities.toString(null);
		Debugger.startListener(2, port, false, true);
		DebuggerInvoker inv = new DebuggerInvoker();
		assertEquals(0, inv.invokeRemote("localhost", port, 10, false).getReturnCode());

		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// A one-element array lets the program thread hand its failure to the test thread, which
		// rethrows it after cleanup.
		Throwable[] failure = new Throwable[1];
		Thread prog = new Thread(() -> {
			try (URLClassLoader cl = new URLClassLoader(new URL[] { dir.toUri().toURL() }, getClass().getClassLoader())) {
				Class<?> c = cl.loadClass("DBGP");
				c.getMethod("call", Object[].class).invoke(c.getDeclaredConstructor().newInstance(), (Object) null);
			} catch (java.lang.reflect.InvocationTargetException e) {
				// STOP RUN ends the program by throwing StopRunException, so that exception counts
				// as a normal end.
				if (!(e.getCause() instanceof com.veltera.rts.StopRunException))
					failure[0] = e.getCause();
			} catch (Throwable e) {
				failure[0] = e;
			}
		}, "DBGP");
		TestConfig.install(new Properties(), prog);
		// The program's DISPLAY UPON SYSOUT lands in buf, which the last assertion reads;
		// autoflush keeps buf current, and the finally block restores the old stream.
		System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
		try {
			prog.start();
			DebugResponse r = inv.getResponse();
			assertEquals(101, r.getReturnCode(), r.getMessage());
			assertEquals(12, r.getLine());
			assertEquals("MAIN-PAR", r.getParStack()[r.getParStack().length - 1].getName());

			// each paragraph and statement is listed at its own line, the PERFORM and the last one too
			// (the IF and its DISPLAY share line 15)
			StringBuilder lines = new StringBuilder();
			for (DebugLine l : inv.processCommand(new GetInfoCommand(0, null)).getInfo().getLines())
				lines.append(l.getLineNumber()).append(' ');
			assertEquals("11 12 13 14 15 15 16 17 18 19 20", lines.toString().trim());
			inv.processCommand(new SetBreakpointCommand(13, src.toString(), 0, null, true, ""));
			// The breakpoint on 13 proves that the PERFORM's own line is a place the program can
			// stop.
			assertEquals(13, inv.processCommand(new ContinueCommand()).getLine(), "the PERFORM's line");
			inv.processCommand(new ClearBreakpointCommand());

			r = inv.processCommand(new SetBreakpointCommand("SUB-PAR", src.toString(), 0, null, true, ""));
			assertEquals(1, r.getBreakpoints().length);
			r = inv.processCommand(new ContinueCommand());
			assertEquals(101, r.getReturnCode());
			assertEquals(18, r.getLine());
			assertEquals("SUB-PAR", r.getParStack()[r.getParStack().length - 1].getName());

			// The ADD has not run yet, so PIC 9(4) shows the initial 12 as four digits.
			assertEquals("0012", inv.processCommand(new DisplayCommand(var("W-NUM OF W-GRP"), false)).getVarValue());
			r = inv.processCommand(new DisplayCommand(var("W-TXT"), true));
			// The hex form shows all five bytes of PIC X(5): "ABC" is padded with two spaces.
			assertEquals("4142432020", r.getVarValue(), r.getMessage());
			// (2:2) takes two characters from position 2 of "ABC  ", giving "BC".
			assertEquals("BC", inv.processCommand(new DisplayCommand(var("W-TXT(2:2)"), false)).getVarValue());
			// IS-DONE is false because W-FLAG still holds "N".
			assertEquals("false", inv.processCommand(new DisplayCommand(var("IS-DONE"), false)).getVarValue());
			assertEquals(0, inv.processCommand(new LetCommand(var("W-NUM"), false, "100")).getReturnCode());
			assertEquals("0100", inv.processCommand(new DisplayCommand(var("W-NUM"), false)).getVarValue());
			r = inv.processCommand(new SetMonitorCommand(var("W-NUM"), null, false, null, true));
			assertEquals("W-NUM [DBGP] = 0100", r.getMonitors()[0].toString());
			assertTrue(DebugResponse.isErrorCode(inv.processCommand(new DisplayCommand(var("W-NONE"), false)).getReturnCode()));

			inv.processCommand(new ClearBreakpointCommand());
			DebugTM when = new DebugTM("W-NUM > 101");
			// Trace from W-NUM = 100: the ADD makes it 101 and the monitor stops at 19. The second
			// pass finds 101 > 101 false at 18 and adds to 102. The third pass stops at 18 with
			// 0102, after the MOVE has already set IS-DONE.
			inv.processCommand(new SetBreakpointCommand(18, src.toString(), 0, null, true, "", new Expression(when, true, false, false)));
			r = inv.processCommand(new ContinueCommand());
			assertEquals(19, r.getLine(), "the monitored item changed");
			assertEquals("W-NUM [DBGP] = 0101", r.getMonitors()[0].toString());
			inv.processCommand(new ClearMonitorCommand());
			r = inv.processCommand(new ContinueCommand());
			assertEquals(101, r.getReturnCode());
			assertEquals(18, r.getLine());
			assertEquals("0102", inv.processCommand(new DisplayCommand(var("W-NUM"), false)).getVarValue());
			assertEquals("true", inv.processCommand(new DisplayCommand(var("IS-DONE"), false)).getVarValue());

			r = inv.processCommand(new StepIntoCommand());
			assertEquals(19, r.getLine());
			inv.processCommand(new SetBreakpointCommand(20, src.toString(), 0, null, true, ""));
			assertEquals(20, inv.processCommand(new ContinueCommand()).getLine(), "the last statement's line");
			// Quit answers 103 and lets the program run on to STOP RUN; join waits at most ten
			// seconds for it.
			assertEquals(103, inv.processCommand(new QuitCommand()).getReturnCode());
			prog.join(10000);
		} finally {
			System.setOut(out);
			// Stopping the listener in finally frees the port even when an assertion has failed.
			Debugger.stopListener(true);
		}
		if (failure[0] != null)
			throw new AssertionError(failure[0]);
		// The third ADD makes 0103, and W-TXT prints its full five characters, "ABC  ", before the
		// DONE line.
		assertTrue(buf.toString(StandardCharsets.UTF_8).contains("NUM 0103 ABC  \nDONE"), buf.toString(StandardCharsets.UTF_8));
	}

	/**
	 * A program that waited at its first statement for a debugger: a damaged command block is
	 * skipped, and the quit that follows it lets the program run on to its end.
	 */
	@Test
	void aDamagedCommandIsSkippedAndQuitLetsTheWaitingProgramRunOn() throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
		Throwable[] failure = new Throwable[1];
		// The helper starts a program that waits at its first statement and returns the port it
		// listens on.
		try (Socket s = new Socket("localhost", IsdbTest.startWaitingProgram(dir, failure, false))) {
			OutputStream o = s.getOutputStream();
			// Text between the markers that is not a serialized command, sent ahead of a real
			// command.
			o.write("\n$$BEGIN_COMMAND$$\nnot a command\n$$END_COMMAND$$\n".getBytes(StandardCharsets.UTF_8));
			DebugUtilities.writeObject(new QuitCommand(), o, "$$BEGIN_COMMAND$$", "$$END_COMMAND$$", true);
			// Polls for up to ten seconds until the program's second DISPLAY shows that it ran
			// past the quit.
			for (int i = 0; i < 100 && !buf.toString(StandardCharsets.UTF_8).contains("NUM"); i++)
				Thread.sleep(100);
		} finally {
			System.setOut(out);
			Debugger.stopListener(true);
		}
		assertTrue(buf.toString(StandardCharsets.UTF_8).contains("START\nNUM 0013 XYZ   0007"), buf.toString(StandardCharsets.UTF_8));
		if (failure[0] != null)
			throw new AssertionError(failure[0]);
	}

	/** A command that holds an object of another class is skipped, and the command after it is read. */
	@Test
	void aCommandHoldingAnObjectOfAnotherClassIsSkipped() throws Exception {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		// A Date inside the composite is a class the reader does not accept, so this whole block
		// must be dropped.
		DebugUtilities.writeObject(new CompositeCommand(new Vector<Object>(List.of(new Date(0)))), o, "$$BEGIN_COMMAND$$", "$$END_COMMAND$$", true);
		DebugUtilities.writeObject(new CompositeCommand(new Vector<Object>(List.of(new DisplayCommand(var("W-NUM OF W-GRP"), false)))),
				o, "$$BEGIN_COMMAND$$", "$$END_COMMAND$$", false);
		// The listener reads both blocks from memory; its output stream is discarded.
		CommandListener l = new CommandListener(new ByteArrayInputStream(o.toByteArray()), new PrintStream(new ByteArrayOutputStream()));
		l.start();
		// The command returned is the second block, which shows the first block was skipped and
		// not returned.
		Object c = ((CompositeCommand) l.getDebugCommand()).getCommandList().get(0);
		assertTrue(c instanceof DisplayCommand, String.valueOf(c));
	}
}
