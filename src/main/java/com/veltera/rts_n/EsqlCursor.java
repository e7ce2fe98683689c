/*
 * Keeps the state of one embedded SQL cursor or statement across its declare, open, fetch,
 * positioned update and close calls. The text or a prepared statement is set first, and host
 * variables are bound into 1-based vectors. open executes the statement and keeps its result set,
 * fetch moves rows into the bound columns, and close releases the result. A statement the cursor
 * prepared itself is closed with it, while one borrowed from an EsqlPrepare stays open for reuse.
 * open and fetch refresh the warnings, row count, end-of-data flag and null flag, which the caller
 * reads back afterwards.
 */
package com.veltera.rts_n;

import com.veltera.types.CobolNum;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

import com.veltera.rts.UserHandles;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Vector;

/**
 * A cursor or statement of embedded SQL (EsqlRuntime): declared by name and owner with its text
 * or a prepared statement, its parameters and bound columns (host variables indexed from 1),
 * and, once open, its JDBC statement and result set.
 */
public class EsqlCursor {
    /**
     * Compared without case by is; a null name, as an allocated cursor has, never matches there.
     */
    final String name;
    private final int type;
    private final Object own;
    /**
     * EsqlRuntime.DEFAULT_HOLD makes EsqlPrepare.prepare leave holdability to the driver's
     * default.
     */
    private int holdability = EsqlRuntime.DEFAULT_HOLD;
    /**
     * Set once by setUpdatable and never cleared; open passes it on so the result set is prepared
     * as updatable.
     */
    private boolean updatable;
    /**
     * At most one of query and prepare is set, because setQuery clears prepare and setPrepare
     * clears query, so open knows which source to use.
     */
    private String query;
    private EsqlPrepare prepare;
    /**
     * Element i holds the host variable of parameter marker i; element 0 always stays null (see
     * put).
     */
    private final Vector params = new Vector();
    private final Vector cols = new Vector();
    private PreparedStatement stmt;
    /**
     * True when stmt was prepared by this cursor in open, so closeResult closes it; false for a
     * statement borrowed from an EsqlPrepare.
     */
    private boolean ownStmt;
    private ResultSet rs;
    private SQLWarning warnings;
    /**
     * After open, this is the update count of a statement without a result set; otherwise it
     * counts the rows found by fetch since that open.
     */
    private int rowCount;
    private boolean outEnd;
    private boolean nullResult;

    public EsqlCursor(String name, int type, Object own) {
	this.name = name;
	this.type = type;
	this.own = own;
    }

    /** True for the cursor of that name (case ignored) declared by that owner. */
    public boolean is(String curName, Object owner) {
	// Owners compare with equals, so a null owner matches only a cursor declared with a null
	// owner.
	return name != null && name.equalsIgnoreCase(curName)
		&& (own == null ? owner == null : own.equals(owner));
    }

    public int getHandle() {
	return UserHandles.ssetId(this);
    }

    public void setQuery(String query) {
	this.query = query;
	this.prepare = null;
    }

    public String getQuery() {
	// The text of the prepared statement wins whenever one is set.
	return prepare != null ? prepare.getQuery() : query;
    }

    /** The statement text followed by the values of its parameters. */
    public String getQueryLog() {
	StringBuilder sb = new StringBuilder(String.valueOf(getQuery()));
	// Starts at 1 because element 0 is never used; e.g. params [null, A, B] give "text using [A,
	// B]", and no parameters give the bare text.
	for (int i = 1; i < params.size(); i++) {
	    sb.append(i == 1 ? " using [" : ", ").append(params.get(i));
	    if (i == params.size() - 1) {
		sb.append("]");
	    }
	}
	return sb.toString();
    }

    public void setPrepare(EsqlPrepare prepare) {
	this.prepare = prepare;
	this.query = null;
    }

    public void setHoldability(int holdability) {
	this.holdability = holdability;
    }

    public int getHoldability() {
	return holdability;
    }

    public int getType() {
	return type;
    }

    public void setUpdatable() {
	this.updatable = true;
    }

    private static void put(Vector v, int order, EsqlHostVar hv) {
	// Pads the vector with nulls up to index order, so element order is the host variable of that
	// position; e.g. order 3 on an empty vector gives [null, null, null, hv]. A later bind at the
	// same order replaces the earlier one.
	if (v.size() == 0) {
	    v.addElement(null);
	}
	while (v.size() <= order) {
	    v.addElement(null);
	}
	v.set(order, hv);
    }

    public void bindCol(CobolVar val, int type, int order, NumericVar ind,
	    NumericVar len) throws SQLException {
	// Positions below 1 are reported through esqlError, since element 0 is kept empty.
	if (order < 1) {
	    EsqlRuntime.esqlError(EsqlRuntime.ESQL_INVALID_PARAMETER, ": column " + order);
	}
	put(cols, order, new EsqlHostVar(val, type, order, ind, len));
    }

    public void setParam(CobolVar val, int type, int order, NumericVar ind,
	    NumericVar len, String mode) throws SQLException {
	if (order < 1) {
	    EsqlRuntime.esqlError(EsqlRuntime.ESQL_INVALID_PARAMETER, ": parameter " + order);
	}
	put(params, order, new EsqlHostVar(val, type, order, ind, len, mode));
    }

    /**
     * Executes the statement with its parameters. True when it gave a result set, which is then
     * open for fetch; otherwise the row count is the update count.
     */
    public boolean open(Connection conn) throws SQLException {
	// Closes the result and own statement of an earlier open, so reopening the cursor starts from
	// a fresh execution.
	closeResult();
	if (prepare != null) {
	    // A borrowed statement must already be prepared; it keeps the type and holdability its
	    // EsqlPrepare was made with.
	    if (prepare.getStatement() == null) {
		EsqlRuntime.esqlError(EsqlRuntime.ESQL_INVALID_SEQUENCE, ": "
			+ prepare.getName() + " not prepared");
	    }
	    stmt = prepare.getStatement();
	    ownStmt = false;
	} else {
	    if (query == null) {
		EsqlRuntime.esqlError(EsqlRuntime.ESQL_CURSOR_NOT_DECLARED, ": " + name);
	    }
	    // A declared query is prepared again on every open, with this cursor's type, holdability
	    // and updatability.
	    stmt = EsqlPrepare.prepare(conn, query, type, holdability, updatable);
	    ownStmt = true;
	}
	// Parameters are set only when some were bound; otherwise the statement runs as prepared.
	if (params.size() > 0) {
	    EsqlRuntime.setParams(stmt, params);
	}
	boolean result = stmt.execute();
	warnings = stmt.getWarnings();
	// Reset here so that counts and flags from an earlier open do not carry into this one.
	rowCount = 0;
	outEnd = false;
	nullResult = false;
	if (result) {
	    rs = stmt.getResultSet();
	} else {
	    rowCount = stmt.getUpdateCount();
	}
	return result;
    }

    /**
     * Moves the cursor (1 next, 2 first, 3 last, 4 prior, 5 absolute n, 6 relative n) and, with
     * fill, moves the row into the bound columns. Gives 0 for a row, 1 for a row with truncated
     * data and -1 for no row.
     */
    public int fetch(int orientation, boolean fill, int n) throws SQLException {
	if (rs == null) {
	    EsqlRuntime.esqlError(EsqlRuntime.ESQL_INVALID_SEQUENCE, ": cursor "
		    + name + " not open");
	}
	boolean found;
	// Orientation 1 and any unlisted value fall to the default branch and move to the next row.
	switch (orientation) {
	case 2:
	    found = rs.first();
	    break;
	case 3:
	    found = rs.last();
	    break;
	case 4:
	    found = rs.previous();
	    break;
	case 5:
	    found = rs.absolute(n);
	    break;
	case 6:
	    found = rs.relative(n);
	    break;
	default:
	    found = rs.next();
	}
	warnings = rs.getWarnings();
	// outEnd stays true until close or the next open, so the caller can still tell that the end of
	// data was reached.
	if (!found) {
	    outEnd = true;
	    return -1;
	}
	rowCount++;
	// Without fill the row is only positioned and counted, and no host variable changes.
	if (!fill) {
	    return 0;
	}
	boolean trunc = EsqlRuntime.fillHostVars(rs, cols);
	// Recomputed for every filled row, so the flag describes only the last row.
	nullResult = EsqlRuntime.searchNullWithoutInd(cols);
	return trunc ? 1 : 0;
    }

    public SQLWarning getWarnings() {
	return warnings;
    }

    public int getRowCount() {
	return rowCount;
    }

    public boolean isDeleteUpdate() {
	String q = getQuery();
	if (q == null) {
	    return false;
	}
	// Leading spaces and case are ignored; e.g. "  delete from t" counts as a DELETE.
	q = q.trim().toUpperCase();
	return q.startsWith("DELETE") || q.startsWith("UPDATE");
    }

    /** True when the last row moved a NULL into a column bound without an indicator. */
    public boolean hasNullResult() {
	return nullResult;
    }

    /** True once a fetch found no more rows. */
    public boolean isCursorOutEnd() {
	return outEnd;
    }

    private ResultSet getResult() throws SQLException {
	if (rs == null) {
	    EsqlRuntime.esqlError(EsqlRuntime.ESQL_INVALID_SEQUENCE, ": cursor "
		    + name + " not open");
	}
	return rs;
    }

    public void updateCol(CobolVar val, String colName, int type, int order,
	    NumericVar ind, NumericVar len) throws SQLException {
	ResultSet r = getResult();
	// A negative indicator writes NULL whatever the item holds; numeric items go over as
	// BigDecimal and the others as text.
	if (ind != null && ind.toint() < 0) {
	    r.updateNull(colName);
	} else if (val instanceof NumericVar) {
	    CobolNum num = ((NumericVar) val).num();
	    r.updateBigDecimal(colName, num.bigCobDecValue().toBigDecimal());
	} else {
	    String s = val.toString();
	    // A length item between 0 and the text length cuts the text; e.g. length 3 sends "ABC" of
	    // "ABCDEF", and any other length sends it whole.
	    if (len != null && len.toint() >= 0 && len.toint() < s.length()) {
		s = s.substring(0, len.toint());
	    }
	    r.updateString(colName, s);
	}
    }

    public void updateNull(String colName) throws SQLException {
	getResult().updateNull(colName);
    }

    public void updateRow() throws SQLException {
	getResult().updateRow();
    }

    public void deleteRow() throws SQLException {
	getResult().deleteRow();
    }

    private void closeResult() throws SQLException {
	if (rs != null) {
	    // The field is cleared before close, so a close that throws still leaves the cursor
	    // closed.
	    ResultSet r = rs;
	    rs = null;
	    r.close();
	}
	if (stmt != null) {
	    PreparedStatement s = stmt;
	    stmt = null;
	    // Only a statement prepared in open is closed here; a borrowed one belongs to its
	    // EsqlPrepare.
	    if (ownStmt) {
		s.close();
	    }
	}
    }

    public void close() throws SQLException {
	// Cleared so that a closed cursor no longer reports end of data.
	outEnd = false;
	closeResult();
    }
}
