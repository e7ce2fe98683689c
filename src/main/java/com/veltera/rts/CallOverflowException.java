/*
 * Keeps the program name as the message and the load failure as the cause.
 */
package com.veltera.rts;

/**
 * A CALL that cannot be made (the program cannot be found or loaded): the ON EXCEPTION /
 * ON OVERFLOW phrase of the CALL handles it.
 */
public class CallOverflowException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public CallOverflowException(String name, Throwable cause) {
		super(name, cause);
	}
}
