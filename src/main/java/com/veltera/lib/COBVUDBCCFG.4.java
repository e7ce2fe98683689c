package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Settings screen for a list of database entries. Each tree item stores its slot number in
 * HIDDEN-DATA, and that slot indexes the DB_ tables through DB_IDX.
 */
public class COBVUDBCCFG
  implements VelteraClass, VelteraCall, IsInitial
{
  private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null, null,
                                                         "OPERATING-SYSTEM", false, false);
  /**
   * EVENT-STATUS is 25 bytes. EVENT-TYPE takes bytes 0-3, EVENT-DATA-2 bytes 16-23 and
   * EVENT-ACTION byte 24, so writing EVENT_ACTION changes what the runtime sees in this record.
   */
  private PicX EVENT_STATUS = Factory.getVarAlphanum(EVENT_STATUS$0, 0, 25, false, null, null, null, "EVENT-STATUS",
                                                     false, false);
  private NumericVar EVENT_TYPE = Factory.getVarCompX(EVENT_STATUS, 0, 4, false, null, null, null, "EVENT-TYPE",
                                                      false, 9, 0, false, false, false);
  private NumericVar EVENT_DATA_2 = Factory.getVarCompN(EVENT_STATUS, 16, 8, false, null, null, null, "EVENT-DATA-2",
                                                        false, 0, 0, true, false, false);
  private NumericVar EVENT_ACTION = Factory.getVarCompX(EVENT_STATUS, 24, 1, false, null, null, null, "EVENT-ACTION",
                                                        false, 2, 0, false, false, false);
  private PicX SCREEN_CONTROL = Factory.getVarAlphanum(SCREEN_CONTROL$0, 0, 10, false, null, null, null,
                                                       "SCREEN-CONTROL", false, false);
  /**
   * Three display digits, so slot numbers run from 0 to 999. Slot 0 is treated as "no entry" by
   * TV_SELCHANGE.
   */
  private NumericVar DB_IDX = Factory.getVarDisplayAcu(DB_IDX$0, 0, 3, false, null, null, null, "DB-IDX", false, 3, 0,
                                                       false, false, false);
  private NumericVar DB_COUNT = Factory.getVarInt(DB_COUNT$0, 0, 4, false, null, null, null, "DB-COUNT", false, 9, 0,
                                                  false, false, false);
  /**
   * Each name is 32 bytes. The 32-byte compares and copies in TV_EVENT depend on this size.
   */
  private PicX DB_NAME = Factory.getVarAlphanum(DB_SETTINGS, 0, 32, false, null, new int[]{0}, new int[]{0},
                                                "DB-NAME", false, false);
  private PicX SCR_SETTINGS;
  private PicX SCR_SETTINGS_BK;
  private NumericVar USR_RESPONSE;
  private NumericVar KEY_STATUS;
  private NumericVar BMP_DB;
  private NumericVar FLG_BEGIN_ENTRY;
  private NumericVar TV_ITM;
  private NumericVar NXT_TV_ITM;
  private NumericVar TV_ITMS;
  private PicX DB_NEW_NAME;
  private PicX DB_NAME_COMPARE;
  private NumericVar NEW_NAME_STATUS;
  private PicX TAB_LABEL;
  private PicX TV_ENTRY_REASON;
  private BaseGUIControl TV;
  private BaseGUIControl SETTINGS_GROUP;
  static final NumericVar $156$ = Factory.getNumLiteral(16394L, 5, 0, false);
  static final LiteralAll $334$ = Factory.getAllLiteral(new byte[]{0});
  static final NumericVar $155$ = Factory.getNumLiteral(16393L, 5, 0, false);
  static final NumericVar $154$ = Factory.getNumLiteral(16392L, 5, 0, false);
  static final NumericVar $188$ = Factory.getNumLiteral(16428L, 5, 0, false);
  static final PicX $323$ = Factory.getStrLiteral("Save changes?");
  static final PicX $236$ = Factory.getStrLiteral("N");
  static final NumericVar $174$ = Factory.getNumLiteral(16412L, 5, 0, false);
  static final NumericVar $173$ = Factory.getNumLiteral(16411L, 5, 0, false);
  static final PicX $61$ = Factory.getStrLiteral("Windows 10");
  static final PicX $59$ = Factory.getStrLiteral("Windows 8");
  static final PicX $56$ = Factory.getStrLiteral("Windows 7");
  static final PicX $235$ = Factory.getFigurativeSpace();
  static final PicX $57$ = Factory.getStrLiteral("WINDOWS");
  static final PicX $335$ = Factory.getStrLiteral("New database");
  static final PicX $50$ = Factory.getStrLiteral("Windows 98");
  static final PicX $52$ = Factory.getStrLiteral("Windows NT");
  static final PicX $58$ = Factory.getStrLiteral("Windows Se");
  static final NumericVar $105$ = Factory.getNumLiteral(30L, 2, 0, false);
  static final PicX $51$ = Factory.getStrLiteral("Windows Me");
  static final PicX $53$ = Factory.getStrLiteral("Windows 20");
  static final PicX $49$ = Factory.getStrLiteral("Windows 95");
  static final NumericVar $18$ = Factory.getNumLiteral(8L, 1, 0, false);
  static final NumericVar $16$ = Factory.getNumLiteral(6L, 1, 0, false);
  static final NumericVar $14$ = Factory.getNumLiteral(4L, 1, 0, false);
  static final NumericVar $13$ = Factory.getNumLiteral(3L, 1, 0, false);
  static final NumericVar $12$ = Factory.getNumLiteral(2L, 1, 0, false);
  static final NumericVar $3$ = Factory.getNumLiteral(1L, 1, 0, false);
  static final NumericVar $0$ = Factory.getNumLiteral(0L, 1, 0, false);
  static final PicX $237$ = Factory.getStrLiteral("R");

  private final int TV_EVENT()
    throws GotoException
  {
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
        ScrFactory.getGUIEnviroment().inquireControl(TV.at(EVENT_DATA_2.num().intValue())).getProp("HIDDEN-DATA",
                                                                                                   DB_IDX).endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(TV.at(EVENT_DATA_2.num().intValue())).getProp("ITEM-TEXT",
                                                                                                   DB_NEW_NAME).endInquire();
        // Reset before the scan so a duplicate flag left by an earlier edit cannot reject this
        // one.
        NEW_NAME_STATUS.set(0L);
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
          // The item being edited is skipped, otherwise its own new text would always count as a
          // duplicate.
          if (NXT_TV_ITM.theValue.lnUnscValue != EVENT_DATA_2.tolong())
          {
            ScrFactory.getGUIEnviroment().inquireControl(TV.at(NXT_TV_ITM.theValue.intValue())).getProp("ITEM-TEXT",
                                                                                                        DB_NAME_COMPARE).endInquire();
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

          ScrFactory.getGUIEnviroment().modifyControl(TV.at(NXT_TV_ITM.theValue.intValue())).modifyPropGiving("NEXT-ITEM",
                                                                                                               NXT_TV_ITM).modifyProp("NEXT-ITEM",
                                                                                                                                      $13$).endModify();
        }
        while (NXT_TV_ITM.theValue.lnUnscValue != $0$.theValue.lnUnscValue);

        // The edit is accepted only when the name is not blank and no other item already has it.
        if (Factory.cmp(DB_NEW_NAME.getMemory(),
                        0,
                        32,
                        $235$.getMemory(),
                        0,
                        $235$.length()) != 0 &&
            NEW_NAME_STATUS.compareTo($3$) != 0)
        {
          // TV_ENTRY_REASON is "N" when the edit was started by NEW_DATABASE and "R" when it was
          // started as a rename. Only a new item gets a fresh slot.
          if (TV_ENTRY_REASON.compareTo($236$) == 0)
          {
            // a new item gets the next free database slot
            DB_IDX.set(DB_COUNT.tolong() +
                       $3$.theValue.lnUnscValue,
                       0,
                       false,
                       false);
            // A new slot is initialised and shown before the name is stored, so the settings group
            // does not show values from the previously selected entry.
            INIT_DB_DATA();
            DB_TO_SCR();
            ScrFactory.getGUIEnviroment().display(SETTINGS_GROUP).endDisplay();
            ScrFactory.getGUIEnviroment().modifyControl(TV.at(EVENT_DATA_2.num().intValue())).modifyProp("HIDDEN-DATA",
                                                                                                         DB_IDX).endModify();
          }

          // DB_IDX here is either the slot read from HIDDEN-DATA or the slot just assigned above.
          DB_NEW_NAME.moveTo(DB_NAME.at(DB_IDX.num().intValue()));
          System.arraycopy(DB_NEW_NAME.getMemory(),
                           0,
                           TAB_LABEL.getMemory(),
                           0,
                           32);
          // The tab label is updated and the data saved before actions are enabled again. On the
          // rejected path actions stay disabled.
          UPDATE_TAB();
          SAVE_CHANGES();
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
        if (EVENT_TYPE.num().compareTo($156$.theValue) == 0)
        {
          // When the label is left blank the item is removed from the tree and the item count goes
          // down. ABILITATION runs after the count changes.
          ENABLE_ACTIONS();
          ScrFactory.getGUIEnviroment().inquireControl(TV.at(EVENT_DATA_2.num().intValue())).getProp("HIDDEN-DATA",
                                                                                                     DB_IDX).endInquire();
          ScrFactory.getGUIEnviroment().inquireControl(TV.at(EVENT_DATA_2.num().intValue())).getProp("ITEM-TEXT",
                                                                                                     DB_NEW_NAME).endInquire();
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
          if (EVENT_TYPE.num().compareTo($173$.theValue) == 0)
          {
            // The SCR_ fields are refreshed from the controls first, so the compare sees what is
            // on screen, not what was last loaded.
            CURRENT_SCREEN_VALUES();
            // ask only when the settings on screen differ from the saved copy
            if (Factory.cmp(SCR_SETTINGS.getMemory(),
                            0,
                            SCR_SETTINGS_BK.getMemory(),
                            0,
                            4429) != 0)
            {
              ScrFactory.getGUIMessageBox().setText("" + $323$).setType($14$).setAcceptTimeout(null).show(USR_RESPONSE);
              // Answer 1 saves. Answers 2 and 3 put 2 or 4 into EVENT_ACTION. Any other answer
              // leaves the event unchanged.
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
            if (EVENT_TYPE.num().compareTo($174$.theValue) == 0)
            {
              EVENT_DATA_2.moveTo(TV_ITM);
              TV_SELCHANGE();
            }
            else
            {
              if (EVENT_TYPE.num().compareTo($188$.theValue) == 0)
              {
                // start editing the item label as a rename
                Factory.cp($237$.getMemory(),
                           TV_ENTRY_REASON.getMemory(),
                           0);
                // TV_ENTRY_REASON is set before the edit starts because the edit ends in a later
                // event, which reads it there.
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

  private final int TV_SELCHANGE()
    throws GotoException
  {
    // The selected item's slot decides which DB_ row is shown.
    ScrFactory.getGUIEnviroment().inquireControl(TV.at(TV_ITM.theValue.intValue())).getProp("HIDDEN-DATA",
                                                                                             DB_IDX).endInquire();
    // Nothing happens for an item with slot 0 or with a name made only of zero bytes. The screen,
    // the backup copy and the tab keep their previous contents.
    if (DB_IDX.tolong() != $0$.theValue.lnUnscValue && DB_NAME.at(DB_IDX.num().intValue()).compareTo($334$) != 0)
    {
      DB_TO_SCR();
      ScrFactory.getGUIEnviroment().display(SETTINGS_GROUP).endDisplay();
      // The backup copy is taken right after loading, so it is the baseline that the "Save
      // changes?" check compares against.
      System.arraycopy(SCR_SETTINGS.getMemory(),
                       0,
                       SCR_SETTINGS_BK.getMemory(),
                       0,
                       4429);
      DB_NAME.at(DB_IDX.num().intValue()).moveTo(TAB_LABEL);
      UPDATE_TAB();
    }
    return 0;
  }

  private final int NEW_DATABASE()
    throws GotoException
  {
    // The item is added at the top level (PARENT 0). Its handle is returned into TV_ITM, and the
    // count and enabled actions are updated.
    ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp("PARENT",
                                                               $0$).modifyPropGiving("ITEM-TO-ADD",
                                                                                     TV_ITM).modifyProp("ITEM-TO-ADD",
                                                                                                        $335$).modifyProp("BITMAP-HANDLE",
                                                                                                                          BMP_DB).endModify();
    TV_ITMS.addToMe(1L);
    ABILITATION();
    // select the new item and put it into editing mode
    ScrFactory.getGUIEnviroment().modifyControl(TV).modifyUsing(TV_ITM,
                                                                "NO_TABLE").endModify();

    // Reason "N" must be stored before the edit starts so that the end of the edit assigns a new
    // slot.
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

  private final int REMOVE_DATABASE()
    throws GotoException
  {
    // The selected item's handle is read first, because its HIDDEN-DATA gives the slot whose name
    // appears in the confirmation.
    ScrFactory.getGUIEnviroment().inquireControl(TV).getUsing(TV_ITM,
                                                              "NO_TABLE").endInquire();
    ScrFactory.getGUIEnviroment().inquireControl(TV.at(TV_ITM.theValue.intValue())).getProp("HIDDEN-DATA",
                                                                                             DB_IDX).endInquire();

    ScrFactory.getGUIMessageBox().setText("" + $336$ + DB_NAME.at(DB_IDX.num().intValue()) + $337$).setType($14$).setAcceptTimeout(null).show(USR_RESPONSE);
    // The entry is removed only on answer 1. Any other answer leaves both the tree and the data
    // unchanged.
    if (USR_RESPONSE.theValue.lnUnscValue == $3$.theValue.lnUnscValue)
    {
      // The slot is kept but its name is blanked before saving, so the saved data no longer names
      // this entry.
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
      if (NXT_TV_ITM.theValue.lnUnscValue == $0$.theValue.lnUnscValue)
      {
        ScrFactory.getGUIEnviroment().modifyControl(TV.at(TV_ITM.theValue.intValue())).modifyPropGiving("NEXT-ITEM",
                                                                                                         NXT_TV_ITM).modifyProp("NEXT-ITEM",
                                                                                                                                $13$).endModify();
      }
      ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp("ITEM-TO-DELETE",
                                                                 TV_ITM).endModify();
      TV_ITMS.subFromMe(1L);
      ABILITATION();
      // If both lookups gave 0, nothing is selected and the settings screen keeps its previous
      // contents.
      if (NXT_TV_ITM.theValue.lnUnscValue != $0$.theValue.lnUnscValue)
      {
        ScrFactory.getGUIEnviroment().modifyControl(TV).modifyUsing(NXT_TV_ITM,
                                                                    "NO_TABLE").endModify();
        // TV_ITM is updated before TV_SELCHANGE because that paragraph reads the handle from
        // TV_ITM.
        NXT_TV_ITM.moveTo(TV_ITM);
        TV_SELCHANGE();
      }
    }
    return 0;
  }

  /**
   * Copies slot DB_IDX into the screen fields. DB_IDX must already be set. The fields copied must
   * stay the same as in SCR_TO_DB and CURRENT_SCREEN_VALUES.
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
    // Only a stored value equal to $338$ shows as checked (1). Any other value shows as 0.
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
   * Reverse of DB_TO_SCR for slot DB_IDX.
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
    // A checkbox value of 1 stores $338$. Any other value stores $339$. So a stored flag that was
    // neither value comes back as $339$ after one load and save.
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
   * Reads every control into its SCR_ field so that SCR_SETTINGS matches the screen. A control
   * left out here would not be noticed by the unsaved-changes check.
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
}
