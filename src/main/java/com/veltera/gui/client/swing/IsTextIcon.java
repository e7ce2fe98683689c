/*
 * Draws a TextIcon's text turned a quarter turn when rotation is LEFT or RIGHT, and swaps the
 * icon's width and height to match. For any other rotation it defers wholly to TextIcon.
 */
package com.veltera.gui.client.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.SwingConstants;

/**
 * A text icon drawn vertically: rotation SwingConstants.LEFT turns the text a quarter to the
 * left (it reads from bottom to top), RIGHT a quarter to the right (from top to bottom); any
 * other value leaves it horizontal.
 */
public class IsTextIcon extends TextIcon {

	private final int rotation;

	public IsTextIcon(Component component, String text, int rotation) {
		super(component, text);
		this.rotation = rotation;
	}

	private boolean isVertical() {
		return rotation == SwingConstants.LEFT || rotation == SwingConstants.RIGHT;
	}

	public int getIconWidth() {
		return isVertical() ? getTextHeight() : getTextWidth();
	}

	public int getIconHeight() {
		return isVertical() ? getTextWidth() : getTextHeight();
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		if (!isVertical()) {
			super.paintIcon(c, g, x, y);
			return;
		}
		// The transform is applied to a copy of the graphics context, so the caller's g keeps its
		// own translation. dispose in finally releases the copy even if drawing throws.
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g2.setFont(component.getFont());
			g2.setColor(component.isEnabled() ? component.getForeground() : java.awt.Color.gray);
			int ascent = getFontMetrics().getAscent();
			if (rotation == SwingConstants.LEFT) {
				// Rotating by -90 degrees makes the baseline run upward and the glyph tops face
				// left. The origin therefore moves down by the text width, to where the text
				// starts, and right by the ascent, so the glyphs start at x.
				g2.translate(x + ascent, y + getTextWidth());
				g2.rotate(-Math.PI / 2);
			} else {
				// Rotating by +90 degrees makes the baseline run downward from y with the glyph
				// tops facing right. The baseline therefore sits ascent pixels left of the icon's
				// right edge.
				g2.translate(x + getTextHeight() - ascent, y);
				g2.rotate(Math.PI / 2);
			}
			g2.drawString(text, 0, 0);
		} finally {
			g2.dispose();
		}
	}
}
