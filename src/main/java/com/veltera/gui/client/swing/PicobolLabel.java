/*
 * Label that stores the accept and self-act flags and returns them unchanged. Unlike the input
 * widgets, it does not use them to filter any events, and setBounds only delegates.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;

public class PicobolLabel extends Label implements PicobolWidget {

	private boolean activated;
	private boolean selfAct;
	
	public PicobolLabel() {
	}

	public void setActiveAccept(boolean b) {
		activated = b;
	}

	public void asyncProcessEvent(AWTEvent e) {
	}

	public boolean getActiveAccept() {
		return activated;
	}

	public void setSelfAct(boolean b) {
		selfAct = b;
	}

	public boolean getSelfAct() {
		return selfAct;
	}
	
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
	}
}
