/*
 * Serializable so commands can travel to the debugged program; ids identify a command, and the
 * texts describe its usage.
 */
package com.veltera.interfaces.debugger;

/**
 * A command sent from a debugger client to the debugged program.
 */
public interface IDebugCommand extends java.io.Serializable {
	int getId();
	String getStringId();
	boolean isWholeWord();
	String getShortDescription();
	String getUsage();
	String getHelpPage();
}
