/*
 * Describes the "troff" command with its id, invoking word, help texts and help page name. It
 * carries no arguments; its counterpart "tron" holds the level and log file.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "troff": stop tracing the execution.
 */
public class TraceOffCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 18;
	public static final String STRING_ID = "troff";
	public static final String SHORT_DESCRIPTION = " : stop tracing the execution";
	public static final String USAGE =
		" usage:" + eol +
		"   troff" + eol;
	public static final String HELP_PAGE = "troff.html";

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
