/*
 * Describes the stoff command, which takes no arguments. Its getters only return the fixed id,
 * command word, help texts and help page that are used to match the command and document it.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "stoff": stop stepping automatically.
 */
public class AutoOffCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 40;
	public static final String STRING_ID = "stoff";
	public static final String SHORT_DESCRIPTION = " : stop stepping automatically";
	public static final String USAGE =
		" usage:" + eol +
		"   stoff" + eol;
	public static final String HELP_PAGE = "stoff.html";

	public int getId() {
		return ID;
	}

	public boolean isWholeWord() {
		// false, so an abbreviation of "stoff" can select this command.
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
