/*
 * Reports the logical name of the file BaseFile used last and, when a second item is passed, its
 * OS path; both are set to empty when no file has been used yet. The result is 2 when the first
 * argument is missing or is not a CobolVar, and 0 otherwise.
 */
package com.veltera.lib_n;

import com.veltera.io.BaseFile;
import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

/**
 * Getter for the name of the most recently accessed file 
 * 
 */
public class C$GETLASTFILENAME implements VelteraCall {

	private static final long SUCCESS = 0;	 
	private static final long INVALID_PARAMETERS = 2;

	@Override
    public Object call(Object[] argv) {
        if (argv == null || argv.length <= 0 || !(argv[0] instanceof CobolVar)) {
            return Factory.getNumLiteral(INVALID_PARAMETERS, 1, 0, false);
        }
        CobolVar fileName = (CobolVar) argv[0];
        CobolVar filePath = null;
        // A second argument that is not a CobolVar is ignored rather than rejected.
        if (argv.length > 1 && argv[1] instanceof CobolVar) {
        	filePath = (CobolVar) argv[1];
        }
        BaseFile lastUsedFile = BaseFile.getLastUsedFile();
		if (lastUsedFile == null) {
        	fileName.set("");
        	if (filePath != null) {
        		filePath.set("");
        	}
        } else {
        	fileName.set(lastUsedFile.getLogicName());
        	if (filePath != null) {
        		filePath.set(lastUsedFile.getOsPath());
        	}
        }
        return Factory.getNumLiteral(SUCCESS, 1, 0, false);
    }

	@Override
	public void perform(int begin, int end) {		
	}

	@Override
	public void finalize() {		
	}

}
