/*
 * Serializable; IDebugger.newListing takes an array of these to place copy file lines in a
 * listing.
 */
package com.veltera.interfaces.debugger;

/**
 * A COPY statement of a compiled program: the copy file, the line of the statement and the file holding it.
 */
public interface IDebugCopyFile extends java.io.Serializable {
	String getCopyFileName();
	String getParentFileName();
	int getCopyStatementLineNumber();
}
