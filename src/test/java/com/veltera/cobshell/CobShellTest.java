package com.veltera.cobshell;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * A script of the COBOL shell run as Isrun -joe runs it, in a process of its own.
 */
class CobShellTest {

	@Test
	void scriptRunsItsFlowAndEndsWithItsExitCode() throws Exception {
		File script = File.createTempFile("joe", ".txt");
		script.deleteOnExit();
		Files.write(script.toPath(), String.join("\n",
				"# greets, checks labels and ends with 4",
				"set who \"big world\"",
				"gosub greet",
				"exists greet",
				"if $? == 0 echo label $1",
				"exists nowhere",
				"if $? == 1 goto done",
				"echo not reached",
				"done:",
				"exit 4",
				"greet:",
				"echo hello $who",
				"return").getBytes());
		ProcessBuilder pb = new ProcessBuilder(
				System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-Djava.awt.headless=true", "-cp", classPath(),
				CobShell.class.getName(), script.getPath(), "found");
		pb.redirectErrorStream(true);
		Process p = pb.start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = p.getInputStream()) {
			in.transferTo(out);
		}
		assertEquals(4, p.waitFor(), out.toString());
		assertEquals("hello big world\nlabel found\n", out.toString().replace("\r", ""));
	}

	/** The classes of the program, wherever the test runner loaded them from, and the class path. */
	private static String classPath() throws Exception {
		return new File(CobShell.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath()
				+ File.pathSeparator + System.getProperty("java.class.path");
	}
}
