/*
 * Holds the state every COBOL file keeps between statements, plus the static helpers that turn an
 * ASSIGN name into disk paths. Each statement starts with begin, which clears the status fields
 * and stores the file as the run unit's last used file. Failures are then written back through the
 * DataStream setters. getLastUsedFile and setLockId let code with no file reference reach the file
 * that ran the latest statement.
 */
package com.veltera.io;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraSystem;

/**
 * The part of a COBOL file that every organization shares: its names, its record area, its FILE
 * STATUS fields (the DataStream that CobolIOException fills) and the last operation done on it.
 * <p>Operation codes kept by {@link #getLastOp()}: 1 open, 2 close, 3 write, 4 rewrite, 5 delete,
 * 6 read next, 7 read previous, 8 keyed read (plus 256 for a read that locks), 9 start,
 * 10 unlock, 11 delete file, 12 begin transaction, 13 commit, 14 rollback, 15 recover.</p>
 */
public abstract class BaseFile implements DataStream {

	/** The name of the file in the program (its SELECT name). */
	protected final String logicName;
	/** The record area of the FD (its first record). */
	protected final ICobolVar record;
	protected final int maxRecordLen;
	protected final int minRecordLen;
	protected final boolean optional;
	/** CobolFile.ACCESS_x */
	protected int accessMode;
	/** The name of the open file on disk. */
	protected String osPath = "";
	/**
	 * One of the codes listed above, plus 256 for a locking read; set only by begin.
	 */
	protected int lastOp;
	/** See getNumPath. */
	protected int numPath;
	/** See setLockId. */
	protected int lockId;

	/**
	 * Status of the last operation; begin resets it to "00" before each one.
	 */
	private String fileStatus = "00";
	private String extendedStatus = "";
	private String statusMessage = "";
	/**
	 * begin does not clear it, so it may still hold the exception of an earlier statement.
	 */
	private CobolIOException lastException;
	protected Logger log = LoggerFactory.get(8);

	/**
	 * @param maxLen the largest record, 0 for the length of rec
	 * @param minLen the smallest record, 0 for fixed-length records
	 */
	protected BaseFile(String name, int maxLen, ICobolVar rec, int minLen, boolean opt, int access) {
		logicName = name;
		record = rec;
		// Example: maxLen 0 with an 80-byte record gives 80; with no record and no maxLen it is 0.
		maxRecordLen = maxLen > 0 ? maxLen : (rec != null ? rec.length() : 0);
		minRecordLen = minLen;
		optional = opt;
		accessMode = access;
	}

	/**
	 * Expands an ASSIGN name whose first element names an environment variable: "DATA/cust.dat"
	 * (or "$DATA/cust.dat") becomes the value of dd_DATA, DD_DATA or DATA followed by
	 * "/cust.dat"; a name whose first element is no variable is returned trimmed.
	 */
	public static String expandFileName(String name) {
		name = name.trim();
		int sep = 0;
		// Splits at the first slash or backslash: "$DATA/cust.dat" gives head "$DATA" and tail
		// "/cust.dat".
		while (sep < name.length() && name.charAt(sep) != '/' && name.charAt(sep) != '\\') {
			sep++;
		}
		String head = name.substring(0, sep);
		String tail = name.substring(sep);
		if (head.startsWith("$")) {
			head = head.substring(1);
		}
		// A name that starts with a separator, or a lone "$", has no head and is returned as it
		// is.
		if (head.length() == 0) {
			return name;
		}
		// Tries lower-case dd_ first, then DD_, then the bare name, and treats a blank value as
		// unset. A name with no separator at all is replaced whole by the value.
		String[] vars = { "dd_" + head, "DD_" + head, head };
		for (int i = 0; i < vars.length; i++) {
			String v = System.getenv(vars[i]);
			if (v != null && v.trim().length() > 0) {
				return v.trim() + tail;
			}
		}
		return name;
	}

	/**
	 * The paths where the file name may be, in search order: a relative name is looked for in
	 * each directory of <code>.file.prefix</code> (separated by <code>.file.prefix_separator</code>,
	 * the path separator of the system by default), or else in the current directory of the run
	 * unit. type[0] is set to 0, a disk file.
	 */
	public static String[] getFullPaths(String name, int[] type) {
		if (type != null && type.length > 0) {
			type[0] = 0;
		}
		name = name.trim();
		java.io.File f = new java.io.File(name);
		String prefix = Config.getProperty(".file.prefix", ".file_prefix", null);
		// With no prefix, or for an absolute name, there is only one place to look.
		if (prefix == null || prefix.trim().length() == 0 || com.veltera.rts.File.isAbsolute(name, f)) {
			return new String[] { com.veltera.rts.File.get(name).getPath() };
		}
		String sep = Config.getProperty(".file.prefix_separator", ".file_prefix.separator", java.io.File.pathSeparator);
		// Pattern.quote makes the separator literal, so a prefix separated by "|" or "." splits as
		// written.
		String[] dirs = prefix.split(java.util.regex.Pattern.quote(sep));
		java.util.ArrayList<String> paths = new java.util.ArrayList<String>();
		for (int i = 0; i < dirs.length; i++) {
			String d = dirs[i].trim();
			// Empty entries, as in "/a::/b", are skipped; a prefix of "/a:/b" with "x.dat" gives
			// the two paths under /a and /b.
			if (d.length() > 0) {
				paths.add(com.veltera.rts.File.get(new java.io.File(d, name).getPath()).getPath());
			}
		}
		// A prefix made only of separators or blanks falls back to the current directory.
		if (paths.isEmpty()) {
			paths.add(com.veltera.rts.File.get(name).getPath());
		}
		return paths.toArray(new String[paths.size()]);
	}

	/**
	 * The name when it names a file of a file server, "host:port:path" or "host:path" (a host of
	 * two characters at least, without slashes, so that "C:\\x" is a local name), else null.
	 */
	public static String getFileServerUrl(String name) {
		if (name == null) {
			return null;
		}
		String n = name.trim();
		int c = n.indexOf(':');
		// c < 2 rejects a drive letter ("C:\\x" has c = 1) and a leading colon; a colon at the end
		// leaves no path.
		if (c < 2 || c + 1 >= n.length()) {
			return null;
		}
		String host = n.substring(0, c);
		// Example: "srv:/data/x" is returned whole, while "/mnt/a:b" has a slash in its host and
		// is treated as local.
		if (host.indexOf('/') >= 0 || host.indexOf('\\') >= 0) {
			return null;
		}
		return n;
	}

	/**
	 * Makes (reset false) or unmakes (reset true) the files of names files of the file server for
	 * the handlers of type ("index." and so on): the property
	 * <code>.file.&lt;type&gt;&lt;base name&gt;</code> set to "remote". A name whose property is
	 * set already is left as it is. Returns true when a property changed.
	 */
	public static boolean checkISF(String[] names, boolean reset, String type) {
		boolean changed = false;
		for (int i = 0; i < names.length; i++) {
			// Example: type "index." with "/data/cust.dat" gives the key ".file.index.cust.dat".
			String key = ".file." + type + getBasename(names[i]);
			if (reset) {
				// With reset, every name's property is removed, including ones this method did not
				// set.
				changed |= Config.unsetProperty(key);
			} else if (Config.getProperty(key, null) == null) {
				Config.setProperty(key, "remote");
				changed = true;
			}
		}
		return changed;
	}

	/** The last element of a path: "/data/cust.dat" gives "cust.dat". */
	public static String getBasename(String path) {
		return new java.io.File(path.trim()).getName();
	}

	/**
	 * Keeps the id of the lock holder that a file server reported for the record the last used
	 * file could not lock.
	 */
	public static void setLockId(int id) {
		// The last used file is whichever began the latest operation, so this must run before
		// another statement on any file.
		BaseFile f = getLastUsedFile();
		if (f != null) {
			f.lockId = id;
		}
	}

	/** The directory of .file.prefix (from 1) where the open file was found, 0 for none. */
	public int getNumPath() {
		return numPath;
	}

	/** The file the current run unit used last, or null. */
	public static BaseFile getLastUsedFile() {
		// Stored by begin under the BaseFile class key, so every operation on any file replaces
		// it.
		return (BaseFile) VelteraSystem.get(BaseFile.class);
	}

	/**
	 * Starts operation op: the file becomes the last used one and its status is cleared to "00".
	 */
	protected void begin(int op) {
		// Every statement starts here, so the status read after a statement reflects that
		// statement alone.
		lastOp = op;
		setFileStatus("00");
		extendedStatus = "";
		statusMessage = "";
		VelteraSystem.set(BaseFile.class, this);
	}

	public int getLastOp() {
		return lastOp;
	}

	public int getAccessMode() {
		return accessMode;
	}

	public int getMaxRecordLen() {
		return maxRecordLen;
	}

	public int getMinRecordLen() {
		return minRecordLen;
	}

	/** WRITE of the first len bytes of the record; lock keeps the record locked. */
	public abstract boolean write(boolean lock, int len);

	/** WRITE ... ADVANCING of a print file (see IOConstants.ADVANCING_x for type). */
	public abstract boolean writeAdvancing(int type, int lines, boolean lock, int len, int opts);

	/**
	 * START on the key made of these parts (null: the prime key), by type (CobolFile.START_x),
	 * comparing the first keyLen bytes (0: the whole key).
	 */
	public abstract void start(ICobolVar[] key, int type, int keyLen);

	@Override
	public void setFileStatus(String fs) {
		fileStatus = fs;
	}

	@Override
	public String getFileStatus() {
		return fileStatus;
	}

	@Override
	public void setExtendedStatus(String ext) {
		extendedStatus = ext;
	}

	@Override
	public String getExtendedStatus() {
		return extendedStatus;
	}

	@Override
	public void setStatusMessage(String msg) {
		statusMessage = msg;
	}

	@Override
	public String getStatusMessage() {
		return statusMessage;
	}

	@Override
	public void setLastException(CobolIOException ex) {
		lastException = ex;
	}

	@Override
	public CobolIOException getLastException() {
		return lastException;
	}

	@Override
	public String getLogicName() {
		return logicName;
	}

	@Override
	public String getOsPath() {
		return osPath;
	}

	@Override
	public Logger getLogger() {
		return log;
	}

	/**
	 * Does nothing here; CobolFile overrides it to close an open file.
	 */
	@Override
	public void finalize() {
	}

	@Override
	public String toString() {
		// Example: "CUSTFILE (/data/cust.dat)", or the bare name while no disk name is set.
		return logicName + (osPath.length() > 0 ? " (" + osPath + ")" : "");
	}
}
