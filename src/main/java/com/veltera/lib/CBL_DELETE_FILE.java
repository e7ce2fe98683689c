/*
 * Deletes a regular file whose trimmed name is resolved through BaseFile.getFullPaths, using only
 * the first returned path; extra arguments are ignored.
 */
package com.veltera.lib;

import com.veltera.types.CobolVar;

import java.io.File;

/**
 * Implement Call to CBL_DELETE_FILE
 */
public class CBL_DELETE_FILE extends CBLFileBase
{
	@Override
	@ProgramArguments("BY REFERENCE, BY CONTENT, BY CONTENT")
	final long doWork(CobolVar fileName, CobolVar arg2, CobolVar arg3) {
		return doWork(fileName);
	}

	@Override
	@ProgramArguments("BY REFERENCE, BY CONTENT")
	final long doWork(CobolVar fileName, CobolVar arg2) {
		return doWork(fileName);
	}
	
	@Override
	@ProgramArguments("BY REFERENCE")
	final long doWork(CobolVar fileName) {
		long Return;
		String fName = fileName.toString().trim();

		int fileType[] = new int[1];
		String[] paths = com.veltera.io.BaseFile.getFullPaths(fName, fileType);
		File theFile = new File(paths[0]);

		// Checks run in this order: a missing file gives 14605 and a directory 14613. Otherwise
		// the delete runs and returns 0 on success or 14629 on failure.
		if (!theFile.exists()) {
			Return = 14605;
		}
		else if (theFile.isDirectory()) {
			Return = 14613;
		}
		else if (theFile.delete()) {
			Return = 0;
		}
		else {
			Return = 14629;
		}
		return Return;
	}
}
