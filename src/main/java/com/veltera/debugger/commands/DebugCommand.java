/*
 * Common base of all debugger commands. Each subclass supplies its numeric id, command word,
 * matching rule and help texts, and toString prints the word.
 */
package com.veltera.debugger.commands;

import com.veltera.interfaces.debugger.IDebugCommand;

/**
 * A debugger command. The client builds it from a typed line and sends it serialized to the
 * debugged program; each subclass names its command word, help text and help page.
 */
public abstract class DebugCommand implements IDebugCommand {

	private static final long serialVersionUID = 1L;

	/**
	 * The line separator of the JVM that builds the usage texts, or "\n" when the property is
	 * missing.
	 */
	protected static final String eol = System.getProperty("line.separator", "\n");

	public abstract int getId();

	/** The command word, matched by its prefix unless isWholeWord. */
	public abstract String getStringId();

	public abstract boolean isWholeWord();

	public abstract String getShortDescription();

	public abstract String getUsage();

	public abstract String getHelpPage();

	public String toString() {
		// Commands without a word, such as CompositeCommand, print their simple class name.
		return getStringId().length() > 0 ? getStringId() : getClass().getSimpleName();
	}
}
