/*
 * Returns the ordinal of the RuntimeEnvironmentType registered with VelteraSystem, or of UNKNOWN
 * when none is registered, so the number follows the enum's declaration order.
 */
package com.veltera.lib;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeEnvironmentType;
import com.veltera.types.NumericVar;

public class C$GETRUNENV implements VelteraCall {
	public Object call(Object[] argv) {
		RuntimeEnvironmentType rt = (RuntimeEnvironmentType) VelteraSystem.get(RuntimeEnvironmentType.class);
		if (rt == null) {
			rt = RuntimeEnvironmentType.UNKNOWN;
		}
		return NumericVar.literal(Integer.toString(rt.ordinal()), false);
	}

	public void perform(int begin, int end) {
	}
	
	public void finalize() {
	}
}
