/*
 * Runs a settings editor for named database connection entries. At start it loads every entry into
 * the DB_SETTINGS table, either from a registry key or from a udbc.ini file depending on the
 * operating system name, then lists the entries in the tree view TV and shows the selected one in
 * the SETTINGS_GROUP controls. perform dispatches the numbered sections starting from MAIN, whose
 * accept loop turns tool bar buttons, menu items and keys into calls to the other sections, while
 * TV_EVENT handles the tree's events. DB_TO_SCR and SCR_TO_DB move data one slot at a time, chosen
 * by DB_IDX, between the table and the SCR_ fields bound to the controls. SCR_SETTINGS_BK keeps
 * the last loaded or saved screen copy, and a byte compare against it detects unsaved edits. Every
 * save rewrites the whole store, registry or file, from the table.
 */
package com.veltera.lib;

import com.veltera.gui.server.ECV;
import com.veltera.gui.server.LayoutCmp;
import com.veltera.gui.server.ScrFactory;
import com.veltera.io.CobolFile;
import com.veltera.rts.CobValue;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.GobackException;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.CobolRecordAccept;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.GotoException;
import com.veltera.rts.WrapperException;
import com.veltera.types.LiteralAll;
import com.veltera.io.AtEndException;
import com.veltera.io.CobolIOException;

/**
 * Settings editor program built on the velteRa runtime. Every field is a typed view over a fixed
 * byte area made by Factory, so each width and offset below must match the record it overlays.
 */
public class COBVUDBCCFG implements VelteraClass, VelteraCall, IsInitial {
    /**
     * Eight-byte binary of 18 digits with initial value 0, built only at the end of the
     * constructor. Most CALLs store their result here, and call() returns it when no GOBACK value
     * comes back. Every StopRunException thrown in this class carries its int value as the exit
     * code.
     */
    private byte[] RETURN_CODE$0;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS$0;
    private PicX TRANSACTION_STATUS;
    /**
     * Views over one DB_SETTINGS entry, each indexed by slot with .at(n). The constructor places
     * DB_NAME and these fourteen fields end to end inside the 4469-byte entry, so a change to any
     * width shifts every later offset.
     */
    private PicX DB_HOST;
    private PicX DB_PORT;
    private PicX DB_XFDDIR;
    private PicX DB_FPREF;
    private PicX DB_FSUF;
    private PicX DB_FCASE;
    private PicX DB_FLAGS;
    private PicX DB_CHRSET;
    private PicX DB_JBDATE;
    private PicX DB_SIGN;
    private PicX DB_STRNUL;
    private PicX DB_MOC;
    private PicX DB_READO;
    private PicX DB_TRACE;
    /**
     * Screen copy of one entry, 4429 bytes, which the SETTINGS_GROUP controls are bound to through
     * USING. It has no name field, and each three-byte Yes/No field becomes a one-digit flag: 4469
     * - 32 - 4 × 2 = 4429.
     */
    private byte[] SCR_SETTINGS$0;
    private PicX SCR_SETTINGS;
    // Settings
    private PicX SCR_HOST;
    private PicX SCR_PORT;
    private PicX SCR_XFDDIR;
    private PicX SCR_FPREF;
    private PicX SCR_FSUF;
    private PicX SCR_FCASE;
    private PicX SCR_FLAGS;
    private PicX SCR_CHRSET;
    private PicX SCR_JBDATE;
    /**
     * One-digit flags bound to check boxes. DB_TO_SCR sets them to 1 for an exact "Yes" and to 0
     * for anything else, and SCR_TO_DB turns them back into "Yes" or "No".
     */
    private NumericVar SCR_SIGN;
    private NumericVar SCR_STRNUL;
    private PicX SCR_MOC;
    private NumericVar SCR_READO;
    private NumericVar SCR_TRACE;
    /**
     * Baseline copy with exactly the same layout as SCR_SETTINGS, so a single 4429-byte compare
     * finds any edit. TV_SELCHANGE and SAVE_CHANGES refresh it after loading or saving, and
     * ABILITATION clears it together with the screen copy.
     */
    private byte[] SCR_SETTINGS_BK$0;
    private PicX SCR_SETTINGS_BK;
    private PicX BAK_HOST;
    private PicX BAK_PORT;
    private PicX BAK_XFDDIR;
    private PicX BAK_FPREF;
    private PicX BAK_FSUF;
    private PicX BAK_FCASE;
    private PicX BAK_FLAGS;
    private PicX BAK_CHRSET;
    private PicX BAK_JBDATE;
    private NumericVar BAK_SIGN;
    private NumericVar BAK_STRNUL;
    private PicX BAK_MOC;
    private NumericVar BAK_READO;
    private NumericVar BAK_TRACE;
    /**
     * Name of the property being read or written, 32 bytes. LOAD_FROM_REGISTRY, LOAD_FROM_FILE and
     * SAVE_REGISTRY fill it; REG_QUERY and REG_SET pass it on.
     */
    private byte[] PROP_NAME$0;
    private PicX PROP_NAME;
    /**
     * 4098 bytes, the width of the largest entry field (the prefix), so any stored value fits
     * whether it is moved in or out.
     */
    private byte[] PROP_VALUE$0;
    private PicX PROP_VALUE;
    /**
     * One digit filled by each message box shown with show(USR_RESPONSE). The callers treat 1 as
     * the answer that goes ahead, for example to save or to delete.
     */
    private byte[] USR_RESPONSE$0;
    private NumericVar USR_RESPONSE;
    /**
     * Five digits: enough for the 1001 to 1006 exception values that MAIN switches on, as well as
     * 2 and 27.
     */
    private byte[] KEY_STATUS$0;
    private NumericVar KEY_STATUS;
    /**
     * Two-character status copied after every open, read, write and close of file$INI.
     * LOAD_FROM_FILE tests it for "00" and "35".
     */
    private byte[] FILE_STATUS$0;
    private PicX FILE_STATUS;
    /**
     * Handle given to the tool bar display in MAIN, then used to display S_TOOLS inside that tool
     * bar.
     */
    private byte[] H_TOOLS$0;
    private NumericVar H_TOOLS;
    /**
     * Layout manager object whose id comes from LayoutCmp for "LM-SCALE"; MAIN hands it to the
     * standard window.
     */
    private byte[] LM_SCALE1$0;
    private NumericVar LM_SCALE1;
    private byte[] VAR_LAYOUT$0;
    private PicX VAR_LAYOUT;
    /**
     * Five-digit work counter used by BROWSE_FOLDER, first as a character position and then as a
     * count of spaces.
     */
    private byte[] I$0;
    private NumericVar I;
    /**
     * Bitmap handles filled by W$BITMAP in MAIN. Tool bar buttons, tree items, menu entries and
     * the tab all take them, so MAIN loads them before any of these is displayed or built.
     */
    private byte[] BMP_DB$0;
    private NumericVar BMP_DB;
    private byte[] BMP_FORM$0;
    private NumericVar BMP_FORM;
    private byte[] BMP_NEW$0;
    private NumericVar BMP_NEW;
    private byte[] BMP_SAVE$0;
    private NumericVar BMP_SAVE;
    private byte[] BMP_ABOUT$0;
    private NumericVar BMP_ABOUT;
    private byte[] BMP_DEL$0;
    private NumericVar BMP_DEL;
    private byte[] BMP_SETTINGS$0;
    private NumericVar BMP_SETTINGS;
    private byte[] BMP_REN$0;
    private NumericVar BMP_REN;
    private byte[] BMP_CON$0;
    private NumericVar BMP_CON;
    /**
     * Set to 1 only by TV_EVENT on event 16392. DISABLE_ACTIONS then also disables the New entries
     * and T_NEW, and puts the flag back to 0.
     */
    private byte[] FLG_BEGIN_ENTRY$0;
    private NumericVar FLG_BEGIN_ENTRY;
    /**
     * Initial value 1. Every SETTINGS_GROUP control takes this field as its ENABLED value, and
     * ABILITATION switches it between 1 and 0 as the tree gains its first item or loses its last.
     */
    private byte[] CONTROLS_STATUS$0;
    private NumericVar CONTROLS_STATUS;
    /**
     * Handle of the menu bar, copied from MENU_HANDLE by BUILD_MENUS. DISABLE_ACTIONS and
     * ENABLE_ACTIONS address its items through this handle.
     */
    private byte[] MAIN_MENU$0;
    private NumericVar MAIN_MENU;
    /**
     * Handle of the tree's popup menu. The constructor gives TV this field as its menu before
     * BUILD_MENUS has filled it in.
     */
    private byte[] TREE_MENU$0;
    private NumericVar TREE_MENU;
    /**
     * Handle of the tree item being worked on. It holds the item NEW_DATABASE just added, the item
     * REMOVE_DATABASE reads as selected, or EVENT_DATA_2 copied by TV_EVENT on a selection event.
     */
    private byte[] TV_ITM$0;
    private NumericVar TV_ITM;
    /**
     * Item returned by a NEXT-ITEM request in TV_EVENT and REMOVE_DATABASE; a returned 0 ends the
     * walk or means no neighbour was found.
     */
    private byte[] NXT_TV_ITM$0;
    private NumericVar NXT_TV_ITM;
    /**
     * Line-sequential file with 1024-byte records held in INI_LINE. INI_FILE supplies the path, so
     * SAVE_FILE writes back to the same path that LOAD_FROM_FILE opened.
     */
    CobolFile file$INI;
    /**
     * Arguments as strings, shared with Factory.get().gArgs. Filled by _setCommandLineArgs or,
     * when still null, by call().
     */
    String[] gArgs;

    /**
     * Java runs field initializers before this body. DB_SETTINGS, DB_COUNT, EVENT_STATUS, INI_LINE
     * and the other fields declared with initializers further down therefore already exist when
     * the views and controls below refer to them.
     */
    public COBVUDBCCFG() {
        // Each entry field is marked setInDynamic right after it is made. The table is tied to
        // DB_COUNT once all fifteen fields exist.
        DB_NAME.setInDynamic();
        // Offsets inside one 4469-byte entry: name 0 to 32, host 32 to 64, port 64 to 69, EFD
        // directory 69 to 325, prefix 325 to 4423. Then come suffix, case, flags, charset, date,
        // the Yes/No fields and MOC, with TRACE at 4466 ending at 4466 + 3 = 4469.
        DB_HOST = Factory.getVarAlphanum(DB_SETTINGS, 32, 32, false,
            null, new int[]{0}, new int[]{0}, "DB-HOST", false, false);
        DB_HOST.setInDynamic();
        DB_PORT = Factory.getVarAlphanum(DB_SETTINGS, 64, 5, false, null,
            new int[]{0}, new int[]{0}, "DB-PORT", false, false);
        DB_PORT.setInDynamic();
        DB_XFDDIR = Factory.getVarAlphanum(DB_SETTINGS, 69, 256, false,
            null, new int[]{0}, new int[]{0}, "DB-XFDDIR", false, false);
        DB_XFDDIR.setInDynamic();
        // The prefix is 4098 bytes, the same width as SCR_FPREF, BAK_FPREF and PROP_VALUE, so
        // moves among these four keep every byte.
        DB_FPREF = Factory.getVarAlphanum(DB_SETTINGS, 325, 4098, false,
            null, new int[]{0}, new int[]{0}, "DB-FPREF", false, false);
        DB_FPREF.setInDynamic();
        DB_FSUF = Factory.getVarAlphanum(DB_SETTINGS, 4423, 5, false, null,
            new int[]{0}, new int[]{0}, "DB-FSUF", false, false);
        DB_FSUF.setInDynamic();
        DB_FCASE = Factory.getVarAlphanum(DB_SETTINGS, 4428, 1, false,
            null, new int[]{0}, new int[]{0}, "DB-FCASE", false, false);
        DB_FCASE.setInDynamic();
        DB_FLAGS = Factory.getVarAlphanum(DB_SETTINGS, 4429, 4, false,
            null, new int[]{0}, new int[]{0}, "DB-FLAGS", false, false);
        DB_FLAGS.setInDynamic();
        DB_CHRSET = Factory.getVarAlphanum(DB_SETTINGS, 4433, 4, false, null,
            new int[]{0}, new int[]{0}, "DB-CHRSET", false, false);
        DB_CHRSET.setInDynamic();
        DB_JBDATE = Factory.getVarAlphanum(DB_SETTINGS, 4437, 10, false,
            null, new int[]{0}, new int[]{0}, "DB-JBDATE", false, false);
        DB_JBDATE.setInDynamic();
        // Three bytes holding "Yes" or "No". The compare with "Yes" in DB_TO_SCR is exact, so
        // "yes" or "Y" read as 0 and are written back as "No" by SCR_TO_DB.
        DB_SIGN = Factory.getVarAlphanum(DB_SETTINGS, 4447, 3, false, null,
            new int[]{0}, new int[]{0}, "DB-SIGN", false, false);
        DB_SIGN.setInDynamic();
        DB_STRNUL = Factory.getVarAlphanum(DB_SETTINGS, 4450, 3, false, null,
            new int[]{0}, new int[]{0}, "DB-STRNUL", false, false);
        DB_STRNUL.setInDynamic();
        DB_MOC = Factory.getVarAlphanum(DB_SETTINGS, 4453, 10, false, null,
            new int[]{0}, new int[]{0}, "DB-MOC", false, false);
        DB_MOC.setInDynamic();
        DB_READO = Factory.getVarAlphanum(DB_SETTINGS, 4463, 3, false, null,
            new int[]{0}, new int[]{0}, "DB-READO", false, false);
        DB_READO.setInDynamic();
        DB_TRACE = Factory.getVarAlphanum(DB_SETTINGS, 4466, 3, false, null,
            new int[]{0}, new int[]{0}, "DB-TRACE", false, false);
        DB_TRACE.setInDynamic();
        // the DB-SETTINGS table occurs DB-COUNT times
        DB_SETTINGS.setDynamic(DB_COUNT, 0, false);
        // Offsets follow the entry minus its 32-byte name: host 0, port 32, EFD directory 37,
        // prefix 293, suffix 4391, case 4396, flags 4397, charset 4401, date 4405. The Yes/No
        // fields take one byte each, at 4415, 4416, 4427 and 4428, with MOC at 4417.
        SCR_SETTINGS$0 = Factory.getMem(4429);
        SCR_SETTINGS = Factory.getVarAlphanum(SCR_SETTINGS$0, 0, 4429, false, null, null, null, "SCR-SETTINGS", false, false);
        SCR_HOST = Factory.getVarAlphanum(SCR_SETTINGS, 0, 32, false, null, null, null, "SCR-HOST", false, false);
        SCR_PORT = Factory.getVarAlphanum(SCR_SETTINGS, 32, 5, false, null, null, null, "SCR-PORT", false, false);
        SCR_XFDDIR = Factory.getVarAlphanum(SCR_SETTINGS, 37, 256, false, null, null, null, "SCR-XFDDIR", false, false);
        SCR_FPREF = Factory.getVarAlphanum(SCR_SETTINGS, 293, 4098, false, null, null, null, "SCR-FPREF", false, false);
        SCR_FSUF = Factory.getVarAlphanum(SCR_SETTINGS, 4391, 5, false, null, null, null, "SCR-FSUF", false, false);
        SCR_FCASE = Factory.getVarAlphanum(SCR_SETTINGS, 4396, 1, false, null, null, null, "SCR-FCASE", false, false);
        SCR_FLAGS = Factory.getVarAlphanum(SCR_SETTINGS, 4397, 4, false, null, null, null, "SCR-FLAGS", false, false);
        SCR_CHRSET = Factory.getVarAlphanum(SCR_SETTINGS, 4401, 4, false, null, null, null, "SCR-CHRSET", false, false);
        SCR_JBDATE = Factory.getVarAlphanum(SCR_SETTINGS, 4405, 10, false, null, null, null, "SCR-JBDATE", false, false);
        SCR_SIGN = Factory.getVarDisplayAcu(SCR_SETTINGS, 4415, 1, false, $0$, null, null, "SCR-SIGN", false, 1, 0, false, false, false);
        SCR_STRNUL = Factory.getVarDisplayAcu(SCR_SETTINGS, 4416, 1, false, $0$, null, null, "SCR-STRNUL", false, 1, 0, false, false, false);
        SCR_MOC = Factory.getVarAlphanum(SCR_SETTINGS, 4417, 10, false, null, null, null, "SCR-MOC", false, false);
        // Every flag starts at 0 except SCR_READO, which starts at 1. This matches INIT_DB_DATA
        // giving ReadOnly the value "Yes".
        SCR_READO = Factory.getVarDisplayAcu(SCR_SETTINGS, 4427, 1, false, $3$, null, null, "SCR-READO", false, 1, 0, false, false, false);
        SCR_TRACE = Factory.getVarDisplayAcu(SCR_SETTINGS, 4428, 1, false, $0$, null, null, "SCR-TRACE", false, 1, 0, false, false, false);
        // The backup copy repeats SCR_SETTINGS field by field, with the same offsets, widths and
        // initial values, which is what lets MAIN and TV_EVENT compare the two as raw bytes.
        SCR_SETTINGS_BK$0 = Factory.getMem(4429);
        SCR_SETTINGS_BK = Factory.getVarAlphanum(SCR_SETTINGS_BK$0, 0, 4429, false, null, null, null, "SCR-SETTINGS-BK", false, false);
        BAK_HOST = Factory.getVarAlphanum(SCR_SETTINGS_BK, 0, 32, false, null, null, null, "BAK-HOST", false, false);
        BAK_PORT = Factory.getVarAlphanum(SCR_SETTINGS_BK, 32, 5, false, null, null, null, "BAK-PORT", false, false);
        BAK_XFDDIR = Factory.getVarAlphanum(SCR_SETTINGS_BK, 37, 256, false, null, null, null, "BAK-XFDDIR", false, false);
        BAK_FPREF = Factory.getVarAlphanum(SCR_SETTINGS_BK, 293, 4098, false, null, null, null, "BAK-FPREF", false, false);
        BAK_FSUF = Factory.getVarAlphanum(SCR_SETTINGS_BK, 4391, 5, false, null, null, null, "BAK-FSUF", false, false);
        BAK_FCASE = Factory.getVarAlphanum(SCR_SETTINGS_BK, 4396, 1, false, null, null, null, "BAK-FCASE", false, false);
        BAK_FLAGS = Factory.getVarAlphanum(SCR_SETTINGS_BK, 4397, 4, false, null, null, null, "BAK-FLAGS", false, false);
        BAK_CHRSET = Factory.getVarAlphanum(SCR_SETTINGS_BK, 4401, 4, false, null, null, null, "BAK-CHRSET", false, false);
        BAK_JBDATE = Factory.getVarAlphanum(SCR_SETTINGS_BK, 4405, 10, false, null, null, null, "BAK-JBDATE", false, false);
        BAK_SIGN = Factory.getVarDisplayAcu(SCR_SETTINGS_BK, 4415, 1, false, $0$, null, null, "BAK-SIGN", false, 1, 0, false, false, false);
        BAK_STRNUL = Factory.getVarDisplayAcu(SCR_SETTINGS_BK, 4416, 1, false, $0$, null, null, "BAK-STRNUL", false, 1, 0, false, false, false);
        BAK_MOC = Factory.getVarAlphanum(SCR_SETTINGS_BK, 4417, 10, false, null, null, null, "BAK-MOC", false, false);
        BAK_READO = Factory.getVarDisplayAcu(SCR_SETTINGS_BK, 4427, 1, false, $3$, null, null, "BAK-READO", false, 1, 0, false, false, false);
        BAK_TRACE = Factory.getVarDisplayAcu(SCR_SETTINGS_BK, 4428, 1, false, $0$, null, null, "BAK-TRACE", false, 1, 0, false, false, false);
        PROP_NAME$0 = Factory.getMem(32);
        PROP_NAME = Factory.getVarAlphanum(PROP_NAME$0, 0, 32, false, null, null, null, "PROP-NAME", false, false);
        PROP_VALUE$0 = Factory.getMem(4098);
        PROP_VALUE = Factory.getVarAlphanum(PROP_VALUE$0, 0, 4098, false, null, null, null, "PROP-VALUE", false, false);
        USR_RESPONSE$0 = Factory.getMem(1);
        USR_RESPONSE = Factory.getVarDisplayAcu(USR_RESPONSE$0, 0, 1, false, null, null, null, "USR-RESPONSE", false, 1, 0, false, false, false);
        KEY_STATUS$0 = Factory.getMem(5);
        KEY_STATUS = Factory.getVarDisplayAcu(KEY_STATUS$0, 0, 5, false, null, null, null, "KEY-STATUS", false, 5, 0, false, false, false);
        FILE_STATUS$0 = Factory.getMem(2);
        FILE_STATUS = Factory.getVarAlphanumPrv(FILE_STATUS$0, 0, 2, false, null, null, null, "FILE-STATUS", false, false);
        H_TOOLS$0 = Factory.getMem(4);
        H_TOOLS = Factory.getVarObject(H_TOOLS$0, 0, 4, false, null,
            null, null, "H-TOOLS", false, 0, 0, false, false, false);
        LM_SCALE1$0 = Factory.getMem(4);
        LM_SCALE1 = Factory.getVarObject(LM_SCALE1$0, 0, 4, false,
            null, null, null, "LM-SCALE1", false, 0, 0, false, false, false)
            .setId(LayoutCmp.getLayout("LM-SCALE"));
        VAR_LAYOUT$0 = Factory.getMem(200);
        VAR_LAYOUT = Factory.getVarAlphanumPrv(VAR_LAYOUT$0, 0, 200, false, null, null, null, "VAR-LAYOUT", false, false);
        I$0 = Factory.getMem(5);
        I = Factory.getVarDisplayAcu(I$0, 0, 5, false, null, null, null, "I", false, 5, 0, false, false, false);
        BMP_DB$0 = Factory.getMem(4);
        BMP_DB = Factory.getVarBinary(BMP_DB$0, 0, 4, false, null, null,
            null, "BMP-DB", false, 9, 0, true, false, false, false);
        BMP_FORM$0 = Factory.getMem(4);
        BMP_FORM = Factory.getVarBinary(BMP_FORM$0, 0, 4, false, null,
            null, null, "BMP-FORM", false, 9, 0, true, false, false, false);
        BMP_NEW$0 = Factory.getMem(4);
        BMP_NEW = Factory.getVarBinary(BMP_NEW$0, 0, 4, false, null, null,
            null, "BMP-NEW", false, 9, 0, true, false, false, false);
        BMP_SAVE$0 = Factory.getMem(4);
        BMP_SAVE = Factory.getVarBinary(BMP_SAVE$0, 0, 4, false, null,
            null, null, "BMP-SAVE", false, 9, 0, true, false, false, false);
        BMP_ABOUT$0 = Factory.getMem(4);
        BMP_ABOUT = Factory.getVarBinary(BMP_ABOUT$0, 0, 4, false, null,
            null, null, "BMP-ABOUT", false, 9, 0, true, false, false, false);
        BMP_DEL$0 = Factory.getMem(4);
        BMP_DEL = Factory.getVarBinary(BMP_DEL$0, 0, 4, false, null, null,
            null, "BMP-DEL", false, 9, 0, true, false, false, false);
        BMP_SETTINGS$0 = Factory.getMem(4);
        BMP_SETTINGS = Factory.getVarBinary(BMP_SETTINGS$0, 0, 4, false,
            null, null, null, "BMP-SETTINGS", false, 9, 0, true, false, false, false);
        BMP_REN$0 = Factory.getMem(4);
        BMP_REN = Factory.getVarBinary(BMP_REN$0, 0, 4, false, null, null,
            null, "BMP-REN", false, 9, 0, true, false, false, false);
        BMP_CON$0 = Factory.getMem(4);
        BMP_CON = Factory.getVarBinary(BMP_CON$0, 0, 4, false, null, null,
            null, "BMP-CON", false, 9, 0, true, false, false, false);
        FLG_BEGIN_ENTRY$0 = Factory.getMem(1);
        FLG_BEGIN_ENTRY = Factory.getVarDisplayAcu(FLG_BEGIN_ENTRY$0, 0, 1, false, $0$, null, null, "FLG-BEGIN-ENTRY", false, 1, 0, false, false, false);
        CONTROLS_STATUS$0 = Factory.getMem(1);
        CONTROLS_STATUS = Factory.getVarDisplayAcu(CONTROLS_STATUS$0, 0, 1, false, $3$, null, null, "CONTROLS-STATUS", false, 1, 0, false, false, false);
        MAIN_MENU$0 = Factory.getMem(4);
        MAIN_MENU = Factory.getVarBinary(MAIN_MENU$0, 0, 4, false, null, null,
            null, "MAIN-MENU", false, 9, 0, true, false, false, false);
        TREE_MENU$0 = Factory.getMem(4);
        TREE_MENU = Factory.getVarBinary(TREE_MENU$0, 0, 4, false, null,
            null, null, "TREE-MENU", false, 9, 0, true, false, false, false);
        TV_ITM$0 = Factory.getMem(4);
        TV_ITM = Factory.getVarCompN(TV_ITM$0, 0, 4, false, null, null, null,
            "TV-ITM", false, 0, 0, false, false, false);
        NXT_TV_ITM$0 = Factory.getMem(4);
        NXT_TV_ITM = Factory.getVarCompN(NXT_TV_ITM$0, 0, 4, false, null,
            null, null, "NXT-TV-ITM", false, 0, 0, false, false, false);
        // Count of items in TV, starting at 0. INIT_SCR and NEW_DATABASE add to it, TV_EVENT and
        // REMOVE_DATABASE subtract from it, and ABILITATION decides from it whether the settings
        // are enabled.
        TV_ITMS$0 = Factory.getMem(3);
        TV_ITMS = Factory.getVarDisplayAcu(TV_ITMS$0, 0, 3, false, $0$, null, null,
            "TV-ITMS", false, 3, 0, false, false, false);
        // DB_NEW_NAME and DB_NAME_COMPARE are both 32 bytes, DB_NAME's width, which is the length
        // TV_EVENT compares and copies.
        DB_NEW_NAME$0 = Factory.getMem(32);
        DB_NEW_NAME = Factory.getVarAlphanumPrv(DB_NEW_NAME$0, 0, 32, false, null,
            null, null, "DB-NEW-NAME", false, false);
        DB_NAME_COMPARE$0 = Factory.getMem(32);
        DB_NAME_COMPARE = Factory.getVarAlphanumPrv(DB_NAME_COMPARE$0, 0, 32, false, null,
            null, null, "DB-NAME-COMPARE", false, false);
        // Set to 1 by TV_EVENT when another tree item already carries the label just entered; it
        // is reset to 0 before each check.
        NEW_NAME_STATUS$0 = Factory.getMem(1);
        NEW_NAME_STATUS = Factory.getVarDisplayAcu(NEW_NAME_STATUS$0, 0, 1, false,
            $0$, null, null, "NEW-NAME-STATUS", false, 1, 0, false, false, false);
        TAB_LABEL$0 = Factory.getMem(32);
        TAB_LABEL = Factory.getVarAlphanumPrv(TAB_LABEL$0, 0, 32, false, null,
            null, null, "TAB-LABEL", false, false);
        // One byte: "N" when NEW_DATABASE starts the label edit, "R" for a rename. When the edit
        // is accepted, TV_EVENT allocates a new slot only for "N".
        TV_ENTRY_REASON$0 = Factory.getMem(1);
        TV_ENTRY_REASON = Factory.getVarAlphanum(TV_ENTRY_REASON$0, 0, 1, false, null,
            null, null, "TV-ENTRY-REASON", false, false);
        // Eight-byte registry handles. REG_OPEN copies all eight bytes of SUBKEY_HANDLE into
        // OPEN_KEY_HANDLE, so the two widths must stay equal.
        OPEN_KEY_HANDLE$0 = Factory.getMem(8);
        OPEN_KEY_HANDLE = Factory.getVarCompN(OPEN_KEY_HANDLE$0, 0, 8, false, null, null, null,
            "OPEN-KEY-HANDLE", false, 0, 0, false, false, false);
        SUBKEY_HANDLE$0 = Factory.getMem(8);
        SUBKEY_HANDLE = Factory.getVarCompN(SUBKEY_HANDLE$0, 0, 8, false, null,
            null, null, "SUBKEY-HANDLE", false, 0, 0, false, false, false);
        // Return value of each registry CALL. Every test here treats 0 as success; any other value
        // stops a loop, skips an entry or ends the run, depending on the caller.
        STATUS_CODE$0 = Factory.getMem(3);
        STATUS_CODE = Factory.getVarDisplayAcu(STATUS_CODE$0, 0, 3, false, null, null,
            null, "STATUS-CODE", false, 3, 0, false, false, false);
        // Forty bytes for an enumerated subkey name. Moving it into the 32-byte DB_NAME keeps only
        // its first 32 characters.
        SUBKEY_NAME$0 = Factory.getMem(40);
        SUBKEY_NAME = Factory.getVarAlphanum(SUBKEY_NAME$0, 0, 40, false, null, null,
            null, "SUBKEY-NAME", false, false);
        // DATA_TYPE is set to 1 before each registry query or write. DATA_SIZE carries the buffer
        // size into REG_QUERY and the trimmed value length into REG_SET.
        NAME_SIZE$0 = Factory.getMem(8);
        NAME_SIZE = Factory.getVarCompN(NAME_SIZE$0, 0, 8, false, null, null, null,
            "NAME-SIZE", false, 0, 0, false, false, false);
        DATA_TYPE$0 = Factory.getMem(8);
        DATA_TYPE = Factory.getVarCompN(DATA_TYPE$0, 0, 8, false, null, null, null,
            "DATA-TYPE", false, 0, 0, false, false, false);
        DATA_SIZE$0 = Factory.getMem(8);
        DATA_SIZE = Factory.getVarCompN(DATA_SIZE$0, 0, 8, false, null, null, null,
            "DATA-SIZE", false, 0, 0, false, false, false);
        // The program name is set on the GUI environment before any of the screens below is
        // declared.
        ScrFactory.getGUIEnviroment().setProgName("COBVUDBCCFG");
        S_TOOLS$0 = Factory.getMem(0);
        S_TOOLS = ScrFactory.getControl("S_TOOLS", null, null)
            .setStyle("TEMPORARY")
            .setPrompt(true)
            .endDeclaration();
        // T_NEW alone takes an absolute column (2). The buttons and the bar after it use
        // addColumn(2) instead.
        T_NEW = ScrFactory.getGUIPushButton("T_NEW", S_TOOLS)
            .setStyle("SELF-ACT")
            .setStyle("BITMAP")
            .setSize($22$.theValue.floatValue(), $22$.theValue.floatValue())
            .setAtLine($244$.num().floatValue())
            .setAtColumn($12$.theValue.floatValue())
            .setTitle($245$)
            .setPrompt(true)
            .setProp("BITMAP-HANDLE", (CobValue) BMP_NEW)
            .setProp("EXCEPTION-VALUE", $238$)
            .endDeclaration();
        T_REN = ScrFactory.getGUIPushButton("T_REN", S_TOOLS)
            .setStyle("SELF-ACT")
            .setStyle("BITMAP")
            .setSize($22$.theValue.floatValue(), $22$.theValue.floatValue())
            .setAtLine($244$.num().floatValue())
            .addColumn($12$.theValue.floatValue())
            .setTitle($246$)
            .setPrompt(true)
            .setProp("BITMAP-HANDLE", (CobValue) BMP_REN)
            .setProp("EXCEPTION-VALUE", $12$)
            .endDeclaration();
        T_SAVE = ScrFactory.getGUIPushButton("T_SAVE", S_TOOLS)
            .setStyle("SELF-ACT")
            .setStyle("BITMAP")
            .setSize($22$.theValue.floatValue(), $22$.theValue.floatValue())
            .setAtLine($244$.num().floatValue())
            .addColumn($12$.theValue.floatValue())
            .setTitle($247$)
            .setPrompt(true)
            .setProp("BITMAP-HANDLE", (CobValue) BMP_SAVE)
            .setProp("EXCEPTION-VALUE", $239$)
            .endDeclaration();
        T_DEL = ScrFactory.getGUIPushButton("T_DEL", S_TOOLS)
            .setStyle("SELF-ACT")
            .setStyle("BITMAP")
            .setSize($22$.theValue.floatValue(), $22$.theValue.floatValue())
            .setAtLine($244$.num().floatValue())
            .addColumn($12$.theValue.floatValue())
            .setTitle($248$)
            .setPrompt(true)
            .setProp("BITMAP-HANDLE", (CobValue) BMP_DEL)
            .setProp("EXCEPTION-VALUE", $242$)
            .endDeclaration();
        // Bar control declared between T_DEL and the about button, with 2 lines, color 16 and the
        // SHADING property set twice.
        BAR = ScrFactory.getGUIBar("BAR", S_TOOLS)
            .setLines($12$.theValue.floatValue())
            .setAtLine($3$.theValue.floatValue())
            .addColumn($12$.theValue.floatValue())
            .setColor($22$.theValue.intValue())
            .setPrompt(true)
            .setProp("SHADING", $130$)
            .setProp("SHADING", $3$)
            .endDeclaration();
        // About button; its EXCEPTION-VALUE 1003 makes MAIN call ABOUT.
        PUSH_BUTTON = ScrFactory.getGUIPushButton("PUSH_BUTTON", S_TOOLS)
            .setStyle("SELF-ACT")
            .setStyle("BITMAP")
            .setSize($22$.theValue.floatValue(), $22$.theValue.floatValue())
            .setAtLine($244$.num().floatValue())
            .addColumn($12$.theValue.floatValue())
            .setTitle($249$)
            .setPrompt(true)
            .setProp("BITMAP-HANDLE", (CobValue) BMP_ABOUT)
            .setProp("EXCEPTION-VALUE", $240$)
            .endDeclaration();
        MAIN_SCREEN$0 = Factory.getMem(0);
        MAIN_SCREEN = ScrFactory.getControl("MAIN_SCREEN", null, null)
            .setStyle("TEMPORARY")
            .setPrompt(true)
            .endDeclaration();
        TV = ScrFactory.getGUITreeView("TV", MAIN_SCREEN)
            .setStyle("LINES-AT-ROOT")
            .setMenu(TREE_MENU)
            .setLinesInCell(true)
            .setSizesInCell(true)
            .setSize($250$.num().floatValue(), $94$.theValue.floatValue())
            .setAtLine($12$.theValue.floatValue())
            .setAtColumn($12$.theValue.floatValue())
            .setPrompt(true)
            .setEventProc(this, 3, 3, EVENT_STATUS)
            .endDeclaration();
        TB_MAIN = ScrFactory.getGUITab("TB_MAIN", MAIN_SCREEN)
            .setLinesInCell(true)
            .setSizesInCell(true)
            .setSize($251$.num().floatValue(), $252$.theValue.floatValue())
            .setAtLine($12$.theValue.floatValue())
            .setAtColumn($97$.theValue.floatValue())
            .setPrompt(true)
            .endDeclaration();
        // Group that holds every settings control. The group and each child take CONTROLS_STATUS
        // as ENABLED, and ABILITATION displays this group again after changing that value so the
        // new state shows.
        SETTINGS_GROUP$0 = Factory.getMem(0);
        SETTINGS_GROUP = ScrFactory.getControl("SETTINGS_GROUP", MAIN_SCREEN, null)
            .setStyle("TEMPORARY")
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .endDeclaration();
        FRAME = ScrFactory.getGUIFrame("FRAME", SETTINGS_GROUP)
            .setStyle("LOWERED")
            .setLinesInCell(true)
            .setSizesInCell(true)
            .setSize($254$.num().floatValue(), $255$.theValue.floatValue())
            .setAtLine($253$.num().floatValue())
            .setAtColumn($99$.theValue.floatValue())
            .setTitle($256$)
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .endDeclaration();
        LB_HOST = ScrFactory.getGUILabel("LB_HOST", SETTINGS_GROUP)
            .setSizesInCell(true)
            .setSizes($18$.theValue.floatValue())
            .setAtLine($16$.theValue.floatValue())
            .setAtColumn($101$.theValue.floatValue())
            .setTitle($257$)
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .endDeclaration();
        // MAX-TEXT is computed from the length of the bound field, 32 for SCR_HOST, so the text
        // cannot outgrow its storage. The same rule applies to the port (5), prefix (4098), suffix
        // (5), EFD directory (256), MOC (10) and date (10) fields.
        EF_HOST = ScrFactory.getGUIEntryField("EF_HOST", SETTINGS_GROUP)
            .setStyle("3-D")
            .setSizesInCell(true)
            .setSizes($95$.theValue.floatValue())
            .setAtLine($16$.theValue.floatValue())
            .setAtColumn($108$.theValue.floatValue())
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .setUsing((CobValue) SCR_HOST, "NO_TABLE")
            .setProp("MAX-TEXT", new ECV() {public ICobolVar ieval() { return Functions.length(SCR_HOST); }})
            .endDeclaration();
        LB_PORT = ScrFactory.getGUILabel("LB_PORT", SETTINGS_GROUP)
            .setSizesInCell(true)
            .setSizes($16$.theValue.floatValue())
            .setAtLine($16$.theValue.floatValue())
            .setAtColumn($258$.theValue.floatValue())
            .setTitle($259$)
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .endDeclaration();
        // Numeric, right-aligned spin field bound to the five-byte SCR_PORT; with MAX-TEXT 5, a
        // port such as 65535 fits exactly.
        EF_PORT = ScrFactory.getGUIEntryField("EF_PORT", SETTINGS_GROUP)
            .setStyle("AUTO-SPIN")
            .setStyle("NUMERIC")
            .setStyle("RIGHT")
            .setStyle("3-D")
            .setSizesInCell(true)
            .setSizes($19$.theValue.floatValue())
            .setAtLine($16$.theValue.floatValue())
            .setAtColumn($260$.theValue.floatValue())
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .setUsing((CobValue) SCR_PORT, "NO_TABLE")
            .setProp("MAX-TEXT", new ECV() {public ICobolVar ieval() { return Functions.length(SCR_PORT); }})
            .endDeclaration();
        LB_PREF = ScrFactory.getGUILabel("LB_PREF", SETTINGS_GROUP)
            .setSizesInCell(true)
            .setSizes($18$.theValue.floatValue())
            .setAtLine($18$.theValue.floatValue())
            .setAtColumn($101$.theValue.floatValue())
            .setTitle($261$)
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .endDeclaration();
        EF_PREF = ScrFactory.getGUIEntryField("EF_PREF", SETTINGS_GROUP)
            .setStyle("MULTILINE")
            .setStyle("3-D")
            .setLinesInCell(true)
            .setSizesInCell(true)
            .setSize($14$.theValue.floatValue(),
                     $262$.num().floatValue())
            .setAtLine($18$.theValue.floatValue())
            .setAtColumn($108$.theValue.floatValue())
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .setUsing((CobValue) SCR_FPREF, "NO_TABLE")
            .setProp("MAX-TEXT", new ECV() {public ICobolVar ieval() { return Functions.length(SCR_FPREF); }})
            .endDeclaration();
        LB_SUFF = ScrFactory.getGUILabel("LB_SUFF", SETTINGS_GROUP)
            .setSizesInCell(true)
            .setSizes($18$.theValue.floatValue())
            .setAtLine($263$.num().floatValue())
            .setAtColumn($101$.theValue.floatValue())
            .setTitle($264$)
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .endDeclaration();
        EF_SUFF = ScrFactory.getGUIEntryField("EF_SUFF", SETTINGS_GROUP)
            .setStyle("3-D")
            .setSizesInCell(true)
            .setSizes($20$.theValue.floatValue())
            .setAtLine($263$.num().floatValue())
            .setAtColumn($108$.theValue.floatValue())
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .setUsing((CobValue) SCR_FSUF, "NO_TABLE")
            .setProp("MAX-TEXT", new ECV() {public ICobolVar ieval() { return Functions.length(SCR_FSUF); }})
            .endDeclaration();
        FRAME$1 = ScrFactory.getGUIFrame("FRAME$1", SETTINGS_GROUP)
            .setStyle("LOWERED")
            .setLinesInCell(true)
            .setSizesInCell(true)
            .setSize($14$.theValue.floatValue(),
                     $255$.theValue.floatValue())
            .setAtLine($265$.num().floatValue())
            .setAtColumn($99$.theValue.floatValue())
            .setTitle($266$)
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .endDeclaration();
        LB_EFD = ScrFactory.getGUILabel("LB_EFD", SETTINGS_GROUP)
            .setSizesInCell(true)
            .setSizes($18$.theValue.floatValue())
            .setAtLine($92$.theValue.floatValue())
            .setAtColumn($101$.theValue.floatValue())
            .setTitle($267$)
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .endDeclaration();
        // The arguments 22, 22 of setAfterProc name section 22 of perform, UPDATE_FPREFIX. On
        // leaving this field, the directory is therefore copied into the prefix if the prefix is
        // empty.
        EF_EFD = ScrFactory.getGUIEntryField("EF_EFD", SETTINGS_GROUP)
            .setStyle("3-D")
            .setSizesInCell(true)
            .setSizes($68$.theValue.floatValue())
            .setAtLine($92$.theValue.floatValue())
            .setAtColumn($108$.theValue.floatValue())
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .setAfterProc(this, 22, 22)
            .setUsing((CobValue) SCR_XFDDIR, "NO_TABLE")
            .setProp("MAX-TEXT", new ECV() {public ICobolVar ieval() { return Functions.length(SCR_XFDDIR); }})
            .endDeclaration();
        // The "..." button; its EXCEPTION-VALUE 1004 makes MAIN call BROWSE_FOLDER.
        PB_EFFD = ScrFactory.getGUIPushButton("PB_EFFD", SETTINGS_GROUP)
            .setSizesInCell(true)
            .setSizes($13$.theValue.floatValue())
            .setAtLine($92$.theValue.floatValue())
            .setAtColumn($268$.theValue.floatValue())
            .setTitle($269$)
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .setProp("EXCEPTION-VALUE", $241$)
            .endDeclaration();
        FRAME$2 = ScrFactory.getGUIFrame("FRAME$2", SETTINGS_GROUP)
            .setStyle("LOWERED")
            .setLinesInCell(true)
            .setSizesInCell(true)
            .setSize($254$.num().floatValue(),
                     $255$.theValue.floatValue())
            .setAtLine($96$.theValue.floatValue())
            .setAtColumn($99$.theValue.floatValue())
            .setTitle($270$)
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .endDeclaration();
        // Bound to SCR_STRNUL. Each check box must be paired with the same flag that
        // CURRENT_SCREEN_VALUES reads it back into: CK_ASNN with STRNUL, CK_SIGN with SIGN, CK_RO
        // with READO, CK_TRC with TRACE.
        CK_ASNN = ScrFactory.getGUICheckBox("CK_ASNN", SETTINGS_GROUP)
            .setSizesInCell(true)
            .setSizes($101$.theValue.floatValue())
            .setAtLine($271$.num().floatValue())
            .setAtColumn($101$.theValue.floatValue())
            .setTitle($272$)
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .setUsing((CobValue) SCR_STRNUL, "NO_TABLE")
            .endDeclaration();
        CK_SIGN = ScrFactory.getGUICheckBox("CK_SIGN", SETTINGS_GROUP)
            .setAtLine($273$.num().floatValue())
            .setAtColumn($101$.theValue.floatValue())
            .setTitle($274$)
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .setUsing((CobValue) SCR_SIGN, "NO_TABLE")
            .endDeclaration();
        CK_RO = ScrFactory.getGUICheckBox("CK_RO", SETTINGS_GROUP)
            .setAtLine($275$.num().floatValue())
            .setAtColumn($101$.theValue.floatValue())
            .setTitle($276$)
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .setUsing((CobValue) SCR_READO, "NO_TABLE")
            .endDeclaration();
        CK_TRC = ScrFactory.getGUICheckBox("CK_TRC", SETTINGS_GROUP)
            .setAtLine($277$.num().floatValue())
            .setAtColumn($101$.theValue.floatValue())
            .setTitle($278$)
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .setUsing((CobValue) SCR_TRACE, "NO_TABLE")
            .endDeclaration();
        LB_CASE = ScrFactory.getGUILabel("LB_CASE", SETTINGS_GROUP)
            .setSizesInCell(true)
            .setSizes($20$.theValue.floatValue())
            .setAtLine($279$.num().floatValue())
            .setAtColumn($280$.theValue.floatValue())
            .setTitle($281$)
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .endDeclaration();
        // Drop list filled by INIT_SCR with three items whose first characters are 0, 1 and 2. The
        // bound SCR_FCASE is one byte, the width of DB_FCASE and of the "0" default.
        CB_CASE = ScrFactory.getGUIComboBox("CB_CASE", SETTINGS_GROUP)
            .setStyle("DROP-LIST")
            .setStyle("3-D")
            .setSizesInCell(true)
            .setSizes($36$.theValue.floatValue())
            .setAtLine($279$.num().floatValue())
            .setAtColumn($282$.theValue.floatValue())
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .setUsing((CobValue) SCR_FCASE, "NO_TABLE")
            .endDeclaration();
        LB_CHRS = ScrFactory.getGUILabel("LB_CHRS", SETTINGS_GROUP)
            .setSizesInCell(true)
            .setSizes($20$.theValue.floatValue())
            .setAtLine($279$.num().floatValue())
            .setAtColumn($283$.theValue.floatValue())
            .setTitle($284$)
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .endDeclaration();
        // Drop list of "ANSI" and "OEM", filled by INIT_SCR and bound to the four-byte SCR_CHRSET,
        // so both names fit.
        CB_CHRS = ScrFactory.getGUIComboBox("CB_CHRS", SETTINGS_GROUP)
            .setStyle("DROP-LIST")
            .setStyle("3-D")
            .setSizesInCell(true)
            .setSizes($33$.theValue.floatValue())
            .setAtLine($279$.num().floatValue())
            .setAtColumn($285$.theValue.floatValue())
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .setUsing((CobValue) SCR_CHRSET, "NO_TABLE")
            .endDeclaration();
        LB_FLAG = ScrFactory.getGUILabel("LB_FLAG", SETTINGS_GROUP)
            .setSizesInCell(true)
            .setSizes($20$.theValue.floatValue())
            .setAtLine($286$.num().floatValue())
            .setAtColumn($280$.theValue.floatValue())
            .setTitle($287$)
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .endDeclaration();
        // Drop list of four four-character options, filled by INIT_SCR and bound to the four-byte
        // SCR_FLAGS; one of them, "-Dca", is INIT_DB_DATA's default.
        CB_FLAG = ScrFactory.getGUIComboBox("CB_FLAG", SETTINGS_GROUP)
            .setStyle("DROP-LIST")
            .setStyle("3-D")
            .setSizesInCell(true)
            .setSizes($36$.theValue.floatValue())
            .setAtLine($286$.num().floatValue())
            .setAtColumn($282$.theValue.floatValue())
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .setUsing((CobValue) SCR_FLAGS, "NO_TABLE")
            .endDeclaration();
        LB_MOC = ScrFactory.getGUILabel("LB_MOC", SETTINGS_GROUP)
            .setSizesInCell(true)
            .setSizes($67$.theValue.floatValue())
            .setAtLine($288$.num().floatValue())
            .setAtColumn($280$.theValue.floatValue())
            .setTitle($289$)
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .endDeclaration();
        // Numeric field bound to the ten-byte SCR_MOC, which moves unchanged to and from the
        // ten-byte DB_MOC.
        EF_MOC = ScrFactory.getGUIEntryField("EF_MOC", SETTINGS_GROUP)
            .setStyle("NUMERIC")
            .setStyle("3-D")
            .setSizesInCell(true)
            .setSizes($36$.theValue.floatValue())
            .setAtLine($288$.num().floatValue())
            .setAtColumn($282$.theValue.floatValue())
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .setUsing((CobValue) SCR_MOC, "NO_TABLE")
            .setProp("MAX-TEXT", new ECV() {public ICobolVar ieval() { return Functions.length(SCR_MOC); }})
            .endDeclaration();
        LB_JBD = ScrFactory.getGUILabel("LB_JBD", SETTINGS_GROUP)
            .setLinesInCell(true)
            .setSizesInCell(true)
            .setSize($291$.num().floatValue(),
                     $67$.theValue.floatValue())
            .setAtLine($290$.num().floatValue())
            .setAtColumn($280$.theValue.floatValue())
            .setTitle($292$)
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .endDeclaration();
        // Ten-byte date field; the default "1900/01/01" fills it exactly.
        EF_JBD = ScrFactory.getGUIEntryField("EF_JBD", SETTINGS_GROUP)
            .setStyle("3-D")
            .setSizesInCell(true)
            .setSizes($36$.theValue.floatValue())
            .setAtLine($290$.num().floatValue())
            .setAtColumn($282$.theValue.floatValue())
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .setUsing((CobValue) SCR_JBDATE, "NO_TABLE")
            .setProp("MAX-TEXT", new ECV() {public ICobolVar ieval() { return Functions.length(SCR_JBDATE); }})
            .endDeclaration();
        PB_SAVE = ScrFactory.getGUIPushButton("PB_SAVE", SETTINGS_GROUP)
            .setStyle("BITMAP")
            .setLinesInCell(true)
            .setSizesInCell(true)
            .setSize($12$.theValue.floatValue(),
                     $67$.theValue.floatValue())
            .setAtLine($250$.num().floatValue())
            .setAtColumn($97$.theValue.floatValue())
            .setTitle($293$)
            .setPrompt(true)
            .setEnabled((CobValue) CONTROLS_STATUS)
            .setProp("TITLE-POSITION", $12$)
            .setProp("BITMAP-HANDLE", (CobValue) BMP_SAVE)
            .setProp("EXCEPTION-VALUE", $239$)
            .endDeclaration();
        // Made after INI_LINE exists, because each 1024-byte record of the file is read into and
        // written from INI_LINE.
        file$INI = Factory.getFileLineSeq8bit("INI", 1024, INI_LINE, 0, false);
        // Built last in the constructor, so nothing above may touch RETURN_CODE.
        RETURN_CODE$0 = Factory.getMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false, $0$, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS$0 = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }


    /**
     * One-digit numeric literal 0, used as the initial value of several flags and as the zero in
     * compares and calls.
     */
    static final NumericVar $0$ = Factory.getNumLiteral(0L, 1, 0, false);
    /**
     * Keeps the last AcceptException from MAIN, the AtEndException from LOAD_FROM_FILE, or the
     * exception TEST_CONNECTION caught.
     */
    private Throwable EXCEPTION_OBJECT;
    /**
     * 1024-byte record area of file$INI; INI and INI_LINE both span all of it.
     */
    byte file$INI$0[] = Factory.getMem(1024);
    private PicX INI = Factory.getVarAlphanum(file$INI$0, 0, 1024, false, null,
      null, null, "INI", false, false);
    private PicX INI_LINE = Factory.getVarAlphanum(INI, 0, 1024, false, null, null, null, "INI-LINE", false, false);
    private byte SYSTEM_INFORMATION$0[] = Factory.getMem(68);
	/**
	 * Filled by the ACCEPT of system information in MAIN. OPERATING_SYSTEM overlays its first 10
	 * bytes.
	 */
    // System information
    private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION$0, 0, 68, false, null,
      null, null, "SYSTEM-INFORMATION", false, false);
        private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null,
          null, null, "OPERATING-SYSTEM", false, false);
        /**
         * Two-digit version numbers at offsets 38 and 40 of SYSTEM_INFORMATION. ABOUT fills and
         * shows them.
         */
        private NumericVar RUNTIME_MAJOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION, 38, 2, false, null,
          null, null, "RUNTIME-MAJOR-VERSION", false, 2, 0, false, false, false);
        private NumericVar RUNTIME_MINOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION, 40, 2, false, null,
          null, null, "RUNTIME-MINOR-VERSION", false, 2, 0, false, false, false);
    /**
     * 25-byte event record. EVENT_TYPE is a four-byte binary at 0, EVENT_DATA_2 an eight-byte
     * signed binary at 16, and EVENT_ACTION the single last byte at 24. TV_EVENT reads the first
     * two and may set the third.
     */
    private byte EVENT_STATUS$0[] = Factory.getMem(25);
    private PicX EVENT_STATUS = Factory.getVarAlphanum(EVENT_STATUS$0, 0, 25, false, null, null, null, "EVENT-STATUS",
            false, false);
        private NumericVar EVENT_TYPE = Factory.getVarCompX(EVENT_STATUS, 0, 4, false, null,
          null, null, "EVENT-TYPE", false, 9, 0, false, false, false);
        private NumericVar EVENT_DATA_2 = Factory.getVarCompN(EVENT_STATUS, 16, 8, false, null,
          null, null, "EVENT-DATA-2", false, 0, 0, true, false, false);
        /**
         * TV_EVENT writes 4 here to turn down a label edit and, after a message box, 2 or 4
         * depending on the answer; MAIN's accept loop reads it back through
         * getEventActionOfEventStatus.
         */
        private NumericVar EVENT_ACTION = Factory.getVarCompX(EVENT_STATUS, 24, 1, false, null,
          null, null, "EVENT-ACTION", false, 2, 0, false, false, false);
    /**
     * Ten-byte record passed with KEY_STATUS and EVENT_STATUS to every accept and control call in
     * MAIN and TV_EVENT.
     */
    private byte SCREEN_CONTROL$0[] = Factory.getMem(10);
    private PicX SCREEN_CONTROL = Factory.getVarAlphanum(SCREEN_CONTROL$0, 0, 10, false, null,
      null, null, "SCREEN-CONTROL", false, false);
    /**
     * Reused handle: first the menu bar, then the tree popup. BUILD_MENUS copies it into MAIN_MENU
     * before reusing it, and into TREE_MENU at the end.
     */
    private byte MENU_HANDLE$0[] = Factory.getMem(4);
    private NumericVar MENU_HANDLE = Factory.getVarBinary(MENU_HANDLE$0, 0, 4, false, null,
      null, null, "MENU-HANDLE", false, 9, 0, true, false, false, false);
    /**
     * Reused for the File submenu and then for the Help submenu; BUILD_MENUS attaches each submenu
     * before overwriting the handle.
     */
    private byte SUB_HANDLE_1$0[] = Factory.getMem(4);
    private NumericVar SUB_HANDLE_1 = Factory.getVarBinary(SUB_HANDLE_1$0, 0, 4, false, null,
      null, null, "SUB-HANDLE-1", false, 9, 0, true, false, false, false);
    /**
     * 1120-byte block for C$OPENSAVEBOX. The fields lie at: file name 0 to 256, flags 256, default
     * extension 258, title 270, filters 350 to 862, default filter 862, default directory 864,
     * base name 992 to 1120. The widths add up to 1120.
     */
    private byte OPENSAVE_DATA$0[] = Factory.getMem(1120);
    private PicX OPENSAVE_DATA = Factory.getVarAlphanum(OPENSAVE_DATA$0, 0, 1120, false, null,
      null, null, "OPENSAVE-DATA", false, false);
        private PicX OPNSAV_FILENAME = Factory.getVarAlphanum(OPENSAVE_DATA, 0, 256, false, null,
          null, null, "OPNSAV-FILENAME", false, false);
        private NumericVar OPNSAV_FLAGS = Factory.getVarCompX(OPENSAVE_DATA, 256, 2, false, COBVUDBCCFG.$0$,
          null, null, "OPNSAV-FLAGS", false, 4, 0, false, false, false);
        private PicX OPNSAV_DEFAULT_EXT = Factory.getVarAlphanum(OPENSAVE_DATA, 258, 12, false, null,
          null, null, "OPNSAV-DEFAULT-EXT", false, false);
        private PicX OPNSAV_TITLE = Factory.getVarAlphanum(OPENSAVE_DATA, 270, 80, false, null,
          null, null, "OPNSAV-TITLE", false, false);
        private PicX OPNSAV_FILTERS = Factory.getVarAlphanum(OPENSAVE_DATA, 350, 512, false, null,
          null, null, "OPNSAV-FILTERS", false, false);
        private NumericVar OPNSAV_DEFAULT_FILTER = Factory.getVarCompX(OPENSAVE_DATA, 862, 2, false, COBVUDBCCFG.$0$,
          null, null, "OPNSAV-DEFAULT-FILTER", false, 4, 0, false, false, false);
        private PicX OPNSAV_DEFAULT_DIR = Factory.getVarAlphanum(OPENSAVE_DATA, 864, 128, false, null,
          null, null, "OPNSAV-DEFAULT-DIR", false, false);
        private PicX OPNSAV_BASENAME = Factory.getVarAlphanum(OPENSAVE_DATA, 992, 128, false, null,
          null, null, "OPNSAV-BASENAME", false, false);
    /**
     * Filled from user.home by C$GETENV in MAIN before the entries are loaded. LOAD_FROM_FILE uses
     * it, up to its first space, as the folder of the second file it tries.
     */
    private byte USER_HOME$0[] = Factory.getMem(256);
    private PicX USER_HOME = Factory.getVarAlphanum(USER_HOME$0, 0, 256, false, null,
      null, null, "USER-HOME", false, false);
    /**
     * Path of the settings file. LOAD_FROM_FILE sets it to whichever path opened, and SAVE_FILE
     * writes to that same path.
     */
    private byte INI_FILE$0[] = Factory.getMem(256);
    private PicX INI_FILE = Factory.getVarAlphanum(INI_FILE$0, 0, 256, false, null,
      null, null, "INI-FILE", false, false);
    /**
     * Path of the backup that BACKUP_INI makes: INI_FILE with ".ini" replaced by ".bak".
     */
    private byte INI_FILE_BK$0[] = Factory.getMem(256);
    private PicX INI_FILE_BK = Factory.getVarAlphanum(INI_FILE_BK$0, 0, 256, false, null,
      null, null, "INI-FILE-BK", false, false);
    /**
     * Any-length text that TEST_CONNECTION fills from file.index.version and shows in its message.
     */
    private byte FVER$0[] = Factory.getMem(0);
    private PicX FVER = Factory.getVarXAnyLength(FVER$0, 0, 0, false, null,
      null, null, "FVER", false, false);
    /**
     * Object handle that J$GETFROMLAF fills in MAIN.
     */
    private byte LABEL_FONT$0[] = Factory.getMem(4);
    private NumericVar LABEL_FONT = Factory.getVarObject(LABEL_FONT$0, 0, 4, false, null,
      null, null, "LABEL-FONT", false, 0, 0, false, false, false);
    /**
     * Current slot in DB_SETTINGS, three digits. DB_TO_SCR, SCR_TO_DB and INIT_DB_DATA all act on
     * the slot it holds, so callers set it first.
     */
    private byte DB_IDX$0[] = Factory.getMem(3);
    private NumericVar DB_IDX = Factory.getVarDisplayAcu(DB_IDX$0, 0, 3, false, null,
      null, null, "DB-IDX", false, 3, 0, false, false, false);
    /**
     * Count that the constructor ties DB_SETTINGS to with setDynamic. INIT_SCR, SAVE_FILE and
     * SAVE_REGISTRY walk slots 1 to DB_COUNT.
     */
    private byte DB_COUNT$0[] = Factory.getMem(4);
    private NumericVar DB_COUNT = Factory.getVarInt(DB_COUNT$0, 0, 4, false, null, null, null, "DB-COUNT", false, 9, 0,
            false, false, false);
    /**
     * Table of database entries, 4469 bytes each, indexed by slot with .at(n) through the views
     * the constructor builds.
     */
    private byte DB_SETTINGS$0[] = Factory.getMem(4469);
    private PicX DB_SETTINGS = Factory.getVarAlphanum(DB_SETTINGS$0, 0, 4469, false, null, new int[]{0}, new int[]{0},
            "DB-SETTINGS", false, false);
    /**
     * First 32 bytes of each entry. SAVE_FILE and SAVE_REGISTRY skip a slot whose name is all
     * spaces, which is how REMOVE_DATABASE drops an entry from the store.
     */
    private PicX DB_NAME = Factory.getVarAlphanum(DB_SETTINGS, 0, 32, false, null, new int[]{0}, new int[]{0},
            "DB-NAME", false, false);
    /**
     * Declared without initializers; the constructor builds these in the order it needs them.
     */
    private byte TV_ITMS$0[];
    private NumericVar TV_ITMS;
    private byte DB_NEW_NAME$0[];
    private PicX DB_NEW_NAME;
    private byte DB_NAME_COMPARE$0[];
    private PicX DB_NAME_COMPARE;
    private byte NEW_NAME_STATUS$0[];
    private NumericVar NEW_NAME_STATUS;
    private byte TAB_LABEL$0[];
    private PicX TAB_LABEL;
    private byte TV_ENTRY_REASON$0[];
    private PicX TV_ENTRY_REASON;
    private byte OPEN_KEY_HANDLE$0[];
    private NumericVar OPEN_KEY_HANDLE;
    private byte SUBKEY_HANDLE$0[];
    private NumericVar SUBKEY_HANDLE;
    private byte STATUS_CODE$0[];
    private NumericVar STATUS_CODE;
    private byte SUBKEY_NAME$0[];
    private PicX SUBKEY_NAME;
    private byte NAME_SIZE$0[];
    private NumericVar NAME_SIZE;
    private byte DATA_TYPE$0[];
    private NumericVar DATA_TYPE;
    private byte DATA_SIZE$0[];
    private NumericVar DATA_SIZE;
    /**
     * Screens and controls built by the constructor. The accept and modify calls refer to them by
     * these fields.
     */
    private byte S_TOOLS$0[];
    private BaseGUIControl S_TOOLS;
    private BaseGUIControl T_NEW;
    private BaseGUIControl T_REN;
    private BaseGUIControl T_SAVE;
    private BaseGUIControl T_DEL;
    private BaseGUIControl BAR;
    private BaseGUIControl PUSH_BUTTON;
    private byte MAIN_SCREEN$0[];
    private BaseGUIControl MAIN_SCREEN;
    private BaseGUIControl TV;
    private BaseGUIControl TB_MAIN;
    private byte SETTINGS_GROUP$0[];
    private BaseGUIControl SETTINGS_GROUP;
    private BaseGUIControl FRAME;
    private BaseGUIControl LB_HOST;
    private BaseGUIControl EF_HOST;
    private BaseGUIControl LB_PORT;
    private BaseGUIControl EF_PORT;
    private BaseGUIControl LB_PREF;
    private BaseGUIControl EF_PREF;
    private BaseGUIControl LB_SUFF;
    private BaseGUIControl EF_SUFF;
    private BaseGUIControl FRAME$1;
    private BaseGUIControl LB_EFD;
    private BaseGUIControl EF_EFD;
    private BaseGUIControl PB_EFFD;
    private BaseGUIControl FRAME$2;
    private BaseGUIControl CK_ASNN;
    private BaseGUIControl CK_SIGN;
    private BaseGUIControl CK_RO;
    private BaseGUIControl CK_TRC;
    private BaseGUIControl LB_CASE;
    private BaseGUIControl CB_CASE;
    private BaseGUIControl LB_CHRS;
    private BaseGUIControl CB_CHRS;
    private BaseGUIControl LB_FLAG;
    private BaseGUIControl CB_FLAG;
    private BaseGUIControl LB_MOC;
    private BaseGUIControl EF_MOC;
    private BaseGUIControl LB_JBD;
    private BaseGUIControl EF_JBD;
    private BaseGUIControl PB_SAVE;

    /**
     * Stores the arguments both here and in the Factory's shared copy, and returns false. main
     * calls it right after construction, so gArgs is already set when call() runs and call() keeps
     * these arguments instead of rebuilding them.
     */
    public boolean _setCommandLineArgs(String[] args)
    {
        Factory factory = Factory.get();
        gArgs = args;
        factory.gArgs = gArgs;
        return false;
    }

    /**
     * Runs the program as a run unit. On NewRunUnitException the current program is popped, and
     * the program and arguments carried by the exception run in its place. A StopRunException
     * gives the exit code; any other Exception is shown in an ErrorBox and gives 255.
     */
    public static void main(String[] args)
    {
        Object[] argv = args;
        Object[] _argv = null;
        // The GUI factory is set before the constructor runs, because the constructor declares
        // screens through ScrFactory.
        ScreenUtility.setGuiFactory();
        VelteraCall _prog = new COBVUDBCCFG();
        ((COBVUDBCCFG)_prog)._setCommandLineArgs(args);
        int exitCode;
        // The logger may be null; each use below is guarded.
        Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        do {        
            try {
                // The program is pushed on the active-call stack with argv before it is called; a
                // new run unit pops it again first.
                _prog = Factory.activeCallsPush(_prog, argv);
                if (logger != null) {
                    logger.info("ENTER PROGRAM \'COBVUDBCCFG\' {");
                }
                // On the first pass _argv is null, so call() keeps the gArgs already set; only a
                // new run unit passes its own argv as the call arguments.
                exitCode = ((CobolVar)_prog.call(_argv)).toint();
            }
            catch (NewRunUnitException e) {
                // The finished program leaves the call stack before the next one is pushed at the
                // top of the loop.
                Factory.activeCallsPop();
                argv = e.argv;
                _argv = argv;
                _prog = e.call;
                // continue jumps to the while (true) test and starts the new program; the finally
                // block still logs the exit of this one.
                continue;
            }
            catch (StopRunException sre) {
                // A normal end: MAIN always finishes by throwing StopRunException, carrying
                // RETURN_CODE.
                exitCode = sre.getExitCode();
            }
            catch (Exception e) {
                // Any other exception is shown to the user, and the process exits with 255.
                ErrorBox.show(e);
                exitCode = 255;
            }
            finally {
                if (logger != null)
                {
                    logger.info("EXIT PROGRAM \'COBVUDBCCFG\' }");
                }
            }
            // Reached after one run that did not start a new run unit.
            break;

        } while (true);
        // The runtime is stopped with the exit code before the JVM exits with the same code.
        Factory.stopRun(exitCode);
        System.exit(exitCode);
    }

    /**
     * Fixed numbers reported to the runtime; call() begins by passing this object to
     * Version.checkVersion.
     */
    @Override
	public int velteraVersion()
    {
        return                950;
    }

    @Override
	public int velteraRequired()
    {
        return                941;
    }

    public static final String $comp_flags$[] = {
        "COBVUDBCCFG", "-sysc", "-jj",
        "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy"    };

    private static byte $classUID$[] = {
        0x73, 0x78, 0x73, 0x72, 0x73, 0x70, 0x76, 0x72,
        0x73, 0x72, 0x73, 0x71, 0x73, 0x77, 0x73, 0x74,
        0x72, 0x7c, 0x73, 0x79, 0x73, 0x79, 0x73, 0x79,
        0x73, 0x79, 0x73, 0x71, 0x73, 0x72, 0x73, 0x73,
        0x73, 0x71, 0x72, 0x7c, 0x73, 0x79, 0x73, 0x79,
        0x73, 0x79, 0x73, 0x79, 0x73, 0x71, 0x73, 0x72,
        0x73, 0x73, 0x73, 0x71    };

    /**
     * Releases file$INI through its finalize. call(), MAIN, REG_OPEN and LOAD_FROM_FILE call this
     * method directly before they stop or return, not only the garbage collector.
     */
    @Override
	public void finalize()
    {
        try {
            file$INI.finalize();
        }
        catch (Throwable undeclared$) {
            // rethrows the checked Throwable without declaring it
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Calls getMemory on each item from SYSTEM_INFORMATION to DATA_SIZE, in declaration order; the
     * file record, RETURN_CODE and TRANSACTION_STATUS are not in the list.
     */
    public void syncMemory() {
		SYSTEM_INFORMATION.getMemory();
		EVENT_STATUS.getMemory();
		SCREEN_CONTROL.getMemory();
		MENU_HANDLE.getMemory();
		SUB_HANDLE_1.getMemory();
		OPENSAVE_DATA.getMemory();
		USER_HOME.getMemory();
		INI_FILE.getMemory();
		INI_FILE_BK.getMemory();
		FVER.getMemory();
		LABEL_FONT.getMemory();
		DB_IDX.getMemory();
		DB_SETTINGS.getMemory();
		SCR_SETTINGS.getMemory();
		SCR_SETTINGS_BK.getMemory();
		PROP_NAME.getMemory();
		PROP_VALUE.getMemory();
		USR_RESPONSE.getMemory();
		KEY_STATUS.getMemory();
		FILE_STATUS.getMemory();
		H_TOOLS.getMemory();
		LM_SCALE1.getMemory();
		VAR_LAYOUT.getMemory();
		I.getMemory();
		BMP_DB.getMemory();
		BMP_FORM.getMemory();
		BMP_NEW.getMemory();
		BMP_SAVE.getMemory();
		BMP_ABOUT.getMemory();
		BMP_DEL.getMemory();
		BMP_SETTINGS.getMemory();
		BMP_REN.getMemory();
		BMP_CON.getMemory();
		FLG_BEGIN_ENTRY.getMemory();
		CONTROLS_STATUS.getMemory();
		MAIN_MENU.getMemory();
		TREE_MENU.getMemory();
		TV_ITM.getMemory();
		NXT_TV_ITM.getMemory();
		TV_ITMS.getMemory();
		DB_NEW_NAME.getMemory();
		DB_NAME_COMPARE.getMemory();
		NEW_NAME_STATUS.getMemory();
		TAB_LABEL.getMemory();
		TV_ENTRY_REASON.getMemory();
		OPEN_KEY_HANDLE.getMemory();
		SUBKEY_HANDLE.getMemory();
		STATUS_CODE.getMemory();
		SUBKEY_NAME.getMemory();
		NAME_SIZE.getMemory();
		DATA_TYPE.getMemory();
		DATA_SIZE.getMemory();

    }

    /**
     * Entry point for both main and a CALL: it runs the sections from MAIN and always ends by
     * finalizing, even when a StopRunException passes through.
     */
    @Override
	public Object call(Object[] _args) {
        Version.checkVersion(this);
        // Used only when main has not set the arguments. Each non-null argument becomes its
        // toString, and a null argument stays null in gArgs.
        if (gArgs == null && _args != null) {
            gArgs = new String[_args.length];
            for (int _i = 0; _i < _args.length; _i++) {
                if (_args[_i] != null) {
                    gArgs[_i] = _args[_i].toString();
                }
            }
            Factory.get().gArgs = gArgs;
        }
        try {
		// Runs from section 1, MAIN. Since MAIN ends by throwing StopRunException, that exception,
		// not a return, normally ends this call.
		perform(1, 28);
        }
        catch (GobackException g) {
            // A GOBACK with a value returns that value; a GOBACK without one falls through to
            // return RETURN_CODE.
            if (g.getReturnValue() != null) {
                return g.getReturnValue();
            }
        }
        finally
        {
            // Closes the settings file on every way out of the try.
            finalize();
        }

        return RETURN_CODE;
    }


	static final PicX $304$ = Factory.getStrLiteral("colormap.high");

	static final PicX $322$ = Factory.getStrLiteral("velteRa UDBC Configuration Tool");

	/**
	 * 355 with one decimal, that is 35.5: the window's line count in MAIN, which the tree's 2 +
	 * 33.5 lines fill.
	 */
	static final NumericVar $320$ = Factory.getNumLiteral(355L,2,1,false);

	static final PicX $323$ = Factory.getStrLiteral("Save changes?");

	static final PicX $316$ = Factory.getStrLiteral("ren.png");

	static final PicX $312$ = Factory.getStrLiteral("save.png");

	static final PicX $294$ = Factory.getStrLiteral("strip-trailing-spaces");

	static final PicX $61$ = Factory.getStrLiteral("Windows 10");

	static final PicX $59$ = Factory.getStrLiteral("Windows 8");

	static final PicX $303$ = Factory.getStrLiteral("colormap.default");

	static final PicX $298$ = Factory.getStrLiteral("font.default");

	/**
	 * "27" for quit_mode, the same number as the Exit menu item's id and as the key status MAIN's
	 * loop handles as leaving.
	 */
	static final PicX $301$ = Factory.getStrLiteral("27");

	static final PicX $311$ = Factory.getStrLiteral("new.png");

	static final PicX $307$ = Factory.getStrLiteral("user.home");

	static final PicX $310$ = Factory.getStrLiteral("form.png");

	static final PicX $56$ = Factory.getStrLiteral("Windows 7");

	static final PicX $296$ = Factory.getStrLiteral("file.status");

	static final PicX $300$ = Factory.getStrLiteral("quit_mode");

	static final PicX $57$ = Factory.getStrLiteral("WINDOWS");

	static final PicX $309$ = Factory.getStrLiteral("database.png");

	static final PicX $319$ = Factory.getStrLiteral("Label.font");

	static final PicX $317$ = Factory.getStrLiteral("lightning.png");

	static final PicX $314$ = Factory.getStrLiteral("del.png");

	static final PicX $50$ = Factory.getStrLiteral("Windows 98");

	static final PicX $295$ = Factory.getStrLiteral("1");

	static final PicX $52$ = Factory.getStrLiteral("Windows NT");

	static final PicX $313$ = Factory.getStrLiteral("about.png");

	static final PicX $315$ = Factory.getStrLiteral("settings.png");

	static final PicX $58$ = Factory.getStrLiteral("Windows Se");

	static final NumericVar $105$ = Factory.getNumLiteral(30L,2,0,false);

	static final PicX $51$ = Factory.getStrLiteral("Windows Me");

	static final PicX $53$ = Factory.getStrLiteral("Windows 20");

	static final PicX $49$ = Factory.getStrLiteral("Windows 95");

	static final NumericVar $14$ = Factory.getNumLiteral(4L,1,0,false);

	static final NumericVar $13$ = Factory.getNumLiteral(3L,1,0,false);

	static final NumericVar $3$ = Factory.getNumLiteral(1L,1,0,false);

	static final PicX $55$ = Factory.getStrLiteral("Windows Vi");

	/**
	 * Runs the numbered sections from section onward, falling through case by case like a COBOL
	 * PERFORM THRU, and stops after the section numbered stopAt. A GotoException restarts the
	 * switch at its parNum; an ExitSectionException ends the call. Example: perform(3, 3) runs
	 * TV_EVENT alone, while perform(7, 8) runs DB_TO_SCR and then SCR_TO_DB.
	 */
	@Override
	public void perform(int section, int stopAt) {

		boolean toContinue = true;
		while (toContinue) {
			try {
				switch (section) {
				case 1:
					section = MAIN();
					if (stopAt == 1){
						toContinue = false;
						continue;
					}
				case 2:
					section = INIT_SCR();
					if (stopAt == 2){
						toContinue = false;
						continue;
					}
				case 3:
					section = TV_EVENT();
					if (stopAt == 3){
						toContinue = false;
						continue;
					}
				case 4:
					section = TV_SELCHANGE();
					if (stopAt == 4){
						toContinue = false;
						continue;
					}
				case 5:
					section = NEW_DATABASE();
					if (stopAt == 5){
						toContinue = false;
						continue;
					}
				case 6:
					section = REMOVE_DATABASE();
					if (stopAt == 6){
						toContinue = false;
						continue;
					}
				case 7:
					section = DB_TO_SCR();
					if (stopAt == 7){
						toContinue = false;
						continue;
					}
				case 8:
					section = SCR_TO_DB();
					if (stopAt == 8){
						toContinue = false;
						continue;
					}
				case 9:
					section = CURRENT_SCREEN_VALUES();
					if (stopAt == 9){
						toContinue = false;
						continue;
					}
				case 10:
					section = INIT_DB_DATA();
					if (stopAt == 10){
						toContinue = false;
						continue;
					}
				case 11:
					section = LOAD_FROM_REGISTRY();
					if (stopAt == 11){
						toContinue = false;
						continue;
					}
				case 12:
					section = REG_QUERY();
					if (stopAt == 12){
						toContinue = false;
						continue;
					}
				case 13:
					section = REG_OPEN();
					if (stopAt == 13){
						toContinue = false;
						continue;
					}
				case 14:
					section = LOAD_FROM_FILE();
					if (stopAt == 14){
						toContinue = false;
						continue;
					}
				case 15:
					section = BACKUP_INI();
					if (stopAt == 15){
						toContinue = false;
						continue;
					}
				case 16:
					section = SAVE_CHANGES();
					if (stopAt == 16){
						toContinue = false;
						continue;
					}
				case 17:
					section = SAVE_REGISTRY();
					if (stopAt == 17){
						toContinue = false;
						continue;
					}
				case 18:
					section = REG_SET();
					if (stopAt == 18){
						toContinue = false;
						continue;
					}
				case 19:
					section = SAVE_FILE();
					if (stopAt == 19){
						toContinue = false;
						continue;
					}
				case 20:
					section = BUILD_MENUS();
					if (stopAt == 20){
						toContinue = false;
						continue;
					}
				case 21:
					section = BROWSE_FOLDER();
					if (stopAt == 21){
						toContinue = false;
						continue;
					}
				case 22:
					section = UPDATE_FPREFIX();
					if (stopAt == 22){
						toContinue = false;
						continue;
					}
				case 23:
					section = ABILITATION();
					if (stopAt == 23){
						toContinue = false;
						continue;
					}
				case 24:
					section = DISABLE_ACTIONS();
					if (stopAt == 24){
						toContinue = false;
						continue;
					}
				case 25:
					section = ENABLE_ACTIONS();
					if (stopAt == 25){
						toContinue = false;
						continue;
					}
				case 26:
					section = UPDATE_TAB();
					if (stopAt == 26){
						toContinue = false;
						continue;
					}
				case 27:
					section = TEST_CONNECTION();
					if (stopAt == 27){
						toContinue = false;
						continue;
					}
				case 28:
					section = ABOUT();
					if (stopAt == 28){
						toContinue = false;
						continue;
					}
				}
				// Reached only when the fall-through passes stopAt without matching it, after
				// section 28 has run.
				toContinue = false;
			} catch (GotoException g) {
				// The loop restarts the switch at the target section, and the stopAt given to this
				// call still applies.
				section = g.parNum;
			} catch (ExitSectionException e) {
				toContinue = false;
			}
		}
	}

	/**
	 * With stopAt 2, which is what every call here passes, both empty sections run and the method
	 * returns normally. A failed file operation therefore only leaves its status in FILE_STATUS
	 * and the caller goes on. The StopRunException below is reached only when stopAt is neither 1
	 * nor 2.
	 */
	public void declaratives(int section, int stopAt) throws GotoException {

		boolean toContinue = true;
		while (toContinue) {
			try {
				switch (section) {
				case 1:
					section = declarative$INI();
					if (stopAt == 1){
						toContinue = false;
						continue;
					}
				case 2:
					section = declarative$INI_1();
					if (stopAt == 2){
						toContinue = false;
						continue;
					}
				}
				throw new StopRunException(RETURN_CODE.toint());
			} catch (ExitSectionException e) {
				toContinue = false;
			}
		}
	}

	/**
	 * Empty declarative sections for the INI file; each returns 0 at once.
	 */
	private final int declarative$INI() throws GotoException {

		return 0;
	}

	private final int declarative$INI_1() throws GotoException {

		return 0;
	}

	/**
	 * Order of work: runtime settings, operating system name, loading of the entries, bitmaps,
	 * window, menus, tool bar and screen, then INIT_SCR, then the accept loop. It never returns;
	 * it ends with StopRunException once the user leaves.
	 */
	private final int MAIN() throws GotoException {

		// Runtime settings are set by name before any file is opened or any screen is shown.
		// file.status names the status class whose codes LOAD_FROM_FILE compares with.
		Factory.setEnv($294$.toString(), $295$.toString());
		Factory.setEnv($296$.toString(), $297$.toString());
		Factory.setEnv($298$.toString(), $299$.toString());
		// quit_mode is set to "27", the value the Exit menu item uses as its id and the key status
		// the accept loop below handles as leaving.
		Factory.setEnv($300$.toString(), $301$.toString());
		// C$UNSET removes three colormap settings one after another; each result overwrites
		// RETURN_CODE.
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {
			$303$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {
			$304$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {
			$305$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// USER_HOME must be filled here, before LOAD_FROM_FILE, which builds its second path from
		// it.
		try {
			RETURN_CODE.set(Factory.call("C$GETENV", null, new Object[] {
			$307$.byVal(), USER_HOME.byRef()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// ACCEPT
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// Windows systems read the settings from the registry, all others from file
		if (($52$.compareTo(OPERATING_SYSTEM)==0 && false) || (OPERATING_SYSTEM.compareTo($52$)==0 || OPERATING_SYSTEM.compareTo($49$)==0 || OPERATING_SYSTEM.compareTo($50$)==0 || OPERATING_SYSTEM.compareTo($51$)==0 || OPERATING_SYSTEM.compareTo($53$)==0 || OPERATING_SYSTEM.compareTo($54$)==0 || OPERATING_SYSTEM.compareTo($55$)==0 || OPERATING_SYSTEM.compareTo($57$)==0 || OPERATING_SYSTEM.compareTo($56$)==0 || OPERATING_SYSTEM.compareTo($58$)==0 || OPERATING_SYSTEM.compareTo($59$)==0 || OPERATING_SYSTEM.compareTo($60$)==0 || OPERATING_SYSTEM.compareTo($61$)==0)) {
			// Each operating system literal has at most ten characters, the width of
			// OPERATING_SYSTEM, so longer names are matched by their first ten. SAVE_CHANGES and
			// REMOVE_DATABASE repeat the same thirteen names to pick the store to write, so all
			// three lists must agree.
			LOAD_FROM_REGISTRY();
		} else {
			LOAD_FROM_FILE();
		}
		// Each W$BITMAP call passes 3 and a file name and moves the returned handle into a BMP_
		// field; nine images are loaded, all before anything that shows them.
		try {
			((CobolVar) Factory.call("W$BITMAP", null, new Object[] {
			$13$.byVal(), $309$.byVal()
			})).moveTo(BMP_DB);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar) Factory.call("W$BITMAP", null, new Object[] {
			$13$.byVal(), $310$.byVal()
			})).moveTo(BMP_FORM);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar) Factory.call("W$BITMAP", null, new Object[] {
			$13$.byVal(), $311$.byVal()
			})).moveTo(BMP_NEW);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar) Factory.call("W$BITMAP", null, new Object[] {
			$13$.byVal(), $312$.byVal()
			})).moveTo(BMP_SAVE);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar) Factory.call("W$BITMAP", null, new Object[] {
			$13$.byVal(), $313$.byVal()
			})).moveTo(BMP_ABOUT);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar) Factory.call("W$BITMAP", null, new Object[] {
			$13$.byVal(), $314$.byVal()
			})).moveTo(BMP_DEL);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar) Factory.call("W$BITMAP", null, new Object[] {
			$13$.byVal(), $315$.byVal()
			})).moveTo(BMP_SETTINGS);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar) Factory.call("W$BITMAP", null, new Object[] {
			$13$.byVal(), $316$.byVal()
			})).moveTo(BMP_REN);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar) Factory.call("W$BITMAP", null, new Object[] {
			$13$.byVal(), $317$.byVal()
			})).moveTo(BMP_CON);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// Reads the Label.font setting into the LABEL_FONT object handle.
		try {
			RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] {
			$3$.byVal(), $319$.byVal(), LABEL_FONT.byRef()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		//DISPLAY
		synchronized (ScrFactory.getGUIEnviroment()) {
			ScrFactory.getGUIDisplayWindow("STANDARD").setGraphical(true).setSize($320$.num().floatValue(), $321$.theValue.floatValue()).setTitle($322$).setTitlePosition(2).setBackLow(true).setResizable(true).setMinSize($321$).setMinLines($320$).setLayoutManager(LM_SCALE1).endDisplay();
		}
		// VAR_LAYOUT is shown in an invisible terminal display without advancing.
		ScrFactory.getGUIEnviroment().display(ScrFactory.getGUITerminalDisplay(VAR_LAYOUT).setVisible(false).setNoadvancing(true));
		// The menus must exist before INIT_SCR, because INIT_SCR calls ABILITATION, which can call
		// DISABLE_ACTIONS, and that uses MAIN_MENU and TREE_MENU.
		BUILD_MENUS();
		// The tool bar is displayed into H_TOOLS first, so the next display can place S_TOOLS
		// inside it.
		ScrFactory.getGUIDisplayToolBar().setHandle(H_TOOLS).endDisplay();
		ScrFactory.getGUIEnviroment().display(ScrFactory.getGUIEnviroment().getControl(S_TOOLS, H_TOOLS),H_TOOLS).endDisplay();
		// MAIN_SCREEN, with the tree, the tab and the settings group, is displayed once. Later
		// changes go through modifyControl or redisplay SETTINGS_GROUP.
		ScrFactory.getGUIEnviroment().display(MAIN_SCREEN).endDisplay();
		//END-DISPLAY
		INIT_SCR();
		// Each pass accepts MAIN_SCREEN until a key or exception value ends the accept, then acts
		// on KEY_STATUS.
		while (true) {
			try {
				CobolRecordAccept accept = null;
				// No timeout: the accept waits for the user.
				ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
				do {
					accept = CobolGUIEnvironment.manageAccept(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS,
						null, ScrFactory.getGUIEnviroment(), ScrFactory.getGUIEnviroment().accept(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS,
						null, null, MAIN_SCREEN, true, null, accept,
						false), true, false);
					// Events whose action is 2 skip the response handling. The do loop repeats
					// until the runtime reports the accept as terminated, which leaves the ending
					// key in KEY_STATUS.
					if (ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(EVENT_STATUS, accept) != 2) {
						ScrFactory.getGUIEnviroment().responseAccept(
							KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, accept);
						ScrFactory.getGUIEnviroment().manageAcceptException(KEY_STATUS,
							SCREEN_CONTROL, EVENT_STATUS, null, accept, true);
					}
				} while (!ScrFactory.getGUIEnviroment().isAcceptTerminated(KEY_STATUS,
					SCREEN_CONTROL, EVENT_STATUS, null, accept, true));
			} catch (AcceptException ex1) {
				// A failed accept is only recorded; the switch below still runs on whatever
				// KEY_STATUS holds.
				EXCEPTION_OBJECT = ex1;
			}
			// Every case except 27 ends with continue, which starts a new accept. Only case 27
			// reaches the break after the switch and leaves the loop.
			switch (KEY_STATUS.toint()) {
			// Rename, from T_REN or the Rename menu item: only while the settings are enabled, and
			// through the same ACTION 30 request that TV_EVENT sends for event 16428.
			case 2:
				if(CONTROLS_STATUS.compareTo($3$)==0) {
					Factory.cp($237$.getMemory(), TV_ENTRY_REASON.getMemory(), 0);
					ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS,
						null, "ACTION", $105$).endModify();
				}
				continue;
			// Leaving: the controls are read into SCR_SETTINGS before the compare, since what the
			// user typed reaches it only through CURRENT_SCREEN_VALUES. With no difference from
			// the baseline, the program leaves at once without asking.
			case 27:
				CURRENT_SCREEN_VALUES();
				// unsaved changes: current settings differ from the backup copy
				if(Factory.cmp(SCR_SETTINGS.getMemory(), 0, SCR_SETTINGS_BK.getMemory(), 0, 4429)!=0) {
					ScrFactory.getGUIMessageBox().setText($323$ + "").setType($14$).setAcceptTimeout(null).show(USR_RESPONSE);
					// Answer 1 saves and then leaves, answer 2 leaves without saving, and any
					// other answer returns to the accept.
					switch (USR_RESPONSE.toint()) {
					case 1:
						SAVE_CHANGES();
						break;
					case 2:
						break;
					default:
						continue;
					}
				}
				break;
			// New, from T_NEW or the New menu items.
			case 1001:
				NEW_DATABASE();
				continue;
			// Save, from T_SAVE, PB_SAVE or the menu. It writes only when the screen differs from
			// the baseline and the answer is 1. Unlike case 27, CURRENT_SCREEN_VALUES is not
			// called before the compare here.
			case 1002:
				if(Factory.cmp(SCR_SETTINGS.getMemory(), 0, SCR_SETTINGS_BK.getMemory(), 0, 4429)!=0) {
					ScrFactory.getGUIMessageBox().setText($323$ + "").setType($14$).setAcceptTimeout(null).show(USR_RESPONSE);
					if(USR_RESPONSE.theValue.lnUnscValue==$3$.theValue.lnUnscValue) {
						SAVE_CHANGES();
					}
				}
				continue;
			case 1003:
				ABOUT();
				continue;
			case 1004:
				BROWSE_FOLDER();
				continue;
			// Delete runs only while the settings are enabled, that is while the tree has at least
			// one item.
			case 1005:
				if(CONTROLS_STATUS.compareTo($3$)==0) {
					REMOVE_DATABASE();
				}
				continue;
			// 1006 runs the connection test with the host and port now in SCR_HOST and SCR_PORT.
			case 1006:
				TEST_CONNECTION();
				continue;
			// Any other key status, the AcceptException case included, returns to the accept.
			default:
				continue;
			}
			break;
		}
	//END-ACCEPT
	KEY_STATUS.setZero();
	// The settings file is released before the run stops with RETURN_CODE as the exit code.
	finalize();
	throw new StopRunException(RETURN_CODE.toint());
	}

	/**
	 * Fills the screen once after loading: the tab, the combo box items, one tree item per table
	 * slot, and then the enabled state through ABILITATION.
	 */
	private final int INIT_SCR() throws GotoException {

		// The first tab takes the label "Settings"; UPDATE_TAB later removes tab 1 and adds a new
		// one in its place.
		ScrFactory.getGUIEnviroment().modifyControl(TB_MAIN).modifyProp("TAB-TO-ADD", $324$).modifyProp("BITMAP-HANDLE", BMP_SETTINGS).endModify();
		// Combo box items are added here, at run time, so CB_CASE, CB_CHRS and CB_FLAG are empty
		// until INIT_SCR has run.
		ScrFactory.getGUIEnviroment().modifyControl(CB_CASE).modifyProp("ITEM-TO-ADD", $325$).modifyProp("ITEM-TO-ADD", $326$).modifyProp("ITEM-TO-ADD", $327$).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CB_CHRS).modifyProp("ITEM-TO-ADD", $328$).modifyProp("ITEM-TO-ADD", $329$).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CB_FLAG).modifyProp("ITEM-TO-ADD", $330$).modifyProp("ITEM-TO-ADD", $331$).modifyProp("ITEM-TO-ADD", $332$).modifyProp("ITEM-TO-ADD", $333$).endModify();
		// MASS-UPDATE is set to 1 before the item loop and back to 0 after it, so the tree takes
		// all the additions as one update.
		ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp("MASS-UPDATE", $3$).endModify();
		$3$.moveTo(DB_IDX);
		while(DB_IDX.tolong()<=DB_COUNT.tolong()) {
			// Each slot from 1 to DB_COUNT becomes a root item whose HIDDEN-DATA is its slot
			// number. That value is the only link from a tree item back to its entry: TV_EVENT,
			// TV_SELCHANGE and REMOVE_DATABASE read it into DB_IDX.
			ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp("PARENT", $0$).modifyProp("ITEM-TO-ADD", DB_NAME.at(DB_IDX.num().intValue())).modifyProp("BITMAP-HANDLE", BMP_DB).modifyProp("HIDDEN-DATA", DB_IDX).modifyProp("HAS-CHILDREN", $0$).endModify();
			// TV_ITMS ends equal to the number of slots added; for example, three loaded entries
			// give 3.
			TV_ITMS.addToMe(1L);
			DB_IDX.addToMe(1L);
		}
		ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp("MASS-UPDATE", $0$).endModify();
		// With items, CONTROLS_STATUS is already 1, so ABILITATION changes nothing. With no items
		// it switches the settings off, clears both screen copies and disables the actions.
		ABILITATION();

		return 0;
	}

  /**
   * Event type numbers that TV_EVENT compares EVENT_TYPE with; $334$ is the all-low-values
   * figurative that the code's own comments call NUL bytes.
   */
  static final NumericVar $156$ = Factory.getNumLiteral(16394L, 5, 0, false);
  static final LiteralAll $334$ = Factory.getAllLiteral(new byte[]{0});
  static final NumericVar $155$ = Factory.getNumLiteral(16393L, 5, 0, false);
  static final NumericVar $154$ = Factory.getNumLiteral(16392L, 5, 0, false);
  static final NumericVar $188$ = Factory.getNumLiteral(16428L, 5, 0, false);
  static final PicX $236$ = Factory.getStrLiteral("N");
  static final NumericVar $174$ = Factory.getNumLiteral(16412L, 5, 0, false);
  static final NumericVar $173$ = Factory.getNumLiteral(16411L, 5, 0, false);
  static final PicX $235$ = Factory.getFigurativeSpace();
  static final PicX $335$ = Factory.getStrLiteral("New database");
  static final NumericVar $18$ = Factory.getNumLiteral(8L, 1, 0, false);
  static final NumericVar $16$ = Factory.getNumLiteral(6L, 1, 0, false);
  static final NumericVar $12$ = Factory.getNumLiteral(2L, 1, 0, false);
  static final PicX $237$ = Factory.getStrLiteral("R");

  /**
   * Handles tree events by EVENT_TYPE. 16392 disables the actions, and 16393 checks an entered
   * label and applies it. 16394 re-enables the actions and drops an item with a blank label, 16411
   * asks about unsaved edits, 16412 loads the newly selected entry, and 16428 starts a rename.
   * Other types do nothing.
   */
  private final int TV_EVENT()
    throws GotoException
  {
    // FLG_BEGIN_ENTRY is set just before DISABLE_ACTIONS so that this call alone also disables
    // New; DISABLE_ACTIONS clears the flag again.
    if (EVENT_TYPE.num().compareTo($154$.theValue) == 0)
    {
      // while an item is being edited, all other actions are inhibited
      FLG_BEGIN_ENTRY.set(1L);
      DISABLE_ACTIONS();
    }
    else
    {
      if (EVENT_TYPE.num().compareTo($155$.theValue) == 0)
      {
        // Slot and label of the item that was edited. For a rename the slot is the one that
        // INIT_SCR or an earlier accepted new-item label stored in HIDDEN-DATA.
        ScrFactory.getGUIEnviroment().inquireControl(TV.at(EVENT_DATA_2.num().intValue())).getProp("HIDDEN-DATA",
                                                                                                   DB_IDX).endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(TV.at(EVENT_DATA_2.num().intValue())).getProp("ITEM-TEXT",
                                                                                                   DB_NEW_NAME).endInquire();
        // The duplicate flag is reset for each check; only the loop below sets it.
        NEW_NAME_STATUS.set(0L);
        // The walk starts from the item returned for NEXT-ITEM 8 on the tree, and each step asks
        // NEXT-ITEM 3 of the current item; a returned 0 ends the loop.
        ScrFactory.getGUIEnviroment().modifyControl(TV).modifyPropGiving("NEXT-ITEM",
                                                                         NXT_TV_ITM).modifyProp("NEXT-ITEM",
                                                                                                $18$).endModify();
        // check whether the entered label already exists on another item
        do
        {
          if (null != null)
          {
            break;
          }
          // The edited item itself is skipped, so keeping an unchanged label is not taken as a
          // duplicate.
          if (NXT_TV_ITM.theValue.lnUnscValue != EVENT_DATA_2.tolong())
          {
            ScrFactory.getGUIEnviroment().inquireControl(TV.at(NXT_TV_ITM.theValue.intValue())).getProp("ITEM-TEXT",
                                                                                                        DB_NAME_COMPARE).endInquire();
            // Exact 32-byte compare: "prod" and "Prod" count as different labels, and only the
            // first 32 characters matter.
            if (Factory.cmp(DB_NAME_COMPARE.getMemory(),
                            0,
                            DB_NEW_NAME.getMemory(),
                            0,
                            32) == 0)
            {
              NEW_NAME_STATUS.set(1L);
              break;
            }
          }

          // Asks the current item for the next one; the loop condition stops at 0.
          ScrFactory.getGUIEnviroment().modifyControl(TV.at(NXT_TV_ITM.theValue.intValue())).modifyPropGiving("NEXT-ITEM",
                                                                                                               NXT_TV_ITM).modifyProp("NEXT-ITEM",
                                                                                                                                      $13$).endModify();
        }
        while (NXT_TV_ITM.theValue.lnUnscValue != $0$.theValue.lnUnscValue);

        // Accepts the label only when it is not all spaces and no other item carries it; otherwise
        // the else branch turns the edit down.
        if (Factory.cmp(DB_NEW_NAME.getMemory(),
                        0,
                        32,
                        $235$.getMemory(),
                        0,
                        $235$.length()) != 0 &&
            NEW_NAME_STATUS.compareTo($3$) != 0)
        {
          // A new item takes the slot after the last, DB_COUNT + 1; with three entries, that is
          // slot 4. The slot gets INIT_DB_DATA's defaults, the screen shows them, and the item's
          // HIDDEN-DATA records the slot so that later selections find it.
          if (TV_ENTRY_REASON.compareTo($236$) == 0)
          {
            // a new item gets the next free database slot
            DB_IDX.set(DB_COUNT.tolong() +
                       $3$.theValue.lnUnscValue,
                       0,
                       false,
                       false);
            INIT_DB_DATA();
            DB_TO_SCR();
            ScrFactory.getGUIEnviroment().display(SETTINGS_GROUP).endDisplay();
            ScrFactory.getGUIEnviroment().modifyControl(TV.at(EVENT_DATA_2.num().intValue())).modifyProp("HIDDEN-DATA",
                                                                                                         DB_IDX).endModify();
          }

          // The label becomes the slot's name, both for a new item and for a rename.
          DB_NEW_NAME.moveTo(DB_NAME.at(DB_IDX.num().intValue()));
          // The tab shows the new label; UPDATE_TAB turns any NUL bytes in it into spaces.
          System.arraycopy(DB_NEW_NAME.getMemory(),
                           0,
                           TAB_LABEL.getMemory(),
                           0,
                           32);
          UPDATE_TAB();
          // Each accepted label is saved at once. SAVE_CHANGES stores the screen into slot DB_IDX
          // and rewrites the store; for a new item the screen then holds the defaults that
          // DB_TO_SCR just showed.
          SAVE_CHANGES();
          // Undoes the DISABLE_ACTIONS done when the edit started.
          ENABLE_ACTIONS();
        }
        else
        {
          // empty or duplicate name: reject the edit
          $14$.moveTo(EVENT_ACTION);
        }
      }
      else
      {
        // Event 16394: the actions come back first, then an item whose label is all spaces is
        // removed.
        if (EVENT_TYPE.num().compareTo($156$.theValue) == 0)
        {
          ENABLE_ACTIONS();
          ScrFactory.getGUIEnviroment().inquireControl(TV.at(EVENT_DATA_2.num().intValue())).getProp("HIDDEN-DATA",
                                                                                                     DB_IDX).endInquire();
          ScrFactory.getGUIEnviroment().inquireControl(TV.at(EVENT_DATA_2.num().intValue())).getProp("ITEM-TEXT",
                                                                                                     DB_NEW_NAME).endInquire();
          // An all-space label removes the item from the tree and from TV_ITMS. Its slot, if it
          // has one, is not touched, and ABILITATION may switch the settings off when this was the
          // last item.
          if (Factory.cmp(DB_NEW_NAME.getMemory(),
                          0,
                          32,
                          $235$.getMemory(),
                          0,
                          $235$.length()) == 0)
          {
            ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp("ITEM-TO-DELETE",
                                                                       EVENT_DATA_2).endModify();
            TV_ITMS.subFromMe(1L);
            ABILITATION();
          }
        }
        else
        {
          // Event 16411: the message box appears only when the controls differ from the baseline.
          if (EVENT_TYPE.num().compareTo($173$.theValue) == 0)
          {
            CURRENT_SCREEN_VALUES();
            // ask only when the settings on screen differ from the saved copy
            if (Factory.cmp(SCR_SETTINGS.getMemory(),
                            0,
                            SCR_SETTINGS_BK.getMemory(),
                            0,
                            4429) != 0)
            {
              ScrFactory.getGUIMessageBox().setText("" + $323$).setType($14$).setAcceptTimeout(null).show(USR_RESPONSE);
              // Answer 1 saves, answer 2 sets EVENT_ACTION to 2, and answer 3 sets it to 4; any
              // other answer leaves EVENT_ACTION unchanged.
              switch(USR_RESPONSE.toint())
              {
                case 1:
                {
                  SAVE_CHANGES();
                  break;
                }
                case 2:
                {
                  $12$.moveTo(EVENT_ACTION);
                  break;
                }
                case 3:
                {
                  $14$.moveTo(EVENT_ACTION);
                  break;
                }
                default:
                {
                }
              }
            }
          }
          else
          {
            // Event 16412: the item in EVENT_DATA_2 becomes TV_ITM, and TV_SELCHANGE loads its
            // entry.
            if (EVENT_TYPE.num().compareTo($174$.theValue) == 0)
            {
              EVENT_DATA_2.moveTo(TV_ITM);
              TV_SELCHANGE();
            }
            else
            {
              // Event 16428 marks the edit as a rename ("R"), so the accepted label keeps the
              // item's slot, and starts editing with ACTION 30.
              if (EVENT_TYPE.num().compareTo($188$.theValue) == 0)
              {
                // start editing the item label as a rename
                Factory.cp($237$.getMemory(),
                           TV_ENTRY_REASON.getMemory(),
                           0);
                ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp(KEY_STATUS,
                                                                           SCREEN_CONTROL,
                                                                           EVENT_STATUS,
                                                                           null,
                                                                           "ACTION",
                                                                           $105$).endModify();
              }
            }
          }
        }
      }
    }
    return 0;
  }

  /**
   * Loads the entry linked to TV_ITM into the screen and makes it the baseline for the
   * unsaved-edit check. A slot of 0, which is never a table slot because slots start at 1, and a
   * name of all low-values both leave the screen as it was.
   */
  private final int TV_SELCHANGE()
    throws GotoException
  {
    ScrFactory.getGUIEnviroment().inquireControl(TV.at(TV_ITM.theValue.intValue())).getProp("HIDDEN-DATA",
                                                                                             DB_IDX).endInquire();
    // Both tests guard the table reads below: slot 0 is skipped, and so is a name of all
    // low-values.
    if (DB_IDX.tolong() != $0$.theValue.lnUnscValue && DB_NAME.at(DB_IDX.num().intValue()).compareTo($334$) != 0)
    {
      DB_TO_SCR();
      ScrFactory.getGUIEnviroment().display(SETTINGS_GROUP).endDisplay();
      // The baseline copy is taken after DB_TO_SCR, so the freshly loaded values do not count as
      // unsaved edits.
      System.arraycopy(SCR_SETTINGS.getMemory(),
                       0,
                       SCR_SETTINGS_BK.getMemory(),
                       0,
                       4429);
      // The tab takes the slot's name; a name that SAVE_FILE has padded with low-values is cleaned
      // by UPDATE_TAB.
      DB_NAME.at(DB_IDX.num().intValue()).moveTo(TAB_LABEL);
      UPDATE_TAB();
    }
    return 0;
  }

  /**
   * Adds a root item labelled "New database" and starts editing its label. The entry itself is
   * created only when TV_EVENT accepts the label.
   */
  private final int NEW_DATABASE()
    throws GotoException
  {
    // The item's handle comes back in TV_ITM. No HIDDEN-DATA is set here; TV_EVENT sets it once
    // the label is accepted.
    ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp("PARENT",
                                                               $0$).modifyPropGiving("ITEM-TO-ADD",
                                                                                     TV_ITM).modifyProp("ITEM-TO-ADD",
                                                                                                        $335$).modifyProp("BITMAP-HANDLE",
                                                                                                                          BMP_DB).endModify();
    // The count rises before ABILITATION, so a first item switches the settings on.
    TV_ITMS.addToMe(1L);
    // Runs before the item is selected, so the enabled state is already right when the edit
    // starts.
    ABILITATION();
    // select the new item and put it into editing mode
    ScrFactory.getGUIEnviroment().modifyControl(TV).modifyUsing(TV_ITM,
                                                                "NO_TABLE").endModify();

    // The reason "N" must be set before the edit starts, because TV_EVENT reads it when the label
    // comes back and allocates a slot only for "N".
    Factory.cp($236$.getMemory(),
               TV_ENTRY_REASON.getMemory(),
               0);
    ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp(KEY_STATUS,
                                                               SCREEN_CONTROL,
                                                               EVENT_STATUS,
                                                               null,
                                                               "ACTION",
                                                               $105$).endModify();
    return 0;
  }

  /**
   * Deletes the selected entry after a confirmation: blanks its name, rewrites the store, removes
   * the tree item, then selects and loads a neighbouring item if there is one.
   */
  private final int REMOVE_DATABASE()
    throws GotoException
  {
    // The selected item comes from the tree's USING value, and its slot from HIDDEN-DATA.
    ScrFactory.getGUIEnviroment().inquireControl(TV).getUsing(TV_ITM,
                                                              "NO_TABLE").endInquire();
    ScrFactory.getGUIEnviroment().inquireControl(TV.at(TV_ITM.theValue.intValue())).getProp("HIDDEN-DATA",
                                                                                             DB_IDX).endInquire();

    // The text reads "Are you sure to delete " + name + " ?", with the name at its full 32
    // characters, trailing spaces included.
    ScrFactory.getGUIMessageBox().setText("" + $336$ + DB_NAME.at(DB_IDX.num().intValue()) + $337$).setType($14$).setAcceptTimeout(null).show(USR_RESPONSE);
    if (USR_RESPONSE.theValue.lnUnscValue == $3$.theValue.lnUnscValue)
    {
      // The slot stays in the table with its other fields, but SAVE_FILE and SAVE_REGISTRY skip a
      // name of all spaces, so the entry is gone from the store after the save below.
      DB_NAME.at(DB_IDX.num().intValue()).setSpace();
      // the operating systems listed here save to the registry, all others to a file
      if (OPERATING_SYSTEM.compareTo($52$) != 0 &&
          OPERATING_SYSTEM.compareTo($49$) != 0 &&
          OPERATING_SYSTEM.compareTo($50$) != 0 &&
          OPERATING_SYSTEM.compareTo($51$) != 0 &&
          OPERATING_SYSTEM.compareTo($53$) != 0 &&
          OPERATING_SYSTEM.compareTo($54$) != 0 &&
          OPERATING_SYSTEM.compareTo($55$) != 0 &&
          OPERATING_SYSTEM.compareTo($57$) != 0 &&
          OPERATING_SYSTEM.compareTo($56$) != 0 &&
          OPERATING_SYSTEM.compareTo($58$) != 0 &&
          OPERATING_SYSTEM.compareTo($59$) != 0 &&
          OPERATING_SYSTEM.compareTo($60$) != 0 &&
          OPERATING_SYSTEM.compareTo($61$) != 0)
      {
        // Writes the table as it stands; unlike SAVE_CHANGES, this path does not copy the screen
        // into the table first.
        SAVE_FILE();
      }
      else
      {
        SAVE_REGISTRY();
      }
      // pick the item to select after the deletion
      ScrFactory.getGUIEnviroment().modifyControl(TV.at(TV_ITM.theValue.intValue())).modifyPropGiving("NEXT-ITEM",
                                                                                                       NXT_TV_ITM).modifyProp("NEXT-ITEM",
                                                                                                                              $16$).endModify();
      // If NEXT-ITEM 6 returned 0, the item returned for NEXT-ITEM 3 is taken instead. Both
      // requests run before the delete, because they are asked of the item about to be deleted.
      if (NXT_TV_ITM.theValue.lnUnscValue == $0$.theValue.lnUnscValue)
      {
        ScrFactory.getGUIEnviroment().modifyControl(TV.at(TV_ITM.theValue.intValue())).modifyPropGiving("NEXT-ITEM",
                                                                                                         NXT_TV_ITM).modifyProp("NEXT-ITEM",
                                                                                                                                $13$).endModify();
      }
      // Deletes the item by its handle; TV_ITMS follows the tree.
      ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp("ITEM-TO-DELETE",
                                                                 TV_ITM).endModify();
      TV_ITMS.subFromMe(1L);
      // Removing the last item switches the settings off and clears both screen copies.
      ABILITATION();
      // When a neighbour was found, it is selected and loaded through TV_SELCHANGE, which also
      // resets the baseline.
      if (NXT_TV_ITM.theValue.lnUnscValue != $0$.theValue.lnUnscValue)
      {
        ScrFactory.getGUIEnviroment().modifyControl(TV).modifyUsing(NXT_TV_ITM,
                                                                    "NO_TABLE").endModify();
        NXT_TV_ITM.moveTo(TV_ITM);
        TV_SELCHANGE();
      }
    }
    return 0;
  }

  /**
   * Copies slot DB_IDX into the screen fields; the caller sets DB_IDX first. Text fields move as
   * they are, and each Yes/No field becomes a flag: "Yes" gives 1, while "yes", "No" or spaces
   * give 0.
   */
  private final int DB_TO_SCR()
    throws GotoException
  {
    DB_HOST.at(DB_IDX.num().intValue()).moveTo(SCR_HOST);
    DB_PORT.at(DB_IDX.num().intValue()).moveTo(SCR_PORT);
    DB_XFDDIR.at(DB_IDX.num().intValue()).moveTo(SCR_XFDDIR);
    DB_FPREF.at(DB_IDX.num().intValue()).moveTo(SCR_FPREF);
    DB_FSUF.at(DB_IDX.num().intValue()).moveTo(SCR_FSUF);
    DB_FCASE.at(DB_IDX.num().intValue()).moveTo(SCR_FCASE);
    DB_FLAGS.at(DB_IDX.num().intValue()).moveTo(SCR_FLAGS);
    DB_CHRSET.at(DB_IDX.num().intValue()).moveTo(SCR_CHRSET);
    DB_JBDATE.at(DB_IDX.num().intValue()).moveTo(SCR_JBDATE);
    // Exact compare with "Yes". This rule, together with SCR_TO_DB's 1 to "Yes", makes a round
    // trip through the screen write every Yes/No field back as either "Yes" or "No".
    if (DB_SIGN.at(DB_IDX.num().intValue()).compareTo($338$) == 0)
    {
      SCR_SIGN.set(1L);
    }
    else
    {
      SCR_SIGN.setZero();
    }
    if (DB_STRNUL.at(DB_IDX.num().intValue()).compareTo($338$) == 0)
    {
      SCR_STRNUL.set(1L);
    }
    else
    {
      SCR_STRNUL.setZero();
    }
    DB_MOC.at(DB_IDX.num().intValue()).moveTo(SCR_MOC);
    if (DB_READO.at(DB_IDX.num().intValue()).compareTo($338$) == 0)
    {
      SCR_READO.set(1L);
    }
    else
    {
      SCR_READO.setZero();
    }
    if (DB_TRACE.at(DB_IDX.num().intValue()).compareTo($338$) == 0)
    {
      SCR_TRACE.set(1L);
    }
    else
    {
      SCR_TRACE.setZero();
    }
    return 0;
  }

  /**
   * Copies the screen fields into slot DB_IDX, the reverse of DB_TO_SCR. A flag of 1 is written as
   * "Yes" and any other value as "No", so the table holds only those two spellings after a save.
   */
  private final int SCR_TO_DB()
    throws GotoException
  {
    SCR_HOST.moveTo(DB_HOST.at(DB_IDX.num().intValue()));
    SCR_PORT.moveTo(DB_PORT.at(DB_IDX.num().intValue()));
    SCR_XFDDIR.moveTo(DB_XFDDIR.at(DB_IDX.num().intValue()));
    SCR_FPREF.moveTo(DB_FPREF.at(DB_IDX.num().intValue()));
    SCR_FSUF.moveTo(DB_FSUF.at(DB_IDX.num().intValue()));
    SCR_FCASE.moveTo(DB_FCASE.at(DB_IDX.num().intValue()));
    SCR_FLAGS.moveTo(DB_FLAGS.at(DB_IDX.num().intValue()));
    SCR_CHRSET.moveTo(DB_CHRSET.at(DB_IDX.num().intValue()));
    SCR_JBDATE.moveTo(DB_JBDATE.at(DB_IDX.num().intValue()));
    // Only the value 1 counts as set; a flag holding 0 or anything else writes "No".
    if (SCR_SIGN.tolong() == $3$.theValue.lnUnscValue)
    {
      $338$.moveTo(DB_SIGN.at(DB_IDX.num().intValue()));
    }
    else
    {
      $339$.moveTo(DB_SIGN.at(DB_IDX.num().intValue()));
    }
    if (SCR_STRNUL.tolong() == $3$.theValue.lnUnscValue)
    {
      $338$.moveTo(DB_STRNUL.at(DB_IDX.num().intValue()));
    }
    else
    {
      $339$.moveTo(DB_STRNUL.at(DB_IDX.num().intValue()));
    }
    SCR_MOC.moveTo(DB_MOC.at(DB_IDX.num().intValue()));
    if (SCR_READO.tolong() == $3$.theValue.lnUnscValue)
    {
      $338$.moveTo(DB_READO.at(DB_IDX.num().intValue()));
    }
    else
    {
      $339$.moveTo(DB_READO.at(DB_IDX.num().intValue()));
    }
    if (SCR_TRACE.tolong() == $3$.theValue.lnUnscValue)
    {
      $338$.moveTo(DB_TRACE.at(DB_IDX.num().intValue()));
    }
    else
    {
      $339$.moveTo(DB_TRACE.at(DB_IDX.num().intValue()));
    }
    return 0;
  }

  /**
   * Reads each of the fourteen value controls into its SCR_ field, one inquiry per field. Callers
   * run it before comparing with SCR_SETTINGS_BK and before SCR_TO_DB, because typed text reaches
   * the SCR_ fields only through these inquiries.
   */
  private final int CURRENT_SCREEN_VALUES()
    throws GotoException
  {
    ScrFactory.getGUIEnviroment().inquireControl(EF_HOST).getUsing(SCR_HOST,
                                                                   "NO_TABLE").endInquire();
    ScrFactory.getGUIEnviroment().inquireControl(EF_PORT).getUsing(SCR_PORT,
                                                                   "NO_TABLE").endInquire();
    ScrFactory.getGUIEnviroment().inquireControl(EF_EFD).getUsing(SCR_XFDDIR,
                                                                  "NO_TABLE").endInquire();
    ScrFactory.getGUIEnviroment().inquireControl(EF_PREF).getUsing(SCR_FPREF,
                                                                   "NO_TABLE").endInquire();
    ScrFactory.getGUIEnviroment().inquireControl(EF_SUFF).getUsing(SCR_FSUF,
                                                                   "NO_TABLE").endInquire();
    ScrFactory.getGUIEnviroment().inquireControl(EF_JBD).getUsing(SCR_JBDATE,
                                                                  "NO_TABLE").endInquire();
    ScrFactory.getGUIEnviroment().inquireControl(CK_ASNN).getUsing(SCR_STRNUL,
                                                                   "NO_TABLE").endInquire();
    ScrFactory.getGUIEnviroment().inquireControl(CK_SIGN).getUsing(SCR_SIGN,
                                                                   "NO_TABLE").endInquire();
    ScrFactory.getGUIEnviroment().inquireControl(CK_RO).getUsing(SCR_READO,
                                                                 "NO_TABLE").endInquire();
    ScrFactory.getGUIEnviroment().inquireControl(CK_TRC).getUsing(SCR_TRACE,
                                                                  "NO_TABLE").endInquire();
    ScrFactory.getGUIEnviroment().inquireControl(CB_CASE).getUsing(SCR_FCASE,
                                                                   "NO_TABLE").endInquire();
    ScrFactory.getGUIEnviroment().inquireControl(CB_FLAG).getUsing(SCR_FLAGS,
                                                                   "NO_TABLE").endInquire();
    ScrFactory.getGUIEnviroment().inquireControl(CB_CHRS).getUsing(SCR_CHRSET,
                                                                   "NO_TABLE").endInquire();
    ScrFactory.getGUIEnviroment().inquireControl(EF_MOC).getUsing(SCR_MOC,
                                                                  "NO_TABLE").endInquire();
    return 0;
  }

	static final com.veltera.types.PicX $363$=Factory.getStrLiteral("35");
	static final com.veltera.types.PicX $349$=Factory.getStrLiteral("CblFlags");
	static final com.veltera.types.PicX $370$=Factory.getStrLiteral("]");
	/**
	 * Registry path, under the root handle that REG_OPEN sets, which holds one subkey per entry.
	 */
	static final com.veltera.types.PicX $358$=Factory.getStrLiteral("Software\\Veryant\\UDBC");
	static final com.veltera.types.PicX $328$=Factory.getStrLiteral("ANSI");
	static final com.veltera.types.PicX $366$=Factory.getStrLiteral(" on ");
	static final com.veltera.types.PicX $341$=Factory.getStrLiteral("1900/01/01");
	static final com.veltera.types.PicX $369$=Factory.getStrLiteral("[");
	static final com.veltera.types.PicX $354$=Factory.getStrLiteral("MaxOpenCache");
	static final com.veltera.types.PicX $353$=Factory.getStrLiteral("StringsNotNull");
	static final com.veltera.types.PicX $347$=Factory.getStrLiteral("FileSuffix");
	static final com.veltera.types.PicX $364$=Factory.getStrLiteral("/.udbc.ini");
	static final com.veltera.types.PicX $351$=Factory.getStrLiteral("JulianBaseDate");
	static final com.veltera.types.PicX $361$=Factory.getStrLiteral("/etc/udbc.ini");
	static final com.veltera.types.PicX $368$=Factory.getStrLiteral("L");
	static final com.veltera.types.PicX $330$=Factory.getStrLiteral("-Dca");
	static final com.veltera.types.PicX $365$=Factory.getStrLiteral("file error: ");
	static final com.veltera.types.PicX $339$=Factory.getStrLiteral("No");
	static final com.veltera.types.PicX $348$=Factory.getStrLiteral("FileCase");
	static final com.veltera.types.PicX $371$=Factory.getStrLiteral("=");
	static final com.veltera.types.PicX $345$=Factory.getStrLiteral("EfdDirectory");
	static final com.veltera.types.PicX $340$=Factory.getStrLiteral("0");
	static final com.veltera.types.PicX $360$=Factory.getStrLiteral("Error reading registry");
	static final com.veltera.types.PicX $355$=Factory.getStrLiteral("ReadOnly");
	/**
	 * Property names used both as registry value names and, followed by "=", as file keys. The
	 * "Name=" literals that SAVE_FILE writes must keep the same spellings, or LOAD_FROM_FILE will
	 * not match them.
	 */
	static final com.veltera.types.PicX $344$=Factory.getStrLiteral("Hostname");
	static final com.veltera.types.PicX $259$=Factory.getStrLiteral("Port");
	static final com.veltera.types.PicX $350$=Factory.getStrLiteral("CharSet");
	static final com.veltera.types.PicX $356$=Factory.getStrLiteral("SqlTrace");
	static final com.veltera.types.PicX $346$=Factory.getStrLiteral("FilePrefix");
	static final com.veltera.types.PicX $352$=Factory.getStrLiteral("SignedIndex");
	/**
	 * "Yes" and "No" are the only two spellings SCR_TO_DB and INIT_DB_DATA write, and the values
	 * SAVE_FILE tests against.
	 */
	static final com.veltera.types.PicX $338$=Factory.getStrLiteral("Yes");
	static final com.veltera.types.PicX $362$=Factory.getStrLiteral("00");

	/**
	 * Sets slot DB_IDX to the defaults and leaves its name alone. Host, port, EFD directory,
	 * prefix, suffix and MOC become blank; case becomes "0", flags "-Dca", charset "ANSI", date
	 * "1900/01/01", ReadOnly "Yes" and the other three Yes/No fields "No". SAVE_FILE leaves out
	 * exactly these defaults, so the two lists must change together.
	 */
	private final int INIT_DB_DATA() throws GotoException
	{
// move space to db-host(db-idx)
        DB_HOST.at(DB_IDX.num().intValue()).setSpace();
// move space to db-port(db-idx)
        DB_PORT.at(DB_IDX.num().intValue()).setSpace();
// move space to db-xfddir(db-idx)
        DB_XFDDIR.at(DB_IDX.num().intValue()).setSpace();
// move space to db-fpref(db-idx)
        DB_FPREF.at(DB_IDX.num().intValue()).setSpace();
// move space to db-fsuf(db-idx)
        DB_FSUF.at(DB_IDX.num().intValue()).setSpace();
// move space to db-moc(db-idx)
        DB_MOC.at(DB_IDX.num().intValue()).setSpace();
// move "0" to db-fcase(db-idx)
        $340$.moveTo(DB_FCASE.at(DB_IDX.num().intValue()));
// move "-Dca" to db-flags(db-idx)
        $330$.moveTo(DB_FLAGS.at(DB_IDX.num().intValue()));
// move "ANSI" to db-chrset(db-idx)
        $328$.moveTo(DB_CHRSET.at(DB_IDX.num().intValue()));
// move "1900/01/01" to db-jbdate(db-idx)
        $341$.moveTo(DB_JBDATE.at(DB_IDX.num().intValue()));
// move "No" to db-sign(db-idx)
        $339$.moveTo(DB_SIGN.at(DB_IDX.num().intValue()));
// move "No" to db-strnul(db-idx)
        $339$.moveTo(DB_STRNUL.at(DB_IDX.num().intValue()));
// move "Yes" to db-reado(db-idx)
        $338$.moveTo(DB_READO.at(DB_IDX.num().intValue()));
// move "No" to db-trace(db-idx)
        $339$.moveTo(DB_TRACE.at(DB_IDX.num().intValue()));
        return 0;
	}
	/**
	 * Reads one entry per subkey of the key that REG_OPEN leaves in OPEN_KEY_HANDLE. Subkey number
	 * DB_IDX, counted from 1, fills slot DB_IDX: the slot first gets INIT_DB_DATA's defaults, then
	 * each of the fourteen values that comes back non-blank replaces its default. The loop ends
	 * when REG_ENUM_KEY returns a nonzero status, leaving DB_IDX one past the last slot filled.
	 */
	private final int LOAD_FROM_REGISTRY() throws GotoException
	{
// perform reg-open
        REG_OPEN();
// move 1 to db-idx
        $3$.moveTo(DB_IDX);
// perform until 1 = 2 (left only when REG_ENUM_KEY fails)
        while($3$.theValue.lnUnscValue!=$12$.theValue.lnUnscValue)
        {
// call "REG_ENUM_KEY" using openkey-handle db-idx subkey-name name-size returning status-code
        	try
            {((CobolVar)Factory.call("REG_ENUM_KEY",null,new CobolVar[]{OPEN_KEY_HANDLE.byRef(),DB_IDX.byRef(),SUBKEY_NAME.byRef(),NAME_SIZE.byRef()})).moveTo(STATUS_CODE);
            }
        	catch(CallOverflowException e)
            {
            	// A CallOverflowException is wrapped in WrapperException, as everywhere in this
            	// class. Since the sections declare only GotoException, the wrapper is unchecked
            	// and leaves through perform to the caller.
            	throw new WrapperException(e);
            }
// if status-code not equal zero
            if(!(STATUS_CODE.theValue.lnUnscValue==$0$.theValue.lnUnscValue))
                break;
// call "REG_OPEN_KEY" using openkey-handle subkey-name subkey-handle returning status-code
            try
            {((CobolVar)Factory.call("REG_OPEN_KEY",null,new CobolVar[]{OPEN_KEY_HANDLE.byRef(),SUBKEY_NAME.byRef(),SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
            }
            catch(CallOverflowException e)
            {
            	throw new WrapperException(e);
            }
// move subkey-name to db-name(db-idx)
            SUBKEY_NAME.moveTo(DB_NAME.at(DB_IDX.num().intValue()));
// perform init-db-data
            INIT_DB_DATA();
// move 1 to data-type
            DATA_TYPE.set(1L);
// move "Hostname" to prop-name
            Factory.cp($344$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-host(db-idx)
                PROP_VALUE.moveTo(DB_HOST.at(DB_IDX.num().intValue()));
// move "Port" to prop-name
            Factory.cp($259$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-port(db-idx)
                PROP_VALUE.moveTo(DB_PORT.at(DB_IDX.num().intValue()));
// move "EfdDirectory" to prop-name
            Factory.cp($345$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-xfddir(db-idx)
                PROP_VALUE.moveTo(DB_XFDDIR.at(DB_IDX.num().intValue()));
// move "FilePrefix" to prop-name
            Factory.cp($346$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-fpref(db-idx)
                PROP_VALUE.moveTo(DB_FPREF.at(DB_IDX.num().intValue()));
// move "FileSuffix" to prop-name
            Factory.cp($347$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-fsuf(db-idx)
                PROP_VALUE.moveTo(DB_FSUF.at(DB_IDX.num().intValue()));
// move "FileCase" to prop-name
            Factory.cp($348$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-fcase(db-idx)
                PROP_VALUE.moveTo(DB_FCASE.at(DB_IDX.num().intValue()));
// move "CblFlags" to prop-name
            Factory.cp($349$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-flags(db-idx)
                PROP_VALUE.moveTo(DB_FLAGS.at(DB_IDX.num().intValue()));
// move "CharSet" to prop-name
            Factory.cp($350$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-chrset(db-idx)
                PROP_VALUE.moveTo(DB_CHRSET.at(DB_IDX.num().intValue()));
// move "JulianBaseDate" to prop-name
            Factory.cp($351$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-jbdate(db-idx)
                PROP_VALUE.moveTo(DB_JBDATE.at(DB_IDX.num().intValue()));
// move "SignedIndex" to prop-name
            Factory.cp($352$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-sign(db-idx)
                PROP_VALUE.moveTo(DB_SIGN.at(DB_IDX.num().intValue()));
// move "StringsNotNull" to prop-name
            Factory.cp($353$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-strnul(db-idx)
                PROP_VALUE.moveTo(DB_STRNUL.at(DB_IDX.num().intValue()));
// move "MaxOpenCache" to prop-name
            Factory.cp($354$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-moc(db-idx)
                PROP_VALUE.moveTo(DB_MOC.at(DB_IDX.num().intValue()));
// move "ReadOnly" to prop-name
            Factory.cp($355$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-reado(db-idx)
                PROP_VALUE.moveTo(DB_READO.at(DB_IDX.num().intValue()));
// move "SqlTrace" to prop-name
            Factory.cp($356$.getMemory(),PROP_NAME.getMemory(),0,32);
// perform reg-query
            REG_QUERY();
// if prop-value not equal space
            if(Factory.cmp(PROP_VALUE.getMemory(),0,4098,$235$.getMemory(),0,$235$.length())!=0)
// move prop-value to db-trace(db-idx)
                PROP_VALUE.moveTo(DB_TRACE.at(DB_IDX.num().intValue()));
// add 1 to db-idx
            DB_IDX.addToMe(1L);
        }
        return 0;
	}
	/**
	 * Reads value PROP_NAME of the subkey in SUBKEY_HANDLE into PROP_VALUE, with the status in
	 * STATUS_CODE. PROP_VALUE is blanked first, so no text left from the previous property can
	 * pass the caller's not-space test, and DATA_SIZE starts at the full 4098.
	 */
	private final int REG_QUERY() throws GotoException
	{
// move space to prop-value
        PROP_VALUE.defaultInitialize();
// move length of prop-value to data-size
        DATA_SIZE.set(PROP_VALUE.length());
// call "REG_QUERY_VALUE_EX" using subkey-handle prop-name data-type prop-value data-size returning status-code
	{
        	try
            {((CobolVar)Factory.call("REG_QUERY_VALUE_EX",null,
            			new CobolVar[]{SUBKEY_HANDLE.byRef(),PROP_NAME.byRef(),DATA_TYPE.byRef(),PROP_VALUE.byRef(),DATA_SIZE.byRef()})).moveTo(STATUS_CODE);
            }
        	catch(CallOverflowException e)
            {
            	throw new WrapperException(e);
            }
	}
        return 0;
	}
	/**
	 * Opens the fixed key under the root handle, and creates it when opening fails. If creating
	 * also fails, an error is shown and the run ends. On success OPEN_KEY_HANDLE holds the opened
	 * key, the parent used to enumerate, create and delete the entry subkeys.
	 */
	private final int REG_OPEN() throws GotoException
	{
// move HKEY-CURRENT-USER to openkey-handle
        OPEN_KEY_HANDLE.set(2147483649L);
// call "REG_OPEN_KEY" using openkey-handle "Software\Veryant\UDBC" subkey-handle returning status-code
	{
        	try
            {((CobolVar)Factory.call("REG_OPEN_KEY",null,new Object[]{OPEN_KEY_HANDLE.byRef(),$358$.byVal(),SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
            }
        	catch(CallOverflowException e)
            {
            	throw new WrapperException(e);
            }
	}
// if status-code not equal zero
        if(!(STATUS_CODE.theValue.lnUnscValue==$0$.theValue.lnUnscValue))
// call "REG_CREATE_KEY" using openkey-handle "Software\Veryant\UDBC" subkey-handle returning status-code
	{
        	try
            {((CobolVar)Factory.call("REG_CREATE_KEY",null,new Object[]{OPEN_KEY_HANDLE.byRef(),$358$.byVal(),SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
            }
        	catch(CallOverflowException e)
            {
            	throw new WrapperException(e);
            }
	}
        // Tests the status of the last call made: the create when the open had failed, otherwise
        // the open itself.
        if(!(STATUS_CODE.theValue.lnUnscValue==$0$.theValue.lnUnscValue))
        {
// show "Error reading registry" in a message box
            ScrFactory.getGUIMessageBox().setText(""+$360$).setIcon($12$).setAcceptTimeout(null).show(null);
// clean up
            finalize();
// stop run
            throw new StopRunException(RETURN_CODE.toint());
        }
// move subkey-handle to openkey-handle
        System.arraycopy(SUBKEY_HANDLE.getMemory(),0,OPEN_KEY_HANDLE.getMemory(),0,8);
        return 0;
	}
	/**
	 * Finds the settings file, backs it up when it already exists, and reads it into the table. A
	 * line starting with "[" opens the next slot, named by the text up to "]" and given
	 * INIT_DB_DATA's defaults. A Key=Value line sets one field of the current slot; lines before
	 * the first header, while DB_IDX is still not above zero, and lines with unknown keys are
	 * ignored.
	 */
	private final int LOAD_FROM_FILE() throws GotoException
	{
// move "/etc/udbc.ini" to ini-file
        Factory.cp($361$.getMemory(),INI_FILE.getMemory(),0,256);
// open input ini-file
	{
        // Mode 1 opens for input. "/etc/udbc.ini" is tried first, and the status decides: "00"
        // backs it up, "35" falls back to the home folder, and any other status ends the run.
        try
        {file$INI.open(INI_FILE,1,128);
        FILE_STATUS.set(file$INI.getFileStatus());
        }
        catch(CobolIOException e)
        {FILE_STATUS.set(file$INI.getFileStatus());
        // declaratives returns normally here, so the status tests below see the failing status
        // instead of the run stopping.
        declaratives(1,2);
        }
	}
// if file-status = "00"
        if(FILE_STATUS.compareTo($362$)==0)
// perform backup-ini
            BACKUP_INI();
        else
// else if file-status = "35"
            if(FILE_STATUS.compareTo($363$)==0)
            {
// move space to ini-file
                INI_FILE.defaultInitialize();
// string user-home delimited by space
//     "/.udbc.ini" delimited by size
// into ini-file
                INI_FILE.string(new CobolVar[]{USER_HOME,$364$},new CobolVar[]{$235$,null},new boolean[]{true,false},null,false);
// open input ini-file
        	{
        	    // Second try: USER_HOME up to its first space, followed by "/.udbc.ini". For
        	    // example, "/home/user" gives "/home/user/.udbc.ini".
        	    try
        	    {file$INI.open(INI_FILE,1,128);
        	    FILE_STATUS.set(file$INI.getFileStatus());
        	    }
        	    catch(CobolIOException e)
        	    {FILE_STATUS.set(file$INI.getFileStatus());
        	    declaratives(1,2);
        	    }
        	}
// if file-status = "00"
                if(FILE_STATUS.compareTo($362$)==0)
// perform backup-ini
                    BACKUP_INI();
                else
// else if file-status = "35"
                    if(FILE_STATUS.compareTo($363$)==0)
                    {
// open output ini-file
        	    	{
        	    	// Status "35", which the standard file-status codes give for a missing file on
        	    	// OPEN INPUT, occurs a second time. OPEN OUTPUT (mode 2) then creates an empty
        	    	// file, which is closed and opened again for input. The read loop meets end of
        	    	// file at once, so the table stays empty, and no backup is made of the new
        	    	// file.
        	    	try
            		{file$INI.open(INI_FILE,2,128);
            		FILE_STATUS.set(file$INI.getFileStatus());
            		}
            		catch(CobolIOException e)
            		{FILE_STATUS.set(file$INI.getFileStatus());
            		declaratives(1,2);
            		}
        	    	}
// close ini-file
	        	{
	        	try
	            {file$INI.close();
	            FILE_STATUS.set(file$INI.getFileStatus());
	            }
	            catch(CobolIOException e)
	            {FILE_STATUS.set(file$INI.getFileStatus());
	            declaratives(1,2);
	            }
	        	}
// open input ini-file
	        	{
	        	try
	            {file$INI.open(INI_FILE,1,128);
	            FILE_STATUS.set(file$INI.getFileStatus());
	            }
	            catch(CobolIOException e)
	            {FILE_STATUS.set(file$INI.getFileStatus());
	            declaratives(1,2);
	            }
	        	}
                    }
                    else
                    {
// display "file error: " file-status " on " ini-file
                        ScrFactory.getGUIEnviroment().display(null,0,true,""+$365$+FILE_STATUS+$366$+INI_FILE);
// clean up
                        finalize();
// stop run
                        throw new StopRunException(RETURN_CODE.toint());
                    }
            }
            else
            {
// display "file error: " file-status " on " ini-file
                ScrFactory.getGUIEnviroment().display(null,0,true,""+$365$+FILE_STATUS+$366$+INI_FILE);
// clean up
                finalize();
// stop run
                throw new StopRunException(RETURN_CODE.toint());
            }
// perform until exit
        while(true)
        {
// read ini-file next at end
        	{
        	// An AtEndException leaves the loop. Any other I/O error records its status, runs the
        	// declaratives, and goes on to the next read.
        	try
            {file$INI.readNext(1,null);
            FILE_STATUS.set(file$INI.getFileStatus());
            }
            catch(AtEndException e)
            {FILE_STATUS.set(file$INI.getFileStatus());
            EXCEPTION_OBJECT=e;
            break;
            }
            catch(CobolIOException e)
            {FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
            // Skips the line handling for a failed read and tries the next record.
            continue;
            }
        	}
// call "C$JUSTIFY" using ini-line "L" returning return-code
        	{
        	// Left-justifies the line, so "  [prod]" is handled like "[prod]". After that,
        	// "[prod]" raises DB_IDX by 1 and names that slot "prod", while "Port=5555" is split
        	// at "=" into PROP_NAME "Port" and PROP_VALUE "5555" and lands in DB_PORT of the
        	// current slot.
        	try
            {RETURN_CODE.set(Factory.call("C$JUSTIFY",null,new Object[]{INI_LINE.byRef(),$368$.byVal()}));
            }
            catch(CallOverflowException e)
            {
            	throw new WrapperException(e);
            }
        	}
// if ini-line (1:1) = "["
            if(Factory.cmp(INI_LINE.getMemory(),0,1,$369$.getMemory(),0,$369$.length())==0)
            {
// add 1 to db-idx
                DB_IDX.addToMe(1L);
// string ini-line (2:) delimited by "]" into db-name(db-idx)
                DB_NAME.at(DB_IDX.num().intValue()).string(new CobolVar[]{INI_LINE.sub(2)},new CobolVar[]{$370$},new boolean[]{false},null,false);
// perform init-db-data
                INIT_DB_DATA();
            }
            else
            {
// else if db-idx > zero
                if(DB_IDX.tolong()>$0$.theValue.lnUnscValue)
                {
// unstring ini-line delimited by "=" into prop-name prop-value
                    INI_LINE.unstring(new CobolVar[]{$371$},new boolean[]{false},new CobolVar[]{PROP_NAME,PROP_VALUE},new CobolVar[]{null,null},new NumericVar[]{null,null},null,null,false);
// if prop-name = "Hostname"
                    if(PROP_NAME.compareTo($344$)==0)
// move prop-value to db-host(db-idx)
                        PROP_VALUE.moveTo(DB_HOST.at(DB_IDX.num().intValue()));
                    else
// else if prop-name = "Port"
                        if(PROP_NAME.compareTo($259$)==0)
// move prop-value to db-port(db-idx)
                            PROP_VALUE.moveTo(DB_PORT.at(DB_IDX.num().intValue()));
                        else
// else if prop-name = "EfdDirectory"
                            if(PROP_NAME.compareTo($345$)==0)
// move prop-value to db-xfddir(db-idx)
                                PROP_VALUE.moveTo(DB_XFDDIR.at(DB_IDX.num().intValue()));
                            else
// else if prop-name = "FilePrefix"
                                if(PROP_NAME.compareTo($346$)==0)
// move prop-value to db-fpref(db-idx)
                                    PROP_VALUE.moveTo(DB_FPREF.at(DB_IDX.num().intValue()));
                                else
// else if prop-name = "FileSuffix"
                                    if(PROP_NAME.compareTo($347$)==0)
// move prop-value to db-fsuf(db-idx)
                                        PROP_VALUE.moveTo(DB_FSUF.at(DB_IDX.num().intValue()));
                                    else
// else if prop-name = "FileCase"
                                        if(PROP_NAME.compareTo($348$)==0)
// move prop-value to db-fcase(db-idx)
                                            PROP_VALUE.moveTo(DB_FCASE.at(DB_IDX.num().intValue()));
                                        else
// else if prop-name = "CblFlags"
                                            if(PROP_NAME.compareTo($349$)==0)
// move prop-value to db-flags(db-idx)
                                                PROP_VALUE.moveTo(DB_FLAGS.at(DB_IDX.num().intValue()));
                                            else
// else if prop-name = "CharSet"
                                                if(PROP_NAME.compareTo($350$)==0)
// move prop-value to db-chrset(db-idx)
                                                    PROP_VALUE.moveTo(DB_CHRSET.at(DB_IDX.num().intValue()));
                                                else
// else if prop-name = "JulianBaseDate"
                                                    if(PROP_NAME.compareTo($351$)==0)
// move prop-value to db-jbdate(db-idx)
                                                        PROP_VALUE.moveTo(DB_JBDATE.at(DB_IDX.num().intValue()));
                                                    else
// else if prop-name = "SignedIndex"
                                                        if(PROP_NAME.compareTo($352$)==0)
// move prop-value to db-sign(db-idx)
                                                            PROP_VALUE.moveTo(DB_SIGN.at(DB_IDX.num().intValue()));
                                                        else
// else if prop-name = "StringsNotNull"
                                                            if(PROP_NAME.compareTo($353$)==0)
// move prop-value to db-strnul(db-idx)
                                                                PROP_VALUE.moveTo(DB_STRNUL.at(DB_IDX.num().intValue()));
                                                            else
// else if prop-name = "MaxOpenCache"
                                                                if(PROP_NAME.compareTo($354$)==0)
// move prop-value to db-moc(db-idx)
                                                                    PROP_VALUE.moveTo(DB_MOC.at(DB_IDX.num().intValue()));
                                                                else
// else if prop-name = "ReadOnly"
                                                                    if(PROP_NAME.compareTo($355$)==0)
// move prop-value to db-reado(db-idx)
                                                                        PROP_VALUE.moveTo(DB_READO.at(DB_IDX.num().intValue()));
                                                                    else
// else if prop-name = "SqlTrace"
                                                                        if(PROP_NAME.compareTo($356$)==0)
// move prop-value to db-trace(db-idx)
                                                                            PROP_VALUE.moveTo(DB_TRACE.at(DB_IDX.num().intValue()));
                }
            }
        }
// close ini-file
	{
	// Runs after end of file. INI_FILE keeps the path that opened, for SAVE_FILE to use later.
	try
    {file$INI.close();
    FILE_STATUS.set(file$INI.getFileStatus());
    }
    catch(CobolIOException e)
    {FILE_STATUS.set(file$INI.getFileStatus());
    declaratives(1,2);
    }
	}
        return 0;
	}

	/**
	 * Keeps a copy of the settings file that has just been opened for input: INI_FILE with ".ini"
	 * replaced by ".bak". A failed copy is reported in a message box and the run goes on.
	 */
	private final int BACKUP_INI() throws GotoException
	{
// move ini-file to ini-file-bk
        INI_FILE.moveTo(INI_FILE_BK);
// inspect ini-file-bk replacing all ".ini" by ".bak"
        INI_FILE_BK.inspect(new int[] {1}, new CobolVar[] {$372$}, new CobolVar[] {$373$}, new CobolVar[] {null}, new CobolVar[] {null}, new boolean[] {false});
// call "C$COPY" using ini-file ini-file-bk returning return-code
        try
        {RETURN_CODE.set(Factory.call("C$COPY",null,new Object[]{INI_FILE.byRef(),INI_FILE_BK.byRef()}));
        }
        catch(CallOverflowException e)
        {
            throw new WrapperException(e);
        }
// if return-code not = zero display message "udbc.ini backup failed: " ini-file-bk
        if(RETURN_CODE.tolong()!=$0$.theValue.lnUnscValue)
            ScrFactory.getGUIMessageBox().setText(""+$375$+INI_FILE_BK.toString().trim()).setIcon($12$).setAcceptTimeout(null).show(null);
        return 0;
	}
	/**
	 * Stores the screen into the selected slot (DB_IDX), writes every database to the registry
	 * or to the file as MAIN chose to read them, and takes the saved screen as the new baseline
	 * of the unsaved-changes check.
	 */
	private final int SAVE_CHANGES() throws GotoException
	{
        // Runs first, so SCR_TO_DB stores what the controls show now rather than an older copy.
        CURRENT_SCREEN_VALUES();
        // DB_IDX of 0 means no slot has been selected yet; the store is then written from the
        // table alone.
        if(DB_IDX.tolong()>$0$.theValue.lnUnscValue)
            SCR_TO_DB();
        // Same thirteen operating system names as MAIN's load test, so the entries are saved to
        // the store they were read from.
        if(OPERATING_SYSTEM.compareTo($52$)==0 || OPERATING_SYSTEM.compareTo($49$)==0 || OPERATING_SYSTEM.compareTo($50$)==0 || OPERATING_SYSTEM.compareTo($51$)==0 || OPERATING_SYSTEM.compareTo($53$)==0 || OPERATING_SYSTEM.compareTo($54$)==0 || OPERATING_SYSTEM.compareTo($55$)==0 || OPERATING_SYSTEM.compareTo($57$)==0 || OPERATING_SYSTEM.compareTo($56$)==0 || OPERATING_SYSTEM.compareTo($58$)==0 || OPERATING_SYSTEM.compareTo($59$)==0 || OPERATING_SYSTEM.compareTo($60$)==0 || OPERATING_SYSTEM.compareTo($61$)==0)
            SAVE_REGISTRY();
        else
            SAVE_FILE();
        // The saved screen becomes the new baseline, so an immediate check for unsaved edits finds
        // none.
        System.arraycopy(SCR_SETTINGS.getMemory(),0,SCR_SETTINGS_BK.getMemory(),0,4429);
        return 0;
	}
	/**
	 * The registry form of SAVE_FILE: under the UDBC key (REG_OPEN) every database subkey is
	 * removed, then one subkey is written for each named slot from 1 to DB_COUNT with the values
	 * that are not blank, under the names LOAD_FROM_REGISTRY reads.
	 */
	private final int SAVE_REGISTRY() throws GotoException
	{
        REG_OPEN();
// remove the subkeys: the first one (index 1) until none is left
        while(true)
        {
            // Always asks for index 1, because deleting the first subkey makes the next one first.
            // A failed enumeration ends the loop, and so does a failed REG_DELETE_KEY, after which
            // the writing below still goes ahead.
            try
            {((CobolVar)Factory.call("REG_ENUM_KEY",null,new CobolVar[]{OPEN_KEY_HANDLE.byRef(),$3$.byRef(),SUBKEY_NAME.byRef(),NAME_SIZE.byRef()})).moveTo(STATUS_CODE);
            }
            catch(CallOverflowException e)
            {
                throw new WrapperException(e);
            }
            if(STATUS_CODE.theValue.lnUnscValue!=$0$.theValue.lnUnscValue)
                break;
            try
            {((CobolVar)Factory.call("REG_DELETE_KEY",null,new CobolVar[]{OPEN_KEY_HANDLE.byRef(),SUBKEY_NAME.byRef()})).moveTo(STATUS_CODE);
            }
            catch(CallOverflowException e)
            {
                throw new WrapperException(e);
            }
            if(STATUS_CODE.theValue.lnUnscValue!=$0$.theValue.lnUnscValue)
                break;
        }
        // Slots are written from 1 to DB_COUNT, one subkey each, in table order.
        $3$.moveTo(DB_IDX);
        while(!(DB_IDX.tolong()>DB_COUNT.tolong()))
        {
            int i = DB_IDX.num().intValue();
            // A slot with an all-space name, such as one emptied by REMOVE_DATABASE, gets no
            // subkey.
            if(!(DB_NAME.at(i).compareTo($235$)==0))
            {
                try
                {((CobolVar)Factory.call("REG_CREATE_KEY",null,new CobolVar[]{OPEN_KEY_HANDLE.byRef(),DB_NAME.at(i).byRef(),SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
                }
                catch(CallOverflowException e)
                {
                    throw new WrapperException(e);
                }
                // A failed REG_CREATE_KEY skips this entry's values, and the loop goes on with the
                // next slot.
                if(STATUS_CODE.theValue.lnUnscValue==$0$.theValue.lnUnscValue)
                {
                    DATA_TYPE.set(1L);
                    // names and values are parallel arrays of fourteen entries: names[k] labels
                    // values[k]. The order follows the order in which LOAD_FROM_REGISTRY queries
                    // the values.
                    PicX[] names = {$344$,$259$,$345$,$346$,$347$,$348$,$349$,$350$,$351$,$352$,$353$,$354$,$355$,$356$};
                    ICobolVar[] values = {DB_HOST.at(i),DB_PORT.at(i),DB_XFDDIR.at(i),DB_FPREF.at(i),DB_FSUF.at(i),DB_FCASE.at(i),DB_FLAGS.at(i),
                            DB_CHRSET.at(i),DB_JBDATE.at(i),DB_SIGN.at(i),DB_STRNUL.at(i),DB_MOC.at(i),DB_READO.at(i),DB_TRACE.at(i)};
                    for(int k=0; k<names.length; k++)
                    {
                        // Blank values are not written. After a reload, that field keeps
                        // INIT_DB_DATA's default; a blank port, for example, stays blank.
                        if(((CobolVar)values[k]).compareTo($235$)==0)
                            continue;
                        Factory.cp(names[k].getMemory(),PROP_NAME.getMemory(),0,32);
                        PROP_VALUE.defaultInitialize();
                        values[k].moveTo(PROP_VALUE);
                        REG_SET();
                    }
                    // Each entry's subkey is closed after its values are set; the parent key is
                    // closed once after the loop.
                    try
                    {((CobolVar)Factory.call("REG_CLOSE_KEY",null,new CobolVar[]{SUBKEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
                    }
                    catch(CallOverflowException e)
                    {
                        throw new WrapperException(e);
                    }
                }
            }
            DB_IDX.addToMe(1L);
        }
        // Closes the key that REG_OPEN opened.
        try
        {((CobolVar)Factory.call("REG_CLOSE_KEY",null,new CobolVar[]{OPEN_KEY_HANDLE.byRef()})).moveTo(STATUS_CODE);
        }
        catch(CallOverflowException e)
        {
            throw new WrapperException(e);
        }
        return 0;
	}
	/**
	 * The writing form of REG_QUERY: stores PROP_VALUE, up to its last non-blank character, as
	 * value PROP_NAME of type DATA_TYPE under SUBKEY_HANDLE. A failure is reported in a message
	 * box.
	 */
	private final int REG_SET() throws GotoException
	{
        // Sends only the text before the trailing spaces. For example, "db1" padded to 4098 bytes
        // gives DATA_SIZE 3.
        DATA_SIZE.set(PROP_VALUE.toString().replaceAll(" +$","").length());
        try
        {((CobolVar)Factory.call("REG_SET_VALUE_EX",null,
                new CobolVar[]{SUBKEY_HANDLE.byRef(),DATA_TYPE.byRef(),PROP_VALUE.byRef(),DATA_SIZE.byRef(),PROP_NAME.byRef()})).moveTo(STATUS_CODE);
        }
        catch(CallOverflowException e)
        {
            throw new WrapperException(e);
        }
        if(STATUS_CODE.theValue.lnUnscValue!=$0$.theValue.lnUnscValue)
            ScrFactory.getGUIMessageBox().setText(""+$377$).setIcon($12$).setAcceptTimeout(null).show(null);
        return 0;
	}


  /**
   * "Key=" prefixes used by SAVE_FILE; the text before each "=" must match the names
   * LOAD_FROM_FILE compares PROP_NAME with.
   */
  static final PicX $379$ = Factory.getStrLiteral("Hostname=");//X(009).
  static final PicX $386$ = Factory.getStrLiteral("CharSet=");//X(008).
  static final PicX $389$ = Factory.getStrLiteral("StringsNotNull=");//X(015).
  static final PicX $380$ = Factory.getStrLiteral("Port=");//X(005).
  static final PicX $382$ = Factory.getStrLiteral("FilePrefix=");//X(011).
  static final PicX $392$ = Factory.getStrLiteral("SqlTrace=");//X(009).
  static final PicX $384$ = Factory.getStrLiteral("FileCase=");//X(009).
  static final PicX $385$ = Factory.getStrLiteral("CblFlags=");//X(009).
  static final PicX $383$ = Factory.getStrLiteral("FileSuffix=");//X(011).
  static final PicX $381$ = Factory.getStrLiteral("EfdDirectory=");//X(013).
  static final PicX $390$ = Factory.getStrLiteral("MaxOpenCache=");//X(013).
  static final PicX $387$ = Factory.getStrLiteral("JulianBaseDate=");//X(015).
  static final PicX $388$ = Factory.getStrLiteral("SignedIndex=");//X(012).
  static final PicX $391$ = Factory.getStrLiteral("ReadOnly=");//X(009).
  /**
   * Rewrites INI_FILE from scratch, with OPEN OUTPUT (mode 2). Each slot from 1 to DB_COUNT with a
   * non-blank name gets a "[name]" line, one "Key=value" line per field that differs from
   * INIT_DB_DATA's default, and then a blank line. Example: slot "prod" with host "db1" and
   * everything else at its default gives "[prod]", "Hostname=db1" and an empty line.
   */
  private final int SAVE_FILE() throws GotoException {
      try {
      file$INI.open(INI_FILE,2,128);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
      // Slots are written in table order from 1.
      $3$.moveTo(DB_IDX);
                while(!(DB_IDX.tolong()>DB_COUNT.tolong())) {
                if(!(DB_NAME.at(DB_IDX.num().intValue()).compareTo($235$)==0)) {
  // INI_LINE is cleared before each STRING, since STRING writes only as far as its sources reach
  // and would otherwise leave text from the previous line.
  INI_LINE.defaultInitialize();
      // spaces become low-values so the STRING below stops at the end of the name
      DB_NAME.at(DB_IDX.num().intValue()).inspect($235$,$334$);
      // With the name's padding turned into low-values, "prod" followed by 28 spaces gives the
      // line "[prod]". The low-values stay in DB_NAME afterwards, which is why UPDATE_TAB turns
      // NUL bytes back into spaces.
      INI_LINE.string(new CobolVar[] {$369$,DB_NAME.at(DB_IDX.num().intValue()),$370$},new CobolVar[] {null,$334$,null},new boolean[] {false,false,false},null,false);
                        try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                // Each value is copied up to its first space, after a key ending in "=", and is
                // written only when not blank.
                if(!(DB_HOST.at(DB_IDX.num().intValue()).compareTo($235$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$379$,DB_HOST.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
                if(!(DB_PORT.at(DB_IDX.num().intValue()).compareTo($235$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$380$,DB_PORT.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
                if(!(DB_XFDDIR.at(DB_IDX.num().intValue()).compareTo($235$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$381$,DB_XFDDIR.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
                if(!(DB_FPREF.at(DB_IDX.num().intValue()).compareTo($235$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$382$,DB_FPREF.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
                if(!(DB_FSUF.at(DB_IDX.num().intValue()).compareTo($235$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$383$,DB_FSUF.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
                // FileCase is written only when it differs from "0". Likewise CblFlags is written
                // unless "-Dca", CharSet unless "ANSI", and JulianBaseDate unless "1900/01/01".
                if(!(DB_FCASE.at(DB_IDX.num().intValue()).compareTo($340$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$384$,DB_FCASE.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
                if(!(DB_FLAGS.at(DB_IDX.num().intValue()).compareTo($330$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$385$,DB_FLAGS.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
                if(!(DB_CHRSET.at(DB_IDX.num().intValue()).compareTo($328$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$386$,DB_CHRSET.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
                if(!(DB_JBDATE.at(DB_IDX.num().intValue()).compareTo($341$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$387$,DB_JBDATE.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
                // SignedIndex, StringsNotNull and SqlTrace are written only when "Yes", since "No"
                // is their default.
                if((DB_SIGN.at(DB_IDX.num().intValue()).compareTo($338$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$388$,DB_SIGN.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
                if((DB_STRNUL.at(DB_IDX.num().intValue()).compareTo($338$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$389$,DB_STRNUL.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
                if(!(DB_MOC.at(DB_IDX.num().intValue()).compareTo($235$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$390$,DB_MOC.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
                // ReadOnly is the reverse case: written only when "No", since INIT_DB_DATA
                // defaults it to "Yes".
                if((DB_READO.at(DB_IDX.num().intValue()).compareTo($339$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$391$,DB_READO.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
                if((DB_TRACE.at(DB_IDX.num().intValue()).compareTo($338$)==0)) {
  INI_LINE.defaultInitialize();
      INI_LINE.string(new CobolVar[] {$392$,DB_TRACE.at(DB_IDX.num().intValue())},new CobolVar[] {null,$235$},new boolean[] {false,true},null,false);
                                  try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
  // A blank line ends each section; LOAD_FROM_FILE ignores it because it has no "=".
  $235$.moveTo(INI_LINE);
      try {
      file$INI.write(false,1024);FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                }
  DB_IDX.addToMe(1L);
                }
      // Closes the file after the last slot.
      try {
      file$INI.close();FILE_STATUS.set(file$INI.getFileStatus());
      } catch(CobolIOException cioe) {
                          FILE_STATUS.set(file$INI.getFileStatus());
            declaratives(1,2);
      }
                return 0;
  }


	static final PicX $123$ = Factory.getStrLiteral(" ");
	static final PicX $396$ = Factory.getStrLiteral("&Rename Database");
	static final NumericVar $74$ = Factory.getNumLiteral(256L, 3, 0, false);
	static final PicX $405$ = Factory.getStrLiteral("\\");
	/**
	 * Exception values shared by tool bar buttons, menu item ids and the cases in MAIN's switch.
	 */
	static final NumericVar $242$ = Factory.getNumLiteral(1005L, 4, 0, false);
	static final NumericVar $240$ = Factory.getNumLiteral(1003L, 4, 0, false);
	static final NumericVar $239$ = Factory.getNumLiteral(1002L, 4, 0, false);
	static final NumericVar $238$ = Factory.getNumLiteral(1001L, 4, 0, false);
	static final PicX $402$ = Factory.getStrLiteral("EFD Dictionaries (*.xml)|*.xml");
	static final PicX $395$ = Factory.getStrLiteral("&New Database");
	static final PicX $398$ = Factory.getStrLiteral("&Delete Database");
	static final PicX $397$ = Factory.getStrLiteral("&Save Changes");
	static final PicX $401$ = Factory.getStrLiteral("&About");
	static final PicX $400$ = Factory.getStrLiteral("&Help");
	static final PicX $399$ = Factory.getStrLiteral("&Exit");
	static final NumericVar $103$ = Factory.getNumLiteral(28L, 2, 0, false);
	static final NumericVar $102$ = Factory.getNumLiteral(27L, 2, 0, false);
	static final NumericVar $101$ = Factory.getNumLiteral(26L, 2, 0, false);
	static final PicX $394$ = Factory.getStrLiteral("&File");
	static final NumericVar $22$ = Factory.getNumLiteral(16L, 2, 0, false);
	static final NumericVar $20$ = Factory.getNumLiteral(10L, 2, 0, false);

	/**
	 * Builds the menu bar and the tree popup with W$MENU. The item ids are the KEY_STATUS values
	 * MAIN switches on: New 1001, Rename 2, Save 1002, Delete 1005, Exit 27, About 1003.
	 */
	private final int BUILD_MENUS() throws GotoException 
	{
		// Two new handles, one for the bar and one for the File submenu; each comes from a call
		// with 1.
		try {
			((CobolVar) Factory.call("W$MENU", null, new Object[] {$3$.byVal()})).moveTo(MENU_HANDLE);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar) Factory.call("W$MENU", null, new Object[] {$3$.byVal()})).moveTo(SUB_HANDLE_1);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			// A call with 3 on MENU_HANDLE adds "&File" with SUB_HANDLE_1 as its submenu; the
			// calls that follow add File's items to SUB_HANDLE_1.
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {$13$.byVal(), MENU_HANDLE.byRef(), $0$.byVal(), $0$.byVal(), $394$.byVal(), $0$.byVal(), SUB_HANDLE_1.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {$13$.byVal(), SUB_HANDLE_1.byRef(), $0$.byVal(), $0$.byVal(), $395$.byVal(), $238$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {$13$.byVal(), SUB_HANDLE_1.byRef(), $0$.byVal(), $0$.byVal(), $396$.byVal(), $12$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {$13$.byVal(), SUB_HANDLE_1.byRef(), $0$.byVal(), $0$.byVal(), $397$.byVal(), $239$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {$13$.byVal(), SUB_HANDLE_1.byRef(), $0$.byVal(), $0$.byVal(), $398$.byVal(), $242$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			// An entry added with 256 and no text or id, between Delete and Exit.
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {$13$.byVal(), SUB_HANDLE_1.byRef(), $0$.byVal(), $74$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {$13$.byVal(), SUB_HANDLE_1.byRef(), $0$.byVal(), $0$.byVal(), $399$.byVal(), $102$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// SUB_HANDLE_1 is overwritten only after File has been attached to the bar; it now becomes
		// the Help submenu.
		try {
			((CobolVar) Factory.call("W$MENU", null, new Object[] {$3$.byVal()})).moveTo(SUB_HANDLE_1);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {$13$.byVal(), MENU_HANDLE.byRef(), $0$.byVal(), $0$.byVal(), $400$.byVal(), $0$.byVal(), SUB_HANDLE_1.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {$13$.byVal(), SUB_HANDLE_1.byRef(), $0$.byVal(), $0$.byVal(), $401$.byVal(), $240$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		
		// menu item bitmaps
		try {
			// Calls with 28 on the bar handle give the items with ids 1001, 2, 1002, 1005 and 1003
			// their bitmap handles, each with 1 and 16.
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
					$103$.byVal(), MENU_HANDLE.byRef(), $238$.byVal(), BMP_NEW.byRef(), $3$.byVal(), $22$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
					$103$.byVal(), MENU_HANDLE.byRef(), $12$.byVal(), BMP_REN.byRef(), $3$.byVal(), $22$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
					$103$.byVal(), MENU_HANDLE.byRef(), $239$.byVal(), BMP_SAVE.byRef(), $3$.byVal(), $22$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
					$103$.byVal(), MENU_HANDLE.byRef(), $242$.byVal(), BMP_DEL.byRef(), $3$.byVal(), $22$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
					$103$.byVal(), MENU_HANDLE.byRef(), $240$.byVal(), BMP_ABOUT.byRef(), $3$.byVal(), $22$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		
		// The four-byte handle is copied to MAIN_MENU before MENU_HANDLE is reused for the popup
		// below.
		System.arraycopy(MENU_HANDLE.getMemory(), 0, MAIN_MENU.getMemory(), 0, 4);
		try {
			// The call with 10 takes MAIN_MENU, the finished bar.
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
					$20$.byVal(), MAIN_MENU.byRef()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// popup menu for the tree view
		try {
			((CobolVar) Factory.call("W$MENU", null, new Object[] {
					$101$.byVal()
			})).moveTo(MENU_HANDLE);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// The popup repeats New, Rename and Delete with the same ids, so a choice made there
		// reaches the same cases in MAIN.
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
					$13$.byVal(), MENU_HANDLE.byRef(), $0$.byVal(), 
					$0$.byVal(), $395$.byVal(), $238$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
					$13$.byVal(), MENU_HANDLE.byRef(), $0$.byVal(), 
					$0$.byVal(), $396$.byVal(), $12$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
					$13$.byVal(), MENU_HANDLE.byRef(), $0$.byVal(), 
					$0$.byVal(), $398$.byVal(), $242$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// Bitmaps are set on the popup as well, for ids 1001, 2, 1002 and 1005.
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
					$103$.byVal(), MENU_HANDLE.byRef(), $238$.byVal(), 
					BMP_NEW.byRef(), $3$.byVal(), $22$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
					$103$.byVal(), MENU_HANDLE.byRef(), $12$.byVal(), 
					BMP_REN.byRef(), $3$.byVal(), $22$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
					$103$.byVal(), MENU_HANDLE.byRef(), $239$.byVal(), 
					BMP_SAVE.byRef(), $3$.byVal(), $22$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[] {
					$103$.byVal(), MENU_HANDLE.byRef(), $242$.byVal(), 
					BMP_DEL.byRef(), $3$.byVal(), $22$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// TREE_MENU was given to TV in the constructor and is filled only here.
		System.arraycopy(MENU_HANDLE.getMemory(), 0, TREE_MENU.getMemory(), 0, 4);
		return 0;
	}
	
	/**
	 * Lets the user pick an EFD file, keeps the folder part of its path as the EFD directory,
	 * shows it, and may copy it into an empty prefix.
	 */
	private final int BROWSE_FOLDER() throws GotoException 
	{
		// Every field of the block is reset, so nothing from an earlier dialog carries over.
		OPNSAV_FILENAME.defaultInitialize();
		OPNSAV_FLAGS.defaultInitialize();
		OPNSAV_DEFAULT_EXT.defaultInitialize();
		OPNSAV_TITLE.defaultInitialize();
		OPNSAV_FILTERS.defaultInitialize();
		OPNSAV_DEFAULT_FILTER.defaultInitialize();
		OPNSAV_DEFAULT_DIR.defaultInitialize();
		OPNSAV_BASENAME.defaultInitialize();
		// Copies the filter text into OPENSAVE_DATA at offset 350, where OPNSAV_FILTERS lies,
		// padding it to 512 bytes.
		Factory.cp($402$.getMemory(), OPNSAV_FILTERS.getMemory(), 350, 512);
		try {
			// C$OPENSAVEBOX is called with 2 and the whole block; only a result above 0 goes on to
			// use the file name.
			RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, new Object[] {$12$.byVal(), OPENSAVE_DATA.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		if (RETURN_CODE.tolong() > $0$.theValue.lnUnscValue) {
			(I).defaultInitialize(); ;
			// The inspect sets I, from which the backward scan below starts.
			OPNSAV_FILENAME.inspect(new NumericVar[] {I}, new int[] {4}, new CobolVar[] {null}, new CobolVar[] {$235$}, new CobolVar[] {null}, new boolean[] {true});
			I.moveTo(I);
			// scan back to the last path separator
			while (true) {
				if (I.theValue.lnUnscValue == $3$.theValue.lnUnscValue) {
					break;
				}
				boolean empty_check;
				empty_check = Factory.cmp(OPNSAV_FILENAME.getMemory(), 0 + I.theValue.intValue() - 1, 1, $404$.getMemory(), 0, $404$.length()) == 0;
				if (!empty_check) {
					empty_check = Factory.cmp(OPNSAV_FILENAME.getMemory(), 0 + I.theValue.intValue() - 1, 1, $405$.getMemory(), 0, $405$.length()) == 0;
				}
				if (empty_check) {
					I.subFromMe(1L);
					break;
				}
				I.addToMe(-1L);
			}
			Factory.subMv(OPNSAV_FILENAME, 1, I.theValue.intValue(), false, SCR_XFDDIR, 1, 0, true);
			(I).defaultInitialize(); ;
			// Counts spaces inside the directory: trailing spaces become low-values, spaces are
			// tallied into I, and the low-values turn back into spaces.
			SCR_XFDDIR.inspect($235$, $334$);
			SCR_XFDDIR.inspect(new NumericVar[] {I}, new int[] {1}, new CobolVar[] {$123$}, new CobolVar[] {null}, new CobolVar[] {null}, new boolean[] {false});
			SCR_XFDDIR.inspect(new int[] {1}, new CobolVar[] {$334$}, new CobolVar[] {$235$}, new CobolVar[] {null}, new CobolVar[] {null}, new boolean[] {false});
			if (I.theValue.lnUnscValue > $0$.theValue.lnUnscValue) {
				SCR_XFDDIR.string(new CobolVar[] {$406$, SCR_XFDDIR, $406$}, new CobolVar[] {null, $235$, null}, new boolean[] {false, true, false}, null, false);
			}
			// The new value goes to the entry field, and UPDATE_FPREFIX then sees it in
			// SCR_XFDDIR.
			ScrFactory.getGUIEnviroment().modifyControl(EF_EFD)
				.modifyUsing(SCR_XFDDIR, "NO_TABLE").endModify();
			UPDATE_FPREFIX();
		}
		return 0;
	}
	
	/**
	 * Fills an all-space prefix with the EFD directory and leaves a non-blank prefix untouched.
	 * The offsets below are positions inside the SCR_SETTINGS record.
	 */
	private final int UPDATE_FPREFIX() throws GotoException 
	{
		boolean empty_check;
		// Offset 293, length 4098 is SCR_FPREF inside the shared record.
		empty_check = Factory.cmp(SCR_FPREF.getMemory(), 293, 4098, $235$.getMemory(), 0, $235$.length()) == 0;
		if (empty_check) {
			// default the file prefix to the XFD directory
			byte[] memory = SCR_XFDDIR.getMemory();
			// Copies the 256 bytes of SCR_XFDDIR (offset 37) into the start of SCR_FPREF (offset
			// 293).
			System.arraycopy(memory, 37, memory, 293, 256);
			// Spaces from 549 = 293 + 256 for 3842 bytes, up to 4391, the end of SCR_FPREF, so the
			// rest of the prefix is blank.
			Factory.spl(memory, 549, 3842);
			ScrFactory.getGUIEnviroment().modifyControl(EF_PREF)
				.modifyUsing(SCR_FPREF, "NO_TABLE").endModify();
		}
		return 0;
	}
	
	/**
	 * Acts only on a change of state, so repeated calls do nothing. With no items while enabled,
	 * it switches off, clears both screen copies and disables the actions. With items while
	 * disabled, it switches on and enables the actions.
	 */
	private final int ABILITATION() throws GotoException 
	{
		// Last item gone: CONTROLS_STATUS 0 greys out the whole settings group on the redisplay
		// below.
		if (TV_ITMS.theValue.lnUnscValue == $0$.theValue.lnUnscValue && CONTROLS_STATUS.compareTo($3$) == 0) {
			CONTROLS_STATUS.set(0L);
			Factory.cp($324$.getMemory(), TAB_LABEL.getMemory(), 0, 32);
			UPDATE_TAB();
			// The SCR_ and BAK_ fields are reset in the same way, so the unsaved-edit compare
			// finds no difference while the tree is empty.
			SCR_HOST.defaultInitialize();
			SCR_PORT.defaultInitialize();
			SCR_XFDDIR.defaultInitialize();
			SCR_FPREF.defaultInitialize();
			SCR_FSUF.defaultInitialize();
			SCR_FCASE.defaultInitialize();
			SCR_FLAGS.defaultInitialize();
			SCR_CHRSET.defaultInitialize();
			SCR_JBDATE.defaultInitialize();
			SCR_SIGN.defaultInitialize();
			SCR_STRNUL.defaultInitialize();
			SCR_MOC.defaultInitialize();
			SCR_READO.defaultInitialize();
			SCR_TRACE.defaultInitialize();
			BAK_HOST.defaultInitialize();
			BAK_PORT.defaultInitialize();
			BAK_XFDDIR.defaultInitialize();
			BAK_FPREF.defaultInitialize();
			BAK_FSUF.defaultInitialize();
			BAK_FCASE.defaultInitialize();
			BAK_FLAGS.defaultInitialize();
			BAK_CHRSET.defaultInitialize();
			BAK_JBDATE.defaultInitialize();
			BAK_SIGN.defaultInitialize();
			BAK_STRNUL.defaultInitialize();
			BAK_MOC.defaultInitialize();
			BAK_READO.defaultInitialize();
			BAK_TRACE.defaultInitialize();
			ScrFactory.getGUIEnviroment()
				.display(SETTINGS_GROUP).endDisplay();
			DISABLE_ACTIONS();
		}
		// First item present: CONTROLS_STATUS 1 enables the group again after the redisplay.
		if (TV_ITMS.theValue.lnUnscValue > $0$.theValue.lnUnscValue && CONTROLS_STATUS.compareTo($0$) == 0) {
			CONTROLS_STATUS.set(1L);
			ScrFactory.getGUIEnviroment()
				.display(SETTINGS_GROUP).endDisplay();
			ENABLE_ACTIONS();
		}
		return 0;
	}


    /**
     * Disables the actions that need a selected entry: Rename (2), Delete (1005) and Save (1002),
     * through calls with 9 on the menus and through the tool bar buttons. While FLG_BEGIN_ENTRY is
     * 1 it also disables New (1001) and T_NEW, then clears the flag.
     */
    private final int DISABLE_ACTIONS() throws GotoException {

        // Only the label-edit start in TV_EVENT sets this flag, so New stays enabled when
        // ABILITATION disables the actions.
        if (FLG_BEGIN_ENTRY.theValue.lnUnscValue == $3$.theValue.lnUnscValue) {
            FLG_BEGIN_ENTRY.setZero();
            try {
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

        // The popup has no Save item, so only the bar receives a call for 1002.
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

        // key.delete becomes "exception=0" here and "exception=1005" in ENABLE_ACTIONS, the value
        // MAIN handles as delete.
        Factory.setEnv($407$.toString(), $408$.toString());

        return 0;

    }

    /**
     * Enables again everything DISABLE_ACTIONS can disable, New included, through calls with 8 on
     * the same menu ids and through the four tool bar buttons.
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

        // Restores key.delete to "exception=1005", the delete case in MAIN.
        Factory.setEnv($407$.toString(), $409$.toString());

        return 0;

    }

    /**
     * Replaces tab 1 of TB_MAIN with one labelled TAB_LABEL. NUL bytes are turned into spaces
     * first, because a label copied from DB_NAME after SAVE_FILE carries low-values in place of
     * its padding: "prod" followed by NULs becomes "prod" followed by spaces.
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

        return 0;

    }

    /**
     * Points the runtime's remote file settings at the host and port on screen, then reads
     * file.index.version. Success shows the version, and any exception shows the failure text with
     * the exception.
     */
    private final int TEST_CONNECTION() throws GotoException {

        // Uses whatever SCR_HOST and SCR_PORT hold at this point; this section does not call
        // CURRENT_SCREEN_VALUES.
        Factory.setEnv($410$.toString(), SCR_HOST.toString());
        Factory.setEnv($411$.toString(), SCR_PORT.toString());
        // file.index is set to the remote class name, so the lookup below goes through the given
        // host and port.
        Factory.setEnv($412$.toString(), $413$.toString());

        try {
            // Reading the setting is the test itself: an exception thrown here, or while showing
            // the message, leads to the failure box.
            FVER.set(Factory.acceptFromEnv($414$.toString(), false));
            ScrFactory.getGUIMessageBox()
                .setText("" + $415$ + $416$ + $417$ + $418$ + FVER)
                .setIcon($3$)
                .setAcceptTimeout(null)
                .show(null);
        } catch(Exception ex) {
            // The exception is kept in EXCEPTION_OBJECT and shown after "Error returned:".
            EXCEPTION_OBJECT = ex;
            ScrFactory.getGUIMessageBox()
                .setText("" + $419$ + $416$ + $420$ + ex)
                .setIcon($13$)
                .setAcceptTimeout(null)
                .show(null);
        }

        return 0;

    }

    /**
     * Shows the program title with the runtime major and minor version numbers.
     */
    private final int ABOUT() throws GotoException {

        // System information is accepted again here, so the message shows the values current at
        // the moment it is opened.
        Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
        ScrFactory.getGUIMessageBox()
            .setText("" + $322$ + $421$ + $422$ + RUNTIME_MAJOR_VERSION + $423$ + RUNTIME_MINOR_VERSION)
                   .setTitle($235$)
                   .setAcceptTimeout(null)
                   .show(null);

        return 0;

    }

    /**
     * Throws any Throwable, checked or not, without declaring it: the unchecked cast to T makes
     * the compiler treat it as unchecked. The RuntimeException return type lets callers write
     * throw rethrow$(x), so the compiler sees that branch end.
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
    /**
     * 9, the W$MENU operation DISABLE_ACTIONS passes for each item id.
     */
    static final NumericVar $19$ = Factory.getNumLiteral(9L,1,0,false);
    static final PicX $411$ = Factory.getStrLiteral("fileserver.port");
    static final PicX $414$ = Factory.getStrLiteral("file.index.version");
    static final PicX $419$ = Factory.getStrLiteral("Connection failed!");
    static final PicX $422$ = Factory.getStrLiteral("Release 20");
    static final PicX $407$ = Factory.getStrLiteral("key.delete");
    static final PicX $415$ = Factory.getStrLiteral("Connection successful!");
    static final NumericVar $268$ = Factory.getNumLiteral(101L,3,0,false);
    static final PicX $257$ = Factory.getStrLiteral("Server");
    /**
     * Value of key.delete while the actions are disabled.
     */
    static final PicX $408$ = Factory.getStrLiteral("exception=0");
    static final PicX $289$ = Factory.getStrLiteral("Max Open Cache");
    static final PicX $329$ = Factory.getStrLiteral("OEM");
    static final PicX $245$ = Factory.getStrLiteral("New Database");
    static final PicX $269$ = Factory.getStrLiteral("...");
    static final PicX $256$ = Factory.getStrLiteral("FileServer settings");
    static final NumericVar $241$ = Factory.getNumLiteral(1004L,4,0,false);
    static final PicX $377$ = Factory.getStrLiteral("Error writing registry");
    static final PicX $409$ = Factory.getStrLiteral("exception=1005");
    static final PicX $410$ = Factory.getStrLiteral("hostname");
    /**
     * 12 with one decimal, that is 1.2: the line of every tool bar button.
     */
    static final NumericVar $244$ = Factory.getNumLiteral(12L,1,1,false);
    static final NumericVar $250$ = Factory.getNumLiteral(335L,2,1,false);
    static final PicX $247$ = Factory.getStrLiteral("Save Changes");
    static final NumericVar $130$ = Factory.getNumLiteral(-1L,1,0,false);
    static final NumericVar $285$ = Factory.getNumLiteral(94L,2,0,false);
    static final PicX $287$ = Factory.getStrLiteral("Comp. Opt.");
    /**
     * The quote BROWSE_FOLDER places around a directory that contains spaces.
     */
    static final PicX $406$ = Factory.getStrLiteral("\"");
    static final PicX $292$ = Factory.getStrLiteral("Julian Base Date [YYYY/MM/DD]");
    static final NumericVar $263$ = Factory.getNumLiteral(125L,2,1,false);
    static final PicX $325$ = Factory.getStrLiteral("0:Default");
    static final PicX $272$ = Factory.getStrLiteral("Allowing Strings Not Null");
    static final NumericVar $254$ = Factory.getNumLiteral(105L,2,1,false);
    static final NumericVar $252$ = Factory.getNumLiteral(87L,2,0,false);
    static final PicX $246$ = Factory.getStrLiteral("Rename Database");
    static final NumericVar $283$ = Factory.getNumLiteral(86L,2,0,false);
    static final NumericVar $255$ = Factory.getNumLiteral(83L,2,0,false);
    static final PicX $293$ = Factory.getStrLiteral("&Save");
    static final PicX $420$ = Factory.getStrLiteral("Error returned:");
    static final PicX $278$ = Factory.getStrLiteral("Sql Trace");
    static final PicX $423$ = Factory.getStrLiteral(" R");
    static final PicX $267$ = Factory.getStrLiteral("EFD Dir.");
    static final PicX $249$ = Factory.getStrLiteral("About");
    static final PicX $261$ = Factory.getStrLiteral("File Prefix");
    static final PicX $333$ = Factory.getStrLiteral("-Dcn");
    static final PicX $248$ = Factory.getStrLiteral("Delete Database");
    static final NumericVar $277$ = Factory.getNumLiteral(287L,2,1,false);
    static final NumericVar $290$ = Factory.getNumLiteral(285L,2,1,false);
    /**
     * "Settings": INIT_SCR's first tab label, and the label ABILITATION restores when the tree
     * becomes empty.
     */
    static final PicX $324$ = Factory.getStrLiteral("Settings");
    static final NumericVar $275$ = Factory.getNumLiteral(267L,2,1,false);
    static final NumericVar $288$ = Factory.getNumLiteral(265L,2,1,false);
    static final NumericVar $282$ = Factory.getNumLiteral(68L,2,0,false);
    static final NumericVar $68$ = Factory.getNumLiteral(64L,2,0,false);
    static final NumericVar $273$ = Factory.getNumLiteral(247L,2,1,false);
    static final NumericVar $260$ = Factory.getNumLiteral(62L,2,0,false);
    static final NumericVar $286$ = Factory.getNumLiteral(245L,2,1,false);
    static final NumericVar $271$ = Factory.getNumLiteral(227L,2,1,false);
    static final NumericVar $279$ = Factory.getNumLiteral(225L,2,1,false);
    static final PicX $332$ = Factory.getStrLiteral("-Dcm");
    static final NumericVar $258$ = Factory.getNumLiteral(57L,2,0,false);
    static final PicX $276$ = Factory.getStrLiteral("Read Only");
    static final NumericVar $280$ = Factory.getNumLiteral(53L,2,0,false);
    static final PicX $281$ = Factory.getStrLiteral("File Case");
    static final PicX $375$ = Factory.getStrLiteral("udbc.ini backup failed: ");
    static final PicX $417$ = Factory.getStrLiteral("Remote file.index:");
    static final PicX $413$ = Factory.getStrLiteral("com.veltera.io.DynamicRemote");
    static final PicX $327$ = Factory.getStrLiteral("2:Upper");
    static final NumericVar $253$ = Factory.getNumLiteral(45L,1,1,false);
    static final NumericVar $291$ = Factory.getNumLiteral(25L,1,1,false);

	
	static final PicX $284$ = Factory.getStrLiteral("Charset");
	
	static final NumericVar $108$ = Factory.getNumLiteral(35L, 2, 0, false);
	
	static final NumericVar $251$ = Factory.getNumLiteral(305L, 2, 1, false);
	
	static final NumericVar $265$ = Factory.getNumLiteral(155L, 2, 1, false);
	
	static final PicX $404$ = Factory.getStrLiteral("/");
	
	static final NumericVar $99$ = Factory.getNumLiteral(24L, 2, 0, false);
	
	static final NumericVar $262$ = Factory.getNumLiteral(695L, 2, 1, false);
	
	static final PicX $266$ = Factory.getStrLiteral("EFD Dictionaries");
	
	static final NumericVar $97$ = Factory.getNumLiteral(22L, 2, 0, false);
	
	static final NumericVar $96$ = Factory.getNumLiteral(21L, 2, 0, false);
	
	static final NumericVar $95$ = Factory.getNumLiteral(20L, 2, 0, false);
	
	static final PicX $326$ = Factory.getStrLiteral("1:Lower");
	
	static final PicX $331$ = Factory.getStrLiteral("-Dci");
	
	static final PicX $270$ = Factory.getStrLiteral("Advanced settings");
	
	static final PicX $264$ = Factory.getStrLiteral("File Suffix");
	
	static final PicX $54$ = Factory.getStrLiteral("Windows XP");
	
	static final NumericVar $94$ = Factory.getNumLiteral(19L, 2, 0, false);
	
	static final PicX $337$ = Factory.getStrLiteral(" ?");
	
	static final NumericVar $92$ = Factory.getNumLiteral(17L, 2, 0, false);
	
	static final NumericVar $67$ = Factory.getNumLiteral(15L, 2, 0, false);
	
	static final PicX $336$ = Factory.getStrLiteral("Are you sure to delete ");
	
	static final NumericVar $36$ = Factory.getNumLiteral(14L, 2, 0, false);
	
	static final PicX $299$ = Factory.getStrLiteral("Verdana-08");
	
	static final NumericVar $33$ = Factory.getNumLiteral(11L, 2, 0, false);

	static final PicX $373$ = Factory.getStrLiteral(".bak");
	
	static final PicX $274$ = Factory.getStrLiteral("Signed Index");
	
	static final PicX $60$ = Factory.getStrLiteral("Windows 8.");
	
	static final PicX $297$ = Factory.getStrLiteral("com.veltera.io.FileStatus85");
	
	static final NumericVar $321$ = Factory.getNumLiteral(110L, 3, 0, false);

	static final PicX $372$ = Factory.getStrLiteral(".ini");
	
	static final PicX $305$ = Factory.getStrLiteral("colormap.low");
}
