package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Returns 0 after a full copy and 1 in every other case: fewer than two names, a missing source, a
 * source equal to the destination, or an I/O error.
 */
public class IS$COPY implements VelteraCall {

    /*
	Name:           IS$COPY
	Purpose:        Perform a file copy in the current process
	Parameters:     (1) From Filename
	                (2) To Filename
	Return Value:   0=success, nonzero=error
     */
    @Override
    public Object call(Object[] argv) {
        if (argv != null && argv.length >= 2) {
            File src = com.veltera.rts.File.get(argv[0].toString().trim());
            File dst = com.veltera.rts.File.get(argv[1].toString().trim());
            // Copying a file onto itself would truncate it when the output stream opens, before
            // anything is read.
            if (src.exists() && !src.equals(dst)) {
                try {
                    byte[] buffer = new byte[8192];
                    FileInputStream srcs = new FileInputStream(src);
                    FileOutputStream dsts = new FileOutputStream(dst);
                    int len;
                    // Every block read is written inside the loop, whatever its length. The loop
                    // ends only at end of file, where len is -1 and nothing more is written.
                    for(;((len = srcs.read(buffer)) != -1);) {
                        dsts.write(buffer, 0, len);
                    }
                    srcs.close();
                    dsts.close();
                    return Factory.getNumLiteral(0L, 1, 0, false);
                } catch(IOException e) {
                   ;
                }
            }
        }
        return Factory.getNumLiteral(1L, 1, 0, false);
    }

    @Override
    public void finalize() {
    }

    @Override
    public void perform(int begin, int end) {
    }
}
