/*
 * Picks the relative-file handler from the low bit of the handling info for argument 2, leaving
 * that info in fileHandlingInfo for the base class.
 */
package com.veltera.extfh;

import com.veltera.io.FileTypeManager;
import com.veltera.rts.DynamicFile;

public class XExtfhRelative extends XExtfhBase {

	protected DynamicFile getFile(String[] path, boolean varLen) {
		fileHandlingInfo = EXTFH.getFileHandlingInfo(path, 2);
		if((fileHandlingInfo & 1) != 0){
            //Extended File handler system is used
			return new ExtfhRelative();
		} else
			return newInstance(FileTypeManager.getRelativeIn());
	}

}
