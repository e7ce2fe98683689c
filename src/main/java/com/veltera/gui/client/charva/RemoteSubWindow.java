package com.veltera.gui.client.charva;

import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.RemoteRecordAccept;

import java.awt.Rectangle;

/**
 * A character sub-window of a display window: the charva form of swing's RemoteSubWindow. It is
 * an area of the parent's terminal, lines and columns from its location; its controls go to the
 * parent. As a pop-up it saves the screen under its area and gives it back when it is closed.
 */
public class RemoteSubWindow extends RemoteBaseGUIWindow implements Constants {

	private final RemoteDisplayWindow parent;
	private int id;
	private int line;
	private int col;
	private int lines;
	private int cols;
	private String title = "";
	private String[] savedChars;
	private String[] savedAttrs;
	private int[][][] savedColors;

	public RemoteSubWindow(GuiFactoryImpl gf, int parentWindowId) {
		super(gf);
		Object o = gf.getClient().getId(parentWindowId);
		parent = o instanceof RemoteDisplayWindow ? (RemoteDisplayWindow) o : null;
	}

	public void setId(int id) {
		this.id = id;
	}

	private Terminal getTerminal() {
		BorderedFrame bf = parent != null ? parent.getMainWindow() : null;
		return bf != null ? bf.getCharTerminal() : null;
	}

	/** Saves the characters, attributes and colours of the parent's screen under this window's area. */
	public void setPopupArea() {
		Terminal t = getTerminal();
		if (t == null || lines <= 0 || cols <= 0)
			return;
		savedChars = new String[lines];
		savedAttrs = new String[lines];
		savedColors = new int[lines][][];
		for (int i = 0; i < lines; i++) {
			savedChars[i] = t.acceptFromScreen(line + 1 + i, col + 1, cols);
			savedAttrs[i] = t.attrFromScreen(line + 1 + i, col + 1, cols);
			savedColors[i] = t.colorsFromScreen(line + 1 + i, col + 1, cols);
		}
	}

	/** Writes the saved screen back, unless nodisp; either way the saved area is dropped. */
	public void restorePopupArea(boolean nodisp) {
		Terminal t = getTerminal();
		if (!nodisp && t != null && savedChars != null) {
			for (int i = 0; i < savedChars.length; i++) {
				t.colorsToScreen(line + 1 + i, col + 1, savedColors[i]);
				t.writeToScreen(line + 1 + i, col + 1, savedChars[i].length(), savedChars[i], savedAttrs[i]);
			}
			t.repaint();
		}
		savedChars = null;
		savedAttrs = null;
		savedColors = null;
	}

	public void destroy() {
		if (parent != null)
			parent.removeChildSubWindow(this);
	}

	public Events getEvents() {
		return parent != null ? parent.getEvents() : null;
	}

	public boolean isInitialized() {
		return parent != null;
	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
	}

	public void add(int controlID) {
		if (parent != null)
			parent.add(controlID);
	}

	public void remove(int controlID) {
		if (parent != null)
			parent.remove(controlID);
	}

	/** The area in pixels, in the parent's coordinates. */
	public Rectangle getBounds() {
		return new Rectangle(col * getCellWidth(), line * getCellHeight(), cols * getCellWidth(),
				lines * getCellHeight());
	}

	public Rectangle getMainBounds() {
		return getBounds();
	}

	public int getCellHeight() {
		return parent != null ? parent.getCellHeight() : 1;
	}

	public int getCellWidth() {
		return parent != null ? parent.getCellWidth() : 1;
	}

	public boolean isMainApplicationWindow() {
		return false;
	}

	public void setActiveWindow(boolean active) {
		activeWindow = active;
	}

	public void setAutoResize(boolean autoResize) {
	}

	public void setBackgroundIdx(int idx) {
	}

	public void setForegroundIdx(int idx) {
	}

	public void setCellHeight(float ch) {
	}

	public void setCellWidth(float cw) {
	}

	public void setDefaultLocation(int ownerWindowID) {
	}

	public void setFont(int fontId) {
	}

	/** The line (x) and column (y), counted from 0, of the area's top left corner. */
	public void setLocation(int x, int y) {
		line = x;
		col = y;
	}

	public void setMaxLines(int maxLines) {
	}

	public void setMaxSize(int maxSize) {
	}

	public void setMinLines(int minLines) {
	}

	public void setMinSize(int minSize) {
	}

	public void setResizable(boolean r) {
	}

	/** The columns (width) and lines (height) of the area. */
	public void setSize(float width, float height) {
		cols = (int) width;
		lines = (int) height;
	}

	public void setTitle(String t) {
		title = t != null ? t : "";
	}

	public void setTitlePosition(int t) {
	}

	public void setVisible(boolean b) {
	}

	public void setEnabled(boolean b) {
	}

	public void setWithSystemMenu(boolean b) {
	}

	public void toFront() {
	}

	public void setAction(float cv) {
	}

	public void setTitleBar(boolean b) {
	}

	public void paramsetLocation(ParamElementWindowLocation pwl) {
	}
}
