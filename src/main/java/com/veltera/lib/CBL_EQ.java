/*
 * Overwrites each destination byte with the bitwise equivalence (XNOR) of itself and the matching
 * source byte, so a bit becomes 1 where the two agree.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

/**
 * Implement Call to CBL_EQ
 */
public class CBL_EQ implements VelteraCall
{
	private static final ICobolVar SUCCESS = Factory.getNumLiteral(0L, 1, 0, false);
	private static final ICobolVar FAILURE = Factory.getNumLiteral(1L, 1, 0, false);

	@ProgramArguments("BY REFERENCE SRC-BYTES,BY REFERENCE DES-BYTES,BY CONTENT OPTIONAL-LEN")
	public Object call(Object[] argv) {

		// Fewer than two arguments return the literal 1 and change nothing.
		if (argv != null && argv.length > 1) {
			
			CobolVar SRC_BYTES = (CobolVar)argv[0];
			CobolVar DES_BYTES = (CobolVar)argv[1];
			int minLen = SRC_BYTES.length();
			minLen = minLen < DES_BYTES.length() ? minLen : DES_BYTES.length();
			if (argv.length > 2) {
				int argLen = ((CobolVar)argv[2]).toint();
				// The length is the shorter of the two fields, cut further only by a positive
				// optional length that is smaller still.
				minLen = (argLen > 0 && argLen < minLen) ? argLen : minLen;
			}
			byte[] srcBytes = SRC_BYTES.getMemory();
			int srcOffset = SRC_BYTES.getOffset();
			byte[] desBytes = DES_BYTES.getMemory();
			int desOffset = DES_BYTES.getOffset();
			minLen--;
			for (; minLen >= 0; minLen--) {
				// Bytes are processed from last to first. For source 0x0F and destination 0x33 the
				// XOR is 0x3C, and its complement 0xC3 is stored.
				desBytes[desOffset + minLen] = (byte) ~(desBytes[desOffset + minLen] ^ srcBytes[srcOffset + minLen]);
			}
			return SUCCESS;
		}
		return FAILURE;
	}

	public void perform(int begin, int end) { 
	}

	public void finalize() {
	}

}
