/*
 * Maps runtime error numbers to FILE STATUS codes and messages on a DataStream. map chooses the
 * two-character code, and set writes it together with the text from message; subclasses reuse set
 * and message for their own codes. map always returns the status it was given, so callers can keep
 * using that number as the error whatever code was set.
 */
package com.veltera.io;

/**
 * The default FILE STATUS mapping (the property <code>file.status</code> names another mapper,
 * such as FileStatus85 or FileStatusMS): it turns a runtime error number into the two-character
 * status and message of the file. These are the ANSI 74 codes, with implementor codes (9x) for the
 * conditions that standard leaves open:
 * <table border=1>
 * <tr><td>00</td><td>0, and the warnings 201 wrong length, 203 optional file missing, 204 not
 * supported</td></tr>
 * <tr><td>02</td><td>200 duplicate alternate key</td></tr>
 * <tr><td>10</td><td>110 end of file</td></tr>
 * <tr><td>22</td><td>100 duplicate key</td></tr>
 * <tr><td>23</td><td>111 record not found</td></tr>
 * <tr><td>24</td><td>139 key or record size out of bounds</td></tr>
 * <tr><td>34</td><td>127 disk full</td></tr>
 * <tr><td>91</td><td>130 missing file, 131 permission denied, 104 too many files</td></tr>
 * <tr><td>92</td><td>101 file not open, 125 wrong open mode, 112 no current record, 143 no
 * previous read</td></tr>
 * <tr><td>93</td><td>113 file locked</td></tr>
 * <tr><td>95</td><td>102 bad parameter, 103 bad key, 128 file mismatch</td></tr>
 * <tr><td>98</td><td>105 broken file</td></tr>
 * <tr><td>99</td><td>107 record locked</td></tr>
 * <tr><td>30</td><td>any other error</td></tr>
 * </table>
 */
public class FileStatusDefault {

	/**
	 * Sets the file status and message of file for error status; a non-empty extStatus becomes
	 * the extended status, else the file keeps its own.
	 * @param mode the operation (see CobolIOException)
	 * @return status
	 */
	public int map(int status, String extStatus, DataStream file, int mode) {
		// A null or empty extended status leaves the one the file already carries, so a blank
		// never overwrites a handler's own detail.
		if (extStatus != null && extStatus.length() > 0) {
			file.setExtendedStatus(extStatus);
		}
		switch (status) {
		// Success and the three warnings all give 00, but the message still names the warning: 201
		// gives status 00 with "wrong record length".
		case 0:
		case 201:
		case 203:
		case 204:
			set(file, "00", status);
			break;
		case 200:
			set(file, "02", status);
			break;
		case 110:
			set(file, "10", status);
			break;
		case 100:
			set(file, "22", status);
			break;
		case 111:
			set(file, "23", status);
			break;
		case 139:
			set(file, "24", status);
			break;
		case 127:
			set(file, "34", status);
			break;
		case 104:
		case 130:
		case 131:
			set(file, "91", status);
			break;
		case 101:
		case 112:
		case 125:
		case 143:
			set(file, "92", status);
			break;
		case 113:
			set(file, "93", status);
			break;
		case 102:
		case 103:
		case 128:
			set(file, "95", status);
			break;
		case 105:
			set(file, "98", status);
			break;
		case 107:
			set(file, "99", status);
			break;
		// Any unlisted number, such as 133 permanent I/O error, becomes 30 while keeping its own
		// message.
		default:
			set(file, "30", status);
		}
		return status;
	}

	/** Sets the status fs and the message of error status. */
	protected static void set(DataStream file, String fs, int status) {
		// Status and message are always set together, so the message never describes an earlier
		// status.
		file.setFileStatus(fs);
		file.setStatusMessage(message(status));
	}

	/** The text of a runtime error number. */
	public static String message(int status) {
		switch (status) {
		// Success clears the message.
		case 0: return "";
		case 100: return "duplicate key";
		case 101: return "file not open";
		case 102: return "invalid parameter";
		case 103: return "invalid key description";
		case 104: return "too many open files";
		case 105: return "broken file";
		case 107: return "record locked";
		case 110: return "end of file";
		case 111: return "record not found";
		case 112: return "no current record";
		case 113: return "file locked";
		case 125: return "operation not allowed by the open mode";
		case 127: return "disk full";
		case 128: return "file mismatch";
		case 130: return "missing file";
		case 131: return "permission denied";
		case 133: return "permanent I/O error";
		case 139: return "key or record size out of bounds";
		case 143: return "rewrite or delete without a previous read";
		case 200: return "duplicate alternate key";
		case 201: return "wrong record length";
		case 203: return "optional file missing";
		case 204: return "not supported";
		// A number with no text of its own still gets a message: 150 gives "I/O error 150".
		default: return "I/O error " + status;
		}
	}
}
