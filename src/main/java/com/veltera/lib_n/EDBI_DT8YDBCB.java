/*
 * Maps the 8-byte date passed as the first argument into the 8-byte second argument. The
 * configured minimum and invalid dates become zeros, the configured maximum is handed to
 * Factory.hvs, and any other value is copied unchanged. The three reference dates are read from
 * memory obtained by the name DATE_ENV, so the contents of that area at call time decide the
 * branch. main runs the class as a program through the runtime's call stack. call binds the
 * arguments, runs the numbered sections through perform and returns when INIT_SUB throws
 * GobackException.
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

public class EDBI_DT8YDBCB
implements VelteraClass, VelteraCall {

	String[] gArgs;

	/**
	 * Stores the arguments both on this instance and in the runtime's FactoryData, and always
	 * returns false.
	 */
	public boolean _setCommandLineArgs(String[] args) {
		FactoryData factory = Factory.get();
		gArgs = args;
		factory.gArgs = args;
		return false;
	}

	public static void main(String[] args) {
		ScreenUtility.setGuiFactory();
		VelteraCall call = new EDBI_DT8YDBCB();
		((EDBI_DT8YDBCB) call)._setCommandLineArgs(args);
		Object[] argv = args;
		Object[] argx = null;
		int retCode = 0;
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// The loop repeats only on NewRunUnitException, which pops the current entry and runs the
		// program and arguments that the exception carries; every other outcome sets retCode and
		// breaks. argx starts as null, so the first call binds both linkage fields to the
		// placeholder.
		while (true) {
			try {
				call = Factory.activeCallsPush(call, argv);
				if (logger != null)
					logger.info("ENTER PROGRAM 'EDBI_DT8YDBCB' {");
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
				// Any other failure is shown to the user and ends the process with code 255.
				retCode = 255;
			} finally {
				if (logger != null)
					logger.info("EXIT PROGRAM 'EDBI_DT8YDBCB' }");
			}
			break;
		}
		Factory.stopRun(retCode);
		System.exit(retCode);
	}

	public EDBI_DT8YDBCB() {

		// data definition statements
		RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
		// An 18-digit, 8-byte binary field starting from ZERO_LITERAL; main turns whatever call
		// returns into the exit code with toint.
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEMORY, 0, 8, false,
			ZERO_LITERAL, null, null, "RETURN-CODE",
			false, 18, 0, true, false, false);

		TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEMORY, 0, 2, false,
			null, null, null, "TRANSACTION-STATUS", false, false);

		LNK_NULL_MEMORY = null;
		// A placeholder with no memory behind it, linked to each parameter the caller leaves out.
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
		"EDBI_DT8YDBCB",
		"-xmsn",
		"-sysc",
		"-jj",
		"-xms",
		"-cp",
		"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera",
	};
	private static byte[] $classUID$ = {118, 114, 118, 116, 118, 114, 118, 117, 115, 112, 118, 114, 115, 120, 115, 119, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113,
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
	 * A 34-byte record over the named shared area; the three 8-byte dates below sit at offsets 0,
	 * 8 and 16.
	 */
	private PicX DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEMORY, 0, 34, true,
		null, null, null, "DATE-ENV", false, false);

	private PicX EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false,
		null, null, null, "EDBI-MIN-DATE", false, false);

	private PicX EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false,
		null, null, null, "EDBI-MAX-DATE", false, false);

	private PicX EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV, 16, 8, false,
		null, null, null, "EDBI-INV-DATE", false, false);

	//$lnkNull$ Memory Object
	private Memory LNK_NULL_MEMORY;
	//$lnkNull$ Var Object
	private PicX LNK_NULL;

	// $$LNKDATA$$ BEGIN
	public Memory DATE_DB_YYYYMMDD_MEMORY = null;

	/**
	 * Linkage fields start on null memory until call relinks them: argument 0 goes here, argument
	 * 1 goes to DATE_COBOL_8Y, and a missing argument gets LNK_NULL.
	 */
	public PicX DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD_MEMORY, 0, 8, false,
		null, null, null, "DATE-DB-YYYYMMDD", false, false);

	public Memory DATE_COBOL_8Y_MEMORY = null;

	public PicX DATE_COBOL_8Y = Factory.getVarAlphanum(DATE_COBOL_8Y_MEMORY, 0, 8, false,
		null, null, null, "DATE-COBOL-8Y", false, false);
	// $$LNKDATA$$ END

	public void syncMemory() {
		DATE_ENV.getMemory();
		DATE_DB_YYYYMMDD.getMemory();
		DATE_COBOL_8Y.getMemory();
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
				// With two or more arguments, the second argument is bound to the output and
				// control falls through to bind the first; any argument past two is ignored.
				DATE_COBOL_8Y.link((CobolVar) argx[1]);
			case 1:
				DATE_DB_YYYYMMDD.link((CobolVar) argx[0]);
		}

		switch (argc)
		{
			case 0:
				// Fall-through: with no arguments both fields get the placeholder, with one
				// argument only the output does, and with two or three the earlier bindings stay.
				DATE_DB_YYYYMMDD.link(LNK_NULL);
			case 1:
				DATE_COBOL_8Y.link(LNK_NULL);
			case 2:
			case 3:
		}

		try {

			this.perform( 1, 2 );
		}
		catch( GobackException go ) {

			// INIT_SUB ends every path by throwing, so the call leaves here: a non-null value
			// carried by the exception is returned, otherwise RETURN_CODE is.
			if( go.getReturnValue() != null )
				return go.getReturnValue();

		}

		return RETURN_CODE;
	}

	public void perform( int begin, int end ) {

		int  counterPer;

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
				default:
					break iLoop;
				}
			}
			catch( GotoException go ) {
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
		// The checks run in order: minimum, then maximum, then invalid. The first match wins, and
		// minimum and invalid give the same all-zero output.
		if( DATE_DB_YYYYMMDD.compareTo( EDBI_MIN_DATE ) == 0 ) {
			DATE_COBOL_8Y.setAllZero();
		}
		else
		if( DATE_DB_YYYYMMDD.compareTo( EDBI_MAX_DATE ) == 0 ) {
			Factory.hvs(DATE_COBOL_8Y.getMemory(), DATE_COBOL_8Y.getOffset(), 8);
		}
		else
		if( DATE_DB_YYYYMMDD.compareTo( EDBI_INV_DATE ) == 0 ) {
			DATE_COBOL_8Y.setAllZero();
		}
		else {
			// The bytes are copied as they are, from the input's offset to the output's offset,
			// with no check of their content.
			DATE_DB_YYYYMMDD.getMemory().copy( DATE_DB_YYYYMMDD.getOffset(),
				DATE_COBOL_8Y.getMemory(), DATE_COBOL_8Y.getOffset(),
				8 );
		}
		throw GobackException.go;
	}

	// definition of literals 
	static final NumericVar ZERO_LITERAL = Factory.getNumLiteral(0L, 1, 0, false);

}
