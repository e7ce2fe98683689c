/*
 * Starts the real HttpServer on a free loopback port, serving a site directory that holds a
 * swupdater.properties file and a package directory. Each update test then writes a local
 * swupdater.properties that points at that server and runs SoftwareUpdater with -c on that file.
 * These tests check the exit code, the installed files, and whether the local version was raised
 * from 1.0 or left there. The failure cases are an unreachable port, a package the site does not
 * have, and a POSTUPDATE class that exits with 1. The last test speaks raw HTTP and counts this
 * JVM's open descriptors to see that an aborted download frees its file and socket.
 */
package com.veltera.updater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veltera.updater.server.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The update server on 127.0.0.1 and the software updater that fetches a package from it.
 */
public class SoftwareUpdaterTest {
	/**
	 * JUnit provides a new directory for each test; the site, the install directory and the local
	 * properties all live under it.
	 */
	@TempDir
	File dir;

	private static int freePort() throws Exception {
		// Port 0 lets the system pick a free port; the socket is closed on return so that the
		// server, or nobody, can then use that port.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	private static void store(Properties p, File f) throws Exception {
		try (FileOutputStream out = new FileOutputStream(f)) {
			p.store(out, null);
		}
	}

	private static Properties load(File f) throws Exception {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(f)) {
			p.load(in);
		}
		return p;
	}

	/** The open files of this JVM whose link names contain the text (Linux). */
	private static long openFiles(String text) throws Exception {
		// Each entry is a symbolic link naming what the descriptor refers to, such as a file path
		// or a socket:[...] name, so matching the link text counts descriptors of one kind.
		try (Stream<java.nio.file.Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
			return fds.filter(fd -> {
				try {
					return Files.readSymbolicLink(fd).toString().contains(text);
				} catch (Exception e) {
					// A descriptor can close between listing and reading its link; such an entry
					// is simply not counted.
					return false;
				}
			}).count();
		}
	}

	private File serve(String version) throws Exception {
		File site = new File(dir, "site");
		File pkg = new File(site, "app/lib");
		pkg.mkdirs();
		// This file ends up as install/lib/hello.txt when the updater installs the package, which
		// is how tests see whether an install happened.
		Files.write(new File(pkg, "hello.txt").toPath(), "version 2".getBytes("UTF-8"));
		Properties sp = new Properties();
		sp.setProperty("swupdater.version.app", version);
		// The package's files are the site's app directory created above.
		sp.setProperty("swupdater.zipfile.app", "app");
		store(sp, new File(site, "swupdater.properties"));
		return site;
	}

	private File local(int port, File install) throws Exception {
		Properties lp = new Properties();
		lp.setProperty("swupdater.site", "http://127.0.0.1:" + port);
		// The local side starts at 1.0, so a site offering 1.2 is newer and one offering 1.0 is
		// equal; the failing tests check that this value stays 1.0.
		lp.setProperty("swupdater.version.app", "1.0");
		lp.setProperty("swupdater.directory.app", install.getPath());
		File f = new File(dir, "swupdater.properties");
		store(lp, f);
		return f;
	}

	@Test
	void newerPackageIsFetchedAndInstalled() throws Exception {
		int port = freePort();
		new HttpServer().start(port, serve("1.2").getPath());
		File install = new File(dir, "install");
		File props = local(port, install);

		// The whole update runs inside the constructor; afterwards getExitCode gives its result
		// and the files are already in place.
		SoftwareUpdater su = new SoftwareUpdater(new String[] { "-c", props.getPath() });

		assertEquals(0, su.getExitCode());
		assertEquals("version 2", new String(Files.readAllBytes(new File(install, "lib/hello.txt").toPath()), "UTF-8"));
		// After a successful install the local file is rewritten with the site's version.
		assertEquals("1.2", load(props).getProperty("swupdater.version.app"));
	}

	@Test
	void samePackageVersionIsLeftAlone() throws Exception {
		int port = freePort();
		new HttpServer().start(port, serve("1.0").getPath());
		File install = new File(dir, "install");
		File props = local(port, install);

		SoftwareUpdater su = new SoftwareUpdater(new String[] { "-c", props.getPath() });

		assertEquals(0, su.getExitCode());
		assertFalse(new File(install, "lib/hello.txt").exists());
	}

	@Test
	void unreachableSiteFails() throws Exception {
		// The port's socket is already closed and no server is started on it, so the connection
		// cannot be made.
		File props = local(freePort(), new File(dir, "install"));

		SoftwareUpdater su = new SoftwareUpdater(new String[] { "-c", props.getPath() });

		assertNotEquals(0, su.getExitCode());
		assertEquals("1.0", load(props).getProperty("swupdater.version.app"));
	}

	@Test
	void missingPackageFails() throws Exception {
		File site = serve("1.2");
		Properties sp = load(new File(site, "swupdater.properties"));
		// Names a package directory that the site does not have.
		sp.setProperty("swupdater.zipfile.app", "gone");
		store(sp, new File(site, "swupdater.properties"));
		int port = freePort();
		new HttpServer().start(port, site.getPath());
		File props = local(port, new File(dir, "install"));

		SoftwareUpdater su = new SoftwareUpdater(new String[] { "-c", props.getPath() });

		assertNotEquals(0, su.getExitCode());
		assertEquals("1.0", load(props).getProperty("swupdater.version.app"));
	}

	@Test
	void failingPostUpdateLeavesVersion() throws Exception {
		File site = serve("1.2");
		File src = new File(dir, "POSTUPDATE.java");
		Files.write(src.toPath(), "public class POSTUPDATE { public static void main(String[] a) { System.exit(1); } }".getBytes("UTF-8"));
		// Compiles POSTUPDATE into site/app so that it travels in the package; its exit status 1
		// must make the update fail and keep version 1.0.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", new File(site, "app").getPath(), src.getPath()));
		int port = freePort();
		new HttpServer().start(port, site.getPath());
		File props = local(port, new File(dir, "install"));

		SoftwareUpdater su = new SoftwareUpdater(new String[] { "-c", props.getPath() });

		assertNotEquals(0, su.getExitCode());
		assertEquals("1.0", load(props).getProperty("swupdater.version.app"));
	}

	@Test
	void brokenOffDownloadReleasesFileAndConnection() throws Exception {
		File site = serve("1.0");
		try (RandomAccessFile f = new RandomAccessFile(new File(site, "big.bin"), "rw")) {
			// 256 << 20 bytes is 256 MiB, far more than the 65536 bytes the client reads before it
			// hangs up.
			f.setLength(256 << 20);
		}
		Properties sp = load(new File(site, "swupdater.properties"));
		// Adds a property big naming big.bin; the GET below asks for /big.
		sp.setProperty("big", "big.bin");
		store(sp, new File(site, "swupdater.properties"));
		int port = freePort();
		new HttpServer().start(port, site.getPath());
		// The count before connecting, so sockets already open in the JVM do not count against the
		// server.
		long sockets = openFiles("socket:");

		try (Socket s = new Socket("127.0.0.1", port)) {
			s.getOutputStream().write("GET /big HTTP/1.1\r\nHost: 127.0.0.1\r\n\r\n".getBytes("US-ASCII"));
			s.getInputStream().readNBytes(65536);
			// A linger timeout of 0 makes close reset the connection instead of closing it
			// normally, which breaks the transfer off mid-stream.
			s.setSoLinger(true, 0);
		}
		// Polls at most 50 times, 100 ms apart, about 5 seconds, for the server to notice the
		// reset and close both the file and its socket.
		for (int i = 0; i < 50 && (openFiles("big.bin") > 0 || openFiles("socket:") > sockets); i++) {
			Thread.sleep(100);
		}

		assertEquals(0, openFiles("big.bin"));
		assertTrue(openFiles("socket:") <= sockets, "the connection stays open");
	}
}
