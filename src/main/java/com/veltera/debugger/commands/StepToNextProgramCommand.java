/*
 * Describes the "prog" command with its id of 56, invoking word, help texts and help page name. It
 * takes no arguments and holds no state, so every instance is the same request to stop at the
 * first statement of the next program.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "prog": run to the first statement of the next program.
 */
public class StepToNextProgramCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 56;
	public static final String STRING_ID = "prog";
	public static final String SHORT_DESCRIPTION = " : run to the first statement of the next program";
	public static final String USAGE =
		" usage:" + eol +
		"   prog" + eol;
	public static final String HELP_PAGE = "prog.html";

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
