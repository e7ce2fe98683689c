/*
 * Converts a five-character date (a two-digit year followed by a three-digit day number) into an
 * eight-character YYYYMMDD date, as a callable program whose input and output are linked from the
 * caller's arguments. call links the arguments, then runs the paragraphs through perform. INIT_SUB
 * chooses the century by comparing the year with a cutoff held in the shared DATE_ENV area. It
 * then takes January 1 of that year, adds the day number through integer-date conversion, and
 * clamps the result to the minimum and maximum dates in DATE_ENV. main runs the program at top
 * level, handling run-unit switches and turning the outcome into the process exit code.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class EDBI_DT5YCBDB implements VelteraClass ,VelteraCall {
	String[] gArgs;
	/**
	 * Stores the arguments both on this instance and in the run-time factory data, so code that
	 * reads either copy sees the same command line.
	 */
	public boolean _setCommandLineArgs(String args[]) {
		FactoryData facData = Factory.get();
		gArgs = args;
		facData.gArgs = args;
		return false;
	}

	public static void main(String args[]) {
		ScreenUtility.setGuiFactory();
		VelteraCall c = new EDBI_DT5YCBDB();
		((EDBI_DT5YCBDB) c)._setCommandLineArgs(args);
		Object argv[] = args;
		// Null on the first pass, so call receives no arguments and both linked items point at
		// LNK_NULL. After a new-run-unit switch it holds that program's arguments.
		Object argvCall[] = null;
		int retCode = 0;
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		for (;;) {
			try {
				c = Factory.activeCallsPush(c, argv);
				if(logger != null) {
					logger.info("ENTER PROGRAM 'EDBI_DT5YCBDB' {");
				}
				retCode = ((CobolVar) c.call(argvCall)).toint();
			} catch (StopRunException sre) {
				retCode = sre.getExitCode();
			} catch (NewRunUnitException nre) {
				// Pops the current program and restarts the loop with the program and arguments
				// carried by the exception, instead of ending the run.
				Factory.activeCallsPop();
				c = nre.call;
				argv = nre.argv;
				argvCall = argv;
				continue;
			} catch (Exception e) {
				ErrorBox.show(e);
				// Any other failure is shown in an error box and becomes exit code 255.
				retCode = 255;
			} finally {
				if(logger != null) {
					logger.info("EXIT PROGRAM 'EDBI_DT5YCBDB' }");
				}
			}
			Factory.stopRun(retCode);
			break;
		}
		System.exit(retCode);
	}
	public int velteraVersion() {
		return 950;
	}
	public int velteraRequired() {
		return 941;
	}
	public static final String[] $comp_flags$ = {"EDBI_DT5YCBDB","-xmsn","-sysc","-jj","-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera"};
	private static byte[] $classUID$ = { 118,114,115,120,115,121,118,118,115,112,118,116,115,118,118,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113 };

	/**
	 * A 34-byte area obtained by name, so other programs using "DATE_ENV" share its contents. The
	 * minimum date is at bytes 0-7, the maximum at 8-15 and the century cutoff at 32-33. Bytes
	 * 16-31 are not named here.
	 */
	private Memory DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
	private PicX DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM, 0, 34, true, null, null, null, "DATE-ENV",false, false);
	private PicX EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE",false, false);
	private PicX EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE",false, false);
	private PicX EDBI_DATE_CUT = Factory.getVarAlphanum(DATE_ENV, 32, 2, false, null, null, null, "EDBI-DATE-CUT",false, false);
	private Memory DATE_CHECK_MEM = Factory.getNotOptmzdMem(8);
	private NumericVar DATE_CHECK = Factory.getVarDisplayAcu(DATE_CHECK_MEM, 0, 8, false, null, null, null, "DATE-CHECK",false,8, 0, false, false, false);
	private Memory GREGORIAN_MEM = Factory.getNotOptmzdMem(9);
	private NumericVar GREGORIAN = Factory.getVarDisplayAcu(GREGORIAN_MEM, 0, 9, false, null, null, null, "GREGORIAN",false,9, 0, false, false, false);
	private Memory DATE_OK_MEM = Factory.getNotOptmzdMem(1);
	private NumericVar DATE_OK = Factory.getVarDisplayAcu(DATE_OK_MEM, 0, 1, false, null, null, null, "DATE-OK",false,1, 0, false, false, false);
	private Memory DATE_COBOL_7Y_MEM = Factory.getNotOptmzdMem(7);
	private PicX DATE_COBOL_7Y = Factory.getVarAlphanum(DATE_COBOL_7Y_MEM, 0, 7, false, null, null, null, "DATE-COBOL-7Y",false, false);
	private PicX YYYY = Factory.getVarAlphanum(DATE_COBOL_7Y, 0, 4, false, null, null, null, "YYYY",false, false);
	private PicX FILLER_3 = Factory.getVarAlphanum(DATE_COBOL_7Y, 4, 3, false, null, null, null, null,false, false);
	/**
	 * Overlays the same seven bytes: YY_1 holds the century at bytes 0-1, and DATE_5Y holds the
	 * caller's five characters at bytes 2-6. Read through YYYY, bytes 0-3 form the four-digit
	 * year.
	 */
	private PicX DATE_RED = Factory.getVarAlphanum(DATE_COBOL_7Y, 0, 7, false, null, null, null, "DATE-RED",false, false);
	{
		DATE_RED.setAsRedefines();
	}
	private PicX YY_1 = Factory.getVarAlphanum(DATE_RED, 0, 2, false, null, null, null, "YY-1",false, false);
	private PicX DATE_5Y = Factory.getVarAlphanum(DATE_RED, 2, 5, false, null, null, null, "DATE-5Y",false, false);
	/**
	 * Its offset is taken within the whole memory, so EEE covers bytes 4-6, the last three input
	 * characters, which INIT_SUB adds as the day number.
	 */
	private NumericVar EEE = Factory.getVarDisplayAcu(DATE_5Y, 4, 3, false, null, null, null, "EEE",false,3, 0, false, false, false);
	private Memory DATE_WORK_MEM = Factory.getNotOptmzdMem(8);
	private PicX DATE_WORK = Factory.getVarAlphanum(DATE_WORK_MEM, 0, 8, false, null, null, null, "DATE-WORK",false, false);
	private PicX YYYY_WORK = Factory.getVarAlphanum(DATE_WORK, 0, 4, false, null, null, null, "YYYY",false, false);
	/**
	 * MM and DD start as "01" and are never written in this code, so once the year is copied in,
	 * DATE_NUM reads as YYYY0101.
	 */
	private PicX MM = Factory.getVarAlphanum(DATE_WORK, 4, 2, false, LITERAL_01, null, null, "MM",false, false);
	private PicX DD = Factory.getVarAlphanum(DATE_WORK, 6, 2, false, LITERAL_01, null, null, "DD",false, false);
	private NumericVar DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK, 0, 8, false, null, null, null, "DATE-NUM",false,8, 0, false, false, false);
	{
		DATE_NUM.setAsRedefines();
	}
	private Memory DATE_COBOL_JULIAN_MEM = Factory.getNotOptmzdMem(8);
	private NumericVar DATE_COBOL_JULIAN = Factory.getVarDisplayAcu(DATE_COBOL_JULIAN_MEM, 0, 8, false, null, null, null, "DATE-COBOL-JULIAN",false,8, 0, false, false, false);
	/**
	 * The memory is null until call links the caller's argument. These two public fields are the
	 * program's input and output.
	 */
	public Memory DATE_COBOL_5Y$0 = null;
	public PicX DATE_COBOL_5Y = Factory.getVarAlphanum(DATE_COBOL_5Y$0, 0, 5, false, null, null, null, "DATE-COBOL-5Y",false, false);
	public Memory DATE_DB_YYYYMMDD$0 = null;
	public PicX DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0, 0, 8, false, null, null, null, "DATE-DB-YYYYMMDD",false, false);
	private Memory RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
	/**
	 * Returned by call when the goback carries no value of its own. main reads it as an int exit
	 * code.
	 */
	private NumericVar RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE",false,18, 0, true, false, false);
	private Memory TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
	private PicX TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS",false, false);
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Stands in for any argument the caller did not pass.
	 */
	private Memory LNK_NULL_MEM = null;
	private PicX LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEM, 0, 1, false, null, null, null, "$lnkNull$",false, false);

	public void syncMemory() {
		DATE_ENV.getMemory();
		DATE_CHECK.getMemory();
		GREGORIAN.getMemory();
		DATE_OK.getMemory();
		DATE_COBOL_7Y.getMemory();
		DATE_RED.getMemory();
		DATE_WORK.getMemory();
		DATE_NUM.getMemory();
		DATE_COBOL_JULIAN.getMemory();
		DATE_COBOL_5Y.getMemory();
		DATE_DB_YYYYMMDD.getMemory();
	}
	public Object call(Object args[]) {
		Version.checkVersion(this);
		// The first switch falls through from default to case 1. With two or more arguments,
		// args[1] becomes the output and args[0] the input; with one, only the input is linked.
		int argLen = ((args == null)? 0 : args.length);
		switch (argLen) {
		case 0:
			break;
		default:
            DATE_DB_YYYYMMDD.link((CobolVar)args[1]);
		case 1:
            DATE_COBOL_5Y.link((CobolVar)args[0]);
			break;		
		}
		// Links every item the caller did not supply to LNK_NULL. With zero arguments, case 0
		// falls through, so both items are linked.
		switch (argLen) {
		case 0:
			DATE_COBOL_5Y.link(LNK_NULL);
		case 1:
			DATE_DB_YYYYMMDD.link(LNK_NULL);
			break;
		}
		try {
			// INIT_SUB ends by throwing GobackException, so this call returns from inside
			// INIT_SUB, through the catch below.
			perform(1, 3);
		} catch(GobackException ge) {
			if(ge.getReturnValue() != null){
				return ge.getReturnValue();
			}
		} catch (Throwable e) {
			throw e;
		}
		return RETURN_CODE;
	}
	public void finalize() {
	}
	/**
	 * Runs paragraph numbers from "from" to "to" by falling through the switch. Once "to" has run,
	 * the loop stops. If "to" is past the last case, the index returned by the paragraph is used,
	 * and 0 reaches default and stops. A GotoException restarts at the paragraph number it
	 * carries; an ExitSectionException ends the loop.
	 */
	public void perform(int from, int to) {
		int inx = from;
		boolean running = true;
		while (running) {
			try {
				switch (inx) {
					case 1:
						inx = START_SUBROUTINE();
						if(to == 1) {
						    running = false;
						    break;
						}
					case 2:
						inx = INIT_SUB();
						if(to == 2) {
						    running = false;
						    break;
						}
					case 3:
						inx = CHECK_DATE();
						if(to == 3) {
						    running = false;
						    break;
						}
					break;
					default:
						running = false;
				}
			} catch (GotoException ge) {
				inx = ge.parNum;
			} catch (ExitSectionException ese) {
				 break;
			}
		}
	}

	/**
	 * Returns 0, but the switch in perform falls through, so INIT_SUB still runs when "to" is past
	 * 1.
	 */
	private final int START_SUBROUTINE() throws GotoException {	
		return 0;
	}

	private final int INIT_SUB() throws GotoException {	
		// Input that is all low-values, all zeros or all spaces counts as empty and takes the else
		// branch.
		if(DATE_COBOL_5Y.compareTo(LOW_VALUES) != 0 && DATE_COBOL_5Y.compareTo(ZEROS) != 0 && DATE_COBOL_5Y.compareTo(SPACES) != 0) {
			if(DATE_COBOL_5Y.compareTo(HIGH_VALUES) == 0) {
				// All high-values input yields the maximum date unchanged.
				EDBI_MAX_DATE.getMemory().copy(8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
			} else {
				DATE_COBOL_5Y.getMemory().copy(DATE_COBOL_5Y.getOffset(), DATE_5Y.getMemory(), 2, 5);
				// Compares the two year characters with the cutoff at bytes 32-33. With cutoff
				// "50", input "95032" gives "95" >= "50", so century 19 and year 1995; input
				// "24032" gives century 20 and year 2024.
				if(Factory.cmp(DATE_COBOL_5Y.getMemory(), DATE_COBOL_5Y.getOffset()+1-1, EDBI_DATE_CUT.getMemory(), 32, 2) >= 0) {
					CENTURY_19.moveTo(YY_1);
				} else {
					CENTURY_20.moveTo(YY_1);
				}
				YYYY.moveTo(YYYY_WORK);
				// Turns YYYY0101 into an integer day, then adds the day number minus one. For
				// "95032", January 1, 1995 plus 31 days gives 19950201.
				Functions.integerOfDate(DATE_NUM.num(), false).moveTo(DATE_COBOL_JULIAN);
				DATE_COBOL_JULIAN.addToMe(EEE.tolong());
				DATE_COBOL_JULIAN.subFromMe(1L);
				Functions.dateOfInteger(DATE_COBOL_JULIAN.theValue, false).moveTo(DATE_DB_YYYYMMDD);
				// Clamps the result: a date below the minimum is replaced by the minimum, and a
				// date above the maximum by the maximum. The comparison is byte-wise over eight
				// characters.
				if(Factory.cmp(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MIN_DATE.getMemory(), 0, 8) < 0) {
					EDBI_MIN_DATE.getMemory().copy(0, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
				} else if(Factory.cmp(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MAX_DATE.getMemory(), 8, 8) > 0) {
					EDBI_MAX_DATE.getMemory().copy(8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
				}
			}
		} else {
			// Empty input yields the minimum date.
			EDBI_MIN_DATE.getMemory().copy(0, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
		}
		throw(GobackException.go);
	}

	private final int CHECK_DATE() throws GotoException {	
		// Sets DATE_OK to 1 only when DATE_CHECK, converted to an integer day and back, reproduces
		// the same value; otherwise it stays 0.
		DATE_OK.setZero();
		Functions.integerOfDate(DATE_CHECK.theValue, false).moveTo(GREGORIAN);
		if(Functions.dateOfInteger(GREGORIAN.theValue, false).num().compareTo(DATE_CHECK.theValue) == 0) {
			DATE_OK.set(1L);
		}
		return 0;
	}

	// Constants
	static final LiteralAll HIGH_VALUES = Factory.getAllLiteral(new byte[] {(byte)255 });
	static final PicX SPACES = Factory.getFigurativeSpace();
	static final PicX LITERAL_01 = Factory.getStrLiteral("01");
	static final NumericLiteralAll ZEROS = Factory.getFigurativeZero(false);
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar CENTURY_20 = Factory.getNumLiteral(20L, 2, 0, false);
	static final NumericVar CENTURY_19 = Factory.getNumLiteral(19L, 2, 0, false);
	static final LiteralAll LOW_VALUES = Factory.getAllLiteral(new byte[] {(byte)0 });
}
