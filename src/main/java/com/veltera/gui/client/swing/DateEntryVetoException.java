/*
 * A checked exception with no message or cause; its type alone signals the veto.
 */
package com.veltera.gui.client.swing;

/**
 * Thrown by a DateEntryListener to veto a date change or the opening of the calendar popup.
 */
public class DateEntryVetoException extends Exception {

    private static final long serialVersionUID = 1L;

    public DateEntryVetoException() {
        super();
    }
}
