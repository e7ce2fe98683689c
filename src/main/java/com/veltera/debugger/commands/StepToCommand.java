package com.veltera.debugger.commands;

/**
 * The debugger command "to": run to a line.
 */
public class StepToCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 12;
	public static final String STRING_ID = "to";
	public static final String SHORT_DESCRIPTION = " : run to a line";
	public static final String USAGE =
		" usage:" + eol +
		"   to line-number [cobolfile [-fi n]]" + eol;
	public static final String HELP_PAGE = "to.html";

	private int line;
	private String file;
	/**
	 * Stays -1 unless the three-argument constructor supplies a value, matching the optional "-fi
	 * n" part of the usage.
	 */
	private int fileIndex = -1;

	public StepToCommand() {
	}

	public StepToCommand(int line, String file, int fileIndex) {
		this.line = line;
		this.file = file;
		this.fileIndex = fileIndex;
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
