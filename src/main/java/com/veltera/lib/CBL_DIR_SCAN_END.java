/*
 * Ends a directory scan by removing the entry registered under the caller's handle.
 */
package com.veltera.lib;

import com.veltera.types.CobolVar;

/**
 * Implement Call to CBL_DIR_SCAN_END
 */
public class CBL_DIR_SCAN_END extends CBLScanDir
{
	private long doWork(CobolVar handleVar) {
		int handle = handleVar.toint();
		Entries entry = delObject(handle);
		if (entry == null)
			return 2;	// invalid handle
		return 0;
	}

	@ProgramArguments("None")
	@Override
	public Object call(Object [] argv) {
		// At least one argument is needed, and with none the return code is 127. A handle with no
		// registered entry gives 2.
		if (argv != null && argv.length > 0) {
		    RETURN_CODE.set(doWork((CobolVar)argv[0]));
		} else {
			RETURN_CODE.set(127L);
		}

		return RETURN_CODE;
	} // end call

	@Override
	public final String getName() {
		return "CBL_DIR_SCAN_END";
	} // end getName

}
