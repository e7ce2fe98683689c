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
 * Each call builds a fresh task object, but the field description, the loaded tables and the
 * reload markers live in this instance, so they carry over from one call to the next.
 */
public class efdParser implements VelteraClass
{

	/**
	 * The header fields sit back to back in EFD_DESCRIPTION: each offset is the previous offset
	 * plus its length. For example, 71 + 4 = 75 and 79 + 1 = 80. The last field covers 102 to 221
	 * (120 one-byte entries).
	 */
	private NumericVar EFD_VERSION = 
		Factory.getVarCompX(EFD_DESCRIPTION,0,1,false,null,null,null,"EFD-VERSION",false,2,0,false,false,false);
	private PicX EFD_SELECT_NAME = 
		Factory.getVarAlphanum(EFD_DESCRIPTION,1,30,false,null,null,null,"EFD-SELECT-NAME",false,false);
	private PicX EFD_FILENAME = 
		Factory.getVarAlphanum(EFD_DESCRIPTION,31,30,false,null,null,null,"EFD-FILENAME",false,false);
	private PicX EFD_FILETYPE = 
		Factory.getVarAlphanum(EFD_DESCRIPTION,61,10,false,null,null,null,"EFD-FILETYPE",false,false);
	private NumericVar EFD_MAX_RECORD_SIZE = 
		Factory.getVarCompX(EFD_DESCRIPTION,71,4,false,null,null,null,"EFD-MAX-RECORD-SIZE",false,9,0,false,false,false);
	private NumericVar EFD_MIN_RECORD_SIZE = 
		Factory.getVarCompX(EFD_DESCRIPTION,75,4,false,null,null,null,"EFD-MIN-RECORD-SIZE",false,9,0,false,false,false);
	private NumericVar EFD_NUMBER_OF_KEYS = 
		Factory.getVarCompX(EFD_DESCRIPTION,79,1,false,null,null,null,"EFD-NUMBER-OF-KEYS",false,2,0,false,false,false);
	private NumericVar EFD_NUMBER_CONDITIONS = 
		Factory.getVarCompX(EFD_DESCRIPTION,80,2,false,null,null,null,"EFD-NUMBER-CONDITIONS",false,4,0,false,false,false);
	private NumericVar EFD_NUMBER_FIELDS = 
		Factory.getVarCompX(EFD_DESCRIPTION,82,2,false,null,null,null,"EFD-NUMBER-FIELDS",false,4,0,false,false,false);
	private NumericVar EFD_TOTAL_NUMBER_FIELDS = 
		Factory.getVarCompX(EFD_DESCRIPTION,84,2,false,null,null,null,"EFD-TOTAL-NUMBER-FIELDS",false,4,0,false,false,false);
	private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = 
		Factory.getVarCompX(EFD_DESCRIPTION,86,2,false,null,null,null,"EFD-TOTAL-NUMBER-ALLFIELDS",false,4,0,false,false,false);
	private NumericVar EFD_KEY_INDEX = 
		Factory.getVarCompX(EFD_DESCRIPTION,88,2,false,null,null,null,"EFD-KEY-INDEX",false,4,0,false,false,false);
	private NumericVar EFD_FIELD_INDEX = 
		Factory.getVarCompX(EFD_DESCRIPTION,90,2,false,null,null,null,"EFD-FIELD-INDEX",false,4,0,false,false,false);
	private NumericVar SAVE_EFD_FIELD_INDEX = 
		Factory.getVarCompX(EFD_DESCRIPTION,92,2,false,null,null,null,"SAVE-EFD-FIELD-INDEX",false,4,0,false,false,false);
	private NumericVar MIN_EFD_FIELD_INDEX = 
		Factory.getVarCompX(EFD_DESCRIPTION,94,2,false,null,null,null,"MIN-EFD-FIELD-INDEX",false,4,0,false,false,false);
	private NumericVar MAX_EFD_FIELD_INDEX = 
		Factory.getVarCompX(EFD_DESCRIPTION,96,2,false,null,null,null,"MAX-EFD-FIELD-INDEX",false,4,0,false,false,false);
	private NumericVar EFD_COND_INDEX = 
		Factory.getVarCompX(EFD_DESCRIPTION,98,2,false,null,null,null,"EFD-COND-INDEX",false,4,0,false,false,false);
	private NumericVar EFD_MAX_FIELD_NAME_LEN = 
		Factory.getVarCompX(EFD_DESCRIPTION,100,2,false,null,null,null,"EFD-MAX-FIELD-NAME-LEN",false,4,0,false,false,false);
	/**
	 * This is a table of 120 one-byte entries. The reload loop clears entries 1 to 120.
	 */
	private NumericVar EFD_NUM_KEY_FLDS = 
		Factory.getVarCompX(EFD_DESCRIPTION,102,1,false,null,new int[]{1},new int[]{120},"EFD-NUM-KEY-FLDS",false,2,0,false,false,false);
	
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
	 * Extract the field info.
	 * @return the field description
	 */
	public PicX efdFieldAllInfo(PicX XMLNAME,CobolVar LEFD_FIELD_INDEX){
		// The task runs paragraph 1 and then paragraph 2, so GC is evaluated again after MAIN's
		// own call to it. For index 500 that means System.gc() runs twice.
		class$efdFieldAllInfo$8 task = new class$efdFieldAllInfo$8();
		task.XMLNAME.link(XMLNAME);
		task.LEFD_FIELD_INDEX = LEFD_FIELD_INDEX;

		try{
			// A GOBACK only ends the task. Other exceptions raised by the paragraphs reach the
			// caller.
			task.methodPerform(1,2);
		}catch(GobackException e){}

		// The result is this instance's own buffer. The next call overwrites its first 215 bytes,
		// so a caller that keeps the value must copy it first.
		return EFD_FIELD_DESCRIPTION;
	}
	
	class class$efdFieldAllInfo$8 implements VelteraModule
	{
		
		private byte[] RETURN_CODE_MEM;
		private NumericVar RETURN_CODE;
		 
		
		private Throwable EXCEPTION_OBJECT;
		
		private byte[] TRANSACTION_STATUS_MEM;
		private PicX TRANSACTION_STATUS;
		
		/**
		 * XMLNAME starts with no memory of its own. It gets its data from link() in
		 * efdFieldAllInfo before MAIN reads it.
		 */
		public byte[] XMLNAME_MEM=null;
		public PicX XMLNAME=
		Factory.getVarXAnyLength(XMLNAME_MEM,0,0,false,null,null,null,"XMLNAME",false,false);

		public CobolVar LEFD_FIELD_INDEX;

		class$efdFieldAllInfo$8()
		{
			RETURN_CODE_MEM = Factory.getMem(8);
			RETURN_CODE = 
			Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,efdParser.$19$,null,null,"RETURN-CODE",false,18,0,true,false,false);

			TRANSACTION_STATUS_MEM = Factory.getMem(2);
			TRANSACTION_STATUS = 
			Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);

		}

		private final int MAIN() throws GotoException
		{
			// The per-field outputs are cleared on every call, even when the file description is
			// reused.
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
			
			// The occurs tables use 1-based indexes, 1 to 16, as do all the clearing loops below.
			for (int iter_i=1;iter_i<=16;iter_i++) {
				EFD_FIELD_OCC_MAX_IDX.atDefaultInitialize(iter_i);
				EFD_FIELD_OCC_OFFSET.atDefaultInitialize(iter_i);
			}
			
			EFD_FIELD_IDX.defaultInitialize();
			EFD_BUF_FIELD_TYPE.defaultInitialize();

			// Reload the whole description on first call or when the file changes
			if (XML_MAXRECLEN.tolong() == $19$.theValue.lnUnscValue || (XMLNAME.compareTo((CobolVar)BAK_XMLNAME)!=0 || FIRSTALLINFO.theValue.lnUnscValue==$18$.theValue.lnUnscValue))
			{
			// Every table must be cleared before efdDescr fills it, or entries left from a larger
			// earlier file would stay past the new counts.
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
			
			for (int iter_i=1;iter_i<=120;iter_i++) {
				EFD_NUM_KEY_FLDS.atDefaultInitialize(iter_i);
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
			
			for (int iter_i=1;iter_i<=512;iter_i++) {
				ITEM_LEVEL.atDefaultInitialize(iter_i);
				ITEM_ELEMENTARY.atDefaultInitialize(iter_i);
				ITEM_NAME.atDefaultInitialize(iter_i);
				ITEM_CHILD_NAME.atDefaultInitialize(iter_i);
				ITEM_PARENT_NAME.atDefaultInitialize(iter_i);
				ITEM_JNAME.atDefaultInitialize(iter_i);
				ITEM_OFFSET.atDefaultInitialize(iter_i);
				ITEM_TYPE.atDefaultInitialize(iter_i);
				ITEM_JTYPE.atDefaultInitialize(iter_i);
				ITEM_SIZE.atDefaultInitialize(iter_i);
				ITEM_DIGITS.atDefaultInitialize(iter_i);
				ITEM_SCALE.atDefaultInitialize(iter_i);
				ITEM_DBTYPE.atDefaultInitialize(iter_i);
				ITEM_FORMAT.atDefaultInitialize(iter_i);
				ITEM_CONDITION.atDefaultInitialize(iter_i);
				ITEM_MAXVALUE.atDefaultInitialize(iter_i);
				ITEM_OCCURS_DIM.atDefaultInitialize(iter_i);
				ITEM_OCCURS_1.atDefaultInitialize(iter_i);
				ITEM_OCCURS_2.atDefaultInitialize(iter_i);
				ITEM_OCCURS_3.atDefaultInitialize(iter_i);
			}
			
			XML_KEY_COUNT.defaultInitialize();
			XML_SEGMENT_COUNT.defaultInitialize();
			XML_KEY_IDX.defaultInitialize();
			XML_KEY_G_DUPLICATE.defaultInitialize();
			XML_KEY_G_SEGMENTS.defaultInitialize();
						
			for (int iter_i=1;iter_i<=64;iter_i++) {
				XML_KEY_OFFSET.atDefaultInitialize(iter_i);
				XML_KEY_SIZE.atDefaultInitialize(iter_i);
				XML_KEY_NAME.atDefaultInitialize(iter_i);
				XML_KEY_DUPLICATE.atDefaultInitialize(iter_i);
				XML_SEGMENTS.atDefaultInitialize(iter_i);

				// Segment names form a 64 by 16 grid addressed as {key, segment}.
				for (int iter_j=1;iter_j<=16;iter_j++) {
					XML_SEGMENT_NAME.atDefaultInitialize(new int[]{iter_i,iter_j});
				}
			}
			
			XML_ARRAY_CLASS_COUNT.defaultInitialize();
			XML_ARRAY_CLASS_IDX.defaultInitialize();
			
			for (int iter_i=1;iter_i<=64;iter_i++) {
				XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(iter_i);
			}
			for (int iter_i=1;iter_i<=64;iter_i++) {
				XML_ARRAY_CLASS.atDefaultInitialize(iter_i);
			}
			
			XML_REC_DEF_LAST_OCCURS.defaultInitialize();
			XML_REC_DEF_IDX.defaultInitialize();
			XML_REC_DEF_COUNT.defaultInitialize();
			for (int iter_i=1;iter_i<=512;iter_i++) {
				XML_RD_LEVEL.atDefaultInitialize(iter_i);
				XML_RD_NAME.atDefaultInitialize(iter_i);
				XML_RD_PIC.atDefaultInitialize(iter_i);
				XML_RD_OCCURS.atDefaultInitialize(iter_i);
				XML_RD_OCCURS_SIZE.atDefaultInitialize(iter_i);
				XML_RD_ORIGINAL_SIZE.atDefaultInitialize(iter_i);
				XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(iter_i);
				XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(iter_i);
				XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(iter_i);
				XML_RD_AFTER_FILLER_USED.atDefaultInitialize(iter_i);
				XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(iter_i);
				XML_RD_REDEFINES.atDefaultInitialize(iter_i);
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
			// FIRSTALLINFO is set to zero here. After that, the $18$ test in the reload condition
			// no longer forces a reload on later calls.
			FIRSTALLINFO.setZero();
			// ALLINFO is set from $18$ before the description for XMLNAME is loaded.
			$18$.moveTo(ALLINFO).moveTo(efdDescr(XMLNAME));
			}

			// IDX_FIELD selects which 215-byte entry is copied below. The index is used as given,
			// so it must exist in XML_FIELD_DESCRIPTION_A for the file just loaded. Both buffers
			// must hold 215 bytes from their offsets, or arraycopy throws.
			IDX_FIELD.set(LEFD_FIELD_INDEX.toint());
			GC();
			// Copy the requested field entry into the field description
			System.arraycopy(XML_FIELD_DESCRIPTION_A.getMemory(),
				XML_FIELD_DESCRIPTION_A.getOffset(IDX_FIELD.num().intValue()),
				EFD_FIELD_DESCRIPTION.getMemory(), 0, 215);
			return 0;
		}

		// Runs a garbage collection every 500 fields
		private final int GC() throws GotoException
		{
			// Only multiples of 500 up to 10000 trigger a collection. Indexes such as 10500 never
			// do.
			switch (IDX_FIELD.toint())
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
			default:
			}
			return 0;
		}
		@Override
		public void perform(int procId, int endParId)
		{
			// Every Throwable is dropped here, including StopRunException, so a caller of perform
			// sees no failure.
			try{
				methodPerform(procId,endParId);
			}catch(Throwable e){}
		}
		private final void methodPerform(int procId, int endParId)
		{
			int par=procId;
			boolean parflag=true;
			while(parflag)
			{
				try
				{
					switch(par)
					{
						case 1: 
						par=MAIN();
						// A positive result jumps to that paragraph. Zero falls into the next case
						// unless this paragraph was the last one requested.
						if (par > 0) continue; else if (endParId == 1) return;
						case 2:
						par=GC();
						if (par > 0) continue; else if (endParId == 2) return;
						// If paragraph 2 was not the last one requested, control leaves the switch
						// and reaches the StopRunException below.
						break;
					}
					// Running past the last paragraph stops the run.
					throw new StopRunException(RETURN_CODE.toint());
				}
				catch (GotoException e)
				{
					// A GO TO restarts the loop at the target paragraph.
					par = e.parNum;
				}
				catch (ExitSectionException e)
				{
					// EXIT SECTION ends the perform without stopping the run.
					parflag=false;
				}
			}
		}
	} // end of class class$efdFieldAllInfo$8
}
