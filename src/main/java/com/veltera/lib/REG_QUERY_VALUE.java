/*
 * Queries a registry value through the native RegQueryValueA call for a caller passing a key
 * handle, a value buffer, a size and, optionally, a subkey name. main runs the program in a
 * run-unit loop, and call binds the caller's arguments to the LK_ fields, then runs perform from
 * MAIN. MAIN first has CONTROLLA_AMBIENTE check the operating system and CHECK_NUMPARA check the
 * argument count. It then copies the arguments into working storage and sets the dll_convention
 * environment variable to 1 around the native call, restoring it afterwards. Results go back
 * through the LK_ fields, and STATUS_CODE is handed back through GobackException.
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
 * Each working-storage item is a field viewing its own byte array from Factory.getMem, and every
 * paragraph works on these shared fields rather than on parameters.
 */
public class REG_QUERY_VALUE implements VelteraClass, VelteraCall, IsInitial {
    /**
     * Command-line arguments kept by _setCommandLineArgs.
     */
    String[] gArgs;

    /**
     * Registers the program name with the GUI environment and builds RETURN_CODE as an 8-byte
     * binary item starting at ZERO; call returns it when no goback value is given.
     */
    public REG_QUERY_VALUE() {
        ScrFactory.getGUIEnviroment().setProgName("REG_QUERY_VALUE");
        RETURN_CODE_MEM = Factory.getMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEM = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }

    /**
     * Stores the arguments both here and on the shared Factory instance; the result is always
     * false.
     */
    public boolean _setCommandLineArgs(String gArgs[]) {
        Factory factory = Factory.get();
        this.gArgs = gArgs;
        factory.gArgs = gArgs;
        return false;
    }

    /**
     * Each pass pushes the current program onto the active-call stack and calls it. A
     * NewRunUnitException pops that entry and loops with the program and arguments it carries.
     * StopRunException ends with its own exit code, and any other exception shows an error box and
     * ends with 255. The finally block writes the exit log line on every pass, including passes
     * that loop.
     */
    public static void main(String args[]) {
        Object argv[] = args;
        Object callArgs[] = null;
        VelteraCall ip = null;
        int exitCode;
        ScreenUtility.setGuiFactory();
        ip = new REG_QUERY_VALUE();
        ((REG_QUERY_VALUE)ip)._setCommandLineArgs(args);
        Logger _logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        while(true)  {
            try {
                ip = Factory.activeCallsPush(ip, argv);
                if(_logger != null)
                    _logger.info("ENTER PROGRAM 'REG_QUERY_VALUE' {");
                // callArgs is null on the first pass, so call binds no linkage items; after a new
                // run unit it holds that unit's arguments.
                exitCode = ((CobolVar)ip.call(callArgs)).toint();
                break;
            }
            catch(NewRunUnitException exc) {
                Factory.activeCallsPop();
                ip = exc.call;
                callArgs = argv = exc.argv;
            }
            catch(StopRunException exc) {
                exitCode = exc.getExitCode();
                break;
            }
            catch(Exception exc) {
                ErrorBox.show(exc);
                exitCode = 255;
                break;
            }
            finally {
                if(_logger != null)
                    _logger.info("EXIT PROGRAM 'REG_QUERY_VALUE' }");
            }
        }
        // The runtime receives the exit code through Factory.stopRun before the JVM exits with the
        // same code.
        Factory.stopRun(exitCode);
        System.exit(exitCode);
    }

    /**
     * Reported to the runtime alongside velteraRequired; call begins with
     * Version.checkVersion(this).
     */
    public int velteraVersion() {
        return 950;
    }

    public int velteraRequired() {
        return 941;
    }

    public void finalize() {
    }

    /**
     * Calls getMemory on nine working-storage items; RETURN_CODE, TRANSACTION_STATUS and the
     * linkage items are not included.
     */
    public void syncMemory() {
        SYSTEM_INFORMATION.getMemory();
        NUM_PARA.getMemory();
        STATUS_CODE.getMemory();
        ORI_DLL_CONV.getMemory();
        UNSET_DLL_CONV.getMemory();
        OPEN_KEY_HANDLE.getMemory();
        RETURN_VALUE.getMemory();
        RETURN_SIZE.getMemory();
        SUBKEY_NAME.getMemory();
    }

    public Object call(Object argv[]) {
        Version.checkVersion(this);
        // Arguments are bound by count through fall-through. Four or more bind all four linkage
        // items and ignore any extra ones, three bind handle, value and size, and so on down. For
        // example, three arguments skip LK_SUBKEY_NAME, which keeps whatever it held before, or
        // null on a fresh instance.
        switch(argv != null ? argv.length : 0)  {
        case 0:
            break;

        default:
            LK_SUBKEY_NAME = (CobolVar)argv[3];
            // fall through

        case 3:
            LK_RETURN_SIZE = (CobolVar)argv[2];
            // fall through

        case 2:
            LK_RETURN_VALUE = (CobolVar)argv[1];
            // fall through

        case 1:
            LK_OPEN_KEY_HANDLE = (CobolVar)argv[0];
            break;
        }
        try {
            // Starts at MAIN, with paragraph 5 as the last one to run.
            perform(1, 5);
        }
        catch(GobackException e) {
            // MAIN ends by throwing GobackException carrying STATUS_CODE, which becomes the
            // result. Otherwise RETURN_CODE is returned, which the environment and argument checks
            // set to -1 before going back.
            if(e.getReturnValue() != null)
                return e.getReturnValue();
        }
        finally {
            finalize();
        }
        return RETURN_CODE;
    }

    /**
     * Runs paragraphs from _start through _exit by falling through the switch and returns right
     * after paragraph _exit. A GotoException restarts the loop at its parNum; for example, parNum
     * 3 resumes at CHECK_NUMPARA. An ExitSectionException ends the perform. A _start outside 1 to
     * 5 matches no case and runs nothing.
     */
    public void perform(int _start, int _exit) {
        int _reschk = 1;
        while(_reschk == 1)  {
            try {
                switch(_start)  {
                case 1:
                    _start = MAIN();
                    if(_exit == 1)
                        return;
                    // fall through

                case 2:
                    _start = CONTROLLA_AMBIENTE();
                    if(_exit == 2)
                        return;
                    // fall through

                case 3:
                    _start = CHECK_NUMPARA();
                    if(_exit == 3)
                        return;
                    // fall through

                case 4:
                    _start = SET_DLL_CONVENTION();
                    if(_exit == 4)
                        return;
                    // fall through

                case 5:
                    _start = BACKUP_DLL_CONVENTION();
                    if(_exit == 5)
                        return;
                    break;
                }
                _reschk = 0;
            }
            catch(GotoException gotoExc) {
                _start = gotoExc.parNum;
            }
            catch(ExitSectionException exitSectExc) {
                return;
            }
        }
    }

    /**
     * The order matters: both checks must pass before any argument is read, and the environment
     * variable is set before the native call and restored after it.
     */
    private final int MAIN()
        throws GotoException
    {
        CONTROLLA_AMBIENTE();
        // The handle is copied as a number into a 4-byte item so that it can be passed by value.
        OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
        // A subkey name is read only when exactly four arguments were passed; with three, null is
        // passed in its place below.
        if(NUM_PARA.tolong() == FOUR.theValue.lnUnscValue)  {
            SUBKEY_NAME.set(LK_SUBKEY_NAME);
            // Every trailing space becomes a zero byte, so the padding acts as the string
            // terminator for the native call. Spaces inside the name are kept.
            Factory.trailingSpacesToNul(SUBKEY_NAME);
        }
        // The size is capped at 1024, the length of RETURN_VALUE, so the native call is not told
        // the buffer is larger than it is. A caller size of 4096 becomes 1024, while 200 stays
        // 200.
        RETURN_SIZE.set(LK_RETURN_SIZE.tolong());
        if(RETURN_SIZE.tolong() > 1024L)
            RETURN_SIZE.set(1024L);
        SET_DLL_CONVENTION();
        // on call overflow the library is loaded explicitly and the call retried
        if(NUM_PARA.tolong() == THREE.theValue.lnUnscValue)
            try {
                ((CobolVar)Factory.call("RegQueryValueA", null, new Object[] {
                    OPEN_KEY_HANDLE.byVal(), null, RETURN_VALUE.byRef(), RETURN_SIZE.byRef()
                })).moveTo(STATUS_CODE);
            }
            catch(CallOverflowException exc) {
                // The exception is kept in EXCEPTION_OBJECT, ADVAPI32.DLL is called by name, and
                // the query is retried once; a second overflow is wrapped and thrown.
                EXCEPTION_OBJECT = exc;
                try {
                    RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
                }
                catch(CallOverflowException e1) {
                    throw new WrapperException(e1);
                }
                try {
                    ((CobolVar)Factory.call("RegQueryValueA", null, new Object[] {
                        OPEN_KEY_HANDLE.byVal(), null, RETURN_VALUE.byRef(), RETURN_SIZE.byRef()
                    })).moveTo(STATUS_CODE);
                }
                catch(CallOverflowException e) {
                    throw new WrapperException(e);
                }
            }
        else
            try {
                ((CobolVar)Factory.call("RegQueryValueA", null, new CobolVar[] {
                    OPEN_KEY_HANDLE.byVal(), SUBKEY_NAME.byRef(), RETURN_VALUE.byRef(), RETURN_SIZE.byRef()
                })).moveTo(STATUS_CODE);
            }
            catch(CallOverflowException exc) {
                // Same recovery as in the three-argument branch, with SUBKEY_NAME passed by
                // reference.
                EXCEPTION_OBJECT = exc;
                try {
                    RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
                }
                catch(CallOverflowException e1) {
                    throw new WrapperException(e1);
                }
                try {
                    ((CobolVar)Factory.call("RegQueryValueA", null, new CobolVar[] {
                        OPEN_KEY_HANDLE.byVal(), SUBKEY_NAME.byRef(), RETURN_VALUE.byRef(), RETURN_SIZE.byRef()
                    })).moveTo(STATUS_CODE);
                }
                catch(CallOverflowException e) {
                    throw new WrapperException(e);
                }
            }
        // Results go back only when the status is zero; otherwise the caller's buffer and size are
        // left untouched and only the status is returned.
        if(STATUS_CODE.tolong() == ZERO.theValue.lnUnscValue)  {
            // Factory.subMv uses the size the native call wrote back to move spaces into
            // RETURN_VALUE, and the result is then trimmed before it is copied to the caller.
            Factory.subMv(Factory.SPACE, RETURN_VALUE, RETURN_SIZE.num().intValue(), 0, true);
            LK_RETURN_VALUE.set(RETURN_VALUE.toString().trim());
            LK_RETURN_SIZE.setValue(RETURN_SIZE);
        }
        // Runs before the goback, so the environment variable is restored whether the status is
        // zero or not.
        BACKUP_DLL_CONVENTION();
        throw new GobackException(STATUS_CODE);
    }

    /**
     * Reads system information into the 68-byte SYSTEM_INFORMATION, whose first ten bytes are
     * OPERATING_SYSTEM, and compares them with each accepted name. The literals are ten-character
     * prefixes; for example, 'Windows 8.' matches 'Windows 8.1'.
     */
    private final int CONTROLLA_AMBIENTE()
        throws GotoException
    {
        Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
        if(OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_VI) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_SE) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0)  {
            // When no name matches, RETURN_CODE becomes -1 and the program goes back at once, so
            // CHECK_NUMPARA and the native call are skipped.
            RETURN_CODE.set(MINUS_ONE);
            throw GobackException.go;
        }
        // The argument check is chained here, so MAIN's single call to this paragraph runs both
        // checks.
        CHECK_NUMPARA();
        return 0;
    }

    /**
     * C$NARG writes the argument count into NUM_PARA. Fewer than three leaves no handle, buffer
     * and size to work with, so RETURN_CODE becomes -1 and the program goes back.
     */
    private final int CHECK_NUMPARA()
        throws GotoException
    {
        try {
            RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] {
                NUM_PARA.byRef()
            }));
        }
        catch(CallOverflowException e) {
            throw new WrapperException(e);
        }
        if(NUM_PARA.tolong() < THREE.theValue.lnUnscValue)  {
            RETURN_CODE.set(MINUS_ONE);
            throw GobackException.go;
        } else
            return 0;
    }

    /**
     * Saves the current dll_convention value in the one-digit ORI_DLL_CONV, then sets the variable
     * to 1 for the native call. If it can't be read, UNSET_DLL_CONV is set to 1 so that
     * BACKUP_DLL_CONVENTION removes the variable instead of restoring a value.
     */
    private final int SET_DLL_CONVENTION()
        throws GotoException
    {
        try {
            ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_KEY.toString(), true));
        }
        catch(AcceptException exc) {
            EXCEPTION_OBJECT = exc;
            UNSET_DLL_CONV.set(1L);
        }
        Factory.setEnv(DLL_CONVENTION_KEY.toString(), ONE_STRING.toString());
        return 0;
    }

    /**
     * Undoes SET_DLL_CONVENTION: C$UNSET removes the variable when it could not be read before;
     * otherwise the saved value is written back.
     */
    private final int BACKUP_DLL_CONVENTION()
        throws GotoException
    {
        if(UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue)
            try {
                RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {
                    DLL_CONVENTION_KEY.byVal()
                }));
            }
            catch(CallOverflowException e) {
                throw new WrapperException(e);
            }
        else
            Factory.setEnv(DLL_CONVENTION_KEY.toString(), ORI_DLL_CONV.toString());
        return 0;
    }

    private static byte $classUID$[] = {
        115, 114, 118, 113, 118, 113, 115, 117, 115, 120, 
        118, 114, 118, 113, 118, 118, 114, 124, 115, 121, 
        115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 
        115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 
        115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 
        115, 113
    };
    private byte RETURN_CODE_MEM[];
    private NumericVar RETURN_CODE;
    private byte TRANSACTION_STATUS_MEM[];
    private PicX TRANSACTION_STATUS;
    /**
     * Holds the last exception caught during a native call or an environment read.
     */
    private Throwable EXCEPTION_OBJECT;
    private byte SYSTEM_INFORMATION_MEM[] = Factory.getMem(68);
    private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
    /**
     * Overlays the first ten bytes of SYSTEM_INFORMATION.
     */
    private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
    private byte NUM_PARA_MEM[] = Factory.getMem(2);
    /**
     * Argument count from C$NARG; MAIN branches on the values 3 and 4.
     */
    private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
    private byte STATUS_CODE_MEM[] = Factory.getMem(4);
    /**
     * Status from RegQueryValueA: zero means success to MAIN, and the value is returned to the
     * caller.
     */
    private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM, 0, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
    private byte ORI_DLL_CONV_MEM[] = Factory.getMem(1);
    private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM, 0, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
    private byte UNSET_DLL_CONV_MEM[] = Factory.getMem(1);
    /**
     * Starts at ZERO and is set to 1 only when dll_convention could not be read.
     */
    private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM, 0, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
    private byte OPEN_KEY_HANDLE_MEM[] = Factory.getMem(4);
    private NumericVar OPEN_KEY_HANDLE = Factory.getVarCompN(OPEN_KEY_HANDLE_MEM, 0, 4, false, null, null, null, "OPEN-KEY-HANDLE", false, 9, 0, false, false, false);
    private byte RETURN_VALUE_MEM[] = Factory.getMem(1024);
    /**
     * 1024-byte buffer filled by the native call; RETURN_SIZE is capped to this length.
     */
    private PicX RETURN_VALUE = Factory.getVarAlphanum(RETURN_VALUE_MEM, 0, 1024, false, null, null, null, "RETURN-VALUE", false, false);
    private byte RETURN_SIZE_MEM[] = Factory.getMem(4);
    private NumericVar RETURN_SIZE = Factory.getVarCompN(RETURN_SIZE_MEM, 0, 4, false, null, null, null, "RETURN-SIZE", false, 9, 0, false, false, false);
    private byte SUBKEY_NAME_MEM[] = Factory.getMem(1024);
    /**
     * Receives the subkey name only when four arguments are passed.
     */
    private PicX SUBKEY_NAME = Factory.getVarAlphanum(SUBKEY_NAME_MEM, 0, 1024, false, null, null, null, "SUBKEY-NAME", false, false);
    /**
     * Linkage items bound by call from the caller's arguments, in the order handle, value, size,
     * subkey.
     */
    public CobolVar LK_OPEN_KEY_HANDLE;
    public CobolVar LK_RETURN_VALUE;
    public CobolVar LK_RETURN_SIZE;
    public CobolVar LK_SUBKEY_NAME;
    /**
     * Accepted operating-system names, compared with the ten-byte OPERATING_SYSTEM.
     */
    final static PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
    final static LiteralAll ALL_ZEROS = Factory.getAllLiteral(new byte[] {0});
    final static PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
    final static NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
    final static PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
    final static PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
    final static PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
    final static PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
    final static PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
    final static PicX SPACE_FIGURATIVE = Factory.getFigurativeSpace();
    final static PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
    final static PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
    final static PicX ONE_STRING = Factory.getStrLiteral("1");
    /**
     * Name of the environment variable set to ONE_STRING around the native call.
     */
    final static PicX DLL_CONVENTION_KEY = Factory.getStrLiteral("dll_convention");
    final static PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
    /**
     * FOUR and THREE are the argument counts compared with NUM_PARA.
     */
    final static NumericVar FOUR = Factory.getNumLiteral(4L, 1, 0, false);
    final static NumericVar THREE = Factory.getNumLiteral(3L, 1, 0, false);
    final static PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
    final static NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
    final static PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
    /**
     * ZERO is both RETURN_CODE's initial value and the success status compared with STATUS_CODE.
     */
    final static NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
    final static PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
    public static final String $comp_flags$[] = {
        "REG_QUERY_VALUE", "-sysc", "-jj", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"
    };

}
