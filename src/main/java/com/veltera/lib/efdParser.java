/*
 * Reads an XML description of a record file with JDOM and turns it into fixed-layout byte buffers:
 * a file header, one key at a time, one field at a time and one condition at a time. Each public
 * entry point creates a new inner module object and runs its paragraphs through methodPerform.
 * efdDescr clears every table, stores the file name in BAK_XMLNAME and calls parseNode. The key,
 * field, all-field and condition getters reparse only when XML_MAXRECLEN is zero or the name
 * differs from BAK_XMLNAME; efdFieldAllInfo also reparses while FIRSTALLINFO is 1. parseNode has
 * walk descend the element tree recursively and findFillers compute the gaps between items, then
 * expands OCCURS items into one table entry per occurrence through EXTRACT_FIELD and
 * EXTRACT_FIELD_ALL. All state lives on the efdParser instance, and each getter returns the same
 * instance field every time, so a later call overwrites what an earlier result shows.
 */
package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import java.io.File;
import java.io.IOException;
import org.jdom.JDOMException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.StopRunException;
import com.veltera.types.PicNumEdit;
import java.util.Iterator;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.LiteralAll;

/**
 * This class parses an xml description.
 * It fills in the related EFD structures.
 */
public class efdParser 
implements VelteraClass
{

/**
 * Version of the runtime this class was built for, and the minimum version it requires.
 */
 public int velteraVersion() { return 950; }
 public int velteraRequired() { return 941; }

/**
 *        Flags this program was compiled with.
 */
	 public static final String[] $comp_flags$ = { "efdParser","-sysc","-jj","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
/**
 *       DATA DIVISION.
 *
 *       WORKING-STORAGE SECTION.
 */
//Java structure initialization
	private byte [] EFD_DESCRIPTION$0 = Factory.getMem(222);
	/**
	 * Header buffer that efdDescr returns. The fields below are views over these 222 bytes, so
	 * copying bytes into EFD_DESCRIPTION's memory has the same effect as setting the field;
	 * efdDescr does this for the select name at offset 1 and the file type at offset 61. efdDescr
	 * returns this field object itself, so a caller that kept an earlier result sees it change on
	 * the next call.
	 */
	private PicX EFD_DESCRIPTION = Factory.getVarAlphanum(EFD_DESCRIPTION$0,0,222,false,null,null,null,"EFD-DESCRIPTION",false,false);
	/**
	 * The header fields sit back to back in EFD_DESCRIPTION: each offset is the previous offset
	 * plus its length. For example, 71 + 4 = 75 and 79 + 1 = 80. The last field covers 102 to 221
	 * (120 one-byte entries).
	 */
	// Fields
	private NumericVar EFD_VERSION = Factory.getVarCompX(EFD_DESCRIPTION,0,1,false,null,null,null,"EFD-VERSION",false,2,0,false,false,false);
	private PicX EFD_SELECT_NAME = Factory.getVarAlphanum(EFD_DESCRIPTION,1,30,false,null,null,null,"EFD-SELECT-NAME",false,false);
	private PicX EFD_FILENAME = Factory.getVarAlphanum(EFD_DESCRIPTION,31,30,false,null,null,null,"EFD-FILENAME",false,false);
	private PicX EFD_FILETYPE = Factory.getVarAlphanum(EFD_DESCRIPTION,61,10,false,null,null,null,"EFD-FILETYPE",false,false);
	/**
	 * Set by a numeric move from XML_MAXRECLEN, which is eight display digits in the walker
	 * buffer, so this four-byte binary field holds the length as a number rather than as text.
	 */
	private NumericVar EFD_MAX_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION,71,4,false,null,null,null,"EFD-MAX-RECORD-SIZE",false,9,0,false,false,false);
	private NumericVar EFD_MIN_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION,75,4,false,null,null,null,"EFD-MIN-RECORD-SIZE",false,9,0,false,false,false);
	/**
	 * Filled from XML_KEY_COUNT. walk raises that count once for each multi-segment key element,
	 * and once for each segment element inside a single-segment key, so one key element can
	 * account for several keys here.
	 */
	private NumericVar EFD_NUMBER_OF_KEYS = Factory.getVarCompX(EFD_DESCRIPTION,79,1,false,null,null,null,"EFD-NUMBER-OF-KEYS",false,2,0,false,false,false);
	/**
	 * Filled from XML_CONDITION_COUNT, which walk raises once for each condition or
	 * simple_condition element before it writes that element's entry.
	 */
	private NumericVar EFD_NUMBER_CONDITIONS = Factory.getVarCompX(EFD_DESCRIPTION,80,2,false,null,null,null,"EFD-NUMBER-CONDITIONS",false,4,0,false,false,false);
	/**
	 * The first counting pass in parseNode adds to this field with addToMe instead of overwriting
	 * it, so it must be zero before a parse starts; efdDescr clears it before it calls parseNode.
	 */
	private NumericVar EFD_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION,82,2,false,null,null,null,"EFD-NUMBER-FIELDS",false,4,0,false,false,false);
	/**
	 * Set from CONT_FIELD after the second counting pass: the number of slots EXTRACT_FIELD filled
	 * in the field table, with one slot per occurrence of an OCCURS item.
	 */
	private NumericVar EFD_TOTAL_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION,84,2,false,null,null,null,"EFD-TOTAL-NUMBER-FIELDS",false,4,0,false,false,false);
	/**
	 * The same count for the table that EXTRACT_FIELD_ALL fills in the third pass. That table also
	 * has entries for items flagged hidden, so this count includes them.
	 */
	private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = Factory.getVarCompX(EFD_DESCRIPTION,86,2,false,null,null,null,"EFD-TOTAL-NUMBER-ALLFIELDS",false,4,0,false,false,false);
	private NumericVar EFD_KEY_INDEX = Factory.getVarCompX(EFD_DESCRIPTION,88,2,false,null,null,null,"EFD-KEY-INDEX",false,4,0,false,false,false);
	private NumericVar EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION,90,2,false,null,null,null,"EFD-FIELD-INDEX",false,4,0,false,false,false);
	private NumericVar SAVE_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION,92,2,false,null,null,null,"SAVE-EFD-FIELD-INDEX",false,4,0,false,false,false);
	private NumericVar MIN_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION,94,2,false,null,null,null,"MIN-EFD-FIELD-INDEX",false,4,0,false,false,false);
	private NumericVar MAX_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION,96,2,false,null,null,null,"MAX-EFD-FIELD-INDEX",false,4,0,false,false,false);
	private NumericVar EFD_COND_INDEX = Factory.getVarCompX(EFD_DESCRIPTION,98,2,false,null,null,null,"EFD-COND-INDEX",false,4,0,false,false,false);
	private NumericVar EFD_MAX_FIELD_NAME_LEN = Factory.getVarCompX(EFD_DESCRIPTION,100,2,false,null,null,null,"EFD-MAX-FIELD-NAME-LEN",false,4,0,false,false,false);
	/**
	 * 120 one-byte entries starting at offset 102. efdDescr, and the reload branches of the info
	 * methods, clear them with a loop over indexes 1 to 120.
	 */
	private NumericVar EFD_NUM_KEY_FLDS = Factory.getVarCompX(EFD_DESCRIPTION,102,1,false,null,new int[] {1},new int[] {120},"EFD-NUM-KEY-FLDS",false,2,0,false,false,false);	
	private byte [] EFD_KEY_DESCRIPTION_GROUP$0 = Factory.getMem(598);
	/**
	 * Returned by efdKeyInfo: the 596-byte key description followed by the two-byte
	 * EFD_KEY_INDEX_BUF at offset 596, 598 bytes in all, with no gap between them.
	 */
	private PicX EFD_KEY_DESCRIPTION_GROUP = Factory.getVarAlphanum(EFD_KEY_DESCRIPTION_GROUP$0,0,598,false,null,null,null,"EFD-KEY-DESCRIPTION-GROUP",false,false);
	/**
	 * Offsets in these views count from the start of the group memory, not from the parent view.
	 * Layout: segment count at 0, duplicate flag at 2, 16 segment entries of 5 bytes from 3 to 82,
	 * key-field count at 83, then 16 key-field entries of 32 bytes from 84, ending at 84 + 16 × 32
	 * = 596.
	 */
	private PicX EFD_KEY_DESCRIPTION = Factory.getVarAlphanum(EFD_KEY_DESCRIPTION_GROUP,0,596,false,null,null,null,"EFD-KEY-DESCRIPTION",false,false);
	/**
	 * Two display digits. efdKeyInfo fills it by copying the two bytes of XML_SEGMENTS, which is
	 * also two display digits, so a raw copy keeps the number intact.
	 */
	private NumericVar EFD_NUMBER_OF_SEGMENTS = Factory.getVarDisplayAcu(EFD_KEY_DESCRIPTION,0,2,false,null,null,null,"EFD-NUMBER-OF-SEGMENTS",false,2,0,false,false,false);
	/**
	 * efdKeyInfo first moves XML_KEY_DUPLICATE into this field. When an item matches the key, it
	 * sets 0 if that text equals false and 1 if it equals true.
	 */
	private NumericVar EFD_ALLOW_DUP_FLAG = Factory.getVarDisplayAcu(EFD_KEY_DESCRIPTION,2,1,false,null,null,null,"EFD-ALLOW-DUP-FLAG",false,1,0,false,false,false);
	/**
	 * Segment entry n starts at 3 + 5 × (n − 1). For example, entry 2 covers bytes 8 to 12 and
	 * entry 16 ends at byte 82, just before the key-field count.
	 */
	private PicX EFD_SEGMENT_DESCRIPTION = Factory.getVarAlphanum(EFD_KEY_DESCRIPTION,3,5,false,null,new int[] {5},new int[] {16},"EFD-SEGMENT-DESCRIPTION",false,false);
	/**
	 * The length is the first byte of each segment entry (byte 3 for entry 1, byte 8 for entry 2),
	 * and the four-byte binary offset follows it at byte 4 (or byte 9). The occurrence step of 5
	 * keeps the two fields lined up in every entry.
	 */
	private NumericVar EFD_SEGMENT_LENGTH = Factory.getVarCompX(EFD_SEGMENT_DESCRIPTION,3,1,false,null,new int[] {5},new int[] {16},"EFD-SEGMENT-LENGTH",false,2,0,false,false,false);
	private NumericVar EFD_SEGMENT_OFFSET= Factory.getVarCompX(EFD_SEGMENT_DESCRIPTION,4,4,false,null,new int[] {5},new int[] {16},"EFD-SEGMENT-OFFSET",false,9,0,false,false,false);
	/**
	 * Sits right after the segment table, at 3 + 16 × 5 = 83. efdKeyInfo stores in it the number
	 * of key-field slots it filled for the current key.
	 */
	private NumericVar EFD_NUM_OF_KEY_FIELDS = Factory.getVarCompX(EFD_KEY_DESCRIPTION,83,1,false,null,null,null,"EFD-NUM-OF-KEY-FIELDS",false,2,0,false,false,false);
	private PicX EFD_KEY_FIELDS = Factory.getVarAlphanum(EFD_KEY_DESCRIPTION,84,32,false,null,new int[] {32},new int[] {16},"EFD-KEY-FIELDS",false,false);
	/**
	 * Key-field entry n holds a 30-byte name at 84 + 32 × (n − 1) and its two-byte number 30 bytes
	 * later: at 114 for entry 1 and at 146 for entry 2. efdKeyInfo writes the slot index into that
	 * number.
	 */
	private PicX EFD_KEY_FIELD_NAME = Factory.getVarAlphanum(EFD_KEY_FIELDS,84,30,false,null,new int[] {32},new int[] {16},"EFD-KEY-FIELD-NAME",false,false);
	private NumericVar EFD_KEY_FIELD_NUM = Factory.getVarCompX(EFD_KEY_FIELDS,114,2,false,null,new int[] {32},new int[] {16},"EFD-KEY-FIELD-NUM",false,4,0,false,false,false);
	/**
	 * Two bytes after the 596-byte key description, at offset 596, which is why the group is 598
	 * bytes long.
	 */
	private NumericVar EFD_KEY_INDEX_BUF = Factory.getVarCompX(EFD_KEY_DESCRIPTION_GROUP,596,2,false,null,null,null,"EFD-KEY-INDEX-BUF",false,4,0,false,false,false);

	/**
	 * Returned by efdCondInfo, which copies one whole 114-byte entry of XML_CONDITION_DESCRIPTION
	 * into it on each call.
	 */
	private byte [] EFD_CONDITION_DESCRIPTION$0 = Factory.getMem(114);
	private PicX EFD_CONDITION_DESCRIPTION = Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION$0,0,114,false,null,null,null,"EFD-CONDITION-DESCRIPTION",false,false);
	/**
	 * Byte 0 of the copied entry holds the code CHECK_CONDITION_TYPE derived from the op
	 * attribute: eq 1, an 2, ot 3, gt 4, ge 5, lt 6, le 7, ne 8, or 9.
	 */
	private NumericVar EFD_CONDITION_TYPE = Factory.getVarCompX(EFD_CONDITION_DESCRIPTION,0,1,false,null,null,null,"EFD-CONDITION-TYPE",false,2,0,false,false,false);	
	private PicX EFD_CONDITION_FLAG = Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION,1,1,false,null,null,null,"EFD-CONDITION-FLAG",false,false);	
	/**
	 * Bytes 2 to 83 hold the field number at 2, the field name at 4 to 33 and the condition value
	 * at 34 to 83. EFD_OTHER_FIELD_NUMS overlays the first 36 bytes of that value.
	 */
	private PicX EFD_OTHER_CONDITIONS = Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION,2,82,false,null,null,null,"EFD-OTHER-CONDITIONS",false,false);
	private NumericVar EFD_OTHER_FIELDNUM = Factory.getVarCompX(EFD_OTHER_CONDITIONS,2,2,false,null,null,null,"EFD-OTHER-FIELDNUM",false,4,0,false,false,false);
	private PicX EFD_OTHER_FIELDNAME = Factory.getVarAlphanum(EFD_OTHER_CONDITIONS,4,30,false,null,null,null,"EFD-OTHER-FIELDNAME",false,false);	
	private PicX EFD_OTHER_FIELD_VAL = Factory.getVarAlphanum(EFD_OTHER_CONDITIONS,34,50,false,null,null,null,"EFD-OTHER-FIELD-VAL",false,false);
	private PicX EFD_OTHER_FIELD_NUMS = Factory.getVarAlphanum(EFD_OTHER_FIELD_VAL,34,36,false,null,null,null,"EFD-OTHER-FIELD-NUMS",false,false);
	private NumericVar EFD_COND_VAL_1;
	private NumericVar EFD_COND_VAL_2;
	private PicX EFD_AND_CONDITIONS;
	private NumericVar EFD_CONDITION_1;
	private NumericVar EFD_CONDITION_2;
	private PicX EFD_CONDITION_TABLENAME;

	private byte [] EFD_FIELD_DESCRIPTION$0;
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

	/**
	 * The walker buffer that efdDescr hands to parseNode. The parse module links its own view to
	 * this buffer, so every item, key, condition and record-definition table filled during the
	 * parse lives in this memory.
	 */
	private byte [] RESULT_XMLWALKER$0;
	//begin XML walker variables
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

	private byte	[] BAK_XMLNAME$0;
	/**
	 * Name of the description file parsed last. efdDescr copies XMLFILE here before parsing, and
	 * the key, field and condition getters parse again whenever their XMLNAME compares unequal to
	 * it.
	 */
	private PicX BAK_XMLNAME;

	private byte	[] ALLINFO$0;
	/**
	 * parseNode sets this to 1 before its third counting pass, and efdFieldAllInfo sets it to 1
	 * before it calls efdDescr.
	 */
	private NumericVar ALLINFO;
	private byte	[] FIRSTALLINFO$0;
	/**
	 * efdFieldAllInfo reloads the whole description while this is 1, then clears it, so later
	 * calls reload only when nothing has been parsed or the file name changes.
	 */
	private NumericVar FIRSTALLINFO;

	private byte	[] BUFF_IDX$0;
	/**
	 * In EXTRACT_FIELD this holds IDX_FIELD + 1, so the size of the next item can be compared; it
	 * is cleared when that next item turns out to be larger.
	 */
	private NumericVar BUFF_IDX;

	private byte [] XML_FIELD_OCCURS_LEVEL$0;
	/**
	 * Loop counter over the 16 occurs levels when EXTRACT_FIELD clears an entry's per-level data,
	 * and the occurs depth recorded while an occurs item is being written.
	 */
	private NumericVar XML_FIELD_OCCURS_LEVEL;

	private byte [] XML_FIELD_DESCRIPTION$0;
	/**
	 * Field table written by EXTRACT_FIELD, one entry per CONT_FIELD value starting at 1.
	 * efdFieldInfo copies the first 215 bytes of entry n into EFD_FIELD_DESCRIPTION.
	 */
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

	private byte [] XML_CONDITION_DESCRIPTION$0;
	/**
	 * Condition table filled at index XML_CONDITION_COUNT by walk's PROCESS_CONDITION and
	 * PROCESS_SIMPLE_CONDITION; efdCondInfo copies 114 bytes of one entry.
	 */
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

	private byte [] XML_FIELD_OCCURS_LEVEL_A$0;
	private NumericVar XML_FIELD_OCCURS_LEVEL_A;

	private byte [] XML_FIELD_DESCRIPTION_A$0;
	/**
	 * Field table written by EXTRACT_FIELD_ALL. Unlike XML_FIELD_DESCRIPTION it also holds entries
	 * for items flagged hidden, and efdFieldAllInfo reads from it.
	 */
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
	
	public void finalize() {
	}

	/**
	 * One parse of a description file. parseNode creates a new instance on each call, so the
	 * paragraph-local fields start fresh, while everything defined on RESULT_XMLWALKER lands in
	 * the caller's buffer once parseNode has linked it.
	 */
	class class$parseNode$1 implements VelteraModule
	{

	private byte[] RETURN_CODE$0;
	private NumericVar RETURN_CODE;

/**
 * Exception stuff
 */
	private Throwable EXCEPTION_OBJECT;
	private byte[] TRANSACTION_STATUS$0;
	private PicX TRANSACTION_STATUS;

	private ArrayList ALLNODES;
/**
 *       XML parser, parsed document and current element.
 */
	private SAXBuilder W_SAXBUILDER;
	private Document W_DOCUMENT;
	private Element W_ELEMENT;

/**
 *       01  ELEMENT-TYPE	PIC X(128).
 */	
	private byte[] ELEMENT_TYPE$0 = Factory.getMem(128); 
	/**
	 * Holds the name of the root element so it can be compared over all 128 bytes with the literal
	 * table before any header attributes are read.
	 */
	private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(ELEMENT_TYPE$0,0,128,false,null,null,null,"ELEMENT-TYPE",false,false);
/**
 *       01  W-INITIAL-LEVEL	PIC 9(3).
 */
	private byte[] W_INITIAL_LEVEL$0 = Factory.getMem(3);


		/**
		 * Starts at $18$, which is 1, so findFillers treats record-definition entry 1 as the
		 * outermost parent. Entry 1 is the first field element walk recorded.
		 */
		private NumericVar W_INITIAL_LEVEL = Factory.getVarDisplayAcu(W_INITIAL_LEVEL$0, 0, 3, false, $18$,
				null, null, "W-INITIAL-LEVEL", false, 3, 0, false, false, false);

		private byte[] CONT_FIELD$0 = Factory.getMem(6);

		/**
		 * Next free slot in the field tables. The second and third counting passes reset it to 1
		 * first, and its final value is moved into the header as the field count.
		 */
		private NumericVar CONT_FIELD = Factory.getVarDisplayAcu(CONT_FIELD$0, 0, 6, false, $19$, null, null,
				"CONT-FIELD", false, 6, 0, false, false, false);

		private byte[] W_EFD_FIELD_NAME$0 = Factory.getMem(60);

		/**
		 * 60-byte scratch target for the STRING that adds an occurrence suffix to a name. Only its
		 * first 30 bytes are copied back into the entry's name.
		 */
		private PicX W_EFD_FIELD_NAME = Factory.getVarAlphanumPrv(W_EFD_FIELD_NAME$0, 0, 60,
				false, null, null, null, "W-EFD-FIELD-NAME", false, false);

		private byte[] OK_01$0 = Factory.getMem(1);

		/**
		 * Tracks items whose size equals XML_MAXRECLEN. It is 0 before the first such item and 1
		 * after it, and the counting passes decide from it what a second full-size item means.
		 */
		private NumericVar OK_01 = Factory.getVarDisplayAcu(OK_01$0, 0, 1, false, $19$, null, null,
				"OK-01", false, 1, 0, false, false, false);

		private byte[] W_FLAG_HIDDEN$0 = Factory.getMem(1);

		/**
		 * CHECK_IF_HIDDEN_KEY sets this to 1 when the current item's name belongs to a key or key
		 * segment. EXTRACT_FIELD resets it straight after reading it, so the next item starts
		 * unflagged.
		 */
		private NumericVar W_FLAG_HIDDEN = Factory.getVarDisplayAcu(W_FLAG_HIDDEN$0, 0, 1, false, $19$,
				null, null, "W-FLAG-HIDDEN", false, 1, 0, false, false, false);

		private byte[] I$0 = Factory.getMem(1);

		/**
		 * One-byte binary counter over segment positions in CHECK_IF_HIDDEN_KEY. That paragraph
		 * stores 100 in it when it meets a blank segment name.
		 */
		private NumericVar I = Factory.getVarCompX(I$0, 0, 1, false, null, null, null, "I", false, 2, 0,
				false, false, false);

		private byte[] I2$0 = Factory.getMem(1);

		/**
		 * One-byte binary counter over key entries in CHECK_IF_HIDDEN_KEY, running from 1 to
		 * XML_KEY_COUNT.
		 */
		private NumericVar I2 = Factory.getVarCompX(I2$0, 0, 1, false, null, null, null, "I2", false, 2, 0,
				false, false, false);

		/**
		 * Path handed to SAXBuilder. parseNode stores it before running the paragraphs, and
		 * efdDescr passes the file name with surrounding spaces trimmed.
		 */
		public String XMLFILE;

		public byte[] RESULT_XMLWALKER$0 = null;

		/**
		 * Created with no memory of its own and a length of 338413. parseNode links it to the
		 * caller's buffer, after which every view defined below reads and writes that buffer.
		 */
		public PicX RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER$0, 0, 338413, false, null,
				null, null, "RESULT-XMLWALKER", false, false);

		/**
		 * Inside this class, unqualified names such as XML_SELECT_NAME or ITEM_SIZE mean these
		 * views, not the efdParser fields of the same names; EXTRACT_FIELD reaches the outer ones
		 * through efdParser.this. Offsets count from the start of the buffer: select name 0 to 31,
		 * file type 32 to 41, the two record lengths at 42 and 50, item count at 58.
		 */
		public PicX XML_SELECT_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER, 0, 32, false, null, null,
				null, "XML-SELECT-NAME", false, false);

		public PicX XML_FILETYPE = Factory.getVarAlphanum(RESULT_XMLWALKER, 32, 10, false, null, null,
				null, "XML-FILETYPE", false, false);

		public NumericVar XML_MAXRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 42, 8, false, null,
				null, null, "XML-MAXRECLEN", false, 8, 0, false, false, false);

		public NumericVar XML_MINRECLEN = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 50, 8, false, null,
				null, null, "XML-MINRECLEN", false, 8, 0, false, false, false);

		public NumericVar XML_ITEM_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 58, 3, false, null,
				null, null, "XML-ITEM-IDX", false, 3, 0, false, false, false);

		/**
		 * 512 item entries of 381 bytes from offset 89. Entry n starts at 89 + 381 × (n − 1), and
		 * the table ends at 89 + 195072 = 195161, exactly where XML_KEY_COUNT begins.
		 */
		public PicX XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER, 89, 381, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "XML-ITEM", false, false);

			/**
			 * Variable ITEM_ELEMENTARY maps to:  
			 *    05 XML-ITEM OCCURS 512.  
			 *       07 ITEM-ELEMENTARY PIC 9.  
			 */
		public NumericVar ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM, 91, 1, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "ITEM-ELEMENTARY", false, 1, 0, false, false, false);

			/**
			 * Variable ITEM_NAME maps to:  
			 *    05 XML-ITEM OCCURS 512.  
			 *       07 ITEM-NAME PIC X(60).  
			 */
		public PicX ITEM_NAME = Factory.getVarAlphanum(XML_ITEM, 92, 60, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "ITEM-NAME", false, false);

			/**
			 * Variable ITEM_OFFSET maps to:  
			 *    05 XML-ITEM OCCURS 512.  
			 *       07 ITEM-OFFSET PIC 9(06).  
			 */
		public NumericVar ITEM_OFFSET = Factory.getVarDisplayAcu(XML_ITEM, 276, 6, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "ITEM-OFFSET", false, 6, 0, false, false, false);

			/**
			 * Variable ITEM_TYPE maps to:  
			 *    05 XML-ITEM OCCURS 512.  
			 *       07 ITEM-TYPE PIC X(32).  
			 */
		public PicX ITEM_TYPE = Factory.getVarAlphanum(XML_ITEM, 282, 32, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "ITEM-TYPE", false, false);

			/**
			 * Variable ITEM_SIZE maps to:  
			 *    05 XML-ITEM OCCURS 512.  
			 *       07 ITEM-SIZE PIC 9(06).  
			 */
		public NumericVar ITEM_SIZE = Factory.getVarDisplayAcu(XML_ITEM, 346, 6, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "ITEM-SIZE", false, 6, 0, false, false, false);

			/**
			 * Variable ITEM_DIGITS maps to:  
			 *    05 XML-ITEM OCCURS 512.  
			 *       07 ITEM-DIGITS PIC 9(02).  
			 */
		public NumericVar ITEM_DIGITS = Factory.getVarDisplayAcu(XML_ITEM, 352, 2, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "ITEM-DIGITS", false, 2, 0, false, false, false);

		/**
		 * Two display digits right after ITEM_DIGITS at 352. PROCESS_FIELD_JTYPE and
		 * PROCESS_REC_DEFINITION subtract this scale from ITEM_DIGITS to get the integer digits.
		 */
		public NumericVar ITEM_SCALE = Factory.getVarDisplayAcu(XML_ITEM, 354, 2, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "ITEM-SCALE", false, 2, 0, false, false, false);

			/**
			 * Variable ITEM_DBTYPE maps to:  
			 *    05 XML-ITEM OCCURS 512.  
			 *       07 ITEM-DBTYPE PIC X(32).  
			 */
		public PicX ITEM_DBTYPE = Factory.getVarAlphanum(XML_ITEM, 356, 32, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "ITEM-DBTYPE", false, false);

		public PicX ITEM_FORMAT = Factory.getVarAlphanum(XML_ITEM, 388, 32, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "ITEM-FORMAT", false, false);

		/**
		 * Copied into a field entry only when it is not zero, so an entry without a condition
		 * keeps the default value it got when its slot was cleared.
		 */
		public NumericVar ITEM_CONDITION = Factory.getVarDisplayAcu(XML_ITEM, 420, 2, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "ITEM-CONDITION", false, 2, 0, false, false, false);

		/**
		 * Occurs nesting depth of the item, 0 to 3, written by PROCESS_FIELD_OCCURS_LEVEL.
		 * EXTRACT_FIELD chooses between a plain field, a one-level expansion and a two-level
		 * expansion by testing this for 0, 1 and 2.
		 */
		public NumericVar ITEM_OCCURS_DIM = Factory.getVarDisplayAcu(XML_ITEM, 454, 1, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "ITEM-OCCURS-DIM", false, 1, 0, false, false, false);

		/**
		 * Count of the outermost occurs that encloses the item, five display digits. ITEM_OCCURS_2
		 * at 460 holds the count of the next level in.
		 */
		public NumericVar ITEM_OCCURS_1 = Factory.getVarDisplayAcu(XML_ITEM, 455, 5, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "ITEM-OCCURS-1", false, 5, 0, false, false, false);

		public NumericVar ITEM_OCCURS_2 = Factory.getVarDisplayAcu(XML_ITEM, 460, 5, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "ITEM-OCCURS-2", false, 5, 0, false, false, false);

		/**
		 * Starts at 195161, directly after the 512 item entries.
		 */
		public NumericVar XML_KEY_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 195161, 2, false, null,
				null, null, "XML-KEY-COUNT", false, 2, 0, false, false, false);

		/**
		 * 64 key entries of 562 bytes from 195175. The table ends at 195175 + 64 × 562 = 231143,
		 * where the array-class count begins.
		 */
		public PicX XML_KEY = Factory.getVarAlphanum(RESULT_XMLWALKER, 195175, 562, false, null, new int[]
		{ 562 }, new int[]
		{ 64 }, "XML-KEY", false, false);

		/**
		 * Key name at byte 10 of each entry, 32 bytes long. A multi-segment key gets COB__K plus
		 * its number; a single-segment key gets the name of the first field whose offset and size
		 * match the key's.
		 */
		public PicX XML_KEY_NAME = Factory.getVarAlphanum(XML_KEY, 195185, 32, false, null, new int[]
		{ 562 }, new int[]
		{ 64 }, "XML-KEY-NAME", false, false);

		/**
		 * Segment count copied as two raw bytes from XML_KEY_G_SEGMENTS. CHECK_IF_HIDDEN_KEY and
		 * efdKeyInfo compare it with 1 to choose between the segment-name path and the key-name
		 * path.
		 */
		public NumericVar XML_SEGMENTS = Factory.getVarDisplayAcu(XML_KEY, 195223, 2, false, null, new int[]
		{ 562 }, new int[]
		{ 64 }, "XML-SEGMENTS", false, 2, 0, false, false, false);

		/**
		 * Two-dimensional: 16 names of 32 bytes per key, starting at byte 50 of the key entry, so
		 * name (k, s) starts at 195225 + 562 × (k − 1) + 32 × (s − 1). The 16 names fill the rest
		 * of the 562-byte entry.
		 */
		public PicX XML_SEGMENT_NAME = Factory.getVarAlphanum(XML_KEY, 195225, 32, false, null, new int[]
		{ 562, 32 }, new int[]
		{ 64, 16 }, "XML-SEGMENT-NAME", false, false);

		/**
		 * 512 record-definition entries of 201 bytes from 235254. PROCESS_FIELD adds one entry
		 * here for each item it adds to XML_ITEM, so index n means the same field in both tables;
		 * EXTRACT_FIELD relies on this when it reads XML_RD_LEVEL(IDX_FIELD).
		 */
		public PicX XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER, 235254, 201, false, null,
				new int[]
				{ 201 }, new int[]
				{ 512 }, "XML-REC-DEF", false, false);

		/**
		 * Level stored as XML_LEVEL × 5, so fields directly under the root get 0, their children 5
		 * and the next level 10.
		 */
		public NumericVar XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF, 235254, 2, false, null,
				new int[]
				{ 201 }, new int[]
				{ 512 }, "XML-RD-LEVEL", false, 2, 0, false, false, false);

		/**
		 * Byte 138 of each entry. findFillers writes here the index of the entry's parent
		 * definition, and EXTRACT_FIELD reads it when it decides where to restart an occurrence.
		 */
		public NumericVar XML_RD_PARENT_ITEM_IDX = Factory.getVarDisplayAcu(XML_REC_DEF, 235392, 3, false,
				null, new int[]
				{ 201 }, new int[]
				{ 512 }, "XML-RD-PARENT-ITEM-IDX", false, 3, 0, false, false, false);

		/**
		 * Working fields at the end of the buffer. The counting loops and EXTRACT_FIELD share
		 * IDX_FIELD as the index of the item being read, and EXTRACT_FIELD may move it backwards.
		 */
		public NumericVar IDX_FIELD = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338171, 6, false, null,
				null, null, "IDX-FIELD", false, 6, 0, false, false, false);

		/**
		 * Six display digits. It is filled from the three-digit parent index by placing those
		 * digits in its low three bytes, with zeros above them.
		 */
		public NumericVar IDX_FIELD_PARENT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338177, 6, false,
				null, null, null, "IDX-FIELD-PARENT", false, 6, 0, false, false, false);

		/**
		 * 60 bytes. EXTRACT_FIELD puts 30 name bytes followed by 30 spaces here when it writes an
		 * entry, and leaves it blank otherwise; the counting loops test it for blank.
		 */
		public PicX FIELD_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER, 338183, 60, false, null, null,
				null, "FIELD-NAME", false, false);

		/**
		 * Number of the outer occurrence being expanded, counting from 1. It is 0 when no
		 * expansion is in progress, and it supplies the n in the NAME(n) suffix.
		 */
		public NumericVar CONT_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338243, 6, false, null,
				null, null, "CONT-OCC", false, 6, 0, false, false, false);

		/**
		 * Text copy of CONT_OCC, edited into plain digits for the name suffix.
		 */
		public PicX CONT_OCC_DIS = Factory.getVarAlphanum(RESULT_XMLWALKER, 338249, 6, false, null, null,
				null, "CONT-OCC-DIS", false, false);

		/**
		 * Item index where the outer occurrence being expanded starts. EXTRACT_FIELD sets
		 * IDX_FIELD to one less than this so that the caller's +1 lands on it.
		 */
		public NumericVar OCC_MAIN_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338255, 6, false, null,
				null, null, "OCC-MAIN-IDX", false, 6, 0, false, false, false);

		/**
		 * Size in bytes of one outer occurrence. TOT_SIZE_OCC equal to it marks an occurrence as
		 * complete, and it is stored as the level-1 occurs offset of each entry written.
		 */
		public NumericVar SIZE_OCC_MAIN = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338261, 6, false, null,
				null, null, "SIZE-OCC-MAIN", false, 6, 0, false, false, false);

		/**
		 * Number of items visited in the current outer occurrence.
		 */
		public NumericVar IDX_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338267, 6, false, null, null,
				null, "IDX-OCC", false, 6, 0, false, false, false);

		/**
		 * Sum of the sizes of the items visited in the current outer occurrence; compared with
		 * SIZE_OCC_MAIN.
		 */
		public NumericVar TOT_SIZE_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338273, 6, false, null,
				null, null, "TOT-SIZE-OCC", false, 6, 0, false, false, false);

		/**
		 * 0 until the first item of an occurs expansion sets it to 1, so the start-up steps are
		 * not repeated on the following items of the same expansion.
		 */
		public NumericVar FIRST_TIME_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338279, 1, false, null,
				null, null, "FIRST-TIME-OCC", false, 1, 0, false, false, false);

		/**
		 * Offset where the next occurrence's entry goes. It is advanced by item sizes as entries
		 * are written, so occurrences sit back to back.
		 */
		public NumericVar BAK_EFD_FIELD_OFFSET = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338280, 6, false,
				null, null, null, "BAK-EFD-FIELD-OFFSET", false, 6, 0, false, false, false);

		public PicX BUF_FIELD_TYPE = Factory.getVarXAnyLength(RESULT_XMLWALKER, 338286, 0, false, null,
				null, null, "BUF-FIELD-TYPE", false, false);

		/**
		 * CONT_OCC2 through BAK_EFD_FIELD_OFFSET2 play the same roles for the inner, second occurs
		 * level as the fields above do for the outer one.
		 */
		public NumericVar CONT_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338286, 6, false, null,
				null, null, "CONT-OCC2", false, 6, 0, false, false, false);

		public NumericVar OCC_MAIN_IDX2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338292, 6, false, null,
				null, null, "OCC-MAIN-IDX2", false, 6, 0, false, false, false);

		public NumericVar SIZE_OCC_MAIN2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338298, 6, false,
				null, null, null, "SIZE-OCC-MAIN2", false, 6, 0, false, false, false);

		public NumericVar IDX_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338304, 6, false, null,
				null, null, "IDX-OCC2", false, 6, 0, false, false, false);

		public NumericVar TOT_SIZE_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338310, 6, false, null,
				null, null, "TOT-SIZE-OCC2", false, 6, 0, false, false, false);

		public NumericVar FIRST_TIME_OCC2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338316, 1, false,
				null, null, null, "FIRST-TIME-OCC2", false, 1, 0, false, false, false);

		public NumericVar BAK_EFD_FIELD_OFFSET2 = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338317, 6,
				false, null, null, null, "BAK-EFD-FIELD-OFFSET2", false, 6, 0, false, false, false);

		/**
		 * Name of the inner occurs item last started. An item at the second level whose name
		 * differs from it starts a new inner count.
		 */
		public PicX BAK_OCC2_ITEM_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER, 338351, 60, false, null,
				null, null, "BAK-OCC2-ITEM-NAME", false, false);

		/**
		 * Creates RETURN_CODE as an eight-byte signed binary of 18 digits with the initial value
		 * $19$ (0); the dispatch loop reports it if it runs past its paragraphs.
		 */
		class$parseNode$1()
		{
			RETURN_CODE$0 = Factory.getMem(8);
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false, $19$, null, null,
					"RETURN-CODE", false, 18, 0, true, false, false);
			TRANSACTION_STATUS$0 = Factory.getMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, false, null, null,
					null, "TRANSACTION-STATUS", false, false);
		}

		/**
		 * Parses XMLFILE, fills the walker tables and then sets the header counts in three passes
		 * over the items. It returns 0 only after a JDOMException; normal completion and an
		 * IOException both leave through GobackException.
		 */
		private final int START_METHOD_1() throws GotoException
		{
			try
			{
				// A new list for each parse, handed to walk together with the root element.
				ALLNODES = new ArrayList();
				W_SAXBUILDER = new SAXBuilder();
				// external entities are not resolved while reading the EFD file
				W_SAXBUILDER.setFeature("http://xml.org/sax/features/external-general-entities", false);
				W_SAXBUILDER.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

				// Reads the file named by XMLFILE. Malformed XML raises JDOMException and read
				// failures raise IOException, and both are caught below.
				W_DOCUMENT = W_SAXBUILDER.build(new File(XMLFILE));
				W_ELEMENT = W_DOCUMENT.getRootElement();

				/**
				 * The table attributes are read only when the root element is
				 * a <table> tag.
				 */
				ELEMENT_TYPE.set(W_ELEMENT.getName());

				// A root with another name leaves XML_MAXRECLEN at the zero efdDescr put there,
				// and efdDescr then reports the file as not valid.
				if (Factory.cmp(ELEMENT_TYPE.getMemory(), 0, 128, $62$.getMemory(), 0, $62$
						.length()) == 0)
				{
					XML_SELECT_NAME.set(W_ELEMENT.getAttributeValue("name"));
					XML_FILETYPE.set(W_ELEMENT.getAttributeValue("type"));
					// Set only when the attribute is present, so a table without maxRecLen keeps
					// XML_MAXRECLEN at zero, which the info methods read as nothing parsed yet.
					if (W_ELEMENT.getAttributeValue("maxRecLen") != null) XML_MAXRECLEN.set(W_ELEMENT
							.getAttributeValue("maxRecLen"));
					if (W_ELEMENT.getAttributeValue("minRecLen") != null) XML_MINRECLEN.set(W_ELEMENT
							.getAttributeValue("minRecLen"));
				}

				// Descends the whole element tree from the root. Each level runs in a new walk
				// module, and every table it fills lands in RESULT_XMLWALKER.
				walk(W_ELEMENT, ALLNODES, RESULT_XMLWALKER);

				// Must run after walk because it reads XML_REC_DEF. It computes the gaps before
				// and after items and each entry's parent index, and EXTRACT_FIELD uses that
				// parent index when it rewinds.
				findFillers(W_INITIAL_LEVEL, RESULT_XMLWALKER);

				/*************************************************************************************
				 * We need to count the number of EFD_NUMBER_FIELDS. These are
				 * the generated fields indexed EFD_FIELD(n), NOT the xml
				 * fields: only the items with ELEMENTARY = 1 are counted.
				 ******************************************************************************************/
				/**********************************************
				 * We scan all the items in the xml document. An item whose
				 * size equals MAXRECLEN is a full-record field; a second one
				 * ends the count.
				 *********************************************/

				$18$.moveTo(IDX_FIELD);
				// XML_ITEM_IDX is the number of field elements walk recorded, so this loop visits
				// items 1 to that count.
				while (IDX_FIELD.tolong() <= XML_ITEM_IDX.tolong())
				{
					// Example with XML_MAXRECLEN 100: the first item of size 100 sets OK_01 to 1,
					// and a second item of size 100 ends the loop before it is counted, so that
					// item and the ones after it are left out.
					if (ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong() == XML_MAXRECLEN.tolong())
					{
						if (OK_01.theValue.lnUnscValue != $19$.theValue.lnUnscValue) break; /* second full
																							 * field, stop */
						OK_01.set(1L);
					}
					// Counts only items flagged 1, adding to EFD_NUMBER_FIELDS. Items flagged 0
					// because PROCESS_FIELD saw a hidden attribute are skipped.
					if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == $18$.theValue.lnUnscValue)
					{
						EFD_NUMBER_FIELDS.addToMe(1L);

					}
					IDX_FIELD.addToMe(1L);
				}
				/*********************************************************************************************
				 * end of counting. This result goes in EFD_NUMBER_FIELDS.
				 * Next we count the named fields found by EXTRACT_FIELD. This
				 * result goes in EFD_TOTAL_NUMBER_FIELDS
				 **********************************************/
				CONT_FIELD.set(1L);
				// The first pass can leave OK_01 at 1, so it is reset before the second pass
				// starts.
				OK_01.setZero();
				$18$.moveTo(IDX_FIELD);
				while (IDX_FIELD.tolong() <= XML_ITEM_IDX.tolong())
				{
					// Cleared so that, after EXTRACT_FIELD, a blank FIELD_NAME means no entry was
					// written on this visit.
					FIELD_NAME.setSpace();
					// May lower IDX_FIELD, so the +1 below returns to an item already seen. This
					// is how one OCCURS item produces one entry per occurrence.
					EXTRACT_FIELD();
					// A written entry moves CONT_FIELD on, except on the last item, so CONT_FIELD
					// ends as the number of entries. Example with items 1 to 3 all written:
					// CONT_FIELD goes 1, 2, 3 and stays 3 after item 3.
					if (Factory.cmp(FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 60, $54$.getMemory(),
							0, $54$.length()) != 0) if (IDX_FIELD.tolong() != XML_ITEM_IDX.tolong()) CONT_FIELD
							.addToMe(1L);
					// On a second item of full record size, CONT_FIELD steps back by one unless it
					// is already 1, and OK_01 returns to 0. Unlike the first pass, the loop
					// carries on.
					if (ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong() == XML_MAXRECLEN.tolong())
					{
						if (OK_01.theValue.lnUnscValue == $19$.theValue.lnUnscValue)
						{
							OK_01.set(1L);
						}
						else
						{
							if (CONT_FIELD.theValue.lnUnscValue != $18$.theValue.lnUnscValue) CONT_FIELD
									.subFromMe(1L);
							OK_01.setZero();
						}
					}
					IDX_FIELD.addToMe(1L);
				}
				CONT_FIELD.moveTo(EFD_TOTAL_NUMBER_FIELDS);
				/**********************************************
				 * the same count with EXTRACT_FIELD_ALL goes in
				 * EFD_TOTAL_NUMBER_ALLFIELDS
				 *********************************************/
				CONT_FIELD.set(1L);
				OK_01.setZero();
				ALLINFO.set(1L);
				$18$.moveTo(IDX_FIELD);
				while (IDX_FIELD.tolong() <= XML_ITEM_IDX.tolong())
				{
					FIELD_NAME.setSpace();
					// Fills the _A table instead. Items flagged hidden also get entries there, so
					// this count includes them.
					EXTRACT_FIELD_ALL();
					if (Factory.cmp(FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 60, $54$.getMemory(),
							0, $54$.length()) != 0)
						if (IDX_FIELD.tolong() != XML_ITEM_IDX.tolong()) CONT_FIELD.addToMe(1L);
					if (ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong() == XML_MAXRECLEN.tolong())
					{
						if (OK_01.theValue.lnUnscValue == $19$.theValue.lnUnscValue)
						{
							OK_01.set(1L);
						}
						else
						{
							if (CONT_FIELD.theValue.lnUnscValue != $18$.theValue.lnUnscValue) CONT_FIELD
									.subFromMe(1L);
							OK_01.setZero();
						}
					}
					IDX_FIELD.addToMe(1L);
				}
				CONT_FIELD.moveTo(EFD_TOTAL_NUMBER_ALLFIELDS);
				// Always throws GobackException, so after a successful parse nothing later in this
				// paragraph or in the following paragraphs runs.
				EXIT_METHOD();
			}
			catch (JDOMException e)
			{
				// The error is printed after the $70$ prefix and kept in EXCEPTION_OBJECT. The
				// method then returns 0 normally, with XML_MAXRECLEN possibly still zero.
				EXCEPTION_OBJECT = e;
				System.err.println($70$ + "" + e);
			}
			catch (IOException e)
			{
				EXCEPTION_OBJECT = e;
				// An I/O error is printed after the $71$ prefix and ends the parse through
				// GobackException, which parseNode catches.
				System.err.println($71$ + "" + e);
				throw GobackException.go;
			}
			return 0;
		}


// Fills the XML field entry at CONT-FIELD from the item at IDX-FIELD, expanding one- and two-level OCCURS
private final int EXTRACT_FIELD() throws GotoException
{
// OCCURS expansion is driven by state kept across calls in CONT_OCC, CONT_OCC2, TOT_SIZE_OCC,
// BAK_EFD_FIELD_OFFSET and the related fields. Each call writes at most the one slot at CONT_FIELD
// and returns 0.
int loop;		
W_EFD_FIELD_NAME.setSpace();		
// The slot at CONT_FIELD is cleared first, including its 16 occurs-level pairs, so a slot reused
// after a rewind keeps nothing from the earlier visit.
int[] fieldIdx = {CONT_FIELD.theValue
		.intValue()};
efdParser.this.XML_FIELD_DESCRIPTION.atNC(fieldIdx);		
efdParser.this.XML_FIELD_OFFSET.atDefaultInitialize(fieldIdx[0]);		
efdParser.this.XML_FIELD_LENGTH.atDefaultInitialize(fieldIdx[0]);		
efdParser.this.XML_FIELD_TYPE.atDefaultInitialize(fieldIdx[0]);		
efdParser.this.XML_FIELD_DIGITS.atDefaultInitialize(fieldIdx[0]);		
efdParser.this.XML_FIELD_SCALE.atDefaultInitialize(fieldIdx[0]);		
efdParser.this.XML_FIELD_DBTYPE.atDefaultInitialize(fieldIdx[0]);		
efdParser.this.XML_FIELD_FORMAT.atDefaultInitialize(fieldIdx[0]);		
efdParser.this.XML_FIELD_USER_TYPE.atDefaultInitialize(fieldIdx[0]);		
efdParser.this.XML_FIELD_CONDITION.atDefaultInitialize(fieldIdx[0]);		
efdParser.this.XML_FIELD_LEVEL.atDefaultInitialize(fieldIdx[0]);		
efdParser.this.XML_FIELD_NAME.atDefaultInitialize(fieldIdx[0]);		
efdParser.this.XML_FIELD_OCCURS_DEPTH.atDefaultInitialize(fieldIdx[0]);		
for (int count0 = 1; count0 <= 16; count0++) {
efdParser.this.XML_FIELD_OCC_MAX_IDX.atDefaultInitialize(new int[]{fieldIdx[0], count0});		
efdParser.this.XML_FIELD_OCC_OFFSET.atDefaultInitialize(new int[]{fieldIdx[0], count0});		
}
efdParser.this.XML_FIELD_IDX.atDefaultInitialize(fieldIdx[0]);		
efdParser.this.XML_BUF_FIELD_TYPE.atDefaultInitialize(fieldIdx[0]);		
loop = IDX_FIELD.num().intValue();
// An item flagged 0 is checked against key and segment names. If it names a key and the next item
// is larger, its flag becomes 1 here and the code below writes it as a field. Example: item 7 of
// size 8 is named by a key and item 8 has size 20, so item 7 is now flagged 1.
if (ITEM_ELEMENTARY.atNC(loop)
		.tolong() == efdParser.$19$.theValue.lnUnscValue) {		
CHECK_IF_HIDDEN_KEY();		
// W_FLAG_HIDDEN is cleared at once so the next item starts unflagged.
if (W_FLAG_HIDDEN.theValue.lnUnscValue == efdParser.$18$.theValue.lnUnscValue) {		
W_FLAG_HIDDEN.setZero();		
efdParser.this.BUFF_IDX.set(IDX_FIELD.tolong() + 
		efdParser.$18$.theValue.lnUnscValue, 
		0, 
		false, 
		false);
loop = efdParser.this.BUFF_IDX.theValue
		.intValue();
if (ITEM_SIZE.atNC(loop)
		.tolong() > ITEM_SIZE.atNC(IDX_FIELD.num().intValue())
		.tolong()) {		
efdParser.this.BUFF_IDX.setZero();		
ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue())
		.set(1L);		
}
}
}
// Item flagged 0 at one occurs level. On the first such item the outer count starts at 1. Whenever
// TOT_SIZE_OCC has reached SIZE_OCC_MAIN, meaning no occurrence is in progress, this item becomes
// the start of the next occurrence and its index and size are recorded. Example: a 12-byte item
// with OCCURS 3 sets SIZE_OCC_MAIN to 12.
if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$19$.theValue.lnUnscValue
		&& ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$18$.theValue.lnUnscValue) {		
if (FIRST_TIME_OCC.tolong() == efdParser.$19$.theValue.lnUnscValue) {		
CONT_OCC.set(1L);		
FIRST_TIME_OCC.set(1L);		
// IDX_FIELD and OCC_MAIN_IDX are both six display digits in the same buffer, so a byte copy within
// one array works like a MOVE.
byte[] sm = IDX_FIELD.getMemory();
System.arraycopy(sm, IDX_FIELD.getOffset(), sm, OCC_MAIN_IDX.getOffset(), 6);
OCC_MAIN_IDX.getMemory();		
TOT_SIZE_OCC.defaultInitialize();		
// ITEM_SIZE and SIZE_OCC_MAIN are also six display digits in the same buffer, so the item's size
// is carried over byte for byte.
byte[] dm = ITEM_SIZE.getMemory();
System.arraycopy(dm, 
					ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), 
					dm, 
					SIZE_OCC_MAIN.getOffset(), 
					6);
SIZE_OCC_MAIN.getMemory();		
}
if (CONT_OCC.tolong() == efdParser.$18$.theValue.lnUnscValue
			&& TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()) {		
byte[] sm = IDX_FIELD.getMemory();
System.arraycopy(sm, IDX_FIELD.getOffset(), sm, OCC_MAIN_IDX.getOffset(), 6);
OCC_MAIN_IDX.getMemory();		
TOT_SIZE_OCC.defaultInitialize();		
byte[] dm = ITEM_SIZE.getMemory();
System.arraycopy(dm, 
					ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), 
					dm, 
					SIZE_OCC_MAIN.getOffset(), 
					6);
SIZE_OCC_MAIN.getMemory();		
}
if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()
			&& CONT_OCC.tolong() < ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue())
			.tolong()) {		
byte[] sm = IDX_FIELD.getMemory();
System.arraycopy(sm, IDX_FIELD.getOffset(), sm, OCC_MAIN_IDX.getOffset(), 6);
OCC_MAIN_IDX.getMemory();		
TOT_SIZE_OCC.defaultInitialize();		
byte[] dm = ITEM_SIZE.getMemory();
System.arraycopy(dm, 
					ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), 
					dm, 
					SIZE_OCC_MAIN.getOffset(), 
					6);
SIZE_OCC_MAIN.getMemory();		
}
}
// Item flagged 0 at the second occurs level while no outer count is running. Its name is kept in
// BAK_OCC2_ITEM_NAME, the inner count starts at 1, and its index and size become the inner
// occurrence's start and size.
if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$19$.theValue.lnUnscValue
		&& ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$21$.theValue.lnUnscValue
		&& CONT_OCC.tolong() == efdParser.$19$.theValue.lnUnscValue) {		
if (FIRST_TIME_OCC2.tolong() == efdParser.$19$.theValue.lnUnscValue) {		
{
int sm2 = BAK_OCC2_ITEM_NAME.getOffset();
int dm2 = ITEM_NAME.getOffset(IDX_FIELD.num().intValue());
// Despite the variable names, the copy runs from ITEM_NAME(IDX_FIELD) into BAK_OCC2_ITEM_NAME.
System.arraycopy(ITEM_NAME.getMemory(), dm2, ITEM_NAME.getMemory(), sm2, 60);
}		
CONT_OCC2.set(1L);		
FIRST_TIME_OCC2.set(1L);		
}
byte[] sm = IDX_FIELD.getMemory();
System.arraycopy(sm, IDX_FIELD.getOffset(), sm, OCC_MAIN_IDX2.getOffset(), 6);
OCC_MAIN_IDX2.getMemory();		
byte[] dm = ITEM_SIZE.getMemory();
System.arraycopy(dm, 
					ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), 
					dm, 
					SIZE_OCC_MAIN2.getOffset(), 
					6);
SIZE_OCC_MAIN2.getMemory();		
}
// Same case with the outer count running. A name that differs from BAK_OCC2_ITEM_NAME means
// another inner occurs, so FIRST_TIME_OCC2 is cleared and the inner count restarts at 1.
if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$19$.theValue.lnUnscValue
		&& ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$21$.theValue.lnUnscValue
		&& CONT_OCC.tolong() > efdParser.$19$.theValue.lnUnscValue) {		
if (Factory.cmp(BAK_OCC2_ITEM_NAME.getMemory(), 
					BAK_OCC2_ITEM_NAME.getOffset(), 
					ITEM_NAME.getMemory(), 
					ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), 
					60) != 0) {		
FIRST_TIME_OCC2.setZero();		
}
if (FIRST_TIME_OCC2.tolong() == efdParser.$19$.theValue.lnUnscValue) {		
CONT_OCC2.set(1L);		
FIRST_TIME_OCC2.set(1L);		
}
byte[] sm = IDX_FIELD.getMemory();
System.arraycopy(sm, IDX_FIELD.getOffset(), sm, OCC_MAIN_IDX2.getOffset(), 6);
OCC_MAIN_IDX2.getMemory();		
byte[] dm = ITEM_SIZE.getMemory();
System.arraycopy(dm, 
					ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), 
					dm, 
					SIZE_OCC_MAIN2.getOffset(), 
					6);
SIZE_OCC_MAIN2.getMemory();		
}
// Item flagged 1 with its own single occurs while no count is running. The item is the whole
// occurrence, so its own index and size are recorded as the occurrence's start and size.
if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$18$.theValue.lnUnscValue
		&& ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$18$.theValue.lnUnscValue
		&& CONT_OCC.tolong() == efdParser.$19$.theValue.lnUnscValue) {		
if (FIRST_TIME_OCC.tolong() == efdParser.$19$.theValue.lnUnscValue) {		
CONT_OCC.set(1L);		
FIRST_TIME_OCC.set(1L);		
}
byte[] sm = IDX_FIELD.getMemory();
System.arraycopy(sm, IDX_FIELD.getOffset(), sm, OCC_MAIN_IDX.getOffset(), 6);
OCC_MAIN_IDX.getMemory();		
byte[] dm = ITEM_SIZE.getMemory();
System.arraycopy(dm, 
					ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), 
					dm, 
					SIZE_OCC_MAIN.getOffset(), 
					6);
SIZE_OCC_MAIN.getMemory();		
}
// Inner-level counterpart: starts the inner count for an item flagged 1 at the second occurs level
// and records its index and size.
if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$18$.theValue.lnUnscValue
		&& ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$21$.theValue.lnUnscValue
		&& CONT_OCC2.tolong() == efdParser.$19$.theValue.lnUnscValue) {		
if (FIRST_TIME_OCC2.tolong() == efdParser.$19$.theValue.lnUnscValue) {		
CONT_OCC2.set(1L);	
FIRST_TIME_OCC2.set(1L);		
}
byte[] sm = IDX_FIELD.getMemory();
System.arraycopy(sm, IDX_FIELD.getOffset(), sm, OCC_MAIN_IDX2.getOffset(), 6);
OCC_MAIN_IDX2.getMemory();	
byte[] dm = ITEM_SIZE.getMemory();
System.arraycopy(dm, 
					ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), 
					dm, 
					SIZE_OCC_MAIN2.getOffset(), 
					6);
SIZE_OCC_MAIN2.getMemory();		
}
loop = IDX_FIELD.num().intValue();
// Items still flagged 0 produce no entry. FIELD_NAME stays blank, so the caller does not move
// CONT_FIELD on.
if (ITEM_ELEMENTARY.atNC(loop)
		.tolong() == efdParser.$19$.theValue.lnUnscValue) {		
FIELD_NAME.setSpace();		
} else
{
// Plain field: flagged 1 and outside any occurs. Its data is copied as it stands, with occurs
// depth 0 and no name suffix.
if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$18$.theValue.lnUnscValue
			&& ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue())
			.tolong() == efdParser.$19$.theValue.lnUnscValue) {		
loop = CONT_FIELD.theValue
		.intValue();
efdParser.this.XML_FIELD_OCCURS_DEPTH.atNC(loop)
		.setZero();		
efdParser.this.XML_FIELD_OCCURS_LEVEL.setZero();		
{
int sm2 = ITEM_NAME.getOffset(IDX_FIELD.num().intValue());
int dm2 = efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue());
// Only the first 30 of the 60 name bytes reach the entry.
System.arraycopy(ITEM_NAME.getMemory(), sm2, efdParser.this.XML_FIELD_NAME.getMemory(), dm2, 30);
}		
ITEM_OFFSET.atNC(IDX_FIELD.num().intValue())
		.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()));		
ITEM_SIZE.atNC(IDX_FIELD.num().intValue())
		.moveTo(efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()));		
{
int sm2 = ITEM_TYPE.getOffset(IDX_FIELD.num().intValue());
int dm2 = efdParser.this.XML_BUF_FIELD_TYPE.getOffset(CONT_FIELD.theValue.intValue());
// Thirty bytes of the type text go into the type buffer; EVAL_TYPE below turns them into the
// numeric XML_FIELD_TYPE.
System.arraycopy(ITEM_TYPE.getMemory(), sm2, efdParser.this.XML_BUF_FIELD_TYPE.getMemory(), dm2, 30);
}		
// Dbtype and format are copied only when they are not blank. The slot was cleared above, so a
// blank source leaves its default.
if (Factory.cmp(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()), 32, efdParser.$54$.getMemory(), 0, efdParser.$54$.length()) 
					!= 0) {		
{
int sm2 = ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue());
int dm2 = efdParser.this.XML_FIELD_DBTYPE.getOffset(CONT_FIELD.theValue.intValue());
System.arraycopy(ITEM_DBTYPE.getMemory(), sm2, efdParser.this.XML_FIELD_DBTYPE.getMemory(), dm2, 32);
}		
}
if (Factory.cmp(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()), 32, efdParser.$54$.getMemory(), 0, efdParser.$54$.length()) 
					!= 0) {		
{
int sm2 = ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue());
int dm2 = efdParser.this.XML_FIELD_FORMAT.getOffset(CONT_FIELD.theValue.intValue());
System.arraycopy(ITEM_FORMAT.getMemory(), sm2, efdParser.this.XML_FIELD_FORMAT.getMemory(), dm2, 32);
}		
}
loop = IDX_FIELD.num().intValue();
// A condition is copied only when it is not zero; $72$ is figurative zero.
if (ITEM_CONDITION.atNC(loop)
		.tolong() != efdParser.$72$.theValue.lnUnscValue) {		
loop = IDX_FIELD.num().intValue();
int loop2 = CONT_FIELD.theValue
		.intValue();
ITEM_CONDITION.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_CONDITION.atNC(loop2));		
}
EVAL_TYPE();		
loop = IDX_FIELD.num().intValue();
int loop2 = CONT_FIELD.theValue
		.intValue();
XML_RD_LEVEL.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_LEVEL.atNC(loop2));			
loop = IDX_FIELD.num().intValue();
loop2 = CONT_FIELD.theValue
		.intValue();
ITEM_DIGITS.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_DIGITS.atNC(loop2));				
loop = IDX_FIELD.num().intValue();
loop2 = CONT_FIELD.theValue
		.intValue();
ITEM_SCALE.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_SCALE.atNC(loop2));	
efdParser.$18$.moveTo(efdParser.this.XML_FIELD_OCCURS_LEVEL);		
while (efdParser.this.XML_FIELD_OCCURS_LEVEL.tolong() <= efdParser.$15$.theValue.lnUnscValue) {		
int[] maxIdx = {CONT_FIELD.theValue
		.intValue(), efdParser.this.XML_FIELD_OCCURS_LEVEL.num().intValue()};
efdParser.this.XML_FIELD_OCC_MAX_IDX.atNC(maxIdx);		
efdParser.this.XML_FIELD_OCC_MAX_IDX.atDefaultInitialize(new int[]{maxIdx[0], maxIdx[1]});				
int[] offsetIdx = {CONT_FIELD.theValue
		.intValue(), efdParser.this.XML_FIELD_OCCURS_LEVEL.num().intValue()};
efdParser.this.XML_FIELD_OCC_OFFSET.atNC(offsetIdx);	
efdParser.this.XML_FIELD_OCC_OFFSET.atDefaultInitialize(new int[]{offsetIdx[0], offsetIdx[1]});		
efdParser.this.XML_FIELD_OCCURS_LEVEL.addToMe(1L);		
}	
{
int sm2 = efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue());
int dm2 = FIELD_NAME.getOffset();
System.arraycopy(efdParser.this.XML_FIELD_NAME.getMemory(), sm2, FIELD_NAME.getMemory(), dm2, 30);
}	
System.arraycopy(Factory.spaces,0,FIELD_NAME.getMemory(),FIELD_NAME.getOffset() + 30, 30);		
}
if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$18$.theValue.lnUnscValue
		&& ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$18$.theValue.lnUnscValue
				) {		
loop = CONT_FIELD.theValue
		.intValue();
efdParser.this.XML_FIELD_OCCURS_DEPTH.atNC(loop)
		.set(1L);		
efdParser.this.XML_FIELD_OCCURS_LEVEL.set(1L);		
IDX_OCC.addToMe(1L);		
TOT_SIZE_OCC.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue())
		.tolong());		
if (CONT_OCC.tolong() <= ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue())
		.tolong()) {		
loop = CONT_FIELD.theValue
		.intValue();
ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue())
		.moveTo(efdParser.this.XML_FIELD_OCC_MAX_IDX.atNC(new int[]{loop, 1}));	
loop = CONT_FIELD.theValue
		.intValue();
SIZE_OCC_MAIN.moveTo(efdParser.this.XML_FIELD_OCC_OFFSET.atNC(new int[]{loop, 1}));			
{
int sm2 = ITEM_NAME.getOffset(IDX_FIELD.num().intValue());
int dm2 = efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue());
System.arraycopy(ITEM_NAME.getMemory(), sm2, efdParser.this.XML_FIELD_NAME.getMemory(), dm2, 30);
}		
efdParser.this.XML_FIELD_NAME.at(CONT_FIELD
		.theValue.intValue())
		.inspect(efdParser.$54$, efdParser.$73$);		
CONT_OCC.moveTo(CONT_OCC_DIS);		
CONT_OCC_DIS.inspect(new int[]{2}, 
								new CobolVar[]{efdParser.$214$}, 
								new CobolVar[]{efdParser.$54$}, 
								new CobolVar[]{null}, 
								new CobolVar[]{null}, 
								new boolean[]{false});		
try {		
RETURN_CODE.set(Factory.call("c$justify",
		null,
		new Object[]{ CONT_OCC_DIS
					.byRef(),
			efdParser.$75$
			.byVal()} 
		));
} catch(CallOverflowException e) {
throw new WrapperException(e);
}	
W_EFD_FIELD_NAME.string(new CobolVar[]{ efdParser.this.XML_FIELD_NAME
					.at(CONT_FIELD.
						theValue.intValue()),
				efdParser.$76$,
				CONT_OCC_DIS,
				efdParser.$77$}, 
				new CobolVar[]{efdParser.$73$,
				null,
				efdParser.$54$,
				null}, 
				new boolean[]{false,
				false,
				false,
				false}, null,
				false);	
						
{
int dm2 = efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue());
System.arraycopy(W_EFD_FIELD_NAME.getMemory(), 0, efdParser.this.XML_FIELD_NAME.getMemory(), dm2, 30);
}	
{
int sm2 = efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue());
int dm2 = FIELD_NAME.getOffset();
System.arraycopy(efdParser.this.XML_FIELD_NAME.getMemory(), sm2, FIELD_NAME.getMemory(), dm2, 30);
}	
System.arraycopy(Factory.spaces,0,FIELD_NAME.getMemory(),FIELD_NAME.getOffset() + 30, 30);
loop = IDX_FIELD.num().intValue();
int loop2 = CONT_FIELD.theValue
		.intValue();
ITEM_SIZE.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_LENGTH.atNC(loop2));			
if (Factory.cmp(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()), 32, efdParser.$54$.getMemory(), 0, efdParser.$54$.length()) 
					!= 0) {		
loop = IDX_FIELD.num().intValue();
int loop3 = CONT_FIELD.theValue
		.intValue();
{
int sm2 = ITEM_DBTYPE.getOffset(loop);
int dm2 = efdParser.this.XML_FIELD_DBTYPE.getOffset(loop3);
System.arraycopy(ITEM_DBTYPE.getMemory(), sm2, efdParser.this.XML_FIELD_DBTYPE.getMemory(), dm2, 32);
}		
}
if (Factory.cmp(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()), 32, efdParser.$54$.getMemory(), 0, efdParser.$54$.length()) 
					!= 0) {		
loop = IDX_FIELD.num().intValue();
int loop3 = CONT_FIELD.theValue
		.intValue();
{
int sm2 = ITEM_FORMAT.getOffset(loop);
int dm2 = efdParser.this.XML_FIELD_FORMAT.getOffset(loop3);
System.arraycopy(ITEM_FORMAT.getMemory(), sm2, efdParser.this.XML_FIELD_FORMAT.getMemory(), dm2, 32);
}		
}
loop = IDX_FIELD.num().intValue();
if (ITEM_CONDITION.atNC(loop)
		.tolong() != efdParser.$72$.theValue.lnUnscValue) {		
loop = IDX_FIELD.num().intValue();
int loop3 = CONT_FIELD.theValue
		.intValue();
ITEM_CONDITION.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_CONDITION.atNC(loop3));			
}
{
int sm2 = ITEM_TYPE.getOffset(IDX_FIELD.num().intValue());
int dm2 = efdParser.this.XML_BUF_FIELD_TYPE.getOffset(CONT_FIELD.theValue.intValue());
System.arraycopy(ITEM_TYPE.getMemory(), sm2, efdParser.this.XML_BUF_FIELD_TYPE.getMemory(), dm2, 30);
}		
EVAL_TYPE();		
loop = IDX_FIELD.num().intValue();
loop2 = CONT_FIELD.theValue
		.intValue();
XML_RD_LEVEL.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_LEVEL.atNC(loop2));		
loop = IDX_FIELD.num().intValue();
loop2 = CONT_FIELD.theValue
		.intValue();
ITEM_DIGITS.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_DIGITS.atNC(loop2));				
loop = IDX_FIELD.num().intValue();
loop2 = CONT_FIELD.theValue
		.intValue();
ITEM_SCALE.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_SCALE.atNC(loop2));		
		
if (CONT_OCC.tolong() == efdParser.$18$.theValue.lnUnscValue) {		
loop = IDX_FIELD.num().intValue();
loop2 = CONT_FIELD.theValue
		.intValue();
ITEM_OFFSET.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(loop2));		
loop = CONT_FIELD.theValue
		.intValue();
efdParser.this.XML_FIELD_OFFSET.atNC(loop)
		.moveTo(BAK_EFD_FIELD_OFFSET);	
} else
{
BAK_EFD_FIELD_OFFSET.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue
		.intValue()));		
BAK_EFD_FIELD_OFFSET.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());	
}
if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()
			&& CONT_OCC.tolong() < ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue())
			.tolong()) {		
if (XML_RD_PARENT_ITEM_IDX.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$18$.theValue.lnUnscValue) {		
IDX_FIELD.subFromMe(1L);	
} else
{
loop2 = XML_RD_PARENT_ITEM_IDX.at(IDX_FIELD.num().intValue())
		.num().intValue();
if (ITEM_OCCURS_DIM.atNC(loop2)
		.tolong() > efdParser.$19$.theValue.lnUnscValue) {		
byte[] pm = XML_RD_PARENT_ITEM_IDX.getMemory();
System.arraycopy(pm, XML_RD_PARENT_ITEM_IDX.getOffset(IDX_FIELD.num().intValue()), pm, IDX_FIELD_PARENT.getOffset() + 3, 3);
System.arraycopy(Factory.zeroes,0,pm,IDX_FIELD_PARENT.getOffset(), 3);
IDX_FIELD_PARENT.getMemory();		
byte[] sm = IDX_FIELD_PARENT.getMemory();
System.arraycopy(sm, IDX_FIELD_PARENT.getOffset(), sm, IDX_FIELD.getOffset(), 6);
IDX_FIELD.getMemory();		
IDX_FIELD.subFromMe(1L);	
}
else
{
IDX_FIELD.subFromMe(1L);	
}
}	
IDX_OCC.set(1L);		
TOT_SIZE_OCC.defaultInitialize();		
BAK_EFD_FIELD_OFFSET.set(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue
		.intValue()).tolong() + 
		efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue
		.intValue()).tolong(), 
		0, 
		false, 
		false);	
CONT_OCC.addToMe(1L);		
return 0;
}
if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()
			&& CONT_OCC.tolong() == ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue())
			.tolong()) {	
IDX_OCC.setZero();		
CONT_OCC.setZero();		
TOT_SIZE_OCC.defaultInitialize();		
BAK_EFD_FIELD_OFFSET.defaultInitialize();		
FIRST_TIME_OCC.defaultInitialize();		
return 0;
}
}
}
if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$21$.theValue.lnUnscValue
				&& ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue())
				.tolong() == efdParser.$18$.theValue.lnUnscValue
				) {		
efdParser.this.XML_FIELD_OCCURS_LEVEL.addToMe(1L);	
IDX_OCC2.addToMe(1L);		
TOT_SIZE_OCC2.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue())
		.tolong());		
if (CONT_OCC2.tolong() <= ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue())
		.tolong()) {		
loop = CONT_FIELD.theValue
		.intValue();
ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue())
		.moveTo(efdParser.this.XML_FIELD_OCC_MAX_IDX.atNC(new int[]{loop, 1}));		
loop = CONT_FIELD.theValue
		.intValue();
ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue())
		.moveTo(efdParser.this.XML_FIELD_OCC_MAX_IDX.atNC(new int[]{loop, 2}));	
loop = CONT_FIELD.theValue
		.intValue();
SIZE_OCC_MAIN.moveTo(efdParser.this.XML_FIELD_OCC_OFFSET.atNC(new int[]{loop, 1}));				
loop = CONT_FIELD.theValue
		.intValue();
SIZE_OCC_MAIN2.moveTo(efdParser.this.XML_FIELD_OCC_OFFSET.atNC(new int[]{loop, 2}));	
{
int sm2 = ITEM_NAME.getOffset(IDX_FIELD.num().intValue());
int dm2 = efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue());
System.arraycopy(ITEM_NAME.getMemory(), sm2, efdParser.this.XML_FIELD_NAME.getMemory(), dm2, 30);
}		
efdParser.this.XML_FIELD_NAME.at(CONT_FIELD
		.theValue.intValue())
		.inspect(efdParser.$54$, efdParser.$73$);		
CONT_OCC2.inspect(new int[]{2}, 
								new CobolVar[]{efdParser.$214$}, 
								new CobolVar[]{efdParser.$54$}, 
								new CobolVar[]{null}, 
								new CobolVar[]{null}, 
								new boolean[]{false});		
try {		
RETURN_CODE.set(Factory.call("c$justify",
		null,
		new Object[]{ CONT_OCC2
					.byRef(),
			efdParser.$75$
			.byVal()} 
		));
} catch(CallOverflowException e) {
throw new WrapperException(e);
}	
W_EFD_FIELD_NAME.string(new CobolVar[]{ efdParser.this.XML_FIELD_NAME
					.at(CONT_FIELD.
						theValue.intValue()),
				efdParser.$76$,
				CONT_OCC,
				efdParser.$78$,
				CONT_OCC2,
				efdParser.$77$}, 
				new CobolVar[]{efdParser.$73$,
				null,
				efdParser.$54$,
				null,
				efdParser.$54$,
				null}, 
				new boolean[]{false,
				false,
				false,
				false,
				false,
				false}, null,
				false);	
						
{
int dm2 = efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue());
System.arraycopy(W_EFD_FIELD_NAME.getMemory(), 0, efdParser.this.XML_FIELD_NAME.getMemory(), dm2, 30);
}	
{
int sm2 = efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue());
int dm2 = FIELD_NAME.getOffset();
System.arraycopy(efdParser.this.XML_FIELD_NAME.getMemory(), sm2, FIELD_NAME.getMemory(), dm2, 30);
}	
System.arraycopy(Factory.spaces,0,FIELD_NAME.getMemory(),FIELD_NAME.getOffset() + 30, 30);
loop = IDX_FIELD.num().intValue();
int loop2 = CONT_FIELD.theValue
		.intValue();
ITEM_SIZE.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_LENGTH.atNC(loop2));		
if (Factory.cmp(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()), 32, efdParser.$54$.getMemory(), 0, efdParser.$54$.length()) 
					!= 0) {		
loop = IDX_FIELD.num().intValue();
int loop3 = CONT_FIELD.theValue
		.intValue();
{
int sm2 = ITEM_DBTYPE.getOffset(loop);
int dm2 = efdParser.this.XML_FIELD_DBTYPE.getOffset(loop3);
System.arraycopy(ITEM_DBTYPE.getMemory(), sm2, efdParser.this.XML_FIELD_DBTYPE.getMemory(), dm2, 32);
}		
}
if (Factory.cmp(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()), 32, efdParser.$54$.getMemory(), 0, efdParser.$54$.length()) 
					!= 0) {		
loop = IDX_FIELD.num().intValue();
int loop3 = CONT_FIELD.theValue
		.intValue();
{
int sm2 = ITEM_FORMAT.getOffset(loop);
int dm2 = efdParser.this.XML_FIELD_FORMAT.getOffset(loop3);
System.arraycopy(ITEM_FORMAT.getMemory(), sm2, efdParser.this.XML_FIELD_FORMAT.getMemory(), dm2, 32);
}		
}
loop = IDX_FIELD.num().intValue();
if (ITEM_CONDITION.atNC(loop)
		.tolong() != efdParser.$72$.theValue.lnUnscValue) {		
loop = IDX_FIELD.num().intValue();
int loop3 = CONT_FIELD.theValue
		.intValue();
ITEM_CONDITION.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_CONDITION.atNC(loop3));			
}	
{
int sm2 = ITEM_TYPE.getOffset(IDX_FIELD.num().intValue());
int dm2 = efdParser.this.XML_BUF_FIELD_TYPE.getOffset(CONT_FIELD.theValue.intValue());
System.arraycopy(ITEM_TYPE.getMemory(), sm2, efdParser.this.XML_BUF_FIELD_TYPE.getMemory(), dm2, 30);
}				
EVAL_TYPE();		
loop = IDX_FIELD.num().intValue();
loop2 = CONT_FIELD
		.theValue.intValue();
XML_RD_LEVEL.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_LEVEL.atNC(loop2));			
loop = IDX_FIELD.num().intValue();
loop2 = CONT_FIELD
		.theValue.intValue();
ITEM_DIGITS.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_DIGITS.atNC(loop2));				
loop = IDX_FIELD.num().intValue();
loop2 = CONT_FIELD
		.theValue.intValue();
ITEM_SCALE.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_SCALE.atNC(loop2));		
		
if (CONT_OCC2.tolong() == efdParser.$18$.theValue.lnUnscValue) {		
if (ITEM_OFFSET.atNC(IDX_FIELD.num().intValue())
				.tolong() <= BAK_EFD_FIELD_OFFSET
				.tolong()) {		
BAK_EFD_FIELD_OFFSET.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue
		.intValue()));		
BAK_EFD_FIELD_OFFSET.addToMe(efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue
		.intValue()).tolong());	
} else
{
loop = IDX_FIELD.num().intValue();
loop2 = CONT_FIELD
		.theValue.intValue();
ITEM_OFFSET.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(loop2));		
loop = CONT_FIELD
		.theValue.intValue();
efdParser.this.XML_FIELD_OFFSET.atNC(loop)
		.moveTo(BAK_EFD_FIELD_OFFSET);	
}	
} else
{
BAK_EFD_FIELD_OFFSET2.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD
		.theValue.intValue()));		
BAK_EFD_FIELD_OFFSET2.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());
}
if (TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong()
			&& CONT_OCC2.tolong() < ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue())
			.tolong()) {		
IDX_FIELD.subFromMe(IDX_OCC2.tolong());
TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());		
TOT_SIZE_OCC2.defaultInitialize();		
BAK_EFD_FIELD_OFFSET2.set(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue
		.intValue()).tolong() + 
		efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue
		.intValue()).tolong(), 
		0, 
		false, 
		false);	
CONT_OCC2.addToMe(1L);		
IDX_OCC2.setZero();		
return 0;
}
if (TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong()
			&& CONT_OCC2.tolong() == ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue())
			.tolong()) {		
if (CONT_OCC.tolong() == ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue())
		.tolong()) {		
TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());		
if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()) {
IDX_OCC.setZero();		
CONT_OCC.setZero();		
IDX_OCC2.setZero();		
CONT_OCC2.setZero();		
TOT_SIZE_OCC.defaultInitialize();		
TOT_SIZE_OCC2.defaultInitialize();		
BAK_EFD_FIELD_OFFSET2.defaultInitialize();		
FIRST_TIME_OCC.defaultInitialize();		
FIRST_TIME_OCC2.defaultInitialize();		
return 0;
}
if (TOT_SIZE_OCC.tolong() < SIZE_OCC_MAIN.tolong()) {		
BAK_EFD_FIELD_OFFSET2.set(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue
		.intValue()).tolong() + 
		efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue
		.intValue()).tolong(), 
		0, 
		false, 
		false);	
byte[] sm = BAK_EFD_FIELD_OFFSET2.getMemory();
System.arraycopy(sm, BAK_EFD_FIELD_OFFSET2.getOffset(), sm, BAK_EFD_FIELD_OFFSET.getOffset(), 6);
BAK_EFD_FIELD_OFFSET.getMemory();		
TOT_SIZE_OCC2.defaultInitialize();		
CONT_OCC2.defaultInitialize();		
IDX_OCC2.defaultInitialize();		
FIRST_TIME_OCC2.defaultInitialize();		
}	
} else
{
if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(efdParser.$18$.theValue)
		.intValue()).tolong() == efdParser.$18$.theValue.lnUnscValue
				|| ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(efdParser.$18$.theValue)
				.intValue()).tolong() == efdParser.$19$.theValue.lnUnscValue
				) {		
if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(efdParser.$18$.theValue)
		.intValue()).tolong() == efdParser.$19$.theValue.lnUnscValue
					|| XML_RD_PARENT_ITEM_IDX.atNC(IDX_FIELD.num().intValue())
					.tolong() != XML_RD_PARENT_ITEM_IDX.atNC(IDX_FIELD.num().add(efdParser.$18$.theValue)
					.intValue()).tolong()) {		
IDX_FIELD.set(OCC_MAIN_IDX
		.tolong() - 
		efdParser.$18$.theValue.lnUnscValue, 
		0, 
		false, 
		false);		
CONT_OCC.addToMe(1L);		
}
TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());		
IDX_OCC2.setZero();		
CONT_OCC2.setZero();		
byte[] sm = BAK_EFD_FIELD_OFFSET2.getMemory();
System.arraycopy(sm, BAK_EFD_FIELD_OFFSET2.getOffset(), sm, BAK_EFD_FIELD_OFFSET.getOffset(), 6);
BAK_EFD_FIELD_OFFSET.getMemory();		
TOT_SIZE_OCC2.defaultInitialize();		
BAK_EFD_FIELD_OFFSET2.defaultInitialize();		
FIRST_TIME_OCC2.defaultInitialize();		
} else
{
if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(efdParser.$18$.theValue)
		.intValue()).tolong() == efdParser.$21$.theValue.lnUnscValue) {		
IDX_OCC2.setZero();		
CONT_OCC2.setZero();		
byte[] sm = BAK_EFD_FIELD_OFFSET2.getMemory();
System.arraycopy(sm, BAK_EFD_FIELD_OFFSET2.getOffset(), sm, BAK_EFD_FIELD_OFFSET.getOffset(), 6);
BAK_EFD_FIELD_OFFSET.getMemory();		
{
int sm2 = ITEM_NAME.getOffset(IDX_FIELD.num().intValue());
int dm2 = BAK_OCC2_ITEM_NAME.getOffset();
System.arraycopy(ITEM_NAME.getMemory(), sm2, ITEM_NAME.getMemory(), dm2, 60);
}		
TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());		
TOT_SIZE_OCC2.defaultInitialize();		
FIRST_TIME_OCC2.defaultInitialize();		
TOT_SIZE_OCC2.defaultInitialize();		
FIRST_TIME_OCC2.defaultInitialize();		
return 0;
}
}
}
}	
}
}
}
return 0;
}
// Sets W-FLAG-HIDDEN when the current item is named by a key or by one of its segments
private final int CHECK_IF_HIDDEN_KEY() throws GotoException
{
efdParser.$18$.moveTo(I2);		
while (I2.theValue.lnUnscValue <= XML_KEY_COUNT.tolong()) {		
int loop = I2.theValue
		.intValue();
if (XML_SEGMENTS.atNC(loop)
		.tolong() > efdParser.$18$.theValue.lnUnscValue) {		
efdParser.$18$.moveTo(I);		
while (I.theValue.lnUnscValue <= efdParser.$79$.theValue.lnUnscValue) {		
int loop2 = I2.theValue
		.intValue();
int loop3 = I.theValue
		.intValue();
if (Factory.cmp(XML_SEGMENT_NAME.getMemory(), XML_SEGMENT_NAME.getOffset(new int[]{loop2, loop3}), 32, efdParser.$54$.getMemory(), 0, 
						efdParser.$54$.length()) == 0) {		
I.set(100L);		
break;
}
loop2 = I2.theValue
		.intValue();
loop3 = I.theValue
		.intValue();
if (Factory.cmp(XML_SEGMENT_NAME.getMemory(), XML_SEGMENT_NAME.getOffset(new int[]{loop2, loop3}), 32, ITEM_NAME.getMemory(), ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), 60) == 0) {		
W_FLAG_HIDDEN.set(1L);		
break;
}
I.addToMe(1L);		
}
if (W_FLAG_HIDDEN.theValue.lnUnscValue == efdParser.$18$.theValue.lnUnscValue) {		
return 0;
}
}
else 
{
int sm = XML_KEY_NAME.getOffset(I2.theValue.intValue());
if (Factory.cmp(XML_KEY_NAME.getMemory(), sm, 32, ITEM_NAME.getMemory(), ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), 60) == 0) {		
W_FLAG_HIDDEN.set(1L);		
return 0;
}
}
I2.addToMe(1L);		
}
return 0;
}

			private final int EXTRACT_FIELD_ALL() throws GotoException {
				W_EFD_FIELD_NAME.setSpace();
				final int[] fieldIdx = {CONT_FIELD.theValue.intValue()};
				XML_FIELD_DESCRIPTION_A.atNC(fieldIdx);
				XML_FIELD_OFFSET_A.atDefaultInitialize(fieldIdx[0]);
				XML_FIELD_LENGTH_A.atDefaultInitialize(fieldIdx[0]);
				XML_FIELD_TYPE_A.atDefaultInitialize(fieldIdx[0]);
				XML_FIELD_DIGITS_A.atDefaultInitialize(fieldIdx[0]);
				XML_FIELD_SCALE_A.atDefaultInitialize(fieldIdx[0]);
				XML_FIELD_DBTYPE_A.atDefaultInitialize(fieldIdx[0]);
				XML_FIELD_FORMAT_A.atDefaultInitialize(fieldIdx[0]);
				XML_FIELD_USER_TYPE_A.atDefaultInitialize(fieldIdx[0]);
				XML_FIELD_CONDITION_A.atDefaultInitialize(fieldIdx[0]);
				XML_FIELD_LEVEL_A.atDefaultInitialize(fieldIdx[0]);
				XML_FIELD_NAME_A.atDefaultInitialize(fieldIdx[0]);
				XML_FIELD_OCCURS_DEPTH_A.atDefaultInitialize(fieldIdx[0]);
				for (int i = 1; i <= 16; i++) {
					XML_FIELD_OCC_MAX_IDX_A.atDefaultInitialize(new int[] {fieldIdx[0], i});
					XML_FIELD_OCC_OFFSET_A.atDefaultInitialize(new int[] {fieldIdx[0], i});
				}
				XML_FIELD_IDX_A.atDefaultInitialize(fieldIdx[0]);
				XML_BUF_FIELD_TYPE_A.atDefaultInitialize(fieldIdx[0]);
				if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()==
					efdParser.$19$.theValue.lnUnscValue &&
					ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong()==
					efdParser.$18$.theValue.lnUnscValue)
				{
					if (FIRST_TIME_OCC.tolong()==efdParser.$19$.theValue.lnUnscValue) {
						CONT_OCC.set(1L);
						FIRST_TIME_OCC.set(1L);
						// MOVE: IDX-FIELD TO OCC-MAIN-IDX
						final byte[] memory = IDX_FIELD.getMemory();
						System.arraycopy(memory,IDX_FIELD.getOffset(),memory, OCC_MAIN_IDX.getOffset(), 6);
						OCC_MAIN_IDX.getMemory();
						// MOVE: ZEROES TO TOT-SIZE-OCC
						TOT_SIZE_OCC.defaultInitialize();
						// MOVE: ITEM-SIZE(IDX-FIELD) TO SIZE-OCC-MAIN
						final byte[] memory2 = ITEM_SIZE.getMemory();
						System.arraycopy(memory2,ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()),memory2, SIZE_OCC_MAIN.getOffset(), 6);
						SIZE_OCC_MAIN.getMemory();
					}
					if (CONT_OCC.tolong()==efdParser.$18$.theValue.lnUnscValue &&
						TOT_SIZE_OCC.tolong()==SIZE_OCC_MAIN.tolong())
					{
						// MOVE: IDX-FIELD TO OCC-MAIN-IDX
						final byte[] memory = IDX_FIELD.getMemory();
						System.arraycopy(memory,IDX_FIELD.getOffset(),memory, OCC_MAIN_IDX.getOffset(), 6);
						OCC_MAIN_IDX.getMemory();
						// MOVE: ZEROES TO TOT-SIZE-OCC
						TOT_SIZE_OCC.defaultInitialize();
						// MOVE: ITEM-SIZE(IDX-FIELD) TO SIZE-OCC-MAIN
						final byte[] memory2 = ITEM_SIZE.getMemory();
						System.arraycopy(memory2,ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()),memory2, SIZE_OCC_MAIN.getOffset(), 6);
						SIZE_OCC_MAIN.getMemory();
					}
					if (TOT_SIZE_OCC.tolong()==SIZE_OCC_MAIN.tolong() &&
						CONT_OCC.tolong()<ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong())
					{
						// MOVE: IDX-FIELD TO OCC-MAIN-IDX
						final byte[] memory = IDX_FIELD.getMemory();
						System.arraycopy(memory,IDX_FIELD.getOffset(),memory, OCC_MAIN_IDX.getOffset(), 6);
						OCC_MAIN_IDX.getMemory();
						// MOVE: ZEROES TO TOT-SIZE-OCC
						TOT_SIZE_OCC.defaultInitialize();
						// MOVE: ITEM-SIZE(IDX-FIELD) TO SIZE-OCC-MAIN
						final byte[] memory2 = ITEM_SIZE.getMemory();
						System.arraycopy(memory2,ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()),memory2, SIZE_OCC_MAIN.getOffset(), 6);
						SIZE_OCC_MAIN.getMemory();
					}
				}
				if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()==
					efdParser.$19$.theValue.lnUnscValue &&
					ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong()==
					efdParser.$21$.theValue.lnUnscValue &&
					CONT_OCC.tolong()==efdParser.$19$.theValue.lnUnscValue)
				{
					if (FIRST_TIME_OCC2.tolong()==efdParser.$19$.theValue.lnUnscValue) {
						// MOVE: ITEM-NAME(IDX-FIELD) TO BAK-OCC-2-ITEM-NAME
						final byte[] memory = ITEM_NAME.getMemory();
						System.arraycopy(memory,ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),memory, BAK_OCC2_ITEM_NAME.getOffset(), 60);
						CONT_OCC2.set(1L);
						FIRST_TIME_OCC2.set(1L);
					}
					// MOVE: IDX-FIELD TO OCC-MAIN-IDX-2
					final byte[] memory = IDX_FIELD.getMemory();
					System.arraycopy(memory,IDX_FIELD.getOffset(),memory, OCC_MAIN_IDX2.getOffset(), 6);
					OCC_MAIN_IDX2.getMemory();
					final byte[] memory2 = ITEM_SIZE.getMemory();
					System.arraycopy(memory2,ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()),memory2, SIZE_OCC_MAIN2.getOffset(), 6);
					SIZE_OCC_MAIN2.getMemory();
				}
				if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()==
					efdParser.$19$.theValue.lnUnscValue &&
					ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong()==
					efdParser.$21$.theValue.lnUnscValue &&
					CONT_OCC.tolong()>efdParser.$19$.theValue.lnUnscValue)
				{
					if (Factory.cmp(BAK_OCC2_ITEM_NAME.getMemory(),BAK_OCC2_ITEM_NAME.getOffset(),ITEM_NAME.getMemory(),ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),60)!=0) {
						FIRST_TIME_OCC2.setZero();
					}
					if (FIRST_TIME_OCC2.tolong()==efdParser.$19$.theValue.lnUnscValue) {
						CONT_OCC2.set(1L);
						FIRST_TIME_OCC2.set(1L);
					}
					// MOVE: IDX-FIELD TO OCC-MAIN-IDX-2
					final byte[] memory = IDX_FIELD.getMemory();
					System.arraycopy(memory,IDX_FIELD.getOffset(),memory, OCC_MAIN_IDX2.getOffset(), 6);
					OCC_MAIN_IDX2.getMemory();
					final byte[] memory2 = ITEM_SIZE.getMemory();
					System.arraycopy(memory2,ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()),memory2, SIZE_OCC_MAIN2.getOffset(), 6);
					SIZE_OCC_MAIN2.getMemory();
				}
				if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()==
					efdParser.$18$.theValue.lnUnscValue &&
					ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong()==
					efdParser.$18$.theValue.lnUnscValue &&
					CONT_OCC.tolong()==efdParser.$19$.theValue.lnUnscValue)
				{
					if (FIRST_TIME_OCC.tolong()==efdParser.$19$.theValue.lnUnscValue) {
						CONT_OCC.set(1L);
						FIRST_TIME_OCC.set(1L);
					}
					// MOVE: IDX-FIELD TO OCC-MAIN-IDX
					final byte[] memory = IDX_FIELD.getMemory();
					System.arraycopy(memory,IDX_FIELD.getOffset(),memory, OCC_MAIN_IDX.getOffset(), 6);
					OCC_MAIN_IDX.getMemory();
					final byte[] memory2 = ITEM_SIZE.getMemory();
					System.arraycopy(memory2,ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()),memory2, SIZE_OCC_MAIN.getOffset(), 6);
					SIZE_OCC_MAIN.getMemory();
				}
				if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()==
					efdParser.$18$.theValue.lnUnscValue &&
					ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong()==
					efdParser.$21$.theValue.lnUnscValue &&
					CONT_OCC2.tolong()==efdParser.$19$.theValue.lnUnscValue)
				{
					if (FIRST_TIME_OCC2.tolong()==efdParser.$19$.theValue.lnUnscValue) {
						CONT_OCC2.set(1L);
						FIRST_TIME_OCC2.set(1L);
					}
					// MOVE: IDX-FIELD TO OCC-MAIN-IDX-2
					final byte[] memory = IDX_FIELD.getMemory();
					System.arraycopy(memory,IDX_FIELD.getOffset(),memory, OCC_MAIN_IDX2.getOffset(), 6);
					OCC_MAIN_IDX2.getMemory();
					final byte[] memory2 = ITEM_SIZE.getMemory();
					System.arraycopy(memory2,ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()),memory2, SIZE_OCC_MAIN2.getOffset(), 6);
					SIZE_OCC_MAIN2.getMemory();
				}
				if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()==
					efdParser.$19$.theValue.lnUnscValue)
				{
					// MOVE: ITEM-NAME(IDX-FIELD) TO XML-FIELD-NAME-A(CONT-FIELD)
					System.arraycopy(ITEM_NAME.getMemory(),ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),XML_FIELD_NAME_A.getMemory(),XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()), 30);
					// MOVE: ITEM-OFFSET(IDX-FIELD) TO XML-FIELD-OFFSET-A(CONT-FIELD)
					ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue()));
					// MOVE: ITEM-SIZE(IDX-FIELD) TO XML-FIELD-LENGTH-A(CONT-FIELD)
					ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue()));
					Factory.cp(efdParser.$81$.getMemory(), XML_BUF_FIELD_TYPE_A.atNC(CONT_FIELD.theValue.intValue()), 30);
					if (Factory.cmp(ITEM_DBTYPE.getMemory(),ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),32,efdParser.$54$.getMemory(),0,efdParser.$54$.length())!=0) {
						// MOVE: ITEM-DBTYPE(IDX-FIELD) TO XML-FIELD-DBTYPE-A(CONT-FIELD)
						System.arraycopy(ITEM_DBTYPE.getMemory(),ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),XML_FIELD_DBTYPE_A.getMemory(),XML_FIELD_DBTYPE_A.getOffset(CONT_FIELD.theValue.intValue()), 32);
					}
					if (Factory.cmp(ITEM_FORMAT.getMemory(),ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),32,efdParser.$54$.getMemory(),0,efdParser.$54$.length())!=0) {
						// MOVE: ITEM-FORMAT(IDX-FIELD) TO XML-FIELD-FORMAT-A(CONT-FIELD)
						System.arraycopy(ITEM_FORMAT.getMemory(),ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),XML_FIELD_FORMAT_A.getMemory(),XML_FIELD_FORMAT_A.getOffset(CONT_FIELD.theValue.intValue()), 32);
					}
					// MOVE: ITEM-CONDITION(IDX-FIELD) TO XML-FIELD-CONDITION-A(CONT-FIELD)
					if (ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong()!=
						efdParser.$72$.theValue.lnUnscValue)
					{
						ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_CONDITION_A.atNC(CONT_FIELD.theValue.intValue()));
					}
					EVAL_TYPE_ALL();
					// MOVE: XML-RD-LEVEL(IDX-FIELD) TO XML-FIELD-LEVEL-A(CONT-FIELD)
					XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_LEVEL_A.atNC(CONT_FIELD.theValue.intValue()));
					// MOVE: ITEM-DIGITS(IDX-FIELD) TO XML-FIELD-DIGITS-A(CONT-FIELD)
					ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_DIGITS_A.atNC(CONT_FIELD.theValue.intValue()));
					// MOVE: ITEM-SCALE(IDX-FIELD) TO XML-FIELD-SCALE-A(CONT-FIELD)
					ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_SCALE_A.atNC(CONT_FIELD.theValue.intValue()));
					// MOVE: XML-FIELD-NAME-A(CONT-FIELD) TO FIELD-NAME
					System.arraycopy(XML_FIELD_NAME_A.getMemory(),XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()),FIELD_NAME.getMemory(),FIELD_NAME.getOffset(), 30);
					System.arraycopy(Factory.spaces,0,FIELD_NAME.getMemory(),FIELD_NAME.getOffset() + 30, 30);
				} else {
					if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()==
						efdParser.$18$.theValue.lnUnscValue &&
						ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong()==
						efdParser.$19$.theValue.lnUnscValue)
					{
						// MOVE: ZEROES TO XML-FIELD-OCCURS-DEPTH-A(CONT-FIELD)
						XML_FIELD_OCCURS_DEPTH_A.atNC(CONT_FIELD.theValue.intValue()).setZero();
						// MOVE: ZEROES TO XML-FIELD-OCCURS-LEVEL-A
						XML_FIELD_OCCURS_LEVEL_A.setZero();
						// MOVE: ITEM-NAME(IDX-FIELD) TO XML-FIELD-NAME-A(CONT-FIELD)
						System.arraycopy(ITEM_NAME.getMemory(),ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),XML_FIELD_NAME_A.getMemory(),XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()), 30);
						// MOVE: ITEM-OFFSET(IDX-FIELD) TO XML-FIELD-OFFSET-A(CONT-FIELD)
						ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue()));
						// MOVE: ITEM-SIZE(IDX-FIELD) TO XML-FIELD-LENGTH-A(CONT-FIELD)
						ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue()));
						// MOVE: ITEM-TYPE(IDX-FIELD) TO XML-BUF-FIELD-TYPE-A(CONT-FIELD)
						System.arraycopy(ITEM_TYPE.getMemory(),ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()),XML_BUF_FIELD_TYPE_A.getMemory(),XML_BUF_FIELD_TYPE_A.getOffset(CONT_FIELD.theValue.intValue()), 30);
						if (Factory.cmp(ITEM_DBTYPE.getMemory(),ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),32,efdParser.$54$.getMemory(),0,efdParser.$54$.length())!=0) {
							// MOVE: ITEM-DBTYPE(IDX-FIELD) TO XML-FIELD-DBTYPE-A(CONT-FIELD)
							System.arraycopy(ITEM_DBTYPE.getMemory(),ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),XML_FIELD_DBTYPE_A.getMemory(),XML_FIELD_DBTYPE_A.getOffset(CONT_FIELD.theValue.intValue()), 32);
						}
						if (Factory.cmp(ITEM_FORMAT.getMemory(),ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),32,efdParser.$54$.getMemory(),0,efdParser.$54$.length())!=0) {
							// MOVE: ITEM-FORMAT(IDX-FIELD) TO XML-FIELD-FORMAT-A(CONT-FIELD)
							System.arraycopy(ITEM_FORMAT.getMemory(),ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),XML_FIELD_FORMAT_A.getMemory(),XML_FIELD_FORMAT_A.getOffset(CONT_FIELD.theValue.intValue()), 32);
						}
						// MOVE: ITEM-CONDITION(IDX-FIELD) TO XML-FIELD-CONDITION-A(CONT-FIELD)
						if (ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong()!=
							efdParser.$72$.theValue.lnUnscValue)
						{
							ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_CONDITION_A.atNC(CONT_FIELD.theValue.intValue()));
						}
						EVAL_TYPE_ALL();
						// MOVE: XML-RD-LEVEL(IDX-FIELD) TO XML-FIELD-LEVEL-A(CONT-FIELD)
						XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_LEVEL_A.atNC(CONT_FIELD.theValue.intValue()));
						// MOVE: ITEM-DIGITS(IDX-FIELD) TO XML-FIELD-DIGITS-A(CONT-FIELD)
						ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_DIGITS_A.atNC(CONT_FIELD.theValue.intValue()));
						// MOVE: ITEM-SCALE(IDX-FIELD) TO XML-FIELD-SCALE-A(CONT-FIELD)
						ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_SCALE_A.atNC(CONT_FIELD.theValue.intValue()));
						efdParser.$18$.moveTo(XML_FIELD_OCCURS_LEVEL_A);
						// clear the max index and offset of every occurs level of this field
						while (true) {
							if (XML_FIELD_OCCURS_LEVEL_A.tolong()<=efdParser.$15$.theValue.lnUnscValue) {
								final int[] maxIdx = {CONT_FIELD.theValue.intValue(),XML_FIELD_OCCURS_LEVEL_A.num().intValue()};
								XML_FIELD_OCC_MAX_IDX_A.atNC(maxIdx);
								XML_FIELD_OCC_MAX_IDX_A.atDefaultInitialize(new int[] {maxIdx[0], maxIdx[1]});
								final int[] offsetIdx = {CONT_FIELD.theValue.intValue(),XML_FIELD_OCCURS_LEVEL_A.num().intValue()};
								XML_FIELD_OCC_OFFSET_A.atNC(offsetIdx);
								XML_FIELD_OCC_OFFSET_A.atDefaultInitialize(new int[] {offsetIdx[0], offsetIdx[1]});
								// ADD: 1 TO XML-FIELD-OCCURS-LEVEL-A
								XML_FIELD_OCCURS_LEVEL_A.addToMe(1L);
							} else {
								break;
							}
						}
						// MOVE: XML-FIELD-NAME-A(CONT-FIELD) TO FIELD-NAME
						System.arraycopy(XML_FIELD_NAME_A.getMemory(),XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()),FIELD_NAME.getMemory(),FIELD_NAME.getOffset(), 30);
						System.arraycopy(Factory.spaces,0,FIELD_NAME.getMemory(),FIELD_NAME.getOffset() + 30, 30);
					}
					if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong()==
						efdParser.$18$.theValue.lnUnscValue &&
						ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()==
						efdParser.$18$.theValue.lnUnscValue)
					{
						// MOVE: 1 TO XML-FIELD-OCCURS-DEPTH-A(CONT-FIELD)
						XML_FIELD_OCCURS_DEPTH_A.atNC(CONT_FIELD.theValue.intValue()).set(1L);
						// MOVE: 1 TO XML-FIELD-OCCURS-LEVEL-A
						XML_FIELD_OCCURS_LEVEL_A.set(1L);
						// ADD: 1 TO IDX-OCC
						IDX_OCC.addToMe(1L);
						// ADD: ITEM-SIZE(IDX-FIELD) TO TOT-SIZE-OCC
						TOT_SIZE_OCC.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());
						if (CONT_OCC.tolong()<=ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong()) {
							// MOVE: ITEM-OCCURS-1(IDX-FIELD) TO XML-FIELD-OCC-MAX-IDX-A(CONT-FIELD,1)
							ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_OCC_MAX_IDX_A.atNC(new int[] {CONT_FIELD.theValue.intValue(),1}));
							// MOVE: SIZE-OCC-MAIN TO XML-FIELD-OCC-OFFSET-A(CONT-FIELD,1)
							SIZE_OCC_MAIN.moveTo(XML_FIELD_OCC_OFFSET_A.atNC(new int[] {CONT_FIELD.theValue.intValue(),1}));
							// MOVE: ITEM-NAME(IDX-FIELD) TO XML-FIELD-NAME-A(CONT-FIELD)
							System.arraycopy(ITEM_NAME.getMemory(),ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),XML_FIELD_NAME_A.getMemory(),XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()), 30);
							XML_FIELD_NAME_A.at(CONT_FIELD.theValue.intValue()).inspect(efdParser.$54$,efdParser.$73$);
							CONT_OCC.moveTo(CONT_OCC_DIS);
							CONT_OCC_DIS.inspect(new int[] {2},new CobolVar[] {efdParser.$214$},new CobolVar[] {efdParser.$54$},new CobolVar[] {null},new CobolVar[] {null},new boolean[] {false});
							// CALL: c$justify USING CONT-OCC-DIS
							try {
								// c$justify aligns CONT_OCC_DIS's digits before they are strung
								// into the name. This method declares only GotoException, so a call
								// overflow is rethrown wrapped in WrapperException.
								RETURN_CODE.set(Factory.call("c$justify",null,new Object[] {CONT_OCC_DIS.byRef(),efdParser.$75$.byVal()}));
							} catch (CallOverflowException calloverflowexception) {
								throw new WrapperException(calloverflowexception);
							}
							// STRING: XML-FIELD-NAME-A(CONT-FIELD), CONT-OCC-DIS and literals INTO W-EFD-FIELD-NAME
							W_EFD_FIELD_NAME.string( new CobolVar[] {
							// D:0 : XML-FIELD-NAME-A(CONT-FIELD)
							XML_FIELD_NAME_A.at(CONT_FIELD.theValue.intValue()),
							efdParser.$76$,
							// D:2 : CONT-OCC-DIS
							CONT_OCC_DIS,
							efdParser.$77$ },  new CobolVar[] {
							efdParser.$73$,
							null,
							efdParser.$54$,
							null },  new boolean[] {
							false,
							false,
							false,
							false }, null, false);
							// MOVE: W-EFD-FIELD-NAME TO XML-FIELD-NAME-A(CONT-FIELD)
							System.arraycopy(W_EFD_FIELD_NAME.getMemory(),0,XML_FIELD_NAME_A.getMemory(),XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()), 30);
							// MOVE: XML-FIELD-NAME-A(CONT-FIELD) TO FIELD-NAME
							System.arraycopy(XML_FIELD_NAME_A.getMemory(),XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()),FIELD_NAME.getMemory(),FIELD_NAME.getOffset(), 30);
							System.arraycopy(Factory.spaces,0,FIELD_NAME.getMemory(),FIELD_NAME.getOffset() + 30, 30);
							// MOVE: ITEM-SIZE(IDX-FIELD) TO XML-FIELD-LENGTH-A(CONT-FIELD)
							ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue()));
							if (Factory.cmp(ITEM_DBTYPE.getMemory(),ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),32,efdParser.$54$.getMemory(),0,efdParser.$54$.length())!=0) {
								// MOVE: ITEM-DBTYPE(IDX-FIELD) TO XML-FIELD-DBTYPE-A(CONT-FIELD)
								System.arraycopy(ITEM_DBTYPE.getMemory(),ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),XML_FIELD_DBTYPE_A.getMemory(),XML_FIELD_DBTYPE_A.getOffset(CONT_FIELD.theValue.intValue()), 32);
							}
							if (Factory.cmp(ITEM_FORMAT.getMemory(),ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),32,efdParser.$54$.getMemory(),0,efdParser.$54$.length())!=0) {
								// MOVE: ITEM-FORMAT(IDX-FIELD) TO XML-FIELD-FORMAT-A(CONT-FIELD)
								System.arraycopy(ITEM_FORMAT.getMemory(),ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),XML_FIELD_FORMAT_A.getMemory(),XML_FIELD_FORMAT_A.getOffset(CONT_FIELD.theValue.intValue()), 32);
							}
							if (ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong()!=
								efdParser.$72$.theValue.lnUnscValue)
							{
								// MOVE: ITEM-CONDITION(IDX-FIELD) TO XML-FIELD-CONDITION-A(CONT-FIELD)
								ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_CONDITION_A.atNC(CONT_FIELD.theValue.intValue()));
							}
							// MOVE: ITEM-TYPE(IDX-FIELD) TO XML-BUF-FIELD-TYPE-A(CONT-FIELD)
							System.arraycopy(ITEM_TYPE.getMemory(),ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()),XML_BUF_FIELD_TYPE_A.getMemory(),XML_BUF_FIELD_TYPE_A.getOffset(CONT_FIELD.theValue.intValue()), 30);
							// This is EVAL_TYPE_ALL, as for the other entries. Here
							// XML_BUF_FIELD_TYPE_A holds the item's own type instead of $81$.
							EVAL_TYPE_ALL();
							// MOVE: XML-RD-LEVEL(IDX-FIELD) TO XML-FIELD-LEVEL-A(CONT-FIELD)
							XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_LEVEL_A.atNC(CONT_FIELD.theValue.intValue()));
							// MOVE: ITEM-DIGITS(IDX-FIELD) TO XML-FIELD-DIGITS-A(CONT-FIELD)
							ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_DIGITS_A.atNC(CONT_FIELD.theValue.intValue()));
							// MOVE: ITEM-SCALE(IDX-FIELD) TO XML-FIELD-SCALE-A(CONT-FIELD)
							ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_SCALE_A.atNC(CONT_FIELD.theValue.intValue()));
							if (CONT_OCC.tolong()==efdParser.$18$.theValue.lnUnscValue) {
								// MOVE: ITEM-OFFSET(IDX-FIELD) TO XML-FIELD-OFFSET-A(CONT-FIELD)
								ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue()));
								// MOVE: XML-FIELD-OFFSET-A(CONT-FIELD) TO BAK-EFD-FIELD-OFFSET
								XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue()).moveTo(BAK_EFD_FIELD_OFFSET);
							} else {
								// MOVE: BAK-EFD-FIELD-OFFSET TO XML-FIELD-OFFSET-A(CONT-FIELD)
								BAK_EFD_FIELD_OFFSET.moveTo(XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue()));
								// ADD: ITEM-SIZE(IDX-FIELD) TO BAK-EFD-FIELD-OFFSET
								BAK_EFD_FIELD_OFFSET.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());
							}
							// IF: TOT-SIZE-OCC = SIZE-OCC-MAIN AND CONT-OCC < ITEM-OCCURS-1(IDX-FIELD)
							if (TOT_SIZE_OCC.tolong()==SIZE_OCC_MAIN.tolong() &&
								CONT_OCC.tolong()<ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong())
							{
								if (XML_RD_PARENT_ITEM_IDX.atNC(IDX_FIELD.num().intValue()).tolong()==
									efdParser.$18$.theValue.lnUnscValue)
								{
									// SUBTRACT: 1 FROM IDX-FIELD
									IDX_FIELD.subFromMe(1L);
								}
								else if (ITEM_OCCURS_DIM.atNC(XML_RD_PARENT_ITEM_IDX.at(IDX_FIELD.num().intValue()).num().intValue()).tolong()>
										efdParser.$19$.theValue.lnUnscValue)
								{
									// MOVE: XML-RD-PARENT-ITEM-IDX(IDX-FIELD) TO IDX-FIELD-PARENT
									final byte[] memory = XML_RD_PARENT_ITEM_IDX.getMemory();
									System.arraycopy(memory,XML_RD_PARENT_ITEM_IDX.getOffset(IDX_FIELD.num().intValue()),memory, IDX_FIELD_PARENT.getOffset() + 3, 3);
									System.arraycopy(Factory.zeroes,0,memory,IDX_FIELD_PARENT.getOffset(), 3);
									IDX_FIELD_PARENT.getMemory();
									// MOVE: IDX-FIELD-PARENT TO IDX-FIELD
									final byte[] memory2 = IDX_FIELD_PARENT.getMemory();
									System.arraycopy(memory2,IDX_FIELD_PARENT.getOffset(),memory2, IDX_FIELD.getOffset(), 6);
									IDX_FIELD.getMemory();
									// SUBTRACT: 1 FROM IDX-FIELD
									IDX_FIELD.subFromMe(1L);
								} else {
									// SUBTRACT: 1 FROM IDX-FIELD
									IDX_FIELD.subFromMe(1L);
								}
								// MOVE: 1 TO IDX-OCC
								IDX_OCC.set(1L);
								// MOVE: ZEROES TO TOT-SIZE-OCC
								TOT_SIZE_OCC.defaultInitialize();
								// COMPUTE: BAK-EFD-FIELD-OFFSET = XML-FIELD-OFFSET-A(CONT-FIELD) + XML-FIELD-LENGTH-A(CONT-FIELD)
								BAK_EFD_FIELD_OFFSET.set(XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue()).tolong() + XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue()).tolong(), 0, false, false);
								// ADD: 1 TO CONT-OCC
								CONT_OCC.addToMe(1L);
								// GOTOEND: EXTRACT-FIELD-ALL
								return 0;
							} else {
								// IF: TOT-SIZE-OCC = SIZE-OCC-MAIN AND CONT-OCC = ITEM-OCCURS-1(IDX-FIELD)
								if (TOT_SIZE_OCC.tolong()==SIZE_OCC_MAIN.tolong() &&
									CONT_OCC.tolong()==ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong())
								{
									// MOVE: ZEROES TO IDX-OCC
									IDX_OCC.setZero();
									// MOVE: ZEROES TO CONT-OCC
									CONT_OCC.setZero();
									// MOVE: ZEROES TO TOT-SIZE-OCC
									TOT_SIZE_OCC.defaultInitialize();
									// MOVE: ZEROES TO BAK-EFD-FIELD-OFFSET
									BAK_EFD_FIELD_OFFSET.defaultInitialize();
									// MOVE: ZEROES TO FIRST-TIME-OCC
									FIRST_TIME_OCC.defaultInitialize();
									// GOTOEND: EXTRACT-FIELD-ALL
									return 0;
								}
							}
						}
					}
					if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong()==
						efdParser.$21$.theValue.lnUnscValue &&
						ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()==
						efdParser.$18$.theValue.lnUnscValue)
					{
						// ADD: 1 TO XML-FIELD-OCCURS-LEVEL
						XML_FIELD_OCCURS_LEVEL.addToMe(1L);
						// ADD: 1 TO IDX-OCC-2
						IDX_OCC2.addToMe(1L);
						// ADD: ITEM-SIZE(IDX-FIELD) TO TOT-SIZE-OCC-2
						TOT_SIZE_OCC2.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());
						if (CONT_OCC2.tolong()<=ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).tolong()) {
							// MOVE: ITEM-OCCURS-1(IDX-FIELD) TO XML-FIELD-OCC-MAX-IDX-A(CONT-FIELD,1)
							ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_OCC_MAX_IDX_A.atNC(new int[] {CONT_FIELD.theValue.intValue(),1}));
							// MOVE: ITEM-OCCURS-2(IDX-FIELD) TO XML-FIELD-OCC-MAX-IDX-A(CONT-FIELD,2)
							ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_OCC_MAX_IDX_A.atNC(new int[] {CONT_FIELD.theValue.intValue(),2}));
							// MOVE: SIZE-OCC-MAIN TO XML-FIELD-OCC-OFFSET-A(CONT-FIELD,1)
							SIZE_OCC_MAIN.moveTo(XML_FIELD_OCC_OFFSET_A.atNC(new int[] {CONT_FIELD.theValue.intValue(),1}));
							// MOVE: SIZE-OCC-MAIN2 TO XML-FIELD-OCC-OFFSET-A(CONT-FIELD,2)
							SIZE_OCC_MAIN2.moveTo(XML_FIELD_OCC_OFFSET_A.atNC(new int[] {CONT_FIELD.theValue.intValue(),2}));
							// MOVE: ITEM-NAME(IDX-FIELD) TO XML-FIELD-NAME-A(CONT-FIELD)
							System.arraycopy(ITEM_NAME.getMemory(),ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),XML_FIELD_NAME_A.getMemory(),XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()), 30);
							XML_FIELD_NAME_A.at(CONT_FIELD.theValue.intValue()).inspect(efdParser.$54$,efdParser.$73$);
							CONT_OCC2.inspect(new int[] {2},new CobolVar[] {efdParser.$214$},new CobolVar[] {efdParser.$54$},new CobolVar[] {null},new CobolVar[] {null},new boolean[] {false});
							// CALL: c$justify USING CONT-OCC-2
							try {
								RETURN_CODE.set(Factory.call("c$justify",null,new Object[] {CONT_OCC2.byRef(),efdParser.$75$.byVal()}));
							} catch (CallOverflowException calloverflowexception) {
								throw new WrapperException(calloverflowexception);
							}
							// STRING: XML-FIELD-NAME-A(CONT-FIELD), CONT-OCC, CONT-OCC-2 and literals INTO W-EFD-FIELD-NAME
							W_EFD_FIELD_NAME.string( new CobolVar[] {
							// D:0 : XML-FIELD-NAME-A(CONT-FIELD)
							XML_FIELD_NAME_A.at(CONT_FIELD.theValue.intValue()),
							efdParser.$76$,
							// D:2 : CONT-OCC
							CONT_OCC,
							efdParser.$78$,
							// D:4 : CONT-OCC-2
							CONT_OCC2,
							efdParser.$77$ },  new CobolVar[] {
							efdParser.$73$,
							null,
							efdParser.$54$,
							null,
							efdParser.$54$,
							null },  new boolean[] {
							false,
							false,
							false,
							false,
							false,
							false }, null, false);
							// MOVE: W-EFD-FIELD-NAME TO XML-FIELD-NAME-A(CONT-FIELD)
							System.arraycopy(W_EFD_FIELD_NAME.getMemory(),0,XML_FIELD_NAME_A.getMemory(),XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()), 30);
							// MOVE: XML-FIELD-NAME-A(CONT-FIELD) TO FIELD-NAME
							System.arraycopy(XML_FIELD_NAME_A.getMemory(),XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()),FIELD_NAME.getMemory(),FIELD_NAME.getOffset(), 30);
							System.arraycopy(Factory.spaces,0,FIELD_NAME.getMemory(),FIELD_NAME.getOffset() + 30, 30);
							// MOVE: ITEM-SIZE(IDX-FIELD) TO XML-FIELD-LENGTH-A(CONT-FIELD)
							ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue()));
							if (Factory.cmp(ITEM_DBTYPE.getMemory(),ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),32,efdParser.$54$.getMemory(),0,efdParser.$54$.length())!=0) {
								// MOVE: ITEM-DBTYPE(IDX-FIELD) TO XML-FIELD-DBTYPE-A(CONT-FIELD)
								System.arraycopy(ITEM_DBTYPE.getMemory(),ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()),XML_FIELD_DBTYPE_A.getMemory(),XML_FIELD_DBTYPE_A.getOffset(CONT_FIELD.theValue.intValue()), 32);
							}
							if (Factory.cmp(ITEM_FORMAT.getMemory(),ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),32,efdParser.$54$.getMemory(),0,efdParser.$54$.length())!=0) {
								// MOVE: ITEM-FORMAT(IDX-FIELD) TO XML-FIELD-FORMAT-A(CONT-FIELD)
								System.arraycopy(ITEM_FORMAT.getMemory(),ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()),XML_FIELD_FORMAT_A.getMemory(),XML_FIELD_FORMAT_A.getOffset(CONT_FIELD.theValue.intValue()), 32);
							}
							if (ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).tolong()!=
								efdParser.$72$.theValue.lnUnscValue)
							{
								// MOVE: ITEM-CONDITION(IDX-FIELD) TO XML-FIELD-CONDITION-A(CONT-FIELD)
								ITEM_CONDITION.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_CONDITION_A.atNC(CONT_FIELD.theValue.intValue()));
							}
							// MOVE: ITEM-TYPE(IDX-FIELD) TO XML-BUF-FIELD-TYPE-A(CONT-FIELD)
							System.arraycopy(ITEM_TYPE.getMemory(),ITEM_TYPE.getOffset(IDX_FIELD.num().intValue()),XML_BUF_FIELD_TYPE_A.getMemory(),XML_BUF_FIELD_TYPE_A.getOffset(CONT_FIELD.theValue.intValue()), 30);
							EVAL_TYPE_ALL();
							// MOVE: XML-RD-LEVEL(IDX-FIELD) TO XML-FIELD-LEVEL-A(CONT-FIELD)
							XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_LEVEL_A.atNC(CONT_FIELD.theValue.intValue()));
							// MOVE: ITEM-DIGITS(IDX-FIELD) TO XML-FIELD-DIGITS-A(CONT-FIELD)
							ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_DIGITS_A.atNC(CONT_FIELD.theValue.intValue()));
							// MOVE: ITEM-SCALE(IDX-FIELD) TO XML-FIELD-SCALE-A(CONT-FIELD)
							ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_SCALE_A.atNC(CONT_FIELD.theValue.intValue()));
							if (CONT_OCC2.tolong()==efdParser.$18$.theValue.lnUnscValue) {
								// IF: ITEM-OFFSET(IDX-FIELD) <= BAK-EFD-FIELD-OFFSET
								if (ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).tolong()<=BAK_EFD_FIELD_OFFSET.tolong()) {
									// MOVE: BAK-EFD-FIELD-OFFSET TO XML-FIELD-OFFSET-A(CONT-FIELD)
									BAK_EFD_FIELD_OFFSET.moveTo(XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue()));
									// ADD: XML-FIELD-LENGTH-A(CONT-FIELD) TO BAK-EFD-FIELD-OFFSET
									BAK_EFD_FIELD_OFFSET.addToMe(XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue()).tolong());
								} else {
									// MOVE: ITEM-OFFSET(IDX-FIELD) TO XML-FIELD-OFFSET-A(CONT-FIELD)
									ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue()));
									XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue()).moveTo(BAK_EFD_FIELD_OFFSET);
								}
							} else {
								// MOVE: BAK-EFD-FIELD-OFFSET-2 TO XML-FIELD-OFFSET-A(CONT-FIELD)
								BAK_EFD_FIELD_OFFSET2.moveTo(XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue()));
								// ADD: ITEM-SIZE(IDX-FIELD) TO BAK-EFD-FIELD-OFFSET-2
								BAK_EFD_FIELD_OFFSET2.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());
							}
							// IF: TOT-SIZE-OCC-2 = SIZE-OCC-MAIN2 AND CONT-OCC-2 < ITEM-OCCURS-2(IDX-FIELD)
							if (TOT_SIZE_OCC2.tolong()==SIZE_OCC_MAIN2.tolong() &&
								CONT_OCC2.tolong()<ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).tolong())
							{
								// SUBTRACT: IDX-OCC-2 FROM IDX-FIELD
								IDX_FIELD.subFromMe(IDX_OCC2.tolong());
								// ADD: TOT-SIZE-OCC-2 TO TOT-SIZE-OCC
								TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
								// MOVE: ZERO TO TOT-SIZE-OCC-2
								TOT_SIZE_OCC2.defaultInitialize();
								// COMPUTE: BAK-EFD-FIELD-OFFSET-2 = XML-FIELD-OFFSET-A(CONT-FIELD) + XML-FIELD-LENGTH-A(CONT-FIELD)
								BAK_EFD_FIELD_OFFSET2.set(XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue()).tolong() + XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue()).tolong(), 0, false, false);
								// ADD: 1 TO CONT-OCC-2
								CONT_OCC2.addToMe(1L);
								// MOVE: ZEROES TO IDX-OCC-2
								IDX_OCC2.setZero();
								// GOTOEND: EXTRACT-FIELD-ALL
								return 0;
							} else {
								// IF: TOT-SIZE-OCC-2 = SIZE-OCC-MAIN2 AND CONT-OCC-2 = ITEM-OCCURS-2(IDX-FIELD)
								if (TOT_SIZE_OCC2.tolong()==SIZE_OCC_MAIN2.tolong() &&
									CONT_OCC2.tolong()==ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).tolong())
								{
									// IF: CONT-OCC = ITEM-OCCURS-1(IDX-FIELD)
									if (CONT_OCC.tolong()==ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong()) {
										// ADD: TOT-SIZE-OCC-2 TO TOT-SIZE-OCC
										TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
										// IF: TOT-SIZE-OCC = SIZE-OCC-MAIN
										if (TOT_SIZE_OCC.tolong()==SIZE_OCC_MAIN.tolong()) {
											// MOVE: ZERO TO IDX-OCC
											IDX_OCC.setZero();
											// MOVE: ZERO TO CONT-OCC
											CONT_OCC.setZero();
											// MOVE: ZERO TO IDX-OCC-2
											IDX_OCC2.setZero();
											// MOVE: ZERO TO CONT-OCC-2
											CONT_OCC2.setZero();
											// MOVE: ZERO TO TOT-SIZE-OCC
											TOT_SIZE_OCC.defaultInitialize();
											// MOVE: ZERO TO TOT-SIZE-OCC-2
											TOT_SIZE_OCC2.defaultInitialize();
											// MOVE: ZEROES TO BAK-EFD-FIELD-OFFSET-2
											BAK_EFD_FIELD_OFFSET2.defaultInitialize();
											// MOVE: ZEROES TO FIRST-TIME-OCC
											FIRST_TIME_OCC.defaultInitialize();
											// MOVE: ZEROES TO FIRST-TIME-OCC-2
											FIRST_TIME_OCC2.defaultInitialize();
											// GOTOEND: EXTRACT-FIELD-ALL
											return 0;
										} else {
											// IF: TOT-SIZE-OCC < SIZE-OCC-MAIN
											if (TOT_SIZE_OCC.tolong()<SIZE_OCC_MAIN.tolong()) {
												// COMPUTE: BAK-EFD-FIELD-OFFSET-2 = XML-FIELD-OFFSET-A(CONT-FIELD) + XML-FIELD-LENGTH-A(CONT-FIELD)
												BAK_EFD_FIELD_OFFSET2.set(XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue()).tolong() + XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue()).tolong(), 0, false, false);
												// MOVE: BAK-EFD-FIELD-OFFSET-2 TO BAK-EFD-FIELD-OFFSET
												final byte[] memory = BAK_EFD_FIELD_OFFSET2.getMemory();
												System.arraycopy(memory,BAK_EFD_FIELD_OFFSET2.getOffset(),memory, BAK_EFD_FIELD_OFFSET.getOffset(), 6);
												BAK_EFD_FIELD_OFFSET.getMemory();
												// MOVE: ZERO TO TOT-SIZE-OCC-2
												TOT_SIZE_OCC2.defaultInitialize();
												// MOVE: ZERO TO CONT-OCC-2
												CONT_OCC2.defaultInitialize();
												// MOVE: ZERO TO IDX-OCC-2
												IDX_OCC2.defaultInitialize();
												// MOVE: ZERO TO FIRST-TIME-OCC-2
												FIRST_TIME_OCC2.defaultInitialize();
											}
										}
									} else {
										if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(efdParser.$18$.theValue).intValue()).tolong()==
											efdParser.$18$.theValue.lnUnscValue ||
											ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(efdParser.$18$.theValue).intValue()).tolong()==
											efdParser.$19$.theValue.lnUnscValue)
										{
											if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(efdParser.$18$.theValue).intValue()).tolong()==
												efdParser.$19$.theValue.lnUnscValue ||
												XML_RD_PARENT_ITEM_IDX.atNC(IDX_FIELD.num().intValue()).tolong()!=
												XML_RD_PARENT_ITEM_IDX.atNC(IDX_FIELD.num().add(efdParser.$18$.theValue).intValue()).tolong())
											{
												IDX_FIELD.set(OCC_MAIN_IDX.tolong()-efdParser.$18$.theValue.lnUnscValue
														, 0, false, false);
												// ADD: 1 TO CONT-OCC
												CONT_OCC.addToMe(1L);
											}
											// ADD: TOT-SIZE-OCC-2 TO TOT-SIZE-OCC
											TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
											// MOVE: ZERO TO IDX-OCC-2
											IDX_OCC2.setZero();
											// MOVE: ZERO TO CONT-OCC-2
											CONT_OCC2.setZero();
											// MOVE: BAK-EFD-FIELD-OFFSET-2 TO BAK-EFD-FIELD-OFFSET
											final byte[] memory = BAK_EFD_FIELD_OFFSET2.getMemory();
											System.arraycopy(memory,BAK_EFD_FIELD_OFFSET2.getOffset(),memory, BAK_EFD_FIELD_OFFSET.getOffset(), 6);
											BAK_EFD_FIELD_OFFSET.getMemory();
											// MOVE: ZERO TO TOT-SIZE-OCC-2
											TOT_SIZE_OCC2.defaultInitialize();
											// MOVE: ZEROES TO BAK-EFD-FIELD-OFFSET-2
											BAK_EFD_FIELD_OFFSET2.defaultInitialize();
											// MOVE: ZERO TO FIRST-TIME-OCC-2
											FIRST_TIME_OCC2.defaultInitialize();
											// GOTOEND: EXTRACT-FIELD-ALL
											return 0;
										} else if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(efdParser.$18$.theValue).intValue()).tolong()==
												efdParser.$21$.theValue.lnUnscValue)
										{
											// MOVE: ZERO TO IDX-OCC-2
											IDX_OCC2.setZero();
											// MOVE: ZERO TO CONT-OCC-2
											CONT_OCC2.setZero();
											// MOVE: BAK-EFD-FIELD-OFFSET-2 TO BAK-EFD-FIELD-OFFSET
											final byte[] memory = BAK_EFD_FIELD_OFFSET2.getMemory();
											System.arraycopy(memory,BAK_EFD_FIELD_OFFSET2.getOffset(),memory, BAK_EFD_FIELD_OFFSET.getOffset(), 6);
											BAK_EFD_FIELD_OFFSET.getMemory();
											// MOVE: ITEM-NAME(IDX-FIELD) TO BAK-OCC-2-ITEM-NAME
											final byte[] memory2 = ITEM_NAME.getMemory();
											System.arraycopy(memory2,ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),memory2, BAK_OCC2_ITEM_NAME.getOffset(), 60);
											// ADD: TOT-SIZE-OCC-2 TO TOT-SIZE-OCC
											TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
											// MOVE: ZERO TO TOT-SIZE-OCC-2
											TOT_SIZE_OCC2.defaultInitialize();
											// MOVE: ZERO TO FIRST-TIME-OCC-2
											FIRST_TIME_OCC2.defaultInitialize();
											// MOVE: ZEROES TO TOT-SIZE-OCC-2
											TOT_SIZE_OCC2.defaultInitialize();
											// MOVE: ZEROES TO FIRST-TIME-OCC-2
											FIRST_TIME_OCC2.defaultInitialize();
											// GOTOEND: EXTRACT-FIELD-ALL
											return 0;
										}
									}
								}
							}
						}
					}
				}
				return 0;
			}

  /**
   * This is an inner, non-static class, so its methods work on the enclosing efdParser's two
   * tables. Each efdParser instance has its own tables.
   */
    // Sets the numeric type code of the field at CONT-FIELD from its type name
    private final int EVAL_TYPE()
        throws com.veltera.rts.GotoException
    {
        int[] is = new int[1];
        is[0] = CONT_FIELD.theValue.intValue();
        XML_FIELD_TYPE.atNC(is);
        XML_FIELD_TYPE.atDefaultInitialize(is[0]);
        if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($82$) == 0) {
            $19$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
        }
        else {
            if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($83$) == 0) {
                $18$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
            }
            else {
                if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($84$) == 0) {
                    $21$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                }
                else {
                    if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($85$) == 0) {
                        $22$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                    }
                    else {
                        if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($86$) == 0) {
                            $23$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                        }
                        else {
                            if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($87$) == 0) {
                                $24$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                            }
                            else {
                                if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($88$) == 0) {
                                    $25$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                }
                                else {
                                    if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($89$) == 0) {
                                        $26$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                    }
                                    else {
                                        if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($90$) == 0) {
                                            $27$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                        }
                                        else {
                                            if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($91$) == 0) {
                                                $28$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                            }
                                            else {
                                                if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($92$) == 0) {
                                                    $31$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                }
                                                else {
                                                    if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($93$) == 0) {
                                                        $32$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                    }
                                                    else {
                                                        if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($94$) == 0) {
                                                            $33$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                        }
                                                        else {
                                                            if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($95$) == 0) {
                                                                $33$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                            }
                                                            else {
                                                                if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($96$) == 0) {
                                                                    $35$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                }
                                                                else {
                                                                    if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($97$) == 0) {
                                                                        $15$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                    }
                                                                    else {
                                                                        if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($98$) == 0) {
                                                                            $36$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                        }
                                                                        else {
                                                                            if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($99$) == 0) {
                                                                                $37$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                            }
                                                                            else {
                                                                                if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($100$) == 0) {
                                                                                    $38$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                                }
                                                                                else {
                                                                                    if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($101$) == 0) {
                                                                                        $39$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                                    }
                                                                                    else {
                                                                                        if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($102$) == 0) {
                                                                                            $40$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                                        }
                                                                                        else {
                                                                                            if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($103$) == 0) {
                                                                                                $41$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                                            }
                                                                                            else {
                                                                                                if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($104$) == 0) {
                                                                                                    $42$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                                                }
                                                                                                else {
                                                                                                    if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($105$) == 0) {
                                                                                                        $43$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                                                    }
                                                                                                    else {
                                                                                                        if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($106$) == 0) {
                                                                                                            $44$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                                                        }
                                                                                                        else {
                                                                                                            if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($107$) == 0) {
                                                                                                                $45$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                                                            }
                                                                                                            else {
                                                                                                                if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($108$) == 0) {
                                                                                                                    $46$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                                                                }
                                                                                                                else {
                                                                                                                    if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo ($109$) == 0) {
                                                                                                                        $47$.moveTo (XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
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

		// Maps the type name held in XML-BUF-FIELD-TYPE-A to its numeric type code.
		private final int EVAL_TYPE_ALL() throws GotoException {
			int[] tmp = {CONT_FIELD.theValue.intValue()};
			XML_FIELD_TYPE_A.atNC(tmp);
			XML_FIELD_TYPE_A.atDefaultInitialize(tmp[0]);
			if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($81$) == 0) {
				$15$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($82$) == 0) {
				$19$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($83$) == 0) {
				$18$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($84$) == 0) {
				$21$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($85$) == 0) {
				$22$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($86$) == 0) {
				$23$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($87$) == 0) {
				$24$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($88$) == 0) {
				$25$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($89$) == 0) {
				$26$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($90$) == 0) {
				$27$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($91$) == 0) {
				$28$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($92$) == 0) {
				$31$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($93$) == 0) {
				$32$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($94$) == 0) {
				$33$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($95$) == 0) {
				$33$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($96$) == 0) {
				$35$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($97$) == 0) {
				$15$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($98$) == 0) {
				$36$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($99$) == 0) {
				$37$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($100$) == 0) {
				$38$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($101$) == 0) {
				$39$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($102$) == 0) {
				$40$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($103$) == 0) {
				$41$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($104$) == 0) {
				$42$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($105$) == 0) {
				$43$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($106$) == 0) {
				$44$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($107$) == 0) {
				$45$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($108$) == 0) {
				$46$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($109$) == 0) {
				$47$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			}
			return 0;
		}

		private final int EXIT_METHOD() throws GotoException {
			throw GobackException.go;
		}

		@Override
		public void perform(int begin, int end) {
			try {
				methodPerform(begin, end);
			} catch (Throwable t) {
			}
		}

		/**
		 * Runs paragraphs from number begin through number end; paragraph numbers match the case labels
		 * 1 to 7.
		 */
		private final void methodPerform(int begin, int end) {
			boolean flag = true;
			for(; flag;) {
				try {
					// Cases have no break on purpose; each falls into the next one until paragraph
					// end has run.
					switch(begin) {
					case 1:
						if((begin = START_METHOD_1()) > 0) {
							continue;
						}
						// Stops only after paragraph end completes, so end is inclusive.
						if(end == 1) {
							flag = false;
							continue;
						}

					case 2:
						if((begin = EXTRACT_FIELD()) > 0) {
							continue;
						}
						if(end == 2) {
							flag = false;
							continue;
						}

					case 3:
						if((begin = CHECK_IF_HIDDEN_KEY()) > 0) {
							continue;
						}
						if(end == 3) {
							flag = false;
							continue;
						}

					case 4:
						if((begin = EXTRACT_FIELD_ALL()) > 0) {
							continue;
						}
						if(end == 4) {
							flag = false;
							continue;
						}

					case 5:
						if((begin = EVAL_TYPE()) > 0) {
							continue;
						}
						if(end == 5) {
							flag = false;
							continue;
						}

					case 6:
						if((begin = EVAL_TYPE_ALL()) > 0) {
							continue;
						}
						if(end == 6) {
							flag = false;
							continue;
						}

					case 7:
						if((begin = EXIT_METHOD()) > 0) {
							continue;
						}
						if(end == 7) {
							flag = false;
							continue;
						}

					default:
						throw new StopRunException(RETURN_CODE.toint());
					}
				} catch(GotoException gotoexception1) {
					begin = gotoexception1.parNum;
				} catch(ExitSectionException exitsectionexception) {
					flag = false;
				}
			}

		}
	}

	static final PicX $71$ = Factory.getStrLiteral("I-O Error while parsing XML: ");

	static final PicX $70$ = Factory.getStrLiteral("JDOM Exception while parsing XML: ");

	static final PicX $62$ = Factory.getStrLiteral("table");

	static final PicX $54$ = Factory.getFigurativeSpace();

	static final NumericVar $18$ = Factory.getNumLiteral(1L, 1, 0, false);

	static final NumericVar $19$ = Factory.getNumLiteral(0L, 1, 0, false);

	static final PicX $77$ = Factory.getStrLiteral(")");
	static final NumericVar $79$ = Factory.getNumLiteral(99L, 2, 0, false);

  static final PicX $102$ = Factory.getStrLiteral ("Group");
  static final PicX $82$ = Factory.getStrLiteral ("NumEdited");
  static final PicX $83$ = Factory.getStrLiteral ("NumUnsigned");
  static final PicX $84$ = Factory.getStrLiteral ("NumSignSep");
  static final NumericVar $21$ = Factory.getNumLiteral (2L,1,0,false);
  static final PicX $85$ = Factory.getStrLiteral ("NumSigned");
  static final NumericVar $22$ = Factory.getNumLiteral (3L,1,0,false);
  static final PicX $86$ = Factory.getStrLiteral ("NumSepLead");
  static final NumericVar $23$ = Factory.getNumLiteral (4L,1,0,false);
  static final PicX $87$ = Factory.getStrLiteral ("NumLeading");
  static final NumericVar $24$ = Factory.getNumLiteral (5L,1,0,false);
  static final PicX $88$ = Factory.getStrLiteral ("CompSigned");
  static final NumericVar $25$ = Factory.getNumLiteral (6L,1,0,false);
  static final PicX $89$ = Factory.getStrLiteral ("CompUnsigned");
  static final NumericVar $26$ = Factory.getNumLiteral (7L,1,0,false);
  static final PicX $90$ = Factory.getStrLiteral ("PackedPositive");
  static final NumericVar $27$ = Factory.getNumLiteral (8L,1,0,false);
  static final PicX $91$ = Factory.getStrLiteral ("PackedSigned");
  static final NumericVar $28$ = Factory.getNumLiteral (9L,1,0,false);
  static final PicX $92$ = Factory.getStrLiteral ("PackedUnsigned");
  static final NumericVar $31$ = Factory.getNumLiteral (10L,2,0,false);
  static final PicX $93$ = Factory.getStrLiteral ("BinarySigned");
  static final NumericVar $32$ = Factory.getNumLiteral (11L,2,0,false);
  static final PicX $94$ = Factory.getStrLiteral ("BinaryUnsigned");
  static final NumericVar $33$ = Factory.getNumLiteral (12L,2,0,false);
  static final PicX $95$ = Factory.getStrLiteral ("NativeSigned");
  static final PicX $96$ = Factory.getStrLiteral ("NativeUnsigned");
  static final NumericVar $35$ = Factory.getNumLiteral (14L,2,0,false);
  static final PicX $97$ = Factory.getStrLiteral ("Alphanum");
  static final NumericVar $15$ = Factory.getNumLiteral (16L,2,0,false);
  static final PicX $98$ = Factory.getStrLiteral ("JustAN");
  static final NumericVar $36$ = Factory.getNumLiteral (17L,2,0,false);
  static final PicX $99$ = Factory.getStrLiteral ("Alphbetic");
  static final NumericVar $37$ = Factory.getNumLiteral (18L,2,0,false);
  static final PicX $100$ = Factory.getStrLiteral ("JustAlpha");
  static final NumericVar $38$ = Factory.getNumLiteral (19L,2,0,false);
  static final PicX $101$ = Factory.getStrLiteral ("AlphaEdited");
  static final NumericVar $39$ = Factory.getNumLiteral (20L,2,0,false);
  static final PicX $105$ = Factory.getStrLiteral ("JustNat");
  static final NumericVar $40$ = Factory.getNumLiteral (22L,2,0,false);
	/**
	 * Each name is matched against the incoming type text exactly as spelled here, including
	 * Alphbetic, so a different spelling in the input gets no code.
	 */
	// Constants
  static final PicX $103$ = Factory.getStrLiteral ("Flt");
  static final NumericVar $41$ = Factory.getNumLiteral (23L,2,0,false);
  static final PicX $104$ = Factory.getStrLiteral ("Nat-type");
  static final NumericVar $42$ = Factory.getNumLiteral (24L,2,0,false);
  static final NumericVar $43$ = Factory.getNumLiteral (25L,2,0,false);
  static final PicX $106$ = Factory.getStrLiteral ("NatEdited");
  static final NumericVar $44$ = Factory.getNumLiteral (26L,2,0,false);
  static final PicX $107$ = Factory.getStrLiteral ("Wide-type");
  static final NumericVar $45$ = Factory.getNumLiteral (27L,2,0,false);
  static final PicX $108$ = Factory.getStrLiteral ("JustWide");
  static final NumericVar $46$ = Factory.getNumLiteral (28L,2,0,false);
  static final PicX $109$ = Factory.getStrLiteral ("WideEdited");
  static final NumericVar $47$ = Factory.getNumLiteral (29L,2,0,false);


	public void parseNode(String XMLFILE,PicX RESULT_XMLWALKER) {

		class$parseNode$1 pr = new class$parseNode$1();
		pr.XMLFILE = XMLFILE;
		pr.RESULT_XMLWALKER.link(RESULT_XMLWALKER);
		try {
			pr.methodPerform(1, 7);
		} catch(GobackException gobackexception) {
		}
		return;
	}

	class class$walk$2 implements VelteraModule {
		private byte[] RETURN_CODE$0;
		private NumericVar RETURN_CODE;
		private Throwable EXCEPTION_OBJECT;
		private byte[] TRANSACTION_STATUS$0;
		private PicX TRANSACTION_STATUS;
		private Element W_ELEMENT;
		private Iterator W_ITERATOR;
		private byte[] ELEMENT_TYPE$0 = Factory.getMem(128);
		private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(ELEMENT_TYPE$0, 0, 128, false, null, null, null,
				"ELEMENT-TYPE", false, false);
		private byte[] OCCURS_NUM$0 = Factory.getMem(5);
		private NumericVar OCCURS_NUM = Factory.getVarDisplayAcu(OCCURS_NUM$0, 0, 5, false, null, null, null,
				"OCCURS-NUM", false, 5, 0, false, false, false);
		private byte[] JNAME$0 = Factory.getMem(60);
		private PicX JNAME = Factory.getVarAlphanum(JNAME$0, 0, 60, false, null, null, null, "JNAME", false, false);
		private byte[] I$0 = Factory.getMem(2);
		private NumericVar I = Factory.getVarDisplayAcu(I$0, 0, 2, false, null, null, null, "I", false, 2, 0, false,
				false, false);
		private byte[] J$0 = Factory.getMem(2);
		private NumericVar J = Factory.getVarDisplayAcu(J$0, 0, 2, false, null, null, null, "J", false, 2, 0, false,
				false, false);
		private byte[] K$0 = Factory.getMem(2);
		private NumericVar K = Factory.getVarDisplayAcu(K$0, 0, 2, false, null, null, null, "K", false, 2, 0, false,
				false, false);
		private byte[] ARRAYCLASS$0 = Factory.getMem(32);
		private PicX ARRAYCLASS = Factory.getVarAlphanumPrv(ARRAYCLASS$0, 0, 32, false, null, null, null,
				"ARRAYCLASS", false, false);
		private byte[] ARRAYCLASS_FOUND$0 = Factory.getMem(1);
		private NumericVar ARRAYCLASS_FOUND = Factory.getVarDisplayAcu(ARRAYCLASS_FOUND$0, 0, 1, false, null, null,
				null, "ARRAYCLASS-FOUND", false, 1, 0, false, false, false);
		private byte[] SIZE_EDITED_NUM$0 = Factory.getMem(6);
		private PicNumEdit SIZE_EDITED_NUM = Factory.getVarNumEdit(SIZE_EDITED_NUM$0, 0, 6, false, null, null, null,
				"SIZE-EDITED-NUM", false, "ZZZZZ9", false, '$');
		private PicX SIZE_EDITED_STR = Factory.getVarAlphanum(SIZE_EDITED_NUM, 0, 6, false, null, null, null,
				"SIZE-EDITED-STR", false, false);
		private byte[] SIGN_STR$0;
		private PicX SIGN_STR;
		private byte[] COMP_STR$0;
		private PicX COMP_STR;
		private byte[] SCALE_STR$0;
		private PicX SCALE_STR;
		private byte[] DECIMALS_STR$0;
		private PicX DECIMALS_STR;
		private byte[] INT_DIGITS$0;
		private NumericVar INT_DIGITS;
		private byte[] INTEGER_STR$0;
		private PicX INTEGER_STR;
		private byte[] TMP_NEXT_OFFSET$0;
		private NumericVar TMP_NEXT_OFFSET;
		private byte[] TMP_PRIOR_SIZE$0;
		private NumericVar TMP_PRIOR_SIZE;
		private byte[] ARRAY_BRACKETS_VALUES$0;
		private PicX ARRAY_BRACKETS_VALUES;
		private PicX FILLER$2012;
		private PicX FILLER$2013;
		private PicX FILLER$2014;
		private PicX ARRAY_BRACKETS;
		private PicX ARRAY_BRACKET;
		private byte[] SPLIT_NAME$0;
		private PicX SPLIT_NAME;
		private PicX NAME_CHILD;
		private PicX NAME_PARENT;
		private PicX NAME_OF;
		public ArrayList ALLNODES;
		public Element NODE;
		public byte[] RESULT_XMLWALKER$0;
		public PicX RESULT_XMLWALKER;
		public NumericVar XML_ITEM_IDX;
		public NumericVar XML_CONDITION_COUNT;
		public NumericVar XML_IN_KEY;
		public NumericVar XML_LEVEL;
		public NumericVar XML_OCCURS_LEVEL;
		public NumericVar XML_OCCURS_NUMBER_1;
		public NumericVar XML_OCCURS_NUMBER_2;
		public NumericVar XML_OCCURS_NUMBER_3;
		public PicX XML_ITEM;

		/*
		 * The efdParser class. Its inner module class$walk$2 holds the variable fields
		 * used while walking record items and XML key, segment, array and record
		 * definition data.
		 */
	/**
	 * Being a non-static inner class, every class$walk$2 instance is bound to an enclosing
	 * efdParser instance and can only be created through one. Its fields are public and declared
	 * without initializers, so each reference field starts as null until something assigns it.
	 */
		// program variables
		public NumericVar ITEM_LEVEL;
		public NumericVar ITEM_ELEMENTARY;
		public PicX ITEM_NAME;
		public PicX ITEM_CHILD_NAME;
		public PicX ITEM_PARENT_NAME;
		public PicX ITEM_JNAME;
		public NumericVar ITEM_OFFSET;
		public PicX ITEM_TYPE;
		public PicX ITEM_JTYPE;
		public NumericVar ITEM_SIZE;
		public NumericVar ITEM_DIGITS;
		public NumericVar ITEM_SCALE;
		public PicX ITEM_DBTYPE;
		public PicX ITEM_FORMAT;
		public NumericVar ITEM_CONDITION;
		public PicX ITEM_MAXVALUE;
		public NumericVar ITEM_OCCURS_DIM;
		public NumericVar ITEM_OCCURS_1;
		public NumericVar ITEM_OCCURS_2;
		public NumericVar ITEM_OCCURS_3;
		// program variables
		public NumericVar XML_KEY_COUNT;
		public NumericVar XML_SEGMENT_COUNT;
		public NumericVar XML_KEY_IDX;
		public PicX XML_KEY_G_DUPLICATE;
		public NumericVar XML_KEY_G_SEGMENTS;
		public PicX XML_KEY;
		public NumericVar XML_KEY_OFFSET;
		public NumericVar XML_KEY_SIZE;
		public PicX XML_KEY_NAME;
		public PicX XML_KEY_DUPLICATE;
		public NumericVar XML_SEGMENTS;
		public PicX XML_SEGMENT_NAME;
		public NumericVar XML_ARRAY_CLASS_IDX;
		public PicX XML_ARRAY_CLASS_CBLNAME;
		public PicX XML_ARRAY_CLASS;
		public NumericVar XML_REC_DEF_LAST_OCCURS;
		public NumericVar XML_REC_DEF_IDX;
		public NumericVar XML_REC_DEF_COUNT;
		public PicX XML_REC_DEF;
		public NumericVar XML_RD_LEVEL;
		public PicX XML_RD_NAME;
		public PicX XML_RD_PIC;
		public NumericVar XML_RD_OCCURS;
		public NumericVar XML_RD_OCCURS_SIZE;
		public NumericVar XML_RD_ORIGINAL_SIZE;
		public NumericVar XML_RD_ORIGINAL_OFFSET;
		public NumericVar XML_RD_PRIOR_FILLER_SIZE;
		// program variables
		public PicX BUF_FIELD_TYPE;
		public PicX BUF_CONDITION_TYPE;


	private final int START_METHOD_1() throws GotoException
	{
		W_ITERATOR = NODE.getChildren().iterator();
		while (W_ITERATOR.hasNext())
		{
			W_ELEMENT = (Element) W_ITERATOR.next();
			ELEMENT_TYPE.set(W_ELEMENT.getName());
			if (ELEMENT_TYPE.compareTo($117$) == 0)
			{
				//segment
				if (XML_IN_KEY.tolong() == $18$.theValue.lnUnscValue)
				{
					if (XML_KEY_G_SEGMENTS.tolong() == $18$.theValue.lnUnscValue)
						PROCESS_SEGMENT();
				}
			}
			else if (ELEMENT_TYPE.compareTo($118$) == 0)
			{
				//part
				if (XML_IN_KEY.tolong() == $18$.theValue.lnUnscValue)
				{
					if (XML_KEY_G_SEGMENTS.tolong() > $18$.theValue.lnUnscValue)
						PROCESS_KEY_PART();
				}
			}
			else if (ELEMENT_TYPE.compareTo($119$) == 0)
			{
				PROCESS_OCCURS();
			}
			else if (ELEMENT_TYPE.compareTo($120$) == 0)
			{
				PROCESS_FIELD();
			}
			else if (ELEMENT_TYPE.compareTo($121$) == 0)
			{
				//key
				PROCESS_KEY();
			}
			else if (ELEMENT_TYPE.compareTo($122$) == 0)
			{
				XML_CONDITION_COUNT.addToMe(1L);
				PROCESS_CONDITION();
			}
			else if (ELEMENT_TYPE.compareTo($123$) == 0)
			{
				XML_CONDITION_COUNT.addToMe(1L);
				PROCESS_SIMPLE_CONDITION();
			}
			if (Factory.cmp(ELEMENT_TYPE.getMemory(), 0, 128, $119$.getMemory(), 0, $119$.length()) != 0)
				XML_LEVEL.addToMe(1L);
			efdParser.this.walk(W_ELEMENT,ALLNODES, RESULT_XMLWALKER);
			if (ELEMENT_TYPE.compareTo($119$) == 0)
			{
				POST_PROCESS_OCCURS();
			}
			else if (ELEMENT_TYPE.compareTo($121$) == 0)
			{
				//key
				POST_PROCESS_KEY();
			}
			if (Factory.cmp(ELEMENT_TYPE.getMemory(), 0, 128, $119$.getMemory(), 0, $119$.length()) != 0)
				XML_LEVEL.subFromMe(1L);
		}
		throw GobackException.go;
	}

	private final int PROCESS_SEGMENT() throws GotoException
	{
		XML_KEY_COUNT.addToMe(1L);
		byte[] memory = XML_KEY_G_SEGMENTS.getMemory();
		System.arraycopy(memory, XML_KEY_G_SEGMENTS.getOffset(), memory, XML_SEGMENTS.getOffset(XML_KEY_COUNT.num().intValue()), 2);
		XML_SEGMENTS.getMemory();
		if (W_ELEMENT.getAttributeValue("offset") != null)
			XML_KEY_OFFSET.at(XML_KEY_COUNT.num().intValue()).set(W_ELEMENT.getAttributeValue("offset"));
		if (W_ELEMENT.getAttributeValue("size") != null)
			XML_KEY_SIZE.at(XML_KEY_COUNT.num().intValue()).set(W_ELEMENT.getAttributeValue("size"));
		byte[] memory2 = XML_KEY_G_DUPLICATE.getMemory();
		System.arraycopy(memory2, XML_KEY_G_DUPLICATE.getOffset(), memory2, XML_KEY_DUPLICATE.getOffset(XML_KEY_COUNT.num().intValue()), 6);
		return 0;
	}

	private final int PROCESS_KEY_PART() throws GotoException
	{
		XML_SEGMENT_COUNT.addToMe(1L);
		XML_SEGMENT_NAME.at(new int[]{XML_KEY_COUNT.num().intValue(), XML_SEGMENT_COUNT.num().intValue()}).set(W_ELEMENT.getAttributeValue("name"));

		return 0;
	}

	private final int PROCESS_OCCURS() throws GotoException
	{
		if (W_ELEMENT.getAttributeValue("number") != null)
		{
			OCCURS_NUM.set(W_ELEMENT.getAttributeValue("number"));
			XML_OCCURS_LEVEL.addToMe(1L);
			switch (XML_OCCURS_LEVEL.toint())
			{
			case 1:
			{
				OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_1);
				break;
			}
			case 2:
			{
				OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_2);
				break;
			}
			case 3:
			{
				OCCURS_NUM.moveTo(XML_OCCURS_NUMBER_3);
				break;
			}
			}
			OCCURS_NUM.moveTo(XML_REC_DEF_LAST_OCCURS);
		}
		return 0;
	}

	private final int POST_PROCESS_OCCURS() throws GotoException
	{
		switch (XML_OCCURS_LEVEL.toint())
		{
		case 1:
		{
			XML_OCCURS_NUMBER_1.setAllZero();
			break;
		}
		case 2:
		{
			XML_OCCURS_NUMBER_2.setAllZero();
			break;
		}
		case 3:
		{
			XML_OCCURS_NUMBER_3.setAllZero();
			break;
		}
		}
		XML_OCCURS_LEVEL.subFromMe(1L);
		return 0;
	}

	private final int PROCESS_KEY() throws GotoException
	{
		XML_IN_KEY.set(1L);
		if (W_ELEMENT.getAttributeValue("duplicate") != null)
			XML_KEY_G_DUPLICATE.set(W_ELEMENT.getAttributeValue("duplicate"));
		XML_KEY_G_SEGMENTS.set(W_ELEMENT.getAttributeValue("segCount"));
		//multi-segment key
		if (XML_KEY_G_SEGMENTS.tolong() > $18$.theValue.lnUnscValue)
		{
			XML_KEY_COUNT.addToMe(1L);
			XML_KEY_NAME.at(XML_KEY_COUNT.num().intValue()).string(new CobolVar[]{$129$, XML_KEY_COUNT},new CobolVar[]{null,null},new boolean[]{false,false}, null, false);
			byte[] memory = XML_KEY_G_DUPLICATE.getMemory();
			System.arraycopy(memory, XML_KEY_G_DUPLICATE.getOffset(), memory, XML_KEY_DUPLICATE.getOffset(XML_KEY_COUNT.num().intValue()), 6);
			byte[] memory1 = XML_KEY_G_SEGMENTS.getMemory();
			System.arraycopy(memory1, XML_KEY_G_SEGMENTS.getOffset(), memory1, XML_SEGMENTS.getOffset(XML_KEY_COUNT.num().intValue()), 2);
			XML_SEGMENTS.getMemory();
			XML_SEGMENT_COUNT.setAllZero();
		}
		return 0;
	}

	private final int POST_PROCESS_KEY() throws GotoException
	{
		XML_IN_KEY.setAllZero();
		XML_KEY_G_DUPLICATE.setSpace();
		XML_KEY_G_SEGMENTS.setAllZero();
		XML_SEGMENT_COUNT.setAllZero();
		XML_KEY_IDX.set(1L);
		return 0;
	}

	private final int PROCESS_CONDITION() throws GotoException
	{
		{
			int [] i = new int[]{XML_CONDITION_COUNT.num().intValue()};
			XML_CONDITION_DESCRIPTION.atNC(i);
			XML_CONDITION_TYPE.atDefaultInitialize(i[0]);
			XML_CONDITION_FLAG.atDefaultInitialize(i[0]);
			XML_OTHER_FIELDNUM.atDefaultInitialize(i[0]);
			XML_OTHER_FIELDNAME.atDefaultInitialize(i[0]);
			XML_OTHER_FIELD_VAL.atDefaultInitialize(i[0]);
			XML_CONDITION_TABLENAME.atDefaultInitialize(i[0]);
		}
		
		{
			XML_OTHER_FIELD_VAL.at(XML_CONDITION_COUNT.num().intValue()).set(W_ELEMENT.getValue());
			if (W_ELEMENT.getAttributeValue("name") != null)
				XML_OTHER_FIELDNAME.at(XML_CONDITION_COUNT.num().intValue()).set(W_ELEMENT.getAttributeValue("name"));
			if (W_ELEMENT.getAttributeValue("table") != null)
				XML_CONDITION_TABLENAME.at(XML_CONDITION_COUNT.num().intValue()).set(W_ELEMENT.getAttributeValue("table"));
			if (W_ELEMENT.getAttributeValue("op") != null)
			{
				BUF_CONDITION_TYPE.set(W_ELEMENT.getAttributeValue("op"));
				CHECK_CONDITION_TYPE();
			}
		}
		return 0;
	}

	private final int PROCESS_SIMPLE_CONDITION() throws GotoException
	{
		XML_OTHER_FIELD_VAL.at(XML_CONDITION_COUNT.num().intValue()).set(W_ELEMENT.getValue());
		XML_CONDITION_TABLENAME.at(XML_CONDITION_COUNT.num().subtract($18$.theValue).intValue()).moveTo(XML_CONDITION_TABLENAME.at(XML_CONDITION_COUNT.num().intValue()));

		if (W_ELEMENT.getAttributeValue("name") != null)
			XML_OTHER_FIELDNAME.at(XML_CONDITION_COUNT.num().intValue()).set(W_ELEMENT.getAttributeValue("name"));
		if (W_ELEMENT.getAttributeValue("op") != null)
		{
			BUF_CONDITION_TYPE.set(W_ELEMENT.getAttributeValue("op"));
			CHECK_CONDITION_TYPE();
		}
		return 0;
	}

	private final int CHECK_CONDITION_TYPE() throws GotoException
	{
		if (BUF_CONDITION_TYPE.compareTo($132$) == 0)
			XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(2L);
		if (BUF_CONDITION_TYPE.compareTo($133$) == 0)
			XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(3L);
		if (BUF_CONDITION_TYPE.compareTo($134$) == 0)
			XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(4L);
		if (BUF_CONDITION_TYPE.compareTo($135$) == 0)
			XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(5L);
		if (BUF_CONDITION_TYPE.compareTo($136$) == 0)
			XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(6L);
		if (BUF_CONDITION_TYPE.compareTo($137$) == 0)
			XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(7L);
		if (BUF_CONDITION_TYPE.compareTo($138$) == 0)
			XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(1L);
		if (BUF_CONDITION_TYPE.compareTo($139$) == 0)
			XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(8L);
		if (BUF_CONDITION_TYPE.compareTo($140$) == 0)
			XML_CONDITION_TYPE.at(XML_CONDITION_COUNT.num().intValue()).set(9L);
		return 0;
	}

	private final int PROCESS_FIELD() throws GotoException
	{
		XML_ITEM_IDX.addToMe(1L);
		byte[] memory = XML_LEVEL.getMemory();
		System.arraycopy(memory, XML_LEVEL.getOffset(), memory, ITEM_LEVEL.getOffset(XML_ITEM_IDX.num().intValue()), 2);
		ITEM_LEVEL.getMemory();
		if (W_ELEMENT.getAttributeValue("name") != null)
			PROCESS_FIELD_NAME();
		if (W_ELEMENT.getAttributeValue("offset") != null)
			ITEM_OFFSET.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("offset"));
		if (W_ELEMENT.getAttributeValue("type") != null)
			ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("type"));
		if (W_ELEMENT.getAttributeValue("size") != null)
			ITEM_SIZE.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("size"));
		if (W_ELEMENT.getAttributeValue("digits") != null)
			ITEM_DIGITS.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("digits"));
		if (W_ELEMENT.getAttributeValue("scale") != null)
			ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("scale"));
		if (W_ELEMENT.getAttributeValue("dbtype") != null)
			ITEM_DBTYPE.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("dbtype"));
		if (W_ELEMENT.getAttributeValue("format") != null)
			ITEM_FORMAT.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("format"));
		if (W_ELEMENT.getAttributeValue("scale") != null)
			ITEM_SCALE.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("scale"));
		if (W_ELEMENT.getAttributeValue("condition") != null)
			ITEM_CONDITION.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("condition"));
		if (W_ELEMENT.getAttributeValue("hidden") != null)
			ITEM_ELEMENTARY.atNC(XML_ITEM_IDX.num().intValue()).setAllZero();
		else
			ITEM_ELEMENTARY.atNC(XML_ITEM_IDX.num().intValue()).set(1L);
		PROCESS_FIELD_JTYPE();
		PROCESS_FIELD_OCCURS_LEVEL();
		if (ITEM_ELEMENTARY.atNC(XML_ITEM_IDX.num().intValue()).tolong() == $18$.theValue.lnUnscValue)
			if (ITEM_OCCURS_DIM.atNC(XML_ITEM_IDX.num().intValue()).tolong() > $72$.theValue.lnUnscValue)
				PROCESS_ARRAYCLASS();

		PROCESS_REC_DEFINITION();
		/**
		 * check if the key field offset is here
		 */
		$18$.moveTo(K);
		while (K.theValue.lnUnscValue <= XML_KEY_COUNT.tolong())
		{
			if (ITEM_OFFSET.atNC(XML_ITEM_IDX.num().intValue()).tolong() == XML_KEY_OFFSET.atNC(K.theValue.intValue()).tolong() && ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong() == XML_KEY_SIZE.atNC(K.theValue.intValue()).tolong())
			{
			
				if (Factory.cmp(XML_KEY_NAME.getMemory(), XML_KEY_NAME.getOffset(K.theValue.intValue()), 32, $54$.getMemory(), 0, $54$.length()) <= 0)
				{
					//name the key after the matching field
					byte[] memory2 = ITEM_NAME.getMemory();
					System.arraycopy(memory2, ITEM_NAME.getOffset(XML_ITEM_IDX.num().intValue()), memory2, XML_KEY_NAME.getOffset(K.theValue.intValue()), 32);
					XML_KEY_IDX.addToMe(1L);
				}
			}
			K.addToMe(1L);
		}
		return 0;
	}


		/**
		 * Trasforma il nome del campo in un nome Java: toglie '-' e '_' e rende maiuscola la lettera seguente.
		 */
		private final int PROCESS_FIELD_NAME() throws GotoException {
            ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("name"));
            System.arraycopy(ITEM_NAME.getMemory(),
                    ITEM_NAME.getOffset(XML_ITEM_IDX.num().intValue()),
                    JNAME.getMemory(),
                    0,
                    60
                );
			JNAME.sub(2).inspect(efdParser.$146$, efdParser.$147$, null, null, false);

			J.set(1L);
			efdParser.$18$.moveTo(I);
			while (I.theValue.lnUnscValue <= efdParser.$148$.theValue.lnUnscValue) {
				if (Factory.cmp(JNAME.getMemory(), 0 + I.theValue.intValue() - 1, 1, efdParser.$149$.getMemory(), 0, efdParser.$149$.length()) == 0
						|| (Factory.cmp(JNAME.getMemory(), 0 + I.theValue.intValue() - 1, 1, efdParser.$150$.getMemory(), 0, efdParser.$150$.length()) == 0)) {
					I.addToMe(1L);
		            JNAME.sub(I.theValue.intValue(), 1).inspect(efdParser.$147$, efdParser.$146$, null, null, false);
					I.subFromMe(1L);
				} else {
					Factory.subMv(JNAME, I.theValue.intValue(), 1, false, JNAME, J.theValue.intValue(), 1, false);
					J.addToMe(1L);
				}
				I.addToMe(1L);
			}
			
			J.addToMe(1L);
			if (J.theValue.lnUnscValue < efdParser.$151$.theValue.lnUnscValue) {
				Factory.subMv(Factory.SPACE, JNAME, J.theValue.intValue(), 0, true);
			}

			System.arraycopy(JNAME.getMemory(),
					0,
                    ITEM_JNAME.getMemory(),
                    ITEM_JNAME.getOffset(XML_ITEM_IDX.num().intValue()),
                    60
                );
			
			NAME_CHILD.defaultInitialize();
			NAME_PARENT.defaultInitialize();
			NAME_OF.defaultInitialize();
			
			ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).unstring(new CobolVar[]{efdParser.$152$}, new boolean[]{false},
					new CobolVar[]{NAME_CHILD, NAME_OF, NAME_PARENT}, new CobolVar[]{null, null, null},
					new NumericVar[]{null, null, null}, null, null, false);
			if (Factory.cmp(NAME_OF.getMemory(), 64, 4, efdParser.$54$.getMemory(), 0, efdParser.$54$.length()) != 0 &&
			    Factory.cmp(NAME_PARENT.getMemory(), 32, 32, efdParser.$54$.getMemory(), 0, efdParser.$54$.length()) != 0) {
				System.arraycopy(NAME_PARENT.getMemory(),
				        32,
						ITEM_PARENT_NAME.getMemory(),
						ITEM_PARENT_NAME.getOffset(XML_ITEM_IDX.num().intValue()), 32);

				System.arraycopy(NAME_CHILD.getMemory(),
				        0,
						ITEM_CHILD_NAME.getMemory(),
						ITEM_CHILD_NAME.getOffset(XML_ITEM_IDX.num().intValue()),
						32);
			}

			return 0;
		}

		private final int PROCESS_FIELD_JTYPE() throws GotoException {
		    if (1 == ((Factory.cmp(ITEM_TYPE.getMemory(), ITEM_TYPE.getOffset(XML_ITEM_IDX.num().intValue()), 32, efdParser.$97$.getMemory(), 0, efdParser.$97$.length()) == 0) ? 1 : 0)) {
		        Factory.cp(efdParser.$153$.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
		    } else if (1 == ((((ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() > efdParser.$72$.theValue.lnUnscValue) && (ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() < efdParser.$38$.theValue.lnUnscValue)) && (ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong() == efdParser.$72$.theValue.lnUnscValue)) ? 1 : 0)) {
		        Factory.cp(efdParser.$154$.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
		    } else if (1 == (((ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() > efdParser.$72$.theValue.lnUnscValue) && (ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() > efdParser.$37$.theValue.lnUnscValue)) && (ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong() == efdParser.$72$.theValue.lnUnscValue) ? 1 : 0)) {
		        Factory.cp(efdParser.$155$.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
		    } else if (1 == ((ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong() > efdParser.$72$.theValue.lnUnscValue) ? 1 : 0)) {
		        Factory.cp(efdParser.$156$.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
		    } else {
		        Factory.cp(efdParser.$153$.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
		    }
		    
		    if (ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() > efdParser.$19$.theValue.lnUnscValue) {
		        J.set(ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() - ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong(), 0, false, false);
		        efdParser.$18$.moveTo(I);
		        while (I.theValue.lnUnscValue <= J.theValue.lnUnscValue) {
		            Factory.subMv(efdParser.$157$, 1, 0, true, ITEM_MAXVALUE.atNC(XML_ITEM_IDX.num().intValue()), I.theValue.intValue(), 1, false);
					I.addToMe(1L);
				}
			}

			return 0;
		}

		private final int PROCESS_FIELD_OCCURS_LEVEL() throws GotoException {
			XML_OCCURS_LEVEL.getMemory()[ITEM_OCCURS_DIM.getOffset(XML_ITEM_IDX.num().intValue())] = XML_OCCURS_LEVEL.getMemory()[XML_OCCURS_LEVEL.getOffset()];
			ITEM_OCCURS_DIM.getMemory();
			
			switch(XML_OCCURS_LEVEL.toint()) {
				case 1:
		            System.arraycopy(XML_OCCURS_NUMBER_1.getMemory(), XML_OCCURS_NUMBER_1.getOffset(), XML_OCCURS_NUMBER_1.getMemory(), ITEM_OCCURS_1.getOffset(XML_ITEM_IDX.num().intValue()), 5);
					ITEM_OCCURS_1.getMemory();
					break;
				case 2:
		            System.arraycopy(XML_OCCURS_NUMBER_1.getMemory(), XML_OCCURS_NUMBER_1.getOffset(), XML_OCCURS_NUMBER_1.getMemory(), ITEM_OCCURS_1.getOffset(XML_ITEM_IDX.num().intValue()), 5);
					ITEM_OCCURS_1.getMemory();
		            System.arraycopy(XML_OCCURS_NUMBER_2.getMemory(), XML_OCCURS_NUMBER_2.getOffset(), XML_OCCURS_NUMBER_2.getMemory(), ITEM_OCCURS_2.getOffset(XML_ITEM_IDX.num().intValue()), 5);
					ITEM_OCCURS_2.getMemory();
					break;
				case 3:
		            System.arraycopy(XML_OCCURS_NUMBER_1.getMemory(), XML_OCCURS_NUMBER_1.getOffset(), XML_OCCURS_NUMBER_1.getMemory(), ITEM_OCCURS_1.getOffset(XML_ITEM_IDX.num().intValue()), 5);
					ITEM_OCCURS_1.getMemory();
		            System.arraycopy(XML_OCCURS_NUMBER_2.getMemory(), XML_OCCURS_NUMBER_2.getOffset(), XML_OCCURS_NUMBER_2.getMemory(), ITEM_OCCURS_2.getOffset(XML_ITEM_IDX.num().intValue()), 5);
					ITEM_OCCURS_2.getMemory();
		            System.arraycopy(XML_OCCURS_NUMBER_3.getMemory(), XML_OCCURS_NUMBER_3.getOffset(), XML_OCCURS_NUMBER_3.getMemory(), ITEM_OCCURS_3.getOffset(XML_ITEM_IDX.num().intValue()), 5);
					ITEM_OCCURS_3.getMemory();
					break;
				default:
					break;
			}
			return 0;
		}

		private final int PROCESS_ARRAYCLASS() throws GotoException {
			ARRAYCLASS.defaultInitialize();
			ARRAYCLASS.string(new CobolVar[] {ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()),
					efdParser.$158$, ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue())},
					new CobolVar[] {efdParser.$54$, null, null},
					new boolean[] {false, false, false}, null, false);
			ARRAYCLASS_FOUND.setAllZero();

			efdParser.$18$.moveTo(I);
			while (I.theValue.lnUnscValue <= XML_ARRAY_CLASS_IDX.tolong()) {
				if (0 == Factory.cmp(ARRAYCLASS.getMemory(), 0, XML_ARRAY_CLASS.getMemory(),
						XML_ARRAY_CLASS.getOffset(I.theValue.intValue()), 32)) {
					I.set(XML_ARRAY_CLASS_IDX.tolong() + efdParser.$18$.theValue.lnUnscValue, 0, false, false);
					ARRAYCLASS_FOUND.set(1L);
				}
				I.addToMe(1L);
			}
			
			if (ARRAYCLASS_FOUND.theValue.lnUnscValue == efdParser.$72$.theValue.lnUnscValue) {
				XML_ARRAY_CLASS_IDX.addToMe(1L);

				System.arraycopy(ARRAYCLASS.getMemory(),
						0,
						XML_ARRAY_CLASS.getMemory(),
						XML_ARRAY_CLASS.getOffset(XML_ARRAY_CLASS_IDX.num().intValue()), 32);

		        if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(efdParser.$154$) == 0) {
					XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).string(new CobolVar[] {efdParser.$159$,
							ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())}, new CobolVar[] {null, efdParser.$54$}, new boolean[] {false, false}, null, false);

		        } else if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(efdParser.$156$) == 0) {
					XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).string(new CobolVar[] {efdParser.$160$,
							ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())}, new CobolVar[] {null, efdParser.$54$}, new boolean[] {false, false}, null, false);

		        } else if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(efdParser.$155$) == 0) {
					XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).string(new CobolVar[] {efdParser.$161$,
							ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())}, new CobolVar[] {null, efdParser.$54$}, new boolean[] {false, false}, null, false);

		        } else if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(efdParser.$153$) == 0) {
					XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).string(new CobolVar[] {efdParser.$10$,
							ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())}, new CobolVar[] {null, efdParser.$54$}, new boolean[] {false, false}, null, false);

				} else {
					XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).string(new CobolVar[] {efdParser.$10$,
							ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())}, new CobolVar[] {null, efdParser.$54$}, new boolean[] {false, false}, null, false);

				}
			}
			return 0;
		}

		
		private final int PROCESS_REC_DEFINITION() throws GotoException {
			this.XML_REC_DEF_COUNT.addToMe(1L);
			switch(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).toint()) {
			case 1:
				XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set(ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong()*ITEM_OCCURS_1.atNC(XML_ITEM_IDX.num().intValue()).tolong(),0,false,false);
				break;
			case 2:
				XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set(ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong()*ITEM_OCCURS_1.atNC(XML_ITEM_IDX.num().intValue()).tolong()*ITEM_OCCURS_2.atNC(XML_ITEM_IDX.num().intValue()).tolong(),0,false,false);
				break;
			case 3:
				XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set(ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong()*ITEM_OCCURS_1.atNC(XML_ITEM_IDX.num().intValue()).tolong()*ITEM_OCCURS_2.atNC(XML_ITEM_IDX.num().intValue()).tolong()*ITEM_OCCURS_3.atNC(XML_ITEM_IDX.num().intValue()).tolong(),0,false,false);
				break;
			}
			byte[] sizeMemory = ITEM_SIZE.getMemory();
			System.arraycopy(sizeMemory, ITEM_SIZE.getOffset(XML_ITEM_IDX.num().intValue()), sizeMemory, XML_RD_ORIGINAL_SIZE.getOffset(XML_REC_DEF_COUNT.num().intValue()),
					6);
			XML_RD_ORIGINAL_SIZE.getMemory();
			byte[] offsetMemory = ITEM_OFFSET.getMemory();
			System.arraycopy(offsetMemory, ITEM_OFFSET.getOffset(XML_ITEM_IDX.num().intValue()), offsetMemory, XML_RD_ORIGINAL_OFFSET.getOffset(XML_REC_DEF_COUNT.num().intValue()),
					6);
			XML_RD_ORIGINAL_OFFSET.getMemory();
			byte[] lastOccursMemory = XML_REC_DEF_LAST_OCCURS.getMemory();
			System.arraycopy(lastOccursMemory, XML_REC_DEF_LAST_OCCURS.getOffset(), lastOccursMemory, XML_RD_OCCURS.getOffset(XML_REC_DEF_COUNT.num().intValue()),
					5);
			XML_RD_OCCURS.getMemory();
			XML_REC_DEF_LAST_OCCURS.setAllZero();
			XML_RD_LEVEL.at(XML_REC_DEF_COUNT.num().intValue()).set(XML_LEVEL.tolong()*$24$.theValue.lnUnscValue,0,false,false);
			byte[] nameMemory = ITEM_NAME.getMemory();
			System.arraycopy(nameMemory, ITEM_NAME.getOffset(XML_ITEM_IDX.num().intValue()), nameMemory, XML_RD_NAME.getOffset(XML_REC_DEF_COUNT.num().intValue()),
					60);
			if(ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() == $72$.theValue.lnUnscValue) {
				ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).moveTo(SIZE_EDITED_NUM);
				try {
					RETURN_CODE.set(Factory.call("c$justify",null,new Object[] { SIZE_EDITED_STR.byRef(), $75$.byVal() }));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				XML_RD_PIC.at(XML_REC_DEF_COUNT.num().intValue()).string(
							new CobolVar[] {
									$162$,
									SIZE_EDITED_STR,
									$77$ },
							new CobolVar[] {
									null,
									$54$,
									null },
							new boolean[] {
									false,
									false,
									false },
							null,
							false);
			} else {
				if(ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong() > $19$.theValue.lnUnscValue) {
					ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).moveTo(SCALE_STR);
					try {
						RETURN_CODE.set(Factory.call("c$justify",null,new Object[] { SCALE_STR.byRef(), $75$.byVal() }));
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}
					DECIMALS_STR.string(
							new CobolVar[] {
									$163$,
									SCALE_STR,
									$77$ },
							new CobolVar[] {
									null,
									$54$,
									null },
							new boolean[] {
									false,
									false,
									false },
							null,
							false);
					INT_DIGITS.set(ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong()-ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong(),0,false,false);
				} else {
					DECIMALS_STR.setSpace();
					ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).moveTo(INT_DIGITS);
				}
				INT_DIGITS.moveTo(INTEGER_STR);
				try {
					RETURN_CODE.set(Factory.call("c$justify",null,new Object[] { INTEGER_STR.byRef(), $75$.byVal() }));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				SIGN_STR.setSpace();
				COMP_STR.setSpace();
				if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($164$) == 0) {
					SIGN_STR.setSpace();
					Factory.cp($165$.getMemory(),COMP_STR.getMemory(),0,30);
				} else if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($166$) == 0) {
					Factory.cp($167$.getMemory(),SIGN_STR.getMemory(),0);
					Factory.cp($165$.getMemory(),COMP_STR.getMemory(),0,30);
				} else if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($168$) == 0) {
					SIGN_STR.setSpace();
					Factory.cp($169$.getMemory(),COMP_STR.getMemory(),0,30);
				} else if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($170$) == 0) {
					Factory.cp($167$.getMemory(),SIGN_STR.getMemory(),0);
					Factory.cp($169$.getMemory(),COMP_STR.getMemory(),0,30);
				} else if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($171$) == 0) {
					SIGN_STR.setSpace();
					Factory.cp($172$.getMemory(),COMP_STR.getMemory(),0,30);
				} else if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($173$) == 0) {
					Factory.cp($167$.getMemory(),SIGN_STR.getMemory(),0);
					Factory.cp($172$.getMemory(),COMP_STR.getMemory(),0,30);
					if(ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() == $24$.theValue.lnUnscValue) {
						if(ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong() == $21$.theValue.lnUnscValue) {
							Factory.cp($174$.getMemory(),COMP_STR.getMemory(),0,30);
						}
					}
				} else if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($175$) == 0) {
					SIGN_STR.setSpace();
					COMP_STR.setSpace();
				} else if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($176$) == 0) {
					Factory.cp($167$.getMemory(),SIGN_STR.getMemory(),0);
					COMP_STR.setSpace();
				} else if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($177$) == 0) {
					Factory.cp($167$.getMemory(),SIGN_STR.getMemory(),0);
					Factory.cp($178$.getMemory(),COMP_STR.getMemory(),0,30);
				}
				XML_RD_PIC.at(XML_REC_DEF_COUNT.num().intValue()).string(
							new CobolVar[] {
									SIGN_STR,
									$179$,
									INTEGER_STR,
									$77$,
									DECIMALS_STR,
									$180$,
									COMP_STR },
							new CobolVar[] {
									$54$,
									null,
									$54$,
									null,
									$54$,
									null,
									$54$ },
							new boolean[] {
									false,
									false,
									false,
									false,
									false,
									false,
									true },
							null,
							false);
			}
			this.XML_RD_PRIOR_FILLER_SIZE.atNC(this.XML_REC_DEF_COUNT.num().intValue()).setAllZero();
			XML_REC_DEF_IDX.set(XML_REC_DEF_COUNT.tolong()-$18$.theValue.lnUnscValue,0,false,false);
			XML_REC_DEF_IDX.moveTo(XML_REC_DEF_IDX);
			while(XML_REC_DEF_IDX.tolong() >= $18$.theValue.lnUnscValue) {
				if(XML_RD_LEVEL.atNC(XML_REC_DEF_IDX.num().intValue()).tolong() == XML_RD_LEVEL.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong()) {
					if(XML_RD_OCCURS.atNC(XML_REC_DEF_IDX.num().intValue()).tolong() > $18$.theValue.lnUnscValue) {
						XML_RD_OCCURS_SIZE.atNC(XML_REC_DEF_IDX.num().intValue()).moveTo(TMP_PRIOR_SIZE);
					} else {
						XML_RD_ORIGINAL_SIZE.atNC(XML_REC_DEF_IDX.num().intValue()).moveTo(TMP_PRIOR_SIZE);
					}
					TMP_NEXT_OFFSET.set(TMP_PRIOR_SIZE.theValue.lnUnscValue+XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_IDX.num().intValue()).tolong(),0,false,false);
					if(TMP_NEXT_OFFSET.theValue.lnUnscValue < XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong()) {
						XML_RD_PRIOR_FILLER_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set(XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong() - TMP_NEXT_OFFSET.theValue.lnUnscValue,0,false,false);
					}
					break;
				} else if(XML_RD_LEVEL.atNC(XML_REC_DEF_IDX.num().intValue()).tolong() < XML_RD_LEVEL.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong()) {
					if(XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_IDX.num().intValue()).tolong() < XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong()) {
						XML_RD_PRIOR_FILLER_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set(XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong() - XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_IDX.num().intValue()).tolong(),0,false,false);
					}
					break;
				}
				XML_REC_DEF_IDX.addToMe(-1L);
			}
			return 0;
		}
		
		@Override
		public void perform(int startAt, int endAt) {
			try {
				methodPerform(startAt, endAt);
			} catch(Throwable throwable) {}
		}
		
		private final void methodPerform(int startAt, int endAt) {
			int label = startAt;
			boolean loopControl = true;
			while(loopControl) {
				try {
					switch(label) {
						case 1:
							label = START_METHOD_1();
							if(label > 0) continue;
							if(endAt == 1) {loopControl = false;continue;}
						case 2:
							label = PROCESS_SEGMENT();
							if(label > 0) continue;
							if(endAt == 2) {loopControl = false;continue;}
						case 3:
							label = PROCESS_KEY_PART();
							if(label > 0) continue;
							if(endAt == 3) {loopControl = false;continue;}
						case 4:
							label = PROCESS_OCCURS();
							if(label > 0) continue;
							if(endAt == 4) {loopControl = false;continue;}
						case 5:
							label = POST_PROCESS_OCCURS();
							if(label > 0) continue;
							if(endAt == 5) {loopControl = false;continue;}
						case 6:
							label = PROCESS_KEY();
							if(label > 0) continue;
							if(endAt == 6) {loopControl = false;continue;}
						case 7:
							label = POST_PROCESS_KEY();
							if(label > 0) continue;
							if(endAt == 7) {loopControl = false;continue;}
						case 8:
							label = PROCESS_CONDITION();
							if(label > 0) continue;
							if(endAt == 8) {loopControl = false;continue;}
						case 9:
							label = PROCESS_SIMPLE_CONDITION();
							if(label > 0) continue;
							if(endAt == 9) {loopControl = false;continue;}
						case 10:
							label = CHECK_CONDITION_TYPE();
							if(label > 0) continue;
							if(endAt == 10) {loopControl = false;continue;}
						case 11:
							label = PROCESS_FIELD();
							if(label > 0) continue;
							if(endAt == 11) {loopControl = false;continue;}
						case 12:
							label = PROCESS_FIELD_NAME();
							if(label > 0) continue;
							if(endAt == 12) {loopControl = false;continue;}
						case 13:
							label = PROCESS_FIELD_JTYPE();
							if(label > 0) continue;
							if(endAt == 13) {loopControl = false;continue;}
						case 14:
							label = PROCESS_FIELD_OCCURS_LEVEL();
							if(label > 0) continue;
							if(endAt == 14) {loopControl = false;continue;}
						case 15:
							label = PROCESS_ARRAYCLASS();
							if(label > 0) continue;
							if(endAt == 15) {loopControl = false;continue;}
						case 16:
							label = PROCESS_REC_DEFINITION();
							if(label > 0) continue;
							if(endAt == 16) {loopControl = false;continue;}
							break;
					}
					throw new StopRunException(RETURN_CODE.toint());
				} catch(GotoException gotoException) {
					label = gotoException.parNum;
				} catch(ExitSectionException exitSectionException) {
					loopControl = false;
				}
			}
		}
	}


	static final PicX $135$ = Factory.getStrLiteral("ge");
	static final PicX $118$ = Factory.getStrLiteral("part");
	static final PicX $138$ = Factory.getStrLiteral("eq");
	static final PicX $117$ = Factory.getStrLiteral("segment");
	static final PicX $133$ = Factory.getStrLiteral("ot");
	static final PicX $121$ = Factory.getStrLiteral("key");
	// String, numeric and figurative literal constants used by the parser
	static final PicX $136$ = Factory.getStrLiteral("lt");
	static final PicX $123$ = Factory.getStrLiteral("simple_condition");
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
	
	static final NumericLiteralAll $72$ = Factory.getFigurativeZero(false);
	static final PicX $147$ = Factory.getStrLiteral("abcdefghijklmnopqrstuvwxyz");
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

	
	public void walk (Element NODE,ArrayList NODES, PicX RESULT_XMLWALKER) {
		class$walk$2 ci = new class$walk$2();
		ci.NODE = NODE;
		ci.ALLNODES = NODES;
		ci.RESULT_XMLWALKER.link(RESULT_XMLWALKER);
		
		try {
		ci.methodPerform(1,16);
		}
		catch (GobackException e) {}
		
	}

	class class$findFillers$3 implements VelteraModule {
		private byte[] RETURN_CODE_MEM;
		private NumericVar RETURN_CODE;
		private Throwable EXCEPTION_OBJECT;
		private byte[] TRANSACTION_STATUS_MEM;
		private PicX TRANSACTION_STATUS;
		private byte[] W_PARENT_LEVEL_POS_MEM = Factory.getMem(3);
		private NumericVar W_PARENT_LEVEL_POS = Factory.getVarDisplayAcu(W_PARENT_LEVEL_POS_MEM,0,3,false,null,null,null,"W-PARENT-LEVEL-POS",false,3,0,false,false,false);
		private byte[] W_CHILDREN_SIZE_MEM = Factory.getMem(6);
		private NumericVar W_CHILDREN_SIZE = Factory.getVarDisplayAcu(W_CHILDREN_SIZE_MEM,0,6,false,null,null,null,"W-CHILDREN-SIZE",false,6,0,false,false,false);
		private byte[] W_IDX_MEM = Factory.getMem(3);
		private NumericVar W_IDX = Factory.getVarDisplayAcu(W_IDX_MEM,0,3,false,null,null,null,"W-IDX",false,3,0,false,false,false);
		private byte[] W_IDX_LOOKUP_MEM = Factory.getMem(3);
		private NumericVar W_IDX_LOOKUP = Factory.getVarDisplayAcu(W_IDX_LOOKUP_MEM,0,3,false,null,null,null,"W-IDX-LOOKUP",false,3,0,false,false,false);
		private byte[] W_LEVEL_MEM = Factory.getMem(3);
		private NumericVar W_LEVEL = Factory.getVarDisplayAcu(W_LEVEL_MEM,0,3,false,null,null,null,"W-LEVEL",false,3,0,false,false,false);
		private byte[] W_PARENT_SIZE_MEM = Factory.getMem(6);
		private NumericVar W_PARENT_SIZE = Factory.getVarDisplayAcu(W_PARENT_SIZE_MEM,0,6,false,null,null,null,"W-PARENT-SIZE",false,6,0,false,false,false);
		public byte[] PARENT_LEVEL_POS_MEM = null;
		public NumericVar PARENT_LEVEL_POS = Factory.getVarDisplayAcu(PARENT_LEVEL_POS_MEM,0,3,false,null,null,null,"PARENT-LEVEL-POS",false,3,0,false,false,false);
		public byte[] RESULT_XMLWALKER_MEM = null;
		public PicX RESULT_XMLWALKER;
		public NumericVar XML_REC_DEF_COUNT;
		public PicX XML_REC_DEF;
		public NumericVar XML_RD_LEVEL;
		public NumericVar XML_RD_OCCURS;
		public NumericVar XML_RD_ORIGINAL_SIZE;
		public NumericVar XML_RD_PRIOR_FILLER_SIZE;
		public NumericVar XML_RD_AFTER_FILLER_SIZE;
		public NumericVar XML_RD_PARENT_ITEM_IDX;
		public PicX BUF_FIELD_TYPE;
		class$findFillers$3() {
			RETURN_CODE_MEM = Factory.getMem(8);
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,$19$,null,null,"RETURN-CODE",false,18,0,true,false,false);
			TRANSACTION_STATUS_MEM = Factory.getMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
		this.RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER_MEM,0,338413,false,null,null,null,"RESULT-XMLWALKER",false,false);
		this.XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER,235251,3,false,null,null,null,"XML-REC-DEF-COUNT",false,3,0,false,false,false);
		this.XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER,235254,201,false,null,new int[] {201},new int[] {512},"XML-REC-DEF",false,false);
		this.XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF,235254,2,false,null,new int[] {201},new int[] {512},"XML-RD-LEVEL",false,2,0,false,false,false);
		this.XML_RD_OCCURS = Factory.getVarDisplayAcu(XML_REC_DEF,235356,5,false,null,new int[] {201},new int[] {512},"XML-RD-OCCURS",false,5,0,false,false,false);
		this.XML_RD_ORIGINAL_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF,235367,6,false,null,new int[] {201},new int[] {512},"XML-RD-ORIGINAL-SIZE",false,6,0,false,false,false);
		this.XML_RD_PRIOR_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF,235379,6,false,null,new int[] {201},new int[] {512},"XML-RD-PRIOR-FILLER-SIZE",false,6,0,true,false,false);
		this.XML_RD_AFTER_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF,235385,6,false,null,new int[] {201},new int[] {512},"XML-RD-AFTER-FILLER-SIZE",false,6,0,true,false,false);
		this.XML_RD_PARENT_ITEM_IDX = Factory.getVarDisplayAcu(XML_REC_DEF,235392,3,false,null,new int[] {201},new int[] {512},"XML-RD-PARENT-ITEM-IDX",false,3,0,false,false,false);
		this.BUF_FIELD_TYPE = Factory.getVarXAnyLength(RESULT_XMLWALKER,338286,0,false,null,null,null,"BUF-FIELD-TYPE",false,false);
		}
		private final int START_METHOD_FF() throws GotoException {
			W_CHILDREN_SIZE.setZero();
			W_LEVEL.set(XML_RD_LEVEL.atNC(PARENT_LEVEL_POS.num().intValue()).tolong()+$24$.theValue.lnUnscValue,0,false,false);
			W_IDX.set(PARENT_LEVEL_POS.tolong()+$18$.theValue.lnUnscValue,0,false,false);
			XML_RD_ORIGINAL_SIZE.atNC(PARENT_LEVEL_POS.num().intValue()).moveTo(W_PARENT_SIZE);
			W_IDX.moveTo(W_IDX);
			for (;W_IDX.theValue.lnUnscValue<=XML_REC_DEF_COUNT.tolong()&&XML_RD_LEVEL.atNC(W_IDX.theValue.intValue()).tolong()>XML_RD_LEVEL.atNC(PARENT_LEVEL_POS.num().intValue()).tolong();W_IDX.addToMe(1L)) {
				if(XML_RD_LEVEL.atNC(W_IDX.theValue.intValue()).tolong()==W_LEVEL.theValue.lnUnscValue) {
					if(XML_RD_OCCURS.atNC(W_IDX.theValue.intValue()).tolong()>$19$.theValue.lnUnscValue) W_CHILDREN_SIZE.set(W_CHILDREN_SIZE.theValue.lnUnscValue+XML_RD_OCCURS.atNC(W_IDX.theValue.intValue()).tolong()*XML_RD_ORIGINAL_SIZE.atNC(W_IDX.theValue.intValue()).tolong(),0,false,false);
					else W_CHILDREN_SIZE.addToMe(XML_RD_ORIGINAL_SIZE.atNC(W_IDX.theValue.intValue()).tolong());
					W_CHILDREN_SIZE.addToMe(XML_RD_PRIOR_FILLER_SIZE.atNC(W_IDX.theValue.intValue()).tolong());
					System.arraycopy(PARENT_LEVEL_POS.getMemory(),PARENT_LEVEL_POS.getOffset(),XML_RD_PARENT_ITEM_IDX.getMemory(),XML_RD_PARENT_ITEM_IDX.getOffset(W_IDX.theValue.intValue()),3);
				}
				if(W_IDX.theValue.lnUnscValue<XML_REC_DEF_COUNT.tolong()) {
					W_IDX_LOOKUP.set(W_IDX.theValue.lnUnscValue+$18$.theValue.lnUnscValue,0,false,false);
					if(XML_RD_LEVEL.atNC(W_IDX_LOOKUP.theValue.intValue()).tolong()>XML_RD_LEVEL.atNC(W_IDX.theValue.intValue()).tolong()) {
						W_IDX.moveTo(W_PARENT_LEVEL_POS);
						findFillers(W_PARENT_LEVEL_POS,RESULT_XMLWALKER);
					}
				}
			}
			if(W_PARENT_SIZE.theValue.lnUnscValue>W_CHILDREN_SIZE.theValue.lnUnscValue) XML_RD_AFTER_FILLER_SIZE.at(PARENT_LEVEL_POS.num().intValue()).set(W_PARENT_SIZE.theValue.lnUnscValue-W_CHILDREN_SIZE.theValue.lnUnscValue,0,false,false);
			return 0;
		}
		@Override
		public void perform(int pstartSection, int pendSection) {
		try {
			methodPerform(pstartSection,pendSection);
		} catch (Throwable t) {}
		}
		private final void methodPerform(int pstartSection,int pendSection) {
			int startSection = pstartSection;
			boolean exit = false;
			while (!exit) {
				try {
				switch(startSection) {
					case 1:
						startSection = START_METHOD_FF(); 
						if (startSection > 0 ) continue;
						if (pendSection == 1) {  exit = true; continue; }
					break;
					default:
					break;
					}
					throw new StopRunException(RETURN_CODE.toint());
				}
				catch (GotoException ge) {
					startSection = ge.parNum;
				}
				catch (ExitSectionException ge) {  exit = true; }
			}
		}
		
		
	}
	public void findFillers(NumericVar PARENT_LEVEL_POS, PicX RESULT_XMLWALKER) {
		class$findFillers$3 ci = new class$findFillers$3();
		ci.PARENT_LEVEL_POS.link(PARENT_LEVEL_POS);
		ci.RESULT_XMLWALKER.link(RESULT_XMLWALKER);
		
		try {
		ci.methodPerform(1,1);
		}
		catch (GobackException e) {}
		
	}

	class class$afterProcess$4 implements VelteraModule {
		private byte[] RETURN_CODE_MEM;
		private NumericVar RETURN_CODE;
		private Throwable EXCEPTION_OBJECT;
		private byte[] TRANSACTION_STATUS_MEM;
		private PicX TRANSACTION_STATUS;
		private byte[] TMP_I_MEM = Factory.getMem(3);
		private NumericVar TMP_I = Factory.getVarDisplayAcu(TMP_I_MEM,0,3,false,null,null,null,"TMP-I",false,3,0,false,false,false);
		private byte[] TMP_J_MEM = Factory.getMem(3);
		private NumericVar TMP_J = Factory.getVarDisplayAcu(TMP_J_MEM,0,3,false,null,null,null,"TMP-J",false,3,0,false,false,false);
		private byte[] TMP_K_MEM = Factory.getMem(3);
		private NumericVar TMP_K = Factory.getVarDisplayAcu(TMP_K_MEM,0,3,false,null,null,null,"TMP-K",false,3,0,false,false,false);
		public byte[] RESULT_XMLWALKER_MEM = null;
		public PicX RESULT_XMLWALKER;
		public NumericVar XML_ITEM_IDX;
		public NumericVar XML_ITEM_COUNT;
		public PicX XML_ITEM;
		public NumericVar ITEM_LEVEL;
		public NumericVar ITEM_ELEMENTARY;
		public NumericVar XML_ARRAY_CLASS_COUNT;
		public NumericVar XML_ARRAY_CLASS_IDX;
		public NumericVar XML_REC_DEF_COUNT;
		public PicX XML_REC_DEF;
		public NumericVar XML_RD_LEVEL;
		public PicX XML_RD_NAME;
		public PicX XML_RD_PIC;
		public NumericVar XML_RD_ORIGINAL_OFFSET;
		public PicX XML_RD_REDEFINES;
		public PicX BUF_FIELD_TYPE;
		class$afterProcess$4() {
			RETURN_CODE_MEM = Factory.getMem(8);
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,$19$,null,null,"RETURN-CODE",false,18,0,true,false,false);
			TRANSACTION_STATUS_MEM = Factory.getMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
		this.RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER_MEM,0,338413,false,null,null,null,"RESULT-XMLWALKER",false,false);
		this.XML_ITEM_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,58,3,false,null,null,null,"XML-ITEM-IDX",false,3,0,false,false,false);
		this.XML_ITEM_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER,61,3,false,null,null,null,"XML-ITEM-COUNT",false,3,0,false,false,false);
		this.XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER,89,381,false,null,new int[] {381},new int[] {512},"XML-ITEM",false,false);
		this.ITEM_LEVEL = Factory.getVarDisplayAcu(XML_ITEM,89,2,false,null,new int[] {381},new int[] {512},"ITEM-LEVEL",false,2,0,false,false,false);
		this.ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM,91,1,false,null,new int[] {381},new int[] {512},"ITEM-ELEMENTARY",false,1,0,false,false,false);
		this.XML_ARRAY_CLASS_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER,231143,2,false,null,null,null,"XML-ARRAY-CLASS-COUNT",false,2,0,false,false,false);
		this.XML_ARRAY_CLASS_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,231145,2,false,null,null,null,"XML-ARRAY-CLASS-IDX",false,2,0,false,false,false);
		this.XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER,235251,3,false,null,null,null,"XML-REC-DEF-COUNT",false,3,0,false,false,false);
		this.XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER,235254,201,false,null,new int[] {201},new int[] {512},"XML-REC-DEF",false,false);
		this.XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF,235254,2,false,null,new int[] {201},new int[] {512},"XML-RD-LEVEL",false,2,0,false,false,false);
		this.XML_RD_NAME = Factory.getVarAlphanum(XML_REC_DEF,235256,60,false,null,new int[] {201},new int[] {512},"XML-RD-NAME",false,false);
		this.XML_RD_PIC = Factory.getVarAlphanum(XML_REC_DEF,235316,40,false,null,new int[] {201},new int[] {512},"XML-RD-PIC",false,false);
		this.XML_RD_ORIGINAL_OFFSET = Factory.getVarDisplayAcu(XML_REC_DEF,235373,6,false,null,new int[] {201},new int[] {512},"XML-RD-ORIGINAL-OFFSET",false,6,0,false,false,false);
		this.XML_RD_REDEFINES = Factory.getVarAlphanum(XML_REC_DEF,235395,60,false,null,new int[] {201},new int[] {512},"XML-RD-REDEFINES",false,false);
		this.BUF_FIELD_TYPE = Factory.getVarXAnyLength(RESULT_XMLWALKER,338286,0,false,null,null,null,"BUF-FIELD-TYPE",false,false);
		}
		private final int MAIN() throws GotoException {
			System.arraycopy(XML_ITEM_IDX.getMemory(),XML_ITEM_IDX.getOffset(),XML_ITEM_COUNT.getMemory(),XML_ITEM_COUNT.getOffset(),3);
			System.arraycopy(XML_ARRAY_CLASS_IDX.getMemory(),XML_ARRAY_CLASS_IDX.getOffset(),XML_ARRAY_CLASS_COUNT.getMemory(),XML_ARRAY_CLASS_COUNT.getOffset(),2);
			POST_PARSE_PROCESS();
			return 0;
		}
		private final int POST_PARSE_PROCESS() throws GotoException {
			$18$.moveTo(TMP_I);
			for (;TMP_I.theValue.lnUnscValue<=XML_REC_DEF_COUNT.tolong();TMP_I.addToMe(1L)) {
				TMP_J.set(TMP_I.theValue.lnUnscValue+$18$.theValue.lnUnscValue,0,false,false);
				if(TMP_J.theValue.lnUnscValue<=XML_REC_DEF_COUNT.tolong()) {
					if(XML_RD_LEVEL.atNC(TMP_J.theValue.intValue()).tolong()>XML_RD_LEVEL.atNC(TMP_I.theValue.intValue()).tolong()) XML_RD_PIC.atNC(TMP_I.theValue.intValue()).setSpace();
				}
				TMP_K.set(TMP_I.theValue.lnUnscValue-$18$.theValue.lnUnscValue,0,false,false);
				// an earlier item at the same level and offset is the one this item redefines
				for (;TMP_K.theValue.lnUnscValue>=$21$.theValue.lnUnscValue&&XML_RD_LEVEL.atNC(TMP_K.theValue.intValue()).tolong()>=XML_RD_LEVEL.atNC(TMP_I.theValue.intValue()).tolong();TMP_K.set(TMP_K.theValue.lnUnscValue-$18$.theValue.lnUnscValue,0,false,false)) {
					if(XML_RD_LEVEL.atNC(TMP_K.theValue.intValue()).tolong()==XML_RD_LEVEL.atNC(TMP_I.theValue.intValue()).tolong()&&XML_RD_ORIGINAL_OFFSET.atNC(TMP_K.theValue.intValue()).tolong()==XML_RD_ORIGINAL_OFFSET.atNC(TMP_I.theValue.intValue()).tolong()) {
						System.arraycopy(XML_RD_NAME.getMemory(),XML_RD_NAME.getOffset(TMP_K.theValue.intValue()),XML_RD_REDEFINES.getMemory(),XML_RD_REDEFINES.getOffset(TMP_I.theValue.intValue()),60);
						break;
					}
				}
			}
			$18$.moveTo(TMP_I);
			for (;TMP_I.theValue.lnUnscValue<=XML_ITEM_COUNT.tolong();TMP_I.addToMe(1L)) {
				TMP_J.set(TMP_I.theValue.lnUnscValue+$18$.theValue.lnUnscValue,0,false,false);
				if(TMP_J.theValue.lnUnscValue<=XML_ITEM_COUNT.tolong()) {
					if(ITEM_LEVEL.atNC(TMP_J.theValue.intValue()).tolong()>ITEM_LEVEL.atNC(TMP_I.theValue.intValue()).tolong()) ITEM_ELEMENTARY.atNC(TMP_I.theValue.intValue()).setZero();
					else ITEM_ELEMENTARY.atNC(TMP_I.theValue.intValue()).set(1L);
				}
			}
			return 0;
		}
		@Override
		public void perform(int pstartSection, int pendSection) {
		try {
			methodPerform(pstartSection,pendSection);
		} catch (Throwable t) {}
		}
		private final void methodPerform(int pstartSection,int pendSection) {
			int startSection = pstartSection;
			boolean exit = false;
			while (!exit) {
				try {
				switch(startSection) {
					case 1:
						startSection = MAIN(); 
						if (startSection > 0 ) continue;
						if (pendSection == 1) {  exit = true; continue; }
					case 2:
						startSection = POST_PARSE_PROCESS(); 
						if (startSection > 0 ) continue;
						if (pendSection == 2) {  exit = true; continue; }
					break;
					default:
					break;
					}
					throw new StopRunException(RETURN_CODE.toint());
				}
				catch (GotoException ge) {
					startSection = ge.parNum;
				}
				catch (ExitSectionException ge) {  exit = true; }
			}
		}
		
		
	}
	public void afterProcess(PicX RESULT_XMLWALKER) {
		class$afterProcess$4 ci = new class$afterProcess$4();
		ci.RESULT_XMLWALKER.link(RESULT_XMLWALKER);
		
		try {
		ci.methodPerform(1,2);
		}
		catch (GobackException e) {}
		
	}

 /*
  * This file shows part of the efdParser class. It holds the EFD description
  * fields, the XML walker fields, and two inner program modules: one reads an
  * XML file description and fills in the EFD header, the other holds the
  * working storage for key information.
  */
	//end XML walker variables
	
	class class$efdDescr$5 implements VelteraModule {
		//begin RETURN-CODE TRANSACTION-STATUS definition...
		private byte[] RETURN_CODE_MEM = Factory.getMem(8);
		private NumericVar RETURN_CODE;
		
		private Throwable EXCEPTION_OBJECT;
		
		private byte[] TRANSACTION_STATUS_MEM = Factory.getMem(2);
		private PicX TRANSACTION_STATUS;
		//end RETURN-CODE TRANSACTION-STATUS definition...

		public byte[] XMLFILE_MEM = null;
		public PicX XMLFILE = Factory.getVarXAnyLength(
				XMLFILE_MEM, 0, 0,
				false, null, null, null, 
				"XMLFILE", false, false);

		class$efdDescr$5() {
			RETURN_CODE = Factory.getVarBinary(
					RETURN_CODE_MEM, 0, 8,
					false, $19$, null, null, 
					"RETURN-CODE", false, 18, 0, true, false, false);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
					TRANSACTION_STATUS_MEM, 0, 2,
					false, null, null, null, 
					"TRANSACTION-STATUS", false, false);
		}

		private final int MAIN() throws GotoException {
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
			for (int idx = 1; idx <= 120; idx++) {
				EFD_NUM_KEY_FLDS.atDefaultInitialize(idx);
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
			for (int idx = 1; idx <= 512; idx++) {
				ITEM_LEVEL.atDefaultInitialize(idx);
				ITEM_ELEMENTARY.atDefaultInitialize(idx);
				ITEM_NAME.atDefaultInitialize(idx);
				ITEM_CHILD_NAME.atDefaultInitialize(idx);
				ITEM_PARENT_NAME.atDefaultInitialize(idx);
				ITEM_JNAME.atDefaultInitialize(idx);
				ITEM_OFFSET.atDefaultInitialize(idx);
				ITEM_TYPE.atDefaultInitialize(idx);
				ITEM_JTYPE.atDefaultInitialize(idx);
				ITEM_SIZE.atDefaultInitialize(idx);
				ITEM_DIGITS.atDefaultInitialize(idx);
				ITEM_SCALE.atDefaultInitialize(idx);
				ITEM_DBTYPE.atDefaultInitialize(idx);
				ITEM_FORMAT.atDefaultInitialize(idx);
				ITEM_CONDITION.atDefaultInitialize(idx);
				ITEM_MAXVALUE.atDefaultInitialize(idx);
				ITEM_OCCURS_DIM.atDefaultInitialize(idx);
				ITEM_OCCURS_1.atDefaultInitialize(idx);
				ITEM_OCCURS_2.atDefaultInitialize(idx);
				ITEM_OCCURS_3.atDefaultInitialize(idx);
			}

			XML_KEY_COUNT.defaultInitialize();
			XML_SEGMENT_COUNT.defaultInitialize();
			XML_KEY_IDX.defaultInitialize();
			XML_KEY_G_DUPLICATE.defaultInitialize();
			XML_KEY_G_SEGMENTS.defaultInitialize();
			for (int idx = 1; idx <= 64; idx++) {
				XML_KEY_OFFSET.atDefaultInitialize(idx);
				XML_KEY_SIZE.atDefaultInitialize(idx);
				XML_KEY_NAME.atDefaultInitialize(idx);
				XML_KEY_DUPLICATE.atDefaultInitialize(idx);
				XML_SEGMENTS.atDefaultInitialize(idx);
				for (int idx2 = 1; idx2 <= 16; idx2++) {
					XML_SEGMENT_NAME.atDefaultInitialize(new int[] { idx, idx2 });
				}
			}
			
			XML_ARRAY_CLASS_COUNT.defaultInitialize();
			XML_ARRAY_CLASS_IDX.defaultInitialize();
			for (int idx = 1; idx <= 64; idx++) {
				XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(idx);
			}
			for (int idx = 1; idx <= 64; idx++) {
				XML_ARRAY_CLASS.atDefaultInitialize(idx);
			}
			
			XML_REC_DEF_LAST_OCCURS.defaultInitialize();
			XML_REC_DEF_IDX.defaultInitialize();
			XML_REC_DEF_COUNT.defaultInitialize();
			for (int idx = 1; idx <= 512; idx++) {
				XML_RD_LEVEL.atDefaultInitialize(idx);
				XML_RD_NAME.atDefaultInitialize(idx);
				XML_RD_PIC.atDefaultInitialize(idx);
				XML_RD_OCCURS.atDefaultInitialize(idx);
				XML_RD_OCCURS_SIZE.atDefaultInitialize(idx);
				XML_RD_ORIGINAL_SIZE.atDefaultInitialize(idx);
				XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(idx);
				XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(idx);
				XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(idx);
				XML_RD_AFTER_FILLER_USED.atDefaultInitialize(idx);
				XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(idx);
				XML_RD_REDEFINES.atDefaultInitialize(idx);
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
			
			XMLFILE.moveTo(BAK_XMLNAME);
			
			parseNode(XMLFILE.toString().trim(), RESULT_XMLWALKER);
			if (XML_MAXRECLEN.tolong() == $19$.theValue.lnUnscValue)
				{System.err.println("" + $184$);throw GobackException.go;
			}
			
			/*
			 * EFD-HEADER
			 */	
			byte[] val = XML_SELECT_NAME.getMemory();
			byte[] dest = EFD_SELECT_NAME.getMemory();
			System.arraycopy(val, 0, dest, 1, 30);
			
			val = XML_FILETYPE.getMemory();
			dest = EFD_FILETYPE.getMemory();
			System.arraycopy(val, 32, dest, 61, 10);

			XML_MAXRECLEN.moveTo(EFD_MAX_RECORD_SIZE);
			XML_MINRECLEN.moveTo(EFD_MIN_RECORD_SIZE);
			XML_KEY_COUNT.moveTo(EFD_NUMBER_OF_KEYS);
			XML_CONDITION_COUNT.moveTo(EFD_NUMBER_CONDITIONS);
			
			return 0;
		}

		/**
		 * Is the starting point.
		 * 
		 * @param gID
		 *            the section to perform.
		 * @param mode
		 *            when 1, returning from MAIN ends the perform.
		 */
		@Override
		public void perform(int begin, int end) {
			try {
				methodPerform(begin, end);
			} catch (Throwable e) { }
		}

		private final void methodPerform(int begin, int end) {
			int id = 1;
			while (id != 0) {
				try {
					switch (begin) {
					// A positive return from MAIN jumps to that section number; with end 1 a zero
					// return ends the loop, otherwise control falls to the stop below.
					case 1: if ((begin = MAIN()) > 0) continue; if (end == 1) { id = 0; continue; } break;
					}
					// Reached for any begin other than 1, or when end is not 1; the run stops with
					// RETURN-CODE as its status.
					throw new StopRunException(RETURN_CODE.toint());
				} catch (GotoException g) {
					begin = g.parNum;
				} catch (ExitSectionException s) {
					id = 0;
				}
			}
		}

	}
	
	public PicX efdDescr(PicX xmlfile) {
		class$efdDescr$5 o = new class$efdDescr$5();
		o.XMLFILE.link(xmlfile);
		try {
			o.methodPerform(1, 1);
		} catch (GobackException e) { }

		return EFD_DESCRIPTION;
	}
	
	
	class class$efdKeyInfo$6 implements VelteraModule {
		
		//begin RETURN-CODE TRANSACTION-STATUS definition...
		private byte[] RETURN_CODE_MEM = Factory.getMem(8);
		private NumericVar RETURN_CODE;
		
		private Throwable EXCEPTION_OBJECT;
		
		private byte[] TRANSACTION_STATUS_MEM = Factory.getMem(2);
		private PicX TRANSACTION_STATUS;
		//end RETURN-CODE TRANSACTION-STATUS definition...

		private byte[] I_MEM = Factory.getMem(6);
		private NumericVar I = Factory.getVarDisplayAcu(I_MEM, 0, 6,	false, null, null, null, "I", false, 6, 0, false, false, false);

		private byte[] I2_MEM = Factory.getMem(6);
		private NumericVar I2 = Factory.getVarDisplayAcu(I2_MEM, 0, 6,	false, null, null, null, "I2", false, 6, 0, false, false, false);

		private byte[] I3_MEM = Factory.getMem(6);
		private NumericVar I3 = Factory.getVarDisplayAcu(I3_MEM, 0, 6,	false, null, null, null, "I3", false, 6, 0, false, false, false);

		private byte[] TOT_SIZE_KEY_MEM = Factory.getMem(6);
		private NumericVar TOT_SIZE_KEY = Factory.getVarDisplayAcu(TOT_SIZE_KEY_MEM, 0, 6, false, null, null, null, "TOT-SIZE-KEY", false, 6, 0, false, false, false);
	
		private byte[] TOT_SIZE_PKEY_MEM = Factory.getMem(6);
		private NumericVar TOT_SIZE_PKEY = Factory.getVarDisplayAcu(TOT_SIZE_PKEY_MEM, 0, 6, false, null, null, null, "TOT-SIZE-PKEY", false, 6, 0, false, false, false);
	
		private byte[] TOTP_SIZE_KEY_MEM = Factory.getMem(6);
		private NumericVar TOTP_SIZE_KEY = Factory.getVarDisplayAcu(TOTP_SIZE_KEY_MEM, 0, 6, false, null, null, null, "TOTP-SIZE-KEY", false, 6, 0, false, false, false);
	
		private byte[] IDX_KEY_BAK_MEM = Factory.getMem(3);
		private NumericVar IDX_KEY_BAK = Factory.getVarDisplayAcu(IDX_KEY_BAK_MEM, 0, 3, false, null, null, null, "IDX-KEY-BAK", false, 3, 0, false, false, false);
	
		public byte[] XMLNAME_MEM = null;
		public PicX XMLNAME = Factory.getVarXAnyLength(
				XMLNAME_MEM, 0, 0,
				false, null, null, null, 
				"XMLNAME", false, false);
		
		public byte[] IDX_KEY_MEM = null;
		public NumericVar IDX_KEY = Factory.getVarDisplayAcu(
				IDX_KEY_MEM, 0, 3,
				false, null, null, null, 
				"IDX-KEY", false, 3, 0, false, false, false);
		
		class$efdKeyInfo$6() {
			RETURN_CODE = Factory.getVarBinary(
					RETURN_CODE_MEM, 0, 8,
					false, $19$, null, null, 
					"RETURN-CODE", false, 18, 0, true, false, false);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
					TRANSACTION_STATUS_MEM, 0, 2,
					false, null, null, null, 
					"TRANSACTION-STATUS", false, false);
		}


        private final int MAIN() throws GotoException  {
            // 01. MOVE ZERO TO EFD-NUMBER-OF-SEGMENTS.
            EFD_NUMBER_OF_SEGMENTS.defaultInitialize();
            // 01. MOVE ZERO TO EFD-ALLOW-DUP-FLAG.
            EFD_ALLOW_DUP_FLAG.defaultInitialize();
            // 01. MOVE ZERO TO EFD-SEGMENT-INFO (ALL LENGTH).
            for ( int i = 1; i <= 16; i++) {
                EFD_SEGMENT_LENGTH.atDefaultInitialize(i); 
                EFD_SEGMENT_OFFSET.atDefaultInitialize(i); 
            }
            // 01. MOVE ZERO TO EFD-NUM-OF-KEY-FIELDS.
            EFD_NUM_OF_KEY_FIELDS.defaultInitialize();
            // 01. MOVE ZERO TO EFD-KEY-FIELD-INFO (ALL LENGTH).
            for ( int i = 1; i <= 16; i++) {
                EFD_KEY_FIELD_NAME.atDefaultInitialize(i); 
                EFD_KEY_FIELD_NUM.atDefaultInitialize(i); 
            }
            // 01. MOVE ZERO TO EFD-KEY-INDEX-BUF.
            EFD_KEY_INDEX_BUF.defaultInitialize();
            // 01. MOVE ZERO TO IDX-SEG.
            IDX_SEG.defaultInitialize();
            // 01. IF XML-MAXRECLEN = ZERO OR
            if ((XML_MAXRECLEN.tolong() == $19$.theValue.lnUnscValue) ||
                // 01. XMLNAME NOT = BAK-XMLNAME
                (XMLNAME.compareTo((CobolVar) BAK_XMLNAME) != 0)) {
                // 01. MOVE IDX-KEY TO IDX-KEY-BAK      
                IDX_KEY.moveTo(IDX_KEY_BAK);
                // 01. MOVE ZERO TO EFD-LAYOUT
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
                for ( int i = 1; i <= 120; i++) {
                    EFD_NUM_KEY_FLDS.atDefaultInitialize(i); 
                }
                // 01. MOVE ZERO TO XMLDATA-TABLES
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
                // 01. MOVE ZERO TO XML-ITEM-TABLE (ALL LENGTH)
                for ( int i = 1; i <= 512; i++) {
                    ITEM_LEVEL.atDefaultInitialize(i); 
                    ITEM_ELEMENTARY.atDefaultInitialize(i); 
                    ITEM_NAME.atDefaultInitialize(i); 
                    ITEM_CHILD_NAME.atDefaultInitialize(i); 
                    ITEM_PARENT_NAME.atDefaultInitialize(i); 
                    ITEM_JNAME.atDefaultInitialize(i); 
                    ITEM_OFFSET.atDefaultInitialize(i); 
                    ITEM_TYPE.atDefaultInitialize(i); 
                    ITEM_JTYPE.atDefaultInitialize(i); 
                    ITEM_SIZE.atDefaultInitialize(i); 
                    ITEM_DIGITS.atDefaultInitialize(i); 
                    ITEM_SCALE.atDefaultInitialize(i); 
                    ITEM_DBTYPE.atDefaultInitialize(i); 
                    ITEM_FORMAT.atDefaultInitialize(i); 
                    ITEM_CONDITION.atDefaultInitialize(i); 
                    ITEM_MAXVALUE.atDefaultInitialize(i); 
                    ITEM_OCCURS_DIM.atDefaultInitialize(i); 
                    ITEM_OCCURS_1.atDefaultInitialize(i); 
                    ITEM_OCCURS_2.atDefaultInitialize(i); 
                    ITEM_OCCURS_3.atDefaultInitialize(i); 
                }
                // 01. MOVE ZERO TO XML-KEY-TABLE 
                XML_KEY_COUNT.defaultInitialize();
                XML_SEGMENT_COUNT.defaultInitialize();
                XML_KEY_IDX.defaultInitialize();
                XML_KEY_G_DUPLICATE.defaultInitialize();
                XML_KEY_G_SEGMENTS.defaultInitialize();
                for ( int i = 1; i <= 64; i++ ) {
                    XML_KEY_OFFSET.atDefaultInitialize(i);
                    XML_KEY_SIZE.atDefaultInitialize(i);
                    XML_KEY_NAME.atDefaultInitialize(i);
                    XML_KEY_DUPLICATE.atDefaultInitialize(i);
                    XML_SEGMENTS.atDefaultInitialize(i);
                    for ( int i1 = 1; i1 <= 16; i1++ ) {
                        XML_SEGMENT_NAME.atDefaultInitialize(new int[] {i,i1});
                    }
                }
                // 01. MOVE ZERO TO XML-ARRAY-CLASS-TABLE
                XML_ARRAY_CLASS_COUNT.defaultInitialize();
                XML_ARRAY_CLASS_IDX.defaultInitialize();
                for (int i = 1; i <= 64; i++ ) {
                    XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(i);
                }
                for (int i = 1; i <= 64; i++ ) {
                    XML_ARRAY_CLASS.atDefaultInitialize(i);
                }
                // 01. MOVE ZERO TO XML-REC-DEF-TABLE
                XML_REC_DEF_LAST_OCCURS.defaultInitialize();
                XML_REC_DEF_IDX.defaultInitialize();
                XML_REC_DEF_COUNT.defaultInitialize();
                for (int i = 1; i <= 512; i++) {
                    XML_RD_LEVEL.atDefaultInitialize(i);
                    XML_RD_NAME.atDefaultInitialize(i);
                    XML_RD_PIC.atDefaultInitialize(i);
                    XML_RD_OCCURS.atDefaultInitialize(i);
                    XML_RD_OCCURS_SIZE.atDefaultInitialize(i);
                    XML_RD_ORIGINAL_SIZE.atDefaultInitialize(i);
                    XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(i);
                    XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(i);
                    XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(i);
                    XML_RD_AFTER_FILLER_USED.atDefaultInitialize(i);
                    XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(i);
                    XML_RD_REDEFINES.atDefaultInitialize(i);
                }
                // 01. MOVE ZERO TO IDX-KEY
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
                efdDescr(XMLNAME).defaultInitialize();
            }
            // 02. IF IDX-KEY-BAK NOT = ZERO
            if (IDX_KEY_BAK.theValue.lnUnscValue != $19$.theValue.lnUnscValue) {
                // 02. MOVE IDX-KEY-BAK TO IDX-KEY
                IDX_KEY_BAK.moveTo(IDX_KEY);
                // 02. MOVE ZERO TO IDX-KEY-BAK
                IDX_KEY_BAK.defaultInitialize();
            }
            /*
             ******TEST SU QUALE CHIAVE STO ESAMINANDO
             */
            // 02. MOVE XML-KEY-DUPLICATE(IDX-KEY) TO EFD-ALLOW-DUP-FLAG
            XML_KEY_DUPLICATE.atNC(IDX_KEY.num().intValue()).moveTo(EFD_ALLOW_DUP_FLAG);
            // 02. IF XML-SEGMENTS(IDX-KEY) > '1'
            if (XML_SEGMENTS.atNC(IDX_KEY.num().intValue()).tolong() > $18$.theValue.lnUnscValue) {
                // 03. MOVE XML-SEGMENTS(IDX-KEY) TO EFD-NUMBER-OF-SEGMENTS
                System.arraycopy(XML_SEGMENTS.getMemory(),
                        XML_SEGMENTS.getOffset(IDX_KEY.num().intValue()),
                        EFD_NUMBER_OF_SEGMENTS.getMemory(),0,2);
                // 03. MOVE '1' to I
                $18$.moveTo(I);
                // 03. PERFORM VARYING I FROM 1 BY 1 UNTIL I > $79$
                while (I.theValue.lnUnscValue <= $79$.theValue.lnUnscValue) {
                    // 04. MOVE '1' to I2
                    $18$.moveTo(I2);
                    // 04. PERFORM VARYING I2 FROM 1 BY 1 UNTIL I2 > XML-ITEM-IDX
                    while (I2.theValue.lnUnscValue <= XML_ITEM_IDX.tolong()) {
                        // 05. IF XML-SEGMENT-NAME(IDX-KEY,I) = $54$
                        if (Factory.cmp(XML_SEGMENT_NAME.getMemory(),XML_SEGMENT_NAME.getOffset(
                                new int[] {IDX_KEY.num().intValue(),I.theValue.intValue()}),32,
                                $54$.getMemory(), 0, $54$.length())==0) {
                            // 06. MOVE 100 to I
                            I.set(100L);
                            // 06. EXIT PERFORM
                            break;
                        // 05. ELSE IF XML-SEGMENT-NAME(IDX-KEY,I) = ITEM-NAME(I2)
                        } else if (Factory.cmp(XML_SEGMENT_NAME.getMemory(),XML_SEGMENT_NAME.getOffset(
                                new int[] {IDX_KEY.num().intValue(),I.theValue.intValue()}),32,
                                ITEM_NAME.getMemory(),ITEM_NAME.getOffset(I2.theValue.intValue()),60)==0) {
                            // 06. IF XML-KEY-DUPLICATE(IDX-KEY) = $186$
                            if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo($186$)==0) {
                                // 07. MOVE ZERO TO EFD-ALLOW-DUP-FLAG
                                EFD_ALLOW_DUP_FLAG.setZero();
                            // 06. ELSE IF XML-KEY-DUPLICATE(IDX-KEY) = $187$
                            } else if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo($187$)==0) {
                                // 07. MOVE '1' TO EFD-ALLOW-DUP-FLAG
                                EFD_ALLOW_DUP_FLAG.set(1L);
                            }
                            // 06. MOVE XML-SEGMENTS(IDX-KEY) TO EFD-NUMBER-OF-SEGMENTS
                            System.arraycopy(XML_SEGMENTS.getMemory(),
                                    XML_SEGMENTS.getOffset(IDX_KEY.num().intValue()),
                                    EFD_NUMBER_OF_SEGMENTS.getMemory(),0,2);
                            // 06. IF ITEM-ELEMENTARY(I2) = ZERO
                            if (ITEM_ELEMENTARY.atNC(I2.theValue.intValue()).tolong()
                                    == $19$.theValue.lnUnscValue) {
                                // 07. COMPUTE I3 = I2 + '1'
                                I3.set(I2.theValue.lnUnscValue + $18$.theValue.lnUnscValue,0,false,false);
                                // 07. MOVE I3 TO I3
                                I3.moveTo(I3);
                                // 07. PERFORM UNTIL ITEM-ELEMENTARY(I3) = ZERO
                                while (true) {
                                    if (ITEM_ELEMENTARY.atNC(I3.theValue.intValue()).tolong()
                                        == $19$.theValue.lnUnscValue) {
                                        break;
                                    }
                                    // 08. ADD 1 TO IDX-SEG
                                    IDX_SEG.addToMe(1L);
                                    // 08. MOVE ITEM-NAME(I3) TO EFD-KEY-FIELD-NAME(IDX-SEG)
                                    System.arraycopy(ITEM_NAME.getMemory(),
                                            ITEM_NAME.getOffset(I3.theValue.intValue()),
                                            EFD_KEY_FIELD_NAME.getMemory(),
                                            EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()),30);
                                    // 08. MOVE IDX-SEG TO EFD-KEY-FIELD-NUM(IDX-SEG)
                                    IDX_SEG.moveTo(EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue()));
                                    // 08. MOVE ITEM-OFFSET(I3) TO EFD-SEGMENT-OFFSET(IDX-SEG)
                                    ITEM_OFFSET.atNC(I3.theValue.intValue()).moveTo(
                                            EFD_SEGMENT_OFFSET.atNC(IDX_SEG.num().intValue()));
                                    // 08. MOVE ITEM-SIZE(I3) TO EFD-SEGMENT-LENGTH(IDX-SEG)
                                    ITEM_SIZE.atNC(I3.theValue.intValue()).moveTo(
                                            EFD_SEGMENT_LENGTH.atNC(IDX_SEG.num().intValue()));
                                    // 08. ADD ITEM-SIZE(I3) TO TOT-SIZE-KEY
                                    TOT_SIZE_KEY.addToMe(ITEM_SIZE.atNC(I3.theValue.intValue()).tolong());
                                    // 08. IF TOT-SIZE-KEY = ITEM-SIZE(I2)
                                    if (TOT_SIZE_KEY.theValue.lnUnscValue 
                                            == ITEM_SIZE.atNC(I2.theValue.intValue()).tolong()) {
                                        // 09. MOVE IDX-SEG TO EFD-NUM-OF-KEY-FIELDS
                                        IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
                                        // 09. MOVE 1 TO IDX-SEG
                                        IDX_SEG.set(1L);
                                        // 09. EXIT PERFORM
                                        break;
                                    }
                                    // 08. ADD '1' TO I3
                                    I3.addToMe(1L);
                                }
                                // 07. EXIT PERFORM
                                break;
                            // 06. ELSE
                            } else {
                                // 07. MOVE I TO IDX-SEG
                                I.moveTo(IDX_SEG);
                                // 07. MOVE ITEM-NAME(I2) TO EFD-KEY-FIELD-NAME(IDX-SEG)
                                System.arraycopy(ITEM_NAME.getMemory(),
                                        ITEM_NAME.getOffset(I2.theValue.intValue()),
                                        EFD_KEY_FIELD_NAME.getMemory(),
                                        EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()),30);
                                // 07. MOVE IDX-SEG TO EFD-KEY-FIELD-NUM(IDX-SEG)
                                IDX_SEG.moveTo(EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue()));
                                // 07. MOVE ITEM-OFFSET(I2) TO EFD-SEGMENT-OFFSET(IDX-SEG)
                                ITEM_OFFSET.atNC(I2.theValue.intValue()).moveTo(EFD_SEGMENT_OFFSET.atNC(IDX_SEG.num().intValue()));
                                // 07. MOVE ITEM-SIZE(I2) TO EFD-SEGMENT-LENGTH(IDX-SEG)
                                ITEM_SIZE.atNC(I2.theValue.intValue()).moveTo(EFD_SEGMENT_LENGTH.atNC(IDX_SEG.num().intValue()));
                                // 07. MOVE IDX-SEG TO EFD-NUM-OF-KEY-FIELDS
                                IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
                                // 07. EXIT PERFORM
                                break;
                            }    
                        }
                        // 05. ADD 1 TO I2
                        I2.addToMe(1L);
                    }
                    // 04. ADD 1 TO I
                    I.addToMe(1L);
                }
            // 02. ELSE
            } else {
                // 03. MOVE '1' to I2
                $18$.moveTo(I2);
                // 03. PERFORM VARYING I2 FROM 1 BY 1 UNTIL I2 > XML-ITEM-IDX
                while (I2.theValue.lnUnscValue <= XML_ITEM_IDX.tolong()) {
                    // 04. IF XML-KEY-NAME(IDX-KEY) = ITEM-NAME(I2)
                    if (Factory.cmp(XML_KEY_NAME.getMemory(),XML_KEY_NAME.getOffset(
                            IDX_KEY.num().intValue()),32,
                            ITEM_NAME.getMemory(),ITEM_NAME.getOffset(I2.theValue.intValue()),60)==0) {
                        // 05. IF XML-KEY-DUPLICATE(IDX-KEY) = $186$
                        if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo($186$)
                                ==0) {
                            // 06. MOVE ZERO TO EFD-ALLOW-DUP-FLAG
                            EFD_ALLOW_DUP_FLAG.setZero();
                        // 05. ELSE IF XML-KEY-DUPLICATE(IDX-KEY) = $187$
                        } else if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo($187$)
                                ==0) {
                            // 06. MOVE '1' TO EFD-ALLOW-DUP-FLAG
                            EFD_ALLOW_DUP_FLAG.set(1L);
                        }
                        // 05. MOVE XML-SEGMENTS(IDX-KEY) TO EFD-NUMBER-OF-SEGMENTS
                        System.arraycopy(XML_SEGMENTS.getMemory(),
                                XML_SEGMENTS.getOffset(IDX_KEY.num().intValue()),
                                EFD_NUMBER_OF_SEGMENTS.getMemory(),0,2);
                        // 05. MOVE XML-KEY-SIZE(IDX-KEY) TO TOT-SIZE-PKEY
                        XML_KEY_SIZE.atNC(IDX_KEY.num().intValue()).moveTo(TOT_SIZE_PKEY);
                        // 05. IF ITEM-ELEMENTARY(I2) = ZERO
                        if (ITEM_ELEMENTARY.atNC(I2.theValue.intValue()).tolong()
                                ==$19$.theValue.lnUnscValue) {
                            // 06. COMPUTE I3 = I2 + '1'
                            I3.set(I2.theValue.lnUnscValue + $18$.theValue.lnUnscValue,0,false,false);
                            // Collects the elementary items of the group until the key size is reached
                            while (true) {
                                // In this scan a nested group item is skipped rather than ending
                                // the scan, which differs from the multi-segment path. Apart from
                                // this check, which ends the scan after the last item, the loop
                                // ends only when TOTP-SIZE-KEY equals TOT-SIZE-PKEY, the key size
                                // taken from XML-KEY-SIZE(IDX-KEY).
                                if (I3.theValue.lnUnscValue > XML_ITEM_IDX.tolong()) break;
                                // 07. IF ITEM-ELEMENTARY(I3) = '1'
                                if (ITEM_ELEMENTARY.atNC(I3.theValue.intValue()).tolong()
                                        ==$18$.theValue.lnUnscValue) {
                                    // 08. ADD 1 TO IDX-SEG
                                    IDX_SEG.addToMe(1L);
                                    // 08. MOVE ITEM-NAME(I3) TO EFD-KEY-FIELD-NAME(IDX-SEG)
                                    System.arraycopy(ITEM_NAME.getMemory(),
                                            ITEM_NAME.getOffset(I3.theValue.intValue()),
                                            EFD_KEY_FIELD_NAME.getMemory(),
                                            EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()),30);
                                    // 08. MOVE IDX-SEG TO EFD-KEY-FIELD-NUM(IDX-SEG)
                                    IDX_SEG.moveTo(EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue()));
                                    // 08. MOVE ITEM-OFFSET(I3) TO EFD-SEGMENT-OFFSET(IDX-SEG)
                                    ITEM_OFFSET.atNC(I3.theValue.intValue()).moveTo(EFD_SEGMENT_OFFSET.atNC(IDX_SEG.num().intValue()));
                                    // 08. MOVE ITEM-SIZE(I3) TO EFD-SEGMENT-LENGTH(IDX-SEG)
                                    ITEM_SIZE.atNC(I3.theValue.intValue()).moveTo(EFD_SEGMENT_LENGTH.atNC(IDX_SEG.num().intValue()));
                                    // 08. ADD ITEM-SIZE(I3) TO TOTP-SIZE-KEY
                                    TOTP_SIZE_KEY.addToMe(ITEM_SIZE.atNC(I3.theValue.intValue()).tolong());
                                }
                                // 07. IF TOTP-SIZE-KEY = TOT-SIZE-PKEY
                                if (TOTP_SIZE_KEY.theValue.lnUnscValue 
                                        == TOT_SIZE_PKEY.theValue.lnUnscValue) {
                                    // 08. MOVE IDX-SEG TO EFD-NUM-OF-KEY-FIELDS
                                    IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
                                    // 08. MOVE 1 TO IDX-SEG
                                    IDX_SEG.set(1L);
                                    // 08. EXIT PERFORM
                                    break;
                                }
                                // 07. ADD 1 TO I3
                              I3.addToMe(1L);
                            }
                            return 0;
                        // 05. ELSE
                        } else {
                            // 06. MOVE 1 TO IDX-SEG
                            IDX_SEG.set(1L);
                            // 06. MOVE ITEM-NAME(I2) TO EFD-KEY-FIELD-NAME(IDX-SEG)
                            System.arraycopy(ITEM_NAME.getMemory(),
                                    ITEM_NAME.getOffset(I2.theValue.intValue()),
                                    EFD_KEY_FIELD_NAME.getMemory(),
                                    EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()),30);
                            // 06. MOVE IDX-SEG TO EFD-KEY-FIELD-NUM(IDX-SEG)
                            IDX_SEG.moveTo(EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue()));
                            // 06. MOVE XML-KEY-OFFSET(IDX-KEY) TO EFD-SEGMENT-OFFSET(EFD-NUMBER-OF-SEGMENTS)
                            XML_KEY_OFFSET.atNC(IDX_KEY.num().intValue()).moveTo(
                                    EFD_SEGMENT_OFFSET.atNC(EFD_NUMBER_OF_SEGMENTS.num().intValue()));
                            // 06. MOVE XML-KEY-SIZE(IDX-KEY) TO EFD-SEGMENT-LENGTH(EFD-NUMBER-OF-SEGMENTS)
                            XML_KEY_SIZE.atNC(IDX_KEY.num().intValue()).moveTo(
                                    EFD_SEGMENT_LENGTH.atNC(EFD_NUMBER_OF_SEGMENTS.num().intValue()));
                            // 06. MOVE IDX-SEG TO EFD-NUM-OF-KEY-FIELDS
                            IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
                            // 06. EXIT PERFORM
                            break;
                        }
                    }
                    // 04. ADD 1 TO I2
                    I2.addToMe(1L);
                }
            }
            return 0;
        }

		@Override
		public void perform(int paragNum, int paragNumEnd) {
			try {
				methodPerform(paragNum, paragNumEnd);
			} catch (Throwable exception) {
			}
		}

		private final void methodPerform(int paragNum, int paragNumEnd) {
			boolean cycle = true;
			while (cycle) {
				try {
					switch (paragNum) {
						case 1:
							if ((paragNum = MAIN()) > 0)
								continue;
							if (paragNumEnd == 1) {
								cycle = false;
								continue;
							}
							break;
						default:
							break;
					}
					throw new StopRunException(RETURN_CODE.toint());
				} catch (GotoException gotoex) {
					paragNum = gotoex.parNum;
				} catch (ExitSectionException exitsectionex) {
					cycle = false;
				}
			}
		}
	}

	public PicX efdKeyInfo(final PicX xmlName, final NumericVar keyIndex) {
		final class$efdKeyInfo$6 module = new class$efdKeyInfo$6();
		module.XMLNAME.link(xmlName);
		module.IDX_KEY.link(keyIndex);
		try {
			module.methodPerform(1, 1);
		} catch (GobackException e) {
		}
		return EFD_KEY_DESCRIPTION_GROUP;
	}

	class class$efdFieldInfo$7 implements VelteraModule {
		private byte[] returnCodeMem;
		private NumericVar RETURN_CODE;
		private Throwable EXCEPTION_OBJECT;
		private byte[] transactionStatusMem;
		private PicX TRANSACTION_STATUS;
		public byte[] xmlNameMem = null;
		public PicX XMLNAME = Factory.getVarXAnyLength(xmlNameMem, 0, 0, false, null, null, null, "XMLNAME", false,
				false);
		public CobolVar LEFD_FIELD_INDEX;

		class$efdFieldInfo$7() {
			this.returnCodeMem = Factory.getMem(8);
			this.RETURN_CODE = Factory.getVarBinary(this.returnCodeMem, 0, 8, false, efdParser.$19$, null, null,
					"RETURN-CODE", false, 18, 0, true, false, false);
			this.transactionStatusMem = Factory.getMem(2);
			this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.transactionStatusMem, 0, 2, false, null, null, null,
					"TRANSACTION-STATUS", false, false);
		}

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
			for (int i = 1; i <= 16; i++) {
				efdParser.this.EFD_FIELD_OCC_MAX_IDX.atDefaultInitialize(i);
				efdParser.this.EFD_FIELD_OCC_OFFSET.atDefaultInitialize(i);
			}
			efdParser.this.EFD_FIELD_IDX.defaultInitialize();
			efdParser.this.EFD_BUF_FIELD_TYPE.defaultInitialize();
			if (efdParser.this.XML_MAXRECLEN.tolong() == efdParser.$19$.theValue.lnUnscValue
					|| this.XMLNAME.compareTo((CobolVar) efdParser.this.BAK_XMLNAME) != 0) {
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
				for (int i = 1; i <= 120; efdParser.this.EFD_NUM_KEY_FLDS.atDefaultInitialize(i++))
					;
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
				for (int i = 1; i <= 512; ++i) {
					efdParser.this.ITEM_LEVEL.atDefaultInitialize(i);
					efdParser.this.ITEM_ELEMENTARY.atDefaultInitialize(i);
					efdParser.this.ITEM_NAME.atDefaultInitialize(i);
					efdParser.this.ITEM_CHILD_NAME.atDefaultInitialize(i);
					efdParser.this.ITEM_PARENT_NAME.atDefaultInitialize(i);
					efdParser.this.ITEM_JNAME.atDefaultInitialize(i);
					efdParser.this.ITEM_OFFSET.atDefaultInitialize(i);
					efdParser.this.ITEM_TYPE.atDefaultInitialize(i);
					efdParser.this.ITEM_JTYPE.atDefaultInitialize(i);
					efdParser.this.ITEM_SIZE.atDefaultInitialize(i);
					efdParser.this.ITEM_DIGITS.atDefaultInitialize(i);
					efdParser.this.ITEM_SCALE.atDefaultInitialize(i);
					efdParser.this.ITEM_DBTYPE.atDefaultInitialize(i);
					efdParser.this.ITEM_FORMAT.atDefaultInitialize(i);
					efdParser.this.ITEM_CONDITION.atDefaultInitialize(i);
					efdParser.this.ITEM_MAXVALUE.atDefaultInitialize(i);
					efdParser.this.ITEM_OCCURS_DIM.atDefaultInitialize(i);
					efdParser.this.ITEM_OCCURS_1.atDefaultInitialize(i);
					efdParser.this.ITEM_OCCURS_2.atDefaultInitialize(i);
					efdParser.this.ITEM_OCCURS_3.atDefaultInitialize(i);
				}
				efdParser.this.XML_KEY_COUNT.defaultInitialize();
				efdParser.this.XML_SEGMENT_COUNT.defaultInitialize();
				efdParser.this.XML_KEY_IDX.defaultInitialize();
				efdParser.this.XML_KEY_G_DUPLICATE.defaultInitialize();
				efdParser.this.XML_KEY_G_SEGMENTS.defaultInitialize();
				for (int i = 1; i <= 64; ++i) {
					efdParser.this.XML_KEY_OFFSET.atDefaultInitialize(i);
					efdParser.this.XML_KEY_SIZE.atDefaultInitialize(i);
					efdParser.this.XML_KEY_NAME.atDefaultInitialize(i);
					efdParser.this.XML_KEY_DUPLICATE.atDefaultInitialize(i);
					efdParser.this.XML_SEGMENTS.atDefaultInitialize(i);
					for (int m = 1; m <= 16; ++m) {
						efdParser.this.XML_SEGMENT_NAME.atDefaultInitialize(new int[] { i, m });
					}
				}
				efdParser.this.XML_ARRAY_CLASS_COUNT.defaultInitialize();
				efdParser.this.XML_ARRAY_CLASS_IDX.defaultInitialize();
				for (int i = 1; i <= 64; efdParser.this.XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(i++))
					;
				for (int i = 1; i <= 64; efdParser.this.XML_ARRAY_CLASS.atDefaultInitialize(i++))
					;
				efdParser.this.XML_REC_DEF_LAST_OCCURS.defaultInitialize();
				efdParser.this.XML_REC_DEF_IDX.defaultInitialize();
				efdParser.this.XML_REC_DEF_COUNT.defaultInitialize();
				for (int i = 1; i <= 512; ++i) {
					efdParser.this.XML_RD_LEVEL.atDefaultInitialize(i);
					efdParser.this.XML_RD_NAME.atDefaultInitialize(i);
					efdParser.this.XML_RD_PIC.atDefaultInitialize(i);
					efdParser.this.XML_RD_OCCURS.atDefaultInitialize(i);
					efdParser.this.XML_RD_OCCURS_SIZE.atDefaultInitialize(i);
					efdParser.this.XML_RD_ORIGINAL_SIZE.atDefaultInitialize(i);
					efdParser.this.XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(i);
					efdParser.this.XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(i);
					efdParser.this.XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(i);
					efdParser.this.XML_RD_AFTER_FILLER_USED.atDefaultInitialize(i);
					efdParser.this.XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(i);
					efdParser.this.XML_RD_REDEFINES.atDefaultInitialize(i);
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
				efdParser.this.efdDescr(this.XMLNAME).defaultInitialize();
			}
			efdParser.this.IDX_FIELD.set(this.LEFD_FIELD_INDEX.toint());
			this.GC();
			System.arraycopy(efdParser.this.XML_FIELD_DESCRIPTION.getMemory(), efdParser.this.XML_FIELD_DESCRIPTION
					.getOffset(efdParser.this.IDX_FIELD.num().intValue()),
					efdParser.this.EFD_FIELD_DESCRIPTION.getMemory(), 0, 215);
			return 0;
		}

		// Requests a garbage collection at every 500th field index up to 10000
		private final int GC() throws GotoException {
			switch (efdParser.this.IDX_FIELD.toint()) {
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
				case 10000: {
					System.gc();
				}
			}
			return 0;
		}

		@Override
		public void perform(int paragNum, int paragNumEnd) {
			try {
				methodPerform(paragNum, paragNumEnd);
			} catch (Throwable exception) {
			}
		}

		private final void methodPerform(int paragNum, int paragNumEnd) {
			boolean cycle = true;
			while (cycle) {
				try {
					switch (paragNum) {
						case 1:
							if ((paragNum = this.MAIN()) > 0)
								continue;
							if (paragNumEnd == 1) {
								cycle = false;
								continue;
							}
						case 2:
							if ((paragNum = this.GC()) > 0)
								continue;
							if (paragNumEnd == 2) {
								cycle = false;
								continue;
							}
							break;
						default:
							break;
					}
					throw new StopRunException(this.RETURN_CODE.toint());
				} catch (GotoException gotoex) {
					paragNum = gotoex.parNum;
				} catch (ExitSectionException exitsectionex) {
					cycle = false;
				}
			}
		}
	}

	public PicX efdFieldInfo(final PicX xmlName, final CobolVar fieldIndex) {
		final class$efdFieldInfo$7 module = new class$efdFieldInfo$7();
		module.XMLNAME.link(xmlName);
		module.LEFD_FIELD_INDEX = fieldIndex;
		try {
			module.methodPerform(1, 2);
		} catch (GobackException e) {
		}
		return EFD_FIELD_DESCRIPTION;
	}

	
	/**
	 * Extract the field info.
	 * @return the field description
	 */
	public PicX efdFieldAllInfo(PicX XMLNAME,CobolVar LEFD_FIELD_INDEX){
		class$efdFieldAllInfo$8 task = new class$efdFieldAllInfo$8();
		task.XMLNAME.link(XMLNAME);
		task.LEFD_FIELD_INDEX = LEFD_FIELD_INDEX;

		try{
			task.methodPerform(1,2);
		}catch(GobackException e){}

		return EFD_FIELD_DESCRIPTION;
	}
	
	class class$efdFieldAllInfo$8 implements VelteraModule
	{
		
		private byte[] RETURN_CODE_MEM;
		private NumericVar RETURN_CODE;
		 
		
		private Throwable EXCEPTION_OBJECT;
		
		private byte[] TRANSACTION_STATUS_MEM;
		private PicX TRANSACTION_STATUS;
		
		public byte[] XMLNAME_MEM=null;
		public PicX XMLNAME=
		Factory.getVarXAnyLength(XMLNAME_MEM,0,0,false,null,null,null,"XMLNAME",false,false);

		public CobolVar LEFD_FIELD_INDEX;

		class$efdFieldAllInfo$8()
		{
			RETURN_CODE_MEM = Factory.getMem(8);
			RETURN_CODE = 
			Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,efdParser.$19$,null,null,"RETURN-CODE",false,18,0,true,false,false);

			TRANSACTION_STATUS_MEM = Factory.getMem(2);
			TRANSACTION_STATUS = 
			Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);

		}

		private final int MAIN() throws GotoException
		{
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
			
			for (int iter_i=1;iter_i<=16;iter_i++) {
				EFD_FIELD_OCC_MAX_IDX.atDefaultInitialize(iter_i);
				EFD_FIELD_OCC_OFFSET.atDefaultInitialize(iter_i);
			}
			
			EFD_FIELD_IDX.defaultInitialize();
			EFD_BUF_FIELD_TYPE.defaultInitialize();

			// Reload the whole description on first call or when the file changes
			if (XML_MAXRECLEN.tolong() == $19$.theValue.lnUnscValue || (XMLNAME.compareTo((CobolVar)BAK_XMLNAME)!=0 || FIRSTALLINFO.theValue.lnUnscValue==$18$.theValue.lnUnscValue))
			{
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
			
			for (int iter_i=1;iter_i<=120;iter_i++) {
				EFD_NUM_KEY_FLDS.atDefaultInitialize(iter_i);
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
			
			for (int iter_i=1;iter_i<=512;iter_i++) {
				ITEM_LEVEL.atDefaultInitialize(iter_i);
				ITEM_ELEMENTARY.atDefaultInitialize(iter_i);
				ITEM_NAME.atDefaultInitialize(iter_i);
				ITEM_CHILD_NAME.atDefaultInitialize(iter_i);
				ITEM_PARENT_NAME.atDefaultInitialize(iter_i);
				ITEM_JNAME.atDefaultInitialize(iter_i);
				ITEM_OFFSET.atDefaultInitialize(iter_i);
				ITEM_TYPE.atDefaultInitialize(iter_i);
				ITEM_JTYPE.atDefaultInitialize(iter_i);
				ITEM_SIZE.atDefaultInitialize(iter_i);
				ITEM_DIGITS.atDefaultInitialize(iter_i);
				ITEM_SCALE.atDefaultInitialize(iter_i);
				ITEM_DBTYPE.atDefaultInitialize(iter_i);
				ITEM_FORMAT.atDefaultInitialize(iter_i);
				ITEM_CONDITION.atDefaultInitialize(iter_i);
				ITEM_MAXVALUE.atDefaultInitialize(iter_i);
				ITEM_OCCURS_DIM.atDefaultInitialize(iter_i);
				ITEM_OCCURS_1.atDefaultInitialize(iter_i);
				ITEM_OCCURS_2.atDefaultInitialize(iter_i);
				ITEM_OCCURS_3.atDefaultInitialize(iter_i);
			}
			
			XML_KEY_COUNT.defaultInitialize();
			XML_SEGMENT_COUNT.defaultInitialize();
			XML_KEY_IDX.defaultInitialize();
			XML_KEY_G_DUPLICATE.defaultInitialize();
			XML_KEY_G_SEGMENTS.defaultInitialize();
						
			for (int iter_i=1;iter_i<=64;iter_i++) {
				XML_KEY_OFFSET.atDefaultInitialize(iter_i);
				XML_KEY_SIZE.atDefaultInitialize(iter_i);
				XML_KEY_NAME.atDefaultInitialize(iter_i);
				XML_KEY_DUPLICATE.atDefaultInitialize(iter_i);
				XML_SEGMENTS.atDefaultInitialize(iter_i);

				for (int iter_j=1;iter_j<=16;iter_j++) {
					XML_SEGMENT_NAME.atDefaultInitialize(new int[]{iter_i,iter_j});
				}
			}
			
			XML_ARRAY_CLASS_COUNT.defaultInitialize();
			XML_ARRAY_CLASS_IDX.defaultInitialize();
			
			for (int iter_i=1;iter_i<=64;iter_i++) {
				XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(iter_i);
			}
			for (int iter_i=1;iter_i<=64;iter_i++) {
				XML_ARRAY_CLASS.atDefaultInitialize(iter_i);
			}
			
			XML_REC_DEF_LAST_OCCURS.defaultInitialize();
			XML_REC_DEF_IDX.defaultInitialize();
			XML_REC_DEF_COUNT.defaultInitialize();
			for (int iter_i=1;iter_i<=512;iter_i++) {
				XML_RD_LEVEL.atDefaultInitialize(iter_i);
				XML_RD_NAME.atDefaultInitialize(iter_i);
				XML_RD_PIC.atDefaultInitialize(iter_i);
				XML_RD_OCCURS.atDefaultInitialize(iter_i);
				XML_RD_OCCURS_SIZE.atDefaultInitialize(iter_i);
				XML_RD_ORIGINAL_SIZE.atDefaultInitialize(iter_i);
				XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(iter_i);
				XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(iter_i);
				XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(iter_i);
				XML_RD_AFTER_FILLER_USED.atDefaultInitialize(iter_i);
				XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(iter_i);
				XML_RD_REDEFINES.atDefaultInitialize(iter_i);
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
			FIRSTALLINFO.setZero();
			$18$.moveTo(ALLINFO).moveTo(efdDescr(XMLNAME));
			}

			IDX_FIELD.set(LEFD_FIELD_INDEX.toint());
			GC();
			// Copy the requested field entry into the field description
			System.arraycopy(XML_FIELD_DESCRIPTION_A.getMemory(),
				XML_FIELD_DESCRIPTION_A.getOffset(IDX_FIELD.num().intValue()),
				EFD_FIELD_DESCRIPTION.getMemory(), 0, 215);
			return 0;
		}

		// Runs a garbage collection every 500 fields
		private final int GC() throws GotoException
		{
			switch (IDX_FIELD.toint())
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
			default:
			}
			return 0;
		}
		@Override
		public void perform(int procId, int endParId)
		{
			try{
				methodPerform(procId,endParId);
			}catch(Throwable e){}
		}
		private final void methodPerform(int procId, int endParId)
		{
			int par=procId;
			boolean parflag=true;
			while(parflag)
			{
				try
				{
					switch(par)
					{
						case 1: 
						par=MAIN();
						if (par > 0) continue; else if (endParId == 1) return;
						case 2:
						par=GC();
						if (par > 0) continue; else if (endParId == 2) return;
						break;
					}
					// Running past the last paragraph stops the run.
					throw new StopRunException(RETURN_CODE.toint());
				}
				catch (GotoException e)
				{
					par = e.parNum;
				}
				catch (ExitSectionException e)
				{
					parflag=false;
				}
			}
		}
	} // end of class class$efdFieldAllInfo$8


	// Procedures
	//procedure efd-cond-info
	class class$efdCondInfo$9
		implements VelteraModule {
		// Local Fields
		private byte[] RETURN_CODE$0;
		private NumericVar RETURN_CODE;
		private Throwable EXCEPTION_OBJECT;
		private byte[] TRANSACTION_STATUS$0;
		private PicX TRANSACTION_STATUS;
		// Parameters
		public byte[] XMLNAME$0 = null;
		public PicX XMLNAME = Factory.getVarXAnyLength(XMLNAME$0,0,0,false,null,null,null,"XMLNAME",false,false);
		public CobolVar LEFD_COND_INDEX;

		class$efdCondInfo$9() {
			RETURN_CODE$0 = Factory.getMem(8);
			RETURN_CODE = Factory.getVarBinary(
				RETURN_CODE$0,0,8,false,$19$,null,null,"RETURN-CODE",false,18,0,true,false,false);
			TRANSACTION_STATUS$0 = Factory.getMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
				TRANSACTION_STATUS$0,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
		}

		private final int MAIN()
			throws GotoException {
			EFD_CONDITION_TYPE.defaultInitialize();			// initialize(efd_condition_type)
			EFD_CONDITION_FLAG.defaultInitialize();			// initialize(efd_condition_flag)
			EFD_OTHER_FIELDNUM.defaultInitialize();			// initialize(efd_other_fieldnum)
			EFD_OTHER_FIELDNAME.defaultInitialize();			// initialize(efd_other_fieldname)
			EFD_OTHER_FIELD_VAL.defaultInitialize();			// initialize(efd_other_field_val)
			EFD_CONDITION_TABLENAME.defaultInitialize();		// initialize(efd_condition_tablename)
			if (XML_MAXRECLEN.tolong() == $19$.theValue.lnUnscValue		// if xml-maxrecLen = $19$
					|| XMLNAME.compareTo((CobolVar) BAK_XMLNAME)!=0) {			// or xmlname<>bak-xmlname
				EFD_VERSION.defaultInitialize();				// initialize(efd_version)
				EFD_SELECT_NAME.defaultInitialize();				// initialize(efd_select_name)
				EFD_FILENAME.defaultInitialize();				// initialize(efd_filename)
				EFD_FILETYPE.defaultInitialize();				// initialize(efd_filetype)
				EFD_MAX_RECORD_SIZE.defaultInitialize();			// initialize(efd_max_record_size)
				EFD_MIN_RECORD_SIZE.defaultInitialize();			// initialize(efd_min_record_size)
				EFD_NUMBER_OF_KEYS.defaultInitialize();			// initialize(efd_number_of_keys)
				EFD_NUMBER_CONDITIONS.defaultInitialize();		// initialize(efd_number_conditions)
				EFD_NUMBER_FIELDS.defaultInitialize();			// initialize(efd_number_fields)
				EFD_TOTAL_NUMBER_FIELDS.defaultInitialize();		// initialize(efd_total_number_fields)
				EFD_TOTAL_NUMBER_ALLFIELDS.defaultInitialize();		// initialize(efd_total_number_allfields)
				EFD_KEY_INDEX.defaultInitialize();			// initialize(efd_key_index)
				EFD_FIELD_INDEX.defaultInitialize();			// initialize(efd_field_index)
				SAVE_EFD_FIELD_INDEX.defaultInitialize();		// initialize(save_efd_field_index)
				MIN_EFD_FIELD_INDEX.defaultInitialize();		// initialize(min_efd_field_index)
				MAX_EFD_FIELD_INDEX.defaultInitialize();		// initialize(max_efd_field_index)
				EFD_COND_INDEX.defaultInitialize();			// initialize(efd_cond_index)
				EFD_MAX_FIELD_NAME_LEN.defaultInitialize();		// initialize(efd_max_field_name_len)
				for(int idx=1;idx<=120;idx++) {
					EFD_NUM_KEY_FLDS.atDefaultInitialize(idx);	// initialize(efd_num_key_flds(idx) )
				}
				XML_SELECT_NAME.defaultInitialize();			// initialize(xml-select-name)
				XML_FILETYPE.defaultInitialize();				// initialize(xml-filetype)
				XML_MAXRECLEN.defaultInitialize();				// initialize(xml-maxrecLen)
				XML_MINRECLEN.defaultInitialize();				// initialize(xml-minrecLen)
				XML_ITEM_IDX.defaultInitialize();				// initialize(xml-item-idx)
				XML_ITEM_COUNT.defaultInitialize();				// initialize(xml-item-count)
				XML_CONDITION_COUNT.defaultInitialize();			// initialize(xml-condition-count)
				XML_SIMPLE_CONDITION_COUNT.defaultInitialize();		// initialize(xml-simple-condition-count)
				XML_IN_KEY.defaultInitialize();				// initialize(xml-in-key)
				XML_LEVEL.defaultInitialize();				// initialize(xml-level)
				XML_OCCURS_LEVEL.defaultInitialize();			// initialize(xml-occurs-level)
				XML_OCCURS_NUMBER_1.defaultInitialize();			// initialize(xml-occurs-number-1)
				XML_OCCURS_NUMBER_2.defaultInitialize();			// initialize(xml-occurs-number-2)
				XML_OCCURS_NUMBER_3.defaultInitialize();			// initialize(xml-occurs-number-3)
				for(int idx=1;idx<=512;idx++) {
					ITEM_LEVEL.atDefaultInitialize(idx);	// initialize(item-level (idx))
					ITEM_ELEMENTARY.atDefaultInitialize(idx);	// initialize(item-elementary (idx))
					ITEM_NAME.atDefaultInitialize(idx);	// initialize(item-name (idx))
					ITEM_CHILD_NAME.atDefaultInitialize(idx);	// initialize(item-child-name (idx))
					ITEM_PARENT_NAME.atDefaultInitialize(idx);	// initialize(item-parent-name (idx))
					ITEM_JNAME.atDefaultInitialize(idx);	// initialize(item-jname (idx))
					ITEM_OFFSET.atDefaultInitialize(idx);	// initialize(item-offset (idx))
					ITEM_TYPE.atDefaultInitialize(idx);	// initialize(item-type (idx))
					ITEM_JTYPE.atDefaultInitialize(idx);	// initialize(item-jtype (idx))
					ITEM_SIZE.atDefaultInitialize(idx);	// initialize(item-size (idx))
					ITEM_DIGITS.atDefaultInitialize(idx);	// initialize(item-digits (idx))
					ITEM_SCALE.atDefaultInitialize(idx);	// initialize(item-scale (idx))
					ITEM_DBTYPE.atDefaultInitialize(idx);	// initialize(item-dbtype (idx))
					ITEM_FORMAT.atDefaultInitialize(idx);	// initialize(item-format (idx))
					ITEM_CONDITION.atDefaultInitialize(idx);	// initialize(item-condition (idx))
					ITEM_MAXVALUE.atDefaultInitialize(idx);	// initialize(item-maxvalue (idx))
					ITEM_OCCURS_DIM.atDefaultInitialize(idx);	// initialize(item-occurs-dim (idx))
					ITEM_OCCURS_1.atDefaultInitialize(idx);	// initialize(item-occurs-1 (idx))
					ITEM_OCCURS_2.atDefaultInitialize(idx);	// initialize(item-occurs-2 (idx))
					ITEM_OCCURS_3.atDefaultInitialize(idx);	// initialize(item-occurs-3 (idx))
				}
				XML_KEY_COUNT.defaultInitialize();				// initialize(xml-key-count)
				XML_SEGMENT_COUNT.defaultInitialize();			// initialize(xml-segment-count)
				XML_KEY_IDX.defaultInitialize();				// initialize(xml-key-idx)
				XML_KEY_G_DUPLICATE.defaultInitialize();			// initialize(xml-key-g-duplicate)
				XML_KEY_G_SEGMENTS.defaultInitialize();			// initialize(xml-key-g-segments)
				for(int idx=1;idx<=64;idx++) {
					XML_KEY_OFFSET.atDefaultInitialize(idx);	// initialize(xml-key-offset (idx))
					XML_KEY_SIZE.atDefaultInitialize(idx);		// initialize(xml-key-size (idx))
					XML_KEY_NAME.atDefaultInitialize(idx);		// initialize(xml-key-name (idx))
					XML_KEY_DUPLICATE.atDefaultInitialize(idx);	// initialize(xml-key-duplicate (idx))
					XML_SEGMENTS.atDefaultInitialize(idx);		// initialize(xml-segments (idx))
					for(int idx2=1;idx2<=16;idx2++) {
						XML_SEGMENT_NAME.atDefaultInitialize(new int[]{idx,idx2});
					}
				}
				XML_ARRAY_CLASS_COUNT.defaultInitialize();		// initialize(xml-array-class-count)
				XML_ARRAY_CLASS_IDX.defaultInitialize();			// initialize(xml-array-class-idx)
				for(int idx=1;idx<=64;idx++) {
					XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(idx); // initialize(xml-array-class-CBLname (idx))
				}
				for(int idx=1;idx<=64;idx++) {
					XML_ARRAY_CLASS.atDefaultInitialize(idx);		// initialize(xml-array-class (idx))
				}
				XML_REC_DEF_LAST_OCCURS.defaultInitialize();		// initialize(xml-rec-def-last-occurs)
				XML_REC_DEF_IDX.defaultInitialize();			// initialize(xml-rec-def-idx)
				XML_REC_DEF_COUNT.defaultInitialize();			// initialize(xml-rec-def-count)
				for(int idx=1;idx<=512;idx++) {
					XML_RD_LEVEL.atDefaultInitialize(idx);
					XML_RD_NAME.atDefaultInitialize(idx);
					XML_RD_PIC.atDefaultInitialize(idx);
					XML_RD_OCCURS.atDefaultInitialize(idx);
					XML_RD_OCCURS_SIZE.atDefaultInitialize(idx);
					XML_RD_ORIGINAL_SIZE.atDefaultInitialize(idx);
					XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(idx);
					XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(idx);
					XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(idx);
					XML_RD_AFTER_FILLER_USED.atDefaultInitialize(idx);
					XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(idx);
					XML_RD_REDEFINES.atDefaultInitialize(idx);
				}
				IDX_KEY.defaultInitialize();				// initialize(idx-key)
				IDX_SEG.defaultInitialize();				// initialize(idx-seg)
				IDX_FIELD.defaultInitialize();				// initialize(idx-field)
				IDX_FIELD_PARENT.defaultInitialize();			// initialize(idx-field-parent)
				FIELD_NAME.defaultInitialize();				// initialize(field-name)
				CONT_OCC.defaultInitialize();				// initialize(cont-occ)
				CONT_OCC_DIS.defaultInitialize();			// initialize(cont-occ-dis)
				OCC_MAIN_IDX.defaultInitialize();			// initialize(occ-main-idx)
				SIZE_OCC_MAIN.defaultInitialize();			// initialize(size-occ-main)
				IDX_OCC.defaultInitialize();				// initialize(idx-occ)
				TOT_SIZE_OCC.defaultInitialize();			// initialize(tot-size-occ)
				FIRST_TIME_OCC.defaultInitialize();			// initialize(first-time-occ)
				BAK_EFD_FIELD_OFFSET.defaultInitialize();		// initialize(bak-efd-field-offset)
				BUF_FIELD_TYPE.defaultInitialize();			// initialize(buf-field-type)
				CONT_OCC2.defaultInitialize();				// initialize(cont-occ2)
				OCC_MAIN_IDX2.defaultInitialize();			// initialize(occ-main-idx2)
				SIZE_OCC_MAIN2.defaultInitialize();			// initialize(size-occ-main2)
				IDX_OCC2.defaultInitialize();				// initialize(idx-occ2)
				TOT_SIZE_OCC2.defaultInitialize();			// initialize(tot-size-occ2)
				FIRST_TIME_OCC2.defaultInitialize();			// initialize(first-time-occ2)
				BAK_EFD_FIELD_OFFSET2.defaultInitialize();		// initialize(bak-efd-field-offset2)
				CONT_OCC3.defaultInitialize();				// initialize(cont-occ3)
				OCC_MAIN_IDX3.defaultInitialize();			// initialize(occ-main-idx3)
				SIZE_OCC_MAIN3.defaultInitialize();			// initialize(size-occ-main3)
				IDX_OCC3.defaultInitialize();				// initialize(idx-occ3)
				TOT_SIZE_OCC3.defaultInitialize();			// initialize(tot-size-occ3)
				FIRST_TIME_OCC3.defaultInitialize();			// initialize(first-time-occ3)
				BAK_EFD_FIELD_OFFSET3.defaultInitialize();		// initialize(bak-efd-field-offset3)
				BAK_OCC2_ITEM_NAME.defaultInitialize();			// initialize(bak-occ2-item-name)
				BUF_CONDITION_TYPE.defaultInitialize();
				efdDescr(XMLNAME).defaultInitialize();
			}
			IDX_FIELD.set(LEFD_COND_INDEX.toint());		// move leFD-COND-INDEX to IDX-FIELD
			System.arraycopy(
				XML_CONDITION_DESCRIPTION.getMemory(),
				XML_CONDITION_DESCRIPTION.getOffset(IDX_FIELD.num().intValue()),
				EFD_CONDITION_DESCRIPTION.getMemory(),
				0,
				114);
			// move xml-condition-description(idx-field) to efd-condition-description
			return 0;
		}
		public void perform(int begin, int end) {
			try {
				methodPerform(begin,end);
			} catch(Throwable e) {

			}
		}

		/**
		 * Dispatch loop: begin selects the paragraph, a GotoException moves to the paragraph it names,
		 * and an ExitSectionException ends the loop. An unknown begin, or a completed pass with end
		 * other than 1, raises StopRunException carrying RETURN-CODE.
		 */
		private final void methodPerform(int begin, int end)
		{
			boolean go = true;
			while(go) {
				try {
					switch(begin) {
						case 1:
							// A positive return from MAIN would jump to that paragraph. MAIN
							// always returns 0 here, so control goes straight to the end check.
							if((begin = MAIN()) > 0) {
								continue;
							}
							if(end==1) {
								go = false;
								continue;
							}
							break;
						default:
							break;
					} // switch close
					throw new StopRunException(RETURN_CODE.toint());
				} catch(GotoException ex) {
				  begin = ex.parNum;
				} catch(ExitSectionException ex) {
					go = false;
				}
			} // end of while label
		} // method end
	} // procedure class end
	public PicX efdCondInfo(PicX xmlname,CobolVar pIndex) {
		class$efdCondInfo$9 o = new class$efdCondInfo$9();
		o.XMLNAME.link(xmlname);
		o.LEFD_COND_INDEX = pIndex;
		try {
		o.methodPerform(1,1);
		} catch(GobackException gobex) {

		}
		return EFD_CONDITION_DESCRIPTION;
	}
	static final PicX $186$ = Factory.getStrLiteral("false");
	static final PicX $187$ = Factory.getStrLiteral("true");
	static final PicX $76$ = Factory.getStrLiteral("(");
	static final PicX $112$ = Factory.getStrLiteral("[][][]");
	static final PicX $160$ = Factory.getStrLiteral("java.math.BigDecimal");

	final static PicX $111$ = Factory.getStrLiteral("[][]");
	final static PicX $184$ = Factory.getStrLiteral("xml not valid");
	final static LiteralAll $73$ = Factory.getAllLiteral(new byte[]{(byte)0});
	final static PicX $78$ = Factory.getStrLiteral(",");
	final static PicX $110$ = Factory.getStrLiteral("[]");
	final static PicX $170$ = Factory.getStrLiteral("NativeSigned");
	final static PicX $158$ = Factory.getStrLiteral("Array");
	final static LiteralAll $214$ = Factory.getAllLiteral("0");
	final static PicX $178$ = Factory.getStrLiteral("sign trailing separate");
	final static PicX $176$ = Factory.getStrLiteral("NumSigned");
	final static PicX $10$ = Factory.getStrLiteral("java.lang.String");
	final static PicX $165$ = Factory.getStrLiteral("COMP-3");
	final static PicX $81$ = Factory.getStrLiteral("Hidden");
}
