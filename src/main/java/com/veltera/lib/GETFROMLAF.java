/*
 * Looks up a font or a color in the current Swing look-and-feel defaults for a COBOL-style caller
 * and returns it in the caller's own formats. The caller passes an operation code, a defaults key
 * and a 62-byte font record, and call links these to the linkage fields before perform runs the
 * numbered sections from MAIN. MAIN does one-time setup on the first call: it applies the
 * font.handling setting and caches the UIDefaults and the screen DPI. It then dispatches to
 * GET_FONT or GET_COLOR. Every path ends in EXIT_PROGRAM, whose GobackException carries RC back
 * out of call as the result, while main wraps the same program as a standalone run unit.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class GETFROMLAF implements VelteraClass, VelteraCall {

    String[] gArgs = null;

    /**
     * Registers the program name with the GUI environment and allocates RETURN_CODE as an 8-byte,
     * 18-digit binary item starting at ZERO, plus a 2-byte TRANSACTION_STATUS; RETURN_CODE is what
     * call returns when no other value comes back.
     */
    public GETFROMLAF() {
        ScrFactory.getGUIEnviroment().setProgName("GETFROMLAF");
        RETURN_CODE_MEM = Factory.getMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false,
                ZERO, null, null, "RETURN-CODE", false,
                18, 0, true, false, false);
        TRANSACTION_STATUS_MEM = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
                TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null,
                "TRANSACTION-STATUS", false, false);
    }

    /**
     * Keeps the arguments both on this instance and on the shared Factory object so runtime code
     * can reach them; the result is always false.
     */
    public boolean _setCommandLineArgs(String[] args) {
        boolean ret = false;
        Factory gf = Factory.get();
        gArgs = args;
        gf.gArgs = args;
        return ret;
    }

    /**
     * Runs the program as its own run unit. Each pass pushes the current program on the runtime
     * call stack, calls it, and takes the returned item's integer as the exit code. A
     * StopRunException supplies its own code, and any other exception is shown in an error box and
     * gives 255.
     */
    public static void main(String args[]) {
        int exitCode = 0;
        ScreenUtility.setGuiFactory();
        VelteraCall prog = new GETFROMLAF();
        ((GETFROMLAF) prog)._setCommandLineArgs(args);
        Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        // the command line goes to the call stack, the first call itself gets no arguments
        Object[] pushArgv = args;
        Object[] argv = null;
        do {
            try {
                prog = Factory.activeCallsPush(prog, pushArgv);
                if (logger != null) logger.info("ENTER PROGRAM 'GETFROMLAF' {");
                CobolVar ret = (CobolVar) prog.call(argv);
                exitCode = ret.toint();
            } catch (NewRunUnitException e) {
                // A NewRunUnitException replaces the run unit: the finished program is popped and
                // the loop restarts with the program and arguments the exception carries, so
                // chained run units execute in turn.
                Factory.activeCallsPop();
                prog = e.call;
                argv = pushArgv = e.argv;
                // continue goes back to the while test, which is always true; every other outcome
                // reaches the break.
                continue;
            } catch (StopRunException e) {
                exitCode = e.getExitCode();
            } catch (Exception e) {
                ErrorBox.show(e);
                exitCode = 255;
            }finally{
                if (logger != null) logger.info("EXIT PROGRAM 'GETFROMLAF' }");
            }
            break;
        } while (true);
        // The runtime's stopRun gets the exit code before System.exit ends the JVM with the same
        // value.
        Factory.stopRun(exitCode);
        System.exit(exitCode);
        return;
    }  

    public void finalize() {}

    /**
     * Version number this class reports; call hands this object to Version.checkVersion before
     * doing any work.
     */
    public int velteraVersion()
    {
        return 950;
    }


    public int velteraRequired()
    {
        return 941;
    }


    public static final String[] $comp_flags$ = {
        "GETFROMLAF",
        "-sysc",
        "-jj",
        "-sp=" + "e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy"+ ";" + "e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib",
    };

    private static byte $classUID$[] = {
        118,116,115,116,115,
        113,115,114,115,112,
        115,113,115,121,115,
        113,114,124,115,121,
        115,121,115,121,115,
        121,115,113,115,114,
        115,115,115,113,114,
        124,115,121,115,121,
        115,121,115,121,115,
        113,115,114,115,115,
        115,113
    };

    private byte[] RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;

    private byte[] TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;

    /**
     * Receives the last exception caught by MAIN, GET_FONT, GET_COLOR or FONT_HANDLING; a later
     * failure overwrites it.
     */
    private Throwable EXCEPTION_OBJECT;

    /**
     * Cached look-and-feel defaults. Null means setup has not succeeded yet, so MAIN runs its
     * one-time block; later calls on the same instance skip it.
     */
    private javax.swing.UIDefaults OBJ_DEFAULTS;
    /**
     * Hold the looked-up value only while it is converted; both are set back to null after a
     * successful conversion.
     */
    private java.awt.Font OBJ_FONT;
    private java.awt.Color OBJ_COLOR;
    /**
     * Screen resolution in dots per inch, read once in MAIN and used by GET_FONT to turn font
     * sizes into points.
     */
    private byte[] DPI_MEM = Factory.getMem(3);
    private NumericVar DPI = Factory.getVarDisplayAcu(DPI_MEM, 0, 3, false
            , null, null, null, "DPI", false, 3, 0, false, false, false);
    /**
     * Nine-digit item holding the packed color value that GET_COLOR then moves into RC.
     */
    private byte[] W_COLOR_MEM = Factory.getMem(9);
    private NumericVar W_COLOR = Factory.getVarDisplayAcu(W_COLOR_MEM, 0, 9
            , false, null, null, null, "W-COLOR", false, 9, 0, true, false
            , false);
    /**
     * Each channel from java.awt.Color lies in 0 to 255, so three display digits are enough.
     */
    private byte[] W_RED_MEM = Factory.getMem(3);
    private NumericVar W_RED = Factory.getVarDisplayAcu(W_RED_MEM, 0, 3, false
            , null, null, null, "W-RED", false, 3, 0, false, false, false);
    private byte[] W_GREEN_MEM = Factory.getMem(3);
    private NumericVar W_GREEN = Factory.getVarDisplayAcu(W_GREEN_MEM, 0, 3
            , false, null, null, null, "W-GREEN", false, 3, 0, false, false
            , false);
    private byte[] W_BLUE_MEM = Factory.getMem(3);
    private NumericVar W_BLUE = Factory.getVarDisplayAcu(W_BLUE_MEM, 0, 3
            , false, null, null, null, "W-BLUE", false, 3, 0, false, false
            , false);
    /**
     * One-digit font.handling setting; only the value 2 has an effect.
     */
    private byte[] FH_MEM = Factory.getMem(1);
    private NumericVar FH = Factory.getVarDisplayAcu(FH_MEM, 0, 1, false, null
            , null, null, "FH", false, 1, 0, false, false, false);
    /**
     * Result handed back through EXIT_PROGRAM: 1 or 0 for font success or failure, and a packed
     * color or 1 for colors.
     */
    private byte[] RC_MEM = Factory.getMem(9);
    private NumericVar RC = Factory.getVarDisplayAcu(RC_MEM, 0, 9, false, null
            , null, null, "RC", false, 9, 0, true, false, false);

    /**
     * Linkage items have no memory of their own until call links them to the caller's arguments.
     */
    public byte[] OP_CODE_MEM = null;
    public NumericVar OP_CODE = Factory.getVarDisplayAcu(OP_CODE_MEM, 0, 1
            , false, null, null, null, "OP-CODE", false, 1, 0, false, false
            , false);

    /**
     * Any-length key into the UIDefaults; it is trimmed before lookup, so a padded value such as
     * "Label.font   " still finds "Label.font".
     */
    public byte[] LAF_ITEM_MEM = null;
    public PicX LAF_ITEM = Factory.getVarXAnyLength(LAF_ITEM_MEM, 0, 0, false
            , null, null, null, "LAF-ITEM", false, false);

    /**
     * 62-byte font record filled by GET_FONT. It has a 45-byte face part (4-byte device handle,
     * 33-byte name, then one-byte character set, size, style flags, pitch and family) and a 7-byte
     * choose part. It ends with a 2-byte angle at 52 and two 4-byte float scales at 54 and 58.
     */
    public byte[] WFONT_DATA_MEM = null;
    public PicX WFONT_DATA = Factory.getVarAlphanum(WFONT_DATA_MEM, 0, 62
            , false, null, null, null, "WFONT-DATA", false, false);
    public PicX WFONT_FACE_DATA = Factory.getVarAlphanum(WFONT_DATA, 0, 45
            , false, null, null, null, "WFONT-FACE-DATA", false, false);
    public NumericVar WFONT_DEVICE = Factory.getVarObject(WFONT_FACE_DATA, 0
            , 4, false, null, null, null, "WFONT-DEVICE", false, 0, 0, false
            , false, false);
    public PicX WFONT_NAME = Factory.getVarAlphanum(WFONT_FACE_DATA, 4, 33
            , false, null, null, null, "WFONT-NAME", false, false);
    public NumericVar WFONT_CHAR_SET = Factory.getVarCompX(WFONT_FACE_DATA
            , 37, 1, false, null, null, null, "WFONT-CHAR-SET", false
            , 2, 0, false, false, false);
    public NumericVar WFONT_SIZE = Factory.getVarCompX(WFONT_FACE_DATA, 38, 1
            , false, null, null, null, "WFONT-SIZE", false, 2, 0, false, false
            , false);
    public NumericVar WFONT_BOLD_STATE = Factory.getVarCompX(WFONT_FACE_DATA
            , 39, 1, false, null, null, null, "WFONT-BOLD-STATE", false
            , 2, 0, false, false, false);
    public NumericVar WFONT_ITALIC_STATE = Factory.getVarCompX(WFONT_FACE_DATA
            , 40, 1, false, null, null, null, "WFONT-ITALIC-STATE", false
            , 2, 0, false, false, false);
    public NumericVar WFONT_UNDERLINE_STATE = Factory.getVarCompX(
            WFONT_FACE_DATA, 41, 1, false, null, null, null
            , "WFONT-UNDERLINE-STATE", false, 2, 0, false, false, false);
    public NumericVar WFONT_STRIKEOUT_STATE = Factory.getVarCompX(
            WFONT_FACE_DATA, 42, 1, false, null, null, null
            , "WFONT-STRIKEOUT-STATE", false, 2, 0, false, false, false);
    public NumericVar WFONT_PITCH_STATE = Factory.getVarCompX(WFONT_FACE_DATA
            , 43, 1, false, null, null, null, "WFONT-PITCH-STATE", false, 2
            , 0, false, false, false);
    public NumericVar WFONT_FAMILY = Factory.getVarCompX(WFONT_FACE_DATA, 44
            , 1, false, null, null, null, "WFONT-FAMILY", false, 2, 0, false
            , false, false);
    public PicX WFONT_CHOOSE_DATA = Factory.getVarAlphanum(WFONT_DATA, 45, 7
            , false, null, null, null, "WFONT-CHOOSE-DATA", false, false);
    public NumericVar WFONT_CHOOSE_FLAGS = Factory.getVarCompX(
            WFONT_CHOOSE_DATA, 45, 1, false, null, null, null
            , "WFONT-CHOOSE-FLAGS", false, 2, 0, false, false, false);
    public NumericVar WFONT_CHOOSE_MIN_SIZE = Factory.getVarCompX(
            WFONT_CHOOSE_DATA, 46, 1, false, null, null, null
            , "WFONT-CHOOSE-MIN-SIZE", false, 2, 0, false, false, false);
    public NumericVar WFONT_CHOOSE_MAX_SIZE = Factory.getVarCompX(
            WFONT_CHOOSE_DATA, 47, 1, false, null, null, null
            , "WFONT-CHOOSE-MAX-SIZE", false, 2, 0, false, false, false);
    public NumericVar WFONT_CHOOSE_RED = Factory.getVarCompX(WFONT_CHOOSE_DATA
            , 48, 1, false, null, null, null, "WFONT-CHOOSE-RED", false, 2
            , 0, false, false, false);
    public NumericVar WFONT_CHOOSE_GREEN = Factory.getVarCompX(
            WFONT_CHOOSE_DATA, 49, 1, false, null, null, null
            , "WFONT-CHOOSE-GREEN", false, 2, 0, false, false, false);
    public NumericVar WFONT_CHOOSE_BLUE = Factory.getVarCompX(WFONT_CHOOSE_DATA
            , 50, 1, false, null, null, null, "WFONT-CHOOSE-BLUE", false
            , 2, 0, false, false, false);
    public NumericVar WFONT_CHOOSE_COLOR_NUM = Factory.getVarCompX(
            WFONT_CHOOSE_DATA, 51, 1, false, null, null, null
            , "WFONT-CHOOSE-COLOR-NUM", false, 2, 0, false, false, false);
    public NumericVar WFONT_ANGLE = Factory.getVarCompX(WFONT_DATA, 52, 2
            , false, null, null, null, "WFONT-ANGLE", false, 4, 0, false, false
            , false);
    public NumericVar WFONT_SCALE_X = Factory.getVarFloat(WFONT_DATA, 54, 4
            , false, null, null, null, "WFONT-SCALE-X", false, 0, 0, true
            , false, false);
    public NumericVar WFONT_SCALE_Y = Factory.getVarFloat(WFONT_DATA, 58, 4
            , false, null, null, null, "WFONT-SCALE-Y", false, 0, 0, true
            , false, false);

    /**
     * Calls getMemory on each working and linkage item; the record's subfields are all built on
     * WFONT_DATA, so it is the only one of them listed.
     */
    public void syncMemory()
    {
        DPI.getMemory();
        W_COLOR.getMemory();
        W_RED.getMemory();
        W_GREEN.getMemory();
        W_BLUE.getMemory();
        FH.getMemory();
        RC.getMemory();
        OP_CODE.getMemory();
        LAF_ITEM.getMemory();
        WFONT_DATA.getMemory();
    }


    /**
     * The switch falls through to link arguments. Three or more link all three items, ignoring any
     * beyond the third; two link LAF_ITEM and OP_CODE; one links only OP_CODE. Sections 1 to 5
     * then run, and the normal exit is EXIT_PROGRAM's GobackException, whose value is returned,
     * with RETURN_CODE as the fallback.
     */
    public Object call(Object[] argv)
    {
        Version.checkVersion(this);
        switch((argv == null)?0:argv.length) {
        default:
            WFONT_DATA.link(((CobolVar)argv[2]));
        case 2:
            LAF_ITEM.link(((CobolVar)argv[1]));
        case 1:
            OP_CODE.link(((CobolVar)argv[0]));
        case 0:
     }
        try {
            try {                int startSect = 1;
                int endSect = 5;
                perform(startSect, endSect);
            } catch(GobackException e) {
                CobolVar ret = e.getReturnValue();
                return (ret == null)?RETURN_CODE:ret;
            }
        } catch(Throwable t) {
            throw t;
        }
        return RETURN_CODE;
    }


    /**
     * Section dispatcher: from startSect, each case runs one section and falls through to the
     * next, unless the section returns a positive number, which becomes the next target. The
     * fall-through also stops at endSect; a 0 result there sets target 0, which lands in default
     * and stops the loop. Example: perform(3,3) runs GET_FONT, which returns 2, so the loop
     * continues at section 2. A GotoException redirects to its parNum, and an ExitSectionException
     * ends the loop.
     */
    public void perform(int startSect, int endSect)
    {
        boolean doLoop = true;
        int target = startSect;
        while (doLoop) {
            try {
                switch (target) {
                case 1:     target = MAIN();
                            if (target > 0
                            || endSect == 1) { continue; }
                case 2:     target = EXIT_PROGRAM();
                            if (target > 0
                            || endSect == 2) { continue; }
                case 3:     target = GET_FONT();
                            if (target > 0
                            || endSect == 3) { continue; }
                case 4:     target = GET_COLOR();
                            if (target > 0
                            || endSect == 4) { continue; }
                case 5:     target = FONT_HANDLING();
                            if (target > 0
                            || endSect == 5) { continue; }
                default:    doLoop = false;
                }
            } catch (GotoException e) { target = e.parNum;
            } catch (ExitSectionException e) {
               	doLoop = false;
            }
        }
    }

    private final int MAIN() throws GotoException 
    {

        /************************************************************************ 
        *   Program Synopsis                                                    * 
        *                                                                       * 
        *   OP-CODE contains a value, that triggers                             * 
        *   a paragraph. Placing the required item                              * 
        *   in LAF-ITEM, the RC variable will return                            * 
        *   the value in internal format.                                       * 
        *   If it fails, the exception object is                                * 
        *   stored in EXCEPTION-OBJECT.                                         * 
        *                                                                       * 
        ************************************************************************/ 
        // First IF will not execute on the following iterations.

        if ((OBJ_DEFAULTS == null)) { 

            // FONT_HANDLING runs before the look-and-feel and toolkit are queried below, so the
            // antialiasing property it may set is already in place when they are first used.
            FONT_HANDLING();

            try { 
                OBJ_DEFAULTS = javax.swing.UIManager.getLookAndFeelDefaults();
                DPI.set(java.awt.Toolkit.getDefaultToolkit().getScreenResolution());
            } catch(java.lang.Exception e) { 
                EXCEPTION_OBJECT = e;
                RC.setZero(); 

                // Returning 2 jumps straight to EXIT_PROGRAM, skipping the dispatch, so the caller
                // gets RC of 0. If the defaults lookup itself failed, OBJ_DEFAULTS is still null
                // and the next call retries the setup.
                return 2;
            } 

        }

        // 1 asks for a font and 2 for a color; any other code does nothing here, and the 0
        // returned below falls into EXIT_PROGRAM with RC unchanged.
        switch (OP_CODE.toint()) { 
        case 1:                 perform (3, 3);
            break; 
        case 2:                 perform (4, 4);
            break; 
        }

        return 0;
    }

    /**
     * Ends the program by throwing GobackException with RC, which call catches and returns; it
     * never returns normally.
     */
    private final int EXIT_PROGRAM() throws GotoException 
    {

        throw new GobackException(RC);
    }

    /**
     * Fetches the java.awt.Font stored under LAF_ITEM, resets every field of the record, then
     * writes the name, the size in points and the bold and italic flags, setting RC to 1. A
     * non-font value fails at the cast, leaving the record as it was. A missing key passes the
     * cast as null, so the record is reset before getName throws; either way RC becomes 0.
     */
    private final int GET_FONT() throws GotoException 
    {

        try { 
            OBJ_FONT = (java.awt.Font) OBJ_DEFAULTS.get(LAF_ITEM.toString().trim());

            WFONT_DEVICE.defaultInitialize();
            WFONT_NAME.defaultInitialize();
            WFONT_CHAR_SET.defaultInitialize();
            WFONT_SIZE.defaultInitialize();
            WFONT_BOLD_STATE.defaultInitialize();
            WFONT_ITALIC_STATE.defaultInitialize();
            WFONT_UNDERLINE_STATE.defaultInitialize();
            WFONT_STRIKEOUT_STATE.defaultInitialize();
            WFONT_PITCH_STATE.defaultInitialize();
            WFONT_FAMILY.defaultInitialize();
            WFONT_CHOOSE_FLAGS.defaultInitialize();
            WFONT_CHOOSE_MIN_SIZE.defaultInitialize();
            WFONT_CHOOSE_MAX_SIZE.defaultInitialize();
            WFONT_CHOOSE_RED.defaultInitialize();
            WFONT_CHOOSE_GREEN.defaultInitialize();
            WFONT_CHOOSE_BLUE.defaultInitialize();
            WFONT_CHOOSE_COLOR_NUM.defaultInitialize();
            WFONT_ANGLE.defaultInitialize();
            WFONT_SCALE_X.defaultInitialize();
            WFONT_SCALE_Y.defaultInitialize();


            WFONT_NAME.set(OBJ_FONT.getName());
            WFONT_SIZE.set(OBJ_FONT.getSize());
            // Converts the size as size × 72 / DPI; for example, size 12 on a 96-DPI screen gives
            // 12 × 72 / 96 = 9.
            WFONT_SIZE.set(WFONT_SIZE.num().multiply(POINTS_PER_INCH.theValue)
                .divide(true, DPI.theValue), true, false);
            if (OBJ_FONT.isBold()) { 
                WFONT_BOLD_STATE.set(1L);
            } 
            if (OBJ_FONT.isItalic()) { 
                WFONT_ITALIC_STATE.set(1L);
            } 
            OBJ_FONT = null;

            RC.set(1L);
        } catch(java.lang.Exception e) { 
            EXCEPTION_OBJECT = e;
            RC.setZero(); 
        } 

        // Returns 2 on every path so the dispatcher continues at EXIT_PROGRAM.
        return 2;
    }

    /**
     * Packs the color under LAF_ITEM as the negative of red × 65536 + green × 256 + blue and
     * returns it in RC. Example: red 255, green 128, blue 0 gives 16711680 + 32768 + 0 = 16744448,
     * so RC becomes -16744448. Successful values are zero or negative, so the failure value 1, set
     * for a missing key or a non-color entry, cannot be taken for a color.
     */
    private final int GET_COLOR() throws GotoException 
    {

        try { 
            OBJ_COLOR = (java.awt.Color) OBJ_DEFAULTS.get(LAF_ITEM.toString().trim());

            W_RED.set(OBJ_COLOR.getRed());
            W_GREEN.set(OBJ_COLOR.getGreen());
            W_BLUE.set(OBJ_COLOR.getBlue());

            W_COLOR.set(((W_RED.theValue.lnUnscValue * RED_MULT.theValue.lnUnscValue) 
               + (W_GREEN.theValue.lnUnscValue * GREEN_MULT.theValue.lnUnscValue) 
               + W_BLUE.theValue.lnUnscValue) * MINUS_ONE.theValue.lnUnscValue, 0, false, false);

            OBJ_COLOR = null;

            W_COLOR.moveTo(RC);
        } catch(java.lang.Exception e) { 
            EXCEPTION_OBJECT = e;
            RC.set(1L);
        } 

        return 2;
    }

    /**
     * Reads the font.handling setting into FH through the runtime's acceptFromEnv. If it cannot be
     * read, the exception is recorded and nothing else changes. It returns 0 on every path, so as
     * section 5 it lets the dispatcher reach default and stop.
     */
    private final int FONT_HANDLING() throws GotoException 
    {

        try { 
            FH.set(com.veltera.rts.Factory.acceptFromEnv(FONT_HANDLING_KEY.toString(), true));
        } catch(AcceptException e) { 
            EXCEPTION_OBJECT = e;
            return 0;
        } 

        // Only the value 2 turns the awt.useSystemAAFontSettings system property off; other values
        // leave it untouched.
        if (FH.tolong() == TWO.theValue.lnUnscValue) { 
            java.lang.System.setProperty("awt.useSystemAAFontSettings", "off");
        } 


        return 0;
    }

    /**
     * Literals used above: the red and green multipliers for packing, 2 for the font.handling
     * test, 72 points per inch, the font.handling key, ZERO for RETURN_CODE's starting value and
     * MINUS_ONE for negating the packed color.
     */
    final static NumericVar RED_MULT = Factory.getNumLiteral(65536L,5,0,false);
    final static NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
    final static NumericVar POINTS_PER_INCH = Factory.getNumLiteral(72L,2,0,false);
    final static NumericVar GREEN_MULT = Factory.getNumLiteral(256L,3,0,false);
    final static PicX FONT_HANDLING_KEY = Factory.getStrLiteral("font.handling");
    final static NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
    final static NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);

}
