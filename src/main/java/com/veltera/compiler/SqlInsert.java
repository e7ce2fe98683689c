/*
 * Parses an embedded SQL INSERT, replaces host variables with positional placeholders in the query
 * text it builds, and generates the Java code that executes it. The constructor collects parameter
 * variables and indicators in parallel vectors. It then parses an optional VALUES list and an
 * optional RETURNING clause that fills the bind vectors. getCode hands all four vectors to
 * getCodeGeneric inside the FOR clause wrapper.
 */
package com.veltera.compiler;

import java.util.Vector;

public class SqlInsert extends SqlStatement {
	private Vector bindVars;
	private Vector bindInds;
	/**
	 * parmInds is kept the same length as parmVars, so index i pairs a variable with its
	 * indicator; a null entry means the variable has no indicator.
	 */
	private Vector parmVars;
	private Vector parmInds;
	public SqlInsert(
			ExecSql par, Token key, Block b, Pcc pcc,
			TokenManager tm, VariableName wvar, int wval, 
			Errors error)
	throws GeneralErrorException, EndOfProgramException {
		super(par, key, b, pcc, tm, wvar, wval, error);
		Token tok;
		
		// read until EXEC or VALUES
		while((tok = getSqlToken()).getToknum() != END_EXEC &&
				tok.getToknum() != 822){
			if(tok.getToknum() == 58){ //host variable	
				VariableName vn = getHostVariable();
				if(parmVars == null){
					parmVars = new Vector();
					parmInds = new Vector();
				}
				parmVars.add(vn);
				// The null keeps parmInds aligned with parmVars, and the variable itself is
				// replaced in the query by a placeholder token.
				parmInds.add(null);
    			addToken(new Token(63, " ?", 0, 0, null));
    			continue;
			}				
			addToken(tok);
		}
		if(tok.getToknum() == 822){ // values
			addToQuery(" VALUES ");
			if(parmVars == null){
				parmVars = new Vector();
				parmInds = new Vector();
			}
			if((tok = getSqlToken()).getToknum() != 40)// parentheses open
				throw new ExpectedFoundException(tok, error, "'('");
			addToQuery("(");
			// An empty list ends at once on ')', so VALUES () yields '()' with no new parameters.
			// Reaching END_EXEC instead falls through to the unbalanced-parenthesis error.
			while((tok = getSqlToken()).getToknum() != 41 &&
					tok.getToknum() != END_EXEC){
				value(tok, parmVars, parmInds);
				tok = getSqlToken(); //,
				if(tok.getToknum() != 44)
					break;
				addToQuery(",");
			}
			if(tok.getToknum() != 41) // parentheses close
				throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS, 
						4, 
						tok, tok.getWord(), error);
			addToQuery(")");
			if(	((tok = getSqlToken()).getToknum() == 687) || //returning
				tok.getToknum() == 686){ //returningInto
				bindVars = new Vector();
				bindInds = new Vector();
				returningClause(parmVars, parmInds, bindVars, bindInds);
			} else 
				ungetSqlToken(); // leave EXEC on buffer
		} else 
			ungetSqlToken(); // leave EXEC on buffer
		if(parmInds != null && optionXLVNULL) {
			fillParmInds(parmInds, parmVars);
		}
	}
	public void check() throws GeneralErrorException {
		if(parmVars != null)
			for (int i = 0; i < parmVars.size(); i++) {
				Object obj;
				// Entries that are not VariableName objects are skipped, so only host variables
				// get checked against the program.
				if((obj = parmVars.elementAt(i)) instanceof VariableName)
					((VariableName)obj).check(pc);
			}
		if(parmInds != null)
			for (int i = 0; i < parmInds.size(); i++){
				VariableName vn = (VariableName)parmInds.elementAt(i);
				if(vn != null)
					vn.check();
			}
	}

	public Vector getParmVars(){
		return parmVars;
	}
	public Vector getParmInds(){
		return parmInds;
	}


	public String getCode() {
		StringBuffer Return = new StringBuffer();
		Return.append(parent.getIndent());
		getCodeDebug(Return);
		startForClause(Return);
		getCodeGeneric(pc, Return, null, null, null, true,
				bindVars, bindInds, parmVars, parmInds);
		endForClause(Return);
		getCodeDebugEnd(Return); 
		return Return.toString();
	}
}
