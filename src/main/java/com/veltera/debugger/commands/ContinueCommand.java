/*
 * Describes the continue command. It takes no arguments and only reports its id, command word,
 * help texts and help page.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "continue": continue the execution until a breakpoint or the end.
 */
public class ContinueCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 1;
	public static final String STRING_ID = "continue";
	public static final String SHORT_DESCRIPTION = " : continue the execution until a breakpoint or the end";
	public static final String USAGE =
		" usage:" + eol +
		"   continue" + eol;
	public static final String HELP_PAGE = "continue.html";

	public int getId() {
		return ID;
	}

	public boolean isWholeWord() {
		// false, so an abbreviated prefix of "continue" can name this command.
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
