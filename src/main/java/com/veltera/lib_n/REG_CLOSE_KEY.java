/*
 * Closes a Windows registry key whose handle arrives as the first call argument. MAIN first runs
 * the environment check, which also verifies through C$NARG that at least one argument was passed;
 * either failure goes back with RETURN-CODE -1. It then saves the dll_convention environment
 * variable and sets it to "1", and calls RegCloseKey, loading ADVAPI32.DLL and retrying when the
 * entry point is not found. Afterwards it restores or unsets the variable. The status is returned
 * through a GobackException, which call turns into its return value, while main runs the program
 * as a standalone run unit and exits with its code.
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

public class REG_CLOSE_KEY
    implements VelteraClass,
               VelteraCall,
               IsInitial
{
	String[] gArgs;
	/**
	 * Registers the program name with the GUI environment and allocates RETURN-CODE (8-byte binary
	 * starting at ZERO) and TRANSACTION-STATUS; LNK_NULL is built with no memory behind it.
	 */
	public REG_CLOSE_KEY() {
		ScrFactory.getGUIEnviroment().setProgName("REG_CLOSE_KEY");
	RETURN_CODE$0=Factory.getNotOptmzdMem(8);
	RETURN_CODE=Factory.getVarBinary(RETURN_CODE$0,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
	TRANSACTION_STATUS$0=Factory.getNotOptmzdMem(2);
	TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	LNK_NULL$0=null;
	LNK_NULL=Factory.getVarAlphanumPrv(LNK_NULL$0,0,1,false,null,null,null,"$lnkNull$",false,false);
	}
        
	/**
	 * Stores the command line arguments for this program and in the
	 * runtime factory data.
	 * @param gArgs the gArgs to set
	 */
	public boolean _setCommandLineArgs(String[] gArgs) {
		// Stores the arguments both on this instance and in the shared FactoryData, so runtime
		// code reading FactoryData sees them too; the return value is always false.
		FactoryData data = Factory.get();
		this.gArgs = gArgs;
		data.gArgs = gArgs;
		return false;
	}

	 /**
	  * Runs the program as a run unit; the first pass calls it with null arguments. A
	  * NewRunUnitException pops the current program and loops with the new program and arguments,
	  * a StopRunException supplies the exit code, and any other exception shows an error box and
	  * exits with 0xFF.
	  */
	 public static void main(String args[])
    {
        int cobEx = 0;
        Object[] argv = args;
        Object[] callArgv = null;
        ScreenUtility.setGuiFactory();
        VelteraCall call = new REG_CLOSE_KEY();
        ((REG_CLOSE_KEY)call)._setCommandLineArgs(args);
        Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        for (;;) {
			try {
			    call = Factory.activeCallsPush(call, argv);
			    if (logger != null) logger.info("ENTER PROGRAM 'REG_CLOSE_KEY' {");
			    cobEx = ((CobolVar)call.call(callArgv)).toint();
			} catch (NewRunUnitException ex) {
			    Factory.activeCallsPop();
			    call = ex.call;
			    callArgv = argv = ex.argv;
			    continue;
			} catch (StopRunException ex) {
			    cobEx = ex.getExitCode();
			} catch (Exception ex) {
			    ErrorBox.show(ex);
			    cobEx = 0xFF;
			} finally {
			    if (logger != null) logger.info("EXIT PROGRAM 'REG_CLOSE_KEY' }");
			}
			break;
		}

        // The runtime's stop-run handling is done before the JVM exits with the same code.
        Factory.stopRun(cobEx);
        System.exit(cobEx);
    }

    public void finalize()
    {
    }

    public int velteraVersion() {
        return 950;
    }

    public int velteraRequired() {
        return 941;
    }

    public static final String[] $comp_flags$ =
	    { "REG_CLOSE_KEY",
	    "-xmsn",
	    "-sysc",
	    "-jj",
	    "-xms",
	    "-cp",
	    "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
    private static byte[] $classUID$ = {

    118, 118, 115, 116, 118, 118, 115, 113, 118, 115, 115, 113, 115, 116, 118, 116,
    114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115,
    115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114,
    115, 115, 115, 113

    };
    private Memory RETURN_CODE$0;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS$0;
	private PicX TRANSACTION_STATUS;
	private java.lang.Throwable EXCEPTION_OBJECT;
	private Memory LNK_NULL$0;
	private PicX LNK_NULL;
	/**
	 * SYSTEM-INFORMATION is a 68-byte area. OPERATING-SYSTEM redefines its first 10 bytes (offset
	 * 0, length 10), so moving the system information in also fills OPERATING-SYSTEM.
	 */
	private Memory SYSTEM_INFORMATION$0 =
Factory.getNotOptmzdMem(68);
	private  com.veltera.types_n.PicX SYSTEM_INFORMATION = 
Factory.getVarAlphanum(SYSTEM_INFORMATION$0,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
	private  com.veltera.types_n.PicX OPERATING_SYSTEM = 
Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
	private Memory NUM_PARA$0 = com.veltera.rts_n.Factory.getNotOptmzdMem(2);
	private  com.veltera.types_n.NumericVar NUM_PARA = 
com.veltera.rts_n.Factory.getVarShortBinary(NUM_PARA$0,0,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
	private Memory STATUS_CODE$0 =
Factory.getNotOptmzdMem(4);
	private  com.veltera.types_n.NumericVar STATUS_CODE = 
Factory.getVarCompN(STATUS_CODE$0,0,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);
	/**
	 * ORI-DLL-CONV keeps the dll_convention value read before the call so it can be put back
	 * afterwards. UNSET-DLL-CONV starts at ZERO and becomes 1 when that read fails, which makes
	 * the restore step unset the variable instead.
	 */
	private Memory ORI_DLL_CONV$0 =
Factory.getNotOptmzdMem(1);
	private  com.veltera.types_n.NumericVar ORI_DLL_CONV = 
Factory.getVarDisplayAcu(ORI_DLL_CONV$0,0,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
	private Memory UNSET_DLL_CONV$0 =
Factory.getNotOptmzdMem(1);
	private  com.veltera.types_n.NumericVar UNSET_DLL_CONV = 
Factory.getVarDisplayAcu(UNSET_DLL_CONV$0,0,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);
	/**
	 * The handle is copied here as a 4-byte COMP-N value so that it can be passed by value to
	 * RegCloseKey.
	 */
	private Memory OPEN_KEY_HANDLE$0 =
Factory.getNotOptmzdMem(4);
	private  com.veltera.types_n.NumericVar OPEN_KEY_HANDLE = 
Factory.getVarCompN(OPEN_KEY_HANDLE$0,0,4,false,null,null,null,"OPEN-KEY-HANDLE",false,9,0,false,false,false);
	/**
	 * Bound to the caller's first argument by call, and set to null when there are no arguments.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE;
    public void syncMemory()
    {
	SYSTEM_INFORMATION.getMemory();
	NUM_PARA.getMemory();
	STATUS_CODE.getMemory();
	ORI_DLL_CONV.getMemory();
	UNSET_DLL_CONV.getMemory();
	OPEN_KEY_HANDLE.getMemory();
    }

    /**
     * Only the first argument is bound and any extra arguments are ignored. Paragraphs 1 to 5 are
     * then run; a GobackException carrying a value makes that value the result, otherwise
     * RETURN_CODE is returned.
     */
    public Object call(Object[] argv)
    {
        Version.checkVersion(this);
        int argc = (argv == null) ? 0 : argv.length;
        switch (argc) {
	        case 0:
	            break;
	        default:
		switch (argc)
              {
                default:
                case 1:
            LK_OPEN_KEY_HANDLE = (CobolVar) argv[0];
                }
                break;
	        }
	        switch (argc) {
	        case 0:
	            LK_OPEN_KEY_HANDLE = null;
	        default:
	        }
            try
            {
                perform(1,5);
            }
            catch(GobackException be)
            {
                if(be.getReturnValue()!=null)
                    return be.getReturnValue();
            }
            finally
            {
                finalize();
            }
            return RETURN_CODE;
    }

    /**
     * Paragraph dispatcher: it enters at begin and falls through the following cases until the
     * paragraph numbered end has run. A paragraph's return value is not used to choose the next
     * case; only a GotoException re-dispatches, to ge.parNum, and an ExitSectionException stops
     * the loop.
     */
    public void perform(int begin,
                        int end)
    {
        int _curPar = begin;
        boolean _sectionFound = true;
        while(_sectionFound)
        {
            try
            {
                switch(_curPar)
                {
                case 1:
                _curPar=MAIN();
                if(end==1 )
                {
                    _sectionFound = false;
                    continue;
                }
                case 2:
                _curPar=CONTROLLA_AMBIENTE();
                if(end==2 )
                {
                    _sectionFound = false;
                    continue;
                }
                case 3:
                _curPar=CHECK_NUMPARA();
                if(end==3 )
                {
                    _sectionFound = false;
                    continue;
                }
                case 4:
                _curPar=SET_DLL_CONVENTION();
                if(end==4 )
                {
                    _sectionFound = false;
                    continue;
                }
                case 5:
                _curPar=BACKUP_DLL_CONVENTION();
                if(end==5 )
                {
                    _sectionFound = false;
                    continue;
                }
                }
                _sectionFound = false;
            }
            catch(GotoException ge)
            {
                _curPar = ge.parNum;
            }
            catch(ExitSectionException ese)
            {
                _sectionFound = false;
            }
        }
    }

	/**
	 * The environment and argument checks run before LK_OPEN_KEY_HANDLE is read; when no argument
	 * was given, CHECK_NUMPARA goes back with -1 first, so the null linkage item is never
	 * dereferenced.
	 */
	private final int MAIN()
		throws GotoException
		{
			CONTROLLA_AMBIENTE();
			OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
			SET_DLL_CONVENTION();
			try {
				((CobolVar)Factory.call("RegCloseKey",  	null,  new CobolVar[]{OPEN_KEY_HANDLE.byVal()})).moveTo(STATUS_CODE);
			} catch (CallOverflowException ex) {
				// entry point not found: load ADVAPI32.DLL and retry
				EXCEPTION_OBJECT = ex;
				try {
					// If loading the DLL or the retried RegCloseKey call overflows again, the
					// exception is wrapped in WrapperException and propagates out of the program.
					RETURN_CODE.set(Factory.call("ADVAPI32.DLL",  	null,  null));
				} catch (CallOverflowException ex1) {
					throw new WrapperException(ex1);
				}
				try {
					((CobolVar)Factory.call("RegCloseKey",  	null,  new CobolVar[]{OPEN_KEY_HANDLE.byVal()})).moveTo(STATUS_CODE);
				} catch (CallOverflowException ex1) {
					throw new WrapperException(ex1);
				}
			}
			// The environment variable is restored before going back, and STATUS_CODE travels in
			// the GobackException to become call's return value.
			BACKUP_DLL_CONVENTION();
			throw new GobackException(STATUS_CODE);
		}

		/**
		 * Compares the 10-character OPERATING-SYSTEM prefix against the 13 literals below. For
		 * example, a value beginning "Windows 8." matches WINDOWS_8_DOT; any value matching none
		 * of them sets RETURN-CODE to -1 and goes back.
		 */
		private final int CONTROLLA_AMBIENTE()
		throws GotoException
		{
			Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
			if(OPERATING_SYSTEM.compareTo(WINDOWS_NT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_95)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_98)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_ME)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_20)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_XP)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_VI)!=0 && OPERATING_SYSTEM.compareTo(UPPER_WINDOWS)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_7)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_SE)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_8)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT)!=0 && OPERATING_SYSTEM.compareTo(WINDOWS_10)!=0)
			 {
				RETURN_CODE.set(MINUS_ONE);
				throw GobackException.go;
			}
			CHECK_NUMPARA();
			return 0;
		}

		/**
		 * C$NARG writes the number of passed arguments into NUM-PARA by reference; a count below 1
		 * (the literal ONE's unscaled value) sets RETURN-CODE to -1 and goes back.
		 */
		private final int CHECK_NUMPARA()
		throws GotoException
		{
			try {
				RETURN_CODE.set(Factory.call("C$NARG",  	null,  new CobolVar[]{NUM_PARA.byRef()}));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			if(NUM_PARA.tolong() < ONE.theValue.lnUnscValue)
			 {
				RETURN_CODE.set(MINUS_ONE);
				throw GobackException.go;
			}
			return 0;
		}

		/**
		 * Must run before the DLL call: it saves the current dll_convention value, or marks it for
		 * unsetting when the read throws AcceptException, and then forces the variable to "1".
		 */
		private final int SET_DLL_CONVENTION()
		throws GotoException
		{
			try {
				ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_VAR.toString(), true));
			} catch (AcceptException ex) {
				EXCEPTION_OBJECT = ex;
				UNSET_DLL_CONV.set(1L);
			}
			Factory.setEnv(DLL_CONVENTION_VAR.toString(),
			ONE_STR.toString());
			return 0;
		}

		/**
		 * Undoes SET_DLL_CONVENTION: when the variable could not be read beforehand it is removed
		 * through C$UNSET; otherwise it is set back to the saved value.
		 */
		private final int BACKUP_DLL_CONVENTION()
		throws GotoException
		{
			if(UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue)
			{
				try {
					RETURN_CODE.set(Factory.call("C$UNSET",  	null,  new Object[]{DLL_CONVENTION_VAR.byVal()}));
				} catch (CallOverflowException ex) {
					throw new WrapperException(ex);
				}
			}
			else
			{
				Factory.setEnv(DLL_CONVENTION_VAR.toString(),
				ORI_DLL_CONV.toString());
			}
			return 0;
		}

	/**
	 * Operating-system names compared against the 10-byte OPERATING-SYSTEM field; each literal is
	 * at most 10 characters.
	 */
	static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
	/**
	 * Return code used when the operating system check or the argument count check fails.
	 */
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
	static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	static final PicX UPPER_WINDOWS = Factory.getStrLiteral("WINDOWS");
	static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
	static final PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
	static final PicX ONE_STR = Factory.getStrLiteral("1");
	static final PicX DLL_CONVENTION_VAR = Factory.getStrLiteral("dll_convention");
	static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");

}
