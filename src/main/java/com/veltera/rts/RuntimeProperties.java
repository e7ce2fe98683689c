/*
 * Static getters for fixed display text; getFullVersionNumber joins the display name, " build#"
 * and the build number that Version gives as text.
 */
package com.veltera.rts;

/**
 * Name, build and copyright of the runtime, as Isrun -v, the debugger and the servers show them.
 */
public class RuntimeProperties {

	public static String getProductDisplayName() {
		return "velteRa";
	}

	public static String getProductCopyright() {
		return "Copyright (c) velteRa";
	}

	public static String getShortBuildNumber() {
		return Version.getVersion();
	}

	public static String getFullVersionNumber() {
		return getProductDisplayName() + " build#" + getShortBuildNumber();
	}
}
