package com.veltera.lib;

import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CobValue;
import com.veltera.rts.Factory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class ISMIGRATE implements VelteraClass, VelteraCall, IsInitial {
    /**
     * EVENT_STATUS (25 bytes) is passed to every setEventProc in this screen, so all control event
     * procedures report through this one shared field.
     */
    private PicX EVENT_STATUS = Factory.getVarAlphanum(EVENT_STATUS$0, 0, 25, false, null, null, null, "EVENT-STATUS",
            false, false);
    /**
     * Each visibility flag below is a one-digit display numeric over its own byte of VISIBILITY,
     * at offsets 0 through 16 in declaration order, so the 17 flags share one 17-byte area. Giving
     * two flags the same offset, or a length above 1, would make them overlap. STEP1_VISIBLE alone
     * starts from $18$; every other flag starts from $16$.
     */
    private NumericVar STEP1_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 0, 1, false, $18$, null, null,
            "STEP1-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar STEP2_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 1, 1, false, $16$, null, null,
            "STEP2-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar STEP3_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 2, 1, false, $16$, null, null,
            "STEP3-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar STEP4_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 3, 1, false, $16$, null, null,
            "STEP4-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar STEP5_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 4, 1, false, $16$, null, null,
            "STEP5-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar STEP6A_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 5, 1, false, $16$, null, null,
            "STEP6A-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar STEP6B_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 6, 1, false, $16$, null, null,
            "STEP6B-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar STEP7_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 7, 1, false, $16$, null, null,
            "STEP7-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar STEP8_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 8, 1, false, $16$, null, null,
            "STEP8-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar STEP9_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 9, 1, false, $16$, null, null,
            "STEP9-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar INPDIR_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 10, 1, false, $16$, null, null,
            "INPDIR-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar OUTDIR_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 11, 1, false, $16$, null, null,
            "OUTDIR-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar OUTMSG_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 12, 1, false, $16$, null, null,
            "OUTMSG-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar INP_CONN_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 13, 1, false, $16$, null, null,
            "INP-CONN-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar OUT_CONN_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 14, 1, false, $16$, null, null,
            "OUT-CONN-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar ENC_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 15, 1, false, $16$, null, null,
            "ENC-VISIBLE", false, 1, 0, false, false, false);
    private NumericVar ENCKEY_VISIBLE = Factory.getVarDisplayAcu(VISIBILITY, 16, 1, false, $16$, null, null,
            "ENCKEY-VISIBLE", false, 1, 0, false, false, false);
    /**
     * ISS_VISIBLE lies outside VISIBILITY, at offset 1 of FILLER$1896. CHECK_BOX on PAGE6CTREE
     * edits this same field through setUsing, so the checkbox value and this flag are one byte.
     */
    private NumericVar ISS_VISIBLE = Factory.getVarDisplayAcu(FILLER$1896, 1, 1, false, $16$, null, null,
            "ISS-VISIBLE", false, 1, 0, false, false, false);
    /**
     * JISAM_ENCKEY has no fixed length. It is the value behind EFENCKEY in the ENCKEY group, whose
     * NOTIFY-CHANGE event runs procedure 54.
     */
    private PicX JISAM_ENCKEY = Factory.getVarXAnyLength(JISAM_ENCKEY$0, 0, 0, false, null, null, null, "JISAM-ENCKEY",
            false, false);
    /**
     * JDBC_URL is a fixed 256-byte field, so it holds at most 256 bytes. ENTRY_FIELD$3 on PAGE3
     * edits it.
     */
    private PicX JDBC_URL = Factory.getVarAlphanum(JDBC_URL$0, 0, 256, false, null, null, null, "JDBC-URL", false,
            false);

    // Builds the working-storage items and the wizard pages with their controls.
    void init$500() {
        // MFC_PROG_DATA has no fixed length and sits on FILLER$1937. It follows the same pattern
        // as OUTPUT_CLASS_DATA and VFC_PROG_DATA below.
        MFC_PROG_DATA = Factory.getVarXAnyLength(FILLER$1937, 0, 0, false, null, null, null, "MFC-PROG-DATA", false,
                false);
        // FILLER$1938 and FILLER$1939 are zero-length items over the same FILLER$1904. They differ
        // only in the identifier set on the next line ($333$ and $334$). Each gets its identifier
        // before its any-length child is built on it.
        FILLER$1938 = Factory.getVarAlphanum(FILLER$1904, 0, 0, false, null, null, null, null, false, false);
        FILLER$1938.setIdentifier($333$, false);
        OUTPUT_CLASS_DATA = Factory.getVarXAnyLength(FILLER$1938, 0, 0, false, null, null, null, "OUTPUT-CLASS-DATA",
                false, false);
        FILLER$1939 = Factory.getVarAlphanum(FILLER$1904, 0, 0, false, null, null, null, null, false, false);
        FILLER$1939.setIdentifier($334$, false);
        VFC_PROG_DATA = Factory.getVarXAnyLength(FILLER$1939, 0, 0, false, null, null, null, "VFC-PROG-DATA", false,
                false);
        JOB_COUNT$0 = Factory.getMem(4);
        JOB_COUNT = Factory.getVarInt(JOB_COUNT$0, 0, 4, false, null, null, null, "JOB-COUNT", false, 9, 0, false,
                false, false);
        // JOB sits on ISMIGRATE_XML and carries identifier $335$. The two FILLER groups under it
        // carry $336$ and $337$, each holding one any-length value, INPUT_DATA or OUTPUT_DATA. All
        // four take the same one-element index arrays as JOB.
        JOB = Factory.getVarAlphanum(ISMIGRATE_XML, 0, 0, false, null, new int[]{0}, new int[]{0}, "JOB", false, false);
        JOB.setIdentifier($335$, false);
        FILLER$1940 = Factory.getVarAlphanum(JOB, 0, 0, false, null, new int[]{0}, new int[]{0}, null, false, false);
        FILLER$1940.setIdentifier($336$, false);
        INPUT_DATA = Factory.getVarXAnyLength(FILLER$1940, 0, 0, false, null, new int[]{0}, new int[]{0}, "INPUT-DATA",
                false, false);
        // Every item under JOB is marked in-dynamic before JOB itself becomes dynamic on line 86.
        // LISTDIR keeps the same order on lines 152 and 153. A new child of JOB has to be created
        // and marked the same way before that call.
        INPUT_DATA.setInDynamic();
        FILLER$1940.setInDynamic();
        FILLER$1941 = Factory.getVarAlphanum(JOB, 0, 0, false, null, new int[]{0}, new int[]{0}, null, false, false);
        FILLER$1941.setIdentifier($337$, false);
        OUTPUT_DATA = Factory.getVarXAnyLength(FILLER$1941, 0, 0, false, null, new int[]{0}, new int[]{0},
                "OUTPUT-DATA", false, false);
        OUTPUT_DATA.setInDynamic();
        FILLER$1941.setInDynamic();
        // From here the number of JOB occurrences is taken from JOB_COUNT, the 9-digit binary
        // integer built on line 70.
        JOB.setDynamic(JOB_COUNT, 0, false);
        TIME_START$0 = Factory.getMem(8);
        // TIME_START is 8 characters, read as four two-digit fields at offsets 0, 2, 4 and 6. For
        // example, 14302507 gives HH_START 14, MM_START 30, SS_START 25 and CC_START 07.
        TIME_START = Factory.getVarAlphanum(TIME_START$0, 0, 8, false, null, null, null, "TIME-START", false, false);
        HH_START = Factory.getVarDisplayAcu(TIME_START, 0, 2, false, null, null, null, "HH-START", false, 2, 0, false,
                false, false);
        MM_START = Factory.getVarDisplayAcu(TIME_START, 2, 2, false, null, null, null, "MM-START", false, 2, 0, false,
                false, false);
        SS_START = Factory.getVarDisplayAcu(TIME_START, 4, 2, false, null, null, null, "SS-START", false, 2, 0, false,
                false, false);
        CC_START = Factory.getVarDisplayAcu(TIME_START, 6, 2, false, null, null, null, "CC-START", false, 2, 0, false,
                false, false);
        TIME_END$0 = Factory.getMem(8);
        // TIME_END has the same layout as TIME_START, so each start field has an end field at the
        // same offset and width.
        TIME_END = Factory.getVarAlphanum(TIME_END$0, 0, 8, false, null, null, null, "TIME-END", false, false);
        HH_END = Factory.getVarDisplayAcu(TIME_END, 0, 2, false, null, null, null, "HH-END", false, 2, 0, false, false,
                false);
        MM_END = Factory.getVarDisplayAcu(TIME_END, 2, 2, false, null, null, null, "MM-END", false, 2, 0, false, false,
                false);
        SS_END = Factory.getVarDisplayAcu(TIME_END, 4, 2, false, null, null, null, "SS-END", false, 2, 0, false, false,
                false);
        CC_END = Factory.getVarDisplayAcu(TIME_END, 6, 2, false, null, null, null, "CC-END", false, 2, 0, false, false,
                false);
        // TIMEDIFF_MSG, VALX and SUMMARY start from zero-size memory and have no fixed length.
        TIMEDIFF_MSG$0 = Factory.getMem(0);
        TIMEDIFF_MSG = Factory.getVarXAnyLength(TIMEDIFF_MSG$0, 0, 0, false, null, null, null, "TIMEDIFF-MSG", false,
                false);
        // The *_DIFF fields hold elapsed time in different units. CC_DIFF has 9 digits and no
        // decimals, the widest of them, with a maximum of 999999999.
        CC_DIFF$0 = Factory.getMem(9);
        CC_DIFF = Factory.getVarDisplayAcu(CC_DIFF$0, 0, 9, false, null, null, null, "CC-DIFF", false, 9, 0, false,
                false, false);
        SS_DIFF$0 = Factory.getMem(7);
        // SS_DIFF has 7 digits, one of them after the decimal point, so its range is 0.0 to
        // 999999.9. That is the same shape as ZETA's edit pattern: six integer places and one
        // decimal.
        SS_DIFF = Factory.getVarDisplayAcu(SS_DIFF$0, 0, 7, false, null, null, null, "SS-DIFF", false, 7, 1, false,
                false, false);
        // MM_DIFF has 4 digits with no decimals, a maximum of 9999.
        MM_DIFF$0 = Factory.getMem(4);
        MM_DIFF = Factory.getVarDisplayAcu(MM_DIFF$0, 0, 4, false, null, null, null, "MM-DIFF", false, 4, 0, false,
                false, false);
        // HH_DIFF has only 2 digits, a maximum of 99; a larger hour count would not fit.
        HH_DIFF$0 = Factory.getMem(2);
        HH_DIFF = Factory.getVarDisplayAcu(HH_DIFF$0, 0, 2, false, null, null, null, "HH-DIFF", false, 2, 0, false,
                false, false);
        ZETA$0 = Factory.getMem(8);
        // ZETA is 8 characters: five zero-suppressed places, one forced digit, the point and one
        // decimal. For example, 42.5 shows as four spaces then 42.5, and 0.3 shows as five spaces
        // then 0.3, because the forced digit keeps the leading zero.
        ZETA = Factory.getVarNumEdit(ZETA$0, 0, 8, false, null, null, null, "ZETA", false, "Z(5)9.9", false, '$');
        VALX$0 = Factory.getMem(0);
        VALX = Factory.getVarXAnyLength(VALX$0, 0, 0, false, null, null, null, "VALX", false, false);
        SUMMARY$0 = Factory.getMem(0);
        SUMMARY = Factory.getVarXAnyLength(SUMMARY$0, 0, 0, false, null, null, null, "SUMMARY", false, false);
        W_ERRNO$0 = Factory.getMem(2);
        // W_ERRNO is a 2-byte COMP-N numeric.
        W_ERRNO = Factory.getVarCompN(W_ERRNO$0, 0, 2, false, null, null, null, "W-ERRNO", false, 0, 0, true, false,
                false);
        // W_ERRMSG is 256 bytes and is the only field here built with getVarAlphanumPrv.
        W_ERRMSG$0 = Factory.getMem(256);
        W_ERRMSG = Factory.getVarAlphanumPrv(W_ERRMSG$0, 0, 256, false, null, null, null, "W-ERRMSG", false, false);
        GDLIST_REC$0 = Factory.getMem(257);
        GDLIST_REC = Factory.getVarAlphanum(GDLIST_REC$0, 0, 257, false, null, null, null, "GDLIST-REC", false, false);
        // GDLIST_REC is 257 bytes: a one-digit check flag at offset 0 and a 256-byte file name
        // from offset 1, so 1 + 256 = 257. GDLIST reads its DATA-COLUMNS from these two record
        // positions, so a new field here also needs a new DATA-COLUMNS entry on the grid.
        GDLIST_CHECK = Factory.getVarDisplayAcu(GDLIST_REC, 0, 1, false, null, null, null, "GDLIST-CHECK", false, 1, 0,
                false, false, false);
        GDLIST_FILENAME = Factory.getVarAlphanum(GDLIST_REC, 1, 256, false, null, null, null, "GDLIST-FILENAME", false,
                false);
        // LISTDIR_I has 9 display digits, the same digit count as LISTDIR_COUNT, so it can reach
        // any count LISTDIR_COUNT can hold.
        LISTDIR_I$0 = Factory.getMem(9);
        LISTDIR_I = Factory.getVarDisplayAcu(LISTDIR_I$0, 0, 9, false, null, null, null, "LISTDIR-I", false, 9, 0,
                false, false, false);
        LISTDIR_FILES$0 = Factory.getMem(128);
        LISTDIR_FILES = Factory.getVarAlphanum(LISTDIR_FILES$0, 0, 128, false, null, null, null, "LISTDIR-FILES", false,
                false);
        LISTDIR_COUNT$0 = Factory.getMem(4);
        LISTDIR_COUNT = Factory.getVarInt(LISTDIR_COUNT$0, 0, 4, false, null, null, null, "LISTDIR-COUNT", false, 9, 0,
                false, false, false);
        LISTDIR_OCCURS = Factory.getVarAlphanum(LISTDIR_FILES, 0, 128, false, null, new int[]{0}, new int[]{0},
                "LISTDIR-OCCURS", false, false);
        LISTDIR_NAME = Factory.getVarAlphanum(LISTDIR_OCCURS, 0, 128, false, null, new int[]{0}, new int[]{0},
                "LISTDIR-NAME", false, false);
        LISTDIR_NAME.setInDynamic();
        // LISTDIR_OCCURS is dynamic on LISTDIR_COUNT, and LISTDIR_NAME fills each 128-byte entry
        // from offset 0. A name longer than 128 bytes does not fit in one entry.
        LISTDIR_OCCURS.setDynamic(LISTDIR_COUNT, 0, false);
        LBSEL_TITLE$0 = Factory.getMem(0);
        // LBSEL_TITLE starts from $338$ and is the title of the LBSEL label on PAGE5, so the label
        // text follows this field.
        LBSEL_TITLE = Factory.getVarXAnyLength(LBSEL_TITLE$0, 0, 0, false, $338$, null, null, "LBSEL-TITLE", false,
                false);
        LBPROGR_TITLE$0 = Factory.getMem(0);
        LBPROGR_TITLE = Factory.getVarXAnyLength(LBPROGR_TITLE$0, 0, 0, false, null, null, null, "LBPROGR-TITLE", false,
                false);
        // GDMGR_MENU_POPUP is a 2-digit numeric used as the HEADING-MENU-POPUP of GDMGR.
        GDMGR_MENU_POPUP$0 = Factory.getMem(2);
        GDMGR_MENU_POPUP = Factory.getVarDisplayAcu(GDMGR_MENU_POPUP$0, 0, 2, false, null, null, null,
                "GDMGR-MENU-POPUP", false, 2, 0, false, false, false);
        WRK_MORE_INFO$0 = Factory.getMem(416);
        // WRK_MORE_INFO is 416 bytes. Four 8-byte counters (read, write, skip, check) take bytes 0
        // to 31, and the 384-byte error buffer takes bytes 32 to 415: 32 + 384 = 416. LK_MORE_INFO
        // is also 416 bytes, so this layout and that linkage item have to change together.
        WRK_MORE_INFO = Factory.getVarAlphanum(WRK_MORE_INFO$0, 0, 416, false, null, null, null, "WRK-MORE-INFO", false,
                false);
        WRK_READ_COUNT = Factory.getVarLong(WRK_MORE_INFO, 0, 8, false, null, null, null, "WRK-READ-COUNT", false, 0, 0,
                true, false, false);
        WRK_WRITE_COUNT = Factory.getVarLong(WRK_MORE_INFO, 8, 8, false, null, null, null, "WRK-WRITE-COUNT", false, 0,
                0, true, false, false);
        WRK_SKIP_COUNT = Factory.getVarLong(WRK_MORE_INFO, 16, 8, false, null, null, null, "WRK-SKIP-COUNT", false, 0,
                0, true, false, false);
        WRK_CHECK_COUNT = Factory.getVarLong(WRK_MORE_INFO, 24, 8, false, null, null, null, "WRK-CHECK-COUNT", false, 0,
                0, true, false, false);
        WRK_ERROR_BUFFER = Factory.getVarAlphanum(WRK_MORE_INFO, 32, 384, false, null, null, null, "WRK-ERROR-BUFFER",
                false, false);
        // WRK_ERR_1 and WRK_ERR_2 are declared on WRK_ERROR_BUFFER, but their offsets line up with
        // positions in the whole WRK_MORE_INFO record. 32 + 128 = 160, where WRK_ERR_2 starts, and
        // 160 + 256 = 416, the full record length. Together the two pieces fill the 384-byte
        // buffer exactly, so a length change in one needs a matching offset change in the other.
        WRK_ERR_1 = Factory.getVarAlphanum(WRK_ERROR_BUFFER, 32, 128, false, null, null, null, "WRK-ERR-1", false,
                false);
        WRK_ERR_2 = Factory.getVarAlphanum(WRK_ERROR_BUFFER, 160, 256, false, null, null, null, "WRK-ERR-2", false,
                false);
        WRK_MORE_INFO_OLD$0 = Factory.getMem(408);
        // WRK_MORE_INFO_OLD is the 408-byte layout. It has no check counter, so three 8-byte
        // counters take bytes 0 to 23 and the same 384-byte buffer starts at 24: 24 + 384 = 408.
        // Its items reuse the WRK names with a $1 suffix, so code that means the old layout must
        // pick the $1 members.
        WRK_MORE_INFO_OLD = Factory.getVarAlphanum(WRK_MORE_INFO_OLD$0, 0, 408, false, null, null, null,
                "WRK-MORE-INFO-OLD", false, false);
        WRK_READ_COUNT$1 = Factory.getVarLong(WRK_MORE_INFO_OLD, 0, 8, false, null, null, null, "WRK-READ-COUNT", false,
                0, 0, true, false, false);
        WRK_WRITE_COUNT$1 = Factory.getVarLong(WRK_MORE_INFO_OLD, 8, 8, false, null, null, null, "WRK-WRITE-COUNT",
                false, 0, 0, true, false, false);
        WRK_SKIP_COUNT$1 = Factory.getVarLong(WRK_MORE_INFO_OLD, 16, 8, false, null, null, null, "WRK-SKIP-COUNT",
                false, 0, 0, true, false, false);
        WRK_ERROR_BUFFER$1 = Factory.getVarAlphanum(WRK_MORE_INFO_OLD, 24, 384, false, null, null, null,
                "WRK-ERROR-BUFFER", false, false);
        // Same pattern as the 416-byte layout, shifted 8 bytes down: WRK_ERR_1 at 24 for 128 bytes
        // ends at 152, and WRK_ERR_2 at 152 for 256 bytes ends at 408, the record length.
        WRK_ERR_1$1 = Factory.getVarAlphanum(WRK_ERROR_BUFFER$1, 24, 128, false, null, null, null, "WRK-ERR-1", false,
                false);
        WRK_ERR_2$1 = Factory.getVarAlphanum(WRK_ERROR_BUFFER$1, 152, 256, false, null, null, null, "WRK-ERR-2", false,
                false);
        LK_PARA_1$0 = null;
        // The LK_PARA items start with null backing memory. They are 1024 bytes each and hold data
        // only once caller storage is attached to them.
        LK_PARA_1 = Factory.getVarAlphanum(LK_PARA_1$0, 0, 1024, false, null, null, null, "LK-PARA-1", false, false);
        LK_PARA_2$0 = null;
        LK_PARA_2 = Factory.getVarAlphanum(LK_PARA_2$0, 0, 1024, false, null, null, null, "LK-PARA-2", false, false);
        LK_MORE_INFO$0 = null;
        // LK_MORE_INFO is 416 bytes, the size of WRK_MORE_INFO and not of WRK_MORE_INFO_OLD. A
        // 408-byte block passed here would leave the last 8 bytes outside what the caller
        // supplied.
        LK_MORE_INFO = Factory.getVarAlphanum(LK_MORE_INFO$0, 0, 416, false, null, null, null, "LK-MORE-INFO", false,
                false);
        // The program name is set before the first control is created here.
        ScrFactory.getGUIEnviroment().setProgName("ISMIGRATE");
        SCREEN1$0 = Factory.getMem(0);
        // SCREEN1 is the root of the screen, and every page is declared as its child. The pages
        // place their headers, bars and buttons at the same coordinates, so only the step flags
        // decide which page shows.
        SCREEN1 = ScrFactory.getControl("SCREEN1", null, null).setStyle("TEMPORARY").setPrompt(true).endDeclaration();
        PAGE1$0 = Factory.getMem(0);
        // The page and each control on it carry STEP1_VISIBLE separately. A control moved to
        // another page needs its own flag changed as well as its parent.
        PAGE1 = ScrFactory.getControl("PAGE1", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
                .setVisible((CobValue) STEP1_VISIBLE).endDeclaration();
        LABEL = ScrFactory.getGUILabel("LABEL", PAGE1).setStyle("PERMANENT")
                .setSize($213$.theValue.floatValue(), $339$.theValue.floatValue()).setAtLine($18$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorBackRGB($340$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP1_VISIBLE).endDeclaration();
        // Only PAGE1's bitmap shows BMPMAIN; every other page shows BMPLOGO. All ten bitmaps share
        // event procedure 56.
        BITMAP = ScrFactory.getGUIBitmap("BITMAP", PAGE1).setStyle("PERMANENT").setStyle("HEIGHT-IN-CELLS")
                .setStyle("WIDTH-IN-CELLS").setSize($213$.theValue.floatValue(), $48$.theValue.floatValue())
                .setAtLine($18$.theValue.floatValue()).setAtColumn($18$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP1_VISIBLE).setEventProc(this, 56, 56, EVENT_STATUS)
                .setProp("BITMAP-HANDLE", (CobValue) BMPMAIN).setProp("BITMAP-SCALE", $18$).endDeclaration();
        LABEL$1 = ScrFactory.getGUILabel("LABEL$1", PAGE1).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setFont((CobValue) FONT_LARGE).setLinesInCell(true).setSizesInCell(true)
                .setSize($22$.theValue.floatValue(), $226$.theValue.floatValue()).setAtLine($20$.theValue.floatValue())
                .setAtColumn($50$.theValue.floatValue()).setTitle((CobValue) WELCOME_MESSAGE).setPrompt(true)
                .setVisible((CobValue) STEP1_VISIBLE).endDeclaration();
        LABEL$2 = ScrFactory.getGUILabel("LABEL$2", PAGE1).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setFont((CobValue) LABEL_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($20$.theValue.floatValue(), $341$.theValue.floatValue()).setAtLine($26$.theValue.floatValue())
                .setAtColumn($50$.theValue.floatValue()).setTitle($342$).setPrompt(true)
                .setVisible((CobValue) STEP1_VISIBLE).endDeclaration();
        LABEL$3 = ScrFactory.getGUILabel("LABEL$3", PAGE1).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setSizesInCell(true).setSizes($341$.theValue.floatValue()).setAtLine($35$.theValue.floatValue())
                .setAtColumn($50$.theValue.floatValue()).setTitle($343$).setPrompt(true)
                .setVisible((CobValue) STEP1_VISIBLE).endDeclaration();
        // PAGE1 has a single bar at line $214$, above the buttons. Every other page has two
        // identical bars: one at line $22$ under the header and one at line $214$.
        BAR = ScrFactory.getGUIBar("BAR", PAGE1).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($214$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP1_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        // Every page has a Back, Next and Cancel triad with exception values $241$, $242$ and
        // $45$. The values are the same on every page, so the value alone does not tell the pages
        // apart; the visible step flag does. On PAGE1 Back starts disabled.
        PUSH_BUTTON = ScrFactory.getGUIPushButton("PUSH_BUTTON", PAGE1).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .setAtColumn($341$.theValue.floatValue()).setTitle($348$).setPrompt(true).setEnabled(false)
                .setVisible((CobValue) STEP1_VISIBLE).setProp("EXCEPTION-VALUE", $241$).endDeclaration();
        // addColumn places this button relative to the control declared just before it, while Back
        // uses an absolute column. Back, Next and Cancel must stay declared in this order on every
        // page, or Next and Cancel move.
        PUSH_BUTTON$1 = ScrFactory.getGUIPushButton("PUSH_BUTTON$1", PAGE1).setStyle("DEFAULT-BUTTON")
                .setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($349$).setPrompt(true)
                .setVisible((CobValue) STEP1_VISIBLE).setProp("EXCEPTION-VALUE", $242$).endDeclaration();
        PUSH_BUTTON$2 = ScrFactory.getGUIPushButton("PUSH_BUTTON$2", PAGE1).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($350$.num().floatValue()).setTitle($351$).setPrompt(true)
                .setVisible((CobValue) STEP1_VISIBLE).setProp("EXCEPTION-VALUE", $45$).endDeclaration();
        PAGE2$0 = Factory.getMem(0);
        PAGE2 = ScrFactory.getControl("PAGE2", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
                .setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
        LABEL$4 = ScrFactory.getGUILabel("LABEL$4", PAGE2).setStyle("PERMANENT")
                .setSize($21$.theValue.floatValue(), $344$.theValue.floatValue()).setAtLine($18$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorBackRGB($340$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
        BITMAP$1 = ScrFactory.getGUIBitmap("BITMAP$1", PAGE2).setStyle("PERMANENT").setStyle("HEIGHT-IN-CELLS")
                .setStyle("WIDTH-IN-CELLS").setSize($23$.theValue.floatValue(), $48$.theValue.floatValue())
                .setAtLine($18$.theValue.floatValue()).setAtColumn($352$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP2_VISIBLE).setEventProc(this, 56, 56, EVENT_STATUS)
                .setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).endDeclaration();
        LABEL$5 = ScrFactory.getGUILabel("LABEL$5", PAGE2).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($354$.theValue.floatValue())
                .setAtLine($353$.num().floatValue()).setAtColumn($19$.theValue.floatValue()).setTitle($355$)
                .setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
        LABEL$6 = ScrFactory.getGUILabel("LABEL$6", PAGE2).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setSizesInCell(true).setSize($20$.theValue.floatValue(), $341$.theValue.floatValue())
                .setAtLine($20$.theValue.floatValue()).setAtColumn($20$.theValue.floatValue()).setTitle($356$)
                .setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
        BAR$1 = ScrFactory.getGUIBar("BAR$1", PAGE2).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($22$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP2_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        LABEL$7 = ScrFactory.getGUILabel("LABEL$7", PAGE2).setStyle("PERMANENT").setFont((CobValue) LABEL_FONT)
                .setSizesInCell(true).setSizes($33$.theValue.floatValue()).setAtLine($24$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($357$).setPrompt(true)
                .setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
        // CBINPUT (ID 101) and CBOUTPUT (ID 102) share after procedure 18 but have separate event
        // procedures, 16 and 17. Both use NOTIFY-SELCHANGE with the same event and exclude lists,
        // and they edit IN_FINDEX and OUT_FINDEX.
        CBINPUT = ScrFactory.getGUIComboBox("CBINPUT", PAGE2).setStyle("PERMANENT").setStyle("NOTIFY-SELCHANGE")
                .setStyle("UNSORTED").setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($33$.theValue.floatValue(), $358$.theValue.floatValue()).setAtLine($27$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setId(101.0F).setPrompt(true)
                .setVisible((CobValue) STEP2_VISIBLE).setAfterProc(this, 18, 18)
                .setUsing((CobValue) IN_FINDEX, "NO_TABLE").setEventProc(this, 16, 16, EVENT_STATUS)
                .setProp("EVENT-LIST", $70$).setProp("EXCLUDE-EVENT-LIST", $16$).endDeclaration();
        LABEL$8 = ScrFactory.getGUILabel("LABEL$8", PAGE2).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($33$.theValue.floatValue()).setAtLine($35$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($359$).setPrompt(true)
                .setVisible((CobValue) STEP2_VISIBLE).endDeclaration();
        CBOUTPUT = ScrFactory.getGUIComboBox("CBOUTPUT", PAGE2).setStyle("PERMANENT").setStyle("NOTIFY-SELCHANGE")
                .setStyle("UNSORTED").setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($33$.theValue.floatValue(), $358$.theValue.floatValue()).setAtLine($37$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setId(102.0F).setPrompt(true)
                .setVisible((CobValue) STEP2_VISIBLE).setAfterProc(this, 18, 18)
                .setUsing((CobValue) OUT_FINDEX, "NO_TABLE").setEventProc(this, 17, 17, EVENT_STATUS)
                .setProp("EVENT-LIST", $70$).setProp("EXCLUDE-EVENT-LIST", $16$).endDeclaration();
        INPUTCONNECTOR$0 = Factory.getMem(0);
        // INPUTCONNECTOR is nested in PAGE2 but shown by its own flag, INP_CONN_VISIBLE. All of
        // its controls use that flag and not STEP2_VISIBLE, so it can be hidden while the rest of
        // PAGE2 shows.
        INPUTCONNECTOR = ScrFactory.getControl("INPUTCONNECTOR", PAGE2, null).setStyle("TEMPORARY").setPrompt(true)
                .setVisible((CobValue) INP_CONN_VISIBLE).endDeclaration();
        LABEL$9 = ScrFactory.getGUILabel("LABEL$9", INPUTCONNECTOR).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setLinesInCell(true).setSizesInCell(true)
                .setSize($33$.theValue.floatValue(), $216$.theValue.floatValue()).setAtLine($39$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($360$).setPrompt(true)
                .setVisible((CobValue) INP_CONN_VISIBLE).endDeclaration();
        ENTRY_FIELD = ScrFactory.getGUIEntryField("ENTRY_FIELD", INPUTCONNECTOR).setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($361$.theValue.floatValue())
                .setAtLine($212$.theValue.floatValue()).setAtColumn($20$.theValue.floatValue()).setId(805.0F)
                .setPrompt(true).setVisible((CobValue) INP_CONN_VISIBLE)
                .setUsing((CobValue) INPUT_CONNECTOR_PROGRAM, "NO_TABLE").setProp("MAX-TEXT", $51$).endDeclaration();
        // Every browse button in this screen (SELF-ACT, NO-TAB, enabled by BROWSE_ENABLED) returns
        // exception value $278$. Only the two connector buttons also carry IDs (901 and 902), so
        // the value alone does not say which browse button was pressed.
        PUSH_BUTTON$3 = ScrFactory.getGUIPushButton("PUSH_BUTTON$3", INPUTCONNECTOR).setStyle("PERMANENT")
                .setStyle("SELF-ACT").setStyle("NO-TAB").setFont((CobValue) PB_FONT).setLinesInCell(true)
                .setSizesInCell(true).setSize($353$.num().floatValue(), $20$.theValue.floatValue())
                .setAtLine($212$.theValue.floatValue()).setAtColumn($362$.num().floatValue()).setId(901.0F)
                .setTitle($363$).setPrompt(true).setEnabled((CobValue) BROWSE_ENABLED)
                .setVisible((CobValue) INP_CONN_VISIBLE).setProp("HINT", (CobValue) THIN_HINT)
                .setProp("EXCEPTION-VALUE", $278$).endDeclaration();
        OUTPUTCONNECTOR$0 = Factory.getMem(0);
        // OUTPUTCONNECTOR mirrors INPUTCONNECTOR with OUT_CONN_VISIBLE, entry ID 806 instead of
        // 805, and browse ID 902 instead of 901.
        OUTPUTCONNECTOR = ScrFactory.getControl("OUTPUTCONNECTOR", PAGE2, null).setStyle("TEMPORARY").setPrompt(true)
                .setVisible((CobValue) OUT_CONN_VISIBLE).endDeclaration();
        LABEL$10 = ScrFactory.getGUILabel("LABEL$10", OUTPUTCONNECTOR).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setLinesInCell(true).setSizesInCell(true)
                .setSize($33$.theValue.floatValue(), $216$.theValue.floatValue()).setAtLine($25$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($364$).setPrompt(true)
                .setVisible((CobValue) OUT_CONN_VISIBLE).endDeclaration();
        ENTRY_FIELD$1 = ScrFactory.getGUIEntryField("ENTRY_FIELD$1", OUTPUTCONNECTOR).setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($361$.theValue.floatValue())
                .setAtLine($42$.theValue.floatValue()).setAtColumn($20$.theValue.floatValue()).setId(806.0F)
                .setPrompt(true).setVisible((CobValue) OUT_CONN_VISIBLE)
                .setUsing((CobValue) OUTPUT_CONNECTOR_PROGRAM, "NO_TABLE").setProp("MAX-TEXT", $51$).endDeclaration();
        PUSH_BUTTON$4 = ScrFactory.getGUIPushButton("PUSH_BUTTON$4", OUTPUTCONNECTOR).setStyle("PERMANENT")
                .setStyle("SELF-ACT").setStyle("NO-TAB").setFont((CobValue) PB_FONT).setLinesInCell(true)
                .setSizesInCell(true).setSize($353$.num().floatValue(), $20$.theValue.floatValue())
                .setAtLine($42$.theValue.floatValue()).setAtColumn($362$.num().floatValue()).setId(902.0F)
                .setTitle($363$).setPrompt(true).setEnabled((CobValue) BROWSE_ENABLED)
                .setVisible((CobValue) OUT_CONN_VISIBLE).setProp("HINT", (CobValue) THIN_HINT)
                .setProp("EXCEPTION-VALUE", $278$).endDeclaration();
        BAR$2 = ScrFactory.getGUIBar("BAR$2", PAGE2).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($214$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP2_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        PBBACK2 = ScrFactory.getGUIPushButton("PBBACK2", PAGE2).setStyle("PERMANENT").setFont((CobValue) PB_FONT)
                .setLinesInCell(true).setSizesInCell(true).setSize($347$.num().floatValue(), $34$.theValue.floatValue())
                .setAtLine($346$.num().floatValue()).setAtColumn($341$.theValue.floatValue()).setTitle($348$)
                .setPrompt(true).setVisible((CobValue) STEP2_VISIBLE).setProp("EXCEPTION-VALUE", $241$).endDeclaration();
        // PBNEXT2 starts disabled, unlike the Next buttons on PAGE1, PAGE3, PAGE4, PAGE6CTREE,
        // PAGE7ISS and PAGE8.
        PBNEXT2 = ScrFactory.getGUIPushButton("PBNEXT2", PAGE2).setStyle("DEFAULT-BUTTON").setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($349$).setPrompt(true).setEnabled(false)
                .setVisible((CobValue) STEP2_VISIBLE).setProp("EXCEPTION-VALUE", $242$).endDeclaration();
        PBCANCEL2 = ScrFactory.getGUIPushButton("PBCANCEL2", PAGE2).setStyle("PERMANENT").setFont((CobValue) PB_FONT)
                .setLinesInCell(true).setSizesInCell(true).setSize($347$.num().floatValue(), $34$.theValue.floatValue())
                .setAtLine($346$.num().floatValue()).addColumn($350$.num().floatValue()).setTitle($351$).setPrompt(true)
                .setVisible((CobValue) STEP2_VISIBLE).setProp("EXCEPTION-VALUE", $45$).endDeclaration();
        PAGE3$0 = Factory.getMem(0);
        PAGE3 = ScrFactory.getControl("PAGE3", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
                .setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
        LABEL$11 = ScrFactory.getGUILabel("LABEL$11", PAGE3).setStyle("PERMANENT")
                .setSize($21$.theValue.floatValue(), $344$.theValue.floatValue()).setAtLine($18$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorBackRGB($340$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
        BITMAP$2 = ScrFactory.getGUIBitmap("BITMAP$2", PAGE3).setStyle("PERMANENT").setStyle("HEIGHT-IN-CELLS")
                .setStyle("WIDTH-IN-CELLS").setSize($23$.theValue.floatValue(), $48$.theValue.floatValue())
                .setAtLine($18$.theValue.floatValue()).setAtColumn($352$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP3_VISIBLE).setEventProc(this, 56, 56, EVENT_STATUS)
                .setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).endDeclaration();
        BAR$3 = ScrFactory.getGUIBar("BAR$3", PAGE3).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($22$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP3_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        LABEL$12 = ScrFactory.getGUILabel("LABEL$12", PAGE3).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($354$.theValue.floatValue())
                .setAtLine($353$.num().floatValue()).setAtColumn($19$.theValue.floatValue()).setTitle($365$)
                .setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
        LABEL$13 = ScrFactory.getGUILabel("LABEL$13", PAGE3).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setSizesInCell(true).setSize($20$.theValue.floatValue(), $341$.theValue.floatValue())
                .setAtLine($20$.theValue.floatValue()).setAtColumn($20$.theValue.floatValue()).setTitle($366$)
                .setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
        FRAME = ScrFactory.getGUIFrame("FRAME", PAGE3).setStyle("RIMMED").setStyle("PERMANENT").setSizesInCell(true)
                .setSize($24$.theValue.floatValue(), $367$.theValue.floatValue()).setAtLine($27$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($368$).setPrompt(true)
                .setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
        LABEL$14 = ScrFactory.getGUILabel("LABEL$14", PAGE3).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($23$.theValue.floatValue()).setAtLine($34$.theValue.floatValue())
                .setAtColumn($24$.theValue.floatValue()).setTitle($369$).setPrompt(true)
                .setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
        // ENTRY_FIELD$2 (ID 501, JDBC_DRIVER) and ENTRY_FIELD$3 (ID 502, JDBC_URL) share after
        // procedure 22.
        ENTRY_FIELD$2 = ScrFactory.getGUIEntryField("ENTRY_FIELD$2", PAGE3).setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($226$.theValue.floatValue())
                .setAtLine($34$.theValue.floatValue()).addColumn($18$.theValue.floatValue()).setId(501.0F)
                .setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setAfterProc(this, 22, 22)
                .setUsing((CobValue) JDBC_DRIVER, "NO_TABLE").setProp("MAX-TEXT", $54$).setProp("MAX-TEXT", $54$)
                .endDeclaration();
        // PUSH_BUTTON$5 is the only control that returns exception value $279$.
        PUSH_BUTTON$5 = ScrFactory.getGUIPushButton("PUSH_BUTTON$5", PAGE3).setStyle("PERMANENT").setStyle("NO-TAB")
                .setFont((CobValue) PB_FONT).setSizesInCell(true).setSizes($33$.theValue.floatValue())
                .setAtLine($34$.theValue.floatValue()).addColumn($20$.theValue.floatValue()).setTitle($370$)
                .setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setProp("EXCEPTION-VALUE", $279$).endDeclaration();
        LABEL$15 = ScrFactory.getGUILabel("LABEL$15", PAGE3).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($23$.theValue.floatValue()).setAtLine($36$.theValue.floatValue())
                .setAtColumn($24$.theValue.floatValue()).setTitle($371$).setPrompt(true)
                .setVisible((CobValue) STEP3_VISIBLE).endDeclaration();
        ENTRY_FIELD$3 = ScrFactory.getGUIEntryField("ENTRY_FIELD$3", PAGE3).setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($372$.theValue.floatValue())
                .setAtLine($36$.theValue.floatValue()).addColumn($18$.theValue.floatValue()).setId(502.0F)
                .setPrompt(true).setVisible((CobValue) STEP3_VISIBLE).setAfterProc(this, 22, 22)
                .setUsing((CobValue) JDBC_URL, "NO_TABLE").setProp("MAX-TEXT", $51$).setProp("MAX-TEXT", $51$)
                .endDeclaration();
        // EFJDBC is read-only, multiline and has no box, so it shows text but takes no input. It
        // has no setUsing binding.
        EFJDBC = ScrFactory.getGUIEntryField("EFJDBC", PAGE3).setStyle("NO-BOX").setStyle("READ-ONLY")
                .setStyle("MULTILINE").setStyle("PERMANENT").setLinesInCell(true).setSizesInCell(true)
                .setSize($24$.theValue.floatValue(), $358$.theValue.floatValue()).setAtLine($40$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP3_VISIBLE)
                .endDeclaration();
        BAR$4 = ScrFactory.getGUIBar("BAR$4", PAGE3).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($214$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP3_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        PUSH_BUTTON$6 = ScrFactory.getGUIPushButton("PUSH_BUTTON$6", PAGE3).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .setAtColumn($341$.theValue.floatValue()).setTitle($348$).setPrompt(true)
                .setVisible((CobValue) STEP3_VISIBLE).setProp("EXCEPTION-VALUE", $241$).endDeclaration();
        PBNEXT3 = ScrFactory.getGUIPushButton("PBNEXT3", PAGE3).setStyle("DEFAULT-BUTTON").setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($349$).setPrompt(true)
                .setVisible((CobValue) STEP3_VISIBLE).setProp("EXCEPTION-VALUE", $242$).endDeclaration();
        PUSH_BUTTON$7 = ScrFactory.getGUIPushButton("PUSH_BUTTON$7", PAGE3).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($350$.num().floatValue()).setTitle($351$).setPrompt(true)
                .setVisible((CobValue) STEP3_VISIBLE).setProp("EXCEPTION-VALUE", $45$).endDeclaration();
        PAGE4$0 = Factory.getMem(0);
        PAGE4 = ScrFactory.getControl("PAGE4", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
        LABEL$16 = ScrFactory.getGUILabel("LABEL$16", PAGE4).setStyle("PERMANENT")
                .setSize($21$.theValue.floatValue(), $344$.theValue.floatValue()).setAtLine($18$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorBackRGB($340$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
        BITMAP$3 = ScrFactory.getGUIBitmap("BITMAP$3", PAGE4).setStyle("PERMANENT").setStyle("HEIGHT-IN-CELLS")
                .setStyle("WIDTH-IN-CELLS").setSize($23$.theValue.floatValue(), $48$.theValue.floatValue())
                .setAtLine($18$.theValue.floatValue()).setAtColumn($352$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).setEventProc(this, 56, 56, EVENT_STATUS)
                .setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).endDeclaration();
        BAR$5 = ScrFactory.getGUIBar("BAR$5", PAGE4).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($22$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        LABEL$17 = ScrFactory.getGUILabel("LABEL$17", PAGE4).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($354$.theValue.floatValue())
                .setAtLine($353$.num().floatValue()).setAtColumn($19$.theValue.floatValue()).setTitle($373$)
                .setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
        LABEL$18 = ScrFactory.getGUILabel("LABEL$18", PAGE4).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setSizesInCell(true).setSize($20$.theValue.floatValue(), $341$.theValue.floatValue())
                .setAtLine($20$.theValue.floatValue()).setAtColumn($20$.theValue.floatValue()).setTitle($374$)
                .setPrompt(true).setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
        FRAME$1 = ScrFactory.getGUIFrame("FRAME$1", PAGE4).setStyle("RIMMED").setStyle("PERMANENT").setSizesInCell(true)
                .setSize($376$.num().floatValue(), $367$.theValue.floatValue()).setAtLine($375$.num().floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($377$).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
        LABEL$19 = ScrFactory.getGUILabel("LABEL$19", PAGE4).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($212$.theValue.floatValue()).setAtLine($26$.theValue.floatValue())
                .setAtColumn($24$.theValue.floatValue()).setTitle($378$).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
        // EFEFDDIR (ID 802, after procedure 12) edits EFD_DIR. PBEFDDIR beside it is placed by
        // addColumn, so it must stay declared right after the field.
        EFEFDDIR = ScrFactory.getGUIEntryField("EFEFDDIR", PAGE4).setStyle("PERMANENT").setFont((CobValue) EF_FONT)
                .setSizesInCell(true).setSizes($225$.theValue.floatValue()).setAtLine($26$.theValue.floatValue())
                .addColumn($18$.theValue.floatValue()).setId(802.0F).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).setAfterProc(this, 12, 12)
                .setUsing((CobValue) EFD_DIR, "NO_TABLE").setProp("MAX-TEXT", $51$).endDeclaration();
        PBEFDDIR = ScrFactory.getGUIPushButton("PBEFDDIR", PAGE4).setStyle("PERMANENT").setStyle("SELF-ACT")
                .setStyle("NO-TAB").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($353$.num().floatValue(), $22$.theValue.floatValue()).setAtLine($26$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($363$).setPrompt(true)
                .setEnabled((CobValue) BROWSE_ENABLED).setVisible((CobValue) STEP4_VISIBLE)
                .setProp("HINT", (CobValue) THIN_HINT).setProp("EXCEPTION-VALUE", $278$).endDeclaration();
        LABEL$20 = ScrFactory.getGUILabel("LABEL$20", PAGE4).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($212$.theValue.floatValue()).setAtLine($33$.theValue.floatValue())
                .setAtColumn($24$.theValue.floatValue()).setTitle($379$).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
        ENTRY_FIELD$4 = ScrFactory.getGUIEntryField("ENTRY_FIELD$4", PAGE4).setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($38$.theValue.floatValue())
                .setAtLine($33$.theValue.floatValue()).addColumn($18$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).setUsing((CobValue) DCI_DATABASE, "NO_TABLE")
                .setProp("MAX-TEXT", $50$).endDeclaration();
        LABEL$21 = ScrFactory.getGUILabel("LABEL$21", PAGE4).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($38$.theValue.floatValue()).setAtLine($33$.theValue.floatValue())
                .setAtColumn($223$.theValue.floatValue()).setTitle($380$).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
        ENTRY_FIELD$5 = ScrFactory.getGUIEntryField("ENTRY_FIELD$5", PAGE4).setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($212$.theValue.floatValue())
                .setAtLine($33$.theValue.floatValue()).addColumn($18$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).setUsing((CobValue) DCI_USER, "NO_TABLE").endDeclaration();
        LABEL$22 = ScrFactory.getGUILabel("LABEL$22", PAGE4).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($38$.theValue.floatValue()).setAtLine($35$.theValue.floatValue())
                .setAtColumn($223$.theValue.floatValue()).setTitle($381$).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
        // ENTRY_FIELD$6 is SECURE, so DCI_PWD is not echoed as typed.
        ENTRY_FIELD$6 = ScrFactory.getGUIEntryField("ENTRY_FIELD$6", PAGE4).setStyle("SECURE").setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($212$.theValue.floatValue())
                .setAtLine($35$.theValue.floatValue()).addColumn($18$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).setUsing((CobValue) DCI_PWD, "NO_TABLE").setProp("MAX-TEXT", $50$)
                .endDeclaration();
        LABEL$23 = ScrFactory.getGUILabel("LABEL$23", PAGE4).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($44$.theValue.floatValue()).setAtLine($35$.theValue.floatValue())
                .setAtColumn($24$.theValue.floatValue()).setTitle($382$).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).endDeclaration();
        // GDDCIMAPPING and GDISSMAPPING have the same styles and properties. They differ only in
        // event procedure (52 and 51) and in which page and flag show them.
        GDDCIMAPPING = ScrFactory.getGUIGrid("GDDCIMAPPING", PAGE4).setStyle("PERMANENT").setStyle("COLUMN-HEADINGS")
                .setStyle("TILED-HEADINGS").setStyle("ADJUSTABLE-COLUMNS").setStyle("VSCROLL").setStyle("BOXED")
                .setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($27$.theValue.floatValue(), $383$.theValue.floatValue()).setAtLine($37$.theValue.floatValue())
                .setAtColumn($24$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP4_VISIBLE)
                .setEventProc(this, 52, 52, EVENT_STATUS).setProp("HEADING-COLOR", $210$)
                .setProp("DISPLAY-COLUMNS", $18$).setProp("DISPLAY-COLUMNS", $50$).setProp("VIRTUAL-WIDTH", $54$)
                .setProp("NUM-ROWS", $28$).setProp("BORDER-COLOR-RGB", $384$).endDeclaration();
        BAR$6 = ScrFactory.getGUIBar("BAR$6", PAGE4).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($214$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        PUSH_BUTTON$8 = ScrFactory.getGUIPushButton("PUSH_BUTTON$8", PAGE4).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .setAtColumn($341$.theValue.floatValue()).setTitle($348$).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).setProp("EXCEPTION-VALUE", $241$).endDeclaration();
        PUSH_BUTTON$9 = ScrFactory.getGUIPushButton("PUSH_BUTTON$9", PAGE4).setStyle("DEFAULT-BUTTON")
                .setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($349$).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).setProp("EXCEPTION-VALUE", $242$).endDeclaration();
        PUSH_BUTTON$10 = ScrFactory.getGUIPushButton("PUSH_BUTTON$10", PAGE4).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($350$.num().floatValue()).setTitle($351$).setPrompt(true)
                .setVisible((CobValue) STEP4_VISIBLE).setProp("EXCEPTION-VALUE", $45$).endDeclaration();
        PAGE5$0 = Factory.getMem(0);
        PAGE5 = ScrFactory.getControl("PAGE5", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
                .setVisible((CobValue) STEP5_VISIBLE).endDeclaration();
        LABEL$24 = ScrFactory.getGUILabel("LABEL$24", PAGE5).setStyle("PERMANENT")
                .setSize($21$.theValue.floatValue(), $344$.theValue.floatValue()).setAtLine($18$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorBackRGB($340$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP5_VISIBLE).endDeclaration();
        BITMAP$4 = ScrFactory.getGUIBitmap("BITMAP$4", PAGE5).setStyle("PERMANENT").setStyle("HEIGHT-IN-CELLS")
                .setStyle("WIDTH-IN-CELLS").setSize($23$.theValue.floatValue(), $48$.theValue.floatValue())
                .setAtLine($18$.theValue.floatValue()).setAtColumn($352$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP5_VISIBLE).setEventProc(this, 56, 56, EVENT_STATUS)
                .setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).endDeclaration();
        LABEL$25 = ScrFactory.getGUILabel("LABEL$25", PAGE5).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($354$.theValue.floatValue())
                .setAtLine($353$.num().floatValue()).setAtColumn($19$.theValue.floatValue()).setTitle($385$)
                .setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).endDeclaration();
        LABEL$26 = ScrFactory.getGUILabel("LABEL$26", PAGE5).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setSizesInCell(true).setSize($20$.theValue.floatValue(), $341$.theValue.floatValue())
                .setAtLine($20$.theValue.floatValue()).setAtColumn($20$.theValue.floatValue())
                .setTitle((CobValue) PAGE_3_TEXT).setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).endDeclaration();
        BAR$7 = ScrFactory.getGUIBar("BAR$7", PAGE5).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($22$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP5_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        LABEL$27 = ScrFactory.getGUILabel("LABEL$27", PAGE5).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($35$.theValue.floatValue()).setAtLine($386$.num().floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($387$).setPrompt(true)
                .setVisible((CobValue) INPDIR_VISIBLE).endDeclaration();
        // LABEL$27, EFINPDIR and PBINPDIR use INPDIR_VISIBLE instead of STEP5_VISIBLE, so the
        // input-directory row can be hidden while the rest of PAGE5 shows. EFINPDIR runs after
        // procedure 25.
        EFINPDIR = ScrFactory.getGUIEntryField("EFINPDIR", PAGE5).setStyle("PERMANENT").setFont((CobValue) EF_FONT)
                .setSizesInCell(true).setSizes($388$.theValue.floatValue()).setAtLine($386$.num().floatValue())
                .addColumn($18$.theValue.floatValue()).setId(701.0F).setPrompt(true)
                .setVisible((CobValue) INPDIR_VISIBLE).setAfterProc(this, 25, 25)
                .setUsing((CobValue) INPUT_DIR, "NO_TABLE").setProp("MAX-TEXT", $51$).setProp("MAX-TEXT", $51$)
                .endDeclaration();
        PBINPDIR = ScrFactory.getGUIPushButton("PBINPDIR", PAGE5).setStyle("PERMANENT").setStyle("SELF-ACT")
                .setStyle("NO-TAB").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($353$.num().floatValue(), $22$.theValue.floatValue()).setAtLine($386$.num().floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($363$).setPrompt(true)
                .setEnabled((CobValue) BROWSE_ENABLED).setVisible((CobValue) INPDIR_VISIBLE)
                .setProp("HINT", (CobValue) THIN_HINT).setProp("EXCEPTION-VALUE", $278$).endDeclaration();
        // GDLIST sets DISPLAY-COLUMNS twice and DATA-COLUMNS twice, one per field of GDLIST_REC in
        // record order. The data column positions come from getRecordPosition and not from fixed
        // numbers, so they follow the record layout.
        GDLIST = ScrFactory.getGUIGrid("GDLIST", PAGE5).setStyle("PERMANENT").setStyle("VSCROLL").setStyle("BOXED")
                .setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($35$.theValue.floatValue(), $367$.theValue.floatValue()).setAtLine($389$.num().floatValue())
                .setAtColumn($20$.theValue.floatValue()).setId(1001.0F).setPrompt(true)
                .setVisible((CobValue) STEP5_VISIBLE).setEventProc(this, 33, 33, EVENT_STATUS)
                .setProp("DISPLAY-COLUMNS", $18$).setProp("DISPLAY-COLUMNS", $21$).setProp("COLUMN-DIVIDERS", $16$)
                .setProp("DATA-COLUMNS", (CobValue) GDLIST_CHECK.getRecordPosition())
                .setProp("DATA-COLUMNS", (CobValue) GDLIST_FILENAME.getRecordPosition()).setProp("END-COLOR-RGB", $340$)
                .setProp("ROW-CURSOR-BACKGROUND-COLOR", (CobValue) SEL_BG_COLOR)
                .setProp("ROW-CURSOR-FOREGROUND-COLOR", (CobValue) SEL_FG_COLOR).setProp("BORDER-COLOR-RGB", $384$)
                .setProp("CURSOR-FRAME-WIDTH", $16$).endDeclaration();
        // CKALL starts disabled and edits W_SEL_ALL. It has NOTIFY and event procedure 31.
        CKALL = ScrFactory.getGUICheckBox("CKALL", PAGE5).setStyle("NOTIFY").setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($35$.theValue.floatValue()).setAtLine($43$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($390$).setPrompt(true).setEnabled(false)
                .setVisible((CobValue) STEP5_VISIBLE).setUsing((CobValue) W_SEL_ALL, "NO_TABLE")
                .setEventProc(this, 31, 31, EVENT_STATUS).endDeclaration();
        LBSEL = ScrFactory.getGUILabel("LBSEL", PAGE5).setStyle("PERMANENT").setStyle("RIGHT").setSizesInCell(true)
                .setSizes($391$.theValue.floatValue()).setAtLine($43$.theValue.floatValue())
                .setAtColumn($39$.theValue.floatValue()).setTitle((CobValue) LBSEL_TITLE).setPrompt(true)
                .setVisible((CobValue) STEP5_VISIBLE).endDeclaration();
        BAR$8 = ScrFactory.getGUIBar("BAR$8", PAGE5).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($214$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP5_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        PBBACK5 = ScrFactory.getGUIPushButton("PBBACK5", PAGE5).setStyle("PERMANENT").setFont((CobValue) PB_FONT)
                .setLinesInCell(true).setSizesInCell(true).setSize($347$.num().floatValue(), $34$.theValue.floatValue())
                .setAtLine($346$.num().floatValue()).setAtColumn($341$.theValue.floatValue()).setTitle($348$)
                .setPrompt(true).setVisible((CobValue) STEP5_VISIBLE).setProp("EXCEPTION-VALUE", $241$).endDeclaration();
        // PBNEXT5 starts disabled.
        PBNEXT5 = ScrFactory.getGUIPushButton("PBNEXT5", PAGE5).setStyle("DEFAULT-BUTTON").setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($349$).setPrompt(true).setEnabled(false)
                .setVisible((CobValue) STEP5_VISIBLE).setProp("EXCEPTION-VALUE", $242$).endDeclaration();
        PBCANCEL5 = ScrFactory.getGUIPushButton("PBCANCEL5", PAGE5).setStyle("PERMANENT").setFont((CobValue) PB_FONT)
                .setLinesInCell(true).setSizesInCell(true).setSize($347$.num().floatValue(), $34$.theValue.floatValue())
                .setAtLine($346$.num().floatValue()).addColumn($350$.num().floatValue()).setTitle($351$).setPrompt(true)
                .setVisible((CobValue) STEP5_VISIBLE).setProp("EXCEPTION-VALUE", $45$).endDeclaration();
        // PAGE6CTREE is declared before PAGE6 but is shown by STEP6B_VISIBLE, while PAGE6 uses
        // STEP6A_VISIBLE. Declaration order does not decide which of the two shows.
        PAGE6CTREE$0 = Factory.getMem(0);
        PAGE6CTREE = ScrFactory.getControl("PAGE6CTREE", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        LABEL$28 = ScrFactory.getGUILabel("LABEL$28", PAGE6CTREE).setStyle("PERMANENT")
                .setSize($21$.theValue.floatValue(), $344$.theValue.floatValue()).setAtLine($18$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorBackRGB($340$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        BITMAP$5 = ScrFactory.getGUIBitmap("BITMAP$5", PAGE6CTREE).setStyle("PERMANENT").setStyle("HEIGHT-IN-CELLS")
                .setStyle("WIDTH-IN-CELLS").setSize($23$.theValue.floatValue(), $48$.theValue.floatValue())
                .setAtLine($18$.theValue.floatValue()).setAtColumn($352$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).setEventProc(this, 56, 56, EVENT_STATUS)
                .setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).endDeclaration();
        LABEL$29 = ScrFactory.getGUILabel("LABEL$29", PAGE6CTREE).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($354$.theValue.floatValue())
                .setAtLine($353$.num().floatValue()).setAtColumn($19$.theValue.floatValue()).setTitle($392$)
                .setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        BAR$9 = ScrFactory.getGUIBar("BAR$9", PAGE6CTREE).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($22$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        FRAME$2 = ScrFactory.getGUIFrame("FRAME$2", PAGE6CTREE).setStyle("PERMANENT").setLinesInCell(true)
                .setSizesInCell(true).setSize($26$.theValue.floatValue(), $224$.theValue.floatValue())
                .setAtLine($375$.num().floatValue()).setAtColumn($19$.theValue.floatValue()).setTitle($393$)
                .setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        LABEL$30 = ScrFactory.getGUILabel("LABEL$30", PAGE6CTREE).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($33$.theValue.floatValue()).setAtLine($26$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($394$).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        // ENTRY_FIELD$7 edits CTREE_SERVER and runs after procedure 49, the only control that uses
        // it.
        ENTRY_FIELD$7 = ScrFactory.getGUIEntryField("ENTRY_FIELD$7", PAGE6CTREE).setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($46$.theValue.floatValue())
                .setAtLine($26$.theValue.floatValue()).setAtColumn($37$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).setAfterProc(this, 49, 49)
                .setUsing((CobValue) CTREE_SERVER, "NO_TABLE").setProp("MAX-TEXT", $55$).endDeclaration();
        LABEL$31 = ScrFactory.getGUILabel("LABEL$31", PAGE6CTREE).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($33$.theValue.floatValue()).setAtLine($33$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($395$).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        ENTRY_FIELD$8 = ScrFactory.getGUIEntryField("ENTRY_FIELD$8", PAGE6CTREE).setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($38$.theValue.floatValue())
                .setAtLine($33$.theValue.floatValue()).setAtColumn($37$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTREE_USER, "NO_TABLE")
                .setProp("MAX-TEXT", $50$).endDeclaration();
        LABEL$32 = ScrFactory.getGUILabel("LABEL$32", PAGE6CTREE).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($33$.theValue.floatValue()).setAtLine($35$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($381$).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        ENTRY_FIELD$9 = ScrFactory.getGUIEntryField("ENTRY_FIELD$9", PAGE6CTREE).setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($38$.theValue.floatValue())
                .setAtLine($35$.theValue.floatValue()).setAtColumn($37$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTREE_PASSWD, "NO_TABLE")
                .setProp("MAX-TEXT", $50$).endDeclaration();
        FRAME$3 = ScrFactory.getGUIFrame("FRAME$3", PAGE6CTREE).setStyle("PERMANENT").setLinesInCell(true)
                .setSizesInCell(true).setSize($375$.num().floatValue(), $44$.theValue.floatValue())
                .setAtLine($39$.theValue.floatValue()).setAtColumn($19$.theValue.floatValue()).setTitle($396$)
                .setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        LABEL$33 = ScrFactory.getGUILabel("LABEL$33", PAGE6CTREE).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($38$.theValue.floatValue()).setAtLine($212$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($397$).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        ENTRY_FIELD$10 = ScrFactory.getGUIEntryField("ENTRY_FIELD$10", PAGE6CTREE).setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($26$.theValue.floatValue())
                .setAtLine($212$.theValue.floatValue()).setAtColumn($40$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTREE_DATEXT, "NO_TABLE")
                .setProp("MAX-TEXT", $50$).endDeclaration();
        LABEL$34 = ScrFactory.getGUILabel("LABEL$34", PAGE6CTREE).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($38$.theValue.floatValue()).setAtLine($25$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($398$).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        ENTRY_FIELD$11 = ScrFactory.getGUIEntryField("ENTRY_FIELD$11", PAGE6CTREE).setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($26$.theValue.floatValue())
                .setAtLine($25$.theValue.floatValue()).setAtColumn($40$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTREE_IDXEXT, "NO_TABLE")
                .setProp("MAX-TEXT", $50$).endDeclaration();
        FRAME$4 = ScrFactory.getGUIFrame("FRAME$4", PAGE6CTREE).setStyle("PERMANENT").setLinesInCell(true)
                .setSizesInCell(true).setSize($375$.num().floatValue(), $39$.theValue.floatValue())
                .setAtLine($39$.theValue.floatValue()).setAtColumn($47$.theValue.floatValue()).setTitle($399$)
                .setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        CHECK_BOX = ScrFactory.getGUICheckBox("CHECK_BOX", PAGE6CTREE).setStyle("PERMANENT")
                .setAtLine($53$.theValue.floatValue()).setAtColumn($49$.theValue.floatValue()).setTitle($400$)
                .setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) ISS_VISIBLE, "NO_TABLE")
                .endDeclaration();
        LABEL$35 = ScrFactory.getGUILabel("LABEL$35", PAGE6CTREE).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($38$.theValue.floatValue()).setAtLine($43$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($401$).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        // EFCTROUT runs after procedure 7, and PBCTREEOUT beside it uses the shared browse
        // exception value.
        EFCTROUT = ScrFactory.getGUIEntryField("EFCTROUT", PAGE6CTREE).setStyle("PERMANENT").setFont((CobValue) EF_FONT)
                .setSizesInCell(true).setSizes($402$.theValue.floatValue()).setAtLine($43$.theValue.floatValue())
                .setAtColumn($40$.theValue.floatValue()).setId(702.0F).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).setAfterProc(this, 7, 7).setProp("MAX-TEXT", $51$)
                .endDeclaration();
        PBCTREEOUT = ScrFactory.getGUIPushButton("PBCTREEOUT", PAGE6CTREE).setStyle("PERMANENT").setStyle("SELF-ACT")
                .setStyle("NO-TAB").setFont((CobValue) PB_FONT).setSizesInCell(true)
                .setSizes($21$.theValue.floatValue()).setAtLine($43$.theValue.floatValue())
                .setAtColumn($358$.theValue.floatValue()).setTitle($363$).setPrompt(true)
                .setEnabled((CobValue) BROWSE_ENABLED).setVisible((CobValue) STEP6B_VISIBLE)
                .setProp("HINT", (CobValue) THIN_HINT).setProp("EXCEPTION-VALUE", $278$).endDeclaration();
        FRAME$5 = ScrFactory.getGUIFrame("FRAME$5", PAGE6CTREE).setStyle("PERMANENT").setLinesInCell(true)
                .setSizesInCell(true).setSize($39$.theValue.floatValue(), $50$.theValue.floatValue())
                .setAtLine($375$.num().floatValue()).setAtColumn($403$.theValue.floatValue()).setTitle($404$)
                .setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        // CK_COMPR edits CTREE_DATCMP, and GROUP_COMPRESSION plus every control inside it take
        // setEnabled from that same field. The checkbox value is therefore the switch for the
        // whole compression group. Its event procedure is 50.
        CK_COMPR = ScrFactory.getGUICheckBox("CK_COMPR", PAGE6CTREE).setStyle("PERMANENT").setStyle("NOTIFY")
                .setAtLine($26$.theValue.floatValue()).setAtColumn($226$.theValue.floatValue()).setTitle($405$)
                .setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTREE_DATCMP, "NO_TABLE")
                .setEventProc(this, 50, 50, EVENT_STATUS).endDeclaration();
        GROUP_COMPRESSION$0 = Factory.getMem(0);
        GROUP_COMPRESSION = ScrFactory.getControl("GROUP_COMPRESSION", PAGE6CTREE, null).setStyle("TEMPORARY")
                .setPrompt(true).setEnabled((CobValue) CTREE_DATCMP).setVisible((CobValue) STEP6B_VISIBLE)
                .endDeclaration();
        LABEL$36 = ScrFactory.getGUILabel("LABEL$36", GROUP_COMPRESSION).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($33$.theValue.floatValue()).setAtLine($406$.num().floatValue())
                .setAtColumn($407$.theValue.floatValue()).setTitle($408$).setPrompt(true)
                .setEnabled((CobValue) CTREE_DATCMP).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        // CBCOMPR is a DROP-LIST, so COMPR_TYPEX takes only entries from its list.
        CBCOMPR = ScrFactory.getGUIComboBox("CBCOMPR", GROUP_COMPRESSION).setStyle("PERMANENT").setStyle("DROP-LIST")
                .setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($26$.theValue.floatValue(), $39$.theValue.floatValue()).setAtLine($406$.num().floatValue())
                .setAtColumn($388$.theValue.floatValue()).setPrompt(true).setEnabled((CobValue) CTREE_DATCMP)
                .setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) COMPR_TYPEX, "NO_TABLE").endDeclaration();
        LABEL$37 = ScrFactory.getGUILabel("LABEL$37", GROUP_COMPRESSION).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($33$.theValue.floatValue()).setAtLine($409$.num().floatValue())
                .setAtColumn($407$.theValue.floatValue()).setTitle($410$).setPrompt(true)
                .setEnabled((CobValue) CTREE_DATCMP).setVisible((CobValue) STEP6B_VISIBLE).endDeclaration();
        // ENTRY_FIELD$12 is READ-ONLY with AUTO-SPIN, so COMPR_LEVEL changes only through the
        // spin, between MIN-VAL $16$ and MAX-VAL $27$. It is also enabled by CTREE_DATCMP, as the
        // rest of the compression group is.
        ENTRY_FIELD$12 = ScrFactory.getGUIEntryField("ENTRY_FIELD$12", GROUP_COMPRESSION).setStyle("PERMANENT")
                .setStyle("READ-ONLY").setStyle("AUTO-SPIN").setFont((CobValue) EF_FONT).setSizesInCell(true)
                .setSizes($33$.theValue.floatValue()).setAtLine($409$.num().floatValue())
                .setAtColumn($388$.theValue.floatValue()).setPrompt(true).setEnabled((CobValue) CTREE_DATCMP)
                .setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) COMPR_LEVEL, "NO_TABLE")
                .setProp("MIN-VAL", $16$).setProp("MAX-VAL", $27$).endDeclaration();
        // The index, encryption, transaction and bulk-add checkboxes each edit their own CTREE
        // field directly. None has an event procedure, so a change is seen only when the field is
        // read.
        CHECK_BOX$1 = ScrFactory.getGUICheckBox("CHECK_BOX$1", PAGE6CTREE).setStyle("PERMANENT")
                .setAtLine($411$.num().floatValue()).setAtColumn($226$.theValue.floatValue()).setTitle($412$)
                .setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTREE_IDXCMPL, "NO_TABLE")
                .endDeclaration();
        CHECK_BOX$2 = ScrFactory.getGUICheckBox("CHECK_BOX$2", PAGE6CTREE).setStyle("PERMANENT")
                .setAtLine($413$.num().floatValue()).setAtColumn($226$.theValue.floatValue()).setTitle($414$)
                .setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTREE_IDXCMPP, "NO_TABLE")
                .endDeclaration();
        CHECK_BOX$3 = ScrFactory.getGUICheckBox("CHECK_BOX$3", PAGE6CTREE).setStyle("PERMANENT")
                .setAtLine($40$.theValue.floatValue()).setAtColumn($226$.theValue.floatValue()).setTitle($415$)
                .setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTREE_ENCRYP, "NO_TABLE")
                .endDeclaration();
        CHECK_BOX$4 = ScrFactory.getGUICheckBox("CHECK_BOX$4", PAGE6CTREE).setStyle("PERMANENT")
                .setAtLine($416$.num().floatValue()).setAtColumn($226$.theValue.floatValue()).setTitle($417$)
                .setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTREE_TRANS, "NO_TABLE")
                .endDeclaration();
        CHECK_BOX$5 = ScrFactory.getGUICheckBox("CHECK_BOX$5", PAGE6CTREE).setStyle("PERMANENT")
                .setAtLine($418$.num().floatValue()).setAtColumn($226$.theValue.floatValue()).setTitle($419$)
                .setPrompt(true).setVisible((CobValue) STEP6B_VISIBLE).setUsing((CobValue) CTREE_BULKAD, "NO_TABLE")
                .endDeclaration();
        BAR$10 = ScrFactory.getGUIBar("BAR$10", PAGE6CTREE).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($214$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        PUSH_BUTTON$11 = ScrFactory.getGUIPushButton("PUSH_BUTTON$11", PAGE6CTREE).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .setAtColumn($341$.theValue.floatValue()).setTitle($348$).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).setProp("EXCEPTION-VALUE", $241$).endDeclaration();
        PUSH_BUTTON$12 = ScrFactory.getGUIPushButton("PUSH_BUTTON$12", PAGE6CTREE).setStyle("DEFAULT-BUTTON")
                .setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($349$).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).setProp("EXCEPTION-VALUE", $242$).endDeclaration();
        PUSH_BUTTON$13 = ScrFactory.getGUIPushButton("PUSH_BUTTON$13", PAGE6CTREE).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($350$.num().floatValue()).setTitle($351$).setPrompt(true)
                .setVisible((CobValue) STEP6B_VISIBLE).setProp("EXCEPTION-VALUE", $45$).endDeclaration();
        PAGE6$0 = Factory.getMem(0);
        PAGE6 = ScrFactory.getControl("PAGE6", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
                .setVisible((CobValue) STEP6A_VISIBLE).endDeclaration();
        LABEL$38 = ScrFactory.getGUILabel("LABEL$38", PAGE6).setStyle("PERMANENT")
                .setSize($21$.theValue.floatValue(), $344$.theValue.floatValue()).setAtLine($18$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorBackRGB($340$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP6A_VISIBLE).endDeclaration();
        BITMAP$6 = ScrFactory.getGUIBitmap("BITMAP$6", PAGE6).setStyle("PERMANENT").setStyle("HEIGHT-IN-CELLS")
                .setStyle("WIDTH-IN-CELLS").setSize($23$.theValue.floatValue(), $48$.theValue.floatValue())
                .setAtLine($18$.theValue.floatValue()).setAtColumn($352$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP6A_VISIBLE).setEventProc(this, 56, 56, EVENT_STATUS)
                .setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).endDeclaration();
        LABEL$39 = ScrFactory.getGUILabel("LABEL$39", PAGE6).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($354$.theValue.floatValue())
                .setAtLine($353$.num().floatValue()).setAtColumn($19$.theValue.floatValue()).setTitle($420$)
                .setPrompt(true).setVisible((CobValue) STEP6A_VISIBLE).endDeclaration();
        LABEL$40 = ScrFactory.getGUILabel("LABEL$40", PAGE6).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setSizesInCell(true).setSize($20$.theValue.floatValue(), $341$.theValue.floatValue())
                .setAtLine($20$.theValue.floatValue()).setAtColumn($20$.theValue.floatValue()).setTitle($421$)
                .setPrompt(true).setVisible((CobValue) STEP6A_VISIBLE).endDeclaration();
        BAR$11 = ScrFactory.getGUIBar("BAR$11", PAGE6).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($22$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP6A_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        LABEL$41 = ScrFactory.getGUILabel("LABEL$41", PAGE6).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($35$.theValue.floatValue()).setAtLine($27$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($387$).setPrompt(true)
                .setVisible((CobValue) OUTDIR_VISIBLE).endDeclaration();
        // EFOUTDIR runs after procedure 6. It and PBOUTDIR use OUTDIR_VISIBLE, so the
        // output-directory row can be hidden while PAGE6 shows.
        EFOUTDIR = ScrFactory.getGUIEntryField("EFOUTDIR", PAGE6).setStyle("PERMANENT").setFont((CobValue) EF_FONT)
                .setSizesInCell(true).setSizes($388$.theValue.floatValue()).setAtLine($27$.theValue.floatValue())
                .addColumn($18$.theValue.floatValue()).setId(702.0F).setPrompt(true)
                .setVisible((CobValue) OUTDIR_VISIBLE).setAfterProc(this, 6, 6).setProp("MAX-TEXT", $51$)
                .endDeclaration();
        PBOUTDIR = ScrFactory.getGUIPushButton("PBOUTDIR", PAGE6).setStyle("PERMANENT").setStyle("SELF-ACT")
                .setStyle("NO-TAB").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($353$.num().floatValue(), $22$.theValue.floatValue()).setAtLine($27$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($363$).setPrompt(true)
                .setEnabled((CobValue) BROWSE_ENABLED).setVisible((CobValue) OUTDIR_VISIBLE)
                .setProp("HINT", (CobValue) THIN_HINT).setProp("EXCEPTION-VALUE", $278$).endDeclaration();
        // FRAME$6 and CKENC use ENC_VISIBLE, separate from STEP6A_VISIBLE and from ENCKEY_VISIBLE.
        // Hiding the frame does not change the ENCKEY group's own flag.
        FRAME$6 = ScrFactory.getGUIFrame("FRAME$6", PAGE6).setStyle("PERMANENT").setFont((CobValue) LABEL_FONT)
                .setLinesInCell(true).setSizesInCell(true)
                .setSize($33$.theValue.floatValue(), $367$.theValue.floatValue()).setAtLine($36$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($422$).setPrompt(true)
                .setVisible((CobValue) ENC_VISIBLE).endDeclaration();
        // CKENC edits ENCKEY_VISIBLE directly, the same flag that shows the ENCKEY group and its
        // label and entry field. Its event procedure is 53, and the checkbox value and the group's
        // visibility are one byte.
        CKENC = ScrFactory.getGUICheckBox("CKENC", PAGE6).setStyle("PERMANENT").setFont((CobValue) LABEL_FONT)
                .setSizesInCell(true).setSizes($25$.theValue.floatValue()).setAtLine($38$.theValue.floatValue())
                .setAtColumn($22$.theValue.floatValue()).setTitle($423$).setPrompt(true)
                .setVisible((CobValue) ENC_VISIBLE).setUsing((CobValue) ENCKEY_VISIBLE, "NO_TABLE")
                .setEventProc(this, 53, 53, EVENT_STATUS).endDeclaration();
        ENCKEY$0 = Factory.getMem(0);
        ENCKEY = ScrFactory.getControl("ENCKEY", PAGE6, null).setStyle("TEMPORARY").setPrompt(true)
                .setVisible((CobValue) ENCKEY_VISIBLE).endDeclaration();
        LABEL$42 = ScrFactory.getGUILabel("LABEL$42", ENCKEY).setStyle("PERMANENT").setFont((CobValue) LABEL_FONT)
                .setSizesInCell(true).setSizes($22$.theValue.floatValue()).setAtLine($212$.theValue.floatValue())
                .setAtColumn($22$.theValue.floatValue()).setTitle($424$).setPrompt(true)
                .setVisible((CobValue) ENCKEY_VISIBLE).endDeclaration();
        EFENCKEY = ScrFactory.getGUIEntryField("EFENCKEY", ENCKEY).setStyle("PERMANENT").setStyle("NOTIFY-CHANGE")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($425$.theValue.floatValue())
                .setAtLine($212$.theValue.floatValue()).addColumn($19$.theValue.floatValue()).setId(903.0F)
                .setPrompt(true).setVisible((CobValue) ENCKEY_VISIBLE).setUsing((CobValue) JISAM_ENCKEY, "NO_TABLE")
                .setEventProc(this, 54, 54, EVENT_STATUS).endDeclaration();
        // LABEL$43 takes its text from $426$ through setFrom and is shown by OUTMSG_VISIBLE. It is
        // centered, in bold, and drawn in color $20$.
        LABEL$43 = ScrFactory.getGUILabel("LABEL$43", PAGE6).setStyle("CENTERED").setStyle("PERMANENT")
                .setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($339$.theValue.floatValue())
                .setAtLine($33$.theValue.floatValue()).setAtColumn($18$.theValue.floatValue())
                .setColor($20$.theValue.intValue()).setPrompt(true).setVisible((CobValue) OUTMSG_VISIBLE).setFrom($426$)
                .endDeclaration();
        BAR$12 = ScrFactory.getGUIBar("BAR$12", PAGE6).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($214$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP6A_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        PUSH_BUTTON$14 = ScrFactory.getGUIPushButton("PUSH_BUTTON$14", PAGE6).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .setAtColumn($341$.theValue.floatValue()).setTitle($348$).setPrompt(true)
                .setVisible((CobValue) STEP6A_VISIBLE).setProp("EXCEPTION-VALUE", $241$).endDeclaration();
        // PBNEXT7 is the Next button of PAGE6 (STEP6A_VISIBLE). It starts disabled.
        PBNEXT7 = ScrFactory.getGUIPushButton("PBNEXT7", PAGE6).setStyle("DEFAULT-BUTTON").setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($349$).setPrompt(true).setEnabled(false)
                .setVisible((CobValue) STEP6A_VISIBLE).setProp("EXCEPTION-VALUE", $242$).endDeclaration();
        PUSH_BUTTON$15 = ScrFactory.getGUIPushButton("PUSH_BUTTON$15", PAGE6).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($350$.num().floatValue()).setTitle($351$).setPrompt(true)
                .setVisible((CobValue) STEP6A_VISIBLE).setProp("EXCEPTION-VALUE", $45$).endDeclaration();
        PAGE7ISS$0 = Factory.getMem(0);
        PAGE7ISS = ScrFactory.getControl("PAGE7ISS", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).endDeclaration();
        LABEL$44 = ScrFactory.getGUILabel("LABEL$44", PAGE7ISS).setStyle("PERMANENT")
                .setSize($21$.theValue.floatValue(), $344$.theValue.floatValue()).setAtLine($18$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorBackRGB($340$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).endDeclaration();
        BITMAP$7 = ScrFactory.getGUIBitmap("BITMAP$7", PAGE7ISS).setStyle("PERMANENT").setStyle("HEIGHT-IN-CELLS")
                .setStyle("WIDTH-IN-CELLS").setSize($23$.theValue.floatValue(), $48$.theValue.floatValue())
                .setAtLine($18$.theValue.floatValue()).setAtColumn($352$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).setEventProc(this, 56, 56, EVENT_STATUS)
                .setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).endDeclaration();
        BAR$13 = ScrFactory.getGUIBar("BAR$13", PAGE7ISS).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($22$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        LABEL$45 = ScrFactory.getGUILabel("LABEL$45", PAGE7ISS).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($354$.theValue.floatValue())
                .setAtLine($353$.num().floatValue()).setAtColumn($19$.theValue.floatValue()).setTitle($427$)
                .setPrompt(true).setVisible((CobValue) STEP7_VISIBLE).endDeclaration();
        LABEL$46 = ScrFactory.getGUILabel("LABEL$46", PAGE7ISS).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setSizesInCell(true).setSize($20$.theValue.floatValue(), $341$.theValue.floatValue())
                .setAtLine($20$.theValue.floatValue()).setAtColumn($20$.theValue.floatValue()).setTitle($428$)
                .setPrompt(true).setVisible((CobValue) STEP7_VISIBLE).endDeclaration();
        FRAME$7 = ScrFactory.getGUIFrame("FRAME$7", PAGE7ISS).setStyle("RIMMED").setStyle("PERMANENT")
                .setSizesInCell(true).setSize($376$.num().floatValue(), $367$.theValue.floatValue())
                .setAtLine($375$.num().floatValue()).setAtColumn($20$.theValue.floatValue()).setTitle($427$)
                .setPrompt(true).setVisible((CobValue) STEP7_VISIBLE).endDeclaration();
        LABEL$47 = ScrFactory.getGUILabel("LABEL$47", PAGE7ISS).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($212$.theValue.floatValue()).setAtLine($26$.theValue.floatValue())
                .setAtColumn($24$.theValue.floatValue()).setTitle($378$).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).endDeclaration();
        EFISSDIR = ScrFactory.getGUIEntryField("EFISSDIR", PAGE7ISS).setStyle("PERMANENT").setFont((CobValue) EF_FONT)
                .setSizesInCell(true).setSizes($225$.theValue.floatValue()).setAtLine($26$.theValue.floatValue())
                .addColumn($18$.theValue.floatValue()).setId(801.0F).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).setAfterProc(this, 11, 11)
                .setUsing((CobValue) ISS_DIR, "NO_TABLE").setProp("MAX-TEXT", $51$).endDeclaration();
        PBISSDIR = ScrFactory.getGUIPushButton("PBISSDIR", PAGE7ISS).setStyle("PERMANENT").setStyle("SELF-ACT")
                .setStyle("NO-TAB").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($353$.num().floatValue(), $22$.theValue.floatValue()).setAtLine($26$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($363$).setPrompt(true)
                .setEnabled((CobValue) BROWSE_ENABLED).setVisible((CobValue) STEP7_VISIBLE)
                .setProp("HINT", (CobValue) THIN_HINT).setProp("EXCEPTION-VALUE", $278$).endDeclaration();
        LABEL$48 = ScrFactory.getGUILabel("LABEL$48", PAGE7ISS).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($212$.theValue.floatValue()).setAtLine($33$.theValue.floatValue())
                .setAtColumn($24$.theValue.floatValue()).setTitle($429$).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).endDeclaration();
        ENTRY_FIELD$13 = ScrFactory.getGUIEntryField("ENTRY_FIELD$13", PAGE7ISS).setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($38$.theValue.floatValue())
                .setAtLine($33$.theValue.floatValue()).addColumn($18$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).setUsing((CobValue) ISS_DATABASE, "NO_TABLE")
                .setProp("MAX-TEXT", $50$).endDeclaration();
        LABEL$49 = ScrFactory.getGUILabel("LABEL$49", PAGE7ISS).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($38$.theValue.floatValue()).setAtLine($33$.theValue.floatValue())
                .setAtColumn($223$.theValue.floatValue()).setTitle($430$).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).endDeclaration();
        ENTRY_FIELD$14 = ScrFactory.getGUIEntryField("ENTRY_FIELD$14", PAGE7ISS).setStyle("SECURE")
                .setStyle("PERMANENT").setFont((CobValue) EF_FONT).setSizesInCell(true)
                .setSizes($212$.theValue.floatValue()).setAtLine($33$.theValue.floatValue())
                .addColumn($18$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP7_VISIBLE)
                .setUsing((CobValue) ISS_PWD, "NO_TABLE").setProp("MAX-TEXT", $50$).endDeclaration();
        LABEL$50 = ScrFactory.getGUILabel("LABEL$50", PAGE7ISS).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($44$.theValue.floatValue()).setAtLine($35$.theValue.floatValue())
                .setAtColumn($24$.theValue.floatValue()).setTitle($431$).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).endDeclaration();
        LABEL$51 = ScrFactory.getGUILabel("LABEL$51", PAGE7ISS).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($38$.theValue.floatValue()).setAtLine($35$.theValue.floatValue())
                .setAtColumn($223$.theValue.floatValue()).setTitle($432$).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).endDeclaration();
        CBCONV = ScrFactory.getGUIComboBox("CBCONV", PAGE7ISS).setStyle("DROP-LIST").setStyle("PERMANENT")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($33$.theValue.floatValue())
                .setAtLine($35$.theValue.floatValue()).addColumn($18$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).setUsing((CobValue) SIGN_CONVENTION, "NO_TABLE").endDeclaration();
        GDISSMAPPING = ScrFactory.getGUIGrid("GDISSMAPPING", PAGE7ISS).setStyle("PERMANENT").setStyle("COLUMN-HEADINGS")
                .setStyle("TILED-HEADINGS").setStyle("ADJUSTABLE-COLUMNS").setStyle("VSCROLL").setStyle("BOXED")
                .setFont((CobValue) EF_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($27$.theValue.floatValue(), $383$.theValue.floatValue()).setAtLine($37$.theValue.floatValue())
                .setAtColumn($24$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP7_VISIBLE)
                .setEventProc(this, 51, 51, EVENT_STATUS).setProp("HEADING-COLOR", $210$)
                .setProp("DISPLAY-COLUMNS", $18$).setProp("DISPLAY-COLUMNS", $50$).setProp("VIRTUAL-WIDTH", $54$)
                .setProp("NUM-ROWS", $28$).setProp("BORDER-COLOR-RGB", $384$).endDeclaration();
        BAR$14 = ScrFactory.getGUIBar("BAR$14", PAGE7ISS).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($214$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        PUSH_BUTTON$16 = ScrFactory.getGUIPushButton("PUSH_BUTTON$16", PAGE7ISS).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .setAtColumn($341$.theValue.floatValue()).setTitle($348$).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).setProp("EXCEPTION-VALUE", $241$).endDeclaration();
        PUSH_BUTTON$17 = ScrFactory.getGUIPushButton("PUSH_BUTTON$17", PAGE7ISS).setStyle("DEFAULT-BUTTON")
                .setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($349$).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).setProp("EXCEPTION-VALUE", $242$).endDeclaration();
        PUSH_BUTTON$18 = ScrFactory.getGUIPushButton("PUSH_BUTTON$18", PAGE7ISS).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($350$.num().floatValue()).setTitle($351$).setPrompt(true)
                .setVisible((CobValue) STEP7_VISIBLE).setProp("EXCEPTION-VALUE", $45$).endDeclaration();
        PAGE8$0 = Factory.getMem(0);
        PAGE8 = ScrFactory.getControl("PAGE8", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).endDeclaration();
        LABEL$52 = ScrFactory.getGUILabel("LABEL$52", PAGE8).setStyle("PERMANENT")
                .setSize($21$.theValue.floatValue(), $344$.theValue.floatValue()).setAtLine($18$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorBackRGB($340$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).endDeclaration();
        BITMAP$8 = ScrFactory.getGUIBitmap("BITMAP$8", PAGE8).setStyle("PERMANENT").setStyle("HEIGHT-IN-CELLS")
                .setStyle("WIDTH-IN-CELLS").setSize($23$.theValue.floatValue(), $48$.theValue.floatValue())
                .setAtLine($18$.theValue.floatValue()).setAtColumn($352$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).setEventProc(this, 56, 56, EVENT_STATUS)
                .setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).endDeclaration();
        LABEL$53 = ScrFactory.getGUILabel("LABEL$53", PAGE8).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($354$.theValue.floatValue())
                .setAtLine($353$.num().floatValue()).setAtColumn($19$.theValue.floatValue()).setTitle($433$)
                .setPrompt(true).setVisible((CobValue) STEP8_VISIBLE).endDeclaration();
        LABEL$54 = ScrFactory.getGUILabel("LABEL$54", PAGE8).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setSizesInCell(true).setSize($20$.theValue.floatValue(), $341$.theValue.floatValue())
                .setAtLine($20$.theValue.floatValue()).setAtColumn($20$.theValue.floatValue()).setTitle($434$)
                .setPrompt(true).setVisible((CobValue) STEP8_VISIBLE).endDeclaration();
        BAR$15 = ScrFactory.getGUIBar("BAR$15", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($22$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        // On PAGE8 each checkbox is followed by its label, placed with addColumn, so each label's
        // position depends on the checkbox declared just before it.
        CHECK_BOX$6 = ScrFactory.getGUICheckBox("CHECK_BOX$6", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($20$.theValue.floatValue()).setAtLine($23$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP8_VISIBLE)
                .setUsing((CobValue) W_CHECK_REC, "NO_TABLE").endDeclaration();
        LABEL$55 = ScrFactory.getGUILabel("LABEL$55", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSize($20$.theValue.floatValue(), $435$.theValue.floatValue()).setAtLine($23$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($436$).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).endDeclaration();
        CHECK_BOX$7 = ScrFactory.getGUICheckBox("CHECK_BOX$7", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($20$.theValue.floatValue()).setAtLine($27$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP8_VISIBLE)
                .setUsing((CobValue) W_SKIP_22, "NO_TABLE").endDeclaration();
        LABEL$56 = ScrFactory.getGUILabel("LABEL$56", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSize($20$.theValue.floatValue(), $435$.theValue.floatValue()).setAtLine($27$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($437$).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).endDeclaration();
        CHECK_BOX$8 = ScrFactory.getGUICheckBox("CHECK_BOX$8", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($20$.theValue.floatValue()).setAtLine($35$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP8_VISIBLE)
                .setUsing((CobValue) W_STRIP_EXT, "NO_TABLE").endDeclaration();
        LABEL$57 = ScrFactory.getGUILabel("LABEL$57", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSize($20$.theValue.floatValue(), $435$.theValue.floatValue()).setAtLine($35$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($438$).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).endDeclaration();
        // CK_BYTES runs event procedure 36, and the EF_BYTES field it pairs with starts disabled.
        // Nothing in this method enables EF_BYTES.
        CK_BYTES = ScrFactory.getGUICheckBox("CK_BYTES", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($20$.theValue.floatValue()).setAtLine($38$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP8_VISIBLE)
                .setUsing((CobValue) W_INCREASE, "NO_TABLE").setEventProc(this, 36, 36, EVENT_STATUS).endDeclaration();
        LABEL$58 = ScrFactory.getGUILabel("LABEL$58", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSize($20$.theValue.floatValue(), $214$.theValue.floatValue()).setAtLine($38$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($439$).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).endDeclaration();
        // EF_BYTES is NUMERIC, right-aligned and AUTO-SPIN, with MIN-VAL $16$. W_NEW_BYTES is the
        // value it edits.
        EF_BYTES = ScrFactory.getGUIEntryField("EF_BYTES", PAGE8).setStyle("PERMANENT").setStyle("NUMERIC")
                .setStyle("RIGHT").setStyle("AUTO-SPIN").setFont((CobValue) EF_FONT).setSizesInCell(true)
                .setSizes($33$.theValue.floatValue()).setAtLine($38$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setPrompt(true).setEnabled(false)
                .setVisible((CobValue) STEP8_VISIBLE).setUsing((CobValue) W_NEW_BYTES, "NO_TABLE")
                .setProp("MIN-VAL", $16$).setProp("MAX-TEXT", $22$).endDeclaration();
        LABEL$59 = ScrFactory.getGUILabel("LABEL$59", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($22$.theValue.floatValue()).setAtLine($38$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($440$).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).endDeclaration();
        // CK_HOOK runs event procedure 37. EF_HOOK, next to it, starts disabled.
        CK_HOOK = ScrFactory.getGUICheckBox("CK_HOOK", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($20$.theValue.floatValue()).setAtLine($212$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP8_VISIBLE)
                .setUsing((CobValue) W_HOOK, "NO_TABLE").setEventProc(this, 37, 37, EVENT_STATUS).endDeclaration();
        LABEL$60 = ScrFactory.getGUILabel("LABEL$60", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($21$.theValue.floatValue()).setAtLine($212$.theValue.floatValue())
                .setAtColumn($24$.theValue.floatValue()).setTitle($441$).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).endDeclaration();
        // EF_HOOK is UPPER, so W_HOOKPRG is entered in upper case. It has ID 803.
        EF_HOOK = ScrFactory.getGUIEntryField("EF_HOOK", PAGE8).setStyle("PERMANENT").setStyle("UPPER")
                .setFont((CobValue) EF_FONT).setSizesInCell(true).setSizes($25$.theValue.floatValue())
                .setAtLine($212$.theValue.floatValue()).addColumn($19$.theValue.floatValue()).setId(803.0F)
                .setPrompt(true).setEnabled(false).setVisible((CobValue) STEP8_VISIBLE)
                .setUsing((CobValue) W_HOOKPRG, "NO_TABLE").setProp("MAX-TEXT", $51$).endDeclaration();
        LABEL$61 = ScrFactory.getGUILabel("LABEL$61", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($341$.theValue.floatValue()).setAtLine($212$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($442$).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).endDeclaration();
        // CK_LOG runs event procedure 38. EF_LOG (ID 804, after procedure 8) and PB_LOG both start
        // disabled.
        CK_LOG = ScrFactory.getGUICheckBox("CK_LOG", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($20$.theValue.floatValue()).setAtLine($41$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP8_VISIBLE)
                .setUsing((CobValue) W_TRACE, "NO_TABLE").setEventProc(this, 38, 38, EVENT_STATUS).endDeclaration();
        LABEL$62 = ScrFactory.getGUILabel("LABEL$62", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($46$.theValue.floatValue()).setAtLine($41$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($443$).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).endDeclaration();
        EF_LOG = ScrFactory.getGUIEntryField("EF_LOG", PAGE8).setStyle("PERMANENT").setFont((CobValue) EF_FONT)
                .setSizesInCell(true).setSizes($218$.theValue.floatValue()).setAtLine($41$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setId(804.0F).setPrompt(true).setEnabled(false)
                .setVisible((CobValue) STEP8_VISIBLE).setAfterProc(this, 8, 8)
                .setUsing((CobValue) W_LOGFILE, "NO_TABLE").setProp("MAX-TEXT", $51$).endDeclaration();
        PB_LOG = ScrFactory.getGUIPushButton("PB_LOG", PAGE8).setStyle("PERMANENT").setStyle("SELF-ACT")
                .setStyle("NO-TAB").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($353$.num().floatValue(), $22$.theValue.floatValue()).setAtLine($41$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($363$).setPrompt(true).setEnabled(false)
                .setVisible((CobValue) STEP8_VISIBLE).setProp("HINT", (CobValue) THIN_HINT)
                .setProp("EXCEPTION-VALUE", $278$).endDeclaration();
        // CK_DMP edits W_DUMP and runs event procedure 39.
        CK_DMP = ScrFactory.getGUICheckBox("CK_DMP", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($20$.theValue.floatValue()).setAtLine($43$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP8_VISIBLE)
                .setUsing((CobValue) W_DUMP, "NO_TABLE").setEventProc(this, 39, 39, EVENT_STATUS).endDeclaration();
        LABEL$63 = ScrFactory.getGUILabel("LABEL$63", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($435$.theValue.floatValue()).setAtLine($43$.theValue.floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($444$).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).endDeclaration();
        BAR$16 = ScrFactory.getGUIBar("BAR$16", PAGE8).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($214$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        PUSH_BUTTON$19 = ScrFactory.getGUIPushButton("PUSH_BUTTON$19", PAGE8).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .setAtColumn($341$.theValue.floatValue()).setTitle($348$).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).setProp("EXCEPTION-VALUE", $241$).endDeclaration();
        // PAGE8's Next-position button has title $445$ instead of $349$ but returns the same $242$
        // exception value as every other Next.
        PUSH_BUTTON$20 = ScrFactory.getGUIPushButton("PUSH_BUTTON$20", PAGE8).setStyle("DEFAULT-BUTTON")
                .setStyle("PERMANENT").setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($19$.theValue.floatValue()).setTitle($445$).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).setProp("EXCEPTION-VALUE", $242$).endDeclaration();
        PUSH_BUTTON$21 = ScrFactory.getGUIPushButton("PUSH_BUTTON$21", PAGE8).setStyle("PERMANENT")
                .setFont((CobValue) PB_FONT).setLinesInCell(true).setSizesInCell(true)
                .setSize($347$.num().floatValue(), $34$.theValue.floatValue()).setAtLine($346$.num().floatValue())
                .addColumn($350$.num().floatValue()).setTitle($351$).setPrompt(true)
                .setVisible((CobValue) STEP8_VISIBLE).setProp("EXCEPTION-VALUE", $45$).endDeclaration();
        PAGE9$0 = Factory.getMem(0);
        PAGE9 = ScrFactory.getControl("PAGE9", SCREEN1, null).setStyle("TEMPORARY").setPrompt(true)
                .setVisible((CobValue) STEP9_VISIBLE).endDeclaration();
        LABEL$64 = ScrFactory.getGUILabel("LABEL$64", PAGE9).setStyle("PERMANENT")
                .setSize($21$.theValue.floatValue(), $344$.theValue.floatValue()).setAtLine($18$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorBackRGB($340$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP9_VISIBLE).endDeclaration();
        BITMAP$9 = ScrFactory.getGUIBitmap("BITMAP$9", PAGE9).setStyle("PERMANENT").setStyle("HEIGHT-IN-CELLS")
                .setStyle("WIDTH-IN-CELLS").setSize($23$.theValue.floatValue(), $48$.theValue.floatValue())
                .setAtLine($18$.theValue.floatValue()).setAtColumn($352$.theValue.floatValue()).setPrompt(true)
                .setVisible((CobValue) STEP9_VISIBLE).setEventProc(this, 56, 56, EVENT_STATUS)
                .setProp("BITMAP-HANDLE", (CobValue) BMPLOGO).endDeclaration();
        LABEL$65 = ScrFactory.getGUILabel("LABEL$65", PAGE9).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setFont((CobValue) LABEL_FONT_BOLD).setSizesInCell(true).setSizes($354$.theValue.floatValue())
                .setAtLine($353$.num().floatValue()).setAtColumn($19$.theValue.floatValue()).setTitle($446$)
                .setPrompt(true).setVisible((CobValue) STEP9_VISIBLE).endDeclaration();
        LABEL$66 = ScrFactory.getGUILabel("LABEL$66", PAGE9).setStyle("TRANSPARENT").setStyle("PERMANENT")
                .setSizesInCell(true).setSize($20$.theValue.floatValue(), $341$.theValue.floatValue())
                .setAtLine($20$.theValue.floatValue()).setAtColumn($20$.theValue.floatValue()).setTitle($447$)
                .setPrompt(true).setVisible((CobValue) STEP9_VISIBLE).endDeclaration();
        BAR$17 = ScrFactory.getGUIBar("BAR$17", PAGE9).setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($344$.theValue.floatValue()).setAtLine($22$.theValue.floatValue())
                .setAtColumn($18$.theValue.floatValue()).setColorForeRGB($345$.theValue.intValue()).setPrompt(true)
                .setVisible((CobValue) STEP9_VISIBLE).setProp("WIDTH", $19$).setProp("SHADING", $16$)
                .setProp("SHADING", $18$).endDeclaration();
        // GDMGR sets DISPLAY-COLUMNS six times and ALIGNMENT six times, one per column in the same
        // order: $271$ for the first, $272$ for the next four, and $237$ for the last. A column
        // added or removed needs both lists changed together. Unlike the other grids, GDMGR has no
        // event procedure; it has SORTABLE-COLUMNS, PROTECTION and a heading popup menu from
        // GDMGR_MENU_POPUP.
        GDMGR = ScrFactory.getGUIGrid("GDMGR", PAGE9).setStyle("PERMANENT").setStyle("COLUMN-HEADINGS")
                .setStyle("TILED-HEADINGS").setStyle("ADJUSTABLE-COLUMNS").setStyle("SORTABLE-COLUMNS")
                .setStyle("CENTERED-HEADINGS").setStyle("VSCROLL").setStyle("BOXED").setFont((CobValue) EF_FONT)
                .setLinesInCell(true).setSizesInCell(true)
                .setSize($448$.num().floatValue(), $367$.theValue.floatValue()).setAtLine($26$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setPrompt(true).setVisible((CobValue) STEP9_VISIBLE)
                .setProp("HEADING-COLOR", $210$).setProp("DISPLAY-COLUMNS", $18$).setProp("DISPLAY-COLUMNS", $213$)
                .setProp("DISPLAY-COLUMNS", $215$).setProp("DISPLAY-COLUMNS", $225$).setProp("DISPLAY-COLUMNS", $352$)
                .setProp("DISPLAY-COLUMNS", $54$).setProp("END-COLOR-RGB", $340$).setProp("ALIGNMENT", $271$)
                .setProp("ALIGNMENT", $272$).setProp("ALIGNMENT", $272$).setProp("ALIGNMENT", $272$)
                .setProp("ALIGNMENT", $272$).setProp("ALIGNMENT", $237$).setProp("CURSOR-FRAME-WIDTH", $16$)
                .setProp("PROTECTION", $18$).setProp("ROW-CURSOR-BACKGROUND-COLOR", (CobValue) SEL_BG_COLOR)
                .setProp("ROW-CURSOR-FOREGROUND-COLOR", (CobValue) SEL_FG_COLOR).setProp("BORDER-COLOR-RGB", $384$)
                .setProp("HEADING-MENU-POPUP", (CobValue) GDMGR_MENU_POPUP).endDeclaration();
        // CKSV edits W_SAVE with NOTIFY but has no event procedure.
        CKSV = ScrFactory.getGUICheckBox("CKSV", PAGE9).setStyle("NOTIFY").setStyle("PERMANENT").setSizesInCell(true)
                .setSizes($38$.theValue.floatValue()).setAtLine($43$.theValue.floatValue())
                .setAtColumn($20$.theValue.floatValue()).setTitle($449$).setPrompt(true)
                .setVisible((CobValue) STEP9_VISIBLE).setUsing((CobValue) W_SAVE, "NO_TABLE").endDeclaration();
        // Initialization continues in init$1000, called last so that every item and control built
        // above already exists when it runs.
        init$1000();
    }
}
