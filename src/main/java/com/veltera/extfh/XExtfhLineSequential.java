/*
 * Picks the line-sequential handler from the low bit of the handling info for argument 4, leaving
 * that info in fileHandlingInfo for the base class.
 */
package com.veltera.extfh;

import com.veltera.io.FileTypeManager;
import com.veltera.rts.DynamicFile;

public class XExtfhLineSequential extends XExtfhBase {

	protected DynamicFile getFile(String[] path, boolean varLen) {
		fileHandlingInfo = EXTFH.getFileHandlingInfo(path, 4);
		if((fileHandlingInfo & 1) != 0){
            //Extended File handler system is used
			return new ExtfhLineSequential();
		} else
			return newInstance(FileTypeManager.getLineSequentialIn());
	}

}
