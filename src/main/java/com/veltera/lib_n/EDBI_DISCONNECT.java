/*
 * Disconnects an embedded-SQL database connection and keeps a list of connection names in runtime
 * environment variables in step with it. `main` runs the program in a run-unit loop. `call` binds
 * up to two caller arguments and performs the paragraphs starting at `MAIN`. `MAIN` chooses the
 * disconnect by the argument count that `C$NARG` reports. After a successful disconnect it updates
 * the list by calling `SET_DISCONNECT_ALL` or `SET_DISCONNECT_NAME`. These share the environment
 * keys `EDBI.NUM.CONNECTION` (the count), `EDBI.CONN.nnn` (one name per slot) and
 * `EDBI.CONNECT.<name>` (a per-name entry that is set to a space on disconnect).
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;

public class EDBI_DISCONNECT
    implements com.veltera.rts.VelteraClass, com.veltera.rts.VelteraCall {
    /**
     * Command-line arguments, also copied into the runtime's factory data by
     * `_setCommandLineArgs`.
     */
    String[] gArgs;

    /**
     * Instance field initializers (`SQLCA`, `RC`, `NARG` and the others) run before this body; the
     * static literals are ready from class loading, so `ZERO_LITERAL` is usable here.
     */
    public EDBI_DISCONNECT() {
        RETURN_CODE_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(8);
        RETURN_CODE =
            com.veltera.rts_n.Factory.getVarBinary(
                RETURN_CODE_MEM, 0, 8, false, ZERO_LITERAL, null, null,
                "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEM =
                com.veltera.rts_n.Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS =
                com.veltera.rts_n.Factory.getVarAlphanumPrv(
                        TRANSACTION_STATUS_MEM, 0, 2, false, null, (int[])null,
                        (int[])null, "TRANSACTION-STATUS", false, false);
        // `LNK_NULL` has no backing memory; `call` links `DISCONNECT_TYPE` to it when the caller
        // passes no arguments.
        LNK_NULL_MEM = null;
        LNK_NULL =
                com.veltera.rts_n.Factory.getVarAlphanumPrv(
                        LNK_NULL_MEM, 0, 1, false, null, (int[])null,
                        (int[])null, "$lnkNull$", false, false);
        ESQL_CURS_HNDL_MEM =
                com.veltera.rts_n.Factory.getNotOptmzdMem(4);
        ESQL_CURS_HNDL =
                com.veltera.rts_n.Factory.getVarObject(
                        ESQL_CURS_HNDL_MEM, 0, 4, false, ZERO_LITERAL, (int[])null,
                        (int[])null, "ESQL-CURS-HNDL", false, 0, 0, false, false, false);
        ESQL_BIND_IND_MEM =
                com.veltera.rts_n.Factory.getNotOptmzdMem(8);
        ESQL_BIND_IND =
                com.veltera.rts_n.Factory.getVarBinary(
                        ESQL_BIND_IND_MEM, 0, 8, false, ZERO_LITERAL, (int[])null,
                        (int[])null, "ESQL-BIND-IND", false, 18, 0, true, false, false);
        ESQL_BIND_TYPE_MEM =
                com.veltera.rts_n.Factory.getNotOptmzdMem(8);
        ESQL_BIND_TYPE =
                com.veltera.rts_n.Factory.getVarBinary(
                        ESQL_BIND_TYPE_MEM, 0, 8, false, ZERO_LITERAL, (int[])null,
                        (int[])null, "ESQL-BIND-TYPE", false, 18, 0, true, false, false);
    }

    /**
     * Always returns false.
     */
    public boolean _setCommandLineArgs(String[] args) {
        com.veltera.rts.FactoryData factoryData = com.veltera.rts_n.Factory.get();
        gArgs = args;
        factoryData.gArgs = args;
        return false;
    }

    /**
     * Standalone entry point: runs this program and any program that replaces it through a new run
     * unit, then exits the JVM with the final return code.
     */
    public static void main(String[] args) {
        VelteraCall rt = null;
        Object[] argv = args;
        Object[] argvTmp = null;
        com.veltera.gui.ScreenUtility.setGuiFactory();

        rt = new com.veltera.lib_n.EDBI_DISCONNECT();
        ((EDBI_DISCONNECT)rt)._setCommandLineArgs(args);
        int returnCode = 0;
        com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
        do {
            try {
                // Registers the program on the runtime's active-call stack before each attempt;
                // the `NewRunUnitException` handler pops it again before switching programs.
                rt = com.veltera.rts_n.Factory.activeCallsPush(rt, argv);
                if (logger != null) {
                    logger.info("ENTER PROGRAM 'EDBI_DISCONNECT' {");
                }
                // On the first pass `argvTmp` is null, so `call` sees zero arguments and `MAIN`
                // takes the current-connection branch.
                returnCode = ((com.veltera.types_n.CobolVar)rt.call(argvTmp)).toint();
                break;
            } catch (com.veltera.rts_n.NewRunUnitException newRunUnitException) {
                // Replaces the running program and its arguments with those carried by the
                // exception, and loops again without breaking.
                com.veltera.rts_n.Factory.activeCallsPop();
                rt = newRunUnitException.call;
                argvTmp = argv = newRunUnitException.argv;
             } catch (com.veltera.rts.StopRunException stopRunException) {
                returnCode = stopRunException.getExitCode();
                break;
            } catch (Exception exception) {
                com.veltera.rts_n.ErrorBox.show(exception);
                // Any other exception is shown through `ErrorBox` and ends the run with code 255.
                returnCode = 255;
                break;
            } finally {
                if (logger != null) {
                    logger.info("EXIT PROGRAM 'EDBI_DISCONNECT' }");
                }
            }
        } while (true);
        // Lets the runtime finish the run unit before `System.exit` ends the process with the same
        // code.
        com.veltera.rts_n.Factory.stopRun(returnCode);
        System.exit(returnCode);}

    public int velteraVersion() {
        return 950;
    }

    public int velteraRequired() {
        return 941;
    }

    public static final String[] $comp_flags$ = {"EDBI_DISCONNECT","-xmsn","-sysc","-jj","-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};

    private static byte[] $classUID$ = {115,118,115,115,118,117,115,114,118,113,115,113,115,117,115,117,114,124,
                115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,
                114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};

    private com.veltera.rts.Memory RETURN_CODE_MEM;

    private com.veltera.types_n.NumericVar RETURN_CODE;

    private com.veltera.rts.Memory TRANSACTION_STATUS_MEM;

    private com.veltera.types_n.PicX TRANSACTION_STATUS;

    private Throwable EXCEPTION_OBJECT;

    private com.veltera.rts.Memory LNK_NULL_MEM;

    private com.veltera.types_n.PicX LNK_NULL;

    private com.veltera.rts.Memory ESQL_CURS_HNDL_MEM;

    private com.veltera.types_n.NumericVar ESQL_CURS_HNDL;

    private com.veltera.rts.Memory ESQL_BIND_IND_MEM;

    private com.veltera.types_n.NumericVar ESQL_BIND_IND;

    private com.veltera.rts.Memory ESQL_BIND_TYPE_MEM;

    private com.veltera.types_n.NumericVar ESQL_BIND_TYPE;

    /**
     * 320-byte SQL communication area that `Esql.DISCONNECT` receives; the fields below overlay it
     * by offset.
     */
    private com.veltera.rts.Memory SQLCA_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(320);

    private com.veltera.types_n.PicX SQLCA = com.veltera.rts_n.Factory.getVarAlphanum(
        SQLCA_MEM, 0, 320, false, null, (int[])null, (int[])null, "SQLCA", false, false);

    /**
     * 4-byte native binary at offset 12; zero means the last disconnect succeeded, and `MAIN` sets
     * it to 1 for an unsupported argument count.
     */
    private com.veltera.types_n.NumericVar SQLCODE = com.veltera.rts_n.Factory.getVarNativeBinary(
        SQLCA, 12, 4, false, null, (int[])null, (int[])null, "SQLCODE", false, 9, 0, true, false, false, false);

    private com.veltera.types_n.NumericVar SQLERRD = com.veltera.rts_n.Factory.getVarNativeBinary(
        SQLCA, 280, 4, false, null, new int[]{4}, new int[]{6}, "SQLERRD", false, 9, 0, true, false, false, false);

    /**
     * 3 packed bytes at offset 317, ending exactly at byte 320 of `SQLCA`.
     */
    private com.veltera.types_n.NumericVar SQLEXT = com.veltera.rts_n.Factory.getVarPackedAcu(
        SQLCA, 317, 3, false, ONE_LITERAL, (int[])null, (int[])null, "SQLEXT", false, 5, 0, true, false, false);

    private com.veltera.rts.Memory RC_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(1);

    /**
     * One-digit result handed back through `GobackException`: 0 on success, 1 otherwise.
     */
    private com.veltera.types_n.NumericVar RC = com.veltera.rts_n.Factory.getVarDisplayAcu(
        RC_MEM, 0, 1, false, null, (int[])null, (int[])null, "RC", false, 1, 0, true, false, false);

    private com.veltera.rts.Memory NARG_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(2);

    /**
     * Holds the argument count written by the `C$NARG` call in `MAIN`.
     */
    private com.veltera.types_n.NumericVar NARG = com.veltera.rts_n.Factory.getVarShortBinary(
        NARG_MEM, 0, 2, false, null, (int[])null, (int[])null, "NARG", false, 2, 0, true, false, false);

    private com.veltera.rts.Memory INT_CONAME_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(255);

    private com.veltera.types_n.PicX INT_CONAME = com.veltera.rts_n.Factory.getVarAlphanumPrv(
        INT_CONAME_MEM, 0, 255, false, null, (int[])null, (int[])null, "INT-CONAME", false, false);

    private com.veltera.rts.Memory MAX_CONAME_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(3);

    private com.veltera.types_n.NumericVar MAX_CONAME = com.veltera.rts_n.Factory.getVarDisplayAcu(
        MAX_CONAME_MEM, 0, 3, false, null, (int[])null, (int[])null, "MAX-CONAME", false, 3, 0, false, false, false);

    private com.veltera.rts.Memory NUM_FOUND_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(3);

    private com.veltera.types_n.NumericVar NUM_FOUND = com.veltera.rts_n.Factory.getVarDisplayAcu(
        NUM_FOUND_MEM, 0, 3, false, ZERO_LITERAL, (int[])null, (int[])null, "NUM-FOUND", false, 3, 0, false, false, false);

    private com.veltera.rts.Memory I_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(3);

    private com.veltera.types_n.NumericVar I = com.veltera.rts_n.Factory.getVarDisplayAcu(
        I_MEM, 0, 3, false, ZERO_LITERAL, (int[])null, (int[])null, "I", false, 3, 0, false, false, false);

    private com.veltera.rts.Memory STRING_CONUM_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(13);

    /**
     * 13-byte key made of "EDBI.CONN." (10 bytes) and the 3-digit `NUM_CONAME`; for slot 7 it
     * reads "EDBI.CONN.007".
     */
    private com.veltera.types_n.PicX STRING_CONUM = com.veltera.rts_n.Factory.getVarAlphanum(
        STRING_CONUM_MEM, 0, 13, false, null, (int[])null, (int[])null, "STRING-CONUM", false, false);

    private com.veltera.types_n.PicX FILLER_A = com.veltera.rts_n.Factory.getVarAlphanum(
        STRING_CONUM, 0, 10, false, CONN_PREFIX_LITERAL, (int[])null, (int[])null, null, false, false);

    private com.veltera.types_n.NumericVar NUM_CONAME = com.veltera.rts_n.Factory.getVarDisplayAcu(
        STRING_CONUM, 10, 3, false, ZERO_LITERAL, (int[])null, (int[])null, "NUM-CONAME", false, 3, 0, false, false, false);

    private com.veltera.rts.Memory STRING_CONAME_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(268);

    /**
     * 268-byte key made of "EDBI.CONNECT." (13 bytes) followed by the 255-byte `ACT_CONAME`, the
     * connection name read from a slot.
     */
    private com.veltera.types_n.PicX STRING_CONAME = com.veltera.rts_n.Factory.getVarAlphanum(
        STRING_CONAME_MEM, 0, 268, false, null, (int[])null, (int[])null, "STRING-CONAME", false, false);

    private com.veltera.types_n.PicX FILLER_B = com.veltera.rts_n.Factory.getVarAlphanum(
        STRING_CONAME, 0, 13, false, CONNECT_PREFIX_LITERAL, (int[])null, (int[])null, null, false, false);

    private com.veltera.types_n.PicX ACT_CONAME = com.veltera.rts_n.Factory.getVarAlphanum(
        STRING_CONAME, 13, 255, false, null, (int[])null, (int[])null, "ACT-CONAME", false, false);

    private com.veltera.rts.Memory DB_NAME_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(0);

    /**
     * Starts with zero length; `MAIN` fills it from `LK_DB_NAME` only when more than one argument
     * was passed.
     */
    private com.veltera.types_n.PicX DB_NAME = com.veltera.rts_n.Factory.getVarXAnyLength(
        DB_NAME_MEM, 0, 0, false, null, (int[])null, (int[])null, "DB-NAME", false, false);

    /**
     * No memory of its own; `call` links `DISCONNECT_TYPE` to the caller's first argument or to
     * `LNK_NULL`.
     */
    public com.veltera.rts.Memory DISCONNECT_TYPE$0 = null;

    public com.veltera.types_n.NumericVar DISCONNECT_TYPE = com.veltera.rts_n.Factory.getVarDisplayAcu(
        DISCONNECT_TYPE$0, 0, 1, false, null, (int[])null, (int[])null, "DISCONNECT-TYPE", false, 1, 0, false, false, false);

    /**
     * Second caller argument, the connection name; set to null when fewer than two arguments
     * arrive.
     */
    public com.veltera.types_n.CobolVar LK_DB_NAME;

    public void finalize() {}

    /**
     * Calls `getMemory` on each top-level storage item built by field initializers; overlaid
     * fields share their parent's memory and are not listed.
     */
    public void syncMemory() {
        SQLCA.getMemory();
        RC.getMemory();
        NARG.getMemory();
        INT_CONAME.getMemory();
        MAX_CONAME.getMemory();
        NUM_FOUND.getMemory();
        I.getMemory();
        STRING_CONUM.getMemory();
        STRING_CONAME.getMemory();
        DB_NAME.getMemory();
        DISCONNECT_TYPE.getMemory();
    }

    /**
     * Checks versions, binds arguments, then runs `MAIN`, which always leaves by
     * `GobackException`, so the normal result is `RC` rather than `RETURN_CODE`.
     */
    public Object call(Object[] argv) {
        com.veltera.rts.Version.checkVersion(this);
        int argc = argv == null ? 0 : argv.length;
        // `default` sits before `case 1` so that two or more arguments bind `LK_DB_NAME` and then
        // fall through to bind `DISCONNECT_TYPE` too.
        switch (argc) {
        case 0: {
            break;
        }
        default: {
            LK_DB_NAME = (com.veltera.types_n.CobolVar)argv[1];
        } 
        case 1: {
            DISCONNECT_TYPE.link((com.veltera.types_n.CobolVar)argv[0]);
        }
        }
        // Parameters not passed by the caller are bound to placeholders
        switch (argc) {
        // Falls through into `case 1`, so zero arguments also clear `LK_DB_NAME`; two or more
        // arguments match neither case here.
        case 0: {
            DISCONNECT_TYPE.link(LNK_NULL);
        }
        case 1: {
            LK_DB_NAME = null;
            break;
        }
        }
        try {
            try {
                // `GobackException` is not caught by `perform`, so it arrives here from `MAIN`.
                perform(1, 3);
            } catch (com.veltera.rts_n.GobackException gobackException) {
                if (gobackException.getReturnValue() != null) {
                    return gobackException.getReturnValue();
                }
            }
        } catch (Throwable cobolException) {
            throw (cobolException);
        }
        // Reached only if the goback carried no value.
        return RETURN_CODE;
    }

    // Runs the paragraphs from startPar through stopPar, following GO TO jumps
    public void perform(int startPar, int stopPar) {
        boolean doIt = true;
        do {
            try {
                // Cases fall through in paragraph order until the paragraph numbered `stopPar` has
                // run; each paragraph's return value becomes the next `startPar`.
                switch (startPar) { case 1: startPar = MAIN(); if (stopPar == 1) { doIt = false; break; }
                case 2: startPar = SET_DISCONNECT_ALL(); if (stopPar == 2) { doIt = false; break; }
                case 3: startPar = SET_DISCONNECT_NAME(); if (stopPar == 3) { doIt = false; break; }
                    doIt = false; break;
                default: doIt = false; break; }
            } catch (com.veltera.rts.GotoException gotoException) {
                // A GO TO restarts the loop at the target paragraph.
                startPar = gotoException.parNum;
            } catch (com.veltera.rts_n.ExitSectionException exitSectionException) {
                // Leaving the section ends the whole perform.
                doIt = false;
            }
        } while (doIt);
    }

    /**
     * Picks the disconnect by argument count, updates the environment list only when `SQLCODE` is
     * zero, then always throws `GobackException` carrying `RC`.
     */
    private final int MAIN() 
        throws com.veltera.rts.GotoException {
        try {
            // `C$NARG` writes the caller's argument count into `NARG` by reference; an overflow
            // from the call is rethrown wrapped.
            RETURN_CODE.set(com.veltera.rts_n.Factory.call("C$NARG", null, new com.veltera.types_n.CobolVar[]{NARG.byRef()}));
        } catch (com.veltera.rts.CallOverflowException callOverflowException ) {
            throw new com.veltera.rts_n.WrapperException(callOverflowException);
        }

        // `LK_DB_NAME` is null with fewer than two arguments, so it is read only when the count
        // exceeds one.
        if (NARG.tolong() > ONE_LITERAL.theValue.lnUnscValue) {
            DB_NAME.set(LK_DB_NAME);
        }
            // Argument count selects: current connection, all connections, or a named one
            switch (NARG.toint()) {
            // With no arguments: disconnects the current connection, then removes the name stored
            // in `EDBI.ACTUAL.CONNECTION` from the list.
            case 0: 
                RETURN_CODE.set(com.veltera.rts_n.Esql.DISCONNECT(new com.veltera.types_n.CobolVar[]{SQLCA, ZERO_LITERAL}));
                if (SQLCODE.tolong() == ZERO_LITERAL.theValue.lnUnscValue) {
                    INT_CONAME.set(com.veltera.rts_n.Factory.acceptFromEnv(ACTUAL_CONNECTION_LITERAL.toString(),false));
                    SET_DISCONNECT_NAME();
                }
                break;
            case 1: 
                // With one argument: passes 1 to disconnect all connections and then clears every
                // name. The value of `DISCONNECT_TYPE` is not consulted; the count alone decides.
                RETURN_CODE.set(com.veltera.rts_n.Esql.DISCONNECT(new com.veltera.types_n.CobolVar[]{SQLCA, ONE_LITERAL}));
                if (SQLCODE.tolong() == ZERO_LITERAL.theValue.lnUnscValue) {
                    SET_DISCONNECT_ALL();
                }
                break;
            case 2: 
                // With two arguments: disconnects the connection named in `DB_NAME`, then copies
                // that name into `INT_CONAME` for the list update.
                RETURN_CODE.set(com.veltera.rts_n.Esql.DISCONNECT(new com.veltera.types_n.CobolVar[]{SQLCA, ZERO_LITERAL, DB_NAME.byVal(), ZERO_LITERAL.byVal()}));
                if (SQLCODE.tolong() == ZERO_LITERAL.theValue.lnUnscValue) {
                    DB_NAME.moveTo(INT_CONAME);
                    SET_DISCONNECT_NAME();
                }
                break;
            default: 
                // Three or more arguments skip the disconnect and force `RC` to 1 below.
                SQLCODE.set(1L);
                break;
            }
        if (SQLCODE.tolong() == ZERO_LITERAL.theValue.lnUnscValue) { RC.setZero(); } else { RC.set((long)1); }
        // Ends the program; `call` returns this exception's value.
        throw new com.veltera.rts_n.GobackException(RC);
    } 

    /**
     * Reads the count from `EDBI.NUM.CONNECTION` and walks slots from that number down to 1. For a
     * count of 2 it reads `EDBI.CONN.002` and then `EDBI.CONN.001`, sets `EDBI.CONNECT.<each
     * name>` to a space, and writes the count back as "000". The slot entries themselves are left
     * as they are.
     */
    private final int SET_DISCONNECT_ALL() 
        throws com.veltera.rts.GotoException {
        NUM_CONAME.set(com.veltera.rts_n.Factory.acceptFromEnv(NUM_CONNECTION_LITERAL.toString(),false));

        while (NUM_CONAME.tolong() != ZERO_LITERAL.theValue.lnUnscValue) {
            ACT_CONAME.set(com.veltera.rts_n.Factory.acceptFromEnv(STRING_CONUM.toString(),false));

            // `STRING_CONAME` already contains the name just read into `ACT_CONAME`, giving that
            // name's `EDBI.CONNECT.` key.
            com.veltera.rts_n.Factory.setEnv(STRING_CONAME.toString(),SPACE_LITERAL.toString());
            NUM_CONAME.subFromMe(1L);
        } 

        // `NUM_CONAME` is zero once the loop ends, so the stored count becomes zero.
        com.veltera.rts_n.Factory.setEnv(NUM_CONNECTION_LITERAL.toString(),NUM_CONAME.toString());
        return 0;
    } 

    // Clears the named connection and shifts the following entries down one slot
    private final int SET_DISCONNECT_NAME() 
        throws com.veltera.rts.GotoException {
        MAX_CONAME.set(com.veltera.rts_n.Factory.acceptFromEnv(NUM_CONNECTION_LITERAL.toString(),false));

        NUM_FOUND.setZero();
        // Copies 255 bytes between `INT_CONAME` and offset 13 of `ACT_CONAME`'s memory, where
        // `ACT_CONAME` sits inside `STRING_CONAME`, so the next `setEnv` targets
        // `EDBI.CONNECT.<target name>`.
        INT_CONAME.getMemory().copy(0, ACT_CONAME.getMemory(), 13, 255);

        com.veltera.rts_n.Factory.setEnv(STRING_CONAME.toString(),SPACE_LITERAL.toString());
        ONE_LITERAL.moveTo(I);

        while (I.theValue.lnUnscValue <= MAX_CONAME.theValue.lnUnscValue) {
            I.moveTo(NUM_CONAME);
            ACT_CONAME.set(com.veltera.rts_n.Factory.acceptFromEnv(STRING_CONUM.toString(),false));
                if (com.veltera.rts_n.Factory.cmp(ACT_CONAME.getMemory(), 13, INT_CONAME.getMemory(), 0, 255) == 0)  {
                    I.moveTo(NUM_FOUND);
                    com.veltera.rts_n.Factory.setEnv(STRING_CONAME.toString(),SPACE_LITERAL.toString());
                } 
            if (NUM_FOUND.theValue.lnUnscValue > ZERO_LITERAL.theValue.lnUnscValue && I.theValue.lnUnscValue < MAX_CONAME.theValue.lnUnscValue) {
                NUM_CONAME.addToMe(1L);

                ACT_CONAME.set(com.veltera.rts_n.Factory.acceptFromEnv(STRING_CONUM.toString(),false));
                I.moveTo(NUM_CONAME);

                com.veltera.rts_n.Factory.setEnv(STRING_CONUM.toString(),ACT_CONAME.toString()); 
            } else if (NUM_FOUND.theValue.lnUnscValue > ZERO_LITERAL.theValue.lnUnscValue && I.theValue.lnUnscValue == MAX_CONAME.theValue.lnUnscValue) {
                // After a match, the last slot is blanked because its name has moved down one
                // place.
                com.veltera.rts_n.Factory.setEnv(STRING_CONUM.toString(),SPACE_LITERAL.toString());
            } 
        I.addToMe(1L);

        } 

        // Writes the count back one lower; `MAX_CONAME` is a 3-digit display field.
        MAX_CONAME.subFromMe(1L);
        com.veltera.rts_n.Factory.setEnv(NUM_CONNECTION_LITERAL.toString(),MAX_CONAME.toString());
        return 0;
    } 

    /**
     * Prefix of `STRING_CONAME`, forming the per-name key `EDBI.CONNECT.<name>`.
     */
    static final com.veltera.types_n.PicX CONNECT_PREFIX_LITERAL = com.veltera.rts_n.Factory.getStrLiteral("EDBI.CONNECT.");

    static final com.veltera.types_n.PicX SPACE_LITERAL = com.veltera.rts_n.Factory.getStrLiteral(" ");

    /**
     * Environment key holding the name of the current connection, read by the zero-argument branch
     * of `MAIN`.
     */
    static final com.veltera.types_n.PicX ACTUAL_CONNECTION_LITERAL = com.veltera.rts_n.Factory.getStrLiteral("EDBI.ACTUAL.CONNECTION");

    /**
     * Environment key holding how many `EDBI.CONN.nnn` slots are in use.
     */
    static final com.veltera.types_n.PicX NUM_CONNECTION_LITERAL = com.veltera.rts_n.Factory.getStrLiteral("EDBI.NUM.CONNECTION");

    /**
     * Prefix of `STRING_CONUM`, forming the slot keys `EDBI.CONN.001`, `EDBI.CONN.002` and so on.
     */
    static final com.veltera.types_n.PicX CONN_PREFIX_LITERAL = com.veltera.rts_n.Factory.getStrLiteral("EDBI.CONN.");

    static final com.veltera.types_n.NumericVar ONE_LITERAL = com.veltera.rts_n.Factory.getNumLiteral(1L, 1, 0, false);

    static final com.veltera.types_n.NumericVar ZERO_LITERAL = com.veltera.rts_n.Factory.getNumLiteral(0L, 1, 0, false);

}
