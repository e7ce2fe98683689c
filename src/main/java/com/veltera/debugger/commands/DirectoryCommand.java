/*
 * Carries the directory command: with a path it adds that directory to the source search path, and
 * without one it asks to show the path. The null directory left by the no-argument constructor
 * marks the show form.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "directory": add a directory to the source search path, or show the path.
 */
public class DirectoryCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 46;
	public static final String STRING_ID = "directory";
	public static final String SHORT_DESCRIPTION = " : add a directory to the source search path, or show the path";
	public static final String USAGE =
		" usage:" + eol +
		"   directory [path]" + eol;
	public static final String HELP_PAGE = "directory.html";

	/**
	 * null means no path was given.
	 */
	private String directory;

	public DirectoryCommand() {
	}

	public DirectoryCommand(String directory) {
		// A path given as typed; nothing here checks that it exists.
		this.directory = directory;
	}

	public String getDirectory() {
		return directory;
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
