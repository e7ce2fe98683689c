package com.veltera.lib;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Esql;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Copies records from the input file handle to the output file handle through I$IO, or, when
 * OP_ON_OUTPUT is not "W", reads each input record back from the output file and compares them.
 * Outcome is reported through ESITO, which is set to zero on any error, and through the READ,
 * WRITE, SKIP and CHECK counters.
 */
public class ISMIGRATECMD implements VelteraClass,VelteraCall,IsInitial
{
    private NumericVar RETURN_CODE;
    private PicX LOG_REC;
    private PicX DUMP_REC;
    private NumericVar IO_FUNCTION;
    private NumericVar F_ERRNO;
    private NumericVar F_NO_LOCK;
    private PicX F_SYSERR;
    private NumericVar KEY_NUM;
    private NumericVar MAX_REC_SIZE;
    private NumericVar MIN_REC_SIZE;
    private PicX SQLCA;
    private NumericVar SQLCODE;
    private PicX HOOK_PROGRAM;
    private PicX HOOK_REC_BUFFER;
    private PicX LOGGING;
    private PicX DUMP_FILENAMEF;
    private PicX DUMP_FILENAME;
    private NumericVar FLG_DUMP_OPEN;
    private PicX INPUT_FULLNAME;
    private PicX DUMP_STATUS;
    private NumericVar ESITO;
    private PicX OPERAZIONE;
    private PicX ERROR_DESC;
    private NumericVar HINPUT_FILE;
    private NumericVar HOUTPUT_FILE;
    private PicX INPUT_REC_BUFFER;
    private PicX OUTPUT_REC_BUFFER;
    private PicX REC_BUFFER_TO_DUMP;
    private NumericVar REC_SIZE;
    private NumericVar MORE_BYTES;
    private NumericVar NEW_SIZE;
    private PicX FERRNO;
    private PicX SKIP_22;
    private NumericVar IIO_STATUS;
    private NumericVar READ_COUNT;
    private NumericVar WRITE_COUNT;
    private NumericVar SKIP_COUNT;
    private NumericVar CHECK_COUNT;
    private PicX OP_ON_OUTPUT;
    private NumericVar CUSTOM_CONNECTION;
    private PicX HEX_DATA;
    private NumericVar DMP_FULL_LINES;
    private NumericVar DMP_POINTER;
    private NumericVar DMP_LAST_LINE_LEN;
    private NumericVar MEM_HANDLE;
    /**
     * Dump file shared by LOG_DIFF_REC and LOG_DUP_PK; FLG_DUMP_OPEN records whether it has been
     * opened.
     */
    CobolFile file$DUMP_FILE;

    static final PicX MSG_READING_OUTPUT = Factory.getStrLiteral("reading output file");
    static final PicX MSG_DUMP_FILE_GENERATED = Factory.getStrLiteral("Generated dump file: ");
    static final PicX MSG_BYTES_READ = Factory.getStrLiteral("bytes read: ");
    static final PicX MSG_SKIPPED_DUMPED = Factory.getStrLiteral("Skipped record content written to dump file");
    static final PicX MSG_READING_INPUT = Factory.getStrLiteral("reading input file");
    static final PicX MSG_ORIGINAL_RECORD = Factory.getStrLiteral("Original record:");
    static final PicX SOURCE_CONN_NAME = Factory.getStrLiteral("SOURCE_CONN");
    static final PicX MSG_UNEXPECTED_SIZE = Factory.getStrLiteral("unexpected record size read");
    static final PicX MSG_IO_READ_OUT = Factory.getStrLiteral("I$IO [read] o: ");
    static final PicX MSG_DIFFERENT_RECORD = Factory.getStrLiteral("Different record!");
    static final PicX MSG_DIFF_DUMPED = Factory.getStrLiteral("Different record content written to dump file");
    static final PicX MSG_F_ERRNO = Factory.getStrLiteral("f-errno=");
    static final PicX SPACES = Factory.getFigurativeSpace();
    static final PicX MSG_F_SYSERR = Factory.getStrLiteral(" f-syserr=");
    static final PicX MSG_SKIPPED_RECORD = Factory.getStrLiteral("Skipped record:");
    static final PicX MSG_MIGRATED_RECORD = Factory.getStrLiteral("Migrated record:");
    static final PicX MSG_WRITING_OUTPUT = Factory.getStrLiteral("writing output file");
    static final PicX STR_W = Factory.getStrLiteral("W");
    static final NumericVar NUM_1 = Factory.getNumLiteral(1L, 1, 0, false);
    static final PicX MSG_SKIPPING = Factory.getStrLiteral("Skipping record");
    static final PicX MSG_DIFF_BYTES = Factory.getStrLiteral("Record with different bytes detected");
    static final PicX MSG_IO_WRITE_OUT = Factory.getStrLiteral("I$IO [write] o: ");
    static final PicX MSG_IO_READ_IN = Factory.getStrLiteral("I$IO [read] i: f-errno=");
    static final NumericVar NUM_0 = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar NUM_8 = Factory.getNumLiteral(8L, 1, 0, false);
    static final PicX DEST_CONN_NAME = Factory.getStrLiteral("DEST_CONN");
    static final NumericVar NUM_40 = Factory.getNumLiteral(40L, 2, 0, false);
    static final NumericVar NUM_2 = Factory.getNumLiteral(2L, 1, 0, false);
    static final PicX STR_TWO = Factory.getStrLiteral("2");
    static final PicX STR_ONE = Factory.getStrLiteral("1");
    /**
     * Length of "DEST_CONN" (9 characters), passed with the name to SET_CONNECTION.
     */
    static final NumericVar NUM_9 = Factory.getNumLiteral(9L, 1, 0, false);
    /**
     * Length of "SOURCE_CONN" (11 characters), passed with the name to SET_CONNECTION.
     */
    static final NumericVar NUM_11 = Factory.getNumLiteral(11L, 2, 0, false);
    static final PicX MSG_BYTES_TO_WRITE = Factory.getStrLiteral(", bytes to write: ");

    /**
     * Error paths set ESITO to zero and either return or break. Successful records always
     * continue, so the break at the bottom is reached only after ERRORE_IO.
     */
    private final int MAIN_CYCLE() throws GotoException {
        F_NO_LOCK.set(1L);
        KEY_NUM.setZero();
        // runs until the end of the input file or an error leaves the loop
        while (NUM_1.theValue.lnUnscValue != NUM_2.theValue.lnUnscValue) {
            MSG_READING_INPUT.moveTo(OPERAZIONE);
            // With a custom connection, the source connection must be made current before every
            // read, because the write branch switches to the destination connection.
            if (CUSTOM_CONNECTION.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue) {
                RETURN_CODE.set(Esql.SET_CONNECTION(new CobolVar[]{SQLCA, SOURCE_CONN_NAME.byVal(), NUM_11.byVal()}));
                if (SQLCODE.tolong() != NUM_0.theValue.lnUnscValue) {
                    ERRORE_SQL();
                    ESITO.setZero();
                    return 0;
                }
            }
            // Both buffers are cleared for every record. The full-buffer compare and dump below
            // then see the same values past the record end unless a read changes them.
            INPUT_REC_BUFFER.defaultInitialize();
            OUTPUT_REC_BUFFER.defaultInitialize();
            IO_FUNCTION.set(6L);
            try {
                ((CobolVar) Factory.call("I$IO", null,
                        new CobolVar[]{IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), INPUT_REC_BUFFER.byRef()}))
                        .moveTo(IIO_STATUS);
            } catch (CallOverflowException e) {
                throw new WrapperException(e);
            }
            // Only the first byte of LOGGING is tested: "1" logs I/O results, and "2" also writes
            // skipped or differing records to the dump file.
            if (Factory.cmp(LOGGING.getMemory(), 0, 1, STR_ONE.getMemory(), 0, STR_ONE.length()) == 0
                    || Factory.cmp(LOGGING.getMemory(), 0, 1, STR_TWO.getMemory(), 0, STR_TWO.length()) == 0) {
                SET_FERRNO();
                LOG_REC.defaultInitialize();
                LOG_REC.string(new CobolVar[] { MSG_IO_READ_IN,
                        FERRNO,
                        MSG_F_SYSERR,
                        F_SYSERR, },
                new CobolVar[] {
                        null, null, null, null, },
                new boolean[] {
                        false, false, false, false, },
                null, false);
                WRITE_LOG_REC();
            }

            // A zero result ends the loop. When F_ERRNO is 8, ESITO is left as it was; any other
            // errno is reported as an I/O error.
            if (IIO_STATUS.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue) {
                if (F_ERRNO.compareTo(NUM_8) != 0) {
                    ERRORE_IO();
                    ESITO.setZero();
                }
                break;
            }
            // Size limits and READ_COUNT apply only in write mode; compare mode takes the read
            // length as is.
            if (OP_ON_OUTPUT.compareTo(STR_W) == 0) {
                if (IIO_STATUS.theValue.lnUnscValue < MIN_REC_SIZE.tolong()
                        || IIO_STATUS.theValue.lnUnscValue > MAX_REC_SIZE.tolong()) {
                    MSG_UNEXPECTED_SIZE.moveTo(ERROR_DESC);
                    SHOW_ERROR();
                    ESITO.setZero();
                    return 0;
                }
                READ_COUNT.addToMe(1L);
                // The value I$IO returns for the read is the record length in bytes, used as
                // REC_SIZE from here on.
                IIO_STATUS.moveTo(REC_SIZE);
            } else {
                IIO_STATUS.moveTo(REC_SIZE);
            }

            if (OP_ON_OUTPUT.compareTo(STR_W) == 0) {
                // The written record is longer than the one read by MORE_BYTES, e.g. 100 bytes
                // read with MORE_BYTES 20 gives NEW_SIZE 120.
                NEW_SIZE.set(REC_SIZE.theValue.lnUnscValue + MORE_BYTES.theValue.lnUnscValue, 0, false, false);
                if (Factory.cmp(LOGGING.getMemory(), 0, 1, STR_ONE.getMemory(), 0, STR_ONE.length()) == 0
                        || Factory.cmp(LOGGING.getMemory(), 0, 1, STR_TWO.getMemory(), 0, STR_TWO.length()) == 0) {
                    LOG_REC.defaultInitialize();
                    LOG_REC.string(new CobolVar[] { MSG_BYTES_READ,
                            REC_SIZE,
                            MSG_BYTES_TO_WRITE,
                            NEW_SIZE, },
                    new CobolVar[] {
                            null, null, null, null, },
                    new boolean[] {
                            false, false, false, false, },
                    null, false);
                    WRITE_LOG_REC();
                }
                MSG_WRITING_OUTPUT.moveTo(OPERAZIONE);
                IO_FUNCTION.set(9L);
                if (CUSTOM_CONNECTION.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue) {
                    RETURN_CODE.set(Esql.SET_CONNECTION(new CobolVar[]{SQLCA, DEST_CONN_NAME.byVal(), NUM_9.byVal()}));
                    if (SQLCODE.tolong() != NUM_0.theValue.lnUnscValue) {
                        ERRORE_SQL();
                        ESITO.setZero();
                        return 0;
                    }
                }
                // A non-blank HOOK_PROGRAM receives the input file name and a NEW_SIZE buffer
                // holding the first REC_SIZE input bytes. The hook may change the buffer, and the
                // first NEW_SIZE bytes of it are then written.
                if (HOOK_PROGRAM.compareTo(SPACES) != 0) {
                    HOOK_REC_BUFFER.defaultInitialize();
                    try {
                        // A fresh block of NEW_SIZE bytes is allocated for every record that goes
                        // through the hook.
                        RETURN_CODE.set(Factory.call("M$ALLOC", null,
                                new CobolVar[]{NEW_SIZE.byRef(), MEM_HANDLE.byRef()}));
                    } catch (CallOverflowException e) {
                        throw new WrapperException(e);
                    }
                    try {
                        RETURN_CODE.set(Factory.call("M$GET", null,
                                new CobolVar[]{MEM_HANDLE.byRef(), HOOK_REC_BUFFER.byRef()}));
                    } catch (CallOverflowException e) {
                        throw new WrapperException(e);
                    }
                    // Only REC_SIZE bytes are copied in; the MORE_BYTES tail is whatever the
                    // freshly obtained memory holds.
                    INPUT_REC_BUFFER.sub(1, REC_SIZE.theValue.intValue())
                            .moveTo(HOOK_REC_BUFFER.sub(1, REC_SIZE.theValue.intValue()));
                    try {
                        RETURN_CODE.set(Factory.call(HOOK_PROGRAM.toString().trim(), null,
                                new CobolVar[]{INPUT_FULLNAME.byRef(), HOOK_REC_BUFFER.byRef()}));
                    } catch (CallOverflowException e) {
                        throw new WrapperException(e);
                    }
                    HOOK_REC_BUFFER.moveTo(OUTPUT_REC_BUFFER.sub(1, NEW_SIZE.num().intValue()));
                } else {
                    // Without a hook, the record's REC_SIZE bytes are copied to the start of the
                    // output buffer, and the write still uses NEW_SIZE.
                    Factory.subMv(INPUT_REC_BUFFER, 1, REC_SIZE.theValue.intValue(), false, OUTPUT_REC_BUFFER, 1, 0,
                            true);
                }
                try {
                    ((CobolVar) Factory.call("I$IO", null,
                            new CobolVar[]{IO_FUNCTION.byRef(), HOUTPUT_FILE.byRef(), OUTPUT_REC_BUFFER.byRef(),
                            NEW_SIZE.byRef()})).moveTo(IIO_STATUS);
                } catch (CallOverflowException e) {
                    throw new WrapperException(e);
                }
                if (Factory.cmp(LOGGING.getMemory(), 0, 1, STR_ONE.getMemory(), 0, STR_ONE.length()) == 0
                        || Factory.cmp(LOGGING.getMemory(), 0, 1, STR_TWO.getMemory(), 0, STR_TWO.length()) == 0) {
                    SET_FERRNO();
                    LOG_REC.defaultInitialize();
                    LOG_REC.string(new CobolVar[] { MSG_IO_WRITE_OUT,
                            MSG_F_ERRNO,
                            FERRNO,
                            MSG_F_SYSERR,
                            F_SYSERR, },
                    new CobolVar[] {
                            null, null, null, null, null, },
                    new boolean[] {
                            false, false, false, false, false, },
                    null, false);
                    WRITE_LOG_REC();
                }
                // A non-zero write result counts as written. A zero result is either a skip or an
                // error.
                if (IIO_STATUS.theValue.lnUnscValue != NUM_0.theValue.lnUnscValue) {
                    WRITE_COUNT.addToMe(1L);
                    continue;
                }
                // When the first byte of SKIP_22 is "1", a failed write is counted as skipped and
                // the loop goes on. Otherwise it ends the loop as an I/O error.
                if (Factory.cmp(SKIP_22.getMemory(), 0, 1, STR_ONE.getMemory(), 0, STR_ONE.length()) == 0) {
                    SKIP_COUNT.addToMe(1L);
                    // With logging off, a skipped record is only counted.
                    if (Factory.cmp(LOGGING.getMemory(), 0, 1, STR_ONE.getMemory(), 0, STR_ONE.length()) != 0
                            && Factory.cmp(LOGGING.getMemory(), 0, 1, STR_TWO.getMemory(), 0, STR_TWO.length()) != 0) {
                        continue;
                    }
                    LOG_REC.defaultInitialize();
                    LOG_REC.string(new CobolVar[] { MSG_SKIPPING, },
                    new CobolVar[] {
                            null, },
                    new boolean[] {
                            false, },
                    null, false);
                    WRITE_LOG_REC();
                    if (Factory.cmp(LOGGING.getMemory(), 0, 1, STR_TWO.getMemory(), 0, STR_TWO.length()) == 0) {
                        LOG_DUP_PK();
                    }
                    continue;
                }
                ERRORE_IO();
                ESITO.setZero();
            } else {
                MSG_READING_OUTPUT.moveTo(OPERAZIONE);
                IO_FUNCTION.set(5L);
                // The output buffer starts as a full copy of the input record. The read then
                // overwrites it, so the 65536-byte compare shows whether the stored record
                // differs. Both buffers must span at least 65536 bytes.
                System.arraycopy(INPUT_REC_BUFFER.getMemory(), 0, OUTPUT_REC_BUFFER.getMemory(), 0, 65536);
                try {
                    ((CobolVar) Factory.call("I$IO", null,
                            new Object[]{IO_FUNCTION.byRef(), HOUTPUT_FILE.byRef(), OUTPUT_REC_BUFFER.byRef(),
                            NUM_0.byVal()})).moveTo(IIO_STATUS);
                } catch (CallOverflowException e) {
                    throw new WrapperException(e);
                }

                if (Factory.cmp(LOGGING.getMemory(), 0, 1, STR_ONE.getMemory(), 0, STR_ONE.length()) == 0
                        || Factory.cmp(LOGGING.getMemory(), 0, 1, STR_TWO.getMemory(), 0, STR_TWO.length()) == 0) {
                    SET_FERRNO();
                    LOG_REC.defaultInitialize();
                    LOG_REC.string(new CobolVar[] { MSG_IO_READ_OUT,
                            MSG_F_ERRNO,
                            FERRNO,
                            MSG_F_SYSERR,
                            F_SYSERR, },
                    new CobolVar[] {
                            null, null, null, null, null, },
                    new boolean[] {
                            false, false, false, false, false, },
                    null, false);
                    WRITE_LOG_REC();
                }

                if (IIO_STATUS.theValue.lnUnscValue != NUM_0.theValue.lnUnscValue) {
                    // Equal records are counted in CHECK_COUNT. Differing ones are only logged or
                    // dumped, are not counted, and do not set ESITO.
                    if (Factory.cmp(INPUT_REC_BUFFER.getMemory(), 0, OUTPUT_REC_BUFFER.getMemory(), 0, 65536) == 0) {
                        CHECK_COUNT.addToMe(1L);
                        continue;
                    }
                    if (Factory.cmp(LOGGING.getMemory(), 0, 1, STR_ONE.getMemory(), 0, STR_ONE.length()) != 0
                            && Factory.cmp(LOGGING.getMemory(), 0, 1, STR_TWO.getMemory(), 0, STR_TWO.length()) != 0) {
                        continue;
                    }
                    LOG_REC.defaultInitialize();
                    LOG_REC.string(new CobolVar[] { MSG_DIFF_BYTES, },
                    new CobolVar[] {
                            null, },
                    new boolean[] {
                            false, },
                    null, false);
                    WRITE_LOG_REC();
                    if (Factory.cmp(LOGGING.getMemory(), 0, 1, STR_TWO.getMemory(), 0, STR_TWO.length()) == 0) {
                        LOG_DIFF_REC();
                    }
                    continue;
                }
                // A zero result with F_ERRNO 8 moves on to the next record without counting it.
                // Any other errno ends the loop as an error.
                if (F_ERRNO.compareTo(NUM_8) == 0) {
                    continue;
                }
                ERRORE_IO();
                ESITO.setZero();
            }
            break;
        }
        return 0;
    }

    /**
     * Writes a header, the input record and the output record as hex to the dump file, then notes
     * the dump in the log. In compare mode the "migrated" record is the one read back from the
     * output file.
     */
    private final int LOG_DIFF_REC() throws GotoException {
        // The open, close and reopen runs only while FLG_DUMP_OPEN is zero. The flag is set even
        // when an open failed and the runtime allowed the error; DUMP_STATUS keeps the last
        // status.
        if (FLG_DUMP_OPEN.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue) {
            try {
                file$DUMP_FILE.open(DUMP_FILENAMEF, 2, 128);
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
            } catch (CobolIOException e) {
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
                if (!CobolIOException.isErrorsOk(true)) {
                    throw new CobolIOException(e);
                }
            }
            try {
                file$DUMP_FILE.close();
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
            } catch (CobolIOException e) {
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
                if (!CobolIOException.isErrorsOk(true)) {
                    throw new CobolIOException(e);
                }
            }
            try {
                file$DUMP_FILE.open(DUMP_FILENAMEF, 6, 128);
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
            } catch (CobolIOException e) {
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
                if (!CobolIOException.isErrorsOk(true)) {
                    throw new CobolIOException(e);
                }
            }

            FLG_DUMP_OPEN.set(1L);

            LOG_REC.defaultInitialize();
            // DUMP_FILENAME is delimited by spaces, so only the part before its first space is
            // logged.
            LOG_REC.string(new CobolVar[] { MSG_DUMP_FILE_GENERATED,
                    DUMP_FILENAME, },
                    new CobolVar[] {
                    null, SPACES, },
                    new boolean[] {
                    false, true, },
                    null, false);
            WRITE_LOG_REC();
        }

        // Dump lines are 1024 bytes wide; each message is copied into a DUMP_REC of that width.
        Factory.cp(MSG_DIFFERENT_RECORD.getMemory(), DUMP_REC.getMemory(), 0, 1024);
        WRITE_DUMP_REC();

        Factory.cp(MSG_ORIGINAL_RECORD.getMemory(), DUMP_REC.getMemory(), 0, 1024);
        WRITE_DUMP_REC();

        System.arraycopy(INPUT_REC_BUFFER.getMemory(), 0, REC_BUFFER_TO_DUMP.getMemory(), 0, 65536);
        WRITE_TO_DUMP();

        Factory.cp(MSG_MIGRATED_RECORD.getMemory(), DUMP_REC.getMemory(), 0, 1024);
        WRITE_DUMP_REC();

        System.arraycopy(OUTPUT_REC_BUFFER.getMemory(), 0, REC_BUFFER_TO_DUMP.getMemory(), 0, 65536);
        WRITE_TO_DUMP();

        DUMP_BLANK_LINE();
        Factory.cp(MSG_DIFF_DUMPED.getMemory(), LOG_REC.getMemory(), 0, 1024);
        WRITE_LOG_REC();
        return 0;
    }

    /**
     * Dumps the first REC_SIZE bytes of REC_BUFFER_TO_DUMP, 40 bytes per line as 80 hex characters
     * padded with spaces to 1024. For example, REC_SIZE 100 gives two full lines and a last line
     * of 20 bytes. REC_SIZE 0 writes nothing.
     */
    private final int WRITE_TO_DUMP() throws GotoException {
        // hex dump in lines of 40 bytes, then the remaining bytes
        CobolNum num = REC_SIZE.num().remainder(true, NUM_40.num(), DMP_FULL_LINES.scale());
        DMP_FULL_LINES.set(REC_SIZE.num().divide(true, NUM_40.num()), false, false);
        DMP_LAST_LINE_LEN.set(num, false, false);
        // DMP_POINTER is 1-based, as sub() expects, and advances 40 bytes per full line.
        DMP_POINTER.set(1L);
        for (long i = DMP_FULL_LINES.num().longValue(); i > 0L; i -= 1L) {
            try {
                RETURN_CODE.set(Factory.call("ASCII2HEX", null,
                        new CobolVar[]{REC_BUFFER_TO_DUMP.sub(DMP_POINTER.theValue.intValue(), 40).byRef(),
                        HEX_DATA.byRef()}));
            } catch (CallOverflowException e) {
                throw new WrapperException(e);
            }
            System.arraycopy(HEX_DATA.getMemory(), 0, DUMP_REC.getMemory(), 0, 80);
            System.arraycopy(Factory.spaces, 0, DUMP_REC.getMemory(), 80, 944);
            WRITE_DUMP_REC();
            DMP_POINTER.addToMe(40L);
        }
        // A short last line still copies 80 characters of HEX_DATA into the dump record.
        if (DMP_LAST_LINE_LEN.theValue.lnUnscValue > NUM_0.theValue.lnUnscValue) {
            try {
                RETURN_CODE.set(Factory.call("ASCII2HEX", null,
                        new CobolVar[]{REC_BUFFER_TO_DUMP.sub(DMP_POINTER.theValue.intValue(),
                        DMP_LAST_LINE_LEN.theValue.intValue()).byRef(), HEX_DATA.byRef()}));
            } catch (CallOverflowException e) {
                throw new WrapperException(e);
            }
            System.arraycopy(HEX_DATA.getMemory(), 0, DUMP_REC.getMemory(), 0, 80);
            System.arraycopy(Factory.spaces, 0, DUMP_REC.getMemory(), 80, 944);
            WRITE_DUMP_REC();
        }
        return 0;
    }

    private final int DUMP_BLANK_LINE() throws GotoException {
        DUMP_REC.setSpace();
        WRITE_DUMP_REC();
        return 0;
    }

    /**
     * In write mode, dumps a record whose write was skipped: the output buffer as it was passed to
     * I$IO, after any hook changes. Only REC_SIZE bytes are dumped, not NEW_SIZE, so the
     * MORE_BYTES tail does not appear.
     */
    private final int LOG_DUP_PK() throws GotoException {
        // Same one-time open sequence as in LOG_DIFF_REC; whichever routine runs first opens the
        // dump file for both.
        if (FLG_DUMP_OPEN.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue) {
            try {
                file$DUMP_FILE.open(DUMP_FILENAMEF, 2, 128);
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
            } catch (CobolIOException e) {
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
                if (!CobolIOException.isErrorsOk(true)) {
                    throw new CobolIOException(e);
                }
            }
            try {
                file$DUMP_FILE.close();
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
            } catch (CobolIOException e) {
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
                if (!CobolIOException.isErrorsOk(true)) {
                    throw new CobolIOException(e);
                }
            }
            try {
                file$DUMP_FILE.open(DUMP_FILENAMEF, 6, 128);
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
            } catch (CobolIOException e) {
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
                if (!CobolIOException.isErrorsOk(true)) {
                    throw new CobolIOException(e);
                }
            }

            FLG_DUMP_OPEN.set(1L);

            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[] { MSG_DUMP_FILE_GENERATED,
                    DUMP_FILENAME, },
                    new CobolVar[] {
                    null, SPACES, },
                    new boolean[] {
                    false, true, },
                    null, false);
            WRITE_LOG_REC();
        }

        Factory.cp(MSG_SKIPPED_RECORD.getMemory(), DUMP_REC.getMemory(), 0, 1024);
        WRITE_DUMP_REC();

        System.arraycopy(OUTPUT_REC_BUFFER.getMemory(), 0, REC_BUFFER_TO_DUMP.getMemory(), 0, 65536);
        WRITE_TO_DUMP();

        DUMP_BLANK_LINE();
        Factory.cp(MSG_SKIPPED_DUMPED.getMemory(), LOG_REC.getMemory(), 0, 1024);
        WRITE_LOG_REC();
        return 0;
    }
}
