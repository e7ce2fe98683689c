/*
 * Callers hand each CobolFocusEvent directly to the control through its single method.
 */
package com.veltera.gui;

/**
 * A control that can own the runtime's focus and is told of its changes.
 */
public interface CobolFocusable {
	public void processCobolFocusEvent(CobolFocusEvent e);
}
