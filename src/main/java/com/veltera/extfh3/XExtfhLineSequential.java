/*
 * Chooses the line sequential handler: ExtfhLineSequential when bit 0 of the EXTFH handling info
 * for the path is set, otherwise the line sequential class from FileTypeManager, created
 * reflectively.
 */
package com.veltera.extfh3;

import com.veltera.extfh.EXTFH;
import com.veltera.extfh.XExtfhBase;
import com.veltera.io.FileTypeManager;
import com.veltera.rts.DynamicFile;

public class XExtfhLineSequential 
	extends XExtfhBase {


public XExtfhLineSequential() {
}

@Override
protected DynamicFile getFile(String[] path, boolean varLen) {
	fileHandlingInfo = EXTFH.getFileHandlingInfo(path,
		4);
	if ((fileHandlingInfo 
		& 1) != 0)
		return new ExtfhLineSequential();
	else
		return newInstance(FileTypeManager.getLineSequentialIn());
}


}
