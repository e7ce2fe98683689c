/*
 * Wraps one FCD byte array in named numeric views. Subclasses set fields, pass the memory of
 * XFHFCD to EXTFH.extfh, then call mapError, which turns the two status bytes the handler left
 * into a success flag and a runtime error number. setLock and lockMode fold the lock type of an
 * open into the lock mode byte. errno and lockMode are static so that other code can reuse them.
 * Path, open mode, record sizes, keys and the last key number are state the subclasses keep
 * between calls.
 */
package com.veltera.extfh;

import com.veltera.io.FileStatusDefault;
import com.veltera.rts.Factory;
import com.veltera.rts.KeyDescription;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicBinary;
import com.veltera.types.PicX;

/**
 * The File Control Description (FCD) of one file of the external file handler, 100 bytes, with
 * views on its fields, and the views on a key definition block that the subclasses lay out.
 * <pre>
 *  0  2 file status         20  1 lock mode           36  4 current record length
 *  5  1 organization        23  1 lock types          40  4 minimum record length
 *  6  1 access mode         25  1 other flags         44  4 maximum record length
 *  7  1 open mode           28  4 handle              48  2 file name length
 *  8  1 recording mode      33  1 status type         50  2 key id
 *  9  1 file format         34  1 line count          52  2 key length
 * 12  1 data compression                              56  4 relative key
 *                                                     60  8 relative address offset
 * </pre>
 * The handler writes the FILE STATUS into bytes 0 and 1, from the ANSI 85 table when bit 0x80 of
 * the status type is set, else from the ANSI 74 table (see ExtfhConstants).
 */
public abstract class ExtfhBase {

	/**
	 * The whole FCD as one alphanumeric item; its memory is what the handler receives and what
	 * mapError reads.
	 */
	protected final PicX XFHFCD;
	protected final NumericVar FCD_ORGANIZATION;
	protected final NumericVar FCD_ACCESS_MODE;
	protected final NumericVar FCD_OPEN_MODE;
	protected final NumericVar FCD_RECORDING_MODE;
	protected final NumericVar FCD_FILE_FORMAT;
	protected final NumericVar FCD_DATA_COMPRESS;
	protected final NumericVar FCD_LOCK_MODE;
	protected final NumericVar FCD_LOCKTYPES;
	protected final NumericVar FCD_OTHER_FLAGS;
	protected final NumericVar FCD_STATUS_TYPE;
	protected final NumericVar FCD_LINE_COUNT;
	protected final NumericVar FCD_CURRENT_REC_LEN;
	protected final NumericVar FCD_MIN_REC_LENGTH;
	protected final NumericVar FCD_MAX_REC_LENGTH;
	protected final NumericVar FCD_NAME_LENGTH;
	protected final NumericVar FCD_KEY_ID;
	protected final NumericVar FCD_KEY_LENGTH;
	protected final NumericVar FCD_RELATIVE_KEY;
	protected final NumericVar FCD_RELADDR_OFFSET;

	/* the key definition block, laid out by the subclasses */
	protected PicX GLOBAL_INFORMATION_AREA;
	/**
	 * None of these are set here, and they stay null in a subclass that does not assign them.
	 */
	protected NumericVar KEY_DEFINITION_BLOCK_LENGTH;
	protected NumericVar NUMBER_OF_KEY;
	protected PicX KEY_DEFINITION_BLOCK;
	protected NumericVar COMPONENT_COUNT;
	protected NumericVar FIRST_COMPONENT_OFFSET;
	protected NumericVar KEY_FLAGS;
	protected NumericVar COMPRESSIONS_FLAGS;
	protected NumericVar SPARSE_CHARACTER;
	protected PicX COMPONENTS;
	protected NumericVar COMPONENT_OFFSET;
	protected NumericVar COMPONENT_LENGTH;

	/** The file name as bytes, and its length. */
	protected byte[] path;
	/**
	 * Set together with path by setPath, to the array's full length.
	 */
	protected int pathLen;
	/** The open type of the open file (CobolFile.OPEN_x), 0 while closed. */
	protected int openMode;
	protected KeyDescription[] keys;
	protected int maxRecordSize;
	protected int minRecordSize;
	/** The lock type given to open (CobolFile.LOCK_x). */
	protected int lockType;
	/** The key of the last keyed read or start, followed by the sequential reads. */
	protected int lastKeyNum;
	/**
	 * Written only by mapError, so it describes the last call whose status was read.
	 */
	private int cobErrno;

	/**
	 * Offsets are absolute within fcd and match the class table; the status bytes 0 and 1 have no
	 * view, and mapError reads them directly.
	 */
	protected ExtfhBase(byte[] fcd) {
		XFHFCD = Factory.getVarAlphanum(fcd, 0, fcd.length, false, null, null, null, "XFHFCD", false, false);
		FCD_ORGANIZATION = field(fcd, 5, 1, "FCD-ORGANIZATION");
		FCD_ACCESS_MODE = field(fcd, 6, 1, "FCD-ACCESS-MODE");
		FCD_OPEN_MODE = field(fcd, 7, 1, "FCD-OPEN-MODE");
		FCD_RECORDING_MODE = field(fcd, 8, 1, "FCD-RECORDING-MODE");
		FCD_FILE_FORMAT = field(fcd, 9, 1, "FCD-FILE-FORMAT");
		FCD_DATA_COMPRESS = field(fcd, 12, 1, "FCD-DATA-COMPRESS");
		FCD_LOCK_MODE = field(fcd, 20, 1, "FCD-LOCK-MODE");
		FCD_LOCKTYPES = field(fcd, 23, 1, "FCD-LOCKTYPES");
		FCD_OTHER_FLAGS = field(fcd, 25, 1, "FCD-OTHER-FLAGS");
		FCD_STATUS_TYPE = field(fcd, 33, 1, "FCD-STATUS-TYPE");
		FCD_LINE_COUNT = field(fcd, 34, 1, "FCD-LINE-COUNT");
		FCD_CURRENT_REC_LEN = field(fcd, 36, 4, "FCD-CURRENT-REC-LEN");
		FCD_MIN_REC_LENGTH = field(fcd, 40, 4, "FCD-MIN-REC-LENGTH");
		FCD_MAX_REC_LENGTH = field(fcd, 44, 4, "FCD-MAX-REC-LENGTH");
		FCD_NAME_LENGTH = field(fcd, 48, 2, "FCD-NAME-LENGTH");
		FCD_KEY_ID = field(fcd, 50, 2, "FCD-KEY-ID");
		FCD_KEY_LENGTH = field(fcd, 52, 2, "FCD-KEY-LENGTH");
		FCD_RELATIVE_KEY = field(fcd, 56, 4, "FCD-RELATIVE-KEY");
		FCD_RELADDR_OFFSET = field(fcd, 60, 8, "FCD-RELADDR-OFFSET");
	}

	/**
	 * An unsigned big-endian (COMP-X) field of the FCD. Linked to the FCD of a caller (a byte[]),
	 * the field keeps its place in it.
	 */
	public static NumericVar field(byte[] fcd, int offset, int len, String name) {
		return new PicBinary(fcd, offset, len, 0, 0, false, null, null, name, false, true, true) {
			private static final long serialVersionUID = 1L;

			@Override
			public CobolVar link(Object other) {
				// The offset is saved before super.link and put back after it only for a
				// byte-array target; linking to anything else keeps whatever offset super.link
				// leaves.
				int at = getOffset();
				super.link(other);
				if (other instanceof byte[])
					this.offset = at;
				return this;
			}
		};
	}

	/**
	 * No terminator or padding is stripped; pathLen is simply the array length.
	 */
	protected void setPath(byte[] name) {
		path = name;
		pathLen = name.length;
	}

	/**
	 * Puts the lock type of an open (CobolFile.LOCK_x) in the FCD lock mode: 1 exclusive, 2
	 * automatic, 0x80 multiple records.
	 */
	protected void setLock(int lckt) {
		lockType = lckt;
		// The current lock mode is read first so that bits outside 0x83 survive.
		FCD_LOCK_MODE.set(lockMode(FCD_LOCK_MODE.toint(), lckt));
	}

	/** The FCD lock mode byte mode with the lock type lckt of an open put in its bits 0x83 (both FCD layouts). */
	public static int lockMode(int mode, int lckt) {
		// Clears the three lock bits first, so the lock of an earlier open never lingers. Example:
		// mode 0x24 with lckt 0x181 gives 0x25, then 0x27, then 0xA7.
		mode &= ~0x83;
		if ((lckt & 0x0f) == 1)
			mode |= 1;
		if ((lckt & 0x80) != 0)
			mode |= 2;
		if ((lckt & 0x100) != 0)
			mode |= 0x80;
		return mode;
	}

	/**
	 * Reads the FILE STATUS the handler left in the FCD: 1 for a successful call (class 0), else
	 * 0 with the runtime error number in getCobErrno.
	 */
	protected int mapError() {
		// Any status starting with 0 counts as success, so 02 returns 1 while cobErrno becomes
		// 200.
		byte[] fcd = XFHFCD.getMemory();
		char c1 = (char) (fcd[0] & 0xff);
		char c2 = (char) (fcd[1] & 0xff);
		cobErrno = errno(c1, c2);
		return c1 == '0' ? 1 : 0;
	}

	/** The runtime error number of a FILE STATUS of either table. */
	public static int errno(char c1, char c2) {
		// Folding both characters into one int, c1 * 256 + c2, lets a single switch match the
		// pair: 2 and 3 give 12851, mapped to 111. Statuses from both tables share cases, so 35
		// and 91 both give 130.
		switch (c1 * 256 + c2) {
		case '0' * 256 + '0':
			return 0;
		case '0' * 256 + '2':
			return 200;
		case '0' * 256 + '4':
			return 201;
		case '0' * 256 + '5':
			return 203;
		case '0' * 256 + '7':
			return 204;
		case '1' * 256 + '0':
		case '1' * 256 + '4':
			return 110;
		case '2' * 256 + '2':
			return 100;
		case '2' * 256 + '3':
			return 111;
		case '2' * 256 + '4':
		case '4' * 256 + '4':
			return 139;
		case '3' * 256 + '4':
			return 127;
		case '3' * 256 + '5':
		case '9' * 256 + '1':
			return 130;
		case '3' * 256 + '7':
			return 131;
		case '3' * 256 + '9':
		case '9' * 256 + '5':
			return 128;
		case '4' * 256 + '1':
		case '4' * 256 + '2':
		case '9' * 256 + '2':
			return 101;
		case '4' * 256 + '3':
			return 143;
		case '4' * 256 + '6':
			return 112;
		case '4' * 256 + '7':
		case '4' * 256 + '8':
		case '4' * 256 + '9':
			return 125;
		case '5' * 256 + '1':
		case '9' * 256 + '9':
			return 107;
		case '6' * 256 + '1':
		case '9' * 256 + '3':
			return 113;
		case '9' * 256 + '8':
			return 105;
		default:
			// Any other status of class 0 is still error 0; every other unknown status becomes
			// 133.
			return c1 == '0' ? 0 : 133;
		}
	}

	public int getCobErrno() {
		return cobErrno;
	}

	public String getSysErrno() {
		// No system error text is kept; always the empty string.
		return "";
	}

	public String getErrMsg() {
		// The message for the error number of the last mapError call.
		return FileStatusDefault.message(cobErrno);
	}
}
