/*
 * Runs a statement prepared with prepareCall. setQuery closes any earlier statement and prepares
 * the new one. setParam and bindCol put IN and OUT host variables into one list indexed by
 * position, and exec binds the inputs, executes, and moves the outputs back. Both kinds share that
 * list, so binding a column at a position already used by a parameter replaces the parameter.
 * Warnings, row count and the null flag describe the last exec.
 */
package com.veltera.rts;

import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Vector;

/**
 * A callable statement declared in the Oracle style (EsqlRuntime.declareStmtOracle): it is
 * reached through its handle; setParam binds its input parameters and bindCol its output
 * parameters, each by position, and exec runs it.
 */
public class EsqlOraPrepStat extends EsqlPrepare {
    private CallableStatement stmt;
    private String query;
    private final Vector params = new Vector();
    private SQLWarning warnings;
    private int rowCount;
    private boolean nullResult;

    public EsqlOraPrepStat(String name, int type, int holdability) {
	super(name, type, holdability);
    }

    public int getHandle() {
	return UserHandles.ssetId(this);
    }

    @Override
    public void setQuery(Connection conn, String query) throws SQLException {
	// Closes both this callable statement and any statement of the superclass before preparing the
	// new one.
	close();
	this.query = query;
	this.stmt = conn.prepareCall(query);
    }

    @Override
    public String getQuery() {
	return query;
    }

    /**
     * The same padding as EsqlCursor.put: index 0 is reserved and gaps stay null.
     */
    private void put(int order, EsqlHostVar hv) throws SQLException {
	if (order < 1) {
	    EsqlRuntime.esqlError(EsqlRuntime.ESQL_INVALID_PARAMETER, ": parameter " + order);
	}
	if (params.size() == 0) {
	    params.addElement(null);
	}
	while (params.size() <= order) {
	    params.addElement(null);
	}
	params.set(order, hv);
    }

    public void setParam(CobolVar val, int type, int order, NumericVar ind,
	    NumericVar len) throws SQLException {
	put(order, new EsqlHostVar(val, type, order, ind, len, "IN"));
    }

    public void bindCol(CobolVar val, int type, int order, NumericVar ind,
	    NumericVar len) throws SQLException {
	put(order, new EsqlHostVar(val, type, order, ind, len, "OUT"));
    }

    /** Runs the statement with its inputs and moves its output parameters into their items. */
    public void exec() throws SQLException {
	if (stmt == null) {
	    EsqlRuntime.esqlError(EsqlRuntime.ESQL_INVALID_SEQUENCE, ": not prepared");
	}
	if (params.size() > 0) {
	    EsqlRuntime.setParams(stmt, params);
	}
	boolean result = stmt.execute();
	warnings = stmt.getWarnings();
	// A result set counts as zero rows, and the -1 of no update count is clamped to 0.
	rowCount = result ? 0 : Math.max(stmt.getUpdateCount(), 0);
	// Output values are read only after execute, from the same list that bound the inputs.
	if (params.size() > 0) {
	    EsqlRuntime.fillHostVars(stmt, params);
	    nullResult = EsqlRuntime.searchNullWithoutInd(params);
	}
    }

    public SQLWarning getWarnings() {
	return warnings;
    }

    public int getRowCount() {
	return rowCount;
    }

    public boolean hasNullResult() {
	return nullResult;
    }

    /** The statement text followed by the values of its parameters. */
    public String getQueryLog() {
	StringBuilder sb = new StringBuilder(String.valueOf(query));
	for (int i = 1; i < params.size(); i++) {
	    sb.append(i == 1 ? " using [" : ", ").append(params.get(i));
	    if (i == params.size() - 1) {
		sb.append("]");
	    }
	}
	return sb.toString();
    }

    @Override
    public void close() throws SQLException {
	// The superclass close runs first; the stmt here is a separate field from the superclass's.
	super.close();
	if (stmt != null) {
	    CallableStatement s = stmt;
	    stmt = null;
	    s.close();
	}
    }
}
