package com.veltera.lib_n;

import com.veltera.types_n.CobolVar;

/**
* CBL_DIR_SCAN_END.<br>
* Closes a directory scan context: a call to this function terminates the scan
* started with <code>CBL_DIR_SCAN_START</code>.<br>
*<br>
*<p>
* The <code>handle</code> returned by <code>CBL_DIR_SCAN_START</code> must be
* passed to select the proper scan context.<br>
* <br>
* The returned <code>RETURN-CODE</code>  value can be one of the following:<br>
* <ul>
* <li><code>0</code>: <strong>scan ended</strong>.</li>
* <li><code>2</code>: <strong>invalid handle</strong>.</li>
* <li><code>127</code>: <strong>internal error</strong>.</li>
* </ul>
*</p>
*	<pre>
*	<strong>Syntax:</strong>
*	   CALL "CBL_DIR_SCAN_END" USING 
*	                               handle                 <- P[X9(9) BINARY]</pre>
*/
public class CBL_DIR_SCAN_END extends CBLScanDir {

	/**
	 * executes CBL_DIR_SCAN_END function
	 * @param handleVar scan context 
	 * @return the status of call, can be:
	 *  <ul>
	 * <li><code>(long) 0</code>: <strong>scan ended</strong>.</li>
	 * <li><code>(long) 2</code>: <strong>invalid handle</strong>.</li>
	 * </ul>
	 * @see CBLScanDir CBLScanDir for the entire Directory Scan interface
	 * @see CBL_DIR_SCAN_START CBL_DIR_SCAN_START
	 */
	private long doWork(CobolVar handleVar) {
		int handle = handleVar.toint();
		// The scan context is removed by handle; when no context is found, the call returns 2
		// (invalid handle).
		Entries entry = delObject(handle);
		if (entry==null) {
			return 2L;
		}
		return 0;
	}

	/**
	 * Only the first parameter is read. With no parameters, RETURN-CODE is 127 and no context is
	 * touched.
	 */
	public Object call(Object[] params) {
		if (params != null && params.length > 0) {
			RETURN_CODE.set(doWork((CobolVar) params[0]));
		} else {
			RETURN_CODE.set(127L);
		}
		return RETURN_CODE;
	}
	
	public final String getName() {
		return "CBL_DIR_SCAN_END";
	}
}
