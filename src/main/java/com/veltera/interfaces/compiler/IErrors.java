/*
 * Collects diagnostics: print records one either at a token's position or at an explicit line,
 * offset and file with an optional exception, and counts are kept per level.
 */
package com.veltera.interfaces.compiler;

import java.util.Vector;

/**
 * The diagnostics of a compilation.
 */
public interface IErrors {
	int getMaxErrors();
	void setMaxErrors(int maxErrors);
	void ignoreFurtherErrors();
	void print(int message, int level, IToken token, String par);
	void print(int message, int level, int fLN, int offset, String par, Exception exc, String file);
	void printTask(int level, int fLN, int offset, String par, String file);
	int getErrorCount(int level);
	boolean printEndMessage();
	int getTotalErrorCount();
	/**
	 * Returns a raw Vector, so callers must cast its elements.
	 */
	Vector getAllMessages();
}
