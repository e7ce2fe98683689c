package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Copy a file.
 * This COBOL call copies a file into another. The first parameter
 * is the pathname of the original file, and the second is the 
 * pathname of the copy.<br>
 * The copy operation is done in binary mode.<br>
 * If the original file does not exist or is the same as the destination
 * file, the function returns 1; on success it returns 0.
 * @code
 *   01 ORIG       PIC X(128) VALUE "test.txt".
 *   01 DEST       PIC X(128) VALUE "d:\\temp\test.txt".
 *   
 *   CALL "IS$COPY" USING ORIG, DEST 
 * @endcode
 * 
 */
public class IS$COPY implements VelteraCall {

	public IS$COPY() {
	}

	public void finalize() {
	}

	public void perform(int begin, int end) {
	}

	public Object call(Object[] argv) {

		// Fewer than two arguments returns 1.
		if (argv == null || argv.length < 2) {
			return Factory.getNumLiteral(1L, 1, 0, false);
		}

		File src = com.veltera.rts.File.get(argv[0].toString().trim());
		File dst = com.veltera.rts.File.get(argv[1].toString().trim());

		// File.equals compares path names, so two different names for the same file are not
		// caught. The check stops the output stream from truncating the source.
		if (!src.exists() || src.equals(dst)) {
			return Factory.getNumLiteral(1L, 1, 0, false);
		}

		try {
			byte[] buffer = new byte[8192];
			int len;
			FileInputStream srcs = new FileInputStream(src);
			FileOutputStream dsts = new FileOutputStream(dst);
			// Reads until the end of the source file.
			while ((len = srcs.read(buffer)) != -1) {
				dsts.write(buffer, 0, len);
			}
			srcs.close();
			dsts.close();

			return Factory.getNumLiteral(0L, 1, 0, false);

		} catch (IOException ex) {
			return Factory.getNumLiteral(1L, 1, 0, false);
		}
	}
}
