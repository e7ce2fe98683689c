/*
 * XORs the leading bytes of the first argument into the second in place. It returns 1 when fewer
 * than two arguments arrive and 0 otherwise.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

public class CBL_XOR implements VelteraCall {

	@Override
	public Object call(Object[] argv) {
		if (argv == null || argv.length <= 1 ) 
			return Factory.getNumLiteral(1L, 1, 0, false);
		CobolVar SRC_BYTES = (CobolVar) argv[0];
		CobolVar DES_BYTES = (CobolVar) argv[1];
		int minLen = SRC_BYTES.length();
		minLen = minLen < DES_BYTES.length() ? minLen : DES_BYTES.length();
		if ( argv.length > 2 ) {
			int argLen = ((CobolVar)argv[2]).toint();
			// An optional third argument can only shorten the span: with lengths 10 and 6, a value
			// of 4 gives 4, while 0 or 8 leaves 6.
			minLen = argLen > 0 && argLen < minLen ? argLen : minLen;
		}
  		byte[] srcBytes = SRC_BYTES.getMemory();
		int srcOffset = SRC_BYTES.getOffset();
  		byte[] desBytes = DES_BYTES.getMemory();
		int desOffset = DES_BYTES.getOffset();
		for ( int i=minLen-1; i >= 0; i--) {
			desBytes[desOffset + i] = (byte)( desBytes[desOffset + i] ^ srcBytes[srcOffset + i] );
		}
		return Factory.getNumLiteral(0L, 1, 0, false);
    }
	
	@Override
    public void finalize() {
    }
	
	@Override
    public void perform(int begin,int end) {
    }
}
