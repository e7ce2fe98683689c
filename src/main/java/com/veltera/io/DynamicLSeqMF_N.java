/*
 * Reads and writes lines whose bytes below 0x20 are escaped by a preceding null byte, reusing the
 * buffer, stripTrailingSpace and position fields of DynamicLSeq8bit. next decodes byte by byte
 * through 512-byte reads from currPos, write encodes the whole line before a single write, and
 * rewrite is refused because the encoded length can differ from the original.
 */
package com.veltera.io;

import IT.picosoft.isam.IsamException;

/**
 * Line sequential file in the Micro Focus "N" format: a byte below 0x20 in a record is written
 * after a null byte, so that a record may hold any byte, line feeds included, and a null byte
 * read makes the byte after it a data byte. Lines end with a line feed (a carriage return before
 * it is dropped).
 */
public class DynamicLSeqMF_N extends DynamicLSeq8bit {

	@Override
	public synchronized long next(byte[] record, int offs, int lock) {
		errno = 0;
		if (theFile == null) {
			return mapError(new IsamException(101));
		}
		int len = Math.min(record.length - offs, maxRecordSize);
		try {
			byte[] chunk = new byte[512];
			int n = 0, i = 0, dataLen = 0;
			long consumed = 0;
			// escaped survives a refill of chunk, so a null byte at the end of one read still
			// escapes the first byte of the next.
			boolean escaped = false, eolFound = false, any = false;
			for (;;) {
				if (i >= n) {
					theFile.seek(currPos + consumed);
					n = theFile.read(chunk, 0, chunk.length);
					i = 0;
					if (n <= 0) {
						break;
					}
					any = true;
				}
				byte b = chunk[i++];
				consumed++;
				if (escaped) {
					escaped = false;
				} else if (b == 0) {
					escaped = true;
					continue;
				} else if (b == '\n') {
					eolFound = true;
					break;
				} else if (b == '\r') {
					// dropped before a line feed, kept elsewhere
					int next = i < n ? chunk[i] : -1;
					// The carriage return was the last byte of the chunk: one byte is peeked, and
					// n = i forces a fresh read at currPos + consumed, so the peeked byte is read
					// again and counted once.
					if (next == -1) {
						theFile.seek(currPos + consumed);
						byte[] one = new byte[1];
						next = theFile.read(one, 0, 1) == 1 ? one[0] : -1;
						n = i;
					}
					if (next == '\n') {
						continue;
					}
				}
				// Bytes past len are still consumed but dropped, so a long line is cut and the
				// rest of it is skipped.
				if (dataLen < len) {
					buffer[dataLen] = b;
					record[offs + dataLen] = b;
					dataLen++;
				}
			}
			// A last line without a line feed is still returned when any bytes were read; only a
			// read that got nothing reports 110.
			if (!any || (!eolFound && consumed == 0)) {
				return mapError(new IsamException(110));
			}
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

	/** Writes the record, its control bytes after a null byte, and a line feed. */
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
		// Worst case every byte is escaped, plus the line feed: "A\tB" becomes A, 0, tab, B, line
		// feed, so n is 5.
		byte[] out = new byte[len * 2 + 1];
		int n = 0;
		for (int i = 0; i < len; i++) {
			if ((record[offs + i] & 0xff) < 0x20) {
				out[n++] = 0;
			}
			out[n++] = record[offs + i];
		}
		out[n++] = '\n';
		try {
			long pos = openMode == CobolFile.OPEN_EXTEND ? fileLen : currPos;
			theFile.seek(pos);
			theFile.write(out, 0, n);
			recPos = pos;
			// currLen is the decoded length, while currPos moves by the encoded length n.
			currLen = len;
			currPos = pos + n;
			fileLen = Math.max(fileLen, currPos);
			return 1;
		} catch (IsamException ex) {
			return mapError(ex);
		}
	}

	/** Rewriting is not supported: the escapes change the length of a line. */
	@Override
	public long rewrite(byte[] record, int offs, int len, boolean lock) {
		errno = -3;
		return 0;
	}
}
