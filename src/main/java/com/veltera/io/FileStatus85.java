/*
 * Overrides only the error numbers whose ANSI 85 code differs from the default. All other numbers,
 * and 113 outside a CobolFile closed WITH LOCK, go to FileStatusDefault.map, so both mappers share
 * the same messages and extended-status handling.
 */
package com.veltera.io;

/**
 * ANSI 85 FILE STATUS mapping, chosen with <code>file.status=com.veltera.io.FileStatus85</code>.
 * It differs from the default where the 85 standard has codes of its own: the warnings 04 (201
 * wrong length), 05 (203 optional file missing) and 07 (204 not supported), 35 missing file,
 * 37 permission denied, 38 OPEN of a file closed WITH LOCK (113), 39 file mismatch (102, 103,
 * 128), 43 rewrite or delete without a previous read, 46 no current record, and the class 4 codes
 * that depend on the operation for a file that is not open (101) or not open in the right mode
 * (125): 41 on open, 42 on close or unlock, 47 on read and start, 48 on write, 49 on rewrite and
 * delete. A too many files error (104) is 30.
 */
public class FileStatus85 extends FileStatusDefault {

	@Override
	public int map(int status, String extStatus, DataStream file, int mode) {
		if (extStatus != null && extStatus.length() > 0) {
			file.setExtendedStatus(extStatus);
		}
		switch (status) {
		case 201:
			set(file, "04", status);
			break;
		case 203:
			set(file, "05", status);
			break;
		case 204:
			set(file, "07", status);
			break;
		case 104:
			set(file, "30", status);
			break;
		case 130:
			set(file, "35", status);
			break;
		case 131:
			set(file, "37", status);
			break;
		case 102:
		case 103:
		case 128:
			set(file, "39", status);
			break;
		case 113:
			// A lock conflict becomes 38 only when the file was closed WITH LOCK; otherwise it
			// keeps the default 93.
			if (!(file instanceof CobolFile && ((CobolFile) file).closedWithLock))
				return super.map(status, extStatus, file, mode);
			set(file, "38", status);
			break;
		case 143:
			set(file, "43", status);
			break;
		case 112:
			set(file, "46", status);
			break;
		case 101:
		case 125:
			set(file, notOpen(status, mode), status);
			break;
		default:
			return super.map(status, extStatus, file, mode);
		}
		return status;
	}

	/**
	 * Picks the class 4 code from the operation number: 1 open, 3 write, 4 and 5 rewrite and
	 * delete, 6 to 9 the reads and start. Anything else, such as close (2) or unlock (10), gives
	 * 42. On open, 101 gives 41, while 125 gives 37, so a wrong open mode at OPEN reads as
	 * permission denied.
	 */
	private static String notOpen(int status, int mode) {
		switch (mode) {
		case 1:
			return status == 101 ? "41" : "37";
		case 3:
			return "48";
		case 4:
		case 5:
			return "49";
		case 6:
		case 7:
		case 8:
		case 9:
			return "47";
		default:
			return "42";
		}
	}
}
