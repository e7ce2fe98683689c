/*
 * Entry field that hands the accept flag to its inner text component, which must itself implement
 * PicobolWidget or the cast throws ClassCastException. Self-acting is not supported: setSelfAct
 * ignores its argument and getSelfAct always returns false.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;

public class PicobolEntryField extends EntryField implements PicobolWidget {

	public PicobolEntryField(GuiFactoryImpl gf, String text, int rows, int cols) {
		super(gf, text, rows, cols);
	}

	public PicobolEntryField(GuiFactoryImpl gf, boolean autoSpin) {
		super(gf, autoSpin);
	}

	public PicobolEntryField(GuiFactoryImpl gf) {
		super(gf);
	}

	public PicobolEntryField(GuiFactoryImpl gf, int formatType,
			String formatString, char fillChar) {
		super(gf, formatType, formatString, fillChar);
	}

	public PicobolEntryField(GuiFactoryImpl gf, char echoChar) {
		super(gf, echoChar);
	}

	public void setActiveAccept(boolean b) {
		((PicobolWidget)textComponent).setActiveAccept(b);
	}

	public void asyncProcessEvent(AWTEvent e) {
	}

	public boolean getActiveAccept() {
		return ((PicobolWidget)textComponent).getActiveAccept();
	}

	public void setSelfAct(boolean b) {
	}

	public boolean getSelfAct() {
		return false;
	}

}
