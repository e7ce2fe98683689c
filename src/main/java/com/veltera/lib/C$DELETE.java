/*
 * Deletes the file named by the first argument and returns 0 on success or 1 otherwise. A
 * "@[DISPLAY]:" prefix selects the client provider of RemoteIOProvider, a name that BaseFile maps
 * to a file-server URL is handled on that server, and any other name is resolved to an absolute
 * path first. Type "I" uses the indexed-file delete; other types delete a plain file, or on a file
 * server go through a temporary sequential CobolFile.
 */
package com.veltera.lib;

import com.veltera.io.BaseFile;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.RemoteIOProvider;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.File;
import java.io.IOException;

/**
 * 
 *          <code>
 *          01 FILE-TO-DELETE PIC X(256).                            
 *             call "C$DELETE" using by reference FILE-TO-DELETE.
 *          </code>
 * 
 * Delete the file passed in input in the input string.
 * An optional second argument gives the file type ("I" for indexed files).
 */
public class C$DELETE implements VelteraCall {
    public Object call(Object[] argv) {
        if ((argv == null) || (argv.length == 0)) {
            // Missing arguments return the numeric literal 1, the same failure code used below.
            return NumericVar.literal(1.0, false);
        } else {
            String sourceFile = argv[0].toString().trim();
            String fileType = "S";
            if (argv.length > 1) {
                fileType = argv[1].toString().trim().toUpperCase();
                // A blank type falls back to "S", which also keeps charAt(0) below from failing on
                // an empty string.
                if (fileType.length() == 0) {
                    fileType = "S";
                }
            }

            boolean client = false;
            boolean fs = false;
            String fsUrl = null;
            String fileName = sourceFile;
            if (sourceFile.toUpperCase().startsWith("@[DISPLAY]:")) {
                client = true;
                // Strips the 11-character prefix, so "@[DISPLAY]:a.dat" becomes "a.dat".
                fileName = sourceFile.substring(11);
            } else {
                fsUrl = BaseFile.getFileServerUrl(sourceFile);
                if (fsUrl != null) {
                    fs = true;
                    // Keeps only the text after the first colon of the server URL for the indexed
                    // delete call.
                    fsUrl = fsUrl.substring(fsUrl.indexOf(':') + 1);
                }
            }
            RemoteIOProvider io = null;
            boolean isfSet = false;
            CobolFile cobolFile = null;
            PicX FILE_BUF = null;
            try {
                io = new RemoteIOProvider();
                if (!fs) {
                    String fName = null;
                    fName = io.get(client).getAbsolutePath(fileName, false);
                    fileName = fName;
                }

                if (fileType.charAt(0) == 'I') {
                    if (fs) {
                        String tmpf[] = { fileName };
                        // On a file server the ISF check runs before the delete. It runs again
                        // afterwards on the bare file name, with the second flag true, only when
                        // the first call returned true.
                        isfSet = BaseFile.checkISF(tmpf, false, "index.");
                    }
                    boolean ret = io.get(client).deleteIndexFile(fs ? fsUrl : fileName);
                    if (isfSet) {
                        String tmpf2[] = { new File(fileName).getName() };
                        BaseFile.checkISF(tmpf2, true, "index.");
                    }

                    return Factory.getNumLiteral(ret == true ? 0L : 1L, 1,0,false);
                } else if (! fs) {
                    boolean ret = io.get(client).deleteFile(fileName);
                    return Factory.getNumLiteral(ret == true ? 0L : 1L, 1,0,false);
                } else {
                    // A one-byte record and sequential file exist only so CobolFile.deleteFile can
                    // perform the server-side delete; it receives the unresolved name rather than
                    // fsUrl.
                    PicX INFILE = Factory.getVarAlphanum(Factory.getMem(1), 0, 1,
                            false, null, null, null, "MYFILE", false, false);

                    FILE_BUF = Factory.getVarAlphanum(INFILE, 0, 1, false, null, null, null,
                            "MYFILE-BUF", false, false);

                    cobolFile = Factory.getFileSequential("MYFILE", 1, FILE_BUF, 0, false);
                    try {
                        cobolFile.deleteFile(PicX.literal(fileName));
                        return Factory.getNumLiteral(0L, 1,0,false);
                    } catch (CobolIOException e) {
                    }
                }
            } catch (IOException e1) {
            }
            // Reached when an IOException or a CobolIOException is caught, turning either into
            // failure code 1.
            return Factory.getNumLiteral(1L, 1,0,false);
        }
    }

    public void finalize() {
    }

    public void perform(int startPara, int endPara) {
    }
}
