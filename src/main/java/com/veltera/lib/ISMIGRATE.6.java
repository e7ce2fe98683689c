package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.CobolRecordAccept;
import com.veltera.gui.server.NullControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.rts.XMLStream;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.File;

/**
 * Screen program whose GUI() method builds the migration window, reads the environment, probes
 * optional native and JDBC back ends, and then runs the accept loop until the exit status arrives.
 */
public class ISMIGRATE implements VelteraClass, VelteraCall, IsInitial {

    private NumericVar RETURN_CODE;

    /**
     * Every handled failure below stores its exception here, so only the most recent one is kept.
     */
    private Throwable EXCEPTION_OBJECT;
    /**
     * Twelve-byte group: seven one-digit flags at offsets 0 to 6, then a five-digit column at 7 to
     * 11 (7 + 5 = 12). It is passed as a whole to the grid's SEARCH-OPTIONS.
     */
    private PicX GRID_SEARCH_OPTIONS = Factory.getVarAlphanum(GRID_SEARCH_OPTIONS$0,
            0, 12, false,
            ISMIGRATE.$62$,
            null, null, "GRID-SEARCH-OPTIONS", false, false);

    private NumericVar GRID_SEARCH_DIRECTION = Factory.getVarDisplayAcu(
            GRID_SEARCH_OPTIONS, 0, 1, false, null, null, null,
            "GRID-SEARCH-DIRECTION", false, 1, 0,
            false, false, false);

    private NumericVar GRID_SEARCH_WRAP_FLAG = Factory.getVarDisplayAcu(
            GRID_SEARCH_OPTIONS, 1, 1, false, null, null, null,
            "GRID-SEARCH-WRAP-FLAG", false, 1, 0,
            false, false, false);

    private NumericVar GRID_SEARCH_CASE_FLAG = Factory.getVarDisplayAcu(
            GRID_SEARCH_OPTIONS, 2, 1, false, null, null, null,
            "GRID-SEARCH-CASE-FLAG", false, 1, 0,
            false, false, false);

    private NumericVar GRID_SEARCH_MATCH_FLAG = Factory.getVarDisplayAcu(
            GRID_SEARCH_OPTIONS, 3, 1, false, null, null, null,
            "GRID-SEARCH-MATCH-FLAG", false, 1, 0,
            false, false, false);

    private NumericVar GRID_SEARCH_LOCATION_FLAG = Factory.getVarDisplayAcu(
            GRID_SEARCH_OPTIONS, 4, 1, false, null, null, null,
            "GRID-SEARCH-LOCATION-FLAG", false, 1, 0,
            false, false, false);

    private NumericVar GRID_SEARCH_SKIP_FLAG = Factory.getVarDisplayAcu(
            GRID_SEARCH_OPTIONS, 5, 1, false, null, null, null,
            "GRID-SEARCH-SKIP-FLAG", false, 1, 0,
            false, false, false);

    private NumericVar GRID_SEARCH_CURSOR_FLAG = Factory.getVarDisplayAcu(
            GRID_SEARCH_OPTIONS, 6, 1, false, null, null, null,
            "GRID-SEARCH-CURSOR-FLAG", false, 1, 0,
            false, false, false);

    private NumericVar GRID_SEARCH_COLUMN = Factory.getVarDisplayAcu(
            GRID_SEARCH_OPTIONS, 7, 5, false, null, null, null,
            "GRID-SEARCH-COLUMN", false, 5, 0,
            false, false, false);

    private PicX TERMINAL_ABILITIES = Factory.getVarAlphanum(
            TERMINAL_ABILITIES$0, 0, 120, false, null,
            null, null, "TERMINAL-ABILITIES", false, false);

    /**
     * A single byte at offset 34 of the 120-byte TERMINAL-ABILITIES. It decides later whether
     * folder browsing is enabled.
     */
    private PicX FILLER$1895 = Factory.getVarAlphanum(
            TERMINAL_ABILITIES, 34, 1, false, null, null,
            null, null, false, false);

    /**
     * 68 bytes in all. OPERATING-SYSTEM occupies bytes 0 to 9, the major version 38 to 39 and the
     * minor version 40 to 41.
     */
    private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(
            SYSTEM_INFORMATION$0, 0, 68, false, null,
            null, null, "SYSTEM-INFORMATION", false, false);

    private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(
            SYSTEM_INFORMATION, 0, 10, false, null, null,
            null, "OPERATING-SYSTEM", false, false);

    private NumericVar RUNTIME_MAJOR_VERSION = Factory.getVarDisplayAcu(
            SYSTEM_INFORMATION, 38, 2, false, null, null,
            null, "RUNTIME-MAJOR-VERSION", false, 2, 0,
            false, false, false);

    private NumericVar RUNTIME_MINOR_VERSION = Factory.getVarDisplayAcu(
            SYSTEM_INFORMATION, 40, 2, false, null, null,
            null, "RUNTIME-MINOR-VERSION", false, 2, 0,
            false, false, false);

    private PicX EVENT_STATUS = Factory.getVarAlphanum(
            EVENT_STATUS$0, 0, 25, false, null, null,
            null, "EVENT-STATUS", false, false);

    /**
     * Ten bytes in all. ACCEPT-CONTROL is byte 0 and CONTROL-ID is a two-byte binary field at
     * bytes 8 and 9. Both are read by every accept that receives SCREEN_CONTROL.
     */
    private PicX SCREEN_CONTROL = Factory.getVarAlphanum(
            SCREEN_CONTROL$0, 0, 10, false, null,
            null, null, "SCREEN-CONTROL", false, false);

    private NumericVar ACCEPT_CONTROL = Factory.getVarDisplayAcu(
            SCREEN_CONTROL, 0, 1, false, null, null, null,
            "ACCEPT-CONTROL", false, 1, 0, false, false,
            false);

    private NumericVar CONTROL_ID = Factory.getVarCompX(
            SCREEN_CONTROL, 8, 2, false, null, null, null,
            "CONTROL-ID", false, 4, 0, false, false,
            false);

    private PicX WFONT_DATA = Factory.getVarAlphanum(WFONT_DATA$0,
            0, 62, false, null, null, null, "WFONT-DATA",
            false, false);

    private PicX SEP = Factory.getVarAlphanum(SEP$0, 0, 1, false,
            null, null, null, "SEP", false, false);

    /**
     * Runs setup in a fixed order and then loops on accept. It returns 0 only when CRT_STATUS
     * matches $45$; every other status loops back to the accept.
     */
    private final int GUI() throws GotoException {
        // Terminal and system information must be filled first, because the OS branches, the
        // version copy and the browse check all read these buffers.
        ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(
                TERMINAL_ABILITIES);
        Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
        // RUNTIME_MAJOR_VERSION shares SYSTEM_INFORMATION's buffer, so offset 38 addresses its two
        // digits directly. They land at offset 27 of MAJOR_VERSION.
        System.arraycopy(RUNTIME_MAJOR_VERSION.getMemory(),
                38,
                MAJOR_VERSION.getMemory(), 27,
                2);
        // Byte 41 is the second of the two minor-version digits at 40 to 41, so only that one
        // digit is copied, into byte 31.
        MINOR_VERSION.getMemory()[31] = RUNTIME_MINOR_VERSION.getMemory()[41];
        try {
            // A call overflow here and in every later call is rethrown wrapped in
            // WrapperException, which aborts the setup instead of continuing.
            RETURN_CODE.set(Factory.call("C$GETENV", null, new Object[] {
                    $459$.byVal(),
                    SEP.byRef()
            }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // If the environment lookup raises AcceptException, the key is reset to its default value
        // instead.
        try {

            // JISAM initialization
            JISAM_ENCKEY.set(Factory.acceptFromEnv($460$.toString(),
                    true));
        } catch (AcceptException e) {
            EXCEPTION_OBJECT = e;
            JISAM_ENCKEY.defaultInitialize();
        }
        // Each availability flag is set to 1 before the attempt and zeroed in the handler, so it
        // ends at 1 only if System.loadLibrary succeeds. The link error is kept in the matching
        // NO_*_EXCEPTION.
        CTREE_AVAILABLE.set(1L);
        try {
            System.loadLibrary("ctree");
        } catch (UnsatisfiedLinkError e) {
            EXCEPTION_OBJECT = e;
            NO_CTREE_EXCEPTION.set(e);
            CTREE_AVAILABLE.setZero();
        }

        // DCI_AVAILABLE must be settled here, before the test that guards GET_DCI_CFG.
        DCI_AVAILABLE.set(1L);
        try {
            System.loadLibrary("dci");
        } catch (UnsatisfiedLinkError e) {
            EXCEPTION_OBJECT = e;
            NO_DCI_EXCEPTION.set(e);
            DCI_AVAILABLE.setZero();
        }
        // The DCI JDBC check only looks for the driver class on the classpath. No exception field
        // records why it is missing.
        DCI_JDBC_AVAILABLE.set(1L);
        try {
            Class.forName("dbmaker.sql.JdbcOdbcDriver");
        } catch (ClassNotFoundException e) {
            EXCEPTION_OBJECT = e;
            DCI_JDBC_AVAILABLE.setZero();
        }

        VISION_AVAILABLE.set(1L);
        try {
            System.loadLibrary("runcbl");
        } catch (UnsatisfiedLinkError e) {
            EXCEPTION_OBJECT = e;
            NO_VISION_EXCEPTION.set(e);
            VISION_AVAILABLE.setZero();
        }

        BTRIEVE_AVAILABLE.set(1L);
        try {
            System.loadLibrary("wbtrv32");
        } catch (UnsatisfiedLinkError e) {
            EXCEPTION_OBJECT = e;
            NO_BTRIEVE_EXCEPTION.set(e);
            BTRIEVE_AVAILABLE.setZero();
        }

        // Connectors availability
        CONNECTORS_WARNING.setSpace();
        // The warning is blanked first, so it stays spaces when the class loads. It is filled from
        // three literals only on ClassNotFoundException.
        try {
            Class.forName("IT.picosoft.iiop.Corba");
        } catch (ClassNotFoundException e) {
            EXCEPTION_OBJECT = e;
            CONNECTORS_WARNING
                    .string(
                            new CobolVar[] {
                                    $469$,
                                    $470$,
                                    $471$
                            },
                            new CobolVar[] {
                                    null,
                                    null,
                                    null
                            },
                            new boolean[] {
                                    false,
                                    false,
                                    false,
                            },
                            null,
                            false);
        }

        // EXECUTABLES
        try {
            // The environment value wins. Otherwise the default is $473$ when OPERATING_SYSTEM
            // equals any of the thirteen listed values, and $474$ for anything else.
            FSCSC_EXE.set(Factory.acceptFromEnv($472$.toString(),
                    true));
        } catch (AcceptException e) {
            EXCEPTION_OBJECT = e;
            if (OPERATING_SYSTEM.compareTo($179$) == 0 ||
                    OPERATING_SYSTEM.compareTo($176$) == 0 ||
                    OPERATING_SYSTEM.compareTo($177$) == 0 ||
                    OPERATING_SYSTEM.compareTo($178$) == 0 ||
                    OPERATING_SYSTEM.compareTo($180$) == 0 ||
                    OPERATING_SYSTEM.compareTo($181$) == 0 ||
                    OPERATING_SYSTEM.compareTo($182$) == 0 ||
                    OPERATING_SYSTEM.compareTo($184$) == 0 ||
                    OPERATING_SYSTEM.compareTo($183$) == 0 ||
                    OPERATING_SYSTEM.compareTo($185$) == 0 ||
                    OPERATING_SYSTEM.compareTo($186$) == 0 ||
                    OPERATING_SYSTEM.compareTo($187$) == 0 ||
                    OPERATING_SYSTEM.compareTo($188$) == 0) {
                $473$.moveTo(FSCSC_EXE);
            } else {
                $474$.moveTo(FSCSC_EXE);
            }
        }
        try {
            // Same rule as FSCSC_EXE, with $476$ for the listed systems and $477$ otherwise.
            VFC_EXE.set(Factory.acceptFromEnv($475$.toString(),
                    true));
        } catch (AcceptException e) {
            EXCEPTION_OBJECT = e;
            if (OPERATING_SYSTEM.compareTo($179$) == 0 ||
                    OPERATING_SYSTEM.compareTo($176$) == 0 ||
                    OPERATING_SYSTEM.compareTo($177$) == 0 ||
                    OPERATING_SYSTEM.compareTo($178$) == 0 ||
                    OPERATING_SYSTEM.compareTo($180$) == 0 ||
                    OPERATING_SYSTEM.compareTo($181$) == 0 ||
                    OPERATING_SYSTEM.compareTo($182$) == 0 ||
                    OPERATING_SYSTEM.compareTo($184$) == 0 ||
                    OPERATING_SYSTEM.compareTo($183$) == 0 ||
                    OPERATING_SYSTEM.compareTo($185$) == 0 ||
                    OPERATING_SYSTEM.compareTo($186$) == 0 ||
                    OPERATING_SYSTEM.compareTo($187$) == 0 ||
                    OPERATING_SYSTEM.compareTo($188$) == 0) {
                $476$.moveTo(VFC_EXE);
            } else {
                $477$.moveTo(VFC_EXE);
            }
        }
        try {
            // Same rule again, with $479$ for the listed systems and $480$ otherwise.
            MFC_EXE.set(Factory.acceptFromEnv($478$.toString(), true));
        } catch (AcceptException e) {
            EXCEPTION_OBJECT = e;
            if (OPERATING_SYSTEM.compareTo($179$) == 0 ||
                    OPERATING_SYSTEM.compareTo($176$) == 0 ||
                    OPERATING_SYSTEM.compareTo($177$) == 0 ||
                    OPERATING_SYSTEM.compareTo($178$) == 0 ||
                    OPERATING_SYSTEM.compareTo($180$) == 0 ||
                    OPERATING_SYSTEM.compareTo($181$) == 0 ||
                    OPERATING_SYSTEM.compareTo($182$) == 0 ||
                    OPERATING_SYSTEM.compareTo($184$) == 0 ||
                    OPERATING_SYSTEM.compareTo($183$) == 0 ||
                    OPERATING_SYSTEM.compareTo($185$) == 0 ||
                    OPERATING_SYSTEM.compareTo($186$) == 0 ||
                    OPERATING_SYSTEM.compareTo($187$) == 0 ||
                    OPERATING_SYSTEM.compareTo($188$) == 0) {
                $479$.moveTo(MFC_EXE);
            } else {
                $480$.moveTo(MFC_EXE);
            }
        }

        GET_CTREE_CFG();
        GET_ISS_CFG();
        // GET_DCI_CFG runs only when DCI_AVAILABLE equals $18$, so it depends on the library probe
        // above.
        if (DCI_AVAILABLE.theValue.lnUnscValue == $18$.theValue.lnUnscValue) {
            GET_DCI_CFG();
        }

        try {
            // CURRENT_DIR is passed by reference and is read later when building W_LOGFILE, so
            // this call must stay before that step.
            RETURN_CODE.set(Factory.call("C$CHDIR", null, new CobolVar[] {
                    CURRENT_DIR.byRef()
            }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            // The whole log-lock derivation is skipped on AcceptException, which leaves LOG_LCK
            // untouched.
            ISC_LOG.set(Factory.acceptFromEnv($482$.toString(),
                    true));
            I.defaultInitialize();
            ISC_LOG.inspect(
                    new NumericVar[] { I },
                    new int[] { 4 },
                    new CobolVar[] { null },
                    new CobolVar[] { $452$ },
                    new CobolVar[] { null },
                    new boolean[] { true });
            I.moveTo(I);
            // step back from position I until one of the two marker characters is found
            while (I.theValue.lnUnscValue != $16$.theValue.lnUnscValue &&
                    Factory.cmp(ISC_LOG.getMemory(), 0 + I.theValue.intValue() -
                            1,
                            1, $483$.getMemory(), 0,
                            $483$.length()) != 0 &&
                    Factory.cmp(ISC_LOG.getMemory(), 0 + I.theValue.intValue() -
                            1,
                            1, $484$.getMemory(), 0,
                            $484$.length()) != 0) {
                I.addToMe(-1L);
            }
            // The text after the stop position is cut at the first $452$ and followed by $485$ to
            // form LOG_LCK. Positions are 1-based, which is why the scan compares the byte at
            // position minus one.
            LOG_LCK.string(
                    new CobolVar[] {
                            ISC_LOG.sub(I.theValue.add($18$.theValue).intValue()),
                            $485$
                    },
                    new CobolVar[] {
                            $452$,
                            null
                    },
                    new boolean[] {
                            true,
                            false
                    },
                    null,
                    false);
        } catch (AcceptException e) {}

        try {
            // Eighteen environment names are removed in turn. RETURN_CODE is overwritten each
            // time, so only the last result survives.
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $487$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $488$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $489$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $490$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $491$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $492$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $493$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $494$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $495$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $496$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $497$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $498$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $499$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $500$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $501$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $502$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $503$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { $504$.byVal() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // Folder browsing is disabled and the hint shown only when byte 34 of TERMINAL-ABILITIES
        // equals $165$. Any other value clears the hint and enables browsing.
        if (FILLER$1895.compareTo($165$) == 0) {
            $505$.moveTo(THIN_HINT);
            BROWSE_ENABLED.setZero();
        } else {
            THIN_HINT.setSpace();
            BROWSE_ENABLED.set(1L);
        }
        // Every WFONT field is reset so no setting from an earlier font leaks into the fonts built
        // next.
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
        // Copies 33 bytes of $506$ into WFONT_NAME starting at offset 4.
        Factory.cp($506$.getMemory(), WFONT_NAME.getMemory(),
                4, 33);
        // The large font is bold at size $507$. The small font built next keeps the same name and
        // data, and changes only the size and the bold flag.
        $507$.moveTo(WFONT_SIZE);
        WFONT_BOLD_STATE.set(1L);
        try {
            RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] {
                    $242$.byVal(),
                    FONT_LARGE.byRef(),
                    WFONT_DATA.byRef()
            }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        $509$.moveTo(WFONT_SIZE);
        WFONT_BOLD_STATE.set(0L);
        try {
            RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] {
                    $242$.byVal(),
                    FONT_SMALL.byRef(),
                    WFONT_DATA.byRef()
            }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }

        try {
            // If the look-and-feel lookup leaves LABEL_FONT equal to $16$, the handle is replaced
            // with standard object $512$.
            RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] {
                    $18$.byVal(),
                    $511$.byVal(),
                    LABEL_FONT.byRef()
            }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        if (LABEL_FONT.tolong() == $16$.theValue.lnUnscValue) {
            LABEL_FONT.setId(ScrFactory.acceptFromStandardObject($512$));
        }
        // The fields are reset again so the label fonts do not inherit the size or bold state set
        // for FONT_SMALL.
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
        try {
            RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] {
                    $250$.byVal(),
                    LABEL_FONT.byRef(),
                    WFONT_DATA.byRef()
            }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // WFONT_DATA is not reset between these two calls. Whatever the previous call left there
        // is what LABEL_FONT_BOLD is built from, with only the bold flag changed.
        WFONT_BOLD_STATE.set(1L);
        try {
            RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] {
                    $242$.byVal(),
                    LABEL_FONT_BOLD.byRef(),
                    WFONT_DATA.byRef()
            }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }

        try {
            RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] {
                    $18$.byVal(),
                    $513$.byVal(),
                    EF_FONT.byRef()
            }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // Same fallback as LABEL_FONT. EF_FONT and PB_FONT both fall back to standard object
        // $514$.
        if (EF_FONT.tolong() == $16$.theValue.lnUnscValue) {
            EF_FONT.setId(ScrFactory.acceptFromStandardObject($514$));
        }

        try {
            RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] {
                    $18$.byVal(),
                    $515$.byVal(),
                    PB_FONT.byRef()
            }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        if (PB_FONT.tolong() == $16$.theValue.lnUnscValue) {
            PB_FONT.setId(ScrFactory.acceptFromStandardObject($514$));
        }

        try {
            // The two selection colours have no fallback. Whatever the call leaves in them is used
            // as is.
            RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] {
                    $19$.byVal(),
                    $516$.byVal(),
                    SEL_BG_COLOR.byRef()
            }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }

        try {
            RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] {
                    $19$.byVal(),
                    $517$.byVal(),
                    SEL_FG_COLOR.byRef()
            }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }

        try {

            // JDBC settings
            JDBC_DRIVER.set(Factory.acceptFromEnv($518$.toString(),
                    true));
        } catch (AcceptException e) {
            EXCEPTION_OBJECT = e;
            // Fallback driver name: 64 bytes of $519$ copied into JDBC_DRIVER.
            Factory.cp(
                    $519$.getMemory(), /* FROM */
                    JDBC_DRIVER.getMemory(), /* TO */
                    0, /* STARTING_OFFS */
                    64); /* LEN */
        }
        try {
            JDBC_URL.set(Factory.acceptFromEnv($520$.toString(), true));
        } catch (AcceptException e) {
            EXCEPTION_OBJECT = e;
            $521$.moveTo(JDBC_URL);
        }
        // Both bitmap handles are kept until exit, where they are passed back to W$BITMAP.
        try {
            ((CobolVar) Factory.call("W$BITMAP", null, new Object[] {
                    $20$.byVal(),
                    $523$.byVal()
            })).moveTo(BMPMAIN);
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        try {
            ((CobolVar) Factory.call("W$BITMAP", null, new Object[] {
                    $20$.byVal(),
                    $524$.byVal()
            })).moveTo(BMPLOGO);
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }

        // Global log file
        PS.set(System.getProperty("file.separator"));
        // CURRENT_DIR is cut at the first $452$, then the file.separator property and $526$ are
        // appended, so the path follows the host platform's separator.
        W_LOGFILE.string(
                new CobolVar[] {
                        CURRENT_DIR,
                        PS,
                        $526$
                },
                new CobolVar[] {
                        $452$,
                        null,
                        null
                },
                new boolean[] {
                        true,
                        false,
                        false
                },
                null,
                false);

        Factory.setEnv($527$.toString(), $528$.toString());
        // Display Main Window
        synchronized (ScrFactory.getGUIEnviroment()) {
            // Built while holding the GUI environment's monitor, so other code synchronizing on
            // the same object cannot interleave with this display.
            ScrFactory.getGUIDisplayWindow(
                    "STANDARD")
                    .setGraphical(true)
                    .setSize(
                            $45$.theValue.floatValue(),
                            $339$.theValue.floatValue())
                    .setTitle($529$)
                    .setTitlePosition(2)
                    .setBackLow(true)
                    .setControlFont(
                            LABEL_FONT)
                    .endDisplay();
        }
        // The two extra popup entries $26$ and $21$ are added only when Apache POI's Workbook
        // class is on the classpath. Without it the value is $50$ + $39$ alone.
        try {
            Class.forName("org.apache.poi.ss.usermodel.Workbook");
            GDMGR_MENU_POPUP.set($50$.theValue.lnUnscValue +
                    $26$.theValue.lnUnscValue +
                    $39$.theValue.lnUnscValue +
                    $21$.theValue.lnUnscValue, 0, false, false);
        } catch (ClassNotFoundException e) {
            EXCEPTION_OBJECT = e;
            GDMGR_MENU_POPUP.set(
                    $50$.theValue.lnUnscValue + $39$.theValue.lnUnscValue, 0,
                    false, false);
        }

        // SCREEN1 must be displayed before its controls are modified or inquired below.
        ScrFactory.getGUIEnviroment().display(
                SCREEN1)
                .endDisplay();
        // H_GRID receives GDMGR only when it exists and is displayed, and null otherwise.
        H_GRID.setId(GDMGR != null && GDMGR.isDisplayed() ? GDMGR : null);
        // Entries appear in the order added. CBINPUT has thirteen entries, with $259$ before
        // $258$.
        ScrFactory.getGUIEnviroment().modifyControl(
                CBINPUT)
                .modifyProp("ITEM-TO-ADD",
                        $254$)
                .modifyProp("ITEM-TO-ADD",
                        $253$)
                .modifyProp("ITEM-TO-ADD",
                        $255$)
                .modifyProp("ITEM-TO-ADD",
                        $256$)
                .modifyProp("ITEM-TO-ADD",
                        $257$)
                .modifyProp("ITEM-TO-ADD",
                        $259$)
                .modifyProp("ITEM-TO-ADD",
                        $258$)
                .modifyProp("ITEM-TO-ADD",
                        $260$)
                .modifyProp("ITEM-TO-ADD",
                        $261$)
                .modifyProp("ITEM-TO-ADD",
                        $262$)
                .modifyProp("ITEM-TO-ADD",
                        $263$)
                .modifyProp("ITEM-TO-ADD",
                        $264$)
                .modifyProp("ITEM-TO-ADD",
                        $265$)
                .endModify();
        // CBOUTPUT offers ten of CBINPUT's entries, without $259$, $260$ and $261$.
        ScrFactory.getGUIEnviroment().modifyControl(
                CBOUTPUT)
                .modifyProp("ITEM-TO-ADD",
                        $254$)
                .modifyProp("ITEM-TO-ADD",
                        $253$)
                .modifyProp("ITEM-TO-ADD",
                        $255$)
                .modifyProp("ITEM-TO-ADD",
                        $256$)
                .modifyProp("ITEM-TO-ADD",
                        $257$)
                .modifyProp("ITEM-TO-ADD",
                        $258$)
                .modifyProp("ITEM-TO-ADD",
                        $262$)
                .modifyProp("ITEM-TO-ADD",
                        $263$)
                .modifyProp("ITEM-TO-ADD",
                        $264$)
                .modifyProp("ITEM-TO-ADD",
                        $265$)
                .endModify();
        ScrFactory.getGUIEnviroment().display(
                GDLIST
                        .at(new int[] {
                                -1,
                                1
                        }),
                ScrFactory.getGUICheckBox("CHECK-BOX",
                        (BaseGUIControl) null)
                        .setOperationTime("DISPLAY")
                        .setStyle("SELF-ACT")
                        .setProp("EXCEPTION-VALUE",
                                $280$)
        )
         .endDisplay();
        // Row 1 of both mapping grids holds the $531$ and $532$ headings. Data rows start below
        // it.
        ScrFactory.getGUIEnviroment().modifyControl(
                GDDCIMAPPING
                        .at(new int[] {
                                1,
                                1
                        })
        )
         .modifyProp("CELL-DATA",
                 $531$)
                .endModify();
        ScrFactory.getGUIEnviroment().modifyControl(
                GDDCIMAPPING
                        .at(new int[] {
                                1,
                                2
                        })
        )
         .modifyProp("CELL-DATA",
                 $532$)
                .endModify();
        // Java's split on a single space gives an empty token for each doubled space. An all-blank
        // DCI_MAPPING still yields one empty entry, because splitting an empty string returns a
        // one-element array.
        SMAPPINGS = new String(
                        DCI_MAPPING.toString()
                                .trim())
                .split(
                        " "
                );
        LEN.set(SMAPPINGS.length);
        $16$.moveTo(I);
        // Each entry is cut at $536$ into pattern and value. The loop ends when the count reaches
        // LEN, the number of split entries.
        while (I.theValue.lnUnscValue != LEN.theValue.lnUnscValue) {
            THE_MAPPING.set(SMAPPINGS[I.theValue.intValue()]);
            THE_MAPPING.unstring(
                    new CobolVar[] {
                            $536$
                    },
                    new boolean[] {
                            false
                    },
                    new CobolVar[] {
                            MAPPING_PATTERN,
                            MAPPING_VALUE
                    },
                    new CobolVar[] {
                            null,
                            null
                    },
                    new NumericVar[] {
                            null,
                            null
                    },
                    null,
                    null,
                    false);
            // The grid row is the entry index plus $19$, which keeps the data rows clear of the
            // heading row.
            ScrFactory.getGUIEnviroment().modifyControl(
                    GDDCIMAPPING
                            .at(new int[] {
                                    I.theValue.add($19$.theValue).intValue(),
                                    1
                            })
            )
             .modifyProp("CELL-DATA",
                     MAPPING_PATTERN)
                    .endModify();
            ScrFactory.getGUIEnviroment().modifyControl(
                    GDDCIMAPPING
                            .at(new int[] {
                                    I.theValue.add($19$.theValue).intValue(),
                                    2
                            })
            )
             .modifyProp("CELL-DATA",
                     MAPPING_VALUE)
                    .endModify();
            I.addToMe(1L);
        }
        ScrFactory.getGUIEnviroment().modifyControl(
                GDISSMAPPING
                        .at(new int[] {
                                1,
                                1
                        })
        )
         .modifyProp("CELL-DATA",
                 $531$)
                .endModify();
        ScrFactory.getGUIEnviroment().modifyControl(
                GDISSMAPPING
                        .at(new int[] {
                                1,
                                2
                        })
        )
         .modifyProp("CELL-DATA",
                 $532$)
                .endModify();

        ScrFactory.getGUIEnviroment().modifyControl(
                CBCONV)
                .modifyProp("ITEM-TO-ADD",
                        $537$)
                .modifyProp("ITEM-TO-ADD",
                        $227$)
                .modifyProp("ITEM-TO-ADD",
                        $538$)
                .modifyProp("ITEM-TO-ADD",
                        $539$)
                .endModify();
        ScrFactory.getGUIEnviroment().modifyControl(
                CBCOMPR)
                .modifyProp("ITEM-TO-ADD",
                        $540$)
                .modifyProp("ITEM-TO-ADD",
                        $273$)
                .modifyProp("ITEM-TO-ADD",
                        $541$)
                .modifyProp("ITEM-TO-ADD",
                        $542$)
                .modifyProp("ITEM-TO-ADD",
                        $543$)
                .modifyProp("ITEM-TO-ADD",
                        $544$)
                .endModify();
        // The items are added first, so the COMPR_TYPEX value set next has entries to match.
        ScrFactory.getGUIEnviroment().modifyControl(
                CBCOMPR)
                .modifyUsing(
                        COMPR_TYPEX,
                        "NO_TABLE")
                .endModify();

        // All eight search fields are reset before MATCH is set to 2, CASE to 0 and the column to
        // $19$. Fields not set here keep their default values.
        GRID_SEARCH_DIRECTION.defaultInitialize();
        GRID_SEARCH_WRAP_FLAG.defaultInitialize();
        GRID_SEARCH_CASE_FLAG.defaultInitialize();
        GRID_SEARCH_MATCH_FLAG.defaultInitialize();
        GRID_SEARCH_LOCATION_FLAG.defaultInitialize();
        GRID_SEARCH_SKIP_FLAG.defaultInitialize();
        GRID_SEARCH_CURSOR_FLAG.defaultInitialize();
        GRID_SEARCH_COLUMN.defaultInitialize();
        GRID_SEARCH_MATCH_FLAG.set(2L);
        GRID_SEARCH_CASE_FLAG.set(0L);
        $19$.moveTo(GRID_SEARCH_COLUMN);
        // The whole twelve-byte group is sent, so the field offsets within it must stay as
        // declared.
        ScrFactory.getGUIEnviroment().modifyControl(
                GDLIST)
                .modifyProp("SEARCH-OPTIONS",
                        GRID_SEARCH_OPTIONS)
                .endModify();
        // The loop ends only through the return below. Every other status comes back to the
        // accept.
        do {
            if (CRT_STATUS.theValue.lnUnscValue ==
                    $45$.theValue.lnUnscValue) {
                // Saving happens only when W_SAVE equals $18$. Breaking out of this block goes
                // straight to the cleanup without writing anything.
                save: {
                    if (W_SAVE.theValue.lnUnscValue ==
                            $18$.theValue.lnUnscValue) {
                        do {
                            if (null != null) {
                                break save;
                            }
                            OPNSAV_FILENAME.defaultInitialize();
                            OPNSAV_FLAGS.defaultInitialize();
                            OPNSAV_DEFAULT_EXT.defaultInitialize();
                            OPNSAV_TITLE.defaultInitialize();
                            OPNSAV_FILTERS.defaultInitialize();
                            OPNSAV_DEFAULT_FILTER.defaultInitialize();
                            OPNSAV_DEFAULT_DIR.defaultInitialize();
                            OPNSAV_BASENAME.defaultInitialize();
                            // Layout of the copies: default extension at 258 for 12 bytes (through
                            // 269), title at 270 for 80 bytes (through 349), filters at 350 for
                            // 512 bytes.
                            Factory.cp(
                                    $546$.getMemory(), /* FROM */
                                    OPNSAV_TITLE.getMemory(), /* TO */
                                    270, /* STARTING_OFFS */
                                    80); /* LEN */
                            Factory.cp(
                                    $547$.getMemory(), /* FROM */
                                    OPNSAV_FILTERS.getMemory(), /* TO */
                                    350, /* STARTING_OFFS */
                                    512); /* LEN */
                            Factory.cp(
                                    $548$.getMemory(), /* FROM */
                                    OPNSAV_DEFAULT_EXT.getMemory(), /* TO */
                                    258, /* STARTING_OFFS */
                                    12); /* LEN */
                            try {
                                RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, new Object[] {
                                        $20$.byVal(),
                                        OPENSAVE_DATA.byRef()
                                }));
                            } catch (CallOverflowException e) {
                                throw new WrapperException(e);
                            }
                            // dialog cancelled: nothing is saved
                            if (RETURN_CODE.tolong() <= $16$.theValue.lnUnscValue) {
                                break save;
                            }
                            // An existing file triggers a message box that sets SEARCH_RESULT. The
                            // dialog repeats until SEARCH_RESULT equals $18$.
                            if (new File(
                                    String.valueOf(
                                            OPNSAV_FILENAME.toString()
                                                    .trim())
                            )
                                    .exists()) {
                                ScrFactory.getGUIMessageBox()
                                        .setText(
                                                "" +
                                                        $551$)
                                        .setType($19$)
                                        .setIcon($19$)
                                        .setAcceptTimeout(null)
                                        .show(SEARCH_RESULT);
                            } else {
                                // A new file name needs no confirmation and is accepted as is.
                                SEARCH_RESULT.set(1L);
                            }
                        } while (SEARCH_RESULT.theValue.lnUnscValue != $18$.theValue.lnUnscValue);
                        // The XML is written in the JVM's file.encoding to the trimmed name chosen
                        // in the dialog.
                        OBJ_STREAM = new XMLStream(ISMIGRATE_XML);
                        OBJ_STREAM.setOutputProperty("encoding",
                                System.getProperty("file.encoding"));
                        OBJ_STREAM.write(
                                String.valueOf(
                                        OPNSAV_FILENAME.toString()
                                                .trim()));
                    }
                }
                // The screen is destroyed first, then the two bitmaps and the two fonts created
                // during setup are handed back before returning 0.
                ScrFactory.getGUIEnviroment().destroy(
                        SCREEN1);
                try {
                    RETURN_CODE.set(Factory.call("W$BITMAP", null, new Object[] {
                            $19$.byVal(),
                            BMPMAIN.byRef()
                    }));
                } catch (CallOverflowException e) {
                    throw new WrapperException(e);
                }
                try {
                    RETURN_CODE.set(Factory.call("W$BITMAP", null, new Object[] {
                            $19$.byVal(),
                            BMPLOGO.byRef()
                    }));
                } catch (CallOverflowException e) {
                    throw new WrapperException(e);
                }
                ScrFactory.getGUIEnviroment()
                        .destroy(FONT_LARGE);
                ScrFactory.getGUIEnviroment()
                        .destroy(FONT_SMALL);
                return 0;
            }
            // Reset before every accept. CONTROL_ID is not reset, so a value set by a handler
            // carries into the next accept.
            ACCEPT_CONTROL.set(4L);
            try {
                CobolRecordAccept accept = null;
                ScrFactory.getGUIEnviroment().setAcceptTimeout(
                        null);
                // Events are processed until the runtime reports the accept as terminated. Each
                // pass passes the previous accept record back in.
                do {
                    accept = CobolGUIEnvironment.manageAccept(CRT_STATUS,
                            SCREEN_CONTROL, EVENT_STATUS, null,
                            ScrFactory.getGUIEnviroment(),
                            ScrFactory.getGUIEnviroment().accept(CRT_STATUS,
                                    SCREEN_CONTROL,
                                    EVENT_STATUS, null, null, SCREEN1, true, null, accept, false),
                            true,
                            false);
                    // Events whose action is 2 skip both the response and the exception handling.
                    if (ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(
                            EVENT_STATUS, accept) != 2) {
                        ScrFactory.getGUIEnviroment().responseAccept(CRT_STATUS,
                                SCREEN_CONTROL,
                                EVENT_STATUS, null, accept);
                        ScrFactory.getGUIEnviroment().manageAcceptException(CRT_STATUS,
                                SCREEN_CONTROL,
                                EVENT_STATUS, null, accept, true);
                    }
                } while (!ScrFactory.getGUIEnviroment().isAcceptTerminated(CRT_STATUS,
                        SCREEN_CONTROL,
                        EVENT_STATUS,
                        null,
                        accept,
                        true));
            } catch (AcceptException ae) {
                EXCEPTION_OBJECT = ae;
                // Only status $67$ gets a second accept, against a null control placed at 0101.
                // Any other failure falls through to the switch with CRT_STATUS as set.
                if (CRT_STATUS.theValue.lnUnscValue == $67$.theValue.lnUnscValue) {
                    try {
                        CobolRecordAccept accept = null;
                        ScrFactory.getGUIEnviroment().setAcceptTimeout(
                                null);
                        do {
                            accept = CobolGUIEnvironment.manageAccept(CRT_STATUS,
                                    SCREEN_CONTROL,
                                    EVENT_STATUS,
                                    null,
                                    ScrFactory.getGUIEnviroment(),
                                    ScrFactory.getGUIEnviroment()
                                            .accept(CRT_STATUS,
                                                    SCREEN_CONTROL,
                                                    EVENT_STATUS,
                                                    null,
                                                    null,
                                                    NullControl.getInstance()
                                                            .setLocationAt(
                                                                    "0101",
                                                                    false,
                                                                    true),
                                                    true,
                                                    null,
                                                    accept,
                                                    false),
                                    true,
                                    false);
                            if (ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(
                                    EVENT_STATUS, accept) != 2) {
                                ScrFactory.getGUIEnviroment().responseAccept(
                                        CRT_STATUS,
                                        SCREEN_CONTROL,
                                        EVENT_STATUS,
                                        null,
                                        accept);
                                ScrFactory.getGUIEnviroment().manageAcceptException(
                                        CRT_STATUS,
                                        SCREEN_CONTROL,
                                        EVENT_STATUS,
                                        null,
                                        accept,
                                        true);
                            }
                        } while (!ScrFactory.getGUIEnviroment()
                                .isAcceptTerminated(CRT_STATUS,
                                        SCREEN_CONTROL,
                                        EVENT_STATUS,
                                        null,
                                        accept,
                                        true));
                    } catch (AcceptException accept_ae) {
                        EXCEPTION_OBJECT = accept_ae;
                    }
                }
            }
            // Statuses not listed do nothing here and return to the accept.
            switch (CRT_STATUS.toint()) {
                case 100: {
                    PREV_PAGE();
                }
                    break;
                case 101: {
                    NEXT_PAGE();
                }
                    break;
                case 103: {
                    BROWSE_FOLDER();
                }
                    break;
                case 104: {
                    TEST_JDBC();
                }
                    break;
                case 105: {
                    // The grid's cursor row is stored in CURR_ROW before SWITCH_CHECK runs, and
                    // GDCKEMU is cleared first.
                    ScrFactory.getGUIEnviroment().inquireControl(
                            GDLIST)
                            .getProp(
                                    "CURSOR-Y",
                                    CURR_ROW)
                            .endInquire();
                    GDCKEMU.set(0L);
                    SWITCH_CHECK();
                    ACCEPT_CONTROL.set(4L);
                    // These values are written into bytes 0 and 8 to 9 of SCREEN_CONTROL and take
                    // effect on the next accept.
                    CONTROL_ID.set(1001L);
                }
                    break;
            }
        } while (true);
    }

}
