/*
 * Wraps a CallOverflowException in an unchecked exception so it can propagate; getCause returns
 * the original.
 */
package com.veltera.rts_n;

import com.veltera.rts.CallOverflowException;

/**
 * Carries a CallOverflowException out of a CALL that has no ON EXCEPTION phrase.
 */
public class WrapperException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public WrapperException(CallOverflowException cause) {
		super(cause);
	}
}
