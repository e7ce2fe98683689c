/*
 * Unchecked; the message passed in is the only detail a handler receives.
 */
package com.veltera.rts;

/**
 * A WAIT or RECEIVE on a thread that fails: the ON EXCEPTION phrase handles it.
 */
public class ThreadException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ThreadException(String message) {
		super(message);
	}
}
