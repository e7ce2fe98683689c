package com.veltera.lib_n;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * This class exposes one field entry of a file description per call. It keeps the loaded
 * description in instance fields between calls.
 */
public class efdParser implements VelteraClass {

	/**
	 * These fields overlay EFD_DESCRIPTION at fixed byte offsets, and each offset is the previous
	 * offset plus that field's size. For example, EFD_FILENAME starts at 31 because the 30-byte
	 * EFD_SELECT_NAME starts at 1. Changing any size shifts every later field.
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
	 * This is a table of 120 one-byte entries starting at offset 102, so it covers bytes 102 to
	 * 221.
	 */
	private NumericVar EFD_NUM_KEY_FLDS = Factory.getVarCompX(EFD_DESCRIPTION, 102, 1, false, null, new int[]{1},
			new int[]{120}, "EFD-NUM-KEY-FLDS", false, 2, 0, false, false, false);
	private PicX EFD_FIELD_DESCRIPTION;
	private NumericVar EFD_FIELD_OFFSET;
	private NumericVar EFD_FIELD_LENGTH;
	private NumericVar EFD_FIELD_TYPE;
	private NumericVar EFD_FIELD_DIGITS;
	private NumericVar EFD_FIELD_SCALE;
	private PicX EFD_FIELD_DBTYPE;
	private PicX EFD_FIELD_FORMAT;
	private PicX ITEM_NAME;

	/**
	 * A new instance is created for every call, so RETURN_CODE and TRANSACTION_STATUS start fresh
	 * each time. Only the fields of the enclosing efdParser keep state between calls.
	 */
	class class$efdFieldAllInfo$8 implements VelteraModule {
				
		private Memory    RETURN_CODE$0 ;
		private NumericVar RETURN_CODE ;
		private Throwable EXCEPTION_OBJECT;
		private Memory    TRANSACTION_STATUS$0 ;
		private PicX       TRANSACTION_STATUS ;
		private Memory    nullMemory;
		private PicX       nullField;
		public  Memory    XMLNAME$0 = null ;
		public  PicX       XMLNAME = Factory.getVarXAnyLength(
				XMLNAME$0, 0, 0, false, null, null, null, "XMLNAME", false, false);
		public  CobolVar  LEFD_FIELD_INDEX;

		class$efdFieldAllInfo$8() {
			// Allocate local variables 
			RETURN_CODE$0 = Factory.getNotOptmzdMem(8);
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0,8, false, $19$, null, null, "RETURN-CODE",false, 18, 0, true, false, false);
			TRANSACTION_STATUS$0 = Factory.getNotOptmzdMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0,2, false, null, null, null, "TRANSACTION-STATUS",false, false);
			nullMemory = null;
			nullField = Factory.getVarAlphanumPrv(nullMemory,0,1, false, null, null, null, "$lnkNull$", false, false);
		}

		private final int MAIN() throws GotoException {
			// The per-field outputs are reset on every call, even when the cached file description
			// is reused below.
			EFD_FIELD_OFFSET.defaultInitialize();
			EFD_FIELD_LENGTH.defaultInitialize();
			EFD_FIELD_TYPE.defaultInitialize();
			EFD_FIELD_DIGITS.defaultInitialize();
			EFD_FIELD_SCALE.defaultInitialize();
			EFD_FIELD_DBTYPE.defaultInitialize();
			EFD_FIELD_FORMAT.defaultInitialize();
			EFD_FIELD_USER_TYPE.defaultInitialize();
			EFD_FIELD_CONDITION.defaultInitialize();
			EFD_FIELD_LEVEL.defaultInitialize();
			EFD_FIELD_NAME.defaultInitialize();
			EFD_FIELD_OCCURS_DEPTH.defaultInitialize();
			
            for (int i0=1;i0<=16;i0++) {
               EFD_FIELD_OCC_MAX_IDX.atDefaultInitialize(i0);
               EFD_FIELD_OCC_OFFSET.atDefaultInitialize(i0);
            }

            EFD_FIELD_IDX.defaultInitialize();
            EFD_BUF_FIELD_TYPE.defaultInitialize();

			// The whole file description is reloaded only when one of these three tests holds.
			// Otherwise the data cached from an earlier call is reused, so consecutive calls for
			// the same XMLNAME skip the reset and the efdDescr load.
			if (XML_MAXRECLEN.tolong() == $19$.theValue.lnUnscValue ||
				    XMLNAME.compareTo((CobolVar) BAK_XMLNAME) != 0 ||
					FIRSTALLINFO.theValue.lnUnscValue == $18$.theValue.lnUnscValue) {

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

                 // This bound must match the 120 occurrences declared for EFD_NUM_KEY_FLDS. A
                 // smaller bound would leave stale key counts from a previous file.
                 for (int i0=1;i0<=120;i0++) 
                    EFD_NUM_KEY_FLDS.atDefaultInitialize(i0);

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
				
				for (int m0=1;m0<=512;m0++) {
				   ITEM_LEVEL.atDefaultInitialize(m0);
				   ITEM_ELEMENTARY.atDefaultInitialize(m0);
				   ITEM_NAME.atDefaultInitialize(m0);
				   ITEM_CHILD_NAME.atDefaultInitialize(m0);
				   ITEM_PARENT_NAME.atDefaultInitialize(m0);
				   ITEM_JNAME.atDefaultInitialize(m0);
				   ITEM_OFFSET.atDefaultInitialize(m0);
				   ITEM_TYPE.atDefaultInitialize(m0);
				   ITEM_JTYPE.atDefaultInitialize(m0);
				   ITEM_SIZE.atDefaultInitialize(m0);
				   ITEM_DIGITS.atDefaultInitialize(m0);
				   ITEM_SCALE.atDefaultInitialize(m0);
				   ITEM_DBTYPE.atDefaultInitialize(m0);
				   ITEM_FORMAT.atDefaultInitialize(m0);
				   ITEM_CONDITION.atDefaultInitialize(m0);
				   ITEM_MAXVALUE.atDefaultInitialize(m0);
				   ITEM_OCCURS_DIM.atDefaultInitialize(m0);
				   ITEM_OCCURS_1.atDefaultInitialize(m0);
				   ITEM_OCCURS_2.atDefaultInitialize(m0);
				   ITEM_OCCURS_3.atDefaultInitialize(m0);
				}

				XML_KEY_COUNT.defaultInitialize();
				XML_SEGMENT_COUNT.defaultInitialize();
				XML_KEY_IDX.defaultInitialize();
				XML_KEY_G_DUPLICATE.defaultInitialize();
				XML_KEY_G_SEGMENTS.defaultInitialize();
				
				for (int k0=1;k0<=64;k0++) {
				   XML_KEY_OFFSET.atDefaultInitialize(k0);
				   XML_KEY_SIZE.atDefaultInitialize(k0);
				   XML_KEY_NAME.atDefaultInitialize(k0);
				   XML_KEY_DUPLICATE.atDefaultInitialize(k0);
				   XML_SEGMENTS.atDefaultInitialize(k0);
				   for (int k1=1;k1<=16;k1++) {
				      // XML_SEGMENT_NAME is two-dimensional, indexed by key (1 to 64) and segment
				      // (1 to 16).
				      XML_SEGMENT_NAME.atDefaultInitialize(new int[]{k0,k1});
				   }
				}
				

				XML_ARRAY_CLASS_COUNT.defaultInitialize();
				XML_ARRAY_CLASS_IDX.defaultInitialize();
				
				for (int n0=1;n0<=64;n0++)
				   XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(n0);

                for (int n0=1;n0<=64;n0++)
                   XML_ARRAY_CLASS.atDefaultInitialize(n0);

				XML_REC_DEF_LAST_OCCURS.defaultInitialize();
				XML_REC_DEF_IDX.defaultInitialize();
				XML_REC_DEF_COUNT.defaultInitialize();
				
			    for (int q0=1;q0<=512;q0++) {
			       XML_RD_LEVEL.atDefaultInitialize(q0);
			       XML_RD_NAME.atDefaultInitialize(q0);
			       XML_RD_PIC.atDefaultInitialize(q0);
			       XML_RD_OCCURS.atDefaultInitialize(q0);
			       XML_RD_OCCURS_SIZE.atDefaultInitialize(q0);
			       XML_RD_ORIGINAL_SIZE.atDefaultInitialize(q0);
			       XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(q0);
			       XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(q0);
			       XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(q0);
                   XML_RD_AFTER_FILLER_USED.atDefaultInitialize(q0);
                   XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(q0);
                   XML_RD_REDEFINES.atDefaultInitialize(q0);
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
			    
			    // To execute the following only 1 time
				FIRSTALLINFO.setZero();
				
				// Load the XML file descr
				$18$.moveTo(ALLINFO).moveTo(efdDescr(XMLNAME));
			}
			
			// The caller's index is used as given. No range check is made before it selects the
			// entry copied below.
			IDX_FIELD.set(LEFD_FIELD_INDEX.toint());
			
			// Call the Garbage Collector every 500 fields
			GC();
			
			// Only the wanted entry of "XML_FIELD_DESCRIPTION_A[IDX_FIELD]" is copied into "EFD_FIELD_DESCRIPTION",
			// which is the field returned from this routine
			XML_FIELD_DESCRIPTION_A.getMemory().copy(
			    XML_FIELD_DESCRIPTION_A.getOffset(IDX_FIELD.num().intValue()),
			    EFD_FIELD_DESCRIPTION.getMemory(),0,215);
			
			return 0;
		}

		/**
		 * System.gc is requested only when the index is a multiple of 500 from 500 to 10000. For
		 * example, index 1500 triggers it, while 1499 and 10500 do not.
		 */
		private final int GC() throws GotoException {
		    switch(IDX_FIELD.toint())
		    {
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
		        case 10000:
		            System.gc();
		        break;   
		    }
			return 0;
		}



		@Override
		public void perform(int par_number, int exit_type) {
			try {
				methodPerform(par_number, exit_type);
			} catch ( Throwable userExcp) {
			}
		}

		/**
		 * A paragraph that returns a positive number restarts the loop at that paragraph. Both
		 * MAIN and GC always return 0.
		 */
		private final void methodPerform(int par_number, int exit_type) {
			for (boolean proceed=true;proceed;) {
				try{
					switch (par_number)
					{
						
					// When exit_type is not 1 this case falls through into case 2. The call from
					// efdFieldAllInfo passes 2, so GC runs once inside MAIN and once more here
					// before the loop stops.
					case 1: if ((par_number = MAIN() )>0) continue;
						if (exit_type == 1) {
							proceed = false;
							continue;
						}

					case 2: if ((par_number = GC() )>0) continue;
						if (exit_type == 2) {
							proceed = false;
							continue;
						}
					}
					// This is reached only when neither exit paragraph matched exit_type. It ends
					// the run with the current RETURN_CODE.
					throw new StopRunException( RETURN_CODE.toint() );			

				}catch (GotoException e){
					// A GotoException redirects the loop to the paragraph number it carries.
					par_number = e.parNum;
				}catch (ExitSectionException e){
					proceed=false;
				}
			}
		}
	}

	/**
	 * This is the entry point. It runs MAIN, then stops after GC, through methodPerform rather
	 * than perform, so a StopRunException still reaches the caller while a GobackException is
	 * absorbed. The returned PicX is the same shared field on every call.
	 */
	public PicX efdFieldAllInfo(PicX xMLNAME, CobolVar lEFD_FIELD_INDEX) {
		class$efdFieldAllInfo$8 o = new class$efdFieldAllInfo$8();
		// XMLNAME is linked to the caller's variable instead of being set through a move.
		o.XMLNAME.link(xMLNAME);
		o.LEFD_FIELD_INDEX   = lEFD_FIELD_INDEX;
		try {   
			o.methodPerform(1, 2);
		} catch (GobackException g) { }
		return EFD_FIELD_DESCRIPTION;
	}
	
}
