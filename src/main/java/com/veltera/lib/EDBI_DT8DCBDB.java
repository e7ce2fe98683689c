/*
 * Converts an 8-character COBOL date in DDMMYYYY order into a database date in YYYYMMDD order.
 * Empty, high-value, impossible or out-of-range input is replaced by sentinel dates from the
 * shared DATE_ENV block. call links the caller's source and target onto DATE_COBOL_8D and
 * DATE_DB_YYYYMMDD, and then perform runs the paragraphs from the start. INIT_SUB classifies the
 * input, rearranges its digits into DATE_CHECK, asks CHECK_DATE whether that calendar date exists,
 * and clamps the result between the minimum and maximum dates. INIT_SUB ends by throwing
 * GobackException, which call catches before returning RETURN_CODE.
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
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/******************************************************************
 ** DATA CONVERSION COBOL FROM 8D to DB
 *****************************************************************/
public class EDBI_DT8DCBDB  implements VelteraClass,VelteraCall {
	/**
	 * Keeps the arguments on this instance and on the Factory singleton; main ignores the false
	 * result.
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
		program = new EDBI_DT8DCBDB();
		((EDBI_DT8DCBDB)program)._setCommandLineArgs(args);
		com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
		// Repeats only when a NewRunUnitException hands over another program together with its
		// argv; a return, a StopRunException or any other exception ends the loop, the last of
		// these with exit code 255.
		for(;;)
		try {
			program = com.veltera.rts.Factory.activeCallsPush(program, lastCallArgs);
			if(logger != null) {
				logger.info("ENTER PROGRAM 'EDBI_DT8DCBDB' {");
			}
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
				logger.info("EXIT PROGRAM 'EDBI_DT8DCBDB' }");
			}
		}
		com.veltera.rts.Factory.stopRun(exitCode);
		System.exit(exitCode);
	}
	public int velteraVersion() {	return 950;	}
	public int velteraRequired() {	return 941;	}
	public void finalize() {	}

	public static final String $comp_flags$[] = { "EDBI_DT8DCBDB", "-sysc", "-jj" ,"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera"};
	private static byte[] $classUID$ = {118,114,118,115,115,121,115,117,118,113,115,121,118,114,115,114,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private java.lang.Throwable EXCEPTION_OBJECT;
	/**
	 * Shared 34-byte block from which three 8-byte dates are read: the minimum at offset 0, the
	 * maximum at 8 and the invalid-date replacement at 16. The copies in INIT_SUB use these raw
	 * offsets into the block, so the offsets must match the field layout.
	 */
	private byte[] DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV",34);
	private PicX DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,null,null,null,"DATE-ENV",false,false);
	private PicX EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
	private PicX EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
	private PicX EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV,16,8,false,null,null,null,"EDBI-INV-DATE",false,false);
	/**
	 * DATE_CHECK receives the input rearranged as YYYYMMDD, GREGORIAN holds its day number, and
	 * DATE_OK becomes 1 only when the date exists.
	 */
	private byte[] DATE_CHECK_MEM = Factory.getMem(8);
	private NumericVar DATE_CHECK = Factory.getVarDisplayAcu(DATE_CHECK_MEM,0,8,false,null,null,null,"DATE-CHECK",false,8,0,false,false,false);
	private byte[] GREGORIAN_MEM = Factory.getMem(9);
	private NumericVar GREGORIAN = Factory.getVarDisplayAcu(GREGORIAN_MEM,0,9,false,null,null,null,"GREGORIAN",false,9,0,false,false,false);
	private byte[] DATE_OK_MEM = Factory.getMem(1);
	private NumericVar DATE_OK = Factory.getVarDisplayAcu(DATE_OK_MEM,0,1,false,null,null,null,"DATE-OK",false,1,0,false,false,false);
	/**
	 * Linkage fields with no memory of their own until call links the caller's items onto them.
	 */
	public byte[] DATE_COBOL_8D_MEM = null;
	public PicX DATE_COBOL_8D = Factory.getVarAlphanum(DATE_COBOL_8D_MEM,0,8,false,null,null,null,"DATE-COBOL-8D",false,false);
	public byte[] DATE_DB_YYYYMMDD_MEM = null;
	public PicX DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD_MEM,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
	public EDBI_DT8DCBDB() {
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}


	public void syncMemory() {
		DATE_ENV.getMemory();
		DATE_CHECK.getMemory();
		GREGORIAN.getMemory();
		DATE_OK.getMemory();
		DATE_COBOL_8D.getMemory();
		DATE_DB_YYYYMMDD.getMemory();
	}
	public Object call(Object[]argCall) {
		com.veltera.rts.Version.checkVersion(this);
		final Object[]argList =	argCall;
		try {
			// Fall-through by argument count: two or more arguments link both fields and extra
			// ones are ignored, one argument links only the source, and none or null links
			// nothing.
			switch(argList==null?0:argList.length) {
				default:
				DATE_DB_YYYYMMDD.link((CobolVar)argList[1]);
			case 1:
				DATE_COBOL_8D.link((CobolVar)argList[0]);
			case 0:
				break;
			}
		// Runs paragraphs 1 to 3, but INIT_SUB throws GobackException, so execution never falls
		// through into CHECK_DATE here; CHECK_DATE runs only when INIT_SUB calls it directly.
		perform(1,3);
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
	 * Enters at paragraph from and falls through until paragraph to has run; a GotoException
	 * re-enters at its parNum, and an ExitSectionException returns at once.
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
			case 3:CHECK_DATE();
				if(to == 3) return;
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
		/****  Controllo se data cobol e' low-values, zero, spaces o' high-values
		 **/
		if(DATE_COBOL_8D.compareTo(ALL_LOW_VALUE) == 0 || DATE_COBOL_8D.compareTo(ZERO_FIG) == 0 || DATE_COBOL_8D.compareTo(SPACE) == 0) {
			// Low-values, all zeros and all spaces count as no date and map to the minimum date.
			System.arraycopy(EDBI_MIN_DATE.getMemory(),0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
		} else if(DATE_COBOL_8D.compareTo(ALL_HIGH_VALUE) == 0) {
			// All high-values maps to the maximum date; offset 8 is where EDBI_MAX_DATE sits in
			// the shared block.
			System.arraycopy(EDBI_MAX_DATE.getMemory(),8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
		} else {
			/****  controllo correttezza data cobol.
			 ** solo valori numerici e validita' data
			 **/
			DATE_COBOL_8D.sub(1,2).moveTo(DATE_CHECK.sub(7,2));
			DATE_COBOL_8D.sub(3,2).moveTo(DATE_CHECK.sub(5,2));
			DATE_COBOL_8D.sub(5,4).moveTo(DATE_CHECK.sub(1,4));
			CHECK_DATE();
			// Only a date that passed CHECK_DATE is stored; otherwise the invalid-date sentinel at
			// offset 16 of the shared block is copied in.
			if(DATE_OK.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
				DATE_CHECK.moveTo(DATE_DB_YYYYMMDD);
			} else {
				System.arraycopy(EDBI_INV_DATE.getMemory(),16,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
			}
			/**** ..controllo date limite
			 ***/
			if(Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MIN_DATE.getMemory(),0,8) < 0) {
				// This byte comparison against the bounds also applies to the invalid-date
				// sentinel; a value before the minimum or after the maximum is replaced by that
				// bound.
				System.arraycopy(EDBI_MIN_DATE.getMemory(),0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
			} else if(Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MAX_DATE.getMemory(),8,8) > 0) {
				System.arraycopy(EDBI_MAX_DATE.getMemory(),8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
			}
		}
		throw GobackException.go;
	}
	/******************************************************************
	 * CHECK DATE                                                     *
	 * Verifica esistenza data                                        *
	 ******************************************************************/
	private final int CHECK_DATE()  throws GotoException {
		// Starts from 0 so that a success from an earlier call cannot carry over.
		DATE_OK.setZero();
		// Round-trip check: the date is turned into a day number and back, and it is accepted only
		// if it comes back unchanged. dateOfInteger cannot produce an impossible date such as
		// 20230230, so for such input the comparison fails and DATE_OK stays 0.
		Functions.integerOfDate(DATE_CHECK.num(),false).moveTo(GREGORIAN);
		if(Functions.dateOfInteger(GREGORIAN.theValue,false).num().compareTo(DATE_CHECK.num()) == 0) {
			DATE_OK.set(1L);
		}
		return 0;
	}
	/**
	 * Figurative constants used by the empty and high-value tests in INIT_SUB; ONE is compared
	 * with DATE_OK, and ZERO initialises RETURN_CODE.
	 */
	static final LiteralAll ALL_HIGH_VALUE = Factory.getAllLiteral(new byte[] {-1});
	static final PicX SPACE = Factory.getFigurativeSpace();
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	static final NumericLiteralAll ZERO_FIG = Factory.getFigurativeZero(false);
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final LiteralAll ALL_LOW_VALUE = Factory.getAllLiteral(new byte[] {0});
}
