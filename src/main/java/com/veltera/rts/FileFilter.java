/*
 * Holds one dialog filter as a description plus a list of name patterns split from a single
 * string; accept lets directories through and then tries each pattern in turn until one matches.
 */
package com.veltera.rts;

import java.io.File;
import java.util.StringTokenizer;

/**
 * A filter of the open/save dialog: a description and its name patterns ("*.txt;*.doc"), with
 * '*' and '?' as wild cards (matched by Like). "*.*" takes every file, and folders always pass,
 * so that the user can move through them.
 */
public class FileFilter {

	private final String description;
	private final String[] patterns;

	public FileFilter(String description, String patterns) {
		this.description = description;
		// Patterns may be separated by semicolons, commas, spaces or tabs; null means "*", while
		// an empty string yields no patterns, so then only directories pass.
		StringTokenizer st = new StringTokenizer(patterns != null ? patterns : "*", ";, \t");
		this.patterns = new String[st.countTokens()];
		for (int i = 0; i < this.patterns.length; i++)
			this.patterns[i] = st.nextToken();
	}

	public boolean accept(File file) {
		if (file.isDirectory())
			return true;
		String name = file.getName();
		for (int i = 0; i < patterns.length; i++) {
			// "*.*" is tested literally first, so it also accepts names without a dot.
			if (patterns[i].equals("*.*") || Like.match(name, patterns[i]))
				return true;
		}
		return false;
	}

	public String getDescription() {
		return description;
	}
}
