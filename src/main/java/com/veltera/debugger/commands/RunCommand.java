/*
 * Carries the argument list for a run request, with the run command's constant metadata; the list
 * is set only by a constructor.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "run": run the program (again) with the given arguments.
 */
public class RunCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 2;
	public static final String STRING_ID = "run";
	public static final String SHORT_DESCRIPTION = " : run the program (again) with the given arguments";
	public static final String USAGE =
		" usage:" + eol +
		"   run [argument...]  (no argument: the previous ones)" + eol;
	public static final String HELP_PAGE = "run.html";

	private String[] args;

	/**
	 * Leaves args null, the case the usage text says reuses the previous arguments.
	 */
	public RunCommand() {
	}

	/**
	 * Stores the array itself; getArgs returns the same reference, so later changes to the array
	 * show through.
	 */
	public RunCommand(String[] args) {
		this.args = args;
	}

	public String[] getArgs() {
		return args;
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
