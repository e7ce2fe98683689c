/*
 * Supplies the constant metadata of the f command; unlike ff, fb and ft, it carries no search text
 * of its own.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "f": repeat the last find.
 */
public class RepeatFindCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 34;
	public static final String STRING_ID = "f";
	public static final String SHORT_DESCRIPTION = " : repeat the last find";
	/**
	 * Usage shows the bare word only.
	 */
	public static final String USAGE =
		" usage:" + eol +
		"   f" + eol;
	public static final String HELP_PAGE = "f.html";

	public int getId() {
		return ID;
	}

	/**
	 * Returns true, as the other find commands do.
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
