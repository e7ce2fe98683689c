/*
 * Serializable so names can travel inside debugger commands.
 */
package com.veltera.interfaces.debugger;

/**
 * The name of a COBOL data item, with its qualifiers and subscripts.
 */
public interface IVarName extends java.io.Serializable {
	String getFullName();
}
