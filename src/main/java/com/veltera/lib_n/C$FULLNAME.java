/*
 * Resolves a partial file name to a full path and, for local files only, can also report the
 * file's size and last-modified date and time. findFile asks BaseFile for candidate paths and
 * returns the first one that exists. A path served by a file server comes back as a String and is
 * checked by opening it through the runtime; a local path comes back as a java.io.File. call
 * copies the path into the second argument. Only for a local File, and only when a third argument
 * is passed, it lays a 16-byte group over that argument and fills it. It returns 0 when a file was
 * found and 1 when none was found or fewer than two arguments were passed.
 */
package com.veltera.lib_n;

import com.veltera.io.BaseFile;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class C$FULLNAME implements VelteraCall {
	
	/**
	 * Returns null without searching when any of the low four bits of the type flag from
	 * getFullPaths is set, or when no candidate exists. The return type depends on where the file
	 * lives, and call relies on that to decide whether it can fill file info.
	 */
	private static Object findFile(String partialFileName) {
		String fullpath[];
		int[] fileType = new int[1];
		fullpath = BaseFile.getFullPaths(partialFileName, fileType);
		if ((fileType[0] & 0xF) != 0) {
			return null;
		}
		File f;
		for (int i = 0; i < fullpath.length; i++) {
			if (BaseFile.getFileServerUrl(fullpath[i]) != null) {
				// on server: check if the file actually exists, directly
				// ask it to the server because my java can't be implicitly
				// aware of it
				PicX INFILE = Factory.getVarAlphanum(Factory.getMem(1), 0, 1,
						false, null, null, null, "INFILE", false, false);
				// The record buffer is a 1-byte view over INFILE; only whether the open succeeds
				// matters, so no record is ever read.
				PicX INFILE_BUF = Factory.getVarAlphanum(INFILE, 0, 1, false,
						null, null, null, "INFILE-BUF", false, false);
				CobolFile inFile = Factory.getFileSequential("INFILE", 1,
						INFILE_BUF, 0, false);
				try {
					// Any CobolIOException means this candidate is unusable. The finally block
					// closes the file whether or not the open succeeded, and it swallows any error
					// that closing raises.
					inFile.open(PicX.literal(fullpath[i]), 1, 128);
					// ok, I can open the file, so it exists!
					return fullpath[i];
				} catch (CobolIOException e) {
					// cannot be opened: try the next path
				} finally {
					try {
						inFile.close();
					} catch (CobolIOException e) {
					}
				}
			} else {
				f = new File(fullpath[i]);
				if (f.exists()) {
					return f;
				}
			}
		}
		return null;
	}	
	
	@Override
	public Object call(Object[] argv) {
		CobolVar FULL_NAME;
		CobolVar FILE_NAME;

		// With fewer than two arguments there is no item to receive the path, so 1 (not found) is
		// returned.
		if (argv == null || argv.length <= 1) return Factory.getNumLiteral(1L, 1, 0, false);
		
		FILE_NAME = (CobolVar) argv[0];
		FULL_NAME = (CobolVar) argv[1];

		Object obj = findFile(FILE_NAME.toString());
		String fileName;
		File f;
		if (obj != null) {
			if (obj instanceof String) {
				fileName = (String) obj;
				FULL_NAME.set(fileName);
			} else {
				f = (File) obj;
				fileName = f.getAbsolutePath();
				FULL_NAME.set(fileName);
				// File info is filled only for a local File; for a server path a third argument is
				// left untouched.
				if (argv.length > 2) {

					Memory FILE_INFO_MEM = (Memory) null;
					PicX FILE_INFO = Factory.getVarAlphanum(FILE_INFO_MEM, 0,
							16, false, null, null, null, "FILE-INFO", false, false);
					NumericVar FILE_SIZE = Factory.getVarCompX(FILE_INFO, 0, 8,
							false, null, null, null, "FILE-SIZE", false, 8, 0, false, false,
							false);
					NumericVar FILE_DATE = Factory.getVarCompX(FILE_INFO, 8, 4,
							false, null, null, null, "FILE-DATE", false, 8, 0, false,
							false, false);
					NumericVar FILE_TIME = Factory.getVarCompX(FILE_INFO, 12,
							4, false, null, null, null, "FILE-TIME", false, 8, 0, false,
							false, false);
					// link overlays the 16-byte group on the caller's third argument, so the
					// COMP-X fields at offsets 0, 8 and 12 write straight into it.
					FILE_INFO.link((CobolVar) argv[2]);
					long d;
					FILE_SIZE.set(f.length());
					GregorianCalendar lm = new GregorianCalendar();					
					lm.setTime(new Date(f.lastModified()));					
					// The date is packed as YYYYMMDD in the default time zone; Calendar.MONTH is
					// zero-based, hence the +1.
					d = lm.get(Calendar.YEAR) * 10000;
					d += (lm.get(Calendar.MONTH) + 1) * 100;
					d += lm.get(Calendar.DAY_OF_MONTH);
					FILE_DATE.set(d);
					// The time is packed as HHMMSS plus hundredths, e.g. 14:05:09.370 gives
					// 14*1000000 + 5*10000 + 9*100 + 37 = 14050937.
					d = lm.get(Calendar.HOUR_OF_DAY) * 1000000;
					d += lm.get(Calendar.MINUTE) * 10000;
					d += lm.get(Calendar.SECOND) * 100;
					d += (lm.get(Calendar.MILLISECOND) / 10);
					FILE_TIME.set(d);
				}
			}
			return Factory.getNumLiteral(0L, 1, 0, false);
		}
		return Factory.getNumLiteral(1L, 1, 0, false);
	}

	@Override
	public void perform(int begin, int end) {
	}

	@Override
	public void finalize() {
	}

}
