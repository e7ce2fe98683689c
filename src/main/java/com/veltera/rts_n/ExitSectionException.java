/*
 * One shared instance ends the current perform; its stack trace and suppression are disabled, so
 * throwing it is cheap.
 */
package com.veltera.rts_n;

/**
 * EXIT SECTION / EXIT PERFORM: ends the perform in progress.
 */
public class ExitSectionException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public static final ExitSectionException go = new ExitSectionException();

	private ExitSectionException() {
		super(null, null, false, false);
	}
}
