/*
 * Creates the debugger's commands, tokenizers, listings and names, so callers depend only on these
 * interfaces.
 */
package com.veltera.interfaces.debugger;

/**
 * Factory of the debugger's objects.
 */
public interface IDebugger {
	IDebuggerInvoker newDebuggerInvoker();
	IDebugTM newDebugTM(String cmd, int type);
	IDebugCommand newGetInfoCommand(int c, String clazz);
	/**
	 * Builds a listing from a file loader and the program's copy files; reload matches the flag of
	 * IFileLoader's methods, and any failure throws Exception.
	 */
	IListing newListing(IFileLoader fileLoader, IDebugCopyFile[] copyFiles, IFilename file, int format, String formatOpt, boolean reload) throws Exception;
	IFilename newFilename(String file);
	/**
	 * Two overloads, for several names or one; the limits bound hex dump, array and text length,
	 * with start offsets for paging.
	 */
	IDebugCommand newGetVariablesCommand(IVarName[] variablesNames, int maxHexDumpLength, int startHexDumpOffset, int maxArrayLength, int startArrayOffset, int maxTextLength);
	IDebugCommand newGetVariablesCommand(IVarName varName, int maxHexDumpLength, int startHexDumpOffset, int maxArrayLength, int startArrayOffset, int maxTextLength);
	/**
	 * Reads the name from the tokenizer's current position.
	 */
	IVarName newVarName(IDebugTM tm) throws Exception;
	IVarValue parseVarValue(String value);
	IDebugCommand newTraceOnCommand(int level, String file);
	IDebugCommand newTraceOffCommand();
}
