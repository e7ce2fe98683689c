/*
 * Inverts every bit of the first argument's bytes in place. An optional second argument limits the
 * count when it is positive and smaller than the field. Returns 0, or 1 when no argument is
 * passed.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

public class CBL_NOT implements VelteraCall {

	public Object call(Object[] argv) {
		if ((argv != null) && (argv.length > 0)) {
			CobolVar DES_BYTES = (CobolVar)argv[0];
			int minLen = DES_BYTES.length();
			if (argv.length > 1) {
				int argLen = ((CobolVar)argv[1]).toint();
				minLen = (argLen > 0 && argLen < minLen) ? argLen : minLen;
			}
			byte[] desBytes = DES_BYTES.getMemory();
			int desOffset   = DES_BYTES.getOffset();
			// Walks from the last byte back to the field's start. For example, a count of 3 flips
			// indices 2, 1 and 0.
			for (minLen--; minLen >= 0; minLen--) {
				desBytes[desOffset+minLen] = (byte)(~desBytes[desOffset+minLen]);
			}
			return 
			Factory.getNumLiteral(0L, 1, 0, false);
		} else {
			return Factory.getNumLiteral(1L, 1, 0, false);
		}
	}

	public void perform(int begin, int end) {
	}

	public void finalize() {
	}
}
