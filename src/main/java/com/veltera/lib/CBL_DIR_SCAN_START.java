/*
 * Starts a directory scan from a length-prefixed pattern in the caller's storage. It builds an
 * Entries object from the pattern, search attribute and flags, and registers it for a handle. The
 * handle is written back to the caller, and CBL_DIR_SCAN_END removes the entry by it.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Implement Call to CBL_DIR_SCAN_START
 */
public class CBL_DIR_SCAN_START extends CBLScanDir
{
	private final PicX DIR_PATTERN;
	private final NumericVar DIR_PATTERN_LENGTH;
	private final PicX DIR_PATTERN_CONTENT;
	
	public CBL_DIR_SCAN_START() {
		super();	

		//
		// 01 parm1-dir-pattern.
		// 05 parm1-length PIC X(2) COMP-X.
		// 05 parm1-contents PIC X(128).
		//             
		DIR_PATTERN = Factory.getVarAlphanum( (byte[])null, 0, 130, false, null, null, null, "DIR-PATTERN", false, false);

		DIR_PATTERN_LENGTH = Factory.getVarCompN( DIR_PATTERN, 0, 2, false, null, null, null, "DIR-PATTERN-LENGTH", false, 5, 0, false, false, false);

		DIR_PATTERN_CONTENT = Factory.getVarAlphanum( DIR_PATTERN, 2, 128, false, null, null, null, "DIR-PATTERN-CONTENT", false, false);
	}
	
	private long doWork(CobolVar handleVar, CobolVar patternVar, long searchAttribute, long flags) {
		// Linking maps the 130-byte view onto the caller's bytes, so the length and content come
		// from the argument itself.
		DIR_PATTERN.link(patternVar);
		int patternLen = DIR_PATTERN_LENGTH.toint();
		// Only the first patternLen bytes are taken. With a length of 5 and content "*.txt"
		// followed by spaces, the pattern is "*.txt".
		String pattern = getString(DIR_PATTERN_CONTENT.sub(1, patternLen));
		int handle = getHandle( new Entries(pattern, (int)searchAttribute, (int)flags) );
		handleVar.set(handle);
		return 0;
	}

	@ProgramArguments("By reference handle pic 9(9) binary, By reference directory-pattern, By content search-attribute pic 9(9) binary, By content flags pic 9(9) binary")
	@Override
	public Object call(Object [] argv) {
		// Four arguments are needed; fewer return 127 without starting a scan.
		if (argv != null && argv.length > 3) {
			RETURN_CODE.set(doWork((CobolVar)argv[0], (CobolVar)argv[1], ((CobolVar)argv[2]).tolong(), ((CobolVar)argv[3]).tolong()));
		} else {
			RETURN_CODE.set(127L);
		}

		return RETURN_CODE;
	} // end call

	@Override
	public final String getName() {
		return "CBL_DIR_SCAN_START";
	} // end getName

}
