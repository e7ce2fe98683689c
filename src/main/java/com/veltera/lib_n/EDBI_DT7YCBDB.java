/*
 * Converts a seven-character year-plus-day-of-year date passed by the caller into an
 * eight-character YYYYMMDD date, and widens a minimum/maximum date range kept in the named shared
 * area DATE_ENV. A caller reaches it through call, which binds the two linkage items to the
 * caller's arguments, or to a one-byte null item when arguments are missing. call then runs the
 * paragraphs through perform, starting at START_SUBROUTINE. INIT_SUB does the work and always ends
 * by throwing GobackException, which call turns into its return value. main wraps call in a run
 * loop that can switch to a new run unit, and ends the JVM with the run's exit code.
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

public class EDBI_DT7YCBDB implements VelteraClass, VelteraCall {

	/**
	 * Stores the arguments both on this instance and on the FactoryData returned by Factory.get(),
	 * then always returns false.
	 */
	public boolean _setCommandLineArgs(String[] args) {
		FactoryData factoryData = Factory.get();
		this.gArgs = args;
		factoryData.gArgs = args;
		return false;
	}

	public static void main(String[] args) {

		Object[] mainArgs = args;

		Logger logger = null;
		Object[] savedStartParam = null;
		ScreenUtility.setGuiFactory();
		VelteraCall call = new EDBI_DT7YCBDB();
		((EDBI_DT7YCBDB) call)._setCommandLineArgs(args);

		int exitCode = 0;
		logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// The loop repeats only when a NewRunUnitException replaces the running program: the old
		// entry is popped, and the new call and its arguments are used on the next pass. Every
		// other outcome reaches System.exit, with 255 for an unexpected exception.
		while (true) {
			try {
				call = Factory.activeCallsPush(call, mainArgs);
				if (logger != null)
					logger.info("ENTER PROGRAM 'EDBI_DT7YCBDB' {");
				// savedStartParam is null on the first pass, so call sees zero arguments and links
				// both parameters to NULL_LINK.
				exitCode = ((CobolVar) call.call(savedStartParam)).toint();
			} catch (NewRunUnitException eRunUnit) {
				Factory.activeCallsPop();
				call = eRunUnit.call;
				savedStartParam = eRunUnit.argv;
				mainArgs = eRunUnit.argv;
				continue;
			} catch (StopRunException stopEx) {
				exitCode = stopEx.getExitCode();
			} catch (Exception ex) {
				ErrorBox.show(ex);
				exitCode = 255;
			} finally {
				if (logger != null)
					logger.info("EXIT PROGRAM 'EDBI_DT7YCBDB' }");
			}
			Factory.stopRun(exitCode);
			System.exit(exitCode);
		}
	}

	/**
	 * Paired with velteraRequired, because call passes this object to Version.checkVersion before
	 * doing any work.
	 */
	public int velteraVersion() {
		return 950;
	}

	public int velteraRequired() {
		return 941;
	}

	public static final String $comp_flags$[] = { "EDBI_DT7YCBDB", "-xmsn",
			"-sysc", "-jj", "-xms", "-cp",
			"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera" };
	String[] gArgs;

	private static byte[] $classUID$ = { 118, 114, 118, 115, 115, 112, 115, 120,
			118, 114, 118, 117, 118, 113, 115, 120, 114, 124, 115, 121, 115,
			121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113,
			114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115,
			114, 115, 115, 115, 113 };

	/**
	 * DATE_ENV is fetched from shared memory by name. Of its 34 bytes this class uses only the
	 * first 16: the minimum date at offset 0 and the maximum at offset 8, both as YYYYMMDD text.
	 */
	private Memory DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
	private PicX DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM, 0, 34, true,
			null, null, null, "DATE-ENV", false, false);
	private PicX EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false,
			null, null, null, "EDBI-MIN-DATE", false, false);
	private PicX EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false,
			null, null, null, "EDBI-MAX-DATE", false, false);

	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;

	/**
	 * Inputs and outputs of CHECK_DATE: an 8-digit date in DATE_CHECK, its day number in GREGORIAN
	 * and the 0/1 result in DATE_OK.
	 */
	private Memory DATE_CHECK_MEM = Factory.getNotOptmzdMem(8);
	private NumericVar DATE_CHECK = Factory.getVarDisplayAcu(DATE_CHECK_MEM, 0,
			8, false, null, null, null, "DATE-CHECK", false, 8, 0, false,
			false, false);
	private Memory GREGORIAN_MEM = Factory.getNotOptmzdMem(9);
	private NumericVar GREGORIAN = Factory.getVarDisplayAcu(GREGORIAN_MEM, 0,
			9, false, null, null, null, "GREGORIAN", false, 9, 0, false,
			false, false);
	private Memory DATE_OK_MEM = Factory.getNotOptmzdMem(1);
	private NumericVar DATE_OK = Factory.getVarDisplayAcu(DATE_OK_MEM, 0, 1,
			false, null, null, null, "DATE-OK", false, 1, 0, false, false,
			false);

	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;

	/**
	 * DATE_WORK holds YYYYMMDD text. MM and DD are created with LITERAL_01, and INIT_SUB
	 * overwrites only YYYY, so once the year is moved in, DATE_NUM reads the value as YYYY0101.
	 */
	private Memory DATE_WORK_MEM = Factory.getNotOptmzdMem(8);
	private PicX DATE_WORK = Factory.getVarAlphanum(DATE_WORK_MEM, 0, 8,
			false, null, null, null, "DATE-WORK", false, false);
	private PicX YYYY = Factory.getVarAlphanum(DATE_WORK, 0, 4, false, null,
			null, null, "YYYY", false, false);
	private PicX MM = Factory.getVarAlphanum(DATE_WORK, 4, 2, false,
			LITERAL_01, null, null, "MM", false, false);
	private PicX DD = Factory.getVarAlphanum(DATE_WORK, 6, 2, false,
			LITERAL_01, null, null, "DD", false, false);
	/**
	 * A numeric view over the same 8 bytes as DATE_WORK, marked as a redefinition in the
	 * constructor.
	 */
	private NumericVar DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK, 0, 8,
			false, null, null, null, "DATE-NUM", false, 8, 0, false, false,
			false);
	private Memory DATE_COBOL_JULIAN_MEM;
	private NumericVar DATE_COBOL_JULIAN;
	public Memory DATE_COBOL_7Y$0;
	public PicX DATE_COBOL_7Y;
	public PicX YYYY$1;
	public NumericVar EEE;
	public Memory DATE_DB_YYYYMMDD$0;
	public PicX DATE_DB_YYYYMMDD;

	private Throwable EXCEPTION_OBJECT;

	private Memory NULL_LINK_MEM;

	private PicX NULL_LINK;

	public EDBI_DT7YCBDB() {

		DATE_NUM.setAsRedefines();

		DATE_COBOL_JULIAN_MEM = Factory.getNotOptmzdMem(8);
		DATE_COBOL_JULIAN = Factory.getVarDisplayAcu(DATE_COBOL_JULIAN_MEM, 0,
				8, false, null, null, null, "DATE-COBOL-JULIAN", false, 8, 0,
				false, false, false);
		// The two linkage items get no storage of their own; call links them to the caller's
		// items. YYYY$1 and EEE are views at offsets 0 and 4 of DATE_COBOL_7Y.
		DATE_COBOL_7Y$0 = null;
		DATE_COBOL_7Y = Factory.getVarAlphanum(DATE_COBOL_7Y$0, 0, 7, false,
				null, null, null, "DATE-COBOL-7Y", false, false);
		YYYY$1 = Factory.getVarAlphanum(DATE_COBOL_7Y, 0, 4, false, null,
				null, null, "YYYY", false, false);
		EEE = Factory.getVarDisplayAcu(DATE_COBOL_7Y, 4, 3, false, null, null,
				null, "EEE", false, 3, 0, false, false, false);
		DATE_DB_YYYYMMDD$0 = null;
		DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0, 0, 8,
				false, null, null, null, "DATE-DB-YYYYMMDD", false, false);

		// An 8-byte signed binary of 18 digits that starts at zero; call returns it when the
		// goback carries no value.
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false,
				ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0, true,
				false, false);

		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,
				0, 2, false, null, null, null, "TRANSACTION-STATUS", false,
				false);

		// A one-byte item with no storage, used as the link target for any parameter the caller
		// did not pass.
		NULL_LINK_MEM = null;
		NULL_LINK = Factory.getVarAlphanumPrv(NULL_LINK_MEM, 0, 1, false, null,
				null, null, "$lnkNull$", false, false);

	}

	public void finalize() {
	}

	/**
	 * Calls getMemory on each working item and on both linkage items, and discards the results.
	 */
	public void syncMemory() {
		DATE_ENV.getMemory();
		DATE_CHECK.getMemory();
		GREGORIAN.getMemory();
		DATE_OK.getMemory();
		DATE_WORK.getMemory();
		DATE_NUM.getMemory();
		DATE_COBOL_JULIAN.getMemory();
		DATE_COBOL_7Y.getMemory();
		DATE_DB_YYYYMMDD.getMemory();
	}

	public Object call(Object[] start_param) {
		Version.checkVersion(this);
		int argc = start_param == null ? 0 : start_param.length;

		/**
		 * [COBOL2J] PROCEDURE DIVISION USING DATE-COBOL-7Y DATE-DB-YYYYMMDD.
		 */
		switch (argc) {
		// The first switch falls through on purpose. With two or more arguments, default links
		// DATE_DB_YYYYMMDD to start_param[1] and continues into case 1 for start_param[0]; with
		// one argument only DATE_COBOL_7Y is linked. Arguments beyond the second are ignored.
		case 0:
			break;
		default:
			DATE_DB_YYYYMMDD
					.link(((CobolVar) start_param[1]));
		case 1:
			DATE_COBOL_7Y.link(((CobolVar) start_param[0]));
			break;
		}

		// Links whatever the first switch left unbound to NULL_LINK. Zero arguments binds both,
		// because case 0 falls into case 1; one argument binds only DATE_DB_YYYYMMDD; two or more
		// match no case.
		switch (argc) {
		case 0:
			DATE_COBOL_7Y.link(NULL_LINK);
		case 1:
			DATE_DB_YYYYMMDD.link(NULL_LINK);
			break;
		}

		try {
			// Paragraphs 1 to 3 are requested, but paragraph 2 (INIT_SUB) always throws
			// GobackException, which is caught here. A non-null return value is passed back;
			// otherwise RETURN_CODE is returned.
			perform(1, 3);
		} catch (GobackException gb) {
			final Object ret = gb.getReturnValue();
			if (ret != null)
				return ret;
		} catch (Throwable ex) {
			throw ex;
		}
		return RETURN_CODE;
	}

	/**
	 * Runs paragraphs from par_num onward, and each case falls into the next unless par_num_end
	 * has been reached. A GotoException restarts the switch at its target paragraph. An
	 * ExitSectionException ends the run, and so does any number above 3, through default.
	 */
	public void perform(int par_num, final int par_num_end) {

		boolean go_on = true;
		while (go_on)
			try {
				switch (par_num) {
				case 1:
					par_num = START_SUBROUTINE();
					if (par_num_end == 1) {
						go_on = false;
						break;
					}
				case 2:
					par_num = INIT_SUB();
					if (par_num_end == 2) {
						go_on = false;
						break;
					}
				case 3:
					par_num = CHECK_DATE();
					if (par_num_end == 3) {
						go_on = false;
						break;
					}
				default:
					go_on = false;
				}
			} catch (GotoException e) {
				par_num = e.parNum;
			} catch (ExitSectionException e) {
				go_on = false;
			}
	}

	private final int START_SUBROUTINE() throws GotoException {

		return 0;
	}

	/**
	 * When DATE_COBOL_7Y is low-value, zero or spaces, the caller's DATE_DB_YYYYMMDD is taken as
	 * the new minimum as it is; when it is high-value, it becomes the new maximum. In both of
	 * these cases the caller's date is only read, never written.
	 */
	private final int INIT_SUB() throws GotoException {

		/**
		 * [COBOL2J] IF DATE-COBOL-7Y EQUAL LOW-VALUE OR ZERO OR SPACES
		 * MOVE DATE-DB-YYYYMMDD TO EDBI-MIN-DATE.
		 */
		if (DATE_COBOL_7Y.compareTo(LOW_VALUES) == 0 || DATE_COBOL_7Y.compareTo(FIGURATIVE_ZERO) == 0 || DATE_COBOL_7Y.compareTo(SPACES) == 0) 
			 EDBI_MIN_DATE.getMemory().copy(0, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
		else
			/**
			 * [COBOL2J] IF DATE-COBOL-7Y = HIGH-VALUE
			 *  MOVE DATE-DB-YYYYMMDD TO EDBI-MAX-DATE
			 * ELSE
			 *  MOVE YYYY OF DATE-COBOL-7Y TO YYYY OF DATE-WORK
			 *  COMPUTE DATE-COBOL-JULIAN =
			 *     FUNCTION INTEGER-OF-DATE(DATE-NUM) + EEE - 1
			 *  MOVE FUNCTION DATE-OF-INTEGER(DATE-COBOL-JULIAN) TO DATE-DB-YYYYMMDD
			 *  IF DATE-DB-YYYYMMDD < EDBI-MIN-DATE
			 *  MOVE DATE-DB-YYYYMMDD TO EDBI-MIN-DATE
			 *  ELSE
			 *  IF DATE-DB-YYYYMMDD > EDBI-MAX-DATE
			 *    MOVE DATE-DB-YYYYMMDD TO EDBI-MAX-DATE.
			 */
			if (DATE_COBOL_7Y.compareTo(HIGH_VALUES) == 0) 
				 EDBI_MAX_DATE.getMemory().copy(8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
			else {
				YYYY$1.moveTo(YYYY);
				// Example: DATE_COBOL_7Y 2020060 gives DATE_NUM 20200101. That day number plus 60
				// minus 1 is the 60th day of 2020, which DATE-OF-INTEGER turns into 20200229
				// because 2020 is a leap year.
				Functions.integerOfDate(DATE_NUM.num(),false).moveTo(DATE_COBOL_JULIAN);
				DATE_COBOL_JULIAN.addToMe(EEE.tolong());
				DATE_COBOL_JULIAN.subFromMe(1L);
				Functions.dateOfInteger(DATE_COBOL_JULIAN.theValue, false).moveTo(DATE_DB_YYYYMMDD);
				// The comparisons are byte-wise over 8 characters, which orders YYYYMMDD text by
				// date. A date below the minimum updates only the minimum, because the maximum is
				// checked only when the minimum test fails.
				if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MIN_DATE.getMemory(), 0,  8) < 0)
				 EDBI_MIN_DATE.getMemory().copy(0, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
				else if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MAX_DATE.getMemory(), 8,  8) > 0)
				EDBI_MAX_DATE.getMemory().copy(8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
				}

		/**
		 * [COBOL2J] GOBACK.
		 */
		throw GobackException.go;
	}

	/**
	 * Accepts DATE_CHECK only if converting it to a day number and back reproduces the same
	 * 8-digit value. DATE_OK is cleared first, so any other outcome leaves it at 0.
	 */
	private final int CHECK_DATE() throws GotoException {

		/**
		 * [COBOL2J] MOVE ZERO TO DATE-OK.
		 */
		DATE_OK.setZero();

		/**
		 * [COBOL2J] COMPUTE GREGORIAN = FUNCTION INTEGER-OF-DATE(DATE-CHECK).
		 */
		Functions.integerOfDate(DATE_CHECK.theValue,false).moveTo(GREGORIAN);

		/**
		 * [COBOL2J] IF FUNCTION DATE-OF-INTEGER(GREGORIAN)
		 */
		/**
		 * [COBOL2J] EQUAL DATE-CHECK
		 */
		/**
		 * [COBOL2J] MOVE 1 TO DATE-OK.
		 */
		if (Functions.dateOfInteger(GREGORIAN.theValue, false).num().compareTo(DATE_CHECK.theValue) == 0)
			 DATE_OK.set(1L);

		return 0;
	}

	// Costanti

	static final LiteralAll HIGH_VALUES = Factory.getAllLiteral(new byte[] {
			(byte) (0xFF) });

	static final PicX SPACES = Factory.getFigurativeSpace();

	static final PicX LITERAL_01 = Factory.getStrLiteral("01");

	static final NumericLiteralAll FIGURATIVE_ZERO = Factory
			.getFigurativeZero(false);

	static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);

	/**
	 * A repeating 0x00 byte, compared with all 7 bytes of DATE_COBOL_7Y as LOW-VALUE; HIGH_VALUES
	 * works the same way with 0xFF.
	 */
	static final LiteralAll LOW_VALUES = Factory.getAllLiteral(new byte[] {
			(byte) (0x00) });
}
