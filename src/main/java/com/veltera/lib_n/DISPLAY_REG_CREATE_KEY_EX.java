/*
 * Wraps a call to REG_CREATE_KEY_EX behind a fixed seven-argument interface and returns the
 * callee's status as the program result. call binds up to seven caller arguments into the LK_
 * fields, clears those not passed, then runs the section dispatcher perform starting at MAIN. MAIN
 * checks the argument count through CHECK_NUMPARA, forwards all seven linkage fields to the client
 * call, and leaves by throwing a GobackException carrying STATUS_CODE, which call catches and
 * returns. Other sections test the operating-system name and save, force and restore the
 * dll_convention environment variable. main runs the program as a standalone run unit and turns
 * its result into the process exit code.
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

public class DISPLAY_REG_CREATE_KEY_EX implements VelteraClass,VelteraCall,IsInitial {
	/**
	 * Command-line arguments as given to _setCommandLineArgs; the same array is also stored on the
	 * current FactoryData.
	 */
	String[] gArgs;

	public DISPLAY_REG_CREATE_KEY_EX() {
		ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_CREATE_KEY_EX");
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		// RETURN_CODE sits on its own 8-byte block and starts at the static literal ZERO, which is
		// already set up before any instance is built; call returns it when a goback carries no
		// value.
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
		LNK_NULL_MEM = null;
		// LNK_NULL is a one-byte alphanumeric built over a null Memory.
		LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEM,0,1,false,null,null,null,"$lnkNull$",false,false);
	}

	/*
	 * retrieve command line arguments and add them to current factory instance.
	 */
	public boolean _setCommandLineArgs(java.lang.String[] argv) {
	    FactoryData data;
	    data = com.veltera.rts_n.Factory.get();
	    this.gArgs = argv;
	    data.gArgs = argv;
	    // Always reports false, so callers get no signal from the result.
	    return false;
	}
	public static void main(String[] args) {
	    // argv starts as the command-line strings for activeCallsPush while cArgv stays null on
	    // the first pass, so that call binds no linkage parameters and every LK_ field is null.
	    Object[] cArgv, argv = args;
	    VelteraCall obj;
	    int exitValue;
	    Logger logger; 
	    ScreenUtility.setGuiFactory();
	    obj = new DISPLAY_REG_CREATE_KEY_EX();
	    ((DISPLAY_REG_CREATE_KEY_EX)obj)._setCommandLineArgs(args);
	    logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
	    cArgv = null;
	    // The loop repeats only when a NewRunUnitException hands over a new program and its
	    // arguments; every other path ends in stopRun and System.exit.
	    for (;;) {
	        try {
	            obj = Factory.activeCallsPush(obj, argv);
	            if (logger != null) {
	                logger.info("ENTER PROGRAM 'DISPLAY_REG_CREATE_KEY_EX' {");
	            }
	            // The CobolVar returned by call is converted to int to become the exit status.
	            exitValue = ((CobolVar)obj.call(cArgv)).toint();
	        } catch (NewRunUnitException nrue) {
	            // The finished program's entry is popped before the new one is pushed on the next
	            // pass.
	            Factory.activeCallsPop();
	            obj = nrue.call;
	            argv = cArgv = nrue.argv;
	            continue;
	        } catch (StopRunException e) {
	            exitValue = e.getExitCode();
	        } catch (Exception e) {
	            ErrorBox.show(e);
	            // Any other exception is shown through ErrorBox and becomes exit code 255.
	            exitValue = 255;
	        } finally {
	            if (logger != null) {
	                logger.info("EXIT PROGRAM 'DISPLAY_REG_CREATE_KEY_EX' }");
	            }
	        }
	        com.veltera.rts_n.Factory.stopRun(exitValue);
	        System.exit(exitValue);
	    }
	}
	
	/*
	 * retrieve the veltera version used to compile the program.
	 */
	public int velteraVersion() { return 950; }
	
	/*
	 * retrieve the veltera version required to run the program.
	 */
	public int velteraRequired() { return 941; }
	
	/*
	 * retrieve the compiler flags used to compile the program.
	 */
	public static final String[] $comp_flags$ = {
	"DISPLAY_REG_CREATE_KEY_EX",
	"-xmsn",
	"-sysc",
	"-jj",
	"-xms",
	"-cp",
	
	"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};

	private static byte[] $classUID$ = {
	115,116,115,119,118,117,115,121,115,118,115,112,115,118,118,117,
	114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,
	115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,
	115,115,115,113};

	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
	static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
	static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	static final PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
	static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
	static final PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
	static final PicX ONE_STRING = Factory.getStrLiteral("1");
	/**
	 * Fewest arguments CHECK_NUMPARA accepts, one for each linkage field from LK_OPEN_KEY_HANDLE
	 * to LK_DISPOSITION.
	 */
	static final NumericVar MIN_PARAMS = Factory.getNumLiteral(7L,1,0,false);
	static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	/**
	 * Name of the environment variable that SET_DLL_CONVENTION saves and forces and
	 * BACKUP_DLL_CONVENTION restores or removes.
	 */
	static final PicX DLL_CONVENTION_ENV = Factory.getStrLiteral("dll_convention");
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
	private com.veltera.rts.Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private com.veltera.rts.Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private Memory LNK_NULL_MEM; 
	private PicX LNK_NULL;
	private Memory SYSTEM_INFORMATION_MEM = Factory.getNotOptmzdMem(68);
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
	/**
	 * OPERATING_SYSTEM overlays the first 10 bytes of the 68-byte SYSTEM_INFORMATION, so the
	 * Windows literals compared against it are at most 10 characters long.
	 */
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
	private Memory NUM_PARA_MEM = Factory.getNotOptmzdMem(2);
	private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM,0,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
	private Memory STATUS_CODE_MEM = Factory.getNotOptmzdMem(4);
	/**
	 * Four-byte field receiving the client call's result; MAIN hands it back through
	 * GobackException.
	 */
	private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM,0,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);
	private Memory ORI_DLL_CONV_MEM = Factory.getNotOptmzdMem(1);
	/**
	 * One-digit copy of dll_convention taken before SET_DLL_CONVENTION forces it to 1.
	 */
	private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM,0,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
	private Memory UNSET_DLL_CONV_MEM = Factory.getNotOptmzdMem(1);
	/**
	 * Starts at ZERO and becomes 1 only when reading dll_convention fails, telling
	 * BACKUP_DLL_CONVENTION to remove the variable instead of restoring a value.
	 */
	private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM,0,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);

	public void finalize() {
		
	}

	/**
	 * call points these at the caller's arguments by position and nulls any not passed; MAIN
	 * forwards all seven in this order.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_SUBKEY_TO_BE_CREATED;
	public CobolVar LK_CLASS_NAME;
	public CobolVar LK_OPTIONS;
	public CobolVar LK_SAM_DESIRED;
	public CobolVar LK_SUBKEY_HANDLE;
	public CobolVar LK_DISPOSITION;

	/**
	 * Calls getMemory on each working-storage variable and discards the results.
	 */
	public void syncMemory() {
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
	}

	/*
	 * program entry point.
	 */
	public Object call(Object[] cArgv) {
		Version.checkVersion(this);
		// Cases fall through, so a length of n binds arguments n-1 down to 0; three arguments set
		// LK_CLASS_NAME, LK_SUBKEY_TO_BE_CREATED and LK_OPEN_KEY_HANDLE. A length above seven
		// enters at case 7 and extra arguments are ignored.
		switch (cArgv == null ? 0 : cArgv.length) {
		default:
		case 7: LK_DISPOSITION = (CobolVar)cArgv[6];
		case 6: LK_SUBKEY_HANDLE = (CobolVar)cArgv[5];
		case 5: LK_SAM_DESIRED = (CobolVar)cArgv[4];
		case 4: LK_OPTIONS = (CobolVar)cArgv[3];
		case 3: LK_CLASS_NAME = (CobolVar)cArgv[2];
		case 2: LK_SUBKEY_TO_BE_CREATED = (CobolVar)cArgv[1];
		case 1: LK_OPEN_KEY_HANDLE = (CobolVar)cArgv[0];
		case 0: break;
		}
		// parameters not passed are cleared
		switch (cArgv == null ? 0 : cArgv.length) {
		case 0: LK_OPEN_KEY_HANDLE = null;
		case 1: LK_SUBKEY_TO_BE_CREATED = null;
		case 2: LK_CLASS_NAME = null;
		case 3: LK_OPTIONS = null;
		case 4: LK_SAM_DESIRED = null;
		case 5: LK_SUBKEY_HANDLE = null;
		case 6: LK_DISPOSITION = null;
		default: break;
		}
		GobackException goback = null;
		try {
			try {
				// Runs sections 1 through 5 from MAIN; MAIN ends by throwing GobackException, so
				// normal completion comes through the catch below.
				perform(1,5);
				
			} catch (GobackException g) {
				goback = g;
				// A goback carrying a value, such as MAIN's STATUS_CODE, is returned directly; one
				// without falls through to return RETURN_CODE, where CHECK_NUMPARA and
				// CONTROLLA_AMBIENTE leave -1.
				CobolVar ret = goback.getReturnValue();
				if (ret != null) {
					return ret;
				}
				
			}
			
		} finally {
			// finalize is empty here but runs on every exit path, including an early return of a
			// goback value.
			finalize();
			
		}
		return RETURN_CODE;
	}

	/**
	 * Cases fall through, so sections run in order from parNum until the section numbered lastPar
	 * finishes. A GotoException restarts the switch at its parNum, an ExitSectionException stops
	 * the loop, and a GobackException passes on to call.
	 */
	public void perform(int parNum,int lastPar) {
		boolean running = true;
		while (running) {
			try {
				switch (parNum) {
				case 1: parNum = MAIN(); if (lastPar == 1) {running = false;break;}
				case 2: parNum = CONTROLLA_AMBIENTE(); if (lastPar == 2) {running = false;break;}
				case 3: parNum = CHECK_NUMPARA(); if (lastPar == 3) {running = false;break;}
				case 4: parNum = SET_DLL_CONVENTION(); if (lastPar == 4) {running = false;break;}
				case 5: parNum = BACKUP_DLL_CONVENTION(); if (lastPar == 5) {running = false;break;}
				default: running = false; break;
				} 
			} catch (GotoException g) {
				parNum = g.parNum;
			} catch (ExitSectionException e) {
				running = false;
			}
		}
	}

	/* SECTION ***************************************************/
	/*	MAIN                                                   */
	/*************************************************************/
	private final int MAIN() throws GotoException {
		// Rejects calls with fewer than seven arguments before any client call is made.
		CHECK_NUMPARA();
		try {
			((CobolVar)Factory.clientCall("REG_CREATE_KEY_EX",new CobolVar[] {
					LK_OPEN_KEY_HANDLE,
					LK_SUBKEY_TO_BE_CREATED,
					LK_CLASS_NAME,
					LK_OPTIONS,
					LK_SAM_DESIRED,
					LK_SUBKEY_HANDLE,
					LK_DISPOSITION})).moveTo(STATUS_CODE);
			
		} catch (CallOverflowException c) {
			throw new WrapperException (c);
		}
		
		// Always leaves through a goback carrying STATUS_CODE, so call returns the client call's
		// status rather than RETURN_CODE.
		throw new GobackException(STATUS_CODE);
	}

	/* SECTION ***************************************************/
	/*	CONTROLLA AMBIENTE                                     */
	/*************************************************************/
	private final int CONTROLLA_AMBIENTE() throws GotoException {
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// A match on any listed name goes on to the argument-count check and returns 0; any other
		// name sets RETURN_CODE to -1 and gobacks.
		if (OPERATING_SYSTEM.compareTo(WINDOWS_NT)==0
		|| OPERATING_SYSTEM.compareTo(WINDOWS_95)==0
		|| OPERATING_SYSTEM.compareTo(WINDOWS_98)==0
		|| OPERATING_SYSTEM.compareTo(WINDOWS_ME)==0
		|| OPERATING_SYSTEM.compareTo(WINDOWS_20)==0
		|| OPERATING_SYSTEM.compareTo(WINDOWS_XP)==0
		|| OPERATING_SYSTEM.compareTo(WINDOWS_VI)==0
		|| OPERATING_SYSTEM.compareTo(WINDOWS_UPPER)==0
		|| OPERATING_SYSTEM.compareTo(WINDOWS_7)==0
		|| OPERATING_SYSTEM.compareTo(WINDOWS_SE)==0
		|| OPERATING_SYSTEM.compareTo(WINDOWS_8)==0
		|| OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT)==0
		|| OPERATING_SYSTEM.compareTo(WINDOWS_10)==0) {
			CHECK_NUMPARA();
			return 0;
		}
		RETURN_CODE.set(MINUS_ONE);
		throw GobackException.go;
	}

	/* SECTION ***************************************************/
	/*	CHECK NUMPARA                                          */
	/*************************************************************/
	private final int CHECK_NUMPARA() throws GotoException {
		try {
			// C$NARG fills NUM_PARA by reference, and its own result is stored in RETURN_CODE.
			RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] {
					NUM_PARA.byRef()
			}));
			
		} catch (CallOverflowException c) {
			throw new WrapperException (c);
		}
		
		// A value of 5 in NUM_PARA is below 7, so RETURN_CODE becomes -1 and the goback makes call
		// return it; 7 or more returns 0.
		if (NUM_PARA.tolong() < MIN_PARAMS.theValue.lnUnscValue) {
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		return 0;
	}

	/* SECTION ***************************************************/
	/*	SET DLL CONVENTION                                     */
	/*************************************************************/
	private final int SET_DLL_CONVENTION() throws GotoException {
		try {
			// The current dll_convention value is saved first so that BACKUP_DLL_CONVENTION can
			// put it back.
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_ENV.toString(),true));
			
		} catch (AcceptException e) {
			// On failure the exception is kept in EXCEPTION_OBJECT and UNSET_DLL_CONV records that
			// there was nothing to save.
			EXCEPTION_OBJECT = e;
			UNSET_DLL_CONV.set(1L);
		}
		// Forced to "1" whether or not the read succeeded.
		Factory.setEnv(DLL_CONVENTION_ENV.toString(),ONE_STRING.toString());
		return 0;
	}

	/* SECTION ***************************************************/
	/*	BACKUP DLL CONVENTION                                  */
	/*************************************************************/
	private final int BACKUP_DLL_CONVENTION() throws GotoException {
		// Relies on SET_DLL_CONVENTION having run first: a flag of 1 removes the variable with
		// C$UNSET, otherwise the saved one-digit value is written back.
		if (UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] {
						DLL_CONVENTION_ENV.byVal()
				}));
				
			} catch (CallOverflowException c) {
				throw new WrapperException (c);
			}
			
		} else {
			Factory.setEnv(DLL_CONVENTION_ENV.toString(),ORI_DLL_CONV.toString());
		}
		return 0;
	}

}
