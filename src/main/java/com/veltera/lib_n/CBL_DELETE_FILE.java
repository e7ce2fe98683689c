/*
 * Deletes a regular file whose trimmed name is resolved through BaseFile.getFullPaths, using the
 * first returned path; returns 0 on success, 14605 if absent, 14613 for a directory and 14629 when
 * the delete fails.
 */
package com.veltera.lib_n;

import com.veltera.io.BaseFile;
import com.veltera.types_n.CobolVar;

import java.io.File;

public class CBL_DELETE_FILE extends CBLFileBase {

	/*
	 * @see com.veltera.lib_n.CBLFileBase#doWork(com.veltera.types_n.CobolVar, com.veltera.types_n.CobolVar, com.veltera.types_n.CobolVar)
	 */
	final long doWork(CobolVar fileName, CobolVar arg2, CobolVar arg3) {
		// The extra arguments are ignored; both wider overloads end in the one-argument version.
		return doWork(fileName);
	}
	
	/*
	 * @see com.veltera.lib_n.CBLFileBase#doWork(com.veltera.types_n.CobolVar, com.veltera.types_n.CobolVar)
	 */
	final long doWork(CobolVar fileName, CobolVar arg2) {
		return doWork(fileName);
	}

	/*
	 * @see com.veltera.lib_n.CBLFileBase#doWork(com.veltera.types_n.CobolVar)
	 */
	final long doWork(CobolVar fileName) {
		long Return;
		String fName = fileName.toString().trim();
        // The one-element array is handed to getFullPaths, and its contents are not read
        // afterwards.
        int[] fileType = new int[1];
		String[] paths = BaseFile.getFullPaths(fName, fileType);
		File theFile = new File(paths[0]);
		if (theFile.exists()) {
			if (theFile.isDirectory()) {
				Return = 14613;
			} else {
				if (theFile.delete()) {
					Return = 0;
				} else
					Return = 14629;
			}
		} else {
			Return = 14605;
		}
		return Return;
	}
}
