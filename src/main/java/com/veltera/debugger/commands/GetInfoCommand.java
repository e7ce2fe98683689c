/*
 * Carries a class name and an integer code for a request for a class's debug information. Both are
 * set together by the two-argument constructor and read through getters, while the word and help
 * page stay blank.
 */
package com.veltera.debugger.commands;

/**
 * A request for the debug information of a program class (not typed).
 */
public class GetInfoCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 30;
	public static final String STRING_ID = "";
	public static final String SHORT_DESCRIPTION = " A request for the debug information of a program class (not typed)";
	public static final String USAGE =
		" usage:" + eol +
		"" + eol;
	public static final String HELP_PAGE = "";

	/**
	 * Stored and returned unchanged; its meaning is not interpreted here.
	 */
	private int code;
	private String className;

	/**
	 * Leaves code at 0 and className null.
	 */
	public GetInfoCommand() {
	}

	public GetInfoCommand(int code, String className) {
		this.code = code;
		this.className = className;
	}

	public int getCode() {
		return code;
	}

	public String getClassName() {
		return className;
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
