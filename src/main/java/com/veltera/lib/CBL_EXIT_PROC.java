/*
 * Registers an exit procedure with Factory, passing a flag, a procedure name and the fixed value
 * 64.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

/**
 * Implement Call to CBL_EXIT_PROC
 */
public class CBL_EXIT_PROC implements VelteraCall
{
	public Object call(Object [] argv) {
		CobolVar[] cobolArgs = new CobolVar[argv.length];
		for (int i=0; i<argv.length; i++) {
			cobolArgs[i] = (com.veltera.types.CobolVar)argv[i];
		}
		return call( cobolArgs );
	}

	@ProgramArguments("BY CONTENT EXIT_TYPE | BY VALUE USER_NAME_SIZE | BY REFERENCE USER_NAME OPTIONAL CONTEXT, - Returning argument: By value codes pic s9(4) computational-5")
	private CobolVar call(CobolVar [] argv) {
		if (argv != null && (argv.length == 3 || argv.length == 4)) {
			int flag = argv[0].toint();
			// With three or four arguments only flags 0 and 1 are accepted, and any other flag
			// returns 1. The name is the first argv[1] characters of the third argument, and a
			// fourth argument is not read.
			if (flag == 0 || flag == 1) {
				int nameLength = argv[1].toint();
				Factory.setExitProc(flag, argv[2].toString().substring(0, nameLength), 64);
			} else
				return NumericVar.literal(1.0, false);
			return NumericVar.ZERO;
		} else if (argv != null && argv.length == 2) {
			// The two-argument form passes the flag unchecked and uses the whole second argument
			// as the name.
			Factory.setExitProc(argv[0].toint(), argv[1].toString(), 64);
			return NumericVar.ZERO;
		}

		return NumericVar.literal(1.0, false);
	}

	public void perform(int begin, int end) { 
	}

	public void finalize() {
	}

}
