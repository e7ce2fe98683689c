/*
 * Small working replacement of the maker's IT.picosoft.isam library, written from this
 * project's callers only (lib/JUTIL): a J-ISAM indexed file opened to read its state. A J-ISAM
 * file named N is two files: N plus the data extension (".dat" unless setFileNameExtension
 * says otherwise) and N plus the index extension (".idx").
 *
 * Data file: a 64-byte header, then one slot per record.
 *   0  8 bytes "JISAMDAT"
 *   8  int     maximum record size
 *   12 int     minimum record size
 *   16 int     number of keys
 *   20 long    records in use
 *   28 long    deleted records (slots free for reuse)
 *   36 long    slots
 *   44 long    update count, raised by each change (so that other handles know to reread)
 *   52 12 bytes reserved (zero)
 *   slot: 1 byte state (1 in use, 0 deleted), int record length, maximum record size bytes.
 * Index file: "JISAMIDX", int number of keys, then for each key int segment count, 1 byte
 * duplicates flag (1 allowed), and per segment int offset and int size; then int 256 and the
 * collating sequence of the keys (256 bytes), or int 0 for none. The keys themselves are built
 * in memory from the data file by the index handler, com.veltera.io.DynamicJIsam, which also
 * locks the byte after the open lock while it changes the file.
 * All numbers are big-endian.
 */
package IT.picosoft.isam;

public class Isam {

	static final String DATA_MAGIC = "JISAMDAT";
	static final String INDEX_MAGIC = "JISAMIDX";
	static final int HEADER_SIZE = 64;

	static String dataExtension = ".dat";
	static String indexExtension = ".idx";

	final String name;
	final OSFile data = new OSFile();
	private final FileLock lock;
	final int maxRecordSize;
	final int minRecordSize;
	final int numKeys;
	final long records;
	final long deleted;
	final long slots;

	/** Sets the extensions of the data and index files of every J-ISAM file opened after. */
	public static void setFileNameExtension(String dat, String idx) {
		dataExtension = dat;
		indexExtension = idx;
	}

	/**
	 * Opens the J-ISAM file name (without extension) for reading.
	 * @param bufferSize the size of the reads, at least the header
	 * @param exclusive no other handle may have the file open meanwhile
	 * @throws IsamException 130 missing file, 105 not a J-ISAM file, 113 locked
	 */
	public Isam(String name, int bufferSize, boolean exclusive) throws IsamException {
		this.name = name;
		data.open(name + dataExtension, OSFile.O_RDONLY);
		try {
			lock = new FileLock(data, exclusive);
			byte[] h = new byte[Math.max(bufferSize, HEADER_SIZE)];
			int n = data.read(h, 0, HEADER_SIZE);
			if (n != HEADER_SIZE || !DATA_MAGIC.equals(new String(h, 0, 8, "ISO-8859-1"))) {
				throw new IsamException(105);
			}
			maxRecordSize = getInt(h, 8);
			minRecordSize = getInt(h, 12);
			numKeys = getInt(h, 16);
			records = getLong(h, 20);
			deleted = getLong(h, 28);
			slots = getLong(h, 36);
		} catch (IsamException ex) {
			data.close();
			throw ex;
		} catch (java.io.UnsupportedEncodingException ex) {
			data.close();
			throw new IsamException(133, ex.getMessage());
		}
	}

	static int getInt(byte[] b, int off) {
		return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8)
				| (b[off + 3] & 0xff);
	}

	static long getLong(byte[] b, int off) {
		return ((long) getInt(b, off) << 32) | (getInt(b, off + 4) & 0xffffffffL);
	}

	/** The deleted records whose slots wait for reuse. */
	public long getDeletedRecords() {
		return deleted;
	}


	public void close() throws IsamException {
		lock.release();
		data.close();
	}

	/** The lock that an open J-ISAM file holds, as the index handler takes it. */
	static final class FileLock {
		/** The byte whose lock stands for the open file, beyond any data. */
		static final long OPEN_LOCK_POS = 0x7ffffffffffffff0L;
		private final OSFile file;
		private final FLock held = new FLock();

		FileLock(OSFile file, boolean exclusive) throws IsamException {
			this.file = file;
			held.l_type = exclusive ? 1 : 0;
			held.l_start = OPEN_LOCK_POS;
			held.l_len = 1;
			file.fcntl(OSFile.F_SETLK, held);
		}

		void release() {
			held.l_type = 2;
			try {
				file.fcntl(OSFile.F_SETLK, held);
			} catch (IsamException ex) {
				// closed already
			}
		}
	}
}
