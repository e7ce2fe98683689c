/*
 * Removes a directory named by a trimmed argument resolved through rts.File.get; extra arguments
 * are ignored.
 */
package com.veltera.lib;

import com.veltera.types.CobolVar;

import java.io.File;

/**
 * Implement Call to CBL_DELETE_DIR
 */
public class CBL_DELETE_DIR extends CBLFileBase
{
	@Override
	@ProgramArguments("BY REFERENCE, BY CONTENT, BY CONTENT")
	final long doWork(CobolVar dirName, CobolVar arg2, CobolVar arg3) {
		return doWork(dirName);
	}

	@Override
	@ProgramArguments("BY REFERENCE, BY CONTENT")
	final long doWork(CobolVar dirName, CobolVar arg2) {
		return doWork(dirName);
	}
	
	@Override
	@ProgramArguments("BY REFERENCE")
	final long doWork(CobolVar dirName) {
		long Return;
		String dName = dirName.toString().trim();

		File theFile = com.veltera.rts.File.get(dName);

		if (!theFile.exists()) {
			Return = 14605;
		}
		else if (!theFile.isDirectory()) {
			Return = 14629;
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
