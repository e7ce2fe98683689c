/*
 * Parses a send statement: a message given as a variable or a literal, token 791, and then a
 * target. getCode turns this into a Factory.send call that passes the thread handle or null, the
 * message, and the last flag.
 */
package com.veltera.compiler;

public class Send extends Verb implements CobolToken, ErrorsNumbers {
    private VariableName threadHandle;

    private VariableName msgVar;

    private Token msgToken;
    
    private boolean last;

    public Send(Token kw, Block par, Pcc p, TokenManager t, Errors err)
            throws GeneralErrorException, EndOfProgramException {
        super(kw, par, p, t, err);
        Token tk;
        // A literal token is kept as it is, so getCodeLiteral can render it in getCode.
        if ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
            tm.ungetToken();
            msgVar = VariableName.get(tm, error, pc);
        } else if (tk.getToknum() == TK_ALPHALITERAL || tk.getToknum() == TK_INTEGER ||
                tk.getToknum() == TK_NUMLITERAL) {
            msgToken = tk;
            msgToken.setWord(tk.getWord());
        } else {
            throw new UnexpectedTokenException(tk, error);
        }
        if ((tk = tm.getToken()).getToknum() != 791) {
            throw new ExpectedFoundException(tk, error, "'TO'");
        }
        // Token 783 or a name leads to a thread handle. Token 549 sets last and then requires 783.
        // Token 262 must be followed by 784 or 783. On both of the last two paths threadHandle
        // stays null.
        if ((tk = tm.getToken()).getToknum() != 783 && tk.getToknum() != USER_DEFINED_WORD) {
            if (tk.getToknum() == 549) {
                last = true;
                if ((tk = tm.getToken()).getToknum() != 783) {
                    throw new ExpectedFoundException(tk, error, "'THREAD'");
                }
            } else {
                if (tk.getToknum() != 262) {
                    throw new UnexpectedTokenException(tk, error);
                }
                if ((tk = tm.getToken()).getToknum() != 784 && tk.getToknum() != 783) {
                    throw new UnexpectedTokenException(tk, error);
                }
            }
        } else {
            // a thread handle follows, either directly or after the THREAD keyword
            if (tk.getToknum() == USER_DEFINED_WORD) {
                // A name is pushed back so that VariableName.get reads it. After token 783, the
                // handle starts at the next token.
                tm.ungetToken();
            }
            threadHandle = VariableName.get(tm, error, pc);
            if (threadHandle == null) {
                throw new UnexpectedTokenException(tm.getToken(), error);
            }
            // The handle's declaration must pass isValidThreadHandle, or ClauseClashException is
            // raised.
            if (!threadHandle.getVarDecl().isValidThreadHandle()) {
                throw new ClauseClashException(tk, error, threadHandle.getName());
            }
        }
    }

    public void check() throws GeneralErrorException {
    }

    /**
     * For example, with no handle, a literal message and last set, the output is Factory.send
     * (null, <literal>, true); inside the debug wrapper.
     */
    public String getCode() {
        StringBuffer Return = new StringBuffer();
        Return.append(parent.getIndent());
        getCodeDebug(Return);
        Return.append("Factory.send (");
        if( threadHandle == null) {
        	Return.append("null");
        } else {
        	Return.append(threadHandle.getCode());
        }
        Return.append(", ");
        if( msgVar != null) {
        	Return.append(msgVar.getCode());
        } else {
        	Return.append(getCodeLiteral( msgToken));
        }
        Return.append(", ");
        Return.append(last);
        Return.append(");");
        Return.append(eol);
        getCodeDebugEnd(Return);
        return Return.toString();
    }


}
