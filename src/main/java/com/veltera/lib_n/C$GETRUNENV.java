/*
 * Reports the runtime environment as a number: the RuntimeEnvironmentType registered with
 * VelteraSystem, or UNKNOWN when none is registered, returned as its ordinal in a numeric literal.
 */
package com.veltera.lib_n;

public class C$GETRUNENV implements com.veltera.rts.VelteraCall {
	

	@Override
	public Object call(Object[] _ARGS) {
		com.veltera.rts.RuntimeEnvironmentType rt = (com.veltera.rts.RuntimeEnvironmentType)com.veltera.rts.VelteraSystem.get(com.veltera.rts.RuntimeEnvironmentType.class);
		if (rt == null) rt = com.veltera.rts.RuntimeEnvironmentType.UNKNOWN;
		return com.veltera.types_n.NumericVar.literal(Integer.toString(rt.ordinal()), false);
	}

    public void    finalize() {
    }

    public void perform(int begin, int end) {
    }
}
