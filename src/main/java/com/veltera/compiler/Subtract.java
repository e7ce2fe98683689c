/*
 * Parses one SUBTRACT statement into operand lists and later emits the Java that performs it. The
 * constructor looks at the first token: two token numbers send parsing to subCorr, and anything
 * else goes to subFrom. Both parsers finish by building the OnSizeError handler that follows the
 * operands. The fields hold the parsed state: literal and variable subtrahends, FROM operands,
 * GIVING targets and flags. getCode then picks one of three emitters: per-field corresponding
 * steps, a general CobolNum expression assigned to each target, or plain subFromMe calls with long
 * values when isOptimizable allows them.
 */
package com.veltera.compiler;

public class Subtract extends Verb implements CobolToken, ErrorsNumbers, OnSizeErrorProvider {
	/**
	 * Literal subtrahends in source order; getInitialEvaluation adds them after all variable
	 * subtrahends.
	 */
	TokenList numList = new TokenList();
	/**
	 * Variable subtrahends; in the subCorr form it holds the one source variable.
	 */
	VariableNameList varList = new VariableNameList();
	/**
	 * FROM operands: the targets updated in place without GIVING, or the single minuend with
	 * GIVING; in the subCorr form the one target variable.
	 */
	VariableNameList varFromList = new VariableNameList();
	VariableNameList varGiving = new VariableNameList();
	/**
	 * Literal minuend; subFrom accepts it only when GIVING follows, so getInitialEvaluation reads
	 * it only in its giving branch.
	 */
	Token tokenFrom = null;
	boolean giving = false;
	boolean corresponding;
	/**
	 * Set by ROUNDED in the subCorr form and written into every per-field step.
	 */
	boolean corrRounded;
	/**
	 * Built once the operands are parsed; getCode relies on it being non-null.
	 */
	OnSizeError ose;

	public Subtract(Token kw, Block par, Pcc p, TokenManager t, Errors err) throws GeneralErrorException, EndOfProgramException {
		super(kw, par, p, t, err);

		Token tk;
		if ((tk = tm.getToken()).getToknum() == 380 ||
				tk.getToknum() == 379) {
			subCorr(tk, kw, par, p, t, err);
		} else {
			subFrom(tk, kw, par, p, t, err);
		}
	}

	/**
	 * Reads subtrahends until a token is neither a number nor a word, and that token must
	 * introduce the FROM operands. The inner loop then reads FROM operands, ROUNDED and an
	 * optional GIVING list before handing the rest to OnSizeError.
	 */
	private void subFrom(Token tk, Token kw, Block par, Pcc p, TokenManager t, Errors err) throws GeneralErrorException, EndOfProgramException {
		boolean not = false;
		VariableName varFrom = null;
		while (true) {
			switch(tk.getToknum()) {
			case TK_INTEGER:
			case TK_NUMLITERAL:
				numList.addItem(tk);
				varFrom = null;
				break;
			case USER_DEFINED_WORD:
				tm.ungetToken();
				varFrom = VariableName.get(tm, error, pc);
				if (varFrom == null ||
						varFrom.isNumeric() == false ||
						varFrom.isEdited() == true) {
					throw new GeneralErrorException(E_NUM_VAR_REQUIRED, 4, varFrom == null ? tk : varFrom.getNameToken(), varFrom == null ? tk.getWord() : varFrom.getName(), error);
				}
				varList.addItem(varFrom);
				break;
			// Any token other than a number or word ends the subtrahends; only the one that
			// introduces the FROM operands is accepted.
			default:
				if (tk.getToknum() != 494) {
					throw new ExpectedFoundException(tk, error, "FROM");
				}
				varFrom = null;
				fromloop:
					while (true) {
						tk = tm.getToken();
						switch (tk.getToknum()) {
						case TK_INTEGER:
						case TK_NUMLITERAL:
							// Only one literal minuend is allowed, e.g. FROM 10 20 fails on the
							// 20.
							if (tokenFrom != null) {
								throw new UnexpectedTokenException(tk, error);
							}
							tokenFrom = tk;
							varFrom = null;
							break;
						case USER_DEFINED_WORD:
							tm.ungetToken();
							varFrom = VariableName.get(tm, error, pc, this, 2);
							if (varFrom == null ||
									varFrom.isNumeric() == false ||
									varFrom.isEdited() == true) {
								throw new GeneralErrorException(E_NUM_VAR_REQUIRED, 4, varFrom == null ? tk : varFrom.getNameToken(), varFrom == null ? tk.getWord() : varFrom.getName(), error);
							}
							varFromList.addItem(varFrom);
							break;
						// ROUNDED binds to the variable read just before it; after a literal
						// varFrom is null, so ROUNDED there is rejected.
						case 695:
							if (varFrom == null) {
								throw new UnexpectedTokenException(tk, error);
							}
							varFrom.rounded = true;
							break;
						case 501:
							giving = true;
							// all GIVING operands must be variable names
							if ((tk = tm.getToken()).getToknum() != USER_DEFINED_WORD) {
								throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(), error);
							}
							// Reads targets until the first non-word token, each optionally
							// followed by ROUNDED; tk is left holding the token that ended the
							// list.
							while (tk.getToknum() == USER_DEFINED_WORD) {
								tm.ungetToken();
								varFrom = VariableName.get(tm, error, pc, this, 1);
								if (varFrom == null ||
										varFrom.isNumeric() == false) {
									throw new GeneralErrorException(E_NUM_VAR_REQUIRED, 4, varFrom == null ? tk : varFrom.getNameToken(), varFrom == null ? tk.getWord() : varFrom.getName(), error);
								}
								varGiving.addItem(varFrom);
								tk = tm.getToken();
								if (tk.getToknum() == 695) {
									varFrom.rounded = true;
									tk = tm.getToken();
								}
							}
							// GIVING takes at most one FROM variable, since getInitialEvaluation
							// uses only the first as the minuend.
							if (varFromList.getItemNum() > 1) {
								throw new GeneralErrorException(E_SYNTAX_ERROR, 4, keyWord, keyWord.getWord(), error);
							}
							// With GIVING the FROM variable is only read, never assigned, so it is
							// marked with setPropTypeGet.
							if (varFromList.getItemNum() > 0) {
								varFromList.getFirst().setPropTypeGet();
							}
							break fromloop;
						default:
							// Without GIVING a literal minuend has nowhere to receive the result.
							if (tokenFrom != null) {
								throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tokenFrom, tokenFrom.getWord(), error);
							}
							// Without GIVING each FROM variable is both read and set by getCode,
							// so each is checked for both uses.
							for (VariableName v = varFromList.getFirst(); v != null; v = varFromList.getNext()) {
								v.checkPropTypeSetGet();
							}
							break fromloop;
						}
					}
				// Rejects a statement with no subtrahend, or one without GIVING whose last FROM
				// operand was not a variable; with GIVING varFrom holds the last target and is
				// non-null.
				if ((giving == false && varFrom == null) || varList.getItemNum() + numList.getItemNum() < 1) {
					throw new GeneralErrorException(E_SYNTAX_ERROR, 4, keyWord, keyWord.getWord(), error);
				}
				// Pushes back the token that ended the operands so OnSizeError reads it first.
				tm.ungetToken();
				ose = new OnSizeError(kw, par, this, p, t, err);
				// skip an optional NOT
				if ((tk = tm.getToken()).getToknum() != 446) {
					tm.ungetToken();
				}
				return;
			}
			tk = tm.getToken();
		}
	}

	/**
	 * Accepts exactly one variable, then the FROM token and one variable, then an optional
	 * ROUNDED; any other shape raises E_SYNTAX_ERROR.
	 */
	private void subCorr(Token tk, Token kw, Block par, Pcc p, TokenManager t, Errors err) throws GeneralErrorException, EndOfProgramException {
		VariableName var;
		corresponding = true;
		/*{CORR phrase }*/
		tk = tm.getToken();
		switch (tk.getToknum()) {
		case USER_DEFINED_WORD:
			tm.ungetToken();
			var = VariableName.get(tm, error, pc);
			if (var != null) {
				// A source variable for which isSetGetProperty is true is rejected as a type
				// clash.
				if (var.isSetGetProperty()) {
					throw new GeneralErrorException(E_TYPE_CLASH, 4, var.getNameToken(), var.getNameToken().getWord(), error);
				} else {
					varList.addItem(var);
					var.getVarDecl().setUsedAll();
				}
			}
			else {
				throw new GeneralErrorException(E_SYNTAX_ERROR, 4, tk, tk.getWord(), error);
			}
			break;
		default:
			throw new GeneralErrorException(E_SYNTAX_ERROR, 4, tk, tk.getWord(), error);
		}
		/*{FROM phrase }*/
		if ((tk = tm.getToken()).getToknum() != 494) {
			throw new GeneralErrorException(E_SYNTAX_ERROR, 4, tk, tk.getWord(), error);
		}
		if ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
			tm.ungetToken();
			var = VariableName.get(tm, error, pc);
			if (var != null) {
				varFromList.addItem(var);
				var.getVarDecl().setUsedAll();
			}
			else {
				throw new GeneralErrorException(E_SYNTAX_ERROR, 4, tk, tk.getWord(), error);
			}
		}
		else {
			throw new GeneralErrorException(E_SYNTAX_ERROR, 4, tk, tk.getWord(), error);
		}
		/*{ROUNDED phrase }*/
		tk = tm.getToken();
		switch (tk.getToknum()) {
		case 695:
			// var now holds the FROM variable, so ROUNDED marks the target; corrRounded carries it
			// into each per-field step.
			var.rounded = true;
			corrRounded = true;
			break;
		default:
			tm.ungetToken();
		break;
		}
		ose = new OnSizeError(kw, par, this, p, t, err);
		// skip an optional NOT
		if ((tk = tm.getToken()).getToknum() != 446) {
			tm.ungetToken();
		}
	}

	public void check() throws GeneralErrorException {
	}

	/**
	 * Builds the Java expression for the total to subtract: the first variable subtrahend, or the
	 * first literal if there are none, then .add(...) for each other operand, variables before
	 * literals. Example: SUBTRACT A 3 B FROM X gives A.num().add(B.num()).add(L.num()), where L is
	 * the literal code for 3. With GIVING the total is wrapped as minuend.num().subtract(total),
	 * using the one FROM variable or else tokenFrom.
	 */
	private String getInitialEvaluation() {
		StringBuffer Return = new StringBuffer();
		if (giving) {
			if (varFromList.getItemNum() > 0) {
				Return.append(varFromList.getFirst().getCode());
			}
			else {
				Return.append(getCodeLiteral(tokenFrom));
			}
			Return.append(".num().subtract(");
		}
		if (varList.getItemNum() > 0) {
			Return.append(varList.getFirst().getCode());
			Return.append(".num()");
			for (VariableName vn = varList.getNext(); vn != null; vn = varList.getNext()) {
				Return.append(".add(");
				Return.append(vn.getCode());
				Return.append(".num())");
			}
			for (Token tk = numList.getFirst(); tk != null; tk = numList.getNext()) {
				Return.append(".add(");
				Return.append(getCodeLiteral(tk));
				Return.append(".num())");
			}
		}
		else {
			// subFrom guarantees at least one subtrahend, so numList has a first item when varList
			// is empty.
			Return.append(getCodeLiteral(numList.getFirst()));
			Return.append(".num()");
			for (Token tk = numList.getNext(); tk != null; tk = numList.getNext()) {
				Return.append(".add(");
				Return.append(getCodeLiteral(tk));
				Return.append(".num())");
			}
		}
		if (giving) {
			Return.append(")");
		}
		return Return.toString();
	}

	boolean isOptimizable() {
		// A plain subFromMe with long values is usable only for integer operands
		// of at most 18 digits, without size error blocks and without GIVING.
		Token tk;
		if (ose.hasBlocks() == false &&
				varGiving.getItemNum() == 0 &&
				((varList.getItemNum() == 0 &&
				numList.getItemNum() == 1 &&
				((tk = numList.getFirst()).getToknum() == TK_INTEGER)) ||
				(varList.getItemNum() == 1 &&
				numList.getItemNum() == 0 &&
				(varList.getFirst().getVarDecl().isInteger() &&
				varList.getFirst().getVarDecl().getLogicLen() <= 18)))) {
			// Each FROM target must also be an integer of at most 18 digits, and ROUNDED is
			// allowed only where getPNumber() is 0.
			for (VariableName vn = varFromList.getFirst(); vn != null; vn = varFromList.getNext()) {
				VariableDeclaration vd = vn.getVarDecl();
				if ((vn.rounded == false || vd.getPNumber() == 0) &&
						vd.isInteger() &&
						vd.getLogicLen() <= 18) {
					continue;
				}
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Emits one field's step as toVar.set(toVar.num().subtract(fromVar.num()), rounded, flag).
	 * When size error blocks exist the step ends in '|' so the steps chain into one expression.
	 */
	void getCodeCorrEach(StringBuffer Return, String fromVar, VariableDeclaration fvd, String toVar, VariableDeclaration tvd) {
		Return.append(toVar);
		Return.append(".set(");
		Return.append(toVar);
		Return.append(".num().subtract(");
		Return.append(fromVar);
		Return.append(".num()),");
		// The same ROUNDED flag is used for every field of the group.
		Return.append(corrRounded);
		if (ose.hasBlocks()) {
			Return.append(",true)|");
		}
		else {
			Return.append(",false);");
		}
	}

	/**
	 * Emits debug code, then the statement in one of three shapes, then the size error code and
	 * the closing debug code.
	 */
	public String getCode() {
		StringBuffer Return = new StringBuffer();
		if (corresponding) {
			getCodeDebug(Return);
			Return.append(ose.getCodeBefore());
			getCodeCorresponding(Return, varList.getFirst(), varFromList.getFirst(), true);
			// With size error blocks the last chained step still ends in '|', so that character is
			// dropped before ose.getCode.
			if (ose.hasBlocks()) {
				Return.setLength(Return.length()-1);
			}
			else {
				Return.append(eol);
			}
			Return.append(ose.getCode());
		}
		else if (isOptimizable() == false) {
			String initEval;
			VariableNameList vlDest;
			// Results go to the GIVING targets when present, else back into each FROM variable.
			if (varGiving.getItemNum() > 0) {
				vlDest = varGiving;
			}
			else {
				vlDest = varFromList;
			}
			// With several targets the total is computed once into a CobolNum temporary. If it
			// were inlined, SUBTRACT A FROM A B would update A first and then subtract the new A
			// from B.
			if (vlDest.getItemNum() > 1) {
				initEval = "sub$" + getUniqueId();
				Return.append(parent.getIndent());
				Return.append("CobolNum ");
				Return.append(initEval);
				Return.append("=");
				Return.append(getInitialEvaluation());
				Return.append(";");
				Return.append(eol);
			}
			else {
				initEval = getInitialEvaluation();
			}
			Return.append(parent.getIndent());
			getCodeDebug(Return);
			Return.append(ose.getCodeBefore());
			// Emits X.set(X.num().subtract(E),rounded,flag) per FROM target, or
			// Y.set(E,rounded,flag) per GIVING target, where E already contains the minuend. Steps
			// are joined by '|' when size error blocks exist, else by ';'.
			for (VariableName vn = vlDest.getFirst();;) {
				Return.append(vn.getCode());
				Return.append(".set(");
				if (giving == false) {
					Return.append(vn.getCode());
					Return.append(".num()");
					Return.append(".subtract(");
				}
				Return.append(initEval);
				if (giving == false) {
					Return.append(")");
				}
				Return.append(",");
				Return.append(vn.rounded);
				Return.append(",");
				Return.append(ose.hasBlocks());
				Return.append(")");
				if ((vn = vlDest.getNext()) != null) {
					Return.append(ose.hasBlocks()? "|" : ";");
				}
				else {
					break;
				}
			}
			Return.append(ose.getCode());
		}
		else {
			// isOptimizable leaves exactly one subtrahend, so either tk is the integer literal or
			// vf is the integer variable.
			VariableName vf = varList.getFirst();
			Token tk = numList.getFirst();
			getCodeDebug(Return);
			for (VariableName vn = varFromList.getFirst(); vn != null; vn = varFromList.getNext()) {
				Return.append(parent.getIndent());
				Return.append(vn.getCode());
				Return.append(".subFromMe(");
				if (tk != null) {
					Return.append(tk.getAsLong());
				}
				else {
					Return.append(vf.getCode());
					Return.append(".tolong()");
				}
				Return.append(");");
				Return.append(eol);
			}
		}
		Return.append(eol);
		getCodeDebugEnd(Return);
		return Return.toString();
	}

	public OnSizeError getOnSizeError() { return ose; }
	public VariableNameList getVarGiving() { return varGiving; }

	public boolean isCorresponding() {
		return corresponding;
	}
	public TokenList getNumList() {
		return numList;
	}
	public VariableNameList getVarList() {
		return varList;
	}
	public VariableNameList getVarFromList() {
		return varFromList;
	}
	public Token getTokenFrom() {
		return tokenFrom;
	}
}
