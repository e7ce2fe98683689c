/*
 * Supplies the constant metadata of the argument-free line command through getters for its id,
 * word, description, usage text and help page name.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "line": show the current line.
 */
public class ShowLineCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 7;
	public static final String STRING_ID = "line";
	public static final String SHORT_DESCRIPTION = " : show the current line";
	/**
	 * Usage shows the bare word only.
	 */
	public static final String USAGE =
		" usage:" + eol +
		"   line" + eol;
	public static final String HELP_PAGE = "line.html";

	public int getId() {
		return ID;
	}

	/**
	 * Returns false, unlike w0, wt and wb.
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
