/*
 * Registers an error procedure through Factory.setErrorProc, passing the first argument as an int
 * and a procedure name. Three arguments take the name as the leading characters of the third,
 * counted by the second; two take the whole second argument. Other counts return literal 1.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

/**
 * CBL_ERROR_PROC: registers an error procedure with the runtime.
 */
public class CBL_ERROR_PROC implements VelteraCall {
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
		if (argv != null && argv.length == 3) {
			// The length must not exceed the third argument's text, or substring throws; length 4
			// over "MYPROC" passes "MYPR".
			Factory.setErrorProc(argv[0].toint(),argv[2].toString().substring(0,argv[1].toint()));
			return NumericVar.ZERO;
		}
		if (argv != null && argv.length == 2) {
			Factory.setErrorProc(argv[0].toint(),argv[1].toString());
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
