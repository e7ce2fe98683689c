package com.veltera.rts;

import java.io.IOException;

/**
 * A stream read by a line sequential input file (a device, a pipe or a plain file). Methods
 * returning int give 0 on failure with the error number in {@link #getCobErrno()}.
 */
public interface DynamicInput {

	/**
	 * @param binary records are read as bytes rather than lines
	 * @param leadingUnderscoreAsExtension the name is expanded as an ASSIGN external name
	 */
	int open(String fileName, int lockType, int maxRecordLength, int minRecordLength,
			boolean binary, boolean leadingUnderscoreAsExtension, boolean optional,
			boolean assignExt);

	int getCobErrno();

	int close();

	/** Reads up to lenBuf characters; returns the count, or -1 at end of file. */
	int read(char[] buffer, int lenBuf, int intFlags) throws IOException;

	int read(byte[] buffer, int lenBuf, int intFlags) throws IOException;

	/** The next line without its terminator, or null at end of file. */
	String readLine() throws IOException;
}
