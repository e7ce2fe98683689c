/*
 * Keeps a named prepared statement that cursors borrow. setQuery replaces the statement on a
 * connection, getStatement hands it to EsqlCursor.open, and close releases it. The static prepare
 * is shared with EsqlCursor, so both build statements by the same type, concurrency and
 * holdability rules.
 */
package com.veltera.rts;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * A statement prepared by EXEC SQL PREPARE (EsqlRuntime.prepare): its name, the cursor type and
 * holdability it was made with, its text and the JDBC statement prepared on the connection.
 */
public class EsqlPrepare {
    private final String name;
    private final int type;
    private final int holdability;
    private String query;
    private PreparedStatement stmt;

    public EsqlPrepare(String name, int type, int holdability) {
	this.name = name;
	this.type = type;
	this.holdability = holdability;
    }

    public String getName() {
	return name;
    }

    public String getQuery() {
	return query;
    }

    /** Prepares the statement text on the connection, closing a statement prepared before. */
    public void setQuery(Connection conn, String query) throws SQLException {
	close();
	this.query = query;
	this.stmt = prepare(conn, query, type, holdability, false);
    }

    PreparedStatement getStatement() {
	return stmt;
    }

    static PreparedStatement prepare(Connection conn, String query, int type,
	    int holdability, boolean updatable) throws SQLException {
	// setQuery always asks for read-only; only an updatable cursor gets CONCUR_UPDATABLE.
	int concur = updatable ? java.sql.ResultSet.CONCUR_UPDATABLE
		: java.sql.ResultSet.CONCUR_READ_ONLY;
	// DEFAULT_HOLD uses the three-argument form, which leaves holdability to the driver.
	if (holdability == EsqlRuntime.DEFAULT_HOLD) {
	    return conn.prepareStatement(query, type, concur);
	}
	return conn.prepareStatement(query, type, concur, holdability);
    }

    public void close() throws SQLException {
	if (stmt != null) {
	    // The field is cleared before close, so a failing close leaves no stale statement behind.
	    PreparedStatement s = stmt;
	    stmt = null;
	    s.close();
	}
    }

    @Override
    public String toString() {
	return name + " [" + query + "]";
    }
}
