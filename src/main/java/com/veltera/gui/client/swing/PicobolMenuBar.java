/*
 * Menu bar that records on its parent RemoteMenu whether each key binding comes from an Alt key
 * press. The flag is set true only for KEY_PRESSED with Alt held while the parent's
 * getNavigateSwingDefault() is false. It is reset for any other event, and then the binding
 * proceeds as usual.
 */
package com.veltera.gui.client.swing;

import java.awt.event.KeyEvent;

import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

public class PicobolMenuBar extends JMenuBar implements PicobolMenuElement {
	
	private static final long serialVersionUID = 1L;
	private RemoteMenu parent;
	
	public PicobolMenuBar(RemoteMenu parent) {
		this.parent = parent;
	}

	public void processEvent(KeyEvent evt) {
		super.processKeyEvent(evt);
	}

    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, 
                    int condition, boolean pressed) {
    		if (e.getID() == KeyEvent.KEY_PRESSED
    			&& !parent.getNavigateSwingDefault()
    			&& (e.getModifiersEx() & KeyEvent.ALT_DOWN_MASK) == KeyEvent.ALT_DOWN_MASK) {
    			parent.setAltDownPressed(true);
    		} else {
    			parent.setAltDownPressed(false);
    		}
    	return super.processKeyBinding(ks, e, condition, pressed);
    }
}
