/*
 * Keeps the name as given and a base name, so files can be compared by base name.
 */
package com.veltera.interfaces.debugger;

/**
 * A source file name as the debugger compares it.
 */
public interface IFilename extends java.io.Serializable {
	String getOrigName();
	String getBaseName();
}
