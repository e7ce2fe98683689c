/*
 * Supplies the constant metadata of the argument-free memory command, each value returned by its
 * own getter; instances hold no other state.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "memory": show the memory of the program.
 */
public class MemoryCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 25;
	public static final String STRING_ID = "memory";
	public static final String SHORT_DESCRIPTION = " : show the memory of the program";
	/**
	 * Usage shows the bare word only.
	 */
	public static final String USAGE =
		" usage:" + eol +
		"   memory" + eol;
	public static final String HELP_PAGE = "memory.html";

	public int getId() {
		return ID;
	}

	/**
	 * Returns false, as exit and gc do.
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
