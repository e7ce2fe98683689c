/*
 * Supplies the constant metadata of the quit command, which takes no arguments and so holds no
 * fields beyond its constants.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "quit": end the debugging session.
 */
public class QuitCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 21;
	public static final String STRING_ID = "quit";
	public static final String SHORT_DESCRIPTION = " : end the debugging session";
	/**
	 * Usage shows the bare word only.
	 */
	public static final String USAGE =
		" usage:" + eol +
		"   quit" + eol;
	public static final String HELP_PAGE = "quit.html";

	public int getId() {
		return ID;
	}

	/**
	 * Returns false, as exit does.
	 */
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
