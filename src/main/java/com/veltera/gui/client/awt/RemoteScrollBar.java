/*
 * Wraps a PicobolScrollBar as a remote control. Range, page size, orientation and value are cached
 * in fields and pushed to the bar in initialize or on a later change. When the user moves the bar,
 * responseOnAction snaps it back to the last value the program set and sends the new position in a
 * RemoteRecordAccept. Moves made through setValue set isProgramEvt, so the listener swallows the
 * one event they cause instead of reporting it. Navigation keys are left to the bar.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.RemoteRecordAccept;

import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.io.IOException;

public class RemoteScrollBar extends RemoteBaseGUIControl {

	private int minValue = 0;
	private int maxValue = 100;

	private int pageSize = 0;

	private boolean horizontalStyle = false;
	private boolean thumbTrackStyle = false;

	private int scrollValue = minValue;
	private boolean isProgramEvt = false;

	public RemoteScrollBar(GuiFactoryImpl gf) {
		super(gf);
	}

	public void displayProp() {
	}

	public float getDefaultHeight() {
		if (horizontalStyle) {
			return 1.5f;
		} else {
			return 0;
		}
	}

	public float getDefaultWidth() {
		if (horizontalStyle) {
			return 0;
		} else {
			return 2.7f;
		}
	}

	/**
	 * Only the scaled font size is used, with no border: a font 16 high and a height of 1.5 give
	 * 24. Without a font, both dimensions fall back to 20 pixels.
	 */
	public int getGUIControlHeight(float height) {
		if (font != null) {
			return (int) (font.getHeight() * height);
		} else {
			return 20;
		}
	}

	public int getGUIControlWidth(float width) {
		if (font != null) {
			return (int) (font.getWidth() * width);
		} else {
			return 20;
		}
	}

	public String getTitle() {
		return "";
	}

	public String getValue() {
		if (guiComponent == null) {
			return "";
		}
		return Integer.toString(((PicobolScrollBar) guiComponent).getValue());
	}

	/**
	 * Orientation is set before intInitialize. Minimum, maximum and page size are applied before
	 * the value, so the cached value is placed within the configured range.
	 */
	public void initialize() {
		if (guiComponent != null) {
			return;
		}
		guiComponent = new PicobolScrollBar();
		guiComponent.addKeyListener(this);
		PicobolScrollBar sb = (PicobolScrollBar) guiComponent;
		setHorizontal(horizontalStyle);
		super.intInitialize();
		sb.setMinimum(minValue);
		sb.setMaximum(maxValue);
		sb.setVisibleAmount(pageSize);
		sb.setValue(scrollValue);
		sb.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				// changes made by the program are not reported back
				if (isProgramEvt) {
					isProgramEvt = false;
				} else {
					responseOnAction(e.getValue());
				}
			}
		});
	}

	/**
	 * These navigation keys are not passed to the base handler, so they only move the bar itself.
	 */
	public void keyPressed(KeyEvent ke) {
		switch (ke.getKeyCode()) {
		case KeyEvent.VK_HOME:
		case KeyEvent.VK_END:
		case KeyEvent.VK_PAGE_UP:
		case KeyEvent.VK_PAGE_DOWN:
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_UP:
		case KeyEvent.VK_DOWN:
			break;
		default:
			super.keyPressed(ke);
		}
	}

	/**
	 * Example: the program last set 10 and the user drags to 25. The bar returns to 10, and the
	 * record carries 25, so the bar stays put until the program sets a new value. Moves that end
	 * on the current value send nothing.
	 */
	private void responseOnAction(int val) {
		PicobolScrollBar sb = (PicobolScrollBar) guiComponent;
		((RemoteDisplayWindow) parentWindow).stopTimer();
		if (val != scrollValue) {
			try {
				sb.setValue(scrollValue);
				getParentBGW().controlfireevent(
						this,
						new RemoteRecordAccept(7,
								0,
								16389, (short) 0, val,
								false, false, true));
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	public boolean isSelfAct() {
		return false;
	}

	public void setBorder(boolean t) {
	}

	public void setElementAt(int[] idxs) {
	}

	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
	}

	/**
	 * Each key updates the cached field and, if the bar already exists, the live bar. Non-integer
	 * text returns "0" without changing anything.
	 */
	public String setProp(Integer key, String value, int length) {
		PicobolScrollBar sb = (PicobolScrollBar) guiComponent;
		String result = "0";
		int intValue = -1;
		boolean error = false;
		try {
			intValue = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			error = true;
		}
		switch (key.intValue()) {
		case 148:
			if (!error) {
				maxValue = intValue;
				if (sb != null) {
					sb.setMaximum(maxValue);
				}
				result = "1";
			}
			break;
		case 152:
			if (!error) {
				minValue = intValue;
				if (sb != null) {
					sb.setMinimum(minValue);
				}
				result = "1";
			}
			break;
		case 162:
			if (!error) {
				pageSize = intValue;
				if (sb != null) {
					sb.setVisibleAmount(pageSize);
				}
				result = "1";
			}
			break;
		default:
			return super.setProp(key, value, length);
		}
		return result;
	}

	public void setRowsCols(float rows, float cols) {
	}

	/**
	 * Bit 1 picks the orientation. The thumb-track flag is only stored.
	 */
	public void setStyle(int style, boolean set) {
		if ((style & 1) == 1) {
			setHorizontal(set);
		}

		if ((style & 2) == 2) {
			thumbTrackStyle = set;
		}
	}

	public void setTitle(String v) {
	}

	private void setHorizontal(boolean h) {
		this.horizontalStyle = h;
		PicobolScrollBar sb = (PicobolScrollBar) guiComponent;
		if (sb != null) {
			sb.setOrientation(horizontalStyle ? Scrollbar.HORIZONTAL
					: Scrollbar.VERTICAL);
		}
	}

	/**
	 * The field is updated before the bar, so the value is still applied later by initialize if
	 * the bar doesn't exist yet.
	 */
	public String setValue(String v) {
		try {
			scrollValue = Integer.parseInt(v.trim());
			setValue(scrollValue);
		} catch (NumberFormatException e) {
			// non-numeric values are ignored
		}
		return null;
	}

	/**
	 * Example: a bar sitting at 90 that is asked for 200 and clamped back to 90 has not moved, so
	 * the flag is reset.
	 */
	private void setValue(int v) {
		PicobolScrollBar sb = (PicobolScrollBar) guiComponent;
		if (sb != null) {
			// The flag is kept only when the bar really moves (after clamping), so it is never left
			// set with no event to clear it.
			int before = sb.getValue();
			if (before != scrollValue) {
				isProgramEvt = true;
				((PicobolScrollBar) guiComponent).setValue(scrollValue);
				if (sb.getValue() == before) {
					isProgramEvt = false;
				}
			}
		}
	}

	public void setCols(float cols) {
	}

	public void setRows(float cols) {
	}

	public void intFocusGained(boolean restore) {
	}

	/**
	 * A zero width or height is filled in from the window's bounds, less the control's own
	 * position. A window 400 wide with x=380 gives a width of 20.
	 */
	public void setVisible(boolean v) {
		super.setVisible(v);
		// set the bounds
		if (v && parentWindow != null && (width == 0 || height == 0)) {
			java.awt.Rectangle r = ((RemoteDisplayWindow) parentWindow)
					.getBounds();
			if (width == 0) {
				width = r.width - x;
			}
			if (height == 0) {
				height = r.height - y;
			}
			super.setSize(width, height);
			guiComponent.doLayout();
		}
	}

	public boolean isInputField() {
		return true;
	}

	/**
	 * The type name follows the current orientation, so it changes if style bit 1 is changed
	 * later.
	 */
	public String getType() {
		if (horizontalStyle) {
			return "hscrollbar";
		}
		return "vscrollbar";
	}
}
