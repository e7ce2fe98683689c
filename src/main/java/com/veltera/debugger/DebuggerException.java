/*
 * Carries a debugger command's failure as a numeric id plus an optional detail. The constructor
 * turns the id into the message prefix through message, so getMessage already holds the full text
 * and getErrorId keeps the id for callers that branch on it.
 */
package com.veltera.debugger;

/**
 * An error of a debugger command. The id selects the message; a detail is appended to it.
 */
public class DebuggerException extends Exception {
	private static final long serialVersionUID = 1L;

	private final int errorId;

	public DebuggerException(int errorId) {
		this(errorId, null);
	}

	public DebuggerException(int errorId, String detail) {
		// With id 4 and detail "x" the message becomes "File not found: x"; a null detail adds
		// nothing.
		super(message(errorId) + (detail != null ? ": " + detail : ""));
		this.errorId = errorId;
	}

	/** A message of its own, such as a command's usage, with error id 1. */
	public DebuggerException(String message) {
		super(message);
		// Free-text errors share id 1, so getErrorId cannot tell them apart from a plain "Error".
		this.errorId = 1;
	}

	public int getErrorId() {
		return errorId;
	}

	private static String message(int id) {
		switch (id) {
		case 1:
			return "Error";
		case 4:
			return "File not found";
		case 5:
			return "Syntax error";
		case 18:
			return "Cannot read file";
		case 33:
			return "Unknown command";
		case 34:
			return "Ambiguous command";
		default:
			// Ids without their own text fall through here, e.g. 7 reads "Error 7".
			return "Error " + id;
		}
	}
}
