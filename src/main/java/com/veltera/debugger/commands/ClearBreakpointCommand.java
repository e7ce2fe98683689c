/*
 * Carries the clear command. It either clears all breakpoints, when built by the no-argument
 * constructor, or clears one location, passed on to BreakpointCommand as a line number or a
 * paragraph name, with sourceref becoming the file index.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "clear": clear a breakpoint, or all of them.
 */
public class ClearBreakpointCommand extends BreakpointCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 9;
	public static final String STRING_ID = "clear";
	public static final String SHORT_DESCRIPTION = " : clear a breakpoint, or all of them";
	public static final String USAGE =
		" usage:" + eol +
		"   clear line-number|paragraph [cobolfile [-fi n] [program]]" + eol +
		"or clear -a (to clear all breakpoints)" + eol;
	public static final String HELP_PAGE = "clear.html";

	/**
	 * Set only by the no-argument constructor; the location forms leave it false.
	 */
	private boolean all;

	public ClearBreakpointCommand() {
		super(0, null, -1, null, null);
		all = true;
	}

	public ClearBreakpointCommand(int lineno, String fileName, int sourceref, String program, String wdir) {
		super(lineno, fileName, sourceref, program, wdir);
	}

	public ClearBreakpointCommand(String paragraph, String fileName, int sourceref, String program, String wdir) {
		super(paragraph, fileName, sourceref, program, wdir);
	}

	/** Whether all the breakpoints are cleared. */
	public boolean isAll() {
		return all;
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
