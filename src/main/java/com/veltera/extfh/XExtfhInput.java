/*
 * Opens an input file through a handler chosen at open time: the extended input handler when the
 * low bit of the handling info for argument 6 is set, otherwise an instance of the class
 * FileTypeManager names. Every later call goes straight to that handler, so open has to come
 * first.
 */
package com.veltera.extfh;

import com.veltera.io.FileTypeManager;
import com.veltera.rts.DynamicInput;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;

import java.io.IOException;

public class XExtfhInput implements DynamicInput, RuntimeErrorsNumbers {
	private DynamicInput theFile;
	
	private static final DynamicInput newInstance(Class c) {
		try{
			return (DynamicInput)c.newInstance();
		}catch(IllegalAccessException e){
            //Access control should be relaxed
			throw new VelteraRuntimeException(e);
		}catch(InstantiationException e){
            //Unable to instantiate
			throw new VelteraRuntimeException(e);
		}  
    }
	
	public int open(String fileName, int lockType,
			int maxRecordLength, int minRecordLength, boolean binary,
			boolean leadingUnderscoreAsExtension, boolean optional,
			boolean useFCD3) {
		// The name travels in a one-element array so getFileHandlingInfo can replace it, and ar[0]
		// is read back once the handler is chosen.
		String [] ar = new String [] {fileName};
		int fileHandlingInfo = EXTFH.getFileHandlingInfo(ar, 6);
		if((fileHandlingInfo & 1) != 0){
            //Extended File handler system is used
			theFile = new ExtfhInput();
		} else 
			theFile = newInstance(FileTypeManager.getInputIn());
		/* Extract the file name */
		fileName = ar[0];
		return theFile.open(fileName, lockType, maxRecordLength,
				minRecordLength, binary, leadingUnderscoreAsExtension, optional, useFCD3);
	}

	/**
	 * Before open has made a handler this returns 101, the same fallback XExtfhBase uses.
	 */
	public int getCobErrno() {
		if (theFile != null)
			return theFile.getCobErrno();
		else
			return 101;
	}

	public int close() {
		return theFile.close();
	}

	public int read(char[] buffer, int lenBuf, int intFlags) throws IOException {
		return theFile.read(buffer, lenBuf, intFlags);
	}

	public int read(byte[] buffer, int lenBuf, int intFlags) throws IOException {
		return theFile.read(buffer, lenBuf, intFlags);
	}

	public String readLine() throws IOException {
		return theFile.readLine();
	}

}
