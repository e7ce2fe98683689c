package com.veltera.compiler;

/**
 * Subscript list holding the offset and the optional length of a
 * reference modification.
 */
public class SubValueList extends SubscriptList 
{

/**
 * Returns the code of the sub (or subN for national items) call with the
 * offset and, when present, the length.
 * @param isNational true for national items
 * @return the Java code string to be compiled
 */
String getCode(boolean isNational) {
	StringBuffer Return;
	Subscript s;

	Return = new StringBuffer();
	// getNext after getFirst yields the second subscript, which is passed as the length when
	// present.
	if(isNational) Return.append(".subN (");
	else Return.append(".sub (");
	Return.append(getFirst().getCode());
	if((s = getNext()) != null) {
		Return.append(",");
		Return.append(s.getCode());
	}
	Return.append(")");
	return Return.toString();
}

String getOffset() {return getFirst().getCode();}

String getLen() {
	Subscript s;
	
	// A length exists only with exactly two subscripts; otherwise "" is returned.
	if(getItemNum() == 2 && (s = getLast()) != null)
		return s.getCode();
	return "";
}

boolean isVarLen() {
	Subscript s;
	
	// The length is variable only when the second subscript is not a literal.
	if(getItemNum() == 2 && (s = getLast()) != null && !s.isLiteral())
		return true;
	return false;
}

}
