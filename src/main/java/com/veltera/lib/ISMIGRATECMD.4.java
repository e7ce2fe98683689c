package com.veltera.lib;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Migration command driver: builds full input and output paths from directory and file name
 * fields, then reports the OK and failed counts and sets the return code.
 */
public class ISMIGRATECMD implements VelteraClass, VelteraCall, IsInitial {

    private NumericVar RETURN_CODE;
    private PicX OUTPUT_FILENAME;
    private PicX NO_ECHOES;
    private NumericVar CONT;
    private NumericVar MIGR_OK;
    private NumericVar MIGR_FAIL;

    static final LiteralAll BACKSLASH_ALL = Factory
            .getAllLiteral("\\");
    static final PicX EDBI_CONNECT_NAME = Factory
            .getStrLiteral("EDBI.CONNECT");
    static final PicX SPACE_FIGURATIVE = Factory.getFigurativeSpace();
    static final PicX MSG_FAILED = Factory.getStrLiteral(" Migrations failed");
    static final PicX MSG_COMPLETED = Factory
            .getStrLiteral(" Migrations completed");
    static final PicX SLASH = Factory.getStrLiteral("/");
    static final PicX BACKSLASH = Factory.getStrLiteral("\\");

    /**
     * Never returns normally, since both branches end with GobackException. RETURN_CODE ends as 0
     * when MIGR_FAIL is zero and -3 otherwise, replacing the values left by the earlier calls.
     */
    private final int FINE_MIGRAZIONE() throws GotoException {

        try {
            RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null, new Object[]{THREE.byVal(),
                    HDIR.byRef()}));
        } catch (CallOverflowException e1) {
            throw new WrapperException(e1);
        }

        TRACE_STOP();

        // Only the first byte of NO_ECHOES is compared, and the summary prints only when it is
        // "0".
        if (Factory.cmp(NO_ECHOES.getMemory(), 0, 1, ISMIGRATECMD.ZERO_STR.getMemory(), 0,
                ISMIGRATECMD.ZERO_STR.length()) == 0) {

            Factory.displayUponSysOut(null, 0, true, false,
                            "" + MIGR_OK
                            + ISMIGRATECMD.MSG_COMPLETED + "");
            Factory.displayUponSysOut(null, 0, true, false,
                            "" + MIGR_FAIL
                            + ISMIGRATECMD.MSG_FAILED + "");
        }

        try {
            // Clears the EDBI.CONNECT setting before leaving, whatever the migration outcome.
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{
                    ISMIGRATECMD.EDBI_CONNECT_NAME.byVal()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }

        if (MIGR_FAIL.theValue.lnUnscValue == ZERO.theValue.lnUnscValue) {

            RETURN_CODE.set(ZERO);
            throw GobackException.go;
        } else {

            RETURN_CODE.set(MINUS_THREE);
            throw GobackException.go;
        }
    }

    static final NumericVar THREE = Factory.getNumLiteral(3L, 1, 0, false);
    static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar MINUS_THREE = Factory.getNumLiteral(-3L, 1, 0,false);

    static final PicX ZERO_STR = Factory.getStrLiteral("0");
    private final int MIGRAZIONE_1()
            throws GotoException {

        INPUT_FULLNAME.defaultInitialize();

        // relative input directory: prefix it with the current directory
        if (INPUT_DIR.sub(2, 1).compareTo(ISMIGRATECMD.COLON) != 0
                && INPUT_DIR.sub(1, 1).compareTo(
                        ISMIGRATECMD.BACKSLASH) != 0
                && INPUT_DIR.sub(1, 1).compareTo(ISMIGRATECMD.SLASH) != 0) {

            CURR_DIR.defaultInitialize();

            try {
                RETURN_CODE.set(Factory.call("C$CHDIR", null,new CobolVar[]{CURR_DIR.byRef()}));
            } catch (CallOverflowException e5) {
                throw new WrapperException(e5);
            }

            // STRING stops each variable part at its first space, so a path containing a space is
            // cut there. CURR_DIR "/app", INPUT_DIR "in" and FILENAME "a.dat" give
            // "/app/in/a.dat".
            INPUT_FULLNAME.string(
                    new CobolVar[]{CURR_DIR, SLASH, INPUT_DIR, SLASH,FILENAME},
                    new CobolVar[]{ISMIGRATECMD.SPACE_FIGURATIVE, null, ISMIGRATECMD.SPACE_FIGURATIVE, null,
                                    ISMIGRATECMD.SPACE_FIGURATIVE},
                    new boolean[]{true, false, true, false, true}, null, false);
        } else {
            // Taken when INPUT_DIR has ":" in position 2 or starts with "/" or "\", and the
            // directory is then used as given.
            INPUT_FULLNAME.string(
                    new CobolVar[]{INPUT_DIR, SLASH, FILENAME},
                    new CobolVar[]{ISMIGRATECMD.SPACE_FIGURATIVE, null, ISMIGRATECMD.SPACE_FIGURATIVE},
                        new boolean[]{true, false, true}, null, false);
        }

        // Only OUTPUT_DIR is normalised this way. INPUT_DIR keeps any backslashes.
        OUTPUT_FILENAME.defaultInitialize();
        // turn backslashes into slashes and drop a trailing slash
        OUTPUT_DIR.inspect(
                new int[]{1},
                new CobolVar[]{ISMIGRATECMD.BACKSLASH_ALL},
                new CobolVar[]{ISMIGRATECMD.SLASH},
                new CobolVar[]{null},
                new CobolVar[]{null},
                new boolean[]{false});

        if (OUTPUT_DIR
                .sub(Functions.length(OUTPUT_DIR).num().intValue(), 1)
                .compareTo(
                        ISMIGRATECMD.SLASH) == 0) {

            Factory.subMv(
                    Factory.SPACE,
                    OUTPUT_DIR,
                    Functions.length(OUTPUT_DIR).num().intValue(), 1, false);
        }

        OUTPUT_FILENAME.defaultInitialize();
        OUTPUT_FULLNAME.defaultInitialize();

        // find the last slash to keep only the bare file name
        Functions.length(FILENAME).moveTo(CONT);

        // CONT starts at the length of FILENAME and walks back to the last "/", stopping at 0 when
        // there is none. Only "/" counts as a separator here.
        while (CONT.theValue.lnUnscValue != ZERO.theValue.lnUnscValue
            && FILENAME.sub(CONT.theValue.intValue(), 1).compareTo(
                ISMIGRATECMD.SLASH) != 0) {
            CONT.addToMe(-1l);
        }

        // Copies from CONT+1 to the end. "dir/x.dat" gives CONT 4 and "x.dat", and with no slash
        // CONT is 0 and the whole name is copied.
        FILENAME.sub(
                CONT.theValue.add(ONE.theValue).intValue())
                .moveTo(OUTPUT_FILENAME);

        // Same absolute-path test as for the input. OUTPUT_FILENAME, not FILENAME, is appended, so
        // the output sits directly in OUTPUT_DIR.
        if (OUTPUT_DIR.sub(2, 1).compareTo(ISMIGRATECMD.COLON) != 0
                && OUTPUT_DIR.sub(1, 1).compareTo(
                        ISMIGRATECMD.SLASH) != 0
                && OUTPUT_DIR.sub(1, 1).compareTo(ISMIGRATECMD.BACKSLASH) != 0) {

            CURR_DIR.defaultInitialize();

            try {
                RETURN_CODE.set(Factory.call("C$CHDIR", null,new CobolVar[]{CURR_DIR.byRef()}));
            } catch (CallOverflowException e11) {
                throw new WrapperException(e11);
            }

            OUTPUT_FULLNAME.string(
                    new CobolVar[]{CURR_DIR, SLASH, OUTPUT_DIR, SLASH,OUTPUT_FILENAME},
                    new CobolVar[]{ISMIGRATECMD.SPACE_FIGURATIVE, null, ISMIGRATECMD.SPACE_FIGURATIVE, null,
                                    ISMIGRATECMD.SPACE_FIGURATIVE},
                    new boolean[]{true, false, true, false, true}, null, false);
        } else {
            OUTPUT_FULLNAME.string(
                    new CobolVar[]{OUTPUT_DIR, SLASH,OUTPUT_FILENAME},
                    new CobolVar[]{ISMIGRATECMD.SPACE_FIGURATIVE, null, ISMIGRATECMD.SPACE_FIGURATIVE},
                        new boolean[]{true, false, true}, null, false);
        }

        // Runs only after both INPUT_FULLNAME and OUTPUT_FULLNAME are built.
        MIGRAZIONE_2();

        return 0;
    }

    static final PicX COLON = Factory.getStrLiteral(":");


    /**
     * Handle passed to C$LIST-DIRECTORY in FINE_MIGRAZIONE.
     */
    private NumericVar HDIR;
    
    private PicX INPUT_DIR;
    private PicX OUTPUT_DIR;
    private PicX FILENAME;
    private PicX CURR_DIR;

    private PicX INPUT_FULLNAME;
    private PicX OUTPUT_FULLNAME;

}
