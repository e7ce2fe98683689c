/*
 * A label control whose settings live in its own fields and reach the Label component only once
 * initialize has created it. Setters can therefore be called in any order, before or after
 * initialization; later changes also go straight to the component. The sizing methods turn the
 * font's pixel metrics and the parent window's cell size into columns and lines. A vertical label
 * takes its height rule from the title length, as a horizontal label does for its width.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ParamElementSize;

import java.awt.Dimension;

/**
 * Label control. Values set before the Swing component exists are kept in fields and applied
 * when initialize creates it.
 */
public class RemoteLabel extends RemoteBaseGUIControl {

	/**
	 * One of Label's LEFT, RIGHT or CENTER constants. The vertical position is derived separately
	 * in applyAlignment.
	 */
	private int hAlignment = Label.LEFT;
	private boolean noKeyLetter;
	private boolean transparent;
	private boolean border;
	private boolean top;
	private boolean bottom;
	private boolean vertical;
	/**
	 * Only rows affects the display: more than one row turns on multi-line mode. cols is kept so
	 * setRows and setCols can each change one value.
	 */
	private float rows;
	private float cols;
	private String title = "";

	public RemoteLabel(GuiFactoryImpl gf) {
		super(gf);
	}

	private Label getLabel() {
		return (Label) guiComponent;
	}

	public float getDefaultWidth() {
		// The text's pixel width in columns, plus one.
		if (font == null)
			return title.length() + 1;
		// Example: a title 80 pixels wide in a font with 8-pixel columns gives 11. Without a font,
		// each character counts as one column.
		return font.computeScreenWidth(title) / font.getWidth() + 1;
	}

	public float getDefaultHeight() {
		return 1F;
	}

	public void setRowsCols(float r, float c) {
		rows = r;
		cols = c;
		// Without a component, initialize applies rows later.
		if (guiComponent != null)
			getLabel().setMultiline(rows > 1);
	}

	public void setRows(float r) {
		setRowsCols(r, cols);
	}

	public void setCols(float c) {
		setRowsCols(rows, c);
	}

	public void initialize() {
		if (guiComponent != null)
			return;
		setComponent(new PicobolLabel());
		// The stored fields are applied only once the component exists. The title goes through
		// setTitle, so it gets the same null handling.
		super.intInitialize();
		Label l = getLabel();
		l.setMultiline(rows > 1);
		l.setNoKeyLetter(noKeyLetter);
		l.setTransparent(transparent);
		l.setBorder(border);
		applyAlignment();
		setTitle(title);
	}

	public boolean isInputField() {
		return false;
	}

	public int getGUIControlHeight(float height) {
		// Lines and columns become pixels through the font's cell size; with no font yet, the size
		// is zero.
		return font != null ? (int) (font.getHeight() * height) : 0;
	}

	public int getGUIControlWidth(float width) {
		return font != null ? (int) (font.getWidth() * width) : 0;
	}

	public float getSizes() {
		float result = super.getSizes();
		// Without a size, the preferred width in columns.
		if (result == 0 && guiComponent != null && font != null) {
			Dimension dim = guiComponent.getPreferredSize();
			// Example: a preferred width of 96 pixels with 8-pixel columns gives 12.
			result = dim.width / font.getWidth();
		}
		return result;
	}

	public String getValue() {
		return title;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String t) {
		// Null becomes an empty string, so getValue, getTitle and getDefaultWidth never see null.
		title = t != null ? t : "";
		if (guiComponent != null)
			getLabel().setTitle(title);
	}

	public String setValue(String v) {
		setTitle(v);
		return null;
	}

	public void setBorder(boolean t) {
		border = t;
		if (guiComponent != null)
			getLabel().setBorder(t);
	}

	/**
	 * Style bits: 1 left, 2 right, 4 center, 8 no key letter, 0x10 transparent, 0x100 top,
	 * 0x200 bottom, 0x1000 vertical. An alignment bit that is set wins over the others; cleared,
	 * it gives back the left alignment.
	 */
	public void setStyle(int s, boolean set) {
		// Alignment bits are tested in the order 4, 1, 2, and the last set bit wins: style 5 gives
		// left, and 6 or 7 gives right. Clearing bit 1 changes nothing, while clearing 4 or 2
		// returns to left even if the other bit was on.
		if ((s & 4) == 4)
			hAlignment = set ? Label.CENTER : Label.LEFT;
		if ((s & 1) == 1 && set)
			hAlignment = Label.LEFT;
		if ((s & 2) == 2)
			hAlignment = set ? Label.RIGHT : Label.LEFT;
		if ((s & 8) == 8) {
			noKeyLetter = set;
			if (guiComponent != null)
				getLabel().setNoKeyLetter(set);
		}
		if ((s & 0x10) == 0x10) {
			transparent = set;
			if (guiComponent != null)
				getLabel().setTransparent(set);
		}
		if ((s & 0x100) == 0x100)
			top = set;
		if ((s & 0x200) == 0x200)
			bottom = set;
		if ((s & 0x1000) == 0x1000)
			vertical = set;
		// The mask holds every bit handled above except 8, so only a change to the key-letter bit
		// skips realignment.
		if ((s & 0x1317) != 0)
			applyAlignment();
	}

	private void applyAlignment() {
		if (guiComponent == null)
			return;
		Label l = getLabel();
		// Top, bottom or vertical each put the label in vertical mode. Placement then prefers
		// bottom, then top (where vertical counts as top), and otherwise centre.
		l.setVertical(vertical || top || bottom);
		l.setAlignment(hAlignment, bottom ? Label.BOTTOM : (top || vertical) ? Label.TOP : Label.CENTER);
	}

	public void handleResponse(int eventAction, com.veltera.gui.RemoteRecordAccept rra) {
	}

	public boolean isSelfAct() {
		return false;
	}

	public void displayProp() {
	}

	protected void intFocusGained(boolean restore) {
	}

	public void setElementAt(int[] idxs) {
	}

	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
	}

	protected float paramgetDefaultHeight(ParamElementSize ps, int origHeight) {
		if (vertical)
			return paramgetDefaultDimension(ps, origHeight, false);
		return super.paramgetDefaultHeight(ps, origHeight);
	}

	protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
		if (vertical) {
			// A vertical label is one font height wide, in columns.
			if (font != null && getParentBGW() != null)
				return font.getHeight() / getParentBGW().getCellWidth();
			// Used when either the font or the parent window is not yet known.
			return 1.7f;
		}
		return paramgetDefaultDimension(ps, origWidth, true);
	}

	/**
	 * Explicit size or lines first, then the title's size, then the field length, then the
	 * default of every control.
	 */
	private float paramgetDefaultDimension(ParamElementSize ps, int origDimValue, boolean getWidth) {
		if (getWidth && ps.sizes > 0)
			return ps.sizes;
		if (!getWidth && ps.lines > 0)
			return ps.lines;
		// The title and field-length rules need the parent window; without one they are skipped.
		RemoteBaseGUIWindow w = getParentBGW();
		if (ps.title != null && w != null) {
			if (font == null) {
				// Without a font, the title gives one column per character. As a height, the
				// character count is converted from cell widths to cell heights: 12 characters in
				// 8x16 cells give 12*8/16+1 = 7.
				return getWidth ? ps.title.length()
						: ps.title.length() * w.getCellWidth() / w.getCellHeight() + 1;
			}
			// With a font, the width comes from computeScreenSizes, and the height is the pixel
			// width divided by the font height, plus one.
			return getWidth ? font.computeScreenSizes(ps.title)
					: font.computeScreenWidth(ps.title) / font.getHeight() + 1;
		}
		if (ps.ccOlen != -1 && w != null) {
			// The larger of ccOlen and ccPIClen, with -1 for ccPIClen counting as 0. It is
			// converted to a height just as the title's length is.
			int len = Math.max(ps.ccOlen, ps.ccPIClen != -1 ? ps.ccPIClen : 0);
			return getWidth ? len : len * w.getCellWidth() / w.getCellHeight() + 1;
		}
		// Neither size source is known, so the base class's default applies.
		return getWidth ? super.paramgetDefaultWidth(ps, origDimValue)
				: super.paramgetDefaultHeight(ps, origDimValue);
	}

	public String getType() {
		return "label";
	}
}
