/*
 * Describes the "thread" command in one of two forms. The no-argument constructor builds the
 * listing form, "thread -l", and the String constructor builds the switch form with a target name.
 */
package com.veltera.debugger.commands;

/**
 * The debugger command "thread": switch to a thread, or list the threads.
 */
public class ThreadCommand extends DebugCommand {

	private static final long serialVersionUID = 1L;

	public static final int ID = 16;
	public static final String STRING_ID = "thread";
	public static final String SHORT_DESCRIPTION = " : switch to a thread, or list the threads";
	public static final String USAGE =
		" usage:" + eol +
		"   thread thread-name" + eol +
		"or thread -l (to list threads)" + eol;
	public static final String HELP_PAGE = "thread.html";

	private String threadName;
	private boolean listing;

	/**
	 * Listing mode leaves threadName null, and the named constructor leaves listing false. Readers
	 * should therefore check isListing first and use getThreadName only when it is false.
	 */
	public ThreadCommand() {
		listing = true;
	}

	public ThreadCommand(String threadName) {
		this.threadName = threadName;
	}

	public String getThreadName() {
		return threadName;
	}

	public boolean isListing() {
		return listing;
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
