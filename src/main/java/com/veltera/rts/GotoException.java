/*
 * A checked exception that carries a target paragraph number out of a perform.
 */
package com.veltera.rts;

/**
 * A GO TO that leaves the paragraph or section being performed: the perform loop that catches it
 * resumes at paragraph parNum.
 */
public class GotoException extends Exception {
	private static final long serialVersionUID = 1L;

	/** Number of the paragraph to go to. */
	public int parNum;

	public GotoException(int parNum) {
		// Turning off the stack trace keeps each throw cheap.
		super(null, null, false, false);
		this.parNum = parNum;
	}
}
