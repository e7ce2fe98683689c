/*
 * Declares the callbacks a terminal accept field raises: text changes, value steps up and down,
 * and input ending, reported as a text event or as the ending key.
 */
package com.veltera.gui.client.charva;

import charva.awt.event.KeyEvent;

import java.util.EventListener;

/**
 * Listener of a TerminalAccept: the charva form of gui.PicobolTextListener, with
 * getFirstLast, which tells whether the listener handled a first/last key itself.
 */
public interface PicobolTextListener extends EventListener {

	void textChanged(PicobolTextEvent e);

	void valueIncrementing(PicobolTextEvent e);

	void valueDecrementing(PicobolTextEvent e);

	void inputTerminated(PicobolTextEvent e);

	void inputTerminated(KeyEvent e);

	boolean getFirstLast(KeyEvent e);
}
