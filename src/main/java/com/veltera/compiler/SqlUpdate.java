/*
 * Parses an embedded SQL UPDATE into query text plus lists of host variables and indicators, then
 * checks them and emits Java. The constructor reads tokens up to END-EXEC and hands SET, WHERE and
 * the RETURNING tokens to their parsers; set() and value() fill setCols, setStart, valCols and
 * valInds in step. check() runs after parsing. getCode then emits one generic statement, or
 * per-column cursor updates when cursorOf is set.
 */
package com.veltera.compiler;

import java.util.Vector;

/**
 * EXEC SQL UPDATE table SET column = value [, column = value]...
 * [WHERE CURRENT OF cursor | WHERE condition] [RETURNING ...] END-EXEC.
 * <p>
 * A searched update runs as a statement with the host variables as parameters. An update WHERE
 * CURRENT OF a cursor sets the columns of the cursor's current row and then writes the row.
 * value() records the values of the SET list in valCols and their indicators in valInds; a NULL
 * value records nothing.
 */
public class SqlUpdate extends SqlStatement {
	/**
	 * The values of column i occupy indexes start(i) up to end(i), so a NULL value leaves an empty
	 * range; valInds is read at the same index.
	 */
	Vector valCols = new Vector();
	Vector valInds = new Vector();

	/**
	 * Both stay null unless a RETURNING clause is parsed, and are passed to getCodeGeneric as they
	 * are.
	 */
	private Vector bindVars;
	private Vector bindInds;
	/**
	 * Host variables and indicators of the SET values and the WHERE condition, in the order they
	 * are parsed.
	 */
	private Vector parmVars = new Vector();
	private Vector parmInds = new Vector();
	/** The columns of the SET list, and where each one's values start in valCols. */
	private Vector setCols = new Vector();
	private Vector setStart = new Vector();
	/**
	 * Set only by WHERE CURRENT OF; when it is non-null, check and getCode take the positioned
	 * path.
	 */
	private SqlDeclareCursor cursorOf;

	public SqlUpdate(ExecSql es, Token kw, Block par, Pcc p, TokenManager t,
			VariableName forVar, int forVal, Errors err)
			throws GeneralErrorException, EndOfProgramException {
		super(es, kw, par, p, t, forVar, forVal, err);
		Token tk;
		// Each token up to END-EXEC is either handled by a clause parser or appended to the query
		// text by addToken.
		while ((tk = getSqlToken()).getToknum() != END_EXEC) {
			if (tk.getToknum() == 712) { // SET
				addToken(tk);
				set();
			} else if (tk.getWord().equalsIgnoreCase("WHERE")) {
				tk = getSqlToken();
				if (tk.getWord().equalsIgnoreCase("CURRENT")) {
					tk = getSqlToken();
					if (tk.getToknum() != 603)
						throw new ExpectedFoundException(tk, error, "OF");
					if ((tk = getSqlToken()).getToknum() == 58)
						throw new ExpectedFoundException(tk, error, "CURSOR NAME");
					curName = tk.getWord();
					// The cursor must already be declared. Its handle is copied so the generated
					// calls name that cursor.
					if ((cursorOf = pc.getCursor(curName)) == null)
						throw new GeneralErrorException(E_UNDECLARED_CURSOR, 4, tk, curName, error);
					cursorOf.setCurrentOf();
					cursHndl = cursorOf.cursHndl;
				} else {
					// Pushes back the token after WHERE, so where() reads the condition from its
					// first token.
					tm.ungetToken();
					addToQuery(" WHERE");
					where(parmVars, parmInds);
				}
			} else if (tk.getToknum() == 687 || tk.getToknum() == 686) {
				bindVars = new Vector();
				bindInds = new Vector();
				returningClause(parmVars, parmInds, bindVars, bindInds);
			} else
				addToken(tk);
		}
		// The loop consumed END-EXEC; putting it back leaves it for the caller.
		ungetSqlToken();
		if (optionXLVNULL)
			fillParmInds(parmInds, parmVars);
	}

	/** column = value [, column = value]..., up to WHERE, RETURNING or END-EXEC. */
	private void set() throws GeneralErrorException, EndOfProgramException {
		Token tk;
		while (true) {
			tk = getSqlToken();
			if (tk.getToknum() != USER_DEFINED_WORD) {
				throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(), error);
			}
			// Underscores become hyphens, so CUST_ID is stored as CUST-ID; this spelling reaches
			// the generated calls and error messages.
			setCols.add(tk.getWord().replace('_', '-'));
			// Records where this column's values begin before value() appends them; start() and
			// end() depend on this to find each range.
			setStart.add(Integer.valueOf(valCols.size()));
			attribute(tk);
			if ((tk = getSqlToken()).getToknum() != 61) {
				throw new ExpectedFoundException(tk, error, "=");
			}
			addToken(tk);
			value(getSqlToken(), parmVars, parmInds);
			tk = getSqlToken();
			// A comma means another assignment follows. Any other token ends the list and is
			// pushed back for the constructor's loop.
			if (tk.getToknum() != ',') {
				ungetSqlToken();
				return;
			}
			addToken(tk);
		}
	}

	@Override
	public void check() throws GeneralErrorException {
		for (int i = 0; i < parmVars.size(); i++) {
			Object obj;
			// Only host variables are checked; other entries are skipped.
			if ((obj = parmVars.elementAt(i)) instanceof VariableName)
				((VariableName) obj).check(pc);
		}
		for (int i = 0; i < parmInds.size(); i++) {
			VariableName vn = (VariableName) parmInds.elementAt(i);
			if (vn != null)
				vn.check();
		}
		if (cursorOf != null) {
			// a positioned update sets one value per column
			for (int i = 0; i < setCols.size(); i++) {
				// With SET A = :X, B = NULL, C = 'Y', setStart is 0,1,1 and valCols holds two
				// entries, so the counts are 1, 0 and 1.
				int n = end(i) - start(i);
				Object v = n == 1 ? valCols.elementAt(start(i)) : null;
				// Rejects more than one recorded value, or a single token that is not a literal. A
				// NULL (no value) or one host variable passes.
				if (n > 1 || (v instanceof Token && !isLiteral((Token) v))) {
					throw new GeneralErrorException(E_UNSUPPORTED_FEATURE, 4, keyWord,
							"UPDATE ... SET " + setCols.elementAt(i) + " WHERE CURRENT OF", error);
				}
			}
		}
	}

	private static boolean isLiteral(Token tk) {
		return tk.getToknum() == TK_ALPHALITERAL || tk.getToknum() == TK_INTEGER || tk.getToknum() == TK_NUMLITERAL;
	}

	private int start(int i) {
		return ((Integer) setStart.elementAt(i)).intValue();
	}

	private int end(int i) {
		// The end is exclusive: it is the next column's start, or the size of valCols for the last
		// column.
		return i + 1 < setStart.size() ? start(i + 1) : valCols.size();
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
		// A searched update becomes one generic statement. Otherwise each SET column is written
		// into the cursor's current row in turn.
		if (cursorOf == null) {
			getCodeGeneric(pc, Return, null, null, null, true, bindVars,
					bindInds, parmVars, parmInds);
		} else {
			createVars(pc);
			for (int i = 0; i < setCols.size(); i++) {
				Return.append(getReturnCode());
				// An empty range is SET column = NULL, so no value or indicator is passed.
				if (end(i) == start(i)) {
					Return.append(".set(Esql.RS_UPDATE_NULL(new Object[] {SQLCA,");
					Return.append(cursHndl.getCode());
					Return.append(",\"").append(setCols.elementAt(i)).append("\"}));");
				} else {
					Object v = valCols.elementAt(start(i));
					VariableName ind = (VariableName) valInds.elementAt(start(i));
					Return.append(".set(Esql.RS_UPDATE_COL(new Object[] {SQLCA,");
					Return.append(cursHndl.getCode());
					Return.append(",\"").append(setCols.elementAt(i)).append("\",");
					Return.append(v instanceof VariableName ? ((VariableName) v).getCode()
							: ((Token) v).getCode());
					Return.append(",");
					Return.append(bindType.getCode());
					// The 1-based position of the column in the SET list.
					Return.append(",Factory.getNumLiteral(").append(i + 1).append(", 4, 0, false),");
					Return.append(ind == null ? "null" : ind.getCode());
					Return.append(",null}));");
				}
				Return.append(eol).append(parent.getIndent());
			}
			// The row update is emitted only after every column is set, followed by the WHENEVER
			// tests from addWhenever.
			Return.append(getReturnCode());
			Return.append(".set(Esql.RS_UPDATE_ROW(new Object[] {SQLCA,");
			Return.append(cursHndl.getCode());
			Return.append("})); ");
			addWhenever(Return);
		}
		endForClause(Return);
		getCodeDebugEnd(Return);
		return Return.toString();
	}
}
