/*
 * Keeps the status bar's panels as JLabels in a list that exists apart from the Swing bar, so
 * properties can create and fill panels before initialize. initialize adds them all to a
 * PicobolStatusBar with no layout manager and hands the bar to the main window's frame. Positions
 * are computed by hand in paintComponent, which runs again after each text or width change. A
 * current index, set by PANEL-INDEX, routes text, hint, value and image to one panel, while the
 * title always goes to panel 1.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ParamsValues;
import com.veltera.gui.ScreenUtility;

import java.awt.Image;
import java.awt.Insets;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Status-bar control: a strip along the bottom of the window, divided into panels whose widths
 * (in columns) PANEL-WIDTHS gives. PANEL-INDEX chooses the panel (from 1) that PANEL-TEXT,
 * PANEL-HINT and the bitmap then change; the title and the value go to the chosen panel too.
 */
public class RemoteStatusBar extends RemoteBaseGUIControl {

	/**
	 * Property keys looked up by name once, when the class loads.
	 */
	private static final int PANEL_HINT = ParamsValues.getParamValue("PANEL-HINT").intValue();
	private static final int PANEL_INDEX = ParamsValues.getParamValue("PANEL-INDEX").intValue();
	private static final int PANEL_TEXT = ParamsValues.getParamValue("PANEL-TEXT").intValue();
	private static final int PANEL_WIDTHS = ParamsValues.getParamValue("PANEL-WIDTHS").intValue();

	/**
	 * JLabel panels, with index 0 holding panel 1. The list only grows, so panels are never
	 * removed.
	 */
	private final Vector panels = new Vector();
	/**
	 * Widths in columns, one per panel from the first. An empty array gives no panel a width of
	 * its own.
	 */
	private int[] widths = new int[0];
	/**
	 * The current panel, counted from 1; setProp keeps it at 1 or more.
	 */
	private int index = 1;

	public RemoteStatusBar(GuiFactoryImpl gf) {
		super(gf);
	}

	private PicobolStatusBar getBar() {
		return (PicobolStatusBar) guiComponent;
	}

	/**
	 * The panel at index (from 1), created when missing.
	 */
	private JLabel getPanel(int idx) {
		// An index below 1 falls back to panel 1 instead of failing.
		if (idx < 1)
			idx = 1;
		// Missing panels up to idx are created in order, so asking for panel 4 when only 2 exist
		// also creates panel 3. Each new panel joins the bar at once when the bar exists.
		while (panels.size() < idx) {
			JLabel l = new JLabel();
			l.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
					BorderFactory.createEmptyBorder(0, 2, 0, 2)));
			if (font != null)
				l.setFont(font.getFont());
			panels.add(l);
			if (guiComponent != null)
				getBar().add(l);
		}
		return (JLabel) panels.elementAt(idx - 1);
	}

	public void initialize() {
		if (guiComponent != null)
			return;
		guiComponent = new PicobolStatusBar(this);
		// With no layout manager, paintComponent must give each panel its bounds.
		getBar().setLayout(null);
		for (int i = 0; i < panels.size(); i++)
			getBar().add((JLabel) panels.elementAt(i));
		// Ensures there is at least a panel 1 before the bar is shown.
		getPanel(1);
		super.intInitialize();
		// The bar is attached only inside a display window with a main frame. In any other parent
		// it is created but not attached here.
		if (parentWindow instanceof RemoteDisplayWindow) {
			BorderedFrame bf = ((RemoteDisplayWindow) parentWindow).getMainWindow();
			if (bf != null)
				bf.addStatusBar(getBar(), getBarHeight());
		}
	}

	private int getBarHeight() {
		if (height > 0)
			return height;
		// An explicit height wins; otherwise one font line plus 6 pixels, or 22 pixels without a
		// font.
		return font != null ? font.getHeight() + 6 : 22;
	}

	/**
	 * Lays the panels out from left to right; the last panel, or one without a width, takes what
	 * is left.
	 */
	public void paintComponent() {
		PicobolStatusBar sb = getBar();
		if (sb == null)
			return;
		Insets in = sb.getInsets();
		int x = in.left;
		int h = sb.getHeight() - in.top - in.bottom;
		int avail = sb.getWidth() - in.right;
		int cw = font != null ? font.getWidth() : 8;
		for (int i = 0; i < panels.size(); i++) {
			JLabel l = (JLabel) panels.elementAt(i);
			// A panel keeps its own width only if that width is positive and it is not the last
			// panel; otherwise it takes everything left, and later panels get zero. Example: with
			// widths 20 and 40, three panels, 8-pixel columns and a 600-pixel bar without insets,
			// the panels get 160, 320 and 120.
			int w = i < widths.length && widths[i] > 0 && i < panels.size() - 1 ? widths[i] * cw : avail - x;
			// Never negative and never past the right edge, so widths that add up to more than the
			// bar are cut off there.
			w = Math.max(0, Math.min(w, avail - x));
			l.setBounds(x, in.top, w, h);
			x += w;
		}
		sb.repaint();
	}

	public String setProp(Integer key, String value, int length) {
		int k = key.intValue();
		if (k == PANEL_WIDTHS) {
			// As a list box's columns: each value (PANEL-WIDTHS (20, 40) comes one by one) appends
			// a panel's width, 0 clears them.
			StringTokenizer st = new StringTokenizer(value, " ,;\t");
			// Works on a local copy: a bad token fails the whole call with "0" and leaves the
			// earlier widths untouched.
			int[] w = widths;
			while (st.hasMoreTokens()) {
				try {
					int n = (int) Float.parseFloat(st.nextToken());
					// A 0 discards every width gathered so far, including those from earlier
					// calls, and any other number appends one. Example: "20,40" on empty widths
					// gives {20, 40}, and a later "0" empties it.
					w = n == 0 ? new int[0] : java.util.Arrays.copyOf(w, w.length + 1);
					if (n != 0)
						w[w.length - 1] = n;
				} catch (NumberFormatException e) {
					return "0";
				}
			}
			widths = w;
			// Creates a panel for each width, so the bar has at least as many panels as widths.
			for (int i = 0; i < widths.length; i++)
				getPanel(i + 1);
			paintComponent();
			return "1";
		}
		if (k == PANEL_INDEX) {
			try {
				int i = (int) Float.parseFloat(value.trim());
				// An index below 1 is refused, and the current index is kept.
				if (i < 1)
					return "0";
				index = i;
				return "1";
			} catch (NumberFormatException e) {
				return "0";
			}
		}
		if (k == PANEL_TEXT) {
			// The current panel is created if needed, and the layout is redone so a new panel gets
			// bounds and the new text fits.
			getPanel(index).setText(ScreenUtility.rightTrim(value));
			paintComponent();
			return "1";
		}
		if (k == PANEL_HINT) {
			// A hint changes no size, so no new layout is needed.
			getPanel(index).setToolTipText(ScreenUtility.rightTrim(value));
			return "1";
		}
		return super.setProp(key, value, length);
	}

	public void displayProp() {
		paintComponent();
	}

	public int getGUIControlHeight(float lines) {
		return font != null ? (int) (font.getHeight() * lines) : 0;
	}

	public int getGUIControlWidth(float sizes) {
		return font != null ? (int) (font.getWidth() * sizes) : 0;
	}

	public float getDefaultWidth() {
		return 0;
	}

	public float getDefaultHeight() {
		return 1;
	}

	public String getTitle() {
		// The title is always panel 1's text, whatever index is chosen.
		return getPanel(1).getText();
	}

	public String getValue() {
		return getPanel(index).getText();
	}

	public void handleResponse(int eventAction, com.veltera.gui.RemoteRecordAccept rra) {
	}

	public boolean isSelfAct() {
		return false;
	}

	public boolean isInputField() {
		return false;
	}

	public void setBorder(boolean border) {
	}

	/**
	 * The bitmap of the chosen panel; an unknown image clears it.
	 */
	public void setImage(int col, int line, int imageId, int strip) {
		Image img = getLocalImage(imageId);
		// A strip is cut from the image only when both strip and col are positive; otherwise the
		// whole image is used.
		if (img != null && strip > 0 && col > 0)
			img = ScreenUtility.getImage(col, -1, img, strip);
		getPanel(index).setIcon(img != null ? new ImageIcon(img) : null);
	}

	public void setElementAt(int[] values) {
	}

	public void setTitle(String title) {
		// A null title clears panel 1.
		getPanel(1).setText(title != null ? ScreenUtility.rightTrim(title) : "");
		paintComponent();
	}

	public String setValue(String value) {
		getPanel(index).setText(value != null ? ScreenUtility.rightTrim(value) : "");
		paintComponent();
		return null;
	}

	public void setRowsCols(float rows, float cols) {
	}

	public void setRows(float rows) {
	}

	public void setCols(float cols) {
	}

	protected void intFocusGained(boolean restore) {
	}

	public void destroy() {
		// Takes the bar off the frame it was attached to in initialize, before the base class
		// tears down the control.
		if (parentWindow instanceof RemoteDisplayWindow) {
			BorderedFrame bf = ((RemoteDisplayWindow) parentWindow).getMainWindow();
			if (bf != null)
				bf.removeStatusBar();
		}
		super.destroy();
	}

	public String getType() {
		return "statusbar";
	}
}
