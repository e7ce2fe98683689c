package com.veltera.lib;

import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.StopRunException;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;

public class efdParser implements VelteraClass {
	
	private NumericVar XML_ITEM_IDX;
	private NumericVar XML_LEVEL;
	private PicX ITEM_NAME;
	private NumericVar ITEM_OFFSET;
	private PicX ITEM_TYPE;
	private NumericVar ITEM_SIZE;
	private NumericVar ITEM_DIGITS;
	private NumericVar ITEM_SCALE;
	private NumericVar ITEM_OCCURS_DIM;
	private NumericVar ITEM_OCCURS_1;
	private NumericVar ITEM_OCCURS_2;
	private NumericVar ITEM_OCCURS_3;
	private NumericVar XML_REC_DEF_LAST_OCCURS;
	private NumericVar XML_REC_DEF_IDX;
	private NumericVar XML_REC_DEF_COUNT;
	private NumericVar XML_RD_LEVEL;
	private PicX XML_RD_NAME;
	private PicX XML_RD_PIC;
	private NumericVar XML_RD_OCCURS;
	private NumericVar XML_RD_OCCURS_SIZE;
	private NumericVar XML_RD_ORIGINAL_SIZE;
	private NumericVar XML_RD_ORIGINAL_OFFSET;
	private NumericVar XML_RD_PRIOR_FILLER_SIZE;
	
	static final PicX $177$ = Factory.getStrLiteral("NumSignSep");
	static final PicX $77$ = Factory.getStrLiteral(")");
	static final PicX $164$ = Factory.getStrLiteral("PackedPositive");
	static final PicX $172$ = Factory.getStrLiteral("COMP");
	static final PicX $168$ = Factory.getStrLiteral("NativeUnsigned");
	static final PicX $171$ = Factory.getStrLiteral("BinaryUnsigned");
	static final PicX $174$ = Factory.getStrLiteral("COMP-1");
	static final PicX $167$ = Factory.getStrLiteral("S");
	static final PicX $54$ = Factory.getFigurativeSpace();
	static final PicX $163$ = Factory.getStrLiteral("V9(");
	static final PicX $75$ = Factory.getStrLiteral("L");
	static final PicX $179$ = Factory.getStrLiteral("9(");
	static final PicX $162$ = Factory.getStrLiteral("X(");
	static final PicX $175$ = Factory.getStrLiteral("NumUnsigned");
	static final PicX $173$ = Factory.getStrLiteral("BinarySigned");
	static final PicX $166$ = Factory.getStrLiteral("PackedSigned");
	static final PicX $180$ = Factory.getStrLiteral(" ");
	static final PicX $169$ = Factory.getStrLiteral("COMP-5");
	static final NumericLiteralAll $72$ = Factory.getFigurativeZero(false);
	static final NumericVar $24$ = Factory.getNumLiteral(5L,1,0,false);
	static final NumericVar $21$ = Factory.getNumLiteral(2L,1,0,false);
	static final NumericVar $18$ = Factory.getNumLiteral(1L,1,0,false);


	class class$walk$2 implements VelteraModule {
		
		private NumericVar RETURN_CODE;
		private PicNumEdit SIZE_EDITED_NUM = Factory.getVarNumEdit(SIZE_EDITED_NUM$0,0,6,false,null,null,null,"SIZE-EDITED-NUM",false,"ZZZZZ9",false,'$');
		/**
		 * SIZE_EDITED_STR shares the 6 bytes of SIZE_EDITED_NUM, giving a text view of the ZZZZZ9
		 * edited size.
		 */
		private PicX SIZE_EDITED_STR = Factory.getVarAlphanum(SIZE_EDITED_NUM,0,6,false,null,null,null,"SIZE-EDITED-STR",false,false);
		private PicX SIGN_STR;
		private PicX COMP_STR;
		private PicX SCALE_STR;
		private PicX DECIMALS_STR;
		private NumericVar INT_DIGITS;
		private PicX INTEGER_STR;
		private NumericVar TMP_NEXT_OFFSET;
		private NumericVar TMP_PRIOR_SIZE;
		public NumericVar XML_ITEM_IDX;
		public NumericVar XML_LEVEL;
		public PicX ITEM_NAME;
		public NumericVar ITEM_OFFSET;
		public PicX ITEM_TYPE;
		public NumericVar ITEM_SIZE;
		public NumericVar ITEM_DIGITS;
		public NumericVar ITEM_SCALE;
		public NumericVar ITEM_OCCURS_DIM;
		public NumericVar ITEM_OCCURS_1;
		public NumericVar ITEM_OCCURS_2;
		public NumericVar ITEM_OCCURS_3;
		public NumericVar XML_REC_DEF_LAST_OCCURS;
		public NumericVar XML_REC_DEF_IDX;
		public NumericVar XML_REC_DEF_COUNT;
		public NumericVar XML_RD_LEVEL;
		public PicX XML_RD_NAME;
		public PicX XML_RD_PIC;
		public NumericVar XML_RD_OCCURS;
		public NumericVar XML_RD_OCCURS_SIZE;
		public NumericVar XML_RD_ORIGINAL_SIZE;
		public NumericVar XML_RD_ORIGINAL_OFFSET;
		public NumericVar XML_RD_PRIOR_FILLER_SIZE;
		
		private final int PROCESS_REC_DEFINITION() throws GotoException {
			// Entries are 1-based. The count is bumped first so it indexes the new entry in every
			// write below.
			this.XML_REC_DEF_COUNT.addToMe(1L);
			// The occurs size is the item size times each dimension. For example, size 4 with
			// occurs 3 and 2 gives 24. Any other dimension count leaves the entry's previous
			// occurs size in place.
			switch(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).toint()) {
			case 1:
				XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set(ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong()*ITEM_OCCURS_1.atNC(XML_ITEM_IDX.num().intValue()).tolong(),0,false,false);
				break;
			case 2:
				XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set(ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong()*ITEM_OCCURS_1.atNC(XML_ITEM_IDX.num().intValue()).tolong()*ITEM_OCCURS_2.atNC(XML_ITEM_IDX.num().intValue()).tolong(),0,false,false);
				break;
			case 3:
				XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set(ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong()*ITEM_OCCURS_1.atNC(XML_ITEM_IDX.num().intValue()).tolong()*ITEM_OCCURS_2.atNC(XML_ITEM_IDX.num().intValue()).tolong()*ITEM_OCCURS_3.atNC(XML_ITEM_IDX.num().intValue()).tolong(),0,false,false);
				break;
			}
			// These are raw byte copies: 6 bytes of size, 6 of offset, 5 of occurs count and 60 of
			// name. The field widths on both sides must match these lengths.
			byte[] sizeMemory = ITEM_SIZE.getMemory();
			System.arraycopy(sizeMemory, ITEM_SIZE.getOffset(XML_ITEM_IDX.num().intValue()), sizeMemory, XML_RD_ORIGINAL_SIZE.getOffset(XML_REC_DEF_COUNT.num().intValue()),
					6);
			XML_RD_ORIGINAL_SIZE.getMemory();
			byte[] offsetMemory = ITEM_OFFSET.getMemory();
			System.arraycopy(offsetMemory, ITEM_OFFSET.getOffset(XML_ITEM_IDX.num().intValue()), offsetMemory, XML_RD_ORIGINAL_OFFSET.getOffset(XML_REC_DEF_COUNT.num().intValue()),
					6);
			XML_RD_ORIGINAL_OFFSET.getMemory();
			// The occurs count noted for the last item moves to this entry and is then cleared, so
			// it does not carry over to the next entry.
			byte[] lastOccursMemory = XML_REC_DEF_LAST_OCCURS.getMemory();
			System.arraycopy(lastOccursMemory, XML_REC_DEF_LAST_OCCURS.getOffset(), lastOccursMemory, XML_RD_OCCURS.getOffset(XML_REC_DEF_COUNT.num().intValue()),
					5);
			XML_RD_OCCURS.getMemory();
			XML_REC_DEF_LAST_OCCURS.setAllZero();
			// Levels are stored as XML_LEVEL times 5, so depth 2 becomes 10. The backward scan
			// compares these stored values, so every entry must be scaled the same way.
			XML_RD_LEVEL.at(XML_REC_DEF_COUNT.num().intValue()).set(XML_LEVEL.tolong()*$24$.theValue.lnUnscValue,0,false,false);
			byte[] nameMemory = ITEM_NAME.getMemory();
			System.arraycopy(nameMemory, ITEM_NAME.getOffset(XML_ITEM_IDX.num().intValue()), nameMemory, XML_RD_NAME.getOffset(XML_REC_DEF_COUNT.num().intValue()),
					60);
			// Zero digits marks an alphanumeric item, described only by its byte size.
			if(ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() == $72$.theValue.lnUnscValue) {
				ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).moveTo(SIZE_EDITED_NUM);
				try {
					// Left-justify so the STRING, delimited by space, copies only the digits. For
					// example, "    12" becomes "12" and the picture is X(12).
					RETURN_CODE.set(Factory.call("c$justify",null,new Object[] { SIZE_EDITED_STR.byRef(), $75$.byVal() }));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				XML_RD_PIC.at(XML_REC_DEF_COUNT.num().intValue()).string(
							new CobolVar[] {
									$162$,
									SIZE_EDITED_STR,
									$77$ },
							new CobolVar[] {
									null,
									$54$,
									null },
							new boolean[] {
									false,
									false,
									false },
							null,
							false);
			} else {
				if(ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong() > $19$.theValue.lnUnscValue) {
					ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).moveTo(SCALE_STR);
					try {
						RETURN_CODE.set(Factory.call("c$justify",null,new Object[] { SCALE_STR.byRef(), $75$.byVal() }));
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}
					DECIMALS_STR.string(
							new CobolVar[] {
									$163$,
									SCALE_STR,
									$77$ },
							new CobolVar[] {
									null,
									$54$,
									null },
							new boolean[] {
									false,
									false,
									false },
							null,
							false);
					// Integer digits are the total digits minus the scale. For example, 7 digits
					// with scale 2 gives 5, producing 9(5)V9(2).
					INT_DIGITS.set(ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong()-ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong(),0,false,false);
				} else {
					// Without a positive scale there is no decimal part, and all digits are
					// integer digits.
					DECIMALS_STR.setSpace();
					ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).moveTo(INT_DIGITS);
				}
				INT_DIGITS.moveTo(INTEGER_STR);
				try {
					RETURN_CODE.set(Factory.call("c$justify",null,new Object[] { INTEGER_STR.byRef(), $75$.byVal() }));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				// Reset both parts so that a type matching none of the branches yields a plain
				// unsigned display picture.
				SIGN_STR.setSpace();
				COMP_STR.setSpace();
				if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($164$) == 0) {
					SIGN_STR.setSpace();
					Factory.cp($165$.getMemory(),COMP_STR.getMemory(),0,30);
				} else if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($166$) == 0) {
					Factory.cp($167$.getMemory(),SIGN_STR.getMemory(),0);
					Factory.cp($165$.getMemory(),COMP_STR.getMemory(),0,30);
				} else if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($168$) == 0) {
					SIGN_STR.setSpace();
					Factory.cp($169$.getMemory(),COMP_STR.getMemory(),0,30);
				} else if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($170$) == 0) {
					Factory.cp($167$.getMemory(),SIGN_STR.getMemory(),0);
					Factory.cp($169$.getMemory(),COMP_STR.getMemory(),0,30);
				} else if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($171$) == 0) {
					SIGN_STR.setSpace();
					Factory.cp($172$.getMemory(),COMP_STR.getMemory(),0,30);
				} else if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($173$) == 0) {
					Factory.cp($167$.getMemory(),SIGN_STR.getMemory(),0);
					Factory.cp($172$.getMemory(),COMP_STR.getMemory(),0,30);
					// A signed binary item with 5 digits and size 2 is emitted as COMP-1 instead
					// of COMP.
					if(ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() == $24$.theValue.lnUnscValue) {
						if(ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong() == $21$.theValue.lnUnscValue) {
							Factory.cp($174$.getMemory(),COMP_STR.getMemory(),0,30);
						}
					}
				} else if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($175$) == 0) {
					SIGN_STR.setSpace();
					COMP_STR.setSpace();
				} else if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($176$) == 0) {
					Factory.cp($167$.getMemory(),SIGN_STR.getMemory(),0);
					COMP_STR.setSpace();
				} else if(ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($177$) == 0) {
					Factory.cp($167$.getMemory(),SIGN_STR.getMemory(),0);
					Factory.cp($178$.getMemory(),COMP_STR.getMemory(),0,30);
				}
				// Blank parts vanish because each is delimited by space, while the literal space
				// always separates the usage clause. For example, this produces "S9(5)V9(2) COMP".
				XML_RD_PIC.at(XML_REC_DEF_COUNT.num().intValue()).string(
							new CobolVar[] {
									SIGN_STR,
									$179$,
									INTEGER_STR,
									$77$,
									DECIMALS_STR,
									$180$,
									COMP_STR },
							new CobolVar[] {
									$54$,
									null,
									$54$,
									null,
									$54$,
									null,
									$54$ },
							new boolean[] {
									false,
									false,
									false,
									false,
									false,
									false,
									true },
							null,
							false);
			}
			// The filler before this entry starts at zero and is set only when a preceding sibling
			// or enclosing group leaves unused bytes before this entry's original offset. With no
			// such entry before it, it stays zero.
			this.XML_RD_PRIOR_FILLER_SIZE.atNC(this.XML_REC_DEF_COUNT.num().intValue()).setAllZero();
			XML_REC_DEF_IDX.set(XML_REC_DEF_COUNT.tolong()-$18$.theValue.lnUnscValue,0,false,false);
			XML_REC_DEF_IDX.moveTo(XML_REC_DEF_IDX);
			// Walk back from the previous entry to entry 1, stopping at the first entry on the
			// same level (a sibling) or on a lower level (an enclosing group).
			while(XML_REC_DEF_IDX.tolong() >= $18$.theValue.lnUnscValue) {
				if(XML_RD_LEVEL.atNC(XML_REC_DEF_IDX.num().intValue()).tolong() == XML_RD_LEVEL.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong()) {
					if(XML_RD_OCCURS.atNC(XML_REC_DEF_IDX.num().intValue()).tolong() > $18$.theValue.lnUnscValue) {
						// A repeated sibling spans its whole occurs size; otherwise only its
						// single original size counts.
						XML_RD_OCCURS_SIZE.atNC(XML_REC_DEF_IDX.num().intValue()).moveTo(TMP_PRIOR_SIZE);
					} else {
						XML_RD_ORIGINAL_SIZE.atNC(XML_REC_DEF_IDX.num().intValue()).moveTo(TMP_PRIOR_SIZE);
					}
					// The sibling's end is its offset plus its size. For example, offset 10 plus
					// size 4 gives 14, and with this entry at offset 20 the filler is 6.
					TMP_NEXT_OFFSET.set(TMP_PRIOR_SIZE.theValue.lnUnscValue+XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_IDX.num().intValue()).tolong(),0,false,false);
					if(TMP_NEXT_OFFSET.theValue.lnUnscValue < XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong()) {
						XML_RD_PRIOR_FILLER_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set(XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong() - TMP_NEXT_OFFSET.theValue.lnUnscValue,0,false,false);
					}
					break;
				} else if(XML_RD_LEVEL.atNC(XML_REC_DEF_IDX.num().intValue()).tolong() < XML_RD_LEVEL.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong()) {
					if(XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_IDX.num().intValue()).tolong() < XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong()) {
						XML_RD_PRIOR_FILLER_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set(XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong() - XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_IDX.num().intValue()).tolong(),0,false,false);
					}
					break;
				}
				XML_REC_DEF_IDX.addToMe(-1L);
			}
			return 0;
		}
		
		@Override
		public void perform(int startAt, int endAt) {
			// Every throwable, including that StopRunException, ends the perform without reaching
			// the caller.
			try {
				methodPerform(startAt, endAt);
			} catch(Throwable throwable) {}
		}
		
		/**
		 * This is the paragraph dispatcher, starting at startAt. A zero return falls through to
		 * the next paragraph unless the one just run is endAt. A positive return jumps to that
		 * label. A GotoException jumps to its paragraph number, and an ExitSectionException ends
		 * the loop. Running past the last paragraph raises StopRunException with RETURN_CODE.
		 */
		private final void methodPerform(int startAt, int endAt) {
			int label = startAt;
			boolean loopControl = true;
			while(loopControl) {
				try {
					switch(label) {
						case 1:
							label = START_METHOD_1();
							if(label > 0) continue;
							if(endAt == 1) {loopControl = false;continue;}
						case 2:
							label = PROCESS_SEGMENT();
							if(label > 0) continue;
							if(endAt == 2) {loopControl = false;continue;}
						case 3:
							label = PROCESS_KEY_PART();
							if(label > 0) continue;
							if(endAt == 3) {loopControl = false;continue;}
						case 4:
							label = PROCESS_OCCURS();
							if(label > 0) continue;
							if(endAt == 4) {loopControl = false;continue;}
						case 5:
							label = POST_PROCESS_OCCURS();
							if(label > 0) continue;
							if(endAt == 5) {loopControl = false;continue;}
						case 6:
							label = PROCESS_KEY();
							if(label > 0) continue;
							if(endAt == 6) {loopControl = false;continue;}
						case 7:
							label = POST_PROCESS_KEY();
							if(label > 0) continue;
							if(endAt == 7) {loopControl = false;continue;}
						case 8:
							label = PROCESS_CONDITION();
							if(label > 0) continue;
							if(endAt == 8) {loopControl = false;continue;}
						case 9:
							label = PROCESS_SIMPLE_CONDITION();
							if(label > 0) continue;
							if(endAt == 9) {loopControl = false;continue;}
						case 10:
							label = CHECK_CONDITION_TYPE();
							if(label > 0) continue;
							if(endAt == 10) {loopControl = false;continue;}
						case 11:
							label = PROCESS_FIELD();
							if(label > 0) continue;
							if(endAt == 11) {loopControl = false;continue;}
						case 12:
							label = PROCESS_FIELD_NAME();
							if(label > 0) continue;
							if(endAt == 12) {loopControl = false;continue;}
						case 13:
							label = PROCESS_FIELD_JTYPE();
							if(label > 0) continue;
							if(endAt == 13) {loopControl = false;continue;}
						case 14:
							label = PROCESS_FIELD_OCCURS_LEVEL();
							if(label > 0) continue;
							if(endAt == 14) {loopControl = false;continue;}
						case 15:
							label = PROCESS_ARRAYCLASS();
							if(label > 0) continue;
							if(endAt == 15) {loopControl = false;continue;}
						case 16:
							label = PROCESS_REC_DEFINITION();
							if(label > 0) continue;
							if(endAt == 16) {loopControl = false;continue;}
							break;
					}
					throw new StopRunException(RETURN_CODE.toint());
				} catch(GotoException gotoException) {
					label = gotoException.parNum;
				} catch(ExitSectionException exitSectionException) {
					loopControl = false;
				}
			}
		}
	}
}
