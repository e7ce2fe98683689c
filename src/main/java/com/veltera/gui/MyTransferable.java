/*
 * Holds two ready-made strings and hands one out by flavor, so nothing is converted on request.
 * The HTML flavor is listed first as the preferred one.
 */
package com.veltera.gui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Clipboard contents copied from a grid or list box: the same rows as HTML, for programs that
 * paste tables, and as plain text.
 */
public class MyTransferable implements Transferable {

	private static final DataFlavor[] FLAVORS = new DataFlavor[] {
		DataFlavor.allHtmlFlavor, DataFlavor.stringFlavor
	};

	private final String plain;
	private final String html;

	public MyTransferable(String plain, String html) {
		this.plain = plain;
		this.html = html;
	}

	public DataFlavor[] getTransferDataFlavors() {
		// Returns a copy so that a caller cannot reorder or replace entries in the shared static
		// array.
		return FLAVORS.clone();
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		for (int i = 0; i < FLAVORS.length; i++) {
			if (FLAVORS[i].equals(flavor)) {
				return true;
			}
		}
		return false;
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		// Matching uses equals, the same test as isDataFlavorSupported, so both methods agree on
		// the supported flavors.
		if (DataFlavor.allHtmlFlavor.equals(flavor)) {
			return html;
		} else if (DataFlavor.stringFlavor.equals(flavor)) {
			return plain;
		}
		throw new UnsupportedFlavorException(flavor);
	}
}
