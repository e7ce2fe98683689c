/*
 * Represents a statement that does nothing. Its code holds only what getCodeDebug and
 * getCodeDebugEnd append, and only when the keyword's FLN is positive, so a keyword with FLN 0 or
 * less yields an empty string.
 */
package com.veltera.compiler;

public class Continue extends Verb implements CobolToken, ErrorsNumbers {
    public Continue(Token kw, Block parent, Pcc pc, TokenManager tm, 
						Errors err) 
	throws GeneralErrorException, EndOfProgramException {
        super(kw, parent, pc, tm, err);
    }

    public void check() throws GeneralErrorException {
    }

    public String getCode() {
        StringBuffer Return = new StringBuffer();
        getCodeDebug(Return);
        getCodeDebugEnd(Return);
        return Return.toString();
    }

    protected void getCodeDebug(StringBuffer buff) {
        if(keyWord.getFLN()>0)
        {
            super.getCodeDebug(buff);
        }
    }

    protected void getCodeDebugEnd(StringBuffer buff) {
        if(keyWord.getFLN()>0)
        {
            super.getCodeDebugEnd(buff);
        }
    }
}
