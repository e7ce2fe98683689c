package com.veltera.lib_n;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * Works on the EFD-DESCRIPTION record. Each field below sits right after the one before it, so
 * every offset equals the previous offset plus its length. For example, 1+30=31, 31+30=61,
 * 61+10=71 and 71+4=75. Changing a length means shifting every later offset.
 */
public class efdParser implements VelteraClass {
	/* EFD storage */
	private NumericVar EFD_VERSION = Factory.getVarCompX(EFD_DESCRIPTION, 0, 1, false, null, null, null, "EFD-VERSION",
			false, 2, 0, false, false, false);
	private PicX EFD_SELECT_NAME = Factory.getVarAlphanum(EFD_DESCRIPTION, 1, 30, false, null, null, null,
			"EFD-SELECT-NAME", false, false);
	private PicX EFD_FILENAME = Factory.getVarAlphanum(EFD_DESCRIPTION, 31, 30, false, null, null, null, "EFD-FILENAME",
			false, false);
	private PicX EFD_FILETYPE = Factory.getVarAlphanum(EFD_DESCRIPTION, 61, 10, false, null, null, null, "EFD-FILETYPE",
			false, false);
	private NumericVar EFD_MAX_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION, 71, 4, false, null, null, null,
			"EFD-MAX-RECORD-SIZE", false, 9, 0, false, false, false);
	private NumericVar EFD_MIN_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION, 75, 4, false, null, null, null,
			"EFD-MIN-RECORD-SIZE", false, 9, 0, false, false, false);
	private NumericVar EFD_NUMBER_OF_KEYS = Factory.getVarCompX(EFD_DESCRIPTION, 79, 1, false, null, null, null,
			"EFD-NUMBER-OF-KEYS", false, 2, 0, false, false, false);
	private NumericVar EFD_NUMBER_CONDITIONS = Factory.getVarCompX(EFD_DESCRIPTION, 80, 2, false, null, null, null,
			"EFD-NUMBER-CONDITIONS", false, 4, 0, false, false, false);
	private NumericVar EFD_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 82, 2, false, null, null, null,
			"EFD-NUMBER-FIELDS", false, 4, 0, false, false, false);
	private NumericVar EFD_TOTAL_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 84, 2, false, null, null, null,
			"EFD-TOTAL-NUMBER-FIELDS", false, 4, 0, false, false, false);
	private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 86, 2, false, null, null, null,
			"EFD-TOTAL-NUMBER-ALLFIELDS", false, 4, 0, false, false, false);
	private NumericVar EFD_KEY_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 88, 2, false, null, null, null,
			"EFD-KEY-INDEX", false, 4, 0, false, false, false);
	private NumericVar EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 90, 2, false, null, null, null,
			"EFD-FIELD-INDEX", false, 4, 0, false, false, false);
	private NumericVar SAVE_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 92, 2, false, null, null, null,
			"SAVE-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
	private NumericVar MIN_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 94, 2, false, null, null, null,
			"MIN-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
	private NumericVar MAX_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 96, 2, false, null, null, null,
			"MAX-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
	private NumericVar EFD_COND_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 98, 2, false, null, null, null,
			"EFD-COND-INDEX", false, 4, 0, false, false, false);
	private NumericVar EFD_MAX_FIELD_NAME_LEN = Factory.getVarCompX(EFD_DESCRIPTION, 100, 2, false, null, null, null,
			"EFD-MAX-FIELD-NAME-LEN", false, 4, 0, false, false, false);
	/**
	 * 120 one-byte entries starting at offset 102. The loop that clears them in MAIN runs 1..120,
	 * so the two counts must change together.
	 */
	private NumericVar EFD_NUM_KEY_FLDS = Factory.getVarCompX(EFD_DESCRIPTION, 102, 1, false, null, new int[]{1},
			new int[]{120}, "EFD-NUM-KEY-FLDS", false, 2, 0, false, false, false);
	/* Segmented descriptions */
	private NumericVar EFD_NUMBER_OF_SEGMENTS = Factory.getVarDisplayAcu(EFD_KEY_DESCRIPTION, 0, 2, false, null, null,
			null, "EFD-NUMBER-OF-SEGMENTS", false, 2, 0, false, false, false);
	/**
	 * MAIN reads these four at its first test and in the reset block, so they must be assigned
	 * before MAIN runs.
	 */
	private PicX XML_SELECT_NAME;
	private PicX XML_FILETYPE;
	private NumericVar XML_MAXRECLEN;
	private NumericVar XML_MINRECLEN;

	/**
	 * Fills the segment and key-field buffers for the key selected by IDX_KEY.
	 */
	class class$efdKeyInfo$6 implements VelteraModule {
		
		/**
		 * Every path returns 0. If no item matches the key, the buffers keep the values set by the
		 * reset at the top.
		 */
		private final int MAIN() throws GotoException {
			// reset segment and key field buffers
			EFD_NUMBER_OF_SEGMENTS.defaultInitialize();
			// The per-key buffers are cleared on every call, before any branch, so no segment from
			// the previous key survives.
			EFD_ALLOW_DUP_FLAG.defaultInitialize();
			for (int idx_seg = 1; idx_seg <= 16; idx_seg++) {
				EFD_SEGMENT_LENGTH.atDefaultInitialize(idx_seg);
				EFD_SEGMENT_OFFSET.atDefaultInitialize(idx_seg);
			}
			EFD_NUM_OF_KEY_FIELDS.defaultInitialize();
			for (int idx_seg = 1; idx_seg <= 16; idx_seg++) {
				EFD_KEY_FIELD_NAME.atDefaultInitialize(idx_seg);
				EFD_KEY_FIELD_NUM.atDefaultInitialize(idx_seg);
			}
			EFD_KEY_INDEX_BUF.defaultInitialize();
			IDX_SEG.defaultInitialize();
			// reinitialize the whole work storage for a new XML description, keeping the key index
			if (XML_MAXRECLEN.tolong() == $19$.theValue.lnUnscValue || XMLNAME.compareTo((CobolVar) BAK_XMLNAME) != 0) {
				// The reset below clears IDX_KEY, so it is saved here and put back after the
				// reset.
				IDX_KEY.moveTo(IDX_KEY_BAK);
				efdParser.this.EFD_VERSION.defaultInitialize();
				efdParser.this.EFD_SELECT_NAME.defaultInitialize(); // X30
				efdParser.this.EFD_FILENAME.defaultInitialize(); // X30
				efdParser.this.EFD_FILETYPE.defaultInitialize(); // X10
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
				for (int idx_len = 1; idx_len <= 120; idx_len++) {
					EFD_NUM_KEY_FLDS.atDefaultInitialize(idx_len);
				}
				XML_SELECT_NAME.defaultInitialize();
				XML_FILETYPE.defaultInitialize();
				XML_MAXRECLEN.defaultInitialize();
				XML_MINRECLEN.defaultInitialize();
				/* ITEM-TABLE */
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
				// Each loop bound sets how many entries are cleared. Entries past the bound keep
				// their old contents.
				for (int item_idx = 1; item_idx <= 512; item_idx++) {
					ITEM_LEVEL.atDefaultInitialize(item_idx);
					ITEM_ELEMENTARY.atDefaultInitialize(item_idx);
					ITEM_NAME.atDefaultInitialize(item_idx);
					ITEM_CHILD_NAME.atDefaultInitialize(item_idx);
					ITEM_PARENT_NAME.atDefaultInitialize(item_idx);
					ITEM_JNAME.atDefaultInitialize(item_idx);
					ITEM_OFFSET.atDefaultInitialize(item_idx);
					ITEM_TYPE.atDefaultInitialize(item_idx);
					ITEM_JTYPE.atDefaultInitialize(item_idx);
					ITEM_SIZE.atDefaultInitialize(item_idx);
					ITEM_DIGITS.atDefaultInitialize(item_idx);
					ITEM_SCALE.atDefaultInitialize(item_idx);
					ITEM_DBTYPE.atDefaultInitialize(item_idx);
					ITEM_FORMAT.atDefaultInitialize(item_idx);
					ITEM_CONDITION.atDefaultInitialize(item_idx);
					ITEM_MAXVALUE.atDefaultInitialize(item_idx);
					ITEM_OCCURS_DIM.atDefaultInitialize(item_idx);
					ITEM_OCCURS_1.atDefaultInitialize(item_idx);
					ITEM_OCCURS_2.atDefaultInitialize(item_idx);
					ITEM_OCCURS_3.atDefaultInitialize(item_idx);
				}
				/* KEY-TABLE */
				XML_KEY_COUNT.defaultInitialize();
				XML_SEGMENT_COUNT.defaultInitialize();
				XML_KEY_IDX.defaultInitialize();
				XML_KEY_G_DUPLICATE.defaultInitialize();
				XML_KEY_G_SEGMENTS.defaultInitialize();
				// 64 keys with 16 segment names each; both bounds are cleared as a pair.
				for (int key_idx = 1; key_idx <= 64; key_idx++) {
					XML_KEY_OFFSET.atDefaultInitialize(key_idx);
					XML_KEY_SIZE.atDefaultInitialize(key_idx);
					XML_KEY_NAME.atDefaultInitialize(key_idx);
					XML_KEY_DUPLICATE.atDefaultInitialize(key_idx);
					XML_SEGMENTS.atDefaultInitialize(key_idx);
					for (int rds_idx = 1; rds_idx <= 16; rds_idx++) {
						XML_SEGMENT_NAME.atDefaultInitialize(new int[] { key_idx, rds_idx });
					}
				}
				/* data type array class */
				XML_ARRAY_CLASS_COUNT.defaultInitialize();
				XML_ARRAY_CLASS_IDX.defaultInitialize();
				for (int item_idx = 1; item_idx <= 64; item_idx++) {
					XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(item_idx);
				}
				for (int item_idx = 1; item_idx <= 64; item_idx++) {
					XML_ARRAY_CLASS.atDefaultInitialize(item_idx);
				}
				/* record definitions */
				XML_REC_DEF_LAST_OCCURS.defaultInitialize();
				XML_REC_DEF_IDX.defaultInitialize();
				XML_REC_DEF_COUNT.defaultInitialize();
				for (int idx_rds = 1; idx_rds <= 512; idx_rds++) {
					XML_RD_LEVEL.atDefaultInitialize(idx_rds);
					XML_RD_NAME.atDefaultInitialize(idx_rds);
					XML_RD_PIC.atDefaultInitialize(idx_rds);
					XML_RD_OCCURS.atDefaultInitialize(idx_rds);
					XML_RD_OCCURS_SIZE.atDefaultInitialize(idx_rds);
					XML_RD_ORIGINAL_SIZE.atDefaultInitialize(idx_rds);
					XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(idx_rds);
					XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(idx_rds);
					XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(idx_rds);
					XML_RD_AFTER_FILLER_USED.atDefaultInitialize(idx_rds);
					XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(idx_rds);
					XML_RD_REDEFINES.atDefaultInitialize(idx_rds);
				}
				/* work fields */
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
			// restore the saved key index
			if (IDX_KEY_BAK.theValue.lnUnscValue != $19$.theValue.lnUnscValue) {
				IDX_KEY_BAK.moveTo(IDX_KEY);
				IDX_KEY_BAK.defaultInitialize();
			}
			// Default duplicate flag for the key. The branches below overwrite it with 0 or 1 when
			// the entry matches $186$ or $187$.
			XML_KEY_DUPLICATE.atNC(IDX_KEY.num().intValue()).moveTo(EFD_ALLOW_DUP_FLAG);
			/* multi segment key */
			if (XML_SEGMENTS.atNC(IDX_KEY.num().intValue()).tolong() > $18$.theValue.lnUnscValue) {
				// Two raw bytes are copied with no conversion into a two-digit display field. Both
				// items must keep the same storage format.
				XML_SEGMENTS.getMemory().copy(XML_SEGMENTS.getOffset(IDX_KEY.num().intValue()),
						EFD_NUMBER_OF_SEGMENTS.getMemory(), 0, 2);
				$18$.moveTo(I);
				while (I.theValue.lnUnscValue <= $79$.theValue.lnUnscValue) {
					$18$.moveTo(I2);
					while (I2.theValue.lnUnscValue <= XML_ITEM_IDX.tolong()) {

						// stop scanning segments at the end marker
						if (Factory.cmp(XML_SEGMENT_NAME.getMemory(),
								XML_SEGMENT_NAME.getOffset(new int[] { IDX_KEY.num().intValue(), I.theValue.intValue() }),
								32, $54$.getMemory(), 0, $54$.length()) == 0) {
							I.set(100L);
							break;
						}
						// A match takes the break at the end of its branch, leaving the inner loop
						// only. The next segment slot is then tried.
						if (Factory.cmp(XML_SEGMENT_NAME.getMemory(),
								XML_SEGMENT_NAME.getOffset(new int[] { IDX_KEY.num().intValue(), I.theValue.intValue() }),
								32, ITEM_NAME.getMemory(), ITEM_NAME.getOffset(I2.theValue.intValue()), 60) == 0) {
							if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo($186$) == 0) {
								EFD_ALLOW_DUP_FLAG.setZero();
							} else if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo($187$) == 0) {
								EFD_ALLOW_DUP_FLAG.set(1L);
							}
							XML_SEGMENTS.getMemory().copy(XML_SEGMENTS.getOffset(IDX_KEY.num().intValue()),
									EFD_NUMBER_OF_SEGMENTS.getMemory(), 0, 2);
							// For a group item, the items after it are taken as segments until
							// their sizes add up to the group size.
							if (ITEM_ELEMENTARY.atNC(I2.theValue.intValue()).tolong() == $19$.theValue.lnUnscValue) {
								// group item: the following items form the key segments
								I3.set(I2.theValue.lnUnscValue + $18$.theValue.lnUnscValue, 0, false, false);
								I3.moveTo(I3);
								while (true) {
									// A second group item stops the collection early, even if the
									// size has not been reached.
									if (ITEM_ELEMENTARY.atNC(I3.theValue.intValue())
											.tolong() == $19$.theValue.lnUnscValue)
										break;
									IDX_SEG.addToMe(1L);
									ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(I3.theValue.intValue()),
											EFD_KEY_FIELD_NAME.getMemory(),
											EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()), 30);
									IDX_SEG.moveTo((EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue())));
									XML_KEY_OFFSET.atNC(I3.theValue.intValue())
											.moveTo((EFD_SEGMENT_OFFSET.atNC(IDX_SEG.num().intValue())));
									XML_KEY_SIZE.atNC(I3.theValue.intValue())
											.moveTo((EFD_SEGMENT_LENGTH.atNC(IDX_SEG.num().intValue())));
									TOT_SIZE_KEY.addToMe(ITEM_SIZE.atNC(I3.theValue.intValue()).tolong());
									// whole key size reached
									if (TOT_SIZE_KEY.theValue.lnUnscValue == ITEM_SIZE
											.atNC(I2.theValue.intValue()).tolong()) {
										IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
										// IDX_SEG is set back to 1 right after its count is stored
										// in EFD_NUM_OF_KEY_FIELDS.
										IDX_SEG.set(1L);
										break;
									}
									I3.addToMe(1L);
								}
								break;
							}
							// An elementary segment keeps its slot number I. Its offset and size
							// come from the item table, not the key table.
							I.moveTo(IDX_SEG);
							ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(I2.theValue.intValue()),
									EFD_KEY_FIELD_NAME.getMemory(),
									EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()), 30);
							IDX_SEG.moveTo(EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue()));
							ITEM_OFFSET.atNC(I2.theValue.intValue())
									.moveTo(EFD_SEGMENT_OFFSET.atNC(IDX_SEG.num().intValue()));
							ITEM_SIZE.atNC(I2.theValue.intValue())
									.moveTo(EFD_SEGMENT_LENGTH.atNC(IDX_SEG.num().intValue()));
							IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
							break;
						}
						I2.addToMe(1L);
					}
					I.addToMe(1L);
				}
				return 0;
			}
			/* single structure key check */
			$18$.moveTo(I2);
			while (I2.theValue.lnUnscValue <= XML_ITEM_IDX.tolong()) {
				if (Factory.cmp(XML_KEY_NAME.getMemory(), XML_KEY_NAME.getOffset(IDX_KEY.num().intValue()), 32,
						ITEM_NAME.getMemory(), ITEM_NAME.getOffset(I2.theValue.intValue()), 60) == 0) {
					if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo($186$) == 0) {
						EFD_ALLOW_DUP_FLAG.setZero();
					} else if (XML_KEY_DUPLICATE.at(IDX_KEY.num().intValue()).compareTo($187$) == 0) {
						EFD_ALLOW_DUP_FLAG.set(1L);
					}
					XML_SEGMENTS.getMemory().copy(XML_SEGMENTS.getOffset(IDX_KEY.num().intValue()),
							EFD_NUMBER_OF_SEGMENTS.getMemory(), 0, 2);
					XML_KEY_SIZE.atNC(IDX_KEY.num().intValue()).moveTo(TOT_SIZE_PKEY);
					if (ITEM_ELEMENTARY.atNC(I2.theValue.intValue()).tolong() == $19$.theValue.lnUnscValue) {
						// group item: collect its elementary items as segments
						I3.set(I2.theValue.lnUnscValue + $18$.theValue.lnUnscValue, 0, false, false);
						while ($18$.theValue.lnUnscValue != $21$.theValue.lnUnscValue) {
							// Only elementary items add segments. Group items met along the way
							// are skipped but still advance I3.
							if (ITEM_ELEMENTARY.atNC(I3.theValue.intValue()).tolong() == $18$.theValue.lnUnscValue) {
								IDX_SEG.addToMe(1L);
								ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(I3.theValue.intValue()),
										EFD_KEY_FIELD_NAME.getMemory(),
										EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()), 30);
								IDX_SEG.moveTo((EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue())));
								ITEM_OFFSET.atNC(I3.theValue.intValue())
										.moveTo((EFD_SEGMENT_OFFSET.atNC(IDX_SEG.num().intValue())));
								ITEM_SIZE.atNC(I3.theValue.intValue())
										.moveTo((EFD_SEGMENT_LENGTH.atNC(IDX_SEG.num().intValue())));
								TOTP_SIZE_KEY.addToMe(ITEM_SIZE.atNC(I3.theValue.intValue()).tolong());
							}
							// whole key size reached
							if (TOTP_SIZE_KEY.theValue.lnUnscValue == TOT_SIZE_PKEY.theValue.lnUnscValue) {
								IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
								IDX_SEG.set(1L);
								return 0;
							}
							I3.addToMe(1L);
						}
						return 0;
					}
					// elementary key field: a single segment
					IDX_SEG.set(1L);
					ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(I2.theValue.intValue()),
							EFD_KEY_FIELD_NAME.getMemory(), EFD_KEY_FIELD_NAME.getOffset(IDX_SEG.num().intValue()), 30);
					IDX_SEG.moveTo((EFD_KEY_FIELD_NUM.atNC(IDX_SEG.num().intValue())));
					XML_KEY_OFFSET.atNC(IDX_KEY.num().intValue())
							.moveTo((EFD_SEGMENT_OFFSET.atNC(EFD_NUMBER_OF_SEGMENTS.num().intValue())));
					XML_KEY_SIZE.atNC(IDX_KEY.num().intValue())
							.moveTo((EFD_SEGMENT_LENGTH.atNC(EFD_NUMBER_OF_SEGMENTS.num().intValue())));
					IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
					break;
				}
				I2.addToMe(1L);
			}
			return 0;
		}
	}
}
