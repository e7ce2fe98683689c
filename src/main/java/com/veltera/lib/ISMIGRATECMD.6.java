package com.veltera.lib;

import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Esql;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class ISMIGRATECMD implements VelteraClass, VelteraCall, IsInitial {
    private NumericVar RETURN_CODE;
    private PicX LOG_REC;
    private NumericVar IO_FUNCTION;
    private NumericVar F_ERRNO;
    private PicX F_SYSERR;
    private NumericVar OPEN_MODE;
    private NumericVar INFO_MODE;
    private PicX LOGICAL_INFO;
    private NumericVar MAX_REC_SIZE;
    private PicX L_COMMA_1;
    private NumericVar MIN_REC_SIZE;
    private PicX L_COMMA_2;
    private NumericVar NUM_KEYS;
    private PicX L_END;
    private PicX PHYSICAL_INFO;
    private NumericVar BLOCK_MULTIPLE;
    private NumericVar PRE_ALLOCATION_AMOUNT;
    private NumericVar EXTENSION_AMOUNT;
    private NumericVar COMPRESSION_FACTOR;
    private NumericVar ENCRYPTED_FLAG;
    private PicX KEY_INFO;
    private NumericVar NUM_SEGS;
    private NumericVar DUPS_ALLOWED;
    private NumericVar KEY_SIZE;
    private NumericVar KEY_OFFSET;
    private PicX SQLCA;
    private NumericVar SQLCODE;
    private PicX LOGGING;
    private PicX INPUT_FULLNAME;
    private NumericVar ESITO;
    private PicX OPERAZIONE;
    private PicX ERROR_DESC;
    private NumericVar HINPUT_FILE;
    private PicX FERRNO;
    private NumericVar NUM;
    private NumericVar CURR_KEY;
    private NumericVar CURR_SEG;
    private PicX TRANS;
    private PicX COMMENT;
    private PicX KEYS_DESCRIPTION;
    private NumericVar IIO_STATUS;
    private PicX OUT_FILE_INDEX_BK;
    private PicX FILE_INDEX_OUT;
    private PicX SOURCE_DRIVER;
    private PicX SOURCE_URL;
    private NumericVar CUSTOM_CONNECTION;

    private final int RESTORE_OUTPUT_FILE_INDEX() throws GotoException {
        // A blank backup unsets the variable named by FILE_INDEX_OUT. Otherwise the saved value is
        // written back.
        if (OUT_FILE_INDEX_BK.compareTo($152$) == 0) {
            try {
                RETURN_CODE.set(Factory.call("C$UNSET", null, new CobolVar[]{ FILE_INDEX_OUT.byRef() }));
            } catch (CallOverflowException e) {
                throw new WrapperException(e);
            }
        } else {
            Factory.setEnv(FILE_INDEX_OUT.toString(), OUT_FILE_INDEX_BK.toString());
        }
        return 0;
    }
    private final int OPEN_INPUT_FILE() throws GotoException {
        $240$.moveTo(OPERAZIONE);
        // Only a CUSTOM_CONNECTION of 1 opens the SOURCE_CONN database connection. The driver and
        // URL go into the environment before CONNECT.
        if (CUSTOM_CONNECTION.theValue.lnUnscValue == $11$.theValue.lnUnscValue) {
            Factory.setEnv($241$.toString(), SOURCE_DRIVER.toString());
            Factory.setEnv($242$.toString(), SOURCE_URL.toString());
            RETURN_CODE.set(Esql.CONNECT(new CobolVar[]{ SQLCA, $370$.byVal(), $1$.byVal(), $370$.byVal(), $1$.byVal(), $370$.byVal(), $1$.byVal(), $371$.byVal(), $21$.byVal() }));
            // Any SQLCODE other than 0 ends the open before the file is touched.
            if (SQLCODE.tolong() != $1$.theValue.lnUnscValue) {
                ERRORE_SQL();
                // Every failure path zeroes ESITO and returns at once, and success leaves ESITO
                // unchanged.
                ESITO.setZero();
                return 0;
            }
            // EDBI.CONNECT is set only after a successful connect.
            Factory.setEnv($221$.toString(), $243$.toString());
        }
        // Size and key-count fields are cleared before the open that receives LOGICAL_INFO, so no
        // value from an earlier call remains in them.
        MAX_REC_SIZE.defaultInitialize();
        L_COMMA_1.defaultInitialize();
        MIN_REC_SIZE.defaultInitialize();
        L_COMMA_2.defaultInitialize();
        NUM_KEYS.defaultInitialize();
        L_END.defaultInitialize();
        IO_FUNCTION.set(1L);
        // 0 + 256 gives open mode 256, and the retry below uses 0.
        OPEN_MODE.set($1$.theValue.lnUnscValue + $6$.theValue.lnUnscValue, 0, false, false);
        try {
            ((CobolVar) Factory.call("I$IO", null, new CobolVar[]{ IO_FUNCTION.byRef(), INPUT_FULLNAME.byRef(), OPEN_MODE.byRef(), LOGICAL_INFO.byRef() })).moveTo(IIO_STATUS);
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // Logging is on when the first byte of LOGGING is "1" or "2", and the same test guards
        // every log write.
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            SET_FERRNO();
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $245$, FERRNO, $246$, F_SYSERR }, new CobolVar[]{ null, null, null, null }, new boolean[]{ false, false, false, false }, null, false);
            WRITE_LOG_REC();
        }
        // An I$IO status of 0 means the open failed. Any other value is the file handle kept in
        // HINPUT_FILE.
        if (IIO_STATUS.theValue.lnUnscValue == $1$.theValue.lnUnscValue) {
            // a locked file gets a second open attempt without the lock flag
            if (F_ERRNO.tolong() != $21$.theValue.lnUnscValue) {
                ERRORE_IO();
                ESITO.setZero();
                return 0;
            }
            if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
                LOG_REC.string(new CobolVar[]{ $247$ }, new CobolVar[]{ null }, new boolean[]{ false }, null, false);
                WRITE_LOG_REC();
            }
            // Mode 0 drops the 256 added for the first attempt.
            OPEN_MODE.setZero();
            try {
                ((CobolVar) Factory.call("I$IO", null, new CobolVar[]{ IO_FUNCTION.byRef(), INPUT_FULLNAME.byRef(), OPEN_MODE.byRef(), LOGICAL_INFO.byRef() })).moveTo(IIO_STATUS);
            } catch (CallOverflowException e) {
                throw new WrapperException(e);
            }
            if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
                SET_FERRNO();
                LOG_REC.defaultInitialize();
                LOG_REC.string(new CobolVar[]{ $245$, FERRNO, $246$, F_SYSERR }, new CobolVar[]{ null, null, null, null }, new boolean[]{ false, false, false, false }, null, false);
                WRITE_LOG_REC();
            }
            if (IIO_STATUS.theValue.lnUnscValue == $1$.theValue.lnUnscValue) {
                ERRORE_IO();
                ESITO.setZero();
                return 0;
            }
            // The handle comes from the retry, because the first attempt returned 0.
            IIO_STATUS.moveTo(HINPUT_FILE);
        } else {
            IIO_STATUS.moveTo(HINPUT_FILE);
        }
        return 0;
    }
    private final int GET_FILE_INFO() throws GotoException {
        $248$.moveTo(OPERAZIONE);
        IO_FUNCTION.set(4L);
        // With IO_FUNCTION 4, mode -1 fills LOGICAL_INFO. The size and key-count checks below read
        // the fields it sets.
        INFO_MODE.set(-1L);
        try {
            ((CobolVar) Factory.call("I$IO", null, new CobolVar[]{ IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), INFO_MODE.byRef(), LOGICAL_INFO.byRef() })).moveTo(IIO_STATUS);
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            SET_FERRNO();
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $249$, FERRNO, $246$, F_SYSERR }, new CobolVar[]{ null, null, null, null }, new boolean[]{ false, false, false, false }, null, false);
            WRITE_LOG_REC();
        }
        if (IIO_STATUS.theValue.lnUnscValue == $1$.theValue.lnUnscValue) {
            ERRORE_IO();
            ESITO.setZero();
            return 0;
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $250$, MIN_REC_SIZE, $251$, MAX_REC_SIZE, $252$, NUM_KEYS, $230$ }, new CobolVar[]{ null, null, null, null, null, null, null }, new boolean[]{ false, false, false, false, false, false, false }, null, false);
            WRITE_LOG_REC();
        }
        // Records up to 65536 bytes pass, and only larger ones are rejected.
        if (MAX_REC_SIZE.tolong() > $105$.theValue.lnUnscValue) {
            $253$.moveTo(ERROR_DESC);
            SHOW_ERROR();
            ESITO.setZero();
            return 0;
        }
        // Files with more keys than $4$ are rejected before any key is queried.
        if (NUM_KEYS.tolong() > $4$.theValue.lnUnscValue) {
            $254$.moveTo(ERROR_DESC);
            SHOW_ERROR();
            ESITO.setZero();
            return 0;
        }
        INFO_MODE.set(-2L);
        try {
            ((CobolVar) Factory.call("I$IO", null, new CobolVar[]{ IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), INFO_MODE.byRef(), PHYSICAL_INFO.byRef() })).moveTo(IIO_STATUS);
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            SET_FERRNO();
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $255$, FERRNO, $246$, F_SYSERR }, new CobolVar[]{ null, null, null, null }, new boolean[]{ false, false, false, false }, null, false);
            WRITE_LOG_REC();
        }
        if (IIO_STATUS.theValue.lnUnscValue == $1$.theValue.lnUnscValue) {
            // Only an f-errno equal to $26$ is tolerated here. The physical parameters then
            // default to zero and processing continues.
            if (F_ERRNO.compareTo($26$) != 0) {
                ERRORE_IO();
                ESITO.setZero();
                return 0;
            }
            BLOCK_MULTIPLE.setZero();
            PRE_ALLOCATION_AMOUNT.setZero();
            EXTENSION_AMOUNT.setZero();
            COMPRESSION_FACTOR.setZero();
            ENCRYPTED_FLAG.setZero();
            if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
                LOG_REC.defaultInitialize();
                LOG_REC.string(new CobolVar[]{ $256$ }, new CobolVar[]{ null }, new boolean[]{ false }, null, false);
                WRITE_LOG_REC();
            }
        }
        INFO_MODE.set(-5L);
        try {
            ((CobolVar) Factory.call("I$IO", null, new CobolVar[]{ IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), INFO_MODE.byRef(), TRANS.byRef() })).moveTo(IIO_STATUS);
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            SET_FERRNO();
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $257$, FERRNO, $246$, F_SYSERR }, new CobolVar[]{ null, null, null, null }, new boolean[]{ false, false, false, false }, null, false);
            WRITE_LOG_REC();
        }
        if (IIO_STATUS.theValue.lnUnscValue == $1$.theValue.lnUnscValue) {
            // This uses the same tolerance as the physical query. The default alphabet is logged
            // instead of TRANS.
            if (F_ERRNO.compareTo($26$) != 0) {
                ERRORE_IO();
                ESITO.setZero();
                return 0;
            }
            if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
                LOG_REC.defaultInitialize();
                LOG_REC.string(new CobolVar[]{ $258$ }, new CobolVar[]{ null }, new boolean[]{ false }, null, false);
                WRITE_LOG_REC();
            }
        } else if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $259$, TRANS }, new CobolVar[]{ null, null }, new boolean[]{ false, false }, null, false);
            WRITE_LOG_REC();
        }
        COMMENT.defaultInitialize();
        INFO_MODE.set(-3L);
        try {
            // The comment query's status goes to RETURN_CODE and is not checked, so its failure
            // never stops processing.
            RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[]{ IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), INFO_MODE.byRef(), COMMENT.byRef() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // A comment that is blank in all 128 bytes is replaced by low-values.
        if (Factory.cmp(COMMENT.getMemory(), 0, 128, $152$.getMemory(), 0, $152$.length()) == 0) {
            Factory.lvl(COMMENT.getMemory(), COMMENT.getOffset(), 128);
        }
        // builds "segs,dups,size,offset,..." for every key
        NUM.set(1L);
        $1$.moveTo(CURR_KEY);
        // Keys are numbered from 0, so the bound is NUM_KEYS minus 1, and 3 keys query INFO_MODE
        // 0, 1 and 2. A non-negative INFO_MODE selects a key, while the negative values select the
        // other info blocks.
        while (CURR_KEY.theValue.lnUnscValue <= NUM_KEYS.tolong() - $11$.theValue.lnUnscValue) {
            CURR_KEY.moveTo(INFO_MODE);
            try {
                ((CobolVar) Factory.call("I$IO", null, new CobolVar[]{ IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), INFO_MODE.byRef(), KEY_INFO.byRef() })).moveTo(IIO_STATUS);
            } catch (CallOverflowException e) {
                throw new WrapperException(e);
            }
            if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
                SET_FERRNO();
                LOG_REC.defaultInitialize();
                LOG_REC.string(new CobolVar[]{ $261$, CURR_KEY, $262$, FERRNO, $246$, F_SYSERR }, new CobolVar[]{ null, null, null, null, null, null }, new boolean[]{ false, false, false, false, false, false }, null, false);
                WRITE_LOG_REC();
            }
            if (IIO_STATUS.theValue.lnUnscValue == $1$.theValue.lnUnscValue) {
                ERRORE_IO();
            }
            // The segment count is checked before the key is written, so KEYS_DESCRIPTION only
            // receives keys that passed.
            if (NUM_SEGS.tolong() > $5$.theValue.lnUnscValue) {
                $263$.moveTo(ERROR_DESC);
                SHOW_ERROR();
                ESITO.setZero();
                return 0;
            }
            // Each key adds 5 bytes: a 2-character segment count, a comma, a 1-character dups flag
            // and a comma. Each segment then adds 15 bytes: a 3-character size, a comma, a
            // 10-character offset and a comma. NUM is the 1-based write position, so two keys of
            // one segment each end with NUM at 41.
            NUM_SEGS.moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(), 2));
            NUM.addToMe(2L);
            Factory.subMv($53$, 1, 0, true, KEYS_DESCRIPTION, NUM.theValue.intValue(), 1, false);
            NUM.addToMe(1L);
            DUPS_ALLOWED.moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(), 1));
            NUM.addToMe(1L);
            Factory.subMv($53$, 1, 0, true, KEYS_DESCRIPTION, NUM.theValue.intValue(), 1, false);
            NUM.addToMe(1L);
            $11$.moveTo(CURR_SEG);
            while (CURR_SEG.theValue.lnUnscValue <= NUM_SEGS.tolong()) {
                // Segments are addressed from 1 up to NUM_SEGS inclusive.
                KEY_SIZE.atNC(CURR_SEG.theValue.intValue()).moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(), 3));
                NUM.addToMe(3L);
                Factory.subMv($53$, 1, 0, true, KEYS_DESCRIPTION, NUM.theValue.intValue(), 1, false);
                NUM.addToMe(1L);
                KEY_OFFSET.atNC(CURR_SEG.theValue.intValue()).moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(), 10));
                NUM.addToMe(10L);
                Factory.subMv($53$, 1, 0, true, KEYS_DESCRIPTION, NUM.theValue.intValue(), 1, false);
                NUM.addToMe(1L);
                CURR_SEG.addToMe(1L);
            }
            CURR_KEY.addToMe(1L);
        }
        // spaces become NULs, then the trailing separator is overwritten with a NUL terminator
        {
            KEYS_DESCRIPTION.inspect($152$, $54$);
            NUM.setZero();
            // Counts the characters before the first NUL, which is the length of the text just
            // built, so NUM lands on its last comma. One key with one segment gives 5 + 15 = 20,
            // and position 20 holds that comma.
            KEYS_DESCRIPTION.inspect(new NumericVar[]{NUM}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{$54$}, new CobolVar[]{null}, new boolean[]{false});
        }
        // The NUL overwrites the comma at position NUM.
        Factory.subMv((byte) 0, KEYS_DESCRIPTION, NUM.theValue.intValue(), 1, false);
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            // With NUL as the delimiter, only the text up to the terminator is logged.
            LOG_REC.string(new CobolVar[]{ $264$, KEYS_DESCRIPTION }, new CobolVar[]{ null, $54$ }, new boolean[]{ false, false }, null, false);
            WRITE_LOG_REC();
        }
        return 0;
    }
    static final NumericVar $105$ = Factory.getNumLiteral(65536L, 5, 0, false);
    static final PicX $261$ = Factory.getStrLiteral("I$IO [info, key ");
    static final PicX $249$ = Factory.getStrLiteral("I$IO [info, l-params] i: f-errno=");
    static final PicX $53$ = Factory.getStrLiteral(",");
    static final PicX $230$ = Factory.getStrLiteral("]");
    static final NumericVar $6$ = Factory.getNumLiteral(256L, 3, 0, false);
    static final PicX $243$ = Factory.getStrLiteral("XXXXX");
    static final PicX $370$ = Factory.getStrLiteral("");
    static final LiteralAll $54$ = Factory.getAllLiteral(new byte[]{ 0 });
    static final PicX $371$ = Factory.getStrLiteral("SOURCE_CONN");
    static final PicX $254$ = Factory.getStrLiteral("unexpected number of keys (over 120 keys)");
    static final PicX $257$ = Factory.getStrLiteral("I$IO [info, alphabet] i: f-errno=");
    static final PicX $241$ = Factory.getStrLiteral("jdbc.driver");
    static final PicX $221$ = Factory.getStrLiteral("EDBI.CONNECT");
    static final PicX $252$ = Factory.getStrLiteral("], number of keys [");
    static final PicX $240$ = Factory.getStrLiteral("opening input file");
    static final PicX $247$ = Factory.getStrLiteral("Couldn't acquire lock on input file, try opening without lock");
    static final PicX $245$ = Factory.getStrLiteral("I$IO [open] i: f-errno=");
    static final PicX $258$ = Factory.getStrLiteral("Using default alphabet");
    static final PicX $152$ = Factory.getFigurativeSpace();
    static final PicX $246$ = Factory.getStrLiteral(" f-syserr=");
    static final PicX $255$ = Factory.getStrLiteral("I$IO [info, p-params] i: f-errno=");
    static final PicX $250$ = Factory.getStrLiteral("min rec size [");
    static final PicX $251$ = Factory.getStrLiteral("], max rec size [");
    static final PicX $262$ = Factory.getStrLiteral("] i: f-errno=");
    static final PicX $263$ = Factory.getStrLiteral("unexpected number of segments (over 16 segments)");
    static final PicX $158$ = Factory.getStrLiteral("2");
    static final PicX $150$ = Factory.getStrLiteral("1");
    static final PicX $264$ = Factory.getStrLiteral("Key structure: ");
    static final PicX $248$ = Factory.getStrLiteral("retrieving file information");
    static final PicX $253$ = Factory.getStrLiteral("record too large (over 64k)");
    static final PicX $242$ = Factory.getStrLiteral("jdbc.url");
    static final NumericVar $11$ = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar $1$ = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar $21$ = Factory.getNumLiteral(11L, 2, 0, false);
    static final PicX $259$ = Factory.getStrLiteral("Found alphabet: ");
}
