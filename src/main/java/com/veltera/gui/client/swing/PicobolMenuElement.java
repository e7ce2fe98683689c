/*
 * A common type for menu parts, so key events can reach any of them through one call without
 * knowing the concrete Swing class.
 */
package com.veltera.gui.client.swing;

import java.awt.event.KeyEvent;

/**
 * A menu bar, menu, menu item or popup of the client's menus: each takes key events forwarded
 * straight into its own key handling.
 */
public interface PicobolMenuElement {

    void processEvent(KeyEvent evt);
}
