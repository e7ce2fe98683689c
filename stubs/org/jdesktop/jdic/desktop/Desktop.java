/*
 * A small working replacement, written from the project's callers (C$EASYOPEN in lib and lib_n),
 * for the desktop integration library that no registry serves: open(File) hands the file to the
 * desktop's application for its type through java.awt.Desktop.
 */
package org.jdesktop.jdic.desktop;

import java.io.File;
import java.io.IOException;

public class Desktop {

	/** Opens file with the application the desktop associates with it. */
	public static void open(File file) throws IOException {
		if (!java.awt.Desktop.isDesktopSupported()
				|| !java.awt.Desktop.getDesktop().isSupported(java.awt.Desktop.Action.OPEN)) {
			// JDIC reports failures as DesktopException, but this stub throws IOException.
			throw new IOException("no desktop to open " + file);
		}
		java.awt.Desktop.getDesktop().open(file);
	}
}
