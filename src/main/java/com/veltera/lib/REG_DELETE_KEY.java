/*
 * Deletes a Windows registry subkey for a caller by passing an open key handle and a subkey name
 * to RegDeleteKeyA and returning the API's status. call binds the two linkage arguments and runs
 * MAIN through perform. MAIN first checks the operating system and the argument count; if either
 * check fails, the caller gets -1 through RETURN-CODE. It then copies the arguments into fixed
 * working fields and sets the dll_convention environment setting to 1 around the native call,
 * restoring it afterwards. The status travels back as the value of a GobackException that call
 * unwraps, and main runs the same class as a standalone run unit.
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
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class REG_DELETE_KEY implements VelteraClass, VelteraCall, IsInitial {
	String[] gArgs;
	/**
	 * The field initializers for the other working variables have already run when this body
	 * starts. Here RETURN-CODE gets an 8-byte binary buffer starting at zero, and
	 * TRANSACTION-STATUS gets a 2-byte alphanumeric buffer.
	 */
	public REG_DELETE_KEY() {
		ScrFactory.getGUIEnviroment().setProgName("REG_DELETE_KEY");
		RETURN_CODE_MEM
			 = Factory
			.getMem(RETURN_CODE_MEM_SIZE);
		RETURN_CODE
			 = Factory
			.getVarBinary(RETURN_CODE_MEM,
					0,
					RETURN_CODE_MEM_SIZE,
					false,
					REG_DELETE_KEY.ZERO_LITERAL,
					null,
					null,
					"RETURN-CODE",
					false,
					18,
					0,
					true,
					false,
					false);
		TRANSACTION_STATUS_MEM
			 = Factory
			.getMem(TRANSACTION_STATUS_MEM_SIZE);
		TRANSACTION_STATUS
			 = Factory
			.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,
					0,
					TRANSACTION_STATUS_MEM_SIZE,
					false,
					null,
					null,
					null,
					"TRANSACTION-STATUS",
					false,
					false);
	}
	/**
	 * Stores the arguments both in the shared Factory instance and in this object, so later
	 * runtime code can read them through either one; the result is always false.
	 */
	public boolean _setCommandLineArgs(String[] args) {
		Factory factory = Factory.get();
		factory.gArgs
			 = gArgs
			 = args;
		return false;
	}
	public static void main(final String[] argv) {
		ScreenUtility.setGuiFactory();
	int exitCode;
VelteraCall executable = new REG_DELETE_KEY();
		((REG_DELETE_KEY) executable)._setCommandLineArgs(argv);
Object[] argv2 = argv;
Object[] callargv = null;
Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// The loop only repeats when a NewRunUnitException hands over a new program; every other
		// path reaches Factory.stopRun and System.exit.
		for(;;) {
			try {
				executable = Factory.activeCallsPush(executable, argv2);
				if(logger != null)logger.info("ENTER PROGRAM 'REG_DELETE_KEY' {");
				// The variable that call returns, converted to int, becomes the process exit code;
				// here that is the registry status or RETURN-CODE.
				exitCode = ((CobolVar)executable.call(callargv)).toint();
			} catch(NewRunUnitException newrun) {
				// Pops this program's activation before switching to the program and arguments
				// carried by the exception; the next pass pushes the new one.
				Factory.activeCallsPop();
				executable = newrun.call;
				argv2 = newrun.argv;
				callargv = newrun.argv;
				continue;
			} catch(StopRunException e) {
				exitCode = e.getExitCode();
			} catch(Exception e) {
				ErrorBox.show(e);
				// Any other failure is shown to the user and mapped to exit code 255.
				exitCode = 255;
			} finally {
				if(logger != null)logger.info("EXIT PROGRAM 'REG_DELETE_KEY' }");
			}
			Factory.stopRun(exitCode); 
			System.exit(exitCode); 
		}
	}
	/**
	 * Version numbers this class reports; call hands the object to Version.checkVersion before
	 * doing any work.
	 */
	public int velteraVersion() { return 950;}
	public int velteraRequired() { return 941;}
	public static final String[] $comp_flags$  = new String[]
		{"REG_DELETE_KEY","-sysc","-jj","-sp="+"e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"
		};
	private static byte[] $classUID$  = new byte[]
		{
		(byte)115,(byte)120,(byte)118,(byte)114,(byte)118,(byte)113,(byte)115,(byte)121,
		(byte)115,(byte)120,(byte)115,(byte)118,(byte)115,(byte)117,(byte)115,(byte)118,
		(byte)114,(byte)124,(byte)115,(byte)121,(byte)115,(byte)121,(byte)115,(byte)121,
		(byte)115,(byte)121,(byte)115,(byte)113,(byte)115,(byte)114,(byte)115,(byte)115,
		(byte)115,(byte)113,(byte)114,(byte)124,(byte)115,(byte)121,(byte)115,(byte)121,
		(byte)115,(byte)121,(byte)115,(byte)121,(byte)115,(byte)113,(byte)115,(byte)114,
		(byte)115,(byte)115,(byte)115,(byte)113
		};
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private final static int RETURN_CODE_MEM_SIZE = 8;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private final static int TRANSACTION_STATUS_MEM_SIZE = 2;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * CONTROLLA_AMBIENTE fills SYSTEM-INFORMATION, and OPERATING-SYSTEM overlays its first 10 of
	 * 68 bytes, so the OS name is only meaningful after that move.
	 */
	private byte[] SYSTEM_INFORMATION_MEM = Factory.getMem(SYSTEM_INFORMATION_MEM_SIZE);
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM, 0, SYSTEM_INFORMATION_MEM_SIZE, false, null, null, null,"SYSTEM-INFORMATION", false, false);
	private final static int SYSTEM_INFORMATION_MEM_SIZE = 68;
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, OPERATING_SYSTEM_SIZE, false, null, null, null,"OPERATING-SYSTEM", false, false);
	private final static int OPERATING_SYSTEM_SIZE = 10;
	private byte[] NUM_PARA_MEM = Factory.getMem(NUM_PARA_MEM_SIZE);
	/**
	 * Receives the argument count from C$NARG in CHECK_NUMPARA.
	 */
	private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM, 0, NUM_PARA_MEM_SIZE, false, null, null, null,"NUM-PARA", false, 1, 0, false,false, false);
	private final static int NUM_PARA_MEM_SIZE = 2;
	private byte[] STATUS_CODE_MEM = Factory.getMem(STATUS_CODE_MEM_SIZE);
	/**
	 * Receives RegDeleteKeyA's return value, which is the value carried back to the caller.
	 */
	private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM, 0, STATUS_CODE_MEM_SIZE, false, null, null, null,"STATUS-CODE", false, 9, 0, false,false, false);
	private final static int STATUS_CODE_MEM_SIZE = 4;
	private byte[] ORI_DLL_CONV_MEM = Factory.getMem(ORI_DLL_CONV_MEM_SIZE);
	/**
	 * One-digit copy of the dll_convention setting found at entry, written back by
	 * BACKUP_DLL_CONVENTION.
	 */
	private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM, 0, ORI_DLL_CONV_MEM_SIZE, false, null, null, null,"ORI-DLL-CONV", false, 1, 0, false,false, false);
	private final static int ORI_DLL_CONV_MEM_SIZE = 1;
	private byte[] UNSET_DLL_CONV_MEM = Factory.getMem(UNSET_DLL_CONV_MEM_SIZE);
	/**
	 * Starts at 0 and becomes 1 only when dll_convention had no value, which tells
	 * BACKUP_DLL_CONVENTION to unset the variable instead of restoring it.
	 */
	private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM, 0, UNSET_DLL_CONV_MEM_SIZE, false, REG_DELETE_KEY.ZERO_LITERAL, null, null,"UNSET-DLL-CONV", false, 1, 0, false,false, false);
	private final static int UNSET_DLL_CONV_MEM_SIZE = 1;
	private byte[] OPEN_KEY_HANDLE_MEM = Factory.getMem(OPEN_KEY_HANDLE_MEM_SIZE);
	/**
	 * Four-byte unsigned copy of the caller's handle, passed to the API by value.
	 */
	private NumericVar OPEN_KEY_HANDLE = Factory.getVarCompN(OPEN_KEY_HANDLE_MEM, 0, OPEN_KEY_HANDLE_MEM_SIZE, false, null, null, null,"OPEN-KEY-HANDLE", false, 9, 0, false,false, false);
	private final static int OPEN_KEY_HANDLE_MEM_SIZE = 4;
	private byte[] SUBKEY_TO_BE_DELETED_MEM = Factory.getMem(SUBKEY_TO_BE_DELETED_MEM_SIZE);
	/**
	 * Fixed 1024-byte buffer passed by reference, so shorter names are padded before MAIN converts
	 * the padding to NULs.
	 */
	private PicX SUBKEY_TO_BE_DELETED = Factory.getVarAlphanum(SUBKEY_TO_BE_DELETED_MEM, 0, SUBKEY_TO_BE_DELETED_MEM_SIZE, false, null, null, null,"SUBKEY-TO-BE-DELETED", false, false);
	private final static int SUBKEY_TO_BE_DELETED_MEM_SIZE = 1024;
	public void finalize() {
	}
	public void syncMemory() {
			SYSTEM_INFORMATION.getMemory();
			NUM_PARA.getMemory();
			STATUS_CODE.getMemory();
			ORI_DLL_CONV.getMemory();
			UNSET_DLL_CONV.getMemory();
			OPEN_KEY_HANDLE.getMemory();
			SUBKEY_TO_BE_DELETED.getMemory();
	}
	/**
	 * Binds the linkage arguments by position. The switch falls from default into case 1, so two
	 * or more arguments set both the subkey (second) and the handle (first), a single argument
	 * sets only the handle, and any extra arguments are ignored.
	 */
	public Object call(Object[] argv) {
		Version.checkVersion(this);
		int argvlen 
			 = (argv == null) ? 0 : argv.length;
		switch(argvlen) {
			case 0:
				break;
			default:
				LK_SUBKEY_TO_BE_DELETED
					 = (CobolVar)argv[1];
			case 1:
				LK_OPEN_KEY_HANDLE
					 = (CobolVar)argv[0];
				break;
		}
		try {
			// Runs sections 1 to 5; MAIN ends every normal path with a GobackException, so control
			// returns through the catch below.
			perform(1, 5);
		} catch(GobackException e) {
		// A goback that carries a value, the registry status, returns that value; one without a
		// value falls through to RETURN-CODE, which the checks set to -1.
		if (e.getReturnValue() != null) {
			return e.getReturnValue();
		}
		} finally {
			finalize();
		}
		return RETURN_CODE;
	}
	/**
	 * Runs sections by number from fromPar through toPar, in the order 1 MAIN, 2
	 * CONTROLLA_AMBIENTE, 3 CHECK_NUMPARA, 4 SET_DLL_CONVENTION, 5 BACKUP_DLL_CONVENTION. A
	 * GotoException restarts the dispatch at its parNum and an ExitSectionException ends it, while
	 * a GobackException is not caught here and propagates to call.
	 */
	public void perform(int fromPar, int toPar) {
		int nxtSectIdx;
		boolean isFrom = true;
		while(isFrom) {
			try {
				switch(fromPar) {
				case 1:
					nxtSectIdx = MAIN();
					if (toPar == 1) {
						isFrom = false;
						break;
					} else
						fromPar = nxtSectIdx;
				case 2:
					nxtSectIdx = CONTROLLA_AMBIENTE();
					if (toPar == 2) {
						isFrom = false;
						break;
					} else
						fromPar = nxtSectIdx;
				case 3:
					nxtSectIdx = CHECK_NUMPARA();
					if (toPar == 3) {
						isFrom = false;
						break;
					} else
						fromPar = nxtSectIdx;
				case 4:
					nxtSectIdx = SET_DLL_CONVENTION();
					if (toPar == 4) {
						isFrom = false;
						break;
					} else
						fromPar = nxtSectIdx;
				case 5:
					nxtSectIdx = BACKUP_DLL_CONVENTION();
					if (toPar == 5)
						isFrom = false;
					else
						fromPar = nxtSectIdx;
					break;
				default:
					isFrom = false;
				}
				isFrom = false;
			} catch(GotoException go) {
				fromPar = go.parNum;
			} catch(ExitSectionException ese) {
				isFrom = false;
			}
		}
	}
private final int MAIN() throws GotoException {
		CONTROLLA_AMBIENTE();
	// The handle and name are copied into fixed-width working fields, so the native call gets a
	// 4-byte value and a 1024-byte buffer whatever the sizes of the caller's fields.
	OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
	// For a 12-character name such as Software\App, the move leaves 1012 padding spaces, which the
	// next step turns into NULs.
	SUBKEY_TO_BE_DELETED.set(LK_SUBKEY_TO_BE_DELETED);
	// the API expects a NUL-terminated name, so trailing spaces become NULs
	Factory.trailingSpacesToNul(SUBKEY_TO_BE_DELETED);
		// dll_convention is set to 1 just before the native call and restored by
		// BACKUP_DLL_CONVENTION afterwards.
		SET_DLL_CONVENTION();
	// The handle goes by value and the name by reference; the API's result is moved into
	// STATUS-CODE.
	try
		{((CobolVar)Factory.call("RegDeleteKeyA", null, new CobolVar[] {OPEN_KEY_HANDLE.byVal(), SUBKEY_TO_BE_DELETED.byRef()})).moveTo(STATUS_CODE);  }
	catch(CallOverflowException err) {
		// The exception is kept in EXCEPTION-OBJECT; a failure of the library load or of the
		// second attempt is rethrown wrapped in a WrapperException.
		EXCEPTION_OBJECT = err;
		// load the library and retry
		try
			{RETURN_CODE.set(Factory.call("ADVAPI32.DLL",null, null));}
		catch(CallOverflowException err2) {
			throw new WrapperException(err2);
		}
		try
			{((CobolVar)Factory.call("RegDeleteKeyA", null, new CobolVar[] {OPEN_KEY_HANDLE.byVal(), SUBKEY_TO_BE_DELETED.byRef()})).moveTo(STATUS_CODE);  }
		catch(CallOverflowException err2) {
			throw new WrapperException(err2);
		}
	}
		BACKUP_DLL_CONVENTION();
		// The status is handed back as the goback value, so call returns STATUS-CODE rather than
		// RETURN-CODE.
		throw new GobackException(STATUS_CODE);
	}
/**
 * Reads the system information and stops with -1 unless the 10-character OS name matches one of
 * the listed Windows names. It then chains to CHECK_NUMPARA, so both checks run before MAIN goes
 * on.
 */
private final int CONTROLLA_AMBIENTE() throws GotoException {
	Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
	if (OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0
	    && OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0
	    && OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0
	    && OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0
	    && OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0
	    && OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0
	    && OPERATING_SYSTEM.compareTo(WINDOWS_VI) != 0
	    && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) != 0
	    && OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0
	    && OPERATING_SYSTEM.compareTo(WINDOWS_SE) != 0
	    && OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0
	    && OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) != 0
	    && OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0)
			{
			RETURN_CODE.set(MINUS_ONE);
			// The shared GobackException leaves both perform and call, and the -1 set above is
			// what the caller receives.
			throw GobackException.go;
			}
			CHECK_NUMPARA();
		return 0;
	}
private final int CHECK_NUMPARA() throws GotoException {
	// C$NARG fills NUM-PARA by reference with the number of arguments passed to this program.
	try
		{RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] {NUM_PARA.byRef()}));  }
	catch(CallOverflowException err) {
		throw new WrapperException(err);
		}
	// Both the handle and the subkey name are required: a count of 1, for example, fails 1 < 2 and
	// returns -1 before MAIN reads any linkage field.
	if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue)
			{
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
			}
		return 0;
	}
/**
 * Remembers the current dll_convention setting, or records that it had none, and then sets it to
 * 1.
 */
private final int SET_DLL_CONVENTION() throws GotoException {
	try
		{
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_KEY.toString(), true));
		} catch(AcceptException err) {
			EXCEPTION_OBJECT = err;
			UNSET_DLL_CONV.set(ONE.theValue.lnUnscValue);
		}
	Factory.setEnv(DLL_CONVENTION_KEY.toString(), DLL_CONVENTION_VALUE.toString());
		return 0;
	}
/**
 * Undoes SET_DLL_CONVENTION: with UNSET-DLL-CONV at 1 the variable is removed through C$UNSET,
 * otherwise the saved ORI-DLL-CONV value is written back.
 */
private final int BACKUP_DLL_CONVENTION() throws GotoException {
		if (UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue)
				{
				try
					 {RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {DLL_CONVENTION_KEY.byVal()}));  }
				catch(CallOverflowException err) {
					throw new WrapperException(err);
					}
				} else {
					Factory.setEnv(DLL_CONVENTION_KEY.toString(),ORI_DLL_CONV.toString());
				}
		return 0;
	}
	/**
	 * This and the other WINDOWS_ literals are the names CONTROLLA_AMBIENTE accepts as the
	 * OPERATING-SYSTEM value.
	 */
	private final static 
		PicX WINDOWS_NT 
		 = Factory
		.getStrLiteral("Windows NT");
	private static final byte[] NUL_DATA = new byte[]
		{0};
	private final static 
		LiteralAll NUL_LITERAL 
		 = Factory
		.getAllLiteral
		 (NUL_DATA);
	private final static 
		PicX WINDOWS_7 
		 = Factory
		.getStrLiteral("Windows 7");
	private final static 
		PicX WINDOWS_XP 
		 = Factory
		.getStrLiteral("Windows XP");
	/**
	 * Value left in RETURN-CODE when the OS check or the argument check fails.
	 */
	private final static 
		NumericVar MINUS_ONE 
		 = Factory
		.getNumLiteral(-1L,
				1,
				0,
				false);
	private final static 
		PicX WINDOWS_ME 
		 = Factory
		.getStrLiteral("Windows Me");
	private final static 
		PicX WINDOWS_20 
		 = Factory
		.getStrLiteral("Windows 20");
	private final static 
		PicX WINDOWS_UPPER 
		 = Factory
		.getStrLiteral("WINDOWS");
	private final static 
		PicX WINDOWS_8 
		 = Factory
		.getStrLiteral("Windows 8");
	private final static 
		PicX SPACE_LITERAL 
		 = Factory
		.getFigurativeSpace();
	private final static 
		PicX WINDOWS_SE 
		 = Factory
		.getStrLiteral("Windows Se");
	private final static 
		PicX WINDOWS_VI 
		 = Factory
		.getStrLiteral("Windows Vi");
	private final static 
		PicX DLL_CONVENTION_VALUE 
		 = Factory
		.getStrLiteral("1");
	/**
	 * Environment variable that SET_DLL_CONVENTION sets to DLL_CONVENTION_VALUE and that
	 * BACKUP_DLL_CONVENTION restores.
	 */
	private final static 
		PicX DLL_CONVENTION_KEY 
		 = Factory
		.getStrLiteral("dll_convention");
	private final static 
		PicX WINDOWS_10 
		 = Factory
		.getStrLiteral("Windows 10");
	/**
	 * Minimum argument count required by CHECK_NUMPARA.
	 */
	private final static 
		NumericVar TWO 
		 = Factory
		.getNumLiteral(2L,
				1,
				0,
				false);
	private final static 
		PicX WINDOWS_95 
		 = Factory
		.getStrLiteral("Windows 95");
	/**
	 * Flag value marking dll_convention as unset at entry.
	 */
	private final static 
		NumericVar ONE 
		 = Factory
		.getNumLiteral(1L,
				1,
				0,
				false);
	private final static 
		PicX WINDOWS_98 
		 = Factory
		.getStrLiteral("Windows 98");
	/**
	 * Initial value of RETURN-CODE and UNSET-DLL-CONV.
	 */
	private final static 
		NumericVar ZERO_LITERAL 
		 = Factory
		.getNumLiteral(0L,
				1,
				0,
				false);
	private final static 
		PicX WINDOWS_8_DOT 
		 = Factory
		.getStrLiteral("Windows 8.");
	/**
	 * The caller's arguments as bound in call: first the open key handle, then the subkey name.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_SUBKEY_TO_BE_DELETED;
}
