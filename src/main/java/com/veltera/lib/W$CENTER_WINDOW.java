/*
 * Centers a window on the screen. The window's handle in argv[0] may be an object variable or a
 * numeric user handle. An optional numeric argv[1] is passed to centerScreen as its argument. It
 * always returns 0, even when the handle does not resolve to a window.
 */
package com.veltera.lib;

import com.veltera.gui.server.DisplayWindow;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;

public class W$CENTER_WINDOW implements VelteraCall {

	public Object call(Object[] argv) {
		if (argv == null) {
			// A null argument list becomes empty, so the call does nothing and still returns 0.
			argv = new Object[0];
		}
		CobolVar[] cobolArgv = new CobolVar[argv.length];
		for (int i = 0; i < argv.length; i++) {
			cobolArgv[i] = (CobolVar)argv[i];
		}
		return call(cobolArgv);
	}

	public CobolVar call(CobolVar[] argv) {
		Object obj;
		if (argv != null && argv.length >= 1 && (obj = getId(argv[0])) instanceof DisplayWindow) {
			if (argv.length == 2 && argv[1] instanceof NumericVar) {
				((DisplayWindow)obj).centerScreen(((NumericVar)argv[1]).integer());
			} else {
				((DisplayWindow)obj).centerScreen();
			}
		}
		return Factory.getNumLiteral(0L, 1, 0, false);
	}

	public void perform(int begin, int end) {
	}

	public void finalize() { 
	}
	
	/**
	 * An ObjectVar carries the object itself, while a numeric handle is looked up in UserHandles.
	 * Any other type gives null, so no window is centered.
	 */
	private Object getId(CobolVar handle) {
		if (handle instanceof ObjectVar) {
			return ((ObjectVar)handle).getId();
		} else if (handle instanceof NumericVar) {
			return UserHandles.getId(handle.toint());
		}
		return null;
	}
}
