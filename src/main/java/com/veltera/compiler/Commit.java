/*
 * Parses a COMMIT statement and emits Java that calls Factory.commit with argument 0 inside a try
 * block. Parsing flags the statement through pc.notSupportedInVCobol() and accepts one optional
 * trailing token.
 */
package com.veltera.compiler;

public class Commit extends Verb implements CobolToken, ErrorsNumbers {
    public Commit(Token kw, Block parent, Pcc pc, TokenManager tm,
                  Errors error)
        throws GeneralErrorException, EndOfProgramException {
        super(kw, parent, pc, tm, error);
        pc.notSupportedInVCobol();
        // Token 795 is consumed if present; any other token is pushed back for the next statement.
        Token tk = tm.getToken();
        if (tk.getToknum() != 795)
        	tm.ungetToken();
    }

    public void check() throws GeneralErrorException {
    }

    public String getCode() {
        StringBuffer Return = new StringBuffer();
        Return.append(parent.getIndent());
        getCodeDebug(Return);
        Return.append("try {");
        Return.append(eol);
        Return.append(parent.getIndent());
        Return.append("Factory.commit(");
        Return.append("0");
        Return.append(");");
        Return.append(eol);
        Use.putDeclTransaction(Return, pc, parent.getIndent());
        Return.append(eol);
        getCodeDebugEnd(Return);
        return Return.toString();
    }
}
