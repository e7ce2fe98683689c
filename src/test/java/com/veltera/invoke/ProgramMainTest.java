/*
 * Compiles a main COBOL program and the program it calls into separate directories of a temporary
 * folder. It then runs the main program twice in a child JVM, once by its own main and once
 * through Isrun with a config file, and expects the same output and exit code both times. Each
 * test compiles the pair before the shared check, once with default options and once with -cp
 * -xms.
 */
package com.veltera.invoke;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.compiler.Errors;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.Token;
import com.veltera.testsupport.Cobol;
import com.veltera.testsupport.TestConfig;

/**
 * Compiled programs started as a user starts them: by their own main and through Isrun, each in a
 * JVM of its own behind the licence fixture (TestConfig.main), in both runtimes. The called
 * program lies only in veltera.code_prefix; the library routine is found by its COBOL name; CALL
 * PROGRAM makes the called program the new run unit, whose STOP RUN gives the exit code.
 */
class ProgramMainTest {

	/**
	 * MAIN echoes its command line, calls a library routine and then the sub program, reports a
	 * missing program through ON EXCEPTION, and ends with CALL PROGRAM.
	 */
	static final String MAIN = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. MAINP.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       01 W-ARGS PIC X(12).",
			"       01 W-TEXT PIC X(6) VALUE \"shout\".",
			"       01 W-RC   PIC 9.",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           ACCEPT W-ARGS FROM COMMAND-LINE.",
			"           DISPLAY \"ARGS \" W-ARGS UPON SYSOUT.",
			"           CALL \"c$toupper\" USING W-TEXT.",
			"           CALL \"sub-prog\" USING W-TEXT.",
			"           MOVE RETURN-CODE TO W-RC.",
			"           DISPLAY \"RC \" W-RC UPON SYSOUT.",
			"           CALL \"no-such-prog\" ON EXCEPTION",
			"              DISPLAY \"MISSING\" UPON SYSOUT",
			"           END-CALL.",
			"           MOVE \"LAST\" TO W-TEXT.",
			"           CALL PROGRAM \"sub-prog\" USING W-TEXT.",
			"           GOBACK.",
			"");

	/**
	 * SUB echoes what it was given, stops the run with 7 when given LAST, and otherwise returns 3.
	 */
	static final String SUB = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. SUB-PROG.",
			"       DATA DIVISION.",
			"       LINKAGE SECTION.",
			"       01 L-TEXT PIC X(6).",
			"       PROCEDURE DIVISION USING L-TEXT.",
			"       MAIN.",
			"           DISPLAY \"SUB \" L-TEXT UPON SYSOUT.",
			"           IF L-TEXT = \"LAST\" STOP RUN 7.",
			"           MOVE 3 TO RETURN-CODE.",
			"           GOBACK.",
			"");

	/**
	 * ARGS is padded to the 12 characters of W-ARGS. SHOUT shows the library call upper-cased the
	 * text before SUB saw it. RC 3 is SUB's RETURN-CODE, and LAST is padded to 6.
	 */
	static final String OUT = "ARGS a1 b2       \nSUB SHOUT \nRC 3\nMISSING\nSUB LAST  \n";

	@TempDir
	Path dir;

	/** Compiles the main program to dir/main and the called one to dir/sub, for one runtime. */
	private void compile(String... opts) throws Exception {
		TestConfig.install(new Properties());
		for (String[] p : new String[][] { { "mainp.cbl", MAIN, "main" }, { "sub-prog.cbl", SUB, "sub" } }) {
			// Counters and keywords are reset before each source, so state from the previous
			// compile does not carry into the next.
			Pcc.resetAllCounters();
			Token.restoreKeywords();
			Path src = dir.resolve(p[0]);
			Files.writeString(src, p[1]);
			Files.createDirectories(dir.resolve(p[2]));
			Cobol.compile(src.toString(), dir.resolve(p[2]), new Errors(), opts);
		}
	}

	/** Isrun takes the name as CALL does, and gives the program no -c nor its file. */
	private void runsByItsMainAndThroughIsrun() throws Exception {
		// Only the sub directory is given as code_prefix, while main goes on the class path, so
		// finding sub-prog shows the prefix is used.
		List<String> prefix = List.of("-Dveltera.code_prefix=" + dir.resolve("sub"));
		Object[] r = IsrunTest.child(dir.resolve("main"), prefix, "MAINP", "a1", "b2");
		assertEquals(OUT, r[1]);
		// The exit code 7 comes from SUB's STOP RUN after CALL PROGRAM, not from MAIN's GOBACK.
		assertEquals(7, r[0], (String) r[1]);
		Path conf = Files.writeString(dir.resolve("conf.properties"), "veltera.display_message=1\n");
		// The program name is given in lower case, as CALL gives it.
		r = IsrunTest.child(dir.resolve("main"), prefix, Isrun.class.getName(), "-c", conf.toString(), "mainp",
				"a1", "b2");
		assertEquals(OUT, r[1]);
		assertEquals(7, r[0], (String) r[1]);
	}

	@Test
	void programRunsByItsMainAndThroughIsrun() throws Exception {
		compile();
		runsByItsMainAndThroughIsrun();
	}

	@Test
	void memoryRuntimeProgramRunsByItsMainAndThroughIsrun() throws Exception {
		compile("-cp", "-xms");
		runsByItsMainAndThroughIsrun();
	}
}
