package com.veltera.lib;
import com.veltera.gui.server.ScrFactory;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Monitor;
import com.veltera.rts.StopRunException;
import com.veltera.rts.ThreadException;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class ISMIGRATECMD implements VelteraClass, VelteraCall, IsInitial {

    private NumericVar RETURN_CODE;
    /*
     Log output
     */
    private PicX LOG_REC;
    /*
     For input files
     */
    private PicX INPUT_FILE_INDEX;
    /*
     For output files
     */
    private PicX OUTPUT_FILE_INDEX;
    private PicX EXTENSION;
    private PicX LOGGING;
    // detailed error dump settings
    private PicX DUMP_FILENAME;
    private PicX DUMP_DIR;
    private NumericVar FLG_DUMP_OPEN;
    private PicX FILENAME;
    private PicX INPUT_FULLNAME;
    private PicX OUTPUT_FULLNAME;
    private PicX DUMP_STATUS;
    private NumericVar ESITO;
    private PicX ORI_FILENAME;
    private PicX STRIP_EXT;
    private PicX CHECK_RECORDS;
    private PicX SKIP_DIRS;
    private PicX NO_ECHOES;
    private NumericVar CONT;
    private NumericVar READ_COUNT;
    private NumericVar WRITE_COUNT;
    private NumericVar SKIP_COUNT;
    private NumericVar CHECK_COUNT;
    private NumericVar MIGR_OK;
    private NumericVar MIGR_FAIL;
    private PicX OP_ON_OUTPUT;
    private PicX IN_FILE_INDEX_BK;
    private PicX OUT_FILE_INDEX_BK;
    private PicX FILE_INDEX_IN;
    private PicX IN_FILE_CFGNAME;
    private PicX FILE_INDEX_OUT;
    private PicX OUT_FILE_CFGNAME;
    private NumericVar I;
    private NumericVar STOP_THREAD;
    private NumericVar T1;
    public NumericVar LK_GRID;
    public NumericVar LK_LINE;
    public PicX ERR_1;
    public PicX ERR_2;
    public NumericVar LK_READ_COUNT;
    public NumericVar LK_WRITE_COUNT;
    public NumericVar LK_SKIP_COUNT;
    public NumericVar LK_CHECK_COUNT;
    public PicX LK_ERR_1;
    public PicX LK_ERR_2;
    CobolFile file$DUMP_FILE;
    static final PicX $137$ = Factory.getStrLiteral(" ");
    static final PicX $236$ = Factory.getStrLiteral(" written, ");
    static final PicX $230$ = Factory.getStrLiteral("]");
    static final PicX $231$ = Factory.getStrLiteral("(i) migration OK");
    static final PicX $162$ = Factory.getStrLiteral("\\");
    static final PicX $227$ = Factory.getStrLiteral("Output filename= ");
    static final PicX $225$ = Factory.getStrLiteral("New file name for I$IO: ");
    static final PicX $237$ = Factory.getStrLiteral(" skipped, ");
    static final PicX $228$ = Factory.getStrLiteral("(i) Migrating ");
    static final PicX $235$ = Factory.getStrLiteral(" read, ");
    static final PicX $233$ = Factory.getStrLiteral("(i) some records skipped");
    static final PicX $152$ = Factory.getFigurativeSpace();
    static final PicX $226$ = Factory.getStrLiteral("File name unchanged ");
    static final PicX $238$ = Factory.getStrLiteral(" verified");
    static final PicX $224$ = Factory.getStrLiteral("Extension to remove: ");
    static final PicX $158$ = Factory.getStrLiteral("2");
    static final PicX $144$ = Factory.getStrLiteral("W");
    static final PicX $229$ = Factory.getStrLiteral(" [");
    static final PicX $232$ = Factory.getStrLiteral("(i) different records detected");
    static final PicX $150$ = Factory.getStrLiteral("1");
    static final PicX $145$ = Factory.getStrLiteral("V");
    static final PicX $234$ = Factory.getStrLiteral("(i) ");
    static final PicX $149$ = Factory.getStrLiteral("0");
    static final PicX $163$ = Factory.getStrLiteral("/");
    static final PicX $239$ = Factory.getStrLiteral(".dmp");
    static final NumericVar $14$ = Factory.getNumLiteral(4L, 1, 0, false);
    static final PicX $223$ = Factory.getStrLiteral("File to migrate: ");
    static final NumericVar $13$ = Factory.getNumLiteral(3L, 1, 0, false);
    static final NumericVar $12$ = Factory.getNumLiteral(2L, 1, 0, false);
    static final NumericVar $11$ = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar $1$ = Factory.getNumLiteral(0L, 1, 0, false);
    static final PicX $161$ = Factory.getStrLiteral(".");

    /**
     * Migrates one file, then optionally verifies it, and reports the per-file counters to the LK_
     * fields. The per-file counters reset at each call, while MIGR_OK and MIGR_FAIL keep adding up
     * across calls.
     */
    private final int MIGRAZIONE_2() throws GotoException {
        READ_COUNT.setZero();
        WRITE_COUNT.setZero();
        SKIP_COUNT.setZero();
        CHECK_COUNT.setZero();
// Write migration start message.
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC_EMPTY_ROW();
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{$223$, INPUT_FULLNAME}, new CobolVar[]{null, $152$}, new boolean[]{false, true}, null, false);
            WRITE_LOG_REC();
        }
        FILENAME.moveTo(ORI_FILENAME);
        if (EXTENSION.compareTo($152$) != 0) {
// Extension removal requested
            if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
                LOG_REC.defaultInitialize();
                LOG_REC.string(new CobolVar[]{$224$, EXTENSION}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
                WRITE_LOG_REC();
            }
            Functions.length(INPUT_FULLNAME).moveTo(CONT);
            while (CONT.theValue.lnUnscValue != $1$.theValue.lnUnscValue) {
                if (INPUT_FULLNAME.sub(CONT.theValue.intValue(), 1).compareTo($161$) == 0) {
                    break;
                }
                CONT.addToMe(- 1L);
            }
            // The scan starts at the field's full length, trailing spaces included, and stops at
            // the last dot or at 0. Only a dot past position 0 whose following text equals
            // EXTENSION counts, and then everything from the dot to the end is blanked. For
            // example, "cust.dat" with EXTENSION "dat" becomes "cust". INPUT_FULLNAME is changed
            // in place, so every later step sees the shortened name.
            if (CONT.theValue.lnUnscValue > $1$.theValue.lnUnscValue && INPUT_FULLNAME.sub(CONT.theValue.add($11$.theValue).intValue()).compareTo(EXTENSION) == 0) {
                Factory.subMv(Factory.SPACE, INPUT_FULLNAME, CONT.theValue.intValue(), 0, true);
                if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
                    LOG_REC.defaultInitialize();
                    LOG_REC.string(new CobolVar[]{$225$, INPUT_FULLNAME}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
                    WRITE_LOG_REC();
                }
            } else {
                if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
                    LOG_REC.defaultInitialize();
                    LOG_REC.string(new CobolVar[]{$226$}, new CobolVar[]{null}, new boolean[]{false}, null, false);
                    WRITE_LOG_REC();
                }
            }
        }
        // Unless SKIP_DIRS is "1", the output name loses the same extension. This runs before the
        // STRIP_EXT step, so both together remove two suffixes: "a.b.dat" with EXTENSION "dat"
        // becomes "a.b", then "a".
        if (Factory.cmp(SKIP_DIRS.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) != 0) {
            Functions.length(OUTPUT_FULLNAME).moveTo(CONT);
            while (CONT.theValue.lnUnscValue != $1$.theValue.lnUnscValue) {
                if (OUTPUT_FULLNAME.sub(CONT.theValue.intValue(), 1).compareTo($161$) == 0) {
                    break;
                }
                CONT.addToMe(- 1L);
            }
            if (CONT.theValue.lnUnscValue > $1$.theValue.lnUnscValue) {
                if (OUTPUT_FULLNAME.sub(CONT.theValue.add($11$.theValue).intValue()).compareTo(EXTENSION) == 0) {
                    Factory.subMv(Factory.SPACE, OUTPUT_FULLNAME, CONT.theValue.intValue(), 0, true);
                }
            }
        }
        // STRIP_EXT "1" removes the last suffix whatever it is. A name with no dot is left as is.
        if (Factory.cmp(STRIP_EXT.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0) {
// remove the final point and what follows it
            Functions.length(OUTPUT_FULLNAME).moveTo(CONT);
            while (CONT.theValue.lnUnscValue != $1$.theValue.lnUnscValue) {
                if (OUTPUT_FULLNAME.sub(CONT.theValue.intValue(), 1).compareTo($161$) == 0) {
                    break;
                }
                CONT.addToMe(- 1L);
            }
            if (CONT.theValue.lnUnscValue > $1$.theValue.lnUnscValue) {
                Factory.subMv(Factory.SPACE, OUTPUT_FULLNAME, CONT.theValue.intValue(), 0, true);
            }
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{$227$, OUTPUT_FULLNAME}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
            WRITE_LOG_REC();
        }
// Output name calculated, output name and input name are ready.
        if (Factory.cmp(SKIP_DIRS.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0) {
            if (Factory.cmp(NO_ECHOES.getMemory(), 0, 1, $149$.getMemory(), 0, $149$.length()) == 0) {
                Factory.displayUponSysOut(null, 0, true, false, "" + $228$ + INPUT_FULLNAME);
            }
        } else {
            if (Factory.cmp(NO_ECHOES.getMemory(), 0, 1, $149$.getMemory(), 0, $149$.length()) == 0) {
                Factory.displayUponSysOut(null, 0, true, false, "" + $228$ + ORI_FILENAME + $229$ + FILENAME + $230$);
            }
        }
        ESITO.set(1L);
/*
     Input operations
     */
        SET_INPUT_FILE_INDEX();
        // SET_ and RESTORE_ bracket the open, so the index environment variable holds
        // INPUT_FILE_INDEX only during OPEN_INPUT_FILE. It is restored even when the open fails.
        // ESITO was set to 1 above, and each later step runs only while it stays 1.
        OPEN_INPUT_FILE();
        RESTORE_INPUT_FILE_INDEX();
        if (ESITO.theValue.lnUnscValue == $11$.theValue.lnUnscValue) {
            GET_FILE_INFO();
            if (ESITO.theValue.lnUnscValue == $11$.theValue.lnUnscValue) {
/*
     Out file operations
     */
                SET_OUTPUT_FILE_INDEX();
                CREATE_OUTPUT_FILE();
                RESTORE_OUTPUT_FILE_INDEX();
                if (ESITO.theValue.lnUnscValue == $11$.theValue.lnUnscValue) {
                    if (LK_GRID.tolong() > $1$.theValue.lnUnscValue) {
// update grid from thread
                        STOP_THREAD.setZero();
                        // The call context is captured here, on the calling thread, when the
                        // monitor is built. launch() runs on thread T1 and pushes that same
                        // context, so UPDATE_REC_COUNT runs inside this call. A STOP RUN in the
                        // thread ends it quietly; any other error is shown in a box.
                        Monitor monitor = new Monitor(T1, Factory.getCurrentMonitor()) {
                            final Object outerCall = Factory.peekCall(1);
                            final Object[] callArgs = Factory.peekCallParams();

                            @Override
                            public void launch() {
                                try {
                                    Factory.activeCallsPush(outerCall, callArgs);
                                    ISMIGRATECMD.this.UPDATE_REC_COUNT();
                                    Factory.activeCallsPop();
                                } catch (StopRunException e) {
                                } catch (Throwable e) {
                                    ErrorBox.show(e);
                                }
                            }
                        };
                        monitor.start();
                    }
                    // In the write pass the output is created and OP_ON_OUTPUT is "W". The verify
                    // pass below opens the existing output instead and uses "V".
                    Factory.cp($144$.getMemory(), OP_ON_OUTPUT.getMemory(), 0);
                    MAIN_CYCLE();
                    if (LK_GRID.tolong() > $1$.theValue.lnUnscValue) {
// stop thread
                        STOP_THREAD.set(1L);
                        try {
                            Factory.waitEnd(T1, false, null, null, null, null);
                        } catch (ThreadException e) {
                        }
                    }
                    CLOSE_OUTPUT_FILE();
                }
            }
            CLOSE_INPUT_FILE();
        }
        // The verify pass is not gated on ESITO here; the ESITO check after OPEN_INPUT_FILE
        // decides whether it goes on. The counters are not reset between the two passes.
        if (Factory.cmp(CHECK_RECORDS.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0) {
/*
     Input operations
     */
            SET_INPUT_FILE_INDEX();
            OPEN_INPUT_FILE();
            RESTORE_INPUT_FILE_INDEX();
            if (ESITO.theValue.lnUnscValue == $11$.theValue.lnUnscValue) {
/*
     Out file operations
     */
                SET_OUTPUT_FILE_INDEX();
                OPEN_OUTPUT_FILE();
                RESTORE_OUTPUT_FILE_INDEX();
                if (ESITO.theValue.lnUnscValue == $11$.theValue.lnUnscValue) {
                    if (LK_GRID.tolong() > $1$.theValue.lnUnscValue) {
// update grid from thread
                        STOP_THREAD.setZero();
                        Monitor monitor = new Monitor(T1, Factory.getCurrentMonitor()) {
                            final Object outerCall = Factory.peekCall(1);
                            final Object[] callArgs = Factory.peekCallParams();

                            @Override
                            public void launch() {
                                try {
                                    Factory.activeCallsPush(outerCall, callArgs);
                                    ISMIGRATECMD.this.UPDATE_CHECK_COUNT();
                                    Factory.activeCallsPop();
                                } catch (StopRunException e) {
                                } catch (Throwable e) {
                                    ErrorBox.show(e);
                                }
                            }
                        };
                        monitor.start();
                    }
                    Factory.cp($145$.getMemory(), OP_ON_OUTPUT.getMemory(), 0);
                    MAIN_CYCLE();
                    if (LK_GRID.tolong() > $1$.theValue.lnUnscValue) {
// stop thread
                        STOP_THREAD.set(1L);
                        try {
                            Factory.waitEnd(T1, false, null, null, null, null);
                        } catch (ThreadException e) {
                        }
                    }
                    CLOSE_OUTPUT_FILE();
                }
            }
            CLOSE_INPUT_FILE();
        }
        // The dump file is closed only if FLG_DUMP_OPEN is 1. On a close error the status is still
        // stored, and the error is rethrown unless the runtime allows I/O errors. The flag is then
        // cleared.
        if (FLG_DUMP_OPEN.theValue.lnUnscValue == $11$.theValue.lnUnscValue) {
            try {
                file$DUMP_FILE.close();
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
            } catch (CobolIOException e) {
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
                if (!CobolIOException.isErrorsOk(true)) {
                    throw new CobolIOException(e);
                }
            }
            FLG_DUMP_OPEN.setZero();
        }
// trailer message
        if (ESITO.theValue.lnUnscValue == $11$.theValue.lnUnscValue) {
            if (SKIP_COUNT.theValue.lnUnscValue == $1$.theValue.lnUnscValue) {
                if (Factory.cmp(CHECK_RECORDS.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0) {
                    if (CHECK_COUNT.theValue.lnUnscValue == READ_COUNT.theValue.lnUnscValue) {
                        MIGR_OK.addToMe(1L);
                        if (Factory.cmp(NO_ECHOES.getMemory(), 0, 1, $149$.getMemory(), 0, $149$.length()) == 0) {
                            Factory.displayUponSysOut(null, 0, true, false, "" + $231$);
                        }
                    } else {
// verified records differ from the records read
                        MIGR_FAIL.addToMe(1L);
                        if (Factory.cmp(NO_ECHOES.getMemory(), 0, 1, $149$.getMemory(), 0, $149$.length()) == 0) {
                            Factory.displayUponSysOut(null, 0, true, false, "" + $232$);
                        }
                    }
                } else {
                    if (Factory.cmp(NO_ECHOES.getMemory(), 0, 1, $149$.getMemory(), 0, $149$.length()) == 0) {
                        Factory.displayUponSysOut(null, 0, true, false, "" + $231$);
                    }
                }
            } else {
// some records were skipped
                MIGR_FAIL.addToMe(1L);
                if (Factory.cmp(NO_ECHOES.getMemory(), 0, 1, $149$.getMemory(), 0, $149$.length()) == 0) {
                    Factory.displayUponSysOut(null, 0, true, false, "" + $233$);
                }
            }
        } else {
            MIGR_FAIL.addToMe(1L);
        }
        if (Factory.cmp(NO_ECHOES.getMemory(), 0, 1, $149$.getMemory(), 0, $149$.length()) == 0) {
            Factory.displayUponSysOut(null, 0, true, false, "" + $234$ + READ_COUNT + $235$ + WRITE_COUNT + $236$ + SKIP_COUNT + $237$ + CHECK_COUNT + $238$);
            Factory.displayUponSysOut(null, 0, true, false, "" + $137$);
        }
        if (Factory.cmp(SKIP_DIRS.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0) {
// end trace
            TRACE_STOP();
        }
        if (LK_GRID.tolong() > $1$.theValue.lnUnscValue) {
// put current migration counters into the grid
            ScrFactory.getGUIEnviroment().modifyControl(LK_GRID).modifyProp("Y", LK_LINE).modifyProp("X", $12$).modifyProp("CELL-DATA", READ_COUNT).endModify();
            ScrFactory.getGUIEnviroment().modifyControl(LK_GRID).modifyProp("Y", LK_LINE).modifyProp("X", $13$).modifyProp("CELL-DATA", WRITE_COUNT).endModify();
            ScrFactory.getGUIEnviroment().modifyControl(LK_GRID).modifyProp("Y", LK_LINE).modifyProp("X", $14$).modifyProp("CELL-DATA", SKIP_COUNT).endModify();
        }
        LK_READ_COUNT.defaultInitialize();
        LK_WRITE_COUNT.defaultInitialize();
        LK_SKIP_COUNT.defaultInitialize();
        LK_CHECK_COUNT.defaultInitialize();
        LK_ERR_1.defaultInitialize();
        LK_ERR_2.defaultInitialize();
        READ_COUNT.moveTo(LK_READ_COUNT);
        WRITE_COUNT.moveTo(LK_WRITE_COUNT);
        SKIP_COUNT.moveTo(LK_SKIP_COUNT);
        CHECK_COUNT.moveTo(LK_CHECK_COUNT);
        // This is a raw byte copy of a fixed 128 bytes (256 on the next line). If either field
        // changes size, these counts must change with it.
        System.arraycopy(ERR_1.getMemory(), ERR_1.getOffset(), LK_ERR_1.getMemory(), LK_ERR_1.getOffset(), 128);
        System.arraycopy(ERR_2.getMemory(), ERR_2.getOffset(), LK_ERR_2.getMemory(), LK_ERR_2.getOffset(), 256);
        return 0;
    }

    /**
     * Sets IN_FILE_CFGNAME to the part of INPUT_FULLNAME after the last "\" or "/", or to the
     * whole name if there is none; "C:\data\cust.dat" gives "cust.dat". It then saves the
     * environment variable named by FILE_INDEX_IN and sets it to INPUT_FILE_INDEX. Always pair it
     * with RESTORE_INPUT_FILE_INDEX.
     */
    private final int SET_INPUT_FILE_INDEX() throws GotoException {
// get just the filename
        I.setZero();
        INPUT_FULLNAME.moveTo(IN_FILE_CFGNAME);
        INPUT_FULLNAME.inspect(new NumericVar[]{I}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{$152$}, new CobolVar[]{null}, new boolean[]{true});
        I.moveTo(I);
        while (I.theValue.lnUnscValue != $11$.theValue.lnUnscValue) {
// intercept backslash and/or slash
            if (INPUT_FULLNAME.sub(I.theValue.intValue(), 1).compareTo($162$) == 0 || INPUT_FULLNAME.sub(I.theValue.intValue(), 1).compareTo($163$) == 0) {
                INPUT_FULLNAME.sub(I.theValue.add($11$.theValue).intValue()).moveTo(IN_FILE_CFGNAME);
                break;
            }
            I.addToMe(- 1L);
        }
// Save the current value of the index variable, then set the new one
        IN_FILE_INDEX_BK.setSpace();
        // A backup of spaces means the variable had no value, and RESTORE then unsets it.
        IN_FILE_INDEX_BK.set(Factory.acceptFromEnv(FILE_INDEX_IN.toString(), false));
        Factory.setEnv(FILE_INDEX_IN.toString(), INPUT_FILE_INDEX.toString());
        return 0;
    }

    /**
     * A blank backup is undone with C$UNSET rather than by setting the variable to blanks.
     * Otherwise the saved value is put back. The call's result lands in RETURN_CODE.
     */
    private final int RESTORE_INPUT_FILE_INDEX() throws GotoException {
        if (IN_FILE_INDEX_BK.compareTo($152$) == 0) {
            try {
                RETURN_CODE.set(Factory.call("C$UNSET", null, new CobolVar[]{FILE_INDEX_IN.byRef()}));
            } catch (CallOverflowException e) {
                throw new WrapperException(e);
            }
        } else {
            Factory.setEnv(FILE_INDEX_IN.toString(), IN_FILE_INDEX_BK.toString());
        }
        return 0;
    }

    /**
     * Does the same as SET_INPUT_FILE_INDEX for OUTPUT_FULLNAME, FILE_INDEX_OUT and
     * OUTPUT_FILE_INDEX, and also builds DUMP_FILENAME. Always pair it with
     * RESTORE_OUTPUT_FILE_INDEX.
     */
    private final int SET_OUTPUT_FILE_INDEX() throws GotoException {
// get just the filename
        I.setZero();
        OUTPUT_FULLNAME.moveTo(OUT_FILE_CFGNAME);
        OUTPUT_FULLNAME.inspect(new NumericVar[]{I}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{$152$}, new CobolVar[]{null}, new boolean[]{true});
        I.moveTo(I);
        while (I.theValue.lnUnscValue != $11$.theValue.lnUnscValue) {
// intercept backslash and/or slash
            if (OUTPUT_FULLNAME.sub(I.theValue.intValue(), 1).compareTo($162$) == 0 || OUTPUT_FULLNAME.sub(I.theValue.intValue(), 1).compareTo($163$) == 0) {
                OUTPUT_FULLNAME.sub(I.theValue.add($11$.theValue).intValue()).moveTo(OUT_FILE_CFGNAME);
                break;
            }
            I.addToMe(- 1L);
        }
// Save the current value of the index variable, then set the new one
        OUT_FILE_INDEX_BK.setSpace();
        OUT_FILE_INDEX_BK.set(Factory.acceptFromEnv(FILE_INDEX_OUT.toString(), false));
        Factory.setEnv(FILE_INDEX_OUT.toString(), OUTPUT_FILE_INDEX.toString());
// detailed error dump settings
        DUMP_FILENAME.defaultInitialize();
        // The dump path is DUMP_DIR, "/", the output file name and ".dmp", with both names cut at
        // their first space. For example, "/tmp/d" and "cust" give "/tmp/d/cust.dmp". The
        // separator is always "/".
        DUMP_FILENAME.string(new CobolVar[]{DUMP_DIR, $163$, OUT_FILE_CFGNAME, $239$}, new CobolVar[]{$152$, null, $152$, null}, new boolean[]{true, false, true, false}, null, false);
        return 0;
    }
}
