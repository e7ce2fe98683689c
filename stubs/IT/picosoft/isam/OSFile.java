/*
 * Small working replacement of the maker's IT.picosoft.isam library, written from this
 * project's callers only (io/*, lib/CBL_*_FILE, lib/CBLByteStream): an operating system file
 * over java.io.RandomAccessFile, opened with the Linux open(2) flag values (0 read only,
 * 1 write only, 2 read/write, 0100 create, 0200 exclusive create, 01000 truncate, 02000 append;
 * 577 is write only, create and truncate), with big-endian readChar/readInt and POSIX-like record
 * locks through fcntl. Errors are IsamException with the runtime's error numbers: 110 end of
 * file, 113 locked, 125 wrong open mode, 127 disk full, 130 missing file, 131 permission denied,
 * 133 any other I/O error, 102 a bad argument.
 * <p>Record locks are kept in a table shared by the whole JVM, so two handles on the same file
 * conflict as two processes would, and are also taken on the operating system file so that other
 * processes see them.</p>
 */
package IT.picosoft.isam;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.NonReadableChannelException;
import java.nio.channels.NonWritableChannelException;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OSFile {

	public static final int O_RDONLY = 0;
	public static final int O_WRONLY = 1;
	public static final int O_RDWR = 2;
	public static final int O_CREAT = 0100;
	public static final int O_EXCL = 0200;
	public static final int O_TRUNC = 01000;
	public static final int O_APPEND = 02000;

	public static final int F_GETLK = 5;
	public static final int F_SETLK = 6;
	public static final int F_SETLKW = 7;

	/** Record locks of every open handle, by canonical path. */
	private static final Map<String, List<Lock>> LOCKS = new HashMap<String, List<Lock>>();

	private static final class Lock {
		final OSFile owner;
		final long start, end;
		final boolean write;
		final FileLock osLock;

		Lock(OSFile owner, long start, long end, boolean write, FileLock osLock) {
			this.owner = owner;
			this.start = start;
			this.end = end;
			this.write = write;
			this.osLock = osLock;
		}

		boolean overlaps(long s, long e) {
			return start < e && s < end;
		}
	}

	private RandomAccessFile raf;
	private String key;
	private boolean canRead, canWrite, append;

	public OSFile() {
	}

	public void open(String path, int flags) throws IsamException {
		if (raf != null)
			close();
		File f = new File(path);
		int acc = flags & 3;
		canRead = acc != O_WRONLY;
		canWrite = acc != O_RDONLY;
		append = (flags & O_APPEND) != 0;
		if (acc == 3)
			throw new IsamException(102);
		boolean exists = f.exists();
		if (f.isDirectory())
			throw new IsamException(131);
		if (!exists && (flags & O_CREAT) == 0)
			throw new IsamException(130);
		if (exists && (flags & (O_CREAT | O_EXCL)) == (O_CREAT | O_EXCL))
			throw new IsamException(131);
		if (exists && (canWrite ? !f.canWrite() : !f.canRead()))
			throw new IsamException(131);
		try {
			// a read-only handle of a writable file is still opened "rw", so that it can take a
			// write lock; write() refuses to write through it
			raf = new RandomAccessFile(f, canWrite || (exists && f.canWrite()) ? "rw" : "r");
			if ((flags & O_TRUNC) != 0 && canWrite)
				raf.setLength(0);
			key = f.getCanonicalPath();
		} catch (FileNotFoundException ex) {
			raf = null;
			throw new IsamException(f.getAbsoluteFile().getParentFile() != null
					&& !f.getAbsoluteFile().getParentFile().exists() ? 130 : 131,
					ex.getMessage());
		} catch (IOException ex) {
			closeQuietly();
			throw error(ex);
		}
	}

	public void close() throws IsamException {
		if (raf == null)
			return;
		releaseAll();
		try {
			raf.close();
		} catch (IOException ex) {
			throw error(ex);
		} finally {
			raf = null;
		}
	}

	private void closeQuietly() {
		try {
			if (raf != null)
				raf.close();
		} catch (IOException ex) {
			// already failing
		}
		raf = null;
	}

	private RandomAccessFile file() throws IsamException {
		if (raf == null)
			throw new IsamException(101);
		return raf;
	}

	private static IsamException error(IOException ex) {
		String msg = String.valueOf(ex.getMessage());
		if (msg.contains("No space left") || msg.contains("Disk quota"))
			return new IsamException(127, msg);
		if (msg.contains("Permission denied") || msg.contains("Access is denied"))
			return new IsamException(131, msg);
		return new IsamException(133, msg);
	}

	public void seek(long pos) throws IsamException {
		if (pos < 0)
			throw new IsamException(102);
		try {
			file().seek(pos);
		} catch (IOException ex) {
			throw error(ex);
		}
	}

	public long tell() throws IsamException {
		try {
			return file().getFilePointer();
		} catch (IOException ex) {
			throw error(ex);
		}
	}

	public long length() throws IsamException {
		try {
			return file().length();
		} catch (IOException ex) {
			throw error(ex);
		}
	}

	public void setLength(long len) throws IsamException {
		if (!canWrite)
			throw new IsamException(125);
		try {
			file().setLength(len);
		} catch (IOException ex) {
			throw error(ex);
		}
	}

	public int read(byte[] buf) throws IsamException {
		return read(buf, 0, buf.length);
	}

	/**
	 * Reads up to len bytes, as many as the file still holds; returns the count, or -1 at end of
	 * file.
	 */
	public int read(byte[] buf, int off, int len) throws IsamException {
		if (!canRead)
			throw new IsamException(125);
		RandomAccessFile f = file();
		try {
			int n = 0;
			while (n < len) {
				int rc = f.read(buf, off + n, len - n);
				if (rc < 0)
					break;
				n += rc;
			}
			return (n == 0 && len > 0) ? -1 : n;
		} catch (IOException ex) {
			throw error(ex);
		}
	}

	public void write(byte[] buf) throws IsamException {
		write(buf, 0, buf.length);
	}

	public void write(byte[] buf, int off, int len) throws IsamException {
		if (!canWrite)
			throw new IsamException(125);
		RandomAccessFile f = file();
		try {
			if (append)
				f.seek(f.length());
			f.write(buf, off, len);
		} catch (IOException ex) {
			throw error(ex);
		}
	}

	private void readFully(byte[] b) throws IsamException {
		if (read(b, 0, b.length) != b.length)
			throw new IsamException(110);
	}

	/** Reads two bytes, high byte first. */
	public char readChar() throws IsamException {
		byte[] b = new byte[2];
		readFully(b);
		return (char) (((b[0] & 0xff) << 8) | (b[1] & 0xff));
	}

	/** Writes the low two bytes of c, high byte first. */
	public void writeChar(int c) throws IsamException {
		write(new byte[] { (byte) (c >>> 8), (byte) c }, 0, 2);
	}

	/** Reads four bytes, high byte first. */
	public int readInt() throws IsamException {
		byte[] b = new byte[4];
		readFully(b);
		return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
	}

	public void writeInt(int v) throws IsamException {
		write(new byte[] { (byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v }, 0, 4);
	}

	/**
	 * Record locks: F_SETLK (6) sets or releases the lock fl describes and fails with 113 when
	 * another handle (of this JVM or, through the operating system lock, of another process) holds
	 * a conflicting one; F_SETLKW (7) waits for it instead; F_GETLK (5) sets
	 * fl.l_type to 2 when the lock could be set, else to the type of the lock in the way. A new lock
	 * replaces the locks this handle already holds over the same bytes.
	 */
	public int fcntl(int cmd, FLock fl) throws IsamException {
		RandomAccessFile f = file();
		long start;
		try {
			switch (fl.l_whence) {
			case 0: start = fl.l_start; break;
			case 1: start = f.getFilePointer() + fl.l_start; break;
			case 2: start = f.length() + fl.l_start; break;
			default: throw new IsamException(102);
			}
		} catch (IOException ex) {
			throw error(ex);
		}
		long len = fl.l_len;
		if (len < 0) {
			start += len;
			len = -len;
		}
		if (start < 0 || fl.l_type < 0 || fl.l_type > 2)
			throw new IsamException(102);
		long end = (len == 0 || Long.MAX_VALUE - start < len) ? Long.MAX_VALUE : start + len;
		switch (cmd) {
		case F_GETLK:
			synchronized (LOCKS) {
				Lock l = conflict(start, end, fl.l_type == 1);
				if (l == null || fl.l_type == 2) {
					fl.l_type = 2;
				} else {
					fl.l_type = l.write ? 1 : 0;
					fl.l_whence = 0;
					fl.l_start = l.start;
					fl.l_len = l.end == Long.MAX_VALUE ? 0 : l.end - l.start;
				}
			}
			return 0;
		case F_SETLK:
		case F_SETLKW:
			synchronized (LOCKS) {
				if (fl.l_type == 2) {
					release(start, end);
					return 0;
				}
				boolean write = fl.l_type == 1;
				while (conflict(start, end, write) != null) {
					if (cmd == F_SETLK)
						throw new IsamException(113);
					try {
						LOCKS.wait();
					} catch (InterruptedException ex) {
						Thread.currentThread().interrupt();
						throw new IsamException(113);
					}
					if (raf == null)
						throw new IsamException(101);
				}
				release(start, end);
				FileLock osLock = null;
				boolean osLocked = true;
				try {
					osLock = f.getChannel().tryLock(start, end - start, !write);
				} catch (OverlappingFileLockException ex) {
					// another handle of this JVM holds a compatible lock there: the table covers it
					osLocked = false;
				} catch (NonWritableChannelException | NonReadableChannelException ex) {
					// a file this process may not write: only the table locks it
					osLocked = false;
				} catch (IOException ex) {
					throw error(ex);
				}
				if (osLocked && osLock == null)
					throw new IsamException(113);
				locks().add(new Lock(this, start, end, write, osLock));
			}
			return 0;
		default:
			throw new IsamException(102);
		}
	}

	private List<Lock> locks() {
		List<Lock> l = LOCKS.get(key);
		if (l == null)
			LOCKS.put(key, l = new ArrayList<Lock>());
		return l;
	}

	private Lock conflict(long start, long end, boolean write) {
		List<Lock> all = LOCKS.get(key);
		if (all != null)
			for (Lock l : all)
				if (l.owner != this && l.overlaps(start, end) && (write || l.write))
					return l;
		return null;
	}

	/** Drops this handle's locks that overlap the range (whole locks: ranges are not split). */
	private void release(long start, long end) {
		List<Lock> all = LOCKS.get(key);
		if (all == null)
			return;
		for (Iterator<Lock> it = all.iterator(); it.hasNext();) {
			Lock l = it.next();
			if (l.owner == this && l.overlaps(start, end)) {
				it.remove();
				freeOsLock(l);
			}
		}
		if (all.isEmpty())
			LOCKS.remove(key);
		LOCKS.notifyAll();
	}

	private void releaseAll() {
		synchronized (LOCKS) {
			release(0, Long.MAX_VALUE);
		}
	}

	private static void freeOsLock(Lock l) {
		if (l.osLock != null) {
			try {
				l.osLock.release();
			} catch (IOException ex) {
				// the channel is being closed
			}
		}
	}
}
