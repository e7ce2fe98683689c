/*
 * Offsets every cell the terminal model draws by an origin column and line, then writes through
 * the charva toolkit's shared cursor.
 */
package com.veltera.gui.client.charva;

import charva.awt.Color;
import charva.awt.Toolkit;

/**
 * The drawing surface of a character Terminal: the TerminalModel paints its cells through it onto
 * the charva toolkit's screen, and repaint() sends what was drawn to the terminal.
 */
public class Graphics {

	/**
	 * Origin on the screen, 0,0 until setOrigin; BorderedFrame keeps it at the window's location.
	 */
	private int x0, y0;

	/** The screen cell of the terminal's top left corner. */
	public void setOrigin(int col, int line) {
		x0 = col;
		y0 = line;
	}

	/**
	 * Writes text at a cell in the given colours and TerminalModel attribute flags. A reverse cell
	 * comes with its colours already swapped; a no-echo cell shows blanks.
	 */
	public void drawString(int col, int line, String s, Color fore, Color back, int attr) {
		Toolkit tk = Toolkit.getDefaultToolkit();
		if ((attr & TerminalModel.A_NOECHO) != 0) {
			// A string of spaces with the same length: four characters give four blanks.
			s = new String(new char[s.length()]).replace('\0', ' ');
		}
		// The cursor move and the write run under the toolkit lock, so another thread using the
		// same lock cannot move the cursor between them.
		synchronized (tk) {
			tk.setCursor(x0 + col, y0 + line);
			tk.addString(s, fore, back);
		}
	}

	/** Puts the terminal cursor on a cell. */
	public void setCursor(int col, int line) {
		Toolkit.getDefaultToolkit().setCursor(x0 + col, y0 + line);
	}

	public void repaint() {
		Toolkit.getDefaultToolkit().sync();
	}
}
