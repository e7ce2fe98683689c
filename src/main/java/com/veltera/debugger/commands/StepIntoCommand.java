/*
 * Describes the "step" command and carries how many statements it asks to execute. The no-argument
 * constructor keeps the count at 1, as for a plain "step", and the int constructor stores whatever
 * count it is given, which matches the optional [count] in the usage text.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "step": execute statements, entering performed paragraphs and called programs.
 */
public class StepIntoCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 3;
	public static final String STRING_ID = "step";
	public static final String SHORT_DESCRIPTION = " : execute statements, entering performed paragraphs and called programs";
	public static final String USAGE =
		" usage:" + eol +
		"   step [count]" + eol;
	public static final String HELP_PAGE = "step.html";

	/**
	 * Defaults to 1 so a bare "step" executes one statement. Zero or negative counts are not
	 * rejected here; they are stored as given.
	 */
	private int stepNumber = 1;

	public StepIntoCommand() {
	}

	public StepIntoCommand(int stepNumber) {
		this.stepNumber = stepNumber;
	}

	public int getStepNumber() {
		return stepNumber;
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
