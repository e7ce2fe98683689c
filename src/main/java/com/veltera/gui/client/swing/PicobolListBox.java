/*
 * List box whose accept flag is set on the superclass and then on every widget from getButtons(),
 * so the buttons follow the list's accept state. selfAct is fixed at false.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;

public class PicobolListBox extends ListBox implements PicobolWidget {

	private static final long serialVersionUID = 1L;

	public PicobolListBox(GuiFactoryImpl gf, boolean paged, boolean noSearch,
			boolean checkList, boolean useDefaultBorderWithBoxedStyle) {
		super(gf, paged, noSearch, checkList, useDefaultBorderWithBoxedStyle);
	}

	public boolean getSelfAct() {
		return false;
	}

	public void setActiveAccept(boolean b) {
		super.setActiveAccept(b);
		PicobolWidget[] buttons;
		// getButtons() may return null, in which case only the list itself is updated.
		if ((buttons = getButtons()) != null) {
			for (int i = 0; i < buttons.length; i++) {
				buttons[i].setActiveAccept(b);
			}
		}			
	}

	public void asyncProcessEvent(AWTEvent e) {
	}

	public void setSelfAct(boolean b) {
	}

}
