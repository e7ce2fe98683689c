/*
 * Line-level access to source files by name; every reading method takes a reload flag and throws
 * FileNotFoundException.
 */
package com.veltera.interfaces.debugger;

import java.io.FileNotFoundException;

/**
 * Loads source files for the debugger.
 */
public interface IFileLoader {
	String getLine(int lineNumber, String file, boolean reload) throws FileNotFoundException;
	/**
	 * list returns the lines from fromLine to toLine, while getLines returns the whole file.
	 */
	String[] list(String file, int fromLine, int toLine, boolean reload) throws FileNotFoundException;
	String[] getLines(String file, boolean reload) throws FileNotFoundException;
	int getLineCount(String file, boolean reload) throws FileNotFoundException;
	String getAbsolutePath(String filename);
}
