/*
 * Immutable: id, isgoto and opposite are set only by the constructor, and the source is held by
 * EventObject.
 */
package com.veltera.gui;

import java.util.EventObject;

/**
 * A focus change of a control: id 0 when the source gains the focus, 1 when it loses it. The
 * opposite is the control that loses or gains it in exchange, or null; goto is true when the
 * change was asked for by the program rather than made by the user.
 */
public class CobolFocusEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so a deserialized event always has a null opposite, even if one was set.
	 */
	private final transient CobolFocusable opposite;
	private final int id;
	private final boolean isgoto;

	public CobolFocusEvent(CobolFocusable source, CobolFocusable opposite, int id, boolean isgoto) {
		super(source);
		this.opposite = opposite;
		this.id = id;
		this.isgoto = isgoto;
	}

	public int getID() {
		return id;
	}

	public CobolFocusable getOpposite() {
		return opposite;
	}

	public boolean isGoto() {
		return isgoto;
	}
}
