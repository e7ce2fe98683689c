/*
 * Returning normally lets the change or popup go ahead; throwing DateEntryVetoException stops it.
 */
package com.veltera.gui.client.swing;

import java.util.EventListener;

/**
 * Asked before a date entry changes its date or opens its calendar popup; either may be vetoed.
 */
public interface DateEntryListener extends EventListener {

    void popupWillBecameVisible(DateEntryEvent evt) throws DateEntryVetoException;

    void stateWillChange(DateEntryEvent evt) throws DateEntryVetoException;
}
