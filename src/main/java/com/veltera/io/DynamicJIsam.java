/*
 * Keeps an indexed file as a data file of fixed-size slots behind a 64-byte header, plus a file of
 * key descriptions, and holds one ordered set of key entries per key in memory. Every public
 * access takes the byte lock at UPDATE_LOCK_POS: shared for reads and START, exclusive for WRITE,
 * REWRITE and DELETE. It then calls refresh, which rereads the header and rebuilds the sets only
 * when the update count differs from the one they were built for. Changes write the slot, raise
 * the count through changed and patch the sets in place. The position lives in curKey, cur,
 * pending and atEnd.
 */
package com.veltera.io;

import IT.picosoft.isam.FLock;
import IT.picosoft.isam.IsamException;
import IT.picosoft.isam.OSFile;

import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.KeyDescription;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * The default indexed file handler (FileTypeManager.DEF_Index): a J-ISAM file, the layout that
 * IT.picosoft.isam.Isam describes (a data file of fixed slots and an index file of key
 * descriptions, named with the extensions of <code>.file.index.data_suffix</code> and
 * <code>.file.index.index_suffix</code>, ".dat" and ".idx" by default). The keys (a prime key
 * and alternate keys, with or without duplicates) are kept in memory, built from the data file
 * when the file is opened and again when another handle has changed it: every change raises the
 * update count of the data header, under a lock that serializes the changes of all handles.
 * <p>Records are found in the order of the key of reference, duplicates in the order of their
 * slots; deleted slots are reused only when no key allows duplicates, so that duplicates keep
 * the order in which they were written. Record locks are byte locks on the slots, so that two
 * handles of the file exclude each other whatever process they are in.</p>
 */
public class DynamicJIsam implements DynamicFile {

	/**
	 * Both magics are written as 8 ISO-8859-1 bytes at the start of their file and checked
	 * whenever that file's header is read.
	 */
	static final String DATA_MAGIC = "JISAMDAT";
	static final String INDEX_MAGIC = "JISAMIDX";
	/**
	 * The data header holds the magic at 0, the max and min record size at 8 and 12, and the key
	 * count at 16. Records, deleted, slots and the update count follow as 8-byte big-endian values
	 * at 20, 28, 36 and 44, and the rest up to 64 stays zero.
	 */
	static final int HEADER_SIZE = 64;
	/** The byte whose lock serializes the changes of the file, beside the open lock. */
	static final long UPDATE_LOCK_POS = FileLock.OPEN_LOCK_POS + 1;

	/** A key value of a record, in a key's ordered set. */
	static final class Entry {
		/**
		 * key holds the concatenated segment values, and slot is the record's slot number. The
		 * slot makes entries with equal keys distinct and orders duplicates by slot.
		 */
		final byte[] key;
		final long slot;

		Entry(byte[] key, long slot) {
			this.key = key;
			this.slot = slot;
		}
	}

	private OSFile dat;
	private String path = "";
	private int openMode;
	private int maxRecordSize;
	private int minRecordSize;
	private int slotSize;
	private int errno;
	private Exception errio;
	private KeyDescription[] keys;
	private byte[] collating;
	private boolean exclusiveLock;
	private boolean multipleLock;
	private FileLock fileLock;
	/* the data header */
	private long records;
	private long deleted;
	private long slots;
	private long updates;
	/** The update count the index was built for, -1 for none. */
	private long indexed = -1;
	/**
	 * There is one set per key, all using order; index[0] is the prime key.
	 */
	private TreeSet<Entry>[] index;
	/**
	 * Maps a slot to the key values it was indexed under, so remove can find its entries whatever
	 * the slot now holds.
	 */
	private HashMap<Long, byte[][]> keyValues;
	/**
	 * Reusable slot numbers, lowest first; this stays empty while any alternate key allows
	 * duplicates.
	 */
	private TreeSet<Long> free;
	/* the position: the key of reference, the record read last, the one START found */
	private int curKey;
	private Entry cur;
	/**
	 * The entry START found. The next NEXT or PREVIOUS returns it, or its nearest neighbour if it
	 * has gone, instead of moving away from cur.
	 */
	private Entry pending;
	/**
	 * Marks a position past the last record, so NEXT keeps failing and PREVIOUS returns the last
	 * entry.
	 */
	private boolean atEnd;
	/** The slots whose records this handle locks. */
	private final HashSet<Long> locks = new HashSet<Long>();

	/**
	 * Keys compare byte by byte by collating weight. Equal keys of equal length then fall back to
	 * slot order, so a probe with slot -1 lands on the lowest slot of a value.
	 */
	private final Comparator<Entry> order = new Comparator<Entry>() {
		public int compare(Entry a, Entry b) {
			int n = Math.min(a.key.length, b.key.length);
			for (int i = 0; i < n; i++) {
				int x = weight(a.key[i]), y = weight(b.key[i]);
				if (x != y) {
					return x < y ? -1 : 1;
				}
			}
			if (a.key.length != b.key.length) {
				// a shorter key is a START prefix: the high probe (slot MAX_VALUE) follows every
				// key it begins, the low one precedes them
				Entry shorter = a.key.length < b.key.length ? a : b;
				// For example, a START prefix "AB" probed with slot MAX_VALUE sorts after "ABC"
				// and "ABZ", and with slot -1 before them. Both probes still sort before "AC"
				// through the byte loop.
				int sign = shorter.slot == Long.MAX_VALUE ? 1 : -1;
				return shorter == a ? sign : -sign;
			}
			return Long.compare(a.slot, b.slot);
		}
	};

	private int weight(byte b) {
		// Weights are unsigned, 0 to 255; without a collating table a byte weighs its own unsigned
		// value.
		return collating != null ? collating[b & 0xff] & 0xff : b & 0xff;
	}

	static String dataName(String name) {
		return name + Config.getProperty(".file.index.data_suffix", ".dat");
	}

	static String indexName(String name) {
		return name + Config.getProperty(".file.index.index_suffix", ".idx");
	}

	/**
	 * Both error helpers return 0, so callers return their result directly as the failure value.
	 */
	private int mapError(IsamException ex) {
		errno = ex.getIserrno();
		errio = ex;
		return 0;
	}

	private int fail(int err) {
		errno = err;
		errio = null;
		return 0;
	}

	/* files */

	public int build(String path, String comment, int blockingFactor, int preAllocate,
			int extensionFactor, int compressionFactor, int ecryptionFlag, int maxRecordSize,
			int minRecordSize, KeyDescription[] keys, byte[] collating, boolean assignExt) {
		errno = 0;
		errio = null;
		if (assignExt) {
			path = BaseFile.expandFileName(path);
		}
		// Validation happens before the disk is touched. No keys fails with 103, and a max size of
		// zero or below, or a min above the max, fails with 102. A segment reaching past
		// maxRecordSize fails with 103, for example offset 90 and size 20 against a max of 100.
		if (keys == null || keys.length == 0) {
			return fail(103);
		}
		if (maxRecordSize <= 0 || minRecordSize > maxRecordSize) {
			return fail(102);
		}
		for (int k = 0; k < keys.length; k++) {
			for (int s = 0; s < keys[k].getNumSegments(); s++) {
				KeyDescription.Segs seg = keys[k].getSegment(s);
				if (seg.offset < 0 || seg.size <= 0 || seg.offset + seg.size > maxRecordSize) {
					return fail(103);
				}
			}
		}
		String datName = dataName(path);
		OSFile file = new OSFile();
		try {
			// another handle that has the file open makes build fail (113)
			try {
				file.open(datName, OSFile.O_RDONLY);
				try {
					new FileLock(datName, file, true, false).finalize();
				} finally {
					file.close();
				}
			} catch (IsamException ex) {
				// Only error 130 from the open is passed over, the same code remove returns for a
				// missing data file, so a first build goes on. When the file exists the trial lock
				// is released again at once.
				if (ex.getIserrno() != 130) {
					throw ex;
				}
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeBytes(DATA_MAGIC);
			out.writeInt(maxRecordSize);
			out.writeInt(minRecordSize);
			out.writeInt(keys.length);
			// 20 bytes are written so far (8 magic bytes and three ints), so 44 zeros pad the
			// header to 64 and every counter starts at zero.
			out.write(new byte[HEADER_SIZE - 20]);
			file.open(datName, OSFile.O_WRONLY | OSFile.O_CREAT | OSFile.O_TRUNC);
			file.write(bytes.toByteArray());
			file.close();
			bytes.reset();
			out.writeBytes(INDEX_MAGIC);
			out.writeInt(keys.length);
			for (int k = 0; k < keys.length; k++) {
				out.writeInt(keys[k].getNumSegments());
				// The duplicates flag is always 0 for key 0, so the prime key never allows
				// duplicates when reread.
				out.writeByte(keys[k].isDup() && k > 0 ? 1 : 0);
				for (int s = 0; s < keys[k].getNumSegments(); s++) {
					out.writeInt(keys[k].getSegment(s).offset);
					out.writeInt(keys[k].getSegment(s).size);
				}
			}
			// the collating sequence of the keys, if any
			out.writeInt(collating != null ? 256 : 0);
			if (collating != null) {
				byte[] table = new byte[256];
				for (int i = 0; i < 256; i++) {
					// A shorter table is padded with identity weights, so later bytes sort by
					// their own value; entries past 256 are dropped.
					table[i] = i < collating.length ? collating[i] : (byte) i;
				}
				out.write(table);
			}
			file.open(indexName(path), OSFile.O_WRONLY | OSFile.O_CREAT | OSFile.O_TRUNC);
			file.write(bytes.toByteArray());
			file.close();
			return 1;
		} catch (IsamException ex) {
			return mapError(ex);
		} catch (IOException ex) {
			errio = ex;
			errno = 133;
			return 0;
		}
	}

	/** Reads the key descriptions and the collating sequence of the index file. */
	private void readIndexFile() throws IsamException {
		OSFile idx = new OSFile();
		idx.open(indexName(path), OSFile.O_RDONLY);
		try {
			byte[] magic = new byte[8];
			// Any file without the index magic, or with a key or segment count outside 1 to 255,
			// fails with 105.
			if (idx.read(magic, 0, 8) != 8 || !INDEX_MAGIC.equals(new String(magic, StandardCharsets.ISO_8859_1))) {
				throw new IsamException(105);
			}
			int nKeys = idx.readInt();
			if (nKeys <= 0 || nKeys > 255) {
				throw new IsamException(105);
			}
			keys = new KeyDescription[nKeys];
			byte[] dup = new byte[1];
			for (int k = 0; k < nKeys; k++) {
				int nSegs = idx.readInt();
				if (nSegs <= 0 || nSegs > 255 || idx.read(dup, 0, 1) != 1) {
					throw new IsamException(105);
				}
				keys[k] = new KeyDescription(nSegs, dup[0] == 1);
				for (int s = 0; s < nSegs; s++) {
					int offset = idx.readInt();
					// The file stores the offset before the size, while setSegment takes the size
					// first, so the offset is read into a local.
					keys[k].setSegment(s, idx.readInt(), offset);
				}
			}
			collating = null;
			// A file that ends right after the key descriptions has no collating sequence, and any
			// count other than 256 also leaves collating null.
			int n = idx.length() > idx.tell() ? idx.readInt() : 0;
			if (n == 256) {
				collating = new byte[256];
				if (idx.read(collating, 0, 256) != 256) {
					throw new IsamException(105);
				}
			}
		} finally {
			idx.close();
		}
	}

	public int open(String path, int openType, int lockType, KeyDescription[] keys, int maxRec,
			int minRec, int nKeys, int accessMode, boolean optional, boolean assignExt) {
		errno = 0;
		errio = null;
		if (dat != null) {
			return fail(101);
		}
		if (assignExt) {
			path = BaseFile.expandFileName(path);
		}
		this.path = path;
		// Only the low four bits select the lock mode; LOCK_MULTI is tested as a separate bit.
		int mode = lockType & 0x0f;
		exclusiveLock = mode == CobolFile.LOCK_EXCLUSIVE || mode == 6 || openType == CobolFile.OPEN_OUTPUT;
		multipleLock = (lockType & CobolFile.LOCK_MULTI) != 0;
		String datName = dataName(path);
		OSFile f = new OSFile();
		try {
			f.open(datName, openType == CobolFile.OPEN_INPUT ? OSFile.O_RDONLY : OSFile.O_RDWR);
		} catch (IsamException ex) {
			return mapError(ex);
		}
		// dat is set before locking and reading, so closeFile can release whatever was acquired if
		// a later step fails.
		dat = f;
		try {
			fileLock = new FileLock(datName, f, exclusiveLock, mode == 3 || mode == 5);
			readHeader();
			// Each slot is a status byte (1 for a live record), a 4-byte length and maxRecordSize
			// data bytes. A 100-byte max gives 105-byte slots.
			slotSize = 5 + maxRecordSize;
			readIndexFile();
			// The program's keys are checked only when given: a null or empty array accepts the
			// file's own description, and any difference in count or in a key fails with 128.
			if (keys != null && keys.length > 0) {
				// the program must describe the keys of the file
				if (keys.length != this.keys.length) {
					throw new IsamException(128);
				}
				for (int k = 0; k < keys.length; k++) {
					if (!keys[k].equals(this.keys[k])) {
						throw new IsamException(128);
					}
				}
			}
			// Dropping the sets makes refresh rebuild them under the shared update lock below.
			index = null;
			indexed = -1;
			// OPEN OUTPUT empties the file by cutting it back to the header. Raising the update
			// count makes the sets of other handles stale, so they rebuild.
			if (openType == CobolFile.OPEN_OUTPUT) {
				dat.setLength(HEADER_SIZE);
				records = deleted = slots = 0;
				updates++;
				writeHeader();
			}
			updateLock(0);
			try {
				refresh();
			} finally {
				endUpdate();
			}
		} catch (IsamException ex) {
			closeFile();
			return mapError(ex);
		}
		// The open mode and the position are set only after every step succeeded; a failure has
		// already left the handle closed through closeFile.
		openMode = openType;
		curKey = 0;
		cur = null;
		pending = null;
		atEnd = false;
		return 1;
	}

	private void closeFile() {
		// dat is cleared first, so isOpen and every operation see the handle closed even if
		// closing the OS file fails.
		OSFile f = dat;
		dat = null;
		openMode = 0;
		index = null;
		keyValues = null;
		free = null;
		locks.clear();
		if (fileLock != null) {
			fileLock.finalize();
			fileLock = null;
		}
		try {
			f.close();
		} catch (IsamException ex) {
			// closing anyway
		}
	}

	public int close() {
		errno = 0;
		if (dat == null) {
			return fail(101);
		}
		closeFile();
		return 1;
	}

	public boolean isOpen() {
		return dat != null;
	}

	/* the data file */

	private static int getInt(byte[] b, int off) {
		// Big-endian, matching DataOutputStream.writeInt as used by build.
		return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8)
				| (b[off + 3] & 0xff);
	}

	private static long getLong(byte[] b, int off) {
		return ((long) getInt(b, off) << 32) | (getInt(b, off + 4) & 0xffffffffL);
	}

	private static void putInt(byte[] b, int off, int v) {
		b[off] = (byte) (v >>> 24);
		b[off + 1] = (byte) (v >>> 16);
		b[off + 2] = (byte) (v >>> 8);
		b[off + 3] = (byte) v;
	}

	private static void putLong(byte[] b, int off, long v) {
		putInt(b, off, (int) (v >>> 32));
		putInt(b, off + 4, (int) v);
	}

	private void readHeader() throws IsamException {
		byte[] h = new byte[HEADER_SIZE];
		dat.seek(0);
		if (dat.read(h, 0, HEADER_SIZE) != HEADER_SIZE || !DATA_MAGIC.equals(new String(h, 0, 8, StandardCharsets.ISO_8859_1))) {
			throw new IsamException(105);
		}
		maxRecordSize = getInt(h, 8);
		minRecordSize = getInt(h, 12);
		records = getLong(h, 20);
		deleted = getLong(h, 28);
		slots = getLong(h, 36);
		updates = getLong(h, 44);
		if (maxRecordSize <= 0) {
			throw new IsamException(105);
		}
	}

	private void writeHeader() throws IsamException {
		// Only the 32 bytes of counters at offset 20 are rewritten; the magic and sizes stay as
		// build wrote them.
		byte[] h = new byte[32];
		putLong(h, 0, records);
		putLong(h, 8, deleted);
		putLong(h, 16, slots);
		putLong(h, 24, updates);
		dat.seek(20);
		dat.write(h, 0, 32);
	}

	/** Takes (l_type 0 shared, 1 exclusive) or releases (2) the update lock, waiting for it. */
	private void updateLock(int type) throws IsamException {
		FLock l = new FLock();
		l.l_type = type;
		l.l_whence = 0;
		l.l_start = UPDATE_LOCK_POS;
		l.l_len = 1;
		// F_SETLKW blocks until the lock can be granted.
		dat.fcntl(OSFile.F_SETLKW, l);
	}

	/**
	 * Errors while releasing are swallowed, so the finally blocks that call this never replace the
	 * operation's own result or exception.
	 */
	private void endUpdate() {
		try {
			updateLock(2);
		} catch (IsamException ex) {
			// the file is being closed
		}
	}

	/** The value of key k in the record. */
	private byte[] keyOf(int k, byte[] record, int offs) {
		KeyDescription kd = keys[k];
		byte[] v = new byte[kd.length()];
		int n = 0;
		for (int s = 0; s < kd.getNumSegments(); s++) {
			KeyDescription.Segs seg = kd.getSegment(s);
			int from = offs + seg.offset;
			// Segments are concatenated in order, and bytes past the end of record stay zero. The
			// output position always advances by the full segment size, so every value of a key
			// has the same length.
			int len = Math.max(0, Math.min(seg.size, record.length - from));
			if (len > 0) {
				System.arraycopy(record, from, v, n, len);
			}
			n += seg.size;
		}
		return v;
	}

	private byte[][] keysOf(byte[] record, int offs) {
		byte[][] v = new byte[keys.length][];
		for (int k = 0; k < keys.length; k++) {
			v[k] = keyOf(k, record, offs);
		}
		return v;
	}

	/**
	 * Slots are reused only while no alternate key allows duplicates, because a reused low slot
	 * would sort a new record before older duplicates.
	 */
	private boolean reuseSlots() {
		for (int k = 1; k < keys.length; k++) {
			if (keys[k].isDup()) {
				return false;
			}
		}
		return true;
	}

	/** Rereads the header, and the whole index when another handle changed the file. */
	@SuppressWarnings("unchecked")
	private void refresh() throws IsamException {
		readHeader();
		// The sets are current when they were built or patched for the update count now in the
		// header; any change by another handle has raised that count.
		if (index != null && indexed == updates) {
			return;
		}
		index = new TreeSet[keys.length];
		for (int k = 0; k < keys.length; k++) {
			index[k] = new TreeSet<Entry>(order);
		}
		keyValues = new HashMap<Long, byte[][]>();
		free = new TreeSet<Long>();
		boolean reuse = reuseSlots();
		// Slots are read in batches of about 64 KiB. With 105-byte slots that is 624 slots per
		// read, and it is at least one slot when slots are larger.
		int batch = Math.max(1, 65536 / slotSize);
		byte[] buf = new byte[batch * slotSize];
		for (long first = 0; first < slots; first += batch) {
			int n = (int) Math.min(batch, slots - first);
			dat.seek(HEADER_SIZE + first * slotSize);
			if (dat.read(buf, 0, n * slotSize) != n * slotSize) {
				throw new IsamException(105);
			}
			for (int i = 0; i < n; i++) {
				int at = i * slotSize;
				// Status 1 marks a live record. Any other slot is queued for reuse, but only when
				// reuseSlots allows it.
				if (buf[at] == 1) {
					byte[] rec = Arrays.copyOfRange(buf, at + 5, at + slotSize);
					add(first + i, keysOf(rec, 0));
				} else if (reuse) {
					free.add(Long.valueOf(first + i));
				}
			}
		}
		indexed = updates;
	}

	private void add(long slot, byte[][] values) {
		for (int k = 0; k < keys.length; k++) {
			index[k].add(new Entry(values[k], slot));
		}
		keyValues.put(Long.valueOf(slot), values);
	}

	private void remove(long slot) {
		byte[][] values = keyValues.remove(Long.valueOf(slot));
		for (int k = 0; values != null && k < keys.length; k++) {
			// Entries are removed with the slot they were added under, since order tells equal
			// keys apart by slot.
			index[k].remove(new Entry(values[k], slot));
		}
	}

	/** Records a change of the file made by this handle. */
	private void changed() throws IsamException {
		updates++;
		writeHeader();
		// indexed follows updates, so this handle's own change does not trigger a rebuild; callers
		// patch the sets with add and remove themselves.
		indexed = updates;
	}

	private long slotPos(long slot) {
		// For example, slot 3 with 105-byte slots starts at 64 + 315 = 379.
		return HEADER_SIZE + slot * slotSize;
	}

	/** Reads the record of slot into record; returns its length. */
	private int readSlot(long slot, byte[] record, int offs) throws IsamException {
		byte[] buf = new byte[slotSize];
		dat.seek(slotPos(slot));
		// A short read, a slot not marked live, or a stored length of zero or above maxRecordSize
		// fails with 105.
		if (dat.read(buf, 0, slotSize) != slotSize || buf[0] != 1) {
			throw new IsamException(105);
		}
		int len = getInt(buf, 1);
		if (len <= 0 || len > maxRecordSize) {
			throw new IsamException(105);
		}
		// The copy is clamped to the caller's buffer, but the full stored length is still
		// returned.
		System.arraycopy(buf, 5, record, offs, Math.min(len, record.length - offs));
		return len;
	}

	/** The record as a slot holds it: len bytes, then zeros. */
	private byte[] stored(byte[] record, int offs, int len) {
		// The slot image is padded with zeros to maxRecordSize, so keys of a short record read
		// zeros past its length and writeSlot always copies a full block.
		byte[] data = new byte[maxRecordSize];
		System.arraycopy(record, offs, data, 0, Math.min(len, record.length - offs));
		return data;
	}

	private void writeSlot(long slot, byte[] data, int len) throws IsamException {
		byte[] buf = new byte[slotSize];
		buf[0] = 1;
		putInt(buf, 1, len);
		System.arraycopy(data, 0, buf, 5, maxRecordSize);
		dat.seek(slotPos(slot));
		dat.write(buf, 0, slotSize);
	}

	/** The entry of key k equal to value with the lowest slot, or null. */
	private Entry find(int k, byte[] value) {
		// A probe with slot -1 sorts before every entry of that value, so ceiling gives the lowest
		// slot. The second compare uses e's own slot, so only the keys decide equality.
		Entry e = index[k].ceiling(new Entry(value, -1));
		return e != null && order.compare(e, new Entry(value, e.slot)) == 0 ? e : null;
	}

	/** True when another record than slot has the value of key k. */
	private boolean taken(int k, byte[] value, long slot) {
		// Walks the entries equal to value in slot order and reports the first that belongs to
		// another slot, so a rewritten record never clashes with itself.
		Entry e = index[k].ceiling(new Entry(value, -1));
		while (e != null && order.compare(e, new Entry(value, e.slot)) == 0) {
			if (e.slot != slot) {
				return true;
			}
			e = index[k].higher(e);
		}
		return false;
	}

	/* record locks */

	private FLock slotLock(long slot, int type) {
		FLock l = new FLock();
		l.l_type = type;
		l.l_whence = 0;
		// A record lock is a one-byte lock on the slot's first byte, its status byte.
		l.l_start = slotPos(slot);
		l.l_len = 1;
		return l;
	}

	/** True when the record locks of this handle are taken (a shared file open for I-O). */
	private boolean locking() {
		return !exclusiveLock && openMode != CobolFile.OPEN_INPUT;
	}

	/**
	 * Locks the record of slot; unless multiple locks are kept (LOCK MULTIPLE or READ KEPT
	 * LOCK), the other record locks of this handle are released. A record locked by another
	 * handle fails with 107.
	 */
	private void lockRecord(long slot, int lock) throws IsamException {
		if (!locking()) {
			return;
		}
		if (!multipleLock && lock != CobolFile.READ_KEPT) {
			for (Iterator<Long> it = locks.iterator(); it.hasNext();) {
				Long s = it.next();
				if (s.longValue() != slot) {
					dat.fcntl(OSFile.F_SETLK, slotLock(s.longValue(), 2));
					it.remove();
				}
			}
		}
		try {
			dat.fcntl(OSFile.F_SETLK, slotLock(slot, 1));
		} catch (IsamException ex) {
			throw ex.getIserrno() == 113 ? new IsamException(107) : ex;
		}
		// The slot is remembered so unlock and unlockRecord can release it later.
		locks.add(Long.valueOf(slot));
	}

	private void unlockRecord(long slot) throws IsamException {
		if (locks.remove(Long.valueOf(slot))) {
			dat.fcntl(OSFile.F_SETLK, slotLock(slot, 2));
		}
	}

	private boolean lockedByOther(long slot) throws IsamException {
		FLock l = slotLock(slot, 1);
		dat.fcntl(OSFile.F_GETLK, l);
		// F_GETLK sets l_type to 2 when nothing would block the exclusive probe; any other type
		// means a conflicting lock is held elsewhere.
		return l.l_type != 2;
	}

	/** Waits until no other handle locks the record of slot. */
	private void waitRecord(long slot) throws IsamException {
		FLock l = slotLock(slot, 1);
		dat.fcntl(OSFile.F_SETLKW, l);
		// The waited-for lock is dropped again unless this handle already held the record, so
		// waiting leaves this handle's locks unchanged.
		if (!locks.contains(Long.valueOf(slot))) {
			l.l_type = 2;
			dat.fcntl(OSFile.F_SETLK, l);
		}
	}

	public synchronized int unlock() {
		errno = 0;
		if (dat == null) {
			return fail(101);
		}
		try {
			// Each held lock is released and forgotten; a failure stops the loop and leaves the
			// rest recorded.
			for (Iterator<Long> it = locks.iterator(); it.hasNext();) {
				dat.fcntl(OSFile.F_SETLK, slotLock(it.next().longValue(), 2));
				it.remove();
			}
		} catch (IsamException ex) {
			return mapError(ex);
		}
		return 1;
	}

	/* reads */

	private static final int READ = 0, NEXT = 1, PREVIOUS = 2;

	/** The entry that operation op reaches, moving the position; null at the end (110) or 111. */
	private Entry locate(int op, byte[] record, int offs, int keyNum) {
		TreeSet<Entry> set = index[keyNum];
		switch (op) {
		case READ:
			return find(keyNum, keyOf(keyNum, record, offs));
		case NEXT:
			// After START, NEXT returns the found entry itself through ceiling, or the following
			// one if it was deleted meanwhile; PREVIOUS uses floor the same way.
			if (pending != null) {
				return set.ceiling(pending);
			}
			if (cur == null) {
				// With no current record, NEXT starts at the first entry, unless the position is
				// past the end.
				return atEnd || set.isEmpty() ? null : set.first();
			}
			return set.higher(cur);
		default:
			if (pending != null) {
				return set.floor(pending);
			}
			if (cur == null) {
				// With no current record, PREVIOUS works only from past the end, where it returns
				// the last entry.
				return atEnd && !set.isEmpty() ? set.last() : null;
			}
			return set.lower(cur);
		}
	}

	private synchronized long read(int op, byte[] record, int offs, int keyNum, int lock) {
		errno = 0;
		errio = null;
		if (dat == null) {
			return fail(101);
		}
		if (keyNum < 0 || keyNum >= keys.length) {
			return fail(103);
		}
		for (;;) {
			long wait = -1;
			try {
				updateLock(0);
				try {
					refresh();
					// READ uses the given key and makes it the key of reference; NEXT and PREVIOUS
					// follow the key of reference.
					int k = op == READ ? keyNum : curKey;
					Entry e = locate(op, record, offs, k);
					if (e == null) {
						if (op == READ) {
							return fail(111);
						}
						cur = null;
						pending = null;
						// Only NEXT past the end sets atEnd, so a PREVIOUS afterwards returns the
						// last record.
						atEnd = op == NEXT;
						return fail(110);
					}
					if (lock > 0) {
						try {
							lockRecord(e.slot, lock);
						} catch (IsamException ex) {
							if (ex.getIserrno() != 107 || lock != CobolFile.READ_WAIT) {
								throw ex;
							}
							// With READ_WAIT, a record locked elsewhere is not an error. Its slot
							// is kept so the wait happens after the shared update lock is
							// released.
							wait = e.slot;
						}
					}
					if (wait < 0) {
						int len = readSlot(e.slot, record, offs);
						curKey = k;
						cur = e;
						pending = null;
						atEnd = false;
						// 200: the next record has the same value of the key of reference
						if (keys[k].isDup()) {
							Entry after = index[k].higher(e);
							// The probe takes after's slot, so only the key values decide whether
							// the next entry repeats e's key.
							if (after != null && order.compare(after, new Entry(e.key, after.slot)) == 0) {
								errno = 200;
							}
						}
						return len;
					}
				} finally {
					endUpdate();
				}
				// Waiting outside the update lock lets the holder rewrite or delete the record,
				// which needs that lock exclusively. The loop then locates the entry again, since
				// the file may have changed.
				waitRecord(wait);
			} catch (IsamException ex) {
				return mapError(ex);
			}
		}
	}

	/** Reads the record whose key keyNum equals the key in record; it becomes the key of reference. */
	public long read(byte[] record, int offs, int keyNum, int lock) {
		return read(READ, record, offs, keyNum, lock);
	}

	public long read(byte[] record, int offs, KeyDescription key, int lock) {
		return read(READ, record, offs, keyNumber(key), lock);
	}

	public long next(byte[] record, int offs, int lock) {
		return read(NEXT, record, offs, curKey, lock);
	}

	public long previous(byte[] record, int offs, int lock) {
		return read(PREVIOUS, record, offs, curKey, lock);
	}

	/** The number of the key that key describes, or -1. */
	private int keyNumber(KeyDescription key) {
		for (int k = 0; keys != null && k < keys.length; k++) {
			if (keys[k].equals(key)) {
				return k;
			}
		}
		return -1;
	}

	/**
	 * Positions the file on key keyNum (it becomes the key of reference) comparing the first
	 * keySize bytes of the key (all of it for 0) with the key in record, by mode.
	 */
	public synchronized long start(byte[] record, int offs, int keyNum, int keySize, int mode) {
		errno = 0;
		errio = null;
		if (dat == null) {
			return fail(101);
		}
		if (keyNum < 0 || keyNum >= keys.length) {
			return fail(103);
		}
		try {
			updateLock(0);
			try {
				refresh();
				byte[] key = keyOf(keyNum, record, offs);
				// A keySize shorter than the key turns the probes into prefixes, ordered by the
				// comparator's length rule. A keySize of 0, or one at least the key's length, uses
				// the whole key.
				if (keySize > 0 && keySize < key.length) {
					key = Arrays.copyOf(key, keySize);
				}
				TreeSet<Entry> set = index[keyNum];
				Entry low = new Entry(key, -1), high = new Entry(key, Long.MAX_VALUE);
				Entry e;
				switch (mode) {
				case CobolFile.START_FIRST:
					e = set.isEmpty() ? null : set.first();
					break;
				case CobolFile.START_LAST:
					e = set.isEmpty() ? null : set.last();
					break;
				case CobolFile.START_GREAT:
					// With prefix "AB": GREAT skips every key beginning "AB", GTEQ lands on the
					// first of them, LESS on the last key before them, and LTEQ on the last key
					// that begins "AB" or precedes them.
					e = set.higher(high);
					break;
				case CobolFile.START_GTEQ:
					e = set.ceiling(low);
					break;
				case CobolFile.START_LESS:
					e = set.lower(low);
					break;
				case CobolFile.START_LTEQ:
					e = set.lower(high);
					break;
				default:
					// the first key that begins with the value
					e = set.ceiling(low);
					if (e != null && order.compare(e, high) > 0) {
						e = null;
					}
				}
				// START forgets the record read last. On success the entry waits in pending for
				// the next NEXT or PREVIOUS; on failure atEnd is set.
				cur = null;
				if (e == null) {
					pending = null;
					atEnd = true;
					return fail(111);
				}
				curKey = keyNum;
				pending = e;
				atEnd = false;
				return 1;
			} finally {
				endUpdate();
			}
		} catch (IsamException ex) {
			return mapError(ex);
		}
	}

	public long start(byte[] record, int offs, KeyDescription key, int keySize, int mode) {
		return start(record, offs, keyNumber(key), keySize, mode);
	}

	/* changes */

	/** Checks the open mode and the record length (-1: none); 0 when they allow the change. */
	private int checkChange(int size) {
		if (dat == null) {
			return 101;
		}
		if (openMode == CobolFile.OPEN_INPUT) {
			return 125;
		}
		// A size of zero or below, or under the minimum, fails with 139. A size of -1 skips the
		// check, as delete has no record length.
		if (size != -1 && (size <= 0 || size < minRecordSize)) {
			return 139;
		}
		return 0;
	}

	/**
	 * Adds the record: 100 when its prime key, or an alternate key without duplicates, is in the
	 * file already; after success getCobErrno() is 200 when it repeats an alternate key that
	 * allows duplicates.
	 */
	public synchronized long write(byte[] record, int offs, int size, boolean lock) {
		errno = 0;
		errio = null;
		// a fixed-length file always takes the full record, whatever size is passed
		if (size > maxRecordSize || minRecordSize == maxRecordSize) {
			size = maxRecordSize;
		}
		int err = checkChange(size);
		if (err != 0) {
			return fail(err);
		}
		try {
			updateLock(1);
			try {
				refresh();
				byte[] data = stored(record, offs, size);
				byte[][] values = keysOf(data, 0);
				boolean dup = false;
				for (int k = 0; k < keys.length; k++) {
					// An existing value of the prime key or a unique alternate key fails with 100
					// before anything is written; a repeated duplicate-key value only sets the 200
					// flag.
					if (find(k, values[k]) != null) {
						if (k == 0 || !keys[k].isDup()) {
							return fail(100);
						}
						dup = true;
					}
				}
				long slot;
				// The lowest free slot is reused, lowering the deleted count; otherwise the file
				// grows by one slot at the end.
				if (!free.isEmpty()) {
					slot = free.pollFirst().longValue();
					deleted--;
				} else {
					slot = slots++;
				}
				writeSlot(slot, data, size);
				records++;
				// The counters go to the header through changed before the sets are patched, so
				// indexed matches the new update count.
				changed();
				add(slot, values);
				if (lock) {
					// Taking the lock as READ_LOCK releases the handle's other record locks unless
					// multiple locks are kept.
					lockRecord(slot, CobolFile.READ_LOCK);
				}
				errno = dup ? 200 : 0;
				return 1;
			} finally {
				endUpdate();
			}
		} catch (IsamException ex) {
			return mapError(ex);
		}
	}

	/**
	 * Replaces the record of the same prime key: 111 when there is none, 107 when another handle
	 * locks it, 100 when it takes the value of an alternate key without duplicates of another
	 * record.
	 */
	public synchronized long rewrite(byte[] record, int offs, int size, boolean lock) {
		errno = 0;
		errio = null;
		// a fixed-length file always takes the full record, whatever size is passed
		if (size > maxRecordSize || minRecordSize == maxRecordSize) {
			size = maxRecordSize;
		}
		int err = checkChange(size);
		if (err != 0) {
			return fail(err);
		}
		try {
			updateLock(1);
			try {
				refresh();
				byte[] data = stored(record, offs, size);
				byte[][] values = keysOf(data, 0);
				// The record is found by its prime key, which a rewrite cannot change, so only the
				// alternate keys are checked against other records.
				Entry e = find(0, values[0]);
				if (e == null) {
					return fail(111);
				}
				// Only locks held by other handles refuse the change; a record this handle locked
				// by reading can be rewritten.
				if (lockedByOther(e.slot)) {
					return fail(107);
				}
				boolean dup = false;
				for (int k = 1; k < keys.length; k++) {
					if (taken(k, values[k], e.slot)) {
						if (!keys[k].isDup()) {
							return fail(100);
						}
						dup = true;
					}
				}
				writeSlot(e.slot, data, size);
				changed();
				remove(e.slot);
				add(e.slot, values);
				// Without lock, the record lock is released after the rewrite; with it, the lock
				// is kept.
				if (!lock && locking()) {
					unlockRecord(e.slot);
				}
				errno = dup ? 200 : 0;
				return 1;
			} finally {
				endUpdate();
			}
		} catch (IsamException ex) {
			return mapError(ex);
		}
	}

	/** Deletes the record of the prime key in record: 111 when there is none, 107 when locked. */
	public synchronized long delete(byte[] record, int offs) {
		errno = 0;
		errio = null;
		int err = checkChange(-1);
		if (err != 0) {
			return fail(err);
		}
		try {
			updateLock(1);
			try {
				refresh();
				Entry e = find(0, keyOf(0, record, offs));
				if (e == null) {
					return fail(111);
				}
				if (lockedByOther(e.slot)) {
					return fail(107);
				}
				dat.seek(slotPos(e.slot));
				// Only the status byte is cleared; the record bytes stay in the slot until it is
				// reused.
				dat.write(new byte[] { 0 }, 0, 1);
				records--;
				deleted++;
				changed();
				remove(e.slot);
				if (reuseSlots()) {
					free.add(Long.valueOf(e.slot));
				}
				if (locking()) {
					unlockRecord(e.slot);
				}
				return 1;
			} finally {
				endUpdate();
			}
		} catch (IsamException ex) {
			return mapError(ex);
		}
	}

	/* information */

	public String getDescription() {
		return path;
	}

	public int getCobErrno() {
		return errno;
	}

	public String getSysErrno() {
		return errio != null ? String.valueOf(errio.getMessage()) : "";
	}

	public String getErrMsg() {
		return FileStatusDefault.message(errno);
	}

	public int getNumKeys() {
		return keys != null ? keys.length : 0;
	}

	public int getMaxRecordSize() {
		return maxRecordSize;
	}

	public int getMinRecordSize() {
		return minRecordSize;
	}

	public KeyDescription getKey(int keyNum) {
		return keys != null && keyNum >= 0 && keyNum < keys.length ? keys[keyNum] : null;
	}

	public byte[] getSequence() {
		return collating;
	}

	public synchronized long getNumRecords() {
		if (dat != null) {
			try {
				// The header is reread, so the count includes records other handles added; a
				// header error returns 0 through mapError.
				readHeader();
			} catch (IsamException ex) {
				return mapError(ex);
			}
		}
		return records;
	}

	public boolean isKeySelectedByNum() {
		return true;
	}

	/** The slot of the record read last, counted from 1 (0 for none). */
	public long getCurrentRecord() {
		// Slots count from 0, so slot 0 reads as 1. The result is 0 after open or START, before
		// any record is read.
		return cur != null ? cur.slot + 1 : 0;
	}

	/** Records are reached by key only. */
	public void setCurrentRecord(long nRec) {
	}

	public int remove(String name) {
		errno = 0;
		errio = null;
		File d = new File(dataName(name));
		if (!d.exists()) {
			return fail(130);
		}
		File i = new File(indexName(name));
		// The data file must exist. The index file is deleted or renamed only when present, and a
		// failure on either file gives 131.
		if (!d.delete() || (i.exists() && !i.delete())) {
			return fail(131);
		}
		return 1;
	}

	public int rename(String src, String dst) {
		errno = 0;
		errio = null;
		File d = new File(dataName(src));
		if (!d.exists()) {
			return fail(130);
		}
		File i = new File(indexName(src));
		if (!d.renameTo(new File(dataName(dst))) || (i.exists() && !i.renameTo(new File(indexName(dst))))) {
			return fail(131);
		}
		return 1;
	}

	/** Every change is written at once. */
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
		return "J-ISAM 1.0";
	}
}
