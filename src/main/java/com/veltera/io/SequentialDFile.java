/*
 * Runs a record sequential file on a DynamicFile handler opened with an empty key list.
 */
package com.veltera.io;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.KeyDescription;

/**
 * A record sequential file whose statements go to a DynamicFile handler: the class given, or the
 * one FileTypeManager.getSequential names (variable-length records when a minimum length other
 * than the maximum is declared).
 */
public class SequentialDFile extends IndexFile {

	/** Passed as the keys to DynamicFile.open and build: "record sequential, not indexed". */
	public static final KeyDescription[] KEYS = new KeyDescription[0];

	public SequentialDFile(String name, int maxLen, ICobolVar rec, int minLen, boolean opt, int access) {
		// Records are variable-length only when a nonzero minimum differs from the maximum: minLen
		// 0, or minLen = maxLen = 80, gives fixed records, and minLen 10 with maxLen 80 gives
		// variable ones.
		this(name, maxLen, rec, minLen, opt, access,
				FileTypeManager.getSequential(minLen != 0 && minLen != maxLen));
	}

	public SequentialDFile(String name, int maxLen, ICobolVar rec, int minLen, boolean opt, int access,
			Class handler) {
		super(name, maxLen, rec, minLen, opt, access, handler);
	}

	@Override
	protected KeyDescription[] getKeys() {
		return KEYS;
	}
}
