package com.veltera.compiler;

import com.veltera.interfaces.compiler.ISubscriptList;

/**
 *
 * A list of subscripts. There may be a list of subscripts associated with both
 * a data reference as well as a variable name.
 *
 * @see Subscript
 * @see VariableName
 *
 */
public class SubscriptList extends PList implements ISubscriptList {

void addItem(Subscript t) {
	addItemObject(t);
}

public Subscript getFirst() {
	return (Subscript)getFirstObject();
}

public Subscript getLast(){
	return (Subscript)getLastObject();
}

public Subscript getNext() {
	return (Subscript)getNextObject();
}

public Subscript getPrevious() {
    return (Subscript)getPreviousObject();
}

public Subscript getCurrent() {
    return (Subscript)getCurrentObject();
}

public Subscript getAt(int at) {
    return (Subscript)getAtObject(at);
}

public Subscript deleteCurrent() {
	return (Subscript)deleteCurrentObject();
}

public String getCode(boolean isObjectReference,boolean isNumericEdited) {
    return getCode(isObjectReference, isNumericEdited, false);
}


/**
 * Generates, from the subscripting elements, the code for accessing the 
 * memory location of an array.
 * @param isObjectReference specifies whether the subscript list is a 
 * string subscript list (s-subscript) representing a i-th occurrence.
 * @param isNumericEdited specifies if the reference is to a numeric edited
 * field; in this case the atEdit method is called.
 * @param atNoClone if true the atNC method is called instead of at.
 * @return the code relative to the subscript list in the output source code.
 */
String getCode(boolean isObjectReference, boolean isNumericEdited, 
        boolean atNoClone) {
	StringBuffer Return;
	Subscript s;
	
	Return = new StringBuffer();
	// Each subscript is written in brackets; for example, literals 2 and 3 give "[2][3]".
	if(isObjectReference) {
		// s-subscript case
		for (s = getFirst (); s != null; s = getNext ()) {
			Return.append("[");
			Return.append(s.getCode());
			Return.append("]");
		}
	} else {
		// call of an at method
		if (isNumericEdited) Return.append(".atEdit");
		else {
		    if (atNoClone) Return.append(".atNC");
		    else Return.append(".at");
		}
		
		getCodeNum(Return);
	}
	return Return.toString();
}


void getCodeNum(StringBuffer Return) {
	Subscript s;
	// At least one subscript is expected. One subscript is passed as a plain int, while several
	// become an array such as " (new int[] {2,3})".
	if(getItemNum() != 1) {
		Return.append(" (new int[] {");
		s = getFirst();
		for(;;) {
			Return.append(s.getCode());
			if((s = getNext()) == null) break;
			Return.append(",");
		}
		Return.append("})");
	} else {
		Return.append(" (");
		Return.append(getFirst().getCode());
		Return.append(" )");
	}
}

/**
 * The leading comma lets this be added as a further argument. The result is always an array, even
 * for one subscript, and ALL subscripts appear as 0.
 */
String getCodeWithAll() {
	Subscript s;
	StringBuffer Return = new StringBuffer();
    Return.append(", new int[] {");
    s = getFirst();
	for(;;) {
		Return.append(s.getCode());
		if((s = getNext()) == null) break;
		Return.append(",");
	}
    Return.append("}");
	return Return.toString();
}

/**
 * Same layout as getCodeNum, but several subscripts are listed as separate arguments instead of an
 * int array.
 */
String getCodeIde() {
	Subscript s;
	StringBuffer Return = new StringBuffer();
	if(getItemNum() != 1) {
		Return.append(" (");
		s = getFirst();
		for(;;) {
			Return.append(s.getCode());
			if((s = getNext()) == null) break;
			Return.append(",");
		}
		Return.append(")");
	} else {
		Return.append(" (");
		Return.append(getFirst().getCode());
		Return.append(" )");
	}
	return Return.toString();
}
}
