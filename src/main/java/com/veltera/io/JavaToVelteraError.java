/*
 * Classifies an IOException by the words of its message first, so a disk-full or permission text
 * wins over the exception type.
 */
package com.veltera.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The runtime error number of a Java I/O failure: 130 missing file, 131 permission denied,
 * 127 disk full, 133 any other I/O error.
 */
public class JavaToVelteraError {

	private JavaToVelteraError() {
	}

	public static int map(IOException e) {
		// A null message becomes "null" and matches none of the texts.
		String msg = String.valueOf(e.getMessage());
		if (msg.contains("No space left") || msg.contains("Disk quota") || msg.contains("not enough space")) {
			return 127;
		}
		if (msg.contains("Permission denied") || msg.contains("Access is denied")
				|| msg.contains("Read-only file system")) {
			return 131;
		}
		if (e instanceof FileNotFoundException) {
			// "name (No such file or directory)": the name is what comes before the reason
			int paren = msg.lastIndexOf(" (");
			// Example: opening the directory /tmp gives "/tmp (Is a directory)"; the part before "
			// (" is a directory, so the result is 131 rather than 130.
			if (paren > 0 && new File(msg.substring(0, paren)).isDirectory()) {
				return 131;
			}
			return 130;
		}
		return 133;
	}
}
