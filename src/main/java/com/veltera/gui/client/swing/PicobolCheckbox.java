/*
 * A CheckBox that first offers every event to an optional OutAcceptListener, which can buffer an
 * event and so swallow it. The remaining events are then filtered by the activated and selfAct
 * flags. Only one listener is held, and adding a new one replaces the old one.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;

public class PicobolCheckbox extends CheckBox implements PicobolWidget
{	
	private boolean activated = false;
	private boolean selfAct = false;
	private OutAcceptListener oaListener;

   public PicobolCheckbox() {
        super();
    }

    public Insets getMargin()
    {
        return new Insets(0, 0, 0, 0);
    }
    
    
    protected void processEvent(AWTEvent e) {
        if (oaListener != null && 
        		oaListener.bufferedOutAcceptEvent(new OutAcceptEvent(e))) {
        	return;
        }
    	// Events other than item and action events are dispatched, except key presses while not
    	// activated; item and action events pass only when activated or selfAct is set.
    	if (!(e instanceof ItemEvent || e instanceof ActionEvent)) {    	
	   		if (activated || e.getID() != KeyEvent.KEY_PRESSED) {
	   			super.processEvent(e);	   				   			
		   	}    		
        } else if (activated || selfAct) {   
            super.processEvent(e);
        }
    }
    public void setActiveAccept(boolean b)
	{
		activated = b;
	}

    public void asyncProcessEvent(AWTEvent e) {
	}

    public boolean getActiveAccept()
    {
    	return activated;
    }
    public void setSelfAct(boolean b)
    {
        selfAct = b;
    }
    public boolean getSelfAct()
    {
        return selfAct;
    }
    
    public void addOutAcceptListener(OutAcceptListener oaListener) {
		this.oaListener = oaListener;  	
    }
    public void removeOutAcceptListener() {
    	this.oaListener = null;
    }
}
