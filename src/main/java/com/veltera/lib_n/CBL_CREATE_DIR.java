/*
 * Creates one directory named by a COBOL field and returns a status: 14628 when the path already
 * exists, 14629 when creation fails, 0 otherwise.
 */
package com.veltera.lib_n;

import com.veltera.types_n.CobolVar;

import java.io.File;

public class CBL_CREATE_DIR extends CBLFileBase {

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
			Return = 14628; /* File/directory already exists */
		} else {
			// mkdir creates only the last path element, so a missing parent directory makes this
			// fail with 14629.
			if (theFile.mkdir()) {
				Return = 0;
			} else {
				Return = 14629;
			}
		}
		return Return;
	}
}
