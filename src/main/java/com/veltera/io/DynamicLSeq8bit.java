package com.veltera.io;

import IT.picosoft.isam.IsamException;

import com.veltera.rts.Config;
import com.veltera.rts.KeyDescription;

/**
 * This class implements LINE SEQUENTIAL files of 8-bit characters: each record is a line ended
 * by the line separator of the system (eol; a carriage return before a line feed is dropped
 * too). A line longer than the record is cut, a shorter one is padded with spaces. Records are
 * written without their trailing spaces unless <code>.file.strip_trailing_spaces</code> is false.
 */
public class DynamicLSeq8bit extends DynamicSequential {

	/** The line terminator written after each record. */
	protected byte[] eol = System.getProperty("line.separator", "\n").getBytes();

	/** The data of the last line read. */
	protected byte[] buffer = new byte[0];
	/** The length of the data of the last line read or written. */
	protected int currLen;
	protected boolean stripTrailingSpace = true;

	@Override
	public int open(String path, int openType, int lockType, KeyDescription[] k, int maxRec,
			int minRec, int nKeys, int accessMode, boolean optional, boolean assignExt) {
		buffer = new byte[maxRec + 1];
		stripTrailingSpace = Config.getProperty(".file.strip_trailing_spaces", ".strip_trailing_spaces", true);
		return super.open(path, openType, lockType, k, maxRec, minRec, nKeys, accessMode, optional,
				assignExt);
	}

	@Override
	public long getNumRecords() {
		return 0;
	}

	/**
	 * The length of the first maxLen bytes of buf from offs without their trailing spaces, never
	 * less than minRecordSize.
	 */
	public int tailTrim(byte[] buf, int offs, int maxLen) {
		int end = offs + maxLen;
		while (end > offs && buf[end - 1] == ' ') {
			end--;
		}
		return Math.max(end - offs, minRecordSize);
	}

	/** Fills record from offs up to end with spaces. */
	protected void fillSpace(byte[] record, int offs, int end) {
		for (int j = offs; j < end; j++) {
			record[j] = ' ';
		}
	}

	/** The index of the line terminator in buf from offs up to end, or -1. */
	private int findEol(byte[] buf, int offs, int end) {
		for (int i = offs; i + eol.length <= end; i++) {
			int j = 0;
			while (j < eol.length && buf[i + j] == eol[j]) {
				j++;
			}
			if (j == eol.length) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Reads the next line into the record, padded with spaces: returns the length of the line
	 * (0 for an empty one), 0 with errno 110 at the end of the file.
	 */
	@Override
	public synchronized long next(byte[] record, int offs, int lock) {
		errno = 0;
		if (theFile == null) {
			return mapError(new IsamException(101));
		}
		int len = Math.min(record.length - offs, maxRecordSize);
		try {
			byte[] chunk = new byte[len + eol.length + 1];
			theFile.seek(currPos);
			int rc = theFile.read(chunk, 0, chunk.length);
			if (rc <= 0) {
				return mapError(new IsamException(110));
			}
			int e = findEol(chunk, 0, rc);
			int dataLen;
			long consumed;
			if (e >= 0 && e <= len) {
				dataLen = e;
				consumed = e + eol.length;
			} else {
				// a line longer than the record: the rest of it is skipped
				dataLen = Math.min(rc, len);
				consumed = dataLen;
				byte[] skip = new byte[512];
				for (;;) {
					theFile.seek(currPos + consumed);
					int n = theFile.read(skip, 0, skip.length);
					if (n <= 0) {
						break;
					}
					int s = findEol(skip, 0, n);
					if (s >= 0) {
						consumed += s + eol.length;
						break;
					}
					// keep the bytes that may begin a terminator cut by the read
					consumed += Math.max(1, n - eol.length + 1);
				}
			}
			if (eol.length == 1 && eol[0] == '\n' && dataLen > 0 && chunk[dataLen - 1] == '\r'
					&& (e >= 0 && e <= len)) {
				dataLen--;
			}
			System.arraycopy(chunk, 0, buffer, 0, dataLen);
			System.arraycopy(chunk, 0, record, offs, dataLen);
			fillSpace(record, offs + dataLen, offs + len);
			currLen = dataLen;
			if (lock > 0) {
				lock(currPos, consumed, lock);
			}
			recPos = currPos;
			currPos += consumed;
			return dataLen;
		} catch (IsamException ex) {
			return mapError(ex);
		}
	}

	@Override
	public synchronized long previous(byte[] record, int offs, int lock) {
		errno = -3;
		return 0;
	}

	/** Writes the record and a line terminator at currPos (at the end when open for extend). */
	@Override
	public long write(byte[] record, int offs, int len, boolean lock) {
		errno = 0;
		if (theFile == null) {
			return mapError(new IsamException(101));
		}
		if (len > maxRecordSize) {
			len = maxRecordSize;
		}
		if (stripTrailingSpace) {
			len = Math.min(tailTrim(record, offs, len), record.length - offs);
		}
		try {
			long pos = openMode == CobolFile.OPEN_EXTEND ? fileLen : currPos;
			theFile.seek(pos);
			theFile.write(record, offs, len);
			theFile.write(eol, 0, eol.length);
			recPos = pos;
			currLen = len;
			currPos = pos + len + eol.length;
			fileLen = Math.max(fileLen, currPos);
			return 1;
		} catch (IsamException ex) {
			return mapError(ex);
		}
	}

	/**
	 * Rewrites the last line read in place: the record, without its trailing spaces, must fit in
	 * that line, which keeps its length.
	 */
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
		int rlen = stripTrailingSpace ? tailTrim(record, offs, len) : len;
		if (rlen > currLen) {
			errno = -1;
			return 0;
		}
		byte[] line = new byte[currLen];
		System.arraycopy(record, offs, line, 0, Math.min(len, currLen));
		fillSpace(line, Math.min(len, currLen), currLen);
		try {
			theFile.seek(recPos);
			theFile.write(line, 0, currLen);
			if (!exclusiveLock) {
				recordUnlockPos(recPos);
			}
			return 1;
		} catch (IsamException ex) {
			return mapError(ex);
		}
	}
}
