package com.veltera.lib_n;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicNumEdit;
import com.veltera.types_n.PicX;
import java.util.ArrayList;
import java.util.Iterator;
import org.jdom.Element;

public
class efdParser 
implements VelteraClass {

/**
 * Numeric type codes, filled by EVAL_TYPE_ALL at the same index as the name in
 * XML_BUF_FIELD_TYPE_A.
 */
private NumericVar XML_FIELD_TYPE_A;
/**
 * Type names as read, compared against the string literals below to pick a code.
 */
private PicX XML_BUF_FIELD_TYPE_A;

/**
* [Values definitions]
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
 * Type codes stored by EVAL_TYPE_ALL, e.g. "WideEdited" gives 29 and "Group" gives 22.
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
 * Six-digit unsigned counter starting at 0; it is the shared index into XML_BUF_FIELD_TYPE_A and
 * XML_FIELD_TYPE_A.
 */
private NumericVar CONT_FIELD = Factory.getVarDisplayAcu(CONT_FIELD$0,0,6,false, efdParser.$19$, null, null, "CONT-FIELD", false, 6, 0, false, false, false);


// Maps the type name read from the XML to its numeric field type code
private final int EVAL_TYPE_ALL() 
  throws GotoException
{ 
     // The entry at CONT_FIELD is reset to its default first, so a type name that matches none of
     // the names below leaves that default in place.
     int[] index= new int[]{ CONT_FIELD.theValue.intValue() };
 XML_FIELD_TYPE_A.atNC( index ); XML_FIELD_TYPE_A.atDefaultInitialize( index[0] ); 
// Comparisons are exact and run in order, so the first matching name wins; only one code is ever
// stored per call.
if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($81$)==0 )
 { 
     $15$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($82$)==0 )
 { 
     $19$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($83$)==0 )
 { 
     $18$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($84$)==0 )
 { 
     $21$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($85$)==0 )
 { 
     $22$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($86$)==0 )
 { 
     $23$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($87$)==0 )
 { 
     $24$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($88$)==0 )
 { 
     $25$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($89$)==0 )
 { 
     $26$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($90$)==0 )
 { 
     // Codes 0 to 12, 14, 16 to 20 and 22 to 29 are assigned here; 13, 15 and 21 never are.
     $27$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($91$)==0 )
 { 
     $28$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($92$)==0 )
 { 
     $31$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($93$)==0 )
 { 
     $32$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($94$)==0 )
 { 
     $33$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($95$)==0 )
 { 
     $33$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($96$)==0 )
 { 
     $35$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($97$)==0 )
 { 
     $15$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($98$)==0 )
 { 
     $36$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($99$)==0 )
 { 
     $37$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($100$)==0 )
 { 
     $38$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($101$)==0 )
 { 
     $39$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($102$)==0 )
 { 
     $40$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($103$)==0 )
 { 
     $41$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($104$)==0 )
 { 
     $42$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($105$)==0 )
 { 
     $43$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($106$)==0 )
 { 
     $44$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($107$)==0 )
 { 
     $45$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($108$)==0 )
 { 
     $46$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }else if( XML_BUF_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()).compareTo($109$)==0 )
 { 
     $47$.moveTo( XML_FIELD_TYPE_A.at(CONT_FIELD.theValue.intValue()) ); 
 }// end if

// Returning 0 falls through to EXIT_METHOD unless the perform ends at section 6.
return 0 ;
}

private final int EXIT_METHOD() 
  throws GotoException
{ 
  // This section never returns normally; parseNode catches the GobackException to end the run.
  throw GobackException.go ;
}


/**
 * Any exception from the sections, including goback and stop run, is swallowed here, so callers of
 * perform cannot tell how it ended.
 */
@Override
public void    perform( int _section , int _endSection ){
 try
 {
 methodPerform( _section,  _endSection );
 }
 catch( Throwable _th )
 {
 }
}


// Runs the sections from _section on, falling through to the next one, until _endSection is done;
// a section returning a number jumps to that section
private final void methodPerform( int _section , int _endSection ) {
 // A section returns 0 to fall through to the next case, or a section number greater than 0 to
 // jump there.
 int _running= 1 ;
 while( _running != 0 )
 {
 try
 {
 switch( _section )
 {
 case 1:
 if( (_section= START_METHOD_1()) > 0 ) continue;
 if( _endSection == 1 ) { _running= 0 ; continue; }
 case 2:
 if( (_section= EXTRACT_FIELD()) > 0 ) continue;
 if( _endSection == 2 ) { _running= 0 ; continue; }
 case 3:
 if( (_section= CHECK_IF_HIDDEN_KEY()) > 0 ) continue;
 if( _endSection == 3 ) { _running= 0 ; continue; }
 case 4:
 if( (_section= EXTRACT_FIELD_ALL()) > 0 ) continue;
 if( _endSection == 4 ) { _running= 0 ; continue; }
 case 5:
 if( (_section= EVAL_TYPE()) > 0 ) continue;
 if( _endSection == 5 ) { _running= 0 ; continue; }
 case 6:
 if( (_section= EVAL_TYPE_ALL()) > 0 ) continue;
 if( _endSection == 6 ) { _running= 0 ; continue; }
 case 7:
 if( (_section= EXIT_METHOD()) > 0 ) continue;
 if( _endSection == 7 ) { _running= 0 ; continue; }
 // Passing section 7 without stopping, or starting at an unknown section, reaches the
 // StopRunException below with RETURN_CODE.
 break;
 default:
 break;
 }
 throw new StopRunException
 (RETURN_CODE.toint());
 }
 catch( GotoException _gex )
 {
 // A GotoException restarts the switch at the section number it carries.
 _section= _gex.parNum ;
 }
 catch( ExitSectionException _esex )
 {
 // An ExitSectionException ends the whole perform, not just the current section.
 _running= 0 ;
 }
 }
} // methodPerform

} // class class$parseNode$1


public 
void parseNode ( String XMLFILE , PicX RESULT_XMLWALKER ) 
 { 
  // A new module instance per call, so its working fields start from their initial values every
  // time.
  class$parseNode$1 PARSENODE_M =new  class$parseNode$1();
  PARSENODE_M.XMLFILE= XMLFILE;
  PARSENODE_M.RESULT_XMLWALKER.link( RESULT_XMLWALKER );
  // Runs sections 1 through 7; EXIT_METHOD always ends the run by throwing GobackException, which
  // is absorbed here.
  try{ PARSENODE_M.methodPerform(1,7);}catch(GobackException jgex){};
} // parseNode




class class$walk$2
implements VelteraModule

{


private Memory RETURN_CODE$0;
private NumericVar RETURN_CODE;
private Throwable EXCEPTION_OBJECT;

private Memory TRANSACTION_STATUS$0;
private PicX TRANSACTION_STATUS;


private Memory $lnkNull$$0;
private PicX $lnkNull$;


private Element W_ELEMENT; //not var

private Iterator W_ITERATOR; //not var

private Memory ELEMENT_TYPE$0= Factory.getNotOptmzdMem(128);
/**
 * Element type names longer than 128 characters do not fit in this field.
 */
private PicX ELEMENT_TYPE= Factory.getVarAlphanumPrv( ELEMENT_TYPE$0,0,128,false, null, null, null, "ELEMENT-TYPE", false, false);

private Memory OCCURS_NUM$0= Factory.getNotOptmzdMem(5);
/**
 * Five digits, so an occurs count is limited to 99999.
 */
private NumericVar OCCURS_NUM= Factory.getVarDisplayAcu(OCCURS_NUM$0,0,5,false, null, null, null, "OCCURS-NUM", false, 5, 0, false, false, false);

private Memory JNAME$0= Factory.getNotOptmzdMem(60);
/**
 * Names longer than 60 characters do not fit in this field.
 */
private PicX JNAME= Factory.getVarAlphanum( JNAME$0,0,60,false, null, null, null, "JNAME", false, false);

private Memory I$0= Factory.getNotOptmzdMem(2);
/**
 * I, J and K each hold two digits, so they count only from 0 to 99.
 */
private NumericVar I= Factory.getVarDisplayAcu(I$0,0,2,false, null, null, null, "I", false, 2, 0, false, false, false);
private Memory J$0= Factory.getNotOptmzdMem(2);
private NumericVar J= Factory.getVarDisplayAcu(J$0,0,2,false, null, null, null, "J", false, 2, 0, false, false, false);

private Memory K$0= Factory.getNotOptmzdMem(2);
private NumericVar K= Factory.getVarDisplayAcu(K$0,0,2,false, null, null, null, "K", false, 2, 0, false, false, false);

private Memory ARRAYCLASS$0= Factory.getNotOptmzdMem(32);
private PicX ARRAYCLASS= Factory.getVarAlphanumPrv( ARRAYCLASS$0,0,32,false, null, null, null, "ARRAYCLASS", false, false);

private Memory ARRAYCLASS_FOUND$0= Factory.getNotOptmzdMem(1);
/**
 * One-digit flag.
 */
private NumericVar ARRAYCLASS_FOUND= Factory.getVarDisplayAcu(ARRAYCLASS_FOUND$0,0,1,false, null, null, null, "ARRAYCLASS-FOUND", false, 1, 0, false, false, false);

private Memory SIZE_EDITED_NUM$0= Factory.getNotOptmzdMem(6);
/**
 * The ZZZZZ9 picture suppresses leading zeros but always keeps the last digit; values above 999999
 * do not fit.
 */
private PicNumEdit SIZE_EDITED_NUM= Factory.getVarNumEdit( SIZE_EDITED_NUM$0,0,6,false, null, null, null, "SIZE-EDITED-NUM",false,"ZZZZZ9",false,'$');
/**
 * Shares the six bytes of SIZE_EDITED_NUM, so a number moved there can be read back as text: 42
 * reads as four spaces then "42", and 0 as five spaces then "0".
 */
private PicX SIZE_EDITED_STR= Factory.getVarAlphanum( SIZE_EDITED_NUM,0,6,false, null, null, null, "SIZE-EDITED-STR", false, false);


private Memory SIGN_STR$0;
private PicX SIGN_STR;

private Memory COMP_STR$0;
private PicX COMP_STR;

private Memory SCALE_STR$0;
private PicX SCALE_STR;

private Memory DECIMALS_STR$0;
private PicX DECIMALS_STR;

private Memory INT_DIGITS$0;
private NumericVar INT_DIGITS;

private Memory INTEGER_STR$0;
private PicX INTEGER_STR;


private Memory TMP_NEXT_OFFSET$0;
private NumericVar TMP_NEXT_OFFSET;

private Memory TMP_PRIOR_SIZE$0;
private NumericVar TMP_PRIOR_SIZE;

private Memory ARRAY_BRACKETS_VALUES$0;
private PicX ARRAY_BRACKETS_VALUES;
private PicX FILLER$1999;
private PicX FILLER$2000;
private PicX FILLER$2001;
private PicX ARRAY_BRACKETS;
private PicX ARRAY_BRACKET;

private Memory SPLIT_NAME$0;
private PicX SPLIT_NAME;
private PicX NAME_CHILD;
private PicX NAME_PARENT;
private PicX NAME_OF;

public ArrayList ALLNODES; //not var

public Element NODE; //not var

public Memory RESULT_XMLWALKER$0;
public PicX RESULT_XMLWALKER;

public NumericVar XML_ITEM_IDX;

public NumericVar XML_CONDITION_COUNT;

public NumericVar XML_IN_KEY;

public NumericVar XML_LEVEL;

} // class class$walk$2



}
