/*
 * The line sequential reader's view of its source: open it once, then read records into char or
 * byte buffers, or whole lines with readLine, then close. Success and failure come back as 1 and
 * 0, with the error number in getCobErrno.
 */
package com.veltera.rts;

import java.io.IOException;

/**
 * A stream read by a line sequential input file (a device, a pipe or a plain file). Methods
 * returning int give 1 on success and 0 on failure, with the error number in
 * {@link #getCobErrno()}.
 */
public interface DynamicInput {

	/**
	 * @param binary records are read as bytes rather than lines
	 * @param lineSeq the file is line sequential
	 */
	int open(String fileName, int lockType, int maxRecordLength, int minRecordLength,
			boolean binary, boolean lineSeq, boolean optional, boolean assignExt);

	/**
	 * Meaningful after a call that returned 0.
	 */
	int getCobErrno();

	int close();

	/**
	 * Reads the next record into len characters of record from offs; returns 1, or 0 when there
	 * is none (110 at the end of the file).
	 */
	int read(char[] record, int offs, int len) throws IOException;

	/**
	 * Byte form of read, with the same 1, 0 and 110 rules as the char form.
	 */
	int read(byte[] record, int offs, int len) throws IOException;

	/** The next line without its terminator, or null at end of file. */
	String readLine() throws IOException;
}
