/*
 * Supplies the constant metadata of the w0 command, which takes no arguments: its id, typed word,
 * short description, usage text and help page, each from a getter.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "w0": show the first executable line.
 */
public class FirstExLineCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 38;
	public static final String STRING_ID = "w0";
	public static final String SHORT_DESCRIPTION = " : show the first executable line";
	public static final String USAGE =
		" usage:" + eol +
		"   w0" + eol;
	public static final String HELP_PAGE = "w0.html";

	public int getId() {
		return ID;
	}

	/**
	 * Returns true, unlike exit, quit or gc.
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
