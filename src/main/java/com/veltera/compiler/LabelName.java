/*
 * Parses a procedure reference made of a name, optionally followed by token 603 or 522 and a
 * qualifying name, and later resolves it to a Paragraph. The constructor places a marker in the
 * token stream so that a failed parse can rewind to it. get returns null for such a failed parse.
 * check looks the paragraph up and records its id number.
 */
package com.veltera.compiler;

/**
 * Parser class for label name
 */

public class LabelName implements CobolToken,ErrorsNumbers {


    public static LabelName get(Block par,TokenManager t, 
                                Errors err,Pcc p)
                        throws EndOfProgramException, GeneralErrorException {
        LabelName result = new LabelName(par,t,err,p);
        if (!result.isValid()) {
            result = null;
        }
		return result;
    }
    // =====================
    // *** NON  STATICHE ***
    // =====================
    private final TokenManager tm;
	private final Pcc pc;
	private final Errors error;
    private boolean isInDeclaratives;
	private Token name;
	private Token of;
    private TokenManager.Marker mk;
    private int parIdNumber;
    private Paragraph pargrf;
    private Paragraph foundIn;

    private LabelName(Block par, TokenManager t, Errors err, Pcc p) 
			throws EndOfProgramException, GeneralErrorException {
        if (par!=null) {
            foundIn = par.parent;
        }
		tm  =  t;
		pc = p;
		// The declaratives state is captured when the reference is parsed; check() uses it unless
		// check(boolean) is called with another value.
		isInDeclaratives = pc.inDeclaratives;
		error = err;
        mk = tm.getMarker();
        tm.setMarker(mk);
		Token tk;
        // A name may be a user-defined word or an integer. A second 603 or 522 after the qualifier
        // makes the reference invalid and rewinds the stream.
        if ((tk = t.getToken()).getToknum() != USER_DEFINED_WORD
            &&tk.getToknum()!=TK_INTEGER
           ) {
            rewind();
        } else {
            this.name = tk;
            if ((tk = t.getToken()).getToknum()!=603
                &&tk.getToknum()!=522) {
                tm.ungetToken();
            } else {
                if ((tk = t.getToken()).getToknum() != USER_DEFINED_WORD
                    &&tk.getToknum()!=TK_INTEGER
                   ) {
                    this.name = null;
                    rewind();
                } else {
                    this.of = tk;
                    if ((tk = t.getToken()).getToknum()!=603
                        &&tk.getToknum()!=522) {
                        tm.ungetToken();
                    } else {
                        //more than Three tokens in paragraph name
                        this.name = null;
                        rewind();
                    }
                }
            }
        }
	}

    boolean isValid() {
        return this.name != null;
    }

    void rewind() {
        if (mk!=null) {
            tm.rewindToMarker(mk);
            mk = null;
        }
    }

	public Token getName() {
		return this.name;
	}

    /**
     * Drops the marker once the reference is accepted. After rewind or removeTokens the marker is
     * null, so a second call does nothing.
     */
    public void removeTokens() {
        if (mk!=null) {
            tm.removeToMarker(mk);
            mk = null;
        }
    }

    public void setFoundIn(Paragraph p) {
        foundIn = p;
    }

	public void check() throws GeneralErrorException {
        GeneralErrorInfo gi = check(isInDeclaratives);
        if (gi!=null) {
            throw new GeneralErrorException(gi);
        }
	}

	/**
	 * With a qualifier the lookup uses the qualifier's word; without one it searches relative to
	 * foundIn. Errors are returned rather than thrown, and a successful check stores inDecl and
	 * the paragraph id number.
	 */
	GeneralErrorInfo check(boolean inDecl) {
		if (of!=null) {
			pargrf = pc.getParagraph(name.getWord(),of.getWord(),inDecl);
		} else {
			pargrf = pc.getParagraph(name.getWord(),foundIn,inDecl);
		}
        if (pargrf==null) {
            return new GeneralErrorInfo(E_PROCEDURE_NOT_FOUND,4,name,
                toString(),error);
		}
		if (pargrf instanceof DuplicateParagraph) {
			return new GeneralErrorInfo(E_DUPLICATE_PROCEDURE,4,
                                  name,name.getWord(),error);
        }
        isInDeclaratives = inDecl;
        parIdNumber = pargrf.getIdNumber();
        return null;
	}

	public Paragraph getParagraph() {
        return pargrf;
    }

    public int getParIdNumber() {
        return parIdNumber;
    }

    public String toString() {
    	if (of!=null) {
    		return name.getWord()+" OF "+of.getWord();
    	} else {
    		return name.getWord();
    	}
    }

	public boolean isInDeclaratives() {
		return isInDeclaratives;
	}
}
