/*
 * Registers an exit procedure through Factory.setExitProc, always passing 64 as the last value.
 * Three or four arguments use a flag that must be 0 or 1, a name length and a name field; the
 * fourth is never read. Two arguments pass the flag unchecked with the whole name.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

/**
 * CBL_EXIT_PROC: registers an exit procedure with the runtime.
 * The flag argument must be 0 or 1.
 */
public class CBL_EXIT_PROC implements VelteraCall {

	/*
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
		if (argv != null && (argv.length == 3 || argv.length == 4)) {
			int flag=argv[0].toint();
			if(flag!=0 && flag!=1){
				return NumericVar.literal(1.0, false);
			}
			int nameLength=argv[1].toint();
			// The name is cut to the given length, e.g. 4 over "EXITPROC" passes "EXIT"; a larger
			// length than the text makes substring throw.
			Factory.setExitProc(flag,argv[2].toString().substring(0,nameLength),64);
			return NumericVar.ZERO;
		}
		if(argv != null && argv.length == 2){
			Factory.setExitProc(argv[0].toint(),argv[1].toString(),64);
			return NumericVar.ZERO;
		}
		return NumericVar.literal(1.0, false);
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
