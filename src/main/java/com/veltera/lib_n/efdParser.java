package com.veltera.lib_n;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;
import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class efdParser implements VelteraClass
{
  public int velteraVersion()
  {
    return 950;
  }
  
  public int velteraRequired()
  {
    return 941;
  }
  
  public static final String[] $comp_flags$ = { "efdParser", "-xmsn", "-sysc",
      "-jj", "-xms", "-cp",
      "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../acme-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
  
  private Memory EFD_DESCRIPTION$0 = Factory.getNotOptmzdMem(222);
  /**
   * Every field below overlays this 222-byte buffer at a fixed byte offset. Moving a field or
   * changing its width shifts every field after it.
   */
  private PicX EFD_DESCRIPTION = Factory.getVarAlphanum(EFD_DESCRIPTION$0, 0, 222, false, null, null, null,
      "EFD-DESCRIPTION", false, false);
  /**
   * Binary fields declare 2 digits for 1 byte, 4 digits for 2 bytes and 9 digits for 4 bytes. Keep
   * the width and the digit count paired when changing either.
   */
  private NumericVar EFD_VERSION = Factory.getVarCompX(EFD_DESCRIPTION, 0, 1, false, null, null, null, "EFD-VERSION",
      false, 2, 0, false, false, false);
  private PicX EFD_SELECT_NAME = Factory.getVarAlphanum(EFD_DESCRIPTION, 1, 30, false, null, null, null,
      "EFD-SELECT-NAME", false, false);
  /**
   * Select name and filename are 30 bytes each, at bytes 1 to 30 and 31 to 60. Filetype follows at
   * 61 for 10 bytes.
   */
  private PicX EFD_FILENAME = Factory.getVarAlphanum(EFD_DESCRIPTION, 31, 30, false, null, null, null, "EFD-FILENAME",
      false, false);
  private PicX EFD_FILETYPE = Factory.getVarAlphanum(EFD_DESCRIPTION, 61, 10, false, null, null, null, "EFD-FILETYPE",
      false, false);
  /**
   * Record sizes are 4-byte binary values at 71 and 75, and the 1-byte key count sits at 79.
   * Counters and indexes from 80 onward are 2 bytes each, up to 101.
   */
  private NumericVar EFD_MAX_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION, 71, 4, false, null, null, null,
      "EFD-MAX-RECORD-SIZE", false, 9, 0, false, false, false);
  private NumericVar EFD_MIN_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION, 75, 4, false, null, null, null,
      "EFD-MIN-RECORD-SIZE", false, 9, 0, false, false, false);
  private NumericVar EFD_NUMBER_OF_KEYS = Factory.getVarCompX(EFD_DESCRIPTION, 79, 1, false, null, null, null,
      "EFD-NUMBER-OF-KEYS", false, 2, 0, false, false, false);
  private NumericVar EFD_NUMBER_CONDITIONS = Factory.getVarCompX(EFD_DESCRIPTION, 80, 2, false, null, null, null,
      "EFD-NUMBER-CONDITIONS", false, 4, 0, false, false, false);
  private NumericVar EFD_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 82, 2, false, null, null, null,
      "EFD-NUMBER-FIELDS", false, 4, 0, false, false, false);
  private NumericVar EFD_TOTAL_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 84, 2, false, null, null, null,
      "EFD-TOTAL-NUMBER-FIELDS", false, 4, 0, false, false, false);
  private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 86, 2, false, null, null, null,
      "EFD-TOTAL-NUMBER-ALLFIELDS", false, 4, 0, false, false, false);
  private NumericVar EFD_KEY_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 88, 2, false, null, null, null,
      "EFD-KEY-INDEX", false, 4, 0, false, false, false);
  private NumericVar EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 90, 2, false, null, null, null,
      "EFD-FIELD-INDEX", false, 4, 0, false, false, false);
  private NumericVar SAVE_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 92, 2, false, null, null, null,
      "SAVE-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
  private NumericVar MIN_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 94, 2, false, null, null, null,
      "MIN-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
  private NumericVar MAX_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 96, 2, false, null, null, null,
      "MAX-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
  private NumericVar EFD_COND_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 98, 2, false, null, null, null,
      "EFD-COND-INDEX", false, 4, 0, false, false, false);
  private NumericVar EFD_MAX_FIELD_NAME_LEN = Factory.getVarCompX(EFD_DESCRIPTION, 100, 2, false, null, null, null,
      "EFD-MAX-FIELD-NAME-LEN", false, 4, 0, false, false, false);
  /**
   * This 1-byte table fills the buffer exactly: 102 + 120 × 1 = 222. Any new field in this layout
   * needs a larger buffer or has to overlay an existing field.
   */
  private NumericVar EFD_NUM_KEY_FLDS = Factory.getVarCompX(EFD_DESCRIPTION, 102, 1, false, null, new int[]{1},
      new int[]{120}, "EFD-NUM-KEY-FLDS", false, 2, 0, false, false, false);
  private Memory EFD_KEY_DESCRIPTION_GROUP$0 = Factory.getNotOptmzdMem(598);
  private PicX EFD_KEY_DESCRIPTION_GROUP = Factory.getVarAlphanum(EFD_KEY_DESCRIPTION_GROUP$0, 0, 598, false, null,
      null, null, "EFD-KEY-DESCRIPTION-GROUP", false, false);
  /**
   * The 596-byte key record puts 2 + 1 + 16 × 5 = 83 bytes before the key-field count. The
   * key-field table then runs from 84 to 84 + 16 × 32 = 596.
   */
  private PicX EFD_KEY_DESCRIPTION = Factory.getVarAlphanum(EFD_KEY_DESCRIPTION_GROUP, 0, 596, false, null, null,
      null, "EFD-KEY-DESCRIPTION", false, false);
  /**
   * Unlike the binary counts around it, this count and the duplicate flag are kept as display
   * digits. They can hold at most 99 and 9, and they are stored as text bytes.
   */
  private NumericVar EFD_NUMBER_OF_SEGMENTS = Factory.getVarDisplayAcu(EFD_KEY_DESCRIPTION, 0, 2, false, null, null,
      null, "EFD-NUMBER-OF-SEGMENTS", false, 2, 0, false, false, false);
  private NumericVar EFD_ALLOW_DUP_FLAG = Factory.getVarDisplayAcu(EFD_KEY_DESCRIPTION, 2, 1, false, null, null, null,
      "EFD-ALLOW-DUP-FLAG", false, 1, 0, false, false, false);
  private PicX EFD_SEGMENT_DESCRIPTION = Factory.getVarAlphanum(EFD_KEY_DESCRIPTION, 3, 5, false, null, new int[]{5},
      new int[]{16}, "EFD-SEGMENT-DESCRIPTION", false, false);
  /**
   * Child offsets count from the start of the root buffer, not from the parent item. The first
   * segment's length byte therefore sits at 3, where the segment table starts, and its offset
   * follows at 4, giving a 5-byte entry.
   */
  private NumericVar EFD_SEGMENT_LENGTH = Factory.getVarCompX(EFD_SEGMENT_DESCRIPTION, 3, 1, false, null,
      new int[]{5}, new int[]{16}, "EFD-SEGMENT-LENGTH", false, 2, 0, false, false, false);
  private NumericVar EFD_SEGMENT_OFFSET = Factory.getVarCompX(EFD_SEGMENT_DESCRIPTION, 4, 4, false, null,
      new int[]{5}, new int[]{16}, "EFD-SEGMENT-OFFSET", false, 9, 0, false, false, false);
  private NumericVar EFD_NUM_OF_KEY_FIELDS = Factory.getVarCompX(EFD_KEY_DESCRIPTION, 83, 1, false, null, null, null,
      "EFD-NUM-OF-KEY-FIELDS", false, 2, 0, false, false, false);
  private PicX EFD_KEY_FIELDS = Factory.getVarAlphanum(EFD_KEY_DESCRIPTION, 84, 32, false, null, new int[]{32},
      new int[]{16}, "EFD-KEY-FIELDS", false, false);
  /**
   * Each 32-byte key-field entry holds a 30-byte name at 84 and then a 2-byte number at 114. These
   * offsets also count from the root buffer.
   */
  private PicX EFD_KEY_FIELD_NAME = Factory.getVarAlphanum(EFD_KEY_FIELDS, 84, 30, false, null, new int[]{32},
      new int[]{16}, "EFD-KEY-FIELD-NAME", false, false);
  private NumericVar EFD_KEY_FIELD_NUM = Factory.getVarCompX(EFD_KEY_FIELDS, 114, 2, false, null, new int[]{32},
      new int[]{16}, "EFD-KEY-FIELD-NUM", false, 4, 0, false, false, false);
  /**
   * This sits right after the 596-byte key record, so the group is 596 + 2 = 598 bytes.
   */
  private NumericVar EFD_KEY_INDEX_BUF = Factory.getVarCompX(EFD_KEY_DESCRIPTION_GROUP, 596, 2, false, null, null,
      null, "EFD-KEY-INDEX-BUF", false, 4, 0, false, false, false);
  private Memory EFD_CONDITION_DESCRIPTION$0 = Factory.getNotOptmzdMem(114);
  /**
   * Type and flag take bytes 0 and 1, and the other-conditions area then runs from byte 2 to byte
   * 83.
   */
  private PicX EFD_CONDITION_DESCRIPTION = Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION$0, 0, 114, false, null,
      null, null, "EFD-CONDITION-DESCRIPTION", false, false);
  private NumericVar EFD_CONDITION_TYPE = Factory.getVarCompX(EFD_CONDITION_DESCRIPTION, 0, 1, false, null, null,
      null, "EFD-CONDITION-TYPE", false, 2, 0, false, false, false);
  private PicX EFD_CONDITION_FLAG = Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION, 1, 1, false, null, null, null,
      "EFD-CONDITION-FLAG", false, false);
  private PicX EFD_OTHER_CONDITIONS = Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION, 2, 82, false, null, null,
      null, "EFD-OTHER-CONDITIONS", false, false);
  /**
   * The 82-byte area splits into a 2-byte field number, a 30-byte name and a 50-byte value: 2 + 30
   * + 50 = 82.
   */
  private NumericVar EFD_OTHER_FIELDNUM = Factory.getVarCompX(EFD_OTHER_CONDITIONS, 2, 2, false, null, null, null,
      "EFD-OTHER-FIELDNUM", false, 4, 0, false, false, false);
  private PicX EFD_OTHER_FIELDNAME = Factory.getVarAlphanum(EFD_OTHER_CONDITIONS, 4, 30, false, null, null, null,
      "EFD-OTHER-FIELDNAME", false, false);
  private PicX EFD_OTHER_FIELD_VAL = Factory.getVarAlphanum(EFD_OTHER_CONDITIONS, 34, 50, false, null, null, null,
      "EFD-OTHER-FIELD-VAL", false, false);
  /**
   * This overlays the first 36 of the 50 value bytes, so writing either field changes the other.
   */
  private PicX EFD_OTHER_FIELD_NUMS = Factory.getVarAlphanum(EFD_OTHER_FIELD_VAL, 34, 36, false, null, null, null,
      "EFD-OTHER-FIELD-NUMS", false, false);
  /**
   * This field and those below have no initializer. They stay null until assigned, and any use
   * before then throws NullPointerException.
   */
  private NumericVar EFD_COND_VAL_1;
  private NumericVar EFD_COND_VAL_2;
  private PicX EFD_AND_CONDITIONS;
  private NumericVar EFD_CONDITION_1;
  private NumericVar EFD_CONDITION_2;
  private PicX EFD_CONDITION_TABLENAME;
  private Memory EFD_FIELD_DESCRIPTION$0;
  private PicX EFD_FIELD_DESCRIPTION;
  private NumericVar EFD_FIELD_OFFSET;
  private NumericVar EFD_FIELD_LENGTH;
  private NumericVar EFD_FIELD_TYPE;
  private NumericVar EFD_FIELD_DIGITS;
  private NumericVar EFD_FIELD_SCALE;
  private PicX EFD_FIELD_DBTYPE;
  private PicX EFD_FIELD_FORMAT;
  private NumericVar EFD_FIELD_USER_TYPE;
  private NumericVar EFD_FIELD_CONDITION;
  private NumericVar EFD_FIELD_LEVEL;
  private PicX EFD_FIELD_NAME;
  private NumericVar EFD_FIELD_OCCURS_DEPTH;
  private PicX EFD_FIELD_OCCURS_TABLE;
  private NumericVar EFD_FIELD_OCC_MAX_IDX;
  private NumericVar EFD_FIELD_OCC_OFFSET;
  private NumericVar EFD_FIELD_IDX;
  private PicX EFD_BUF_FIELD_TYPE;
  private Memory RESULT_XMLWALKER$0;
  private PicX RESULT_XMLWALKER;
  private PicX XML_SELECT_NAME;
  private PicX XML_FILETYPE;
  private NumericVar XML_MAXRECLEN;
  private NumericVar XML_MINRECLEN;
  private NumericVar XML_ITEM_IDX;
  private NumericVar XML_ITEM_COUNT;
  private NumericVar XML_CONDITION_COUNT;
  private NumericVar XML_SIMPLE_CONDITION_COUNT;
  private NumericVar XML_IN_KEY;
  private NumericVar XML_LEVEL;
  private NumericVar XML_OCCURS_LEVEL;
  private NumericVar XML_OCCURS_NUMBER_1;
  private NumericVar XML_OCCURS_NUMBER_2;
  private NumericVar XML_OCCURS_NUMBER_3;
  private PicX XML_ITEM;
  private NumericVar ITEM_LEVEL;
  private NumericVar ITEM_ELEMENTARY;
  private PicX ITEM_NAME;
  private PicX ITEM_CHILD_NAME;
  private PicX ITEM_PARENT_NAME;
  private PicX ITEM_JNAME;
  private NumericVar ITEM_OFFSET;
  private PicX ITEM_TYPE;
  private PicX ITEM_JTYPE;
  private NumericVar ITEM_SIZE;
  private NumericVar ITEM_DIGITS;
  private NumericVar ITEM_SCALE;
  private PicX ITEM_DBTYPE;
  private PicX ITEM_FORMAT;
  private NumericVar ITEM_CONDITION;
  private PicX ITEM_MAXVALUE;
  private NumericVar ITEM_OCCURS_DIM;
  private PicX ITEM_OCCURS;
  private NumericVar ITEM_OCCURS_1;
  private NumericVar ITEM_OCCURS_2;
  private NumericVar ITEM_OCCURS_3;
  private PicX XML_KEYS;
  private NumericVar XML_KEY_COUNT;
  private NumericVar XML_SEGMENT_COUNT;
  private NumericVar XML_KEY_IDX;
  private PicX XML_KEY_G_DUPLICATE;
  private NumericVar XML_KEY_G_SEGMENTS;
  private PicX XML_KEY;
  private NumericVar XML_KEY_OFFSET;
  private NumericVar XML_KEY_SIZE;
  private PicX XML_KEY_NAME;
  private PicX XML_KEY_DUPLICATE;
  private NumericVar XML_SEGMENTS;
  private PicX XML_SEGMENT_NAME;
  private PicX XML_ARRAY_CLASSES;
  private NumericVar XML_ARRAY_CLASS_COUNT;
  private NumericVar XML_ARRAY_CLASS_IDX;
  private PicX XML_ARRAY_CLASS_CBLNAME;
  private PicX XML_ARRAY_CLASS;
  private NumericVar XML_REC_DEF_LAST_OCCURS;
  private NumericVar XML_REC_DEF_IDX;
  private NumericVar XML_REC_DEF_COUNT;
  private PicX XML_REC_DEF;
  private NumericVar XML_RD_LEVEL;
  private PicX XML_RD_NAME;
  private PicX XML_RD_PIC;
  private NumericVar XML_RD_OCCURS;
  private NumericVar XML_RD_OCCURS_SIZE;
  private NumericVar XML_RD_ORIGINAL_SIZE;
  private NumericVar XML_RD_ORIGINAL_OFFSET;
  private NumericVar XML_RD_PRIOR_FILLER_SIZE;
  private NumericVar XML_RD_AFTER_FILLER_SIZE;
  private NumericVar XML_RD_AFTER_FILLER_USED;
  private NumericVar XML_RD_PARENT_ITEM_IDX;
  private PicX XML_RD_REDEFINES;
  private NumericVar IDX_KEY;
  private NumericVar IDX_SEG;
  private NumericVar IDX_FIELD;
  private NumericVar IDX_FIELD_PARENT;
  private PicX FIELD_NAME;
  private NumericVar CONT_OCC;
  private PicX CONT_OCC_DIS;
  private NumericVar OCC_MAIN_IDX;
  private NumericVar SIZE_OCC_MAIN;
  private NumericVar IDX_OCC;
  private NumericVar TOT_SIZE_OCC;
  private NumericVar FIRST_TIME_OCC;
  private NumericVar BAK_EFD_FIELD_OFFSET;
  private PicX BUF_FIELD_TYPE;
  private NumericVar CONT_OCC2;
  private NumericVar OCC_MAIN_IDX2;
  private NumericVar SIZE_OCC_MAIN2;
  private NumericVar IDX_OCC2;
  private NumericVar TOT_SIZE_OCC2;
  private NumericVar FIRST_TIME_OCC2;
  private NumericVar BAK_EFD_FIELD_OFFSET2;
  private NumericVar CONT_OCC3;
  private NumericVar OCC_MAIN_IDX3;
  private NumericVar SIZE_OCC_MAIN3;
  private NumericVar IDX_OCC3;
  private NumericVar TOT_SIZE_OCC3;
  private NumericVar FIRST_TIME_OCC3;
  private NumericVar BAK_EFD_FIELD_OFFSET3;
  private PicX BAK_OCC2_ITEM_NAME;
  private PicX BUF_CONDITION_TYPE;
  private Memory BAK_XMLNAME$0;
  private PicX BAK_XMLNAME;
  private Memory ALLINFO$0;
  private NumericVar ALLINFO;
  private Memory FIRSTALLINFO$0;
  private NumericVar FIRSTALLINFO;
  private Memory BUFF_IDX$0;
  private NumericVar BUFF_IDX;
  private Memory XML_FIELD_OCCURS_LEVEL$0;
  private NumericVar XML_FIELD_OCCURS_LEVEL;
  private Memory XML_FIELD_DESCRIPTION$0;
  private PicX XML_FIELD_DESCRIPTION;
  private NumericVar XML_FIELD_OFFSET;
  private NumericVar XML_FIELD_LENGTH;
  private NumericVar XML_FIELD_TYPE;
  private NumericVar XML_FIELD_DIGITS;
  private NumericVar XML_FIELD_SCALE;
  private PicX XML_FIELD_DBTYPE;
  private PicX XML_FIELD_FORMAT;
  private NumericVar XML_FIELD_USER_TYPE;
  private NumericVar XML_FIELD_CONDITION;
  private NumericVar XML_FIELD_LEVEL;
  private PicX XML_FIELD_NAME;
  private NumericVar XML_FIELD_OCCURS_DEPTH;
  private PicX XML_FIELD_OCCURS_TABLE;
  private NumericVar XML_FIELD_OCC_MAX_IDX;
  private NumericVar XML_FIELD_OCC_OFFSET;
  private NumericVar XML_FIELD_IDX;
  private PicX XML_BUF_FIELD_TYPE;
  private Memory XML_CONDITION_DESCRIPTION$0;
  private PicX XML_CONDITION_DESCRIPTION;
  private NumericVar XML_CONDITION_TYPE;
  private PicX XML_CONDITION_FLAG;
  private PicX XML_OTHER_CONDITIONS;
  private NumericVar XML_OTHER_FIELDNUM;
  private PicX XML_OTHER_FIELDNAME;
  private PicX XML_OTHER_FIELD_VAL;
  private PicX XML_OTHER_FIELD_NUMS;
  private NumericVar XML_COND_VAL_1;
  private NumericVar XML_COND_VAL_2;
  private PicX XML_AND_CONDITIONS;
  private NumericVar XML_CONDITION_1;
  private NumericVar XML_CONDITION_2;
  private PicX XML_CONDITION_TABLENAME;
  private Memory XML_FIELD_OCCURS_LEVEL_A$0;
  private NumericVar XML_FIELD_OCCURS_LEVEL_A;
  private Memory XML_FIELD_DESCRIPTION_A$0;
  private PicX XML_FIELD_DESCRIPTION_A;
  private NumericVar XML_FIELD_OFFSET_A;
  private NumericVar XML_FIELD_LENGTH_A;
  private NumericVar XML_FIELD_TYPE_A;
  private NumericVar XML_FIELD_DIGITS_A;
  private NumericVar XML_FIELD_SCALE_A;
  private PicX XML_FIELD_DBTYPE_A;
  private PicX XML_FIELD_FORMAT_A;
  private NumericVar XML_FIELD_USER_TYPE_A;
  private NumericVar XML_FIELD_CONDITION_A;
  private NumericVar XML_FIELD_LEVEL_A;
  private PicX XML_FIELD_NAME_A;
  private NumericVar XML_FIELD_OCCURS_DEPTH_A;
  private PicX XML_FIELD_OCCURS_TABLE_A;
  private NumericVar XML_FIELD_OCC_MAX_IDX_A;
  private NumericVar XML_FIELD_OCC_OFFSET_A;
  private NumericVar XML_FIELD_IDX_A;
  private PicX XML_BUF_FIELD_TYPE_A;
  

  public void finalize()
  {
  }
  
  
  /**
   * As a non-static inner class, each instance keeps a reference to its enclosing efdParser and
   * works on that object's shared buffers.
   */
  class class$parseNode$1 implements VelteraModule
  {
        
    private Memory RETURN_CODE$0;
    private NumericVar RETURN_CODE;
    private Throwable EXCEPTION_OBJECT;
    private Memory TRANSACTION_STATUS$0;
    private PicX TRANSACTION_STATUS;
    private Memory $lnkNull$$0;
    private PicX $lnkNull$;
    /**
     * This is a raw list, so elements come out as Object and need a cast.
     */
    private ArrayList ALLNODES;
    private SAXBuilder W_SAXBUILDER;
    private Document W_DOCUMENT;
    private Element W_ELEMENT;
    /**
     * This is the only field here allocated at construction, as a 128-byte buffer; the other
     * fields start out null.
     */
    private Memory ELEMENT_TYPE$0 = Factory.getNotOptmzdMem(128);
    
    
  }
}
