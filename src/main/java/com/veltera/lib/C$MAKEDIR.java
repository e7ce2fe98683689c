/*
 * Trims the name, resolves it through the runtime's File.get and calls mkdir once. A missing
 * argument gives 1.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;

/**
 * CALL "C$MAKEDIR" USING directory: creates the directory (its parent must exist); returns 0
 * when it was made and 1 otherwise.
 */
public class C$MAKEDIR implements VelteraCall {

	public Object call(Object[] argv) {
		if (argv == null || argv.length < 1)
			return Factory.getNumLiteral(1L, 1, 0, false);
		// mkdir returns false when the directory already exists or its parent is missing, and both
		// cases give 1.
		boolean made = com.veltera.rts.File.get(argv[0].toString().trim()).mkdir();
		return Factory.getNumLiteral(made ? 0L : 1L, 1, 0, false);
	}

	public void perform(int begin, int end) {
	}

	public void finalize() {
	}
}
