/*
 * Wraps the external routine REG_ENUM_KEY as a callable program. call() binds up to four linkage
 * arguments, then perform(1,5) runs the numbered paragraphs. MAIN checks the argument count,
 * forwards the four items and returns the routine's status through a GobackException, which call()
 * turns into its result. main() is a standalone launcher that retries with a new program whenever
 * a new run unit is requested. The other paragraphs check the operating system name and save, set
 * and restore the dll_convention variable, all through working-storage fields shared across the
 * paragraphs.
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

public class DISPLAY_REG_ENUM_KEY implements VelteraClass, com.veltera.rts.VelteraCall, IsInitial {

	/**
	 * Command-line arguments kept by _setCommandLineArgs.
	 */
	String[] gArgs;

	/**
	 * Java runs the instance initializer block before this body, so every item except RETURN-CODE,
	 * TRANSACTION-STATUS and the null-argument placeholder already exists here; ZERO is ready too,
	 * because static fields are initialized before any instance is made.
	 */
	public DISPLAY_REG_ENUM_KEY() {
		ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_ENUM_KEY");
		RETURN_CODE$0 = Factory.getNotOptmzdMem(8);
    	RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true, false,false);
    	TRANSACTION_STATUS$0 = Factory.getNotOptmzdMem(2);
    	TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
    	LNK_NULL_ARG_MEM = null;
    	// Placeholder item built over a null memory block.
    	LNK_NULL_ARG = Factory.getVarAlphanumPrv(LNK_NULL_ARG_MEM,0,1,false,null,null,null,"$lnkNull$",false,false);
	}

	/**
	 * Stores the arguments both on this instance and in the shared FactoryData, so code reading
	 * either sees the same array; the result is always false.
	 */
	public boolean _setCommandLineArgs(String[] args) {
		final FactoryData fd = Factory.get();
		gArgs = args;
		fd.gArgs = args;
		return false;
	}

	public static void main(String[] args) {
	    int ret = 0;
	    Object[] argv = args;
	    // arguments handed to call(); only set when a new run unit starts
	    Object[] callArgs = null;
	    ScreenUtility.setGuiFactory();
	    VelteraCall pr  = new DISPLAY_REG_ENUM_KEY();
	    ((DISPLAY_REG_ENUM_KEY)pr)._setCommandLineArgs(args);
	    CobolVar ret_cob = null;
	    Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
	    // Repeats only when a NewRunUnitException replaces the program and its arguments; every
	    // other outcome breaks out with an exit code.
	    for (;;) {
	            try {
	            		pr = Factory.activeCallsPush(pr, argv);
	            		if(logger != null)
	            			logger.info("ENTER PROGRAM '" + "DISPLAY_REG_ENUM_KEY" + "' {");
	                ret_cob = (CobolVar) pr.call(callArgs);
	                ret = ret_cob.toint();
	                break;
	            } catch (NewRunUnitException ne) {
	            	// Pops the current entry before the next pass pushes the replacement program.
	            	Factory.activeCallsPop();
	                pr = ne.call;
	                callArgs = argv = ne.argv;
	            } catch (StopRunException se) {
	            	ret = se.getExitCode();
	                break;
	            } catch (Exception fe) {
	            	// Any other failure is shown to the user and ends the run with code 255.
	            	ErrorBox.show(fe);
	                ret = 255;
	                break;
	            } finally{
	            	if(logger != null)
	        			logger.info("EXIT PROGRAM '" + "DISPLAY_REG_ENUM_KEY" + "' }");
	        	}
	    }
	    // Lets the runtime shut down with the final code before the JVM exits with it.
	    Factory.stopRun(ret);
	    System.exit(ret);
	}

    /**
     * Version numbers this class reports; call() passes the whole object to Version.checkVersion
     * before doing any work.
     */
    public int velteraVersion(){
	    return 950;
	}
	public int velteraRequired(){
	    return 941;
	}

	public final static String [] $comp_flags$ = { "DISPLAY_REG_ENUM_KEY",
	    "-xmsn","-sysc","-jj","-xms","-cp",
	      "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" } ;

	private static byte[] $classUID$ = new byte[]
	   {118,118,118,118,115,116,118,117,115,112,115,121,118,117,115,121,114,124,
	   115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,
	   115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};

	private Memory RETURN_CODE$0;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS$0;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private com.veltera.rts.Memory LNK_NULL_ARG_MEM;
	private PicX LNK_NULL_ARG;
	private com.veltera.rts.Memory SYSTEM_INFORMATION$0;
	private PicX SYSTEM_INFORMATION;
	private PicX OPERATING_SYSTEM;
	private com.veltera.rts.Memory NUM_PARA$0;
	private NumericVar NUM_PARA;
	private com.veltera.rts.Memory STATUS_CODE$0;
	private NumericVar STATUS_CODE;
	private com.veltera.rts.Memory ORI_DLL_CONV$0;
	private NumericVar ORI_DLL_CONV;
	private com.veltera.rts.Memory UNSET_DLL_CONV$0;
	private NumericVar UNSET_DLL_CONV;
	/**
	 * Linkage items bound by call(); any not passed are null.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_NDX;
	public CobolVar LK_SUBKEY_NAME;
	public CobolVar LK_NAME_SIZE;

	{
		SYSTEM_INFORMATION$0 = Factory.getNotOptmzdMem(68);
		SYSTEM_INFORMATION = Factory.getVarAlphanum( SYSTEM_INFORMATION$0,0,68,false,null,null,null,"SYSTEM-INFORMATION",false, false);
		// Redefines the first 10 bytes of SYSTEM-INFORMATION, so the operating-system check sees
		// only those characters.
		OPERATING_SYSTEM = Factory.getVarAlphanum( SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false, false);
		NUM_PARA$0 = Factory.getNotOptmzdMem(2);
		NUM_PARA = Factory.getVarShortBinary( NUM_PARA$0,0,2,false,null,null,null,"NUM-PARA",false,1,0,false, false,false);
		STATUS_CODE$0 = Factory.getNotOptmzdMem(4);
		STATUS_CODE = Factory.getVarCompN( STATUS_CODE$0,0,4,false,null,null,null,"STATUS-CODE",false,9,0,false, false,false);
		ORI_DLL_CONV$0 = Factory.getNotOptmzdMem(1);
		ORI_DLL_CONV = Factory.getVarDisplayAcu( ORI_DLL_CONV$0,0,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false, false,false);
		UNSET_DLL_CONV$0 = Factory.getNotOptmzdMem(1);
		// Starts at zero; SET_DLL_CONVENTION sets it to 1 when dll_convention could not be read.
		UNSET_DLL_CONV = Factory.getVarDisplayAcu( UNSET_DLL_CONV$0,0,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false, false,false);
	}

	public void finalize() {
	}
	/**
	 * Touches the memory of each working-storage item that owns its own block.
	 */
	public void syncMemory() {
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
	}

	public Object call(Object[] userargs) {
		Version.checkVersion(this);

		// bind the passed linkage items; the ones not passed are reset to null
		final int lastArg = (userargs == null ? 0 : userargs.length);
		// Falls through from the highest passed index downward. With 3 arguments, cases 3, 2 and 1
		// run and bind items 0 to 2; any count of 4 or more binds all four and ignores the extras.
		switch(lastArg) {
		default:
			LK_NAME_SIZE = (CobolVar)userargs[3];
		case 3:
			LK_SUBKEY_NAME = (CobolVar)userargs[2];
		case 2:
			LK_NDX = (CobolVar)userargs[1];
		case 1:
			LK_OPEN_KEY_HANDLE = (CobolVar)userargs[0];
		case 0:
		}

		// Falls through to null out every item past the passed count. With 2 arguments, cases 2
		// and 3 clear LK_SUBKEY_NAME and LK_NAME_SIZE, so values left by an earlier call never
		// leak in.
		switch(lastArg) {
		case 0:
			LK_OPEN_KEY_HANDLE = null;
		case 1:
			LK_NDX = null;
		case 2:
			LK_SUBKEY_NAME = null;
		case 3:
			LK_NAME_SIZE = null;
			break;
		default:
			break;
		}

		try {
			// MAIN always ends by throwing GobackException. When that exception carries a value it
			// becomes the result; otherwise RETURN-CODE is returned, which is -1 after a failed
			// check.
			perform(1,5);
		} catch (GobackException e) {
			if(e.getReturnValue() != null)
				return e.getReturnValue();
		} finally{ finalize(); }
		return RETURN_CODE;
	}

	// runs the paragraphs numbered from..to in sequence, following GO TO jumps
	public void perform(int from, int to) {
		boolean isPerform = true;
		int rc = from;
		// The switch falls through, so paragraphs run in order from the start number until `to` is
		// reached. perform(2,3), for example, runs CONTROLLA_AMBIENTE and then CHECK_NUMPARA. A
		// GotoException restarts the loop at its target paragraph; ExitSectionException ends the
		// loop.
		while(isPerform)
			try {
				switch(rc) {
				case 1:
					rc = MAIN();
				if(to == 1) {
					isPerform = false;
					break;
				}
				case 2:
					rc = CONTROLLA_AMBIENTE();
				if(to == 2) {
					isPerform = false;
					break;
				}
				case 3:
					rc = CHECK_NUMPARA();
				if(to == 3) {
					isPerform = false;
					break;
				}
				case 4:
					rc = SET_DLL_CONVENTION();
				if(to == 4) {
					isPerform = false;
					break;
				}
				case 5:
					rc = BACKUP_DLL_CONVENTION();
				if(to == 5) {
					isPerform = false;
					break;
				}
					isPerform = false;
				break;
				default:
					isPerform = false;
				}
			} catch(GotoException e) {
				rc = e.parNum;
			} catch(ExitSectionException e) {
				isPerform = false;
			}
	}

	private final int MAIN()
		throws GotoException {

		// When fewer than four arguments were passed, this throws GobackException and the external
		// routine is never reached.
		CHECK_NUMPARA();
		{
			CobolVar[] finalUsing = null;
			try {
			// Passes the current linkage references in order; the routine's result is moved into
			// STATUS-CODE, which then becomes the return value.
			finalUsing = new CobolVar[]{ LK_OPEN_KEY_HANDLE, LK_NDX, LK_SUBKEY_NAME, LK_NAME_SIZE} ;
				((CobolVar) Factory.clientCall("REG_ENUM_KEY", finalUsing)).moveTo(STATUS_CODE);
			} catch(CallOverflowException ee) {
				throw new WrapperException(ee);
			}
		}
		throw new GobackException(STATUS_CODE);
	}

	private final int CONTROLLA_AMBIENTE()
		throws GotoException {

		// Fills the 68-byte record, so OPERATING-SYSTEM holds its leading ten characters.
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// only Windows systems are supported
		if(OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_VI) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_SE) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0) {
			RETURN_CODE.set(RC_FAILURE);
			throw GobackException.go;
		}

		// Runs the argument-count check only after the operating-system test passes.
		CHECK_NUMPARA();
		return 0;
	}

	private final int CHECK_NUMPARA()
		throws GotoException {

		try {
		// Writes the argument count into NUM-PARA by reference; the routine's own return value
		// lands in RETURN-CODE and is then overwritten with -1 if the check fails.
		RETURN_CODE.set(Factory.call("C$NARG", null ,new CobolVar[]{NUM_PARA.byRef()}));

		} catch(CallOverflowException ee) {
			throw new WrapperException(ee);
		}
		// fewer than four parameters passed
		if(NUM_PARA.tolong() < FOUR.theValue.lnUnscValue) {
			RETURN_CODE.set(RC_FAILURE);
			throw GobackException.go;
		}
		return 0;
	}

	private final int SET_DLL_CONVENTION()
		throws GotoException {

		// remember the current dll_convention; flag it for removal if it was not set
		try {
			// Saves the current value into a one-digit display field, so only a single character
			// is kept for the later restore.
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_ENV.toString(),true));
		} catch (AcceptException ee) {
			EXCEPTION_OBJECT = ee;
			// A failed read marks the variable as not previously set, so BACKUP_DLL_CONVENTION
			// removes it rather than restoring it.
			UNSET_DLL_CONV.set(1L);
		}
		// Set to "1" whether or not a previous value existed.
		Factory.setEnv(DLL_CONVENTION_ENV.toString(),DLL_CONVENTION_ON.toString());
		return 0;
	}

	/**
	 * Depends on SET_DLL_CONVENTION running first, since that paragraph fills ORI-DLL-CONV and
	 * UNSET-DLL-CONV.
	 */
	private final int BACKUP_DLL_CONVENTION()
		throws GotoException {

		// restore dll_convention to its previous state
		if(UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			try {
			// Removes the variable and stores the removal routine's result in RETURN-CODE.
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{DLL_CONVENTION_ENV.byVal()}));
			} catch(CallOverflowException ee) {
			  	 throw new WrapperException(ee);
			}
		}
		else {
			// Writes back the single saved character.
			Factory.setEnv(DLL_CONVENTION_ENV.toString(), ORI_DLL_CONV.toString());
		}
		return 0;
	}
    static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
    static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
    static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
    /**
     * Status returned through RETURN-CODE when a check fails.
     */
    static final NumericVar RC_FAILURE = Factory.getNumLiteral(-1L,1,0,false);
    static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
    static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
    static final PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
    static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
    static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
    static final PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
    static final PicX DLL_CONVENTION_ON = Factory.getStrLiteral("1");
    static final PicX DLL_CONVENTION_ENV = Factory.getStrLiteral("dll_convention");
    static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
    /**
     * Minimum number of arguments CHECK_NUMPARA accepts.
     */
    static final NumericVar FOUR = Factory.getNumLiteral(4L,1,0,false);
    static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
    static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
    static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
    static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
    /**
     * Ten characters long, like the other names compared against OPERATING-SYSTEM.
     */
    static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
}
