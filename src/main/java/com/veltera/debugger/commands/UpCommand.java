/*
 * Describes the "up" command with its id, invoking word, help texts and help page name. It takes
 * no arguments, so every instance is the same request to show the caller of the current paragraph.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "up": show the caller of the current paragraph.
 */
public class UpCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 44;
	public static final String STRING_ID = "up";
	public static final String SHORT_DESCRIPTION = " : show the caller of the current paragraph";
	public static final String USAGE =
		" usage:" + eol +
		"   up" + eol;
	public static final String HELP_PAGE = "up.html";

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
