/*
 * An implementer must supply both inputTerminated overloads, one taking the text event and one
 * taking an AWT KeyEvent; all the other methods take a PicobolTextEvent.
 */
package com.veltera.gui;

import java.awt.event.KeyEvent;
import java.util.EventListener;

/**
 * Receives the events of a Swing entry or terminal field: its text changes, spin steps, clicks on
 * its icon, and the end of input, either by the field itself (auto-termination) or by a key that
 * leaves it.
 */
public interface PicobolTextListener extends EventListener {
	public void textChanged(PicobolTextEvent e);
	public void valueIncrementing(PicobolTextEvent e);
	public void valueDecrementing(PicobolTextEvent e);
	public void inputTerminated(PicobolTextEvent e);
	public void inputTerminated(KeyEvent e);
	public void iconClicked(PicobolTextEvent e);
	public void iconDoubleClicked(PicobolTextEvent e);
}
