/*
 * Carries a method name and an enabled flag for a method breakpoint request, with the m0 command's
 * constant metadata; both values are set together by the two-argument constructor.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "m0": stop at the first statement of a method.
 */
public class MethodBreakpointCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 52;
	public static final String STRING_ID = "m0";
	public static final String SHORT_DESCRIPTION = " : stop at the first statement of a method";
	public static final String USAGE =
		" usage:" + eol +
		"   m0 [-d] method-name" + eol;
	public static final String HELP_PAGE = "m0.html";

	private String method;
	private boolean enabled;

	/**
	 * Leaves method null and enabled false.
	 */
	public MethodBreakpointCommand() {
	}

	/**
	 * The name is stored as typed and not checked against the program.
	 */
	public MethodBreakpointCommand(String method, boolean enabled) {
		this.method = method;
		this.enabled = enabled;
	}

	public String getMethod() {
		return method;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getId() {
		return ID;
	}

	public boolean isWholeWord() {
		// Returns true, as b0 does.
		return true;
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
