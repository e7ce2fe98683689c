package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;

/**
 * Starts an operating system command without waiting for it.
 */
public class C$RUN implements VelteraCall {

	/**
	 * Runs the command given as first parameter.
	 * 
	 * @param argv call parameters
	 * @return a native type
	 */
	public Object call(Object[] argv) {
		int Return = -1;
		if (argv != null && argv.length >= 1) {
			try {
				// Runtime.exec splits the command on whitespace and runs it without a shell. The
				// process is not waited for, so 0 means it started, not that it succeeded. Its input is
				// closed and its output read and dropped, so it never blocks on a pipe.
				Process p = Runtime.getRuntime().exec(argv[0].toString().trim());
				p.getOutputStream().close();
				StreamDreaner.discard(p.getInputStream());
				StreamDreaner.discard(p.getErrorStream());
				Return = 0;
			} catch (Exception e) {
			}
		}
		// Any failure, including a missing parameter, returns -1.
		return Factory.getNumLiteral(Return, 5, 0, false);
	}

	/**
	 * {@inheritDoc}
	 */
	public void perform(int begin, int end) {
	}

	/**
	 * {@inheritDoc}
	 */
	public void finalize() {
	}
}
