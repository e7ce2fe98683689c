/*
 * Parses FREE followed by a host-variable cursor handle and emits an Esql.FREE call for it. check
 * rejects, with a type-clash error, a variable whose declaration is not a handle.
 */
package com.veltera.compiler;

public class SqlFree extends SqlStatement {
	public SqlFree(
            ExecSql par, Token key, Block b, Pcc pcc,
            TokenManager tm, Errors error)
            throws GeneralErrorException, EndOfProgramException
    {
        super(par, key, b, pcc, tm, error);
        
        Token tok;
        
        // Only a host variable is accepted here; any other token raises an unexpected-token error.
        if((tok = getSqlToken()).getToknum() == 58){ //host variable
    		cursHndl = getHostVariable();
    	    return;
        } 
        throw new UnexpectedTokenException(tok, error);
    }

    public void check() throws GeneralErrorException {
        cursHndl.check(pc);
        if (!cursHndl.getVarDecl().isHandle()) {
            throw new GeneralErrorException(E_TYPE_CLASH,
                    4,
                    cursHndl.getNameToken(),
                    cursHndl.getNameToken().getWord(), error);                                  
        }
    }
    
    public String getCode() {
        StringBuffer Return = new StringBuffer();
        Return.append(parent.getIndent());
        getCodeDebug(Return);
        Return.append(getReturnCode());
        Return.append(".set(Esql.FREE(new Object[] {");
        Return.append(cursHndl.getCode());
        Return.append(", " + pc.getClassName());
        // The second argument refers to the owning class: ClassName.class inside a factory and
        // ClassName.this otherwise.
        if (pc.isFactory())
           Return.append(".class");
        else
           Return.append(".this"); 
        Return.append("}));");
        Return.append(eol);
        getCodeDebugEnd(Return); 
        return Return.toString();
    }
}
