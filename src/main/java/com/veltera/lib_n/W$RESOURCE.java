/*
 * Resolves a resource name against the class of the calling program; when found, it stores the
 * resource URL as text in the second argument and returns 1, otherwise it returns 0.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

import java.net.URL;

public class W$RESOURCE implements VelteraCall, RuntimeErrorsNumbers {
	/* (non-Javadoc)
	 * @see com.veltera.rts.VelteraCall#call(java.lang.Object[])
	 */
	public Object call(Object[] argv) {
		CobolVar[] argv2 = new CobolVar[argv.length];
		for (int i = 0; i < argv.length; i++) {
			argv2[i] = (CobolVar)argv[i];
		}
		return call(argv2);
	}

	private CobolVar call(CobolVar[] argv) {
		CobolVar result;
		if (argv != null && argv.length > 1) {
			// The entry two levels up the call stack is taken as the calling program; without one
			// there is no class to resolve against, so a runtime error is raised.
			Object caller = Factory.peekCall(2);
			if (caller == null) {
				throw new VelteraRuntimeException(3, "Invalid call stack (build < 297?)");
			}
			// Trailing spaces are stripped because COBOL alphanumeric fields are space-padded.
			URL url = caller.getClass().getResource(argv[0].toString().replaceAll(" +$", ""));
			if (url == null) {
				result = NumericVar.literal(0d, false);
			} else {
				argv[1].set(url.toString());	
				result = NumericVar.literal(1d, false);
			}
		} else {
			// Fewer than two arguments return 0 without touching anything.
			result = NumericVar.literal(0d, false);
		}
		return result;
	}

	public void perform(int begin, int end) {}

	public void finalize() {}
}
