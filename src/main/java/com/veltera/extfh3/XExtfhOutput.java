/*
 * Routes output-file operations to an implementation picked in open and forwards every later call
 * to it. Bit 0 of EXTFH's handling info selects ExtfhOutput; otherwise bit 1 decides which output
 * class FileTypeManager supplies.
 */
package com.veltera.extfh3;

import com.veltera.extfh.EXTFH;
import com.veltera.io.FileTypeManager;
import com.veltera.rts.DynamicOutput;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraRuntimeException;

import java.io.File;

public class XExtfhOutput 
	implements DynamicOutput {

/**
 * Null until open runs, so any other method called earlier throws NullPointerException.
 */
private DynamicOutput theFile;

/**
 * Reflection failures are rethrown wrapped in VelteraRuntimeException.
 */
private static final DynamicOutput newInstance(Class clazz) {
	try {
		return (DynamicOutput)clazz.newInstance();
	} catch (IllegalAccessException e) {
	    throw new VelteraRuntimeException(e);
	} catch (InstantiationException e) {
	    throw new VelteraRuntimeException(e);
	}
}

@Override
public int open(String f, int lckt, 
	int maxRec, int minRec, boolean binary, boolean append, 
	boolean lineSeq, boolean optional, boolean assignExt) {
	// The name goes in a one-element array and names[0] is read back after the lookup, so whatever
	// name is left there is the one opened.
	String [] names = new String[] {f};
	int info = EXTFH.getFileHandlingInfo(
		names, 	
		5);
	if ((info 
		& 1) != 0)
		theFile = new ExtfhOutput();
	else {
		boolean ASA = ((info 
			& 2) != 0);
		theFile = newInstance(
			FileTypeManager.getOutputIn(ASA));	
	}
	f = names[0];
	// A forced extend from the handling info turns append on; it never turns a requested append
	// off.
	if (!append && EXTFH.isForceOpenExtend(info)) 
		append = true;	
	return theFile.open(f, lckt, maxRec, 
		minRec, binary, append, 
		lineSeq, optional, assignExt);	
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
public int flush() {
	return theFile.flush();
}

@Override
public int write(ICobolVar cv, int len, boolean strip) {
	return theFile.write(cv, len, strip);
}

@Override
public int write(int c) {
	return theFile.write(c);
}

@Override
public int writeAdvancing(int type, int lines, 
	ICobolVar cv, int len, int opts) {
	return theFile.writeAdvancing(type, lines, 
		cv, len, opts);	
}

@Override
public int remove(File f) {
	return theFile.remove(f);
}

@Override
public void setMinRecSize(int msr) {
	theFile.setMinRecSize(msr);
}

}
