/*
 * Provides the release string from CompilerProperties and fixed required-version numbers read
 * within the package.
 */
package com.veltera.compiler;

public class Version {

    static final int build = 494;
    private static final int requiredVersion = 941;
    public static String getRelease() {
        return CompilerProperties.getFullVersionNumber();
    }
	static int getRequiredVersion() {
		return requiredVersion;
	}
	static int getDebugRequiredVersion() {
		return 941;
	}
}
