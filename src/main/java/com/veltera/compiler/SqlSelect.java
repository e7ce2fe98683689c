/*
 * Parses an embedded SQL SELECT while the object is being built. It rebuilds the query text
 * through addToken, puts " ?" in place of each host variable, and records that variable in
 * parmVars/parmInds; into() fills bindVars/bindInds with the result targets. select recurses into
 * nested queries and counts other open/close tokens in openPar. check validates every recorded
 * variable against pc. getCode emits either the generic statement code, a prepare/execute/close
 * sequence when a host variable follows FROM, or, when a for-clause is present, a cursor that is
 * declared and opened once and then fetched.
 */
package com.veltera.compiler;

import java.util.Vector;

public class SqlSelect extends SqlStatement {
	/**
	 * The bind lists hold into() targets and the parm lists hold input host variables. Each
	 * variable list is index-aligned with its indicator list, which holds null where no indicator
	 * was given.
	 */
	private Vector bindVars, bindInds;
	private Vector parmVars, parmInds;
	/**
	 * Set only when a host variable directly follows FROM; a non-null value sends getCodeInt down
	 * the prepared-query path.
	 */
	private VariableName fromVar = null;
	/**
	 * Taken from getFLN of the token that ends the select list, and used to name the prepared
	 * statement "<class>_sel<numSel>".
	 */
	private int numSel = 0;

	/**
	 * SqlSelect - Constructor.
	 * 
	 */
	public SqlSelect(ExecSql es, Token kw, Block par, Pcc p, TokenManager t,
			VariableName forVar, int forVal, Errors err, boolean ckVars)
			throws GeneralErrorException, EndOfProgramException {
		super(es, kw, par, p, t, forVar, forVal, err, ckVars);

		// END_EXEC is the terminator here, so the outer FROM loop ends only at the end of the
		// statement or at an unmatched close token.
		select(END_EXEC);

	    // Runs only when parameters were collected and optionXLVNULL is set.
	    if (parmInds != null && optionXLVNULL)
	      fillParmInds(parmInds, parmVars);
	}

	/**
	 * select - parses a SELECT statement up to endSelect.
	 * 
	 */
	private void select(int endSelect) throws GeneralErrorException,
			EndOfProgramException {
		Token tk;
		int openPar = 0;

		// The select-list loop stops at END_EXEC, at the FROM token (494) or at the token that
		// starts the into() list (538).
		while ((tk = getSqlToken()).getToknum() != END_EXEC
				&& tk.getToknum() != 494 && tk.getToknum() != 538) {
			if (tk.getToknum() == 58) { // host variable
				VariableName vn = getHostVariable();

				if (parmVars == null) {
					parmVars = new Vector();
					parmInds = new Vector();
				}
				// Outside sqlj mode the variable is dropped from the SQL text and replaced by a
				// placeholder, and a null indicator keeps parmInds the same length as parmVars.
				if (sqlj)
					addSqljHostVar(vn, null, true, parmVars, parmInds);
				else {
					parmVars.add(vn);
					parmInds.add(null);
					addToken(new Token(63, " ?", 0, 0, null));
				}
			} else if (tk.getToknum() == 40) {
				// sub select
				addToken(tk);
				// If the open token is followed by a nested query, select(41) parses it up to its
				// matching close token, which is then copied. Otherwise the open token is counted
				// in openPar and the peeked token is pushed back for the loop to read.
				if ((tk = getSqlToken()).getToknum() == 705) {
					addToken(tk);
					select(41);
					if ((tk = getSqlToken()).getToknum() == 41)
						addToken(tk);
					else
						ungetSqlToken();
				} else {
					openPar++;
					ungetSqlToken();
				}
				continue;
			} else if (tk.getToknum() == 41) {
				if (openPar > 0) {
					openPar--;
					addToken(tk);
				} else
					break;
			} else
				addToken(tk);
		}

		// The into target tokens are copied into the query only in sqlj mode with checkVars set;
		// otherwise they are only bound to results.
		if (tk.getToknum() == 538) {
			if (sqlj && checkVars)
				addToken(tk);
			// Bind vars
			bindVars = new Vector();
			bindInds = new Vector();
			into(bindVars, bindInds);
			tk = getSqlToken();
		}

		numSel = tk.getFLN();
		if (tk.getToknum() == 494) {
			addToQuery(" FROM ");
			if (fromVar == null) {
				// Peeks through tm rather than getSqlToken. A host variable here becomes fromVar
				// and leaves a marker in the query text instead of a table name.
				if ((tk = tm.getToken()).getToknum() == 58) {
					fromVar = getHostVariable(false);
					addToQuery("--isFromVar--");
				} else
					tm.ungetToken();
			}

			// In select(41) the loop stops at the matching close token. For "FROM t WHERE a IN
			// (1,2))", "(" raises openPar to 1, the first ")" lowers it to 0, and the second ")"
			// ends the loop.
			while ((tk = getSqlToken()).getToknum() != END_EXEC
					&& (tk.getToknum() != endSelect || openPar != 0)) {
				if (tk.getToknum() == 40) {
					// sub select
					addToken(tk);
					if ((tk = getSqlToken()).getToknum() == 705) {
						addToken(tk);
						select(41);
						if ((tk = getSqlToken()).getToknum() == 41)
							addToken(tk);
						else
							ungetSqlToken();
					} else {
						openPar++;
						ungetSqlToken();
					}
				} else if (tk.getToknum() == 41) {
					if (openPar > 0) {
						openPar--;
						addToken(tk);
					} else
						break;
				} else if (tk.getToknum() == 705) {
					// A nested-query token outside parentheses recurses with the same endSelect,
					// so the continuation shares this statement's terminator.
					addToken(tk);
					select(endSelect);
				} else
					addToken(tk);

				// After JOIN or WHERE is copied, where() parses the condition into the same
				// parameter lists. Its variables follow the select-list ones, so list order
				// matches text order.
				if (tk.getWord().equalsIgnoreCase("JOIN")) {
					if (parmVars == null) {
						parmVars = new Vector();
						parmInds = new Vector();
					}
					where(parmVars, parmInds);
				}

				if (tk.getWord().equalsIgnoreCase("WHERE")) {
					if (parmVars == null) {
						parmVars = new Vector();
						parmInds = new Vector();
					}
					where(parmVars, parmInds);
				}
			}
		} else if (tk.getToknum() != END_EXEC) {
			throw new ExpectedFoundException(tk, error, "'FROM'");
		}

		// Pushes the terminator back so the caller reads it again; callers of select(41) consume
		// the close token at 58 or 106.
		ungetSqlToken();
		// Any open token still unmatched at the terminator is reported as an error.
		if (openPar != 0)
			throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS, 4, tk, tk.getWord(), error);
	}

	/**
	 * check - check method.
	 * 
	 */
	public void check() throws GeneralErrorException {
		int i;
		VariableName vn;
		Object obj;
		
		// Only parmVars entries that are VariableName instances are checked against pc; indicators
		// are checked without pc, and null entries are skipped.
		if (parmVars != null)
			for (i = 0; i < parmVars.size(); i++) {
			  if ((obj = parmVars.elementAt(i)) instanceof VariableName)
			    ((VariableName) obj).check(pc);
			}
		if (parmInds != null)
			for (i = 0; i < parmInds.size(); i++) {
				if ((vn = (VariableName) parmInds.elementAt(i)) != null)
					vn.check();
			}
		if (bindVars != null)
			for (i = 0; i < bindVars.size(); i++)
				((VariableName) bindVars.elementAt(i)).check(pc);
		if (bindInds != null)
			for (i = 0; i < bindInds.size(); i++) {
				if ((vn = (VariableName) bindInds.elementAt(i)) != null)
					vn.check();
			}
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

	/**
	 * getCode - getCode method.
	 * 
	 */
	public String getCode() {
		StringBuffer Return = new StringBuffer();
		Return.append(parent.getIndent());
		getCodeDebug(Return);
		Return.append(eol);

		startForClause(Return);

		getCode(Return, null, true);

		endForClause(Return);

		getCodeDebugEnd(Return);

		return Return.toString();
	}

	/**
	 * getCode - getCode method.
	 * 
	 */
	void getCode(StringBuffer Return, String name, boolean exec) {
		getCode(Return, name, exec, 0, false);
	}

	/**
	 * getCode - getCode method.
	 * 
	 */
	void getCode(StringBuffer Return, String name, boolean exec, int holdOpt,
			boolean currentOf) {

		// A for variable or value selects the cursor form unless currentOf is set, which always
		// uses the single-statement form.
		if ((forVar != null || forVal != 0) && !currentOf)
			getCodeFor(Return, name, exec, holdOpt, currentOf);
		else
		  getCodeInt(Return, name, exec, holdOpt, currentOf);
	}

	void getCodeInt(StringBuffer Return, String name, boolean exec,
			int holdOpt, boolean currentOf) {

		// Query taken from a host variable after FROM
		if (fromVar == null || currentOf) {
			// Without a FROM host variable, or for current-of, all four lists go to the shared
			// generic generator.
			getCodeGeneric(pc, Return, name, null, null, exec, bindVars,
					bindInds, parmVars, parmInds, holdOpt, currentOf);
			return;
		}

		createVars(pc);

		// Arguments are SQLCA, the quoted name or the cursor handle, fromVar's code, the statement
		// id, the query and holdOpt. For class Prog with numSel 12, the id is "Prog_sel12".
		Return.append("RETURN_CODE.set(Esql.PREPARE_QUERY(new Object[] {SQLCA,");
		if (name != null) {
			Return.append("\"");
			Return.append(name);
			Return.append("\"");
		} else
			Return.append(cursHndl.getCode());
		Return.append(", ");
		if (fromVar != null)
			Return.append(fromVar.getCode());
		else
			Return.append("null");
		Return.append(", \"");
		Return.append(pc.getClassName() + "_sel" + numSel);
		Return.append("\", \"");
		Return.append(getQuery());
		Return.append("\", null, \"");
		Return.append(holdOpt);
		if (name != null)
			Return.append("\", " + pc.getClassName()
					+ (pc.isFactory() ? ".class" : ".this") + "}));");
		else
			Return.append("\", null}));");
		Return.append(eol);

		// The emitted order is prepare, set parameters, execute, bind columns, close, then
		// addWhenever.
		if (parmVars != null)
			setParams(pc, Return, parmVars, parmInds, true);

		Return.append(parent.getIndent());
		Return.append(getReturnCode());
		Return.append(".set(Esql.EXECUTE_QUERY(new Object[] {SQLCA, "
				+ cursHndl.getCode() + "}));");
		Return.append(eol);

		if (bindVars != null) {
			bindCols(pc, Return, bindVars, bindInds, true);
		}

		Return.append(parent.getIndent());
		Return.append(getReturnCode());
		Return.append(".set(Esql.CLOSEPREPARED_STAT(new Object[] {SQLCA, "
				+ cursHndl.getCode() + "}));");
		Return.append(eol);

		addWhenever(Return);
	}

	void getCodeFor(StringBuffer Return, String name, boolean exec,
			int holdOpt, boolean currentOf) {
		Return.append(parent.getIndent());

		// The declare/set/open block is guarded by j$j$j == 1, so it runs once; the fetch after it
		// runs each time the generated code is reached.
		Return.append("if (j$j$j == 1) {" + eol);
		Return
				.append(parent.getIndent()
						+ "   ESQL_CURS_HNDL.set(Esql.DECLARE_STMT(new Object[] {SQLCA,\"$$CUR$$HNDL\", null, \""
						+ getQuery() + "\", null, \"" + 0 + "\",");
		Return.append((pc.getClassName()));
		Return.append((pc.isFactory()) ? ".class" : ".this");
		Return.append("}));");
		Return.append(eol);
		if (parmVars != null)
			setParams(pc, Return, parmVars, parmInds, true);
		Return.append(parent.getIndent());
		Return.append("  " + getReturnCode());
		Return.append(".set(Esql.OPEN(new Object[] {SQLCA, ESQL_CURS_HNDL}));");

		Return.append(eol);
		Return.append(parent.getIndent());

		Return.append("}");
		Return.append(eol);

		// With into targets, the columns are bound and FETCH_INTO is used; otherwise a plain
		// FETCH. Both pass a numeric literal built from 1.
		if (bindVars != null) {
			bindCols(pc, Return, bindVars, bindInds);

			Return.append(getReturnCode());
			Return.append(".set(Esql.FETCH_INTO(");
		} else {
			Return.append(getReturnCode());
			Return.append(".set(Esql.FETCH(");
		}
		Return.append("new Object[] {SQLCA, ESQL_CURS_HNDL");
		Return.append(",Factory.getNumLiteral(" + 1 + ", " + 4 + ", " + 0
				+ ", " + false + ")}));");
		Return.append(eol);

	}
}
