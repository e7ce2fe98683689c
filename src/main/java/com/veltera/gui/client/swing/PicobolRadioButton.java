/*
 * Radio button that offers each event first to its own out-accept listener, which consumes it by
 * returning true. While neither activated nor selfAct is set, an item event is answered by
 * flipping the selection back instead of passing it on. Key presses reach the button only when
 * activated is true, and selfAct does not affect them.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;

public class PicobolRadioButton extends RadioButton implements PicobolWidget {
	private boolean activated;
	private boolean selfAct;
	/**
	 * Only one listener is held, and addOutAcceptListener replaces it.
	 */
	private OutAcceptListener oaListener;

	public PicobolRadioButton() {
	}

	/**
	 * Margin is always zero, whatever margin was set.
	 */
	public Insets getMargin() {
		return new Insets(0, 0, 0, 0);
	}

	protected void processEvent(AWTEvent e) {
		if (oaListener != null && 
			oaListener.bufferedOutAcceptEvent(
				new OutAcceptEvent(e))) {				
				return;				
		}
		if (e instanceof ItemEvent) {
			/*
			 * While not accepting, the selection change is reverted
			 */
			if (!activated
					&& !selfAct) {
				setSelected(!isSelected());
			} else {
				super.processEvent(e);
			}
		} else if (activated || e.getID() != KeyEvent.KEY_PRESSED) {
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
	
	public void addOutAcceptListener(OutAcceptListener oaListener) {
		this.oaListener = oaListener;
	}

}
