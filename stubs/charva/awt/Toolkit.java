/*
 * Plain stand-in for the charva text toolkit (no registry serves it), written from the
 * project's callers in gui/client/charva: called members only. Output goes to System.out
 * with ANSI cursor positioning; keys are read from System.in (an interactive terminal is switched
 * to character input without echo, through stty, until the JVM ends).
 */
package charva.awt;

import charva.awt.event.KeyEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/** The terminal: screen size from the COLUMNS and LINES variables (80x24 if unset). */
public class Toolkit {

	private static Toolkit instance;

	private final PrintStream out = System.out;

	private final InputStream in = System.in;

	/** Key codes, as curses numbers them. */
	public static final int KEY_DOWN = 258, KEY_UP = 259, KEY_LEFT = 260, KEY_RIGHT = 261, KEY_HOME = 262,
			KEY_BACKSPACE = 263, KEY_F1 = 265, KEY_DC = 330, KEY_IC = 331, KEY_NPAGE = 338, KEY_PPAGE = 339,
			KEY_ENTER = 343, KEY_END = 360;

	private final int cols;

	private final int rows;

	private Window topWindow;

	private boolean colors;

	private Toolkit() {
		cols = env("COLUMNS", 80);
		rows = env("LINES", 24);
		if (System.console() != null && stty("-icanon", "-echo", "min", "1")) {
			Runtime.getRuntime().addShutdownHook(new Thread(() -> stty("icanon", "echo")));
		}
	}

	private static boolean stty(String... modes) {
		String[] cmd = new String[modes.length + 1];
		cmd[0] = "stty";
		System.arraycopy(modes, 0, cmd, 1, modes.length);
		try {
			return new ProcessBuilder(cmd).redirectInput(ProcessBuilder.Redirect.INHERIT).start().waitFor() == 0;
		} catch (IOException e) {
			return false;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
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

	/** Name of a key: its character for printable and control keys (Esc is 27), else "&lt;n&gt;". */
	public static String key2ASCII(int key) {
		if (key >= 0 && key < 127 || key >= 160 && key < 256)
			return String.valueOf((char) key);
		return "<" + key + ">";
	}

	/**
	 * Reads the next key from the terminal (standard input), or -1 at its end. Return reads as
	 * KEY_ENTER, DEL and backspace as KEY_BACKSPACE; the ANSI escape sequences of the cursor,
	 * editing and function keys read as their key codes, and a lone ESC as 27.
	 */
	public int readKey() {
		try {
			int c = in.read();
			if (c == '\r' || c == '\n')
				return KEY_ENTER;
			if (c == 127 || c == 8)
				return KEY_BACKSPACE;
			if (c != 27 || in.available() == 0)
				return c;
			int c2 = in.read();
			if (c2 != '[' && c2 != 'O')
				return c2 < 0 ? 27 : c2;
			int n = 0;
			int c3;
			while ((c3 = in.read()) >= '0' && c3 <= '9')
				n = n * 10 + c3 - '0';
			switch (c3) {
			case 'A':
				return KEY_UP;
			case 'B':
				return KEY_DOWN;
			case 'C':
				return KEY_RIGHT;
			case 'D':
				return KEY_LEFT;
			case 'H':
				return KEY_HOME;
			case 'F':
				return KEY_END;
			case 'P':
			case 'Q':
			case 'R':
			case 'S':
				return KEY_F1 + c3 - 'P';
			case '~':
				switch (n) {
				case 1:
					return KEY_HOME;
				case 2:
					return KEY_IC;
				case 3:
					return KEY_DC;
				case 4:
					return KEY_END;
				case 5:
					return KEY_PPAGE;
				case 6:
					return KEY_NPAGE;
				case 15:
					return KEY_F1 + 4;
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
					return KEY_F1 + n - 12;
				case 23:
				case 24:
					return KEY_F1 + n - 13;
				}
			}
			return 27;
		} catch (IOException e) {
			return -1;
		}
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
