/*
 * Remote event sink that routes each client event to the window, control or message box it was
 * built for; each constructor sets only one of them.
 */
package com.veltera.gui.server;

import com.veltera.gui.Events;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.rmi.server.ServerRemoteObject;

import java.io.IOException;

public class EventsImpl extends ServerRemoteObject implements Events {
	private static final long serialVersionUID = 553546354637346L;
	/**
	 * Transient, so these targets are not serialized with the remote object.
	 */
	private transient BaseGUIControl bgc;
    private transient BaseGUIWindow bgw;
    private transient DisplayMessageBox dmb;
	public EventsImpl() throws IOException {
	}

    public EventsImpl(BaseGUIControl c) throws IOException {
		bgc = c;
	}
	public EventsImpl(BaseGUIWindow w) throws IOException {
	    bgw = w;
	}
	public EventsImpl(DisplayMessageBox d) throws IOException {
		dmb = d;
	}
	public int fireevent(RemoteRecordAccept rra) throws IOException{
	    
	// The window is checked first, then the control; when neither is set, the message box gets the
	// event.
	if (bgw != null) {
		return bgw.fireevent(rra);
	}  
    else if (bgc != null) {
    	return bgc.fireevent(rra);
	}
	else {
	return dmb.fireevent(rra);
	}
	}
	/**
	 * Control events and JavaBean events are routed only for a window sink; any other sink returns
	 * 4.
	 */
	public int controlfireevent(int serverid,
			                    RemoteRecordAccept rra) throws IOException {
		if (bgw != null) {
    		return bgw.controlfireevent(serverid, rra);
    	}
		return 4;
	}

	
	public int fireJavaBeanEvent(int serverid, 
			  					 RemoteRecordAccept rra) throws IOException {
		if (bgw != null) {
    		return bgw.javaBeanfireevent(serverid, rra);
    	}
		return 4;
	}

}
