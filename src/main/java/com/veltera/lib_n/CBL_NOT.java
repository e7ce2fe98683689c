package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

/**
 * CBL_NOT.
 * Syntax:
 *   CALL "CBL_NOT" USING    byte-string
 *                           field-size        (optional, COMP-5)
 */
public class CBL_NOT implements VelteraCall {

    /*
     * CBL_NOT (ByteString, [FieldSize])
     * Perform a bit-wise NOT of a single elementary ITEMS.
     */
	public Object call(Object[] argv) {
		if (argv != null && argv.length > 0) {
			CobolVar DES_BYTES = (CobolVar)argv[0];

			// Inverts the item in place. Field-size only narrows its length; zero, negative or
			// larger values invert the whole item.
			int minLen = DES_BYTES.length();
			if (argv.length > 1) {
				int argLen = ((CobolVar)argv[1]).toint();
				minLen = argLen > 0 && argLen < minLen ? argLen : minLen;
			}
			
			Memory desBytes = DES_BYTES.getMemory();
			int desOffset = DES_BYTES.getOffset();
			
			for (--minLen; minLen >= 0; --minLen) {
				// Every bit flips, so 0xAA becomes 0x55.
				desBytes.put(desOffset+minLen, (byte)~desBytes.get(desOffset+minLen));
			}
			// Returns 0 on success and 1 when no item is passed; a new literal is built on each
			// call.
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
