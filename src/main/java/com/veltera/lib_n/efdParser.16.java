package com.veltera.lib_n;
import com.veltera.rts.VelteraClass;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * This class holds shared read-only literals. Every field is static final and built once through
 * Factory when the class loads.
 */
public class efdParser implements VelteraClass {

    /**
     * The field names do not follow the values, so $19$ holds 0 and $15$ holds 16. Read the value
     * from the call, never from the name.
     */
    static final NumericVar $19$ = Factory.getNumLiteral(0L,1,0,false);

    static final NumericVar $18$ = Factory.getNumLiteral(1L,1,0,false);

    static final NumericVar $21$ = Factory.getNumLiteral(2L,1,0,false);

    static final NumericVar $22$ = Factory.getNumLiteral(3L,1,0,false);

    static final NumericVar $23$ = Factory.getNumLiteral(4L,1,0,false);

    static final NumericVar $24$ = Factory.getNumLiteral(5L,1,0,false);

    static final NumericVar $25$ = Factory.getNumLiteral(6L,1,0,false);

    static final NumericVar $26$ = Factory.getNumLiteral(7L,1,0,false);

    static final NumericVar $27$ = Factory.getNumLiteral(8L,1,0,false);

    static final NumericVar $28$ = Factory.getNumLiteral(9L,1,0,false);

    /**
     * The second argument follows the width of the value. It is 1 for 0 to 9 and 2 for 10 to 61.
     * If a value moves past 9, keep this argument in step with it.
     */
    static final NumericVar $31$ = Factory.getNumLiteral(10L,2,0,false);

    static final NumericVar $32$ = Factory.getNumLiteral(11L,2,0,false);

    static final NumericVar $33$ = Factory.getNumLiteral(12L,2,0,false);

    static final NumericVar $35$ = Factory.getNumLiteral(14L,2,0,false);

    static final NumericVar $15$ = Factory.getNumLiteral(16L,2,0,false);

    static final NumericVar $36$ = Factory.getNumLiteral(17L,2,0,false);

    static final NumericVar $37$ = Factory.getNumLiteral(18L,2,0,false);

    static final NumericVar $38$ = Factory.getNumLiteral(19L,2,0,false);

    static final NumericVar $39$ = Factory.getNumLiteral(20L,2,0,false);

    static final NumericVar $40$ = Factory.getNumLiteral(22L,2,0,false);

    static final NumericVar $41$ = Factory.getNumLiteral(23L,2,0,false);

    static final NumericVar $42$ = Factory.getNumLiteral(24L,2,0,false);

    static final NumericVar $43$ = Factory.getNumLiteral(25L,2,0,false);

    static final NumericVar $44$ = Factory.getNumLiteral(26L,2,0,false);

    static final NumericVar $45$ = Factory.getNumLiteral(27L,2,0,false);

    static final NumericVar $46$ = Factory.getNumLiteral(28L,2,0,false);

    static final NumericVar $47$ = Factory.getNumLiteral(29L,2,0,false);

    static final NumericVar $148$ = Factory.getNumLiteral(60L,2,0,false);

    static final NumericVar $151$ = Factory.getNumLiteral(61L,2,0,false);

    /**
     * This repeats the single byte 0. It differs from $214$, which repeats the character "0", and
     * from the figurative ZERO in $72$.
     */
    static final LiteralAll $73$ = Factory.getAllLiteral(new byte[] {0});

    static final NumericLiteralAll $72$ = Factory.getFigurativeZero(false);

    static final PicX $93$ = Factory.getStrLiteral("BinarySigned");

    static final PicX $95$ = Factory.getStrLiteral("NativeSigned");

    static final PicX $83$ = Factory.getStrLiteral("NumUnsigned");

    static final PicX $99$ = Factory.getStrLiteral("Alphbetic");

    static final PicX $122$ = Factory.getStrLiteral("condition");

    static final PicX $129$ = Factory.getStrLiteral("COB__K");

    /**
     * These are array suffixes written as in Java type names. They cover one dimension here and
     * two in $111$.
     */
    static final PicX $110$ = Factory.getStrLiteral("[]");

    static final LiteralAll $214$ = Factory.getAllLiteral("0");

    /**
     * This string is also held by $93$, as are $170$ with $95$, $175$ with $83$ and $176$ with
     * $85$. Each field is its own literal, so editing one text leaves its twin unchanged.
     */
    static final PicX $173$ = Factory.getStrLiteral("BinarySigned");

    static final PicX $170$ = Factory.getStrLiteral("NativeSigned");

    static final PicX $175$ = Factory.getStrLiteral("NumUnsigned");

    static final PicX $105$ = Factory.getStrLiteral("JustNat");

    static final PicX $100$ = Factory.getStrLiteral("JustAlpha");

    static final PicX $108$ = Factory.getStrLiteral("JustWide");

    static final PicX $10$ = Factory.getStrLiteral("java.lang.String");

    static final PicX $154$ = Factory.getStrLiteral("JLong");

    static final PicX $159$ = Factory.getStrLiteral("long");

    static final PicX $184$ = Factory.getStrLiteral("xml not valid");

    static final PicX $119$ = Factory.getStrLiteral("occurs");

    static final PicX $111$ = Factory.getStrLiteral("[][]");

    static final PicX $85$ = Factory.getStrLiteral("NumSigned");

    static final PicX $176$ = Factory.getStrLiteral("NumSigned");

    static final PicX $157$ = Factory.getStrLiteral("9");

    static final PicX $78$ = Factory.getStrLiteral(",");

    static final PicX $165$ = Factory.getStrLiteral("COMP-3");

    static final PicX $169$ = Factory.getStrLiteral("COMP-5");

    static final PicX $81$ = Factory.getStrLiteral("Hidden");

    static final PicX $86$ = Factory.getStrLiteral("NumSepLead");

    static final PicX $153$ = Factory.getStrLiteral("JString");

    static final PicX $107$ = Factory.getStrLiteral("Wide-type");

    static final PicX $109$ = Factory.getStrLiteral("WideEdited");

    static final PicX $147$ = Factory.getStrLiteral("abcdefghijklmnopqrstuvwxyz");

    static final PicX $123$ = Factory.getStrLiteral("simple_condition");

    static final PicX $120$ = Factory.getStrLiteral("field");

    static final PicX $89$ = Factory.getStrLiteral("CompUnsigned");

    static final PicX $84$ = Factory.getStrLiteral("NumSignSep");

    static final PicX $158$ = Factory.getStrLiteral("Array");

    static final PicX $178$ = Factory.getStrLiteral("sign trailing separate");

    static final PicX $101$ = Factory.getStrLiteral("AlphaEdited");

    static final PicX $87$ = Factory.getStrLiteral("NumLeading");

    static final PicX $166$ = Factory.getStrLiteral("PackedSigned");

    static final PicX $96$ = Factory.getStrLiteral("NativeUnsigned");

    static final PicX $180$ = Factory.getStrLiteral(" ");

    static final PicX $132$ = Factory.getStrLiteral("an");

    static final PicX $136$ = Factory.getStrLiteral("lt");

    static final PicX $137$ = Factory.getStrLiteral("le");

    static final PicX $134$ = Factory.getStrLiteral("gt");

    static final PicX $140$ = Factory.getStrLiteral("or");

    static final PicX $139$ = Factory.getStrLiteral("ne");

    /**
     * This is only the opening of a PIC X(n) clause. The count and the closing parenthesis are
     * added separately.
     */
    static final PicX $162$ = Factory.getStrLiteral("X(");
}
