/*
 * Carries the text of a find that starts at the top, along with the command's constant id, word,
 * description, usage and help page; the text is fixed at construction.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "ft": find a text from the top.
 */
public class FindFromTopCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 33;
	public static final String STRING_ID = "ft";
	public static final String SHORT_DESCRIPTION = " : find a text from the top";
	public static final String USAGE =
		" usage:" + eol +
		"   ft text" + eol;
	public static final String HELP_PAGE = "ft.html";

	private String text;

	/**
	 * No-argument form: text stays null, so getText returns null.
	 */
	public FindFromTopCommand() {
	}

	public FindFromTopCommand(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public int getId() {
		return ID;
	}

	/**
	 * True here, as for the other find commands.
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
