package com.veltera.rts;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;
import com.veltera.types.PicX;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Runtime support for embedded SQL statements executed through JDBC.
 * The cursor type is defaulted to forward only.
 */
public class EsqlRuntime {
    class EsqlSqlca {
	// This will hold all kind of types if needed
	EsqlHostVar hv = null;
	// Thread suffix used in connection keys and logs
	String strNumTdd = "";
	/**
	 * Thread number, copied from the thread data when this sqlca is created.
	 */
	int numTdd = 0;
	// This will hold all kind of pool names
	Hashtable allPrepares = new Hashtable();
	/**
	 * Maps a handle host variable to the cursor declared on it.
	 */
	Hashtable allCursHndl = new Hashtable();
	/**
	 * Caches prepareQuery statements under "<connection>--<name>".
	 */
	Hashtable allSelect = new Hashtable();
	// This will hold all errors conversions table
	Hashtable errDecode;
	// This will hold current connection
	Connection currConn;
	String currName;
	/**
	 * Holds named cursors only, searched linearly by name and owner.
	 */
	Vector allCursors = new Vector();
	// Create all fields for sqlca
	PicX SQLCA = Factory.getVarAlphanum((byte[]) null, 0, 320, false, null, null,
		null, "SQLCA", false, false);
	/**
	 * SQLCA is a 320-byte area laid out by byte offset: SQLCAID 0-7, SQLCABC 8-11, SQLCODE 12-15,
	 * SQLERRML 16-17, SQLERRMC 18-271, SQLERRP 272-279, SQLERRD 280-303, SQLWARN 304-311, SQLSTATE
	 * 312-316 and SQLEXT 317-319. Changing one length or offset shifts every later field in the
	 * COBOL record this area is linked to.
	 */
	PicX SQLCAID = Factory.getVarAlphanum(SQLCA, 0, 8, false, null, null,
		null, "SQLCAID", false, false);
	NumericVar SQLCABC = Factory.getVarNativeBinary(SQLCA, 8, 4, false,
		null, null, null, "SQLCABC", false, 9, 0, true, false, false);
	NumericVar SQLCODE = Factory.getVarNativeBinary(SQLCA, 12, 4, false,
		null, null, null, "SQLCODE", false, 9, 0, true, false, false);
	NumericVar SQLERRML = Factory.getVarNativeBinary(SQLCA, 16, 2, false,
		null, null, null, "SQLERRML", false, 4, 0, true, false, false);
	PicX SQLERRMC = Factory.getVarAlphanum(SQLCA, 18, 254, false, null,
		null, null, "SQLERRMC", false, false);
	PicX SQLERRP = Factory.getVarAlphanum(SQLCA, 272, 8, false, null, null,
		null, "SQLERRP", false, false);
	/**
	 * Six occurrences of a four-byte binary, 24 bytes from offset 280 to 303. Callers index it
	 * from 1, and SQLERRD(3) holds the row count.
	 */
	NumericVar SQLERRD = Factory.getVarNativeBinary(SQLCA, 280, 4, false,
		null, new int[] { 4 }, new int[] { 6 }, "SQLERRD", false, 9, 0,
		true, false, false);
	PicX SQLWARN = Factory.getVarAlphanum(SQLCA, 304, 8, false, null, null,
		null, "SQLWARN", false, false);
	/**
	 * The SQLWARN0 to SQLWARN7 offsets are absolute positions 304 to 311, which are the same eight
	 * bytes as SQLWARN.
	 */
	PicX SQLWARN0 = Factory.getVarAlphanum(SQLWARN, 304, 1, false, null,
		null, null, "SQLWARN0", false, false);
	PicX SQLWARN1 = Factory.getVarAlphanum(SQLWARN, 305, 1, false, null,
		null, null, "SQLWARN1", false, false);
	PicX SQLWARN2 = Factory.getVarAlphanum(SQLWARN, 306, 1, false, null,
		null, null, "SQLWARN2", false, false);
	PicX SQLWARN3 = Factory.getVarAlphanum(SQLWARN, 307, 1, false, null,
		null, null, "SQLWARN3", false, false);
	PicX SQLWARN4 = Factory.getVarAlphanum(SQLWARN, 308, 1, false, null,
		null, null, "SQLWARN4", false, false);
	PicX SQLWARN5 = Factory.getVarAlphanum(SQLWARN, 309, 1, false, null,
		null, null, "SQLWARN5", false, false);
	PicX SQLWARN6 = Factory.getVarAlphanum(SQLWARN, 310, 1, false, null,
		null, null, "SQLWARN6", false, false);
	PicX SQLWARN7 = Factory.getVarAlphanum(SQLWARN, 311, 1, false, null,
		null, null, "SQLWARN7", false, false);
	PicX SQLSTATE = Factory.getVarAlphanum(SQLCA, 312, 5, false, null, null,
		null, "SQLSTATE", false, false);
	/**
	 * Packed decimal of five digits in three bytes, which fills the area up to byte 319.
	 */
	NumericVar SQLEXT = Factory.getVarPackedAcu(SQLCA, 317, 3, false, null,
		null, null, "SQLEXT", false, 5, 0, true, false, false);
    }

    /**
     * Zero literal used to compare SQLCODE numerically before the null code is applied.
     */
    static final NumericLiteralAll ZERO = Factory.getAllNumLiteral(0L, 1, 0,
	    false);
    public static final int SQL_SUCCESS = 0;
    public static final int SQL_NO_DATA_FOUND = 100;
    public static final int SQL_ERROR = -1;
    public static final int SQL_INVALID_HANDLE = -2;
    /**
     * Has the same value as SQL_ERROR, so the two cannot be told apart by value.
     */
    public static final int SQL_NULL_DATA = -1;
    /**
     * Constants used for identifying the JDBC errors. The same values are used
     * as indexes on allErrors table.
     */
    public static final int ESQL_SUCCESS = 0;
    public static final int ESQL_DUPLICATE_PREPARE = 1;
    public static final int ESQL_ALREADY_CONNECTED = 2;
    public static final int ESQL_INVALID_SEQUENCE = 3;
    public static final int ESQL_INVALID_PARAMETER = 4;
    public static final int ESQL_CURSOR_NOT_DECLARED = 5;
    public static final int ESQL_INVALID_HANDLE = 6;
    public static final int ESQL_NOT_SUPPORTED = 7;
    public static final int ESQL_INVALID_DRIVER = 8;
    public static final int ESQL_INVALID_DATASOURCE = 9;
    public static final int ESQL_INTERNAL_ERROR = 10;
    public static final int ESQL_CONN_EXCEPTION = 11;
    public static final int ESQL_CONN_UNABLE = 12;
    public static final int ESQL_CONN_NAME_IN_USE = 13;
    public static final int ESQL_CONN_NOT_FOUND = 14;
    public static final int ESQL_CONN_REJECTED = 15;
    public static final int ESQL_CONN_FAILURE = 16;
    public static final int ESQL_CONN_TRANS_UNKNOWN = 17;
    public static final int ESQL_DATA_TRUNCATION = 18;
    /**
     * Last row of allErrors. esqlError falls back to it for any code it does not know.
     */
    public static final int ESQL_JDBC = 19;
    /**
     * Array equal used to display the JDBC errors. Has to be a position equal
     * with the constatns that identify the JDBC errors.
     */
    public static final String allErrors[][] = {
	    { "00000", "" }, // 0
	    { "IN001", "Duplicate PREPARE name " }, // 1
	    { "IN002", "Already connected " }, // 2
	    { "IN003", "Invalid sequence " }, // 3
	    { "IN004", "Invalid paramater " }, // 4
	    { "IN005", "Cursor not declared " }, // 5
	    { "IN006", "Invalid handle " }, // 6
	    { "IN007", "Not supported call " }, // 7
	    { "IN008", "Invalid JDBC driver " }, // 8
	    { "IN009", "Invalid data source " }, // 9
	    { "IN999", "Internal error " }, // 10
	    { "08000", "Connection exception " }, // 11
	    { "08001", "Unable to establish connection " }, // 12
	    { "08002", "Connection name in use " }, // 13
	    { "08003", "Connection does not exist " }, // 14
	    { "08004", "Server rejected the connection " }, // 15
	    { "08006", "Connection failure " }, // 16
	    { "08007", "Transaction resolution unknown " }, // 17
	    { "01004", "String data, right truncation " }, // 18
	    { "00000", "" } // 19
    };
    public static final int CURS_INCR = 10;
    /**
     * Cursor types, equal with values of configuration parameter
    ".jdbc.cursor.type".
     */
    public static final int CURS_FORWARD_ONLY = 1;
    public static final int CURS_SCROLL_INSENSITIVE = 2;
    public static final int CURS_SCROLL_SENSITIVE = 3;
    /**
     * Zero is not a JDBC holdability value (those are 1 and 2), so getStatement uses it to pick
     * the overloads that take no holdability.
     */
    public static final int DEFAULT_HOLD = 0;
    /**
     * Hook procedure called in case of execution of a procedure etc. The
     * default parameter is the SQL statement.
     */
    private VelteraCall executeHook;
    /**
     * Default connection.
     */
    private Connection defConn;
    private String defName;
    /**
     * Hold all current connections. Its a 1:1 Hashtable with the key = conn
     * name and value = connection handle.
     */
    private Hashtable connectionPool = new Hashtable();
    private int numTdd = 0;
    private final int cursorType;
    private final Logger log;
    private final Logger logDP;
    private static final int concurrency;
    private static final String modeIODef;
    private static final boolean warnings;
    private static final int errorFact;
    private static final SQLWarning dataTruncation;

    static {
	/* Intialize class flags */
	VelteraSystem.setLoaded(EsqlRuntime.class);
	// Concurrency is read once per JVM and defaults to CONCUR_READ_ONLY.
	concurrency = Config.getProperty(".jdbc.cursor.concurrency",
		ResultSet.CONCUR_READ_ONLY);
	/* Sign of the error codes */
	errorFact = (Config.getProperty(".esql.error.negative", false) ? -1 : 1);
	/* Report warnings */
	warnings = Config.getProperty(".esql.warnings", false);
	/* If we find a procedure with no mode than set this one */
	modeIODef = Config.getProperty(".esql.default_param_type", "INOUT");
	// A single warning object, shared by all threads, is reported for truncated fetches: state
	// "01004" and vendor code 1004.
	dataTruncation = new SQLWarning(
		EsqlRuntime.allErrors[ESQL_DATA_TRUNCATION][1],
		EsqlRuntime.allErrors[ESQL_DATA_TRUNCATION][0], 1004);
    }

    /**
     * Constructor for EsqlRuntime object.
     */
    public EsqlRuntime() {
	/* TYPE_FORWARD_ONLY (the default type), TYPE_SCROLL_INSENSITIVE or
	 * TYPE_SCROLL_SENSITIVE. */
	switch (Config.getProperty(".jdbc.cursor.type", 1)) {
	case CURS_SCROLL_INSENSITIVE:
	    this.cursorType = ResultSet.TYPE_SCROLL_INSENSITIVE;
	    break;
	case CURS_SCROLL_SENSITIVE:
	    this.cursorType = ResultSet.TYPE_SCROLL_SENSITIVE;
	    break;
	// Any .jdbc.cursor.type value other than 2 or 3 gives a forward-only cursor.
	default:
	    this.cursorType = ResultSet.TYPE_FORWARD_ONLY;
	}
	this.log = LoggerFactory.get(256);
	this.logDP = LoggerFactory.get(2048);
	/* Save execute hook */
	String executeHookName = Config
		.getProperty(".esql.execute.hook", (String) null);
	// If the hook class cannot be created, the hook stays null and hasExecuteHook returns false.
	// The failure is only logged.
	if (executeHookName != null) {
	    try {
		this.executeHook = (VelteraCall) Class.forName(executeHookName)
			.newInstance();
		if (this.log != null)
		    this.log.info("Execute Hook enabled: " + executeHookName);
	    } catch (Exception ex) {
		if (this.log != null)
		    this.log.warning("Execute Hook disabled (" + ex + ")");
	    }
	}
    }

    boolean hasExecuteHook() {
	return this.executeHook != null;
    }

    /**
     * To get current running instance, created on first use.
     */
    public static EsqlRuntime get() {
	// One instance per VelteraSystem context, created on first use.
	EsqlRuntime result = (EsqlRuntime) VelteraSystem.get(EsqlRuntime.class);
	if (result == null) {
	    VelteraSystem.set(EsqlRuntime.class, result = new EsqlRuntime());
	}
	return result;
    }

    /**
     * Ends the given thread's run. Each pooled connection is committed or rolled back as
     * .jdbc.on_stop_run says ("commit" or "rollback", in any case), then closed. Errors are
     * swallowed per connection, so the remaining connections are still closed.
     */
    public static void stopRun(Thread t) {
	EsqlRuntime er = (EsqlRuntime) VelteraSystem.getIfExists(
		EsqlRuntime.class, t);
	if (er != null && er.connectionPool != null) {
	    Logger log = er.log;
	    final String ds = Config.getProperty(".jdbc.on_stop_run", null);
	    for (Enumeration en = er.connectionPool.elements(); en
		    .hasMoreElements();) {
		Connection conn = (Connection) en.nextElement();
		if (ds != null) {
		    if (ds.equalsIgnoreCase("commit")) {
			try {
			    conn.commit();
			    if (log != null) {
				log.info("EsqlRuntime: STOP RUN commit "
					+ " connection [" + conn
					+ ((EsqlSqlca) Factory.getCurrent()
						.getTdd().sqlca).strNumTdd
					+ "] driver ["
					+ conn.getMetaData().getDriverName()
					+ "] user name ["
					+ conn.getMetaData().getUserName()
					+ "]");
			    }
			} catch (SQLException _ex) {
			}
		    } else if (ds.equalsIgnoreCase("rollback")) {
			try {
			    conn.rollback();
			    if (log != null) {
				log.info("EsqlRuntime: STOP RUN rollback "
					+ " connection [" + conn
					+ ((EsqlSqlca) Factory.getCurrent()
						.getTdd().sqlca).strNumTdd
					+ "] driver ["
					+ conn.getMetaData().getDriverName()
					+ "] user name ["
					+ conn.getMetaData().getUserName()
					+ "]");
			    }
			} catch (SQLException _ex) {
			}
		    }
		}
		try {
		    if (log != null) {
			log.info("EsqlRuntime: STOP RUN close " + " connection ["
				+ conn
				+ ((EsqlSqlca) Factory.getCurrent().getTdd().sqlca).strNumTdd
				+ "] driver ["
				+ conn.getMetaData().getDriverName()
				+ "] user name ["
				+ conn.getMetaData().getUserName() + "]");
		    }
		    conn.close();
		} catch (SQLException _ex) {
		}
	    }
	}
    }

    /**
     * Get a new statement using given parameters
     */
    public static PreparedStatement getStatement(Connection con, String query,
	    int type, int holdability) throws SQLException {
	return getStatement(con, query, type, holdability, false);
    }

    /**
     * Get a new statement using given parameters
     */
    public static PreparedStatement getStatement(Connection con, String query,
	    int type, int holdability, boolean updt) throws SQLException {
	PreparedStatement result;
	// A query starting with '{' is taken as a JDBC escape call such as "{call proc(?)}" and
	// prepared as a CallableStatement, and the updatable flag does not apply to it. The query must
	// not be blank, because charAt(0) is read after trimming.
	if (query.trim().charAt(0) == '{') {
	    // Is a procedure call
	    if (holdability != DEFAULT_HOLD) {
		result = con.prepareCall(query, type, concurrency, holdability);
	    } else if (type != ResultSet.TYPE_FORWARD_ONLY) {
		result = con.prepareCall(query, type, concurrency);
	    } else {
		// With default holdability and a forward-only type, the driver defaults apply, so the
		// configured concurrency is not passed.
		result = con.prepareCall(query);
	    }
	} else {
	    int intConc = concurrency;
	    // An updatable cursor overrides the configured concurrency.
	    if (updt) {
		intConc = ResultSet.CONCUR_UPDATABLE;
	    }
	    if (holdability != DEFAULT_HOLD) {
		result = con.prepareStatement(query, type, intConc,
			holdability);
	    } else {
		result = con.prepareStatement(query, type, intConc);
	    }
	}
	return result;
    }

    public static Object remove() {
	return VelteraSystem.get(EsqlRuntime.class);
    }

    /**
     * To check if a query is a DELETE or an UPDATE.
     */
    public static boolean isDeleteUpdate(String query) {
	// Prefix match after trimming and upper-casing, so leading blanks and lower case still match.
	return query.trim().toUpperCase().startsWith("DELETE")
		|| query.trim().toUpperCase().startsWith("UPDATE");
    }

    /**
     * To compare is a string has parameters to insert ('?' in the string)
     */
    public static boolean hasParameters(String query) {
	// Any '?' counts, including one inside a quoted literal.
	char[] ca = query.toCharArray();
	for (int i = 0; i < ca.length; i++) {
	    if (ca[i] == '?') {
		return true;
	    }
	}
	return false;
    }

    /**
     * Pool that keeps track of all named ESQL statements for reuse.
     */
    public EsqlPrepare prepareFactory(final String prepName, int type,
	    int holdability) {
	EsqlPrepare result;
	// Named prepares are pooled per thread and reused by name. A null name gives a fresh prepare
	// that is not pooled.
	if (prepName != null) {
	    result = (EsqlPrepare) getSqlca().allPrepares.get(prepName);
	    if (result == null) {
		getSqlca().allPrepares.put(prepName, result = new EsqlPrepare(
			prepName, type, holdability));
	    }
	} else {
	    result = new EsqlPrepare(prepName, type, holdability);
	}
	return result;
    }

    /**
     * Cursors pool per name + owner. A named cursor is reused if already
     * present.
     */
    public synchronized EsqlCursor cursorFactory(String curName, Object own) {
	EsqlCursor result = null;
	// Only named cursors are pooled, matched by name and owner. An unnamed cursor cannot be found
	// later by getCursorHandle or by closeCursor with a name.
	if (curName != null) {
	    for (int i = 0, end = getSqlca().allCursors.size(); i < end; i++) {
		result = (EsqlCursor) getSqlca().allCursors.get(i);
		if (result.is(curName, own)) {
		    return result;
		}
	    }
	    // Create new handler/cursor
	    getSqlca().allCursors.addElement(result = new EsqlCursor(curName,
		    this.cursorType, own));
	} else {
	    result = new EsqlCursor(curName, this.cursorType, own);
	}
	return result;
    }

    /**
     * To get standardized errors for SQLExceptions.
     */
    static void esqlError(int nativeError, String desc) throws SQLException {
	int i;
	// Scans for the row matching nativeError. A code outside 0 to 18 stops at ESQL_JDBC, whose row
	// carries state "00000" and empty text.
	for (i = 0; i < EsqlRuntime.ESQL_JDBC && i != nativeError; i++)
	    ;
	// The vendor code is 32000 plus the internal code, so ESQL_CONN_NOT_FOUND gives vendor code
	// 32014 with state "08003".
	throw new SQLException(
		EsqlRuntime.allErrors[i][1] + desc,
		EsqlRuntime.allErrors[i][0],
		32000 + nativeError);
    }

    /**
     * Reset sqlca at runtime values, creating the per thread data on first
     * use, and link it to the given variable.
     */
    private void clearSqlca(CobolVar sqlca) {
	// The connection pool is shared per thread. If the thread data has no sqlca_n yet, this
	// instance publishes its own pool there; once sqlca_n is set, this instance adopts the
	// thread's pool instead.
	ThreadDependingData tdd = Factory.getCurrent().getTdd();
	if (tdd.sqlca_n != null) {
	    // Use prev
	    connectionPool = tdd.connectionPool;
	} else {
	    // set first
	    tdd.connectionPool = connectionPool;
	}
	// Only once per thread call a new cursorPool
	if (tdd.sqlca == null) {
	    // The per-thread sqlca is created once. It starts on the instance's default connection and
	    // name, so a new thread sees whatever CONNECT or SET CONNECTION last made the default.
	    tdd.sqlca = new EsqlSqlca();
	    // On first created increment numEsqlTdd
	    if (tdd.sqlca_n == null) {
		// The thread number is assigned only when sqlca_n is unset. It is kept in numEsqlTdd and
		// copied into this sqlca, where connect uses it for the "_TH" suffix.
		tdd.numEsqlTdd = numTdd++;
	    }
	    // Set numEsqlTdd as existing or new
	    int thNum = tdd.numEsqlTdd;
	    ((EsqlSqlca) tdd.sqlca).errDecode = Config.getSqlDecode();
	    ((EsqlSqlca) tdd.sqlca).numTdd = thNum;
	    ((EsqlSqlca) tdd.sqlca).currName = defName;
	    ((EsqlSqlca) tdd.sqlca).currConn = defConn;
	    if (log != null) {
		log.info("EsqlRuntime NEW THREAD: [" + tdd + "] strNumTdd ["
			+ thNum + "]");
	    }
	}
	// Every statement rebinds the shared field layout to the caller's SQLCA record before writing,
	// so the fields written below land in that record.
	getSqlca().SQLCA.link(sqlca);
	getSqlca().SQLCAID.set("SQLCA   ");
	getSqlca().SQLWARN.set("        ");
	// SQLCABC holds the area length, 320.
	getSqlca().SQLCABC.set(getSqlca().SQLCA.getLength());
	getSqlca().SQLCODE.set(decodeErr(SQL_SUCCESS));
	getSqlca().SQLSTATE.set("     ");
	getSqlca().SQLERRML.set(0);
	getSqlca().SQLERRMC.set("");
	// SQLERRD occurrences are indexed from 1.
	for (int i = 1; i <= 6; i++) {
	    getSqlca().SQLERRD.at(new int[] { i }).set(0);
	}
    }

    /**
     * ISO/ANSI sqlca integration.
     */
    void fillSqlca(SQLException sqlex, CobolVar sqlca) {
	if (sqlex == null) {
	    return;
	}
	String state = sqlex.getSQLState();
	if (state == null) {
	    state = "XXXXX";
	}
	getSqlca().SQLCA.link(sqlca);
	getSqlca().SQLSTATE.set(state);
	getSqlca().SQLERRMC.set(sqlex.getMessage());
	getSqlca().SQLERRML.set(sqlex.getMessage().length());
	if (sqlex instanceof SQLWarning) {
	    // Warnings change SQLCODE only when .esql.warnings is on. Otherwise SQLCODE stays at the
	    // decoded success value, while SQLWARN0 still reads "W".
	    if (EsqlRuntime.warnings) {
		getSqlca().SQLCODE.set(
			decodeErr(sqlex.getErrorCode()));
	    } else {
		getSqlca().SQLCODE.set(decodeErr(SQL_SUCCESS));
	    }
	    getSqlca().SQLWARN0.set("W");
	    // Reads the fifth character of SQLSTATE, so "01004" (string right truncation) also sets
	    // SQLWARN1. The "XXXXX" default above keeps the state five characters long when the driver
	    // gives none.
	    if (state.charAt(4) == '4') {
		getSqlca().SQLWARN1.set("W");
	    }
	} else {
	    int errCode = sqlex.getErrorCode();
	    // A driver error without a vendor code is reported as 99999, so SQLCODE never reads as
	    // success. With .esql.error.negative set, a vendor code of 942 becomes -942 before
	    // decoding.
	    errCode = EsqlRuntime.errorFact * (errCode == 0 ? 99999 : errCode);
	    getSqlca().SQLCODE.set(decodeErr(errCode));
	}
    }

    /**
     * ISO/ANSI sqlca integration for a fetch return code.
     */
    void fillSqlca(int fetchRc, CobolVar sqlca, EsqlCursor ec) {
	// Fetch return codes are 0 for a row fetched, 1 for a row with truncated data and -1 for no
	// data. The only other value accepted is the one configured in .esql.value_too_many_rows;
	// anything else raises an internal runtime error. Cursor warnings are read only when
	// .esql.warnings is on.
	SQLWarning warn = (EsqlRuntime.warnings && ec != null ? ec
		.getWarnings() : null);
	switch (fetchRc) {
	case 0: // Row fetched
	    if (warn != null) {
		fillSqlca(warn, sqlca);
	    }
	    break;
	case 1: // Row fetched with truncated data
	    getSqlca().SQLCA.link(sqlca);
	    if (warn != null) {
		fillSqlca(warn, sqlca);
	    } else {
		// Without a driver warning, the shared truncation warning is reported. This gives state
		// "01004", sets SQLWARN0 and SQLWARN1, and sets SQLCODE 1004 before decoding when
		// .esql.warnings is on.
		fillSqlca(EsqlRuntime.dataTruncation, sqlca);
	    }
	    break;
	case -1: // No data found
	    getSqlca().SQLCA.link(sqlca);
	    getSqlca().SQLCODE.set(decodeErr(SQL_NO_DATA_FOUND));
	    break;
	default: // Other codes
	    if (Config.getProperty(".esql.value_too_many_rows", 0) != fetchRc) {
		// This can never happen
		throw new VelteraRuntimeException(3, "fillSqlca I");
	    }
	    getSqlca().SQLCA.link(sqlca);
	    getSqlca().SQLCODE.set(decodeErr(fetchRc));
	    break;
	}
    }

    /**
     * Connects to the given data source with the default connection id.
     */
    public boolean connect(CobolVar sqlca, String dsn, String usr, String pwd) {
	return connect(sqlca, dsn, usr, pwd, /* conn_id = */"DEFAULT");
    }

    public synchronized boolean connect(CobolVar sqlca, String dsn, String usr, String pwd,
	    String id) {
	clearSqlca(sqlca);
	try {
	    int idx;
	    // Connection keys get a "_TH<n>" suffix only when .jdbc.thread_connection is on and the
	    // thread number is above 1. For example, id "db1" on thread 3 is stored as "DB1_TH3";
	    // otherwise all threads use the plain upper-case key.
	    if (getSqlca().numTdd > 1
		    && Config.getProperty(".jdbc.thread_connection",
			    /* thread_connection = */false)) {
		getSqlca().strNumTdd = "_TH" + getSqlca().numTdd;
	    } else {
		getSqlca().strNumTdd = "";
	    }
	    // Keys are upper-cased, so "Db1" and "DB1" name the same connection, and a second CONNECT
	    // to it fails with IN002.
	    if (connectionPool.get(id.toUpperCase() + getSqlca().strNumTdd) != null) {
		esqlError(ESQL_ALREADY_CONNECTED, "");
	    }
	    if (log != null) {
		log.info("EsqlRuntime: CONNECT id [" + id
			+ getSqlca().strNumTdd + "]");
	    }
	    String ds = Config.getProperty(".jdbc.datasource", /* datasource = */
	    (String) null);
	    boolean ac = Config.getProperty(".jdbc.autocommit", /* autocommit = */
	    true);
	    Connection conn;
	    // A user given as "name/secret" with an empty password is split at the first slash into
	    // user "name" and password "secret". A slash in position 0 is left alone.
	    if ((pwd == null || pwd.length() == 0) && usr != null
		    && (idx = usr.indexOf('/')) > 0) {
		pwd = usr.substring(idx + 1, usr.length());
		usr = usr.substring(0, idx);
	    }
	    // A configured data source class replaces DriverManager. If the class cannot be loaded or
	    // is not a MyDataSource, esqlError throws before mds is used.
	    if (ds != null) {
		MyDataSource mds = null;
		try {
		    mds = (MyDataSource) Class.forName(ds).newInstance();
		} catch (ClassNotFoundException ex) {
		    esqlError(ESQL_INVALID_DATASOURCE, ds);
		} catch (InstantiationException ex) {
		    esqlError(ESQL_INVALID_DATASOURCE, ds);
		} catch (IllegalAccessException ex) {
		    esqlError(ESQL_INVALID_DATASOURCE, ds);
		} catch (ClassCastException ex) {
		    esqlError(ESQL_INVALID_DATASOURCE, ds);
		}
		conn = mds.connect(dsn, usr, pwd);
	    } else {
		String driver = Config.getProperty(".jdbc.driver",
			/* driver = */"jdbc.odbc.JdbcOdbcDriver");
		String url = Config.getProperty(".jdbc.url",/* url = */
		"jdbc:odbc:");
		// For ids other than DEFAULT, .jdbc.driver.<id> and .jdbc.url.<id> override the global
		// driver and URL; the id is lower-cased and trimmed to build the key.
		if (!id.equalsIgnoreCase("DEFAULT")) {
		    // Can be overwritten
		    driver = Config.getProperty(".jdbc.driver."
			    + id.toLowerCase().trim(),
			    /* driver = */driver);
		    url = Config.getProperty(".jdbc.url."
			    + id.toLowerCase().trim(),/* url = */
		    url);
		}
		try {
		    // Loading the class lets drivers that register themselves in a static initializer
		    // reach DriverManager.
		    Class.forName(driver);
		} catch (ClassNotFoundException ex) {
		    esqlError(ESQL_INVALID_DRIVER, driver);
		}
		String tim = Config.getProperty(".jdbc.connection.login.timeout",/* timeout = */
		(String) null);
		if (tim != null) {
		    // The login timeout is set on DriverManager, which is JVM-wide, so it also applies to
		    // later connections made by other code. A non-numeric value throws
		    // NumberFormatException, which is not caught here.
		    DriverManager.setLoginTimeout(Integer.parseInt(tim));
		}
		// .jdbc.options is used only when both user and password are empty. It is a comma list
		// such as "ssl=true,timeout=5"; entries without '=', or starting with '=', are dropped.
		if ((usr == null || usr.length() == 0)
			&& (pwd == null || pwd.length() == 0)) {
		    String pp = Config.getProperty(".jdbc.options",/* opts = */
		    (String) null);
		    if (pp == null) {
			conn = DriverManager.getConnection(url + dsn);
		    } else {
			// Parse parameters string
			StringTokenizer st = new StringTokenizer(pp, ",");
			Properties prop = new Properties();
			while (st.hasMoreElements()) {
			    String key = st.nextToken();
			    int offs;
			    if ((offs = key.indexOf('=')) > 0) {
				String value = key.substring(offs + 1);
				key = key.substring(0, offs);
				prop.setProperty(key, value);
			    }
			}
			conn = DriverManager.getConnection(url + dsn, prop);
		    }
		} else {
		    conn = DriverManager.getConnection(url + dsn, usr, pwd);
		}
	    }
	    if (conn == null) {
		esqlError(ESQL_CONN_UNABLE, dsn);
	    }
	    try {
		conn.setAutoCommit(ac);
		getSqlca().currConn = conn;
	    } catch (SQLException _ex) {
	    }
	    getSqlca().currName = id;
	    /*
	     * Default if not CHANGE CONNECTION TO id at start-up is done
	     * otherwise is set.
	     */
	    if (getSqlca().strNumTdd.equals("")) {
		// Only unsuffixed connections become the instance default that new threads start on.
		defName = id;
		defConn = conn;
	    }
	    // Put in the connectionPool a new value
	    connectionPool.put(id.toUpperCase() + getSqlca().strNumTdd, conn);
	    if (log != null) {
		log.info("EsqlRuntime: CONNECT  connection [" + conn
			+ "] connection ID [" + id + "] strNumTdd ["
			+ getSqlca().strNumTdd + "] driver ["
			+ conn.getMetaData().getDriverName() + "] user name ["
			+ conn.getMetaData().getUserName() + "] SQLCODE ["
			+ getSqlca().SQLCODE.toString() + "]");
	    }
	    return true;
	} catch (SQLException ex) {
	    fillSqlca(ex, sqlca);
	    if (log != null) {
		log.info("EsqlRuntime: CONNECT  exception [" + ex
			+ "] connection ID [" + id + "] SQLCODE ["
			+ getSqlca().SQLCODE.toString() + "]");
	    }
	    return false;
	}
    }

    /**
     * Disconnection from DSN. For active/current connection. This also closes
     * all active statements depending on this connection.
     */
    public boolean disconnect(CobolVar sqlca) {
	return disconnect(sqlca, true);
    }

    public synchronized boolean disconnect(CobolVar sqlca, boolean all) {
	boolean result = true;
	clearSqlca(sqlca);
	try {
	    // With all set, every connection in this thread's pool is closed. An empty pool fails with
	    // 08003.
	    if (all) {
		if (connectionPool.isEmpty()) {
		    esqlError(ESQL_CONN_NOT_FOUND, "");
		}
		for (Enumeration en = connectionPool.elements(); en
			.hasMoreElements();) {
		    ((Connection) en.nextElement()).close();
		}
		// The cached SELECT statements belong to the closed connections, so the whole cache is
		// dropped. Prepares and cursors are kept.
		connectionPool.clear();
		getSqlca().allSelect.clear();
		getSqlca().currConn = null;
		getSqlca().currName = null;
	    } else {
		if (getCConn() == null) {
		    esqlError(ESQL_CONN_NOT_FOUND, "");
		}
		if (log != null && getCConn() != null) {
		    log.info("EsqlRuntime: DISCONNECT "
			    + " current "
			    + " connection ["
			    + getCName()
			    + getSqlca().strNumTdd
			    + "] driver ["
			    + getCConn().getMetaData().getDriverName()
			    + "] user name ["
			    + getCConn().getMetaData().getUserName() + "]");
		} else if (log != null) {
		    log.info("EsqlRuntime: DISCONNECT "
			    + " current " + " connection null ");
		}
		// esqlError throws above, so the current connection is non-null here.
		getCConn().close();
		connectionPool.remove(getCName().toUpperCase()
			+ getSqlca().strNumTdd);
		// Cached SELECT keys start with the connection name and "--" (see prepareQuery), so only
		// this connection's statements are dropped.
		for (Enumeration en = getSqlca().allSelect.keys(); en
			.hasMoreElements();) {
		    String sel = (String) en.nextElement();
		    if (sel.startsWith(getCName().trim() + "--")) {
			getSqlca().allSelect.remove(sel);
		    }
		}
		getSqlca().currConn = null;
		getSqlca().currName = null;
	    }
	    if (log != null && all) {
		log.info("EsqlRuntime: DISCONNECT ALL, " + "SQLCODE ["
			+ getSqlca().SQLCODE.toString() + "]");
	    }
	} catch (SQLException ex) {
	    fillSqlca(ex, sqlca);
	    if (log != null && all) {
		log.info("EsqlRuntime: DISCONNECT ALL, " + "exception [" + ex
			+ "]");
	    } else if (log != null && getCConn() != null) {
		log.info("EsqlRuntime: DISCONNECT "
			+ " current" + ", exception [" + ex + "]");
	    }
	    result = false;
	}
	return result;
    }

    public synchronized boolean disconnect(CobolVar sqlca, String id) {
	clearSqlca(sqlca);
	// Get connection
	Connection conn = (Connection) connectionPool.get(id.toUpperCase()
		+ getSqlca().strNumTdd);
	try {
	    // esqlError throws, so conn is non-null from here on.
	    if (conn == null) {
		esqlError(ESQL_CONN_NOT_FOUND, id);
	    }
	    if (log != null) {
		if (conn != null) {

		    log.info("EsqlRuntime: DISCONNECT  id ["
			    + id
			    + "] connection ["
			    + conn
			    + "] strNumTdd ["
			    + getSqlca().strNumTdd
			    + "] driver ["
			    + conn.getMetaData().getDriverName()
			    + "] user name ["
			    + conn.getMetaData().getUserName() + "]");
		} else {
		    log.info("EsqlRuntime: DISCONNECT  id ["
			    + id + "] connection NULL");
		}
	    }
	    conn.close();
	    // Remove from pool based on its name
	    connectionPool.remove(id.toUpperCase() + getSqlca().strNumTdd);
	    for (Enumeration en = getSqlca().allSelect.keys(); en
		    .hasMoreElements();) {
		String sel = (String) en.nextElement();
		if (sel.startsWith(id.trim() + "--")) {
		    getSqlca().allSelect.remove(sel);
		}
	    }
	    // Is current !!!
	    if (conn == getCConn()) {
		// Reset the current connection to default
		getSqlca().currConn = (Connection) connectionPool
			.get("DEFAULT" + getSqlca().strNumTdd);
		// After the current connection is closed, the DEFAULT entry with the same thread suffix
		// becomes current. With no such entry, no connection is current, and later statements fail
		// with IN003.
		if (getSqlca().currConn == null) {
		    getSqlca().currName = null;
		} else {
		    getSqlca().currName = "DEFAULT";
		}
	    }
	    return true;
	} catch (SQLException ex) {
	    fillSqlca(ex, sqlca);
	    if (log != null) {
		log.info("EsqlRuntime: DISCONNECT  id ["
			+ id + "] exception [" + ex + "]");
	    }
	    return false;
	}
    }

    /**
     * Make current the connection with the given id. Fails if the connection
     * does not exist.
     */
    public synchronized boolean setConnection(CobolVar sqlca, String id) {
	clearSqlca(sqlca);
	// Recomputes the suffix the same way connect does. With .jdbc.thread_connection on, a thread
	// therefore finds only the connections it opened itself.
	if (getSqlca().numTdd > 1
		&& Config.getProperty(".jdbc.thread_connection", false)) {
	    getSqlca().strNumTdd = "_TH" + getSqlca().numTdd;
	} else {
	    getSqlca().strNumTdd = "";
	}
	// Get connection
	Connection conn = (Connection) connectionPool.get(id.toUpperCase()
		+ getSqlca().strNumTdd);
	try {
	    if (conn == null) {
		esqlError(ESQL_CONN_NOT_FOUND, id);
		if (log != null) {
		    log.info("EsqlRuntime: SET CONNECT "
			    + "id [" + id + getSqlca().strNumTdd + "] not found");
		}
	    } else if (conn != getCConn()) {
		// SET CONNECT TO WITH THE SAME ID DO NOTHING !!!
		getSqlca().currConn = conn;
		getSqlca().currName = id;
		// Set null argument as default
		if (getSqlca().strNumTdd.equals("")) {
		    // As in connect, only unsuffixed connections become the default for new threads.
		    defConn = conn;
		    defName = id;
		}
		if (log != null && conn != null) {
		    log.info("EsqlRuntime: SET CONNECT "
			    + " id [" + id + getSqlca().strNumTdd + "] connection [" + conn
			    + getSqlca().strNumTdd + "] driver ["
			    + conn.getMetaData().getDriverName() + "] user name ["
			    + conn.getMetaData().getUserName() + "]");
		}
	    }
	    return true;
	} catch (SQLException ex) {
	    fillSqlca(ex, sqlca);
	    if (log != null) {
		log.info("EsqlRuntime: SET CONNECT "
			+ "id [" + id + getSqlca().strNumTdd + "]" + " exception [" + ex + "]");
	    }
	    return false;
	}
    }

    /**
     * To get the holadability from variant type paramete.
     */
    private int getHoldability(Object isHold) {
	// "1" selects HOLD_CURSORS_OVER_COMMIT and "2" selects CLOSE_CURSORS_AT_COMMIT. Anything else,
	// null included, keeps DEFAULT_HOLD, so the driver's own holdability applies.
	int result = EsqlRuntime.DEFAULT_HOLD;
	if (isHold != null) {
	    if ("1".equals(isHold)) {
		result = ResultSet.HOLD_CURSORS_OVER_COMMIT;
	    } else if ("2".equals(isHold)) {
		result = ResultSet.CLOSE_CURSORS_AT_COMMIT;
	    }
	}
	return result;
    }

    /**
     * Ejemplo Cobol
     * 
     * <pre>
     *  *
     *  * Declare, Open, Fetch and Close a cursor
     *  *
     *  EXEC SQL DECLARE CURS1 CURSOR FOR SELECT * FROM INV;
     *  EXEC SQL OPEN CURS1;
     *  DO WHILE 1
     *      EXEC SQL FETCH CURS1 INTO :RSIN_NUMBER, :RSIN_DATE, :RSIN_DATE_END;
     *      EXEC SQL MOVE :RSIN_NUMBER TO :PRT_NUM;
     *      EXEC SQL MOVE :RSIN_DATE TO :PRT_DATE;
     *      DISP PRT_NUM ' ' PRT_DATE
     *  END-DO;
     *  EXEC SQL CLOSE CURS1;
     * </pre>
     * 
     * @param sqlca
     * @param curName
     * @param query
     *                the statement of the cursor.
     * @return the handle of the cursor.
     */
    public int declareStmt(CobolVar sqlca, String curName, String query,
	    Object isHold, Object own) {
	return declareStmt(sqlca, curName, query, isHold, own, false);
    }

    public synchronized int declareStmt(CobolVar sqlca, String curName,
	    String query, Object isHold, Object own, boolean updt) {
	clearSqlca(sqlca);
	// Binds to a cursor its query
	EsqlCursor ec = cursorFactory(curName, own);
	ec.setQuery(query.trim());
	ec.setHoldability(getHoldability(isHold));
	if (updt) {
	    ec.setUpdatable();
	}
	if (log != null) {
	    log.info(new StringBuilder().append("EsqlRuntime: DECLARE STMT connection [")
		.append(getCName() == null ? "invalid --> NULL" : getCName())
		.append(getSqlca().strNumTdd).append("]").append(" name [")
		.append(curName).append("] statement [").append(query)
		.append("] SQLCODE [").append(getSqlca().SQLCODE.toString())
		.append("]").toString());
	}
	return ec.getHandle();
    }

    public synchronized int declareStmtOracle(CobolVar sqlca, String curName,
	    String query, Object isHold, Object own) {
	clearSqlca(sqlca);
	// Binds to a cursor its query
	EsqlOraPrepStat ec = new EsqlOraPrepStat("callable",
		0, 0);
	// A new statement is created on each call and is not pooled, so it is found later only through
	// its handle.
	try {
	    ec.setQuery(getCConn(), query.trim());
	    if (log != null) {
		log.info(new StringBuilder().append("EsqlRuntime: DECLARE STMTC ORACLE connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]").append(" name [")
		    .append(curName).append("] statement [").append(query)
		    .append("] SQLCODE [").append(getSqlca().SQLCODE.toString())
		    .append("]").toString());
	    }
	} catch (java.sql.SQLException ex) {
	    fillSqlca(ex, sqlca);
	    if (log != null) {
		log.info("EsqlRuntime: DECLARE STMC " + " ORACLE["
			+ getSqlca().strNumTdd + "]" + " exception [" + ex
			+ "]");
	    }
	    // Returns 0 when the statement cannot be prepared, after SQLCA has been filled.
	    return 0;
	}
	return ec.getHandle();
    }

    /**
     * Binds to a cursor its prepared statement. EsqlCursor has none query,
     * query is in Prep. Ejemplo Cobol
     * 
     * <pre>
     *  *
     *  * Prepare, Open, Fetch (2 fields) and Close
     *  *
     *  MOVE &quot;SELECT MESS_NUMBER,MEDIA,NUMBER_END FROM REC&quot;
     *  TO X_VAR_STRING;
     *  EXEC SQL PREPARE PREP_SELECT_1 FROM :X_VAR_STRING;
     *  EXEC SQL DECLARE CURS CURSOR FOR PREP_SELECT_1;
     *  EXEC SQL OPEN CURS;
     *  EXEC SQL FETCH CURS INTO :MESS-NUMBER,:MEDIA;
     *  DO WHILE SQLCODE = 0
     *      EXEC SQL FETCH CURS INTO :MESS-NUMBER,:MEDIA;
     *      DISPLAY MESS-NUMBER &quot; &quot; MEDIA
     *  END-DO;
     *  EXEC SQL CLOSE CURS;
     * </pre>
     * 
     * @param sqlca
     * @param curName
     * @param prep
     *                the prepare name or the handle holding the prepare.
     * @return the handle of the cursor, 0 on invalid handle.
     */
    public synchronized int declare(CobolVar sqlca, String curName,
	    Object prep, Object isHold, Object own) {
	clearSqlca(sqlca);
	EsqlCursor ec = cursorFactory(curName, own);
	ec.setHoldability(getHoldability(isHold));
	// For a handle prepare, the cursor is mapped from the host variable so that free and
	// closeCursor can find it. An older mapping for the same handle is replaced, and unnamed
	// cursors are not mapped.
	if (prep instanceof ObjectVar) {
	    Object obj = ((ObjectVar) prep).getId();
	    if (getSqlca().allCursHndl.get(prep) != null) {
		getSqlca().allCursHndl.remove(prep);
	    }
	    if (curName != null) {
		getSqlca().allCursHndl.put(prep, ec);
	    }
	    if (obj instanceof EsqlPrepare) {
		ec.setPrepare((EsqlPrepare) obj);
	    } else {
		// If the handle holds no prepare, the call fails with IN006 and returns 0.
		try {
		    esqlError(ESQL_INVALID_HANDLE, prep.toString());
		} catch (SQLException ex) {
		    fillSqlca(ex, sqlca);
		    return 0;
		}
	    }
	} else {
	    // A prepare given by name is looked up in the pool, or created there, with the cursor's
	    // type and holdability.
	    ec.setPrepare(prepareFactory(prep.toString(), ec.getType(),
		    ec.getHoldability()));
	}
	if (log != null) {
	    log.info(new StringBuilder().append("EsqlRuntime: DECLARE connection [")
		.append(getCName() == null ? "invalid --> NULL" : getCName())
		.append(getSqlca().strNumTdd).append("]").append(" name [")
		.append(curName).append("] statement [")
		.append(ec == null ? "invalid --> NULL" : ec.getQuery())
		.append("] SQLCODE [").append(getSqlca().SQLCODE.toString())
		.append("]").toString());
	}
	return ec.getHandle();
    }

    /**
     * Allocates a new cursor handle into the host variable.
     */
    public int allocate(ObjectVar hostVar, Object own, int sqlType) {
	// The new handle number is stored in the host variable and also returned.
	EsqlCursorHndl ec = new EsqlCursorHndl(this.cursorType, sqlType, own);
	hostVar.set(ec.getHandle());
	return ec.getHandle();
    }

    /**
     * Closes the prepare and the cursor attached to the host variable and
     * frees it.
     */
    public int free(ObjectVar hostVar) {
	// Handle prepares are pooled under the host variable itself (see prepare), so the lookup uses
	// the ObjectVar rather than a name.
	EsqlPrepare ret = (EsqlPrepare) getSqlca().allPrepares.get(hostVar);
	if (ret != null) {
	    try {

		if (getSqlca().allCursHndl.get(hostVar) != null) {
		    // Get the only cursor having same handle attached
		    EsqlCursor ec = null;
		    for (int i = 0, end = getSqlca().allCursors.size(); i < end; i++) {
			ec = (EsqlCursor) getSqlca().allCursors.get(i);
			if (ec == (EsqlCursor) getSqlca().allCursHndl
				.get(hostVar)) {
			    ec.close();
			    getSqlca().allCursors.remove(i);
			    break;
			}
		    }
		    getSqlca().allCursHndl.remove(hostVar);
		}
		ret.close();
		getSqlca().allPrepares.remove(hostVar);
	    } catch (SQLException ex) {
	    }
	}
	// The host variable is freed even if nothing was pooled under it or closing failed. The result
	// is always 0.
	hostVar.free();
	return 0;
    }

    /**
     * Get JDBC cursor from ESQL user handle.
     */
    public synchronized int getCursorHandle(String curName, Object own) {
	EsqlCursor ec;
	for (int i = 0, end = getSqlca().allCursors.size(); i < end; i++) {
	    ec = (EsqlCursor) getSqlca().allCursors.get(i);
	    if (ec.is(curName, own)) {
		return ec.getHandle();
	    }
	}
	// 0 means no cursor has that name and owner.
	return 0;
    }

    private EsqlCursor getCursor(ObjectVar hndl) throws SQLException {
	EsqlCursor result = null;
	try {
	    // The handle must hold an EsqlCursor. A null or any other object is reported as IN006.
	    result = (EsqlCursor) hndl.getId();
	    if (result == null) {
		esqlError(ESQL_INVALID_HANDLE, hndl.toString() + "");
	    }
	} catch (java.lang.ClassCastException ex) {
	    esqlError(ESQL_INVALID_HANDLE, hndl.getId() + "");
	}
	return result;
    }

    /**
     * To check if cursor is allocated.
     */
    public synchronized boolean getCursor(CobolVar sqlca, ObjectVar hndl) {
	clearSqlca(sqlca);
	try {
	    getCursor(hndl);
	    return true;
	} catch (SQLException ex) {
	    fillSqlca(ex, sqlca);
	    return false;
	}
    }

    /**
     * Close Closes the current cursor. Removes handle from pool of existing
     * cursors using "getCursor". Ejemplo Cobol
     * 
     * <pre>
     * * Prepare, Open, Fetch (2 fields) and Close
     *  *
     *  MOVE &quot;SELECT MESS_NUMBER,MEDIA,NUMBER_END FROM REC&quot;
     *  TO X_VAR_STRING;
     *  EXEC SQL PREPARE PREP_SELECT_1 FROM :X_VAR_STRING;
     *  EXEC SQL DECLARE CURS CURSOR FOR PREP_SELECT_1;
     *  EXEC SQL OPEN CURS;
     *  EXEC SQL FETCH CURS INTO :MESS-NUMBER,:MEDIA;
     *  DO WHILE SQLCODE = 0
     *      EXEC SQL FETCH CURS INTO :MESS-NUMBER,:MEDIA;
     *      DISPLAY MESS-NUMBER &quot; &quot; MEDIA
     *  END-DO;
     *  EXEC SQL CLOSE CURS;
     * </pre>
     * 
     * @param sqlca
     * @param hndl
     */
    public synchronized boolean closeCursor(CobolVar sqlca, ObjectVar hndl) {
	EsqlCursor ec = null;
	clearSqlca(sqlca);
	try {
	    ec = getCursor(hndl);
	    if (log != null) {
		log.info(new StringBuilder().append("EsqlRuntime: CLOSE CURSOR connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]").append(" name [")
		    .append(ec.name).append("]").toString());
	    }
	    ec.close();
	    // If declare mapped the handle, the cursor is also dropped from the pool, so its name can
	    // be declared again.
	    if (getSqlca().allCursHndl.get(hndl) != null) {
		for (int i = 0, end = getSqlca().allCursors.size(); i < end; i++) {
		    ec = (EsqlCursor) getSqlca().allCursors.get(i);
		    if (ec == (EsqlCursor) getSqlca().allCursHndl.get(hndl)) {
			getSqlca().allCursors.remove(i);
			break;
		    }
		}
		getSqlca().allCursHndl.remove(hndl);
	    }
	    // The handle is freed, so it must be allocated or declared again before reuse.
	    hndl.free();
	    return true;
	} catch (SQLException ex) {
	    fillSqlca(ex, sqlca);
	    if (log != null) {
		log.info(new StringBuilder().append("EsqlRuntime: CLOSE CURSOR connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]")
		    .append("] exception [").append(ex).append("] SQLCODE [")
		    .append(getSqlca().SQLCODE.toString()).append("]")
		    .toString());
	    }
	    return false;
	}
    }

    /**
     * Closes the named cursor and removes it from the pool of existing
     * cursors.
     */
    public synchronized boolean closeCursor(CobolVar sqlca, String curName,
	    Object own) {
	EsqlCursor ec = null;
	clearSqlca(sqlca);
	try {
	    for (int i = 0, end = getSqlca().allCursors.size(); i < end; i++) {
		ec = (EsqlCursor) getSqlca().allCursors.get(i);
		if (ec.is(curName, own)) {
		    if (log != null) {
			log.info(new StringBuilder().append("EsqlRuntime: CLOSE CURSOR connection [")
			    .append(getCName() == null ? "invalid --> NULL" : getCName())
			    .append(getSqlca().strNumTdd).append("]")
			    .append(" name [").append(ec.name).append("]")
			    .toString());
		    }
		    ec.close();
		    getSqlca().allCursors.remove(i);
		    return true;
		}
	    }
	    // Closing a cursor that is not in the pool still reports success.
	    return true;
	} catch (SQLException ex) {
	    fillSqlca(ex, sqlca);
	    if (log != null) {
		log.info(new StringBuilder().append("EsqlRuntime: CLOSE CURSOR connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]")
		    .append(" exception [").append(ex).append(" name [")
		    .append(ec == null ? "invalid --> NULL" : ec.name)
		    .append("] SQLCODE [")
		    .append(getSqlca().SQLCODE.toString()).append("]")
		    .toString());
	    }
	    return false;
	}
    }

    /**
     * Binds a field to the columns of the result set. Remember that the cursor
     * has no QUERY. Only set is done. EXEC SQL FETCH CURS INTO :MESS-NUMBER,
     * :MEDIA END-EXEC;
     * 
     * @return always false on exception.
     */
    public boolean bindCol(ObjectVar cursHndl, CobolVar val, int type,
	    int order, NumericVar ind, NumericVar len) {
	try {
	    // Get from this thread
	    EsqlCursor ec = getCursor(cursHndl);
	    ec.bindCol(val, type, order, ind, len);
	    return true;
	} catch (SQLException ex) {
	    // Errors here leave SQLCA untouched; only the return value reports them.
	    return false;
	}
    }

    /**
     * Binds a field to the columns of the result set. Remember that the cursor
     * has no QUERY. Only set is done. EXEC SQL FETCH CURS INTO :MESS-NUMBER,
     * :MEDIA END-EXEC;
     * 
     * @return always false on exception.
     */
    public boolean bindColOra(ObjectVar cursHndl, CobolVar val, int type,
	    int order, NumericVar ind, NumericVar len) {
	try {
	    // Get from this thread
	    EsqlOraPrepStat ec = (EsqlOraPrepStat) UserHandles.getId(cursHndl
		    .toint());
	    ec.bindCol(val, type, order, ind, len);
	    return true;
	} catch (SQLException ex) {
	    return false;
	}
    }

    /**
     * Should be called only after executeQuery. Moves the given column of the
     * result set into the variable; on error sets SQLCODE to no data found.
     */
    public boolean getObject(ObjectVar cursHndl, CobolVar val, int type,
	    int order, NumericVar ind, NumericVar len) {
	try {
	    ResultSet rs = null;
	    // The handle must hold the ResultSet set by executeQuery.
	    if (cursHndl.getId() instanceof ResultSet) {
		rs = (ResultSet) cursHndl.getId();
	    } else {
		esqlError(ESQL_INVALID_HANDLE, cursHndl.getId() + "");
	    }
	    // One host variable object per thread is reused for every column moved, so the next call
	    // overwrites its state.
	    if (getSqlca().hv == null) {
		getSqlca().hv = new EsqlHostVar(val, type, order, ind, len);
	    } else {
		getSqlca().hv.setHostVar(val, type, order, ind, len, null);
	    }
	    return getSqlca().hv.toVar(order, rs);
	} catch (SQLException ex) {
	    // Any read error is reported as decoded no data, without SQLSTATE or a message.
	    getSqlca().SQLCODE.set(decodeErr(SQL_NO_DATA_FOUND));
	    if (log != null) {
		log.info(new StringBuilder().append("EsqlRuntime: exception in getObject connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]")
		    .append(" Exception [").append(ex).append("] var [")
		    .append(val.getName()).append("] thread [")
		    .append(Factory.getCurrent().getTdd()).append("] hndl [")
		    .append(cursHndl.getId()).append("] SQLCODE [")
		    .append(getSqlca().SQLCODE.toString()).append("]")
		    .toString());
	    }
	    return false;
	}
    }

    /**
     * Same Prepare for inserts or updates with a parameter marker ?
     * 
     * @param cursHndl
     * @param val
     * @param type
     *                y Type of the input parameter.
     * @param order
     *                Number of the parameter in the SQL string.
     * @param mode
     *                Mode definition.
     * @param ind
     * @param len
     */
    public boolean setParam(ObjectVar cursHndl, CobolVar val, int type,
	    int order, NumericVar ind, NumericVar len, String mode) {
	try {
	    // Get from this thread
	    EsqlCursor ec = getCursor(cursHndl);
	    ec.setParam(val, type, order, ind, len, mode);
	    return true;
	} catch (SQLException ex) {
	    return false;
	}
    }

    /**
     * Same Prepare for inserts or updates with a parameter marker ?
     * 
     * @param cursHndl
     * @param val
     * @param type
     *                y Type of the input parameter.
     * @param order
     *                Number of the parameter in the SQL string.
     * @param mode
     *                Mode definition.
     * @param ind
     * @param len
     */
    public boolean setParamOra(ObjectVar cursHndl, CobolVar val, int type,
	    int order, NumericVar ind, NumericVar len, String mode) {
	try {
	    // Get from this thread
	    EsqlOraPrepStat ec = (EsqlOraPrepStat) UserHandles.getId(cursHndl
		    .toint());
	    ec.setParam(val, type, order, ind, len);
	    return true;
	} catch (SQLException ex) {
	    return false;
	}
    }

    public boolean setParamQ(ObjectVar cursHndl, CobolVar val, int type,
	    int order, NumericVar ind, NumericVar len, String mode) {
	// .jdbc.kept_spaces is read on every call and defaults to 1.
	final int trimType = Config.getProperty(".jdbc.kept_spaces", 1);
	try {
	    // The handle must hold the PreparedStatement from prepareQuery. A wrong type, like any
	    // other failure, only returns false.
	    PreparedStatement ps = (PreparedStatement) cursHndl.getId();
	    if (getSqlca().hv == null) {
		getSqlca().hv = new EsqlHostVar(val, type, order, ind, len);
	    } else {
		getSqlca().hv.setHostVar(val, type, order, ind, len, null);
	    }
	    getSqlca().hv.fromVar(order, ps, trimType);
	    return true;
	} catch (Exception ex) {
	    if (log != null) {
		log.info(new StringBuilder().append("EsqlRuntime: setParamq connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]")
		    .append(" exception ").append(ex).append("] SQLCODE [")
		    .append(getSqlca().SQLCODE.toString()).append("]")
		    .toString());
	    }
	    return false;
	}
    }

    /**
     * EsqlCursor open (execute) statement. Ejemplo Cobol
     * 
     * <pre>
     *  *
     *  * Prepare, Open, Fetch (2 fields) and Close
     *  *
     *  MOVE &quot;SELECT MESS_NUMBER,MEDIA,NUMBER_END FROM REC&quot;
     *  TO X_VAR_STRING;
     *  EXEC SQL PREPARE PREP_SELECT_1 FROM :X_VAR_STRING;
     *  EXEC SQL DECLARE CURS CURSOR FOR PREP_SELECT_1;
     *  EXEC SQL OPEN CURS;
     *  EXEC SQL FETCH CURS INTO :MESS-NUMBER,:MEDIA;
     *  DO WHILE SQLCODE = 0
     *      EXEC SQL FETCH CURS INTO :MESS-NUMBER,:MEDIA;
     *      DISPLAY MESS-NUMBER &quot; &quot; MEDIA
     *  END-DO;
     *  EXEC SQL CLOSE CURS;
     * </pre>
     * 
     * @param sqlca
     * @param cursHndl
     */
    public synchronized boolean open(CobolVar sqlca, ObjectVar cursHndl) {
	EsqlCursor ec = null;
	clearSqlca(sqlca);
	try {
	    // The connection is checked before the handle, so a missing connection is reported as
	    // IN003.
	    if (getCConn() == null) {
		esqlError(ESQL_INVALID_SEQUENCE, ": Missing connection");
	    }
	    ec = getCursor(cursHndl);
	    ec.open(getCConn());
	    // Warnings from the open reach SQLCA only when .esql.warnings is on.
	    if (EsqlRuntime.warnings) {
		fillSqlca(ec.getWarnings(), sqlca);
	    }
	    if (log != null) {
		log.info(new StringBuilder().append("EsqlRuntime: OPEN CURSOR connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]").append(" name [")
		    .append(ec.name).append("] statement [")
		    .append(ec.getQueryLog()).append("] SQLCODE [")
		    .append(getSqlca().SQLCODE.toString()).append("]")
		    .toString());
	    }
	    return true;
	} catch (SQLException ex) {
	    fillSqlca(ex, sqlca);
	    if (log != null) {
		log.info(new StringBuilder().append("EsqlRuntime: OPEN CURSOR connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]").append(" name [")
		    .append(ec == null ? "invalid --> NULL" : ec.name)
		    .append("] statement [")
		    .append(ec == null ? "invalid --> NULL" : ec.getQueryLog())
		    .append("] exception [").append(ex).append("] SQLCODE [")
		    .append(getSqlca().SQLCODE.toString()).append("]")
		    .toString());
	    }
	    return false;
	}
    }

    /**
     * EsqlCursor execute current statement in the cursor, used for non queries.
     * Ejemplo Cobol
     * 
     * <pre>
     *  * 
     * * Execute Delete with parameters
     *  *
     *  MOVE &quot;DELETE FROM INV WHERE NUMBER = #1&quot;
     *  TO X_VAR_STRING;
     *  EXEC SQL PREPARE :HNDL1 FROM :X_VAR_STRING;
     *  EXEC SQL EXECUTE :HNDL1 USING :NUM-WHERE ;
     * </pre>
     * 
     * @param sqlca
     * @param cursHndl
     */
    public synchronized boolean execute(CobolVar sqlca, ObjectVar cursHndl) {
	clearSqlca(sqlca);
	EsqlCursor ec = null;
	try {
	    if (getCConn() == null) {
		esqlError(ESQL_INVALID_SEQUENCE, ": Missing connection");
	    }
	    ec = getCursor(cursHndl);
	    if (ec == null) {
		esqlError(ESQL_INVALID_HANDLE, ": Execute");
	    }
	    // open returns true when the statement produced a result set. The first row is then
	    // fetched into the host variables, as for a singleton SELECT.
	    if (ec.open(getCConn())) {
		fillSqlca(ec.fetch(1, true, 0), sqlca, ec);
		// Test if SQLCODE ok
		int nD = Config.getProperty(".esql.value_sqlcode_on_no_data", 0);
		// SQLCODE holds the decoded value, so no data is compared with the decoded 100. A non-zero
		// .esql.value_sqlcode_on_no_data replaces it.
		if (getSqlca().SQLCODE.toint() == decodeErr(SQL_NO_DATA_FOUND) && nD != 0) {
		    getSqlca().SQLCODE.set(nD);
		} else {
		    int tM = Config.getProperty(".esql.value_too_many_rows", 0);
		    if (tM != 0) {
			// With .esql.value_too_many_rows set, a second fetch returning 0 means more than one
			// row, and SQLCODE takes the configured value.
			if (ec.fetch(1, false, 0) == 0) {
			    getSqlca().SQLCODE.set(tM);
			}
		    }
		}
	    } else {
		if (EsqlRuntime.warnings) {
		    fillSqlca(ec.getWarnings(), sqlca);
		}
		// When there is no result set, SQLERRD(3) gets the update count. A DELETE or UPDATE that
		// touched no rows can take the configured no-data code.
		getSqlca().SQLCA.link(sqlca);
		getSqlca().SQLERRD.at(new int[] { 3 }).set(ec.getRowCount());
		if (ec.isDeleteUpdate() && ec.getRowCount() == 0) {
		    int nD = Config.getProperty(".esql.value_sqlcode_on_no_data", 0);
		    if (nD != 0) {
			getSqlca().SQLCODE.set(nD);
		    }
		}
	    }
	    // Manage SQLCODE AT NULL Behaviour
	    if (getSqlca().SQLCODE.num().compareTo(EsqlRuntime.ZERO.num()) == 0
		    && ec.hasNullResult()) {
		// Only a success SQLCODE is replaced, so a no-data or error code is never hidden by the
		// null code.
		setCodeNull();
	    }
	    if (log != null) {
		log.info(new StringBuilder().append("EsqlRuntime: EXECUTE  connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]").append(" statement [")
		    .append(ec.getQueryLog()).append("] SQLCODE [")
		    .append(getSqlca().SQLCODE.toString()).append("]")
		    .toString());
	    }
	    // Close this intermediate resultSet
	    ec.close();
	    return true;
	} catch (SQLException ex) {
	    fillSqlca(ex, sqlca);
	    if (log != null) {
		if (ec != null) {
		    log.info(new StringBuilder().append("EsqlRuntime: EXECUTE  connection [")
			.append(getCName() == null ? "invalid --> NULL" : getCName())
			.append(getSqlca().strNumTdd).append("]")
			.append(" statement [").append(ec.getQueryLog())
			.append("] SQLCODE [")
			.append(getSqlca().SQLCODE.toString())
			.append("] exception [").append(ex).append("]")
			.toString());
		} else {
		    log.info(new StringBuilder().append("EsqlRuntime: EXECUTE  connection [")
			.append(getCName() == null ? "invalid --> NULL" : getCName())
			.append(getSqlca().strNumTdd).append("]")
			.append("] SQLCODE [")
			.append(getSqlca().SQLCODE.toString())
			.append("] exception [").append(ex).append("]")
			.toString());
		}
	    }
	    // The cursor is closed on failure too. A second error from closing is swallowed, so the
	    // first error stays in SQLCA.
	    if (ec != null) {
		try {
		    ec.close();
		} catch (SQLException _ex) {
		}
	    }
	    return false;
	}
    }

    /**
     * Executes the Oracle callable statement of the handle and frees the
     * handle.
     * 
     * @param sqlca
     * @param cursHndl
     */
    public synchronized boolean executeOracle(CobolVar sqlca,
	    ObjectVar cursHndl) {
	clearSqlca(sqlca);
	EsqlOraPrepStat ec = null;
	try {
	    if (getCConn() == null) {
		esqlError(ESQL_INVALID_SEQUENCE, ": Missing connection");
	    }
	    ec = (EsqlOraPrepStat) UserHandles.getId(cursHndl.toint());
	    if (ec == null) {
		esqlError(ESQL_INVALID_HANDLE, ": Execute");
	    }
	    ec.exec();
	    if (EsqlRuntime.warnings) {
		fillSqlca(ec.getWarnings(), sqlca);
	    }
	    getSqlca().SQLCA.link(sqlca);
	    getSqlca().SQLERRD.at(new int[] { 3 }).set(ec.getRowCount());
	    // Manage SQLCODE AT NULL Behaviour
	    if (getSqlca().SQLCODE.num().compareTo(EsqlRuntime.ZERO.num()) == 0
		    && ec.hasNullResult()) {
		setCodeNull();
	    }
	    if (log != null) {
		log.info(new StringBuilder().append("EsqlRuntime: EXECUTEC ORACLE  connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]").append(" statement [")
		    .append(ec.getQueryLog()).append("] SQLCODE [")
		    .append(getSqlca().SQLCODE.toString()).append("]")
		    .toString());
	    }
	    // The handle is freed after a successful run and, once it has been resolved, after a
	    // failed one. It cannot be executed twice.
	    UserHandles.free(cursHndl.toint());
	    return true;
	} catch (SQLException ex) {
	    fillSqlca(ex, sqlca);
	    if (log != null) {
		if (ec != null) {
		    log.info(new StringBuilder().append("EsqlRuntime: EXECUTE ORACLE  connection [")
			.append(getCName() == null ? "invalid --> NULL" : getCName())
			.append(getSqlca().strNumTdd).append("]")
			.append(" statement [").append(ec.getQueryLog())
			.append("] SQLCODE [")
			.append(getSqlca().SQLCODE.toString())
			.append("] exception [").append(ex).append("]")
			.toString());
		} else {
		    log.info(new StringBuilder().append("EsqlRuntime: EXECUTEC ORACLE "
			+ " connection [")
			.append(getCName() == null ? "invalid --> NULL" : getCName())
			.append(getSqlca().strNumTdd).append("]")
			.append("] SQLCODE [")
			.append(getSqlca().SQLCODE.toString())
			.append("] exception [").append(ex).append("]")
			.toString());
		}
	    }
	    if (ec != null) {
		UserHandles.free(cursHndl.toint());
	    }
	    return false;
	}
    }

    /**
     * Execute current statement for a query. Ejemplo Cobol
     * 
     * <pre>
     *  *
     *  * Prepare Query
     *  *
     *  MOVE &quot;SELECT * FROM INV WHERE NUMBER = ?&quot;
     *  TO X_VAR_STRING;
     *  EXEC SQL PREPARE2 :HNDL1 FROM :X_VAR_STRING;
     *  MOVE 100 TO SSS;
     *  EXEC SQL EXECUTEQ :HNDL1 USING SSS END-EXEC;
     *  MOVE SSS TO X_VAR_NUMBER;
     *  DISPLAY X_VAR_NUMBER;
     * </pre>
     * 
     * @param sqlca
     * @param cursHndl
     */
    public synchronized boolean executeQuery(CobolVar sqlca, ObjectVar cursHndl) {
	clearSqlca(sqlca);
	try {
	    PreparedStatement stmt = (PreparedStatement) cursHndl.getId();
	    if (getCConn() == null) {
		esqlError(ESQL_INVALID_SEQUENCE, ": Missing connection");
	    }
	    if (stmt == null) {
		esqlError(ESQL_INVALID_HANDLE, ": Execute Query");
	    }
	    // The connection and handle checks come first, so their errors are reported as IN003 and
	    // IN006.
	    ResultSet rs = stmt.executeQuery();
	    if (EsqlRuntime.warnings) {
		fillSqlca(rs.getWarnings(), sqlca);
	    }
	    getSqlca().SQLCA.link(sqlca);
	    rs.next(); // First fetch
	    // The handle now holds the ResultSet positioned on its first row, in place of the
	    // statement. getObject and closePreparedStatement expect this, and prepareQuery puts the
	    // statement back.
	    cursHndl.setId(rs);
	    if (log != null) {
		log.info(new StringBuilder().append("EsqlRuntime: EXECUTE Query connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]").append("] stmt [")
		    .append(rs).append("] resultSet [").append(rs)
		    .append("] rows [").append(rs.getRow()).append("] SQLCODE [")
		    .append(getSqlca().SQLCODE.toString()).append("]")
		    .toString());
	    }
	    return true;
	} catch (SQLException ex) {
	    fillSqlca(ex, sqlca);
	    if (log != null) {
		log.info(new StringBuilder().append("EsqlRuntime: EXECUTE query connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]")
		    .append("] SQLCODE [")
		    .append(getSqlca().SQLCODE.toString())
		    .append("] exception [").append(ex).append("]").toString());
	    }
	    return false;
	}
    }

    public synchronized boolean closePreparedStatement(CobolVar sqlca,
	    ObjectVar cursHndl) {
	// This method does not clear SQLCA and does not fill it on failure.
	try {
	    if (getCConn() == null) {
		esqlError(ESQL_INVALID_SEQUENCE, ": Missing connection");
	    }
	    ResultSet res = null;
	    if (cursHndl.getId() instanceof ResultSet) {
		res = (ResultSet) cursHndl.getId();
	    } else {
		esqlError(ESQL_INVALID_HANDLE, ": Close Prepared Statement");
	    }
	    if (log != null) {
		log.info("EsqlRuntime: CLOSE PREPARED STATEMENT connection ["
			+ (getCName() == null ? "invalid --> NULL" : getCName())
			+ getSqlca().strNumTdd + "] res [" + res
			+ "] SQLCODE [" + getSqlca().SQLCODE.toString() + "]");
	    }
	    if (logDP != null) {
		logDP.info("Developers log: EsqlRuntime: before close RS " + res);
	    }
	    // Only the ResultSet is closed. The statement stays cached in allSelect for the next
	    // prepareQuery.
	    res.close();
	    cursHndl.free();
	    return true;
	} catch (SQLException ex) {
	    if (log != null) {
		log.info(new StringBuilder().append("EsqlRuntime: PREPARED CLOSE STATEMENT "
		    + " connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]").append("] SQLCODE [")
		    .append(getSqlca().SQLCODE.toString())
		    .append("] exception [").append(ex).append("]").toString());
	    }
	    return false;
	}
    }

    /**
     * Executes a statement directly, without preparing it.
     * 
     * @param sqlca
     * @param query
     */
    public synchronized boolean executeImmediate(CobolVar sqlca, String query) {
	clearSqlca(sqlca);
	Statement stmt = null;
	try {
	    if (getCConn() == null) {
		esqlError(ESQL_INVALID_SEQUENCE, ": Missing connection");
	    }
	    stmt = getCConn().createStatement();
	    if (logDP != null) {
		logDP.info("Developers log: EsqlRuntime: after open ST " + stmt);
	    }
	    if (stmt.execute(query)) {
		// There are resultSet
		ResultSet rs = stmt.getResultSet();
		if (EsqlRuntime.warnings) {
		    fillSqlca(stmt.getWarnings(), sqlca);
		}
		// A query with an empty result reports no data, SQLCODE 100 before decoding.
		if (!rs.next()) { // Force No data found !
		    fillSqlca(-1, sqlca, null);
		}
	    } else {
		// There are updateCount (DELETE, INSERT, UPDATE)
		if (EsqlRuntime.warnings) {
		    fillSqlca(stmt.getWarnings(), sqlca);
		}
	    }
	    if (log != null) {
		log.info(new StringBuilder().append("EsqlRuntime: EXECUTE_IMMEDIATE  connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]").append(" statement [")
		    .append(query).append("] SQLCODE [")
		    .append(getSqlca().SQLCODE.toString()).append("]")
		    .toString());
	    }
	} catch (SQLException ex) {
	    fillSqlca(ex, sqlca);
	    if (log != null) {
		log.info("EsqlRuntime: EXECUTE_IMMEDIATE "
		    + " connection [" + (getCName() == null ? "invalid --> NULL"
			    : getCName()) + getSqlca().strNumTdd + "]" + " statement [" + query
		    + "]" + " exception [" + ex + "]" + " SQLCODE ["
		    + getSqlca().SQLCODE.toString() + "]");
	    }
	    return false;
	} finally {
	    // Case getResultSet throws an exception
	    if (stmt != null) {
		// The statement is closed on every path, and an error while closing is ignored.
		try {
		    if (logDP != null) {
			logDP.info("Developers log: EsqlRuntime: before close ST "
				+ stmt);
		    }
		    stmt.close();
		} catch (SQLException _ex) {
		}
	    }
	}
	return true;
    }

    /**
     * Ejemplo Cobol
     * 
     * <pre>
     *  *
     *  * Select (two relative position operations)
     *  *
     *  EXEC SQL SELECT NUMBER INTO :PRT_NUM FROM REC
     *  WHERE MEDIA = &quot;rock.mp3&quot;;
     *  MOVE &quot;  &quot; TO PRT_NUM;
     *  EXEC SQL SELECT NUMBER INTO :PRT_NUM FROM REC
     *  WHERE NUMBER = :PRT_NUM;
     *  DISPLAY &quot;==&gt; &quot; PRT_NUM &quot;       WITH NO ADVANCING;
     *  MOVE PRT_NUM TO NUMBER_INTO;
     *  EXEC SQL SELECT MEDIA INTO :PRT_MEDIA FROM REC
     *  WHERE NUMBER = :NUMBER_INTO;
     *  DISPLAY PRT_MEDIA;
     * </pre>
     * 
     * @param sqlca
     * @param cursHndl
     * @param type
     *                the fetch orientation.
     */
    public synchronized boolean fetch(CobolVar sqlca, ObjectVar cursHndl,
	    int type) {
	clearSqlca(sqlca);
	EsqlCursor ec = null;
	try {
	    // Get from this thread
	    ec = getCursor(cursHndl);
	    fillSqlca(ec.fetch(type, true, 0), sqlca, ec);
	    // SQLERRD(3) gets the cursor row count after each fetch.
	    getSqlca().SQLERRD.at(new int[] { 3 }).set(ec.getRowCount());
	    if (log != null) {
		log.info(new StringBuilder().append("EsqlRuntime: FETCH  connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]").append(" cursor [")
		    .append(ec.name).append("]").append(" SQLCODE [")
		    .append(getSqlca().SQLCODE.toString()).append("]")
		    .toString());
	    }
	    return true;
	} catch (SQLException ex) {
	    fillSqlca(ex, sqlca);
	    if (log != null) {
		if (ec != null) {
		    log.info(new StringBuilder().append("EsqlRuntime: FETCH  connection [")
			.append(getCName() == null ? "invalid --> NULL" : getCName())
			.append(getSqlca().strNumTdd).append("]")
			.append(" cursor [").append(ec.name).append("]")
			.append(" exception [").append(ex).append("]")
			.append(" SQLCODE [")
			.append(getSqlca().SQLCODE.toString()).append("]")
			.toString());
		} else {
		    log.info(new StringBuilder().append("EsqlRuntime: FETCH  connection [")
			.append(getCName() == null ? "invalid --> NULL" : getCName())
			.append(getSqlca().strNumTdd).append("]")
			.append(" cursor [null]").append(" exception [")
			.append(ex).append("]").append(" SQLCODE [")
			.append(getSqlca().SQLCODE.toString()).append("]")
			.toString());
		}
	    }
	    return false;
	}
    }

    /*
     * Fetch into the bound variables; the no data SQLCODE can be configured.
     */
    public synchronized boolean fetchInto(CobolVar sqlca,
	    ObjectVar cursHndl, int type) {
	clearSqlca(sqlca);
	EsqlCursor ec = null;
	try {
	    // Get from this thread
	    ec = getCursor(cursHndl);
	    int nD = Config.getProperty(".esql.value_sqlcode_on_no_data", 0);
	    fillSqlca(ec.fetch(type, true, 0), sqlca, ec);
	    getSqlca().SQLERRD.at(new int[] { 3 }).set(ec.getRowCount());
	    // The configured no-data code applies only once the cursor has run past its end.
	    if (nD != 0 && ec.isCursorOutEnd()) {
		getSqlca().SQLCODE.set(nD);
	    }
	    if (log != null) {
		log.info(new StringBuilder().append("EsqlRuntime: FETCH INTO connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]").append(" cursor [")
		    .append(ec.name).append("]").append(" SQLCODE [")
		    .append(getSqlca().SQLCODE.toString()).append("]")
		    .toString());
	    }
	    return true;
	} catch (SQLException ex) {
	    fillSqlca(ex, sqlca);
	    if (log != null) {
		if (ec != null) {
		    log.info(new StringBuilder().append("EsqlRuntime: FETCH INTO connection [")
			.append(getCName() == null ? "invalid --> NULL" : getCName())
			.append(getSqlca().strNumTdd).append("]")
			.append(" cursor [").append(ec.name).append("]")
			.append(" exception [").append(ex).append("]")
			.append(" SQLCODE [")
			.append(getSqlca().SQLCODE.toString()).append("]")
			.toString());
		} else {
		    log.info(new StringBuilder().append("EsqlRuntime: FETCH INTO connection [")
			.append(getCName() == null ? "invalid --> NULL" : getCName())
			.append(getSqlca().strNumTdd).append("]")
			.append(" cursor [null]").append(" exception [")
			.append(ex).append("]").append(" SQLCODE [")
			.append(getSqlca().SQLCODE.toString()).append("]")
			.toString());
		}
	    }
	    return false;
	}
    }

    /**
     * Ejemplo Cobol
     * 
     * <pre>
     *  *
     *  * Prepare, Open, Fetch (2 fields) and Close
     *  *
     *  MOVE &quot;SELECT MESS_NUMBER,MEDIA,NUMBER_END FROM REC&quot;
     *  TO X_VAR_STRING;
     *  EXEC SQL PREPARE PREP_SELECT_1 FROM :X_VAR_STRING;
     *  EXEC SQL DECLARE CURS CURSOR FOR PREP_SELECT_1;
     *  EXEC SQL OPEN CURS;
     *  EXEC SQL FETCH CURS INTO :MESS-NUMBER,:MEDIA;
     *  DO WHILE SQLCODE = 0
     *      EXEC SQL FETCH CURS INTO :MESS-NUMBER,:MEDIA;
     *      DISPLAY MESS-NUMBER &quot; &quot; MEDIA
     *  END-DO;
     *  EXEC SQL CLOSE CURS;
     * </pre>
     * 
     * @param sqlca
     * @param name
     *                the prepare name or the handle receiving the prepare.
     * @param stat
     *                the statement to prepare.
     */
    public synchronized boolean prepare(CobolVar sqlca, Object name, String stat) {
	clearSqlca(sqlca);
	try {
	    if (getCConn() == null) {
		esqlError(ESQL_INVALID_SEQUENCE, ": Missing connection");
	    }
	    EsqlPrepare p;
	    // A host variable gets a fresh prepare that is not pooled by name. A plain name reuses the
	    // pooled prepare.
	    if (name instanceof ObjectVar) {
		((ObjectVar) name).setId(p = prepareFactory(null,
			this.cursorType, 0));
	    } else {
		// Verify if existing !
		p = prepareFactory(name.toString(), this.cursorType, 0);
	    }
	    p.setQuery(getCConn(), stat);
	    // For a host variable, the prepare is pooled under the ObjectVar itself so that free can
	    // find and close it. Named prepares are already in the pool.
	    EsqlPrepare pre = (EsqlPrepare) getSqlca().allPrepares.get(name);
	    if (pre == null) {
		getSqlca().allPrepares.put(name, p);
	    }
	    if (log != null) {
		log.info(new StringBuilder().append("EsqlRuntime: PREPARE connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]").append(" name [")
		    .append(p.getName()).append("]").append(" statement [")
		    .append(stat).append("]").append("] SQLCODE [")
		    .append(getSqlca().SQLCODE.toString()).append("]")
		    .toString());
	    }
	    return true;
	} catch (SQLException ex) {
	    fillSqlca(ex, sqlca);
	    if (log != null) {
		log.info(new StringBuilder().append("EsqlRuntime: PREPARE connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]").append(" name [")
		    .append(name).append("]").append(" statement [")
		    .append(stat).append("]").append(" exception [")
		    .append(ex).append("] SQLCODE [")
		    .append(getSqlca().SQLCODE.toString()).append("]")
		    .toString());
	    }
	    return false;
	}
    }

    /**
     * Compared with prepare, this doesnt support CURSors and its used to
     * retrieve the hndl for the SELECTs. Statements are cached per connection
     * name and statement name.
     */
    public synchronized boolean prepareQuery(CobolVar sqlca, ObjectVar hndl,
	    CobolVar fromVar, String stat, String name) {
	clearSqlca(sqlca);
	try {
	    if (getCConn() == null) {
		esqlError(ESQL_INVALID_SEQUENCE, ": Missing connection");
	    }
	    // The cache key is the trimmed current connection name, "--" and the statement name;
	    // "DEFAULT" and "Q1" give "DEFAULT--Q1". disconnect drops entries by this prefix.
	    PreparedStatement stmt = (PreparedStatement) getSqlca().allSelect
		    .get(getCName().trim() + "--" + name);
	    if (stmt == null) {
		// When first put we resolve the fromVar and then always equal
		if (fromVar != null) {
		    // The "--isFromVar--" marker is replaced only when the statement is first prepared.
		    // Later calls with the same key reuse that text, whatever fromVar holds.
		    stat = stat.replace("--isFromVar--", fromVar.toString());
		}
		stmt = getCConn().prepareStatement(stat);
		getSqlca().allSelect.put(getCName().trim() + "--" + name, stmt);
	    }
	    if (log != null) {
		log.info(new StringBuilder().append("EsqlRuntime: PREPARE QUERY connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]").append(" prep [")
		    .append(stmt).append("]").append(" name [").append(name)
		    .append("]").append(" statement [").append(stat).append("]")
		    .append("] SQLCODE [")
		    .append(getSqlca().SQLCODE.toString()).append("]")
		    .toString());
	    }
	    // The handle receives the cached statement itself, so every caller using the same key
	    // shares one PreparedStatement.
	    hndl.setId(stmt);
	    return true;
	} catch (SQLException ex) {
	    fillSqlca(ex, sqlca);
	    if (log != null) {
		log.info(new StringBuilder().append("EsqlRuntime: PREPARE QUERY connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]").append(" hndl [")
		    .append(hndl).append("]").append(" statement [")
		    .append(stat).append("]").append(" exception [")
		    .append(ex).append("] SQLCODE [")
		    .append(getSqlca().SQLCODE.toString()).append("]")
		    .toString());
	    }
	    return false;
	}
    }

    /**
     * Commit current connection. Ejemplo Cobol
     * 
     * <pre>
     *  *
     *  * Update and Commit
     *  *
     *  PERFORM UNTIL SQLCODE NOT = 0
     *      MOVE DCLRSIN-NUMBER TO MF-NUMBER
     *      MOVE DCLRSIN-SFIELD TO MF-SFIELD
     *      PERFORM UNTIL SQLCODE NOT = 0
     *          EXEC SQL UPDATE RSIN SET SFIELD = INPUT WHERE
     *               NUMBER = :RSIN-NUMBER
     *          END-EXEC
     *          EXEC SQL COMMIT END-EXEC
     *          IF SQLCODE NOT = 0 THEN
     *              MOVE SQLCODE TO PSQLCODE
     *              DISPLAY &quot; ** SQLCDOE &quot; PSQLCODE &quot; AT COMMIT POSITION &quot;
     *          END-IF
     *      END-PERFORM
     *      DISPLAY &quot;WRITE TO RSOUT:&quot;
     *      DISPLAY &quot;RSOUT-RECORD = &quot; RSOUT-RECORD
     *      WRITE RSOUT-RECORD
     *      EXEC SQL FETCH C1 INTO :DCLRSIN-NUMBER, :DCLRSIN-SFIELD END-EXEC
     *      DISPLAY &quot;READ FROM RSOUT [NUMBER] = &quot; DCLRSIN-NUMBER
     *      DISPLAY &quot;READ FROM RSOUT [AMOUNT] = &quot; DCLRSIN-SFIELD
     *      MOVE SQLCODE TO PSQLCODE
     *  END-PERFORM
     *  MOVE PSQLCODE TO SQLCODE.
     * </pre>
     * 
     * @param sqlca
     */
    public synchronized boolean commit(CobolVar sqlca) {
	clearSqlca(sqlca);
	try {
	    if (getCConn() == null) {
		esqlError(ESQL_INVALID_SEQUENCE, ": Missing connection");
	    }
	    // Commits the current connection only; other pooled connections are untouched.
	    getCConn().commit();
	    if (log != null) {
		log.info(new StringBuilder().append("EsqlRuntime: COMMIT connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]").append("] SQLCODE [")
		    .append(getSqlca().SQLCODE.toString()).append("]")
		    .toString());
	    }
	    return true;
	} catch (SQLException ex) {
	    fillSqlca(ex, sqlca);
	    if (log != null) {
		log.info(new StringBuilder().append("EsqlRuntime: COMMIT connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]").append(" exception [")
		    .append(ex).append("] SQLCODE [")
		    .append(getSqlca().SQLCODE.toString()).append("]")
		    .toString());
	    }
	    return false;
	}
    }

    /**
     * Rollback of current transaction. Ejemplo Cobol
     * 
     * <pre>
     *  PERFORM UNTIL SQLCODE NOT = 0
     *      MOVE DCLRSIN-NUMBER TO MF-NUMBER
     *      MOVE DCLRSIN-SFIELD TO MF-SFIELD
     *      EXEC SQL PREPARE UPD FROM UPDATE RSIN
     *              SET SFIELD = SFIELD + 1 WHERE NUMBER = 15
     *      END-EXEC
     *      PERFORM UNTIL SQLCODE NOT = 0
     *          EXEC SQL FETCH C1 INTO :DCLRSIN-NUMBER END-EXEC
     *          DISPLAY &quot;[TRANCOM ROLLBACK]&quot; &quot;     SELECT FIRST NUMBER...: &quot; MF-NUMBER
     *          DISPLAY &quot;[TRANCOM ROLLBACK]&quot; &quot;     SFIELD TO ADD AND COMMIT: &quot; MF-SFIELD
     *          DISPLAY &quot;[TRANCOM ROLLBACK]&quot; &quot;     DATA (NUMBER) TO UPDATE.: &quot; DCLRSIN-NUMBER
     *          EXEC SQL EXECUTE UPD USING :DCLRSIN-NUMBER END-EXEC
     *          EXEC SQL ROLLBACK END-EXEC
     *          IF SQLCODE = 100 THEN
     *              EXIT PERFORM
     *          ELSE
     *              IF SQLCODE NOT = 0 THEN
     *                  MOVE SQLCODE TO PSQLCODE
     *                  DISPLAY &quot; ** SQLCDOE &quot; PSQLCODE &quot; AT ROLLBACK POSITION &quot;
     *                  ACCEPT KKK
     *              END-IF
     *          END-IF
     *      END-PERFORM
     *      DISPLAY &quot;COMMIT...&quot;
     *      EXEC SQL COMMIT END-EXEC
     *  END-PERFORM.
     * </pre>
     * 
     * @param sqlca
     */
    public synchronized boolean rollback(CobolVar sqlca) {
	clearSqlca(sqlca);
	try {
	    if (getCConn() == null) {
		esqlError(ESQL_INVALID_SEQUENCE, ": Missing connection");
	    }
	    getCConn().rollback();
	    if (log != null) {
		log.info(new StringBuilder().append("EsqlRuntime: ROLLBACK connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]").append("] SQLCODE [")
		    .append(getSqlca().SQLCODE.toString()).append("]")
		    .toString());
	    }
	} catch (SQLException ex) {
	    fillSqlca(ex, sqlca);
	    if (log != null) {
		log.info(new StringBuilder().append("EsqlRuntime: ROLLBACK connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]").append(" exception [")
		    .append(ex).append("] SQLCODE [")
		    .append(getSqlca().SQLCODE.toString()).append("]")
		    .toString());
	    }
	    return false;
	}
	return true;
    }

    /**
     * Move from superblock vars to connection.
     * 
     * @param st
     * @param params
     */
    public static void setParams(PreparedStatement st, Vector params)
	    throws SQLException {
	int i, end = params.size();
	final int trimType = Config.getProperty(".jdbc.kept_spaces", 1);
	EsqlHostVar hv;
	// Position 0 of params is a null placeholder, so vector positions match 1-based JDBC parameter
	// indexes. The loop also stops at the first null entry after it.
	for (i = 1; i < end
		&& (hv = (EsqlHostVar) params.get(i)) != null; i++) {
	    hv.fromVar(i, st, trimType);
	}
	// All inputs are bound before any output parameter is registered.
	if (st instanceof CallableStatement) {
	    EsqlHostVar hvOut;
	    for (i = 1; i < end
		    && (hvOut = (EsqlHostVar) params.get(i)) != null; i++) {
		hvOut.regOutVar(i, (CallableStatement) st);
	    }
	}
    }

    /**
     * Move from connection to superblock vars.
     * 
     * @param hstmt
     * @param params
     */
    public static boolean fillHostVars(CallableStatement hstmt, Vector params)
	    throws SQLException {
	boolean result = false;
	EsqlHostVar hv;
	for (int i = 1, end = params.size(); i < end
		&& (hv = (EsqlHostVar) params.get(i)) != null; i++) {
	    // |= does not short-circuit, so every variable is filled. The result is true if any of
	    // them reported truncation.
	    result |= hv.toVar(i, hstmt);
	}
	return result;
    }

    /**
     * Move from connection to superblock vars.
     * 
     * @param hstmt
     * @param params
     */
    public static boolean fillHostVars(ResultSet hstmt, Vector params)
	    throws SQLException {
	boolean result = false;
	EsqlHostVar hv;
	for (int i = 1, end = params.size(); i < end
		&& (hv = (EsqlHostVar) params.get(i)) != null; i++) {
	    result |= hv.toVar(i, hstmt);
	}
	return result;
    }

    static boolean searchNullWithoutInd(Vector params) throws SQLException {
	boolean result = false;
	EsqlHostVar hv;
	// Stops at the first variable whose result is null.
	for (int i = 1, end = params.size(); i < end && !result
		&& (hv = (EsqlHostVar) params.get(i)) != null; i++) {
	    result = hv.isResultNull();
	}
	return result;
    }

    /**
     * Properly call entering hook.
     * @param query ESQL statement
     * @param stmt JDBC statement
     */
    @SuppressWarnings("unchecked")
    protected void callExecuteHook(String query, Statement stmt,
	    Vector<EsqlHostVar> params) {
	Vector params2 = (params == null ? new Vector() : new Vector(params));
	// Drops the placeholder at position 0, so the hook receives only real parameters.
	if (params2.size() > 0 && params2.elementAt(0) == null)
	    params2.removeElementAt(0);
	if (params2.size() > 1) {
	    // Sorted by column, so the hook sees the values in the order of their markers.
	    Collections.sort(params2, new Comparator() {
		@Override
		public int compare(Object o1, Object o2) {
		    EsqlHostVar hv1 = (EsqlHostVar) o1, hv2 = (EsqlHostVar) o2;
		    return hv1.getCol() - hv2.getCol();
		}
	    });
	}
	// The hook arguments are the query, the statement, then one variable per parameter; two
	// parameters give four arguments.
	Object[] args = new Object[params2.size() + 2];
	int i = 0;
	args[i++] = query;
	args[i++] = stmt;
	for (Object hv : params2)
	    args[i++] = ((EsqlHostVar) hv).getVar();
	VelteraCall call = this.executeHook;
	try {
	    // A hook marked IsInitial gets a fresh instance on each call.
	    if (call instanceof IsInitial)
		call = (VelteraCall) call.getClass().newInstance();
	    call.call(args);
	} catch (Exception ex) {
	    // A failing hook is only logged and never stops the statement.
	    if (this.log != null)
		this.log.warning("Entering hook failed: " + ex);
	}
    }

    /**
     * Call a stored procedure as a callable statement. The arguments come in
     * groups of four: variable, indicator, unused, parameter mode.
     */
   public synchronized boolean procedure(CobolVar sqlca, String query, Object[] args) {
	EsqlHostVar[] vars = null;
	EsqlCursorHndl[] curs = null;
	clearSqlca(sqlca);
	boolean trunc = false;
	Vector params = null;
	String mode = EsqlRuntime.modeIODef;
	String parMode = EsqlRuntime.modeIODef;
	try {
	    if (getCConn() == null) {
		esqlError(ESQL_INVALID_SEQUENCE, ": Missing connection");
	    }
	    CallableStatement cs = getCConn().prepareCall(query);
	    if (args != null && args.length > 0) {
		params = new Vector();
		// A placeholder at index 0 puts the first parameter at index 1, matching its JDBC
		// position.
		params.addElement(null);
		int i = 0, j = 0;
		while (i < args.length) {
		    // Arguments come in groups of four: variable, indicator, an unused slot and a mode
		    // letter. "I" gives IN, "O" gives OUT, "D" gives the configured
		    // .esql.default_param_type, and anything else gives INOUT. The length must be a
		    // multiple of four.
		    parMode = (String) args[i + 3];
		    if (parMode.equals("I")) {
			mode = "IN";
		    } else if (parMode.equals("O")) {
			mode = "OUT";
		    } else if (parMode.equals("D")) {
			mode = EsqlRuntime.modeIODef;
		    } else {
			mode = "INOUT";
		    }
		    EsqlHostVar hv;
		    params.addElement(hv = new EsqlHostVar(
			    (CobolVar) args[i], 0, j + 1,
			    (NumericVar) args[i + 1], /* len = */null, mode));
		    // Eight arguments give two parameters, at positions 1 and 2.
		    i += 4;
		    j++;
		}
		setParams(cs, params);
	    }
	    if (log != null) {
		String quer = "] using[";
		if (params != null && params.size() > 0) {
		    for (int col = 1; col < params.size(); col++) {
			if (col > 1) {
			    quer = quer + ", ";
			}
			if (params.get(col) != null) {
			    quer = quer + "'"
				    + ((EsqlHostVar) params.get(col))
					    .getVar().toString() + "'";
			} else {
			    quer = quer + "null";
			}
		    }
		}
		log.info(new StringBuilder().append("EsqlRuntime: PROCEDURE before execute connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]").append(" statement [")
		    .append(query).append(quer).append("] SQLCODE [")
		    .append(getSqlca().SQLCODE.toString()).append("]")
		    .toString());
	    }
	    // The hook runs after binding and before execution, so it sees the bound statement.
	    if (hasExecuteHook())
		callExecuteHook(query, cs, params);
	    // Values come back only through the registered parameters read below.
	    cs.executeUpdate(); // Does execute !
	    if (params != null) {
		trunc = fillHostVars(cs, params);
		if (trunc) {
		    // Truncation reports the shared 01004 warning. The null-without-indicator code is
		    // checked only when nothing was truncated.
		    fillSqlca(1, sqlca, null);
		} else if (searchNullWithoutInd(params)) {
		    setCodeNull();
		}
	    }
	    cs.close();
	    if (log != null) {
		String quer = "] result[";
		if (params != null && params.size() > 0) {
		    for (int col = 1; col < params.size(); col++) {
			if (col > 1) {
			    quer = quer + ", ";
			}
			if (params.get(col) != null) {
			    quer = quer + "'"
				    + ((EsqlHostVar) params.get(col))
					    .getVar().toString() + "'";
			} else {
			    quer = quer + "null";
			}
		    }
		}
		log.info(new StringBuilder().append("EsqlRuntime: PROCEDURE connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]").append(" statement [")
		    .append(query).append(quer).append("] SQLCODE [")
		    .append(getSqlca().SQLCODE.toString()).append("]")
		    .toString());
	    }
	    return true;
	} catch (SQLException ex) {
	    fillSqlca(ex, sqlca);
	    if (log != null) {
		String quer = "] using[";
		if (params != null && params.size() > 0) {
		    for (int col = 1; col < params.size(); col++) {
			if (col > 1) {
			    quer = quer + ", ";
			}
			if (params.get(col) != null) {
			    quer = quer + "'"
				    + ((EsqlHostVar) params.get(col))
					    .getVar().toString() + "'";
			} else {
			    quer = quer + "null";
			}
		    }
		}
		log.info(new StringBuilder().append("EsqlRuntime: PROCEDURE connection [")
		    .append(getCName() == null ? "invalid --> NULL" : getCName())
		    .append(getSqlca().strNumTdd).append("]").append(" statement [")
		    .append(query).append(quer).append("]").append(" exception [")
		    .append(ex).append("] SQLCODE [")
		    .append(getSqlca().SQLCODE.toString()).append("]")
		    .toString());
	    }
	    return false;
	}
    }

    /**
     * Creating types is not supported; always succeeds.
     */
    public synchronized boolean createType(CobolVar sqlca, int ord, String name,
	    int type, Object newType) {
	// Ignores all arguments and leaves SQLCA untouched.
	return true;
    }

    public static Connection getCurrConnection() {
	return get().getCConn();
    }

    /**
     * Updates a column of the current row of the cursor.
     * @param cursHndl
     * @param val
     * @param type
     * @param order
     * @param ind
     * @param len
     */
    public boolean rsUpdateCol(CobolVar sqlca, ObjectVar cursHndl, String name,
	    CobolVar val, int type, int order, NumericVar ind, NumericVar len) {
	EsqlCursor ec = null;
	try {
	    // Get from this thread
	    ec = getCursor(cursHndl);
	    ec.updateCol(val, name, type, order, ind, len);
	    return true;
	} catch (SQLException ex) {
	    fillSqlca(ex, sqlca);
	    return false;
	}
    }

    /**
     * Writes the updates of the current row of the cursor.
     * @param sqlca
     * @param cursHndl
     */
    public boolean rsUpdateRow(CobolVar sqlca, ObjectVar cursHndl) {
	try {
	    // Get from this thread
	    EsqlCursor ec = getCursor(cursHndl);
	    ec.updateRow();
	    return true;
	} catch (SQLException ex) {
	    fillSqlca(ex, sqlca);
	    return false;
	}
    }

    public boolean rsUpdateNull(CobolVar sqlca, ObjectVar cursHndl, String name) {
	try {
	    // Get from this thread
	    EsqlCursor ec = getCursor(cursHndl);
	    ec.updateNull(name);
	    return true;
	} catch (SQLException ex) {
	    fillSqlca(ex, sqlca);
	    return false;
	}
    }

    /**
     * Deletes the current row of the cursor.
     */
    public boolean rsDeleteRow(CobolVar sqlca, ObjectVar cursHndl) {
	try {
	    // Get from this thread
	    EsqlCursor ec = getCursor(cursHndl);
	    ec.deleteRow();
	    return true;
	} catch (SQLException ex) {
	    fillSqlca(ex, sqlca);
	    return false;
	}
    }

    /**
     * Sets the SQLCODE configured for null results without indicator.
     */
    public void setCodeNull() {
	// The code is set as configured, without passing through decodeErr; the default is 1405.
	int codeNull = Config.getProperty(".esql.value_sqlcode_on_null", 1405);
	getSqlca().SQLCODE.set(codeNull);
	getSqlca().SQLERRMC.set("velteRa Compatibily Error: column/columns at null value!");
    }

    private EsqlSqlca getSqlca() {
	// Null until clearSqlca has run on the current thread. getObject, setParamQ, free,
	// closePreparedStatement and the rs* methods do not call clearSqlca first, so they depend on
	// an earlier statement on the same thread.
	return (EsqlSqlca) Factory.getCurrent().getTdd().sqlca;
    }

    private String getCName() {
	return getSqlca().currName;
    }

    private Connection getCConn() {
	return getSqlca().currConn;
    }

    /**
     * Maps an SQLCODE through the per-thread table from Config.getSqlDecode, keyed by the decimal
     * text of the code. An entry "100" mapped to "200" turns no data into 200. Codes without an
     * entry pass through unchanged.
     */
    private int decodeErr(int err) {
	if (getSqlca().errDecode.get("" + err) != null) {
	    // A mapped value that is not a decimal integer throws NumberFormatException here.
	    return Integer.parseInt((String) getSqlca().errDecode.get("" + err));
	}
	return err;
    }
}
