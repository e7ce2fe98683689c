/*
 * Forwards three caller-supplied handles to the client-side REG_OPEN_KEY routine and hands its
 * status back as the call result. call binds the arguments to the LK_ fields, then perform runs
 * numbered paragraphs starting at MAIN. MAIN first uses C$NARG to check that three arguments
 * arrived, then makes the client call, and leaves through a GobackException that call turns into
 * its return value. main runs the same call as a standalone run unit. Further paragraphs check the
 * operating system name and save, force and restore the dll_convention environment variable, with
 * ORI_DLL_CONV and UNSET_DLL_CONV shared between them.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class DISPLAY_REG_OPEN_KEY implements VelteraClass, VelteraCall, IsInitial {

	String[] gArgs;

	/**
	 * Allocates the 8-byte binary RETURN_CODE, which starts at ZERO, and the 2-byte
	 * TRANSACTION_STATUS; the instance field initializers below have already run by this point.
	 */
	public DISPLAY_REG_OPEN_KEY() {
		ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_OPEN_KEY");
		RETURN_CODE$0 = Factory.getMem(8);
		RETURN_CODE = 
			Factory.getVarBinary(RETURN_CODE$0, 0, 8, false,
				ZERO,
				null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS$0 = Factory.getMem(2);
		TRANSACTION_STATUS = 
			Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, false,
				null,
				null, null, "TRANSACTION-STATUS", false, false);
	}

	public boolean _setCommandLineArgs(String[] args) {
		Factory factory = Factory.get();
		gArgs = args;
		factory.gArgs = args;
		return false;
	}

	/**
	 * Each pass pushes prog onto the runtime's active-call stack and calls it; a
	 * NewRunUnitException swaps in another program and its argv and loops again, while every other
	 * outcome reaches the break after the try.
	 */
	public static void main(String[] args) {
		int _ret = 0;
		Object[] _args = args;
		// the first call gets no arguments; a new run unit passes its own
		Object[] _callArgs = null;
		ScreenUtility.setGuiFactory();
		VelteraCall prog = new DISPLAY_REG_OPEN_KEY();
		((DISPLAY_REG_OPEN_KEY)prog)._setCommandLineArgs(args);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while (true) {
			try {
				prog = Factory.activeCallsPush(prog, _args);
				if (logger != null)
					logger.info("ENTER PROGRAM 'DISPLAY_REG_OPEN_KEY' {");
				_ret = ((CobolVar)prog.call(_callArgs)).toint();
				break;
			} catch(NewRunUnitException _r) {
				Factory.activeCallsPop();
				prog = _r.call;
				_callArgs = _args = _r.argv;
				continue;
			} catch(StopRunException _r) {
				_ret = _r.getExitCode();
			} catch(Exception _e) {
				ErrorBox.show(_e);
				_ret = 255;
			} finally {
				if (logger != null)
					logger.info("EXIT PROGRAM 'DISPLAY_REG_OPEN_KEY' }");
			}
			break;
		}
	// The runtime's stop-run cleanup gets the final code before the JVM exits with that same code.
	Factory.stopRun(_ret);
		System.exit(_ret);
	}

	public int velteraVersion() { return 950; }
	public int velteraRequired() { return 941; }

	public final static String $comp_flags$[]={
		"DISPLAY_REG_OPEN_KEY",
		"-sysc",
		"-jj",
		"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
	private static byte[] $classUID$={115,117,118,115,118,113,115,118,118,115,118,117,118,114,115,114,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
	private byte[] RETURN_CODE$0;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS$0;
	private PicX TRANSACTION_STATUS;
	/**
	 * A 68-byte buffer filled by CONTROLLA_AMBIENTE from the runtime's system information.
	 */
	private byte[] SYSTEM_INFORMATION$0 = Factory.getMem(68);
	private PicX SYSTEM_INFORMATION = 
		Factory.getVarAlphanum(SYSTEM_INFORMATION$0, 0, 68, false,
			null,
			null, null, "SYSTEM-INFORMATION", false, false);
	/**
	 * This view is built over SYSTEM_INFORMATION rather than new memory, so it reads the buffer's
	 * first 10 bytes; the literals it is compared with are at most 10 characters long for that
	 * reason.
	 */
	private PicX OPERATING_SYSTEM = 
		Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false,
			null,
			null, null, "OPERATING-SYSTEM", false, false);
	private byte[] NUM_PARA$0 = Factory.getMem(2);
	private NumericVar NUM_PARA = 
		Factory.getVarShortBinary(NUM_PARA$0, 0, 2, false,
			null,
			null, null, "NUM-PARA", false, 1, 0, false, false, false);
	private byte[] STATUS_CODE$0 = Factory.getMem(4);
	private NumericVar STATUS_CODE = 
		Factory.getVarCompN(STATUS_CODE$0, 0, 4, false,
			null,
			null, null, "STATUS-CODE", false, 9, 0, false, false, false);
	/**
	 * Saved dll_convention value, one display digit, restored by BACKUP_DLL_CONVENTION.
	 */
	private byte[] ORI_DLL_CONV$0 = Factory.getMem(1);
	private NumericVar ORI_DLL_CONV = 
		Factory.getVarDisplayAcu(ORI_DLL_CONV$0, 0, 1, false,
			null,
			null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
	private byte[] UNSET_DLL_CONV$0 = Factory.getMem(1);
	/**
	 * Set to 1 when dll_convention could not be read, so the variable is removed instead of
	 * restored; it starts at ZERO.
	 */
	private NumericVar UNSET_DLL_CONV = 
		Factory.getVarDisplayAcu(UNSET_DLL_CONV$0, 0, 1, false,
			ZERO,
			null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);

	/**
	 * Caller arguments bound by call, in positional order: open key handle, subkey name, subkey
	 * handle.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_SUBKEY_TO_BE_OPENED;
	public CobolVar LK_SUBKEY_HANDLE;

	public void finalize() {
	}

	/**
	 * Touches only the working-storage items created by field initializers, not RETURN_CODE or
	 * TRANSACTION_STATUS.
	 */
	public void syncMemory() {
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
	}

	public Object call(Object _args[]) {
		Version.checkVersion(this);
		// The cases fall through, so a call with three or more arguments binds all three handles,
		// and a call with one binds only LK_OPEN_KEY_HANDLE; any extra arguments are ignored, and
		// null counts as zero arguments.
		switch((_args==null)?0:_args.length) {
			default:
			case 3:
				LK_SUBKEY_HANDLE=(CobolVar)_args[2];
			case 2:
				LK_SUBKEY_TO_BE_OPENED=(CobolVar)_args[1];
			case 1:
				LK_OPEN_KEY_HANDLE=(CobolVar)_args[0];
			case 0:
				break;
		}
	try {
		perform(1,5);
	} catch (GobackException _gbc) {
		// A goback that carries a value, as MAIN's does with STATUS_CODE, returns it directly;
		// otherwise the method falls back to RETURN_CODE.
		if (_gbc.getReturnValue()!=null) return _gbc.getReturnValue();
	} finally {
		finalize();
	}
		return RETURN_CODE;
	}

	/* main section */
	public void perform(int pb,int pe) {
		// Starts at paragraph pb and falls through the cases in order until paragraph pe has run,
		// a paragraph returns 0, or a goto or section exit intervenes; for example, perform(1,5)
		// begins with MAIN.
		int __p = pb;
		Goto:
		while(__p!=0) {
			try {
				switch(__p) {
				case 1:
					__p = MAIN();
					if (pe == 1)
						break Goto;
				case 2:
					__p = CONTROLLA_AMBIENTE();
					if (pe == 2)
						break Goto;
				case 3:
					__p = CHECK_NUMPARA();
					if (pe == 3)
						break Goto;
				case 4:
					__p = SET_DLL_CONVENTION();
					if (pe == 4)
						break Goto;
				case 5:
					__p = BACKUP_DLL_CONVENTION();
					if (pe == 5)
						break Goto;
					break Goto;
				default:
					break Goto;
				}
			} catch (GotoException gt) {
				// A goto restarts the switch at the target paragraph number, and target 0 ends the
				// section.
				__p = gt.parNum;
				if (gt.parNum == 0)
					break;
			} catch (ExitSectionException es) {
				break;
			}
		}
	}


	private final int MAIN() throws GotoException {
		// The argument check runs before the client call, so with fewer than three arguments
		// REG_OPEN_KEY is never reached and RETURN_CODE is -1.
		CHECK_NUMPARA();
		try {
			((CobolVar)Factory.clientCall("REG_OPEN_KEY", new CobolVar[] { LK_OPEN_KEY_HANDLE ,LK_SUBKEY_TO_BE_OPENED ,LK_SUBKEY_HANDLE })).moveTo(STATUS_CODE);
		} catch (CallOverflowException coe) {
			throw new WrapperException(coe);
		}
		// Throwing the status rather than returning it makes call return STATUS_CODE as its
		// result.
		throw new GobackException(STATUS_CODE);
	}

	private final int CONTROLLA_AMBIENTE() throws GotoException {
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// Any name outside this list, matched over the 10-byte field, sets RETURN_CODE to -1 and
		// goes back at once; a listed name goes on to the argument count check.
		if (OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_VI) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_SE) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0) {
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		} else {
			CHECK_NUMPARA();
			return 0;
		}
	}

	private final int CHECK_NUMPARA() throws GotoException {
		try {
			// C$NARG writes the caller's argument count into NUM_PARA by reference, and its own
			// result lands in RETURN_CODE.
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { NUM_PARA.byRef() }));
		} catch (CallOverflowException coe) {
			throw new WrapperException(coe);
		}
		// For example, a caller passing two handles gives NUM_PARA 2, which is below 3, so
		// RETURN_CODE becomes -1 and the program goes back.
		if (NUM_PARA.tolong() < THREE.theValue.lnUnscValue) {
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		} else {
			return 0;
		}
	}

	private final int SET_DLL_CONVENTION() throws GotoException {
		try {
			// The current dll_convention value is saved first, so BACKUP_DLL_CONVENTION can put it
			// back after the variable is forced to "1".
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_KEY.toString(), true));
		} catch (AcceptException ae) {
			// When the variable cannot be read, the flag records that there is nothing to restore.
			EXCEPTION_OBJECT = ae;
			UNSET_DLL_CONV.set(1L);
		}
		Factory.setEnv(DLL_CONVENTION_KEY.toString(), ONE_STR.toString());
		return 0;
	}

	private final int BACKUP_DLL_CONVENTION() throws GotoException {
		// Depends on SET_DLL_CONVENTION having run first: flag 1 removes the variable through
		// C$UNSET, and otherwise the saved digit is written back.
		if (UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { DLL_CONVENTION_KEY.byVal() }));
			} catch (CallOverflowException coe) {
				throw new WrapperException(coe);
			}
		} else {
			Factory.setEnv(DLL_CONVENTION_KEY.toString(), ORI_DLL_CONV.toString());
		}
		return 0;
	}

	private Throwable EXCEPTION_OBJECT;
	final static PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	final static PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	final static PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
	final static NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
	final static PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	final static PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	final static PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
	final static PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	final static PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
	final static PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
	final static PicX ONE_STR = Factory.getStrLiteral("1");
	final static PicX DLL_CONVENTION_KEY = Factory.getStrLiteral("dll_convention");
	final static PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	final static NumericVar THREE = Factory.getNumLiteral(3L, 1, 0, false);
	final static PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	final static NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	final static PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	final static NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	final static PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
}
