/*
 * Renames a file through doWork, returning 0 on success. It returns 14613 when either name is a
 * directory, and 14605 when the source is missing or the rename fails. The three-argument form
 * ignores its last argument. The one-argument form only checks that the source exists and is not a
 * directory.
 */
package com.veltera.lib;

import com.veltera.io.BaseFile;
import com.veltera.types.CobolVar;

import java.io.File;

public class CBL_RENAME_FILE extends CBLFileBase {
    
	final long doWork(CobolVar srcName, CobolVar dstName, CobolVar extra) {
		return doWork(srcName, dstName);
	}
    
	final long doWork(CobolVar srcName) {
		return doWork(srcName, null);
	}

	final long doWork(CobolVar srcName, CobolVar dstName) {
		long Return;
		// One-slot array passed to getFullPaths for both names. Only the first resolved path of
		// each is used.
		int[] fileType = new int[1];

		String src = srcName.toString().trim();
		String dst = (dstName!=null) ? dstName.toString().trim() : null;

		String[] srcPaths = BaseFile.getFullPaths(src, fileType);
		File srcFile = new File(srcPaths[0]);

		if (srcFile.exists()) {			
			if (srcFile.isDirectory()) {
				Return = 14613L;
			} else {
				if (dst == null) {
					Return = 0L;
				} else {
					String[] dstPaths = BaseFile.getFullPaths(dst, fileType);
					File dstFile = new File(dstPaths[0]);
					if (dstFile.isDirectory()) {
						Return = 14613L;
					} else {
						// A destination equal to the source succeeds without calling renameTo.
						if (srcFile.equals(dstFile)) {
							Return = 0L;
						} else {
							if (srcFile.renameTo(dstFile)) {
								Return = 0L;
							} else {
								Return = 14605L;
							}
						}
					}
				}
			}
		} else {
			Return = 14605L;
		}
		return Return;
	}

	public final String getName() {
    return "CBL_RENAME_FILE";
	}
}
