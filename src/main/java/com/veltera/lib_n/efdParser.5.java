package com.veltera.lib_n;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class efdParser 
	implements VelteraClass
{

	/**
	 * The numeric type code for each field, at the same index as its name in XML_BUF_FIELD_TYPE.
	 */
	private NumericVar XML_FIELD_TYPE;
	/**
	 * The type name read for each field. Each entry is compared exactly against the literals
	 * below.
	 */
	private PicX XML_BUF_FIELD_TYPE;


	/**
	 * Type-name literals that EVAL_TYPE matches. Adding a name here also needs a branch there, or
	 * that name stays at the default code.
	 */
	static final PicX $103$ = Factory.getStrLiteral("Flt");
	static final PicX $90$ = Factory.getStrLiteral("PackedPositive");
	static final PicX $94$ = Factory.getStrLiteral("BinaryUnsigned");
	static final PicX $88$ = Factory.getStrLiteral("CompSigned");
	static final PicX $97$ = Factory.getStrLiteral("Alphanum");
	static final PicX $92$ = Factory.getStrLiteral("PackedUnsigned");
	static final PicX $106$ = Factory.getStrLiteral("NatEdited");
	static final PicX $82$ = Factory.getStrLiteral("NumEdited");
	static final PicX $102$ = Factory.getStrLiteral("Group");
	static final PicX $91$ = Factory.getStrLiteral("PackedSigned");
	static final PicX $104$ = Factory.getStrLiteral("Nat-type");
	static final PicX $98$ = Factory.getStrLiteral("JustAN");
	static final PicX $89$ = Factory.getStrLiteral("CompUnsigned");
	static final PicX $93$ = Factory.getStrLiteral("BinarySigned");
	static final PicX $101$ = Factory.getStrLiteral("AlphaEdited");
	static final PicX $108$ = Factory.getStrLiteral("JustWide");
	static final PicX $83$ = Factory.getStrLiteral("NumUnsigned");
	static final PicX $107$ = Factory.getStrLiteral("Wide-type");
	/**
	 * Numeric code literals with scale 0. Codes 10 to 29 are declared with 2 digits and codes 0 to
	 * 9 with 1 digit.
	 */
	static final NumericVar $47$ = Factory.getNumLiteral(29L,2,0,false);
	static final NumericVar $46$ = Factory.getNumLiteral(28L,2,0,false);
	static final NumericVar $45$ = Factory.getNumLiteral(27L,2,0,false);
	static final NumericVar $44$ = Factory.getNumLiteral(26L,2,0,false);
	static final NumericVar $43$ = Factory.getNumLiteral(25L,2,0,false);
	static final NumericVar $42$ = Factory.getNumLiteral(24L,2,0,false);
	static final NumericVar $41$ = Factory.getNumLiteral(23L,2,0,false);
	static final NumericVar $40$ = Factory.getNumLiteral(22L,2,0,false);
	static final NumericVar $39$ = Factory.getNumLiteral(20L,2,0,false);
	static final PicX $105$ = Factory.getStrLiteral("JustNat");
	/**
	 * Codes 0 to 9 are moved into the type table for the first ten names, NumEdited to
	 * PackedSigned.
	 */
	static final NumericVar $28$ = Factory.getNumLiteral(9L,1,0,false);
	static final NumericVar $27$ = Factory.getNumLiteral(8L,1,0,false);
	static final NumericVar $26$ = Factory.getNumLiteral(7L,1,0,false);
	static final PicX $95$ = Factory.getStrLiteral("NativeSigned");
	static final NumericVar $25$ = Factory.getNumLiteral(6L,1,0,false);
	static final NumericVar $24$ = Factory.getNumLiteral(5L,1,0,false);
	static final NumericVar $23$ = Factory.getNumLiteral(4L,1,0,false);
	static final NumericVar $22$ = Factory.getNumLiteral(3L,1,0,false);
	static final NumericVar $21$ = Factory.getNumLiteral(2L,1,0,false);
	static final NumericVar $18$ = Factory.getNumLiteral(1L,1,0,false);
	static final NumericVar $19$ = Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar $38$ = Factory.getNumLiteral(19L,2,0,false);
	static final NumericVar $37$ = Factory.getNumLiteral(18L,2,0,false);
	static final NumericVar $36$ = Factory.getNumLiteral(17L,2,0,false);
	static final NumericVar $15$ = Factory.getNumLiteral(16L,2,0,false);
	static final NumericVar $35$ = Factory.getNumLiteral(14L,2,0,false);
	static final NumericVar $33$ = Factory.getNumLiteral(12L,2,0,false);
	static final NumericVar $32$ = Factory.getNumLiteral(11L,2,0,false);
	static final NumericVar $31$ = Factory.getNumLiteral(10L,2,0,false);
	static final PicX $85$ = Factory.getStrLiteral("NumSigned");
	static final PicX $84$ = Factory.getStrLiteral("NumSignSep");
	static final PicX $100$ = Factory.getStrLiteral("JustAlpha");
	static final PicX $99$ = Factory.getStrLiteral("Alphbetic");
	static final PicX $109$ = Factory.getStrLiteral("WideEdited");
	static final PicX $96$ = Factory.getStrLiteral("NativeUnsigned");
	static final PicX $87$ = Factory.getStrLiteral("NumLeading");
	static final PicX $86$ = Factory.getStrLiteral("NumSepLead");

	class class$parseNode$1
		implements VelteraModule
	{
		/**
		 * This is the shared index into both type tables. It is unsigned with 6 digits and starts
		 * at 0, so it holds 0 to 999999. It must point at the field being evaluated before
		 * EVAL_TYPE is called.
		 */
		private NumericVar CONT_FIELD = Factory.getVarDisplayAcu(CONT_FIELD$0,0,6,false,$19$,null,null,"CONT-FIELD",false,6,0,false,false,false);


		// Maps the type name of the current field to its numeric type code.
		private final int EVAL_TYPE()
			throws GotoException
		{
			// The slot selected by CONT-FIELD is reset before any comparison. A type name that
			// matches none of the literals therefore leaves the default value, not a code left
			// over from an earlier use of the slot.
			int[] indexes = {CONT_FIELD.theValue.intValue()};
			XML_FIELD_TYPE.atNC(indexes);
			XML_FIELD_TYPE.atDefaultInitialize(indexes[0]);
			// The first matching literal wins. Codes run NumEdited 0 through NumLeading 5,
			// CompSigned 6, CompUnsigned 7, PackedPositive 8, PackedSigned 9, PackedUnsigned 10,
			// BinarySigned 11, BinaryUnsigned and NativeSigned both 12, NativeUnsigned 14,
			// Alphanum 16, JustAN 17, Alphbetic 18, JustAlpha 19, AlphaEdited 20, Group 22, then
			// Flt 23 through WideEdited 29. No name yields 13, 15 or 21.
			if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($82$) == 0) 
				$19$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($83$) == 0) 
			$18$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($84$) == 0) 
			$21$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($85$) == 0) 
			$22$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($86$) == 0) 
			$23$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($87$) == 0) 
			$24$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($88$) == 0) 
			$25$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($89$) == 0) 
			$26$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($90$) == 0) 
			$27$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($91$) == 0) 
			$28$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($92$) == 0) 
			$31$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($93$) == 0) 
			$32$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($94$) == 0) 
			$33$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($95$) == 0) 
			$33$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($96$) == 0) 
			$35$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($97$) == 0) 
			$15$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($98$) == 0) 
			$36$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($99$) == 0) 
			$37$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($100$) == 0) 
			$38$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($101$) == 0) 
			$39$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($102$) == 0) 
			$40$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($103$) == 0) 
			$41$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($104$) == 0) 
			$42$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($105$) == 0) 
			$43$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($106$) == 0) 
			$44$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($107$) == 0) 
			$45$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($108$) == 0) 
			$46$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue())); 
			else if(XML_BUF_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()).compareTo($109$) == 0) 
			$47$.moveTo(XML_FIELD_TYPE.at(CONT_FIELD.theValue.intValue()));

			// This always returns 0. The result is only the code written into XML_FIELD_TYPE.
			return 0;
		}
	}
}
