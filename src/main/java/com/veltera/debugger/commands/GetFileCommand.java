/*
 * Carries the path of a source file being requested. Unlike the typed commands it leaves its word,
 * usage body and help page blank, and its only constructor takes the path.
 */
package com.veltera.debugger.commands;

/**
 * A request for a source file of the program (not typed).
 */
public class GetFileCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 57;
	public static final String STRING_ID = "";
	public static final String SHORT_DESCRIPTION = " A request for a source file of the program (not typed)";
	public static final String USAGE =
		" usage:" + eol +
		"" + eol;
	public static final String HELP_PAGE = "";

	private String path;

	/**
	 * The only constructor, so every instance is built with a path, though null is not rejected.
	 */
	public GetFileCommand(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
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
