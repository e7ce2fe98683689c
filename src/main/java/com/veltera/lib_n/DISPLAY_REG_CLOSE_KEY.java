/*
 * Passes a key handle to the REG_CLOSE_KEY client call and returns that call's status, either to a
 * caller through call or as the process exit code through main. call takes the handle from its
 * first argument and then runs perform from paragraph 1. MAIN checks the argument count, makes the
 * client call, and leaves by throwing GobackException, whose carried STATUS_CODE becomes call's
 * result. The other paragraph methods check the reported operating system name and save, set, then
 * restore or unset the dll_convention environment variable through ORI_DLL_CONV and
 * UNSET_DLL_CONV, so SET_DLL_CONVENTION must run before BACKUP_DLL_CONVENTION.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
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

public class DISPLAY_REG_CLOSE_KEY implements VelteraClass, VelteraCall, IsInitial {

	/**
	 * Command-line arguments, stored both here and in the shared FactoryData by
	 * _setCommandLineArgs.
	 */
	String[] gArgs;

	public static final String[] $comp_flags$ = new String[] {
		"DISPLAY_REG_CLOSE_KEY", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"
	};
	private static byte $classUID$[] = {
		118, 114, 118, 116, 115, 121, 118, 113, 115, 119, 
		115, 116, 115, 119, 115, 112, 114, 124, 115, 121, 
		115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 
		115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 
		115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 
		115, 113
	};

	/*================= Working Memory =================*/
	private Memory mem_RETURN_CODE;
	private NumericVar RETURN_CODE;
	private Memory mem_TRANSACTION_STATUS;
	private PicX TRANSACTION_STATUS;
	private java.lang.Throwable EXCEPTION_OBJECT;
	private Memory mem_NULL_LINK;
	private PicX NULL_LINK;
	private Memory mem_SYSTEM_INFORMATION = Factory.getNotOptmzdMem(68);
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(mem_SYSTEM_INFORMATION, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
	/**
	 * Overlays the first 10 bytes of the 68-byte SYSTEM_INFORMATION buffer, so only that prefix of
	 * the system information is ever compared.
	 */
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
	private Memory mem_NUM_PARA = Factory.getNotOptmzdMem(2);
	/**
	 * Two-byte binary, one digit, filled by reference through C$NARG in CHECK_NUMPARA.
	 */
	private NumericVar NUM_PARA = Factory.getVarShortBinary(mem_NUM_PARA, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
	private Memory mem_STATUS_CODE = Factory.getNotOptmzdMem(4);
	/**
	 * Four-byte field of up to 9 digits that receives the client call's result and is carried out
	 * of MAIN as call's return value.
	 */
	private NumericVar STATUS_CODE = Factory.getVarCompN(mem_STATUS_CODE, 0, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
	private Memory mem_ORI_DLL_CONV = Factory.getNotOptmzdMem(1);
	/**
	 * Holds the saved dll_convention value as a single digit, which BACKUP_DLL_CONVENTION writes
	 * back.
	 */
	private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(mem_ORI_DLL_CONV, 0, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
	private Memory mem_UNSET_DLL_CONV = Factory.getNotOptmzdMem(1);
	/**
	 * Starts at zero; SET_DLL_CONVENTION sets it to 1 when the variable could not be read, telling
	 * BACKUP_DLL_CONVENTION to unset rather than restore.
	 */
	private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(mem_UNSET_DLL_CONV, 0, 1, false, ZERO_LITERAL, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
	/**
	 * Set by call from its first argument, or to null when no arguments are passed.
	 */
	public com.veltera.types_n.CobolVar LK_OPEN_KEY_HANDLE;

	
/*================= Constructors =================*/
	public DISPLAY_REG_CLOSE_KEY() {
		ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_CLOSE_KEY");
		
		/*================= Setup Working Memory =================*/
		this.mem_RETURN_CODE = Factory.getNotOptmzdMem(8);
		// Eight-byte binary of up to 18 digits starting at zero; call returns it whenever the
		// goback carries no value, for example the -1 from a failed check.
		this.RETURN_CODE = Factory.getVarBinary(mem_RETURN_CODE, 0, 8, false, ZERO_LITERAL, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		this.mem_TRANSACTION_STATUS = Factory.getNotOptmzdMem(2);
		this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(mem_TRANSACTION_STATUS, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		this.mem_NULL_LINK = null;
		this.NULL_LINK = Factory.getVarAlphanumPrv(mem_NULL_LINK, 0, 1, false, null, null, null, "$lnkNull$", false, false);
	}

	public boolean _setCommandLineArgs(String[] gArgs) {
		FactoryData data = Factory.get();
		this.gArgs = gArgs;
		data.gArgs = gArgs;
		// Always returns false after storing the arguments in both places.
		return false;
	}

	public static void main(String[] args) {
		Object[] argv = args;
		int i = 0;
		// Null on the first pass, so the first call sees zero arguments and the handle is null;
		// after a NewRunUnitException it holds the new run unit's arguments.
		Object[] callArgs = null;
		ScreenUtility.setGuiFactory();
		VelteraCall call = new DISPLAY_REG_CLOSE_KEY();
		((DISPLAY_REG_CLOSE_KEY) call)._setCommandLineArgs(args);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while (true) {
			int exitCode;
			try {
				call = Factory.activeCallsPush(call, argv);
				if (logger != null) {
					logger.info("ENTER PROGRAM 'DISPLAY_REG_CLOSE_KEY' {");
				}
				// The returned CobolVar, STATUS_CODE or RETURN_CODE, becomes the process exit
				// code.
				exitCode = ((CobolVar) call.call(callArgs)).toint();
			} catch (NewRunUnitException e) {
				// restart with the program requested by the new run unit
				Factory.activeCallsPop();
				// Switches to the requested program and arguments; the loop pushes them again on
				// the next pass.
				call = e.call;
				callArgs = argv = e.argv;
				continue;
			} catch (StopRunException e) {
				exitCode = e.getExitCode();
			} catch (Exception e) {
				ErrorBox.show(e);
				// Any other failure is shown in an error box and exits with 255.
				exitCode = 255;
			} finally {
				if (logger != null) {
					logger.info("EXIT PROGRAM 'DISPLAY_REG_CLOSE_KEY' }");
				}
			}
			// stopRun and System.exit end every pass, so the loop repeats only through the
			// continue above.
			Factory.stopRun(exitCode);
			System.exit(exitCode);
		}
	}

	@Override
	public int velteraVersion() {
		return 950;
	}

	@Override
	public int velteraRequired() {
		return 941;
	}

	@Override
	public void finalize() {
    }

	public void syncMemory() {
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
	}

	/*================= VelteraCall Methods =================*/
	public Object call(Object[] _ipars) {
		Version.checkVersion(this);
		int _ipnum = _ipars != null ? _ipars.length : 0;
		switch (_ipnum) {
			case 0:
				break;
			// default falls into case 1, so with more than one argument only the first is used.
			default:
			case 1: 
				LK_OPEN_KEY_HANDLE = (com.veltera.types_n.CobolVar)_ipars[0];
			break;
		}
		switch (_ipnum) {
			case 0: 
				// With zero arguments the handle is cleared, so a value from an earlier call is
				// not reused.
				LK_OPEN_KEY_HANDLE = null;
			break;
			default:
			break;
		}
		try {
			// MAIN ends by throwing GobackException, which is caught here.
			perform(1, 5);
		} catch(GobackException _restart) {
			// A value carried by the exception, such as STATUS_CODE from MAIN, is returned;
			// otherwise control falls through to return RETURN_CODE.
			if ( _restart.getReturnValue() != null ) {
				return _restart.getReturnValue();
			}
		} finally { 
			// Runs on every exit path, including exceptions not caught here; the body is empty.
			finalize(); 
		}
		return RETURN_CODE;
	}

	public void perform(int paragraph, int lastPar) {
		boolean forever = true;
		while (forever) {
			try {
				// paragraphs run in order from the first one until lastPar is done
				switch (paragraph) {
					// Cases have no break, so each paragraph falls into the next and the returned
					// number is not used for dispatch; perform(2, 3) runs CONTROLLA_AMBIENTE then
					// CHECK_NUMPARA and stops.
					case 1 : 
						paragraph = MAIN();
						if ( lastPar == 1) {
							forever = false;
							// continue re-tests the while condition, now false, ending the loop.
							continue;
						}
					case 2 : 
						paragraph = CONTROLLA_AMBIENTE();
						if ( lastPar == 2) {
							forever = false;
							continue;
						}
					case 3 : 
						paragraph = CHECK_NUMPARA();
						if ( lastPar == 3) {
							forever = false;
							continue;
						}
					case 4 : 
						paragraph = SET_DLL_CONVENTION();
						if ( lastPar == 4) {
							forever = false;
							continue;
						}
					case 5 : 
						paragraph = BACKUP_DLL_CONVENTION();
						if ( lastPar == 5) {
							forever = false;
							continue;
						}
					default:
						// A paragraph number outside 1 to 5 ends the loop without running
						// anything.
						forever = false;
				} 
			} catch(GotoException _goto) {
				// Restarts from the target paragraph, still stopping once lastPar has run.
				paragraph = _goto.parNum;
			} catch(ExitSectionException _exit) {
				forever = false;
			}
		}
	}

	
	private int MAIN() throws GotoException {
		// Checked before the client call, so with no arguments the program leaves with -1 and
		// REG_CLOSE_KEY is never called.
		CHECK_NUMPARA();
		{
			try {
				((CobolVar)Factory.clientCall("REG_CLOSE_KEY",new CobolVar[]{LK_OPEN_KEY_HANDLE})).moveTo(STATUS_CODE);
			} catch ( CallOverflowException e ) {
				throw new WrapperException(e);
			}
		}
		// Carries STATUS_CODE out to call as its return value.
		throw new GobackException(STATUS_CODE);
	}

	private int CONTROLLA_AMBIENTE() throws GotoException {
		{
			// Fills the 68-byte buffer whose first 10 bytes OPERATING_SYSTEM reads.
			Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		}
		// only Windows systems are supported
		if (  OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0 &&  OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0 &&  OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0 &&  OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0 &&  OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0 &&  OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0 &&  OPERATING_SYSTEM.compareTo(WINDOWS_VI) != 0 &&  OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) != 0 &&  OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0 &&  OPERATING_SYSTEM.compareTo(WINDOWS_SE) != 0 &&  OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0 &&  OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) != 0 &&  OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0) {
			// Reached when the 10-byte name matches none of the literals; since only 10 bytes are
			// kept, Windows 8. matches any name that starts with those ten characters.
			RETURN_CODE.set(MINUS_ONE_LITERAL);
			throw GobackException.go;
		}
		// After the system check, the argument count is verified as well.
		CHECK_NUMPARA();
		return 0;
	}

	private int CHECK_NUMPARA() throws GotoException {
		try {
			// C$NARG writes the count into NUM_PARA by reference; its own result goes to
			// RETURN_CODE.
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{NUM_PARA.byRef()}));
		} catch ( CallOverflowException e ) {
			throw new WrapperException(e);
		}
		// Compares the count with the unscaled value of ONE_LITERAL; zero arguments give
		// RETURN_CODE -1 and a goback.
		if ( NUM_PARA.tolong() < ONE_LITERAL.theValue.lnUnscValue ) {
			RETURN_CODE.set(MINUS_ONE_LITERAL);
			throw GobackException.go;
		}
		return 0;
	}

	private int SET_DLL_CONVENTION() throws GotoException {
		try {
			// The current value is kept as one digit in ORI_DLL_CONV for BACKUP_DLL_CONVENTION.
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(), true));
		} catch (AcceptException __nullException) {
			// the variable was not set: remember to unset it again afterwards
			EXCEPTION_OBJECT = __nullException;
			// Marks that the variable had no value, so it is unset later instead of restored.
			UNSET_DLL_CONV.set(1L);
		}
		// Set to 1 whether or not the variable existed before.
		Factory.setEnv(DLL_CONVENTION_NAME.toString(), ONE_TEXT.toString());
		return 0;
	}

	private int BACKUP_DLL_CONVENTION() throws GotoException {
		// Flag 1 means unset; otherwise the saved digit is written back, e.g. an original 0
		// becomes 1 in SET_DLL_CONVENTION and 0 again here.
		if (  UNSET_DLL_CONV.theValue.lnUnscValue == ONE_LITERAL.theValue.lnUnscValue ) {
			try {
				// The result of C$UNSET overwrites RETURN_CODE.
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{DLL_CONVENTION_NAME.byVal()}));
			} catch ( CallOverflowException e ) {
				throw new WrapperException(e);
			}
		} else {
			Factory.setEnv(DLL_CONVENTION_NAME.toString(), ORI_DLL_CONV.toString());
		}
		return 0;
	}

	/**
	 * Operating system names that CONTROLLA_AMBIENTE accepts, each at most 10 characters to fit
	 * OPERATING_SYSTEM.
	 */
	static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
	/**
	 * Stored in RETURN_CODE when a check fails, just before a goback.
	 */
	static final NumericVar MINUS_ONE_LITERAL = Factory.getNumLiteral(-1L, 1, 0, false);
	static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	static final PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
	static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
	static final PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
	static final PicX ONE_TEXT = Factory.getStrLiteral("1");
	/**
	 * Name of the environment variable that is read, set to 1, and then restored or unset.
	 */
	static final PicX DLL_CONVENTION_NAME = Factory.getStrLiteral("dll_convention");
	static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final NumericVar ONE_LITERAL = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar ZERO_LITERAL = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
}
