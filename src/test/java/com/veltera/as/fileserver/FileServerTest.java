/*
 * Starts a file server on a loopback port that the operating system picks, then drives an indexed
 * file through a DynamicRemote client that points at that port. A daemon thread accepts each
 * connection and gives the socket to a FileServerThread numbered from 1, installing the test
 * configuration on that thread before starting it. Both tests share the static ServerSocket, which
 * is opened once before all tests and closed after them; the close makes accept throw and so ends
 * the loop. The second test runs its own server that drops the first connection, and checks that
 * the same client's next call still succeeds.
 */
package com.veltera.as.fileserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.veltera.io.CobolFile;
import com.veltera.io.DynamicRemote;
import com.veltera.rts.KeyDescription;
import com.veltera.testsupport.TestConfig;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * An indexed file on the file server over 127.0.0.1, made, opened, written and read through
 * io.DynamicRemote (the "remote" handler). Each client is served by a FileServerThread, as
 * FileServer.listen starts it, given the fixture before it starts.
 */
class FileServerTest {

	/**
	 * Shared by every test; bound to port 0, so tests reach it through getLocalPort.
	 */
	private static ServerSocket ss;

	/**
	 * A new Properties object on each call, so the client and each server thread are given
	 * separate instances.
	 */
	private static Properties props() {
		Properties p = new Properties();
		p.setProperty("veltera.as.authentication", "0");
		return p;
	}

	@BeforeAll
	static void startFileServer() throws Exception {
		ss = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(() -> {
			// One id per accepted connection, counting up from 1.
			for (int id = 1;; id++) {
				try {
					Socket s = ss.accept();
					FileServerThread fst = new FileServerThread(id, s, ss.getLocalPort());
					// Installed before start so the configuration is already in place when the
					// thread runs.
					TestConfig.install(props(), fst);
					fst.start();
				} catch (IOException e) {
					return;
				}
			}
		}, "file server");
		// A daemon thread, so a loop blocked in accept never keeps the JVM alive.
		t.setDaemon(true);
		t.start();
	}

	@AfterAll
	static void stop() throws IOException {
		ss.close();
	}

	private static byte[] rec(String s) {
		// Uses the platform default charset; every record here is plain ASCII.
		return s.getBytes();
	}

	@Test
	void indexedFileOnTheFileServer(@TempDir Path dir) {
		TestConfig.install(props());
		DynamicRemote f = new DynamicRemote();
		f.setFSUrl("127.0.0.1:" + ss.getLocalPort());
		KeyDescription k = new KeyDescription(1, false);
		k.setSegment(0, 4, 0);
		KeyDescription[] keys = { k };
		String path = dir.resolve("cust").toString();

		// In this test a non-zero result means success and 0 means failure, with the reason left
		// in getCobErrno.
		assertNotEquals(0, f.build(path, "", 0, 0, 0, 0, 0, 10, 10, keys, null, false));
		assertNotEquals(0, f.open(path, CobolFile.OPEN_IO, CobolFile.LOCK_NONE, keys, 10, 10, 1,
				CobolFile.ACCESS_DYNAMIC, false, false));
		assertNotEquals(0, f.write(rec("0002BBBBBB"), 0, 10, false));
		assertNotEquals(0, f.write(rec("0001AAAAAA"), 0, 10, false));
		// Key 0001 already exists, so this write returns 0 and leaves error 100.
		assertEquals(0, f.write(rec("0001ZZZZZZ"), 0, 10, false));
		assertEquals(100, f.getCobErrno());

		// the record read by key comes back into the caller's buffer, past its offset
		byte[] buf = rec("xx0002      ");
		// The key is taken from buf at offset 2, and the 10-byte record is written back over
		// buf[2..12).
		assertEquals(10, f.read(buf, 2, 0, 0));
		assertEquals("xx0002BBBBBB", new String(buf));

		byte[] next = new byte[10];
		// START_FIRST followed by next returns 0001 even though 0002 was written first: records
		// come back in key order, not in write order.
		assertNotEquals(0, f.start(next, 0, 0, 4, CobolFile.START_FIRST));
		assertEquals(10, f.next(next, 0, 0));
		assertEquals("0001AAAAAA", new String(next));

		// No record has key 0009, so the read returns 0 and leaves error 111.
		assertEquals(0, f.read(rec("0009      "), 0, 0, 0));
		assertEquals(111, f.getCobErrno());
		assertNotEquals(0, f.close());
	}

	@Test
	void connectionThatFailedToStartIsNotReused(@TempDir Path dir) throws Exception {
		TestConfig.install(props());
		DynamicRemote main = new DynamicRemote();
		main.setFSUrl("127.0.0.1:" + ss.getLocalPort());
		KeyDescription k = new KeyDescription(1, false);
		k.setSegment(0, 4, 0);
		KeyDescription[] keys = { k };
		assertNotEquals(0, main.build(dir.resolve("a").toString(), "", 0, 0, 0, 0, 0, 10, 10, keys, null, false));

		// a second server drops its first client before it is logged in, then serves the rest
		ServerSocket second = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(() -> {
			for (int id = 1;; id++) {
				try {
					Socket s = second.accept();
					// Reading one byte waits until the client has sent something; connection 1 is
					// then closed and never gets a FileServerThread.
					if (id == 1) {
						s.getInputStream().read();
						s.close();
						continue;
					}
					FileServerThread fst = new FileServerThread(id, s, second.getLocalPort());
					TestConfig.install(props(), fst);
					fst.start();
				} catch (IOException e) {
					return;
				}
			}
		}, "second file server");
		t.setDaemon(true);
		t.start();
		try {
			DynamicRemote f = new DynamicRemote();
			f.setFSUrl("127.0.0.1:" + second.getLocalPort());
			String path = dir.resolve("b").toString();
			// The dropped first connection makes this build return 0.
			assertEquals(0, f.build(path, "", 0, 0, 0, 0, 0, 10, 10, keys, null, false));
			// A non-zero result here can only come from a connection accepted as id 2 or later.
			assertNotEquals(0, f.build(path, "", 0, 0, 0, 0, 0, 10, 10, keys, null, false));
		} finally {
			second.close();
		}
	}
}
