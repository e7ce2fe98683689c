/*
 * Turns the argument arrays of compiled EXEC SQL statements into typed calls on EsqlRuntime. Each
 * public method reads fixed slots of its array, converting host items with str where the runtime
 * wants text and toInt where it wants a number, and returns whatever the runtime returns. The null
 * slots of the layouts are never read. Optional trailing slots go through arg, so a shorter array
 * gives null there instead of an exception. Nothing is kept between calls: every call looks the
 * runtime up again.
 */
package com.veltera.rts;

import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;

/**
 * The entry points that compiled EXEC SQL statements call (the compiler's Sql* classes emit
 * Esql.NAME(new Object[] {...})). Each unpacks the argument array as the compiler lays it out
 * and hands on to the EsqlRuntime of the current thread.
 */
public class Esql {

    /**
     * Only static entry points; no instance is ever made.
     */
    private Esql() {
    }

    /**
     * Looked up on every call, not cached, so each statement uses whatever EsqlRuntime.get gives
     * at that moment.
     */
    private static EsqlRuntime rt() {
	return EsqlRuntime.get();
    }

    /** The text of a value, cut to len when len is a positive number, without trailing spaces. */
    private static String str(Object value, Object len) {
	if (value == null) {
	    return null;
	}
	String s = value.toString();
	// toInt of a null length is 0, which means no cut; a length that is 0, negative or not shorter
	// than the text also leaves it whole. Example: "ABC  " with length 4 becomes "ABC ", and trim
	// gives "ABC". trim also drops leading spaces.
	int n = toInt(len);
	if (n > 0 && n < s.length()) {
	    s = s.substring(0, n);
	}
	return s.trim();
    }

    /**
     * Converts a length, type or orientation slot: a COBOL item by its value, a Java number by
     * intValue, null as 0, and anything else by parsing its trimmed text, which throws
     * NumberFormatException when that text is not an integer.
     */
    private static int toInt(Object o) {
	if (o instanceof CobolVar) {
	    return ((CobolVar) o).toint();
	}
	if (o instanceof Number) {
	    return ((Number) o).intValue();
	}
	if (o == null) {
	    return 0;
	}
	return Integer.parseInt(o.toString().trim());
    }

    /**
     * Reads an optional slot: past the end of the array it gives null, which str and toInt treat
     * as no value.
     */
    private static Object arg(Object[] args, int i) {
	return args.length > i ? args[i] : null;
    }

    /**
     * The name sits at i and its length at i+1. A missing or blank name becomes DEFAULT, so
     * CONNECT, DISCONNECT and SET CONNECTION without a name all address that one connection.
     */
    private static String connName(Object[] args, int i) {
	String id = str(arg(args, i), arg(args, i + 1));
	return id == null || id.length() == 0 ? "DEFAULT" : id;
    }

    /** {SQLCA, server, len, user, len, password, len [, connection name, len]} */
    public static boolean CONNECT(CobolVar[] args) {
	return rt().connect(args[0], str(args[1], args[2]), str(args[3], args[4]),
		str(args[5], args[6]), connName(args, 7));
    }

    /** {SQLCA, all flag [, connection name, len]} */
    public static boolean DISCONNECT(CobolVar[] args) {
	// With a name slot, the named connection is the one passed. Otherwise the flag passed is true
	// only when args[1] exists and is nonzero.
	if (args.length > 2) {
	    return rt().disconnect(args[0], connName(args, 2));
	}
	return rt().disconnect(args[0], args.length > 1 && toInt(args[1]) != 0);
    }

    /** {SQLCA [, connection name, len]} */
    public static boolean SET_CONNECTION(CobolVar[] args) {
	return rt().setConnection(args[0], connName(args, 1));
    }

    public static boolean COMMIT(CobolVar[] args) {
	return rt().commit(args[0]);
    }

    public static boolean ROLLBACK(CobolVar[] args) {
	return rt().rollback(args[0]);
    }

    /** {SQLCA, name, null, query, null, hold, owner} */
    public static int DECLARE_STMT(Object[] args) {
	// Slots 2 and 4 are placeholders in the layout and are skipped. The name and query arrive as
	// Java strings and are cast, so any other type there throws ClassCastException.
	return rt().declareStmt((CobolVar) args[0], (String) args[1],
		(String) args[3], args[5], args[6]);
    }

    /** As DECLARE_STMT, for a cursor FOR UPDATE. */
    public static int DECLARE_UPDT(Object[] args) {
	// The same slots as DECLARE_STMT; the trailing true is all that tells the FOR UPDATE form
	// apart.
	return rt().declareStmt((CobolVar) args[0], (String) args[1],
		(String) args[3], args[5], args[6], true);
    }

    public static int DECLARE_STMT_ORA(Object[] args) {
	return rt().declareStmtOracle((CobolVar) args[0], (String) args[1],
		(String) args[3], args[5], args[6]);
    }

    /** {SQLCA, name, null, prepare name or handle, null, hold, owner} */
    public static int DECLARE(Object[] args) {
	// args[3] is passed untyped because it may hold a prepared statement name or a handle item.
	return rt().declare((CobolVar) args[0], (String) args[1], args[3],
		args[5], args[6]);
    }

    /** {handle, owner [, sql type]} */
    public static int ALLOCATE(Object[] args) {
	// The SQL type slot is optional; when it is absent toInt gives 0.
	return rt().allocate((ObjectVar) args[0], args[1], toInt(arg(args, 2)));
    }

    /** {handle, owner} */
    public static int FREE(Object[] args) {
	return rt().free((ObjectVar) args[0]);
    }

    /** {SQLCA, name or handle, null, statement, null} */
    public static boolean PREPARE(Object[] args) {
	// The statement text is trimmed, so the padding of a fixed-length host item never reaches the
	// driver; a null text is passed on as null.
	Object stat = args[3];
	return rt().prepare((CobolVar) args[0], args[1],
		stat == null ? null : stat.toString().trim());
    }

    /** {SQLCA, statement} */
    public static boolean EXECUTE_IMMEDIATE(Object[] args) {
	// The statement text is trimmed of the padding of its host item before it is run.
	return rt().executeImmediate((CobolVar) args[0], args[1].toString().trim());
    }

    public static boolean OPEN(Object[] args) {
	return rt().open((CobolVar) args[0], (ObjectVar) args[1]);
    }

    public static boolean EXECUTE(Object[] args) {
	return rt().execute((CobolVar) args[0], (ObjectVar) args[1]);
    }

    public static boolean EXECUTE_ORA(Object[] args) {
	return rt().executeOracle((CobolVar) args[0], (ObjectVar) args[1]);
    }

    /** {SQLCA, handle, orientation} */
    public static boolean FETCH(Object[] args) {
	// Only the orientation code is converted here; EsqlCursor.fetch decides what each code means.
	return rt().fetch((CobolVar) args[0], (ObjectVar) args[1], toInt(args[2]));
    }

    public static boolean FETCH_INTO(Object[] args) {
	return rt().fetchInto((CobolVar) args[0], (ObjectVar) args[1], toInt(args[2]));
    }

    /** {SQLCA, name, null, owner} */
    public static boolean CLOSE(Object[] args) {
	return rt().closeCursor((CobolVar) args[0], (String) args[1], args[3]);
    }

    /** {SQLCA, handle} */
    public static boolean CLOSE_HNDL(Object[] args) {
	return rt().closeCursor((CobolVar) args[0], (ObjectVar) args[1]);
    }

    /** {handle, item, type, position, length item, null, indicator} */
    public static boolean BIND_COL(Object[] args) {
	// The array keeps the length item at 4 and the indicator at 6, but the runtime takes the
	// indicator before the length, hence the crossed order. Slot 5 is never read.
	return rt().bindCol((ObjectVar) args[0], (CobolVar) args[1], toInt(args[2]),
		toInt(args[3]), (NumericVar) args[6], (NumericVar) args[4]);
    }

    public static boolean BIND_COL_ORA(Object[] args) {
	return rt().bindColOra((ObjectVar) args[0], (CobolVar) args[1], toInt(args[2]),
		toInt(args[3]), (NumericVar) args[6], (NumericVar) args[4]);
    }

    public static boolean GET_OBJECT(Object[] args) {
	return rt().getObject((ObjectVar) args[0], (CobolVar) args[1], toInt(args[2]),
		toInt(args[3]), (NumericVar) args[6], (NumericVar) args[4]);
    }

    /** {handle, item, type, position, length item, null, indicator [, mode]} */
    public static boolean SET_PARAM(Object[] args) {
	// The same crossed order as BIND_COL. The mode at 7 (IN, OUT or INOUT, as EsqlHostVar reads
	// it) is null when the array is shorter.
	return rt().setParam((ObjectVar) args[0], (CobolVar) args[1], toInt(args[2]),
		toInt(args[3]), (NumericVar) args[6], (NumericVar) args[4],
		(String) arg(args, 7));
    }

    public static boolean SET_PARAM_ORA(Object[] args) {
	return rt().setParamOra((ObjectVar) args[0], (CobolVar) args[1], toInt(args[2]),
		toInt(args[3]), (NumericVar) args[6], (NumericVar) args[4],
		(String) arg(args, 7));
    }

    public static boolean SET_PARAMQ(Object[] args) {
	return rt().setParamQ((ObjectVar) args[0], (CobolVar) args[1], toInt(args[2]),
		toInt(args[3]), (NumericVar) args[6], (NumericVar) args[4],
		(String) arg(args, 7));
    }

    /** {SQLCA, handle, from item, statement name, query, null, hold, owner} */
    public static boolean PREPARE_QUERY(Object[] args) {
	// A handle slot holding anything but an ObjectVar is passed as null. The query at slot 4 goes
	// before the statement name at slot 3 in the runtime's argument order.
	return rt().prepareQuery((CobolVar) args[0],
		args[1] instanceof ObjectVar ? (ObjectVar) args[1] : null,
		(CobolVar) args[2], (String) args[4], (String) args[3]);
    }

    public static boolean EXECUTE_QUERY(Object[] args) {
	return rt().executeQuery((CobolVar) args[0], (ObjectVar) args[1]);
    }

    public static boolean CLOSEPREPARED_STAT(Object[] args) {
	return rt().closePreparedStatement((CobolVar) args[0], (ObjectVar) args[1]);
    }

    /** {SQLCA, query, null, then four items a parameter} */
    public static boolean PROCEDURE(Object[] args) {
	// Every slot after the first three is handed on as the parameter list, four slots per
	// parameter. With exactly three slots the list is empty.
	Object[] params = new Object[Math.max(args.length - 3, 0)];
	System.arraycopy(args, 3, params, 0, params.length);
	return rt().procedure((CobolVar) args[0], (String) args[1], params);
    }

    /** {SQLCA, position, name, type, other type} */
    public static boolean CREATETYPE(Object[] args) {
	// The name goes through str with no length, so it is only trimmed; the other type at 4 is
	// optional.
	return rt().createType((CobolVar) args[0], toInt(args[1]), str(args[2], null),
		toInt(args[3]), arg(args, 4));
    }

    /** {SQLCA, handle, column, item, type, position, indicator, length item} */
    public static boolean RS_UPDATE_COL(Object[] args) {
	// Here the indicator sits at 6 and the length item at 7, the order the runtime takes, unlike
	// the BIND_COL layout.
	return rt().rsUpdateCol((CobolVar) args[0], (ObjectVar) args[1], (String) args[2],
		(CobolVar) args[3], toInt(args[4]), toInt(args[5]),
		(NumericVar) args[6], (NumericVar) args[7]);
    }

    /** {SQLCA, handle, column} */
    public static boolean RS_UPDATE_NULL(Object[] args) {
	return rt().rsUpdateNull((CobolVar) args[0], (ObjectVar) args[1], (String) args[2]);
    }

    public static boolean RS_UPDATE_ROW(Object[] args) {
	return rt().rsUpdateRow((CobolVar) args[0], (ObjectVar) args[1]);
    }

    public static boolean RS_DELETE_ROW(Object[] args) {
	return rt().rsDeleteRow((CobolVar) args[0], (ObjectVar) args[1]);
    }
}
