/*
 * A one-method callback whose boolean result tells the caller whether it still owns the event.
 */
package com.veltera.gui.client.swing;

/**
 * Receives the input events a control gets outside its ACCEPT. It returns true when the event
 * was buffered, and the control must then drop it.
 */
public interface OutAcceptListener {

    boolean bufferedOutAcceptEvent(OutAcceptEvent e);
}
