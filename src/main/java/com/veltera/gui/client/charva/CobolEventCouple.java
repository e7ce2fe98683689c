/*
 * Pairs one event record with the object that sent it and the one that gets the server's answer,
 * and runs that round trip on a frame's event thread. sendToServer asks the server through the
 * sender's parent window or its Events, then passes the returned action to the receiver. An
 * instance with isLastEvent set makes both send methods return false, which ends the frame's send
 * loop.
 */
package com.veltera.gui.client.charva;

import com.veltera.gui.Events;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;

import java.io.IOException;

public class CobolEventCouple {

    //--------------------------ATTRIBUTES--------------------------------------
    private BaseRemoteObject sender;
    private BaseRemoteObject receiver;
    private RemoteRecordAccept rra;
    /**
     * -1 until a server call returns an action.
     */
    private int eventAction = - 1;
    private boolean isControl;
    private boolean isLastEvent;

    /**
     * This is the end marker. Sender and rra stay null, so both send methods must return false
     * before touching them.
     */
    private CobolEventCouple() {
	super();
	isLastEvent = true;
    }

    public CobolEventCouple(RemoteBaseGUIControl sender,
			    BaseRemoteObject receiver, RemoteRecordAccept rra) {
	// Goes through the general constructor, then marks the sender as a control.
	this( (BaseRemoteObject) sender, receiver, rra);
	isControl = true;
    }

    public CobolEventCouple(BaseRemoteObject sender, BaseRemoteObject receiver,
			    RemoteRecordAccept rra) {
        super();
	this.sender = sender;
	this.receiver = receiver;
	this.rra = rra;
    }

    public CobolEventCouple(RemoteBaseGUIControl sender,
			    RemoteRecordAccept rra) {
	this( (BaseRemoteObject) sender, rra);
	isControl = true;
    }

    /**
     * The sender also receives its own response.
     */
    public CobolEventCouple(BaseRemoteObject sender, RemoteRecordAccept rra) {
	// Passing the sender twice makes it the receiver too.
	this( sender, sender, rra);
    }

    public static CobolEventCouple getLastEvent() {
	return new CobolEventCouple();
    }

    public boolean sendToServer() {
	if (isLastEvent)
	    return false;
	// An uninitialized sender drops the event but still reports success.
	if (!sender.isInitialized()) {
	    return true;
	}
	try {
	    // Only the RemoteBaseGUIControl constructors set isControl, which makes this cast hold.
	    if (isControl) {
		RemoteBaseGUIControl rbgc = (RemoteBaseGUIControl) sender;
		// A control's event is sent through its parent window, which turns the control's client id
		// into its server id.
		eventAction = rbgc.getParentBGW().
		    controlfireevent(rbgc, rra);
	    } else {
		Events events;
		// Without Events, eventAction keeps its previous value, which is -1 at first.
		if ( (events = sender.getEvents()) != null)
		    eventAction = events.fireevent(rra);
            }
	    // Hot key events use the three-argument handleResponse with true.
	    if (rra.isHotKeyEvent())
	        receiver.handleResponse(eventAction, rra, true);
	    else
	    	receiver.handleResponse(eventAction, rra);
	    return true;
	} catch (IOException ioe) {
	  	// The IOException goes to ScreenUtility, and false ends the frame's send loop.
	  	ScreenUtility.handleIOException(ioe);
	    return false;
	}
    }

    public String toString() {
        return "event-type = " +
	    (rra != null ? rra.getEventType() : 0);
    }

    /**
     * Gives the receiver action 0 without contacting the server.
     */
    public boolean handleResponse() {
	if (isLastEvent)
	    return false;
	if (!sender.isInitialized()) {
	    return true;
	}
	if (receiver != null) {
    		if (rra.isHotKeyEvent())
    			receiver.handleResponse(0, rra, true);
    		else
    			receiver.handleResponse(0, rra);
	}
	return true;
    }

    public RemoteRecordAccept getRemoteRecordAccept() {
	return rra;
    }

    public BaseRemoteObject getSender() {
	return sender;
    }

    public String debug() {
        String Return = "";
        if (rra != null)
        	Return += " rectype [" + rra.getRecordType() + "] evt [" + rra.getEventType() + "] sender [" + sender + "]";
        return Return;
    }

} // end of CobolEventCouple
