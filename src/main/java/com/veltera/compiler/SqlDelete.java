/*
 * Parses an embedded SQL DELETE up to END_EXEC and generates the Java call that runs it. A WHERE
 * CURRENT OF clause turns it into a positioned delete on a declared cursor. Any other WHERE
 * condition, and a clause started by token 687 or 686, add host variables to parameter and bind
 * lists, while other tokens build up the query text. check() validates the collected variables,
 * and getCode() emits either a generic statement call or a cursor row delete.
 */
package com.veltera.compiler;

import java.util.Vector;

public class SqlDelete extends SqlStatement {
	private Vector bindVars;
	private Vector bindInds;
	private Vector parmVars;
	private Vector parmInds;
	/**
	 * Non-null only for a positioned delete; getCode() uses it to pick the cursor row-delete form
	 * over the generic one.
	 */
	private SqlDeclareCursor cursorOf;

	public SqlDelete(ExecSql es, Token kw, Block par, Pcc p, TokenManager t,
			VariableName forVar, int forVal, Errors err)
			throws GeneralErrorException, EndOfProgramException {
		super(es, kw, par, p, t, forVar, forVal, err);
		Token tk;
		// Each token other than WHERE, 687 or 686 is copied into the query text through addToken
		// until END_EXEC is reached.
		while ((tk = getSqlToken()).getToknum() != END_EXEC) {
			if (tk.getWord().equalsIgnoreCase("WHERE")) {
				// The parameter lists exist only once a WHERE or RETURNING has been read. Until
				// then they stay null.
				parmVars = new Vector();
				parmInds = new Vector();
				// Reads the token after WHERE to tell a positioned delete from a searched one.
				tk = getSqlToken();
				if (tk.getWord().equalsIgnoreCase("CURRENT")) {
					tk = getSqlToken();
					if (tk.getToknum() != 603)
						throw new ExpectedFoundException(tk, error, "OF");
					// A token 58 where the cursor name should be is rejected; any other token's
					// word is taken as the name.
					if ((tk = getSqlToken()).getToknum() == 58)
						throw new ExpectedFoundException(tk, error,
								"CURSOR NAME");
					curName = tk.getWord();
					// The cursor must already be declared in pc, otherwise compilation stops with
					// an undeclared-cursor error.
					if ((cursorOf = pc.getCursor(curName)) == null)
						throw new GeneralErrorException(
								E_UNDECLARED_CURSOR, 4, tk,
								curName, error);
					cursorOf.setCurrentOf();
					// The cursor's own handle is reused so the emitted delete acts on that
					// cursor's current row.
					cursHndl = cursorOf.cursHndl;
				} else {
					// Pushes the token back so where() reads the condition from its first token.
					tm.ungetToken();
					addToQuery(" WHERE");
					where(parmVars, parmInds);
				}
			} else if (tk.getToknum() == 687
					|| tk.getToknum() == 686) {
				// RETURNING clause
				bindVars = new Vector();
				bindInds = new Vector();
				// When this clause comes without a WHERE, the parameter lists are created here so
				// returningClause has somewhere to store values; lists already made by WHERE are
				// kept.
				if (parmVars == null) {
					parmVars = new Vector();
					parmInds = new Vector();
				}
				returningClause(parmVars, parmInds, bindVars, bindInds);
			} else
				addToken(tk);
		}
		// END_EXEC is pushed back for the caller to consume.
		ungetSqlToken();
		if (parmInds != null && optionXLVNULL)
			fillParmInds(parmInds, parmVars);
	}

	@Override
	public void check() throws GeneralErrorException {
		if (parmVars != null)
			for (int i = 0; i < parmVars.size(); i++) {
				Object obj;
				if ((obj = parmVars.elementAt(i)) instanceof VariableName)
					((VariableName) obj).check(pc);
			}
		if (parmInds != null)
			for (int i = 0; i < parmInds.size(); i++) {
				VariableName vn = (VariableName) parmInds.elementAt(i);
				if (vn != null)
					vn.check();
			}
	}

	public SqlDeclareCursor getCursorOf() {
		return cursorOf;
	}

	@Override
	public Vector getParmVars() {
		return parmVars;
	}

	@Override
	public Vector getParmInds() {
		return parmInds;
	}

	@Override
	public String getCode() {
		StringBuffer Return = new StringBuffer();
		Return.append(parent.getIndent());
		getCodeDebug(Return);
		startForClause(Return);
		if (cursorOf == null)
			getCodeGeneric(pc, Return, null, null, null, true, bindVars,
					bindInds, parmVars, parmInds);
		else {
			Return.append(getReturnCode());
			// The positioned form passes only SQLCA and the cursor handle; no query text or
			// parameters are sent.
			Return.append(".set(Esql.RS_DELETE_ROW(new Object[] {SQLCA,");
			Return.append(cursHndl.getCode());
			Return.append("})); ");
			addWhenever(Return);
		}
		endForClause(Return);
		getCodeDebugEnd(Return);
		return Return.toString();
	}
}
