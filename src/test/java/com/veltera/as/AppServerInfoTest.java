package com.veltera.as;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veltera.rts.Version;
import com.veltera.testsupport.TestConfig;

import java.io.File;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The application server started by its own main (-as) in a child JVM behind the fixture, on
 * 127.0.0.1, answers a second one started with -info. The server's main reads veltera.licinfo,
 * which a licensed configuration holds, for its client limit: the fixture's configuration gets
 * one with no limit. The sessions' own threads build their own Config, so a program run for a
 * client stays behind the licence check.
 */
public class AppServerInfoTest {
	@TempDir
	File dir;

	private static String location(Class<?> c) throws Exception {
		return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
	}

	private ProcessBuilder child(String... args) throws Exception {
		List<String> cmd = new ArrayList<>(Arrays.asList(ProcessHandle.current().info().command().get(),
				"-Djava.awt.headless=true", "-Dveltera.licinfo=fixture000000000", "-cp",
				location(AppServerImpl.class) + File.pathSeparator + location(TestConfig.class) + File.pathSeparator
						+ System.getProperty("java.class.path"),
				TestConfig.class.getName(), AppServerImpl.class.getName()));
		cmd.addAll(Arrays.asList(args));
		return new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true);
	}

	@Test
	void serverStartedByItsMainAnswersInfo() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		Process server = child("-as", "-hostname", "127.0.0.1", "-port", "" + port)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		try {
			for (int i = 0;; i++) {
				try (Socket s = new Socket("127.0.0.1", port)) {
					break;
				} catch (ConnectException e) {
					if (i > 100 || !server.isAlive())
						throw e;
					Thread.sleep(100);
				}
			}
			Process info = child("-info", "-hostname", "127.0.0.1", "-port", "" + port).start();
			String out = new String(info.getInputStream().readAllBytes(), "UTF-8").replace("\r", "");
			assertEquals(0, info.waitFor(), out);
			assertTrue(out.startsWith("Application Server " + Version.getCsVersion() + "\nSessions: 0\n"), out);
		} finally {
			server.destroy();
			server.waitFor();
		}
	}
}
