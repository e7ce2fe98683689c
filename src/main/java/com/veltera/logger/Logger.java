/*
 * A thin front over LoggerFactory: each level method wraps the message in a LogRecord and hands it
 * to the factory's single shared output, which opens on the first line after a close.
 */
package com.veltera.logger;

import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * A trace logger handed out by LoggerFactory when the trace level asks for it. The lines go to
 * the log file the factory is set to, or to standard error when there is none.
 */
public class Logger {

	/**
	 * Package-private, so instances come only from LoggerFactory.
	 */
	Logger() {
	}

	public void info(String msg) {
		LoggerFactory.publish(new LogRecord(Level.INFO, msg));
	}

	public void warning(String msg) {
		LoggerFactory.publish(new LogRecord(Level.WARNING, msg));
	}

	public void severe(String msg) {
		LoggerFactory.publish(new LogRecord(Level.SEVERE, msg));
	}

	/**
	 * Closes the log output. A later line opens it again, appending to the file.
	 */
	public void close() {
		LoggerFactory.closeOutput();
	}
}
