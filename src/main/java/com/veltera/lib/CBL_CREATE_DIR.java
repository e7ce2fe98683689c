/*
 * Creates one directory from a trimmed name resolved through rts.File.get; the longer argument
 * lists ignore their extra arguments.
 */
package com.veltera.lib;

import com.veltera.types.CobolVar;

import java.io.File;

/**
 * Implement Call to CBL_CREATE_DIR
 */
public class CBL_CREATE_DIR extends CBLFileBase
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

		if (theFile.exists()) {
			Return = 14628;
		}
		else if (theFile.mkdir()) {
			Return = 0;
		}
		else {
			Return = 14629;
		}
		return Return;
	}
}
