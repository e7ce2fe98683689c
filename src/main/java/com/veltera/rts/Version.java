/*
 * checkVersion compares the program's required build with BUILD; getVersion and getCsVersion
 * return the build and the protocol version as text.
 */
package com.veltera.rts;

/**
 * The runtime's build. A compiled program states in velteraRequired() the oldest runtime build
 * that can run it; checkVersion refuses it on an older runtime.
 */
public class Version {

	static final int BUILD = 950;
	/** Version of the protocol between the thin client and the application server. */
	private static final String CS_VERSION = "0059";

	public static void checkVersion(VelteraClass program) {
		int required = program.velteraRequired();
		// An equal build passes; a program that requires BUILD + 1 gets an IllegalStateException
		// naming its class and both builds.
		if (required > BUILD) {
			throw new IllegalStateException(program.getClass().getName()
					+ " needs velteRa build #" + required + " or later, this is build #"
					+ BUILD);
		}
	}

	public static String getVersion() {
		return Integer.toString(BUILD);
	}

	public static String getCsVersion() {
		return CS_VERSION;
	}
}
