/*
 * Converts a date passed as eight characters in DDMMYYYY form into YYYYMMDD, writing the result
 * into the caller's second argument. call binds the linkage items, and perform runs
 * START_SUBROUTINE and then INIT_SUB, which reorders the digits, calls CHECK_DATE to validate them
 * and stores either the date or a marker. The minimum, maximum and invalid-date markers are read
 * from the DATE_ENV shared block at byte offsets 0, 8 and 16. CHECK_DATE reports its result only
 * through the DATE_OK field. main lets the class also run as a standalone program.
 */
package com.veltera.lib_n;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class EDBI_DT8DCBDB implements com.veltera.rts.VelteraClass, com.veltera.rts.VelteraCall {
public void finalize() {
}
/**
 * Stores the arguments both on this instance and in the runtime's FactoryData, and always returns
 * false.
 */
public boolean _setCommandLineArgs(String[] passedArgs) {
	FactoryData data = Factory.get();
	gArgs = passedArgs;
	data.gArgs = passedArgs;
	return false;
}
String[] gArgs;
public static void main(String[] passedArgs) {
	Object[] mainArgs = passedArgs;
	int mainEndRet  = 0;
	Object[] args = null;
	String mainClassName = "EDBI_DT8DCBDB".intern();
	com.veltera.gui.ScreenUtility.setGuiFactory();
	com.veltera.rts.VelteraCall cls = new com.veltera.lib_n.EDBI_DT8DCBDB();
	((EDBI_DT8DCBDB) cls)._setCommandLineArgs(passedArgs);
	Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
	// Loops only when a NewRunUnitException replaces the program. A normal return,
	// StopRunException or any other exception leaves with an exit code, and any other exception
	// gives 255.
	do {
		try {
			cls = Factory.activeCallsPush(cls, mainArgs);
			if (logger != null)
				logger.info("ENTER PROGRAM '" + mainClassName + "' {".intern());
			// On the first pass args is null, so both linkage items are bound to NULL_LINK.
			CobolVar ret = (CobolVar)cls.call(args);
			mainEndRet = ret.toint();
			break;
		}
		catch (NewRunUnitException exc) {
			// The current entry is popped because the next pass pushes the replacement program.
			Factory.activeCallsPop();
			cls = exc.call;
			mainArgs = exc.argv;
			args = mainArgs;
		}
		catch(StopRunException exc) {
			mainEndRet = exc.getExitCode();
			break;
		}
		catch(Exception exc) {
			ErrorBox.show(exc);
			mainEndRet = 255;
			break;
		}
		finally {
			if (logger != null)
				logger.info("EXIT PROGRAM '" + mainClassName + "' }".intern());
		}
	}
	while (true);
	Factory.stopRun(mainEndRet);
	System.exit(mainEndRet);
}
public int velteraVersion() { return 950; }
public int velteraRequired() { return 941; }
public final static String[] $comp_flags$ = {"EDBI_DT8DCBDB", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera"};
private static byte[] $classUID$ = {118, 114, 118, 115, 115, 121, 115, 117, 118, 113, 115, 121, 118, 114, 115, 114, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113};
private Memory RETURN_CODE_MEM;
private NumericVar RETURN_CODE;
private Memory TRANSACTION_STATUS_MEM;
private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;
private Memory NULL_LINK_MEM;
private PicX NULL_LINK;

private Memory DATE_ENV_MEM;
private PicX DATE_ENV;
private PicX EDBI_MIN_DATE;
private PicX EDBI_MAX_DATE;
private PicX EDBI_INV_DATE;

private Memory DATE_CHECK_MEM;
private NumericVar DATE_CHECK;
private Memory GREGORIAN_MEM;
private NumericVar GREGORIAN;
private Memory DATE_OK_MEM;
private NumericVar DATE_OK;
public Memory DATE_COBOL_8D$0;
public PicX DATE_COBOL_8D;
public Memory DATE_DB_YYYYMMDD$0;
public PicX DATE_DB_YYYYMMDD;

public EDBI_DT8DCBDB() {
	RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
	// RETURN-CODE
	RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO_NUM,null,null,"RETURN-CODE",false,18,0,true,false,false);
	TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
	// TRANSACTION-STATUS
	TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	NULL_LINK_MEM = null;
	NULL_LINK = Factory.getVarAlphanumPrv(NULL_LINK_MEM,0,1,false,null,null,null,"$lnkNull$",false,false);
	// DATE_ENV is requested by name as a 34-byte shared block. The minimum date is at offset 0,
	// the maximum at 8 and the invalid-date marker at 16; this code never writes them.
	DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV".intern(),34);
	// DATE-ENV
	DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,null,null,null,"DATE-ENV",false,false);
	// EDBI-MIN-DATE
	EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
	// EDBI-MAX-DATE
	EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
	// EDBI-INV-DATE
	EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV,16,8,false,null,null,null,"EDBI-INV-DATE",false,false);
	// DATE_CHECK holds the reordered date as 8 numeric digits in YYYYMMDD order, and is the value
	// CHECK_DATE tests.
	DATE_CHECK_MEM = Factory.getNotOptmzdMem(8);
	// DATE-CHECK
	DATE_CHECK = Factory.getVarDisplayAcu(DATE_CHECK_MEM,0,8,false,null,null,null,"DATE-CHECK",false,8,0,false,false,false);
	// GREGORIAN holds the 9-digit integer date produced from DATE_CHECK during validation.
	GREGORIAN_MEM = Factory.getNotOptmzdMem(9);
	// GREGORIAN
	GREGORIAN = Factory.getVarDisplayAcu(GREGORIAN_MEM,0,9,false,null,null,null,"GREGORIAN",false,9,0,false,false,false);
	// DATE_OK is 1 after CHECK_DATE accepts DATE_CHECK and 0 otherwise.
	DATE_OK_MEM = Factory.getNotOptmzdMem(1);
	// DATE-OK
	DATE_OK = Factory.getVarDisplayAcu(DATE_OK_MEM,0,1,false,null,null,null,"DATE-OK",false,1,0,false,false,false);
	// Both linkage fields have null memory until call links them to the caller's variables.
	DATE_COBOL_8D$0 = null;
	// DATE-COBOL-8D
	DATE_COBOL_8D = Factory.getVarAlphanum(DATE_COBOL_8D$0,0,8,false,null,null,null,"DATE-COBOL-8D",false,false);
	DATE_DB_YYYYMMDD$0 = null;
	// DATE-DB-YYYYMMDD
	DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
}
public void syncMemory() {
	DATE_ENV.getMemory();
	DATE_CHECK.getMemory();
	GREGORIAN.getMemory();
	DATE_OK.getMemory();
	DATE_COBOL_8D.getMemory();
	DATE_DB_YYYYMMDD.getMemory();
}
public Object call(Object[] args) {
	com.veltera.rts.Version.checkVersion(this);
	int paramCount = (args == null ? 0 : args.length);
	// Falls through: with two or more arguments, args[1] binds to DATE_DB_YYYYMMDD and args[0] to
	// DATE_COBOL_8D; extra arguments are ignored.
	switch (paramCount) {
	default:
		DATE_DB_YYYYMMDD.link((CobolVar)args[1]);
	case 1:
		DATE_COBOL_8D.link((CobolVar)args[0]);
	case 0:;
	}
	// Binds each item that got no argument to NULL_LINK, starting at the first missing position.
	switch (paramCount) {
	case 0:
		DATE_COBOL_8D.link(NULL_LINK);
	case 1:
		DATE_DB_YYYYMMDD.link(NULL_LINK);
	default:;
	}
	try {
		try {
			// Paragraphs 1 to 3 are requested, but INIT_SUB always throws GobackException, so
			// CHECK_DATE runs only through its direct call inside INIT_SUB.
			perform(1,3);
		}
		catch (GobackException goExc) {
			CobolVar retVal;
			// If the GobackException carries a value it is returned; otherwise RETURN_CODE is.
			if ((retVal = goExc.getReturnValue()) != null) {
				return retVal;
			}
		}
	}
	finally {
	}
	return RETURN_CODE;
}
/**
 * HIGH_ALL and ZERO_ALL repeat the bytes 255 and 0 to any length. ZERO_FIG and SPACE_FIG are the
 * figurative zero and space.
 */
static final com.veltera.types_n.LiteralAll HIGH_ALL = Factory.getAllLiteral(new byte[] {(byte)255});
static final com.veltera.types_n.PicX SPACE_FIG = Factory.getFigurativeSpace();
static final NumericVar ONE_NUM = Factory.getNumLiteral(1L,1,0,false);
static final com.veltera.types_n.NumericLiteralAll ZERO_FIG = Factory.getFigurativeZero(false);
static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L,1,0,false);
static final com.veltera.types_n.LiteralAll ZERO_ALL = Factory.getAllLiteral(new byte[] {(byte)0});
/**
 * The switch starts at startPar and falls through the paragraphs up to endPar. A GotoException
 * restarts the loop at its parNum, and an ExitSectionException stops it.
 */
public void perform(int startPar, int endPar) {
	int nextPar;
	boolean decl = true;
	do {
		try {
			nextPar = 0;
			switch (startPar) {
			case 1:
				nextPar = START_SUBROUTINE();
				if (endPar == 1) {
					decl = false;
					break;
				}
			case 2:
				nextPar = INIT_SUB();
				if (endPar == 2) {
					decl = false;
					break;
				}
			case 3:
				nextPar = CHECK_DATE();
				if (endPar == 3) {
					decl = false;
					break;
				}
			default:
					decl = false;
				break;
			}
		}
		catch(GotoException exc) {
			startPar = exc.parNum;
			continue;
		}
		catch(ExitSectionException exc) {
			decl = false;
		}
	}
	while(decl);
}
private final int START_SUBROUTINE() throws GotoException {
		return 0;
}
// Converts DDMMYYYY into YYYYMMDD; empty dates map to the min date, high values to the max date,
// invalid dates to the invalid date, and the result is kept within min and max
private final int INIT_SUB() throws GotoException {
		// An input of all 0 bytes, all zeros or all spaces counts as empty and gets the minimum
		// date.
		if ((DATE_COBOL_8D.compareTo(ZERO_ALL) == 0)
	|| (DATE_COBOL_8D.compareTo(ZERO_FIG) == 0)
	|| (DATE_COBOL_8D.compareTo(SPACE_FIG) == 0)
)
			EDBI_MIN_DATE.getMemory().copy(0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
		else
			if (DATE_COBOL_8D.compareTo(HIGH_ALL) == 0)
				EDBI_MAX_DATE.getMemory().copy(8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
			else {
				// The substring positions are 1-based with a length. For example, "25122023"
				// becomes DATE_CHECK 20231225: day to positions 7 and 8, month to 5 and 6, year to
				// 1 to 4.
				DATE_COBOL_8D.sub(1,2).moveTo(DATE_CHECK.sub(7,2));
				DATE_COBOL_8D.sub(3,2).moveTo(DATE_CHECK.sub(5,2));
				DATE_COBOL_8D.sub(5,4).moveTo(DATE_CHECK.sub(1,4));
				// CHECK_DATE must run after the digits are placed, because it reads DATE_CHECK and
				// sets DATE_OK, which the next test reads.
				CHECK_DATE();
				// The test compares the unscaled values, so it holds only when DATE_OK is exactly
				// 1.
				if (DATE_OK.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue)
					DATE_CHECK.moveTo(DATE_DB_YYYYMMDD);
				else
					EDBI_INV_DATE.getMemory().copy(16,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
				// Clamping is an 8-byte comparison against the shared minimum and maximum. It
				// applies to whatever value was just stored, including the invalid-date marker.
				if (com.veltera.rts_n.Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MIN_DATE.getMemory(),0,8) < 0)
					EDBI_MIN_DATE.getMemory().copy(0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
				else
					if (com.veltera.rts_n.Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MAX_DATE.getMemory(),8,8) > 0)
						EDBI_MAX_DATE.getMemory().copy(8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
			}
	// Throwing GobackException here ends the call, so control never falls through to CHECK_DATE in
	// perform.
	throw GobackException.go;
}
// A date is valid when converting it to an integer date and back gives the same value
private final int CHECK_DATE() throws GotoException {
		// DATE_OK is cleared first, so it can only end as 1 through the round-trip test below.
		DATE_OK.setZero();
	Functions.integerOfDate(DATE_CHECK.num(),false).moveTo(GREGORIAN);
	// The date converted back from GREGORIAN must equal DATE_CHECK exactly for the date to count
	// as valid.
	if (Functions.dateOfInteger(GREGORIAN.theValue,false).num().compareTo(DATE_CHECK.num()) == 0)
		DATE_OK.set(1L);
	return 0;
}
}
