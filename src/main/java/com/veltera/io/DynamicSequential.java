/*
 * Treats the OSFile as a run of fixed-size records addressed by byte offset: open sets fileLen and
 * currPos, next and write move currPos one record forward, previous steps back from recPos, and
 * rewrite goes back to recPos. The record numbers and slot scanning of DynamicRelative are
 * bypassed, and its keyed operations are refused.
 */
package com.veltera.io;

import IT.picosoft.isam.IsamException;

import com.veltera.rts.KeyDescription;

import java.util.Arrays;

/**
 * This class implements the methods needed to manage record SEQUENTIAL files of fixed-length
 * records: each record is maxRecordSize bytes, one after the other, a shorter record padded with
 * spaces. Records are read and written at currPos, the position of the next record; fileLen is
 * the length of the file. A record read may be rewritten in place; keyed operations and DELETE
 * are not supported.
 */
public class DynamicSequential extends DynamicRelative {

	/** The position of the next record. */
	protected long currPos;
	/**
	 * Updated by each write that goes past it.
	 */
	protected long fileLen;
	/** The position of the last record read or written, -1 when none. */
	protected long recPos = -1;

	@Override
	public int open(String path, int openType, int lockType, KeyDescription[] k, int maxRec,
			int minRec, int nKeys, int accessMode, boolean optional, boolean assignExt) {
		int rc = super.open(path, openType, lockType, k, maxRec, minRec, nKeys, accessMode,
				optional, assignExt);
		if (rc == 1) {
			try {
				fileLen = theFile.length();
			} catch (IsamException ex) {
				// A failing length closes the handle again, so it is not left half open.
				close();
				return mapError(ex);
			}
			// output goes after what build wrote (a header, a byte order mark)
			currPos = openType == CobolFile.OPEN_EXTEND || openType == CobolFile.OPEN_OUTPUT
					? fileLen : 0;
			// No record yet, so rewrite fails with -2 until one is read or written.
			recPos = -1;
		}
		return rc;
	}

	/** The number of records, for fixed-length records. */
	@Override
	public long getNumRecords() {
		// A short last record is not counted: 250 bytes with 80-byte records gives 3.
		return maxRecordSize > 0 ? fileLen / maxRecordSize : 0;
	}

	@Override
	public synchronized long next(byte[] record, int offs, int lock) {
		errno = 0;
		if (theFile == null) {
			return mapError(new IsamException(101));
		}
		try {
			theFile.seek(currPos);
			int len = Math.min(maxRecordSize, record.length - offs);
			// A short last record gives rc below maxRecordSize; the rest of record is left as it
			// was.
			int rc = theFile.read(record, offs, len);
			if (rc <= 0) {
				return mapError(new IsamException(110));
			}
			if (lock > 0) {
				lock(currPos, maxRecordSize, lock);
			}
			recPos = currPos;
			// rc never exceeds maxRecordSize, so currPos always moves one whole record.
			currPos += Math.max(rc, maxRecordSize);
			return rc;
		} catch (IsamException ex) {
			return mapError(ex);
		}
	}

	/** Reads the record before the last one read (before the end of the file, if none was). */
	@Override
	public synchronized long previous(byte[] record, int offs, int lock) {
		errno = 0;
		if (theFile == null) {
			return mapError(new IsamException(101));
		}
		// Example with 80-byte records: after reading at 160 the read is at 80; with nothing read
		// and fileLen 400 it is at 320.
		long pos = (recPos >= 0 ? recPos : fileLen) - maxRecordSize;
		if (pos < 0) {
			// Before the first record the position resets to the start, so a READ NEXT reads
			// record 1.
			recPos = -1;
			currPos = 0;
			return mapError(new IsamException(110));
		}
		try {
			theFile.seek(pos);
			int rc = theFile.read(record, offs, Math.min(maxRecordSize, record.length - offs));
			if (rc <= 0) {
				return mapError(new IsamException(110));
			}
			if (lock > 0) {
				lock(pos, maxRecordSize, lock);
			}
			recPos = pos;
			currPos = pos + maxRecordSize;
			return rc;
		} catch (IsamException ex) {
			return mapError(ex);
		}
	}

	/** Writes the record at currPos, or at the end of the file when it is open for extend. */
	@Override
	public long write(byte[] record, int offs, int len, boolean lock) {
		errno = 0;
		if (theFile == null) {
			return mapError(new IsamException(101));
		}
		if (len > maxRecordSize) {
			len = maxRecordSize;
		}
		try {
			// Extend writes at fileLen whatever currPos is.
			long pos = openMode == CobolFile.OPEN_EXTEND ? fileLen : currPos;
			theFile.seek(pos);
			theFile.write(record, offs, len);
			// Padding with spaces keeps every record on disk exactly maxRecordSize bytes, which
			// next, previous and getNumRecords rely on.
			if (len < maxRecordSize) {
				byte[] pad = new byte[maxRecordSize - len];
				Arrays.fill(pad, (byte) ' ');
				theFile.write(pad, 0, pad.length);
			}
			recPos = pos;
			currPos = pos + maxRecordSize;
			fileLen = Math.max(fileLen, currPos);
			return 1;
		} catch (IsamException ex) {
			return mapError(ex);
		}
	}

	/** Rewrites the last record read, in place. */
	@Override
	public long rewrite(byte[] record, int offs, int len, boolean lock) {
		errno = 0;
		if (theFile == null) {
			return mapError(new IsamException(101));
		}
		if (recPos < 0) {
			errno = -2;
			return 0;
		}
		if (len > maxRecordSize) {
			len = maxRecordSize;
		}
		try {
			theFile.seek(recPos);
			// currPos and recPos are not changed; a later next goes on after this record.
			theFile.write(record, offs, len);
			if (len < maxRecordSize) {
				byte[] pad = new byte[maxRecordSize - len];
				Arrays.fill(pad, (byte) ' ');
				theFile.write(pad, 0, pad.length);
			}
			if (!exclusiveLock) {
				recordUnlockPos(recPos);
			}
			return 1;
		} catch (IsamException ex) {
			return mapError(ex);
		}
	}

	@Override
	public long delete(byte[] record, int offs) {
		// -3 is reported as 125; DELETE, random READ and START are refused by this class.
		errno = -3;
		return 0;
	}

	@Override
	public long read(byte[] record, int offs, int keyNum, int lock) {
		errno = -3;
		return 0;
	}

	@Override
	public long start(byte[] record, int offs, int keyNum, int keySize, int mode) {
		errno = -3;
		return 0;
	}
}
