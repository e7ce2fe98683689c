/*
 * Wraps a PicobolSlider for the remote program. Properties, style bits and the value are stored in
 * fields, so they can arrive before initialize, and are pushed to the slider whenever it exists. A
 * change made by the user reaches the change listener, which queues an event for the runtime.
 * Changes made by the program run with isProgramEvt set, so they are not echoed back. sliderValue
 * stays authoritative: handleResponse snaps the slider back to it after each answer.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.RemoteRecordAccept;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Slider control. It works as the scroll bar does: a value the user sets is sent as a
 * scroll event (7, 16389) with the new value, and after the runtime's answer the slider
 * shows the value the program last set.
 */
public class RemoteSlider extends RemoteBaseGUIControl {

	private int minValue = 0;
	private int maxValue = 100;
	private int pageSize = 0;
	private int majorTickSpacing;
	private int minorTickSpacing;
	private int labelsIncrement;
	private boolean horizontalStyle;
	private boolean inverted;
	private boolean showTicks;
	private boolean showLabels;
	/**
	 * The value the program last set, not necessarily the one on screen. responseOnAction compares
	 * against it, and handleResponse restores it.
	 */
	private int sliderValue = minValue;
	/**
	 * True only around this class's own setValue calls, so the listener can tell them from user
	 * moves.
	 */
	private boolean isProgramEvt;

	public RemoteSlider(GuiFactoryImpl gf) {
		super(gf);
	}

	private PicobolSlider getSlider() {
		return (PicobolSlider) guiComponent;
	}

	public void displayProp() {
	}

	public float getDefaultHeight() {
		// A horizontal slider defaults to two lines high and a vertical one to four columns wide;
		// zero gives no default in the other direction.
		return horizontalStyle ? 2f : 0;
	}

	public float getDefaultWidth() {
		return horizontalStyle ? 0 : 4f;
	}

	public int getGUIControlHeight(float height) {
		// Without a font, the size is a fixed 20 pixels whatever the count.
		return font != null ? (int) (font.getHeight() * height) : 20;
	}

	public int getGUIControlWidth(float width) {
		return font != null ? (int) (font.getWidth() * width) : 20;
	}

	public String getTitle() {
		return "";
	}

	public String getValue() {
		if (guiComponent == null)
			return "";
		// Reads the slider itself, so it reports the user's position even before handleResponse
		// resets it.
		return Integer.toString(getSlider().getValue());
	}

	public void initialize() {
		if (guiComponent != null)
			return;
		guiComponent = new PicobolSlider();
		// The control listens to its own keys, which is how keyPressed implements paging.
		guiComponent.addKeyListener(this);
		applyStyles();
		super.intInitialize();
		PicobolSlider sl = getSlider();
		// The range is set before the value, so a stored value outside the slider's initial range
		// is not clamped to that range.
		sl.setMinimum(minValue);
		sl.setMaximum(maxValue);
		applyTicks();
		isProgramEvt = true;
		sl.setValue(sliderValue);
		isProgramEvt = false;
		// Added after the initial values, so setup sends nothing.
		sl.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				PicobolSlider s = getSlider();
				// Ignored while the program sets the value or while the user is still dragging, so
				// only the final position of a drag is sent.
				if (isProgramEvt || s.getValueIsAdjusting())
					return;
				responseOnAction(s.getValue());
			}
		});
	}

	private void responseOnAction(int val) {
		// A position equal to the program's value sends nothing, so releasing the thumb where it
		// started stays silent.
		if (val != sliderValue) {
			if (parentWindow != null)
				((RemoteDisplayWindow) parentWindow).stopTimer();
			// The new position travels as val; it is the only part of the record that varies
			// between these events.
			CobolEventCouple cc = new CobolEventCouple(this,
					new RemoteRecordAccept(7, 0, 16389, (short) 0, val, false, false, true));
			pushEvent(cc);
		}
	}

	private void applyStyles() {
		PicobolSlider sl = getSlider();
		// Before initialize there is no slider, and initialize calls this method once one exists.
		if (sl == null)
			return;
		sl.setOrientation(horizontalStyle ? JSlider.HORIZONTAL : JSlider.VERTICAL);
		sl.setInverted(inverted);
		sl.setPaintTicks(showTicks);
		sl.setPaintLabels(showLabels);
	}

	private void applyTicks() {
		PicobolSlider sl = getSlider();
		if (sl == null)
			return;
		sl.setMajorTickSpacing(majorTickSpacing);
		sl.setMinorTickSpacing(minorTickSpacing);
		// Labels are generated every labelsIncrement units starting at minValue. Zero or less
		// keeps whatever table the slider already has.
		if (labelsIncrement > 0)
			sl.setLabelTable(sl.createStandardLabels(labelsIncrement, minValue));
		// Repeated from applyStyles because setProp turns showTicks or showLabels on just before
		// calling here.
		sl.setPaintTicks(showTicks);
		sl.setPaintLabels(showLabels);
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
	 * 148 maximum, 152 minimum, 162 page size (the keyboard's block increment), 141 major and
	 * 151 minor tick spacing, 134 labels increment.
	 */
	public String setProp(Integer key, String value, int length) {
		int intValue;
		try {
			// Accepts values such as "25.0" or " 25"; the fraction is dropped, so 2.9 becomes 2.
			intValue = (int) Float.parseFloat(value.trim());
		} catch (NumberFormatException e) {
			// A non-number for one of this slider's own keys fails with "0". Any other key goes to
			// the base class unparsed, since its value need not be numeric.
			switch (key.intValue()) {
			case 148: case 152: case 162: case 141: case 151: case 134:
				return "0";
			default:
				return super.setProp(key, value, length);
			}
		}
		PicobolSlider sl = getSlider();
		switch (key.intValue()) {
		case 148:
			maxValue = intValue;
			// The field is always updated, so initialize can apply the limit if the slider does
			// not exist yet.
			if (sl != null)
				sl.setMaximum(maxValue);
			break;
		case 152:
			minValue = intValue;
			if (sl != null)
				sl.setMinimum(minValue);
			break;
		case 162:
			// Only stored; keyPressed uses it for Page Up and Page Down.
			pageSize = intValue;
			break;
		case 141:
			majorTickSpacing = intValue;
			// Giving a tick spacing also turns ticks on, so no separate style bit is needed.
			showTicks = true;
			applyTicks();
			break;
		case 151:
			minorTickSpacing = intValue;
			showTicks = true;
			applyTicks();
			break;
		case 134:
			labelsIncrement = intValue;
			showLabels = true;
			applyTicks();
			break;
		default:
			return super.setProp(key, value, length);
		}
		return "1";
	}

	public void keyPressed(java.awt.event.KeyEvent ke) {
		PicobolSlider sl = getSlider();
		switch (ke.getKeyCode()) {
		case java.awt.event.KeyEvent.VK_PAGE_UP:
		case java.awt.event.KeyEvent.VK_PAGE_DOWN:
			if (sl != null && pageSize > 0) {
				// Example: value 95, page size 10 and maximum 100 give 100 on Page Up. The new
				// value fires the listener like a user move. Consuming the key keeps the slider's
				// own bindings from moving it again. With pageSize 0, the key is left to the
				// slider.
				int v = sl.getValue() + (ke.getKeyCode() == java.awt.event.KeyEvent.VK_PAGE_UP ? pageSize : -pageSize);
				sl.setValue(Math.max(sl.getMinimum(), Math.min(sl.getMaximum(), v)));
				ke.consume();
			}
			break;
		case java.awt.event.KeyEvent.VK_LEFT:
		case java.awt.event.KeyEvent.VK_DOWN:
		case java.awt.event.KeyEvent.VK_RIGHT:
		case java.awt.event.KeyEvent.VK_UP:
		case java.awt.event.KeyEvent.VK_HOME:
		case java.awt.event.KeyEvent.VK_END:
			// Handled by the slider itself.
			break;
		default:
			// Any other key goes to the base control's key handling.
			super.keyPressed(ke);
			break;
		}
	}

	/** As a scroll bar's: a zero width or height (a vertical slider without LINES) fills the rest of the window. */
	public void setVisible(boolean v) {
		super.setVisible(v);
		// Example: in a window 640 pixels wide, a slider at x 600 with width 0 becomes 40 pixels
		// wide.
		if (v && parentWindow != null && (width == 0 || height == 0)) {
			java.awt.Rectangle r = ((RemoteDisplayWindow) parentWindow).getBounds();
			setSize(width == 0 ? r.width - x : width, height == 0 ? r.height - y : height);
		}
	}

	public void setRowsCols(float r, float c) {
	}

	public void setRows(float r) {
	}

	public void setCols(float c) {
	}

	/**
	 * Style bits: 1 horizontal, 2 inverted, 4 show ticks, 8 show labels.
	 */
	public void setStyle(int s, boolean set) {
		// Each bit sets or clears only its own flag; bits not given leave their flags alone.
		if ((s & 1) == 1)
			horizontalStyle = set;
		if ((s & 2) == 2)
			inverted = set;
		if ((s & 4) == 4)
			showTicks = set;
		if ((s & 8) == 8)
			showLabels = set;
		// Applied at once if the slider exists; otherwise initialize applies the flags later.
		applyStyles();
	}

	public void setTitle(String v) {
	}

	public String setValue(String v) {
		try {
			// A non-numeric value is ignored, and sliderValue keeps its old value.
			sliderValue = (int) Float.parseFloat(v.trim());
		} catch (NumberFormatException e) {
			return null;
		}
		PicobolSlider sl = getSlider();
		// Only a real difference is pushed, and with isProgramEvt set, so no event goes back to
		// the runtime.
		if (sl != null && sl.getValue() != sliderValue) {
			isProgramEvt = true;
			sl.setValue(sliderValue);
			isProgramEvt = false;
		}
		return null;
	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
		// After the answer the slider shows the value the program last set.
		PicobolSlider sl = getSlider();
		// Example: the program set 30 and the user dragged to 50. Unless the program has since set
		// 50, the thumb returns to 30 without sending an event.
		if (sl != null && sl.getValue() != sliderValue) {
			isProgramEvt = true;
			sl.setValue(sliderValue);
			isProgramEvt = false;
		}
	}

	public void intFocusGained(boolean restore) {
	}

	public boolean isInputField() {
		return true;
	}

	public String getType() {
		return "slider";
	}
}
