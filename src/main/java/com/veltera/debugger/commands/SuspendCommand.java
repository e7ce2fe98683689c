/*
 * Describes the "pause" command with its id, invoking word, help texts and help page name. The
 * help page is named "suspend.html" rather than after the invoking word. No arguments are carried.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "pause": suspend the running program.
 */
public class SuspendCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 28;
	public static final String STRING_ID = "pause";
	public static final String SHORT_DESCRIPTION = " : suspend the running program";
	public static final String USAGE =
		" usage:" + eol +
		"   pause" + eol;
	public static final String HELP_PAGE = "suspend.html";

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
