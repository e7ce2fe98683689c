/*
 * Converts the 8-character date in DATE-DB-YYYYMMDD into DATE-COBOL-8M. It does this either by
 * reordering the year, month and day groups, or by writing a fixed result when the input matches
 * one of three sentinel values held in the shared DATE-ENV block. call binds the two parameters to
 * the caller's items and then runs perform over START-SUBROUTINE and INIT-SUB. INIT-SUB always
 * ends with a GobackException, which call catches in order to return. main drives the same call
 * path as a standalone run unit.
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
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class EDBI_DT8MDBCB implements VelteraClass,VelteraCall {

	String[] gArgs;

	/**
	 * Builds the items that have no field initializer: an 8-byte binary RETURN-CODE of 18 digits
	 * created with ZERO, a 2-byte TRANSACTION-STATUS, and LNK-NULL. LNK-NULL is a 1-byte item over
	 * null memory, and call links it to any parameter the caller leaves out.
	 */
	public EDBI_DT8MDBCB() {

		RETURN_CODE$0 =
			Factory.getNotOptmzdMem(8);
		RETURN_CODE =
			Factory.getVarBinary(RETURN_CODE$0,0,8,false,
				ZERO,
				null,
				null,
				"RETURN-CODE",false,18,0,true,false,false);

		TRANSACTION_STATUS$0 =
			Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS =
			Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0,0,2,false,null,null,null,
				"TRANSACTION-STATUS",false,false);

		LNK_NULL$0 = null;
		LNK_NULL =
			Factory.getVarAlphanumPrv(LNK_NULL$0,0,1,false,null,null,null,
				"$lnkNull$",false,false);
	}

    /**
     * Keeps the arguments both on this instance and in the runtime's FactoryData, and always
     * returns false.
     */
    public boolean _setCommandLineArgs(String[] args) {
        FactoryData fdata = Factory.get();
        gArgs = args;
        fdata.gArgs = args;
        return false;
    }

	/**
	 * Each pass pushes the program on the active-call stack and calls it with prevArgs. prevArgs
	 * is null on the first pass, so call sees no arguments and links both parameters to LNK-NULL.
	 * A NewRunUnitException pops the stack and loops with the new program and its argv. A
	 * StopRunException supplies the exit code, and any other exception is shown in an ErrorBox and
	 * exits with 255.
	 */
	public static void main(String[] args) {
		ScreenUtility.setGuiFactory();
		VelteraCall pgm = new EDBI_DT8MDBCB();
		((EDBI_DT8MDBCB)pgm)._setCommandLineArgs(args);
		Object[] cobargs = args;
		Object[] prevArgs = null;
		boolean repeat = true;
		int returnCode = 0;
		Logger l = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while (repeat) {
			repeat = false;
			try {
				pgm = Factory.activeCallsPush(pgm,cobargs);
				if (l != null) l.info("ENTER PROGRAM 'EDBI_DT8MDBCB' {");
				CobolVar rc = (CobolVar) pgm.call(prevArgs);
				returnCode = rc.toint();
			} catch(NewRunUnitException runit) {
				repeat = true;
				Factory.activeCallsPop();
				pgm = runit.call;
				cobargs = runit.argv;
				prevArgs = runit.argv;
			} catch(StopRunException sr){
				returnCode = sr.getExitCode();
			} catch(Exception e) {
				ErrorBox.show(e);
				returnCode = 255;
			} finally {
				if( l != null) l.info("EXIT PROGRAM 'EDBI_DT8MDBCB' }");
			}
		}
		Factory.stopRun(returnCode);
		System.exit(returnCode);
	}
	public void finalize() {
	}
	public int velteraVersion() { return 950; }
	public int velteraRequired() { return 941; }
	public static final String[] $comp_flags$ = new String[]{"EDBI_DT8MDBCB","-xmsn","-sysc","-jj","-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\vendor-easydb/../vendor-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\vendor-easydb/src/cobol/easydb/veltera"};

	private static byte[] $classUID$ = {	118,	114,	118,	116,	115,	113,	115,	116,	118,	118,	115,	113,	115,	119,	118,	114,	114,	124,	115,	121,	115,	121,	115,	121,	115,	121,	115,	113,	115,	114,	115,	115,	115,	113,	114,	124,	115,	121,	115,	121,	115,	121,	115,	121,	115,	113,	115,	114,	115,	115,	115,	113};

	//** DATA ITEMS
		private Memory RETURN_CODE$0;
		private NumericVar RETURN_CODE;
		private Memory TRANSACTION_STATUS$0;
		private PicX TRANSACTION_STATUS;
		private Throwable EXCEPTION_OBJECT;
		private Memory LNK_NULL$0;
		private PicX LNK_NULL;
		/**
		 * DATE-ENV is fetched by name from shared memory, using the same name and 34-byte size as
		 * the other program here. The three sentinels below are 8-byte views at offsets 0, 8 and
		 * 16 of it, and this class only reads them.
		 */
		private Memory DATE_ENV$0 =
			Factory.getSharedMem("DATE_ENV",34);
		private PicX DATE_ENV =
			Factory.getVarAlphanum(DATE_ENV$0,0,34,true,null,null,null,
				"DATE-ENV",false,false);
		private PicX EDBI_MIN_DATE =
			Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,
				"EDBI-MIN-DATE",false,false);
		private PicX EDBI_MAX_DATE =
			Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,
				"EDBI-MAX-DATE",false,false);
		private PicX EDBI_INV_DATE =
			Factory.getVarAlphanum(DATE_ENV,16,8,false,null,null,null,
				"EDBI-INV-DATE",false,false);

		//** Parameters
		public Memory DATE_DB_YYYYMMDD$0 = null;
		public PicX DATE_DB_YYYYMMDD =
			Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,
				"DATE-DB-YYYYMMDD",false,false);
		public Memory DATE_COBOL_8M$0 = null;
		public PicX DATE_COBOL_8M =
			Factory.getVarAlphanum(DATE_COBOL_8M$0,0,8,false,null,null,null,
				"DATE-COBOL-8M",false,false);


	public void syncMemory() {
		DATE_ENV.getMemory();
		DATE_DB_YYYYMMDD.getMemory();
		DATE_COBOL_8M.getMemory();
	}

	/**
	 * Binding relies on switch fall-through. Two or more arguments link both parameters, and any
	 * extra arguments are ignored. One argument links only the first, and the second switch links
	 * whatever is missing to LNK-NULL. A non-null Goback return value wins; otherwise RETURN-CODE
	 * is returned.
	 */
	public Object call(Object [] args) {

		Version.checkVersion(this);
		int arglen = (args == null ? 0 : args.length);
		switch(arglen) {
			case 0:
				break;
			default:
				DATE_COBOL_8M.link((CobolVar)args[1]);
			case 1:
				DATE_DB_YYYYMMDD.link((CobolVar)args[0]);
				break;
		}
		switch(arglen) {
			case 0:
				DATE_DB_YYYYMMDD.link(LNK_NULL);
			case 1:
				DATE_COBOL_8M.link(LNK_NULL);
				break;
		}

		//** Procedure Division
		try {
			
		perform(1,2);
		} catch(GobackException go) {
			if(go.getReturnValue() != null) return go.getReturnValue();
		}
		return RETURN_CODE;
	}

	//** Paragraphs/Sections
	public void perform(int start, int end) {
		// Runs paragraphs from start through end by falling through the cases. A GotoException
		// restarts the loop at its paragraph number, and an ExitSectionException stops it.
		int paraNum = start;boolean evalThru = true;
		while(evalThru) {
			try {
				switch(paraNum) {
case 1:START_SUBROUTINE();if(end == 1) break;
case 2:INIT_SUB();if(end == 2) break;
				} evalThru = false;
			} catch(GotoException gt) { paraNum = gt.parNum;
			} catch(ExitSectionException exit) { evalThru = false;
			}
		}
	}

	// PARAGRAPH: START-SUBROUTINE
	private final int START_SUBROUTINE() throws GotoException {

		return 0 ;
	}

	// PARAGRAPH: INIT-SUB
	private final int INIT_SUB() throws GotoException {

		// The minimum and invalid sentinels both yield all zeros. The maximum sentinel instead
		// passes the output's memory, offset and length 8 to Factory.hvs.
		if (this.DATE_DB_YYYYMMDD.compareTo(this.EDBI_MIN_DATE)==0) {
			this.DATE_COBOL_8M.setAllZero();
		} else if (this.DATE_DB_YYYYMMDD.compareTo(this.EDBI_MAX_DATE) == 0) {
			Factory.hvs(this.DATE_COBOL_8M.getMemory(),this.DATE_COBOL_8M.getOffset(),8);
		} else if (this.DATE_DB_YYYYMMDD.compareTo(this.EDBI_INV_DATE) == 0) {
			this.DATE_COBOL_8M.setAllZero();
		} else {
			// YYYYMMDD -> MMDDYYYY
			this.DATE_DB_YYYYMMDD.getMemory().copy(this.DATE_DB_YYYYMMDD.getOffset()+1-1,this.DATE_COBOL_8M.getMemory(),this.DATE_COBOL_8M.getOffset()+5-1,4);
			// The 1-based positions minus 1 give offsets. Input bytes 1-4 go to output 5-8, bytes
			// 5-6 go to 1-2, and bytes 7-8 go to 3-4, so "12345678" becomes "56781234".
			this.DATE_DB_YYYYMMDD.getMemory().copy(this.DATE_DB_YYYYMMDD.getOffset()+5-1,this.DATE_COBOL_8M.getMemory(),this.DATE_COBOL_8M.getOffset()+1-1,2);
			this.DATE_DB_YYYYMMDD.getMemory().copy(this.DATE_DB_YYYYMMDD.getOffset()+7-1,this.DATE_COBOL_8M.getMemory(),this.DATE_COBOL_8M.getOffset()+3-1,2);
		}
		// Throwing here means perform never finishes normally; call catches the exception and
		// returns.
		throw GobackException.go;
	}
	static final NumericVar ZERO =
		Factory.getNumLiteral(0L,1,0,false);
}
