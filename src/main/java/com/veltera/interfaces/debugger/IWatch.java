/*
 * Serializable for the responses; Comparable is raw, so compareTo takes Object.
 */
package com.veltera.interfaces.debugger;

/**
 * A monitored data item or environment property; monitors travel in the debugger's responses.
 */
public interface IWatch extends java.io.Serializable, Comparable {
	boolean isEnabled();
	String getFullName();
}
