/*
 * Wraps a DynamicFile so that its opens, locking reads and closes also record locks in a
 * FileUnique entry from LockManagerHandler. That entry is shared by every manager opened on the
 * same path, and open, the reads and delete synchronize on it. init must run first, on the owning
 * thread, to capture the session id that owns the locks. open uses the low four bits of the lock
 * type to choose between one whole-file lock taken at open and record locks taken after each
 * successful locking read. A zero status is treated as failure: locks are recorded and the primary
 * key resolved only after a non-zero status.
 */
package com.veltera.as.locking;

import com.veltera.io.LockManager;
import com.veltera.io.LockManagerHandler;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.IsThread;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.KeyValue;

/**
 * Wraps a <code>DynamicFile</code> and keeps its locks in the lock table of
 * <code>LockManagerHandler</code>, shared by the threads that open the same file.
 * <p>A file opened in exclusive or protected mode is locked as a whole; otherwise
 * the records read with lock are locked by the value of their primary key.
 * @see com.veltera.io.LockManagerHandler
 */
public class BaseLockManager implements LockManager {

	public static final String TID_PROP = ".lock.tid";

	private DynamicFile theFile;
	/**
	 * Open and lock modes from the last open, passed unchanged with every lock request to the
	 * shared table.
	 */
	private int oMode, lMode;
	/**
	 * Session id of the thread that called init, or 0 when that thread is not an IsThread; it
	 * identifies the owner of every lock this manager records.
	 */
	private int tid;
	/**
	 * Shared lock-table entry for the opened path; it is set only by open, so every lock-related
	 * method needs open to have run first.
	 */
	private LockManagerHandler.FileUnique fileId;
	/**
	 * Key whose value identifies a locked record: the first supplied key, or key 0 of the opened
	 * file when no keys were given.
	 */
	private KeyDescription pKey;
	/**
	 * exclLock means the whole file is locked for the whole open; lockMulti means record locks
	 * accumulate instead of being dropped before each next operation.
	 */
	private boolean lockMulti, exclLock;

	@Override
	public final void init(DynamicFile df) {
		theFile = df;
		Thread t = Thread.currentThread();
		if (t instanceof IsThread) {
			tid = ((IsThread)t).getSessionId();
		} else tid = 0;
	}

	@Override
	public int open(
			String path,
			int openType,
			int lockType,
			KeyDescription[] keys,
			int maxRec,
			int minRec,
			int nKeys,
			int accessMode,
			boolean optional,
			boolean assignExt) {
		oMode = openType;
		lMode = lockType;
		if (keys != null && keys.length > 0)
			pKey = keys[0];
		exclLock = lockMulti = false;
		// Low nibble 1 or 6 locks the whole file, e.g. 0x101 & 15 = 1 gives exclLock even though
		// bit 0x100 is set; any other value means record locking, with locks kept across reads
		// when bit 0x100 is set.
		switch(lockType & 15) {
			// Lock della durata di apertura al file
			case 1:
			case 6:
				exclLock = true;
				break;
			// Record locking
			default:
				if((lockType & 0x100) != 0)
					lockMulti = true;
		}
		fileId = LockManagerHandler.getFileUnique(path, assignExt);
		// Opening under the path's monitor makes the open and the lock registration one step for
		// other managers that read the same path.
		synchronized (fileId) {
			int status = theFile.open(path, openType, lockType, keys, maxRec, minRec, nKeys, accessMode, optional, assignExt);
			// After a successful open, an exclusive open records a single file lock under NULL_KV,
			// and a record-locking open falls back to the file's key 0 as the lock key.
			if(status != 0) {
				if(exclLock)
					fileId.lock(tid, theFile, oMode, lMode, NULL_KV, 1);
				else if(pKey == null)
					pKey = theFile.getKey(0);
			}
			return status;
		}
	}
	@Override
	public final boolean isOpen() {
		return theFile.isOpen();
	}
	@Override
	public final String getDescription() {
		return theFile.getDescription();
	}
	@Override
	public final int getCobErrno() {
		return theFile.getCobErrno();
	}
	@Override
	public final String getSysErrno() {
		return theFile.getSysErrno();
	}
	@Override
	public final String getErrMsg() {
		return theFile.getErrMsg();
	}

	@Override
	public int close() {
		// unlockExcl reports whether a file lock was removed; only when none was do the record
		// locks need releasing.
		if(!fileId.unlockExcl(theFile))
			fileId.release(theFile);
		return theFile.close();
	}
	@Override
	public int build(
			String path,
			String comment,
			int blockingFactor,
			int preAllocate,
			int extensionFactor,
			int compressionFactor,
			int ecryptionFlag,
			int maxRecordSize,
			int minRecordSize,
			KeyDescription[] keys,
			byte[] collating,
			boolean assignExt) {
		return theFile.build(path, comment, blockingFactor, preAllocate, extensionFactor, compressionFactor, ecryptionFlag, maxRecordSize, minRecordSize, keys, collating, assignExt);
	}

	@Override
	public final int getNumKeys() {
		return theFile.getNumKeys();
	}
	@Override
	public final int getMaxRecordSize() {
		return theFile.getMaxRecordSize();
	}
	@Override
	public final int getMinRecordSize() {
		return theFile.getMinRecordSize();
	}
	@Override
	public final KeyDescription getKey(int n) {
		return theFile.getKey(n);
	}
	@Override
	public final byte[] getSequence() {
		return theFile.getSequence();
	}
	@Override
	public final long getNumRecords() {
		return theFile.getNumRecords();
	}
	@Override
	public final void setCurrentRecord(long l) {
		theFile.setCurrentRecord(l);
	}
	@Override
	public final  long getCurrentRecord() {
		return theFile.getCurrentRecord();
	}

	@Override
	public long read(byte[] record, int offset, int keyPart, int lock) {
		synchronized (fileId) {
			// In single-lock mode the previous record lock is dropped before every read, so at
			// most one record stays locked per file.
			if(!exclLock && !lockMulti)
				fileId.release(theFile);
			long status = theFile.read(record, offset, keyPart, lock);
			// The lock is recorded only after a successful read, because the key value is taken
			// from the bytes just read into record at offset.
			if(!exclLock && lock > 0) {
				KeyValue kv = new KeyValue(pKey, record, offset);
				if(status != 0) {
					fileId.lock(tid, theFile, oMode, lMode, kv, lock);
				}
			}
			return status;
		}
	}
	@Override
	public long read(byte[] record, int offset, KeyDescription key, int lock) {
		synchronized (fileId) {
			if(!exclLock && !lockMulti)
				fileId.release(theFile);
			long status = theFile.read(record, offset, key, lock);
			if(!exclLock && lock > 0) {
				KeyValue kv = new KeyValue(pKey, record, offset);
				if(status != 0) {
					fileId.lock(tid, theFile, oMode, lMode, kv, lock);
				}
			}
			return status;
		}
	}

	@Override
	public long next(byte[] record, int offset, int lock) {
		synchronized (fileId) {
			if(!exclLock && !lockMulti)
				fileId.release(theFile);
			long status = theFile.next(record, offset, lock);
			if(!exclLock && lock > 0) {
				KeyValue kv = new KeyValue(pKey, record, offset);
				if(status != 0) {
					fileId.lock(tid, theFile, oMode, lMode, kv, lock);
				}
			}
			return status;
		}
	}
	@Override
	public long previous(byte[] record, int offset, int lock) {
		synchronized (fileId) {
			if(!exclLock && !lockMulti)
				fileId.release(theFile);
			long status = theFile.previous(record, offset, lock);
			if(!exclLock && lock > 0) {
				KeyValue kv = new KeyValue(pKey, record, offset);
				if(status != 0) {
					fileId.lock(tid, theFile, oMode, lMode, kv, lock);
				}
			}
			return status;
		}
	}
	@Override
	public long start(byte[] record, int offset, int keyPart, int keySize,  int mode) {
		return theFile.start(record, offset, keyPart, keySize,  mode);
	}
	@Override
	public long start(byte[] record, int offset, KeyDescription key, int keySize,  int mode) {
		return theFile.start(record, offset, key, keySize,  mode);
	}

	@Override
	public long write(byte[] record, int offset, int size, boolean lock) {
		// Same single-lock release as the reads; writes record no lock of their own and run
		// outside the monitor.
		if(!exclLock && !lockMulti)
			fileId.release(theFile);
		return theFile.write(record, offset, size, lock);
	}
	@Override
	public long rewrite(byte[] record, int offset, int size, boolean lock) {
		if(!exclLock && !lockMulti)
			fileId.release(theFile);
		return theFile.rewrite(record, offset, size, lock);
	}
	@Override
	public long delete(byte[] record, int offset) {
		synchronized (fileId) {
			long status = theFile.delete(record, offset);
			// A deleted record needs no lock: multi-lock mode drops only this key, single-lock
			// mode drops every record lock of this file.
			if(!exclLock) {
				KeyValue kv = new KeyValue(pKey, record, offset);
				if(status != 0) {
					if(lockMulti)
						fileId.release(theFile, kv);
					else
						fileId.release(theFile);
				}
			}
			return status;
		}
	}

	@Override
	public int unlock() {
		// "unlock" non e' specifico per un record ma
		// per tutto il file
		fileId.release(theFile);
		return theFile.unlock();
	}
	@Override
	public final int remove(String fileName) {
		return theFile.remove(fileName);
	}
	@Override
	public final int rename(String oldFileName, String newFileName) {
		return theFile.rename(oldFileName, newFileName);
	}
	@Override
	public final void sync(int mode) {
		theFile.sync(mode);
	}

	@Override
	public final int begin() {
		return theFile.begin();
	}
	@Override
	public final int commit(int mode) {
		return theFile.commit(mode);
	}
	@Override
	public final int rollback() {
		return theFile.rollback();
	}
	@Override
	public final int recover() {
		return theFile.recover();
	}
	@Override
	public final String getVersion() {
		return theFile.getVersion();
	}
	
	@Override
	public boolean isKeySelectedByNum() {
		return theFile.isKeySelectedByNum();
	}
}
