/*
 * Reports the logical name of the file BaseFile last used, plus its OS path when a second item is
 * passed. Both are blanked when no file has been used. Returns 2 when the first argument is
 * missing or not a CobolVar, otherwise 0.
 */
package com.veltera.lib;

import com.veltera.io.BaseFile;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

public class C$GETLASTFILENAME implements VelteraCall {
	private static final long SUCCESS = 0;
	private static final long INVALID_PARAMETERS = 2;

	public Object call(Object[] argv) {
		if (argv == null || argv.length <= 0 || !(argv[0] instanceof CobolVar))
			return Factory.getNumLiteral(INVALID_PARAMETERS, 1, 0, false);

		CobolVar fileName = (CobolVar) argv[0];
		CobolVar filePath = (argv.length > 1 && argv[1] instanceof CobolVar) ? (CobolVar) argv[1] : null;
		BaseFile lastUsedFile = BaseFile.getLastUsedFile();
		if (lastUsedFile == null) {
			fileName.set("");
			if (filePath != null) {
				filePath.set("");
			}
		} else {
			fileName.set(lastUsedFile.getLogicName());
			if (filePath != null) {
				filePath.set(lastUsedFile.getOsPath());
			}
		}

		return Factory.getNumLiteral(SUCCESS, 1, 0, false);
	}

	public void perform(int begin, int end) {
	}

	public void finalize() {
	}

}
