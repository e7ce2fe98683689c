/*
 * Converts an 8-character database date (YYYYMMDD) into a 6-character YYMMDD date, handling the
 * minimum, maximum and invalid marker dates from a shared DATE-ENV area as special cases. main
 * runs the class as a run unit. call links the caller's two parameters and starts perform at
 * paragraph 1. perform falls through into INIT_SUB. INIT_SUB matches the input against the three
 * markers: the minimum and invalid dates zero-fill the output, the maximum date passes the output
 * to Factory.hvs, and any other date copies from its third character, so "20240315" becomes
 * "240315". INIT_SUB then throws GobackException back to call.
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

public class EDBI_DT6YDBCB implements VelteraClass, VelteraCall
{
	/** application parameters for the whole class. */
	String[] gArgs;

	/**
	 * the constructor initializes some variables.
	 */
	public EDBI_DT6YDBCB()
	 {
		// RETURN_CODE is an 8-byte binary field of 18 digits that call returns when the goback
		// carries no value of its own.
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, NUM_ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		LNK_NULL_MEM = null;
		LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEM, 0, 1, false, null, null, null, "$lnkNull$", false, false);
	 }

	/**
	 * save the application parameters for the whole class.
	 */
	public boolean _setCommandLineArgs(String[] gArgs)
	 {
		FactoryData data = Factory.get();
		this.gArgs = gArgs;
		data.gArgs = gArgs;
	   return false;
	 }

	/**
	 * the ENTRY POINT.
	 *
	 * @param gArgs the command line arguments.
	 */
	public static void main(String gArgs[])
	 {
		// On the first pass argvPending is null, so call sees no parameters and links both dates
		// to LNK_NULL; after a NewRunUnitException, both argv and argvPending take the new run
		// unit's arguments.
		Object[] argv = gArgs; // default args
		Object[] argvPending = null; // pending new run unit args
		ScreenUtility.setGuiFactory();
		VelteraCall call = new EDBI_DT6YDBCB();
	   ((EDBI_DT6YDBCB)call)._setCommandLineArgs(gArgs);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		int returnCode;
		for (;;)
		 {
			try
			 {
				// Each pass pushes the current call onto the active-call stack; the
				// NewRunUnitException handler pops it before looping with the new program.
				call = Factory.activeCallsPush(call, argv);
				if (logger != null)
					logger.info("ENTER PROGRAM 'EDBI_DT6YDBCB' {");
				returnCode = ((CobolVar)call.call(argvPending)).toint();
			 }
			catch (NewRunUnitException ex)
			 { // the new run unit starts normally as a main (PROGRAM to PROGRAM call)
				Factory.activeCallsPop();
				call = ex.call;
				argvPending = argv = ex.argv;
				continue;
			 }
			catch (StopRunException exc)
			 {
				returnCode = exc.getExitCode();
			 }
			catch (Exception exc)
			 {
				ErrorBox.show(exc);
				// Any other exception is shown through ErrorBox and ends the run with exit code
				// 255.
				returnCode = 0xFF;
			 }
			finally
			 {
				if (logger != null)
					logger.info("EXIT PROGRAM 'EDBI_DT6YDBCB' }");
			 }

			break;
		 }
		// The runtime is stopped with the final code before the JVM exits with that same code.
		Factory.stopRun(returnCode);
		System.exit(returnCode);
	 }

	public int velteraVersion()
	 {
	   return 950;
	 }

	public int velteraRequired()
	 {
	   return 941;
	 }

	public static final String[] $comp_flags$ = {"EDBI_DT6YDBCB", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera"};
	private static byte[] $classUID$ = {118, 114, 118, 113, 115, 117, 115, 116, 115, 117, 118, 113, 115, 116, 115, 121, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113};
	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private Memory LNK_NULL_MEM;
	private PicX LNK_NULL;
	/**
	 * DATE-ENV is a 34-byte area obtained by name through getSharedMem, and the three marker dates
	 * are 8-byte views of it at offsets 0, 8 and 16.
	 */
	private Memory DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
	private PicX DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM, 0, 34, true, null, null, null, "DATE-ENV", false, false);
	private PicX EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false);
	private PicX EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false);
	private PicX EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV, 16, 8, false, null, null, null, "EDBI-INV-DATE", false, false);
/**
 *
 * Usage:
 * CALL 'EDBI_DT6YDBCB'
 * USING D-DB-YYYYMMDD O-COBOL-6Y.
 */

	public Memory DATE_DB_YYYYMMDD$0 = null;
	/**
	 * The input and output dates have no memory of their own until call links them to the caller's
	 * variables.
	 */
	public PicX DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0, 0, 8, false, null, null, null, "DATE-DB-YYYYMMDD", false, false);
	public Memory DATE_COBOL_6Y$0 = null;
	public PicX DATE_COBOL_6Y = Factory.getVarAlphanum(DATE_COBOL_6Y$0, 0, 6, false, null, null, null, "DATE-COBOL-6Y", false, false);

	/**
	 * nothing to release.
	 */
	public void finalize()
	 {
	 }

    /**
     * Sync all reference modifiers with their memory.
     */
    public void syncMemory()
     {
		DATE_ENV.getMemory();
		DATE_DB_YYYYMMDD.getMemory();
		DATE_COBOL_6Y.getMemory();
     }

	public Object call(Object[] argv)
	 {
		Version.checkVersion(this);
		// With two or more arguments, the default case links the output to argv[1] and falls
		// through to link the input to argv[0]; any further arguments are ignored.
		int paramCount = (argv == null ? 0 : argv.length);
		switch (paramCount)
		 {
			case 0:
			break;
			default:
				DATE_COBOL_6Y.link((CobolVar)argv[1]);
			case 1:
				DATE_DB_YYYYMMDD.link((CobolVar)argv[0]);
			break;
		 }
		// Parameters the caller did not pass are linked to LNK_NULL: both dates when there are
		// none, only the output when there is one.
		switch (paramCount)
		 {
			case 0:
				DATE_DB_YYYYMMDD.link(LNK_NULL);
			case 1:
				DATE_COBOL_6Y.link(LNK_NULL);
			break;
		 }
		try
		 {
			try
			 {
				// perform(1, 2) runs START_SUBROUTINE and then INIT_SUB, whose GobackException is
				// not caught in perform and reaches the handler below.
				perform(1, 2); // start paragraph
			 }
			catch (GobackException exc)
			 {
				// A goback without a return value falls through to return RETURN_CODE.
				if (exc.getReturnValue() != null)
				 {
					return exc.getReturnValue(); // there is a return value
				 }
			 }
		 }
		catch (Throwable ex)
		 {
			throw ex;
		 }
		return RETURN_CODE;
	 }

	/**
	 * enters into the program and then runs the paragraph
	 * designeted by section and paragraph
	 */
	public void perform(int begin, int end)
	 {
		boolean loop = true;
		while (loop)
		 {
			try
			 {
				// Cases fall through, running paragraphs in order from begin until end has
				// run. A GotoException restarts the switch at its paragraph number, and
				// ExitSectionException stops it.
				switch (begin)
				 {
					case 1:
						// Paragraph START_SUBROUTINE
						begin = START_SUBROUTINE();
						// START_SUBROUTINE returns 0 and does nothing else, so with end 2 control
						// falls into case 2.
						if (end == 1)
						 { loop = false; break; }
					case 2:
						// Paragraph INIT_SUB
						begin = INIT_SUB();
						if (end == 2)
						 { loop = false; break; }
					break;
				 }
				loop = false;
			 }
			catch (GotoException ex)
			 {
				// A GotoException sets begin to its paragraph number, and the while loop re-enters
				// the switch there.
				begin = ex.parNum;
			 }
			catch (ExitSectionException ex)
			 {
				loop = false;
			 }
		 }
	 }

/**
 * PARAGRAPH START_SUBROUTINE
 */
	private final int START_SUBROUTINE() throws GotoException
	 {
		// The 0 assigned to begin is not used, because the following case runs by fall-through
		// rather than by the switch.
		return 0;
	 }

/**
 * INIT_SUB
 */
	private final int INIT_SUB() throws GotoException
	 {
//     data db --> data Cobol
		if (DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE) == 0)
			DATE_COBOL_6Y.setAllZero();
		else if (DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE) == 0)
			Factory.hvs(DATE_COBOL_6Y.getMemory(), DATE_COBOL_6Y.getOffset(), 6);
		else if (DATE_DB_YYYYMMDD.compareTo(EDBI_INV_DATE) == 0)
			DATE_COBOL_6Y.setAllZero();
		else
			// skip the century digits: YYYYMMDD --> YYMMDD
			DATE_DB_YYYYMMDD.getMemory().copy(DATE_DB_YYYYMMDD.getOffset()+3-1, DATE_COBOL_6Y.getMemory(), DATE_COBOL_6Y.getOffset(), 6);
		// Every branch of the date test reaches this throw, so INIT_SUB never returns a paragraph
		// number to perform.
		throw GobackException.go; // exit
	 }

  /**
   * NUM_ZERO is passed to RETURN_CODE's factory call in the constructor.
   */
  static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L, 1, 0, false);
} // end Class EDBI_DT6YDBCB
