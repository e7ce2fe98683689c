/*
 * Holds one byte-range lock at OPEN_LOCK_POS on an open OSFile, taken in the constructor and given
 * back by finalize.
 */
package com.veltera.io;

import IT.picosoft.isam.FLock;
import IT.picosoft.isam.IsamException;
import IT.picosoft.isam.OSFile;

/**
 * The lock an open file holds on its disk file, so that an exclusive open and any other open of
 * the same file exclude each other (in this process and in others): a lock on one byte far beyond
 * any data, where record locks never reach, is taken for write by an exclusive open and for read
 * by any other. The lock cannot tell a handle that only reads from one that writes, so denying
 * writers (exclusive without read) keeps readers out as well.
 */
public class FileLock {

	/** The byte whose lock stands for the open file. */
	static final long OPEN_LOCK_POS = 0x7ffffffffffffff0L;

	private final String path;
	private final OSFile file;
	private FLock held;

	/**
	 * Locks the file open as file.
	 * @param exclusive no other handle may have the file open
	 * @param read the others are denied reading too
	 * @throws IsamException 113 when another handle holds a conflicting lock
	 */
	public FileLock(String path, OSFile file, boolean exclusive, boolean read) throws IsamException {
		this.path = path;
		this.file = file;
		FLock l = new FLock();
		// Type 1 is the write lock of an exclusive open and type 0 the read lock of a shared one;
		// read locks coexist, while a write lock excludes every other lock.
		l.l_type = exclusive ? 1 : 0;
		l.l_whence = 0;
		l.l_start = OPEN_LOCK_POS;
		l.l_len = 1;
		// When the lock cannot be granted fcntl throws, so the FileLock is never made and held is
		// never set.
		file.fcntl(6, l);
		held = l;
	}

	public String getPath() {
		return path;
	}

	/** Releases the lock; closing the file releases it too. */
	@Override
	public void finalize() {
		if (held != null) {
			FLock l = held;
			// held is cleared before the release, so a second finalize does nothing.
			held = null;
			// Type 2 releases the byte locked in the constructor.
			l.l_type = 2;
			try {
				file.fcntl(6, l);
			} catch (IsamException ex) {
				// the file is closed already, and its locks with it
			}
		}
	}
}
