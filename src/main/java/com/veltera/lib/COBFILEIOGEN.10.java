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

/**
 * Runtime program that reads an EFD description of a file into the XML_* tables and writes COBOL
 * record layout lines from them.
 */
public class COBFILEIOGEN implements VelteraClass,VelteraCall {
	private NumericVar RETURN_CODE;
	private PicX OUTPUT_LINE_RC;
	private COBFILEIOXMLwalker WXMLWALKER;
	private PicX RESULT_XMLWALKER;
	private PicX XML_GUI_CALLED;
	private NumericVar XML_RETCODE;
	private PicX XML_RETMESSAGE;
	private NumericVar XML_MAXRECLEN;
	private NumericVar XML_MINRECLEN;
	private NumericVar XML_ITEM_IDX;
	private NumericVar XML_ITEM_COUNT;
	private NumericVar XML_IN_KEY;
	private NumericVar XML_LEVEL;
	private NumericVar XML_OCCURS_LEVEL;
	private NumericVar XML_OCCURS_NUMBER_1;
	private NumericVar XML_OCCURS_NUMBER_2;
	private NumericVar XML_OCCURS_NUMBER_3;
	private PicX XML_ITEM;
	private NumericVar XML_KEY_COUNT;
	private NumericVar XML_SEGMENT_T_COUNT;
	private NumericVar XML_KEY_IDX;
	private PicX XML_KEY_G_DUPLICATE;
	private NumericVar XML_KEY_G_SEGMENTS;
	private PicX XML_KEY_NAME;
	private PicX XML_KEY_DUPLICATE;
	private NumericVar XML_SEGMENT_COUNT;
	private NumericVar XML_SEGMENT_IDX;
	private NumericVar XML_SEGMENT_OFFSET;
	private NumericVar XML_SEGMENT_SIZE;
	private PicX XML_SEGMENT_NAME;
	private NumericVar XML_KEY_PART_COUNT;
	private PicX XML_KEY_PART_NAME;
	private NumericVar XML_ARRAY_CLASS_COUNT;
	private NumericVar XML_ARRAY_CLASS_IDX;
	private PicX XML_ARRAY_CLASS_CBLNAME;
	private PicX XML_ARRAY_CLASS;
	private NumericVar XML_REC_DEF_LAST_OCCURS;
	private NumericVar XML_REC_DEF_IDX;
	private NumericVar XML_REC_DEF_COUNT;
	private PicX XML_REC_DEF;
	private NumericVar XML_RD_LEVEL;
	private PicX XML_RD_NAME;
	private PicX XML_RD_PIC;
	private NumericVar XML_RD_OCCURS;
	private NumericVar XML_RD_PRIOR_FILLER_SIZE;
	private NumericVar XML_RD_AFTER_FILLER_SIZE;
	private NumericVar XML_RD_AFTER_FILLER_USED;
	private NumericVar XML_RD_PARENT_ITEM_IDX;
	private PicX XML_RD_REDEFINES;
	private PicX RETURN_STATUS;
	private PicX RS_STATUS;
	private PicX RS_MESSAGE;
	private PicX RECORD_NAME;
	private PicNumEdit EDITED_NUM1;
	private PicX EDITED_NUM1_STR;
	private PicNumEdit EDITED_NUM2;
	private PicX EDITED_NUM2_STR;
	private NumericVar TAB_POS;
	private NumericVar XML_RD_TMP_IDX;
	private NumericVar XML_RD_TMP_IDX_2;
	private NumericVar XML_LEVEL_TMP;
	private NumericVar RD_LEVEL_TMP;
	private NumericVar POINTER_60;
	static final PicX $111$ = Factory.getStrLiteral(" ");
	static final PicX $555$ = Factory.getStrLiteral("L");
	static final PicX $693$ = Factory.getStrLiteral("PIC ");
	static final PicX $689$ = Factory.getStrLiteral("       01 ");
	static final NumericLiteralAll $553$ = Factory.getFigurativeZero(false);
	static final PicX $690$ = Factory.getStrLiteral("FILLER");
	static final PicX $694$ = Factory.getStrLiteral(" OCCURS ");
	static final PicX $697$ = Factory.getStrLiteral("05 FILLER");
	static final PicX $696$ = Factory.getStrLiteral(" REDEFINES ");
	static final PicX $695$ = Factory.getStrLiteral(" TIMES");
	static final PicX $127$ = Factory.getStrLiteral(".");
	static final PicX $691$ = Factory.getStrLiteral("PIC X(");
	static final PicX $692$ = Factory.getStrLiteral(")");
	static final PicX $126$ = Factory.getFigurativeSpace();
	static final NumericVar $43$ = Factory.getNumLiteral(8L,1,0,false);
	static final NumericVar $40$ = Factory.getNumLiteral(5L,1,0,false);
	static final NumericVar $38$ = Factory.getNumLiteral(3L,1,0,false);
	static final NumericVar $37$ = Factory.getNumLiteral(2L,1,0,false);
	static final NumericVar $36$ = Factory.getNumLiteral(1L,1,0,false);
	static final NumericVar $2$ = Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar $46$ = Factory.getNumLiteral(11L,2,0,false);

	/**
	 * Writes one 01 record plus one line per record-definition entry from 2 to XML_REC_DEF_COUNT.
	 * Entry 1's trailing filler is written at the end as a 05 item. With a count below 2 the item
	 * loop does not run.
	 */
	private final int GENERATE_RD() throws GotoException {
WMAIN_LOC:
		while (true) {
			OUTPUT_LINE_RC.string(new CobolVar[]{$689$,RECORD_NAME,$127$},
			                   new CobolVar[]{null,$126$,null},new boolean[]{false,false,false},
			                   null,false);   
			WRITE_LINE_RC();
			// Entry 1 is not written as an item; only its after-filler size is used, at the end.
			$37$.moveTo(XML_REC_DEF_IDX);
			while (true) {
				if(!(XML_REC_DEF_IDX.tolong() <= XML_REC_DEF_COUNT.tolong())) break;
				// The indent column grows by 3 for every 5 levels. For example, level 5 gives 8 +
				// 1*3 = 11 and level 10 gives 14.
				TAB_POS.set($43$.theValue.add(
				        XML_RD_LEVEL.at(XML_REC_DEF_IDX.num().intValue()).num().
				        divide(true,$40$.theValue).
				        multiply($38$.theValue)
				    ),false,false);
				// A filler that comes before the item is written first, at the item's own level
				// and column, so the item's offset is kept.
				if(XML_RD_PRIOR_FILLER_SIZE.at(XML_REC_DEF_IDX.num().intValue()).tolong() >
				      $2$.theValue.lnUnscValue) {
					OUTPUT_LINE_RC.string(new CobolVar[]{XML_RD_LEVEL.at(XML_REC_DEF_IDX.num().intValue()),$111$,$690$},
					                   new CobolVar[]{null,null,null},new boolean[]{false,false,false},
					                   TAB_POS,false);   
					XML_RD_PRIOR_FILLER_SIZE.at(XML_REC_DEF_IDX.num().intValue()).moveTo(EDITED_NUM2);
					try {
						// Left-justifies the edited size so the digits come right after "PIC X(".
						// The following STRING is delimited by space, so leading blanks would
						// otherwise be copied.
						RETURN_CODE.set(Factory.call("C$JUSTIFY",null,
						    new Object[]{EDITED_NUM2_STR.byRef(),$555$.byVal()}));
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}
					// Every PIC clause starts at column 60, whatever the indent.
					POINTER_60.set(60L);
					OUTPUT_LINE_RC.string(new CobolVar[]{$691$,EDITED_NUM2_STR,$692$},
					                   new CobolVar[]{null,$126$,null},new boolean[]{false,false,false},
					                   POINTER_60,false);   
					OUTPUT_LINE_RC.string(new CobolVar[]{OUTPUT_LINE_RC,$127$},
					                   new CobolVar[]{$126$,null},new boolean[]{true,false},
					                   null,false);   
					WRITE_LINE_RC();
				}
				XML_RD_LEVEL.at(XML_REC_DEF_IDX.num().intValue()).moveTo(RD_LEVEL_TMP);
				// An entry with level zero is written as level 1.
				if(RD_LEVEL_TMP.theValue.lnUnscValue == $553$.theValue.lnUnscValue)
				    RD_LEVEL_TMP.set(1L);
				OUTPUT_LINE_RC.string(new CobolVar[]{RD_LEVEL_TMP,$111$,XML_RD_NAME.at(XML_REC_DEF_IDX.num().intValue())},
				                   new CobolVar[]{null,null,$126$},new boolean[]{false,false,false},
				                   TAB_POS,false);   
				if(XML_RD_PIC.at(XML_REC_DEF_IDX.num().intValue()).compareTo($126$) != 0) {
					POINTER_60.set(60L);
					OUTPUT_LINE_RC.string(new CobolVar[]{$693$,XML_RD_PIC.at(XML_REC_DEF_IDX.num().intValue())},
					                   new CobolVar[]{null,$126$},new boolean[]{false,true},
					                   POINTER_60,false);   
				}
				if(XML_RD_OCCURS.at(XML_REC_DEF_IDX.num().intValue()).tolong() > $2$.theValue.lnUnscValue) {
					XML_RD_OCCURS.at(XML_REC_DEF_IDX.num().intValue()).moveTo(EDITED_NUM1);
					try {
						RETURN_CODE.set(Factory.call("C$JUSTIFY",null,
						    new Object[]{EDITED_NUM1_STR.byRef(),$555$.byVal()}));
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}
					OUTPUT_LINE_RC.string(new CobolVar[]{OUTPUT_LINE_RC,$694$,EDITED_NUM1_STR,$695$},
					                   new CobolVar[]{$126$,null,$126$,null},
					                   new boolean[]{true,false,false,false},null,false);   
				}
				// An explicit REDEFINES wins. A level-1 entry without one redefines the 01 record
				// written first, so all level-1 layouts share its storage.
				if(XML_RD_REDEFINES.at(XML_REC_DEF_IDX.num().intValue()).compareTo($126$) > 0) {
					OUTPUT_LINE_RC.string(new CobolVar[]{OUTPUT_LINE_RC,$696$,XML_RD_REDEFINES.at(XML_REC_DEF_IDX.num().intValue())},
					                   new CobolVar[]{$126$,null,$126$},new boolean[]{true,false,false},
					                   null,false);   
				} else if(RD_LEVEL_TMP.theValue.lnUnscValue == $36$.theValue.lnUnscValue) {
					OUTPUT_LINE_RC.string(new CobolVar[]{OUTPUT_LINE_RC,$696$,RECORD_NAME},
					                   new CobolVar[]{$126$,null,$126$},new boolean[]{true,false,false},
					                   null,false);   
				}
				// WRITE THE PERIOD
				OUTPUT_LINE_RC.string(new CobolVar[]{OUTPUT_LINE_RC,$127$},
				                   new CobolVar[]{$126$,null},new boolean[]{true,false},
				                   null,false);   
				WRITE_LINE_RC();
				// XML_RD_TMP_IDX_2 stays zero unless this entry closes a group. That is when the
				// next entry has a lower level, or this is the last entry. Then it holds the
				// parent entry's index.
				XML_RD_TMP_IDX_2.setAllZero();
				if(XML_REC_DEF_IDX.tolong() < XML_REC_DEF_COUNT.tolong()) {
					XML_RD_TMP_IDX.set(XML_REC_DEF_IDX.tolong()+$36$.theValue.lnUnscValue,0,false,false);   
					if(XML_RD_LEVEL.at(XML_RD_TMP_IDX.theValue.intValue()).tolong() < XML_RD_LEVEL.at(XML_REC_DEF_IDX.num().intValue()).tolong()) {
						XML_RD_PARENT_ITEM_IDX.at(XML_REC_DEF_IDX.num().intValue()).moveTo(XML_RD_TMP_IDX_2);
					}
				} else if(XML_REC_DEF_IDX.tolong() == XML_REC_DEF_COUNT.tolong()) {
					XML_RD_PARENT_ITEM_IDX.at(XML_REC_DEF_IDX.num().intValue()).moveTo(XML_RD_TMP_IDX_2);
				}
				// The zero test comes first so the filler table is never indexed with zero.
				if(XML_RD_TMP_IDX_2.theValue.lnUnscValue > $2$.theValue.lnUnscValue &&
				   XML_RD_AFTER_FILLER_SIZE.at(XML_RD_TMP_IDX_2.theValue.intValue()).tolong() > $2$.theValue.lnUnscValue) {
					// The closing filler sits one level (5) below the parent, with the indent
					// worked out from that level. For example, parent 5 gives level 10 at column
					// 14.
					XML_LEVEL_TMP.set(XML_RD_LEVEL.at(XML_RD_TMP_IDX_2.theValue.intValue()).tolong()+
					                 $40$.theValue.lnUnscValue,0,false,false);   
					TAB_POS.set($43$.theValue.add(
					        XML_LEVEL_TMP.theValue.
					            divide(true,$40$.theValue).
					            multiply($38$.theValue)
					        ),false,false);
					OUTPUT_LINE_RC.string(new CobolVar[]{XML_LEVEL_TMP,$111$,$690$},
					                   new CobolVar[]{null,null,null},new boolean[]{false,false,false},
					                   TAB_POS,false);   
					XML_RD_AFTER_FILLER_SIZE.at(XML_RD_TMP_IDX_2.theValue.intValue()).moveTo(EDITED_NUM2);
					try {
						RETURN_CODE.set(Factory.call("C$JUSTIFY",null,
						    new Object[]{EDITED_NUM2_STR.byRef(),$555$.byVal()}));
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}
					POINTER_60.set(60L);
					OUTPUT_LINE_RC.string(new CobolVar[]{$691$,EDITED_NUM2_STR,$692$},
					                   new CobolVar[]{null,$126$,null},new boolean[]{false,false,false},
					                   POINTER_60,false);   
					// WRITE THE PERIOD
					OUTPUT_LINE_RC.string(new CobolVar[]{OUTPUT_LINE_RC,$127$},
					                   new CobolVar[]{$126$,null},new boolean[]{true,false},
					                   null,false);   
					WRITE_LINE_RC();
					// Marks the parent's filler as written so the backward pass below does not
					// repeat it.
					XML_RD_AFTER_FILLER_USED.at(XML_RD_TMP_IDX_2.theValue.intValue()).set(1L);
				}
				XML_REC_DEF_IDX.addToMe(1L);
			}
			// Backward pass from the last entry. It writes any after-filler not yet written, for
			// groups closed by the end of the record. It stops after the first level-5 entry it
			// reaches. A count of zero skips it.
			XML_REC_DEF_COUNT.moveTo(XML_RD_TMP_IDX);
			while (true) {
				if(!(XML_RD_TMP_IDX.theValue.lnUnscValue >= $36$.theValue.lnUnscValue)) break;
				if(XML_RD_AFTER_FILLER_USED.at(XML_RD_TMP_IDX.theValue.intValue()).tolong() != $36$.theValue.lnUnscValue &&
				    XML_RD_AFTER_FILLER_SIZE.at(XML_RD_TMP_IDX.theValue.intValue()).tolong() > $2$.theValue.lnUnscValue) {
					XML_LEVEL_TMP.set(XML_RD_LEVEL.at(XML_RD_TMP_IDX.theValue.intValue()).tolong()+
					                 $40$.theValue.lnUnscValue,0,false,false);   
					TAB_POS.set($43$.theValue.add(
					        XML_LEVEL_TMP.theValue.
					            divide(true,$40$.theValue).
					            multiply($38$.theValue)
					        ),false,false);
					OUTPUT_LINE_RC.string(new CobolVar[]{XML_LEVEL_TMP,$111$,$690$},
					                   new CobolVar[]{null,null,null},new boolean[]{false,false,false},
					                   TAB_POS,false);   
					XML_RD_AFTER_FILLER_SIZE.at(XML_RD_TMP_IDX.theValue.intValue()).moveTo(EDITED_NUM2);
					try {
						RETURN_CODE.set(Factory.call("C$JUSTIFY",null,
						    new Object[]{EDITED_NUM2_STR.byRef(),$555$.byVal()}));
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}
					POINTER_60.set(60L);
					OUTPUT_LINE_RC.string(new CobolVar[]{$691$,EDITED_NUM2_STR,$692$},
					                   new CobolVar[]{null,$126$,null},new boolean[]{false,false,false},
					                   POINTER_60,false);   
					// WRITE THE PERIOD
					OUTPUT_LINE_RC.string(new CobolVar[]{OUTPUT_LINE_RC,$127$},
					                   new CobolVar[]{$126$,null},new boolean[]{true,false},
					                   null,false);   
					WRITE_LINE_RC();
					XML_RD_AFTER_FILLER_USED.at(XML_RD_TMP_IDX.theValue.intValue()).set(1L);
				}
				// The level-5 entry's own filler is handled before this test, then the pass ends.
				if(XML_RD_LEVEL.at(XML_RD_TMP_IDX.theValue.intValue()).tolong() == $40$.theValue.lnUnscValue) break;
				XML_RD_TMP_IDX.addToMe(-1L);
			}
			// Entry 1's trailing filler is written as "05 FILLER" on a cleared line.
			if(XML_RD_AFTER_FILLER_USED.at(1).tolong() != $36$.theValue.lnUnscValue &&
			   XML_RD_AFTER_FILLER_SIZE.at(1).tolong() > $2$.theValue.lnUnscValue) {
				OUTPUT_LINE_RC.defaultInitialize();
				// Column 11 matches the indent of a level-5 item: 8 + (5/5)*3.
				TAB_POS.set($46$.theValue.lnUnscValue,0,false,false);   
				Factory.subMv($697$,
				    1,0,
				    true,OUTPUT_LINE_RC,TAB_POS.theValue.intValue(),0,
				    true);
				XML_RD_AFTER_FILLER_SIZE.at(1).moveTo(EDITED_NUM2);
				try {
					RETURN_CODE.set(Factory.call("C$JUSTIFY",null,
					    new Object[]{EDITED_NUM2_STR.byRef(),$555$.byVal()}));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				POINTER_60.set(60L);
				OUTPUT_LINE_RC.string(new CobolVar[]{$691$,EDITED_NUM2_STR,$692$},
				                   new CobolVar[]{null,$126$,null},new boolean[]{false,false,false},
				                   POINTER_60,false);   
				// WRITE THE PERIOD
				OUTPUT_LINE_RC.string(new CobolVar[]{OUTPUT_LINE_RC,$127$},
				                   new CobolVar[]{$126$,null},new boolean[]{true,false},
				                   null,false);   
				WRITE_LINE_RC();
			}
break;
		}
		return 0;
	}

	/**
	 * Loads the EFD file into the XML_* fields through the XML walker, then adjusts the parsed
	 * data and calls POST_PARSE_PROCESS.
	 */
	private final int PARSE_EFD() throws GotoException {
WMAIN_LOC:
		while (true) {
			// -----------------RESET THE VARIABLES PARAMETERS
			XML_GUI_CALLED.defaultInitialize();   
			XML_RETCODE.defaultInitialize();   
			XML_RETMESSAGE.defaultInitialize();   
			XML_MAXRECLEN.defaultInitialize();   
			XML_MINRECLEN.defaultInitialize();   
			XML_ITEM_IDX.defaultInitialize();   
			XML_ITEM_COUNT.defaultInitialize();   
			XML_IN_KEY.defaultInitialize();   
			XML_LEVEL.defaultInitialize();   
			XML_OCCURS_LEVEL.defaultInitialize();   
			XML_OCCURS_NUMBER_1.defaultInitialize();   
			XML_OCCURS_NUMBER_2.defaultInitialize();   
			XML_OCCURS_NUMBER_3.defaultInitialize();   
			XML_ITEM.dynInitialize(null);
			XML_KEY_COUNT.defaultInitialize();   
			XML_SEGMENT_T_COUNT.defaultInitialize();   
			XML_KEY_IDX.defaultInitialize();   
			XML_KEY_G_DUPLICATE.defaultInitialize();   
			XML_KEY_G_SEGMENTS.defaultInitialize();   
			// Key tables hold 64 keys, each with up to 16 segments and 16 key parts. The bounds
			// must match the table sizes.
			for(int Fi=1;Fi<=64;Fi++) {
				XML_KEY_NAME.atDefaultInitialize(Fi);
				XML_KEY_DUPLICATE.atDefaultInitialize(Fi);
				XML_SEGMENT_COUNT.atDefaultInitialize(Fi);
				XML_SEGMENT_IDX.atDefaultInitialize(Fi);
				for(int Fj=1;Fj<=16;Fj++) {
					XML_SEGMENT_OFFSET.atDefaultInitialize(new int[]{Fi,Fj});
					XML_SEGMENT_SIZE.atDefaultInitialize(new int[]{Fi,Fj});
					XML_SEGMENT_NAME.atDefaultInitialize(new int[]{Fi,Fj});
				} 
				XML_KEY_PART_COUNT.atDefaultInitialize(Fi);
				for(int Fj=1;Fj<=16;Fj++) {
					XML_KEY_PART_NAME.atDefaultInitialize(new int[]{Fi,Fj});
				} 
			} 
			XML_ARRAY_CLASS_COUNT.defaultInitialize();   
			XML_ARRAY_CLASS_IDX.defaultInitialize();   
			for(int Fi=1;Fi<=64;Fi++) {
				XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(Fi);
			} 
			for(int Fi=1;Fi<=64;Fi++) {
				XML_ARRAY_CLASS.atDefaultInitialize(Fi);
			} 
			XML_REC_DEF_LAST_OCCURS.defaultInitialize();   
			XML_REC_DEF_IDX.defaultInitialize();   
			XML_REC_DEF_COUNT.defaultInitialize();   
			XML_REC_DEF.dynInitialize(null);
			// Only the first byte of GUI_FLAG is copied.
			XML_GUI_CALLED.getMemory()[0] = GUI_FLAG.getMemory()[0];
			WXMLWALKER = new COBFILEIOXMLwalker();
			// The file name is trimmed, so trailing blanks of EFD_FILE are not part of the path.
			WXMLWALKER.parse(EFD_FILE.toString().trim(),RESULT_XMLWALKER);
			// Any nonzero XML_RETCODE is treated as a failed parse.
			if(XML_RETCODE.tolong() != $553$.theValue.lnUnscValue) {
				if(GUI_FLAG.compareTo($121$) == 0) {
					// In this mode the error goes into RETURN_STATUS, which is then published
					// through an environment variable and not displayed. The message is copied
					// from its fourth byte on, 247 bytes, to offset 8.
					Factory.cp($737$.getMemory(),RS_STATUS.getMemory(),0,8);
					System.arraycopy(XML_RETMESSAGE.getMemory(),3,RS_MESSAGE.getMemory(),8,247);
					Factory.setEnv($547$.toString(),RETURN_STATUS.toString());
				} else {
					// Otherwise the message text is FILEID, a line separator, and the walker's
					// message, with the walker's message also used as the title.
					ERROR_INFO_MESSAGE.defaultInitialize();
					ERROR_INFO_MESSAGE.string(new CobolVar[]{$738$,FILEID,LINE_SEPARATOR,XML_RETMESSAGE},
					                   new CobolVar[]{null,$126$,null,null},
					                   new boolean[]{false,false,false,false},
					                   null,false);
					ERROR_MESSAGE_TYPE.set(0L);   
					XML_RETMESSAGE.moveTo(ERROR_TITLE_MESSAGE);   
					DISPLAY_THE_MESSAGE();
				}
				EXIT_PROGRAM();
			}
			// ================ AJUST THE NUMBER OF OCCURENCES ....
			System.arraycopy(XML_ITEM_IDX.getMemory(),2019,XML_ITEM_IDX.getMemory(),2022,3);
			XML_ITEM_COUNT.getMemory();
			System.arraycopy(XML_ARRAY_CLASS_IDX.getMemory(),139788,XML_ARRAY_CLASS_IDX.getMemory(),139786,2);
			XML_ARRAY_CLASS_COUNT.getMemory();
			POST_PARSE_PROCESS();
break;
		}
		return 0;
	}

}
