package com.veltera.compiler;

import com.veltera.interfaces.compiler.ISubscript;

/**
 *
 * A single subscript of a variable -- either a name or literal.
 *
 */

public class Subscript implements CobolToken, ErrorsNumbers, ISubscript {

private Expression expIdx;
private boolean all;
char operator;

public static Subscript get(TokenManager tm, Errors err, Pcc pc, Token vn)
	throws EndOfProgramException, GeneralErrorException {
	Subscript Return;
	Return = get(tm, err, pc);
	return Return;
}

public static Subscript get(TokenManager tm, Errors err, Pcc pc)
	throws EndOfProgramException, GeneralErrorException {
	Subscript Return;

	Return = new Subscript();
	// An empty expression gives null, so callers of get must handle a null result.
	Return.expIdx = new Expression(new int[]{0}, null, null, pc, tm, err);
	if(Return.expIdx.isVoid()) Return = null;
	return Return;
}

public static Subscript getWithAll(TokenManager tm, Errors err, Pcc pc)
	throws EndOfProgramException, GeneralErrorException {
	Subscript Return;

	// Token 262 gives an ALL subscript with no expression. Otherwise the token is put back and a
	// normal subscript is parsed.
	if(tm.getToken(false).getToknum() == 262) {
		Return = new Subscript();
		Return.all = true;
	} else {
		tm.ungetToken();
		Return = Subscript.get(tm, err, pc);
	}
	return Return;
}

void check(Token tk, Errors err, Pcc pc) throws GeneralErrorException {
	// ALL subscripts skip the checks because expIdx is null for them.
	if(!all) {
      	if(!expIdx.isNumeric()) throw 
			new GeneralErrorException(E_NUM_EXPR_EXPECTED,4,tk,expIdx.toString(),err);
		// An expression made of a single token must be of type 10002.
		if((tk = expIdx.getAsToken()) != null && tk.getToknum() != TK_INTEGER)
			throw new GeneralErrorException(E_INT_VALUE_EXPECTED,4,tk,tk.getWord(),err);
	}
}

public String getCode() {
	StringBuffer Return;
	Token tk;
	
	Return = new StringBuffer();
	// ALL yields 0. A single 10002 token is written as its int value. Any other expression gets
	// .intValue() appended.
	if(all) Return.append('0');
	else if((tk = expIdx.getAsToken()) != null && tk.getToknum() == TK_INTEGER)
		Return.append(tk.getAsInt());
	else {
		Return.append(expIdx.getCode());
		Return.append(".intValue()");
	}
	return Return.toString();
}

/**
 * Returns debug comments naming the class of this object and, if set,
 * its operator.
 * @return the debug code
 */
public String getCodeDebug() {
	StringBuffer Return;

	Return = new StringBuffer();
	Return.append("/* class = [" + getClass().getName() + "] */" + eol);
	// An operator of 0 means none was set.
	if(operator != 0)
		Return.append("/* op = " + operator + " */" + eol);
	return Return.toString();
}

/**
 * Returns the index expression.
 * @return the Expression object containing expression properties
 */
public Expression getExpression() {
	return expIdx;
}

/**
 * Returns if the expression contains only a literal.
 * @return true if expression is only a literal
 */
public boolean isLiteral() {
  if(all) return false;
  return expIdx.getAsToken() != null;
}

/**
 * Returns true when ALL has been specified.
 * @return true when ALL has been specified
 */
public boolean isAll() { return all;}

}
