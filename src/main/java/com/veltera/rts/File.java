/*
 * Resolves file names against a current directory that is kept in VelteraSystem under the File
 * class key rather than in the JVM. chdir checks and stores a new directory, getcwd reads it back,
 * get joins relative names to it, and isAbsolute decides which names are left as they are.
 */
package com.veltera.rts;

/**
 * Path helper for the runtime: the current directory of a COBOL run unit is kept per thread
 * environment (VelteraSystem), so CBL_CHANGE_DIR and C$CHDIR move only their own run unit, and
 * relative names are resolved against it. This is not a COBOL file.
 */
public class File {

	private File() {
	}

	/** The current directory of this run unit; the JVM's user.dir until a chdir. */
	public static String getcwd() {
		// Null until this run unit's first successful chdir.
		Object cwd = VelteraSystem.get(File.class);
		return cwd != null ? (String) cwd : System.getProperty("user.dir");
	}

	/** Changes the current directory; false when dir is no existing directory. */
	public static boolean chdir(String dir) {
		// A relative dir is resolved against the current directory, so changing to "sub" twice
		// walks two levels down.
		java.io.File d = get(dir);
		if (!d.isDirectory()) {
			return false;
		}
		try {
			// The canonical form removes "." and ".." segments, so repeated changes do not pile
			// them up; if it cannot be computed, the absolute path is stored instead.
			VelteraSystem.set(File.class, d.getCanonicalPath());
		} catch (java.io.IOException ex) {
			VelteraSystem.set(File.class, d.getAbsolutePath());
		}
		return true;
	}

	/** The file of that name, a relative name taken from the current directory. */
	public static java.io.File get(String name) {
		java.io.File f = new java.io.File(name);
		if (isAbsolute(name, f)) {
			return f;
		}
		return new java.io.File(getcwd(), name);
	}

	/**
	 * True when the name is absolute, here or on the other system of a client: a leading slash or
	 * backslash, or a drive letter ("C:").
	 */
	public static boolean isAbsolute(String name, java.io.File f) {
		if (f.isAbsolute()) {
			return true;
		}
		// Also matches names that are absolute only on Windows: "C:" followed by a path, or a name
		// starting with a backslash, gives true; "data" and the empty string give false.
		return name.length() > 0 && (name.charAt(0) == '/' || name.charAt(0) == '\\'
				|| (name.length() > 1 && name.charAt(1) == ':' && Character.isLetter(name.charAt(0))));
	}
}
