/*
 * Applies bitwise implication in place: each byte of the second field becomes its old value OR the
 * complement of the matching first-field byte. The count is the shorter length, optionally reduced
 * by a positive third argument.
 */
package com.veltera.lib_n;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

/**
 * CBL_IMP.
 * Syntax:
 *   CALL "CBL_IMP" USING    byte-string-1
 *                           byte-string-2
 *                           field-size        (optional, COMP-5)
 */
public class CBL_IMP implements VelteraCall {
	/**
	 * Shared literals returned by every call: 0 after processing, 1 when fewer than two arguments
	 * arrive.
	 */
	private static final ICobolVar SUCCESS = Factory.getNumLiteral(0L,1,0, false);
	private static final ICobolVar FAILURE = Factory.getNumLiteral(1L,1,0, false);

    /*
     * CBL_IMP (ByteString1, ByteString2, [FieldSize])
     * Perform a bit-wise IMPLICATION of two elementary ITEMS.
     */
	public Object call(Object[] argv) {
		if (argv != null && argv.length > 1) {
			CobolVar SRC_BYTES = (CobolVar)argv[0];
			CobolVar DES_BYTES = (CobolVar)argv[1];

			int minLen = SRC_BYTES.length();
			minLen = minLen < DES_BYTES.length() ? minLen : DES_BYTES.length();
			if (argv.length > 2) {
				int argLen = ((CobolVar)argv[2]).toint();
				// Zero, negative or oversized sizes are ignored; lengths 6 and 4 with size 2
				// process 2 bytes, with size 9 process 4.
				minLen = argLen > 0 && argLen < minLen ? argLen : minLen;
			}
			
			Memory srcBytes = SRC_BYTES.getMemory();
			int srcOffset = SRC_BYTES.getOffset();
			Memory desBytes = DES_BYTES.getMemory();
			int desOffset = DES_BYTES.getOffset();
			
			for (--minLen; minLen >= 0; --minLen) {
				// Example: source 0xF0 and destination 0x0C give 0x0F | 0x0C = 0x0F; the byte cast
				// keeps only the low eight bits of the int result.
				desBytes.put(desOffset+minLen, (byte)(desBytes.get(desOffset+minLen) | ~srcBytes.get(srcOffset+minLen)));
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
