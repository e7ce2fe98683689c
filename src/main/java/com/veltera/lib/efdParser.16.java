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

/**
 * The EFD record fields sit at fixed byte offsets in EFD_DESCRIPTION. The 2-byte COMP-X counters
 * run from 80 to 101, so 11 fields times 2 bytes puts EFD_NUM_KEY_FLDS at 102. Changing any length
 * shifts every later offset.
 */
public class efdParser implements VelteraClass {

	// Fields
	private NumericVar EFD_VERSION = Factory.getVarCompX(
		EFD_DESCRIPTION,0,1,false,null,null,null,"EFD-VERSION",false,2,0,false,false,false);
	/**
	 * Offsets 1 to 30.
	 */
	private PicX EFD_SELECT_NAME = Factory.getVarAlphanum(
		EFD_DESCRIPTION,1,30,false,null,null,null,"EFD-SELECT-NAME",false,false);
	/**
	 * Offsets 31 to 60.
	 */
	private PicX EFD_FILENAME = Factory.getVarAlphanum(
		EFD_DESCRIPTION,31,30,false,null,null,null,"EFD-FILENAME",false,false);
	/**
	 * Offsets 61 to 70.
	 */
	private PicX EFD_FILETYPE = Factory.getVarAlphanum(
		EFD_DESCRIPTION,61,10,false,null,null,null,"EFD-FILETYPE",false,false);
	/**
	 * Four bytes at offset 71, holding up to 9 digits.
	 */
	private NumericVar EFD_MAX_RECORD_SIZE = Factory.getVarCompX(
		EFD_DESCRIPTION,71,4,false,null,null,null,"EFD-MAX-RECORD-SIZE",false,9,0,false,false,false);
	/**
	 * Four bytes at offset 75, holding up to 9 digits.
	 */
	private NumericVar EFD_MIN_RECORD_SIZE = Factory.getVarCompX(
		EFD_DESCRIPTION,75,4,false,null,null,null,"EFD-MIN-RECORD-SIZE",false,9,0,false,false,false);
	/**
	 * A single byte at offset 79, limited to 2 digits.
	 */
	private NumericVar EFD_NUMBER_OF_KEYS = Factory.getVarCompX(
		EFD_DESCRIPTION,79,1,false,null,null,null,"EFD-NUMBER-OF-KEYS",false,2,0,false,false,false);
	private NumericVar EFD_NUMBER_CONDITIONS = Factory.getVarCompX(
		EFD_DESCRIPTION,80,2,false,null,null,null,"EFD-NUMBER-CONDITIONS",false,4,0,false,false,false);
	private NumericVar EFD_NUMBER_FIELDS = Factory.getVarCompX(
		EFD_DESCRIPTION,82,2,false,null,null,null,"EFD-NUMBER-FIELDS",false,4,0,false,false,false);
	private NumericVar EFD_TOTAL_NUMBER_FIELDS = Factory.getVarCompX(
		EFD_DESCRIPTION,84,2,false,null,null,null,"EFD-TOTAL-NUMBER-FIELDS",false,4,0,false,false,false);
	private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = Factory.getVarCompX(
		EFD_DESCRIPTION,86,2,false,null,null,null,"EFD-TOTAL-NUMBER-ALLFIELDS",false,4,0,false,false,false);
	private NumericVar EFD_KEY_INDEX = Factory.getVarCompX(
		EFD_DESCRIPTION,88,2,false,null,null,null,"EFD-KEY-INDEX",false,4,0,false,false,false);
	private NumericVar EFD_FIELD_INDEX = Factory.getVarCompX(
		EFD_DESCRIPTION,90,2,false,null,null,null,"EFD-FIELD-INDEX",false,4,0,false,false,false);
	private NumericVar SAVE_EFD_FIELD_INDEX = Factory.getVarCompX(
		EFD_DESCRIPTION,92,2,false,null,null,null,"SAVE-EFD-FIELD-INDEX",false,4,0,false,false,false);
	private NumericVar MIN_EFD_FIELD_INDEX = Factory.getVarCompX(
		EFD_DESCRIPTION,94,2,false,null,null,null,"MIN-EFD-FIELD-INDEX",false,4,0,false,false,false);
	private NumericVar MAX_EFD_FIELD_INDEX = Factory.getVarCompX(
		EFD_DESCRIPTION,96,2,false,null,null,null,"MAX-EFD-FIELD-INDEX",false,4,0,false,false,false);
	private NumericVar EFD_COND_INDEX = Factory.getVarCompX(
		EFD_DESCRIPTION,98,2,false,null,null,null,"EFD-COND-INDEX",false,4,0,false,false,false);
	private NumericVar EFD_MAX_FIELD_NAME_LEN = Factory.getVarCompX(
		EFD_DESCRIPTION,100,2,false,null,null,null,"EFD-MAX-FIELD-NAME-LEN",false,4,0,false,false,false);
	/**
	 * One byte per occurrence, 120 occurrences, occupying offsets 102 to 221. The reset loop in
	 * MAIN must use the same bound of 120.
	 */
	private NumericVar EFD_NUM_KEY_FLDS = Factory.getVarCompX(
		EFD_DESCRIPTION,102,1,false,null,new int[]{1},new int[]{120},"EFD-NUM-KEY-FLDS",false,2,0,false,false,false);
	/**
	 * The 114-byte length must match the byte count used in the copy in MAIN.
	 */
	private PicX EFD_CONDITION_DESCRIPTION = Factory.getVarAlphanum(
		EFD_CONDITION_DESCRIPTION$0,0,114,false,null,null,null,"EFD-CONDITION-DESCRIPTION",false,false);
	/**
	 * EFD_CONDITION_FLAG overlays byte 1 of EFD_CONDITION_DESCRIPTION. Clearing the flag at the
	 * start of MAIN writes into the description, and the copy at the end then overwrites that
	 * byte.
	 */
	private PicX EFD_CONDITION_FLAG = Factory.getVarAlphanum(
		EFD_CONDITION_DESCRIPTION,1,1,false,null,null,null,"EFD-CONDITION-FLAG",false,false);

	// Procedures
	//procedure efd-cond-info
	class class$efdCondInfo$9
		implements VelteraModule {
		// Local Fields
		private byte[] RETURN_CODE$0;
		private NumericVar RETURN_CODE;
		private Throwable EXCEPTION_OBJECT;
		private byte[] TRANSACTION_STATUS$0;
		private PicX TRANSACTION_STATUS;
		// Parameters
		public byte[] XMLNAME$0 = null;
		/**
		 * XMLNAME has no storage of its own until it is linked to the caller's value in
		 * efdCondInfo.
		 */
		public PicX XMLNAME = Factory.getVarXAnyLength(XMLNAME$0,0,0,false,null,null,null,"XMLNAME",false,false);
		public CobolVar LEFD_COND_INDEX;

		class$efdCondInfo$9() {
			/**
			 * RETURN-CODE is an 8-byte signed binary field holding up to 18 digits.
			 */
			RETURN_CODE$0 = Factory.getMem(8);
			RETURN_CODE = Factory.getVarBinary(
				RETURN_CODE$0,0,8,false,$19$,null,null,"RETURN-CODE",false,18,0,true,false,false);
			/**
			 * TRANSACTION-STATUS is two alphanumeric bytes.
			 */
			TRANSACTION_STATUS$0 = Factory.getMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
				TRANSACTION_STATUS$0,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
		}

		private final int MAIN()
			throws GotoException {
			// These condition fields are cleared on every call, whether or not the full reset
			// below runs.
			EFD_CONDITION_TYPE.defaultInitialize();			// initialize(efd_condition_type)
			EFD_CONDITION_FLAG.defaultInitialize();			// initialize(efd_condition_flag)
			EFD_OTHER_FIELDNUM.defaultInitialize();			// initialize(efd_other_fieldnum)
			EFD_OTHER_FIELDNAME.defaultInitialize();			// initialize(efd_other_fieldname)
			EFD_OTHER_FIELD_VAL.defaultInitialize();			// initialize(efd_other_field_val)
			EFD_CONDITION_TABLENAME.defaultInitialize();		// initialize(efd_condition_tablename)
			// The cached parse state is cleared only when XML_MAXRECLEN equals $19$ or the XML
			// name differs from BAK_XMLNAME. Otherwise repeated calls for the same name reuse the
			// already parsed description and only fetch another condition.
			if (XML_MAXRECLEN.tolong() == $19$.theValue.lnUnscValue		// if xml-maxrecLen = $19$
					|| XMLNAME.compareTo((CobolVar) BAK_XMLNAME)!=0) {			// or xmlname<>bak-xmlname
				EFD_VERSION.defaultInitialize();				// initialize(efd_version)
				EFD_SELECT_NAME.defaultInitialize();				// initialize(efd_select_name)
				EFD_FILENAME.defaultInitialize();				// initialize(efd_filename)
				EFD_FILETYPE.defaultInitialize();				// initialize(efd_filetype)
				EFD_MAX_RECORD_SIZE.defaultInitialize();			// initialize(efd_max_record_size)
				EFD_MIN_RECORD_SIZE.defaultInitialize();			// initialize(efd_min_record_size)
				EFD_NUMBER_OF_KEYS.defaultInitialize();			// initialize(efd_number_of_keys)
				EFD_NUMBER_CONDITIONS.defaultInitialize();		// initialize(efd_number_conditions)
				EFD_NUMBER_FIELDS.defaultInitialize();			// initialize(efd_number_fields)
				EFD_TOTAL_NUMBER_FIELDS.defaultInitialize();		// initialize(efd_total_number_fields)
				EFD_TOTAL_NUMBER_ALLFIELDS.defaultInitialize();		// initialize(efd_total_number_allfields)
				EFD_KEY_INDEX.defaultInitialize();			// initialize(efd_key_index)
				EFD_FIELD_INDEX.defaultInitialize();			// initialize(efd_field_index)
				SAVE_EFD_FIELD_INDEX.defaultInitialize();		// initialize(save_efd_field_index)
				MIN_EFD_FIELD_INDEX.defaultInitialize();		// initialize(min_efd_field_index)
				MAX_EFD_FIELD_INDEX.defaultInitialize();		// initialize(max_efd_field_index)
				EFD_COND_INDEX.defaultInitialize();			// initialize(efd_cond_index)
				EFD_MAX_FIELD_NAME_LEN.defaultInitialize();		// initialize(efd_max_field_name_len)
				// Loop bounds in this block must match each table's OCCURS count: 120 key-field
				// counts, 512 items, 64 keys with 16 segments each, 64 array classes, and 512
				// record-definition entries.
				for(int idx=1;idx<=120;idx++) {
					EFD_NUM_KEY_FLDS.atDefaultInitialize(idx);	// initialize(efd_num_key_flds(idx) )
				}
				XML_SELECT_NAME.defaultInitialize();			// initialize(xml-select-name)
				XML_FILETYPE.defaultInitialize();				// initialize(xml-filetype)
				XML_MAXRECLEN.defaultInitialize();				// initialize(xml-maxrecLen)
				XML_MINRECLEN.defaultInitialize();				// initialize(xml-minrecLen)
				XML_ITEM_IDX.defaultInitialize();				// initialize(xml-item-idx)
				XML_ITEM_COUNT.defaultInitialize();				// initialize(xml-item-count)
				XML_CONDITION_COUNT.defaultInitialize();			// initialize(xml-condition-count)
				XML_SIMPLE_CONDITION_COUNT.defaultInitialize();		// initialize(xml-simple-condition-count)
				XML_IN_KEY.defaultInitialize();				// initialize(xml-in-key)
				XML_LEVEL.defaultInitialize();				// initialize(xml-level)
				XML_OCCURS_LEVEL.defaultInitialize();			// initialize(xml-occurs-level)
				XML_OCCURS_NUMBER_1.defaultInitialize();			// initialize(xml-occurs-number-1)
				XML_OCCURS_NUMBER_2.defaultInitialize();			// initialize(xml-occurs-number-2)
				XML_OCCURS_NUMBER_3.defaultInitialize();			// initialize(xml-occurs-number-3)
				for(int idx=1;idx<=512;idx++) {
					ITEM_LEVEL.atDefaultInitialize(idx);	// initialize(item-level (idx))
					ITEM_ELEMENTARY.atDefaultInitialize(idx);	// initialize(item-elementary (idx))
					ITEM_NAME.atDefaultInitialize(idx);	// initialize(item-name (idx))
					ITEM_CHILD_NAME.atDefaultInitialize(idx);	// initialize(item-child-name (idx))
					ITEM_PARENT_NAME.atDefaultInitialize(idx);	// initialize(item-parent-name (idx))
					ITEM_JNAME.atDefaultInitialize(idx);	// initialize(item-jname (idx))
					ITEM_OFFSET.atDefaultInitialize(idx);	// initialize(item-offset (idx))
					ITEM_TYPE.atDefaultInitialize(idx);	// initialize(item-type (idx))
					ITEM_JTYPE.atDefaultInitialize(idx);	// initialize(item-jtype (idx))
					ITEM_SIZE.atDefaultInitialize(idx);	// initialize(item-size (idx))
					ITEM_DIGITS.atDefaultInitialize(idx);	// initialize(item-digits (idx))
					ITEM_SCALE.atDefaultInitialize(idx);	// initialize(item-scale (idx))
					ITEM_DBTYPE.atDefaultInitialize(idx);	// initialize(item-dbtype (idx))
					ITEM_FORMAT.atDefaultInitialize(idx);	// initialize(item-format (idx))
					ITEM_CONDITION.atDefaultInitialize(idx);	// initialize(item-condition (idx))
					ITEM_MAXVALUE.atDefaultInitialize(idx);	// initialize(item-maxvalue (idx))
					ITEM_OCCURS_DIM.atDefaultInitialize(idx);	// initialize(item-occurs-dim (idx))
					ITEM_OCCURS_1.atDefaultInitialize(idx);	// initialize(item-occurs-1 (idx))
					ITEM_OCCURS_2.atDefaultInitialize(idx);	// initialize(item-occurs-2 (idx))
					ITEM_OCCURS_3.atDefaultInitialize(idx);	// initialize(item-occurs-3 (idx))
				}
				XML_KEY_COUNT.defaultInitialize();				// initialize(xml-key-count)
				XML_SEGMENT_COUNT.defaultInitialize();			// initialize(xml-segment-count)
				XML_KEY_IDX.defaultInitialize();				// initialize(xml-key-idx)
				XML_KEY_G_DUPLICATE.defaultInitialize();			// initialize(xml-key-g-duplicate)
				XML_KEY_G_SEGMENTS.defaultInitialize();			// initialize(xml-key-g-segments)
				for(int idx=1;idx<=64;idx++) {
					XML_KEY_OFFSET.atDefaultInitialize(idx);	// initialize(xml-key-offset (idx))
					XML_KEY_SIZE.atDefaultInitialize(idx);		// initialize(xml-key-size (idx))
					XML_KEY_NAME.atDefaultInitialize(idx);		// initialize(xml-key-name (idx))
					XML_KEY_DUPLICATE.atDefaultInitialize(idx);	// initialize(xml-key-duplicate (idx))
					XML_SEGMENTS.atDefaultInitialize(idx);		// initialize(xml-segments (idx))
					// Segment names form a two-dimensional table, so both subscripts are passed,
					// key first and segment second.
					for(int idx2=1;idx2<=16;idx2++) {
						XML_SEGMENT_NAME.atDefaultInitialize(new int[]{idx,idx2});
					}
				}
				XML_ARRAY_CLASS_COUNT.defaultInitialize();		// initialize(xml-array-class-count)
				XML_ARRAY_CLASS_IDX.defaultInitialize();			// initialize(xml-array-class-idx)
				for(int idx=1;idx<=64;idx++) {
					XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(idx); // initialize(xml-array-class-CBLname (idx))
				}
				for(int idx=1;idx<=64;idx++) {
					XML_ARRAY_CLASS.atDefaultInitialize(idx);		// initialize(xml-array-class (idx))
				}
				XML_REC_DEF_LAST_OCCURS.defaultInitialize();		// initialize(xml-rec-def-last-occurs)
				XML_REC_DEF_IDX.defaultInitialize();			// initialize(xml-rec-def-idx)
				XML_REC_DEF_COUNT.defaultInitialize();			// initialize(xml-rec-def-count)
				for(int idx=1;idx<=512;idx++) {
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
				IDX_KEY.defaultInitialize();				// initialize(idx-key)
				IDX_SEG.defaultInitialize();				// initialize(idx-seg)
				IDX_FIELD.defaultInitialize();				// initialize(idx-field)
				IDX_FIELD_PARENT.defaultInitialize();			// initialize(idx-field-parent)
				FIELD_NAME.defaultInitialize();				// initialize(field-name)
				CONT_OCC.defaultInitialize();				// initialize(cont-occ)
				CONT_OCC_DIS.defaultInitialize();			// initialize(cont-occ-dis)
				OCC_MAIN_IDX.defaultInitialize();			// initialize(occ-main-idx)
				SIZE_OCC_MAIN.defaultInitialize();			// initialize(size-occ-main)
				IDX_OCC.defaultInitialize();				// initialize(idx-occ)
				TOT_SIZE_OCC.defaultInitialize();			// initialize(tot-size-occ)
				FIRST_TIME_OCC.defaultInitialize();			// initialize(first-time-occ)
				BAK_EFD_FIELD_OFFSET.defaultInitialize();		// initialize(bak-efd-field-offset)
				BUF_FIELD_TYPE.defaultInitialize();			// initialize(buf-field-type)
				CONT_OCC2.defaultInitialize();				// initialize(cont-occ2)
				OCC_MAIN_IDX2.defaultInitialize();			// initialize(occ-main-idx2)
				SIZE_OCC_MAIN2.defaultInitialize();			// initialize(size-occ-main2)
				IDX_OCC2.defaultInitialize();				// initialize(idx-occ2)
				TOT_SIZE_OCC2.defaultInitialize();			// initialize(tot-size-occ2)
				FIRST_TIME_OCC2.defaultInitialize();			// initialize(first-time-occ2)
				BAK_EFD_FIELD_OFFSET2.defaultInitialize();		// initialize(bak-efd-field-offset2)
				CONT_OCC3.defaultInitialize();				// initialize(cont-occ3)
				OCC_MAIN_IDX3.defaultInitialize();			// initialize(occ-main-idx3)
				SIZE_OCC_MAIN3.defaultInitialize();			// initialize(size-occ-main3)
				IDX_OCC3.defaultInitialize();				// initialize(idx-occ3)
				TOT_SIZE_OCC3.defaultInitialize();			// initialize(tot-size-occ3)
				FIRST_TIME_OCC3.defaultInitialize();			// initialize(first-time-occ3)
				BAK_EFD_FIELD_OFFSET3.defaultInitialize();		// initialize(bak-efd-field-offset3)
				BAK_OCC2_ITEM_NAME.defaultInitialize();			// initialize(bak-occ2-item-name)
				BUF_CONDITION_TYPE.defaultInitialize();
				// The description tied to the current XML name is cleared last, after every
				// counter and table that refers to it.
				efdDescr(XMLNAME).defaultInitialize();
			}
			// IDX_FIELD must be set before the copy, because the source offset is computed from
			// it. The caller's index picks the occurrence of XML_CONDITION_DESCRIPTION.
			IDX_FIELD.set(LEFD_COND_INDEX.toint());		// move leFD-COND-INDEX to IDX-FIELD
			// Copies exactly 114 raw bytes, the length of EFD_CONDITION_DESCRIPTION, with no
			// conversion. If either record's layout changes, this length must change with it, or
			// bytes past the target are written or left stale.
			System.arraycopy(
				XML_CONDITION_DESCRIPTION.getMemory(),
				XML_CONDITION_DESCRIPTION.getOffset(IDX_FIELD.num().intValue()),
				EFD_CONDITION_DESCRIPTION.getMemory(),
				0,
				114);
			// move xml-condition-description(idx-field) to efd-condition-description
			return 0;
		}
		/**
		 * Any Throwable from the run, including StopRunException, is discarded here, so perform
		 * always returns normally.
		 */
		public void perform(int p, int once) {
			try {
				methodPerform(p,once);
			} catch(Throwable e) {

			}
		}

		/**
		 * Dispatch loop: p selects the paragraph, a GotoException moves to the paragraph it names,
		 * and an ExitSectionException ends the loop. An unknown p, or a completed pass with once
		 * other than 1, raises StopRunException carrying RETURN-CODE.
		 */
		private final void methodPerform(int p, int once)
		{
			boolean go = true;
			while(go) {
				try {
					switch(p) {
						case 1:
							// A positive return from MAIN would jump to that paragraph. MAIN
							// always returns 0 here, so control goes straight to the once check.
							if((p = MAIN()) > 0) {
								continue;
							}
							if(once==1) {
								go = false;
								continue;
							}
							break;
						default:
							break;
					} // switch close
					throw new StopRunException(RETURN_CODE.toint());
				} catch(GotoException ex) {
				  p = ex.parNum;
				} catch(ExitSectionException ex) {
					go = false;
				}
			} // end of while label
		} // method end
	} // procedure class end
	/**
	 * Each call builds a fresh module, so RETURN-CODE and TRANSACTION-STATUS start over. Parsed
	 * data persists in the outer fields between calls.
	 */
	public PicX efdCondInfo(PicX xmlname,CobolVar pIndex) {
		class$efdCondInfo$9 o = new class$efdCondInfo$9();
		// XMLNAME is bound to the caller's argument before the run starts, since MAIN compares it
		// with BAK_XMLNAME.
		o.XMLNAME.link(xmlname);
		o.LEFD_COND_INDEX = pIndex;
		try {
		// Paragraph 1 is MAIN, and once=1 stops the loop after a single pass instead of reaching
		// the stop-run throw. A GOBACK ends the call normally, and the description is still
		// returned.
		o.methodPerform(1,1);
		} catch(GobackException gobex) {

		}
		// Returns the shared instance field, not a copy. Each later call overwrites what earlier
		// callers were handed.
		return EFD_CONDITION_DESCRIPTION;
	}

	// Constants
	static final PicX $103$ = Factory.getStrLiteral("Flt");
	/**
	 * $90$ and $164$, like $94$ and $171$, hold equal text but are separate literals, so one can
	 * be changed without affecting the other.
	 */
	static final PicX $90$ = Factory.getStrLiteral("PackedPositive");
	static final PicX $177$ = Factory.getStrLiteral("NumSignSep");
	static final PicX $155$ = Factory.getStrLiteral("JBigInt");
	static final PicX $135$ = Factory.getStrLiteral("ge");
	static final PicX $71$ = Factory.getStrLiteral("I-O Error while parsing XML: ");
	static final PicX $94$ = Factory.getStrLiteral("BinaryUnsigned");
	static final PicX $146$ = Factory.getStrLiteral("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
	static final PicX $156$ = Factory.getStrLiteral("JBigDecimal");
	static final PicX $77$ = Factory.getStrLiteral(")");
	static final PicX $88$ = Factory.getStrLiteral("CompSigned");
	static final PicX $97$ = Factory.getStrLiteral("Alphanum");
	static final PicX $164$ = Factory.getStrLiteral("PackedPositive");
	static final PicX $118$ = Factory.getStrLiteral("part");
	static final PicX $172$ = Factory.getStrLiteral("COMP");
	static final PicX $138$ = Factory.getStrLiteral("eq");
	static final PicX $186$ = Factory.getStrLiteral("false");
	static final PicX $168$ = Factory.getStrLiteral("NativeUnsigned");
	static final PicX $171$ = Factory.getStrLiteral("BinaryUnsigned");
	static final PicX $187$ = Factory.getStrLiteral("true");
	static final PicX $161$ = Factory.getStrLiteral("java.math.BigInteger");
	static final PicX $92$ = Factory.getStrLiteral("PackedUnsigned");
	static final PicX $76$ = Factory.getStrLiteral("(");
	static final PicX $106$ = Factory.getStrLiteral("NatEdited");
	static final PicX $174$ = Factory.getStrLiteral("COMP-1");
	static final PicX $167$ = Factory.getStrLiteral("S");
	static final PicX $112$ = Factory.getStrLiteral("[][][]");
	static final PicX $152$ = Factory.getStrLiteral("__");
	static final PicX $82$ = Factory.getStrLiteral("NumEdited");
	static final PicX $150$ = Factory.getStrLiteral("_");
	static final PicX $117$ = Factory.getStrLiteral("segment");
	static final PicX $160$ = Factory.getStrLiteral("java.math.BigDecimal");
	static final PicX $70$ = Factory.getStrLiteral("JDOM Exception while parsing XML: ");
	static final PicX $62$ = Factory.getStrLiteral("table");
	static final PicX $102$ = Factory.getStrLiteral("Group");
	static final PicX $91$ = Factory.getStrLiteral("PackedSigned");
	static final PicX $54$ = Factory.getFigurativeSpace();
	static final PicX $104$ = Factory.getStrLiteral("Nat-type");
	static final PicX $163$ = Factory.getStrLiteral("V9(");
	static final PicX $133$ = Factory.getStrLiteral("ot");
	static final PicX $121$ = Factory.getStrLiteral("key");
	static final PicX $75$ = Factory.getStrLiteral("L");
	static final PicX $98$ = Factory.getStrLiteral("JustAN");
	static final PicX $179$ = Factory.getStrLiteral("9(");
	static final PicX $149$ = Factory.getStrLiteral("-");
	static final NumericVar $79$ = Factory.getNumLiteral(99L,2,0,false);
	static final PicX $162$ = Factory.getStrLiteral("X(");
	static final PicX $89$ = Factory.getStrLiteral("CompUnsigned");
	static final PicX $93$ = Factory.getStrLiteral("BinarySigned");
	static final PicX $101$ = Factory.getStrLiteral("AlphaEdited");
	static final PicX $175$ = Factory.getStrLiteral("NumUnsigned");
}
