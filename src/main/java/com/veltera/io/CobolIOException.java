/*
 * Turns a failed file operation into a FILE STATUS and an exception. get has the configured mapper
 * fill the status fields of the DataStream. It then picks the exception by the first status
 * character, records it on the file, logs its message and throws it. The copy constructor lets
 * generated code rethrow with the same details. Mappers are built once per class name and cached
 * for every later error.
 */
package com.veltera.io;

import java.util.Hashtable;

import com.veltera.logger.Logger;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraRuntimeException;

/**
 * A failed file operation. {@link #get(int, String, DataStream, int)} sets the FILE STATUS of the
 * file from the runtime error number through the mapper that the <code>file.status</code>
 * property names (FileStatusDefault when unset) and throws the exception that fits the status:
 * AtEndException for class 1 (AT END), InvalidKeyException for class 2 (INVALID KEY), this class
 * for the others; class 0 (success with a warning) throws nothing.
 * <p>Generated code catches it, stores the FILE STATUS and rethrows a copy unless
 * {@link #isErrorsOk(boolean)}.</p>
 * <p>Operation codes: 1 open, 2 close or any I/O failure, 3 write, 4 rewrite, 5 delete, 6 read
 * next, 7 read previous, 8 keyed read, 9 start, 10 unlock.</p>
 */
public class CobolIOException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/** Mappers by class name, shared by all threads (they hold no state). */
	private static final Hashtable<String, FileStatusDefault> mappers =
			new Hashtable<String, FileStatusDefault>();

	private final int errNum;
	private final int op;
	private final String fileStatus;

	protected CobolIOException(int errNum, DataStream file, int op) {
		super(message(errNum, file, op));
		this.errNum = errNum;
		this.op = op;
		// Taken after the mapper has set it, so later operations on the file do not change what
		// this exception reports.
		this.fileStatus = file.getFileStatus();
	}

	/** A copy of ex, thrown again by generated code when the program does not handle it. */
	public CobolIOException(CobolIOException ex) {
		// The original becomes the cause, so its stack trace is kept; the message and the three
		// fields are the same.
		super(ex.getMessage(), ex);
		this.errNum = ex.errNum;
		this.op = ex.op;
		this.fileStatus = ex.fileStatus;
	}

	private static String message(int errNum, DataStream file, int op) {
		// Example: "file CUST (/data/cust.dat): status 23, error 111, operation 8"; the status
		// message goes after the error number only when it is neither null nor empty.
		return "file " + file.getLogicName() + " (" + file.getOsPath() + "): status "
				+ file.getFileStatus() + ", error " + errNum
				+ (file.getStatusMessage() != null && file.getStatusMessage().length() > 0
						? " " + file.getStatusMessage() : "")
				+ ", operation " + op;
	}

	/** The runtime error number (110 end of file, 111 record not found...). */
	public int getErrNum() {
		return errNum;
	}

	/** The FILE STATUS set when the exception was made. */
	public String getFileStatus() {
		return fileStatus;
	}

	public int getOperation() {
		return op;
	}

	/**
	 * Sets the status of file for error errno and throws the matching exception.
	 * @param ext the extended status, kept in the file when not empty
	 * @param op the operation code
	 */
	public static void get(int errno, String ext, DataStream file, int op) {
		// The mapper must run first, because the exception class is chosen from the status it
		// sets.
		getMapper().map(errno, ext, file, op);
		String fs = file.getFileStatus();
		// A null or empty status counts as class 9 and falls to the default, this class.
		char cls = fs != null && fs.length() > 0 ? fs.charAt(0) : '9';
		CobolIOException ex;
		switch (cls) {
		case '0':
			// Class 0 neither records nor throws, so the file's last exception stays as it was.
			return;
		case '1':
			ex = new AtEndException(errno, file, op);
			break;
		case '2':
			ex = new InvalidKeyException(errno, file, op);
			break;
		default:
			ex = new CobolIOException(errno, file, op);
		}
		// Stored before the throw, so the file holds it for later reporting.
		file.setLastException(ex);
		Logger log = file.getLogger();
		if (log != null) {
			log.info(ex.getMessage());
		}
		throw ex;
	}

	/**
	 * The FILE STATUS mapper named by the <code>file.status</code> property, FileStatusDefault
	 * when unset.
	 */
	static FileStatusDefault getMapper() {
		// Read on every call, so a change of the property applies from the next error.
		String name = Config.getProperty(".file.status", null);
		if (name == null || name.trim().length() == 0) {
			name = FileStatusDefault.class.getName();
		}
		name = name.trim();
		FileStatusDefault m = mappers.get(name);
		if (m == null) {
			try {
				// The named class must be a FileStatusDefault with a no-argument constructor; any
				// failure to find or build it becomes a VelteraRuntimeException.
				m = (FileStatusDefault) Class.forName(name).getDeclaredConstructor().newInstance();
			} catch (Exception ex) {
				throw new VelteraRuntimeException(ex);
			}
			mappers.put(name, m);
		}
		return m;
	}

	/**
	 * Whether the program goes on after an I/O error that no declarative handled: when the file
	 * has a FILE STATUS, or when the <code>file.errors_ok</code> property is set.
	 */
	public static boolean isErrorsOk(boolean hasFileStatus) {
		return hasFileStatus || Config.getProperty(".file.errors_ok", ".errors_ok", false);
	}
}
