/*
 * A TabNative that acts as a PicobolWidget: keyboard events are discarded until accept is
 * activated, and all other events pass through. Unlike PicobolTabAccordion, setting the accept
 * flag only updates the local field and is not passed to the superclass. Self-activation is only
 * stored and returned, and asynchronous events are ignored.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;

public class PicobolTabNative
	extends TabNative
	implements PicobolWidget
{
	private static final long serialVersionUID = 0L;
	/**
	 * tell whether the accept is activated
	 */
	private boolean activated;
	/**
	 * flag di autoattivazione dell'accept
	 */
	private boolean selfAct;

	/**
	 * Costruttore
	 */
	public PicobolTabNative(boolean multiline, boolean isribbon, boolean isnative, boolean relativeoffset,
			String layoutType, String layoutDefaults)
    {
	    super(multiline, isribbon, isnative, relativeoffset, layoutType, layoutDefaults);
    }

	/**
	 * @see PicobolWidget#setActiveAccept(boolean)
	 */
	public void setActiveAccept(boolean b)
	{
		activated = b;
	}

	/**
	 * @see PicobolWidget#asyncProcessEvent(java.awt.AWTEvent)
	 */
	public void asyncProcessEvent(AWTEvent evt)
	{
	}

	/**
	 * @see PicobolWidget#getActiveAccept()
	 */
	public boolean getActiveAccept()
	{
		return activated;
	}

	/**
	 * @see PicobolWidget#setSelfAct(boolean)
	 */
	public void setSelfAct(boolean b)
	{
		selfAct = b;
	}

	/**
	 * @see PicobolWidget#getSelfAct()
	 */
	public boolean getSelfAct()
	{
		return selfAct;
	}

	/**
	 * @see java.awt.Component#processEvent(java.awt.AWTEvent)
	 */
	protected void processEvent(AWTEvent evt)
	{
		// For example, with activated false a KEY_TYPED event is dropped, whereas a MOUSE_PRESSED
		// event still reaches TabNative.
		if(activated || (evt.getID() != KeyEvent.KEY_PRESSED
					&& evt.getID() != KeyEvent.KEY_RELEASED
					&& evt.getID() != KeyEvent.KEY_TYPED))
			super.processEvent(evt);
	}
}
