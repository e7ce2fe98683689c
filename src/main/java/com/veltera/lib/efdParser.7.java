package com.veltera.lib;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/*
 * The efdParser class. Its inner module class$walk$2 holds the variable fields
 * used while walking record items and XML key, segment, array and record
 * definition data.
 */
public class efdParser implements VelteraClass {

	/**
	 * Being a non-static inner class, every class$walk$2 instance is bound to an enclosing
	 * efdParser instance and can only be created through one. Its fields are public and declared
	 * without initializers, so each reference field starts as null until something assigns it.
	 */
	class class$walk$2 implements VelteraModule {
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
	};
}
