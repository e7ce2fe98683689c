package com.veltera.lib_n;

import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;
import org.jdom.Element;

public class efdParser implements VelteraClass {

	private NumericVar XML_ITEM_IDX;
	private NumericVar XML_OCCURS_LEVEL;
	private NumericVar XML_OCCURS_NUMBER_1;
	private NumericVar XML_OCCURS_NUMBER_2;
	private NumericVar XML_OCCURS_NUMBER_3;
	
	private PicX ITEM_NAME;
	
	private PicX ITEM_CHILD_NAME;
	
	private PicX ITEM_PARENT_NAME;
	
	private PicX ITEM_JNAME;
	
	private PicX ITEM_TYPE;
	
	private PicX ITEM_JTYPE;
	
	private NumericVar ITEM_DIGITS;

	private NumericVar ITEM_SCALE;
	
	private PicX ITEM_MAXVALUE;
	
	private NumericVar ITEM_OCCURS_DIM;
	
	private NumericVar ITEM_OCCURS_1;
	
	private NumericVar ITEM_OCCURS_2;
	
	private NumericVar ITEM_OCCURS_3;
	
	private NumericVar XML_ARRAY_CLASS_IDX;
	
	private PicX XML_ARRAY_CLASS_CBLNAME;
	
	private PicX XML_ARRAY_CLASS;

	static final PicX $155$ = Factory.getStrLiteral("JBigInt");
	
	static final PicX $146$ = Factory.getStrLiteral("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
	
	static final PicX $156$ = Factory.getStrLiteral("JBigDecimal");
	
	static final PicX $97$ = Factory.getStrLiteral("Alphanum");
	
	static final PicX $161$ = Factory.getStrLiteral("java.math.BigInteger");
	
	static final PicX $152$ = Factory.getStrLiteral("__");
	
	static final PicX $150$ = Factory.getStrLiteral("_");
	
	static final PicX $54$ = Factory.getFigurativeSpace();
	
	static final PicX $149$ = Factory.getStrLiteral("-");
	
	static final PicX $157$ = Factory.getStrLiteral("9");
	
	static final PicX $159$ = Factory.getStrLiteral("long");
	
	static final PicX $153$ = Factory.getStrLiteral("JString");
	
	static final PicX $154$ = Factory.getStrLiteral("JLong");
	
	static final NumericLiteralAll $72$ = Factory.getFigurativeZero(false);
	
 	static final NumericVar $18$ = Factory.getNumLiteral(1L, 1, 0, false);
	
	static final NumericVar $19$ = Factory.getNumLiteral(0L, 1, 0, false);
	
	static final NumericVar $38$ = Factory.getNumLiteral(19L, 2, 0, false);
	
	static final NumericVar $37$ = Factory.getNumLiteral(18L, 2, 0, false);

	static final PicX $147$ = Factory.getStrLiteral("abcdefghijklmnopqrstuvwxyz");
	
	static final NumericVar $151$ = Factory.getNumLiteral(61L, 2, 0, false);
 	static final NumericVar $148$ = Factory.getNumLiteral(60L, 2, 0, false);
	
	class class$walk$2 implements VelteraModule {
				
		private Element W_ELEMENT;

		private PicX JNAME = Factory.getVarAlphanum(JNAME$0, 0, 60, false, null, null, null, "JNAME", false, false);

		private NumericVar I = Factory.getVarDisplayAcu(I$0, 0, 2, false, null, null, null, "I", false, 2, 0, false, false, false);
		
		private NumericVar J = Factory.getVarDisplayAcu(J$0, 0, 2, false, null, null, null, "J", false, 2, 0, false, false, false);
		
		private PicX ARRAYCLASS = Factory.getVarAlphanumPrv(ARRAYCLASS$0, 0, 32, false, null, null, null, "ARRAYCLASS", false, false);
		
		private NumericVar ARRAYCLASS_FOUND = Factory.getVarDisplayAcu(ARRAYCLASS_FOUND$0, 0, 1, false, null, null, null, "ARRAYCLASS-FOUND", false, 1, 0, false, false, false);
		
		private PicX ARRAY_BRACKET;
		
		private PicX NAME_CHILD;
		
		private PicX NAME_PARENT;
	
		private PicX NAME_OF;
		
		// Linkage Section items
		public NumericVar XML_ITEM_IDX;

		public NumericVar XML_OCCURS_LEVEL;

		public NumericVar XML_OCCURS_NUMBER_1;

		public NumericVar XML_OCCURS_NUMBER_2;

		public NumericVar XML_OCCURS_NUMBER_3;

		public PicX ITEM_NAME;

		public PicX ITEM_CHILD_NAME;

		public PicX ITEM_PARENT_NAME;

		public PicX ITEM_JNAME;

		public PicX ITEM_TYPE;

		public PicX ITEM_JTYPE;

		public NumericVar ITEM_DIGITS;

		public NumericVar ITEM_SCALE;

		public PicX ITEM_MAXVALUE;

		public NumericVar ITEM_OCCURS_DIM;

		public NumericVar ITEM_OCCURS_1;

		public NumericVar ITEM_OCCURS_2;

		public NumericVar ITEM_OCCURS_3;

		public NumericVar XML_ARRAY_CLASS_IDX;

		public PicX XML_ARRAY_CLASS_CBLNAME;

		public PicX XML_ARRAY_CLASS;

		private final int PROCESS_FIELD_NAME() throws GotoException {
			// Builds the Java name of the item from its "name" attribute
			// (hyphens and underscores removed, the following letter upper-cased)
			// and splits the name at "__" into child and parent names.
			PROCESS_FIELD_NAME: {            
				ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("name"));
				
				// The Java name is built in a separate 60-byte buffer, so the compaction below can
				// rewrite it in place while ITEM_NAME stays whole for the "__" split.
				ITEM_NAME.getMemory().copy(ITEM_NAME.getOffset(XML_ITEM_IDX.num().intValue()), JNAME.getMemory(), 0, 6*10);
				
				// Only position 2 onward is lowercased, so the first letter keeps its case:
				// "CUST-NAME" becomes "Cust-name" and then "CustName".
				JNAME.sub(2).inspect($146$, $147$, null, null, false);
				
				J.set(1L);
				
				$18$.moveTo(I);
				// J is the write position and never passes I, so copying left within the same
				// buffer never overwrites a character not yet read.
				while ( I.theValue.lnUnscValue  <= $148$.theValue.lnUnscValue ) {
					if (0 == Factory.cmp(JNAME.getMemory(), 0+I.theValue.intValue()-1, 1, $149$.getMemory(), 0, $149$.length())  || 0 == Factory.cmp(JNAME.getMemory(), 0+I.theValue.intValue()-1, 1, $150$.getMemory(), 0, $150$.length())) {
						I.addToMe(1L);
						JNAME.sub(I.theValue.intValue(), 1).inspect($147$, $146$, null, null, false);
						I.subFromMe(1L);
					} else {
						Factory.subMv(JNAME, I.theValue.intValue(), 1, false, JNAME, J.theValue.intValue(), 1, false);
						J.addToMe(1L);
					}

					I.addToMe(1L);
				}

				J.addToMe(1L);
				// The blanking runs only when its start position still lies inside the 60-byte
				// buffer.
				if ( J.theValue.lnUnscValue  < $151$.theValue.lnUnscValue ) {
					Factory.subMv(Factory.SPACE, JNAME, J.theValue.intValue(), 0, true);
				}							

				JNAME.getMemory().copy(0, ITEM_JNAME.getMemory(),ITEM_JNAME.getOffset(XML_ITEM_IDX.num().intValue()) , 6*10);
				
				// UNSTRING leaves receivers that get no part unchanged, so all three are cleared
				// first. Otherwise parts of the previous item's name would survive.
				NAME_CHILD.defaultInitialize();
				
				NAME_PARENT.defaultInitialize();
				
				NAME_OF.defaultInitialize();
				
				// "order__of__customer" gives child "order", middle "of" and parent "customer".
				ITEM_NAME.at(XML_ITEM_IDX.num().intValue())
				.unstring(new CobolVar[]{$152$}, new boolean[]{false}, new CobolVar[]{NAME_CHILD, NAME_OF, NAME_PARENT}, new CobolVar[]{null, null, null}, new NumericVar[]{null, null, null}, null,null, false)
				;
				// The offsets address one buffer holding the child at 0, the parent at 32 and the
				// middle part at 64. Child and parent are stored only when both the middle and
				// last parts are non-blank. A name without "__" leaves ITEM_CHILD_NAME and
				// ITEM_PARENT_NAME as they were.
				if ( 
						(0 != Factory.cmp(NAME_OF.getMemory(), 32+32, 4, $54$.getMemory(), 0, $54$.length()))  &&
						(0 != Factory.cmp(NAME_PARENT.getMemory(), 32, 32, $54$.getMemory(), 0, $54$.length()))) {
					NAME_PARENT.getMemory().copy(32, ITEM_PARENT_NAME.getMemory(), ITEM_PARENT_NAME.getOffset(XML_ITEM_IDX.num().intValue()), 32);
					NAME_CHILD.getMemory().copy(0, ITEM_CHILD_NAME.getMemory(), ITEM_CHILD_NAME.getOffset(XML_ITEM_IDX.num().intValue()), 32);
				}
			} 
				
			return 0;
		}

		private final int PROCESS_FIELD_JTYPE() throws GotoException {
			// This routine sets the JTYPE of the item from its type,
			// digits and scale.
			// It also sets the MAX value, filling one "9" per
			// integer digit.

			PROCESS_FIELD_JTYPE: {   
				if ( 1 == (0 == Factory.cmp(ITEM_TYPE.getMemory(), ITEM_TYPE.getOffset(XML_ITEM_IDX.num().intValue()), 32, $97$.getMemory(), 0, $97$.length()) ? 1:0)) {
					Factory.cp($153$.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
				} else if ( 1 == (((ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong()>$72$.theValue.lnUnscValue) 
						&& (ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() < $38$.theValue.lnUnscValue)
						&& (ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong() == $72$.theValue.lnUnscValue)) ? 1:0)) {
					// The tests run in order, so Alphanum always wins. Up to 18 digits with no
					// scale fit a Java long: 18 nines is below 9223372036854775807, but 19 nines
					// is not.
					Factory.cp($154$.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
				} else if ( 1 == (((ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong()>$72$.theValue.lnUnscValue) 
						&& (ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() > $37$.theValue.lnUnscValue)
						&& (ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong() == $72$.theValue.lnUnscValue)) ? 1:0)) {
					// This covers 19 or more digits with no scale.
					Factory.cp($155$.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
				} else if ( 1 == (ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong()>$72$.theValue.lnUnscValue ? 1:0)) {
					// Any positive scale gives JBigDecimal, whatever the digits. Zero digits with
					// zero scale fall through to JString.
					Factory.cp($156$.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
				} else {  // JSTRING
					Factory.cp($153$.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);					
				}
									
				// Cater for the largest value according to Digits and Scale.
				if ( ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() > $19$.theValue.lnUnscValue ) {
					// Only integer digits get a "9", so 7 digits with scale 2 give "99999". When
					// the scale is not below the digits, J is at most 0 and nothing is written.
					// Positions beyond J are not cleared.
					J.set(ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong()-ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong(), 0, false, false);	
					$18$.moveTo(I);
					while ( I.theValue.lnUnscValue  <= J.theValue.lnUnscValue ) {
						Factory.subMv($157$, 1, 0, true, ITEM_MAXVALUE.atNC(XML_ITEM_IDX.num().intValue()), I.theValue.intValue(), 1, false);
						I.addToMe(1L);
					}
				}
			}

			return 0;
		}

		private final int PROCESS_FIELD_OCCURS_LEVEL() throws GotoException {
			// This routine stores the occurs level (1 to 3) of the item
			// and the occurs size of each of its levels.

			PROCESS_FIELD_OCCURS_LEVEL: {                      
				// This moves a single byte, so the level is taken as one display digit.
				XML_OCCURS_LEVEL.getMemory().put(ITEM_OCCURS_DIM.getOffset(XML_ITEM_IDX.num().intValue()), XML_OCCURS_LEVEL.getMemory().get(XML_OCCURS_LEVEL.getOffset()));
				
				// Level n copies the 5-byte sizes of levels 1 to n. Any other level leaves the
				// sizes untouched.
				switch (XML_OCCURS_LEVEL.toint()) {
					case 1:
						XML_OCCURS_NUMBER_1.getMemory().copy(XML_OCCURS_NUMBER_1.getOffset(), XML_OCCURS_NUMBER_1.getMemory() ,ITEM_OCCURS_1.getOffset(XML_ITEM_IDX.num().intValue()), 5);
						break;
					case 2:
						XML_OCCURS_NUMBER_1.getMemory().copy(XML_OCCURS_NUMBER_1.getOffset(), XML_OCCURS_NUMBER_1.getMemory(), ITEM_OCCURS_1.getOffset(XML_ITEM_IDX.num().intValue()), 5);
						XML_OCCURS_NUMBER_2.getMemory().copy(XML_OCCURS_NUMBER_2.getOffset(), XML_OCCURS_NUMBER_2.getMemory(), ITEM_OCCURS_2.getOffset(XML_ITEM_IDX.num().intValue()), 5);
						break;
					case 3:
						XML_OCCURS_NUMBER_1.getMemory().copy(XML_OCCURS_NUMBER_1.getOffset(), XML_OCCURS_NUMBER_1.getMemory(), ITEM_OCCURS_1.getOffset(XML_ITEM_IDX.num().intValue()), 5);
						XML_OCCURS_NUMBER_2.getMemory().copy(XML_OCCURS_NUMBER_2.getOffset(), XML_OCCURS_NUMBER_2.getMemory(), ITEM_OCCURS_2.getOffset(XML_ITEM_IDX.num().intValue()), 5);
						XML_OCCURS_NUMBER_3.getMemory().copy(XML_OCCURS_NUMBER_3.getOffset(), XML_OCCURS_NUMBER_3.getMemory(), ITEM_OCCURS_3.getOffset(XML_ITEM_IDX.num().intValue()), 5);
						break;
					default:
						break;
				}			
			} 
			return 0;
		}

		private final int PROCESS_ARRAYCLASS() throws GotoException {
			// This routine builds the array class of the item from its JTYPE
			// and its occurs level, and adds it with its declaration to the
			// list of array classes when it is not there yet.

			PROCESS_ARRAYCLASS: {   
				// STRING does not pad its receiver, so it is blanked first. This keeps bytes from
				// the previous item out of the 32-byte comparison below.
				ARRAYCLASS.defaultInitialize();
				// The JTYPE part ends at its first space, so its trailing padding does not enter
				// the key.
				ARRAYCLASS.string(new CobolVar[]{ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()), $158$, ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue())}, new CobolVar[]{$54$, null, null}, new boolean[]{false, false, false}, null,false);
				ARRAYCLASS_FOUND.setAllZero();
				
				$18$.moveTo(I);
				// With an empty list (XML_ARRAY_CLASS_IDX zero) the search is skipped and the
				// class is always added.
				while ( I.theValue.lnUnscValue <= XML_ARRAY_CLASS_IDX.tolong() ) {				
					if (0 == Factory.cmp(ARRAYCLASS.getMemory(), 0, XML_ARRAY_CLASS.getMemory(), XML_ARRAY_CLASS.getOffset(I.theValue.intValue()), 32)) {
						I.set((XML_ARRAY_CLASS_IDX.tolong()+$18$.theValue.lnUnscValue), 0, false, false);
						ARRAYCLASS_FOUND.set(1L);
					}
					I.addToMe(1L);
				}
				
				if ( ARRAYCLASS_FOUND.theValue.lnUnscValue == $72$.theValue.lnUnscValue ) {
					// Add this array class to the list and set its declaration.
					XML_ARRAY_CLASS_IDX.addToMe(1L);
					// The index is raised before storing, so XML_ARRAY_CLASS_IDX is both the
					// 1-based slot of the newest entry and the entry count.
					ARRAYCLASS.getMemory().copy(0, XML_ARRAY_CLASS.getMemory(), XML_ARRAY_CLASS.getOffset(XML_ARRAY_CLASS_IDX.num().intValue()), 32);							
					// ARRAY_BRACKET is indexed by the occurs dimension, which has to be at least 1
					// for the lookup to land on an entry.
					if (0 == ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($154$)) {
						XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue())
						.string(new CobolVar[]{$159$, ARRAY_BRACKET.at( ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())}, new CobolVar[]{null, $54$}, new boolean[]{false, false}, null,false);
					} else if (0 == ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($156$)) {
						XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).string(new CobolVar[]{$160$, ARRAY_BRACKET.at( ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())}, new CobolVar[]{null, $54$}, new boolean[]{false, false}, null,false);
					} else if (0 == ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($155$)) {
						XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).string(new CobolVar[]{$161$, ARRAY_BRACKET.at( ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())}, new CobolVar[]{null, $54$}, new boolean[]{false, false}, null,false);
					} else if (0 == ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo($153$)) {
						XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).string(new CobolVar[]{$10$, ARRAY_BRACKET.at( ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())}, new CobolVar[]{null, $54$}, new boolean[]{false, false}, null,false);
					} else {
						// Any JTYPE not matched above gets the same declaration as JString.
						XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).string(new CobolVar[]{$10$, ARRAY_BRACKET.at( ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())}, new CobolVar[]{null, $54$}, new boolean[]{false, false}, null,false);
					}
				}
				
			} 
			return 0;
		}
	}
		
}
