/*
 * Stores relative-file records as fixed slots of maxRecordSize data bytes followed by one marker
 * byte: a newline for a live record and zero for a deleted one. open sizes the slot and the
 * scratch buffer locBuffer after the parent open returns, so it must run before write, rewrite or
 * delete. Outside open mode 6, those methods seek to (recNum - 1) * realRecordSize, read the slot
 * to check its marker, seek back and write the whole slot. Each then makes the touched record
 * current and clears the positioned, atEnd and atBegin flags.
 */
package com.veltera.io;

import IT.picosoft.isam.IsamException;

import com.veltera.rts.KeyDescription;

import java.util.Arrays;

/**
 * This class implements the methods needed to manage RELATIVE files, exploiting the behavior of Micro Focus
 */
public class DynamicRelativeMF extends DynamicRelative {

	/**
	 * Marker byte stored just past the data of a live slot.
	 */
	private final byte ENDRECMK = '\n';
	/**
	 * Marker byte of a deleted slot. delete writes it over the live marker.
	 */
	private final byte DELETEMK = 0; 
	
	/**
	 * @return true if the specified buffer is a deleted record,  <br>
	 * 			false if it is a valid record
	 */
	protected boolean isDeleted(byte[] buffer) {
		// The marker sits at index maxRecordSize, right after the data bytes, so the buffer must
		// hold a full slot.
		return buffer[maxRecordSize] == DELETEMK;
	}
	
	public int open(String path, int openType, int lockType, KeyDescription[] k, int maxRec, int minRec, int nKeys, int accessMode, boolean optional, boolean assignExt) {
		int result = super.open(path, openType, lockType, k, maxRec, minRec, nKeys, accessMode, optional, assignExt);
		// Each slot is the record plus one marker byte. With maxRecordSize 80 a slot is 81 bytes,
		// and record 3 starts at (3-1)*81 = 162.
		realRecordSize = maxRecordSize + 1;
		locBuffer = new byte[realRecordSize];
		return result;
	}

	/**
	 * @see DynamicFile#write
	 */
	public long write(byte[] record, int offs, int len, boolean lock) {
		long recNum;
		errno=0;
		if(len > maxRecordSize)
			len = maxRecordSize;
		try {
			if (openMode == 6) {
				// in this open mode the new record is appended at the end of the file
				theFile.seek(theFile.length());
				Arrays.fill(locBuffer, (byte)0);
				System.arraycopy(record, offs, locBuffer, 0, len);
				locBuffer[maxRecordSize] = ENDRECMK;
				theFile.write(locBuffer, 0, realRecordSize);
				recNum = getNumRecords() + 1;
			} else {
				recNum = nextRecNum();
				if ( recNum < 1 ) {
					errno = -2;
					return 0;
				}
				long pos = (recNum - 1) * realRecordSize;
				theFile.seek(pos);
				int rc = theFile.read(locBuffer);
				// A slot that reads back with the live marker is already occupied, and the write
				// fails with error 100. A slot past the end of the file reads -1 and is written.
				if ((rc>=0) && (locBuffer[maxRecordSize] == ENDRECMK)) {
					return mapError(new IsamException(100));
				}
				// The read moved the file pointer, so seek back to the slot start before writing.
				theFile.seek(pos);
				
				// The zero fill pads records shorter than maxRecordSize; len was already cut to
				// that size.
				Arrays.fill(locBuffer, (byte)0);
				System.arraycopy(record, offs, locBuffer, 0, len);
				locBuffer[maxRecordSize] = ENDRECMK;
				theFile.write(locBuffer, 0, realRecordSize);
				// Without an exclusive file lock, the record lock at this slot's offset is
				// released after writing.
				if (!exclusiveLock)
				    recordUnlockPos((recNum-1)*realRecordSize);
			}
			setCurrentRecord(recNum);
			positioned = false;
		    atEnd = false;
		    atBegin= false;
			return 1L;
		} catch(IsamException ex) {
			return mapError(ex);
		}
	}

	/**
	 * @see DynamicFile#rewrite
	 */
	public long rewrite(byte[] record, int offs, int len, boolean lock) {
		errno=0;
		if(len > maxRecordSize)
			len = maxRecordSize;
		try {
			long recNum = getCurrentRecord();
			if ( recNum < 1 ) {
				errno = -2;
				return 0;
			}
			long pos = (recNum - 1) * realRecordSize;
			theFile.seek(pos);
			int rc = theFile.read(locBuffer);
			// rewrite and delete need the current record to exist and be live; otherwise they fail
			// with error 111.
			if ((rc<0) || isDeleted(locBuffer))
				return mapError(new IsamException(111));
			theFile.seek(pos);
			Arrays.fill(locBuffer, (byte)0);
			System.arraycopy(record, offs, locBuffer, 0, len);
			locBuffer[maxRecordSize] = ENDRECMK;
			theFile.write(locBuffer, 0, realRecordSize);
			if (!exclusiveLock)
			    recordUnlockPos((recNum-1)*realRecordSize);
			setCurrentRecord(recNum);
			positioned = false;
		    atEnd = false;
		    atBegin= false;
			return 1L;
		} catch(IsamException ex) {
			return mapError(ex);
		}
	}

	/**
	 * @see DynamicFile#delete
	 */
	public long delete(byte[] record, int offs) {
		try {
			long recNum = getCurrentRecord();
			if ( recNum < 1 ) {
				errno = -2;
				return 0;
			}
			long pos = (recNum - 1) * realRecordSize;
			theFile.seek(pos);
			int rc = theFile.read(locBuffer);
			if ((rc<0) || isDeleted(locBuffer))
				return mapError(new IsamException(111));
			theFile.seek(pos);
			// Only the marker changes; the data bytes are written back unchanged from what was
			// just read.
			locBuffer[maxRecordSize]=DELETEMK;
			theFile.write(locBuffer, 0, realRecordSize);
			if (!exclusiveLock)
			    recordUnlockPos((recNum-1)*realRecordSize);
			setCurrentRecord(recNum);
			positioned = false;
		    atEnd = false;
		    atBegin= false;
			return 1L;
		} catch(IsamException ex) {
			return mapError(ex);
		}
	}

}
