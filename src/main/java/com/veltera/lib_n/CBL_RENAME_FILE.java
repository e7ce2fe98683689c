/*
 * Renames a file by name and returns 0 on success or one of two hex status values otherwise. The
 * one-argument and three-argument forms both lead into the two-argument doWork. A null destination
 * returns 0 without renaming anything.
 */
package com.veltera.lib_n;

import com.veltera.io.BaseFile;
import com.veltera.types_n.CobolVar;

import java.io.File;

public class CBL_RENAME_FILE extends CBLFileBase {

	final long doWork(CobolVar srcName, CobolVar dstName, CobolVar extra) {
		return doWork(srcName,dstName);
	}
	final long doWork(CobolVar srcName) {
		return doWork(srcName,null);
	}
	
	final long doWork(CobolVar srcName, CobolVar dstName) {
		final int[] fileType = new int[1];
		
		String src = srcName.toString().trim();
		String dst = dstName != null ? dstName.toString().trim() : null; 
		
		// Only the first resolved path is used, and the destination lookup below writes into the
		// same fileType slot again.
		String[] paths = BaseFile.getFullPaths(src,fileType);
		File srcFile = new File(paths[0]);				
		long Return;
		// A missing source gives 0x390D; a source or destination that is a directory gives 0x3915.
		if (srcFile.exists()) {			
			if (srcFile.isDirectory()) {
				Return = 0x3915;
			} else {
				if (dst == null) {
					Return = 0;
				} else {
					String[] paths2 = BaseFile.getFullPaths(dst,fileType);
					File dstFile = new File(paths2[0]);				
					if (dstFile.isDirectory()) {
						Return = 0x3915;
					} else if (srcFile.equals(dstFile)){
						Return = 0;
					} else  if (srcFile.renameTo(dstFile)) {
						Return = 0;
					} else {
						Return = 0x390D;
					}					
				}				
			}
		} else {
			Return = 0x390D;
		}
		return Return;
	}
	
	public final String getName() {
		return "CBL_RENAME_FILE";
	}
}
