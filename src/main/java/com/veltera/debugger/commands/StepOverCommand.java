/*
 * Describes the "next" command with its id, invoking word, help texts and help page name. Unlike
 * "step", whose usage allows a count, this one takes no arguments and has no fields, so every
 * instance asks for the same single statement.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "next": execute the next statement, stepping over performed paragraphs and called programs.
 */
public class StepOverCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 4;
	public static final String STRING_ID = "next";
	public static final String SHORT_DESCRIPTION = " : execute the next statement, stepping over performed paragraphs and called programs";
	public static final String USAGE =
		" usage:" + eol +
		"   next" + eol;
	public static final String HELP_PAGE = "next.html";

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
