package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.Graphics;

/**
 * No processEvent override, so key events reach the panel whatever the accept flag.
 */
public class PicobolStatusBar
	extends BorderedPanel
	implements PicobolWidget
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
	 * componente super
	 */
	RemoteStatusBar parent;

	/**
	 * Costruttore
	 * 
	 * @param rsb RemoteStatusBar
	 */
	public PicobolStatusBar(RemoteStatusBar rsb)
	{
		// Passes false to BorderedPanel before the RemoteStatusBar is stored.
		super(false);
		// This field is separate from the AWT container parent returned by getParent; only
		// getParentStatusbar reads it.
		parent = rsb;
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
	 * 
	 * @see PicobolWidget#getSelfAct()
	 */
	public boolean getSelfAct()
	{
		return selfAct;
	}

	/**
	 * @see javax.swing.JComponent#paintComponent(Graphics)
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
	}

	/**
	 * @return RemoteStatusBar
	 */
	RemoteStatusBar getParentStatusbar()
	{
		return parent;
	}
}
