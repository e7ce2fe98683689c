/*
 * Copies one file to another for a COBOL call, returning a numeric status instead of throwing. The
 * one- and two-argument forms pass null for the missing arguments to the three-argument form. Both
 * names are trimmed and resolved through BaseFile.getFullPaths, using the first path. The source
 * is checked before any destination work.
 */
package com.veltera.lib;

import com.veltera.types.CobolVar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Implement Call to CBL_COPY_FILE
 */
public class CBL_COPY_FILE extends CBLFileBase
{
	@Override
	@ProgramArguments("BY REFERENCE")
	final long doWork(CobolVar srcName) {
		return doWork(srcName, null);
	}
	
	@Override
	@ProgramArguments("BY REFERENCE, BY REFERENCE")
	final long doWork(CobolVar srcName, CobolVar dstName) {
		return doWork(srcName, dstName, null);
	}
	
	@Override
	@ProgramArguments("BY REFERENCE, BY REFERENCE,BY CONTENT")
	final long doWork(CobolVar srcName, CobolVar dstName, CobolVar copts) {
		long Return;
		// A missing options argument counts as 0, so the modification time is not carried over.
		int opts = ((copts == null) ? 0 : copts.toint());
		int fileType[] = new int[1];
		String src = srcName.toString().trim();
		String dst = (dstName != null) ? dstName.toString().trim() : null;

		//
		// get source file complete path
		//
		String[] srcPaths = com.veltera.io.BaseFile.getFullPaths(src, fileType);
		File srcFile = new File(srcPaths[0]);
		//
		// check validity
		//
		if (!srcFile.exists()) {
			Return = 14605;
		}
		else if (srcFile.isDirectory()) {
			Return = 14613;
		}
		else if (dst == null) {
			// With no destination the call only checks that the source exists and is not a
			// directory.
			Return = 0;
		}
		else {	
			// get dest file complete path
			String[] dstPaths = com.veltera.io.BaseFile.getFullPaths(dst, fileType);

			File dstFile = new File(dstPaths[0]);
			//
			// check validity
			//
			if (dstFile.isDirectory())
				Return = 14613;
			else if (srcFile.equals(dstFile) )
				Return = 0;
			else {
				// Copies in 8192-byte chunks; read returns -1 at end of file, so an empty source
				// gives an empty destination.
				byte[] buffer = new byte[0x2000];
				FileInputStream srcs = null;
				FileOutputStream dsts = null;
				try {
					srcs = new FileInputStream(srcFile);
					dsts = new FileOutputStream(dstFile);
					//
					// save source file date
					//
					long lastModified = srcFile.lastModified();
					//
					// copy file
					//
					int len;
					while((len = srcs.read(buffer)) != -1) {
						dsts.write(buffer, 0, len);
					}  
					srcs.close();
					dsts.close();
					// Bit 0x01 of the options gives the destination the source's modification
					// time, which was captured before the copy began.
					if ((opts & 0x01) != 0) {
						//
						// source file date to dest
						//
						dstFile.setLastModified(lastModified);
					}
					Return = 0;
				}
				catch (IOException e) {
					// The destination is deleted only if its output stream was opened, since that
					// is when it was created or truncated; the finally block runs the delete even
					// if close throws.
					Return = 14629;
					//
					// cleanup
					//
					if (srcs != null) {
						try {
							srcs.close();
						}
						catch (IOException ioe) {}
					}
					if (dsts != null) {
						try {
							dsts.close();
						}
						catch (IOException ioe) {}
						finally {
							dstFile.delete();
						}	
					}
				}
			}
		}
		return Return;
	}
}
