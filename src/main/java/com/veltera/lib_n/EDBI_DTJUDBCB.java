/*
 * Converts a date given as an eight-digit year-month-day number into a day count relative to a
 * shared base day, with special results for the minimum, maximum and invalid dates. A caller
 * passes the input date and the output field to call, which links them to DATE_DB_YYYYMMDD and
 * DATE_COBOL_JU and then runs perform. In perform, START_SUBROUTINE falls through to INIT_SUB,
 * which does the conversion. INIT_SUB reads the three special dates from the shared DATE_ENV area
 * and the base day from the shared DATE_JUL_START area, and writes neither, so both must be set
 * before the call. main runs the same program as a standalone run unit.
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
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class EDBI_DTJUDBCB implements VelteraClass, VelteraCall {
	String[] gArgs;

	/**
	 * Builds the per-instance return code, the transaction status and the null placeholder; the
	 * shared and linked fields further down are set by field initializers, which Java runs before
	 * this body.
	 */
	public EDBI_DTJUDBCB() {

		this.RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE_MEM, 0, 8, false, ZERO_LITERAL, null, null,
				"RETURN-CODE", false, 18, 0, true, false, false);

		this.TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null,
				"TRANSACTION-STATUS", false, false);

		// LNK_NULL has no memory of its own; call links it to any parameter the caller did not
		// supply.
		this.LNK_NULL_MEM = null;
		this.LNK_NULL = Factory.getVarAlphanumPrv(this.LNK_NULL_MEM, 0, 1, false, null, null, null, "$lnkNull$", false,
				false);

	}

	public boolean _setCommandLineArgs(String[] args) {
		FactoryData data = Factory.get();
		this.gArgs = args;
		data.gArgs = args;
		return false;
	}

	/**
	 * Each pass pushes the current program onto the active-call stack and calls it. A
	 * NewRunUnitException pops it and loops again with the program and arguments carried by the
	 * exception. A stop-run ends the loop with its exit code, and any other exception is shown and
	 * ends it with 255. The first pass calls with null arguments, so both parameters are linked to
	 * LNK_NULL.
	 */
	public static void main(String[] argv) {
		VelteraCall cls = null;
		int errcode = 0;
		Object[] args = null;
		Object[] callArgs = null;
		boolean stopRun = false;

		ScreenUtility.setGuiFactory();
		cls = new EDBI_DTJUDBCB();
		((EDBI_DTJUDBCB) cls)._setCommandLineArgs(argv);
		args = argv;
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		label: do {
			try {
				cls = Factory.activeCallsPush(cls, args);
				if (logger != null)
					logger.info("ENTER PROGRAM 'EDBI_DTJUDBCB' {");
				errcode = ((CobolVar) cls.call(callArgs)).toint();
			} catch (NewRunUnitException exc) {
				Factory.activeCallsPop();
				cls = exc.call;
				callArgs = args = exc.argv;
				continue label;
			} catch (StopRunException exc) {
				stopRun = true;
				errcode = exc.getExitCode();
			} catch (Exception exc) {
				stopRun = true;
				errcode = 255;
				ErrorBox.show(exc);
			} finally {
				if (logger != null)
					logger.info("EXIT PROGRAM 'EDBI_DTJUDBCB' }");
			}

			// The break ends the loop after a normal return or a stop; only the continue above
			// reaches the while test, where stopRun is still false.
			break;
		} while (!stopRun);
		Factory.stopRun(errcode);
		System.exit(errcode);
	}

	public int velteraVersion() {
		return 950;
	}

	public int velteraRequired() {
		return 941;
	}

	/**
	 * Flags this program was compiled with.
	 */
	public static final String[] $comp_flags$ = { "EDBI_DTJUDBCB", "-xmsn", "-sysc", "-jj", "-xms", "-cp",
			"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\acme-easydb/../acme-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\acme-easydb/src/cobol/easydb/veltera" };
	private static byte[] CLASS_UID = { 'v', 't', 'v', 's', 's', 's', 'v', 's', 'v', 'u', 's', 'x', 'v', 'r', 's', 'q',
			'r', '|', 's', 'y', 's', 'y', 's', 'y', 's', 'y', 's', 'q', 's', 'r', 's', 's', 's', 'q', 'r', '|', 's',
			'y', 's', 'y', 's', 'y', 's', 'y', 's', 'q', 's', 'r', 's', 's', 's', 'q' };
	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private Memory LNK_NULL_MEM;
	private PicX LNK_NULL;
	/**
	 * The 34 bytes of DATE_ENV are obtained by name from getSharedMem, and the three eight-byte
	 * dates below overlay its offsets 0, 8 and 16.
	 */
	private Memory DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
	private PicX DATE_ENV = Factory.getVarAlphanum(this.DATE_ENV_MEM, 0, 34, true, null, null, null, "DATE-ENV", false,
			false);
	private PicX EDBI_MIN_DATE = Factory.getVarAlphanum(this.DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE",
			false, false);
	private PicX EDBI_MAX_DATE = Factory.getVarAlphanum(this.DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE",
			false, false);
	private PicX EDBI_INV_DATE = Factory.getVarAlphanum(this.DATE_ENV, 16, 8, false, null, null, null, "EDBI-INV-DATE",
			false, false);
	private Memory DATE_JUL_START_MEM = Factory.getSharedMem("DATE_JUL_START", 8);
	private NumericVar DATE_JUL_START = Factory.getVarDisplayAcu(this.DATE_JUL_START_MEM, 0, 8, true, ZERO_FIGURATIVE,
			null, null, "DATE-JUL-START", false, 8, 0, false, false, false);
	public Memory DATE_DB_YYYYMMDD$0 = null;
	public NumericVar DATE_DB_YYYYMMDD = Factory.getVarDisplayAcu(this.DATE_DB_YYYYMMDD$0, 0, 8, false, null, null,
			null, "DATE-DB-YYYYMMDD", false, 8, 0, false, false, false);
	public Memory DATE_COBOL_JU$0 = null;
	public NumericVar DATE_COBOL_JU = Factory.getVarDisplayAcu(this.DATE_COBOL_JU$0, 0, 8, false, null, null, null,
			"DATE-COBOL-JU", false, 8, 0, false, false, false);

	public void finalize() {
	}

	public void syncMemory() {
		this.DATE_ENV.getMemory();
		this.DATE_JUL_START.getMemory();
		this.DATE_DB_YYYYMMDD.getMemory();
		this.DATE_COBOL_JU.getMemory();
	}

	public Object call(Object[] argv) {
		Version.checkVersion(this);
		int argc = argv == null ? 0 : argv.length;
		// Default falls through into case 1, so with two or more arguments argv[1] links to
		// DATE_COBOL_JU and argv[0] to DATE_DB_YYYYMMDD, and any extra arguments are ignored.
		switch (argc) {
		case 0:
			break;
		default:
			this.DATE_COBOL_JU.link((CobolVar) argv[1]);
		case 1:
			this.DATE_DB_YYYYMMDD.link((CobolVar) argv[0]);
			break;
		}
		// This switch also falls through: with no arguments both parameters are linked to
		// LNK_NULL, and with one argument only DATE_COBOL_JU is.
		switch (argc) {
		case 0:
			this.DATE_DB_YYYYMMDD.link(this.LNK_NULL);
		case 1:
			this.DATE_COBOL_JU.link(this.LNK_NULL);
		case 2:
		default:
			break;
		}

		// INIT_SUB ends by throwing GobackException; a non-null return value carried by it is
		// returned, otherwise the caller gets RETURN_CODE.
		try {
			perform(1, 2);
		} catch (GobackException go_exc) {
			if (go_exc.getReturnValue() != null)
				return go_exc.getReturnValue();
		}
		return this.RETURN_CODE;
	}

	/**
	 * Runs paragraphs numbered start through end. The cases fall through, so starting at 1 runs
	 * START_SUBROUTINE and then INIT_SUB even though START_SUBROUTINE returns 0. A GotoException
	 * restarts the switch at its paragraph number, and an ExitSectionException leaves at once.
	 */
	public void perform(int start, int end) {
		int next = start;

		boolean loop = true;
		while (loop) {
			try {
				switch (next) {
				case 1: // START_SUBROUTINE
					next = START_SUBROUTINE();
					if (end == 1)
						return;
				case 2: // INIT-SUB
					next = INIT_SUB();
					if (end == 2)
						return;
				default:
					loop = false;
				}
			} catch (GotoException go_exc) {
				next = go_exc.parNum;
			} catch (ExitSectionException exit_exc) {
				return;
			}
		}
	}

	private final int START_SUBROUTINE() throws GotoException {
		return 0;
	}

	/**
	 * <B>Paragraph INIT_SUB</B>
	 */
	private final int INIT_SUB() throws GotoException {
		// The minimum and invalid dates both give all zeros and the maximum gives high values, so
		// those three inputs never reach the date arithmetic.
		if (this.DATE_DB_YYYYMMDD.compareTo(this.EDBI_MIN_DATE) == 0) {
			this.DATE_COBOL_JU.setAllZero();
		} else if (this.DATE_DB_YYYYMMDD.compareTo(this.EDBI_MAX_DATE) == 0) {
			this.DATE_COBOL_JU.setHighValues();
		} else if (this.DATE_DB_YYYYMMDD.compareTo(this.EDBI_INV_DATE) == 0) {
			this.DATE_COBOL_JU.setAllZero();
		} else {
			// Any other input is turned into a day number by integerOfDate, and the base day is
			// subtracted. For example, if DATE_JUL_START holds the day number of some date D, an
			// input one day after D yields 1.
			Functions.integerOfDate(DATE_DB_YYYYMMDD.num(), false).moveTo(DATE_COBOL_JU);
			this.DATE_COBOL_JU.subFromMe(this.DATE_JUL_START.tolong());
		}
		throw GobackException.go;
	}

	static final NumericLiteralAll ZERO_FIGURATIVE = Factory.getFigurativeZero(false);
	static final NumericVar ZERO_LITERAL = Factory.getNumLiteral(0l, 1, 0, false);

}
