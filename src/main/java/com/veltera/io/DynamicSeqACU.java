/*
 * Narrows fixed-length sequential writing so records may only be added after the data already in
 * the file.
 */
package com.veltera.io;

import IT.picosoft.isam.IsamException;

/**
 * This class implements the methods needed to manage fixed-length sequential files with ACU file
 * status codes: records are only added at the end of the file.
 */
public class DynamicSeqACU extends DynamicSequential {

	/**
	 * A write from inside the file fails with error 100.
	 * @see com.veltera.rts.DynamicFile#write
	 */
	@Override
	public long write(byte[] record, int offs, int len, boolean lock) {
		errno = 0;
		// currPos before fileLen fails with 100 unless open for extend; a closed file falls
		// through so super reports 101.
		if (theFile != null && currPos < fileLen && openMode != CobolFile.OPEN_EXTEND) {
			return mapError(new IsamException(100));
		}
		return super.write(record, offs, len, lock);
	}
}
