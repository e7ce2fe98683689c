package com.veltera.lib_n;

import com.veltera.io.BaseFile;
import com.veltera.types_n.CobolVar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * CBL_COPY_FILE.
 * Syntax:
 *   CALL "CBL_COPY_FILE" USING  source-file-id   <- X(*)
 *                               dest-file-id     <- X(*)
 *                               opr-options.
 *
 * Values:
 *   opr-options
 *         bit 1 set    the copy keeps the last-modified time of the source.
 *   RETURN-CODE is set to return code.
 *             0 - Successful.
 *         14605 - Source file not found.
 *         14613 - Source or destination is a directory.
 *         14629 - I/O error while copying.
 */
public class CBL_COPY_FILE extends CBLFileBase {

	/*
	 * @see com.veltera.lib_n.CBLFileBase#doWork(com.veltera.types_n.CobolVar)
	 */
	final long doWork(CobolVar srcName) {
		return doWork(srcName, null);
	}
	
	/*
	 * @see com.veltera.lib_n.CBLFileBase#doWork(com.veltera.types_n.CobolVar, com.veltera.types_n.CobolVar)
	 */
	final long doWork(CobolVar srcName, CobolVar dstName) {
		return doWork(srcName, dstName, null);
	}
	
	/*
	 * @see com.veltera.lib_n.CBLFileBase#doWork(com.veltera.types_n.CobolVar, com.veltera.types_n.CobolVar, com.veltera.types_n.CobolVar)
	 */
	final long doWork(CobolVar srcName, CobolVar dstName, CobolVar copts) {
		long Return;
		// A null options argument means no option bits, so the source timestamp is not kept.
		int opts = copts == null ? 0 : copts.toint();
	
		// Single-element array required by getFullPaths; its content is not read here.
		int[] fileType = new int[1];
		String src = srcName.toString().trim();
		String dst = dstName != null? dstName.toString().trim() : null;
	
		// Only the first resolved path is used, for both source and destination.
		String[] srcPaths = BaseFile.getFullPaths(src, fileType);
		File srcFile = new File(srcPaths[0]);
		if (srcFile.exists()) {
			if (srcFile.isDirectory()) {
				Return = 14613;
			} else if(dst == null) {
				Return = 0;
			} else {
				String[] dstPaths = BaseFile.getFullPaths(dst, fileType);
				File dstFile = new File(dstPaths[0]);
				if (dstFile.isDirectory()) {
					Return = 14613;
				} else if(srcFile.equals(dstFile)) {
					Return = 0;
				} else { 
					byte[] buffer = new byte[8192];
					FileInputStream srcs = null;
					FileOutputStream dsts = null;
					try {
						srcs = new FileInputStream(srcFile);
						dsts = new FileOutputStream(dstFile);
						long lastModified = srcFile.lastModified();
						int len;
						while(
							(len = srcs.read(buffer)) != -1) {
							dsts.write(buffer, 0, len);
						}
						srcs.close();
						dsts.close();
						/* set date time */
	      			    if ((opts&0x01) != 0) { /* keep the source timestamp */
		      			    // Set only after both streams are closed, so no later write can change
		      			    // the copied timestamp.
		      			    dstFile.setLastModified(lastModified);
						}
						Return = 0;
	                } catch (IOException e) {
	                	Return = 14629;
	                	if (srcs != null) {
	                		try {
	                			srcs.close();
	    					} catch (IOException ce) {
	    					}
	                	}
	                	if (dsts != null) {
	                		try {
	    						dsts.close();
	    					} catch (IOException ce) {
	    					} finally {
        	                	// In the finally block so the partial destination is removed even
        	                	// when close fails; it runs only once the destination was opened.
        	                	dstFile.delete();
	    					}
	                	}
	                }
				}
			}
		} else {
        	Return = 14605;
        }
		return Return;
	}
}
