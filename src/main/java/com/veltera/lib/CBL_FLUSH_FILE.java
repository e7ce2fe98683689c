/*
 * Checks that a single argument is a user handle mapped to a MyFile and returns 0 for it. A wrong
 * argument count or an unmapped handle returns 14592.
 */
package com.veltera.lib;

import IT.picosoft.isam.OSFile;

import com.veltera.rts.INumericVar;
import com.veltera.rts.UserHandles;

/**
 * Implement Call to CBL_FLUSH_FILE
 */
public class CBL_FLUSH_FILE extends CBLByteStream
{
	public CBL_FLUSH_FILE() {
		super(0);
	}
	
	protected CBL_FLUSH_FILE(int compopt) {
		super(compopt);
	}

	@Override
	@ProgramArguments("BY CONTENT handle po pic 9(8) binary")
	public Object call(Object [] argv) {
		if (argv.length != 1) {
			returnCode.set(14592);
			return returnCode;
		}

		int handle = ((INumericVar)argv[0]).toint();
		Object obj = UserHandles.getId(handle);
		// instanceof is false for null, so a handle with nothing registered also gives 14592.
		if (!(obj instanceof MyFile)) {
			returnCode.set(14592);
			return returnCode;
		}

		OSFile file = ((MyFile)obj).file;

		returnCode.set(0);
		return returnCode;
	} // end call
}
