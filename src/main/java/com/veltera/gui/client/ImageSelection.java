/*
 * Wraps one Image as clipboard content offering only DataFlavor.imageFlavor. Any other flavor is
 * refused with UnsupportedFlavorException, and the image is handed out as the same object.
 */
package com.veltera.gui.client;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Clipboard contents holding an image.
 */
public class ImageSelection implements Transferable {

	private final Image image;

	public ImageSelection(Image image) {
		this.image = image;
	}

	public DataFlavor[] getTransferDataFlavors() {
		// A new array on each call, so a caller that changes it cannot affect later callers.
		return new DataFlavor[] {DataFlavor.imageFlavor};
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return DataFlavor.imageFlavor.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!DataFlavor.imageFlavor.equals(flavor))
			throw new UnsupportedFlavorException(flavor);
		return image;
	}
}
