package com.veltera.lib;

import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class efdParser implements VelteraClass {

	private NumericVar ITEM_ELEMENTARY;
	private PicX ITEM_NAME;
	private NumericVar ITEM_OFFSET;
	private PicX ITEM_TYPE;
	private NumericVar ITEM_SIZE;
	private NumericVar ITEM_DIGITS;
	private NumericVar ITEM_SCALE;
	private PicX ITEM_DBTYPE;
	private PicX ITEM_FORMAT;
	private NumericVar ITEM_CONDITION;
	private NumericVar ITEM_OCCURS_DIM;
	private NumericVar ITEM_OCCURS_1;
	private NumericVar ITEM_OCCURS_2;
	private NumericVar XML_RD_LEVEL;
	private NumericVar XML_RD_PARENT_ITEM_IDX;
	private NumericVar IDX_FIELD;
	private NumericVar IDX_FIELD_PARENT;
	private PicX FIELD_NAME;
	private NumericVar CONT_OCC;
	private NumericVar OCC_MAIN_IDX;
	private NumericVar SIZE_OCC_MAIN;
	private NumericVar IDX_OCC;
	private NumericVar TOT_SIZE_OCC;
	private NumericVar FIRST_TIME_OCC;
	private NumericVar BAK_EFD_FIELD_OFFSET;
	private NumericVar CONT_OCC2;
	private NumericVar OCC_MAIN_IDX2;
	private NumericVar SIZE_OCC_MAIN2;
	private NumericVar IDX_OCC2;
	private NumericVar TOT_SIZE_OCC2;
	private NumericVar FIRST_TIME_OCC2;
	private NumericVar BAK_EFD_FIELD_OFFSET2;
	private PicX BAK_OCC2_ITEM_NAME;
	private NumericVar XML_FIELD_OCCURS_LEVEL;
	private NumericVar XML_FIELD_OFFSET;
	private NumericVar XML_FIELD_OCCURS_LEVEL_A;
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
	private NumericVar XML_FIELD_OCC_MAX_IDX_A;
	private NumericVar XML_FIELD_OCC_OFFSET_A;
	private NumericVar XML_FIELD_IDX_A;
	private PicX XML_BUF_FIELD_TYPE_A;

	class class$parseNode$1 implements VelteraModule {

			/**
			 * Fills the output entry at CONT_FIELD from the item at IDX_FIELD. Items that repeat
			 * in one or two OCCURS levels get one entry per occurrence, and the counters kept
			 * across calls track the position inside each level. Every early "return 0" ends the
			 * paragraph with those counters left for the next call.
			 */
			private final int EXTRACT_FIELD_ALL() throws GotoException {
				W_EFD_FIELD_NAME.setSpace();
				// The output slot is chosen by CONT_FIELD, not IDX_FIELD. Item and entry indexes
				// move independently, because one item can produce several entries.
				final int[] fieldIdx = {CONT_FIELD.theValue.intValue()};
				XML_FIELD_DESCRIPTION_A.atNC(fieldIdx);
				// Every column of the entry is reset to its default before anything is copied.
				// Branches that skip a column therefore leave a default in it, not a value from an
				// earlier use of the slot.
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
				// Both occurs tables are cleared for levels 1 to 16 of this entry. This is the
				// fixed depth the two-dimensional columns are indexed with here.
				for (int i = 1; i <= 16; i++) {
					XML_FIELD_OCC_MAX_IDX_A.atDefaultInitialize(new int[] {fieldIdx[0], i});
					XML_FIELD_OCC_OFFSET_A.atDefaultInitialize(new int[] {fieldIdx[0], i});
				}
				XML_FIELD_IDX_A.atDefaultInitialize(fieldIdx[0]);
				XML_BUF_FIELD_TYPE_A.atDefaultInitialize(fieldIdx[0]);
				// Single-level occurs case: the item's elementary flag equals $19$ and its occurs
				// dimension equals $18$.
				if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()==
					efdParser.$19$.theValue.lnUnscValue &&
					ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong()==
					efdParser.$18$.theValue.lnUnscValue)
				{
					// On the first item of a group, CONT_OCC and FIRST_TIME_OCC are set to 1 and
					// the group's start index and total size are recorded. Later calls compare
					// against that recorded size.
					if (FIRST_TIME_OCC.tolong()==efdParser.$19$.theValue.lnUnscValue) {
						CONT_OCC.set(1L);
						FIRST_TIME_OCC.set(1L);
						// MOVE: IDX-FIELD TO OCC-MAIN-IDX
						final byte[] memory = IDX_FIELD.getMemory();
						// Raw 6-byte copy inside one memory block. It relies on IDX_FIELD and
						// OCC_MAIN_IDX sharing that block and both being 6-digit display fields.
						// Changing the picture of either breaks this move.
						System.arraycopy(memory,IDX_FIELD.getOffset(),memory, OCC_MAIN_IDX.getOffset(), 6);
						OCC_MAIN_IDX.getMemory();
						// MOVE: ZEROES TO TOT-SIZE-OCC
						TOT_SIZE_OCC.defaultInitialize();
						// MOVE: ITEM-SIZE(IDX-FIELD) TO SIZE-OCC-MAIN
						final byte[] memory2 = ITEM_SIZE.getMemory();
						// SIZE_OCC_MAIN holds the byte size of one whole occurrence of the group.
						// TOT_SIZE_OCC counts up to it as members are read.
						System.arraycopy(memory2,ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()),memory2, SIZE_OCC_MAIN.getOffset(), 6);
						SIZE_OCC_MAIN.getMemory();
					}
					// Once the bytes read equal the group size, the next item starts a new
					// occurrence. The start index and size are taken again from it.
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
					// Same refresh while more occurrences remain, with CONT_OCC still below the
					// item's first occurs count.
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
					// The 60-byte name of the first two-level item is kept so later items can be
					// matched against it at the name check further down.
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
					// A different name means a new two-level group. Clearing FIRST_TIME_OCC2 makes
					// the counting restart at 1 just below.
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
				// Both these start-recording blocks run only while CONT_OCC (or CONT_OCC2) equals
				// $19$, before any counting has begun.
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
				// For an item whose elementary flag equals $19$, the entry is filled straight from
				// the item with no occurrence suffix.
				if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong()==
					efdParser.$19$.theValue.lnUnscValue)
				{
					// MOVE: ITEM-NAME(IDX-FIELD) TO XML-FIELD-NAME-A(CONT-FIELD)
					System.arraycopy(ITEM_NAME.getMemory(),ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),XML_FIELD_NAME_A.getMemory(),XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()), 30);
					// MOVE: ITEM-OFFSET(IDX-FIELD) TO XML-FIELD-OFFSET-A(CONT-FIELD)
					ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue()));
					// MOVE: ITEM-SIZE(IDX-FIELD) TO XML-FIELD-LENGTH-A(CONT-FIELD)
					ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue()));
					// The 30-byte type buffer is preset from $81$ before EVAL_TYPE_ALL reads it.
					Factory.cp(efdParser.$81$.getMemory(), XML_BUF_FIELD_TYPE_A.atNC(CONT_FIELD.theValue.intValue()), 30);
					// DB type and format are copied only when the 32 bytes differ from $54$.
					// Otherwise the defaults set at the top stay in place.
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
					// Runs after the type columns are filled and before level, digits and scale
					// are copied.
					EVAL_TYPE_ALL();
					// MOVE: XML-RD-LEVEL(IDX-FIELD) TO XML-FIELD-LEVEL-A(CONT-FIELD)
					XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_LEVEL_A.atNC(CONT_FIELD.theValue.intValue()));
					// MOVE: ITEM-DIGITS(IDX-FIELD) TO XML-FIELD-DIGITS-A(CONT-FIELD)
					ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_DIGITS_A.atNC(CONT_FIELD.theValue.intValue()));
					// MOVE: ITEM-SCALE(IDX-FIELD) TO XML-FIELD-SCALE-A(CONT-FIELD)
					ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_SCALE_A.atNC(CONT_FIELD.theValue.intValue()));
					// MOVE: XML-FIELD-NAME-A(CONT-FIELD) TO FIELD-NAME
					System.arraycopy(XML_FIELD_NAME_A.getMemory(),XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()),FIELD_NAME.getMemory(),FIELD_NAME.getOffset(), 30);
					// FIELD_NAME is 60 bytes: the 30-byte entry name followed by 30 spaces. A
					// longer value left there earlier cannot show through.
					System.arraycopy(Factory.spaces,0,FIELD_NAME.getMemory(),FIELD_NAME.getOffset() + 30, 30);
				} else {
					// For a group item with occurs dimension $19$, the entry gets occurs depth
					// zero and its occurs tables are cleared.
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
							// Walks occurs levels from $18$ up to $15$, clearing max index and
							// offset for each. XML_FIELD_OCCURS_LEVEL_A is left one past the last
							// level cleared.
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
					// For an elementary item inside a one-level occurs, one entry is written per
					// occurrence. IDX_OCC counts the items read and TOT_SIZE_OCC adds up their
					// sizes.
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
						// Entries are written only while CONT_OCC has not passed the item's first
						// occurs count.
						if (CONT_OCC.tolong()<=ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong()) {
							// MOVE: ITEM-OCCURS-1(IDX-FIELD) TO XML-FIELD-OCC-MAX-IDX-A(CONT-FIELD,1)
							ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_OCC_MAX_IDX_A.atNC(new int[] {CONT_FIELD.theValue.intValue(),1}));
							// MOVE: SIZE-OCC-MAIN TO XML-FIELD-OCC-OFFSET-A(CONT-FIELD,1)
							SIZE_OCC_MAIN.moveTo(XML_FIELD_OCC_OFFSET_A.atNC(new int[] {CONT_FIELD.theValue.intValue(),1}));
							// MOVE: ITEM-NAME(IDX-FIELD) TO XML-FIELD-NAME-A(CONT-FIELD)
							System.arraycopy(ITEM_NAME.getMemory(),ITEM_NAME.getOffset(IDX_FIELD.num().intValue()),XML_FIELD_NAME_A.getMemory(),XML_FIELD_NAME_A.getOffset(CONT_FIELD.theValue.intValue()), 30);
							// The name is rewritten with inspect using $54$ and $73$ before the
							// occurrence number is strung onto it.
							XML_FIELD_NAME_A.at(CONT_FIELD.theValue.intValue()).inspect(efdParser.$54$,efdParser.$73$);
							CONT_OCC.inspect(new int[] {2},new CobolVar[] {efdParser.$214$},new CobolVar[] {efdParser.$54$},new CobolVar[] {null},new CobolVar[] {null},new boolean[] {false});
							// CALL: c$justify USING CONT-OCC
							try {
								// c$justify aligns CONT_OCC's digits before they are strung into
								// the name. This method declares only GotoException, so a call
								// overflow is rethrown wrapped in WrapperException.
								RETURN_CODE.set(Factory.call("c$justify",null,new Object[] {CONT_OCC.byRef(),efdParser.$75$.byVal()}));
							} catch (CallOverflowException calloverflowexception) {
								throw new WrapperException(calloverflowexception);
							}
							// STRING: XML-FIELD-NAME-A(CONT-FIELD), CONT-OCC and literals INTO W-EFD-FIELD-NAME
							W_EFD_FIELD_NAME.string( new CobolVar[] {
							// D:0 : XML-FIELD-NAME-A(CONT-FIELD)
							XML_FIELD_NAME_A.at(CONT_FIELD.theValue.intValue()),
							efdParser.$76$,
							// D:2 : CONT-OCC
							CONT_OCC,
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
							// Only the first 30 bytes of the 60-byte W_EFD_FIELD_NAME were moved
							// back to the entry, so a composed name longer than 30 is cut there.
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
							// This is EVAL_TYPE, not EVAL_TYPE_ALL. Here XML_BUF_FIELD_TYPE_A
							// holds the item's own type instead of $81$.
							EVAL_TYPE();
							// MOVE: XML-RD-LEVEL(IDX-FIELD) TO XML-FIELD-LEVEL-A(CONT-FIELD)
							XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_LEVEL_A.atNC(CONT_FIELD.theValue.intValue()));
							// MOVE: ITEM-DIGITS(IDX-FIELD) TO XML-FIELD-DIGITS-A(CONT-FIELD)
							ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_DIGITS_A.atNC(CONT_FIELD.theValue.intValue()));
							// MOVE: ITEM-SCALE(IDX-FIELD) TO XML-FIELD-SCALE-A(CONT-FIELD)
							ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_SCALE_A.atNC(CONT_FIELD.theValue.intValue()));
							// The first occurrence ($18$) uses the item's stored offset. Later
							// ones are laid end to end from the running offset, for example BAK
							// 120 and size 8 give an entry offset of 120 and BAK 128.
							if (CONT_OCC.tolong()==efdParser.$18$.theValue.lnUnscValue) {
								// MOVE: ITEM-OFFSET(IDX-FIELD) TO XML-FIELD-OFFSET-A(CONT-FIELD)
								ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue.intValue()));
								// MOVE: XML-FIELD-OFFSET(CONT-FIELD) TO BAK-EFD-FIELD-OFFSET
								XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()).moveTo(BAK_EFD_FIELD_OFFSET);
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
								// The index is stepped back to just below the group start (or its
								// parent's index) so the group's items are walked again for the
								// next occurrence. Every branch subtracts 1.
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
									// The 3-byte parent index is widened to 6 digits with zeroes
									// in front, for example 042 becomes 000042. Only then is it
									// moved to the 6-digit IDX_FIELD.
									System.arraycopy(memory,XML_RD_PARENT_ITEM_IDX.getOffset(IDX_FIELD.num().intValue()),memory, IDX_FIELD_PARENT.getOffset() + 3, 3);
									System.arraycopy(Factory.zeroes,0,memory,IDX_FIELD_PARENT.getOffset(), 3);
									IDX_FIELD_PARENT.getMemory();
									// MOVE: IDX-FIELD-PARENT TO IDX-FIELD
									final byte[] memory2 = IDX_FIELD_PARENT.getMemory();
									// Same shared-memory 6-byte copy as above. Both fields must
									// stay 6-digit display.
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
					// Two-level occurs case: the entry records both occurs counts (levels 1 and 2)
					// and both group sizes as the level offsets.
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
						// Bounded by the item's second occurs count, not the first.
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
							EVAL_TYPE();
							// MOVE: XML-RD-LEVEL(IDX-FIELD) TO XML-FIELD-LEVEL-A(CONT-FIELD)
							XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_LEVEL_A.atNC(CONT_FIELD.theValue.intValue()));
							// MOVE: ITEM-DIGITS(IDX-FIELD) TO XML-FIELD-DIGITS-A(CONT-FIELD)
							ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_DIGITS_A.atNC(CONT_FIELD.theValue.intValue()));
							// MOVE: ITEM-SCALE(IDX-FIELD) TO XML-FIELD-SCALE-A(CONT-FIELD)
							ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(XML_FIELD_SCALE_A.atNC(CONT_FIELD.theValue.intValue()));
							// On the first inner occurrence, an item offset at or below the
							// running offset is replaced by the running offset, which then grows
							// by the entry length. A larger item offset is taken as is and becomes
							// the new running offset.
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
										// Peeks at the following item (IDX_FIELD + $18$), which
										// must still lie inside the 512 items. Its occurs
										// dimension decides whether the outer occurrence restarts
										// or another two-level item follows.
										if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(efdParser.$18$.theValue).intValue()).tolong()==
											efdParser.$18$.theValue.lnUnscValue ||
											ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(efdParser.$18$.theValue).intValue()).tolong()==
											efdParser.$19$.theValue.lnUnscValue)
										{
											// When the next item leaves the inner group (dimension
											// $19$ or a different parent), the index jumps back to
											// just below the outer group start and CONT_OCC
											// advances.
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

			private NumericVar RETURN_CODE;
			/**
			 * Six-digit display counter used as the output entry subscript in every move above.
			 */
			private NumericVar CONT_FIELD = Factory.getVarDisplayAcu(
				CONT_FIELD$0, 0, 6, false, efdParser.$19$,
					null, null, "CONT-FIELD", false, 6, 0, false, false, false);
			/**
			 * 60-byte work area the composed occurrence name is strung into. Only its first 30
			 * bytes reach the entry.
			 */
			private PicX W_EFD_FIELD_NAME = Factory.getVarAlphanumPrv(
				W_EFD_FIELD_NAME$0, 0, 60, false,
					null, null, null, "W-EFD-FIELD-NAME", false, false);
			/**
			 * Variable ITEM_ELEMENTARY maps to:  
			 *    05 XML-ITEM OCCURS 512.  
			 *       07 ITEM-ELEMENTARY PIC 9.  
			 */
			public NumericVar ITEM_ELEMENTARY = Factory.getVarDisplayAcu(
				XML_ITEM, 91, 1, false, null, new int[] {381},
				new int[] {512}, "ITEM-ELEMENTARY", false,
				1, 0, false, false, false);
			/**
			 * Variable ITEM_NAME maps to:  
			 *    05 XML-ITEM OCCURS 512.  
			 *       07 ITEM-NAME PIC X(60).  
			 */
			public PicX ITEM_NAME = Factory.getVarAlphanum(
				XML_ITEM, 92, 60, false, null, new int[] {381},
				new int[] {512}, "ITEM-NAME", false, false);
			/**
			 * Variable ITEM_OFFSET maps to:  
			 *    05 XML-ITEM OCCURS 512.  
			 *       07 ITEM-OFFSET PIC 9(06).  
			 */
			public NumericVar ITEM_OFFSET = Factory.getVarDisplayAcu(
				XML_ITEM, 276, 6, false, null, new int[] {381},
				new int[] {512}, "ITEM-OFFSET", false,
				6, 0, false, false, false);
			/**
			 * Variable ITEM_TYPE maps to:  
			 *    05 XML-ITEM OCCURS 512.  
			 *       07 ITEM-TYPE PIC X(32).  
			 */
			public PicX ITEM_TYPE = Factory.getVarAlphanum(
				XML_ITEM, 282, 32, false, null, new int[] {381},
				new int[] {512}, "ITEM-TYPE", false, false);
			/**
			 * Variable ITEM_SIZE maps to:  
			 *    05 XML-ITEM OCCURS 512.  
			 *       07 ITEM-SIZE PIC 9(06).  
			 */
			public NumericVar ITEM_SIZE = Factory.getVarDisplayAcu(
				XML_ITEM, 346, 6, false, null, new int[] {381},
				new int[] {512}, "ITEM-SIZE", false,
				6, 0, false, false, false);
			/**
			 * Variable ITEM_DIGITS maps to:  
			 *    05 XML-ITEM OCCURS 512.  
			 *       07 ITEM-DIGITS PIC 9(02).  
			 */
			public NumericVar ITEM_DIGITS = Factory.getVarDisplayAcu(
				XML_ITEM, 352, 2, false, null, new int[] {381},
				new int[] {512}, "ITEM-DIGITS", false,
				2, 0, false, false, false);
			/**
			 * Variable ITEM_DBTYPE maps to:  
			 *    05 XML-ITEM OCCURS 512.  
			 *       07 ITEM-DBTYPE PIC X(32).  
			 */
			public PicX ITEM_DBTYPE = Factory.getVarAlphanum(
				XML_ITEM, 356, 32, false, null, new int[] {381},
				new int[] {512}, "ITEM-DBTYPE", false, false);
		}

}
