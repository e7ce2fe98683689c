/*
 * Plain stand-in for the charva text toolkit (no registry serves it), written from the
 * project's callers in gui/client/charva: called members only. Output goes to System.out
 * with ANSI cursor positioning; keys are read from System.in.
 */
package charvax.swing;

import charva.awt.Toolkit;

/** Messages go on the terminal's bottom line. */
public class JOptionPane {

	/**
	 * Ignores messageType and returns at once, whereas the charvax dialog waits until it is
	 * dismissed.
	 */
	public static void showMessageDialog(Object parent, Object message, String title, int messageType) {
		Toolkit tk = Toolkit.getDefaultToolkit();
		tk.setCursor(0, tk.getScreenRows() - 1);
		tk.addString(title + ": " + message, null, null);
		tk.beep();
	}
}
