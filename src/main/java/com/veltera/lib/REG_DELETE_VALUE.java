/*
 * Deletes a named value under an already open Windows registry key by calling the native
 * RegDeleteValueA through the runtime's call mechanism, and hands the function's status back to
 * the caller. call binds the caller's key handle and value name, then runs the paragraphs starting
 * at MAIN. MAIN first checks the operating-system name and the parameter count; if either check
 * fails, RETURN-CODE is set to -1 and control goes back. Around the native call,
 * SET_DLL_CONVENTION saves the dll_convention environment variable and forces it to "1", and
 * BACKUP_DLL_CONVENTION puts it back. These two paragraphs share their state through ORI-DLL-CONV
 * and UNSET-DLL-CONV.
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
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Working-storage buffers and linkage references are instance fields, so the saved dll_convention
 * state belongs to one program instance.
 */
public class REG_DELETE_VALUE implements VelteraClass,VelteraCall,IsInitial {

    String[] gArgs;

    /**
     * RETURN-CODE is allocated here as an 8-byte binary with 18 digits that starts at ZERO, and
     * TRANSACTION-STATUS as a 2-byte alphanumeric.
     */
    public REG_DELETE_VALUE() {
        ScrFactory.getGUIEnviroment().setProgName("REG_DELETE_VALUE");
        RETURN_CODE_MEM = Factory.getMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEM = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }

    /**
     * The arguments are stored both on this instance and on the shared Factory. The method returns
     * false in every case.
     */
    public boolean _setCommandLineArgs(String[] args) {
        Factory factory = Factory.get();
        gArgs = args;
        factory.gArgs = args;
        return false;
    }

    /**
     * The loop repeats only through the continue taken on NewRunUnitException, which swaps in the
     * new program and its arguments. On every other path stopRun and System.exit end the process.
     */
    public static void main(String[] argv) {
        ScreenUtility.setGuiFactory();
        VelteraCall gc = new REG_DELETE_VALUE();
        ((REG_DELETE_VALUE)gc)._setCommandLineArgs(argv);
        int retStatus = 0;
        Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        Object[] argsCB = argv;
        Object[] callArgs = null;
        while (true) {
            try {
                // On the first pass callArgs is null, so call sees zero arguments and binds no
                // linkage fields.
                gc = Factory.activeCallsPush(gc, argsCB);
                if (logger != null) logger.info("ENTER PROGRAM '" + "REG_DELETE_VALUE" + "' {");
                retStatus = ((CobolVar)gc.call(callArgs)).toint();
            } catch (NewRunUnitException ne) {
                // The finished program is popped before the loop pushes its replacement, so the
                // active-call stack holds one entry per run unit.
                Factory.activeCallsPop();
                gc = ne.call;
                callArgs = argsCB = ne.argv;
                continue;
            } catch (StopRunException se) {
                retStatus = se.getExitCode();
            } catch (Exception e) {
                ErrorBox.show(e);
                // 255 is the exit status for any exception other than a stop or a new run unit,
                // after ErrorBox has shown the exception.
                retStatus = 255;
            } finally {
                if (logger != null) logger.info("EXIT PROGRAM '" + "REG_DELETE_VALUE" + "' }");
            }
            Factory.stopRun(retStatus);
            System.exit(retStatus);
        }
    }

    public int velteraVersion() { return 0x000003B6; }

    public int velteraRequired() { return 0x000003AD; }

    public static final String[] $comp_flags$ = { "REG_DELETE_VALUE","-sysc","-jj","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
    private static byte[] $classUID$ = { 115,116,115,119,118,118,118,113,
115,117,115,115,118,113,115,120,
114,124,115,121,115,121,115,121,
115,121,115,113,115,114,115,115,
115,113,114,124,115,121,115,121,
115,121,115,121,115,113,115,114,
115,115,115,113 };

// Entry field: RETURN-CODE
private byte[] RETURN_CODE_MEM;
/**
 * The environment and parameter checks set this to -1, and the C$NARG, library-load and C$UNSET
 * calls overwrite it with their results. call returns it only when the goback carries no value.
 */
private NumericVar RETURN_CODE;
// Entry field: TRANSACTION-STATUS
private byte[] TRANSACTION_STATUS_MEM;
private PicX TRANSACTION_STATUS;
// Entry field: EXCEPTION-OBJECT
private Throwable EXCEPTION_OBJECT;

    // Start WORKING-STORAGE SECTION
// SYSTEM-INFORMATION
private byte[] SYSTEM_INFORMATION_MEM = Factory.getMem(68);
/**
 * OPERATING-SYSTEM shares the first 10 bytes of this buffer, so only those ten characters take
 * part in the platform check.
 */
private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
// OPERATING-SYSTEM: first 10 bytes of SYSTEM-INFORMATION
private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
// NUM-PARA
private byte[] NUM_PARA_MEM = Factory.getMem(2);
/**
 * C$NARG fills this through a reference with the number of parameters the caller passed.
 */
private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
// STATUS-CODE
private byte[] STATUS_CODE_MEM = Factory.getMem(4);
/**
 * Receives the result of RegDeleteValueA. MAIN throws it inside its GobackException, so this value
 * is what call returns on the normal path.
 */
private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM, 0, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
// ORI-DLL-CONV PIC 9(1)
private byte[] ORI_DLL_CONV_MEM = Factory.getMem(1);
/**
 * Holds the dll_convention value read before it is overwritten, so that BACKUP_DLL_CONVENTION can
 * write it back.
 */
private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM, 0, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
// UNSET-DLL-CONV PIC 9(1)
private byte[] UNSET_DLL_CONV_MEM = Factory.getMem(1);
/**
 * Starts at zero and becomes 1 only when dll_convention cannot be read. At 1,
 * BACKUP_DLL_CONVENTION unsets the variable instead of restoring it. No shown code sets it back to
 * zero.
 */
private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM, 0, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
// OPEN-KEY-HANDLE
private byte[] OPEN_KEY_HANDLE_MEM = Factory.getMem(4);
/**
 * A copy of the caller's handle, passed to the native function by value.
 */
private NumericVar OPEN_KEY_HANDLE = Factory.getVarCompN(OPEN_KEY_HANDLE_MEM, 0, 4, false, null, null, null, "OPEN-KEY-HANDLE", false, 9, 0, false, false, false);
// VALUE-NAME PIC X(1024)
private byte[] VALUE_NAME_MEM = Factory.getMem(1024);
/**
 * Passed by reference, so the native function reads the name in place after its trailing spaces
 * have been turned into nul bytes.
 */
private PicX VALUE_NAME = Factory.getVarAlphanum(VALUE_NAME_MEM, 0, 1024, false, null, null, null, "VALUE-NAME", false, false);

// Start LINKAGE SECTION

        /**
         * LK-OPEN-KEY-HANDLE
         */
        public CobolVar LK_OPEN_KEY_HANDLE;
        /**
         * LK-VALUE-NAME
         */
        public CobolVar LK_VALUE_NAME;

    /**
     * The body is empty, so the finally block in call does no cleanup.
     */
    public void finalize() {}

    /**
     * getMemory is called on each working-storage item except OPERATING-SYSTEM, which lives inside
     * SYSTEM-INFORMATION's buffer.
     */
    public void syncMemory() {
        SYSTEM_INFORMATION.getMemory();
        NUM_PARA.getMemory();
        STATUS_CODE.getMemory();
        ORI_DLL_CONV.getMemory();
        UNSET_DLL_CONV.getMemory();
        OPEN_KEY_HANDLE.getMemory();
        VALUE_NAME.getMemory();
    }

    /**
     * Program entry point.
     */
    public Object call(Object[] argv) {
        // The version check runs before any linkage field is bound or any paragraph runs.
        Version.checkVersion(this);
        // Each case falls through to the next. Two or more arguments bind both fields, one
        // argument binds only the handle, and null or no arguments bind neither.
        switch (argv == null ? 0 : argv.length) {
        default:
            LK_VALUE_NAME = (CobolVar)argv[1];
        case 1:
            LK_OPEN_KEY_HANDLE = (CobolVar)argv[0];
        case 0:
        }
        try {
            // MAIN ends by throwing GobackException, so on the normal path perform never falls
            // through to the paragraphs after it.
            perform(1,5);
        } catch (GobackException go) {
            // A goback that carries a value, such as STATUS-CODE from MAIN, returns that value.
            // Otherwise execution goes on to return RETURN-CODE, which the failed checks set to
            // -1.
            if (go.getReturnValue() != null) {
                return go.getReturnValue();
            }
        }
        finally {
            finalize();
        }
        return RETURN_CODE;
    }

    /**
     * Runs the paragraphs from start through end.
     */
    public void perform(int start, int end) {
        // idx picks the paragraph to enter, and the cases fall through in order until the
        // paragraph numbered end has run. For example, perform(2,3) runs CONTROLLA_AMBIENTE and
        // then CHECK_NUMPARA before stopping.
        int idx = start;
        boolean running = true;
        while (running) {
            try {
            switch (idx) {
            case 1:
                idx = MAIN();
                if (end == 1) { running = false; break; }
            case 2:
                idx = CONTROLLA_AMBIENTE();
                if (end == 2) { running = false; break; }
            case 3:
                idx = CHECK_NUMPARA();
                if (end == 3) { running = false; break; }
            case 4:
                idx = SET_DLL_CONVENTION();
                if (end == 4) { running = false; break; }
            case 5:
                idx = BACKUP_DLL_CONVENTION();
                if (end == 5) { running = false; break; }
                break;
            default:
                running = false;
            }
            } catch (GotoException g) {
                // A GOTO sets idx to the target paragraph, and the next pass of the loop enters
                // the switch there.
                idx = g.parNum;
            } catch (ExitSectionException se) {
                running = false;
            }
        }
    }


    /**
     * Paragraph: 1 - MAIN
     */
    private final int MAIN() throws GotoException {
        // CONTROLLA_AMBIENTE also runs CHECK_NUMPARA, so both checks finish, or go back with -1,
        // before the linkage fields are read.
        CONTROLLA_AMBIENTE();
        // The handle is converted to a long and stored in OPEN-KEY-HANDLE for the by-value
        // argument.
        OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
        VALUE_NAME.set(LK_VALUE_NAME);
        // Trailing spaces become low-values so the name is null-terminated
        Factory.trailingSpacesToNul(VALUE_NAME);
        // dll_convention must be set before the native call, and it is restored only after the
        // call, at BACKUP_DLL_CONVENTION.
        SET_DLL_CONVENTION();
        // The function's return value is moved into STATUS-CODE. A CallOverflowException leads to
        // the load-and-retry path below.
        try {
            ((CobolVar)Factory.call("RegDeleteValueA", null, new CobolVar[] { OPEN_KEY_HANDLE.byVal(),VALUE_NAME.byRef()})).moveTo(STATUS_CODE);
        } catch (CallOverflowException e) {
            EXCEPTION_OBJECT = e;
            // Function not found: load ADVAPI32.DLL and retry
            try {
                // The library's load result lands in RETURN-CODE. If loading fails, the error is
                // wrapped and propagates out of call.
                RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
            } catch (CallOverflowException e2) {
                throw new WrapperException(e2); // Unhandled exception
            }
            try {
                ((CobolVar)Factory.call("RegDeleteValueA", null, new CobolVar[] { OPEN_KEY_HANDLE.byVal(),VALUE_NAME.byRef()})).moveTo(STATUS_CODE);
            } catch (CallOverflowException e2) {
                throw new WrapperException(e2); // Unhandled exception
            }
        }
        // The environment is restored before the goback, because throwing the GobackException
        // leaves MAIN at once.
        BACKUP_DLL_CONVENTION();
        throw new GobackException(STATUS_CODE);
    }

    /**
     * Paragraph: 2 - CONTROLLA_AMBIENTE
     */
    private final int CONTROLLA_AMBIENTE() throws GotoException {
        // The system information is copied into the 68-byte buffer, and the first 10 bytes are
        // checked below.
        Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
        // The check passes if any one of the thirteen literals matches. For example, "Windows 10"
        // matches WINDOWS_10, while a name that matches none of them leads to -1.
        if (OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0 &&
           OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0 &&
           OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0 &&
           OPERATING_SYSTEM.compareTo(WINDOWS_VI) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) != 0 &&
           OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_SE) != 0 &&
           OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) != 0 &&
           OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0) {
            RETURN_CODE.set(MINUS_ONE);
            // Going back here skips CHECK_NUMPARA and leaves MAIN before it reads any linkage
            // field.
            throw GobackException.go;
        }
        CHECK_NUMPARA();
        return 0;
    }

    /**
     * Paragraph: 3 - CHECK_NUMPARA
     */
    private final int CHECK_NUMPARA() throws GotoException {
        try {
            // Only the count placed in NUM-PARA is used for the decision below.
            RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { NUM_PARA.byRef()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e); // Unhandled exception
        }
        // For example, a caller that passes only the handle gives 1, which is less than 2, so the
        // program goes back with -1 before LK_VALUE_NAME is read.
        if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue) {
            RETURN_CODE.set(MINUS_ONE);
            throw GobackException.go;
        }
        return 0;
    }

    /**
     * Paragraph: 4 - SET_DLL_CONVENTION
     */
    private final int SET_DLL_CONVENTION() throws GotoException {
        try {
            // If the variable cannot be read, an AcceptException is thrown and UNSET-DLL-CONV is
            // marked, so that BACKUP_DLL_CONVENTION removes the variable instead of restoring it.
            ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(), true));
        } catch (AcceptException e) {
            EXCEPTION_OBJECT = e;
            UNSET_DLL_CONV.set(1L);
        }
        // The variable is set to "1" whether or not the earlier read succeeded.
        Factory.setEnv(DLL_CONVENTION_NAME.toString(), ONE_STR.toString());
        return 0;
    }

    /**
     * Paragraph: 5 - BACKUP_DLL_CONVENTION
     */
    private final int BACKUP_DLL_CONVENTION() throws GotoException {
        // A value of 1 means dll_convention had no readable value before, so C$UNSET removes it.
        // Otherwise the saved ORI-DLL-CONV value is written back.
        if (UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue) {
            try {
                RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { DLL_CONVENTION_NAME.byVal() }));
            } catch (CallOverflowException e) {
                throw new WrapperException(e); // Unhandled exception
            }
        } else {
            Factory.setEnv(DLL_CONVENTION_NAME.toString(), ORI_DLL_CONV.toString());
        }
        return 0;
    }

    /**
     * Literal field for: 'Windows NT'
     */
    static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");

    /**
     * Literal field for: (Figurative) Low-Value
     */
    static final LiteralAll LOW_VALUES = Factory.getAllLiteral(new byte[] {0});

    /**
     * Literal field for: 'Windows 7'
     */
    static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");

    /**
     * Literal field for: 'Windows XP'
     */
    static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");

    /**
     * Literal 'numeric' field for: -1
     */
    static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);

    /**
     * Literal field for: 'Windows Me'
     */
    static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");

    /**
     * Literal field for: 'Windows 20'
     */
    static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");

    /**
     * Literal field for: 'WINDOWS'
     */
    static final PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");

    /**
     * Literal field for: 'Windows 8'
     */
    static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");

    /**
     * Literal field for: (Figurative) Space
     */
    static final PicX SPACES = Factory.getFigurativeSpace();

    /**
     * Literal field for: 'Windows Se'
     */
    static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");

    /**
     * Literal field for: 'Windows Vi'
     */
    static final PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");

    /**
     * Literal field for: '1'
     */
    static final PicX ONE_STR = Factory.getStrLiteral("1");

    /**
     * Literal field for: 'dll_convention'
     */
    static final PicX DLL_CONVENTION_NAME = Factory.getStrLiteral("dll_convention");

    /**
     * Literal field for: 'Windows 10'
     */
    static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");

    /**
     * Literal 'numeric' field for: 2
     */
    static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);

    /**
     * Literal field for: 'Windows 95'
     */
    static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");

    /**
     * Literal 'numeric' field for: 1
     */
    static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);

    /**
     * Literal field for: 'Windows 98'
     */
    static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");

    /**
     * Literal 'numeric' field for: 0
     */
    static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);

    /**
     * Literal field for: 'Windows 8.'
     */
    static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
}
