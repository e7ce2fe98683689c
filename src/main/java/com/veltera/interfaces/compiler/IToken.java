/*
 * A word with its source position, file plus getFLN line plus offset, which diagnostics and
 * notifiers report.
 */
package com.veltera.interfaces.compiler;

/**
 * A token of the COBOL source and its position.
 */
public interface IToken {
	String getWord();
	int getFLN();
	int getOffset();
	String getFileName();
}
