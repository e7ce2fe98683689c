/*
 * Converts an 8-character database date in YYYYMMDD form into a 7-character COBOL date made of the
 * four-digit year followed by a three-digit day of the year. The caller passes the source and
 * target fields, and call links them onto DATE_DB_YYYYMMDD and DATE_COBOL_7Y before perform runs
 * the paragraphs in order. INIT_SUB does the work and then leaves through GobackException. Dates
 * equal to the bounds EDBI_MIN_DATE and EDBI_MAX_DATE, which are read from the shared DATE_ENV
 * block, are not converted but replaced by fixed fillers. main lets the class run as a run unit of
 * its own.
 */
package com.veltera.lib;

import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/******************************************************************
 ** DATA CONVERSION FROM DB TO COBOL 7Y
 *****************************************************************/
public class EDBI_DT7YDBCB  implements VelteraClass,VelteraCall {
	/**
	 * Keeps the arguments both on this instance and on the Factory singleton; main ignores the
	 * false result.
	 */
	public boolean _setCommandLineArgs(String[] args) {
	com.veltera.rts.Factory factory = com.veltera.rts.Factory.get();
	gArgs = args;
	factory.gArgs = args;
	return false;
	}
	String[] gArgs;

	public static void main(String[] args) {
		final Object[] noParams = null;
		Object[] lastCallArgs = args;
		int exitCode = 0;
		com.veltera.rts.VelteraCall program = null;
		Object[] programArgs = noParams;
		com.veltera.gui.ScreenUtility.setGuiFactory();
		program = new EDBI_DT7YDBCB();
		((EDBI_DT7YDBCB)program)._setCommandLineArgs(args);
		com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
		// Loops only when a NewRunUnitException hands over another program, which then runs with
		// the exception's argv; a normal return, StopRunException or any other exception ends the
		// loop with an exit code, which is 255 for an unexpected exception.
		for(;;)
		try {
			program = com.veltera.rts.Factory.activeCallsPush(program, lastCallArgs);
			if(logger != null) {
				logger.info("ENTER PROGRAM 'EDBI_DT7YDBCB' {");
			}
			// The result must be a CobolVar, normally RETURN_CODE, and its int value becomes the
			// process exit code.
			exitCode = ((CobolVar)program.call(programArgs)).toint();
			break;
		} catch(com.veltera.rts.NewRunUnitException e) {
			com.veltera.rts.Factory.activeCallsPop();
			program = e.call;
			lastCallArgs = e.argv;
			programArgs = lastCallArgs;
		} catch(com.veltera.rts.StopRunException e) {
			exitCode = e.getExitCode();
			break;
		} catch(Exception e) {
			com.veltera.rts.ErrorBox.show(e);
			exitCode = 255;
			break;
		} finally {
			if(logger != null) {
				logger.info("EXIT PROGRAM 'EDBI_DT7YDBCB' }");
			}
		}
		com.veltera.rts.Factory.stopRun(exitCode);
		System.exit(exitCode);
	}
	public int velteraVersion() {	return 950;	}
	public int velteraRequired() {	return 941;	}
	public void finalize() {	}

	public static final String $comp_flags$[] = { "EDBI_DT7YDBCB", "-sysc", "-jj" ,"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera"};
	private static byte[] $classUID$ = {118,114,118,115,115,112,115,121,115,115,115,114,118,117,115,120,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private java.lang.Throwable EXCEPTION_OBJECT;
	/**
	 * Shared storage obtained by the name DATE_ENV, 34 bytes long; this code only reads the
	 * minimum date at bytes 0-7 and the maximum date at bytes 8-15.
	 */
	private byte[] DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV",34);
	private PicX DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,null,null,null,"DATE-ENV",false,false);
	private PicX EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
	private PicX EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
	/**
	 * Scratch date in YYYYMMDD form: only YYYY is written here, while MM and DD are declared with
	 * the literal "01", so DATE_NUM reads as January 1 of the input year.
	 */
	private byte[] DATE_WORK_MEM = Factory.getMem(8);
	private PicX DATE_WORK = Factory.getVarAlphanum(DATE_WORK_MEM,0,8,false,null,null,null,"DATE-WORK",false,false);
	private PicX YYYY = Factory.getVarAlphanum(DATE_WORK,0,4,false,null,null,null,"YYYY",false,false);
	private PicX MM = Factory.getVarAlphanum(DATE_WORK,4,2,false,LITERAL_01,null,null,"MM",false,false);
	private PicX DD = Factory.getVarAlphanum(DATE_WORK,6,2,false,LITERAL_01,null,null,"DD",false,false);
	private NumericVar DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK,0,8,false,null,null,null,"DATE-NUM",false,8,0,false,false,false);
	public byte[] DATE_DB_YYYYMMDD_MEM;
	public PicX DATE_DB_YYYYMMDD;
	public PicX YYYY_DB;
	public PicX FILLER_1;
	public NumericVar DATE_NUM_DB;
	public byte[] DATE_COBOL_7Y_MEM;
	public PicX DATE_COBOL_7Y;
	public PicX YYYY_COBOL_7Y;
	public NumericVar EEE;
	/**
	 * Both linkage groups start with null memory, so their views point at real bytes only after
	 * call links the caller's fields onto them; YYYY_DB, DATE_NUM_DB, YYYY_COBOL_7Y and EEE are
	 * views over the same bytes as their parent.
	 */
	public EDBI_DT7YDBCB() {
		DATE_NUM.setAsRedefines();
		DATE_DB_YYYYMMDD_MEM = null;
		DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD_MEM,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
		YYYY_DB = Factory.getVarAlphanum(DATE_DB_YYYYMMDD,0,4,false,null,null,null,"YYYY",false,false);
		FILLER_1 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD,4,4,false,null,null,null,null,false,false);
		DATE_NUM_DB = Factory.getVarDisplayAcu(DATE_DB_YYYYMMDD,0,8,false,null,null,null,"DATE-NUM-DB",false,8,0,false,false,false);
		DATE_NUM_DB.setAsRedefines();
		DATE_COBOL_7Y_MEM = null;
		DATE_COBOL_7Y = Factory.getVarAlphanum(DATE_COBOL_7Y_MEM,0,7,false,null,null,null,"DATE-COBOL-7Y",false,false);
		YYYY_COBOL_7Y = Factory.getVarAlphanum(DATE_COBOL_7Y,0,4,false,null,null,null,"YYYY",false,false);
		EEE = Factory.getVarDisplayAcu(DATE_COBOL_7Y,4,3,false,null,null,null,"EEE",false,3,0,false,false,false);
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}


	public void syncMemory() {
		DATE_ENV.getMemory();
		DATE_WORK.getMemory();
		DATE_NUM.getMemory();
		DATE_DB_YYYYMMDD.getMemory();
		DATE_NUM_DB.getMemory();
		DATE_COBOL_7Y.getMemory();
	}
	public Object call(Object[]argCall) {
		com.veltera.rts.Version.checkVersion(this);
		final Object[]argList =	argCall;
		try {
			// Links by argument count through deliberate fall-through: two or more arguments link
			// both fields and any extra ones are ignored, one argument links only the source date,
			// and none or null links nothing.
			switch(argList==null?0:argList.length) {
				default:
				DATE_COBOL_7Y.link((CobolVar)argList[1]);
			case 1:
				DATE_DB_YYYYMMDD.link((CobolVar)argList[0]);
			case 0:
				break;
			}
		// Runs paragraphs 1 through 2. INIT_SUB throws GobackException, which is caught below, so
		// RETURN_CODE is returned unless the exception carries its own return value.
		perform(1,2);
		} catch(GobackException g) { 
			if(g.getReturnValue() != null) {
				return g.getReturnValue();
			}
		} catch(Throwable t) { 
			throw t;
		}
		return RETURN_CODE;
	}
	/**
	 * Enters at paragraph from and falls through each following paragraph until paragraph to has
	 * run; a GotoException restarts the switch at its parNum, and an ExitSectionException returns
	 * at once.
	 */
	public void perform(int from,int to) {
		int paragraph1 = from;
		while(true)
		try {
			switch(paragraph1) {
			case 1:START_SUBROUTINE();
				if(to == 1) return;
			case 2:INIT_SUB();
				if(to == 2) return;
			}
			break;
		} catch(GotoException e) {
			paragraph1 = e.parNum;
		} catch(ExitSectionException e) {
			return;
		}
	}
	private final int START_SUBROUTINE()  throws GotoException {
		return 0;
	}
	/******************************************************************
	 * INIT_SUB                                                       *
	 ******************************************************************/
	private final int INIT_SUB()  throws GotoException {
		/****  Controllo se DATA DB o' MIN DATE o' MAX DATE
		 **/
		if(DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE) == 0) {
			// A date equal to the lower bound becomes seven zeros instead of a year and a day.
			DATE_COBOL_7Y.setAllZero();
		} else if(DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE) == 0) {
			// The upper bound is not converted either; all 7 bytes of the target are filled
			// through Factory.hvs.
			Factory.hvs(DATE_COBOL_7Y.getMemory(),DATE_COBOL_7Y.getOffset(),7);
		} else {
			// The year goes into the work date, which makes DATE_NUM January 1 of that year, and
			// also into the first four bytes of the output.
			YYYY_DB.moveTo(YYYY);
			YYYY_DB.moveTo(YYYY_COBOL_7Y);
			// Day of year equals the input's day number minus the day number of January 1, plus
			// one. For 20240301 the difference is 31 + 29 = 60, so EEE becomes 061 and the output
			// reads 2024061. Three digits are enough for day 366.
			EEE.set(Functions.integerOfDate(DATE_NUM_DB.num(),false).num().subtract(Functions.integerOfDate(DATE_NUM.num(),false).num()).add(ONE.theValue),false,false);
		}
		// Every path ends here, and call catches the exception.
		throw GobackException.go;
	}
	/**
	 * "01" is the declared value of MM and DD, ONE is the +1 in the day-of-year sum, and ZERO
	 * initialises RETURN_CODE.
	 */
	static final PicX LITERAL_01 = Factory.getStrLiteral("01");
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
}
