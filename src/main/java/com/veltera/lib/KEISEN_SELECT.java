/*
 * Stores 1 or 2 from the first argument as the keisen.method environment value that KEISEN reads
 * on each call, returning literal 0, or -1 for any other value or a failed read.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;

public class KEISEN_SELECT implements VelteraCall {

	public void finalize() {
	}	

	public Object call(Object[] argv) {
		try {
			int meth = ((ICobolVar)argv[0]).toint();
			if (meth == 1 || meth == 2) {
				Factory.setEnv("keisen.method", meth+"");
				return Factory.getNumLiteral(0L, 1, 0, false);
			}
		} catch (Exception ex) {
		}
		return Factory.getNumLiteral(-1L, 1, 0, false);
	}
	
	// Required by VelteraCall.
	public void perform(int begin, int end) {}
	
}
