/*
 * Parses a CANCEL statement and generates the Java that cancels the named programs at run time.
 * The constructor reads an optional CLIENT keyword, then any mix of data names, string literals
 * and ALL. It keeps the literals in one list and the variables in another. getCode then emits one
 * Factory cancel call per name, or a single cancel-all call. The -sc option makes literal names
 * static: the constructor registers them with pc. The generated code then also re-creates their
 * program object after the cancel.
 */
package com.veltera.compiler;

public class Cancel extends Verb implements CobolToken, ErrorsNumbers {
	private TokenList nameToken = new TokenList();
	private VariableNameList nameVar = new VariableNameList();
	private boolean forceDynamic;
	private boolean all;
	private boolean client;

	public Cancel(Token kw, Block par, Pcc p, TokenManager t, Errors err)
			throws GeneralErrorException, EndOfProgramException {
		super(kw, par, p, t, err);
		// Names are dynamic unless -sc is given; only static literal names get registered and
		// re-instantiated.
		forceDynamic = t.getOptionList().getOption("-sc") == null;
		Token tk;
		// CLIENT switches every generated call to the clientCancel variants; any other token is
		// pushed back so the name loop sees it.
		if ((tk = tm.getToken()).getToknum() == 327) { // CLIENT
			p.notSupportedInVCobol("CANCEL ");
			client = true;
		} else {
			tm.ungetToken();
		}
		// Keeps consuming names until a token that is not a data name, literal or ALL; repeated
		// names are all kept, in order.
		while (true) {
			if ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
				tm.ungetToken();
				nameVar.addItem(VariableName.get(tm, error, pc));
			} else if (tk.getToknum() == TK_ALPHALITERAL) { // STRING
				nameToken.addItem(tk);
				if (!forceDynamic && !client) {
					pc.setCall(tk);
				}
			} else if (tk.getToknum() == 262) { // ALL
				p.notSupportedInVCobol("CANCEL ");
				all = true;
			} else {
				break;
			}
		}
		// Returns the token that ended the list so the next statement's parser reads it.
		tm.ungetToken();
		// At least one name or ALL is required, so a bare CANCEL reports the token that followed
		// it.
		if (nameVar.getItemNum() == 0 && nameToken.getItemNum() == 0 && !all) {
			throw new UnexpectedTokenException(tk, error);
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
		// ALL takes precedence: only the cancel-all call is emitted, even if names were also
		// parsed.
		if (all) {
			if (client) {
				Return.append("Factory.clientCancelAll ();");
			} else {
				Return.append("Factory.cancelAll ();");
			}
		} else {
			for (Token tk = nameToken.getFirst(); tk != null; tk = nameToken
					.getNext()) {
				if (client) {
					Return.append("Factory.clientCancel (");
				} else {
					Return.append("Factory.cancel (");
				}
				Return.append("\"");
				Return.append(tk.getCode());
				Return.append("\");");
				// For a static literal, the cached program object is replaced with a fresh
				// instance of its class, so a later call starts from a new object.
				if (!forceDynamic && !client) {
					Return.append(eol);
					Return.append(parent.getIndent());
					Return.append(Call.getObjName(tk));
					Return.append(" = new ");
					Return.append(Call.getClassName(tk));
					Return.append("();");
				}
				Return.append(eol);
			}
			// Variable names are resolved at run time from the variable's trimmed string value.
			for (VariableName vn = nameVar.getFirst(); vn != null; vn = nameVar
					.getNext()) {
				if (client) {
					Return.append("Factory.clientCancel (");
				} else {
					Return.append("Factory.cancel (");
				}
				Return.append(vn.getCode());
				Return.append(".toString().trim());");
				Return.append(eol);
			}
		}
		getCodeDebugEnd(Return);
		return Return.toString();
	}

	public TokenList getNameTokens() {
		return nameToken;
	}

	public VariableNameList getNameVars() {
		return nameVar;
	}

	public boolean isAll() {
		return (all);
	}
}
