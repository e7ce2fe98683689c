/*
 * Parses one EXEC SQL ... END-EXEC block into an ordered list of child SQL statement objects and
 * emits their code in that order. The constructor first runs init, then reads the optional
 * prefixes in a fixed order: ':var = CALL', then AT, then FOR. It then loops over the remaining
 * keywords, and getSqlToken picks the statement class for each. A connection-switching SqlSet
 * built from AT, or from the program's default database, is placed just before each statement that
 * needs it. WHENEVER handlers are stored on the program object rather than in this block, and
 * tokens.inExecSql stays true while the block is parsed.
 */
package com.veltera.compiler;

import java.util.Hashtable;
import java.util.Locale;

/**
 * This class represents the EXEC SQL verb.
 */
public class ExecSql extends Verb implements CobolToken, ErrorsNumbers {
    /**
     * Keyword codes returned by getSqlToken; 0 is reserved for a word that is not in the table.
     */
    static final int SQL_INCLUDE = 10101;
    static final int SQL_CONNECT = 10102;
    static final int SQL_DISCONNECT = 10103;
    static final int SQL_WHENEVER = 10104;
    static final int SQL_COMMIT = 10105;
    static final int SQL_ROLLBACK = 10106;
    static final int SQL_PREPARE = 10107;
    static final int SQL_DECLARE = 10108;
    static final int SQL_EXECUTE = 10109;
    static final int SQL_FETCH = 10110;
    static final int SQL_CLOSE = 10111;
    static final int SQL_OPEN = 10112;
    static final int SQL_ALLOCATE = 10113;
    static final int SQL_FREE = 10114;
    static final int SQL_ALTER = 10115;
    static final int SQL_CREATE = 10116;
    static final int SQL_DROP = 10117;
    static final int SQL_GRANT = 10118;
    static final int SQL_REVOKE = 10119;
    static final int SQL_DESCRIBE = 10120;
    static final int SQL_GET = 10121;
    static final int SQL_SET = 10122;
    static final int SQL_DELETE = 10123;
    static final int SQL_INSERT = 10124;
    static final int SQL_SELECT = 10125;
    static final int SQL_UPDATE = 10126;
    static final int SQL_CALL = 10127;
    static final int SQL_PL_EQ = 10128;
    static final int SQL_PL_CAT = 10129;
    static final int SQL_VAR = 10130;
    static final int SQL_DEALLOCATE = 10131;
    static final int SQL_TRUNCATE = 10132;
    static final int SQL_LOCK = 10133;
    /**
     * Child statements in parse order; check and getCode both walk this list.
     */
    private final VerbList stats = new VerbList();
    /**
     * Set when the block holds a WHENEVER; getCode then emits nothing for the whole block.
     */
    private boolean isWhenever;

    /**
     * Maps an upper-case keyword to its code; filled once by the static block below and shared by
     * every instance.
     */
    private static Hashtable sqlToken = new Hashtable();

    /**
     * Program for which init last declared the helper variables; static, so a change of program
     * makes init declare them again.
     */
    private static Pcc lastPcc;
    static {
	sqlToken.put("INCLUDE", new Integer(SQL_INCLUDE));
	sqlToken.put("CONNECT", new Integer(SQL_CONNECT));
	sqlToken.put("DISCONNECT", new Integer(SQL_DISCONNECT));
	sqlToken.put("WHENEVER", new Integer(SQL_WHENEVER));
	sqlToken.put("COMMIT", new Integer(SQL_COMMIT));
	sqlToken.put("ROLLBACK", new Integer(SQL_ROLLBACK));
	sqlToken.put("PREPARE", new Integer(SQL_PREPARE));
	sqlToken.put("DECLARE", new Integer(SQL_DECLARE));
	sqlToken.put("EXECUTE", new Integer(SQL_EXECUTE));
	sqlToken.put("FETCH", new Integer(SQL_FETCH));
	sqlToken.put("CLOSE", new Integer(SQL_CLOSE));
	sqlToken.put("OPEN", new Integer(SQL_OPEN));
	sqlToken.put("ALTER", new Integer(SQL_ALTER));
	sqlToken.put("CREATE", new Integer(SQL_CREATE));
	sqlToken.put("DROP", new Integer(SQL_DROP));
	sqlToken.put("GRANT", new Integer(SQL_GRANT));
	sqlToken.put("REVOKE", new Integer(SQL_REVOKE));
	sqlToken.put("ALLOCATE", new Integer(SQL_ALLOCATE));
	sqlToken.put("FREE", new Integer(SQL_FREE));
	sqlToken.put("DESCRIBE", new Integer(SQL_DESCRIBE));
	sqlToken.put("GET", new Integer(SQL_GET));
	sqlToken.put("SET", new Integer(SQL_SET));
	sqlToken.put("DELETE", new Integer(SQL_DELETE));
	sqlToken.put("INSERT", new Integer(SQL_INSERT));
	sqlToken.put("SELECT", new Integer(SQL_SELECT));
	sqlToken.put("UPDATE", new Integer(SQL_UPDATE));
	sqlToken.put("CALL", new Integer(SQL_CALL));
	sqlToken.put("VAR", new Integer(SQL_VAR));
	sqlToken.put("DEALLOCATE", new Integer(SQL_DEALLOCATE));
	sqlToken.put("TRUNCATE", new Integer(SQL_TRUNCATE));
	sqlToken.put("LOCK", new Integer(SQL_LOCK));
    }

    /**
     * Upper-cases with Locale.US so that a default locale cannot change the letters before lookup;
     * e.g. "select" gives SQL_SELECT (10125) and "foo" gives 0, which the dispatch switch rejects.
     */
    static int getSqlToken(String s) {
	Integer num = (Integer) sqlToken.get(s.toUpperCase(Locale.US));
	if (num != null)
	    return num.intValue();
	return 0;
    }

    public ExecSql(Token kw, Block par, Pcc pcc, TokenManager tokens, Errors err)
	    throws GeneralErrorException, EndOfProgramException {
	super(kw, par, pcc, tokens, err);
	SqlSet set = null;
	VariableName forVar = null;
	int forVal = 0;

	// Runs before parsing so the helper variables exist before any child statement is built.
	init();

	// Cleared before the constructor returns normally and when a GeneralErrorException escapes the
	// keyword loop.
	tokens.inExecSql = true;
	// The marker lets the look-ahead for a leading host variable be undone when the prefix turns
	// out not to be ':var = CALL'.
	TokenManager.Marker mk = tm.getMarker();
	tm.setMarker(mk);
	Token tk = tm.getToken();
	// ':' introduces a host variable
	if (tk.getToknum() == 58) {
	    // The host variable is only parsed here to test the prefix; it is not kept, and the marker
	    // is what SqlCall receives.
	    VariableName intoVar = VariableName.get(tm, error, pc);
	    if (intoVar == null) {
		throw new UnexpectedTokenException(tm.getToken(), error);
	    }
	    tk = tm.getToken();
	    // ':var = CALL ...'
	    if ((tk.getToknum() == 61)) {
		tk = tm.getToken();
		if (!tk.getWord().equals("CALL")) {
		    tm.rewindToMarker(mk);
		    tk = tm.getToken();
		    mk = null;
		}
	    } else {
		tm.rewindToMarker(mk);
		tk = tm.getToken();
		mk = null;
	    }
	} else {
	    mk = null;
	}
	
	// An AT name that is not a host variable becomes a quoted literal with '-' turned into '_';
	// e.g. AT MY-DB gives 'MY_DB'.
	if (tk.getWord().equals("AT")) {
	    tk = tm.getToken(); 
	    if (tk.getToknum() == 58) {
		VariableName atVar = VariableName.get(tm, error, pc);
		if (atVar == null) {
		    throw new UnexpectedTokenException(tm.getToken(), error);
		}
		set = new SqlSet(this, tk, atVar, par, pcc, tokens, err);
		tk = tm.getToken();
	    } else {
		Token dbTk = new Token(tk);
		dbTk.setToknum(TK_ALPHALITERAL);
		dbTk.setWord("'" + tk.getWord().replace('-', '_') + "'");
		set = new SqlSet(this, dbTk, null, par, pcc, tokens, err);
		tk = tm.getToken();
	    }
	} else if (pcc.hasAnySqlDatabase()) {
	    Token dbTk = new Token(tk);
	    dbTk.setToknum(TK_ALPHALITERAL);
	    dbTk.setWord("'DEFAULT'");
	    set = new SqlSet(this, dbTk, null, par, pcc, tokens, err);
	}
	// FOR takes a host variable or an integer literal; a null forVar with forVal 0 is how later
	// checks read "no FOR clause".
	if (tk.getToknum() == FOR) {
	    tk = tm.getToken();
	    if (tk.getToknum() == 58 ) {
		forVar = VariableName.get(tm, error, pc);
		if (forVar == null) {
		    throw new UnexpectedTokenException(tm.getToken(), error);
		}
		tk = tm.getToken();
	    } else if (tk.getToknum() == TK_INTEGER) {
		forVal = Integer.parseInt(tk.getWord());
		tk = tm.getToken();
	    } else {
		throw new UnexpectedTokenException(tm.getToken(), error);
	    }
	}
	// BEGIN or END blocks produce no statements: every token up to END-EXEC is skipped, and the
	// unget below then returns END-EXEC, so the loop ends at once.
	if (tk.getWord().equals("BEGIN") || tk.getWord().equals("END")) {
	    while ((tk = tm.getToken()).getToknum() != END_EXEC)
		;
	}
	// In the normal path this pushes the current keyword back, so the loop reads it first.
	tm.ungetToken();
	while ((tk = tm.getToken()).getToknum() != END_EXEC) {
	    // Tokens with code 10021 are passed over both here and in the DECLARE look-ahead.
	    if (tk.getToknum() == 10021)
		continue;
	    try {
		int sqlTk = getSqlToken(tk.getWord());
		// With no parent block, only DECLARE and VAR are accepted.
		if (par == null && sqlTk != SQL_DECLARE && sqlTk != SQL_VAR) {
		    throw new GeneralErrorException(E_ESQL_NOT_HERE,
					    4, tk, tk.getWord(),
					    error);
		}
		// A FOR clause is allowed only on FETCH, DELETE, EXECUTE, INSERT, SELECT and UPDATE; e.g.
		// FOR 10 COMMIT fails here.
		if (getSqlToken(tk.getWord()) != SQL_FETCH && 
                    getSqlToken(tk.getWord()) != SQL_DELETE &&
                    getSqlToken(tk.getWord()) != SQL_EXECUTE &&
                    getSqlToken(tk.getWord()) != SQL_INSERT &&
                    getSqlToken(tk.getWord()) != SQL_SELECT &&
                    getSqlToken(tk.getWord()) != SQL_UPDATE &&
                    (forVar != null || forVal != 0)) {
		    throw new GeneralErrorException(E_CLAUSE_NOT_ALLOWED_POINT,
					    4, tk, "FOR in " + tk.getWord(),
					    error);
		}
		// Each child constructor reads its own tokens from tm, so the loop resumes after the
		// statement that was just parsed.
		switch (getSqlToken(tk.getWord())) {
		// These are read to END-EXEC with no output; the unget lets the outer loop see END-EXEC
		// and stop.
		case SQL_INCLUDE:
		case SQL_DEALLOCATE:
		    while ((tk = tm.getToken()).getToknum() != END_EXEC) {
		    }
		    tm.ungetToken();
		    break;
		case SQL_CONNECT:
		    stats.addItem(new SqlConnect(this, tk, par, pcc, tokens, err));
		    break;
		case SQL_DISCONNECT:
		    stats.addItem(new SqlDisconnect(this, tk, par, pcc, tokens, err));
		    break;
		case SQL_WHENEVER:
		    isWhenever = true;
		    SqlWhenever we;
		    // The handler goes to one of three program-level slots by kind; a later WHENEVER of
		    // the same kind replaces the earlier one.
		    stats.addItem(we = new SqlWhenever(this, tk, par, pcc, tokens, err));
		    if (we.isWarning()) {
			pc.warning = we;
		    } else if (we.isNotFound()) {
			pc.notFound = we;
		    } else {
			pc.werror = we;
		    }
		    break;
		case SQL_COMMIT:
		    // SqlSet is added before the statement so its code runs first; the same SqlSet object
		    // is added again for each such statement in the block.
		    if (set != null)
			stats.addItem(set);
		    stats.addItem(new SqlCommit(this, tk, par, pcc, tokens, err));
		    break;
		case SQL_ROLLBACK:
		    if (set != null)
			stats.addItem(set);
		    stats.addItem(new SqlRollback(this, tk, par, pcc, tokens, err));
		    break;
		case SQL_PREPARE:
		    stats.addItem(new SqlPrepare(this, tk, par, pcc, tokens, err));
		    break;
		// Looks ahead up to four significant words to learn what is declared, counting every token
		// read in tokRead, then ungets them all; e.g. 'C1 CURSOR' reads 2, 'GLOBAL TEMPORARY
		// TABLE' reads 3 and 'S . C CURSOR' reads 4.
		case SQL_DECLARE:
		    boolean dot = false;
		    int globalTemporary = 0;
                    int tokRead = 0;
                    Token sTk;
                    tokRead++;
                    while ((sTk = tm.getToken()) != null &&
                            sTk.getToknum() == 10021) {
                        tokRead++;
                    }
                    if (sTk.getWord().equals("GLOBAL")) {
                        globalTemporary++;
                    }
                    tokRead++;
                    while ((sTk = tm.getToken()) != null &&
                            sTk.getToknum() == 10021) {
                        tokRead++;
                    }
		    // A dot means a qualified name, so two more words are read to reach the kind word.
		    if (sTk.getWord().equals(".")) {
                        dot = true;
                        tokRead++;
                        while ((sTk = tm.getToken()) != null &&
                                sTk.getToknum() == 10021) {
                            tokRead++;
                        }
                        tokRead++;
                        while ((sTk = tm.getToken()) != null &&
                                sTk.getToknum() == 10021) {
                            tokRead++;
                        }
                    } else if (sTk.getWord().equals("TEMPORARY")) {
                        globalTemporary++;
                        tokRead++;
                        while ((sTk = tm.getToken()) != null &&
                                sTk.getToknum() == 10021) {
                            tokRead++;
                        }
                    }
                    // put back the look-ahead tokens
                    for (;tokRead > 0; tokRead--) {
                        tm.ungetToken();
                    }
                    if (sTk.getWord().equals("CURSOR")) {
			if (set != null)
			    stats.addItem(set);
			stats.addItem(new SqlDeclareCursor(this, tk, pcc, tokens, err));
		    } else if (sTk.getWord().equals("TABLE")) {
                        // A TABLE declaration without both GLOBAL and TEMPORARY is parsed but not
                        // added, so it emits no code.
                        if (globalTemporary != 2) {
                            new SqlGeneric(this, tk, par, pcc, tokens, err);
                        } else {
                            if (set != null) {
                                stats.addItem(set);
                            }
                            // Pushes DECLARE itself back as well, so SqlGeneric reads the
                            // statement from its keyword.
                            tm.ungetToken();
                            stats.addItem(new SqlGeneric(this, tk, par, pcc, tokens, err));
                        }
		    } else if (sTk.getWord().equals("DATABASE")) {
			// DATABASE and STATEMENT declarations are parsed for their side effects but not added
			// to stats.
			new SqlDeclareDatabase(this, tk, pcc, tokens, err);
		    } else if (sTk.getWord().equals("STATEMENT")) {
			new SqlDeclareCursor(this, tk, pcc, tokens, err);
		    } else {
			throw new UnexpectedTokenException(tk, error);
		    }
		    break;
		case SQL_EXECUTE:
		    if (set != null)
			stats.addItem(set);
		    stats.addItem(new SqlExecute(this, tk, par, pcc, tokens, forVar, forVal, err));
		    break;
		case SQL_FETCH:
		    stats.addItem(new SqlFetch(this, tk, par, pcc, tokens, forVar, forVal, err));
		    break;
		case SQL_CLOSE:
		    stats.addItem(new SqlClose(this, tk, par, pcc, tokens, err));
		    break;
		case SQL_OPEN:
		    stats.addItem(new SqlOpen(this, tk, par, pcc, tokens, err));
		    break;
		case SQL_ALLOCATE:
		    stats.addItem(new SqlAllocate(this, tk, par, pcc, tokens, err));
		    break;
		case SQL_FREE:
		    stats.addItem(new SqlFree(this, tk, par, pcc, tokens, err));
		    break;
		case SQL_ALTER:
		case SQL_CREATE:
		case SQL_DROP:
		case SQL_GRANT:
		case SQL_REVOKE:
		case SQL_TRUNCATE:
		case SQL_LOCK:
		    if (set != null)
			stats.addItem(set);
		    stats.addItem(new SqlGeneric(this, tk, par, pcc, tokens, err));
		    break;
		case SQL_SET:
		    tm.getToken();
		    tm.ungetToken();
		    stats.addItem(new SqlSet(this, tk, par, pcc, tokens, err));
		    break;
		case SQL_DELETE:
		    if (set != null)
			stats.addItem(set);
		    stats.addItem(new SqlDelete(this, tk, par, pcc, tokens, forVar, forVal, err));
		    break;
		case SQL_INSERT:
		    if (set != null)
			stats.addItem(set);
		    stats.addItem(new SqlInsert(this, tk, par, pcc, tokens, forVar, forVal, err));
		    break;
		case SQL_SELECT:
		    if (set != null)
			stats.addItem(set);
		    stats.addItem(new SqlSelect(this, tk, par, pcc, tokens, forVar, forVal, err, true));
		    break;
		case SQL_UPDATE:
		    if (set != null)
			stats.addItem(set);
		    stats.addItem(new SqlUpdate(this, tk, par, pcc, tokens, forVar, forVal, err));
		    break;
        	case SQL_CALL:
                    if (set != null)
                        stats.addItem(set);
		    stats.addItem(new SqlCall(this, tk, par, pcc, tokens, err, mk));
		    break;
		case SQL_VAR:
		    stats.addItem(new SqlVar(this, tk, par, pcc, tokens, err));
		    break;
		case END_EXEC:
		case SQL_GET:
		    break;
		default:
		    throw new UnexpectedTokenException(tk, error);
		}
	    } catch (GeneralErrorException e) {
		while (tm.getToken().getToknum() != END_EXEC)
		    ;
		tokens.inExecSql = false;
		throw e;
	    }
	}
        tokens.inExecSql = false;
    }

    /**
     * Runs once per program: it declares ESQL-CURS-HNDL as a handle plus ESQL-BIND-IND and
     * ESQL-BIND-TYPE as default numerics in fixedVars, then loads them and marks them used.
     */
    private void init() {
	if (lastPcc != pc) {
	    Pcc par;
	    // A method declares the variables under itself; any other program declares them under its
	    // parent.
	    if (pc instanceof CobolMethod) {
		par = pc;
	    } else {
		par = pc.parent;
	    }
	    Token tk = new Token(USER_DEFINED_WORD, "ESQL-CURS-HNDL", 0, 0, tm
		    .getFileName());
	    VariableDeclaration vd;
	    pc.fixedVars.addItem(vd = VariableDeclaration.getHandle(par, tm, tk));
            pc.loadVariable(vd);
            vd.setUsed();
	    tk = new Token(USER_DEFINED_WORD, "ESQL-BIND-IND", 0, 0, tm.getFileName());
	    pc.fixedVars.addItem(vd = VariableDeclaration.getPicDefaultNum(par, tm, tk, true));
            pc.loadVariable(vd);
            vd.setUsed();
	    tk = new Token(USER_DEFINED_WORD, "ESQL-BIND-TYPE", 0, 0, tm.getFileName());
	    pc.fixedVars.addItem(vd = VariableDeclaration.getPicDefaultNum(par, tm, tk, true));
            pc.loadVariable(vd);
            vd.setUsed();
	    lastPcc = pc;
	}
    }

    /**
     * Checks each child statement in parse order.
     */
    public void check() throws GeneralErrorException {
	for (Verb v = stats.getFirst(); v != null; v = stats.getNext()) {
	    v.check();
	}
    }

    /**
     * Concatenates the children's code in parse order.
     */
    public String getCode() {
	StringBuffer result = new StringBuffer();
	if (!isWhenever) {
	    for (Verb v = stats.getFirst(); v != null; v = stats.getNext())
		result.append(v.getCode());
	}
	return result.toString();
    }

    public VerbList getStatements() {
	return stats;
    }

    /**
     * These return the latest handler of each kind parsed anywhere in the program, not only in
     * this block.
     */
    public SqlWhenever getWhenError() {
	return pc.werror;
    }

    public SqlWhenever getWhenWarn() {
	return pc.warning;
    }

    public SqlWhenever getWhenNotFound() {
	return pc.notFound;
    }
}
