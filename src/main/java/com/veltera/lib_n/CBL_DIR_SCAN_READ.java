package com.veltera.lib_n;

import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CBL_DIR_SCAN_READ extends CBLScanDir {
	//01 DIR-ENTRY.
	//05  DIR-ATTRIBUTE    PIC 9(9) BINARY.
	//05  DIR-DATE-STAMP.
	//*>   Modification timestamp:
	//10   DIR-YEAR         PIC 9(9) BINARY.
	//10   DIR-MONTH        PIC 9(4) BINARY.
	//10   DIR-DAY          PIC 9(4) BINARY.
	//10   DIR-HOUR         PIC 9(4) BINARY.
	//10   DIR-MINUTE       PIC 9(4) BINARY.
	//10   DIR-SECOND       PIC 9(4) BINARY.
	//10   DIR-MILLISEC     PIC 9(4) BINARY.
	//*>   DIR-DST: daylight saving time flag:
	//10   DIR-DST          PIC 9(2) BINARY.
	//10   DIR-SIZE         PIC 9(18) BINARY.
	//10   DIR-NAME-MAX-LEN PIC 9(4) BINARY.
	//10   DIR-ENTRY-NAME   PIC X(...).

	private PicX ENTRY = Factory.getVarAlphanum((Memory) null, 0, 32768, false, null, null, null, "DIR-ENTRY", false,false);
	/**
	 * Offsets run contiguously from the start of DIR-ENTRY and match the layout above. For
	 * example, DIR-NAME-MAX-LEN sits at 29..30 and DIR-ENTRY-NAME runs from 31 for 32737 bytes,
	 * ending at 32768, the full record size.
	 */
	private NumericVar ATTRIBUTE = Factory.getVarCompN(ENTRY, 0, 4, false, null, null, null, "DIR-ATTRIBUTE", false, 10, 0, false,false,false);
	private PicX DATE_STAMP = Factory.getVarAlphanum(ENTRY, 4, 59, false, null, null, null, "DIR-DATE-STAMP", false,false);
	private NumericVar YEAR = Factory.getVarCompN(DATE_STAMP, 4, 4, false, null, null, null, "DIR-YEAR", false, 10, 0, false,false,false);
	private NumericVar MONTH = Factory.getVarCompN(DATE_STAMP, 8, 2, false, null, null, null, "DIR-MONTH", false, 5, 0, false,false,false);
	private NumericVar DAY = Factory.getVarCompN(DATE_STAMP, 10, 2, false, null, null, null, "DIR-DAY", false, 5, 0, false,false,false);
	private NumericVar HOUR = Factory.getVarCompN(DATE_STAMP, 12, 2, false, null, null, null, "DIR-HOUR", false, 5, 0, false,false,false);
	private NumericVar MINUTE = Factory.getVarCompN(DATE_STAMP, 14, 2, false, null, null, null, "DIR-MINUTE", false, 5, 0, false,false,false);
	private NumericVar SECOND = Factory.getVarCompN(DATE_STAMP, 16, 2, false, null, null, null, "DIR-SECOND", false, 5, 0, false,false,false);
	private NumericVar MILLISEC = Factory.getVarCompN(DATE_STAMP, 18, 2, false, null, null, null, "DIR-MILLISEC", false, 5, 0, false,false,false);
	private NumericVar DST = Factory.getVarCompN(DATE_STAMP, 20, 1, false, null, null, null, "DIR-DST", false, 3, 0, false,false,false);
	private NumericVar SIZE = Factory.getVarCompN(DATE_STAMP, 21, 8, false, null, null, null, "DIR-SIZE", false, 20, 0, false,false,false);
	private NumericVar NAME_MAX_LEN = Factory.getVarCompN(DATE_STAMP, 29, 2, false, null, null, null, "DIR-NAME-MAX-LEN", false, 5, 0, false,false,false);
	private PicX ENTRY_NAME = Factory.getVarAlphanum(DATE_STAMP, 31, 32737, false, null, null, null, "DIR-ENTRY-NAME", false,false);

	/**
	 * Retrieves the "next" directory entry from an active directory scan context.<br>
	 * If entries filtering is active only matching entries are returned.<br>
	 * It is possible to use the scan read function in a loop until it returns <code>3</code>
	 * (no other matching entries).<br>
	 * <br>
	 * Note: there's no guarantee about the order in which directory entries
	 * are returned.<br>
	 * <br>
	 * Entry information are stored into a data structure, the variable <code>dir-entry</code>.<br>
	 * <br>
	 * The <code>handle</code> returned by <code>CBL_DIR_SCAN_START</code> must be
	 * passed to select the proper scan context.<br>
	 * <br>
	 * The <code>dir-name-max-len</code> value inside <code>dir-entry</code> sets the maximum
	 * length of the entry name; a file name exceeding this limit is not stored
	 * into <code>dir-entry-name</code>, and the entry is consumed anyway.
	 * <br>
	 * The returned <code>RETURN-CODE</code>  value can be one of the following:<br>
	 * <ul>
	 * <li><code>0</code>: <strong>call succesful</strong>.</li>
	 * <li><code>2</code>: <strong>invalid handle</strong>.</li>
	 * <li><code>3</code>: <strong>scan terminated</strong>.</li>
	 * <li><code>127</code>: <strong>internal error</strong>.</li>
	 * </ul>
	 * <br>
	 *<p>
	 * Syntax:<br>
	 *	   <strong>CALL "CBL_DIR_SCAN_READ" </strong><br>
	 *	                               USING handle                 <- P[X9(9) BINARY]<br>
	 *	        								dir-entry             -> P[dir-entry]     <br>
	 * RETURN-CODE<br>
	 * </p>
	 * @see CBLScanDir CBLScanDir for a complete example of Directory Scan interface
	 * @see CBL_DIR_SCAN_START CBL_DIR_SCAN_START
	 */
	private long doWork(CobolVar handleVar, CobolVar dirEntryName) {
		int handle = handleVar.toint();
		// Binds these field definitions to the caller's dir-entry, so every set below writes into
		// the caller's record.
		ENTRY.link(dirEntryName);
		// An input value: the caller fills DIR-NAME-MAX-LEN before the call, and it is read before
		// any field is written.
		int maxNameLen = NAME_MAX_LEN.toint();
		Entries entry = getObject(handle);
		if (entry==null) {
			return 2;
		}
		// Each call consumes one entry from the context. A null result means the scan is exhausted
		// and returns 3 with dir-entry left as it was.
		File currFile = entry.next();
		if (currFile == null) {
			return 3;
		}
		// Bits: exactly one of 1 (file), 2 (directory) or 4 (neither), plus 8 readable, 16
		// writable and 32 hidden. A readable, writable directory gives 2+8+16 = 26.
		int attribute = 0;
		if ( currFile.isFile() ) {
			attribute|=1;
		} else {
			if ( currFile.isDirectory() ) {
				attribute|=2;
			} else {
				attribute|=4;
			}
		}
		if ( currFile.canRead() ) {
			attribute|=8;
		}
		if ( currFile.canWrite() ) {
			attribute|=16;
		}
		if ( currFile.isHidden() ) {
			attribute|=32;
		}
		ATTRIBUTE.set(attribute);
		// Uses the default time zone, so the stamp is local time.
		GregorianCalendar lm = new GregorianCalendar();
		lm.setTime(new Date(currFile.lastModified()));
		YEAR.set(lm.get(Calendar.YEAR));
		// Calendar.MONTH counts from 0, so January is stored as 1.
		MONTH.set(lm.get(Calendar.MONTH)+1);
		DAY.set(lm.get(Calendar.DATE));
		HOUR.set(lm.get(Calendar.HOUR_OF_DAY));
		MINUTE.set(lm.get(Calendar.MINUTE));
		SECOND.set(lm.get(Calendar.SECOND));
		MILLISEC.set(lm.get(Calendar.MILLISECOND));
		// The daylight saving flag is always written as 0.
		DST.set(0);
		SIZE.set(currFile.length());
		
		String name = entry.getName(currFile);
		// A name longer than the limit leaves DIR-ENTRY-NAME unwritten but still returns 0. A
		// shorter name is padded with spaces up to the limit.
		if ( maxNameLen >= name.length() )
			ENTRY_NAME.sub(1, Math.min(maxNameLen,32737) ).set(name);
		
		return 0;
	}

	/**
	 * Needs both handle and dir-entry; otherwise RETURN-CODE is 127.
	 */
	public Object call(Object[] params) {
		if (params != null && params.length > 1) {
			RETURN_CODE.set(doWork((CobolVar) params[0], (CobolVar) params[1]));
		} else {
			RETURN_CODE.set(127L);
		}
		return RETURN_CODE;
	}

	public final String getName() {
		return "CBL_DIR_SCAN_READ";
	}

}
