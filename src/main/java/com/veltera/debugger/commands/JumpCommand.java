/*
 * Describes one jump request in one of four forms: to a line of an optional file with an index, to
 * a paragraph, out of the current paragraph, or out of the current program. Each form is built by
 * its own constructor or factory and sets only its own fields, leaving the rest at their defaults.
 * Readers therefore tell the forms apart by which fields are set.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "jump": continue the execution at another line or paragraph (programs compiled with -dx).
 */
public class JumpCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 29;
	public static final String STRING_ID = "jump";
	public static final String SHORT_DESCRIPTION = " : continue the execution at another line or paragraph (programs compiled with -dx)";
	public static final String USAGE =
		" usage:" + eol +
		"   jump line-number [cobolfile [-fi n]]" + eol +
		"or jump paragraph" + eol +
		"or jump -outpar | -outprog" + eol;
	public static final String HELP_PAGE = "jump.html";

	private int line;
	private String file;
	/**
	 * Starts at -1 and stays there unless the line constructor sets it, so the paragraph and out
	 * forms report -1.
	 */
	private int fileIndex = -1;
	private String paragraph;
	/**
	 * Stays 0 unless a factory sets it: 1 for leaving the paragraph, 2 for leaving the program.
	 */
	private int outType;

	public JumpCommand() {
	}

	public JumpCommand(int line, String file, int fileIndex) {
		this.line = line;
		this.file = file;
		this.fileIndex = fileIndex;
	}

	public JumpCommand(String paragraph) {
		this.paragraph = paragraph;
	}

	/** Leaves the current paragraph. */
	public static JumpCommand getJumpOutParagraphInstance() {
		JumpCommand c = new JumpCommand();
		c.outType = 1;
		return c;
	}

	/** Leaves the current program. */
	public static JumpCommand getJumpOutProgramInstance() {
		JumpCommand c = new JumpCommand();
		c.outType = 2;
		return c;
	}

	public int getLine() {
		return line;
	}

	public String getFile() {
		return file;
	}

	public int getFileIndex() {
		return fileIndex;
	}

	public String getParagraph() {
		return paragraph;
	}

	public int getOutType() {
		return outType;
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
