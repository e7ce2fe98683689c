/*
 * Wraps a list of commands so they travel as one. The list is kept as given and returned as the
 * same Vector. Its command word is empty, so toString falls back to the class name, and it has no
 * usage or help page.
 */
package com.veltera.debugger.commands;

/**
 * Several commands sent together (not typed).
 */
public class CompositeCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 59;
	/**
	 * Empty, so DebugCommand.toString prints "CompositeCommand" instead.
	 */
	public static final String STRING_ID = "";
	public static final String SHORT_DESCRIPTION = " Several commands sent together (not typed)";
	public static final String USAGE =
		" usage:" + eol +
		"" + eol;
	public static final String HELP_PAGE = "";

	/**
	 * Raw Vector: its elements are not type-checked here.
	 */
	private java.util.Vector commandList;

	public CompositeCommand(java.util.Vector commandList) {
		this.commandList = commandList;
	}

	public java.util.Vector getCommandList() {
		return commandList;
	}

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
