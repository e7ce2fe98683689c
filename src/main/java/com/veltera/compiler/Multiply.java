/*
 * Parses a multiply statement and emits Java source for it. The constructor reads the first factor
 * into num (a literal) or var (a numeric variable) and requires BY. It then collects BY literals
 * or variables until a GIVING clause or another token ends the list, and passes the remaining
 * tokens to OnSizeError. getCode uses the multiplyByMe fast path when isOptimizable holds;
 * otherwise it emits set calls on each destination, built from getInitialEvaluation. The
 * constructor must have run before getCode, since ose is created only at its end.
 */
package com.veltera.compiler;

/**
 * <b>Cobol Syntax</b> <br>
 * <i>MULTIPLY { literal1 | arithmeticvar1} BY {literal2 | arithmeticvar2} [ROUNDED]
 * [arithmeticvar3 [ROUNDED]]... [ON SIZE ERROR imperativestatement] [NOT ON SIZE ERROR imperativestatement] [END-MULTIPLY]</i> <br>
 * or <br>
 * <i>MULTIPLY { literal1 | arithmeticvar1} BY {literal2 | arithmeticvar2} GIVING
 * arithmeticvar3 [ROUNDED] [arithmeticvar4 [ROUNDED]]... [ON SIZE ERROR imperativestatement]
 * [NOT ON SIZE ERROR imperativestatement] [END-MULTIPLY]</i> <br>
 * Causes numeric items or literals to be multiplied and sets the values of data items.
 */
public class Multiply extends Verb implements CobolToken, ErrorsNumbers, OnSizeErrorProvider {

	/**
	 * First factor when it is a numeric literal; it stays null when var holds a variable instead.
	 */
	Token num = null;
	/**
	 * The single literal allowed after BY; a second literal raises UnexpectedTokenException.
	 */
	Token tokenBy = null;
	VariableName var = null;
	/**
	 * Numeric, non-edited BY variables; without GIVING each one is also a destination multiplied
	 * in place.
	 */
	VariableNameList varByList = new VariableNameList();
	/**
	 * GIVING destinations, which must be numeric but, unlike BY variables, may be edited.
	 */
	VariableNameList varGiving = new VariableNameList();
	
	/**
	 * Set once a GIVING clause is parsed; it makes getCode use varGiving rather than varByList as
	 * destinations.
	 */
	boolean giving = false;

	Block sizeErrorBlock;
	Block notSizeErrorBlock;

	OnSizeError ose;

	/**
	 * Creates a new <code>Multiply</code> object.
	 */
	public Multiply(Token kw, Block par, Pcc p, TokenManager t, Errors err)
			throws GeneralErrorException,
			EndOfProgramException {
		super(kw, par, p, t, err);
		boolean rounded = false;
		VariableName vGiv = null;
		VariableName varBy = null;

		Token tk = tm.getToken();

		switch (tk.getToknum()) {
		case TK_INTEGER:
		case TK_NUMLITERAL:
			num = tk;
			break;
		case USER_DEFINED_WORD:
			tm.ungetToken();
			var = VariableName.get(tm, error, pc);
			if (var == null || !var.isNumeric() || var.isEdited()) { throw new GeneralErrorException(
					E_NUM_VAR_REQUIRED,
					4, tk, tk.getWord(), error); }
			break;
		default:
			throw new UnexpectedTokenException(tk, error);
		}

		tk = tm.getToken();
		if (tk.getToknum() != BY) { throw new ExpectedFoundException(tk, error, "BY"); }//$NON-NLS-1$

		// Each continue reads another operand token; any case that breaks out of the switch ends
		// the operand list after the checks below.
		while (true) {
			tk = tm.getToken();
			switch (tk.getToknum()) {
			case TK_INTEGER:
			case TK_NUMLITERAL:
				if (tokenBy != null) { throw new UnexpectedTokenException(tk, error); }
				tokenBy = tk;
				varBy = null;
				continue;
			case USER_DEFINED_WORD:
				tm.ungetToken();
				varBy = VariableName.get(tm, error, pc, this, 2);
				if (varBy == null || !varBy.isNumeric() || varBy.isEdited()) { throw new GeneralErrorException(
						E_NUM_VAR_REQUIRED,
						4, tk, tk.getWord(), error); }
				varByList.addItem(varBy);
				continue;
			// Token 695 flags only the most recent BY variable; a literal resets varBy to null, so
			// it is rejected after one.
			case 695:
				if (varBy == null) { throw new UnexpectedTokenException(tk, error); }
				rounded = true;
				varBy.rounded = rounded;
				continue;
			case 501:
				giving = true;
				tk = tm.getToken();
				if (tk.getToknum() != USER_DEFINED_WORD) { throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(),
						error); }
				// Each GIVING target may be followed by token 695, which flags that target
				// rounded; the first other token ends the list and is pushed back after the loop.
				while (tk.getToknum() == USER_DEFINED_WORD) {
					rounded = false;
					tm.ungetToken();
					vGiv = VariableName.get(tm, error, pc, this, 1);
					if (vGiv == null || !vGiv.isNumeric()) { throw new GeneralErrorException(E_NUM_VAR_REQUIRED, 4, tk, tk
							.getWord(), error); }
					varGiving.addItem(vGiv);
					tk = tm.getToken();
					if (tk.getToknum() == 695) {
						rounded = true;
						vGiv.rounded = rounded;
						tk = tm.getToken();
					}
				}

				// With GIVING, only one BY operand, a variable or the literal, may be the second factor.
				if (varByList.getItemNum() > 1 || (tokenBy != null && varByList.getItemNum() > 0)) { throw new GeneralErrorException(E_SYNTAX_ERROR, 4, keyWord, keyWord
						.getWord(), error); }
				if (varByList.getItemNum() > 0) {
					varByList.getFirst().setPropTypeGet();
				}
				break;
			default:
				/* checks for SET before */
				if (tokenBy != null) { throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tokenBy, tokenBy.getWord(),
						error); }
				VariableName v = varByList.getFirst();
				while (v != null) {
					v.checkPropTypeSetGet();
					v = varByList.getNext();
				}
				break;
			}
			// At least one BY operand is required, and without GIVING the last one read must be a
			// variable; for example, a statement with literal 3 after BY and no GIVING leaves
			// varBy null and fails.
			if ((!giving && varBy == null)
					|| (varByList.getItemNum() == 0 && tokenBy == null)) { throw new GeneralErrorException(
							E_SYNTAX_ERROR, 4, keyWord, keyWord
							.getWord(), error);
			}
			break;
		}

		// Pushes back the token that ended the operand list so OnSizeError reads it first.
		tm.ungetToken();

		ose = new OnSizeError(kw, par, this, p, t, err);
		tk = tm.getToken();
		// Token 436 is consumed only when it directly follows the size-error clauses; any other
		// token is pushed back for the next statement.
		if (tk.getToknum() != 436) {
			tm.ungetToken();
		}
	}

	@Override
	public void check() throws GeneralErrorException {
		return;
	}

	/**
	 * Yields the first factor as a num() expression, and under GIVING multiplies it by the single
	 * BY operand, so var A with literal 3 gives A's code plus .num().multiply(literal code.num()).
	 */
	String getInitialEvaluation() {
		StringBuffer Return = new StringBuffer();
		if (var != null) {
			Return.append(var.getCode());
		} else {
			Return.append(getCodeLiteral(num));
		}
		Return.append(".num()");
		if (giving) {
			Return.append(".multiply(");
			if (tokenBy != null) {
				Return.append(getCodeLiteral(tokenBy));
			} else {
				Return.append(varByList.getFirst().getCode());
			}
			Return.append(".num())");
		}
		return Return.toString();
	}

	/**
	 * The fast path needs no size-error blocks and no GIVING. The first factor must be an integer
	 * literal or an integer variable of at most 18 digits. Every BY variable must be an integer of
	 * at most 18 digits and must not be rounded while having a nonzero getPNumber.
	 */
	boolean isOptimizable() {
		if (!ose.hasBlocks() && varGiving.getItemNum() == 0 && 
				(num != null && num.getToknum() == TK_INTEGER ||
						var != null && var.getVarDecl().isInteger() && var.getVarDecl().getLogicLen() <= 18)) {
			VariableDeclaration vd;
			for(VariableName vn = varByList.getFirst();vn != null; vn = varByList.getNext()) {
				vd= vn.getVarDecl();
				
				if (vn.rounded && vd.getPNumber() != 0 || !vd.isInteger() || vd.getLogicLen() > 18) return false;
			}
			return true;
		}
		return false;
	}
	
	@Override
	public String getCode() {
		StringBuffer Return = new StringBuffer();
		if (isOptimizable()) {
			VariableName vf= var;
			getCodeDebug(Return);
			// Each BY variable is multiplied in place by the first factor, taken as a long.
			for(VariableName vn = varByList.getFirst();vn != null; vn = varByList.getNext()) {
				Return.append(parent.getIndent());
				Return.append(vn.getCode());
				Return.append(".multiplyByMe(");
				if (num != null) Return.append(num.getAsLong());
				else {
					Return.append(var.getCode());
					Return.append(".tolong()");
				}
				Return.append(");");
				Return.append(eol);
			}
			getCodeDebugEnd(Return);
			return Return.toString();
		}
		VariableNameList vlDest;
		if (giving) {
			vlDest = varGiving;
		} else {
			vlDest = varByList;
		}
		String initEval = "";
		// With several destinations, the first factor (or the GIVING product) is evaluated once
		// into a local CobolNum named mul$ plus the unique id, and each set call reuses it; with
		// one destination the expression is inlined.
		if (vlDest.getItemNum() > 1) {
			initEval = "mul$" + getUniqueId();
			Return.append(parent.getIndent());
			Return.append("CobolNum "
					+ initEval + "=");
			Return.append(getInitialEvaluation());
			Return.append(";");
			Return.append(eol);
		} else {
			initEval = getInitialEvaluation();
		}
		Return.append(parent.getIndent());
		getCodeDebug(Return);
		Return.append(ose.getCodeBefore());
		VariableName vn = vlDest.getFirst();
		while (true) {
			Return.append(vn.getCode());
			Return.append(".set(");
			// Without GIVING each destination is set to its own value times initEval; with GIVING
			// it is set to initEval directly.
			if (!giving) {
				Return.append(vn.getCode());
				Return.append(".num()");
				Return.append(".multiply(");
			}
			Return.append(initEval);
			if (!giving) {
				Return.append(")");
			}
			Return.append(",");
			// Each set call also receives the destination's rounded flag and whether size-error
			// blocks exist.
			Return.append(vn.rounded);
			Return.append(",");
			Return.append(ose.hasBlocks());
			Return.append(")");
			// With size-error blocks the set calls are joined by the non-short-circuit | into one
			// expression, so every call runs before ose.getCode appends its code; otherwise they
			// become separate statements.
			if ((vn = vlDest.getNext()) == null)
				break;
			else
				Return.append(ose.hasBlocks() ? "|" : ";");
		}
		Return.append(ose.getCode());
		Return.append(eol);
		getCodeDebugEnd(Return);
		return Return.toString();
	}

	@Override
	public OnSizeError getOnSizeError() {
		return ose;
	}

	/**
	 * Returns the varByList.
	 * @return VariableNameList
	 */
	public VariableNameList getVarByList() {
		return varByList;
	}

	/**
	 * Returns the varGiving.
	 * @return VariableNameList
	 */
	public VariableNameList getVarGiving() {
		return varGiving;
	}

	public Token getNum() {
		return num;
	}

	public Token getTokenBy() {
		return tokenBy;
	}

	public VariableName getVar() {
		return var;
	}
}
