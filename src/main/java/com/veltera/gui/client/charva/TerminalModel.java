package com.veltera.gui.client.charva;

import charva.awt.Color;
import charva.awt.Dimension;
import charva.awt.Point;
import charva.awt.Rectangle;

import com.veltera.gui.client.AbstractGuiFactoryImpl;

/**
 * The character matrix behind a charva Terminal: the charva form of gui.client.TerminalModel. It
 * keeps, for each cell, its character, its attribute word (the foreground RGB in the low 24 bits
 * and the A_* flags in the top byte) and its background RGB, and paints the rows that changed
 * through a Graphics. Positions are in cells, columns and lines counted from 0.
 */
public class TerminalModel {

	public final static int A_BOLD = 0x01000000;
	public final static int A_UNDERLINE = 0x02000000;
	public final static int A_REVERSE = 0x04000000;
	public final static int A_BLINK = 0x08000000;
	public final static int A_NOECHO = 0x10000000;
	public final static int A_MASK = 0xFF000000;

	public final static char defChar = ' ';

	private int width, height;
	private char[][] charMatrix;
	private int[][] attrMatrix;
	private int[][] backMatrix;
	private boolean[] dirty;
	private final Point cursor = new Point();
	private final Point caret = new Point(-1, -1);
	private Object withFocus;
	private int backColor;
	private int termAttr;
	private Dimension charDim = new Dimension(1, 1);
	private boolean autowrap;
	private AbstractGuiFactoryImpl gf;
	boolean insertCursor;

	public TerminalModel(AbstractGuiFactoryImpl gf) {
		this.gf = gf;
		setBackColor(Color.black);
		setForeColor(Color.white);
	}

	private static int rgb(Color c) {
		return (c.getRed() & 0xFF) << 16 | (c.getGreen() & 0xFF) << 8 | (c.getBlue() & 0xFF);
	}

	private static Color color(int v) {
		return new Color(v >> 16 & 0xFF, v >> 8 & 0xFF, v & 0xFF);
	}

	/**
	 * Sizes the matrix to columns x rows cells of charDim pixels. A later call with another size
	 * keeps the cells both sizes share.
	 */
	public synchronized void init(int columns, int rows, Dimension charDim) {
		if (columns < 1)
			columns = 1;
		if (rows < 1)
			rows = 1;
		this.charDim = charDim;
		if (charMatrix == null) {
			if (gf != null)
				autowrap = gf.getCsProperty().get("veltera.terminal.autowrap", false);
			width = height = 0;
		}
		resize(columns, rows);
	}

	private void resize(int nw, int nh) {
		char[][] c = new char[nw][nh];
		int[][] a = new int[nw][nh];
		int[][] b = new int[nw][nh];
		for (int x = 0; x < nw; x++) {
			for (int y = 0; y < nh; y++) {
				if (x < width && y < height) {
					c[x][y] = charMatrix[x][y];
					a[x][y] = attrMatrix[x][y];
					b[x][y] = backMatrix[x][y];
				} else {
					c[x][y] = defChar;
					a[x][y] = termAttr;
					b[x][y] = backColor;
				}
			}
		}
		charMatrix = c;
		attrMatrix = a;
		backMatrix = b;
		width = nw;
		height = nh;
		dirty = new boolean[nh];
		touch(0, nh - 1);
		imove(cursor.x, cursor.y);
	}

	public synchronized void changeWidth(int nw) {
		if (charMatrix != null && nw > 0)
			resize(nw, height);
	}

	public int getWidth() {
		return width;
	}

	public Dimension getCharDim() {
		return charDim;
	}

	public Dimension getPreferredSize() {
		return new Dimension(charDim.width * width, charDim.height * height);
	}

	/** Makes the next paint draw every line. */
	public synchronized void touch() {
		if (charMatrix != null)
			touch(0, height - 1);
	}

	private void touch(int y0, int y1) {
		for (int y = Math.max(y0, 0); y <= y1 && y < height; y++)
			dirty[y] = true;
	}

	private void imove(int x, int y) {
		cursor.y = y < 0 ? 0 : y >= height ? height - 1 : y;
		cursor.x = x < 0 ? 0 : x > width ? width : x;
	}

	/**
	 * Moves the cursor. A line below the last one scrolls the screen up so that it becomes the
	 * last line, and true is returned.
	 */
	public synchronized boolean move(int col, int line) {
		boolean scrolled = false;
		if (line >= height && charMatrix != null) {
			scroll(line - height + 1);
			line = height - 1;
			scrolled = true;
		}
		imove(col, line);
		return scrolled;
	}

	/** Scrolls the lines up by n (down when negative), blanking the lines that come in. */
	public synchronized void scroll(int n) {
		if (charMatrix == null || n == 0)
			return;
		int[] src = new int[height];
		for (int y = 0; y < height; y++)
			src[y] = y + n;
		for (int y = n > 0 ? 0 : height - 1; n > 0 ? y < height : y >= 0; y += n > 0 ? 1 : -1) {
			int s = src[y];
			for (int x = 0; x < width; x++) {
				boolean in = s >= 0 && s < height;
				charMatrix[x][y] = in ? charMatrix[x][s] : defChar;
				attrMatrix[x][y] = in ? attrMatrix[x][s] : termAttr & ~A_MASK;
				backMatrix[x][y] = in ? backMatrix[x][s] : backColor;
			}
		}
		touch(0, height - 1);
	}

	public boolean dblWidth(char c) {
		return Character.isIdeographic(c);
	}

	private void addch(char c) {
		if (cursor.x >= width) {
			if (!autowrap)
				return;
			cursor.x = 0;
			if (++cursor.y >= height) {
				scroll(1);
				cursor.y = height - 1;
			}
		}
		if (c != '\0') {
			charMatrix[cursor.x][cursor.y] = c;
			attrMatrix[cursor.x][cursor.y] = termAttr;
		} else {
			// a NUL changes only the attributes of the cell
			attrMatrix[cursor.x][cursor.y] = attrMatrix[cursor.x][cursor.y] & A_NOECHO | termAttr;
		}
		backMatrix[cursor.x][cursor.y] = backColor;
		dirty[cursor.y] = true;
		cursor.x++;
		if (dblWidth(c))
			addch(' ');
	}

	/** Writes characters at the cursor in the current attributes and colours. */
	public synchronized Rectangle addstr(char[] c) {
		int x0 = cursor.x, y0 = cursor.y;
		if (charMatrix != null && c != null) {
			for (int i = 0; i < c.length; i++)
				addch(c[i]);
		}
		return area(x0, y0);
	}

	/**
	 * Writes s, padded with spaces or cut to len characters, at the cursor in the given colours
	 * and attributes; the current ones are kept. A null s changes only the attributes of the len
	 * cells. Returns the cells written, in cells.
	 */
	public synchronized Rectangle addstr(String s, int len, Color fore, int attr, Color back) {
		int taSave = termAttr;
		int bcSave = backColor;
		termAttr &= ~A_MASK;
		setAttr(attr);
		if (fore != null)
			setForeColor(fore);
		if (back != null)
			setBackColor(back);
		char[] sc = new char[Math.max(len, 0)];
		for (int i = 0; i < sc.length; i++)
			sc[i] = s == null ? '\0' : i < s.length() ? s.charAt(i) : defChar;
		Rectangle r = addstr(sc);
		termAttr = taSave;
		backColor = bcSave;
		return r;
	}

	private Rectangle area(int x0, int y0) {
		if (cursor.y == y0)
			return new Rectangle(y0, x0, y0, Math.max(x0, cursor.x - 1));
		return new Rectangle(y0, 0, cursor.y, width - 1);
	}

	/** Moves to the start of the next line, scrolling at the bottom. */
	public synchronized void crlf() {
		if (cursor.y >= height - 1)
			scroll(1);
		else
			cursor.y++;
		cursor.x = 0;
	}

	private void clear(int x0, int y0, int x1, int y1) {
		for (int y = Math.max(y0, 0); y <= y1 && y < height; y++) {
			for (int x = Math.max(x0, 0); x <= x1 && x < width; x++) {
				charMatrix[x][y] = defChar;
				attrMatrix[x][y] = termAttr & ~A_MASK;
				backMatrix[x][y] = backColor;
			}
			dirty[y] = true;
		}
	}

	/** Blanks from the cursor to the end of its line. */
	public synchronized void clrtoeol() {
		if (charMatrix != null)
			clear(cursor.x, cursor.y, width - 1, cursor.y);
	}

	/** Blanks from the cursor to the end of the screen. */
	public synchronized void clrtobot() {
		if (charMatrix != null) {
			clrtoeol();
			clear(0, cursor.y + 1, width - 1, height - 1);
		}
	}

	/** Blanks the whole screen and homes the cursor. */
	public synchronized void erase() {
		if (charMatrix != null)
			clear(0, 0, width - 1, height - 1);
		imove(0, 0);
	}

	/** Blanks the area from (col, line) to (endCol, endLine), 1-based and inclusive. */
	public synchronized void clrarea(int col, int line, int endCol, int endLine) {
		if (charMatrix != null)
			clear(col - 1, line - 1, endCol - 1, endLine - 1);
	}

	/** Draws a frame of w x h cells at (x, y) with its titles (positions as RemoteFrame's). */
	public synchronized void box(int y, int x, int w, int h, Color fore, int attr, Color back, String[] titles,
			int[] tPoss, boolean vert) {
		if (charMatrix == null || w < 1 || h < 1)
			return;
		int taSave = termAttr, bcSave = backColor;
		termAttr &= ~A_MASK;
		setAttr(attr);
		setForeColor(fore);
		setBackColor(back);
		if (vert && w == 1) {
			for (int i = 0; i < h; i++)
				put(x, y + i, '|');
		} else if (h == 1) {
			for (int i = 0; i < w; i++)
				put(x + i, y, '-');
		} else {
			for (int i = 0; i < w; i++) {
				put(x + i, y, i == 0 || i == w - 1 ? '+' : '-');
				put(x + i, y + h - 1, i == 0 || i == w - 1 ? '+' : '-');
			}
			for (int i = 1; i < h - 1; i++) {
				put(x, y + i, '|');
				put(x + w - 1, y + i, '|');
			}
		}
		for (int t = 0; titles != null && t < titles.length; t++) {
			String s = titles[t];
			if (s == null || s.length() == 0)
				continue;
			int pos = tPoss != null && t < tPoss.length ? tPoss[t] : 1;
			int ty = pos >= 4 && pos <= 6 ? y + h - 1 : pos == 7 ? y + h / 2 : y;
			int tx;
			switch (pos) {
			case 2:
			case 5:
			case 7:
				tx = x + (w - s.length()) / 2;
				break;
			case 3:
			case 6:
				tx = x + w - 1 - s.length();
				break;
			default:
				tx = x + 1;
			}
			for (int i = 0; i < s.length(); i++)
				put(tx + i, ty, s.charAt(i));
		}
		termAttr = taSave;
		backColor = bcSave;
	}

	private void put(int x, int y, char c) {
		if (x >= 0 && x < width && y >= 0 && y < height) {
			charMatrix[x][y] = c;
			attrMatrix[x][y] = termAttr;
			backMatrix[x][y] = backColor;
			dirty[y] = true;
		}
	}

	public int getBackColor() {
		return backColor;
	}

	public void setBackColor(int b) {
		backColor = b;
	}

	public void setBackColor(Color c) {
		if (c != null)
			backColor = rgb(c);
	}

	public void setForeColor(Color c) {
		if (c != null)
			termAttr = rgb(c) | termAttr & A_MASK;
	}

	public int getTermAttr() {
		return termAttr;
	}

	public void setTermAttr(int a) {
		termAttr = a;
	}

	/** The attribute flags of what is written next; the foreground colour stays. */
	public void setAttr(int a) {
		termAttr = termAttr & ~A_MASK | a & A_MASK;
	}

	/** A new background colour for every cell and for what is written next. */
	public synchronized void setBackground(Color c) {
		setBackground(0, 0, width, height, c);
	}

	public synchronized void setBackground(int x, int y, int w, int h, Color c) {
		setBackColor(c);
		if (charMatrix == null || c == null)
			return;
		for (int j = Math.max(y, 0); j < y + h && j < height; j++) {
			for (int i = Math.max(x, 0); i < x + w && i < width; i++)
				backMatrix[i][j] = backColor;
			dirty[j] = true;
		}
	}

	/** A new foreground colour and attribute flags for the cells of an area. */
	public synchronized void setForeground(int x, int y, int w, int h, Color c, int attr) {
		setForeColor(c);
		if (charMatrix == null)
			return;
		for (int j = Math.max(y, 0); j < y + h && j < height; j++) {
			for (int i = Math.max(x, 0); i < x + w && i < width; i++)
				attrMatrix[i][j] = (c == null ? attrMatrix[i][j] & ~A_MASK : rgb(c)) | attr & A_MASK;
			dirty[j] = true;
		}
	}

	public synchronized void setCaretAt(int col, int line, Object wf) {
		withFocus = wf;
		caret.x = col < 0 ? 0 : col > width ? width : col;
		caret.y = line < 0 ? 0 : line >= height ? height - 1 : line;
	}

	/** Only the component that set the caret clears it. */
	public synchronized void unsetCaret(Object wf) {
		if (wf == withFocus) {
			caret.x = caret.y = -1;
			withFocus = null;
		}
	}

	/**
	 * size characters from (line, col), 1-based; a line or column below 1 means the cursor's. The
	 * reading goes on at the start of the next line.
	 */
	public synchronized String acceptFromScreen(int line, int col, int size) {
		return new String(read(line, col, size, false));
	}

	/** The attribute flags of size cells, one character (the top byte) a cell. */
	public synchronized String attrFromScreen(int line, int col, int size) {
		return new String(read(line, col, size, true));
	}

	private char[] read(int line, int col, int size, boolean attrs) {
		char[] r = new char[Math.max(size, 0)];
		if (charMatrix == null)
			return r;
		int x = col < 1 ? cursor.x : col - 1;
		int y = line < 1 ? cursor.y : line - 1;
		for (int i = 0; i < r.length && y < height && x < width; i++) {
			r[i] = attrs ? (char) (attrMatrix[x][y] >>> 24) : charMatrix[x][y];
			if (++x >= width) {
				x = 0;
				y++;
			}
		}
		return r;
	}

	/**
	 * The attribute words (foreground and flags) and the backgrounds of size cells from (line, col),
	 * 1-based, in [0] and [1], read as acceptFromScreen reads the characters.
	 */
	public synchronized int[][] colorsFromScreen(int line, int col, int size) {
		int[][] r = new int[2][Math.max(size, 0)];
		int x = col < 1 ? cursor.x : col - 1;
		int y = line < 1 ? cursor.y : line - 1;
		for (int i = 0; charMatrix != null && i < r[0].length && y < height && x < width; i++) {
			r[0][i] = attrMatrix[x][y];
			r[1][i] = backMatrix[x][y];
			if (++x >= width) {
				x = 0;
				y++;
			}
		}
		return r;
	}

	/** Writes back the colours of cells as colorsFromScreen gives them, at (line, col), 1-based. */
	public synchronized void colorsToScreen(int line, int col, int[][] colors) {
		int x = col < 1 ? cursor.x : col - 1;
		int y = line < 1 ? cursor.y : line - 1;
		for (int i = 0; charMatrix != null && i < colors[0].length && y < height && x < width; i++) {
			attrMatrix[x][y] = colors[0][i];
			backMatrix[x][y] = colors[1][i];
			dirty[y] = true;
			if (++x >= width) {
				x = 0;
				y++;
			}
		}
	}

	/** Writes characters and their attribute flags (as attrFromScreen gives them) at (line, col), 1-based. */
	public synchronized void writeToScreen(int line, int col, int size, String chr, String atr) {
		if (charMatrix == null)
			return;
		int x = col < 1 ? cursor.x : col - 1;
		int y = line < 1 ? cursor.y : line - 1;
		for (int i = 0; i < size && y < height && x < width; i++) {
			charMatrix[x][y] = chr.charAt(i);
			attrMatrix[x][y] = attrMatrix[x][y] & ~A_MASK | atr.charAt(i) << 24;
			dirty[y] = true;
			if (++x >= width) {
				x = 0;
				y++;
			}
		}
	}

	/** size characters of a line from col, 0-based, without going past the end of the line. */
	public synchronized char[] getTextAt(int line, int col, int size) {
		if (charMatrix == null || line < 0 || col < 0 || size < 1 || line >= height || col >= width)
			return new char[0];
		char[] r = new char[Math.min(size, width - col)];
		for (int i = 0; i < r.length; i++)
			r[i] = charMatrix[col + i][line];
		return r;
	}

	/** Paints the lines that changed since the last paint, then puts the cursor on the caret. */
	public synchronized void paint(Graphics g) {
		if (charMatrix == null || g == null)
			return;
		for (int y = 0; y < height; y++) {
			if (dirty[y]) {
				paintRow(g, 0, width - 1, y);
				dirty[y] = false;
			}
		}
		placeCursor(g);
	}

	/** Paints the columns sx to ex of a line. */
	public synchronized void paint(Graphics g, int sx, int ex, int y) {
		if (charMatrix == null || g == null || y < 0 || y >= height)
			return;
		paintRow(g, Math.max(sx, 0), Math.min(ex, width - 1), y);
		placeCursor(g);
	}

	private void paintRow(Graphics g, int sx, int ex, int y) {
		int x = sx;
		while (x <= ex) {
			int a = attrMatrix[x][y], b = backMatrix[x][y];
			StringBuilder run = new StringBuilder();
			int start = x;
			while (x <= ex && attrMatrix[x][y] == a && backMatrix[x][y] == b) {
				char c = charMatrix[x][y];
				run.append(c < ' ' ? ' ' : c);
				x++;
			}
			g.drawString(start, y, run.toString(), color(a), color(b), a & A_MASK);
		}
	}

	private void placeCursor(Graphics g) {
		if (caret.x >= 0)
			g.setCursor(Math.min(caret.x, width - 1), caret.y);
		else
			g.setCursor(Math.min(cursor.x, width - 1), cursor.y);
	}

	public synchronized void end() {
		charMatrix = null;
		attrMatrix = null;
		backMatrix = null;
		gf = null;
	}
}
