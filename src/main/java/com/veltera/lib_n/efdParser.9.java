package com.veltera.lib_n;

import com.veltera.rts.CallOverflowException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicNumEdit;
import com.veltera.types_n.PicX;
import java.util.ArrayList;
import org.jdom.Element;

public class efdParser
	implements VelteraClass
{
	private PicX RESULT_XMLWALKER;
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
	static final NumericVar $24$ = Factory.getNumLiteral(5L, 1, 0, false);
	static final NumericVar $21$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar $18$ = Factory.getNumLiteral(1L, 1, 0, false);

	class class$walk$2
		implements VelteraModule
	{
		private NumericVar RETURN_CODE;
		private PicNumEdit SIZE_EDITED_NUM = Factory.getVarNumEdit(SIZE_EDITED_NUM$0, 0, 6, false, null, null, null,
				"SIZE-EDITED-NUM", false, "ZZZZZ9", false, '$');
		/**
		 * Alphanumeric view over the same 6 bytes as SIZE-EDITED-NUM, so c$justify moves the
		 * edited digits in place.
		 */
		private PicX SIZE_EDITED_STR = Factory.getVarAlphanum(SIZE_EDITED_NUM, 0, 6, false, null, null, null,
				"SIZE-EDITED-STR", false, false);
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

		private final int PROCESS_REC_DEFINITION()
			throws GotoException
		{
			// Record definitions are 1-based. The first call makes the count 1, so the walk-back
			// below starts at index 0 and does not run.
			XML_REC_DEF_COUNT.addToMe(1L);
			// Only occurrence counts of 1 to 3 set the total occurs size; any other count leaves
			// XML-RD-OCCURS-SIZE for this entry untouched. For example, size 4 with occurs 3 and 2
			// gives 24.
			switch(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).toint())
			{
					case 1:
						XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set((ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_1.atNC(XML_ITEM_IDX.num().intValue()).tolong()), 0,false,false);
						break;
					case 2:
						XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set((ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_1.atNC(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_2.atNC(XML_ITEM_IDX.num().intValue()).tolong()), 0,false,false);
						break;
					case 3:
						XML_RD_OCCURS_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set((ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_1.atNC(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_2.atNC(XML_ITEM_IDX.num().intValue()).tolong() * ITEM_OCCURS_3.atNC(XML_ITEM_IDX.num().intValue()).tolong()), 0,false,false);
						break;
				 	default:
						break;
			}
			Memory memory = ITEM_SIZE.getMemory();
			// These are raw byte copies with no numeric conversion, so source and target must
			// share the same 6-byte layout. The same holds for the 6-byte offset, 5-byte occurs
			// and 60-byte name copies below.
			memory.copy(ITEM_SIZE.getOffset(XML_ITEM_IDX.num().intValue()), memory, XML_RD_ORIGINAL_SIZE.getOffset(XML_REC_DEF_COUNT.num().intValue()), 6);
			Memory memory1 = ITEM_OFFSET.getMemory();
			memory1.copy(ITEM_OFFSET.getOffset(XML_ITEM_IDX.num().intValue()), memory1, XML_RD_ORIGINAL_OFFSET.getOffset(XML_REC_DEF_COUNT.num().intValue()), 6);
			Memory memory2 = XML_REC_DEF_LAST_OCCURS.getMemory();
			memory2.copy(XML_REC_DEF_LAST_OCCURS.getOffset(), memory2, XML_RD_OCCURS.getOffset(XML_REC_DEF_COUNT.num().intValue()), 5);
			// Cleared after being copied so a pending occurs value applies to this record
			// definition only, not to the ones after it.
			XML_REC_DEF_LAST_OCCURS.setAllZero();
			// Stored levels are the XML depth times 5, so depth 2 is stored as 10. The walk-back
			// compares these scaled values only against each other.
			XML_RD_LEVEL.at(XML_REC_DEF_COUNT.num().intValue()).set((XML_LEVEL.tolong() * efdParser.$24$.theValue.lnUnscValue),0,false,false);
			Memory memory3 = ITEM_NAME.getMemory();
			memory3.copy(ITEM_NAME.getOffset(XML_ITEM_IDX.num().intValue()), memory3, XML_RD_NAME.getOffset(XML_REC_DEF_COUNT.num().intValue()), 60);
			// Zero digits marks an alphanumeric item, which gets an X(size) picture instead of a
			// numeric one.
			if ((ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() == efdParser.$72$.theValue.lnUnscValue))
			{
				// The size is edited through ZZZZZ9 and then left-justified. STRING delimited by
				// space would otherwise stop at the leading blanks. For example, 12 becomes "
				// 12", then "12    ", then X(12).
				ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).moveTo(SIZE_EDITED_NUM);
				try
				{
					RETURN_CODE.set(Factory.call("c$justify", null, new Object[] { SIZE_EDITED_STR.byRef(), $75$.byVal()}));
				}
				catch (CallOverflowException e)
				{
					throw new WrapperException(e);
				}
				XML_RD_PIC.at(XML_REC_DEF_COUNT.num().intValue()).string(new CobolVar[] { $162$, SIZE_EDITED_STR, $77$},			new CobolVar[] { null, $54$, null},
								new boolean[] { false, false, false},					null,
								false);
			}
			else
			{
				if ((ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong() > efdParser.$19$.theValue.lnUnscValue))
				{
					ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).moveTo(SCALE_STR);
					try
					{
						RETURN_CODE.set(Factory.call("c$justify", null, new Object[] { SCALE_STR.byRef(), $75$.byVal()}));
					}
					catch (CallOverflowException e)
					{
						throw new WrapperException(e);
					}
					DECIMALS_STR.string(new CobolVar[] { $163$, SCALE_STR, $77$},			new CobolVar[] { null, $54$, null},
								new boolean[] { false, false, false},					null,
								false);
					// The integer part is the total digits minus the scale. For example, 7 digits
					// with scale 2 gives 9(5) plus V9(2).
					INT_DIGITS.set((ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() - ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong()),0,false,false);
				}
				else
				{
					DECIMALS_STR.setSpace();
					ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).moveTo(INT_DIGITS);
				}
				INT_DIGITS.moveTo(INTEGER_STR);
				try
				{
					RETURN_CODE.set(Factory.call("c$justify", null, new Object[] { INTEGER_STR.byRef(), $75$.byVal()}));
				}
				catch (CallOverflowException e)
				{
					throw new WrapperException(e);
				}
				// Both are reset first so a type matching none of the branches below yields an
				// unsigned picture with no usage clause, rather than values left over from the
				// previous item.
				SIGN_STR.setSpace();
				COMP_STR.setSpace();
				if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($164$) == 0)
				{
					SIGN_STR.setSpace();
					Factory.cp(efdParser.$165$.getMemory(), COMP_STR.getMemory(), 0, 30);
				}
				else
				{
					if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($166$) == 0)
					{
						Factory.cp($167$.getMemory(), SIGN_STR.getMemory(), 0);
						Factory.cp(efdParser.$165$.getMemory(), COMP_STR.getMemory(), 0, 30);
					}
					else
					{
						if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($168$) == 0)
						{
							SIGN_STR.setSpace();
							Factory.cp($169$.getMemory(), COMP_STR.getMemory(), 0, 30);
						}
						else
						{
							if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(efdParser.$170$) == 0)
							{
								Factory.cp($167$.getMemory(), SIGN_STR.getMemory(), 0);
								Factory.cp($169$.getMemory(), COMP_STR.getMemory(), 0, 30);
							}
							else
							{
								if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($171$) == 0)
								{
									SIGN_STR.setSpace();
									Factory.cp($172$.getMemory(), COMP_STR.getMemory(), 0, 30);
								}
								else
								{
									if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($173$) == 0)
									{
										Factory.cp($167$.getMemory(), SIGN_STR.getMemory(), 0);
										Factory.cp($172$.getMemory(), COMP_STR.getMemory(), 0, 30);
										// A signed binary item of 5 digits stored in 2 bytes is
										// written as COMP-1 instead of COMP.
										if (((ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() == efdParser.$24$.theValue.lnUnscValue) && (ITEM_SIZE.atNC(XML_ITEM_IDX.num().intValue()).tolong() == efdParser.$21$.theValue.lnUnscValue)))
										{
											Factory.cp($174$.getMemory(), COMP_STR.getMemory(), 0, 30);
										}
									}
									else
									{
										if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($175$) == 0)
										{
											SIGN_STR.setSpace();
											COMP_STR.setSpace();
										}
										else
										{
											if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(efdParser.$176$) == 0)
											{
												Factory.cp($167$.getMemory(), SIGN_STR.getMemory(), 0);
												COMP_STR.setSpace();
											}
											else
											{
												if (ITEM_TYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($177$) == 0)
												{
													Factory.cp($167$.getMemory(), SIGN_STR.getMemory(), 0);
													Factory.cp(efdParser.$178$.getMemory(), COMP_STR.getMemory(), 0, 30);
												}
											}
										}
									}
								}
							}
						}
					}
				}
				// SIGN-STR, INTEGER-STR and DECIMALS-STR are cut at their first space, so blanks
				// drop out. For example, BinarySigned with 5 digits and size 2 yields "S9(5)
				// COMP-1".
				XML_RD_PIC.at(XML_REC_DEF_COUNT.num().intValue()).string(new CobolVar[] { SIGN_STR, $179$, INTEGER_STR, $77$, DECIMALS_STR, $180$, COMP_STR},			new CobolVar[] { $54$, null, $54$, null, $54$, null, $54$},
								new boolean[] { false, false, false, false, false, false, true},					null,
								false);
			}
			// The filler size stays zero unless the walk-back finds a prior sibling or the parent
			// that starts before this item.
			XML_RD_PRIOR_FILLER_SIZE.atNC(XML_REC_DEF_COUNT.num().intValue()).setAllZero();
			XML_REC_DEF_IDX.set((XML_REC_DEF_COUNT.tolong() - efdParser.$18$.theValue.lnUnscValue),0,false,false);
			XML_REC_DEF_IDX.moveTo(XML_REC_DEF_IDX);
			// Walk back to the previous sibling or the parent to size the filler gap before this item
			while (XML_REC_DEF_IDX.tolong() >= efdParser.$18$.theValue.lnUnscValue)
			{
				if (XML_RD_LEVEL.atNC(XML_REC_DEF_IDX.num().intValue()).tolong() == XML_RD_LEVEL.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong())
				{
					// A repeated sibling spans its total occurs size, not its single-item size,
					// when its end offset is computed.
					if (XML_RD_OCCURS.atNC(XML_REC_DEF_IDX.num().intValue()).tolong() > efdParser.$18$.theValue.lnUnscValue)
					{
						XML_RD_OCCURS_SIZE.atNC(XML_REC_DEF_IDX.num().intValue()).moveTo(TMP_PRIOR_SIZE);
					}
					else
					{
						XML_RD_ORIGINAL_SIZE.atNC(XML_REC_DEF_IDX.num().intValue()).moveTo(TMP_PRIOR_SIZE);
					}
					// For example, a sibling at offset 10 with size 4 ends at 14. An item at
					// offset 20 then gets a filler of 6.
					TMP_NEXT_OFFSET.set((TMP_PRIOR_SIZE.theValue.lnUnscValue + XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_IDX.num().intValue()).tolong()),0,false,false);
					// Only a positive gap is recorded. An item starting at or before the sibling's
					// end keeps a filler of zero.
					if (TMP_NEXT_OFFSET.theValue.lnUnscValue < XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong())
					{
						XML_RD_PRIOR_FILLER_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set((XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong() - TMP_NEXT_OFFSET.theValue.lnUnscValue),0,false,false);
					}
					break;
				}
				else
				{
					// Deeper entries belong to an earlier sibling's subtree and are skipped.
					if (XML_RD_LEVEL.atNC(XML_REC_DEF_IDX.num().intValue()).tolong() >= XML_RD_LEVEL.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong())
					{
						XML_REC_DEF_IDX.addToMe(-1L);
					}
					else
					{
						// The first shallower entry is the parent. The gap between the parent's
						// start and this item counts as filler.
						if (XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_IDX.num().intValue()).tolong() < XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong())
						{
							XML_RD_PRIOR_FILLER_SIZE.at(XML_REC_DEF_COUNT.num().intValue()).set((XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_COUNT.num().intValue()).tolong() - XML_RD_ORIGINAL_OFFSET.atNC(XML_REC_DEF_IDX.num().intValue()).tolong()),0,false,false);
						}
						break;
					}
				}
			}
			return 0;
		}

		public void perform(int ThreadInd, int ParNum)
		{
			// Every Throwable from the paragraphs ends here, so a PERFORM through this entry point
			// never passes a failure to its caller.
			try
			{
				methodPerform(ThreadInd, ParNum);
			}
			catch (Throwable e)
			{
			}
		}

		// Runs the paragraphs from macroCodeInd onward, falling through until callParNum has run
		private final void methodPerform(int macroCodeInd, int callParNum)
		{
			int methodParNum = 1;
			while (methodParNum != 0)
			{
				try
				{
					// Cases fall through on purpose, running paragraphs in order. A paragraph
					// returning a positive number, or a GotoException, restarts dispatch at that
					// paragraph.
					switch(macroCodeInd)
					{
					case 1:
						if ((macroCodeInd = START_METHOD_1()) > 0)
						{
							continue;
						}
						// Stops the loop once the requested last paragraph has run.
						if (callParNum == 1)
						{
							methodParNum = 0;
							continue;
						}
					case 2:
						if ((macroCodeInd = PROCESS_SEGMENT()) > 0)
						{
							continue;
						}
						if (callParNum == 2)
						{
							methodParNum = 0;
							continue;
						}
					case 3:
						if ((macroCodeInd = PROCESS_KEY_PART()) > 0)
						{
							continue;
						}
						if (callParNum == 3)
						{
							methodParNum = 0;
							continue;
						}
					case 4:
						if ((macroCodeInd = PROCESS_OCCURS()) > 0)
						{
							continue;
						}
						if (callParNum == 4)
						{
							methodParNum = 0;
							continue;
						}
					case 5:
						if ((macroCodeInd = POST_PROCESS_OCCURS()) > 0)
						{
							continue;
						}
						if (callParNum == 5)
						{
							methodParNum = 0;
							continue;
						}
					case 6:
						if ((macroCodeInd = PROCESS_KEY()) > 0)
						{
							continue;
						}
						if (callParNum == 6)
						{
							methodParNum = 0;
							continue;
						}
					case 7:
						if ((macroCodeInd = POST_PROCESS_KEY()) > 0)
						{
							continue;
						}
						if (callParNum == 7)
						{
							methodParNum = 0;
							continue;
						}
					case 8:
						if ((macroCodeInd = PROCESS_CONDITION()) > 0)
						{
							continue;
						}
						if (callParNum == 8)
						{
							methodParNum = 0;
							continue;
						}
					case 9:
						if ((macroCodeInd = PROCESS_SIMPLE_CONDITION()) > 0)
						{
							continue;
						}
						if (callParNum == 9)
						{
							methodParNum = 0;
							continue;
						}
					case 10:
						if ((macroCodeInd = CHECK_CONDITION_TYPE()) > 0)
						{
							continue;
						}
						if (callParNum == 10)
						{
							methodParNum = 0;
							continue;
						}
					case 11:
						if ((macroCodeInd = PROCESS_FIELD()) > 0)
						{
							continue;
						}
						if (callParNum == 11)
						{
							methodParNum = 0;
							continue;
						}
					case 12:
						if ((macroCodeInd = PROCESS_FIELD_NAME()) > 0)
						{
							continue;
						}
						if (callParNum == 12)
						{
							methodParNum = 0;
							continue;
						}
					case 13:
						if ((macroCodeInd = PROCESS_FIELD_JTYPE()) > 0)
						{
							continue;
						}
						if (callParNum == 13)
						{
							methodParNum = 0;
							continue;
						}
					case 14:
						if ((macroCodeInd = PROCESS_FIELD_OCCURS_LEVEL()) > 0)
						{
							continue;
						}
						if (callParNum == 14)
						{
							methodParNum = 0;
							continue;
						}
					case 15:
						if ((macroCodeInd = PROCESS_ARRAYCLASS()) > 0)
						{
							continue;
						}
						if (callParNum == 15)
						{
							methodParNum = 0;
							continue;
						}
					case 16:
						if ((macroCodeInd = PROCESS_REC_DEFINITION()) > 0)
						{
							continue;
						}
						if (callParNum == 16)
						{
							methodParNum = 0;
							continue;
						}
						break;
					default:
						break;
					}
					// Reached only when control passes paragraph 16, or starts at an unknown
					// index, without meeting callParNum. This ends the run with RETURN-CODE.
					throw new StopRunException(RETURN_CODE.toint());
				}
				catch (GotoException e)
				{
					macroCodeInd = e.parNum;
				}
				catch (ExitSectionException e)
				{
					// EXIT SECTION ends the whole perform range, not just the current paragraph.
					methodParNum = 0;
				}
			}
		}

	}


	public void walk(Element iconfig, ArrayList iallnodes, PicX retval)
	{
		final class$walk$2 context = new class$walk$2();

		context.NODE = iconfig;
		context.ALLNODES = iallnodes;
		// Linked rather than copied, so results written to RESULT-XMLWALKER land directly in the
		// caller's retval.
		context.RESULT_XMLWALKER.link(retval);
		try
		{
			// Runs paragraphs 1 through 16 in order. GOBACK ends the walk normally, while a
			// StopRunException is not caught here.
			context.methodPerform(1, 16);
		}
		catch (GobackException g)
		{
		}
	}
}
