/*
 * Tests whether a named file exists after resolving it with BaseFile.getFullPaths, and reads its
 * attributes through NIO. It returns RET_DIR for a directory, RET_SUCCESS for anything else that
 * exists, and RET_NOTFOUND on any exception. When a second argument is given for a non-directory,
 * its size and last-modified date and time are written into that 16-byte caller area through the
 * CBLTE fields.
 */
package com.veltera.lib;

import com.veltera.io.BaseFile;
import com.veltera.rts.Factory;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.GregorianCalendar;

public class CBL_CHECK_FILE_EXIST extends CBLFileBase
{
	private byte[] cblteBytes;
	/**
	 * The layout is an 8-byte size at offset 0, a 4-byte date group at 8 and a 4-byte time group
	 * at 12. The day, month, year and time parts are declared on those groups.
	 */
	private CobolVar CBLTE = Factory.getVarAlphanum(Factory.getMem(16), 0, 16, false, null, null, null, "CBLTE", false, false);
	private NumericVar CBLTE_FE_FILESIZE = Factory.getVarCompX(CBLTE, 0, 8, false, null, null, null, "CBLTE-FE-FILESIZE", false, 20, 0, false, false, false);
	private CobolVar CBLTE_FE_FILEDATE = Factory.getVarAlphanum(CBLTE, 8, 4, false, null, null, null, "CBLTE-FE-FILEDATE", false, false);
	private NumericVar CBLTE_FE_DAY = Factory.getVarCompX(CBLTE_FE_FILEDATE, 8, 1, false, null, null, null, "CBLTE-FE-DAY", false, 3, 0, false, false, false);
	private NumericVar CBLTE_FE_MONTH = Factory.getVarCompX(CBLTE_FE_FILEDATE, 9, 1, false, null, null, null, "CBLTE-FE-MONTH", false, 3, 0, false, false, false);
	private NumericVar CBLTE_FE_YEAR = Factory.getVarCompX(CBLTE_FE_FILEDATE, 10, 2, false, null, null, null, "CBLTE-FE-YEAR", false, 5, 0, false, false, false);
	private CobolVar CBLTE_FE_FILETIME = Factory.getVarAlphanum(CBLTE, 12, 4, false, null, null, null, "CBLTE-FE-FILETIME", false, false);
	private NumericVar CBLTE_FE_HOURS = Factory.getVarCompX(CBLTE_FE_FILETIME, 12, 1, false, null, null, null, "CBLTE-FE-HOURS", false, 3, 0, false, false, false);
	private NumericVar CBLTE_FE_MINUTES = Factory.getVarCompX(CBLTE_FE_FILETIME, 13, 1, false, null, null, null, "CBLTE-FE-MINUTES", false, 3, 0, false, false, false);
	private NumericVar CBLTE_FE_SECONDS = Factory.getVarCompX(CBLTE_FE_FILETIME, 14, 1, false, null, null, null, "CBLTE-FE-SECONDS", false, 3, 0, false, false, false);
	private NumericVar CBLTE_FE_HUNDREDTHS = Factory.getVarCompX(CBLTE_FE_FILETIME, 15, 1, false, null, null, null, "CBLTE-FE-HUNDREDTHS", false, 3, 0, false, false, false);

	public CBL_CHECK_FILE_EXIST() {
	}

	/**
	 * The one-argument form skips the date and size output. The three-argument form ignores its
	 * third argument.
	 */
	final long doWork(CobolVar fileName) {
		return doWork(fileName, (CobolVar)null);
	}

	final long doWork(CobolVar fileName, CobolVar cblte, CobolVar dummy) {
		return doWork(fileName, cblte);
	}

	final long doWork(CobolVar fileName, CobolVar cblte) {
		String fName = fileName.toString().trim();
		int[] fileType = new int[1];
		String[] paths = BaseFile.getFullPaths(fName, fileType);
		// Only the first path returned by getFullPaths is examined.
		Path path = Paths.get(paths[0]);
		long result;
		try {
			BasicFileAttributes fileAttributes = Files.readAttributes(path, BasicFileAttributes.class);
			if(fileAttributes.isDirectory())
				result = RET_DIR;
			else {
				result = RET_SUCCESS;
				if(cblte != null) {
					// Linking must come before the set calls, so that the CBLTE fields write into
					// the caller's storage.
					CBLTE.link(cblte);
					CBLTE_FE_FILESIZE.set(fileAttributes.size());
					// The calendar uses the default time zone.
					GregorianCalendar lm = new GregorianCalendar();
					lm.setTimeInMillis(fileAttributes.lastModifiedTime().toMillis());
					CBLTE_FE_DAY.set(lm.get(GregorianCalendar.DAY_OF_MONTH));
					// Calendar months start at zero, hence the +1. Hundredths come from
					// milliseconds divided by 10, so 987 ms is stored as 98.
					CBLTE_FE_MONTH.set(lm.get(GregorianCalendar.MONTH) + 1);
					CBLTE_FE_YEAR.set(lm.get(GregorianCalendar.YEAR));
					CBLTE_FE_HOURS.set(lm.get(GregorianCalendar.HOUR_OF_DAY));
					CBLTE_FE_MINUTES.set(lm.get(GregorianCalendar.MINUTE));
					CBLTE_FE_SECONDS.set(lm.get(GregorianCalendar.SECOND));
					CBLTE_FE_HUNDREDTHS.set(lm.get(GregorianCalendar.MILLISECOND) / 10);
				}
			}
		} catch(Exception e) {
			// A missing file, a denied access, a bad path or a failure while filling the fields
			// all come back as RET_NOTFOUND.
			result = RET_NOTFOUND;
		}
		return result;
	}
}
