/*
 * Describes the down command, which takes no arguments.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "down": go back towards the current paragraph.
 */
public class DownCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 45;
	public static final String STRING_ID = "down";
	public static final String SHORT_DESCRIPTION = " : go back towards the current paragraph";
	public static final String USAGE =
		" usage:" + eol +
		"   down" + eol;
	public static final String HELP_PAGE = "down.html";

	public int getId() {
		return ID;
	}

	public boolean isWholeWord() {
		// Prefix matching applies, so a shortened word can select this command.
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
