/*
 * Converts an eight-character year-month-day date into a five-character form: a three-digit day of
 * the year followed by the last two digits of the year. The caller passes the input date as the
 * first argument and the output area as the second. call links these onto DATE_DB_YYYYMMDD and
 * DATE_COBOL_5E, then perform runs START_SUBROUTINE and INIT_SUB in turn. INIT_SUB handles the
 * minimum and maximum dates held in shared DATE_ENV memory separately; for any other date it
 * derives the day number from two integerOfDate results. main runs the program as its own run
 * unit, switching to whatever program a NewRunUnitException names.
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
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class EDBI_DT5EDBCB implements VelteraClass, VelteraCall {

	String[] gArgs;

	public EDBI_DT5EDBCB() {
        // Field initializers run before this body, so DATE_NUM already exists over DATE_WORK and
        // can be marked as a redefinition here; DATE_NUM_DB is marked the same way below over the
        // input date.
        DATE_NUM.setAsRedefines();
		// The input date has no storage of its own until call links the caller's first argument
		// onto it. YYYY$1 and FILLER$14 split it at offsets 0 and 4, and DATE_NUM_DB views all
		// eight bytes as an eight-digit number.
		DATE_DB_YYYYMMDD$0 = null;
		DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0, 0, 8,
												  false,
												  null,
												  null,
												  null,
												  "DATE-DB-YYYYMMDD", 
												  false, false); 
		YYYY$1 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD, 0, 4,
												  false,
												  null,
												  null,
												  null,
												  "YYYY", 
												  false, false); 
		FILLER$14 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD, 4, 4,
												  false,
												  null,
												  null,
												  null,
												  null, 
												  false, false); 
		DATE_NUM_DB = Factory.getVarDisplayAcu(DATE_DB_YYYYMMDD, 0, 8,
												  false,
												  null,
												  null,
												  null,
												  "DATE-NUM-DB", 
												  false,
												  8, 
												  0,
												  false,
												  false,
												  false);
		
        DATE_NUM_DB.setAsRedefines();
		
		// The output is likewise unbacked until linked to the second argument. EEE covers bytes
		// 0-2 as a three-digit number and YY covers bytes 3-4.
		DATE_COBOL_5E$0 = null;
		DATE_COBOL_5E = Factory.getVarAlphanum(DATE_COBOL_5E$0, 0, 5,
												  false,
												  null,
												  null,
												  null,
												  "DATE-COBOL-5E", 
												  false, false); 
		EEE = Factory.getVarDisplayAcu(DATE_COBOL_5E, 0, 3,
												  false,
												  null,
												  null,
												  null,
												  "EEE", 
												  false,
												  3, 
												  0,
												  false,
												  false,
												  false);
		
		YY = Factory.getVarAlphanum(DATE_COBOL_5E, 3, 2,
												  false,
												  null,
												  null,
												  null,
												  "YY", 
												  false, false); 
		// RETURN-CODE starts at ZERO; call returns it whenever the GobackException carries no
		// value of its own.
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8,
												  false,
												  ZERO,
												  null,
												  null,
												  "RETURN-CODE", 
												  false,
												  18, 
												  0,
												  true,
												  false,
												  false); 
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2,
												  false,
												  null,
												  null,
												  null,
												  "TRANSACTION-STATUS", 
												  false, false); 
		// One-byte placeholder that call links to any parameter the caller leaves out.
		lnkNull_MEM = null;
		LNK_NULL = Factory.getVarAlphanumPrv(lnkNull_MEM, 0, 1,
												  false,
												  null,
												  null,
												  null,
												  "$lnkNull$", 
												  false, false);
		
		
	}
	
	/**
	 * Stores the arguments both on this instance and in the FactoryData from Factory.get(), and
	 * always returns false.
	 */
	public boolean _setCommandLineArgs(String[] args) {
		FactoryData clientData = Factory.get();
		gArgs = args;
		clientData.gArgs = args;
		return false;
	}

    public static void main(String args[]) {
		ScreenUtility.setGuiFactory();

        VelteraCall mainClass = new EDBI_DT5EDBCB();

		Object[] tArgs = args;
		// The first call passes null, so both parameters are linked to LNK_NULL. After a
		// NewRunUnitException, the new program's argv is used both for the push and for the call.
		Object[] mArgs = null;

		((EDBI_DT5EDBCB) mainClass)._setCommandLineArgs(args);

		int exitCode = 0;
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while (true) {
			try {
				// Each pass pushes the current program onto the active-call stack; the
				// NewRunUnitException branch pops it before switching programs.
				mainClass = Factory.activeCallsPush(mainClass, tArgs);
				if (logger != null)
					logger.info ("ENTER PROGRAM '" + "EDBI_DT5EDBCB" + "' {");
				CobolVar LS_return = (CobolVar) mainClass.call(mArgs);
				exitCode = LS_return.toint();
				break;
			} catch (NewRunUnitException ie) {
				Factory.activeCallsPop();
				mainClass = ie.call;
				tArgs = ie.argv;
				mArgs = ie.argv;
			} catch (StopRunException sre) {
				exitCode = sre.getExitCode();
				break;
			} catch (Exception ex) {
				ErrorBox.show(ex);
				exitCode = 255;
				break;
			} finally {
				if (logger != null)
					logger.info ("EXIT PROGRAM '" + "EDBI_DT5EDBCB" + "' }");
			}
		}
		// Factory.stopRun always runs before System.exit. The code is 255 if an unexpected
		// exception was shown through ErrorBox.
		Factory.stopRun(exitCode);
		System.exit(exitCode);
	}

	public int velteraVersion() {
		return 950;
	}

	public int velteraRequired() {
		return 941;
	}

	public void finalize() {
	}

	public static final String[] $comp_flags$ = {"EDBI_DT5EDBCB","-xmsn","-sysc","-jj","-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera"};
	private static byte[] $classUID$ = {0x76,0x72,0x73,0x77,0x73,0x78,0x73,0x75,0x76,0x71,0x76,0x72,0x73,0x79,0x73,0x76,0x72,0x7c,0x73,0x79,0x73,0x79,0x73,0x79,0x73,0x79,0x73,0x71,0x73,0x72,0x73,0x73,0x73,0x71,0x72,0x7c,0x73,0x79,0x73,0x79,0x73,0x79,0x73,0x79,0x73,0x71,0x73,0x72,0x73,0x73,0x73,0x71};

	/**
	 * Calls getMemory on the group items and on the two numeric redefinitions. Sub-fields such as
	 * YYYY, MM or EEE are not listed; they are built over those items.
	 */
	public void syncMemory( ) {
		DATE_ENV.getMemory();
		DATE_WORK.getMemory();
		DATE_NUM.getMemory();
		DATE_DB_YYYYMMDD.getMemory();
		DATE_NUM_DB.getMemory();
		DATE_COBOL_5E.getMemory();
	}

	private Memory RETURN_CODE_MEM;
	private com.veltera.types_n.NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private com.veltera.types_n.PicX TRANSACTION_STATUS;
	
	private Throwable EXCEPTION_OBJECT;
	private Memory lnkNull_MEM;
	private com.veltera.types_n.PicX LNK_NULL;
	/**
	 * Shared memory named DATE_ENV, 34 bytes long. Only its first 16 bytes are mapped here: the
	 * minimum date at bytes 0-7 and the maximum date at bytes 8-15, which INIT_SUB compares
	 * against.
	 */
	private Memory DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
	private com.veltera.types_n.PicX DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM, 0, 34,
												  true,
												  null,
												  null,
												  null,
												  "DATE-ENV", 
												  false, false);
	private com.veltera.types_n.PicX EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8,
												  false,
												  null,
												  null,
												  null,
												  "EDBI-MIN-DATE", 
												  false, false); 
	private com.veltera.types_n.PicX EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8,
												  false,
												  null,
												  null,
												  null,
												  "EDBI-MAX-DATE", 
												  false, false); 
	/**
	 * MM and DD start as "01" and INIT_SUB writes only YYYY.
	 */
	private Memory DATE_WORK_MEM = Factory.getNotOptmzdMem(8);
	private com.veltera.types_n.PicX DATE_WORK = Factory.getVarAlphanum(DATE_WORK_MEM, 0, 8,
												  false,
												  null,
												  null,
												  null,
												  "DATE-WORK", 
												  false, false); 
	private com.veltera.types_n.PicX YYYY = Factory.getVarAlphanum(DATE_WORK, 0, 4,
												  false,
												  null,
												  null,
												  null,
												  "YYYY", 
												  false, false); 
	private com.veltera.types_n.PicX MM = Factory.getVarAlphanum(DATE_WORK, 4, 2,
												  false,
												  LITERAL_01,
												  null,
												  null,
												  "MM", 
												  false, false); 
	private com.veltera.types_n.PicX DD = Factory.getVarAlphanum(DATE_WORK, 6, 2,
												  false,
												  LITERAL_01,
												  null,
												  null,
												  "DD", 
												  false, false); 
	
	/**
	 * Numeric view of DATE-WORK, giving integerOfDate the year-start date as one eight-digit
	 * number.
	 */
	private com.veltera.types_n.NumericVar DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK, 0, 8,
			  false,
			  null,
			  null,
			  null,
			  "DATE-NUM", 
		false,
		  8, 0,
		  false,
		  false,
		  false
		); 	
	
	public Memory DATE_DB_YYYYMMDD$0;
	public com.veltera.types_n.PicX DATE_DB_YYYYMMDD;
	public com.veltera.types_n.PicX YYYY$1;
	public com.veltera.types_n.PicX FILLER$14;
	public com.veltera.types_n.NumericVar DATE_NUM_DB;
	public Memory DATE_COBOL_5E$0;
	public com.veltera.types_n.PicX DATE_COBOL_5E;
	public com.veltera.types_n.NumericVar EEE;
	public com.veltera.types_n.PicX YY;
	static final com.veltera.types_n.PicX LITERAL_01 = Factory.getStrLiteral("01"); 
	static final com.veltera.types_n.NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final com.veltera.types_n.NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	public Object call(Object argv[])  {
		Version.checkVersion(this);
		int argc = argv == null ? 0 : argv.length;
		// Linking relies on fall-through. With two or more arguments, argv[1] goes to the output
		// and control falls into case 1 to link argv[0] to the input; any extra arguments are
		// ignored.
		switch(argc) { 
		case 0: break;
		default: DATE_COBOL_5E.link((com.veltera.types_n.CobolVar) argv[1]);
		case 1: DATE_DB_YYYYMMDD.link((com.veltera.types_n.CobolVar) argv[0]);
		}
		// parameters not passed are linked to a placeholder
		switch(argc) { 
			// This switch falls through too: with no arguments both items get LNK_NULL, and with
			// one argument only the output does.
			case 0:
			DATE_DB_YYYYMMDD.link(LNK_NULL);
			case 1:
			DATE_COBOL_5E.link(LNK_NULL);
		}
		try {
			try { 
				// INIT_SUB ends by throwing GobackException on every path. The throw is caught
				// here, and a non-null return value replaces RETURN_CODE.
				perform(1,2);
			} catch(GobackException ge) {
				if(ge.getReturnValue() != null)
					return ge.getReturnValue();
			}
		} catch(Throwable ex) { 
			throw ex;
		}
		return RETURN_CODE;
	}

	/**
	 * Cases fall through, so starting at 1 runs START_SUBROUTINE and then INIT_SUB unless endPar
	 * is 1. A paragraph's return value lands in startPar but does not redirect the current pass. A
	 * GotoException restarts the loop at its paragraph number; an ExitSectionException ends the
	 * loop.
	 */
	public void perform(int startPar, int endPar)  {
		boolean exit = false;
		while(!exit) {
			try {
				switch(startPar) { 
					case 1: 
						startPar = START_SUBROUTINE();
						if(endPar == 1) {
							exit = true;
							break;
						}
					case 2: 
						startPar = INIT_SUB();
						if(endPar == 2) {
							exit = true;
							break;
						}
				}
				exit = true;
			} catch (GotoException g) {
				startPar = g.parNum;
			} catch (ExitSectionException ex) {
				exit = true;
			}
		}
	}

	/**
	 * Does nothing and returns 0; perform then falls into case 2.
	 */
	private final int START_SUBROUTINE() throws GotoException {
		return 0;
	}

	/**
	 * Example: input 20240315 makes DATE-WORK 20240101. The two integerOfDate values differ by 74
	 * (31 days of January plus 29 of February 2024, plus 14), and adding ONE gives EEE 075. YY
	 * takes "24", so the output reads 07524.
	 */
	private final int INIT_SUB() throws GotoException {
		// Only an exact eight-byte match with a shared limit takes a special branch. Any other
		// value goes to the calculation, including one lying outside the min-max range.
		if (DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE) == 0) {
			DATE_COBOL_5E.setAllZero();
		} else 
			if (DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE) == 0) {
				// Factory.hvs is applied to all five output bytes, starting at the output's own
				// offset, so it covers both EEE and YY.
				Factory.hvs(DATE_COBOL_5E.getMemory(),DATE_COBOL_5E.getOffset(),5);
			} else {
			// DATE-WORK becomes January 1st of the same year; YY takes the two-digit year
			YYYY$1.moveTo(YYYY);
			// Offset +3-1 is zero-based position 2, so the year's third and fourth characters are
			// copied raw into YY, with no numeric conversion.
			DATE_DB_YYYYMMDD.getMemory().copy(DATE_DB_YYYYMMDD.getOffset()+3-1, YY.getMemory(), YY.getOffset(),2);
			// day of the year
			EEE.set(Functions.integerOfDate(DATE_NUM_DB.num(),false).num().subtract(Functions.integerOfDate(DATE_NUM.num(),false).num()).add(ONE.theValue),false, false);
			
		}
		// Thrown on every path, including the min and max cases, so control always leaves through
		// call's GobackException handler.
		throw  GobackException.go;
	}
}
