package com.veltera.compiler;

import java.util.Vector;

/**
 * Genera codice quando l'istruzione SQL non deve essere modificata per il 
 * lato Java. copia tutti i token fino a EXEC.
 */

public class SqlGeneric extends SqlStatement {
	public SqlGeneric(
            ExecSql par, Token key, Block b, Pcc pcc,
            TokenManager tm, Errors error)
            throws GeneralErrorException, EndOfProgramException { // NOPMD
        super(par, key, b, pcc, tm, error);
        
        Token tok;
        // read until EXEC
        while((tok = getSqlToken()).getToknum() != END_EXEC)
          addToken(tok);
        // EXEC is pushed back so the enclosing parser can consume it.
        ungetSqlToken(); // leave EXEC on buffer
    }
    public void check() throws GeneralErrorException {
       
    }

    public String getCode() {
        StringBuffer Return = new StringBuffer();
        Return.append(parent.getIndent());
        getCodeDebug(Return);
        getCodeGeneric(pc, Return, null, null, null, true,
        		null, null, null, null);
        getCodeDebugEnd(Return); 
        return Return.toString();
    }
    
	/**
	 * This always returns null, not an empty Vector, so callers must test for null.
	 */
	public Vector getParmVars(){
		return null;
	}
	public Vector getParmInds(){
		return null;
	}
	
	
}
