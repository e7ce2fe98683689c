/*
 * Describes one list request: a line range with an optional file, or one of three flag forms for
 * reading the default size, setting it, or listing the source files. The range comes from
 * constructors. The flag forms come from static factories that each set a single flag on a fresh
 * instance, so at most one flag is true.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "list": list source lines.
 */
public class ListCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 8;
	public static final String STRING_ID = "list";
	public static final String SHORT_DESCRIPTION = " : list source lines";
	public static final String USAGE =
		" usage:" + eol +
		"   list [from-line [to-line [file]]]" + eol +
		"or list -s size (set the default size)" + eol +
		"or list -g (show the default size)" + eol +
		"or list -f (list the source files)" + eol;
	public static final String HELP_PAGE = "list.html";

	private int fromLine;
	private int toLine;
	private String fileName;
	private boolean get;
	private boolean set;
	private boolean fileList;
	private int listSize;

	public ListCommand() {
	}

	/**
	 * fileName stays null in this two-line form.
	 */
	public ListCommand(int fromLine, int toLine) {
		this.fromLine = fromLine;
		this.toLine = toLine;
	}

	/**
	 * Lines are stored as given; nothing checks that fromLine is not above toLine.
	 */
	public ListCommand(int fromLine, int toLine, String fileName) {
		this.fromLine = fromLine;
		this.toLine = toLine;
		this.fileName = fileName;
	}

	/** Asks for the default list size. */
	public static ListCommand Get() {
		ListCommand c = new ListCommand();
		c.get = true;
		return c;
	}

	/** Sets the default list size. */
	public static ListCommand Set(int listSize) {
		// Only this factory sets listSize; every other form leaves it 0.
		ListCommand c = new ListCommand();
		c.set = true;
		c.listSize = listSize;
		return c;
	}

	/** Lists the source files of the program. */
	public static ListCommand FileList() {
		ListCommand c = new ListCommand();
		c.fileList = true;
		return c;
	}

	public int getFromLine() {
		return fromLine;
	}

	public int getToLine() {
		return toLine;
	}

	public String getFileName() {
		return fileName;
	}

	public boolean isGet() {
		return get;
	}

	public boolean isSet() {
		return set;
	}

	public boolean isFileList() {
		return fileList;
	}

	public int getListSize() {
		return listSize;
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
