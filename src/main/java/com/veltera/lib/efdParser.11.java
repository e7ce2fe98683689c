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
import java.util.ArrayList;
import org.jdom.Element;

/**
 * Each public method builds a fresh module object, links it to the caller's RESULT-XMLWALKER
 * buffer and runs its sections. Results are written into that shared buffer rather than returned.
 */
public class efdParser implements VelteraClass {
	private byte[] RESULT_XMLWALKER$0;
	private PicX RESULT_XMLWALKER;
	static final NumericVar $24$ = Factory.getNumLiteral(5L, 1, 0, false);
	static final NumericVar $21$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar $18$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $19$ = Factory.getNumLiteral(0L, 1, 0, false);
	
	/**
	 * The caller's buffer is linked, not copied, so whatever sections 1 through 16 write is
	 * visible to the caller. A GOBACK ends the call normally.
	 */
	public void walk (Element NODE,ArrayList NODES, PicX RESULT_XMLWALKER) {
		class$walk$2 ci = new class$walk$2();
		ci.NODE = NODE;
		ci.ALLNODES = NODES;
		ci.RESULT_XMLWALKER.link(RESULT_XMLWALKER);
		
		try {
		ci.methodPerform(1,16);
		}
		catch (GobackException e) {}
		
	}

	class class$findFillers$3 implements VelteraModule {
		private byte[] RETURN_CODE_MEM;
		private NumericVar RETURN_CODE;
		private Throwable EXCEPTION_OBJECT;
		private byte[] TRANSACTION_STATUS_MEM;
		private PicX TRANSACTION_STATUS;
		private byte[] W_PARENT_LEVEL_POS_MEM = Factory.getMem(3);
		private NumericVar W_PARENT_LEVEL_POS = Factory.getVarDisplayAcu(W_PARENT_LEVEL_POS_MEM,0,3,false,null,null,null,"W-PARENT-LEVEL-POS",false,3,0,false,false,false);
		private byte[] W_CHILDREN_SIZE_MEM = Factory.getMem(6);
		private NumericVar W_CHILDREN_SIZE = Factory.getVarDisplayAcu(W_CHILDREN_SIZE_MEM,0,6,false,null,null,null,"W-CHILDREN-SIZE",false,6,0,false,false,false);
		private byte[] W_IDX_MEM = Factory.getMem(3);
		private NumericVar W_IDX = Factory.getVarDisplayAcu(W_IDX_MEM,0,3,false,null,null,null,"W-IDX",false,3,0,false,false,false);
		private byte[] W_IDX_LOOKUP_MEM = Factory.getMem(3);
		private NumericVar W_IDX_LOOKUP = Factory.getVarDisplayAcu(W_IDX_LOOKUP_MEM,0,3,false,null,null,null,"W-IDX-LOOKUP",false,3,0,false,false,false);
		private byte[] W_LEVEL_MEM = Factory.getMem(3);
		private NumericVar W_LEVEL = Factory.getVarDisplayAcu(W_LEVEL_MEM,0,3,false,null,null,null,"W-LEVEL",false,3,0,false,false,false);
		private byte[] W_PARENT_SIZE_MEM = Factory.getMem(6);
		private NumericVar W_PARENT_SIZE = Factory.getVarDisplayAcu(W_PARENT_SIZE_MEM,0,6,false,null,null,null,"W-PARENT-SIZE",false,6,0,false,false,false);
		public byte[] PARENT_LEVEL_POS_MEM = null;
		public NumericVar PARENT_LEVEL_POS = Factory.getVarDisplayAcu(PARENT_LEVEL_POS_MEM,0,3,false,null,null,null,"PARENT-LEVEL-POS",false,3,0,false,false,false);
		public byte[] RESULT_XMLWALKER_MEM = null;
		public PicX RESULT_XMLWALKER;
		public NumericVar XML_REC_DEF_COUNT;
		public PicX XML_REC_DEF;
		public NumericVar XML_RD_LEVEL;
		public NumericVar XML_RD_OCCURS;
		public NumericVar XML_RD_ORIGINAL_SIZE;
		public NumericVar XML_RD_PRIOR_FILLER_SIZE;
		public NumericVar XML_RD_AFTER_FILLER_SIZE;
		public NumericVar XML_RD_PARENT_ITEM_IDX;
		public PicX BUF_FIELD_TYPE;
		class$findFillers$3() {
			RETURN_CODE_MEM = Factory.getMem(8);
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,$19$,null,null,"RETURN-CODE",false,18,0,true,false,false);
			TRANSACTION_STATUS_MEM = Factory.getMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
		/**
		 * The buffer is created without memory and only becomes usable after findFillers or
		 * afterProcess links it. Every offset below must match the layout the caller filled:
		 * record-definition entries are 201 bytes each, up to 512 of them, starting at 235254.
		 */
		this.RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER_MEM,0,338413,false,null,null,null,"RESULT-XMLWALKER",false,false);
		this.XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER,235251,3,false,null,null,null,"XML-REC-DEF-COUNT",false,3,0,false,false,false);
		this.XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER,235254,201,false,null,new int[] {201},new int[] {512},"XML-REC-DEF",false,false);
		this.XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF,235254,2,false,null,new int[] {201},new int[] {512},"XML-RD-LEVEL",false,2,0,false,false,false);
		this.XML_RD_OCCURS = Factory.getVarDisplayAcu(XML_REC_DEF,235356,5,false,null,new int[] {201},new int[] {512},"XML-RD-OCCURS",false,5,0,false,false,false);
		this.XML_RD_ORIGINAL_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF,235367,6,false,null,new int[] {201},new int[] {512},"XML-RD-ORIGINAL-SIZE",false,6,0,false,false,false);
		this.XML_RD_PRIOR_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF,235379,6,false,null,new int[] {201},new int[] {512},"XML-RD-PRIOR-FILLER-SIZE",false,6,0,true,false,false);
		this.XML_RD_AFTER_FILLER_SIZE = Factory.getVarDisplayAcu(XML_REC_DEF,235385,6,false,null,new int[] {201},new int[] {512},"XML-RD-AFTER-FILLER-SIZE",false,6,0,true,false,false);
		this.XML_RD_PARENT_ITEM_IDX = Factory.getVarDisplayAcu(XML_REC_DEF,235392,3,false,null,new int[] {201},new int[] {512},"XML-RD-PARENT-ITEM-IDX",false,3,0,false,false,false);
		this.BUF_FIELD_TYPE = Factory.getVarXAnyLength(RESULT_XMLWALKER,338286,0,false,null,null,null,"BUF-FIELD-TYPE",false,false);
		}
		/**
		 * Works out trailing filler for one group entry. Direct children are those exactly 5
		 * levels deeper, e.g. 01 to 05. Each child adds OCCURS times its size (or its size alone
		 * when OCCURS is 0), plus its prior filler. Example: parent size 20 and one child of size
		 * 4 with OCCURS 3 and prior filler 2 gives 14, so the after-filler becomes 6.
		 */
		private final int START_METHOD_FF() throws GotoException {
			W_CHILDREN_SIZE.setZero();
			W_LEVEL.set(XML_RD_LEVEL.atNC(PARENT_LEVEL_POS.num().intValue()).tolong()+$24$.theValue.lnUnscValue,0,false,false);
			W_IDX.set(PARENT_LEVEL_POS.tolong()+$18$.theValue.lnUnscValue,0,false,false);
			XML_RD_ORIGINAL_SIZE.atNC(PARENT_LEVEL_POS.num().intValue()).moveTo(W_PARENT_SIZE);
			W_IDX.moveTo(W_IDX);
			// The scan covers only the parent's descendants. It stops at the first entry not
			// deeper than the parent, or after the last entry. Because && short-circuits, no entry
			// past the count is read.
			for (;W_IDX.theValue.lnUnscValue<=XML_REC_DEF_COUNT.tolong()&&XML_RD_LEVEL.atNC(W_IDX.theValue.intValue()).tolong()>XML_RD_LEVEL.atNC(PARENT_LEVEL_POS.num().intValue()).tolong();W_IDX.addToMe(1L)) {
				if(XML_RD_LEVEL.atNC(W_IDX.theValue.intValue()).tolong()==W_LEVEL.theValue.lnUnscValue) {
					if(XML_RD_OCCURS.atNC(W_IDX.theValue.intValue()).tolong()>$19$.theValue.lnUnscValue) W_CHILDREN_SIZE.set(W_CHILDREN_SIZE.theValue.lnUnscValue+XML_RD_OCCURS.atNC(W_IDX.theValue.intValue()).tolong()*XML_RD_ORIGINAL_SIZE.atNC(W_IDX.theValue.intValue()).tolong(),0,false,false);
					else W_CHILDREN_SIZE.addToMe(XML_RD_ORIGINAL_SIZE.atNC(W_IDX.theValue.intValue()).tolong());
					W_CHILDREN_SIZE.addToMe(XML_RD_PRIOR_FILLER_SIZE.atNC(W_IDX.theValue.intValue()).tolong());
					// Both fields are three display digits, so copying the raw bytes records the
					// parent's position in the child exactly as a MOVE would.
					System.arraycopy(PARENT_LEVEL_POS.getMemory(),PARENT_LEVEL_POS.getOffset(),XML_RD_PARENT_ITEM_IDX.getMemory(),XML_RD_PARENT_ITEM_IDX.getOffset(W_IDX.theValue.intValue()),3);
				}
				// Looks one entry ahead only when one exists. An entry followed by a deeper one is
				// itself a group and gets its own recursive pass.
				if(W_IDX.theValue.lnUnscValue<XML_REC_DEF_COUNT.tolong()) {
					W_IDX_LOOKUP.set(W_IDX.theValue.lnUnscValue+$18$.theValue.lnUnscValue,0,false,false);
					if(XML_RD_LEVEL.atNC(W_IDX_LOOKUP.theValue.intValue()).tolong()>XML_RD_LEVEL.atNC(W_IDX.theValue.intValue()).tolong()) {
						W_IDX.moveTo(W_PARENT_LEVEL_POS);
						// Each call builds a new module object, so the recursive pass has its own
						// W-IDX and totals and this loop resumes where it was.
						findFillers(W_PARENT_LEVEL_POS,RESULT_XMLWALKER);
					}
				}
			}
			// When the children fill the parent exactly or exceed it, the after-filler is left as
			// it was, not set to zero.
			if(W_PARENT_SIZE.theValue.lnUnscValue>W_CHILDREN_SIZE.theValue.lnUnscValue) XML_RD_AFTER_FILLER_SIZE.at(PARENT_LEVEL_POS.num().intValue()).set(W_PARENT_SIZE.theValue.lnUnscValue-W_CHILDREN_SIZE.theValue.lnUnscValue,0,false,false);
			return 0;
		}
		@Override
		public void perform(int pstartSection, int pendSection) {
		try {
			methodPerform(pstartSection,pendSection);
		} catch (Throwable t) {}
		}
		/**
		 * A section returning a positive number jumps to that section. Reaching pendSection ends
		 * the run. Falling out of the switch raises STOP RUN with RETURN-CODE.
		 */
		private final void methodPerform(int pstartSection,int pendSection) {
			int startSection = pstartSection;
			boolean exit = false;
			while (!exit) {
				try {
				switch(startSection) {
					case 1:
						startSection = START_METHOD_FF(); 
						if (startSection > 0 ) continue;
						if (pendSection == 1) {  exit = true; continue; }
					break;
					default:
					break;
					}
					throw new StopRunException(RETURN_CODE.toint());
				}
				catch (GotoException ge) {
					startSection = ge.parNum;
				}
				catch (ExitSectionException ge) {  exit = true; }
			}
		}
		
		
	}
	/**
	 * Runs section 1 only, so it returns after START-METHOD-FF without reaching the STOP RUN.
	 */
	public void findFillers(NumericVar PARENT_LEVEL_POS, PicX RESULT_XMLWALKER) {
		class$findFillers$3 ci = new class$findFillers$3();
		ci.PARENT_LEVEL_POS.link(PARENT_LEVEL_POS);
		ci.RESULT_XMLWALKER.link(RESULT_XMLWALKER);
		
		try {
		ci.methodPerform(1,1);
		}
		catch (GobackException e) {}
		
	}

	class class$afterProcess$4 implements VelteraModule {
		private byte[] RETURN_CODE_MEM;
		private NumericVar RETURN_CODE;
		private Throwable EXCEPTION_OBJECT;
		private byte[] TRANSACTION_STATUS_MEM;
		private PicX TRANSACTION_STATUS;
		private byte[] TMP_I_MEM = Factory.getMem(2);
		private NumericVar TMP_I = Factory.getVarDisplayAcu(TMP_I_MEM,0,2,false,null,null,null,"TMP-I",false,2,0,false,false,false);
		private byte[] TMP_J_MEM = Factory.getMem(2);
		private NumericVar TMP_J = Factory.getVarDisplayAcu(TMP_J_MEM,0,2,false,null,null,null,"TMP-J",false,2,0,false,false,false);
		private byte[] TMP_K_MEM = Factory.getMem(2);
		private NumericVar TMP_K = Factory.getVarDisplayAcu(TMP_K_MEM,0,2,false,null,null,null,"TMP-K",false,2,0,false,false,false);
		public byte[] RESULT_XMLWALKER_MEM = null;
		public PicX RESULT_XMLWALKER;
		public NumericVar XML_ITEM_IDX;
		public NumericVar XML_ITEM_COUNT;
		public PicX XML_ITEM;
		public NumericVar ITEM_LEVEL;
		public NumericVar ITEM_ELEMENTARY;
		public NumericVar XML_ARRAY_CLASS_COUNT;
		public NumericVar XML_ARRAY_CLASS_IDX;
		public NumericVar XML_REC_DEF_COUNT;
		public PicX XML_REC_DEF;
		public NumericVar XML_RD_LEVEL;
		public PicX XML_RD_NAME;
		public PicX XML_RD_PIC;
		public NumericVar XML_RD_ORIGINAL_OFFSET;
		public PicX XML_RD_REDEFINES;
		public PicX BUF_FIELD_TYPE;
		class$afterProcess$4() {
			RETURN_CODE_MEM = Factory.getMem(8);
			RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,$19$,null,null,"RETURN-CODE",false,18,0,true,false,false);
			TRANSACTION_STATUS_MEM = Factory.getMem(2);
			TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
		this.RESULT_XMLWALKER = Factory.getVarAlphanum(RESULT_XMLWALKER_MEM,0,338413,false,null,null,null,"RESULT-XMLWALKER",false,false);
		this.XML_ITEM_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,58,3,false,null,null,null,"XML-ITEM-IDX",false,3,0,false,false,false);
		this.XML_ITEM_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER,61,3,false,null,null,null,"XML-ITEM-COUNT",false,3,0,false,false,false);
		this.XML_ITEM = Factory.getVarAlphanum(RESULT_XMLWALKER,89,381,false,null,new int[] {381},new int[] {512},"XML-ITEM",false,false);
		this.ITEM_LEVEL = Factory.getVarDisplayAcu(XML_ITEM,89,2,false,null,new int[] {381},new int[] {512},"ITEM-LEVEL",false,2,0,false,false,false);
		this.ITEM_ELEMENTARY = Factory.getVarDisplayAcu(XML_ITEM,91,1,false,null,new int[] {381},new int[] {512},"ITEM-ELEMENTARY",false,1,0,false,false,false);
		this.XML_ARRAY_CLASS_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER,231143,2,false,null,null,null,"XML-ARRAY-CLASS-COUNT",false,2,0,false,false,false);
		this.XML_ARRAY_CLASS_IDX = Factory.getVarDisplayAcu(RESULT_XMLWALKER,231145,2,false,null,null,null,"XML-ARRAY-CLASS-IDX",false,2,0,false,false,false);
		this.XML_REC_DEF_COUNT = Factory.getVarDisplayAcu(RESULT_XMLWALKER,235251,3,false,null,null,null,"XML-REC-DEF-COUNT",false,3,0,false,false,false);
		this.XML_REC_DEF = Factory.getVarAlphanum(RESULT_XMLWALKER,235254,201,false,null,new int[] {201},new int[] {512},"XML-REC-DEF",false,false);
		this.XML_RD_LEVEL = Factory.getVarDisplayAcu(XML_REC_DEF,235254,2,false,null,new int[] {201},new int[] {512},"XML-RD-LEVEL",false,2,0,false,false,false);
		this.XML_RD_NAME = Factory.getVarAlphanum(XML_REC_DEF,235256,60,false,null,new int[] {201},new int[] {512},"XML-RD-NAME",false,false);
		this.XML_RD_PIC = Factory.getVarAlphanum(XML_REC_DEF,235316,40,false,null,new int[] {201},new int[] {512},"XML-RD-PIC",false,false);
		this.XML_RD_ORIGINAL_OFFSET = Factory.getVarDisplayAcu(XML_REC_DEF,235373,6,false,null,new int[] {201},new int[] {512},"XML-RD-ORIGINAL-OFFSET",false,6,0,false,false,false);
		this.XML_RD_REDEFINES = Factory.getVarAlphanum(XML_REC_DEF,235395,60,false,null,new int[] {201},new int[] {512},"XML-RD-REDEFINES",false,false);
		this.BUF_FIELD_TYPE = Factory.getVarXAnyLength(RESULT_XMLWALKER,338286,0,false,null,null,null,"BUF-FIELD-TYPE",false,false);
		}
		private final int MAIN() throws GotoException {
			// Both fields are three display digits. After the walk, the last index used becomes
			// the item count; the next line does the same for the two-digit array-class fields.
			System.arraycopy(XML_ITEM_IDX.getMemory(),XML_ITEM_IDX.getOffset(),XML_ITEM_COUNT.getMemory(),XML_ITEM_COUNT.getOffset(),3);
			System.arraycopy(XML_ARRAY_CLASS_IDX.getMemory(),XML_ARRAY_CLASS_IDX.getOffset(),XML_ARRAY_CLASS_COUNT.getMemory(),XML_ARRAY_CLASS_COUNT.getOffset(),2);
			POST_PARSE_PROCESS();
			return 0;
		}
		/**
		 * An entry followed by a deeper one is a group, so its PIC is blanked.
		 */
		private final int POST_PARSE_PROCESS() throws GotoException {
			$18$.moveTo(TMP_I);
			for (;TMP_I.theValue.lnUnscValue<=XML_REC_DEF_COUNT.tolong();TMP_I.addToMe(1L)) {
				TMP_J.set(TMP_I.theValue.lnUnscValue+$18$.theValue.lnUnscValue,0,false,false);
				if(TMP_J.theValue.lnUnscValue<=XML_REC_DEF_COUNT.tolong()) {
					if(XML_RD_LEVEL.atNC(TMP_J.theValue.intValue()).tolong()>XML_RD_LEVEL.atNC(TMP_I.theValue.intValue()).tolong()) XML_RD_PIC.atNC(TMP_I.theValue.intValue()).setSpace();
				}
				TMP_K.set(TMP_I.theValue.lnUnscValue-$18$.theValue.lnUnscValue,0,false,false);
				// an earlier item at the same level and offset is the one this item redefines
				for (;TMP_K.theValue.lnUnscValue>=$21$.theValue.lnUnscValue&&XML_RD_LEVEL.atNC(TMP_K.theValue.intValue()).tolong()>=XML_RD_LEVEL.atNC(TMP_I.theValue.intValue()).tolong();TMP_K.set(TMP_K.theValue.lnUnscValue-$18$.theValue.lnUnscValue,0,false,false)) {
					if(XML_RD_LEVEL.atNC(TMP_K.theValue.intValue()).tolong()==XML_RD_LEVEL.atNC(TMP_I.theValue.intValue()).tolong()&&XML_RD_ORIGINAL_OFFSET.atNC(TMP_K.theValue.intValue()).tolong()==XML_RD_ORIGINAL_OFFSET.atNC(TMP_I.theValue.intValue()).tolong()) {
						System.arraycopy(XML_RD_NAME.getMemory(),XML_RD_NAME.getOffset(TMP_K.theValue.intValue()),XML_RD_REDEFINES.getMemory(),XML_RD_REDEFINES.getOffset(TMP_I.theValue.intValue()),60);
						break;
					}
				}
			}
			$18$.moveTo(TMP_I);
			// ITEM-ELEMENTARY becomes 0 when the next item is deeper and 1 otherwise. The last
			// item has no successor and keeps its value.
			for (;TMP_I.theValue.lnUnscValue<=XML_ITEM_COUNT.tolong();TMP_I.addToMe(1L)) {
				TMP_J.set(TMP_I.theValue.lnUnscValue+$18$.theValue.lnUnscValue,0,false,false);
				if(TMP_J.theValue.lnUnscValue<=XML_ITEM_COUNT.tolong()) {
					if(ITEM_LEVEL.atNC(TMP_J.theValue.intValue()).tolong()>ITEM_LEVEL.atNC(TMP_I.theValue.intValue()).tolong()) ITEM_ELEMENTARY.atNC(TMP_I.theValue.intValue()).setZero();
					else ITEM_ELEMENTARY.atNC(TMP_I.theValue.intValue()).set(1L);
				}
			}
			return 0;
		}
		@Override
		public void perform(int pstartSection, int pendSection) {
		try {
			methodPerform(pstartSection,pendSection);
		} catch (Throwable t) {}
		}
		/**
		 * Section 1 falls through into section 2 unless pendSection is 1.
		 */
		private final void methodPerform(int pstartSection,int pendSection) {
			int startSection = pstartSection;
			boolean exit = false;
			while (!exit) {
				try {
				switch(startSection) {
					case 1:
						startSection = MAIN(); 
						if (startSection > 0 ) continue;
						if (pendSection == 1) {  exit = true; continue; }
					case 2:
						startSection = POST_PARSE_PROCESS(); 
						if (startSection > 0 ) continue;
						if (pendSection == 2) {  exit = true; continue; }
					break;
					default:
					break;
					}
					throw new StopRunException(RETURN_CODE.toint());
				}
				catch (GotoException ge) {
					startSection = ge.parNum;
				}
				catch (ExitSectionException ge) {  exit = true; }
			}
		}
		
		
	}
	public void afterProcess(PicX RESULT_XMLWALKER) {
		class$afterProcess$4 ci = new class$afterProcess$4();
		ci.RESULT_XMLWALKER.link(RESULT_XMLWALKER);
		
		try {
		// MAIN already calls POST-PARSE-PROCESS, and section 2 then runs it again. Every step in
		// it must give the same result when repeated.
		ci.methodPerform(1,2);
		}
		catch (GobackException e) {}
		
	}
}
