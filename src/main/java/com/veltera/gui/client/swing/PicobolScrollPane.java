/*
 * Wraps a PicobolWidget in a ScrollPane while still acting as a PicobolWidget itself. Accept
 * activation is read and written on the wrapped widget, whereas self-activation is not kept and
 * asynchronous events are ignored.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.Component;

public class PicobolScrollPane
	extends ScrollPane
	implements PicobolWidget
{
	/**
	 * componente interno
	 */
	private PicobolWidget comp;

	/**
	 * costruttore
	 */
	public PicobolScrollPane(PicobolWidget c)
	{
		// The widget must also be a Component, or this cast throws ClassCastException.
		super((Component)c);
		comp = c;
	}

	/**
	 * @see PicobolWidget#setActiveAccept(boolean)
	 */
	public void setActiveAccept(boolean b)
	{
		comp.setActiveAccept(b);
	}

	/**
	 * @see PicobolWidget#asyncProcessEvent(AWTEvent)
	 */
	public void asyncProcessEvent(AWTEvent evt)
	{
	}

	/**
	 * @see PicobolWidget#getActiveAccept()
	 */
	public boolean getActiveAccept()
	{
		return comp.getActiveAccept();
	}

	/**
	 * @see PicobolWidget#setSelfAct(boolean)
	 */
	public void setSelfAct(boolean b)
	{
	}

	/**
	 * @see PicobolWidget#getSelfAct()
	 */
	public boolean getSelfAct()
	{
		return false;
	}
}
