/*
 * Runs embedded-SQL statements from generated COBOL programs over JDBC and reports every outcome
 * through a 320-byte SQLCA record that is linked onto the caller's storage. Public operations
 * first call clearSqlca, which creates the per-thread EsqlSqlca on first use, shares the
 * connection pool with the thread data, and resets the SQLCA fields. The operation then resolves a
 * connection, cursor, prepared statement or result-set handle, does its work, and turns any
 * SQLException into SQLCODE, SQLSTATE and message fields through fillSqlca. Connections live in a
 * pool keyed by upper-cased connection id plus an optional per-thread suffix. Cursors, prepares
 * and cached queries are kept in each thread's EsqlSqlca.
 */
package com.veltera.rts_n;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.Memory;
import com.veltera.rts.MyDataSource;
import com.veltera.rts.ThreadDependingData;
import com.veltera.rts.UserHandles;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.PicX;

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

public class EsqlRuntime {

	// Esql SQLCA values
	public static final int SQL_SUCCESS = 0;
	/**
	 * Return codes stored in SQLCODE. SQL_ERROR and SQL_NULL_DATA share the value -1.
	 */
	public static final int SQL_NO_DATA_FOUND = 100;
	public static final int SQL_ERROR = (-1);
	public static final int SQL_INVALID_HANDLE = (-2);
	public static final int SQL_NULL_DATA = (-1);

	// sqlca standard variables
	class EsqlSqlca {
		/**
		 * Per-thread scratch host variable that getObject and setParamQ reuse instead of
		 * allocating one per call.
		 */
		EsqlHostVar hv = null;
		/**
		 * Suffix added to connection ids in the pool, either "" or "_TH" followed by numTdd,
		 * chosen in connect and setConnection.
		 */
		String strNumTdd = "";
		int numTdd = 0;
		/**
		 * Named or handle-keyed EsqlPrepare objects. Handle keys are the ObjectVar passed to
		 * prepare, and free later looks them up by that ObjectVar.
		 */
		Hashtable allPrepares = new Hashtable();
		/**
		 * Maps a prepare handle ObjectVar to the cursor declared on it, so closeCursor and free
		 * can find and drop that cursor.
		 */
		Hashtable allCursHndl = new Hashtable();
		/**
		 * Cached PreparedStatements keyed "<connection name>--<query name>", for example
		 * "MAIN--Q1". They are dropped when their connection is disconnected.
		 */
		Hashtable allSelect = new Hashtable();
		/**
		 * Table from Config.getSqlDecode used by decodeErr to remap SQLCODE values.
		 */
		Hashtable errDecode;
		Connection currConn;
		String currName;
		Vector allCursors = new Vector(); // array of EsqlCursor objects

		/**
		 * Root of the SQLCA layout, 320 bytes long. The child fields below are laid end to end:
		 * 8+4+4+2+254+8+24+8+5+3 = 320. Each field is read or written only after SQLCA has been
		 * linked onto the caller's record.
		 */
		PicX SQLCA = Factory.getVarAlphanum((Memory) null, 0, 320,
				false, null, null, null, "SQLCA", false, false);
		PicX SQLCAID = Factory.getVarAlphanum(SQLCA, 0,
				8, false, null, null, null, "SQLCAID", false, false);
		NumericVar SQLCABC = Factory.getVarNativeBinary(SQLCA, 8,
				4, false, null, null, null, "SQLCABC", false, 9,
				0, true, false, false);
		NumericVar SQLCODE = Factory
				.getVarNativeBinary(SQLCA, 12, 4, false,
						null, null, null, "SQLCODE", false, 9, 0,
						true, false, false);
		NumericVar SQLERRML = Factory
				.getVarNativeBinary(SQLCA, 16, 2, false, null,
						null, null, "SQLERRML", false, 4, 0, true, false,
						false);
		PicX SQLERRMC = Factory.getVarAlphanum(SQLCA, 18,
				254, false, null, null, null, "SQLERRMC", false, false);
		PicX SQLERRP = Factory.getVarAlphanum(SQLCA, 272,
				8, false, null, null, null, "SQLERRP", false, false);
		/**
		 * Six 4-byte occurrences from offset 280 to 303, addressed 1 to 6 through at(new
		 * int[]{i}). Occurrence 3 receives the row count.
		 */
		NumericVar SQLERRD = Factory
				.getVarNativeBinary(SQLCA, 280, 4, false,
						null, new int[] { 4 }, new int[] { 6 },
						"SQLERRD", false, 9, 0, true, false, false);
		PicX SQLWARN = Factory.getVarAlphanum(SQLCA, 304,
				8, false, null, null, null, "SQLWARN", false, false);
		/**
		 * The eight one-byte warning flags overlay SQLWARN at offsets 304 to 311.
		 */
		PicX SQLWARN0 = Factory.getVarAlphanum(SQLWARN,
				304, 1, false, null, null, null, "SQLWARN0", false, false);
		PicX SQLWARN1 = Factory.getVarAlphanum(SQLWARN,
				305, 1, false, null, null, null, "SQLWARN1", false, false);
		PicX SQLWARN2 = Factory.getVarAlphanum(SQLWARN,
				306, 1, false, null, null, null, "SQLWARN2", false, false);
		PicX SQLWARN3 = Factory.getVarAlphanum(SQLWARN,
				307, 1, false, null, null, null, "SQLWARN3", false, false);
		PicX SQLWARN4 = Factory.getVarAlphanum(SQLWARN,
				308, 1, false, null, null, null, "SQLWARN4", false, false);
		PicX SQLWARN5 = Factory.getVarAlphanum(SQLWARN,
				309, 1, false, null, null, null, "SQLWARN5", false, false);
		PicX SQLWARN6 = Factory.getVarAlphanum(SQLWARN,
				310, 1, false, null, null, null, "SQLWARN6", false, false);
		PicX SQLWARN7 = Factory.getVarAlphanum(SQLWARN,
				311, 1, false, null, null, null, "SQLWARN7", false, false);
		PicX SQLSTATE = Factory.getVarAlphanum(SQLCA, 312,
				5, false, null, null, null, "SQLSTATE", false, false);
		/**
		 * Final 3 bytes, offsets 317 to 319, closing the 320-byte record.
		 */
		NumericVar SQLEXT = Factory.getVarPackedAcu(SQLCA, 317,
				3, false, null, null, null, "SQLEXT", false, 5, 0,
				true, false, false);
	}

	/**
	 * Numeric zero compared against SQLCODE to decide whether a successful statement should be
	 * turned into a null-value code.
	 */
	static final NumericLiteralAll ZERO = Factory.getAllNumLiteral(0L, 1,
			0, false);

	// Esql errors and exceptions
	public static final int ESQL_SUCCESS = 0;
	/**
	 * Each ESQL_* value is a row index into allErrors, and esqlError uses it to pick the SQLSTATE
	 * and message.
	 */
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
	public static final int ESQL_DATA_TRUNCATION = 18; // warning
	public static final int ESQL_JDBC = 19;

	/**
	 * Row i gives {SQLSTATE, message prefix} for ESQL_* code i. The final blank row sits at index
	 * ESQL_JDBC (19), and esqlError falls back to it for any code it does not find.
	 */
	public static final String[][] allErrors = {
			{ "00000", "" }, // success
			{ "IN001", "Duplicate PREPARE name " }, //
			{ "IN002", "Already connected " }, //
			{ "IN003", "Invalid sequence " }, //
			{ "IN004", "Invalid paramater " }, //
			{ "IN005", "Cursor not declared " }, //
			{ "IN006", "Invalid handle " }, //
			{ "IN007", "Not supported call " }, //
			{ "IN008", "Invalid JDBC driver " }, //
			{ "IN009", "Invalid data source " }, //
			{ "IN999", "Internal error " }, //
			{ "08000", "Connection exception " }, //
			{ "08001", "Unable to establish connection " }, //
			{ "08002", "Connection name in use " }, //
			{ "08003", "Connection does not exist " }, //
			{ "08004", "Server rejected the connection " }, //
			{ "08006", "Connection failure " }, //
			{ "08007", "Transaction resolution unknown " }, //
			{ "01004", "String data, right truncation " }, // warning
			{ "00000", "" }, // end
	};

	/**
	 * Not referenced anywhere in this class.
	 */
	public static final int CURS_INCR = 10;

	/**
	 * These values match the .jdbc.cursor.type settings that the constructor maps to ResultSet
	 * scroll types.
	 */
	public static final int CURS_FORWARD_ONLY = 1;
	public static final int CURS_SCROLL_INSENSITIVE = 2;
	public static final int CURS_SCROLL_SENSITIVE = 3;
	/**
	 * Holdability value meaning that none was requested. getStatement then uses the prepare
	 * overloads that pass no holdability, so the driver default applies.
	 */
	public static final int DEFAULT_HOLD = 0;

    /**
     * Optional VelteraCall instance, given query, statement and bound values just before procedure
     * executes its call.
     */
    private VelteraCall executeHook;
	/**
	 * Connection and name made current on connect or SET CONNECTION while the pool suffix is
	 * empty. clearSqlca copies them into each new thread's EsqlSqlca as its initial current
	 * connection.
	 */
	private Connection defConn;
	private String defName;
	/**
	 * Open connections keyed by upper-cased id plus strNumTdd, for example "DEFAULT" or
	 * "SALES_TH3". clearSqlca may replace this map with the one stored in the thread data.
	 */
	private Hashtable connectionPool = new Hashtable();
	/**
	 * Counter that numbers threads the first time they get an EsqlSqlca, unless the thread data
	 * already holds an sqlca.
	 */
	private int numTdd = 0;

	/**
	 * ResultSet scroll type picked once in the constructor and given to every cursor and prepare
	 * this instance creates.
	 */
	private final int cursorType;
	private final Logger log;
	private final Logger logDP;

	/**
	 * Process-wide settings, read once when the class loads.
	 */
	private static final int concurrency;
	private static final String modeIODef;
	private static final boolean warnings;
	private static final int errorFact;
    /**
     * Warning reported for truncation: SQLSTATE "01004", vendor code 1004, message taken from the
     * ESQL_DATA_TRUNCATION row.
     */
    private static final SQLWarning dataTruncation = new SQLWarning(allErrors[ESQL_DATA_TRUNCATION][1], allErrors[ESQL_DATA_TRUNCATION][0], 1004);

	static {
		VelteraSystem.setLoaded(EsqlRuntime.class);

		// Concurrency used for every prepared statement unless an updatable cursor forces 1008.
		concurrency = Config.getProperty(".jdbc.cursor.concurrency",
				ResultSet.CONCUR_READ_ONLY);
		// Sign applied to vendor error codes. When .esql.error.negative is set, a driver code of
		// 942 is stored as -942.
		errorFact = Config.getProperty(".esql.error.negative", false) ? -1 : 1;
		warnings = Config.getProperty(".esql.warnings", false);
		// Parameter mode used for procedure arguments flagged "D", and the value of mode before
		// any argument is processed.
		modeIODef = Config.getProperty(".esql.default_param_type", "INOUT");
	}

	/**
	 * .jdbc.cursor.type values 2 and 3 select the scroll-insensitive and scroll-sensitive types.
	 * Any other value, including the default 1, gives forward-only.
	 */
	public EsqlRuntime() {
	    switch(Config.getProperty(".jdbc.cursor.type",1)) {
        case 2:
            this.cursorType = ResultSet.TYPE_SCROLL_INSENSITIVE;
            break;
        case 3:
            this.cursorType = ResultSet.TYPE_SCROLL_SENSITIVE;
            break;
        default:
            this.cursorType = ResultSet.TYPE_FORWARD_ONLY;
            break;
	    }
		this.log = LoggerFactory.get(256);
		this.logDP = LoggerFactory.get(2048);
		final String executeHookName = Config.getProperty(".esql.execute.hook",
				(String) null);
		// The hook class needs a public no-arg constructor and must implement VelteraCall. Any
		// failure leaves the hook off and only logs a warning.
		if (executeHookName != null) {
			try {
				this.executeHook = (VelteraCall) Class.forName(executeHookName)
						.newInstance();
				if (this.log != null) {
					this.log.info("Execute Hook enabled: " + executeHookName);
				}
			} catch (Exception ex) {
				if (this.log != null) {
					this.log.warning("Execute Hook disabled (" + ex + ")");
				}
			}
		}
	}

	/**
	 * Lets procedure skip building hook arguments when no hook loaded.
	 */
	boolean hasExecuteHook() {
		return this.executeHook != null;
	}

	/**
	 * Passes the hook an Object[] laid out as query, statement, then each host variable's value in
	 * column order. Any exception is logged and swallowed, so a failing hook never stops the
	 * statement.
	 */
	protected void callExecuteHook(String query, Statement stmt, Vector<EsqlHostVar> params) {
		final Vector sortedParams = params == null ? new Vector() : new Vector(params); //skip the leading null entry
		if(sortedParams.size()>0 && sortedParams.elementAt(0) == null) {
		    sortedParams.removeElementAt(0);
		}
		// Sorting by getCol puts the values in parameter order. For example, entries for columns 2
		// and 1 become args [query, stmt, var1, var2].
		if (sortedParams.size() > 1) {
			Collections.sort(sortedParams, new Comparator() {

				public int compare(Object o1, Object o2) {
					EsqlHostVar hv1 = (EsqlHostVar) o1;
					EsqlHostVar hv2 = (EsqlHostVar) o2;
					return hv1.getCol() - hv2.getCol();
				}

			});
		}

		Object[] args = new Object[sortedParams.size() + 2];
		int i = 0;
		args[i++] = query;
		args[i++] = stmt;
		for(Object hv : sortedParams) {
			args[i++] = ((EsqlHostVar)hv).getVar();
		}
		VelteraCall call = this.executeHook;
		try {
			// A hook that implements IsInitial gets a fresh instance for each call, so no state
			// carries over between statements. Other hooks reuse the single instance built in the
			// constructor.
			if (call instanceof IsInitial) {
				call = (VelteraCall)call.getClass().newInstance();
			}
			call.call(args);
		} catch (Exception ex) {
			if (this.log != null) {
				this.log.warning("Entering hook failed: " + ex);
			}
		}
	}

	/**
	 * Returns the instance registered with VelteraSystem, creating and registering one on the
	 * first request.
	 */
	public static EsqlRuntime get() {
		EsqlRuntime result = (EsqlRuntime) VelteraSystem
				.get(EsqlRuntime.class);
		if (result == null) {
			VelteraSystem.set(EsqlRuntime.class,
					result = new EsqlRuntime());
		}
		return result;
	}

	/**
	 * Ends the run for thread t. Each pooled connection is optionally committed or rolled back as
	 * .jdbc.on_stop_run says ("commit" or "rollback", any case), then closed. Every SQLException
	 * is swallowed, so one failing connection does not stop the others from being closed.
	 */
	public static void stopRun(Thread t) {
		EsqlRuntime er = (EsqlRuntime) VelteraSystem.getIfExists(
				EsqlRuntime.class, t);
		if (er != null && er.connectionPool != null) {
			Logger log = er.log;
			// When the property is unset or has any other value, the connections are closed
			// without an explicit commit or rollback.
			String ds = Config.getProperty(".jdbc.on_stop_run", null);
			Enumeration en = er.connectionPool.elements();
			while (en.hasMoreElements()) {
				Connection conn = (Connection) en.nextElement();
				if (ds != null) {
					if (ds.equalsIgnoreCase("commit")) {
						try {
							conn.commit();
							if (log != null) {
								log.info("EsqlRuntime_n: STOP RUN commit  connection ["
										+ conn
										+ ((EsqlSqlca)Factory.getCurrent()
												.getTdd().sqlca_n).strNumTdd
										+ "] driver ["
										+ conn.getMetaData()
												.getDriverName()
										+ "] user name ["
										+ conn.getMetaData()
												.getUserName() + "]");
							}
						} catch (SQLException e) {
						}
					} else if (ds.equalsIgnoreCase("rollback")) {
						try {
							conn.rollback();
							if (log != null) {
								log.info("EsqlRuntime_n: STOP RUN rollback  connection ["
										+ conn
										+ ((EsqlSqlca)Factory.getCurrent()
												.getTdd().sqlca_n).strNumTdd
										+ "] driver ["
										+ conn.getMetaData()
												.getDriverName()
										+ "] user name ["
										+ conn.getMetaData()
												.getUserName() + "]");
							}
						} catch (SQLException e) {
						}
					}
				}
				// The log line reads strNumTdd from the calling thread's EsqlSqlca, and it is
				// built only when logging is enabled.
				try {
					if (log != null) {
						log.info("EsqlRuntime_n: STOP RUN close  connection ["
								+ conn
								+ ((EsqlSqlca)Factory.getCurrent()
										.getTdd().sqlca_n).strNumTdd
								+ "] driver ["
								+ conn.getMetaData().getDriverName()
								+ "] user name ["
								+ conn.getMetaData().getUserName() + "]");
					}
					conn.close();
				} catch (SQLException e) {
				}
			}
		}
	}

	/**
	 * Same as the five-argument form with updt false, so the statement gets the configured
	 * concurrency.
	 */
	public static PreparedStatement getStatement(Connection con,
			String query, int type, int holdability) throws SQLException {
		return getStatement(con, query, type, holdability, false);
	}

	/**
	 * A query whose first non-blank character is '{' is treated as a call escape and prepared as a
	 * CallableStatement. Anything else becomes a PreparedStatement. The query must contain a
	 * non-blank character, because charAt(0) on a blank trimmed string throws.
	 */
	public static PreparedStatement getStatement(Connection con,
			String query, int type, int holdability, boolean updt)
			throws SQLException {
		PreparedStatement result = null;
		// Call path: a non-default holdability selects the four-argument prepareCall, a scrollable
		// type selects the three-argument form, and a forward-only type with default holdability
		// uses the plain form. updt has no effect here.
		if (query.trim().charAt(0) == '{') {
			if (holdability != DEFAULT_HOLD) {
				result = con.prepareCall(query, type, concurrency,
						holdability);
			} else if (type != ResultSet.TYPE_FORWARD_ONLY) {
				result = con.prepareCall(query, type, concurrency);
			} else {
				result = con.prepareCall(query);
			}
		} else {
			int intConc = concurrency;
			if (updt) {
				// 1008 is the JDBC value of ResultSet.CONCUR_UPDATABLE. It overrides the
				// configured concurrency only for cursors declared for update.
				intConc = 1008; // ResultSet.CONCUR_UPDATABLE
			}
			if (holdability != DEFAULT_HOLD) {
				result = con.prepareStatement(query, type,
					intConc, holdability);
			} else {
				result = con.prepareStatement(query, type, intConc);
			}
		}
		return result;
	}

	/**
	 * Only looks up the registered instance and returns it, or null. Nothing is unregistered.
	 */
	public static Object remove() {
		return VelteraSystem.get(EsqlRuntime.class);
	}

	/**
	 * Case-insensitive prefix test after trimming, so " update t set ..." matches. A word that
	 * merely starts with these letters, such as "UPDATED", also matches.
	 */
	public static boolean isDeleteUpdate(String query) {
		return query.trim().toUpperCase().startsWith("DELETE")
				|| query.trim().toUpperCase().startsWith("UPDATE");
	}

	/**
	 * True as soon as any '?' appears, including one inside a string literal.
	 */
	public static boolean hasParameters(String query) {
		char[] ca = query.toCharArray();
		for (int i = 0; i < ca.length; i++) {
			if (ca[i] == '?') {
				return true;
			}
		}
		return false;
	}

	/**
	 * Named prepares are shared through the thread's allPrepares, so a second request for "P1"
	 * returns the first object. A null name gives a fresh prepare that is not registered.
	 */
	public EsqlPrepare prepareFactory(String prepName, int type,
			int holdability) {
		EsqlPrepare result;
		if (prepName != null) {
			result = (EsqlPrepare) getSqlca().allPrepares.get(prepName);
			if (result == null) {
				result = new EsqlPrepare(prepName, type, holdability);
				getSqlca().allPrepares.put(prepName, result);
			}
		} else {
			result = new EsqlPrepare(prepName, type, holdability);
		}
		return result;

	}

	/**
	 * Linear search for a cursor whose is(curName, own) matches. On a miss, a new cursor with this
	 * instance's cursorType is appended. A null name gives an unregistered cursor that
	 * cursorFactory and getCursorHandle can never find again.
	 */
	public synchronized EsqlCursor cursorFactory(String curName, Object own) {
		EsqlCursor result = null;
		if (curName != null) {
			int end = getSqlca().allCursors.size();
			for (int i = 0; i < end; i++) {
				if ((result = (EsqlCursor) getSqlca().allCursors.get(i))
						.is(curName, own)) {
					return result;
				}
			}
			getSqlca().allCursors.addElement(result = new EsqlCursor(curName,
					this.cursorType, own));
		} else {
			result = new EsqlCursor(curName, this.cursorType, own);
		}
		return result;
	}

	/**
	 * Always throws. Codes 0 to 18 pick their own allErrors row, and any other value ends the loop
	 * at 19, the blank row. For example, ESQL_CONN_NOT_FOUND (14) with desc "X" throws state
	 * "08003", message "Connection does not exist X", vendor code 32014.
	 */
	static void esqlError(int nativeError, String desc) throws SQLException {
		int i;
		for (i = 0; i < EsqlRuntime.ESQL_JDBC; i++) {
			if (i == nativeError) {
				break;
			}
		}
		throw new SQLException(allErrors[i][1] + desc, allErrors[i][0], 32000
				+ nativeError);
	}

	/**
	 * Must run before getSqlca in each thread, because it creates the thread's EsqlSqlca. It also
	 * links the SQLCA layout onto the caller's record and resets SQLCAID, warnings, SQLCODE,
	 * SQLSTATE, the message and all six SQLERRD entries.
	 */
	private void clearSqlca(CobolVar sqlca) {
		ThreadDependingData tdd = Factory.getCurrent().getTdd();
		// When the thread data already has an sqlca, this instance adopts that thread's pool.
		// Otherwise it publishes its own pool to the thread, so both sides work on one map.
		if (tdd.sqlca != null) {
			this.connectionPool = tdd.connectionPool;
		} else {
			tdd.connectionPool = this.connectionPool;
		}
		if (tdd.sqlca_n == null) {
			tdd.sqlca_n = new EsqlSqlca();
			if (tdd.sqlca == null) {
				// A thread gets a new number only when the thread data has no sqlca. Otherwise it
				// keeps the numEsqlTdd already stored there.
				tdd.numEsqlTdd = numTdd++;
			}
			final int thrNumTdd = tdd.numEsqlTdd;
			((EsqlSqlca)tdd.sqlca_n).errDecode = Config.getSqlDecode();
			((EsqlSqlca)tdd.sqlca_n).numTdd = thrNumTdd;
			((EsqlSqlca)tdd.sqlca_n).currName = this.defName;
			((EsqlSqlca)tdd.sqlca_n).currConn = this.defConn;
			if (this.log != null) {
				this.log.info("EsqlRuntime_n NEW THREAD: [" + tdd
						+ "] strNumTdd [" + thrNumTdd + "]");
			}
		}
		// Link first: every set below writes into the caller's storage through this overlay.
		getSqlca().SQLCA.link(sqlca);
		getSqlca().SQLCAID.set("SQLCA   ");
		getSqlca().SQLWARN.set("        ");
		// Stores the record length, 320.
		getSqlca().SQLCABC.set(getSqlca().SQLCA.getLength());
		getSqlca().SQLCODE.set(decodeErr(SQL_SUCCESS));
		getSqlca().SQLSTATE.set("     ");
		getSqlca().SQLERRML.set(0);
		getSqlca().SQLERRMC.set("");
		// SQLERRD occurrences are numbered from 1, so 1 to 6 covers all six.
		for (int i = 1; i <= 6; i++) {
			getSqlca().SQLERRD.at(new int[] { i }).set(0);
		}
	}

	/**
	 * Copies an exception or warning into the SQLCA. A null argument leaves the SQLCA untouched,
	 * which lets callers pass getWarnings() results directly.
	 */
	void fillSqlca(SQLException sqlex, CobolVar sqlca) {
		if (sqlex == null) {
			return;
		}
		String state = sqlex.getSQLState();
		// Drivers may return no SQLSTATE. A placeholder of five X characters keeps the 5-byte
		// SQLSTATE field filled.
		if (state == null) {
			state = "XXXXX";
		}
		getSqlca().SQLCA.link(sqlca);
		getSqlca().SQLSTATE.set(state);
		getSqlca().SQLERRMC.set(sqlex.getMessage());
		getSqlca().SQLERRML.set(sqlex.getMessage().length());
		// A warning sets SQLWARN0 to "W". SQLCODE gets the warning's own code only when
		// .esql.warnings is on; otherwise it is the decoded success code.
		if (sqlex instanceof SQLWarning) {
			if (warnings) {
				getSqlca().SQLCODE.set(decodeErr(sqlex.getErrorCode()));
			} else {
				getSqlca().SQLCODE.set(decodeErr(SQL_SUCCESS));
			}
			getSqlca().SQLWARN0.set("W");
			// The last SQLSTATE character is checked for '4'. The truncation warning "01004"
			// therefore also sets SQLWARN1.
			if (state.charAt(4) == '4') {
				getSqlca().SQLWARN1.set("W");
			}
		} else {
			int errCode = sqlex.getErrorCode();
			// A driver error code of 0 is replaced by 99999, so an error never reports SQLCODE 0.
			// With errorFact -1 this becomes -99999 before decoding.
			errCode = errorFact * ((errCode == 0) ? 99999 : errCode);
			getSqlca().SQLCODE.set(decodeErr(errCode));
		}
	}

	/**
	 * Maps a fetch result code onto the SQLCA. Warnings from the cursor are reported only when
	 * .esql.warnings is on and a cursor is given.
	 */
	void fillSqlca(int fetchRc, CobolVar sqlca, EsqlCursor ec) {
		final SQLWarning warn = (warnings && ec != null) ? ec.getWarnings()
				: null;
		switch (fetchRc) {
		// -1 means end of data and gives SQLCODE 100, after decoding.
		case -1: // no more rows
			getSqlca().SQLCA.link(sqlca);
			getSqlca().SQLCODE.set(decodeErr(SQL_NO_DATA_FOUND));
			break;
		case 0: // row read
			if(warn != null) {
				fillSqlca(warn, sqlca);
			}
			break;
		// 1 reports a truncation warning: the cursor's own warning if there is one, otherwise the
		// fixed "01004" warning.
		case 1: // data truncated
			getSqlca().SQLCA.link(sqlca);
			if (warn != null) {
				fillSqlca(warn, sqlca);
			} else {
				fillSqlca(dataTruncation, sqlca);
			}
			break;
		default: // VALUE_TOO_MANY_ROWS
			// Any other code is accepted only if it equals .esql.value_too_many_rows, and is then
			// stored as SQLCODE. Otherwise a VelteraRuntimeException is thrown instead of filling
			// the SQLCA.
			if (Config.getProperty(".esql.value_too_many_rows", 0) != fetchRc) {
				throw new VelteraRuntimeException(3,
						"fillSqlca I");
			}
			getSqlca().SQLCA.link(sqlca);
			getSqlca().SQLCODE.set(decodeErr(fetchRc));
		}
	}

	/**
	 * Connects under the id "DEFAULT".
	 */
	public boolean connect(CobolVar sqlca, String dsn, String usr, String pwd) {
		return connect(sqlca, dsn, usr, pwd, "DEFAULT");
	}

	/**
	 * Opens a connection under id, registers it in the pool and makes it current. Failures go to
	 * the SQLCA and return false. A second connect with the same id and thread suffix fails with
	 * "Already connected".
	 */
	public synchronized boolean connect(CobolVar sqlca, String dsn, String usr,
			String pwd, String id) {
		int idx;
		Connection conn;
		clearSqlca(sqlca);
		try {
			// Per-thread pool keys are used only when .jdbc.thread_connection is on and the thread
			// number is above 1. For example, thread 3 connecting as "sales" uses key "SALES_TH3".
			if (getSqlca().numTdd > 1
					&& Config.getProperty(".jdbc.thread_connection", false)) {
				getSqlca().strNumTdd = "_TH" + getSqlca().numTdd;
			} else {
				getSqlca().strNumTdd = ""; // ""
			}
			if (this.connectionPool.get(id.toUpperCase()
					+ getSqlca().strNumTdd) != null) {
				esqlError(ESQL_ALREADY_CONNECTED, "");
			}
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: CONNECT id [" + id
						+ getSqlca().strNumTdd + "]");
			}

			String ds = Config.getProperty(".jdbc.datasource", null);
			boolean ac = Config.getProperty(".jdbc.autocommit", true);

			// With no password given, "usr/pw" is split at the first slash into user "usr" and
			// password "pw". A slash at position 0 is not split.
			if ((pwd == null || pwd.length() == 0) && usr != null
					&& (idx = usr.indexOf('/')) > 0) {
				pwd = usr.substring(idx + 1, usr.length());
				usr = usr.substring(0, idx);
			}
			// When .jdbc.datasource names a class, that MyDataSource implementation opens the
			// connection. Each instantiation or cast failure becomes ESQL_INVALID_DATASOURCE, and
			// esqlError throws out of this path.
			if (ds != null) { // DataSource
				MyDataSource mds;
				try {
					mds = (MyDataSource) Class.forName(ds)
							.newInstance();
				} catch (ClassNotFoundException ex) {
					esqlError(ESQL_INVALID_DATASOURCE, ds);
					mds = null;
				} catch (InstantiationException ex) {
					esqlError(ESQL_INVALID_DATASOURCE, ds);
					mds = null;
				} catch (IllegalAccessException ex) {
					esqlError(ESQL_INVALID_DATASOURCE, ds);
					mds = null;
				} catch (ClassCastException ex) {
					esqlError(ESQL_INVALID_DATASOURCE, ds);
					mds = null;
				}
				conn = mds.connect(dsn, usr, pwd);
			} else {
				String driver = Config.getProperty(".jdbc.driver",
						"jdbc.odbc.JdbcOdbcDriver");
				String url = Config.getProperty(".jdbc.url", "jdbc:odbc:");
				// Ids other than DEFAULT may override the driver and URL with properties suffixed
				// by the lower-cased, trimmed id, for example .jdbc.url.sales.
				if (!id.equalsIgnoreCase("DEFAULT")) {
					driver = Config.getProperty(".jdbc.driver."
							+ id.toLowerCase().trim(), driver);
					url = Config.getProperty(".jdbc.url."
							+ id.toLowerCase().trim(), url);
				}
				try {
					Class.forName(driver);

				} catch (ClassNotFoundException ex) {
					esqlError(ESQL_INVALID_DRIVER, driver);
				}
				final String tim = Config.getProperty(
						".jdbc.connection.login.timeout", null);
				// The timeout goes to DriverManager, so it applies to every later login in the
				// JVM. A non-numeric value throws NumberFormatException.
				if (tim != null) {
					DriverManager.setLoginTimeout(Integer.parseInt(tim));
				}
				if ((usr == null || usr.length() == 0)
						&& (pwd == null || pwd.length() == 0)) {
					// Without credentials, .jdbc.options supplies connection properties as
					// comma-separated key=value pairs, for example "ssl=true,loginTimeout=30".
					// Tokens without '=' or starting with '=' are skipped.
					final String pp = Config.getProperty(".jdbc.options", null);
					if (pp == null) {
						conn = DriverManager.getConnection(url + dsn);
					} else {
						String key, value;
						int offs;
						StringTokenizer st = new StringTokenizer(pp, ",");
						Properties prop = new Properties();
						while (st.hasMoreElements()) {
							key = st.nextToken();
							if ((offs = key.indexOf('=')) > 0) {
								value = key.substring(offs + 1);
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

			// Guards against a data source or driver that returns null instead of throwing.
			if (conn == null) {
				esqlError(ESQL_CONN_UNABLE, dsn);
			}
			// currConn is assigned inside this try. If setAutoCommit throws, the previous current
			// connection is kept while the name and the pool are still updated below.
			try {
				conn.setAutoCommit(ac);
				getSqlca().currConn = conn;
			} catch (SQLException e) {
			}
			getSqlca().currName = id;
			// Only connections opened without a thread suffix become the default that new threads
			// start with.
			if (getSqlca().strNumTdd.equals("")) {
				this.defName = id;
				this.defConn = conn;
			}
			this.connectionPool.put(id.toUpperCase() + getSqlca().strNumTdd,
					conn);
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: CONNECT  connection [" + conn
						+ "] connection ID [" + id + "] strNumTdd ["
						+ getSqlca().strNumTdd + "] driver ["
						+ conn.getMetaData().getDriverName()
						+ "] user name ["
						+ conn.getMetaData().getUserName() + "] SQLCODE ["
						+ getSqlca().SQLCODE.toString() + "]");
			}

		} catch (SQLException ex) {
			fillSqlca(ex, sqlca);
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: CONNECT  exception [" + ex
						+ "] connection ID [" + id + "] SQLCODE ["
						+ getSqlca().SQLCODE.toString() + "]");
			}
			return false;
		}
		return true;
	}

	/**
	 * Closes every pooled connection.
	 */
	public boolean disconnect(CobolVar sqlca) {
		return disconnect(sqlca, true);
	}

	/**
	 * With all=true, closes and forgets every pooled connection and every cached query, and clears
	 * the current connection. Otherwise only the current connection is closed and its cached
	 * queries are dropped. Either way an empty pool, or no current connection, fails with
	 * "Connection does not exist".
	 */
	public synchronized boolean disconnect(CobolVar sqlca, boolean all) {
		boolean result = true;
		clearSqlca(sqlca);
		try {
			if (all) {
				if (this.connectionPool.isEmpty()) {
					esqlError(ESQL_CONN_NOT_FOUND, "");
				}
				Enumeration en = this.connectionPool.elements();
				while (en.hasMoreElements()) {
					((Connection) en.nextElement()).close();
				}
				this.connectionPool.clear();
				getSqlca().allSelect.clear();
				getSqlca().currConn = null;
				getSqlca().currName = null;
			} else {
				if (getCConn() == null) {
					esqlError(ESQL_CONN_NOT_FOUND, "");
				}
				if (this.log != null && getCConn() != null) {
					this.log.info("EsqlRuntime_n: DISCONNECT "
							+ " current "
							+ " connection [" + getCName()
							+ getSqlca().strNumTdd + "] driver ["
							+ getCConn().getMetaData().getDriverName()
							+ "] user name ["
							+ getCConn().getMetaData().getUserName() + "]");
				} else if (this.log != null) {
					this.log.info("EsqlRuntime_n: DISCONNECT "
							+ " current "
							+ " connection null ");
				}
				getCConn().close();
				this.connectionPool.remove(getCName().toUpperCase()
						+ getSqlca().strNumTdd);
				// Cached queries are matched by their "<name>--" key prefix. This match is
				// case-sensitive, unlike the one in disconnect by id.
				Enumeration en = getSqlca().allSelect.keys();
				while (en.hasMoreElements()) {
					String sel = (String) en.nextElement();
					if (sel.startsWith(getCName().trim() + "--")) {
						getSqlca().allSelect.remove(sel);
					}
				}
				getSqlca().currConn = null;
				getSqlca().currName = null;
			}
			if (this.log != null && all) {
				this.log.info("EsqlRuntime_n: DISCONNECT ALL," + " SQLCODE ["
						+ getSqlca().SQLCODE.toString() + "]");
			}

		} catch (SQLException ex) {
			fillSqlca(ex, sqlca);
			if (this.log != null && all) {
				this.log.info("EsqlRuntime_n: DISCONNECT ALL,"
						+ " exception [" + ex + "]");
			} else if (this.log != null && getCConn() != null) {
				this.log.info("EsqlRuntime_n: DISCONNECT "
						+ " current" + ", exception [" + ex + "]");
			}
			return false;
		}
		return result;
	}

	/**
	 * Closes the named connection for this thread's suffix. If it was current, the DEFAULT
	 * connection with the same suffix becomes current, or none when that is absent too.
	 */
	public synchronized boolean disconnect(CobolVar sqlca, String id) {
		clearSqlca(sqlca);
		Connection conn = (Connection) this.connectionPool.get(id
				.toUpperCase()
				+ getSqlca().strNumTdd);
		try {
			if (conn == null) {
				esqlError(ESQL_CONN_NOT_FOUND, id);
			}

			if (this.log != null && conn != null) {
				this.log.info("EsqlRuntime_n: DISCONNECT " + " id ["
						+ id + "]" + " connection [" + conn
						+ "] strNumTdd [" + getSqlca().strNumTdd
						+ "] driver [" + conn.getMetaData().getDriverName()
						+ "] user name [" + conn.getMetaData().getUserName()
						+ "]");
			} else if (this.log != null) {
				this.log.info("EsqlRuntime_n: DISCONNECT " + " id ["
						+ id + "]" + " connection NULL");
			}
			conn.close();
			this.connectionPool.remove(id.toUpperCase() + getSqlca().strNumTdd);
			Enumeration en = getSqlca().allSelect.keys();
			while (en.hasMoreElements()) {
				String sel = (String) en.nextElement();
				// drop the cached statements of the closed connection
				if (sel.toUpperCase().startsWith(id.trim().toUpperCase() + "--")) {
					getSqlca().allSelect.remove(sel);
				}
			}
			// Reference comparison: only the exact Connection object that was current triggers the
			// fallback.
			if (conn == getCConn()) {
				getSqlca().currConn = (Connection) this.connectionPool
						.get("DEFAULT" + getSqlca().strNumTdd);
				if (getSqlca().currConn == null) {
					getSqlca().currName = null;
				} else {
					getSqlca().currName = "DEFAULT";
				}
			}
		} catch (SQLException ex) {
			fillSqlca(ex, sqlca);
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: DISCONNECT " + " id ["
						+ id + "]" + " exception [" + ex + "]");
			}
			return false;
		}
		return true;
	}

	/**
	 * Switches the current connection to a pooled one, recomputing the thread suffix as connect
	 * does. An unknown id fails. Naming the connection that is already current changes nothing.
	 */
	public synchronized boolean setConnection(CobolVar sqlca, String id) {
		clearSqlca(sqlca);
		if (getSqlca().numTdd > 1
				&& Config.getProperty(".jdbc.thread_connection", false)) {
			getSqlca().strNumTdd = "_TH" + getSqlca().numTdd;
		} else {
			getSqlca().strNumTdd = ""; // ""
		}
		final Connection conn = (Connection) this.connectionPool.get(id
				.toUpperCase()
				+ getSqlca().strNumTdd);
		try {
			if (conn == null) {
				esqlError(ESQL_CONN_NOT_FOUND, id);
				if (this.log != null) {
					this.log.info("EsqlRuntime_n: SET CONNECT id [" + id
							+ getSqlca().strNumTdd + "] not found");
				}
			} else if (conn != getCConn()) {
				getSqlca().currConn = conn;
				getSqlca().currName = id;
				if (getSqlca().strNumTdd.equals("")) {
					this.defConn = conn;
					this.defName = id;
				}
				if (this.log != null && conn != null) {
					this.log.info("EsqlRuntime_n: SET CONNECT  id [" + id
							+ getSqlca().strNumTdd + "] connection [" + conn
							+ getSqlca().strNumTdd + "] driver ["
							+ conn.getMetaData().getDriverName()
							+ "] user name ["
							+ conn.getMetaData().getUserName() + "]");
				}
			}
		} catch (SQLException ex) {
			fillSqlca(ex, sqlca);
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: SET CONNECT id ["
						+ id + getSqlca().strNumTdd + "] exception [" + ex
						+ "]");
			}
			return false;
		}
		return true;
	}

	/**
	 * Only the String values "1" (hold over commit) and "2" (close at commit) are recognised.
	 * null, other values and non-String objects give DEFAULT_HOLD.
	 */
	private int getHoldability(Object isHold) {
		int result = DEFAULT_HOLD;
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
	 * Non-updatable form of declareStmt.
	 */
	public int declareStmt(CobolVar sqlca, String curName, String query,
			Object isHold, Object own) {
		return declareStmt(sqlca, curName, query, isHold, own, false);
	}

	/**
	 * Declares, or re-declares, a cursor directly on query text and returns its handle. A cursor
	 * with the same name and owner is reused, so a redeclaration replaces its query and
	 * holdability.
	 */
	public synchronized int declareStmt(CobolVar sqlca, String curName,
			String query, Object isHold, Object own, boolean updt) {
		clearSqlca(sqlca);
		EsqlCursor ec = cursorFactory(curName, own);
		ec.setQuery(query.trim());
		ec.setHoldability(getHoldability(isHold));
		if (updt) {
			ec.setUpdatable();
		}
		if (this.log != null) {
			this.log.info("EsqlRuntime_n: DECLARE STMT connection ["
					+ ((getCName() == null) ? "invalid --> NULL" : getCName())
					+ getSqlca().strNumTdd + "]" + " name ["
					+ curName + "]"
					+ " statement ["
					+ query + "]"
					+ " SQLCODE [" + getSqlca().SQLCODE.toString() + "]");
		}
		return ec.getHandle();
	}

	/**
	 * Builds an EsqlOraPrepStat for the query on the current connection and returns its handle. It
	 * is not added to any cursor list; executeOracle, bindColOra and setParamOra find it through
	 * UserHandles. Returns 0 on failure, with the SQLCA filled.
	 */
	public synchronized int declareStmtOracle(CobolVar sqlca, String curName,
			String query, Object isHold, Object own) {
		clearSqlca(sqlca);
		EsqlOraPrepStat ec = new EsqlOraPrepStat("callable", 0, 0);
		try {
			ec.setQuery(getCConn(), query.trim());
			if (this.log != null) {
				this.log.info("EsqlRuntime: DECLARE STMTC ORACLE connection ["
						+ ((getCName() == null) ? "invalid --> NULL"
								: getCName()) + getSqlca().strNumTdd + "]"
						+ " name ["
						+ curName
						+ "]" + " statement ["
						+ query + "]"
						+ " SQLCODE [" + getSqlca().SQLCODE.toString() + "]");
			}
		} catch (SQLException ex) {
			fillSqlca(ex, sqlca);
			if (this.log != null) {
				this.log.info("EsqlRuntime: DECLARE STMC  ORACLE["
						+ getSqlca().strNumTdd + "] exception [" + ex + "]");
			}
			return 0;
		}
		return ec.getHandle();
	}

	/**
	 * Declares a cursor over a prepared statement. prep is either a handle ObjectVar holding an
	 * EsqlPrepare, or a prepare name resolved through prepareFactory. Returns the cursor handle,
	 * or 0 when the handle holds no EsqlPrepare.
	 */
	public synchronized int declare(CobolVar sqlca, String curName, Object prep,
			Object isHold, Object own) {
		clearSqlca(sqlca);
		EsqlCursor ec = cursorFactory(curName, own);
		ec.setHoldability(getHoldability(isHold));
		if (prep instanceof ObjectVar) {
			Object obj = ((ObjectVar) prep).getId();
			// Any earlier cursor mapped to this handle is forgotten first. Only a named cursor is
			// recorded, because closeCursor and free use the mapping to remove it from allCursors.
			if (getSqlca().allCursHndl.get(prep) != null) {
				getSqlca().allCursHndl.remove(prep);
			}
			if (curName != null) {
				getSqlca().allCursHndl.put(prep, ec);
			}
			if (obj instanceof EsqlPrepare) {
				ec.setPrepare((EsqlPrepare) obj);
			} else {
				// The cursor created above stays registered even though 0 is returned.
				try {
					esqlError(ESQL_INVALID_HANDLE, prep.toString());
				} catch (SQLException ex) {
					fillSqlca(ex, sqlca);
					return 0;
				}
			}
		} else {
			// A named prepare not yet registered is created with the cursor's type and holdability
			// and registered in allPrepares.
			ec.setPrepare(prepareFactory(prep.toString(), ec.getType(), ec
					.getHoldability()));
		}
		if (this.log != null) {
			this.log.info("EsqlRuntime_n: DECLARE connection ["
					+ ((getCName() == null) ? "invalid --> NULL" : getCName())
					+ getSqlca().strNumTdd + "]" + " name ["
					+ curName + "]"
					+ " statement ["
					+ ((ec == null) ? "invalid --> NULL" : ec.getQuery())
					+ "]" + " SQLCODE [" + getSqlca().SQLCODE.toString() + "]");
		}
		return ec.getHandle();
	}

	/**
	 * Returns 0 when no cursor with this name and owner is registered in the current thread.
	 */
	public synchronized int getCursorHandle(String curName, Object own) {
		EsqlCursor ec;
		int end = getSqlca().allCursors.size();
		for (int i = 0; i < end; i++) {
			if ((ec = (EsqlCursor) getSqlca().allCursors.get(i)).is(curName,
					own)) {
				return ec.getHandle();
			}
		}
		return 0;
	}

	/**
	 * The handle's id must be an EsqlCursor. A null id or another type throws ESQL_INVALID_HANDLE,
	 * so callers never get null back.
	 */
	private EsqlCursor getCursor(ObjectVar hndl) throws SQLException {
		EsqlCursor result = null;
		try {
			result = (EsqlCursor) hndl.getId();
			if (result == null) {
				esqlError(ESQL_INVALID_HANDLE, "" + hndl.toString());
			}
		} catch (ClassCastException ex) {
			esqlError(ESQL_INVALID_HANDLE, "" + hndl.getId());
		}
		return result;
	}

	/**
	 * Only validates the handle: true when it holds a cursor, otherwise false with the SQLCA
	 * filled.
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
	 * Closes the cursor behind the handle and frees the handle. A cursor mapped to this handle by
	 * declare is also removed from allCursors, so a later declare under the same name builds a new
	 * one.
	 */
	public synchronized boolean closeCursor(CobolVar sqlca, ObjectVar hndl) {
		EsqlCursor ec = null;
		clearSqlca(sqlca);
		try {
			ec = getCursor(hndl);

			if (this.log != null) {
				this.log.info("EsqlRuntime_n: CLOSE CURSOR connection ["
						+ ((getCName() == null) ? "invalid --> NULL"
								: getCName()) + getSqlca().strNumTdd + "]"
						+ " name [" + ec.name + "]");
			}
			ec.close();
			// ec is reused as the loop variable. The log line above already used the closed
			// cursor's name.
			if (getSqlca().allCursHndl.get(hndl) != null) {
				int end = getSqlca().allCursors.size();
				for (int i = 0; i < end; i++) {
					ec = (EsqlCursor) getSqlca().allCursors.get(i);
					if (ec == (EsqlCursor) getSqlca().allCursHndl.get(hndl)) {
						getSqlca().allCursors.remove(i);
						break;
					}
				}
				getSqlca().allCursHndl.remove(hndl);
			}
			hndl.free();
		} catch (SQLException ex) {
			fillSqlca(ex, sqlca);
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: CLOSE CURSOR connection ["
						+ ((getCName() == null) ? "invalid --> NULL"
								: getCName()) + getSqlca().strNumTdd + "]"
						+ "] exception [" + ex + "]" + " SQLCODE ["
						+ getSqlca().SQLCODE.toString() + "]");
			}
			return false;
		}
		return true;
	}

	/**
	 * Closes and unregisters the first cursor matching name and owner. No match is not an error:
	 * the call still returns true.
	 */
	public synchronized boolean closeCursor(CobolVar sqlca, String curName,
			Object own) {
		EsqlCursor ec = null;
		clearSqlca(sqlca);
		try {
			int end = getSqlca().allCursors.size();
			for (int i = 0; i < end; i++) {
				if ((ec = (EsqlCursor) getSqlca().allCursors.get(i)).is(
						curName, own)) {
					if (this.log != null) {
						this.log.info("EsqlRuntime_n: CLOSE CURSOR connection ["
								+ ((getCName() == null) ? "invalid --> NULL"
										: getCName()) + getSqlca().strNumTdd
								+ "]" + " name [" + ec.name + "]");
					}
					ec.close();
					getSqlca().allCursors.remove(i);
					break;
				}
			}
		} catch (SQLException ex) {
			fillSqlca(ex, sqlca);
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: CLOSE CURSOR connection ["
						+ ((getCName() == null) ? "invalid --> NULL"
								: getCName()) + getSqlca().strNumTdd + "]"
						+ " exception [" + ex + " name ["
						+ ((ec == null) ? "invalid --> NULL" : ec.name) + "]"
						+ " SQLCODE [" + getSqlca().SQLCODE.toString() + "]");
			}
			return false;
		}
		return true;
	}

	/**
	 * Binds an output column to a cursor. The SQLCA is not touched, and failures are reported only
	 * by the false result.
	 */
	public boolean bindCol(ObjectVar cursHndl, CobolVar val, int type,
			int order, NumericVar ind, NumericVar len) {
		try {
			EsqlCursor ec = getCursor(cursHndl);
			ec.bindCol(val, type, order, ind, len);
		} catch (SQLException ex) {
			return false;
		}
		return true;
	}

	/**
	 * Column binding for statements created by declareStmtOracle, resolved through the integer
	 * handle in UserHandles.
	 */
	public boolean bindColOra(ObjectVar cursHndl, CobolVar val, int type,
			int order, NumericVar ind, NumericVar len) {
		try {
			EsqlOraPrepStat ec = (EsqlOraPrepStat) com.veltera.rts.UserHandles
					.getId(cursHndl.toint());
			ec.bindCol(val, type, order, ind, len);
		} catch (SQLException ex) {
			return false;
		}
		return true;
	}

	/**
	 * Reads column order of the row that executeQuery left current, into val through the shared
	 * scratch host variable. The handle must hold a ResultSet. The result is whatever
	 * EsqlHostVar.toVar returns.
	 */
	public boolean getObject(ObjectVar cursHndl, CobolVar val, int type,
			int order, NumericVar ind, NumericVar len) {
		try {
			ResultSet rs = null;
			if (cursHndl.getId() instanceof ResultSet) {
				rs = (ResultSet) cursHndl.getId();
			} else {
				esqlError(ESQL_INVALID_HANDLE, "" + cursHndl.getId());
			}
			// Relies on an earlier clearSqlca in this thread having created the EsqlSqlca.
			if (getSqlca().hv == null) {
				getSqlca().hv = new EsqlHostVar(val, type, order, ind, len);
			} else {
				getSqlca().hv.setHostVar(val, type, order, ind, len, null);
			}
			return getSqlca().hv.toVar(order, rs);
		} catch (SQLException ex) {
			// Any read failure is reported as the decoded no-data code, not through fillSqlca, so
			// the driver's SQLSTATE is not copied.
			getSqlca().SQLCODE.set(decodeErr(SQL_NO_DATA_FOUND));
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: exception in getObject connection ["
						+ ((getCName() == null) ? "invalid --> NULL"
								: getCName()) + getSqlca().strNumTdd + "]"
						+ " Exception [" + ex + "]" + " var [" + val.getName()
						+ "]" + " thread ["
						+ Factory.getCurrent().getTdd().toString() + "]"
						+ " hndl [" + cursHndl.getId() + "]" + " SQLCODE ["
						+ getSqlca().SQLCODE.toString() + "]");
			}
			return false;
		}
	}

	/**
	 * Binds an input or output parameter to a cursor. Failures return false without touching the
	 * SQLCA.
	 */
	public boolean setParam(ObjectVar cursHndl, CobolVar val, int type,
			int order, NumericVar ind, NumericVar len, String mode) {
		try {
			EsqlCursor ec = getCursor(cursHndl);
			ec.setParam(val, type, order, ind, len, mode);
		} catch (SQLException ex) {
			return false;
		}
		return true;
	}

	/**
	 * Parameter binding for EsqlOraPrepStat statements. mode is not passed on.
	 */
	public boolean setParamOra(ObjectVar cursHndl, CobolVar val, int type,
			int order, NumericVar ind, NumericVar len, String mode) {
		try {
			EsqlOraPrepStat ec = (EsqlOraPrepStat) com.veltera.rts.UserHandles
					.getId(cursHndl.toint());
			ec.setParam(val, type, order, ind, len);
		} catch (SQLException ex) {
			return false;
		}
		return true;
	}

	/**
	 * Binds a value into the PreparedStatement held by a prepareQuery handle, at position order.
	 * It catches every Exception, including a ClassCastException when the handle holds a
	 * ResultSet, and returns false.
	 */
	public boolean setParamQ(ObjectVar cursHndl, CobolVar val, int type,
			int order, NumericVar ind, NumericVar len, String mode) {
		final int trimType = Config.getProperty(".jdbc.kept_spaces", 1);
		try {
			PreparedStatement ps = (PreparedStatement) cursHndl.getId();
			if (getSqlca().hv == null) {
				getSqlca().hv = new EsqlHostVar(val, type, order, ind, len);
			} else {
				getSqlca().hv.setHostVar(val, type, order, ind, len, null);
			}
			getSqlca().hv.fromVar(order, ps, trimType);
		} catch (Exception ex) {
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: setParamq connection ["
						+ ((getCName() == null) ? "invalid --> NULL" : getCName()) + getSqlca().strNumTdd + "]"
						+ " exception " +  ex
						+ "] SQLCODE [" + getSqlca().SQLCODE.toString() + "]");
				}
			return false;
		}
		return true;
	}

	/**
	 * Opens a declared cursor on the current connection. A missing connection fails with "Invalid
	 * sequence" before the handle is checked.
	 */
	public synchronized boolean open(CobolVar sqlca, ObjectVar cursHndl) {
		EsqlCursor ec = null;
		clearSqlca(sqlca);
		try {
			if (getCConn() == null) {
				esqlError(ESQL_INVALID_SEQUENCE, ": Missing connection");
			}
			ec = getCursor(cursHndl);
			ec.open(getCConn());
			if (warnings) {
				fillSqlca(ec.getWarnings(), sqlca);
			}
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: OPEN CURSOR connection ["
						+ ((getCName() == null) ? "invalid --> NULL"
								: getCName()) + getSqlca().strNumTdd + "]"
						+ " name [" + ec.name + "]" + " statement ["
						+ ec.getQueryLog() + "]" + " SQLCODE ["
						+ getSqlca().SQLCODE.toString() + "]");
			}
		} catch (SQLException ex) {
			fillSqlca(ex, sqlca);
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: OPEN CURSOR connection ["
						+ ((getCName() == null) ? "invalid --> NULL"
								: getCName()) + getSqlca().strNumTdd + "]"
						+ " name ["
						+ ((ec == null) ? "invalid --> NULL" : ec.name) + "]"
						+ " statement ["
						+ ((ec == null) ? "invalid --> NULL" : ec.getQueryLog())
						+ "]" + " exception [" + ex + "]" + " SQLCODE ["
						+ getSqlca().SQLCODE.toString() + "]");
			}
			return false;
		}
		return true;
	}

	/**
	 * Runs a cursor as a single statement, then closes it. For a query, the first row is fetched
	 * into the host variables. For an update or similar statement, the row count goes into
	 * SQLERRD(3). Configured codes may replace the results for no data, too many rows and null
	 * values.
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
			// open returning true means the statement produced a result set, so the row goes
			// through fetch and fillSqlca.
			if (ec.open(getCConn())) {
				fillSqlca(ec.fetch(1, true, 0), sqlca, ec);
				// A non-zero .esql.value_sqlcode_on_no_data replaces SQLCODE 100. For example,
				// with 1403 configured, an empty select reports 1403.
				final int nD = Config.getProperty(".esql.value_sqlcode_on_no_data",0);
				if(getSqlca().SQLCODE.toint()==decodeErr(SQL_NO_DATA_FOUND) && nD!=0) {
					getSqlca().SQLCODE.set(nD);
				} else {
					int tM = Config.getProperty(".esql.value_too_many_rows", 0);
					// a second row read means the single-row select returned too many rows
					if(tM!=0 && ec.fetch(1, false, 0)==0) {
						getSqlca().SQLCODE.set(tM);
					}
				}
			} else {
				// No result set: only warnings and the update count are reported.
				if (warnings) {
					fillSqlca(ec.getWarnings(), sqlca);
				}
				getSqlca().SQLCA.link(sqlca);
				// Row count goes into SQLERRD(3), the occurrence where the SQLCA reports processed
				// rows.
				getSqlca().SQLERRD.at(new int[] { 3 }).set(ec.getRowCount());
				if (ec.isDeleteUpdate()) {
					if(ec.getRowCount()==0) {
						final int nD = Config.getProperty(".esql.value_sqlcode_on_no_data",0);
						if(nD!=0) {
							getSqlca().SQLCODE.set(nD);
						}
					}
				}
			}
			// Only a fully successful statement with a null column and no indicator becomes the
			// configured null code. Warnings and errors keep their own SQLCODE.
			if(getSqlca().SQLCODE.num().compareTo(ZERO.num())==0) {
				if(ec.hasNullResult()) {
					setCodeNull();
				}
			}
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: EXECUTE "
						+ " connection ["
						+ ((getCName() == null) ? "invalid --> NULL" : getCName()) + getSqlca().
							strNumTdd + "]"
						+ " statement [" + ec.getQueryLog() + "]"
						+ " SQLCODE [" + getSqlca().SQLCODE.toString() + "]");
			}
			// The cursor is closed after every execute, on success here and on failure in the
			// catch below, so it never stays open across calls.
			ec.close();
		} catch (SQLException ex) {
			fillSqlca(ex, sqlca);
			if (this.log != null) {
				if (ec != null) {
					this.log.info("EsqlRuntime_n: EXECUTE "
							+ " connection ["
							+ ((getCName() == null) ? "invalid --> NULL" : getCName()) + getSqlca().
								strNumTdd + "]"
							+ " statement [" + ec.getQueryLog() + "]"
							+ " SQLCODE [" + getSqlca().SQLCODE.toString() + "]"
							+ " exception [" + ex + "]");
				} else {
					this.log.info("EsqlRuntime_n: EXECUTE "
							+ " connection ["
							+ ((getCName() == null) ? "invalid --> NULL" : getCName()) + getSqlca().
								strNumTdd + "]"
							+ "] SQLCODE [" + getSqlca().SQLCODE.toString() + "]"
							+ " exception [" + ex + "]");
				}
			}
			if(ec!=null) {
				try{
					ec.close();
				} catch(SQLException ex1) {}
			}
			return false;
		}
		return true;
	}

	/**
	 * Executes an EsqlOraPrepStat statement once, then frees its UserHandles slot whether it
	 * succeeds or fails after being resolved. The same handle cannot be executed twice.
	 */
	public synchronized boolean executeOracle(CobolVar sqlca, ObjectVar cursHndl) {
		clearSqlca(sqlca);
		EsqlOraPrepStat ec = null;
		try {
			if (getCConn() == null) {
				esqlError(ESQL_INVALID_SEQUENCE, ": Missing connection");
			}
			// The ObjectVar's integer value is the key into UserHandles, unlike cursor handles,
			// which carry the object directly.
			ec = (EsqlOraPrepStat) com.veltera.rts.UserHandles.getId(cursHndl.toint());
			if (ec == null) {
				esqlError(ESQL_INVALID_HANDLE, ": Execute");
			}
			ec.exec();
			if (warnings) {
				fillSqlca(ec.getWarnings(), sqlca);
			}
			getSqlca().SQLCA.link(sqlca);
			getSqlca().SQLERRD.at(new int[] { 3 }).set(ec.getRowCount());
			if(getSqlca().SQLCODE.num().compareTo(ZERO.num())==0) {
				if(ec.hasNullResult()) {
					setCodeNull();
				}
			}
			if (this.log != null) {
				this.log.info("EsqlRuntime: EXECUTEC ORACLE "
						+ " connection ["
						+ ((getCName() == null) ? "invalid --> NULL" : getCName()) + getSqlca().
								strNumTdd + "]"
						+ " statement [" + ec.getQueryLog() + "]" + " SQLCODE ["
						+ getSqlca().SQLCODE.toString() + "]");
			}
			// Freed only after the row count and null checks have read from the statement.
			UserHandles.free(cursHndl.toint());
		} catch (SQLException ex) {
			fillSqlca(ex, sqlca);
			if (this.log != null) {
				if (ec != null) {
					this.log.info("EsqlRuntime: EXECUTE ORACLE "
							+ " connection ["
							+ ((getCName() == null) ? "invalid --> NULL" : getCName()) + getSqlca().
									strNumTdd + "]"
							+ " statement [" + ec.getQueryLog() + "]"
							+ " SQLCODE [" + getSqlca().SQLCODE.toString() + "]"
							+ " exception [" + ex + "]");
				} else {
					this.log.info("EsqlRuntime: EXECUTEC ORACLE "
							+ " connection ["
							+ ((getCName() == null) ? "invalid --> NULL" : getCName()) + getSqlca().
									strNumTdd + "]"
							+ "] SQLCODE [" + getSqlca().SQLCODE.toString() + "]"
							+ " exception [" + ex + "]");
				}
			}
			if(ec!=null) {
				UserHandles.free(cursHndl.toint());
			}
			return false;
		}
		return true;
	}

	/**
	 * Runs the PreparedStatement from prepareQuery, moves to the first row and replaces the
	 * handle's id with the ResultSet. Calls must follow this order: prepareQuery, setParamQ,
	 * executeQuery, getObject, closePreparedStatement.
	 */
	public synchronized boolean executeQuery(CobolVar sqlca, ObjectVar cursHndl) {
		clearSqlca(sqlca);
		try {
			// The handle is cast before the connection check, so a handle already holding a
			// ResultSet throws ClassCastException instead of returning false.
			PreparedStatement stmt = (PreparedStatement)cursHndl.getId();

			if (getCConn() == null) {
				esqlError(ESQL_INVALID_SEQUENCE, ": Missing connection");
			}
			if (stmt == null) {
				esqlError(ESQL_INVALID_HANDLE, ": Execute Query");
			}

			final ResultSet rs = stmt.executeQuery();
			if (warnings) {
				fillSqlca(rs.getWarnings(), sqlca);
			}

			getSqlca().SQLCA.link(sqlca);
			// The result of next is not checked, so an empty result is not reported as SQLCODE 100
			// here.
			rs.next(); 
			// From here on the handle refers to the ResultSet, which getObject and
			// closePreparedStatement require.
			cursHndl.setId(rs);
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: EXECUTE Query "
						+ " connection ["
						+ ((getCName() == null) ? "invalid --> NULL" : getCName()) + getSqlca().
								strNumTdd + "]"
						+ "] stmt [" + rs + "]"
						+ "] resultSet [" + rs + "]"
						+ "] rows [" + rs.getRow() + "]"
						+ "] SQLCODE [" + getSqlca().SQLCODE.toString() + "]");
			}
		} catch (SQLException ex) {
			fillSqlca(ex, sqlca);
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: EXECUTE query "
						+ " connection ["
						+ ((getCName() == null) ? "invalid --> NULL" : getCName()) + getSqlca().
								strNumTdd + "]"
						+ "] SQLCODE [" + getSqlca().SQLCODE.toString() + "]"
						+ " exception [" + ex + "]");
			}
			return false;
		}
		return true;
	}

	/**
	 * Closes the ResultSet left by executeQuery and frees the handle. The PreparedStatement stays
	 * cached in allSelect for reuse. The SQLCA is not reset or filled here, so failures show only
	 * in the false result.
	 */
	public synchronized boolean closePreparedStatement(CobolVar sqlca, ObjectVar cursHndl) {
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
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: CLOSE PREPARED STATEMENT connection ["
						+ ((getCName() == null) ? "invalid --> NULL"
								: getCName()) + getSqlca().strNumTdd + "]"
						+ " res [" + res + "]" + " SQLCODE ["
						+ getSqlca().SQLCODE.toString() + "]");
			}
			if (this.logDP != null) {
				this.logDP.info("Developers log: EsqlRuntime: before close RS "
						+ res);
			}
			// res cannot be null here, because the esqlError calls above throw when the handle
			// holds no ResultSet.
			res.close();
			cursHndl.free();
		} catch (SQLException ex) {
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: PREPARED CLOSE STATEMENT "
						+ " connection ["
						+ ((getCName() == null) ? "invalid --> NULL"
								: getCName()) + getSqlca().strNumTdd + "]"
						+ "] SQLCODE [" + getSqlca().SQLCODE.toString() + "]"
						+ " exception [" + ex + "]");
			}
			return false;
		}
		return true;
	}

	/**
	 * Runs query text once on a new Statement on the current connection. The statement is always
	 * closed in the finally block, whatever the outcome.
	 */
	public synchronized boolean executeImmediate(CobolVar sqlca, String query) {
		clearSqlca(sqlca);
		Statement stmt = null;
		try {
			if (getCConn() == null) {
				esqlError(ESQL_INVALID_SEQUENCE, ": Missing connection");
			}
			// A new Statement is created for each call, so nothing from an earlier immediate
			// statement is reused.
			stmt = getCConn().createStatement();
			if (this.logDP != null) {
				this.logDP.info("Developers log: EsqlRuntime: after open ST "
						+ stmt);
			}
			if (stmt.execute(query)) {
				final ResultSet rs = stmt.getResultSet();
				if (warnings) {
					fillSqlca(stmt.getWarnings(), sqlca);
				}
				// A query that returns no rows reports SQLCODE 100 through the fetch-code path.
				// Any rows it does return are not copied anywhere.
				if (!rs.next()) {
					fillSqlca(-1, sqlca, null);
				}
			} else {
				if (warnings) {
					fillSqlca(stmt.getWarnings(), sqlca);
				}
			}
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: EXECUTE_IMMEDIATE "
						+ " connection ["
						+ ((getCName() == null) ? "invalid --> NULL" : getCName()) + getSqlca().
								strNumTdd + "]" + " statement [" + query + "]"
						+ " SQLCODE [" + getSqlca().SQLCODE.toString() + "]");
			}
		} catch (SQLException ex) {
			fillSqlca(ex, sqlca);
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: EXECUTE_IMMEDIATE  connection ["
						+ ((getCName() == null) ? "invalid --> NULL"
								: getCName()) + getSqlca().strNumTdd + "]"
						+ " statement [" + query + "]" + " exception [" + ex
						+ "]" + " SQLCODE ["
						+ getSqlca().SQLCODE.toString() + "]");
			}
			return false;
		} finally {
			if (stmt != null) {
				try {
					if (this.logDP != null) {
						this.logDP
								.info("Developers log: EsqlRuntime: before close ST "
										+ stmt);
					}
					stmt.close();
				} catch (SQLException e) {
				}

			}
		}
		return true;
	}

	/**
	 * Fetches the next row, or the row that type selects, into the cursor's bound columns, sets
	 * SQLCODE from the fetch result and stores the cursor's row count in SQLERRD(3).
	 */
	public synchronized boolean fetch(CobolVar sqlca, ObjectVar cursHndl,
			int type) {
		clearSqlca(sqlca);
		EsqlCursor ec = null;
		try {
			ec = getCursor(cursHndl);
			fillSqlca(ec.fetch(type, true, 0), sqlca, ec);
			getSqlca().SQLERRD.at(new int[] { 3 }).set(ec.getRowCount());
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: FETCH "
						+ " connection ["
						+ ((getCName() == null) ? "invalid --> NULL"
								: getCName()) + getSqlca().strNumTdd + "]"
						+ " cursor [" + ec.name + "]" + " SQLCODE ["
						+ getSqlca().SQLCODE.toString() + "]");
			}
		} catch (SQLException ex) {
			fillSqlca(ex, sqlca);
			if (this.log != null) {
				if (ec != null) {
					this.log.info("EsqlRuntime_n: FETCH "
							+ " connection ["
							+ ((getCName() == null) ? "invalid --> NULL"
									: getCName()) + getSqlca().strNumTdd + "]"
							+ " cursor [" + ec.name + "]" + " exception ["
							+ ex + "]" + " SQLCODE ["
							+ getSqlca().SQLCODE.toString() + "]");
				} else {
					this.log.info("EsqlRuntime_n: FETCH "
							+ " connection ["
							+ ((getCName() == null) ? "invalid --> NULL"
									: getCName()) + getSqlca().strNumTdd + "]"
							+ " cursor [null]" + " exception [" + ex + "]"
							+ " SQLCODE ["
							+ getSqlca().SQLCODE.toString() + "]");
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Same as fetch, but when .esql.value_sqlcode_on_no_data is non-zero and the cursor reports it
	 * is past the end, that value replaces SQLCODE.
	 */
	public synchronized boolean fetchInto(CobolVar sqlca, ObjectVar cursHndl,
			int type) {
		clearSqlca(sqlca);
		EsqlCursor ec = null;
		try {
			ec = getCursor(cursHndl);
			final int nD = Config.getProperty(".esql.value_sqlcode_on_no_data",0);
			fillSqlca(ec.fetch(type, true, 0), sqlca, ec);
			getSqlca().SQLERRD.at(new int[] { 3 }).set(ec.getRowCount());
			if(nD!=0 && ec.isCursorOutEnd()) {
				getSqlca().SQLCODE.set(nD);
			}
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: FETCH INTO"
						+ " connection ["
						+ ((getCName() == null) ? "invalid --> NULL"
								: getCName()) + getSqlca().strNumTdd + "]"
						+ " cursor [" + ec.name + "]" + " SQLCODE ["
						+ getSqlca().SQLCODE.toString() + "]");
			}
		} catch (SQLException ex) {
			fillSqlca(ex, sqlca);
			if (this.log != null) {
				if (ec != null) {
					this.log.info("EsqlRuntime_n: FETCH INTO"
							+ " connection ["
							+ ((getCName() == null) ? "invalid --> NULL"
									: getCName()) + getSqlca().strNumTdd + "]"
							+ " cursor [" + ec.name + "]" + " exception ["
							+ ex + "]" + " SQLCODE ["
							+ getSqlca().SQLCODE.toString() + "]");
				} else {
					this.log.info("EsqlRuntime_n: FETCH INTO"
							+ " connection ["
							+ ((getCName() == null) ? "invalid --> NULL"
									: getCName()) + getSqlca().strNumTdd + "]"
							+ " cursor [null]" + " exception [" + ex + "]"
							+ " SQLCODE ["
							+ getSqlca().SQLCODE.toString() + "]");
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Prepares statement text under a name or a handle on the current connection. A handle
	 * ObjectVar gets a fresh anonymous EsqlPrepare as its id. A name reuses the registered prepare
	 * of that name, so preparing "P1" again replaces its text.
	 */
	public synchronized boolean prepare(CobolVar sqlca, Object name, String stat) {
		clearSqlca(sqlca);
		EsqlPrepare p;
		try {
			if (getCConn() == null) {
				esqlError(ESQL_INVALID_SEQUENCE, ": Missing connection");
			}
			if (name instanceof ObjectVar) {
				((ObjectVar) name).setId(p = prepareFactory(null, this.cursorType, 0));
			} else {
				p = prepareFactory(name.toString(), this.cursorType, 0);
			}
			p.setQuery(getCConn(), stat);
			// Registration is keyed by name itself. For a handle this is the ObjectVar, which is
			// how free finds and closes the prepare later.
			EsqlPrepare pre = (EsqlPrepare) getSqlca().allPrepares.get(name);
			if (pre == null) {
				getSqlca().allPrepares.put(name, p);
			}
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: PREPARE connection ["
						+ ((getCName() == null) ? "invalid --> NULL"
								: getCName()) + getSqlca().strNumTdd + "]"
						+ " name [" + p.getName() + "]" + " statement ["
						+ stat + "]" + "] SQLCODE ["
						+ getSqlca().SQLCODE.toString() + "]");
			}
		} catch (SQLException ex) {
			fillSqlca(ex, sqlca);
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: PREPARE connection ["
						+ ((getCName() == null) ? "invalid --> NULL"
								: getCName()) + getSqlca().strNumTdd + "]"
						+ " name [" + name + "]" + " statement [" + stat + "]"
						+ " exception [" + ex + "]" + " SQLCODE ["
						+ getSqlca().SQLCODE.toString() + "]");
			}
			return false;
		}
		return true;
	}

	/**
	 * Returns, through hndl, a PreparedStatement cached per current connection name and query
	 * name. Only the first call for a key prepares stat, so later calls reuse the statement even
	 * if the text differs.
	 */
	public synchronized boolean prepareQuery(CobolVar sqlca, ObjectVar hndl,
			CobolVar fromVar, String stat, String name) {
		clearSqlca(sqlca);
		try {
			if (getCConn() == null) {
				esqlError(ESQL_INVALID_SEQUENCE, ": Missing connection");
			}
			// The key uses the trimmed current connection name. With no current connection the
			// check above has already thrown, so getCName is non-null here.
			PreparedStatement stmt = (PreparedStatement) getSqlca().allSelect.get(getCName().trim()
					+ "--" + name);
			if (stmt == null) {
				if (fromVar != null) {
					// The placeholder "--isFromVar--" is replaced by the variable's text before
					// preparing, and only when the statement is not yet cached.
					stat = stat.replace("--isFromVar--", fromVar.toString());
				}
				stmt = getCConn().prepareStatement(stat);
				getSqlca().allSelect.put(getCName().trim() + "--" + name, stmt);
			}
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: PREPARE QUERY connection ["
						+ ((getCName() == null) ? "invalid --> NULL"
								: getCName()) + getSqlca().strNumTdd + "]"
						+ " prep [" + stmt + "]" + " name [" + name + "]"
						+ " statement [" + stat + "]" + "] SQLCODE ["
						+ getSqlca().SQLCODE.toString() + "]");
			}
			hndl.setId(stmt);
		} catch (SQLException ex) {
			fillSqlca(ex, sqlca);
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: PREPARE QUERY connection ["
						+ ((getCName() == null) ? "invalid --> NULL"
								: getCName()) + getSqlca().strNumTdd + "]"
						+ " hndl [" + hndl + "]" + " statement [" + stat + "]"
						+ " exception [" + ex + "]" + " SQLCODE ["
						+ getSqlca().SQLCODE.toString() + "]");
			}
			return false;
		}
		return true;
	}

	/**
	 * Commits the current connection. Without one it fails with "Invalid sequence".
	 */
	public synchronized boolean commit(CobolVar sqlca) {
		clearSqlca(sqlca);
		try {
			if (getCConn() == null) {
				esqlError(ESQL_INVALID_SEQUENCE, ": Missing connection");
			}
			getCConn().commit();
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: COMMIT connection ["
						+ ((getCName() == null) ? "invalid --> NULL"
								: getCName()) + getSqlca().strNumTdd + "]"
						+ "] SQLCODE [" + getSqlca().SQLCODE.toString() + "]");
			}
		} catch (SQLException ex) {
			fillSqlca(ex, sqlca);
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: COMMIT connection ["
						+ ((getCName() == null) ? "invalid --> NULL"
								: getCName()) + getSqlca().strNumTdd + "]"
						+ " exception [" + ex + "]" + " SQLCODE ["
						+ getSqlca().SQLCODE.toString() + "]");
			}
			return false;
		}
		return true;
	}

	/**
	 * Rolls back the current connection. Without one it fails with "Invalid sequence".
	 */
	public synchronized boolean rollback(CobolVar sqlca) {
		clearSqlca(sqlca);
		try {
			if (getCConn() == null) {
				esqlError(ESQL_INVALID_SEQUENCE, ": Missing connection");
			}
			getCConn().rollback();
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: ROLLBACK connection ["
						+ ((getCName() == null) ? "invalid --> NULL"
								: getCName()) + getSqlca().strNumTdd + "]"
						+ "] SQLCODE [" + getSqlca().SQLCODE.toString() + "]");
			}
		} catch (SQLException ex) {
			fillSqlca(ex, sqlca);
			if (this.log != null) {
				this.log.info("EsqlRuntime_n: ROLLBACK connection ["
						+ ((getCName() == null) ? "invalid --> NULL"
								: getCName()) + getSqlca().strNumTdd + "]"
						+ " exception [" + ex + "]" + " SQLCODE ["
						+ getSqlca().SQLCODE.toString() + "]");
			}
			return false;
		}
		return true;
	}

	/**
	 * params is 1-based: entry 0 is a placeholder and is never bound. Entries 1, 2, ... are bound
	 * at matching positions until the first null entry, which ends binding.
	 */
	public static void setParams(PreparedStatement st, Vector params)
			throws SQLException {
		int end = params.size();
		EsqlHostVar hv;
		final int trimType = Config.getProperty(".jdbc.kept_spaces", 1);

		for (int i = 1; i < end; i++) {
			if ((hv = (EsqlHostVar) params.get(i)) != null) {
				hv.fromVar(i, st, trimType);
			} else {
				break;
			}
		}
		// For callable statements a second pass registers the same positions as output parameters.
		// Which ones are actually registered is left to EsqlHostVar.regOutVar.
		if (st instanceof CallableStatement) {
			EsqlHostVar outVar;
			for (int i = 1; i < end; i++) {
				if ((outVar = (EsqlHostVar) params.get(i)) != null) {
					outVar.regOutVar(i, (CallableStatement) st);
				} else {
					break;
				}
			}
		}
	}

	/**
	 * Copies callable output parameters back into host variables, positions 1 up to the first null
	 * entry. Returns true if any toVar call returned true; procedure treats that as truncation.
	 */
	public static boolean fillHostVars(CallableStatement hstmt, Vector params)
			throws SQLException {
		boolean result = false;
		int end = params.size();
		EsqlHostVar hv;
		for (int i = 1; i < end; i++) {
			if ((hv = (EsqlHostVar) params.get(i)) != null) {
				result |= hv.toVar(i, hstmt);
			} else {
				break;
			}
		}
		return result;
	}

	/**
	 * Same copy as above, reading columns from the current row of a ResultSet.
	 */
	public static boolean fillHostVars(ResultSet hstmt, Vector params)
			throws SQLException {
		boolean result = false;
		int end = params.size();
		EsqlHostVar hv;
		for (int i = 1; i < end; i++) {
			if ((hv = (EsqlHostVar) params.get(i)) != null) {
				result |= hv.toVar(i, hstmt);
			} else {
				break;
			}
		}
		return result;
	}

	/**
	 * True as soon as one host variable reports a null result, checking from position 1 up to the
	 * first null entry.
	 */
	static boolean searchNullWithoutInd(Vector params)
	throws SQLException {
	boolean result = false;
	int end = params.size();
	EsqlHostVar hv;
	for (int i = 1; i < end && !result; i++) {
		if ((hv = (EsqlHostVar) params.get(i)) != null) {
			result = hv.isResultNull();
		} else {
			break;
		}
	}
	return result;
	}

	/**
	 * Esegue una procedura SQL personalizzata ...
	 */
	public synchronized boolean procedure(
			CobolVar sqlca, String query, Object[] args) {
		// Runs a stored-procedure call on the current connection, binding args as parameters and
		// copying outputs back. Truncation becomes a warning; a null without indicator becomes the
		// null code. Both the before and after log lines list each bound value.
		EsqlHostVar[] vars = null;
		EsqlCursorHndl[] curs = null;
		clearSqlca(sqlca);
		boolean trunc = false;
		String quer;
		Vector params = null;
		String mode = modeIODef;
		String parMode = modeIODef;
		try {
			if (getCConn() == null) {
				esqlError(ESQL_INVALID_SEQUENCE, ": Missing connection");
			}
			CallableStatement cs = getCConn().prepareCall(query);
			// args must come in groups of four; a length that is not a multiple of four throws
			// ArrayIndexOutOfBoundsException. For example, 8 entries give parameters at positions
			// 1 and 2.
			if (args != null && args.length > 0) {
				params = new Vector();
				params.addElement(null);
				// each parameter takes four entries: variable, indicator, unused, mode
				for (int i = 0, j = 0; i < args.length; j++) {
					// Mode letters: "I" gives IN, "O" gives OUT, "D" gives the configured default,
					// and any other letter gives INOUT. A null slot throws NullPointerException.
					parMode = (String)args[i + 3];
					if (parMode.equals("I")) {
						mode = "IN";
					} else if (parMode.equals("O")) {
						mode = "OUT";
					} else if (parMode.equals("D")) {
						mode = modeIODef;
					} else {
						mode = "INOUT";
					}
					// Position j+1 keeps the parameters 1-based after the null placeholder added
					// above.
					params.addElement(new EsqlHostVar((CobolVar) args[i], 0, j + 1,
							(NumericVar) args[i + 1], null, mode));
					i += 4;
				}
				setParams(cs, params);
			}
			if (this.log != null) {
				quer="] using[";
				if(params!=null && params.size()>0) {
					for(int col=1;col<params.size();col++) {
						if(col>1) {
							quer+=", ";
						}
						if(params.get(col)!=null) {
							quer+="'"+((EsqlHostVar)params.get(col)).getVar().toString()+"'";
						} else {
							quer+="null";
						}
					}
				}
				this.log.info("EsqlRuntime_n: PROCEDURE before execute connection ["
						+ ((getCName() == null) ? "invalid --> NULL"
								: getCName()) + getSqlca().strNumTdd + "]"
						+ " statement [" + query + quer + "]" + " SQLCODE ["
						+ getSqlca().SQLCODE.toString() + "]");
			}
            // The hook sees the statement after binding but before execution.
            if(hasExecuteHook()) {
                callExecuteHook(query, cs, params);
            }
			// executeUpdate is used whatever the call returns. Results come back only through
			// output parameters.
			cs.executeUpdate();
			if (params != null) {
				// Truncation takes priority: when it is reported, the null-without-indicator check
				// is skipped.
				trunc = fillHostVars(cs, params);
				if(trunc) {
					fillSqlca(1, sqlca, null);
				} else if(searchNullWithoutInd(params)){
					setCodeNull();
				}
			}
			cs.close();
			if (this.log != null) {
				quer="] result[";
				if(params!=null && params.size()>0) {
					for(int col=1;col<params.size();col++) {
						if(col>1) {
							quer+=", ";
						}
						if(params.get(col)!=null) {
							quer+="'"+((EsqlHostVar)params.get(col)).getVar().toString()+"'";
						} else {
							quer+="null";
						}
					}
				}
				this.log.info("EsqlRuntime_n: PROCEDURE connection ["
						+ ((getCName() == null) ? "invalid --> NULL"
								: getCName()) + getSqlca().strNumTdd + "]"
						+ " statement [" + query + quer + "]" + " SQLCODE ["
						+ getSqlca().SQLCODE.toString() + "]");
			}
		} catch (SQLException ex) {
			fillSqlca(ex, sqlca);
			if (this.log != null) {
				quer="] using[";
				if(params!=null && params.size()>0) {
					for(int col=1;col<params.size();col++) {
						if(col>1) {
							quer+=", ";
						}
						if(params.get(col)!=null) {
							quer+="'"+((EsqlHostVar)params.get(col)).getVar().toString()+"'";
						} else {
							quer+="null";
						}
					}
				}
				this.log.info("EsqlRuntime_n: PROCEDURE connection ["
						+ ((getCName() == null) ? "invalid --> NULL"
								: getCName()) + getSqlca().strNumTdd + "]"
						+ " statement [" + query + quer + "]"
						+ " exception [" + ex + "]" + " SQLCODE ["
						+ getSqlca().SQLCODE.toString() + "]");
			}
			return false;
		}
		return true;
	}

	public synchronized boolean createType(
			CobolVar sqlca, int ord, String name, int type, Object newType) {
		return true;
	}

	/**
	 * Alloca un EsqlCursorHndl e ne imposta l'handle nella variabile ...
	 */
	public int allocate(ObjectVar hostVar, Object own, int sqlType) {
		// Creates a statement handle with this instance's cursor type and stores its integer
		// handle in hostVar. The same number is returned.
		EsqlCursorHndl ec = new EsqlCursorHndl(this.cursorType, sqlType, own);
		hostVar.set(ec.getHandle());
		return ec.getHandle();
	}

	/**
	 * Libera le risorse allocate ...
	 */
	public int free(ObjectVar hostVar) {
		EsqlCursor ec;
		// When hostVar was registered by prepare, its linked cursor is closed and unregistered and
		// the prepare is closed and forgotten, with SQLExceptions swallowed. hostVar is always
		// freed and 0 returned.
		EsqlPrepare ret = (EsqlPrepare) getSqlca().allPrepares.get(hostVar);
		if (ret != null) {
			try {
				if (getSqlca().allCursHndl.get(hostVar) != null) {
					int end = getSqlca().allCursors.size();
					for (int i = 0; i < end; i++) {
						ec = (EsqlCursor) getSqlca().allCursors.get(i);
						if (ec == (EsqlCursor) getSqlca().allCursHndl.get(hostVar)) {
							ec.close();
							getSqlca().allCursors.remove(i);
							break;
						}
					}
					getSqlca().allCursHndl.remove(hostVar);
				}
				ret.close();
				getSqlca().allPrepares.remove(hostVar);
			} catch (SQLException e) {
			}
		}
		hostVar.free();
		return 0;
	}

	/**
	 * Current connection of the calling thread, through the registered runtime. It needs
	 * clearSqlca to have run in that thread.
	 */
	public static  Connection getCurrConnection() {
		return EsqlRuntime.get().getCConn();
	}
	
	/**
	 * Sets a named column of the cursor's current row. Errors go to the SQLCA, which is not reset
	 * first.
	 */
	public boolean rsUpdateCol(CobolVar sqlca, ObjectVar cursHndl, String name, CobolVar val, int type, int order, NumericVar ind, NumericVar len) {
		EsqlCursor ec = null;
		try {
			ec = getCursor(cursHndl);
			ec.updateCol(val, name, type, order, ind, len);
		} catch (SQLException ex) {
			fillSqlca(ex, sqlca);
			return false;
		}
		return true;
	}

	/**
	 * Writes the pending column changes of the current row back through the cursor.
	 */
	public boolean rsUpdateRow(CobolVar sqlca, ObjectVar cursHndl) {
		try {
			EsqlCursor ec = getCursor(cursHndl);
			ec.updateRow();
		} catch (SQLException ex) {
			fillSqlca(ex, sqlca);
			return false;
		}
		return true;
	}

	public boolean rsUpdateNull(CobolVar sqlca, ObjectVar cursHndl, String name) {
		try {
			EsqlCursor ec = getCursor(cursHndl);
			ec.updateNull(name);
		} catch (SQLException ex) {
			fillSqlca(ex, sqlca);
			return false;
		}
		return true;
	}

	public boolean rsDeleteRow(CobolVar sqlca, ObjectVar cursHndl) {
		try {
			EsqlCursor ec = getCursor(cursHndl);
			ec.deleteRow();
		} catch (SQLException ex) {
			fillSqlca(ex, sqlca);
			return false;
		}
		return true;
	}
	
	/**
	 * Replaces SQLCODE with .esql.value_sqlcode_on_null, default 1405, and stores a fixed
	 * explanatory message in SQLERRMC.
	 */
	public void setCodeNull() {
		int codeNull = Config.getProperty(".esql.value_sqlcode_on_null", 1405);
		getSqlca().SQLCODE.set(codeNull);
		getSqlca().SQLERRMC.set("velteRa Compatibily Error: column/columns at null value!");
		
	}

	/**
	 * Reads the calling thread's EsqlSqlca. It is null until clearSqlca has run in that thread.
	 */
	private EsqlSqlca getSqlca() {
		return (EsqlSqlca)Factory.getCurrent().getTdd().sqlca_n;
	}

	private String getCName() {
		return getSqlca().currName;
	}

	private Connection getCConn() {
		return getSqlca().currConn;
	}

    /**
     * Looks the code up as a decimal string in errDecode and returns the mapped integer. Unmapped
     * codes are returned unchanged. For example, if the table maps "100" to "0", a no-data result
     * reports 0. A non-numeric mapping throws NumberFormatException.
     */
    private int decodeErr(int err) {
		if (getSqlca().errDecode.get("" + err) != null) {
			return Integer.parseInt((String)getSqlca().errDecode.get(
					"" + err));
		}
		return err;
    }
}
