package com.veltera.lib_n;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

import java.io.File;
import java.io.IOException;

/**
 * Creates a temporary file and returns its name.
 */
public class C$CREATE_TMP_FILE implements VelteraCall {
    
    public final long SUCCESS = 0;
    /**
     * file cannot be created.
     */
    public final long CANNOT_CREATE = 1;
    /**
     * Invalid parameters passed.
     */
    public final long INVALID_PARAMETERS = 2;
    
    /**
     * @param argv 
     * <code>argv[0]</code>: when the function returns, this argument will contain the canonical path of the temporary file created. 
     * <code>argv[1]</code>: the prefix of the temporary file, padded with "_" up to 3 characters. Default: "___".
     * <code>argv[2]</code>: the suffix of the temporary file. Default: ".tmp". 
     * <code>argv[3]</code>: the directory of the temp file. Default is the system temporary directory.
     * 
     * @return 0 on success, 1 if the file cannot be created, 2 on invalid parameters
     * 
     * @see java.io.File#createTempFile(String, String, File)
     */
    public Object call(Object[] argv) {
        // argv[0] must be a CobolVar to receive the path; otherwise nothing is created and 2 is
        // returned.
        if(argv != null && argv.length > 0 && argv[0] instanceof CobolVar) {
            CobolVar returnName = (CobolVar)argv[0];
            
            String prefix;
            if(argv.length > 1 && argv[1] != null) {
                prefix = argv[1].toString().trim();
                // File.createTempFile rejects prefixes shorter than 3 characters, so "ab" becomes
                // "ab_" and a blank prefix becomes "___".
                while(prefix.length() < 3) {
                    prefix += "_";
                }
            } else {
                prefix = "___";
            }
            
            String suffix;
            if(argv.length > 2 && argv[2] != null) {
                suffix = argv[2].toString().trim();
                // A null suffix makes File.createTempFile use ".tmp".
                if("".equals(suffix))
                    suffix = null;
            } else {
                suffix = null;
            }
            
            File directory;
            if(argv.length > 3 && argv[3] != null) {
                String dirName = argv[3].toString().trim();
                if("".equals(dirName)) {
                    // A null directory makes File.createTempFile use the system temporary
                    // directory.
                    directory = null;
                } else {
                    directory = com.veltera.rts.File.get(dirName); 
                }
            } else {
                directory = null;
            }
            
            try {
                File tmpFile = File.createTempFile(prefix, suffix,directory);
                String canonicalPath = tmpFile.getCanonicalPath();
                // The path is stored before the check below, so the comparison sees exactly what
                // the variable kept.
                returnName.set(canonicalPath);
                
                /* the path may be truncated by the size of the return variable */
                if (!canonicalPath.equals(returnName.toString().trim())) {
                    // the name does not fit: delete the file and report an error
                    tmpFile.delete();
                    // The file is deleted before returning 2, so no file is left behind under a
                    // name the caller never received.
                    return Factory.getNumLiteral(INVALID_PARAMETERS,1,0,false);
                } 
                
                return Factory.getNumLiteral(SUCCESS,1,0,false);
            } catch(IOException ex){
	            // Only I/O failures are logged here, and they map to 1.
	            Logger log = LoggerFactory.get(8);
	            if(log != null) {
                    log.severe("C$CREATE_TMP_FILE "+prefix+" "+suffix+" "+directory+" "+ex);
                }
                return Factory.getNumLiteral(CANNOT_CREATE,1,0,false);
            }
        }
        return Factory.getNumLiteral(INVALID_PARAMETERS,1,0,false);
    }
    
    /**
     * @see java.lang.Object#finalize()
     */
    public void finalize() {
    }
    /**
     * @see com.veltera.rts.VelteraCall#perform(int, int)
     */
    public void perform(int begin, int end) {
    }

}
