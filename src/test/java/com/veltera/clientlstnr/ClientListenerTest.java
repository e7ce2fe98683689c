/*
 * Starts the client listener in a child JVM and connects to its display port twice. The first
 * connection sends an X11-style header with empty name and data and no lines, and only the LF
 * answer is checked. The second sends a full header, an environment line and a program line. The
 * listener must answer LF and then start a client, which connects once to a loopback server socket
 * that the test opens and accepts on. The finally block closes that socket and ends the child
 * whatever the outcome.
 */
package com.veltera.clientlstnr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static com.veltera.testsupport.Cobol.location;

import com.veltera.testsupport.TestConfig;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

/**
 * The client listener, started by its own main in a child JVM behind the fixture, takes a
 * connection on its display port on 127.0.0.1: it skips the X11-style header with its
 * authorization name and data (each padded to 4 bytes), reads the NAME=VALUE lines and the
 * command line up to the empty line, and answers LF before it starts the thin client for the
 * program, which connects to the application server's port at the peer's address. (The server
 * then builds the client's AppFactory with its own Config, behind the licence check; the session
 * that follows, in the listener client's form, is tested in ThinClientTest.)
 */
public class ClientListenerTest {

	@Test
	void incomingConnectionStartsClient() throws Exception {
		int port;
		// Binding to port 0 lets the system pick a free port number; the socket is closed at once
		// so the listener can bind that same number as its -displayport.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// Backlog 1 on loopback is enough for the single client connection expected; its port
		// becomes the listener's -port, so a successful accept below shows the client was started.
		ServerSocket as = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// The child runs the java command of the current JVM, with the listener's classes, the
		// test support classes and this test's class path; TestConfig is the main class and
		// receives the listener's class name first. Output is discarded, so a full pipe never
		// blocks the child.
		Process p = new ProcessBuilder(ProcessHandle.current().info().command().get(), "-cp",
				location(ClientListener.class) + File.pathSeparator + location(TestConfig.class) + File.pathSeparator
						+ System.getProperty("java.class.path"),
				TestConfig.class.getName(), ClientListener.class.getName(), "-hostname", "127.0.0.1", "-port",
				"" + as.getLocalPort(), "-displayport", "" + port).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD)
				.start();
		try {
			Socket s = null;
			// Retries every 100 ms until the listener has bound its port; it rethrows the last
			// ConnectException after about 100 attempts (roughly ten seconds) or at once if the
			// child has exited.
			for (int i = 0; s == null; i++) {
				try {
					s = new Socket("127.0.0.1", port);
				} catch (ConnectException e) {
					if (i > 100 || !p.isAlive())
						throw e;
					Thread.sleep(100);
				}
			}
			try (Socket c = s) {
				// an empty block of lines is answered and dropped, and the listener goes on
				c.setSoTimeout(20000);
				// A 12-byte header with both lengths zero, followed only by the LF that ends an
				// empty block of lines.
				c.getOutputStream().write(new byte[] { 'l', 0, 11, 0, 0, 0, 0, 0, 0, 0, 0, 0, '\n' });
				// The 20 s socket timeout bounds this read; a closed connection would return -1
				// and fail the assertion.
				assertEquals('\n', c.getInputStream().read());
			}
			try (Socket c = new Socket("127.0.0.1", port)) {
				c.setSoTimeout(20000);
				OutputStream out = c.getOutputStream();
				// 'l': lengths least significant byte first; name of 5 bytes and data of 2, padded
				out.write(new byte[] { 'l', 0, 11, 0, 0, 0, 5, 0, 2, 0, 0, 0 });
				// The 5-byte name is padded with three zero bytes to 8, and the 2 data bytes are
				// padded with two zeros to 4.
				out.write("AUTH1\0\0\0\1\2\0\0".getBytes("ISO-8859-1"));
				out.write("USER=test\nPROG A1 A2\n\n".getBytes("ISO-8859-1"));
				out.flush();
				InputStream in = c.getInputStream();
				assertEquals('\n', in.read());
				// accept waits at most 20 s for the started client, then throws
				// SocketTimeoutException and fails the test.
				as.setSoTimeout(20000);
				as.accept().close();
			}
		} finally {
			as.close();
			p.destroy();
			// Waiting for the destroyed child keeps its JVM from outliving the test.
			p.waitFor();
		}
	}
}
