/*
 * Parses a breakpoint condition from the command tokenizer once and evaluates it each time the
 * debugger asks. The constructor reads the left side, which is either a property key (env) or a
 * VarName, and then an optional operator and value through Condition. evaluate fetches the current
 * left-side text, either from the helper or from the data item found through Debugger, and hands
 * it to Condition.compare together with the stored value. A level 88 item yields its truth
 * directly and is the only case that may stand without an operator.
 */
package com.veltera.debugger;

import com.veltera.rts.ICobolVar;

/**
 * The condition of a breakpoint: <code>variable op constant</code>, or a level 88 name alone.
 * With env set the left side is a runtime property read through the helper, with hex set the
 * variable's hex dump is compared.
 */
public class Expression implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private final VarName varName;
	private final String envKey;
	private final String op;
	private final String value;
	private final boolean env;
	private final boolean hex;

	/**
	 * @param tm the tokens after "when" (and after -env or -x)
	 * @param whole whether the expression must use up all the tokens
	 * @param env whether the left side is a property
	 * @param hex whether the variable is compared in hexadecimal
	 */
	public Expression(DebugTM tm, boolean whole, boolean env, boolean hex) throws DebuggerException {
		this.env = env;
		this.hex = hex;
		if (env) {
			// An env expression needs a key token; running out of tokens is a syntax error (id 5).
			envKey = tm.getToken();
			if (envKey == null)
				throw new DebuggerException(5);
			varName = null;
		} else {
			envKey = null;
			varName = new VarName(tm);
		}
		op = Condition.readOperator(tm, env);
		// With no operator no value is read, which evaluate accepts only for a level 88 item.
		value = op != null ? Condition.readValue(tm) : null;
		// With whole set, a leftover token such as the X in "A = 1 X" is a syntax error rather
		// than being left for the caller.
		if (whole && tm.getToken() != null)
			throw new DebuggerException(5);
	}

	/**
	 * Evaluates the expression in the debugged program.
	 *
	 * @return a Boolean
	 */
	public Object evaluate(Debugger dbg, boolean refresh, boolean hex) throws DebuggerException {
		String actual;
		if (env) {
			actual = dbg.getHelper().acceptFromEnv(envKey);
		} else {
			Debugger.VelteraField field = dbg.findVar(varName, refresh);
			// With refresh the field is asked to refresh from the debugger; otherwise the variable
			// the field already holds is used.
			Object v = refresh ? field.refresh(dbg) : field.getVar();
			if (v instanceof Level88) {
				boolean b = ((Level88) v).getValue();
				// A level 88 name alone returns its truth; with an operator its truth is compared
				// as the text "true" or "false", e.g. FLAG = true.
				return Boolean.valueOf(op == null ? b : Condition.compare(b ? "true" : "false", op, value));
			}
			if (op == null)
				throw new DebuggerException(5);
			// The hex parameter, not the stored flag, chooses the hex dump, and only for an
			// ICobolVar; any other value falls back to its text.
			actual = hex && v instanceof ICobolVar ? DebugUtilities.toHexString((ICobolVar) v)
					: DebugUtilities.toString(v);
		}
		return Boolean.valueOf(Condition.compare(actual, op, value));
	}

	public boolean isHex() {
		return hex;
	}

	public boolean isEnvProperty() {
		return env;
	}

	/** The flag that the parser reads before the expression, with its space, or "". */
	String getPrefix() {
		// env takes precedence when both flags are set.
		return env ? "-env " : hex ? "-x " : "";
	}

	public String toString() {
		String left = env ? envKey : varName.getFullName();
		// A bare level 88 condition prints as its name alone.
		return op == null ? left : left + " " + op + " " + Condition.quote(value);
	}
}
