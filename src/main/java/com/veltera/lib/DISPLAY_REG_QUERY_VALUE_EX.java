/*
 * Runs as a callable program that queries a named or default value under a caller-supplied open
 * key handle through a client-side call, and returns that call's status. call binds up to five
 * caller arguments to the LK_ fields, then perform(1,5) starts at MAIN. MAIN first requires at
 * least five arguments through CHECK_NUMPARA. It then picks the three-argument or five-argument
 * client call by whether the value name is empty, and ends with a GobackException that carries the
 * status. The other sections check the operating system name and save, set and restore the
 * dll_convention environment setting; the set and restore steps share state through ORI_DLL_CONV
 * and UNSET_DLL_CONV. main wraps the program for standalone runs and turns run-unit switches and
 * stops into a process exit code.
 */
package com.veltera.lib;

import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Factory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.types.CobolVar;

public class DISPLAY_REG_QUERY_VALUE_EX implements VelteraClass, VelteraCall, IsInitial {

	/**
	 * Allocates RETURN_CODE as an 8-byte signed binary of 18 digits that starts at ZERO, and
	 * TRANSACTION_STATUS as a 2-byte alphanumeric. ZERO is a static field, so it is already set
	 * when this runs.
	 */
	public DISPLAY_REG_QUERY_VALUE_EX() {
		ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_QUERY_VALUE_EX");
		RETURN_CODE_MEM = com.veltera.rts.Factory.getMem(8);
		RETURN_CODE = com.veltera.rts.Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = com.veltera.rts.Factory.getMem(2);
		TRANSACTION_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

	String[] gArgs;
	/**
	 * Keeps the arguments both on this instance and on the shared Factory so that runtime calls
	 * can read them; the result is always false.
	 */
	public boolean _setCommandLineArgs(String[] args) { 

		com.veltera.rts.Factory factory$=Factory.get();
		gArgs=args;
		factory$.gArgs=args; 	
	  return false;} 
	public static void main(String[] args) {
		Object[] argv=args;
		Object[] callArgs=null;
		int retCode = 0;
		com.veltera.gui.ScreenUtility.setGuiFactory();
		// callObject is reassigned when a NewRunUnitException hands over a different program, so
		// it is typed as VelteraCall and not as this class.
		VelteraCall callObject = new DISPLAY_REG_QUERY_VALUE_EX();
		((DISPLAY_REG_QUERY_VALUE_EX)callObject)._setCommandLineArgs(args);
		Logger logger= LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// Each pass runs one program; only a run-unit switch repeats the loop, and every other
		// outcome breaks out with retCode set.
		do {
			try {
				callObject= Factory.activeCallsPush(callObject,argv);
				if(logger!=null)
					logger.info("ENTER PROGRAM '"+"DISPLAY_REG_QUERY_VALUE_EX"+"' {");
				// On the first pass callArgs is null, so call binds no LK_ fields; later passes
				// use the argv carried by the run-unit exception.
				retCode = ((CobolVar)callObject.call(callArgs)).toint();
				break;
			} catch (NewRunUnitException new_ru_e) {
				// Pops the frame pushed for the program being replaced before the next pass pushes
				// the new one.
				Factory.activeCallsPop();				
				callObject = new_ru_e.call;
				callArgs = argv = new_ru_e.argv;
				continue;
			} catch(StopRunException stop_run_e) {
				retCode = stop_run_e.getExitCode();
				break;
			} catch(Exception e) {
				ErrorBox.show(e);
				// Any other exception is shown to the user and mapped to exit code 255.
				retCode = 255;
				break;
			} finally {
				if(logger!=null)
					logger.info("EXIT PROGRAM '"+"DISPLAY_REG_QUERY_VALUE_EX"+"' }");
			}
		} while(true);
		// Lets the runtime end the run unit with the chosen code before the JVM exits with the
		// same value.
		Factory.stopRun(retCode);
		System.exit(retCode);
	}
	public int velteraVersion() { return 950; }
	public int velteraRequired() { return 941; }

	public static final String[] $comp_flags$ = {
	"DISPLAY_REG_QUERY_VALUE_EX",
	"-sysc",
	"-jj",
	"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
	private static byte[] $classUID$ = {
	118,117,115,118,115,116,115,116,115,117,118,113,115,112,115,112,114,
	124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,
	114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,
	113};

	private byte[] RETURN_CODE_MEM;
	private com.veltera.types.NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private com.veltera.types.PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;

	@Override
	public void finalize() {
	}
	/**
	 * Calls getMemory on each of the six working-storage items declared below; RETURN_CODE and
	 * TRANSACTION_STATUS are not included.
	 */
	public void syncMemory() {
		VALUE_NAME.getMemory();
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
	}
	/**
	 * Zero-length any-length buffer; VALUE_NAME takes its size from whatever LK_VALUE_NAME holds
	 * when MAIN copies it in.
	 */
	private byte[] VALUE_NAME_MEM = com.veltera.rts.Factory.getMem(0);
	private com.veltera.types.PicX VALUE_NAME = com.veltera.rts.Factory.getVarXAnyLength(VALUE_NAME_MEM, 0, 0, false, null, null, null, "VALUE-NAME", false, false);
	private byte[] SYSTEM_INFORMATION_MEM = com.veltera.rts.Factory.getMem(68);
	private com.veltera.types.PicX SYSTEM_INFORMATION = com.veltera.rts.Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
	/**
	 * View over the first 10 bytes of SYSTEM_INFORMATION, so it changes whenever that 68-byte area
	 * is refilled.
	 */
	private com.veltera.types.PicX OPERATING_SYSTEM = com.veltera.rts.Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
	private byte[] NUM_PARA_MEM = com.veltera.rts.Factory.getMem(2);
	private com.veltera.types.NumericVar NUM_PARA = com.veltera.rts.Factory.getVarShortBinary(NUM_PARA_MEM, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
	private byte[] STATUS_CODE_MEM = com.veltera.rts.Factory.getMem(4);
	private com.veltera.types.NumericVar STATUS_CODE = com.veltera.rts.Factory.getVarCompN(STATUS_CODE_MEM, 0, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
	private byte[] ORI_DLL_CONV_MEM = com.veltera.rts.Factory.getMem(1);
	/**
	 * Holds the dll_convention value read before it is overwritten, so BACKUP_DLL_CONVENTION can
	 * write it back.
	 */
	private com.veltera.types.NumericVar ORI_DLL_CONV = com.veltera.rts.Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM, 0, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
	private byte[] UNSET_DLL_CONV_MEM = com.veltera.rts.Factory.getMem(1);
	/**
	 * Flag set to 1 when the dll_convention variable could not be read; it starts at ZERO.
	 */
	private com.veltera.types.NumericVar UNSET_DLL_CONV = com.veltera.rts.Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM, 0, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);

	/**
	 * Caller arguments in positional order 0 to 4; they keep their last values between calls when
	 * fewer arguments are passed.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_VALUE_NAME;
	public CobolVar LK_VALUE_TYPE;
	public CobolVar LK_VALUE_DATA;
	public CobolVar LK_DATA_SIZE;
	public java.lang.Object call(java.lang.Object[] _args) {
		com.veltera.rts.Version.checkVersion(this);
		// Cases fall through from the highest index down. With 3 arguments, LK_VALUE_TYPE,
		// LK_VALUE_NAME and LK_OPEN_KEY_HANDLE are set, while LK_VALUE_DATA and LK_DATA_SIZE keep
		// earlier values. Any count above 4 hits default, which binds all five and ignores the
		// rest.
		switch(_args == null?0:_args.length) {
			default:
				LK_DATA_SIZE=(CobolVar)_args[4];
			case 4:
				LK_VALUE_DATA=(CobolVar)_args[3];
			case 3:
				LK_VALUE_TYPE=(CobolVar)_args[2];
			case 2:
				LK_VALUE_NAME=(CobolVar)_args[1];
			case 1:
				LK_OPEN_KEY_HANDLE=(CobolVar)_args[0];
			case 0:
				break;
		}
		try {
			perform(1,5);
		} catch (com.veltera.rts.GobackException goback_e) {
			// A goback that carries a value, such as STATUS_CODE from MAIN, returns it. A goback
			// without one falls through to return RETURN_CODE, for example the -1 set on a short
			// argument list.
			if(goback_e.getReturnValue()!=null) {
				return goback_e.getReturnValue();
			}
		} finally {
			finalize();
		}
		return RETURN_CODE;
	}
	public void perform(int begin,int end) {
		// Next section to run; each section method returns 0, so after one case ends the loop, a
		// new pass would reach default and stop.
		int currentSection=begin;
		boolean exit$ = false;
		while(!exit$) {
			try {
				// Each case falls into the next section unless end names the section just
				// run, which mirrors a COBOL PERFORM THRU. A GotoException restarts the loop at
				// the target section.
				switch(currentSection) {
					case 1:
						currentSection = MAIN();
						if(end==1) {
						exit$=true;
						break;
					}
					case 2:
						currentSection = CONTROLLA_AMBIENTE();
						if(end==2) {
						exit$=true;
						break;
					}
					case 3:
						currentSection = CHECK_NUMPARA();
						if(end==3) {
						exit$=true;
						break;
					}
					case 4:
						currentSection = SET_DLL_CONVENTION();
						if(end==4) {
						exit$=true;
						break;
					}
					case 5:
						currentSection = BACKUP_DLL_CONVENTION();
						if(end==5) {
						exit$=true;
						break;
					}
					default:
						exit$=true;
				}
			} catch (com.veltera.rts.GotoException goto_e) {
				// Jumps to the section number carried by the exception and keeps looping.
				currentSection=goto_e.parNum;
			} catch (com.veltera.rts.ExitSectionException exit_sect_e) {
				exit$=true;
			}
		}
	}

	private final int MAIN()
	throws
	com.veltera.rts.GotoException {
		// Runs first, so a call with fewer than five arguments goes back with -1 before any LK_
		// field is read.
		CHECK_NUMPARA();
		VALUE_NAME.set(LK_VALUE_NAME);
		// An empty or NUL-started value name queries the key's default value
		if (com.veltera.rts.Functions.length(VALUE_NAME).num().compareTo(ZERO.theValue) == 0
			|| VALUE_NAME.sub(1,1).compareTo(NULL_CHAR) == 0) {
			// Example: an empty name has length 0, so only the handle, data and size go to
			// REG_QUERY_VALUE, and LK_VALUE_TYPE is not passed.
			try {
				((CobolVar) com.veltera.rts.Factory.clientCall("REG_QUERY_VALUE",
											   new com.veltera.types.CobolVar[] { LK_OPEN_KEY_HANDLE, LK_VALUE_DATA, LK_DATA_SIZE }))
					  .moveTo(STATUS_CODE);
			} catch (com.veltera.rts.CallOverflowException e$$) {
				// Wraps the checked overflow so that it leaves this method as a WrapperException
				// instead of a CallOverflowException.
				throw new com.veltera.rts.WrapperException(e$$);
			}
			// Both branches end here, so control never falls out of MAIN and call returns
			// STATUS_CODE.
			throw new com.veltera.rts.GobackException(STATUS_CODE);
		} else {
			// A non-empty name not starting with NUL passes all five caller arguments, in order,
			// to REG_QUERY_VALUE_EX.
			try {
				((CobolVar) com.veltera.rts.Factory.clientCall("REG_QUERY_VALUE_EX",
												   new com.veltera.types.CobolVar[] { LK_OPEN_KEY_HANDLE, LK_VALUE_NAME, LK_VALUE_TYPE, LK_VALUE_DATA, LK_DATA_SIZE }))
					  .moveTo(STATUS_CODE);
			} catch (com.veltera.rts.CallOverflowException e$$) {
				throw new com.veltera.rts.WrapperException(e$$);
			}
			throw new com.veltera.rts.GobackException(STATUS_CODE);
		}
	}
	private final int CONTROLLA_AMBIENTE()
	throws
	com.veltera.rts.GotoException {
		// Fills the 68-byte SYSTEM_INFORMATION, whose first 10 bytes are then compared against the
		// known Windows names below.
		com.veltera.rts.Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// For example, a system string starting "Windows XP" matches WINDOWS_XP exactly over the
		// 10 bytes and continues; a name that matches none of the literals returns -1.
		if (OPERATING_SYSTEM.compareTo(WINDOWS_NT) == 0
			|| OPERATING_SYSTEM.compareTo(WINDOWS_95) == 0
			|| OPERATING_SYSTEM.compareTo(WINDOWS_98) == 0
			|| OPERATING_SYSTEM.compareTo(WINDOWS_ME) == 0
			|| OPERATING_SYSTEM.compareTo(WINDOWS_20) == 0
			|| OPERATING_SYSTEM.compareTo(WINDOWS_XP) == 0
			|| OPERATING_SYSTEM.compareTo(WINDOWS_VI) == 0
			|| OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) == 0
			|| OPERATING_SYSTEM.compareTo(WINDOWS_7) == 0
			|| OPERATING_SYSTEM.compareTo(WINDOWS_SE) == 0
			|| OPERATING_SYSTEM.compareTo(WINDOWS_8) == 0
			|| OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) == 0
			|| OPERATING_SYSTEM.compareTo(WINDOWS_10) == 0) {
			// Windows: go on
		} else {
			RETURN_CODE.set(MINUS_ONE);
			throw com.veltera.rts.GobackException.go;
		}
		// After the operating system check, the argument count is checked again as well.
		CHECK_NUMPARA();
		return 0;
	}
	private final int CHECK_NUMPARA()
	throws
	com.veltera.rts.GotoException {
		try {
			// C$NARG writes the argument count into NUM_PARA by reference; its own return value
			// lands in RETURN_CODE.
			RETURN_CODE.set(com.veltera.rts.Factory.call("C$NARG",
														 null,
														 new com.veltera.types.CobolVar[] { NUM_PARA.byRef() }));
		} catch (com.veltera.rts.CallOverflowException e$$) {
			throw new com.veltera.rts.WrapperException(e$$);
		}
		// Example: NUM_PARA of 4 is below FIVE, so RETURN_CODE becomes -1 and the program goes
		// back.
		if (NUM_PARA.tolong() < FIVE.theValue.lnUnscValue) {
			RETURN_CODE.set(MINUS_ONE);
			throw com.veltera.rts.GobackException.go;
		}
		return 0;
	}
	private final int SET_DLL_CONVENTION()
	throws
	com.veltera.rts.GotoException {
		try {
			// If reading fails, the exception is kept in EXCEPTION_OBJECT and the flag records
			// that no earlier value exists to restore.
			ORI_DLL_CONV.set(com.veltera.rts.Factory.acceptFromEnv(DLL_CONVENTION_KEY.toString(),true));
		} catch (com.veltera.rts.AcceptException cex$) {
			EXCEPTION_OBJECT=cex$;
			UNSET_DLL_CONV.set(1L);
		}
		// Runs on both paths, so dll_convention is always "1" afterwards, until
		// BACKUP_DLL_CONVENTION runs.
		com.veltera.rts.Factory.setEnv(DLL_CONVENTION_KEY.toString(),DLL_CONVENTION_VALUE.toString());
		return 0;
	}
	private final int BACKUP_DLL_CONVENTION()
	throws
	com.veltera.rts.GotoException {
		// Must run after SET_DLL_CONVENTION, which decides between removing the variable and
		// writing back ORI_DLL_CONV.
		if (UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			try {
				RETURN_CODE.set(
								com.veltera.rts.Factory.call("C$UNSET",
															 null,
															 new Object[] { DLL_CONVENTION_KEY.byVal() }));
			} catch (com.veltera.rts.CallOverflowException e$$) {
				throw new com.veltera.rts.WrapperException(e$$);
			}
		} else {
			// Writes back the value saved by SET_DLL_CONVENTION in place of the "1" set there.
			com.veltera.rts.Factory.setEnv(DLL_CONVENTION_KEY.toString(),ORI_DLL_CONV.toString());
		}
		return 0;
	}

	/**
	 * Single zero byte; a value name starting with it is treated like an empty name in MAIN.
	 */
	static final com.veltera.types.PicX NULL_CHAR = com.veltera.rts.Factory.getStrLiteral(new byte[]{0});
	static final com.veltera.types.PicX WINDOWS_NT = com.veltera.rts.Factory.getStrLiteral("Windows NT");
	static final com.veltera.types.PicX WINDOWS_7 = com.veltera.rts.Factory.getStrLiteral("Windows 7");
	static final com.veltera.types.PicX WINDOWS_XP = com.veltera.rts.Factory.getStrLiteral("Windows XP");
	/**
	 * Return code used for both an unsupported operating system and too few arguments.
	 */
	static final com.veltera.types.NumericVar MINUS_ONE = com.veltera.rts.Factory.getNumLiteral(-1L,1,0,false);
	static final com.veltera.types.PicX WINDOWS_ME = com.veltera.rts.Factory.getStrLiteral("Windows Me");
	static final com.veltera.types.PicX WINDOWS_20 = com.veltera.rts.Factory.getStrLiteral("Windows 20");
	static final com.veltera.types.PicX WINDOWS_UPPER = com.veltera.rts.Factory.getStrLiteral("WINDOWS");
	static final com.veltera.types.PicX WINDOWS_8 = com.veltera.rts.Factory.getStrLiteral("Windows 8");
	static final com.veltera.types.PicX WINDOWS_SE = com.veltera.rts.Factory.getStrLiteral("Windows Se");
	static final com.veltera.types.PicX WINDOWS_VI = com.veltera.rts.Factory.getStrLiteral("Windows Vi");
	static final com.veltera.types.PicX DLL_CONVENTION_VALUE = com.veltera.rts.Factory.getStrLiteral("1");
	static final com.veltera.types.PicX DLL_CONVENTION_KEY = com.veltera.rts.Factory.getStrLiteral("dll_convention");
	static final com.veltera.types.PicX WINDOWS_10 = com.veltera.rts.Factory.getStrLiteral("Windows 10");
	/**
	 * Minimum number of arguments that CHECK_NUMPARA accepts.
	 */
	static final com.veltera.types.NumericVar FIVE = com.veltera.rts.Factory.getNumLiteral(5L,1,0,false);
	static final com.veltera.types.PicX WINDOWS_95 = com.veltera.rts.Factory.getStrLiteral("Windows 95");
	static final com.veltera.types.NumericVar ONE = com.veltera.rts.Factory.getNumLiteral(1L,1,0,false);
	static final com.veltera.types.PicX WINDOWS_98 = com.veltera.rts.Factory.getStrLiteral("Windows 98");
	static final com.veltera.types.NumericVar ZERO = com.veltera.rts.Factory.getNumLiteral(0L,1,0,false);
	static final com.veltera.types.PicX WINDOWS_8_DOT = com.veltera.rts.Factory.getStrLiteral("Windows 8.");
}
