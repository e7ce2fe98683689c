package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Implement Call to CBL_DIR_SCAN_READ
 */
public class CBL_DIR_SCAN_READ extends CBLScanDir
{
	private	final	PicX		ENTRY;
	private	final	NumericVar	ATTRIBUTE;
	private final	PicX		DATE_STAMP;
	private final	NumericVar 	YEAR;
	private final	NumericVar 	MONTH;
	private final	NumericVar 	DAY;
	private final	NumericVar 	HOUR;
	private final	NumericVar 	MINUTE;
	private final	NumericVar 	SECOND;
	private final	NumericVar 	MILLISEC;
	private final	NumericVar 	DST;
	private final	NumericVar	SIZE;
	private final	NumericVar	NAME_MAX_LEN;
	private final	PicX		ENTRY_NAME;
	
	/*
	 * 02  DIR-ENTRY.
	 *   03  DIR-ATTRIBUTE        PIC X(4) COMP-X.
	 *   03  DIR-DATE-STAMP.
	 *     04  DIR-YEAR           PIC X(4) COMP-X.
	 *     04  DIR-MONTH          PIC X(2) COMP-X.
	 *     04  DIR-DAY            PIC X(2) COMP-X.
	 *     04  DIR-HOUR           PIC X(2) COMP-X.
	 *     04  DIR-MINUTE         PIC X(2) COMP-X.
	 *     04  DIR-SECOND         PIC X(2) COMP-X.
	 *     04  DIR-MILLISEC       PIC X(2) COMP-X.
	 *     04  DIR-DST            PIC X(1) COMP-X.
	 *     04  DIR-SIZE           PIC X(8) COMP-X.
	 *     04  DIR-NAME-MAX-LEN   PIC X(2) COMP-X.
	 *     04  DIR-ENTRY-NAME     PIC X(32737).
	 */
	public CBL_DIR_SCAN_READ() {
		super();
		
		// One 32768-byte buffer that is re-linked to the caller's entry-info on each call. All
		// fields below write into the caller's memory.
		ENTRY = Factory.getVarAlphanum((byte[])null, 0, 32768, false, null, null, null, "DIR-ENTRY", false, false);

		ATTRIBUTE = Factory.getVarCompN( ENTRY, 0, 4, false, null, null, null, "DIR-ATTRIBUTE", false, 10, 0, false, false, false);

		DATE_STAMP = Factory.getVarAlphanum( ENTRY, 4, 59, false, null, null, null, "DIR-DATE-STAMP", false, false);

		YEAR = Factory.getVarCompN( DATE_STAMP, 4, 4, false, null, null, null, "DIR-YEAR", false, 10, 0, false, false, false);

		MONTH = Factory.getVarCompN( DATE_STAMP, 8, 2, false, null, null, null, "DIR-MONTH", false, 5, 0, false, false, false);

		DAY = Factory.getVarCompN( DATE_STAMP, 10, 2, false, null, null, null, "DIR-DAY", false, 5, 0, false, false, false);

		HOUR = Factory.getVarCompN( DATE_STAMP, 12, 2, false, null, null, null, "DIR-HOUR", false, 5, 0, false, false, false);

		MINUTE = Factory.getVarCompN( DATE_STAMP, 14, 2, false, null, null, null, "DIR-MINUTE", false, 5, 0, false, false, false);

		SECOND = Factory.getVarCompN( DATE_STAMP, 16, 2, false, null, null, null, "DIR-SECOND", false, 5, 0, false, false, false);

		MILLISEC = Factory.getVarCompN( DATE_STAMP, 18, 2, false, null, null, null, "DIR-MILLISEC", false, 5, 0, false, false, false);

		DST = Factory.getVarCompN( DATE_STAMP, 20, 1, false, null, null, null, "DIR-DST", false, 3, 0, false, false, false);

		SIZE = Factory.getVarCompN( DATE_STAMP, 21, 8, false, null, null, null, "DIR-SIZE", false, 20, 0, false, false, false);

		NAME_MAX_LEN = Factory.getVarCompN( DATE_STAMP, 29, 2, false, null, null, null, "DIR-NAME-MAX-LEN", false, 5, 0, false, false, false);

		ENTRY_NAME = Factory.getVarAlphanum( DATE_STAMP, 31, 32737, false, null, null, null, "DIR-ENTRY-NAME", false, false);
	}

	
	private long doWork(CobolVar handleVar, CobolVar entryVar) {
		int handle = handleVar.toint();

		// Must come before reading NAME_MAX_LEN, because that field is an input supplied by the
		// caller in the same buffer.
		ENTRY.link(entryVar);
		int maxNameLen = NAME_MAX_LEN.toint();

		Entries entry = getObject(handle);
		if (entry == null)
			return 2;	// invalid handle
		File currFile = entry.next();
		if (currFile == null)
			return 3;	// end of search
		// The type bits are exclusive: 0x01 file, 0x02 directory, 0x04 other. Then 0x08 readable,
		// 0x10 writable and 0x20 hidden are added. For example, a readable, writable, visible file
		// gives 0x19 = 25.
		int attribute = 0;
		if (currFile.isFile())
			attribute |= 0x01;
		else if (currFile.isDirectory())
			attribute |= 0x02;
		else
			attribute |= 0x04;
		if (currFile.canRead())
			attribute |= 0x08;
		if (currFile.canWrite())
			attribute |= 0x10;
		if (currFile.isHidden())
			attribute |= 0x20;
		ATTRIBUTE.set(attribute);
		GregorianCalendar lm = new GregorianCalendar();
		// The time is broken down in the JVM default time zone.
		lm.setTime(new Date(currFile.lastModified()));
		YEAR.set(lm.get(GregorianCalendar.YEAR));
		// Calendar months are 0-based, so January is stored as 1.
		MONTH.set(lm.get(GregorianCalendar.MONTH) + 1);
		DAY.set(lm.get(GregorianCalendar.DATE));
		HOUR.set(lm.get(GregorianCalendar.HOUR_OF_DAY));
		MINUTE.set(lm.get(GregorianCalendar.MINUTE));
		SECOND.set(lm.get(GregorianCalendar.SECOND));
		MILLISEC.set(lm.get(GregorianCalendar.MILLISECOND));
		// Always reported as 0.
		DST.set(0);
		SIZE.set(currFile.length());
		String name = entry.getName(currFile);
		// A name longer than NAME_MAX_LEN is not written at all, and the name field keeps its
		// previous bytes. Example: a max of 8 with the name "a.txt" writes 5 bytes and pads
		// the remaining 3 with spaces.
		if (maxNameLen >= name.length()) {
			ENTRY_NAME.sub(1, Math.min(maxNameLen, 32737)).set(name);
		}

		return 0;
	}

	@ProgramArguments("None, By reference entry-info pic x(32768)")
	@Override
	public Object call(Object [] argv) {
		if (argv != null && argv.length > 1) {
			RETURN_CODE.set(doWork((CobolVar)argv[0], (CobolVar)argv[1]));
		} else {
			// Fewer than two arguments gives 127.
			RETURN_CODE.set(127L);
		}

		return RETURN_CODE;
	} // end call

	@Override
	public final String getName() {
		return "CBL_DIR_SCAN_READ";
	} // end getName

}
