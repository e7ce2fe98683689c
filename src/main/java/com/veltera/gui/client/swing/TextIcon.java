/*
 * Measures and paints a string as an icon. It reads the font, colour and enabled state of the
 * component given at construction on every call, so a font change alters the icon's size.
 */
package com.veltera.gui.client.swing;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

/**
 * An icon that draws a text in the font and foreground colour of its component.
 */
public class TextIcon implements Icon {

	protected final Component component;
	protected final String text;

	public TextIcon(Component component, String text) {
		this.component = component;
		// Null text becomes empty, giving a zero-width icon.
		this.text = text != null ? text : "";
	}

	protected FontMetrics getFontMetrics() {
		return component.getFontMetrics(component.getFont());
	}

	protected int getTextWidth() {
		return getFontMetrics().stringWidth(text);
	}

	protected int getTextHeight() {
		return getFontMetrics().getHeight();
	}

	public int getIconWidth() {
		return getTextWidth();
	}

	public int getIconHeight() {
		return getTextHeight();
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Works on a copy of the Graphics, disposed in finally, so the hint, font and colour never
		// reach the caller's context.
		Graphics2D g2 = (Graphics2D) g.create();
		try {
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g2.setFont(component.getFont());
			g2.setColor(component.isEnabled() ? component.getForeground() : java.awt.Color.gray);
			// drawString takes the baseline, so adding the ascent puts the top of the text at y.
			g2.drawString(text, x, y + getFontMetrics().getAscent());
		} finally {
			g2.dispose();
		}
	}
}
