/*
 * Runs a command from a tokenized line or from a ready IDebugCommand and returns a result object;
 * parseCommand builds the command without running it.
 */
package com.veltera.interfaces.debugger;

/**
 * The client side of a debugging session.
 */
public interface IDebuggerInvoker {
	Object processCommand(int cmd, IDebugTM tm) throws Exception;
	IDebugCommand parseCommand(int cmd, IDebugTM tm) throws Exception;
	Object processCommand(IDebugCommand cmd);
}
