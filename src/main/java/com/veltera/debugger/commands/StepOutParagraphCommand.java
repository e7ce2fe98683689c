/*
 * Describes the "outpar" command with its id, invoking word, help texts and help page name. Like
 * "infostack" it holds no arguments, so every instance is identical and only the class and the id
 * of 10 set it apart from the other commands.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "outpar": run to the end of the current paragraph.
 */
public class StepOutParagraphCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 10;
	public static final String STRING_ID = "outpar";
	public static final String SHORT_DESCRIPTION = " : run to the end of the current paragraph";
	public static final String USAGE =
		" usage:" + eol +
		"   outpar" + eol;
	public static final String HELP_PAGE = "outpar.html";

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
