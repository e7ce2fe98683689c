/*
 * Fills a caller's 4-byte record with the Windows major version, minor version, platform code 3
 * and a word-size code. These come from the os.version and sun.arch.data.model system properties.
 * call links argument 0 onto WINVERSION_DATA, or links LNK_NULL when there are no arguments, then
 * runs perform(1, 2). That starts MAIN, which first runs the environment and parameter checks in
 * CONTROLLA_AMBIENTE. Every path ends by throwing GobackException, which call catches before
 * returning RETURN_CODE. main runs the same program as a standalone run unit.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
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
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class WIN$VERSION implements VelteraClass, VelteraCall, IsInitial {

	/**
	 * Stores the arguments both on this instance and in the shared FactoryData, and always returns
	 * false.
	 */
	public boolean _setCommandLineArgs(String gArgs[]) {
		FactoryData data = Factory.get();
		this.gArgs = gArgs;
		data.gArgs = gArgs;
		return false;
	}

	public static void main(String[] args) {
		Object[] callArgs = args;
		int returnCode = 0;
		VelteraCall call = null;
		Object[] nextArgs = null;
		ScreenUtility.setGuiFactory();
		call = new WIN$VERSION();
		(((WIN$VERSION) call))._setCommandLineArgs(args);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// The first pass calls with null arguments, so call links LNK_NULL instead of a record,
		// while the command-line arguments go only to activeCallsPush.
		while (true) {
			try {
				call = Factory.activeCallsPush(call, callArgs);
				if (logger != null)
					logger.info("ENTER PROGRAM 'WIN$VERSION' {");
				returnCode = ((CobolVar) call.call(nextArgs)).toint();
				break;
			} catch (NewRunUnitException exc) {
				// Another run unit was requested: the current entry is popped and the loop retries
				// with the new program and its arguments.
				Factory.activeCallsPop();
				call = exc.call;
				callArgs = exc.argv;
				nextArgs = exc.argv;
			} catch (StopRunException stopRunException) {
				returnCode = stopRunException.getExitCode();
				break;
			} catch (Exception exception) {
				// Any other failure is shown in an error box and ends the process with code 255;
				// the finally block logs the exit on every pass, retries included.
				ErrorBox.show(exception);
				returnCode = 255;
				break;
			} finally {
				if (logger != null)
					logger.info("EXIT PROGRAM 'WIN$VERSION' }");
			}
		}
		Factory.stopRun(returnCode);
		System.exit(returnCode);
	}

	/**
	 * call passes this object to Version.checkVersion before doing any work.
	 */
	public int velteraVersion() {
		return 950;
	}

	public int velteraRequired() {
		return 941;
	}

	public static final String[] $comp_flags$ = {
			"WIN$VERSION",
			"-xmsn",
			"-sysc",
			"-jj",
			"-xms",
			"-cp",
			"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../sample-lib/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };

	private static byte[] $classUID$ = { 115, 116, 118, 113, 118, 117, 118,
			117, 118, 115, 118, 114, 118, 116, 115, 112, 114, 124, 115, 121,
			115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115,
			113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113,
			115, 114, 115, 115, 115, 113 };

	private Memory RETURN_CODE_MEM;

	/**
	 * An 8-byte binary item of 18 digits with initial value ZERO; call returns it, and it holds
	 * whatever c$narg returned.
	 */
	private NumericVar RETURN_CODE = Factory.getVarBinary(
			(RETURN_CODE_MEM = Factory.getNotOptmzdMem(8)), 0, 8, false,
			WIN$VERSION.ZERO, null, null, "RETURN-CODE", false, 18, 0, true,
			false, false);

	private Memory TRANSACTION_STATUS_MEM;

	private PicX TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
			(TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2)), 0, 2, false,
			null, null, null, "TRANSACTION-STATUS", false, false);

	private Throwable EXCEPTION_OBJECT;

	private Memory LNK_NULL_MEM = null;

	private PicX LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEM, 0, 1,
			false, null, null, null, "$lnkNull$", false, false);

	/**
	 * 68 bytes receive the system information; OPERATING_SYSTEM views only its first 10
	 * characters.
	 */
	private Memory SYSTEM_INFORMATION_MEM = Factory.getNotOptmzdMem(68);

	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(
			SYSTEM_INFORMATION_MEM, 0, 68, false, null, null, null,
			"SYSTEM-INFORMATION", false, false);

	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(
			SYSTEM_INFORMATION, 0, 10, false, null, null, null,
			"OPERATING-SYSTEM", false, false);

	private Memory WORDSIZE_MEM = Factory.getNotOptmzdMem(0);

	/**
	 * WORDSIZE, OS_VERSION, MAJOR and MINOR are any-length text items that take the length of
	 * whatever is set into them.
	 */
	private PicX WORDSIZE = Factory.getVarXAnyLength(WORDSIZE_MEM, 0, 0,
			false, null, null, null, "WORDSIZE", false, false);

	private Memory OS_VERSION_MEM = Factory.getNotOptmzdMem(0);

	private PicX OS_VERSION = Factory.getVarXAnyLength(OS_VERSION_MEM, 0, 0,
			false, null, null, null, "OS-VERSION", false, false);

	private Memory MAJOR_MEM = Factory.getNotOptmzdMem(0);

	private PicX MAJOR = Factory.getVarXAnyLength(MAJOR_MEM, 0, 0, false,
			null, null, null, "MAJOR", false, false);

	private Memory MINOR_MEM = Factory.getNotOptmzdMem(0);

	private PicX MINOR = Factory.getVarXAnyLength(MINOR_MEM, 0, 0, false,
			null, null, null, "MINOR", false, false);

	private Memory PARA_OK_MEM = Factory.getNotOptmzdMem(1);

	private NumericVar PARA_OK = Factory.getVarDisplayAcu(PARA_OK_MEM, 0, 1,
			false, WIN$VERSION.ZERO, null, null, "PARA-OK", false, 1, 0,
			false, false, false);

	private Memory NUM_PARA_MEM = Factory.getNotOptmzdMem(2);

	private NumericVar NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_MEM, 0, 2,
			false, null, null, null, "NUM-PARA", false, 2, 0, false, false,
			false);

	private Memory PARAM_SIZE_MEM = Factory.getNotOptmzdMem(5);

	private NumericVar PARAM_SIZE = Factory.getVarDisplayAcu(PARAM_SIZE_MEM, 0,
			5, false, null, null, null, "PARAM-SIZE", false, 5, 0, false,
			false, false);

	public Memory WINVERSION_DATA_MEM = null;

	/**
	 * Has no memory of its own: call links it onto the caller's argument, so the four one-byte
	 * COMP-X items below write straight into the caller's record at offsets 0 to 3.
	 */
	public PicX WINVERSION_DATA = Factory.getVarAlphanum(WINVERSION_DATA_MEM,
			0, 4, false, null, null, null, "WINVERSION-DATA", false, false);

	public NumericVar WIN_MAJOR_VERSION = Factory.getVarCompX(WINVERSION_DATA,
			0, 1, false, null, null, null, "WIN-MAJOR-VERSION", false, 2, 0,
			false, false, false);

	public NumericVar WIN_MINOR_VERSION = Factory.getVarCompX(WINVERSION_DATA,
			1, 1, false, null, null, null, "WIN-MINOR-VERSION", false, 2, 0,
			false, false, false);
	public NumericVar WIN_PLATFORM = Factory.getVarCompX(WINVERSION_DATA, 2, 1,
			false, null, null, null, "WIN-PLATFORM", false, 2, 0, false,
			false, false);
	/**
	 * Word-size code: 1 for 16-bit, 2 for 32-bit, 3 for 64-bit, 4 for anything else.
	 */
	public NumericVar WIN_WORDSIZE = Factory.getVarCompX(WINVERSION_DATA, 3, 1,
			false, null, null, null, "WIN-WORDSIZE", false, 2, 0, false,
			false, false);
	String[] gArgs;

	/**
	 * Runs the checks first; if they end the program, nothing below runs and the record keeps
	 * their result.
	 */
	private final int MAIN() throws GotoException {
		CONTROLLA_AMBIENTE();
		OS_VERSION.set(System.getProperty("os.version"));
		// Splits the version at the first dots into MAJOR and MINOR, so "6.1" gives "6" and "1",
		// and "10.0" gives "10" and "0".
		OS_VERSION.unstring(new CobolVar[] { WIN$VERSION.DOT },
				new boolean[] { false }, new CobolVar[] { MAJOR, MINOR },
				new CobolVar[] { null, null }, new NumericVar[] { null, null },
				null, null, false);
		// moveConv turns the digit text into a one-byte binary value, so "10" stores byte value
		// 10.
		MAJOR.moveConv(WIN_MAJOR_VERSION);
		MINOR.moveConv(WIN_MINOR_VERSION);
		WIN_PLATFORM.set(3L);
		// Example: a property of "64" matches BITS_64 and stores 3, while a missing or other value
		// such as "unknown" falls to 4.
		WORDSIZE.set(System.getProperty("sun.arch.data.model"));
		if (WORDSIZE.compareTo(WIN$VERSION.BITS_16) == 0)
			WIN_WORDSIZE.set(1L);
		else if (WORDSIZE.compareTo(WIN$VERSION.BITS_32) == 0)
			WIN_WORDSIZE.set(2L);
		else if (WORDSIZE.compareTo(WIN$VERSION.BITS_64) == 0)
			WIN_WORDSIZE.set(3L);
		else
			WIN_WORDSIZE.set(4L);
		throw GobackException.go;
	}

	// Goes back with zeroed data when not running on Windows, and goes back
	// untouched when the parameter is missing or too short.
	private final int CONTROLLA_AMBIENTE() throws GotoException {
		// Takes the system information into the 68-byte area so OPERATING_SYSTEM can be compared.
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// Only the first 10 characters are compared, so literals such as "Windows Se", "Windows
		// Vi" and "Windows 8." stand for any name starting with those letters.
		if (OPERATING_SYSTEM.compareTo(WIN$VERSION.WINDOWS_NT) != 0
				&& OPERATING_SYSTEM.compareTo(WIN$VERSION.WINDOWS_95) != 0
				&& OPERATING_SYSTEM.compareTo(WIN$VERSION.WINDOWS_98) != 0
				&& OPERATING_SYSTEM.compareTo(WIN$VERSION.WINDOWS_ME) != 0
				&& OPERATING_SYSTEM.compareTo(WIN$VERSION.WINDOWS_20) != 0
				&& OPERATING_SYSTEM.compareTo(WIN$VERSION.WINDOWS_XP) != 0
				&& OPERATING_SYSTEM.compareTo(WIN$VERSION.WINDOWS_VI) != 0
				&& OPERATING_SYSTEM.compareTo(WIN$VERSION.WINDOWS_UPPER) != 0
				&& OPERATING_SYSTEM.compareTo(WIN$VERSION.WINDOWS_7) != 0
				&& OPERATING_SYSTEM.compareTo(WIN$VERSION.WINDOWS_SE) != 0
				&& OPERATING_SYSTEM.compareTo(WIN$VERSION.WINDOWS_8) != 0
				&& OPERATING_SYSTEM.compareTo(WIN$VERSION.WINDOWS_8_DOT) != 0
				&& OPERATING_SYSTEM.compareTo(WIN$VERSION.WINDOWS_10) != 0) {
			// These writes go through the link set up by call, so they land in the caller's record
			// before the goback.
			WIN_MAJOR_VERSION.setZero();
			WIN_MINOR_VERSION.setZero();
			WIN_PLATFORM.setZero();
			WIN_WORDSIZE.setZero();
			throw GobackException.go;
		}
		PARA_OK.set(1L);
		try {
			// c$narg writes the argument count into NUM_PARA by reference.
			RETURN_CODE.set(Factory.call(
					"c$narg",
					null,
					new CobolVar[] { NUM_PARA
							.byRef() }));
		} catch (CallOverflowException callOverflowException) {
			throw new WrapperException(callOverflowException);
		}
		// With no arguments, PARA_OK drops to 0, but the size check below still runs before the
		// goback.
		if (NUM_PARA.tolong() < WIN$VERSION.ONE.theValue.lnUnscValue)
			PARA_OK.setZero();
		// Asks for the size of parameter 1, passed by value; a record shorter than the 4 bytes the
		// version fields need clears PARA_OK.
		try {
			((CobolVar) Factory.call(
					"c$paramsize",
					null,
					new Object[] { WIN$VERSION.ONE
							.byVal() }))
					.moveTo(PARAM_SIZE);
		} catch (CallOverflowException callOverflowException) {
			throw new WrapperException(callOverflowException);
		}
		if (PARAM_SIZE.theValue.lnUnscValue < WIN$VERSION.FOUR.theValue.lnUnscValue)
			PARA_OK.setZero();
		// PARA_OK equal to zero ends the program here; a return of 0 lets MAIN carry on and fill
		// the record.
		if (PARA_OK.theValue.lnUnscValue == WIN$VERSION.ZERO.theValue.lnUnscValue)
			throw GobackException.go;
		return 0;
	}

	public WIN$VERSION() {
	}

	public Object call(Object[] argv) {
		Version.checkVersion(this);
		// A null argument array counts as zero arguments.
		int argv_length = argv == null ? 0 : argv.length;
		switch (argv_length) {
		case 0:
			break;
		default:
			WINVERSION_DATA.link((CobolVar) argv[0]);
		}
		switch (argv_length) {
		case 0:
			WINVERSION_DATA.link(LNK_NULL);
			break;
		}
		// MAIN ends with GobackException, so a goback value that is not null becomes the result;
		// otherwise control falls through to return RETURN_CODE.
		try {
			perform(1, 2);
		} catch (GobackException gobacke) {
			if (gobacke.getReturnValue() != null)
				return gobacke.getReturnValue();
		} finally {
			finalize();
		}
		return RETURN_CODE;
	}

	public void finalize() {
	}

	/**
	 * Paragraph 1 is MAIN and paragraph 2 is CONTROLLA_AMBIENTE. A case falls through to the next
	 * unless end names it. A GotoException restarts the switch at its paragraph number, and an
	 * ExitSectionException leaves at once.
	 */
	public void perform(int paragraph, int end) {
		boolean running = true;
		while (running)
			try {
				switch (paragraph) {
				case 1:
					paragraph = MAIN();
					if (end == 1)
						return;
				case 2:
					paragraph = CONTROLLA_AMBIENTE();
					if (end == 2)
						return;
				}
				return;
			} catch (GotoException gotoexception) {
				paragraph = gotoexception.parNum;
			} catch (ExitSectionException exitsectionexception) {
				return;
			}
	}

	/**
	 * Calls getMemory on each working item and the linked record, in declaration order, and
	 * discards the results.
	 */
	public void syncMemory() {
		SYSTEM_INFORMATION.getMemory();
		WORDSIZE.getMemory();
		OS_VERSION.getMemory();
		MAJOR.getMemory();
		MINOR.getMemory();
		PARA_OK.getMemory();
		NUM_PARA.getMemory();
		PARAM_SIZE.getMemory();
		WINVERSION_DATA.getMemory();
	}

	/**
	 * Static literals for the OS-name, word-size and delimiter comparisons; ONE, FOUR and ZERO
	 * serve as thresholds through their unscaled long values.
	 */
	final static PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");

	final static PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");

	final static PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");

	final static PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");

	final static PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");

	final static PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");

	final static PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");

	final static PicX BITS_32 = Factory.getStrLiteral("32");

	final static PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");

	final static PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");

	final static PicX DOT = Factory.getStrLiteral(".");

	final static PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");

	final static PicX BITS_16 = Factory.getStrLiteral("16");

	final static NumericVar FOUR = Factory.getNumLiteral(4L, 1, 0, false);

	final static PicX BITS_64 = Factory.getStrLiteral("64");

	final static PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");

	final static NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);

	final static PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");

	final static NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);

	final static PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
}
