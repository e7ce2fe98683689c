/*
 * Placeholder texts a debugger display shows in place of a data item's value.
 */
package com.veltera.debugger;

/**
 * The texts shown for a data item value that cannot be displayed.
 */
public interface DebuggerConstants {
	String NULL_VALUE = "<null>";
	String NON_NUMERIC_VALUE = "<non numeric>";
	String ERROR_VALUE = "<error>";
}
