/*
 * Describes the "tron" command and carries the optional trace level and log file from its usage.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "tron": start tracing the execution.
 */
public class TraceOnCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 17;
	public static final String STRING_ID = "tron";
	public static final String SHORT_DESCRIPTION = " : start tracing the execution";
	public static final String USAGE =
		" usage:" + eol +
		"   tron [level [logfile]]" + eol;
	public static final String HELP_PAGE = "tron.html";

	/**
	 * With the no-argument constructor, level stays 0 and logFile stays null, which is what a
	 * plain "tron" produces. The two-argument constructor stores both values unchecked.
	 */
	private int level;
	private String logFile;

	public TraceOnCommand() {
	}

	public TraceOnCommand(int level, String logFile) {
		this.level = level;
		this.logFile = logFile;
	}

	public int getLevel() {
		return level;
	}

	public String getLogFile() {
		return logFile;
	}

	public int getId() {
		return ID;
	}

	public boolean isWholeWord() {
		return false;
	}

	public String getStringId() {
		return STRING_ID;
	}

	public String getShortDescription() {
		return SHORT_DESCRIPTION;
	}

	public String getUsage() {
		return USAGE;
	}

	public String getHelpPage() {
		return HELP_PAGE;
	}
}
