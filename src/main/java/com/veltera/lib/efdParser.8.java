package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import java.util.ArrayList;
import java.util.Iterator;
import org.jdom.Element;

/**
 * Holds the field, key and condition tables that are filled while walking an XML tree of elements.
 */
public class efdParser implements VelteraClass
{
	private PicX		RESULT_XMLWALKER;
	private NumericVar	XML_ITEM_IDX;
	private NumericVar	XML_CONDITION_COUNT;
	private NumericVar	XML_IN_KEY;
	private NumericVar	XML_LEVEL;
	private NumericVar	XML_OCCURS_LEVEL;
	private NumericVar	XML_OCCURS_NUMBER_1;
	private NumericVar	XML_OCCURS_NUMBER_2;
	private NumericVar	XML_OCCURS_NUMBER_3;
	private NumericVar	ITEM_LEVEL;
	private NumericVar	ITEM_ELEMENTARY;
	private PicX		ITEM_NAME;
	private NumericVar	ITEM_OFFSET;
	private PicX		ITEM_TYPE;
	private NumericVar	ITEM_SIZE;
	private NumericVar	ITEM_DIGITS;
	private NumericVar	ITEM_SCALE;
	private PicX		ITEM_DBTYPE;
	private PicX		ITEM_FORMAT;
	private NumericVar	XML_KEY_COUNT;
	private NumericVar	XML_SEGMENT_COUNT;
	private NumericVar	XML_KEY_IDX;
	private PicX		XML_KEY_G_DUPLICATE;
	private NumericVar	XML_KEY_G_SEGMENTS;
	private NumericVar	XML_KEY_OFFSET;
	private NumericVar	XML_KEY_SIZE;
	private PicX		XML_KEY_NAME;
	private PicX		XML_KEY_DUPLICATE;
	private NumericVar	XML_SEGMENTS;
	private PicX		XML_SEGMENT_NAME;
	private NumericVar	XML_REC_DEF_LAST_OCCURS;
	private PicX		BUF_CONDITION_TYPE;
	private PicX 		XML_CONDITION_DESCRIPTION;
	private NumericVar 	XML_CONDITION_TYPE;
	private PicX 		XML_CONDITION_FLAG;
	private NumericVar 	XML_OTHER_FIELDNUM;
	private PicX 		XML_OTHER_FIELDNAME;
	private PicX 		XML_OTHER_FIELD_VAL;
	private PicX 		XML_CONDITION_TABLENAME;

	static final PicX $135$ = Factory.getStrLiteral("ge");
	static final PicX $118$ = Factory.getStrLiteral("part");
	static final PicX $138$ = Factory.getStrLiteral("eq");
	static final PicX $117$ = Factory.getStrLiteral("segment");
	static final PicX $133$ = Factory.getStrLiteral("ot");
	static final PicX $121$ = Factory.getStrLiteral("key");
	static final PicX $136$ = Factory.getStrLiteral("lt");
	static final PicX $123$ = Factory.getStrLiteral("simple_condition");
	static final PicX $119$ = Factory.getStrLiteral("occurs");
	static final PicX $134$ = Factory.getStrLiteral("gt");
	static final PicX $140$ = Factory.getStrLiteral("or");
	static final NumericVar $18$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX $132$ = Factory.getStrLiteral("an");
	static final PicX $139$ = Factory.getStrLiteral("ne");
	static final PicX $120$ = Factory.getStrLiteral("field");
	static final PicX $137$ = Factory.getStrLiteral("le");
	static final PicX $129$ = Factory.getStrLiteral("COB__K");
	static final PicX $122$ = Factory.getStrLiteral("condition");

	/**
	 * Walks the children of NODE in document order. It dispatches on each element name, recurses,
	 * then runs the closing step for keys and occurs.
	 */
	class class$walk$2 implements VelteraModule
	{

	private Element W_ELEMENT;
	private Iterator W_ITERATOR;

	private PicX ELEMENT_TYPE								= Factory.getVarAlphanumPrv(ELEMENT_TYPE$0, 0, 128, false, null, null, null, "ELEMENT-TYPE", false, false);
	private NumericVar OCCURS_NUM								= Factory.getVarDisplayAcu(OCCURS_NUM$0, 0, 5, false, null, null, null, "OCCURS-NUM", false, 5, 0, false, false, false);
	public Element NODE;
	public ArrayList ALLNODES;
	public PicX RESULT_XMLWALKER;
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
					// A "segment" child is handled only inside a key whose segCount is exactly 1.
					// Multi-segment keys take "part" children instead.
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
				// The count is raised before the call, so PROCESS_CONDITION writes into a new
				// slot.
				XML_CONDITION_COUNT.addToMe(1L);
				PROCESS_CONDITION();
			}
			else if (ELEMENT_TYPE.compareTo($123$) == 0)
			{
				XML_CONDITION_COUNT.addToMe(1L);
				PROCESS_SIMPLE_CONDITION();
			}
			// The level goes up for every child except "occurs", so fields inside an occurs
			// wrapper keep the level of the wrapper's parent. The same test at the decrement below
			// brings the level back after each child; change both tests together.
			if (Factory.cmp(ELEMENT_TYPE.getMemory(), 0, 128, $119$.getMemory(), 0, $119$.length()) != 0)
				XML_LEVEL.addToMe(1L);
			// Descendants are walked before the post steps below, so a key or occurs stays open
			// while its children are read.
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
		// The loop always ends by throwing GobackException. There is no normal return value.
		throw GobackException.go;
	}

	private final int PROCESS_SEGMENT() throws GotoException
	{
		XML_KEY_COUNT.addToMe(1L);
		byte[] memory = XML_KEY_G_SEGMENTS.getMemory();
		// Copies 2 raw bytes of the key's segment count into this key's slot. This relies on both
		// fields being 2 bytes wide.
		System.arraycopy(memory, XML_KEY_G_SEGMENTS.getOffset(), memory, XML_SEGMENTS.getOffset(XML_KEY_COUNT.num().intValue()), 2);
		XML_SEGMENTS.getMemory();
		// Offset and size are written only when present. Without them the slot keeps whatever it
		// held before.
		if (W_ELEMENT.getAttributeValue("offset") != null)
			XML_KEY_OFFSET.at(XML_KEY_COUNT.num().intValue()).set(W_ELEMENT.getAttributeValue("offset"));
		if (W_ELEMENT.getAttributeValue("size") != null)
			XML_KEY_SIZE.at(XML_KEY_COUNT.num().intValue()).set(W_ELEMENT.getAttributeValue("size"));
		byte[] memory2 = XML_KEY_G_DUPLICATE.getMemory();
		// Copies the 6-byte duplicate flag gathered from the enclosing key into this key's slot.
		System.arraycopy(memory2, XML_KEY_G_DUPLICATE.getOffset(), memory2, XML_KEY_DUPLICATE.getOffset(XML_KEY_COUNT.num().intValue()), 6);
		return 0;
	}

	private final int PROCESS_KEY_PART() throws GotoException
	{
		XML_SEGMENT_COUNT.addToMe(1L);
		// The name goes to row (key count, segment count). PROCESS_KEY zeroes the segment count,
		// so the first part lands in column 1.
		XML_SEGMENT_NAME.at(new int[]{XML_KEY_COUNT.num().intValue(), XML_SEGMENT_COUNT.num().intValue()}).set(W_ELEMENT.getAttributeValue("name"));

		return 0;
	}

	private final int PROCESS_OCCURS() throws GotoException
	{
		if (W_ELEMENT.getAttributeValue("number") != null)
		{
			OCCURS_NUM.set(W_ELEMENT.getAttributeValue("number"));
			XML_OCCURS_LEVEL.addToMe(1L);
			// Only depths 1 to 3 have their own number fields. Deeper occurs only update
			// XML_REC_DEF_LAST_OCCURS.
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
		// Zeroes the number for the depth being left, then steps the depth back.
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
		// segCount is read before the branch below. It decides whether the key slot is opened here
		// or by a later "segment" child.
		XML_KEY_G_SEGMENTS.set(W_ELEMENT.getAttributeValue("segCount"));
		//multi-segment key
		if (XML_KEY_G_SEGMENTS.tolong() > $18$.theValue.lnUnscValue)
		{
			XML_KEY_COUNT.addToMe(1L);
			// Multi-segment keys are named by stringing "COB__K" with the key count, so each such
			// key gets a distinct name.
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
		// Clears the per-key state so the next key does not inherit it. The duplicate flag becomes
		// spaces because PROCESS_KEY only overwrites it when the attribute is present.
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
			// Every column of the new condition slot is reset first. The optional attributes below
			// only overwrite when present, so this stops older values from showing through.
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
		// Takes the table name from the previous condition slot. The caller has already
		// incremented the count, so count minus 1 is the preceding entry.
		XML_CONDITION_TABLENAME.at(XML_CONDITION_COUNT.num().subtract($18$.theValue).intValue()).moveTo((PicX) XML_CONDITION_TABLENAME.at(XML_CONDITION_COUNT.num().intValue()));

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
		// Maps op to a code: eq 1, an 2, ot 3, gt 4, ge 5, lt 6, le 7, ne 8, or 9. An op not in
		// this list leaves the type as it was.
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
		// Copies 2 raw bytes of the current nesting level into this field's row. Both fields must
		// be 2 bytes wide.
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
		// A field with a "hidden" attribute, whatever its value, is marked non-elementary (0).
		// Every other field is marked 1.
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
		// Checks every key from 1 to XML_KEY_COUNT against this field. A key matches when its
		// offset and its size both equal the field's.
		while (K.theValue.lnUnscValue <= XML_KEY_COUNT.tolong())
		{
			if (ITEM_OFFSET.atNC(XML_ITEM_IDX.num().intValue()).tolong() == XML_KEY_OFFSET.atNC(K.theValue.intValue()).tolong() && ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong() == XML_KEY_SIZE.atNC(K.theValue.intValue()).tolong())
			{
			
				// The key takes the field's name only when its stored 32-byte name compares not
				// above $54$. XML_KEY_IDX counts these renames.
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

	}
}
