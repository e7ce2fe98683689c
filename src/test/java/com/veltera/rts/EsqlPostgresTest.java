/*
 * Compiles one EXEC SQL program for each runtime and runs it in a child JVM against the PostgreSQL
 * server named by the settings; without one, assumeTrue skips the test. The JDBC URL is split at
 * its last slash: the part up to and including the slash becomes the runtime's JDBC URL, and the
 * database name after it reaches the program through ESQL_DB. The child's displayed text is
 * compared whole, which checks SQLCODE, the indicators, the cursor rows and the failing insert
 * together.
 */
package com.veltera.rts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;
import static org.junit.jupiter.api.Assumptions.assumeTrue;
import static com.veltera.testsupport.Cobol.location;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.compiler.ErrorInCompilationException;
import com.veltera.compiler.Errors;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.Token;
import com.veltera.testsupport.Cobol;
import com.veltera.testsupport.TestConfig;

/**
 * A compiled COBOL program runs its EXEC SQL against PostgreSQL: connect, DDL, INSERT with host
 * variables, SELECT INTO with an indicator, a cursor's FETCH loop and a failing statement. The
 * server is named by VELTERA_PG_URL (jdbc:postgresql://host:port/db, also a system property
 * veltera.pg.url) with VELTERA_PG_USER and VELTERA_PG_PASSWORD; without it the test is skipped.
 */
class EsqlPostgresTest {

	/**
	 * Row 3 is inserted with no NAME, so selecting it sets the indicator to -1. Selecting ID 9
	 * finds no row, and SQLCODE is 100. The cursor returns IDs 3, 2, 1 and then 100. Inserting ID
	 * 1 again fails with a negative SQLCODE and SQLSTATE 23505, the unique-key violation.
	 */
	static final String PROGRAM = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. SQLPROG.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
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
			"       01 DB-NAME PIC X(30).",
			"       01 DB-USER PIC X(30).",
			"       01 DB-PWD  PIC X(30).",
			"       01 C-ID    PIC 9(4).",
			"       01 C-NAME  PIC X(8).",
			"       01 C-IND   PIC S9(4) COMP-5.",
			"       01 W-CODE  PIC -9(5).",
			"       01 W-IND   PIC -9.",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           ACCEPT DB-NAME FROM ENVIRONMENT \"ESQL_DB\".",
			"           ACCEPT DB-USER FROM ENVIRONMENT \"ESQL_USER\".",
			"           ACCEPT DB-PWD FROM ENVIRONMENT \"ESQL_PASSWORD\".",
			"           EXEC SQL CONNECT TO :DB-NAME USER :DB-USER",
			"                USING :DB-PWD END-EXEC.",
			"           MOVE SQLCODE TO W-CODE.",
			"           DISPLAY \"CONNECT \" W-CODE UPON SYSOUT.",
			"           EXEC SQL DROP TABLE IF EXISTS ESQLCUST END-EXEC.",
			"           EXEC SQL CREATE TABLE ESQLCUST",
			"                (ID INTEGER PRIMARY KEY, NAME VARCHAR(8)) END-EXEC.",
			"           MOVE 1 TO C-ID. MOVE \"SMITH\" TO C-NAME.",
			"           EXEC SQL INSERT INTO ESQLCUST (ID, NAME)",
			"                VALUES (:C-ID, :C-NAME) END-EXEC.",
			"           MOVE 2 TO C-ID. MOVE \"JONES\" TO C-NAME.",
			"           EXEC SQL INSERT INTO ESQLCUST (ID, NAME)",
			"                VALUES (:C-ID, :C-NAME) END-EXEC.",
			"           MOVE 3 TO C-ID.",
			"           EXEC SQL INSERT INTO ESQLCUST (ID) VALUES (:C-ID) END-EXEC.",
			"           MOVE SQLCODE TO W-CODE.",
			"           DISPLAY \"INSERT \" W-CODE UPON SYSOUT.",
			"           MOVE 2 TO C-ID.",
			"           EXEC SQL SELECT NAME INTO :C-NAME:C-IND FROM ESQLCUST",
			"                WHERE ID = :C-ID END-EXEC.",
			"           MOVE C-IND TO W-IND.",
			"           DISPLAY \"SELECT \" C-NAME W-IND UPON SYSOUT.",
			"           MOVE 3 TO C-ID. MOVE \"OLD\" TO C-NAME.",
			"           EXEC SQL SELECT NAME INTO :C-NAME:C-IND FROM ESQLCUST",
			"                WHERE ID = :C-ID END-EXEC.",
			"           MOVE C-IND TO W-IND.",
			"           DISPLAY \"NULL \" W-IND UPON SYSOUT.",
			"           MOVE 9 TO C-ID.",
			"           EXEC SQL SELECT NAME INTO :C-NAME:C-IND FROM ESQLCUST",
			"                WHERE ID = :C-ID END-EXEC.",
			"           MOVE SQLCODE TO W-CODE.",
			"           DISPLAY \"NONE \" W-CODE UPON SYSOUT.",
			"           EXEC SQL DECLARE C1 CURSOR FOR",
			"                SELECT ID, NAME FROM ESQLCUST ORDER BY ID DESC END-EXEC.",
			"           EXEC SQL OPEN C1 END-EXEC.",
			"           PERFORM UNTIL SQLCODE NOT = 0",
			"              MOVE SPACES TO C-NAME",
			"              EXEC SQL FETCH C1 INTO :C-ID, :C-NAME:C-IND END-EXEC",
			"              IF SQLCODE = 0",
			"                 MOVE C-IND TO W-IND",
			"                 DISPLAY \"ROW \" C-ID \" \" C-NAME W-IND UPON SYSOUT",
			"              END-IF",
			"           END-PERFORM.",
			"           MOVE SQLCODE TO W-CODE.",
			"           DISPLAY \"FETCH \" W-CODE UPON SYSOUT.",
			"           EXEC SQL CLOSE C1 END-EXEC.",
			"           MOVE 1 TO C-ID.",
			"           EXEC SQL INSERT INTO ESQLCUST (ID) VALUES (:C-ID) END-EXEC.",
			"           MOVE SQLCODE TO W-CODE.",
			"           DISPLAY \"DUP \" W-CODE \" \" SQLSTATE UPON SYSOUT.",
			"           EXEC SQL DROP TABLE ESQLCUST END-EXEC.",
			"           EXEC SQL DISCONNECT END-EXEC.",
			"           STOP RUN.",
			"");

	/**
	 * Receives the source and the compiled classes; it is the first entry on the child's class
	 * path.
	 */
	@TempDir
	Path dir;

	private static String setting(String name) {
		// An environment name maps to a property name, for example VELTERA_PG_URL becomes
		// veltera.pg.url, and the property wins when both are set.
		String v = System.getProperty(name.toLowerCase().replace('_', '.'));
		return v != null ? v : System.getenv(name);
	}

	@ParameterizedTest
	@ValueSource(booleans = { false, true })
	void aProgramRunsItsSqlAgainstPostgres(boolean memoryRuntime) throws Exception {
		String url = setting("VELTERA_PG_URL");
		// Only a jdbc:postgresql: URL is accepted. Anything else, or no value at all, skips the
		// test rather than failing it.
		assumeTrue(url != null && url.startsWith("jdbc:postgresql:"), "VELTERA_PG_URL names no PostgreSQL server");
		// A missing user or password is passed on as an empty string.
		String user = setting("VELTERA_PG_USER");
		String pwd = setting("VELTERA_PG_PASSWORD");
		int slash = url.lastIndexOf('/');
		Properties p = new Properties();
		TestConfig.install(p);
		// Each compile starts from the same counters and keyword table, whatever else was compiled
		// earlier in this JVM.
		Pcc.resetAllCounters();
		Token.restoreKeywords();
		Path src = dir.resolve("sqlprog.cbl");
		Files.writeString(src, PROGRAM);
		Errors err = new Errors();
		try {
			// true adds -cp and -xms for the Memory runtime; false compiles with no options.
			Cobol.compile(src.toString(), dir, err, memoryRuntime ? new String[] { "-cp", "-xms" } : new String[0]);
		} catch (ErrorInCompilationException ex) {
			fail(err.getAllMessages().toString());
		}

		// its own main in a child JVM behind the fixture: EsqlRuntime reads .esql.error.negative once per JVM;
		// the program reads the database and user with ACCEPT FROM ENVIRONMENT, which falls back on system properties
		Object[] r = Cobol.child(null, dir + File.pathSeparator + location(TestConfig.class) + File.pathSeparator
				+ location(Pcc.class) + File.pathSeparator + location(org.postgresql.Driver.class) + File.pathSeparator
				+ System.getProperty("java.class.path"), Map.of(), "", List.of("-Dveltera.jdbc.driver=org.postgresql.Driver",
				"-Dveltera.jdbc.url=" + url.substring(0, slash + 1), "-Dveltera.esql.error.negative=true",
				"-DESQL_DB=" + url.substring(slash + 1), "-DESQL_USER=" + (user == null ? "" : user),
				"-DESQL_PASSWORD=" + (pwd == null ? "" : pwd), "-Djava.awt.headless=true"), List.of("SQLPROG"));
		// W-CODE is PIC -9(5), so 0 shows as a space and 00000, and 100 shows as  00100. The null
		// NAME of row 3 shows as spaces because C-NAME is cleared before each FETCH.
		assertEquals("CONNECT  00000\nINSERT  00000\nSELECT JONES    0\nNULL -1\nNONE  00100\n"
				+ "ROW 0003         -1\nROW 0002 JONES    0\nROW 0001 SMITH    0\nFETCH  00100\n"
				+ "DUP -99999 23505\n", r[1]);
	}
}
