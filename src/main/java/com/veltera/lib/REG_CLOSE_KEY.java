/*
 * Closes a registry key handle through the native RegCloseKey function and can run on its own
 * through main or be called with the handle as its first argument. call stores that argument and
 * runs perform from section 1, which enters MAIN. MAIN first checks the operating system name and
 * the parameter count, and either failure ends with RETURN-CODE set to -1. It then sets the
 * dll_convention environment variable to "1", remembering any earlier value, and calls
 * RegCloseKey, loading ADVAPI32.DLL and retrying if the first call overflows. After that it
 * restores or unsets the variable and returns STATUS-CODE through a GobackException, which call
 * hands back to the caller.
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

/**
 * One instance keeps its working fields between calls, so LK_OPEN_KEY_HANDLE and the saved
 * environment value persist on the same object.
 */
public class REG_CLOSE_KEY implements VelteraClass, VelteraCall, IsInitial {

    String[] gArgs;
    /**
     * Sets the program name in the GUI environment, then allocates RETURN-CODE as an 8-byte,
     * 18-digit binary starting at ZERO and a 2-byte TRANSACTION-STATUS.
     */
    public REG_CLOSE_KEY() {
        ScrFactory.getGUIEnviroment().setProgName("REG_CLOSE_KEY");
        RETURN_CODE_MEM = Factory.getMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE",
                false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEM = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null,
                null, null, "TRANSACTION-STATUS", false, false);
    }

    /**
     * Stores the arguments both on this instance and on the shared Factory, and always returns
     * false.
     */
    public boolean _setCommandLineArgs(String[] args) {
        Factory factory = Factory.get();
        gArgs = args;
        factory.gArgs = args;
        return false;
    }

    /**
     * The loop retries only when a NewRunUnitException arrives: it pops the current call and
     * reruns with the program and arguments carried by the exception. The first pass calls with
     * null arguments. A stop-run supplies its own exit code, any other exception is shown and
     * gives 255, and the process then exits with that code.
     */
    public static void main(String[] mainArgs) {

       	Object[] argv   = mainArgs;
    	Object[] nextArgs = null;
    	int ecode;
    	ScreenUtility.setGuiFactory();
    	VelteraCall call = new REG_CLOSE_KEY();
    	((REG_CLOSE_KEY)call)._setCommandLineArgs(mainArgs);
    	Logger l = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        while (true) {
            try {
                // Each pass pushes the current program and its arguments onto the Factory's
                // active-call stack before calling it.
                call = Factory.activeCallsPush(call, argv);
                if (l != null)
                    l.info("ENTER PROGRAM 'REG_CLOSE_KEY' {");
    			 ecode = ((CobolVar) call.call(nextArgs)).toint();
                break;
            } catch (NewRunUnitException rue) {
                Factory.activeCallsPop();
            	call     = rue.call;
            	argv     = rue.argv;
            	nextArgs = rue.argv;
                continue;
            } catch (StopRunException sre) {
                ecode = sre.getExitCode();
                break;
            } catch (Exception uex) {
                ErrorBox.show(uex);
                ecode = 255;
                break;
            } finally {
                if (l != null)
                    l.info("EXIT PROGRAM 'REG_CLOSE_KEY' }");
            }
        }
        // Runs the Factory's stop-run step before System.exit, so both see the same exit code.
        Factory.stopRun(ecode);
    	System.exit(ecode);
    }

    public int velteraVersion() {
        return 950;
    }

    public int velteraRequired() {
        return 941;
    }


    /**
     * Program name followed by the option strings kept with this class as a static array.
     */
    public final static String[] $comp_flags$ = {
    "REG_CLOSE_KEY", 
    "-sysc", 
    "-jj", 
    "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"
    };
    private static byte[] $classUID$ = {118, 118, 115, 116, 118, 118, 115, 113, 118, 115, 115, 113, 115, 
    116, 118, 116, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 
    115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 
    113};

    private byte[] RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    /**
     * A 68-byte area filled from the system information; OPERATING_SYSTEM below is a view over its
     * first 10 bytes.
     */
    private byte[] SYSTEM_INFORMATION_MEM = Factory.getMem(68);
    private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM, 0, 68, false, null, 
            null, null, "SYSTEM-INFORMATION", false, false);
    /**
     * Built on SYSTEM_INFORMATION at offset 0 with length 10, so it changes whenever that area is
     * refilled; the name literals compared with it are all 10 characters or fewer.
     */
    private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null, 
            null, "OPERATING-SYSTEM", false, false);
    private byte[] NUM_PARA_MEM = Factory.getMem(2);
    /**
     * A 2-byte binary, one digit, filled by reference through C$NARG with the number of parameters
     * passed.
     */
    private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM, 0, 2, false, null, null, 
            null, "NUM-PARA", false, 1, 0, false, false, false);
    private byte[] STATUS_CODE_MEM = Factory.getMem(4);
    private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM, 0, 4, false, null, null, 
            null, "STATUS-CODE", false, 9, 0, false, false, false);
    private byte[] ORI_DLL_CONV_MEM = Factory.getMem(1);
    /**
     * A single display digit that holds the dll_convention value read before this program
     * overrides it, and restores it afterwards.
     */
    private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM, 0, 1, false, null, 
            null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
    private byte[] UNSET_DLL_CONV_MEM = Factory.getMem(1);
    /**
     * Starts at ZERO and becomes 1 only when reading dll_convention raises AcceptException, which
     * makes the restore step unset the variable instead of writing it back.
     */
    private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM, 0, 1, false,
            ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
    private byte[] OPEN_KEY_HANDLE_MEM = Factory.getMem(4);
    /**
     * A 4-byte COMP-N, 9-digit copy of the caller's handle, passed by value to RegCloseKey.
     */
    private NumericVar OPEN_KEY_HANDLE = Factory.getVarCompN(OPEN_KEY_HANDLE_MEM, 0, 4, false, 
            null, null, null, "OPEN-KEY-HANDLE", false, 9, 0, false, false, false);
    /**
     * Linkage argument set from the first call argument; a call without arguments leaves whatever
     * an earlier call on this instance stored.
     */
    public CobolVar LK_OPEN_KEY_HANDLE;

    public void finalize() {
    }

    /**
     * Calls getMemory on each working variable and discards the results.
     */
    public void syncMemory() {
    	SYSTEM_INFORMATION.getMemory();
    	NUM_PARA.getMemory();
    	STATUS_CODE.getMemory();
    	ORI_DLL_CONV.getMemory();
    	UNSET_DLL_CONV.getMemory();
    	OPEN_KEY_HANDLE.getMemory();
    }
    
    /**
     * Checks the class version before doing any work; any arguments past the first are ignored.
     */
    public Object call(Object[] argList) {
        Version.checkVersion(this);
        switch (argList == null ? 0 : argList.length) {
            case 0: {
                break;
            }
            default: {
                LK_OPEN_KEY_HANDLE = (com.veltera.types.CobolVar) argList[0];
                break;
            }
        }
        // perform(1, 5) starts at MAIN, and MAIN ends every normal path by throwing
        // GobackException, so that exception carries the status out.
        try {
            perform(1, 5);
        } catch (GobackException ge) {
            if (ge.getReturnValue() != null) {
                return ge.getReturnValue();
            }
        } finally {
            finalize();
        }
        // Reached when the GobackException has no return value, for example after an early exit
        // that only set RETURN-CODE to -1.
        return RETURN_CODE;
    }
    /**
     * Case bodies fall through: each section's return value is assigned, but control moves into
     * the next case unless end matches. A GotoException restarts the loop at its parNum and an
     * ExitSectionException stops it.
     */
    public void perform(int begin, int end) {
        int section = begin;
        boolean running = true;
        while (running) {
            try {
                switch (section) {
                    case 1: {
                        section = MAIN();
                        if (end == 1) {
                            running = false;
                            break;
                        }
                    }
                    case 2: {
                        section = CONTROLLA_AMBIENTE();
                        if (end == 2) {
                            running = false;
                            break;
                        }
                    }
                    case 3: {
                        section = CHECK_NUMPARA();
                        if (end == 3) {
                            running = false;
                            break;
                        }
                    }
                    case 4: {
                        section = SET_DLL_CONVENTION();
                        if (end == 4) {
                            running = false;
                            break;
                        }
                    }
                    case 5: {
                        section = BACKUP_DLL_CONVENTION();
                        if (end == 5) {
                            running = false;
                            break;
                        }
                    }
                    default: {
                        running = false;
                        break;
                    }
                }
            } catch (GotoException ge) {
                section = ge.parNum;
            } catch (ExitSectionException ese) {
                running = false;
            }
        }
    }

    /**
     * CONTROLLA_AMBIENTE also runs CHECK_NUMPARA, so both checks can end the program before the
     * linkage handle is read.
     */
    private final int MAIN() throws GotoException {
        CONTROLLA_AMBIENTE();
        // The handle is copied through tolong into the local COMP-N field, so the native call
        // receives a value in this program's own memory.
        OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
        // Must run before the native call so dll_convention is "1" during it, and
        // BACKUP_DLL_CONVENTION afterwards undoes the change.
        SET_DLL_CONVENTION();
        // A CallOverflowException on the first attempt leads to loading ADVAPI32.DLL and one
        // retry; a failure of either step is wrapped in WrapperException and leaves MAIN without
        // restoring dll_convention.
        try {
            ((CobolVar) Factory.call("RegCloseKey", null, new CobolVar[] {OPEN_KEY_HANDLE.byVal()})).moveTo(STATUS_CODE);
        } catch (CallOverflowException coe) {
            // Records the first failure and continues with the library load rather than ending the
            // call.
            EXCEPTION_OBJECT = coe;
            // load the library, then retry the call
            try {
                // RETURN-CODE receives the library load result, but STATUS-CODE from the retry is
                // what MAIN finally returns.
                RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
            } catch (CallOverflowException coe1) {
                throw new WrapperException(coe1);
            }
            try {
                ((CobolVar) Factory.call("RegCloseKey", null, new CobolVar[] {OPEN_KEY_HANDLE.byVal()})).moveTo(STATUS_CODE);
            } catch (CallOverflowException coe1) {
                throw new WrapperException(coe1);
            }
        }
        // Restores the environment before the goback, because the throw on the next line ends
        // MAIN.
        BACKUP_DLL_CONVENTION();
        // Returns the RegCloseKey result held in STATUS-CODE as the call's return value.
        throw new GobackException(STATUS_CODE);
    }

    /**
     * Fills SYSTEM-INFORMATION, then accepts only when the 10-byte system name equals one of the
     * listed literals; any other name sets RETURN-CODE to -1 and goes back at once.
     */
    private final int CONTROLLA_AMBIENTE() throws GotoException {
        Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
        if (! (OPERATING_SYSTEM.compareTo(WINDOWS_NT) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_95) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_98) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_ME) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_20) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_XP) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_VI) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_7) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_SE) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_8) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_10) == 0)) {
            RETURN_CODE.set(MINUS_ONE);
            throw GobackException.go;
        } else {
            // Reached only on a matching system name, so the parameter check runs after the OS
            // check.
            CHECK_NUMPARA();
        }
        return 0;
    }

    private final int CHECK_NUMPARA() throws GotoException {
        try {
            // RETURN-CODE receives C$NARG's own result, while the parameter count arrives in
            // NUM_PARA by reference.
            RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] {NUM_PARA.byRef()}));
        } catch (CallOverflowException coe) {
            throw new WrapperException(coe);
        }
        // Compares against the unscaled value of ONE, which is 1: with 0 parameters the program
        // sets RETURN-CODE to -1 and goes back.
        if (NUM_PARA.tolong() < ONE.theValue.lnUnscValue) {
            RETURN_CODE.set(MINUS_ONE);
            throw GobackException.go;
        }
        return 0;
    }

    private final int SET_DLL_CONVENTION() throws GotoException {
        try {
            // Reads dll_convention into the one-digit ORI_DLL_CONV; if the read fails,
            // UNSET_DLL_CONV is set to 1 and ORI_DLL_CONV is left unchanged.
            ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_KEY.toString(), true));
        } catch (AcceptException ace) {
            EXCEPTION_OBJECT = ace;
            UNSET_DLL_CONV.set(1L);
        }
        // Always sets the variable to "1", whether or not it existed before.
        Factory.setEnv(DLL_CONVENTION_KEY.toString(), DLL_CONVENTION_ON.toString());
        return 0;
    }

    private final int BACKUP_DLL_CONVENTION() throws GotoException {
        // UNSET_DLL_CONV equal to 1 means the variable was missing before SET_DLL_CONVENTION, so
        // it is removed through C$UNSET rather than given a value.
        if (UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue) {
            try {
                RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {DLL_CONVENTION_KEY.byVal()}));
            } catch (CallOverflowException coe) {
                throw new WrapperException(coe);
            }
        } else {
            // Writes back the saved one-digit value as text, restoring the setting seen before the
            // call.
            Factory.setEnv(DLL_CONVENTION_KEY.toString(), ORI_DLL_CONV.toString());
        }
        return 0;
    }

    /**
     * Literals compared with OPERATING_SYSTEM; each is at most 10 characters, the width of that
     * field.
     */
    static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
    static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
    static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
    /**
     * -1 is the RETURN-CODE value for an unsupported system name or a missing handle parameter.
     */
    static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
    static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
    static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
    static final PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
    static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
    static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
    static final PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
    static final PicX DLL_CONVENTION_ON = Factory.getStrLiteral("1");
    static final PicX DLL_CONVENTION_KEY = Factory.getStrLiteral("dll_convention");
    static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
    static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
    static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
    static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
    static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
}
