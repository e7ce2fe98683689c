/*
 * Unwinds a called program back to its caller as an unchecked exception that carries an optional
 * result item, with null meaning none.
 */
package com.veltera.rts_n;

import com.veltera.types_n.CobolVar;

/**
 * GOBACK or EXIT PROGRAM: ends the called program. call() returns the value it carries, or
 * RETURN-CODE when it carries none (the shared instance go).
 */
public class GobackException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/** GOBACK with no RETURNING value. */
	public static final GobackException go = new GobackException(null);

	private final CobolVar returnValue;

	public GobackException(CobolVar returnValue) {
		// Message, cause, suppression and stack trace are all left out, so the throw is cheap and
		// the shared instance go carries no stale trace.
		super(null, null, false, false);
		this.returnValue = returnValue;
	}

	/** The RETURNING value, or null. */
	public CobolVar getReturnValue() {
		return returnValue;
	}
}
