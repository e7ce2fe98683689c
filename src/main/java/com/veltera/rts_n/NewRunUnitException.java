/*
 * Unwinds the current run unit and carries the next program and its arguments in public fields for
 * whoever catches it.
 */
package com.veltera.rts_n;

import com.veltera.rts.VelteraCall;

/**
 * Ends the current run unit and asks the caller to start a new one with program call and
 * arguments argv.
 */
public class NewRunUnitException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public VelteraCall call;
	public Object[] argv;

	public NewRunUnitException(VelteraCall call, Object[] argv) {
		super(null, null, false, false);
		this.call = call;
		this.argv = argv;
	}
}
