/*
 * Closes a file that was opened earlier and is addressed by a UserHandles handle. It releases the
 * file's lock, closes the OSFile, frees the handle, and reports the status through returnCode.
 */
package com.veltera.lib;

import IT.picosoft.isam.IsamException;

import com.veltera.rts.INumericVar;
import com.veltera.rts.UserHandles;

public class CBL_CLOSE_FILE extends CBLByteStream {
	public CBL_CLOSE_FILE() {
		super(0);
	}

	protected CBL_CLOSE_FILE(int compopt) {
		super(compopt);
	}
	

	public Object call(Object[] argv) {
		// Exactly one argument is accepted. A handle that does not refer to a MyFile gives
		// RC_WRONG_PARAMS.
		if(argv.length != 1) {
			returnCode.set(RC_WRONG_PARAMS);
			return returnCode;
		}
		int handle = ((INumericVar)argv[0]).toint();
		Object obj = UserHandles.getId(handle);
		if(!(obj instanceof MyFile)) {
			returnCode.set(RC_WRONG_PARAMS);
			return returnCode;
		}
		MyFile myfile = (MyFile)obj;
		// The lock is released before the file is closed. The handle is freed only after close
		// succeeds, so it stays registered when IsamException is caught. Those errors are mapped
		// by getFS as write-side errors.
		try {
			myfile.lock.finalize();
			myfile.file.close();
			UserHandles.free(handle);
		} catch(IsamException ex) {
			returnCode.set(getFS(ex, false));
			return returnCode;
		}
		returnCode.set(RC_SUCCESS);
		return returnCode;
    }
}
