package com.veltera.lib;

import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Holds the item, key and XML field tables that the nested module reads and fills. Inside the
 * nested module, a name used without efdParser.this resolves to the nested field of that name
 * declared at its end. For ITEM-NAME, ITEM-SIZE, IDX-FIELD and the key tables, that nested field
 * shadows the one declared here.
 */
public class efdParser implements VelteraClass
{
	
	private NumericVar ITEM_ELEMENTARY
			;
	private PicX ITEM_NAME
			;
	private NumericVar ITEM_OFFSET
			;
	private PicX ITEM_TYPE
			;
	private NumericVar ITEM_SIZE
			;
	private NumericVar ITEM_DIGITS
			;
	private NumericVar ITEM_SCALE
			;
	private PicX ITEM_DBTYPE
			;
	private PicX ITEM_FORMAT
			;
	private NumericVar ITEM_CONDITION
			;
	private NumericVar ITEM_OCCURS_DIM
			;
	private NumericVar ITEM_OCCURS_1
			;
	private NumericVar ITEM_OCCURS_2
			;
	private NumericVar XML_KEY_COUNT
			;
	private PicX XML_KEY_NAME
			;
	private NumericVar XML_SEGMENTS
			;
	private PicX XML_SEGMENT_NAME
			;
	private NumericVar XML_RD_LEVEL
			;
	private NumericVar XML_RD_PARENT_ITEM_IDX
			;
	private NumericVar IDX_FIELD
			;
	private NumericVar IDX_FIELD_PARENT
			;
	private PicX FIELD_NAME
			;
	private NumericVar CONT_OCC
			;
	private PicX CONT_OCC_DIS
			;
	private NumericVar OCC_MAIN_IDX
			;
	private NumericVar SIZE_OCC_MAIN
			;
	private NumericVar IDX_OCC
			;
	private NumericVar TOT_SIZE_OCC
			;
	private NumericVar FIRST_TIME_OCC
			;
	private NumericVar BAK_EFD_FIELD_OFFSET
			;
	private NumericVar CONT_OCC2
			;
	private NumericVar OCC_MAIN_IDX2
			;
	private NumericVar SIZE_OCC_MAIN2
			;
	private NumericVar IDX_OCC2
			;
	private NumericVar TOT_SIZE_OCC2
			;
	private NumericVar FIRST_TIME_OCC2
			;
	private NumericVar BAK_EFD_FIELD_OFFSET2
			;
	private PicX BAK_OCC2_ITEM_NAME
			;
	private NumericVar BUFF_IDX
			;
	private NumericVar XML_FIELD_OCCURS_LEVEL
			;
	private PicX XML_FIELD_DESCRIPTION
			;
	private NumericVar XML_FIELD_OFFSET
			;
	private NumericVar XML_FIELD_LENGTH
			;
	private NumericVar XML_FIELD_TYPE
			;
	private NumericVar XML_FIELD_DIGITS
			;
	private NumericVar XML_FIELD_SCALE
			;
	private PicX XML_FIELD_DBTYPE
			;
	private PicX XML_FIELD_FORMAT
			;
	private NumericVar XML_FIELD_USER_TYPE
			;
	private NumericVar XML_FIELD_CONDITION
			;
	private NumericVar XML_FIELD_LEVEL
			;
	private PicX XML_FIELD_NAME
			;
	private NumericVar XML_FIELD_OCCURS_DEPTH
			;
	private NumericVar XML_FIELD_OCC_MAX_IDX
			;
	private NumericVar XML_FIELD_OCC_OFFSET
			;
	private NumericVar XML_FIELD_IDX
			;
	private PicX XML_BUF_FIELD_TYPE
			;
	/**
	 * Closes the occurrence suffix added to field names.
	 */
	static final PicX $77$ = Factory.getStrLiteral(")");
	static final PicX $54$ = Factory.getFigurativeSpace();
	/**
	 * Upper bound of the segment scan in CHECK-IF-HIDDEN-KEY.
	 */
	static final NumericVar $79$ = Factory.getNumLiteral(99L, 2, 0, false);
	/**
	 * Literal 1, used both as a step and as the value compared against in many tests.
	 */
	static final NumericVar $18$ = Factory.getNumLiteral(1L, 1, 0, false);

	class class$parseNode$1 implements VelteraModule
	{


// Fills the XML field entry at CONT-FIELD from the item at IDX-FIELD, expanding one- and two-level OCCURS
private final int EXTRACT_FIELD() throws GotoException
{
// Returns 0 on every path. Occurrence progress lives in CONT-OCC, CONT-OCC2, the TOT-SIZE,
// IDX-OCC, FIRST-TIME and BAK-EFD-FIELD-OFFSET fields from one call to the next. Calls must
// therefore come in item order, and this method may move IDX-FIELD backwards to walk an OCCURS
// group again.
int loop;		
// The target entry is fully reset first, because fields copied only under a condition (DBTYPE,
// FORMAT, CONDITION) must otherwise keep defaults rather than values from a previous entry.
W_EFD_FIELD_NAME.setSpace();		
int[] fieldIdx = {CONT_FIELD.theValue
		.intValue()};
efdParser.this.XML_FIELD_DESCRIPTION.atNC(fieldIdx);		
efdParser.this.XML_FIELD_OFFSET.atDefaultInitialize(fieldIdx[0]);		
efdParser.this.XML_FIELD_LENGTH.atDefaultInitialize(fieldIdx[0]);		
efdParser.this.XML_FIELD_TYPE.atDefaultInitialize(fieldIdx[0]);		
efdParser.this.XML_FIELD_DIGITS.atDefaultInitialize(fieldIdx[0]);		
efdParser.this.XML_FIELD_SCALE.atDefaultInitialize(fieldIdx[0]);		
efdParser.this.XML_FIELD_DBTYPE.atDefaultInitialize(fieldIdx[0]);		
efdParser.this.XML_FIELD_FORMAT.atDefaultInitialize(fieldIdx[0]);		
efdParser.this.XML_FIELD_USER_TYPE.atDefaultInitialize(fieldIdx[0]);		
efdParser.this.XML_FIELD_CONDITION.atDefaultInitialize(fieldIdx[0]);		
efdParser.this.XML_FIELD_LEVEL.atDefaultInitialize(fieldIdx[0]);		
efdParser.this.XML_FIELD_NAME.atDefaultInitialize(fieldIdx[0]);		
efdParser.this.XML_FIELD_OCCURS_DEPTH.atDefaultInitialize(fieldIdx[0]);		
for (int count0 = 1; count0 <= 16; count0++) {
efdParser.this.XML_FIELD_OCC_MAX_IDX.atDefaultInitialize(new int[]{fieldIdx[0], count0});		
efdParser.this.XML_FIELD_OCC_OFFSET.atDefaultInitialize(new int[]{fieldIdx[0], count0});		
}
efdParser.this.XML_FIELD_IDX.atDefaultInitialize(fieldIdx[0]);		
efdParser.this.XML_BUF_FIELD_TYPE.atDefaultInitialize(fieldIdx[0]);		
loop = IDX_FIELD.num().intValue();
if (ITEM_ELEMENTARY.atNC(loop)
		.tolong() == efdParser.$19$.theValue.lnUnscValue) {		
// A hidden key item is checked against the next item. If the next item is larger, ITEM-ELEMENTARY
// is set to 1, the value of $18$, so from here on the item takes the branches that test against
// $18$.
CHECK_IF_HIDDEN_KEY();		
if (W_FLAG_HIDDEN.theValue.lnUnscValue == efdParser.$18$.theValue.lnUnscValue) {		
// CHECK-IF-HIDDEN-KEY only ever sets the flag, so it is cleared here before the next call can see
// it.
W_FLAG_HIDDEN.setZero();		
efdParser.this.BUFF_IDX.set(IDX_FIELD.tolong() + 
		efdParser.$18$.theValue.lnUnscValue, 
		0, 
		false, 
		false);
loop = efdParser.this.BUFF_IDX.theValue
		.intValue();
if (ITEM_SIZE.atNC(loop)
		.tolong() > ITEM_SIZE.atNC(IDX_FIELD.num().intValue())
		.tolong()) {		
efdParser.this.BUFF_IDX.setZero();		
ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue())
		.set(1L);		
}
}
}
if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$19$.theValue.lnUnscValue
		&& ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$18$.theValue.lnUnscValue) {		
if (FIRST_TIME_OCC.tolong() == efdParser.$19$.theValue.lnUnscValue) {		
CONT_OCC.set(1L);		
FIRST_TIME_OCC.set(1L);		
byte[] sm = IDX_FIELD.getMemory();
// Remembers where the OCCURS group starts by copying IDX-FIELD's six display bytes directly.
// OCC-MAIN-IDX must have the same six-digit layout.
System.arraycopy(sm, IDX_FIELD.getOffset(), sm, OCC_MAIN_IDX.getOffset(), 6);
OCC_MAIN_IDX.getMemory();		
TOT_SIZE_OCC.defaultInitialize();		
byte[] dm = ITEM_SIZE.getMemory();
// Keeps the group's size, taken from its ITEM-SIZE entry, as the target that TOT-SIZE-OCC has to
// reach.
System.arraycopy(dm, 
					ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), 
					dm, 
					SIZE_OCC_MAIN.getOffset(), 
					6);
SIZE_OCC_MAIN.getMemory();		
}
// Restarts the group bookkeeping whenever a full occurrence has been consumed on the first count,
// so stale totals do not carry into the next group.
if (CONT_OCC.tolong() == efdParser.$18$.theValue.lnUnscValue
			&& TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()) {		
byte[] sm = IDX_FIELD.getMemory();
System.arraycopy(sm, IDX_FIELD.getOffset(), sm, OCC_MAIN_IDX.getOffset(), 6);
OCC_MAIN_IDX.getMemory();		
TOT_SIZE_OCC.defaultInitialize();		
byte[] dm = ITEM_SIZE.getMemory();
System.arraycopy(dm, 
					ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), 
					dm, 
					SIZE_OCC_MAIN.getOffset(), 
					6);
SIZE_OCC_MAIN.getMemory();		
}
if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()
			&& CONT_OCC.tolong() < ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue())
			.tolong()) {		
byte[] sm = IDX_FIELD.getMemory();
System.arraycopy(sm, IDX_FIELD.getOffset(), sm, OCC_MAIN_IDX.getOffset(), 6);
OCC_MAIN_IDX.getMemory();		
TOT_SIZE_OCC.defaultInitialize();		
byte[] dm = ITEM_SIZE.getMemory();
System.arraycopy(dm, 
					ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), 
					dm, 
					SIZE_OCC_MAIN.getOffset(), 
					6);
SIZE_OCC_MAIN.getMemory();		
}
}
if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$19$.theValue.lnUnscValue
		&& ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$21$.theValue.lnUnscValue
		&& CONT_OCC.tolong() == efdParser.$19$.theValue.lnUnscValue) {		
if (FIRST_TIME_OCC2.tolong() == efdParser.$19$.theValue.lnUnscValue) {		
{
// Saves the 60-byte name of the two-level item that starts a new inner run. The test at 267
// compares against it to notice when a different item begins.
int sm2 = BAK_OCC2_ITEM_NAME.getOffset();
int dm2 = ITEM_NAME.getOffset(IDX_FIELD.num().intValue());
System.arraycopy(ITEM_NAME.getMemory(), dm2, ITEM_NAME.getMemory(), sm2, 60);
}		
CONT_OCC2.set(1L);		
FIRST_TIME_OCC2.set(1L);		
}
byte[] sm = IDX_FIELD.getMemory();
System.arraycopy(sm, IDX_FIELD.getOffset(), sm, OCC_MAIN_IDX2.getOffset(), 6);
OCC_MAIN_IDX2.getMemory();		
byte[] dm = ITEM_SIZE.getMemory();
System.arraycopy(dm, 
					ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), 
					dm, 
					SIZE_OCC_MAIN2.getOffset(), 
					6);
SIZE_OCC_MAIN2.getMemory();		
}
if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$19$.theValue.lnUnscValue
		&& ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$21$.theValue.lnUnscValue
		&& CONT_OCC.tolong() > efdParser.$19$.theValue.lnUnscValue) {		
// A different item name means a new two-level item, so the inner first-time marker is cleared and
// the inner count starts over.
if (Factory.cmp(BAK_OCC2_ITEM_NAME.getMemory(), 
					BAK_OCC2_ITEM_NAME.getOffset(), 
					ITEM_NAME.getMemory(), 
					ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), 
					60) != 0) {		
FIRST_TIME_OCC2.setZero();		
}
if (FIRST_TIME_OCC2.tolong() == efdParser.$19$.theValue.lnUnscValue) {		
CONT_OCC2.set(1L);		
FIRST_TIME_OCC2.set(1L);		
}
byte[] sm = IDX_FIELD.getMemory();
System.arraycopy(sm, IDX_FIELD.getOffset(), sm, OCC_MAIN_IDX2.getOffset(), 6);
OCC_MAIN_IDX2.getMemory();		
byte[] dm = ITEM_SIZE.getMemory();
System.arraycopy(dm, 
					ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), 
					dm, 
					SIZE_OCC_MAIN2.getOffset(), 
					6);
SIZE_OCC_MAIN2.getMemory();		
}
if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$18$.theValue.lnUnscValue
		&& ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$18$.theValue.lnUnscValue
		&& CONT_OCC.tolong() == efdParser.$19$.theValue.lnUnscValue) {		
if (FIRST_TIME_OCC.tolong() == efdParser.$19$.theValue.lnUnscValue) {		
CONT_OCC.set(1L);		
FIRST_TIME_OCC.set(1L);		
}
byte[] sm = IDX_FIELD.getMemory();
System.arraycopy(sm, IDX_FIELD.getOffset(), sm, OCC_MAIN_IDX.getOffset(), 6);
OCC_MAIN_IDX.getMemory();		
byte[] dm = ITEM_SIZE.getMemory();
System.arraycopy(dm, 
					ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), 
					dm, 
					SIZE_OCC_MAIN.getOffset(), 
					6);
SIZE_OCC_MAIN.getMemory();		
}
if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$18$.theValue.lnUnscValue
		&& ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$21$.theValue.lnUnscValue
		&& CONT_OCC2.tolong() == efdParser.$19$.theValue.lnUnscValue) {		
if (FIRST_TIME_OCC2.tolong() == efdParser.$19$.theValue.lnUnscValue) {		
CONT_OCC2.set(1L);	
FIRST_TIME_OCC2.set(1L);		
}
byte[] sm = IDX_FIELD.getMemory();
System.arraycopy(sm, IDX_FIELD.getOffset(), sm, OCC_MAIN_IDX2.getOffset(), 6);
OCC_MAIN_IDX2.getMemory();	
byte[] dm = ITEM_SIZE.getMemory();
System.arraycopy(dm, 
					ITEM_SIZE.getOffset(IDX_FIELD.num().intValue()), 
					dm, 
					SIZE_OCC_MAIN2.getOffset(), 
					6);
SIZE_OCC_MAIN2.getMemory();		
}
loop = IDX_FIELD.num().intValue();
if (ITEM_ELEMENTARY.atNC(loop)
		.tolong() == efdParser.$19$.theValue.lnUnscValue) {		
FIELD_NAME.setSpace();		
} else
{
if (ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$18$.theValue.lnUnscValue
			&& ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue())
			.tolong() == efdParser.$19$.theValue.lnUnscValue) {		
loop = CONT_FIELD.theValue
		.intValue();
efdParser.this.XML_FIELD_OCCURS_DEPTH.atNC(loop)
		.setZero();		
efdParser.this.XML_FIELD_OCCURS_LEVEL.setZero();		
{
int sm2 = ITEM_NAME.getOffset(IDX_FIELD.num().intValue());
int dm2 = efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue());
System.arraycopy(ITEM_NAME.getMemory(), sm2, efdParser.this.XML_FIELD_NAME.getMemory(), dm2, 30);
}		
ITEM_OFFSET.atNC(IDX_FIELD.num().intValue())
		.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue.intValue()));		
ITEM_SIZE.atNC(IDX_FIELD.num().intValue())
		.moveTo(efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue.intValue()));		
{
int sm2 = ITEM_TYPE.getOffset(IDX_FIELD.num().intValue());
int dm2 = efdParser.this.XML_BUF_FIELD_TYPE.getOffset(CONT_FIELD.theValue.intValue());
System.arraycopy(ITEM_TYPE.getMemory(), sm2, efdParser.this.XML_BUF_FIELD_TYPE.getMemory(), dm2, 30);
}		
// DBTYPE and FORMAT are copied only when their 32 bytes are not all spaces. Otherwise the default
// set above stays.
if (Factory.cmp(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()), 32, efdParser.$54$.getMemory(), 0, efdParser.$54$.length()) 
					!= 0) {		
{
int sm2 = ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue());
int dm2 = efdParser.this.XML_FIELD_DBTYPE.getOffset(CONT_FIELD.theValue.intValue());
System.arraycopy(ITEM_DBTYPE.getMemory(), sm2, efdParser.this.XML_FIELD_DBTYPE.getMemory(), dm2, 32);
}		
}
if (Factory.cmp(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()), 32, efdParser.$54$.getMemory(), 0, efdParser.$54$.length()) 
					!= 0) {		
{
int sm2 = ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue());
int dm2 = efdParser.this.XML_FIELD_FORMAT.getOffset(CONT_FIELD.theValue.intValue());
System.arraycopy(ITEM_FORMAT.getMemory(), sm2, efdParser.this.XML_FIELD_FORMAT.getMemory(), dm2, 32);
}		
}
loop = IDX_FIELD.num().intValue();
// The condition is copied only when it differs from $72$.
if (ITEM_CONDITION.atNC(loop)
		.tolong() != efdParser.$72$.theValue.lnUnscValue) {		
loop = IDX_FIELD.num().intValue();
int loop2 = CONT_FIELD.theValue
		.intValue();
ITEM_CONDITION.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_CONDITION.atNC(loop2));		
}
EVAL_TYPE();		
loop = IDX_FIELD.num().intValue();
int loop2 = CONT_FIELD.theValue
		.intValue();
XML_RD_LEVEL.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_LEVEL.atNC(loop2));			
loop = IDX_FIELD.num().intValue();
loop2 = CONT_FIELD.theValue
		.intValue();
ITEM_DIGITS.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_DIGITS.atNC(loop2));				
loop = IDX_FIELD.num().intValue();
loop2 = CONT_FIELD.theValue
		.intValue();
ITEM_SCALE.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_SCALE.atNC(loop2));	
// Clears the per-level occurrence slots of this non-OCCURS entry from level 1 through $15$. The
// loop leaves XML-FIELD-OCCURS-LEVEL one past that limit.
efdParser.$18$.moveTo(efdParser.this.XML_FIELD_OCCURS_LEVEL);		
while (efdParser.this.XML_FIELD_OCCURS_LEVEL.tolong() <= efdParser.$15$.theValue.lnUnscValue) {		
int[] maxIdx = {CONT_FIELD.theValue
		.intValue(), efdParser.this.XML_FIELD_OCCURS_LEVEL.num().intValue()};
efdParser.this.XML_FIELD_OCC_MAX_IDX.atNC(maxIdx);		
efdParser.this.XML_FIELD_OCC_MAX_IDX.atDefaultInitialize(new int[]{maxIdx[0], maxIdx[1]});				
int[] offsetIdx = {CONT_FIELD.theValue
		.intValue(), efdParser.this.XML_FIELD_OCCURS_LEVEL.num().intValue()};
efdParser.this.XML_FIELD_OCC_OFFSET.atNC(offsetIdx);	
efdParser.this.XML_FIELD_OCC_OFFSET.atDefaultInitialize(new int[]{offsetIdx[0], offsetIdx[1]});		
efdParser.this.XML_FIELD_OCCURS_LEVEL.addToMe(1L);		
}	
{
int sm2 = efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue());
int dm2 = FIELD_NAME.getOffset();
System.arraycopy(efdParser.this.XML_FIELD_NAME.getMemory(), sm2, FIELD_NAME.getMemory(), dm2, 30);
}	
// FIELD-NAME receives the 30-byte name followed by 30 spaces, so nothing from an earlier, longer
// name remains.
System.arraycopy(Factory.spaces,0,FIELD_NAME.getMemory(),FIELD_NAME.getOffset() + 30, 30);		
}
if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$18$.theValue.lnUnscValue
		&& ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$18$.theValue.lnUnscValue
				) {		
loop = CONT_FIELD.theValue
		.intValue();
efdParser.this.XML_FIELD_OCCURS_DEPTH.atNC(loop)
		.set(1L);		
efdParser.this.XML_FIELD_OCCURS_LEVEL.set(1L);		
// IDX-OCC counts the children visited in the current occurrence, and TOT-SIZE-OCC adds up their
// sizes. Once the total equals SIZE-OCC-MAIN, the occurrence is complete. With children of 4 and 6
// in a group of 10, that happens at the second child.
IDX_OCC.addToMe(1L);		
TOT_SIZE_OCC.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue())
		.tolong());		
if (CONT_OCC.tolong() <= ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue())
		.tolong()) {		
loop = CONT_FIELD.theValue
		.intValue();
ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue())
		.moveTo(efdParser.this.XML_FIELD_OCC_MAX_IDX.atNC(new int[]{loop, 1}));	
loop = CONT_FIELD.theValue
		.intValue();
SIZE_OCC_MAIN.moveTo(efdParser.this.XML_FIELD_OCC_OFFSET.atNC(new int[]{loop, 1}));			
{
int sm2 = ITEM_NAME.getOffset(IDX_FIELD.num().intValue());
int dm2 = efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue());
System.arraycopy(ITEM_NAME.getMemory(), sm2, efdParser.this.XML_FIELD_NAME.getMemory(), dm2, 30);
}		
// Padding spaces in the name become $73$, because the STRING below delimits the name by $73$ and
// so stops where the padding began.
efdParser.this.XML_FIELD_NAME.at(CONT_FIELD
		.theValue.intValue())
		.inspect(efdParser.$54$, efdParser.$73$);		
CONT_OCC.moveTo(CONT_OCC_DIS);		
// The counter copy is delimited by space in the STRING, so only characters before its first space
// are taken. This step and c$justify with $75$ must leave the digits at the front.
CONT_OCC_DIS.inspect(new int[]{2}, 
								new CobolVar[]{efdParser.$214$}, 
								new CobolVar[]{efdParser.$54$}, 
								new CobolVar[]{null}, 
								new CobolVar[]{null}, 
								new boolean[]{false});		
try {		
// RETURN-CODE is overwritten by c$justify and is not tested. A call overflow leaves this method as
// a WrapperException.
RETURN_CODE.set(Factory.call("c$justify",
		null,
		new Object[]{ CONT_OCC_DIS
					.byRef(),
			efdParser.$75$
			.byVal()} 
		));
} catch(CallOverflowException e) {
throw new WrapperException(e);
}	
// Builds the name, then $76$, then the occurrence number, then ")". For example, the third
// occurrence of AMOUNT gives AMOUNT, $76$, 3 and ")" joined together.
W_EFD_FIELD_NAME.string(new CobolVar[]{ efdParser.this.XML_FIELD_NAME
					.at(CONT_FIELD.
						theValue.intValue()),
				efdParser.$76$,
				CONT_OCC_DIS,
				efdParser.$77$}, 
				new CobolVar[]{efdParser.$73$,
				null,
				efdParser.$54$,
				null}, 
				new boolean[]{false,
				false,
				false,
				false}, null,
				false);	
						
{
int dm2 = efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue());
// Only the first 30 bytes of the 60-byte work name are kept. On a long name, the tail of the
// suffix is dropped.
System.arraycopy(W_EFD_FIELD_NAME.getMemory(), 0, efdParser.this.XML_FIELD_NAME.getMemory(), dm2, 30);
}	
{
int sm2 = efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue());
int dm2 = FIELD_NAME.getOffset();
System.arraycopy(efdParser.this.XML_FIELD_NAME.getMemory(), sm2, FIELD_NAME.getMemory(), dm2, 30);
}	
System.arraycopy(Factory.spaces,0,FIELD_NAME.getMemory(),FIELD_NAME.getOffset() + 30, 30);
loop = IDX_FIELD.num().intValue();
int loop2 = CONT_FIELD.theValue
		.intValue();
ITEM_SIZE.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_LENGTH.atNC(loop2));			
if (Factory.cmp(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()), 32, efdParser.$54$.getMemory(), 0, efdParser.$54$.length()) 
					!= 0) {		
loop = IDX_FIELD.num().intValue();
int loop3 = CONT_FIELD.theValue
		.intValue();
{
int sm2 = ITEM_DBTYPE.getOffset(loop);
int dm2 = efdParser.this.XML_FIELD_DBTYPE.getOffset(loop3);
System.arraycopy(ITEM_DBTYPE.getMemory(), sm2, efdParser.this.XML_FIELD_DBTYPE.getMemory(), dm2, 32);
}		
}
if (Factory.cmp(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()), 32, efdParser.$54$.getMemory(), 0, efdParser.$54$.length()) 
					!= 0) {		
loop = IDX_FIELD.num().intValue();
int loop3 = CONT_FIELD.theValue
		.intValue();
{
int sm2 = ITEM_FORMAT.getOffset(loop);
int dm2 = efdParser.this.XML_FIELD_FORMAT.getOffset(loop3);
System.arraycopy(ITEM_FORMAT.getMemory(), sm2, efdParser.this.XML_FIELD_FORMAT.getMemory(), dm2, 32);
}		
}
loop = IDX_FIELD.num().intValue();
if (ITEM_CONDITION.atNC(loop)
		.tolong() != efdParser.$72$.theValue.lnUnscValue) {		
loop = IDX_FIELD.num().intValue();
int loop3 = CONT_FIELD.theValue
		.intValue();
ITEM_CONDITION.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_CONDITION.atNC(loop3));			
}
{
int sm2 = ITEM_TYPE.getOffset(IDX_FIELD.num().intValue());
int dm2 = efdParser.this.XML_BUF_FIELD_TYPE.getOffset(CONT_FIELD.theValue.intValue());
System.arraycopy(ITEM_TYPE.getMemory(), sm2, efdParser.this.XML_BUF_FIELD_TYPE.getMemory(), dm2, 30);
}		
EVAL_TYPE();		
loop = IDX_FIELD.num().intValue();
loop2 = CONT_FIELD.theValue
		.intValue();
XML_RD_LEVEL.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_LEVEL.atNC(loop2));		
loop = IDX_FIELD.num().intValue();
loop2 = CONT_FIELD.theValue
		.intValue();
ITEM_DIGITS.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_DIGITS.atNC(loop2));				
loop = IDX_FIELD.num().intValue();
loop2 = CONT_FIELD.theValue
		.intValue();
ITEM_SCALE.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_SCALE.atNC(loop2));		
		
// Offsets for a one-level OCCURS. The first occurrence keeps each child's own offset. Later ones
// continue from the running BAK-EFD-FIELD-OFFSET. Example: children at 100 (size 4) and 104 (size
// 6) in a group of size 10 give 100 and 104, then 110 and 114, because the end of the first
// occurrence (104 + 6) becomes the start of the second.
if (CONT_OCC.tolong() == efdParser.$18$.theValue.lnUnscValue) {		
loop = IDX_FIELD.num().intValue();
loop2 = CONT_FIELD.theValue
		.intValue();
ITEM_OFFSET.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(loop2));		
loop = CONT_FIELD.theValue
		.intValue();
efdParser.this.XML_FIELD_OFFSET.atNC(loop)
		.moveTo(BAK_EFD_FIELD_OFFSET);	
} else
{
BAK_EFD_FIELD_OFFSET.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue
		.intValue()));		
BAK_EFD_FIELD_OFFSET.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());	
}
// The occurrence is full but more remain. Step IDX-FIELD back, reset the per-occurrence totals,
// set the running offset to the end of this entry, and count the next occurrence.
if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()
			&& CONT_OCC.tolong() < ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue())
			.tolong()) {		
if (XML_RD_PARENT_ITEM_IDX.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$18$.theValue.lnUnscValue) {		
IDX_FIELD.subFromMe(1L);	
} else
{
loop2 = XML_RD_PARENT_ITEM_IDX.at(IDX_FIELD.num().intValue())
		.num().intValue();
if (ITEM_OCCURS_DIM.atNC(loop2)
		.tolong() > efdParser.$19$.theValue.lnUnscValue) {		
// Widens the three-digit parent index into the six-digit IDX-FIELD-PARENT: zeros go into the first
// three bytes and the parent digits into the last three, so a parent of 042 becomes 000042. This
// relies on both fields being display digits.
byte[] pm = XML_RD_PARENT_ITEM_IDX.getMemory();
System.arraycopy(pm, XML_RD_PARENT_ITEM_IDX.getOffset(IDX_FIELD.num().intValue()), pm, IDX_FIELD_PARENT.getOffset() + 3, 3);
System.arraycopy(Factory.zeroes,0,pm,IDX_FIELD_PARENT.getOffset(), 3);
IDX_FIELD_PARENT.getMemory();		
byte[] sm = IDX_FIELD_PARENT.getMemory();
// Moved as raw bytes, then reduced by one, so that a following step of one lands on the parent
// group again.
System.arraycopy(sm, IDX_FIELD_PARENT.getOffset(), sm, IDX_FIELD.getOffset(), 6);
IDX_FIELD.getMemory();		
IDX_FIELD.subFromMe(1L);	
}
else
{
IDX_FIELD.subFromMe(1L);	
}
}	
IDX_OCC.set(1L);		
TOT_SIZE_OCC.defaultInitialize();		
BAK_EFD_FIELD_OFFSET.set(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue
		.intValue()).tolong() + 
		efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue
		.intValue()).tolong(), 
		0, 
		false, 
		false);	
CONT_OCC.addToMe(1L);		
return 0;
}
// The last occurrence is full. Clear all one-level counters so the next OCCURS group starts from
// its own first item.
if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()
			&& CONT_OCC.tolong() == ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue())
			.tolong()) {	
IDX_OCC.setZero();		
CONT_OCC.setZero();		
TOT_SIZE_OCC.defaultInitialize();		
BAK_EFD_FIELD_OFFSET.defaultInitialize();		
FIRST_TIME_OCC.defaultInitialize();		
return 0;
}
}
}
// Two-level OCCURS. The entry records both the outer and inner bounds and group sizes, and the
// name gets two counters.
if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().intValue())
		.tolong() == efdParser.$21$.theValue.lnUnscValue
				&& ITEM_ELEMENTARY.atNC(IDX_FIELD.num().intValue())
				.tolong() == efdParser.$18$.theValue.lnUnscValue
				) {		
efdParser.this.XML_FIELD_OCCURS_LEVEL.addToMe(1L);	
IDX_OCC2.addToMe(1L);		
TOT_SIZE_OCC2.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue())
		.tolong());		
if (CONT_OCC2.tolong() <= ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue())
		.tolong()) {		
loop = CONT_FIELD.theValue
		.intValue();
ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue())
		.moveTo(efdParser.this.XML_FIELD_OCC_MAX_IDX.atNC(new int[]{loop, 1}));		
loop = CONT_FIELD.theValue
		.intValue();
ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue())
		.moveTo(efdParser.this.XML_FIELD_OCC_MAX_IDX.atNC(new int[]{loop, 2}));	
loop = CONT_FIELD.theValue
		.intValue();
SIZE_OCC_MAIN.moveTo(efdParser.this.XML_FIELD_OCC_OFFSET.atNC(new int[]{loop, 1}));				
loop = CONT_FIELD.theValue
		.intValue();
SIZE_OCC_MAIN2.moveTo(efdParser.this.XML_FIELD_OCC_OFFSET.atNC(new int[]{loop, 2}));	
{
int sm2 = ITEM_NAME.getOffset(IDX_FIELD.num().intValue());
int dm2 = efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue());
System.arraycopy(ITEM_NAME.getMemory(), sm2, efdParser.this.XML_FIELD_NAME.getMemory(), dm2, 30);
}		
efdParser.this.XML_FIELD_NAME.at(CONT_FIELD
		.theValue.intValue())
		.inspect(efdParser.$54$, efdParser.$73$);		
// Unlike the one-level case, the inner counter is reshaped in place rather than through a display
// copy.
CONT_OCC2.inspect(new int[]{2}, 
								new CobolVar[]{efdParser.$214$}, 
								new CobolVar[]{efdParser.$54$}, 
								new CobolVar[]{null}, 
								new CobolVar[]{null}, 
								new boolean[]{false});		
try {		
RETURN_CODE.set(Factory.call("c$justify",
		null,
		new Object[]{ CONT_OCC2
					.byRef(),
			efdParser.$75$
			.byVal()} 
		));
} catch(CallOverflowException e) {
throw new WrapperException(e);
}	
W_EFD_FIELD_NAME.string(new CobolVar[]{ efdParser.this.XML_FIELD_NAME
					.at(CONT_FIELD.
						theValue.intValue()),
				efdParser.$76$,
				CONT_OCC,
				efdParser.$78$,
				CONT_OCC2,
				efdParser.$77$}, 
				new CobolVar[]{efdParser.$73$,
				null,
				efdParser.$54$,
				null,
				efdParser.$54$,
				null}, 
				new boolean[]{false,
				false,
				false,
				false,
				false,
				false}, null,
				false);	
						
{
int dm2 = efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue());
System.arraycopy(W_EFD_FIELD_NAME.getMemory(), 0, efdParser.this.XML_FIELD_NAME.getMemory(), dm2, 30);
}	
{
int sm2 = efdParser.this.XML_FIELD_NAME.getOffset(CONT_FIELD.theValue.intValue());
int dm2 = FIELD_NAME.getOffset();
System.arraycopy(efdParser.this.XML_FIELD_NAME.getMemory(), sm2, FIELD_NAME.getMemory(), dm2, 30);
}	
System.arraycopy(Factory.spaces,0,FIELD_NAME.getMemory(),FIELD_NAME.getOffset() + 30, 30);
loop = IDX_FIELD.num().intValue();
int loop2 = CONT_FIELD.theValue
		.intValue();
ITEM_SIZE.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_LENGTH.atNC(loop2));		
if (Factory.cmp(ITEM_DBTYPE.getMemory(), ITEM_DBTYPE.getOffset(IDX_FIELD.num().intValue()), 32, efdParser.$54$.getMemory(), 0, efdParser.$54$.length()) 
					!= 0) {		
loop = IDX_FIELD.num().intValue();
int loop3 = CONT_FIELD.theValue
		.intValue();
{
int sm2 = ITEM_DBTYPE.getOffset(loop);
int dm2 = efdParser.this.XML_FIELD_DBTYPE.getOffset(loop3);
System.arraycopy(ITEM_DBTYPE.getMemory(), sm2, efdParser.this.XML_FIELD_DBTYPE.getMemory(), dm2, 32);
}		
}
if (Factory.cmp(ITEM_FORMAT.getMemory(), ITEM_FORMAT.getOffset(IDX_FIELD.num().intValue()), 32, efdParser.$54$.getMemory(), 0, efdParser.$54$.length()) 
					!= 0) {		
loop = IDX_FIELD.num().intValue();
int loop3 = CONT_FIELD.theValue
		.intValue();
{
int sm2 = ITEM_FORMAT.getOffset(loop);
int dm2 = efdParser.this.XML_FIELD_FORMAT.getOffset(loop3);
System.arraycopy(ITEM_FORMAT.getMemory(), sm2, efdParser.this.XML_FIELD_FORMAT.getMemory(), dm2, 32);
}		
}
loop = IDX_FIELD.num().intValue();
if (ITEM_CONDITION.atNC(loop)
		.tolong() != efdParser.$72$.theValue.lnUnscValue) {		
loop = IDX_FIELD.num().intValue();
int loop3 = CONT_FIELD.theValue
		.intValue();
ITEM_CONDITION.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_CONDITION.atNC(loop3));			
}	
{
int sm2 = ITEM_TYPE.getOffset(IDX_FIELD.num().intValue());
int dm2 = efdParser.this.XML_BUF_FIELD_TYPE.getOffset(CONT_FIELD.theValue.intValue());
System.arraycopy(ITEM_TYPE.getMemory(), sm2, efdParser.this.XML_BUF_FIELD_TYPE.getMemory(), dm2, 30);
}				
EVAL_TYPE();		
loop = IDX_FIELD.num().intValue();
loop2 = CONT_FIELD
		.theValue.intValue();
XML_RD_LEVEL.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_LEVEL.atNC(loop2));			
loop = IDX_FIELD.num().intValue();
loop2 = CONT_FIELD
		.theValue.intValue();
ITEM_DIGITS.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_DIGITS.atNC(loop2));				
loop = IDX_FIELD.num().intValue();
loop2 = CONT_FIELD
		.theValue.intValue();
ITEM_SCALE.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_SCALE.atNC(loop2));		
		
// On the first inner occurrence, an item whose declared offset is at or below the running offset
// is placed at the running offset. This happens on repeated outer occurrences. Otherwise the
// declared offset is used and becomes the new running offset.
if (CONT_OCC2.tolong() == efdParser.$18$.theValue.lnUnscValue) {		
if (ITEM_OFFSET.atNC(IDX_FIELD.num().intValue())
				.tolong() <= BAK_EFD_FIELD_OFFSET
				.tolong()) {		
BAK_EFD_FIELD_OFFSET.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue
		.intValue()));		
BAK_EFD_FIELD_OFFSET.addToMe(efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue
		.intValue()).tolong());	
} else
{
loop = IDX_FIELD.num().intValue();
loop2 = CONT_FIELD
		.theValue.intValue();
ITEM_OFFSET.atNC(loop)
		.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(loop2));		
loop = CONT_FIELD
		.theValue.intValue();
efdParser.this.XML_FIELD_OFFSET.atNC(loop)
		.moveTo(BAK_EFD_FIELD_OFFSET);	
}	
} else
{
// Later inner occurrences continue from BAK-EFD-FIELD-OFFSET2.
BAK_EFD_FIELD_OFFSET2.moveTo(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD
		.theValue.intValue()));		
BAK_EFD_FIELD_OFFSET2.addToMe(ITEM_SIZE.atNC(IDX_FIELD.num().intValue()).tolong());
}
// The inner occurrence is full but more remain. IDX-FIELD steps back by the IDX-OCC2 children just
// visited, and the inner total is folded into the outer one. For three children, IDX-FIELD moves
// back three.
if (TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong()
			&& CONT_OCC2.tolong() < ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue())
			.tolong()) {		
IDX_FIELD.subFromMe(IDX_OCC2.tolong());
TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());		
TOT_SIZE_OCC2.defaultInitialize();		
BAK_EFD_FIELD_OFFSET2.set(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue
		.intValue()).tolong() + 
		efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue
		.intValue()).tolong(), 
		0, 
		false, 
		false);	
CONT_OCC2.addToMe(1L);		
IDX_OCC2.setZero();		
return 0;
}
// The last inner occurrence is full.
if (TOT_SIZE_OCC2.tolong() == SIZE_OCC_MAIN2.tolong()
			&& CONT_OCC2.tolong() == ITEM_OCCURS_2.atNC(IDX_FIELD.num().intValue())
			.tolong()) {		
if (CONT_OCC.tolong() == ITEM_OCCURS_1.atNC(IDX_FIELD.num().intValue())
		.tolong()) {		
TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());		
// Both levels are complete, so every counter of both levels is reset before returning.
if (TOT_SIZE_OCC.tolong() == SIZE_OCC_MAIN.tolong()) {
IDX_OCC.setZero();		
CONT_OCC.setZero();		
IDX_OCC2.setZero();		
CONT_OCC2.setZero();		
TOT_SIZE_OCC.defaultInitialize();		
TOT_SIZE_OCC2.defaultInitialize();		
BAK_EFD_FIELD_OFFSET2.defaultInitialize();		
FIRST_TIME_OCC.defaultInitialize();		
FIRST_TIME_OCC2.defaultInitialize();		
return 0;
}
// The outer occurrence still has room. The inner end offset becomes the outer running offset and
// the inner state is reset.
if (TOT_SIZE_OCC.tolong() < SIZE_OCC_MAIN.tolong()) {		
BAK_EFD_FIELD_OFFSET2.set(efdParser.this.XML_FIELD_OFFSET.atNC(CONT_FIELD.theValue
		.intValue()).tolong() + 
		efdParser.this.XML_FIELD_LENGTH.atNC(CONT_FIELD.theValue
		.intValue()).tolong(), 
		0, 
		false, 
		false);	
byte[] sm = BAK_EFD_FIELD_OFFSET2.getMemory();
System.arraycopy(sm, BAK_EFD_FIELD_OFFSET2.getOffset(), sm, BAK_EFD_FIELD_OFFSET.getOffset(), 6);
BAK_EFD_FIELD_OFFSET.getMemory();		
TOT_SIZE_OCC2.defaultInitialize();		
CONT_OCC2.defaultInitialize();		
IDX_OCC2.defaultInitialize();		
FIRST_TIME_OCC2.defaultInitialize();		
}	
} else
{
// Looks at the item after the current one, so that entry must exist. If it is no longer a
// two-level item of the same parent, the walk returns to just before the outer group and the outer
// count advances.
if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(efdParser.$18$.theValue)
		.intValue()).tolong() == efdParser.$18$.theValue.lnUnscValue
				|| ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(efdParser.$18$.theValue)
				.intValue()).tolong() == efdParser.$19$.theValue.lnUnscValue
				) {		
if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(efdParser.$18$.theValue)
		.intValue()).tolong() == efdParser.$19$.theValue.lnUnscValue
					|| XML_RD_PARENT_ITEM_IDX.atNC(IDX_FIELD.num().intValue())
					.tolong() != XML_RD_PARENT_ITEM_IDX.atNC(IDX_FIELD.num().add(efdParser.$18$.theValue)
					.intValue()).tolong()) {		
IDX_FIELD.set(OCC_MAIN_IDX
		.tolong() - 
		efdParser.$18$.theValue.lnUnscValue, 
		0, 
		false, 
		false);		
CONT_OCC.addToMe(1L);		
}
TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());		
IDX_OCC2.setZero();		
CONT_OCC2.setZero();		
byte[] sm = BAK_EFD_FIELD_OFFSET2.getMemory();
System.arraycopy(sm, BAK_EFD_FIELD_OFFSET2.getOffset(), sm, BAK_EFD_FIELD_OFFSET.getOffset(), 6);
BAK_EFD_FIELD_OFFSET.getMemory();		
TOT_SIZE_OCC2.defaultInitialize();		
BAK_EFD_FIELD_OFFSET2.defaultInitialize();		
FIRST_TIME_OCC2.defaultInitialize();		
} else
{
// The next item is another two-level item. Its name is saved so that the test at 267 recognises
// the change, and the inner state is reset.
if (ITEM_OCCURS_DIM.atNC(IDX_FIELD.num().add(efdParser.$18$.theValue)
		.intValue()).tolong() == efdParser.$21$.theValue.lnUnscValue) {		
IDX_OCC2.setZero();		
CONT_OCC2.setZero();		
byte[] sm = BAK_EFD_FIELD_OFFSET2.getMemory();
System.arraycopy(sm, BAK_EFD_FIELD_OFFSET2.getOffset(), sm, BAK_EFD_FIELD_OFFSET.getOffset(), 6);
BAK_EFD_FIELD_OFFSET.getMemory();		
{
int sm2 = ITEM_NAME.getOffset(IDX_FIELD.num().intValue());
int dm2 = BAK_OCC2_ITEM_NAME.getOffset();
System.arraycopy(ITEM_NAME.getMemory(), sm2, ITEM_NAME.getMemory(), dm2, 60);
}		
TOT_SIZE_OCC.addToMe(TOT_SIZE_OCC2.tolong());		
TOT_SIZE_OCC2.defaultInitialize();		
FIRST_TIME_OCC2.defaultInitialize();		
TOT_SIZE_OCC2.defaultInitialize();		
FIRST_TIME_OCC2.defaultInitialize();		
return 0;
}
}
}
}	
}
}
}
return 0;
}
// Sets W-FLAG-HIDDEN when the current item is named by a key or by one of its segments
private final int CHECK_IF_HIDDEN_KEY() throws GotoException
{
// Checks keys 1 through XML-KEY-COUNT. With a count of zero, nothing is compared and the flag is
// left as it was.
efdParser.$18$.moveTo(I2);		
while (I2.theValue.lnUnscValue <= XML_KEY_COUNT.tolong()) {		
int loop = I2.theValue
		.intValue();
// A key with more than one segment is matched on its segment names. Otherwise the key name itself
// is compared with the item name.
if (XML_SEGMENTS.atNC(loop)
		.tolong() > efdParser.$18$.theValue.lnUnscValue) {		
efdParser.$18$.moveTo(I);		
while (I.theValue.lnUnscValue <= efdParser.$79$.theValue.lnUnscValue) {		
int loop2 = I2.theValue
		.intValue();
int loop3 = I.theValue
		.intValue();
// The first all-space segment name ends the list. The index is set past the $79$ limit of 99 and
// the loop is left.
if (Factory.cmp(XML_SEGMENT_NAME.getMemory(), XML_SEGMENT_NAME.getOffset(new int[]{loop2, loop3}), 32, efdParser.$54$.getMemory(), 0, 
						efdParser.$54$.length()) == 0) {		
I.set(100L);		
break;
}
loop2 = I2.theValue
		.intValue();
loop3 = I.theValue
		.intValue();
if (Factory.cmp(XML_SEGMENT_NAME.getMemory(), XML_SEGMENT_NAME.getOffset(new int[]{loop2, loop3}), 32, ITEM_NAME.getMemory(), ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), 60) == 0) {		
W_FLAG_HIDDEN.set(1L);		
break;
}
I.addToMe(1L);		
}
// Stops at the first key that matched. A later key cannot clear the flag.
if (W_FLAG_HIDDEN.theValue.lnUnscValue == efdParser.$18$.theValue.lnUnscValue) {		
return 0;
}
}
else 
{
int sm = XML_KEY_NAME.getOffset(I2.theValue.intValue());
if (Factory.cmp(XML_KEY_NAME.getMemory(), sm, 32, ITEM_NAME.getMemory(), ITEM_NAME.getOffset(IDX_FIELD.num().intValue()), 60) == 0) {		
W_FLAG_HIDDEN.set(1L);		
return 0;
}
}
I2.addToMe(1L);		
}
return 0;
}
private NumericVar RETURN_CODE
			;
/**
 * Index of the XML field entry being filled. Every XML-FIELD-* access in EXTRACT-FIELD uses it.
 */
private NumericVar CONT_FIELD = Factory.getVarDisplayAcu(CONT_FIELD$0
			,0,6,false,efdParser.$19$,null,null,"CONT-FIELD",false,6,0,false,false,false)
			;
private PicX W_EFD_FIELD_NAME = Factory.getVarAlphanumPrv(W_EFD_FIELD_NAME$0
			,0,60,false,null,null,null,"W-EFD-FIELD-NAME",false,false)
			;
private NumericVar W_FLAG_HIDDEN = Factory.getVarDisplayAcu(W_FLAG_HIDDEN$0
			,0,1,false,efdParser.$19$,null,null,"W-FLAG-HIDDEN",false,1,0,false,false,false)
			;
private NumericVar I = Factory.getVarCompX(I$0
			,0,1,false,null,null,null,"I",false,2,0,false,false,false)
			;
private NumericVar I2 = Factory.getVarCompX(I2$0
			,0,1,false,null,null,null,"I2",false,2,0,false,false,false)
			;
public NumericVar ITEM_ELEMENTARY
 = Factory.getVarDisplayAcu(XML_ITEM,91,1,false,null,new int[]{381},new int[]{512},"ITEM-ELEMENTARY",false,1,0,false,false,false)
			;
public PicX ITEM_NAME
 = Factory.getVarAlphanum(XML_ITEM,92,60,false,null,new int[]{381},new int[]{512},"ITEM-NAME",false,false)
			;
public NumericVar ITEM_OFFSET
 = Factory.getVarDisplayAcu(XML_ITEM,276,6,false,null,new int[]{381},new int[]{512},"ITEM-OFFSET",false,6,0,false,false,false)
			;
public PicX ITEM_TYPE
 = Factory.getVarAlphanum(XML_ITEM,282,32,false,null,new int[]{381},new int[]{512},"ITEM-TYPE",false,false)
			;
public NumericVar ITEM_SIZE
 = Factory.getVarDisplayAcu(XML_ITEM,346,6,false,null,new int[]{381},new int[]{512},"ITEM-SIZE",false,6,0,false,false,false)
			;
public NumericVar ITEM_DIGITS
 = Factory.getVarDisplayAcu(XML_ITEM,352,2,false,null,new int[]{381},new int[]{512},"ITEM-DIGITS",false,2,0,false,false,false)
			;
public NumericVar XML_KEY_COUNT
 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,195161,2,false,null,null,null,"XML-KEY-COUNT",false,2,0,false,false,false)
			;
public PicX XML_KEY_NAME
 = Factory.getVarAlphanum(XML_KEY,195185,32,false,null,new int[]{562},new int[]{64},"XML-KEY-NAME",false,false)
			;
public NumericVar XML_SEGMENTS
 = Factory.getVarDisplayAcu(XML_KEY,195223,2,false,null,new int[]{562},new int[]{64},"XML-SEGMENTS",false,2,0,false,false,false)
			;
public PicX XML_SEGMENT_NAME
 = Factory.getVarAlphanum(XML_KEY,195225,32,false,null,new int[]{562, 32},new int[]{64, 16},"XML-SEGMENT-NAME",false,false)
			;
/**
 * Position of the current item. EXTRACT-FIELD reads it throughout and may move it backwards.
 */
public NumericVar IDX_FIELD
 = Factory.getVarDisplayAcu(RESULT_XMLWALKER,338171,6,false,null,null,null,"IDX-FIELD",false,6,0,false,false,false)
			;
	}
}
