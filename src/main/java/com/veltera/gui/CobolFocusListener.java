/*
 * Both methods take the same CobolFocusEvent type, whose id and isGoto tell the kind of change and
 * its cause.
 */
package com.veltera.gui;

import java.util.EventListener;

/**
 * Receives the focus changes of a control as the runtime decides them.
 */
public interface CobolFocusListener extends EventListener {
	public void focusGained(CobolFocusEvent e);
	public void focusLost(CobolFocusEvent e);
}
