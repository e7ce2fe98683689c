/*
 * Drives Esql's CONNECT and EXECUTE_IMMEDIATE with no reachable driver, and checks that each
 * failure returns false and leaves its SQLSTATE in the caller's SQLCA buffer.
 */
package com.veltera.rts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veltera.testsupport.TestConfig;
import com.veltera.types.CobolVar;

import java.util.Properties;

import org.junit.jupiter.api.Test;

/** EXEC SQL error paths through the calls the compiler emits (Esql), without a database. */
class EsqlTest {

	/**
	 * The SQLSTATE is the 5 bytes at offset 312 of the 320-byte SQLCA, decoded with the platform
	 * charset.
	 */
	private static String sqlstate(CobolVar sqlca) {
		return new String(sqlca.getBytes(), 312, 5);
	}

	@Test
	void failedConnectAndStatementWithoutConnectionFillSqlca() {
		Properties p = new Properties();
		p.setProperty("veltera.jdbc.driver", "no.such.Driver");
		p.setProperty("veltera.jdbc.url", "jdbc:none:x");
		TestConfig.install(p);
		CobolVar sqlca = Factory.getVarAlphanum(new byte[320], 0, 320, false, null, null, null,
				"SQLCA", false, false);
		CobolVar empty = Factory.getVarAlphanum(new byte[1], 0, 1, false, null, null, null,
				"E", false, false);
		CobolVar zero = Factory.getNumLiteral(0, 4, 0, false);

		// The arguments are the SQLCA and then four empty/zero pairs; the missing driver class
		// makes CONNECT fail and puts the class name into the SQLCA text.
		assertFalse(Esql.CONNECT(new CobolVar[] {sqlca, empty, zero, empty, zero, empty, zero,
				empty, zero}));
		assertEquals("IN008", sqlstate(sqlca));
		assertTrue(sqlca.toString().contains("no.such.Driver"));

		// With no connection made, the statement fails and its SQLSTATE overwrites the one CONNECT
		// left.
		assertFalse(Esql.EXECUTE_IMMEDIATE(new Object[] {sqlca, "DELETE FROM T WHERE A = 1"}));
		assertEquals("IN003", sqlstate(sqlca));
	}
}
