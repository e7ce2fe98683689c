/*
 * Describes the "infostack" command with a fixed numeric id, the word that invokes it, help texts
 * and a help page name. It takes no arguments and has no fields, so any two instances are
 * interchangeable and differ from other commands only by class and id.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "infostack": show the stack of performed paragraphs.
 */
public class StackInfoCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 15;
	public static final String STRING_ID = "infostack";
	public static final String SHORT_DESCRIPTION = " : show the stack of performed paragraphs";
	public static final String USAGE =
		" usage:" + eol +
		"   infostack" + eol;
	public static final String HELP_PAGE = "infostack.html";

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
