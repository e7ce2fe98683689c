/*
 * Reads os.name once, lowercased with the root locale so the default locale cannot change the
 * tests; a missing property gives "" and makes every test false.
 */
package com.veltera.rts;

import java.util.Locale;

/**
 * Tells the operating system from the os.name system property.
 */
public class OSValidator {

	private static final String OS = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);

	public static boolean isWindows() {
		return OS.startsWith("windows");
	}

	public static boolean isLinux() {
		return OS.contains("linux");
	}

	public static boolean isUnix() {
		// Also true on Linux and on names containing "mac", so isLinux and isUnix can both hold.
		return OS.contains("nix") || OS.contains("nux") || OS.contains("aix")
				|| OS.contains("sunos") || OS.contains("hp-ux") || OS.contains("mac")
				|| OS.contains("bsd");
	}
}
