/*
 * Carries the text of a forward find with the command's fixed metadata; the text comes only
 * through the constructor and has no setter, so an instance is not changed after it is built.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "ff": find a text forwards.
 */
public class FindForwardsCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 31;
	public static final String STRING_ID = "ff";
	public static final String SHORT_DESCRIPTION = " : find a text forwards";
	public static final String USAGE =
		" usage:" + eol +
		"   ff text" + eol;
	public static final String HELP_PAGE = "ff.html";

	private String text;

	/**
	 * Builds an instance whose text is null.
	 */
	public FindForwardsCommand() {
	}

	public FindForwardsCommand(String text) {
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
