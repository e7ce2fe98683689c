/*
 * Routes input-file operations to one of two implementations chosen in open: an ExtfhInput when
 * bit 0 of EXTFH's handling info is set, otherwise a reflectively created class from
 * FileTypeManager. Every other method forwards to that object.
 */
package com.veltera.extfh3;

import com.veltera.extfh.EXTFH;
import com.veltera.io.FileTypeManager;
import com.veltera.rts.DynamicInput;
import com.veltera.rts.VelteraRuntimeException;

import java.io.IOException;

public class XExtfhInput 
	implements DynamicInput {

/**
 * Null until open runs, so any other method called earlier throws NullPointerException.
 */
private DynamicInput theFile;

/**
 * Reflection failures are rethrown wrapped in VelteraRuntimeException, so open does not declare
 * IllegalAccessException or InstantiationException.
 */
private static final DynamicInput newInstance(Class clazz) {
	try {
		return (DynamicInput)clazz.newInstance();
	} catch (IllegalAccessException e) {
	    throw new VelteraRuntimeException(e);		
	} catch (InstantiationException e) {
		throw new VelteraRuntimeException(e);
	}
}

@Override
public int open(String f, int lckt,  
	int maxRec, int minRec, boolean bin, 
	boolean ls, boolean optional, boolean assignExt) {
	// The name goes in a one-element array and names[0] is read back after the lookup, so whatever
	// name is left there is the one opened.
	String [] names = new String[] {f};
	int info = EXTFH.getFileHandlingInfo(
		names, 	
		6);
	if ((info 
		& 1) != 0)
		theFile = new ExtfhInput();
	else
		theFile = newInstance(FileTypeManager.getInputIn());	
	f = names[0];
	return theFile.open(f, lckt, maxRec, minRec, bin, ls, optional, assignExt);	
}

@Override
public int getCobErrno() {
	return theFile.getCobErrno();
}

@Override
public int close() {
	return theFile.close();
}
@Override
public int read(char [] c, int offset, int len) 
	throws IOException {
	return theFile.read(c, offset, len);
}
@Override
public int read(byte [] b, int offset, int len)
	throws IOException {
	return theFile.read(b, offset, len);
}
@Override
public String readLine() 
	throws IOException {
	return theFile.readLine();
}

}
