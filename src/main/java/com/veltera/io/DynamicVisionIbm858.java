/*
 * Sits between the caller and DynamicVision and converts record bytes between the cp1252 and IBM
 * 858 code pages. Data going into the file, including the key bytes given to delete, start and
 * read, is converted into a fresh buffer of the record's length at the same offset, so the
 * caller's array is not written. Records coming back from next, previous and read are converted
 * from that buffer into the caller's array. read converts in both directions, since it sends a key
 * and receives a record.
 */
package com.veltera.io;

import com.veltera.rts.DosConverter;
import com.veltera.rts.KeyDescription;

public class DynamicVisionIbm858 extends DynamicVision {

	public long write(byte[] record, int offs, int size, boolean lock) {
		byte[] locBuf = new byte[record.length];
		// Only size bytes from offs are converted; the rest of locBuf stays zero.
		DosConverter.cp1252_ibm858(record, locBuf, offs, size);
		return super.write(locBuf, offs, size, lock);
	}

	public long rewrite(byte[] record, int offs, int size, boolean lock) {
		byte[] locBuf = new byte[record.length];
		DosConverter.cp1252_ibm858(record, locBuf, offs, size);
		return super.rewrite(locBuf, offs, size, lock);
	}
	
	public long delete(byte[] record, int offs) {
		byte[] locBuf = new byte[record.length];
		DosConverter.cp1252_ibm858(record, locBuf, offs, record.length-offs);
		return super.delete(locBuf, offs);
	}

	public long start(byte[] record, int offs, int kNum, int kSize, int mode) {
		byte[] locBuf = new byte[record.length];
		DosConverter.cp1252_ibm858(record, locBuf, offs, record.length-offs);
		return super.start(locBuf, offs, kNum, kSize, mode);
	}
	
	public long start(byte[] record, int offs, KeyDescription k, int kSize, int mode) {
		byte[] locBuf = new byte[record.length];
		DosConverter.cp1252_ibm858(record, locBuf, offs, record.length-offs);
		return super.start(locBuf, offs, k, kSize, mode);
	}
	
	public long next(byte[] record, int offs, int lock) {
		byte[] locBuf = new byte[record.length];
		// next and previous send no key, so they start from an all-zero buffer.
		long result = super.next(locBuf, offs, lock);
		DosConverter.ibm858_cp1252(locBuf, record, offs, record.length-offs);
		return result;
	}
	
	public long previous(byte[] record, int offs, int lock) {
		byte[] locBuf = new byte[record.length];
		long result = super.previous(locBuf, offs, lock);
		DosConverter.ibm858_cp1252(locBuf, record, offs, record.length-offs);
		return result;
	}

	public long read(byte[] record, int offs, int keyNum, int lock) {
		byte[] locBuf = new byte[record.length];
		DosConverter.cp1252_ibm858(record, locBuf, offs, record.length-offs);
		long result = super.read(locBuf, offs, keyNum, lock);
		DosConverter.ibm858_cp1252(locBuf, record, offs, record.length-offs);
		return result;
	}
}
