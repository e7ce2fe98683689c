package com.veltera.java;

/**
 * A <code>StopRunAsException</code> is thrown upon executing an velteRa 
 * <code>STOP RUN</code> from {@link VelteRa#callNoStop(String, Object[])},
 * instead of calling <code>System.exit(int)</code>.<br>
 * 
 */
public class StopRunAsException extends Exception {
	private final com.veltera.rts.StopRunException stopRunEx;

	/**
	 * Takes the stack trace of the wrapped exception, so the trace shows where the STOP RUN was
	 * executed.
	 */
	public StopRunAsException(com.veltera.rts.StopRunException e) {
		stopRunEx = e;
		setStackTrace(stopRunEx.getStackTrace());
	}
	
	/** Gets the exit (return) code corresponding to this 
	 * <code>StopRunAsException</code>
	 * @return A <code>int</code> code.
	 */
	public int getExitCode() {
		return stopRunEx.getExitCode();
	}
}
