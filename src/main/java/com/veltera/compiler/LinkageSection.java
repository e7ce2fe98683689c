/*
 * Parses the linkage section: an optional ELK directive that sets the decoration value, then a
 * required token 702 and period, then the data entries. Each entry is loaded into the program
 * context with its offset computed from zero. getCode later emits the Java text of every entry in
 * parse order.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.ILinkageSection;

/**
 * Parser class for LINKAGE SECTION
 */

public class LinkageSection implements CobolToken, ErrorsNumbers,ILinkageSection {
    static final Token lnkNull = new Token(USER_DEFINED_WORD, "$lnkNull$", 0, 0, "");
    TokenManager tm ;
    Errors error;
    Pcc pc ;
    VariableDeclarationList vars = new VariableDeclarationList();
    private Token firstToken;
    private Token lastToken;
	private String serviceBridgeDecoration = "DEFAULT";
    private Token elkToken;
    
    public LinkageSection(Pcc p,TokenManager t, Errors err) 
        throws GeneralErrorException , EndOfProgramException {
        this(p,t,err,null);
    }
    
    public LinkageSection(Pcc p,TokenManager t, Errors err,Token tk) 
        throws GeneralErrorException , EndOfProgramException {
    	firstToken = tk;
        error = err;
        tm = t;
        pc = p;
        TokenList elkList;
        // The ELK directive must read DECORATION, then token 61, then DEFAULT or NONE, compared
        // without case. A wrong value is reported but still stored, while a wrong shape is
        // reported and leaves DEFAULT.
        if ((elkList = t.delExtraInfo("ELK")) != null) {
            elkToken = elkList.getFirst();
            Token elk = elkList.getNext();

            if ("DECORATION".equalsIgnoreCase(elk.getWord())) {
                if (elkList.getNext().getToknum() == 61) {
                    elk = elkList.getNext();
                    this.serviceBridgeDecoration = elk.getWord();
                    if (!this.serviceBridgeDecoration.equalsIgnoreCase("DEFAULT")
                     && !this.serviceBridgeDecoration.equalsIgnoreCase("NONE")) {
                        error.print(E_X_LINK_WRONG_FORMAT, 4, elkToken, serviceBridgeDecoration);
                    }
                } else {
                    error.print(E_X_LINK_WRONG_FORMAT, 4, elkToken, elkToken.getWord());
                }
            } else {
                error.print(E_X_LINK_WRONG_FORMAT, 4, elkToken, elkToken.getWord());
            }
        }
		
        // If token 702 is missing the constructor throws. A missing 10006 after it is reported as
        // an assumed period at severity 3, and the token is returned to the stream.
        if ((tk = tm.getToken()).getToknum()==702) {
            if (tm.getToken().getToknum()!=10006) {
                error.print(E_PERIOD_ASSUMED,3,tk,"'.'");
                tm.ungetToken();
            }
            // Each entry begins with an integer token, which is pushed back so VariableDeclaration
            // reads it. On a GeneralErrorException, tokens are skipped up to token 10006 or a word
            // of one character or less, and parsing goes on with the next entry.
            while ((tk = t.getToken()).getToknum()==TK_INTEGER) {
                tm.ungetToken();
                try {
                    VariableDeclaration vd=  new  VariableDeclaration(this, 0);
                    vars.addItem(vd);
                    pc.loadVariable(vd);
                    vd.calcOffset(pc,0);
                } catch (GeneralErrorException e) {
                    // skip to the end of the erroneous entry
                    while ((tk = tm.getToken()).getToknum()!=10006
                          &&tk.getWord().length()>1) {
                    }
                }
            }
            // The first token that does not start an entry is recorded as the section's last token
            // and left in the stream for the caller.
            lastToken = tk;
            tm.ungetToken();
        } else {
            throw new UnexpectedTokenException(tk,err);
        }
    }

    
    public String getCode(StringBuffer dynPart) {
        StringBuffer  result = new StringBuffer();
        result.append("/* class = [" + this.getClass().getName() + "] */" + eol);
        // Every entry writes into the same dynPart buffer passed in by the caller.
        for (VariableDeclaration v = vars.getFirst();v!=null;v=vars.getNext()) {
            result.append(v.getCode(true, dynPart));
        }
        return result.toString();
    }

	public String getServiceBridgeDecoration() {
		return this.serviceBridgeDecoration;
	}
	
	/**
	 * Get extra info token associated with the ELK directive (if present)
	 */
	public Token getElkToken() {
		return elkToken;
	}

	/* (non-Javadoc)
	 * @see com.veltera.interfaces.compiler.ILinkageSection#getVariableDeclarationList()
	 */
	public VariableDeclarationList getVariableDeclarationList() {
		return this.vars;
	}

	/**
	 * Return the start token of LINKAGE SECTION,
	 * can be null if LINKAGE is omitted
	 */
	public Token getFirstToken() {
		return firstToken;
	}

	/**
	 * Return the last token of LINKAGE SECTION.
	 */
	public Token getLastToken() {
		return lastToken;
	}
}
