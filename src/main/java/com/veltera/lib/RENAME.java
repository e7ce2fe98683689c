/*
 * Renames the file named by the first argument to the second. Names for which BaseFile reports a
 * file-server URL are renamed through DynamicRemote. Otherwise a fourth argument of "I" selects an
 * indexed-file rename and anything else a java.io.File rename. The result is 0 on success, 1 on
 * failure and 2 with fewer than two arguments, and a third argument also receives the 0 or 1.
 */
package com.veltera.lib;

import com.veltera.io.BaseFile;
import com.veltera.io.DynamicRemote;
import com.veltera.io.IndexFile;
import com.veltera.io.SequentialDFile;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

import java.io.File;

public class RENAME implements VelteraCall
{

    /**
     * Each element must be a CobolVar. A null argv goes to call(null), which returns 2.
     */
    public Object call(Object[] argv) {
        if (argv == null) {
            return call((CobolVar[]) null);
        }
        CobolVar[] theArgs = new CobolVar[argv.length];
        for(int i=0; i< argv.length; i++) {
            theArgs[i]=(com.veltera.types.CobolVar)argv[i];
        }
            
        return call(theArgs);        
    }

    public CobolVar call(CobolVar[] argv) {
        if(argv != null && argv.length > 1){
            int rc;
            String src = argv[0].toString().trim();
            String dest = argv[1].toString().trim();
            String fsUrl = BaseFile.getFileServerUrl(src);
            boolean isIndexed = argv.length > 3 && argv[3].toString().equalsIgnoreCase("I");
            if(fsUrl != null){         
                DynamicFile theFile = IndexFile.getDefaultDynamicFile(src, DynamicRemote.class);
                // Removes everything up to and including the last colon, so "srv:5000:/data/f"
                // becomes "/data/f".
                src = src.replaceAll("^.+\\:(\\d+\\:)?","");
                DynamicRemote dr = (DynamicRemote)theFile;
                dr.setFSUrl(fsUrl);
                
                if (isIndexed) {
                	rc = theFile.rename(src,dest);
                }
                else {
                	rc = dr.renameEx(SequentialDFile.KEYS,src,dest);
                }
            }
            else{
            	if (isIndexed) {
            		DynamicFile theFile = IndexFile.getDefaultDynamicFile(src);
            		rc = theFile.rename(src,dest);
            	}
            	else {
                    File f1 = com.veltera.rts.File.get(src);
                    File f2 = com.veltera.rts.File.get(dest);
                    rc = (f1.renameTo(f2) ? 1 : 0);
            	}
            }
            // The lower-level calls report success as 1, so renameTo true gives 1 and then 0. Any
            // other value becomes 1.
            rc = (rc == 1 ? 0 : 1);
            if(argv.length > 2) {
                argv[2].set(rc);
            }
            return Factory.getNumLiteral(rc, 1, 0, false);
        }
        else {
            return Factory.getNumLiteral(2L, 1, 0, false);
        }
    }

    public void finalize() {
    }

    public void perform(int startPar, int endPar) {
    }

 }
