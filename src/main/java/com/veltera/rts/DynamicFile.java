/*
 * Sets the contract every file handler meets, so file code can drive any organization the same
 * way: open or build, then record operations positioned by key number or KeyDescription, then
 * close. Status comes back through return values and the getCobErrno, getSysErrno and getErrMsg
 * trio, not through exceptions. Callers must check each return and read the error number right
 * after the call, before another operation replaces it. A non-zero return can still carry a
 * warning number.
 */
package com.veltera.rts;

/**
 * A file handler: the organization-specific engine under a COBOL file (indexed, relative,
 * sequential, line sequential), picked by <code>io.FileTypeManager</code> from the
 * <code>.file.*</code> properties.
 * <p>Operations returning <code>int</code> or <code>long</code> give 0 on failure, after which
 * {@link #getCobErrno()} tells the runtime error number (100 duplicate key, 110 end of file,
 * 111 record not found, 130 missing file...), and a non-zero value on success; reads return the
 * length of the record read. A successful operation may still leave a warning in
 * <code>getCobErrno()</code> (200 duplicate alternate key, 203 optional file missing...).</p>
 * <p>Lock arguments of reads are the CobolFile read lock values (0 no lock, 1 lock...);
 * <code>start</code> modes are the CobolFile START_x values; keys are numbered from 0, the prime
 * key.</p>
 */
public interface DynamicFile {

	/**
	 * Opens an existing file (or creates it for output, extend, or an optional file).
	 * @param openType CobolFile.OPEN_x
	 * @param lockType CobolFile.LOCK_x flags
	 * @param keys the keys declared by the program, or a sentinel array of a non-indexed file
	 * @param accessMode CobolFile.ACCESS_x
	 * @param assignExt the name is expanded with BaseFile.expandFileName
	 */
	int open(String path, int openType, int lockType, KeyDescription[] keys,
			int maxRec, int minRec, int nKeys, int accessMode, boolean optional,
			boolean assignExt);

	/** Creates an empty file with the given structure, replacing any file of that name. */
	int build(String path, String comment, int blockingFactor, int preAllocate,
			int extensionFactor, int compressionFactor, int ecryptionFlag,
			int maxRecordSize, int minRecordSize, KeyDescription[] keys,
			byte[] collating, boolean assignExt);

	boolean isOpen();

	/** A text naming the open file, for messages. */
	String getDescription();

	/** The runtime error number of the last failed operation, 0 after a clean one. */
	int getCobErrno();

	/** The operating system or engine error behind the last failure. */
	String getSysErrno();

	/**
	 * The text of the last failure, next to getCobErrno and getSysErrno.
	 */
	String getErrMsg();

	/**
	 * 0 on failure, as for the other int operations.
	 */
	int close();

	/**
	 * The prime key is included, so key numbers run from 0 to this count minus 1.
	 */
	int getNumKeys();

	int getMaxRecordSize();

	int getMinRecordSize();

	/** The description of key keyNum (0 is the prime key), or null when there is none. */
	KeyDescription getKey(int keyNum);

	/** The collating sequence of the keys, or null for the native one. */
	byte[] getSequence();

	/**
	 * A failure also gives 0, so an empty file and a failed count look alike until getCobErrno is
	 * checked.
	 */
	long getNumRecords();

	/** True when the handler takes the key of read and start by number rather than by description. */
	boolean isKeySelectedByNum();

	void setCurrentRecord(long nRec);

	long getCurrentRecord();

	/** Reads the record whose key keyNum equals the key in record. */
	long read(byte[] record, int offs, int keyNum, int lock);

	/**
	 * The same read with the key given by description; isKeySelectedByNum tells which of the two
	 * forms the handler takes.
	 */
	long read(byte[] record, int offs, KeyDescription key, int lock);

	/**
	 * Reads the record after the current position; at the end it gives 0 with 110 in getCobErrno.
	 */
	long next(byte[] record, int offs, int lock);

	/**
	 * Like next, but moves toward the start of the file.
	 */
	long previous(byte[] record, int offs, int lock);

	/**
	 * Positions the file on key keyNum, comparing the first keySize bytes of the key with
	 * record, by mode (CobolFile.START_x).
	 */
	long start(byte[] record, int offs, int keyNum, int keySize, int mode);

	/**
	 * The same start with the key given by description.
	 */
	long start(byte[] record, int offs, KeyDescription key, int keySize, int mode);

	/**
	 * Writes size bytes of record from offs. A duplicate prime key fails with 100; a duplicate
	 * alternate key can succeed with warning 200.
	 */
	long write(byte[] record, int offs, int size, boolean lock);

	/**
	 * Same return and error rules as write.
	 */
	long rewrite(byte[] record, int offs, int size, boolean lock);

	long delete(byte[] record, int offs);

	/** Releases the record locks held on this file. */
	int unlock();

	/** Deletes the file (all its parts) of that name. */
	int remove(String name);

	int rename(String src, String dst);

	void sync(int mode);

	int begin();

	int commit(int mode);

	int rollback();

	int recover();

	/** The version of the handler's engine. */
	String getVersion();
}
