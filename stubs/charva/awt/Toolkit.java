/*
 * Plain stand-in for the charva text toolkit (no registry serves it), written from the
 * project's callers in gui/client/charva: called members only. Output goes to System.out
 * with ANSI cursor positioning; keys are read from System.in.
 */
package charva.awt;

import charva.awt.event.KeyEvent;

import java.io.PrintStream;

/** The terminal: screen size from the COLUMNS and LINES variables (80x24 if unset). */
public class Toolkit {

	private static Toolkit instance;

	private final PrintStream out = System.out;

	private final int cols;

	private final int rows;

	private Window topWindow;

	private boolean colors;

	private Toolkit() {
		cols = env("COLUMNS", 80);
		rows = env("LINES", 24);
	}

	private static int env(String name, int dflt) {
		try {
			return Integer.parseInt(System.getenv(name));
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	public static synchronized Toolkit getDefaultToolkit() {
		if (instance == null)
			instance = new Toolkit();
		return instance;
	}

	/** Name of a key: its character for printable keys, else "^X" for control keys or "&lt;n&gt;". */
	public static String key2ASCII(int key) {
		if (key >= 32 && key < 127 || key >= 160 && key < 256)
			return String.valueOf((char) key);
		if (key < 32)
			return "^" + (char) (key + 64);
		return "<" + key + ">";
	}

	public int getScreenColumns() {
		return cols;
	}

	public int getScreenRows() {
		return rows;
	}

	public Dimension getScreenSize() {
		return new Dimension(cols, rows);
	}

	public synchronized Window getTopWindow() {
		return topWindow;
	}

	synchronized void setTopWindow(Window w) {
		topWindow = w;
	}

	/** Terminals that name themselves "dumb" have no colours. */
	public boolean hasColors() {
		return !"dumb".equals(System.getenv("TERM"));
	}

	public void startColors() {
		colors = hasColors();
	}

	/** Hands a key to the key listeners of the top window's focused component. */
	public void fireKeystroke(int key) {
		Window w = getTopWindow();
		Component c = w == null ? null : w.getCurrentFocus();
		if (c == null)
			return;
		c.processEvent(new KeyEvent(key, KeyEvent.KEY_PRESSED, c));
	}

	public synchronized void setCursor(int col, int row) {
		out.print("\033[" + (row + 1) + ";" + (col + 1) + "H");
	}

	/** Writes text at the cursor in the given colours (either may be null). */
	public synchronized void addString(String s, Color fore, Color back) {
		if (colors && (fore != null || back != null)) {
			out.print("\033[" + (fore == null ? 39 : 30 + fore.ansi()) + ";" + (back == null ? 49 : 40 + back.ansi()) + "m");
			out.print(s);
			out.print("\033[0m");
		} else {
			out.print(s);
		}
	}

	public synchronized void clear() {
		out.print("\033[2J\033[H");
	}

	public void beep() {
		out.print('\007');
		out.flush();
	}

	public void redrawWin() {
		Window w = getTopWindow();
		if (w != null) {
			clear();
			w.draw();
		}
	}

	public void sync() {
		out.flush();
	}
}
