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
	 * The 222-byte record holds every field declared below, from offset 0 to 221. Each field is a
	 * view into these same bytes, so writing one field changes any field that overlaps it.
	 */
	private PicX EFD_DESCRIPTION = Factory.getVarAlphanum(EFD_DESCRIPTION$0,0,222,false,null,null,null,"EFD-DESCRIPTION",false,false);
	/**
	 * This is a one-byte binary field, unlike the wider binary counters that follow it.
	 */
	private NumericVar EFD_VERSION = Factory.getVarCompX(EFD_DESCRIPTION,0,1,false,null,null,null,"EFD-VERSION",false,2,0,false,false,false);
	private PicX EFD_SELECT_NAME = Factory.getVarAlphanum(EFD_DESCRIPTION,1,30,false,null,null,null,"EFD-SELECT-NAME",false,false);
	private PicX EFD_FILENAME = Factory.getVarAlphanum(EFD_DESCRIPTION,31,30,false,null,null,null,"EFD-FILENAME",false,false);
	private PicX EFD_FILETYPE = Factory.getVarAlphanum(EFD_DESCRIPTION,61,10,false,null,null,null,"EFD-FILETYPE",false,false);
	/**
	 * Record sizes are four-byte binary fields at 71 and 75, so the file type field before them
	 * ends at byte 70.
	 */
	private NumericVar EFD_MAX_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION,71,4,false,null,null,null,"EFD-MAX-RECORD-SIZE",false,9,0,false,false,false);
	private NumericVar EFD_MIN_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION,75,4,false,null,null,null,"EFD-MIN-RECORD-SIZE",false,9,0,false,false,false);
	private NumericVar EFD_NUMBER_OF_KEYS = Factory.getVarCompX(EFD_DESCRIPTION,79,1,false,null,null,null,"EFD-NUMBER-OF-KEYS",false,2,0,false,false,false);
	private NumericVar EFD_NUMBER_CONDITIONS = Factory.getVarCompX(EFD_DESCRIPTION,80,2,false,null,null,null,"EFD-NUMBER-CONDITIONS",false,4,0,false,false,false);
	private NumericVar EFD_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION,82,2,false,null,null,null,"EFD-NUMBER-FIELDS",false,4,0,false,false,false);
	private NumericVar EFD_TOTAL_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION,84,2,false,null,null,null,"EFD-TOTAL-NUMBER-FIELDS",false,4,0,false,false,false);
	private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = Factory.getVarCompX(EFD_DESCRIPTION,86,2,false,null,null,null,"EFD-TOTAL-NUMBER-ALLFIELDS",false,4,0,false,false,false);
	private NumericVar EFD_KEY_INDEX = Factory.getVarCompX(EFD_DESCRIPTION,88,2,false,null,null,null,"EFD-KEY-INDEX",false,4,0,false,false,false);
	private NumericVar EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION,90,2,false,null,null,null,"EFD-FIELD-INDEX",false,4,0,false,false,false);
	/**
	 * The saved, minimum and maximum field indexes live in the description record itself, so
	 * moving that record moves them with it.
	 */
	private NumericVar SAVE_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION,92,2,false,null,null,null,"SAVE-EFD-FIELD-INDEX",false,4,0,false,false,false);
	private NumericVar MIN_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION,94,2,false,null,null,null,"MIN-EFD-FIELD-INDEX",false,4,0,false,false,false);
	private NumericVar MAX_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION,96,2,false,null,null,null,"MAX-EFD-FIELD-INDEX",false,4,0,false,false,false);
	private NumericVar EFD_COND_INDEX = Factory.getVarCompX(EFD_DESCRIPTION,98,2,false,null,null,null,"EFD-COND-INDEX",false,4,0,false,false,false);
	private NumericVar EFD_MAX_FIELD_NAME_LEN = Factory.getVarCompX(EFD_DESCRIPTION,100,2,false,null,null,null,"EFD-MAX-FIELD-NAME-LEN",false,4,0,false,false,false);
	/**
	 * This table has 120 one-byte entries at offsets 102 to 221, which ends exactly at byte 222.
	 * Growing the table or adding a field after it means enlarging getMem(222) to match.
	 */
	private NumericVar EFD_NUM_KEY_FLDS = Factory.getVarCompX(EFD_DESCRIPTION,102,1,false,null,new int[] {1},new int[] {120},"EFD-NUM-KEY-FLDS",false,2,0,false,false,false);	
	/**
	 * 598 bytes is the 596-byte key description plus the 2-byte index buffer at 596.
	 */
	private byte [] EFD_KEY_DESCRIPTION_GROUP$0 = Factory.getMem(598);
	private PicX EFD_KEY_DESCRIPTION_GROUP = Factory.getVarAlphanum(EFD_KEY_DESCRIPTION_GROUP$0,0,598,false,null,null,null,"EFD-KEY-DESCRIPTION-GROUP",false,false);
	private PicX EFD_KEY_DESCRIPTION = Factory.getVarAlphanum(EFD_KEY_DESCRIPTION_GROUP,0,596,false,null,null,null,"EFD-KEY-DESCRIPTION",false,false);
	/**
	 * The segment count is stored as two text digits, not as binary. It can hold up to 99, but
	 * only 16 segment slots follow it.
	 */
	private NumericVar EFD_NUMBER_OF_SEGMENTS = Factory.getVarDisplayAcu(EFD_KEY_DESCRIPTION,0,2,false,null,null,null,"EFD-NUMBER-OF-SEGMENTS",false,2,0,false,false,false);
	private NumericVar EFD_ALLOW_DUP_FLAG = Factory.getVarDisplayAcu(EFD_KEY_DESCRIPTION,2,1,false,null,null,null,"EFD-ALLOW-DUP-FLAG",false,1,0,false,false,false);
	/**
	 * This table has 16 segments of 5 bytes each, at offsets 3 to 82. Each segment is a one-byte
	 * length followed by a four-byte offset.
	 */
	private PicX EFD_SEGMENT_DESCRIPTION = Factory.getVarAlphanum(EFD_KEY_DESCRIPTION,3,5,false,null,new int[] {5},new int[] {16},"EFD-SEGMENT-DESCRIPTION",false,false);
	/**
	 * Offsets count from the start of the backing array, not from the parent. That is why the
	 * first segment length sits at 3, the same offset as its parent.
	 */
	private NumericVar EFD_SEGMENT_LENGTH = Factory.getVarCompX(EFD_SEGMENT_DESCRIPTION,3,1,false,null,new int[] {5},new int[] {16},"EFD-SEGMENT-LENGTH",false,2,0,false,false,false);
	private NumericVar EFD_SEGMENT_OFFSET= Factory.getVarCompX(EFD_SEGMENT_DESCRIPTION,4,4,false,null,new int[] {5},new int[] {16},"EFD-SEGMENT-OFFSET",false,9,0,false,false,false);
	/**
	 * Offset 83 is 3 plus 16 times 5, the first byte after the segment table.
	 */
	private NumericVar EFD_NUM_OF_KEY_FIELDS = Factory.getVarCompX(EFD_KEY_DESCRIPTION,83,1,false,null,null,null,"EFD-NUM-OF-KEY-FIELDS",false,2,0,false,false,false);
	/**
	 * This table has 16 key fields of 32 bytes each: 84 plus 16 times 32 gives 596, the length of
	 * EFD-KEY-DESCRIPTION.
	 */
	private PicX EFD_KEY_FIELDS = Factory.getVarAlphanum(EFD_KEY_DESCRIPTION,84,32,false,null,new int[] {32},new int[] {16},"EFD-KEY-FIELDS",false,false);
	/**
	 * A 30-byte name plus the 2-byte number at 114 fills each 32-byte entry.
	 */
	private PicX EFD_KEY_FIELD_NAME = Factory.getVarAlphanum(EFD_KEY_FIELDS,84,30,false,null,new int[] {32},new int[] {16},"EFD-KEY-FIELD-NAME",false,false);
	private NumericVar EFD_KEY_FIELD_NUM = Factory.getVarCompX(EFD_KEY_FIELDS,114,2,false,null,new int[] {32},new int[] {16},"EFD-KEY-FIELD-NUM",false,4,0,false,false,false);
	/**
	 * This field lies outside EFD-KEY-DESCRIPTION, so moving or clearing the key description
	 * leaves it untouched.
	 */
	private NumericVar EFD_KEY_INDEX_BUF = Factory.getVarCompX(EFD_KEY_DESCRIPTION_GROUP,596,2,false,null,null,null,"EFD-KEY-INDEX-BUF",false,4,0,false,false,false);

	/**
	 * The 114-byte condition record starts with a one-byte type and a one-byte flag.
	 */
	private byte [] EFD_CONDITION_DESCRIPTION$0 = Factory.getMem(114);
	private PicX EFD_CONDITION_DESCRIPTION = Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION$0,0,114,false,null,null,null,"EFD-CONDITION-DESCRIPTION",false,false);
	private NumericVar EFD_CONDITION_TYPE = Factory.getVarCompX(EFD_CONDITION_DESCRIPTION,0,1,false,null,null,null,"EFD-CONDITION-TYPE",false,2,0,false,false,false);	
	private PicX EFD_CONDITION_FLAG = Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION,1,1,false,null,null,null,"EFD-CONDITION-FLAG",false,false);	
	/**
	 * The other-conditions area covers bytes 2 to 83: a field number at 2, a 30-byte name at 4 and
	 * a 50-byte value at 34.
	 */
	private PicX EFD_OTHER_CONDITIONS = Factory.getVarAlphanum(EFD_CONDITION_DESCRIPTION,2,82,false,null,null,null,"EFD-OTHER-CONDITIONS",false,false);
	private NumericVar EFD_OTHER_FIELDNUM = Factory.getVarCompX(EFD_OTHER_CONDITIONS,2,2,false,null,null,null,"EFD-OTHER-FIELDNUM",false,4,0,false,false,false);
	private PicX EFD_OTHER_FIELDNAME = Factory.getVarAlphanum(EFD_OTHER_CONDITIONS,4,30,false,null,null,null,"EFD-OTHER-FIELDNAME",false,false);	
	private PicX EFD_OTHER_FIELD_VAL = Factory.getVarAlphanum(EFD_OTHER_CONDITIONS,34,50,false,null,null,null,"EFD-OTHER-FIELD-VAL",false,false);
	/**
	 * These 36 bytes are the same bytes as the start of EFD-OTHER-FIELD-VAL. The area is read
	 * either as a value or as field numbers, and writing one changes the other.
	 */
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

	private byte [] RESULT_XMLWALKER$0;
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
	private PicX BAK_XMLNAME;

	private byte	[] ALLINFO$0;
	private NumericVar ALLINFO;
	private byte	[] FIRSTALLINFO$0;
	private NumericVar FIRSTALLINFO;

	private byte	[] BUFF_IDX$0;
	private NumericVar BUFF_IDX;

	private byte [] XML_FIELD_OCCURS_LEVEL$0;
	private NumericVar XML_FIELD_OCCURS_LEVEL;

	private byte [] XML_FIELD_DESCRIPTION$0;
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
	 * This is a non-static inner class, so each instance belongs to one efdParser and can reach
	 * that parser's working-storage fields directly.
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
	 * The 128-byte buffer is covered by this single field, so the element type name is limited to
	 * 128 bytes.
	 */
	private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(ELEMENT_TYPE$0,0,128,false,null,null,null,"ELEMENT-TYPE",false,false);
/**
 *       01  W-INITIAL-LEVEL	PIC 9(3).
 */
	private byte[] W_INITIAL_LEVEL$0 = Factory.getMem(3);
	}
}
