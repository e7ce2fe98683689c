/*
 * Keeps records in fixed slots, slot n at offset (n - 1) * realRecordSize, and tracks the position
 * with currRecord and the flags positioned, atBegin and atEnd. nextRecNum and prevRecNum turn that
 * state into the slot to try, readSlot loads a slot into locBuffer and treats an all-zero slot as
 * empty, and each successful access calls current so the following READ NEXT moves on. Record
 * locks are byte ranges kept in allLocks by offset, released by the next lock, a write, rewrite,
 * delete or unlock. Every operation needs open to have set theFile and answers 101 otherwise.
 */
package com.veltera.io;

import IT.picosoft.isam.FLock;
import IT.picosoft.isam.IsamException;
import IT.picosoft.isam.OSFile;

import com.veltera.rts.DynamicFile;
import com.veltera.rts.KeyDescription;

import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * This class implements the methods needed to manage RELATIVE files: record n is the n-th slot of
 * maxRecordSize bytes, and a slot of zero bytes is a deleted (or never written) record, the layout
 * RelativeFile uses. The current record (see setCurrentRecord) is the relative record number of
 * random operations and of START, and the one reached by the last read or write.
 * <p>It is also the base of the handlers that keep a file in an OSFile: opening takes the open
 * file lock (FileLock), reads with a lock take record locks on byte ranges, and errors are kept as
 * runtime error numbers (getCobErrno); the internal codes -1 (record length), -2 (no current
 * record) and -3 (operation not supported) are reported as 139, 143 and 125.</p>
 */
public class DynamicRelative implements DynamicFile {

	/**
	 * Null while closed; every operation tests it first.
	 */
	protected OSFile theFile;
	protected String path = "";
	/** The open mode (CobolFile.OPEN_x), 0 while closed. */
	protected int openMode;
	protected int lockType;
	protected int accessMode;
	protected int maxRecordSize;
	protected int minRecordSize;
	/** The length of a slot on disk. */
	protected int realRecordSize;
	/** Scratch buffer of one slot. */
	protected byte[] locBuffer = new byte[0];
	/**
	 * Last error, 0 after a successful call; negative values are the internal codes mapped by
	 * getCobErrno.
	 */
	protected int errno;
	protected Exception errio;
	/** The file is locked for this handle only: no record locks are taken. */
	protected boolean exclusiveLock;
	/** Record locks are kept until UNLOCK rather than released by the next lock. */
	protected boolean multipleLock;
	/**
	 * Relative record number; 0 or less means there is no valid position.
	 */
	protected long currRecord;
	/**
	 * True when currRecord itself is the next record to read or write, not the one already used.
	 */
	protected boolean positioned;
	/**
	 * True after open and after READ PREVIOUS ran off the front: the next READ NEXT reads slot 1.
	 */
	protected boolean atBegin;
	/**
	 * True after READ NEXT ran past the last slot: next fails with 110 again and previous starts
	 * from the last slot.
	 */
	protected boolean atEnd;
	private FileLock fileLock;
	/** Record locks held, by the offset of the locked range. */
	private Hashtable<Long, FLock> allLocks = new Hashtable<Long, FLock>();

	/** The OS file to open; xLock tells that the file will be locked exclusively. */
	protected OSFile getOSFile(boolean xLock) {
		// Hook for subclasses; this one ignores xLock.
		return new OSFile();
	}

	/** Keeps the error of ex; returns 0. */
	protected int mapError(IsamException ex) {
		// Returning 0 lets callers return mapError(...) to set the error and give the failure
		// value in one step.
		errno = ex.getIserrno();
		errio = ex;
		return 0;
	}

	/**
	 * @return true if the specified buffer is a deleted record, <br>
	 *         false if it is a valid record
	 */
	protected boolean isDeleted(byte[] buffer) {
		// Only the first maxRecordSize bytes are tested, so buffer must hold at least that many.
		for (int i = 0; i < maxRecordSize; i++) {
			if (buffer[i] != 0) {
				return false;
			}
		}
		return true;
	}

	public int build(String path, String comment, int blockingFactor, int preAllocate,
			int extensionFactor, int compressionFactor, int ecryptionFlag, int maxRecordSize,
			int minRecordSize, KeyDescription[] keys, byte[] collating, boolean assignExt) {
		if (assignExt) {
			path = BaseFile.expandFileName(path);
		}
		errno = 0;
		OSFile file = new OSFile();
		try {
			// another handle that has the file open makes build fail (113)
			try {
				// A missing file fails this open with 130, which is ignored so the file is
				// created; any other failure, the FileLock one included, is reported.
				file.open(path, OSFile.O_RDONLY);
				try {
					// The exclusive lock is dropped at once by finalize; taking it only proves no
					// other handle holds the file.
					new FileLock(path, file, true, false).finalize();
				} finally {
					file.close();
				}
			} catch (IsamException ex) {
				if (ex.getIserrno() != 130) {
					throw ex;
				}
			}
			file.open(path, OSFile.O_WRONLY | OSFile.O_CREAT | OSFile.O_TRUNC);
			file.close();
			return 1;
		} catch (IsamException ex) {
			return mapError(ex);
		}
	}

	public int open(String path, int openType, int lockType, KeyDescription[] keys, int maxRec,
			int minRec, int nKeys, int accessMode, boolean optional, boolean assignExt) {
		errno = 0;
		errio = null;
		if (theFile != null) {
			// A second open on the same handle fails without touching the file already open.
			return mapError(new IsamException(101));
		}
		if (assignExt) {
			path = BaseFile.expandFileName(path);
		}
		this.path = path;
		this.lockType = lockType;
		this.accessMode = accessMode;
		maxRecordSize = maxRec;
		minRecordSize = minRec;
		realRecordSize = maxRec;
		locBuffer = new byte[realRecordSize];
		int mode = lockType & 0x0f;
		// OPEN OUTPUT always locks the file exclusively, so no record locks are taken while
		// writing it.
		exclusiveLock = mode == CobolFile.LOCK_EXCLUSIVE || mode == 6 || openType == CobolFile.OPEN_OUTPUT;
		multipleLock = (lockType & CobolFile.LOCK_MULTI) != 0;
		// Only OPEN OUTPUT creates a missing file; the other modes need it to exist.
		int flags;
		switch (openType) {
		case CobolFile.OPEN_INPUT:
			flags = OSFile.O_RDONLY;
			break;
		case CobolFile.OPEN_OUTPUT:
			flags = OSFile.O_RDWR | OSFile.O_CREAT;
			break;
		default:
			flags = OSFile.O_RDWR;
		}
		OSFile f = getOSFile(exclusiveLock);
		try {
			f.open(path, flags);
			try {
				fileLock = new FileLock(path, f, exclusiveLock, mode == 3 || mode == 5);
			} catch (IsamException ex) {
				// The OS file is closed before the error goes up, so a failed lock leaves nothing
				// open.
				f.close();
				throw ex;
			}
		} catch (IsamException ex) {
			return mapError(ex);
		}
		// The fields are set only after both the open and the lock succeed, so a failed open
		// leaves the handle closed.
		theFile = f;
		openMode = openType;
		allLocks = new Hashtable<Long, FLock>();
		// before record 1: the first READ NEXT reads record 1
		currRecord = 1;
		positioned = true;
		atBegin = true;
		atEnd = false;
		return 1;
	}

	public boolean isOpen() {
		return theFile != null;
	}

	public String getDescription() {
		return path;
	}

	public int getCobErrno() {
		switch (errno) {
		case -1:
			return 139;
		case -2:
			return 143;
		case -3:
			return 125;
		default:
			return errno;
		}
	}

	public String getSysErrno() {
		return errio != null ? String.valueOf(errio.getMessage()) : "";
	}

	public String getErrMsg() {
		return FileStatusDefault.message(getCobErrno());
	}

	public int close() {
		errno = 0;
		if (theFile == null) {
			return mapError(new IsamException(101));
		}
		OSFile f = theFile;
		// The state is cleared before the OS close, so the handle counts as closed even if that
		// close fails.
		theFile = null;
		openMode = 0;
		allLocks.clear();
		if (fileLock != null) {
			fileLock.finalize();
			fileLock = null;
		}
		try {
			f.close();
		} catch (IsamException ex) {
			return mapError(ex);
		}
		return 1;
	}

	public int getNumKeys() {
		return 0;
	}

	public int getMaxRecordSize() {
		return maxRecordSize;
	}

	public int getMinRecordSize() {
		return minRecordSize;
	}

	public KeyDescription getKey(int keyNum) {
		return null;
	}

	public byte[] getSequence() {
		return null;
	}

	/** The number of slots in the file, deleted ones included. */
	public long getNumRecords() {
		if (theFile == null || realRecordSize <= 0) {
			return 0;
		}
		try {
			// A partial slot at the end is not counted: 1050 bytes with 100-byte slots gives 10.
			return theFile.length() / realRecordSize;
		} catch (IsamException ex) {
			return mapError(ex);
		}
	}

	public boolean isKeySelectedByNum() {
		return true;
	}

	/** Sets the relative record number of the next random operation or START. */
	public void setCurrentRecord(long nRec) {
		currRecord = nRec;
		// positioned makes the next write or READ NEXT use nRec itself, not nRec + 1.
		positioned = true;
		atBegin = false;
		atEnd = false;
	}

	public long getCurrentRecord() {
		return currRecord;
	}

	/**
	 * The number of the next record to try: 1 at the beginning, the current record itself after
	 * START or setCurrentRecord (positioned), and otherwise the one after it; 0 when there is no
	 * valid position.
	 */
	protected long nextRecNum() {
		// Example: after reading record 4 this gives 5; after setCurrentRecord(4), or a START that
		// found 4, it gives 4.
		if (atBegin) {
			return 1;
		} else if (currRecord <= 0) {
			return 0;
		} else if (positioned) {
			return currRecord;
		} else {
			return currRecord + 1;
		}
	}

	/** Mirror of nextRecNum; at end of file it is the last slot. */
	protected long prevRecNum() throws IsamException {
		if (atEnd) {
			// With 1000 bytes and 100-byte slots the first slot tried is 10.
			return theFile.length() / realRecordSize;
		} else if (currRecord <= 0) {
			return 0;
		} else if (positioned) {
			return currRecord;
		} else {
			return currRecord - 1;
		}
	}

	/** Reads slot recNum into locBuffer; false past the end of the file or on a deleted record. */
	private boolean readSlot(long recNum) throws IsamException {
		if (recNum < 1) {
			return false;
		}
		theFile.seek((recNum - 1) * realRecordSize);
		int rc = theFile.read(locBuffer, 0, realRecordSize);
		// A short read means the slot lies past the end of the file.
		return rc == realRecordSize && !isDeleted(locBuffer);
	}

	/** Copies the record in locBuffer to record; returns its length. */
	private long give(byte[] record, int offs) {
		int len = Math.min(maxRecordSize, record.length - offs);
		System.arraycopy(locBuffer, 0, record, offs, len);
		return maxRecordSize;
	}

	/** Moves to the record read or written: the next READ NEXT reads the one after it. */
	private void current(long recNum) {
		currRecord = recNum;
		positioned = false;
		atBegin = false;
		atEnd = false;
	}

	public long read(byte[] record, int offs, int keyNum, int lock) {
		errno = 0;
		if (theFile == null) {
			return mapError(new IsamException(101));
		}
		long recNum = currRecord;
		// The position is cleared first, so a failed read leaves no current record and a following
		// READ NEXT fails with 112.
		currRecord = 0;
		positioned = false;
		atBegin = false;
		atEnd = false;
		try {
			if (!readSlot(recNum)) {
				return mapError(new IsamException(111));
			}
			// The lock comes before current, so a lock failure (107) leaves the position cleared.
			if (lock > 0) {
				lock((recNum - 1) * realRecordSize, realRecordSize, lock);
			}
			current(recNum);
			return give(record, offs);
		} catch (IsamException ex) {
			return mapError(ex);
		}
	}

	public long read(byte[] record, int offs, KeyDescription key, int lock) {
		return read(record, offs, 0, lock);
	}

	public long next(byte[] record, int offs, int lock) {
		errno = 0;
		if (theFile == null) {
			return mapError(new IsamException(101));
		}
		// No position gives 112; another READ NEXT once the end was reached gives 110 again.
		if (currRecord <= 0 || atEnd) {
			return mapError(new IsamException(atEnd ? 110 : 112));
		}
		try {
			long last = theFile.length() / realRecordSize;
			// Deleted slots are skipped; the scan stops at the last whole slot.
			for (long n = nextRecNum(); n <= last; n++) {
				if (readSlot(n)) {
					if (lock > 0) {
						lock((n - 1) * realRecordSize, realRecordSize, lock);
					}
					current(n);
					return give(record, offs);
				}
			}
			positioned = false;
			atBegin = false;
			// currRecord is kept; atEnd lets a READ PREVIOUS start from the last slot.
			atEnd = true;
			return mapError(new IsamException(110));
		} catch (IsamException ex) {
			currRecord = 0;
			return mapError(ex);
		}
	}

	public long previous(byte[] record, int offs, int lock) {
		errno = 0;
		if (theFile == null) {
			return mapError(new IsamException(101));
		}
		// atEnd overrides the other tests, so READ PREVIOUS works right after READ NEXT reached
		// the end.
		if ((currRecord <= 0 || atBegin) && !atEnd) {
			return mapError(new IsamException(110));
		}
		try {
			for (long n = prevRecNum(); n > 0; n--) {
				if (readSlot(n)) {
					if (lock > 0) {
						lock((n - 1) * realRecordSize, realRecordSize, lock);
					}
					current(n);
					return give(record, offs);
				}
			}
			positioned = false;
			atEnd = false;
			// atBegin makes a following READ NEXT start again from record 1.
			atBegin = true;
			return mapError(new IsamException(110));
		} catch (IsamException ex) {
			currRecord = 0;
			return mapError(ex);
		}
	}

	/**
	 * Positions on the record whose number is the current record (set by setCurrentRecord) by
	 * mode (CobolFile.START_x): the next READ NEXT or PREVIOUS reads it.
	 */
	public long start(byte[] record, int offs, int keyNum, int keySize, int mode) {
		errno = 0;
		if (theFile == null) {
			return mapError(new IsamException(101));
		}
		// recNum is the key given through setCurrentRecord; clearing currRecord means a failed
		// START leaves no position.
		long recNum = currRecord;
		currRecord = 0;
		positioned = false;
		atBegin = false;
		atEnd = false;
		try {
			long last = theFile.length() / realRecordSize;
			long found = 0;
			switch (mode) {
			case CobolFile.START_FIRST:
				recNum = 1;
				// fall through: the first live record
			case CobolFile.START_GREAT:
			case CobolFile.START_GTEQ:
				// START_FIRST arrives here with its own mode, so it is not incremented and scans
				// from 1; with currRecord 5, START_GREAT scans from 6 and START_GTEQ from 5.
				if (mode == CobolFile.START_GREAT) {
					recNum++;
				}
				for (long n = Math.max(recNum, 1); found == 0 && n <= last; n++) {
					if (readSlot(n)) {
						found = n;
					}
				}
				break;
			case CobolFile.START_LAST:
				recNum = last;
				// fall through: the last live record
			case CobolFile.START_LESS:
			case CobolFile.START_LTEQ:
				// START_LAST is not decremented and starts at the last slot; with currRecord 5,
				// START_LESS scans down from 4 and START_LTEQ from 5, capped at the last slot.
				if (mode == CobolFile.START_LESS) {
					recNum--;
				}
				for (long n = Math.min(recNum, last); found == 0 && n > 0; n--) {
					if (readSlot(n)) {
						found = n;
					}
				}
				break;
			default:
				// Any other mode needs that exact slot to hold a live record.
				if (readSlot(recNum)) {
					found = recNum;
				}
			}
			if (found == 0) {
				return mapError(new IsamException(111));
			}
			currRecord = found;
			// positioned makes the record found the next one read, in either direction.
			positioned = true;
			return 1;
		} catch (IsamException ex) {
			return mapError(ex);
		}
	}

	public long start(byte[] record, int offs, KeyDescription key, int keySize, int mode) {
		return start(record, offs, 0, keySize, mode);
	}

	/** Copies the record to locBuffer as a slot, zero filled. */
	private void toSlot(byte[] record, int offs, int len) {
		if (len > maxRecordSize) {
			len = maxRecordSize;
		}
		// Zero filled, so a short record ends in zeros in the slot, not spaces.
		Arrays.fill(locBuffer, (byte) 0);
		System.arraycopy(record, offs, locBuffer, 0, Math.min(len, record.length - offs));
	}

	/**
	 * Writes the record at the current record number (random access) or after the last one
	 * read or written (sequential access); appends it when the file is open for extend.
	 */
	public long write(byte[] record, int offs, int len, boolean lock) {
		errno = 0;
		if (theFile == null) {
			return mapError(new IsamException(101));
		}
		try {
			long recNum;
			if (openMode == CobolFile.OPEN_EXTEND) {
				// Extend appends after the last whole slot, ignoring the position.
				recNum = theFile.length() / realRecordSize + 1;
			} else {
				recNum = nextRecNum();
				if (recNum < 1) {
					// No valid position, as after a failed read or START, is reported as 139.
					return mapError(new IsamException(139));
				}
				theFile.seek((recNum - 1) * realRecordSize);
				int rc = theFile.read(locBuffer, 0, realRecordSize);
				// A live slot is never overwritten by write; an empty slot, or one past the end,
				// is taken.
				if (rc == realRecordSize && !isDeleted(locBuffer)) {
					return mapError(new IsamException(100));
				}
			}
			long pos = (recNum - 1) * realRecordSize;
			toSlot(record, offs, len);
			theFile.seek(pos);
			theFile.write(locBuffer, 0, realRecordSize);
			// Drops this handle's lock on the slot; under an exclusive file lock none was taken.
			if (!exclusiveLock) {
				recordUnlockPos(pos);
			}
			current(recNum);
			return 1;
		} catch (IsamException ex) {
			return mapError(ex);
		}
	}

	/** Rewrites the current record (the last one read, or the one of setCurrentRecord). */
	public long rewrite(byte[] record, int offs, int len, boolean lock) {
		errno = 0;
		if (theFile == null) {
			return mapError(new IsamException(101));
		}
		long recNum = currRecord;
		// A record must have been reached: -2, reported as 143, before the first read, after the
		// end or with no position.
		if (recNum < 1 || atBegin || atEnd) {
			errno = -2;
			return 0;
		}
		try {
			// The slot must still hold a live record, so a deleted one is not brought back by
			// REWRITE.
			if (!readSlot(recNum)) {
				return mapError(new IsamException(111));
			}
			long pos = (recNum - 1) * realRecordSize;
			toSlot(record, offs, len);
			theFile.seek(pos);
			theFile.write(locBuffer, 0, realRecordSize);
			if (!exclusiveLock) {
				recordUnlockPos(pos);
			}
			current(recNum);
			return 1;
		} catch (IsamException ex) {
			return mapError(ex);
		}
	}

	/** Deletes the current record: its slot becomes zeros, and a later write may reuse it. */
	public long delete(byte[] record, int offs) {
		errno = 0;
		if (theFile == null) {
			return mapError(new IsamException(101));
		}
		long recNum = currRecord;
		if (recNum < 1 || atBegin || atEnd) {
			errno = -2;
			return 0;
		}
		try {
			if (!readSlot(recNum)) {
				return mapError(new IsamException(111));
			}
			long pos = (recNum - 1) * realRecordSize;
			Arrays.fill(locBuffer, (byte) 0);
			theFile.seek(pos);
			theFile.write(locBuffer, 0, realRecordSize);
			if (!exclusiveLock) {
				recordUnlockPos(pos);
			}
			// The position stays on the emptied slot, so a READ NEXT goes on to the slot after it.
			current(recNum);
			return 1;
		} catch (IsamException ex) {
			return mapError(ex);
		}
	}

	/* record locks */

	/** Locks len bytes from pos for this handle, as a READ WITH LOCK does. */
	protected void lock(long pos, long len) throws IsamException {
		lock(pos, len, CobolFile.READ_LOCK);
	}

	/**
	 * Locks len bytes from pos: nothing is locked under an exclusive file lock or in a file open
	 * for input. Unless multiple locks are kept (LOCK MULTIPLE or READ KEPT LOCK), the other
	 * record locks of this handle are released first. READ WAIT waits for a lock held by another
	 * handle; otherwise such a lock fails with 107 (record locked).
	 */
	protected synchronized void lock(long pos, long len, int lock) throws IsamException {
		// Under an exclusive file lock or for input nothing is locked and the call returns
		// normally.
		if (exclusiveLock || openMode == CobolFile.OPEN_INPUT || theFile == null) {
			return;
		}
		FLock lck = new FLock();
		// The value 1 is used to take a lock and 2 to release one, throughout this class.
		lck.l_type = 1;
		lck.l_whence = 0;
		lck.l_start = pos;
		lck.l_len = len;
		try {
			// A lock already held at the same offset is kept, so reading the same record again
			// does not drop it first.
			if (!multipleLock && lock != CobolFile.READ_KEPT) {
				for (Iterator<Long> it = allLocks.keySet().iterator(); it.hasNext();) {
					Long start = it.next();
					if (start.longValue() != pos) {
						FLock old = allLocks.get(start);
						old.l_type = 2;
						theFile.fcntl(OSFile.F_SETLK, old);
						it.remove();
					}
				}
			}
			// READ WAIT blocks with F_SETLKW until the range is free; other reads fail at once if
			// another handle holds it.
			theFile.fcntl(lock == CobolFile.READ_WAIT ? OSFile.F_SETLKW : OSFile.F_SETLK, lck);
			// Only a granted lock is recorded, so unlock and recordUnlockPos release only ranges
			// actually held.
			allLocks.put(Long.valueOf(pos), lck);
		} catch (IsamException ex) {
			// 113 from fcntl becomes 107 (record locked), the error the program sees.
			throw ex.getIserrno() == 113 ? new IsamException(107) : ex;
		}
	}

	/** Releases the lock held at pos, if any. */
	protected synchronized void recordUnlockPos(long pos) throws IsamException {
		FLock lck = allLocks.remove(Long.valueOf(pos));
		if (lck != null && theFile != null) {
			lck.l_type = 2;
			theFile.fcntl(OSFile.F_SETLK, lck);
		}
	}

	/** True when another handle holds a lock on len bytes from pos. */
	protected boolean isLocked(long pos, long len) throws IsamException {
		FLock lck = new FLock();
		lck.l_type = 1;
		lck.l_whence = 0;
		lck.l_start = pos;
		lck.l_len = len;
		theFile.fcntl(OSFile.F_GETLK, lck);
		// F_GETLK fills lck with a conflicting lock, if any; a type still 2 means the range is
		// free.
		return lck.l_type != 2;
	}

	public synchronized int unlock() {
		errno = 0;
		if (theFile == null) {
			return mapError(new IsamException(101));
		}
		try {
			// A failing release stops the loop and leaves the remaining entries in allLocks.
			for (Iterator<FLock> it = allLocks.values().iterator(); it.hasNext();) {
				FLock lck = it.next();
				lck.l_type = 2;
				theFile.fcntl(OSFile.F_SETLK, lck);
				it.remove();
			}
		} catch (IsamException ex) {
			return mapError(ex);
		}
		return 1;
	}

	/* files */

	public int remove(String name) {
		errno = 0;
		File f = new File(name);
		if (!f.exists()) {
			// No handle needs to be open: 130 when the file is missing, 131 when the delete fails.
			return mapError(new IsamException(130));
		}
		if (!f.delete()) {
			return mapError(new IsamException(131));
		}
		return 1;
	}

	public int rename(String src, String dst) {
		errno = 0;
		File f = new File(src);
		if (!f.exists()) {
			return mapError(new IsamException(130));
		}
		if (!f.renameTo(new File(dst))) {
			return mapError(new IsamException(131));
		}
		return 1;
	}

	public void sync(int mode) {
	}

	/* no transactions: these succeed doing nothing */

	public int begin() {
		return 1;
	}

	public int commit(int mode) {
		return 1;
	}

	public int rollback() {
		return 1;
	}

	public int recover() {
		return 1;
	}

	public String getVersion() {
		return "1.0";
	}
}
