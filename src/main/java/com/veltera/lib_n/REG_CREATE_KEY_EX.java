/*
 * Wraps the Windows registry call RegCreateKeyExA for callers running in the Veltera runtime. call
 * binds up to seven caller arguments to the LK_ fields and runs paragraphs from MAIN. MAIN first
 * checks that the runtime reports a Windows system and that C$NARG counts at least seven
 * parameters, then copies the arguments into fixed working fields. Around the native call it
 * forces the dll_convention environment variable to 1 and afterwards restores or unsets it. The
 * call's status code is handed back through a GobackException, and on success the new subkey
 * handle and disposition are written into the caller's fields.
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
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * The caller's fields are held in the LK_ fields between argument binding and the copy in MAIN.
 * Working storage holds native-sized copies of those values.
 */
public class REG_CREATE_KEY_EX implements VelteraClass,VelteraCall,IsInitial {
    String[] gArgs;

    /**
     * Builds the runtime's special registers. RETURN_CODE is an 8-byte binary of 18 digits
     * starting at ZERO. LNK_NULL is given no memory of its own.
     */
    public REG_CREATE_KEY_EX() {
        ScrFactory.getGUIEnviroment().setProgName("REG_CREATE_KEY_EX");
        RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null, null,"RETURN-CODE",false,18,0,true,false,false);
        TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null, null, null,"TRANSACTION-STATUS" ,false,false);
        LNK_NULL_MEM = null;
        LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEM,0,1,false,null, null, null,"$lnkNull$" ,false,false);
    }

    /**
     * Stores the arguments both on this instance and in the shared FactoryData, so runtime helpers
     * can reach them. The false result carries no status.
     */
    public boolean _setCommandLineArgs(String[] gArgs) {
        final FactoryData gData = Factory.get();
        this.gArgs = gArgs;
        gData.gArgs = gArgs;
        return false;
    }


    /**
     * Standalone entry point. The loop repeats only when a NewRunUnitException hands over another
     * program. Every other outcome ends in Factory.stopRun and System.exit.
     */
    public static void main(String args[]) {
        VelteraCall objNow = null;
        Object[] obj = null;
        Object[] argv = args;

        int exitCode;

        CobolVar retCode;
        ScreenUtility.setGuiFactory();

        objNow = new REG_CREATE_KEY_EX();
        ((REG_CREATE_KEY_EX)objNow)._setCommandLineArgs(args);

        Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);

        // On the first pass obj is null, so call sees zero arguments and nulls every linkage
        // field.
        while (true) {
            try {
                // Registers the program on the active-call stack, which can return the object that
                // is actually called.
                objNow = Factory.activeCallsPush(objNow,argv);
                if ( logger != null )
                    logger.info( "ENTER PROGRAM 'REG_CREATE_KEY_EX' {" );
                retCode = (CobolVar)objNow.call(obj);
                exitCode = retCode.toint();
            }
            catch (NewRunUnitException sre) {
                Factory.activeCallsPop();
                objNow = sre.call;
                obj = argv = sre.argv;
                continue;
            }
            catch (StopRunException sre) {
                exitCode = sre.getExitCode();
            }
            catch (Exception e) {
                ErrorBox.show(e);
                exitCode = 0xff;
            }
            finally {
                if ( logger != null )
                    logger.info( "EXIT PROGRAM 'REG_CREATE_KEY_EX' }" );
            }

            Factory.stopRun(exitCode);
            System.exit(exitCode);
        }
    }
    /**
     * call passes this object to Version.checkVersion before any work, and that check can read
     * these two numbers.
     */
    public int velteraVersion() { return 950; }
    public int velteraRequired() { return 941; }
    public static final String[] $comp_flags$ = { "REG_CREATE_KEY_EX", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
    private static byte[] $classUID$ = { 115, 115, 115, 118, 118, 117, 115, 116, 118, 118, 115, 118, 118, 115, 118, 114, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };
    private Memory RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private Memory TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    private Memory LNK_NULL_MEM;
    private PicX LNK_NULL;
    /**
     * A 68-byte buffer filled from the runtime's system information. Only its first ten bytes are
     * read, through OPERATING_SYSTEM.
     */
    private Memory SYSTEM_INFORMATION_MEM = Factory.getNotOptmzdMem(68);
    private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,68,false,null, null, null,"SYSTEM-INFORMATION" ,false,false);

    /**
     * Overlays bytes 0 to 9 of SYSTEM_INFORMATION instead of owning memory, so it changes whenever
     * that record is refilled.
     */
    private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null, null, null,"OPERATING-SYSTEM" ,false,false);

    /**
     * A one-digit binary that receives the parameter count from C$NARG.
     */
    private Memory NUM_PARA_MEM = Factory.getNotOptmzdMem(2);
    private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM,0,2,false,null, null, null,"NUM-PARA",false,1,0,false,false,false);

    private Memory STATUS_CODE_MEM = Factory.getNotOptmzdMem(4);
    private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM,0,4,false,null, null, null,"STATUS-CODE",false,9,0,false,false,false);

    /**
     * Holds the value dll_convention had before this program set it, so BACKUP_DLL_CONVENTION can
     * put it back.
     */
    private Memory ORI_DLL_CONV_MEM = Factory.getNotOptmzdMem(1);
    private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM,0,1,false,null, null, null,"ORI-DLL-CONV",false,1,0,false,false,false);

    /**
     * Starts at ZERO and becomes 1 only when dll_convention could not be read. It then tells
     * BACKUP_DLL_CONVENTION to unset the variable rather than restore it.
     */
    private Memory UNSET_DLL_CONV_MEM = Factory.getNotOptmzdMem(1);
    private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM,0,1,false,ZERO,null, null,"UNSET-DLL-CONV",false,1,0,false,false,false);

    private Memory OPEN_KEY_HANDLE_MEM = Factory.getNotOptmzdMem(4);
    private NumericVar OPEN_KEY_HANDLE = Factory.getVarCompN(OPEN_KEY_HANDLE_MEM,0,4,false,null, null, null,"OPEN-KEY-HANDLE",false,9,0,false,false,false);

    private Memory SUBKEY_TO_BE_CREATED_MEM = Factory.getNotOptmzdMem(1024);
    private PicX SUBKEY_TO_BE_CREATED = Factory.getVarAlphanum(SUBKEY_TO_BE_CREATED_MEM,0,1024,false,null, null, null,"SUBKEY-TO-BE-CREATED" ,false,false);

    private Memory CLASS_NAME_MEM = Factory.getNotOptmzdMem(1024);
    private PicX CLASS_NAME = Factory.getVarAlphanum(CLASS_NAME_MEM,0,1024,false,null, null, null,"CLASS-NAME" ,false,false);

    private Memory OPTIONS_MEM = Factory.getNotOptmzdMem(4);
    private NumericVar OPTIONS = Factory.getVarCompN(OPTIONS_MEM,0,4,false,null, null, null,"OPTIONS",false,9,0,false,false,false);

    private Memory SAM_DESIRED_MEM = Factory.getNotOptmzdMem(4);
    private NumericVar SAM_DESIRED = Factory.getVarCompN(SAM_DESIRED_MEM,0,4,false,null, null, null,"SAM-DESIRED",false,9,0,false,false,false);

    private Memory SUBKEY_HANDLE_MEM = Factory.getNotOptmzdMem(4);
    private NumericVar SUBKEY_HANDLE = Factory.getVarCompN(SUBKEY_HANDLE_MEM,0,4,false,null, null, null,"SUBKEY-HANDLE",false,9,0,false,false,false);

    private Memory DISPOSITION_MEM = Factory.getNotOptmzdMem(4);
    private NumericVar DISPOSITION = Factory.getVarCompN(DISPOSITION_MEM,0,4,false,null, null, null,"DISPOSITION",false,9,0,false,false,false);

    /**
     * Caller-owned fields bound by call in argument order. MAIN reads from them, and writes back
     * only into LK_SUBKEY_HANDLE and LK_DISPOSITION.
     */
    public CobolVar LK_OPEN_KEY_HANDLE;
    public CobolVar LK_SUBKEY_TO_BE_CREATED;

    public CobolVar LK_CLASS_NAME;

    public CobolVar LK_OPTIONS;

    public CobolVar LK_SAM_DESIRED;

    public CobolVar LK_SUBKEY_HANDLE;

    public CobolVar LK_DISPOSITION;

    public void finalize() {
    }
    /**
     * Asks each working-storage field for its memory, in declaration order.
     */
    public void syncMemory() {
        SYSTEM_INFORMATION.getMemory();
        NUM_PARA.getMemory();
        STATUS_CODE.getMemory();
        ORI_DLL_CONV.getMemory();
        UNSET_DLL_CONV.getMemory();
        OPEN_KEY_HANDLE.getMemory();
        SUBKEY_TO_BE_CREATED.getMemory();
        CLASS_NAME.getMemory();
        OPTIONS.getMemory();
        SAM_DESIRED.getMemory();
        SUBKEY_HANDLE.getMemory();
        DISPOSITION.getMemory();
    }
    /**
     * Checks versions, binds arguments, then runs paragraphs 1 to 5. A GobackException with a
     * return value, such as MAIN's status code, becomes the result. Otherwise RETURN_CODE is
     * returned.
     */
    public Object call(Object[] $arg) {
        Version.checkVersion(this);
        int $len = $arg == null ? 0 : $arg.length;
        // Falls through from the highest supplied position downward. With 3 arguments it binds
        // $arg[2], $arg[1] and $arg[0]. Seven or more take default and bind all seven, ignoring
        // any extras.
        switch ($len) {
        case 0:
            break;
        default:
            LK_DISPOSITION = (CobolVar)$arg[6];
        case 6:
            LK_SUBKEY_HANDLE = (CobolVar)$arg[5];
        case 5:
            LK_SAM_DESIRED = (CobolVar)$arg[4];
        case 4:
            LK_OPTIONS = (CobolVar)$arg[3];
        case 3:
            LK_CLASS_NAME = (CobolVar)$arg[2];
        case 2:
            LK_SUBKEY_TO_BE_CREATED = (CobolVar)$arg[1];
        case 1:
            LK_OPEN_KEY_HANDLE = (CobolVar)$arg[0];
        }
        // Clears every position the caller did not supply, so values from an earlier call never
        // leak in. With 3 arguments, cases 3 to 6 null LK_OPTIONS through LK_DISPOSITION. With
        // seven or more no case matches.
        switch($len) {
        case 0:
            LK_OPEN_KEY_HANDLE = null;
        case 1:
            LK_SUBKEY_TO_BE_CREATED = null;
        case 2:
            LK_CLASS_NAME = null;
        case 3:
            LK_OPTIONS = null;
        case 4:
            LK_SAM_DESIRED = null;
        case 5:
            LK_SUBKEY_HANDLE = null;
        case 6:
            LK_DISPOSITION = null;
        }
        try {
            perform(1, 5);
        } catch (GobackException g_b_excp) {
            if (g_b_excp.getReturnValue() != null)
                return g_b_excp.getReturnValue();
        } finally {
            finalize();
        }
        // Reached when a goback carries no value, for example after a failed environment or
        // parameter check. RETURN_CODE then holds -1.
        return RETURN_CODE;
    }
    /**
     * Runs numbered paragraphs by falling through from paragraph to lastParagraph. For example,
     * perform(3, 3) runs only CHECK_NUMPARA. A GotoException restarts the loop at its target
     * paragraph. An ExitSectionException ends the loop.
     */
    public void perform(int paragraph, int lastParagraph) {
        boolean doloop = true;
        while (doloop) {
            try {
                switch (paragraph) {
                case 1:
                    paragraph = MAIN();
                    if (lastParagraph == 1) {
                        doloop = false;
                        break;
                    }
                case 2:
                    paragraph = CONTROLLA_AMBIENTE();
                    if (lastParagraph == 2) {
                        doloop = false;
                        break;
                    }
                case 3:
                    paragraph = CHECK_NUMPARA();
                    if (lastParagraph == 3) {
                        doloop = false;
                        break;
                    }
                case 4:
                    paragraph = SET_DLL_CONVENTION();
                    if (lastParagraph == 4) {
                        doloop = false;
                        break;
                    }
                case 5:
                    paragraph = BACKUP_DLL_CONVENTION();
                    if (lastParagraph == 5) {
                        doloop = false;
                        break;
                    }
                }
                // Reached after the last paragraph or a break, and ends the loop.
                doloop = false;
            } catch (GotoException g) {
                paragraph = g.parNum;
            } catch (ExitSectionException se) {
                doloop = false;
            }
        }
    }
    /**
     * Order matters here. Validation runs before any linkage field is read, and the environment is
     * switched before the native call and restored after it. The method never returns normally: it
     * always ends by throwing GobackException.
     */
    private final int MAIN() throws GotoException {
        CONTROLLA_AMBIENTE();
        // Numeric arguments are read with tolong and stored in 4-byte fields, the width passed to
        // the native call.
        OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
        SUBKEY_TO_BE_CREATED.set(LK_SUBKEY_TO_BE_CREATED );
        // Turns the trailing spaces into zero bytes. The fixed 1024-byte field then reaches the
        // native side as a terminated string, keeping any embedded spaces.
        Factory.trailingSpacesToNul(SUBKEY_TO_BE_CREATED);
        CLASS_NAME.set(LK_CLASS_NAME );
        Factory.trailingSpacesToNul(CLASS_NAME);
        OPTIONS.set(LK_OPTIONS.tolong());
        SAM_DESIRED.set(LK_SAM_DESIRED.tolong());
        SUBKEY_HANDLE.set(LK_SUBKEY_HANDLE.tolong());
        DISPOSITION.set(LK_DISPOSITION.tolong());
        // Sets dll_convention to 1 just before the native call. BACKUP_DLL_CONVENTION undoes this
        // afterwards.
        SET_DLL_CONVENTION();
        // Arguments follow RegCreateKeyExA's order: the parent handle and reserved zero by value,
        // the subkey and class names by reference, options and access mask by value, null security
        // attributes, and the result handle and disposition by reference for the native side to
        // fill.
        try
        {
        ((CobolVar)Factory.call("RegCreateKeyExA",null,new Object[]{OPEN_KEY_HANDLE.byVal(),SUBKEY_TO_BE_CREATED.byRef(),ZERO.byVal(),CLASS_NAME.byRef(),OPTIONS.byVal(),SAM_DESIRED.byVal(),null,SUBKEY_HANDLE.byRef(),DISPOSITION.byRef()})) .moveTo(STATUS_CODE);
        }
        catch(CallOverflowException coe_b_excp)
        {
        // Keeps the exception as the program's exception object.
        EXCEPTION_OBJECT=coe_b_excp;
        // entry point not found: load the library and retry
        try
        {
        // Calling the library by name loads it, so the retry below can find the entry point.
        RETURN_CODE.set(Factory.call("ADVAPI32.DLL",null,null)) ;
        }
        catch(CallOverflowException coe_excp)
        {
        throw new WrapperException(coe_excp);
        }
        // A second failure is not caught again; it is wrapped and propagates out of call.
        try
        {
        ((CobolVar)Factory.call("RegCreateKeyExA",null,new Object[]{OPEN_KEY_HANDLE.byVal(),SUBKEY_TO_BE_CREATED.byRef(),ZERO.byVal(),CLASS_NAME.byRef(),OPTIONS.byVal(),SAM_DESIRED.byVal(),null,SUBKEY_HANDLE.byRef(),DISPOSITION.byRef()})) .moveTo(STATUS_CODE);
        }
        catch(CallOverflowException coe_excp)
        {
        throw new WrapperException(coe_excp);
        }
        }
        // Copies the results back only when the status is zero, the registry API's success code.
        // On failure the caller's handle and disposition fields keep their old values.
        if(STATUS_CODE.tolong() == ZERO.theValue.lnUnscValue)
        {
        LK_SUBKEY_HANDLE.setValue(SUBKEY_HANDLE ) ;
        LK_DISPOSITION.setValue(DISPOSITION ) ;
        }
        // Restores the environment before leaving, so the caller sees dll_convention as it was.
        BACKUP_DLL_CONVENTION();
        // Hands the native status code to call as the program's result.
        throw new GobackException(STATUS_CODE);
    }
    /**
     * Fills SYSTEM_INFORMATION from the runtime and compares its first ten bytes with each Windows
     * name literal. Each literal is at most ten characters, so a longer name such as "Windows
     * Vista" is matched through its prefix "Windows Vi".
     */
    private final int CONTROLLA_AMBIENTE() throws GotoException {
        Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION );
        // only Windows systems are supported
        if(((OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_VI) != 0) && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) != 0) && (OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_SE) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0))
        {
        // A non-Windows system gives -1 and ends the program through a goback that carries no
        // value.
        RETURN_CODE.set(MINUS_ONE) ;
        throw GobackException.go;
        }
        CHECK_NUMPARA();
        return 0;
    }
    /**
     * Called from CONTROLLA_AMBIENTE, so it runs before MAIN touches any linkage field.
     */
    private final int CHECK_NUMPARA() throws GotoException {
        try
        {
        // C$NARG writes the number of parameters passed by the caller into NUM_PARA.
        RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()})) ;
        }
        catch(CallOverflowException coe_excp)
        {
        throw new WrapperException(coe_excp);
        }
        // All seven parameters are required. With six or fewer, RETURN_CODE becomes -1 and the
        // program returns before any null linkage field is read.
        if(NUM_PARA.tolong() < SEVEN.theValue.lnUnscValue)
        {
        RETURN_CODE.set(MINUS_ONE) ;
        throw GobackException.go;
        }
        return 0;
    }
    /**
     * Saves the current dll_convention value and then forces it to 1.
     */
    private final int SET_DLL_CONVENTION() throws GotoException {
        try
        {
        // The true flag is passed through to acceptFromEnv. An AcceptException here means the
        // value could not be read.
        ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_ENV.toString(),true) ) ;
        }
        catch(AcceptException ae_b_excp)
        {
        EXCEPTION_OBJECT=ae_b_excp;
        // Records that the variable was not set, so the restore step will unset it.
        UNSET_DLL_CONV.set(1L) ;
        }
        Factory.setEnv(DLL_CONVENTION_ENV.toString(),ENV_VALUE_ONE.toString());
        return 0;
    }
    /**
     * Undoes SET_DLL_CONVENTION. It either unsets the variable through C$UNSET or writes back the
     * saved value from ORI_DLL_CONV.
     */
    private final int BACKUP_DLL_CONVENTION() throws GotoException {
        if(UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue)
        {
        try
        {
        RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{DLL_CONVENTION_ENV.byVal()})) ;
        }
        catch(CallOverflowException coe_excp)
        {
        throw new WrapperException(coe_excp);
        }
        }
        else
        {
        Factory.setEnv(DLL_CONVENTION_ENV.toString(),ORI_DLL_CONV.toString());
        }
        return 0;
    }
    /**
     * Names matched against the ten-byte OPERATING_SYSTEM field. "WINDOWS" is compared in upper
     * case as written.
     */
    static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
    static final LiteralAll LOW_VALUE = Factory.getAllLiteral(new byte[]{0x00, });
    static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
    static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
    static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
    static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
    static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
    static final PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
    static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");

    static final PicX SPACE = Factory.getFigurativeSpace();
    static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
    static final PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
    static final PicX ENV_VALUE_ONE = Factory.getStrLiteral("1");
    /**
     * Name of the environment variable saved, forced to "1", and then restored around the native
     * call.
     */
    static final PicX DLL_CONVENTION_ENV = Factory.getStrLiteral("dll_convention");
    static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
    static final NumericVar SEVEN = Factory.getNumLiteral(7L,1,0,false);
    static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
    static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
    static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
    static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
    static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");

}
