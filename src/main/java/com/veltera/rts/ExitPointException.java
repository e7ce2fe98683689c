/*
 * Cheap to throw: the constructor turns off suppression and the stack trace, which leaves num as
 * the whole payload.
 */
package com.veltera.rts;

/**
 * Ends a PERFORM range at its last paragraph under -pt0 or -pt2: the perform that num names catches it
 * (its caller's id under -pt0, its last paragraph under -pt2); any other perform passes it on.
 */
public class ExitPointException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public int num;

	public ExitPointException() {
		super(null, null, false, false);
	}
}
