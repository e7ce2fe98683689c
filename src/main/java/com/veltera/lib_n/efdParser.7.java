package com.veltera.lib_n;

import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;
import java.util.ArrayList;
import java.util.Iterator;
import org.jdom.Element;

/**
 * The walker module reads the XML description of the file and fills the key,
 * segment, occurs, condition and item tables.
 */
public class efdParser implements VelteraClass {
	/**
	 * Module that walks one element level; the outer walk is called again on each child, so nested
	 * elements get their own pass.
	 */
	class class$walk$2 implements VelteraModule {
		public ArrayList ALLNODES;

		public Element NODE;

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

		private Element W_ELEMENT;

		private Iterator W_ITERATOR;

		private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(
			ELEMENT_TYPE$0, 0, 128, false, null, null, null, "ELEMENT-TYPE",
			false, false);

		private NumericVar OCCURS_NUM = Factory
			.getVarDisplayAcu(OCCURS_NUM$0, 0, 5, false, null, null, null,
				"OCCURS-NUM", false, 5, 0, false, false, false);

		// Recursively walks the child elements of NODE
		private final int START_METHOD_1() throws GotoException {
			// The loop keeps its iterator and current child in fields, so every step below reads
			// the child from W_ELEMENT.
			W_ITERATOR = NODE.getChildren().iterator();
			while (W_ITERATOR.hasNext()) {
				W_ELEMENT = (Element) W_ITERATOR.next();
				ELEMENT_TYPE.set(W_ELEMENT.getName());
				// A segment is recorded only inside a key whose segCount is exactly 1. PROCESS_KEY
				// does not count such a key, so the segment adds its table entry.
				if (ELEMENT_TYPE.compareTo(efdParser.$117$) == 0) {
					if (XML_IN_KEY.tolong() == efdParser.$18$.theValue.lnUnscValue
						&& XML_KEY_G_SEGMENTS.tolong() == efdParser.$18$.theValue.lnUnscValue) {
						PROCESS_SEGMENT();
					}
				} else if (ELEMENT_TYPE.compareTo(efdParser.$118$) == 0) {
					// Parts are recorded only inside a key with more than one segment. That key's
					// entry was opened by PROCESS_KEY.
					if (XML_IN_KEY.tolong() == efdParser.$18$.theValue.lnUnscValue
						&& XML_KEY_G_SEGMENTS.tolong() > efdParser.$18$.theValue.lnUnscValue) {
						PROCESS_KEY_PART();
					}
				} else if (ELEMENT_TYPE.compareTo(efdParser.$119$) == 0) {
					PROCESS_OCCURS();
				} else if (ELEMENT_TYPE.compareTo(efdParser.$120$) == 0) {
					PROCESS_FIELD();
				} else if (ELEMENT_TYPE.compareTo(efdParser.$121$) == 0) {
					PROCESS_KEY();
				} else if (ELEMENT_TYPE.compareTo(efdParser.$122$) == 0) {
					// The count is raised before the handler runs, so the handlers use the new
					// entry's index.
					XML_CONDITION_COUNT.addToMe(1L);
					PROCESS_CONDITION();
				} else if (ELEMENT_TYPE.compareTo(efdParser.$123$) == 0) {
					XML_CONDITION_COUNT.addToMe(1L);
					PROCESS_SIMPLE_CONDITION();
				}
				// Every element except occurs adds one nesting level, so PROCESS_FIELD records
				// depth without the occurs wrappers.
				if (Factory.cmp(ELEMENT_TYPE.getMemory(), 0, 128,
					efdParser.$119$.getMemory(), 0, efdParser.$119$.length()) != 0) {
					XML_LEVEL.addToMe(1L);
				}
				// Children are walked before the post steps, so nested occurs and parts see the
				// enclosing state.
				efdParser.this.walk(W_ELEMENT, ALLNODES, RESULT_XMLWALKER);
				if (ELEMENT_TYPE.compareTo(efdParser.$119$) == 0) {
					POST_PROCESS_OCCURS();
				} else if (ELEMENT_TYPE.compareTo(efdParser.$121$) == 0) {
					POST_PROCESS_KEY();
				}
				// Must mirror the increase above, or XML_LEVEL drifts for every later sibling.
				if (Factory.cmp(ELEMENT_TYPE.getMemory(), 0, 128,
					efdParser.$119$.getMemory(), 0, efdParser.$119$.length()) != 0) {
					XML_LEVEL.subFromMe(1L);
				}
			}
			// The module ends by throwing GobackException, not by returning.
			throw GobackException.go;
		}

		// Process segment element:
		private final int PROCESS_SEGMENT() throws GotoException {
			// We increase the number and we move the data to the table
			XML_KEY_COUNT.addToMe(1L);
			// Raw two-byte copy of the segment count into the key's entry. Both items must keep
			// the same storage size and format.
			Memory memory = XML_KEY_G_SEGMENTS.getMemory();
			memory.copy(XML_KEY_G_SEGMENTS.getOffset(), memory, XML_SEGMENTS
				.getOffset(XML_KEY_COUNT.num().intValue()), 2);
			if (W_ELEMENT.getAttributeValue("offset") != null) {
				XML_KEY_OFFSET.at(XML_KEY_COUNT.num().intValue()).set(
					W_ELEMENT.getAttributeValue("offset"));
			}
			if (W_ELEMENT.getAttributeValue("size") != null) {
				XML_KEY_SIZE.at(XML_KEY_COUNT.num().intValue()).set(
					W_ELEMENT.getAttributeValue("size"));
			}
			// The key's six-byte duplicate flag goes to the same entry.
			Memory memory1 = XML_KEY_G_DUPLICATE.getMemory();
			memory1.copy(XML_KEY_G_DUPLICATE.getOffset(), memory1, XML_KEY_DUPLICATE
				.getOffset(XML_KEY_COUNT.num().intValue()), 6);
			return 0;
		}

		// Process key part element:
		private final int PROCESS_KEY_PART() throws GotoException {
			// We increase the number and we move the data to the table
			XML_SEGMENT_COUNT.addToMe(1L);
			// The name goes in the two-dimensional table, indexed by current key, then part
			// number. Part numbers restart at 1 for each key.
			XML_SEGMENT_NAME.at(
				new int[] { XML_KEY_COUNT.num().intValue(),
					XML_SEGMENT_COUNT.num().intValue() }).set(
				W_ELEMENT.getAttributeValue("name"));
			return 0;
		}

		// Process occurs element:
		private final int PROCESS_OCCURS() throws GotoException {
			// An occurs without number changes no state here, but POST_PROCESS_OCCURS still lowers
			// the level.
			if (W_ELEMENT.getAttributeValue("number") != null) {
				OCCURS_NUM.set(W_ELEMENT.getAttributeValue("number"));
				XML_OCCURS_LEVEL.addToMe(1L);
				// Only the first three nesting levels keep their own count. Deeper levels update
				// only XML_REC_DEF_LAST_OCCURS.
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
				OCCURS_NUM.moveTo(XML_REC_DEF_LAST_OCCURS);
			}
			return 0;
		}

		// Post process occurs element:
		private final int POST_PROCESS_OCCURS() throws GotoException {
			// Clears the count of the level being closed, then steps back out to the enclosing
			// level.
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
			// XML_IN_KEY stays 1 until POST_PROCESS_KEY, which gates segment and part handling.
			XML_IN_KEY.set(1L);
			if (W_ELEMENT.getAttributeValue("duplicate") != null) {
				XML_KEY_G_DUPLICATE.set(W_ELEMENT.getAttributeValue("duplicate"));
			}
			XML_KEY_G_SEGMENTS.set(W_ELEMENT.getAttributeValue("segCount"));
			// A multi-segment key opens its entry here. Its name is built from the literal COB__K
			// followed by the key count.
			if (XML_KEY_G_SEGMENTS.tolong() > efdParser.$18$.theValue.lnUnscValue) {
				XML_KEY_COUNT.addToMe(1L);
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
				// Resetting the part count makes this key's parts start at index 1.
				XML_SEGMENT_COUNT.setAllZero();
			}
			return 0;
		}

		// Post process key element:
		private final int POST_PROCESS_KEY() throws GotoException {
			// Clearing these after the key's children stops later segment or part elements from
			// being attached to it.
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
			int[] is = { XML_CONDITION_COUNT.num().intValue() };
			// All columns of the new entry are reset to defaults, so missing attributes leave no
			// values from earlier use of the row.
			XML_CONDITION_DESCRIPTION.atNC(is);
			XML_CONDITION_TYPE.atDefaultInitialize(is[0]);
			XML_CONDITION_FLAG.atDefaultInitialize(is[0]);
			XML_OTHER_FIELDNUM.atDefaultInitialize(is[0]);
			XML_OTHER_FIELDNAME.atDefaultInitialize(is[0]);
			XML_OTHER_FIELD_VAL.atDefaultInitialize(is[0]);
			XML_CONDITION_TABLENAME.atDefaultInitialize(is[0]);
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
				BUF_CONDITION_TYPE.set(W_ELEMENT.getAttributeValue("op"));
				CHECK_CONDITION_TYPE();
			}
			return 0;
		}

		// Process simple_condition element:
		private final int PROCESS_SIMPLE_CONDITION() throws GotoException {
			XML_OTHER_FIELD_VAL.at(XML_CONDITION_COUNT.num().intValue()).set(
				W_ELEMENT.getValue());
			// A simple condition takes its table name from the entry just before it. It also keeps
			// that entry's other columns, because they are not reset here.
			XML_CONDITION_TABLENAME.at(
				XML_CONDITION_COUNT.num().subtract(efdParser.$18$.theValue).intValue()).moveTo(
				(PicX) XML_CONDITION_TABLENAME.at(XML_CONDITION_COUNT.num().intValue()));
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
			// Operator codes: eq 1, an 2, ot 3, gt 4, ge 5, lt 6, le 7, ne 8, or 9. An unknown
			// operator leaves the current type unchanged.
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
			// Raw two-byte copy of the current nesting depth. ITEM_LEVEL and XML_LEVEL must share
			// the same layout.
			Memory memory = XML_LEVEL.getMemory();
			memory.copy(XML_LEVEL.getOffset(), memory, ITEM_LEVEL.getOffset(XML_ITEM_IDX
				.num().intValue()), 2);
			// Absent attributes leave the item columns untouched, so they keep whatever the row
			// held before.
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
			// A hidden field is marked non-elementary (0). Every other field is 1.
			if (W_ELEMENT.getAttributeValue("hidden") != null) {
				ITEM_ELEMENTARY.atNC(XML_ITEM_IDX.num().intValue()).setAllZero();
			} else {
				ITEM_ELEMENTARY.atNC(XML_ITEM_IDX.num().intValue()).set(1L);
			}
			PROCESS_FIELD_JTYPE();
			PROCESS_FIELD_OCCURS_LEVEL();
			if (ITEM_ELEMENTARY.atNC(XML_ITEM_IDX.num().intValue()).tolong() == efdParser.$18$.theValue.lnUnscValue
				&& ITEM_OCCURS_DIM.atNC(XML_ITEM_IDX.num().intValue()).tolong() > efdParser.$72$.theValue.lnUnscValue) {
				PROCESS_ARRAYCLASS();
			}
			// This runs after the name is set, so the key-name loop below can still overwrite
			// ITEM_NAME.
			PROCESS_REC_DEFINITION();
			// Give the field the name of the key that has its offset and size
			efdParser.$18$.moveTo(K);
			// Every key is checked, not just the first match, so the last key whose offset and
			// size both match sets the name. XML_KEY_IDX counts the matches.
			while (K.theValue.lnUnscValue <= XML_KEY_COUNT.tolong()) {
				if (ITEM_OFFSET.atNC(XML_ITEM_IDX.num().intValue()).tolong() == XML_KEY_OFFSET
					.atNC(K.theValue.intValue()).tolong()
					&& ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong() == XML_KEY_SIZE
						.atNC(K.theValue.intValue()).tolong()
					&& Factory.cmp(XML_KEY_NAME.getMemory(), XML_KEY_NAME.getOffset(K
						.theValue.intValue()), 32, efdParser.$54$.getMemory(), 0,
						efdParser.$54$.length()) <= 0) {
					Memory memory1 = ITEM_NAME.getMemory();
					memory1.copy(ITEM_NAME.getOffset(XML_ITEM_IDX.num().intValue()),
						memory1, XML_KEY_NAME.getOffset(K.theValue.intValue()), 32);
					XML_KEY_IDX.addToMe(1L);
				}
				K.addToMe(1L);
			}
			return 0;
		}
	}

	private PicX RESULT_XMLWALKER;

	private NumericVar XML_ITEM_IDX;

	private NumericVar XML_CONDITION_COUNT;

	private NumericVar XML_IN_KEY;

	private NumericVar XML_LEVEL;

	private NumericVar XML_OCCURS_LEVEL;

	private NumericVar XML_OCCURS_NUMBER_1;

	private NumericVar XML_OCCURS_NUMBER_2;

	private NumericVar XML_OCCURS_NUMBER_3;

	private NumericVar ITEM_LEVEL;

	private NumericVar ITEM_ELEMENTARY;

	private PicX ITEM_NAME;

	private NumericVar ITEM_OFFSET;

	private PicX ITEM_TYPE;

	private NumericVar ITEM_SIZE;

	private NumericVar ITEM_DIGITS;

	private NumericVar ITEM_SCALE;

	private PicX ITEM_DBTYPE;

	private PicX ITEM_FORMAT;

	private NumericVar XML_KEY_COUNT;

	private NumericVar XML_SEGMENT_COUNT;

	private NumericVar XML_KEY_IDX;

	private PicX XML_KEY_G_DUPLICATE;

	private NumericVar XML_KEY_G_SEGMENTS;

	private NumericVar XML_KEY_OFFSET;

	private NumericVar XML_KEY_SIZE;

	private PicX XML_KEY_NAME;

	private PicX XML_KEY_DUPLICATE;

	private NumericVar XML_SEGMENTS;

	private PicX XML_SEGMENT_NAME;

	private NumericVar XML_REC_DEF_LAST_OCCURS;

	private PicX BUF_CONDITION_TYPE;

	private PicX XML_CONDITION_DESCRIPTION;

	private NumericVar XML_CONDITION_TYPE;

	private PicX XML_CONDITION_FLAG;

	private NumericVar XML_OTHER_FIELDNUM;

	private PicX XML_OTHER_FIELDNAME;

	private PicX XML_OTHER_FIELD_VAL;

	private PicX XML_CONDITION_TABLENAME;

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

	static final NumericVar $18$ = Factory.getNumLiteral(1L, 1, 0, false);

	static final PicX $132$ = Factory.getStrLiteral("an");

	static final PicX $139$ = Factory.getStrLiteral("ne");

	static final PicX $120$ = Factory.getStrLiteral("field");

	static final PicX $137$ = Factory.getStrLiteral("le");

	static final PicX $129$ = Factory.getStrLiteral("COB__K");

	static final PicX $122$ = Factory.getStrLiteral("condition");

}
