/*
 * Describes the "outprog" command with its id, invoking word, help texts and help page name. It
 * carries no arguments, so the class and the id of 11 are all that tell it apart from "outpar",
 * which ends the current paragraph instead.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "outprog": run to the end of the current program.
 */
public class StepOutProgramCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 11;
	public static final String STRING_ID = "outprog";
	public static final String SHORT_DESCRIPTION = " : run to the end of the current program";
	public static final String USAGE =
		" usage:" + eol +
		"   outprog" + eol;
	public static final String HELP_PAGE = "outprog.html";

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
