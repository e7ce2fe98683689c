/*
 * Compiles a COBOL program that ends with STOP RUN 7 into a temporary directory. It then starts a
 * child JVM whose main calls the named programs through callNoStop. The child's classpath holds
 * the test classes, the compiler classes and the current classpath, and veltera.code_prefix points
 * it at the compiled code. The test reads back the child's output lines and exit status.
 */
package com.veltera.java;

import static com.veltera.testsupport.Cobol.location;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.compiler.Errors;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.Token;
import com.veltera.testsupport.Cobol;
import com.veltera.testsupport.TestConfig;

/**
 * Java code calling COBOL: a STOP RUN does not end the process under callNoStop, it comes back
 * with its exit code. The program, compiled here, runs in a JVM of its own behind the licence
 * fixture, since callNoStop runs it on a thread that it starts itself.
 */
public class VelteRaTest {

	/** In the child JVM: calls the program that args[0] names as Java code does, and tells how it ended. */
	public static void main(String[] args) {
		// A failure for one name is caught and printed, so the loop still goes on to the next
		// program.
		for (String name : args) {
			try {
				System.out.println("returned " + VelteRa.callNoStop(name, VelteRa.NOARGS));
			} catch (StopRunAsException e) {
				System.out.println("stop run " + e.getExitCode());
			} catch (com.veltera.rts.VelteraRuntimeException e) {
				System.out.println("error");
			}
		}
	}

	@Test
	void stopRunUnderCallNoStopGivesItsExitCode(@TempDir Path dir) throws Exception {
		TestConfig.install(new Properties());
		// Resets the compiler's counters and keywords, so the compile starts from a known state.
		Pcc.resetAllCounters();
		Token.restoreKeywords();
		Path src = dir.resolve("stop-run-7.cbl");
		Files.writeString(src, String.join("\n",
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. STOP-RUN-7.",
				"       PROCEDURE DIVISION.",
				"           STOP RUN 7.",
				""));
		Cobol.compile(src.toString(), dir, new Errors());
		Object[] r = Cobol.child(null, location(VelteRaTest.class) + File.pathSeparator + location(Pcc.class)
				+ File.pathSeparator + System.getProperty("java.class.path"), Map.of(), "",
				List.of("-Djava.awt.headless=true", "-Dveltera.code_prefix=" + dir),
				List.of(VelteRaTest.class.getName(), "no-such-program", "stop-run-7"));
		// a runtime error of the called program reaches the caller
		assertEquals("error\nstop run 7\n", r[1]);
		// The child still exits with 0 after STOP RUN 7, so callNoStop did not end its process.
		assertEquals(0, r[0], (String) r[1]);
	}
}
