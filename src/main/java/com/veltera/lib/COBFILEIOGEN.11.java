package com.veltera.lib;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;

public class COBFILEIOGEN implements VelteraClass, VelteraCall {
	private NumericVar RETURN_CODE;
	private PicX OUTPUT_LINE_RC;
	private NumericVar XML_ITEM_IDX;
	private NumericVar XML_ITEM_COUNT;
	private NumericVar ITEM_LEVEL;
	private NumericVar ITEM_ELEMENTARY;
	private NumericVar ITEM_SIZE;
	private NumericVar ITEM_OCCURS_DIM;
	private NumericVar XML_REC_DEF_COUNT;
	private NumericVar XML_RD_LEVEL;
	private PicX XML_RD_NAME;
	private PicX XML_RD_PIC;
	private NumericVar XML_RD_ORIGINAL_OFFSET;
	private PicX XML_RD_REDEFINES;
	private PicX REC_CLASS_ID;
	private PicX RECORD_NAME;
	private PicX GET_METHOD_REC_CLASS;
	private PicX SET_METHOD_REC_CLASS;
	private PicNumEdit EDITED_NUM2;
	private PicX EDITED_NUM2_STR;
	private NumericVar TMP_I;
	private NumericVar TMP_J;
	private NumericVar TMP_K;

	private final int POST_PARSE_PROCESS() throws GotoException
	{
		$36$.moveTo(TMP_I);
		// find redefined item names
		while (TMP_I.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong()) {
			TMP_J.set(TMP_I.theValue.lnUnscValue + $36$.theValue.lnUnscValue, 0, false, false);
			// The next entry being one level deeper means item TMP_I is a group, so any PIC it
			// carried is blanked. The count check keeps the lookahead off the end of the table.
			if (TMP_J.theValue.lnUnscValue <= XML_REC_DEF_COUNT.tolong()
					&& XML_RD_LEVEL.at(TMP_J.theValue.intValue()).tolong()
					> XML_RD_LEVEL.at(TMP_I.theValue.intValue()).tolong()) {
				// this item has children and then it can't have PIC defined
				XML_RD_PIC.at(TMP_I.theValue.intValue()).setSpace();
			}
			// find the equal record that this one redefines
			TMP_K.set(TMP_I.theValue.lnUnscValue - $36$.theValue.lnUnscValue, 0, false, false);
			// Walks backwards from the previous entry, never below index 2, so entry 1 is never
			// taken as a redefined item. The walk stops at the first shallower level, which is the
			// enclosing group.
			while (TMP_K.theValue.lnUnscValue >= $37$.theValue.lnUnscValue
					&& XML_RD_LEVEL.at(TMP_K.theValue.intValue()).tolong()
					>= XML_RD_LEVEL.at(TMP_I.theValue.intValue()).tolong()) {
				// A preceding sibling at the same level and the same original offset is the item
				// being redefined; the nearest such sibling wins.
				if (XML_RD_LEVEL.at(TMP_K.theValue.intValue()).tolong()
						== XML_RD_LEVEL.at(TMP_I.theValue.intValue()).tolong()
						&& XML_RD_ORIGINAL_OFFSET.at(TMP_K.theValue.intValue()).tolong()
						== XML_RD_ORIGINAL_OFFSET.at(TMP_I.theValue.intValue()).tolong()) {
					// got the redefined record
					XML_RD_NAME.at(TMP_K.theValue.intValue()).moveTo(XML_RD_REDEFINES.at(TMP_I.theValue.intValue()));
					// Leaves only the backward walk; the outer scan still moves on to the next
					// item.
					break;
				}
				TMP_K.set(TMP_K.theValue.lnUnscValue - $36$.theValue.lnUnscValue, 0, false, false);
			}
			TMP_I.addToMe(1L);
		}
		// calculate elementary items:
		// an item is elementary if the next one's level is not greater than its own
		$36$.moveTo(TMP_I);
		// Levels 01, 05, 10, 10, 05 give flags 0, 0, 1, 1 for the first four items. The last item
		// is skipped here because it has no successor.
		while (TMP_I.theValue.lnUnscValue <= XML_ITEM_COUNT.tolong()) {
			TMP_J.set(TMP_I.theValue.lnUnscValue + $36$.theValue.lnUnscValue, 0, false, false);

			if (TMP_J.theValue.lnUnscValue <= XML_ITEM_COUNT.tolong()) {
				if (ITEM_LEVEL.at(TMP_J.theValue.intValue()).tolong()
						> ITEM_LEVEL.at(TMP_I.theValue.intValue()).tolong())
					// i is not elementary: it is a parent
					ITEM_ELEMENTARY.at(TMP_I.theValue.intValue()).setZero();
				else ITEM_ELEMENTARY.at(TMP_I.theValue.intValue()).set(1L);
			}
			TMP_I.addToMe(1L);
		}
		// the last is always elementary
		ITEM_ELEMENTARY.at(XML_ITEM_COUNT.num().intValue()).set(1L);
		return 0;
	}

	private final int GENERATE_ITEM_METHODS() throws GotoException
	{
		// The whole-record get and set methods are emitted before the per-item methods.
		GENERATE_RECORD_METHODS();
		// generate set, get methods for all the elementary items
		$36$.moveTo(XML_ITEM_IDX);
		while (XML_ITEM_IDX.tolong() <= XML_ITEM_COUNT.tolong()) {
			// Only elementary items (flag 1) get accessors; group items get none.
			if (ITEM_ELEMENTARY.at(XML_ITEM_IDX.num().intValue()).tolong() == $36$.theValue.lnUnscValue) {
				// An OCCURS dimension of zero means a scalar item; any other value selects the
				// array variants.
				if (ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).tolong() == $553$.theValue.lnUnscValue) {
					// not array
					GENERATE_ITEM_SET_METHOD();
					GENERATE_ITEM_GET_METHOD();
				} else {// array
					GENERATE_ARRAY_ITEM_SET_METHOD();
					GENERATE_ARRAY_ITEM_GET_METHOD();
				}
			}
			XML_ITEM_IDX.addToMe(1L);
		}
		// END OBJECT closes the generated class, so it must be written after every method. Lines
		// written later would fall outside the object.
		Factory.cp($421$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		return 0;
	}

	/**
	 * Emits two methods, Get<class id> and Set<class id>, each with a doc block, a 77-level buffer
	 * as large as the record, and a single SET.
	 */
	private final int GENERATE_RECORD_METHODS() throws GotoException
	{
		// get method for the whole record
		Factory.cp($183$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($137$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($138$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($739$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($740$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($141$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		//*> @param RET_record the record to be received
		OUTPUT_LINE_RC.string(new CobolVar[] {$741$, RECORD_NAME, $742$},
				new CobolVar[] {null, $126$, null}, new boolean[] {false, false, false}, null, false);
		WRITE_LINE_RC();
		Factory.cp($141$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($143$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// METHOD-ID. Get<class id> as "<get method class>".
		OUTPUT_LINE_RC.string(new CobolVar[] {$743$, REC_CLASS_ID,
				$604$, GET_METHOD_REC_CLASS, $605$}, new CobolVar[] {null, $126$, null, $126$,
						null}, new boolean[] {false, false, false, false, false}, null, false);
		WRITE_LINE_RC();
		// WORKING-STORAGE SECTION.
		Factory.cp($161$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// LINKAGE SECTION
		Factory.cp($218$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		// record size, left justified
		ITEM_SIZE.at(1).moveTo(EDITED_NUM2);
		try {
			// C$JUSTIFY is called with "L". A right-justified size would begin with spaces and end
			// the space-delimited STRING before any digit.
			RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] {EDITED_NUM2_STR.byRef(), $555$.byVal()}));
		} catch (CallOverflowException e) {
			// The CALL overflow is wrapped because this method may only throw GotoException.
			throw new WrapperException(e);
		}
		// 77 RET-<record> PIC X(<record size>).
		OUTPUT_LINE_RC.string(new CobolVar[] {$744$, RECORD_NAME, $745$,
				EDITED_NUM2_STR, $746$}, new CobolVar[] {null, $126$, null, $126$, null},
						new boolean[] {false, false, false, false, false}, null, false);

		WRITE_LINE_RC();
		
		OUTPUT_LINE_RC.string(new CobolVar[] {$747$, RECORD_NAME,
				$127$}, new CobolVar[] {null, $126$, null}, new boolean[] {
						false, false, false}, null, false);
		WRITE_LINE_RC();

		Factory.cp($188$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// The line reads "           set RET-<record> to <record>.".
		OUTPUT_LINE_RC.string(new CobolVar[] {$748$, RECORD_NAME, $749$, RECORD_NAME,
				$127$}, new CobolVar[] {null, $126$, null, $126$, null}, new boolean[] {
						false, false, false, false, false}, null, false);
		WRITE_LINE_RC();
		Factory.cp($214$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($215$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// end of get method

		// set method for the whole record
		Factory.cp($183$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($137$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($138$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($750$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($740$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($141$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		//*> @param PAR_record  the full record
		OUTPUT_LINE_RC.string(new CobolVar[] {$751$, RECORD_NAME,
				$752$}, new CobolVar[] {null, $126$, null}, new boolean[] {
						false, false, false}, null, false);
		WRITE_LINE_RC();
		Factory.cp($141$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		Factory.cp($143$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// METHOD-ID. Set<class id> as "<set method class>".
		OUTPUT_LINE_RC.string(new CobolVar[] {$753$, REC_CLASS_ID,
				$604$, SET_METHOD_REC_CLASS, $605$}, new CobolVar[] {null, $126$,
						null, $126$, null}, new boolean[] {false, false, false, false, false},
								null, false);
		WRITE_LINE_RC();
		// WORKING-STORAGE SECTION.
		Factory.cp($161$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// LINKAGE SECTION.
		Factory.cp($218$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		// Edits and justifies the size again because the get method's result is not reused.
		ITEM_SIZE.at(1).moveTo(EDITED_NUM2);
		try {
			RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] {EDITED_NUM2_STR.byRef(),
					$555$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// 77 PAR-<record> PIC X(<record size>).
		OUTPUT_LINE_RC.string(new CobolVar[] {$754$, RECORD_NAME, $745$,
				EDITED_NUM2_STR, $746$}, new CobolVar[] {null, $126$, null, $126$,
						null}, new boolean[] {false, false, false, false, false}, null, false);

		WRITE_LINE_RC();
		// PROCEDURE DIVISION using PAR-<record>.
		OUTPUT_LINE_RC.string(new CobolVar[] {$755$, RECORD_NAME,
				$127$}, new CobolVar[] {null, $126$, null}, new boolean[] {
						false, false, false}, null, false);
		WRITE_LINE_RC();
		// MAIN.
		Factory.cp($188$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// set <record> to PAR-<record>.
		OUTPUT_LINE_RC.string(new CobolVar[] {$756$, RECORD_NAME, $757$,
				RECORD_NAME, $127$}, new CobolVar[] {null, $126$, null, $126$, null},
						new boolean[] {false, false, false, false, false}, null, false);

		WRITE_LINE_RC();
		Factory.cp($214$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();

		Factory.cp($215$.getMemory(), OUTPUT_LINE_RC.getMemory(), 0, 128);
		WRITE_LINE_RC();
		// end of set method
		return 0;
	}

	static final PicX $605$ = Factory.getStrLiteral("\".");

	static final PicX $754$ = Factory.getStrLiteral("       77 PAR-");
	static final PicX $215$ = Factory.getStrLiteral("       END METHOD.");
	static final PicX $745$ = Factory.getStrLiteral("      PIC X(");
	static final PicX $757$ = Factory.getStrLiteral(" to PAR-");
	static final PicX $555$ = Factory.getStrLiteral("L");
	static final PicX $137$ = Factory
			.getStrLiteral("       IDENTIFICATION DIVISION.");
	static final PicX $739$ = Factory
			.getStrLiteral("      *> Retrieves the full record contents.");
	static final PicX $218$ = Factory.getStrLiteral("       LINKAGE SECTION.");
	static final PicX $740$ = Factory
			.getStrLiteral("      *> This method is used internally by the file class.");
	static final PicX $421$ = Factory.getStrLiteral("       END OBJECT.");
	static final PicX $604$ = Factory.getStrLiteral(" as \"");
	static final NumericLiteralAll $553$ = Factory.getFigurativeZero(false);
	static final PicX $743$ = Factory.getStrLiteral("       METHOD-ID. Get");
	static final PicX $750$ = Factory
			.getStrLiteral("      *> Sets the full record contents.");
	static final PicX $747$ = Factory
			.getStrLiteral("       PROCEDURE DIVISION using RET-");
	static final PicX $161$ = Factory.getStrLiteral("       WORKING-STORAGE SECTION.");
	static final PicX $741$ = Factory.getStrLiteral("      *> @param RET_");
	static final PicX $753$ = Factory.getStrLiteral("       METHOD-ID. Set");
	static final PicX $188$ = Factory.getStrLiteral("       MAIN.");
	static final PicX $746$ = Factory.getStrLiteral(").");
	static final PicX $138$ = Factory.getStrLiteral("      *>((DOC))");
	static final PicX $183$ = Factory.getStrLiteral("*>*********");
	static final PicX $752$ = Factory.getStrLiteral("  the full record");
	static final PicX $755$ = Factory
			.getStrLiteral("       PROCEDURE DIVISION using PAR-");
	static final PicX $748$ = Factory.getStrLiteral("           set RET-");
	static final PicX $751$ = Factory.getStrLiteral("      *> @param PAR_");
	static final PicX $214$ = Factory.getStrLiteral("           goback.");
	static final PicX $742$ = Factory
			.getStrLiteral("  the record to be received");
	static final PicX $143$ = Factory.getStrLiteral("      *>((END-DOC))");
	static final PicX $141$ = Factory.getStrLiteral("      *>");
	static final PicX $127$ = Factory.getStrLiteral(".");
	static final PicX $756$ = Factory.getStrLiteral("           set ");
	static final PicX $126$ = Factory.getFigurativeSpace();
	static final PicX $744$ = Factory.getStrLiteral("       77 RET-");
	static final PicX $749$ = Factory.getStrLiteral(" to ");
	/**
	 * The backward walk in POST_PARSE_PROCESS stops at this lower bound of 2.
	 */
	static final NumericVar $37$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar $36$ = Factory.getNumLiteral(1L, 1, 0, false);
}
