package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.WithName;
import com.veltera.types.CobolVar;

/**
 * This is the class that implement the C$CALLEDBY builtin routine.
 * Usage in cobol code: CALL "C$CALLEDBY" USING [THE CALLER NAME]
 * Returns 1 when a calling program is found, 0 (and spaces in the argument)
 * when there is none, -1 when no usable argument is passed.
 */
public class C$CALLEDBY implements VelteraCall {

	public Object call(Object[] argv) {
    Object call;
    if( argv == null || argv.length < 1  || !(argv[0] instanceof CobolVar) ) {
			return Factory.getNumLiteral(-1L, 2, 0, false);
		}
		// When a caller exists, its WithName name is preferred. Otherwise the Java class name is
		// stored. Results are two-digit numeric literals.
		if( (call=Factory.peekCall(3))!=null) {
			if (call instanceof WithName) {
				((CobolVar)argv[0]).set(((WithName)call).getName());
			} else {
				((CobolVar)argv[0]).set(call.getClass().getName());
			}
			return Factory.getNumLiteral(1L, 2, 0, false);
		} else {
			((CobolVar)argv[0]).setSpace();
			return Factory.getNumLiteral(0L, 2, 0, false);
		}
	}

	public void finalize() {
	}

	public void perform(int start, int end) {
	}

}
