/*
 * Receives remote GUI events and dispatches them to PreviewEventsHandler callbacks registered per
 * event code, using the event's key status as the lookup key; JavaBean and control events are
 * accepted but ignored.
 */
package com.veltera.preview;

import com.veltera.gui.Events;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.rmi.server.ServerRemoteObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Internal use: don't use directly.
 */
public class PreviewEventsImpl extends ServerRemoteObject implements Events {

	private Map eventHandlers = new HashMap();

	/**
	 * Looks up the handler by rra.getKeyStatus(); an unregistered code does nothing, and the
	 * result is 0 whether or not a handler ran.
	 */
	public int fireevent(RemoteRecordAccept rra) throws IOException {
		PreviewEventsHandler hdl = (PreviewEventsHandler)eventHandlers.get(new Integer(rra.getKeyStatus()));
		if (hdl != null) {
			hdl.handleEvent();
		}
		return 0;
	}

	public int fireJavaBeanEvent(int serverid, RemoteRecordAccept rra)
			throws IOException {
		//non gestite
		return 0;
	}

	public int controlfireevent(int serverid, RemoteRecordAccept rra)
			throws IOException {
		// non gestite
		return 0;
	}

	/**
	 * Only the first handler for a code is kept; to replace it, call removeEventHandler first.
	 */
	public void addEventHandler(int eventCode, PreviewEventsHandler hdl) {
		Integer c = new Integer(eventCode);
		if (!eventHandlers.containsKey(c)) {
			eventHandlers.put(c, hdl);
		}
	}

	public void removeEventHandler(int eventCode) {
		eventHandlers.remove(new Integer(eventCode));
	}

}
