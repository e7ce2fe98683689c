/*
 * Writes records to an output device after escaping control bytes: each byte below 0x20 gets a 0
 * byte in front. With an explicit size, trailing spaces are trimmed, but never below `minRecSize`.
 */
package com.veltera.io;

import com.veltera.rts.ICobolVar;

import java.io.IOException;
import java.util.Arrays;

public class Output_N extends DeviceFile.Output {
    private byte [] myRec;

	public int open(String name, int isfd, int maxRecSize, int minRecSize, boolean vrbl, boolean append, 
			        boolean ls, boolean opt, boolean noext) {
		// Eight times the record size, while escaping at most doubles a record.
		myRec = new byte[maxRecSize << 3];						
	    return super.open(name, isfd, maxRecSize, minRecSize, true, append, ls, opt, noext);
	}
	/**
	 * `forceSignExpand` is ignored.
	 */
	protected int write(ICobolVar recVar, int rSize, boolean explicitRSize, boolean forceSignExpand) {
		return (write(recVar, rSize, explicitRSize));
	}
    public int write(ICobolVar recVar, int rSize, boolean explicitRSize) {
        byte [] record = recVar.getBytes();
        // Bytes past `maxRecSize` are silently dropped.
        if (rSize > maxRecSize) {
            rSize = maxRecSize;
        }
        
        try {int n; 
        	// control characters are written prefixed by a null byte
        	for (int i = n = 0; i < rSize; i++) {
        		if ((record[i] & 0xff) < 0x20) {
        			myRec[n++] = 0;
        		}
        		myRec[n++] = record[i];
        	}
        	rSize = n;
        	if (explicitRSize) {
        		outStream.write(myRec, 0, tailTrim(myRec, rSize));
        	} else {
        		outStream.write(myRec, 0, rSize);
        	}                                              
            // Returns 1 on success and 0 on an I/O failure, which is recorded in `cobErrno`.
            return (1);
        }  catch (IOException e) {
            cobErrno = JavaToVelteraError.map(e);
        }
        return (0);
    }

	/**
	 * The parameter shadows the field. Example: "AB  " with size 4 and `minRecSize` 3 trims to 2,
	 * then pads index 2 with a space and returns 3.
	 */
	public int tailTrim(byte[] buf, int maxRecSize) {
		int result = maxRecSize - 1;
        for (; result >=0 && buf[result] == (byte)' '; result--) {};
        result++;
        if (result < minRecSize) {
            Arrays.fill(buf, result, minRecSize, (byte)' ');
            result =  minRecSize; 
        }
        return result;
	}

}
