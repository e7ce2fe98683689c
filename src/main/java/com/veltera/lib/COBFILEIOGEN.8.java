package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;

/**
 * Writes generated COBOL source lines. One part is an FD entry with its 01 record, built from the
 * XML_RD_* tables. The other is template lines with their placeholders replaced. Every output line
 * is built in OUTPUT_LINE_FC and emitted by WRITE_LINE_FC.
 */
public class COBFILEIOGEN implements com.veltera.rts.VelteraClass,
                                  com.veltera.rts.VelteraCall {

  private NumericVar RETURN_CODE;
  private PicX OUTPUT_LINE_FC;
  private NumericVar XML_MAXRECLEN;
  private NumericVar XML_MINRECLEN;
  /**
   * Entries of the XML_RD_* tables are addressed with .at(index), from 1 to XML_REC_DEF_COUNT.
   */
  private NumericVar XML_REC_DEF_IDX;
  private NumericVar XML_REC_DEF_COUNT;
  private NumericVar XML_RD_LEVEL;
  private PicX XML_RD_NAME;
  private PicX XML_RD_PIC;
  private NumericVar XML_RD_OCCURS;
  private NumericVar XML_RD_PRIOR_FILLER_SIZE;
  private NumericVar XML_RD_AFTER_FILLER_SIZE;
  private NumericVar XML_RD_AFTER_FILLER_USED;
  private NumericVar XML_RD_PARENT_ITEM_IDX;
  private PicX XML_RD_REDEFINES;
  private PicX FILEID_UPCASE;
  private PicX FILE_CLASS_ID;
  private PicX REC_CLASS_ID;
  private PicX FILE_NAME;
  private PicX RECORD_NAME;
  private NumericVar REPLACE_POS_1;
  private NumericVar REPLACE_POS_2;
  private PicNumEdit EDITED_NUM1;
  private PicX EDITED_NUM1_STR;
  private PicNumEdit EDITED_NUM2;
  private PicX EDITED_NUM2_STR;
  private NumericVar TAB_POS;
  private NumericVar XML_RD_TMP_IDX;
  private NumericVar XML_RD_TMP_IDX_2;
  private NumericVar XML_LEVEL_TMP;
  private PicNumEdit XML_MINRECLEN_EDITED;
  private PicX XML_MINRECLEN_EDITED_STR;
  private PicNumEdit XML_MAXRECLEN_EDITED;
  private PicX XML_MAXRECLEN_EDITED_STR;
  private NumericVar RD_LEVEL_TMP;
  private PicX FILETEMPLATE_LINE;
  static final PicX $704$ = Factory.getStrLiteral("[*fileid*]");
  static final PicX $688$ = Factory.getStrLiteral(" TO ");
  static final PicX $111$ = Factory.getStrLiteral(" ");
  static final PicX $555$ = Factory.getStrLiteral("L");
  static final PicX $693$ = Factory.getStrLiteral("PIC ");
  static final PicX $689$ = Factory.getStrLiteral("       01 ");
  static final PicX $699$ = Factory.getStrLiteral("[*classid*]");
  static final NumericLiteralAll $553$ = Factory.getFigurativeZero(false);
  static final PicX $686$ = Factory.getStrLiteral("       FD ");
  static final PicX $701$ = Factory.getStrLiteral("r");
  static final PicX $690$ = Factory.getStrLiteral("FILLER");
  static final PicX $694$ = Factory.getStrLiteral(" OCCURS ");
  static final PicX $697$ = Factory.getStrLiteral("05 FILLER");
  static final PicX $696$ = Factory.getStrLiteral(" REDEFINES ");
  static final PicX $703$ = Factory.getStrLiteral("f");
  static final PicX $700$ = Factory.getStrLiteral("    ");
  static final PicX $698$ = Factory.getStrLiteral("c");
  static final PicX $695$ = Factory.getStrLiteral(" TIMES");
  static final PicX $127$ = Factory.getStrLiteral(".");
  static final PicX $702$ = Factory.getStrLiteral("[*recclassid*]");
  static final PicX $691$ = Factory.getStrLiteral("PIC X(");
  static final PicX $692$ = Factory.getStrLiteral(")");
  static final PicX $687$ = Factory.getStrLiteral("          RECORD IS VARYING IN SIZE FROM ");
  static final PicX $126$ = Factory.getFigurativeSpace();
  static final NumericVar $43$ = Factory.getNumLiteral(8L, 1, 0, false);
  static final NumericVar $40$ = Factory.getNumLiteral(5L, 1, 0, false);
  static final NumericVar $38$ = Factory.getNumLiteral(3L, 1, 0, false);
  static final NumericVar $37$ = Factory.getNumLiteral(2L, 1, 0, false);
  static final NumericVar $36$ = Factory.getNumLiteral(1L, 1, 0, false);
  static final NumericVar $2$ = Factory.getNumLiteral(0L, 1, 0, false);
  static final NumericVar $49$ = Factory.getNumLiteral(14L, 2, 0, false);
  static final NumericVar $46$ = Factory.getNumLiteral(11L, 2, 0, false);

  private final int GENERATE_FD() throws GotoException {
    // Equal minimum and maximum lengths give a plain FD line with no RECORD IS VARYING clause.
    if(XML_MAXRECLEN.tolong() != XML_MINRECLEN.tolong()) {
      // C$JUSTIFY with "L" left-justifies the _STR field. The STRING below takes it delimited by
      // space, so leading blanks would contribute nothing.
      XML_MINRECLEN.moveTo(XML_MINRECLEN_EDITED);
      try {
        RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { 
          XML_MINRECLEN_EDITED_STR.byRef(), $555$.byVal() }));
      } catch(com.veltera.rts.CallOverflowException e) {
        throw new com.veltera.rts.WrapperException(e);
      }
      XML_MAXRECLEN.moveTo(XML_MAXRECLEN_EDITED);
      try {
        RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { 
          XML_MAXRECLEN_EDITED_STR.byRef(), $555$.byVal() }));
      } catch(com.veltera.rts.CallOverflowException e) {
        throw new com.veltera.rts.WrapperException(e);
      }
      OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { 
        $686$, FILE_NAME }, 
        new com.veltera.types.CobolVar[] { null, $126$ }, 
        new boolean[] { false, false }, 
        null, false);
      WRITE_LINE_FC();
      OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { 
        $687$, XML_MINRECLEN_EDITED_STR, $688$, 
        XML_MAXRECLEN_EDITED_STR, $127$ }, 
        new com.veltera.types.CobolVar[] { null, $126$, null, $126$, 
        null }, 
        new boolean[] { false, false, false, false, false }, 
        null, false);
      WRITE_LINE_FC();
    } else {
      OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { $686$, 
        FILE_NAME, $127$ }, 
        new com.veltera.types.CobolVar[] { null, $126$, null }, 
        new boolean[] { false, false, false }, 
        null, false);
      WRITE_LINE_FC();
    }
    // The 01 record and its items always follow the FD lines.
    GENERATE_REC();
    return 0;
  }

  private final int GENERATE_REC() throws GotoException {
    OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { $689$, 
      RECORD_NAME, $127$ }, 
      new com.veltera.types.CobolVar[] { null, $126$, null }, 
      new boolean[] { false, false, false }, 
      null, false);
    WRITE_LINE_FC();
    // The loop starts at entry 2. Entry 1 contributes only its trailing filler, which is written
    // at the end.
    $37$.moveTo(XML_REC_DEF_IDX);
    for(;;) { 
      if(XML_REC_DEF_IDX.tolong() <= XML_REC_DEF_COUNT.tolong()) {
      } else break;
      // indentation column: 8 + (level / 5) * 3
      TAB_POS.set($43$.theValue.add(XML_RD_LEVEL.at(XML_REC_DEF_IDX.num().intValue()).num().divide(true, $40$.theValue).multiply($38$.theValue)), false, false);
      // A leading filler uses the entry's own level and comes before it. A size of zero or less
      // writes nothing.
      if(XML_RD_PRIOR_FILLER_SIZE.at(XML_REC_DEF_IDX.num().intValue()).tolong() <= $2$.theValue.lnUnscValue) {
      } else {
        OUTPUT_LINE_FC.sub(TAB_POS.theValue.intValue()).string(new com.veltera.types.CobolVar[] { XML_RD_LEVEL.at(XML_REC_DEF_IDX.num().intValue()), $111$, 
          $690$ }, 
          new com.veltera.types.CobolVar[] { null, null, null }, 
          new boolean[] { false, false, false }, 
          null, false);
        XML_RD_PRIOR_FILLER_SIZE.at(XML_REC_DEF_IDX.num().intValue()).moveTo(EDITED_NUM2);
        try {
          RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { 
            EDITED_NUM2_STR.byRef(), $555$.byVal() }));
        } catch(com.veltera.rts.CallOverflowException e) {
          throw new com.veltera.rts.WrapperException(e);
        }
        // Clause text always starts at column 60, whatever the indentation of the level number.
        OUTPUT_LINE_FC.sub(60).string(new com.veltera.types.CobolVar[] { 
          $691$, EDITED_NUM2_STR, $692$ }, 
          new com.veltera.types.CobolVar[] { null, $126$, null }, 
          new boolean[] { false, false, false }, 
          null, false);
        OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { OUTPUT_LINE_FC, 
          $127$ }, 
          new com.veltera.types.CobolVar[] { $126$, null }, 
          new boolean[] { true, false }, 
          null, false);
        WRITE_LINE_FC();
      }
      XML_RD_LEVEL.at(XML_REC_DEF_IDX.num().intValue()).moveTo(RD_LEVEL_TMP);
      // A stored level of zero is written as 1, but TAB_POS was already computed from the zero: 8
      // + (0 / 5) * 3 = column 8.
      if(RD_LEVEL_TMP.theValue.lnUnscValue == $553$.theValue.lnUnscValue) {
        RD_LEVEL_TMP.set(1L);
      }
      OUTPUT_LINE_FC.sub(TAB_POS.theValue.intValue()).string(new com.veltera.types.CobolVar[] { RD_LEVEL_TMP, $111$, XML_RD_NAME.at(XML_REC_DEF_IDX.num().intValue()) }, 
        new com.veltera.types.CobolVar[] { null, null, $126$ }, 
        new boolean[] { false, false, false }, 
        null, false);
      if(XML_RD_PIC.at(XML_REC_DEF_IDX.num().intValue()).compareTo($126$) != 0) {
        OUTPUT_LINE_FC.sub(60).string(new com.veltera.types.CobolVar[] { 
          $693$, XML_RD_PIC.at(XML_REC_DEF_IDX.num().intValue()) }, 
          new com.veltera.types.CobolVar[] { null, $126$ }, 
          new boolean[] { false, true }, 
          null, false);
      }
      // OCCURS is written only for a positive count.
      if(XML_RD_OCCURS.at(XML_REC_DEF_IDX.num().intValue()).tolong() <= $2$.theValue.lnUnscValue) {
      } else {
        XML_RD_OCCURS.at(XML_REC_DEF_IDX.num().intValue()).moveTo(EDITED_NUM1);
        try {
          RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { 
            EDITED_NUM1_STR.byRef(), $555$.byVal() }));
        } catch(com.veltera.rts.CallOverflowException e) {
          throw new com.veltera.rts.WrapperException(e);
        }
        OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { 
          OUTPUT_LINE_FC, $694$, EDITED_NUM1_STR, $695$ }, 
          new com.veltera.types.CobolVar[] { $126$, null, $126$, null }, 
          new boolean[] { true, false, false, false }, 
          null, false);
      }
      // A REDEFINES target is written only when it compares above spaces.
      if(XML_RD_REDEFINES.at(XML_REC_DEF_IDX.num().intValue()).compareTo($126$) > 0) {
        OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { 
          OUTPUT_LINE_FC, $696$, XML_RD_REDEFINES.at(XML_REC_DEF_IDX.num().intValue()) }, 
          new com.veltera.types.CobolVar[] { $126$, null, $126$ }, 
          new boolean[] { true, false, false }, 
          null, false);
      }
      OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { OUTPUT_LINE_FC, 
        $127$ }, 
        new com.veltera.types.CobolVar[] { $126$, null }, 
        new boolean[] { true, false }, 
        null, false);
      WRITE_LINE_FC();
      // when the next item closes this group (or this is the last item), emit the parent's trailing filler
      XML_RD_TMP_IDX_2.setAllZero();
      // The look-ahead at IDX + 1 is taken only while IDX < COUNT, so no entry past the table end
      // is read.
      if(XML_REC_DEF_IDX.tolong() < XML_REC_DEF_COUNT.tolong()) {
        XML_RD_TMP_IDX.set(XML_REC_DEF_IDX.tolong() + $36$.theValue.lnUnscValue, 0, false, false);
        // Only the direct parent is examined, so a drop of two levels still emits only the direct
        // parent's filler here.
        if(XML_RD_LEVEL.at(XML_RD_TMP_IDX.theValue.intValue()).tolong() < XML_RD_LEVEL.at(XML_REC_DEF_IDX.num().intValue()).tolong()) {
          XML_RD_PARENT_ITEM_IDX.at(XML_REC_DEF_IDX.num().intValue()).moveTo(XML_RD_TMP_IDX_2);
        }
      } else {
        if(XML_REC_DEF_IDX.tolong() == XML_REC_DEF_COUNT.tolong()) {
          XML_RD_PARENT_ITEM_IDX.at(XML_REC_DEF_IDX.num().intValue()).moveTo(XML_RD_TMP_IDX_2);
        }
      }
      // A parent index of zero, the reset value, means there is no group to close.
      if(XML_RD_TMP_IDX_2.theValue.lnUnscValue <= $2$.theValue.lnUnscValue) {
      } else {
        if(XML_RD_AFTER_FILLER_SIZE.at(XML_RD_TMP_IDX_2.theValue.intValue()).tolong() <= $2$.theValue.lnUnscValue) {
        } else {
          // The filler goes one level below its parent. Parent level 5 gives level 10 at column 8
          // + (10 / 5) * 3 = 14.
          XML_LEVEL_TMP.set(XML_RD_LEVEL.at(XML_RD_TMP_IDX_2.theValue.intValue()).tolong() + $40$.theValue.lnUnscValue, 0, false, false);
          TAB_POS.set($43$.theValue.add(XML_LEVEL_TMP.theValue.divide(true, $40$.theValue).multiply($38$.theValue)), false, false);
          OUTPUT_LINE_FC.sub(TAB_POS.theValue.intValue()).string(new com.veltera.types.CobolVar[] { 
            XML_LEVEL_TMP, $111$, $690$ }, 
            new com.veltera.types.CobolVar[] { null, null, null }, 
            new boolean[] { false, false, false }, 
            null, false);
          XML_RD_AFTER_FILLER_SIZE.at(XML_RD_TMP_IDX_2.theValue.intValue()).moveTo(EDITED_NUM2);
          try {
            RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { 
              EDITED_NUM2_STR.byRef(), $555$.byVal() }));
          } catch(com.veltera.rts.CallOverflowException e) {
            throw new com.veltera.rts.WrapperException(e);
          }
          OUTPUT_LINE_FC.sub(60).string(new com.veltera.types.CobolVar[] { 
            $691$, EDITED_NUM2_STR, $692$ }, 
            new com.veltera.types.CobolVar[] { null, $126$, null }, 
            new boolean[] { false, false, false }, 
            null, false);
          OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { OUTPUT_LINE_FC, 
            $127$ }, 
            new com.veltera.types.CobolVar[] { $126$, null }, 
            new boolean[] { true, false }, 
            null, false);
          WRITE_LINE_FC();
          // The filler is marked so the walk-back after the loop does not write it a second time.
          XML_RD_AFTER_FILLER_USED.at(XML_RD_TMP_IDX_2.theValue.intValue()).set(1L);
        }
      }
      XML_REC_DEF_IDX.addToMe(1L);
    }
    // walk back up to the first level-5 item, emitting trailing fillers not written yet
    XML_REC_DEF_COUNT.moveTo(XML_RD_TMP_IDX);
    for(;;) { 
      if(XML_RD_TMP_IDX.theValue.lnUnscValue >= $36$.theValue.lnUnscValue) {
      } else break;
      // Marked entries are skipped. The entry the scan stops at is handled first, so a level-5
      // entry's own filler is still written.
      if(XML_RD_AFTER_FILLER_USED.at(XML_RD_TMP_IDX.theValue.intValue()).tolong() == $36$.theValue.lnUnscValue) {
      } else {
        if(XML_RD_AFTER_FILLER_SIZE.at(XML_RD_TMP_IDX.theValue.intValue()).tolong() <= $2$.theValue.lnUnscValue) {
        } else {
          XML_LEVEL_TMP.set(XML_RD_LEVEL.at(XML_RD_TMP_IDX.theValue.intValue()).tolong() + $40$.theValue.lnUnscValue, 0, false, false);
          TAB_POS.set($43$.theValue.add(XML_LEVEL_TMP.theValue.divide(true, $40$.theValue).multiply($38$.theValue)), false, false);
          OUTPUT_LINE_FC.sub(TAB_POS.theValue.intValue()).string(new com.veltera.types.CobolVar[] { 
            XML_LEVEL_TMP, $111$, $690$ }, 
            new com.veltera.types.CobolVar[] { null, null, null }, 
            new boolean[] { false, false, false }, 
            null, false);
          XML_RD_AFTER_FILLER_SIZE.at(XML_RD_TMP_IDX.theValue.intValue()).moveTo(EDITED_NUM2);
          try {
            RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { 
              EDITED_NUM2_STR.byRef(), $555$.byVal() }));
          } catch(com.veltera.rts.CallOverflowException e) {
            throw new com.veltera.rts.WrapperException(e);
          }
          OUTPUT_LINE_FC.sub(60).string(new com.veltera.types.CobolVar[] { 
            $691$, EDITED_NUM2_STR, $692$ }, 
            new com.veltera.types.CobolVar[] { null, $126$, null }, 
            new boolean[] { false, false, false }, 
            null, false);
          OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { OUTPUT_LINE_FC, 
            $127$ }, 
            new com.veltera.types.CobolVar[] { $126$, null }, 
            new boolean[] { true, false }, 
            null, false);
          WRITE_LINE_FC();
          XML_RD_AFTER_FILLER_USED.at(XML_RD_TMP_IDX.theValue.intValue()).set(1L);
        }
      }
      // The stop test runs after the entry is handled. With no level-5 entry, the scan runs down
      // to entry 1.
      if(XML_RD_LEVEL.at(XML_RD_TMP_IDX.theValue.intValue()).tolong() == $40$.theValue.lnUnscValue) {
        break;
      }
      XML_RD_TMP_IDX.addToMe(- 1L);
    }
    // Entry 1's trailing filler is written as 05 FILLER at column 11 (8 + (5 / 5) * 3), unless the
    // walk-back already reached entry 1 and marked it.
    if(XML_RD_AFTER_FILLER_USED.at(1).tolong() == $36$.theValue.lnUnscValue) {
    } else {
      if(XML_RD_AFTER_FILLER_SIZE.at(1).tolong() <= $2$.theValue.lnUnscValue) {
      } else {
        // The line is cleared first because the move below writes only from column 11 on.
        OUTPUT_LINE_FC.defaultInitialize();
        TAB_POS.set($46$.theValue.lnUnscValue, 0, false, false);
        Factory.subMv($697$, 1, 0, true, OUTPUT_LINE_FC, TAB_POS.theValue.intValue(), 0, true);
        XML_RD_AFTER_FILLER_SIZE.at(1).moveTo(EDITED_NUM2);
        try {
          RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] { 
            EDITED_NUM2_STR.byRef(), $555$.byVal() }));
        } catch(com.veltera.rts.CallOverflowException e) {
          throw new com.veltera.rts.WrapperException(e);
        }
        OUTPUT_LINE_FC.sub(60).string(new com.veltera.types.CobolVar[] { 
          $691$, EDITED_NUM2_STR, $692$ }, 
          new com.veltera.types.CobolVar[] { null, $126$, null }, 
          new boolean[] { false, false, false }, 
          null, false);
        OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { OUTPUT_LINE_FC, 
          $127$ }, 
          new com.veltera.types.CobolVar[] { $126$, null }, 
          new boolean[] { true, false }, 
          null, false);
        WRITE_LINE_FC();
      }
    }
    return 0;
  }

  // column 4 of the template line selects which placeholder is replaced
  private final int PRINT_JAVA_DOCS_FC() throws GotoException {
    if(FILETEMPLATE_LINE.sub(4, 1).compareTo($698$) == 0) {
      REPLACE_POS_1.setAllZero();
      FILETEMPLATE_LINE.sub(5).inspect(new com.veltera.types.NumericVar[] { 
        REPLACE_POS_1 }, 
        new int[] { 4 }, 
        new com.veltera.types.CobolVar[] { null }, 
        new com.veltera.types.CobolVar[] { $699$ }, 
        new com.veltera.types.CobolVar[] { null }, 
        new boolean[] { false });
      if(REPLACE_POS_1.theValue.lnUnscValue == $553$.theValue.lnUnscValue) {
        // A zero count copies all 128 bytes unchanged, with the selector letter in column 4
        // included.
        System.arraycopy(FILETEMPLATE_LINE.getMemory(), 0, OUTPUT_LINE_FC.getMemory(), 0, 128);
      } else {
        // "[*classid*]" is 11 characters, so REPLACE_POS_2 is the first column after it: with 3
        // characters before the placeholder, it spans columns 8 to 18 and copying resumes at 5 + 3
        // + 11 = 19.
        REPLACE_POS_2.set($40$.theValue.lnUnscValue + REPLACE_POS_1.theValue.lnUnscValue + $46$.theValue.lnUnscValue, 0, false, false);
        // The four leading spaces take the place of columns 1 to 4, so the selector letter never
        // reaches the output. FILE_CLASS_ID is cut at its first space.
        OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { 
          $700$, FILETEMPLATE_LINE.sub(5, REPLACE_POS_1.theValue.intValue()), FILE_CLASS_ID, 
          FILETEMPLATE_LINE.sub(REPLACE_POS_2.theValue.intValue()) }, 
          new com.veltera.types.CobolVar[] { null, null, $126$, $126$ }, 
          new boolean[] { false, false, false, true }, 
          null, false);
      }
    } else {
      if(FILETEMPLATE_LINE.sub(4, 1).compareTo($701$) == 0) {
        REPLACE_POS_1.setAllZero();
        FILETEMPLATE_LINE.sub(5).inspect(new com.veltera.types.NumericVar[] { 
          REPLACE_POS_1 }, 
          new int[] { 4 }, 
          new com.veltera.types.CobolVar[] { null }, 
          new com.veltera.types.CobolVar[] { $702$ }, 
          new com.veltera.types.CobolVar[] { null }, 
          new boolean[] { false });
        if(REPLACE_POS_1.theValue.lnUnscValue == $553$.theValue.lnUnscValue) {
          System.arraycopy(FILETEMPLATE_LINE.getMemory(), 0, OUTPUT_LINE_FC.getMemory(), 0, 128);
        } else {
          // "[*recclassid*]" is 14 characters, so the sum here uses 14 in place of 11 and again
          // points at the first column after the placeholder.
          REPLACE_POS_2.set($40$.theValue.lnUnscValue + REPLACE_POS_1.theValue.lnUnscValue + $49$.theValue.lnUnscValue, 0, false, false);
          OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { 
            $700$, FILETEMPLATE_LINE.sub(5, REPLACE_POS_1.theValue.intValue()), 
            REC_CLASS_ID, FILETEMPLATE_LINE.sub(REPLACE_POS_2.theValue.intValue()) }, 
            new com.veltera.types.CobolVar[] { null, null, $126$, $126$ }, 
            new boolean[] { false, false, false, true }, 
            null, false);
        }
      } else {
        if(FILETEMPLATE_LINE.sub(4, 1).compareTo($703$) == 0) {
          REPLACE_POS_1.setAllZero();
          FILETEMPLATE_LINE.sub(5).inspect(new com.veltera.types.NumericVar[] { 
            REPLACE_POS_1 }, 
            new int[] { 4 }, 
            new com.veltera.types.CobolVar[] { null }, 
            new com.veltera.types.CobolVar[] { $704$ }, 
            new com.veltera.types.CobolVar[] { null }, 
            new boolean[] { false });
          if(REPLACE_POS_1.theValue.lnUnscValue == $553$.theValue.lnUnscValue) {
            System.arraycopy(FILETEMPLATE_LINE.getMemory(), 0, OUTPUT_LINE_FC.getMemory(), 0, 128);
          } else {
            // The tail resumes at 5 + REPLACE_POS_1 + 11, and one space is placed between
            // FILEID_UPCASE and that tail.
            REPLACE_POS_2.set($40$.theValue.lnUnscValue + REPLACE_POS_1.theValue.lnUnscValue + $46$.theValue.lnUnscValue, 0, false, false);
            OUTPUT_LINE_FC.string(new com.veltera.types.CobolVar[] { 
              $700$, FILETEMPLATE_LINE.sub(5, REPLACE_POS_1.theValue.intValue()), FILEID_UPCASE, 
              $111$, FILETEMPLATE_LINE.sub(REPLACE_POS_2.theValue.intValue()) }, 
              new com.veltera.types.CobolVar[] { null, null, $126$, null, 
              $126$ }, 
              new boolean[] { false, false, false, false, true }, 
              null, false);
          }
        } else {
          // Lines with any other letter in column 4 pass through as they are.
          System.arraycopy(FILETEMPLATE_LINE.getMemory(), 0, OUTPUT_LINE_FC.getMemory(), 0, 128);
        }
      }
    }
    // Every template line produces exactly one output line, whichever branch ran.
    WRITE_LINE_FC();
    return 0;
  }

}
