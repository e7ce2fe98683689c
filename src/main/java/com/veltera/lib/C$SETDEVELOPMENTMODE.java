/*
 * Sets the runtime property veltera.rm.development_mode to "true", ignores its parameters and
 * always returns 0.
 */
package com.veltera.lib;

import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;

public class C$SETDEVELOPMENTMODE implements VelteraCall {
	public final long SUCCESS = 0;
	
	public Object call(Object[] parms) {
		Config.setProperty("veltera.rm.development_mode", "true");
	    return Factory.getNumLiteral(SUCCESS, 1, 0, false);
	}

	public void perform(int begin, int end) {
	}

	public void finalize() {
	}


}
