/*
 * Combo box that gates user input on an accept flag. While neither activated nor selfAct is set,
 * key pressed, released and typed events are dropped, and other events still reach the combo box.
 * Every event is first offered to the out-accept listener, which consumes it by returning true.
 * When the popup opens during an accept, the list selection moves to the entry that matches the
 * current text.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class PicobolChoice extends ComboBox implements PicobolWidget {

	private static final long serialVersionUID = 1L;
	private boolean activated;
	private boolean selfAct;
	
	public PicobolChoice(boolean isNative, boolean bufferSelectionKeys) {
		super(isNative, bufferSelectionKeys);
		addPopupMenuListener(new PopupMenuListener() {

			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				if (activated) {
					// itemToIndex gives a negative index when the text matches no item, and then
					// the selection is left as it was.
					int idx = itemToIndex(getText());
					if (idx >= 0) {
						select(idx);		
					}
				}
			}
			
		});
	}

	protected void processEvent(AWTEvent e) {
		if (oaListener != null && 
			oaListener.bufferedOutAcceptEvent(
				new OutAcceptEvent(e))) {				
				return;				
		}
		if (!activated
				&& !selfAct
				&& (e.getID() == KeyEvent.KEY_PRESSED
						|| e.getID() == KeyEvent.KEY_RELEASED || e.getID() == KeyEvent.KEY_TYPED)) {
			// Key events are ignored while not accepting
		} else {
			// A focus loss whose opposite component is this combo itself is swallowed, so it never
			// reaches the superclass or its focus listeners.
			if (e instanceof FocusEvent
					&& ((FocusEvent)e).getID() == FocusEvent.FOCUS_LOST
					&& ((FocusEvent)e).getOppositeComponent() == this) {
				return;
			}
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
	
	public void requestFocus() {
		// No focus is requested while hasFocusEditor() is true, and requestFocusInWindow then
		// reports false.
		if (!hasFocusEditor()) {
			super.requestFocus();
		}
	}

	public boolean requestFocusInWindow() {
		if (!hasFocusEditor()) {
			return super.requestFocusInWindow();
		}
		return false;
	}

	public void hidePopup() {
		super.hidePopup();
	}
	
	/**
	 * Only one listener is held, so a later call replaces the earlier one.
	 */
	public void addOutAcceptListener(OutAcceptListener oaListener) {
		this.oaListener = oaListener;
	}
}
