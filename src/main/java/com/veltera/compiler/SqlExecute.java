/*
 * Parses an embedded SQL EXECUTE in three forms and generates the matching runtime calls. A block
 * starting with DECLARE or BEGIN is copied as PL/SQL text: plsql() collects its host variables and
 * keeps four lists aligned with parmVars by index (type, I/O/U/D direction, other type, type
 * name). saveProcParms fills those lists from configuration properties keyed by the enclosing
 * procedure's name, and fillParameters then overrides entries from sqlExtraInfo. Otherwise the
 * statement is EXECUTE IMMEDIATE with a literal or host variable, or the execution of a prepared
 * statement named by a word or held in a handle variable, with optional token-820 and token-538
 * variable lists. getCode() emits PROCEDURE (plus CREATETYPE), EXECUTE_IMMEDIATE, or a
 * PREPARE/execute/FREE sequence.
 */
package com.veltera.compiler;

import com.veltera.rts.Config;

import java.util.Vector;

public class SqlExecute extends SqlStatement {
	private String prepStat;
	private Vector parmVars;
	private Vector parmInds;
	private Vector parmType;
	private Vector parmIOUD; // I(n)O(ut)U(pdate)D(efault)
	private Vector parmOtherType;
	private Vector parmNameType; // nome del type da usare
	private Vector bindVars;
	private Vector bindInds;
	private boolean immediate;
	private VariableName selVar;
	private Token selToken;
	private boolean plsql;
	private VariableName prepHndl; // per PREPARE e EXECUTE

	/**
	 * Works as a stack of procedure names, one per open nesting level of the PL/SQL block.
	 */
	private Vector procNames;
	private Vector procParms;

	public SqlExecute(ExecSql es, Token kw, Block par, Pcc p, TokenManager t,
			VariableName forVar, int forVal, Errors err)
			throws GeneralErrorException, EndOfProgramException {
		super(es, kw, par, p, t, forVar, forVal, err);
		Token tk = getSqlToken();
		// The comparison is case-sensitive, so only upper-case DECLARE or BEGIN selects the PL/SQL
		// path.
		if (tk.getWord().equals("DECLARE") || tk.getWord().equals("BEGIN")) {
			//plsql
			plsql = true;
			plsql(tk);
			// Must run after plsql(), which sizes the per-parameter lists that this call
			// overwrites by index.
			fillParameters(tk);
		} else {
			if (tk.getWord().equals("IMMEDIATE")) {
				immediate = true;
				// A literal becomes selToken and token 58 a host variable; a user-defined word is
				// rejected, and any other token leaves both unset.
				if ((tk = getSqlToken(true)).getToknum() == TK_ALPHALITERAL)
					selToken = tk;
				else if (tk.getToknum() == 58)
					selVar = getHostVariable();
				else if (tk.getToknum() == USER_DEFINED_WORD)
					throw new GeneralErrorException(
							E_STRING_LITERAL_EXPECTED, 4, tk,
							tk.getWord(), error);
				// The "***" name matches the name the PREPARE emitted in getCode() uses when an
				// IMMEDIATE statement has variable lists.
				prepStat = "***";
			} else {
				if (tk.getToknum() == 58) {
					prepHndl = getHostVariable();
					// A host variable used as the statement reference must be declared as a
					// handle.
					if (!prepHndl.getVarDecl().isHandle())
						throw new GeneralErrorException(
								E_SYNTAX_ERROR, 4, prepHndl.getNameToken(),
								prepHndl.getName(), error);
				} else {
					prepStat = tk.getWord();
					// The statement name must have been prepared earlier in the program.
					if (!pc.checkPrepStat(prepStat)) {
						throw new GeneralErrorException(
								E_UNDECLARED_PREPARE, 4, tk,
								prepStat, error);
					}
				}
			}
			// Token 820 introduces a list read into parmVars/parmInds; otherwise the token is
			// pushed back.
			if ((tk = getSqlToken()).getToknum() == 820) {
				parmVars = new Vector();
				parmInds = new Vector();
				into(parmVars, parmInds);
			} else
				ungetSqlToken();
			// Token 538 introduces a bind list; notSupportedInVCobol is called before the list is
			// read.
			if ((tk = getSqlToken()).getToknum() == 538) {
				pc.notSupportedInVCobol("SQL EXECUTE ... ");
				bindVars = new Vector();
				bindInds = new Vector();
				into(bindVars, bindInds);
			} else
				ungetSqlToken();
			if (parmInds != null && optionXLVNULL)
				fillParmInds(parmInds, parmVars);
		}
	}

	void plsql(Token tk) throws GeneralErrorException, EndOfProgramException {
		// Remembering the previous token lets an opening token 40 directly after another 40 push a
		// placeholder name instead of scanning for one.
		Token lastTok = tk;
		// Current nesting depth of token-40/token-41 groups.
		int procs = 0; // proc aperte
		// The size of parmVars when the current group began, so saveProcParms describes only the
		// parameters added inside it.
		int numParBefore = 0;
		// Query text gathered so far is discarded; the block text starts with the DECLARE or BEGIN
		// token itself.
		resetQuery();
		addToken(tk);
		parmVars = new Vector();
		parmInds = new Vector();
		parmType = new Vector();
		parmIOUD = new Vector();
		parmOtherType = new Vector();
		parmNameType = new Vector();

		while ((tk = getSqlToken()).getToknum() != END_EXEC) {
			if (tk.getToknum() == 40) {
				procs++;
				numParBefore = parmVars.size();
				if (lastTok.getToknum() != 40)
					saveProcNames();
				else
					// parentesi aperta subito dopo un'altra: nessun nome
					procNames.add("__$$void$$__");
			} else if (tk.getToknum() == 41) {
				// On a closing token the group's parameters are described, then the name at the
				// new depth is removed: at depth 2 procs becomes 1 and index 1, the last entry, is
				// popped.
				saveProcParms(numParBefore, tk);
				procs--;
				procNames.remove(procs); // esco livello
				// Reset so a following sibling group counts only its own parameters.
				numParBefore = parmVars.size();
			}

			if (tk.getToknum() == 58) {
				// variabile host
				Token tk1;
				if ((tk1 = getSqlToken()).isWord()) {
					// parola dopo :, variabile host
					tm.ungetToken();
					value(parmVars, parmInds, true);
					// Direction is decided here only at depth 0; variables inside a group get
					// their entries from saveProcParms when the group closes.
					if (procs == 0) {
						// A following ":=" marks the variable as output; any other token is pushed
						// back and the variable is input.
						if (":=".equals((tk = getSqlToken()).getWord())) {
							addToQuery(":=");
							// assegnamento fuori da una procedura: output
							parmType.add(null);
							parmIOUD.add("O");
							parmOtherType.add(null);
							parmNameType.add(null);
						} else {
							// altrimenti input
							parmType.add(null);
							parmIOUD.add("I");
							parmOtherType.add(null);
							parmNameType.add(null);
							ungetSqlToken();
						}
					}
				} else {// non e' una parola
					// Token 58 followed by a non-word is copied verbatim with that token.
					addToken(tk);
					addToken(tk1);
				}

			} else
				addToken(tk);
			lastTok = tk;
		}

		// Pads all four lists to parmVars.size() + 1 entries with null and "D"; with 3 variables
		// and 2 described, indices 2 and 3 are added. getPlsqlCode reads only the first
		// parmVars.size() entries.
		for (int i = parmType.size(); i < parmVars.size() + 1; i++) {
			parmType.add(null);
			parmIOUD.add("D");
			parmOtherType.add(null);
			parmNameType.add(null);
		}

		// END_EXEC is pushed back for the caller.
		tm.ungetToken();
	}

	@Override
	public void check() throws GeneralErrorException {
		// Entries in the value lists that are not VariableName are skipped, and null indicators
		// are skipped.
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
		if (bindVars != null)
			for (int i = 0; i < bindVars.size(); i++) {
				Object obj;
				if ((obj = bindVars.elementAt(i)) instanceof VariableName)
					((VariableName) obj).check(pc);
			}
		if (bindInds != null)
			for (int i = 0; i < bindInds.size(); i++) {
				VariableName vn = (VariableName) bindInds.elementAt(i);
				if (vn != null)
					vn.check();
			}
	}

	@Override
	public Vector getParmVars() {
		return parmVars;
	}

	@Override
	public Vector getParmInds() {
		return parmInds;
	}

	public Vector getBindVars() {
		return bindVars;
	}

	public Vector getBindInds() {
		return bindInds;
	}

	@Override
	public String getCode() {
		StringBuffer Return = new StringBuffer();
		Return.append(parent.getIndent());
		getCodeDebug(Return);
		// The PL/SQL path emits no FOR clause wrapper.
		if (plsql)
			Return.append(getPlsqlCode());
		else {

			startForClause(Return);
			// With no variable lists, an IMMEDIATE statement needs only one EXECUTE_IMMEDIATE
			// call.
			if (immediate && (selVar != null || selToken != null)
					&& bindVars == null && parmVars == null) {
				Return.append(getReturnCode());
				Return.append(".set(Esql.EXECUTE_IMMEDIATE(new Object[]{SQLCA,");
				if (selVar != null)
					Return.append(selVar.getVarDecl().getUnivoqueName());
				else
					Return.append(getCodeLiteral(selToken));
				Return.append("}));");
				Return.append(eol);
			} else {
				// With variable lists, the text is prepared under "***", run through
				// getCodeGeneric with prepStat "***", then freed.
				if (immediate) {
					Return.append(parent.getIndent()); // per il prepare
					Return.append(getReturnCode());
					Return
							.append(".set(Esql.PREPARE(new Object[] {SQLCA,\"***\",null,");
					if (selVar != null)
						Return.append(selVar.getVarDecl().getUnivoqueName());
					else
						Return.append(getCodeLiteral(selToken));
					Return.append(", null}));");
					Return.append(eol);
					addWhenever(Return);
				}
				getCodeGeneric(pc, Return, null, prepStat, prepHndl, true,
						bindVars, bindInds, parmVars, parmInds);
				if (immediate) {
					Return.append(parent.getIndent()); // per il free
					Return.append(getReturnCode());

					// FREE receives the handle and the enclosing class reference: ClassName.class
					// in a factory, ClassName.this otherwise.
					Return.append(".set(Esql.FREE(new Object[] {");
					Return.append(cursHndl.getCode());
					Return.append(", " + pc.getClassName());
					if (pc.isFactory())
						Return.append(".class");
					else
						Return.append(".this");
					Return.append("}));");
					Return.append(eol);
				}
			}
			endForClause(Return);
		}
		getCodeDebugEnd(Return);
		return Return.toString();
	}

	String getPlsqlCode() {
		StringBuffer Return = new StringBuffer();
		// Host-variable declarations are created before any call text is emitted.
		createVars(pc);
		// creazione dei tipi ARRAY/STRUCT dichiarati
		for (int i = 0; i < parmNameType.size(); i++)
			if (parmNameType.elementAt(i) != null && parmOtherType.elementAt(i) != null) {
				// Emits one CREATETYPE per index that has both a type name and a description. The
				// description is replaced by its sqlTypes value when it is a key there, and is
				// quoted otherwise.
				Return.append(getReturnCode());
				Return
						.append(".set(Esql.CREATETYPE(new Object[] {SQLCA, "
								+ i + ",  \"");
				Return.append(parmNameType.elementAt(i));
				Return.append("\",");
				Return.append(parmType.elementAt(i));
				if (sqlTypes.containsKey(((String) parmOtherType.elementAt(i))
						.toUpperCase())) {
					Return.append(",");
					Return.append(sqlTypes.get(((String) parmOtherType
							.elementAt(i)).toUpperCase()));
					Return.append("}));");
				} else {
					Return.append(",\"");
					Return.append(parmOtherType.elementAt(i));
					Return.append("\"}));");
				}
				Return.append(eol);
			}
		Return.append(getReturnCode());
		Return
				.append(".set(Esql.PROCEDURE(new Object[] {SQLCA, \"");
		Return.append(getQuery());
		Return.append("\", null");
		for (int i = 0; i < parmVars.size(); i++) {
			Object obj = parmVars.elementAt(i);
			Return.append(",");
			if (obj instanceof Token) {
				Return.append(getCodeLiteral((Token) obj));
			} else {
				Return.append(((VariableName) obj).getVarDecl()
						.getUnivoqueName());
			}
			Return.append(",");

			// A variable with no indicator gets the shared default indicator expression.
			if (parmInds.elementAt(i) == null) {
				Return.append(getBindIndCode());
			} else
				Return.append(((VariableName) parmInds.elementAt(i))
						.getVarDecl().getUnivoqueName());

			Return.append(",");
			Return.append(parmType.elementAt(i));
			Return.append(",\"");
			Return.append(((String) parmIOUD.elementAt(i)).toUpperCase());
			Return.append("\"");
		}
		Return.append("}));");
		Return.append(eol);
		addWhenever(Return);
		return Return.toString();
	}

	public boolean isImmediate() {
		return immediate;
	}

	public boolean isPlsql() {
		return plsql;
	}

	public String getPrepStat() {
		return prepStat;
	}

	public VariableName getPrepHndl() {
		return prepHndl;
	}

	public VariableName getSelVar() {
		return selVar;
	}

	public Token getSelToken() {
		return selToken;
	}

	/**
	 * Finds the name before the opening token just read by stepping back with unget/get/unget
	 * peeks over token-10021 entries to the nearest other token, then to the one before it. If
	 * that earlier token is 10006, the scan goes back once more, so the name spans three tokens;
	 * otherwise it moves forward again by numUnget. The name is then read forward up to token 40,
	 * joining the words of every token except 10021.
	 */
	void saveProcNames() throws GeneralErrorException, EndOfProgramException {
		// salvo i nomi delle procedure e sotto procedure in un vector di nomi

		Token tk = null;
		String procName = "";
		int numUnget = 0;
		boolean foundTok = false;

		// Steps back past the opening token itself before scanning earlier tokens.
		tm.ungetToken();
		// torno indietro saltando gli spazi
		while (!foundTok) {
			tm.ungetToken();
			if ((tk = tm.getToken()).getToknum() != 10021)
				foundTok = true;
			tm.ungetToken();
		}
		foundTok = false;

		while (!foundTok) {
			tm.ungetToken();
			if ((tk = tm.getToken()).getToknum() != 10021)
				foundTok = true;
			tm.ungetToken();
			// Counts how far back the second token lies, so the forward re-read can return to the
			// first one.
			numUnget++;
		}

		if (tk.getToknum() == 10006) {
			foundTok = false;
			while (!foundTok) {
				tm.ungetToken();
				if ((tk = tm.getToken()).getToknum() != 10021)
					foundTok = true;
				tm.ungetToken();
			}
		} else
			for (; numUnget > 0; numUnget--)
				tm.getToken();

		//leggo nome procedura
		while ((tk = tm.getToken()).getToknum() != 40) {
			if (tk.getToknum() != 10021)
				procName += tk.getWord();
		}
		//aggiungo al vector
		if (procNames == null)
			procNames = new Vector();
		procNames.add(procName);
	}

	/**
	 * Describes the parameters added since numParBefore from the property
	 * .compiler.esql.procedure.<lower-case name>, whose value holds ";"-separated entries, one per
	 * parameter in order. Each entry has the form direction,type[,typeName].
	 */
	void saveProcParms(int numParBefore, Token tk)
			throws GeneralErrorException, EndOfProgramException {
		String[] parmsRow = null;
		String[] parmsValues = null;
		String procName = "";
		//prendo nome di procedura x costruire il nome di risorsa
		if (procNames.size() > 0)
			procName = (String) procNames.elementAt(procNames.size() - 1);
		// An empty default means no property, so every parameter in the group gets null, "D",
		// null, null.
		String defRow = Config.getProperty(".compiler.esql.procedure."
				+ procName.toLowerCase(), "");
		if (defRow.length() > 0)
			parmsRow = defRow.split(";");

		// Pads each list to numParBefore so the new entries line up with their parmVars indexes;
		// with numParBefore 2 and parmType size 1, one null is added.
		if (numParBefore > parmType.size())
			for (int i = parmType.size(); i < numParBefore; i++)
				parmType.add(null);

		if (numParBefore > parmIOUD.size())
			for (int i = parmIOUD.size(); i < numParBefore; i++)
				parmIOUD.add("D");

		if (numParBefore > parmOtherType.size())
			for (int i = parmOtherType.size(); i < numParBefore; i++)
				parmOtherType.add(null);

		if (numParBefore > parmNameType.size())
			for (int i = parmNameType.size(); i < numParBefore; i++)
				parmNameType.add(null);

		// i indexes parmVars; j is the position within this group and selects the matching
		// property entry.
		for (int i = numParBefore, j = 0; i < parmVars.size(); i++, j++)
			if (parmsRow != null && parmsRow.length > j) {
				// For "O,ARRAY,nums", the direction is O, the type is sqlTypes' value for ARRAY,
				// and the description comes from .compiler.esql.array.nums. A direction outside
				// I/U/O/D, a type missing from sqlTypes, or an entry with fewer than 2 parts stops
				// compilation.
				parmsValues = parmsRow[j].split(",");
				// String.split drops trailing empty strings, so an entry made only of commas
				// yields zero parts and takes the placeholder branch.
				if (parmsValues.length > 0) {
					if (parmsValues.length < 2)
						throw new GeneralErrorException(
								E_INVALID_ESQL_DIR, 4, tk,
								"errore parametri < 2", error);

					//controllo che sia una I U O o D
					if (parmsValues[0].equalsIgnoreCase("I")
							|| parmsValues[0].equalsIgnoreCase("U")
							|| parmsValues[0].equalsIgnoreCase("O")
							|| parmsValues[0].equalsIgnoreCase("D"))
						parmIOUD.add(parmsValues[0]);
					else
						throw new GeneralErrorException(
								E_INVALID_ESQL_DIR, 4, tk,
								" IOUD invalid " + parmsValues[0], error);

					//controllo se esiste il tipo
					if (sqlTypes.containsKey(parmsValues[1].toUpperCase()))
						parmType.add(sqlTypes.get(parmsValues[1].toUpperCase()));
					else
						throw new GeneralErrorException(
								E_INVALID_ESQL_DIR, 4, tk,
								parmsValues[1] + " type is invalid ", error);

					//controllo parametri se array o struct
					if (parmsValues[1].equalsIgnoreCase("ARRAY")
							|| parmsValues[1].equalsIgnoreCase("STRUCT")) {
						// ARRAY and STRUCT need a third part naming the type, and a non-empty
						// description property for it.
						if (parmsValues.length > 2) {
							String arrDef = Config
									.getProperty(".compiler.esql."
											+ parmsValues[1].toLowerCase() + "."
											+ parmsValues[2].toLowerCase(), "");
							if (arrDef.length() == 0)
								throw new GeneralErrorException(
										E_INVALID_ESQL_DIR, 4,
										tk, parmsValues[1].toUpperCase()
												+ " must have a description prop",
										error);
							else {
								// Storing both the description and the name makes getPlsqlCode
								// emit CREATETYPE at this index.
								parmOtherType.add(arrDef);
								parmNameType.add(parmsValues[2].toLowerCase());
							}
						} else
							throw new GeneralErrorException(
									E_INVALID_ESQL_DIR, 4, tk,
									"ARRAY must have name parameter ", error);
					} else {
						parmOtherType.add(null);
						parmNameType.add(null);
					}
				} else// riempimento di parametro vuoto
				{
					parmType.add(null);
					parmIOUD.add("D");
					parmOtherType.add(null);
					parmNameType.add(null);
				}
			} else// parametro senza definizione
			{
				parmType.add(null);
				parmIOUD.add("D");
				parmOtherType.add(null);
				parmNameType.add(null);
			}
	}

	/**
	 * Overrides per-parameter entries from sqlExtraInfo, which is addressed by 1-based parameter
	 * number.
	 */
	void fillParameters(Token tk) throws GeneralErrorException, EndOfProgramException {
		// Without extra info, the defaults from plsql() and saveProcParms stay.
		if (sqlExtraInfo == null)
			return;

		String row = null;

		String[] parmsValues = null;
		for (int i = 0; i < parmVars.size(); i++) {
			if ((row = sqlExtraInfo.getParam(i + 1)) != null) {
				parmsValues = row.split(",");
				if (parmsValues.length > 0) {
					// The first part replaces the direction; a type, when given, must be a key in
					// sqlTypes.
					parmIOUD.set(i, parmsValues[0]);
					//solo se presente aggiorno il tipo
					if (parmsValues.length > 1) {
						// tipo sconosciuto: errore di compilazione
						if (sqlTypes.containsKey(parmsValues[1].toUpperCase()))
							parmType.set(i, sqlTypes.get(parmsValues[1].toUpperCase()));
						else
							throw new GeneralErrorException(
									E_INVALID_ESQL_DIR, 4, tk,
									parmsValues[1] + " type is invalid $SQL", error);

						if ((parmsValues[1].equalsIgnoreCase("ARRAY")
								|| parmsValues[1].equalsIgnoreCase("STRUCT"))
								&& parmsValues.length > 2) {
							//controllo se c'e' nel properties, se non esiste lo rigetto
							String arrDef = Config.getProperty(".compiler.esql."
									+ parmsValues[1].toLowerCase() + "."
									+ parmsValues[2].toLowerCase(), "");
							if (arrDef.length() == 0)
								throw new GeneralErrorException(
										E_INVALID_ESQL_DIR, 4, tk,
										parmsValues[1].toUpperCase()
												+ " must have a description prop $SQL", error);
							else {
								// A type name already present is not stored again, so getPlsqlCode
								// emits CREATETYPE for each name only once.
								if (!parmNameType.contains(parmsValues[2].toLowerCase())) {
									parmOtherType.set(i, arrDef);
									parmNameType.set(i, parmsValues[2].toLowerCase());
								}
							}
						}
					} else {
						parmOtherType.add(null);
						parmNameType.add(null);
					}
				}
			}
		}
	}
}
