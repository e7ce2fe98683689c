/*
 * A TabAccordion that acts as a PicobolWidget, discarding keyboard events while accept is not
 * activated and letting every other event through. The accept flag is kept locally for
 * getActiveAccept and is also handed to the superclass, so both hold the same value when it is set
 * through this class. Self-activation is only stored and returned, and asynchronous events are
 * ignored.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;

public class PicobolTabAccordion
	extends TabAccordion
	implements PicobolWidget,PicobolTabInterface
{
	/**
	 * Flag di attivazione dell'accept
	 */
	private boolean activated;
	/**
	 * Flag di autoattivazione dell'accept
	 */
	private boolean selfAct;

	/**
	 * Costruttore
	 * 
	 * @param multiline
	 * @param relativeoffset
	 * @param nativestyle
	 */
	public PicobolTabAccordion(boolean multiline, boolean relativeoffset, boolean nativestyle)
	{
		super(multiline, relativeoffset, nativestyle);
	}

	/**
	 * @see PicobolWidget#setActiveAccept(boolean)
	 */
	public void setActiveAccept(boolean b)
	{
		activated = b;
		super.setActiveAccept(b);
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
	 * @see javax.swing.JComponent#processEvent(java.awt.AWTEvent)
	 */
	protected void processEvent(AWTEvent evt)
	{
		// Key pressed, released and typed events reach the accordion only while activated, and all
		// other event ids are always forwarded.
		if(activated || (evt.getID() != KeyEvent.KEY_PRESSED
					&& evt.getID() != KeyEvent.KEY_RELEASED
					&& evt.getID() != KeyEvent.KEY_TYPED))
			super.processEvent(evt);
	}
}
