/*
 * Registers an error procedure with Factory from a COBOL call, taking a type code and a procedure
 * name.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

/**
 * Implement Call to CBL_ERROR_PROC
 */
public class CBL_ERROR_PROC implements VelteraCall
{
	public Object call(Object [] argv) {
		CobolVar[] cobolArgs = new CobolVar[argv.length];
		for (int i=0; i<argv.length; i++) {
			cobolArgs[i] = (com.veltera.types.CobolVar)argv[i];
		}
		return call( cobolArgs );
	}

	@ProgramArguments("BY CONTENT ERROR_TYPE | BY VALUE ERR_TYPE_SIZE | BY REFERENCE USER_NAME - Returning argument: By value codes pic s9(4) computational-5")
	private CobolVar call(CobolVar [] argv) {
		if (argv != null && argv.length == 3) {
			// With three arguments the name is the first argv[1] characters of the third argument,
			// which must be at least that long for substring. With two, the whole second argument
			// is the name.
			Factory.setErrorProc(argv[0].toint(), argv[2].toString().substring(0, argv[1].toint()));
			return NumericVar.ZERO;
		} else if (argv != null && argv.length == 2) {
			Factory.setErrorProc(argv[0].toint(), argv[1].toString());
			return NumericVar.ZERO;
		}

		// Any other argument count returns 1 without registering anything.
		return NumericVar.literal(1.0, false);
	}

	public void perform(int begin, int end) { 
	}

	public void finalize() {
	}

}
