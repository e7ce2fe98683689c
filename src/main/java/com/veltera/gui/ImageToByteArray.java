/*
 * Encodes into an in-memory stream and returns its bytes only after ImageIO.write reports success.
 */
package com.veltera.gui;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Encodes an image as PNG bytes, the form in which images are kept as FileImage handles and sent
 * between server and client.
 */
public class ImageToByteArray {

	/**
	 * Returns null for a null image or when no PNG writer accepts it.
	 */
	public static byte[] get(BufferedImage img) {
		if (img == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			if (!ImageIO.write(img, "png", out)) {
				return null;
			}
		} catch (IOException e) {
			// An IOException is treated like the no-writer case: the caller sees null either way.
			return null;
		}
		return out.toByteArray();
	}
}
