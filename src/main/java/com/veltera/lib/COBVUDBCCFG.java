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

/**
 * Settings editor program built on the velteRa runtime. Every field is a typed view over a fixed
 * byte area made by Factory, so each width and offset below must match the record it overlays.
 */
public class COBVUDBCCFG implements VelteraClass, VelteraCall, IsInitial {
    private byte[] RETURN_CODE$0;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS$0;
    private PicX TRANSACTION_STATUS;
    private PicX INI_LINE = Factory.getVarAlphanum(INI, 0, 1024, false, null, null, null, "INI-LINE", false, false);
    private PicX EVENT_STATUS = Factory.getVarAlphanum(EVENT_STATUS$0, 0, 25, false, null, null, null, "EVENT-STATUS",
            false, false);
    /**
     * DB_COUNT is a 9-digit, 4-byte integer. It is the occurrence count that the constructor
     * attaches to DB_SETTINGS.
     */
    private NumericVar DB_COUNT = Factory.getVarInt(DB_COUNT$0, 0, 4, false, null, null, null, "DB-COUNT", false, 9, 0,
            false, false, false);
    /**
     * One DB-SETTINGS entry is 4469 bytes: 32 name + 32 host + 5 port + 256 xfddir + 4098 fpref +
     * 5 fsuf + 1 fcase + 4 flags + 4 chrset + 10 jbdate + 3 sign + 3 strnul + 10 moc + 3 reado + 3
     * trace. A field added to an entry has to grow this length as well.
     */
    private PicX DB_SETTINGS = Factory.getVarAlphanum(DB_SETTINGS$0, 0, 4469, false, null, new int[]{0}, new int[]{0},
            "DB-SETTINGS", false, false);
    /**
     * DB_NAME is built in a field initializer, and those run in textual order, so it must stay
     * below DB_SETTINGS. Above it, a null parent would be passed. The other DB_ children are made
     * in the constructor, which runs after every initializer.
     */
    private PicX DB_NAME = Factory.getVarAlphanum(DB_SETTINGS, 0, 32, false, null, new int[]{0}, new int[]{0},
            "DB-NAME", false, false);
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
    private byte[] SCR_SETTINGS$0;
    private PicX SCR_SETTINGS;
    private PicX SCR_HOST;
    private PicX SCR_PORT;
    private PicX SCR_XFDDIR;
    private PicX SCR_FPREF;
    private PicX SCR_FSUF;
    private PicX SCR_FCASE;
    private PicX SCR_FLAGS;
    private PicX SCR_CHRSET;
    private PicX SCR_JBDATE;
    private NumericVar SCR_SIGN;
    private NumericVar SCR_STRNUL;
    private PicX SCR_MOC;
    private NumericVar SCR_READO;
    private NumericVar SCR_TRACE;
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
    private byte[] PROP_NAME$0;
    private PicX PROP_NAME;
    private byte[] PROP_VALUE$0;
    private PicX PROP_VALUE;
    private byte[] USR_RESPONSE$0;
    private NumericVar USR_RESPONSE;
    private byte[] KEY_STATUS$0;
    private NumericVar KEY_STATUS;
    private byte[] FILE_STATUS$0;
    private PicX FILE_STATUS;
    private byte[] H_TOOLS$0;
    private NumericVar H_TOOLS;
    private byte[] LM_SCALE1$0;
    private NumericVar LM_SCALE1;
    private byte[] VAR_LAYOUT$0;
    private PicX VAR_LAYOUT;
    private byte[] I$0;
    private NumericVar I;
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
    private byte[] FLG_BEGIN_ENTRY$0;
    private NumericVar FLG_BEGIN_ENTRY;
    private byte[] CONTROLS_STATUS$0;
    private NumericVar CONTROLS_STATUS;
    private byte[] MAIN_MENU$0;
    private NumericVar MAIN_MENU;
    private byte[] TREE_MENU$0;
    private NumericVar TREE_MENU;
    private byte[] TV_ITM$0;
    private NumericVar TV_ITM;
    private byte[] NXT_TV_ITM$0;
    private NumericVar NXT_TV_ITM;
    CobolFile file$INI;
    String[] gArgs;

    public COBVUDBCCFG() {
        // Each DB_ child is flagged with setInDynamic right after it is created. All of them are
        // flagged before DB_SETTINGS itself is made dynamic below. A new child belongs in this run
        // and needs the same flag.
        DB_NAME.setInDynamic();
        // Child offsets are running sums, so each field starts where the previous one ends.
        // DB_HOST starts at 32 = 0 + 32, DB_PORT at 64 = 32 + 32, and DB_XFDDIR at 69 = 64 + 5.
        // Changing one width moves every later offset.
        DB_HOST = Factory.getVarAlphanum(DB_SETTINGS, 32, 32, false,
            null, new int[]{0}, new int[]{0}, "DB-HOST", false, false);
        DB_HOST.setInDynamic();
        DB_PORT = Factory.getVarAlphanum(DB_SETTINGS, 64, 5, false, null,
            new int[]{0}, new int[]{0}, "DB-PORT", false, false);
        DB_PORT.setInDynamic();
        DB_XFDDIR = Factory.getVarAlphanum(DB_SETTINGS, 69, 256, false,
            null, new int[]{0}, new int[]{0}, "DB-XFDDIR", false, false);
        DB_XFDDIR.setInDynamic();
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
        // SCR_SETTINGS is 4429 bytes. It has no name field, which saves 32 bytes. Sign, strnul,
        // reado and trace are 1-digit numerics instead of 3-character text, which saves 8 more, so
        // 4469 - 32 - 8 = 4429. Because the layout does not match a DB-SETTINGS entry byte for
        // byte, values must pass between the two field by field.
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
        // These four 1-digit display numerics are the values behind the check boxes declared
        // later. Their DB_ counterparts are 3-character text, so every copy between the two
        // converts type as well as width.
        SCR_SIGN = Factory.getVarDisplayAcu(SCR_SETTINGS, 4415, 1, false, $0$, null, null, "SCR-SIGN", false, 1, 0, false, false, false);
        SCR_STRNUL = Factory.getVarDisplayAcu(SCR_SETTINGS, 4416, 1, false, $0$, null, null, "SCR-STRNUL", false, 1, 0, false, false, false);
        SCR_MOC = Factory.getVarAlphanum(SCR_SETTINGS, 4417, 10, false, null, null, null, "SCR-MOC", false, false);
        SCR_READO = Factory.getVarDisplayAcu(SCR_SETTINGS, 4427, 1, false, $3$, null, null, "SCR-READO", false, 1, 0, false, false, false);
        SCR_TRACE = Factory.getVarDisplayAcu(SCR_SETTINGS, 4428, 1, false, $0$, null, null, "SCR-TRACE", false, 1, 0, false, false, false);
        // SCR_SETTINGS_BK has exactly the size and offsets of SCR_SETTINGS, and each BAK_ field
        // matches its SCR_ twin. A single group move therefore snapshots all edited values, and a
        // group compare shows whether any of them changed. Both records must be changed together.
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
        // PROP_NAME matches the 32-byte name and host width. PROP_VALUE matches the widest
        // setting, the 4098-byte file prefix, so any one setting value fits without being cut.
        PROP_NAME$0 = Factory.getMem(32);
        PROP_NAME = Factory.getVarAlphanum(PROP_NAME$0, 0, 32, false, null, null, null, "PROP-NAME", false, false);
        PROP_VALUE$0 = Factory.getMem(4098);
        PROP_VALUE = Factory.getVarAlphanum(PROP_VALUE$0, 0, 4098, false, null, null, null, "PROP-VALUE", false, false);
        USR_RESPONSE$0 = Factory.getMem(1);
        USR_RESPONSE = Factory.getVarDisplayAcu(USR_RESPONSE$0, 0, 1, false, null, null, null, "USR-RESPONSE", false, 1, 0, false, false, false);
        KEY_STATUS$0 = Factory.getMem(5);
        // KEY_STATUS holds up to 5 digits, so values range from 0 to 99999.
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
        // TV_ITMS is a 3-digit display numeric, so it ranges from 0 to 999.
        TV_ITMS$0 = Factory.getMem(3);
        TV_ITMS = Factory.getVarDisplayAcu(TV_ITMS$0, 0, 3, false, $0$, null, null,
            "TV-ITMS", false, 3, 0, false, false, false);
        // DB_NEW_NAME and DB_NAME_COMPARE are the same 32 bytes as DB_NAME. Moves and compares
        // with a table name therefore see equal widths and no padding difference.
        DB_NEW_NAME$0 = Factory.getMem(32);
        DB_NEW_NAME = Factory.getVarAlphanumPrv(DB_NEW_NAME$0, 0, 32, false, null,
            null, null, "DB-NEW-NAME", false, false);
        DB_NAME_COMPARE$0 = Factory.getMem(32);
        DB_NAME_COMPARE = Factory.getVarAlphanumPrv(DB_NAME_COMPARE$0, 0, 32, false, null,
            null, null, "DB-NAME-COMPARE", false, false);
        NEW_NAME_STATUS$0 = Factory.getMem(1);
        NEW_NAME_STATUS = Factory.getVarDisplayAcu(NEW_NAME_STATUS$0, 0, 1, false,
            $0$, null, null, "NEW-NAME-STATUS", false, 1, 0, false, false, false);
        TAB_LABEL$0 = Factory.getMem(32);
        TAB_LABEL = Factory.getVarAlphanumPrv(TAB_LABEL$0, 0, 32, false, null,
            null, null, "TAB-LABEL", false, false);
        TV_ENTRY_REASON$0 = Factory.getMem(1);
        TV_ENTRY_REASON = Factory.getVarAlphanum(TV_ENTRY_REASON$0, 0, 1, false, null,
            null, null, "TV-ENTRY-REASON", false, false);
        // These handle, size and type fields are 8-byte COMP-N values, wide enough for 64-bit
        // values.
        OPEN_KEY_HANDLE$0 = Factory.getMem(8);
        OPEN_KEY_HANDLE = Factory.getVarCompN(OPEN_KEY_HANDLE$0, 0, 8, false, null, null, null,
            "OPEN-KEY-HANDLE", false, 0, 0, false, false, false);
        SUBKEY_HANDLE$0 = Factory.getMem(8);
        SUBKEY_HANDLE = Factory.getVarCompN(SUBKEY_HANDLE$0, 0, 8, false, null,
            null, null, "SUBKEY-HANDLE", false, 0, 0, false, false, false);
        STATUS_CODE$0 = Factory.getMem(3);
        STATUS_CODE = Factory.getVarDisplayAcu(STATUS_CODE$0, 0, 3, false, null, null,
            null, "STATUS-CODE", false, 3, 0, false, false, false);
        SUBKEY_NAME$0 = Factory.getMem(40);
        SUBKEY_NAME = Factory.getVarAlphanum(SUBKEY_NAME$0, 0, 40, false, null, null,
            null, "SUBKEY-NAME", false, false);
        NAME_SIZE$0 = Factory.getMem(8);
        NAME_SIZE = Factory.getVarCompN(NAME_SIZE$0, 0, 8, false, null, null, null,
            "NAME-SIZE", false, 0, 0, false, false, false);
        DATA_TYPE$0 = Factory.getMem(8);
        DATA_TYPE = Factory.getVarCompN(DATA_TYPE$0, 0, 8, false, null, null, null,
            "DATA-TYPE", false, 0, 0, false, false, false);
        DATA_SIZE$0 = Factory.getMem(8);
        DATA_SIZE = Factory.getVarCompN(DATA_SIZE$0, 0, 8, false, null, null, null,
            "DATA-SIZE", false, 0, 0, false, false, false);
        ScrFactory.getGUIEnviroment().setProgName("COBVUDBCCFG");
        S_TOOLS$0 = Factory.getMem(0);
        S_TOOLS = ScrFactory.getControl("S_TOOLS", null, null)
            .setStyle("TEMPORARY")
            .setPrompt(true)
            .endDeclaration();
        // T_NEW is the only toolbar button with an absolute column. The buttons and bar after it
        // use addColumn, so their placement depends on declaration order. Moving or removing one
        // button shifts the ones after it.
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
        // T_SAVE and PB_SAVE share the same bitmap and the same EXCEPTION-VALUE. Either one raises
        // the same exception, so the two must be changed together.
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
        BAR = ScrFactory.getGUIBar("BAR", S_TOOLS)
            .setLines($12$.theValue.floatValue())
            .setAtLine($3$.theValue.floatValue())
            .addColumn($12$.theValue.floatValue())
            .setColor($22$.theValue.intValue())
            .setPrompt(true)
            .setProp("SHADING", $130$)
            .setProp("SHADING", $3$)
            .endDeclaration();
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
        // The tree view takes its popup menu from TREE_MENU, and its events go to this program
        // with the status reported in the 25-byte EVENT_STATUS. TREE_MENU has to hold the menu
        // handle by the time the tree is shown.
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
        SETTINGS_GROUP$0 = Factory.getMem(0);
        // The group and every control inside it take their enabled state from CONTROLS_STATUS. One
        // move to that field switches the whole settings panel. A control added here without the
        // same setEnabled would stay active on its own.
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
        // The settings entry fields bind to the SCR_ working copy, not to DB_SETTINGS entries.
        // Typing changes only SCR_SETTINGS until the values are copied back.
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
        // Despite the NUMERIC and AUTO-SPIN styles, the port lands in the 5-character alphanumeric
        // SCR_PORT. MAX-TEXT therefore caps it at 5 digits, so 99999 is the largest value.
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
        // MAX-TEXT is computed through ieval from the length of SCR_FPREF, which is 4098 here, as
        // it is for the other entry fields. Resizing a bound field changes the input limit with no
        // edit to the control.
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
        // EF_EFD is the only entry field with an after-procedure, so leaving it calls back into
        // this program. The other fields write their values without a callback.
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
        // Each check box writes a single digit into its SCR_ field. A bound field wider than one
        // digit would change what the box stores.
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
        // CB_CASE writes into the 1-byte SCR_FCASE. CB_CHRS and CB_FLAG write into 4-byte fields,
        // so item values longer than those widths do not fit.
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
        // EF_MOC is NUMERIC but bound to the 10-character alphanumeric SCR_MOC. The input limit is
        // 10 characters.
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
        // PB_SAVE repeats the bitmap and EXCEPTION-VALUE of the toolbar's T_SAVE, so both save
        // buttons raise the same exception.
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
        // INI is read and written as line-sequential 8-bit records of up to 1024 bytes. Each
        // record goes through INI_LINE, whose width is the same 1024.
        file$INI = Factory.getFileLineSeq8bit("INI", 1024, INI_LINE, 0, false);
        RETURN_CODE$0 = Factory.getMem(8);
        // RETURN_CODE is an 8-byte binary of up to 18 digits and starts from $0$.
        // TRANSACTION_STATUS below it is 2 characters.
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false, $0$, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS$0 = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }
}
