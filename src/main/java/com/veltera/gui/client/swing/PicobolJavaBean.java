/*
 * JavaBean host that only stores the accept flag and returns it, filtering no events. selfAct is
 * fixed at false, and setSelfAct ignores its argument.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;

public class PicobolJavaBean extends JavaBean implements PicobolWidget {
	private boolean activated;

	public PicobolJavaBean(String className, String initSign,
			Object[] initParams, boolean hscroll, boolean vscroll) {
		super(className, initSign, initParams, hscroll, vscroll);
		
	}

	public boolean getActiveAccept() {
		return activated;
	}

	public boolean getSelfAct() {
		return false;
	}

	public void setActiveAccept(boolean b) {
		activated = b;
	}

	public void asyncProcessEvent(AWTEvent e) {
	}

	public void setSelfAct(boolean b) {
	}

}
