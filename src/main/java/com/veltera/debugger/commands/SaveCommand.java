/*
 * Carries the optional name of the session file to write, with the writesession command's constant
 * metadata; the name is set only by a constructor.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "writesession": write the breakpoints and monitors to a session file.
 */
public class SaveCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 23;
	public static final String STRING_ID = "writesession";
	public static final String SHORT_DESCRIPTION = " : write the breakpoints and monitors to a session file";
	public static final String USAGE =
		" usage:" + eol +
		"   writesession [filename]  (default: <program>.isd)" + eol;
	public static final String HELP_PAGE = "writesession.html";

	private String filename;

	/**
	 * Leaves filename null, the case the usage text answers with a default name built from the
	 * program.
	 */
	public SaveCommand() {
	}

	/**
	 * The name is stored as given; nothing here checks the path.
	 */
	public SaveCommand(String filename) {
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
