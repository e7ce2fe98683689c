/*
 * Opens and closes the disk file and removes it for DELETE FILE, leaving the record layout to
 * subclasses that read and write through theFile. peerOpen first lets CobolFile record the open
 * mode. It then picks OSFile flags from the open type, creates a missing file when allowed, and
 * takes the FileLock. peerClose releases the lock before closing the file.
 */
package com.veltera.io;

import IT.picosoft.isam.IsamException;
import IT.picosoft.isam.OSFile;

import com.veltera.rts.Config;
import com.veltera.rts.ICobolVar;

/**
 * A COBOL file kept directly in an operating system file (OSFile), for the subclasses that lay
 * the records out themselves (RelativeFile, SeqVarLenFile). Opening takes the open file lock
 * (FileLock); an OPTIONAL file that is missing is opened for input with no OSFile (theFile null),
 * and created by I-O and EXTEND.
 */
public abstract class BaseRelative extends CobolFile {

	/** The open file; null while closed, or for a missing OPTIONAL file opened for input. */
	protected OSFile theFile;
	private FileLock fileLock;

	protected BaseRelative(String name, int maxLen, ICobolVar rec, int minLen, boolean opt, int access) {
		super(name, maxLen, rec, minLen, opt, access);
	}

	/** The runtime error number of an OSFile failure. */
	protected int cobolErrno(IsamException ex) {
		// Here the OSFile error number is used as it is; subclasses may override this to map it.
		return ex.getIserrno();
	}

	@Override
	public void peerOpen(String path, int openType, int lockType) {
		super.peerOpen(path, openType, lockType);
		// An ASSIGN EXTERNAL name is expanded only here, since resolve left it untouched; osPath
		// then holds the expanded name.
		if (assignExt) {
			path = BaseFile.expandFileName(path);
			osPath = path;
		}
		int flags;
		switch (openType) {
		case OPEN_INPUT:
			flags = OSFile.O_RDONLY;
			break;
		case OPEN_OUTPUT:
			flags = OSFile.O_RDWR | OSFile.O_CREAT | OSFile.O_TRUNC;
			break;
		default:
			flags = OSFile.O_RDWR;
		}
		boolean created = false;
		OSFile f = new OSFile();
		try {
			try {
				f.open(path, flags);
			} catch (IsamException ex) {
				// Error 130, the one deleteFile gives for a missing file, may lead to creating the
				// file. This is always allowed for OPTIONAL files, and for EXTEND or I-O only when
				// the matching property is true.
				boolean creates = optional
						|| (openType == OPEN_EXTEND && Config.getProperty(".file.extend_creates", ".extend_creates", false))
						|| (openType == OPEN_IO && Config.getProperty(".file.io_creates", ".io_creates", false));
				if (ex.getIserrno() != 130 || !creates) {
					throw ex;
				}
				// A missing OPTIONAL input file stays open with no OSFile, so code using theFile
				// must allow null.
				if (openType == OPEN_INPUT) {
					theFile = null;
					CobolIOException.get(203, "", this, 1);
					return;
				}
				f.open(path, flags | OSFile.O_CREAT);
				// Only an OPTIONAL file that was created reports status 203; one made through the
				// properties does not.
				created = optional;
			}
			try {
				fileLock = new FileLock(path, f, exclusiveLock, readLock);
			} catch (IsamException ex) {
				// Closes the file just opened, so a lock failure leaves no handle behind.
				f.close();
				throw ex;
			}
		} catch (IsamException ex) {
			// Any failure leaves the file marked closed, even though CobolFile.peerOpen had set an
			// open mode.
			setClosed();
			CobolIOException.get(cobolErrno(ex), "", this, 1);
			return;
		}
		theFile = f;
		if (created) {
			CobolIOException.get(203, "", this, 1);
		}
	}

	@Override
	protected void peerClose() {
		OSFile f = theFile;
		// theFile is cleared first, so the file reads as closed even when the close below fails.
		theFile = null;
		if (fileLock != null) {
			// The lock is released before the file is closed.
			fileLock.finalize();
			fileLock = null;
		}
		if (f != null) {
			try {
				f.close();
			} catch (IsamException ex) {
				CobolIOException.get(cobolErrno(ex), "", this, 2);
			}
		}
	}

	@Override
	public void deleteFile(ICobolVar name) {
		super.deleteFile(name);
		String path = name != null ? name.toString().trim() : "";
		if (path.length() == 0) {
			path = logicName;
		}
		// Resolved as for input, so the first prefix directory that holds the file is the one
		// removed.
		path = resolve(path, false);
		if (assignExt) {
			path = BaseFile.expandFileName(path);
		}
		java.io.File f = new java.io.File(path);
		if (!f.exists()) {
			CobolIOException.get(130, "", this, 11);
		} else if (!f.delete()) {
			CobolIOException.get(131, "", this, 11);
		}
	}
}
