/*
 * Parses an XML description of a data file into fixed-layout byte storage and hands out fixed-size
 * views of it through efdDescr, efdKeyInfo, efdFieldInfo, efdFieldAllInfo and efdCondInfo.
 * efdDescr clears the shared tables and calls parseNode, which loads the file with JDOM, fills the
 * item, key, condition and record-definition tables through the recursive walk, sizes fillers
 * through findFillers, and then lays out fields in three passes over the item table. Every entry
 * point builds a new inner module per call, but the modules read and write this instance's fields,
 * so one parse serves later calls. efdKeyInfo, efdFieldInfo, efdFieldAllInfo and efdCondInfo
 * reparse only when XML-MAXRECLEN is zero or the requested name differs from BAK-XMLNAME, and then
 * copy one table entry into the buffer they return. Each module runs numbered sections through
 * methodPerform, where a GotoException jumps to another section, an ExitSectionException stops,
 * and a GobackException ends the call.
 */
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
import com.veltera.rts.GotoException;
import com.veltera.rts_n.GobackException;
import java.io.File;
import java.io.IOException;
import org.jdom.JDOMException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.rts.StopRunException;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.types_n.PicNumEdit;
import java.util.Iterator;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.LiteralAll;

/**
 * All parse tables and result records are instance fields, so an instance holds one parsed
 * description at a time, and parsing another file replaces the old tables in place rather than
 * adding to them.
 */
public class efdParser implements VelteraClass
{
  /**
   * Fixed number reported through the VelteraClass interface; velteraRequired below reports 941 in
   * the same way.
   */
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
  
  /**
   * Backing memory for the 222-byte description record: version byte at 0, select name at 1 to 30,
   * file name at 31 to 60, file type at 61 to 70, four-byte record sizes at 71 and 75, key count
   * byte at 79, two-byte counters and indexes from 80 to 101, and 120 one-byte EFD-NUM-KEY-FLDS
   * entries from 102 to 221.
   */
  private Memory EFD_DESCRIPTION$0 = Factory.getNotOptmzdMem(222);
  /**
   * efdDescr returns this object, so callers reach every overlay field below through it;
   * efdKeyInfo, efdFieldInfo and efdCondInfo call defaultInitialize on the value efdDescr returns,
   * which clears this whole record after the reparse while the parse tables stay filled.
   */
  private PicX EFD_DESCRIPTION = Factory.getVarAlphanum(EFD_DESCRIPTION$0, 0, 222, false, null, null, null,
      "EFD-DESCRIPTION", false, false);
	/* EFD storage */
  private NumericVar EFD_VERSION = Factory.getVarCompX(EFD_DESCRIPTION, 0, 1, false, null, null, null, "EFD-VERSION",
      false, 2, 0, false, false, false);
  /**
   * Thirty bytes starting at byte 1; efdDescr fills it by a raw copy of the first 30 bytes of the
   * parse buffer, so the 32-byte XML-SELECT-NAME loses its last two bytes here.
   */
  private PicX EFD_SELECT_NAME = Factory.getVarAlphanum(EFD_DESCRIPTION, 1, 30, false, null, null, null,
      "EFD-SELECT-NAME", false, false);
  private PicX EFD_FILENAME = Factory.getVarAlphanum(EFD_DESCRIPTION, 31, 30, false, null, null, null, "EFD-FILENAME",
      false, false);
  /**
   * Bytes 61 to 70; efdDescr copies the ten bytes found at offset 32 of the parse buffer, where
   * XML-FILETYPE sits, straight into offset 61 of this record.
   */
  private PicX EFD_FILETYPE = Factory.getVarAlphanum(EFD_DESCRIPTION, 61, 10, false, null, null, null, "EFD-FILETYPE",
      false, false);
  /**
   * Four-byte binary at 71 to 74 holding up to nine digits; efdDescr moves the eight-digit display
   * XML-MAXRECLEN into it, so any length the XML attribute can carry fits.
   */
  private NumericVar EFD_MAX_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION, 71, 4, false, null, null, null,
      "EFD-MAX-RECORD-SIZE", false, 9, 0, false, false, false);
  private NumericVar EFD_MIN_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION, 75, 4, false, null, null, null,
      "EFD-MIN-RECORD-SIZE", false, 9, 0, false, false, false);
  /**
   * A single byte at 79 with two digits; it receives XML-KEY-COUNT, which walk raises once per key
   * entry and which the 64-entry key table bounds.
   */
  private NumericVar EFD_NUMBER_OF_KEYS = Factory.getVarCompX(EFD_DESCRIPTION, 79, 1, false, null, null, null,
      "EFD-NUMBER-OF-KEYS", false, 2, 0, false, false, false);
  /**
   * Bytes 80 and 81; receives XML-CONDITION-COUNT, which walk raises once for every condition and
   * every simple_condition element, in document order.
   */
  private NumericVar EFD_NUMBER_CONDITIONS = Factory.getVarCompX(EFD_DESCRIPTION, 80, 2, false, null, null, null,
      "EFD-NUMBER-CONDITIONS", false, 4, 0, false, false, false);
  /**
   * Bytes 82 and 83; parseNode's first pass adds one per item whose ITEM-ELEMENTARY is 1, so
   * efdDescr clears it before every parse, otherwise counts from earlier parses would add up.
   */
  private NumericVar EFD_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 82, 2, false, null, null, null,
      "EFD-NUMBER-FIELDS", false, 4, 0, false, false, false);
  /**
   * Bytes 84 and 85; set from CONT-FIELD after parseNode's second pass, giving the number of
   * entries EXTRACT-FIELD wrote into XML-FIELD-DESCRIPTION.
   */
  private NumericVar EFD_TOTAL_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 84, 2, false, null, null, null,
      "EFD-TOTAL-NUMBER-FIELDS", false, 4, 0, false, false, false);
  /**
   * Bytes 86 and 87; the same count after the third pass, for entries EXTRACT-FIELD-ALL wrote into
   * XML-FIELD-DESCRIPTION-A, which include items flagged hidden.
   */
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
   * One-byte entries, 120 of them, from byte 102: entry n sits at 102 + n - 1, so entry 120 takes
   * byte 221, the last byte of the 222-byte record. The two arrays passed to the factory give the
   * element size and the element count, as in every other table here.
   */
  private NumericVar EFD_NUM_KEY_FLDS = Factory.getVarCompX(EFD_DESCRIPTION, 102, 1, false, null, new int[]{1},
      new int[]{120}, "EFD-NUM-KEY-FLDS", false, 2, 0, false, false, false);
  private Memory EFD_KEY_DESCRIPTION_GROUP$0 = Factory.getNotOptmzdMem(598);
  /**
   * The 598-byte group that efdKeyInfo returns: EFD-KEY-DESCRIPTION fills bytes 0 to 595 and
   * EFD-KEY-INDEX-BUF takes 596 and 597.
   */
  private PicX EFD_KEY_DESCRIPTION_GROUP = Factory.getVarAlphanum(EFD_KEY_DESCRIPTION_GROUP$0, 0, 598, false, null,
      null, null, "EFD-KEY-DESCRIPTION-GROUP", false, false);
  /**
   * 596 bytes: segment count in bytes 0 and 1, duplicate flag at 2, sixteen five-byte segment
   * entries from 3 to 82, the key field count at 83 and sixteen 32-byte key field entries from 84
   * to 595.
   */
  private PicX EFD_KEY_DESCRIPTION = Factory.getVarAlphanum(EFD_KEY_DESCRIPTION_GROUP, 0, 596, false, null, null,
      null, "EFD-KEY-DESCRIPTION", false, false);
	/* Segmented descriptions */
  private NumericVar EFD_NUMBER_OF_SEGMENTS = Factory.getVarDisplayAcu(EFD_KEY_DESCRIPTION, 0, 2, false, null, null,
      null, "EFD-NUMBER-OF-SEGMENTS", false, 2, 0, false, false, false);
  /**
   * One display digit; efdKeyInfo first moves the key's duplicate text into it and, once it finds
   * the field the key names, sets 0 when that text is $186$ (false) or 1 when it is $187$ (true).
   */
  private NumericVar EFD_ALLOW_DUP_FLAG = Factory.getVarDisplayAcu(EFD_KEY_DESCRIPTION, 2, 1, false, null, null, null,
      "EFD-ALLOW-DUP-FLAG", false, 1, 0, false, false, false);
  /**
   * Entry n begins at byte 3 + 5 × (n - 1); the sixteenth begins at 78 and ends at 82, right
   * before EFD-NUM-OF-KEY-FIELDS at 83.
   */
  private PicX EFD_SEGMENT_DESCRIPTION = Factory.getVarAlphanum(EFD_KEY_DESCRIPTION, 3, 5, false, null, new int[]{5},
      new int[]{16}, "EFD-SEGMENT-DESCRIPTION", false, false);
  /**
   * The first byte of each segment entry is the segment length; efdKeyInfo moves ITEM-SIZE or
   * XML-KEY-SIZE into this single byte.
   */
  private NumericVar EFD_SEGMENT_LENGTH = Factory.getVarCompX(EFD_SEGMENT_DESCRIPTION, 3, 1, false, null,
      new int[]{5}, new int[]{16}, "EFD-SEGMENT-LENGTH", false, 2, 0, false, false, false);
  /**
   * Bytes 1 to 4 of each segment entry hold the segment's offset in the record, taken from
   * ITEM-OFFSET or XML-KEY-OFFSET by efdKeyInfo.
   */
  private NumericVar EFD_SEGMENT_OFFSET = Factory.getVarCompX(EFD_SEGMENT_DESCRIPTION, 4, 4, false, null,
      new int[]{5}, new int[]{16}, "EFD-SEGMENT-OFFSET", false, 9, 0, false, false, false);
  /**
   * Byte 83; efdKeyInfo stores here the number of segments it filled, taken from IDX-SEG once the
   * segment scan ends.
   */
  private NumericVar EFD_NUM_OF_KEY_FIELDS = Factory.getVarCompX(EFD_KEY_DESCRIPTION, 83, 1, false, null, null, null,
      "EFD-NUM-OF-KEY-FIELDS", false, 2, 0, false, false, false);
  /**
   * Entry n begins at 84 + 32 × (n - 1): a 30-byte field name followed by a two-byte field number,
   * which in the first entry sits at bytes 114 and 115.
   */
  private PicX EFD_KEY_FIELDS = Factory.getVarAlphanum(EFD_KEY_DESCRIPTION, 84, 32, false, null, new int[]{32},
      new int[]{16}, "EFD-KEY-FIELDS", false, false);
  private PicX EFD_KEY_FIELD_NAME = Factory.getVarAlphanum(EFD_KEY_FIELDS, 84, 30, false, null, new int[]{32},
      new int[]{16}, "EFD-KEY-FIELD-NAME", false, false);
  private NumericVar EFD_KEY_FIELD_NUM = Factory.getVarCompX(EFD_KEY_FIELDS, 114, 2, false, null, new int[]{32},
      new int[]{16}, "EFD-KEY-FIELD-NUM", false, 4, 0, false, false, false);
  /**
   * Bytes 596 and 597 lie after the whole key description, so resetting EFD-KEY-DESCRIPTION's
   * parts leaves this alone; efdKeyInfo clears it on its own at the start.
   */
  private NumericVar EFD_KEY_INDEX_BUF = Factory.getVarCompX(EFD_KEY_DESCRIPTION_GROUP, 596, 2, false, null, null,
      null, "EFD-KEY-INDEX-BUF", false, 4, 0, false, false, false);
  /**
   * Backing memory for the 114-byte record that efdCondInfo returns after copying one 114-byte
   * entry of XML-CONDITION-DESCRIPTION over it.
   */
  private Memory EFD_CONDITION_DESCRIPTION$0 = Factory.getNotOptmzdMem(114);
  /**
   * Type and flag take bytes 0 and 1, and the other-conditions area then runs from byte 2 to byte
   * 83.
   */
   // 	   (end record EFD-DESCRIPTION)
  private PicX EFD_CONDITION_DESCRIPTION = Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION$0, 0, 114, false, null,
      null, null, "EFD-CONDITION-DESCRIPTION", false, false);
  private NumericVar EFD_CONDITION_TYPE = Factory.getVarCompX(EFD_CONDITION_DESCRIPTION, 0, 1, false, null, null,
      null, "EFD-CONDITION-TYPE", false, 2, 0, false, false, false);
  private PicX EFD_CONDITION_FLAG = Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION, 1, 1, false, null, null, null,
      "EFD-CONDITION-FLAG", false, false);
  private PicX EFD_OTHER_CONDITIONS = Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION, 2, 82, false, null, null,
      null, "EFD-OTHER-CONDITIONS", false, false);
  /**
   * The fields below give offsets counted from the start of EFD-CONDITION-DESCRIPTION even though
   * their parent is the other-conditions area: field number at 2 and 3, field name at 4 to 33,
   * field value at 34 to 83.
   */
  private NumericVar EFD_OTHER_FIELDNUM = Factory.getVarCompX(EFD_OTHER_CONDITIONS, 2, 2, false, null, null, null,
      "EFD-OTHER-FIELDNUM", false, 4, 0, false, false, false);
  private PicX EFD_OTHER_FIELDNAME = Factory.getVarAlphanum(EFD_OTHER_CONDITIONS, 4, 30, false, null, null, null,
      "EFD-OTHER-FIELDNAME", false, false);
  private PicX EFD_OTHER_FIELD_VAL = Factory.getVarAlphanum(EFD_OTHER_CONDITIONS, 34, 50, false, null, null, null,
      "EFD-OTHER-FIELD-VAL", false, false);
  /**
   * Overlays the first 36 bytes of EFD-OTHER-FIELD-VAL, bytes 34 to 69, so a write to either one
   * changes the other.
   */
  private PicX EFD_OTHER_FIELD_NUMS = Factory.getVarAlphanum(EFD_OTHER_FIELD_VAL, 34, 36, false, null, null, null,
      "EFD-OTHER-FIELD-NUMS", false, false);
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
	// Primo occurs livello 1
  private NumericVar CONT_OCC;
  private PicX CONT_OCC_DIS;
  private NumericVar OCC_MAIN_IDX;
  private NumericVar SIZE_OCC_MAIN;
  private NumericVar IDX_OCC;
  private NumericVar TOT_SIZE_OCC;
  private NumericVar FIRST_TIME_OCC;
  private NumericVar BAK_EFD_FIELD_OFFSET;
  private PicX BUF_FIELD_TYPE;
	// Occurs livello 2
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
  /**
   * Holds the file name from the last efdDescr call; efdKeyInfo, efdFieldInfo, efdFieldAllInfo and
   * efdCondInfo compare the requested name with it to decide whether to reparse.
   */
  private Memory BAK_XMLNAME$0;
  private PicX BAK_XMLNAME;
  /**
   * parseNode sets it to 1 before its third pass, and efdFieldAllInfo sets it to 1 right before it
   * calls efdDescr.
   */
  private Memory ALLINFO$0;
  private NumericVar ALLINFO;
  /**
   * While it holds 1, efdFieldAllInfo reparses on its next call even for the same file name; that
   * method sets it back to 0 inside its reset block.
   */
  private Memory FIRSTALLINFO$0;
  private NumericVar FIRSTALLINFO;
  /**
   * Index of the item after IDX-FIELD; EXTRACT-FIELD compares that item's size with the current
   * hidden item's size to decide whether to treat the hidden item as a field.
   */
  private Memory BUFF_IDX$0;
  private NumericVar BUFF_IDX;
  /**
   * Level counter that EXTRACT-FIELD runs from 1 to 16 when it clears an entry's occurs slots, and
   * sets to the current occurs depth for occurs items.
   */
  private Memory XML_FIELD_OCCURS_LEVEL$0;
  private NumericVar XML_FIELD_OCCURS_LEVEL;
  /**
   * Table written by EXTRACT-FIELD at index CONT-FIELD during parseNode's second pass;
   * efdFieldInfo copies 215 bytes of one entry into EFD-FIELD-DESCRIPTION.
   */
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
  /**
   * Table written by walk at index XML-CONDITION-COUNT; efdCondInfo copies 114 bytes of one entry
   * into EFD-CONDITION-DESCRIPTION.
   */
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
  /**
   * Level counter for the _A table, run by EXTRACT-FIELD-ALL over occurs slots 1 to 16 when it
   * clears an entry.
   */
  private Memory XML_FIELD_OCCURS_LEVEL_A$0;
  private NumericVar XML_FIELD_OCCURS_LEVEL_A;
  /**
   * The _A table is filled by EXTRACT-FIELD-ALL during the third pass, which also gives entries to
   * hidden items; efdFieldAllInfo reads from it.
   */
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
   * Module for one parseNode call. Its public fields overlay the caller's buffer once parseNode
   * links RESULT-XMLWALKER, while names it does not declare, such as EFD-NUMBER-FIELDS,
   * XML-FIELD-DESCRIPTION and ALLINFO, refer to the outer instance's fields.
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
     * New list per parse, handed to walk and carried down every level of the recursion.
     */
    private ArrayList ALLNODES;
    private SAXBuilder W_SAXBUILDER;
    private Document W_DOCUMENT;
    private Element W_ELEMENT;
    private Memory ELEMENT_TYPE$0 = Factory.getNotOptmzdMem(128);
    
    

		private Memory RETURN_CODE_MEMORY;
		private Memory TRANSACTION_STATUS_MEMORY;
		private Memory LNK_NULL_MEMORY;
		private PicX LNK_NULL;
		private Memory ELEMENT_TYPE_MEMORY = Factory.getNotOptmzdMem(128);
		/**
		 * Holds the root element's name in 128 bytes for the comparison with $62$ in
		 * START-METHOD-1.
		 */
		private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(
			ELEMENT_TYPE_MEMORY,
			0,
			128,
			false,
			null,
			null,
			null,
			"ELEMENT-TYPE",
			false,
			false);
		private Memory W_INITIAL_LEVEL_MEMORY = Factory.getNotOptmzdMem(3);
		/**
		 * Display value starting at 1 that is passed to findFillers, so the filler search starts
		 * at record-definition entry 1, the first field walk recorded.
		 */
		private NumericVar W_INITIAL_LEVEL = Factory.getVarDisplayAcu(
			W_INITIAL_LEVEL_MEMORY,
			0,
			3,
			false,
			$18$,
			null,
			null,
			"W-INITIAL-LEVEL",
			false,
			3,
			0,
			false,
			false,
			false);
		private Memory CONT_FIELD_MEMORY = Factory.getNotOptmzdMem(6);
		/**
		 * Output slot number for EXTRACT-FIELD and EXTRACT-FIELD-ALL, six digits starting at 0;
		 * START-METHOD-1 sets it to 1 before each layout pass and moves its final value into the
		 * total counts.
		 */
		private NumericVar CONT_FIELD = Factory.getVarDisplayAcu(
			CONT_FIELD_MEMORY,
			0,
			6,
			false,
			$19$,
			null,
			null,
			"CONT-FIELD",
			false,
			6,
			0,
			false,
			false,
			false);
		private Memory W_EFD_FIELD_NAME_MEMORY = Factory.getNotOptmzdMem(60);
		/**
		 * Sixty bytes where a field name is joined with its occurs subscripts; only its first 30
		 * bytes are copied back into the 30-byte name slot, so longer results are cut.
		 */
		private PicX W_EFD_FIELD_NAME = Factory.getVarAlphanumPrv(
			W_EFD_FIELD_NAME_MEMORY,
			0,
			60,
			false,
			null,
			null,
			null,
			"W-EFD-FIELD-NAME",
			false,
			false);
		private Memory OK_01_MEMORY = Factory.getNotOptmzdMem(1);
		/**
		 * One-digit flag recording whether an item whose size equals XML-MAXRECLEN has already
		 * been met in the current pass; START-METHOD-1 clears it between passes.
		 */
		private NumericVar OK_01 = Factory.getVarDisplayAcu(
			OK_01_MEMORY,
			0,
			1,
			false,
			$19$,
			null,
			null,
			"OK-01",
			false,
			1,
			0,
			false,
			false,
			false);
		private Memory W_FLAG_HIDDEN_MEMORY = Factory.getNotOptmzdMem(1);
		/**
		 * Set to 1 by CHECK-IF-HIDDEN-KEY when the current item names a key or a key segment; that
		 * method only sets it, so EXTRACT-FIELD clears it right after testing it.
		 */
		private NumericVar W_FLAG_HIDDEN = Factory.getVarDisplayAcu(
			W_FLAG_HIDDEN_MEMORY,
			0,
			1,
			false,
			$19$,
			null,
			null,
			"W-FLAG-HIDDEN",
			false,
			1,
			0,
			false,
			false,
			false);
		private Memory I_MEMORY = Factory.getNotOptmzdMem(1);
		/**
		 * One-byte counter over the segment names of one key inside CHECK-IF-HIDDEN-KEY.
		 */
		private NumericVar I = Factory.getVarCompX(
			I_MEMORY,
			0,
			1,
			false,
			null,
			null,
			null,
			"I",
			false,
			2,
			0,
			false,
			false,
			false);
		private Memory I2_MEMORY = Factory.getNotOptmzdMem(1);
		/**
		 * One-byte counter over the key entries 1 to XML-KEY-COUNT inside CHECK-IF-HIDDEN-KEY.
		 */
		private NumericVar I2 = Factory.getVarCompX(
			I2_MEMORY,
			0,
			1,
			false,
			null,
			null,
			null,
			"I2",
			false,
			2,
			0,
			false,
			false,
			false);
		/**
		 * Path handed to the SAXBuilder; efdDescr trims the text before passing it to parseNode.
		 */
		public String XMLFILE;
		
		public Memory RESULT_XMLWALKER$0 = null;
		/**
		 * 338413-byte view with no memory of its own until parseNode links it to the caller's
		 * buffer. It holds the header fields, 512 item entries from 89, 64 key entries from
		 * 195175, 512 record-definition entries from 235254 and the working fields from 338171.
		 */
		public PicX RESULT_XMLWALKER = Factory.getVarAlphanum(
			RESULT_XMLWALKER$0,
			0,
			338413,
			false,
			null,
			null,
			null,
			"RESULT-XMLWALKER",
			false,
			false);
		
		public PicX XML_SELECT_NAME = Factory.getVarAlphanum(
			RESULT_XMLWALKER,
			0,
			32,
			false,
			null,
			null,
			null,
			"XML-SELECT-NAME",
			false,
			false);
		public PicX XML_FILETYPE = Factory.getVarAlphanum(
			RESULT_XMLWALKER,
			32,
			10,
			false,
			null,
			null,
			null,
			"XML-FILETYPE",
			false,
			false);
		/**
		 * Eight display digits at 42 to 49 set from the root's maxRecLen attribute; the entry
		 * points treat zero here as meaning no description is loaded.
		 */
		public NumericVar XML_MAXRECLEN = Factory.getVarDisplayAcu(
			RESULT_XMLWALKER,
			42,
			8,
			false,
			null,
			null,
			null,
			"XML-MAXRECLEN",
			false,
			8,
			0,
			false,
			false,
			false);
		public NumericVar XML_MINRECLEN = Factory.getVarDisplayAcu(
			RESULT_XMLWALKER,
			50,
			8,
			false,
			null,
			null,
			null,
			"XML-MINRECLEN",
			false,
			8,
			0,
			false,
			false,
			false);
		/**
		 * Three display digits at 58 to 60; walk raises it once per field element, so afterwards
		 * it is both the last index used and the item count, and every layout pass runs up to it.
		 */
		public NumericVar XML_ITEM_IDX = Factory.getVarDisplayAcu(
			RESULT_XMLWALKER,
			58,
			3,
			false,
			null,
			null,
			null,
			"XML-ITEM-IDX",
			false,
			3,
			0,
			false,
			false,
			false);
		
		/**
		 * 512 entries of 381 bytes from byte 89: entry n starts at 89 + 381 × (n - 1), so entry
		 * 512 ends at 195160, just before XML-KEY-COUNT at 195161. Sub-fields give offsets inside
		 * entry 1, for example ITEM-NAME at 92, three bytes into the entry.
		 */
		public PicX XML_ITEM = Factory.getVarAlphanum(
			RESULT_XMLWALKER,
			89,
			381,
			false,
			null,
			new int[]{381},
			new int[]{512},
			"XML-ITEM",
			false,
			false);
		/**
		 * walk stores 0 for field elements carrying a hidden attribute and 1 for the rest;
		 * EXTRACT-FIELD may turn a 0 into 1, and since that write goes back into the table the
		 * third pass sees it.
		 */
		public NumericVar ITEM_ELEMENTARY = Factory.getVarDisplayAcu(
			XML_ITEM,
			91,
			1,
			false,
			null,
			new int[]{381},
			new int[]{512},
			"ITEM-ELEMENTARY",
			false,
			1,
			0,
			false,
			false,
			false);
		public PicX ITEM_NAME = Factory.getVarAlphanum(
			XML_ITEM,
			92,
			60,
			false,
			null,
			new int[]{381},
			new int[]{512},
			"ITEM-NAME",
			false,
			false);
		/**
		 * Offset of the item within the record as given by its offset attribute; EXTRACT-FIELD
		 * copies it for plain fields and for the first occurrence of a repeated field only.
		 */
		public NumericVar ITEM_OFFSET = Factory.getVarDisplayAcu(
			XML_ITEM,
			276,
			6,
			false,
			null,
			new int[]{381},
			new int[]{512},
			"ITEM-OFFSET",
			false,
			6,
			0,
			false,
			false,
			false);
		public PicX ITEM_TYPE = Factory.getVarAlphanum(
			XML_ITEM,
			282,
			32,
			false,
			null,
			new int[]{381},
			new int[]{512},
			"ITEM-TYPE",
			false,
			false);
		/**
		 * Six display digits; the occurs logic adds these sizes into TOT-SIZE-OCC and
		 * TOT-SIZE-OCC2 and compares the sums with SIZE-OCC-MAIN and SIZE-OCC-MAIN2 to tell when
		 * one occurrence is complete.
		 */
		public NumericVar ITEM_SIZE = Factory.getVarDisplayAcu(
			XML_ITEM,
			346,
			6,
			false,
			null,
			new int[]{381},
			new int[]{512},
			"ITEM-SIZE",
			false,
			6,
			0,
			false,
			false,
			false);
		public NumericVar ITEM_DIGITS = Factory.getVarDisplayAcu(
			XML_ITEM,
			352,
			2,
			false,
			null,
			new int[]{381},
			new int[]{512},
			"ITEM-DIGITS",
			false,
			2,
			0,
			false,
			false,
			false);
		public NumericVar ITEM_SCALE = Factory.getVarDisplayAcu(
			XML_ITEM,
			354,
			2,
			false,
			null,
			new int[]{381},
			new int[]{512},
			"ITEM-SCALE",
			false,
			2,
			0,
			false,
			false,
			false);
		public PicX ITEM_DBTYPE = Factory.getVarAlphanum(
			XML_ITEM,
			356,
			32,
			false,
			null,
			new int[]{381},
			new int[]{512},
			"ITEM-DBTYPE",
			false,
			false);
		public PicX ITEM_FORMAT = Factory.getVarAlphanum(
			XML_ITEM,
			388,
			32,
			false,
			null,
			new int[]{381},
			new int[]{512},
			"ITEM-FORMAT",
			false,
			false);
		public NumericVar ITEM_CONDITION = Factory.getVarDisplayAcu(
			XML_ITEM,
			420,
			2,
			false,
			null,
			new int[]{381},
			new int[]{512},
			"ITEM-CONDITION",
			false,
			2,
			0,
			false,
			false,
			false);
		/**
		 * Number of numbered occurs elements enclosing the item, as one digit; EXTRACT-FIELD and
		 * EXTRACT-FIELD-ALL branch on the values 0, 1 and 2.
		 */
		public NumericVar ITEM_OCCURS_DIM = Factory.getVarDisplayAcu(
			XML_ITEM,
			454,
			1,
			false,
			null,
			new int[]{381},
			new int[]{512},
			"ITEM-OCCURS-DIM",
			false,
			1,
			0,
			false,
			false,
			false);
		public NumericVar ITEM_OCCURS_1 = Factory.getVarDisplayAcu(
			XML_ITEM,
			455,
			5,
			false,
			null,
			new int[]{381},
			new int[]{512},
			"ITEM-OCCURS-1",
			false,
			5,
			0,
			false,
			false,
			false);
		public NumericVar ITEM_OCCURS_2 = Factory.getVarDisplayAcu(
			XML_ITEM,
			460,
			5,
			false,
			null,
			new int[]{381},
			new int[]{512},
			"ITEM-OCCURS-2",
			false,
			5,
			0,
			false,
			false,
			false);
		
		/**
		 * Two display digits at 195161; the number of key entries walk created, read by
		 * CHECK-IF-HIDDEN-KEY as its loop bound.
		 */
		public NumericVar XML_KEY_COUNT = Factory.getVarDisplayAcu(
			RESULT_XMLWALKER,
			195161,
			2,
			false,
			null,
			null,
			null,
			"XML-KEY-COUNT",
			false,
			2,
			0,
			false,
			false,
			false);
		/**
		 * 64 entries of 562 bytes from 195175, ending at 231142; key n starts at 195175 + 562 × (n
		 * - 1).
		 */
		public PicX XML_KEY = Factory.getVarAlphanum(
			RESULT_XMLWALKER,
			195175,
			562,
			false,
			null,
			new int[]{562},
			new int[]{64},
			"XML-KEY",
			false,
			false);
		public PicX XML_KEY_NAME = Factory.getVarAlphanum(
			XML_KEY,
			195185,
			32,
			false,
			null,
			new int[]{562},
			new int[]{64},
			"XML-KEY-NAME",
			false,
			false);
		/**
		 * Two digits per key: walk copies the key's segCount here, and values above 1 select the
		 * multi-segment handling in CHECK-IF-HIDDEN-KEY and efdKeyInfo.
		 */
		public NumericVar XML_SEGMENTS = Factory.getVarDisplayAcu(
			XML_KEY,
			195223,
			2,
			false,
			null,
			new int[]{562},
			new int[]{64},
			"XML-SEGMENTS",
			false,
			2,
			0,
			false,
			false,
			false);
		/**
		 * Two-level table: key n, segment m starts at 195225 + 562 × (n - 1) + 32 × (m - 1), so
		 * the sixteen names fill bytes 50 to 561 of each key entry.
		 */
		public PicX XML_SEGMENT_NAME = Factory.getVarAlphanum(
			XML_KEY,
			195225,
			32,
			false,
			null,
			new int[]{562, 32},
			new int[]{64, 16},
			"XML-SEGMENT-NAME",
			false,
			false);
		
		/**
		 * 512 entries of 201 bytes from 235254; entry n starts at 235254 + 201 × (n - 1). walk
		 * adds one entry per field element, so entry n describes the same field as item n, and
		 * EXTRACT-FIELD reads both tables with IDX-FIELD.
		 */
		public PicX XML_REC_DEF = Factory.getVarAlphanum(
			RESULT_XMLWALKER,
			235254,
			201,
			false,
			null,
			new int[]{201},
			new int[]{512},
			"XML-REC-DEF",
			false,
			false);
		/**
		 * Nesting level times five, as PROCESS-REC-DEFINITION stores it; EXTRACT-FIELD copies it
		 * into each output entry's level.
		 */
		public NumericVar XML_RD_LEVEL = Factory.getVarDisplayAcu(
			XML_REC_DEF,
			235254,
			2,
			false,
			null,
			new int[]{201},
			new int[]{512},
			"XML-RD-LEVEL",
			false,
			2,
			0,
			false,
			false,
			false);
		/**
		 * Three digits written by findFillers: the record-definition position of the entry's
		 * parent. EXTRACT-FIELD reads it to jump back to an enclosing occurs group when another
		 * occurrence begins.
		 */
		public NumericVar XML_RD_PARENT_ITEM_IDX = Factory.getVarDisplayAcu(
			XML_REC_DEF,
			235392,
			3,
			false,
			null,
			new int[]{201},
			new int[]{512},
			"XML-RD-PARENT-ITEM-IDX",
			false,
			3,
			0,
			false,
			false,
			false);
		
		/**
		 * The working fields from 338171 live inside the linked buffer rather than in this module,
		 * so the occurs counters and running offsets carried between EXTRACT-FIELD calls are kept
		 * in the caller's buffer.
		 */
		public NumericVar IDX_FIELD = Factory.getVarDisplayAcu(
			RESULT_XMLWALKER,
			338171,
			6,
			false,
			null,
			null,
			null,
			"IDX-FIELD",
			false,
			6,
			0,
			false,
			false,
			false);
		/**
		 * Six digits that receive a three-digit parent index in their last three bytes, with zeros
		 * written into the first three.
		 */
		public NumericVar IDX_FIELD_PARENT = Factory.getVarDisplayAcu(
			RESULT_XMLWALKER,
			338177,
			6,
			false,
			null,
			null,
			null,
			"IDX-FIELD-PARENT",
			false,
			6,
			0,
			false,
			false,
			false);
		/**
		 * Sixty bytes; EXTRACT-FIELD leaves it blank for items that get no entry, and the layout
		 * loops advance CONT-FIELD only when it is not blank.
		 */
		public PicX FIELD_NAME = Factory.getVarAlphanum(
			RESULT_XMLWALKER,
			338183,
			60,
			false,
			null,
			null,
			null,
			"FIELD-NAME",
			false,
			false);
		/**
		 * Current occurrence number, from 1, of the open one-level occurs; 0 means none is open.
		 * It is the subscript shown in built names and is compared with ITEM-OCCURS-1.
		 */
		public NumericVar CONT_OCC = Factory.getVarDisplayAcu(
			RESULT_XMLWALKER,
			338243,
			6,
			false,
			null,
			null,
			null,
			"CONT-OCC",
			false,
			6,
			0,
			false,
			false,
			false);
		/**
		 * Six-character copy of CONT-OCC, edited into the subscript text before it is joined to
		 * the field name.
		 */
		public PicX CONT_OCC_DIS = Factory.getVarAlphanum(
			RESULT_XMLWALKER,
			338249,
			6,
			false,
			null,
			null,
			null,
			"CONT-OCC-DIS",
			false,
			false);
		/**
		 * Item index where the open one-level occurs starts; the two-level logic sets IDX-FIELD to
		 * one less than it so the loop resumes there.
		 */
		public NumericVar OCC_MAIN_IDX = Factory.getVarDisplayAcu(
			RESULT_XMLWALKER,
			338255,
			6,
			false,
			null,
			null,
			null,
			"OCC-MAIN-IDX",
			false,
			6,
			0,
			false,
			false,
			false);
		/**
		 * Size of one occurrence of the open unit, taken from the group item or from the lone
		 * repeated item; TOT-SIZE-OCC reaching it marks the occurrence complete.
		 */
		public NumericVar SIZE_OCC_MAIN = Factory.getVarDisplayAcu(
			RESULT_XMLWALKER,
			338261,
			6,
			false,
			null,
			null,
			null,
			"SIZE-OCC-MAIN",
			false,
			6,
			0,
			false,
			false,
			false);
		/**
		 * Number of items read so far in the current occurrence; a rewind sets it back to 1.
		 */
		public NumericVar IDX_OCC = Factory.getVarDisplayAcu(
			RESULT_XMLWALKER,
			338267,
			6,
			false,
			null,
			null,
			null,
			"IDX-OCC",
			false,
			6,
			0,
			false,
			false,
			false);
		/**
		 * Sum of item sizes read in the current occurrence; it is cleared each time an occurrence
		 * completes or a group re-anchors.
		 */
		public NumericVar TOT_SIZE_OCC = Factory.getVarDisplayAcu(
			RESULT_XMLWALKER,
			338273,
			6,
			false,
			null,
			null,
			null,
			"TOT-SIZE-OCC",
			false,
			6,
			0,
			false,
			false,
			false);
		/**
		 * 1 while a one-level occurs is open, so a group met again does not restart CONT-OCC at 1.
		 */
		public NumericVar FIRST_TIME_OCC = Factory.getVarDisplayAcu(
			RESULT_XMLWALKER,
			338279,
			1,
			false,
			null,
			null,
			null,
			"FIRST-TIME-OCC",
			false,
			1,
			0,
			false,
			false,
			false);
		/**
		 * Offset the next repeat will get: each occurrence is placed right after the one before
		 * instead of at ITEM-OFFSET, which holds only the first occurrence's offset.
		 */
		public NumericVar BAK_EFD_FIELD_OFFSET = Factory.getVarDisplayAcu(
			RESULT_XMLWALKER,
			338280,
			6,
			false,
			null,
			null,
			null,
			"BAK-EFD-FIELD-OFFSET",
			false,
			6,
			0,
			false,
			false,
			false);
		/**
		 * Any-length item declared with length 0 at 338286, the same offset as CONT-OCC2.
		 */
		public PicX BUF_FIELD_TYPE = Factory.getVarXAnyLength(
			RESULT_XMLWALKER,
			338286,
			0,
			false,
			null,
			null,
			null,
			"BUF-FIELD-TYPE",
			false,
			false);
		/**
		 * CONT-OCC2 through BAK-EFD-FIELD-OFFSET2 repeat the counters above for the inner
		 * dimension of a two-level occurs, sitting in the six-byte slots from 338286 to 338322.
		 */
		public NumericVar CONT_OCC2 = Factory.getVarDisplayAcu(
			RESULT_XMLWALKER,
			338286,
			6,
			false,
			null,
			null,
			null,
			"CONT-OCC2",
			false,
			6,
			0,
			false,
			false,
			false);
		public NumericVar OCC_MAIN_IDX2 = Factory.getVarDisplayAcu(
			RESULT_XMLWALKER,
			338292,
			6,
			false,
			null,
			null,
			null,
			"OCC-MAIN-IDX2",
			false,
			6,
			0,
			false,
			false,
			false);
		public NumericVar SIZE_OCC_MAIN2 = Factory.getVarDisplayAcu(
			RESULT_XMLWALKER,
			338298,
			6,
			false,
			null,
			null,
			null,
			"SIZE-OCC-MAIN2",
			false,
			6,
			0,
			false,
			false,
			false);
		public NumericVar IDX_OCC2 = Factory.getVarDisplayAcu(
			RESULT_XMLWALKER,
			338304,
			6,
			false,
			null,
			null,
			null,
			"IDX-OCC2",
			false,
			6,
			0,
			false,
			false,
			false);
		public NumericVar TOT_SIZE_OCC2 = Factory.getVarDisplayAcu(
			RESULT_XMLWALKER,
			338310,
			6,
			false,
			null,
			null,
			null,
			"TOT-SIZE-OCC2",
			false,
			6,
			0,
			false,
			false,
			false);
		public NumericVar FIRST_TIME_OCC2 = Factory.getVarDisplayAcu(
			RESULT_XMLWALKER,
			338316,
			1,
			false,
			null,
			null,
			null,
			"FIRST-TIME-OCC2",
			false,
			1,
			0,
			false,
			false,
			false);
		public NumericVar BAK_EFD_FIELD_OFFSET2 = Factory.getVarDisplayAcu(
			RESULT_XMLWALKER,
			338317,
			6,
			false,
			null,
			null,
			null,
			"BAK-EFD-FIELD-OFFSET2",
			false,
			6,
			0,
			false,
			false,
			false);
		/**
		 * Name of the last inner-level group seen; when a later inner group carries another name,
		 * FIRST-TIME-OCC2 is cleared and the inner counting restarts at 1. It takes bytes 338351
		 * to 338410.
		 */
		public PicX BAK_OCC2_ITEM_NAME = Factory.getVarAlphanum(
			RESULT_XMLWALKER,
			338351,
			60,
			false,
			null,
			null,
			null,
			"BAK-OCC2-ITEM-NAME",
			false,
			false);


		/**
		 * Builds the module's RETURN-CODE, an eight-byte signed binary starting at zero, which
		 * becomes the StopRunException code when methodPerform runs past its last section.
		 */
		class$parseNode$1() 
		{
			RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
			RETURN_CODE = Factory.getVarBinary(
			RETURN_CODE_MEMORY,
			0,
			8,
			false,
			$19$,
			null,
			null,
			"RETURN-CODE",
			false,
			18,
			0,
			true,
			false,
			false);
			TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
				TRANSACTION_STATUS_MEMORY,
				0,
				2,
				false,
				null,
				null,
				null,
				"TRANSACTION-STATUS",
				false,
				false);
			/**
			 * The placeholder linkage item gets no memory of its own.
			 */
			LNK_NULL_MEMORY = null;
			LNK_NULL = Factory.getVarAlphanumPrv(
				LNK_NULL_MEMORY,
				0,
				1,
				false,
				null,
				null,
				null,
				"$lnkNull$",
				false,
				false);
		}

		/**
		 * Parses XMLFILE, reads the root's attributes, walks the tree, sizes fillers and runs
		 * three layout passes, then leaves through EXIT-METHOD. The passes must run in this order:
		 * the second pass can switch hidden key items to 1 in ITEM-ELEMENTARY, which the third
		 * then sees, and each pass starts with IDX-FIELD and CONT-FIELD at 1 and OK-01 at 0.
		 */
		private final int START_METHOD_1() throws GotoException 
		{
			try
			{
				// A fresh list and builder per parse, so nothing from an earlier file is kept in
				// them.
				ALLNODES = new ArrayList();
				W_SAXBUILDER = new SAXBuilder();
				// Do not resolve external entities of the parsed file
				W_SAXBUILDER.setFeature("http://xml.org/sax/features/external-general-entities", false);
				W_SAXBUILDER.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				// A relative path resolves against the process's working directory, as
				// java.io.File does; build reads the whole document into memory.
				W_DOCUMENT = W_SAXBUILDER.build(new File(XMLFILE));
				W_ELEMENT = W_DOCUMENT.getRootElement();
				ELEMENT_TYPE.set(W_ELEMENT.getName());
				// Root attributes are read only when the root element is named $62$ (table); for
				// any other root these fields keep their previous content and XML-MAXRECLEN, which
				// the entry points test for zero, is not set by this parse.
				if ( Factory.cmp(ELEMENT_TYPE.getMemory(), 0, 128, $62$.getMemory(), 0, $62$.length()) == 0) 
				{
					 {        
						XML_SELECT_NAME.set(W_ELEMENT.getAttributeValue("name"));
					}
					XML_FILETYPE.set(W_ELEMENT.getAttributeValue("type"));
					// maxRecLen and minRecLen are optional; getAttributeValue returns null for an
					// absent attribute, and the field then keeps its previous value.
					if (W_ELEMENT.getAttributeValue("maxRecLen") != null) 
					{
						 {        
							XML_MAXRECLEN.set(W_ELEMENT.getAttributeValue("maxRecLen"));
						}
					}
					if (W_ELEMENT.getAttributeValue("minRecLen") != null) 
					{
						 {        
							XML_MINRECLEN.set(W_ELEMENT.getAttributeValue("minRecLen"));
						}
					}
				}
				// walk fills the item, key, condition and record-definition tables and leaves
				// XML-ITEM-IDX at the number of items.
				walk(W_ELEMENT, ALLNODES, RESULT_XMLWALKER);
				// findFillers must run before the layout passes: it stores the parent index of
				// each record-definition entry, which EXTRACT-FIELD reads when it jumps back to an
				// enclosing occurs group.
				findFillers(W_INITIAL_LEVEL, RESULT_XMLWALKER);
				$18$.moveTo(IDX_FIELD);
				// Count the elementary items, stopping at the second item as long as the record
				while (IDX_FIELD.tolong() <= XML_ITEM_IDX.tolong()) 
				{
					// Worked example: with XML-MAXRECLEN 100 and item sizes 100, 40, 60, 100, 30,
					// item 1 sets OK-01 to 1, items 2 and 3 are counted when their ITEM-ELEMENTARY
					// is 1, and item 4, the second record-size item, ends the loop, so item 5 is
					// not counted.
					if ( ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong() == XML_MAXRECLEN.tolong()) 
					{
						if ( OK_01.theValue.lnUnscValue != $19$.theValue.lnUnscValue) 
						{
							break;
						}
						else 
						{
							OK_01.set(1L);
						}
					}    
					if ( ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == $18$.theValue.lnUnscValue) 
					{
						EFD_NUMBER_FIELDS.addToMe(1L);
					}
					IDX_FIELD.addToMe(1L);
				}
				// Second pass. CONT-FIELD starts at 1 because EXTRACT-FIELD writes into slot
				// CONT-FIELD before the loop decides whether to move to the next slot.
				CONT_FIELD.set(1L);
				OK_01.setZero();
				$18$.moveTo(IDX_FIELD);
				// Count the named fields
				while (IDX_FIELD.tolong() <= XML_ITEM_IDX.tolong()) 
				{
					// Cleared first, since EXTRACT-FIELD fills it only for items it writes an
					// entry for.
					FIELD_NAME.setSpace();
					// EXTRACT-FIELD may move IDX-FIELD back to repeat the items of an occurs; the
					// add at the end of this loop then lands on the item to read again.
					EXTRACT_FIELD();
					// With three named items and XML-ITEM-IDX 3, CONT-FIELD goes 1, 2, 3 and is
					// not raised after the last item, so its final value equals the number of
					// entries written and no empty slot follows.
					if ( Factory.cmp(FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 60, $54$.getMemory(), 0, $54$.length()) != 0 
					&& 
					IDX_FIELD.tolong() != XML_ITEM_IDX.tolong()) 
					{
						CONT_FIELD.addToMe(1L);
					}
					// The second item whose size equals XML-MAXRECLEN gives back the slot it just
					// took, so the next item overwrites its entry, and OK-01 returns to 0 so a
					// third such item is handled like the first. The guard keeps CONT-FIELD from
					// dropping to 0.
					if ( ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong() == XML_MAXRECLEN.tolong()) 
					{
						if ( OK_01.theValue.lnUnscValue == $19$.theValue.lnUnscValue)
						{
							OK_01.set(1L);
						}
						else
						{
							if ( CONT_FIELD.theValue.lnUnscValue != $18$.theValue.lnUnscValue)
							{
								CONT_FIELD.subFromMe(1L);
							}
							OK_01.setZero();
						}                                     
					}
					IDX_FIELD.addToMe(1L);
				}
				// Moves the six-digit display count into the two-byte binary field of
				// EFD-DESCRIPTION.
				CONT_FIELD.moveTo(EFD_TOTAL_NUMBER_FIELDS);
				CONT_FIELD.set(1L);
				OK_01.setZero();
				// Third pass: the same counting with EXTRACT-FIELD-ALL, which also writes entries
				// for items still flagged 0, so its total can be larger than the second pass's.
				ALLINFO.set(1L);
				$18$.moveTo(IDX_FIELD);
				// Count the fields again, including all information
				while (IDX_FIELD.tolong() <= XML_ITEM_IDX.tolong()) 
				{
					FIELD_NAME.setSpace();
					EXTRACT_FIELD_ALL();
					if ( Factory.cmp(FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 60, $54$.getMemory(), 0, $54$.length()) != 0 
					&& 
					IDX_FIELD.tolong() != XML_ITEM_IDX.tolong()) 
					{
						CONT_FIELD.addToMe(1L);
					}
					if ( ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong() == XML_MAXRECLEN.tolong()) 
					{
						if ( OK_01.theValue.lnUnscValue == $19$.theValue.lnUnscValue)
						{
							OK_01.set(1L);
						}
						else
						{
							if ( CONT_FIELD.theValue.lnUnscValue != $18$.theValue.lnUnscValue)
							{
								CONT_FIELD.subFromMe(1L);
							}
							OK_01.setZero();
						}                                     
					}
					IDX_FIELD.addToMe(1L);
				}
				CONT_FIELD.moveTo(EFD_TOTAL_NUMBER_ALLFIELDS);
				// EXIT-METHOD always throws GobackException, so the module ends here and parseNode
				// catches the exception; the return below is not reached.
				EXIT_METHOD();
				return 0;
			}
			catch (JDOMException e) 
			{
				// The exception is kept in EXCEPTION-OBJECT and only its text goes to standard
				// error, with $70$ in front; the method then returns 0.
				EXCEPTION_OBJECT = e;
				System.err.println("" 
					+ $70$ 
					+ e
					);
			}
			catch (IOException e) 
			{
				// For an IOException from build the message goes to standard error and
				// GobackException ends the module at once, so walk and the layout passes do not
				// run.
				EXCEPTION_OBJECT = e;
				System.err.println("" 
					+ $71$ 
					+ e
					);
				throw GobackException.go;
			}
			return 0;
		}


        /**
         * Handles item IDX-FIELD for the second pass: it clears slot CONT-FIELD, updates the
         * occurs state kept in the buffer's working fields, and for items that get an entry fills
         * the slot and sets FIELD-NAME, which the caller tests to advance CONT-FIELD. For repeated
         * items it builds subscripted names and offsets and may move IDX-FIELD back so the
         * caller's add revisits items for the next occurrence.
         */
        private final int EXTRACT_FIELD() throws GotoException {
            W_EFD_FIELD_NAME.setSpace();
            // INITIALIZE XML-FIELD-DESCRIPTION(CONT-FIELD)
            int[] fieldIdx = { CONT_FIELD.theValue.intValue() };
            // atNC positions the table on slot CONT-FIELD; every part of that slot is then reset,
            // including all 16 occurs slots, so a slot handed back and reused starts clean.
            XML_FIELD_DESCRIPTION.atNC(fieldIdx);
            XML_FIELD_OFFSET.atDefaultInitialize(fieldIdx[0]);
            XML_FIELD_LENGTH.atDefaultInitialize(fieldIdx[0]);
            XML_FIELD_TYPE.atDefaultInitialize(fieldIdx[0]);
            XML_FIELD_DIGITS.atDefaultInitialize(fieldIdx[0]);
            XML_FIELD_SCALE.atDefaultInitialize(fieldIdx[0]);
            XML_FIELD_DBTYPE.atDefaultInitialize(fieldIdx[0]);
            XML_FIELD_FORMAT.atDefaultInitialize(fieldIdx[0]);
            XML_FIELD_USER_TYPE.atDefaultInitialize(fieldIdx[0]);
            XML_FIELD_CONDITION.atDefaultInitialize(fieldIdx[0]);
            XML_FIELD_LEVEL.atDefaultInitialize(fieldIdx[0]);
            XML_FIELD_NAME.atDefaultInitialize(fieldIdx[0]);
            XML_FIELD_OCCURS_DEPTH.atDefaultInitialize(fieldIdx[0]);
            // Sixteen occurs levels per entry are cleared, matching the 16-level loop used further
            // down for plain fields.
            for (int i = 1; i <= 16; i++) {
                XML_FIELD_OCC_MAX_IDX.atDefaultInitialize(new int[] {
                        fieldIdx[0], i });
                XML_FIELD_OCC_OFFSET.atDefaultInitialize(new int[] {
                        fieldIdx[0], i });
            }
            XML_FIELD_IDX.atDefaultInitialize(fieldIdx[0]);
            XML_BUF_FIELD_TYPE.atDefaultInitialize(fieldIdx[0]);
            // IF ITEM-ELEMENTARY OF XML-ITEM(IDX-FIELD) = ZERO
            if ((ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == $19$.theValue.lnUnscValue)) {
                // Only items flagged 0 are checked against the key table; an item flagged 1 always
                // keeps its flag.
                CHECK_IF_HIDDEN_KEY();
                // The flag is cleared at once because CHECK-IF-HIDDEN-KEY only ever sets it. A
                // hidden item naming a key becomes a field when the next item is larger: a key
                // item of size 8 followed by an item of size 20 gets ITEM-ELEMENTARY 1, written
                // back into the table.
                if ((W_FLAG_HIDDEN.theValue.lnUnscValue == $18$.theValue.lnUnscValue)) {
                    // MOVE ZERO TO W-FLAG-HIDDEN
                    W_FLAG_HIDDEN.setZero();
                    // COMPUTE BUFF-IDX = (IDX-FIELD + 1)
                    BUFF_IDX.set(IDX_FIELD.tolong()
                            + $18$.theValue.lnUnscValue, 0, false, false);
                    // IF (ITEM-SIZE OF XML-ITEM(BUFF-IDX) >
                    // ITEM-SIZE OF XML-ITEM(IDX-FIELD))
                    if ((ITEM_SIZE.atNC(BUFF_IDX.theValue.intValue()).tolong() > ITEM_SIZE
                            .atNC(IDX_FIELD.num().intValue()).tolong())) {
                        // MOVE ZERO TO BUFF-IDX
                        BUFF_IDX.setZero();
                        // MOVE 1 TO ITEM-ELEMENTARY OF XML-ITEM(IDX-FIELD)
                        ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).set(
                                1L);
                    }
                }
            }
            // IF ITEM-ELEMENTARY OF XML-ITEM(IDX-FIELD) = ZERO
            // AND ITEM-OCCURS-DIM OF XML-ITEM(IDX-FIELD) = 1
            if (((ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == $19$.theValue.lnUnscValue) && (ITEM_OCCURS_DIM
                    .atNC(IDX_FIELD.num().intValue()).tolong() == $18$.theValue.lnUnscValue))) {
                // IF FIRST-TIME-OCC = ZERO
                if ((FIRST_TIME_OCC.tolong() == $19$.theValue.lnUnscValue)) {
                    // MOVE 1 TO CONT-OCC,FIRST-TIME-OCC
                    CONT_OCC.set(1L);
                    // FIRST-TIME-OCC stays 1 while a one-level occurs is open, so only the first
                    // group met sets CONT-OCC to 1 and records OCC-MAIN-IDX and SIZE-OCC-MAIN; the
                    // raw six-byte copies work because both sides are six-digit display numbers in
                    // the same buffer.
                    FIRST_TIME_OCC.set(1L);
                    // MOVE IDX-FIELD TO OCC-MAIN-IDX
                    Memory memory = IDX_FIELD.getMemory();
                    memory.copy(IDX_FIELD.getOffset(), memory,
                            OCC_MAIN_IDX.getOffset(), 6);
                    // MOVE ZERO TO TOT-SIZE-OCC
                    TOT_SIZE_OCC.defaultInitialize();
                    // MOVE ITEM-SIZE OF XML-ITEM(IDX-FIELD) TO SIZE-OCC-MAIN
                    Memory memory1 = ITEM_SIZE.getMemory();
                    memory1.copy(ITEM_SIZE.getOffset(IDX_FIELD.num()
                            .intValue()), memory1, SIZE_OCC_MAIN.getOffset(),
                            6);

                }
                // IF CONT-OCC = 1 and TOT-SIZE-OCC = SIZE-OCC-MAIN
                if ((CONT_OCC.tolong() == $18$.theValue.lnUnscValue && TOT_SIZE_OCC
                        .tolong() == SIZE_OCC_MAIN.tolong())) {
                    // MOVE IDX-FIELD TO OCC-MAIN-IDX
                    Memory memory2 = IDX_FIELD.getMemory();
                    // A group met again after the first occurrence's items have summed to
                    // SIZE-OCC-MAIN becomes the new anchor, with the running total cleared.
                    memory2.copy(IDX_FIELD.getOffset(), memory2,
                            OCC_MAIN_IDX.getOffset(), 6);
                    // MOVE ZERO TO TOT-SIZE-OCC
                    TOT_SIZE_OCC.defaultInitialize();
                    // MOVE ITEM-SIZE OF XML-ITEM(IDX-FIELD) TO SIZE-OCC-MAIN
                    Memory memory3 = ITEM_SIZE.getMemory();
                    memory3.copy(ITEM_SIZE.getOffset(IDX_FIELD.num()
                            .intValue()), memory3, SIZE_OCC_MAIN.getOffset(),
                            6);
                }
                // IF TOT-SIZE-OCC = SIZE-OCC-MAIN AND
                // CONT-OCC < ITEM-OCCURS-1 OF XML-ITEM(IDX-FIELD)
                if ((TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() && CONT_OCC
                        .tolong() < ITEM_OCCURS_1.atNC(
                        IDX_FIELD.num().intValue()).tolong())) {
                    // MOVE IDX-FIELD TO OCC-MAIN-IDX
                    Memory memory4 = IDX_FIELD.getMemory();
                    // The same re-anchoring when the total is complete and more occurrences
                    // remain, CONT-OCC being below ITEM-OCCURS-1.
                    memory4.copy(IDX_FIELD.getOffset(), memory4,
                            OCC_MAIN_IDX.getOffset(), 6);
                    // MOVE ZERO TO TOT-SIZE-OCC
                    TOT_SIZE_OCC.defaultInitialize();
                    // MOVE ITEM-SIZE OF XML-ITEM(IDX-FIELD) TO SIZE-OCC-MAIN
                    Memory memory5 = ITEM_SIZE.getMemory();
                    memory5.copy(ITEM_SIZE.getOffset(IDX_FIELD.num()
                            .intValue()), memory5, SIZE_OCC_MAIN.getOffset(),
                            6);
                }
            }
            // IF ITEM-ELEMENTARY OF XML-ITEM(IDX-FIELD) = ZERO
            // AND ITEM-OCCURS-DIM OF XML-ITEM(IDX-FIELD) = 2
            // AND CONT-OCC = 0
            if (((ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == $19$.theValue.lnUnscValue) && (ITEM_OCCURS_DIM
                    .atNC(IDX_FIELD.num().intValue()).tolong() == $21$.theValue.lnUnscValue))
                    && (CONT_OCC.tolong() == $19$.theValue.lnUnscValue)) {
                // IF FIRST-TIME-OCC2 = ZERO
                if ((FIRST_TIME_OCC2.tolong() == $19$.theValue.lnUnscValue)) {
                    // MOVE ITEM-NAME OF XML-ITEM(IDX-FIELD) TO
                    // BAK-OCC2-ITEM-NAME
                    Memory memory6 = ITEM_NAME.getMemory();
                    // First inner group of a two-level occurs: its name is remembered so that a
                    // later inner group with another name can be told apart.
                    memory6.copy(ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
                            memory6, BAK_OCC2_ITEM_NAME.getOffset(), 60);
                    // MOVE 1 TO CONT-OCC2, FIRST-TIME-OCC2
                    CONT_OCC2.set(1L);
                    FIRST_TIME_OCC2.set(1L);
                }
                // MOVE IDX-FIELD TO OCC-MAIN-IDX2
                Memory memory7 = IDX_FIELD.getMemory();
                // Every inner group met records its own index and size for the inner counting,
                // whether or not it is the first one.
                memory7.copy(IDX_FIELD.getOffset(), memory7,
                        OCC_MAIN_IDX2.getOffset(), 6);
                // MOVE ITEM-SIZE OF XML-ITEM(IDX-FIELD) TO SIZE-OCC-MAIN2
                Memory memory8 = ITEM_SIZE.getMemory();
                memory8.copy(ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()),
                        memory8, SIZE_OCC_MAIN2.getOffset(), 6);
            }
            // IF ITEM-ELEMENTARY OF XML-ITEM(IDX-FIELD) = ZERO
            // AND ITEM-OCCURS-DIM OF XML-ITEM(IDX-FIELD) = 2
            // AND CONT-OCC > 0
            if (((ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == $19$.theValue.lnUnscValue) && (ITEM_OCCURS_DIM
                    .atNC(IDX_FIELD.num().intValue()).tolong() == $21$.theValue.lnUnscValue))
                    && (CONT_OCC.tolong() > $19$.theValue.lnUnscValue)) {
                // IF BAK-OCC2-ITEM-NAME NOT = ITEM-NAME OF XML-ITEM(IDX-FIELD)
                if ((Factory.cmp(BAK_OCC2_ITEM_NAME.getMemory(),
                        BAK_OCC2_ITEM_NAME.getOffset(), ITEM_NAME.getMemory(),
                        ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), 60) != 0)) {
                    // MOVE 0 TO FIRST-TIME-OCC2
                    FIRST_TIME_OCC2.setZero();
                }
                // IF FIRST-TIME-OCC2 = 0
                if ((FIRST_TIME_OCC2.tolong() == $19$.theValue.lnUnscValue)) {
                    // MOVE 1 TO CONT-OCC2,FIRST-TIME-OCC2
                    CONT_OCC2.set(1L);
                    // A different inner group name cleared FIRST-TIME-OCC2 above, so counting of
                    // the inner dimension restarts at 1 here.
                    FIRST_TIME_OCC2.set(1L);
                }
                // MOVE IDX-FIELD TO OCC-MAIN-IDX2
                Memory memory9 = IDX_FIELD.getMemory();
                memory9.copy(IDX_FIELD.getOffset(), memory9,
                        OCC_MAIN_IDX2.getOffset(), 6);
                // MOVE ITEM-SIZE OF XML-ITEM(IDX-FIELD) TO SIZE-OCC-MAIN2
                Memory memory10 = ITEM_SIZE.getMemory();
                memory10.copy(ITEM_SIZE.getOffset(IDX_FIELD.num()
                        .intValue()), memory10, SIZE_OCC_MAIN2.getOffset(),
                        6);
            }
            // IF ITEM-ELEMENTARY OF XML-ITEM(IDX-FIELD) = 1
            // AND ITEM-OCCURS-DIM OF XML-ITEM(IDX-FIELD) = 1
            // AND CONT-OCC = 0
            if (((ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == $18$.theValue.lnUnscValue) && (ITEM_OCCURS_DIM
                    .atNC(IDX_FIELD.num().intValue()).tolong() == $18$.theValue.lnUnscValue))
                    && (CONT_OCC.tolong() == $19$.theValue.lnUnscValue)) {
                // IF FIRST-TIME-OCC = 0
                if ((FIRST_TIME_OCC.tolong() == $19$.theValue.lnUnscValue)) {
                    // MOVE 1 TO CONT-OCC,FIRST-TIME-OCC
                    CONT_OCC.set(1L);
                    FIRST_TIME_OCC.set(1L);
                }
                // MOVE IDX-FIELD TO OCC-MAIN-IDX
                Memory memory11 = IDX_FIELD.getMemory();
                // An elementary item with one occurs level and no open occurs becomes a unit of
                // its own: SIZE-OCC-MAIN is its own size, so each occurrence is complete after
                // this single item.
                memory11.copy(IDX_FIELD.getOffset(), memory11,
                        OCC_MAIN_IDX.getOffset(), 6);
                // MOVE ITEM-SIZE OF XML-ITEM(IDX-FIELD) TO SIZE-OCC-MAIN
                Memory memory12 = ITEM_SIZE.getMemory();
                memory12.copy(ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()),
                        memory12, SIZE_OCC_MAIN.getOffset(), 6);
            }
            // IF ITEM-ELEMENTARY OF XML-ITEM(IDX-FIELD) = 1
            // AND ITEM-OCCURS-DIM OF XML-ITEM(IDX-FIELD) = 2
            // AND CONT-OCC2 = 0
            if (((ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == $18$.theValue.lnUnscValue) && (ITEM_OCCURS_DIM
                    .atNC(IDX_FIELD.num().intValue()).tolong() == $21$.theValue.lnUnscValue))
                    && (CONT_OCC2.tolong() == $19$.theValue.lnUnscValue)) {
                // IF FIRST-TIME-OCC2 = 0
                if ((FIRST_TIME_OCC2.tolong() == $19$.theValue.lnUnscValue)) {
                    // MOVE 1 TO CONT-OCC2,FIRST-TIME-OCC2
                    CONT_OCC2.set(1L);
                    FIRST_TIME_OCC2.set(1L);
                }
                // MOVE IDX-FIELD TO OCC-MAIN-IDX2
                Memory memory13 = IDX_FIELD.getMemory();
                // The same for an elementary item with two occurs levels when no inner occurrence
                // is open: SIZE-OCC-MAIN2 becomes its own size.
                memory13.copy(IDX_FIELD.getOffset(), memory13,
                        OCC_MAIN_IDX2.getOffset(), 6);
                // MOVE ITEM-SIZE OF XML-ITEM(IDX-FIELD) TO SIZE-OCC-MAIN2
                Memory memory14 = ITEM_SIZE.getMemory();
                memory14.copy(ITEM_SIZE.getOffset(IDX_FIELD.num()
                        .intValue()), memory14, SIZE_OCC_MAIN2.getOffset(),
                        6);
            }
            // IF ITEM-ELEMENTARY OF XML-ITEM(IDX-FIELD) = ZERO
            if ((ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == $19$.theValue.lnUnscValue)) {
                // MOVE SPACES TO FIELD-NAME
                FIELD_NAME.setSpace();
            } else {
                // IF ITEM-ELEMENTARY OF XML-ITEM(IDX-FIELD) = 1
                // AND ITEM-OCCURS-DIM OF XML-ITEM(IDX-FIELD) = ZERO
                if (((ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == $18$.theValue.lnUnscValue) && (ITEM_OCCURS_DIM
                        .atNC(IDX_FIELD.num().intValue()).tolong() == $19$.theValue.lnUnscValue))) {
                    // MOVE ZERO TO XML-FIELD-OCCURS-DEPTH(CONT-FIELD),
                    // XML-FIELD-OCCURS-LEVEL
                    XML_FIELD_OCCURS_DEPTH.atNC(CONT_FIELD.theValue.intValue())
                            .setZero();
                    // Plain field with no occurs: depth and level are cleared, then name, offset,
                    // length and type are copied; the name slot takes the first 30 of the 60 name
                    // bytes.
                    XML_FIELD_OCCURS_LEVEL.setZero();
                    // MOVE ITEM-NAME OF XML-ITEM(IDX-FIELD) TO
                    // XML-FIELD-NAME OF XML-FIELD-DEFINITION(CONT-FIELD)
                    Memory memory15 = ITEM_NAME.getMemory();
                    memory15.copy(
                            ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
                            XML_FIELD_NAME.getMemory(),
                            XML_FIELD_NAME.getOffset(CONT_FIELD.theValue
                                    .intValue()), 30);
                    // MOVE ITEM-OFFSET OF XML-ITEM(IDX-FIELD) TO
                    // XML-FIELD-OFFSET OF XML-FIELD-DEFINITION(CONT-FIELD)
                    ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(
                            XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue
                                    .intValue()));
                    // MOVE ITEM-SIZE OF XML-ITEM(IDX-FIELD) TO
                    // XML-FIELD-LENGTH OF XML-FIELD-DEFINITION(CONT-FIELD)
                    ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo(
                            XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue
                                    .intValue()));
                    // MOVE ITEM-TYPE OF XML-ITEM(IDX-FIELD) TO
                    // XML-BUF-FIELD-TYPE OF XML-FIELD-BUF(CONT-FIELD)
                    Memory memory16 = ITEM_TYPE.getMemory();
                    // The type text must be in XML-BUF-FIELD-TYPE before EVAL-TYPE runs further
                    // down, since EVAL-TYPE maps that buffer to the numeric type; only 30 of
                    // ITEM-TYPE's 32 bytes are copied.
                    memory16.copy(ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()),
                            XML_BUF_FIELD_TYPE.getMemory(),
                            XML_BUF_FIELD_TYPE.getOffset(CONT_FIELD.theValue
                                    .intValue()), 30);
                    // IF ITEM-DBTYPE OF XML-ITEM(IDX-FIELD) NOT = SPACES
                    if ((Factory
                            .cmp(ITEM_DBTYPE.getMemory(),
                                    ITEM_DBTYPE.getOffset(IDX_FIELD.num()
                                            .intValue()), 32,
                                    $54$.getMemory(), 0,
                                    $54$.length()) != 0)) {
                        // MOVE ITEM-DBTYPE OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-DBTYPE OF XML-FIELD-DEFINITION(CONT-FIELD)
                        Memory memory17 = ITEM_DBTYPE.getMemory();
                        // dbtype and format are copied only when not blank, so otherwise the slot
                        // keeps the value its reset gave it.
                        memory17.copy(ITEM_DBTYPE
                                .getOffset(IDX_FIELD.num().intValue()),
                                XML_FIELD_DBTYPE.getMemory(),
                                XML_FIELD_DBTYPE.getOffset(CONT_FIELD.theValue
                                        .intValue()), 32);
                    }
                    // IF ITEM-FORMAT OF XML-ITEM(IDX-FIELD) NOT = SPACES
                    if ((Factory.cmp(ITEM_FORMAT.getMemory(),
                            ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
                            32, $54$.getMemory(), 0,
                            $54$.length()) != 0)) {
                        // MOVE ITEM-FORMAT OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-FORMAT OF XML-FIELD-DEFINITION(CONT-FIELD)
                        Memory memory18 = ITEM_FORMAT.getMemory();
                        memory18.copy(ITEM_FORMAT
                                .getOffset(IDX_FIELD.num().intValue()),
                                XML_FIELD_FORMAT.getMemory(),
                                XML_FIELD_FORMAT.getOffset(CONT_FIELD.theValue
                                        .intValue()), 32);
                    }
                    // The condition number is copied only when it is not zero ($72$ is the
                    // figurative zero).
                    if ((ITEM_CONDITION.atNC(IDX_FIELD.num().intValue())
                            .tolong() != $72$.theValue.lnUnscValue)) {
                        // MOVE ITEM-CONDITION OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-CONDITION OF
                        // XML-FIELD-DEFINITION(CONT-FIELD)
                        ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).moveTo(
                                XML_FIELD_CONDITION.atNC(CONT_FIELD.theValue
                                        .intValue()));
                    }
                    // PERFORM EVAL-TYPE
                    EVAL_TYPE();
                    // MOVE XML-RD-LEVEL OF XML-ITEM(IDX-FIELD) TO
                    // XML-FIELD-LEVEL OF XML-FIELD-DEFINITION(CONT-FIELD)
                    XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(
                            XML_FIELD_LEVEL.atNC(CONT_FIELD.theValue
                                    .intValue()));
                    // MOVE ITEM-DIGITS OF XML-ITEM(IDX-FIELD) TO
                    // XML-FIELD-DIGITS OF XML-FIELD-DEFINITION(CONT-FIELD)
                    ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(
                            XML_FIELD_DIGITS.atNC(CONT_FIELD.theValue
                                    .intValue()));
                    // MOVE ITEM-SCALE OF XML-ITEM(IDX-FIELD) TO
                    // XML-FIELD-SCALE OF XML-FIELD-DEFINITION(CONT-FIELD)
                    ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(
                            XML_FIELD_SCALE.atNC(CONT_FIELD.theValue
                                    .intValue()));
                    // MOVE 1 TO XML-FIELD-OCCURS-LEVEL
                    $18$.moveTo(XML_FIELD_OCCURS_LEVEL);
                    // clear the occurs table of this field
                    while (!(XML_FIELD_OCCURS_LEVEL.tolong() > $15$.theValue.lnUnscValue)) {
                        // MOVE ZERO TO
                        // XML-FIELD-OCC-MAX-IDX(CONT-FIELD,
                        // XML-FIELD-OCCURS-LEVEL)
                        int[] levelIdx1 = { CONT_FIELD.theValue.intValue(),
                                XML_FIELD_OCCURS_LEVEL.num().intValue() };
                        // Clears occurs slots 1 to 16 for this entry ($15$ is 16); the level
                        // counter ends at 17.
                        XML_FIELD_OCC_MAX_IDX.atNC(levelIdx1);
                        XML_FIELD_OCC_MAX_IDX.atDefaultInitialize(
                                new int[] { levelIdx1[0], levelIdx1[1] });
                        // MOVE ZERO TO
                        // XML-FIELD-OCC-OFFSET(CONT-FIELD,
                        // XML-FIELD-OCCURS-LEVEL)
                        int[] levelIdx2 = { CONT_FIELD.theValue.intValue(),
                                XML_FIELD_OCCURS_LEVEL.num().intValue() };
                        XML_FIELD_OCC_OFFSET.atNC(levelIdx2);
                        XML_FIELD_OCC_OFFSET.atDefaultInitialize(new int[] {
                                levelIdx2[0], levelIdx2[1] });
                        // ADD 1 TO XML-FIELD-OCCURS-LEVEL
                        XML_FIELD_OCCURS_LEVEL.addToMe(1L);
                    }
                    // MOVE XML-FIELD-NAME OF
                    // XML-FIELD-DEFINITION(CONT-FIELD)
                    // TO FIELD-NAME
                    Memory memory19 = XML_FIELD_NAME.getMemory();
                    // FIELD-NAME gets the 30-byte slot name and spaces in bytes 31 to 60, which
                    // makes it non-blank so the caller advances CONT-FIELD.
                    memory19.copy(
                            XML_FIELD_NAME.getOffset(CONT_FIELD.theValue
                                    .intValue()), FIELD_NAME.getMemory(),
                            FIELD_NAME.getOffset(), 30);
                    FIELD_NAME
                            .getMemory()
                            .fill(FIELD_NAME.getOffset() + 30,
                                    FIELD_NAME.getOffset() + 60, Factory.SPACE);
                }
                // IF ITEM-OCCURS-DIM of XML-ITEM(IDX-FIELD) = 1
                // AND ITEM-ELEMENTARY OF XML-ITEM(IDX-FIELD) = 1
                if (((ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == $18$.theValue.lnUnscValue) && (ITEM_ELEMENTARY
                        .atNC(IDX_FIELD.num().intValue()).tolong() == $18$.theValue.lnUnscValue))) {
                    // MOVE 1 TO XML-FIELD-OCCURS-DEPTH(CONT-FIELD),
                    // XML-FIELD-OCCURS-LEVEL
                    XML_FIELD_OCCURS_DEPTH.atNC(CONT_FIELD.theValue.intValue())
                            .set(1L);
                    // Elementary item inside one occurs level: depth 1, and its size is added to
                    // the total of the current occurrence, which decides below whether to repeat.
                    XML_FIELD_OCCURS_LEVEL.set(1L);
                    // ADD 1 TO IDX-OCC
                    IDX_OCC.addToMe(1L);
                    // ADD ITEM-SIZE OF XML-ITEM(IDX-FIELD) TO TOT-SIZE-OCC
                    TOT_SIZE_OCC.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue())
                            .tolong());
                    // IF CONT-OCC <= ITEM-OCCURS-1 OF XML-ITEM(IDX-FIELD)
                    if ((CONT_OCC.tolong() <= ITEM_OCCURS_1.atNC(
                            IDX_FIELD.num().intValue()).tolong())) {
                        // MOVE ITEM-OCCURS-1 OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-OCC-MAX-IDX(CONT-FIELD, 1)
                        ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).moveTo(
                                XML_FIELD_OCC_MAX_IDX.atNC(new int[] {
                                        CONT_FIELD.theValue.intValue(), 1 }));
                        // MOVE SIZE-OCC-MAIN TO XML-FIELD-OCC-OFFSET
                        // OF XML-FIELD-DEFINITION(CONT-FIELD, 1)
                        SIZE_OCC_MAIN.moveTo(XML_FIELD_OCC_OFFSET.atNC(new int[] {
                                CONT_FIELD.theValue.intValue(), 1 }));
                        // MOVE ITEM-NAME OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-NAME OF XML-FIELD-DEFINITION(CONT-FIELD)
                        Memory memory20 = ITEM_NAME.getMemory();
                        // The name is copied, then spaces in the stored name become $73$, which
                        // the STRING below uses as the name's delimiter, so only the text before
                        // the first former space is kept; then ( the subscript ) follows.
                        memory20.copy(
                                ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
                                XML_FIELD_NAME.getMemory(), XML_FIELD_NAME
                                        .getOffset(CONT_FIELD.theValue
                                                .intValue()), 30);
                        // INSPECT XML-FIELD-NAME(CONT-FIELD) REPLACING SPACES
                        XML_FIELD_NAME.at(
                                CONT_FIELD.theValue.intValue()).inspect($54$,
                                $73$);
                        // MOVE CONT-OCC TO CONT-OCC-DIS
                        CONT_OCC.moveTo(CONT_OCC_DIS);
                        // INSPECT CONT-OCC-DIS REPLACING ... BY SPACES
                        CONT_OCC_DIS.inspect(new int[] { 2 },
                                new CobolVar[] { $214$ },
                                new CobolVar[] { $54$ },
                                new CobolVar[] { null },
                                new CobolVar[] { null },
                                new boolean[] { false });
                        // CALL "c$justify" USING CONT-OCC-DIS
                        try {
                            // c$justify is called by name with CONT-OCC-DIS by reference and $75$
                            // by value, and its result goes into RETURN-CODE; a
                            // CallOverflowException is rethrown wrapped in WrapperException.
                            RETURN_CODE
                                    .set(Factory
                                            .call("c$justify", null,
                                                    new Object[] {
                                                            CONT_OCC_DIS
                                                                    .byRef(),
                                                            $75$
                                                                    .byVal() }));
                        } catch (CallOverflowException e1) {
                            throw new WrapperException(e1);
                        }
                        // STRING XML-FIELD-NAME(CONT-FIELD), CONT-OCC-DIS
                        // AND ")" INTO W-EFD-FIELD-NAME
                        W_EFD_FIELD_NAME.string(new CobolVar[] {
                                XML_FIELD_NAME.at(CONT_FIELD.theValue.intValue()),
                                $76$, CONT_OCC_DIS, $77$ },
                                new CobolVar[] { $73$, null,
                                        $54$, null },
                                new boolean[] { false, false, false, false },
                                null, false);
                        // MOVE W-EFD-FIELD-NAME TO
                        // XML-FIELD-NAME OF XML-FIELD-DEFINITION(CONT-FIELD)
                        Memory memory21 = W_EFD_FIELD_NAME.getMemory();
                        // Copies only 30 of the 60 built bytes into the slot, so a subscripted
                        // name longer than 30 characters is cut.
                        memory21.copy(0, XML_FIELD_NAME.getMemory(),
                                XML_FIELD_NAME.getOffset(CONT_FIELD.theValue
                                        .intValue()), 30);
                        // MOVE XML-FIELD-NAME OF
                        // XML-FIELD-DEFINITION(CONT-FIELD)
                        // TO FIELD-NAME
                        Memory memory22 = XML_FIELD_NAME.getMemory();
                        memory22.copy(
                                XML_FIELD_NAME.getOffset(CONT_FIELD.theValue
                                        .intValue()), FIELD_NAME.getMemory(),
                                FIELD_NAME.getOffset(), 30);
                        FIELD_NAME
                                .getMemory()
                                .fill(FIELD_NAME.getOffset() + 30,
                                        FIELD_NAME.getOffset() + 60,
                                        Factory.SPACE);
                        // MOVE ITEM-SIZE OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-LENGTH OF XML-FIELD-DEFINITION(CONT-FIELD)
                        ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo(
                                XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue
                                        .intValue()));
                        // IF ITEM-DBTYPE OF XML-ITEM(IDX-FIELD) NOT = SPACES
                        if ((Factory
                                .cmp(ITEM_DBTYPE.getMemory(),
                                        ITEM_DBTYPE.getOffset(IDX_FIELD.num()
                                                .intValue()), 32,
                                        $54$.getMemory(), 0,
                                        $54$.length()) != 0)) {
                            // MOVE ITEM-DBTYPE OF XML-ITEM(IDX-FIELD) TO
                            // XML-FIELD-DBTYPE OF
                            // XML-FIELD-DEFINITION(CONT-FIELD)
                            Memory memory23 = ITEM_DBTYPE.getMemory();
                            memory23.copy(
                                    ITEM_DBTYPE.getOffset(IDX_FIELD.num()
                                            .intValue()), XML_FIELD_DBTYPE
                                            .getMemory(),
                                    XML_FIELD_DBTYPE
                                            .getOffset(CONT_FIELD.theValue
                                                    .intValue()), 32);
                        }
                        // IF ITEM-FORMAT OF XML-ITEM(IDX-FIELD) NOT = SPACES
                        if ((Factory.cmp(ITEM_FORMAT.getMemory(),
                                ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
                                32, $54$.getMemory(), 0,
                                $54$.length()) != 0)) {
                            // MOVE ITEM-FORMAT OF XML-ITEM(IDX-FIELD) TO
                            // XML-FIELD-FORMAT OF
                            // XML-FIELD-DEFINITION(CONT-FIELD)
                            Memory memory24 = ITEM_FORMAT.getMemory();
                            memory24.copy(ITEM_FORMAT.getOffset(IDX_FIELD
                                    .num().intValue()), XML_FIELD_FORMAT
                                    .getMemory(),
                                    XML_FIELD_FORMAT.getOffset(CONT_FIELD.theValue
                                            .intValue()), 32);
                        }
                        // As for plain fields, the condition number is copied only when not zero.
                        if ((ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong() != $72$.theValue.lnUnscValue)) {
                            // MOVE ITEM-CONDITION OF XML-ITEM(IDX-FIELD) TO
                            // XML-FIELD-CONDITION OF
                            // XML-FIELD-DEFINITION(CONT-FIELD)
                            ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).moveTo(
                                    XML_FIELD_CONDITION.atNC(CONT_FIELD.theValue
                                            .intValue()));
                        }
                        // MOVE ITEM-TYPE OF XML-ITEM(IDX-FIELD) TO
                        // XML-BUF-FIELD-TYPE OF XML-FIELD-BUF(CONT-FIELD)
                        Memory memory25 = ITEM_TYPE.getMemory();
                        // Type text goes in before EVAL-TYPE. The steps below place repeats back
                        // to back: for an item of size 4 at offset 10 occurring 3 times,
                        // occurrence 1 takes ITEM-OFFSET 10, the rewind sets BAK-EFD-FIELD-OFFSET
                        // to 10 + 4 = 14, occurrence 2 takes 14 and raises it to 18, and
                        // occurrence 3 takes 18.
                        memory25.copy(
                                ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()),
                                XML_BUF_FIELD_TYPE.getMemory(),
                                XML_BUF_FIELD_TYPE.getOffset(CONT_FIELD.theValue.intValue()),
                                30);
                        // PERFORM EVAL-TYPE
                        EVAL_TYPE();
                        // MOVE XML-RD-LEVEL OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-LEVEL OF XML-FIELD-DEFINITION(CONT-FIELD)
                        XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(
                                XML_FIELD_LEVEL.atNC(CONT_FIELD.theValue
                                        .intValue()));
                        // MOVE ITEM-DIGITS OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-DIGITS OF XML-FIELD-DEFINITION(CONT-FIELD)
                        ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(
                                XML_FIELD_DIGITS.atNC(CONT_FIELD.theValue
                                        .intValue()));
                        // MOVE ITEM-SCALE OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-SCALE OF XML-FIELD-DEFINITION(CONT-FIELD)
                        ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(
                                XML_FIELD_SCALE.atNC(CONT_FIELD.theValue
                                        .intValue()));
                        // IF CONT-OCC = 1
                        if ((CONT_OCC.tolong() == $18$.theValue.lnUnscValue)) {
                            // MOVE ITEM-OFFSET OF XML-ITEM(IDX-FIELD)
                            // TO
                            // XML-FIELD-OFFSET OF
                            // XML-FIELD-DEFINITION(CONT-FIELD)
                            ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(
                                    XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue
                                            .intValue()));
                            // MOVE XML-FIELD-OFFSET OF
                            // XML-FIELD-DEFINITION(CONT-FIELD) TO
                            // BAK-EFD-FIELD-OFFSET
                            XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()).moveTo(
                                    BAK_EFD_FIELD_OFFSET);
                        } else {
                            // MOVE BAK-EFD-FIELD-OFFSET
                            // TO
                            // XML-FIELD-OFFSET OF
                            // XML-FIELD-DEFINITION(CONT-FIELD)
                            BAK_EFD_FIELD_OFFSET.moveTo(XML_FIELD_OFFSET
                                    .atNC(CONT_FIELD.theValue.intValue()));
                            // ADD ITEM-SIZE OF XML-ITEM(IDX-FIELD)
                            // TO BAK-EFD-FIELD-OFFSET
                            BAK_EFD_FIELD_OFFSET.addToMe(ITEM_SIZE.atNC(
                                    IDX_FIELD.num().intValue()).tolong());

                        }
                        // IF TOT-SIZE-OCC = SIZE-OCC-MAIN AND
                        // CONT-OCC < ITEM-OCCURS-1 OF XML-ITEM(IDX-FIELD)
                        if ((TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() && CONT_OCC
                                .tolong() < ITEM_OCCURS_1.atNC(IDX_FIELD
                                .num().intValue()).tolong())) {
                            // IF XML-RD-PARENT-ITEM-IDX OF XML-ITEM(IDX-FIELD)
                            // = 1
                            if ((XML_RD_PARENT_ITEM_IDX.atNC(
                                    IDX_FIELD.num().intValue()).tolong() == $18$.theValue.lnUnscValue)) {
                                // SUBTRACT 1 FROM IDX-FIELD
                                IDX_FIELD.subFromMe(1L);
                            } else if ((ITEM_OCCURS_DIM.atNC(
                                    XML_RD_PARENT_ITEM_IDX.at(
                                            IDX_FIELD.num().intValue()).num()
                                            .intValue()).tolong() > $19$.theValue.lnUnscValue)) {
                                // MOVE XML-RD-PARENT-ITEM-IDX OF
                                // XML-ITEM(IDX-FIELD) TO IDX-FIELD-PARENT
                                Memory memory26 = XML_RD_PARENT_ITEM_IDX.getMemory();
                                // For an item inside an occurs group the parent's three-digit
                                // index goes into the last three bytes of IDX-FIELD-PARENT with
                                // zeros before it, so parent 012 gives 000012; IDX-FIELD then
                                // becomes 11 and the caller's add brings it back to the group at
                                // 12.
                                memory26.copy(XML_RD_PARENT_ITEM_IDX
                                        .getOffset(IDX_FIELD.num().intValue()),
                                        memory26, IDX_FIELD_PARENT
                                                .getOffset() + 3, 3);
                                memory26.fill(IDX_FIELD_PARENT.getOffset(),
                                        IDX_FIELD_PARENT.getOffset() + 3,
                                        Factory.ZERO);
                                // MOVE IDX-FIELD-PARENT TO IDX-FIELD
                                Memory memory27 = IDX_FIELD_PARENT.getMemory();
                                // A raw six-byte copy, which is valid because both sides are
                                // six-digit display numbers in the same buffer.
                                memory27.copy(IDX_FIELD_PARENT.getOffset(), memory27,
                                        IDX_FIELD.getOffset(), 6);
                                // SUBTRACT 1 FROM IDX-FIELD
                                IDX_FIELD.subFromMe(1L);
                            } else {
                                // SUBTRACT 1 FROM IDX-FIELD
                                IDX_FIELD.subFromMe(1L);
                            }
                            // MOVE 1 TO IDX-OCC
                            IDX_OCC.set(1L);
                            // MOVE ZERO TO TOT-SIZE-OCC
                            TOT_SIZE_OCC.defaultInitialize();
                            // COMPUTE BAK-EFD-FIELD-OFFSET =
                            // XML-FIELD-OFFSET(CONT-FIELD) +
                            // XML-FIELD-LENGTH(CONT-FIELD)
                            BAK_EFD_FIELD_OFFSET.set(
                                    XML_FIELD_OFFSET.atNC(
                                            CONT_FIELD.theValue.intValue())
                                            .tolong()
                                            + XML_FIELD_LENGTH.atNC(
                                                    CONT_FIELD.theValue
                                                            .intValue())
                                                    .tolong(), 0, false, false);
                            // ADD 1 TO CONT-OCC
                            CONT_OCC.addToMe(1L);
                            // Returns right away: IDX-OCC restarts at 1, the total is cleared and
                            // the next occurrence's offset is this slot's end, offset plus length.
                            return 0;
                        }
                        // IF TOT-SIZE-OCC = SIZE-OCC-MAIN AND
                        // CONT-OCC = ITEM-OCCURS-1 OF XML-ITEM(IDX-FIELD)
                        if ((TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN
                                .tolong() && CONT_OCC.tolong() == ITEM_OCCURS_1
                                .atNC(IDX_FIELD.num().intValue()).tolong())) {
                            // MOVE ZERO TO IDX-OCC
                            IDX_OCC.setZero();
                            // MOVE ZERO TO CONT-OCC
                            CONT_OCC.setZero();
                            // MOVE ZERO TO TOT-SIZE-OCC
                            TOT_SIZE_OCC.defaultInitialize();
                            // MOVE ZERO TO BAK-EFD-FIELD-OFFSET
                            BAK_EFD_FIELD_OFFSET.defaultInitialize();
                            // MOVE ZERO TO FIRST-TIME-OCC
                            FIRST_TIME_OCC.defaultInitialize();
                            // Last occurrence complete: the one-level counters, running offset and
                            // FIRST-TIME-OCC return to 0, so the next occurs starts afresh.
                            return 0;
                        }
                    }
                }
                // IF ITEM-OCCURS-DIM = 2 AND ITEM-ELEMENTARY = 1
                if (((ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == $21$.theValue.lnUnscValue) && (ITEM_ELEMENTARY
                        .atNC(IDX_FIELD.num().intValue()).tolong() == $18$.theValue.lnUnscValue))) {
                    // ADD 1 TO XML-FIELD-OCCURS-LEVEL
                    XML_FIELD_OCCURS_LEVEL.addToMe(1L);
                    // ADD 1 TO IDX-OCC2
                    IDX_OCC2.addToMe(1L);
                    // ADD ITEM-SIZE OF XML-ITEM(IDX-FIELD) TO TOT-SIZE-OCC2
                    TOT_SIZE_OCC2.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue())
                            .tolong());
                    // IF CONT-OCC2 <= ITEM-OCCURS-2 OF XML-ITEM(IDX-FIELD)
                    if ((CONT_OCC2.tolong() <= ITEM_OCCURS_2.atNC(
                            IDX_FIELD.num().intValue()).tolong())) {
                        // MOVE ITEM-OCCURS-1 OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-OCC-MAX-IDX OF
                        // XML-FIELD-DEFINITION(CONT-FIELD 1)
                        ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).moveTo(
                                XML_FIELD_OCC_MAX_IDX.atNC(new int[] {
                                        CONT_FIELD.theValue.intValue(), 1 }));
                        // MOVE ITEM-OCCURS-2 OF XML-ITEM(IDX-FIELD)
                        // TO
                        // XML-FIELD-OCC-MAX-IDX OF
                        // XML-FIELD-DEFINITION(CONT-FIELD 2)
                        ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).moveTo(
                                XML_FIELD_OCC_MAX_IDX.atNC(new int[] {
                                        CONT_FIELD.theValue.intValue(), 2 }));
                        // MOVE SIZE-OCC-MAIN TO
                        // XML-FIELD-OCC-OFFSET OF
                        // XML-FIELD-DEFINITION(CONT-FIELD 1)
                        SIZE_OCC_MAIN.moveTo(XML_FIELD_OCC_OFFSET.atNC(new int[] {
                                CONT_FIELD.theValue.intValue(), 1 }));
                        // MOVE SIZE-OCC-MAIN2 TO
                        // XML-FIELD-OCC-OFFSET OF
                        // XML-FIELD-DEFINITION(CONT-FIELD 2)
                        SIZE_OCC_MAIN2.moveTo(XML_FIELD_OCC_OFFSET
                                .atNC(new int[] { CONT_FIELD.theValue.intValue(),
                                        2 }));
                        // MOVE ITEM-NAME OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-NAME OF XML-FIELD-DEFINITION(CONT-FIELD)
                        Memory memory28 = ITEM_NAME.getMemory();
                        // Two-level elementary item: both occurs counts and both occurrence sizes
                        // were stored in slots 1 and 2 of the entry above; the name and subscripts
                        // follow.
                        memory28.copy(
                                ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
                                XML_FIELD_NAME.getMemory(), XML_FIELD_NAME
                                        .getOffset(CONT_FIELD.theValue
                                                .intValue()), 30);
                        // INSPECT XML-FIELD-NAME(CONT-FIELD) REPLACING SPACES
                        XML_FIELD_NAME.at(
                                CONT_FIELD.theValue.intValue()).inspect($54$,
                                $73$);
                        // INSPECT CONT-OCC2 REPLACING ... BY SPACES
                        CONT_OCC2.inspect(new int[] { 2 },
                                new CobolVar[] { $214$ },
                                new CobolVar[] { $54$ },
                                new CobolVar[] { null },
                                new CobolVar[] { null },
                                new boolean[] { false });
                        // CALL "c$justify" USING CONT-OCC2
                        try {
                            // Same call as for the one-level subscript, here on CONT-OCC2.
                            RETURN_CODE
                                    .set(Factory
                                            .call("c$justify", null,
                                                    new Object[] {
                                                            CONT_OCC2
                                                                    .byRef(),
                                                            $75$
                                                                    .byVal() }));
                        } catch (CallOverflowException e1) {
                            throw new WrapperException(e1);
                        }
                        // STRING XML-FIELD-NAME(CONT-FIELD), CONT-OCC,
                        // CONT-OCC2 AND ")" INTO W-EFD-FIELD-NAME
                        W_EFD_FIELD_NAME.string(new CobolVar[] {
                                XML_FIELD_NAME.at(CONT_FIELD.theValue.intValue()),
                                $76$, CONT_OCC, $78$, CONT_OCC2,
                                $77$ }, new CobolVar[] {
                                $73$, null, $54$, null,
                                $54$, null }, new boolean[] { false,
                                false, false, false, false, false }, null, false);
                        // MOVE W-EFD-FIELD-NAME TO
                        // XML-FIELD-NAME OF XML-FIELD-DEFINITION(CONT-FIELD)
                        Memory memory29 = W_EFD_FIELD_NAME.getMemory();
                        // As with one level, only the first 30 bytes of the built name reach the
                        // slot.
                        memory29.copy(0, XML_FIELD_NAME.getMemory(),
                                XML_FIELD_NAME.getOffset(CONT_FIELD.theValue
                                        .intValue()), 30);
                        // MOVE XML-FIELD-NAME OF
                        // XML-FIELD-DEFINITION(CONT-FIELD)
                        // TO FIELD-NAME
                        Memory memory30 = XML_FIELD_NAME.getMemory();
                        memory30.copy(XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue()),
                                FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 30);
                        FIELD_NAME
                                .getMemory()
                                .fill(FIELD_NAME.getOffset() + 30,
                                        FIELD_NAME.getOffset() + 60,
                                        Factory.SPACE);
                        // MOVE ITEM-SIZE OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-LENGTH OF XML-FIELD-DEFINITION(CONT-FIELD)
                        ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo(
                                XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue
                                        .intValue()));
                        // IF ITEM-DBTYPE OF XML-ITEM(IDX-FIELD) NOT = SPACES
                        if ((Factory
                                .cmp(ITEM_DBTYPE.getMemory(),
                                        ITEM_DBTYPE.getOffset(IDX_FIELD.num()
                                                .intValue()), 32,
                                        $54$.getMemory(), 0,
                                        $54$.length()) != 0)) {
                            // MOVE ITEM-DBTYPE OF XML-ITEM(IDX-FIELD) TO
                            // XML-FIELD-DBTYPE OF
                            // XML-FIELD-DEFINITION(CONT-FIELD)
                            Memory memory31 = ITEM_DBTYPE.getMemory();
                            memory31.copy(
                                    ITEM_DBTYPE.getOffset(IDX_FIELD.num()
                                            .intValue()), XML_FIELD_DBTYPE
                                            .getMemory(),
                                    XML_FIELD_DBTYPE
                                            .getOffset(CONT_FIELD.theValue
                                                    .intValue()), 32);
                        }
                        // IF ITEM-FORMAT OF XML-ITEM(IDX-FIELD) NOT = SPACES
                        if ((Factory.cmp(ITEM_FORMAT.getMemory(),
                                ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
                                32, $54$.getMemory(), 0,
                                $54$.length()) != 0)) {
                            // MOVE ITEM-FORMAT OF XML-ITEM(IDX-FIELD) TO
                            // XML-FIELD-FORMAT OF
                            // XML-FIELD-DEFINITION(CONT-FIELD)
                            Memory memory32 = ITEM_FORMAT.getMemory();
                            memory32.copy(ITEM_FORMAT.getOffset(IDX_FIELD
                                    .num().intValue()), XML_FIELD_FORMAT
                                    .getMemory(),
                                    XML_FIELD_FORMAT.getOffset(CONT_FIELD.theValue
                                            .intValue()), 32);
                        }
                        if ((ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong() != $72$.theValue.lnUnscValue)) {
                            // MOVE ITEM-CONDITION OF XML-ITEM(IDX-FIELD) TO
                            // XML-FIELD-CONDITION OF
                            // XML-FIELD-DEFINITION(CONT-FIELD)
                            ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).moveTo(
                                    XML_FIELD_CONDITION.atNC(CONT_FIELD.theValue
                                            .intValue()));
                        }
                        // MOVE ITEM-TYPE OF XML-ITEM(IDX-FIELD) TO
                        // XML-BUF-FIELD-TYPE OF XML-FIELD-BUF(CONT-FIELD)
                        Memory memory33 = ITEM_TYPE.getMemory();
                        // Type text is copied before EVAL-TYPE, which maps it.
                        memory33.copy(
                                ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()),
                                XML_BUF_FIELD_TYPE.getMemory(),
                                XML_BUF_FIELD_TYPE.getOffset(CONT_FIELD.theValue.intValue()),
                                30);
                        // PERFORM EVAL-TYPE
                        EVAL_TYPE();
                        // MOVE XML-RD-LEVEL OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-LEVEL OF XML-FIELD-DEFINITION(CONT-FIELD)
                        XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(
                                XML_FIELD_LEVEL.atNC(CONT_FIELD.theValue
                                        .intValue()));
                        // MOVE ITEM-DIGITS OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-DIGITS OF XML-FIELD-DEFINITION(CONT-FIELD)
                        ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(
                                XML_FIELD_DIGITS.atNC(CONT_FIELD.theValue
                                        .intValue()));
                        // MOVE ITEM-SCALE OF XML-ITEM(IDX-FIELD) TO
                        // XML-FIELD-SCALE OF XML-FIELD-DEFINITION(CONT-FIELD)
                        ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(
                                XML_FIELD_SCALE.atNC(CONT_FIELD.theValue
                                        .intValue()));
                        // IF CONT-OCC2 = 1
                        if ((CONT_OCC2.tolong() == $18$.theValue.lnUnscValue)) {
                            // IF ITEM-OFFSET OF XML-ITEM(IDX-FIELD) <=
                            // BAK-EFD-FIELD-OFFSET
                            if ((ITEM_OFFSET.atNC(
                                    IDX_FIELD.num().intValue()).tolong() <= BAK_EFD_FIELD_OFFSET
                                    .tolong())) {
                                // MOVE BAK-EFD-FIELD-OFFSET TO
                                // XML-FIELD-OFFSET OF
                                // XML-FIELD-DEFINITION(CONT-FIELD)
                                BAK_EFD_FIELD_OFFSET.moveTo(XML_FIELD_OFFSET.atNC(
                                        CONT_FIELD.theValue.intValue()));
                                // ADD XML-FIELD-LENGTH OF
                                // XML-FIELD-DEFINITION(CONT-FIELD)
                                // TO BAK-EFD-FIELD-OFFSET
                                BAK_EFD_FIELD_OFFSET.addToMe(XML_FIELD_LENGTH.atNC(
                                        CONT_FIELD.theValue.intValue())
                                        .tolong());
                            } else {
                                // MOVE ITEM-OFFSET OF XML-ITEM(IDX-FIELD)
                                // TO
                                // XML-FIELD-OFFSET OF
                                // XML-FIELD-DEFINITION(CONT-FIELD)
                                ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(
                                        XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue
                                                .intValue()));
                                // MOVE XML-FIELD-OFFSET OF
                                // XML-FIELD-DEFINITION(CONT-FIELD) TO
                                // BAK-EFD-FIELD-OFFSET
                                XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()).moveTo(
                                        BAK_EFD_FIELD_OFFSET);
                            }
                        } else {
                            // MOVE BAK-EFD-FIELD-OFFSET2 TO
                            // XML-FIELD-OFFSET OF
                            // XML-FIELD-DEFINITION(CONT-FIELD)
                            BAK_EFD_FIELD_OFFSET2.moveTo(XML_FIELD_OFFSET.atNC(
                                    CONT_FIELD.theValue.intValue()));
                            // ADD ITEM-SIZE OF XML-ITEM(IDX-FIELD)
                            // TO BAK-EFD-FIELD-OFFSET2
                            BAK_EFD_FIELD_OFFSET2.addToMe(ITEM_SIZE.atNC(
                                    IDX_FIELD.num().intValue()).tolong());
                        }
                        // IF TOT-SIZE-OCC2 = SIZE-OCC-MAIN2 AND
                        // CONT-OCC2 < ITEM-OCCURS-2 OF XML-ITEM(IDX-FIELD)
                        if ((TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong() && CONT_OCC2
                                .tolong() < ITEM_OCCURS_2.atNC(IDX_FIELD
                                .num().intValue()).tolong())) {
                            // SUBTRACT IDX-OCC2 FROM IDX-FIELD
                            IDX_FIELD.subFromMe(IDX_OCC2.tolong());
                            // ADD TOT-SIZE-OCC2 TO TOT-SIZE-OCC
                            TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
                            // MOVE ZERO TO TOT-SIZE-OCC2
                            TOT_SIZE_OCC2.defaultInitialize();
                            // COMPUTE BAK-EFD-FIELD-OFFSET2 =
                            // XML-FIELD-OFFSET(CONT-FIELD) +
                            // XML-FIELD-LENGTH(CONT-FIELD)
                            BAK_EFD_FIELD_OFFSET2.set(
                                    XML_FIELD_OFFSET.atNC(
                                            CONT_FIELD.theValue.intValue())
                                            .tolong()
                                            + XML_FIELD_LENGTH.atNC(
                                                    CONT_FIELD.theValue
                                                            .intValue())
                                                    .tolong(), 0, false, false);
                            // ADD 1 TO CONT-OCC2
                            CONT_OCC2.addToMe(1L);
                            // MOVE ZERO TO IDX-OCC2
                            IDX_OCC2.setZero();
                            // Inner rewind: IDX-FIELD moves back by IDX-OCC2, the number of items
                            // read in this inner occurrence. With two inner items at 10 and 11,
                            // IDX-OCC2 is 2, IDX-FIELD goes from 11 to 9 and the caller's add
                            // returns to 10; the inner total is folded into the outer one.
                            return 0;
                        }
                        // IF TOT-SIZE-OCC2 = SIZE-OCC-MAIN2 AND
                        // CONT-OCC2 = ITEM-OCCURS-2 OF XML-ITEM(IDX-FIELD)
                        if ((TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2
                                .tolong() && CONT_OCC2.tolong() == ITEM_OCCURS_2
                                .atNC(IDX_FIELD.num().intValue()).tolong())) {
                            // IF CONT-OCC = ITEM-OCCURS-1 OF XML-ITEM(IDX-FIELD)
                            if ((CONT_OCC.tolong() == ITEM_OCCURS_1.atNC(
                                    IDX_FIELD.num().intValue()).tolong())) {
                                // ADD TOT-SIZE-OCC2 TO TOT-SIZE-OCC
                                TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
                                // IF TOT-SIZE-OCC = SIZE-OCC-MAIN
                                if ((TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong())) {
                                    // MOVE ZERO TO IDX-OCC
                                    IDX_OCC.setZero();
                                    // MOVE ZERO TO CONT-OCC
                                    CONT_OCC.setZero();
                                    // MOVE ZERO TO IDX-OCC2
                                    IDX_OCC2.setZero();
                                    // MOVE ZERO TO CONT-OCC2
                                    CONT_OCC2.setZero();
                                    // MOVE ZERO TO TOT-SIZE-OCC
                                    TOT_SIZE_OCC.defaultInitialize();
                                    // MOVE ZERO TO TOT-SIZE-OCC2
                                    TOT_SIZE_OCC2.defaultInitialize();
                                    // MOVE ZERO TO BAK-EFD-FIELD-OFFSET2
                                    BAK_EFD_FIELD_OFFSET2.defaultInitialize();
                                    // MOVE ZERO TO FIRST-TIME-OCC
                                    FIRST_TIME_OCC.defaultInitialize();
                                    // MOVE ZERO TO FIRST-TIME-OCC2
                                    FIRST_TIME_OCC2.defaultInitialize();
                                    // Both dimensions complete and the outer total equals
                                    // SIZE-OCC-MAIN: every counter of both levels is cleared,
                                    // ending the two-level occurs.
                                    return 0;
                                }
                                // IF TOT-SIZE-OCC < SIZE-OCC-MAIN
                                if ((TOT_SIZE_OCC
                                        .tolong() < SIZE_OCC_MAIN.tolong())) {
                                    // COMPUTE BAK-EFD-FIELD-OFFSET2 =
                                    // XML-FIELD-OFFSET(CONT-FIELD) +
                                    // XML-FIELD-LENGTH(CONT-FIELD)
                                    BAK_EFD_FIELD_OFFSET2.set(XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue())
                                            .tolong()
                                            + XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue())
                                                    .tolong(), 0, false, false);
                                    // MOVE BAK-EFD-FIELD-OFFSET2 TO
                                    // BAK-EFD-FIELD-OFFSET
                                    Memory memory34 = BAK_EFD_FIELD_OFFSET2.getMemory();
                                    // The outer occurrence is not yet full: the inner running
                                    // offset becomes the outer one, so the next inner group starts
                                    // where this one ended, and the inner counters are cleared.
                                    memory34.copy(
                                            BAK_EFD_FIELD_OFFSET2.getOffset(),
                                            memory34,
                                            BAK_EFD_FIELD_OFFSET.getOffset(), 6);
                                    // MOVE ZERO TO TOT-SIZE-OCC2
                                    TOT_SIZE_OCC2.defaultInitialize();
                                    // MOVE ZERO TO CONT-OCC2
                                    CONT_OCC2.defaultInitialize();
                                    // MOVE ZERO TO IDX-OCC2
                                    IDX_OCC2.defaultInitialize();
                                    // MOVE ZERO TO FIRST-TIME-OCC2
                                    FIRST_TIME_OCC2.defaultInitialize();

                                }
                            } else {
                                // IF ITEM-OCCURS-DIM OF XML-ITEM(IDX-FIELD + 1)
                                // = 1 OR
                                // ITEM-OCCURS-DIM OF XML-ITEM(IDX-FIELD + 1)
                                // = 0
                                if (((ITEM_OCCURS_DIM.atNC(IDX_FIELD.num()
                                        .add($18$.theValue).intValue()).tolong() == $18$.theValue.lnUnscValue) || (ITEM_OCCURS_DIM.atNC(
                                        IDX_FIELD.num()
                                                .add($18$.theValue).intValue())
                                        .tolong() == $19$.theValue.lnUnscValue))) {
                                    // IF ITEM-OCCURS-DIM OF XML-ITEM(IDX-FIELD +
                                    // 1) = 0 or
                                    // XML-RD-PARENT-ITEM-IDX OF
                                    // XML-ITEM(IDX-FIELD) <>
                                    // XML-RD-PARENT-ITEM-IDX OF
                                    // XML-ITEM(IDX-FIELD + 1)
                                    if (((ITEM_OCCURS_DIM.atNC(IDX_FIELD.num()
                                            .add($18$.theValue).intValue()).tolong() == $19$.theValue.lnUnscValue) || (XML_RD_PARENT_ITEM_IDX
                                            .atNC(IDX_FIELD.num().intValue())
                                            .tolong() != XML_RD_PARENT_ITEM_IDX
                                            .atNC(
                                                    IDX_FIELD.num()
                                                            .add($18$.theValue)
                                                            .intValue())
                                            .tolong()))) {
                                        // COMPUTE IDX-FIELD = OCC-MAIN-IDX - 1
                                        IDX_FIELD.set(
                                                OCC_MAIN_IDX.tolong()
                                                        - $18$.theValue.lnUnscValue, 0,
                                                false, false);
                                        // ADD 1 TO CONT-OCC
                                        CONT_OCC.addToMe(1L);
                                    }
                                    // ADD TOT-SIZE-OCC2 TO TOT-SIZE-OCC
                                    TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
                                    // MOVE ZERO TO IDX-OCC2
                                    IDX_OCC2.setZero();
                                    // MOVE ZERO TO CONT-OCC2
                                    CONT_OCC2.setZero();
                                    // MOVE BAK-EFD-FIELD-OFFSET2 TO
                                    // BAK-EFD-FIELD-OFFSET
                                    Memory memory35 = BAK_EFD_FIELD_OFFSET2.getMemory();
                                    // Outer occurrence not finished and the next item is at depth
                                    // 0 or 1: when it is at depth 0 or under another parent,
                                    // IDX-FIELD goes to OCC-MAIN-IDX - 1 and CONT-OCC advances, so
                                    // the loop resumes at the outer group for the next outer
                                    // occurrence. Either way the inner total is folded in and the
                                    // inner counters cleared.
                                    memory35.copy(
                                            BAK_EFD_FIELD_OFFSET2.getOffset(),
                                            memory35,
                                            BAK_EFD_FIELD_OFFSET.getOffset(), 6);
                                    // MOVE ZERO TO TOT-SIZE-OCC2
                                    TOT_SIZE_OCC2.defaultInitialize();
                                    // MOVE ZERO TO BAK-EFD-FIELD-OFFSET2
                                    BAK_EFD_FIELD_OFFSET2.defaultInitialize();
                                    // MOVE ZERO TO FIRST-TIME-OCC2
                                    FIRST_TIME_OCC2.defaultInitialize();
                                    // Returns with the inner state cleared and the running offset
                                    // handed to the outer level.
                                    return 0;
                                }
                                // IF ITEM-OCCURS-DIM OF XML-ITEM(IDX-FIELD +
                                // 1) = 2
                                if ((ITEM_OCCURS_DIM.atNC(
                                        IDX_FIELD.num().add($18$.theValue)
                                                .intValue()).tolong() == $21$.theValue.lnUnscValue)) {
                                    // MOVE ZERO TO IDX-OCC2
                                    IDX_OCC2.setZero();
                                    // MOVE ZERO TO CONT-OCC2
                                    CONT_OCC2.setZero();
                                    // MOVE BAK-EFD-FIELD-OFFSET2 TO
                                    // BAK-EFD-FIELD-OFFSET
                                    Memory memory36 = BAK_EFD_FIELD_OFFSET2.getMemory();
                                    // The next item is also two-level, so another inner group
                                    // follows: inner counters clear and this item's name becomes
                                    // the remembered one.
                                    memory36.copy(
                                            BAK_EFD_FIELD_OFFSET2.getOffset(),
                                            memory36,
                                            BAK_EFD_FIELD_OFFSET.getOffset(), 6);
                                    // MOVE ITEM-NAME OF XML-ITEM(IDX-FIELD) TO
                                    // BAK-OCC2-ITEM-NAME
                                    Memory memory37 = ITEM_NAME.getMemory();
                                    memory37.copy(
                                            ITEM_NAME.getOffset(IDX_FIELD
                                                    .num().intValue()),
                                            memory37,
                                            BAK_OCC2_ITEM_NAME.getOffset(), 60);
                                    // ADD TOT-SIZE-OCC2 TO TOT-SIZE-OCC
                                    TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
                                    // MOVE ZERO TO TOT-SIZE-OCC2
                                    TOT_SIZE_OCC2.defaultInitialize();
                                    // MOVE ZERO TO FIRST-TIME-OCC2
                                    FIRST_TIME_OCC2.defaultInitialize();
                                    // MOVE ZERO TO TOT-SIZE-OCC2
                                    TOT_SIZE_OCC2.defaultInitialize();
                                    // MOVE ZERO TO FIRST-TIME-OCC2
                                    FIRST_TIME_OCC2.defaultInitialize();
                                    return 0;
                                }
                            }
                        }
                    }
                }
            }
            return 0;
        }

        /**
         * Sets W-FLAG-HIDDEN to 1 when ITEM-NAME of item IDX-FIELD equals a key name or one of a
         * key's segment names. Keys with more than one segment are checked through their segment
         * names, stopping at the first blank one; single-segment keys through XML-KEY-NAME. Names
         * are compared as 32 bytes against the 60-byte item name.
         */
        private final int CHECK_IF_HIDDEN_KEY() throws GotoException {
            // MOVE 1 TO I2
            $18$.moveTo(I2);
            // PERFORM UNTIL I2 > XML-KEY-COUNT
            while (!(I2.theValue.lnUnscValue > XML_KEY_COUNT.tolong())) {
                // IF XML-SEGMENTS OF XML-KEY(I2) > 1
                if ((XML_SEGMENTS.atNC(I2.theValue.intValue()).tolong() > $18$.theValue.lnUnscValue)) {
                    // MOVE 1 TO I
                    $18$.moveTo(I);
                    // PERFORM UNTIL I > 99
                    while (!(I.theValue.lnUnscValue > $79$.theValue.lnUnscValue)) {
                        // IF XML-SEGMENT-NAME OF XML-KEY(I2, I) = SPACES
                        if ((Factory
                                .cmp(XML_SEGMENT_NAME.getMemory(),
                                        XML_SEGMENT_NAME.getOffset(new int[] {
                                                I2.theValue.intValue(),
                                                I.theValue.intValue() }), 32,
                                        $54$.getMemory(), 0,
                                        $54$.length()) == 0)) {
                            // MOVE 100 TO I
                            I.set(100L);
                            break;
                        }
                        // IF XML-SEGMENT-NAME OF XML-KEY(I2, I) =
                        // ITEM-NAME OF XML-ITEM(IDX-FIELD)
                        if ((Factory
                                .cmp(XML_SEGMENT_NAME.getMemory(),
                                        XML_SEGMENT_NAME
                                                .getOffset(new int[] {
                                                        I2.theValue
                                                                .intValue(),
                                                        I.theValue.intValue() }),
                                        32, ITEM_NAME.getMemory(), ITEM_NAME
                                                .getOffset(IDX_FIELD.num()
                                                        .intValue()), 60) == 0)) {
                            // MOVE 1 TO W-FLAG-HIDDEN
                            W_FLAG_HIDDEN.set(1L);
                            // The match ends the segment scan; the check after the loop then
                            // returns.
                            break;
                        }
                        I.addToMe(1L);
                    }
                    // IF W-FLAG-HIDDEN = 1
                    if ((W_FLAG_HIDDEN.theValue.lnUnscValue == $18$.theValue.lnUnscValue)) {
                        // Return as soon as one key matched; otherwise the scan goes on with the
                        // next key.
                        return 0;
                    }
                } else if ((Factory
                        .cmp(XML_KEY_NAME.getMemory(),
                                XML_KEY_NAME.getOffset(I2.theValue.intValue()),
                                32, ITEM_NAME.getMemory(),
                                ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
                                60) == 0)) {
                    // ELSE IF XML-KEY-NAME OF XML-KEY(I2) = ITEM-NAME OF
                    // XML-ITEM(IDX-FIELD)
                    // MOVE 1 TO W-FLAG-HIDDEN
                    W_FLAG_HIDDEN.set(1L);
                    // A single-segment key matched by its own name; no further keys are checked.
                    return 0;
                }
                // ADD 1 TO I2
                I2.addToMe(1L);
            }
            return 0;
        }


		/**
		 * Third-pass counterpart of EXTRACT-FIELD writing the _A table with the same occurs state
		 * machine. It does not call CHECK-IF-HIDDEN-KEY, relying on flags the second pass already
		 * changed, and it gives items still flagged 0 an entry of type $81$, so they are counted
		 * too.
		 */
		private final int EXTRACT_FIELD_ALL() throws GotoException {
			W_EFD_FIELD_NAME.setSpace();
			int index[] = { 0 };
			index[0] = CONT_FIELD.theValue.intValue();
			// Positions the _A table on slot CONT-FIELD before each part of that slot and its 16
			// occurs slots are reset.
			XML_FIELD_DESCRIPTION_A.atNC(index);
			XML_FIELD_OFFSET_A.atDefaultInitialize(index[0]);
			XML_FIELD_LENGTH_A.atDefaultInitialize(index[0]);
			XML_FIELD_TYPE_A.atDefaultInitialize(index[0]);
			XML_FIELD_DIGITS_A.atDefaultInitialize(index[0]);
			XML_FIELD_SCALE_A.atDefaultInitialize(index[0]);
			XML_FIELD_DBTYPE_A.atDefaultInitialize(index[0]);
			XML_FIELD_FORMAT_A.atDefaultInitialize(index[0]);
			XML_FIELD_USER_TYPE_A.atDefaultInitialize(index[0]);
			XML_FIELD_CONDITION_A.atDefaultInitialize(index[0]);
			XML_FIELD_LEVEL_A.atDefaultInitialize(index[0]);
			XML_FIELD_NAME_A.atDefaultInitialize(index[0]);
			XML_FIELD_OCCURS_DEPTH_A.atDefaultInitialize(index[0]);
			// Occurs index related
			for (int i = 1; i <= 16; i++) {
				XML_FIELD_OCC_MAX_IDX_A.atDefaultInitialize(new int[] { index[0], i });
				XML_FIELD_OCC_OFFSET_A.atDefaultInitialize(new int[] { index[0], i });
			}
			XML_FIELD_IDX_A.atDefaultInitialize(index[0]);
			XML_BUF_FIELD_TYPE_A.atDefaultInitialize(index[0]);
			// solo campi elementari o occurs

			// Primo Occurs Livello 1
			if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == efdParser.$19$.theValue.lnUnscValue
					&& ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == efdParser.$18$.theValue.lnUnscValue) {
				// Same one-level group anchoring as in EXTRACT-FIELD, working on the counters in
				// the shared buffer.
				if (FIRST_TIME_OCC.tolong() == efdParser.$19$.theValue.lnUnscValue) {
					CONT_OCC.set(1L);
					FIRST_TIME_OCC.set(1L);
					Memory memory = IDX_FIELD.getMemory();
					memory.copy(IDX_FIELD.getOffset(), memory,
							OCC_MAIN_IDX.getOffset(), 6);
					TOT_SIZE_OCC.defaultInitialize();
					Memory memory1 = ITEM_SIZE.getMemory();
					memory1.copy(ITEM_SIZE.getOffset(IDX_FIELD.num()
									.intValue()), memory1,
									SIZE_OCC_MAIN.getOffset(), 6);
				}
				if (CONT_OCC.tolong() == efdParser.$18$.theValue.lnUnscValue && TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()) {
					Memory memory = IDX_FIELD.getMemory();
					memory.copy(IDX_FIELD.getOffset(), memory,
							OCC_MAIN_IDX.getOffset(), 6);
					TOT_SIZE_OCC.defaultInitialize();
					Memory memory1 = ITEM_SIZE.getMemory();
					memory1.copy(ITEM_SIZE.getOffset(IDX_FIELD.num()
									.intValue()), memory1,
									SIZE_OCC_MAIN.getOffset(), 6);
				}
				if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() && CONT_OCC.tolong() < ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong()) {
					Memory memory = IDX_FIELD.getMemory();
					memory.copy(IDX_FIELD.getOffset(), memory,
							OCC_MAIN_IDX.getOffset(), 6);
					TOT_SIZE_OCC.defaultInitialize();
					Memory memory1 = ITEM_SIZE.getMemory();
					memory1.copy(ITEM_SIZE.getOffset(IDX_FIELD.num()
									.intValue()), memory1,
									SIZE_OCC_MAIN.getOffset(), 6);
				}
			}

			// Primo Occurs Livello 2
			if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == efdParser.$19$.theValue.lnUnscValue
					&& ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == efdParser.$21$.theValue.lnUnscValue
					&& CONT_OCC.tolong() == efdParser.$19$.theValue.lnUnscValue) {
				// The first inner group's name is remembered so another inner group can be told
				// apart later.
				if (FIRST_TIME_OCC2.tolong() == efdParser.$19$.theValue.lnUnscValue) {
					Memory memory = ITEM_NAME.getMemory();
					memory.copy(ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), 
						                       memory, 
						                       BAK_OCC2_ITEM_NAME.getOffset(), 
						                       60);
					CONT_OCC2.set(1L);
					FIRST_TIME_OCC2.set(1L);
				}
				Memory memory = IDX_FIELD.getMemory();
				memory.copy(IDX_FIELD.getOffset(), memory,
						OCC_MAIN_IDX2.getOffset(), 6);
				Memory memory1 = ITEM_SIZE.getMemory();
				memory1.copy(ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), 
						                   memory1,
						                   SIZE_OCC_MAIN2.getOffset(),
						                   6);
			}
			// Goto routine gestore occurs 2 dimensione
			if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == efdParser.$19$.theValue.lnUnscValue
					&& ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == efdParser.$21$.theValue.lnUnscValue
					&& CONT_OCC.tolong() > efdParser.$19$.theValue.lnUnscValue) {
				// A different inner group name restarts the inner counting.
				if (Factory.cmp(BAK_OCC2_ITEM_NAME.getMemory(),BAK_OCC2_ITEM_NAME.getOffset(),
						        ITEM_NAME.getMemory(), 
						        ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
						        60)!= 0) {
					FIRST_TIME_OCC2.setZero();
				}
				if (FIRST_TIME_OCC2.tolong() == efdParser.$19$.theValue.lnUnscValue) {
					CONT_OCC2.set(1L);
					FIRST_TIME_OCC2.set(1L);
				}
				Memory memory = IDX_FIELD.getMemory();
				memory.copy(IDX_FIELD.getOffset(), memory,
						OCC_MAIN_IDX2.getOffset(), 6);
				Memory memory1 = ITEM_SIZE.getMemory();
				memory1.copy(ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), 
										   memory1,
							               SIZE_OCC_MAIN2.getOffset(),
							               6);
			}

			// Goto routine gestore occurs 1
			if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == efdParser.$18$.theValue.lnUnscValue
					&& ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == efdParser.$18$.theValue.lnUnscValue
					&& CONT_OCC.tolong() == efdParser.$19$.theValue.lnUnscValue) {
				// A repeated elementary item with no open occurs becomes its own unit.
				if (FIRST_TIME_OCC.tolong() == efdParser.$19$.theValue.lnUnscValue) {
					CONT_OCC.set(1L);
					FIRST_TIME_OCC.set(1L);
				}
				Memory memory = IDX_FIELD.getMemory();
				memory.copy(IDX_FIELD.getOffset(), memory,
						OCC_MAIN_IDX.getOffset(), 6);
				Memory memory1 = ITEM_SIZE.getMemory();
				memory1.copy(ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), 
								           memory1,
								           SIZE_OCC_MAIN.getOffset(),
								           6);
			}

			// Goto routine gestore occurs 2
			if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == efdParser.$18$.theValue.lnUnscValue
					&& ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == efdParser.$21$.theValue.lnUnscValue
					&& CONT_OCC2.tolong() == efdParser.$19$.theValue.lnUnscValue) {
				// The same for a two-level elementary item when no inner occurrence is open.
				if (FIRST_TIME_OCC2.tolong() == efdParser.$19$.theValue.lnUnscValue) {
					CONT_OCC2.set(1L);
					FIRST_TIME_OCC2.set(1L);
				}
				Memory memory = IDX_FIELD.getMemory();
				memory.copy(IDX_FIELD.getOffset(), memory,
						OCC_MAIN_IDX2.getOffset(), 6);
				Memory memory1 = ITEM_SIZE.getMemory();
				memory1.copy(ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), 
						                   memory1,
						                   SIZE_OCC_MAIN2.getOffset(),
						                   6);
			}

			if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == efdParser.$19$.theValue.lnUnscValue) {

				// Unlike EXTRACT-FIELD, an item flagged 0 gets a slot here: name, offset and size
				// are copied and the type buffer gets $81$ (Hidden), which EVAL-TYPE-ALL tests
				// first and maps to 16.
				ITEM_NAME
						.getMemory()
						.copy(ITEM_NAME.getOffset(IDX_FIELD.num()
								.intValue()),
								XML_FIELD_NAME_A.getMemory(),
								XML_FIELD_NAME_A
										.getOffset(CONT_FIELD.theValue.intValue()),
								30);

				ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(
						XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue()));

				ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo(
						XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue()));
				// Factory.cp writes the 30-byte literal into the slot's type buffer, replacing any
				// type text.
				Factory.cp(efdParser.$81$.getMemory(),XML_BUF_FIELD_TYPE_A.atNC(
						CONT_FIELD.theValue.intValue()), 30);
				
				if (Factory.cmp(ITEM_DBTYPE.getMemory(),
						ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),32,
			    				efdParser.$54$.getMemory(),0, efdParser.$54$.length()) != 0) {
					ITEM_DBTYPE.getMemory().copy(ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),
								  XML_FIELD_DBTYPE_A.getMemory(),
								  XML_FIELD_DBTYPE_A.getOffset(CONT_FIELD.theValue.intValue()),
								  32);
				}
				if (Factory.cmp(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()), 32,
			    				efdParser.$54$.getMemory(),0, efdParser.$54$.length()) != 0) {
					ITEM_FORMAT.getMemory().copy(ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
								  XML_FIELD_FORMAT_A.getMemory(),
								  XML_FIELD_FORMAT_A.getOffset(CONT_FIELD.theValue.intValue()),
								  32);
				}
				if (ITEM_CONDITION.atNC(IDX_FIELD.num()
						.intValue()).tolong() != efdParser.$72$.theValue.lnUnscValue) {
					ITEM_CONDITION.atNC(IDX_FIELD.num().intValue())
							.moveTo(XML_FIELD_CONDITION_A
									.atNC(CONT_FIELD.theValue.intValue()));
				}
				// Maps the type buffer filled just above; it must run after that copy.
				EVAL_TYPE_ALL();
				XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(
						XML_FIELD_LEVEL_A.atNC(CONT_FIELD.theValue.intValue()));
				ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(
						XML_FIELD_DIGITS_A.atNC(CONT_FIELD.theValue.intValue()));
				ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(
						XML_FIELD_SCALE_A.atNC(CONT_FIELD.theValue.intValue()));

				XML_FIELD_NAME_A
						.getMemory()
						.copy(XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()),
								FIELD_NAME.getMemory(),
								FIELD_NAME.getOffset(), 30);
				// The non-blank FIELD-NAME makes the third pass advance CONT-FIELD for hidden
				// items too, so EFD-TOTAL-NUMBER-ALLFIELDS can be larger than
				// EFD-TOTAL-NUMBER-FIELDS.
				FIELD_NAME.getMemory().fill(FIELD_NAME.getOffset() + 30,FIELD_NAME.getOffset() + 60, Factory.SPACE);

			} else {

				// Campo elementare senza occurs
				if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == efdParser.$18$.theValue.lnUnscValue
						&& ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == efdParser.$19$.theValue.lnUnscValue) {

					// Azzero Occurs depth e Occurslevel
					XML_FIELD_OCCURS_DEPTH_A.atNC(CONT_FIELD.theValue.intValue()).setZero();
					// Plain field: occurs depth and level counter are cleared before the slot is
					// filled.
					XML_FIELD_OCCURS_LEVEL_A.setZero();

					ITEM_NAME
							.getMemory()
							.copy(ITEM_NAME.getOffset(IDX_FIELD.num()
									.intValue()),
									XML_FIELD_NAME_A.getMemory(),
									XML_FIELD_NAME_A
											.getOffset(CONT_FIELD.theValue.intValue()),
									30);

					ITEM_OFFSET
							.atNC(IDX_FIELD.num().intValue())
							.moveTo(XML_FIELD_OFFSET_A
									.atNC(CONT_FIELD.theValue.intValue()));

					ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo(
							XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue()));

					ITEM_TYPE
							.getMemory()
							.copy(ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()),
									XML_BUF_FIELD_TYPE_A.getMemory(),
									XML_BUF_FIELD_TYPE_A
											.getOffset(CONT_FIELD.theValue
													.intValue()), 30);
					if (Factory.cmp(ITEM_DBTYPE.getMemory(),
							ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),
							32, efdParser.$54$.getMemory(), 0,
							efdParser.$54$.length()) != 0) {
						ITEM_DBTYPE
								.getMemory()
								.copy(ITEM_DBTYPE.getOffset(IDX_FIELD.num()
										.intValue()),
										XML_FIELD_DBTYPE_A.getMemory(),
										XML_FIELD_DBTYPE_A
												.getOffset(CONT_FIELD.theValue
														.intValue()),
										32);
					}
					if (Factory.cmp(ITEM_FORMAT.getMemory(),
							ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),
							32, efdParser.$54$.getMemory(), 0,
							efdParser.$54$.length()) != 0) {
						ITEM_FORMAT
								.getMemory()
								.copy(ITEM_FORMAT.getOffset(IDX_FIELD.num()
										.intValue()),
										XML_FIELD_FORMAT_A.getMemory(),
										XML_FIELD_FORMAT_A
												.getOffset(CONT_FIELD.theValue
														.intValue()),
										32);
					}
					if (ITEM_CONDITION.atNC(IDX_FIELD.num()
							.intValue()).tolong() != efdParser.$72$.theValue.lnUnscValue) {
						ITEM_CONDITION.atNC(IDX_FIELD.num().intValue())
								.moveTo(XML_FIELD_CONDITION_A
										.atNC(CONT_FIELD.theValue.intValue()));
					}
					EVAL_TYPE_ALL();
					XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(
							XML_FIELD_LEVEL_A
									.atNC(CONT_FIELD.theValue.intValue()));
					ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(
							XML_FIELD_DIGITS_A
									.atNC(CONT_FIELD.theValue.intValue()));
					ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(
							XML_FIELD_SCALE_A
									.atNC(CONT_FIELD.theValue.intValue()));

					efdParser.$18$.moveTo(XML_FIELD_OCCURS_LEVEL_A);
					// Clears occurs slots 1 to 16 of this slot, as in EXTRACT-FIELD.
					while (XML_FIELD_OCCURS_LEVEL_A.tolong() <= efdParser.$15$.theValue.lnUnscValue) {
						index = new int[] { 0, 0 };
						index[0] = CONT_FIELD.theValue.intValue();
						index[1] = XML_FIELD_OCCURS_LEVEL_A.num().intValue();
						XML_FIELD_OCC_MAX_IDX_A.atNC(index);
						XML_FIELD_OCC_MAX_IDX_A.atDefaultInitialize(new int[] { index[0], index[1] });
						index[0] = CONT_FIELD.theValue.intValue();
						index[1] = XML_FIELD_OCCURS_LEVEL_A.num().intValue();
						XML_FIELD_OCC_OFFSET_A.atNC(index);
						XML_FIELD_OCC_OFFSET_A.atDefaultInitialize(new int[] { index[0], index[1] });
						XML_FIELD_OCCURS_LEVEL_A.addToMe(1L);
					}

					XML_FIELD_NAME_A
							.getMemory()
							.copy(XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()),
									FIELD_NAME.getMemory(),
									FIELD_NAME.getOffset(), 30);
					FIELD_NAME.getMemory().fill(FIELD_NAME.getOffset() + 30,FIELD_NAME.getOffset() + 60, Factory.SPACE);
				}

				// Primo livello
				if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == efdParser.$18$.theValue.lnUnscValue
						&& ITEM_ELEMENTARY
								.atNC(IDX_FIELD.num().intValue())
								.tolong() == efdParser.$18$.theValue.lnUnscValue) {

					// Primo levello occurs
					XML_FIELD_OCCURS_DEPTH_A.atNC(
							CONT_FIELD.theValue.intValue()).set(1L);
					XML_FIELD_OCCURS_LEVEL_A.set(1L);

					IDX_OCC.addToMe(1L);
					TOT_SIZE_OCC.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());

					// The subscripted name, offsets and rewind below follow the same steps as in
					// EXTRACT-FIELD, writing into the _A table.
					if (CONT_OCC.tolong() <= ITEM_OCCURS_1
							.atNC(IDX_FIELD.num().intValue())
							.tolong()) {

						index = new int[] { 0, 0 };
						index[0] = CONT_FIELD.theValue.intValue();
						index[1] = 1;
						ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).moveTo(
								XML_FIELD_OCC_MAX_IDX_A.atNC(index));

						SIZE_OCC_MAIN.moveTo(XML_FIELD_OCC_OFFSET_A.atNC(
								new int[] { CONT_FIELD.theValue.intValue(), 1 }));
						ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
											XML_FIELD_NAME_A.getMemory(),
												XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue
														.intValue()), 30);
						// Nome del campo seguito dall'indice di occurs
						XML_FIELD_NAME_A.at(CONT_FIELD.theValue.intValue()).inspect(efdParser.$54$,efdParser.$73$);
						// The name and CONT_OCC_DIS, a copy of CONT_OCC, are edited in place by
						// INSPECT and then by c$justify with $75$. The STRING below then joins
						// them as name, $76$, counter, $77$.
						CONT_OCC.moveTo(CONT_OCC_DIS);
						CONT_OCC_DIS.inspect(new int[] { 2 },new CobolVar[] { efdParser.$214$ },new CobolVar[] { efdParser.$54$ },
								new CobolVar[] { null },new CobolVar[] { null },
								new boolean[] { false });
						try {
							RETURN_CODE.set(Factory.call("c$justify", null,
									new Object[] { CONT_OCC_DIS.byRef(),
											efdParser.$75$.byVal() }));
						} catch (CallOverflowException ee) {
							throw new WrapperException(ee);
						}
						W_EFD_FIELD_NAME.string(new CobolVar[] {
								XML_FIELD_NAME_A.at(CONT_FIELD.theValue.intValue()),
								efdParser.$76$,CONT_OCC_DIS,efdParser.$77$ 
								},
								new CobolVar[] {efdParser.$73$,null, efdParser.$54$, null },
								new boolean[] { false, false, false, false },null, false);
						W_EFD_FIELD_NAME.getMemory().copy(0,XML_FIELD_NAME_A.getMemory(), XML_FIELD_NAME_A
														  .getOffset(CONT_FIELD.theValue.intValue()),
														  30);
						XML_FIELD_NAME_A
								.getMemory()
								.copy(XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue
										.intValue()), FIELD_NAME.getMemory(),FIELD_NAME.getOffset(), 30);
						FIELD_NAME.getMemory().fill(FIELD_NAME.getOffset() + 30,FIELD_NAME.getOffset() + 60,Factory.SPACE);

						ITEM_SIZE
								.atNC(IDX_FIELD.num().intValue())
								.moveTo(XML_FIELD_LENGTH_A
										.atNC(CONT_FIELD.theValue.intValue()));
						if (Factory.cmp(ITEM_DBTYPE.getMemory(),
								ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),
								 32,efdParser.$54$.getMemory(),0,
								efdParser.$54$.length()) != 0) {
							ITEM_DBTYPE
									.getMemory()
									.copy(ITEM_DBTYPE.getOffset(IDX_FIELD.num()
											.intValue()),
											XML_FIELD_DBTYPE_A.getMemory(),
											XML_FIELD_DBTYPE_A
													.getOffset(CONT_FIELD.theValue
															.intValue()),
											32);
						}
						if (Factory.cmp(ITEM_FORMAT.getMemory(),
								ITEM_FORMAT.getOffset(IDX_FIELD.num()
										.intValue()), 32,
								efdParser.$54$.getMemory(), 0,
								efdParser.$54$.length()) != 0) {
							ITEM_FORMAT
									.getMemory()
									.copy(ITEM_FORMAT.getOffset(IDX_FIELD.num()
											.intValue()),
											XML_FIELD_FORMAT_A.getMemory(),
											XML_FIELD_FORMAT_A
													.getOffset(CONT_FIELD.theValue
															.intValue()),
									32);
						}
						if (ITEM_CONDITION.atNC(
										IDX_FIELD.num().intValue()).tolong() != 
							efdParser.$72$.theValue.lnUnscValue) {
							ITEM_CONDITION.atNC(
									IDX_FIELD.num().intValue()).moveTo(
									XML_FIELD_CONDITION_A.atNC(CONT_FIELD.theValue
											.intValue()));
						}

						ITEM_TYPE.getMemory().copy(ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()),
												 XML_BUF_FIELD_TYPE_A.getMemory(),
												 XML_BUF_FIELD_TYPE_A.getOffset(CONT_FIELD.theValue
														   .intValue()), 30);

						EVAL_TYPE_ALL();
						XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(
								XML_FIELD_LEVEL_A.atNC(CONT_FIELD.theValue.intValue()));
						ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(
								XML_FIELD_DIGITS_A.atNC(CONT_FIELD.theValue.intValue()));
						ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(
								XML_FIELD_SCALE_A.atNC(CONT_FIELD.theValue.intValue()));
						
						// First occurrence keeps ITEM-OFFSET and seeds the running offset; later
						// ones take the running offset and advance it by the item size.
						if (CONT_OCC.tolong() == efdParser.$18$.theValue.lnUnscValue) {
							ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(
									XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue
											.intValue()));
							XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue())
									.moveTo(BAK_EFD_FIELD_OFFSET);
						} else {
							BAK_EFD_FIELD_OFFSET.moveTo(XML_FIELD_OFFSET_A.atNC(
									CONT_FIELD.theValue.intValue()));
							BAK_EFD_FIELD_OFFSET.addToMe(
									ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());
						}

						// Cicla ancora
						if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() && CONT_OCC.tolong() < ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong()) {
							// Parent 1 means the item sits directly under entry 1, so stepping
							// back one makes the caller's add repeat this same item.
							if (XML_RD_PARENT_ITEM_IDX
									.atNC(IDX_FIELD.num().intValue())
									.tolong() == efdParser.$18$.theValue.lnUnscValue) {
								IDX_FIELD.subFromMe(1L);
							} else {
								if (ITEM_OCCURS_DIM.atNC(XML_RD_PARENT_ITEM_IDX.at(IDX_FIELD.num().intValue())
														.num().intValue()).tolong()> efdParser.$19$.theValue.lnUnscValue) {
									// Riparto dall'item padre
									Memory memory = XML_RD_PARENT_ITEM_IDX.getMemory();
									memory.copy(XML_RD_PARENT_ITEM_IDX
													.getOffset(IDX_FIELD.num().intValue()),
											memory,
											IDX_FIELD_PARENT.getOffset() + 3, 3);
									memory.fill(
											IDX_FIELD_PARENT.getOffset(),IDX_FIELD_PARENT.getOffset() + 3,
											Factory.ZERO);
									Memory memory1 = IDX_FIELD_PARENT.getMemory();
									memory1.copy(IDX_FIELD_PARENT.getOffset(), 
															   memory1,
															   IDX_FIELD.getOffset(), 
															   6);
									IDX_FIELD.subFromMe(1L);
								} else {
									IDX_FIELD.subFromMe(1L);
								}
							}
							IDX_OCC.set(1L);
							TOT_SIZE_OCC.defaultInitialize();
							BAK_EFD_FIELD_OFFSET.set(XML_FIELD_OFFSET_A
													 .atNC(CONT_FIELD.theValue.intValue()).tolong()
													 + XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue()).tolong(),
													 0, false, false);
							CONT_OCC.addToMe(1L);
							// Returns with CONT-OCC advanced and the next occurrence's offset set
							// to this slot's end.
							return 0;
						} else {
							if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() && CONT_OCC.tolong() == ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong()) {
								IDX_OCC.setZero();
								CONT_OCC.setZero();
								TOT_SIZE_OCC.defaultInitialize();
								BAK_EFD_FIELD_OFFSET.defaultInitialize();
								FIRST_TIME_OCC.defaultInitialize();
								// Last occurrence complete; the one-level state is cleared.
								return 0;
							}
						}
					}
				}

				// Occurs 2
				if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == efdParser.$21$.theValue.lnUnscValue
						&& ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == efdParser.$18$.theValue.lnUnscValue) {

					XML_FIELD_OCCURS_LEVEL.addToMe(1L);

					IDX_OCC2.addToMe(1L);
					TOT_SIZE_OCC2.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());

					// Two-level elementary item: slots 1 and 2 of the entry get both occurs counts
					// and both occurrence sizes.
					if (CONT_OCC2.tolong() <= ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).tolong()) {

						index = new int[] { 0, 0 };
						index[0] = CONT_FIELD.theValue.intValue();
						index[1] = 1;
						ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).moveTo(
								XML_FIELD_OCC_MAX_IDX_A.atNC(index));
						index = new int[] { 0, 0 };
						index[0] = CONT_FIELD.theValue.intValue();
						index[1] = 2;
						ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).moveTo(
								XML_FIELD_OCC_MAX_IDX_A.atNC(index));

						SIZE_OCC_MAIN.moveTo(XML_FIELD_OCC_OFFSET_A.atNC(
								new int[] { CONT_FIELD.theValue.intValue(), 1 }));
						SIZE_OCC_MAIN2.moveTo(XML_FIELD_OCC_OFFSET_A.atNC(
								new int[] { CONT_FIELD.theValue.intValue(), 2 }));

						ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),
												   XML_FIELD_NAME_A.getMemory(),
												   XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue
														   .intValue()), 30);
						// Nome del campo seguito dagli indici di occurs
						XML_FIELD_NAME_A.at(
								CONT_FIELD.theValue.intValue()).inspect(efdParser.$54$,efdParser.$73$);
						CONT_OCC2.inspect(new int[] { 2 },
								new CobolVar[] { efdParser.$214$ },
								new CobolVar[] { efdParser.$54$ },
								new CobolVar[] { null }, new CobolVar[] { null },
								new boolean[] { false });
						try {
							RETURN_CODE.set(Factory.call("c$justify", null,
									new Object[] { CONT_OCC2.byRef(),
											efdParser.$75$.byVal() }));
						} catch (CallOverflowException ee) {
							throw new WrapperException(ee);
						}
						W_EFD_FIELD_NAME.string(new CobolVar[] {
								XML_FIELD_NAME_A.at(CONT_FIELD.theValue.intValue()),
								efdParser.$76$, CONT_OCC, efdParser.$78$, CONT_OCC2,efdParser.$77$ },
								new CobolVar[] { efdParser.$73$, null, efdParser.$54$, null, efdParser.$54$, null },
								new boolean[] { false, false, false, false, false,false },null, false);
						W_EFD_FIELD_NAME.getMemory().copy(0,
														  XML_FIELD_NAME_A.getMemory(), 
														  XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue
																  .intValue()), 30);
						XML_FIELD_NAME_A
								.getMemory()
								.copy(XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue
										.intValue()), FIELD_NAME.getMemory(),FIELD_NAME.getOffset(), 30);
						FIELD_NAME.getMemory().fill(FIELD_NAME.getOffset() + 30,FIELD_NAME.getOffset() + 60,Factory.SPACE);

						ITEM_SIZE
								.atNC(IDX_FIELD.num().intValue())
								.moveTo(XML_FIELD_LENGTH_A
										.atNC(CONT_FIELD.theValue.intValue()));

						if (Factory.cmp(ITEM_DBTYPE.getMemory(),
								ITEM_DBTYPE.getOffset(
										IDX_FIELD.num().intValue()),32,
								efdParser.$54$.getMemory(),0,
								efdParser.$54$.length()) != 0) {
							ITEM_DBTYPE
									.getMemory()
									.copy(ITEM_DBTYPE.getOffset(IDX_FIELD.num()
											.intValue()),
											XML_FIELD_DBTYPE_A.getMemory(),
											XML_FIELD_DBTYPE_A
													.getOffset(CONT_FIELD.theValue
															.intValue()),
											32);
						}
						if (Factory.cmp(ITEM_FORMAT.getMemory(),
								ITEM_FORMAT.getOffset(IDX_FIELD.num()
										.intValue()),32,
								efdParser.$54$.getMemory(),0,
								efdParser.$54$.length()) != 0) {
							ITEM_FORMAT
									.getMemory()
									.copy(ITEM_FORMAT.getOffset(IDX_FIELD.num()
											.intValue()),
											XML_FIELD_FORMAT_A.getMemory(),
											XML_FIELD_FORMAT_A
													.getOffset(CONT_FIELD.theValue
															.intValue()),
											32);
						}
						if (ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong() != efdParser.$72$.theValue.lnUnscValue) {
							ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).moveTo(
									XML_FIELD_CONDITION_A.atNC(CONT_FIELD.theValue.intValue()));
						}

						ITEM_TYPE.getMemory().copy(ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()),
									 XML_BUF_FIELD_TYPE_A.getMemory(),
								XML_BUF_FIELD_TYPE_A.getOffset(CONT_FIELD.theValue.intValue()), 30);
						EVAL_TYPE_ALL();
						XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(
								XML_FIELD_LEVEL_A.atNC(CONT_FIELD.theValue.intValue()));
						ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(
								XML_FIELD_DIGITS_A.atNC(CONT_FIELD.theValue.intValue()));
						ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(
								XML_FIELD_SCALE_A.atNC(CONT_FIELD.theValue.intValue()));

						// Prima occorrenza
						if (CONT_OCC2.tolong() == efdParser.$18$.theValue.lnUnscValue) {
							// First inner occurrence: when ITEM-OFFSET lies at or before the
							// running offset, the running offset is used, so a later outer
							// occurrence is placed after the earlier one rather than at the item's
							// declared offset.
							if (ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).tolong() <= BAK_EFD_FIELD_OFFSET.tolong()) {
								BAK_EFD_FIELD_OFFSET.moveTo(XML_FIELD_OFFSET_A
										.atNC(CONT_FIELD.theValue.intValue()));
								BAK_EFD_FIELD_OFFSET.addToMe(
										XML_FIELD_LENGTH_A
												.atNC(CONT_FIELD.theValue
														.intValue()).tolong());
							} else {
								ITEM_OFFSET
										.atNC(IDX_FIELD.num().intValue())
										.moveTo(XML_FIELD_OFFSET_A
												.atNC(CONT_FIELD.theValue
														.intValue()));
								XML_FIELD_OFFSET_A.atNC(
										CONT_FIELD.theValue.intValue()).moveTo(
										BAK_EFD_FIELD_OFFSET);
							}
						} else {
							BAK_EFD_FIELD_OFFSET2.moveTo(XML_FIELD_OFFSET_A
									.atNC(CONT_FIELD.theValue.intValue()));
							BAK_EFD_FIELD_OFFSET2.addToMe(ITEM_SIZE.atNC(
									IDX_FIELD.num().intValue()).tolong());
						}
						// Cicla ancora
						if (TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong()
								&& CONT_OCC2.tolong() < ITEM_OCCURS_2.atNC(
										IDX_FIELD.num().intValue()).tolong()) {
							// Same inner rewind as in EXTRACT-FIELD; no return follows here, and
							// the method reaches its final return 0 with the same effect.
							IDX_FIELD.subFromMe(IDX_OCC2.tolong());
							TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
							TOT_SIZE_OCC2.defaultInitialize();
							BAK_EFD_FIELD_OFFSET2 
									.set(XML_FIELD_OFFSET_A.atNC(
											CONT_FIELD.theValue.intValue()).tolong()
											+ XML_FIELD_LENGTH_A.atNC(
													CONT_FIELD.theValue.intValue())
													.tolong(), 0, false, false);
							CONT_OCC2.addToMe(1L);

							IDX_OCC2.setZero();
						} else {
							if (TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong()
									&& CONT_OCC2.tolong() == ITEM_OCCURS_2
											.atNC(IDX_FIELD.num().intValue()).tolong()) {
								// Both dimensions complete; when the outer total also matches
								// SIZE-OCC-MAIN every counter is cleared, otherwise the inner
								// offset is handed to the outer level.
								if (CONT_OCC.tolong() == ITEM_OCCURS_1
										.atNC(IDX_FIELD.num().intValue()).tolong()) {
									TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
										if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()) {
											IDX_OCC.setZero();
											CONT_OCC.setZero();
											IDX_OCC2.setZero();
											CONT_OCC2.setZero();
											TOT_SIZE_OCC
													.defaultInitialize();
											TOT_SIZE_OCC2
													.defaultInitialize();
											BAK_EFD_FIELD_OFFSET2
													.defaultInitialize();
											FIRST_TIME_OCC
													.defaultInitialize();
											FIRST_TIME_OCC2
													.defaultInitialize();
								
										} else {
											if (TOT_SIZE_OCC.tolong() < SIZE_OCC_MAIN.tolong()) {
												BAK_EFD_FIELD_OFFSET2
														.set(XML_FIELD_OFFSET_A
																.atNC(CONT_FIELD.theValue
																		.intValue())
																.tolong()
																+ XML_FIELD_LENGTH_A
																		.atNC(CONT_FIELD.theValue
																				.intValue())
																		.tolong(), 0, false, false);
												Memory memory = BAK_EFD_FIELD_OFFSET2.getMemory();
												memory.copy(BAK_EFD_FIELD_OFFSET2.getOffset(),
																memory,
																BAK_EFD_FIELD_OFFSET.getOffset(),
																6);
												TOT_SIZE_OCC2.defaultInitialize();
												CONT_OCC2.defaultInitialize();
												IDX_OCC2.defaultInitialize();
												FIRST_TIME_OCC2.defaultInitialize();
											}
										}
								} else {
									// Outer occurrence not finished: the next item's depth decides
									// whether to jump back to the outer group or to continue with
									// another inner group.
									if (ITEM_OCCURS_DIM.atNC(
											IDX_FIELD.num().add(efdParser.$18$.theValue).intValue()).tolong() == 
										efdParser.$18$.theValue.lnUnscValue 
											|| ITEM_OCCURS_DIM
											.atNC(IDX_FIELD.num().add(
													efdParser.$18$.theValue).intValue()).tolong() == efdParser.$19$.theValue.lnUnscValue) {
										if (ITEM_OCCURS_DIM
												.atNC(IDX_FIELD.num().add(
														efdParser.$18$.theValue).intValue()).tolong() == efdParser.$19$.theValue.lnUnscValue
												|| XML_RD_PARENT_ITEM_IDX
														.atNC(IDX_FIELD.num().intValue()).tolong() != XML_RD_PARENT_ITEM_IDX
														.atNC(
																IDX_FIELD.num().add(
																		efdParser.$18$.theValue).intValue()).tolong()) {
											IDX_FIELD.set(OCC_MAIN_IDX
													.tolong() - efdParser.$18$.theValue.lnUnscValue, 0, false, false);
											CONT_OCC.addToMe(1L);
										}
										TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2
												.tolong());
										IDX_OCC2.setZero();
										CONT_OCC2.setZero();
										Memory memory = BAK_EFD_FIELD_OFFSET2.getMemory();
										memory.copy(BAK_EFD_FIELD_OFFSET2.getOffset(),
														memory,
														BAK_EFD_FIELD_OFFSET.getOffset(),
														6);
										TOT_SIZE_OCC2
												.defaultInitialize();
										BAK_EFD_FIELD_OFFSET2
												.defaultInitialize();
										FIRST_TIME_OCC2
												.defaultInitialize();
									} else {
										// Another inner group follows; its name becomes the
										// remembered one.
										if (ITEM_OCCURS_DIM
												.atNC(IDX_FIELD.num().add(
														efdParser.$18$.theValue)
														.intValue()).tolong() == efdParser.$21$.theValue.lnUnscValue) {
											IDX_OCC2.setZero();
											CONT_OCC2.setZero();
											Memory memory = BAK_EFD_FIELD_OFFSET2.getMemory();
											memory.copy(BAK_EFD_FIELD_OFFSET2.getOffset(),
															memory,
															BAK_EFD_FIELD_OFFSET.getOffset(),
															6);
											Memory memory1 = ITEM_NAME.getMemory();
											memory1.copy(ITEM_NAME
															.getOffset(IDX_FIELD
																	.num()
																	.intValue()),
															memory1,
															BAK_OCC2_ITEM_NAME
																	.getOffset(),
															60);
											TOT_SIZE_OCC
													.addToMe(TOT_SIZE_OCC2
															.tolong());
											TOT_SIZE_OCC2
													.defaultInitialize();
											FIRST_TIME_OCC2
													.defaultInitialize();
											TOT_SIZE_OCC2
													.defaultInitialize();
											FIRST_TIME_OCC2
													.defaultInitialize();
										}
									}
								}
							}
						}
					}
				}
			}
			return 0;
		}


		// Maps the type name of the current field to its numeric type code.
		private final int EVAL_TYPE()
			throws GotoException
		{
			// Clears the slot's type first, so a name that matches nothing below does not keep a
			// code from an earlier field.
			int[] indexes = {CONT_FIELD.theValue.intValue()};
			XML_FIELD_TYPE.atNC(indexes);
			XML_FIELD_TYPE.atDefaultInitialize(indexes[0]);
			// NumEdited 0, NumUnsigned 1, NumSignSep 2, NumSigned 3, NumSepLead 4, NumLeading 5,
			// CompSigned 6, CompUnsigned 7, PackedPositive 8, PackedSigned 9, PackedUnsigned 10,
			// BinarySigned 11, BinaryUnsigned and NativeSigned both 12, NativeUnsigned 14,
			// Alphanum 16, JustAN 17, Alphbetic 18, JustAlpha 19, AlphaEdited 20, Group 22, Flt
			// 23, Nat-type 24, JustNat 25, NatEdited 26, Wide-type 27, JustWide 28, WideEdited 29.
			if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($82$) == 0) 
				$19$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($83$) == 0) 
			$18$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($84$) == 0) 
			$21$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($85$) == 0) 
			$22$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($86$) == 0) 
			$23$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($87$) == 0) 
			$24$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($88$) == 0) 
			$25$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($89$) == 0) 
			$26$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($90$) == 0) 
			$27$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($91$) == 0) 
			$28$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($92$) == 0) 
			$31$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($93$) == 0) 
			$32$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($94$) == 0) 
			$33$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($95$) == 0) 
			$33$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($96$) == 0) 
			$35$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($97$) == 0) 
			$15$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($98$) == 0) 
			$36$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($99$) == 0) 
			$37$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($100$) == 0) 
			$38$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($101$) == 0) 
			$39$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($102$) == 0) 
			$40$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($103$) == 0) 
			$41$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($104$) == 0) 
			$42$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($105$) == 0) 
			$43$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($106$) == 0) 
			$44$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($107$) == 0) 
			$45$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($108$) == 0) 
			$46$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($109$) == 0) 
			$47$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));

			return 0;
		}


// Maps the type name read from the XML to its numeric field type code
private final int EVAL_TYPE_ALL() 
  throws GotoException
{ 
     // Clears the _A slot's type before the lookup, as EVAL-TYPE does.
     int[] index= new int[]{ CONT_FIELD.theValue.intValue() };
 XML_FIELD_TYPE_A.atNC( index ); XML_FIELD_TYPE_A.atDefaultInitialize( index[0] ); 
// The same table as EVAL-TYPE with $81$ (Hidden) tested first; it maps to 16, the same code as
// Alphanum.
if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($81$)==0 )
 { 
     $15$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($82$)==0 )
 { 
     $19$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($83$)==0 )
 { 
     $18$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($84$)==0 )
 { 
     $21$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($85$)==0 )
 { 
     $22$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($86$)==0 )
 { 
     $23$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($87$)==0 )
 { 
     $24$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($88$)==0 )
 { 
     $25$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($89$)==0 )
 { 
     $26$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($90$)==0 )
 { 
     $27$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($91$)==0 )
 { 
     $28$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($92$)==0 )
 { 
     $31$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($93$)==0 )
 { 
     $32$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($94$)==0 )
 { 
     $33$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($95$)==0 )
 { 
     $33$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($96$)==0 )
 { 
     $35$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($97$)==0 )
 { 
     $15$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($98$)==0 )
 { 
     $36$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($99$)==0 )
 { 
     $37$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($100$)==0 )
 { 
     $38$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($101$)==0 )
 { 
     $39$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($102$)==0 )
 { 
     $40$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($103$)==0 )
 { 
     $41$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($104$)==0 )
 { 
     $42$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($105$)==0 )
 { 
     $43$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($106$)==0 )
 { 
     $44$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($107$)==0 )
 { 
     $45$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($108$)==0 )
 { 
     $46$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($109$)==0 )
 { 
     $47$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }// end if

return 0 ;
}

/**
 * Ends the module in every case by throwing GobackException, which parseNode catches.
 */
private final int EXIT_METHOD() 
  throws GotoException
{ 
  throw GobackException.go ;
}


/**
 * Entry used through the VelteraModule interface: every Throwable, GobackException and
 * StopRunException included, is dropped here, whereas parseNode calls methodPerform directly and
 * lets a StopRunException through.
 */
@Override
public void    perform( int _section , int _endSection ){
 try
 {
 methodPerform( _section,  _endSection );
 }
 catch( Throwable _th )
 {
 }
}


// Runs the sections from _section on, falling through to the next one, until _endSection is done;
// a section returning a number jumps to that section
private final void methodPerform( int _section , int _endSection ) {
 // Loop flag: only reaching _endSection or an ExitSectionException sets it to 0.
 int _running= 1 ;
 while( _running != 0 )
 {
 try
 {
 switch( _section )
 {
 case 1:
 // A section returning a positive number makes the loop jump to that section; a return of 0 falls
 // through to the next case.
 if( (_section= START_METHOD_1()) > 0 ) continue;
 if( _endSection == 1 ) { _running= 0 ; continue; }
 case 2:
 if( (_section= EXTRACT_FIELD()) > 0 ) continue;
 if( _endSection == 2 ) { _running= 0 ; continue; }
 case 3:
 if( (_section= CHECK_IF_HIDDEN_KEY()) > 0 ) continue;
 if( _endSection == 3 ) { _running= 0 ; continue; }
 case 4:
 if( (_section= EXTRACT_FIELD_ALL()) > 0 ) continue;
 if( _endSection == 4 ) { _running= 0 ; continue; }
 case 5:
 if( (_section= EVAL_TYPE()) > 0 ) continue;
 if( _endSection == 5 ) { _running= 0 ; continue; }
 case 6:
 if( (_section= EVAL_TYPE_ALL()) > 0 ) continue;
 if( _endSection == 6 ) { _running= 0 ; continue; }
 case 7:
 if( (_section= EXIT_METHOD()) > 0 ) continue;
 if( _endSection == 7 ) { _running= 0 ; continue; }
 break;
 default:
 break;
 }
 // Reached after section 7 when _endSection was not met, or for an unknown section number; the run
 // then ends with the module's RETURN-CODE.
 throw new StopRunException
 (RETURN_CODE.toint());
 }
 catch( GotoException _gex )
 {
 // A GotoException carries the number of the section to run next.
 _section= _gex.parNum ;
 }
 catch( ExitSectionException _esex )
 {
 // An ExitSectionException stops the loop without ending the run.
 _running= 0 ;
 }
 }
} // methodPerform
  }

	/**
	 * Prefixes printed before the exception text when parsing fails.
	 */
	static final PicX $71$ = Factory.getStrLiteral("I-O Error while parsing XML: ");
	static final PicX $70$ = Factory.getStrLiteral("JDOM Exception while parsing XML: ");
	/**
	 * Root element name that makes START-METHOD-1 read the file attributes.
	 */
	static final PicX $62$ = Factory.getStrLiteral("table");
	static final PicX $54$ = Factory.getFigurativeSpace();
	/**
	 * $18$ and $19$ are the numbers 1 and 0; the code compares with their stored values through
	 * theValue.lnUnscValue rather than with int literals.
	 */
	static final NumericVar $18$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $19$ = Factory.getNumLiteral(0L, 1, 0, false);


    final static PicX $77$ = Factory.getStrLiteral(")");

    /**
     * Upper bound 99 for the segment-name scans in CHECK-IF-HIDDEN-KEY and efdKeyInfo; those scans
     * also stop at the first blank name.
     */
    final static NumericVar $79$ = Factory.getNumLiteral(99L, 2,
            0, false);


/**
* [Values definitions]
*/
	static final PicX $103$ = Factory.getStrLiteral("Flt");
	/**
	 * Type names compared by EVAL-TYPE and EVAL-TYPE-ALL against the first 30 bytes of ITEM-TYPE.
	 */
	static final PicX $90$ = Factory.getStrLiteral("PackedPositive");
	static final PicX $94$ = Factory.getStrLiteral("BinaryUnsigned");
	static final PicX $88$ = Factory.getStrLiteral("CompSigned");
	static final PicX $97$ = Factory.getStrLiteral("Alphanum");
	static final PicX $92$ = Factory.getStrLiteral("PackedUnsigned");
	static final PicX $106$ = Factory.getStrLiteral("NatEdited");
	static final PicX $82$ = Factory.getStrLiteral("NumEdited");
	static final PicX $102$ = Factory.getStrLiteral("Group");
	static final PicX $91$ = Factory.getStrLiteral("PackedSigned");
	static final PicX $104$ = Factory.getStrLiteral("Nat-type");
	static final PicX $98$ = Factory.getStrLiteral("JustAN");
	static final PicX $89$ = Factory.getStrLiteral("CompUnsigned");
	static final PicX $93$ = Factory.getStrLiteral("BinarySigned");
	static final PicX $101$ = Factory.getStrLiteral("AlphaEdited");
	static final PicX $108$ = Factory.getStrLiteral("JustWide");
	static final PicX $83$ = Factory.getStrLiteral("NumUnsigned");
	static final PicX $107$ = Factory.getStrLiteral("Wide-type");
	/**
	 * The type codes those names map to; 13, 15 and 21 are not produced by either method.
	 */
	static final NumericVar $47$ = Factory.getNumLiteral(29L,2,0,false);
	static final NumericVar $46$ = Factory.getNumLiteral(28L,2,0,false);
	static final NumericVar $45$ = Factory.getNumLiteral(27L,2,0,false);
	static final NumericVar $44$ = Factory.getNumLiteral(26L,2,0,false);
	static final NumericVar $43$ = Factory.getNumLiteral(25L,2,0,false);
	static final NumericVar $42$ = Factory.getNumLiteral(24L,2,0,false);
	static final NumericVar $41$ = Factory.getNumLiteral(23L,2,0,false);
	static final NumericVar $40$ = Factory.getNumLiteral(22L,2,0,false);
	static final NumericVar $39$ = Factory.getNumLiteral(20L,2,0,false);
	static final PicX $105$ = Factory.getStrLiteral("JustNat");
	static final NumericVar $28$ = Factory.getNumLiteral(9L,1,0,false);
	static final NumericVar $27$ = Factory.getNumLiteral(8L,1,0,false);
	static final NumericVar $26$ = Factory.getNumLiteral(7L,1,0,false);
	static final PicX $95$ = Factory.getStrLiteral("NativeSigned");
	static final NumericVar $25$ = Factory.getNumLiteral(6L,1,0,false);
    /***** Literals *****/
	static final NumericVar $24$ = Factory.getNumLiteral(5L,1,0,false);
	static final NumericVar $23$ = Factory.getNumLiteral(4L,1,0,false);
	static final NumericVar $22$ = Factory.getNumLiteral(3L,1,0,false);
	static final NumericVar $21$ = Factory.getNumLiteral(2L,1,0,false);
	static final NumericVar $38$ = Factory.getNumLiteral(19L,2,0,false);
	static final NumericVar $37$ = Factory.getNumLiteral(18L,2,0,false);
	static final NumericVar $36$ = Factory.getNumLiteral(17L,2,0,false);
	/**
	 * The number 16 serves both as the Alphanum type code and as the count of occurs slots cleared
	 * per entry.
	 */
	static final NumericVar $15$ = Factory.getNumLiteral(16L,2,0,false);
	static final NumericVar $35$ = Factory.getNumLiteral(14L,2,0,false);
	static final NumericVar $33$ = Factory.getNumLiteral(12L,2,0,false);
	static final NumericVar $32$ = Factory.getNumLiteral(11L,2,0,false);
	static final NumericVar $31$ = Factory.getNumLiteral(10L,2,0,false);
	static final PicX $85$ = Factory.getStrLiteral("NumSigned");
	static final PicX $84$ = Factory.getStrLiteral("NumSignSep");
	static final PicX $100$ = Factory.getStrLiteral("JustAlpha");
	static final PicX $99$ = Factory.getStrLiteral("Alphbetic");
	static final PicX $109$ = Factory.getStrLiteral("WideEdited");
	static final PicX $96$ = Factory.getStrLiteral("NativeUnsigned");
	static final PicX $87$ = Factory.getStrLiteral("NumLeading");
	static final PicX $86$ = Factory.getStrLiteral("NumSepLead");


/**
 * Runs sections 1 to 7 of a new parse module on XMLFILE, with the module's RESULT-XMLWALKER bound
 * to the caller's buffer so every table it fills lands there. GobackException, thrown by
 * EXIT-METHOD at the normal end or after an I/O failure, is dropped.
 */
public 
void parseNode ( String XMLFILE , PicX RESULT_XMLWALKER ) 
 { 
  class$parseNode$1 PARSENODE_M =new  class$parseNode$1();
  PARSENODE_M.XMLFILE= XMLFILE;
  // link must come before methodPerform, since the module's buffer view is built with no memory of
  // its own.
  PARSENODE_M.RESULT_XMLWALKER.link( RESULT_XMLWALKER );
  try{ PARSENODE_M.methodPerform(1,7);}catch(GobackException jgex){};
} // parseNode




/**
 * Module that handles the children of one element. Each call of walk creates one, so every level
 * of the recursion has its own iterator, current element and work fields, while the tables go into
 * the shared buffer.
 */
class class$walk$2
implements VelteraModule

{


private Memory RETURN_CODE$0;
private NumericVar RETURN_CODE;
private Throwable EXCEPTION_OBJECT;

private Memory TRANSACTION_STATUS$0;
private PicX TRANSACTION_STATUS;


private Memory $lnkNull$$0;
private PicX $lnkNull$;


/**
 * The child element being handled; it changes on each step of the iterator.
 */
private Element W_ELEMENT; //not var

/**
 * Kept per module, so this level's place among its siblings survives the nested walk of a child.
 */
private Iterator W_ITERATOR; //not var

/**
 * Backing memory for ELEMENT-TYPE, the 128-byte name of the current child compared with the
 * element name literals.
 */
private Memory ELEMENT_TYPE$0= Factory.getNotOptmzdMem(128);
private PicX ELEMENT_TYPE= Factory.getVarAlphanumPrv( ELEMENT_TYPE$0,0,128,false, null, null, null, "ELEMENT-TYPE", false, false);

private Memory OCCURS_NUM$0= Factory.getNotOptmzdMem(5);
/**
 * Five display digits for an occurs element's number attribute.
 */
private NumericVar OCCURS_NUM= Factory.getVarDisplayAcu(OCCURS_NUM$0,0,5,false, null, null, null, "OCCURS-NUM", false, 5, 0, false, false, false);

private Memory JNAME$0= Factory.getNotOptmzdMem(60);
/**
 * Sixty-byte work copy of a name while it is turned into the Java-style form.
 */
private PicX JNAME= Factory.getVarAlphanum( JNAME$0,0,60,false, null, null, null, "JNAME", false, false);

private Memory I$0= Factory.getNotOptmzdMem(2);
private NumericVar I= Factory.getVarDisplayAcu(I$0,0,2,false, null, null, null, "I", false, 2, 0, false, false, false);
private Memory J$0= Factory.getNotOptmzdMem(2);
private NumericVar J= Factory.getVarDisplayAcu(J$0,0,2,false, null, null, null, "J", false, 2, 0, false, false, false);

private Memory K$0= Factory.getNotOptmzdMem(2);
private NumericVar K= Factory.getVarDisplayAcu(K$0,0,2,false, null, null, null, "K", false, 2, 0, false, false, false);

private Memory ARRAYCLASS$0= Factory.getNotOptmzdMem(32);
/**
 * Thirty-two bytes holding the array class name built from the Java type and the occurs depth.
 */
private PicX ARRAYCLASS= Factory.getVarAlphanumPrv( ARRAYCLASS$0,0,32,false, null, null, null, "ARRAYCLASS", false, false);

private Memory ARRAYCLASS_FOUND$0= Factory.getNotOptmzdMem(1);
/**
 * Set to 1 when the array class name is already in the list, so it is not added twice.
 */
private NumericVar ARRAYCLASS_FOUND= Factory.getVarDisplayAcu(ARRAYCLASS_FOUND$0,0,1,false, null, null, null, "ARRAYCLASS-FOUND", false, 1, 0, false, false, false);

private Memory SIZE_EDITED_NUM$0= Factory.getNotOptmzdMem(6);
/**
 * Edited with ZZZZZ9, so a size of 12 shows as four spaces then 12.
 */
private PicNumEdit SIZE_EDITED_NUM= Factory.getVarNumEdit( SIZE_EDITED_NUM$0,0,6,false, null, null, null, "SIZE-EDITED-NUM",false,"ZZZZZ9",false,'$');
/**
 * Reads the same six bytes as text for the c$justify call and the STRING that builds an X picture.
 */
private PicX SIZE_EDITED_STR= Factory.getVarAlphanum( SIZE_EDITED_NUM,0,6,false, null, null, null, "SIZE-EDITED-STR", false, false);


private Memory SIGN_STR$0;
private PicX SIGN_STR;

private Memory COMP_STR$0;
private PicX COMP_STR;

private Memory SCALE_STR$0;
private PicX SCALE_STR;

private Memory DECIMALS_STR$0;
private PicX DECIMALS_STR;

private Memory INT_DIGITS$0;
private NumericVar INT_DIGITS;

private Memory INTEGER_STR$0;
private PicX INTEGER_STR;


private Memory TMP_NEXT_OFFSET$0;
private NumericVar TMP_NEXT_OFFSET;

private Memory TMP_PRIOR_SIZE$0;
private NumericVar TMP_PRIOR_SIZE;

private Memory ARRAY_BRACKETS_VALUES$0;
private PicX ARRAY_BRACKETS_VALUES;
private PicX FILLER$1999;
private PicX FILLER$2000;
private PicX FILLER$2001;
private PicX ARRAY_BRACKETS;
private PicX ARRAY_BRACKET;

private Memory SPLIT_NAME$0;
private PicX SPLIT_NAME;
private PicX NAME_CHILD;
private PicX NAME_PARENT;
private PicX NAME_OF;

/**
 * List passed on to every nested walk unchanged.
 */
public ArrayList ALLNODES; //not var

/**
 * Element whose children this module walks.
 */
public Element NODE; //not var

public Memory RESULT_XMLWALKER$0;
public PicX RESULT_XMLWALKER;

		// Linkage Section items
public NumericVar XML_ITEM_IDX;

public NumericVar XML_CONDITION_COUNT;

public NumericVar XML_IN_KEY;

public NumericVar XML_LEVEL;



		public NumericVar XML_OCCURS_LEVEL;

		public NumericVar XML_OCCURS_NUMBER_1;

		public NumericVar XML_OCCURS_NUMBER_2;

		public NumericVar XML_OCCURS_NUMBER_3;

		public PicX ITEM_NAME;

		public NumericVar XML_KEY_COUNT;

		public NumericVar XML_SEGMENT_COUNT;

		public NumericVar XML_KEY_IDX;

		public PicX XML_KEY_G_DUPLICATE;

		public NumericVar XML_KEY_G_SEGMENTS;

		public NumericVar XML_KEY_OFFSET;

		public NumericVar XML_KEY_SIZE;

		public PicX XML_KEY_NAME;

		public PicX XML_KEY_DUPLICATE;

		public NumericVar XML_SEGMENTS;

		public PicX XML_SEGMENT_NAME;

		public NumericVar XML_REC_DEF_LAST_OCCURS;

		public PicX BUF_CONDITION_TYPE;

		// Recursively walks the child elements of NODE
		private final int START_METHOD_1() throws GotoException {
			// JDOM's getChildren lists the element children in document order, so tables fill in
			// that order.
			W_ITERATOR = NODE.getChildren().iterator();
			while (W_ITERATOR.hasNext()) {
				W_ELEMENT = (Element) W_ITERATOR.next();
				ELEMENT_TYPE.set(W_ELEMENT.getName());
				// A segment element counts only inside a key whose segCount is 1.
				if (ELEMENT_TYPE.compareTo(efdParser.$117$) == 0) {
					if (XML_IN_KEY.tolong() == efdParser.$18$.theValue.lnUnscValue
						&& XML_KEY_G_SEGMENTS.tolong() == efdParser.$18$.theValue.lnUnscValue) {
						PROCESS_SEGMENT();
					}
				} else if (ELEMENT_TYPE.compareTo(efdParser.$118$) == 0) {
					// A part element counts only inside a key with more than one segment, where it
					// names the next segment.
					if (XML_IN_KEY.tolong() == efdParser.$18$.theValue.lnUnscValue
						&& XML_KEY_G_SEGMENTS.tolong() > efdParser.$18$.theValue.lnUnscValue) {
						PROCESS_KEY_PART();
					}
				} else if (ELEMENT_TYPE.compareTo(efdParser.$119$) == 0) {
					// The occurs numbers are set before recursion so the fields nested in the
					// occurs see them.
					PROCESS_OCCURS();
				} else if (ELEMENT_TYPE.compareTo(efdParser.$120$) == 0) {
					// The field is recorded before its children are walked, so a group's entry
					// comes before the entries of its parts.
					PROCESS_FIELD();
				} else if (ELEMENT_TYPE.compareTo(efdParser.$121$) == 0) {
					PROCESS_KEY();
				} else if (ELEMENT_TYPE.compareTo(efdParser.$122$) == 0) {
					// The count is raised before processing, so the first condition goes into
					// entry 1.
					XML_CONDITION_COUNT.addToMe(1L);
					PROCESS_CONDITION();
				} else if (ELEMENT_TYPE.compareTo(efdParser.$123$) == 0) {
					XML_CONDITION_COUNT.addToMe(1L);
					PROCESS_SIMPLE_CONDITION();
				}
				// Every non-occurs element adds one to XML-LEVEL while its children are walked;
				// occurs elements add nothing, so a field nested in an occurs gets the level a
				// field would have in the occurs element's place.
				if (Factory.cmp(ELEMENT_TYPE.getMemory(), 0, 128,
					efdParser.$119$.getMemory(), 0, efdParser.$119$.length()) != 0) {
					XML_LEVEL.addToMe(1L);
				}
				// Recursion goes through the outer walk, which builds a new module for the child.
				efdParser.this.walk(W_ELEMENT, ALLNODES, RESULT_XMLWALKER);
				// Post-processing runs after the children, so occurs numbers and key state cover
				// exactly the nested elements.
				if (ELEMENT_TYPE.compareTo(efdParser.$119$) == 0) {
					POST_PROCESS_OCCURS();
				} else if (ELEMENT_TYPE.compareTo(efdParser.$121$) == 0) {
					POST_PROCESS_KEY();
				}
				if (Factory.cmp(ELEMENT_TYPE.getMemory(), 0, 128,
					efdParser.$119$.getMemory(), 0, efdParser.$119$.length()) != 0) {
					XML_LEVEL.subFromMe(1L);
				}
			}
			// Always ends by throwing GobackException, which walk catches.
			throw GobackException.go;
		}

		// Process segment element:
		private final int PROCESS_SEGMENT() throws GotoException {
			// We increase the number and we move the data to the table
			XML_KEY_COUNT.addToMe(1L);
			// Copies the two-byte segment count of the enclosing key, which is 1 here, into the
			// new key entry.
			Memory memory = XML_KEY_G_SEGMENTS.getMemory();
			memory.copy(XML_KEY_G_SEGMENTS.getOffset(), memory, XML_SEGMENTS
				.getOffset(XML_KEY_COUNT.num().intValue()), 2);
			// offset and size are optional attributes; when absent the key entry keeps whatever it
			// held.
			if (W_ELEMENT.getAttributeValue("offset") != null) {
				XML_KEY_OFFSET.at(XML_KEY_COUNT.num().intValue()).set(
					W_ELEMENT.getAttributeValue("offset"));
			}
			if (W_ELEMENT.getAttributeValue("size") != null) {
				XML_KEY_SIZE.at(XML_KEY_COUNT.num().intValue()).set(
					W_ELEMENT.getAttributeValue("size"));
			}
			// Six-byte copy of the enclosing key's duplicate text into the new key entry. The
			// key's name is left as it is here; PROCESS-FIELD later gives it the name of a field
			// with the same offset and size.
			Memory memory1 = XML_KEY_G_DUPLICATE.getMemory();
			memory1.copy(XML_KEY_G_DUPLICATE.getOffset(), memory1, XML_KEY_DUPLICATE
				.getOffset(XML_KEY_COUNT.num().intValue()), 6);
			return 0;
		}

		// Process key part element:
		private final int PROCESS_KEY_PART() throws GotoException {
			// We increase the number and we move the data to the table
			XML_SEGMENT_COUNT.addToMe(1L);
			// Stores the part's name as segment number XML-SEGMENT-COUNT of the key PROCESS-KEY
			// just opened.
			XML_SEGMENT_NAME.at(
				new int[] { XML_KEY_COUNT.num().intValue(),
					XML_SEGMENT_COUNT.num().intValue() }).set(
				W_ELEMENT.getAttributeValue("name"));
			return 0;
		}

		// Process occurs element:
		private final int PROCESS_OCCURS() throws GotoException {
			if (W_ELEMENT.getAttributeValue("number") != null) {
				// Only an occurs with a number attribute raises XML-OCCURS-LEVEL and stores its
				// number.
				OCCURS_NUM.set(W_ELEMENT.getAttributeValue("number"));
				XML_OCCURS_LEVEL.addToMe(1L);
				// Levels 1 to 3 each keep their own number; a deeper level is counted but stores
				// no number.
				switch (XML_OCCURS_LEVEL.toint()) {
				case 1:
					OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_1);
					break;
				case 2:
					OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_2);
					break;
				case 3:
					OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_3);
					break;
				}
				// The last occurs number is held for the next field's PROCESS-REC-DEFINITION,
				// which copies it and clears it, so only the first field after the occurs element
				// receives it.
				OCCURS_NUM.moveTo(XML_REC_DEF_LAST_OCCURS);
			}
			return 0;
		}

		// Post process occurs element:
		private final int POST_PROCESS_OCCURS() throws GotoException {
			// Clears the number kept for the current level, then steps one level out.
			switch (XML_OCCURS_LEVEL.toint()) {
			case 1:
				XML_OCCURS_NUMBER_1.setAllZero();
				break;
			case 2:
				XML_OCCURS_NUMBER_2.setAllZero();
				break;
			case 3:
				XML_OCCURS_NUMBER_3.setAllZero();
				break;
			}
			XML_OCCURS_LEVEL.subFromMe(1L);
			return 0;
		}

		// Process key element:
		private final int PROCESS_KEY() throws GotoException {
			// Marks that the elements walked next are inside a key.
			XML_IN_KEY.set(1L);
			if (W_ELEMENT.getAttributeValue("duplicate") != null) {
				XML_KEY_G_DUPLICATE.set(W_ELEMENT.getAttributeValue("duplicate"));
			}
			// segCount decides between the segment path (1) and the part path (more than 1).
			XML_KEY_G_SEGMENTS.set(W_ELEMENT.getAttributeValue("segCount"));
			// Only a multi-segment key opens its entry here; a single-segment key's entry is
			// opened by its segment element.
			if (XML_KEY_G_SEGMENTS.tolong() > efdParser.$18$.theValue.lnUnscValue) {
				XML_KEY_COUNT.addToMe(1L);
				// The key gets the generated name $129$ followed by its count, so with
				// XML-KEY-COUNT 3 as two display digits it becomes COB__K03.
				XML_KEY_NAME.at(XML_KEY_COUNT.num().intValue()).string(
					new CobolVar[] { efdParser.$129$, XML_KEY_COUNT },
					new CobolVar[] { null, null }, new boolean[] { false, false },
					null, false);
				Memory memory = XML_KEY_G_DUPLICATE.getMemory();
				memory.copy(XML_KEY_G_DUPLICATE.getOffset(), memory, XML_KEY_DUPLICATE
					.getOffset(XML_KEY_COUNT.num().intValue()), 6);
				Memory memory1 = XML_KEY_G_SEGMENTS.getMemory();
				memory1.copy(XML_KEY_G_SEGMENTS.getOffset(), memory1, XML_SEGMENTS
					.getOffset(XML_KEY_COUNT.num().intValue()), 2);
				// Segment numbering restarts, so the key's first part becomes segment 1.
				XML_SEGMENT_COUNT.setAllZero();
			}
			return 0;
		}

		// Post process key element:
		private final int POST_PROCESS_KEY() throws GotoException {
			// Leaving a key clears the in-key flag and the key's carried values, so later segment
			// and part elements are ignored until the next key.
			XML_IN_KEY.setAllZero();
			XML_KEY_G_DUPLICATE.setSpace();
			XML_KEY_G_SEGMENTS.setAllZero();
			XML_SEGMENT_COUNT.setAllZero();
			// Reset the key index
			XML_KEY_IDX.set(1L);
			return 0;
		}

		// Process condition element:
		private final int PROCESS_CONDITION() throws GotoException {
			// Clears every part of the new condition entry before filling it.
			int[] is = { XML_CONDITION_COUNT.num().intValue() };
			XML_CONDITION_DESCRIPTION.atNC(is);
			XML_CONDITION_TYPE.atDefaultInitialize(is[0]);
			XML_CONDITION_FLAG.atDefaultInitialize(is[0]);
			XML_OTHER_FIELDNUM.atDefaultInitialize(is[0]);
			XML_OTHER_FIELDNAME.atDefaultInitialize(is[0]);
			XML_OTHER_FIELD_VAL.atDefaultInitialize(is[0]);
			XML_CONDITION_TABLENAME.atDefaultInitialize(is[0]);
			// The element's text content becomes the condition value.
			XML_OTHER_FIELD_VAL.at(XML_CONDITION_COUNT.num().intValue()).set(
				W_ELEMENT.getValue());
			if (W_ELEMENT.getAttributeValue("name") != null) {
				XML_OTHER_FIELDNAME.at(XML_CONDITION_COUNT.num().intValue()).set(
					W_ELEMENT.getAttributeValue("name"));
			}
			if (W_ELEMENT.getAttributeValue("table") != null) {
				XML_CONDITION_TABLENAME.at(XML_CONDITION_COUNT.num().intValue()).set(
					W_ELEMENT.getAttributeValue("table"));
			}
			if (W_ELEMENT.getAttributeValue("op") != null) {
				// The op attribute is translated to a number by CHECK-CONDITION-TYPE.
				BUF_CONDITION_TYPE.set(W_ELEMENT.getAttributeValue("op"));
				CHECK_CONDITION_TYPE();
			}
			return 0;
		}

		// Process simple_condition element:
		private final int PROCESS_SIMPLE_CONDITION() throws GotoException {
			// A simple_condition does not clear its entry first, and it takes the table name of
			// the entry before it.
			XML_OTHER_FIELD_VAL.at(XML_CONDITION_COUNT.num().intValue()).set(
				W_ELEMENT.getValue());
			// Copies the table name of entry XML-CONDITION-COUNT - 1 into the current entry.
			XML_CONDITION_TABLENAME.at(
				XML_CONDITION_COUNT.num().subtract(efdParser.$18$.theValue).intValue()).moveTo(
				XML_CONDITION_TABLENAME.at(XML_CONDITION_COUNT.num().intValue()));
			if (W_ELEMENT.getAttributeValue("name") != null) {
				XML_OTHER_FIELDNAME.at(XML_CONDITION_COUNT.num().intValue()).set(
					W_ELEMENT.getAttributeValue("name"));
			}
			if (W_ELEMENT.getAttributeValue("op") != null) {
				BUF_CONDITION_TYPE.set(W_ELEMENT.getAttributeValue("op"));
				CHECK_CONDITION_TYPE();
			}
			return 0;
		}

		// Convert the condition operator to its numeric code:
		private final int CHECK_CONDITION_TYPE() throws GotoException {
			// eq 1, an 2, ot 3, gt 4, ge 5, lt 6, le 7, ne 8, or 9; an op matching none of these
			// leaves the type as it was.
			if (BUF_CONDITION_TYPE.compareTo(efdParser.$132$) == 0) {
				XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(2L);
			} else if (BUF_CONDITION_TYPE.compareTo(efdParser.$133$) == 0) {
				XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(3L);
			} else if (BUF_CONDITION_TYPE.compareTo(efdParser.$134$) == 0) {
				XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(4L);
			} else if (BUF_CONDITION_TYPE.compareTo(efdParser.$135$) == 0) {
				XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(5L);
			} else if (BUF_CONDITION_TYPE.compareTo(efdParser.$136$) == 0) {
				XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(6L);
			} else if (BUF_CONDITION_TYPE.compareTo(efdParser.$137$) == 0) {
				XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(7L);
			} else if (BUF_CONDITION_TYPE.compareTo(efdParser.$138$) == 0) {
				XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(1L);
			} else if (BUF_CONDITION_TYPE.compareTo(efdParser.$139$) == 0) {
				XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(8L);
			} else if (BUF_CONDITION_TYPE.compareTo(efdParser.$140$) == 0) {
				XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(9L);
			}
			return 0;
		}

		// Process field element:
		private final int PROCESS_FIELD() throws GotoException {
			// We increase the number and we move the data to the table
			XML_ITEM_IDX.addToMe(1L);
			// Raw two-byte copy of the current level into the new item entry.
			Memory memory = XML_LEVEL.getMemory();
			memory.copy(XML_LEVEL.getOffset(), memory, ITEM_LEVEL.getOffset(XML_ITEM_IDX
				.num().intValue()), 2);
			if (W_ELEMENT.getAttributeValue("name") != null) {
				PROCESS_FIELD_NAME();
			}
			if (W_ELEMENT.getAttributeValue("offset") != null) {
				ITEM_OFFSET.at(XML_ITEM_IDX.num().intValue()).set(
					W_ELEMENT.getAttributeValue("offset"));
			}
			if (W_ELEMENT.getAttributeValue("type") != null) {
				ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).set(
					W_ELEMENT.getAttributeValue("type"));
			}
			if (W_ELEMENT.getAttributeValue("size") != null) {
				ITEM_SIZE.at(XML_ITEM_IDX.num().intValue()).set(
					W_ELEMENT.getAttributeValue("size"));
			}
			if (W_ELEMENT.getAttributeValue("digits") != null) {
				ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).set(
					W_ELEMENT.getAttributeValue("digits"));
			}
			if (W_ELEMENT.getAttributeValue("scale") != null) {
				ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).set(
					W_ELEMENT.getAttributeValue("scale"));
			}
			if (W_ELEMENT.getAttributeValue("dbtype") != null) {
				ITEM_DBTYPE.at(XML_ITEM_IDX.num().intValue()).set(
					W_ELEMENT.getAttributeValue("dbtype"));
			}
			if (W_ELEMENT.getAttributeValue("format") != null) {
				ITEM_FORMAT.at(XML_ITEM_IDX.num().intValue()).set(
					W_ELEMENT.getAttributeValue("format"));
			}
			if (W_ELEMENT.getAttributeValue("scale") != null) {
				ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).set(
					W_ELEMENT.getAttributeValue("scale"));
			}
			if (W_ELEMENT.getAttributeValue("condition") != null) {
				ITEM_CONDITION.at(XML_ITEM_IDX.num().intValue()).set(
					W_ELEMENT.getAttributeValue("condition"));
			}
			// A hidden attribute, whatever its value, marks the item 0; otherwise it is 1.
			if (W_ELEMENT.getAttributeValue("hidden") != null) {
				ITEM_ELEMENTARY.atNC(XML_ITEM_IDX.num().intValue()).setAllZero();
			} else {
				ITEM_ELEMENTARY.atNC(XML_ITEM_IDX.num().intValue()).set(1L);
			}
			// Order matters: the Java type needs type, digits and scale set above, the array class
			// needs the Java type and occurs depth, and the record definition needs the occurs
			// counts.
			PROCESS_FIELD_JTYPE();
			PROCESS_FIELD_OCCURS_LEVEL();
			if (ITEM_ELEMENTARY.atNC(XML_ITEM_IDX.num().intValue()).tolong() == efdParser.$18$.theValue.lnUnscValue
				&& ITEM_OCCURS_DIM.atNC(XML_ITEM_IDX.num().intValue()).tolong() > efdParser.$72$.theValue.lnUnscValue) {
				PROCESS_ARRAYCLASS();
			}
			// Adds the record-definition entry with the same index as this item.
			PROCESS_REC_DEFINITION();
			// Give the field the name of the key that has its offset and size
			efdParser.$18$.moveTo(K);
			while (K.theValue.lnUnscValue <= XML_KEY_COUNT.tolong()) {
				if (ITEM_OFFSET.atNC(XML_ITEM_IDX.num().intValue()).tolong() == XML_KEY_OFFSET
					.atNC(K.theValue.intValue()).tolong()
					&& ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong() == XML_KEY_SIZE
						.atNC(K.theValue.intValue()).tolong()
					&& Factory.cmp(XML_KEY_NAME.getMemory(), XML_KEY_NAME.getOffset(K
						.theValue.intValue()), 32, efdParser.$54$.getMemory(), 0,
						efdParser.$54$.length()) <= 0) {
					// A key with the same offset and size as this field and a blank name takes the
					// field's name, its first 32 bytes; for example a key at offset 0 of size 8
					// and a field CUST-ID at 0 of size 8 gives the key the name CUST-ID. Keys
					// already named, such as COB__Kn, keep their names.
					Memory memory1 = ITEM_NAME.getMemory();
					memory1.copy(ITEM_NAME.getOffset(XML_ITEM_IDX.num().intValue()),
						memory1, XML_KEY_NAME.getOffset(K.theValue.intValue()), 32);
					// Counts each key named this way.
					XML_KEY_IDX.addToMe(1L);
				}
				K.addToMe(1L);
			}
			return 0;
		}

		public PicX ITEM_CHILD_NAME;

		public PicX ITEM_PARENT_NAME;

		public PicX ITEM_JNAME;

		public PicX ITEM_TYPE;

		public PicX ITEM_JTYPE;

		public NumericVar ITEM_DIGITS;

		public NumericVar ITEM_SCALE;

		public PicX ITEM_MAXVALUE;

		public NumericVar ITEM_OCCURS_DIM;

		public NumericVar ITEM_OCCURS_1;

		public NumericVar ITEM_OCCURS_2;

		public NumericVar ITEM_OCCURS_3;

		public NumericVar XML_ARRAY_CLASS_IDX;

		public PicX XML_ARRAY_CLASS_CBLNAME;

		public PicX XML_ARRAY_CLASS;

		private final int PROCESS_FIELD_NAME() throws GotoException {
			// Builds the Java name of the item from its "name" attribute
			// (hyphens and underscores removed, the following letter upper-cased)
			// and splits the name at "__" into child and parent names.
			PROCESS_FIELD_NAME: {            
				// The full name from the attribute is stored first; JNAME and the split below work
				// from it.
				ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("name"));
				
				// Copies all 60 name bytes into JNAME.
				ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(XML_ITEM_IDX.num().intValue()), JNAME.getMemory(), 0, 6*10);
				
				// From position 2 on, capitals are converted to small letters using the two
				// alphabet literals, so ORDER-DATE becomes Order-date.
				JNAME.sub(2).inspect($146$, $147$, null, null, false);
				
				J.set(1L);
				
				$18$.moveTo(I);
				while ( I.theValue.lnUnscValue  <= $148$.theValue.lnUnscValue ) {
					if (0 == Factory.cmp(JNAME.getMemory(), 0+I.theValue.intValue()-1, 1, $149$.getMemory(), 0, $149$.length())  || 0 == Factory.cmp(JNAME.getMemory(), 0+I.theValue.intValue()-1, 1, $150$.getMemory(), 0, $150$.length())) {
						I.addToMe(1L);
						JNAME.sub(I.theValue.intValue(), 1).inspect($147$, $146$, null, null, false);
						I.subFromMe(1L);
					} else {
						Factory.subMv(JNAME, I.theValue.intValue(), 1, false, JNAME, J.theValue.intValue(), 1, false);
						J.addToMe(1L);
					}

					I.addToMe(1L);
				}

				// Each skipped separator leaves the tail one place short; when J ends below 61,
				// spaces are moved into JNAME from J on.
				J.addToMe(1L);
				if ( J.theValue.lnUnscValue  < $151$.theValue.lnUnscValue ) {
					Factory.subMv(Factory.SPACE, JNAME, J.theValue.intValue(), 0, true);
				}							

				// The 60-byte Java-style name goes into ITEM-JNAME of the current item.
				JNAME.getMemory().copy(0, ITEM_JNAME.getMemory(),ITEM_JNAME.getOffset(XML_ITEM_IDX.num().intValue()) , 6*10);
				
				NAME_CHILD.defaultInitialize();
				
				NAME_PARENT.defaultInitialize();
				
				NAME_OF.defaultInitialize();
				
				// Splits the name at each double underscore into three parts, so QTY__IN__LINE
				// gives QTY, IN and LINE.
				ITEM_NAME.at(XML_ITEM_IDX.num().intValue())
				.unstring(new CobolVar[]{$152$}, new boolean[]{false}, new CobolVar[]{NAME_CHILD, NAME_OF, NAME_PARENT}, new CobolVar[]{null, null, null}, new NumericVar[]{null, null, null}, null,null, false)
				;
				// Child and parent names are stored only when both the middle part and the last
				// part are non-blank, which needs two separators; the offsets show the work area
				// holding the child at 0, the parent at 32 and the middle part at 64.
				if ( 
						(0 != Factory.cmp(NAME_OF.getMemory(), 32+32, 4, $54$.getMemory(), 0, $54$.length()))  &&
						(0 != Factory.cmp(NAME_PARENT.getMemory(), 32, 32, $54$.getMemory(), 0, $54$.length()))) {
					NAME_PARENT.getMemory().copy(32, ITEM_PARENT_NAME.getMemory(), ITEM_PARENT_NAME.getOffset(XML_ITEM_IDX.num().intValue()), 32);
					NAME_CHILD.getMemory().copy(0, ITEM_CHILD_NAME.getMemory(), ITEM_CHILD_NAME.getOffset(XML_ITEM_IDX.num().intValue()), 32);
				}
			} 
				
			return 0;
		}

		private final int PROCESS_FIELD_JTYPE() throws GotoException {
			// This routine sets the JTYPE of the item from its type,
			// digits and scale.
			// It also sets the MAX value, filling one "9" per
			// integer digit.

			PROCESS_FIELD_JTYPE: {   
				// Alphanum gives JString.
				if ( 1 == (0 == Factory.cmp(ITEM_TYPE.getMemory(), ITEM_TYPE.getOffset(XML_ITEM_IDX.num().intValue()), 32, $97$.getMemory(), 0, $97$.length()) ? 1:0)) {
					Factory.cp($153$.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
				} else if ( 1 == (((ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong()>$72$.theValue.lnUnscValue) 
						&& (ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() < $38$.theValue.lnUnscValue)
						&& (ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong() == $72$.theValue.lnUnscValue)) ? 1:0)) {
					// Scale 0 with 1 to 18 digits gives JLong.
					Factory.cp($154$.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
				} else if ( 1 == (((ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong()>$72$.theValue.lnUnscValue) 
						&& (ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() > $37$.theValue.lnUnscValue)
						&& (ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong() == $72$.theValue.lnUnscValue)) ? 1:0)) {
					// Scale 0 with more than 18 digits gives JBigInt.
					Factory.cp($155$.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
				} else if ( 1 == (ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong()>$72$.theValue.lnUnscValue ? 1:0)) {
					// Any positive scale gives JBigDecimal; every other case falls to JString.
					Factory.cp($156$.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
				} else {  // JSTRING
					Factory.cp($153$.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);					
				}
									
				// Cater for the largest value according to Digits and Scale.
				if ( ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() > $19$.theValue.lnUnscValue ) {
					// The number of integer digits is digits minus scale; with 7 digits and scale
					// 2 it is 5.
					J.set(ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong()-ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong(), 0, false, false);	
					$18$.moveTo(I);
					while ( I.theValue.lnUnscValue  <= J.theValue.lnUnscValue ) {
						// Writes a 9 into positions 1 to J of ITEM-MAXVALUE, giving 99999 in that
						// example.
						Factory.subMv($157$, 1, 0, true, ITEM_MAXVALUE.atNC(XML_ITEM_IDX.num().intValue()), I.theValue.intValue(), 1, false);
						I.addToMe(1L);
					}
				}
			}

			return 0;
		}

		private final int PROCESS_FIELD_OCCURS_LEVEL() throws GotoException {
			// This routine stores the occurs level (1 to 3) of the item
			// and the occurs size of each of its levels.

			PROCESS_FIELD_OCCURS_LEVEL: {                      
				// Copies the first byte of XML-OCCURS-LEVEL's storage into the one-digit
				// ITEM-OCCURS-DIM.
				XML_OCCURS_LEVEL.getMemory().put(ITEM_OCCURS_DIM.getOffset(XML_ITEM_IDX.num().intValue()), XML_OCCURS_LEVEL.getMemory().get(XML_OCCURS_LEVEL.getOffset()));
				
				// For depth 1 to 3 the current occurs numbers of each enclosing level are copied
				// as five-byte fields; any other depth copies none.
				switch (XML_OCCURS_LEVEL.toint()) {
					case 1:
						XML_OCCURS_NUMBER_1.getMemory().copy(XML_OCCURS_NUMBER_1.getOffset(), XML_OCCURS_NUMBER_1.getMemory() ,ITEM_OCCURS_1.getOffset(XML_ITEM_IDX.num().intValue()), 5);
						break;
					case 2:
						XML_OCCURS_NUMBER_1.getMemory().copy(XML_OCCURS_NUMBER_1.getOffset(), XML_OCCURS_NUMBER_1.getMemory(), ITEM_OCCURS_1.getOffset(XML_ITEM_IDX.num().intValue()), 5);
						XML_OCCURS_NUMBER_2.getMemory().copy(XML_OCCURS_NUMBER_2.getOffset(), XML_OCCURS_NUMBER_2.getMemory(), ITEM_OCCURS_2.getOffset(XML_ITEM_IDX.num().intValue()), 5);
						break;
					case 3:
						XML_OCCURS_NUMBER_1.getMemory().copy(XML_OCCURS_NUMBER_1.getOffset(), XML_OCCURS_NUMBER_1.getMemory(), ITEM_OCCURS_1.getOffset(XML_ITEM_IDX.num().intValue()), 5);
						XML_OCCURS_NUMBER_2.getMemory().copy(XML_OCCURS_NUMBER_2.getOffset(), XML_OCCURS_NUMBER_2.getMemory(), ITEM_OCCURS_2.getOffset(XML_ITEM_IDX.num().intValue()), 5);
						XML_OCCURS_NUMBER_3.getMemory().copy(XML_OCCURS_NUMBER_3.getOffset(), XML_OCCURS_NUMBER_3.getMemory(), ITEM_OCCURS_3.getOffset(XML_ITEM_IDX.num().intValue()), 5);
						break;
					default:
						break;
				}			
			} 
			return 0;
		}

		private final int PROCESS_ARRAYCLASS() throws GotoException {
			// This routine builds the array class of the item from its JTYPE
			// and its occurs level, and adds it with its declaration to the
			// list of array classes when it is not there yet.

			PROCESS_ARRAYCLASS: {   
				ARRAYCLASS.defaultInitialize();
				// Builds the Java type up to its first space, then $158$, then the depth digit, so
				// JLong at depth 1 gives JLongArray1.
				ARRAYCLASS.string(new CobolVar[]{ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()), $158$, ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue())}, new CobolVar[]{$54$, null, null}, new boolean[]{false, false, false}, null,false);
				ARRAYCLASS_FOUND.setAllZero();
				
				$18$.moveTo(I);
				while ( I.theValue.lnUnscValue <= XML_ARRAY_CLASS_IDX.tolong() ) {				
					if (0 == Factory.cmp(ARRAYCLASS.getMemory(), 0, XML_ARRAY_CLASS.getMemory(), XML_ARRAY_CLASS.getOffset(I.theValue.intValue()), 32)) {
						I.set((XML_ARRAY_CLASS_IDX.tolong()+$18$.theValue.lnUnscValue), 0, false, false);
						ARRAYCLASS_FOUND.set(1L);
					}
					I.addToMe(1L);
				}
				
				// Only a new class name is appended to the list.
				if ( ARRAYCLASS_FOUND.theValue.lnUnscValue == $72$.theValue.lnUnscValue ) {
					// Add this array class to the list and set its declaration.
					XML_ARRAY_CLASS_IDX.addToMe(1L);
					// The new entry takes the 32-byte class name.
					ARRAYCLASS.getMemory().copy(0, XML_ARRAY_CLASS.getMemory(), XML_ARRAY_CLASS.getOffset(XML_ARRAY_CLASS_IDX.num().intValue()), 32);							
					if (0 == ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($154$)) {
						// The declaration is a base type name joined with the bracket text for the
						// occurs depth, cut at its first space; JLong uses $159$, JBigDecimal and
						// JBigInt their library class names, and everything else $10$.
						XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue())
						.string(new CobolVar[]{$159$, ARRAY_BRACKET.at( ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())}, new CobolVar[]{null, $54$}, new boolean[]{false, false}, null,false);
					} else if (0 == ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($156$)) {
						XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).string(new CobolVar[]{$160$, ARRAY_BRACKET.at( ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())}, new CobolVar[]{null, $54$}, new boolean[]{false, false}, null,false);
					} else if (0 == ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($155$)) {
						XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).string(new CobolVar[]{$161$, ARRAY_BRACKET.at( ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())}, new CobolVar[]{null, $54$}, new boolean[]{false, false}, null,false);
					} else if (0 == ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($153$)) {
						XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).string(new CobolVar[]{$10$, ARRAY_BRACKET.at( ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())}, new CobolVar[]{null, $54$}, new boolean[]{false, false}, null,false);
					} else {
						XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).string(new CobolVar[]{$10$, ARRAY_BRACKET.at( ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())}, new CobolVar[]{null, $54$}, new boolean[]{false, false}, null,false);
					}
				}
				
			} 
			return 0;
		}

		public NumericVar ITEM_OFFSET;
		public NumericVar ITEM_SIZE;
		public NumericVar XML_REC_DEF_IDX;
		public NumericVar XML_REC_DEF_COUNT;
		public NumericVar XML_RD_LEVEL;
		public PicX XML_RD_NAME;
		public PicX XML_RD_PIC;
		public NumericVar XML_RD_OCCURS;
		public NumericVar XML_RD_OCCURS_SIZE;
		public NumericVar XML_RD_ORIGINAL_SIZE;
		public NumericVar XML_RD_ORIGINAL_OFFSET;
		public NumericVar XML_RD_PRIOR_FILLER_SIZE;

		private final int PROCESS_REC_DEFINITION()
			throws GotoException
		{
			// One new record-definition entry per field, so its index matches the item's.
			XML_REC_DEF_COUNT.addToMe(1L);
			switch(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).toint())
			{
					case 1:
						// Occurs size is the item size times the occurs counts of each level; size
						// 4 with counts 3 and 5 at depth 2 gives 60.
						XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set((ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_1.atNC(XML_ITEM_IDX.num().intValue()).tolong()), 0,false,false);
						break;
					case 2:
						XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set((ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_1.atNC(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_2.atNC(XML_ITEM_IDX.num().intValue()).tolong()), 0,false,false);
						break;
					case 3:
						XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set((ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_1.atNC(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_2.atNC(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_3.atNC(XML_ITEM_IDX.num().intValue()).tolong()), 0,false,false);
						break;
				 	default:
						break;
			}
			// Raw six-byte copies keep the item's declared size and offset in the entry.
			Memory memory = ITEM_SIZE.getMemory();
			memory.copy(ITEM_SIZE.getOffset(XML_ITEM_IDX.num().intValue()), memory, XML_RD_ORIGINAL_SIZE.getOffset(XML_REC_DEF_COUNT.num().intValue()), 6);
			Memory memory1 = ITEM_OFFSET.getMemory();
			memory1.copy(ITEM_OFFSET.getOffset(XML_ITEM_IDX.num().intValue()), memory1, XML_RD_ORIGINAL_OFFSET.getOffset(XML_REC_DEF_COUNT.num().intValue()), 6);
			// Takes the occurs number held since the last occurs element, then clears it so later
			// fields do not inherit it.
			Memory memory2 = XML_REC_DEF_LAST_OCCURS.getMemory();
			memory2.copy(XML_REC_DEF_LAST_OCCURS.getOffset(), memory2, XML_RD_OCCURS.getOffset(XML_REC_DEF_COUNT.num().intValue()), 5);
			XML_REC_DEF_LAST_OCCURS.setAllZero();
			// The level is stored times five, so children sit five apart from their parent;
			// findFillers relies on this step when it looks for direct children at parent level +
			// 5.
			XML_RD_LEVEL.at(XML_REC_DEF_COUNT.num().intValue()).set((XML_LEVEL.tolong() * efdParser.$24$.theValue.lnUnscValue),0,false,false);
			Memory memory3 = ITEM_NAME.getMemory();
			memory3.copy(ITEM_NAME.getOffset(XML_ITEM_IDX.num().intValue()), memory3, XML_RD_NAME.getOffset(XML_REC_DEF_COUNT.num().intValue()), 60);
			// Items with no digits get an X picture.
			if ((ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() == efdParser.$72$.theValue.lnUnscValue))
			{
				// The size goes through the ZZZZZ9 edit before c$justify is called on its text.
				ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).moveTo(SIZE_EDITED_NUM);
				try
				{
					RETURN_CODE.set(Factory.call("c$justify", null, new Object[] { SIZE_EDITED_STR.byRef(), $75$.byVal()}));
				}
				catch (CallOverflowException e)
				{
					throw new WrapperException(e);
				}
				// STRING joins $162$, the size text up to its first space and ), so a size shown
				// as 12 gives X(12).
				XML_RD_PIC.at(XML_REC_DEF_COUNT.num().intValue()).string(new CobolVar[] { $162$, SIZE_EDITED_STR, $77$},			new CobolVar[] { null, $54$, null},
								new boolean[] { false, false, false},					null,
								false);
			}
			else
			{
				// A positive scale builds a V9( scale ) part and leaves digits minus scale for the
				// integer part.
				if ((ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong() > efdParser.$19$.theValue.lnUnscValue))
				{
					ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).moveTo(SCALE_STR);
					try
					{
						RETURN_CODE.set(Factory.call("c$justify", null, new Object[] { SCALE_STR.byRef(), $75$.byVal()}));
					}
					catch (CallOverflowException e)
					{
						throw new WrapperException(e);
					}
					// With scale 2 the decimal part reads V9(2) once the scale text is cut at its
					// first space.
					DECIMALS_STR.string(new CobolVar[] { $163$, SCALE_STR, $77$},			new CobolVar[] { null, $54$, null},
								new boolean[] { false, false, false},					null,
								false);
					// For 7 digits and scale 2 the integer part is 5.
					INT_DIGITS.set((ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() - ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong()),0,false,false);
				}
				else
				{
					DECIMALS_STR.setSpace();
					// Without scale all digits are integer digits and the decimal part is blank.
					ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).moveTo(INT_DIGITS);
				}
				INT_DIGITS.moveTo(INTEGER_STR);
				try
				{
					RETURN_CODE.set(Factory.call("c$justify", null, new Object[] { INTEGER_STR.byRef(), $75$.byVal()}));
				}
				catch (CallOverflowException e)
				{
					throw new WrapperException(e);
				}
				SIGN_STR.setSpace();
				COMP_STR.setSpace();
				// Type picks sign and usage: PackedPositive COMP-3, PackedSigned S and COMP-3,
				// NativeUnsigned COMP-5, NativeSigned S and COMP-5, BinaryUnsigned COMP,
				// BinarySigned S and COMP, NumUnsigned nothing, NumSigned S, NumSignSep S and a
				// trailing separate sign clause.
				if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($164$) == 0)
				{
					SIGN_STR.setSpace();
					Factory.cp(efdParser.$165$.getMemory(), COMP_STR.getMemory(), 0, 30);
				}
				else
				{
					if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($166$) == 0)
					{
						Factory.cp($167$.getMemory(), SIGN_STR.getMemory(), 0);
						Factory.cp(efdParser.$165$.getMemory(), COMP_STR.getMemory(), 0, 30);
					}
					else
					{
						if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($168$) == 0)
						{
							SIGN_STR.setSpace();
							Factory.cp($169$.getMemory(), COMP_STR.getMemory(), 0, 30);
						}
						else
						{
							if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(efdParser.$170$) == 0)
							{
								Factory.cp($167$.getMemory(), SIGN_STR.getMemory(), 0);
								Factory.cp($169$.getMemory(), COMP_STR.getMemory(), 0, 30);
							}
							else
							{
								if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($171$) == 0)
								{
									SIGN_STR.setSpace();
									Factory.cp($172$.getMemory(), COMP_STR.getMemory(), 0, 30);
								}
								else
								{
									if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($173$) == 0)
									{
										Factory.cp($167$.getMemory(), SIGN_STR.getMemory(), 0);
										Factory.cp($172$.getMemory(), COMP_STR.getMemory(), 0, 30);
										// BinarySigned with 5 digits in 2 bytes gets COMP-1
										// instead of COMP.
										if (((ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() == efdParser.$24$.theValue.lnUnscValue) && (ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong() == efdParser.$21$.theValue.lnUnscValue)))
										{
											Factory.cp($174$.getMemory(), COMP_STR.getMemory(), 0, 30);
										}
									}
									else
									{
										if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($175$) == 0)
										{
											SIGN_STR.setSpace();
											COMP_STR.setSpace();
										}
										else
										{
											if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(efdParser.$176$) == 0)
											{
												Factory.cp($167$.getMemory(), SIGN_STR.getMemory(), 0);
												COMP_STR.setSpace();
											}
											else
											{
												if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($177$) == 0)
												{
													Factory.cp($167$.getMemory(), SIGN_STR.getMemory(), 0);
													Factory.cp(efdParser.$178$.getMemory(), COMP_STR.getMemory(), 0, 30);
												}
											}
										}
									}
								}
							}
						}
					}
				}
				// Joins sign, 9(, integer digits, ), the decimal part, a space and the usage; for
				// PackedSigned with 7 digits and scale 2 this gives S9(5)V9(2) COMP-3.
				XML_RD_PIC.at(XML_REC_DEF_COUNT.num().intValue()).string(new CobolVar[] { SIGN_STR, $179$, INTEGER_STR, $77$, DECIMALS_STR, $180$, COMP_STR},			new CobolVar[] { $54$, null, $54$, null, $54$, null, $54$},
								new boolean[] { false, false, false, false, false, false, true},					null,
								false);
			}
			// The prior filler starts at zero and is set only when a gap is found below.
			XML_RD_PRIOR_FILLER_SIZE.atNC(XML_REC_DEF_COUNT.num().intValue()).setAllZero();
			// The search starts at the entry just before the new one.
			XML_REC_DEF_IDX.set((XML_REC_DEF_COUNT.tolong() - efdParser.$18$.theValue.lnUnscValue),0,false,false);
			XML_REC_DEF_IDX.moveTo(XML_REC_DEF_IDX);
			// Walk back to the previous sibling or the parent to size the filler gap before this item
			while (XML_REC_DEF_IDX.tolong() >= efdParser.$18$.theValue.lnUnscValue)
			{
				// An earlier entry at the same level is the previous sibling: its end is offset
				// plus size, using the occurs size when its occurs number is above 1, and a gap
				// before the new entry's offset becomes the filler.
				if (XML_RD_LEVEL.atNC(XML_REC_DEF_IDX.num().intValue()).tolong() == XML_RD_LEVEL.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong())
				{
					if (XML_RD_OCCURS.atNC(XML_REC_DEF_IDX.num().intValue()).tolong() > efdParser.$18$.theValue.lnUnscValue)
					{
						XML_RD_OCCURS_SIZE.atNC(XML_REC_DEF_IDX.num().intValue()).moveTo(TMP_PRIOR_SIZE);
					}
					else
					{
						XML_RD_ORIGINAL_SIZE.atNC(XML_REC_DEF_IDX.num().intValue()).moveTo(TMP_PRIOR_SIZE);
					}
					// Sibling at 0 of size 10 and this entry at 14 give an end of 10 and a filler
					// of 4.
					TMP_NEXT_OFFSET.set((TMP_PRIOR_SIZE.theValue.lnUnscValue + XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_IDX.num().intValue()).tolong()),0,false,false);
					if (TMP_NEXT_OFFSET.theValue.lnUnscValue < XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong())
					{
						XML_RD_PRIOR_FILLER_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set((XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong() - TMP_NEXT_OFFSET.theValue.lnUnscValue),0,false,false);
					}
					break;
				}
				else
				{
					// Deeper entries belong to the previous sibling's subtree and are skipped.
					if (XML_RD_LEVEL.atNC(XML_REC_DEF_IDX.num().intValue()).tolong() >= XML_RD_LEVEL.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong())
					{
						XML_REC_DEF_IDX.addToMe(-1L);
					}
					else
					{
						// A shallower entry is the parent: the gap from the parent's start to this
						// entry is the filler, so a parent at 20 and a first child at 22 give 2.
						if (XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_IDX.num().intValue()).tolong() < XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong())
						{
							XML_RD_PRIOR_FILLER_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set((XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong() - XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_IDX.num().intValue()).tolong()),0,false,false);
						}
						break;
					}
				}
			}
			return 0;
		}

		public void perform(int begin, int end)
		{
			try
			{
				methodPerform(begin, end);
			}
			catch (Throwable e)
			{
			}
		}

		// Runs the paragraphs from begin onward, falling through until end has run
		private final void methodPerform(int begin, int end)
		{
			int methodParNum = 1;
			while (methodParNum != 0)
			{
				try
				{
					switch(begin)
					{
					case 1:
						// START-METHOD-1 always ends with GobackException, so a run never falls
						// through into the later cases; those paragraphs are called directly from
						// it.
						if ((begin = START_METHOD_1()) > 0)
						{
							continue;
						}
						if (end == 1)
						{
							methodParNum = 0;
							continue;
						}
					case 2:
						if ((begin = PROCESS_SEGMENT()) > 0)
						{
							continue;
						}
						if (end == 2)
						{
							methodParNum = 0;
							continue;
						}
					case 3:
						if ((begin = PROCESS_KEY_PART()) > 0)
						{
							continue;
						}
						if (end == 3)
						{
							methodParNum = 0;
							continue;
						}
					case 4:
						if ((begin = PROCESS_OCCURS()) > 0)
						{
							continue;
						}
						if (end == 4)
						{
							methodParNum = 0;
							continue;
						}
					case 5:
						if ((begin = POST_PROCESS_OCCURS()) > 0)
						{
							continue;
						}
						if (end == 5)
						{
							methodParNum = 0;
							continue;
						}
					case 6:
						if ((begin = PROCESS_KEY()) > 0)
						{
							continue;
						}
						if (end == 6)
						{
							methodParNum = 0;
							continue;
						}
					case 7:
						if ((begin = POST_PROCESS_KEY()) > 0)
						{
							continue;
						}
						if (end == 7)
						{
							methodParNum = 0;
							continue;
						}
					case 8:
						if ((begin = PROCESS_CONDITION()) > 0)
						{
							continue;
						}
						if (end == 8)
						{
							methodParNum = 0;
							continue;
						}
					case 9:
						if ((begin = PROCESS_SIMPLE_CONDITION()) > 0)
						{
							continue;
						}
						if (end == 9)
						{
							methodParNum = 0;
							continue;
						}
					case 10:
						if ((begin = CHECK_CONDITION_TYPE()) > 0)
						{
							continue;
						}
						if (end == 10)
						{
							methodParNum = 0;
							continue;
						}
					case 11:
						if ((begin = PROCESS_FIELD()) > 0)
						{
							continue;
						}
						if (end == 11)
						{
							methodParNum = 0;
							continue;
						}
					case 12:
						if ((begin = PROCESS_FIELD_NAME()) > 0)
						{
							continue;
						}
						if (end == 12)
						{
							methodParNum = 0;
							continue;
						}
					case 13:
						if ((begin = PROCESS_FIELD_JTYPE()) > 0)
						{
							continue;
						}
						if (end == 13)
						{
							methodParNum = 0;
							continue;
						}
					case 14:
						if ((begin = PROCESS_FIELD_OCCURS_LEVEL()) > 0)
						{
							continue;
						}
						if (end == 14)
						{
							methodParNum = 0;
							continue;
						}
					case 15:
						if ((begin = PROCESS_ARRAYCLASS()) > 0)
						{
							continue;
						}
						if (end == 15)
						{
							methodParNum = 0;
							continue;
						}
					case 16:
						if ((begin = PROCESS_REC_DEFINITION()) > 0)
						{
							continue;
						}
						if (end == 16)
						{
							methodParNum = 0;
							continue;
						}
						break;
					default:
						break;
					}
					// Reached only when control passes paragraph 16, or starts at an unknown
					// index, without meeting end. This ends the run with RETURN-CODE.
					throw new StopRunException(RETURN_CODE.toint());
				}
				catch (GotoException e)
				{
					// A GotoException carries the number of the paragraph to run next.
					begin = e.parNum;
				}
				catch (ExitSectionException e)
				{
					// An ExitSectionException stops the loop without ending the run.
					methodParNum = 0;
				}
			}
		}
} // class class$walk$2

  /**
   * The walker module reads the XML description of the file and fills the key,
   * segment, occurs, condition and item tables.
   */

	static final PicX $135$ = Factory.getStrLiteral("ge");

	static final PicX $118$ = Factory.getStrLiteral("part");

	static final PicX $138$ = Factory.getStrLiteral("eq");

	static final PicX $117$ = Factory.getStrLiteral("segment");

	static final PicX $133$ = Factory.getStrLiteral("ot");

	static final PicX $121$ = Factory.getStrLiteral("key");

	static final PicX $136$ = Factory.getStrLiteral("lt");

	static final PicX $123$ = Factory
		.getStrLiteral("simple_condition");

	static final PicX $119$ = Factory.getStrLiteral("occurs");

	static final PicX $134$ = Factory.getStrLiteral("gt");

	static final PicX $140$ = Factory.getStrLiteral("or");

	static final PicX $132$ = Factory.getStrLiteral("an");

	static final PicX $139$ = Factory.getStrLiteral("ne");

	static final PicX $120$ = Factory.getStrLiteral("field");

	static final PicX $137$ = Factory.getStrLiteral("le");

	static final PicX $129$ = Factory.getStrLiteral("COB__K");

	static final PicX $122$ = Factory.getStrLiteral("condition");

	static final PicX $155$ = Factory.getStrLiteral("JBigInt");
	
	/**
	 * Capital and small alphabets used by PROCESS-FIELD-NAME to change letter case.
	 */
	static final PicX $146$ = Factory.getStrLiteral("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
	
	static final PicX $156$ = Factory.getStrLiteral("JBigDecimal");
	
	static final PicX $161$ = Factory.getStrLiteral("java.math.BigInteger");
	
	static final PicX $152$ = Factory.getStrLiteral("__");
	
	static final PicX $150$ = Factory.getStrLiteral("_");
	
	static final PicX $149$ = Factory.getStrLiteral("-");
	
	static final PicX $157$ = Factory.getStrLiteral("9");
	
	static final PicX $159$ = Factory.getStrLiteral("long");
	
	static final PicX $153$ = Factory.getStrLiteral("JString");
	
	static final PicX $154$ = Factory.getStrLiteral("JLong");
	
	/**
	 * Figurative zero used in comparisons against zero.
	 */
	static final NumericLiteralAll $72$ = Factory.getFigurativeZero(false);

	static final PicX $147$ = Factory.getStrLiteral("abcdefghijklmnopqrstuvwxyz");
	
	/**
	 * 61 bounds the blanking of JNAME's tail; 60 is JNAME's length and the compaction loop's end.
	 */
	static final NumericVar $151$ = Factory.getNumLiteral(61L, 2, 0, false);
 	static final NumericVar $148$ = Factory.getNumLiteral(60L, 2, 0, false);

	static final PicX $177$ = Factory.getStrLiteral("NumSignSep");
	static final PicX $164$ = Factory.getStrLiteral("PackedPositive");
	static final PicX $172$ = Factory.getStrLiteral("COMP");
	static final PicX $168$ = Factory.getStrLiteral("NativeUnsigned");
	static final PicX $171$ = Factory.getStrLiteral("BinaryUnsigned");
	static final PicX $174$ = Factory.getStrLiteral("COMP-1");
	static final PicX $167$ = Factory.getStrLiteral("S");
	static final PicX $163$ = Factory.getStrLiteral("V9(");
	static final PicX $75$ = Factory.getStrLiteral("L");
	static final PicX $179$ = Factory.getStrLiteral("9(");
	static final PicX $162$ = Factory.getStrLiteral("X(");
	static final PicX $175$ = Factory.getStrLiteral("NumUnsigned");
	static final PicX $173$ = Factory.getStrLiteral("BinarySigned");
	static final PicX $166$ = Factory.getStrLiteral("PackedSigned");
	static final PicX $180$ = Factory.getStrLiteral(" ");
	static final PicX $169$ = Factory.getStrLiteral("COMP-5");


	public void walk(Element iconfig, ArrayList iallnodes, PicX retval)
	{
		// New module per call, which gives every recursion level its own iterator.
		final class$walk$2 context = new class$walk$2();

		context.NODE = iconfig;
		context.ALLNODES = iallnodes;
		// The module's buffer view takes the caller's memory here, before the run.
		context.RESULT_XMLWALKER.link(retval);
		try
		{
			// Paragraphs 1 to 16 are allowed, but START-METHOD-1 ends the run with
			// GobackException, caught here.
			context.methodPerform(1, 16);
		}
		catch (GobackException g)
		{
		}
	}

    /**
     * Module that sums the direct children of one record-definition entry and stores any unused
     * tail as that entry's after-filler. It records each child's parent position and calls
     * findFillers again for every child that is a group, so one call from entry 1 covers the whole
     * tree.
     */
    class class$findFillers$3 implements VelteraModule {

        /***** Program Parameters *****/
        public Memory PARENT_LEVEL_POS_MEM = null;
        /**
         * Three-digit position of the parent entry, linked to the caller's variable.
         */
        public NumericVar PARENT_LEVEL_POS = Factory.getVarDisplayAcu(PARENT_LEVEL_POS_MEM, 0, 3, false, null, null, null, "PARENT-LEVEL-POS", false, 3, 0, false, false, false);
        public Memory RESULT_XMLWALKER_MEM = null;
        /**
         * 338413-byte view linked to the parse buffer; the fields below give offsets within it.
         */
        public PicX RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER_MEM, 0, 338413, false, null, null, null, "RESULT-XMLWALKER", false, false);
        /**
         * Three digits at 235251, just before the record-definition table at 235254.
         */
        public NumericVar XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 235251, 3, false, null, null, null, "XML-REC-DEF-COUNT", false, 3, 0, false, false, false);
        public PicX XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER, 235254, 201, false, null, new int[]{201}, new int[]{512}, "XML-REC-DEF", false, false);
        public NumericVar XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF, 235254, 2, false, null, new int[]{201}, new int[]{512}, "XML-RD-LEVEL", false, 2, 0, false, false, false);
        public NumericVar XML_RD_OCCURS = Factory.getVarDisplayAcu(XML_REC_DEF, 235356, 5, false, null, new int[]{201}, new int[]{512}, "XML-RD-OCCURS", false, 5, 0, false, false, false);
        public NumericVar XML_RD_ORIGINAL_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 235367, 6, false, null, new int[]{201}, new int[]{512}, "XML-RD-ORIGINAL-SIZE", false, 6, 0, false, false, false);
        /**
         * Signed six-digit sizes; the prior filler of each child counts toward the children's
         * total.
         */
        public NumericVar XML_RD_PRIOR_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 235379, 6, false, null, new int[]{201}, new int[]{512}, "XML-RD-PRIOR-FILLER-SIZE", false, 6, 0, true, false, false);
        public NumericVar XML_RD_AFTER_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF, 235385, 6, false, null, new int[]{201}, new int[]{512}, "XML-RD-AFTER-FILLER-SIZE", false, 6, 0, true, false, false);
        public NumericVar XML_RD_PARENT_ITEM_IDX = Factory.getVarDisplayAcu(XML_REC_DEF, 235392, 3, false, null, new int[]{201}, new int[]{512}, "XML-RD-PARENT-ITEM-IDX", false, 3, 0, false, false, false);
        public PicX BUF_FIELD_TYPE = Factory.getVarXAnyLength(RESULT_XMLWALKER, 338286, 0, false, null, null, null, "BUF-FIELD-TYPE", false, false);

        /***** WorkingStorage Variables *****/
        private Memory W_PARENT_LEVEL_POS_MEM = Factory.getNotOptmzdMem(3); /* PIC 9(3) DISPLAY */
        /**
         * Parent position handed to the recursive call, so this module's own parameter is not
         * changed.
         */
        private NumericVar W_PARENT_LEVEL_POS = Factory.getVarDisplayAcu(W_PARENT_LEVEL_POS_MEM, 0, 3, false, null, null, null, "W-PARENT-LEVEL-POS", false, 3, 0, false, false, false);
        private Memory W_CHILDREN_SIZE_MEM = Factory.getNotOptmzdMem(6); /* PIC 9(6) DISPLAY */
        /**
         * Running total of direct children's sizes and their prior fillers.
         */
        private NumericVar W_CHILDREN_SIZE = Factory.getVarDisplayAcu(W_CHILDREN_SIZE_MEM, 0, 6, false, null, null, null, "W-CHILDREN-SIZE", false, 6, 0, false, false, false);
        private Memory W_IDX_MEM = Factory.getNotOptmzdMem(3); /* PIC 9(3) DISPLAY */
        private NumericVar W_IDX = Factory.getVarDisplayAcu(W_IDX_MEM, 0, 3, false, null, null, null, "W-IDX", false, 3, 0, false, false, false);
        private Memory W_IDX_LOOKUP_MEM = Factory.getNotOptmzdMem(3); /* PIC 9(3) DISPLAY */
        private NumericVar W_IDX_LOOKUP = Factory.getVarDisplayAcu(W_IDX_LOOKUP_MEM, 0, 3, false, null, null, null, "W-IDX-LOOKUP", false, 3, 0, false, false, false);
        private Memory W_LEVEL_MEM = Factory.getNotOptmzdMem(3); /* PIC 9(3) DISPLAY */
        private NumericVar W_LEVEL = Factory.getVarDisplayAcu(W_LEVEL_MEM, 0, 3, false, null, null, null, "W-LEVEL", false, 3, 0, false, false, false);
        private Memory W_PARENT_SIZE_MEM = Factory.getNotOptmzdMem(6); /* PIC 9(6) DISPLAY */
        private NumericVar W_PARENT_SIZE = Factory.getVarDisplayAcu(W_PARENT_SIZE_MEM, 0, 6, false, null, null, null, "W-PARENT-SIZE", false, 6, 0, false, false, false);

        /***** Automatic variables *****/
        private Memory RETURN_CODE_MEM;
        private NumericVar RETURN_CODE;
        private Throwable EXCEPTION_OBJECT;
        private Memory TRANSACTION_STATUS_MEM;
        private PicX TRANSACTION_STATUS;
        private Memory LNK_NULL_MEM;
        private PicX LNK_NULL;

        class$findFillers$3() {
            RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
            RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, $19$, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
            TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
            TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
            LNK_NULL_MEM = null;
            LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEM, 0, 1, false, null, null, null, "$lnkNull$", false, false);
        }

        /***** SECTIONS *****/
        private final int START_METHOD_FF() throws GotoException {
            /***** Init Procedure *****/
            W_CHILDREN_SIZE.setZero();
            // direct children sit five level numbers below the parent
            W_LEVEL.set(XML_RD_LEVEL.atNC(PARENT_LEVEL_POS.num().intValue()).tolong() + $24$.theValue.lnUnscValue, 0, false, false);
            // The scan starts at the entry right after the parent.
            W_IDX.set(PARENT_LEVEL_POS.tolong() + $18$.theValue.lnUnscValue, 0, false, false);
            // The parent's declared size, compared with the children's total at the end.
            XML_RD_ORIGINAL_SIZE.atNC(PARENT_LEVEL_POS.num().intValue()).moveTo(W_PARENT_SIZE);

            /***** Sentences *****/
            {
                W_IDX.moveTo(W_IDX);
                // The scan ends at the table's end or at the first entry not deeper than the
                // parent, which is where the parent's subtree ends.
                while(W_IDX.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong() &&
                XML_RD_LEVEL.atNC(W_IDX.theValue.intValue()).tolong() > XML_RD_LEVEL.atNC(PARENT_LEVEL_POS.num().intValue()).tolong()) {
                    {
                        // Only direct children, five levels below the parent, count; grandchildren
                        // are visited by this loop too but skipped here, and the recursive call
                        // handles them.
                        if(XML_RD_LEVEL.atNC(W_IDX.theValue.intValue()).tolong() == W_LEVEL.theValue.lnUnscValue) {
                            // A child with an occurs number counts number times size; three
                            // occurrences of size 4 add 12.
                            if(XML_RD_OCCURS.atNC(W_IDX.theValue.intValue()).tolong() > $19$.theValue.lnUnscValue) {
                                W_CHILDREN_SIZE.set(W_CHILDREN_SIZE.theValue.lnUnscValue + XML_RD_OCCURS.atNC(W_IDX.theValue.intValue()).tolong() * XML_RD_ORIGINAL_SIZE.atNC(W_IDX.theValue.intValue()).tolong(), 0, false, false);
                            } else {
                                W_CHILDREN_SIZE.addToMe(XML_RD_ORIGINAL_SIZE.atNC(W_IDX.theValue.intValue()).tolong());
                            }

                            // The gap before the child is part of the space it uses.
                            W_CHILDREN_SIZE.addToMe(XML_RD_PRIOR_FILLER_SIZE.atNC(W_IDX.theValue.intValue()).tolong());
                            // record the parent position as the child's parent item index
                            PARENT_LEVEL_POS.getMemory().copy(PARENT_LEVEL_POS.getOffset(), XML_RD_PARENT_ITEM_IDX.getMemory(), XML_RD_PARENT_ITEM_IDX.getOffset(W_IDX.theValue.intValue()), 3);

                        }

                        // Guard so the lookahead stays inside the filled table.
                        if(W_IDX.theValue.lnUnscValue < XML_REC_DEF_COUNT.tolong()) {
                            W_IDX_LOOKUP.set(W_IDX.theValue.lnUnscValue + $18$.theValue.lnUnscValue, 0, false, false);
                            // A following entry deeper than this one makes this entry a group, so
                            // its own children are sized by a nested call.
                            if(XML_RD_LEVEL.atNC(W_IDX_LOOKUP.theValue.intValue()).tolong() > XML_RD_LEVEL.atNC(W_IDX.theValue.intValue()).tolong()) {
                                // the current item is a group: process its children recursively
                                {
                                    W_IDX.moveTo(W_PARENT_LEVEL_POS);
                                    // Recursion through the outer findFillers, which builds a new
                                    // module.
                                    efdParser.this.findFillers(W_PARENT_LEVEL_POS, RESULT_XMLWALKER);
                                }
                            }
                        }

                        W_IDX.addToMe(1L);
                    }
                }
            }

            // Parent size 30 with children of 10 and 12 and prior fillers 0 and 2 gives 24, so the
            // after-filler is 6; when the children fill the parent nothing is written.
            if(W_PARENT_SIZE.theValue.lnUnscValue > W_CHILDREN_SIZE.theValue.lnUnscValue) {
                XML_RD_AFTER_FILLER_SIZE.at(PARENT_LEVEL_POS.num().intValue()).set(W_PARENT_SIZE.theValue.lnUnscValue - W_CHILDREN_SIZE.theValue.lnUnscValue, 0, false, false);
            }

            return 0;
        }

        /***** PROGRAM LOGIC *****/
        public void perform(int sectionNumber, int exitSectionNumber) {
            // Entry through the VelteraModule interface; every Throwable is dropped.
            try {
                methodPerform(sectionNumber, exitSectionNumber);
            } catch (com.veltera.rts_n.GobackException gobackexception) {
            } catch(Throwable e) {
            }
        }

        private final void methodPerform(int sectionNumber, int exitSectionNumber) {
            boolean exitSection = false;
            while(!exitSection) {
                try {
                    // Section 1 is the only section; any other number ends the run with
                    // StopRunException.
                    switch(sectionNumber) {
                        case 1:
                        {
                            sectionNumber = START_METHOD_FF();
                            if(sectionNumber > 0) {
                        continue;
                            }
                            if(exitSectionNumber == 1) {
                                exitSection = true;
                                continue;
                            }
                        }
                        default:
                        throw new StopRunException(RETURN_CODE.toint());
                    }
                } catch (GotoException ge) {
                    sectionNumber = ge.parNum;
                } catch (ExitSectionException es) {
                    exitSection = true;
                }
            }
        }
    }

    /**
     * Computes the trailing filler size of the record definition item at the
     * given position, descending into its group children.
     */
    public void findFillers(NumericVar PARENT_LEVEL_POS, PicX RESULT_XMLWALKER) {
        // Runs a new module on the given position and buffer; the GobackException it may throw is
        // dropped.
        class$findFillers$3 module = new class$findFillers$3();
        module.PARENT_LEVEL_POS.link(PARENT_LEVEL_POS);
        module.RESULT_XMLWALKER.link(RESULT_XMLWALKER);
        try { module.methodPerform(1,1); } catch(GobackException ee) {}
    }

    /**
     * Module that completes a parse result: it sets the final item and array class counts, clears
     * pictures of groups, fills redefine names, and sets ITEM-ELEMENTARY from the level structure.
     */
    class class$afterProcess$4 implements VelteraModule {

        /***** Program Parameters *****/
        public Memory RESULT_XMLWALKER_MEM = null;
        public PicX RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER_MEM, 0, 338413, false, null, null, null, "RESULT-XMLWALKER", false, false);
        /**
         * Three digits at 58, the last item index walk used.
         */
        public NumericVar XML_ITEM_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 58, 3, false, null, null, null, "XML-ITEM-IDX", false, 3, 0, false, false, false);
        /**
         * Three digits at 61, set from XML-ITEM-IDX by MAIN.
         */
        public NumericVar XML_ITEM_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 61, 3, false, null, null, null, "XML-ITEM-COUNT", false, 3, 0, false, false, false);
        public PicX XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER, 89, 381, false, null, new int[]{381}, new int[]{512}, "XML-ITEM", false, false);
        public NumericVar ITEM_LEVEL = Factory.getVarDisplayAcu(XML_ITEM, 89, 2, false, null, new int[]{381}, new int[]{512}, "ITEM-LEVEL", false, 2, 0, false, false, false);
        public NumericVar ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM, 91, 1, false, null, new int[]{381}, new int[]{512}, "ITEM-ELEMENTARY", false, 1, 0, false, false, false);
        public NumericVar XML_ARRAY_CLASS_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 231143, 2, false, null, null, null, "XML-ARRAY-CLASS-COUNT", false, 2, 0, false, false, false);
        public NumericVar XML_ARRAY_CLASS_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 231145, 2, false, null, null, null, "XML-ARRAY-CLASS-IDX", false, 2, 0, false, false, false);
        public NumericVar XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 235251, 3, false, null, null, null, "XML-REC-DEF-COUNT", false, 3, 0, false, false, false);
        public PicX XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER, 235254, 201, false, null, new int[]{201}, new int[]{512}, "XML-REC-DEF", false, false);
        public NumericVar XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF, 235254, 2, false, null, new int[]{201}, new int[]{512}, "XML-RD-LEVEL", false, 2, 0, false, false, false);
        public PicX XML_RD_NAME = Factory.getVarAlphanum(XML_REC_DEF, 235256, 60, false, null, new int[]{201}, new int[]{512}, "XML-RD-NAME", false, false);
        public PicX XML_RD_PIC = Factory.getVarAlphanum(XML_REC_DEF, 235316, 40, false, null, new int[]{201}, new int[]{512}, "XML-RD-PIC", false, false);
        public NumericVar XML_RD_ORIGINAL_OFFSET = Factory.getVarDisplayAcu(XML_REC_DEF, 235373, 6, false, null, new int[]{201}, new int[]{512}, "XML-RD-ORIGINAL-OFFSET", false, 6, 0, false, false, false);
        public PicX XML_RD_REDEFINES = Factory.getVarAlphanum(XML_REC_DEF, 235395, 60, false, null, new int[]{201}, new int[]{512}, "XML-RD-REDEFINES", false, false);
        public PicX BUF_FIELD_TYPE = Factory.getVarXAnyLength(RESULT_XMLWALKER, 338286, 0, false, null, null, null, "BUF-FIELD-TYPE", false, false);

        /***** WorkingStorage Variables *****/
        private Memory TMP_I_MEM = Factory.getNotOptmzdMem(2);
        private NumericVar TMP_I = Factory.getVarDisplayAcu(TMP_I_MEM, 0, 2, false, null, null, null, "TMP-I", false, 2, 0, false, false, false);
        private Memory TMP_J_MEM = Factory.getNotOptmzdMem(2);
        private NumericVar TMP_J = Factory.getVarDisplayAcu(TMP_J_MEM, 0, 2, false, null, null, null, "TMP-J", false, 2, 0, false, false, false);
        private Memory TMP_K_MEM = Factory.getNotOptmzdMem(2);
        private NumericVar TMP_K = Factory.getVarDisplayAcu(TMP_K_MEM, 0, 2, false, null, null, null, "TMP-K", false, 2, 0, false, false, false);

        /***** Automatic variables *****/
        private Memory RETURN_CODE_MEM;
        private NumericVar RETURN_CODE;
        private Throwable EXCEPTION_OBJECT;
        private Memory TRANSACTION_STATUS_MEM;
        private PicX TRANSACTION_STATUS;
        private Memory LNK_NULL_MEM;
        private PicX LNK_NULL;

        class$afterProcess$4() {
            RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
            RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, $19$, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
            TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
            TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
            LNK_NULL_MEM = null;
            LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEM, 0, 1, false, null, null, null, "$lnkNull$", false, false);
        }

        /***** SECTIONS *****/
        private final int MAIN() throws GotoException {
            /***** Sentences *****/
            // the final indexes become the item and array class counts
            Memory memory = XML_ITEM_IDX.getMemory();
            // Raw three-byte and two-byte copies: the final indexes become the item and array
            // class counts.
            memory.copy(XML_ITEM_IDX.getOffset(), memory, XML_ITEM_COUNT.getOffset(), 3);
            Memory memory1 = XML_ARRAY_CLASS_IDX.getMemory();
            memory1.copy(XML_ARRAY_CLASS_IDX.getOffset(), memory1, XML_ARRAY_CLASS_COUNT.getOffset(), 2);
            {
                // MAIN runs POST-PARSE-PROCESS itself, and afterProcess's run of sections 1 to 2
                // then falls into section 2 and runs it again; the second run repeats the same
                // writes.
                POST_PARSE_PROCESS();
                return 0;
            }
        }

        /**
         * Clears the picture of group definitions, fills in the redefined name of
         * items sharing level and offset with an earlier one, and flags elementary items.
         */
        private final int POST_PARSE_PROCESS() throws GotoException {
            /***** Sentences *****/
            $18$.moveTo(TMP_I);
            // First loop: record-definition entries.
            while(TMP_I.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong()) {
                TMP_J.set(TMP_I.theValue.lnUnscValue + $18$.theValue.lnUnscValue, 0, false, false);
                // An entry followed by a deeper entry is a group, so its picture is cleared.
                if(TMP_J.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong() && XML_RD_LEVEL.atNC(TMP_J.theValue.intValue()).tolong() > XML_RD_LEVEL.atNC(TMP_I.theValue.intValue()).tolong()) {
                    XML_RD_PIC.atNC(TMP_I.theValue.intValue()).setSpace();
                }

                // Searches earlier entries from the one before, down to entry 2.
                TMP_K.set(TMP_I.theValue.lnUnscValue - $18$.theValue.lnUnscValue, 0, false, false);
                // The search stops once it reaches an entry shallower than the current one, which
                // is the parent.
                vlstart_abea559:
                while(TMP_K.theValue.lnUnscValue >= $21$.theValue.lnUnscValue && XML_RD_LEVEL.atNC(TMP_K.theValue.intValue()).tolong() >= XML_RD_LEVEL.atNC(TMP_I.theValue.intValue()).tolong()) 

                {
                    {
                        // An earlier entry at the same level and offset is the one redefined: with
                        // entries 3 and 4 both at level 10 and offset 20, entry 4 gets entry 3's
                        // name in XML-RD-REDEFINES.
                        if(XML_RD_LEVEL.atNC(TMP_K.theValue.intValue()).tolong() == XML_RD_LEVEL.atNC(TMP_I.theValue.intValue()).tolong() && XML_RD_ORIGINAL_OFFSET.atNC(TMP_K.theValue.intValue()).tolong() == XML_RD_ORIGINAL_OFFSET.atNC(TMP_I.theValue.intValue()).tolong()) {
                            XML_RD_NAME.getMemory().copy(XML_RD_NAME.getOffset(TMP_K.theValue.intValue()), XML_RD_NAME.getMemory(), XML_RD_REDEFINES.getOffset(TMP_I.theValue.intValue()), 60);
                            break vlstart_abea559;
                        }

                        TMP_K.set(TMP_K.theValue.lnUnscValue - $18$.theValue.lnUnscValue, 0, false, false);
                    }

                }

                TMP_I.addToMe(1L);
            }

            $18$.moveTo(TMP_I);
            // Second loop: items.
            while(TMP_I.theValue.lnUnscValue <= XML_ITEM_COUNT.tolong()) 
            {
                {
                    TMP_J.set(TMP_I.theValue.lnUnscValue + $18$.theValue.lnUnscValue, 0, false, false);
                    if(TMP_J.theValue.lnUnscValue <= XML_ITEM_COUNT.tolong()) {
                        // An item followed by a deeper item is a group and gets 0, otherwise 1;
                        // the last item has no follower and keeps its flag.
                        if(ITEM_LEVEL.atNC(TMP_J.theValue.intValue()).tolong() > ITEM_LEVEL.atNC(TMP_I.theValue.intValue()).tolong()) {
                            ITEM_ELEMENTARY.atNC(TMP_I.theValue.intValue()).setZero();
                        } else {
                            ITEM_ELEMENTARY.atNC(TMP_I.theValue.intValue()).set(1L);
                        }
                    }

                    TMP_I.addToMe(1L);
                }

            }

            return 0;
        }

        /***** PROGRAM LOGIC *****/
        public void perform(int sectionNumber, int exitSectionNumber) {
            try {
                methodPerform(sectionNumber, exitSectionNumber);
            } catch (com.veltera.rts_n.GobackException gobackexception) {
            } catch(Throwable e) {
            }
        }

        private final void methodPerform(int sectionNumber, int exitSectionNumber) {
            boolean exitSection = false;
            while(!exitSection) {
                try {
                    switch(sectionNumber) {
                        case 1:
                        {
                            // Case 1 falls into case 2 unless the exit section is 1.
                            sectionNumber = MAIN();
                            if(sectionNumber > 0) {
                        continue;
                            }
                            if(exitSectionNumber == 1) {
                                exitSection = true;
                                continue;
                            }
                        }
                        case 2:
                        {
                            sectionNumber = POST_PARSE_PROCESS();
                            if(sectionNumber > 0) {
                        continue;
                            }
                            if(exitSectionNumber == 2) {
                                exitSection = true;
                                continue;
                            }
                        }
                        default:
                        throw new StopRunException(RETURN_CODE.toint());
                    }
                } catch (GotoException ge) {
                    sectionNumber = ge.parNum;
                } catch (ExitSectionException es) {
                    exitSection = true;
                }
            }
        }
    }

    /**
     * Completes the parse result: sets the final counts and post-processes
     * the record definitions and items.
     */
    public void afterProcess(PicX RESULT_XMLWALKER) {
        // Runs sections 1 and 2 on the given buffer; the GobackException it may throw is dropped.
        class$afterProcess$4 module = new class$afterProcess$4();
        module.RESULT_XMLWALKER.link(RESULT_XMLWALKER);
        try { module.methodPerform(1,2); } catch(GobackException ee) {}
    }

    /**
     * Module behind efdDescr: it clears the shared tables and counters, records the file name,
     * runs parseNode and copies the header values into EFD-DESCRIPTION.
     */
    class class$efdDescr$5 implements VelteraModule {
        private Memory RETURN_CODE$0;
        private NumericVar RETURN_CODE;
        private Throwable EXCEPTION_OBJECT;
        private Memory TRANSACTION_STATUS$0;
        private PicX TRANSACTION_STATUS;
        private Memory $lnkNull$$0;
        private PicX $lnkNull$;
        /**
         * Any-length view linked to the caller's file name.
         */
        public Memory XMLFILE$0 = null;
        public PicX XMLFILE = Factory.getVarXAnyLength(XMLFILE$0, 0, 0, false,
                null, null, null, "XMLFILE", false, false);

        class$efdDescr$5() {
            RETURN_CODE$0 = Factory.getNotOptmzdMem(8);
            this.RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false,
                    $19$, null, null, "RETURN-CODE", false, 18, 0, true, false,
                    false);
            TRANSACTION_STATUS$0 = Factory.getNotOptmzdMem(2);
            this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
                    TRANSACTION_STATUS$0, 0, 2, false, null, null, null,
                    "TRANSACTION-STATUS", false, false);
            this.$lnkNull$$0 = null;
            this.$lnkNull$ = Factory.getVarAlphanumPrv(this.$lnkNull$$0, 0, 1,
                    false, null, null, null, "$lnkNull$", false, false);
        }

        /**
         * Everything that parseNode adds to or indexes is reset first, since leftovers from an
         * earlier file would mix into the new tables and counts.
         */
        private final int MAIN() throws GotoException {
            efdParser.this.EFD_VERSION.defaultInitialize();
            efdParser.this.EFD_SELECT_NAME.defaultInitialize();
            efdParser.this.EFD_FILENAME.defaultInitialize();
            efdParser.this.EFD_FILETYPE.defaultInitialize();
            efdParser.this.EFD_MAX_RECORD_SIZE.defaultInitialize();
            efdParser.this.EFD_MIN_RECORD_SIZE.defaultInitialize();
            efdParser.this.EFD_NUMBER_OF_KEYS.defaultInitialize();
            efdParser.this.EFD_NUMBER_CONDITIONS.defaultInitialize();
            efdParser.this.EFD_NUMBER_FIELDS.defaultInitialize();
            efdParser.this.EFD_TOTAL_NUMBER_FIELDS.defaultInitialize();
            efdParser.this.EFD_TOTAL_NUMBER_ALLFIELDS.defaultInitialize();
            efdParser.this.EFD_KEY_INDEX.defaultInitialize();
            efdParser.this.EFD_FIELD_INDEX.defaultInitialize();
            efdParser.this.SAVE_EFD_FIELD_INDEX.defaultInitialize();
            efdParser.this.MIN_EFD_FIELD_INDEX.defaultInitialize();
            efdParser.this.MAX_EFD_FIELD_INDEX.defaultInitialize();
            efdParser.this.EFD_COND_INDEX.defaultInitialize();
            efdParser.this.EFD_MAX_FIELD_NAME_LEN.defaultInitialize();
            // All 120 key-field-count bytes.
            for (int MAIN__i = 1; MAIN__i <= 120; MAIN__i++) {
                efdParser.this.EFD_NUM_KEY_FLDS.atDefaultInitialize(MAIN__i);
            }
            efdParser.this.XML_SELECT_NAME.defaultInitialize();
            efdParser.this.XML_FILETYPE.defaultInitialize();
            efdParser.this.XML_MAXRECLEN.defaultInitialize();
            efdParser.this.XML_MINRECLEN.defaultInitialize();
            efdParser.this.XML_ITEM_IDX.defaultInitialize();
            efdParser.this.XML_ITEM_COUNT.defaultInitialize();
            efdParser.this.XML_CONDITION_COUNT.defaultInitialize();
            efdParser.this.XML_SIMPLE_CONDITION_COUNT.defaultInitialize();
            efdParser.this.XML_IN_KEY.defaultInitialize();
            efdParser.this.XML_LEVEL.defaultInitialize();
            efdParser.this.XML_OCCURS_LEVEL.defaultInitialize();
            efdParser.this.XML_OCCURS_NUMBER_1.defaultInitialize();
            efdParser.this.XML_OCCURS_NUMBER_2.defaultInitialize();
            efdParser.this.XML_OCCURS_NUMBER_3.defaultInitialize();
            // All 512 item entries.
            for (int MAIN__i = 1; MAIN__i <= 512; MAIN__i++) {
                efdParser.this.ITEM_LEVEL.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_ELEMENTARY.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_NAME.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_CHILD_NAME.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_PARENT_NAME.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_JNAME.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_OFFSET.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_TYPE.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_JTYPE.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_SIZE.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_DIGITS.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_SCALE.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_DBTYPE.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_FORMAT.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_CONDITION.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_MAXVALUE.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_OCCURS_DIM.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_OCCURS_1.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_OCCURS_2.atDefaultInitialize(MAIN__i);
                efdParser.this.ITEM_OCCURS_3.atDefaultInitialize(MAIN__i);
            }
            efdParser.this.XML_KEY_COUNT.defaultInitialize();
            efdParser.this.XML_SEGMENT_COUNT.defaultInitialize();
            efdParser.this.XML_KEY_IDX.defaultInitialize();
            efdParser.this.XML_KEY_G_DUPLICATE.defaultInitialize();
            efdParser.this.XML_KEY_G_SEGMENTS.defaultInitialize();
            for (int MAIN__i = 1; MAIN__i <= 64; MAIN__i++) {
                efdParser.this.XML_KEY_OFFSET.atDefaultInitialize(MAIN__i);
                efdParser.this.XML_KEY_SIZE.atDefaultInitialize(MAIN__i);
                efdParser.this.XML_KEY_NAME.atDefaultInitialize(MAIN__i);
                efdParser.this.XML_KEY_DUPLICATE.atDefaultInitialize(MAIN__i);
                efdParser.this.XML_SEGMENTS.atDefaultInitialize(MAIN__i);
                for (int MAIN__i1 = 1; MAIN__i1 <= 16; MAIN__i1++) {
                    efdParser.this.XML_SEGMENT_NAME
                            .atDefaultInitialize(new int[] { MAIN__i,
                                    MAIN__i1 });
                }
            }
            efdParser.this.XML_ARRAY_CLASS_COUNT.defaultInitialize();
            efdParser.this.XML_ARRAY_CLASS_IDX.defaultInitialize();
            for (int MAIN__i = 1; MAIN__i <= 64; MAIN__i++) {
                efdParser.this.XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(MAIN__i);
            }
            for (int MAIN__i = 1; MAIN__i <= 64; MAIN__i++) {
                efdParser.this.XML_ARRAY_CLASS.atDefaultInitialize(MAIN__i);
            }
            efdParser.this.XML_REC_DEF_LAST_OCCURS.defaultInitialize();
            efdParser.this.XML_REC_DEF_IDX.defaultInitialize();
            efdParser.this.XML_REC_DEF_COUNT.defaultInitialize();
            for (int MAIN__i = 1; MAIN__i <= 512; MAIN__i++) {
                efdParser.this.XML_RD_LEVEL.atDefaultInitialize(MAIN__i);
                efdParser.this.XML_RD_NAME.atDefaultInitialize(MAIN__i);
                efdParser.this.XML_RD_PIC.atDefaultInitialize(MAIN__i);
                efdParser.this.XML_RD_OCCURS.atDefaultInitialize(MAIN__i);
                efdParser.this.XML_RD_OCCURS_SIZE.atDefaultInitialize(MAIN__i);
                efdParser.this.XML_RD_ORIGINAL_SIZE.atDefaultInitialize(MAIN__i);
                efdParser.this.XML_RD_ORIGINAL_OFFSET
                        .atDefaultInitialize(MAIN__i);
                efdParser.this.XML_RD_PRIOR_FILLER_SIZE
                        .atDefaultInitialize(MAIN__i);
                efdParser.this.XML_RD_AFTER_FILLER_SIZE
                        .atDefaultInitialize(MAIN__i);
                efdParser.this.XML_RD_AFTER_FILLER_USED
                        .atDefaultInitialize(MAIN__i);
                efdParser.this.XML_RD_PARENT_ITEM_IDX
                        .atDefaultInitialize(MAIN__i);
                efdParser.this.XML_RD_REDEFINES.atDefaultInitialize(MAIN__i);
            }
            efdParser.this.IDX_KEY.defaultInitialize();
            efdParser.this.IDX_SEG.defaultInitialize();
            efdParser.this.IDX_FIELD.defaultInitialize();
            efdParser.this.IDX_FIELD_PARENT.defaultInitialize();
            efdParser.this.FIELD_NAME.defaultInitialize();
            efdParser.this.CONT_OCC.defaultInitialize();
            efdParser.this.CONT_OCC_DIS.defaultInitialize();
            efdParser.this.OCC_MAIN_IDX.defaultInitialize();
            efdParser.this.SIZE_OCC_MAIN.defaultInitialize();
            efdParser.this.IDX_OCC.defaultInitialize();
            efdParser.this.TOT_SIZE_OCC.defaultInitialize();
            efdParser.this.FIRST_TIME_OCC.defaultInitialize();
            efdParser.this.BAK_EFD_FIELD_OFFSET.defaultInitialize();
            efdParser.this.BUF_FIELD_TYPE.defaultInitialize();
            efdParser.this.CONT_OCC2.defaultInitialize();
            efdParser.this.OCC_MAIN_IDX2.defaultInitialize();
            efdParser.this.SIZE_OCC_MAIN2.defaultInitialize();
            efdParser.this.IDX_OCC2.defaultInitialize();
            efdParser.this.TOT_SIZE_OCC2.defaultInitialize();
            efdParser.this.FIRST_TIME_OCC2.defaultInitialize();
            efdParser.this.BAK_EFD_FIELD_OFFSET2.defaultInitialize();
            efdParser.this.CONT_OCC3.defaultInitialize();
            efdParser.this.OCC_MAIN_IDX3.defaultInitialize();
            efdParser.this.SIZE_OCC_MAIN3.defaultInitialize();
            efdParser.this.IDX_OCC3.defaultInitialize();
            efdParser.this.TOT_SIZE_OCC3.defaultInitialize();
            efdParser.this.FIRST_TIME_OCC3.defaultInitialize();
            efdParser.this.BAK_EFD_FIELD_OFFSET3.defaultInitialize();
            efdParser.this.BAK_OCC2_ITEM_NAME.defaultInitialize();
            efdParser.this.BUF_CONDITION_TYPE.defaultInitialize();
            // The name is recorded before parsing, so a later call with the same name and a
            // nonzero XML-MAXRECLEN skips the reparse, while a failed parse leaves XML-MAXRECLEN
            // at zero and the next call parses again.
            XMLFILE.moveTo(efdParser.this.BAK_XMLNAME);
            // Trimmed, so padding of the caller's field does not become part of the path.
            efdParser.this.parseNode(XMLFILE.toString().trim(),
                    efdParser.this.RESULT_XMLWALKER);
            // A zero record length means the root was not read; the message $184$ goes to standard
            // error and GobackException ends the module, so efdDescr returns the cleared record.
            if (efdParser.this.XML_MAXRECLEN.tolong() == efdParser.$19$.theValue.lnUnscValue) {
                System.err.println("" + efdParser.$184$);
                throw GobackException.go;
            }
            // Raw offsets: 30 bytes from offset 0 of the parse buffer go to byte 1 of
            // EFD-DESCRIPTION's memory.
            efdParser.this.XML_SELECT_NAME.getMemory().copy(0,
                    efdParser.this.EFD_SELECT_NAME.getMemory(), 1, 30);
            // Ten bytes from offset 32 go to byte 61.
            efdParser.this.XML_FILETYPE.getMemory().copy(32,
                    efdParser.this.EFD_FILETYPE.getMemory(), 61, 10);
            // Display values are moved into the binary fields, converting them.
            efdParser.this.XML_MAXRECLEN.moveTo(efdParser.this.EFD_MAX_RECORD_SIZE);
            efdParser.this.XML_MINRECLEN.moveTo(efdParser.this.EFD_MIN_RECORD_SIZE);
            // One-byte key count and two-byte condition count.
            efdParser.this.XML_KEY_COUNT.moveTo(efdParser.this.EFD_NUMBER_OF_KEYS);
            efdParser.this.XML_CONDITION_COUNT
                    .moveTo(efdParser.this.EFD_NUMBER_CONDITIONS);
            return 0;
        }

        @Override
        public void perform(int begin, int end) {
            try {
                methodPerform(begin, end);
            } catch (Throwable throwable) {
            }
        }

        private final void methodPerform(int regEntry, int stopEntry) {
            int running = 1;
            while (running != 0) {
                try {
                    switch (regEntry) {
                    case 1:
                        if ((regEntry = MAIN()) > 0) {
                            continue;
                        }
                        if (stopEntry == 1) {
                            running = 0;
                            continue;
                        }
                        break;
                    default:
                        break;
                    }
                    throw new StopRunException(RETURN_CODE.toint());
                } catch (GotoException gotoException) {
                    regEntry = gotoException.parNum;
                } catch (ExitSectionException exitSectionException) {
                    running = 0;
                }
            }
        }
    }

    /**
     * Runs the module on XMLFILE and returns the shared EFD-DESCRIPTION object, not a copy, so a
     * later call changes what the caller holds.
     */
    public PicX efdDescr(PicX XMLFILE) {
        class$efdDescr$5 module = new class$efdDescr$5();
        module.XMLFILE.link(XMLFILE);
        try {
            module.methodPerform(1, 1);
        } catch (GobackException gobackException) {
        }
        return efdParser.this.EFD_DESCRIPTION;
    }

    class class$efdKeyInfo$6 implements VelteraModule {
        private Memory RETURN_CODE$0;
        private NumericVar RETURN_CODE;
        private Throwable EXCEPTION_OBJECT;
        private Memory TRANSACTION_STATUS$0;
        private PicX TRANSACTION_STATUS;
        private Memory $lnkNull$$0;
        private PicX $lnkNull$;
        private Memory I$0 = Factory.getNotOptmzdMem(6);

        private NumericVar I = Factory.getVarDisplayAcu(I$0, 0, 6, false,
                null, null, null, "I", false, 6, 0, false, false, false);

        private Memory I2$0 = Factory.getNotOptmzdMem(6);

        private NumericVar I2 = Factory.getVarDisplayAcu(I2$0, 0, 6, false,
                null, null, null, "I2", false, 6, 0, false, false, false);

        private Memory I3$0 = Factory.getNotOptmzdMem(6);

        private NumericVar I3 = Factory.getVarDisplayAcu(I3$0, 0, 6, false,
                null, null, null, "I3", false, 6, 0, false, false, false);

        /**
         * Running sizes of the segments collected so far, compared with the group size or the key
         * size to stop.
         */
        private Memory TOT_SIZE_KEY$0 = Factory.getNotOptmzdMem(6);

        private NumericVar TOT_SIZE_KEY = Factory
                .getVarDisplayAcu(TOT_SIZE_KEY$0, 0, 6, false, null, null,
                        null, "TOT-SIZE-KEY", false, 6, 0, false, false, false);

        private Memory TOT_SIZE_PKEY$0 = Factory.getNotOptmzdMem(6);

        private NumericVar TOT_SIZE_PKEY = Factory
                .getVarDisplayAcu(TOT_SIZE_PKEY$0, 0, 6, false, null, null,
                        null, "TOT-SIZE-PKEY", false, 6, 0, false, false, false);

        private Memory TOTP_SIZE_KEY$0 = Factory.getNotOptmzdMem(6);

        private NumericVar TOTP_SIZE_KEY = Factory
                .getVarDisplayAcu(TOTP_SIZE_KEY$0, 0, 6, false, null, null,
                        null, "TOTP-SIZE-KEY", false, 6, 0, false, false, false);

        /**
         * Holds the caller's key index across the reset, which clears IDX-KEY.
         */
        private Memory IDX_KEY_BAK$0 = Factory.getNotOptmzdMem(3);

        private NumericVar IDX_KEY_BAK = Factory
                .getVarDisplayAcu(IDX_KEY_BAK$0, 0, 3, false, null, null, null,
                        "IDX-KEY-BAK", false, 3, 0, false, false, false);

        public Memory XMLNAME$0 = null;
        public PicX XMLNAME = Factory.getVarXAnyLength(XMLNAME$0, 0, 0, false,
                null, null, null, "XMLNAME", false, false);

        /**
         * Linked to the caller's key index; the reset block clears it through this link.
         */
        public Memory IDX_KEY$0 = null;
        public NumericVar IDX_KEY = Factory.getVarDisplayAcu(IDX_KEY$0, 0, 3,
                false, null, null, null, "IDX-KEY", false, 3, 0, false, false,
                false);

        class$efdKeyInfo$6() {
            RETURN_CODE$0 = Factory.getNotOptmzdMem(8);
            this.RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false,
                    $19$, null, null, "RETURN-CODE", false, 18, 0, true, false,
                    false);
            TRANSACTION_STATUS$0 = Factory.getNotOptmzdMem(2);
            this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
                    TRANSACTION_STATUS$0, 0, 2, false, null, null, null,
                    "TRANSACTION-STATUS", false, false);
            this.$lnkNull$$0 = null;
            this.$lnkNull$ = Factory.getVarAlphanumPrv(this.$lnkNull$$0, 0, 1,
                    false, null, null, null, "$lnkNull$", false, false);
        }

		
		/**
		 * Fills EFD-KEY-DESCRIPTION-GROUP for key IDX-KEY, reparsing first when needed. A key with
		 * several segments is matched segment by segment to items; a single key is matched by
		 * name, and a group item is split into its following elementary items until their sizes
		 * add up to the key size.
		 */
		private final int MAIN() throws GotoException {
			// reset segment and key field buffers
			EFD_NUMBER_OF_SEGMENTS.defaultInitialize();
			EFD_ALLOW_DUP_FLAG.defaultInitialize();
			for (int idx_seg = 1; idx_seg <= 16; idx_seg++) {
				EFD_SEGMENT_LENGTH.atDefaultInitialize(idx_seg);
				EFD_SEGMENT_OFFSET.atDefaultInitialize(idx_seg);
			}
			EFD_NUM_OF_KEY_FIELDS.defaultInitialize();
			for (int idx_seg = 1; idx_seg <= 16; idx_seg++) {
				EFD_KEY_FIELD_NAME.atDefaultInitialize(idx_seg);
				EFD_KEY_FIELD_NUM.atDefaultInitialize(idx_seg);
			}
			// Cleared on its own, as it lies outside EFD-KEY-DESCRIPTION.
			EFD_KEY_INDEX_BUF.defaultInitialize();
			IDX_SEG.defaultInitialize();
			// reinitialize the whole work storage for a new XML description, keeping the key index
			if (XML_MAXRECLEN.tolong() == $19$.theValue.lnUnscValue || XMLNAME.compareTo((CobolVar) BAK_XMLNAME) != 0) {
				// IDX-KEY here is the module's field linked to the caller's variable, so the reset
				// below would zero the caller's key index; it is saved first and restored after.
				// With key 2 on a first call, 2 is saved, cleared, and put back.
				IDX_KEY.moveTo(IDX_KEY_BAK);
				efdParser.this.EFD_VERSION.defaultInitialize();
				efdParser.this.EFD_SELECT_NAME.defaultInitialize(); // X30
				efdParser.this.EFD_FILENAME.defaultInitialize(); // X30
				efdParser.this.EFD_FILETYPE.defaultInitialize(); // X10
				efdParser.this.EFD_MAX_RECORD_SIZE.defaultInitialize();
				efdParser.this.EFD_MIN_RECORD_SIZE.defaultInitialize();
				efdParser.this.EFD_NUMBER_OF_KEYS.defaultInitialize();
				efdParser.this.EFD_NUMBER_CONDITIONS.defaultInitialize();
				efdParser.this.EFD_NUMBER_FIELDS.defaultInitialize();
				efdParser.this.EFD_TOTAL_NUMBER_FIELDS.defaultInitialize();
				efdParser.this.EFD_TOTAL_NUMBER_ALLFIELDS.defaultInitialize();
				efdParser.this.EFD_KEY_INDEX.defaultInitialize();
				efdParser.this.EFD_FIELD_INDEX.defaultInitialize();
				efdParser.this.SAVE_EFD_FIELD_INDEX.defaultInitialize();
				efdParser.this.MIN_EFD_FIELD_INDEX.defaultInitialize();
				efdParser.this.MAX_EFD_FIELD_INDEX.defaultInitialize();
				efdParser.this.EFD_COND_INDEX.defaultInitialize();
				efdParser.this.EFD_MAX_FIELD_NAME_LEN.defaultInitialize();
				for (int idx_len = 1; idx_len <= 120; idx_len++) {
					EFD_NUM_KEY_FLDS.atDefaultInitialize(idx_len);
				}
				XML_SELECT_NAME.defaultInitialize();
				XML_FILETYPE.defaultInitialize();
				XML_MAXRECLEN.defaultInitialize();
				XML_MINRECLEN.defaultInitialize();
				/* ITEM-TABLE */
				XML_ITEM_IDX.defaultInitialize();
				XML_ITEM_COUNT.defaultInitialize();
				XML_CONDITION_COUNT.defaultInitialize();
				XML_SIMPLE_CONDITION_COUNT.defaultInitialize();
				XML_IN_KEY.defaultInitialize();
				XML_LEVEL.defaultInitialize();
				XML_OCCURS_LEVEL.defaultInitialize();
				XML_OCCURS_NUMBER_1.defaultInitialize();
				XML_OCCURS_NUMBER_2.defaultInitialize();
				XML_OCCURS_NUMBER_3.defaultInitialize();
				for (int item_idx = 1; item_idx <= 512; item_idx++) {
					ITEM_LEVEL.atDefaultInitialize(item_idx);
					ITEM_ELEMENTARY.atDefaultInitialize(item_idx);
					ITEM_NAME.atDefaultInitialize(item_idx);
					ITEM_CHILD_NAME.atDefaultInitialize(item_idx);
					ITEM_PARENT_NAME.atDefaultInitialize(item_idx);
					ITEM_JNAME.atDefaultInitialize(item_idx);
					ITEM_OFFSET.atDefaultInitialize(item_idx);
					ITEM_TYPE.atDefaultInitialize(item_idx);
					ITEM_JTYPE.atDefaultInitialize(item_idx);
					ITEM_SIZE.atDefaultInitialize(item_idx);
					ITEM_DIGITS.atDefaultInitialize(item_idx);
					ITEM_SCALE.atDefaultInitialize(item_idx);
					ITEM_DBTYPE.atDefaultInitialize(item_idx);
					ITEM_FORMAT.atDefaultInitialize(item_idx);
					ITEM_CONDITION.atDefaultInitialize(item_idx);
					ITEM_MAXVALUE.atDefaultInitialize(item_idx);
					ITEM_OCCURS_DIM.atDefaultInitialize(item_idx);
					ITEM_OCCURS_1.atDefaultInitialize(item_idx);
					ITEM_OCCURS_2.atDefaultInitialize(item_idx);
					ITEM_OCCURS_3.atDefaultInitialize(item_idx);
				}
				/* KEY-TABLE */
				XML_KEY_COUNT.defaultInitialize();
				XML_SEGMENT_COUNT.defaultInitialize();
				XML_KEY_IDX.defaultInitialize();
				XML_KEY_G_DUPLICATE.defaultInitialize();
				XML_KEY_G_SEGMENTS.defaultInitialize();
				for (int key_idx = 1; key_idx <= 64; key_idx++) {
					XML_KEY_OFFSET.atDefaultInitialize(key_idx);
					XML_KEY_SIZE.atDefaultInitialize(key_idx);
					XML_KEY_NAME.atDefaultInitialize(key_idx);
					XML_KEY_DUPLICATE.atDefaultInitialize(key_idx);
					XML_SEGMENTS.atDefaultInitialize(key_idx);
					for (int rds_idx = 1; rds_idx <= 16; rds_idx++) {
						XML_SEGMENT_NAME.atDefaultInitialize(new int[] { key_idx, rds_idx });
					}
				}
				/* data type array class */
				XML_ARRAY_CLASS_COUNT.defaultInitialize();
				XML_ARRAY_CLASS_IDX.defaultInitialize();
				for (int item_idx = 1; item_idx <= 64; item_idx++) {
					XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(item_idx);
				}
				for (int item_idx = 1; item_idx <= 64; item_idx++) {
					XML_ARRAY_CLASS.atDefaultInitialize(item_idx);
				}
				/* record definitions */
				XML_REC_DEF_LAST_OCCURS.defaultInitialize();
				XML_REC_DEF_IDX.defaultInitialize();
				XML_REC_DEF_COUNT.defaultInitialize();
				for (int idx_rds = 1; idx_rds <= 512; idx_rds++) {
					XML_RD_LEVEL.atDefaultInitialize(idx_rds);
					XML_RD_NAME.atDefaultInitialize(idx_rds);
					XML_RD_PIC.atDefaultInitialize(idx_rds);
					XML_RD_OCCURS.atDefaultInitialize(idx_rds);
					XML_RD_OCCURS_SIZE.atDefaultInitialize(idx_rds);
					XML_RD_ORIGINAL_SIZE.atDefaultInitialize(idx_rds);
					XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(idx_rds);
					XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(idx_rds);
					XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(idx_rds);
					XML_RD_AFTER_FILLER_USED.atDefaultInitialize(idx_rds);
					XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(idx_rds);
					XML_RD_REDEFINES.atDefaultInitialize(idx_rds);
				}
				/* work fields */
				IDX_KEY.defaultInitialize();
				// The work indexes are cleared before the reparse.
				IDX_SEG.defaultInitialize();
				IDX_FIELD.defaultInitialize();
				IDX_FIELD_PARENT.defaultInitialize();
				FIELD_NAME.defaultInitialize();
				CONT_OCC.defaultInitialize();
				CONT_OCC_DIS.defaultInitialize();
				OCC_MAIN_IDX.defaultInitialize();
				SIZE_OCC_MAIN.defaultInitialize();
				IDX_OCC.defaultInitialize();
				TOT_SIZE_OCC.defaultInitialize();
				FIRST_TIME_OCC.defaultInitialize();
				BAK_EFD_FIELD_OFFSET.defaultInitialize();
				BUF_FIELD_TYPE.defaultInitialize();
				CONT_OCC2.defaultInitialize();
				OCC_MAIN_IDX2.defaultInitialize();
				SIZE_OCC_MAIN2.defaultInitialize();
				IDX_OCC2.defaultInitialize();
				TOT_SIZE_OCC2.defaultInitialize();
				FIRST_TIME_OCC2.defaultInitialize();
				BAK_EFD_FIELD_OFFSET2.defaultInitialize();
				CONT_OCC3.defaultInitialize();
				OCC_MAIN_IDX3.defaultInitialize();
				SIZE_OCC_MAIN3.defaultInitialize();
				IDX_OCC3.defaultInitialize();
				TOT_SIZE_OCC3.defaultInitialize();
				FIRST_TIME_OCC3.defaultInitialize();
				BAK_EFD_FIELD_OFFSET3.defaultInitialize();
				BAK_OCC2_ITEM_NAME.defaultInitialize();
				BUF_CONDITION_TYPE.defaultInitialize();
				// efdDescr reparses, then the EFD-DESCRIPTION it returns is cleared; the parse
				// tables stay filled.
				efdDescr(XMLNAME).defaultInitialize();
			}
			// restore the saved key index
			if (IDX_KEY_BAK.theValue.lnUnscValue != $19$.theValue.lnUnscValue) {
				// Restores the caller's key index when one was saved.
				IDX_KEY_BAK.moveTo(IDX_KEY);
				IDX_KEY_BAK.defaultInitialize();
			}
			// A first value for the flag; the true or false mapping below replaces it once the
			// key's field is found.
			XML_KEY_DUPLICATE.atNC(IDX_KEY.num().intValue()).moveTo(EFD_ALLOW_DUP_FLAG);
			/* multi segment key */
			if (XML_SEGMENTS.atNC(IDX_KEY.num().intValue()).tolong() > $18$.theValue.lnUnscValue) {
				// Raw two-byte copy of the key's segment count.
				XML_SEGMENTS.getMemory().copy(XML_SEGMENTS.getOffset(IDX_KEY.num().intValue()),
						EFD_NUMBER_OF_SEGMENTS.getMemory(), 0, 2);
				// Outer scan over segment names 1 to 99, inner scan over items.
				$18$.moveTo(I);
				while (I.theValue.lnUnscValue <= $79$.theValue.lnUnscValue) {
					$18$.moveTo(I2);
					while (I2.theValue.lnUnscValue <= XML_ITEM_IDX.tolong()) {

						// stop scanning segments at the end marker
						if (Factory.cmp(XML_SEGMENT_NAME.getMemory(),
								XML_SEGMENT_NAME.getOffset(new int[] { IDX_KEY.num().intValue(), I.theValue.intValue() }),
								32, $54$.getMemory(), 0, $54$.length()) == 0) {
							I.set(100L);
							break;
						}
						if (Factory.cmp(XML_SEGMENT_NAME.getMemory(),
								XML_SEGMENT_NAME.getOffset(new int[] { IDX_KEY.num().intValue(), I.theValue.intValue() }),
								32, ITEM_NAME.getMemory(), ITEM_NAME.getOffset(I2.theValue.intValue()), 60) == 0) {
							// $186$ (false) gives 0 and $187$ (true) gives 1; other text leaves
							// the earlier value.
							if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo($186$) == 0) {
								EFD_ALLOW_DUP_FLAG.setZero();
							} else if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo($187$) == 0) {
								EFD_ALLOW_DUP_FLAG.set(1L);
							}
							XML_SEGMENTS.getMemory().copy(XML_SEGMENTS.getOffset(IDX_KEY.num().intValue()),
									EFD_NUMBER_OF_SEGMENTS.getMemory(), 0, 2);
							// The segment names an item flagged 0: the items after it become
							// segments until a 0 item or until their sizes add up to its size.
							if (ITEM_ELEMENTARY.atNC(I2.theValue.intValue()).tolong() == $19$.theValue.lnUnscValue) {
								// group item: the following items form the key segments
								I3.set(I2.theValue.lnUnscValue + $18$.theValue.lnUnscValue, 0, false, false);
								I3.moveTo(I3);
								while (true) {
									if (ITEM_ELEMENTARY.atNC(I3.theValue.intValue())
											.tolong() == $19$.theValue.lnUnscValue)
										break;
									// Each collected item takes the next segment slot.
									IDX_SEG.addToMe(1L);
									ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(I3.theValue.intValue()),
											EFD_KEY_FIELD_NAME.getMemory(),
											EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()), 30);
									IDX_SEG.moveTo((EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue())));
									ITEM_OFFSET.atNC(I3.theValue.intValue())
											.moveTo((EFD_SEGMENT_OFFSET.atNC(IDX_SEG.num().intValue())));
									ITEM_SIZE.atNC(I3.theValue.intValue())
											.moveTo((EFD_SEGMENT_LENGTH.atNC(IDX_SEG.num().intValue())));
									TOT_SIZE_KEY.addToMe(ITEM_SIZE.atNC(I3.theValue.intValue()).tolong());
									// whole key size reached
									if (TOT_SIZE_KEY.theValue.lnUnscValue == ITEM_SIZE
											.atNC(I2.theValue.intValue()).tolong()) {
										// The collected count becomes EFD-NUM-OF-KEY-FIELDS and
										// IDX-SEG returns to 1.
										IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
										IDX_SEG.set(1L);
										break;
									}
									I3.addToMe(1L);
								}
								// Leaves the item scan; the outer loop goes on with the next
								// segment name.
								break;
							}
							// An elementary item fills the slot with the segment's own number:
							// segment 2 naming an item at offset 4 of size 6 gives slot 2 offset 4
							// and length 6, and EFD-NUM-OF-KEY-FIELDS 2.
							I.moveTo(IDX_SEG);
							ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(I2.theValue.intValue()),
									EFD_KEY_FIELD_NAME.getMemory(),
									EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()), 30);
							IDX_SEG.moveTo(EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue()));
							ITEM_OFFSET.atNC(I2.theValue.intValue())
									.moveTo(EFD_SEGMENT_OFFSET.atNC(IDX_SEG.num().intValue()));
							ITEM_SIZE.atNC(I2.theValue.intValue())
									.moveTo(EFD_SEGMENT_LENGTH.atNC(IDX_SEG.num().intValue()));
							// The count is the number of the last segment matched.
							IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
							break;
						}
						I2.addToMe(1L);
					}
					I.addToMe(1L);
				}
				// The single-key path below does not run for multi-segment keys.
				return 0;
			}
			/* single structure key check */
			$18$.moveTo(I2);
			while (I2.theValue.lnUnscValue <= XML_ITEM_IDX.tolong()) {
				// The item whose name equals the key's name is the key field.
				if (Factory.cmp(XML_KEY_NAME.getMemory(), XML_KEY_NAME.getOffset(IDX_KEY.num().intValue()), 32,
						ITEM_NAME.getMemory(), ITEM_NAME.getOffset(I2.theValue.intValue()), 60) == 0) {
					if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo($186$) == 0) {
						EFD_ALLOW_DUP_FLAG.setZero();
					} else if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo($187$) == 0) {
						EFD_ALLOW_DUP_FLAG.set(1L);
					}
					XML_SEGMENTS.getMemory().copy(XML_SEGMENTS.getOffset(IDX_KEY.num().intValue()),
							EFD_NUMBER_OF_SEGMENTS.getMemory(), 0, 2);
					// The key's size is the target for the sum of collected segment sizes.
					XML_KEY_SIZE.atNC(IDX_KEY.num().intValue()).moveTo(TOT_SIZE_PKEY);
					// A key on an item flagged 0 is split into the elementary items after it, in
					// order.
					if (ITEM_ELEMENTARY.atNC(I2.theValue.intValue()).tolong() == $19$.theValue.lnUnscValue) {
						// group item: collect its elementary items as segments
						I3.set(I2.theValue.lnUnscValue + $18$.theValue.lnUnscValue, 0, false, false);
						while (I3.theValue.lnUnscValue <= XML_ITEM_IDX.tolong()) {
							if (ITEM_ELEMENTARY.atNC(I3.theValue.intValue()).tolong() == $18$.theValue.lnUnscValue) {
								IDX_SEG.addToMe(1L);
								ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(I3.theValue.intValue()),
										EFD_KEY_FIELD_NAME.getMemory(),
										EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()), 30);
								IDX_SEG.moveTo((EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue())));
								ITEM_OFFSET.atNC(I3.theValue.intValue())
										.moveTo((EFD_SEGMENT_OFFSET.atNC(IDX_SEG.num().intValue())));
								ITEM_SIZE.atNC(I3.theValue.intValue())
										.moveTo((EFD_SEGMENT_LENGTH.atNC(IDX_SEG.num().intValue())));
								TOTP_SIZE_KEY.addToMe(ITEM_SIZE.atNC(I3.theValue.intValue()).tolong());
							}
							// whole key size reached
							if (TOTP_SIZE_KEY.theValue.lnUnscValue == TOT_SIZE_PKEY.theValue.lnUnscValue) {
								// Once the sizes add up to the key size the count is stored and
								// the method returns.
								IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
								IDX_SEG.set(1L);
								return 0;
							}
							I3.addToMe(1L);
						}
						// Returns even when the sizes never add up exactly, leaving the count
						// field as it was.
						return 0;
					}
					// elementary key field: a single segment
					IDX_SEG.set(1L);
					// A single elementary field fills slot 1.
					ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(I2.theValue.intValue()),
							EFD_KEY_FIELD_NAME.getMemory(), EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()), 30);
					IDX_SEG.moveTo((EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue())));
					// Offset and length come from the key entry and go into the slot numbered by
					// EFD-NUMBER-OF-SEGMENTS, 1 for a one-segment key.
					XML_KEY_OFFSET.atNC(IDX_KEY.num().intValue())
							.moveTo((EFD_SEGMENT_OFFSET.atNC(EFD_NUMBER_OF_SEGMENTS.num().intValue())));
					XML_KEY_SIZE.atNC(IDX_KEY.num().intValue())
							.moveTo((EFD_SEGMENT_LENGTH.atNC(EFD_NUMBER_OF_SEGMENTS.num().intValue())));
					IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
					// Leaves the item scan after the first match.
					break;
				}
				I2.addToMe(1L);
			}
			return 0;
		}


        @Override
        public void perform(int paragraph, int terminal) {
            try {
                methodPerform(paragraph, terminal);
            } catch(Throwable dummy) {}
        }

        private final void methodPerform(int paragraph, int terminal) {
            int nextParagraph = paragraph;
            boolean running = true;
            while (running) {
                try {
                    switch (nextParagraph) {
                    case 1:
                        nextParagraph = MAIN();
                        if (nextParagraph > 0) continue;
                        // With terminal 1 the run stops after MAIN; otherwise the next paragraph
                        // number falls into the default case, which throws StopRunException.
                        running = terminal != 1;
                        if (running) nextParagraph++;
                        else break;
                    default:
                        throw new StopRunException(RETURN_CODE.toint());
                    }
                } catch(GotoException gotoEx) {
                    nextParagraph = gotoEx.parNum;
                } catch(ExitSectionException dummy) {
                    running = false;
                }
            }
        }
    }

    /**
     * Returns the key description group for the key index given in IDX_KEY.
     */
    public PicX efdKeyInfo(PicX XMLNAME, NumericVar IDX_KEY) {
        // New module per call; IDX-KEY is linked, not copied, so the caller's variable is the one
        // saved and restored.
        class$efdKeyInfo$6 module = new class$efdKeyInfo$6();
        module.XMLNAME.link(XMLNAME);
        module.IDX_KEY.link(IDX_KEY);
        try {
            module.methodPerform(1, 1);
        } catch(GobackException dummy) {}
        // Returns the shared group object; the next efdKeyInfo call overwrites it.
        return EFD_KEY_DESCRIPTION_GROUP;
    }

    /**
     * Module behind efdFieldInfo: it reparses when needed and copies entry LEFD-FIELD-INDEX of
     * XML-FIELD-DESCRIPTION into EFD-FIELD-DESCRIPTION.
     */
    class class$efdFieldInfo$7 implements VelteraModule {
        private Memory RETURN_CODE_MEMORY;
        private NumericVar RETURN_CODE;
        private Throwable EXCEPTION_OBJECT;
        private Memory TRANSACTION_STATUS_MEMORY;
        private PicX TRANSACTION_STATUS;
        private Memory LNK_NULL_MEMORY;
        private PicX LNK_NULL;

        public Memory XMLNAME_MEMORY = null;
        public PicX XMLNAME = Factory.getVarXAnyLength(XMLNAME_MEMORY, 0, 0, false, null, null, null, "XMLNAME", false, false);
        /**
         * Field index from the caller, read once through toint.
         */
        public CobolVar LEFD_FIELD_INDEX;

        class$efdFieldInfo$7() {
            RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
            RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEMORY, 0, 8, false, $19$, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
            TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
            TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEMORY, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
            LNK_NULL_MEMORY = null;
            LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEMORY, 0, 1, false, null, null, null, "$lnkNull$", false, false);
        }

        /**
         * The returned field description is cleared first, so parts the copied entry does not
         * cover start clean.
         */
        private final int MAIN() throws GotoException {
            efdParser.this.EFD_FIELD_OFFSET.defaultInitialize();
            efdParser.this.EFD_FIELD_LENGTH.defaultInitialize();
            efdParser.this.EFD_FIELD_TYPE.defaultInitialize();
            efdParser.this.EFD_FIELD_DIGITS.defaultInitialize();
            efdParser.this.EFD_FIELD_SCALE.defaultInitialize();
            efdParser.this.EFD_FIELD_DBTYPE.defaultInitialize();
            efdParser.this.EFD_FIELD_FORMAT.defaultInitialize();
            efdParser.this.EFD_FIELD_USER_TYPE.defaultInitialize();
            efdParser.this.EFD_FIELD_CONDITION.defaultInitialize();
            efdParser.this.EFD_FIELD_LEVEL.defaultInitialize();
            efdParser.this.EFD_FIELD_NAME.defaultInitialize();
            efdParser.this.EFD_FIELD_OCCURS_DEPTH.defaultInitialize();
            for(int dummy = 1; dummy <= 16; dummy++) { efdParser.this.EFD_FIELD_OCC_MAX_IDX.atDefaultInitialize(dummy); }
            for(int dummy = 1; dummy <= 16; dummy++) { efdParser.this.EFD_FIELD_OCC_OFFSET.atDefaultInitialize(dummy); }
            efdParser.this.EFD_FIELD_IDX.defaultInitialize();
            efdParser.this.EFD_BUF_FIELD_TYPE.defaultInitialize();
            // Reset the whole parser state when XML_MAXRECLEN holds the $19$ value or a different XMLNAME is requested
            if ((efdParser.this.XML_MAXRECLEN.tolong() == efdParser.$19$.theValue.lnUnscValue) || (XMLNAME.compareTo((CobolVar)efdParser.this.BAK_XMLNAME) != 0)) {
                // The reset block clears the tables and counters that efdDescr's parse fills.
                efdParser.this.EFD_VERSION.defaultInitialize();
                efdParser.this.EFD_SELECT_NAME.defaultInitialize();
                efdParser.this.EFD_FILENAME.defaultInitialize();
                efdParser.this.EFD_FILETYPE.defaultInitialize();
                efdParser.this.EFD_MAX_RECORD_SIZE.defaultInitialize();
                efdParser.this.EFD_MIN_RECORD_SIZE.defaultInitialize();
                efdParser.this.EFD_NUMBER_OF_KEYS.defaultInitialize();
                efdParser.this.EFD_NUMBER_CONDITIONS.defaultInitialize();
                efdParser.this.EFD_NUMBER_FIELDS.defaultInitialize();
                efdParser.this.EFD_TOTAL_NUMBER_FIELDS.defaultInitialize();
                efdParser.this.EFD_TOTAL_NUMBER_ALLFIELDS.defaultInitialize();
                efdParser.this.EFD_KEY_INDEX.defaultInitialize();
                efdParser.this.EFD_FIELD_INDEX.defaultInitialize();
                efdParser.this.SAVE_EFD_FIELD_INDEX.defaultInitialize();
                efdParser.this.MIN_EFD_FIELD_INDEX.defaultInitialize();
                efdParser.this.MAX_EFD_FIELD_INDEX.defaultInitialize();
                efdParser.this.EFD_COND_INDEX.defaultInitialize();
                efdParser.this.EFD_MAX_FIELD_NAME_LEN.defaultInitialize();
                for(int dummy = 1; dummy <= 120; dummy++) { efdParser.this.EFD_NUM_KEY_FLDS.atDefaultInitialize(dummy); }
                efdParser.this.XML_SELECT_NAME.defaultInitialize();
                efdParser.this.XML_FILETYPE.defaultInitialize();
                efdParser.this.XML_MAXRECLEN.defaultInitialize();
                efdParser.this.XML_MINRECLEN.defaultInitialize();
                efdParser.this.XML_ITEM_IDX.defaultInitialize();
                efdParser.this.XML_ITEM_COUNT.defaultInitialize();
                efdParser.this.XML_CONDITION_COUNT.defaultInitialize();
                efdParser.this.XML_SIMPLE_CONDITION_COUNT.defaultInitialize();
                efdParser.this.XML_IN_KEY.defaultInitialize();
                efdParser.this.XML_LEVEL.defaultInitialize();
                efdParser.this.XML_OCCURS_LEVEL.defaultInitialize();
                efdParser.this.XML_OCCURS_NUMBER_1.defaultInitialize();
                efdParser.this.XML_OCCURS_NUMBER_2.defaultInitialize();
                efdParser.this.XML_OCCURS_NUMBER_3.defaultInitialize();
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_LEVEL.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_ELEMENTARY.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_NAME.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_CHILD_NAME.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_PARENT_NAME.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_JNAME.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_OFFSET.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_TYPE.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_JTYPE.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_SIZE.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_DIGITS.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_SCALE.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_DBTYPE.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_FORMAT.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_CONDITION.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_MAXVALUE.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_OCCURS_DIM.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_OCCURS_1.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_OCCURS_2.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.ITEM_OCCURS_3.atDefaultInitialize(dummy); }
                efdParser.this.XML_KEY_COUNT.defaultInitialize();
                efdParser.this.XML_SEGMENT_COUNT.defaultInitialize();
                efdParser.this.XML_KEY_IDX.defaultInitialize();
                efdParser.this.XML_KEY_G_DUPLICATE.defaultInitialize();
                efdParser.this.XML_KEY_G_SEGMENTS.defaultInitialize();
                for(int dummy = 1; dummy <= 64; dummy++) { efdParser.this.XML_KEY_OFFSET.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 64; dummy++) { efdParser.this.XML_KEY_SIZE.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 64; dummy++) { efdParser.this.XML_KEY_NAME.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 64; dummy++) { efdParser.this.XML_KEY_DUPLICATE.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 64; dummy++) { efdParser.this.XML_SEGMENTS.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 64; dummy++) { for(int dummy2 = 1; dummy2 <= 16; dummy2++) { efdParser.this.XML_SEGMENT_NAME.atDefaultInitialize(new int[] {dummy, dummy2}); } }
                efdParser.this.XML_ARRAY_CLASS_COUNT.defaultInitialize();
                efdParser.this.XML_ARRAY_CLASS_IDX.defaultInitialize();
                for(int dummy = 1; dummy <= 64; dummy++) { efdParser.this.XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 64; dummy++) { efdParser.this.XML_ARRAY_CLASS.atDefaultInitialize(dummy); }
                efdParser.this.XML_REC_DEF_LAST_OCCURS.defaultInitialize();
                efdParser.this.XML_REC_DEF_IDX.defaultInitialize();
                efdParser.this.XML_REC_DEF_COUNT.defaultInitialize();
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.XML_RD_LEVEL.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.XML_RD_NAME.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.XML_RD_PIC.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.XML_RD_OCCURS.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.XML_RD_OCCURS_SIZE.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.XML_RD_ORIGINAL_SIZE.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.XML_RD_AFTER_FILLER_USED.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(dummy); }
                for(int dummy = 1; dummy <= 512; dummy++) { efdParser.this.XML_RD_REDEFINES.atDefaultInitialize(dummy); }
                efdParser.this.IDX_KEY.defaultInitialize();
                efdParser.this.IDX_SEG.defaultInitialize();
                efdParser.this.IDX_FIELD.defaultInitialize();
                efdParser.this.IDX_FIELD_PARENT.defaultInitialize();
                efdParser.this.FIELD_NAME.defaultInitialize();
                efdParser.this.CONT_OCC.defaultInitialize();
                efdParser.this.CONT_OCC_DIS.defaultInitialize();
                efdParser.this.OCC_MAIN_IDX.defaultInitialize();
                efdParser.this.SIZE_OCC_MAIN.defaultInitialize();
                efdParser.this.IDX_OCC.defaultInitialize();
                efdParser.this.TOT_SIZE_OCC.defaultInitialize();
                efdParser.this.FIRST_TIME_OCC.defaultInitialize();
                efdParser.this.BAK_EFD_FIELD_OFFSET.defaultInitialize();
                efdParser.this.BUF_FIELD_TYPE.defaultInitialize();
                efdParser.this.CONT_OCC2.defaultInitialize();
                efdParser.this.OCC_MAIN_IDX2.defaultInitialize();
                efdParser.this.SIZE_OCC_MAIN2.defaultInitialize();
                efdParser.this.IDX_OCC2.defaultInitialize();
                efdParser.this.TOT_SIZE_OCC2.defaultInitialize();
                efdParser.this.FIRST_TIME_OCC2.defaultInitialize();
                efdParser.this.BAK_EFD_FIELD_OFFSET2.defaultInitialize();
                efdParser.this.CONT_OCC3.defaultInitialize();
                efdParser.this.OCC_MAIN_IDX3.defaultInitialize();
                efdParser.this.SIZE_OCC_MAIN3.defaultInitialize();
                efdParser.this.IDX_OCC3.defaultInitialize();
                efdParser.this.TOT_SIZE_OCC3.defaultInitialize();
                efdParser.this.FIRST_TIME_OCC3.defaultInitialize();
                efdParser.this.BAK_EFD_FIELD_OFFSET3.defaultInitialize();
                efdParser.this.BAK_OCC2_ITEM_NAME.defaultInitialize();
                efdParser.this.BUF_CONDITION_TYPE.defaultInitialize();
                // efdDescr reparses and its returned record is cleared; the field tables stay
                // filled.
                efdParser.this.efdDescr(XMLNAME).defaultInitialize();
            }
            // The index goes into the shared IDX-FIELD, overwriting the value the layout passes
            // left there.
            efdParser.this.IDX_FIELD.set(LEFD_FIELD_INDEX.toint());
            // GC runs here and once more when methodPerform falls into paragraph 2.
            GC();
            // Copies 215 bytes of entry IDX-FIELD into the start of EFD-FIELD-DESCRIPTION. The
            // index counts output entries in the order the second pass wrote them, not item
            // numbers.
            efdParser.this.XML_FIELD_DESCRIPTION.getMemory().copy(efdParser.this.XML_FIELD_DESCRIPTION.getOffset(efdParser.this.IDX_FIELD.num().intValue()), efdParser.this.EFD_FIELD_DESCRIPTION.getMemory(), 0, 215);
            return 0;
        }

        // Requests a garbage collection at every 500th field index up to 10000
        private final int GC() throws GotoException {
            switch(efdParser.this.IDX_FIELD.toint()) {
                case 500:
                case 1000:
                case 1500:
                case 2000:
                case 2500:
                case 3000:
                case 3500:
                case 4000:
                case 4500:
                case 5000:
                case 5500:
                case 6000:
                case 6500:
                case 7000:
                case 7500:
                case 8000:
                case 8500:
                case 9000:
                case 9500:
                case 10000:
                    System.gc(); break;
                default: break;
            }
            return 0;
        }

        @Override
        public void perform(int paragraph, int terminal) {
            try {
                methodPerform(paragraph, terminal);
            } catch(Throwable dummy) {}
        }

        private final void methodPerform(int paragraph, int terminal) {
            int nextParagraph = paragraph;
            boolean running = true;
            while (running) {
                try {
                    switch (nextParagraph) {
                    case 1:
                        nextParagraph = MAIN();
                        if (nextParagraph > 0) continue;
                        // With terminal 2 the run continues into GC, then stops.
                        running = terminal != 1;
                        if (running) nextParagraph++;
                        else break;
                    case 2:
                        nextParagraph = GC();
                        if (nextParagraph > 0) continue;
                        running = terminal != 2;
                        if (running) nextParagraph++;
                        else break;
                    default:
                        throw new StopRunException(RETURN_CODE.toint());
                    }
                } catch(GotoException gotoEx) {
                    nextParagraph = gotoEx.parNum;
                } catch(ExitSectionException dummy) {
                    running = false;
                }
            }
        }
    }

    /**
     * Returns the field description for the field index given in LEFD_FIELD_INDEX.
     */
    public PicX efdFieldInfo(PicX XMLNAME, CobolVar LEFD_FIELD_INDEX) {
        // New module per call; the index variable is stored as a reference.
        class$efdFieldInfo$7 module = new class$efdFieldInfo$7();
        module.XMLNAME.link(XMLNAME);
        module.LEFD_FIELD_INDEX = LEFD_FIELD_INDEX;
        try {
            module.methodPerform(1, 2);
        } catch(GobackException dummy) {}
        // Returns the shared description object, overwritten by the next call.
        return EFD_FIELD_DESCRIPTION;
    }


	/**
	 * Module behind efdFieldAllInfo: like efdFieldInfo, but it reads the _A table from the third
	 * pass and also reparses when FIRSTALLINFO is 1.
	 */
	class class$efdFieldAllInfo$8 implements VelteraModule {
				
		private Memory    RETURN_CODE$0 ;
		private NumericVar RETURN_CODE ;
		private Throwable EXCEPTION_OBJECT;
		private Memory    TRANSACTION_STATUS$0 ;
		private PicX       TRANSACTION_STATUS ;
		private Memory    nullMemory;
		private PicX       nullField;
		public  Memory    XMLNAME$0 = null ;
		public  PicX       XMLNAME = Factory.getVarXAnyLength(
				XMLNAME$0, 0, 0, false, null, null, null, "XMLNAME", false, false);
		/**
		 * Index from the caller, read once through toint.
		 */
		public  CobolVar  LEFD_FIELD_INDEX;

		class$efdFieldAllInfo$8() {
			// Allocate local variables 
			RETURN_CODE$0 = Factory.getNotOptmzdMem(8);
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0,8, false, $19$, null, null, "RETURN-CODE",false, 18, 0, true, false, false);
			TRANSACTION_STATUS$0 = Factory.getNotOptmzdMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0,2, false, null, null, null, "TRANSACTION-STATUS",false, false);
			nullMemory = null;
			nullField = Factory.getVarAlphanumPrv(nullMemory,0,1, false, null, null, null, "$lnkNull$", false, false);
		}

		/**
		 * The returned field description is cleared before the copy.
		 */
		private final int MAIN() throws GotoException {
			EFD_FIELD_OFFSET.defaultInitialize();
			EFD_FIELD_LENGTH.defaultInitialize();
			EFD_FIELD_TYPE.defaultInitialize();
			EFD_FIELD_DIGITS.defaultInitialize();
			EFD_FIELD_SCALE.defaultInitialize();
			EFD_FIELD_DBTYPE.defaultInitialize();
			EFD_FIELD_FORMAT.defaultInitialize();
			EFD_FIELD_USER_TYPE.defaultInitialize();
			EFD_FIELD_CONDITION.defaultInitialize();
			EFD_FIELD_LEVEL.defaultInitialize();
			EFD_FIELD_NAME.defaultInitialize();
			EFD_FIELD_OCCURS_DEPTH.defaultInitialize();
			
            for (int i0=1;i0<=16;i0++) {
               EFD_FIELD_OCC_MAX_IDX.atDefaultInitialize(i0);
               EFD_FIELD_OCC_OFFSET.atDefaultInitialize(i0);
            }

            EFD_FIELD_IDX.defaultInitialize();
            EFD_BUF_FIELD_TYPE.defaultInitialize();

			// Inside, FIRSTALLINFO goes to 0 and the chained statement moves 1 into ALLINFO before
			// efdDescr reparses, since Java evaluates the receiver chain before the argument; the
			// result of that first move is then moved into the record efdDescr returns.
			if (XML_MAXRECLEN.tolong() == $19$.theValue.lnUnscValue ||
				    XMLNAME.compareTo((CobolVar) BAK_XMLNAME) != 0 ||
					FIRSTALLINFO.theValue.lnUnscValue == $18$.theValue.lnUnscValue) {

                EFD_VERSION.defaultInitialize();
				EFD_SELECT_NAME.defaultInitialize();
				EFD_FILENAME.defaultInitialize();
				EFD_FILETYPE.defaultInitialize();
				EFD_MAX_RECORD_SIZE.defaultInitialize();
				EFD_MIN_RECORD_SIZE.defaultInitialize();
				EFD_NUMBER_OF_KEYS.defaultInitialize();
				EFD_NUMBER_CONDITIONS.defaultInitialize();
				EFD_NUMBER_FIELDS.defaultInitialize();
				EFD_TOTAL_NUMBER_FIELDS.defaultInitialize();
				EFD_TOTAL_NUMBER_ALLFIELDS.defaultInitialize();
				EFD_KEY_INDEX.defaultInitialize();
				EFD_FIELD_INDEX.defaultInitialize();
				SAVE_EFD_FIELD_INDEX.defaultInitialize();
				MIN_EFD_FIELD_INDEX.defaultInitialize();
				MAX_EFD_FIELD_INDEX.defaultInitialize();
				EFD_COND_INDEX.defaultInitialize();
				EFD_MAX_FIELD_NAME_LEN.defaultInitialize();

                 for (int i0=1;i0<=120;i0++) 
                    EFD_NUM_KEY_FLDS.atDefaultInitialize(i0);

				XML_SELECT_NAME.defaultInitialize();
				XML_FILETYPE.defaultInitialize();
				XML_MAXRECLEN.defaultInitialize();
				XML_MINRECLEN.defaultInitialize();
				XML_ITEM_IDX.defaultInitialize();
				XML_ITEM_COUNT.defaultInitialize();
				XML_CONDITION_COUNT.defaultInitialize();
				XML_SIMPLE_CONDITION_COUNT.defaultInitialize();
				XML_IN_KEY.defaultInitialize();
				XML_LEVEL.defaultInitialize();
				XML_OCCURS_LEVEL.defaultInitialize();
				XML_OCCURS_NUMBER_1.defaultInitialize();
				XML_OCCURS_NUMBER_2.defaultInitialize();
				XML_OCCURS_NUMBER_3.defaultInitialize();
				
				for (int m0=1;m0<=512;m0++) {
				   ITEM_LEVEL.atDefaultInitialize(m0);
				   ITEM_ELEMENTARY.atDefaultInitialize(m0);
				   ITEM_NAME.atDefaultInitialize(m0);
				   ITEM_CHILD_NAME.atDefaultInitialize(m0);
				   ITEM_PARENT_NAME.atDefaultInitialize(m0);
				   ITEM_JNAME.atDefaultInitialize(m0);
				   ITEM_OFFSET.atDefaultInitialize(m0);
				   ITEM_TYPE.atDefaultInitialize(m0);
				   ITEM_JTYPE.atDefaultInitialize(m0);
				   ITEM_SIZE.atDefaultInitialize(m0);
				   ITEM_DIGITS.atDefaultInitialize(m0);
				   ITEM_SCALE.atDefaultInitialize(m0);
				   ITEM_DBTYPE.atDefaultInitialize(m0);
				   ITEM_FORMAT.atDefaultInitialize(m0);
				   ITEM_CONDITION.atDefaultInitialize(m0);
				   ITEM_MAXVALUE.atDefaultInitialize(m0);
				   ITEM_OCCURS_DIM.atDefaultInitialize(m0);
				   ITEM_OCCURS_1.atDefaultInitialize(m0);
				   ITEM_OCCURS_2.atDefaultInitialize(m0);
				   ITEM_OCCURS_3.atDefaultInitialize(m0);
				}

				XML_KEY_COUNT.defaultInitialize();
				XML_SEGMENT_COUNT.defaultInitialize();
				XML_KEY_IDX.defaultInitialize();
				XML_KEY_G_DUPLICATE.defaultInitialize();
				XML_KEY_G_SEGMENTS.defaultInitialize();
				
				for (int k0=1;k0<=64;k0++) {
				   XML_KEY_OFFSET.atDefaultInitialize(k0);
				   XML_KEY_SIZE.atDefaultInitialize(k0);
				   XML_KEY_NAME.atDefaultInitialize(k0);
				   XML_KEY_DUPLICATE.atDefaultInitialize(k0);
				   XML_SEGMENTS.atDefaultInitialize(k0);
				   for (int k1=1;k1<=16;k1++) {
				      XML_SEGMENT_NAME.atDefaultInitialize(new int[]{k0,k1});
				   }
				}
				

				XML_ARRAY_CLASS_COUNT.defaultInitialize();
				XML_ARRAY_CLASS_IDX.defaultInitialize();
				
				for (int n0=1;n0<=64;n0++)
				   XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(n0);

                for (int n0=1;n0<=64;n0++)
                   XML_ARRAY_CLASS.atDefaultInitialize(n0);

				XML_REC_DEF_LAST_OCCURS.defaultInitialize();
				XML_REC_DEF_IDX.defaultInitialize();
				XML_REC_DEF_COUNT.defaultInitialize();
				
			    for (int q0=1;q0<=512;q0++) {
			       XML_RD_LEVEL.atDefaultInitialize(q0);
			       XML_RD_NAME.atDefaultInitialize(q0);
			       XML_RD_PIC.atDefaultInitialize(q0);
			       XML_RD_OCCURS.atDefaultInitialize(q0);
			       XML_RD_OCCURS_SIZE.atDefaultInitialize(q0);
			       XML_RD_ORIGINAL_SIZE.atDefaultInitialize(q0);
			       XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(q0);
			       XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(q0);
			       XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(q0);
                   XML_RD_AFTER_FILLER_USED.atDefaultInitialize(q0);
                   XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(q0);
                   XML_RD_REDEFINES.atDefaultInitialize(q0);
			    }
			    
			    IDX_KEY.defaultInitialize();
			    IDX_SEG.defaultInitialize();
			    IDX_FIELD.defaultInitialize();
			    IDX_FIELD_PARENT.defaultInitialize();
			    FIELD_NAME.defaultInitialize();
			    CONT_OCC.defaultInitialize();
			    CONT_OCC_DIS.defaultInitialize();
			    OCC_MAIN_IDX.defaultInitialize();
			    SIZE_OCC_MAIN.defaultInitialize();
			    IDX_OCC.defaultInitialize();
			    TOT_SIZE_OCC.defaultInitialize();
			    FIRST_TIME_OCC.defaultInitialize();
			    BAK_EFD_FIELD_OFFSET.defaultInitialize();
			    BUF_FIELD_TYPE.defaultInitialize();
			    CONT_OCC2.defaultInitialize();
			    OCC_MAIN_IDX2.defaultInitialize();
			    SIZE_OCC_MAIN2.defaultInitialize();
			    IDX_OCC2.defaultInitialize();
			    TOT_SIZE_OCC2.defaultInitialize();
			    FIRST_TIME_OCC2.defaultInitialize();
			    BAK_EFD_FIELD_OFFSET2.defaultInitialize();
			    CONT_OCC3.defaultInitialize();
			    OCC_MAIN_IDX3.defaultInitialize();
			    SIZE_OCC_MAIN3.defaultInitialize();
			    IDX_OCC3.defaultInitialize();
			    TOT_SIZE_OCC3.defaultInitialize();
			    FIRST_TIME_OCC3.defaultInitialize();
			    BAK_EFD_FIELD_OFFSET3.defaultInitialize();
			    BAK_OCC2_ITEM_NAME.defaultInitialize();
			    BUF_CONDITION_TYPE.defaultInitialize();
			    
			    // To execute the following only 1 time
				FIRSTALLINFO.setZero();
				
				// Load the XML file descr
				$18$.moveTo(ALLINFO).moveTo(efdDescr(XMLNAME));
			}
			
			// The index goes into the shared IDX-FIELD, replacing the value the layout passes
			// left.
			IDX_FIELD.set(LEFD_FIELD_INDEX.toint());
			
			// Call the Garbage Collector every 500 fields
			GC();
			
			// Only the wanted entry of "XML_FIELD_DESCRIPTION_A[IDX_FIELD]" is copied into "EFD_FIELD_DESCRIPTION",
			// which is the field returned from this routine
			XML_FIELD_DESCRIPTION_A.getMemory().copy(
			    XML_FIELD_DESCRIPTION_A.getOffset(IDX_FIELD.num().intValue()),
			    EFD_FIELD_DESCRIPTION.getMemory(),0,215);
			
			return 0;
		}

		/**
		 * Requests a collection when IDX-FIELD is a multiple of 500 up to 10000; any other value
		 * does nothing.
		 */
		private final int GC() throws GotoException {
		    switch(IDX_FIELD.toint())
		    {
		        case 500:
		        case 1000:
		        case 1500:
		        case 2000:
		        case 2500:
		        case 3000:
		        case 3500:
		        case 4000:
		        case 4500:
		        case 5000:
		        case 5500:
		        case 6000:
		        case 6500:
		        case 7000:
		        case 7500:
		        case 8000:
		        case 8500:
		        case 9000:
		        case 9500:
		        case 10000:
		            System.gc();
		        break;   
		    }
			return 0;
		}



		@Override
		public void perform(int begin, int end) {
			try {
				methodPerform(begin, end);
			} catch ( Throwable userExcp) {
			}
		}

		/**
		 * The loop ends only through an exit paragraph or an ExitSectionException.
		 */
		private final void methodPerform(int begin, int end) {
			for (boolean proceed=true;proceed;) {
				try{
					switch (begin)
					{
						
					// When end is not 1 this case falls through into case 2. The call from
					// efdFieldAllInfo passes 2, so GC runs once inside MAIN and once more here
					// before the loop stops.
					case 1: if ((begin = MAIN() )>0) continue;
						if (end == 1) {
							proceed = false;
							continue;
						}

					case 2: if ((begin = GC() )>0) continue;
						if (end == 2) {
							proceed = false;
							continue;
						}
					}
					// This is reached only when neither exit paragraph matched end. It ends
					// the run with the current RETURN_CODE.
					throw new StopRunException( RETURN_CODE.toint() );			

				}catch (GotoException e){
					begin = e.parNum;
				}catch (ExitSectionException e){
					proceed=false;
				}
			}
		}
	}

	/**
	 * New module per call; runs paragraphs 1 and 2 and returns the shared description object.
	 */
	public PicX efdFieldAllInfo(PicX xMLNAME, CobolVar lEFD_FIELD_INDEX) {
		class$efdFieldAllInfo$8 o = new class$efdFieldAllInfo$8();
		o.XMLNAME.link(xMLNAME);
		o.LEFD_FIELD_INDEX   = lEFD_FIELD_INDEX;
		try {   
			o.methodPerform(1, 2);
		} catch (GobackException g) { }
		return EFD_FIELD_DESCRIPTION;
	}

  /**
   * Keeps the EFD and XML storage as fields shared by every entry point. Each entry point creates an
   * inner module per call to work on that shared storage.
   */
   // 	   (end record EFD-CONDITION-DESCRIPTION)

   class class$efdCondInfo$9
    implements VelteraModule {

      /**
       * RETURN-CODE is built here in the field initializer, unlike the other modules, which build
       * it in their constructors.
       */
      private Memory  returnCodeMem  = Factory.getNotOptmzdMem( 8 );
      private NumericVar RETURN_CODE  = Factory.getVarBinary( returnCodeMem,   0 , 8 ,  false , efdParser.$19$ , null , null , "RETURN-CODE" , false , 18 , 0 ,  true ,  false , false );
      private Throwable EXCEPTION_OBJECT;
      private Memory  transactionStatusMem  = Factory.getNotOptmzdMem( 2 );
      private PicX TRANSACTION_STATUS = Factory.getVarAlphanumPrv( transactionStatusMem ,   0 , 2 ,  false , null , null , null , "TRANSACTION-STATUS" , false ,  false );
      private Memory  nullLinkageMem  = null;
      private PicX nullLinkage = Factory.getVarAlphanumPrv( nullLinkageMem ,   0 , 1 ,  false , null , null , null , "$lnkNull$" , false ,  false );

      public Memory xmlNameMem = null;
      public PicX XMLNAME = Factory.getVarXAnyLength( xmlNameMem ,  0 ,  0 ,  false , null , null , null , "XMLNAME" , false ,  false );
      /**
       * Condition index from the caller, read once through toint.
       */
      public CobolVar LEFD_COND_INDEX;
      class$efdCondInfo$9() {
      }
      /******************************** MAIN *******************************/
      private final int MAIN()
          throws GotoException {
         // The returned condition record is cleared first, so a short copied entry leaves no old
         // bytes.
         EFD_CONDITION_TYPE.defaultInitialize();
         EFD_CONDITION_FLAG.defaultInitialize();
         EFD_OTHER_FIELDNUM.defaultInitialize();
         EFD_OTHER_FIELDNAME.defaultInitialize();
         EFD_OTHER_FIELD_VAL.defaultInitialize();
         EFD_CONDITION_TABLENAME.defaultInitialize();
         // reset the whole description when it is the first call or another file is described
         if ( XML_MAXRECLEN.tolong() == $19$.theValue.lnUnscValue || XMLNAME.compareTo( BAK_XMLNAME ) != 0 ) {
            EFD_VERSION.defaultInitialize();
            EFD_SELECT_NAME.defaultInitialize();
            EFD_FILENAME.defaultInitialize();
            EFD_FILETYPE.defaultInitialize();
            EFD_MAX_RECORD_SIZE.defaultInitialize();
            EFD_MIN_RECORD_SIZE.defaultInitialize();
            EFD_NUMBER_OF_KEYS.defaultInitialize();
            EFD_NUMBER_CONDITIONS.defaultInitialize();
            EFD_NUMBER_FIELDS.defaultInitialize();
            EFD_TOTAL_NUMBER_FIELDS.defaultInitialize();
            EFD_TOTAL_NUMBER_ALLFIELDS.defaultInitialize();
            EFD_KEY_INDEX.defaultInitialize();
            EFD_FIELD_INDEX.defaultInitialize();
            SAVE_EFD_FIELD_INDEX.defaultInitialize();
            MIN_EFD_FIELD_INDEX.defaultInitialize();
            MAX_EFD_FIELD_INDEX.defaultInitialize();
            EFD_COND_INDEX.defaultInitialize();
            EFD_MAX_FIELD_NAME_LEN.defaultInitialize();
            {
               int i = 1;
               while ( true ) {
                  {
                     EFD_NUM_KEY_FLDS.atDefaultInitialize( i );
                  }
                  i++;
                  if ( i > 120 ) {
                     break;
                  }
               }
            }
            XML_SELECT_NAME.defaultInitialize();
            XML_FILETYPE.defaultInitialize();
            XML_MAXRECLEN.defaultInitialize();
            XML_MINRECLEN.defaultInitialize();
            XML_ITEM_IDX.defaultInitialize();
            XML_ITEM_COUNT.defaultInitialize();
            XML_CONDITION_COUNT.defaultInitialize();
            XML_SIMPLE_CONDITION_COUNT.defaultInitialize();
            XML_IN_KEY.defaultInitialize();
            XML_LEVEL.defaultInitialize();
            XML_OCCURS_LEVEL.defaultInitialize();
            XML_OCCURS_NUMBER_1.defaultInitialize();
            XML_OCCURS_NUMBER_2.defaultInitialize();
            XML_OCCURS_NUMBER_3.defaultInitialize();
            {
               int i = 1;
               while ( true ) {
                  {
                     ITEM_LEVEL.atDefaultInitialize( i );
                     ITEM_ELEMENTARY.atDefaultInitialize( i );
                     ITEM_NAME.atDefaultInitialize( i );
                     ITEM_CHILD_NAME.atDefaultInitialize( i );
                     ITEM_PARENT_NAME.atDefaultInitialize( i );
                     ITEM_JNAME.atDefaultInitialize( i );
                     ITEM_OFFSET.atDefaultInitialize( i );
                     ITEM_TYPE.atDefaultInitialize( i );
                     ITEM_JTYPE.atDefaultInitialize( i );
                     ITEM_SIZE.atDefaultInitialize( i );
                     ITEM_DIGITS.atDefaultInitialize( i );
                     ITEM_SCALE.atDefaultInitialize( i );
                     ITEM_DBTYPE.atDefaultInitialize( i );
                     ITEM_FORMAT.atDefaultInitialize( i );
                     ITEM_CONDITION.atDefaultInitialize( i );
                     ITEM_MAXVALUE.atDefaultInitialize( i );
                     ITEM_OCCURS_DIM.atDefaultInitialize( i );
                     ITEM_OCCURS_1.atDefaultInitialize( i );
                     ITEM_OCCURS_2.atDefaultInitialize( i );
                     ITEM_OCCURS_3.atDefaultInitialize( i );
                  }
                  i++;
                  if ( i > 512 ) {
                     break;
                  }
               }
            }
            XML_KEY_COUNT.defaultInitialize();
            XML_SEGMENT_COUNT.defaultInitialize();
            XML_KEY_IDX.defaultInitialize();
            XML_KEY_G_DUPLICATE.defaultInitialize();
            XML_KEY_G_SEGMENTS.defaultInitialize();
            {
               int i = 1;
               while ( true ) {
                  {
                     XML_KEY_OFFSET.atDefaultInitialize( i );
                     XML_KEY_SIZE.atDefaultInitialize( i );
                     XML_KEY_NAME.atDefaultInitialize( i );
                     XML_KEY_DUPLICATE.atDefaultInitialize( i );
                     XML_SEGMENTS.atDefaultInitialize( i );
                     {
                        int i1 = 1;
                        while ( true ) {
                           {
                              XML_SEGMENT_NAME.atDefaultInitialize( new int[] { i , i1 } );
                           }
                           i1++;
                           if ( i1 > 16 ) {
                              break;
                           }
                        }
                     }
                  }
                  i++;
                  if ( i > 64 ) {
                     break;
                  }
               }
            }
            XML_ARRAY_CLASS_COUNT.defaultInitialize();
            XML_ARRAY_CLASS_IDX.defaultInitialize();
            {
               int i = 1;
               while ( true ) {
                  {
                     XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize( i );
                  }
                  i++;
                  if ( i > 64 ) {
                     break;
                  }
               }
            }
            {
               int i = 1;
               while ( true ) {
                  {
                     XML_ARRAY_CLASS.atDefaultInitialize( i );
                  }
                  i++;
                  if ( i > 64 ) {
                     break;
                  }
               }
            }
            XML_REC_DEF_LAST_OCCURS.defaultInitialize();
            XML_REC_DEF_IDX.defaultInitialize();
            XML_REC_DEF_COUNT.defaultInitialize();
            {
               int i = 1;
               while ( true ) {
                  {
                     XML_RD_LEVEL.atDefaultInitialize( i );
                     XML_RD_NAME.atDefaultInitialize( i );
                     XML_RD_PIC.atDefaultInitialize( i );
                     XML_RD_OCCURS.atDefaultInitialize( i );
                     XML_RD_OCCURS_SIZE.atDefaultInitialize( i );
                     XML_RD_ORIGINAL_SIZE.atDefaultInitialize( i );
                     XML_RD_ORIGINAL_OFFSET.atDefaultInitialize( i );
                     XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize( i );
                     XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize( i );
                     XML_RD_AFTER_FILLER_USED.atDefaultInitialize( i );
                     XML_RD_PARENT_ITEM_IDX.atDefaultInitialize( i );
                     XML_RD_REDEFINES.atDefaultInitialize( i );
                  }
                  i++;
                  if ( i > 512 ) {
                     break;
                  }
               }
            }
            IDX_KEY.defaultInitialize();
            IDX_SEG.defaultInitialize();
            IDX_FIELD.defaultInitialize();
            IDX_FIELD_PARENT.defaultInitialize();
            FIELD_NAME.defaultInitialize();
            CONT_OCC.defaultInitialize();
            CONT_OCC_DIS.defaultInitialize();
            OCC_MAIN_IDX.defaultInitialize();
            SIZE_OCC_MAIN.defaultInitialize();
            IDX_OCC.defaultInitialize();
            TOT_SIZE_OCC.defaultInitialize();
            FIRST_TIME_OCC.defaultInitialize();
            BAK_EFD_FIELD_OFFSET.defaultInitialize();
            BUF_FIELD_TYPE.defaultInitialize();
            CONT_OCC2.defaultInitialize();
            OCC_MAIN_IDX2.defaultInitialize();
            SIZE_OCC_MAIN2.defaultInitialize();
            IDX_OCC2.defaultInitialize();
            TOT_SIZE_OCC2.defaultInitialize();
            FIRST_TIME_OCC2.defaultInitialize();
            BAK_EFD_FIELD_OFFSET2.defaultInitialize();
            CONT_OCC3.defaultInitialize();
            OCC_MAIN_IDX3.defaultInitialize();
            SIZE_OCC_MAIN3.defaultInitialize();
            IDX_OCC3.defaultInitialize();
            TOT_SIZE_OCC3.defaultInitialize();
            FIRST_TIME_OCC3.defaultInitialize();
            BAK_EFD_FIELD_OFFSET3.defaultInitialize();
            BAK_OCC2_ITEM_NAME.defaultInitialize();
            BUF_CONDITION_TYPE.defaultInitialize();
            // efdDescr reparses and its returned record is cleared; the condition table stays
            // filled.
            efdDescr( XMLNAME ).defaultInitialize();
         }
         // The condition index goes into the shared IDX-FIELD, which then selects the table entry.
         IDX_FIELD.set( LEFD_COND_INDEX.toint() );
         // Copies 114 bytes of entry IDX-FIELD; entry n is the n-th condition or simple_condition
         // element in document order.
         XML_CONDITION_DESCRIPTION.getMemory().copy( XML_CONDITION_DESCRIPTION.getOffset( IDX_FIELD.num().intValue() ) , EFD_CONDITION_DESCRIPTION.getMemory() ,  0 , 114 );
         return 0;
      }
      @Override
      public void perform( int fromSection , int toSection ) {
         try {
            methodPerform( fromSection , toSection );
         } catch ( Throwable ex ) {
         }
      }
      /**
       * Section 1 falls into an empty default and then throws StopRunException unless toSection is
       * 1.
       */
      private final void methodPerform( int fromSection , int toSection ) {
         boolean exitPerform = false;
         int section = fromSection;
         while ( !exitPerform ) {
            try {
               switch ( section ) {
                  case 1  :
                     if ( ( section = MAIN() ) > 0 ) {continue;}
                     if ( toSection == 1 ) {
                        exitPerform = true;
                        continue;
                     }
                  default :
               }
               throw new StopRunException( RETURN_CODE.toint() );
            } catch ( ExitSectionException p ) {
               exitPerform = true;
            } catch ( GotoException p ) {
               section = p.parNum;
            }
         }
      }
   }
   /**
    * Runs the module on the given name and index and returns the shared condition record, which
    * the next call overwrites.
    */
   public PicX efdCondInfo( PicX xmlname , CobolVar lefdcondindex ) {
      class$efdCondInfo$9 module = new class$efdCondInfo$9();
      module.XMLNAME.link( xmlname );
      module.LEFD_COND_INDEX = lefdcondindex;
      try {
         module.methodPerform( 1 , 1 );
      } catch ( GobackException p ) {
      }
      return EFD_CONDITION_DESCRIPTION;
   }
   /**
    * Duplicate texts that efdKeyInfo maps to 0 and 1.
    */
   static final PicX $186$ =  Factory.getStrLiteral("false");
   static final PicX $187$ =  Factory.getStrLiteral("true");
   /**
    * Opening bracket placed between a field name and its subscript.
    */
   static final PicX $76$ =  Factory.getStrLiteral("(");
   static final PicX $112$ =  Factory.getStrLiteral("[][][]");
   static final PicX $160$ =  Factory.getStrLiteral("java.math.BigDecimal");


    /**
     * Passed as the replacement when spaces in a stored field name are inspected, and as that
     * name's delimiter in the STRING that adds the subscript.
     */
    static final LiteralAll $73$ = Factory.getAllLiteral(new byte[] {0});

    static final PicX $110$ = Factory.getStrLiteral("[]");

    /**
     * All-zeros literal replaced by spaces when the subscript counter is edited.
     */
    static final LiteralAll $214$ = Factory.getAllLiteral("0");

    static final PicX $170$ = Factory.getStrLiteral("NativeSigned");

    static final PicX $10$ = Factory.getStrLiteral("java.lang.String");

    /**
     * Message printed by efdDescr when no record length was read.
     */
    static final PicX $184$ = Factory.getStrLiteral("xml not valid");

    static final PicX $111$ = Factory.getStrLiteral("[][]");

    static final PicX $176$ = Factory.getStrLiteral("NumSigned");

    /**
     * Separator between the two subscripts of a two-level occurs name.
     */
    static final PicX $78$ = Factory.getStrLiteral(",");

    static final PicX $165$ = Factory.getStrLiteral("COMP-3");

    /**
     * Type text given to hidden items in the _A table; EVAL-TYPE-ALL maps it to 16.
     */
    static final PicX $81$ = Factory.getStrLiteral("Hidden");

    /**
     * Joined after the Java type to form array class names.
     */
    static final PicX $158$ = Factory.getStrLiteral("Array");

    /**
     * Usage clause PROCESS-REC-DEFINITION writes for NumSignSep items.
     */
    static final PicX $178$ = Factory.getStrLiteral("sign trailing separate");
}
