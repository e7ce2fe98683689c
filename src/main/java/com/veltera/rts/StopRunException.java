package com.veltera.rts;

/**
 * STOP RUN: ends the run unit with an exit code.
 */
public class StopRunException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final int exitCode;

	public StopRunException() {
		this(0);
	}

	public StopRunException(int exitCode) {
		super(null, null, false, false);
		this.exitCode = exitCode;
	}

	public int getExitCode() {
		return exitCode;
	}
}
