/*
 * Converts the number passed as the first argument into an 8-byte date in the second argument.
 * Low-values, zeros or spaces yield the configured Julian default, and high-values yield the
 * configured maximum. Any other value is offset by DATE_JUL_START, converted with
 * Functions.dateOfInteger and clamped to the minimum and maximum kept in the shared DATE_ENV area.
 * main, call and perform use the same run-unit, argument binding and numbered-section scheme, and
 * call returns when INIT_SUB throws GobackException. CHECK_DATE validates DATE_CHECK by converting
 * it to an integer and back.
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

public class EDBI_DTJUCBDB
implements VelteraClass, VelteraCall {

	String[] gArgs;

	/**
	 * Stores the arguments on this instance and in FactoryData, and always returns false.
	 */
	public boolean _setCommandLineArgs(String[] args) {
		FactoryData factory = Factory.get();
		gArgs = args;
		factory.gArgs = args;
		return false;
	}

	public static void main(String[] args) {
		ScreenUtility.setGuiFactory();
		VelteraCall call = new EDBI_DTJUCBDB();
		((EDBI_DTJUCBDB) call)._setCommandLineArgs(args);
		Object[] argv = args;
		Object[] argx = null;
		int retCode = 0;
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// Only a NewRunUnitException repeats the loop, which then runs the program and arguments
		// the exception carries. Stop-run and other failures set retCode and break.
		while (true) {
			try {
				call = Factory.activeCallsPush(call, argv);
				if (logger != null)
					logger.info("ENTER PROGRAM 'EDBI_DTJUCBDB' {");
				retCode = ((CobolVar) call.call(argx)).toint();
			} catch (NewRunUnitException newRun) {
				Factory.activeCallsPop();
				call = newRun.call;
				argx = argv = newRun.argv;
				continue;
			} catch (StopRunException stopRun) {
				retCode = stopRun.getExitCode();
			} catch (Exception e) {
				ErrorBox.show(e);
				// Any unexpected exception is shown and maps to exit code 255.
				retCode = 255;
			} finally {
				if (logger != null)
					logger.info("EXIT PROGRAM 'EDBI_DTJUCBDB' }");
			}
			break;
		}
		Factory.stopRun(retCode);
		System.exit(retCode);
	}

	public EDBI_DTJUCBDB() {

		// data definition statements
		RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
		// Starts at ZERO_LITERAL and is returned by call when the goback carries no value.
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEMORY, 0, 8, false,
			ZERO_LITERAL, null, null, "RETURN-CODE",
			false, 18, 0, true, false, false);

		TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEMORY, 0, 2, false,
			null, null, null, "TRANSACTION-STATUS", false, false);

		LNK_NULL_MEMORY = null;
		// A one-byte placeholder without memory, bound to every parameter that is not passed.
		LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEMORY, 0, 1, false,
			null, null, null, "$lnkNull$", false, false);
	}
	public void finalize() {
	}
	public int velteraVersion() {
		return 950;
	}
	public int velteraRequired() {
		return 941;
	}

	// class compile flags
	public static final String[] $comp_flags$ =new String[] {
		"EDBI_DTJUCBDB",
		"-xmsn",
		"-sysc",
		"-jj",
		"-xms",
		"-cp",
		"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera",
	};
	private static byte[] $classUID$ = {118, 116, 118, 115, 115, 115, 118, 115, 115, 119, 115, 116, 115, 119, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113,
		114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113}
		;

	private Memory RETURN_CODE_MEMORY;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEMORY;
	private PicX TRANSACTION_STATUS;
	@SuppressWarnings("unused")
	private Throwable EXCEPTION_OBJECT;

	// record data definition statements
	private Memory DATE_ENV_MEMORY = Factory.getSharedMem("DATE_ENV", 34);

	/**
	 * Over the same 34-byte named layout, this class maps the minimum at offset 0, the maximum at
	 * offset 8, and an 8-digit numeric Julian default at offset 24. Bytes 16 to 23 are not mapped
	 * here.
	 */
	private PicX DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEMORY, 0, 34, true,
		null, null, null, "DATE-ENV", false, false);

	private PicX EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false,
		null, null, null, "EDBI-MIN-DATE", false, false);

	private PicX EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false,
		null, null, null, "EDBI-MAX-DATE", false, false);

	private NumericVar EDBI_JUL_DATE = Factory.getVarDisplayAcu(
		DATE_ENV, 24, 8, false,
		null, null, null, "EDBI-JUL-DATE", false, 8, 0, false, false, false);

	private Memory DATE_CHECK_MEMORY = Factory.getNotOptmzdMem(8);

	private NumericVar DATE_CHECK = Factory.getVarDisplayAcu(DATE_CHECK_MEMORY, 0, 8, false,
		null, null, null, "DATE-CHECK", false, 8, 0, false, false, false);

	private Memory GREGORIAN_MEMORY = Factory.getNotOptmzdMem(9);

	/**
	 * GREGORIAN has 9 digits to hold the integer that CHECK_DATE gets from integerOfDate; DATE_OK
	 * is a one-digit 0 or 1 flag.
	 */
	private NumericVar GREGORIAN = Factory.getVarDisplayAcu(GREGORIAN_MEMORY, 0, 9, false,
		null, null, null, "GREGORIAN", false, 9, 0, false, false, false);

	private Memory DATE_OK_MEMORY = Factory.getNotOptmzdMem(1);

	private NumericVar DATE_OK = Factory.getVarDisplayAcu(DATE_OK_MEMORY, 0, 1, false,
		null, null, null, "DATE-OK", false, 1, 0, false, false, false);

	private Memory DATE_JUL_START_MEMORY = Factory.getSharedMem("DATE_JUL_START", 8);

	/**
	 * Memory obtained by the name DATE_JUL_START and started from ZERO_FIGURATIVE; its value is
	 * added to each converted input, so while it is zero the input itself is passed to
	 * dateOfInteger.
	 */
	private NumericVar DATE_JUL_START = Factory.getVarDisplayAcu(DATE_JUL_START_MEMORY, 0, 8, true,
		ZERO_FIGURATIVE, null, null, "DATE-JUL-START", false, 8, 0, false,
		false, false);

	private Memory DATE_WORK_MEMORY = Factory.getNotOptmzdMem(8);

	private NumericVar DATE_WORK = Factory.getVarDisplayAcu(DATE_WORK_MEMORY, 0, 8, false,
		null, null, null, "DATE-WORK", false, 8, 0, false, false, false);

	//$lnkNull$ Memory Object
	private Memory LNK_NULL_MEMORY;
	//$lnkNull$ Var Object
	private PicX LNK_NULL;

	// $$LNKDATA$$ BEGIN
	public Memory DATE_COBOL_JU_MEMORY = null;

	/**
	 * Argument 0 is the input number, and argument 1 receives the resulting date.
	 */
	public PicX DATE_COBOL_JU = Factory.getVarAlphanum(DATE_COBOL_JU_MEMORY, 0, 8, false,
		null, null, null, "DATE-COBOL-JU", false, false);

	public Memory DATE_DB_YYYYMMDD_MEMORY = null;

	public PicX DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD_MEMORY, 0, 8, false,
		null, null, null, "DATE-DB-YYYYMMDD", false, false);
	// $$LNKDATA$$ END

	public void syncMemory() {
		DATE_ENV.getMemory();
		DATE_CHECK.getMemory();
		GREGORIAN.getMemory();
		DATE_OK.getMemory();
		DATE_JUL_START.getMemory();
		DATE_WORK.getMemory();
		DATE_COBOL_JU.getMemory();
		DATE_DB_YYYYMMDD.getMemory();
	}

	public Object call(Object[] argx) {

		Version.checkVersion(this);

		int argc = argx == null ? 0 : argx.length;

		// bind passed arguments; missing ones are bound to the null placeholder below
		switch (argc)
		{
			case 0:
				break;
			default:
				// Binds the second argument and falls through to bind the first; arguments past
				// two are ignored.
				DATE_DB_YYYYMMDD.link((CobolVar) argx[1]);
			case 1:
				DATE_COBOL_JU.link((CobolVar) argx[0]);
		}

		switch (argc)
		{
			case 0:
				// With no arguments both fields fall back to the placeholder, and with one only
				// the output does.
				DATE_COBOL_JU.link(LNK_NULL);
			case 1:
				DATE_DB_YYYYMMDD.link(LNK_NULL);
			case 2:
			case 3:
		}

		try {

			this.perform( 1, 3 );
		}
		catch( GobackException go ) {

			// A value carried by GobackException takes precedence over RETURN_CODE.
			if( go.getReturnValue() != null )
				return go.getReturnValue();

		}

		return RETURN_CODE;
	}

	public void perform( int begin, int end ) {

		int  counterPer;

	// Sections run in number order by falling through the cases, up to end. counterPer never
	// changes, so only a break leaves the loop.
	iLoop:
		for ( counterPer = 1; counterPer != 0; ) {
			try {
				switch( begin ) {
				case 1:
					begin = this.START_SUBROUTINE();
					if( end == 1 )
						break iLoop;
				case 2:
					begin = this.INIT_SUB();
					if( end == 2 )
						break iLoop;
				case 3:
					begin = this.CHECK_DATE();
					if( end == 3 )
						break iLoop;
				default:
					break iLoop;
				}
			}
			catch( GotoException go ) {
				// A GotoException re-enters the switch at the section number it carries.
				begin = go.parNum;
			}
			catch( ExitSectionException exSec ) {
				break iLoop;
			}
		}
		return;
	}

	// start of subroutine section

	// START_SUBROUTINE
	private final int START_SUBROUTINE()
	throws GotoException {
		return 0;
	}

	// INIT_SUB
	private final int INIT_SUB()
	throws GotoException {
		// Each of the three figurative values is treated as no date, so the 8-digit EDBI_JUL_DATE
		// is moved into the output without conversion.
		if( DATE_COBOL_JU.compareTo( LOW_VALUES ) == 0
		|| DATE_COBOL_JU.compareTo( ZERO_FIGURATIVE ) == 0
		|| DATE_COBOL_JU.compareTo( SPACES ) == 0 ) {
			EDBI_JUL_DATE.moveTo( DATE_DB_YYYYMMDD );
		}
		else
		if( DATE_COBOL_JU.compareTo( HIGH_VALUES ) == 0 ) {
			// EDBI_MAX_DATE's memory is the DATE_ENV area, so the source offset is 8, where the
			// maximum date is stored, not 0.
			EDBI_MAX_DATE.getMemory().copy( 8, DATE_DB_YYYYMMDD.getMemory(),
				DATE_DB_YYYYMMDD.getOffset(), 8 );
		}
		else {
			// Example: input 00000100 with DATE_JUL_START at 140000 leaves DATE_WORK at 140100,
			// and that number is passed to dateOfInteger.
			DATE_COBOL_JU.moveTo( DATE_WORK );
			DATE_WORK.addToMe( DATE_JUL_START.tolong() );
			Functions.dateOfInteger(DATE_WORK.theValue, false).
				moveTo( DATE_DB_YYYYMMDD );
			// clamp the result to the configured min/max dates
			if( Factory.cmp( DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(),
				EDBI_MIN_DATE.getMemory(), 0, 8 ) < 0 ) {
				EDBI_MIN_DATE.getMemory().copy( 0, DATE_DB_YYYYMMDD.getMemory(),
					DATE_DB_YYYYMMDD.getOffset(), 8 );
			}
			else
			if( Factory.cmp( DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(),
				EDBI_MAX_DATE.getMemory(), 8, 8 ) > 0 ) {
				EDBI_MAX_DATE.getMemory().copy( 8, DATE_DB_YYYYMMDD.getMemory(),
					DATE_DB_YYYYMMDD.getOffset(), 8 );
			}
		}
		// The goback exception unwinds through perform back to call, ending the program after
		// whichever branch ran.
		throw GobackException.go;
	}

	// CHECK_DATE
	private final int CHECK_DATE()
	throws GotoException {
		// The flag is cleared first, so it stays 0 unless the round trip below matches.
		DATE_OK.setZero();
		Functions.integerOfDate(DATE_CHECK.theValue, false).
			moveTo( GREGORIAN );
		// DATE_OK becomes 1 only when converting DATE_CHECK to an integer and back returns exactly
		// DATE_CHECK; any mismatch leaves the flag at 0.
		if( Functions.dateOfInteger(GREGORIAN.theValue, false).num().compareTo( DATE_CHECK.theValue ) == 0 ) {
			DATE_OK.set( 1L );
		}
		return 0;
	}

	// definition of literals 
	static final LiteralAll HIGH_VALUES = Factory.getAllLiteral(new byte[] {-1});
	static final PicX SPACES = Factory.getFigurativeSpace();
	static final NumericLiteralAll ZERO_FIGURATIVE = Factory.getFigurativeZero(false);
	static final NumericVar ZERO_LITERAL = Factory.getNumLiteral(0L, 1, 0, false);
	static final LiteralAll LOW_VALUES = Factory.getAllLiteral(new byte[] {0});

}
