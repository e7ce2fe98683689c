/*
 * Carries a program name and an enabled flag for a program breakpoint request, with the b0
 * command's constant metadata; the pair is set together by the two-argument constructor.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "b0": stop at the first statement of a program.
 */
public class ProgramBreakpointCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 19;
	public static final String STRING_ID = "b0";
	public static final String SHORT_DESCRIPTION = " : stop at the first statement of a program";
	public static final String USAGE =
		" usage:" + eol +
		"   b0 [-d] program-name" + eol;
	public static final String HELP_PAGE = "b0.html";

	private String program;
	private boolean enabled;

	/**
	 * Leaves program null and enabled false.
	 */
	public ProgramBreakpointCommand() {
	}

	/**
	 * The name is stored as typed, with no check that such a program exists.
	 */
	public ProgramBreakpointCommand(String program, boolean enabled) {
		this.program = program;
		this.enabled = enabled;
	}

	public String getProgram() {
		return program;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getId() {
		return ID;
	}

	public boolean isWholeWord() {
		// Returns true, as m0 does.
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
