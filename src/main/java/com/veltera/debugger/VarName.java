/*
 * Parses a data item reference from the debugger tokenizer in a single pass in the constructor:
 * the name, any OF or IN qualifiers, then parenthesized groups that are either one subscript list
 * or one start:length reference modification. Any malformed piece raises DebuggerException with id
 * 5. The first token after the reference is pushed back with ungetToken, so the caller reads it
 * next. getFullName rebuilds the reference in one canonical form.
 */
package com.veltera.debugger;

import com.veltera.interfaces.debugger.IVarName;

import java.util.ArrayList;
import java.util.List;

/**
 * A reference to a data item as typed in a debugger command:
 * <code>name [OF|IN qualifier]... [(subscript [, subscript]...)] [(start:length)]</code>.
 * Subscripts are numbers or data item names. The tokenizer is left on the first token after the
 * reference.
 */
public class VarName implements IVarName {
	private static final long serialVersionUID = 1L;

	private final String name;
	private final List<String> qualifiers = new ArrayList<String>();
	private final List<String> subscripts = new ArrayList<String>();
	private String refStart;
	private String refLength;

	public VarName(DebugTM tm) throws DebuggerException {
		name = tm.getToken();
		// The name may not be a one-character delimiter, so a reference that starts with "(" is
		// rejected.
		if (name == null || isDelimiter(name))
			throw new DebuggerException(5);
		String tk;
		while ((tk = tm.getToken()) != null
				&& (tk.equalsIgnoreCase("OF") || tk.equalsIgnoreCase("IN"))) {
			String q = tm.getToken();
			if (q == null || isDelimiter(q))
				throw new DebuggerException(5);
			qualifiers.add(q);
		}
		// Subscripts and reference modification follow the name with no space.
		while (tk != null && tk.equals("(")) {
			List<String> items = new ArrayList<String>();
			boolean colon = false;
			while (!")".equals(tk = tm.getToken())) {
				if (tk == null)
					throw new DebuggerException(5);
				// A colon before any item, as in "(:3)", is rejected; a colon anywhere else marks
				// the whole group as a reference modification.
				if (tk.equals(":")) {
					colon = true;
					if (items.isEmpty())
						throw new DebuggerException(5);
				} else if (isDelimiter(tk)) {
					throw new DebuggerException(5);
				} else {
					items.add(tk);
				}
			}
			if (colon) {
				// Only one reference modification is allowed, with at most a start and a length:
				// "(2:3)" gives start 2 and length 3, and "(2:)" gives start 2 with no length.
				if (refStart != null || items.size() > 2)
					throw new DebuggerException(5);
				refStart = items.get(0);
				refLength = items.size() > 1 ? items.get(1) : null;
			} else {
				// A subscript group must be non-empty, may appear only once and must come before
				// any reference modification, so "A(1)(2:3)" parses but "A(2:3)(1)" does not.
				if (items.isEmpty() || !subscripts.isEmpty() || refStart != null)
					throw new DebuggerException(5);
				subscripts.addAll(items);
			}
			tk = tm.getToken();
		}
		// At the end of input there is nothing to push back.
		if (tk != null)
			tm.ungetToken();
	}

	private static boolean isDelimiter(String tk) {
		// Only single-character tokens from this set count, so a longer token such as "<=" is not
		// treated as a delimiter here.
		return tk.length() == 1 && ";(:=)+*\"<>".indexOf(tk.charAt(0)) >= 0;
	}

	public String getName() {
		return name;
	}

	public String[] getQualifiers() {
		// Returns a fresh array, so callers cannot change the parsed qualifiers.
		return qualifiers.toArray(new String[qualifiers.size()]);
	}

	public String[] getSubscripts() {
		return subscripts.toArray(new String[subscripts.size()]);
	}

	/** The start of the reference modification, or null. */
	public String getRefStart() {
		return refStart;
	}

	/** The length of the reference modification, or null for the rest of the item. */
	public String getRefLength() {
		return refLength;
	}

	/** The reference in its canonical form, e.g. <code>A OF B(1,2)(3:4)</code>. */
	public String getFullName() {
		StringBuilder sb = new StringBuilder(name);
		for (String q : qualifiers)
			sb.append(" OF ").append(q);
		if (!subscripts.isEmpty())
			sb.append('(').append(String.join(",", subscripts)).append(')');
		if (refStart != null)
			sb.append('(').append(refStart).append(':').append(refLength != null ? refLength : "").append(')');
		return sb.toString();
	}

	public String toString() {
		return getFullName();
	}
}
