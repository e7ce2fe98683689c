/*
 * Looks up the run unit's ClientInfo in VelteraSystem and returns its thread id as a numeric
 * literal. perform and finalize do nothing.
 */
package com.veltera.lib;

import com.veltera.as.ClientInfo;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.NumericVar;

/**
 * Gives the id of the application-server session that the program runs in (its ClientInfo's thread
 * id, the session id of its thread), or 0 outside a session.
 */
public class A$GETTHREAD implements VelteraCall {
	public Object call(Object[] argv) {
		ClientInfo ci = (ClientInfo) VelteraSystem.get(ClientInfo.class);
		// The id is turned into its decimal text and then into a literal. With no ClientInfo the
		// text is "0".
		return NumericVar.literal(Integer.toString(ci != null ? ci.getThreadId() : 0), false);
	}

	public void perform(int begin, int end) {
	}

	public void finalize() {
	}
}
