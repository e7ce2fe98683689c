/*
 * Wraps an AWT Image so it can travel through Java serialization. Writing turns the image into a
 * BufferedImage and stores the bytes from ImageToByteArray, and reading decodes those bytes again
 * with ImageIO. Only the image crosses the stream; the class has no other state.
 */
package com.veltera.gui;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * An image that can be sent to the client: it travels as PNG bytes and is decoded on arrival.
 */
public class SerializableImage implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Transient because Image itself is not serializable; writeObject and readObject carry it by
	 * hand instead.
	 */
	private transient Image image;

	public SerializableImage(Image image) {
		this.image = image;
	}

	public Image getImage() {
		return image;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		// toBufferedImage gives null for a null image or one that cannot be loaded, so this step
		// may pass null on.
		out.writeObject(ImageToByteArray.get(toBufferedImage(image)));
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		byte[] data = (byte[]) in.readObject();
		// Null data gives a null image; ImageIO.read also returns null when no installed reader
		// recognizes the bytes.
		image = (data != null) ? ImageIO.read(new ByteArrayInputStream(data)) : null;
	}

	/**
	 * Draws any other kind of image into an ARGB buffer, loading it fully first. An image that
	 * cannot be loaded gives null.
	 */
	private static BufferedImage toBufferedImage(Image img) {
		// A BufferedImage is returned as the same object, not copied.
		if (img == null || img instanceof BufferedImage) {
			return (BufferedImage) img;
		}
		// ImageIcon waits until the image has loaded, so width and height are known afterwards.
		Image loaded = new ImageIcon(img).getImage();
		int w = loaded.getWidth(null);
		int h = loaded.getHeight(null);
		// A failed or unfinished load reports a size of -1, which ends here with null.
		if (w <= 0 || h <= 0) {
			return null;
		}
		// ARGB keeps any transparency of the source image.
		BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = bi.createGraphics();
		g.drawImage(loaded, 0, 0, null);
		g.dispose();
		return bi;
	}
}
