package com.veltera.io;

import IT.picosoft.isam.IsamException;

/**
 * This class implements the methods needed to manage written variable sequential files file with ACU
 * file status codes  
 */
public class DynamicVarSeqACU extends DynamicVarSeq {
	
	/**
	 * @see DynamicFile#write
	 */
	public long write(byte[] record, int offs, int len, boolean lock) {
		long result = 1;
		
		try {
			errno=0;
			// Writes are accepted only at or past the current end of data. A write from inside the
			// file fails with error 100.
			if (currPos >= fileLen) {
				// Moves to the physical end of the file before the parent class writes.
				theFile.seek(theFile.length());
				result=super.write(record,offs,len,lock);
			} else return mapError(new IsamException(100));
		} catch(IsamException ex) {
			return mapError(ex);
		}
		return result;
	}
}
