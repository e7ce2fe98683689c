package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;

public class PicobolTab
	extends Tab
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
	public PicobolTab(boolean multiline, boolean relativeoffset, boolean nativestyle)
	{
		super(multiline, relativeoffset, nativestyle);
	}

	/**
	 * @see PicobolWidget#setActiveAccept(boolean)
	 */
	public void setActiveAccept(boolean b)
	{
		// The local flag is set before Tab is told, so processEvent already filters by the new
		// state.
		activated = b;
		// Tab also receives the flag, unlike the slider and tree widgets, which only keep it
		// locally.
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
	 * @see java.awt.Component#processEvent(java.awt.AWTEvent)
	 */
	protected void processEvent(AWTEvent evt)
	{
		// Keys are dropped while accept is inactive; non-key events always pass.
		if(activated || (evt.getID() != KeyEvent.KEY_PRESSED
					&& evt.getID() != KeyEvent.KEY_RELEASED
					&& evt.getID() != KeyEvent.KEY_TYPED))
			super.processEvent(evt);
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.client.swing.PicobolTabInterface#setAlignmentAt(int, java.lang.String)
	 */
	public void setAlignmentAt(int tabIndex, String alignment) {}
}
