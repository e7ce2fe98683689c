/*
 * Routes each file handler call to one of two InExtfh implementations, chosen by the length of the
 * FCD, after turning the name bytes into a trimmed String. getFileHandlingInfo and its two helpers
 * read a handling-info word. Because getFileHandlingInfo returns the same bit for every file,
 * isForceOpenExtend is false for any word it produces.
 */
package com.veltera.extfh;

/**
 * Entry point of the external file handler (EXTFH), through which the XExtfh classes that
 * <code>.file.xextfh</code> selects pass their files. A call hands over an operation code
 * (0xfa00 open input ... 0xfa80 close, 0xfaf3 write, 0xfaf5 read next...), the File Control
 * Description of the file (FCD, 100 bytes; 216 bytes for the extfh3 classes), the record area,
 * the file name and the key definition block; the handler does the operation and leaves the
 * FILE STATUS and the results in the FCD.
 * <p>The calls are served by the runtime's intrinsic file manager (InExtfh of the package whose
 * FCD it is), which does the work with the runtime's own file classes. No native file handler
 * library is loaded here, so the intrinsic file manager takes every file.</p>
 */
public class EXTFH {

	/** getFileHandlingInfo bit: the file goes through this file handler. */
	public static final int USE_EXTFH = 1;
	/** getFileHandlingInfo bit: an output file with ASA carriage control. */
	public static final int ASA = 2;
	/** getFileHandlingInfo bit: OPEN OUTPUT extends the file, which is made when missing. */
	public static final int FORCE_OPEN_EXTEND = 4;
	/** The handling info of a file that has not been asked for yet. */
	public static final int INFO_UNSET = Integer.MIN_VALUE;

	/** The size of the FCD of the extfh3 classes. */
	private static final int FCD3_LENGTH = 216;

	/**
	 * Serves one file handler call.
	 * @param op the operation code
	 * @param fcd the FCD of the file
	 * @param record the record area, or null
	 * @param recOffs where the record starts in it
	 * @param recLen the length the call covers
	 * @param name the file name, as bytes
	 * @param keyDefBlock the key definition block of an indexed file, or null
	 */
	public static void extfh(char op, byte[] fcd, byte[] record, int recOffs, int recLen,
			byte[] name, byte[] keyDefBlock) {
		// A null name becomes the empty string; trim drops leading and trailing spaces and control
		// characters, and the bytes are decoded with the platform's default charset.
		String fileName = name != null ? new String(name).trim() : "";
		// An FCD of 216 bytes or more goes to the extfh3 handler and a shorter one to this
		// package's, so the 100-byte FCD of ExtfhBase lands here.
		if (fcd.length >= FCD3_LENGTH)
			com.veltera.extfh3.InExtfh.extfh(op, fcd, record, recOffs, recLen, fileName, keyDefBlock);
		else
			InExtfh.extfh(op, fcd, record, recOffs, recLen, fileName, keyDefBlock);
	}

	/**
	 * How the file of name path[0] is handled, as the bits USE_EXTFH, ASA and FORCE_OPEN_EXTEND;
	 * path[0] is given back with the name the file handler uses.
	 * @param type 1 indexed, 2 relative, 3 sequential, 4 line sequential, 5 output, 6 input
	 */
	public static int getFileHandlingInfo(String[] path, int type) {
		// USE_EXTFH for every path and type; path is not changed, so the caller keeps the name it
		// passed.
		return USE_EXTFH;
	}

	public static boolean isInfoUnset(int info) {
		return info == INFO_UNSET;
	}

	/**
	 * A word still INFO_UNSET never counts as forcing an extend.
	 */
	public static boolean isForceOpenExtend(int info) {
		return info != INFO_UNSET && (info & FORCE_OPEN_EXTEND) != 0;
	}
}
