package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class efdParser implements VelteraClass
{

	/**
	 * Working storage for one parse of the EFD file named by XMLFILE. START_METHOD_1 fills
	 * RESULT_XMLWALKER and then stores three field counts in EFD_DESCRIPTION.
	 */
	class class$parseNode$1 implements VelteraModule
	{
		private byte[] RETURN_CODE$0;

		private NumericVar RETURN_CODE;

		private Throwable EXCEPTION_OBJECT;

		private byte[] TRANSACTION_STATUS$0;

		private PicX TRANSACTION_STATUS;

		private ArrayList ALLNODES;

		private SAXBuilder W_SAXBUILDER;

		private Document W_DOCUMENT;

		private Element W_ELEMENT;

		private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(ELEMENT_TYPE$0, 0, 128, false, null,
				null, null, "ELEMENT-TYPE", false, false);

		private byte[] W_INITIAL_LEVEL$0 = Factory.getMem(3);

		private NumericVar W_INITIAL_LEVEL = Factory.getVarDisplayAcu(W_INITIAL_LEVEL$0, 0, 3, false, $18$,
				null, null, "W-INITIAL-LEVEL", false, 3, 0, false, false, false);

		private byte[] CONT_FIELD$0 = Factory.getMem(6);

		private NumericVar CONT_FIELD = Factory.getVarDisplayAcu(CONT_FIELD$0, 0, 6, false, $19$, null, null,
				"CONT-FIELD", false, 6, 0, false, false, false);

		private byte[] W_EFD_FIELD_NAME$0 = Factory.getMem(60);

		private PicX W_EFD_FIELD_NAME = Factory.getVarAlphanumPrv(W_EFD_FIELD_NAME$0, 0, 60,
				false, null, null, null, "W-EFD-FIELD-NAME", false, false);

		private byte[] OK_01$0 = Factory.getMem(1);

		private NumericVar OK_01 = Factory.getVarDisplayAcu(OK_01$0, 0, 1, false, $19$, null, null,
				"OK-01", false, 1, 0, false, false, false);

		private byte[] W_FLAG_HIDDEN$0 = Factory.getMem(1);

		private NumericVar W_FLAG_HIDDEN = Factory.getVarDisplayAcu(W_FLAG_HIDDEN$0, 0, 1, false, $19$,
				null, null, "W-FLAG-HIDDEN", false, 1, 0, false, false, false);

		private byte[] I$0 = Factory.getMem(1);

		private NumericVar I = Factory.getVarCompX(I$0, 0, 1, false, null, null, null, "I", false, 2, 0,
				false, false, false);

		private byte[] I2$0 = Factory.getMem(1);

		private NumericVar I2 = Factory.getVarCompX(I2$0, 0, 1, false, null, null, null, "I2", false, 2, 0,
				false, false, false);

		public String XMLFILE;

		public byte[] RESULT_XMLWALKER$0 = null;

		/**
		 * RESULT_XMLWALKER is 338413 bytes long, and every XML_* and ITEM_* field below is a view
		 * at a fixed offset into it. The last field, BAK_OCC2_ITEM_NAME, ends at 338351 + 60 =
		 * 338411.
		 */
		public PicX RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER$0, 0, 338413, false, null,
				null, null, "RESULT-XMLWALKER", false, false);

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
		 * XML_ITEM is a table of 512 entries of 381 bytes each, starting at offset 89. The ITEM_*
		 * offsets below are absolute offsets within the first entry, and atNC selects an entry by
		 * its 1-based index.
		 */
		public PicX XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER, 89, 381, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "XML-ITEM", false, false);

		public NumericVar ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM, 91, 1, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "ITEM-ELEMENTARY", false, 1, 0, false, false, false);

		public PicX ITEM_NAME = Factory.getVarAlphanum(XML_ITEM, 92, 60, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "ITEM-NAME", false, false);

		public NumericVar ITEM_OFFSET = Factory.getVarDisplayAcu(XML_ITEM, 276, 6, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "ITEM-OFFSET", false, 6, 0, false, false, false);

		public PicX ITEM_TYPE = Factory.getVarAlphanum(XML_ITEM, 282, 32, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "ITEM-TYPE", false, false);

		public NumericVar ITEM_SIZE = Factory.getVarDisplayAcu(XML_ITEM, 346, 6, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "ITEM-SIZE", false, 6, 0, false, false, false);

		public NumericVar ITEM_DIGITS = Factory.getVarDisplayAcu(XML_ITEM, 352, 2, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "ITEM-DIGITS", false, 2, 0, false, false, false);

		public NumericVar ITEM_SCALE = Factory.getVarDisplayAcu(XML_ITEM, 354, 2, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "ITEM-SCALE", false, 2, 0, false, false, false);

		public PicX ITEM_DBTYPE = Factory.getVarAlphanum(XML_ITEM, 356, 32, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "ITEM-DBTYPE", false, false);

		public PicX ITEM_FORMAT = Factory.getVarAlphanum(XML_ITEM, 388, 32, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "ITEM-FORMAT", false, false);

		public NumericVar ITEM_CONDITION = Factory.getVarDisplayAcu(XML_ITEM, 420, 2, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "ITEM-CONDITION", false, 2, 0, false, false, false);

		public NumericVar ITEM_OCCURS_DIM = Factory.getVarDisplayAcu(XML_ITEM, 454, 1, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "ITEM-OCCURS-DIM", false, 1, 0, false, false, false);

		public NumericVar ITEM_OCCURS_1 = Factory.getVarDisplayAcu(XML_ITEM, 455, 5, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "ITEM-OCCURS-1", false, 5, 0, false, false, false);

		public NumericVar ITEM_OCCURS_2 = Factory.getVarDisplayAcu(XML_ITEM, 460, 5, false, null, new int[]
		{ 381 }, new int[]
		{ 512 }, "ITEM-OCCURS-2", false, 5, 0, false, false, false);

		/**
		 * This starts right after the item table: 89 + 512 * 381 = 195161.
		 */
		public NumericVar XML_KEY_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 195161, 2, false, null,
				null, null, "XML-KEY-COUNT", false, 2, 0, false, false, false);

		/**
		 * There are 64 key entries of 562 bytes each, so 195175 + 64 * 562 = 231143.
		 */
		public PicX XML_KEY = Factory.getVarAlphanum(RESULT_XMLWALKER, 195175, 562, false, null, new int[]
		{ 562 }, new int[]
		{ 64 }, "XML-KEY", false, false);

		public PicX XML_KEY_NAME = Factory.getVarAlphanum(XML_KEY, 195185, 32, false, null, new int[]
		{ 562 }, new int[]
		{ 64 }, "XML-KEY-NAME", false, false);

		public NumericVar XML_SEGMENTS = Factory.getVarDisplayAcu(XML_KEY, 195223, 2, false, null, new int[]
		{ 562 }, new int[]
		{ 64 }, "XML-SEGMENTS", false, 2, 0, false, false, false);

		/**
		 * Each key holds 16 segment names, placed 32 bytes apart.
		 */
		public PicX XML_SEGMENT_NAME = Factory.getVarAlphanum(XML_KEY, 195225, 32, false, null, new int[]
		{ 562, 32 }, new int[]
		{ 64, 16 }, "XML-SEGMENT-NAME", false, false);

		/**
		 * There are 512 record-definition entries of 201 bytes each, so they end at 235254 + 512 *
		 * 201 = 338166, just before IDX_FIELD at 338171.
		 */
		public PicX XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER, 235254, 201, false, null,
				new int[]
				{ 201 }, new int[]
				{ 512 }, "XML-REC-DEF", false, false);

		public NumericVar XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF, 235254, 2, false, null,
				new int[]
				{ 201 }, new int[]
				{ 512 }, "XML-RD-LEVEL", false, 2, 0, false, false, false);

		public NumericVar XML_RD_PARENT_ITEM_IDX = Factory.getVarDisplayAcu(XML_REC_DEF, 235392, 3, false,
				null, new int[]
				{ 201 }, new int[]
				{ 512 }, "XML-RD-PARENT-ITEM-IDX", false, 3, 0, false, false, false);

		public NumericVar IDX_FIELD = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338171, 6, false, null,
				null, null, "IDX-FIELD", false, 6, 0, false, false, false);

		public NumericVar IDX_FIELD_PARENT = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338177, 6, false,
				null, null, null, "IDX-FIELD-PARENT", false, 6, 0, false, false, false);

		public PicX FIELD_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER, 338183, 60, false, null, null,
				null, "FIELD-NAME", false, false);

		public NumericVar CONT_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338243, 6, false, null,
				null, null, "CONT-OCC", false, 6, 0, false, false, false);

		public PicX CONT_OCC_DIS = Factory.getVarAlphanum(RESULT_XMLWALKER, 338249, 6, false, null, null,
				null, "CONT-OCC-DIS", false, false);

		public NumericVar OCC_MAIN_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338255, 6, false, null,
				null, null, "OCC-MAIN-IDX", false, 6, 0, false, false, false);

		public NumericVar SIZE_OCC_MAIN = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338261, 6, false, null,
				null, null, "SIZE-OCC-MAIN", false, 6, 0, false, false, false);

		public NumericVar IDX_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338267, 6, false, null, null,
				null, "IDX-OCC", false, 6, 0, false, false, false);

		public NumericVar TOT_SIZE_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338273, 6, false, null,
				null, null, "TOT-SIZE-OCC", false, 6, 0, false, false, false);

		public NumericVar FIRST_TIME_OCC = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338279, 1, false, null,
				null, null, "FIRST-TIME-OCC", false, 1, 0, false, false, false);

		public NumericVar BAK_EFD_FIELD_OFFSET = Factory.getVarDisplayAcu(RESULT_XMLWALKER, 338280, 6, false,
				null, null, null, "BAK-EFD-FIELD-OFFSET", false, 6, 0, false, false, false);

		public PicX BUF_FIELD_TYPE = Factory.getVarXAnyLength(RESULT_XMLWALKER, 338286, 0, false, null,
				null, null, "BUF-FIELD-TYPE", false, false);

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

		public PicX BAK_OCC2_ITEM_NAME = Factory.getVarAlphanum(RESULT_XMLWALKER, 338351, 60, false, null,
				null, null, "BAK-OCC2-ITEM-NAME", false, false);

		class$parseNode$1()
		{
			RETURN_CODE$0 = Factory.getMem(8);
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false, $19$, null, null,
					"RETURN-CODE", false, 18, 0, true, false, false);
			TRANSACTION_STATUS$0 = Factory.getMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, false, null, null,
					null, "TRANSACTION-STATUS", false, false);
		}

		private final int START_METHOD_1() throws GotoException
		{
			try
			{
				ALLNODES = new ArrayList();
				W_SAXBUILDER = new SAXBuilder();
				// external entities are not resolved while reading the EFD file
				W_SAXBUILDER.setFeature("http://xml.org/sax/features/external-general-entities", false);
				W_SAXBUILDER.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

				W_DOCUMENT = W_SAXBUILDER.build(new File(XMLFILE));
				W_ELEMENT = W_DOCUMENT.getRootElement();

				/**
				 * The table attributes are read only when the root element is
				 * a <table> tag.
				 */
				ELEMENT_TYPE.set(W_ELEMENT.getName());

				// ELEMENT_TYPE is compared over its full 128 bytes with the literal "table".
				if (Factory.cmp(ELEMENT_TYPE.getMemory(), 0, 128, $62$.getMemory(), 0, $62$
						.length()) == 0)
				{
					// name and type are copied without a null check. maxRecLen and minRecLen are
					// copied only when present; otherwise XML_MAXRECLEN and XML_MINRECLEN keep
					// their earlier contents.
					XML_SELECT_NAME.set(W_ELEMENT.getAttributeValue("name"));
					XML_FILETYPE.set(W_ELEMENT.getAttributeValue("type"));
					if (W_ELEMENT.getAttributeValue("maxRecLen") != null) XML_MAXRECLEN.set(W_ELEMENT
							.getAttributeValue("maxRecLen"));
					if (W_ELEMENT.getAttributeValue("minRecLen") != null) XML_MINRECLEN.set(W_ELEMENT
							.getAttributeValue("minRecLen"));
				}

				// The three passes below are bounded by XML_ITEM_IDX and read the item table. So
				// walk and findFillers must run first, on this same buffer.
				walk(W_ELEMENT, ALLNODES, RESULT_XMLWALKER);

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
				// Items are visited from index 1 through XML_ITEM_IDX inclusive. This pass expects
				// OK_01 to start at zero; the later passes reset it themselves.
				while (IDX_FIELD.tolong() <= XML_ITEM_IDX.tolong())
				{
					if (ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong() == XML_MAXRECLEN.tolong())
					{
						// The break comes before the ELEMENTARY test, so the second full-record
						// item is itself not counted.
						if (OK_01.theValue.lnUnscValue != $19$.theValue.lnUnscValue) break; /* second full
																							 * field, stop */
						OK_01.set(1L);
					}
					if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == $18$.theValue.lnUnscValue)
					{
						// EFD_NUMBER_FIELDS is not cleared in this method, so the count is added
						// to whatever it already holds.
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
				OK_01.setZero();
				$18$.moveTo(IDX_FIELD);
				while (IDX_FIELD.tolong() <= XML_ITEM_IDX.tolong())
				{
					FIELD_NAME.setSpace();
					EXTRACT_FIELD();
					// A non-blank name adds one, except on the last item. Starting CONT_FIELD at 1
					// makes up for that last item: three named items with no full-record item give
					// 1 + 1 + 1 = 3.
					if (Factory.cmp(FIELD_NAME.getMemory(), FIELD_NAME.getOffset(), 60, $54$.getMemory(),
							0, $54$.length()) != 0) if (IDX_FIELD.tolong() != XML_ITEM_IDX.tolong()) CONT_FIELD
							.addToMe(1L);
					// Unlike the first pass, full-record items do not stop this loop. They
					// alternate instead: the first one sets OK_01, the next one takes one off
					// CONT_FIELD and clears OK_01, and so on.
					if (ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong() == XML_MAXRECLEN.tolong())
					{
						if (OK_01.theValue.lnUnscValue == $19$.theValue.lnUnscValue)
						{
							OK_01.set(1L);
						}
						else
						{
							// CONT_FIELD is never lowered below 1.
							if (CONT_FIELD.theValue.lnUnscValue != $18$.theValue.lnUnscValue) CONT_FIELD
									.subFromMe(1L);
							OK_01.setZero();
						}
					}
					IDX_FIELD.addToMe(1L);
				}
				// The 6-digit CONT_FIELD is moved into a 2-byte COMP-X field.
				CONT_FIELD.moveTo(EFD_TOTAL_NUMBER_FIELDS);
				/**********************************************
				 * the same count with EXTRACT_FIELD_ALL goes in
				 * EFD_TOTAL_NUMBER_ALLFIELDS
				 *********************************************/
				CONT_FIELD.set(1L);
				OK_01.setZero();
				// ALLINFO is set to 1 before the EXTRACT_FIELD_ALL pass and is not cleared again
				// in this method.
				ALLINFO.set(1L);
				$18$.moveTo(IDX_FIELD);
				while (IDX_FIELD.tolong() <= XML_ITEM_IDX.tolong())
				{
					FIELD_NAME.setSpace();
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
				EXIT_METHOD();
			}
			catch (JDOMException e)
			{
				EXCEPTION_OBJECT = e;
				// A JDOM error is printed to stderr and the method then returns 0 normally. Counts
				// not yet reached keep their earlier values.
				System.err.println($70$ + "" + e);
			}
			catch (IOException e)
			{
				EXCEPTION_OBJECT = e;
				System.err.println($71$ + "" + e);
				// An I/O error is also printed, but unlike a JDOM error it leaves through
				// GobackException instead of returning.
				throw GobackException.go;
			}
			return 0;
		}
	}

	/**
	 * The three counts are adjacent 2-byte COMP-X fields in EFD_DESCRIPTION, at offsets 82, 84 and
	 * 86.
	 */
	private NumericVar EFD_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 82, 2, false, null, null,
			null, "EFD-NUMBER-FIELDS", false, 4, 0, false, false, false);

	private NumericVar EFD_TOTAL_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 84, 2, false, null,
			null, null, "EFD-TOTAL-NUMBER-FIELDS", false, 4, 0, false, false, false);

	private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 86, 2, false, null,
			null, null, "EFD-TOTAL-NUMBER-ALLFIELDS", false, 4, 0, false, false, false);

	private byte[] RESULT_XMLWALKER$0;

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

	static final NumericVar $18$ = Factory.getNumLiteral(1L, 1, 0, false);

	static final NumericVar $19$ = Factory.getNumLiteral(0L, 1, 0, false);

}
