/*
 * Grid view that leaves the accept flag to its superclass and reports selfAct as always false,
 * ignoring setSelfAct.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;

public class PicobolGrid extends GridViewS implements PicobolWidget {

	public PicobolGrid(RemoteGrid p, boolean paged) {
		super(p, paged);
	}

	public boolean getActiveAccept() {
		return super.getActiveAccept();
	}

	public boolean getSelfAct() {
		return false;
	}

	public void setActiveAccept(boolean b) {
		super.setActiveAccept(b);
	}

	public void asyncProcessEvent(AWTEvent e) {
	}

	public void setSelfAct(boolean b) {
	}

	/**
	 * When GUI tracing is on through the parent's factory, the result joins super.toString() and
	 * toMyString() with two eol separators between them. Otherwise it is super.toString() alone.
	 */
	public String toString() {
		if (parent != null && parent.getGuiFactory() != null && parent.getGuiFactory().isGuiTraced())
			return "PicobolGrid:super [" + super.toString() + "]" + RemoteBaseGUIControl.eol + RemoteBaseGUIControl.eol
					+ "] GridViewS [" + super.toMyString() + "]";
		else
			return super.toString();
	}

}
