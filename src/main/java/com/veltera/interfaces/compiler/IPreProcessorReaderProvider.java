/*
 * A non-null LineNumberReader stands in for the file, and its line counting keeps source positions
 * usable.
 */
package com.veltera.interfaces.compiler;

import java.io.LineNumberReader;

/**
 * Gives the text of a source file from somewhere other than the disk; null reads the file.
 */
public interface IPreProcessorReaderProvider {
	LineNumberReader getReader(String fileName);
}
