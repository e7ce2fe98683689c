/*
 * Charva AWT event for text input, identified by one of the four ids 300 to 303 and carrying a
 * caret position. Built with the two-argument constructor, the caret position stays at 0.
 */
package com.veltera.gui.client.charva;

import charva.awt.event.AWTEvent;

public class PicobolTextEvent extends AWTEvent {
    
    private static final long serialVersionUID = 8898398498398493L;

    public static final int TEXT_CHANGED = 300;
    public static final int VALUE_INCREMENTING = 301;
    public static final int VALUE_DECREMENTING = 302;
    public static final int INPUT_TERMINATED = 303;

    private int caretPosition;

    public PicobolTextEvent(Object source, int type, int cp) {
        super(source, type);
        caretPosition = cp;
    }

    public PicobolTextEvent(Object source, int type) {
        super(source, type);
    }

    public int getCaretPosition() {
        return caretPosition;
    }
}
