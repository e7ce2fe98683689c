/*
 * The one callback; an implementation may throw any exception back to the caller.
 */
package com.veltera.gui.client.swing;

import java.util.EventListener;

/**
 * Receives the COBOL events raised by a java bean or web browser control.
 */
public interface CobolEventListener extends EventListener {

    void cobolEvent(CobolEvent evt) throws Exception;
}
