/*
 * Resolves a file name to a full path and, for local files, reports size and modification stamp.
 * call passes the name to findFile, which expands it through BaseFile into candidate paths and
 * returns the first that works. A file-server path comes back as a String once it opens, and an
 * existing local path as a File. call writes the path into the second argument and returns 0. For
 * a local File with a third argument, it also fills a 16-byte info block. It returns 1 when
 * nothing is found or fewer than two arguments are passed.
 */
package com.veltera.lib;

import com.veltera.io.BaseFile;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;

public class C$FULLNAME implements VelteraCall {

	private static Object findFile(String name) {
		int[] fileType = { 0 };
		String[] fullpath = BaseFile.getFullPaths(name, fileType);
		// Candidates are searched only when the low four bits of the type BaseFile reports are
		// zero; otherwise null comes back and call answers 1.
		if ((fileType[0] & 0xf) == 0) {
			for (int i = 0; i < fullpath.length; i++) {
				// First test if is a webfile...
				if (BaseFile.getFileServerUrl(fullpath[i])!=null) {
					byte[] INFILE_MEM = Factory.getMem(1);
					PicX INFILE = Factory.getVarAlphanum(INFILE_MEM, 0, 1, false, null, null, null, "INFILE", false, false);
					PicX INFILE_BUF = Factory.getVarAlphanum(INFILE, 0, 1, false, null, null, null, "INFILE-BUF", false, false);
					// A one-byte-record sequential file exists only to test the remote path. A
					// failed open moves on to the next candidate, and close runs either way with
					// its error ignored.
					CobolFile inFile = Factory.getFileSequential("INFILE", 1, INFILE_BUF, 0, false);
					try {
						inFile.open(PicX.literal(fullpath[i]), 1, 128);
						return fullpath[i];
					} catch (CobolIOException e) {
					} finally {
						try {
							inFile.close();
						} catch (CobolIOException e1) {
						}
					}
				}
				else {
					File f;
					if ((f = new File(fullpath[i])).exists()) {
						return f;
					}
				}
			}
		}
		return null;
	}
	
	public Object call(Object[] argv) {
		if (argv != null && argv.length > 1) {
			CobolVar FILE_NAME = (CobolVar)argv[0];
			CobolVar FULL_NAME = (CobolVar)argv[1];
			
			Object obj = findFile(FILE_NAME.toString());
			if (obj!=null) {
				if (obj instanceof String) {
					FULL_NAME.set((String)obj);
					
				} else {
					File f = (File)obj;
					FULL_NAME.set(f.getAbsolutePath());
					
					if (argv.length > 2) {
						byte[] fileInfoMem = null;
						// The block linked to the third argument holds size in bytes 0-7, date in
						// 8-11 and time in 12-15.
						PicX FILE_INFO = Factory.getVarAlphanum(fileInfoMem, 0, 16, false, null, null, null, "FILE-INFO", false, false);
						NumericVar FILE_SIZE = Factory.getVarCompX(FILE_INFO, 0, 8, false, null, null, null, "FILE-SIZE", false, 8, 0, false, false, false);
						NumericVar FILE_DATE = Factory.getVarCompX(FILE_INFO, 8, 4, false, null, null, null, "FILE-DATE", false, 8, 0, false, false, false);
						NumericVar FILE_TIME = Factory.getVarCompX(FILE_INFO, 12, 4, false, null, null, null, "FILE-TIME", false, 8, 0, false, false, false);
						
						FILE_INFO.link((CobolVar)argv[2]);
						FILE_SIZE.set(f.length());
						
						GregorianCalendar lm = new GregorianCalendar();
						lm.setTime(new Date(f.lastModified()));
						long d = lm.get(GregorianCalendar.YEAR) * 10000;
						// MONTH is zero-based, hence the +1, and the date packs as year*10000 +
						// month*100 + day.
						d += (1+lm.get(GregorianCalendar.MONTH)) * 100;
						d += lm.get(GregorianCalendar.DATE);
						FILE_DATE.set(d);
						
						// Time packs as HHMMSS plus hundredths, so 14:05:09.250 becomes 14050925.
						d = lm.get(GregorianCalendar.HOUR_OF_DAY) * 1000000;
						d += lm.get(GregorianCalendar.MINUTE) * 10000;
						d += lm.get(GregorianCalendar.SECOND) * 100;
						d += lm.get(GregorianCalendar.MILLISECOND) / 10;
						FILE_TIME.set(d);
					}
				}
				return Factory.getNumLiteral(0L,1,0,false);
			}
		}
		return Factory.getNumLiteral(1L,1,0,false);
	}

	public void finalize() {}
	public void perform(int begin, int end) {}

}
