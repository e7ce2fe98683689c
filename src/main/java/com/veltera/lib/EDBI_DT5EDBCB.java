/*
 * Converts an eight-character YYYYMMDD date into a five-character date made of a three-digit day
 * of the year followed by the two-digit year, running as a subroutine that takes the input and
 * output items as arguments. call links the caller's arguments onto the parameter items, then
 * perform runs START_SUBROUTINE and then INIT_SUB. INIT_SUB writes the result and ends the call by
 * throwing GobackException. The input is first compared with a minimum and a maximum date kept in
 * memory shared under the name DATE_ENV. main runs the class as a standalone program through the
 * runtime's active-call stack.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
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
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class EDBI_DT5EDBCB implements VelteraClass, VelteraCall {
	public  boolean _setCommandLineArgs(String[] gArgs) {
		Factory factory = Factory.get();		
		this.gArgs = gArgs;
		factory.gArgs = gArgs;
		return false; 
	}
	public static void main(String[] args) {
		// On the first pass callArgs is null, so call links no parameters; only a
		// NewRunUnitException supplies arguments for later passes.
		Object[] argv = args;
		Object[] callArgs = null;
		ScreenUtility.setGuiFactory();
		VelteraCall call = new EDBI_DT5EDBCB();
		((EDBI_DT5EDBCB)call)._setCommandLineArgs(args);
		int exitcode = 0;
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// Repeats only when a NewRunUnitException hands over a different program to run; every
		// other outcome breaks out with an exit code.
		for(;;) {
			try {
				call = Factory.activeCallsPush(call, argv);
				if (logger != null) {
					logger.info("ENTER PROGRAM 'EDBI_DT5EDBCB' {");
				}
				CobolVar result = (CobolVar)call.call(callArgs);		
				exitcode = result.toint();
				break;
			} catch (NewRunUnitException e) {
				// Pops the finished call before the replacement is pushed on the next pass, so the
				// stack holds one entry for this loop.
				Factory.activeCallsPop();
				call = e.call;
				callArgs = argv = e.argv;
				continue;
			} catch (StopRunException e) {
				exitcode = e.getExitCode();		
				break;
			} catch (Exception e) {
				// Any other failure is shown in an error box and ends the run with exit code 255.
				exitcode = 0xFF;
				ErrorBox.show(e);	
				break;
			} finally {
				if (logger != null) {
					logger.info("EXIT PROGRAM 'EDBI_DT5EDBCB' }");
				}
			}
		}
		Factory.stopRun(exitcode);
		System.exit(exitcode);
	}
	public int velteraVersion() {
		return 950;
	}

	public int velteraRequired() {
		return 941;
	}

	public static final String[] $comp_flags$ = { "EDBI_DT5EDBCB", "-sysc", "-jj", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera" };

	private static byte[] $classUID$ = {118, 114, 115, 119, 115, 120, 115, 117, 118, 113, 118, 114, 115, 121, 115, 118, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };

	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;

	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;

	private Throwable EXCEPTION_OBJECT;

	/**
	 * Memory shared by name with other programs: the first 8 bytes hold the minimum date and the
	 * next 8 hold the maximum date that INIT_SUB tests for.
	 */
	private byte[] DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
	private PicX DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM, 0, 34, true
		, null, null, null, "DATE-ENV", false, false);
	private PicX EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false
		, null, null, null, "EDBI-MIN-DATE", false, false);
	private PicX EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false
		, null, null, null, "EDBI-MAX-DATE", false, false);

	/**
	 * Scratch date rebuilt for each conversion; MM and DD are created with the literal "01", so
	 * once YYYY is filled it reads as January 1 of the input year.
	 */
	private byte[] DATE_WORK_MEM = Factory.getMem(8);
	private PicX DATE_WORK = Factory.getVarAlphanum(DATE_WORK_MEM, 0, 8, false
		, null, null, null, "DATE-WORK", false, false);
	private PicX YYYY = Factory.getVarAlphanum(DATE_WORK, 0, 4, false
		, null, null, null, "YYYY", false, false);
	private PicX MM = Factory.getVarAlphanum(DATE_WORK, 4, 2, false
		, LITERAL_01, null, null, "MM", false, false);
	private PicX DD = Factory.getVarAlphanum(DATE_WORK, 6, 2, false
		, LITERAL_01, null, null, "DD", false, false);
	/**
	 * Redefines the same 8 bytes of DATE_WORK as an unsigned 8-digit number so it can be passed to
	 * integerOfDate.
	 */
	private NumericVar DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK, 0, 8, false
		, null, null, null, "DATE-NUM", false, 8, 0, false, false, false);

	public byte[] DATE_DB_YYYYMMDD$0;
	public PicX DATE_DB_YYYYMMDD;
	public PicX YYYY$1;
	public PicX FILLER$5;
	public NumericVar DATE_NUM_DB;
	

	public byte[] DATE_COBOL_5E$0;
	public PicX DATE_COBOL_5E;
	public NumericVar EEE;
	public PicX YY;

	public EDBI_DT5EDBCB() {
		DATE_NUM.setAsRedefines();

		// Created without storage of its own; call links it to the caller's first argument before
		// INIT_SUB reads it.
		DATE_DB_YYYYMMDD$0 = null;
		DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0, 0, 8, false
			, null, null, null, "DATE-DB-YYYYMMDD", false, false);
		YYYY$1 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD, 0, 4, false
			, null, null, null, "YYYY", false, false);
		FILLER$5 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD, 4, 4, false
			, null, null, null, null, false, false);
		DATE_NUM_DB = Factory.getVarDisplayAcu(DATE_DB_YYYYMMDD, 0, 8, false
			, null, null, null, "DATE-NUM-DB", false, 8, 0, false, false, false);
		DATE_NUM_DB.setAsRedefines();

		// Also created without storage; call links it to the caller's second argument, which
		// receives the 5-character result.
		DATE_COBOL_5E$0 = null;
		DATE_COBOL_5E = Factory.getVarAlphanum(DATE_COBOL_5E$0, 0, 5, false
			, null, null, null, "DATE-COBOL-5E", false, false);
		EEE = Factory.getVarDisplayAcu(DATE_COBOL_5E, 0, 3, false
			, null, null, null, "EEE", false, 3, 0, false, false, false);
		YY = Factory.getVarAlphanum(DATE_COBOL_5E, 3, 2, false
			, null, null, null, "YY", false, false);

		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false
			, ZERO, null, null, "RETURN-CODE", false, 18, 0
			, true, false, false);

		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false
			, null, null, null, "TRANSACTION-STATUS", false, false);

	}

	String gArgs[];
	public void finalize() {
	}
	public void syncMemory() {
		DATE_ENV.getMemory();
		DATE_WORK.getMemory();
		DATE_NUM.getMemory();
		DATE_DB_YYYYMMDD.getMemory();
		DATE_NUM_DB.getMemory();
		DATE_COBOL_5E.getMemory();
	}
	public Object call(Object[] argv) {
		Version.checkVersion(this);
		CobolVar returnValue;
		// Cases fall through: two or more arguments link both items, one argument links only the
		// input, and none links nothing.
		switch(argv == null ? 0 : argv.length) {
		default:
			DATE_COBOL_5E.link((CobolVar)argv[1]);
		case 1: 
			DATE_DB_YYYYMMDD.link((CobolVar)argv[0]);
		case 0: 
			break;
		}
		try {
			perform(1 /*START-SUBROUTINE*/, 2 /*INIT-SUB*/);
		} catch(GobackException e) {
			// A Goback without a return value leaves this block, and the method returns
			// RETURN_CODE instead.
			if (e.getReturnValue() != null) {
				returnValue = e.getReturnValue();
				return returnValue;
			}

		} catch(Throwable e) {
			throw e;
		}

		return RETURN_CODE;
	}
	public void perform(int paragraphNum, int end) {
		boolean run = true;
		// Paragraphs run in order by falling through the switch until the end paragraph is
		// reached; a GotoException restarts the switch at the paragraph it names.
		for(; run;) {
			try {
				switch(paragraphNum) {
				case 1: 
					paragraphNum = START_SUBROUTINE(); 
					if (end == 1) { run = false; break; }
				case 2: 
					paragraphNum = INIT_SUB(); 
					if (end == 2) { run = false; break; }
					run = false;
					break;
				default:
					run = false;
				}
			} catch(GotoException e) {
				paragraphNum = e.parNum;
			} catch(ExitSectionException e) { 
				run = false;
			}
		}
	}
	private final int START_SUBROUTINE() throws GotoException {
		return 0;
	}


/**********************************************************************
* CONVERT A "YYYYMMDD" TO A "DDDYY" DATE
**********************************************************************/
	private final int INIT_SUB() throws GotoException {
		// An input equal to the shared minimum date yields "00000".
		if (DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE) == 0) {
			DATE_COBOL_5E.setAllZero();
		}
		else if (DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE) == 0) {
			// An input equal to the shared maximum date fills all five output bytes with high
			// values.
			com.veltera.rts.Factory.hvs(DATE_COBOL_5E.getMemory(), DATE_COBOL_5E.getOffset(), 0x5);
		}
		else {
			// Sets DATE_WORK to January 1 of the input year.
			YYYY$1.moveTo(YYYY);
			// Copies input bytes 3 and 4, the last two year digits, into YY.
			java.lang.System.arraycopy(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset() + 3 - 1,
			YY.getMemory(), YY.getOffset(), 2);
			// Day of year is the day count of the input minus that of January 1, plus one. For
			// example, 20240301 gives 31 + 29 + 1 = 61, so EEE is 061, YY is 24, and the output is
			// "06124".
			EEE.set((Functions.integerOfDate(DATE_NUM_DB.num(), false).num().subtract(Functions.integerOfDate(DATE_NUM.num(), false).num())).add(ONE.theValue),false,false);
		}
		// Always ends the subroutine this way, which call catches to return to its caller.
		throw GobackException.go;
	}
	static final PicX LITERAL_01 = Factory.getStrLiteral("01");
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
}
