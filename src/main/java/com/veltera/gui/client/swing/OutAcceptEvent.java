/*
 * Wraps a single AWT event, fixed at construction, so it can be handed to an OutAcceptListener.
 */
package com.veltera.gui.client.swing;

import java.awt.AWTEvent;

/**
 * An input event that reached a control outside its ACCEPT; the window buffers it and reposts it
 * once the control's ACCEPT starts.
 */
public class OutAcceptEvent {

    private final AWTEvent event;

    public OutAcceptEvent(AWTEvent event) {
        this.event = event;
    }

    public AWTEvent getEvent() {
        return event;
    }
}
