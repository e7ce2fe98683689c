/*
 * Wraps a PicobolScrollBar as a remote control whose range, page size and orientation are cached
 * and applied in initialize, or immediately afterwards. The program moves the bar through setValue
 * or handleResponse, and isProgramEvt marks the adjustment event such a move fires. Only user
 * moves reach responseOnAction and push an event. The value is read back from the component as a
 * decimal string.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.RemoteRecordAccept;

import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;

public class RemoteScrollBar extends RemoteBaseGUIControl {

	private int minValue = 0;
	private int maxValue = 100;
	private int pageSize = 0;
	private boolean horizontalStyle;
	private boolean thumbTrackStyle;
	private int scrollValue = minValue;
	private boolean isProgramEvt;

	public RemoteScrollBar(GuiFactoryImpl gf) {
		super(gf);
	}

	public void displayProp() {
		;
	}

	/**
	 * Horizontal bars default to 1.5 lines tall, vertical bars to height 0, which setVisible fills
	 * in from the parent window.
	 */
	public float getDefaultHeight() {
		if (horizontalStyle) {
			return 1.5f;
		} else {
			return 0;
		}
	}

	/**
	 * Vertical bars default to 2.7 cells wide, horizontal bars to width 0, which setVisible fills
	 * in.
	 */
	public float getDefaultWidth() {
		if (horizontalStyle) {
			return 0;
		} else {
			return 2.7f;
		}
	}

	/**
	 * Without a font a fixed 20 pixels is used.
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
		if (guiComponent == null) return "";
		return Integer.toString(((PicobolScrollBar)guiComponent).getValue());
	}

	/**
	 * The orientation is set before intInitialize, and the range, page size and value after it.
	 * The listener drops one program-made change and clears the flag, while any other change is
	 * reported.
	 */
	public void initialize() {
		if (guiComponent != null) {
			return;
		}
		guiComponent = new PicobolScrollBar();
		guiComponent.addKeyListener(this);
		final PicobolScrollBar sb = (PicobolScrollBar)guiComponent;
		setHorizontal(horizontalStyle);

		super.intInitialize();

		sb.setMinimum(minValue);
		sb.setMaximum(maxValue);
		sb.setVisibleAmount(pageSize);
		sb.setValue(scrollValue);

		sb.addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				if (isProgramEvt) {
					isProgramEvt = false; // cambio valore automatico
				} else {
					responseOnAction(e.getValue());
				}
			}
		});
	}

	/**
	 * Navigation keys are left to the scroll bar itself, and all other keys go to the base
	 * handler.
	 */
	public void keyPressed(KeyEvent ke) {
		switch (ke.getKeyCode()) {
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_DOWN:
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_UP:
			case KeyEvent.VK_PAGE_DOWN:
			case KeyEvent.VK_PAGE_UP:
			case KeyEvent.VK_HOME:
			case KeyEvent.VK_END:
				// I tasti sopra sono gia' gestiti dal componente !!
				break;
			default:
				super.keyPressed(ke);
				break;
		}
	}
	/**
	 * An event is pushed only when the new position differs from the last program-set value.
	 * Moving back to that value reports nothing, and scrollValue is not updated here.
	 */
	private void responseOnAction(int val) {
		PicobolScrollBar sb = (PicobolScrollBar)guiComponent;
		((RemoteDisplayWindow) parentWindow).stopTimer();
		if (val != scrollValue) {
			CobolEventCouple cc = new CobolEventCouple(this,
					new RemoteRecordAccept(7, 0, 16389,
					(short) 0, val, false, false, true));
			pushEvent(cc);
		}
	}

	public boolean isSelfAct() {
		return false;
	}

	public void setBorder(boolean t) {
		;
	}

	public void setElementAt(int[] idxs) {
		;
	}

	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
		;
	}

	/**
	 * A non-numeric value returns "0" and changes nothing. Handled keys store the number, update
	 * an existing component and return "1".
	 */
	public String setProp(Integer key, String value, int length) {
		final PicobolScrollBar sb = (PicobolScrollBar)guiComponent;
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

	public void setRowsCols(float r, float c) {
		;
	}

	public void setStyle(int s, boolean set) {
		if ((s & 1) == 1) {
			setHorizontal(set);
		}
		if ((s & 2) == 2) {
			thumbTrackStyle = set;
		}
	}

	public void setTitle(String v) {
		;
	}

	private void setHorizontal(boolean h) {
		horizontalStyle = h;
		final PicobolScrollBar sb = (PicobolScrollBar)guiComponent;
		if (sb != null) {
			sb.setOrientation(horizontalStyle ? PicobolScrollBar.HORIZONTAL : PicobolScrollBar.VERTICAL);
		}
	}

	/**
	 * Non-numeric text leaves the stored position and the bar unchanged. The method returns null
	 * whenever parsing fails or succeeds.
	 */
	public String setValue(String v) {
		try {
			scrollValue = Integer.parseInt(v.trim());
			setValue(scrollValue);
		} catch (java.lang.NumberFormatException e) {
		}
		return null;
	}

	private void setValue(int v) {
		final PicobolScrollBar sb = (PicobolScrollBar)guiComponent;
		if (sb != null) {
			int before = sb.getValue();
			if (before != scrollValue) {
				// The flag swallows the adjustment event this call fires. It is kept only when the
				// bar really moves (after clamping), since an unchanged value fires no event and
				// would leave the flag set to swallow the next user move.
				isProgramEvt = true;
				((PicobolScrollBar)guiComponent).setValue(scrollValue);
				if (sb.getValue() == before) {
					isProgramEvt = false;
				}
			}
		}
	}

	public void destroy() {
		super.destroy();
	}

	public void handleResponse(int eventAction, int eventId) {
		;
	}

	/**
	 * After a response, a bar that a user move left elsewhere is put back to the program's stored
	 * position, and the resulting event is marked as program-made.
	 */
	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
		final PicobolScrollBar sb = (PicobolScrollBar)guiComponent;
		if (sb != null && sb.getValue() != scrollValue) {
			isProgramEvt = true; // cambio valore automatico
			sb.setValue(scrollValue);
		}
	}

	public void setCols(float cols) {
		;
	}

	public void setRows(float rows) {
		;
	}

	public void intFocusGained(boolean restore) {
		;
	}

	public void setSize(int w, int h, boolean setOnComp) {
		super.setSize(w, h, setOnComp);
		if (guiComponent != null && setOnComp) {
			guiComponent.doLayout();
		}
	}

	/**
	 * A zero dimension is stretched to the parent window's edge, so a vertical bar at y=40 in a
	 * 300-pixel-high window gets height 260.
	 */
	public void setVisible(boolean v) {
		super.setVisible(v);
		if (v && parentWindow != null &&
				(width == 0 || height == 0)) {
			final Rectangle r = ((RemoteDisplayWindow) parentWindow).getBounds();
			if (width == 0) width = r.width - x;
			if (height == 0) height = r.height - y;
			setSize(width, height);
		}
	}

	public boolean isInputField() {
		return true;
	}

	public String getType() {
		if (horizontalStyle) {
			return "hscrollbar";
		}
		return "vscrollbar";
	}

}
