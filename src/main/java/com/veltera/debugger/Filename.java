/*
 * Wraps a source file name so that names from different directories compare equal by their base
 * name, which lets it serve as a key in hash maps and sets. Case is ignored only where the
 * platform file separator is a backslash.
 */
package com.veltera.debugger;

import com.veltera.interfaces.debugger.IFilename;

/**
 * A source file name. Two names are equal when their base names (the name without the directory)
 * are equal, ignoring case on Windows.
 */
public class Filename implements IFilename {
	private static final long serialVersionUID = 1L;
	/**
	 * Decided once from the platform separator; equals and hashCode both depend on it and must
	 * stay consistent.
	 */
	private static final boolean IGNORE_CASE = java.io.File.separatorChar == '\\';

	private final String origName;
	private final String baseName;

	public Filename(String name) {
		origName = name;
		baseName = getBaseName(name);
	}

	public static String getBaseName(String name) {
		if (name == null)
			return null;
		// Either separator counts, so "src\a/B.cbl" gives "B.cbl"; with no separator lastIndexOf
		// gives -1 and the whole name is kept.
		int i = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		return name.substring(i + 1);
	}

	public String getOrigName() {
		return origName;
	}

	public String getBaseName() {
		return baseName;
	}

	public boolean equals(Object o) {
		if (!(o instanceof Filename))
			return false;
		String b = ((Filename) o).baseName;
		// Two null base names are equal; a null is never equal to a non-null name.
		if (baseName == null || b == null)
			return baseName == b;
		return IGNORE_CASE ? baseName.equalsIgnoreCase(b) : baseName.equals(b);
	}

	public int hashCode() {
		// Lowercasing before hashing keeps names that are equal under ignore-case in the same
		// bucket.
		return baseName == null ? 0 : (IGNORE_CASE ? baseName.toLowerCase() : baseName).hashCode();
	}

	public String toString() {
		return origName;
	}
}
