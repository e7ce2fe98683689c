/*
 * Parses ROLLBACK with an optional WORK, TRAN or number-matched keyword and an optional RELEASE.
 * It emits an Esql.ROLLBACK call and, when RELEASE was given, a following Esql.DISCONNECT call,
 * and each call gets its own WHENEVER handling.
 */
package com.veltera.compiler;

public class SqlRollback extends SqlStatement {
    private boolean isRelease = false;
    public SqlRollback(
            ExecSql par, Token key, Block b, Pcc pcc,
            TokenManager tm, 
            Errors error)
            throws GeneralErrorException, EndOfProgramException {
        super(par, key, b, pcc, tm, error);
        
        Token tok;
        // The keyword is consumed only when present, and either way tok then holds the candidate
        // for RELEASE. So ROLLBACK RELEASE and ROLLBACK WORK RELEASE both set isRelease.
        if(("WORK".equals((tok = getSqlToken()).getWord().toUpperCase()))
        		|| tok.getToknum() == 795
        		|| "TRAN".equals(tok.getWord().toUpperCase()))
        	tok = getSqlToken();
        if("RELEASE".equals(tok.getWord().toUpperCase()))
        	isRelease = true;
        else
        	tm.ungetToken();
    }

    public void check() throws GeneralErrorException {
    }

    public String getCode() {
        StringBuffer Return = new StringBuffer();
        Return.append(parent.getIndent());
        getCodeDebug(Return);
        Return.append(getReturnCode());
        Return.append(".set(Esql.ROLLBACK(new CobolVar[] {SQLCA}));");
        Return.append(eol);
        addWhenever(Return);
        if(isRelease){
       	    // The DISCONNECT argument is an integer literal token with text 0, rendered through
       	    // getCodeLiteral.
       	    Token all = new Token(TK_INTEGER,"0",0,0,"");
       	    Return.append(parent.getIndent());
            Return.append(getReturnCode());
            Return.append(".set(Esql.DISCONNECT(new CobolVar[] {SQLCA,");
    	    Return.append(getCodeLiteral(all));
    	    Return.append("}));");
    	    Return.append(eol);
    	    addWhenever(Return);
    	}
        getCodeDebugEnd(Return); 
        return Return.toString();
    }

}
