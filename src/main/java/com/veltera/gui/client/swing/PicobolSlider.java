/*
 * A JSlider that, as a PicobolWidget, swallows keyboard events until accept is activated, while
 * mouse and other events reach the slider as usual. The self-activation flag is only stored and
 * returned here, and asynchronous events are ignored.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;

import javax.swing.JSlider;

public class PicobolSlider
	extends JSlider
	implements PicobolWidget
{
	/** flag di attivazione dell'accept*/
	private boolean activated;
	/** flag di autoattivazione dell'accept*/
	private boolean selfAct;

	/**
	 * @see java.awt.Component#processEvent(java.awt.AWTEvent)
	 */
	protected void processEvent(AWTEvent evt)
	{
		// Key pressed, released and typed events are passed on only while activated, so with
		// activated false an arrow key press is dropped before it reaches the slider's key
		// handling.
		if(activated || (evt.getID() != KeyEvent.KEY_PRESSED
					&& evt.getID() != KeyEvent.KEY_RELEASED
					&& evt.getID() != KeyEvent.KEY_TYPED))
			super.processEvent(evt);
	}

	/**
	 * @see PicobolWidget#asyncProcessEvent(java.awt.AWTEvent)
	 */
	public void asyncProcessEvent(AWTEvent evt)
	{
	}

	/**
	 * @see PicobolWidget#setActiveAccept(boolean)
	 */
	public void setActiveAccept(boolean b)
	{
		activated = b;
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
}
