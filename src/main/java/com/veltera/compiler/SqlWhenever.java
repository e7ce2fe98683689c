/*
 * Parses one WHENEVER clause into a condition kind, an action and an optional label, then renders
 * the Java test that ExecSql attaches to later statements. The constructor reads the condition and
 * the action. check() must run before getCode for GO TO and PERFORM, because it resolves target
 * and performCode, which otherwise stay 0 and empty.
 */
package com.veltera.compiler;

/**
 * EXEC SQL WHENEVER {SQLERROR | SQLWARNING | NOT FOUND}
 * {CONTINUE | GO TO label | GOTO label | PERFORM label | STOP} END-EXEC.
 * <p>
 * ExecSql keeps the latest WHENEVER of each kind on the program, and every later SQL statement
 * appends getCode after itself: the test of SQLCA for this kind and the action.
 */
public class SqlWhenever extends SqlStatement {
	private static final int CONTINUE = 0, GOTO = 1, PERFORM = 2, STOP = 3;

	/**
	 * Both false means SQLERROR.
	 */
	private boolean warning;
	private boolean notFound;
	private int action = CONTINUE;
	private LabelName label;
	/**
	 * Captured when the clause is parsed; getCode compares it with the label's own position.
	 */
	private final boolean inDeclaratives;
	private String performCode = "";
	private int target;

	public SqlWhenever(ExecSql es, Token kw, Block par, Pcc p, TokenManager t, Errors err)
			throws GeneralErrorException, EndOfProgramException {
		super(es, kw, par, p, t, err, false);
		inDeclaratives = p.inDeclaratives;
		Token tk = getSqlToken();
		String w = tk.getWord().toUpperCase();
		if (tk.getToknum() == 592) { // NOT FOUND
			tk = getSqlToken();
			if (!tk.getWord().equalsIgnoreCase("FOUND")) {
				throw new ExpectedFoundException(tk, error, "FOUND");
			}
			notFound = true;
		} else if (w.equals("SQLWARNING")) {
			warning = true;
		} else if (!w.equals("SQLERROR")) {
			throw new ExpectedFoundException(tk, error, "SQLERROR|SQLWARNING|NOT FOUND");
		}
		tk = getSqlToken();
		w = tk.getWord().toUpperCase();
		if (tk.getToknum() == 371) {
			action = CONTINUE;
		} else if (tk.getToknum() == 736) {
			action = STOP;
		} else if (tk.getToknum() == 499 || w.equals("GOTO")) {
			// After this keyword, the next token is consumed only when it has the token number
			// tested here. Otherwise it is pushed back, so the label is read from it.
			if (tk.getToknum() == 499 && (tk = tm.getToken()).getToknum() != 791) {
				tm.ungetToken();
			}
			action = GOTO;
			label = label(tk);
		} else if (tk.getToknum() == 626) {
			action = PERFORM;
			label = label(tk);
		} else {
			throw new ExpectedFoundException(tk, error, "CONTINUE|GO TO|PERFORM|STOP");
		}
		// Any token other than END-EXEC after the action is reported; it is pushed back and read
		// again through tm for the error.
		if (getSqlToken().getToknum() != END_EXEC) {
			ungetSqlToken();
			throw new UnexpectedTokenException(tm.getToken(), error);
		}
		ungetSqlToken();
	}

	/**
	 * tk only positions the error when no label follows.
	 */
	private LabelName label(Token tk) throws GeneralErrorException, EndOfProgramException {
		LabelName l = LabelName.get(parent, tm, error, pc);
		if (l == null) {
			throw new GeneralErrorException(E_PROCEDURE_REQUIRED, 4, tk, tk.getWord(), error);
		}
		return l;
	}

	public boolean isWarning() {
		return warning;
	}

	public boolean isNotFound() {
		return notFound;
	}

	public boolean hasGoto() {
		return action == GOTO;
	}

	@Override
	public void check() throws GeneralErrorException {
		if (action == GOTO) {
			label.check();
			target = label.getParIdNumber();
			// Keeps the target paragraph separate from the one before it, since the generated code
			// jumps to its id.
			label.getParagraph().setMergeableWithPreviousParagraph(false);
		} else if (action == PERFORM) {
			int[] parNum = new int[2];
			String method = Perform.check(label, null, parNum, inDeclaratives, pc);
			StringBuffer sb = new StringBuffer();
			Perform.getPerformCode(pc, parNum[0], parNum[1], "", sb, method, label, false);
			// Rendered once here and trimmed, then pasted into every getCode result.
			performCode = sb.toString().trim();
		}
	}

	/** The test of SQLCA for this kind of condition and the action, for one SQL statement. */
	@Override
	public String getCode() {
		StringBuffer sb = new StringBuffer();
		if (action == CONTINUE) {
			return "";
		}
		// Example: NOT FOUND with GO TO to paragraph id 7 gives " if (SQLCODE.toint() == 100) {
		// return 7; }" followed by eol.
		sb.append(" if (");
		if (warning) {
			sb.append("SQLWARN0.toString().equals(\"W\")");
		} else if (notFound) {
			sb.append("SQLCODE.toint() == 100");
		} else {
			sb.append("SQLCODE.toint() < 0");
		}
		sb.append(") { ");
		switch (action) {
		case GOTO:
			// as GO TO: leaving the declaratives for an ordinary paragraph needs GotoException
			if (inDeclaratives && !label.isInDeclaratives()) {
				sb.append("throw new GotoException (").append(target).append(");");
			} else {
				sb.append("return ").append(target).append(";");
			}
			break;
		case PERFORM:
			sb.append(performCode);
			break;
		case STOP:
			// as STOP RUN
			Stop.getStopRunCode(sb, pc.options, null, null);
			break;
		}
		sb.append(" }");
		sb.append(eol);
		return sb.toString();
	}
}
