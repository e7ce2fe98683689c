/*
 * Parses OPEN for either a named cursor or a cursor handle held in a host variable, with optional
 * USING input parameters and INTO bind targets, and generates the Java that opens the cursor. The
 * constructor resolves a SqlDeclareCursor, checks it and attaches this program to it. getCode
 * emits that cursor's own code first, then the parameter and bind setup, then an Esql.OPEN call
 * and the WHENEVER handling.
 */
package com.veltera.compiler;

import java.util.Vector;

public class SqlOpen extends SqlStatement {
	private Vector parmVars;
	private Vector parmInds;
	private Vector bindVars;
	private Vector bindInds;
	private SqlDeclareCursor cursor;
	public SqlOpen(ExecSql par, Token key, Block b, Pcc pcc,
			TokenManager tm, 
			Errors error)
			throws GeneralErrorException, EndOfProgramException{
		super(par, key, b, pcc, tm, error);
		Token tok;
		tok = getSqlToken();
		this.curName = tok.getWord();
		if(tok.getToknum() == 58){ //host variable
    		this.cursHndl = getHostVariable();
    		if(!cursHndl.getVarDecl().isHandle()){
    			throw new GeneralErrorException(E_SYNTAX_ERROR,
    					4,
    					cursHndl.getNameToken(),
    					cursHndl.getName(), error);	    				
    		}
    		// A handle cursor has no declaration, so one is built from the handle here, and its
    		// generated name replaces the word read above.
    		cursor = new SqlDeclareCursor(cursHndl, par, key, pcc, tm, error);
    		curName = cursor.getName();
    		cursor.cursHndl = this.cursHndl;
		} else {  
    		if ((cursor = pc.getCursor(curName)) == null) {
    			throw new GeneralErrorException(E_UNDECLARED_CURSOR,
    					4, tok, curName, error);
    		}
    		cursHndl = cursor.cursHndl;
		}
		cursor.check();
		cursor.pc = pc;

		// USING is read before INTO, so the two clauses are recognised only in that order. Each
		// absent clause pushes its token back.
		if ((tok = getSqlToken()).getToknum() == 820){ //using
			parmVars = new Vector();
			parmInds = new Vector();
			into(parmVars, parmInds);
		} else 
			ungetSqlToken();

		if ((tok = getSqlToken()).getToknum() == 538){ //into
			pc.notSupportedInVCobol("SQL OPEN ... ");		
			bindVars = new Vector();
			bindInds = new Vector();
			into(bindVars, bindInds);
		} else 
			ungetSqlToken();

		// Runs only when a USING clause created parmInds and the XLVNULL option is set.
		if(parmInds != null && optionXLVNULL)
			fillParmInds(parmInds, parmVars);
	}

	public void check() throws GeneralErrorException {
		if(parmVars != null)
			for (int i = 0; i < parmVars.size(); i++) {
				Object obj;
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
		Return.append(
				cursor.getCode(pc, parent));
		if(parmVars != null)
			setParams(pc, Return, parmVars, parmInds);
		if(bindVars != null){
			bindCols(pc, Return, bindVars, bindInds);
		}
		Return.append(parent.getIndent());
		Return.append(getReturnCode());
		Return.append(".set(Esql.OPEN(new Object[] {SQLCA, ");
		Return.append(cursHndl.getCode());
		Return.append("}));");
		Return.append(eol);
		addWhenever(Return);
		getCodeDebugEnd(Return); 
		return Return.toString();
	}

	public SqlDeclareCursor getCursor(){
		return cursor;
	}
}
