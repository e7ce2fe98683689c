/*
 * Holds the fixed metadata of the exit command: numeric id, typed word, short description, usage
 * text and help page name. Each value is handed out by an overriding getter, and instances carry
 * no state of their own.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "exit": end the program and the debugger.
 */
public class ExitCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 27;
	public static final String STRING_ID = "exit";
	public static final String SHORT_DESCRIPTION = " : end the program and the debugger";
	public static final String USAGE =
		" usage:" + eol +
		"   exit" + eol;
	public static final String HELP_PAGE = "exit.html";

	public int getId() {
		return ID;
	}

	/**
	 * Returns false, while the find commands and w0, wt and wb return true.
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
