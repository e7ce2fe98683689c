package com.veltera.gui.client.swing;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Borderless scroll pane whose preferred size is the cached width and height
 * set through setInitD or setWidthHeight.
 *
 */
public class BorderedScrollPane extends JScrollPane {
	
	// Original dimensional vars for the component geometry
	private int width;
	private int height;

	public BorderedScrollPane (Component c, int vsp, int hsp) {
		super(c, vsp, hsp);

        // Drop the UI action map installed by the look and feel
        SwingUtilities.replaceUIActionMap(this, null);

		setBorder(null);
	}

	/**
	 * The preferred size comes from the cached values, not from the view. It stays 0 x 0 until
	 * they are set.
	 */
	private Dimension myGetSize() {
		return new Dimension(width, height);
	}

	public Dimension getPreferredSize() {
		return myGetSize();
	}

	/**
	 * Set initial lengths
	 * Set both the cached size (width and height) and the actual size
	 */
	public void setInitD(int w, int h) {
		// setWidthHeight alone changes only the preferred size. This call also resizes the pane.
		setWidthHeight(w, h);
		setSize(w, h);
	}

	/**
	 * Set the cache info about the component's geometry
	 */
	public void setWidthHeight(int w, int h) {
		width	= w;
		height	= h;
	}
}
