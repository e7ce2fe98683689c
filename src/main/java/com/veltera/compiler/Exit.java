/*
 * Reads which kind of EXIT statement follows the keyword and produces the Java statement that
 * carries out that exit. The first constructor takes tokens from the TokenManager, checks the
 * enclosing context (thread, loop or method) through the parent block, and stores an optional
 * return value for the program exit. check() and getCode() later act on the single type constant,
 * and the is* predicates report it to other code.
 */
package com.veltera.compiler;

public class Exit extends Verb implements CobolToken, ErrorsNumbers {
    /**
     * EXIT_FIRST and EXIT_LAST set the range that the int constructor accepts; they share the
     * values of EXIT_PLAIN and EXIT_METHOD, so a new type must move EXIT_LAST as well.
     */
    static final int EXIT_FIRST          = 0;
    static final int EXIT_PLAIN          = 0;
    static final int EXIT_PROGRAM        = 1;
    static final int EXIT_PARAGRAPH      = 2;
    static final int EXIT_SECTION        = 3;
    static final int EXIT_PERFORM        = 4;
    static final int EXIT_PERFORM_CYCLE  = 5;
    static final int EXIT_METHOD         = 6;
    static final int EXIT_LAST           = 6;
    
    private final int type;
    /**
     * For a program exit, a literal return value lands in tk_returnval and a variable in
     * vn_returnval; at most one of them is set, and both stay null when no value follows.
     */
    Token tk_returnval;
    VariableName vn_returnval;

	public Exit(Token kw, Block par, Pcc p, TokenManager t, Errors err)
	throws GeneralErrorException, EndOfProgramException {
		super(kw, par, p, t, err);
		// Each switch branch either assigns this local or throws, so the final field is definitely
		// assigned when the constructor returns.
		int type_into_try;
		
		// The token after EXIT picks the variant; in the default case the token is pushed back, so
		// a bare EXIT leaves it for the next statement's parser.
		Token tk = tm.getToken();
		switch (tk.getToknum()) {
			case 647:
				if (parent.parent.inThread()) {
					throw new GeneralErrorException(E_OP_NOTPERMITTED, 4, keyWord, "THREAD", error);
				}
				if (p instanceof CobolMethod) {
					throw new GeneralErrorException(E_OP_NOTPERMITTED, 4, keyWord, "METHOD", error);
				}
				type_into_try = EXIT_PROGRAM;
				tk = tm.getToken();
				// One optional token of number 501 or 687 may come before the return value and is
				// skipped.
				if (tk.getToknum() == 501 
						|| tk.getToknum() == 687) {
					tk = tm.getToken();
				}
				// A literal is kept as a token; a user-defined word is unread so VariableName.get
				// can parse the full reference; any other token is unread and no return value is
				// set.
				if (tk.getToknum() == TK_INTEGER
					|| tk.getToknum() == TK_NUMLITERAL
					|| tk.getToknum() == TK_ALPHALITERAL) {
					tk_returnval = tk;
				} else if (tk.getToknum() == USER_DEFINED_WORD) {
					tm.ungetToken(); 
					vn_returnval = VariableName.get(tm, error, pc, this, 1);
				} else {
					tm.ungetToken();
				}
				break;
			case 702:
				if (parent.parent.inThread()) {
					throw new GeneralErrorException(E_OP_NOTPERMITTED, 4, keyWord, "THREAD", error);
				}
				type_into_try = EXIT_SECTION;
				// Flags the enclosing block's owner so that it knows a section exit occurs inside
				// it.
				parent.parent.setExitSect(true);
				break;
			case 624:
				if (parent.parent.inThread()) {
					throw new GeneralErrorException(E_OP_NOTPERMITTED, 4, keyWord, "THREAD", error);
				}
				type_into_try = EXIT_PARAGRAPH;
				break;
			case 626:
				if (!parent.parent.inLoop()) {
					throw new GeneralErrorException(E_EXIT_PERF_OUT_PERF, 4, keyWord, "", error);
				}
				tk = tm.getToken();
				// A following token 386 selects the cycle variant; otherwise that token is unread
				// and this is a plain perform exit.
				if (tk.getToknum() == 386) {
					type_into_try = EXIT_PERFORM_CYCLE;
				} else {
					type_into_try = EXIT_PERFORM;
					tm.ungetToken();
				}
				break;
			case 578:
		    	// The mirror of the program case above: a method exit is allowed only inside a
		    	// CobolMethod, and a program exit only outside one.
		    	if (!(p instanceof CobolMethod)) {
		    		throw new GeneralErrorException(E_OP_NOTPERMITTED, 4, keyWord, "METHOD", error);
		    	}
				type_into_try = EXIT_METHOD;
				break;
			default:
				type_into_try = EXIT_PLAIN;
				tm.ungetToken();
				break;
		}
		// Assegno il valore solo se tutto e ' andato a buon fine.
		type = type_into_try;
	}

    /**
     * Builds an exit directly from a type constant without reading tokens; a value outside
     * EXIT_FIRST..EXIT_LAST throws IllegalArgumentException, and no return value is ever set.
     */
    public Exit(int ty, Token kw, Block par, Pcc p, TokenManager t,
            Errors err) {
        super(kw, par, p, t, err);
        if (ty < EXIT_FIRST || ty > EXIT_LAST)
            throw new IllegalArgumentException();
        type = ty;
    }
	
    public void check() throws GeneralErrorException {
    	// Nel caso di un exit paragraph non deve poter unire due paragrafi.
        if (isExitParagraph()) {
        	// The generated code returns from the paragraph at this point.
        	getParent().getParent().setMergeableWithNextParagraph(false);
        }
    }

    public String getCode() {
        StringBuffer Return = new StringBuffer();
        // Debug mode is on when the -d option exists; it wraps paragraph and section exits in
        // braces together with Paragraph's debug exit code.
        boolean debug = tm.getOptionList().getOption("-d") != null;

        Return.append(parent.getIndent());
        getCodeDebug(Return);
        if (type == EXIT_PROGRAM) {
            // A program exit has an effect only when Factory.isCalled holds for this class name.
            // An integer literal sets the return code and throws the shared GobackException.go;
            // other literals and variables are passed to a new GobackException; with no value, the
            // shared instance is thrown.
            Return.append("if (Factory.isCalled(\"");
            Return.append(pc.getClassName());
            Return.append("\")) ");
            
            if (tk_returnval != null) {
            	if (tk_returnval.getToknum() == TK_INTEGER) {
            		Return.append("{");
            		Return.append(getReturnCode());
                    Return.append(".set (");
                    Return.append(getCodeLiteral(tk_returnval));
                    Return.append("); throw GobackException.go;}");            		
            	} else {
	                Return.append("throw new GobackException(");
	                Return.append(getCodeLiteral(tk_returnval));
	                Return.append(");");
            	}
            } else if (vn_returnval != null) {
                Return.append("throw new GobackException(");
                Return.append(vn_returnval.getCode());
                Return.append(");");
            } else {
            	Return.append("throw GobackException.go;");
            }
        } else if (type == EXIT_PARAGRAPH) {
            // The if(true) prefix stops javac from rejecting the generated statements that follow
            // as unreachable after return, throw or break.
            Return.append("if(true) ");
            if (debug) {
                Return.append("{ ");
                Paragraph.getDebugExitCode(Return);
                Return.append(" ");
            }
            // A verb inside a deferred method (id above 0) returns -4 and otherwise returns 0; for
            // example, id 3 gives "return -4;".
            int rc = getDeferredMethodId() > 0 ? -4 : 0;
            Return.append(" return " + rc + ";");
            if (debug) {
                Return.append(" }");
            }
        } else if (type == EXIT_SECTION) {
            Return.append("if(true) ");
            if (debug) {
                Return.append("{ ");
                Paragraph.getDebugExitCode(Return);
                Return.append(" ");
            }            
            Return.append(" throw ExitSectionException.go;");
            if (debug) {
                Return.append(" }");
            }
        } else if (type == EXIT_PERFORM) {
            // When the paragraph code limit is positive, the loop walks up the parent verbs to the
            // nearest Perform and takes its deferred method id. If that id equals this verb's id,
            // the loop is in the same Java method and a labelled break is emitted; otherwise -1 is
            // returned for the caller to act on. With a limit of 0, the id compared stays 0.
            int sns = parent.getParent().getParagraphCodeLimit();
            int performDeferredMethodId = 0;
            if (sns > 0) {
                Verb parentVerb = getParent().getParentVerb();
                while (parentVerb != null && !(parentVerb instanceof Perform)) {
                    parentVerb = parentVerb.getParent().getParentVerb();
                }
                performDeferredMethodId = parentVerb.getDeferredMethodId();
            }
            if (performDeferredMethodId == getDeferredMethodId()) {                
                Return.append("if(true) break");
                if (parent != null && parent.getParent() != null) {
                    Return.append(parent.getParent().getActPerf());
                }
                Return.append(";");
            } else {
                Return.append("if (true) return -1;");
            }
        } else if (type == EXIT_PERFORM_CYCLE) {
            // Uses the same Perform lookup as above; in the same method the parent's perform-cycle
            // code is emitted, otherwise -2 is returned.
            int sns = parent.getParent().getParagraphCodeLimit();
            int performDeferredMethodId = 0;
            if (sns > 0) {
                Verb parentVerb = getParent().getParentVerb();
                while (parentVerb != null && !(parentVerb instanceof Perform)) {
                    parentVerb = parentVerb.getParent().getParentVerb();
                }
                performDeferredMethodId = parentVerb.getDeferredMethodId();
            }
            if (performDeferredMethodId == getDeferredMethodId()) {
                Return.append(parent.getExitPerformCycle());
            } else {
                Return.append("if (true) return -2;");
            }
        } else if (type == EXIT_METHOD) {
        	Return.append("if(true) throw GobackException.go;");
        } else {
            // A plain EXIT becomes an empty Java statement.
            Return.append(";");
        }
        Return.append(eol);
        getCodeDebugEnd(Return);
        return Return.toString();
    }

	public boolean isExitProgram() {
		return type == EXIT_PROGRAM;
	}
	
	public boolean isExitParagraph() {
		return type == EXIT_PARAGRAPH;
	}
	
	public boolean isExitSection() {
		return type == EXIT_SECTION;
	}

	/**
	 * True for both perform variants; isExitPerformCycle tells them apart.
	 */
	public boolean isExitPerform() {
		return type == EXIT_PERFORM || type == EXIT_PERFORM_CYCLE;
	}
	
	public boolean isExitPerformCycle() {
		return type == EXIT_PERFORM_CYCLE;
	}

    public boolean isExitMethod() {
        return type == EXIT_METHOD;
    }

    public boolean isExitPlain() {
        return type == EXIT_PLAIN;
    }
}
