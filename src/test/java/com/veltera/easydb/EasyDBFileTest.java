/*
 * Runs a compiled COBOL program whose indexed file is stored in a PostgreSQL table, and compares
 * what it displays. run builds the pieces in order. It sets configuration naming the server,
 * compiles the program with -efd to get the file's XML description, generates the EDBI- module
 * from that description with -dp, compiles it against a SQLCA copy, and runs the program from a
 * class loader over the temporary directory with System.out captured. Each test formats PROGRAM
 * with a file name, extra working storage and extra steps. Without a PostgreSQL URL the tests are
 * skipped.
 */
package com.veltera.easydb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.compiler.ErrorInCompilationException;
import com.veltera.compiler.Errors;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.Token;
import com.veltera.gui.AppFactory;
import com.veltera.gui.client.AppFactoryImpl;
import com.veltera.rts.EsqlRuntime;
import com.veltera.rts.StopRunException;
import com.veltera.rts.VelteraSystem;
import com.veltera.testsupport.Cobol;
import com.veltera.testsupport.TestConfig;

/**
 * An indexed file of a compiled program kept in PostgreSQL: with veltera.file.index=easydb the
 * file goes to io.DynamicEasyDB, which calls the EDBI- module that the generator makes from the
 * compiler's -efd description (its modules called past its licence check, as in EdbiIsTest). The
 * module's EXEC SQL connects through EDBI-CONNECT with veltera.jdbc.*. The server is named by
 * VELTERA_PG_URL, VELTERA_PG_USER and VELTERA_PG_PASSWORD as in EsqlPostgresTest; without it the
 * test is skipped.
 */
class EasyDBFileTest {

	/** A program with the indexed file CUST assigned to %1$s, more working storage %2$s and steps %3$s. */
	static final String PROGRAM = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. EDBPROG.",
			"       ENVIRONMENT DIVISION.",
			"       INPUT-OUTPUT SECTION.",
			"       FILE-CONTROL.",
			"           SELECT CUST ASSIGN TO \"%1$s\"",
			"               ORGANIZATION IS INDEXED ACCESS MODE IS DYNAMIC",
			"               RECORD KEY IS C-ID FILE STATUS IS FS.",
			"       DATA DIVISION.",
			"       FILE SECTION.",
			"       FD CUST.",
			"       01 C-REC.",
			"          05 C-ID   PIC 9(4).",
			"          05 C-NAME PIC X(8).",
			"       WORKING-STORAGE SECTION.",
			"       01 FS PIC XX.",
			"%2$s",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           OPEN OUTPUT CUST.",
			"           MOVE 3 TO C-ID. MOVE \"SMITH\" TO C-NAME. WRITE C-REC.",
			"           MOVE 1 TO C-ID. MOVE \"JONES\" TO C-NAME. WRITE C-REC.",
			"           MOVE 2 TO C-ID. MOVE \"BROWN\" TO C-NAME. WRITE C-REC.",
			"           DISPLAY \"WRITE \" FS UPON SYSOUT.",
			"%3$s",
			"           CLOSE CUST.",
			"           STOP RUN.",
			"");

	/**
	 * Expected statuses: writing key 2 again gives 22 (duplicate key), reading key 2 gives 00, the
	 * third READ NEXT after keys 2 and 3 gives 10 (end of file) and leaves 0003 SMITH in the
	 * record, DELETE gives 00, and reading the deleted key 1 gives 23 (not found).
	 */
	static final String STEPS = String.join("\n",
			"           WRITE C-REC.",
			"           DISPLAY \"DUP \" FS UPON SYSOUT.",
			"           CLOSE CUST.",
			"           OPEN I-O CUST.",
			"           MOVE 2 TO C-ID. MOVE SPACES TO C-NAME. READ CUST KEY IS C-ID.",
			"           DISPLAY \"READ \" FS \" \" C-NAME UPON SYSOUT.",
			"           START CUST KEY >= C-ID.",
			"           PERFORM 3 TIMES",
			"              READ CUST NEXT",
			"              DISPLAY \"NEXT \" FS \" \" C-ID \" \" C-NAME UPON SYSOUT",
			"           END-PERFORM.",
			"           MOVE 1 TO C-ID. DELETE CUST.",
			"           DISPLAY \"DELETE \" FS UPON SYSOUT.",
			"           READ CUST KEY IS C-ID.",
			"           DISPLAY \"GONE \" FS UPON SYSOUT.");

	/** The caller's SQLCA that the module includes, in the layout EDBI-CONNECT reads. */
	static final String SQLCA = String.join("\n",
			"       01 SQLCA.",
			"          05 SQLCAID  PIC X(8).",
			"          05 SQLCABC  PIC S9(9) COMP-5.",
			"          05 SQLCODE  PIC S9(9) COMP-5.",
			"          05 SQLERRML PIC S9(4) COMP-5.",
			"          05 SQLERRMC PIC X(254).",
			"          05 SQLERRP  PIC X(8).",
			"          05 SQLERRD  PIC S9(9) COMP-5 OCCURS 6.",
			"          05 SQLWARN  PIC X(8).",
			"          05 SQLSTATE PIC X(5).",
			"          05 SQLEXT   PIC X(3).",
			"");

	@TempDir
	Path dir;

	private static String setting(String name) {
		// A system property wins over the environment: VELTERA_PG_URL is first looked up as
		// veltera.pg.url.
		String v = System.getProperty(name.toLowerCase().replace('_', '.'));
		return v != null ? v : System.getenv(name);
	}

	private void compile(String src, String... opts) throws Exception {
		Pcc.resetAllCounters();
		Token.restoreKeywords();
		Errors err = new Errors();
		try {
			Cobol.compile(src, dir, err, opts);
		} catch (ErrorInCompilationException ex) {
			fail(err.getAllMessages().toString());
		}
	}

	/**
	 * Compiles the program, makes the module of its file past the generator's licence check with
	 * -dp (PostgreSQL) and edbiOpts, and runs the program; returns what it displayed.
	 */
	private String run(String program, String file, String... edbiOpts) throws Exception {
		String url = setting("VELTERA_PG_URL");
		// assumeTrue skips the test instead of failing it when no PostgreSQL URL is set.
		assumeTrue(url != null && url.startsWith("jdbc:postgresql:"), "VELTERA_PG_URL names no PostgreSQL server");
		Properties p = new Properties();
		p.setProperty("veltera.file.index", "easydb");
		p.setProperty("veltera.jdbc.driver", "org.postgresql.Driver");
		p.setProperty("veltera.jdbc.url", url);
		// EDBI-CONNECT names no user: the driver takes it from the options
		List<String> opts = new ArrayList<>();
		// Only non-empty values go in, e.g. user=u,password=p; when neither is set,
		// veltera.jdbc.options is not set at all.
		for (String s : new String[] { "user", "password" }) {
			String v = setting("VELTERA_PG_" + s.toUpperCase());
			if (v != null && !v.isEmpty()) {
				opts.add(s + "=" + v);
			}
		}
		if (!opts.isEmpty()) {
			p.setProperty("veltera.jdbc.options", String.join(",", opts));
		}
		TestConfig.install(p);
		// what a program's main makes; EDBI-CONNECT asks for the GUI environment
		VelteraSystem.set(AppFactory.class, new AppFactoryImpl(null, false, null, null));

		// the program, and with -efd the description of its file: <file>.xml
		Files.writeString(dir.resolve("edbprog.cbl"), program);
		compile(dir.resolve("edbprog.cbl").toString(), "-efd");
		// its module, as EdbiIs.run makes it
		EdbiIs.prefix = "";
		EdbiIs edbi = new EdbiIs();
		List<String> o = new ArrayList<>(Arrays.asList(edbiOpts));
		// -dp comes after the caller's options, e.g. -ca then -dp.
		o.add("-dp");
		OptionList ol = new OptionList(o.toArray(new String[0]));
		edbi.setOption(ol);
		ol.checkOptions(edbi);
		Table tab = new Table(edbi, new XmlDocument(edbi, null, Files.readString(dir.resolve(file + ".xml"))));
		new ModSql(edbi, tab, dir.toString() + File.separator);
		// A nonzero code means the generator rejected the description or the options, e.g. 23 for
		// an unknown date format, as EdbiIsTest checks.
		assertEquals(0, edbi.getReturnCode());
		// Written before the module's compile, whose -sp names dir, so the module's INCLUDE SQLCA
		// finds it.
		Files.writeString(dir.resolve("SQLCA"), SQLCA);
		compile(dir.resolve("EDBI-" + file + ".pgs").toString(), "-sp=" + dir);

		PrintStream out = System.out;
		ClassLoader ctx = Thread.currentThread().getContextClassLoader();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try (URLClassLoader cl = new URLClassLoader(new URL[] { dir.toUri().toURL() }, getClass().getClassLoader())) {
			// the handler loads the module by its name
			Thread.currentThread().setContextClassLoader(cl);
			System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
			Class<?> c = cl.loadClass("EDBPROG");
			try {
				c.getMethod("call", Object[].class).invoke(c.getDeclaredConstructor().newInstance(), (Object) null);
			} catch (InvocationTargetException ex) {
				// STOP RUN is the normal end; any other failure propagates to the test.
				if (!(ex.getCause() instanceof StopRunException)) {
					throw ex;
				}
			}
		} finally {
			// Restored even when the program fails: output, then class loader, then this thread's
			// SQL runtime is stopped and removed from VelteraSystem.
			System.setOut(out);
			Thread.currentThread().setContextClassLoader(ctx);
			EsqlRuntime.stopRun(Thread.currentThread());
			VelteraSystem.remove(EsqlRuntime.class);
		}
		// Carriage returns are dropped, so the comparison holds whatever line ends the platform
		// writes.
		return buf.toString(StandardCharsets.UTF_8).replace("\r", "");
	}

	@Test
	void anIndexedFileIsKeptInPostgres() throws Exception {
		// START >= 2 reads keys 2 and 3 in order, so the third NEXT hits the end of the file;
		// C-NAME shows padded to its 8 characters.
		assertEquals("WRITE 00\nDUP 22\nREAD 00 BROWN   \nNEXT 00 0002 BROWN   \nNEXT 00 0003 SMITH   \n"
				+ "NEXT 10 0003 SMITH   \nDELETE 00\nGONE 23\n", run(String.format(PROGRAM, "edbcust", "", STEPS), "edbcust"));
	}

	@Test
	void aModuleMadeWithCaTakesTheWhereConstraintForOneStart() throws Exception {
		String steps = String.join("\n",
				"           CLOSE CUST. OPEN INPUT CUST.",
				"           MOVE \"C_NAME <> 'BROWN'\" TO A4GL-WHERE-CONSTRAINT.",
				"           MOVE 1 TO C-ID. START CUST KEY >= C-ID.",
				"           PERFORM 2 TIMES",
				"              READ CUST NEXT",
				"              DISPLAY \"NEXT \" C-ID \" \" C-NAME UPON SYSOUT",
				"           END-PERFORM.",
				"           DISPLAY \"LEFT [\" A4GL-WHERE-CONSTRAINT(1:1) \"]\" UPON SYSOUT.",
				"           MOVE 2 TO C-ID. START CUST KEY >= C-ID.",
				"           READ CUST NEXT.",
				"           DISPLAY \"NEXT \" C-ID \" \" C-NAME UPON SYSOUT.");
		// With -ca the constraint applies to one START: BROWN is excluded, so reading from key 1
		// gives JONES then SMITH; the field is left blank afterwards, so the next START >= 2 finds
		// BROWN.
		assertEquals("WRITE 00\nNEXT 0001 JONES   \nNEXT 0003 SMITH   \nLEFT [ ]\nNEXT 0002 BROWN   \n",
				run(String.format(PROGRAM, "edbwhere", "       01 A4GL-WHERE-CONSTRAINT PIC X(300) EXTERNAL.", steps),
						"edbwhere", "-ca"));
	}
}
