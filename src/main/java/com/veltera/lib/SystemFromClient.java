/*
 * Provides two static helpers. isASTerminalMode tells whether the current run unit is a
 * thin-client session of the application server. system hands a command to the client's C$SYSTEM
 * and turns the answer into an int.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.RuntimeEnvironmentType;
import com.veltera.rts.VelteraSystem;

/**
 * Runs a system command for a program that the application server runs for a thin client: there
 * the command belongs to the client's machine, so it goes to C$SYSTEM through CALL CLIENT.
 */
public class SystemFromClient {

	/**
	 * True when this run unit is an application server session of a thin client (plain or web).
	 */
	public static boolean isASTerminalMode() {
		// The environment type is read from the run unit's VelteraSystem. Both isAS and a plain or
		// web thin-client type must hold.
		Object rt = VelteraSystem.get(RuntimeEnvironmentType.class);
		return VelteraSystem.isAS()
				&& (rt == RuntimeEnvironmentType.THIN_CLIENT || rt == RuntimeEnvironmentType.WEB_THIN_CLIENT);
	}

	/**
	 * Runs cmd on the client through C$SYSTEM, waiting for its end when wait is true (flag 1 of
	 * C$SYSTEM is "no wait"), and returns the client's result.
	 */
	public static int system(String cmd, boolean wait) {
		// wait true sends flag 0, and false sends flag 1.
		Object rc = Factory.clientCall("C$SYSTEM", new Object[] {
				Factory.getStrLiteral(cmd), Factory.getNumLiteral(wait ? 0L : 1L, 1, 0, false) });
		// Any answer that is not a COBOL item, null included, gives -1.
		return rc instanceof ICobolVar ? ((ICobolVar) rc).toint() : -1;
	}
}
