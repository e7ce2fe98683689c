package com.veltera.lib;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.StopRunException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class efdParser implements VelteraClass {
	/**
	 * Each field starts where the previous one ends: EFD-FILENAME at 31 follows the 30-byte
	 * EFD-SELECT-NAME at 1, and EFD-MIN-RECORD-SIZE at 75 follows the 4-byte maximum at 71.
	 */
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
	 * Table of 120 entries; the reset loop in the field module clears all 120.
	 */
	private NumericVar EFD_NUM_KEY_FLDS = Factory.getVarCompX(EFD_DESCRIPTION, 102, 1, false, null, new int[] { 1 },
			new int[] { 120 }, "EFD-NUM-KEY-FLDS", false, 2, 0, false, false, false);
	private PicX EFD_KEY_DESCRIPTION_GROUP = Factory.getVarAlphanum(EFD_KEY_DESCRIPTION_GROUP$0, 0, 598, false, null,
			null, null, "EFD-KEY-DESCRIPTION-GROUP", false, false);
	private PicX EFD_FIELD_DESCRIPTION;
	private NumericVar EFD_FIELD_OFFSET;
	private NumericVar IDX_KEY;

	class class$efdKeyInfo$6 implements VelteraModule {
		private NumericVar RETURN_CODE;

		@Override
		public void perform(int paragNum, int paragNumEnd) {
			try {
				methodPerform(paragNum, paragNumEnd);
			} catch (Throwable exception) {
			}
		}

		private final void methodPerform(int paragNum, int paragNumEnd) {
			boolean cycle = true;
			while (cycle) {
				try {
					switch (paragNum) {
						case 1:
							if ((paragNum = MAIN()) > 0)
								continue;
							if (paragNumEnd == 1) {
								cycle = false;
								continue;
							}
							break;
						default:
							break;
					}
					throw new StopRunException(RETURN_CODE.toint());
				} catch (GotoException gotoex) {
					paragNum = gotoex.parNum;
				} catch (ExitSectionException exitsectionex) {
					cycle = false;
				}
			}
		}
	}

	/**
	 * Runs paragraph 1 only and returns the shared 598-byte EFD_KEY_DESCRIPTION_GROUP, which the
	 * next call overwrites.
	 */
	public PicX efdKeyInfo(final PicX xmlName, final NumericVar keyIndex) {
		final class$efdKeyInfo$6 module = new class$efdKeyInfo$6();
		module.XMLNAME.link(xmlName);
		module.IDX_KEY.link(keyIndex);
		try {
			// A GOBACK ends the module normally and the current key description is returned.
			module.methodPerform(1, 1);
		} catch (GobackException e) {
		}
		return EFD_KEY_DESCRIPTION_GROUP;
	}

	class class$efdFieldInfo$7 implements VelteraModule {
		private byte[] returnCodeMem;
		private NumericVar RETURN_CODE;
		private Throwable EXCEPTION_OBJECT;
		private byte[] transactionStatusMem;
		private PicX TRANSACTION_STATUS;
		public byte[] xmlNameMem = null;
		/**
		 * Starts with no memory and zero length; link binds it to the caller's variable before
		 * MAIN runs.
		 */
		public PicX XMLNAME = Factory.getVarXAnyLength(xmlNameMem, 0, 0, false, null, null, null, "XMLNAME", false,
				false);
		public CobolVar LEFD_FIELD_INDEX;

		class$efdFieldInfo$7() {
			this.returnCodeMem = Factory.getMem(8);
			/**
			 * Eight-byte binary with 18 digits, and it carries the stop-run code.
			 */
			this.RETURN_CODE = Factory.getVarBinary(this.returnCodeMem, 0, 8, false, efdParser.$19$, null, null,
					"RETURN-CODE", false, 18, 0, true, false, false);
			this.transactionStatusMem = Factory.getMem(2);
			this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.transactionStatusMem, 0, 2, false, null, null, null,
					"TRANSACTION-STATUS", false, false);
		}

		private final int MAIN() throws GotoException {
			// Per-field outputs are cleared on every call, even when the file-level state is
			// reused.
			efdParser.this.EFD_FIELD_OFFSET.defaultInitialize();
			efdParser.this.EFD_FIELD_LENGTH.defaultInitialize();
			efdParser.this.EFD_FIELD_TYPE.defaultInitialize();
			efdParser.this.EFD_FIELD_DIGITS.defaultInitialize();
			efdParser.this.EFD_FIELD_SCALE.defaultInitialize();
			efdParser.this.EFD_FIELD_DBTYPE.defaultInitialize();
			efdParser.this.EFD_FIELD_FORMAT.defaultInitialize();
			efdParser.this.EFD_FIELD_USER_TYPE.defaultInitialize();
			efdParser.this.EFD_FIELD_CONDITION.defaultInitialize();
			efdParser.this.EFD_FIELD_LEVEL.defaultInitialize();
			efdParser.this.EFD_FIELD_NAME.defaultInitialize();
			efdParser.this.EFD_FIELD_OCCURS_DEPTH.defaultInitialize();
			// The loop bounds here and below (16, 120, 512, 64, and 64 by 16) must match the table
			// sizes; a smaller bound leaves stale entries from an earlier call.
			for (int i = 1; i <= 16; i++) {
				efdParser.this.EFD_FIELD_OCC_MAX_IDX.atDefaultInitialize(i);
				efdParser.this.EFD_FIELD_OCC_OFFSET.atDefaultInitialize(i);
			}
			efdParser.this.EFD_FIELD_IDX.defaultInitialize();
			efdParser.this.EFD_BUF_FIELD_TYPE.defaultInitialize();
			// File-level state is cleared and rebuilt only when XML_MAXRECLEN still equals the
			// value held in $19$ or the name differs from BAK_XMLNAME; otherwise the tables from
			// the previous call are reused.
			if (efdParser.this.XML_MAXRECLEN.tolong() == efdParser.$19$.theValue.lnUnscValue
					|| this.XMLNAME.compareTo((CobolVar) efdParser.this.BAK_XMLNAME) != 0) {
				efdParser.this.EFD_VERSION.defaultInitialize();
				efdParser.this.EFD_SELECT_NAME.defaultInitialize();
				efdParser.this.EFD_FILENAME.defaultInitialize();
				efdParser.this.EFD_FILETYPE.defaultInitialize();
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
				for (int i = 1; i <= 120; efdParser.this.EFD_NUM_KEY_FLDS.atDefaultInitialize(i++))
					;
				efdParser.this.XML_SELECT_NAME.defaultInitialize();
				efdParser.this.XML_FILETYPE.defaultInitialize();
				// XML_MAXRECLEN is itself reset here, which is one of the values the check above
				// tests.
				efdParser.this.XML_MAXRECLEN.defaultInitialize();
				efdParser.this.XML_MINRECLEN.defaultInitialize();
				efdParser.this.XML_ITEM_IDX.defaultInitialize();
				efdParser.this.XML_ITEM_COUNT.defaultInitialize();
				efdParser.this.XML_CONDITION_COUNT.defaultInitialize();
				efdParser.this.XML_SIMPLE_CONDITION_COUNT.defaultInitialize();
				efdParser.this.XML_IN_KEY.defaultInitialize();
				efdParser.this.XML_LEVEL.defaultInitialize();
				efdParser.this.XML_OCCURS_LEVEL.defaultInitialize();
				efdParser.this.XML_OCCURS_NUMBER_1.defaultInitialize();
				efdParser.this.XML_OCCURS_NUMBER_2.defaultInitialize();
				efdParser.this.XML_OCCURS_NUMBER_3.defaultInitialize();
				for (int i = 1; i <= 512; ++i) {
					efdParser.this.ITEM_LEVEL.atDefaultInitialize(i);
					efdParser.this.ITEM_ELEMENTARY.atDefaultInitialize(i);
					efdParser.this.ITEM_NAME.atDefaultInitialize(i);
					efdParser.this.ITEM_CHILD_NAME.atDefaultInitialize(i);
					efdParser.this.ITEM_PARENT_NAME.atDefaultInitialize(i);
					efdParser.this.ITEM_JNAME.atDefaultInitialize(i);
					efdParser.this.ITEM_OFFSET.atDefaultInitialize(i);
					efdParser.this.ITEM_TYPE.atDefaultInitialize(i);
					efdParser.this.ITEM_JTYPE.atDefaultInitialize(i);
					efdParser.this.ITEM_SIZE.atDefaultInitialize(i);
					efdParser.this.ITEM_DIGITS.atDefaultInitialize(i);
					efdParser.this.ITEM_SCALE.atDefaultInitialize(i);
					efdParser.this.ITEM_DBTYPE.atDefaultInitialize(i);
					efdParser.this.ITEM_FORMAT.atDefaultInitialize(i);
					efdParser.this.ITEM_CONDITION.atDefaultInitialize(i);
					efdParser.this.ITEM_MAXVALUE.atDefaultInitialize(i);
					efdParser.this.ITEM_OCCURS_DIM.atDefaultInitialize(i);
					efdParser.this.ITEM_OCCURS_1.atDefaultInitialize(i);
					efdParser.this.ITEM_OCCURS_2.atDefaultInitialize(i);
					efdParser.this.ITEM_OCCURS_3.atDefaultInitialize(i);
				}
				efdParser.this.XML_KEY_COUNT.defaultInitialize();
				efdParser.this.XML_SEGMENT_COUNT.defaultInitialize();
				efdParser.this.XML_KEY_IDX.defaultInitialize();
				efdParser.this.XML_KEY_G_DUPLICATE.defaultInitialize();
				efdParser.this.XML_KEY_G_SEGMENTS.defaultInitialize();
				for (int i = 1; i <= 64; ++i) {
					efdParser.this.XML_KEY_OFFSET.atDefaultInitialize(i);
					efdParser.this.XML_KEY_SIZE.atDefaultInitialize(i);
					efdParser.this.XML_KEY_NAME.atDefaultInitialize(i);
					efdParser.this.XML_KEY_DUPLICATE.atDefaultInitialize(i);
					efdParser.this.XML_SEGMENTS.atDefaultInitialize(i);
					for (int m = 1; m <= 16; ++m) {
						efdParser.this.XML_SEGMENT_NAME.atDefaultInitialize(new int[] { i, m });
					}
				}
				efdParser.this.XML_ARRAY_CLASS_COUNT.defaultInitialize();
				efdParser.this.XML_ARRAY_CLASS_IDX.defaultInitialize();
				for (int i = 1; i <= 64; efdParser.this.XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(i++))
					;
				for (int i = 1; i <= 64; efdParser.this.XML_ARRAY_CLASS.atDefaultInitialize(i++))
					;
				efdParser.this.XML_REC_DEF_LAST_OCCURS.defaultInitialize();
				efdParser.this.XML_REC_DEF_IDX.defaultInitialize();
				efdParser.this.XML_REC_DEF_COUNT.defaultInitialize();
				for (int i = 1; i <= 512; ++i) {
					efdParser.this.XML_RD_LEVEL.atDefaultInitialize(i);
					efdParser.this.XML_RD_NAME.atDefaultInitialize(i);
					efdParser.this.XML_RD_PIC.atDefaultInitialize(i);
					efdParser.this.XML_RD_OCCURS.atDefaultInitialize(i);
					efdParser.this.XML_RD_OCCURS_SIZE.atDefaultInitialize(i);
					efdParser.this.XML_RD_ORIGINAL_SIZE.atDefaultInitialize(i);
					efdParser.this.XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(i);
					efdParser.this.XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(i);
					efdParser.this.XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(i);
					efdParser.this.XML_RD_AFTER_FILLER_USED.atDefaultInitialize(i);
					efdParser.this.XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(i);
					efdParser.this.XML_RD_REDEFINES.atDefaultInitialize(i);
				}
				efdParser.this.IDX_KEY.defaultInitialize();
				efdParser.this.IDX_SEG.defaultInitialize();
				efdParser.this.IDX_FIELD.defaultInitialize();
				efdParser.this.IDX_FIELD_PARENT.defaultInitialize();
				efdParser.this.FIELD_NAME.defaultInitialize();
				efdParser.this.CONT_OCC.defaultInitialize();
				efdParser.this.CONT_OCC_DIS.defaultInitialize();
				efdParser.this.OCC_MAIN_IDX.defaultInitialize();
				efdParser.this.SIZE_OCC_MAIN.defaultInitialize();
				efdParser.this.IDX_OCC.defaultInitialize();
				efdParser.this.TOT_SIZE_OCC.defaultInitialize();
				efdParser.this.FIRST_TIME_OCC.defaultInitialize();
				efdParser.this.BAK_EFD_FIELD_OFFSET.defaultInitialize();
				efdParser.this.BUF_FIELD_TYPE.defaultInitialize();
				efdParser.this.CONT_OCC2.defaultInitialize();
				efdParser.this.OCC_MAIN_IDX2.defaultInitialize();
				efdParser.this.SIZE_OCC_MAIN2.defaultInitialize();
				efdParser.this.IDX_OCC2.defaultInitialize();
				efdParser.this.TOT_SIZE_OCC2.defaultInitialize();
				efdParser.this.FIRST_TIME_OCC2.defaultInitialize();
				efdParser.this.BAK_EFD_FIELD_OFFSET2.defaultInitialize();
				efdParser.this.CONT_OCC3.defaultInitialize();
				efdParser.this.OCC_MAIN_IDX3.defaultInitialize();
				efdParser.this.SIZE_OCC_MAIN3.defaultInitialize();
				efdParser.this.IDX_OCC3.defaultInitialize();
				efdParser.this.TOT_SIZE_OCC3.defaultInitialize();
				efdParser.this.FIRST_TIME_OCC3.defaultInitialize();
				efdParser.this.BAK_EFD_FIELD_OFFSET3.defaultInitialize();
				efdParser.this.BAK_OCC2_ITEM_NAME.defaultInitialize();
				efdParser.this.BUF_CONDITION_TYPE.defaultInitialize();
				// efdDescr runs only after every counter and table above has been cleared, so it
				// starts from empty state.
				efdParser.this.efdDescr(this.XMLNAME).defaultInitialize();
			}
			// IDX_FIELD must be set before GC and the copy, since both read it; the caller's
			// variable is read here, not when the module is created.
			efdParser.this.IDX_FIELD.set(this.LEFD_FIELD_INDEX.toint());
			this.GC();
			// Copies exactly 215 bytes of the IDX_FIELD entry of XML_FIELD_DESCRIPTION into the
			// start of EFD_FIELD_DESCRIPTION, so the destination must hold at least 215 bytes.
			System.arraycopy(efdParser.this.XML_FIELD_DESCRIPTION.getMemory(), efdParser.this.XML_FIELD_DESCRIPTION
					.getOffset(efdParser.this.IDX_FIELD.num().intValue()),
					efdParser.this.EFD_FIELD_DESCRIPTION.getMemory(), 0, 215);
			return 0;
		}

		// Requests a garbage collection at every 500th field index up to 10000
		private final int GC() throws GotoException {
			// Index 0, any value that is not a multiple of 500 and anything above 10000 never
			// trigger a collection; for example 10500 does not.
			switch (efdParser.this.IDX_FIELD.toint()) {
				case 500:
				case 1000:
				case 1500:
				case 2000:
				case 2500:
				case 3000:
				case 3500:
				case 4000:
				case 4500:
				case 5000:
				case 5500:
				case 6000:
				case 6500:
				case 7000:
				case 7500:
				case 8000:
				case 8500:
				case 9000:
				case 9500:
				case 10000: {
					System.gc();
				}
			}
			return 0;
		}

		@Override
		public void perform(int paragNum, int paragNumEnd) {
			try {
				methodPerform(paragNum, paragNumEnd);
			} catch (Throwable exception) {
			}
		}

		private final void methodPerform(int paragNum, int paragNumEnd) {
			boolean cycle = true;
			while (cycle) {
				try {
					switch (paragNum) {
						case 1:
							// A positive result names the next paragraph to run and restarts the
							// switch with it.
							if ((paragNum = this.MAIN()) > 0)
								continue;
							if (paragNumEnd == 1) {
								cycle = false;
								continue;
							}
						// Without a break, paragraph 1 falls through into paragraph 2 unless
						// paragNumEnd is 1, so GC runs after MAIN when the range is 1 to 2.
						case 2:
							if ((paragNum = this.GC()) > 0)
								continue;
							if (paragNumEnd == 2) {
								cycle = false;
								continue;
							}
							break;
						default:
							break;
					}
					// Reached only when the range runs past its last paragraph or paragNum matches
					// none.
					throw new StopRunException(this.RETURN_CODE.toint());
				} catch (GotoException gotoex) {
					paragNum = gotoex.parNum;
				} catch (ExitSectionException exitsectionex) {
					cycle = false;
				}
			}
		}
	}

	/**
	 * Runs MAIN then GC and returns the 215-byte description of the field at fieldIndex for the
	 * file named by xmlName.
	 */
	public PicX efdFieldInfo(final PicX xmlName, final CobolVar fieldIndex) {
		final class$efdFieldInfo$7 module = new class$efdFieldInfo$7();
		module.XMLNAME.link(xmlName);
		// Stored by reference, so the value read is whatever fieldIndex holds when MAIN runs.
		module.LEFD_FIELD_INDEX = fieldIndex;
		try {
			module.methodPerform(1, 2);
		} catch (GobackException e) {
		}
		// This is the shared instance field, not a copy, so each call overwrites what an earlier
		// call returned; callers that keep a result must copy it first.
		return EFD_FIELD_DESCRIPTION;
	}
}
