/*
 * Opens an output file through a handler picked at open time: the extended output handler when the
 * low bit of the handling info for argument 5 is set, otherwise the class FileTypeManager returns
 * for the ASA flag. The handler is kept in theFile and each later call is passed straight to it,
 * so open has to precede them.
 */
package com.veltera.extfh;

import com.veltera.io.FileTypeManager;
import com.veltera.rts.DynamicOutput;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;

import java.io.File;

public class XExtfhOutput implements DynamicOutput, RuntimeErrorsNumbers {
	private DynamicOutput theFile;

	private static final DynamicOutput newInstance(Class c) {
		try{
			return (DynamicOutput)c.newInstance();
		}catch(IllegalAccessException e){
            //Access control should be relaxed
			throw new VelteraRuntimeException(e);
		}catch(InstantiationException e){
            //Unable to instantiate
			throw new VelteraRuntimeException(e);
		}
	}

	public int open(String fileName, int lockType, int maxRecordLength,
			int minRecordLength, boolean binary, boolean append,
			boolean lineSeq, boolean optional, boolean useFCD3) {
		String [] ar = new String [] {fileName};
		int fileHandlingInfo = EXTFH.getFileHandlingInfo(ar, 5);
		if((fileHandlingInfo & 1) != 0){
            //Extended File handler system is used
			theFile = new ExtfhOutput();
		} else {
			// The value-2 bit picks the ASA output class; for example info 2 gives ASA true and
			// info 0 gives false.
			boolean ASA = (fileHandlingInfo & 2) != 0;
			theFile = newInstance(FileTypeManager.getOutputIn(ASA));
		}	/* Extract the file name */
		fileName = ar[0];
			
		// With forced extend the handler is opened with append set even when the caller passed
		// false.
		if(!append && EXTFH.isForceOpenExtend(fileHandlingInfo))
			append = true;
		return theFile.open(fileName, lockType, maxRecordLength,
				minRecordLength, binary, append, lineSeq, optional, useFCD3);
	}

	/**
	 * Returns 101 when open has not yet made a handler.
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

	public int flush() {
		return theFile.flush();
	}

	public int write(ICobolVar record, int fakeLength, boolean eraseRight) {
		return theFile.write(record, fakeLength, eraseRight);
	}

	public int write(int c) {
		return theFile.write(c);
	}

	public int writeAdvancing(int type, int lines, ICobolVar record,
			int fakeLength, int opts) {
		return theFile.writeAdvancing(type, lines, record, fakeLength, opts);
	}

	public int remove(File file) {
		return theFile.remove(file);
	}

	public void setMinRecSize(int minRecordLength) {
		theFile.setMinRecSize(minRecordLength);
	}
}
