/*
 * ORs the source bytes (argv[0]) into the destination (argv[1]) in place. It covers the shorter of
 * the two fields, optionally capped by a third argument. Returns 0, or 1 when fewer than two
 * arguments are passed.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

public class CBL_OR implements VelteraCall {

	public Object call(Object[] argv) {
		if ((argv != null) && (argv.length > 1)) {
			CobolVar SRC_BYTES = (CobolVar)argv[0];
			CobolVar DES_BYTES = (CobolVar)argv[1];
			int minLen = SRC_BYTES.length();
			minLen = (minLen < DES_BYTES.length()) ? minLen : DES_BYTES.length();
			if (argv.length > 2) {
				int argLen = ((CobolVar)argv[2]).toint();
				// A cap that is zero, negative or not below the current length is ignored. For
				// example, a 4-byte source, a 6-byte destination and a cap of 10 give 4.
				minLen = (argLen > 0 && argLen < minLen) ? argLen : minLen;
			}
			byte[] srcBytes = SRC_BYTES.getMemory();
			int srcOffset   = SRC_BYTES.getOffset();
			byte[] desBytes = DES_BYTES.getMemory();
			int desOffset   = DES_BYTES.getOffset();
			// Processes bytes from the last one back to offset 0.
			for (minLen--; minLen >= 0; minLen--) {
				desBytes[desOffset+minLen] = (byte)(desBytes[desOffset+minLen] | srcBytes[srcOffset+minLen]);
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
