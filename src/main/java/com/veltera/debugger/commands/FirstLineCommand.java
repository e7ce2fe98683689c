/*
 * Supplies the constant metadata of the argument-free wt command through getters for its id, word,
 * description, usage text and help page name.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "wt": show the first line of the file.
 */
public class FirstLineCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 35;
	public static final String STRING_ID = "wt";
	public static final String SHORT_DESCRIPTION = " : show the first line of the file";
	/**
	 * Usage shows the bare word, so the command carries no fields.
	 */
	public static final String USAGE =
		" usage:" + eol +
		"   wt" + eol;
	public static final String HELP_PAGE = "wt.html";

	public int getId() {
		return ID;
	}

	/**
	 * Returns true, the same as wb and w0.
	 */
	public boolean isWholeWord() {
		return true;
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
