/*
 * A BmpLabel that only stores the PicobolWidget flags activated and selfAct and ignores
 * asynchronous events.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;

public class PicobolBmpLabel extends BmpLabel implements PicobolWidget
{

	private boolean activated = false;	
	private boolean selfAct = false;
	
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

}
