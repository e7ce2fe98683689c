package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.Terminal;
import com.veltera.gui.client.TerminalModel;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * A character sub-window of a display window: an area of the parent's screen, lines and columns
 * from its location, where the program displays and accepts. It has no Swing window of its own:
 * its controls go to the parent, and the cell sizes, font and colours are the parent's. As a
 * pop-up, it saves the screen under its area and gives it back when it is closed.
 */
public class RemoteSubWindow extends RemoteBaseGUIWindow implements Constants {

	private final RemoteDisplayWindow parent;
	private int id;
	private int line;
	private int col;
	private int lines;
	private int cols;
	private String title = "";
	private boolean visible = true;
	/** The cells under the pop-up area: characters, attributes, colours and lines. */
	private TerminalModel.Area savedArea;

	public RemoteSubWindow(GuiFactoryImpl gf, int parentWindowId) {
		super(gf);
		Object o = gf.getClient().getId(parentWindowId);
		parent = o instanceof RemoteDisplayWindow ? (RemoteDisplayWindow) o : null;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	private Terminal getTerminal() {
		BorderedFrame bf = parent != null ? parent.getMainWindow() : null;
		return bf != null ? bf.getCharTerminal() : null;
	}

	/**
	 * Saves the characters, attributes and colours of the parent's screen under this window's area.
	 */
	public void setPopupArea() {
		Terminal t = getTerminal();
		if (t == null || t.isEmpty() || lines <= 0 || cols <= 0)
			return;
		savedArea = t.getTerminalModel().getArea(col, line, cols, lines);
	}

	/**
	 * Writes the saved screen back, unless nodisp; either way the saved area is dropped.
	 */
	public void restorePopupArea(boolean nodisp) {
		Terminal t = getTerminal();
		if (!nodisp && t != null && savedArea != null) {
			t.getTerminalModel().restoreArea(savedArea, col, line, cols, lines);
			t.repaint();
		}
		savedArea = null;
	}

	public void destroy() {
		if (parent != null)
			parent.removeChildSubWindow(this);
	}

	public Events getEvents() {
		return parent != null ? parent.getEvents() : null;
	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra, boolean flag) {
	}

	public boolean isInitialized() {
		return parent != null;
	}

	public void add(int clientId, RemoteBaseGUIControl rbgc) {
		if (parent != null)
			parent.add(clientId, rbgc);
	}

	public void add(int clientId, int position, RemoteBaseGUIControl rbgc) {
		if (parent != null)
			parent.add(clientId, position, rbgc);
	}

	public void remove(int clientId) {
		if (parent != null)
			parent.remove(clientId);
	}

	public void remove(int clientId, boolean wait) {
		if (parent != null)
			parent.remove(clientId, wait);
	}

	public Color getBackground() {
		return parent != null ? parent.getBackground() : null;
	}

	public int getBackgroundIdx() {
		return parent != null ? parent.getBackgroundIdx() : -1;
	}

	public Color getForeground() {
		return parent != null ? parent.getForeground() : null;
	}

	public int getForegroundIdx() {
		return parent != null ? parent.getForegroundIdx() : -1;
	}

	/**
	 * The area in pixels, in the parent's coordinates.
	 */
	public Rectangle getBounds() {
		return new Rectangle(col * getCellWidth(), line * getCellHeight(),
				cols * getCellWidth(), lines * getCellHeight());
	}

	public Rectangle getMainBounds() {
		return getBounds();
	}

	public boolean getBoxed() {
		return false;
	}

	public int getCellHeight() {
		return parent != null ? parent.getCellHeight() : 0;
	}

	public int getCellWidth() {
		return parent != null ? parent.getCellWidth() : 0;
	}

	public float getCellHeightF() {
		return parent != null ? parent.getCellHeightF() : 0;
	}

	public float getCellWidthF() {
		return parent != null ? parent.getCellWidthF() : 0;
	}

	public int getFont() {
		return parent != null ? parent.getFont() : 0;
	}

	public Insets getInsets() {
		return new Insets(0, 0, 0, 0);
	}

	public String getTitle() {
		return title;
	}

	public boolean getWrap() {
		return parent != null && parent.getWrap();
	}

	public boolean isGraphical() {
		return false;
	}

	public boolean isMainApplicationWindow() {
		return false;
	}

	public void setActiveWindow(boolean active) {
		activeWindow = active;
	}

	public void setAutoResize(boolean autoResize) {
	}

	public void setBackground(int red, int green, int blue) {
	}

	public void setBackgroundIdx(int colorIdx) {
	}

	public void setForeground(int red, int green, int blue) {
	}

	public void setForegroundIdx(int colorIdx) {
	}

	public void setCellHeight(float cellHeight) {
	}

	public void setCellHeight(String fontName, int style, int size) {
	}

	public void setCellWidth(float cellWidth) {
	}

	public void setCellWidth(String fontName, int style, int size) {
	}

	public void setDefaultLocation(int location) {
	}

	public int setFont(String fontName, int style, int size) {
		return getFont();
	}

	public void setFont(int fontId) {
	}

	/**
	 * The line (x) and column (y), counted from 0, of the area's top left corner.
	 */
	public void setLocation(int x, int y) {
		line = x;
		col = y;
	}

	public void setMaxLines(int l) {
	}

	public void setMaxSize(int s) {
	}

	public void setMinLines(int l) {
	}

	public void setMinSize(int s) {
	}

	public void setResizable(boolean resizable) {
	}

	public void setScroll(boolean scroll) {
	}

	/**
	 * The columns (width) and lines (height) of the area.
	 */
	public void setSize(float width, float height) {
		cols = (int) width;
		lines = (int) height;
	}

	public void setTitle(String t) {
		title = t != null ? t : "";
	}

	public void setTitlePosition(int position) {
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public void setEnabled(boolean enabled) {
	}

	public void setWithSystemMenu(boolean withSystemMenu) {
	}

	public void toFront() {
	}

	public void addMnemonic(char mnemonic, RemoteBaseGUIControl rbgc) {
		if (parent != null)
			parent.addMnemonic(mnemonic, rbgc);
	}

	public void removeMnemonic(RemoteBaseGUIControl rbgc) {
		if (parent != null)
			parent.removeMnemonic(rbgc);
	}

	public void setStyle(int style) {
	}

	public void unsetStyle(int style) {
	}

	public void setAction(float action) {
	}

	public void setTitleBar(boolean titleBar) {
	}

	public void paramsetLocation(ParamElementWindowLocation wl) {
	}
}
