/*
 * Parses the target of an embedded SQL DISCONNECT and generates an Esql.DISCONNECT call. The
 * target can be a host variable after token 58, token 262 (the all flag), a quoted literal, or a
 * plain word that is rewritten as a quoted literal. Every branch sets the final all token to "1"
 * or "0". A name, when present, is passed together with its length.
 */
package com.veltera.compiler;

public class SqlDisconnect extends SqlStatement {
	/**
	 * Its word is "1" only after token 262; getAll() reads this word.
	 */
	final Token all;
	private boolean current;
	Token asTok;
	VariableName asVar;
	Token asLen;

	public SqlDisconnect(ExecSql es, Token kw, Block par, Pcc p,
			TokenManager t, Errors err) throws GeneralErrorException,
			EndOfProgramException {
		super(es, kw, par, p, t, err);
		Token tk = getSqlToken();
		switch (tk.getToknum()) {
		case 58:
			asVar = getHostVariable();
			// The length is the logical length of the host variable's declaration.
			asLen = new Token(TK_INTEGER, ""
					+ asVar.getVarDecl().getLogicLen(), 0, 0, "");
			all = new Token(TK_INTEGER, "0", 0, 0, "");
			break;
		case 262:
			all = new Token(TK_INTEGER, "1", 0, 0, "");
			break;
		case TK_ALPHALITERAL:
			asTok = tk;
			// The literal's word still includes its quotes, so 2 is subtracted; for 'ABC', 5
			// characters give a length of 3.
			asLen = new Token(TK_INTEGER, ""
					+ (tk.getWord().length() - 2), 0, 0, "");
			all = new Token(TK_INTEGER, "0", 0, 0, "");
			break;
		default:
			// A non-word or END_EXEC is pushed back, leaving no connection name.
			if (!tk.isWord() || tk.getToknum() == END_EXEC)
				tm.ungetToken();
			else if (!"CURRENT".equals(tk.getWord())) {
				// connection name given as a plain word: turn it into a literal
				asTok = tk;
				asTok.setToknum(TK_ALPHALITERAL);
				// The length is taken before the quotes are added: CONN1 gives 5 and becomes the
				// literal 'CONN1'. The test above is case-sensitive, so only an upper-case CURRENT
				// is consumed without a name.
				asLen = new Token(TK_INTEGER, "" + tk.getWord().length(),
						0, 0, "");
				asTok.setWord("'" + tk.getWord() + "'");
			}
			all = new Token(TK_INTEGER, "0", 0, 0, "");
		}
	}

	@Override
	public void check() throws GeneralErrorException {
	}

	@Override
	public String getCode() {
		StringBuffer Return = new StringBuffer();
		Return.append(parent.getIndent());
		getCodeDebug(Return);
		Return.append(getReturnCode());
		Return.append(".set(Esql.DISCONNECT(new CobolVar[] {SQLCA,");
		Return.append(getCodeLiteral(all));
		// At most one of asTok and asVar is set by the constructor; each is passed by value,
		// followed by its length.
		if (asTok != null) {
			Return.append(",");
			Return.append(getCodeLiteral(asTok));
			Return.append(".byVal(),");
			Return.append(getCodeLiteral(asLen));
			Return.append(".byVal()");
		} else if (asVar != null) {
			Return.append(",");
			Return.append(asVar.getCode());
			Return.append(".byVal(),");
			Return.append(getCodeLiteral(asLen));
			Return.append(".byVal()");
		}
		Return.append("}));");
		Return.append(eol);
		addWhenever(Return);
		getCodeDebugEnd(Return);
		return Return.toString();
	}

	public VariableName getAsVar() {
		return asVar;
	}

	public Token getAsTok() {
		return asTok;
	}

	public boolean getAll() {
		// A null token or a word of "0" both mean the all flag is off.
		if (all == null || "0".equals(all.getWord()))
			return false;
		return true;
	}
}
