/*
 * Picks the sequential file handler: an ExtfhSequential when bit 0 of the EXTFH handling info is
 * set, otherwise the sequential class FileTypeManager gives for varLen.
 */
package com.veltera.extfh3;

import com.veltera.extfh.EXTFH;
import com.veltera.extfh.XExtfhBase;
import com.veltera.io.FileTypeManager;
import com.veltera.rts.DynamicFile;

public class XExtfhSequential 
	extends XExtfhBase {


public XExtfhSequential() {

}

@Override
protected DynamicFile getFile(String[] path, boolean varLen) {
	fileHandlingInfo = EXTFH.getFileHandlingInfo(path,
		3);
	if ((fileHandlingInfo 
		& 1) != 0)
		return new ExtfhSequential();
	else
		return newInstance(FileTypeManager.getSequentialIn(varLen));
}


}
