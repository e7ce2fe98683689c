/*
 * Popup menu that makes its protected key handling callable through a public
 * processEvent(KeyEvent), like the other menu elements.
 */
package com.veltera.gui.client.swing;

import java.awt.event.KeyEvent;

import javax.swing.JPopupMenu;

public class PicobolPopupMenu extends JPopupMenu implements PicobolMenuElement {
	
	private static final long serialVersionUID = 1L;
	
	public PicobolPopupMenu() {
	}

	public void processEvent(KeyEvent evt) {
		super.processKeyEvent(evt);
	}
}
