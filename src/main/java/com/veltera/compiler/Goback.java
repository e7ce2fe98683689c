/*
 * Parses GOBACK with an optional return value and generates Java that leaves the program by
 * throwing GobackException. The constructor skips an optional token 501 or 687, then keeps a
 * literal token or parses a variable reference. Anything else is pushed back, so both fields stay
 * null. getCode picks the exception form from which of the two is set.
 */
package com.veltera.compiler;

public class Goback extends Verb implements CobolToken, ErrorsNumbers {
    Token tk_returnval;
    VariableName vn_returnval;

    public Goback(Token kw, Block par, Pcc p, TokenManager t, Errors err)
            throws GeneralErrorException, EndOfProgramException {
        super(kw, par, p, t, err);
        Token tk = tm.getToken();
        if (tk.getToknum() == 501 || tk.getToknum() == 687) {
            tk = tm.getToken();
        }
        if (tk.getToknum() == TK_INTEGER || tk.getToknum() == TK_NUMLITERAL
                || tk.getToknum() == TK_ALPHALITERAL) {
            tk_returnval = tk;
        } else if (tk.getToknum() == USER_DEFINED_WORD) {
            tm.ungetToken();
            vn_returnval = VariableName.get(tm, error, pc, this, 1);
        } else {
            tm.ungetToken();
        }
    }

    public void check() throws GeneralErrorException {
    }

    public String getCode() {
        StringBuffer Return = new StringBuffer();
        boolean debug = (pc instanceof CobolProgram)
                && tm.getOptionList().getOption("-d") != null;

        Return.append(parent.getIndent());
        getCodeDebug(Return);
        // The if(true) guard keeps Java statements generated after the throw from being rejected
        // as unreachable.
        Return.append("if(true) ");
        if (tk_returnval != null) {
            // An integer literal is stored through getReturnCode().set and the shared
            // GobackException.go is thrown; other literals and variables travel in a new exception
            // instead.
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
            // With no value the shared instance is thrown and this code sets no return code.
            Return.append("throw GobackException.go;");
        }
        Return.append(eol);
        getCodeDebugEnd(Return);
        return Return.toString();
    }

    public Token getReturnVariableToken() {
        return tk_returnval;
    }

    public VariableName getReturnVariableName() {
        return vn_returnval;
    }
}
