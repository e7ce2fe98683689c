/*
 * Carries the optional command name a help request is about, with the help command's own constant
 * metadata; the name is set only by a constructor.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "help": show the commands, or the usage of one.
 */
public class HelpCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 20;
	public static final String STRING_ID = "help";
	public static final String SHORT_DESCRIPTION = " : show the commands, or the usage of one";
	public static final String USAGE =
		" usage:" + eol +
		"   help [command]" + eol;
	public static final String HELP_PAGE = "help.html";

	private String command;

	/**
	 * Leaves command null, the form the usage text shows without its optional argument.
	 */
	public HelpCommand() {
	}

	/**
	 * Stores the name as typed; nothing here checks it against the known commands.
	 */
	public HelpCommand(String command) {
		this.command = command;
	}

	public String getCommand() {
		return command;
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
