package com.veltera.interfaces.debugger;

/**
 * A monitored data item or environment property.
 */
public interface IWatch {
	boolean isEnabled();
	String getFullName();
}
