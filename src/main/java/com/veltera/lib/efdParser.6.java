package com.veltera.lib;

import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.StopRunException;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;
import java.util.ArrayList;
import java.util.Iterator;
import org.jdom.Element;

/**
 * Holds the field-type name literals and numeric codes that the nested modules below use to
 * convert type names into codes.
 */
public class efdParser implements VelteraClass {
	private NumericVar XML_FIELD_TYPE_A;
	private PicX XML_BUF_FIELD_TYPE_A;

	/**
	 * Each name is matched against the incoming type text exactly as spelled here, including
	 * Alphbetic, so a different spelling in the input gets no code.
	 */
	static final PicX $103$ = 			        Factory.getStrLiteral("Flt");
	static final PicX $90$ = 		        Factory.getStrLiteral("PackedPositive");
	static final PicX $94$ = 		        Factory.getStrLiteral("BinaryUnsigned");
	static final PicX $88$ = 			        Factory.getStrLiteral("CompSigned");
	static final PicX $97$ = 				        Factory.getStrLiteral("Alphanum");
	static final PicX $92$ = 		        Factory.getStrLiteral("PackedUnsigned");
	static final PicX $106$ = 			        Factory.getStrLiteral("NatEdited");
	static final PicX $82$ = 			        Factory.getStrLiteral("NumEdited");
	static final PicX $102$ = 					        Factory.getStrLiteral("Group");
	static final PicX $91$ = 			        Factory.getStrLiteral("PackedSigned");
	static final PicX $104$ =	        			    Factory.getStrLiteral("Nat-type");
	static final PicX $98$ = 				        Factory.getStrLiteral("JustAN");
	static final PicX $89$ = 			        Factory.getStrLiteral("CompUnsigned");
	static final PicX $93$ = 			        Factory.getStrLiteral("BinarySigned");
	static final PicX $101$ = 			        Factory.getStrLiteral("AlphaEdited");
	static final PicX $108$ = 				        Factory.getStrLiteral("JustWide");
	static final PicX $83$ = 			        Factory.getStrLiteral("NumUnsigned");
	static final PicX $107$ =	        			    Factory.getStrLiteral("Wide-type");
	/**
	 * Codes 0 to 29 stored by EVAL_TYPE_ALL; the field names don't follow value order, e.g. $15$
	 * holds 16 and $35$ holds 14.
	 */
	static final NumericVar $47$ =				        Factory.getNumLiteral(29L,2,0,false);
	static final NumericVar $46$ =				        Factory.getNumLiteral(28L,2,0,false);
	static final NumericVar $45$ =				        Factory.getNumLiteral(27L,2,0,false);
	static final NumericVar $44$ =				        Factory.getNumLiteral(26L,2,0,false);
	static final NumericVar $43$ =				        Factory.getNumLiteral(25L,2,0,false);
	static final NumericVar $42$ =				        Factory.getNumLiteral(24L,2,0,false);
	static final NumericVar $41$ =				        Factory.getNumLiteral(23L,2,0,false);
	static final NumericVar $40$ =				        Factory.getNumLiteral(22L,2,0,false);
	static final NumericVar $39$ =				        Factory.getNumLiteral(20L,2,0,false);
	static final PicX $105$ = 				        Factory.getStrLiteral("JustNat");
	static final NumericVar $28$ =				        Factory.getNumLiteral(9L,1,0,false);
	static final NumericVar $27$ =				        Factory.getNumLiteral(8L,1,0,false);
	static final NumericVar $26$ =				        Factory.getNumLiteral(7L,1,0,false);
	static final PicX $95$ = 			        Factory.getStrLiteral("NativeSigned");
	static final NumericVar $25$ =				        Factory.getNumLiteral(6L,1,0,false);
	static final NumericVar $24$ =				        Factory.getNumLiteral(5L,1,0,false);
	static final NumericVar $23$ =				        Factory.getNumLiteral(4L,1,0,false);
	static final NumericVar $22$ =				        Factory.getNumLiteral(3L,1,0,false);
	static final NumericVar $21$ =				        Factory.getNumLiteral(2L,1,0,false);
	static final NumericVar $18$ =				        Factory.getNumLiteral(1L,1,0,false);
	static final NumericVar $19$ =				        Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar $38$ =				        Factory.getNumLiteral(19L,2,0,false);
	static final NumericVar $37$ =				        Factory.getNumLiteral(18L,2,0,false);
	static final NumericVar $36$ =				        Factory.getNumLiteral(17L,2,0,false);
	static final NumericVar $15$ =				        Factory.getNumLiteral(16L,2,0,false);
	static final NumericVar $35$ =				        Factory.getNumLiteral(14L,2,0,false);
	static final NumericVar $33$ =				        Factory.getNumLiteral(12L,2,0,false);
	static final NumericVar $32$ =				        Factory.getNumLiteral(11L,2,0,false);
	static final NumericVar $31$ =				        Factory.getNumLiteral(10L,2,0,false);
	static final PicX $85$ = 			        Factory.getStrLiteral("NumSigned");
	static final PicX $84$ = 			        Factory.getStrLiteral("NumSignSep");
	static final PicX $100$ = 			        Factory.getStrLiteral("JustAlpha");
	static final PicX $99$ = 			        Factory.getStrLiteral("Alphbetic");
	static final PicX $109$ = 			        Factory.getStrLiteral("WideEdited");
	static final PicX $96$ = 		        Factory.getStrLiteral("NativeUnsigned");
	static final PicX $87$ = 			        Factory.getStrLiteral("NumLeading");
	static final PicX $86$ = 			        Factory.getStrLiteral("NumSepLead");

	class class$parseNode$1 implements VelteraModule {
		/**
		 * Six-digit display counter, starting at 0, that selects which entry of
		 * XML-BUF-FIELD-TYPE-A and XML-FIELD-TYPE-A is handled.
		 */
		private NumericVar CONT_FIELD = Factory.getVarDisplayAcu(CONT_FIELD$0, 0, 6, false, $19$, null, null,
				"CONT-FIELD", false, 6, 0, false, false, false);

		// Maps the type name held in XML-BUF-FIELD-TYPE-A to its numeric type code.
		private final int EVAL_TYPE_ALL() throws GotoException {
			// The index goes in a one-element array, and the next call reads tmp[0] rather than
			// CONT-FIELD again, so any change atNC makes to it is the index that gets initialized.
			int[] tmp = {CONT_FIELD.theValue.intValue()};
			XML_FIELD_TYPE_A.atNC(tmp);
			XML_FIELD_TYPE_A.atDefaultInitialize(tmp[0]);
			// Tests run in order and the first match wins; if no name matches, nothing is moved
			// and the entry keeps the value it has after the two calls above.
			if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($81$) == 0) {
				// Same code, 16, as Alphanum below.
				$15$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($82$) == 0) {
				$19$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($83$) == 0) {
				$18$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($84$) == 0) {
				$21$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($85$) == 0) {
				$22$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($86$) == 0) {
				$23$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($87$) == 0) {
				$24$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($88$) == 0) {
				$25$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($89$) == 0) {
				$26$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($90$) == 0) {
				$27$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($91$) == 0) {
				$28$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($92$) == 0) {
				$31$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($93$) == 0) {
				$32$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($94$) == 0) {
				$33$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($95$) == 0) {
				$33$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($96$) == 0) {
				$35$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($97$) == 0) {
				$15$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($98$) == 0) {
				$36$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($99$) == 0) {
				$37$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($100$) == 0) {
				$38$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($101$) == 0) {
				$39$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($102$) == 0) {
				$40$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($103$) == 0) {
				$41$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($104$) == 0) {
				$42$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($105$) == 0) {
				$43$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($106$) == 0) {
				$44$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($107$) == 0) {
				$45$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($108$) == 0) {
				$46$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			} else if(XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($109$) == 0) {
				$47$.moveTo(XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()));
			}
			// Always 0, so the dispatcher falls through to the next paragraph instead of jumping.
			return 0;
		}

		private final int EXIT_METHOD() throws GotoException {
			// Never returns normally: GobackException ends the run, and parseNode catches it as
			// the normal way out.
			throw GobackException.go;
		}

		@Override
		public void perform(int i, int j) {
			// Every Throwable is discarded here, including GobackException and StopRunException,
			// so callers of perform see no error or stop.
			try {
				methodPerform(i, j);
			} catch (Throwable t) {
			}
		}

		/**
		 * Runs paragraphs from number i through number j; paragraph numbers match the case labels
		 * 1 to 7.
		 */
		private final void methodPerform(int i, int j) {
			boolean flag = true;
			// Loops so that a jump, by return value or by GotoException, restarts the switch at
			// the new paragraph.
			for(; flag;) {
				try {
					// Cases have no break on purpose; each falls into the next one until paragraph
					// j has run.
					switch(i) {
					case 1:
						// A positive result is the number of the paragraph to jump to; 0 means
						// carry on in sequence.
						if((i = START_METHOD_1()) > 0) {
							continue;
						}
						// Stops only after paragraph j completes, so j is inclusive.
						if(j == 1) {
							flag = false;
							continue;
						}

					case 2:
						if((i = EXTRACT_FIELD()) > 0) {
							continue;
						}
						if(j == 2) {
							flag = false;
							continue;
						}

					case 3:
						if((i = CHECK_IF_HIDDEN_KEY()) > 0) {
							continue;
						}
						if(j == 3) {
							flag = false;
							continue;
						}

					case 4:
						if((i = EXTRACT_FIELD_ALL()) > 0) {
							continue;
						}
						if(j == 4) {
							flag = false;
							continue;
						}

					case 5:
						if((i = EVAL_TYPE()) > 0) {
							continue;
						}
						if(j == 5) {
							flag = false;
							continue;
						}

					case 6:
						if((i = EVAL_TYPE_ALL()) > 0) {
							continue;
						}
						if(j == 6) {
							flag = false;
							continue;
						}

					case 7:
						if((i = EXIT_METHOD()) > 0) {
							continue;
						}
						if(j == 7) {
							flag = false;
							continue;
						}

					// Reached only for a paragraph number outside 1 to 7; it ends the run with the
					// current RETURN-CODE.
					default:
						throw new StopRunException(RETURN_CODE.toint());
					}
				} catch(GotoException gotoexception1) {
					// A GOTO sets the next paragraph, and the loop resumes there.
					i = gotoexception1.parNum;
				} catch(ExitSectionException exitsectionexception) {
					// Leaving the section ends the loop.
					flag = false;
				}
			}

		}
	}

	/**
	 * Entry point: sets up a new module instance per call, so no working storage carries over
	 * between calls.
	 */
	public void parseNode(String XMLFILE,PicX RESULT_XMLWALKER) {

		class$parseNode$1 pr = new class$parseNode$1();
		pr.XMLFILE = XMLFILE;
		pr.RESULT_XMLWALKER.link(RESULT_XMLWALKER);
		try {
			// Runs paragraphs 1 through 7; paragraph 7 always throws GobackException, which is
			// caught below, so reaching it is a normal return.
			pr.methodPerform(1, 7);
		} catch(GobackException gobackexception) {
		}
		return;
	}

	class class$walk$2 implements VelteraModule {
		private byte[] RETURN_CODE$0;
		private NumericVar RETURN_CODE;
		private Throwable EXCEPTION_OBJECT;
		private byte[] TRANSACTION_STATUS$0;
		private PicX TRANSACTION_STATUS;
		private Element W_ELEMENT;
		private Iterator W_ITERATOR;
		/**
		 * Storage sizes bound the values: ELEMENT-TYPE holds 128 characters, OCCURS-NUM holds 0 to
		 * 99999, and I, J and K each hold 0 to 99.
		 */
		private byte[] ELEMENT_TYPE$0 = Factory.getMem(128);
		private PicX ELEMENT_TYPE = Factory.getVarAlphanumPrv(ELEMENT_TYPE$0, 0, 128, false, null, null, null,
				"ELEMENT-TYPE", false, false);
		private byte[] OCCURS_NUM$0 = Factory.getMem(5);
		private NumericVar OCCURS_NUM = Factory.getVarDisplayAcu(OCCURS_NUM$0, 0, 5, false, null, null, null,
				"OCCURS-NUM", false, 5, 0, false, false, false);
		private byte[] JNAME$0 = Factory.getMem(60);
		private PicX JNAME = Factory.getVarAlphanum(JNAME$0, 0, 60, false, null, null, null, "JNAME", false, false);
		private byte[] I$0 = Factory.getMem(2);
		private NumericVar I = Factory.getVarDisplayAcu(I$0, 0, 2, false, null, null, null, "I", false, 2, 0, false,
				false, false);
		private byte[] J$0 = Factory.getMem(2);
		private NumericVar J = Factory.getVarDisplayAcu(J$0, 0, 2, false, null, null, null, "J", false, 2, 0, false,
				false, false);
		private byte[] K$0 = Factory.getMem(2);
		private NumericVar K = Factory.getVarDisplayAcu(K$0, 0, 2, false, null, null, null, "K", false, 2, 0, false,
				false, false);
		private byte[] ARRAYCLASS$0 = Factory.getMem(32);
		private PicX ARRAYCLASS = Factory.getVarAlphanumPrv(ARRAYCLASS$0, 0, 32, false, null, null, null,
				"ARRAYCLASS", false, false);
		private byte[] ARRAYCLASS_FOUND$0 = Factory.getMem(1);
		/**
		 * One digit, so it holds 0 to 9 only.
		 */
		private NumericVar ARRAYCLASS_FOUND = Factory.getVarDisplayAcu(ARRAYCLASS_FOUND$0, 0, 1, false, null, null,
				null, "ARRAYCLASS-FOUND", false, 1, 0, false, false, false);
		private byte[] SIZE_EDITED_NUM$0 = Factory.getMem(6);
		/**
		 * Edit picture ZZZZZ9 turns leading zeros into spaces: 42 becomes four spaces then 42, and
		 * 0 becomes five spaces then 0.
		 */
		private PicNumEdit SIZE_EDITED_NUM = Factory.getVarNumEdit(SIZE_EDITED_NUM$0, 0, 6, false, null, null, null,
				"SIZE-EDITED-NUM", false, "ZZZZZ9", false, '$');
		/**
		 * Built over SIZE-EDITED-NUM itself with the same six-character length, so the edited
		 * digits can be read back as text.
		 */
		private PicX SIZE_EDITED_STR = Factory.getVarAlphanum(SIZE_EDITED_NUM, 0, 6, false, null, null, null,
				"SIZE-EDITED-STR", false, false);
		private byte[] SIGN_STR$0;
		private PicX SIGN_STR;
		private byte[] COMP_STR$0;
		private PicX COMP_STR;
		private byte[] SCALE_STR$0;
		private PicX SCALE_STR;
		private byte[] DECIMALS_STR$0;
		private PicX DECIMALS_STR;
		private byte[] INT_DIGITS$0;
		private NumericVar INT_DIGITS;
		private byte[] INTEGER_STR$0;
		private PicX INTEGER_STR;
		private byte[] TMP_NEXT_OFFSET$0;
		private NumericVar TMP_NEXT_OFFSET;
		private byte[] TMP_PRIOR_SIZE$0;
		private NumericVar TMP_PRIOR_SIZE;
		private byte[] ARRAY_BRACKETS_VALUES$0;
		private PicX ARRAY_BRACKETS_VALUES;
		private PicX FILLER$2012;
		private PicX FILLER$2013;
		private PicX FILLER$2014;
		private PicX ARRAY_BRACKETS;
		private PicX ARRAY_BRACKET;
		private byte[] SPLIT_NAME$0;
		private PicX SPLIT_NAME;
		private PicX NAME_CHILD;
		private PicX NAME_PARENT;
		private PicX NAME_OF;
		public ArrayList ALLNODES;
		public Element NODE;
		public byte[] RESULT_XMLWALKER$0;
		public PicX RESULT_XMLWALKER;
		public NumericVar XML_ITEM_IDX;
		public NumericVar XML_CONDITION_COUNT;
		public NumericVar XML_IN_KEY;
		public NumericVar XML_LEVEL;
		public NumericVar XML_OCCURS_LEVEL;
		public NumericVar XML_OCCURS_NUMBER_1;
		public NumericVar XML_OCCURS_NUMBER_2;
		public NumericVar XML_OCCURS_NUMBER_3;
		public PicX XML_ITEM;
	}

}
