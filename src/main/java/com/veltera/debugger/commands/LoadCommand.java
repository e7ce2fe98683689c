/*
 * Carries the optional name of the session file to read, with the readsession command's constant
 * metadata; the name is set only by a constructor.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "readsession": read the breakpoints and monitors of a session file.
 */
public class LoadCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 22;
	public static final String STRING_ID = "readsession";
	public static final String SHORT_DESCRIPTION = " : read the breakpoints and monitors of a session file";
	public static final String USAGE =
		" usage:" + eol +
		"   readsession [filename]  (default: <program>.isd)" + eol;
	public static final String HELP_PAGE = "readsession.html";

	private String filename;

	/**
	 * Leaves filename null, the case the usage text answers with a default name built from the
	 * program.
	 */
	public LoadCommand() {
	}

	/**
	 * The name is stored as given, with no check that the file exists.
	 */
	public LoadCommand(String filename) {
		this.filename = filename;
	}

	public String getFilename() {
		return filename;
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
