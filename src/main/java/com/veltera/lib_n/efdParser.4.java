package com.veltera.lib_n;

import com.veltera.rts.CallOverflowException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * Holds the item table and the occurs state used to build the field slots. CONT_OCC, TOT_SIZE_OCC,
 * FIRST_TIME_OCC and their level 2 twins are instance fields, so their values carry over from one
 * call of EXTRACT_FIELD_ALL to the next.
 */
public class efdParser implements VelteraClass {

	/**
	 * Inside class$parseNode$1 the names ITEM_ELEMENTARY, ITEM_NAME, ITEM_OFFSET, ITEM_TYPE,
	 * ITEM_SIZE, ITEM_DIGITS and ITEM_DBTYPE resolve to the inner fields of the same names, not to
	 * these. ITEM_SCALE, ITEM_FORMAT, ITEM_CONDITION and the occurs fields still resolve here.
	 */
	private NumericVar ITEM_ELEMENTARY; // 1
	private PicX ITEM_NAME; // 60
	private NumericVar ITEM_OFFSET; // 6.0
	private PicX ITEM_TYPE; // 32
	private NumericVar ITEM_SIZE; // 6.0
	private NumericVar ITEM_DIGITS; // 2.0
	private NumericVar ITEM_SCALE;
	private PicX ITEM_DBTYPE; // 32
	private PicX ITEM_FORMAT; // 32
	private NumericVar ITEM_CONDITION;
	private NumericVar ITEM_OCCURS_DIM;
	private NumericVar ITEM_OCCURS_1;
	private NumericVar ITEM_OCCURS_2;
	private NumericVar XML_RD_LEVEL;
	private NumericVar XML_RD_PARENT_ITEM_IDX;
	private NumericVar IDX_FIELD; // 6
	private NumericVar IDX_FIELD_PARENT; // 6
	private PicX FIELD_NAME; // 60
	// Primo occurs livello 1
	private NumericVar CONT_OCC;
	private NumericVar OCC_MAIN_IDX; // 6
	/**
	 * Size of the item that opened the current first-level occurs. One occurrence is full when
	 * TOT_SIZE_OCC, the sum of the sizes visited, equals it.
	 */
	private NumericVar SIZE_OCC_MAIN; // 6
	private NumericVar IDX_OCC;
	private NumericVar TOT_SIZE_OCC;
	private NumericVar FIRST_TIME_OCC;
	/**
	 * Offset at which the next first-level field is placed. Each field's size moves it forward, so
	 * occurrences are laid out back to back.
	 */
	private NumericVar BAK_EFD_FIELD_OFFSET; // 6
	// Occurs livello 2
	private NumericVar CONT_OCC2;
	private NumericVar OCC_MAIN_IDX2; // 6
	private NumericVar SIZE_OCC_MAIN2; // 6
	private NumericVar IDX_OCC2;
	private NumericVar TOT_SIZE_OCC2;
	private NumericVar FIRST_TIME_OCC2;
	private NumericVar BAK_EFD_FIELD_OFFSET2; // 6
	/**
	 * Name of the second-level array being expanded. When the current item has a different name,
	 * the level 2 count starts again.
	 */
	private PicX BAK_OCC2_ITEM_NAME; // 60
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

	/**
	 * Each call fills one output slot of the XML_FIELD_*_A tables from the item table entry at
	 * IDX_FIELD.
	 */
	class class$parseNode$1 implements VelteraModule {

		private NumericVar RETURN_CODE;
		/**
		 * Subscript of the output slot that this call fills in every XML_FIELD_*_A table.
		 */
		private NumericVar CONT_FIELD = Factory
				.getVarDisplayAcu(CONT_FIELD$0, 0, 6, false, efdParser.$19$,
						null, null, "CONT-FIELD", false, 6, 0, false, false,false);
		/**
		 * Work area of 60 bytes for the subscripted name. Only its first 30 bytes are copied back
		 * into XML_FIELD_NAME_A.
		 */
		private PicX W_EFD_FIELD_NAME = Factory.getVarAlphanumPrv(
				W_EFD_FIELD_NAME$0, 0, 60, false, null, null, null,
				"W-EFD-FIELD-NAME", false,false);
		/**
		 * These public fields view XML_ITEM at fixed offsets and hide the outer fields of the same
		 * names.
		 */
		public NumericVar ITEM_ELEMENTARY = Factory.getVarDisplayAcu(
				XML_ITEM, 91, 1, false, null, new int[] { 381 },
				new int[] { 512 }, "ITEM-ELEMENTARY", false, 1, 0,
				false, false,false);
		public PicX ITEM_NAME = Factory
				.getVarAlphanum(XML_ITEM, 92, 60, false, null,
						new int[] { 381 }, new int[] { 512 }, "ITEM-NAME", false,false);
		public NumericVar ITEM_OFFSET = Factory.getVarDisplayAcu(
				XML_ITEM, 276, 6, false, null, new int[] { 381 },
				new int[] { 512 }, "ITEM-OFFSET", false, 6, 0, false,
				false,false);
		public PicX ITEM_TYPE = Factory
				.getVarAlphanum(XML_ITEM, 282, 32, false, null,
						new int[] { 381 }, new int[] { 512 }, "ITEM-TYPE", false,false);
		public NumericVar ITEM_SIZE = Factory.getVarDisplayAcu(XML_ITEM,
				346, 6, false, null, new int[] { 381 }, new int[] { 512 },
				"ITEM-SIZE", false, 6, 0, false, false,false);
		/**
		 * ITEM_DIGITS starts at 352, right after ITEM_SIZE (346 + 6), so a change to either width
		 * moves the other.
		 */
		public NumericVar ITEM_DIGITS = Factory.getVarDisplayAcu(
				XML_ITEM, 352, 2, false, null, new int[] { 381 },
				new int[] { 512 }, "ITEM-DIGITS", false, 2, 0, false,
				false,false);
		public PicX ITEM_DBTYPE = Factory.getVarAlphanum(XML_ITEM, 356,
				32, false, null, new int[] { 381 }, new int[] { 512 },
				"ITEM-DBTYPE", false,false);

		/**
		 * Fills slot CONT_FIELD from entry IDX_FIELD and advances the occurs counters. To repeat
		 * items for the next occurrence it may step IDX_FIELD back or reset it to a parent index.
		 */
		private final int EXTRACT_FIELD_ALL() throws GotoException {
			// The whole slot is reset first. A DBTYPE, FORMAT or CONDITION that is skipped below
			// then stays at its default instead of keeping a value from an earlier item.
			W_EFD_FIELD_NAME.setSpace();
			int index[] = { 0 };
			index[0] = CONT_FIELD.theValue.intValue();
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
				// On the first visit, the item that opens a first-level occurs stores its index in
				// OCC_MAIN_IDX and its size in SIZE_OCC_MAIN, and TOT_SIZE_OCC is reset. The next
				// two blocks repeat these steps once an occurrence is full, so each pass is
				// measured against this item again.
				if (FIRST_TIME_OCC.tolong() == efdParser.$19$.theValue.lnUnscValue) {
					CONT_OCC.set(1L);
					FIRST_TIME_OCC.set(1L);
					Memory memory = IDX_FIELD.getMemory();
					// Both fields hold 6 display digits, so a raw 6-byte copy moves the index
					// without any conversion.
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
				// Reached when an occurrence is full and more remain, so the count for the next
				// occurrence starts from a reset total.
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
				// The first time a second-level array is reached, its 60-byte name is saved so the
				// check further down can tell when a different array begins.
				if (FIRST_TIME_OCC2.tolong() == efdParser.$19$.theValue.lnUnscValue) {
					Memory memory = ITEM_NAME.getMemory();
					memory.copy(ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), 
						                       memory, 
						                       BAK_OCC2_ITEM_NAME.getOffset(), 
						                       60);
					CONT_OCC2.set(1L);
					FIRST_TIME_OCC2.set(1L);
				}
				// OCC_MAIN_IDX2 and SIZE_OCC_MAIN2 are refreshed on every visit of this kind, not
				// only on the first.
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
				// A name that differs from the saved one means another second-level array.
				// FIRST_TIME_OCC2, the flag tested just below, is cleared for it.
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
				// For an elementary item that itself has a first-level occurs, SIZE_OCC_MAIN is
				// the item's own size. Example: with a size of 8, one visit adds 8 to
				// TOT_SIZE_OCC, which fills one occurrence.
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

			// Entries whose ITEM_ELEMENTARY equals $19$ are copied with no subscript in the name
			// and with no occurs bookkeeping.
			if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == efdParser.$19$.theValue.lnUnscValue) {

				// Only the first 30 of the 60 name bytes are kept, so longer names are cut.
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
				Factory.cp(efdParser.$81$.getMemory(),XML_BUF_FIELD_TYPE_A.atNC(
						CONT_FIELD.theValue.intValue()), 30);
				
				// DBTYPE and FORMAT are copied only when they differ from $54$, and CONDITION only
				// when it differs from $72$. Otherwise the slot keeps the value from the reset
				// above.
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
				// FIELD_NAME is 60 bytes but the name has only 30. The rest is blanked so no tail
				// of an earlier, longer name remains.
				FIELD_NAME.getMemory().fill(FIELD_NAME.getOffset() + 30,FIELD_NAME.getOffset() + 60, Factory.SPACE);

			} else {

				// Campo elementare senza occurs
				if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue()).tolong() == efdParser.$18$.theValue.lnUnscValue
						&& ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue()).tolong() == efdParser.$19$.theValue.lnUnscValue) {

					// Azzero Occurs depth e Occurslevel
					XML_FIELD_OCCURS_DEPTH_A.atNC(CONT_FIELD.theValue.intValue()).setZero();
					// This clears the XML_FIELD_OCCURS_LEVEL_A without a subscript, which the loop
					// below then uses as its level counter.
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
					// Clears the max index and offset entries of this slot for levels $18$ through
					// $15$. The counter ends one past $15$.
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

					// IDX_OCC counts the items visited in this occurrence and TOT_SIZE_OCC sums
					// their sizes. Example: with SIZE_OCC_MAIN 10 and items of sizes 4 and 6, the
					// total reaches 10 on the second item and the occurrence is full.
					IDX_OCC.addToMe(1L);
					TOT_SIZE_OCC.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());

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
						// The name and CONT_OCC are edited in place by INSPECT and then by
						// c$justify with $75$. The STRING below then joins them as name, $76$,
						// counter, $77$.
						CONT_OCC.inspect(new int[] { 2 },new CobolVar[] { efdParser.$214$ },new CobolVar[] { efdParser.$54$ },
								new CobolVar[] { null },new CobolVar[] { null },
								new boolean[] { false });
						try {
							RETURN_CODE.set(Factory.call("c$justify", null,
									new Object[] { CONT_OCC.byRef(),
											efdParser.$75$.byVal() }));
						} catch (CallOverflowException ee) {
							// Rethrown wrapped so the failure can leave a method that declares
							// only GotoException.
							throw new WrapperException(ee);
						}
						// The name is cut at $73$ and the counter at $54$. The result may run to
						// 60 bytes, but only 30 are copied back.
						W_EFD_FIELD_NAME.string(new CobolVar[] {
								XML_FIELD_NAME_A.at(CONT_FIELD.theValue.intValue()),
								efdParser.$76$,CONT_OCC,efdParser.$77$ 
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

						EVAL_TYPE();
						XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(
								XML_FIELD_LEVEL_A.atNC(CONT_FIELD.theValue.intValue()));
						ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(
								XML_FIELD_DIGITS_A.atNC(CONT_FIELD.theValue.intValue()));
						ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(
								XML_FIELD_SCALE_A.atNC(CONT_FIELD.theValue.intValue()));
						
						// The first occurrence takes the item's own offset. Later ones are placed
						// at BAK_EFD_FIELD_OFFSET, which then moves forward by the item size.
						// Example: offset 100 and size 8 give 100, then 108, then 116.
						if (CONT_OCC.tolong() == efdParser.$18$.theValue.lnUnscValue) {
							ITEM_OFFSET.atNC(IDX_FIELD.num().intValue()).moveTo(
									XML_FIELD_OFFSET_A.atNC(CONT_FIELD.theValue
											.intValue()));
							XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue())
									.moveTo(BAK_EFD_FIELD_OFFSET);
						} else {
							BAK_EFD_FIELD_OFFSET.moveTo(XML_FIELD_OFFSET_A.atNC(
									CONT_FIELD.theValue.intValue()));
							BAK_EFD_FIELD_OFFSET.addToMe(
									ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());
						}

						// Cicla ancora
						if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() && CONT_OCC.tolong() < ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong()) {
							if (XML_RD_PARENT_ITEM_IDX
									.atNC(IDX_FIELD.num().intValue())
									.tolong() == efdParser.$18$.theValue.lnUnscValue) {
								IDX_FIELD.subFromMe(1L);
							} else {
								if (ITEM_OCCURS_DIM.atNC(XML_RD_PARENT_ITEM_IDX.at(IDX_FIELD.num().intValue())
														.num().intValue()).tolong()> efdParser.$19$.theValue.lnUnscValue) {
									// Riparto dall'item padre
									Memory memory = XML_RD_PARENT_ITEM_IDX.getMemory();
									// The 3-digit parent index goes into the low 3 bytes of
									// IDX_FIELD_PARENT, and the high 3 bytes are filled with
									// Factory.ZERO. The 6 bytes are then copied to IDX_FIELD,
									// which ends one below the parent.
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
							// Reads the offset and length already stored for this slot, so it must
							// stay after those moves.
							BAK_EFD_FIELD_OFFSET.set(XML_FIELD_OFFSET_A
													 .atNC(CONT_FIELD.theValue.intValue()).tolong()
													 + XML_FIELD_LENGTH_A.atNC(CONT_FIELD.theValue.intValue()).tolong(),
													 0, false, false);
							CONT_OCC.addToMe(1L);
							return 0;
						} else {
							// After the last occurrence is full, every first-level counter and the
							// offset base are reset so the next occurs group starts fresh.
							if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong() && CONT_OCC.tolong() == ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue()).tolong()) {
								IDX_OCC.setZero();
								CONT_OCC.setZero();
								TOT_SIZE_OCC.defaultInitialize();
								BAK_EFD_FIELD_OFFSET.defaultInitialize();
								FIRST_TIME_OCC.defaultInitialize();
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

					if (CONT_OCC2.tolong() <= ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue()).tolong()) {

						index = new int[] { 0, 0 };
						index[0] = CONT_FIELD.theValue.intValue();
						index[1] = 1;
						// Level 1 of the slot gets ITEM_OCCURS_1 and level 2 gets ITEM_OCCURS_2.
						// The offsets per level get SIZE_OCC_MAIN and SIZE_OCC_MAIN2.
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
						// The name carries both counters, outer first and then inner, separated by
						// $78$.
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
						EVAL_TYPE();
						XML_RD_LEVEL.atNC(IDX_FIELD.num().intValue()).moveTo(
								XML_FIELD_LEVEL_A.atNC(CONT_FIELD.theValue.intValue()));
						ITEM_DIGITS.atNC(IDX_FIELD.num().intValue()).moveTo(
								XML_FIELD_DIGITS_A.atNC(CONT_FIELD.theValue.intValue()));
						ITEM_SCALE.atNC(IDX_FIELD.num().intValue()).moveTo(
								XML_FIELD_SCALE_A.atNC(CONT_FIELD.theValue.intValue()));

						// Prima occorrenza
						if (CONT_OCC2.tolong() == efdParser.$18$.theValue.lnUnscValue) {
							// If the item's own offset is not past BAK_EFD_FIELD_OFFSET, the field
							// follows the last one placed. Otherwise it starts at its own offset
							// and the base moves there. The add needs XML_FIELD_LENGTH_A already
							// set from ITEM_SIZE.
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
							// Later inner occurrences start at BAK_EFD_FIELD_OFFSET2, which the
							// rewind below sets to the previous field's offset plus length.
							BAK_EFD_FIELD_OFFSET2.moveTo(XML_FIELD_OFFSET_A
									.atNC(CONT_FIELD.theValue.intValue()));
							BAK_EFD_FIELD_OFFSET2.addToMe(ITEM_SIZE.atNC(
									IDX_FIELD.num().intValue()).tolong());
						}
						// Cicla ancora
						if (TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong()
								&& CONT_OCC2.tolong() < ITEM_OCCURS_2.atNC(
										IDX_FIELD.num().intValue()).tolong()) {
							// IDX_FIELD steps back by the number of items in this inner
							// occurrence, and their bytes move into the outer total before the
							// inner total is reset. Example: inner items of sizes 3 and 5 step
							// IDX_FIELD back by 2 and add 8 to TOT_SIZE_OCC.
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
								// Both levels have reached their last occurrence.
								if (CONT_OCC.tolong() == ITEM_OCCURS_1
										.atNC(IDX_FIELD.num().intValue()).tolong()) {
									TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());
										// Everything is done only when the outer total reaches
										// SIZE_OCC_MAIN, and then all occurs state is reset.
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
											// The outer occurrence is still short. Level 1
											// placement continues right after this field, and the
											// level 2 state is cleared for the next inner array.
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
									// Outer occurrences remain, and the item after this one
									// decides what follows. A next item with occurs dim $18$ or
									// $19$ means this inner array is finished.
									if (ITEM_OCCURS_DIM.atNC(
											IDX_FIELD.num().add(efdParser.$18$.theValue).intValue()).tolong() == 
										efdParser.$18$.theValue.lnUnscValue 
											|| ITEM_OCCURS_DIM
											.atNC(IDX_FIELD.num().add(
													efdParser.$18$.theValue).intValue()).tolong() == efdParser.$19$.theValue.lnUnscValue) {
										// If the next item has dim $19$ or another parent, the
										// group ends here. IDX_FIELD goes back to OCC_MAIN_IDX
										// less $18$, and the next outer occurrence begins.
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
										// A raw copy between two 6-digit fields, so level 1
										// placement continues after the last inner field.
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
										// The next item opens another second-level array. The
										// current name is saved, so the different name of that
										// array starts the level 2 count again.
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
			// Every path returns 0.
			return 0;
		}

	}
}
