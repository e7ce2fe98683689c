package com.veltera.lib;

import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.StopRunException;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/*
 * This file shows part of the efdParser class. It holds the EFD description
 * fields, the XML walker fields, and two inner program modules: one reads an
 * XML file description and fills in the EFD header, the other holds the
 * working storage for key information.
 */
public class efdParser implements VelteraClass {
	/**
	 * The header fields sit back to back in EFD_DESCRIPTION: 1-byte version at 0, 30-byte select
	 * name at 1, filename at 31, filetype at 61, record sizes at 71 and 75, key count at 79, then
	 * 2-byte counters from 80 to 101. Moving one offset means shifting all later ones.
	 */
	private NumericVar EFD_VERSION = Factory.getVarCompX(
			EFD_DESCRIPTION, 0, 1, 
			false, null, null, null, 
			"EFD-VERSION", false, 2, 0, false, false, false);
	
	private PicX EFD_SELECT_NAME = Factory.getVarAlphanum(
			EFD_DESCRIPTION, 1, 30, 
			false, null, null, null, 
			"EFD-SELECT-NAME", false, false);
	
	private PicX EFD_FILENAME = Factory.getVarAlphanum(
			EFD_DESCRIPTION, 31, 30, 
			false, null, null, null, 
			"EFD-FILENAME", false, false);
	
	private PicX EFD_FILETYPE = Factory.getVarAlphanum(
			EFD_DESCRIPTION, 61, 10, 
			false, null, null, null, 
			"EFD-FILETYPE", false, false);
	
	private NumericVar EFD_MAX_RECORD_SIZE = Factory.getVarCompX(
			EFD_DESCRIPTION, 71, 4, 
			false, null, null, null, 
			"EFD-MAX-RECORD-SIZE", false, 9, 0, false, false, false);
	
	private NumericVar EFD_MIN_RECORD_SIZE = Factory.getVarCompX(
			EFD_DESCRIPTION, 75, 4, 
			false, null, null, null, 
			"EFD-MIN-RECORD-SIZE", false, 9, 0, false, false, false);
	
	private NumericVar EFD_NUMBER_OF_KEYS = Factory.getVarCompX(
			EFD_DESCRIPTION, 79, 1, 
			false, null, null, null, 
			"EFD-NUMBER-OF-KEYS", false, 2, 0, false, false, false);
	
	private NumericVar EFD_NUMBER_CONDITIONS = Factory.getVarCompX(
			EFD_DESCRIPTION, 80, 2, 
			false, null, null, null, 
			"EFD-NUMBER-CONDITIONS", false, 4, 0, false, false, false);
	
	private NumericVar EFD_NUMBER_FIELDS = Factory.getVarCompX(
			EFD_DESCRIPTION, 82, 2, 
			false, null, null, null, 
			"EFD-NUMBER-FIELDS", false, 4, 0, false, false, false);
	
	private NumericVar EFD_TOTAL_NUMBER_FIELDS = Factory.getVarCompX(
			EFD_DESCRIPTION, 84, 2, 
			false, null, null, null, 
			"EFD-TOTAL-NUMBER-FIELDS", false, 4, 0, false, false, false);
	
	private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = Factory.getVarCompX(
			EFD_DESCRIPTION, 86, 2, 
			false, null, null, null, 
			"EFD-TOTAL-NUMBER-ALLFIELDS", false, 4, 0, false, false, false);
	
	private NumericVar EFD_KEY_INDEX = Factory.getVarCompX(
			EFD_DESCRIPTION, 88, 2, 
			false, null, null, null, 
			"EFD-KEY-INDEX", false, 4, 0, false, false, false);
	
	private NumericVar EFD_FIELD_INDEX = Factory.getVarCompX(
			EFD_DESCRIPTION, 90, 2, 
			false, null, null, null, 
			"EFD-FIELD-INDEX", false, 4, 0, false, false, false);
	
	private NumericVar SAVE_EFD_FIELD_INDEX = Factory.getVarCompX(
			EFD_DESCRIPTION, 92, 2, 
			false, null, null, null, 
			"SAVE-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
	
	private NumericVar MIN_EFD_FIELD_INDEX = Factory.getVarCompX(
			EFD_DESCRIPTION, 94, 2, 
			false, null, null, null, 
			"MIN-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
	
	private NumericVar MAX_EFD_FIELD_INDEX = Factory.getVarCompX(
			EFD_DESCRIPTION, 96, 2, 
			false, null, null, null, 
			"MAX-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
	
	private NumericVar EFD_COND_INDEX = Factory.getVarCompX(
			EFD_DESCRIPTION, 98, 2, 
			false, null, null, null, 
			"EFD-COND-INDEX", false, 4, 0, false, false, false);
	
	private NumericVar EFD_MAX_FIELD_NAME_LEN = Factory.getVarCompX(
			EFD_DESCRIPTION, 100, 2, 
			false, null, null, null, 
			"EFD-MAX-FIELD-NAME-LEN", false, 4, 0, false, false, false);
	
	/**
	 * One byte per key, occurring 120 times, so the table spans offsets 102 to 221.
	 */
	private NumericVar EFD_NUM_KEY_FLDS = Factory.getVarCompX(
			EFD_DESCRIPTION, 102, 1, 
			false, null, new int[] { 1 }, new int[] { 120 }, 
			"EFD-NUM-KEY-FLDS", false, 2, 0, false, false, false);
	
	
	//begin XML walker variables
	private PicX RESULT_XMLWALKER;
	private PicX XML_SELECT_NAME;
	private PicX XML_FILETYPE;
	private NumericVar XML_MAXRECLEN;
	private NumericVar XML_MINRECLEN;
	private NumericVar XML_ITEM_IDX;
	private NumericVar XML_ITEM_COUNT;
	private NumericVar XML_CONDITION_COUNT;
	private NumericVar XML_SIMPLE_CONDITION_COUNT;
	//end XML walker variables
	
	class class$efdDescr$5 implements VelteraModule {
		//begin RETURN-CODE TRANSACTION-STATUS definition...
		private byte[] RETURN_CODE_MEM = Factory.getMem(8);
		private NumericVar RETURN_CODE;
		
		private Throwable EXCEPTION_OBJECT;
		
		private byte[] TRANSACTION_STATUS_MEM = Factory.getMem(2);
		private PicX TRANSACTION_STATUS;
		//end RETURN-CODE TRANSACTION-STATUS definition...

		public byte[] XMLFILE_MEM = null;
		/**
		 * Starts with null memory; efdDescr binds it to the caller's argument through link before
		 * MAIN reads it.
		 */
		public PicX XMLFILE = Factory.getVarXAnyLength(
				XMLFILE_MEM, 0, 0,
				false, null, null, null, 
				"XMLFILE", false, false);

		class$efdDescr$5() {
			/**
			 * 8-byte signed binary with 18 digits.
			 */
			RETURN_CODE = Factory.getVarBinary(
					RETURN_CODE_MEM, 0, 8,
					false, $19$, null, null, 
					"RETURN-CODE", false, 18, 0, true, false, false);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
					TRANSACTION_STATUS_MEM, 0, 2,
					false, null, null, null, 
					"TRANSACTION-STATUS", false, false);
		}

		/**
		 * Outer fields outlive each call because efdDescr builds a new module every time, so every
		 * field is reset first; without this a second description would inherit counts and table
		 * rows from the previous XML file.
		 */
		private final int MAIN() throws GotoException {
			EFD_VERSION.defaultInitialize();
			EFD_SELECT_NAME.defaultInitialize();
			EFD_FILENAME.defaultInitialize();
			EFD_FILETYPE.defaultInitialize();
			EFD_MAX_RECORD_SIZE.defaultInitialize();
			EFD_MIN_RECORD_SIZE.defaultInitialize();
			EFD_NUMBER_OF_KEYS.defaultInitialize();
			EFD_NUMBER_CONDITIONS.defaultInitialize();
			EFD_NUMBER_FIELDS.defaultInitialize();
			EFD_TOTAL_NUMBER_FIELDS.defaultInitialize();
			EFD_TOTAL_NUMBER_ALLFIELDS.defaultInitialize();
			EFD_KEY_INDEX.defaultInitialize();
			EFD_FIELD_INDEX.defaultInitialize();
			SAVE_EFD_FIELD_INDEX.defaultInitialize();
			MIN_EFD_FIELD_INDEX.defaultInitialize();
			MAX_EFD_FIELD_INDEX.defaultInitialize();
			EFD_COND_INDEX.defaultInitialize();
			EFD_MAX_FIELD_NAME_LEN.defaultInitialize();
			// The bound 120 must equal the occurs count given in the EFD_NUM_KEY_FLDS declaration.
			for (int idx = 1; idx <= 120; idx++) {
				EFD_NUM_KEY_FLDS.atDefaultInitialize(idx);
			}

			XML_SELECT_NAME.defaultInitialize();
			XML_FILETYPE.defaultInitialize();
			XML_MAXRECLEN.defaultInitialize();
			XML_MINRECLEN.defaultInitialize();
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
			// Loop bounds here and below (512, 64, 16) must match the occurs counts of the tables
			// they reset.
			for (int idx = 1; idx <= 512; idx++) {
				ITEM_LEVEL.atDefaultInitialize(idx);
				ITEM_ELEMENTARY.atDefaultInitialize(idx);
				ITEM_NAME.atDefaultInitialize(idx);
				ITEM_CHILD_NAME.atDefaultInitialize(idx);
				ITEM_PARENT_NAME.atDefaultInitialize(idx);
				ITEM_JNAME.atDefaultInitialize(idx);
				ITEM_OFFSET.atDefaultInitialize(idx);
				ITEM_TYPE.atDefaultInitialize(idx);
				ITEM_JTYPE.atDefaultInitialize(idx);
				ITEM_SIZE.atDefaultInitialize(idx);
				ITEM_DIGITS.atDefaultInitialize(idx);
				ITEM_SCALE.atDefaultInitialize(idx);
				ITEM_DBTYPE.atDefaultInitialize(idx);
				ITEM_FORMAT.atDefaultInitialize(idx);
				ITEM_CONDITION.atDefaultInitialize(idx);
				ITEM_MAXVALUE.atDefaultInitialize(idx);
				ITEM_OCCURS_DIM.atDefaultInitialize(idx);
				ITEM_OCCURS_1.atDefaultInitialize(idx);
				ITEM_OCCURS_2.atDefaultInitialize(idx);
				ITEM_OCCURS_3.atDefaultInitialize(idx);
			}

			XML_KEY_COUNT.defaultInitialize();
			XML_SEGMENT_COUNT.defaultInitialize();
			XML_KEY_IDX.defaultInitialize();
			XML_KEY_G_DUPLICATE.defaultInitialize();
			XML_KEY_G_SEGMENTS.defaultInitialize();
			for (int idx = 1; idx <= 64; idx++) {
				XML_KEY_OFFSET.atDefaultInitialize(idx);
				XML_KEY_SIZE.atDefaultInitialize(idx);
				XML_KEY_NAME.atDefaultInitialize(idx);
				XML_KEY_DUPLICATE.atDefaultInitialize(idx);
				XML_SEGMENTS.atDefaultInitialize(idx);
				for (int idx2 = 1; idx2 <= 16; idx2++) {
					// Two-dimensional table: each of 64 keys holds 16 segment names, indexed as
					// {key, segment}.
					XML_SEGMENT_NAME.atDefaultInitialize(new int[] { idx, idx2 });
				}
			}
			
			XML_ARRAY_CLASS_COUNT.defaultInitialize();
			XML_ARRAY_CLASS_IDX.defaultInitialize();
			for (int idx = 1; idx <= 64; idx++) {
				XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(idx);
			}
			for (int idx = 1; idx <= 64; idx++) {
				XML_ARRAY_CLASS.atDefaultInitialize(idx);
			}
			
			XML_REC_DEF_LAST_OCCURS.defaultInitialize();
			XML_REC_DEF_IDX.defaultInitialize();
			XML_REC_DEF_COUNT.defaultInitialize();
			for (int idx = 1; idx <= 512; idx++) {
				XML_RD_LEVEL.atDefaultInitialize(idx);
				XML_RD_NAME.atDefaultInitialize(idx);
				XML_RD_PIC.atDefaultInitialize(idx);
				XML_RD_OCCURS.atDefaultInitialize(idx);
				XML_RD_OCCURS_SIZE.atDefaultInitialize(idx);
				XML_RD_ORIGINAL_SIZE.atDefaultInitialize(idx);
				XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(idx);
				XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(idx);
				XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(idx);
				XML_RD_AFTER_FILLER_USED.atDefaultInitialize(idx);
				XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(idx);
				XML_RD_REDEFINES.atDefaultInitialize(idx);
			}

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
			
			// The file name is saved before parsing.
			XMLFILE.moveTo((PicX) BAK_XMLNAME);
			
			// Trailing spaces are trimmed so the padded field can be used as a file name.
			parseNode(XMLFILE.toString().trim(), RESULT_XMLWALKER);
			// When the parsed record length still equals the value held in $19$, a message goes to
			// stderr and GobackException ends the module; efdDescr catches it, so the caller gets
			// the description with the header copies below skipped.
			if (XML_MAXRECLEN.tolong() == $19$.theValue.lnUnscValue)
				{System.err.println("" + $184$);throw GobackException.go;
			}
			
			/*
			 * EFD-HEADER
			 */	
			byte[] val = XML_SELECT_NAME.getMemory();
			byte[] dest = EFD_SELECT_NAME.getMemory();
			// A raw byte copy with no padding or conversion. Destination index 1 is the offset
			// EFD-SELECT-NAME is declared at, so exactly 30 bytes land in that field; a shorter
			// source buffer throws IndexOutOfBoundsException, which efdDescr does not catch.
			System.arraycopy(val, 0, dest, 1, 30);
			
			val = XML_FILETYPE.getMemory();
			dest = EFD_FILETYPE.getMemory();
			// Destination 61 matches EFD-FILETYPE's declared offset and 10 its length; source
			// index 32 is a position in XML_FILETYPE's buffer, not zero.
			System.arraycopy(val, 32, dest, 61, 10);

			// These moves convert to COMP-X; EFD-NUMBER-OF-KEYS has one byte and 2 digits.
			XML_MAXRECLEN.moveTo(EFD_MAX_RECORD_SIZE);
			XML_MINRECLEN.moveTo(EFD_MIN_RECORD_SIZE);
			XML_KEY_COUNT.moveTo(EFD_NUMBER_OF_KEYS);
			XML_CONDITION_COUNT.moveTo(EFD_NUMBER_CONDITIONS);
			
			return 0;
		}

		/**
		 * Is the starting point.
		 * 
		 * @param gID
		 *            the section to perform.
		 * @param mode
		 *            when 1, returning from MAIN ends the perform.
		 */
		@Override
		public void perform(int gID, int mode) {
			// Every Throwable, including the StopRunException that methodPerform raises, is
			// swallowed, so a caller of perform sees no error.
			try {
				methodPerform(gID, mode);
			} catch (Throwable e) { }
		}

		private final void methodPerform(int gID, int mode) {
			int id = 1;
			while (id != 0) {
				try {
					switch (gID) {
					// A positive return from MAIN jumps to that section number; with mode 1 a zero
					// return ends the loop, otherwise control falls to the stop below.
					case 1: if ((gID = MAIN()) > 0) continue; if (mode == 1) { id = 0; continue; } break;
					}
					// Reached for any gID other than 1, or when mode is not 1; the run stops with
					// RETURN-CODE as its status.
					throw new StopRunException(RETURN_CODE.toint());
				} catch (GotoException g) {
					// A GOTO restarts the switch at the target section instead of leaving the
					// loop.
					gID = g.parNum;
				} catch (ExitSectionException s) {
					id = 0;
				}
			}
		}

	}
	
	/**
	 * Returns the shared EFD_DESCRIPTION field itself, so the next call overwrites what an earlier
	 * caller holds.
	 */
	public PicX efdDescr(PicX xmlfile) {
		class$efdDescr$5 o = new class$efdDescr$5();
		o.XMLFILE.link(xmlfile);
		try {
			// Mode 1 lets MAIN's normal return end the perform without reaching StopRunException.
			o.methodPerform(1, 1);
		} catch (GobackException e) { }

		return EFD_DESCRIPTION;
	}
	
	
	/**
	 * Working storage only; no perform entry is defined in this module.
	 */
	class class$efdKeyInfo$6 implements VelteraModule {
		
		//begin RETURN-CODE TRANSACTION-STATUS definition...
		private byte[] RETURN_CODE_MEM = Factory.getMem(8);
		private NumericVar RETURN_CODE;
		
		private Throwable EXCEPTION_OBJECT;
		
		private byte[] TRANSACTION_STATUS_MEM = Factory.getMem(2);
		private PicX TRANSACTION_STATUS;
		//end RETURN-CODE TRANSACTION-STATUS definition...

		private byte[] I_MEM = Factory.getMem(6);
		/**
		 * Six display digits, so these counters range from 0 to 999999.
		 */
		private NumericVar I = Factory.getVarDisplayAcu(I_MEM, 0, 6,	false, null, null, null, "I", false, 6, 0, false, false, false);

		private byte[] I2_MEM = Factory.getMem(6);
		private NumericVar I2 = Factory.getVarDisplayAcu(I2_MEM, 0, 6,	false, null, null, null, "I2", false, 6, 0, false, false, false);

		private byte[] I3_MEM = Factory.getMem(6);
		private NumericVar I3 = Factory.getVarDisplayAcu(I3_MEM, 0, 6,	false, null, null, null, "I3", false, 6, 0, false, false, false);

		private byte[] TOT_SIZE_KEY_MEM = Factory.getMem(6);
		private NumericVar TOT_SIZE_KEY = Factory.getVarDisplayAcu(TOT_SIZE_KEY_MEM, 0, 6, false, null, null, null, "TOT-SIZE-KEY", false, 6, 0, false, false, false);
	
		private byte[] TOT_SIZE_PKEY_MEM = Factory.getMem(6);
		private NumericVar TOT_SIZE_PKEY = Factory.getVarDisplayAcu(TOT_SIZE_PKEY_MEM, 0, 6, false, null, null, null, "TOT-SIZE-PKEY", false, 6, 0, false, false, false);
	
		private byte[] TOTP_SIZE_KEY_MEM = Factory.getMem(6);
		private NumericVar TOTP_SIZE_KEY = Factory.getVarDisplayAcu(TOTP_SIZE_KEY_MEM, 0, 6, false, null, null, null, "TOTP-SIZE-KEY", false, 6, 0, false, false, false);
	
		private byte[] IDX_KEY_BAK_MEM = Factory.getMem(3);
		/**
		 * Three display digits, the same width as IDX-KEY.
		 */
		private NumericVar IDX_KEY_BAK = Factory.getVarDisplayAcu(IDX_KEY_BAK_MEM, 0, 3, false, null, null, null, "IDX-KEY-BAK", false, 3, 0, false, false, false);
	
		public byte[] XMLNAME_MEM = null;
		public PicX XMLNAME = Factory.getVarXAnyLength(
				XMLNAME_MEM, 0, 0,
				false, null, null, null, 
				"XMLNAME", false, false);
		
		/**
		 * Public with null memory, like XMLFILE in the module above, so it has to be bound with
		 * link before use.
		 */
		public byte[] IDX_KEY_MEM = null;
		public NumericVar IDX_KEY = Factory.getVarDisplayAcu(
				IDX_KEY_MEM, 0, 3,
				false, null, null, null, 
				"IDX-KEY", false, 3, 0, false, false, false);
		
		class$efdKeyInfo$6() {
			RETURN_CODE = Factory.getVarBinary(
					RETURN_CODE_MEM, 0, 8,
					false, $19$, null, null, 
					"RETURN-CODE", false, 18, 0, true, false, false);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
					TRANSACTION_STATUS_MEM, 0, 2,
					false, null, null, null, 
					"TRANSACTION-STATUS", false, false);
		}
	}
}
