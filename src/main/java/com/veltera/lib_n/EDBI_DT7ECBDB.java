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

/*******
 *
 * Subroutine which converts a Cobol date of type 7 (extended), day of year
 * EEE followed by year YYYY, to a DB date of type YYYYMMDD.
 *
 * ENTRY:
 *
 * CALL 'EDBI_DT7ECBDB'
 * USING D-COBOL-7E    -- date in Cobol format type 7E
 *       D-DB-YYYYMMDD -- date in DB format type YYYYMMDD
 *
 */
public class EDBI_DT7ECBDB implements VelteraClass, VelteraCall
{
	/** application parameters for the whole class. */
	String[] gArgs;

	/**
	 * the constructor initializes some variables.
	 */
	public EDBI_DT7ECBDB()
	 {
		// Converts a Cobol date EEEYYYY (day of year, then year) into a DB date YYYYMMDD. Empty or
		// high-values input maps to the DATE-ENV minimum or maximum, and results are clamped
		// between them.
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, NUM_ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		LNK_NULL_MEM = null;
		LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEM, 0, 1, false, null, null, null, "$lnkNull$", false, false);
		// DATE-NUM is a numeric view over the same 8 bytes as DATE-WORK.
		DATE_NUM.setAsRedefines();
		DATE_COBOL_JULIAN_MEM = Factory.getNotOptmzdMem(8);
		DATE_COBOL_JULIAN = Factory.getVarDisplayAcu(DATE_COBOL_JULIAN_MEM, 0, 8, false, null, null, null, "DATE-COBOL-JULIAN", false, 8, 0, false, false, false);
		DATE_COBOL_7E$0 = null;
		DATE_COBOL_7E = Factory.getVarAlphanum(DATE_COBOL_7E$0, 0, 7, false, null, null, null, "DATE-COBOL-7E", false, false);
		EEE$1 = Factory.getVarDisplayAcu(DATE_COBOL_7E, 0, 3, false, null, null, null, "EEE", false, 3, 0, false, false, false);
		YYYY$2 = Factory.getVarAlphanum(DATE_COBOL_7E, 3, 4, false, null, null, null, "YYYY", false, false);
		DATE_DB_YYYYMMDD$0 = null;
		DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0, 0, 8, false, null, null, null, "DATE-DB-YYYYMMDD", false, false);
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
		Object[] argv = gArgs; // default args
		Object[] argvPending = null; // pending new run unit args
		ScreenUtility.setGuiFactory();
		VelteraCall call = new EDBI_DT7ECBDB();
	   ((EDBI_DT7ECBDB)call)._setCommandLineArgs(gArgs);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		int returnCode;
		for (;;)
		 {
			try
			 {
				call = Factory.activeCallsPush(call, argv);
				if (logger != null)
					logger.info("ENTER PROGRAM 'EDBI_DT7ECBDB' {");
				// Runs once unless a NewRunUnitException arrives. Then the loop restarts with the
				// new program and its arguments.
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
				// Any other exception is shown in an error box and ends the process with exit code
				// 255.
				returnCode = 0xFF;
			 }
			finally
			 {
				if (logger != null)
					logger.info("EXIT PROGRAM 'EDBI_DT7ECBDB' }");
			 }

			break;
		 }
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

	public static final String[] $comp_flags$ = {"EDBI_DT7ECBDB", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera"};
	private static byte[] $classUID$ = {118, 114, 118, 113, 118, 117, 118, 117, 118, 117, 115, 120, 115, 121, 115, 116, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113};
	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private Memory LNK_NULL_MEM;
	private PicX LNK_NULL;
	/**
	 * Obtained by name, so programs asking for DATE_ENV share these bytes. The minimum date is at
	 * offset 0 and the maximum at 8, matching the literal offsets used in INIT_SUB.
	 */
	private Memory DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
	private PicX DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM, 0, 34, true, null, null, null, "DATE-ENV", false, false);
	private PicX EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false);
	private PicX EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false);
	private Memory DATE_CHECK_MEM = Factory.getNotOptmzdMem(8);
	private NumericVar DATE_CHECK = Factory.getVarDisplayAcu(DATE_CHECK_MEM, 0, 8, false, null, null, null, "DATE-CHECK", false, 8, 0, false, false, false);
	private Memory GREGORIAN_MEM = Factory.getNotOptmzdMem(9);
	private NumericVar GREGORIAN = Factory.getVarDisplayAcu(GREGORIAN_MEM, 0, 9, false, null, null, null, "GREGORIAN", false, 9, 0, false, false, false);
	private Memory DATE_OK_MEM = Factory.getNotOptmzdMem(1);
	private NumericVar DATE_OK = Factory.getVarDisplayAcu(DATE_OK_MEM, 0, 1, false, null, null, null, "DATE-OK", false, 1, 0, false, false, false);
	private Memory DATE_COBOL_7Y_MEM = Factory.getNotOptmzdMem(7);
	private PicX DATE_COBOL_7Y = Factory.getVarAlphanum(DATE_COBOL_7Y_MEM, 0, 7, false, null, null, null, "DATE-COBOL-7Y", false, false);
	private PicX YYYY = Factory.getVarAlphanum(DATE_COBOL_7Y, 0, 4, false, null, null, null, "YYYY", false, false);
	private NumericVar EEE = Factory.getVarDisplayAcu(DATE_COBOL_7Y, 4, 3, false, null, null, null, "EEE", false, 3, 0, false, false, false);
	private Memory DATE_WORK_MEM = Factory.getNotOptmzdMem(8);
	private PicX DATE_WORK = Factory.getVarAlphanum(DATE_WORK_MEM, 0, 8, false, null, null, null, "DATE-WORK", false, false);
	private PicX YYYY_WORK = Factory.getVarAlphanum(DATE_WORK, 0, 4, false, null, null, null, "YYYY", false, false);
	/**
	 * MM and DD start as "01" and no shown code writes them. Once YYYY is moved in, DATE-NUM
	 * therefore reads YYYY0101.
	 */
	private PicX MM = Factory.getVarAlphanum(DATE_WORK, 4, 2, false, LITERAL_01, null, null, "MM", false, false);
	private PicX DD = Factory.getVarAlphanum(DATE_WORK, 6, 2, false, LITERAL_01, null, null, "DD", false, false);
	private NumericVar DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK, 0, 8, false, null, null, null, "DATE-NUM", false, 8, 0, false, false, false);
	private Memory DATE_COBOL_JULIAN_MEM;
	private NumericVar DATE_COBOL_JULIAN;
/**
 *     DATE INTERFACE AREA FOR CALL TO EDBI_DT7ECBDB:
 *
 *    _to convert a date Cobol in DB
 *       CALL "EDBI_DT7ECBDB" USING
 *                                  I-COBOL-7E
 *                                  O-DB-YYYYMMDD.
 *
 */

	public Memory DATE_COBOL_7E$0;
	public PicX DATE_COBOL_7E;
	public NumericVar EEE$1;
	public PicX YYYY$2;
	public Memory DATE_DB_YYYYMMDD$0;
	public PicX DATE_DB_YYYYMMDD;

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
		DATE_CHECK.getMemory();
		GREGORIAN.getMemory();
		DATE_OK.getMemory();
		DATE_COBOL_7Y.getMemory();
		DATE_WORK.getMemory();
		DATE_NUM.getMemory();
		DATE_COBOL_JULIAN.getMemory();
		DATE_COBOL_7E.getMemory();
		DATE_DB_YYYYMMDD.getMemory();
     }

	public Object call(Object[] argv)
	 {
		Version.checkVersion(this);
		int paramCount = (argv == null ? 0 : argv.length);
		switch (paramCount)
		 {
			case 0:
			break;
			// Falls through on purpose. Two or more arguments link both fields, one argument links
			// only the input, and extra arguments are ignored.
			default:
				DATE_DB_YYYYMMDD.link((CobolVar)argv[1]);
			case 1:
				DATE_COBOL_7E.link((CobolVar)argv[0]);
			break;
		 }
		switch (paramCount)
		 {
			// Also falls through. Missing arguments are linked to the one-byte placeholder.
			case 0:
				DATE_COBOL_7E.link(LNK_NULL);
			case 1:
				DATE_DB_YYYYMMDD.link(LNK_NULL);
			break;
		 }
		try
		 {
			try
			 {
				perform(1, 3); // start paragraph
			 }
			catch (GobackException exc)
			 {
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
				// run. A GotoException restarts at its paragraph number.
				switch (begin)
				 {
					case 1:
						// Paragraph START_SUBROUTINE
						begin = START_SUBROUTINE();
						if (end == 1)
						 { loop = false; break; }
					case 2:
						// Paragraph INIT_SUB
						begin = INIT_SUB();
						if (end == 2)
						 { loop = false; break; }
					case 3:
						// Paragraph CHECK_DATE
						begin = CHECK_DATE();
						if (end == 3)
						 { loop = false; break; }
					break;
				 }
				loop = false;
			 }
			catch (GotoException ex)
			 {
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
		return 0;
	 }

/**
 * PARAGRAPH INIT_SUB.
 *   converts a date Cobol in DB:
 *   low-values, zero or spaces give the min date,
 *   high-values give the max date,
 *   other dates are kept between min and max date
 */
	private final int INIT_SUB() throws GotoException
	 {
//	from Cobol date to DB date
		EEE$1.moveToZeroFill(EEE);
		// Together with the zero-filled day move above, DATE-COBOL-7Y now holds YYYY followed by
		// EEE, the reverse of the input order.
		YYYY$2.moveTo(YYYY);
		// All-zero bytes, figurative zero or spaces give the minimum date, and all 0xFF bytes give
		// the maximum. The copies read DATE-ENV memory at offsets 0 and 8, which must stay in step
		// with EDBI-MIN-DATE and EDBI-MAX-DATE.
		if (DATE_COBOL_7Y.compareTo(ALL_ZERO_LITERAL) == 0 || DATE_COBOL_7Y.compareTo(FIG_ZERO) == 0 || DATE_COBOL_7Y.compareTo(SPACE_LITERAL) == 0)
			EDBI_MIN_DATE.getMemory().copy(0, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
		else if (DATE_COBOL_7Y.compareTo(ALL_HIGH_LITERAL) == 0)
			EDBI_MAX_DATE.getMemory().copy(8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
		else
		 {
//	Conversione data Cobol in data DB
			YYYY.moveTo(YYYY_WORK);
			// Day number of January 1 of the input year, because DATE-NUM holds YYYY0101.
			Functions.integerOfDate(DATE_NUM.num(), false).moveTo(DATE_COBOL_JULIAN);
			// Adding EEE and subtracting 1 gives the target day. For example, YYYY 2024 and EEE
			// 060 give January 1 plus 59 days, which is 20240229.
			DATE_COBOL_JULIAN.addToMe(EEE$1.tolong());
//	Sottraggo 1 perché il giorno EEE parte da 1 (1 gennaio)
			DATE_COBOL_JULIAN.subFromMe(1L);
			// The result is clamped with a plain 8-byte comparison. This orders correctly because
			// YYYYMMDD digits sort chronologically: earlier than the minimum becomes the minimum,
			// and later than the maximum becomes the maximum.
			Functions.dateOfInteger(DATE_COBOL_JULIAN.theValue, false).moveTo(DATE_DB_YYYYMMDD);
//	Riporto la data entro la data minima e massima dell'area globale
			if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MIN_DATE.getMemory(), 0, 8) < 0)
				EDBI_MIN_DATE.getMemory().copy(0, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
			else if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MAX_DATE.getMemory(), 8, 8) > 0)
				EDBI_MAX_DATE.getMemory().copy(8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
		 }
		// Every branch above ends here. call() then returns RETURN_CODE unless the goback carries
		// a value.
		throw GobackException.go; // exit
	 }

/**
 *  Checks that DATE-CHECK is a valid date and sets DATE-OK to 1 if so
 *
 */
/**
 * PARAGRAPH CHECK_DATE.
 *
 */
	private final int CHECK_DATE() throws GotoException
	 {
		// Round trip: DATE-CHECK is turned into a day number and back. DATE-OK becomes 1 only when
		// the result equals DATE-CHECK, so 20240229 passes.
		DATE_OK.setZero();
		Functions.integerOfDate(DATE_CHECK.theValue, false).moveTo(GREGORIAN);
		if (Functions.dateOfInteger(GREGORIAN.theValue, false).num().compareTo(DATE_CHECK.theValue) == 0)
			DATE_OK.set(1L);
		return 0;
	 }

  /**
   * All 0xFF bytes, compared against DATE-COBOL-7Y to detect high-values input.
   */
  static final LiteralAll ALL_HIGH_LITERAL = Factory.getAllLiteral(new byte[] { (byte)0xFF });
  static final PicX SPACE_LITERAL = Factory.getFigurativeSpace();
  static final PicX LITERAL_01 = Factory.getStrLiteral("01");
  static final NumericLiteralAll FIG_ZERO = Factory.getFigurativeZero(false);
  static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L, 1, 0, false);
  static final LiteralAll ALL_ZERO_LITERAL = Factory.getAllLiteral(new byte[] { (byte)0x00 });
} // end Class EDBI_DT7ECBDB
