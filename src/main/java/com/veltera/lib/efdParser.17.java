package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraClass;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Holds the literal constants the parser works with. Each is built once by Factory when the class
 * loads and is shared by every use, so any change made through one would be seen everywhere it is
 * read.
 */
public class efdParser
implements VelteraClass {

	// String, numeric and figurative literal constants used by the parser
	final static PicX $136$ = Factory.getStrLiteral("lt");
	final static PicX $111$ = Factory.getStrLiteral("[][]");
	final static PicX $108$ = Factory.getStrLiteral("JustWide");
	final static PicX $157$ = Factory.getStrLiteral("9");
	final static PicX $83$ = Factory.getStrLiteral("NumUnsigned");
	final static PicX $123$ = Factory.getStrLiteral("simple_condition");
	final static PicX $119$ = Factory.getStrLiteral("occurs");
	final static PicX $173$ = Factory.getStrLiteral("BinarySigned");
	final static PicX $159$ = Factory.getStrLiteral("long");
	final static PicX $166$ = Factory.getStrLiteral("PackedSigned");
	final static PicX $180$ = Factory.getStrLiteral(" ");
	final static PicX $184$ = Factory.getStrLiteral("xml not valid");
	final static PicX $107$ = Factory.getStrLiteral("Wide-type");
	/**
	 * For every numeric literal here, the second argument matches the digit count of the value and
	 * the scale is 0. For example, 0 to 9 take 1 digit and 10 to 61 take 2.
	 */
	final static NumericVar $47$ = Factory.getNumLiteral(29L,2,0,false);
	final static NumericVar $46$ = Factory.getNumLiteral(28L,2,0,false);
	/**
	 * An ALL literal repeating the single byte 0. Unlike the ALL literal of the character "0"
	 * declared further down, it fills a field with zero bytes rather than zero digits.
	 */
	final static LiteralAll $73$ = Factory.getAllLiteral(new byte[]{(byte)0});
	final static NumericVar $45$ = Factory.getNumLiteral(27L,2,0,false);
	final static NumericVar $44$ = Factory.getNumLiteral(26L,2,0,false);
	final static NumericVar $43$ = Factory.getNumLiteral(25L,2,0,false);
	final static PicX $78$ = Factory.getStrLiteral(",");
	final static NumericVar $42$ = Factory.getNumLiteral(24L,2,0,false);
	final static NumericVar $41$ = Factory.getNumLiteral(23L,2,0,false);
	final static PicX $169$ = Factory.getStrLiteral("COMP-5");
	final static NumericVar $40$ = Factory.getNumLiteral(22L,2,0,false);
	final static NumericVar $39$ = Factory.getNumLiteral(20L,2,0,false);
	final static PicX $105$ = Factory.getStrLiteral("JustNat");
	final static PicX $153$ = Factory.getStrLiteral("JString");
	final static PicX $134$ = Factory.getStrLiteral("gt");
	final static PicX $154$ = Factory.getStrLiteral("JLong");
	final static NumericVar $28$ = Factory.getNumLiteral(9L,1,0,false);
	final static NumericVar $27$ = Factory.getNumLiteral(8L,1,0,false);
	/**
	 * Figurative ZERO as a numeric literal, distinct from both ALL literals.
	 */
	final static NumericLiteralAll $72$ = Factory.getFigurativeZero(false);
	final static NumericVar $26$ = Factory.getNumLiteral(7L,1,0,false);
	final static PicX $95$ = Factory.getStrLiteral("NativeSigned");
	final static NumericVar $25$ = Factory.getNumLiteral(6L,1,0,false);
	final static PicX $140$ = Factory.getStrLiteral("or");
	final static NumericVar $24$ = Factory.getNumLiteral(5L,1,0,false);
	final static NumericVar $23$ = Factory.getNumLiteral(4L,1,0,false);
	final static NumericVar $22$ = Factory.getNumLiteral(3L,1,0,false);
	final static NumericVar $21$ = Factory.getNumLiteral(2L,1,0,false);
	final static NumericVar $18$ = Factory.getNumLiteral(1L,1,0,false);
	final static NumericVar $19$ = Factory.getNumLiteral(0L,1,0,false);
	final static NumericVar $38$ = Factory.getNumLiteral(19L,2,0,false);
	final static NumericVar $37$ = Factory.getNumLiteral(18L,2,0,false);
	final static PicX $110$ = Factory.getStrLiteral("[]");
	final static NumericVar $36$ = Factory.getNumLiteral(17L,2,0,false);
	final static NumericVar $15$ = Factory.getNumLiteral(16L,2,0,false);
	final static NumericVar $35$ = Factory.getNumLiteral(14L,2,0,false);
	/**
	 * Same text as the "NativeSigned" constant above, but built as a separate object. Editing one
	 * leaves the other unchanged.
	 */
	final static PicX $170$ = Factory.getStrLiteral("NativeSigned");
	final static PicX $158$ = Factory.getStrLiteral("Array");
	final static NumericVar $33$ = Factory.getNumLiteral(12L,2,0,false);
	final static NumericVar $32$ = Factory.getNumLiteral(11L,2,0,false);
	final static NumericVar $31$ = Factory.getNumLiteral(10L,2,0,false);
	final static PicX $85$ = Factory.getStrLiteral("NumSigned");
	final static LiteralAll $214$ = Factory.getAllLiteral("0");
	final static PicX $132$ = Factory.getStrLiteral("an");
	final static PicX $178$ = Factory.getStrLiteral("sign trailing separate");
	/**
	 * The 26 lowercase letters in alphabetical order.
	 */
	final static PicX $147$ = Factory.getStrLiteral("abcdefghijklmnopqrstuvwxyz");
	/**
	 * Same text as the "NumSigned" constant above, but built as a separate object. Editing one
	 * leaves the other unchanged.
	 */
	final static PicX $176$ = Factory.getStrLiteral("NumSigned");
	final static PicX $10$ = Factory.getStrLiteral("java.lang.String");
	final static PicX $139$ = Factory.getStrLiteral("ne");
	final static PicX $84$ = Factory.getStrLiteral("NumSignSep");
	final static PicX $120$ = Factory.getStrLiteral("field");
	final static PicX $100$ = Factory.getStrLiteral("JustAlpha");
	final static PicX $137$ = Factory.getStrLiteral("le");
	final static PicX $99$ = Factory.getStrLiteral("Alphbetic");
	final static PicX $165$ = Factory.getStrLiteral("COMP-3");
	final static PicX $129$ = Factory.getStrLiteral("COB__K");
	final static PicX $109$ = Factory.getStrLiteral("WideEdited");
	final static PicX $96$ = Factory.getStrLiteral("NativeUnsigned");
	final static PicX $87$ = Factory.getStrLiteral("NumLeading");
	final static NumericVar $151$ = Factory.getNumLiteral(61L,2,0,false);
	final static NumericVar $148$ = Factory.getNumLiteral(60L,2,0,false);
	final static PicX $86$ = Factory.getStrLiteral("NumSepLead");
	final static PicX $122$ = Factory.getStrLiteral("condition");
	final static PicX $81$ = Factory.getStrLiteral("Hidden");

}
