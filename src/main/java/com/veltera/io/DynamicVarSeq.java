/*
 * Reads, appends and rewrites length-prefixed records in a random-access file. Three positions are
 * shared by all calls: currPos is where the next read or write starts, recPos is where the last
 * record read or written starts, and lastLen is that record's data length. next and write both
 * move currPos past the 4-byte prefix and the data, so reads and writes follow one another.
 * rewrite needs an earlier next or write to have set recPos and lastLen.
 */
package com.veltera.io;

import IT.picosoft.isam.IsamException;

/**
 * This class implements the methods needed to manage record SEQUENTIAL files of variable-length
 * records: each record is its length (a 4-byte big-endian number) followed by its data. A record
 * read may be rewritten in place with the same length; reading backwards is not supported.
 */
public class DynamicVarSeq extends DynamicSequential {

	/** The length of the last record read or written. */
	protected int lastLen;

	@Override
	public long getNumRecords() {
		return 0;
	}

	@Override
	public synchronized long next(byte[] record, int offs, int lock) {
		errno = 0;
		if (theFile == null) {
			return mapError(new IsamException(101));
		}
		try {
			// At or past the end of the file the read reports 110, end of file.
			if (currPos >= theFile.length()) {
				return mapError(new IsamException(110));
			}
			theFile.seek(currPos);
			int len = theFile.readInt();
			// A negative length, or one above maxRecordSize, cannot be a record length and is
			// reported as 105, broken file.
			if (len < 0 || len > maxRecordSize) {
				return mapError(new IsamException(105));
			}
			// Only as much data as fits after offs is copied, but currPos still moves by the full
			// length: a 10-byte record read into 6 free bytes fills them, and the next read starts
			// after all 10.
			int rc = theFile.read(record, offs, Math.min(len, record.length - offs));
			if (rc < Math.min(len, record.length - offs)) {
				return mapError(new IsamException(105));
			}
			if (lock > 0) {
				// The lock covers the prefix as well as the data of the record.
				lock(currPos, 4 + len, lock);
			}
			recPos = currPos;
			currPos += 4 + len;
			lastLen = len;
			return len;
		} catch (IsamException ex) {
			return mapError(ex);
		}
	}

	@Override
	public synchronized long previous(byte[] record, int offs, int lock) {
		errno = -3;
		return 0;
	}

	/** Writes the record at currPos, or at the end of the file when it is open for extend. */
	@Override
	public long write(byte[] record, int offs, int len, boolean lock) {
		errno = 0;
		if (theFile == null) {
			return mapError(new IsamException(101));
		}
		// A longer record is cut to maxRecordSize, and the prefix stores the cut length.
		if (len > maxRecordSize) {
			len = maxRecordSize;
		}
		try {
			// Example: writing 10 bytes at position 0 puts the prefix at 0 to 3 and the data at 4
			// to 13, and leaves currPos at 14.
			long pos = openMode == CobolFile.OPEN_EXTEND ? fileLen : currPos;
			theFile.seek(pos);
			theFile.writeInt(len);
			theFile.write(record, offs, len);
			recPos = pos;
			currPos = pos + 4 + len;
			fileLen = Math.max(fileLen, currPos);
			lastLen = len;
			return 1;
		} catch (IsamException ex) {
			return mapError(ex);
		}
	}

	/** Rewrites the last record read, which must have the same length. */
	@Override
	public long rewrite(byte[] record, int offs, int len, boolean lock) {
		errno = 0;
		if (theFile == null) {
			return mapError(new IsamException(101));
		}
		// With no record positioned the call returns 0 with errno -2, and with a different length
		// it returns 0 with errno -1.
		if (recPos < 0) {
			errno = -2;
			return 0;
		}
		if (len != lastLen) {
			errno = -1;
			return 0;
		}
		try {
			// Skipping 4 bytes leaves the length prefix untouched, which is why the length must
			// stay the same.
			theFile.seek(recPos + 4);
			theFile.write(record, offs, len);
			// Without an exclusive lock, the record lock taken by the read is given up once the
			// record is rewritten.
			if (!exclusiveLock) {
				recordUnlockPos(recPos);
			}
			return 1;
		} catch (IsamException ex) {
			return mapError(ex);
		}
	}
}
