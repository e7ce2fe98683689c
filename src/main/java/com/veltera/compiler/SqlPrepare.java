/*
 * Parses PREPARE name FROM source and registers the statement with the program. The statement is
 * named by an identifier or by a handle host variable, and the source is a string literal or a
 * host variable. After parsing, exactly one of prepHndl and name is set, and exactly one of selVar
 * and selToken. getCode emits an Esql.PREPARE call that passes SQLCA, the handle code or the
 * quoted name, and the source.
 */
package com.veltera.compiler;

public class SqlPrepare extends SqlStatement {
	private String name;
	private VariableName selVar;
	private VariableName prepHndl;
	private Token selToken;
	public SqlPrepare(
			ExecSql par, Token key, Block b, Pcc pcc,
			TokenManager tm, 
			Errors error)
			throws GeneralErrorException, EndOfProgramException {
		super(par, key, b, pcc, tm, error);
		Token tok;
		if((tok = getSqlToken()).getToknum() == 58){
    		this.prepHndl = VariableName.get(tm,  error, pc);
    		// When the variable cannot be resolved, the next token is read only to locate and word
    		// the error.
    		if (this.prepHndl == null) {
    			tok = getSqlToken();
    			throw new GeneralErrorException(E_INVALID_HOST_VAR,
    					4, tok,
    					tok.getWord(), error);
    		}
    		if(this.prepHndl.getVarDecl().getHandleType() ==0)
    			throw new GeneralErrorException(E_SYNTAX_ERROR,
    					4,
    					this.prepHndl.getNameToken(),
    					this.prepHndl.getName(), error);
		} else
			name = tok.getWord();

		if((tok = getSqlToken()).getToknum() != 494) //from
			throw new ExpectedFoundException(tok, error, "'FROM'");

		if((tok = getSqlToken()).getToknum() == TK_ALPHALITERAL) // literal
			selToken = tok;
		else if(tok.getToknum() == 58){
			selVar = VariableName.get(tm,  error, pc);
			if (selVar == null) {
				tok = getSqlToken();
				throw new GeneralErrorException(E_INVALID_HOST_VAR, 
						4, tok,
						tok.getWord(), error);
			}
		}else
			throw new ExpectedFoundException(tok, error, "':'");


		// prep statements
		pc.addPrepStat(this);

	}

	public String getName() {
		return name;
	}

	public void check() throws GeneralErrorException {
	}

	public String getCode() {
		StringBuffer Return = new StringBuffer();
		Return.append(parent.getIndent());
		getCodeDebug(Return);
		Return.append(getReturnCode());
		Return.append(".set(Esql.PREPARE(new Object[] {SQLCA,");

		if (prepHndl != null)
			Return.append(prepHndl.getCode());
		else {
			Return.append("\"");
			Return.append(name);
			Return.append("\"");
		}
		// The source sits between two null arguments. A literal is rendered through
		// getCodeLiteral, and a variable is passed by its declaration's unique name.
		Return.append(",null,");
		if (selVar != null)
			Return.append(selVar.getVarDecl().getUnivoqueName());
		else
			Return.append(getCodeLiteral(selToken));
		Return.append(", null}));");
		Return.append(eol);
		addWhenever(Return);
		getCodeDebugEnd(Return); 
		return Return.toString();
	}

	public VariableName getPrepHndl() {
		return prepHndl;
	}
	public VariableName getSelVar() {
		return selVar;
	}
	public Token getSelToken(){
		return selToken;
	}

}
