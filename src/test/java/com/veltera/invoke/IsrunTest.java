/*
 * Starts the Isrun launcher in separate JVMs and checks the exit codes and printed output of
 * -license, -info, -v, -help, -utility and command-line errors. child builds the command line: the
 * running java binary, headless AWT, the extra system properties, and a class path of optional
 * compiled classes, the TestConfig location and the program's classes. It then runs TestConfig's
 * main with the remaining arguments. VELTERA is removed from the child's environment and stderr is
 * merged into stdout, so all output comes back as one string with carriage returns removed.
 */
package com.veltera.invoke;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.veltera.testsupport.Cobol.location;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.veltera.rts.RuntimeProperties;
import com.veltera.testsupport.TestConfig;

/**
 * The launcher in a process of its own: with no licence anywhere for -license, else behind the
 * licence fixture (TestConfig.main), since its options end with System.exit.
 */
class IsrunTest {

	@Test
	void licenseOptionReportsTheMissingLicenceAndExitsZero() throws Exception {
		// This run bypasses child and TestConfig and points user.home at the temp directory, so
		// -license finds no licence and reports it.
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
		// The exit code is checked first, with the whole output as the message.
		assertEquals(0, p.waitFor(), out.toString());
		assertTrue(out.toString().contains("invalid or missing license"), out.toString());
	}

	@Test
	void infoVersionAndHelpPrintAndExitZero() throws Exception {
		Object[] r = isrun("-info", "com.veltera.lib.C$GETPID");
		assertEquals(0, r[0], (String) r[1]);
		assertTrue(((String) r[1]).contains("com/veltera/lib/C$GETPID.class: compiled with velteRa build #950,"
				+ " minimum required #941\nCompile flags: -sysc -jj -sp="), (String) r[1]);
		r = isrun("-info", "java.lang.String");
		assertTrue(((String) r[1]).endsWith("String.class: Unknown file type\n"), (String) r[1]);
		r = isrun("-info");
		assertEquals(2, r[0]);
		assertEquals("usage: isrun -info CLASS_NAME[.class]\n", r[1]);
		r = isrun("-v");
		assertEquals(0, r[0], (String) r[1]);
		assertTrue(((String) r[1]).startsWith(RuntimeProperties.getFullVersionNumber())
				&& ((String) r[1]).contains("License ID: Missing\n")
				&& ((String) r[1]).contains("Java version: " + System.getProperty("java.version")), (String) r[1]);
		r = isrun("-help");
		assertEquals(0, r[0], (String) r[1]);
		assertTrue(((String) r[1]).contains("<command> -info progname\n"), (String) r[1]);
	}

	/** A utility runs from com.veltera.lib under its COBOL name, as by its own main: C$GETPID exits with the pid. */
	@Test
	void utilityRunsTheLibraryProgramsMain() throws Exception {
		Object[] r = isrun("-utility", "c$getpid");
		// Only the low eight bits of the pid are compared, since that is what the exit status
		// carries; a pid of 4660 would give 52.
		assertEquals((int) ((Long) r[2] & 0xff), r[0], (String) r[1]);
		// Running C$GETPID's own main through the fixture must give the same result as -utility.
		r = child(null, List.of(), "com.veltera.lib.C$GETPID");
		assertEquals((int) ((Long) r[2] & 0xff), r[0], (String) r[1]);
	}

	@Test
	void commandLineErrorsStopTheLauncher() throws Exception {
		// No arguments at all ends with 1, the same code as an unknown option.
		assertEquals(1, isrun()[0]);
		Object[] r = isrun("-bogus", "PROG");
		assertEquals(1, r[0]);
		assertTrue(((String) r[1]).startsWith("Command line error: -bogus"), (String) r[1]);
		// a missing config file goes to the error box, which ends the run with 255
		r = isrun("-c", "no-such.properties", "PROG");
		assertEquals(255, r[0]);
		assertTrue(((String) r[1]).contains("FileNotFoundException: no-such.properties"), (String) r[1]);
		// An unknown program exits with 2, distinct from the 1 of a command-line error.
		r = isrun("NO-SUCH-PROG");
		assertEquals(2, r[0]);
		assertTrue(((String) r[1]).contains("Cannot load program 'NO-SUCH-PROG'"), (String) r[1]);
	}

	/**
	 * Puts Isrun's class name before the arguments, so the fixture's main runs the launcher with
	 * them.
	 */
	private static Object[] isrun(String... args) throws Exception {
		List<String> a = new ArrayList<>(List.of(Isrun.class.getName()));
		a.addAll(Arrays.asList(args));
		return child(null, List.of(), a.toArray(new String[0]));
	}

	/**
	 * Runs TestConfig CLASS args in a child JVM, with classes ahead of the class path; gives its
	 * exit code, what it printed and its pid.
	 */
	static Object[] child(Path classes, List<String> props, String... args) throws Exception {
		List<String> cmd = new ArrayList<>();
		// Uses the command of the running JVM, so the child runs on the same Java as the test.
		cmd.add(ProcessHandle.current().info().command().get());
		cmd.add("-Djava.awt.headless=true");
		cmd.addAll(props);
		cmd.add("-cp");
		// Compiled classes come first, so they are found before anything of the same name later on
		// the path.
		cmd.add((classes == null ? "" : classes + File.pathSeparator) + location(TestConfig.class)
				+ File.pathSeparator + classPath());
		cmd.add(TestConfig.class.getName());
		cmd.addAll(Arrays.asList(args));
		ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
		pb.environment().remove("VELTERA");
		Process p = pb.start();
		// The output is read to its end before waitFor, so the child never blocks on a full pipe;
		// carriage returns are removed so expected text with \n matches on every platform.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = p.getInputStream()) {
			in.transferTo(out);
		}
		return new Object[] { p.waitFor(), out.toString().replace("\r", ""), p.pid() };
	}

	/** The classes of the program, wherever the test runner loaded them from, and the class path. */
	private static String classPath() throws Exception {
		// location gives where Isrun was loaded from; it goes ahead of java.class.path.
		return location(Isrun.class) + File.pathSeparator + System.getProperty("java.class.path");
	}
}
