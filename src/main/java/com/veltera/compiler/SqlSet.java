/*
 * Parses EXEC SQL SET in two forms. When the first word is CONNECTION, the connection name is kept
 * either as a literal token asTok or a host variable asVar, with its length in asLen, and getCode
 * emits Esql.SET_CONNECTION. Any other SET is rebuilt as query text: an optional leading host
 * variable becomes an output bind with an optional indicator, later host variables go through
 * value() into the parameter lists, and getCode delegates to getCodeGeneric. The second
 * constructor builds the connection form directly from a given variable or keyword token.
 */
package com.veltera.compiler;

import java.util.Vector;

public class SqlSet extends SqlStatement {
	Token asTok;
	VariableName asVar;
	private Vector bindVars, bindInds;
	private Vector parmVars, parmInds;
	Token asLen;

	/**
	 * Defaults to true, so objects built by the second constructor, which parses nothing, take the
	 * connection path.
	 */
	boolean isConn = true;

	/**
	 * SqlSet - Constructor for exec sql set ...
	 * 
	 */
	public SqlSet(ExecSql es, Token kw, Block par, Pcc p, TokenManager t,
			Errors err) throws GeneralErrorException, EndOfProgramException {
		super(es, kw, par, p, t, err);
		Token tk;

		if ((tk = getSqlToken()).getWord().equals("CONNECTION")) {
			switch ((tk = getSqlToken()).getToknum()) {
			case TK_ALPHALITERAL:
				asTok = tk;
				// The length excludes the two quote characters: 'DB1' has a word length of 5,
				// giving 3.
				asLen = new Token(TK_INTEGER, "" + (tk.getWord().length() - 2), 0,
						0, "");
				break;

			case 58:
				asVar = getHostVariable();
				asLen = new Token(TK_INTEGER, ""
						+ asVar.getVarDecl().getLogicLen(), 0, 0, "");
				break;

			default:
				// A bare word becomes a quoted literal, with its length taken before quoting: DB1
				// gives length 3 and the word 'DB1'.
				if (tk.isWord() && tk.getToknum() != END_EXEC) {
					asTok = tk;
					asTok.setToknum(TK_ALPHALITERAL);
					asLen = new Token(TK_INTEGER, "" + tk.getWord().length(), 0, 0,
							"");
					asTok.setWord("'" + tk.getWord() + "'");
					break;
				} else
					throw new UnexpectedTokenException(getSqlToken(), error);
			}
		} else {
			isConn = false;
			bindVars = new Vector();
			bindInds = new Vector();
			parmVars = new Vector();
			parmInds = new Vector();
			// A leading host variable is the target; it is replaced by a placeholder and recorded
			// as a bind variable.
			if (tk.getToknum() == 58) { // target
				VariableName setVar = getHostVariable();
				VariableName setInd = null;
				addToken(new Token(63, " ?", 0, 0, null));

				// optional indicator variable
				if ((tk = getSqlToken()).getToknum() == 58) {
					setInd = getHostVariable(true);
					if (setInd == null)
						ungetSqlToken();
					else {
						if (!setInd.getVarDecl().isNumeric()
								|| setInd.getVarDecl().isEdited())
							throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, 4, setInd.name,
									setInd.name.getWord(), error);
					}
				} else
					ungetSqlToken();

				// When no indicator is given, null is stored so the bind lists stay aligned.
				bindVars.add(setVar);
				bindInds.add(setInd);
			} else {
				addToken(tk);
			}

			// The loop ends at END_EXEC, which is pushed back at 424 for the caller.
			while ((tk = getSqlToken()) != null && tk.getToknum() != END_EXEC) {
				if (tk.getToknum() == 58) {
					value(tk, parmVars, parmInds);
				} else {
					addToken(tk);
				}
			}
			ungetSqlToken();
		}

		// In the connection form parmInds stays null, so this applies only to the generic form.
		if (parmInds != null && optionXLVNULL)
			fillParmInds(parmInds, parmVars);
	}

	/**
	 * SqlSet - Constructor for exec sql set ...
	 * 
	 */
	public SqlSet(ExecSql es, Token kw, VariableName hVar, Block par, Pcc p,
			TokenManager t, Errors err) throws GeneralErrorException,
			EndOfProgramException {
		super(es, kw, par, p, t, err);

		if (hVar != null) {
			asVar = hVar;
			asLen = new Token(TK_INTEGER, ""
					+ asVar.getVarDecl().getLogicLen(), 0, 0, "");
		} else {
			// Counts kw's word less two characters, as for a quoted literal at 365.
			asTok = kw;
			asLen = new Token(TK_INTEGER, "" + (kw.getWord().length() - 2), 0, 0,
					"");
		}
	}

	/**
	 * check - check method.
	 * 
	 */
	public void check() throws GeneralErrorException {
	}

	/**
	 * getCode - getCode method.
	 * 
	 */
	public String getCode() {
		StringBuffer Return = new StringBuffer();
		Return.append(parent.getIndent());

		getCodeDebug(Return);

		// The connection name and its length are both passed by value, then addWhenever is
		// emitted; the generic path goes to getCodeGeneric instead.
		if (isConn) {
			Return.append(getReturnCode());
			Return.append(".set(Esql.SET_CONNECTION(new CobolVar[] {SQLCA,");

			if (asTok != null) {
				Return.append(getCodeLiteral(asTok));
				Return.append(".byVal(),");
				Return.append(getCodeLiteral(asLen));
				Return.append(".byVal()");
			} else if (asVar != null) {
				Return.append(asVar.getCode());
				Return.append(".byVal(),");
				Return.append(getCodeLiteral(asLen));
				Return.append(".byVal()");
			}

			Return.append("}));");
			Return.append(eol);
			addWhenever(Return);
		} else
			getCodeGeneric(pc, Return, null, null, null, true, bindVars,
					bindInds, parmVars, parmInds, 0, false);

		getCodeDebugEnd(Return);

		return Return.toString();
	}

	public boolean isSetConnection() {
		return isConn;
	}

	public Vector getBindVars() {
		return bindVars;
	}

	public Vector getBindInds() {
		return bindInds;
	}

	public Vector getParmVars() {
		return parmVars;
	}

	public Vector getParmInds() {
		return parmInds;
	}

	public Token getAsTok() {
		return asTok;
	}

	public VariableName getAsVar() {
		return asVar;
	}

}
