/*
 * Forwards a caller's parameters to the REG_QUERY_VALUE routine and returns that routine's status
 * as its own result. call() binds up to four positional arguments to the LK_ fields and runs
 * perform(1,5), which steps through the numbered paragraphs. MAIN reads the parameter count via
 * C$NARG, picks a three- or four-argument form, and ends with a GobackException that call() turns
 * into the return value. A count below three ends the run early with RETURN_CODE set to -1. Other
 * paragraphs check the operating system name and save, override and restore the dll_convention
 * environment setting, while main() runs the class as a standalone run unit.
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

public class DISPLAY_REG_QUERY_VALUE implements VelteraClass, VelteraCall, IsInitial {

    String[] gArgs;

    /**
     * Field initializers have already built the working-storage items when this body runs; here
     * RETURN_CODE (8-byte binary starting at ZERO) and the 2-byte TRANSACTION_STATUS are
     * allocated, and linkNull is built over a null memory block.
     */
    public DISPLAY_REG_QUERY_VALUE() {
        ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_QUERY_VALUE");
        RETURN_CODE_MEM = Factory.getNotOptmzdMem (8);
        RETURN_CODE=Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE", false,
             18,0,true,false,false);
        TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem (2);
        TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS", false,false);
        linkNullMem = null;
        linkNull=Factory.getVarAlphanumPrv(linkNullMem,0,1,false,null,null,null,"$lnkNull$", false,false);
    }

    /**
     * Stores the arguments both on this instance and in the shared FactoryData so other runtime
     * code can read them; the result is always false.
     */
    public boolean _setCommandLineArgs(String[] gArgs) {
        FactoryData data = Factory.get();
        this.gArgs = gArgs;
        data.gArgs = gArgs;
        return false;
    }

    /**
     * The for loop repeats only when a NewRunUnitException asks to start a different program;
     * every other outcome ends the process with the computed code.
     */
    public static void main(String[] args) {
        VelteraCall call;
        Object[] argv = args, nextArgv = null;
        int exitCode = 0;
        ScreenUtility.setGuiFactory();
        call = (VelteraCall)new DISPLAY_REG_QUERY_VALUE();
        ((DISPLAY_REG_QUERY_VALUE)call)._setCommandLineArgs(args);
        Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        for (;;) {
            try {
                // nextArgv starts as null, so the first call sees zero arguments and every LK_
                // field is cleared; the command-line strings travel only through activeCallsPush
                // and _setCommandLineArgs.
                call = Factory.activeCallsPush(call,argv);
                if (logger!=null) logger.info("ENTER PROGRAM 'DISPLAY_REG_QUERY_VALUE' {");
                // The program's result object becomes the process exit code through toint().
                exitCode = ((CobolVar)call.call(nextArgv)).toint();
            }
            catch (NewRunUnitException nrue) {
                // The current frame is popped before switching to the program and arguments
                // carried by the exception, and both argv and nextArgv take those arguments for
                // the next pass.
                Factory.activeCallsPop();
                call=nrue.call;
                nextArgv=argv=nrue.argv;
                continue;
            }
            catch (StopRunException sre) {
                exitCode = sre.getExitCode();
            } catch (Exception e) {
                ErrorBox.show(e);
                // Any other exception is shown in an error box and maps to exit code 255.
                exitCode = 255;
            } finally {
                if (logger!=null) logger.info("EXIT PROGRAM 'DISPLAY_REG_QUERY_VALUE' }");
            }
            // Reached after a normal return, a STOP RUN or an error; only the NewRunUnitException
            // branch skips it.
            Factory.stopRun(exitCode);
            System.exit(exitCode);
        }
    }

    /**
     * call() passes this object to Version.checkVersion before doing anything else; this method
     * reports 950 and velteraRequired reports 941.
     */
    public int velteraVersion() {
        return 950;
    }

    public int velteraRequired() {
        return 941;
    }

    public static final String[] $comp_flags$={"DISPLAY_REG_QUERY_VALUE","-xmsn","-sysc","-jj","-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
    private static byte[] $classUID$= {115,118,118,114,118,117,118,117,115,112,115,114,115,113,115,114,114,124,115,121,115,121,115,121,115,121,115,113,115,
    114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113
    };

    private Memory RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private Memory TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    private Memory linkNullMem;
    private PicX linkNull;
    /**
     * SYSTEM_INFORMATION is a 68-byte block filled by CONTROLLA_AMBIENTE; OPERATING_SYSTEM below
     * is a 10-byte view over its first bytes, so both share the same memory.
     */
    private Memory SYSTEM_INFORMATION_MEM = Factory.getNotOptmzdMem (68);
    private PicX SYSTEM_INFORMATION=Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,68,false,null,null,null,
        "SYSTEM-INFORMATION",false,false);
    private PicX OPERATING_SYSTEM=Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
    private Memory NUM_PARA_MEM = Factory.getNotOptmzdMem (2);
    /**
     * Receives the parameter count from C$NARG; it is a two-byte binary declared with one digit.
     */
    private NumericVar NUM_PARA=Factory.getVarShortBinary(NUM_PARA_MEM,0,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,
        false);
    private Memory STATUS_CODE_MEM = Factory.getNotOptmzdMem (4);
    /**
     * Holds whatever REG_QUERY_VALUE returns and is the value MAIN hands back to call() through
     * GobackException.
     */
    private NumericVar STATUS_CODE=Factory.getVarCompN(STATUS_CODE_MEM,0,4,false,null,null,null,"STATUS-CODE",false,
        9,0,false,false,false);
    private Memory ORI_DLL_CONV_MEM = Factory.getNotOptmzdMem (1);
    /**
     * Keeps the dll_convention value read before SET_DLL_CONVENTION overrides it; it is a
     * one-digit display field.
     */
    private NumericVar ORI_DLL_CONV=Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM,0,1,false,null,null,null,"ORI-DLL-CONV",false,
        1,0,false,false,false);
    private Memory UNSET_DLL_CONV_MEM = Factory.getNotOptmzdMem (1);
    /**
     * Starts at ZERO and is set to 1 when reading dll_convention fails, which makes
     * BACKUP_DLL_CONVENTION call C$UNSET instead of writing ORI_DLL_CONV back.
     */
    private NumericVar UNSET_DLL_CONV=Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM,0,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,
        1,0,false,false,false);
    /**
     * Linkage fields bound from the caller's argument array by call(); any not supplied are set to
     * null.
     */
    public CobolVar LK_OPEN_KEY_HANDLE;
    public CobolVar LK_RETURN_VALUE;
    public CobolVar LK_RETURN_SIZE;
    public CobolVar LK_SUBKEY_NAME;

    public void finalize() {
    }

    /**
     * Calls getMemory on each item created by field initializers; RETURN_CODE and
     * TRANSACTION_STATUS, built in the constructor, are not included.
     */
    public void syncMemory() {
        SYSTEM_INFORMATION.getMemory ();
        NUM_PARA.getMemory ();
        STATUS_CODE.getMemory ();
        ORI_DLL_CONV.getMemory ();
        UNSET_DLL_CONV.getMemory ();
    }

    public Object call(Object[] args) {
        Version.checkVersion (this);
        // bind the passed parameters, then clear the ones not passed
        switch (args == null ? 0 : args.length) {
           case 0:
               break;
           default:
           LK_SUBKEY_NAME = (CobolVar) args[3];
           case 3:
           LK_RETURN_SIZE = (CobolVar) args[2];
           case 2:
           LK_RETURN_VALUE = (CobolVar) args[1];
           case 1:
           LK_OPEN_KEY_HANDLE = (CobolVar) args[0];
        }
        // Second fall-through clears every field above the passed count: with two arguments,
        // LK_RETURN_SIZE and LK_SUBKEY_NAME become null; with four or more no case matches and
        // nothing is cleared.
        switch (args == null ? 0 : args.length) {
            case 0:
                LK_OPEN_KEY_HANDLE = null;
            case 1:
                LK_RETURN_VALUE = null;
            case 2:
                LK_RETURN_SIZE = null;
            case 3:
                LK_SUBKEY_NAME = null;
        }
        try {
           perform(1,5);
        }
        catch (GobackException go) {
            // A Goback carrying a value, such as STATUS_CODE from MAIN, becomes the result;
            // otherwise the method falls through to return RETURN_CODE, which the failure paths
            // set to -1.
            if (go.getReturnValue()!=null)
            return go.getReturnValue();
        }
        finally {
            finalize ();
        }
        return RETURN_CODE;
    }

    /**
     * Paragraphs fall through in number order: each returns the next number (0 in every paragraph
     * that returns), the loop stops once the endParagraphNumber paragraph has run, a GotoException
     * restarts the switch at its target, and ExitSectionException ends the perform. Example:
     * perform(2,3) runs CONTROLLA_AMBIENTE, falls into CHECK_NUMPARA, then stops.
     */
    public void perform(int paragraphNumber, int endParagraphNumber) {
        boolean _isPerform = true;
        while (_isPerform) {
            try {
                switch (paragraphNumber) {
                    case 1:
                        paragraphNumber = MAIN();
                        if (endParagraphNumber==1) {
                            _isPerform = false;
                            break;
                        }
                    case 2:
                        paragraphNumber = CONTROLLA_AMBIENTE();
                        if (endParagraphNumber==2) {
                            _isPerform = false;
                            break;
                        }
                    case 3:
                        paragraphNumber = CHECK_NUMPARA();
                        if (endParagraphNumber==3) {
                            _isPerform = false;
                            break;
                        }
                    case 4:
                        paragraphNumber = SET_DLL_CONVENTION();
                        if (endParagraphNumber==4) {
                            _isPerform = false;
                            break;
                        }
                    case 5:
                        paragraphNumber = BACKUP_DLL_CONVENTION();
                        if (endParagraphNumber==5) {
                            _isPerform = false;
                            break;
                        }
                    default:
                        _isPerform = false;
                }
            }
            catch(GotoException gotoEx) {
                paragraphNumber = gotoEx.parNum;
            } catch(ExitSectionException jumpEx) {
                _isPerform = false;
            }
        }
    }

    /**
     * Checks the count first, so fewer than three parameters ends the call before REG_QUERY_VALUE
     * runs. With exactly four, LK_SUBKEY_NAME is passed as a fourth argument; any other count of
     * three or more passes only the first three.
     */
    private final int MAIN() throws GotoException {
        CHECK_NUMPARA();
        if (NUM_PARA.tolong()==FOUR.theValue.lnUnscValue) {
            try {

                ((CobolVar)Factory.clientCall("REG_QUERY_VALUE",new CobolVar[] {LK_OPEN_KEY_HANDLE,LK_RETURN_VALUE,LK_RETURN_SIZE,LK_SUBKEY_NAME})).moveTo(STATUS_CODE);
            }
            catch(CallOverflowException e) {
                // CallOverflowException is wrapped in WrapperException so it can propagate out of
                // a method that declares only GotoException.
                throw new WrapperException(e);
            }
        }
        else {
            try {
                ((CobolVar)Factory.clientCall("REG_QUERY_VALUE",new CobolVar[] {LK_OPEN_KEY_HANDLE,LK_RETURN_VALUE,LK_RETURN_SIZE})).moveTo(STATUS_CODE);
            }
            catch(CallOverflowException e) {
                throw new WrapperException(e);
            }
        }
        throw new GobackException(STATUS_CODE);
    }

    private final int CONTROLLA_AMBIENTE() throws GotoException {
        // Fills the 68-byte SYSTEM_INFORMATION block; the check below reads only its first ten
        // bytes through OPERATING_SYSTEM.
        Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
        // A name matching none of the literals sets RETURN_CODE to -1 and ends the program;
        // literals such as "Windows 8." and "Windows 20" are ten characters long, the width of
        // OPERATING_SYSTEM.
        if ((OPERATING_SYSTEM.compareTo(WINDOWS_NT)!=0) && (OPERATING_SYSTEM.compareTo(WINDOWS_95)!=0) &&
            (OPERATING_SYSTEM.compareTo(WINDOWS_98)!=0) && (OPERATING_SYSTEM.compareTo(WINDOWS_ME)!=0) &&
            (OPERATING_SYSTEM.compareTo(WINDOWS_XP)!=0) && (OPERATING_SYSTEM.compareTo(WINDOWS_20)!=0) &&
            (OPERATING_SYSTEM.compareTo(WINDOWS_VI)!=0) && (OPERATING_SYSTEM.compareTo(WINDOWS_UPPER)!=0)
            && (OPERATING_SYSTEM.compareTo(WINDOWS_7)!=0) && (OPERATING_SYSTEM.compareTo(WINDOWS_SE)!=0)
            && (OPERATING_SYSTEM.compareTo(WINDOWS_8)!=0) && (OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT)!=0)
            && (OPERATING_SYSTEM.compareTo(WINDOWS_10)!=0)
            ) {
            RETURN_CODE.set(MINUS_ONE);
            throw GobackException.go;
        }
        CHECK_NUMPARA();
        return 0;
    }

    private final int CHECK_NUMPARA() throws GotoException {
        try {
            // NUM_PARA is passed by reference for C$NARG to fill, and C$NARG's own result is
            // stored in RETURN_CODE.
            RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] {NUM_PARA.byRef()}));
        }
        catch(CallOverflowException e) {
            throw new WrapperException(e);
        }
        // Example: a count of 2 sets RETURN_CODE to -1 and throws a Goback; 3 or 4 returns 0 and
        // lets the caller continue.
        if (NUM_PARA.tolong()<THREE.theValue.lnUnscValue) {
            RETURN_CODE.set(MINUS_ONE);
            throw GobackException.go;
        }
        return 0;
    }

    private final int SET_DLL_CONVENTION() throws GotoException {
        try {
            // If the read fails, the exception is kept in EXCEPTION_OBJECT and UNSET_DLL_CONV
            // records that no value was saved.
            ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_KEY.toString(),true));
        }
        catch (AcceptException e) {
            EXCEPTION_OBJECT=e;
            UNSET_DLL_CONV.set(1L);
        }
        // The variable is set to "1" whether or not the read succeeded; BACKUP_DLL_CONVENTION
        // undoes this.
        Factory.setEnv(DLL_CONVENTION_KEY.toString(),VALUE_ONE.toString());
        return 0;
    }

    private final int BACKUP_DLL_CONVENTION() throws GotoException {
        // If no value was saved, the key is passed by value to C$UNSET and its result goes into
        // RETURN_CODE; otherwise the saved ORI_DLL_CONV text is written back with setEnv.
        if (UNSET_DLL_CONV.theValue.lnUnscValue==ONE.theValue.lnUnscValue) {
            try {
                RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] {DLL_CONVENTION_KEY.byVal()}));
            }
            catch(CallOverflowException e) {
                throw new WrapperException(e);
            }
        }
        else {
            Factory.setEnv(DLL_CONVENTION_KEY.toString(),ORI_DLL_CONV.toString());
        }
        return 0;
    }

    /**
     * The string literals are the OPERATING_SYSTEM values CONTROLLA_AMBIENTE accepts; the numeric
     * ones are one-digit constants used as thresholds, flags and the -1 failure code. Being
     * static, ZERO exists before instance initializers such as UNSET_DLL_CONV use it.
     */
    static final PicX WINDOWS_NT=Factory.getStrLiteral("Windows NT");
    static final PicX WINDOWS_7=Factory.getStrLiteral("Windows 7");
    static final PicX WINDOWS_XP=Factory.getStrLiteral("Windows XP");
    static final NumericVar MINUS_ONE=Factory.getNumLiteral(-1L,1,0,false);
    static final PicX WINDOWS_ME=Factory.getStrLiteral("Windows Me");
    static final PicX WINDOWS_20=Factory.getStrLiteral("Windows 20");
    static final PicX WINDOWS_UPPER=Factory.getStrLiteral("WINDOWS");
    static final PicX WINDOWS_8=Factory.getStrLiteral("Windows 8");
    static final PicX WINDOWS_SE=Factory.getStrLiteral("Windows Se");
    static final PicX WINDOWS_VI=Factory.getStrLiteral("Windows Vi");
    static final PicX VALUE_ONE=Factory.getStrLiteral("1");
    static final PicX DLL_CONVENTION_KEY=Factory.getStrLiteral("dll_convention");
    static final PicX WINDOWS_10=Factory.getStrLiteral("Windows 10");
    static final NumericVar FOUR=Factory.getNumLiteral(4L,1,0,false);
    static final NumericVar THREE=Factory.getNumLiteral(3L,1,0,false);
    static final PicX WINDOWS_95=Factory.getStrLiteral("Windows 95");
    static final NumericVar ONE=Factory.getNumLiteral(1L,1,0,false);
    static final PicX WINDOWS_98=Factory.getStrLiteral("Windows 98");
    static final NumericVar ZERO=Factory.getNumLiteral(0L,1,0,false);
    static final PicX WINDOWS_8_DOT=Factory.getStrLiteral("Windows 8.");
}
