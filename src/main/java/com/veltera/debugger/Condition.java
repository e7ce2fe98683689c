/*
 * Parses the text of a monitor condition into an operator and a constant, then tests a data item
 * against it each time the monitor is checked. readOperator and readValue consume tokens from a
 * DebugTM. quote writes a constant back in a form readValue accepts. compare does the actual test,
 * and evaluate turns the item into the text compare needs.
 */
package com.veltera.debugger;

import com.veltera.rts.ICobolVar;

import java.math.BigDecimal;

/**
 * The condition of a monitor: <code>always</code>, or a comparison of the monitored value with a
 * constant, <code>op value</code>, op one of conditionStrings. A quoted constant keeps its spaces;
 * in hexadecimal mode the value is compared with the hex dump of the item.
 */
public class Condition implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	public static final String[] conditionStrings = { "always", "=", "!=", "<", ">", "<=", ">=" };

	private final String typeStr;
	private final String value;
	private final boolean hex;

	public Condition(DebugTM tm, boolean hex) throws DebuggerException {
		this.hex = hex;
		typeStr = readOperator(tm, true);
		// always takes no constant. Any token left after the condition makes the constructor
		// throw.
		value = "always".equals(typeStr) ? null : readValue(tm);
		if (tm.getToken() != null)
			throw new DebuggerException(5);
	}

	/**
	 * Reads an operator; "&lt;" "=" and the like arrive as separate tokens and are joined.
	 * Gives null, with the token left unread, when the next token is no operator.
	 */
	static String readOperator(DebugTM tm, boolean required) throws DebuggerException {
		String tk = tm.getToken();
		if (tk == null) {
			if (required)
				throw new DebuggerException(5);
			return null;
		}
		if (tk.equalsIgnoreCase("always"))
			return "always";
		String op;
		if (tk.equals("=")) {
			op = "=";
		} else if (tk.equals("<") || tk.equals(">") || tk.equals("!")) {
			// Example: the tokens < and = give <=. A < followed by 5 pushes 5 back and gives <. A
			// lone ! is no operator and throws.
			String next = tm.getAllToken();
			if ("=".equals(next)) {
				op = tk + "=";
			} else {
				if (next != null)
					tm.ungetAllToken();
				op = tk;
			}
			if (op.equals("!"))
				throw new DebuggerException(5);
		} else if (tk.equals("!=") || tk.equals("<=") || tk.equals(">=")) {
			op = tk;
		} else {
			if (required)
				throw new DebuggerException(5);
			// When the operator is optional, a non-operator token is pushed back so the caller can
			// read it as something else.
			tm.ungetToken();
			return null;
		}
		return op;
	}

	/** Reads a constant: a quoted string (spaces kept), or a word, a leading + joined to it. */
	static String readValue(DebugTM tm) throws DebuggerException {
		String tk = tm.getToken();
		if (tk == null)
			throw new DebuggerException(5);
		// Every token up to the closing quote is appended as it comes, spaces included; input that
		// ends before the quote throws.
		if (tk.equals("\"")) {
			StringBuilder sb = new StringBuilder();
			while (!"\"".equals(tk = tm.getAllToken())) {
				if (tk == null)
					throw new DebuggerException(5);
				sb.append(tk);
			}
			return sb.toString();
		}
		if (tk.equals("+")) {
			tk = tm.getAllToken();
			if (tk == null)
				throw new DebuggerException(5);
		}
		return tk;
	}

	/** Writes a constant so that readValue reads it back. */
	static String quote(String v) {
		// Example: AB stays AB, while A B, A,B and the empty string come out quoted.
		return v.length() == 0 || v.indexOf(' ') >= 0 || v.indexOf(',') >= 0 ? "\"" + v + "\"" : v;
	}

	/**
	 * Compares a value with a constant. Both are compared as numbers when both are numbers, else as
	 * strings with the trailing spaces of the value ignored.
	 */
	static boolean compare(String actual, String op, String constant) {
		if (actual == null)
			return false;
		int c;
		try {
			// Example: actual 007 and constant 7.0 are equal as numbers. If either side is not a
			// number, the string path is taken, where only trailing spaces are dropped: AB
			// followed by spaces equals AB, but a leading space still counts.
			c = new BigDecimal(actual.trim()).compareTo(new BigDecimal(constant.trim()));
		} catch (NumberFormatException e) {
			c = rtrim(actual).compareTo(rtrim(constant));
		}
		switch (op) {
		case "=":
			return c == 0;
		case "!=":
			return c != 0;
		case "<":
			return c < 0;
		case ">":
			return c > 0;
		case "<=":
			return c <= 0;
		case ">=":
			return c >= 0;
		// always, or any operator not listed above, gives true.
		default:
			return true;
		}
	}

	private static String rtrim(String s) {
		int i = s.length();
		while (i > 0 && s.charAt(i - 1) == ' ')
			i--;
		return s.substring(0, i);
	}

	/** Whether the value of the monitored item satisfies the condition. */
	public boolean evaluate(Object var) {
		// value is null only for always, which matches every item.
		if (value == null)
			return true;
		String actual;
		// A level 88 compares as the word true or false, so = true works on it.
		if (var instanceof Level88)
			actual = ((Level88) var).getValue() ? "true" : "false";
		else if (hex && var instanceof ICobolVar)
			actual = DebugUtilities.toHexString((ICobolVar) var);
		else
			actual = DebugUtilities.toString(var);
		return compare(actual, typeStr, value);
	}

	public String getTypeStr() {
		return typeStr;
	}

	public String getValue() {
		return value;
	}

	public String getValueStr() {
		return value;
	}

	public boolean isHex() {
		return hex;
	}

	public String toString() {
		return value == null ? typeStr : typeStr + " " + quote(value);
	}
}
