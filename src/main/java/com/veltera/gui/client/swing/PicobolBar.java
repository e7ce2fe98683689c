/*
 * A Bar that stores the two PicobolWidget flags, activated and selfAct, without acting on them
 * itself, and ignores asynchronous events.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.Color;

public class PicobolBar extends Bar implements PicobolWidget
{
	private boolean activated = false;	
	private boolean selfAct = false;

	/**
	 * Constructor
	 */
	public PicobolBar() {
		super();
	}

    /**
     * Constructor
     * 
     * @param orientation -
     *            the bar orientation
     */
	public PicobolBar(int orientation) {
        super(orientation);
    }

    public void setActiveAccept(boolean b)
	{
		activated = b;
	}

	public void asyncProcessEvent(AWTEvent e){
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

	/**
	 * Repaints right after the colour change so that the bar shows the new foreground at once.
	 */
	public void setForeground(Color color)  {
		super.setForeground(color);
		repaint();
    }

}
