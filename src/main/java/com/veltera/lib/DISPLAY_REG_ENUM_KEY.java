/*
 * Wraps the REG_ENUM_KEY client call as a callable program that takes four linkage arguments (a
 * key handle, an index, a subkey name and a name size) and returns that call's status. The runtime
 * enters through call, which binds the arguments to the LK_ fields and runs perform from paragraph
 * 1 to 5. MAIN first uses CHECK_NUMPARA to require at least four arguments, exiting with -1
 * otherwise, then forwards the four fields and exits with STATUS_CODE. The other paragraphs check
 * the operating system name and save, set and restore the dll_convention environment variable,
 * sharing the working-storage fields below.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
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
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class DISPLAY_REG_ENUM_KEY implements VelteraClass, VelteraCall, IsInitial {

	String[] gArgs;
	/**
	 * Stores the arguments both here and in the shared Factory field so runtime code can read
	 * them; always returns false.
	 */
	public boolean _setCommandLineArgs(String[] args) {
		Factory factory = Factory.get();
		gArgs = args;
		factory.gArgs = args;
		return false;
	}
	/**
	 * Standalone entry: pushes the program on the active call stack and invokes it with a null
	 * argv, so call sees zero arguments. A NewRunUnitException pops the stack and restarts the
	 * loop with the program and arguments it carries; every other outcome reaches stopRun and
	 * System.exit.
	 */
	public static void main(String[] args_in) {
		Object[] args = args_in;
int exitCode = 0;
ScreenUtility.setGuiFactory();
VelteraCall call = new DISPLAY_REG_ENUM_KEY();
((DISPLAY_REG_ENUM_KEY) call)._setCommandLineArgs(args_in);
Logger _logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
Object[] argv = null;
do {
	try {
		call = Factory.activeCallsPush(call, args);
	if (_logger != null) {
_logger.info("ENTER PROGRAM 'DISPLAY_REG_ENUM_KEY' {");
}
		// The returned CobolVar, STATUS_CODE or RETURN_CODE, becomes the process exit code.
		exitCode = ((CobolVar) call.call(argv)).toint();
	} catch (NewRunUnitException nruex) {
		Factory.activeCallsPop();
		call = nruex.call;
		argv = args = nruex.argv;
		continue;
	} catch (StopRunException sre) {
		exitCode = sre.getExitCode();
	} catch (Exception ex) {
		ErrorBox.show(ex);
		// Any other exception is shown to the user and mapped to exit code 255.
		exitCode = 255;
	} finally {
		if (_logger != null) {
_logger.info("EXIT PROGRAM 'DISPLAY_REG_ENUM_KEY' }");
}
	}
	Factory.stopRun(exitCode);
	System.exit(exitCode);
	break; // System.exit does not return
} while (true); // a new-run unit has been requested

}
	public int velteraVersion() {
		return 950;
	}
	public int velteraRequired() {
		return 941;
	}

	public static final String[] $comp_flags$ = new String[] {
		"DISPLAY_REG_ENUM_KEY",
		"-sysc",
		"-jj",
		"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib",
	};
	private static byte[] $classUID$ = new byte[] {
		118,118,118,118,115,116,118,117,115,112,115,121,118,117,115,121,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113
	};

private byte[] returnCodeMem;
private NumericVar RETURN_CODE;
private byte[] transactionStatusMem;
private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;
/**
 * 68-byte group buffer filled by the ACCEPT in CONTROLLA_AMBIENTE; OPERATING_SYSTEM views its
 * first 10 bytes.
 */
private byte[] systemInformationMem = Factory.getMem(68);
/** System-Information is Group */
private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(systemInformationMem,0,68,false,null, null, null, "SYSTEM-INFORMATION", false, false);
/** First 10 bytes of group system-information */
private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null, null, null, "OPERATING-SYSTEM", false, false);
private byte[] numParaMem = Factory.getMem(2);
/**
 * Receives the argument count from C$NARG, held as one digit in two binary bytes.
 */
private NumericVar NUM_PARA = Factory.getVarShortBinary(numParaMem,0,2,false,null, null, null,"NUM-PARA",false, 1, 0, false,false,false);
private byte[] statusCodeMem = Factory.getMem(4);
/**
 * Holds the REG_ENUM_KEY result, which MAIN returns as the program's value.
 */
private NumericVar STATUS_CODE = Factory.getVarCompN(statusCodeMem,0,4,false, null, null, null,  "STATUS-CODE", false, 9, 0, false,false,false);
private byte[] oriDllConvMem = Factory.getMem(1);
/**
 * Saved dll_convention value; it is one display digit, so only a single character is kept and
 * later written back.
 */
private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(oriDllConvMem,0,1,false, null, null, null,   "ORI-DLL-CONV", false, 1, 0, false,false,false);
private byte[] unsetDllConvMem = Factory.getMem(1);
/**
 * Starts at zero and becomes 1 when dll_convention cannot be accepted, telling
 * BACKUP_DLL_CONVENTION to unset instead of restore.
 */
private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(unsetDllConvMem,0,1,false, ZERO_LIT, null, null,   "UNSET-DLL-CONV", false, 1, 0, false,false,false);
/**
 * Linkage arguments bound in call; a field keeps its earlier value when a call passes fewer
 * arguments.
 */
public CobolVar LK_OPEN_KEY_HANDLE;
public CobolVar LK_NDX;
public CobolVar LK_SUBKEY_NAME;
public CobolVar LK_NAME_SIZE;

public DISPLAY_REG_ENUM_KEY()
{
	returnCodeMem = Factory.getMem(8);
	// Eight-byte signed binary of 18 digits, initially zero; set to -1 by failed checks and
	// returned when the exit carries no value.
	RETURN_CODE = Factory.getVarBinary(returnCodeMem,0,8,false, ZERO_LIT, null, null,  "RETURN-CODE", false, 18, 0, true, false,false);
	com.veltera.gui.server.ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_ENUM_KEY");
	transactionStatusMem = Factory.getMem(2);
	TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem,0,2,false, null, null, null,   "TRANSACTION-STATUS", false, false);
}
public void finalize() {
}

public void syncMemory() {
	SYSTEM_INFORMATION.getMemory();
	NUM_PARA.getMemory();
	STATUS_CODE.getMemory();
	ORI_DLL_CONV.getMemory();
	UNSET_DLL_CONV.getMemory();
}

public Object call(Object[] argv) {  
	com.veltera.rts.Version.checkVersion(this);

	// The cases fall through from the highest count down: with 3 arguments, LK_SUBKEY_NAME, LK_NDX
	// and LK_OPEN_KEY_HANDLE are bound while LK_NAME_SIZE keeps its old value. Default joins case
	// 4, so arguments past the fourth are ignored.
	int argc = argv == null ? 0 : argv.length;
	switch(argc){
	case 0:
	break;
	default:
	case 4:
LK_NAME_SIZE = (CobolVar)argv[3] ;
	case 3:
LK_SUBKEY_NAME = (CobolVar)argv[2] ;
	case 2:
LK_NDX = (CobolVar)argv[1] ;
	case 1:
LK_OPEN_KEY_HANDLE = (CobolVar)argv[0] ;
	break;
}
	
	try {

		// MAIN ends by throwing GobackException; its value, when not null, is returned in place of
		// RETURN_CODE.
		perform(1, 5);
	} catch (GobackException ex) {
		Object retVal = ex.getReturnValue();
		if (retVal != null) {
			return retVal;
		}
	}  
	 finally {
	finalize();
	}
	return RETURN_CODE;
} 
/**
 * Runs paragraphs by number: starting at pno, each case falls through to the next until paragraph
 * eno has run. A GotoException restarts the loop at its target paragraph and ExitSectionException
 * ends it. Example: perform(3, 4) runs CHECK_NUMPARA, then SET_DLL_CONVENTION, then stops.
 */
public void perform(int pno, int eno) {
	boolean fl255 = true;
	while (fl255) {
		try {
			label:	switch (pno) {
				case 1:
					pno = MAIN();
					if(eno == 1) {
						fl255 = false;
						break label;
					}
				case 2:
					pno = CONTROLLA_AMBIENTE();
					if(eno == 2) {
						fl255 = false;
						break label;
					}
				case 3:
					pno = CHECK_NUMPARA();
					if(eno == 3) {
						fl255 = false;
						break label;
					}
				case 4:
					pno = SET_DLL_CONVENTION();
					if(eno == 4) {
						fl255 = false;
						break label;
					}
				case 5:
					pno = BACKUP_DLL_CONVENTION();
					if(eno == 5) {
						fl255 = false;
						break label;
					}
				default:
					fl255 = false;
					break label;
			}
		} catch (GotoException ex) {
			pno = ex.parNum;
			fl255 = true;
		} catch (ExitSectionException ex) {
			fl255 = false;
		}
	}
}

private final int MAIN() throws GotoException {
	/* CALL C$REG-ENUM-KEY USING     LK-OPEN-KEY-HANDLE LK-NDX LK-SUBKEY-NAME LK-NAME-SIZE */
	CHECK_NUMPARA();
	try {
		((CobolVar) Factory.clientCall("REG_ENUM_KEY", new CobolVar[] { LK_OPEN_KEY_HANDLE, LK_NDX, LK_SUBKEY_NAME, LK_NAME_SIZE })).moveTo(STATUS_CODE);
	} catch (CallOverflowException ex) {
		// The overflow is rethrown wrapped in WrapperException and leaves call unhandled.
		throw new WrapperException(ex);
	}
	/* EXIT PROGRAM RETURNING STATUS-CODE */
	throw new GobackException(STATUS_CODE);
}

/**
 * Reads system information and exits with RETURN_CODE -1 unless the 10-byte OPERATING_SYSTEM
 * equals one of the listed literals, then re-checks the argument count. Because only 10 bytes are
 * compared, a name like "Windows 10 Pro" matches WINDOWS_10.
 */
private final int CONTROLLA_AMBIENTE() throws GotoException {
	/* ACCEPT SYSTEM-INFORMATION FROM SYSTEM-INFO */
	Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
	/* IF NOT windows-nt AND NOT WINDOWS-95 AND NOT WINDOWS-98 AND NOT WINDOWS-ME AND NOT WINDOWS-20 AND NOT WINDOWS-XP AND NOT WINDOWS-VI AND NOT WINDOWS-UPPER AND NOT WINDOWS-7 AND NOT WINDOWS-SE AND NOT WINDOWS-8 AND NOT WINDOWS-8-DOT AND NOT WINDOWS-10 */
	if (OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_VI) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_SE) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0) {
		/* MOVE -1 TO RETURN-CODE */
		RETURN_CODE.set(MINUS_ONE);
		/* EXIT PROGRAM */
		throw GobackException.go;
	}
	/* PERFORM CHECK-NUMPARA */
	CHECK_NUMPARA();
	return 0;
}

private final int CHECK_NUMPARA() throws GotoException {
	/* CALL "C$NARG" USING NUM-PARA GIVING RETURN-CODE */
	try {
		// C$NARG writes this program's argument count into NUM_PARA; its own result goes to
		// RETURN_CODE and is replaced by -1 only when the count is below four.
		RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { NUM_PARA.byRef() }));
	} catch (CallOverflowException ex) {
		throw new WrapperException(ex);
	}
	/* IF NUM-PARA < 4 */
	if (NUM_PARA.tolong() < FOUR.theValue.lnUnscValue) {
		/* MOVE -1 TO RETURN-CODE */
		RETURN_CODE.set(MINUS_ONE);
		/* EXIT PROGRAM */
		throw GobackException.go;
	}
	return 0;
}

/**
 * Saves the current dll_convention into ORI_DLL_CONV, flagging UNSET_DLL_CONV when it cannot be
 * accepted, then forces it to "1". It must run before BACKUP_DLL_CONVENTION, which depends on the
 * saved value and the flag.
 */
private final int SET_DLL_CONVENTION() throws GotoException {
	/* ACCEPT ORI-DLL-CONV FROM ENVIRONMENT         dll_convention ON EXCEPTION     MOVE 1 TO UNSET-DLL-CONV */
	try {
	ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(), true));
	} catch (com.veltera.rts.AcceptException exc) {
	/*ON EXCEPTION*/
	{
	EXCEPTION_OBJECT = exc;
	UNSET_DLL_CONV.set(1L);
	}
	}
	/* SET ENVIRONMENT "dll_convention"         TO "1" */
	Factory.setEnv(DLL_CONVENTION_NAME.toString(), ONE_STR.toString());
	return 0;
}

/**
 * Undoes SET_DLL_CONVENTION: when the flag is 1 the variable is removed with C$UNSET, whose result
 * overwrites RETURN_CODE; otherwise the saved digit is set back.
 */
private final int BACKUP_DLL_CONVENTION() throws GotoException {
	/* IF UNSET-DLL-CONV = 1 THEN         CALL "C$UNSET" USING "dll_convention" */
	if (UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { DLL_CONVENTION_NAME.byVal() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
	} else /* ELSE         SET ENVIRONMENT "dll_convention"             TO ORI-DLL-CONV */ {
		Factory.setEnv(DLL_CONVENTION_NAME.toString(), ORI_DLL_CONV.toString());
	}
	return 0;
}
/**
 * Operating system names compared in CONTROLLA_AMBIENTE; none is longer than the 10-byte
 * OPERATING_SYSTEM field.
 */
static final PicX WINDOWS_NT = Factory.getStrLiteral( "Windows NT");
static final PicX WINDOWS_7 = Factory.getStrLiteral( "Windows 7");
static final PicX WINDOWS_XP = Factory.getStrLiteral( "Windows XP");
/**
 * Numeric literals for the -1 failure code, the four-argument minimum, the flag test and zero
 * initial values.
 */
static final NumericVar MINUS_ONE = Factory.getNumLiteral( -1L,1,0,false);
static final PicX WINDOWS_ME = Factory.getStrLiteral( "Windows Me");
static final PicX WINDOWS_20 = Factory.getStrLiteral( "Windows 20");
static final PicX WINDOWS_UPPER = Factory.getStrLiteral( "WINDOWS");
static final PicX WINDOWS_8 = Factory.getStrLiteral( "Windows 8");
static final PicX WINDOWS_SE = Factory.getStrLiteral( "Windows Se");
static final PicX WINDOWS_VI = Factory.getStrLiteral( "Windows Vi");
static final PicX ONE_STR = Factory.getStrLiteral( "1");
static final PicX DLL_CONVENTION_NAME = Factory.getStrLiteral( "dll_convention");
static final PicX WINDOWS_10 = Factory.getStrLiteral( "Windows 10");
static final NumericVar FOUR = Factory.getNumLiteral( 4L,1,0,false);
static final PicX WINDOWS_95 = Factory.getStrLiteral( "Windows 95");
static final NumericVar ONE = Factory.getNumLiteral( 1L,1,0,false);
static final PicX WINDOWS_98 = Factory.getStrLiteral( "Windows 98");
static final NumericVar ZERO_LIT = Factory.getNumLiteral( 0L,1,0,false);
static final PicX WINDOWS_8_DOT = Factory.getStrLiteral( "Windows 8.");
}
