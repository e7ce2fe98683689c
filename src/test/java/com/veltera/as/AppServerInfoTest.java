/*
 * Runs the application server in a child JVM on a free loopback port and drives it the way clients
 * do: an -info query, remote CALL sessions, CALLs routed to it through veltera.remote.code_prefix,
 * the admin panel and login checking. Each test starts its server with server(), which stores the
 * port that later child() and ServerCallHandler calls use, and destroys the server in finally.
 * Test programs are written as COBOL source into the temporary dir and compiled there by
 * compile(). That dir is also the child's working directory and the head of its class path.
 */
package com.veltera.as;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.veltera.testsupport.Cobol.location;

import com.veltera.compiler.Errors;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.Token;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Version;
import com.veltera.testsupport.Cobol;
import com.veltera.testsupport.TestConfig;
import com.veltera.types.CobolVar;
import com.veltera.types.PicX;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The application server started by its own main (-as) in a child JVM behind the fixture, on
 * 127.0.0.1, whose class path holds the test's compiled programs. The server's main reads
 * veltera.licinfo, which a licensed configuration holds, for its client limit: the fixture's
 * configuration gets one with no limit.
 */
public class AppServerInfoTest {
	/**
	 * A fresh directory for each test; it receives the compiled programs and server.log.
	 */
	@TempDir
	File dir;

	/**
	 * Set by server() and read by the rest of the test that started that server.
	 */
	private int port;

	private ProcessBuilder child(String[] props, String... args) throws Exception {
		// The child uses the same java executable as the test JVM, runs headless and gets the
		// fixture's veltera.licinfo value.
		List<String> cmd = new ArrayList<>(Arrays.asList(ProcessHandle.current().info().command().get(),
				"-Djava.awt.headless=true", "-Dveltera.licinfo=fixture000000000"));
		cmd.addAll(Arrays.asList(props));
		// dir comes first on the class path so the server loads the tests' programs from it. The
		// main class is TestConfig, given AppServerImpl's class name ahead of the server's own
		// arguments.
		cmd.addAll(Arrays.asList("-cp",
				dir + File.pathSeparator + location(AppServerImpl.class) + File.pathSeparator
						+ location(TestConfig.class) + File.pathSeparator + System.getProperty("java.class.path"),
				TestConfig.class.getName(), AppServerImpl.class.getName()));
		cmd.addAll(Arrays.asList(args));
		// stderr is merged into stdout, so one stream or file holds all of the child's output.
		return new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true);
	}

	private Process server(String... props) throws Exception {
		// Binding port 0 and closing the socket again yields a port number to hand to the child.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// The server's output goes to server.log, which adminPanelListsTheSessions reads back.
		Process server = child(props, "-as", "-hostname", "127.0.0.1", "-port", "" + port)
				.redirectOutput(new File(dir, "server.log")).start();
		// Polls every 100 ms until a connection succeeds. After more than 100 failures, or once
		// the child has exited, the child is destroyed and the last ConnectException is rethrown.
		for (int i = 0;; i++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return server;
			} catch (ConnectException e) {
				if (i > 100 || !server.isAlive()) {
					server.destroy();
					throw e;
				}
				Thread.sleep(100);
			}
		}
	}

	@Test
	void serverStartedByItsMainAnswersInfo() throws Exception {
		Process server = server();
		try {
			Process info = child(new String[0], "-info", "-hostname", "127.0.0.1", "-port", "" + port).start();
			// \r is removed so that the comparison below also holds for CRLF line endings.
			String out = new String(info.getInputStream().readAllBytes(), "UTF-8").replace("\r", "");
			// The output is passed as the assertion message so that a failure shows what the
			// client printed.
			assertEquals(0, info.waitFor(), out);
			assertTrue(out.startsWith("Application Server " + Version.getCsVersion() + "\nSessions: 0\n"), out);
		} finally {
			server.destroy();
			server.waitFor();
		}
	}

	/**
	 * A remote CALL session (ServerCallHandler, as RemoteConnections opens it): the server runs the
	 * program on the session's own thread and sends back the changed argument; an unknown program
	 * comes back as the error in the result's last slot. A CANCEL resets a program that the session
	 * loaded through the Memory runtime (a CALL for -cp).
	 */
	@Test
	void remoteCallSessionRunsProgram() throws Exception {
		TestConfig.install(new Properties());
		compile(dir, "RUPPER", "CALL \"C$TOUPPER\" USING L-TEXT.");
		compile(dir, "RCOUNT", new String[] { "-cp" }, "ADD 1 TO W-COUNT.", "MOVE W-COUNT TO L-TEXT.");
		Process server = server();
		try {
			ServerCallHandler h = ServerCallHandler.init("127.0.0.1", "" + port);
			// An 8-byte alphanumeric item; "abc de" is space-padded to 8 bytes.
			PicX arg = Factory.getVarAlphanum(new byte[8], 0, 8, false, null, null, null, "A", false, false);
			arg.set("abc de");
			Object[] ret = h.getServerCall().call("RUPPER", new Object[] { arg }, false, false);
			assertEquals("ABC DE  ", ret[0].toString());
			// The result slot after the argument must hold no error.
			assertFalse(ret[1] instanceof Throwable, "" + ret[1]);
			// With no arguments, the error is in slot 0, the result's only slot.
			ret = h.getServerCall().call("NOPROG", null, false, false);
			assertTrue(ret[0] instanceof VelteraRuntimeException, "" + ret[0]);
			// The first call takes W-COUNT from 0 to 1; its result is not checked.
			h.getServerCall().call("RCOUNT", new Object[] { arg }, false, true);
			// The second call in the same session finds W-COUNT still loaded at 1, adds 1 and
			// moves 002 into the 8-byte item, so the item reads 002 plus five spaces.
			assertEquals("002     ", h.getServerCall().call("RCOUNT", new Object[] { arg }, false, true)[0].toString());
			h.getServerCall().cancel("RCOUNT");
			// After the CANCEL the program starts again from VALUE 0, so one ADD gives 001.
			assertEquals("001     ", h.getServerCall().call("RCOUNT", new Object[] { arg }, false, true)[0].toString());
			h.shutdown();
		} finally {
			server.destroy();
			server.waitFor();
		}
	}

	/**
	 * Compiles into out a program that takes an item L-TEXT PIC X(8) and runs the statements; it
	 * keeps a count W-COUNT PIC 9(3) in WORKING-STORAGE.
	 */
	private static void compile(File out, String id, String... statements) throws Exception {
		compile(out, id, new String[0], statements);
	}

	/** The same, compiled with the options opts. */
	private static void compile(File out, String id, String[] opts, String... statements) throws Exception {
		// Resets the compiler's static counters and keywords, so each compile is unaffected by
		// earlier ones in the same JVM.
		Pcc.resetAllCounters();
		Token.restoreKeywords();
		File src = new File(out, id.toLowerCase() + ".cbl");
		// Source is fixed format: seven leading spaces put division, section, paragraph and
		// level-01 lines at column 8, and eleven put statements at column 12.
		Files.writeString(src.toPath(), String.join("\n", "       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. " + id + ".", "       DATA DIVISION.", "       WORKING-STORAGE SECTION.",
				"       01 W-COUNT PIC 9(3) VALUE 0.", "       LINKAGE SECTION.",
				"       01 L-TEXT PIC X(8).", "       PROCEDURE DIVISION USING L-TEXT.", "       MAIN.",
				"           " + String.join("\n           ", statements), "           GOBACK.", ""));
		Cobol.compile(src.toString(), out.toPath(), new Errors(), opts);
	}

	/**
	 * A program that is not found here is CALLed on the server of veltera.remote.code_prefix: the
	 * caller's item gets what the server's program made of it, and a program that the server has
	 * not either takes the ON EXCEPTION path. A program compiled with -cp CALLs it twice and CANCELs
	 * it: its item reaches the server as a byte[] item and gets back what the program made of it,
	 * and the server stays up.
	 */
	@Test
	void callOfAProgramOnlyOnTheServer() throws Exception {
		Process server = server();
		Properties p = new Properties();
		// CALLs of programs not found locally go to this server.
		p.setProperty("veltera.remote.code_prefix", "isc://127.0.0.1:" + port);
		TestConfig.install(p);
		// RUPPER is written into dir, which is on the server's class path but not the client's.
		compile(dir, "RUPPER", "CALL \"C$TOUPPER\" USING L-TEXT.");
		// The client programs go into a separate directory, so the client's class loader cannot
		// find RUPPER and must call the server.
		File client = new File(dir, "client");
		client.mkdir();
		compile(client, "RCALLER", "CALL \"RUPPER\" USING L-TEXT.",
				"CALL \"NOPROG\" ON EXCEPTION", "    MOVE \"none\" TO L-TEXT(5:4) END-CALL.");
		compile(client, "RCALLCP", new String[] { "-cp" }, "CALL \"RUPPER\" USING L-TEXT.",
				"MOVE \"de\" TO L-TEXT(5:2).", "CALL \"RUPPER\" USING L-TEXT.", "CANCEL \"RUPPER\".");
		try (URLClassLoader cl = new URLClassLoader(new URL[] { client.toURI().toURL() }, getClass().getClassLoader())) {
			PicX arg = Factory.getVarAlphanum(new byte[8], 0, 8, false, null, null, null, "A", false, false);
			arg.set("abc de");
			Factory.call("RCALLER", cl.loadClass("RCALLER").getDeclaredConstructor().newInstance(), new Object[] { arg });
			// The server uppercases "abc de  " to "ABC DE  ". The NOPROG call then takes ON
			// EXCEPTION and overwrites bytes 5 to 8 with none.
			assertEquals("ABC none", arg.toString());
			// The -cp program runs on the rts_n/types_n runtime, so its argument is built with
			// that runtime's Factory and Memory.
			com.veltera.types_n.PicX cp = com.veltera.rts_n.Factory.getVarAlphanum(
					com.veltera.rts_n.Factory.getMem(8), 0, 8, false, null, null, null, "A", false, false);
			cp.set("abc");
			com.veltera.rts_n.Factory.call("RCALLCP", cl.loadClass("RCALLCP").getDeclaredConstructor().newInstance(),
					new Object[] { cp });
			// The first remote call turns "abc     " into "ABC     ". The local MOVE makes it "ABC
			// de  ", and the second call gives "ABC DE  ".
			assertEquals("ABC DE  ", cp.toString());
			assertTrue(server.isAlive());
		} finally {
			// Both runtimes keep loaded programs, so both are cancelled to leave no state for
			// other tests.
			Factory.cancelAll();
			com.veltera.rts_n.Factory.cancelAll();
			server.destroy();
			server.waitFor();
		}
	}

	/** A server of veltera.remote.code_prefix that can't be reached does not have the program. */
	@Test
	void callWhoseServerCannotBeReachedTakesOnException() throws Exception {
		// The port is bound and released at once, so at the time of the CALL nothing should be
		// listening on it.
		int closed;
		try (java.net.ServerSocket ss = new java.net.ServerSocket(0)) {
			closed = ss.getLocalPort();
		}
		Properties p = new Properties();
		p.setProperty("veltera.remote.code_prefix", "isc://127.0.0.1:" + closed);
		TestConfig.install(p);
		compile(dir, "RNOSRV", "CALL \"NOPROG\" ON EXCEPTION", "    MOVE \"none\" TO L-TEXT(5:4) END-CALL.");
		try (URLClassLoader cl = new URLClassLoader(new URL[] { dir.toURI().toURL() }, getClass().getClassLoader())) {
			PicX arg = Factory.getVarAlphanum(new byte[8], 0, 8, false, null, null, null, "A", false, false);
			arg.set("x");
			Factory.call("RNOSRV", cl.loadClass("RNOSRV").getDeclaredConstructor().newInstance(), new Object[] { arg });
			// "x" padded to "x       "; ON EXCEPTION fills bytes 5 to 8, giving "x   none".
			assertEquals("x   none", arg.toString());
		} finally {
			Factory.cancelAll();
		}
	}

	/**
	 * ASA$GADMIN shows its panel (here on the output, veltera.display_message=1) and gives back 0:
	 * outside a session it says so; in one of two remote CALL sessions of the server it lists both.
	 */
	@Test
	void adminPanelListsTheSessions() throws Exception {
		Properties p = new Properties();
		p.setProperty("veltera.display_message", "1");
		TestConfig.install(p);
		PrintStream out = System.out;
		ByteArrayOutputStream box = new ByteArrayOutputStream();
		// The panel is shown on standard output here, so it is captured to compare its text.
		System.setOut(new PrintStream(box, true));
		try {
			assertEquals(0, ((CobolVar) Factory.call("ASA$GADMIN", null, null)).toint());
		} finally {
			System.setOut(out);
		}
		assertEquals("[Sessions] Not running in a session of the application server", box.toString().trim());
		Process server = server("-Dveltera.display_message=1");
		try {
			// Opens a first session and keeps it open, so the server holds two sessions when the
			// second one calls the panel.
			ServerCallHandler.init("127.0.0.1", "" + port);
			Object[] ret = ServerCallHandler.init("127.0.0.1", "" + port).getServerCall().call("ASA$GADMIN", null, false, false);
			assertEquals(0, ((CobolVar) ret[0]).toint());
			String log = Files.readString(new File(dir, "server.log").toPath());
			assertTrue(log.contains("[Sessions] "), log);
			// Counts the occurrences of the loopback address between two-space separators in the
			// server's output, one per listed session.
			assertEquals(2, log.split("  127\\.0\\.0\\.1  ").length - 1, log);
		} finally {
			server.destroy();
			server.waitFor();
		}
	}

	/** With veltera.as.authentication=2 a session opens only for the user's right password. */
	@Test
	void sessionLoginIsChecked() throws Exception {
		Properties p = new Properties();
		// The client reads its user name and password from these properties when it opens a
		// session.
		p.setProperty("veltera.user.name", "admin");
		p.setProperty("veltera.user.passwd", "nimda");
		TestConfig.install(p);
		Process server = server("-Dveltera.as.authentication=2");
		try {
			// Opening a session with the password nimda is refused with VelteraRuntimeException.
			assertThrows(VelteraRuntimeException.class, () -> ServerCallHandler.init("127.0.0.1", "" + port));
			// The properties are installed again so the changed password reaches the client.
			p.setProperty("veltera.user.passwd", "admin");
			TestConfig.install(p);
			ServerCallHandler h = ServerCallHandler.init("127.0.0.1", "" + port);
			assertNotNull(h.getServerCall());
			h.shutdown();
		} finally {
			server.destroy();
			server.waitFor();
		}
	}
}
