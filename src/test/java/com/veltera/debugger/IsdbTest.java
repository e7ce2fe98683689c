/*
 * Tests the command-line debugger isdb against PROGRAM, and provides startWaitingProgram, which
 * GraphDebuggerTest also uses to get a program waiting on a debug port. isdb runs in a child JVM.
 * A reader thread appends all of its output to shown, and send writes commands to its standard
 * input. await moves the cursor seen forward through shown, so each expected text must appear
 * after the one before it. The program runs on a daemon thread of this JVM and stores any failure
 * other than STOP RUN in the shared array.
 */
package com.veltera.debugger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;
import static com.veltera.testsupport.Cobol.location;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.compiler.Errors;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.Token;
import com.veltera.debugger.isdb.Isdb;
import com.veltera.rts.Config;
import com.veltera.testsupport.Cobol;
import com.veltera.testsupport.TestConfig;

/**
 * The command line debugger: a program compiled with -d whose configuration opens the debug port
 * (veltera.rundebug=1, veltera.debug.port) waits at its first statement; {@code isdb -r localhost PORT},
 * in its own JVM and driven through its standard input, attaches, breaks on a paragraph, shows and
 * changes data, steps and runs the program to its end, with the program's output.
 */
class IsdbTest {

	static final String PROGRAM = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. ISDBP.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       01 W-NUM PIC 9(4) VALUE 12.",
			"       01 W-TXT PIC X(5) VALUE \"ABC\".",
			"       01 W-TOT PIC 9(4) VALUE 7.",
			"       PROCEDURE DIVISION.",
			"       MAIN-PAR.",
			"           DISPLAY \"START\" UPON SYSOUT.",
			"           PERFORM SUB-PAR.",
			"           DISPLAY \"NUM \" W-NUM \" \" W-TXT \" \" W-TOT UPON SYSOUT.",
			"           STOP RUN.",
			"       SUB-PAR.",
			"           ADD 1 TO W-NUM.",
			"           MOVE \"XYZ\" TO W-TXT.",
			"           CONTINUE.",
			"");

	@TempDir
	Path dir;

	/**
	 * A StringBuffer, because the reader thread appends while the test thread searches.
	 */
	private final StringBuffer shown = new StringBuffer();
	/**
	 * Index in shown just past the last text found; searches start here.
	 */
	private int seen;

	/** Waits until isdb has printed text after what the last wait saw. */
	private void await(String text) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			// Searching from seen means, e.g., after "line=10 " has matched, an earlier copy of
			// the source text cannot satisfy the next wait; the whole wait is bounded at 300 times
			// 100 ms, 30 s.
			int at = shown.indexOf(text, seen);
			if (at >= 0) {
				seen = at + text.length();
				return;
			}
			Thread.sleep(100);
		}
		// The message carries all output so far.
		fail("isdb did not print " + text + " in:\n" + shown);
	}

	private static void send(OutputStream in, String line) throws Exception {
		Thread.sleep(200); // the command thread marks the program suspended after its prompt
		in.write((line + "\n").getBytes(StandardCharsets.UTF_8));
		in.flush();
	}

	/**
	 * Compiles the program with -d and starts it on a thread of this JVM with a debug port where it
	 * waits at its first statement for a debugger (opened by its configuration the first time in a
	 * JVM: the runtime opens that one once); gives the port.
	 */
	static int startWaitingProgram(Path dir, Throwable[] failure, boolean byConfiguration) throws Exception {
		TestConfig.install(new Properties());
		Pcc.resetAllCounters();
		Token.restoreKeywords();
		Path src = dir.resolve("isdbp.cbl");
		Files.writeString(src, PROGRAM);
		Cobol.compile(src.toString(), dir, new Errors(), "-d");
		int port;
		// Port 0 makes the system pick a free port, which is read and then released so the debug
		// listener can bind it.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		Path conf = dir.resolve("debug.properties");
		// Both settings are written either way; only the byConfiguration path loads them.
		Files.writeString(conf, "veltera.rundebug=1\nveltera.debug.port=" + port + "\n");
		// the listener's threads have no Config of their own: the classes they use are set up here
		DebugUtilities.toString(null);
		if (byConfiguration)
			Config.loadProperties(conf.toString(), false);
		else
			Debugger.startListener(1, port, true, true);

		Thread prog = new Thread(() -> {
			try (URLClassLoader cl = new URLClassLoader(new URL[] { dir.toUri().toURL() }, IsdbTest.class.getClassLoader())) {
				Thread.currentThread().setContextClassLoader(cl); // where the debugger finds the program
				Class<?> c = cl.loadClass("ISDBP");
				// The null is cast to Object so invoke passes it as the single argument of call
				// instead of as its varargs array.
				c.getMethod("call", Object[].class).invoke(c.getDeclaredConstructor().newInstance(), (Object) null);
			} catch (java.lang.reflect.InvocationTargetException e) {
				// STOP RUN ends the program by throwing StopRunException, its normal end, so it is
				// not recorded.
				if (!(e.getCause() instanceof com.veltera.rts.StopRunException))
					failure[0] = e.getCause();
			} catch (Throwable e) {
				failure[0] = e;
			}
		}, "ISDBP");
		TestConfig.install(new Properties(), prog);
		// Daemon, so a program still waiting for a debugger cannot keep the JVM alive.
		prog.setDaemon(true);
		prog.start();
		return port;
	}

	@Test
	void attachesToAProgramWaitingOnItsDebugPortAndDebugsItToItsEnd() throws Exception {
		Throwable[] failure = new Throwable[1];
		int port = startWaitingProgram(dir, failure, true);
		String bundle = "com/veltera/debugger/commandline/resources.properties";
		// Removing the bundle's relative path from its file path gives the classpath root that
		// holds the command-line resources, e.g.
		// /root/com/veltera/debugger/commandline/resources.properties gives /root/.
		String res = new File(IsdbTest.class.getClassLoader().getResource(bundle).toURI()).getPath();
		String childCp = String.join(File.pathSeparator, location(Pcc.class), location(TestConfig.class),
				res.substring(0, res.length() - bundle.length()), System.getProperty("java.class.path"));
		// The child uses this JVM's java executable with TestConfig as its main class, given
		// Isdb's class name before isdb's own arguments; stderr is merged into stdout so errors
		// land in shown.
		Process isdb = new ProcessBuilder(ProcessHandle.current().info().command().get(), "-cp", childCp,
				TestConfig.class.getName(), Isdb.class.getName(), "-r", "localhost", Integer.toString(port)).redirectErrorStream(true).start();
		Thread reader = new Thread(() -> {
			try (InputStream o = isdb.getInputStream()) {
				byte[] b = new byte[4096];
				// read returns -1 at the end of the stream, which ends the loop.
				for (int n; (n = o.read(b)) > 0;)
					shown.append(new String(b, 0, n, StandardCharsets.UTF_8));
			} catch (java.io.IOException e) {
			}
		});
		reader.start();
		OutputStream in = isdb.getOutputStream();
		try {
			// line=10 is the first statement, where the program waits for the debugger.
			await("line=10 ");
			await("DISPLAY \"START\" UPON SYSOUT.");
			await("isdb> ");
			send(in, "break SUB-PAR");
			send(in, "cont");
			await("START");
			await("line=15 ");
			await("ADD 1 TO W-NUM.");
			send(in, "display W-NUM");
			await("W-NUM = 0012");
			send(in, "let W-NUM = 100");
			// dis, short for display, reads back the 100 that let stored, as 0100.
			send(in, "dis W-NUM");
			await("W-NUM = 0100");
			send(in, "step");
			await("line=16 ");
			await("MOVE \"XYZ\" TO W-TXT.");
			send(in, "display -x W-TXT");
			// -x shows bytes in hex; the MOVE has not run yet, so W-TXT is still ABC padded to
			// five bytes: 41 42 43 20 20.
			await("W-TXT = 4142432020");
			send(in, "continue");
			// ADD 1 has turned 0100 into 0101, the MOVE set XYZ, and W-TOT stays 0007.
			await("NUM 0101 XYZ   0007");
			Debugger.stopListener(true); // as the end of the program's JVM closes its debug port
			await("The program has finished. isdb ends.");
			assertTrue(isdb.waitFor(20, TimeUnit.SECONDS), shown.toString());
			assertEquals(0, isdb.exitValue(), shown.toString());
		} finally {
			// The child is destroyed even after a normal exit, so a hung isdb never outlives the
			// test.
			isdb.destroyForcibly();
			Debugger.stopListener(true);
			BreakpointManager.removeAllBreakpoints();
		}
		// Thrown only after cleanup, wrapping what the program thread stored.
		if (failure[0] != null)
			throw new AssertionError(failure[0]);
	}
}
