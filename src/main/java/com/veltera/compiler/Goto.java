/*
 * Parses a GO TO statement into an ordered list of target labels with an optional DEPENDING
 * variable, checks them, and generates Java that jumps by returning or throwing a paragraph
 * number. The constructor requires an integer DEPENDING variable when there are several labels. It
 * accepts no labels only with the VCobol option, as a variable target, and rejects the statement
 * inside a thread. check resolves each label to its paragraph number in toNums and marks the
 * involved paragraphs as not mergeable, so it must run before getCode, which reads toNums.
 */
package com.veltera.compiler;

/** Verbo del linguaggio COBOL GO TO
 */
public class Goto extends Verb implements CobolToken, ErrorsNumbers {

	/**
	 * Prefix of the generated variable holding a variable target; getAlterVarName appends
	 * parent.parent's Java name to it.
	 */
	public static final String ALTER_PREF="alter$";
	
    LabelNameList labels = new LabelNameList();
    /** Numero degli id dei paragrafi a cui saltare */
    int[] toNums;
    /** Variabile da cui dipende il salto */
    VariableName depending;
    /** 
     * Indica che il GOTO si trova nelle delle DECLARATIVES :
     * se cio' avviene allora il salto viene effettuato lanciando
     * l'eccezione GotoException.
     */
    private boolean isInDeclaratives;
    /**
     * Set only through setVariableTarget; when true, getCode jumps to the value of that variable
     * instead of a fixed paragraph number.
     */
    private boolean _isVariableTarget;
    
    public Goto(Token kw, Block par, Pcc p, TokenManager t, Errors err)
            throws GeneralErrorException, EndOfProgramException {
        super(kw, par, p, t, err);
        // Captured while parsing so getCode later knows whether this GO TO sits in the
        // declaratives.
        isInDeclaratives = pc.inDeclaratives;
        Token tk;
        LabelName lbn;
        // salto il TO
        if ((tk = tm.getToken()).getToknum() != 791) {
            tm.ungetToken();
        }
        // analizzo i label
        while ((lbn = LabelName.get(parent, tm, error, pc)) != null) {
            labels.addItem(lbn);
        }
        // eventuale DEPENDING
        if ((tk = tm.getToken()).getToknum() == 399) {
            if ((tk = tm.getToken()).getToknum() == 607) {
                tk = tm.getToken();
            }
            if (tk.getToknum() == USER_DEFINED_WORD) {
                tm.ungetToken();
                depending = VariableName.get(tm, error, pc);
            }
        } else {
            tm.ungetToken();
        }
        // Exactly one label needs nothing more; with one label a DEPENDING clause is still
        // accepted and yields a one-case switch.
        if (labels.getItemNum() != 1) {
            if (labels.getItemNum() > 1) {
                if (depending == null) {
                    // missing DEPENDING clause
                    throw new GeneralErrorException(E_MISSING_KEYWORD,
                            4, keyWord, "DEPENDING",
                            error);
                }
                if (!depending.getVarDecl().isInteger()) {
                    // bad DEPENDING variable
                    throw new GeneralErrorException(E_INTEGER_VAR_EXPECTED,
                            4, keyWord,
                            depending.getName(), error);
                }
            } else if(pc.getOptions().isVCobol() && labels.getItemNum() == 0) {
                setVariableTarget();
            } else {
                // GO TO not rights
                throw new GeneralErrorException(E_PROCEDURE_REQUIRED,
                        4, keyWord, null, error);
            }
        }
        if (parent.parent.inThread()) {
            // STATEMENT not allowed in THREAD
            throw new GeneralErrorException(E_OP_NOTPERMITTED, 4,
                    keyWord, "THREAD", error);
        }
    }

    public void check() throws GeneralErrorException {
        GeneralErrorInfo gi;
        LabelName lbn;
		if (isVariableTarget() || labels.getItemNum() == 0) {
	        // Se e' un goto dipendente da una variabile o non e' seguito 
        	// da alcun paragrafo allora impongo
            // che non sia possibile ottimizzare la concatenazione tra 
        	// paragrafi
            parent.parent.setHasGoto(null);
            parent.parent.setMergeableWithNextParagraph(false);
        }
        // toNums runs parallel to labels; for a variable target it stays empty and getCode uses
        // the variable instead.
        toNums = new int[labels.getItemNum()];
        int i = 0;
        for (lbn = labels.getFirst();
        	 lbn != null; 
        	 lbn = labels.getNext()) {
            if (isInDeclaratives) {
				// Inside the declaratives a label is first checked as a declaratives label. Only
				// an error of type 105 triggers a second check as an ordinary label. Any other
				// first error, or an error from the second check, is thrown.
				if ((gi = lbn.check(isInDeclaratives)) != null) {
					if (gi.type != 105) {
						throw new GeneralErrorException(gi);
					}
					if ((gi = lbn.check(false)) != null) {
						throw new GeneralErrorException(gi);
					}
				}
            } else {
                lbn.check();
            }
            toNums[i] = lbn.getParIdNumber();
            parent.parent.setHasGoto(lbn.getParagraph());
            // Each target paragraph is marked as a jump destination and may not be merged with the
            // paragraph before it.
            lbn.getParagraph().setMergeableWithPreviousParagraph(false);
            i++;
        }
    }

    public String getCode() {
        StringBuffer Return = new StringBuffer();
        boolean debug = tm.getOptionList().getOption("-d") != null;
        int i;

        Return.append(parent.getIndent());
        getCodeDebug(Return);
        if (depending != null) {
            Return.append("switch (");
            Return.append(depending.getCode());
            Return.append(".num().intValue()) {");
            Return.append(eol);
            // Cases run from 1, so a DEPENDING value of 2 jumps to toNums[1]; a value outside 1..n
            // matches no case and control continues after the switch.
            for (i = 1; i <= toNums.length; i++) {
                Return.append(parent.getIndent());
                Return.append("case ");
                Return.append(i);
                Return.append(": ");
                if (debug) {
                    Paragraph.getDebugExitCode(Return);
                    Return.append(" ");
                }
                // Jumping from the declaratives to a paragraph outside them throws GotoException;
                // the other cases return the paragraph number.
                if (isInDeclaratives && 
                	!labels.getAt(i-1).isInDeclaratives()) {
                    Return.append("throw new GotoException (");
                    Return.append(toNums[i - 1]);
                    Return.append(");");
                } else {
                    Return.append("return ");
                    Return.append(toNums[i - 1]);
                    Return.append(";");
                }
                Return.append(eol);
            }
            Return.append(parent.getIndent());
            Return.append("}");
            Return.append(eol);
        } else {
            // if(true) keeps code generated after the jump from being rejected by Java as
            // unreachable.
            Return.append("if(true) { ");
            if (debug) {
                Paragraph.getDebugExitCode(Return);
                Return.append(" ");
            }
            // A variable target inside the declaratives always throws, without consulting labels,
            // which is empty for it.
            if (isInDeclaratives && (isVariableTarget() || !labels.getAt(0).isInDeclaratives())) {
                Return.append("throw new GotoException (");
                if(isVariableTarget()) {
                    Return.append(getAlterVarName());
                } else {
                    Return.append(toNums[0]);
                }
                Return.append(");");
            } else {
                Return.append("return ");
                if(isVariableTarget()) {
                    Return.append(getAlterVarName());
                } else {
                    Return.append(toNums[0]);
                }
                Return.append(";");
            }
            Return.append(" }");
            Return.append(eol);
        }
        getCodeDebugEnd(Return);
        return Return.toString();
    }

    /**
     * Ritorna l'array contenente i "progressivi" (nell'ambito del programma)
     * dei paragrafi verso i quali deve essere effettuato il salto.
     */
    public int[] getToNums() {
        return toNums;
    }

    /**
     * Ritorna la variabile da cui dipende il salto' del GO TO, se si tratta di
     * un GO TO semplice allora questo metodo ritorna <code>null</code>
     */
    public VariableName getDepending() {
        return depending;
    }

    public LabelNameList getLabels() {
        return labels;
    }
    
	public void setVariableTarget() {
		// Guarded so the GO TO is registered with pc and flagged on parent.parent only once,
		// however often this is called.
		if(!_isVariableTarget) {
			_isVariableTarget = true;
			pc.addVariableTargetGoto(this);
			parent.parent.setHasGoto(true);
		}
	}
	
	public boolean isVariableTarget() {
		return _isVariableTarget;
	}

	public String getAlterVarName() {
		if(isVariableTarget()) {
			return ALTER_PREF + parent.parent.getJavaName();
		} else {
			return null;
		}
	}
}
