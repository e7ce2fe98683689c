/*
 * The width is the sum of both parts and the height is the taller part; each part is centred
 * vertically.
 */
package com.veltera.gui.client.swing;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Two icons side by side, gap pixels apart, centred on the taller one; either may be null.
 */
public class DoubleIcon implements Icon {

	private final Icon first;
	private final Icon second;
	private final int gap;

	public DoubleIcon(Icon first, Icon second, int gap) {
		this.first = first;
		this.second = second;
		this.gap = gap;
	}

	public int getIconWidth() {
		int w1 = first != null ? first.getIconWidth() : 0;
		int w2 = second != null ? second.getIconWidth() : 0;
		// The gap counts only when both widths are positive: 16 + 16 with gap 4 gives 36, while 16
		// alone gives 16.
		return w1 + w2 + (w1 > 0 && w2 > 0 ? gap : 0);
	}

	public int getIconHeight() {
		return Math.max(first != null ? first.getIconHeight() : 0, second != null ? second.getIconHeight() : 0);
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		int h = getIconHeight();
		if (first != null) {
			// Centres the shorter icon: a 10-pixel icon in a pair 16 pixels high starts 3 pixels
			// down.
			first.paintIcon(c, g, x, y + (h - first.getIconHeight()) / 2);
			x += first.getIconWidth() + gap;
		}
		if (second != null)
			second.paintIcon(c, g, x, y + (h - second.getIconHeight()) / 2);
	}
}
