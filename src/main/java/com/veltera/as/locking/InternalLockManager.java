/*
 * Handles record and file locking entirely in the shared LockManagerHandler table, opening the
 * underlying DynamicFile with lock bits 0x1ff cleared. Each locking read first tries the lock in
 * the table, and a conflict comes back as status 0 with error 107; at open, a file held by another
 * thread gives error 113. cobolError overrides the file's error code, message and system errno
 * until the next operation resets it to -1. Four static Config flags change behaviour on
 * conflicts. next and previous read into myBuff, so the caller's record is overwritten only once
 * the lock is held. Commit and rollback release the session's locks.
 */
package com.veltera.as.locking;

import com.veltera.io.LockManager;
import com.veltera.io.LockManagerHandler;
import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.IsThread;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.KeyValue;
import com.veltera.rts.RuntimeErrorsNumbers;

/**
 * Wraps a <code>DynamicFile</code> and handles its file and record locks in the
 * lock table of <code>LockManagerHandler</code>, shared by the threads that open
 * the same file; the underlying file is opened without locks.
 * <p>A record locked by another thread gives error 107, a file locked by another
 * thread gives error 113.
 * @see com.veltera.io.LockManagerHandler
 */
public class InternalLockManager implements LockManager, RuntimeErrorsNumbers {
	/**
	 * Key value used for whole-file locks, which have no record key.
	 */
	public static final KeyValue NULL_KV = new KeyValue();

	private DynamicFile theFile;
	private int oMode, lMode;
	private int tid;
	private LockManagerHandler.FileUnique fileId;
	private KeyDescription pKey;
	private boolean lockMulti, exclLock;
	/**
	 * -1 defers to the underlying file's error; 107 (record) or 113 (file) is a lock conflict
	 * detected here.
	 */
	private int cobolError;
	/**
	 * Conflicting lock returned by the table; getSysErrno reports its threadId.
	 */
	private LockManagerHandler.Records lockRec;
	
	/**
	 * Scratch record of maxRec bytes, allocated in open and dropped after a successful close, that
	 * receives next and previous reads before the lock is known to succeed.
	 */
	private byte[] myBuff;
	// Attive solo se definite con 'true'
	private static final boolean readLockWait	// Attesa quando un record viene trovato locked (applicabile solo se non in mono lock)
	= Config.getProperty(".file.index.lock_wait", false);
	private static final boolean readLockTest	// Una read senza lock fallisce se il record e' lockato da altri
	= Config.getProperty(".file.index.read_lock_test", false);
	private static final boolean lockReadAnyhow	// Record lockato: buffer riempito comunque, errore 107
	= Config.getProperty(".file.index.lock_read_anyhow", false);
	private static final boolean autolockAllowed // La lock dello stesso thread sullo stesso record e' ammessa
	= Config.getProperty(".file.index.autolock_allowed", false);
	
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
		myBuff = new byte[maxRec];
		oMode = openType;
		// Open modes 2 and 6 force lock type 1, so the switch below always picks whole-file
		// locking for them. Bit 0x100 is still tested on the original lockType.
		lMode = (oMode != 2 && oMode != 6) ? lockType : 1;	// I modi 2 e 6 bloccano sempre tutto il file
		if (keys != null && keys.length > 0)
			pKey = keys[0];
		exclLock = lockMulti = false;
		switch(lMode & 15) {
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
		int status = 0;
		fileId = LockManagerHandler.getFileUnique(path, assignExt);
		synchronized (fileId) {
			// A null from tryLockExcl is taken as a conflict: the holder is kept for getSysErrno
			// and the open ends with 113; otherwise the file lock is recorded. A non-exclusive
			// open fails the same way whenever the table holds a file lock for this path.
			if(exclLock) {
				if (fileId.tryLockExcl(tid, theFile, oMode, lMode) == null) {
					lockRec = fileId.getLockExcl();
					status = 0;	// File gia' bloccato da un altro thread
				} else {
					status = 1;
					fileId.lock(tid, theFile, oMode, lMode, NULL_KV, 1);
				}
			} else if ((lockRec = fileId.getLockExcl()) != null) {
				status = 0;
			} else status = 1;
			if(status == 1) {
				// Tolgo i bit di lock: i lock sono gestiti qui
				int lck = lockType & (~0x1ff);
				cobolError = -1;
				status = theFile.open(path, openType, lck, keys, maxRec, minRec, nKeys, accessMode, optional, assignExt);
				// If the file does not open, the file lock taken above is removed again. On
				// success the path's open counter goes up, matched by removeOpened in close.
				if(status == 0) {
					if(exclLock)
						fileId.unlockExcl(theFile);
				} else {
					fileId.addOpened();
					if(pKey == null)
						pKey = theFile.getKey(0);
				}
			} else {
				// The file is never opened in this case; the caller sees status 0 and error 113.
				cobolError = 113;
				status = 0;
			}
		}
		return status;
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
		// A lock conflict found here takes precedence over the file's own error code.
		if(cobolError < 0)
			return theFile.getCobErrno();
		else return cobolError;
	}
	@Override
	public final String getSysErrno() {
		// For a lock conflict the holder's thread id is returned as text, or "0" when no holder
		// was recorded.
		switch(cobolError) {
			case 107:
				if (lockRec != null)
					return "" + lockRec.threadId;
				else return "0";
			case 113:
				if (lockRec != null)
					return "" + lockRec.threadId;
				else return "0";
			default:
				return theFile.getSysErrno();
		}
	}
	@Override
	public final String getErrMsg() {
		switch(cobolError) {
			case 107: return "Record locked";
			case 113: return "File locked";
			default: return theFile.getErrMsg();
		}
	}

	@Override
	public int close() {
		if(!fileId.unlockExcl(theFile))	// Prima le eventuali lock esclusive di file
			fileId.release(theFile);	// E ora le eventuali di record
		int status = theFile.close();
		// The buffer and the open counter are released only when the close succeeds.
		if(status != 0) {
			myBuff = null;
			fileId.removeOpened();
		}
		return status;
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
		return read(record, offset, null, keyPart, lock);
	}
	@Override
	public long read(byte[] record, int offset, KeyDescription key, int lock) {
		return read(record, offset, key, -1, lock);
	}
	/**
	 * A null key selects the keyPart form of the file read. The file is always read with lock -1,
	 * because locks live only in the table.
	 */
	private long read(byte[] record, int offset, KeyDescription key, int keyPart, int lock) {
		synchronized (fileId) {
			cobolError = -1;
			if(!exclLock && !lockMulti)
				fileId.release(theFile);
			long status;
			if(!exclLock && lock > 0) {
				// The lock is tried before the read, using the primary key value currently in the
				// caller's record; readLockWait turns the request into lock 3.
				KeyValue kv = new KeyValue(pKey, record, offset);
				if(readLockWait)
					lock = 3;		// Si attende il rilascio in caso di lock
				lockRec = fileId.tryLock(tid, theFile, oMode, lMode, kv, lock);
				// A non-null result is a conflict, unless autolockAllowed is set and the holder is
				// this thread. For example, with the flag set, a session that locks its own record
				// again reads normally.
				if(lockRec != null && (!autolockAllowed || (lockRec.threadId != tid))) {
					// With lockReadAnyhow, the record is still read into the caller's buffer, but
					// a successful read is turned into status 0 with error 107.
					if(lockReadAnyhow) {
						if(key == null)
							status = theFile.read(record, offset, keyPart, -1);
				 		else status = theFile.read(record, offset, key, -1);
				 		if(status != 0L) {
				 			status = 0L;
				 			cobolError = 107;
						}
					} else {
						status = 0;
						cobolError = 107;
					}
				} else {
					if(key == null)
						status = theFile.read(record, offset, keyPart, -1);
					else status = theFile.read(record, offset, key, -1);
		 			if(status == 0 && lockRec == null)
						fileId.release(theFile, kv);		// Read fallita: tolgo la lock appena presa
				}
			} else {
				if(key == null)
					status = theFile.read(record, offset, keyPart, -1);
		 		 else status = theFile.read(record, offset, key, -1);
		 		 // With readLockTest, a plain read (lock 0) of a record that the table shows as
		 		 // locked fails with 107 after the buffer has been filled.
		 		 if(readLockTest && status != 0 && lock == 0) {
		 			KeyValue kv = new KeyValue(pKey, record, offset);
					if(fileId.isLocked(kv, theFile)) {
						status = 0L;
						cobolError = 107;
					}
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
			long status;
			// Waiting happens when readLockWait is set or the caller asked for lock 3. iNext is
			// retried with lock 1, and after each 107 the thread waits on the FileUnique monitor,
			// which frees that monitor for other threads until a notify arrives; interrupts are
			// ignored and the loop goes on.
			if(!exclLock && lock > 0 && (readLockWait || (lock == 3))) {
				do {
					status = iNext(record, offset, 1);
					if(cobolError == 107) {
						// Attesa del rilascio del record
						try {
							fileId.wait();
						} catch (InterruptedException e) {
						}
					}
				} while(cobolError == 107);
			} else status = iNext(record, offset, lock);
			return status;
		}
	}
	private long iNext(byte[] record, int offset, int lock) {
		long status;
		cobolError = -1;
		// Unless lockReadAnyhow is set, the next record goes to myBuff and is copied to record
		// only when tryLock returns null. The copy is myBuff.length (maxRec) bytes, so record
		// needs that much room past offset.
		if(!exclLock && lock > 0) {
			if(lockReadAnyhow)
				status = theFile.next(record, offset, -1);
			else status = theFile.next(myBuff, 0, -1);
			if(status != 0) {
				KeyValue kv;
				if(lockReadAnyhow)
					kv = new KeyValue(pKey, record, offset);
				else kv = new KeyValue(pKey, myBuff, 0);
				lockRec = fileId.tryLock(tid, theFile, oMode, lMode, kv, lock);
				if(lockRec == null) {
					if(!lockReadAnyhow)
						System.arraycopy(myBuff, 0, record, offset, myBuff.length);
				} else {
					// Stepping back leaves the file position as it was, so a retry reads the same
					// record again.
					theFile.previous(myBuff, 0, -1);	// Rimetto il record della read next a livello file di java
					status = 0L;						// Il record e' lockato
					cobolError = 107;
				}
			}
		} else {
			status = theFile.next(record, offset, -1);
	 		 if(readLockTest && status != 0 && lock == 0) {
	 			KeyValue kv = new KeyValue(pKey, record, offset);
				if(fileId.isLocked(kv, theFile)) {
					status = 0L;
					cobolError = 107;
				}
	 		}
		}
		return status;
	}
	@Override
	public long previous(byte[] record, int offset, int lock) {
		synchronized (fileId) {
			if(!exclLock && !lockMulti)
				fileId.release(theFile);
			long status;
			if(!exclLock && lock > 0 && (readLockWait || (lock == 3))) {
				do {
					status = iPrevious(record, offset, 1);
					if(cobolError == 107) {
						try {
							fileId.wait();
						} catch (InterruptedException e) {
						}
					}
				} while(cobolError == 107);
			} else status = iPrevious(record, offset, lock);
			return status;
		}
	}
	/**
	 * Mirror of iNext in the other direction: on a conflict, one next step restores the position.
	 */
	private long iPrevious(byte[] record, int offset, int lock) {
		long status;
		cobolError = -1;
		if(!exclLock && lock > 0) {
			if(lockReadAnyhow)
				status = theFile.previous(record, offset, -1);
			else status = theFile.previous(myBuff, 0, -1);
			if(status != 0) {
				KeyValue kv;
				if(lockReadAnyhow)
					kv = new KeyValue(pKey, record, offset);
				else kv = new KeyValue(pKey, myBuff, 0);
				lockRec = fileId.tryLock(tid, theFile, oMode, lMode, kv, lock);
				if(lockRec == null) {
					if(!lockReadAnyhow)
						System.arraycopy(myBuff, 0, record, offset, myBuff.length);
				} else {
					theFile.next(myBuff, 0, -1);	// Rimetto il record della read previous a livello file di java
					status = 0L;					// Il record e' lockato
					cobolError = 107;	
				}
			}
		} else {
			status = theFile.previous(record, offset, -1);
	 		if(readLockTest && status != 0 && lock == 0) {
	 			KeyValue kv = new KeyValue(pKey, record, offset);
				if(fileId.isLocked(kv, theFile)) {
					status = 0L;
					cobolError = 107;
				}
	 		}
		}
		return status;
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
		if(!exclLock && !lockMulti)
			fileId.release(theFile);
		return theFile.write(record, offset, size, lock);
	}
	@Override
	public long rewrite(byte[] record, int offset, int size, boolean lock) {
		synchronized (fileId) {
			cobolError = -1;
			if(!exclLock && !lockMulti)
				fileId.release(theFile);
			long status;
			KeyValue kv = new KeyValue(pKey, record, offset);
			// Rewrite is refused with 107 when the table shows the record's key locked, before the
			// file is touched.
			if(!exclLock && fileId.isLocked(kv, theFile)) {
				// Record locked
				status = 0L;
				cobolError = 107;
			} else status = theFile.rewrite(record, offset, size, lock);
			return status;
		}
	}
	@Override
	public long delete(byte[] record, int offset) {
		synchronized (fileId) {
			cobolError = -1;
			long status;
			KeyValue kv = new KeyValue(pKey, record, offset);
			// Delete is refused with 107 like rewrite. After a successful delete, multi-lock mode
			// drops only this key and single-lock mode drops all record locks of this file.
			if(!exclLock && fileId.isLocked(kv, theFile)) {
				// Record locked
				status = 0L;
				cobolError = 107;
			} else {
				status = theFile.delete(record, offset);
				if(!exclLock) {
					if(status != 0) {
						if(lockMulti)
							fileId.release(theFile, kv);
						else fileId.release(theFile);
					}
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
		int status;
		// Transazione chiusa: rilascio tutti i lock del thread
		status = theFile.commit(mode);
		// Only a successful commit releases locks, and it does so by session id through the static
		// handler rather than through fileId.
		if(status != 0)
			LockManagerHandler.release(tid);
		return status;
	}
	@Override
	public final int rollback() {
		int status;
		status = theFile.rollback();
		// Same rule as commit: locks are released by session id only when the rollback returns
		// non-zero.
		if(status != 0)
			LockManagerHandler.release(tid);
		return status;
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
