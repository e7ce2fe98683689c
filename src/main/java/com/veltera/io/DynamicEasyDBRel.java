/*
 * Relative-file access through a database subroutine. Every operation sets the operation code and
 * the current record number, calls the subroutine once, and maps its return code into the result.
 * Reads and starts take the record number that comes back as the new current record. Whether the
 * file is open is held in the inherited openMode.
 */
package com.veltera.io;

import com.veltera.rts.KeyDescription;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

/**
 * A relative file kept in a database table through its EDBI- subroutine, as the sequential
 * DynamicEasyDBSeq is. The relative record number travels in EDBI-RELKEY: it is the current
 * record (setCurrentRecord) for a READ by key ("R" with EDBI-FETC "S"), a START ("S" with the
 * EDBI-FETC of the relation, as for indexed files) and a DELETE ("D"), and the record number the
 * subroutine returns becomes the current record.
 */
public class DynamicEasyDBRel extends DynamicEasyDBSeq {

	public DynamicEasyDBRel() {
		super();
	}

	/** Calls the subroutine with op and the current record in EDBI-RELKEY. */
	private int call(String op) {
		codOper.set(op);
		// The record number is loaded on every call, so the current record must be set before any
		// operation that depends on it.
		edbiRKEY.set(getCurrentRecord());
		((VelteraCall) subCall).call(new CobolVar[] { codOper, checkFile, recUsr });
		return mapError(edbiRCOP.toint());
	}

	public boolean isOpen() {
		return openMode != 0;
	}

	public int close() {
		if (openMode == 0) {
			errno = 101;
			return 0;
		}
		// This is cleared before the subroutine runs, so the handle counts as closed even when the
		// close call fails.
		openMode = 0;
		return call("C");
	}

	public long read(byte[] record, int offs, int keyNum, int lock) {
		edbiFETC.set("S");
		edbiLOCK.set(lock > 0 ? 3 : 0);
		if (call("R") == 0) {
			return 0;
		}
		// The returned record number replaces the current record, so a following delete addresses
		// the record just read.
		setCurrentRecord(edbiRKEY.tolong());
		// The copy is clamped to the room left in the caller's buffer. For example, a 120-byte
		// result into a 100-byte array at offset 20 copies 80 bytes.
		int len = Math.min(edbiRLEN.toint(), record.length - offs);
		System.arraycopy(recOut.getBytes(), 0, record, offs, len);
		return len;
	}

	public long read(byte[] record, int offs, KeyDescription key, int lock) {
		return read(record, offs, 0, lock);
	}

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
			// Any other mode is rejected before the subroutine is called.
			throw new com.veltera.rts.VelteraRuntimeException(3,
					new IllegalArgumentException("START").toString());
		}
		edbiFETC.set(fetc);
		if (call("S") == 0) {
			return 0;
		}
		setCurrentRecord(edbiRKEY.tolong());
		return 1;
	}

	public long start(byte[] record, int offs, KeyDescription key, int keySize, int mode) {
		return start(record, offs, 0, keySize, mode);
	}

	public long delete(byte[] record, int offs) {
		return call("D");
	}
}
