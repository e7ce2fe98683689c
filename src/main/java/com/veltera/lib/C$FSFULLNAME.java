/*
 * Resolves a file name to the full name under which it can be opened, and returns that name
 * together with a return code. The caller passes a name and a receiving field. `main` can also run
 * the class as a standalone program. `call` binds the two parameters and runs `MAIN`. `MAIN` reads
 * the case, suffix, separator and prefix settings from the environment and configuration into
 * instance fields. It then has `TENTATIVI` split the prefix list and has `VERIFICA` try to open
 * each prefix, separator and name combination through `I$IO`. The first open that succeeds writes
 * `LK_FULLNAME` and ends the run with `GobackException` and code 0. If every attempt fails, the
 * code is 1.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Config;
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
 * 	C$FSFULLNAME - Accetta come parametro il nome di un file e 
 * restituisce nel parametro di uscita il FULLNAME, come definito dalle 
 * variabili di configurazione "veltera.file.prefix" e  
 * "veltera.file.prefix_separator".
 */
public class C$FSFULLNAME implements VelteraClass, VelteraCall, IsInitial {
    /**
     * Sets the GUI program name and allocates the return-code and transaction-status storage.
     * Field initializers run before this body, so every other working variable already exists
     * here.
     */
    public C$FSFULLNAME() {
        ScrFactory.getGUIEnviroment().setProgName(
                "C$FSFULLNAME");
        RETURN_CODE_MEM = Factory.getMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0,
                8, false, ZERO, null,
                null, "RETURN-CODE", false, 18, 0, true,
                false, false);
        TRANSACTION_STATUS_MEM = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
                TRANSACTION_STATUS_MEM, 0, 2, false,
                null, null, null,
                "TRANSACTION-STATUS", false, false);
    }

    /**
     * Stores the command-line words both on this instance and on the shared `Factory`. It always
     * returns false.
     */
    public boolean _setCommandLineArgs(String[] args) {
        Factory factory = Factory.get();
        gArgs = args;
        factory.gArgs = args;
        return false;
    }

    /**
     * Runs the program once as a run unit and exits the JVM with its code. A `NewRunUnitException`
     * replaces the running program and its arguments and restarts the loop. `StopRunException`
     * supplies the exit code. Any other exception is shown in an `ErrorBox` and gives 255.
     */
    public static void main(String[] args) {
        Object[] argv = args;
        Object[] callArgs = null;
        int exitCode;
        VelteraCall call = null;
        ScreenUtility.setGuiFactory();
        ((C$FSFULLNAME) (call = new C$FSFULLNAME()))._setCommandLineArgs(args);
        Logger runLogger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        while (true) {
            try {
                // Registers the current program and its arguments as the active call before
                // running it. `callArgs` stays null on the first pass, so `call` binds no
                // parameters then.
                call = Factory.activeCallsPush(call, argv);
                if (runLogger != null)
                    runLogger.info("ENTER PROGRAM 'C$FSFULLNAME' {");
                exitCode = ((CobolVar) call.call(callArgs)).toint();
            } catch (NewRunUnitException e) {
                // Drops the program being replaced from the active-call stack before the new one
                // is pushed on the next pass.
                Factory.activeCallsPop();
                call = e.call;
                callArgs = argv = e.argv;
                continue;
            } catch (StopRunException e) {
                exitCode = e.getExitCode();
            } catch (Exception e) {
                ErrorBox.show(e);
                exitCode = 255;
            } finally {
                if (runLogger != null)
                    runLogger.info("EXIT PROGRAM 'C$FSFULLNAME' }");
            }
            // Reached after any outcome other than a new run unit, so the loop runs again only
            // through the `continue` above.
            break;
        }
        // Finishes the runtime before the JVM exits with the same code.
        Factory.stopRun(exitCode);
        System.exit(exitCode);
    }

    /**
     * Reports the runtime version number through `VelteraClass`. `velteraRequired` reports the
     * minimum needed.
     */
    public int velteraVersion() {
        return 950;
    }

    public int velteraRequired() {
        return 941;
    }

    public static final String[] $comp_flags$ = { 
        "C$FSFULLNAME", "-sysc", "-jj",
        "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:"
                + "\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
    private static byte[] $classUID$ = { 115, 116, 118, 118, 118, 118,
            115, 116, 115, 112, 115, 116, 115, 118, 115, 120, 114, 124,
            115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114,
            115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121,
            115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };
    /**
     * Eight-byte binary holding up to 18 digits. It carries the result of every subprogram call
     * and the final 0 or 1 status.
     */
    private byte[] RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    /**
     * One-byte function code passed to `I$IO`. It is set to 1 for the open attempt and to 2 for
     * the follow-up call made with the returned handle.
     */
    private byte[] IO_FUNCTION_MEM = Factory.getMem(1);
    private NumericVar IO_FUNCTION = Factory.getVarCompX(
            IO_FUNCTION_MEM, 0, 1, false, null,
            null, null, "IO-FUNCTION", false, 2, 0, false,
            false, false);
    private byte[] OPEN_MODE_MEM = Factory.getMem(2);
    private NumericVar OPEN_MODE = Factory.getVarCompN(
            OPEN_MODE_MEM, 0, 2, false, null, null,
            null, "OPEN-MODE", false, 0, 0, true, false,
            false);
    /**
     * 26-byte area passed to the `I$IO` open call. The fields below overlay it.
     */
    private byte[] LOGICAL_INFO_MEM = Factory.getMem(26);
    private PicX LOGICAL_INFO = Factory.getVarAlphanum(
            LOGICAL_INFO_MEM, 0, 26, false, null, null,
            null, "LOGICAL-INFO", false, false);
    /**
     * Overlays `LOGICAL_INFO` at offset 10 with a comma value. `L_COMMA_2` sits at offset 21 and
     * `L_END` puts a zero byte at offset 25. These initializers need `LOGICAL_INFO` to be declared
     * first, because Java runs field initializers in textual order.
     */
    private PicX L_COMMA_1 = Factory.getVarAlphanum(
            LOGICAL_INFO, 10, 1, false, COMMA, null,
            null, "L-COMMA-1", false, false);
    private PicX L_COMMA_2 = Factory.getVarAlphanum(
            LOGICAL_INFO, 21, 1, false, COMMA, null,
            null, "L-COMMA-2", false, false);
    private PicX L_END = Factory.getVarAlphanum(LOGICAL_INFO,
            25, 1, false, NULL_FILL, null, null, "L-END",
            false, false);
    /**
     * Receives from `C$NARG` the number of parameters the caller passed. `MAIN` needs at least 2.
     */
    private byte[] NUM_PARA_MEM = Factory.getMem(3);
    private NumericVar NUM_PARA = Factory.getVarDisplayAcu(
            NUM_PARA_MEM, 0, 3, false, null, null,
            null, "NUM-PARA", false, 3, 0, false, false,
            false);
    /**
     * `PREFIX_SIZE` holds the length of the prefix list. `LAST_PREFIX_POS` holds the 1-based start
     * of the entry currently being cut out in `TENTATIVI`.
     */
    private byte[] PREFIX_SIZE_MEM = Factory.getMem(5);
    private NumericVar PREFIX_SIZE = Factory.getVarDisplayAcu(
            PREFIX_SIZE_MEM, 0, 5, false, null, null,
            null, "PREFIX-SIZE", false, 5, 0, false, false,
            false);
    private byte[] LAST_PREFIX_POS_MEM = Factory.getMem(5);
    private NumericVar LAST_PREFIX_POS = Factory.getVarDisplayAcu(
            LAST_PREFIX_POS_MEM, 0, 5, false, null, null,
            null, "LAST-PREFIX-POS", false, 5, 0, false,
            false, false);
    /**
     * Single case flag read from the configuration. L or l lowercases the name, U or u uppercases
     * it, and anything else leaves it unchanged.
     */
    private byte[] W_FILE_CASE_MEM = Factory.getMem(1);
    private PicX W_FILE_CASE = Factory.getVarAlphanumPrv(
            W_FILE_CASE_MEM, 0, 1, false, null, null,
            null, "W-FILE-CASE", false, false);
    /**
     * Variable-length text, created empty and resized by each `set`. The same pattern is used for
     * the prefix list, the current prefix, the candidate full name and the working file names.
     */
    private byte[] W_FILE_SUFFIX_MEM;
    private PicX W_FILE_SUFFIX = Factory.getVarXAnyLength(
            W_FILE_SUFFIX_MEM = Factory.getMem(0), 0, 0,
            false, null, null, null, "W-FILE-SUFFIX",
            false, false);
    private byte[] W_FILE_PREFIX_MEM;
    private PicX W_FILE_PREFIX = Factory.getVarXAnyLength(
            W_FILE_PREFIX_MEM = Factory.getMem(0), 0, 0,
            false, null, null, null, "W-FILE-PREFIX",
            false, false);
    /**
     * Holds the nonzero value returned by a successful `I$IO` open, so it can be passed to the
     * function-2 call.
     */
    private byte[] FILE_POINTER_MEM = Factory.getMem(4);
    private NumericVar FILE_POINTER = Factory.getVarObject(
            FILE_POINTER_MEM, 0, 4, false, null, null,
            null, "FILE-POINTER", false, 0, 0, false,
            false, false);
    private byte[] CURR_PREFIX_MEM;
    private PicX CURR_PREFIX = Factory.getVarXAnyLength(
            CURR_PREFIX_MEM = Factory.getMem(0), 0, 0,
            false, null, null, null, "CURR-PREFIX",
            false, false);
    /**
     * Serves first as the tally of separators in the prefix list and then as the 1-based scan
     * position.
     */
    private byte[] PREFIX_POS_MEM = Factory.getMem(5);
    private NumericVar PREFIX_POS = Factory.getVarDisplayAcu(
            PREFIX_POS_MEM, 0, 5, false, ONE, null,
            null, "PREFIX-POS", false, 5, 0, false, false,
            false);
    private byte[] W_FULLNAME_MEM;
    private PicX W_FULLNAME = Factory.getVarXAnyLength(
            W_FULLNAME_MEM = Factory.getMem(0), 0, 0,
            false, null, null, null, "W-FULLNAME", false,
            false);
    private byte[] W_FILENAME_MEM;
    private PicX W_FILENAME = Factory.getVarXAnyLength(
            W_FILENAME_MEM = Factory.getMem(0), 0, 0,
            false, null, null, null, "W-FILENAME", false,
            false);
    private byte[] WK_FILENAME_MEM;
    private PicX WK_FILENAME = Factory.getVarXAnyLength(
            WK_FILENAME_MEM = Factory.getMem(0), 0, 0,
            false, null, null, null, "WK-FILENAME", false,
            false);
    private byte[] ENV_NAME_MEM;
    private PicX ENV_NAME = Factory.getVarXAnyLength(
            ENV_NAME_MEM = Factory.getMem(0), 0, 0,
            false, null, null, null, "ENV-NAME", false,
            false);
    /**
     * `W_SEPARATOR` is placed between a prefix and the file name. `P_SEPARATOR` separates entries
     * in the prefix list.
     */
    private byte[] W_SEPARATOR_MEM = Factory.getMem(1);
    private PicX W_SEPARATOR = Factory.getVarAlphanumPrv(
            W_SEPARATOR_MEM, 0, 1, false, null, null,
            null, "W-SEPARATOR", false, false);
    private byte[] P_SEPARATOR_MEM = Factory.getMem(1);
    private PicX P_SEPARATOR = Factory.getVarAlphanumPrv(
            P_SEPARATOR_MEM, 0, 1, false, null, null,
            null, "P-SEPARATOR", false, false);
    /**
     * Keeps the last `AcceptException` raised by a failed lookup. Lookups then fall through to the
     * next name or to a default.
     */
    private Throwable EXCEPTION_OBJECT;
    String[] gArgs;
    /**
     * Linkage parameters bound by `call`: the name to resolve and the field that receives the
     * resolved name.
     */
    public PicX LK_FILENAME;
    public PicX LK_FULLNAME;

    public void finalize() {}

    /**
     * Calls `getMemory` on each working-storage variable. It skips the return code, the
     * transaction status and the two linkage parameters.
     */
    public void syncMemory() {
        IO_FUNCTION.getMemory();
        OPEN_MODE.getMemory();
        LOGICAL_INFO.getMemory();
        NUM_PARA.getMemory();
        PREFIX_SIZE.getMemory();
        LAST_PREFIX_POS.getMemory();
        W_FILE_CASE.getMemory();
        W_FILE_SUFFIX.getMemory();
        W_FILE_PREFIX.getMemory();
        FILE_POINTER.getMemory();
        CURR_PREFIX.getMemory();
        PREFIX_POS.getMemory();
        W_FULLNAME.getMemory();
        W_FILENAME.getMemory();
        WK_FILENAME.getMemory();
        ENV_NAME.getMemory();
        W_SEPARATOR.getMemory();
        P_SEPARATOR.getMemory();
    }

    /**
     * Binds the parameters and runs paragraphs 1 to 3. A `GobackException` carrying a value
     * returns that value; otherwise it returns `RETURN_CODE`. With one argument only `LK_FILENAME`
     * is bound. With none, neither is bound and the previous bindings stay.
     */
    public Object call(Object[] argv) {
        Version.checkVersion(this);
        switch (argv == null ? 0 : argv.length) {
        case 0:
            break;
        // Two or more arguments bind `LK_FULLNAME` from the second one and then fall into case 1
        // to bind the first one as well.
        default:
            LK_FULLNAME = (PicX) argv[1];
        case 1:
            LK_FILENAME = (PicX) argv[0];
            break;
        }
        try {
            perform(1, 3);
        } catch (GobackException g) {
            if (g.getReturnValue() != null)
                return g.getReturnValue();
        } finally {
            finalize();
        }
        return RETURN_CODE;
    }

    /**
     * Runs paragraphs by number. A `GotoException` restarts the chain at the target paragraph, and
     * an `ExitSectionException` leaves it. `MAIN` never returns normally, since every path ends by
     * throwing, so paragraphs 2 and 3 run only as direct calls from `MAIN`.
     */
    public void perform(int begin, int end) {
        do {
            try {
                // Paragraph numbers are 1 MAIN, 2 TENTATIVI, 3 VERIFICA. The cases fall through,
                // so the run starts at begin and stops after paragraph end.
                switch (begin) {
                case 1:
                    begin = MAIN();
                    if (end == 1)
                        return;
                case 2:
                    begin = TENTATIVI();
                    if (end == 2)
                        return;
                case 3:
                    begin = VERIFICA();
                    if (end == 3)
                        return;
                }
                return;
            } catch (GotoException g) {
                begin = g.parNum;
                continue;
            } catch (ExitSectionException e) {
                return;
            }
        } while (true);
    }

    /**
     * Main logic, in this order: check the argument count; map the name through the environment;
     * try absolute names directly; read the separator, case and suffix settings; then try each
     * configured prefix. A success inside `VERIFICA` ends the run with code 0. Reaching the end
     * means no candidate opened.
     */
    private int MAIN() throws GotoException {
        try {
            // `C$NARG` stores the caller's argument count in `NUM_PARA`.
            RETURN_CODE
                    .set(Factory.call(
                            "C$NARG",
                            null,
                            new CobolVar[] { NUM_PARA
                                    .byRef() }));
        } catch (CallOverflowException _e) {
            throw new WrapperException(_e);
        }
        // With fewer than two parameters there is nowhere to return the result, so the run ends
        // with code 1.
        if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue) {
            RETURN_CODE.set(ONE);
            throw GobackException.go;
        }
        // Works on a copy, so later case changes and substitutions never touch the caller's
        // `LK_FILENAME`.
        WK_FILENAME.set(LK_FILENAME);
        // With veltera.file.env_naming on, the name is first looked up as a variable name. A
        // defined value replaces it and an undefined one leaves it as is. This runs before the
        // absolute-path check, so the replacement may itself be absolute.
        if (Config.getProperty("veltera.file.env_naming",
                false))
            try {
                ENV_NAME.set(Factory.acceptFromEnv(WK_FILENAME
                        .toString(), true));
                ENV_NAME.moveTo(WK_FILENAME);
            } catch (AcceptException _e) {}
        // An absolute name starts with / or \, or has a colon as its second character, as in
        // "C:\data". Such a name is opened as given, with no case change, suffix or prefix.
        if (WK_FILENAME.sub(1, 1).compareTo(SLASH) == 0
                || WK_FILENAME.sub(1, 1).compareTo(BACKSLASH) == 0
                || WK_FILENAME.sub(2, 1).compareTo(COLON) == 0) {
            // Function 1 with open mode zero is an open attempt. A nonzero result counts as
            // success and is kept as a handle.
            IO_FUNCTION.set(1L);
            OPEN_MODE.setZero();
            try {
                RETURN_CODE
                        .set(Factory.call(
                                "I$IO",
                                null,
                                new CobolVar[] {
                                        IO_FUNCTION
                                                .byRef(),
                                        WK_FILENAME
                                                .byRef(),
                                        OPEN_MODE
                                                .byRef(),
                                        LOGICAL_INFO
                                                .byRef() }));
            } catch (CallOverflowException _e) {
                throw new WrapperException(_e);
            }
            // On success the handle is passed back to `I$IO` with function 2. `LK_FULLNAME`
            // receives the unchanged absolute name before that call.
            if (RETURN_CODE.tolong() != ZERO.theValue.lnUnscValue) {
                RETURN_CODE.moveTo(FILE_POINTER);
                IO_FUNCTION.set(2L);
                try {
                    RETURN_CODE
                            .set(Factory
                                    .call(
                                            "I$IO",
                                            null,
                                            new CobolVar[] {
                                                    IO_FUNCTION
                                                            .byRef(),
                                                    FILE_POINTER
                                                            .byRef(),
                                                    LK_FULLNAME
                                                            .set(
                                                                    WK_FILENAME)
                                                            .byRef() }));
                } catch (CallOverflowException _e) {
                    throw new WrapperException(_e);
                }
                // Code 0 is returned whatever the function-2 call returned.
                RETURN_CODE.set(ZERO);
                throw GobackException.go;
            }
            // An absolute name that does not open is not retried with prefixes, so the result is
            // 1.
            RETURN_CODE.set(ONE);
            throw GobackException.go;
        }
        // Each setting is looked up first under its dotted name and then under its underscore
        // name, and the first one defined wins. For the separator, a JVM `file.separator` default
        // applies when neither is defined.
        try {
            W_SEPARATOR.set(Factory.acceptFromEnv(
                    ENV_PREFIX_SEPARATOR.toString(), true));
        } catch (AcceptException _e) {
            EXCEPTION_OBJECT = _e;
            try {
                W_SEPARATOR
                        .set(Factory
                                .acceptFromEnv(
                                        ENV_PREFIX_SEPARATOR_FALLBACK
                                                .toString(),
                                        true));
            } catch (AcceptException _e1) {
                EXCEPTION_OBJECT = _e1;
                W_SEPARATOR.set(System
                        .getProperty("file.separator"));
            }
        }
        // Entries in the prefix list are split on the JVM path separator (";" on Windows and ":"
        // elsewhere) as well as on newline.
        P_SEPARATOR
                .set(System.getProperty("path.separator"));
        try {
            W_FILE_CASE.set(Factory.acceptFromEnv(ENV_FILE_CASE
                    .toString(), true));
        } catch (AcceptException _e) {
            EXCEPTION_OBJECT = _e;
            try {
                W_FILE_CASE
                        .set(Factory
                                .acceptFromEnv(
                                        ENV_FILE_CASE_FALLBACK
                                                .toString(),
                                        true));
            } catch (AcceptException _e1) {
                EXCEPTION_OBJECT = _e1;
                W_FILE_CASE.setSpace();
            }
        }
        // The case change uses the subprograms `C$TOLOWER` and `C$TOUPPER`, which rewrite
        // `WK_FILENAME` in place. `RETURN_CODE` is overwritten here and set again later.
        if (W_FILE_CASE.compareTo(UPPER_L) == 0
                || W_FILE_CASE.compareTo(LOWER_L) == 0)
            try {
                RETURN_CODE
                        .set(Factory
                                .call(
                                        "C$TOLOWER",
                                        null,
                                        new CobolVar[] { WK_FILENAME
                                                .byRef() }));
            } catch (CallOverflowException _e) {
                throw new WrapperException(_e);
            }
        else if (W_FILE_CASE.compareTo(CASE_U) == 0
                || W_FILE_CASE.compareTo(LOWER_U) == 0)
            try {
                RETURN_CODE
                        .set(Factory
                                .call(
                                        "C$TOUPPER",
                                        null,
                                        new CobolVar[] { WK_FILENAME
                                                .byRef() }));
            } catch (CallOverflowException _e) {
                throw new WrapperException(_e);
            }
        try {
            W_FILE_SUFFIX.set(Factory.acceptFromEnv(
                    ENV_FILE_SUFFIX.toString(), true));
            // Builds name, dot and suffix. The name is cut at its first space and the suffix is
            // taken whole. Example: "cust" with suffix "dat" gives "cust.dat".
            W_FILENAME
                    .string(
                            new CobolVar[] {
                                    WK_FILENAME, DOT,
                                    W_FILE_SUFFIX },
                            new CobolVar[] { SPACE,
                                    null, null },
                            new boolean[] { true,
                                    false, false }, null,
                            false);
        } catch (AcceptException _e) {
            EXCEPTION_OBJECT = _e;
            try {
                W_FILE_SUFFIX
                        .set(Factory
                                .acceptFromEnv(
                                        ENV_FILE_SUFFIX_FALLBACK
                                                .toString(),
                                        true));
                W_FILENAME
                        .string(
                                new CobolVar[] {
                                        WK_FILENAME, DOT,
                                        W_FILE_SUFFIX },
                                new CobolVar[] { SPACE,
                                        null, null },
                                new boolean[] { true,
                                        false, false }, null,
                                false);
            } catch (AcceptException _e1) {
                EXCEPTION_OBJECT = _e1;
                // With no suffix setting, the case-adjusted name is used without a dot.
                WK_FILENAME.moveTo(W_FILENAME);
            }
        }
        // Four prefix-list names are tried in order, and `TENTATIVI` runs on the first one
        // defined. If it returns without a hit, control goes on to code 1. It does not go on to
        // the next name.
        try {
            W_FILE_PREFIX.set(Factory.acceptFromEnv(
                    ENV_INDEXED_FILE_PREFIX.toString(), true));
            TENTATIVI();
        } catch (AcceptException _e) {
            EXCEPTION_OBJECT = _e;
            try {
                W_FILE_PREFIX
                        .set(Factory
                                .acceptFromEnv(
                                        ENV_INDEXED_FILE_PREFIX_FALLBACK
                                                .toString(),
                                        true));
                TENTATIVI();
            } catch (AcceptException _e1) {
                EXCEPTION_OBJECT = _e1;
                try {
                    W_FILE_PREFIX
                            .set(Factory
                                    .acceptFromEnv(
                                            ENV_FILE_PREFIX_SECOND
                                                    .toString(),
                                            true));
                    TENTATIVI();
                } catch (AcceptException _e2) {
                    EXCEPTION_OBJECT = _e2;
                    try {
                        W_FILE_PREFIX
                                .set(Factory
                                        .acceptFromEnv(
                                                ENV_FILE_PREFIX_THIRD
                                                        .toString(),
                                                true));
                        TENTATIVI();
                    } catch (AcceptException _e3) {
                        EXCEPTION_OBJECT = _e3;
                        // With no prefix setting at all, the current directory "." is the only
                        // prefix. Example: "." plus "/" plus "cust.dat" gives "./cust.dat".
                        DOT.moveTo(CURR_PREFIX);
                        VERIFICA();
                    }
                }
            }
        }
        // Reached only when no candidate opened.
        RETURN_CODE.set(ONE);
        throw GobackException.go;
    }

    /**
     * Tries each entry of the prefix list, separated by newline or
     * the path separator.
     */
    private int TENTATIVI() throws GotoException {
        // Clears the tally before the two counts below add to it.
        PREFIX_POS.defaultInitialize();
        LAST_PREFIX_POS.set(1L);
        // Counts the newlines and then the path separators into `PREFIX_POS`. Zero means the list
        // holds a single prefix.
        W_FILE_PREFIX.inspect(
                new NumericVar[] { PREFIX_POS },
                new int[] { 1 },
                new CobolVar[] { NEWLINE },
                new CobolVar[] { null },
                new CobolVar[] { null },
                new boolean[] { false });
        W_FILE_PREFIX.inspect(
                new NumericVar[] { PREFIX_POS },
                new int[] { 1 },
                new CobolVar[] { P_SEPARATOR },
                new CobolVar[] { null },
                new CobolVar[] { null },
                new boolean[] { false });
        // Scans positions 1 to the list length. Each separator ends an entry, and reaching the
        // last position ends the final entry. Example with ":" as separator and list "a:bb":
        // position 2 yields "a" and sets the start to 3, then position 4 yields "bb", with length
        // 4-3+1=2.
        if (PREFIX_POS.theValue.lnUnscValue > ZERO.theValue.lnUnscValue) {
            PREFIX_SIZE.set(W_FILE_PREFIX.length());
            ONE.moveTo(PREFIX_POS);
            while (PREFIX_POS.theValue.lnUnscValue <= PREFIX_SIZE.theValue.lnUnscValue) {
                if (PREFIX_POS.theValue.lnUnscValue == PREFIX_SIZE.theValue.lnUnscValue) {
                    // Takes the last entry, which runs up to and including the final position.
                    W_FILE_PREFIX
                            .sub(LAST_PREFIX_POS.theValue.intValue(),
                                    PREFIX_POS.theValue
                                            .subtract(
                                                    LAST_PREFIX_POS.theValue)
                                            .add(ONE.theValue).intValue())
                            .moveTo(CURR_PREFIX);
                    VERIFICA();
                }
                // At a separator, takes the entry from `LAST_PREFIX_POS` up to the separator,
                // excluding it, and moves the start just past the separator.
                if (W_FILE_PREFIX
                        .sub(PREFIX_POS.theValue.intValue(), 1)
                        .compareTo(NEWLINE) == 0
                        || W_FILE_PREFIX
                                .sub(
                                        PREFIX_POS.theValue
                                                .intValue(), 1)
                                .compareTo(P_SEPARATOR) == 0) {
                    W_FILE_PREFIX
                            .sub(LAST_PREFIX_POS.theValue.intValue(),
                                    PREFIX_POS.theValue
                                            .subtract(
                                                    LAST_PREFIX_POS.theValue)
                                            .intValue()).moveTo(CURR_PREFIX);
                    LAST_PREFIX_POS.set(PREFIX_POS.num()
                            .add(ONE.num()), false, false);
                    VERIFICA();
                }
                PREFIX_POS.addToMe(1L);
            }
        } else {
            // A list with no separators is tried as one prefix.
            W_FILE_PREFIX.moveTo(CURR_PREFIX);
            VERIFICA();
        }
        return 0;
    }

    private int VERIFICA() throws GotoException {
        // Clears the previous candidate, so a shorter result leaves no trailing text from a longer
        // one.
        W_FULLNAME.defaultInitialize();
        // Joins prefix, separator and file name, each taken whole. Example: "data", "/" and
        // "cust.dat" give "data/cust.dat".
        W_FULLNAME
                .string(
                        new CobolVar[] { CURR_PREFIX,
                                W_SEPARATOR, W_FILENAME },
                        new CobolVar[] { null, null, null },
                        new boolean[] { false, false, false },
                        null, false);
        IO_FUNCTION.set(1L);
        OPEN_MODE.setZero();
        try {
            RETURN_CODE
                    .set(Factory.call(
                            "I$IO",
                            null,
                            new CobolVar[] {
                                    IO_FUNCTION.byRef(),
                                    W_FULLNAME.byRef(),
                                    OPEN_MODE.byRef(),
                                    LOGICAL_INFO.byRef() }));
        } catch (CallOverflowException _e) {
            throw new WrapperException(_e);
        }
        // Same success test as for absolute names. The successful candidate is copied into
        // `LK_FULLNAME` as part of building the function-2 call.
        if (RETURN_CODE.tolong() != ZERO.theValue.lnUnscValue) {
            RETURN_CODE.moveTo(FILE_POINTER);
            IO_FUNCTION.set(2L);
            try {
                RETURN_CODE
                        .set(Factory
                                .call(
                                        "I$IO",
                                        null,
                                        new CobolVar[] {
                                                IO_FUNCTION
                                                        .byRef(),
                                                FILE_POINTER
                                                        .byRef(),
                                                LK_FULLNAME
                                                        .set(W_FULLNAME)
                                                        .byRef() }));
            } catch (CallOverflowException _e) {
                throw new WrapperException(_e);
            }
            // Ends the whole run with code 0, so `TENTATIVI` tries no further prefixes.
            RETURN_CODE.set(ZERO);
            throw GobackException.go;
        } else
            return 0;
    }

    static final PicX CASE_U = Factory.getStrLiteral("U");

    /**
     * Names of the environment or configuration settings looked up by `MAIN`. The constants that
     * follow hold the fallback and alternate names and the single characters compared against the
     * name and the case flag.
     */
    static final PicX ENV_PREFIX_SEPARATOR_FALLBACK = Factory
            .getStrLiteral("file_prefix.separator");

    static final PicX COMMA = Factory.getStrLiteral(",");

    static final PicX SLASH = Factory.getStrLiteral("/");

    /**
     * Fill made of the zero byte, used as the initial value of `L_END`.
     */
    static final LiteralAll NULL_FILL = Factory
            .getAllLiteral(new byte[] { 0 });

    static final PicX ENV_FILE_CASE_FALLBACK = Factory
            .getStrLiteral("file_case");

    static final PicX ENV_FILE_SUFFIX = Factory
            .getStrLiteral("file.suffix");

    static final PicX BACKSLASH = Factory.getStrLiteral("\\");

    static final PicX ENV_FILE_PREFIX_THIRD = Factory
            .getStrLiteral("file_prefix");

    /**
     * A single line-feed byte (10), one of the two prefix-list separators.
     */
    static final PicX NEWLINE = Factory.getStrLiteral(
            new byte[] { 10 });

    static final PicX ENV_FILE_PREFIX_SECOND = Factory
            .getStrLiteral("file.prefix");

    static final PicX ENV_PREFIX_SEPARATOR = Factory
            .getStrLiteral("file.prefix_separator");

    static final PicX ENV_FILE_CASE = Factory.getStrLiteral(
            "file.case");

    /**
     * Figurative space, used as the delimiter that cuts the file name before the suffix is
     * appended.
     */
    static final PicX SPACE = Factory
            .getFigurativeSpace();

    static final PicX ENV_INDEXED_FILE_PREFIX = Factory
            .getStrLiteral("file.indexed_file_prefix");

    static final PicX DOT = Factory.getStrLiteral(".");

    static final PicX ENV_INDEXED_FILE_PREFIX_FALLBACK = Factory
            .getStrLiteral("indexed_file_prefix");

    static final PicX ENV_FILE_SUFFIX_FALLBACK = Factory
            .getStrLiteral("file_suffix");

    static final PicX COLON = Factory.getStrLiteral(":");

    static final PicX LOWER_L = Factory.getStrLiteral("l");

    static final PicX LOWER_U = Factory.getStrLiteral("u");

    /**
     * Numeric literals used for the argument-count check and for the 0 and 1 return codes. Static
     * initialization finishes before any instance exists, so the instance initializers can use
     * them.
     */
    static final NumericVar TWO = Factory.getNumLiteral(
                    2L, 1, 0, false);

    static final NumericVar ONE = Factory.getNumLiteral(
                    1L, 1, 0, false);

    static final PicX UPPER_L = Factory.getStrLiteral("L");

    static final NumericVar ZERO = Factory.getNumLiteral(
                    0L, 1, 0, false);

}
