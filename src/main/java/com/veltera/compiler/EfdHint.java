/*
 * Parses one EFD hint from a token list and writes it as an XML hint element. The constructor
 * needs token 61 and an integer index, then token 58 and either a quoted literal, stored without
 * its first and last characters, or an integer; anything else raises NullPointerException.
 */
package com.veltera.compiler;

/**
 * EFD hint.
 * Holds an index and either a string or a number.
 */
class EfdHint {
    private String hintString;
    private int hintIdx;
    private int number = 0;
    
    EfdHint(TokenList tl) {
        Token tk = null;
        hintString = null;
        
        if((tk = tl.getNext()).getToknum() == 61)
            if((tk = tl.getNext()).getToknum() == CobolToken.TK_INTEGER)
                hintIdx = tk.intValue();
            else
                throw new NullPointerException();
        else
            throw new NullPointerException();

        if((tk = tl.getNext()).getToknum() == 58)
            if((tk = tl.getNext()).getToknum() == CobolToken.TK_ALPHALITERAL)
                hintString = tk.getWord().substring(1, tk.getWord().length() - 1);
            else if(tk.getToknum() == CobolToken.TK_INTEGER)
                number = tk.intValue();
            else
            	throw new NullPointerException();
        else
            throw new NullPointerException();        
    }
    
    public String getString() {
        return hintString;
    }
    
    public int getIdx() {
        return hintIdx;
    }
    
    public int getNumber() {
    	return number;
    }
    public void setNumber(int number) {
    	this.number = number;
    }
    public void getCode(StringBuffer buff, String eol, String indent) {
    	indent += " ";
        buff.append(indent);
		// An absent or empty string falls back to the number, written as idx; it is 0 unless the
		// constructor read an integer or setNumber changed it.
		if (hintString == null || hintString.equals("")) {
	        buff.append("<hint idx='");
	        buff.append(number);
		} else {
			buff.append("<hint string='");			
			buff.append(hintString);
		}
        buff.append("'/>");
        buff.append(eol);
    }
}
