package com.veltera.invoke;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.junit.jupiter.api.Test;

/**
 * The launcher in a process of its own, with no licence anywhere.
 */
class IsrunTest {

	@Test
	void licenseOptionReportsTheMissingLicenceAndExitsZero() throws Exception {
		ProcessBuilder pb = new ProcessBuilder(
				System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-Djava.awt.headless=true", "-Duser.home=" + System.getProperty("java.io.tmpdir"),
				"-cp", classPath(), Isrun.class.getName(), "-license");
		pb.environment().remove("VELTERA");
		pb.redirectErrorStream(true);
		Process p = pb.start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = p.getInputStream()) {
			in.transferTo(out);
		}
		assertEquals(0, p.waitFor(), out.toString());
		assertTrue(out.toString().contains("invalid or missing license"), out.toString());
	}

	/** The classes of the program, wherever the test runner loaded them from, and the class path. */
	private static String classPath() throws Exception {
		return new File(Isrun.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath()
				+ File.pathSeparator + System.getProperty("java.class.path");
	}
}
