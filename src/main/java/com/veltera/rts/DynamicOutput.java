/*
 * The writer side for line sequential and print files: opened once with the record limits and the
 * append flag, then fed whole records, single characters or ADVANCING writes, then closed.
 * Failures give 0 and leave the reason in getCobErrno.
 */
package com.veltera.rts;

import java.io.File;

/**
 * A stream written by a line sequential or print output file (a device, a pipe, a printer or a
 * plain file). Methods returning int give 0 on failure with the error number in
 * {@link #getCobErrno()}.
 */
public interface DynamicOutput {

	/**
	 * @param binary records are written without line terminators
	 * @param append write at the end of an existing file (OPEN EXTEND)
	 * @param lineSeq the file is line sequential
	 */
	int open(String fileName, int lockType, int maxRecordLength, int minRecordLength,
			boolean binary, boolean append, boolean lineSeq, boolean optional,
			boolean assignExt);

	int getCobErrno();

	int close();

	/**
	 * Pushes buffered output out; 0 on failure.
	 */
	int flush();

	/** Writes fakeLength bytes of record; eraseRight strips its trailing spaces. */
	int write(ICobolVar record, int fakeLength, boolean eraseRight);

	/** Writes the character c. */
	int write(int c);

	/**
	 * WRITE ADVANCING: type is an IOConstants.ADVANCING_x value (before or after, lines, page or
	 * channel), lines the count of lines or the channel, opts the write options.
	 */
	int writeAdvancing(int type, int lines, ICobolVar record, int fakeLength, int opts);

	/**
	 * Deletes the given file; 0 on failure.
	 */
	int remove(File file);

	/**
	 * Changes the minimum record length that was given to open.
	 */
	void setMinRecSize(int minRecordLength);
}
