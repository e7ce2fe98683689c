/*
 * Wraps the REG_DELETE_KEY routine as a callable program that forwards its two parameters,
 * LK_OPEN_KEY_HANDLE and LK_SUBKEY_TO_BE_DELETED, and hands back the routine's status. main runs
 * it as a standalone run unit, while call binds the caller's arguments and drives perform, which
 * runs numbered paragraphs by falling through a switch from a start number to an end number. MAIN
 * checks the parameter count, calls REG_DELETE_KEY, stores the result in STATUS_CODE and ends with
 * a GobackException carrying it. Other paragraphs check the operating system name against a list
 * of literals, and save, set and restore the dll_convention environment variable through the
 * UNSET_DLL_CONV and ORI_DLL_CONV fields.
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

public class DISPLAY_REG_DELETE_KEY implements VelteraClass, VelteraCall, IsInitial {
    String[] gArgs;

    /**
     * Instance field initializers for the working fields run before this body, and the static ZERO
     * used as RETURN_CODE's initial value is already set, so RETURN_CODE starts at 0.
     */
    public DISPLAY_REG_DELETE_KEY() {
        ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_DELETE_KEY");
        RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEMORY, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0,
                true, false, false);
        TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEMORY, 0, 2, false, null, null, null,
                "TRANSACTION-STATUS", false, false);
        NULL_LINK_MEMORY = null;
        NULL_LINK = Factory.getVarAlphanumPrv(NULL_LINK_MEMORY, 0, 1, false, null, null, null, "$lnkNull$", false, false);
    }

    /** 
     * Set user arguments to global memory
     * @param args the arguments
     * @return always false
     */  
    public boolean _setCommandLineArgs(String[] args) {
        FactoryData factoryData = Factory.get();
        this.gArgs = args;
        // The same array is stored both on the instance and in the shared FactoryData, so code
        // reading it through Factory.get() sees these arguments.
        factoryData.gArgs = args;
        return false;
    }

    public static void main(String[] args) {
        int exitCode;
        Object[] _argv = args;
        Object[] _mainArgs = null;
        ScreenUtility.setGuiFactory();
        VelteraCall call = new DISPLAY_REG_DELETE_KEY();
        ((DISPLAY_REG_DELETE_KEY)call)._setCommandLineArgs(args);
        Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK); 
        // a NewRunUnitException restarts the loop with the new program and arguments
        for(;;) {
            try {
                // The call is pushed with _argv before it runs and is popped only when a
                // NewRunUnitException swaps in another program.
                call = Factory.activeCallsPush(call, _argv);
    
                if(logger != null)
                    logger.info("ENTER PROGRAM 'DISPLAY_REG_DELETE_KEY' {");
                // On the first pass _mainArgs is null, so call sees no arguments and clears both
                // linkage fields; after a new run unit it receives nrue.argv.
                exitCode = ((CobolVar)(call.call(_mainArgs))).toint();
            } catch (NewRunUnitException nrue) { 
                Factory.activeCallsPop(); 
                call = nrue.call;
                _mainArgs = _argv = nrue.argv;
                continue;
            }
            catch (StopRunException sre) {
                exitCode = sre.getExitCode();
            }
            catch (Exception e) {
                ErrorBox.show(e);
                exitCode = 255;
            }
            finally
            {
                // The finally block also runs on the continue above, so each replaced program
                // still logs its exit line.
                if(logger != null)
                    logger.info("EXIT PROGRAM 'DISPLAY_REG_DELETE_KEY' }");
            }
            // Only the continue path repeats the loop; any other outcome reaches stopRun and
            // System.exit with the chosen code, 255 for an unexpected exception.
            Factory.stopRun(exitCode);
            System.exit(exitCode);
    
        }
    }
    @Override
    public int velteraVersion() {return 950;}
    @Override
    public int velteraRequired() {return 941;}

    public static final java.lang.String[] $comp_flags$ = new java.lang.String[]{"DISPLAY_REG_DELETE_KEY","-xmsn","-sysc","-jj","-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
        private static byte[] $classUID$ = {118,116,115,120,115,113,115,119,115,115,115,119,115,121,115,115,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
        private Memory RETURN_CODE_MEMORY;
        private NumericVar RETURN_CODE; 
        private Memory TRANSACTION_STATUS_MEMORY;
        private PicX TRANSACTION_STATUS; 
        private Throwable EXCEPTION_OBJECT; 
        private Memory NULL_LINK_MEMORY;
        private PicX NULL_LINK; 
    /**
     * Calls getMemory on each working field that owns its own memory; RETURN_CODE,
     * OPERATING_SYSTEM and the linkage fields are not included.
     */
    public void syncMemory() {
        SYSTEM_INFORMATION.getMemory();
        NUM_PARA.getMemory();
        STATUS_CODE.getMemory();
        ORI_DLL_CONV.getMemory();
        UNSET_DLL_CONV.getMemory();
        
    }
    @Override
    public Object call(Object[] argv) {
      Version.checkVersion(this);
        int argc = argv==null ? 0 : argv.length;
        switch(argc) {
            case 0: break;
            // Cases fall through: with three arguments, default binds argv[1], then case 1 binds
            // argv[0], and any extra argument is ignored; with one argument, only the handle is
            // bound.
            default: LK_SUBKEY_TO_BE_DELETED = (CobolVar)argv[1];
            case 1: LK_OPEN_KEY_HANDLE = (CobolVar)argv[0];
                break;
        }
        // parameters not passed by the caller are cleared
        switch(argc) {
            case 0: LK_OPEN_KEY_HANDLE = null;
            case 1: LK_SUBKEY_TO_BE_DELETED = null;
                break;
            default: break;
        }
        try {
            // Runs paragraphs 1 to 5; a GobackException thrown by any paragraph ends the run here.
            perform(1,5);
        } catch(GobackException ge) {
            // A GobackException with no return value falls through to return RETURN_CODE, which is
            // -1 when a check paragraph gave up.
            if(ge.getReturnValue() != null)
                return ge.getReturnValue();
        } finally {
            finalize();
        }
        return RETURN_CODE;
    }
    @Override
    public void finalize() {
    }
    /**
     * For example, perform(1,5) enters case 1 and falls into each later case until a paragraph
     * whose number equals endPara finishes, and a GotoException restarts the switch at ge.parNum.
     */
    @Override
    public void perform(int startPara, int endPara) {
        boolean stop = false;
        while(!stop) {
            try {
              switch(startPara) {
              case 1:
                startPara = MAIN();
                if(endPara == 1) {
                    stop = true;
                    continue;
                }
              case 2:
                startPara = CONTROLLA_AMBIENTE();
                if(endPara == 2) {
                    stop = true;
                    continue;
                }
              case 3:
                startPara = CHECK_NUMPARA();
                if(endPara == 3) {
                    stop = true;
                    continue;
                }
              case 4:
                startPara = SET_DLL_CONVENTION();
                if(endPara == 4) {
                    stop = true;
                    continue;
                }
              case 5:
                startPara = BACKUP_DLL_CONVENTION();
                if(endPara == 5) {
                    stop = true;
                    continue;
                }
              default:
                stop = true;
              }
            } catch(GotoException ge) {
              startPara = ge.parNum;
            } catch(ExitSectionException ese) {
              stop = true;
            }
        }
    }

    private final int MAIN() throws GotoException {
        // CHECK_NUMPARA ends the program with a goback when NUM_PARA is below 2, so REG_DELETE_KEY
        // is reached only past that check.
        CHECK_NUMPARA();
        try {
            ((CobolVar)Factory.clientCall("REG_DELETE_KEY", new CobolVar[]{ LK_OPEN_KEY_HANDLE,LK_SUBKEY_TO_BE_DELETED})).moveTo(STATUS_CODE);
        } catch(CallOverflowException coe) {
            // WrapperException is thrown from a method that declares only GotoException, so it
            // must be unchecked and carries the overflow up past call.
            throw new WrapperException(coe);
        }
        // STATUS_CODE is a non-null field, so call returns it instead of RETURN_CODE.
        throw new GobackException(STATUS_CODE);
    }
    
    private final int CONTROLLA_AMBIENTE() throws GotoException {
        // Filling SYSTEM_INFORMATION also fills OPERATING_SYSTEM, which occupies its first ten
        // bytes.
        Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
        // The OS field is ten bytes wide, so a longer name reported by the system is compared only
        // by its first ten characters; if no literal matches, RETURN_CODE becomes -1 and the
        // program goes back.
        if(!(OPERATING_SYSTEM.compareTo((WINDOWS_NT)) == 0 ||OPERATING_SYSTEM.compareTo((WINDOWS_95)) == 0 ||OPERATING_SYSTEM.compareTo((WINDOWS_98)) == 0 ||OPERATING_SYSTEM.compareTo((WINDOWS_ME)) == 0 ||OPERATING_SYSTEM.compareTo((WINDOWS_20)) == 0 ||OPERATING_SYSTEM.compareTo((WINDOWS_XP)) == 0 ||OPERATING_SYSTEM.compareTo((WINDOWS_VI)) == 0 ||OPERATING_SYSTEM.compareTo((UPPER_WINDOWS)) == 0 ||OPERATING_SYSTEM.compareTo((WINDOWS_7)) == 0 ||OPERATING_SYSTEM.compareTo((WINDOWS_SE)) == 0 ||OPERATING_SYSTEM.compareTo((WINDOWS_8)) == 0 ||OPERATING_SYSTEM.compareTo((WINDOWS_8_DOT)) == 0 ||OPERATING_SYSTEM.compareTo((WINDOWS_10)) == 0)) {
            RETURN_CODE.set(MINUS_ONE);
            throw GobackException.go;
        }
        // The parameter count is checked again after the OS check, so this paragraph can end with
        // -1 for either reason.
        CHECK_NUMPARA();
        return 0;
    }
    
    private final int CHECK_NUMPARA() throws GotoException {
        try {
            // C$NARG receives NUM_PARA by reference and writes into it; its own result goes into
            // RETURN_CODE, which the test below may overwrite.
            RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{ NUM_PARA.byRef()}));
        } catch(CallOverflowException coe) {
            throw new WrapperException(coe);
        }
        // Compares the raw unscaled value of the literal 2; for example, NUM_PARA 1 gives 1 < 2,
        // so RETURN_CODE is set to -1.
        if(NUM_PARA.tolong() < TWO.theValue.lnUnscValue) {
            RETURN_CODE.set(MINUS_ONE);
            throw GobackException.go;
        }
        return 0;
    }
    
    private final int SET_DLL_CONVENTION() throws GotoException {
        try {
            // ORI_DLL_CONV is a one-digit display field, so it keeps only a single digit of the
            // variable's value.
            ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_ENV.toString(), true));
        } catch(AcceptException cce) {
            EXCEPTION_OBJECT = cce;
            // A failed read marks dll_convention as absent by setting the flag to 1, so
            // BACKUP_DLL_CONVENTION removes it instead of restoring a value.
            UNSET_DLL_CONV.set(1L);
        }
        // The variable is set to "1" whether or not the read above succeeded.
        Factory.setEnv(DLL_CONVENTION_ENV.toString(), VALUE_ONE.toString());
        return 0;
    }
    
    /**
     * Depends on SET_DLL_CONVENTION having run first, since that paragraph fills both the flag and
     * the saved value.
     */
    private final int BACKUP_DLL_CONVENTION() throws GotoException {
        // the variable was not set before: remove it, otherwise restore the original value
        if(UNSET_DLL_CONV.theValue.lnUnscValue == (ONE).theValue.lnUnscValue) {
            try {
                // C$UNSET receives the variable name by value, and its result replaces
                // RETURN_CODE.
                RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{ DLL_CONVENTION_ENV.byVal()}));
            } catch(CallOverflowException coe) {
                throw new WrapperException(coe);
            }
        } else {
            Factory.setEnv(DLL_CONVENTION_ENV.toString(), ORI_DLL_CONV.toString());
        }
        return 0;
    }
    
    /**
     * Assigned by call from argv[0] and argv[1], or set to null when the caller passed fewer
     * arguments.
     */
    public CobolVar LK_OPEN_KEY_HANDLE;
    public CobolVar LK_SUBKEY_TO_BE_DELETED;
    
    private Memory SYSTEM_INFORMATION_MEMORY = Factory.getNotOptmzdMem(68);
    private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEMORY, 0, 68, false, 
    null, null, null, "SYSTEM-INFORMATION", false, false);
    /**
     * Built over SYSTEM_INFORMATION at offset 0 for ten bytes, so it shares that field's memory
     * instead of owning any.
     */
    private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, 
    null, null, null, "OPERATING-SYSTEM", false, false);
    private Memory NUM_PARA_MEMORY = Factory.getNotOptmzdMem(2);
    private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEMORY, 0, 2, false, 
    null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
    private Memory STATUS_CODE_MEMORY = Factory.getNotOptmzdMem(4);
    private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEMORY, 0, 4, false, 
    null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
    private Memory ORI_DLL_CONV_MEMORY = Factory.getNotOptmzdMem(1);
    private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEMORY, 0, 1, false, 
    null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
    private Memory UNSET_DLL_CONV_MEMORY = Factory.getNotOptmzdMem(1);
    /**
     * Starts at ZERO, so the flag reads 0 unless the environment read in SET_DLL_CONVENTION fails.
     */
    private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEMORY, 0, 1, false, 
    DISPLAY_REG_DELETE_KEY.ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
    
    /**
     * Literals matched against OPERATING_SYSTEM; each is at most ten characters, the width of that
     * field.
     */
    static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
    static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
    static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
    static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
    static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
    static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
    static final PicX UPPER_WINDOWS = Factory.getStrLiteral("WINDOWS");
    static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
    static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
    static final PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
    static final PicX VALUE_ONE = Factory.getStrLiteral("1");
    /**
     * Name of the environment variable that SET_DLL_CONVENTION reads and overwrites and
     * BACKUP_DLL_CONVENTION restores or unsets.
     */
    static final PicX DLL_CONVENTION_ENV = Factory.getStrLiteral("dll_convention");
    static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
    static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
    static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
    static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
    static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
    static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
    static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
    
    
}
