/*
 * Describes the w@ command, which takes no arguments.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "w@": show the current line.
 */
public class CurrentLineCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 37;
	public static final String STRING_ID = "w@";
	public static final String SHORT_DESCRIPTION = " : show the current line";
	public static final String USAGE =
		" usage:" + eol +
		"   w@" + eol;
	public static final String HELP_PAGE = "w@.html";

	public int getId() {
		return ID;
	}

	public boolean isWholeWord() {
		// Unlike most commands, this word must be typed in full; no prefix of "w@" selects it.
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
