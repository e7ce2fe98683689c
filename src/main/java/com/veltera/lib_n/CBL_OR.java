/*
 * ORs each byte of the first field into the matching byte of the second in place, so only the
 * second argument changes. Returns a new literal 0 after processing, or 1 when fewer than two
 * arguments are passed.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

/**
 * CBL_OR.
 * Syntax:
 *   CALL "CBL_OR" USING    byte-string-1
 *                          byte-string-2
 *                          field-size        (optional, COMP-5)
 */
public class CBL_OR implements VelteraCall {

    /*
     * CBL_OR (ByteString1, ByteString2, [FieldSize])
     * Perform a bit-wise OR of two elementary ITEMS.
     */
	public Object call(Object[] argv) {
		if (argv != null && argv.length > 1) {
			CobolVar SRC_BYTES = (CobolVar)argv[0];
			CobolVar DES_BYTES = (CobolVar)argv[1];

			int minLen = SRC_BYTES.length();
			minLen = minLen < DES_BYTES.length() ? minLen : DES_BYTES.length();
			if (argv.length > 2) {
				int argLen = ((CobolVar)argv[2]).toint();
				// The optional size can only shorten the run; with lengths 10 and 3 and size 7,
				// three bytes are processed.
				minLen = argLen > 0 && argLen < minLen ? argLen : minLen;
			}
			
			Memory srcBytes = SRC_BYTES.getMemory();
			int srcOffset = SRC_BYTES.getOffset();
			Memory desBytes = DES_BYTES.getMemory();
			int desOffset = DES_BYTES.getOffset();
			
			for (--minLen; minLen >= 0; --minLen) {
				// Example: destination 0x0C and source 0x30 give 0x3C.
				desBytes.put(desOffset+minLen, (byte)(desBytes.get(desOffset+minLen) | srcBytes.get(srcOffset+minLen)));
			}
			return Factory.getNumLiteral(0L,1,0, false); 
		}
		return Factory.getNumLiteral(1L,1,0, false); 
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
