/*
 * Handles indexed files by passing each operation to the generated EDBI- subroutine. Each
 * operation first fills control-area fields such as fetch mode, key index, lock and key size. It
 * then copies the caller's record into REC-IN and REC-OUT and invokes the subroutine through call;
 * on success, REC-OUT is copied back. After the inherited open, open asks the subroutine for every
 * key description, which reads and starts then use through zero-based key numbers.
 */
package com.veltera.io;

import com.veltera.rts.KeyDescription;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

/**
 * An indexed file kept in a database table: the EDBI- subroutine that the easydb generator
 * writes for the file (EdbiIs, ModSql) does the SQL over JDBC, and this handler calls it as
 * DynamicEasyDBSeq does, with the operation code, the control area and the record.
 * Operations: X build, O open, C close, W write, M rewrite, D delete, R read (EDBI-FETC "S" by
 * key, "N" next, "P" previous), S start, U unlock, K the description of a key, I the number of
 * records. Keys are numbered from 1 in EDBI-INDX. The record comes back in REC-OUT, always
 * DICT-RSIZ bytes long.
 */
public class DynamicEasyDB extends DynamicEasyDBSeq {

	/**
	 * Empty until open succeeds; index i holds the description of EDBI-INDX i + 1.
	 */
	private KeyDescription[] keys = new KeyDescription[0];

	public DynamicEasyDB() {
		super();
	}

	/** Calls the subroutine with operation op; returns 1 on success, 0 with getCobErrno set. */
	private int call(String op) {
		// After the call, edbiRCOP holds the subroutine's return code, which mapError turns into
		// the result.
		codOper.set(op);
		((VelteraCall) subCall).call(new CobolVar[] { codOper, checkFile, recUsr });
		return mapError(edbiRCOP.toint());
	}

	/** Puts the record image in REC-IN and REC-OUT, where the subroutine takes key values. */
	private void toRecord(byte[] record, int offs) {
		// Example: with DICT-RSIZ 100 and 60 bytes after offs, 60 bytes are copied and the last 40
		// stay zero; a longer record is cut at 100.
		byte[] img = new byte[DICT_RSIZ.toint()];
		System.arraycopy(record, offs, img, 0, Math.min(img.length, record.length - offs));
		recIn.set(img);
		recOut.set(img);
	}

	/** Copies REC-OUT to the caller; returns the record length. */
	private long fromRecord(byte[] record, int offs) {
		// Copies no more than the caller has room for after offs.
		int len = Math.min(DICT_RSIZ.toint(), record.length - offs);
		System.arraycopy(recOut.getBytes(), 0, record, offs, len);
		return len;
	}

	private int findKey(KeyDescription key) {
		for (int i = 0; i < keys.length; i++) {
			// Keys match by KeyDescription.equals, and a key not in the list falls back to 0, the
			// first key.
			if (keys[i].equals(key)) {
				return i;
			}
		}
		return 0;
	}

	public int open(String path, int openType, int lockType, KeyDescription[] keys,
			int maxRecordSize, int minRecordSize, int nKeys, int ignored, boolean optional,
			boolean assignExt) {
		int Return = super.open(path, openType, lockType, keys, maxRecordSize, minRecordSize,
				nKeys, ignored, optional, assignExt);
		// A failed inherited open also clears openMode; results other than 0 and 1 are passed back
		// without reading keys.
		if (Return == 0) {
			openMode = 0;
			return 0;
		} else if (Return != 1) {
			return Return;
		}
		this.path = path;
		// the key descriptions, as the subroutine was generated from the file description
		int n = DICT_NKEY.toint();
		KeyDescription[] kd = new KeyDescription[n];
		for (int i = 0; i < n; i++) {
			edbiINDX.set(i + 1);
			// Key i + 1 is asked for with operation K, and its description is built from the bytes
			// left in EDBI-ERMC. A failure stops the open with 0 and keeps the previous key list.
			if (call("K") == 0) {
				return 0;
			}
			kd[i] = new KeyDescription(edbiERMC.getBytes());
		}
		this.keys = kd;
		return 1;
	}

	public boolean isOpen() {
		return openMode != 0;
	}

	public int close() {
		if (openMode == 0) {
			errno = 101;
			return 0;
		}
		// openMode is cleared before the subroutine runs, so the file counts as closed even when C
		// fails.
		openMode = 0;
		return call("C");
	}

	public int getNumKeys() {
		return keys.length;
	}

	public KeyDescription getKey(int keyNum) {
		// Key numbers are zero-based here, and an out-of-range number gives null.
		return keyNum >= 0 && keyNum < keys.length ? keys[keyNum] : null;
	}

	public boolean isKeySelectedByNum() {
		// Callers pass key numbers, which read and start turn into EDBI-INDX by adding 1.
		return true;
	}

	public long getNumRecords() {
		return call("I") == 0 ? 0 : edbiNROW.tolong();
	}

	public long read(byte[] record, int offs, int keyNum, int lock) {
		edbiFETC.set("S");
		// Any positive lock asks the subroutine for lock mode 3, otherwise 0.
		edbiLOCK.set(lock > 0 ? 3 : 0);
		edbiINDX.set(keyNum + 1);
		toRecord(record, offs);
		if (call("R") == 0) {
			return 0;
		}
		// On success the found record replaces the caller's bytes and its length is returned.
		return fromRecord(record, offs);
	}

	public long read(byte[] record, int offs, KeyDescription key, int lock) {
		return read(record, offs, findKey(key), lock);
	}

	public long next(byte[] record, int offs, int lock) {
		return readNext("N", record, offs, lock);
	}

	public long previous(byte[] record, int offs, int lock) {
		return readNext("P", record, offs, lock);
	}

	private long readNext(String fetc, byte[] record, int offs, int lock) {
		edbiFETC.set(fetc);
		edbiLOCK.set(lock > 0 ? 3 : 0);
		// as in DynamicEasyDBSeq: EDBI-BEFO shares its byte with EDBI-RCIS, so it is set each time
		edbiBEFO.set(com.veltera.rts.Config.getProperty(".easydb.start_on_specific_table", false)
				? "B" : " ");
		toRecord(record, offs);
		if (call("R") == 0) {
			return 0;
		}
		return fromRecord(record, offs);
	}

	/**
	 * Positions by mode (CobolFile.START_x) on key keyNum, comparing keySize bytes (EDBI-NROW)
	 * of the key in record.
	 */
	public long start(byte[] record, int offs, int keyNum, int keySize, int mode) {
		String fetc;
		switch (mode) {
		case CobolFile.START_FIRST:
			fetc = "F";
			break;
		case CobolFile.START_LAST:
			fetc = "Z";
			break;
		case CobolFile.START_EQUAL:
			fetc = "E";
			break;
		case CobolFile.START_GREAT:
			fetc = "G";
			break;
		case CobolFile.START_GTEQ:
			fetc = "g";
			break;
		case CobolFile.START_LESS:
			fetc = "L";
			break;
		case CobolFile.START_LTEQ:
			fetc = "l";
			break;
		default:
			// Any other mode ends in runtime error 3.
			throw new com.veltera.rts.VelteraRuntimeException(3,
					new IllegalArgumentException("START").toString());
		}
		edbiFETC.set(fetc);
		edbiINDX.set(keyNum + 1);
		// EDBI-NROW carries the compare length here, not a row count.
		edbiNROW.set(keySize);
		// EDBI-STUP, EDBI-STDN and EDBI-WHERE-CONSTRAINT overlay the control area from byte 73,
		// where the last table name or error text would be taken for a where clause
		com.veltera.rts.Factory.spl(checkFile.getMemory(), 73, 306);
		if (isCa) {
			// a module made with -ca takes the program's A4GL-WHERE-CONSTRAINT, for this START only
			System.arraycopy(com.veltera.rts.Factory.getSharedMem("A4GL_WHERE_CONSTRAINT", 300), 0,
					checkFile.getMemory(), 79, 300);
			clearA4GL();
		}
		toRecord(record, offs);
		return call("S");
	}

	public long start(byte[] record, int offs, KeyDescription key, int keySize, int mode) {
		return start(record, offs, findKey(key), keySize, mode);
	}

	/** Writes the record; the primary key is in it. */
	public long write(byte[] record, int offs, int size, boolean lock) {
		toRecord(record, offs);
		return call("W");
	}

	public long rewrite(byte[] record, int offs, int size, boolean lock) {
		// FETC is set to S, as for a keyed read, before operation M.
		edbiFETC.set("S");
		toRecord(record, offs);
		return call("M");
	}

	/** Deletes the record whose primary key is in record. */
	public long delete(byte[] record, int offs) {
		toRecord(record, offs);
		return call("D");
	}
}
