/*
 * Parses one ADD statement into addends and receivers and generates the Java code that performs
 * it. The constructor passes the token after the keyword to addCorr for 380 or 379, otherwise to
 * addTo. Both fill numList (literal addends), varList (variable addends), varToList (receivers
 * updated in place) and varGiving (receivers given only the sum), then read the size-error part
 * into ose. getCode then takes one of three routes: per-field code through getCodeCorrEach, direct
 * addToMe calls on long values when isOptimizable holds, or setting each receiver from a chained
 * num().add(...) expression.
 */
package com.veltera.compiler;

public class Add extends Verb implements CobolToken, ErrorsNumbers, OnSizeErrorProvider {
	TokenList numList;
	VariableNameList varList;
	VariableNameList varToList;
	VariableNameList varGiving;
	boolean corresponding;
	boolean corrRounded;
	OnSizeError ose;

	public Add(Token kw, Block par, Pcc p, TokenManager t, Errors err) throws GeneralErrorException, EndOfProgramException {
		super(kw, par, p, t, err);
		Token tk;
		numList = new TokenList();
		varList = new VariableNameList();
		varToList = new VariableNameList();
		varGiving = new VariableNameList();
		tk = tm.getToken();
		if (tk.getToknum()==380 || tk.getToknum()==379) {
			addCorr(tk,kw,par,p,t,err);
		} else {
			addTo(tk,kw,par,p,t,err);
		}
	}

	/**
	 * Reads up to three sections in order: addends, receivers after 791, and receivers after 501.
	 * varTo tracks the last variable read so that 695 can mark it rounded; a literal resets it to
	 * null, so 695 right after a literal is rejected.
	 */
	private void addTo(Token tk, Token kw, Block par, Pcc p, TokenManager t, Errors err) throws GeneralErrorException, EndOfProgramException {
		VariableName varTo=null;
		Token tokenTo = null;
		boolean not = false;
		// operands before TO / GIVING
		operands:
		while (true) {
			switch(tk.getToknum()) {
				case TK_INTEGER:
				case TK_NUMLITERAL:
					numList.addItem(tk);
					varTo = null;
					break;
				case USER_DEFINED_WORD:
					tm.ungetToken();
					varTo = VariableName.get(tm,error,pc,this, 2);
					if (varTo==null || !varTo.isNumeric() || varTo.isEdited()) {
						throw new GeneralErrorException(E_NUM_VAR_REQUIRED, 4, tk, tk.getWord(), error);
					}
					varList.addItem(varTo);
					break;
				case 695:
					if (varTo==null) {
						throw new UnexpectedTokenException(tk, error);
					}
					varTo.rounded = true;
					tk = tm.getToken();
					break operands;
				default:
					break operands;
			}
			tk = tm.getToken();
		}
		// At most one literal is accepted after 791 and it is stored as an addend; it is legal
		// only when a 501 list follows.
		if (tk.getToknum()==791) {
			receivers:
			while (true) {
				tk = tm.getToken();
				switch(tk.getToknum()) {
					case TK_INTEGER:
					case TK_NUMLITERAL:
						if (tokenTo != null) {
							throw new UnexpectedTokenException(tk, error);
						}
						tokenTo = tk;
						numList.addItem(tk);
						varTo = null;
						break;
					case USER_DEFINED_WORD:
						tm.ungetToken();
						varTo = VariableName.get(tm,error,pc,this, 2);
						if (varTo==null || !varTo.isNumeric() || varTo.isEdited()) {
							throw new GeneralErrorException(E_NUM_VAR_REQUIRED, 4, tk, tk.getWord(), error);
						}
						varToList.addItem(varTo);
						break;
					case 695:
						if (varTo==null) {
							throw new UnexpectedTokenException(tk, error);
						}
						varTo.rounded = true;
						break;
					default:
						break receivers;
				}
			}
		}
		// Receivers after 501 must be numeric but, unlike addends, may be edited, and each may be
		// followed by 695.
		if (tk.getToknum()==501) {
			tk = tm.getToken();
			if (tk.getToknum()!=USER_DEFINED_WORD) {
				throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(), error);
			}
			while (tk.getToknum()==USER_DEFINED_WORD) {
				tm.ungetToken();
				varTo = VariableName.get(tm,error,pc,this, 1);
				if (varTo==null || !varTo.isNumeric()) {
					throw new GeneralErrorException(E_NUM_VAR_REQUIRED, 4, tk, tk.getWord(), error);
				}
				varGiving.addItem(varTo);
				tk = tm.getToken();
				if (tk.getToknum()==695) {
					varTo.rounded = true;
					tk = tm.getToken();
				}
			}
			// With a 501 list, a single entry after 791 becomes an addend, so it is summed rather
			// than updated; two or more entries are a syntax error.
			if (varToList.getItemNum() == 1) {
				varList.addItem(varToList.getFirst());
				varToList.deleteCurrent();
			} else if (varToList.getItemNum() != 0) {
				throw new GeneralErrorException(E_SYNTAX_ERROR, 4, keyWord, keyWord.getWord(), error);
			}
			for (VariableName v = varToList.getFirst(); 
					v != null; v = varToList.getNext()) {
				v.setPropTypeGet();
			}
		} else if (tokenTo != null) {
			throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tokenTo, tokenTo.getWord(), error);
		}
		// With neither list, the last operand read becomes the receiver and the earlier ones stay
		// addends.
		if (varToList.getItemNum() == 0 && varGiving.getItemNum()==0) {
			varToList.addItem(varList.getLast());
			varList.deleteCurrent();
		}
		// Rejects a statement that ends on a literal without a 501 list, or one with no addends
		// left, such as a single operand.
		if ((varGiving.getItemNum() == 0 && varTo == null) ||
			varList.getItemNum()+numList.getItemNum() < 1) {
			throw new GeneralErrorException(E_SYNTAX_ERROR, 4, keyWord, keyWord.getWord(), error);
		}
		for (VariableName v = varList.getFirst(); 
				v != null; v = varList.getNext()) {
			v.setPropTypeGet();
		}
		// Receivers updated in place are read as well as set, so they also go through
		// checkPropTypeSetGet.
		if (varGiving.getItemNum() == 0) {
			for (VariableName v = varToList.getFirst(); 
					v != null; v = varToList.getNext()) {
				v.checkPropTypeSetGet();
			}
		}
		// The token that ended parsing is pushed back for OnSizeError to read; a following 423
		// token is consumed if present.
		tm.ungetToken();
		ose = new OnSizeError(kw, par, this, p, t, err);
		if ((tk = tm.getToken()).getToknum()!=423) {
			tm.ungetToken();
		}
	}
	
	/**
	 * Accepts exactly one source variable, token 791 and one receiver variable, optionally
	 * followed by 695, and neither may be a set/get property. 695 sets both the receiver's rounded
	 * flag and corrRounded, the value written into every field's generated call.
	 */
	private void addCorr(Token tk, Token kw, Block par, Pcc p, TokenManager t, Errors err) throws GeneralErrorException, EndOfProgramException {
		corresponding=true;
		VariableName var;
		tk = tm.getToken();
		switch (tk.getToknum()) {
		case USER_DEFINED_WORD:
			tm.ungetToken();
			var=VariableName.get(tm,error,pc);
			if (var==null) {
				throw new GeneralErrorException(E_SYNTAX_ERROR, 4, tk, tk.getWord(), error);
			}
			if (var.isSetGetProperty()) {
				throw new GeneralErrorException(E_TYPE_CLASH, 4, 
												var.getNameToken(), 
												var.getNameToken().getWord(),
												error);
			}
			varList.addItem(var);
			var.getVarDecl().setUsedAll();
			tk = tm.getToken();
			switch (tk.getToknum()) {
			case 791:
				tk = tm.getToken();
				switch (tk.getToknum()) {
				case USER_DEFINED_WORD:
					tm.ungetToken();
					VariableName var1;
					var1=VariableName.get(tm,error,pc);
					if (var1==null) {
						throw new GeneralErrorException(E_SYNTAX_ERROR, 4, tk, tk.getWord(), error);
					}
					if (var1.isSetGetProperty()) {
						throw new GeneralErrorException(E_TYPE_CLASH, 4, 
														var1.getNameToken(), 
														var1.getNameToken().getWord(),
														error);
					}
					varToList.addItem(var1);
					var1.getVarDecl().setUsedAll();
					tk = tm.getToken();
					switch (tk.getToknum()) {
					case 695:
						var1.rounded = true;
						corrRounded = true;
						break;
					default:
						tm.ungetToken();
						break;
					}
					break;
				default:
					throw new GeneralErrorException(E_SYNTAX_ERROR, 4, tk, tk.getWord(), error);
				}
				break;
			default:
				throw new GeneralErrorException(E_SYNTAX_ERROR, 4, tk, tk.getWord(), error);
			}
			break;
		default:
			throw new GeneralErrorException(E_SYNTAX_ERROR, 4, tk, tk.getWord(), error);
		}
		ose = new OnSizeError(kw, par, this, p, t, err);
		if ((tk = tm.getToken()).getToknum()!=423) {
			tm.ungetToken();
		}
	}
	
	@Override
	public void check() throws GeneralErrorException {
	}
	
	/**
	 * Builds a Java expression summing all addends, variables first, then literals. For A, B and
	 * literal 5 it gives A.num().add(B.num()).add(L.num()), where L is the literal's code. Without
	 * variables the first literal starts the chain, and the parse guarantees at least one addend.
	 */
	private String getInitialEvaluation(boolean noClone) {
		StringBuffer result = new StringBuffer();
		if (varList.getItemNum() > 0) {
			result.append(varList.getFirst().getCode());
			result.append(".num()");
			for (VariableName vn = varList.getNext(); vn != null; vn = varList.getNext()) {
				result.append(".add(");
				result.append(vn.getCode());
				result.append(".num())");
			}
			for (Token tk = numList.getFirst(); tk != null; tk = numList.getNext()) {
				result.append(".add(");
				result.append(getCodeLiteral(tk));
				result.append(".num())");
			}
		} else {
			result.append(getCodeLiteral(numList.getFirst()));
			result.append(".num()");
			for (Token tk = numList.getNext(); tk != null; tk = numList.getNext()) {
				result.append(".add(");
				result.append(getCodeLiteral(tk));
				result.append(".num())");
			}
		}
		return result.toString();
	}

	/**
	 * True only with no size-error blocks, no 501 list, a single addend that is an integer literal
	 * or an integer variable of at most 18 digits, and receivers that are all integer, at most 18
	 * digits, and not rounded with a nonzero PNumber. Eighteen digits always fit in a long, which
	 * the addToMe path uses.
	 */
	boolean isOptimizable() {
	    Token tk;
	    VariableDeclaration vd;
	    if (!ose.hasBlocks() && varGiving.getItemNum() == 0 &&
	        (varList.getItemNum() == 0 && numList.getItemNum() == 1 &&
	                (tk = numList.getFirst()).getToknum() == TK_INTEGER ||
	                varList.getItemNum() == 1 && numList.getItemNum() == 0 && 
	                (vd = varList.getFirst().getVarDecl()).isInteger() && 
	                vd.getLogicLen() <= 18)) {
	        for (VariableName vn = varToList.getFirst(); 
	                vn != null; vn = varToList.getNext()) {
	            VariableDeclaration vd1 = vn.getVarDecl();
	            if ((vn.rounded && vd1.getPNumber() != 0) || 
	                    !vd1.isInteger() || vd1.getLogicLen() > 18) {
	                return false;
	            }
	        }
	        return true;
	    }
	    return false;
	}
	
	@Override
	void getCodeCorrEach(StringBuffer result, String fromVar, VariableDeclaration fvd, String toVar, VariableDeclaration tvd) {
		result.append(toVar);
		result.append(".set(");
		result.append(fromVar);
		result.append(".num().add(");
		result.append(toVar);
		result.append(".num()),");
		result.append(corrRounded);
		if (ose.hasBlocks()) {
			result.append(",true)|");
		} else {
			result.append(",false);");
		}
	}
	
	/**
	 * False when two addends share one declaration that has a dimension; receivers and the sum are
	 * then generated with getCode(false).
	 */
	private boolean canUseNoClone() {
		int n = varList.getItemNum();
		for (int i = 0; i < n; i++) {
			VariableDeclaration vd1 = varList.getAt(i).getVarDecl();
			if (vd1.getDimension() != 0) {
				for (int j = i + 1; j < n; j++) {
					VariableDeclaration vd2 = varList.getAt(j).getVarDecl();
					if (vd1 == vd2) {
						return false;
					}
				}
			}
		}
		return true;
	}
	
	@Override
	public String getCode() {
		StringBuffer result = new StringBuffer();
		if (corresponding) {
		    getCodeDebug(result);
			result.append(ose.getCodeBefore());
			getCodeCorresponding(result, varList.getFirst(), varToList.getFirst(), true);
			if (ose.hasBlocks()) {
				// rimuove l'ultimo separatore
				result.setLength(result.length() - 1);
			} else {
				result.append(eol);
			}
			result.append(ose.getCode());
		} else if (!isOptimizable()) {
		    boolean noClone = canUseNoClone();
		    VariableNameList vlDest;
		    VariableName vn;
		    String initEval;
		    if (varGiving.getItemNum() > 0) {
		        vlDest = varGiving;
		    } else {
		        vlDest = varToList;
		    }
		    // With several receivers the sum is computed once into a temporary CobolNum named add$
		    // plus a unique id; with one receiver it is inlined.
		    if (vlDest.getItemNum() > 1) {
		        initEval = "add" + '$' + getUniqueId();
		        result.append(parent.getIndent());
		        result.append("CobolNum ");
		        result.append(initEval);
		        result.append("=");
		        result.append(getInitialEvaluation(noClone));
		        result.append(";");
		        result.append(eol);
		    } else {
		        initEval = getInitialEvaluation(noClone);
		    }
            result.append(parent.getIndent());
			getCodeDebug(result);
			result.append(ose.getCodeBefore());
		    vn = vlDest.getFirst();
		    for (;;) {
		        result.append(vn.getCode(noClone));
		        result.append(".set(");
		        result.append(initEval);
		        // Receivers after 791 add their own value, while a 501 list, which always leaves
		        // the 791 list empty, gives its receivers only the sum.
		        if (varToList.getItemNum() > 0) {
    		        result.append(".add(");
    		        result.append(vn.getCode(noClone));
    		        result.append(".num())");
		        }
		        result.append(",");
		        result.append(vn.rounded);
		        result.append(",");
		        result.append(ose.hasBlocks());
		        result.append(")");
		        if ((vn = vlDest.getNext()) == null) {
		            break;
		        }
		        result.append(ose.hasBlocks() ? "|" : ";");
		    }
			result.append(ose.getCode());
		} else {
		    // Each receiver gets addToMe with the literal as a long or the source's tolong(); the
		    // source uses getCode(true) only when its declaration differs from the receiver's.
		    VariableName vn, vf = varList.getFirst();
		    Token tk = numList.getFirst(); 
		    getCodeDebug(result);
		    for (vn = varToList.getFirst(); vn != null; vn = varToList.getNext()) {
		    	result.append(parent.getIndent());
		    	result.append(vn.getCode(true));
		        result.append(".addToMe(");
		        if (tk != null) {
		            result.append(tk.getAsLong());
		        } else {
		            result.append(vf.getCode(vn.getVarDecl() != vf.getVarDecl()));
		            result.append(".tolong()");
		        }
		        result.append(");");
		        result.append(eol);
		    }
		}
		result.append(eol);
		getCodeDebugEnd(result);
		return result.toString();
	}
	
	public TokenList getNumList() {
		return numList;
	}
	
	public VariableNameList getVarList() {
		return varList;
	}
	
	public VariableNameList getVarToList() {
		return varToList;
	}
	
	public VariableNameList getVarGiving() {
		return varGiving;
	}

	public boolean isCorresponding() {
		return corresponding;
	}

	public OnSizeError getOnSizeError() {
		return ose;
	}
}
