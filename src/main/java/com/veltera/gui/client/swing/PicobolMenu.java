/*
 * Menu that can be blocked or released, and while either flag is set it drops every AWT event.
 * While blocked, its mnemonic is removed from the underlying JMenu. The mnemonic is kept in a
 * local field so that it can be restored on unblock and still be returned by getMnemonic.
 */
package com.veltera.gui.client.swing;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;

public class PicobolMenu extends JMenu implements PicobolMenuElement {

	private static final long serialVersionUID = 1L;
	private boolean block;
	private int mnemonic = -1;
	private boolean released; //Menu released
	private RemoteMenu parent;

	public PicobolMenu(RemoteMenu parent) {
		this.parent = parent;
		mnemonic = super.getMnemonic();
	}

	public RemoteMenu getParentMenu() {
		return parent;
	}
	
	public void setBlock(boolean b) {
		// setBlock returns without change while the menu is released. setReleased calls
		// setBlock(true) before storing its flag, so releasing an unreleased menu also blocks it.
		if (released)
			return;
		block = b;
		if (block) {
			super.setMnemonic(-1); //Remove mnemonic
		} else {
			// -1 means no mnemonic, so nothing is restored.
			if (mnemonic > -1) {
				super.setMnemonic(mnemonic);
			}
		}
	}

	public void setMnemonic(int mnemonic) {
		this.mnemonic = mnemonic;
		if (!block) {
			super.setMnemonic(mnemonic);
		}
	}

	public int getMnemonic() {
		return mnemonic; //returning local mnemonic (super may have removed mnemonic!)
	}

	public boolean getBlock() {
		return block;
	}

	protected void processEvent(AWTEvent e) {
		if (!released && !block) {
			super.processEvent(e);
		}
	}

	public void setReleased(boolean r) {
		setBlock(true);
		released = r;
	}

	public boolean getReleased() {
		return released;
	}
	
	public void processEvent(KeyEvent evt) {
		super.processKeyEvent(evt);
	}
}
