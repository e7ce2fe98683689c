/*
 * Combines two byte fields in place with a bitwise equivalence (NOT XOR), writing over the second
 * argument. Returns literal 0 when at least two arguments are given, 1 otherwise.
 */
package com.veltera.lib_n;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

public class CBL_EQ implements VelteraCall {
	private static final ICobolVar SUCCESS = Factory.getNumLiteral(0L,1,0, false);
	private static final ICobolVar FAILURE = Factory.getNumLiteral(1L,1,0, false);

    /*
     * CBL_EQ (ByteString1, ByteString2, [FieldSize])
     * Perform a bit-wise EQUIVALENCE (NOT EXCLUSIVE OR) of two elementary ITEMS.
     */
	public Object call(Object[] argv) {
		if (argv != null && argv.length > 1) {
			CobolVar SRC_BYTES = (CobolVar)argv[0];
			CobolVar DES_BYTES = (CobolVar)argv[1];

			int minLen = SRC_BYTES.length();
			minLen = minLen < DES_BYTES.length() ? minLen : DES_BYTES.length();
			if (argv.length > 2) {
				int argLen = ((CobolVar)argv[2]).toint();
				// The optional size only shortens the run: zero, negative or too large is ignored.
				// With lengths 8 and 5, size 3 processes 3 bytes and size 10 processes 5.
				minLen = argLen > 0 && argLen < minLen ? argLen : minLen;
			}
			
			Memory srcBytes = SRC_BYTES.getMemory();
			int srcOffset = SRC_BYTES.getOffset();
			Memory desBytes = DES_BYTES.getMemory();
			int desOffset = DES_BYTES.getOffset();
			
			for (--minLen; minLen >= 0; --minLen) {
				// Example: destination 0x0F and source 0x05 give ~(0x0A), stored as 0xF5.
				desBytes.put(desOffset+minLen, (byte)~(desBytes.get(desOffset+minLen) ^ srcBytes.get(srcOffset+minLen)));
			}
			return SUCCESS; 
		}
		return FAILURE; 
	}
	
	/*
	 * @see com.veltera.rts.VelteraCall#finalize()
	 */
	public void finalize() {
	}

	/*
	 * @see com.veltera.rts.VelteraCall#perform(int, int)
	 */
	public void perform(int begin, int end) {
	}
}
