/*
 * Keeps all trace state in static fields shared by every caller. The settings and the one open
 * Handler are guarded by the class lock, while traceLevel is volatile so that get(int) can test it
 * without locking. Settings change through get(Config, ...) or setLogFile, and both close the
 * output. The next publish then opens a handler with the new settings, so a change takes effect on
 * the next line.
 */
package com.veltera.logger;

import com.veltera.rts.Config;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Hands out the trace logger. The trace level is a bit mask: get(n) gives the logger when the
 * level has one of the bits of n set, and null otherwise, so get(-1) gives it for any level but 0.
 * The callers use 1 configuration, 2 program enter and exit, 8 files and XML, 32 file server,
 * 64 and 128 client/server, 256 and 2048 ESQL, 512 GUI. The lines go to the file of
 * veltera.logfile, rolling over after veltera.logfile.maxlen bytes onto veltera.logfile.number
 * files and appending to an existing file when veltera.logfile.append is true; with no log file
 * they go to standard error.
 */
public class LoggerFactory {

	public static final int TR_C_STACK = 2;

	private static final String EOL = System.getProperty("line.separator", "\n");
	private static final DateTimeFormatter STAMP = DateTimeFormatter
			.ofPattern("yyyy-MM-dd HH:mm:ss.SSS").withZone(ZoneId.systemDefault());
	/**
	 * Each line is the local-time stamp and a space, then the level name and a colon for any level
	 * but INFO, then the message and the platform line separator.
	 */
	private static final Formatter FORMAT = new Formatter() {
		public String format(LogRecord r) {
			StringBuilder sb = new StringBuilder(STAMP.format(Instant.ofEpochMilli(r.getMillis())));
			sb.append(' ');
			if (r.getLevel() != Level.INFO) {
				sb.append(r.getLevel().getName()).append(": ");
			}
			return sb.append(r.getMessage()).append(EOL).toString();
		}
	};
	private static final Logger logger = new Logger();

	private static volatile int traceLevel;
	private static boolean configured;
	private static String logFile;
	private static int maxLen;
	private static int number = 1;
	private static boolean append;
	/** The file last opened: opening it again appends, so a reopen never wipes earlier lines. */
	private static String openedFile;
	private static Handler output;

	static {
		// closing the file handler at exit also removes its lock file
		Runtime.getRuntime().addShutdownHook(new Thread(LoggerFactory::closeOutput));
	}

	public static Logger get(int level) {
		// E.g. with trace level 10 (bits 8 and 2), get(2) and get(8) give the logger and get(1)
		// gives null.
		return (traceLevel & level) != 0 ? logger : null;
	}

	/**
	 * Takes the trace and log file settings from conf the first time, and again when
	 * createLogger is true (a configuration was loaded), then answers as get(level).
	 */
	public static Logger get(Config conf, int level, boolean createLogger) {
		synchronized (LoggerFactory.class) {
			// The first call configures even when createLogger is false, so a caller that never
			// loads a configuration still gets the values read from conf.
			if (createLogger || !configured) {
				configured = true;
				traceLevel = Config.getProperty(conf, ".tracelevel", 0);
				maxLen = Config.getProperty(conf, ".logfile.maxlen", 0);
				number = Config.getProperty(conf, ".logfile.number", 1);
				append = Config.getProperty(conf, ".logfile.append", false);
				// Closed before the file name changes, so the next line reopens with the new file
				// and roll-over settings.
				closeOutput();
				logFile = fileName(Config.getProperty(conf, ".logfile", (String) null));
			}
		}
		return get(level);
	}

	public static void setTraceLevel(int level) {
		traceLevel = level;
	}

	public static int getTraceLevel() {
		return traceLevel;
	}

	public static synchronized void setLogFile(String name) {
		name = fileName(name);
		// Only a different name closes the output; the same name, or null twice, keeps the open
		// handler.
		if (name == null ? logFile != null : !name.equals(logFile)) {
			closeOutput();
			logFile = name;
		}
	}

	private static String fileName(String name) {
		return name == null || name.trim().length() == 0 ? null : name.trim();
	}

	static synchronized void publish(LogRecord r) {
		if (output == null) {
			output = open();
		}
		output.publish(r);
		// Flushed after each record, so every line reaches the file or console at once.
		output.flush();
	}

	static synchronized void closeOutput() {
		if (output != null) {
			output.close();
			output = null;
		}
	}

	private static Handler open() {
		Handler h = null;
		if (logFile != null) {
			try {
				// A maxLen of 0 means no size limit to FileHandler, and the count is kept at 1 or
				// more; reopening the file last opened always appends.
				h = new FileHandler(logFile, Math.max(maxLen, 0), Math.max(number, 1),
						append || logFile.equals(openedFile));
				openedFile = logFile;
			} catch (IOException | RuntimeException e) {
				// On failure the message goes to standard error and the console handler below
				// takes over.
				System.err.println("Cannot open log file " + logFile + ": " + e);
			}
		}
		if (h == null) {
			h = new ConsoleHandler();
		}
		// Level.ALL because filtering is done by the trace bits in get, never by the handler.
		h.setLevel(Level.ALL);
		h.setFormatter(FORMAT);
		return h;
	}
}
