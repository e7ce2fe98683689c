/*
 * Plain mutable value with public fields and no checks; the constructors chain, so the copy
 * constructor reuses the full one and the full one reuses the side-flags one.
 */
package com.veltera.htmlexporter;

import java.awt.Color;

/**
 * Border of a report component: width in pixels, colour (null for the component's foreground)
 * and the sides it is drawn on.
 */
public class RptBorder {
	public Color color;
	public int width = 1;
	public boolean top;
	public boolean left;
	public boolean right;
	public boolean bottom;

	public RptBorder() {
	}

	/**
	 * Parameters run top, left, bottom, right, which is not the field order; width keeps its
	 * default of 1 here.
	 */
	public RptBorder(boolean top, boolean left, boolean bottom, boolean right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	public RptBorder(int width, Color color, boolean top, boolean left, boolean bottom, boolean right) {
		this(top, left, bottom, right);
		this.width = width;
		this.color = color;
	}

	/**
	 * Copies every field; the Color reference is shared, and java.awt.Color cannot change after it
	 * is built.
	 */
	public RptBorder(RptBorder b) {
		this(b.width, b.color, b.top, b.left, b.bottom, b.right);
	}
}
