/*
 * Validates and normalizes the 8-character date in DATE-COBOL-8Y into DATE-DB-YYYYMMDD. Blank,
 * zero or low-value input maps to the EDBI-MIN-DATE sentinel, and high-value input maps to
 * EDBI-MAX-DATE; both sentinels are read from the shared DATE-ENV block. Any other input is
 * checked by CHECK-DATE, replaced by EDBI-INV-DATE if the check fails, and then clamped into the
 * minimum-to-maximum range. call binds the two parameters and runs perform(1,3), and INIT-SUB ends
 * with a GobackException that call catches in order to return.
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

public class EDBI_DT8YCBDB implements VelteraClass,VelteraCall {

	String[] gArgs;

	/**
	 * Sets up RETURN-CODE, TRANSACTION-STATUS and LNK-NULL, the 1-byte placeholder over null
	 * memory that call links to any parameter the caller omits.
	 */
	public EDBI_DT8YCBDB() {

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

    public boolean _setCommandLineArgs(String[] args) {
        FactoryData fdata = Factory.get();
        gArgs = args;
        fdata.gArgs = args;
        return false;
    }

	/**
	 * The first call receives null arguments, so both parameters are linked to LNK-NULL. A
	 * NewRunUnitException switches to the new program and its argv, a StopRunException gives the
	 * exit code, and other exceptions show an ErrorBox and exit with 255.
	 */
	public static void main(String[] args) {
		ScreenUtility.setGuiFactory();
		VelteraCall pgm = new EDBI_DT8YCBDB();
		((EDBI_DT8YCBDB)pgm)._setCommandLineArgs(args);
		Object[] cobargs = args;
		Object[] prevArgs = null;
		boolean repeat = true;
		int returnCode = 0;
		Logger l = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while (repeat) {
			repeat = false;
			try {
				pgm = Factory.activeCallsPush(pgm,cobargs);
				if (l != null) l.info("ENTER PROGRAM 'EDBI_DT8YCBDB' {");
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
				if( l != null) l.info("EXIT PROGRAM 'EDBI_DT8YCBDB' }");
			}
		}
		Factory.stopRun(returnCode);
		System.exit(returnCode);
	}
	public void finalize() {
	}
	public int velteraVersion() { return 950; }
	public int velteraRequired() { return 941; }
	public static final String[] $comp_flags$ = new String[]{"EDBI_DT8YCBDB","-xmsn","-sysc","-jj","-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\vendor-easydb/../vendor-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\vendor-easydb/src/cobol/easydb/veltera"};

	private static byte[] $classUID$ = {	118,	114,	118,	116,	118,	114,	118,	116,	115,	121,	115,	119,	115,	116,	115,	119,	114,	124,	115,	121,	115,	121,	115,	121,	115,	121,	115,	113,	115,	114,	115,	115,	115,	113,	114,	124,	115,	121,	115,	121,	115,	121,	115,	121,	115,	113,	115,	114,	115,	115,	115,	113};

	//** DATA ITEMS
		private Memory RETURN_CODE$0;
		private NumericVar RETURN_CODE;
		private Memory TRANSACTION_STATUS$0;
		private PicX TRANSACTION_STATUS;
		private Throwable EXCEPTION_OBJECT;
		private Memory LNK_NULL$0;
		private PicX LNK_NULL;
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
		/**
		 * These are the work items for CHECK-DATE. DATE-CHECK holds the candidate as 8 numeric
		 * digits, GREGORIAN holds the 9-digit integer form, and DATE-OK is 1 when the check passes
		 * and 0 otherwise.
		 */
		private Memory DATE_CHECK$0 =
			Factory.getNotOptmzdMem(8);
		private NumericVar DATE_CHECK =
			Factory.getVarDisplayAcu(DATE_CHECK$0,0,8,false,null,null,null,
				"DATE-CHECK",false,8,0,false,false,false);
		private Memory GREGORIAN$0 =
			Factory.getNotOptmzdMem(9);
		private NumericVar GREGORIAN =
			Factory.getVarDisplayAcu(GREGORIAN$0,0,9,false,null,null,null,
				"GREGORIAN",false,9,0,false,false,false);
		private Memory DATE_OK$0 =
			Factory.getNotOptmzdMem(1);
		private NumericVar DATE_OK =
			Factory.getVarDisplayAcu(DATE_OK$0,0,1,false,null,null,null,
				"DATE-OK",false,1,0,false,false,false);

		//** Parameters
		public Memory DATE_COBOL_8Y$0 = null;
		public PicX DATE_COBOL_8Y =
			Factory.getVarAlphanum(DATE_COBOL_8Y$0,0,8,false,null,null,null,
				"DATE-COBOL-8Y",false,false);
		public Memory DATE_DB_YYYYMMDD$0 = null;
		public PicX DATE_DB_YYYYMMDD =
			Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,
				"DATE-DB-YYYYMMDD",false,false);


	/**
	 * Calls getMemory on each data item and discards the results.
	 */
	public void syncMemory() {
		DATE_ENV.getMemory();
		DATE_CHECK.getMemory();
		GREGORIAN.getMemory();
		DATE_OK.getMemory();
		DATE_COBOL_8Y.getMemory();
		DATE_DB_YYYYMMDD.getMemory();
	}

	/**
	 * Fall-through binds the first argument to DATE-COBOL-8Y and the second to DATE-DB-YYYYMMDD.
	 * Missing arguments are linked to LNK-NULL and extra ones are ignored.
	 */
	public Object call(Object [] args) {

		Version.checkVersion(this);
		int arglen = (args == null ? 0 : args.length);
		switch(arglen) {
			case 0:
				break;
			default:
				DATE_DB_YYYYMMDD.link((CobolVar)args[1]);
			case 1:
				DATE_COBOL_8Y.link((CobolVar)args[0]);
				break;
		}
		switch(arglen) {
			case 0:
				DATE_COBOL_8Y.link(LNK_NULL);
			case 1:
				DATE_DB_YYYYMMDD.link(LNK_NULL);
				break;
		}

		//** Procedure Division
		try {
			
		// CHECK-DATE is listed as paragraph 3, but INIT-SUB always throws GobackException first.
		// CHECK-DATE therefore runs only through the direct call inside INIT-SUB.
		perform(1,3);
		} catch(GobackException go) {
			if(go.getReturnValue() != null) return go.getReturnValue();
		}
		return RETURN_CODE;
	}

	//** Paragraphs/Sections
	public void perform(int start, int end) {
		int paraNum = start;boolean evalThru = true;
		while(evalThru) {
			try {
				switch(paraNum) {
case 1:START_SUBROUTINE();if(end == 1) break;
case 2:INIT_SUB();if(end == 2) break;
case 3:CHECK_DATE();if(end == 3) break;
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

		// LOW-VALUES, ZEROS and SPACES all count as an empty date and yield the minimum sentinel.
		// Each sentinel copy reads 8 bytes of the DATE-ENV memory at that sentinel's offset (0, 8
		// or 16) into the output.
		if (this.DATE_COBOL_8Y.compareTo(LOW_VALUES)==0 || this.DATE_COBOL_8Y.compareTo(ZEROS)==0 || this.DATE_COBOL_8Y.compareTo(SPACES)==0) {
			this.EDBI_MIN_DATE.getMemory().copy(0,this.DATE_DB_YYYYMMDD.getMemory(),this.DATE_DB_YYYYMMDD.getOffset(),8);
		} else if (this.DATE_COBOL_8Y.compareTo(HIGH_VALUES) == 0) {
			this.EDBI_MAX_DATE.getMemory().copy(8,this.DATE_DB_YYYYMMDD.getMemory(),this.DATE_DB_YYYYMMDD.getOffset(),8);
		} else {
			// The input is moved into the numeric item DATE-CHECK before CHECK-DATE reads it. On
			// success, the checked value rather than the raw input is moved to the output, with
			// DATE-OK compared to ONE by unscaled value.
			this.DATE_COBOL_8Y.moveTo(this.DATE_CHECK);
			this.CHECK_DATE();
			if (this.DATE_OK.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
				this.DATE_CHECK.moveTo(this.DATE_DB_YYYYMMDD);
			} else {
				// The invalid sentinel written here still passes through the clamp below. It is
				// therefore replaced if it lies outside the minimum-to-maximum range.
				this.EDBI_INV_DATE.getMemory().copy(16,this.DATE_DB_YYYYMMDD.getMemory(),this.DATE_DB_YYYYMMDD.getOffset(),8);
			}
			// clamp the result into the EDBI-MIN-DATE .. EDBI-MAX-DATE range
			if (Factory.cmp(this.DATE_DB_YYYYMMDD.getMemory(),this.DATE_DB_YYYYMMDD.getOffset(),this.EDBI_MIN_DATE.getMemory(),0,8) < 0) {
				// Factory.cmp compares 8 raw bytes, so the clamp follows byte order. For digit
				// strings this matches numeric order, for example "00000005" sorts before
				// "00000010".
				this.EDBI_MIN_DATE.getMemory().copy(0,this.DATE_DB_YYYYMMDD.getMemory(),this.DATE_DB_YYYYMMDD.getOffset(),8);
			} else if (Factory.cmp(this.DATE_DB_YYYYMMDD.getMemory(),this.DATE_DB_YYYYMMDD.getOffset(),this.EDBI_MAX_DATE.getMemory(),8,8) > 0) {
				this.EDBI_MAX_DATE.getMemory().copy(8,this.DATE_DB_YYYYMMDD.getMemory(),this.DATE_DB_YYYYMMDD.getOffset(),8);
			}
		}
		throw GobackException.go;
	}

	// PARAGRAPH: CHECK-DATE
	private final int CHECK_DATE() throws GotoException {

		// the date is valid if it survives a round trip through INTEGER-OF-DATE / DATE-OF-INTEGER
		this.DATE_OK.setZero();
		// DATE-OK becomes 1 only when the integer form converts back to exactly DATE-CHECK. Any
		// input the round trip does not reproduce leaves DATE-OK at 0.
		Functions.integerOfDate(this.DATE_CHECK.theValue,false).moveTo(this.GREGORIAN);
		if (Functions.dateOfInteger(this.GREGORIAN.theValue,false).num().compareTo(this.DATE_CHECK.theValue)==0) {
			this.DATE_OK.set(1L);
		}
		return 0 ;
	}
	/**
	 * These constants serve INIT-SUB's tests. HIGH-VALUES and LOW-VALUES are built from the single
	 * bytes -1 and 0, and ONE is the value DATE-OK is compared with.
	 */
	static final LiteralAll HIGH_VALUES =
		Factory.getAllLiteral(new byte[]{-1});
	static final PicX SPACES =
		Factory.getFigurativeSpace();
	static final NumericVar ONE =
		Factory.getNumLiteral(1L,1,0,false);
	static final NumericLiteralAll ZEROS =
		Factory.getFigurativeZero(false);
	static final NumericVar ZERO =
		Factory.getNumLiteral(0L,1,0,false);
	static final LiteralAll LOW_VALUES =
		Factory.getAllLiteral(new byte[]{0});
}
