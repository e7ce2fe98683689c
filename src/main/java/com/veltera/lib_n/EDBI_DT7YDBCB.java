/*
 * Converts a date passed as eight characters in YYYYMMDD form into a seven-character year plus
 * day-of-year value, and writes it into the caller's second argument. call binds the two linkage
 * items to the caller's variables. perform then runs the paragraphs in order until INIT_SUB ends
 * the call by throwing GobackException. The minimum and maximum dates it tests for come from the
 * DATE_ENV block of shared memory, which this code only reads. main lets the class also run as a
 * standalone program.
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

public class EDBI_DT7YDBCB implements com.veltera.rts.VelteraClass, com.veltera.rts.VelteraCall {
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
	String mainClassName = "EDBI_DT7YDBCB".intern();
	com.veltera.gui.ScreenUtility.setGuiFactory();
	com.veltera.rts.VelteraCall cls = new com.veltera.lib_n.EDBI_DT7YDBCB();
	((EDBI_DT7YDBCB) cls)._setCommandLineArgs(passedArgs);
	Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
	// Each pass runs one program. A NewRunUnitException swaps in a new program and arguments and
	// loops again. A normal return, StopRunException or any other exception leaves the loop with
	// an exit code.
	do {
		try {
			cls = Factory.activeCallsPush(cls, mainArgs);
			if (logger != null)
				logger.info("ENTER PROGRAM '" + mainClassName + "' {".intern());
			// On the first pass args is null, so call sees zero parameters and binds both linkage
			// items to NULL_LINK. After a new run unit, the exception's argv is passed instead.
			CobolVar ret = (CobolVar)cls.call(args);
			mainEndRet = ret.toint();
			break;
		}
		catch (NewRunUnitException exc) {
			// The current entry is popped here because the next pass pushes the replacement
			// program.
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
			// Any other failure is shown through ErrorBox and ends the process with code 255.
			mainEndRet = 255;
			break;
		}
		finally {
			if (logger != null)
				logger.info("EXIT PROGRAM '" + mainClassName + "' }".intern());
		}
	}
	while (true);
	// Both the runtime stop and System.exit get the same code, set by whichever branch left the
	// loop.
	Factory.stopRun(mainEndRet);
	System.exit(mainEndRet);
}
public int velteraVersion() { return 950; }
public int velteraRequired() { return 941; }
public final static String[] $comp_flags$ = {"EDBI_DT7YDBCB", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera"};
private static byte[] $classUID$ = {118, 114, 118, 115, 115, 112, 115, 121, 115, 115, 115, 114, 118, 117, 115, 120, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113};
private Memory RETURN_CODE_MEM;
private NumericVar RETURN_CODE;
private Memory TRANSACTION_STATUS_MEM;
private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;
private Memory NULL_LINK_MEM;
/**
 * NULL_LINK has no memory of its own and is bound to any linkage item the caller did not supply.
 */
private PicX NULL_LINK;

private Memory DATE_ENV_MEM;
private PicX DATE_ENV;
private PicX EDBI_MIN_DATE;
private PicX EDBI_MAX_DATE;

private Memory DATE_WORK_MEM;
/**
 * Working date: the input's year is copied into YYYY, and MM and DD stay at their initial "01", so
 * DATE_NUM reads as 1 January of that year.
 */
private PicX DATE_WORK;
private PicX YYYY;
private PicX MM;
private PicX DD;
private NumericVar DATE_NUM;
/**
 * Linkage fields start with null memory and only refer to real storage after call links them to
 * the caller's variables.
 */
public Memory DATE_DB_YYYYMMDD$0;
public PicX DATE_DB_YYYYMMDD;
public PicX YYYY$1;
public PicX FILLER$18;
public NumericVar DATE_NUM_DB;
public Memory DATE_COBOL_7Y$0;
public PicX DATE_COBOL_7Y;
public PicX YYYY$2;
public NumericVar EEE;

public EDBI_DT7YDBCB() {
	RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
	// RETURN-CODE
	RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO_NUM,null,null,"RETURN-CODE",false,18,0,true,false,false);
	TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
	// TRANSACTION-STATUS
	TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	NULL_LINK_MEM = null;
	NULL_LINK = Factory.getVarAlphanumPrv(NULL_LINK_MEM,0,1,false,null,null,null,"$lnkNull$",false,false);
	// DATE_ENV is requested by name as a 34-byte shared block; the minimum date sits at offset 0
	// and the maximum at offset 8.
	DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV".intern(),34);
	// DATE-ENV
	DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,null,null,null,"DATE-ENV",false,false);
	// EDBI-MIN-DATE
	EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
	// EDBI-MAX-DATE
	EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
	DATE_WORK_MEM = Factory.getNotOptmzdMem(8);
	// DATE-WORK
	DATE_WORK = Factory.getVarAlphanum(DATE_WORK_MEM,0,8,false,null,null,null,"DATE-WORK",false,false);
	// YYYY
	YYYY = Factory.getVarAlphanum(DATE_WORK,0,4,false,null,null,null,"YYYY",false,false);
	// MM
	MM = Factory.getVarAlphanum(DATE_WORK,4,2,false,LITERAL_01,null,null,"MM",false,false);
	// DD
	DD = Factory.getVarAlphanum(DATE_WORK,6,2,false,LITERAL_01,null,null,"DD",false,false);
	// DATE-NUM
	DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK,0,8,false,null,null,null,"DATE-NUM",false,8,0,false,false,false);
	// DATE_NUM covers the same 8 bytes as DATE_WORK but reads them as an unsigned 8-digit number.
	DATE_NUM.setAsRedefines();
	DATE_DB_YYYYMMDD$0 = null;
	// DATE-DB-YYYYMMDD
	DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
	// YYYY
	YYYY$1 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD,0,4,false,null,null,null,"YYYY",false,false);
	// FILLER
	FILLER$18 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD,4,4,false,null,null,null,null,false,false);
	// DATE-NUM-DB
	DATE_NUM_DB = Factory.getVarDisplayAcu(DATE_DB_YYYYMMDD,0,8,false,null,null,null,"DATE-NUM-DB",false,8,0,false,false,false);
	DATE_NUM_DB.setAsRedefines();
	DATE_COBOL_7Y$0 = null;
	// DATE-COBOL-7Y
	DATE_COBOL_7Y = Factory.getVarAlphanum(DATE_COBOL_7Y$0,0,7,false,null,null,null,"DATE-COBOL-7Y",false,false);
	// YYYY
	YYYY$2 = Factory.getVarAlphanum(DATE_COBOL_7Y,0,4,false,null,null,null,"YYYY",false,false);
	// EEE
	EEE = Factory.getVarDisplayAcu(DATE_COBOL_7Y,4,3,false,null,null,null,"EEE",false,3,0,false,false,false);
}
/**
 * Calls getMemory on each top-level data item and its numeric redefinitions, discarding the
 * results.
 */
public void syncMemory() {
	DATE_ENV.getMemory();
	DATE_WORK.getMemory();
	DATE_NUM.getMemory();
	DATE_DB_YYYYMMDD.getMemory();
	DATE_NUM_DB.getMemory();
	DATE_COBOL_7Y.getMemory();
}
public Object call(Object[] args) {
	com.veltera.rts.Version.checkVersion(this);
	int paramCount = (args == null ? 0 : args.length);
	// The cases fall through: with two or more arguments, args[1] binds to DATE_COBOL_7Y and
	// args[0] to DATE_DB_YYYYMMDD; with one argument only args[0] binds. Extra arguments are
	// ignored.
	switch (paramCount) {
	default:
		DATE_COBOL_7Y.link((CobolVar)args[1]);
	case 1:
		DATE_DB_YYYYMMDD.link((CobolVar)args[0]);
	case 0:;
	}
	// This switch also falls through, binding each item that got no argument to NULL_LINK. For
	// example, one argument leaves only DATE_COBOL_7Y on NULL_LINK.
	switch (paramCount) {
	case 0:
		DATE_DB_YYYYMMDD.link(NULL_LINK);
	case 1:
		DATE_COBOL_7Y.link(NULL_LINK);
	default:;
	}
	try {
		try {
			// Paragraphs 1 to 2 run, and INIT_SUB always throws GobackException, so perform does
			// not return normally here.
			perform(1,2);
		}
		catch (GobackException goExc) {
			CobolVar retVal;
			// If the GobackException carries a value it becomes the result; otherwise call falls
			// through to return RETURN_CODE.
			if ((retVal = goExc.getReturnValue()) != null) {
				return retVal;
			}
		}
	}
	finally {
	}
	return RETURN_CODE;
}
static final com.veltera.types_n.PicX LITERAL_01 = Factory.getStrLiteral("01".intern());
static final NumericVar ONE_NUM = Factory.getNumLiteral(1L,1,0,false);
static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L,1,0,false);
/**
 * The switch is entered at startPar and falls through the paragraphs until the one numbered
 * endPar. A GotoException restarts the loop at its parNum, and an ExitSectionException ends it.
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
// Converts YYYYMMDD into year plus day of year (YYYYEEE); min and max dates map to zeros and high values
private final int INIT_SUB() throws GotoException {
		// Both tests are string equality against the shared DATE_ENV values, so only an exact
		// match with the stored minimum or maximum gets the special output.
		if (DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE) == 0)
			DATE_COBOL_7Y.setAllZero();
		else
			if (DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE) == 0)
				com.veltera.rts_n.Factory.hvs(DATE_COBOL_7Y.getMemory(),DATE_COBOL_7Y.getOffset(),7);
			else {
				// The year goes to DATE_WORK, making DATE_NUM the first of January of the same
				// year, and also becomes the first four characters of the output.
				YYYY$1.moveTo(YYYY);
				YYYY$1.moveTo(YYYY$2);
				// The day of year is the difference of the two integer dates plus one. For
				// example, 20240301 gives 31 + 29 days from 20240101, plus 1, so EEE is 061 and
				// the output reads 2024061.
				EEE.set(Functions.integerOfDate(DATE_NUM_DB.num(),false).num().subtract(Functions.integerOfDate(DATE_NUM.num(),false).num()).add(ONE_NUM.theValue),false,false);
			}
	throw GobackException.go;
}
}
