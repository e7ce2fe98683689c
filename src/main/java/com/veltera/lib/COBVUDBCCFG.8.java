package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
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

/**
 * Configuration screen logic. Menu items and toolbar buttons are switched on and off together, and
 * connection and runtime details are reported in message boxes.
 */
public class COBVUDBCCFG implements VelteraClass, VelteraCall, IsInitial {
    private NumericVar RETURN_CODE;
    private Throwable EXCEPTION_OBJECT;

    // System information
    private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION$0, 0, 68, false,
            null, null, null, "SYSTEM-INFORMATION", false, false);
    /**
     * RUNTIME_MAJOR_VERSION and RUNTIME_MINOR_VERSION overlay SYSTEM_INFORMATION rather than
     * holding their own storage. Offsets 38–39 and 40–41 of the 68-byte record are read as
     * two-digit display numbers, so they are only meaningful right after ABOUT fills the record.
     */
    private NumericVar RUNTIME_MAJOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION, 38, 2,
            false, null, null, null, "RUNTIME-MAJOR-VERSION", false, 2, 0, false, false, false);
    private NumericVar RUNTIME_MINOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION, 40, 2,
            false, null, null, null, "RUNTIME-MINOR-VERSION", false, 2, 0, false, false, false);
    /**
     * FVER has variable length, so the version text read back in TEST_CONNECTION is kept whole
     * rather than cut to a fixed picture size.
     */
    private PicX FVER = Factory.getVarXAnyLength(FVER$0, 0, 0, false,
            null, null, null, "FVER", false, false);

    // Settings
    private PicX SCR_HOST, SCR_PORT;

    /**
     * FLG_BEGIN_ENTRY works as a one-shot switch. While it equals 1, the next DISABLE_ACTIONS also
     * disables item $238$ and T_NEW, then resets the flag to zero.
     */
    private NumericVar BMP_SETTINGS, FLG_BEGIN_ENTRY, MAIN_MENU, TREE_MENU;
    private PicX TAB_LABEL;

    /**
     * These toolbar buttons mirror menu items. DISABLE_ACTIONS and ENABLE_ACTIONS must change both
     * together or the toolbar and the menus drift apart.
     */
    private BaseGUIControl T_NEW, T_REN, T_SAVE, T_DEL, TB_MAIN;

    /**
     * Greys out the editing actions on both MAIN_MENU and TREE_MENU and on the toolbar, and
     * records the disabled state in the key.delete setting. Every W$MENU call overwrites
     * RETURN_CODE, so only the last call's result survives.
     */
    private final int DISABLE_ACTIONS() throws GotoException {

        // The values are compared unscaled. That is valid only because FLG_BEGIN_ENTRY and $3$
        // both have zero decimals.
        if (FLG_BEGIN_ENTRY.theValue.lnUnscValue == $3$.theValue.lnUnscValue) {
            // The flag is cleared before anything else is done. Later calls therefore skip this
            // block and leave item $238$ and T_NEW as they are, even though ENABLE_ACTIONS always
            // re-enables them.
            FLG_BEGIN_ENTRY.setZero();
            try {
                // A CallOverflowException is wrapped in WrapperException so the method keeps its
                // GotoException-only signature. The same applies to every W$MENU call here.
                RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
                        $19$.byVal(),
                        MAIN_MENU.byRef(),
                        $238$.byVal()
                        }));
            } catch(CallOverflowException coe) { throw new WrapperException(coe); }

            try {
                RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
                        $19$.byVal(),
                        TREE_MENU.byRef(),
                        $238$.byVal()
                        }));
            } catch(CallOverflowException coe) { throw new WrapperException(coe); }

            // MODIFY T-NEW, ENABLED = 0
            ScrFactory.getGUIEnviroment().modifyControl(T_NEW)
                    .modifyEnabled(false).endModify();
        }

        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
                    $19$.byVal(),
                    MAIN_MENU.byRef(),
                    $12$.byVal()
                    }));
        } catch(CallOverflowException coe) { throw new WrapperException(coe); }
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
                    $19$.byVal(),
                    MAIN_MENU.byRef(),
                    $242$.byVal()
                    }));
        } catch(CallOverflowException coe) { throw new WrapperException(coe); }
        // Item $239$ is changed on MAIN_MENU only. TREE_MENU has no matching call, here or in
        // ENABLE_ACTIONS.
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
                    $19$.byVal(),
                    MAIN_MENU.byRef(),
                    $239$.byVal()
                    }));
        } catch(CallOverflowException coe) { throw new WrapperException(coe); }
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
                    $19$.byVal(),
                    TREE_MENU.byRef(),
                    $12$.byVal()
                    }));
        } catch(CallOverflowException coe) { throw new WrapperException(coe); }
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
                    $19$.byVal(),
                    TREE_MENU.byRef(),
                    $242$.byVal()
                    }));
        } catch(CallOverflowException coe) { throw new WrapperException(coe); }

        // MODIFY T-REN, ENABLED = 0
        ScrFactory.getGUIEnviroment().modifyControl(T_REN)
                .modifyEnabled(false).endModify();

        // MODIFY T-DEL, ENABLED = 0
        ScrFactory.getGUIEnviroment().modifyControl(T_DEL)
                .modifyEnabled(false).endModify();

        // MODIFY T-SAVE, ENABLED = 0
        ScrFactory.getGUIEnviroment().modifyControl(T_SAVE)
                .modifyEnabled(false).endModify();

        // key.delete is set to "exception=0" here and to "exception=1005" in ENABLE_ACTIONS. Any
        // new enable/disable path has to set it too, to keep it in step with the menus.
        Factory.setEnv($407$.toString(), $408$.toString());

        return 0;

    }

    /**
     * Reverses DISABLE_ACTIONS, using operation $18$ instead of $19$. Unlike DISABLE_ACTIONS, it
     * always includes item $238$ and T_NEW, whatever FLG_BEGIN_ENTRY holds.
     */
    private final int ENABLE_ACTIONS() throws GotoException {

        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
                    $18$.byVal(),
                    MAIN_MENU.byRef(),
                    $238$.byVal()
                    }));
        } catch(CallOverflowException coe) { throw new WrapperException(coe); }
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
                    $18$.byVal(),
                    MAIN_MENU.byRef(),
                    $12$.byVal()
                    }));
        } catch(CallOverflowException coe) { throw new WrapperException(coe); }
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
                    $18$.byVal(),
                    MAIN_MENU.byRef(),
                    $242$.byVal()
                    }));
        } catch(CallOverflowException coe) { throw new WrapperException(coe); }
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
                    $18$.byVal(),
                    MAIN_MENU.byRef(),
                    $239$.byVal()
                    }));
        } catch(CallOverflowException coe) { throw new WrapperException(coe); }
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
                    $18$.byVal(),
                    TREE_MENU.byRef(),
                    $238$.byVal()
                    }));
        } catch(CallOverflowException coe) { throw new WrapperException(coe); }
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
                    $18$.byVal(),
                    TREE_MENU.byRef(),
                    $12$.byVal()
                    }));
        } catch(CallOverflowException coe) { throw new WrapperException(coe); }
        try {
            RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
                    $18$.byVal(),
                    TREE_MENU.byRef(),
                    $242$.byVal()
                    }));
        } catch(CallOverflowException coe) { throw new WrapperException(coe); }

        // MODIFY T-REN, ENABLED = 1
        ScrFactory.getGUIEnviroment().modifyControl(T_REN)
                .modifyEnabled(true).endModify();

        // MODIFY T-DEL, ENABLED = 1
        ScrFactory.getGUIEnviroment().modifyControl(T_DEL)
                .modifyEnabled(true).endModify();

        // MODIFY T-SAVE, ENABLED = 1
        ScrFactory.getGUIEnviroment().modifyControl(T_SAVE)
                .modifyEnabled(true).endModify();

        // MODIFY T-NEW, ENABLED = 1
        ScrFactory.getGUIEnviroment().modifyControl(T_NEW)
                .modifyEnabled(true).endModify();

        Factory.setEnv($407$.toString(), $409$.toString());

        return 0;

    }

    /**
     * Replaces the first tab of TB_MAIN with one labelled from TAB_LABEL and showing the
     * BMP_SETTINGS bitmap. Each call removes one tab and adds one, so the tab count stays the
     * same.
     */
    private final int UPDATE_TAB() throws GotoException {

        // Replace NUL bytes in TAB-LABEL with spaces
        TAB_LABEL.inspect(new int[] {
                1 },
                new CobolVar[] {
                    $334$ },
                new CobolVar[] {
                    $235$ },
                new CobolVar[] {
                    null },
                new CobolVar[] {
                    null },
                new boolean[] {
                    false });

        // MODIFY TB-MAIN, TAB-TO-DELETE = 1
        ScrFactory.getGUIEnviroment().modifyControl(TB_MAIN)
                .modifyProp("TAB-TO-DELETE", $3$).endModify();

        // MODIFY TB-MAIN, TAB-TO-ADD = TAB-LABEL, BITMAP-HANDLE = BMP-SETTINGS
        ScrFactory.getGUIEnviroment().modifyControl(TB_MAIN)
                .modifyProp("TAB-TO-ADD", TAB_LABEL)
                .modifyProp("BITMAP-HANDLE", BMP_SETTINGS).endModify();

        // The delete and the add are two separate modifications, with the delete sent first.
        // Merging them or swapping their order changes which tab is removed.
        return 0;

    }

    /**
     * Points the runtime at a remote file server using SCR_HOST and SCR_PORT, then reads the
     * remote file.index version to prove the link works. The three settings stay in effect after
     * this method returns; they are not restored.
     */
    private final int TEST_CONNECTION() throws GotoException {

        Factory.setEnv($410$.toString(), SCR_HOST.toString());
        Factory.setEnv($411$.toString(), SCR_PORT.toString());
        // file.index must be switched to the remote handler before file.index.version is read.
        // Otherwise the version would come from the local handler and say nothing about the
        // connection.
        Factory.setEnv($412$.toString(), $413$.toString());

        try {
            // Any exception from the read or from showing the success box lands in the catch
            // block. A failure while building the success message is therefore also reported as a
            // failed connection.
            FVER.set(Factory.acceptFromEnv($414$.toString(), false));
            ScrFactory.getGUIMessageBox()
                .setText("" + $415$ + $416$ + $417$ + $418$ + FVER)
                .setIcon($3$)
                .setAcceptTimeout(null)
                .show(null);
        } catch(Exception ex) {
            // The exception is kept in EXCEPTION_OBJECT so later code can inspect it. Its text is
            // also appended to the failure message.
            EXCEPTION_OBJECT = ex;
            ScrFactory.getGUIMessageBox()
                .setText("" + $419$ + $416$ + $420$ + ex)
                .setIcon($13$)
                .setAcceptTimeout(null)
                .show(null);
        }

        return 0;

    }

    private final int ABOUT() throws GotoException {

        // The system information record must be refreshed first. The version fields below are
        // views into it and would otherwise show stale or blank digits.
        Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
        // The title is a figurative space, so the box has a blank caption. The product name goes
        // in the first line of text instead. For example, with 24 and 10 at offsets 38–41, the
        // second line reads "Release 2024 R10".
        ScrFactory.getGUIMessageBox()
            .setText("" + $322$ + $421$ + $422$ + RUNTIME_MAJOR_VERSION + $423$ + RUNTIME_MINOR_VERSION)
                   .setTitle($235$)
                   .setAcceptTimeout(null)
                   .show(null);

        return 0;

    }

    /**
     * Throws any Throwable without declaring it. The cast to T is erased at run time, so checked
     * exceptions pass through unchanged. The RuntimeException return type lets a caller write
     * "throw rethrow$(e)" so the compiler sees the path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(final Throwable exc) throws T {
        throw (T) exc;
    }

    // Constants

    static final PicX $416$ = Factory.getStrLiteral(new byte[] {
            (byte)13,
            (byte)10,
            (byte)13,
            (byte)10 });
    static final PicX $421$ = Factory.getStrLiteral(new byte[] {
            (byte)10 });
    static final PicX $412$ = Factory.getStrLiteral("file.index");
    static final PicX $418$ = Factory.getStrLiteral(new byte[] {
            (byte)13,
            (byte)10 });
    static final NumericVar $19$ = Factory.getNumLiteral(9L,1,0,false);
    static final PicX $411$ = Factory.getStrLiteral("fileserver.port");
    static final NumericVar $18$ = Factory.getNumLiteral(8L,1,0,false);
    static final PicX $414$ = Factory.getStrLiteral("file.index.version");
    static final NumericVar $13$ = Factory.getNumLiteral(3L,1,0,false);
    static final NumericVar $12$ = Factory.getNumLiteral(2L,1,0,false);
    static final PicX $419$ = Factory.getStrLiteral("Connection failed!");
    static final NumericVar $3$ = Factory.getNumLiteral(1L,1,0,false);
    static final PicX $422$ = Factory.getStrLiteral("Release 20");
    static final PicX $407$ = Factory.getStrLiteral("key.delete");
    static final PicX $415$ = Factory.getStrLiteral("Connection successful!");
    static final PicX $123$ = Factory.getStrLiteral(" ");
    static final PicX $363$ = Factory.getStrLiteral("35");
    static final NumericVar $268$ = Factory.getNumLiteral(101L,3,0,false);
    static final PicX $349$ = Factory.getStrLiteral("CblFlags");
    static final PicX $257$ = Factory.getStrLiteral("Server");
    static final PicX $408$ = Factory.getStrLiteral("exception=0");
    static final PicX $379$ = Factory.getStrLiteral("Hostname=");
    static final PicX $289$ = Factory.getStrLiteral("Max Open Cache");
    static final PicX $370$ = Factory.getStrLiteral("]");
    static final PicX $386$ = Factory.getStrLiteral("CharSet=");
    static final PicX $329$ = Factory.getStrLiteral("OEM");
    static final PicX $304$ = Factory.getStrLiteral("colormap.high");
    static final PicX $358$ = Factory.getStrLiteral("Software\\Veryant\\UDBC");
    static final PicX $396$ = Factory.getStrLiteral("&Rename Database");
    static final PicX $328$ = Factory.getStrLiteral("ANSI");
    static final NumericVar $74$ = Factory.getNumLiteral(256L,3,0,false);
    static final PicX $245$ = Factory.getStrLiteral("New Database");
    static final PicX $389$ = Factory.getStrLiteral("StringsNotNull=");
    static final PicX $366$ = Factory.getStrLiteral(" on ");
    static final PicX $380$ = Factory.getStrLiteral("Port=");
    static final PicX $269$ = Factory.getStrLiteral("...");
    static final PicX $256$ = Factory.getStrLiteral("FileServer settings");
    static final PicX $405$ = Factory.getStrLiteral("\\");
    static final NumericVar $242$ = Factory.getNumLiteral(1005L,4,0,false);
    static final NumericVar $241$ = Factory.getNumLiteral(1004L,4,0,false);
    static final PicX $377$ = Factory.getStrLiteral("Error writing registry");
    static final NumericVar $240$ = Factory.getNumLiteral(1003L,4,0,false);
    static final NumericVar $239$ = Factory.getNumLiteral(1002L,4,0,false);
    static final PicX $322$ = Factory.getStrLiteral("velteRa UDBC Configuration Tool");
    static final NumericVar $238$ = Factory.getNumLiteral(1001L,4,0,false);
    static final NumericVar $156$ = Factory.getNumLiteral(16394L,5,0,false);
    static final PicX $409$ = Factory.getStrLiteral("exception=1005");
    static final PicX $402$ = Factory.getStrLiteral("EFD Dictionaries (*.xml)|*.xml");
    /**
     * ALL literal of a single zero byte. The INSPECT in UPDATE_TAB uses it to replace every NUL in
     * TAB_LABEL, not just the first.
     */
    static final LiteralAll $334$ = Factory.getAllLiteral(new byte[] {
            (byte)0 });
    static final NumericVar $155$ = Factory.getNumLiteral(16393L,5,0,false);
    static final NumericVar $154$ = Factory.getNumLiteral(16392L,5,0,false);
    static final PicX $410$ = Factory.getStrLiteral("hostname");
    static final NumericVar $244$ = Factory.getNumLiteral(12L,1,1,false);
    static final NumericVar $320$ = Factory.getNumLiteral(355L,2,1,false);
    static final NumericVar $188$ = Factory.getNumLiteral(16428L,5,0,false);
    static final PicX $341$ = Factory.getStrLiteral("1900/01/01");
    static final NumericVar $250$ = Factory.getNumLiteral(335L,2,1,false);
    static final PicX $247$ = Factory.getStrLiteral("Save Changes");
    static final NumericVar $130$ = Factory.getNumLiteral(-1L,1,0,false);
    static final PicX $369$ = Factory.getStrLiteral("[");
    static final PicX $382$ = Factory.getStrLiteral("FilePrefix=");
    static final NumericVar $285$ = Factory.getNumLiteral(94L,2,0,false);
    static final PicX $354$ = Factory.getStrLiteral("MaxOpenCache");
    static final PicX $287$ = Factory.getStrLiteral("Comp. Opt.");
    static final PicX $323$ = Factory.getStrLiteral("Save changes?");
    static final PicX $395$ = Factory.getStrLiteral("&New Database");
    static final PicX $353$ = Factory.getStrLiteral("StringsNotNull");
    static final PicX $316$ = Factory.getStrLiteral("ren.png");
    static final PicX $347$ = Factory.getStrLiteral("FileSuffix");
    static final PicX $236$ = Factory.getStrLiteral("N");
    static final PicX $406$ = Factory.getStrLiteral("\"");
    static final PicX $292$ = Factory.getStrLiteral("Julian Base Date [YYYY/MM/DD]");
    static final NumericVar $263$ = Factory.getNumLiteral(125L,2,1,false);
    static final PicX $312$ = Factory.getStrLiteral("save.png");
    static final PicX $398$ = Factory.getStrLiteral("&Delete Database");
    static final PicX $325$ = Factory.getStrLiteral("0:Default");
    static final PicX $294$ = Factory.getStrLiteral("strip-trailing-spaces");
    static final NumericVar $174$ = Factory.getNumLiteral(16412L,5,0,false);
    static final PicX $272$ = Factory.getStrLiteral("Allowing Strings Not Null");
    static final NumericVar $173$ = Factory.getNumLiteral(16411L,5,0,false);
    static final NumericVar $254$ = Factory.getNumLiteral(105L,2,1,false);
    static final NumericVar $252$ = Factory.getNumLiteral(87L,2,0,false);
    static final PicX $246$ = Factory.getStrLiteral("Rename Database");
    static final PicX $61$ = Factory.getStrLiteral("Windows 10");
    static final NumericVar $283$ = Factory.getNumLiteral(86L,2,0,false);
    static final PicX $392$ = Factory.getStrLiteral("SqlTrace=");
    static final NumericVar $255$ = Factory.getNumLiteral(83L,2,0,false);
    static final PicX $293$ = Factory.getStrLiteral("&Save");
    static final PicX $420$ = Factory.getStrLiteral("Error returned:");
    static final PicX $278$ = Factory.getStrLiteral("Sql Trace");
    static final PicX $423$ = Factory.getStrLiteral(" R");
    static final PicX $59$ = Factory.getStrLiteral("Windows 8");
    static final PicX $364$ = Factory.getStrLiteral("/.udbc.ini");
    static final PicX $267$ = Factory.getStrLiteral("EFD Dir.");
    static final PicX $384$ = Factory.getStrLiteral("FileCase=");
    static final PicX $303$ = Factory.getStrLiteral("colormap.default");
    static final PicX $298$ = Factory.getStrLiteral("font.default");
    static final PicX $301$ = Factory.getStrLiteral("27");
    static final PicX $397$ = Factory.getStrLiteral("&Save Changes");
    static final PicX $351$ = Factory.getStrLiteral("JulianBaseDate");
    static final PicX $311$ = Factory.getStrLiteral("new.png");
    static final PicX $385$ = Factory.getStrLiteral("CblFlags=");
    static final PicX $307$ = Factory.getStrLiteral("user.home");
    static final PicX $383$ = Factory.getStrLiteral("FileSuffix=");
    static final PicX $310$ = Factory.getStrLiteral("form.png");
    static final PicX $249$ = Factory.getStrLiteral("About");
    static final PicX $261$ = Factory.getStrLiteral("File Prefix");
    static final PicX $361$ = Factory.getStrLiteral("/etc/udbc.ini");
    static final PicX $56$ = Factory.getStrLiteral("Windows 7");
    static final PicX $333$ = Factory.getStrLiteral("-Dcn");
    static final PicX $248$ = Factory.getStrLiteral("Delete Database");
    static final PicX $368$ = Factory.getStrLiteral("L");
    /**
     * Figurative SPACE takes the length of whatever it is compared with or moved into. That lets
     * it stand in for the NUL bytes in UPDATE_TAB and serve as the empty caption in ABOUT.
     */
    static final PicX $235$ = Factory.getFigurativeSpace();
    static final NumericVar $277$ = Factory.getNumLiteral(287L,2,1,false);
    static final NumericVar $290$ = Factory.getNumLiteral(285L,2,1,false);
    static final PicX $324$ = Factory.getStrLiteral("Settings");
    static final NumericVar $275$ = Factory.getNumLiteral(267L,2,1,false);
    static final NumericVar $288$ = Factory.getNumLiteral(265L,2,1,false);
    static final NumericVar $282$ = Factory.getNumLiteral(68L,2,0,false);
    static final PicX $401$ = Factory.getStrLiteral("&About");
    static final PicX $330$ = Factory.getStrLiteral("-Dca");
    static final PicX $381$ = Factory.getStrLiteral("EfdDirectory=");
    static final NumericVar $68$ = Factory.getNumLiteral(64L,2,0,false);
    static final NumericVar $273$ = Factory.getNumLiteral(247L,2,1,false);
    static final NumericVar $260$ = Factory.getNumLiteral(62L,2,0,false);
    static final NumericVar $286$ = Factory.getNumLiteral(245L,2,1,false);
    static final PicX $296$ = Factory.getStrLiteral("file.status");
    static final PicX $400$ = Factory.getStrLiteral("&Help");
    static final NumericVar $271$ = Factory.getNumLiteral(227L,2,1,false);
    static final PicX $365$ = Factory.getStrLiteral("file error: ");
    static final NumericVar $279$ = Factory.getNumLiteral(225L,2,1,false);
    static final PicX $332$ = Factory.getStrLiteral("-Dcm");
    static final PicX $300$ = Factory.getStrLiteral("quit_mode");
    static final PicX $57$ = Factory.getStrLiteral("WINDOWS");
    static final PicX $309$ = Factory.getStrLiteral("database.png");
    static final PicX $319$ = Factory.getStrLiteral("Label.font");
    static final PicX $335$ = Factory.getStrLiteral("New database");
    static final NumericVar $258$ = Factory.getNumLiteral(57L,2,0,false);
    static final PicX $276$ = Factory.getStrLiteral("Read Only");
    static final NumericVar $280$ = Factory.getNumLiteral(53L,2,0,false);
    static final PicX $339$ = Factory.getStrLiteral("No");
    static final PicX $390$ = Factory.getStrLiteral("MaxOpenCache=");
    static final PicX $281$ = Factory.getStrLiteral("File Case");
    static final PicX $317$ = Factory.getStrLiteral("lightning.png");
    static final PicX $314$ = Factory.getStrLiteral("del.png");
    static final PicX $50$ = Factory.getStrLiteral("Windows 98");
    static final PicX $375$ = Factory.getStrLiteral("udbc.ini backup failed: ");
    static final PicX $417$ = Factory.getStrLiteral("Remote file.index:");
    static final PicX $295$ = Factory.getStrLiteral("1");
    static final PicX $413$ = Factory.getStrLiteral("com.veltera.io.DynamicRemote");
    static final PicX $327$ = Factory.getStrLiteral("2:Upper");
    static final PicX $387$ = Factory.getStrLiteral("JulianBaseDate=");
    static final PicX $52$ = Factory.getStrLiteral("Windows NT");
    static final PicX $348$ = Factory.getStrLiteral("FileCase");
    static final PicX $371$ = Factory.getStrLiteral("=");
    static final NumericVar $253$ = Factory.getNumLiteral(45L,1,1,false);
    static final PicX $399$ = Factory.getStrLiteral("&Exit");
    static final PicX $313$ = Factory.getStrLiteral("about.png");
    static final PicX $315$ = Factory.getStrLiteral("settings.png");
    static final NumericVar $291$ = Factory.getNumLiteral(25L,1,1,false);
    static final PicX $388$ = Factory.getStrLiteral("SignedIndex=");
    static final PicX $391$ = Factory.getStrLiteral("ReadOnly=");
    static final PicX $345$ = Factory.getStrLiteral("EfdDirectory");

}
