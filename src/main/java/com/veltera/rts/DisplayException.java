/*
 * The code given to the constructor appears in the message, for example "display exception 3".
 */
package com.veltera.rts;

/**
 * A DISPLAY that cannot be done: the ON EXCEPTION phrase of the DISPLAY handles it.
 */
public class DisplayException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public DisplayException(int code) {
		super("display exception " + code);
	}
}
