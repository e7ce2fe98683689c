/*
 * Gives a read-only, forward-only DynamicFile over an indexed file read through MfFile. Every
 * update, keyed read or other unsupported call fails with 126 through mapError, which stores the
 * code and returns 0. success clears the code and returns 1, and callers read the code back with
 * getCobErrno. open makes the MfFile, next reads records one after another, and a START to the
 * first record reopens the file to rewind it. Key descriptions are built on demand and cached
 * until close.
 */
package com.veltera.io;

import com.veltera.rts.DynamicFile;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Class implementing access to Micro Focus indexed files in read-only mode (through MfFile): the
 * records are read in the order of the file, from the first one; a START to the first record
 * begins the reading again. Used to migrate such files (ISMIGRATE).
 */
public class ScanMF implements DynamicFile, RuntimeErrorsNumbers {

	/** Null while the file is closed. */
	private MfFile theFile;
	/**
	 * One slot per key of the open file, filled on the first getKey(num); reset by open and
	 * dropped by close.
	 */
	private KeyDescription[] keys;
	private String path = "";
	private int errno;
	/**
	 * The last I/O exception; open clears it, so its message belongs to the latest open or START.
	 */
	private Exception errio;

	/**
	 * Returns 0 so failing methods can return its result directly, whether they return int or
	 * long.
	 */
	private int mapError(int err) {
		errno = err;
		return 0;
	}

	private int success() {
		errno = 0;
		return 1;
	}

	public String getSysErrno() {
		return errio != null ? errio.getMessage() : "";
	}

	public String getErrMsg() {
		return errio != null ? errio.getMessage() : "";
	}

	public int getCobErrno() {
		return errno;
	}

	public synchronized long getNumRecords() {
		return theFile != null ? theFile.getValidRecordsNum() : -1;
	}

	public synchronized int getNumKeys() {
		return theFile != null ? theFile.nKeys : -1;
	}

	public int getMaxRecordSize() {
		return theFile != null ? theFile.maxRec : -1;
	}

	public int getMinRecordSize() {
		return theFile != null ? theFile.minRec : -1;
	}

	/** The description of key num, built from the parts of the file's key. */
	public synchronized KeyDescription getKey(int num) {
		// A bad key number or a closed file sets 102 and returns null instead of throwing.
		if (theFile == null || num < 0 || num >= theFile.nKeys) {
			mapError(102);
			return null;
		}
		if (keys[num] == null) {
			MfFile.Key k = theFile.keys[num];
			// Segments keep the order of the key's parts: a key of two parts gets segments 0 and
			// 1, each with its part's length and offset.
			keys[num] = new KeyDescription(k.nparts, k.duplicates);
			for (int i = 0; i < k.nparts; i++) {
				MfFile.KeyPart p = (MfFile.KeyPart) k.parts.get(i);
				keys[num].setSegment(i, p.length, p.offset);
			}
		}
		return keys[num];
	}

	public byte[] getSequence() {
		return null;
	}

	public boolean isKeySelectedByNum() {
		return true;
	}

	public int build(String path, String comment, int blockingFactor, int preAllocate,
			int extensionFactor, int compressionFactor, int ecryptionFlag, int maxRecordSize,
			int minRecordSize, KeyDescription[] keys, byte[] collating, boolean assignExt) {
		return mapError(126);
	}

	/** Opens the file (its data or its index file name) for reading. */
	public synchronized int open(String pth, int openType, int lockType, KeyDescription[] k,
			int maxRec, int minRec, int nKeys, int accessMode, boolean optional, boolean assignExt) {
		path = assignExt ? BaseFile.expandFileName(pth) : pth;
		errio = null;
		try {
			theFile = new MfFile(path);
		} catch (FileNotFoundException ex) {
			errio = ex;
			// The two cases are told apart by whether the path exists: an existing file that
			// cannot be opened gives 131, an absent one gives 130.
			return mapError(new File(path).exists() ? 131 : 130);
		} catch (IOException ex) {
			errio = ex;
			return mapError(105);
		}
		// A fresh cache per open, so descriptions built for an earlier file are never returned.
		keys = new KeyDescription[theFile.nKeys];
		return success();
	}

	public synchronized void setCurrentRecord(long nRec) {
	}

	public synchronized long getCurrentRecord() {
		// There are no record numbers: this returns 0 after setting 126, and setCurrentRecord
		// ignores its argument.
		return mapError(126);
	}

	public String getDescription() {
		return path;
	}

	public synchronized int close() {
		if (theFile != null) {
			theFile.close();
			theFile = null;
			keys = null;
		}
		return success();
	}

	public boolean isOpen() {
		return theFile != null;
	}

	public long write(byte[] record, int offs, int size, boolean lock) {
		return mapError(126);
	}

	public long rewrite(byte[] record, int offs, int size, boolean lock) {
		return mapError(126);
	}

	public long delete(byte[] record, int offs) {
		return mapError(126);
	}

	/** Reads the next record of the file; 110 at the end. */
	public synchronized long next(byte[] record, int offs, int lock) {
		if (theFile == null) {
			return mapError(101);
		}
		// Reads into the buffer from offs to its end, and a count of 0 or less is taken as end of
		// file.
		int rc = theFile.readNext(record, offs, record.length - offs);
		if (rc <= 0) {
			return mapError(110);
		}
		success();
		return rc;
	}

	public long previous(byte[] record, int offs, int lock) {
		return mapError(126);
	}

	public long read(byte[] record, int offs, int keyNum, int lock) {
		return mapError(126);
	}

	public long read(byte[] record, int offs, KeyDescription key, int lock) {
		return mapError(126);
	}

	/** Only START to the first record is supported: the file is read again from its start. */
	public synchronized long start(byte[] record, int offs, int keyNum, int keySize, int mode) {
		if (theFile == null) {
			return mapError(101);
		}
		if (mode != CobolFile.START_FIRST) {
			return mapError(126);
		}
		// Rewinding closes and reopens the file; if the reopen fails, theFile stays null and the
		// file then counts as closed.
		theFile.close();
		theFile = null;
		try {
			theFile = new MfFile(path);
		} catch (IOException ex) {
			errio = ex;
			return mapError(105);
		}
		return success();
	}

	public long start(byte[] record, int offs, KeyDescription key, int keySize, int mode) {
		// The key description is ignored and key 0 is used, since only START_FIRST is honoured
		// anyway.
		return start(record, offs, 0, keySize, mode);
	}

	public int unlock() {
		return success();
	}

	public int remove(String name) {
		return mapError(126);
	}

	public int rename(String src, String dst) {
		return mapError(126);
	}

	public void sync(int mode) {
	}

	public int begin() {
		// begin, commit, rollback and recover do nothing and report success, as nothing is ever
		// written.
		return success();
	}

	public int commit(int mode) {
		return success();
	}

	public int rollback() {
		return success();
	}

	public int recover() {
		return success();
	}

	public String getVersion() {
		return theFile != null ? "MF IDXFORMAT " + theFile.mfVersion : "MF";
	}
}
