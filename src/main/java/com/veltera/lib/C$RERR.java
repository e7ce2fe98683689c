package com.veltera.lib;

import com.veltera.io.BaseFile;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.PicX;

/**
 * Returns the status and the status message of the last used file.
 */
public class C$RERR implements VelteraCall {

	/**
	 * Converts the parameters and calls the private implementation.
	 * 
	 * @param argv call parameters
	 * @return a native type
	 */
	public Object call(Object[] argv) {
		CobolVar[] cobolArgs = new CobolVar[argv.length];
		for (int i = 0; i < argv.length; i++) {
			cobolArgs[i] = (CobolVar) argv[i];
		}

		return call(cobolArgs);
	}

	/**
	 * Stores the file status and, if requested, the status message.
	 * 
	 * @param argv array of parameters
	 * @return cobol return code
	 */
	private CobolVar call(CobolVar[] argv) {
		// Always 0. The outcome is seen only in the parameters.
		int Return = 0;
		// If the first parameter is not alphanumeric, nothing is stored.
		if (argv != null && argv.length > 0 && argv[0] instanceof PicX) {
			BaseFile lastFile = BaseFile.getLastUsedFile();
			// Before any file has been used, the parameters are left unchanged.
			if (lastFile != null) {
				// The file status and the extended status are joined into one string.
				argv[0].set(lastFile.getFileStatus() + lastFile.getExtendedStatus());
				if (argv.length > 1) {
					argv[1].set(lastFile.getStatusMessage());
				}
			}
		}
		return Factory.getNumLiteral(Return, 1, 0, false);
	}

	/**
	 * {@inheritDoc}
	 */
	public void perform(int begin, int end) {
	}

	/**
	 * {@inheritDoc}
	 */
	public void finalize() {
	}
}
