/*
 * A checked exception with no message or fields; only the fact that it is thrown matters.
 */
package com.veltera.gui.client;

/**
 * Thrown by a TabWillChangeListener to veto a change of the selected tab.
 */
public class TabChangeException extends Exception {

	private static final long serialVersionUID = 1L;

	public TabChangeException() {
		super();
	}
}
