/*
 * Parses an embedded SQL FETCH and generates the Java call that runs it. The constructor reads, in
 * order, an optional orientation keyword, an optional FROM, the cursor (a host variable or a
 * declared cursor name) and an optional INTO list, and resolves the cursor handle as it goes.
 * check validates the INTO variables and their indicators. getCode emits bind code and an
 * Esql.FETCH or Esql.FETCH_INTO call that carries the orientation as a number.
 */
package com.veltera.compiler;

import java.util.Vector;

public class SqlFetch extends SqlStatement {
	public static final int SQL_FETCH_NEXT = 1; 
	public static final int SQL_FETCH_FIRST = 2;  
	public static final int SQL_FETCH_LAST = 3; 
	public static final int SQL_FETCH_PRIOR = 4; 
	public static final int SQL_FETCH_ABSOLUTE = 5; 
	public static final int SQL_FETCH_RELATIVE = 6; 
	/**
	 * Stays SQL_FETCH_NEXT when no orientation keyword is written, and getCode passes it unchanged
	 * as the numeric fetch argument.
	 */
	private int fetchType = SQL_FETCH_NEXT;
	/**
	 * Runs parallel to bindInds, so entry i of each belongs to the same INTO target. Both stay
	 * null without an INTO clause, and getCode then chooses FETCH over FETCH_INTO.
	 */
	private Vector bindVars;
	private Vector bindInds;
	public SqlFetch(ExecSql par, Token key, Block b, Pcc pcc, TokenManager tm,
			VariableName wvar, int wval,
			Errors error)
			throws GeneralErrorException, EndOfProgramException {
		super(par, key, b, pcc, tm, wvar, wval, error);
		Token tok;
		// fetch orientation
		tok = getSqlToken();
		switch (tok.getToknum()) {
		case FIRST:
			fetchType = SQL_FETCH_FIRST;
			break;
		case 549: //last
			fetchType = SQL_FETCH_LAST;
			break;
		case 589: //next
			fetchType = SQL_FETCH_NEXT;
			break;
		case 637: //prior
			fetchType = SQL_FETCH_PRIOR;
			break;
		case 670: // unsupported orientation
			throw new GeneralErrorException(E_UNSUPPORTED_FETCH,
					4,
					tok,
					tok.getWord(), error);	
		default:
			if(tok.getWord().equalsIgnoreCase("PRIOR")){
				fetchType = SQL_FETCH_PRIOR;
				break;
			} else if(tok.getWord().equalsIgnoreCase("ABSOLUTE")){
				throw new GeneralErrorException(E_UNSUPPORTED_FETCH,
						4,
						tok,
						tok.getWord(), error);	
			} else
				ungetSqlToken(); //only next
		}

		tok = getSqlToken();
		if(tok.getToknum() == 494) // from
			tok = getSqlToken(); //cursor name

		// A host-variable cursor must be numeric under the VCobol option and a handle otherwise.
		// Either failure is reported as a syntax error at the variable's name.
		if (tok.getToknum() == 58) { //host variable
			this.cursHndl = getHostVariable();
			if(pc.options.isVCobol()){
				if(!cursHndl.getVarDecl().isNumeric()){
					throw new GeneralErrorException(E_SYNTAX_ERROR,
							4,
							cursHndl.getNameToken(),
							cursHndl.getName(), error);	    						
				}
			} else if(!cursHndl.getVarDecl().isHandle()){
				throw new GeneralErrorException(E_SYNTAX_ERROR,
						4,
						cursHndl.getNameToken(),
						cursHndl.getName(), error);	    				
			}
		} else {
			curName = tok.getWord();
			// A named cursor must already be declared, and the FETCH reuses the handle of that
			// declaration.
			SqlDeclareCursor c = pc.getCursor(curName);
			if (c == null)
				throw new GeneralErrorException(E_UNDECLARED_CURSOR,
						4,
						tok,
						curName, error);
			cursHndl = c.cursHndl; 
		}

		//into
		tok = getSqlToken();
		if(tok.getToknum() == 538){
        	bindVars = new Vector();
        	bindInds = new Vector();
        	into(bindVars, bindInds);
        	tok = getSqlToken();
		}
       
		// Pushes back the token that follows the statement: either the one after the INTO list or
		// the one that turned out not to be INTO.
		ungetSqlToken();
	}

	public void check() throws GeneralErrorException {
		if(bindVars != null)
			for (int i = 0; i < bindVars.size(); i++)
				((VariableName)bindVars.elementAt(i)).check(pc);
		if(bindInds != null)
			for (int i = 0; i < bindInds.size(); i++){
				VariableName vn = (VariableName)bindInds.elementAt(i);
				if(vn != null)
					vn.check();
			}
	}

	public String getCode() {

		StringBuffer Return = new StringBuffer();
		Return.append(parent.getIndent());
		getCodeDebug(Return);
		startForClause(Return);
		Return.append(parent.getIndent());
		if(bindVars != null){
			bindCols(pc, Return, bindVars, bindInds);
        	Return.append(getReturnCode());
        	Return.append(".set(Esql.FETCH_INTO(");
		} else {
        	Return.append(getReturnCode());
        	Return.append(".set(Esql.FETCH(");			
		}
		Return.append("new Object[] {SQLCA, ");
		Return.append(cursHndl.getCode());
		Return.append(",Factory.getNumLiteral(");
		// For FETCH PRIOR this produces Factory.getNumLiteral(4, 4, 0, false), because
		// SQL_FETCH_PRIOR is 4.
		Return.append(fetchType);			
		Return.append(", 4, 0, false)}));"); 
		Return.append(eol);
		endForClause(Return, true);
		addWhenever(Return);
		getCodeDebugEnd(Return);	
		return Return.toString();
	}
	public Vector getBindVars(){
		return bindVars;
	}
	public Vector getBindInds(){
		return bindInds;
	}
	public int getFetchType() {
		return fetchType;
	}
	public SqlDeclareCursor getCursor(){
		return pc.getCursor(curName);
	}


}
