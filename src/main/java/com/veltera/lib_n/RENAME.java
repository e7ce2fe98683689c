/*
 * Renames a file for a COBOL CALL. The Object[] entry point casts each argument to CobolVar and
 * hands off to the typed call, which picks a remote file server path, an indexed-file path or a
 * plain file rename. It returns a status of 0 for success, 1 for failure, or 2 when fewer than two
 * arguments are given.
 */
package com.veltera.lib_n;

import com.veltera.io.BaseFile;
import com.veltera.io.DynamicRemote;
import com.veltera.io.IndexFile;
import com.veltera.io.SequentialDFile;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

import java.io.File;

public class RENAME implements VelteraCall{
	/*
	 * 
	 *        COBOL RENAME function for CALL 
	 *                                                  
	 *             Call RENAME USING FILE-NAME NEW-NAME [status] [file-type]
	 *                                                               
	 *             status values are: 0 - successful rename          
	 *                                1 -  rename failed               
	 *                                2 -  argument missing                 
	 *                               
	 * Arguments:                                                                   
	 *   WS-FILE-NAME		                                          
	 *   WS-NEW-NAME                                                 
	 *   WS-STATUS-VAR
	 *   WS-FILE-TYPE   "I" renames an indexed file
	 *   RETURNING	the status value
	 */
	
	public Object call(Object[] argv) {
		if(argv == null) {
			return call((CobolVar[])null);
		}
		CobolVar[] argv2 = new CobolVar[argv.length];
		for(int i = 0; i < argv.length; i++) {
			argv2[i] = (CobolVar)argv[i];
		}
		return call(argv2);
	}
	
	public CobolVar call( CobolVar [] argv ) {
		File src,dst;
		String srcPath = null;
		String dstPath = null;
		String fsUrl;
		boolean isIndexed;
		int rc;

		// With a null array or a single argument, status 2 is returned at once and no optional
		// status argument is written.
		if( argv == null || argv.length<=1 ) {
			return Factory.getNumLiteral(2L, 1, 0 , false);
		}
		srcPath = argv[0].toString().trim();
		dstPath = argv[1].toString().trim();

		fsUrl = BaseFile.getFileServerUrl( srcPath );
		// The file type counts only when a fourth argument exists and is compared ignoring case,
		// so "i" also selects the indexed rename.
		isIndexed = argv.length>3 && argv[3].toString().equalsIgnoreCase("I");	

		if( fsUrl != null ) {
			DynamicFile theFile=IndexFile.getDefaultDynamicFile(srcPath,DynamicRemote.class);

			// Strips a leading server prefix so the server gets a bare path; for example
			// "srv:5000:/data/f" becomes "/data/f".
			srcPath = srcPath.replaceAll("^.+\\:(\\d+\\:)?", "");
			((DynamicRemote)theFile).setFSUrl( fsUrl );

			if( isIndexed ) {
				rc = theFile.rename( srcPath, dstPath );
			} else {
				rc = ((DynamicRemote)theFile).renameEx( SequentialDFile.KEYS, srcPath, dstPath );
			}
		} else if( isIndexed ) {
			DynamicFile theFile=IndexFile.getDefaultDynamicFile(srcPath);

			rc = theFile.rename( srcPath, dstPath );
		} else {
			src = com.veltera.rts.File.get( srcPath );
			dst = com.veltera.rts.File.get( dstPath );
			// Maps renameTo's true to 1, matching the other backends, so the single inversion
			// below covers every path.
			rc = ( src.renameTo( dst ) ) ? 1 : 0;
		}
		/*
		 * Inverted value in order to be compatible with COBOL rename
		 */
		rc = rc == 1 ? 0 : 1;
		// After the inversion, only a backend result of 1 becomes 0. Any other value becomes 1,
		// and the same status is copied into the optional third argument.
		if(argv.length>2)
			argv[2].set( rc );
		return Factory.getNumLiteral( rc, 1, 0 , false);
	}

	public void finalize() {
	}
	public void perform(int begin,int end) {

	}
}
