package com.veltera.gui.server;

import com.veltera.rts.ICobolVar;

/**
 * An abstract BaseGUIControl that passes its constructor arguments through and answers false from
 * applyWindowColor.
 */
public abstract class PlainTextControl extends BaseGUIControl {
	public PlainTextControl(String n, ICobolVar parent, CobolGUIEnvironment env) {
		super(n, parent, env);
	}

	boolean applyWindowColor() {
		return false;
	}
}
