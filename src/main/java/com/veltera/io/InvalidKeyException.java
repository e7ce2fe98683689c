/*
 * Marks the INVALID KEY errors of class 2; get passes every call on to CobolIOException.get, which
 * sets the status.
 */
package com.veltera.io;

/**
 * The INVALID KEY condition (FILE STATUS class 2): duplicate key, record not found, key out of
 * the file's bounds.
 */
public class InvalidKeyException extends CobolIOException {

	private static final long serialVersionUID = 1L;

	protected InvalidKeyException(int errNum, DataStream file, int op) {
		super(errNum, file, op);
	}

	/** Sets the status of file for errno and throws the exception that fits it. */
	public static void get(int errno, String ext, DataStream file, int op) {
		CobolIOException.get(errno, ext, file, op);
	}
}
