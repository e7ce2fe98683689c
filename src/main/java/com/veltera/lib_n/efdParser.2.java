package com.veltera.lib_n;

import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class efdParser implements VelteraClass {
	/**
	 * These three two-byte binary counters sit next to each other at offsets 82, 84 and 86 of
	 * EFD-DESCRIPTION.
	 */
	private NumericVar EFD_NUMBER_FIELDS = Factory.getVarCompX(
		EFD_DESCRIPTION,
		82,
		2,
		false,
		null,
		null,
		null,
		"EFD-NUMBER-FIELDS",
		false,
		4,
		0,
		false,
		false,
		false);
	private NumericVar EFD_TOTAL_NUMBER_FIELDS = Factory.getVarCompX(
		EFD_DESCRIPTION,
		84,
		2,
		false,
		null,
		null,
		null,
		"EFD-TOTAL-NUMBER-FIELDS",
		false,
		4,
		0,
		false,
		false,
		false);
	private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = Factory.getVarCompX(
		EFD_DESCRIPTION,
		86,
		2,
		false,
		null,
		null,
		null,
		"EFD-TOTAL-NUMBER-ALLFIELDS",
		false,
		4,
		0,
		false,
		false,
		false);
	private Memory RESULT_XMLWALKER$0;
	private PicX RESULT_XMLWALKER;
	private PicX XML_SELECT_NAME;
	private PicX XML_FILETYPE;
	private NumericVar XML_MAXRECLEN;
	private NumericVar XML_MINRECLEN;
	private NumericVar XML_ITEM_IDX;
	private PicX XML_ITEM;
	private NumericVar ITEM_ELEMENTARY;
	private NumericVar ITEM_SIZE;
	private PicX XML_KEY;
	private PicX XML_REC_DEF;
	private NumericVar IDX_FIELD;
	private PicX FIELD_NAME;
	private NumericVar ALLINFO;
	static final PicX $71$ = Factory.getStrLiteral("I-O Error while parsing XML: ");
	static final PicX $70$ = Factory.getStrLiteral("JDOM Exception while parsing XML: ");
	static final PicX $62$ = Factory.getStrLiteral("table");
	static final PicX $54$ = Factory.getFigurativeSpace();
	/**
	 * $18$ holds 1 and $19$ holds 0, and the flags and counters below are compared against them.
	 */
	static final NumericVar $18$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $19$ = Factory.getNumLiteral(0L, 1, 0, false);
	class class$parseNode$1 implements VelteraModule 
	{
		private Memory RETURN_CODE_MEMORY;
		private NumericVar RETURN_CODE;
		private Memory TRANSACTION_STATUS_MEMORY;
		private Memory LNK_NULL_MEMORY;
		private PicX LNK_NULL;
		private ArrayList ALLNODES;
		private SAXBuilder W_SAXBUILDER;
		private Document W_DOCUMENT;
		private Element W_ELEMENT;
		private Memory ELEMENT_TYPE_MEMORY = Factory.getNotOptmzdMem(128);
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
		 * W-INITIAL-LEVEL starts at 1, the level passed to findFillers.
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
		 * CONT-FIELD starts at 0, and each counting pass sets it to 1 before use.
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
		public String XMLFILE;
		
		public Memory RESULT_XMLWALKER$0 = null;
		/**
		 * RESULT-XMLWALKER is a 338413-byte buffer. The fields below are views onto it at absolute
		 * byte offsets, so changing one length shifts every later offset.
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
		 * There are 512 entries of 381 bytes from offset 89. That is 512 x 381 = 195072, and 89 +
		 * 195072 = 195161, where XML-KEY-COUNT starts.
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
		 * Item subfields give their offsets within entry 1, so ITEM-ELEMENTARY at 91 is byte 2 of
		 * each entry.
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
		 * There are 64 key entries of 562 bytes from offset 195175: 64 x 562 = 35968, ending at
		 * 231143.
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
		 * This field is indexed by key and then by segment. Its 16 names of 32 bytes (512 bytes)
		 * from 195225 run to 195737, which is where the next key entry starts.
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
		 * There are 512 entries of 201 bytes from offset 235254, which end at 338166, before
		 * IDX-FIELD at 338171.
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
		 * XML-RD-LEVEL starts at the same byte as XML-REC-DEF, so it is the first 2 bytes of each
		 * entry.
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
		 * BUF-FIELD-TYPE has no fixed length and starts at the same byte as CONT-OCC2, so a write
		 * to one changes the other.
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
		private PicX TRANSACTION_STATUS;
		private Throwable EXCEPTION_OBJECT;

		private final int START_METHOD_1() throws GotoException 
		{
			try
			{
				ALLNODES = new ArrayList();
				W_SAXBUILDER = new SAXBuilder();
				// Do not resolve external entities of the parsed file
				W_SAXBUILDER.setFeature("http://xml.org/sax/features/external-general-entities", false);
				W_SAXBUILDER.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				// XMLFILE must be set before this method runs. A null name makes the File
				// constructor throw NullPointerException, which neither handler below catches.
				W_DOCUMENT = W_SAXBUILDER.build(new File(XMLFILE));
				W_ELEMENT = W_DOCUMENT.getRootElement();
				ELEMENT_TYPE.set(W_ELEMENT.getName());
				// Only a root element named "table" supplies the name, type and record lengths.
				// With any other root those fields keep their earlier contents, but walk still
				// runs. ELEMENT-TYPE is 128 bytes, so a longer root name is cut before the
				// compare.
				if ( Factory.cmp(ELEMENT_TYPE.getMemory(), 0, 128, $62$.getMemory(), 0, $62$.length()) == 0) 
				{
					 {        
						XML_SELECT_NAME.set(W_ELEMENT.getAttributeValue("name"));
					}
					XML_FILETYPE.set(W_ELEMENT.getAttributeValue("type"));
					// The length attributes are optional. When one is absent, XML-MAXRECLEN keeps
					// its earlier value, and all three passes still compare item sizes against it.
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
				// walk fills the buffer first, and findFillers then runs on it from
				// W-INITIAL-LEVEL. The counting passes read the buffer only after both have run.
				walk(W_ELEMENT, ALLNODES, RESULT_XMLWALKER);
				findFillers(W_INITIAL_LEVEL, RESULT_XMLWALKER);
				$18$.moveTo(IDX_FIELD);
				// Count the elementary items, stopping at the second item as long as the record
				while (IDX_FIELD.tolong() <= XML_ITEM_IDX.tolong()) 
				{
					// The first item as long as the record (XML-MAXRECLEN) sets OK-01. The second
					// such item ends the loop before it is counted, so only items before it can
					// add to EFD-NUMBER-FIELDS.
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
						// addToMe accumulates, so this count adds to whatever EFD-NUMBER-FIELDS
						// held on entry.
						EFD_NUMBER_FIELDS.addToMe(1L);
					}
					IDX_FIELD.addToMe(1L);
				}
				// The first pass never touches CONT-FIELD, which keeps its start value of 0 until
				// here.
				CONT_FIELD.set(1L);
				// The first pass can leave OK-01 at 1, and clearing it lets the second pass pair
				// full-length items from zero.
				OK_01.setZero();
				$18$.moveTo(IDX_FIELD);
				// Count the named fields
				while (IDX_FIELD.tolong() <= XML_ITEM_IDX.tolong()) 
				{
					// Blanking first means a name that EXTRACT-FIELD leaves unset reads as spaces
					// and is not counted.
					FIELD_NAME.setSpace();
					EXTRACT_FIELD();
					// CONT-FIELD starts at 1, and the last index never adds to it, so that start
					// value stands for the last item whatever its name. For names A, blank, C this
					// gives 1 + 1 = 2.
					if ( Factory.cmp(FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 60, $54$.getMemory(), 0, $54$.length()) != 0 
					&& 
					IDX_FIELD.tolong() != XML_ITEM_IDX.tolong()) 
					{
						CONT_FIELD.addToMe(1L);
					}
					// Full-length items alternate here. The first, third and later odd ones only
					// set OK-01. The second, fourth and later even ones take back one count, but
					// never below 1. With three full-length items the count drops by one.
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
				// The second pass's result is stored before CONT-FIELD is reused.
				CONT_FIELD.moveTo(EFD_TOTAL_NUMBER_FIELDS);
				// CONT-FIELD and OK-01 still hold the end state of the second pass, so both are
				// reset before the third pass reuses them.
				CONT_FIELD.set(1L);
				OK_01.setZero();
				// ALLINFO is set to 1 before the third pass and is not cleared afterwards.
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
				// Only a run without an exception reaches EXIT-METHOD.
				EXIT_METHOD();
				return 0;
			}
			catch (JDOMException e) 
			{
				// A parse error only prints the message and returns 0 through the final return. It
				// skips EXIT-METHOD and leaves the counters as they were.
				EXCEPTION_OBJECT = e;
				System.err.println("" 
					+ $70$ 
					+ e
					);
			}
			catch (IOException e) 
			{
				// An I/O error prints the message and then leaves through GobackException instead
				// of returning.
				EXCEPTION_OBJECT = e;
				System.err.println("" 
					+ $71$ 
					+ e
					);
				throw GobackException.go;
			}
			return 0;
		}
	}
}
