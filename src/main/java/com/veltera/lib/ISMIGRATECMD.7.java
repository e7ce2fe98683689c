package com.veltera.lib;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Config;
import com.veltera.rts.Esql;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Creates or opens a migration output file through I$IO and can connect to a destination database
 * first. Steps report failure by zeroing ESITO and always return 0.
 */
public class ISMIGRATECMD implements VelteraClass, VelteraCall, IsInitial {
    private NumericVar RETURN_CODE;
    private PicX LOG_REC;
    private NumericVar IO_FUNCTION;
    private PicX F_SYSERR;
    private NumericVar OPEN_MODE;
    private PicX LOGICAL_INFO;
    private NumericVar MAX_REC_SIZE;
    private PicX L_COMMA_1;
    private NumericVar MIN_REC_SIZE;
    private PicX L_COMMA_2;
    private NumericVar NUM_KEYS;
    private PicX L_END;
    private PicX PHYSICAL_INFO;
    private NumericVar ENCRYPTED_FLAG;
    private PicX SQLCA;
    private NumericVar SQLCODE;
    private PicX LOGGING;
    private PicX OUTPUT_FULLNAME;
    private NumericVar ESITO;
    private PicX OPERAZIONE;
    private NumericVar HOUTPUT_FILE;
    private NumericVar MORE_BYTES;
    private PicX FERRNO;
    private PicX TRANS;
    private PicX COMMENT;
    private PicX KEYS_DESCRIPTION;
    private PicX NO_TRANS;
    private PicX NO_MAKE;
    private NumericVar IIO_STATUS;
    private PicX DEST_DRIVER;
    private PicX DEST_URL;
    private NumericVar CUSTOM_CONNECTION;

    static final PicX MSG_CREATING_MAKE = Factory.getStrLiteral("creating output file [Make]");
    static final NumericVar OPEN_FLAG_ENCRYPT = Factory.getNumLiteral(4096L, 4, 0, false);
    static final PicX MASKED_PASSWORD = Factory.getStrLiteral("XXXXX");
    static final PicX EMPTY = Factory.getStrLiteral("");
    static final PicX LOG_MAKE_O_PREFIX = Factory.getStrLiteral("I$IO [make] o: f-errno=");
    static final PicX JDBC_DRIVER_PROP = Factory.getStrLiteral("jdbc.driver");
    static final PicX EDBI_CONNECT_PROP = Factory.getStrLiteral("EDBI.CONNECT");
    static final NumericVar OPEN_FLAG_A = Factory.getNumLiteral(1536L, 4, 0, false);
    static final PicX LOG_OPEN_I_PREFIX = Factory.getStrLiteral("I$IO [open] i: f-errno=");
    static final PicX MSG_CREATING_OPEN = Factory.getStrLiteral("creating output file [Open]");
    static final PicX SPACE = Factory.getFigurativeSpace();
    static final PicX LOG_SYSERR_SEP = Factory.getStrLiteral(" f-syserr=");
    static final PicX FLAG_TWO = Factory.getStrLiteral("2");
    static final PicX FLAG_ONE = Factory.getStrLiteral("1");
    static final PicX FLAG_ZERO = Factory.getStrLiteral("0");
    static final PicX MSG_VERIFYING_OPEN = Factory.getStrLiteral("verifying output file [Open]");
    static final PicX LOG_OPEN_O_PREFIX = Factory.getStrLiteral("I$IO [open] o: f-errno=");
    static final PicX JDBC_URL_PROP = Factory.getStrLiteral("jdbc.url");
    static final NumericVar CONNECT_TYPE = Factory.getNumLiteral(9L, 1, 0, false);
    static final NumericVar NUM_ONE = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L, 1, 0, false);
    static final PicX DEST_CONN_NAME = Factory.getStrLiteral("DEST_CONN");
    static final NumericVar OPEN_FLAG_C = Factory.getNumLiteral(34304L, 5, 0, false);


    /**
     * Makes the output file, unless veltera.ismigrate_no_make is set, and then opens it. The
     * record sizes are temporarily widened by MORE_BYTES for these calls. On failure ESITO is
     * zeroed and HOUTPUT_FILE is left unchanged.
     */
    private final int CREATE_OUTPUT_FILE() throws GotoException {
        MSG_CREATING_MAKE.moveTo(OPERAZIONE);
        IO_FUNCTION.set(3L);
        // widen the record sizes by MORE_BYTES while the file is made and opened
        if( MIN_REC_SIZE.tolong() == MAX_REC_SIZE.tolong() ) {
            MIN_REC_SIZE.addToMe(MORE_BYTES.tolong());
            MAX_REC_SIZE.addToMe(MORE_BYTES.tolong());
        }
        else {
            MAX_REC_SIZE.addToMe(MORE_BYTES.tolong());
        }
        // jdbc.driver and jdbc.url must be set before CONNECT, which opens the connection named
        // DEST_CONN.
        if( ( CUSTOM_CONNECTION.theValue.lnUnscValue == NUM_ONE.theValue.lnUnscValue ) ) {
            Factory.setEnv(JDBC_DRIVER_PROP.toString(), DEST_DRIVER.toString());
            Factory.setEnv(JDBC_URL_PROP.toString(), DEST_URL.toString());
            RETURN_CODE.set(Esql.CONNECT(new CobolVar[]{
                            SQLCA, EMPTY.byVal(), NUM_ZERO.byVal(),
                            EMPTY.byVal(), NUM_ZERO.byVal(),
                            EMPTY.byVal(), NUM_ZERO.byVal(),
                            DEST_CONN_NAME.byVal(), CONNECT_TYPE.byVal()}
                    ));
            // A nonzero SQLCODE stops here, before any make or open is tried.
            if( SQLCODE.tolong() != NUM_ZERO.theValue.lnUnscValue ) {
                ERRORE_SQL();
                ESITO.setZero();
                return 0;
            }
            // Once the connection is open, EDBI.CONNECT is overwritten with the masked value.
            Factory.setEnv(EDBI_CONNECT_PROP.toString(), MASKED_PASSWORD.toString());
        }
        // With veltera.ismigrate_no_make set, the make step is skipped and the file is only
        // opened.
        if( Config.getProperty("veltera.ismigrate_no_make", false) ){
            Factory.cp(FLAG_ONE.getMemory(), NO_MAKE.getMemory(), 0);
        }
        else {
            Factory.cp(FLAG_ZERO.getMemory(), NO_MAKE.getMemory(), 0);
        }
        if( Config.getProperty("veltera.ismigrate_make_encrypt", false) ){
            ENCRYPTED_FLAG.set(1L);
        }
        else {
            ENCRYPTED_FLAG.setZero();
        }
        // Only the first byte of NO_MAKE is compared with "0".
        if( Factory.cmp(NO_MAKE.getMemory(), 0, 1, FLAG_ZERO.getMemory(), 0, FLAG_ZERO.length()) == 0 ) {
            if( Config.getProperty("veltera.ismigrate_no_alphabet", false) ) {
                Factory.cp(FLAG_ONE.getMemory(), NO_TRANS.getMemory(), 0);
            }
            else {
                Factory.cp(FLAG_ZERO.getMemory(), NO_TRANS.getMemory(), 0);
            }
            // TRANS is passed only when veltera.ismigrate_no_alphabet is off and its 256 bytes are
            // not all spaces. In every other case I$IO is called without it.
            if( (Factory.cmp(NO_TRANS.getMemory(), 0, 1, FLAG_ONE.getMemory(), 0, FLAG_ONE.length()) != 0) &&
                (Factory.cmp(TRANS.getMemory(), 0, 256, SPACE.getMemory(), 0, SPACE.length()) != 0) ) {
                try {
                    ((CobolVar)Factory.call("I$IO", null, new CobolVar[]{
                                IO_FUNCTION.byRef(), OUTPUT_FULLNAME.byRef(), COMMENT.byRef(),
                                PHYSICAL_INFO.byRef(), LOGICAL_INFO.byRef(), KEYS_DESCRIPTION.byRef(),
                                TRANS.byRef()
                            })).moveTo(IIO_STATUS);
                } catch(CallOverflowException e) {
                    throw new WrapperException(e);
                }
            }
            else {
                try {
                    ((CobolVar)Factory.call("I$IO", null, new CobolVar[]{
                                IO_FUNCTION.byRef(), OUTPUT_FULLNAME.byRef(), COMMENT.byRef(),
                                PHYSICAL_INFO.byRef(), LOGICAL_INFO.byRef(), KEYS_DESCRIPTION.byRef()
                            })).moveTo(IIO_STATUS);
                } catch(CallOverflowException e) {
                    throw new WrapperException(e);
                }
            }
            // A zero status from I$IO means failure. Any nonzero value counts as success.
            if( IIO_STATUS.theValue.lnUnscValue == NUM_ZERO.theValue.lnUnscValue ) {
                ERRORE_IO();
                ESITO.setZero();
                return 0;
            }
            // Make is logged only after a nonzero status, so a failed make writes no log line. The
            // opens below log before their status check, so their failures are logged too.
            if( (Factory.cmp(LOGGING.getMemory(), 0, 1, FLAG_ONE.getMemory(), 0, FLAG_ONE.length()) == 0) ||
                (Factory.cmp(LOGGING.getMemory(), 0, 1, FLAG_TWO.getMemory(), 0, FLAG_TWO.length()) == 0) ) {
                SET_FERRNO();
                LOG_REC.defaultInitialize();
                LOG_REC.string(new CobolVar[] {
                            LOG_MAKE_O_PREFIX, FERRNO, LOG_SYSERR_SEP, F_SYSERR
                        }, new CobolVar[] {
                                null, null, null, null
                            }, new boolean[] {
                                false, false, false, false
                            }, null, false);
                WRITE_LOG_REC();
            }
        }
        MSG_CREATING_OPEN.moveTo(OPERAZIONE);
        IO_FUNCTION.set(1L);
        if( Config.getProperty("veltera.ismigrate_make_encrypt", false) ){
            // The open mode is the sum of the flags: 1 + 1536 + 34304 = 35841, or 39937 with the
            // 4096 encrypt flag added.
            OPEN_MODE.set((NUM_ONE.theValue.lnUnscValue+OPEN_FLAG_A.theValue.lnUnscValue+OPEN_FLAG_C.theValue.lnUnscValue+OPEN_FLAG_ENCRYPT.theValue.lnUnscValue),0,false,false);
        }
        else {
            OPEN_MODE.set((NUM_ONE.theValue.lnUnscValue+OPEN_FLAG_A.theValue.lnUnscValue+OPEN_FLAG_C.theValue.lnUnscValue),0,false,false);
        }
        try {
            ((CobolVar)Factory.call("I$IO", null, new CobolVar[]{
                        IO_FUNCTION.byRef(), OUTPUT_FULLNAME.byRef(), OPEN_MODE.byRef(),
                        LOGICAL_INFO.byRef()
                    })).moveTo(IIO_STATUS);
        } catch(CallOverflowException e) {
            throw new WrapperException(e);
        }
        if( (Factory.cmp(LOGGING.getMemory(), 0, 1, FLAG_ONE.getMemory(), 0, FLAG_ONE.length()) == 0) ||
            (Factory.cmp(LOGGING.getMemory(), 0, 1, FLAG_TWO.getMemory(), 0, FLAG_TWO.length()) == 0) ) {
            SET_FERRNO();
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[] {
                        LOG_OPEN_O_PREFIX, FERRNO, LOG_SYSERR_SEP, F_SYSERR
                    }, new CobolVar[] {
                            null, null, null, null
                        }, new boolean[] {
                            false, false, false, false
                        }, null, false);
            WRITE_LOG_REC();
        }
        if( IIO_STATUS.theValue.lnUnscValue == NUM_ZERO.theValue.lnUnscValue ) {
            ERRORE_IO();
            ESITO.setZero();
            return 0;
        }
        // A nonzero open status is kept in HOUTPUT_FILE as the output file handle.
        IIO_STATUS.moveTo(HOUTPUT_FILE);
        // restore the original record sizes
        if( MIN_REC_SIZE.tolong() == MAX_REC_SIZE.tolong() ) {
            MIN_REC_SIZE.subFromMe(MORE_BYTES.tolong());
            MAX_REC_SIZE.subFromMe(MORE_BYTES.tolong());
        }
        else {
            MAX_REC_SIZE.subFromMe(MORE_BYTES.tolong());
        }
        return 0;
    }

    /**
     * Opens an existing output file with mode 0. A nonzero status is stored in HOUTPUT_FILE, and
     * zero leads to ERRORE_IO with ESITO zeroed.
     */
    private final int OPEN_OUTPUT_FILE() throws GotoException {
        MSG_VERIFYING_OPEN.moveTo(OPERAZIONE);
        IO_FUNCTION.set(1L);
        // Unlike the open in CREATE_OUTPUT_FILE, this open uses mode 0 and passes cleared size,
        // separator and key-count fields.
        OPEN_MODE.setZero();
        MAX_REC_SIZE.defaultInitialize();
        L_COMMA_1.defaultInitialize();
        MIN_REC_SIZE.defaultInitialize();
        L_COMMA_2.defaultInitialize();
        NUM_KEYS.defaultInitialize();
        L_END.defaultInitialize();
        try {
            ((CobolVar)Factory.call("I$IO", null, new CobolVar[]{
                        IO_FUNCTION.byRef(), OUTPUT_FULLNAME.byRef(), OPEN_MODE.byRef(),
                        LOGICAL_INFO.byRef()
                    })).moveTo(IIO_STATUS);
        } catch(CallOverflowException e) {
            throw new WrapperException(e);
        }
        if( (Factory.cmp(LOGGING.getMemory(), 0, 1, FLAG_ONE.getMemory(), 0, FLAG_ONE.length()) == 0) ||
            (Factory.cmp(LOGGING.getMemory(), 0, 1, FLAG_TWO.getMemory(), 0, FLAG_TWO.length()) == 0) ) {
            SET_FERRNO();
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[] {
                        LOG_OPEN_I_PREFIX, FERRNO, LOG_SYSERR_SEP, F_SYSERR
                    }, new CobolVar[] {
                            null, null, null, null
                        }, new boolean[] {
                            false, false, false, false
                        }, null, false);
            WRITE_LOG_REC();
        }
        if( IIO_STATUS.theValue.lnUnscValue == NUM_ZERO.theValue.lnUnscValue ) {
            ERRORE_IO();
            ESITO.setZero();
            return 0;
        }
        IIO_STATUS.moveTo(HOUTPUT_FILE);
        return 0;
    }


}
