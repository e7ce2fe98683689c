/*
 * Carries only the exit code, which defaults to 0.
 */
package com.veltera.rts;

/**
 * STOP RUN: ends the run unit with an exit code. It is an Error, so that it passes through the
 * catch (Exception) of the code between the program and its caller (e.g. VelteRa.call).
 */
public class StopRunException extends Error {
	private static final long serialVersionUID = 1L;

	private final int exitCode;

	public StopRunException() {
		this(0);
	}

	public StopRunException(int exitCode) {
		// No message, suppression or stack trace, so unwinding with it stays cheap.
		super(null, null, false, false);
		this.exitCode = exitCode;
	}

	public int getExitCode() {
		return exitCode;
	}
}
