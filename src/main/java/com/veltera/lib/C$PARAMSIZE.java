/*
 * Returns the byte length of one parameter received by the calling program. The parameter position
 * is 1-based and comes from a numeric first argument. Zero is returned when the argument is
 * missing or not numeric, the position is out of range, or that parameter is not a CobolVar.
 */
package com.veltera.lib;

import com.veltera.java.CobolVarHelper;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

/**
 * Returns the size of a parameter received by the calling program.
 */
public class C$PARAMSIZE implements VelteraCall {

	private final ICobolVar Return =
		new CobolVarHelper("", 0).picS9Comp("RETURN-CODE", 9, 0).get("RETURN-CODE");

	/**
	 * {@inheritDoc}
	 */
	public Object call(Object[] argv) {
		// The result is reset on every call because the same object is returned each time.
		Object[] callParams = Factory.peekCallParams(2);
		Return.set(0);
		if (argv != null && argv.length >= 1 && argv[0] instanceof NumericVar) {
			// When there are no caller parameters, nParam stays 0 and fails the range test. With 3
			// parameters, nParam 2 reads callParams[1].
			int nParam = callParams == null ? 0 : ((NumericVar)argv[0]).integer();
			if (nParam > 0 && nParam <= callParams.length) {
				if (callParams[nParam-1] instanceof CobolVar) {
					Return.set(((CobolVar)callParams[nParam-1]).getLength());
				}
			}
		}
		return Return;
	}

	/**
	 * {@inheritDoc}
	 */
	public void perform(int begin, int end) {
	}

	/**
	 * {@inheritDoc}
	 */
	public void finalize() {
	}
}
