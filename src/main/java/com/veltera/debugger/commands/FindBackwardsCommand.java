/*
 * Carries the search text of a backward find together with the command's fixed id, word,
 * description, usage and help page; the text is set once by the constructor and only read
 * afterwards.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "fb": find a text backwards.
 */
public class FindBackwardsCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 32;
	public static final String STRING_ID = "fb";
	public static final String SHORT_DESCRIPTION = " : find a text backwards";
	public static final String USAGE =
		" usage:" + eol +
		"   fb text" + eol;
	public static final String HELP_PAGE = "fb.html";

	private String text;

	/**
	 * Leaves text null, so getText then returns null.
	 */
	public FindBackwardsCommand() {
	}

	public FindBackwardsCommand(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public int getId() {
		return ID;
	}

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
