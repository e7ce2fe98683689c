/*
 * Turns the SQL text of an embedded SQL statement into a JDBC query string and into generated Java
 * source that calls the Esql runtime. A subclass's parser reads SQL tokens through getSqlToken,
 * which joins, escapes and renames them, and adds them to the shared query buffer through
 * addToken, value, where and into. Host variables after ':' become '?' markers, or named sqlj
 * tokens, and are collected in parallel vectors: parmVars/parmInds hold inputs, and
 * bindVars/bindInds hold output columns. Code generation then emits a DECLARE call, SET_PARAM
 * calls, BIND_COL calls and an EXECUTE call, followed by the WHENEVER code. createVars must run
 * before these so that cursHndl and bindType exist. A FOR clause or an unsubscripted INTO table
 * wraps the emitted calls in a loop over j$j$j.
 */
package com.veltera.compiler;

import com.veltera.rts.Config;

import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

public abstract class SqlStatement extends Verb implements CobolToken,
		ErrorsNumbers {
    /**
     * Read from the ".compiler.max_hostvars" configuration property, with 700 as the default. It
     * is the number of generated parameter or bind calls after which bindCols and setParams open a
     * new anonymous-object initializer block.
     */
    public final int         MAX_LINES     = Config.getProperty(".compiler.max_hostvars",
                                                   700);

	/**
	 * These are resolved in the constructor only when checkVars is true, and are null otherwise.
	 */
	public final VariableName sqlca, sqlcode, sqlerrd;

	/**
	 * Maps an upper-case SQL type name to its java.sql.Types code, boxed as an Integer. Hashtable
	 * keys are case-sensitive, so a lower-case name finds no entry.
	 */
	public static final Hashtable sqlTypes = new Hashtable() {
		{
			put("ARRAY", new Integer(Types.ARRAY));
			put("BIGINT", new Integer(Types.BIGINT));
			put("BINARY", new Integer(Types.BINARY));
			put("BIT", new Integer(Types.BIT));
			put("BLOB", new Integer(Types.BLOB));
			put("BOOLEAN", new Integer(Types.BOOLEAN));
			put("CHAR", new Integer(Types.CHAR));
			put("CLOB", new Integer(Types.CLOB));
			put("DATALINK", new Integer(Types.DATALINK));
			put("DATE", new Integer(Types.DATE));
			put("DECIMAL", new Integer(Types.DECIMAL));
			put("DATE", new Integer(Types.DATE));
			put("DISTINCT", new Integer(Types.DISTINCT));
			put("DOUBLE", new Integer(Types.DOUBLE));
			put("FLOAT", new Integer(Types.FLOAT));
			put("INTEGER", new Integer(Types.INTEGER));
			put("JAVA_OBJECT", new Integer(Types.JAVA_OBJECT));
			put("LONGVARCHAR", new Integer(Types.LONGVARCHAR));
			put("LONGVARBINARY", new Integer(Types.LONGVARBINARY));
			put("NCHAR", new Integer(Types.NCHAR));
			put("NCLOB", new Integer(Types.NCLOB));
			put("NULL", new Integer(Types.NULL));
			put("NUMERIC", new Integer(Types.NUMERIC));
			put("OTHER", new Integer(Types.OTHER));
			put("REAL", new Integer(Types.REAL));
			put("REF", new Integer(Types.REF));
			put("ROWID", new Integer(Types.ROWID));
			put("SMALLINT", new Integer(Types.SMALLINT));
			put("SQLXML", new Integer(Types.SQLXML));
			put("STRUCT", new Integer(Types.STRUCT));
			put("TIME", new Integer(Types.TIME));
			put("TIMESTAMP", new Integer(Types.TIMESTAMP));
			put("TINYINT", new Integer(Types.TINYINT));
			put("VARBINARY", new Integer(Types.VARBINARY));
			put("VARCHAR", new Integer(Types.VARCHAR));
		}
	};

	/**
	 * The EXEC SQL context that supplied the WHENEVER handlers copied in the constructor.
	 */
	protected final ExecSql exec;

	/**
	 * These are copied from the ExecSql at construction, so a later WHENEVER does not change an
	 * already built statement. Any of them may be null.
	 */
	private SqlWhenever       whenError, whenWarn, whenNotFound;

	/**
	 * A hold option is written into the generated DECLARE call as a quoted string, for example
	 * "1", with 0 meaning no option.
	 */
	public static final int OP_WITH_HOLD = 1, OP_WITH_NO_HOLD = 2;

	/**
	 * Starts with the statement keyword and grows through addToken, addToQuery and the parsing
	 * methods. getCodeGeneric embeds it inside a Java string literal, which is why getSqlToken
	 * escapes backslashes and double quotes.
	 */
	private StringBuffer      query         = new StringBuffer();

	/**
	 * cursHndl is set by createCursHndl for a named cursor or by createVars for an unnamed
	 * statement. Every generated runtime call passes it as the first argument after the
	 * return-code target.
	 */
	protected VariableName   cursHndl, bindType;

	/**
	 * A variable whose integer value bounds the generated j$j$j loop. It is used only when forVal
	 * is 0.
	 */
	protected VariableName   forVar;

	/**
	 * A fixed row count for the generated loop. getHostVariable can also set it from the OCCURS
	 * size of an unsubscripted INTO table.
	 */
	protected int             forVal        = 0;

	/**
	 * When set, createVars leaves cursHndl to createCursHndl, which declares a per-cursor handle.
	 */
	protected String         curName;

	/**
	 * Set when -sqlj is given. Host variables then go into the query as :sqlj$p$ / :sqlj$h$ names
	 * instead of '?' markers, and numeric literals are inlined.
	 */
	protected final boolean sqlj;

	/**
	 * When false, SQLCA lookup is skipped and into() stores variables in the vectors even under
	 * -sqlj.
	 */
	protected final boolean checkVars;

	/**
	 * -cghv splits a group host variable into its elementary children (see splitChildren).
	 * -xlvnull makes setParams pass numeric host variables that hold low-values with indicator -1.
	 */
	protected final boolean optionCGHV, optionXLVNULL;

	/**
	 * Prefixes placed before a declaration's unique name to form a sqlj host name: one for
	 * parameters and one for INTO targets.
	 */
	public static final String SQLJ_HV_PREF = "sqlj$h$",
			SQLJ_HP_PREF = "sqlj$p$";

	/**
	 * Static and shared by every statement compiled in the run. It counts how many $$IND$$_n
	 * indicator declarations fillParmInds has already created, so each generated name is declared
	 * only once.
	 */
	public static int indCount = 0;

	/**
	 * Delegates with no FOR variable, a FOR value of 0 and checkVars true, as do the next two
	 * constructors with their own defaults.
	 */
	public SqlStatement(ExecSql es, Token kw, Block par, Pcc p, TokenManager t,
			Errors err) throws GeneralErrorException, EndOfProgramException {
		this(es, kw, par, p, t, null, 0, err, true);
	}

	public SqlStatement(ExecSql es, Token kw, Block par, Pcc p, TokenManager t,
			VariableName fVar, int fVal, Errors err)
			throws GeneralErrorException, EndOfProgramException {
		this(es, kw, par, p, t, fVar, fVal, err, true);
	}

	public SqlStatement(ExecSql es, Token kw, Block par, Pcc p, TokenManager t,
			Errors err, boolean checkVars) throws GeneralErrorException,
			EndOfProgramException {
		this(es, kw, par, p, t, null, 0, err, checkVars);
	}

	/**
	 * Reads options and WHENEVER state and starts the query with the keyword. It then resolves
	 * SQLCA, SQLCODE and SQLERRD, which later generated code refers to by name.
	 */
	public SqlStatement(ExecSql es, Token kw, Block par, Pcc p, TokenManager t,
			VariableName fVar, int fVal, Errors err, boolean checkVars)
			throws GeneralErrorException, EndOfProgramException {
		super(kw, par, p, t, err);
		TokenList xtl;
		// Extra token information attached under "SQL" is consumed here and parsed once; otherwise
		// sqlExtraInfo stays null.
		if ((xtl = tm.delExtraInfo("SQL")) != null)
			sqlExtraInfo = new EsqParser(xtl, error);
		this.checkVars = checkVars;
		optionCGHV = tm.getOptionList().getOption("-cghv") != null;
		forVar = fVar;
		forVal = fVal;
		sqlj = pc.getOption("-sqlj") != null;
		optionXLVNULL = pc.getOption("-xlvnull") != null;
		exec = es;
		whenError = es.getWhenError();
		whenWarn = es.getWhenWarn();
		whenNotFound = es.getWhenNotFound();
		query.append(kw.getWord());
		// If any WHENEVER handler in the compilation context has a GO TO, the block two levels up
		// is flagged. parent must be non-null for this, and parent.parent is dereferenced without
		// a check.
		if (((pc.warning != null && pc.warning.hasGoto())
				|| (pc.werror != null && pc.werror.hasGoto()) || (pc.notFound != null && pc.notFound
				.hasGoto()))
				&& parent != null) {
			parent.parent.setHasGoto(true);
		}
		if (checkVars) {
			sqlca = new VariableName(new Token(USER_DEFINED_WORD,
					"SQLCA", kw.getFLN(), kw.getOffset(),
					kw.getFileName()));
			sqlca.error = error;
			// A DECLARE statement skips the lookup, so it compiles even where SQLCA is not
			// declared. The sqlca, sqlcode and sqlerrd fields are still built.
			if (!kw.getWord().equalsIgnoreCase("DECLARE"))
				sqlca.check(pc);
			sqlcode = new VariableName(new Token(USER_DEFINED_WORD,
					"SQLCODE", kw.getFLN(), kw.getOffset(),
					kw.getFileName()));
			sqlcode.error = error;
			if (!kw.getWord().equalsIgnoreCase("DECLARE"))
				sqlcode.check(pc);
			sqlerrd = new VariableName(new Token(USER_DEFINED_WORD,
					"SQLERRD", kw.getFLN(), kw.getOffset(),
					kw.getFileName()));
			sqlerrd.error = error;
			// SQLERRD is checked with the same argument list that getHostVariable uses when the
			// dimension check is off, so it is accepted without a subscript.
			if (!kw.getWord().equalsIgnoreCase("DECLARE"))
				sqlerrd.check(pc, false, true, null, 0);
		} else {
			sqlca = null;
			sqlcode = null;
			sqlerrd = null;
		}
	}

	/**
	 * Declares a handle variable named ESQL-HNDL-<cursor>, registers it as a fixed, loaded and
	 * used variable, and resolves a name for it at the keyword's position. It does nothing when a
	 * handle already exists, when there is no cursor name, or under FindAllMethods.
	 */
	void createCursHndl(Pcc pcc) {
		if (cursHndl == null && curName != null
				&& !(pcc instanceof FindAllMethods)) {
			try {
				String name = "ESQL-HNDL-" + curName;
				Token tk = new Token(USER_DEFINED_WORD, name, 0, 0, tm.getFileName());
				VariableDeclaration vd = VariableDeclaration.getHandle(pcc,
						tm, tk);
				pcc.fixedVars.addItem(vd);
				pcc.loadVariable(vd);
				vd.setUsed();
				cursHndl = new VariableName(new Token(USER_DEFINED_WORD, name, keyWord
						.getFLN(), keyWord.getOffset(), keyWord.getFileName()));
				cursHndl.check(pcc);
			} catch (GeneralErrorException e1) {
				// A checked compile error is rethrown as an unchecked exception that carries only
				// the message.
				throw new RuntimeException(e1.getMessage());
			}
		}
	}

	/**
	 * Statements without a cursor name share the ESQL-CURS-HNDL variable. bindType is re-resolved
	 * on every call, and every code-generation entry point calls this before using either field.
	 */
	void createVars(Pcc pcc) {
		try {
			if (cursHndl == null && curName == null) {
				cursHndl = new VariableName(new Token(USER_DEFINED_WORD,
						"ESQL-CURS-HNDL", keyWord.getFLN(), keyWord
								.getOffset(), keyWord.getFileName()));
				cursHndl.check(pcc);
			}
			bindType = new VariableName(new Token(USER_DEFINED_WORD,
					"ESQL-BIND-TYPE", keyWord.getFLN(), keyWord
							.getOffset(), keyWord.getFileName()));
			bindType.check(pcc);
		} catch (GeneralErrorException e1) {
			throw new RuntimeException(e1.getMessage());
		}
	}

	/**
	 * Appends the generated code of the warning, not-found and error handlers in that fixed order,
	 * skipping any that are null.
	 */
	void addWhenever(StringBuffer sb) {
		if (whenWarn != null)
			sb.append(whenWarn.getCode());
		if (whenNotFound != null)
			sb.append(whenNotFound.getCode());
		if (whenError != null)
			sb.append(whenError.getCode());
	}

	Token getSqlToken() throws EndOfProgramException, GeneralErrorException {
		return getSqlToken(false);
	}

	/**
	 * Reads raw tokens, including those that getToken would skip, and normalises them for SQL. It
	 * joins split names, escapes literals, merges two-character operators, and copies comments
	 * into the query. If the program ends mid-statement, E_ESQL_INVALID_END_STATEMENT is raised at
	 * the last token read.
	 */
	Token getSqlToken(boolean immediate) throws EndOfProgramException,
			GeneralErrorException {
		Token result = tm.getAllToken(), tk = result, next = result;
		try {
			// For a user word, hyphens become underscores, so CUST-ID is returned as CUST_ID.
			if (result.getToknum() == USER_DEFINED_WORD) {
				next = tm.getAllToken();
				// a name directly followed by '$' and another word is joined into one name
				if (next.getToknum() == '$') {
					tk = tm.getAllToken();
					// The three tokens are joined only when they touch on one line. For example, A
					// at offset 10, '$' at 11 and B at 12 become "A$B" at offset 10. The joined
					// token is pushed back and re-read so that chains such as A$B$C also join.
					if (tk.getFLN() == result.getFLN()) {
						if (next.getOffset() == result.getOffset()
								+ result.getWord().length()) {
							if (tk.getOffset() == next.getOffset() + 1) {
								tk.setWord(result.getWord() + "$"
										+ tk.getWord());
								tk.setOffset(result.getOffset());
								tm.ungetAllToken();
								return getSqlToken(immediate);
							}
						}
					}
					// When the join fails, both the '$' and the token after it are pushed back, so
					// only the name is consumed.
					tm.ungetAllToken();
					tm.ungetAllToken();
				} else {
					tm.ungetAllToken();
				}
				result.setWord(result.getWord().replace('-', '_'));
				return result;
			} else if (result.getToknum() == TK_ALPHALITERAL
					&& result.getWord().charAt(0) != '\\') {
				// The literal's quotes are stripped. Each backslash is then doubled, and the
				// search restarts two characters further on so that the inserted backslash is not
				// matched again.
				char quote = result.getWord().charAt(0);
				String s = result.getWord().substring(1,
						result.getWord().length() - 1);
				for (int i = s.indexOf('\\', 0); i >= 0; i = s.indexOf('\\',
						i + 2)) {
					s = s.substring(0, i) + '\\' + s.substring(i, s.length());
				}
				// Each double quote gets a backslash so that the text can sit inside the Java
				// string that carries the query.
				for (int i = s.indexOf('\"', 0); i >= 0; i = s.indexOf('\"',
						i + 2)) {
					s = s.substring(0, i) + '\\' + s.substring(i, s.length());
				}
				// With -csqq the original quote style is kept. A double-quoted literal becomes
				// \"...\", except in immediate mode, where the token keeps its original text.
				if (tm.getOptionList().getOption("-csqq") != null) {
					if (quote == '"') {
						if (!immediate)
							result.setWord("\\\"" + s + "\\\"");
						return result;
					} else {
						result.setWord("'" + s + "'");
						return result;
					}
				} else {
					if (quote == '"') {
						// Without -csqq, a double-quoted literal is turned into an SQL
						// single-quoted one, with each single quote doubled: "O'Hara" becomes
						// 'O''Hara'.
						for (int i = s.indexOf('\'', 0); i >= 0; i = s.indexOf(
								'\'', i + 2)) {
							s = s.substring(0, i) + '\''
									+ s.substring(i, s.length());
						}
						// A doubled double quote, already escaped as \"\" above, collapses to one
						// escaped quote: "say ""hi""" ends as 'say \"hi\"'.
						s = s.replaceAll("\\\\\"\\\\\"", "\\\\\"");
					}
					result.setWord("'" + s + "'");
					return result;
				}
			} else if (result.getToknum() == ':') {
				// ':' directly followed by '=' becomes a single ":=" token numbered 10128.
				// removeLastToken drops the '=' so that it is not read again.
				if (tm.getAllToken().getToknum() == '=') {
					result.setToknum(10128);
					result.setWord(":=");
					tm.removeLastToken();
					return result;
				} else {
					tm.ungetAllToken();
					return result;
				}
			} else if (result.getToknum() == '|') {
				// Two '|' tokens become one "||" token numbered 10129.
				if (tm.getAllToken().getToknum() == '|') {
					result.setToknum(10129);
					result.setWord("||");
					tm.removeLastToken();
					return result;
				} else {
					tm.ungetAllToken();
					return result;
				}
			} else if (result.getToknum() == '/') {
				// block comment is copied into the query
				if (tm.getAllToken().getToknum() == '*') {
					// The comment is appended token by token until '*' followed by '/'. Tokens
					// numbered 10021 are dropped, and hyphens in words become underscores. The
					// caller then gets the next token after the comment.
					result.setWord("/*");
					tm.removeLastToken();
					addToken(result);
					while (true) {
						result = tm.getAllToken();
						if (result.getToknum() == '*') {
							if (tm.getAllToken().getToknum() == '/') {
								result.setWord("*/");
								tm.removeLastToken();
								addToken(result);
								break;
							} else {
								tm.ungetAllToken();
								addToken(result);
							}
						} else if (result.getToknum() == 10021) {
							continue;
						} else {
							result.setWord(result.getWord().replace('-', '_'));
							addToken(result);
						}
					}
					return getSqlToken(immediate);
				} else {
					tm.ungetAllToken();
					return result;
				}
			} else if (result.getToknum() == '-') {
				// line comment is copied into the query as a block comment
				if (tm.getAllToken().getToknum() == '-') {
					result.setWord("/*");
					tm.removeLastToken();
					addToken(result);
					while (true) {
						result = tm.getAllToken();
						if (result.getToknum() == 10021) {
							result.setWord("*/");
							tm.removeLastToken();
							addToken(result);
							break;
						} else {
							addToken(result);
						}
					}
					return getSqlToken(immediate);
				} else {
					tm.ungetAllToken();
					return result;
				}
			} else if (result.getToknum() == '#') {
				// '#' touching the next token on the same line is prefixed onto that token, which
				// is then re-read. "#TMP" becomes one token that keeps the second token's number.
				tk = tm.getAllToken();
				if (tk.getFLN() == result.getFLN()
						&& tk.getOffset() == result.getOffset() + 1) {
					tk.setWord('#' + tk.getWord());
					tm.ungetAllToken();
					return getSqlToken(immediate);
				} else {
					tm.ungetAllToken();
					return result;
				}
			} else if (result.getToknum() == 10021) {
				// Tokens numbered 10021 are never returned, and reading simply continues.
				return getSqlToken(immediate);
			} else {
				return result;
			}
		} catch (EndOfProgramException e) {
			throw new GeneralErrorException(E_ESQL_INVALID_END_STATEMENT, 4, tk, tk
					.getWord(), error);
		}
	}

	/**
	 * Steps the token manager back by one raw token.
	 */
	void ungetSqlToken() throws EndOfProgramException {
		tm.ungetAllToken();
	}

	/**
	 * Lower-cases the whole query, including the text of string literals.
	 */
	void toLower() {
		query = new StringBuffer(query.toString().toLowerCase());
	}

	void resetQuery() {
		query = new StringBuffer();
	}

	void addToken(Token tk) {
		addToken(tk, true);
	}

	/**
	 * '*' and literal tokens always get a leading space, even when sep is false. Other word tokens
	 * get one unless the query is empty or ends in '(', '[' or '{'. Non-word tokens such as ','
	 * and ')' attach directly. For example, SELECT, A, ',', B gives "SELECT A, B"... more exactly
	 * "SELECT A," followed by " B".
	 */
	void addToken(Token tk, boolean sep) {
		switch (tk.getToknum()) {
		case '*':
		case TK_ALPHALITERAL:
		case TK_INTEGER:
		case TK_NUMLITERAL:
			query.append(" ");
			break;
		default:
			if (!sep)
				break;
			if (tk.isWord()) {
				int lenQuery = query.length();
				if (lenQuery > 0) {
					switch (query.charAt(lenQuery - 1)) {
					case '(':
					case '[':
					case '{':
						break;
					default:
						query.append(" ");
						break;
					}
				}
			}
			break;
		}
		query.append(tk.getWord());
	}

	private static Token buildSQLJToken(VariableName vn, boolean param) {
		return buildSQLJToken(vn.getVarDecl(), param);
	}

	/**
	 * The token text already begins with a space and reads " :sqlj$p$<unique name>" for a
	 * parameter, or with sqlj$h$ otherwise.
	 */
	private static Token buildSQLJToken(VariableDeclaration vd, boolean param) {
		String prfx = param ? SQLJ_HP_PREF : SQLJ_HV_PREF;
		return new Token(':', " " + ":" + prfx + vd.getUnivoqueName(), 0, 0,
				null);
	}

	/**
	 * Returns the children only under -cghv, and only when the first child is not a level 88 or 78
	 * entry. A null result tells callers to treat the variable as one host variable.
	 */
	public VariableDeclarationList splitChildren(VariableName vn) {
		VariableDeclarationList childrenVar = vn.getVarDecl().getChildren();
		if (optionCGHV && childrenVar.getItemNum() >= 1
				&& childrenVar.getFirst().level != 88
				&& childrenVar.getFirst().level != 78) {
			return childrenVar;
		} else {
			return null;
		}
	}

	/**
	 * A group that is split emits its non-REDEFINES children comma-separated. Every child reuses
	 * the same indicator, and the vectors get one VariableName per child.
	 */
	void addSqljHostVar(VariableName vn, VariableName ind, boolean param,
			Vector vars, Vector inds) {
		VariableDeclarationList childrenVar = splitChildren(vn);
		if (childrenVar == null) {
			addToken(buildSQLJToken(vn, param));
			if (ind != null)
				addToken(buildSQLJToken(ind, param));
			vars.add(vn);
			inds.add(ind);
		} else {
			boolean firstDone = false;
			for (VariableDeclaration vd = childrenVar.getFirst(); vd != null; vd = childrenVar
					.getNext())
				if (vd.redefines == null) {
					if (firstDone) {
						addToken(new Token( ',', "," , 0, 0,
								null));
					} else {
						firstDone = true;
					}
					addToken(buildSQLJToken(vd, param));
					if (ind != null) {
						addToken(buildSQLJToken(ind, param));
					}
					vars.add(new VariableName(vd));
					inds.add(ind);
				}

		}

	}

	void addToQuery(String s) {
		query.append(s);
	}

	/**
	 * Wraps the whole query in braces, the form of a JDBC call escape.
	 */
	void setAsCall() {
		query.insert(0, '{');
		query.append('}');
	}

	/**
	 * The last collected parameter is moved to the front. The query is cut at its last '?' and
	 * prefixed with "?= ". If no '?' exists, or it is the first character, the text stays
	 * unchanged, and the braces are added either way.
	 */
	void setAsCall(Vector parmVars, Vector parmInds) {
		parmVars.insertElementAt(parmVars.remove(parmVars.size() - 1), 0);
		parmInds.insertElementAt(parmInds.remove(parmVars.size() - 1), 0);
		String text = query.toString();
		int idx = text.lastIndexOf('?');
		if (idx > 0)
			query = new StringBuffer("?= " + text.substring(0, idx));
		setAsCall();
	}

	VariableName getHostVariable() throws GeneralErrorException,
			EndOfProgramException {
		return getHostVariable(false);
	}

	VariableName getHostVariable(boolean isInd) throws GeneralErrorException,
			EndOfProgramException {
		return getHostVariable(isInd, false);
	}

	/**
	 * Parses the host variable that follows an already consumed ':'. A dotted qualification chain
	 * is linked with setOf, so the last name read is returned, qualified by the earlier ones. It
	 * also resolves the variable and may declare a missing indicator or derive forVal.
	 */
	VariableName getHostVariable(boolean isInd, boolean isInto)
			throws GeneralErrorException, EndOfProgramException {
		VariableName result = null;
		Token tk;
		if ((tk = getSqlToken()).getToknum() == USER_DEFINED_WORD) {
			while (true) {
				// getSqlToken turned hyphens into underscores, and they are put back here so the
				// name matches the COBOL declaration.
				tk.setWord(tk.getWord().replace('_', '-'));
				// the following token is retyped temporarily so the variable parser stops at it
				Token isItComma = tm.getAllToken();
				// A ',' is retyped to 0 while VariableName.get parses, and then restored. Token
				// 522 is retyped to a user word and left that way.
				if (isItComma.getToknum() == ',')
					isItComma.setToknum(0);
				else if (isItComma.getToknum() == 522)
					isItComma.setToknum(USER_DEFINED_WORD);
				tm.ungetAllToken();

				// The word itself is pushed back so that VariableName.get reads the full
				// reference, including any subscripts.
				tm.ungetToken();
				VariableName vn = VariableName.get(tm, error, null, pc, false, false,
						false, true);
				if (isItComma.getToknum() == 0)
					isItComma.setToknum(',');
				// A name that does not parse is reported as E_INVALID_HOST_VAR at the word.
				if (vn == null)
					throw new GeneralErrorException(E_INVALID_HOST_VAR,
							4, tk, tk.getWord(), error);
				if (result == null)
					result = vn;
				else {
					vn.setOf(result);
					result = vn;
				}
				// Token 10006 followed by a word continues the chain. Otherwise both tokens are
				// pushed back and the chain ends.
				if (getSqlToken().getToknum() == 10006) {
					if ((tk = getSqlToken()).getToknum() == USER_DEFINED_WORD) {
						continue;
					} else {
						tm.ungetToken();
						tm.ungetToken();
						break;
					}
				} else {
					tm.ungetToken();
					break;
				}
			}
			boolean checkDim = true;
			// Dimension checking is off inside a FOR clause and for INTO targets, so a table may
			// be named without a subscript.
			if (forVal != 0 || forVar != null || isInto)
				checkDim = false;
			VariableDeclaration vd = null;
			// An indicator that is not declared is created through getIndicator, registered like
			// any fixed variable, and attached to the name. When pc is null, no lookup happens.
			if (result == null || pc == null
					|| (isInd && (vd = pc.getAny(result, checkDim, true)) == null)) {
				if (isInd && pc != null && result != null) {
					vd = VariableDeclaration.getIndicator(pc, result, tm, error);
					result.setVarDecl(vd);
					pc.fixedVars.addItem(vd);
					pc.loadVariable(vd);
					vd.setUsed();
				}
			} else {
				result.check(pc, checkDim, true, null, 0);
			}
			if (isInto && vd == null && result != null) {
				vd = pc.getAny(result, false, true);
			}
			// An unsubscripted INTO table sets the row count. For TAB OCCURS 50 with no FOR,
			// forVal becomes 50. A FOR value of 100 is lowered to 50, and a FOR value of 20 stays
			// 20. A FOR variable prevents the change.
			if (isInto && result != null && !result.hasIndexes() && vd != null
					&& ((forVal == 0 || forVal > vd.getOccursAll()))
					&& forVar == null) {
				forVal = vd.getOccursAll();
			}
			return result;
		} else
			throw new GeneralErrorException(E_INVALID_HOST_VAR, 4,
					tk, tk.getWord(), error);
	}

	/**
	 * Copies a condition into the query until END_EXEC or tokens 687, 686 or 538. That stopping
	 * token is pushed back for the caller.
	 */
	void where(Vector parmVars, Vector parmInds) throws GeneralErrorException,
			EndOfProgramException {
		Token tk;
		int parCnt = 0;
		while ((tk = getSqlToken()).getToknum() != END_EXEC
				&& tk.getToknum() != 687
				&& tk.getToknum() != 686
				&& tk.getToknum() != 538) {
			switch (tk.getToknum()) {
			case ':':
				value(parmVars, parmInds);
				break;
			// Token 10006 and the token after it are appended with no space between them.
			case 10006:
				addToken(tk);
				addToken(getSqlToken(), false);
				break;
			case '(':
				addToken(tk);
				parCnt++;
				break;
			case ')':
				// A ')' without a matching '(' belongs to an outer construct, so it is pushed back
				// and parsing stops.
				if (parCnt == 0) {
					ungetSqlToken();
					return;
				}
				addToken(tk);
				parCnt--;
				break;
			// ';' is appended and consumed, ending the condition.
			case ';':
				addToken(tk);
				return;
			case FOR:
				// FOR followed by token 811 ends the condition, and both tokens are pushed back.
				// Any other FOR is copied as an ordinary word.
				if (getSqlToken().getToknum() == 811) {
					ungetSqlToken();
					ungetSqlToken();
					return;
				}
				ungetSqlToken();
				addToken(tk);
				break;
			case TK_NUMLITERAL:
				// Under sqlj, the number is inlined with a '.' decimal point. Otherwise the Token
				// itself becomes a parameter with a null indicator, and setParams renders it
				// through getCodeLiteral.
				if (sqlj) {
					query.append(" " + getSqlDecimal(tk.getWord()));
				} else {
					parmVars.add(tk);
					query.append(" ?");
					parmInds.add(null);
				}
				break;
			default:
				addToken(tk);
				break;
			}
		}
		ungetSqlToken();
	}

	void bindCols(Pcc pcc, StringBuffer sb, Vector bindVars, Vector bindInds) {
		createVars(pcc);
		bindCols(sb, bindVars, bindInds, false);
	}

	void bindCols(Pcc pcc, StringBuffer sb, Vector bindVars, Vector bindInds,
			boolean select) {
		createVars(pcc);
		bindCols(sb, bindVars, bindInds, select);
	}

	/**
	 * Emits one bind call per output column, walking from the last entry to the first. The column
	 * number passed is i + 1. The call is GET_OBJECT for a select, BIND_COL_ORA for insert, delete
	 * or update, and BIND_COL otherwise.
	 */
	private void bindCols(StringBuffer sb, Vector bindVars, Vector bindInds,
			boolean select) {
		if (bindVars != null) {
			for (int i = bindVars.size() - 1, j = 0; i >= 0; i--, j++) {
				sb.append(parent.getIndent());
				// long lists are split into anonymous blocks of MAX_LINES calls
				if (j > 0 && (j % MAX_LINES) == 0) {
					if (j > MAX_LINES)
						sb.append(" } }; ");
					sb.append(" new Object() { { ");
				}
				sb.append(getReturnCode());
				if (select) {
					sb.append(".set(Esql.GET_OBJECT(new Object[] {");
				} else if (this instanceof SqlInsert
						|| this instanceof SqlDelete
						|| this instanceof SqlUpdate) {
					sb.append(".set(Esql.BIND_COL_ORA(new Object[] {");
				} else {
					sb.append(".set(Esql.BIND_COL(new Object[] {");
				}
				sb.append(cursHndl.getCode());
				sb.append(", ");
				VariableName vn = (VariableName) bindVars.elementAt(i);
				// For a varying or varchar declaration, the last child is bound as the value. The
				// first child goes in the slot where other variables pass null.
				if (vn.getVarDecl().isVarying()
						|| vn.getVarDecl().isVarChar()) {
					sb.append(vn.getVarDecl().getChildren().getLast()
							.getUnivoqueName());
					if (vn.hasIndexes())
						sb.append(vn.getIndexes().getCode(
								vn.getVarDecl().isObjectReference(),
								vn.isEdited() && vn.isNumeric()));
				} else {
					sb.append(vn.getCode());
					// An unsubscripted table inside a FOR loop is addressed with the loop counter
					// j$j$j.
					if (vn.getVarDecl().getOccursAll() != 0
							&& !vn.hasIndexes()
							&& (forVar != null || forVal != 0)) {
						sb.append(".at(j$j$j)");
					}
				}

				sb.append(",");
				sb.append(bindType.getCode());
				sb.append(",");

				sb.append("Factory.getNumLiteral(");
				sb.append(i + 1);
				sb.append(", 4, 0, false),");
				if (vn.getVarDecl().isVarying()
						|| vn.getVarDecl().isVarChar()) {
					sb.append(vn.getVarDecl().getChildren().getFirst()
							.getUnivoqueName());
					if (vn.hasIndexes())
						sb.append(vn.getIndexes().getCode(
								vn.getVarDecl().isObjectReference(),
								vn.isEdited() && vn.isNumeric()));
				} else {
					sb.append("null");
				}
				sb.append(" , null, ");
				// A column without an indicator gets the literal from getBindIndCode, or null when
				// -csqn is given.
				if (bindInds.elementAt(i) == null) {
					if (tm.getOptionList().getOption("-csqn") == null) {
						sb.append(getBindIndCode());
					} else {
						sb.append("null");
					}
				} else {
					VariableName indVar = (VariableName) bindInds
							.elementAt(i);
					sb.append(indVar.getCode());
					if (indVar.getVarDecl().getOccursAll() != 0
							&& !indVar.hasIndexes()
							&& (forVar != null || forVal != 0)) {
						sb.append(".at(j$j$j)");
					}
				}
				sb.append("}));");
				sb.append(eol);
			}
			// This closes the last block opened above, which exists only when the count passed the
			// limit.
			if (bindVars.size() > MAX_LINES) {
				sb.append(parent.getIndent() + " } };" + eol);
			}
		}
	}

	void setParams(Pcc pcc, StringBuffer sb, Vector parmVars, Vector parmInds) {
		createVars(pcc);
		setParams(sb, parmVars, parmInds, false);
	}

	void setParams(Pcc pcc, StringBuffer sb, Vector parmVars, Vector parmInds,
			boolean select) {
		createVars(pcc);
		setParams(sb, parmVars, parmInds, select, null);
	}

	private void setParams(StringBuffer sb, Vector parmVars, Vector parmInds,
			boolean select) {
		setParams(sb, parmVars, parmInds, select, null);
	}

	/**
	 * Mirrors bindCols for input parameters, walking from the last entry to the first. The call is
	 * SET_PARAMQ for a select, SET_PARAM_ORA when output columns exist on insert, delete or
	 * update, and SET_PARAM otherwise. A SqlCall mode is added as an extra string argument.
	 */
	private void setParams(StringBuffer sb, Vector parmVars, Vector parmInds,
			boolean select, Vector bindVars) {
		if (parmVars != null) {
			for (int i = parmVars.size() - 1, j = 0; i >= 0; i--, j++) {
				Object obj = parmVars.elementAt(i);
				VariableDeclaration vd = null;
				if (parmInds.elementAt(i) != null
						&& obj instanceof VariableName) {
					if (obj instanceof VariableName) {
						vd = ((VariableName) obj).getVarDecl();
					}
					if (vd == null)
						return;
					VariableName vn = (VariableName) obj;
					VariableName vInd = (VariableName) parmInds
							.elementAt(i);
					// numeric host variables holding low-values are passed as NULL
					if (optionXLVNULL && vd.isNumeric()) {
						// A generated $$IND$$_ indicator is zeroed first, because its value would
						// otherwise carry over from an earlier statement.
						if (vInd.getName().startsWith("$$IND$$_")) {
							sb.append(parent.getIndent());
							sb
									.append(vInd.getName()
											+ ".setAllZero();" + eol);
						}
						sb.append(parent.getIndent());
						sb.append("if (");
						if (vd.isVarying() || vd.isVarChar()) {
							sb.append(vd.getChildren().getLast()
									.getUnivoqueName());
							if (vn.hasIndexes())
								sb.append(vn.getIndexes().getCode(
										vn.getVarDecl()
												.isObjectReference(),
										vn.isEdited() && vn.isNumeric()));
						} else {
							sb.append(vn.getCode());
							if (vn.getVarDecl().getOccursAll() != 0
									&& !vn.hasIndexes()
									&& (forVar != null || forVal != 0)) {
								sb.append(".at(j$j$j)");
							}
						}
						// The emitted code compares the variable with $lowVal$ and, on a match,
						// sets the indicator to -1 so that the value goes in as NULL.
						sb.append(".compareTo($lowVal$)==0)" + eol);
						sb.append(parent.getIndent() + "   ");
						if (vInd.getName().startsWith("$$IND$$_")) {
							sb.append(vInd.getName());
						} else {
							if (vd.isVarying() || vd.isVarChar()) {
								sb.append(vd.getChildren().getLast()
										.getUnivoqueName());
								if (vInd.hasIndexes())
									sb.append(vInd.getIndexes().getCode(
											vd.isObjectReference(),
											vInd.isEdited()
													&& vInd.isNumeric()));
							} else {
								sb.append(vInd.getCode());
								if (vd.getOccursAll() != 0
										&& !vInd.hasIndexes()
										&& (forVar != null || forVal != 0)) {
									sb.append(".at(j$j$j)");
								}
							}
						}
						sb.append(".set(-1L);" + eol);
					}
				}
				sb.append(parent.getIndent());
				if (j > 0 && (j % MAX_LINES) == 0) {
					if (j > MAX_LINES)
						sb.append(" } }; ");
					sb.append(" new Object() { { ");
				}
				sb.append(getReturnCode());
				if (select) {
					sb.append(".set(Esql.SET_PARAMQ(new Object[] {");
				} else if (bindVars != null
						&& (this instanceof SqlInsert
								|| this instanceof SqlDelete || this instanceof SqlUpdate)) {
					sb.append(".set(Esql.SET_PARAM_ORA(new Object[] {");
				} else {
					sb.append(".set(Esql.SET_PARAM(new Object[] {");
				}
				sb.append(cursHndl.getCode());
				sb.append(", ");
				VariableName vn = null;
				// A Token here is a numeric literal collected by where or value, and it is written
				// as a literal.
				if (obj instanceof Token) {
					sb.append(getCodeLiteral((Token) obj));
				} else {
					vn = (VariableName) obj;
					if (vn.getVarDecl().isVarying()
							|| vn.getVarDecl().isVarChar()) {
						sb.append(vn.getVarDecl().getChildren().getLast()
								.getUnivoqueName());
						if (vn.hasIndexes())
							sb.append(vn.getIndexes().getCode(
									vn.getVarDecl().isObjectReference(),
									vn.isEdited() && vn.isNumeric()));
					} else {
						sb.append(vn.getCode());
						if (vn.getVarDecl().getOccursAll() != 0
								&& !vn.hasIndexes()
								&& (forVar != null || forVal != 0)) {
							sb.append(".at(j$j$j)");
						}
					}
				}

				sb.append(",");
				sb.append(bindType.getCode());
				sb.append(",");
				sb.append("Factory.getNumLiteral(");
				sb.append(i + 1);
				sb.append(", 4, 0, false),");
				if (vn == null
						|| !(vn.getVarDecl().isVarying() || vn.getVarDecl()
								.isVarChar())) {
					sb.append("null");
				} else {
					sb.append(vn.getVarDecl().getChildren().getFirst()
							.getUnivoqueName());
					if (vn.hasIndexes())
						sb.append(vn.getIndexes().getCode(
								vn.getVarDecl().isObjectReference(),
								vn.isEdited() && vn.isNumeric()));
				}
				sb.append(", null, ");
				// Unlike bindCols, a missing indicator always gets the getBindIndCode literal.
				// -csqn is not consulted here.
				if (parmInds.elementAt(i) == null) {
					sb.append(getBindIndCode());
				} else {
					VariableName indVar = (VariableName) parmInds
							.elementAt(i);
					sb.append(indVar.getCode());
					if (indVar.getVarDecl().getOccursAll() != 0
							&& !indVar.hasIndexes()
							&& (forVar != null || forVal != 0)) {
						sb.append(".at(j$j$j)");
					}
				}
				if (vn != null && vn.getSqlCallMode() != null) {
					sb.append(",\"");
					sb.append(vn.getSqlCallMode());
					sb.append("\"");
				}
				sb.append("}));");
				sb.append(eol);
			}
			if (parmVars.size() > MAX_LINES) {
				sb.append(parent.getIndent() + " } };" + eol);
			}
		}

	}

	void into(Vector bindVars, Vector bindInds) throws GeneralErrorException,
			EndOfProgramException {
		into(bindVars, bindInds, false);
	}

	/**
	 * Reads a comma-separated list of :var[:ind] targets. Each indicator must be numeric and not
	 * edited, otherwise E_NUM_VALUE_EXPECTED is raised. The first token that is not ':' is pushed
	 * back.
	 */
	void into(Vector bindVars, Vector bindInds, boolean returning)
			throws GeneralErrorException, EndOfProgramException {
		Token tk;
		while ((tk = getSqlToken()).getToknum() == ':') {
			VariableName intoVar = getHostVariable(false, true), intoInd;
			// tk ends holding the separator after the variable or its indicator, and that
			// separator decides whether the loop continues.
			if ((tk = getSqlToken()).getToknum() == ':') {
				intoInd = getHostVariable(true, true);
				if (intoInd == null)
					ungetSqlToken();
				else if (!intoInd.getVarDecl().isNumeric()
						|| intoInd.getVarDecl().isEdited()) {
					throw new GeneralErrorException(E_NUM_VALUE_EXPECTED,
							4, intoInd.name, intoInd.name.getWord(),
							error);
				}
				tk = getSqlToken();
			} else {
				intoInd = null;
			}
			// In the sqlj path the targets become named query tokens and the comma is copied.
			// Otherwise they go only into the vectors, split into children when splitChildren
			// allows it.
			if (sqlj && checkVars) {
				addSqljHostVar(intoVar, intoInd, false, bindVars, bindInds);
				if (tk.getToknum() == ',')
					addToken(tk);

			} else {
				VariableDeclarationList childrenVar;
				if ((childrenVar = splitChildren(intoVar)) == null) {
					bindVars.add(intoVar);
					bindInds.add(intoInd);
				} else {
					for (VariableDeclaration vd = childrenVar.getFirst(); vd != null; vd = childrenVar
							.getNext())
						if (vd.redefines == null) {
							bindVars.add(new VariableName(vd));
							bindInds.add(intoInd);
						}
				}
			}
			if (tk.getToknum() != ',')
				break;
		}
		ungetSqlToken();
	}

	/**
	 * Writes a dotted name into the query after a space. Each token 10006 adds '.' and consumes
	 * the next word.
	 */
	void attribute(Token tk) throws GeneralErrorException, EndOfProgramException {
		query.append(" ");
		while (true) {
			query.append(tk.getWord());
			if ((tk = getSqlToken()).getToknum() == 10006) {
				query.append(".");
				tk = getSqlToken();
			} else {
				ungetSqlToken();
				break;
			}
		}
	}

	void value(Token tk, Vector parmVars, Vector parmInds)
			throws GeneralErrorException, EndOfProgramException {
		value(tk, parmVars, parmInds, false);
	}

	/**
	 * Copies one value expression. It stops before END_EXEC, ',' or ')' and before the exact word
	 * "WHERE", pushing the stopping token back. Nested calls handle host variables and
	 * parenthesised lists.
	 */
	void value(Token tk, Vector parmVars, Vector parmInds, boolean isInto)
			throws GeneralErrorException, EndOfProgramException {
		while (true) {
			switch (tk.getToknum()) {
			default:
				if ("WHERE".equals(tk.getWord())) {
					ungetSqlToken();
					return;
				}
				// For an UPDATE, each copied token except NULL is also recorded in valCols with a
				// null indicator.
				if ((this instanceof SqlUpdate) && !tk.getWord().equals("NULL")) {
					SqlUpdate upd = (SqlUpdate)this;
					upd.valCols.add(tk);
					upd.valInds.add(null);
				} 
				addToken(tk);
				break;
			case TK_NUMLITERAL:
				if (sqlj) {
					query.append(" " + getSqlDecimal(tk.getWord()));
				} else {
				    parmVars.add(tk);
				    query.append(" ?");
				    parmInds.add(null);
					if (this instanceof SqlUpdate) {
						SqlUpdate upd = (SqlUpdate)this;
						upd.valCols.add(tk);
						upd.valInds.add(null);
					}
				}
				break;
			case ':':
				value(parmVars, parmInds, isInto);
				break;
			case 10006:
				addToken(tk);
				addToken(getSqlToken(), false);
				break;
			case '(': {
				addToken(tk);
				tk = getSqlToken();
				int par = 1;
				// A subquery is copied while nesting depth is counted from 1. Host variables
				// inside it are handed to the other value overload, and the token after each one
				// is counted here.
				if (tk.getWord().equalsIgnoreCase("SELECT")) {
					do {
						addToken(tk);
						tk = getSqlToken();
						if (tk.getToknum() == ')') {
							par--;
						} else if (tk.getToknum() == '(') {
							par++;
						} else if (tk.getToknum() == ':') {
							value(parmVars, parmInds, isInto);
							tk = getSqlToken();
							if (tk.getToknum() == ')') {
								par--;
							} else if (tk.getToknum() == '(') {
								par++;
							}
						}
					} while (par != 0 && tk.getToknum() != END_EXEC);
				} else {
					// Otherwise the parentheses hold a list. Each element is parsed recursively,
					// and commas are appended between elements.
					do {
						value(tk, parmVars, parmInds, isInto);
						tk = getSqlToken();
						if (tk.getToknum() == ',') {
							addToken(tk);
							tk = getSqlToken();
						}
					} while (tk.getToknum() != ')'
							&& tk.getToknum() != END_EXEC
							&& !tk.getWord().equalsIgnoreCase("WHERE"));
				}
				// The closing token is appended, except END_EXEC, which is pushed back for the
				// statement parser.
				if (tk.getToknum() != END_EXEC)
					addToken(tk);
				else
					ungetSqlToken();

			}
				break;
			case END_EXEC:
			case ',':
			case ')':
				ungetSqlToken();
				return;
			}
			tk = getSqlToken();
		}
	}

	void value(Vector parmVars, Vector parmInds) throws GeneralErrorException,
			EndOfProgramException {
		value(parmVars, parmInds, false);
	}

	/**
	 * Parses :var[:ind]. A SqlCall then takes an optional IN, OUT or INOUT word and defaults to
	 * INOUT. The value is written into the query as markers and recorded in the parameter vectors.
	 */
	void value(Vector parmVars, Vector parmInds, boolean isInto)
			throws GeneralErrorException, EndOfProgramException {
		VariableName vn = getHostVariable(false, isInto), vnInd;
		Token tk;
		// A wrong indicator type is reported at the host variable's name, not at the indicator's.
		if ((tk = getSqlToken()).getToknum() == ':') {
			if ((vnInd = getHostVariable(true, isInto)) == null)
				ungetSqlToken();
			else if (!vnInd.getVarDecl().isNumeric()
					|| vnInd.getVarDecl().isEdited()) {
				throw new GeneralErrorException(E_NUM_VALUE_EXPECTED,
						4, vn.name, vn.name.getWord(), error);
			}
		} else {
			vnInd = null;
			ungetSqlToken();
		}
		if (this instanceof SqlCall) {
			tk = getSqlToken();
			final String mode = tk.getWord();
			if ("IN".equals(mode) || "OUT".equals(mode)
					|| "INOUT".equals(mode)) {
				vn.setSqlCallMode(mode);
			} else {
				vn.setSqlCallMode("INOUT");
				ungetSqlToken();
			}
		}
		if (sqlj) {
			addSqljHostVar(vn, vnInd, true, parmVars, parmInds);
		} else {
			VariableDeclarationList childrenVar;
			// A split group yields one '?' per non-REDEFINES child, separated by commas. Every
			// child copies the parent's call mode and indicator, and for an UPDATE each child is
			// also recorded in valCols.
			if ((childrenVar = splitChildren(vn)) == null) {
				parmVars.add(vn);
				query.append(" ?");
				parmInds.add(vnInd);
				if (this instanceof SqlUpdate) {
					SqlUpdate upd = (SqlUpdate)this;
					upd.valCols.add(vn);
					upd.valInds.add(vnInd);
				}
			} else {
				int i = 0;
				for (VariableDeclaration vd = childrenVar.getFirst(); vd != null; vd = childrenVar
						.getNext(), i++)
					if (vd.redefines == null) {
						VariableName newVn = new VariableName(vd);
						newVn.setSqlCallMode(vn.getSqlCallMode());
						parmVars.add(newVn);
						if (i != 0)
							query.append(",");
						query.append(" ?");
						parmInds.add(vnInd);
						if (this instanceof SqlUpdate) {
							SqlUpdate upd = (SqlUpdate)this;
							upd.valCols.add(new VariableName(vd));
							upd.valInds.add(vnInd);
						}
					}
			}
		}

	}

	void getCodeGeneric(Pcc pcc, StringBuffer result, String name,
			String prepStat, VariableName prepHndl, boolean exec,
			Vector bindVars, Vector bindInds, Vector parmVars, Vector parmInds) {
		getCodeGeneric(pcc, result, name, prepStat, prepHndl, exec, bindVars,
				bindInds, parmVars, parmInds, 0);
	}

	void getCodeGeneric(Pcc pcc, StringBuffer result, String name,
			String prepStat, VariableName prepHndl, boolean exec,
			Vector bindVars, Vector bindInds, Vector parmVars, Vector parmInds,
			int holdOption) {
		getCodeGeneric(pcc, result, name, prepStat, prepHndl, exec, bindVars,
				bindInds, parmVars, parmInds, holdOption, false);
	}

	/**
	 * Builds the full runtime sequence for one statement in a fixed order: a declare call, then
	 * parameters, then column binds, then an optional execute, and last the WHENEVER code.
	 */
	void getCodeGeneric(Pcc pcc, StringBuffer result, String name,
			String prepStat, VariableName prepHndl, boolean exec,
			Vector bindVars, Vector bindInds, Vector parmVars, Vector parmInds,
			int holdOption, boolean currentOf) {
		createVars(pcc);
		// For direct text, the call is DECLARE_UPDT for a positioned update, DECLARE_STMT_ORA when
		// output columns exist on insert, delete or update, and DECLARE_STMT otherwise. Cursor C1
		// in class Prog with hold 0 gives {SQLCA,"C1", null, "SELECT A FROM T", null, "0",
		// Prog.this}.
		if (prepStat == null && prepHndl == null) {
			result.append(cursHndl.getCode());
			if (currentOf)
				result.append(".set(Esql.DECLARE_UPDT(new Object[] {SQLCA,");
			else if (bindVars != null
					&& (this instanceof SqlInsert
							|| this instanceof SqlDelete || this instanceof SqlUpdate))
				result.append(".set(Esql.DECLARE_STMT_ORA(new Object[] {SQLCA,");
			else
				result.append(".set(Esql.DECLARE_STMT(new Object[] {SQLCA,");
			if (name != null) {
				result.append("\"");
				result.append(name);
				result.append("\"");
			} else
				result.append("null");
			result.append(", null, \"");
			result.append(query);
			result.append("\", null, \"");
			result.append(holdOption);
			// A named cursor also passes its owner. That is the class literal in a factory, or the
			// enclosing instance otherwise.
			if (name != null) {
				result.append("\", " + pcc.getClassName());
				if (pcc.isFactory())
					result.append(".class");
				else
					result.append(".this");
				result.append("}));");
			} else
				result.append("\", null}));");
			result.append(eol);
		} else {
			result.append(cursHndl.getCode());
			result.append(".set(Esql.DECLARE(new Object[] {SQLCA,");
			if (name != null) {
				result.append("\"");
				result.append(name);
				result.append("\"");
			} else
				result.append("null");
			result.append(", null, ");

			// A prepared statement is passed either as quoted text or through its handle
			// variable's code.
			if (prepHndl == null) {
				result.append("\"");
				result.append(prepStat);
				result.append("\"");
			} else {
				result.append(prepHndl.getCode());
			}

			result.append(", null, \"");
			result.append(holdOption);
			if (name != null) {
				result.append("\", " + pcc.getClassName());
				if (pcc.isFactory())
					result.append(".class");
				else
					result.append(".this");
				result.append("}));");
			} else
				result.append("\", null}));");
			result.append(eol);
		}

		if (exec || bindVars != null || parmVars != null) {
			if (parmVars != null) {
				// Parameters come before column binds, and both come before EXECUTE.
				setParams(result, parmVars, parmInds, false, bindVars);
			}

			if (bindVars != null) {
				bindCols(result, bindVars, bindInds, false);
			}
		}
		if (exec) {
			result.append(parent.getIndent());
			result.append(getReturnCode());
			if (bindVars != null
					&& (this instanceof SqlInsert
							|| this instanceof SqlDelete || this instanceof SqlUpdate))
				result.append(".set(Esql.EXECUTE_ORA(new Object[] {SQLCA, "); 
			else
				result.append(".set(Esql.EXECUTE(new Object[] {SQLCA, ");
			result.append(cursHndl.getCode());
			result.append("}));");
			result.append(eol);
		}
		addWhenever(result);
	}

	public String getQuery() {
		return query.toString();
	}

	/**
	 * Subclasses that collect parameters override this. The base version throws, naming the
	 * concrete class.
	 */
	public Vector getParmVars() {
		throw new UnsupportedOperationException(getClass().getName());
	}

	public Vector getParmInds() {
		throw new UnsupportedOperationException(getClass().getName());
	}

	public VariableName getCursorHandle() {
		return cursHndl;
	}

	/**
	 * The integer literal 0, passed wherever no indicator variable exists.
	 */
	private static final Token bindInd = new Token(TK_INTEGER, "0", 0, 0, "");

	protected String getBindIndCode() {
		return getCodeLiteral(bindInd);
	}

	public SqlWhenever getWhenError() {
		return whenError;
	}

	public SqlWhenever getWhenWarn() {
		return whenWarn;
	}

	public SqlWhenever getWhenNotFound() {
		return whenNotFound;
	}

	/**
	 * When the program's decimal point is a comma, only the first comma becomes '.', so "3,14"
	 * becomes "3.14".
	 */
	public String getSqlDecimal(String word) {
		int comma;
		if (tm.getDecimalPoint() == ','
				&& (comma = word.indexOf(','))>=0) {
			return word.substring(0, comma) + "." + word.substring(comma + 1);
		}
		return word;
	}

	/**
	 * Opens a Java loop over j$j$j from 1 to forVal, or to the FOR variable's value, and deepens
	 * the indentation. forVal takes priority when both are set. endForClause must close the loop.
	 */
	void startForClause(StringBuffer sb) {
		if (forVal != 0) {
			sb.append(parent.getIndent() + "for (int j$j$j = 1; j$j$j <= " + forVal
					+ "; j$j$j++) {" + eol);
			parent.nesting++;
		} else if (forVar != null) {
			sb.append(parent.getIndent()
					+ "for (int j$j$j = 1; j$j$j <= "
					+ forVar.getVarDecl().getUnivoqueName() + ".toint(); j$j$j++) {"
					+ eol);
			parent.nesting++;
		}
	}

	void endForClause(StringBuffer sb) {
		endForClause(sb, false);
	}

	/**
	 * In a fetch, the loop stops on any nonzero SQLCODE. Otherwise each successful row stores
	 * j$j$j into SQLERRD(3), and the first failure stops the loop.
	 */
	void endForClause(StringBuffer sb, boolean isFetch) {
		VariableName result = null;
		if (forVar != null || forVal != 0) {
			if (isFetch) {
				sb.append(parent.getIndent() + "if (SQLCODE.toint() != 0)"
						+ eol);
			} else {
				sb.append(parent.getIndent() + "if (SQLCODE.toint() == 0)"
						+ eol);
				sb.append(parent.getIndent()
						+ "   SQLERRD.atNC (3 ).set(j$j$j);" + eol);

				sb.append(parent.getIndent() + "else" + eol);
			}
			sb.append(parent.getIndent() + "   break;" + eol);
			parent.nesting--;
			sb.append(parent.getIndent() + "}" + eol);
		}
	}

	/**
	 * Adds a RETURNING list whose host variables become '?' parameters. It then requires token
	 * 538, reads the INTO targets, and appends one '?' for every entry in bindVars, including
	 * entries added before this call. bindVars must be non-null.
	 */
	void returningClause(Vector parmVars, Vector parmInds, Vector bindVars,
			Vector bindInds) throws GeneralErrorException, EndOfProgramException {
		addToQuery(" RETURNING");
		Token tk;
		while ((tk = getSqlToken()).getToknum() != END_EXEC
				&& tk.getToknum() != 538) {
			if (tk.getToknum() == ':') {
				VariableName vn = getHostVariable();
				if (parmVars == null) {
					parmVars = new Vector();
					parmInds = new Vector();
				}
				parmVars.add(vn);
				parmInds.add(null);
				addToken(new Token('?', " ?", 0, 0, null));

			} else {
				addToken(tk);
			}
		}
		// Any other token ending the list is reported as E_UNEXPECTED_TOKEN.
		if (tk.getToknum() == 538) {
			addToken(tk);
			into(bindVars, bindInds);
			for (int i = 0; i < bindVars.size(); i++) {
				if (i > 0)
					addToQuery(",");
				addToQuery(" ?");
			}
		} else
			throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk
					.getWord(), error);
	}

	/**
	 * Set in the constructor from the "SQL" extra info when present, and null otherwise.
	 */
	public EsqParser sqlExtraInfo;

	/**
	 * Gives each numeric parameter without an indicator a generated indicator $$IND$$_n, numbered
	 * from 0 within this statement.
	 */
	public void fillParmInds(Vector parmInds, Vector parmVars)
			throws GeneralErrorException, EndOfProgramException {
		VariableDeclaration vd;
		// The token read here supplies the position for the generated names, and it is pushed back
		// at the end.
		Token tk = tm.getToken();

		int internalNumInd = 0;
		for (int i = 0; i < parmInds.size(); i++) {
			VariableName vn;
			if (parmInds.elementAt(i) == null) {
				vd = null;
				Object obj = parmVars.elementAt(i);
				if (obj instanceof VariableName) {
					vd = ((VariableName)obj).getVarDecl();
				} else if (((Token)obj).getToknum() == USER_DEFINED_WORD) {
					vd = ((VariableDeclarationList)pc.getAllVariables().get(
							((Token)obj).getWord())).getFirst();
				}
				// numeric parameters without indicator get a generated one
				if (vd != null && vd.isNumeric()) {
					vn = new VariableName(new Token(USER_DEFINED_WORD, "$$IND$$_"
							+ internalNumInd++, tk.getFLN(), tk.getOffset(), tk
							.getFileName()));
					// A declaration is created only when n reaches beyond the shared count. A
					// second statement that needs $$IND$$_0 and $$IND$$_1 reuses the existing ones
					// and resolves the name through check.
					if (internalNumInd > indCount) {
						vd = VariableDeclaration.getIndicator(pc, vn, tm, error);
						pc.fixedVars.addItem(vd);
						pc.loadVariable(vd);
						vd.setUsed();
						indCount++;
					}
					vn.setVarDecl(vd);
					parmInds.setElementAt(vn, i);
					vn.check(pc);
				}
			}
		}
		tm.ungetToken();
	}

}
