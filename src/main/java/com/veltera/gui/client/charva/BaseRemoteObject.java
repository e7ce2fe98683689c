/*
 * Declares what CobolEventCouple needs from the object that sends an event and from the one that
 * gets the server's answer.
 */
package com.veltera.gui.client.charva;

import com.veltera.gui.Events;
import com.veltera.gui.RemoteRecordAccept;

/**
 * A client object (window, control or menu) that sends events to the server and handles
 * the server's response (see CobolEventCouple).
 */
public interface BaseRemoteObject {

    boolean isInitialized();

    Events getEvents();

    /**
     * eventAction is what the server returned for the event, or 0 when CobolEventCouple answers
     * without asking the server.
     */
    void handleResponse(int eventAction, RemoteRecordAccept rra);

    /**
     * CobolEventCouple calls this form, with flag true, for hot key events.
     */
    void handleResponse(int eventAction, RemoteRecordAccept rra, boolean flag);
}
