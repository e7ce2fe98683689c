/*
 * Supplies the fixed metadata of the argument-free wb command through getters for its id, word,
 * description, usage text and help page name.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "wb": show the last line of the file.
 */
public class LastLineCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 36;
	public static final String STRING_ID = "wb";
	public static final String SHORT_DESCRIPTION = " : show the last line of the file";
	/**
	 * Usage shows the bare word, so no fields are needed.
	 */
	public static final String USAGE =
		" usage:" + eol +
		"   wb" + eol;
	public static final String HELP_PAGE = "wb.html";

	public int getId() {
		return ID;
	}

	/**
	 * Returns true, as wt and w0 do.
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
