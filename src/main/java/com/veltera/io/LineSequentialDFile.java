/*
 * Runs a line sequential file through the machinery of IndexFile, differing only in its default
 * handler class and in passing no keys.
 */
package com.veltera.io;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.KeyDescription;

/**
 * A line sequential file whose statements go to a DynamicFile handler: the class given, or the
 * one FileTypeManager.getLineSequential names.
 */
public class LineSequentialDFile extends IndexFile {

	/** Passed as the keys to DynamicFile.open and build: "line sequential, not indexed". */
	public static final KeyDescription[] KEYS = new KeyDescription[0];

	public LineSequentialDFile(String name, int maxLen, ICobolVar rec, int minLen, boolean opt,
			int access) {
		// Without a class, the one FileTypeManager.getLineSequential gives when the file is
		// constructed is used.
		this(name, maxLen, rec, minLen, opt, access, FileTypeManager.getLineSequential());
	}

	public LineSequentialDFile(String name, int maxLen, ICobolVar rec, int minLen, boolean opt,
			int access, Class handler) {
		super(name, maxLen, rec, minLen, opt, access, handler);
	}

	@Override
	protected KeyDescription[] getKeys() {
		// The shared empty array is returned whatever keys the SELECT declares, so build and open
		// never receive a key.
		return KEYS;
	}
}
