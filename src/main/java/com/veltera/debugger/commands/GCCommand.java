/*
 * Supplies the fixed metadata of the gc command, which has no arguments and so no instance fields;
 * every getter returns one of the constants below.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "gc": run the garbage collector of the program.
 */
public class GCCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 24;
	public static final String STRING_ID = "gc";
	public static final String SHORT_DESCRIPTION = " : run the garbage collector of the program";
	/**
	 * Each usage line ends with eol, which is inherited rather than declared here.
	 */
	public static final String USAGE =
		" usage:" + eol +
		"   gc" + eol;
	public static final String HELP_PAGE = "gc.html";

	public int getId() {
		return ID;
	}

	/**
	 * Returns false, as exit and memory do.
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
