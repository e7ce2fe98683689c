package com.veltera.compiler;

import java.util.StringTokenizer;

public class Exec extends Verb implements CobolToken, ErrorsNumbers {
    Verb statement;
    private NoExec unknownExec;

    /**
     * This constructor parses the exec statement using the sub class for the
     * specific parsing of EXEC SQL or of a handler configured with -exec=.
     */
    public Exec(Token kw, Block par, Pcc pcc, TokenManager tokens, Errors err)
	    throws GeneralErrorException, EndOfProgramException {
	super(kw, par, pcc, tokens, err);
	
	Token tk = tm.getToken();
	String type = tk.getWord().toLowerCase();
	if (tk.getToknum() == USER_DEFINED_WORD) {
	    // -noexec wins over everything: any EXEC word, SQL included, becomes a NoExec.
	    if (pcc.options.getOption("-noexec") != null) {
		statement = unknownExec = new NoExec(kw, tk, par, pcc,
		    tokens, err);
		return;
	    }
	    // SQL is handled before the -exec= list, so a handler named sql is never reached.
	    if ("sql".equals(type)) {
		statement = new ExecSql(kw, par, pcc, tokens, err);
		return;
	    }
	    String execs = pcc.options.getOption("-exec=");
	    if (execs != null) {
		// -exec= is a comma-separated list compared with the lowercased word; a listed name
		// without a registered handler ends in error 19.
		for (StringTokenizer st = new StringTokenizer(execs, ","); st.hasMoreTokens();) {
		    if (type.equals(st.nextToken())) {
			ExecHandlerIntf eh = pcc.getExecHandler((tk.getWord().toLowerCase()));
			if (eh != null) {
			    statement = eh.parse(kw, par, pcc, tokens, err);
			    return;
			}
		    }
		}
	    }
	    throw new GeneralErrorException(E_UNSUPPORTED_FEATURE, 4, tk, "EXEC " + tk.getWord(),
		    error);
	} else {
	    throw new UnexpectedTokenException(tk, error);
	}
    }

    public NoExec getUnknownExec() {
        return unknownExec;
        }

    public boolean isUnknown() {
        return unknownExec != null;
	}
    
    /**
     * Return the instance of the sub class that handle this EXEC protocol
     * 
     * @return sub class instance for the current cobol program
     */
    public Verb getStatement() {
	return statement;
    }

    /**
     * Check the syntax of the statement
     */
    public void check() throws GeneralErrorException {
	if (statement != null) {
	    statement.check();
	}
    }

    /**
     * Generate code
     */
    public String getCode() {
	// Nothing is generated when no statement was built.
	if (statement != null) {
	    return statement.getCode();
	} else 
	    return "";
    }

    public void getCode(StringBuffer dynPart) {
	if (statement != null) {
	    dynPart.append(statement.getCode());
	}
    }
}
