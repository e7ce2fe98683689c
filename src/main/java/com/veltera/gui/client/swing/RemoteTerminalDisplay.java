/*
 * Draws a fixed value at a line and column of the parent RemoteDisplayWindow's character terminal,
 * without a real Swing widget; MyComponent is a placeholder whose painting and sizing methods do
 * nothing. setStyle decodes style bits into attribute fields, and getValue applies a one-time fill
 * for the all style. setVisible(true) writes the value through the window's main display and
 * records the area to repaint. In graphics mode each character is drawn separately, and certain
 * letters are swapped for single-character glyph strings. RemoteTerminalAccept extends this class
 * with an editable widget, and clear() resets the fields declared here.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.Justification;
import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;

public class RemoteTerminalDisplay extends RemoteBaseGUIControl {
	/**
	 * Placeholder installed by initialize() when no component exists. It paints nothing, ignores
	 * size and location changes, and reports that it is neither active nor self-act.
	 */
	static class MyComponent extends Component implements PicobolWidget {
		public void setActiveAccept(boolean b) {
		}

		public void asyncProcessEvent(AWTEvent e) {
		}

		public boolean getActiveAccept() {
			return false;
		}

		public void setSelfAct(boolean b) {
		}

		public boolean getSelfAct() {
			return false;
		}

		public void paint(Graphics g) {
		}

		public void setSize(int w, int h) {
		}

		public void setLocation(int x, int y) {
		}

		public void setBounds(int x, int y, int w, int h) {
		}
	};

	protected boolean isNumeric;
	protected boolean isUnderline;
	protected boolean isBlink;
	protected boolean isBold;
	private boolean isAll; // is filled with the value
	protected Justification just = Justification.None;

	private boolean graphics = false;

	/**
	 * Text to show; null until it is set, and set back to null by clear().
	 */
	private String value;

	public RemoteTerminalDisplay(GuiFactoryImpl gf) {
		super(gf);
		temporary = true;
	}

	public void initialize() {
		if (getComponent() == null) {
			setComponent(new MyComponent());
		}
		intInitialize();

	}

	protected void intFocusGained(boolean restore) {
		
	}

	public void displayProp() {

	}

	/**
	 * A control is always one terminal row high; its width is the requested width cut to an int.
	 */
	public int getGUIControlHeight(float height) {
		return 1;
	}

	public int getGUIControlWidth(float width) {
		return (int) width;
	}

	public float getDefaultWidth() {
		return 0;
	}

	public float getDefaultHeight() {
		return 0;
	}

	public String getTitle() {
		return getValue();
	}

	/**
	 * Trims the text and left-pads it with spaces to mlen: "ab " with 5 gives three spaces then
	 * "ab". Text longer than mlen comes back trimmed but not cut.
	 */
	private static String justRight(String v, int mlen) {
		StringBuffer Return = new StringBuffer();
		String value = "";
		if (v != null)
			value = v.trim();
		int vlen = value.length();

		while (vlen < mlen) {
			Return.append(' ');
			vlen++;
		}
		Return.append(value);
		return Return.toString();
	}

	/**
	 * Adds spaces until half the trimmed length reaches half of mlen, and adds no trailing
	 * padding. For example, "abc" with 10 gives 5 - 1 = 4 spaces, then "abc".
	 */
	private String justCentered(String v, int mlen) {
		StringBuffer Return = new StringBuffer();
		String value = "";
		if (v != null)
			value = v.trim();
		int vlen = value.length() / 2;
		mlen /= 2;
		while (vlen < mlen) {
			Return.append(' ');
			vlen++;
		}
		Return.append(value);
		return Return.toString();

	}

	/**
	 * Repeats v until the result holds at least mlen characters, then cuts it to mlen: "AB" with 5
	 * gives "ABABA". A null or empty v yields mlen null characters, because setLength pads with
	 * them.
	 */
	private static String fillAll(String v, int mlen) {
		StringBuffer Return = new StringBuffer();
		if (v != null && v.length() > 0) {
			do {
				Return.append(v);
			} while (Return.length() < mlen);
		}
		Return.setLength(mlen);
		return Return.toString();
	}

	public String getValue() {
		// The fill is applied only once: the filled text replaces the stored value and the flag is
		// cleared.
		if (isAll) {
			value = fillAll(value, getLength());
			isAll = false;
		}
		return value;
	}

	public void setTitle(String t) {
		setValue(t);
	}

	public boolean isSelfAct() {
		return false;
	}

	public void setBorder(boolean t) {
	}

	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
	}

	public void setElementAt(int[] idxs) {
	}

	public String setValue(String v) {
		value = v;
		return null;
	}

	public void setRowsCols(float rows, float cols) {
	}

	public void setRows(float rows) {
	}

	public void setCols(float cols) {
	}

	public boolean isInputField() {
		return false;
	}

	public void handleResponse(int eventAction, int eventId) {
	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
	}

	public boolean isVisible() {
		return true;
	}

	/**
	 * Glyph strings that displayGraphics puts in place of the drawing letters; each is drawn as
	 * one cell with the extra graphics attribute added.
	 */
	private static final String HLINE = new String(new char[] { 0x03 });
	private static final String VLINE = new String(new char[] { 0x0c });
	private static final String ULCORNER = new String(new char[] { 0x06 });
	private static final String URCORNER = new String(new char[] { 0x05 });
	private static final String LLCORNER = new String(new char[] { 0x0a });

	private static final String LRCORNER = new String(new char[] { 0x09 });

	private static final String BTEE = new String(new char[] { 0x0b });
	private static final String TTEE = new String(new char[] { 0x07 });
	private static final String LTEE = new String(new char[] { 0x0e });
	private static final String RTEE = new String(new char[] { 0x0d });
	private static final String PLUS = new String(new char[] { 0x0f });


	/**
	 * Draws at most min(len, val.length()) cells, with one display call per character at col + i,
	 * so "lqk" with len 5 draws three cells. Letters listed in the switch, in either case, are
	 * replaced by the glyph strings above and get grattr added to attr. Any other character is
	 * drawn as it is, with no extra bit. Each call's returned area is passed to setDoRepaint.
	 */
	private static void displayGraphics(RemoteDisplayWindow rdw, int col,
			int line, String val, int len, Color fore, int attr, Color back,
			Justification j) {
		len = Math.min(len, val.length());
		String ch;
		for (int i = 0; i < len; ++i) {
			int grattr = 536870912;
			ch = val.substring(i, i + 1);
			switch (ch.charAt(0)) {
			case 't': // left tee
			case 'T': // left tee
				ch = LTEE;
				break;
			case 'u': // right tee
			case 'U': // right tee
				ch = RTEE;
				break;
			case 'v': // bottom tee
			case 'V': // bottom tee
				ch = BTEE;
				break;
			case 'w': // top tee
			case 'W': // top tee
				ch = TTEE;
				break;
			case 'x': // vertical line
			case 'X': // vertical line
				ch = VLINE;
				break;
			case 'q': // horizontal line
			case 'Q': // horizontal line
				ch = HLINE;
				break;
			case 'l': // upper left
			case 'L': // upper left
				ch = ULCORNER;
				break;
			case 'k': // upper right
			case 'K': // upper right
				ch = URCORNER;
				break;
			case 'm': // lower left
			case 'M': // lower left
				ch = LLCORNER;
				break;
			case 'j': // lower right
			case 'J': // lower right
				ch = LRCORNER;
				break;
			case 'n': // plus
			case 'N': // plus
				ch = PLUS;
				break;
			default:
				grattr = 0;
			}
			Rectangle repArea = rdw.mainWindow.display(col + i, line, ch, 1, fore, attr + grattr, back, j);
			rdw.setDoRepaint(repArea);
		}
	}

	public void setVisible(boolean b) {

		// Only true draws anything; false changes nothing here. With noecho the value is replaced
		// by an empty string, and the underline flag adds its bit to the attribute word.
		if (b) {
			RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
			String val;
			if (getNoecho()) {
				val = "";
			} else {
				val = getValue();
			}
			int attr = 0;
			if (isUnderline) {
				attr |= 33554432;
			}
			if (beep) {
				java.awt.Toolkit.getDefaultToolkit().beep();
			}
			
			// Graphics mode, turned on by style bit 0x800, draws cell by cell. Otherwise the whole
			// value is written in one call, using the field length and justification.
			if (graphics) {
				displayGraphics(rdw, getColumn(), getLine(), val, getLength(),
						getColorForeground(), attr, getColorBackground(), just);
			} else {
				Rectangle repArea = rdw.mainWindow.display(getColumn(), getLine(), val, getLength(),
						getColorForeground(), attr, getColorBackground(), just);
				rdw.setDoRepaint(repArea);
			}
		}
	}

	/**
	 * Most bits pass set through to their setter. The justification bits instead call setJust with
	 * a fixed code, and the graphics bit only turns graphics on. Justification bits are applied in
	 * the order 0x400, 0x20, 0x10, so the last one present wins: s = 0x410 ends as Center.
	 */
	public void setStyle(int s, boolean set) {
		if ((s & 0x100) == 0x100) {
			setIsNumeric(set);
		}
		if ((s & 0x1000) == 0x1000) {
			setUnderline(set);
		}
		if ((s & 0x8) == 0x8) {
			setBlink(set);
		}
		if ((s & 0x80000) == 0x80000) {
			setAll(set);
		}
		if ((s & 0x80) == 0x80) {
			setNoecho(set);
		}
		if ((s & 0x400) == 0x400) {
			setJust(0x400);
		}
		if ((s & 0x20) == 0x20) {
			setJust(0x20);
		}
		if ((s & 0x10) == 0x10) {
			setJust(0x10);
		}
		if ((s & 0x2) == 0x2) {
			setBeep(set);
		}
		if ((s & 0x800) == 0x800) {
			graphics = true;
		}
		
	}

	public void setIsNumeric(boolean b) {
		isNumeric = b;
	}

	public void setNoecho(boolean b) {
		super.setNoecho(b);
	}

	public void setUnderline(boolean b) {
		isUnderline = b;
	}

	public void setBold(boolean b) {
		isBold = b;
	}

	public void setBlink(boolean b) {
		isBlink = b;
	}

	public void setAll(boolean b) {
		isAll = b;
	}

	public void setJust(int j) {
		// Any code other than 0x10, 0x400 or 0x20 resets justification to None.
		switch (j) {
		case 0x10:
			just = Justification.Center;
			break;
		case 0x400:
			just = Justification.Right;
			break;
		case 0x20:
			just = Justification.Left;
			break;
		default:
			just = Justification.None;
			break;
		}
	}

	public void focusGained(CobolFocusEvent cfe) {
		super.focusGained(cfe);
	}

	public void focusLost(CobolFocusEvent cfe) {
		super.focusLost(cfe);
	}

	public Rectangle getBounds() {
		// Built from the inherited x, y, width and height on each call.
		return new Rectangle(x, y, width, height);
	}

	protected float paramgetDefaultHeight(ParamElementSize ps, int origHeight) {
		return super.paramgetDefaultHeight(ps, origHeight);
	}

	protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
		// Checks its sources in order. A positive sizes wins. If the size is given in cells, the
		// width comes from the title length, then the PIC length, then ccOlen, then the base rule.
		// Otherwise sizes is returned as it is.
		if (ps.sizes > 0)
			return ps.sizes;
		if (ps.sizesInCells == true) {
			if (ps.title != null)
				return ps.title.length();
			if (ps.ccPIClen != -1)
				return ps.ccPIClen;
			if (ps.ccOlen != -1)
				return ps.ccOlen;
			return super.paramgetDefaultWidth(ps, origWidth);
		}
		return ps.sizes;
	}
	public Dimension loadDimension0() {
		return null;
	}

	protected void clear() {
		// After the base state is cleared, every field declared here goes back to its declared
		// default.
		super.clear();
		isNumeric = false;
		isUnderline = false;
		isBlink = false;
		isBold = false;
		isAll = false;
		just = Justification.None;
		value = null;
		graphics = false;
	}
	
	protected int getLayoutData(VelteraLayout l) {
		return 0;
	}
	
	public String getType() {
		return "terminaldisplay";
	}

}
