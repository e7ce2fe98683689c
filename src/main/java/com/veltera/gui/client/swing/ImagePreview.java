/*
 * Shows a scaled preview of the file selected in a file chooser. The constructor registers the
 * component with the chooser. propertyChange reloads and scales the image each time the selection
 * changes, and paintComponent centres whatever image is current.
 */
package com.veltera.gui.client.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * The accessory of the open/save dialog that shows the selected image file, scaled down to fit.
 */
public class ImagePreview extends JComponent implements PropertyChangeListener {

	private static final long serialVersionUID = 1L;
	private static final int SIZE = 150;

	private Image image;

	public ImagePreview(JFileChooser chooser) {
		// Ten pixels wider than the image box, which leaves room for the five-pixel left margin
		// that paintComponent keeps.
		setPreferredSize(new Dimension(SIZE + 10, SIZE));
		chooser.addPropertyChangeListener(this);
	}

	public void propertyChange(PropertyChangeEvent e) {
		if (!JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(e.getPropertyName()))
			return;
		File f = (File) e.getNewValue();
		// Cleared first, so a directory, a null selection or an undecodable file shows an empty
		// preview.
		image = null;
		if (f != null && f.isFile()) {
			ImageIcon icon = new ImageIcon(f.getPath());
			// A width of zero or less means ImageIcon could not decode the file.
			if (icon.getIconWidth() > 0) {
				image = icon.getImage();
				if (icon.getIconWidth() > SIZE || icon.getIconHeight() > SIZE) {
					// The longer side is scaled to SIZE, and -1 keeps the aspect ratio: 300x200
					// becomes 150x100, and 200x300 becomes 100x150.
					image = icon.getIconWidth() >= icon.getIconHeight()
							? image.getScaledInstance(SIZE, -1, Image.SCALE_SMOOTH)
							: image.getScaledInstance(-1, SIZE, Image.SCALE_SMOOTH);
					// Wrapping the scaled image in an ImageIcon loads it fully, so its width and
					// height are known when painting.
					image = new ImageIcon(image).getImage();
				}
			}
		}
		repaint();
	}

	protected void paintComponent(Graphics g) {
		if (image != null) {
			// Centred, but never closer than five pixels to the left edge or above the top.
			int x = Math.max(5, (getWidth() - image.getWidth(null)) / 2);
			int y = Math.max(0, (getHeight() - image.getHeight(null)) / 2);
			g.drawImage(image, x, y, this);
		}
	}
}
