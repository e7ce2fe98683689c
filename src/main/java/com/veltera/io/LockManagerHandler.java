/*
 * Keeps one process-wide table of file locks and builds the optional lock manager that wraps each
 * DynamicFile handle. The single instance reads the lock manager class from the configuration
 * once, and get(df) makes a fresh manager around each handle. getFileUnique maps a path, made
 * canonical, to its FileUnique, so every handle on the same disk file shares one lock set. That
 * set's monitor guards the record locks, the exclusive lock and the open count. Every release
 * calls notifyAll on it so waiting threads can check again, and release(tid) drops a session's
 * record locks in every file.
 */
package com.veltera.io;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.KeyValue;
import com.veltera.rts.VelteraRuntimeException;

/**
 * The lock table that the lock managers share: one FileUnique per disk file, holding the
 * exclusive lock of the file, the record locks by key value and the count of opens. A lock is
 * owned by the handle (DynamicFile) that took it and carries the session id of its thread.
 */
public class LockManagerHandler {

	/**
	 * Built while the class initialises, so an unusable .file.lock_manager setting makes the
	 * constructor throw there and the class fails to load.
	 */
	private static final LockManagerHandler handler = new LockManagerHandler();
	/**
	 * Keyed by canonical or absolute path. Entries are added and never removed, so one FileUnique
	 * stays the lock set of a file for the life of the process.
	 */
	private static final HashMap<String, FileUnique> files = new HashMap<String, FileUnique>();

	/** The lock manager class that <code>.file.lock_manager</code> names, or null. */
	public final Class theLockManager;

	private LockManagerHandler() {
		String name = Config.getProperty(".file.lock_manager", null);
		Class c = null;
		// A missing or blank property leaves theLockManager null, and get(df) then hands back df
		// unwrapped.
		if (name != null && name.trim().length() > 0) {
			try {
				c = Class.forName(name.trim());
				// A class that does not implement LockManager is refused here rather than at the
				// cast in get(df); like a class not found, it ends as a VelteraRuntimeException.
				if (!LockManager.class.isAssignableFrom(c)) {
					throw new InstantiationException(name + "!=" + LockManager.class);
				}
			} catch (Exception e) {
				throw new VelteraRuntimeException(e);
			}
		}
		theLockManager = c;
	}

	public static LockManagerHandler get() {
		return handler;
	}

	/** df wrapped in a new lock manager, or df itself when none is configured. */
	public DynamicFile get(DynamicFile df) {
		if (theLockManager == null) {
			return df;
		}
		try {
			// A new manager per call, so each handle has its own, and init(df) runs before it is
			// used in place of df.
			LockManager lm = (LockManager) theLockManager.getDeclaredConstructor().newInstance();
			lm.init(df);
			return lm;
		} catch (Exception e) {
			throw new VelteraRuntimeException(e);
		}
	}

	/** The lock table entry of the file at path. */
	public static FileUnique getFileUnique(String path, boolean assignExt) {
		if (assignExt) {
			path = BaseFile.expandFileName(path);
		}
		String key;
		try {
			// The canonical path resolves relative parts and links, so two spellings of one file
			// share an entry; if resolving fails the absolute path is used instead.
			key = new java.io.File(path).getCanonicalPath();
		} catch (java.io.IOException e) {
			key = new java.io.File(path).getAbsolutePath();
		}
		// Lookup and insert sit in one block, so two threads asking for a new path get the same
		// FileUnique.
		synchronized (files) {
			FileUnique f = files.get(key);
			if (f == null) {
				files.put(key, f = new FileUnique());
			}
			return f;
		}
	}

	/** Releases every lock that session tid holds (end of its transaction). */
	public static void release(int tid) {
		ArrayList<FileUnique> all;
		// The entries are copied under the map's lock and released after it, so no thread holds
		// the map's monitor while it waits for a file's monitor.
		synchronized (files) {
			all = new ArrayList<FileUnique>(files.values());
		}
		for (FileUnique f : all) {
			f.release(tid);
		}
	}

	/** One lock: who holds it, through which handle, on which key value. */
	public static class Records {
		/**
		 * release(int) matches locks on this session id, while every other check matches on owner
		 * by identity.
		 */
		public final int threadId;
		final DynamicFile owner;
		final KeyValue kv;
		final int oMode, lMode;

		Records(int threadId, DynamicFile owner, KeyValue kv, int oMode, int lMode) {
			this.threadId = threadId;
			this.owner = owner;
			this.kv = kv;
			this.oMode = oMode;
			this.lMode = lMode;
		}
	}

	/**
	 * The locks of one file. Its monitor guards them, and a release wakes the threads that wait
	 * on it for a lock.
	 */
	public static class FileUnique {
		private final ArrayList<Records> locks = new ArrayList<Records>();
		private Records excl;
		private int opened;

		/**
		 * Locks the record with value kv for df, unless another handle holds it: then that lock
		 * is returned and nothing changes. Returns null when df holds the lock.
		 */
		public synchronized Records tryLock(int tid, DynamicFile df, int oMode, int lMode, KeyValue kv,
				int lock) {
			// The first record with an equal key value decides: owned by df itself (compared by
			// identity, not session) means already held, otherwise that record is the conflict.
			for (Records r : locks) {
				if (r.kv.equals(kv)) {
					if (r.owner == df) {
						return null;
					}
					return r;
				}
			}
			locks.add(new Records(tid, df, kv, oMode, lMode));
			return null;
		}

		/** Records a lock of df on kv (the handle's own file has already granted it). */
		public synchronized void lock(int tid, DynamicFile df, int oMode, int lMode, KeyValue kv,
				int lock) {
			// Unlike tryLock this never reports a conflict; it only avoids a second record for the
			// same handle and key value.
			for (Records r : locks) {
				if (r.owner == df && r.kv.equals(kv)) {
					return;
				}
			}
			locks.add(new Records(tid, df, kv, oMode, lMode));
		}

		/**
		 * Takes the file for df alone; returns the lock, or null when another handle has the
		 * file locked or open.
		 */
		public synchronized Records tryLockExcl(int tid, DynamicFile df, int oMode, int lMode) {
			// df asking again gets its own lock back, and any other handle is refused while the
			// lock exists.
			if (excl != null) {
				return excl.owner == df ? excl : null;
			}
			if (opened > 0) {
				return null;
			}
			// The exclusive lock lives in excl, not in locks, so only unlockExcl clears it.
			excl = new Records(tid, df, LockManager.NULL_KV, oMode, lMode);
			return excl;
		}

		/** The exclusive lock of the file, or null. */
		public synchronized Records getLockExcl() {
			return excl;
		}

		/** Gives back the exclusive lock of df, with all its locks; false when df held none. */
		public synchronized boolean unlockExcl(DynamicFile df) {
			if (excl == null || excl.owner != df) {
				return false;
			}
			excl = null;
			release(df);
			return true;
		}

		/** Releases every lock of df. */
		public synchronized void release(DynamicFile df) {
			// Matching is by handle only, so every key value df locked goes, whichever session
			// took it.
			for (Iterator<Records> it = locks.iterator(); it.hasNext();) {
				if (it.next().owner == df) {
					it.remove();
				}
			}
			notifyAll();
		}

		/** Releases the lock of df on kv. */
		public synchronized void release(DynamicFile df, KeyValue kv) {
			for (Iterator<Records> it = locks.iterator(); it.hasNext();) {
				Records r = it.next();
				if (r.owner == df && r.kv.equals(kv)) {
					it.remove();
				}
			}
			notifyAll();
		}

		synchronized void release(int tid) {
			for (Iterator<Records> it = locks.iterator(); it.hasNext();) {
				Records r = it.next();
				// Records on LockManager.NULL_KV are kept, and so is the exclusive lock.
				if (r.threadId == tid && r != excl && !r.kv.equals(LockManager.NULL_KV)) {
					it.remove();
				}
			}
			notifyAll();
		}

		/** True when a handle other than df holds a lock on kv. */
		public synchronized boolean isLocked(KeyValue kv, DynamicFile df) {
			// A lock held by df itself is not counted, so a handle never sees its own lock as a
			// conflict.
			for (Records r : locks) {
				if (r.owner != df && r.kv.equals(kv)) {
					return true;
				}
			}
			return false;
		}

		public synchronized void addOpened() {
			opened++;
		}

		public synchronized void removeOpened() {
			// A removeOpened with no matching addOpened leaves the count at 0 rather than -1.
			if (opened > 0) {
				opened--;
			}
		}
	}
}
