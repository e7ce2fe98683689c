/*
 * Gives end of file its own CobolIOException type, so a catch can tell AT END apart from other I/O
 * failures.
 */
package com.veltera.io;

/**
 * The AT END condition of a sequential read (FILE STATUS class 1).
 */
public class AtEndException extends CobolIOException {

	private static final long serialVersionUID = 1L;

	protected AtEndException(int errNum, DataStream file, int op) {
		super(errNum, file, op);
	}

	/** Sets the end-of-file status (error 110) of file and throws the AtEndException. */
	public static void get(DataStream file, int op) {
		CobolIOException.get(110, "", file, op);
	}
}
