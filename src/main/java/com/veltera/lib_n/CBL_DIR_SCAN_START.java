package com.veltera.lib_n;

import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * DIR-PATTERN is 130 bytes: a 2-byte binary length followed by 128 bytes of pattern text.
 */
public class CBL_DIR_SCAN_START extends CBLScanDir {
	//01  DIR-PATTERN.
	//03   DIR-PATTERN-LENGTH  PIC 9(4) BINARY.
	//03   DIR-PATTERN-CONTENT PIC X(128).
	
	private PicX DIR_PATTERN = Factory.getVarAlphanum((Memory) null, 0, 130, false, null, null, null, "DIR-PATTERN", false,false);
	private NumericVar DIR_PATTERN_LENGTH = Factory.getVarCompN(DIR_PATTERN, 0, 2, false, null, null, null, "DIR-PATTERN-LENGTH", false, 5, 0, false,false,false);
	private PicX DIR_PATTERN_CONTENT = Factory.getVarAlphanum(DIR_PATTERN, 2, 128, false, null, null, null, "DIR-PATTERN-CONTENT", false,false);

	/**
	 * Starts a directory scan.<br/>
	 * <br/>
	 * The parameter <code>dir-pattern</code> selects the entries to scan.
	 * Pattern length must be specified in the <code>dir-pattern-length</code>
	 * variable, while its value is in the <code>dir-pattern-content</code>
	 * variable.<br/>
	 * <br/>
	 * The <code>search-attributes</code> and <code>flags</code> values are passed
	 * to the new scan context.<br/>
     * <p>
     * The entries found are read using the <code>CBL_DIR_SCAN_READ</code>
     * function; the scan is closed with <code>CBL_DIR_SCAN_END</code>.<br/>
     * </p>
	 *	<pre>
	 *	<strong>Syntax:</strong>
	 *	   CALL "CBL_DIR_SCAN_START" USING 
	 *								handle                               -> X(9) BINARY
	 *	                               	dir-pattern                      <- P[dir-pattern]
	 *	                               	search-attributes                <- X(18) BINARY
	 *	                               	flags                            <- X(18) BINARY</pre>
	 * <p>
	 * The returned <code>RETURN-CODE</code>  value can be one of the following:<br/>
	 * <ul>
	 * <li><code>0</code>: <strong>success</strong>.</li>
	 * <li><code>127</code>: <strong>internal error</strong>.</li>
	 * </ul>
	 * </p>
	 * @see CBLScanDir CBLScanDir for the entire Directory Scan interface
	 * @see CBL_DIR_SCAN_READ CBL_DIR_SCAN_READ
	 */
	private long doWork(CobolVar handleVar, CobolVar dirPattern, long searchAttribute, long flags) {
		DIR_PATTERN.link(dirPattern);
		int patternLen = DIR_PATTERN_LENGTH.toint();
		// Only the first DIR-PATTERN-LENGTH bytes are taken. A length of 5 with "*.txt" followed
		// by spaces gives "*.txt".
		String pattern = getString( DIR_PATTERN_CONTENT.sub(1, patternLen) );
		// Search attributes and flags arrive as long and are narrowed to int; high bits are
		// dropped.
		Entries entry = new Entries(pattern, (int)searchAttribute, (int)flags);
		// The handle is the caller's only reference to this context; CBL_DIR_SCAN_READ looks it up
		// and CBL_DIR_SCAN_END removes it.
		handleVar.set( getHandle(entry) );
		return 0;
	}

	public Object call(Object[] params) {
		//params <- P[handle:X9(9) BINARY], P[DIR_PATTERN], < X9(18) binary> or whatever numeric, < X9(18) binary> or whatever numeric
		if (params != null && params.length > 3) {
			// The last two arguments are read with tolong, so any numeric item is accepted. Fewer
			// than four parameters give 127 and no context is created.
			RETURN_CODE.set(doWork((CobolVar) params[0], (CobolVar) params[1], ((CobolVar)params[2]).tolong(), ((CobolVar)params[3]).tolong() ));
		} else {
			RETURN_CODE.set(127L);
		}
		return RETURN_CODE;
	}
	
	public final String getName() {
		return "CBL_DIR_SCAN_START";
	}
}
