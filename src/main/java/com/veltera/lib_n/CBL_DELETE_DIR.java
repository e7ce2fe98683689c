/*
 * Removes a directory named by a COBOL field, returning 0 on success, 14605 when nothing exists at
 * the path and 14629 otherwise.
 */
package com.veltera.lib_n;

import com.veltera.types_n.CobolVar;

import java.io.File;

public class CBL_DELETE_DIR extends CBLFileBase {

	/*
	 * @see com.veltera.lib_n.CBLFileBase#doWork(com.veltera.types_n.CobolVar, com.veltera.types_n.CobolVar, com.veltera.types_n.CobolVar)
	 */
	final long doWork(CobolVar dirName, CobolVar arg2, CobolVar arg3) {
		return doWork(dirName);
	}
	
	/*
	 * @see com.veltera.lib_n.CBLFileBase#doWork(com.veltera.types_n.CobolVar, com.veltera.types_n.CobolVar)
	 */
	final long doWork(CobolVar dirName, CobolVar arg2) {
		return doWork(dirName);
	}

	/*
	 * @see com.veltera.lib_n.CBLFileBase#doWork(com.veltera.types_n.CobolVar)
	 */
	final long doWork(CobolVar dirName) {
		long Return;
		String dName = dirName.toString().trim();
		File theFile = com.veltera.rts.File.get(dName);
		if (theFile.exists()) {
			if (theFile.isDirectory()) {
				// File.delete removes a directory only when it is empty, so a directory that still
				// has entries yields 14629.
				if (theFile.delete()) {
					Return = 0;
				} else
					Return = 14629;
			} else {
				// A plain file at the path reports 14629 here, not the 14613 that CBL_DELETE_FILE
				// uses for the opposite mismatch.
				Return = 14629;	
			}
		} else {
			Return = 14605;
		}
		return Return;
	}
}
