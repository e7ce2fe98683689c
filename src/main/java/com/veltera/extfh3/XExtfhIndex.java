/*
 * Picks the indexed file handler: an ExtfhIndex when bit 0 of the EXTFH handling info for the path
 * is set, otherwise the indexed class from FileTypeManager.
 */
package com.veltera.extfh3;

import com.veltera.extfh.EXTFH;
import com.veltera.extfh.XExtfhBase;
import com.veltera.io.FileTypeManager;
import com.veltera.rts.DynamicFile;

public class XExtfhIndex 
	extends XExtfhBase {


public XExtfhIndex() {
}

@Override
protected DynamicFile getFile(String[] path, boolean varLen) {
	fileHandlingInfo = EXTFH.getFileHandlingInfo(path,
		1);
	if ((fileHandlingInfo 
		& 1) != 0)
		return new ExtfhIndex();
	else
		return newInstance(FileTypeManager.getIndexIn());
}
}
