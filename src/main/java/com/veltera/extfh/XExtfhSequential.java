/*
 * Picks the record-sequential handler from the low bit of the handling info for argument 3;
 * otherwise FileTypeManager picks a class by whether records vary in length.
 */
package com.veltera.extfh;

import com.veltera.io.FileTypeManager;
import com.veltera.rts.DynamicFile;

public class XExtfhSequential extends XExtfhBase {

	protected DynamicFile getFile(String[] path, boolean varLen) {
		fileHandlingInfo = EXTFH.getFileHandlingInfo(path, 3);
		if((fileHandlingInfo & 1) != 0){
            //Extended File handler system is used
			return new ExtfhSequential();
		} else 
			return newInstance(FileTypeManager.getSequentialIn(varLen));
	}

}
