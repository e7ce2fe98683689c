/*
 * Lets the status mapper and CobolIOException read and set a file's FILE STATUS, extended status,
 * message and last exception, and get its names and logger, without depending on a concrete file
 * class.
 */
package com.veltera.io;

import com.veltera.logger.Logger;

/**
 * What the FILE STATUS mapping and CobolIOException need of a file: its status fields, the last
 * exception thrown for it, its names and its logger.
 */
public interface DataStream {

	void setFileStatus(String fs);

	String getFileStatus();

	void setExtendedStatus(String ext);

	String getExtendedStatus();

	void setStatusMessage(String msg);

	String getStatusMessage();

	void setLastException(CobolIOException ex);

	CobolIOException getLastException();

	/** The name of the file in the program (its SELECT name). */
	String getLogicName();

	/** The name of the file on disk, once opened. */
	String getOsPath();

	Logger getLogger();

	void finalize();
}
