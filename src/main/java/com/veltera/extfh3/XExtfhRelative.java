/*
 * Picks the relative file handler: an ExtfhRelative when bit 0 of the EXTFH handling info for the
 * path is set, otherwise the relative class from FileTypeManager.
 */
package com.veltera.extfh3;

import com.veltera.extfh.EXTFH;
import com.veltera.extfh.XExtfhBase;
import com.veltera.io.FileTypeManager;
import com.veltera.rts.DynamicFile;

public class XExtfhRelative 
	extends XExtfhBase {


public XExtfhRelative() {}

@Override
protected DynamicFile getFile(String[] path, boolean varLen) {
	fileHandlingInfo = EXTFH.getFileHandlingInfo(path,
		2);
	if ((fileHandlingInfo 
		& 1) != 0)
		return new ExtfhRelative();
	else
		return newInstance(FileTypeManager.getRelativeIn());
}


}
