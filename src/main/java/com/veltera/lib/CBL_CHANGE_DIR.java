/*
 * Changes the working directory to the trimmed first argument through File.chdir. It returns
 * RET_SUCCESS, or RET_NOTFOUND on failure and for any two- or three-argument call.
 */
package com.veltera.lib;

import com.veltera.rts.File;
import com.veltera.types.CobolVar;

public class CBL_CHANGE_DIR extends CBLFileBase
{
	public CBL_CHANGE_DIR() {
	}

	final long doWork(CobolVar newDir) {
		if(File.chdir(newDir.toString().trim()))
			return RET_SUCCESS;
		return RET_NOTFOUND;
	}

	final long doWork(CobolVar newDir, CobolVar dummy) {
		return RET_NOTFOUND;
	}

	final long doWork(CobolVar newDir, CobolVar dummy, CobolVar dummy2) {
		return RET_NOTFOUND;
	}
}
