/*
 * set() stores the receiving constant in the run unit's VelteraSystem environment under the enum's
 * class; cl refuses every call by throwing.
 */
package com.veltera.rts;

/**
 * How the current run unit runs: the launcher or server that starts it calls set(), and C$GETRUNENV
 * returns the ordinal of the registered value to the program (UNKNOWN when none is registered), so
 * the order of the constants is part of that routine's result.
 */
public enum RuntimeEnvironmentType {
	/**
	 * Ordinals run from 0 here to 7 for WD2, so adding or reordering constants changes what
	 * C$GETRUNENV returns.
	 */
	UNKNOWN,
	STANDALONE,
	STANDALONE_CHARVA,
	THIN_CLIENT,
	WEB_THIN_CLIENT,
	REMOTE_CALL,
	J2EE,
	WD2;

	/**
	 * Registers this value for the current run unit.
	 */
	public void set() {
		VelteraSystem.set(RuntimeEnvironmentType.class, this);
	}

	/**
	 * Asks whether the program cls (named name) may run for a web thin client; the server calls it
	 * before it sets WEB_THIN_CLIENT and sends the client the reason of a refusal. Nothing in this
	 * build grants that permission, so every program is refused.
	 */
	public static void cl(Class cls, String name) {
		// Error 3 gives the message "Java exception web thin client: <name> is not enabled".
		throw new VelteraRuntimeException(3, "web thin client: " + name + " is not enabled");
	}
}
