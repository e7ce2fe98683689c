/*
 * One callback, stateWillChange, receives a TabWillChangeEvent; returning normally lets the change
 * go ahead.
 */
package com.veltera.gui.client;

import java.util.EventListener;

/**
 * Asked before a tab control selects another tab; it may veto the change by throwing
 * TabChangeException.
 */
public interface TabWillChangeListener extends EventListener {

	public void stateWillChange(TabWillChangeEvent e) throws TabChangeException;
}
