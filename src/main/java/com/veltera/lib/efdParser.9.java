package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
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

	/**
	 * Each PROCESS_ paragraph works on the entry of the ITEM_ tables selected by XML_ITEM_IDX.
	 */
	class class$walk$2 implements VelteraModule {
		private Element W_ELEMENT;
		
		/**
		 * JNAME is a 60-byte work copy of the item name. It is rebuilt here before being stored in
		 * ITEM_JNAME.
		 */
		private PicX JNAME = Factory.getVarAlphanum(JNAME$0, 0, 60, false, null, null, null, "JNAME", false, false);
		private NumericVar I = Factory.getVarDisplayAcu(I$0, 0, 2, false,
                    null, null, null,
                    "I", false,
                    2, 0, false,
                    false,
                    false
                );
		private NumericVar J = Factory.getVarDisplayAcu(J$0, 0, 2, false,
                    null, null, null,
                    "J", false,
                    2, 0, false,
                    false,
                    false
                );
		
		private PicX ARRAYCLASS = Factory.getVarAlphanumPrv(ARRAYCLASS$0, 0, 32, false,
                	    null, null, null,
                	    "ARRAYCLASS", false, false
                	);
		private NumericVar ARRAYCLASS_FOUND = Factory.getVarDisplayAcu(ARRAYCLASS_FOUND$0, 0, 1, false,
            		    null, null, null,
            		    "ARRAYCLASS-FOUND", false,
            		    1, 0, false,
            		    false,
            		    false
            		);
		
		private PicX ARRAY_BRACKET;
        private PicX NAME_CHILD;
		private PicX NAME_PARENT;
		private PicX NAME_OF;
		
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

		/**
		 * Trasforma il nome del campo in un nome Java: toglie '-' e '_' e rende maiuscola la lettera seguente.
		 */
		private final int PROCESS_FIELD_NAME() throws GotoException {
            // The "name" attribute of the current element is the source of every name derived
            // below.
            ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).set(W_ELEMENT.getAttributeValue("name"));
            System.arraycopy(ITEM_NAME.getMemory(),
                    ITEM_NAME.getOffset(XML_ITEM_IDX.num().intValue()),
                    JNAME.getMemory(),
                    0,
                    60
                );
			// Lowercase from position 2 onward, so the first letter keeps its case. For example
			// "CUST-NAME" becomes "Cust-name" here and "CustName" after the loop below.
			JNAME.sub(2).inspect(efdParser.$146$, efdParser.$147$, null, null, false);

			J.set(1L);
			efdParser.$18$.moveTo(I);
			while (I.theValue.lnUnscValue <= efdParser.$148$.theValue.lnUnscValue) {
				// A '-' or '_' is dropped because J does not advance. The byte after it is raised
				// to uppercase before the loop reaches it.
				if (Factory.cmp(JNAME.getMemory(), 0 + I.theValue.intValue() - 1, 1, efdParser.$149$.getMemory(), 0, efdParser.$149$.length()) == 0
						|| (Factory.cmp(JNAME.getMemory(), 0 + I.theValue.intValue() - 1, 1, efdParser.$150$.getMemory(), 0, efdParser.$150$.length()) == 0)) {
					I.addToMe(1L);
		            JNAME.sub(I.theValue.intValue(), 1).inspect(efdParser.$147$, efdParser.$146$, null, null, false);
					I.subFromMe(1L);
				} else {
					Factory.subMv(JNAME, I.theValue.intValue(), 1, false, JNAME, J.theValue.intValue(), 1, false);
					J.addToMe(1L);
				}
				I.addToMe(1L);
			}
			
			J.addToMe(1L);
			// Blank the tail left over by compaction. This is skipped once J has run past the
			// 60-byte name.
			if (J.theValue.lnUnscValue < efdParser.$151$.theValue.lnUnscValue) {
				Factory.subMv(Factory.SPACE, JNAME, J.theValue.intValue(), 0, true);
			}

			System.arraycopy(JNAME.getMemory(),
					0,
                    ITEM_JNAME.getMemory(),
                    ITEM_JNAME.getOffset(XML_ITEM_IDX.num().intValue()),
                    60
                );
			
			// UNSTRING leaves a receiver untouched when no piece is left for it. Clearing the
			// parts first keeps one item's pieces from carrying over into the next item.
			NAME_CHILD.defaultInitialize();
			NAME_PARENT.defaultInitialize();
			NAME_OF.defaultInitialize();
			
			// Split the name on "__" into up to three parts.
			ITEM_NAME.at(XML_ITEM_IDX.num().intValue()).unstring(new CobolVar[]{efdParser.$152$}, new boolean[]{false},
					new CobolVar[]{NAME_CHILD, NAME_OF, NAME_PARENT}, new CobolVar[]{null, null, null},
					new NumericVar[]{null, null, null}, null, null, false);
			// Child and parent names are stored only when both the second and third parts are
			// non-blank. Otherwise this entry's ITEM_CHILD_NAME and ITEM_PARENT_NAME keep their
			// previous contents.
			if (Factory.cmp(NAME_OF.getMemory(), 64, 4, efdParser.$54$.getMemory(), 0, efdParser.$54$.length()) != 0 &&
			    Factory.cmp(NAME_PARENT.getMemory(), 32, 32, efdParser.$54$.getMemory(), 0, efdParser.$54$.length()) != 0) {
				System.arraycopy(NAME_PARENT.getMemory(),
				        32,
						ITEM_PARENT_NAME.getMemory(),
						ITEM_PARENT_NAME.getOffset(XML_ITEM_IDX.num().intValue()), 32);

				System.arraycopy(NAME_CHILD.getMemory(),
				        0,
						ITEM_CHILD_NAME.getMemory(),
						ITEM_CHILD_NAME.getOffset(XML_ITEM_IDX.num().intValue()),
						32);
			}

			return 0;
		}

		/**
		 * Picks the Java type for the current item and builds its maximum value.
		 */
		private final int PROCESS_FIELD_JTYPE() throws GotoException {
		    if (1 == ((Factory.cmp(ITEM_TYPE.getMemory(), ITEM_TYPE.getOffset(XML_ITEM_IDX.num().intValue()), 32, efdParser.$97$.getMemory(), 0, efdParser.$97$.length()) == 0) ? 1 : 0)) {
		        Factory.cp(efdParser.$153$.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
		    } else if (1 == ((((ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() > efdParser.$72$.theValue.lnUnscValue) && (ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() < efdParser.$38$.theValue.lnUnscValue)) && (ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong() == efdParser.$72$.theValue.lnUnscValue)) ? 1 : 0)) {
		        // From 1 to 18 digits with no scale fit a long: eighteen nines are below
		        // Long.MAX_VALUE, nineteen nines are not.
		        Factory.cp(efdParser.$154$.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
		    } else if (1 == (((ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() > efdParser.$72$.theValue.lnUnscValue) && (ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() > efdParser.$37$.theValue.lnUnscValue)) && (ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong() == efdParser.$72$.theValue.lnUnscValue) ? 1 : 0)) {
		        // More than 18 digits with no scale need an arbitrary-size integer.
		        Factory.cp(efdParser.$155$.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
		    } else if (1 == ((ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong() > efdParser.$72$.theValue.lnUnscValue) ? 1 : 0)) {
		        // Any positive scale becomes JBigDecimal, whatever the digit count.
		        Factory.cp(efdParser.$156$.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
		    } else {
		        // This branch is reached when both digits and scale are zero, among other cases.
		        Factory.cp(efdParser.$153$.getMemory(), ITEM_JTYPE.atNC(XML_ITEM_IDX.num().intValue()), 32);
		    }
		    
		    // Fill ITEM_MAXVALUE with one '9' per integer digit. For example, 7 digits with scale
		    // 2 writes "99999". When scale equals digits, nothing is written.
		    if (ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() > efdParser.$19$.theValue.lnUnscValue) {
		        J.set(ITEM_DIGITS.atNC(XML_ITEM_IDX.num().intValue()).tolong() - ITEM_SCALE.atNC(XML_ITEM_IDX.num().intValue()).tolong(), 0, false, false);
		        efdParser.$18$.moveTo(I);
		        while (I.theValue.lnUnscValue <= J.theValue.lnUnscValue) {
		            Factory.subMv(efdParser.$157$, 1, 0, true, ITEM_MAXVALUE.atNC(XML_ITEM_IDX.num().intValue()), I.theValue.intValue(), 1, false);
					I.addToMe(1L);
				}
			}

			return 0;
		}

		private final int PROCESS_FIELD_OCCURS_LEVEL() throws GotoException {
			XML_OCCURS_LEVEL.getMemory()[ITEM_OCCURS_DIM.getOffset(XML_ITEM_IDX.num().intValue())] = XML_OCCURS_LEVEL.getMemory()[XML_OCCURS_LEVEL.getOffset()];
			ITEM_OCCURS_DIM.getMemory();
			
			// Levels outside 1 to 3 copy no occurs counts.
			switch(XML_OCCURS_LEVEL.toint()) {
				case 1:
		            System.arraycopy(XML_OCCURS_NUMBER_1.getMemory(), XML_OCCURS_NUMBER_1.getOffset(), XML_OCCURS_NUMBER_1.getMemory(), ITEM_OCCURS_1.getOffset(XML_ITEM_IDX.num().intValue()), 5);
					ITEM_OCCURS_1.getMemory();
					break;
				case 2:
		            System.arraycopy(XML_OCCURS_NUMBER_1.getMemory(), XML_OCCURS_NUMBER_1.getOffset(), XML_OCCURS_NUMBER_1.getMemory(), ITEM_OCCURS_1.getOffset(XML_ITEM_IDX.num().intValue()), 5);
					ITEM_OCCURS_1.getMemory();
		            System.arraycopy(XML_OCCURS_NUMBER_2.getMemory(), XML_OCCURS_NUMBER_2.getOffset(), XML_OCCURS_NUMBER_2.getMemory(), ITEM_OCCURS_2.getOffset(XML_ITEM_IDX.num().intValue()), 5);
					ITEM_OCCURS_2.getMemory();
					break;
				case 3:
		            System.arraycopy(XML_OCCURS_NUMBER_1.getMemory(), XML_OCCURS_NUMBER_1.getOffset(), XML_OCCURS_NUMBER_1.getMemory(), ITEM_OCCURS_1.getOffset(XML_ITEM_IDX.num().intValue()), 5);
					ITEM_OCCURS_1.getMemory();
		            System.arraycopy(XML_OCCURS_NUMBER_2.getMemory(), XML_OCCURS_NUMBER_2.getOffset(), XML_OCCURS_NUMBER_2.getMemory(), ITEM_OCCURS_2.getOffset(XML_ITEM_IDX.num().intValue()), 5);
					ITEM_OCCURS_2.getMemory();
		            System.arraycopy(XML_OCCURS_NUMBER_3.getMemory(), XML_OCCURS_NUMBER_3.getOffset(), XML_OCCURS_NUMBER_3.getMemory(), ITEM_OCCURS_3.getOffset(XML_ITEM_IDX.num().intValue()), 5);
					ITEM_OCCURS_3.getMemory();
					break;
				default:
					break;
			}
			return 0;
		}

		/**
		 * Registers each distinct pairing of Java type and occurs dimension exactly once in the
		 * XML_ARRAY_CLASS table.
		 */
		private final int PROCESS_ARRAYCLASS() throws GotoException {
			ARRAYCLASS.defaultInitialize();
			// The key is the Java type up to its first space, followed by the occurs dimension.
			ARRAYCLASS.string(new CobolVar[] {ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()),
					efdParser.$158$, ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue())},
					new CobolVar[] {efdParser.$54$, null, null},
					new boolean[] {false, false, false}, null, false);
			ARRAYCLASS_FOUND.setAllZero();

			efdParser.$18$.moveTo(I);
			// This is a linear search over entries 1 to XML_ARRAY_CLASS_IDX. With an empty table
			// (index 0) the loop is skipped and the key is added.
			while (I.theValue.lnUnscValue <= XML_ARRAY_CLASS_IDX.tolong()) {
				if (0 == Factory.cmp(ARRAYCLASS.getMemory(), 0, XML_ARRAY_CLASS.getMemory(),
						XML_ARRAY_CLASS.getOffset(I.theValue.intValue()), 32)) {
					I.set(XML_ARRAY_CLASS_IDX.tolong() + efdParser.$18$.theValue.lnUnscValue, 0, false, false);
					ARRAYCLASS_FOUND.set(1L);
				}
				I.addToMe(1L);
			}
			
			// For a new key, append it at the next index and record the Java element type name
			// followed by the bracket suffix for its dimension count.
			if (ARRAYCLASS_FOUND.theValue.lnUnscValue == efdParser.$72$.theValue.lnUnscValue) {
				XML_ARRAY_CLASS_IDX.addToMe(1L);

				System.arraycopy(ARRAYCLASS.getMemory(),
						0,
						XML_ARRAY_CLASS.getMemory(),
						XML_ARRAY_CLASS.getOffset(XML_ARRAY_CLASS_IDX.num().intValue()), 32);

		        // JLong arrays use primitive long, and JBigInt arrays use java.math.BigInteger.
		        if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(efdParser.$154$) == 0) {
					XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).string(new CobolVar[] {efdParser.$159$,
							ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())}, new CobolVar[] {null, efdParser.$54$}, new boolean[] {false, false}, null, false);

		        } else if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(efdParser.$156$) == 0) {
					XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).string(new CobolVar[] {efdParser.$160$,
							ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())}, new CobolVar[] {null, efdParser.$54$}, new boolean[] {false, false}, null, false);

		        } else if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(efdParser.$155$) == 0) {
					XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).string(new CobolVar[] {efdParser.$161$,
							ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())}, new CobolVar[] {null, efdParser.$54$}, new boolean[] {false, false}, null, false);

		        } else if (ITEM_JTYPE.at(XML_ITEM_IDX.num().intValue()).compareTo(efdParser.$153$) == 0) {
					XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).string(new CobolVar[] {efdParser.$10$,
							ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())}, new CobolVar[] {null, efdParser.$54$}, new boolean[] {false, false}, null, false);

				} else {
					XML_ARRAY_CLASS_CBLNAME.at(XML_ARRAY_CLASS_IDX.num().intValue()).string(new CobolVar[] {efdParser.$10$,
							ARRAY_BRACKET.at(ITEM_OCCURS_DIM.at(XML_ITEM_IDX.num().intValue()).num().intValue())}, new CobolVar[] {null, efdParser.$54$}, new boolean[] {false, false}, null, false);

				}
			}
			return 0;
		}

	}
}
