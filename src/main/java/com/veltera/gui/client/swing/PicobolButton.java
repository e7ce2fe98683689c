/*
 * A Button whose event handling depends on the activated and selfAct flags. Key presses reach the
 * button only while activated, and processEvent decides for each action event whether to dispatch
 * it or hold it in spaceEvent. Its margin is a 1-pixel inset on each axis whose alignment is not
 * centred.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.SwingConstants;

public class PicobolButton extends Button implements PicobolWidget
{

	private int keyStatus = 0;
	private ActionEvent spaceEvent;
	private boolean activated = false;	
	private boolean selfAct = false;

	public PicobolButton()
	{
		super();
		setActiveAccept(activated);
	}

    /**
     * For example, vertical alignment TOP with horizontal CENTER gives Insets(1, 0, 1, 0); both
     * centred gives zero margins.
     */
    public Insets getMargin()
    {
        int vert = 0, hort = 0;
        if (getVerticalAlignment() != SwingConstants.CENTER)
            vert = 1;
        if (getHorizontalAlignment() != SwingConstants.CENTER)
            hort = 1;
        return new Insets(vert, hort, vert, hort);
    }
	
	public void setActiveAccept(boolean b)
	{
		activated = b;
	}

	protected void processEvent(AWTEvent e)
	{
		switch (e.getID())
		{
		// When activated, a key press falls through into default and is dispatched like any other
		// event.
		case KeyEvent.KEY_PRESSED:
			// key presses are dropped while not accepting
			if (!activated)
			{
				break;
			}
			
		default:
			// Any event that is not an action clears keyStatus.
			keyStatus = 0;
			super.processEvent(e);
			break;
		case ActionEvent.ACTION_PERFORMED:
			if (activated || selfAct)
			{
				// An action that arrives while keyStatus equals KEY_TYPED is stored in spaceEvent
				// instead of being dispatched, and keyStatus becomes ACTION_PERFORMED.
				if (keyStatus == KeyEvent.KEY_TYPED)
				{
					keyStatus = ActionEvent.ACTION_PERFORMED;
					spaceEvent = (ActionEvent)e;
				}
				else
				{
					keyStatus = 0;
					super.processEvent(e);
				}
			}
			else
			{
				keyStatus = 0;
				super.processEvent(e);
			}
			break;
		}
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
}
