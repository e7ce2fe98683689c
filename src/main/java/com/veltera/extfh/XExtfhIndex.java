/*
 * Picks the indexed-file handler from the low bit of the handling info for argument 1, leaving
 * that info in fileHandlingInfo for the base class's build and open.
 */
package com.veltera.extfh;

import com.veltera.io.FileTypeManager;
import com.veltera.rts.DynamicFile;

public class XExtfhIndex extends XExtfhBase {

	protected DynamicFile getFile(String[] path, boolean varLen) {
		fileHandlingInfo = EXTFH.getFileHandlingInfo(path, 1);
		if((fileHandlingInfo & 1) != 0){
            //Extended File handler system is used
			return new ExtfhIndex();
		} else 
			return newInstance(FileTypeManager.getIndexIn());
	}

}
