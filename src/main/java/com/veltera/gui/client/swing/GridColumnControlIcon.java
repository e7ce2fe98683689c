/*
 * Paints the column-menu button's icon as three 2-pixel-wide, 8-pixel-high bars 4 pixels apart,
 * gray when the component is disabled.
 */
package com.veltera.gui.client.swing;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The icon of the grid's corner button that opens the column menu: three small column bars.
 */
public class GridColumnControlIcon implements Icon {

	private static final int SIZE = 10;

	public int getIconWidth() {
		return SIZE;
	}

	public int getIconHeight() {
		return SIZE;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		g.setColor(c != null && !c.isEnabled() ? java.awt.Color.gray : java.awt.Color.darkGray);
		// Bars start at x, x+4 and x+8, so the last one ends exactly at x+SIZE; the 1-pixel inset
		// at top and bottom centres them vertically.
		for (int i = 0; i < 3; i++)
			g.fillRect(x + i * 4, y + 1, 2, SIZE - 2);
	}
}
