package com.veltera.lib;

import com.veltera.io.BaseFile;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Returns the path and the logical name of the last used file.
 * 
 */
public class C$RERRNAME implements VelteraCall {

	/**
	 * A 4-byte binary result, reset to 0 on every call, so the routine always returns 0.
	 */
	byte[] resultMem = Factory.getMem(4);
	NumericVar RESULT = Factory.getVarBinary(resultMem, 0, 4, false, null, null, null,
			"RESULT", false, 9, 0, true, false, false);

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
	 * Stores the path and the logical name of the last used file.
	 * 
	 * @param argv array of parameters
	 * @return cobol return code
	 */
	private CobolVar call(CobolVar[] argv) {
		RESULT.set(CobolNum.noo(0L, 0), false, false);
		
		if (argv != null && argv.length > 0 && argv[0] instanceof PicX) {
			BaseFile lastFile = BaseFile.getLastUsedFile();
			// Before any file has been used, the parameter is left unchanged.
			if (lastFile != null) {
				// Stored as "path (logical name)".
				argv[0].set(lastFile.getOsPath() + " (" + lastFile.getLogicName() + ")");
			}
		}
		return RESULT;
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
