package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.rts.Factory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Program class for the runtime: it implements VelteraClass, VelteraCall and IsInitial, and keeps
 * its working data and screen controls as instance fields.
 */
public class ISMIGRATE implements VelteraClass, VelteraCall, IsInitial {
   /**
    * Left empty, so garbage collection does no extra work for this object. Nothing held by the
    * fields below is released here.
    */
   @Override
   public void finalize() {
   }

   /**
    * Calls getMemory on every data item, one by one, in a fixed order. A data item added to the
    * class needs its own call in this list, or this method will skip it.
    */
   public void syncMemory() {
      GRID_SEARCH_OPTIONS.getMemory();
      TERMINAL_ABILITIES.getMemory();
      SYSTEM_INFORMATION.getMemory();
      EVENT_STATUS.getMemory();
      SCREEN_CONTROL.getMemory();
      IO_FUNCTION.getMemory();
      F_ERRNO.getMemory();
      F_ERRMSG.getMemory();
      OPEN_MODE.getMemory();
      LOGICAL_INFO.getMemory();
      PHYSICAL_INFO.getMemory();
      WFONT_DATA.getMemory();
      OPENSAVE_DATA.getMemory();
      CRT_STATUS.getMemory();
      CURRENT_STEP.getMemory();
      SEP.getMemory();
      VISIBILITY.getMemory();
      FLG_ENCRYPT_JIS.getMemory();
      // This filler item has no name of its own, but it is still in the list so its storage is
      // covered with the rest.
      FILLER$1896.getMemory();
      // JISAM_ENCKEY and VERSION are declared with length 0, so their size is not fixed by the
      // declarations below.
      JISAM_ENCKEY.getMemory();
      CMD_LINE.getMemory();
      PARA_1.getMemory();
      PARA_2.getMemory();
      NUM_PARA.getMemory();
      PARAM_SIZE.getMemory();
      MORE_INFO_SIZE.getMemory();
      CHIAMANTE.getMemory();
      SEL_BG_COLOR.getMemory();
      SEL_FG_COLOR.getMemory();
      CTREE_AVAILABLE.getMemory();
      NO_CTREE_EXCEPTION.getMemory();
      DCI_AVAILABLE.getMemory();
      NO_DCI_EXCEPTION.getMemory();
      DCI_JDBC_AVAILABLE.getMemory();
      VISION_AVAILABLE.getMemory();
      NO_VISION_EXCEPTION.getMemory();
      BTRIEVE_AVAILABLE.getMemory();
      NO_BTRIEVE_EXCEPTION.getMemory();
      VERSION.getMemory();
      IN_FINDEX.getMemory();
      IN_FINDEX_BK.getMemory();
      OUT_FINDEX.getMemory();
      FINDEX.getMemory();
      JDBC_DRIVER.getMemory();
      JDBC_URL.getMemory();
      JDBC_PROBLEM.getMemory();
      DBMAK_USR.getMemory();
      DBMAK_PWD.getMemory();
      DBMAK_URL.getMemory();
      ISC_LOG.getMemory();
      LOG_LCK.getMemory();
      ERRMSG.getMemory();
      COMBO_ID.getMemory();
      FINDEX_OK.getMemory();
      MESSAGGIO.getMemory();
      CURRENT_DIR.getMemory();
      INPUT_DIR.getMemory();
      INPUT_DIR_BK.getMemory();
      OUTPUT_DIR.getMemory();
      ISS_DIR.getMemory();
      EFD_DIR.getMemory();
      THE_DIR.getMemory();
      ISS_PWD.getMemory();
      ISS_DATABASE.getMemory();
      DCI_DATABASE.getMemory();
      DCI_USER.getMemory();
      DCI_PWD.getMemory();
      DCI_MAPPING.getMemory();
      PS.getMemory();
      PAGE_3_TEXT.getMemory();
      HDIR.getMemory();
      PATTERN.getMemory();
      LISTDIR_FILENAME.getMemory();
      FULL_INP_FILENAME.getMemory();
      FULL_OUT_FILENAME.getMemory();
      HFILE.getMemory();
      GD_LAST_ROW.getMemory();
      CURR_ROW.getMemory();
      I.getMemory();
      CONNECTOR_PROGRAM.getMemory();
      INPUT_CONNECTOR_PROGRAM.getMemory();
      OUTPUT_CONNECTOR_PROGRAM.getMemory();
      FSCSC_EXE.getMemory();
      MFC_EXE.getMemory();
      VFC_EXE.getMemory();
      CONNECTORS_WARNING.getMemory();
      ERRORLEVEL.getMemory();
      W_CMD.getMemory();
      BMPMAIN.getMemory();
      BMPLOGO.getMemory();
      W_SEL_ALL.getMemory();
      W_SAVE.getMemory();
      SEL_COUNT.getMemory();
      GDCKVAL.getMemory();
      GDCKEMU.getMemory();
      REASON.getMemory();
      SEARCH_RESULT.getMemory();
      LEN.getMemory();
      W_TRACE.getMemory();
      W_DUMP.getMemory();
      W_SKIP_22.getMemory();
      W_CHECK_REC.getMemory();
      W_STRIP_EXT.getMemory();
      W_INCREASE.getMemory();
      W_HOOK.getMemory();
      W_NEW_BYTES.getMemory();
      W_LOGFILE.getMemory();
      W_HOOKPRG.getMemory();
      ISMIGRATE_ERROR.getMemory();
      GD_ERROR.getMemory();
      ISS_MAPPING.getMemory();
      ISSMAPPING.getMemory();
      MAPPING_VALUE.getMemory();
      SIGN_CONVENTION.getMemory();
      ITEMS_COUNT.getMemory();
      ITEMS_OFFS.getMemory();
      MIGR_OK.getMemory();
      MIGR_FAILED.getMemory();
      MIGR_INC.getMemory();
      MIGR_DIFF.getMemory();
      FONT_SMALL.getMemory();
      FONT_LARGE.getMemory();
      LABEL_FONT.getMemory();
      LABEL_FONT_BOLD.getMemory();
      EF_FONT.getMemory();
      PB_FONT.getMemory();
      CTREE_SERVER.getMemory();
      CTREE_USER.getMemory();
      CTREE_PASSWD.getMemory();
      CTREE_DATEXT.getMemory();
      CTREE_IDXEXT.getMemory();
      CTREE_DATCMP.getMemory();
      CTREE_IDXCMPL.getMemory();
      CTREE_IDXCMPP.getMemory();
      CTREE_ENCRYP.getMemory();
      CTREE_TRANS.getMemory();
      CTREE_BULKAD.getMemory();
      CTREE_HOST.getMemory();
      ADDITIONAL_PARMS.getMemory();
      COMPR_TYPE.getMemory();
      COMPR_TYPEX.getMemory();
      COMPR_TYPE9.getMemory();
      COMPR_LEVEL.getMemory();
      BROWSE_ENABLED.getMemory();
      THIN_HINT.getMemory();
      THE_MAPPING.getMemory();
      WELCOME_MESSAGE.getMemory();
      ISMIGRATE_XML.getMemory();
      TIME_START.getMemory();
      TIME_END.getMemory();
      TIMEDIFF_MSG.getMemory();
      CC_DIFF.getMemory();
      SS_DIFF.getMemory();
      MM_DIFF.getMemory();
      HH_DIFF.getMemory();
      ZETA.getMemory();
      VALX.getMemory();
      SUMMARY.getMemory();
      W_ERRNO.getMemory();
      W_ERRMSG.getMemory();
      GDLIST_REC.getMemory();
      LISTDIR_I.getMemory();
      LISTDIR_FILES.getMemory();
      LBSEL_TITLE.getMemory();
      LBPROGR_TITLE.getMemory();
      GDMGR_MENU_POPUP.getMemory();
      WRK_MORE_INFO.getMemory();
      WRK_MORE_INFO_OLD.getMemory();
      LK_PARA_1.getMemory();
      LK_PARA_2.getMemory();
      LK_MORE_INFO.getMemory();
   }

   /**
    * Each item is built over its NAME$0 buffer at offset 0, and the third argument is its length
    * in bytes. Instance initialisers run in textual order. Each buffer must be set before the item
    * that uses it, and a static value such as ISMIGRATE.$62$ must be set before any instance is
    * created.
    */
   private PicX GRID_SEARCH_OPTIONS = Factory.getVarAlphanum(GRID_SEARCH_OPTIONS$0, 0, 12, false, ISMIGRATE.$62$, null, null, "GRID-SEARCH-OPTIONS", false, false);
   private PicX TERMINAL_ABILITIES = Factory.getVarAlphanum(TERMINAL_ABILITIES$0, 0, 120, false, null, null, null, "TERMINAL-ABILITIES", false, false);
   private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION$0, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
   private PicX EVENT_STATUS = Factory.getVarAlphanum(EVENT_STATUS$0, 0, 25, false, null, null, null, "EVENT-STATUS", false, false);
   private PicX SCREEN_CONTROL = Factory.getVarAlphanum(SCREEN_CONTROL$0, 0, 10, false, null, null, null, "SCREEN-CONTROL", false, false);
   /**
    * One-byte binary item declared with 2 digits. Its range depends on how the runtime treats
    * binary items, not only on the digit count.
    */
   private NumericVar IO_FUNCTION = Factory.getVarCompX(IO_FUNCTION$0, 0, 1, false, null, null, null, "IO-FUNCTION", false, 2, 0, false, false, false);
   private NumericVar F_ERRNO = Factory.getVarCompN(F_ERRNO$0, 0, 2, true, null, null, null, "F-ERRNO", false, 0, 0, true, false, false);
   /**
    * F_ERRMSG and CMD_LINE go through getVarAlphanumPrv instead of getVarAlphanum. Keep that
    * factory call if either item is resized.
    */
   private PicX F_ERRMSG = Factory.getVarAlphanumPrv(F_ERRMSG$0, 0, 256, true, null, null, null, "F-ERRMSG", false, false);
   private NumericVar OPEN_MODE = Factory.getVarCompN(OPEN_MODE$0, 0, 2, false, null, null, null, "OPEN-MODE", false, 0, 0, true, false, false);
   private PicX LOGICAL_INFO = Factory.getVarAlphanum(LOGICAL_INFO$0, 0, 26, false, null, null, null, "LOGICAL-INFO", false, false);
   private PicX PHYSICAL_INFO = Factory.getVarAlphanum(PHYSICAL_INFO$0, 0, 25, false, null, null, null, "PHYSICAL-INFO", false, false);
   private PicX WFONT_DATA = Factory.getVarAlphanum(WFONT_DATA$0, 0, 62, false, null, null, null, "WFONT-DATA", false, false);
   /**
    * At 1120 bytes this is the widest fixed item here, so any layout copied into it must not go
    * beyond that length.
    */
   private PicX OPENSAVE_DATA = Factory.getVarAlphanum(OPENSAVE_DATA$0, 0, 1120, false, null, null, null, "OPENSAVE-DATA", false, false);
   /**
    * Display numeric, one byte per digit: 5 bytes hold 5 unsigned digits, from 0 to 99999.
    */
   private NumericVar CRT_STATUS = Factory.getVarDisplayAcu(CRT_STATUS$0, 0, 5, false, null, null, null, "CRT-STATUS", false, 5, 0, false, false, false);
   /**
    * Single display digit, so the value stays between 0 and 9. Its starting value comes from the
    * static ISMIGRATE.$18$.
    */
   private NumericVar CURRENT_STEP = Factory.getVarDisplayAcu(CURRENT_STEP$0, 0, 1, false, ISMIGRATE.$18$, null, null, "CURRENT-STEP", false, 1, 0, false, false, false);
   private PicX SEP = Factory.getVarAlphanum(SEP$0, 0, 1, false, null, null, null, "SEP", false, false);
   private PicX VISIBILITY = Factory.getVarAlphanum(VISIBILITY$0, 0, 17, false, null, null, null, "VISIBILITY", false, false);
   /**
    * One display digit with its own static starting value. Like CURRENT_STEP, it can only hold 0
    * to 9.
    */
   private NumericVar FLG_ENCRYPT_JIS = Factory.getVarDisplayAcu(FLG_ENCRYPT_JIS$0, 0, 1, false, ISMIGRATE.$16$, null, null, "FLG-ENCRYPT-JIS", false, 1, 0, false, false, false);
   private PicX FILLER$1896 = Factory.getVarAlphanum(FILLER$1896$0, 0, 3, false, null, null, null, null, false, false);
   /**
    * Built with the any-length factory, unlike the fixed-width items around it.
    */
   private PicX JISAM_ENCKEY = Factory.getVarXAnyLength(JISAM_ENCKEY$0, 0, 0, false, null, null, null, "JISAM-ENCKEY", false, false);
   private PicX CMD_LINE = Factory.getVarAlphanumPrv(CMD_LINE$0, 0, 1024, false, null, null, null, "CMD-LINE", false, false);
   /**
    * PARA_1 and PARA_2 are each 1024 bytes, the same width as CMD_LINE. A whole command line fits
    * in either one.
    */
   private PicX PARA_1 = Factory.getVarAlphanum(PARA_1$0, 0, 1024, false, null, null, null, "PARA-1", false, false);
   private PicX PARA_2 = Factory.getVarAlphanum(PARA_2$0, 0, 1024, false, null, null, null, "PARA-2", false, false);
   /**
    * Three display digits give a count from 0 to 999. A larger number cannot be stored here.
    */
   private NumericVar NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA$0, 0, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false);
   /**
    * Nine display digits give an upper limit of 999,999,999, and the item takes 9 bytes.
    */
   private NumericVar PARAM_SIZE = Factory.getVarDisplayAcu(PARAM_SIZE$0, 0, 9, false, null, null, null, "PARAM-SIZE", false, 9, 0, false, false, false);
   private PicX VERSION = Factory.getVarXAnyLength(VERSION$0, 0, 0, false, null, null, null, "VERSION", false, false);
   /**
    * Each screen has a byte array and a control with the same base name, following the NAME$0
    * naming used by the data items. The controls declared after it, up to the next such pair, are
    * listed with that screen.
    */
   private byte[] PAGE1$0;
   private BaseGUIControl PAGE1;
   private BaseGUIControl LABEL;
   private BaseGUIControl BITMAP;
   private BaseGUIControl LABEL$1;
   private BaseGUIControl LABEL$2;
   private BaseGUIControl LABEL$3;
   private BaseGUIControl BAR;
   private BaseGUIControl PUSH_BUTTON;
   private BaseGUIControl PUSH_BUTTON$1;
   private BaseGUIControl PUSH_BUTTON$2;
   private byte[] PAGE2$0;
   private BaseGUIControl PAGE2;
   private BaseGUIControl LABEL$4;
   private BaseGUIControl BITMAP$1;
   private BaseGUIControl LABEL$5;
   private BaseGUIControl LABEL$6;
   private BaseGUIControl BAR$1;
   private BaseGUIControl LABEL$7;
   private BaseGUIControl CBINPUT;
   private BaseGUIControl LABEL$8;
   private BaseGUIControl CBOUTPUT;
   /**
    * INPUTCONNECTOR and OUTPUTCONNECTOR have their own buffer pairs but are declared among the
    * PAGE2 controls, before PBBACK2, PBNEXT2 and PBCANCEL2.
    */
   private byte[] INPUTCONNECTOR$0;
   private BaseGUIControl INPUTCONNECTOR;
   private BaseGUIControl LABEL$9;
   private BaseGUIControl ENTRY_FIELD;
   private BaseGUIControl PUSH_BUTTON$3;
   private byte[] OUTPUTCONNECTOR$0;
   private BaseGUIControl OUTPUTCONNECTOR;
   private BaseGUIControl LABEL$10;
   private BaseGUIControl ENTRY_FIELD$1;
   private BaseGUIControl PUSH_BUTTON$4;
   private BaseGUIControl BAR$2;
   private BaseGUIControl PBBACK2;
   private BaseGUIControl PBNEXT2;
   private BaseGUIControl PBCANCEL2;
   private byte[] PAGE3$0;
   private BaseGUIControl PAGE3;
   private BaseGUIControl LABEL$11;
   private BaseGUIControl BITMAP$2;
   private BaseGUIControl BAR$3;
   private BaseGUIControl LABEL$12;
   private BaseGUIControl LABEL$13;
   private BaseGUIControl FRAME;
   private BaseGUIControl LABEL$14;
   private BaseGUIControl ENTRY_FIELD$2;
   private BaseGUIControl PUSH_BUTTON$5;
   private BaseGUIControl LABEL$15;
   private BaseGUIControl ENTRY_FIELD$3;
   private BaseGUIControl EFJDBC;
   private BaseGUIControl BAR$4;
   private BaseGUIControl PUSH_BUTTON$6;
   private BaseGUIControl PBNEXT3;
   private BaseGUIControl PUSH_BUTTON$7;
   private byte[] PAGE4$0;
   private BaseGUIControl PAGE4;
   private BaseGUIControl LABEL$16;
   private BaseGUIControl BITMAP$3;
   private BaseGUIControl BAR$5;
   private BaseGUIControl LABEL$17;
   private BaseGUIControl LABEL$18;
   private BaseGUIControl FRAME$1;
   private BaseGUIControl LABEL$19;
   private BaseGUIControl EFEFDDIR;
   private BaseGUIControl PBEFDDIR;
   private BaseGUIControl LABEL$20;
   private BaseGUIControl ENTRY_FIELD$4;
   private BaseGUIControl LABEL$21;
   private BaseGUIControl ENTRY_FIELD$5;
   private BaseGUIControl LABEL$22;
   private BaseGUIControl ENTRY_FIELD$6;
   private BaseGUIControl LABEL$23;
   private BaseGUIControl GDDCIMAPPING;
   private BaseGUIControl BAR$6;
   private BaseGUIControl PUSH_BUTTON$8;
   private BaseGUIControl PUSH_BUTTON$9;
   private BaseGUIControl PUSH_BUTTON$10;
   private byte[] PAGE5$0;
   private BaseGUIControl PAGE5;
   private BaseGUIControl LABEL$24;
   private BaseGUIControl BITMAP$4;
   private BaseGUIControl LABEL$25;
   private BaseGUIControl LABEL$26;
   private BaseGUIControl BAR$7;
   private BaseGUIControl LABEL$27;
   private BaseGUIControl EFINPDIR;
   private BaseGUIControl PBINPDIR;
   private BaseGUIControl GDLIST;
   private BaseGUIControl CKALL;
   private BaseGUIControl LBSEL;
   private BaseGUIControl BAR$8;
   private BaseGUIControl PBBACK5;
   private BaseGUIControl PBNEXT5;
   private BaseGUIControl PBCANCEL5;
   private byte[] PAGE6CTREE$0;
   private BaseGUIControl PAGE6CTREE;
   private BaseGUIControl LABEL$28;
   private BaseGUIControl BITMAP$5;
   private BaseGUIControl LABEL$29;
   private BaseGUIControl BAR$9;
   private BaseGUIControl FRAME$2;
   private BaseGUIControl LABEL$30;
   private BaseGUIControl ENTRY_FIELD$7;
   private BaseGUIControl LABEL$31;
   private BaseGUIControl ENTRY_FIELD$8;
   private BaseGUIControl LABEL$32;
   private BaseGUIControl ENTRY_FIELD$9;
   private BaseGUIControl FRAME$3;
   private BaseGUIControl LABEL$33;
   private BaseGUIControl ENTRY_FIELD$10;
   private BaseGUIControl LABEL$34;
   private BaseGUIControl ENTRY_FIELD$11;
   private BaseGUIControl FRAME$4;
   private BaseGUIControl CHECK_BOX;
   private BaseGUIControl LABEL$35;
   private BaseGUIControl EFCTROUT;
   private BaseGUIControl PBCTREEOUT;
   private BaseGUIControl FRAME$5;
   private BaseGUIControl CK_COMPR;
   /**
    * GROUP_COMPRESSION is declared inside the PAGE6CTREE block, right after CK_COMPR, with its own
    * buffer. The compression controls that follow are listed under it.
    */
   private byte[] GROUP_COMPRESSION$0;
   private BaseGUIControl GROUP_COMPRESSION;
   private BaseGUIControl LABEL$36;
   private BaseGUIControl CBCOMPR;
   private BaseGUIControl LABEL$37;
   private BaseGUIControl ENTRY_FIELD$12;
   private BaseGUIControl CHECK_BOX$1;
   private BaseGUIControl CHECK_BOX$2;
   private BaseGUIControl CHECK_BOX$3;
   private BaseGUIControl CHECK_BOX$4;
   private BaseGUIControl CHECK_BOX$5;
   private BaseGUIControl BAR$10;
   private BaseGUIControl PUSH_BUTTON$11;
   private BaseGUIControl PUSH_BUTTON$12;
   private BaseGUIControl PUSH_BUTTON$13;
   private byte[] PAGE6$0;
   private BaseGUIControl PAGE6;
   private BaseGUIControl LABEL$38;
   private BaseGUIControl BITMAP$6;
   private BaseGUIControl LABEL$39;
   private BaseGUIControl LABEL$40;
   private BaseGUIControl BAR$11;
   private BaseGUIControl LABEL$41;
   private BaseGUIControl EFOUTDIR;
   private BaseGUIControl PBOUTDIR;
   private BaseGUIControl FRAME$6;
   private BaseGUIControl CKENC;
   /**
    * ENCKEY is declared inside the PAGE6 block, right after the CKENC check box. EFENCKEY is
    * listed under it.
    */
   private byte[] ENCKEY$0;
   private BaseGUIControl ENCKEY;
   private BaseGUIControl LABEL$42;
   private BaseGUIControl EFENCKEY;
   private BaseGUIControl LABEL$43;
   private BaseGUIControl BAR$12;
   private BaseGUIControl PUSH_BUTTON$14;
   private BaseGUIControl PBNEXT7;
   private BaseGUIControl PUSH_BUTTON$15;
   private byte[] PAGE7ISS$0;
   private BaseGUIControl PAGE7ISS;
   private BaseGUIControl LABEL$44;
   private BaseGUIControl BITMAP$7;
   private BaseGUIControl BAR$13;
   private BaseGUIControl LABEL$45;
   private BaseGUIControl LABEL$46;
   private BaseGUIControl FRAME$7;
   private BaseGUIControl LABEL$47;
   private BaseGUIControl EFISSDIR;
   private BaseGUIControl PBISSDIR;
   private BaseGUIControl LABEL$48;
   private BaseGUIControl ENTRY_FIELD$13;
   private BaseGUIControl LABEL$49;
   private BaseGUIControl ENTRY_FIELD$14;
   private BaseGUIControl LABEL$50;
   private BaseGUIControl LABEL$51;
   private BaseGUIControl CBCONV;
   private BaseGUIControl GDISSMAPPING;
   private BaseGUIControl BAR$14;
   private BaseGUIControl PUSH_BUTTON$16;
   private BaseGUIControl PUSH_BUTTON$17;
   private BaseGUIControl PUSH_BUTTON$18;
   private byte[] PAGE8$0;
   private BaseGUIControl PAGE8;
   private BaseGUIControl LABEL$52;
   private BaseGUIControl BITMAP$8;
   private BaseGUIControl LABEL$53;
   private BaseGUIControl LABEL$54;
   private BaseGUIControl BAR$15;
   private BaseGUIControl CHECK_BOX$6;
   private BaseGUIControl LABEL$55;
   private BaseGUIControl CHECK_BOX$7;
   private BaseGUIControl LABEL$56;
   private BaseGUIControl CHECK_BOX$8;
   private BaseGUIControl LABEL$57;
   private BaseGUIControl CK_BYTES;
   private BaseGUIControl LABEL$58;
   private BaseGUIControl EF_BYTES;
   private BaseGUIControl LABEL$59;
   private BaseGUIControl CK_HOOK;
   private BaseGUIControl LABEL$60;
   private BaseGUIControl EF_HOOK;
   private BaseGUIControl LABEL$61;
   private BaseGUIControl CK_LOG;
   private BaseGUIControl LABEL$62;
   private BaseGUIControl EF_LOG;
   private BaseGUIControl PB_LOG;
   private BaseGUIControl CK_DMP;
   private BaseGUIControl LABEL$63;
   private BaseGUIControl BAR$16;
   private BaseGUIControl PUSH_BUTTON$19;
   private BaseGUIControl PUSH_BUTTON$20;
   private BaseGUIControl PUSH_BUTTON$21;
   private byte[] PAGE9$0;
   private BaseGUIControl PAGE9;
   private BaseGUIControl LABEL$64;
   private BaseGUIControl BITMAP$9;
   private BaseGUIControl LABEL$65;
   private BaseGUIControl LABEL$66;
   private BaseGUIControl BAR$17;
   private BaseGUIControl GDMGR;
   private BaseGUIControl CKSV;
   private BaseGUIControl LBPROGR;
   private BaseGUIControl BAR$18;
   private BaseGUIControl PBBACK48;
   private BaseGUIControl PUSH_BUTTON$22;
   private BaseGUIControl PBEXIT;
}
