/*
 * Type, occurrence count, hex dump and text of one value, as IDebugger.parseVarValue builds it.
 */
package com.veltera.interfaces.debugger;

/**
 * The value of a data item as the debugged program reports it.
 */
public interface IVarValue {
	int getType();
	int getOccurs();
	String getHexDump();
	String getTextValue();
}
