/*
 * Opens an operating-system file for a COBOL caller and hands back a numeric handle in argv[4].
 * The access mode picks the open mode, and the deny mode picks exclusive and read locking. The
 * open file and its FileLock are wrapped in a MyFile and registered with UserHandles, whose id
 * becomes the handle. Bad argument counts or modes set returnCode to 14592, and open failures are
 * converted by getFS.
 */
package com.veltera.lib;

import IT.picosoft.isam.IsamException;
import IT.picosoft.isam.OSFile;

import com.veltera.io.FileLock;
import com.veltera.rts.File;
import com.veltera.rts.INumericVar;
import com.veltera.rts.UserHandles;

public class CBL_OPEN_FILE extends CBLByteStream {
	public CBL_OPEN_FILE() {
		super(0);
	}
	
	protected CBL_OPEN_FILE(int compopt) {
		super(compopt);
	}	

	/**
	 * Hook for subclasses to OR extra create bits into the open mode. The base class adds none.
	 */
	protected int getCreateFlags() {
		return 0;
	}

	public Object call(Object[] argv) {
		if(argv.length == 5) {
			String fName = File.get(argv[0].toString().trim()).getAbsolutePath();
			int accessMode = ((INumericVar)argv[1]).toint();
			int denyMode   = ((INumericVar)argv[2]).toint();
			INumericVar handle = (INumericVar)argv[4];
			int osmode = 0;
			boolean exclusiveLock;
			// Only the low six bits count: an access mode of 65 acts as 1. Modes 1, 2 and 3 map to
			// open modes 0, 1 and 2.
			switch (accessMode & 63) {
				case 1:
					osmode |= 0 | getCreateFlags();
					break;
				case 2:
					osmode |= 1 | getCreateFlags();
					if (denyMode != 0) {		//only deny mode 0 is accepted here
						returnCode.set(14592);
						return returnCode;
					}
					break;
				case 3:
					osmode |= 2 | getCreateFlags();
					break;
				default:
					returnCode.set(14592);
					return returnCode;
			}
			
			boolean readLock;
			//DENY MODE
			switch (denyMode) {
				case 0:
                    exclusiveLock = true;
                    readLock = true; //DENY BOTH
                    break;
				case 1:
                    exclusiveLock = true;
                    readLock = false; //DENY WRITE
					break;
				case 2:
                    exclusiveLock = true;
                    readLock = true; //DENY READ
					break;
				case 3:
                    exclusiveLock = false;
                    readLock = false; //DO NOT DENY ANYTHING
					break;
				default:
					returnCode.set(14592);
					return returnCode;
            }

			OSFile file = new OSFile();
			try {
				file.open(fName, osmode);
				// The lock is built only after the open succeeds, and both are kept together in
				// the registered MyFile.
				FileLock lock = new FileLock(fName, file, exclusiveLock, readLock);
				
				handle.set(UserHandles.ssetId(new MyFile(file, lock)));
			} catch (IsamException ex) {
				returnCode.set(this.getFS(ex, false));
				return returnCode;
            }
			returnCode.set(0);
			return returnCode;
		}
		returnCode.set(14592);
		return returnCode;
	}
}
