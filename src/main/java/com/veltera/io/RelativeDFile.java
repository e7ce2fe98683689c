/*
 * Adapts the IndexFile statements to relative organisation by copying the record number between
 * the program's RELATIVE KEY and the handler's position around each statement.
 */
package com.veltera.io;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.KeyDescription;

/**
 * A relative file whose statements go to a DynamicFile handler: the class given, or the one
 * FileTypeManager.getRelative names. The handler's current record is the relative record
 * number: it is set from the RELATIVE KEY before a random operation or a START, and the
 * RELATIVE KEY takes it back after each read, write and START.
 */
public class RelativeDFile extends IndexFile {

	/** Passed as the keys to DynamicFile.open and build: "relative, not indexed". */
	public static final KeyDescription[] KEYS = new KeyDescription[0];

	public RelativeDFile(String name, int maxLen, ICobolVar rec, int minLen, boolean opt, int access) {
		this(name, maxLen, rec, minLen, opt, access, FileTypeManager.getRelative());
	}

	public RelativeDFile(String name, int maxLen, ICobolVar rec, int minLen, boolean opt, int access,
			Class handler) {
		super(name, maxLen, rec, minLen, opt, access, handler);
	}

	@Override
	protected KeyDescription[] getKeys() {
		return KEYS;
	}

	/**
	 * Sequential access never copies the key in, so write, rewrite and delete then act where the
	 * handler already stands.
	 */
	private boolean byKey() {
		return relKey != null && accessMode != ACCESS_SEQUENTIAL;
	}

	private void toHandler() {
		theFile.setCurrentRecord(relKey.tolong());
	}

	/**
	 * Does nothing when no RELATIVE KEY is declared.
	 */
	private void fromHandler() {
		if (relKey != null) {
			relKey.set(theFile.getCurrentRecord());
		}
	}

	@Override
	public int readNext(int lock, ICobolVar into) {
		int len = super.readNext(lock, into);
		fromHandler();
		return len;
	}

	@Override
	public int readPrev(int lock, ICobolVar into) {
		int len = super.readPrev(lock, into);
		fromHandler();
		return len;
	}

	@Override
	public int readKey(ICobolVar[] key, int lock, ICobolVar into) {
		if (relKey != null && isOpen() && !missing) {
			toHandler();
		}
		// The key argument is dropped because the record is chosen by the current record just set,
		// not by a key value.
		return super.readKey(null, lock, into);
	}

	@Override
	public boolean write(boolean lock, int len) {
		if (byKey() && isOpen()) {
			toHandler();
		}
		boolean rc = super.write(lock, len);
		// Copied back even when the write fails, so the RELATIVE KEY holds whatever current record
		// the handler reports afterwards.
		fromHandler();
		return rc;
	}

	@Override
	public void rewrite(boolean lock, int len) {
		if (byKey() && isOpen()) {
			toHandler();
		}
		// Rewrite and delete copy nothing back, so the RELATIVE KEY keeps the value the program
		// set.
		super.rewrite(lock, len);
	}

	@Override
	public void delete() {
		if (byKey() && isOpen()) {
			toHandler();
		}
		super.delete();
	}

	@Override
	public void start(ICobolVar[] key, int type, int keyLen) {
		if (relKey != null && isOpen() && !missing) {
			toHandler();
		}
		super.start(null, type, keyLen);
		fromHandler();
	}
}
