package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.LeveledRecursiveCall;

import java.util.Hashtable;

/**
 * Tells whether a program is loaded in memory: 1 if loaded, 0 if not,
 * -1 on wrong parameters.
 */
public class C$PROGINMEM implements VelteraCall {

	/**
	 * Looks up the program named by the first parameter.
	 * 
	 * @param argv call parameters
	 * @return a native type
	 */
	public Object call(Object[] argv) {
		// Exactly one parameter is accepted; any other count returns -1.
		if (argv != null && argv.length == 1) {
			Hashtable calls = Factory.getCalls();
			Object o;
			if (calls != null
					&& ((o = calls.get(Factory
							.prepareCallName(argv[0].toString()))) != null)) {
				// A recursive-call entry counts as loaded only while it holds a most recent
				// instance.
				if (o instanceof LeveledRecursiveCall) {
					if (((LeveledRecursiveCall) o).getMostRecent() == null) {
						return Factory.getNumLiteral(0L, 1, 0, false);
					}
					return Factory.getNumLiteral(1L, 1, 0, false);
				}
				return Factory.getNumLiteral(1L, 1, 0, false);
			}
			return Factory.getNumLiteral(0L, 1, 0, false);
		}
		return Factory.getNumLiteral(-1L, 1, 0, false);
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
