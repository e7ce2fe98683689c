package com.veltera.lib;
import com.veltera.io.CobolIOException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Esql;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Shared paragraphs for closing I$IO handles, dropping SQL connections, writing log records and
 * reporting errors. Errors are displayed only when NO_ECHOES is "0", and log records are written
 * only when LOGGING is "1" or "2". Any other NO_ECHOES value silences errors but still lets
 * SHOW_USAGE print. Every paragraph returns 0, and results travel through ESITO, the status fields
 * and ERR_1/ERR_2.
 */
public class ISMIGRATECMD implements VelteraClass, VelteraCall, IsInitial {
    private NumericVar RETURN_CODE;
    private PicX LOG_REC;
    private NumericVar IO_FUNCTION;
    private NumericVar F_ERRNO;
    private PicX F_SYSERR;
    private PicX F_ERRMSG;
    private PicX SQLCA;
    private NumericVar SQLCODE;
    private PicX SQLERRMC;
    private PicX LOGGING;
    private PicX LOG_STATUS;
    /**
     * Set to zero when a disconnect reports a nonzero SQLCODE.
     */
    private NumericVar ESITO;
    private PicX OPERAZIONE;
    private PicX ERROR_DESC;
    private PicX ERROR_MSG;
    private NumericVar HINPUT_FILE;
    private NumericVar HOUTPUT_FILE;
    private PicX FERRNO;
    private PicX NO_ECHOES;
    private NumericVar IIO_STATUS;
    private NumericVar CUSTOM_CONNECTION;
    /**
     * Last error line built by SHOW_ERROR, readable by the caller.
     */
    public PicX ERR_1;
    /**
     * Second error line, filled only when F_ERRNO is 19 or 2. SHOW_ERROR does not clear it
     * otherwise, so it can still hold an older message.
     */
    public PicX ERR_2;
    /**
     * Converts F_ERRNO into the 3-byte text FERRNO used in log lines, e.g. F_ERRNO 12 writes "12".
     * Values below 1 give "0". Values from 22 up, other than 100 and 101, match no case and leave
     * FERRNO as it was, so an older code can be logged. An all-space F_SYSERR is also turned into
     * "0" across its 16 bytes.
     */
    private final int SET_FERRNO() throws GotoException {
        if (this.F_ERRNO.tolong() < 1) {
            Factory.cp(ISMIGRATECMD.$149$.getMemory(), this.FERRNO.getMemory(), 0, 3);
        }
        else {
            switch (this.F_ERRNO.toint()) {
                case 1: {
                    Factory.cp(ISMIGRATECMD.$150$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 2: {
                    Factory.cp(ISMIGRATECMD.$158$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 3: {
                    Factory.cp(ISMIGRATECMD.$324$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 4: {
                    Factory.cp(ISMIGRATECMD.$325$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 5: {
                    Factory.cp(ISMIGRATECMD.$326$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 6: {
                    Factory.cp(ISMIGRATECMD.$327$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 7: {
                    Factory.cp(ISMIGRATECMD.$328$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 8: {
                    Factory.cp(ISMIGRATECMD.$329$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 9: {
                    Factory.cp(ISMIGRATECMD.$330$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 10: {
                    Factory.cp(ISMIGRATECMD.$331$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 11: {
                    Factory.cp(ISMIGRATECMD.$332$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 12: {
                    Factory.cp(ISMIGRATECMD.$333$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 13: {
                    Factory.cp(ISMIGRATECMD.$334$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 14: {
                    Factory.cp(ISMIGRATECMD.$335$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 15: {
                    Factory.cp(ISMIGRATECMD.$336$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 16: {
                    Factory.cp(ISMIGRATECMD.$337$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 17: {
                    Factory.cp(ISMIGRATECMD.$338$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 18: {
                    Factory.cp(ISMIGRATECMD.$339$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 19: {
                    Factory.cp(ISMIGRATECMD.$340$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 20: {
                    Factory.cp(ISMIGRATECMD.$165$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 21: {
                    Factory.cp(ISMIGRATECMD.$341$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 100: {
                    Factory.cp(ISMIGRATECMD.$342$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 101: {
                    Factory.cp(ISMIGRATECMD.$343$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
            }
        }
        // blank system error text is shown as "0"
        if (Factory.cmp(this.F_SYSERR.getMemory(), 0, 16, ISMIGRATECMD.$152$.getMemory(), 0, ISMIGRATECMD.$152$.length()) == 0) {
            Factory.cp(ISMIGRATECMD.$149$.getMemory(), this.F_SYSERR.getMemory(), 0, 16);
        }
        return 0;
    }
    /**
     * Puts the current date in front of the message already in LOG_REC and writes it. Afterwards
     * LOG_REC is cleared so the next message starts blank, which means callers must fill LOG_REC
     * right before calling.
     */
    private final int WRITE_LOG_REC() throws GotoException {
        this.LOG_REC.string(new CobolVar[] { Functions.currentDate(), ISMIGRATECMD.$137$, this.LOG_REC }, new CobolVar[] { null, null, ISMIGRATECMD.$152$ }, new boolean[] { false, false, true }, null, false);
        // INSPECT TALLYING adds to its counter, so LOG_LEN must be zeroed before each count. The
        // count becomes the length of the written record.
        this.LOG_LEN.defaultInitialize();
        this.LOG_REC.inspect(new NumericVar[] { this.LOG_LEN }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { ISMIGRATECMD.$152$ }, new CobolVar[] { null }, new boolean[] { true });
        try {
            this.file$LOG_FILE.write(false, this.LOG_LEN.toint());
            // The status is stored on both the normal and the error path, so callers see it even
            // when the error is let through.
            this.LOG_STATUS.set(this.file$LOG_FILE.getFileStatus());
        }
        catch (CobolIOException e) {
            this.LOG_STATUS.set(this.file$LOG_FILE.getFileStatus());
            // If the runtime is not set to tolerate I/O errors the failure is rethrown. Otherwise
            // execution goes on and only LOG_STATUS shows the outcome.
            if (!CobolIOException.isErrorsOk(true)) {
                throw new CobolIOException(e);
            }
        }
        this.LOG_REC.defaultInitialize();
        return 0;
    }
    /**
     * Uses the same length rule as WRITE_LOG_REC, but adds no date prefix and does not clear
     * DUMP_REC afterwards.
     */
    private final int WRITE_DUMP_REC() throws GotoException {
        this.LOG_LEN.defaultInitialize();
        this.DUMP_REC.inspect(new NumericVar[] { this.LOG_LEN }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { ISMIGRATECMD.$152$ }, new CobolVar[] { null }, new boolean[] { true });
        try {
            this.file$DUMP_FILE.write(false, this.LOG_LEN.toint());
            this.DUMP_STATUS.set(this.file$DUMP_FILE.getFileStatus());
        }
        catch (CobolIOException e) {
            this.DUMP_STATUS.set(this.file$DUMP_FILE.getFileStatus());
            if (!CobolIOException.isErrorsOk(true)) {
                throw new CobolIOException(e);
            }
        }
        return 0;
    }
    /**
     * Writes a blank separator line: LOG_REC is filled with spaces and written with a record
     * length of 0. Unlike WRITE_LOG_REC it adds no date.
     */
    private final int LOG_REC_EMPTY_ROW() throws GotoException {
        ISMIGRATECMD.$152$.moveTo(this.LOG_REC);
        try {
            this.file$LOG_FILE.write(false, ISMIGRATECMD.$1$.toint());
            this.LOG_STATUS.set(this.file$LOG_FILE.getFileStatus());
        }
        catch (CobolIOException e) {
            this.LOG_STATUS.set(this.file$LOG_FILE.getFileStatus());
            if (!CobolIOException.isErrorsOk(true)) {
                throw new CobolIOException(e);
            }
        }
        return 0;
    }
    /**
     * Writes the closing message and a blank row, then closes LOG_FILE, all only when logging is
     * on. It must be the last logging call, since later writes go to a closed file.
     */
    private final int TRACE_STOP() throws GotoException {
        if (Factory.cmp(this.LOGGING.getMemory(), 0, 1, ISMIGRATECMD.$150$.getMemory(), 0, ISMIGRATECMD.$150$.length()) == 0 || Factory.cmp(this.LOGGING.getMemory(), 0, 1, ISMIGRATECMD.$158$.getMemory(), 0, ISMIGRATECMD.$158$.length()) == 0) {
            this.LOG_REC.defaultInitialize();
            this.LOG_REC.string(new CobolVar[] { ISMIGRATECMD.$344$ }, new CobolVar[] { null }, new boolean[] { false }, null, false);
            this.WRITE_LOG_REC();
            this.LOG_REC_EMPTY_ROW();
            try {
                this.file$LOG_FILE.close();
                this.LOG_STATUS.set(this.file$LOG_FILE.getFileStatus());
            }
            catch (CobolIOException e) {
                this.LOG_STATUS.set(this.file$LOG_FILE.getFileStatus());
                if (!CobolIOException.isErrorsOk(true)) {
                    throw new CobolIOException(e);
                }
            }
        }
        return 0;
    }
    /**
     * Prints the usage text unless NO_ECHOES is "1". This differs from the error paths, which
     * print only on "0".
     */
    private final int SHOW_USAGE() throws GotoException {
        if (Factory.cmp(this.NO_ECHOES.getMemory(), 0, 1, ISMIGRATECMD.$150$.getMemory(), 0, ISMIGRATECMD.$150$.length()) == 0) {
            return 0;
        }
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$345$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$346$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$347$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$348$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$349$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$350$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$351$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$352$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$353$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$354$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$355$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$356$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$357$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$358$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$359$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$360$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$361$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$362$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$363$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$364$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$365$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$366$);
        return 0;
    }
    /**
     * Closes the output handle through I$IO and logs F_ERRNO and F_SYSERR when logging is on. The
     * close result goes to IIO_STATUS and is not tested in this paragraph. The log line is written
     * before any disconnect, so it is kept even if the disconnect fails.
     */
    private final int CLOSE_OUTPUT_FILE() throws GotoException {
        this.IO_FUNCTION.set(2L);
        // Function 2 is the close call named in the log text; both the function and the handle are
        // passed by reference.
        try {
            ((CobolVar)Factory.call("I$IO", null, new CobolVar[] { this.IO_FUNCTION.byRef(), this.HOUTPUT_FILE.byRef() })).moveTo(this.IIO_STATUS);
        }
        catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        if (Factory.cmp(this.LOGGING.getMemory(), 0, 1, ISMIGRATECMD.$150$.getMemory(), 0, ISMIGRATECMD.$150$.length()) == 0 || Factory.cmp(this.LOGGING.getMemory(), 0, 1, ISMIGRATECMD.$158$.getMemory(), 0, ISMIGRATECMD.$158$.length()) == 0) {
            // SET_FERRNO must run before the log line is built: the line uses its text form of
            // F_ERRNO and its "0" in place of a blank F_SYSERR.
            this.SET_FERRNO();
            this.LOG_REC.defaultInitialize();
            this.LOG_REC.string(new CobolVar[] { ISMIGRATECMD.$296$, this.FERRNO, ISMIGRATECMD.$246$, this.F_SYSERR }, new CobolVar[] { null, null, null, null }, new boolean[] { false, false, false, false }, null, false);
            this.WRITE_LOG_REC();
        }
        // Only when CUSTOM_CONNECTION is exactly 1 is DEST_CONN dropped and EDBI.CONNECT unset
        // here. Any other value leaves both as they are.
        if (this.CUSTOM_CONNECTION.theValue.lnUnscValue == ISMIGRATECMD.$11$.theValue.lnUnscValue) {
            // RETURN_CODE is overwritten by C$UNSET on success, so it keeps the DISCONNECT result
            // only when the disconnect fails.
            this.RETURN_CODE.set(Esql.DISCONNECT(new CobolVar[] { this.SQLCA, ISMIGRATECMD.$1$, ISMIGRATECMD.$372$.byVal(), ISMIGRATECMD.$19$.byVal() }));
            // On a nonzero SQLCODE the error is reported, ESITO becomes 0 and the paragraph
            // returns before C$UNSET, so EDBI.CONNECT stays set.
            if (this.SQLCODE.tolong() != ISMIGRATECMD.$1$.theValue.lnUnscValue) {
                this.ERRORE_SQL();
                this.ESITO.setZero();
                return 0;
            }
            try {
                this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { ISMIGRATECMD.$221$.byVal() }));
            }
            catch (CallOverflowException e) {
                throw new WrapperException(e);
            }
        }
        return 0;
    }
    /**
     * Reports a failed SQL step. SHOW_ERROR prints the generic line with OPERAZIONE. It also
     * prints the F_SYSERR details if F_ERRNO still holds 19 or 2 from an earlier I/O call. The
     * SQLERRMC line follows and is displayed and logged, but it is not copied to ERR_2.
     */
    private final int ERRORE_SQL() throws GotoException {
        ISMIGRATECMD.$297$.moveTo(this.ERROR_DESC);
        this.SHOW_ERROR();
        this.ERROR_MSG.defaultInitialize();
        this.ERROR_MSG.string(new CobolVar[] { ISMIGRATECMD.$298$, this.SQLERRMC }, new CobolVar[] { null, ISMIGRATECMD.$152$ }, new boolean[] { false, true }, null, false);
        if (Factory.cmp(this.NO_ECHOES.getMemory(), 0, 1, ISMIGRATECMD.$149$.getMemory(), 0, ISMIGRATECMD.$149$.length()) == 0) {
            Factory.displayUponSysOut(null, 0, true, false, "" + this.ERROR_MSG);
        }
        if (Factory.cmp(this.LOGGING.getMemory(), 0, 1, ISMIGRATECMD.$150$.getMemory(), 0, ISMIGRATECMD.$150$.length()) == 0 || Factory.cmp(this.LOGGING.getMemory(), 0, 1, ISMIGRATECMD.$158$.getMemory(), 0, ISMIGRATECMD.$158$.length()) == 0) {
            this.LOG_REC.defaultInitialize();
            this.LOG_REC.string(new CobolVar[] { this.ERROR_MSG }, new CobolVar[] { null }, new boolean[] { false }, null, false);
            this.WRITE_LOG_REC();
        }
        return 0;
    }
    /**
     * Turns F_ERRNO into a description and reports it through SHOW_ERROR, so callers set
     * OPERAZIONE first. Zero, negative values and anything above 20 fall to the default. That
     * includes 100 and 101, which SET_FERRNO still maps to their own codes.
     */
    private final int ERRORE_IO() throws GotoException {
        switch (this.F_ERRNO.toint()) {
            case 1: {
                ISMIGRATECMD.$299$.moveTo(this.ERROR_DESC);
                break;
            }
            case 2: {
                ISMIGRATECMD.$300$.moveTo(this.ERROR_DESC);
                break;
            }
            case 3: {
                ISMIGRATECMD.$301$.moveTo(this.ERROR_DESC);
                break;
            }
            case 4: {
                ISMIGRATECMD.$302$.moveTo(this.ERROR_DESC);
                break;
            }
            case 5: {
                ISMIGRATECMD.$303$.moveTo(this.ERROR_DESC);
                break;
            }
            case 6: {
                ISMIGRATECMD.$304$.moveTo(this.ERROR_DESC);
                break;
            }
            case 7: {
                // Code 7 depends on the last I$IO function. A value of 3 gives the duplicated key
                // definition text, and anything else gives duplicated record.
                if (this.IO_FUNCTION.compareTo(ISMIGRATECMD.$13$) == 0) {
                    ISMIGRATECMD.$305$.moveTo(this.ERROR_DESC);
                    break;
                }
                ISMIGRATECMD.$306$.moveTo(this.ERROR_DESC);
                break;
            }
            case 8: {
                ISMIGRATECMD.$307$.moveTo(this.ERROR_DESC);
                break;
            }
            case 9: {
                ISMIGRATECMD.$308$.moveTo(this.ERROR_DESC);
                break;
            }
            case 10: {
                ISMIGRATECMD.$309$.moveTo(this.ERROR_DESC);
                break;
            }
            case 11: {
                ISMIGRATECMD.$310$.moveTo(this.ERROR_DESC);
                break;
            }
            case 12: {
                ISMIGRATECMD.$311$.moveTo(this.ERROR_DESC);
                break;
            }
            case 13: {
                ISMIGRATECMD.$312$.moveTo(this.ERROR_DESC);
                break;
            }
            case 14: {
                ISMIGRATECMD.$313$.moveTo(this.ERROR_DESC);
                break;
            }
            case 15: {
                ISMIGRATECMD.$314$.moveTo(this.ERROR_DESC);
                break;
            }
            case 16: {
                ISMIGRATECMD.$315$.moveTo(this.ERROR_DESC);
                break;
            }
            case 17: {
                ISMIGRATECMD.$316$.moveTo(this.ERROR_DESC);
                break;
            }
            case 18: {
                ISMIGRATECMD.$317$.moveTo(this.ERROR_DESC);
                break;
            }
            case 19: {
                ISMIGRATECMD.$318$.moveTo(this.ERROR_DESC);
                break;
            }
            case 20: {
                ISMIGRATECMD.$319$.moveTo(this.ERROR_DESC);
                break;
            }
            default: {
                ISMIGRATECMD.$320$.moveTo(this.ERROR_DESC);
                break;
            }
        }
        this.SHOW_ERROR();
        return 0;
    }
    /**
     * Builds "(!) Error <OPERAZIONE>: <ERROR_DESC>", copies it to ERR_1, then displays and logs it
     * according to the flags. ERROR_DESC must already be set.
     */
    private final int SHOW_ERROR() throws GotoException {
        this.ERROR_MSG.defaultInitialize();
        this.ERROR_MSG.string(new CobolVar[] { ISMIGRATECMD.$321$, this.OPERAZIONE, ISMIGRATECMD.$322$, this.ERROR_DESC }, new CobolVar[] { null, null, null, null }, new boolean[] { false, false, false, false }, null, false);
        this.ERROR_MSG.moveTo(this.ERR_1);
        if (Factory.cmp(this.NO_ECHOES.getMemory(), 0, 1, ISMIGRATECMD.$149$.getMemory(), 0, ISMIGRATECMD.$149$.length()) == 0) {
            Factory.displayUponSysOut(null, 0, true, false, "" + this.ERROR_MSG);
        }
        if (Factory.cmp(this.LOGGING.getMemory(), 0, 1, ISMIGRATECMD.$150$.getMemory(), 0, ISMIGRATECMD.$150$.length()) == 0 || Factory.cmp(this.LOGGING.getMemory(), 0, 1, ISMIGRATECMD.$158$.getMemory(), 0, ISMIGRATECMD.$158$.length()) == 0) {
            this.LOG_REC.defaultInitialize();
            this.LOG_REC.string(new CobolVar[] { this.ERROR_MSG }, new CobolVar[] { null }, new boolean[] { false }, null, false);
            this.WRITE_LOG_REC();
        }
        // errno 19 and 2 carry extended system error details
        if (this.F_ERRNO.compareTo(ISMIGRATECMD.$28$) == 0 || this.F_ERRNO.compareTo(ISMIGRATECMD.$12$) == 0) {
            this.ERROR_MSG.defaultInitialize();
            this.ERROR_MSG.string(new CobolVar[] { ISMIGRATECMD.$298$, this.F_SYSERR, ISMIGRATECMD.$323$, this.F_ERRMSG }, new CobolVar[] { null, ISMIGRATECMD.$152$, null, ISMIGRATECMD.$152$ }, new boolean[] { false, true, false, true }, null, false);
            this.ERROR_MSG.moveTo(this.ERR_2);
            if (Factory.cmp(this.NO_ECHOES.getMemory(), 0, 1, ISMIGRATECMD.$149$.getMemory(), 0, ISMIGRATECMD.$149$.length()) == 0) {
                Factory.displayUponSysOut(null, 0, true, false, "" + this.ERROR_MSG);
            }
            if (Factory.cmp(this.LOGGING.getMemory(), 0, 1, ISMIGRATECMD.$150$.getMemory(), 0, ISMIGRATECMD.$150$.length()) == 0 || Factory.cmp(this.LOGGING.getMemory(), 0, 1, ISMIGRATECMD.$158$.getMemory(), 0, ISMIGRATECMD.$158$.length()) == 0) {
                this.LOG_REC.defaultInitialize();
                this.LOG_REC.string(new CobolVar[] { this.ERROR_MSG }, new CobolVar[] { null }, new boolean[] { false }, null, false);
                this.WRITE_LOG_REC();
            }
        }
        return 0;
    }
    /**
     * Same steps as CLOSE_OUTPUT_FILE, but for the input handle. It uses its own log prefix and
     * disconnects SOURCE_CONN instead of DEST_CONN.
     */
    private final int CLOSE_INPUT_FILE() throws GotoException {
        this.IO_FUNCTION.set(2L);
        try {
            ((CobolVar)Factory.call("I$IO", null, new CobolVar[] { this.IO_FUNCTION.byRef(), this.HINPUT_FILE.byRef() })).moveTo(this.IIO_STATUS);
        }
        catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        if (Factory.cmp(this.LOGGING.getMemory(), 0, 1, ISMIGRATECMD.$150$.getMemory(), 0, ISMIGRATECMD.$150$.length()) == 0 || Factory.cmp(this.LOGGING.getMemory(), 0, 1, ISMIGRATECMD.$158$.getMemory(), 0, ISMIGRATECMD.$158$.length()) == 0) {
            this.SET_FERRNO();
            this.LOG_REC.defaultInitialize();
            this.LOG_REC.string(new CobolVar[] { ISMIGRATECMD.$295$, this.FERRNO, ISMIGRATECMD.$246$, this.F_SYSERR }, new CobolVar[] { null, null, null, null }, new boolean[] { false, false, false, false }, null, false);
            this.WRITE_LOG_REC();
        }
        if (this.CUSTOM_CONNECTION.theValue.lnUnscValue == ISMIGRATECMD.$11$.theValue.lnUnscValue) {
            this.RETURN_CODE.set(Esql.DISCONNECT(new CobolVar[] { this.SQLCA, ISMIGRATECMD.$1$, ISMIGRATECMD.$371$.byVal(), ISMIGRATECMD.$21$.byVal() }));
            if (this.SQLCODE.tolong() != ISMIGRATECMD.$1$.theValue.lnUnscValue) {
                this.ERRORE_SQL();
                this.ESITO.setZero();
                return 0;
            }
            try {
                this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { ISMIGRATECMD.$221$.byVal() }));
            }
            catch (CallOverflowException e) {
                throw new WrapperException(e);
            }
        }
        return 0;
    }
    static final PicX $295$;
    static final PicX $336$;
    static final PicX $300$;
    static final PicX $310$;
    static final PicX $329$;
    static final PicX $307$;
    static final PicX $317$;
    static final PicX $320$;
    static final PicX $335$;
    static final PicX $328$;
    static final PicX $322$;
    static final PicX $302$;
    static final PicX $299$;
    static final PicX $334$;
    static final PicX $327$;
    static final PicX $333$;
    static final PicX $311$;
    static final PicX $371$;
    static final PicX $326$;
    static final PicX $296$;
    static final PicX $308$;
    static final PicX $221$;
    static final PicX $332$;
    static final PicX $314$;
    static final PicX $325$;
    static final PicX $152$;
    static final PicX $246$;
    static final PicX $303$;
    static final PicX $298$;
    static final PicX $158$;
    static final PicX $323$;
    static final PicX $297$;
    static final PicX $312$;
    static final PicX $150$;
    static final PicX $305$;
    static final PicX $316$;
    static final PicX $313$;
    static final PicX $318$;
    static final PicX $149$;
    static final PicX $306$;
    static final PicX $319$;
    static final PicX $321$;
    static final NumericVar $19$;
    static final PicX $304$;
    static final PicX $301$;
    static final NumericVar $13$;
    static final NumericVar $12$;
    static final NumericVar $11$;
    static final NumericVar $1$;
    static final NumericVar $28$;
    static final PicX $372$;
    static final PicX $315$;
    static final NumericVar $21$;
    static final PicX $309$;
    
    static {
        $295$ = Factory.getStrLiteral("I$IO [close] i: f-errno=");
        $336$ = Factory.getStrLiteral("15");
        $300$ = Factory.getStrLiteral("wrong data for i$io");
        $310$ = Factory.getStrLiteral("file locked");
        $329$ = Factory.getStrLiteral("8");
        $307$ = Factory.getStrLiteral("record not found");
        $317$ = Factory.getStrLiteral("no more locks available");
        $320$ = Factory.getStrLiteral("unknown error");
        $335$ = Factory.getStrLiteral("14");
        $328$ = Factory.getStrLiteral("7");
        $322$ = Factory.getStrLiteral(": ");
        $302$ = Factory.getStrLiteral("mode clash");
        $299$ = Factory.getStrLiteral("system or interface error");
        $334$ = Factory.getStrLiteral("13");
        $327$ = Factory.getStrLiteral("6");
        $333$ = Factory.getStrLiteral("12");
        $311$ = Factory.getStrLiteral("record size changed");
        $371$ = Factory.getStrLiteral("SOURCE_CONN");
        $326$ = Factory.getStrLiteral("5");
        $296$ = Factory.getStrLiteral("I$IO [close] o: f-errno=");
        $308$ = Factory.getStrLiteral("undefined record");
        $221$ = Factory.getStrLiteral("EDBI.CONNECT");
        $332$ = Factory.getStrLiteral("11");
        $314$ = Factory.getStrLiteral("file not found or unrecognized");
        $325$ = Factory.getStrLiteral("4");
        $152$ = Factory.getFigurativeSpace();
        $246$ = Factory.getStrLiteral(" f-syserr=");
        $303$ = Factory.getStrLiteral("record locked");
        $298$ = Factory.getStrLiteral("Extend Information: ");
        $158$ = Factory.getStrLiteral("2");
        $323$ = Factory.getStrLiteral(">");
        $297$ = Factory.getStrLiteral("jdbc connection error");
        $312$ = Factory.getStrLiteral("record mismatch");
        $150$ = Factory.getStrLiteral("1");
        $305$ = Factory.getStrLiteral("duplicated key definition");
        $316$ = Factory.getStrLiteral("unsupported operation");
        $313$ = Factory.getStrLiteral("no more memory");
        $318$ = Factory.getStrLiteral("interface error (9D)");
        $149$ = Factory.getStrLiteral("0");
        $306$ = Factory.getStrLiteral("duplicated record");
        $319$ = Factory.getStrLiteral("license expired");
        $321$ = Factory.getStrLiteral("(!) Error ");
        $19$ = Factory.getNumLiteral(9L, 1, 0, false);
        $304$ = Factory.getStrLiteral("file broken");
        $301$ = Factory.getStrLiteral("too many files opened");
        $13$ = Factory.getNumLiteral(3L, 1, 0, false);
        $12$ = Factory.getNumLiteral(2L, 1, 0, false);
        $11$ = Factory.getNumLiteral(1L, 1, 0, false);
        $1$ = Factory.getNumLiteral(0L, 1, 0, false);
        $28$ = Factory.getNumLiteral(19L, 2, 0, false);
        $372$ = Factory.getStrLiteral("DEST_CONN");
        $315$ = Factory.getStrLiteral("no permission");
        $21$ = Factory.getNumLiteral(11L, 2, 0, false);
        $309$ = Factory.getStrLiteral("disk full");
    }
}
