/*
 * Reads bytes from a file opened through a handle, or reports the file's size when bit 0x80 of
 * argv[3] is set. The handle in argv[0] must resolve through UserHandles to a MyFile, or 14592 is
 * returned. A read seeks to argv[1], reads argv[2] bytes and copies them into argv[4]. A short
 * read returns 12592.
 */
package com.veltera.lib;

import IT.picosoft.isam.IsamException;
import IT.picosoft.isam.OSFile;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.UserHandles;

public class CBL_READ_FILE extends CBLByteStream {	
	public CBL_READ_FILE() {
		super(0);
	}

	protected CBL_READ_FILE(int compopt) {
		super(compopt);
	}
	
	public Object call(Object[] argv) {
		if (argv.length == 5) {
			int handle = ((INumericVar)argv[0]).toint();
			// flag 0x80 asks for the file size instead of reading data
			boolean isRead = (((INumericVar)argv[3]).toint() & 0x80) == 0;
			Object obj = UserHandles.getId(handle);
			if (!(obj instanceof MyFile)) {
				returnCode.set(14592);
				return returnCode;
            }			

			OSFile file = ((MyFile)obj).file;
			if (isRead) {
				try {
					long offset = ((INumericVar)argv[1]).tolong();
					int count = ((INumericVar)argv[2]).toint();
					// A fresh buffer of exactly count bytes is filled and then copied into argv[4]
					// as a whole.
					byte[] buffer = new byte[count];
					file.seek(offset);
					if (file.read(buffer, 0, count) != count) {
						returnCode.set(12592);
					 	return returnCode;
                    }
					((ICobolVar)argv[4]).set(buffer);
				} catch (IsamException ex) {
					// isRead is passed so getFS can tell a failed read from a failed size query.
					returnCode.set(this.getFS(ex, isRead));
					return returnCode;
				}
			} else {
				// The size goes into argv[1], the same argument that carries the offset on a read.
				try {
					((INumericVar)argv[1]).set(file.length());
				} catch (IsamException ex) {
					returnCode.set(this.getFS(ex, isRead));
					return returnCode;
                }
			}			
			returnCode.set(0);
			return returnCode;
		}
		returnCode.set(14592);
		return returnCode;
	}
}
