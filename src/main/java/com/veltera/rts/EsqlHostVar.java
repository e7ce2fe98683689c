/*
 * Carries one host item across JDBC in both directions. fromVar binds it as an input, regOutVar
 * and the CallableStatement form of toVar handle output parameters, and the ResultSet form of
 * toVar moves a fetched column in. Numeric items travel as BigDecimal, all others as strings. The
 * indicator sends NULL when negative and receives -1 for NULL, 0 otherwise, or the full length
 * when text was truncated. resultNull remembers whether the last value moved in was NULL, so a
 * NULL with no indicator can be found.
 */
package com.veltera.rts;

import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * A COBOL host variable of an embedded SQL statement (EsqlRuntime): the item, its position in the
 * statement (parameter marker or result column), its indicator and length items and its
 * parameter mode (IN, OUT or INOUT). It moves the value between the item and JDBC.
 */
public class EsqlHostVar {
    private CobolVar var;
    private int type;
    private int col;
    private NumericVar ind;
    private NumericVar len;
    private String mode;
    private boolean resultNull;

    public EsqlHostVar(CobolVar var, int type, int col, NumericVar ind,
	    NumericVar len) {
	this(var, type, col, ind, len, null);
    }

    public EsqlHostVar(CobolVar var, int type, int col, NumericVar ind,
	    NumericVar len, String mode) {
	setHostVar(var, type, col, ind, len, mode);
    }

    public void setHostVar(CobolVar var, int type, int col, NumericVar ind,
	    NumericVar len, String mode) {
	this.var = var;
	this.type = type;
	this.col = col;
	this.ind = ind;
	this.len = len;
	this.mode = mode;
	// Reset on every setHostVar, so a reused host variable forgets the last NULL.
	this.resultNull = false;
    }

    public CobolVar getVar() {
	return var;
    }

    public int getCol() {
	return col;
    }

    private boolean isOut() {
	return "OUT".equals(mode) || "INOUT".equals(mode);
    }

    /**
     * Binds the item as parameter i. A negative indicator sends NULL. With trimType 0 the trailing
     * spaces of an alphanumeric item are dropped; otherwise they are kept.
     */
    public void fromVar(int i, PreparedStatement st, int trimType)
	    throws SQLException {
	// An OUT-only parameter is not bound at all; INOUT is bound like IN.
	if ("OUT".equals(mode)) {
	    return;
	}
	if (ind != null && ind.toint() < 0) {
	    st.setNull(i, Types.NULL);
	} else if (var instanceof NumericVar) {
	    st.setBigDecimal(i, ((NumericVar) var).num().bigCobDecValue()
		    .toBigDecimal());
	} else {
	    String s = var.toString();
	    // A length item of 0 or more that is shorter than the text cuts it: "ABCDE" with length 3
	    // sends "ABC".
	    if (len != null && len.toint() >= 0 && len.toint() < s.length()) {
		s = s.substring(0, len.toint());
	    }
	    // Example: "AB  " sends "AB", and an all-space item sends an empty string.
	    if (trimType == 0) {
		int end = s.length();
		while (end > 0 && s.charAt(end - 1) == ' ') {
		    end--;
		}
		s = s.substring(0, end);
	    }
	    st.setString(i, s);
	}
    }

    /** Registers parameter i as an output parameter when its mode is OUT or INOUT. */
    public void regOutVar(int i, CallableStatement st) throws SQLException {
	if (isOut()) {
	    // The JDBC type comes only from the kind of item: NUMERIC for numeric, VARCHAR for
	    // everything else.
	    st.registerOutParameter(i, var instanceof NumericVar ? Types.NUMERIC
		    : Types.VARCHAR);
	}
    }

    /** Moves output parameter i into the item; true if the value was truncated. */
    public boolean toVar(int i, CallableStatement st) throws SQLException {
	if (!isOut()) {
	    return false;
	}
	if (var instanceof NumericVar) {
	    return setNum(st.getBigDecimal(i), st.wasNull());
	}
	String s = st.getString(i);
	return setString(s, st.wasNull());
    }

    /** Moves column i of the current row into the item; true if the value was truncated. */
    public boolean toVar(int i, ResultSet rs) throws SQLException {
	if (var instanceof NumericVar) {
	    return setNum(rs.getBigDecimal(i), rs.wasNull());
	}
	String s = rs.getString(i);
	return setString(s, rs.wasNull());
    }

    /** True when the last value moved was NULL and no indicator item received it. */
    public boolean isResultNull() {
	return resultNull && ind == null;
    }

    /**
     * The indicator gets -1 for NULL and 0 otherwise; the result tells the callers to stop there.
     */
    private boolean setNull(boolean isNull) {
	resultNull = isNull;
	if (ind != null) {
	    ind.set(isNull ? -1 : 0);
	}
	return isNull;
    }

    private boolean setNum(BigDecimal v, boolean wasNull) {
	// NULL leaves the item as it was and counts as no truncation.
	if (setNull(wasNull || v == null)) {
	    return false;
	}
	((NumericVar) var).set(com.veltera.types.CobolNum.noo(v));
	return false;
    }

    private boolean setString(String s, boolean wasNull) {
	if (setNull(wasNull || s == null)) {
	    return false;
	}
	// The length item gets the length of the value read, before the item cuts it.
	if (len != null) {
	    len.set(s.length());
	}
	var.set(s);
	// Truncation compares the value's length with the item's: a 12-character value in a 10-byte
	// item sets the indicator to 12 and gives true.
	boolean trunc = s.length() > var.getLength();
	if (trunc && ind != null) {
	    ind.set(s.length());
	}
	return trunc;
    }

    @Override
    public String toString() {
	return var == null ? "null" : var.toString();
    }
}
