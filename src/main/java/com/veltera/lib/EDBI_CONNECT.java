/*
 * Makes a named database connection current for the caller, opening it when needed, and records
 * its state in environment settings that later calls read back. The caller passes a return-code
 * item and a 255-byte buffer: bytes 0 to 199 carry the connection name in, and the same buffer
 * carries SQL error text and, at bytes 200 to 204, the autocommit setting back out. call links the
 * arguments and runs perform, whose first paragraph MAIN_PROG drives the work and leaves by
 * throwing GobackException. MAIN_PROG calls GET_DATE_ENV to load date limits into named shared
 * storage and SET_CONNECTION_ENV to register the connection. An entry EDBI.CONNECT.<name> holding
 * XXXXX marks a name as registered, and the one-byte NEW-RUNUNIT flag decides whether that
 * registration is redone.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Esql;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class EDBI_CONNECT implements VelteraClass, VelteraCall {

/**
 * BUF_RET is marked as a redefinition and then split: INP-CONAME views its bytes 0 to 199 and
 * AUTOCOMMIT its bytes 200 to 204, so both live in whatever storage is later linked to RET-ERMC.
 * The return code, cursor handle and bind items get their own blocks here, and the numeric ones
 * start from ZERO.
 */
public EDBI_CONNECT() {
	BUF_RET.setAsRedefines();
	INP_CONAME = Factory.getVarAlphanum(BUF_RET, 0, 200, false, null, null, null, "INP-CONAME", false, false);
	AUTOCOMMIT = Factory.getVarAlphanum(BUF_RET, 200, 5, false, null, null, null, "AUTOCOMMIT", false, false);
	ScrFactory.getGUIEnviroment().setProgName("EDBI_CONNECT");
	RETURN_CODE_MEM = Factory.getMem(8);
	RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
	TRANSACTION_STATUS_MEM = Factory.getMem(2);
	TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	ESQL_CURS_HNDL_MEM = Factory.getMem(4);
	ESQL_CURS_HNDL = Factory.getVarObject(ESQL_CURS_HNDL_MEM, 0, 4, false, ZERO, null, null, "ESQL-CURS-HNDL", false, 0, 0, false, false, false);
	ESQL_BIND_IND_MEM = Factory.getMem(8);
	ESQL_BIND_IND = Factory.getVarBinary(ESQL_BIND_IND_MEM, 0, 8, false, ZERO, null, null, "ESQL-BIND-IND", false, 18, 0, true, false, false);
	ESQL_BIND_TYPE_MEM = Factory.getMem(8);
	ESQL_BIND_TYPE = Factory.getVarBinary(ESQL_BIND_TYPE_MEM, 0, 8, false, ZERO, null, null, "ESQL-BIND-TYPE", false, 18, 0, true, false, false);
}

/**
 * Keeps the arguments on this instance and on the Factory singleton; the result is always false.
 */
public boolean _setCommandLineArgs(String[] args) {
	final Factory factory = Factory.get();
	this.gArgs = args;
	factory.gArgs = args;
	return false;
}

String[] gArgs;

public static final String[] $comp_flags$ = {
				"EDBI_CONNECT",
				"-sysc",
				"-jj",
				"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\vendor-easydb/../vendor-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\vendor-easydb/src/cobol/easydb/veltera"
			};

/**
 * Runs the program standalone. The first pass sends callArgs, which is still null, so call links
 * no parameters. A NewRunUnitException pops the active call and loops to run the program and
 * arguments it carries. StopRunException supplies the exit code, any other exception is shown and
 * yields 255, and a normal return uses the integer value of the returned item. The finally block
 * logs EXIT after every attempt.
 */
public static void main(String[] args) {
	Object[] argv = args;
	Object[] callArgs = null;
	int returnCode = 0;
	VelteraCall call = null;
	ScreenUtility.setGuiFactory();
	call = new EDBI_CONNECT();
	((EDBI_CONNECT)call)._setCommandLineArgs(args);
	final Logger pgmLogger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
	while(true) {
	try {
		call = Factory.activeCallsPush(call, argv);
		if(pgmLogger != null) {
			pgmLogger.info("ENTER PROGRAM 'EDBI_CONNECT' {");
		}
		returnCode = ((CobolVar) call.call(callArgs)).toint();
		break;
	} catch(NewRunUnitException newj) {
		Factory.activeCallsPop();
		call = newj.call;
		callArgs = argv = newj.argv;
	} catch(StopRunException stopj) {
		returnCode = stopj.getExitCode();;
		break;
	} catch(Exception exc) {
		ErrorBox.show(exc);
		returnCode = 0xff;
		break;
	} finally {
		if(pgmLogger != null) {
			pgmLogger.info("EXIT PROGRAM 'EDBI_CONNECT' }");
		}
	}
	}
	// Run-unit shutdown happens before the JVM exits with the same code.
	Factory.stopRun(returnCode);
	System.exit(returnCode);
}

@Override
public int velteraVersion(){
	return 950;
}

@Override
public int velteraRequired(){
	return 941;
}

private static byte[] $classUID$ = {
	118,116,115,114,115,114,115,115,
	115,120,118,113,118,114,115,113,
	114,124,115,121,115,121,115,121,
	115,121,115,113,115,114,115,115,
	115,113,114,124,115,121,115,121,
	115,121,115,121,115,113,115,114,
	115,115,115,113};

@Override
public void finalize() {	
}

/**
 * Calls getMemory on the SQLCA, the working-storage groups and the linked parameters, discarding
 * the results, so only the side effects of those calls matter.
 */
public void syncMemory() {
	SQLCA.getMemory();
	CONNECTION.getMemory();
	NEW_RUNUNIT.getMemory();
	STRING_CONUM.getMemory();
	STRING_CONAME.getMemory();
	STRING_ANSIDB.getMemory();
	EDBI_DATABASE_TYPE.getMemory();
	EDBI_DATABASE_ANSI.getMemory();
	EDBI_AUTOCOMMIT.getMemory();
	DATE_ENV.getMemory();
	DATE_JUL_START.getMemory();
	RET_CODE.getMemory();
	RET_ERMC.getMemory();
	BUF_RET.getMemory();
}

/**
 * Three-letter codes such as GEN, ORA and IFX are compared with EDBI-DATABASE-TYPE to choose date
 * defaults. The EDBI.* literals build environment keys, and each date setting is looked up first
 * under its easydb.* name, then under its easydb_* name.
 */
static final PicX DB_GEN = Factory.getStrLiteral("GEN");
static final PicX DB_ORA = Factory.getStrLiteral("ORA");
static final PicX CONN_PREFIX = Factory.getStrLiteral("EDBI.CONN.");
static final PicX DATE_16000101 = Factory.getStrLiteral("16000101");
static final PicX ACTUAL_CONNECTION_ENV = Factory.getStrLiteral("EDBI.ACTUAL.CONNECTION");
static final PicX DATE_CUTOFF_DEFAULT = Factory.getStrLiteral("20");
static final PicX NUM_CONNECTION_ENV = Factory.getStrLiteral("EDBI.NUM.CONNECTION");
static final PicX PROP_MAX_DATE = Factory.getStrLiteral("easydb.max_date");
static final PicX DATE_10010101 = Factory.getStrLiteral("10010101");
static final PicX DATE_99991231 = Factory.getStrLiteral("99991231");
static final PicX FLAG_N = Factory.getStrLiteral("N");
static final PicX CONNECTION_NONE = Factory.getStrLiteral("XXXXX");
static final PicX DB_DB2 = Factory.getStrLiteral("DB2");
static final PicX PROP_AUTOCOMMIT = Factory.getStrLiteral("jdbc.autocommit");
static final NumericLiteralAll ZEROS = Factory.getFigurativeZero(false);
static final PicX ENV_JULIAN_BASE_DATE = Factory.getStrLiteral("easydb_julian_base_date");
static final NumericVar LEN_255 = Factory.getNumLiteral(255L,3,0,false);
static final PicX DATE_19000101 = Factory.getStrLiteral("19000101");
static final PicX ENV_MAX_DATE = Factory.getStrLiteral("easydb_max_date");
static final PicX PROP_INV_DATE = Factory.getStrLiteral("easydb.inv_date");
static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
static final PicX DB_IFX = Factory.getStrLiteral("IFX");
static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
static final PicX CONNECT_PREFIX = Factory.getStrLiteral("EDBI.CONNECT.");
static final PicX EMPTY_STRING = Factory.getStrLiteral("");
static final PicX DATE_99991230 = Factory.getStrLiteral("99991230");
static final PicX DB_MYS = Factory.getStrLiteral("MYS");
static final PicX PROP_DATE_CUTOFF = Factory.getStrLiteral("easydb.date_cutoff");
static final PicX DB_DB4 = Factory.getStrLiteral("DB4");
static final PicX ENV_INV_DATE = Factory.getStrLiteral("easydb_inv_date");
static final PicX DATE_00010101 = Factory.getStrLiteral("00010101");
static final PicX DATE_18991231 = Factory.getStrLiteral("18991231");
static final PicX PROP_MIN_DATE = Factory.getStrLiteral("easydb.min_date");
static final PicX DB_SRV = Factory.getStrLiteral("SRV");
static final PicX DB_PGS = Factory.getStrLiteral("PGS");
static final PicX PROP_JULIAN_BASE_DATE = Factory.getStrLiteral("easydb.julian_base_date");
static final PicX ENV_DATE_CUTOFF = Factory.getStrLiteral("easydb_date_cutoff");
static final PicX ENV_MIN_DATE = Factory.getStrLiteral("easydb_min_date");
static final PicX ANSI_PREFIX = Factory.getStrLiteral("EDBI.ANSI.");

/* Linkage */

@Override
public Object call(Object[] argv) {
	Version.checkVersion(this);
	// Parameters link by fall-through. Two or more arguments link argv[1] to RET-ERMC and argv[0]
	// to RET-CODE, one argument links only RET-CODE, and none or a null array links nothing.
	// BUF-RET, INP-CONAME and AUTOCOMMIT overlay RET-ERMC, so linking argv[1] is what gives them
	// storage.
	switch(argv == null ? 0 : argv.length) {
	default:
	RET_ERMC.link((CobolVar) argv[1]);
	case 1:
	RET_CODE.link((CobolVar) argv[0]);
	case 0:
		break;
	}
	try {
		try {
			// Asks for paragraphs 1 to 3, but MAIN_PROG always throws GobackException, which
			// perform does not catch. Control therefore returns here through the catch, and the
			// later paragraphs run only when MAIN_PROG calls them.
			perform(1, 3);
		} catch(GobackException go) {
			// A goback without a value falls through to return RETURN-CODE, which every MAIN_PROG
			// path sets from SET CONNECTION or CONNECT.
			if(go.getReturnValue() != null) {
				return go.getReturnValue();
			}
		}
	} catch(Throwable throwj) {
		throw throwj;
	}
	return RETURN_CODE;
}

/**
 * Item returned by call; holds the result of the last SET CONNECTION or CONNECT.
 */
private byte[] RETURN_CODE_MEM;
private NumericVar RETURN_CODE;
private byte[] TRANSACTION_STATUS_MEM;
private PicX TRANSACTION_STATUS;
/**
 * Receives each AcceptException caught in GET_DATE_ENV, so it ends up holding the last one.
 */
private Throwable EXCEPTION_OBJECT;
private byte[] ESQL_CURS_HNDL_MEM;
private NumericVar ESQL_CURS_HNDL;
private byte[] ESQL_BIND_IND_MEM;
private NumericVar ESQL_BIND_IND;
private byte[] ESQL_BIND_TYPE_MEM;
private NumericVar ESQL_BIND_TYPE;

/**
 * Runs paragraphs by number from start through end with COBOL fall-through. Each case stores the
 * paragraph's next index and then drops into the following case unless end was just reached. A
 * GotoException restarts the switch at its paragraph number and ExitSectionException stops the
 * loop. Any other exception, GobackException included, leaves perform. Example: perform(2, 2) runs
 * only GET_DATE_ENV.
 */
@Override
public void perform(int start, int end) {
	int i = start;
	for(boolean keepGoing = true; keepGoing; ){
		try {
		// paragraphs run in sequence from start until the end paragraph has run
		switch (i) {
			case 1:
				i = MAIN_PROG();
				if(end == 1) { keepGoing = false; continue; }
			case 2:
				i = GET_DATE_ENV();
				if(end == 2) { keepGoing = false; continue; }
			case 3:
				i = SET_CONNECTION_ENV();
				if(end == 3) { keepGoing = false; continue; }
				break;
			default:
				break;
		}
		keepGoing = false;
		} catch(GotoException jumpException) {
			i = jumpException.parNum;
		} catch(ExitSectionException exitj) {
			keepGoing = false;
		}
	}
}

/**
 * 320-byte SQL communication area filled by the Esql calls. The items below view fixed offsets of
 * it: SQLCODE at 12, error text at 18 for 254 bytes, and SQLWARN2 at 306, which SET_CONNECTION_ENV
 * also reads by raw offset.
 */
private byte[] SQLCA_MEM = Factory.getMem(320);
private PicX SQLCA = Factory.getVarAlphanum(SQLCA_MEM, 0, 320, false, null, null, null, "SQLCA", false, false);
private NumericVar SQLCODE = Factory.getVarNativeBinary(SQLCA, 12, 4, false, null, null, null, "SQLCODE", false, 9,0, true, false, false, false);// PIC S9(9)
private PicX SQLERRMC = Factory.getVarAlphanum(SQLCA, 18, 254, false, null, null, null, "SQLERRMC", false, false);
private NumericVar SQLERRD = Factory.getVarNativeBinary(SQLCA, 280, 4, false, null, new int[]{4}, new int[]{6}, "SQLERRD", false, 9,0, true, false, false, false);// PIC S9(9) OCCURS 6
private PicX SQLWARN2 = Factory.getVarAlphanum(SQLCA, 306, 1, false, null, null, null, "SQLWARN2", false, false);
private NumericVar SQLEXT = Factory.getVarPackedAcu(SQLCA, 317, 3, false, ONE, null, null, "SQLEXT", false, 5,0, true, false, false);// PIC S99999

/**
 * Decides whether the named connection needs registering, tries to make it current, and hands the
 * outcome back to the caller. It never returns normally, because it ends by throwing
 * GobackException.
 */
private final int MAIN_PROG() throws GotoException {
	// Builds the key EDBI.CONNECT.<name> in STRING-CONAME. The 200 input bytes go to offset 13,
	// straight after the 13-byte prefix, and bytes 213 to 267 are blanked so the 255-byte
	// ACT-CONAME keeps nothing from an earlier call.
	System.arraycopy(INP_CONAME.getMemory(), INP_CONAME.getOffset(), ACT_CONAME.getMemory(), 13, 200);
	System.arraycopy(Factory.spaces, 0, ACT_CONAME.getMemory(), 213, 55);
	// CONNECTION takes the value stored under that key, and NUM-CONAME takes the registration
	// count from EDBI.NUM.CONNECTION.
	CONNECTION.set(Factory.acceptFromEnv(STRING_CONAME.toString(), false));
	NUM_CONAME.set(Factory.acceptFromEnv(NUM_CONNECTION_ENV.toString(), false));
	// Any value other than XXXXX, the marker SET_CONNECTION_ENV stores, leads to loading the date
	// limits and then making the connection current or opening it.
	if(Factory.cmp(CONNECTION.getMemory(), 0, 80, CONNECTION_NONE.getMemory(), 0, CONNECTION_NONE.length()) != 0) {
		GET_DATE_ENV();
		// SET CONNECTION is tried first. Any nonzero SQLCODE leads to CONNECT under the same
		// 255-byte name, with three empty strings of length zero.
		RETURN_CODE.set(Esql.SET_CONNECTION(new CobolVar[]{ SQLCA,ACT_CONAME.byVal(),LEN_255.byVal() }));
		if(SQLCODE.tolong() != ZERO.theValue.lnUnscValue) {
			RETURN_CODE.set(Esql.CONNECT(new CobolVar[]{ SQLCA,EMPTY_STRING.byVal(),ZERO.byVal(),EMPTY_STRING.byVal(),ZERO.byVal(),EMPTY_STRING.byVal(),ZERO.byVal(),ACT_CONAME.byVal(),LEN_255.byVal() }));
			// Only a CONNECT outcome reaches the caller: 4 bytes of SQLCODE from SQLCA offset 12
			// go to RET-CODE, and 254 bytes of error text from offset 18 go to RET-ERMC. When SET
			// CONNECTION succeeds alone, both are left as the caller passed them.
			System.arraycopy(SQLCODE.getMemory(), 12, RET_CODE.getMemory(), RET_CODE.getOffset(), 4);
			System.arraycopy(SQLERRMC.getMemory(), 18, RET_ERMC.getMemory(), RET_ERMC.getOffset(), 254);
		}
		// Zero here means SET CONNECTION or CONNECT succeeded, so the name is registered. A failed
		// CONNECT registers nothing, and the next call takes this branch again.
		if(SQLCODE.tolong() == ZERO.theValue.lnUnscValue) {
			SET_CONNECTION_ENV();
		}
	} else {
		// The name is already marked. If NEW-RUNUNIT holds anything but N, which only
		// SET_CONNECTION_ENV writes, the dates are reloaded and the registration redone before the
		// connection is touched; that raises the connection count again.
		if(Factory.cmp(NEW_RUNUNIT.getMemory(), 0, 1, FLAG_N.getMemory(), 0, FLAG_N.length()) != 0) {
			GET_DATE_ENV();
			SET_CONNECTION_ENV();
		}
		// Same SET CONNECTION then CONNECT sequence as above, but here registration follows only a
		// successful CONNECT.
		RETURN_CODE.set(Esql.SET_CONNECTION(new CobolVar[]{ SQLCA,ACT_CONAME.byVal(),LEN_255.byVal() }));
		if(SQLCODE.tolong() != ZERO.theValue.lnUnscValue) {
			RETURN_CODE.set(Esql.CONNECT(new CobolVar[]{ SQLCA,EMPTY_STRING.byVal(),ZERO.byVal(),EMPTY_STRING.byVal(),ZERO.byVal(),EMPTY_STRING.byVal(),ZERO.byVal(),ACT_CONAME.byVal(),LEN_255.byVal() }));
			System.arraycopy(SQLCODE.getMemory(), 12, RET_CODE.getMemory(), RET_CODE.getOffset(), 4);
			System.arraycopy(SQLERRMC.getMemory(), 18, RET_ERMC.getMemory(), RET_ERMC.getOffset(), 254);
			if(SQLCODE.tolong() == ZERO.theValue.lnUnscValue) {
				SET_CONNECTION_ENV();
			}
		} else {
			// When SET CONNECTION succeeds and the type is IFX, the flag saved under
			// EDBI.ANSI.<name> by SET_CONNECTION_ENV is read back into the shared
			// EDBI-DATABASE-ANSI.
			if(Factory.cmp(EDBI_DATABASE_TYPE.getMemory(), 0, 3, DB_IFX.getMemory(), 0, DB_IFX.length()) == 0) {
				System.arraycopy(ACT_CONAME.getMemory(), 13, ANS_CONAME.getMemory(), 10, 255);
				EDBI_DATABASE_ANSI.set(Factory.acceptFromEnv(STRING_ANSIDB.toString(), false));
			}
		}
	}
	// Publishes the current name under EDBI.ACTUAL.CONNECTION on every path. It then copies the
	// 5-byte autocommit value into bytes 200 to 204 of the caller's buffer. That copy comes after
	// any error text is written to RET-ERMC, so those buffer bytes end up holding the autocommit
	// value. EDBI-AUTOCOMMIT is filled only by SET_CONNECTION_ENV, so if that did not run it keeps
	// this instance's last value.
	Factory.setEnv(ACTUAL_CONNECTION_ENV.toString(), ACT_CONAME.toString());
	System.arraycopy(EDBI_AUTOCOMMIT.getMemory(), 0, AUTOCOMMIT.getMemory(), AUTOCOMMIT.getOffset(), 5);
	throw GobackException.go;//EXIT PROGRAM
}

/**
 * Fills the shared 34-byte DATE-ENV and DATE-JUL-START. Each setting is read under
 * easydb.<setting>, then easydb_<setting>, and a default applies only when both reads raise
 * AcceptException. Defaults depend on EDBI-DATABASE-TYPE; an unlisted type keeps the field's old
 * content for every setting except the cutoff.
 */
private final int GET_DATE_ENV() throws GotoException {
	try {
		EDBI_MIN_DATE.set(Factory.acceptFromEnv(PROP_MIN_DATE.toString(), true));
	} catch(AcceptException acceptj) {
		EXCEPTION_OBJECT = acceptj;
		try {
			EDBI_MIN_DATE.set(Factory.acceptFromEnv(ENV_MIN_DATE.toString(), true));
		} catch(AcceptException acceptj2) {
			EXCEPTION_OBJECT = acceptj2;
			// Minimum date defaults are 00010101 for GEN, ORA, DB2, DB4 and PGS, 10010101 for MYS,
			// 19000101 for SRV and 18991231 for IFX, copied to DATE-ENV offset 0.
			if(EDBI_DATABASE_TYPE.compareTo(DB_GEN) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_ORA) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DB2) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DB4) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_PGS) == 0) {
				Factory.cp(DATE_00010101.getMemory(), EDBI_MIN_DATE.getMemory(), 0, 8);
			} else if(EDBI_DATABASE_TYPE.compareTo(DB_MYS) == 0) {
				Factory.cp(DATE_10010101.getMemory(), EDBI_MIN_DATE.getMemory(), 0, 8);
			} else if(EDBI_DATABASE_TYPE.compareTo(DB_SRV) == 0) {
				Factory.cp(DATE_19000101.getMemory(), EDBI_MIN_DATE.getMemory(), 0, 8);
			} else if(EDBI_DATABASE_TYPE.compareTo(DB_IFX) == 0) {
				Factory.cp(DATE_18991231.getMemory(), EDBI_MIN_DATE.getMemory(), 0, 8);
			}
		}
	}
	try {
		EDBI_MAX_DATE.set(Factory.acceptFromEnv(PROP_MAX_DATE.toString(), true));
	} catch(AcceptException acceptj) {
		EXCEPTION_OBJECT = acceptj;
		try {
			EDBI_MAX_DATE.set(Factory.acceptFromEnv(ENV_MAX_DATE.toString(), true));
		} catch(AcceptException acceptj2) {
			EXCEPTION_OBJECT = acceptj2;
			// Maximum date defaults to 99991231 for the eight listed types, written at DATE-ENV
			// offset 8, the EDBI-MAX-DATE slot.
			if(EDBI_DATABASE_TYPE.compareTo(DB_GEN) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_ORA) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_SRV) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_MYS) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DB2) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DB4) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_PGS) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_IFX) == 0) {
				Factory.cp(DATE_99991231.getMemory(), EDBI_MAX_DATE.getMemory(), 8, 8);
			}
		}
	}
	try {
		EDBI_INV_DATE.set(Factory.acceptFromEnv(PROP_INV_DATE.toString(), true));
	} catch(AcceptException acceptj) {
		EXCEPTION_OBJECT = acceptj;
		try {
			EDBI_INV_DATE.set(Factory.acceptFromEnv(ENV_INV_DATE.toString(), true));
		} catch(AcceptException acceptj2) {
			EXCEPTION_OBJECT = acceptj2;
			// Invalid-date value defaults to 99991230 for the same eight types, at offset 16.
			if(EDBI_DATABASE_TYPE.compareTo(DB_GEN) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_ORA) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_SRV) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_MYS) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DB2) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DB4) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_PGS) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_IFX) == 0) {
				Factory.cp(DATE_99991230.getMemory(), EDBI_INV_DATE.getMemory(), 16, 8);
			}
		}
	}
	try {
		EDBI_JUL_DATE.set(Factory.acceptFromEnv(PROP_JULIAN_BASE_DATE.toString(), true));
		// A base date after 16000101 becomes its integer-of-date minus one. For example, base
		// 16010101 has integer-of-date 1 and gives DATE-JUL-START 0, so the base date's own
		// integer minus DATE-JUL-START is 1. A base of 16000101 or earlier leaves DATE-JUL-START
		// unchanged.
		if(EDBI_JUL_DATE.compareTo(DATE_16000101) > 0) {
			Functions.integerOfDate(EDBI_JUL_DATE.num(), false).moveTo(DATE_JUL_START);
			DATE_JUL_START.subFromMe(ONE.theValue.lnUnscValue);
		}
	} catch(AcceptException acceptj) {
		EXCEPTION_OBJECT = acceptj;
		try {
			EDBI_JUL_DATE.set(Factory.acceptFromEnv(ENV_JULIAN_BASE_DATE.toString(), true));
			if(EDBI_JUL_DATE.compareTo(DATE_16000101) > 0) {
				Functions.integerOfDate(EDBI_JUL_DATE.num(), false).moveTo(DATE_JUL_START);
				DATE_JUL_START.subFromMe(ONE.theValue.lnUnscValue);
			}
		} catch(AcceptException acceptj2) {
			EXCEPTION_OBJECT = acceptj2;
			// With no base date under either name, the listed types use 0.
			if(EDBI_DATABASE_TYPE.compareTo(DB_GEN) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_ORA) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_SRV) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_MYS) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DB2) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_DB4) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_PGS) == 0 || EDBI_DATABASE_TYPE.compareTo(DB_IFX) == 0) {
				DATE_JUL_START.setZero();
			}
		}
	}
	try {
		EDBI_DATE_CUT.set(Factory.acceptFromEnv(PROP_DATE_CUTOFF.toString(), true));
	} catch(AcceptException acceptj) {
		EXCEPTION_OBJECT = acceptj;
		try {
			EDBI_DATE_CUT.set(Factory.acceptFromEnv(ENV_DATE_CUTOFF.toString(), true));
		} catch(AcceptException acceptj2) {
			EXCEPTION_OBJECT = acceptj2;
			// The two-character cutoff defaults to 20 for every database type, written at offset
			// 32.
			Factory.cp(DATE_CUTOFF_DEFAULT.getMemory(), EDBI_DATE_CUT.getMemory(), 32, 2);
		}
	}
	return 0;
}

/**
 * Registers the name in ACT-CONAME in the environment and reloads the autocommit setting. After
 * this, MAIN_PROG finds the XXXXX marker under the name and NEW-RUNUNIT set to N.
 */
private final int SET_CONNECTION_ENV() throws GotoException {
	// The count builds the key EDBI.CONN.<nnn>. For example, 2 read from EDBI.NUM.CONNECTION
	// becomes 3, the name is stored under EDBI.CONN.003, and 003 is written back as the new count.
	NUM_CONAME.addToMe(ONE.theValue.lnUnscValue);
	Factory.cp(FLAG_N.getMemory(), NEW_RUNUNIT.getMemory(), 0);
	// XXXXX replaces the name's EDBI.CONNECT entry; this is the value MAIN_PROG tests on later
	// calls.
	Factory.setEnv(STRING_CONAME.toString(), CONNECTION_NONE.toString());
	Factory.setEnv(STRING_CONUM.toString(), ACT_CONAME.toString());
	Factory.setEnv(NUM_CONNECTION_ENV.toString(), NUM_CONAME.toString());
	// The jdbc.autocommit value is read on each registration, and MAIN_PROG later copies it to the
	// caller.
	EDBI_AUTOCOMMIT.set(Factory.acceptFromEnv(PROP_AUTOCOMMIT.toString(), false));
	if(Factory.cmp(EDBI_DATABASE_TYPE.getMemory(), 0, 3, DB_IFX.getMemory(), 0, DB_IFX.length()) == 0) {
		System.arraycopy(ACT_CONAME.getMemory(), 13, ANS_CONAME.getMemory(), 10, 255);
		// For type IFX, the SQLWARN2 byte at SQLCA offset 306 from the last Esql call is stored in
		// the shared EDBI-DATABASE-ANSI and under EDBI.ANSI.<name>. MAIN_PROG restores it from
		// there when the connection is reused.
		EDBI_DATABASE_ANSI.getMemory()[0] = SQLWARN2.getMemory()[306];
		Factory.setEnv(STRING_ANSIDB.toString(), SQLWARN2.toString());
	}
	return 0;
}

/**
 * Holds the value of EDBI.CONNECT.<name>; only its first 80 bytes are compared.
 */
private byte[] CONNECTION_MEM = Factory.getMem(80);
private PicX CONNECTION = Factory.getVarAlphanumPrv(CONNECTION_MEM, 0, 80, false, null, null, null, "CONNECTION", false, false);
/**
 * One-byte flag obtained by name through getSharedMem rather than getMem. SET_CONNECTION_ENV
 * writes N, and MAIN_PROG redoes the registration when it holds anything else.
 */
private byte[] NEW_RUNUNIT_MEM = Factory.getSharedMem("NEW_RUNUNIT",1);
private PicX NEW_RUNUNIT = Factory.getVarAlphanumPrv(NEW_RUNUNIT_MEM, 0, 1, true, null, null, null, "NEW-RUNUNIT", false, false);
/**
 * Key EDBI.CONN.<nnn>: a 10-byte prefix followed by the three-digit count NUM-CONAME.
 */
private byte[] STRING_CONUM_MEM = Factory.getMem(13);
private PicX STRING_CONUM = Factory.getVarAlphanum(STRING_CONUM_MEM, 0, 13, false, null, null, null, "STRING-CONUM", false, false);
private PicX FILLER_1 = Factory.getVarAlphanum(STRING_CONUM, 0, 10, false, CONN_PREFIX, null, null, null, false, false);// PIC X(10)
private NumericVar NUM_CONAME = Factory.getVarDisplayAcu(STRING_CONUM, 10, 3, false, ZERO, null, null, "NUM-CONAME", false, 3,0, false, false, false);// PIC 999
/**
 * Key EDBI.CONNECT.<name>: a 13-byte prefix plus the 255-byte ACT-CONAME, which is also the name
 * passed to SET CONNECTION and CONNECT.
 */
private byte[] STRING_CONAME_MEM = Factory.getMem(268);
private PicX STRING_CONAME = Factory.getVarAlphanum(STRING_CONAME_MEM, 0, 268, false, null, null, null, "STRING-CONAME", false, false);
private PicX FILLER_2 = Factory.getVarAlphanum(STRING_CONAME, 0, 13, false, CONNECT_PREFIX, null, null, null, false, false);// PIC X(13)
private PicX ACT_CONAME = Factory.getVarAlphanum(STRING_CONAME, 13, 255, false, null, null, null, "ACT-CONAME", false, false);
/**
 * Key EDBI.ANSI.<name>: a 10-byte prefix plus a 255-byte copy of ACT-CONAME.
 */
private byte[] STRING_ANSIDB_MEM = Factory.getMem(265);
private PicX STRING_ANSIDB = Factory.getVarAlphanum(STRING_ANSIDB_MEM, 0, 265, false, null, null, null, "STRING-ANSIDB", false, false);
private PicX FILLER_3 = Factory.getVarAlphanum(STRING_ANSIDB, 0, 10, false, ANSI_PREFIX, null, null, null, false, false);// PIC X(10)
private PicX ANS_CONAME = Factory.getVarAlphanum(STRING_ANSIDB, 10, 255, false, null, null, null, "ANS-CONAME", false, false);
/**
 * Named shared database type code; this program only reads it, in GET_DATE_ENV and the IFX checks.
 */
private byte[] EDBI_DATABASE_TYPE_MEM = Factory.getSharedMem("EDBI_DATABASE_TYPE",3);
private PicX EDBI_DATABASE_TYPE = Factory.getVarAlphanumPrv(EDBI_DATABASE_TYPE_MEM, 0, 3, true, null, null, null, "EDBI-DATABASE-TYPE", false, false);
private byte[] EDBI_DATABASE_ANSI_MEM = Factory.getSharedMem("EDBI_DATABASE_ANSI",1);
private PicX EDBI_DATABASE_ANSI = Factory.getVarAlphanumPrv(EDBI_DATABASE_ANSI_MEM, 0, 1, true, null, null, null, "EDBI-DATABASE-ANSI", false, false);
private byte[] EDBI_AUTOCOMMIT_MEM = Factory.getMem(5);
private PicX EDBI_AUTOCOMMIT = Factory.getVarAlphanumPrv(EDBI_AUTOCOMMIT_MEM, 0, 5, false, null, null, null, "EDBI-AUTOCOMMIT", false, false);
/**
 * Named shared date block: minimum date at bytes 0-7, maximum 8-15, invalid date 16-23, julian
 * base date 24-31 as an eight-digit number, and cutoff 32-33.
 */
private byte[] DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV",34);
private PicX DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM, 0, 34, true, null, null, null, "DATE-ENV", false, false);
private PicX EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false);
private PicX EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false);
private PicX EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV, 16, 8, false, null, null, null, "EDBI-INV-DATE", false, false);
private NumericVar EDBI_JUL_DATE = Factory.getVarDisplayAcu(DATE_ENV, 24, 8, false, null, null, null, "EDBI-JUL-DATE", false, 8,0, false, false, false);// PIC 9(8)
private PicX EDBI_DATE_CUT = Factory.getVarAlphanum(DATE_ENV, 32, 2, false, null, null, null, "EDBI-DATE-CUT", false, false);
/**
 * Eight-digit day offset derived from the julian base date; it starts as zeros.
 */
private byte[] DATE_JUL_START_MEM = Factory.getSharedMem("DATE_JUL_START",8);
private NumericVar DATE_JUL_START = Factory.getVarDisplayAcu(DATE_JUL_START_MEM, 0, 8, true, ZEROS, null, null, "DATE-JUL-START", false, 8,0, false, false, false);// PIC 9(8)
/**
 * RET-CODE and RET-ERMC start without storage and take the caller's arguments in call. BUF-RET
 * views 255 bytes from the start of RET-ERMC, and the constructor carves INP-CONAME and AUTOCOMMIT
 * out of it.
 */
public byte[] RET_CODE$0 = null;
public NumericVar RET_CODE = Factory.getVarNativeBinary(RET_CODE$0, 0, 4, false, null, null, null, "RET-CODE", false, 9,0, true, false, false, false);// PIC S9(9)
public byte[] RET_ERMC$0 = null;
public PicX RET_ERMC = Factory.getVarAlphanum(RET_ERMC$0, 0, 254, false, null, null, null, "RET-ERMC", false, false);
public PicX BUF_RET = Factory.getVarAlphanum(RET_ERMC, 0, 255, false, null, null, null, "BUF-RET", false, false);
public PicX INP_CONAME;
public PicX AUTOCOMMIT;

}
