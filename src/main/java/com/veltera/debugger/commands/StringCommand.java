/*
 * Wraps a whole command line as one command object that is never typed by its own keyword. The
 * only constructor requires the line, and getString hands it back unchanged. Null is stored as
 * given, so any parsing and validation are left to whoever reads the string.
 */
package com.veltera.debugger.commands;

/**
 * A command line parsed by the client instead of being sent (not typed).
 */
public class StringCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 60;
	public static final String STRING_ID = "";
	public static final String SHORT_DESCRIPTION = " A command line parsed by the client instead of being sent (not typed)";
	public static final String USAGE =
		" usage:" + eol +
		"" + eol;
	public static final String HELP_PAGE = "";

	private String string;

	public StringCommand(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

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
