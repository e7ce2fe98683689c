/*
 * Runs COBOL indexed files through a DynamicFile handler chosen at each OPEN, and runs run-unit
 * transactions through one shared handler. peerOpen picks the handler with newDynamicFile,
 * describes the declared keys with getKeys and describe, then builds or opens the file. Every
 * later statement passes the record buffer to theFile; a zero result becomes a FILE STATUS error
 * through fail, and a leftover warning becomes a status through warn. The missing flag, set for an
 * absent OPTIONAL input file, makes reads end at once and keyed operations report record not found
 * until CLOSE clears it.
 */
package com.veltera.io;

import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;

/**
 * An indexed file: each statement goes to a DynamicFile handler, the class that
 * {@link FileTypeManager#getIndex()} names (the <code>.file.index</code> property), or the one
 * that <code>.file.index.&lt;file name&gt;</code> names for that file, or the class given to the
 * constructor.
 * <p>A handler reports a failure by returning 0 with a getCobErrno() that becomes the FILE STATUS
 * through CobolIOException.get (a read of an empty line returns 0 with none). A warning left
 * after a success (200 duplicate alternate key...) sets the status without throwing.</p>
 */
public class IndexFile extends CobolFile {

	/** The handler class given to the constructor, or null for the configured one. */
	private final Class handler;
	/** The item that names the handler class (SELECT ... CLASS), looked up at each OPEN; or null. */
	public ICobolVar handlerName;
	/**
	 * The handler of the file. It is kept across CLOSE and reused by the next OPEN unless
	 * handlerName is set, and deleteFile creates one when the file was never opened.
	 */
	protected DynamicFile theFile;
	/** An OPTIONAL file opened for input that does not exist: reads find the end at once. */
	protected boolean missing;

	public IndexFile(String name, int maxLen, ICobolVar rec, int minLen, boolean opt, int access) {
		this(name, maxLen, rec, minLen, opt, access, null);
	}

	public IndexFile(String name, int maxLen, ICobolVar rec, int minLen, boolean opt, int access,
			Class handler) {
		super(name, maxLen, rec, minLen, opt, access);
		this.handler = handler;
	}

	/* handlers */

	private static DynamicFile newInstance(Class c) {
		// Handlers are made through their no-argument constructor, so every handler class needs
		// one.
		try {
			return (DynamicFile) c.getDeclaredConstructor().newInstance();
		} catch (java.lang.reflect.InvocationTargetException e) {
			// the handler's own runtime error (its number and message) reaches the caller
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			// A checked cause from the constructor is wrapped, so callers only ever see runtime
			// errors.
			throw new VelteraRuntimeException(e.getCause());
		} catch (Exception e) {
			throw new VelteraRuntimeException(e);
		}
	}

	/** A new handler of the configured indexed class for the file name. */
	public static DynamicFile getDefaultDynamicFile(String name) {
		return getDefaultDynamicFile(name, FileTypeManager.getIndex());
	}

	/** A new handler of class c for the file name. */
	public static DynamicFile getDefaultDynamicFile(String name, Class c) {
		return newInstance(c);
	}

	/** A new handler of the indexed class that configuration c names. */
	public static DynamicFile getDefaultDynamicFile(Config c) {
		// The value of .file.index in configuration c names the class; null is passed on when c
		// has no such value.
		return newInstance(FileTypeManager.getIndex(Config.getProperty(c, ".file.index", null)));
	}

	/**
	 * A new handler of the class that <code>.file.index.&lt;name&gt;</code> names for this file
	 * (tried with the name as given, then with its last element), or null when none does.
	 */
	public static DynamicFile isIdxInConfig(String name) {
		// Example: for "data/cust.dat" the property .file.index.data/cust.dat is tried, then
		// .file.index.cust.dat; a bare name such as "cust.dat" is looked up once.
		String value = Config.getProperty(".file.index." + name, null);
		if (value == null) {
			String base = new java.io.File(name).getName();
			if (!base.equals(name)) {
				value = Config.getProperty(".file.index." + base, null);
			}
		}
		// A blank value counts as not configured, so the caller falls back to another source.
		if (value == null || value.trim().length() == 0) {
			return null;
		}
		return newInstance(FileTypeManager.getIndex(value.trim()));
	}

	/**
	 * The handler this file uses; an indexed file gets it wrapped in the lock manager that
	 * <code>.file.lock_manager</code> names, if any.
	 */
	protected DynamicFile newDynamicFile(String path) {
		DynamicFile df;
		Class handler = this.handler;
		// The SELECT ... CLASS item wins over the constructor class and is read again at every
		// OPEN. A class that cannot be found is runtime error 2, reported with its name.
		if (handlerName != null) {
			String cls = handlerName.toString().trim();
			try {
				handler = com.veltera.rts.Factory.classForName(cls);
			} catch (ClassNotFoundException e) {
				throw new VelteraRuntimeException(2, cls);
			}
		}
		if (handler != null) {
			df = getDefaultDynamicFile(path, handler);
		} else {
			// With no class given, the configuration for the resolved path comes first, then the
			// one for the logical name when it differs, then the default indexed class.
			df = isIdxInConfig(path);
			if (df == null && !path.equals(logicName)) {
				df = isIdxInConfig(logicName);
			}
			if (df == null) {
				df = getDefaultDynamicFile(path);
			}
		}
		// A file whose SELECT declares no keys gets the plain handler, without the lock manager
		// wrapper.
		return keyParts.isEmpty() ? df : LockManagerHandler.get().get(df);
	}

	/* transactions of the run unit */

	private static class Transaction {
		DynamicFile df;
		boolean active;
	}

	private static Transaction transaction() {
		Transaction t = (Transaction) VelteraSystem.get(Transaction.class);
		if (t == null) {
			t = new Transaction();
			t.df = newInstance(FileTypeManager.getIndex());
			VelteraSystem.set(Transaction.class, t);
		}
		return t;
	}

	/** Starts a transaction; returns the handler's result (0 on failure). */
	public static int begin() {
		Transaction t = transaction();
		// active is set only when the handler reports success, so a failed begin leaves the run
		// unit outside a transaction.
		int rc = t.df.begin();
		if (rc != 0) {
			t.active = true;
		}
		return rc;
	}

	public static int commit(int mode) {
		Transaction t = transaction();
		int rc = t.df.commit(mode);
		// commit and rollback end the transaction whatever their result.
		t.active = false;
		return rc;
	}

	public static int rollback() {
		Transaction t = transaction();
		int rc = t.df.rollback();
		t.active = false;
		return rc;
	}

	public static void sync(int mode) {
		transaction().df.sync(mode);
	}

	public static boolean isInTransaction() {
		// Unlike the other methods, this does not create the transaction, so asking before any
		// begin returns false without making a handler.
		Transaction t = (Transaction) VelteraSystem.get(Transaction.class);
		return t != null && t.active;
	}

	/* keys */

	/** The description of a key made of these parts of the record area. */
	protected KeyDescription describe(ICobolVar[] parts, boolean dup) {
		KeyDescription kd = new KeyDescription(parts.length, dup);
		// Segment offsets are measured from the start of the record area. Example: with the record
		// at offset 100, a key part at offset 104 of length 6 gives a segment of length 6 at
		// offset 4. Without a record area, the parts' own offsets are used.
		int base = record != null ? record.getOffset() : 0;
		for (int i = 0; i < parts.length; i++) {
			kd.setSegment(i, parts[i].length(), parts[i].getOffset() - base);
		}
		return kd;
	}

	/** The keys that the SELECT declares, prime key first. */
	protected KeyDescription[] getKeys() {
		KeyDescription[] keys = new KeyDescription[keyParts.size()];
		for (int i = 0; i < keys.length; i++) {
			// The order of keyParts sets the key numbers, so the prime key is key 0.
			keys[i] = describe(keyParts.get(i), keyDups.get(i).booleanValue());
		}
		return keys;
	}

	/** The number of the declared key made of these parts, 0 (the prime key) for null, -1 for none. */
	protected int keyNumber(ICobolVar[] parts) {
		if (parts == null) {
			return 0;
		}
		// Both sides are described without duplicates, so a key declared WITH DUPLICATES still
		// matches by its segments alone.
		KeyDescription kd = describe(parts, false);
		for (int i = 0; i < keyParts.size(); i++) {
			if (kd.equals(describe(keyParts.get(i), false))) {
				return i;
			}
		}
		return -1;
	}

	/* the operations */

	/** Raises the error the handler reports for operation op. */
	protected void fail(int op) {
		// The handler's runtime and system error numbers travel with the operation number, which
		// decides the class 4 code in FileStatus85.
		CobolIOException.get(theFile.getCobErrno(), theFile.getSysErrno(), this, op);
	}

	/** Sets the status of a warning the handler left after a successful operation. */
	protected void warn(int op) {
		int w = theFile.getCobErrno();
		// Numbers below 200 are left alone here; 200 and above are warnings, such as 200 duplicate
		// alternate key, set as a status after the operation succeeded.
		if (w >= 200) {
			CobolIOException.get(w, "", this, op);
		}
	}

	@Override
	public void peerOpen(String path, int openType, int lockType) {
		super.peerOpen(path, openType, lockType);
		missing = false;
		// A handler chosen by name is rebuilt at each OPEN, since the item may now name another
		// class.
		if (theFile == null || handlerName != null) {
			theFile = newDynamicFile(path);
		}
		KeyDescription[] keys = getKeys();
		int nKeys = keys.length;
		// OUTPUT first creates the file with the declared keys, and a refused build is an open
		// error.
		if (openType == OPEN_OUTPUT && !build(path, keys)) {
			setClosed();
			fail(1);
			return;
		}
		if (theFile.open(path, openType, lockType, keys, maxRecordLen, minRecordLen, nKeys,
				accessMode, optional, assignExt) != 0) {
			// A successful open may still leave a warning, which becomes the status.
			warn(1);
			return;
		}
		int err = theFile.getCobErrno();
		// a missing file: an OPTIONAL one is opened empty (status 05), and EXTEND or I-O create it,
		// as they do for any file when .file.extend_creates or .file.io_creates is set
		boolean creates = (openType == OPEN_EXTEND && Config.getProperty(".file.extend_creates", ".extend_creates", false))
				|| (openType == OPEN_IO && Config.getProperty(".file.io_creates", ".io_creates", false));
		// Example: OPEN I-O of an absent file that is not OPTIONAL, with .file.io_creates true,
		// gets 130, builds the file and opens it again, without status 05. OPEN INPUT is recovered
		// only for an OPTIONAL file.
		if (err == 130 && (optional || creates)) {
			if (openType == OPEN_INPUT) {
				// No handler file is opened, so CLOSE and the reads skip the handler while missing
				// is set.
				missing = true;
				CobolIOException.get(203, "", this, 1);
				return;
			}
			// The build and the second open must both succeed; otherwise control falls through to
			// the open failure below.
			if ((openType == OPEN_IO || openType == OPEN_EXTEND) && build(path, keys)
					&& theFile.open(path, openType, lockType, keys, maxRecordLen, minRecordLen,
							nKeys, accessMode, optional, assignExt) != 0) {
				if (optional) {
					CobolIOException.get(203, "", this, 1);
				}
				return;
			}
		}
		// The file is marked closed before the error, so a failed OPEN leaves nothing to CLOSE.
		setClosed();
		fail(1);
	}

	/** Creates the file with the declared structure. */
	protected boolean build(String path, KeyDescription[] keys) {
		// Only the record lengths, keys, collating sequence and assignExt are passed; the
		// remaining arguments are null or zero.
		return theFile.build(path, null, 0, 0, 0, 0, 0, maxRecordLen, minRecordLen, keys,
				collating, assignExt) != 0;
	}

	@Override
	protected void peerClose() {
		// An absent OPTIONAL file had no handler open, so its CLOSE only clears the flag.
		if (missing) {
			missing = false;
			return;
		}
		if (theFile.close() == 0) {
			fail(2);
		}
	}

	@Override
	public int readNext(int lock, ICobolVar into) {
		super.readNext(lock, into);
		return read(6, lock & lockMask, into);
	}

	@Override
	public int readPrev(int lock, ICobolVar into) {
		super.readPrev(lock, into);
		return read(7, lock & lockMask, into);
	}

	private int read(int op, int lock, ICobolVar into) {
		if (missing) {
			AtEndException.get(this, op);
			return 0;
		}
		byte[] buf = getBufferRO();
		// Operation 6 reads forward and 7 backward; both fill buf from offset 0.
		long rc = op == 6 ? theFile.next(buf, 0, lock) : theFile.previous(buf, 0, lock);
		// A zero result with no error number is a read of an empty line, which still goes through
		// got and returns 0 as its length.
		if (rc == 0 && theFile.getCobErrno() != 0) {
			fail(op);
			return 0;
		}
		int n = got(buf, rc, into, op);
		// After the record is handed over, a record that likeMatches rejects ends the read with AT
		// END.
		if (!likeMatches())
			AtEndException.get(this, op);
		return n;
	}

	/** Gives the record read back to the program. */
	private int got(byte[] buf, long rc, ICobolVar into, int op) {
		// The record area is updated before into, so READ INTO sees the same data as the record.
		updateBuffer(buf);
		if (into != null) {
			into.setUsingMaxLen(buf);
		}
		warn(op);
		return (int) rc;
	}

	@Override
	public int readKey(ICobolVar[] key, int lock, ICobolVar into) {
		super.readKey(key, lock, into);
		if (missing) {
			InvalidKeyException.get(111, "", this, 8);
			return 0;
		}
		lock &= lockMask;
		byte[] buf = getBufferRO();
		// A key made of the declared parts is read by its number; any other set of parts is read
		// by a description built from them.
		int k = keyNumber(key);
		long rc = k >= 0 ? theFile.read(buf, 0, k, lock)
				: theFile.read(buf, 0, describe(key, false), lock);
		// Unlike a sequential read, a keyed read treats every zero result as an error.
		if (rc == 0) {
			fail(8);
			return 0;
		}
		return got(buf, rc, into, 8);
	}

	/** The handler's records have no line control: WRITE ADVANCING is a plain WRITE. */
	@Override
	public boolean writeAdvancing(int type, int lines, boolean lock, int len, int opts) {
		return write(lock, len);
	}

	@Override
	public boolean write(boolean lock, int len) {
		super.write(lock, len);
		// len 0 (as the COBOL shell's JFile passes it): the whole record
		if (theFile.write(getBufferRO(), 0, len > 0 ? len : maxRecordLen, lock) == 0) {
			fail(3);
		} else {
			warn(3);
		}
		// An indexed write never reaches an end of page, so it always returns false.
		return false;
	}

	@Override
	public void rewrite(boolean lock, int len) {
		super.rewrite(lock, len);
		if (theFile.rewrite(getBufferRO(), 0, len > 0 ? len : maxRecordLen, lock) == 0) {
			fail(4);
		} else {
			warn(4);
		}
	}

	@Override
	public void delete() {
		super.delete();
		if (theFile.delete(getBufferRO(), 0) == 0) {
			fail(5);
		}
	}

	@Override
	public void start(ICobolVar[] key, int type, int keyLen) {
		super.start(key, type, keyLen);
		if (missing) {
			InvalidKeyException.get(111, "", this, 9);
			return;
		}
		byte[] buf = getBufferRO();
		int k = keyNumber(key);
		KeyDescription kd = k >= 0 ? null : describe(key, false);
		// Without an explicit length, the length of the whole key is used: the described key's,
		// the declared key k's, or 0 when k lies beyond the declared keys.
		if (keyLen <= 0) {
			keyLen = kd != null ? kd.length() : (keyParts.size() > k ? describe(keyParts.get(k),
					false).length() : 0);
		}
		// Declared keys go to the handler by number, others by their description.
		long rc = kd == null ? theFile.start(buf, 0, k, keyLen, type)
				: theFile.start(buf, 0, kd, keyLen, type);
		if (rc == 0) {
			fail(9);
		}
	}

	@Override
	public void unlock() {
		super.unlock();
		// A missing file has nothing to unlock, so UNLOCK on it succeeds.
		if (!missing && theFile.unlock() == 0) {
			fail(10);
		}
	}

	@Override
	public void deleteFile(ICobolVar name) {
		super.deleteFile(name);
		// A blank or absent name deletes the file the SELECT assigns, resolved as for an OPEN.
		String path = name != null ? name.toString().trim() : "";
		if (path.length() == 0) {
			path = logicName;
		}
		path = resolve(path, false);
		// A handler is made when the file was never opened, so DELETE FILE works before any OPEN.
		if (theFile == null) {
			theFile = newDynamicFile(path);
		}
		if (assignExt) {
			path = BaseFile.expandFileName(path);
		}
		if (theFile.remove(path) == 0) {
			fail(11);
		}
	}
}
