/*
 * Holds one connective or parenthesis token of a condition and renders it as Java. Parentheses
 * render as themselves, and tokens 274, 611 and 592 render as &&, || and !.
 */
package com.veltera.compiler;

public class CondElement extends Verb implements CobolToken {

    public CondElement(Token kw, Block parent, Pcc pc, TokenManager tm, 
				Errors error)
	throws GeneralErrorException, EndOfProgramException {
        super(kw, parent, pc, tm, error);
    }

    public void check() throws GeneralErrorException {
    }

    public String getCode() {
	if (keyWord != null) {
	    switch (keyWord.getToknum()) {
	    case '(': return "(";
	    case ')': return ")";
	    case 274: return " && ";
	    case 611: return " || ";
	    case 592: return " !";
	    // Any other token yields a bracketed diagnostic string with the class name.
	    default: return getClass().getName() + " [" + keyWord.getWord() + "]";
	    }
	}
	return getClass().getName() + " [" + (String)null + "]";
    }
}
