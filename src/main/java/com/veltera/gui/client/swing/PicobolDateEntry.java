/*
 * Date entry whose value changes and calendar popup go through a date-entry listener while selfAct
 * is false. The month combo box inside the calendar is enabled when activated is true or selfAct
 * is false. Both setters recompute that state from the two fields, so the order in which they are
 * called does not matter. Mouse releases and clicks on the calendar button are offered to the
 * out-accept listener.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.util.Date;

public class PicobolDateEntry extends DateEntry implements PicobolWidget {

	private static final long serialVersionUID = 1L;
	private boolean activated;
	private boolean selfAct;
	
	public PicobolDateEntry(int style, String dateFormatString) {
		super(style, dateFormatString);
	}

	public void setActiveAccept(boolean b) {
		activated = b;
		getDateChooser().getJCalendar().getMonthChooser().getComboBox().setEnabled(activated || !selfAct);
	}

	public void asyncProcessEvent(AWTEvent e) {
	}

	public boolean getActiveAccept() {
		return activated;
	}

	public void setSelfAct(boolean b) {
		selfAct = b;
		getDateChooser().getJCalendar().getMonthChooser().getComboBox().setEnabled(activated || !selfAct);
	}

	public boolean getSelfAct() {
		return selfAct;
	}

	/**
	 * Returns true only when the listener vetoes the new value by throwing DateEntryVetoException.
	 * An unchanged date, selfAct set, or no listener all give false. Example: when oldDate equals
	 * val, false is returned before the listener is asked.
	 */
	protected boolean handleSetValue(Date val) {
		Date d = val;
		if (oldDate != null && oldDate.equals(d)) {
			return false;
		} else {
			if (!getSelfAct() && deListener != null) {
				try {
					deListener.stateWillChange(new DateEntryEvent(this, d));
					return false;
				} catch (DateEntryVetoException ex) {
				}
				return true;
			}
			return false;
		}
	}

	protected void handleCalendarButtonMousePressed() {
		if (getDateChooser().isEnabled()) {
			// When not self-acting, the listener decides. A veto skips the action event, and no
			// popup is shown here. Otherwise an action event fires instead of the popup opening
			// directly.
			if (!getSelfAct() && deListener != null) {
				try {
					deListener.popupWillBecameVisible(
							new DateEntryEvent(this));
					this.fireActionPerformedEvent();
				} catch (DateEntryVetoException e) {
				}
			} else {
				showPopup();
			}
		}
	}
	
	protected void handleCalendarButtonMouseReleased(MouseEvent evt) {
		if (oaListener != null && 
			oaListener.bufferedOutAcceptEvent(
				new OutAcceptEvent(evt))) {				
				return;				
		}
	}
	
	protected void handleCalendarButtonMouseClicked(MouseEvent evt) {
		if (oaListener != null && 
			oaListener.bufferedOutAcceptEvent(
				new OutAcceptEvent(evt))) {				
				return;				
		}
	}

}
