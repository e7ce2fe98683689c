/*
 * Lists what a control needs from its charva component: accept and self-action flags, event and
 * key handling, colours, bounds, enabled, visible and focus.
 */
package com.veltera.gui.client.charva;

import charva.awt.Color;
import charva.awt.Rectangle;
import charva.awt.event.AWTEvent;
import charva.awt.event.KeyListener;

/**
 * A charva component that a RemoteBaseGUIControl drives: the charva form of
 * gui.client.PicobolWidget.
 */
public interface PicobolWidget {

	void setActiveAccept(boolean b);

	boolean getActiveAccept();

	void setSelfAct(boolean b);

	boolean getSelfAct();

	void asyncProcessEvent(AWTEvent evt);

	void addKeyListener(KeyListener l);

	void setBackground(Color c);

	void setForeground(Color c);

	Rectangle getBounds();

	void setBounds(int x, int y, int width, int height);

	void setLocation(int x, int y);

	boolean isEnabled();

	void setEnabled(boolean b);

	boolean isVisible();

	void setVisible(boolean b);

	void requestFocus();
}
