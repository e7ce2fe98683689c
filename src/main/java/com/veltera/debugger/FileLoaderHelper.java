/*
 * Lets a debugger fetch a source line by number, file name and file index.
 */
package com.veltera.debugger;

/**
 * Gives the text of a source line when the debugger has its own copy of the sources.
 */
public interface FileLoaderHelper {
	String getLine(int lineNo, String filename, int fileIndex);
}
