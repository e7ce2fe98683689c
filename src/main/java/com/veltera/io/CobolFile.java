package com.veltera.io;

import java.util.ArrayList;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.IOConstants;
import com.veltera.rts.INumericVar;

/**
 * A COBOL file as generated code sees it: Factory.getFileIndexed|Relative|Sequential|... makes
 * one per SELECT, the chained calls (key, relativeKey, collatingSequence, setAssignExt...) add
 * what the SELECT says, and each I/O statement becomes one call. A failed statement throws
 * CobolIOException (AtEndException, InvalidKeyException) after setting the FILE STATUS.
 * <p>The operations here do what all organizations share: they make the file the last used one,
 * clear its status and check that the file is open in a mode that allows the statement; the
 * subclasses call them first and then do the work.</p>
 */
public abstract class CobolFile extends BaseFile {

	public static final int OPEN_INPUT = 1;
	public static final int OPEN_OUTPUT = 2;
	public static final int OPEN_IO = 3;
	public static final int OPEN_EXTEND = 6;

	/** Lock modes of OPEN: the low four bits, then flags. */
	public static final int LOCK_NONE = 0;
	public static final int LOCK_EXCLUSIVE = 1;
	/** SHARING WITH READ ONLY: the others may read, not write. */
	public static final int LOCK_READERS = 4;
	public static final int LOCK_AUTOMATIC = 0x80;
	public static final int LOCK_MULTI = 0x100;
	public static final int LOCK_MASS_UPDATE = 0x200;
	public static final int LOCK_BULK = 0x400;
	public static final int LOCK_TRANSACTION = 0x800;
	public static final int FILE_ENCRYPTED = 0x1000;

	/** Lock phrases of READ; READ_IGNORE lies outside lockMask and so never locks. */
	public static final int READ_NO_LOCK = 0;
	public static final int READ_LOCK = 1;
	public static final int READ_KEPT = 2;
	public static final int READ_WAIT = 3;
	public static final int READ_IGNORE = 0x10;

	public static final int START_FIRST = 0;
	public static final int START_LAST = 1;
	public static final int START_EQUAL = 5;
	public static final int START_GREAT = 6;
	public static final int START_GTEQ = 7;
	public static final int START_LESS = 8;
	public static final int START_LTEQ = 9;

	public static final int ACCESS_SEQUENTIAL = 1;
	public static final int ACCESS_RANDOM = 2;
	public static final int ACCESS_DYNAMIC = 3;

	/** Organizations, or-ed with the access mode for Factory.getFileGeneric. */
	public static final int ORG_INDEXED = 0x10;
	public static final int ORG_RELATIVE = 0x20;
	public static final int ORG_SEQUENTIAL = 0x30;
	public static final int ORG_LINE_SEQUENTIAL = 0x40;

	public static final int CLOSE_NO_REWIND = 1;

	/** The bits of a READ lock phrase that lock. */
	protected static final int lockMask = 0x0f;

	/** The parts of each key, prime key first, and whether it allows duplicates. */
	protected final ArrayList<ICobolVar[]> keyParts = new ArrayList<ICobolVar[]>();
	protected final ArrayList<Boolean> keyDups = new ArrayList<Boolean>();
	protected byte[] collating;
	protected byte[] codeSet;
	private int linage, linageFooting, linageCounter = 1;
	/** The blank lines of the top margin owed ahead of the page body: set at OPEN and on each new page. */
	protected int linageTop;
	private ICobolVar linageLines, linageFootingAt, linageTopAt;
	protected boolean endOfPage;
	private ICobolVar[] likeKey;
	private String likePattern;
	private int likeFlags;
	protected INumericVar relKey;
	protected boolean assignExt;

	/** The open mode (OPEN_x), 0 while closed. */
	private int openMode;
	protected int lockType;
	protected boolean exclusiveLock;
	protected boolean readLock;
	protected boolean multipleLock;
	/** CLOSE WITH LOCK: the file may not be opened again in this run. */
	boolean closedWithLock;

	protected CobolFile(String name, int maxLen, ICobolVar rec, int minLen, boolean opt, int access) {
		super(name, maxLen, rec, minLen, opt, access);
	}

	/** Adds a key made of these parts (RECORD KEY first, then the ALTERNATE keys). */
	public CobolFile key(ICobolVar[] parts, boolean duplicates) {
		keyParts.add(parts);
		keyDups.add(Boolean.valueOf(duplicates));
		return this;
	}

	public CobolFile collatingSequence(byte[] sequence) {
		collating = sequence;
		return this;
	}

	public CobolFile relativeKey(INumericVar key) {
		relKey = key;
		return this;
	}

	public CobolFile setAssignExt(boolean value) {
		assignExt = value;
		return this;
	}

	public CobolFile setCodeSet(byte[] table) {
		codeSet = table;
		return this;
	}

	public CobolFile setLinage(ICobolVar lines) {
		return setLinage(lines, null, null, null);
	}

	/**
	 * LINAGE IS lines [WITH FOOTING AT footing] [LINES AT TOP top] [LINES AT BOTTOM bottom]; a new page holds the
	 * margins: top blank lines ahead of its body, and the bottom margin in the rest of the page that its form feed skips.
	 */
	public CobolFile setLinage(ICobolVar lines, ICobolVar footing, ICobolVar top, ICobolVar bottom) {
		linageLines = lines;
		linageFootingAt = footing;
		linageTopAt = top;
		return this;
	}

	/** OPEN and each new page: LINAGE-COUNTER is 1, the page takes the LINAGE, FOOTING and TOP values the items hold. */
	private void newPage() {
		linageCounter = 1;
		if (linageLines != null) {
			linage = linageLines.toint();
			linageFooting = linageFootingAt == null ? linage : linageFootingAt.toint();
			linageTop = linageTopAt == null ? 0 : linageTopAt.toint();
		}
	}

	/** LINAGE-COUNTER: the line of the page body the last WRITE reached, 1 after OPEN and after a new page. */
	public int linageCounter() {
		return linageCounter;
	}

	/**
	 * Counts the lines a WRITE advances into LINAGE-COUNTER: a page advance, or lines that pass the page
	 * body, go to a new page. Gives the advancing to do; endOfPage tells whether the footing was reached.
	 */
	protected int linageAdvancing(int type, int lines) {
		if (linage <= 0 || type > IOConstants.ADVANCING_BEFORE_PAGE)
			return type;
		boolean before = type == IOConstants.ADVANCING_BEFORE || type == IOConstants.ADVANCING_BEFORE_PAGE;
		boolean overflow = type < IOConstants.ADVANCING_AFTER_PAGE && linageCounter + lines > linage;
		if (overflow || type >= IOConstants.ADVANCING_AFTER_PAGE) {
			newPage();
			type = before ? IOConstants.ADVANCING_BEFORE_PAGE : IOConstants.ADVANCING_AFTER_PAGE;
		} else
			linageCounter += lines;
		endOfPage = overflow || linageCounter >= linageFooting;
		return type;
	}

	/** OPEN of the file named by name (the ASSIGN value; the SELECT name when blank). */
	public void open(ICobolVar name, int openType, int lockType) {
		begin(1);
		if (openMode != 0) {
			CobolIOException.get(101, "", this, 1);
			return;
		}
		if (closedWithLock) {
			CobolIOException.get(113, "", this, 1);
			return;
		}
		String path = name != null ? name.toString().trim() : "";
		if (path.length() == 0) {
			path = logicName;
		}
		newPage();
		likeKey = null;
		peerOpen(resolve(path, openType == OPEN_OUTPUT), openType, lockType);
	}

	/**
	 * The path of the file named name: an ASSIGN EXTERNAL name or a file server name is left to
	 * the handler; the others are looked for in the directories of .file.prefix (the first one
	 * that holds the file, or the first one for output), else in the current directory of the run
	 * unit. Sets numPath.
	 */
	protected String resolve(String name, boolean output) {
		numPath = 0;
		if (assignExt || getFileServerUrl(name) != null) {
			return name;
		}
		String[] paths = getFullPaths(name, new int[1]);
		if (paths.length > 1) {
			numPath = 1;
			for (int i = 0; !output && i < paths.length; i++) {
				if (exists(paths[i])) {
					numPath = i + 1;
					return paths[i];
				}
			}
		}
		return paths[0];
	}

	/** True when the file, or a file of its name with an extension (an index part), exists. */
	private static boolean exists(String path) {
		java.io.File f = new java.io.File(path);
		if (f.exists()) {
			return true;
		}
		final String start = f.getName() + ".";
		java.io.File dir = f.getAbsoluteFile().getParentFile();
		String[] names = dir != null ? dir.list() : null;
		for (int i = 0; names != null && i < names.length; i++) {
			if (names[i].startsWith(start)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Opens the file at path: here only the state every organization keeps; the subclasses open
	 * the file itself, after this.
	 */
	public void peerOpen(String path, int openType, int lockType) {
		osPath = path;
		openMode = openType;
		this.lockType = lockType;
		int mode = lockType & 0x0f;
		exclusiveLock = mode == LOCK_EXCLUSIVE || mode == 6;
		readLock = mode == 3 || mode == 5;
		multipleLock = (lockType & LOCK_MULTI) != 0;
	}

	/** Marks the file closed (a failed open calls it too). */
	protected void setClosed() {
		openMode = 0;
	}

	public boolean isOpen() {
		return openMode != 0;
	}

	public int getOpenMode() {
		return openMode;
	}

	/** True when the open mode lets the program change the file. */
	protected boolean isWritable() {
		return openMode == OPEN_OUTPUT || openMode == OPEN_IO || openMode == OPEN_EXTEND;
	}

	public void close() {
		close(0);
	}

	/** CLOSE, with CLOSE_NO_REWIND or 0. */
	public void close(int flags) {
		begin(2);
		if (openMode == 0) {
			CobolIOException.get(101, "", this, 2);
			return;
		}
		try {
			peerClose();
		} finally {
			openMode = 0;
		}
	}

	/** Closes the file itself; the subclasses do it. */
	protected void peerClose() {
	}

	/** CLOSE REEL/UNIT: the file stays open; on disk files the status says it is not supported. */
	public void closeReel() {
		begin(2);
		if (openMode == 0) {
			CobolIOException.get(101, "", this, 2);
			return;
		}
		CobolIOException.get(204, "", this, 2);
	}

	/** CLOSE WITH LOCK: after the close, the file may not be opened again. */
	public void setCloseLock() {
		closedWithLock = true;
	}

	/** Checks that the file is open and that its open mode allows operation op. */
	private void checkMode(int op) {
		int err = 0;
		if (openMode == 0) {
			err = 101;
		} else {
			switch (op) {
			case 3:
				if (openMode == OPEN_INPUT) {
					err = 125;
				}
				break;
			case 4:
			case 5:
				if (openMode != OPEN_IO) {
					err = 125;
				}
				break;
			case 6:
			case 7:
			case 8:
			case 9:
				if (openMode != OPEN_INPUT && openMode != OPEN_IO) {
					err = 125;
				}
				break;
			default:
				break;
			}
		}
		if (err != 0) {
			CobolIOException.get(err, "", this, op);
		}
	}

	/** Starts read operation op; a read that locks is kept as op + 256. */
	private void beginRead(int op, int lock) {
		begin(op | ((lock & lockMask) > 0 ? 0x100 : 0));
		checkMode(op);
	}

	/** READ NEXT; returns the length of the record read. */
	public int readNext(boolean lock, ICobolVar into) {
		return readNext(lock ? READ_LOCK : READ_NO_LOCK, into);
	}

	public int readNext(int lock, ICobolVar into) {
		beginRead(6, lock);
		return 0;
	}

	/** READ PREVIOUS; returns the length of the record read. */
	public int readPrev(boolean lock, ICobolVar into) {
		return readPrev(lock ? READ_LOCK : READ_NO_LOCK, into);
	}

	public int readPrev(int lock, ICobolVar into) {
		beginRead(7, lock);
		return 0;
	}

	/** READ with KEY (null: the prime key, or the relative key); returns the record length. */
	public int readKey(ICobolVar[] key, boolean lock, ICobolVar into) {
		return readKey(key, lock ? READ_LOCK : READ_NO_LOCK, into);
	}

	public int readKey(ICobolVar[] key, int lock, ICobolVar into) {
		beginRead(8, lock);
		return 0;
	}

	@Override
	public boolean write(boolean lock, int len) {
		begin(3);
		checkMode(3);
		return false;
	}

	@Override
	public boolean writeAdvancing(int type, int lines, boolean lock, int len, int opts) {
		begin(3);
		checkMode(3);
		return false;
	}

	/** REWRITE of the first len bytes of the record. */
	public void rewrite(boolean lock, int len) {
		begin(4);
		checkMode(4);
	}

	public void delete() {
		begin(5);
		checkMode(5);
	}

	@Override
	public void start(ICobolVar[] key, int type, int keyLen) {
		begin(9);
		checkMode(9);
		likeKey = null;
	}

	/** START ... WHILE LIKE: READ NEXT and PREVIOUS end the file at the first record whose key does not match. */
	public void like(ICobolVar[] key, ICobolVar pattern, int flags) {
		likeKey = key;
		likePattern = pattern.toString();
		likeFlags = flags;
	}

	/** Whether the key of the record read matches the pattern of START ... WHILE LIKE, if any. */
	protected boolean likeMatches() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; likeKey != null && i < likeKey.length; i++)
			s.append(likeKey[i].toString());
		return likeKey == null || com.veltera.types.CobolVar.like(s.toString(), likePattern, likeFlags);
	}

	/** UNLOCK: releases the record locks held on the file. */
	public void unlock() {
		begin(10);
		if (openMode == 0) {
			CobolIOException.get(101, "", this, 10);
		}
	}

	/** DELETE FILE of the file named by name; the file must be closed. */
	public void deleteFile(ICobolVar name) {
		begin(11);
		if (openMode != 0) {
			CobolIOException.get(101, "", this, 11);
		}
	}

	/** The length of the record area the file reads into and writes from. */
	protected int getBufferLength() {
		return maxRecordLen;
	}

	/**
	 * A copy of the record area, getBufferLength() bytes long: the data to write, or the buffer to
	 * read into and give back with updateBuffer.
	 */
	protected byte[] getBufferRO() {
		byte[] buf = new byte[getBufferLength()];
		if (record != null) {
			byte[] rec = area().getBytes();
			System.arraycopy(rec, 0, buf, 0, Math.min(rec.length, buf.length));
		}
		return buf;
	}

	/** Moves buf into the record area. */
	public void updateBuffer(byte[] buf) {
		if (record != null) {
			area().setUsingMaxLen(buf);
		}
	}

	/**
	 * The record area: the FD's record size (getBufferLength()) over the storage of its first
	 * record, which its other records share.
	 */
	private ICobolVar area() {
		byte[] b = new byte[getBufferLength()];
		if (record instanceof com.veltera.types.CobolVar)
			return new com.veltera.types.PicX(b, false).link(record);
		if (record instanceof com.veltera.types_n.CobolVar)
			return new com.veltera.types_n.PicX(b, false).link(record);
		return record;
	}

	/** The program ends: an open file is closed. */
	@Override
	public void finalize() {
		if (openMode != 0) {
			try {
				close(0);
			} catch (CobolIOException ex) {
				// the run unit is ending
			}
		}
	}
}
