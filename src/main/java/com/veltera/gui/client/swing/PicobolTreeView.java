/*
 * A TreeView built on the given TreeModel that acts as a PicobolWidget. It blocks key pressed,
 * released and typed events until accept is activated, so keyboard input cannot reach the tree
 * before then. Self-activation is only stored and returned, and asynchronous events are ignored.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;

import javax.swing.tree.TreeModel;

public class PicobolTreeView
	extends TreeView
	implements PicobolWidget
{
	/** flag di attivazione dell'accept*/
	private boolean activated;
	/** flag di autoattivazione dell'accept*/
	private boolean selfAct;

	/**
	 * Costruttore
	 */
	public PicobolTreeView(TreeModel treemod)
	{
		super(treemod);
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
		// Non-keyboard events such as mouse clicks are always forwarded, so the tree still
		// responds to the mouse while keyboard input is blocked.
		if(activated || (evt.getID() != KeyEvent.KEY_PRESSED
					&& evt.getID() != KeyEvent.KEY_RELEASED
					&& evt.getID() != KeyEvent.KEY_TYPED))
			super.processEvent(evt);
	}
}
