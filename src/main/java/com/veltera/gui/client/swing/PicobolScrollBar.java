/*
 * Scroll bar that drops key pressed, released and typed events unless activated is set, while
 * mouse and other events always pass through. selfAct is stored and returned but plays no part in
 * the filtering.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;

import javax.swing.JScrollBar;

public class PicobolScrollBar extends JScrollBar implements PicobolWidget {

	private boolean activated, selfAct;

	protected void processEvent(AWTEvent e) {
		if (activated
				|| (e.getID() != KeyEvent.KEY_PRESSED
						&& e.getID() != KeyEvent.KEY_RELEASED && e.getID() != KeyEvent.KEY_TYPED)) {
			super.processEvent(e);
		}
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
	

}
