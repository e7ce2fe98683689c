/*
 * Wraps a PicobolDateEntry Swing component as a client-side date entry control and keeps it in
 * step with properties and style bits sent by the runtime. Dates reach and leave the runtime as
 * fixed-width digit strings: string2Date parses them and date2String builds them, both laid out by
 * the value format, which is either set explicitly or derived from the time style. getDateFormat
 * picks the display pattern from an explicit format or from the time, century, long or short
 * patterns read from client properties. Setters may run before initialize creates the component;
 * they store values in fields that initialize applies later, and they push to the component at
 * once when it already exists. While another control owns focus, popup and date changes are vetoed
 * and events go to the runtime instead.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.ColorCmp;
import com.veltera.gui.IsguiUtility;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.rts.Factory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Client side date entry control.
 */
public class RemoteDateEntry extends RemoteBaseGUIControl
		implements DateEntryListener, ChangeListener {

	/**
	 * value mirrors the date shown by the component and is refreshed by stateChanged, setValue and
	 * getValue; maxVal and minVal are passed to the selectable range and reported back by getProp
	 * keys 148 and 152.
	 */
	private Date value, maxVal, minVal;
	/**
	 * Explicit display pattern set by property 68; when non-null it overrides every style-derived
	 * pattern in getDateFormat.
	 */
	private String displayFormat;
	/**
	 * -1 means unset, in which case getValueFormat yields 3 under the time style and 0 otherwise;
	 * the result picks the digit layout in date2String, string2Date and getInitialValue.
	 */
	private int valueFormat = -1;
	/**
	 * Index of the strip cut from image by getIcon; 0 or less gives no icon.
	 */
	private int bitmapNumber;
	/**
	 * Strip size handed to ScreenUtility.getImage; the width comes from property 20 and the height
	 * from the control bounds in setImage.
	 */
	private int bitmapWidth, bitmapHeight;
	private Image image;
	private LocalFontCmp calendarFont;
	/**
	 * Style flags below are written by setStyle bits; some also take effect at once on an existing
	 * component, the others only when initialize runs.
	 */
	private boolean allowEmptyStyle, noF4Style, notifyChangeStyle;
	private boolean rightAlignStyle, showNoneStyle;
	private boolean timeStyle, centuryDateStyle, numericStyle;
	/**
	 * decBackVisibleStyle starts true, as does weekOfYearVisibleStyle below, so initialize only
	 * touches the calendar when a style call has cleared them.
	 */
	private boolean readOnlyStyle, longDateStyle, decBackVisibleStyle = true;
	private boolean decBordersVisibleStyle;
	private boolean weekOfYearVisibleStyle = true, noautoselStyle;
	/**
	 * Resolved calendar colours; each stays null until its colour property arrives, and initialize
	 * applies only the non-null ones.
	 */
	private Color decBackColor, sunForeColor, wdForeColor;
	private ColorCmp decBackColorCmp, sunForeColorCmp, wdForeColorCmp;
	/**
	 * Palette index of each colour, or -1 when it was given as RGB; getProp returns the index when
	 * it is 0 or more and the ColorCmp foreground otherwise.
	 */
	private int decBackColorIdx, sunForeColorIdx, wdForeColorIdx;
	/**
	 * Starts at 0, which passes the >= 0 test in initialize, so setMaxDayCharacters runs with 0
	 * unless property 143 supplied another value.
	 */
	private int maxDayChars;
	/**
	 * Date captured by stateWillChange when a change was vetoed for focus reasons; property 254
	 * later applies it.
	 */
	private Date newDate;

	/**
	 * Pattern fields are filled in the constructor from client properties and replaced by the
	 * property listener when those keys change.
	 */
	private String timeStyleFormat, shortDateStyleFormat;
	private String centuryDateStyleFormat = "dd/MM/yyyy",
			longDateStyleFormat;
	/**
	 * Last raw string given to setValue; initialize and a change of value format parse it again.
	 */
	private String valueStr;
	private boolean validateDate;
	private String validateErrMsg;
	/**
	 * Passed to the component's set2DigitsYearStart; -1 when the cutoff property is absent.
	 */
	private int _2DigitsYearStart;
	/**
	 * Kept so destroy can unregister the listener from the shared client properties.
	 */
	private PropertyChangeListener pcListener;
	/**
	 * From style bit 0x400000; initialize copies it onto the component it creates.
	 */
	private boolean selfAct;
	
	/**
	 * Constructor with reference to the Gui Factory.
	 */
	public RemoteDateEntry(GuiFactoryImpl gf) {
		super(gf);
		// Each pattern falls back to an IsguiUtility default when its client property is absent.
		setTimeStyleFormat(gf.getCsProperty().get("veltera.gui.date_entry.time",
				IsguiUtility.getDefaultTimeDateFormat()));
		setShortDateStyleFormat(gf.getCsProperty().get(
				"veltera.gui.date_entry.display_format",
				IsguiUtility.getDefaultShortDateFormat()));
		setCenturyDateStyleFormat(gf.getCsProperty().get(
				"veltera.gui.date_entry.century_date",
				IsguiUtility.getDefaultCenturyDateFormat()));
		setLongDateStyleFormat(gf.getCsProperty().get(
				"veltera.gui.date_entry.long_date",
				IsguiUtility.getDefaultLongDateFormat()));
		validateDate = gf.getCsProperty().get(
				"veltera.gui.date_entry.validate", false);
		validateErrMsg = gf.getCsProperty().get(
				"veltera.gui.date_entry.errormessage",
				Factory.getSysMsg("de_invalid_input"));
		_2DigitsYearStart = gf.getCsProperty().get(
				"veltera.gui.date_entry.cutoff", -1);
		// Only the cutoff is pushed to an existing component; the pattern fields change what later
		// getDateFormat calls return, and the fallbacks here are fixed literals rather than the
		// IsguiUtility defaults used above.
		gf.getCsProperty().addPropertyChangeListener(
				pcListener = new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent evt) {
						if (gf != null) {
							String key = evt.getPropertyName();
							if (key.equals("veltera.gui.date_entry.time")) {
								setTimeStyleFormat(gf.getCsProperty().get(key,
										"HH:mm:ss"));
							} else if (key.equals(
									"veltera.gui.date_entry.display_format")) {
								setShortDateStyleFormat(gf.getCsProperty()
										.get(key, "dd/MM/yyyy"));
							} else if (key.equals(
									"veltera.gui.date_entry.long_date")) {
								setLongDateStyleFormat(gf.getCsProperty()
										.get(key, "EEEE dd MMMM yyyy"));
							} else if (key.equals(
									"veltera.gui.date_entry.century_date")) {
								setCenturyDateStyleFormat(gf.getCsProperty()
										.get(key, "dd/MM/yyyy"));
							} else if (key.equals(
									"veltera.gui.date_entry.validate")) {
								validateDate = gf.getCsProperty().get(
										"veltera.gui.date_entry.validate", false);
							} else if (key.equals(
									"veltera.gui.date_entry.errormessage")) {
								validateErrMsg = gf.getCsProperty().get(
										"veltera.gui.date_entry.errormessage",
										Factory.getSysMsg("de_invalid_input"));
							} else if (key.equals(
									"veltera.gui.date_entry.cutoff")) {
								_2DigitsYearStart = gf.getCsProperty()
										.get("veltera.gui.date_entry.cutoff", -1);
								// The component exists only after initialize, so before that the
								// new cutoff is just stored and initialize applies it.
								if (guiComponent != null) {
									((DateEntry) guiComponent).set2DigitsYearStart(_2DigitsYearStart);
								}
							}
						}
					}
				});
	}

	/**
	 * Not managed.
	 */
	public void displayProp() { // EMPTY
	}

	public float getDefaultHeight() {
		return 1.4f;
	}

	public float getDefaultWidth() {
		return 9f;
	}

	/**
	 * Get this control GUI height (pixels).
	 */
	public int getGUIControlHeight(float height) {
		// Height is font cell height times the requested rows, truncated: a 16-pixel font and 1.4
		// give 22 pixels; without a font a fixed 20 is used.
		if (font != null) {
			return (int) (font.getHeight() * height);
		}
		return 20;
	}

	protected boolean requestFocusLostComponent(RemoteBaseGUIControl opposite,
			MouseEvent me, RemoteRecordAccept rra) {
		// Focus moving to a self-acting control or back to this one skips validation; && binds
		// tighter than ||, so a null opposite reaches check.
		if (opposite != null && opposite.isSelfAct() || opposite == this) {
			return true;
		}

		return check(opposite);
	}

	/**
	 * Returns false to keep focus here when validation is on and the text does not parse strictly
	 * under the current display pattern.
	 */
	private boolean check(RemoteBaseGUIControl opposite) {
		if (validateDate) {
			String text = ((PicobolDateEntry) guiComponent).getText();
			String emptyMaskPattern = ((PicobolDateEntry) guiComponent)
					.getEmptyMaskPattern();
			if (emptyMaskPattern == null)
				emptyMaskPattern = "";
			// Text equal to the empty mask is accepted only with allowEmptyStyle; without that
			// style even the empty mask must parse as a date.
			if (!allowEmptyStyle || !text.equals(emptyMaskPattern)) {
				SimpleDateFormat df = new SimpleDateFormat(getDateFormat());
				// Non-lenient parsing rejects out-of-range fields: with dd/MM/yyyy the text
				// 31/02/2024 gives null and shows the error dialog.
				df.setLenient(false);
				Date d = null;
				try {
					// The ParsePosition overload reports failure by returning null rather than
					// throwing.
					d = df.parse(text, new ParsePosition(0));
				} catch (Exception ex) {
				}
				if (d == null) {
					// Focus stays here, so the control that would have received it is told to skip
					// its next event.
					if (opposite != null)
						opposite.skipNextEvent();
					JOptionPane.showMessageDialog(null, validateErrMsg,
							Factory.getSysMsg("de_error_msg_title"),
							JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Get this control GUI width (pixels).
	 */
	public int getGUIControlWidth(float width) {
		if (font != null) {
			// Width is font cell width times the columns plus 50 pixels, truncated: cell width 8
			// and 9 columns give 122; without a font a fixed 200 is used.
			return (int) (font.getWidth() * width) + 50;
		}
		return 200;
	}

	/**
	 * Allows to retrieve run-time values of VelteRa control's properties.
	 * <p>
	 * Every single VelteRa control has it's properties that can be retrieved by
	 * this class: i.e. BACKGROUND-COLOR, HOTTRACKING-BACKGROUND-COLOR, ID,
	 * CELL-WIDTH, SIZE, etc...
	 * <p>
	 * The property is retrieved as a String filled property tag.
	 * 
	 * @see ParamsValues
	 */
	public String getProp(int key) {
		// Colour keys return the palette index or the ColorCmp foreground as text, date keys use
		// date2String and so follow the current value format, and anything else goes to the
		// superclass.
		switch (key) {
		case 65:
			if (decBackColorCmp != null) {
				int f = decBackColorIdx >= 0 ? decBackColorIdx
						: decBackColorCmp.getForeground();
				return Integer.toString(f);
			} else {
				return null;
			}
		case 148:
			if (maxVal != null) {
				return date2String(maxVal);
			} else {
				return null;
			}
		case 152:
			if (minVal != null) {
				return date2String(minVal);
			} else {
				return null;
			}
		case 230:
			if (sunForeColorCmp != null) {
				int f = sunForeColorIdx >= 0 ? sunForeColorIdx
						: sunForeColorCmp.getForeground();
				return Integer.toString(f);
			} else {
				return null;
			}
		case 244:
			// Returns the effective format, never -1: 3 for the time style or 0 when no format was
			// set.
			return Integer.toString(getValueFormat());
		case 248:
			if (wdForeColorCmp != null) {
				int f = wdForeColorIdx >= 0 ? wdForeColorIdx
						: wdForeColorCmp.getForeground();
				return Integer.toString(f);
			} else {
				return null;
			}
		default:
			return super.getProp(key);
		}
	}

	public void mousePressed(MouseEvent evt) {
		RemoteBaseGUIControl fown = null;
		RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
		if (rdw != null) {
			fown = (RemoteBaseGUIControl) rdw.getPreviousFocusOwner();
		}
		// A press while this control is an editor or was not the previous focus owner, with no
		// accept active and event 3 not excluded, becomes a goto request sent to the runtime
		// instead of local handling.
		if ((isControlEditor() || fown != this) && !getActiveAccept()
				&& !isSelfAct() && parentWindow != null
				&& !isExcludedEvent(3)) {
			parentWindow.setCmdGotoSent(true, this);
			bufferedOutAcceptEvent(new OutAcceptEvent(evt), false);
		} else {
			// Otherwise the press is local: focus is requested on the component before the
			// superclass processes the event.
			guiComponent.requestFocusInWindow();
			super.mousePressed(evt);
		}
	}

	public void keyPressed(KeyEvent ke) {
		PicobolDateEntry de = (PicobolDateEntry) guiComponent;
		switch (ke.getKeyCode()) {
		case KeyEvent.VK_F4:
			// With noF4Style set, F4 is not consumed and falls through to the superclass like any
			// other key.
			if (!noF4Style) {
				de.showPopup();
				return;
			}
			break;
		case KeyEvent.VK_HOME:
		case KeyEvent.VK_END:
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_DOWN:
		// Returning before super.keyPressed keeps these keys from the runtime, leaving them to the
		// component.
		case KeyEvent.VK_UP:
			// Navigation keys are not passed on.
			return;
		}
		super.keyPressed(ke);
	}

	/**
	 * Initialize the comp.
	 */
	public void initialize() {
		// Runs once per component; renderClone sets the component to null so its clone builds a
		// fresh one here.
		if (guiComponent != null) {
			return;
		}

		String dateFormat = getDateFormat();
		// The numeric style selects component mode 1, and mode 0 otherwise; the pattern is fixed
		// at construction.
		guiComponent = new PicobolDateEntry(numericStyle ? 1 : 0, dateFormat);
		super.intInitialize();

		PicobolDateEntry de = (PicobolDateEntry) guiComponent;
		if (name != null) {
			de.setName(name);
		}
		de.addOutAcceptListener(this);
		de.setDateEntryListener(this);
		de.setAllowEmpty(allowEmptyStyle);
		de.set2DigitsYearStart(_2DigitsYearStart);
		if (calendarFont != null) {
			de.getJCalendar().setFont(calendarFont.getFont());
		}
		// In numeric mode only the calendar button visibility is applied, with no pattern or
		// tooltip update.
		if (numericStyle) {
			setDateFormat0(de, dateFormat);
		} else {
			setDateFormat(de, dateFormat);
		}
		if (rightAlignStyle) {
			de.setRightAlignment(rightAlignStyle);
		}
		if (showNoneStyle) {
			de.setShowNone(showNoneStyle);
		}
		// Handle the valueStr.
		if (value == null && !allowEmptyStyle) {
			// Without allowEmptyStyle a missing value comes from valueStr when it has no leading
			// or trailing spaces, otherwise from getInitialValue; for example "20240315" is
			// parsed, while " 20240315" falls back to the current date.
			if (valueStr != null && valueStr.length() == valueStr.trim().length()) {
				setValue(valueStr);
			} else {
				value = getInitialValue();
			}
		}
		// value may still be null here when allowEmptyStyle is set.
		de.setDate(value);
		if (maxVal != null) {
			de.setMaxSelectableDate(maxVal);
		}
		if (minVal != null) {
			de.setMinSelectableDate(minVal);
		}
		if (decBackColor != null) {
			de.getJCalendar().setDecorationBackgroundColor(decBackColor);
		}
		if (sunForeColor != null) {
			de.getJCalendar().setSundayForeground(sunForeColor);
		}
		if (wdForeColor != null) {
			de.getJCalendar().setWeekdayForeground(wdForeColor);
		}
		// These calendar calls run only when a flag differs from its default.
		if (!decBackVisibleStyle) {
			de.getJCalendar()
					.setDecorationBackgroundVisible(decBackVisibleStyle);
		}
		if (decBordersVisibleStyle) {
			de.getJCalendar()
					.setDecorationBordersVisible(decBordersVisibleStyle);
		}
		if (!weekOfYearVisibleStyle) {
			de.getJCalendar().setWeekOfYearVisible(weekOfYearVisibleStyle);
		}
		de.setReadOnly(readOnlyStyle);
		if (maxDayChars >= 0) {
			de.getJCalendar().setMaxDayCharacters(maxDayChars);
		}
		// Key listener.
		de.addKeyListener(this);
		// Notify change listener.
		de.setChangeListener(this);
		// valueStr is applied again after the listeners are attached; with no string the show-none
		// box is checked, which getValue treats as holding a date.
		if (valueStr != null) {
			setValue(valueStr);
		} else {
			de.setShowNoneChecked(true);
		}
		// selfAct may have been set by setStyle before the component existed, so it is copied now.
		guiComponent.setSelfAct(selfAct);
	}

	/**
	 * Besides the button, sets the component pattern and then restores the control tooltip.
	 */
	private void setDateFormat(PicobolDateEntry de, String dateFormat) {
		if (de == null) {
			return;
		}

		setDateFormat0(de, dateFormat);

		de.setDateFormatString(dateFormat);
		// The tooltip is reset eventually.
		if (tooltipText != null) {
			de.setToolTipText(tooltipText);
		}
	}

	/**
	 * The calendar button is shown for every style except the time style.
	 */
	private void setDateFormat0(PicobolDateEntry de, String dateFormat) {
		if (de == null) {
			return;
		}

		// The calendar button is hidden for the time style.
		de.getCalendarButton().setVisible(!timeStyle);
	}

	/**
	 * Precedence is explicit format, then time, century, long and finally short: with the time and
	 * century styles both set and no explicit format, the time pattern wins.
	 */
	private String getDateFormat() {
		if (displayFormat != null) {
			return displayFormat;
		}
		if (timeStyle) {
			return getTimeStyleFormat();
		} else if (centuryDateStyle) {
			return getCenturyDateStyleFormat();
		} else if (longDateStyle) {
			return getLongDateStyleFormat();
		} else {
			return getShortDateStyleFormat();
		}
	}

	public boolean isSelfAct() {
		// This control never reports itself as self-acting.
		return false;
	}

	public void setBorder(boolean t) { // EMPTY
	}

	public void setElementAt(int[] idxs) { // EMPTY
	}

	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
		// The passed view size is replaced by the current bounds; with zero width nothing is
		// loaded.
		Rectangle r = getBounds();
		viewWidth = r.width;
		viewHeight = r.height;
		if (viewWidth == 0) {
			return;
		}

		image = getLocalImage(imageId);
		bitmapHeight = viewHeight;
		PicobolDateEntry de = (PicobolDateEntry) guiComponent;
		if (de != null && image != null) {
			// Uses the strip chosen by property 12; if that arrives later, case 12 sets the icon.
			de.setIcon(getIcon(bitmapNumber));
		}
	}

	/**
	 * Each key is handled locally when it applies to this control and then always forwarded to the
	 * superclass, whose result is returned.
	 */
	public String setProp(Integer key, String v, int length) {
		String Return = "0";
		int intValue = -1;
		boolean error = false;
		try {
			// Drop any decimal part.
			intValue = (int) Float.parseFloat(v);
		} catch (NumberFormatException e) {
			// Numbers are parsed as float and truncated, so "12.7" gives 12; unparsable text
			// leaves intValue at -1, and cases guarded by error ignore the input.
			error = true;
		}

		boolean isrgb = false;
		PicobolDateEntry de = (PicobolDateEntry) guiComponent;
		switch (key.intValue()) {
		case 12:
			if (!error) {
				bitmapNumber = intValue;
				if (de != null && image != null) {
					de.setIcon(getIcon(bitmapNumber));
				}
				Return = "1";
			}
			break;
		case 20:
			if (!error) {
				bitmapWidth = intValue;
				Return = "1";
			}
			break;
		case 25:
			if (!error) {
				// The font is looked up by id in the client registry; the cast assumes that id
				// names a font.
				calendarFont = (LocalFontCmp) gf.getClient().getId(intValue);
				if (calendarFont != null && de != null) {
					de.getJCalendar().setFont(calendarFont.getFont());
				}
				Return = "1";
			}
			break;
		case 65:
		case 66:
			// Check if the color property is RGB or indexed
			isrgb = (key.equals(ParamsValues
					.getParamValue("DECORATION-BACKGROUND-RGB")) ? true : false);
			// Of each key pair, the one matching the ParamsValues RGB name is RGB; an indexed key
			// with a negative or unparsable value also takes the RGB branch with intValue as
			// given.
			if (intValue >= 0 && !isrgb) {
				decBackColorCmp = new ColorCmp(intValue);
				decBackColorIdx = intValue;
				decBackColor = gf.getRemotePalette().getDefaultColor(
						decBackColorCmp.getForeground());
			} else {
				decBackColorCmp = new ColorCmp(true);
				decBackColorIdx = -1;
				decBackColorCmp.setForeRGB(intValue);
				decBackColor = gf.getRemotePalette()
						.getDefaultColor(
								(ColorCmp.getRealColor(
										decBackColorCmp.getForeground(), false)));
			}
			if (de != null && decBackColor != null) {
				de.getJCalendar().setDecorationBackgroundColor(decBackColor);
			}
			break;
		case 68: {
			String saveval = null;
			// When an existing pattern is replaced, the current value is read first and set again
			// afterwards so the date survives the pattern change; a first or identical pattern
			// skips this.
			if (displayFormat != null && !displayFormat.equals(v.trim())) {
				saveval = getValue();
			}
			displayFormat = v.trim();
			// Numeric mode keeps the pattern chosen at construction.
			if (!numericStyle) {
				setDateFormat(de, getDateFormat());
			}
			if (saveval != null) {
				setValue(saveval);
			}
			Return = "1";
			break;
		}
		case 143:
			if (!error) {
				maxDayChars = intValue;
				if (de != null) {
					de.getJCalendar().setMaxDayCharacters(maxDayChars);
				}
				Return = "1";
			}
			break;
		case 148:
			// Blank or all-zero text gives null with allowEmptyStyle and the current time without
			// it, as string2Date decides.
			maxVal = string2Date(v);
			if (de != null) {
				de.setMaxSelectableDate(maxVal);
			}
			break;
		case 152:
			minVal = string2Date(v);
			if (de != null) {
				de.setMinSelectableDate(minVal);
			}
			break;
		case 230:
		case 231:
			isrgb = (key.equals(ParamsValues
					.getParamValue("SUNDAY-FOREGROUND-RGB")) ? true : false);
			if (intValue >= 0 && !isrgb) {
				sunForeColorCmp = new ColorCmp(intValue);
				sunForeColorIdx = intValue;
				sunForeColor = gf.getRemotePalette().getDefaultColor(
						sunForeColorCmp.getForeground());
			} else {
				sunForeColorCmp = new ColorCmp(true);
				sunForeColorIdx = -1;
				sunForeColorCmp.setForeRGB(intValue);
				sunForeColor = gf.getRemotePalette()
						.getDefaultColor(
								(ColorCmp.getRealColor(
										sunForeColorCmp.getForeground(), false)));
			}
			if (de != null && sunForeColor != null) {
				de.getJCalendar().setSundayForeground(sunForeColor);
			}
			break;
		case 244:
			if (!error) {
				// Changing the layout reparses the last raw value under it: with "15032024" and
				// format 8 the date becomes 15 March 2024.
				valueFormat = intValue;
				if (valueStr != null) {
					setValue(valueStr);
				}
				Return = "1";
			}
			break;
		case 248:
		case 249:
			isrgb = (key
					.equals(ParamsValues.getParamValue("WEEKDAY-FOREGROUND-RGB")) ? true
					: false);
			if (intValue >= 0 && !isrgb) {
				wdForeColorCmp = new ColorCmp(intValue);
				wdForeColorIdx = intValue;
				wdForeColor = gf.getRemotePalette().getDefaultColor(
						wdForeColorCmp.getForeground());
			} else {
				wdForeColorCmp = new ColorCmp(true);
				wdForeColorIdx = -1;
				wdForeColorCmp.setForeRGB(intValue);
				wdForeColor = gf.getRemotePalette()
						.getDefaultColor(
								(ColorCmp.getRealColor(
										wdForeColorCmp.getForeground(), false)));
			}
			if (de != null && wdForeColor != null) {
				de.getJCalendar().setWeekdayForeground(wdForeColor);
			}
			break;
		case 253: {
			// Focus is requested first so that popupWillBecameVisible sees this control as focus
			// owner and does not veto the popup.
			guiComponent.requestFocusInWindow();
			new IsguiWorker(false) {
				public void launch() {
					((DateEntry) guiComponent).showPopup();
				}
			}.start();
			break;
		}
		case 254:
			// Applies the date kept by stateWillChange, once the runtime has answered the vetoed
			// change; nothing happens when no change was pending.
			if (newDate != null && guiComponent != null) {
				value = newDate;
				((DateEntry) guiComponent).setDate(newDate);
				if (notifyChangeStyle) {
					CobolEventCouple cc = new CobolEventCouple(this,
							new RemoteRecordAccept(6, 96, 4100,
									true, true, true));
					pushEvent(cc);
				}
			}
			break;
		default:
			break;
		} // end switch
		return super.setProp(key, v, length);
	}

	private ImageIcon getIcon(int strip) {
		// Strips are cut from image at bitmapWidth by bitmapHeight; a strip of 0 or less, or a
		// failed cut, yields null.
		if (strip > 0) {
			Image imageStrip = ScreenUtility.getImage(bitmapWidth,
					bitmapHeight, image, strip);
			if (imageStrip != null) {
				return new ImageIcon(imageStrip);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Not managed.
	 */
	public void setRowsCols(float r, float c) { // EMPTY
	}

	public String getTimeStyleFormat() {
		return timeStyleFormat;
	}

	public void setTimeStyleFormat(String format) {
		timeStyleFormat = format;
	}

	public String getShortDateStyleFormat() {
		return shortDateStyleFormat;
	}

	public void setShortDateStyleFormat(String format) {
		shortDateStyleFormat = format;
	}

	public String getCenturyDateStyleFormat() {
		return centuryDateStyleFormat;
	}

	public void setCenturyDateStyleFormat(String format) {
		centuryDateStyleFormat = format;
	}

	public String getLongDateStyleFormat() {
		return longDateStyleFormat;
	}

	public void setLongDateStyleFormat(String format) {
		longDateStyleFormat = format;
	}

	/**
	 * Each bit is tested independently, so one call can switch several flags to the same value.
	 */
	public void setStyle(int s, boolean set) {
		PicobolDateEntry de = (PicobolDateEntry) guiComponent;
		// Bit 0x400000 also updates an existing component through getComponent.
		if ((s & 0x400000) == 0x400000) {
			selfAct = set;
			if (getComponent() != null) {
				getComponent().setSelfAct(set);
			}
		}
		if ((s & 0x4) == 0x4) {
			noF4Style = set;
		}
		if ((s & 0x8000) == 0x8000) {
			notifyChangeStyle = set;
		}
		if ((s & 0x10) == 0x10) {
			rightAlignStyle = set;
			if (de != null) {
				de.setRightAlignment(set);
			}
		}
		if ((s & 0x20) == 0x20) {
			showNoneStyle = set;
			if (de != null) {
				de.setShowNone(set);
			}
		}
		// Both low bits together mean the time style and leave the long and century flags
		// unchanged; either bit alone sets only its own flag.
		if ((s & 0x3) == 0x3) {
			timeStyle = set;
			// Cambio il formato della data.
			if (!numericStyle) {
				setDateFormat(de, getDateFormat());
			}
		} else {
			if ((s & 0x2) == 0x2) {
				longDateStyle = set;
				// Cambio il formato della data.
				if (!numericStyle) {
					setDateFormat(de, getDateFormat());
				}
			}
			if ((s & 0x1) == 0x1) {
				centuryDateStyle = set;
				// Cambio il formato della data.
				if (!numericStyle) {
					setDateFormat(de, getDateFormat());
				}
			}
			// With neither long nor century set the short or time pattern is applied again, for
			// example after both were cleared.
			if (!longDateStyle && !centuryDateStyle && !numericStyle) {
				setDateFormat(de, getDateFormat());
			}
		}

		if ((s & 0x40) == 0x40) {
			decBackVisibleStyle = set;
			if (de != null) {
				de.getJCalendar().setDecorationBackgroundVisible(
						decBackVisibleStyle);
			}
		}
		if ((s & 0x80) == 0x80) {
			decBordersVisibleStyle = set;
			if (de != null) {
				de.getJCalendar().setDecorationBordersVisible(
						decBordersVisibleStyle);
			}
		}
		if ((s & 0x100) == 0x100) {
			weekOfYearVisibleStyle = set;
			if (de != null) {
				de.getJCalendar().setWeekOfYearVisible(weekOfYearVisibleStyle);
			}
		}
		if ((s & 0x200) == 0x200) {
			noautoselStyle = set;
		}
		if ((s & 0x20000) == 0x20000) {
			// numericStyle is tested above before it is updated here, so a call that sets it
			// together with a date bit still applies the pattern; it chooses the component mode
			// only in initialize.
			numericStyle = set;
		}
		if ((s & 0x400) == 0x400) {
			// Only stored; it affects initialize, string2Date and setValue.
			allowEmptyStyle = set;
		}
		if ((s & 0x80000) == 0x80000) {
			readOnlyStyle = set;
			if (de != null) {
				de.setReadOnly(readOnlyStyle);
			}
		}
	}

	public void setTitle(String v) { // EMPTY
	}

	public String getTitle() {
		return null;
	}

	/**
	 * Pads on the left only: 3 with 2 digits gives "03", while "12345" with 4 stays unchanged.
	 */
	private String zeroPad(int nDigits, String numStr) {
		int diff = nDigits - numStr.length();
		int i = 0;
		while (i < diff) {
			numStr = "0" + numStr;
			i++;
		}

		return numStr;
	}

	public String getValue() {
		String Return;
		if (guiComponent != null) {
			final PicobolDateEntry de = (PicobolDateEntry) guiComponent;
			// An unchecked show-none box means no date and yields the single digit "9" for the
			// time style or "0" otherwise.
			if (!((DateEntry) de).isShowNoneChecked()) {
				Return = (timeStyle ? "9" : "0");
			} else {
				final Date[] d = new Date[1];
				new SwingWorker(true) {
					public void launch() {
						// The date is read inside a SwingWorker, then stored in value and
						// formatted.
						d[0] = de.getDate();
					}
				}.start();
				value = d[0];
				Return = date2String(value);
			}
		} else {
			// Without a component the stored value is formatted; a null value gives "".
			Return = date2String(value);
		}
		return Return;
	}

	/**
	 * For 15 March 2024 14:05:09.870: format 0 gives "20240315", 1 "240315", 2 "14050987", 3
	 * "140509", 4 "2024031514050987", 5 "03152024", 8 "15032024", 11 "1405"; any other format
	 * gives "".
	 */
	private String date2String(Date date) {
		if (date == null) {
			return "";
		}

		StringBuffer Return = new StringBuffer();
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		int vf = getValueFormat();
		switch (vf) {
		case 0:
			Return.append(zeroPad(4, Integer.toString(calendar.get(Calendar.YEAR))));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.MONTH) + 1)));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.DATE))));
			break;
		case 1:
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.YEAR) % 100)));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.MONTH) + 1)));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.DATE))));
			break;
		case 2:
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.HOUR_OF_DAY))));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.MINUTE))));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.SECOND))));
			// Milliseconds become hundredths by integer division, so 870 gives 87.
			Return.append(
					zeroPad(2, Integer.toString(calendar.get(Calendar.MILLISECOND) / 10)));
			break;
		case 3:
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.HOUR_OF_DAY))));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.MINUTE))));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.SECOND))));
			break;
		case 4:
			Return.append(zeroPad(4, Integer.toString(calendar.get(Calendar.YEAR))));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.MONTH) + 1)));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.DATE))));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.HOUR_OF_DAY))));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.MINUTE))));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.SECOND))));
			Return.append(
					zeroPad(2, Integer.toString(calendar.get(Calendar.MILLISECOND) / 10)));
			break;
		case 5:
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.MONTH) + 1)));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.DATE))));
			Return.append(zeroPad(4, Integer.toString(calendar.get(Calendar.YEAR))));
			break;
		case 6:
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.MONTH) + 1)));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.DATE))));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.YEAR) % 100)));
			break;
		case 7:
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.MONTH) + 1)));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.DATE))));
			Return.append(zeroPad(4, Integer.toString(calendar.get(Calendar.YEAR))));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.HOUR_OF_DAY))));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.MINUTE))));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.SECOND))));
			Return.append(
					zeroPad(2, Integer.toString(calendar.get(Calendar.MILLISECOND) / 10)));
			break;
		case 8:
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.DATE))));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.MONTH) + 1)));
			Return.append(zeroPad(4, Integer.toString(calendar.get(Calendar.YEAR))));
			break;
		case 9:
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.DATE))));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.MONTH) + 1)));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.YEAR) % 100)));
			break;
		case 10:
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.DATE))));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.MONTH) + 1)));
			Return.append(zeroPad(4, Integer.toString(calendar.get(Calendar.YEAR))));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.HOUR_OF_DAY))));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.MINUTE))));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.SECOND))));
			Return.append(
					zeroPad(2, Integer.toString(calendar.get(Calendar.MILLISECOND) / 10)));
			break;
		case 11:
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.HOUR_OF_DAY))));
			Return.append(zeroPad(2, Integer.toString(calendar.get(Calendar.MINUTE))));
			break;
		}
		return Return.toString();
	}

	private int getValueFormat() {
		int vf = valueFormat;
		if (vf == -1) {
			if (timeStyle) {
				vf = 3;
			} else {
				vf = 0;
			}
		}
		return vf;
	}

	private Date string2Date(String val) {
		// Non-digits are removed after trimming trailing space, so "2024-03-15" becomes
		// "20240315".
		String v = ScreenUtility.rightTrim(val);
		if (v != null) {
			v = v.replaceAll("\\D", "");
		}
		Date Return = null;
		Calendar calendar = new GregorianCalendar();
		// Handle the case where only spaces are passed
		long lVal = 0;
		if (v != null)
			try {
				lVal = Long.parseLong(v);
			} catch (Exception e) {
			}
		// Blank, all-zero or over-long input (too large for a long) leaves lVal at 0 and returns
		// null with allowEmptyStyle, or the current time without it.
		if (lVal == 0) {
			if (allowEmptyStyle) {
				return null;
			} else {
				return calendar.getTime();
			}
		}
		// The current year supplies the century for two-digit years: in 2024 "99" becomes 2000 +
		// 99 = 2099.
		int year = calendar.get(Calendar.YEAR);

		// The calendar is lenient by default, so out-of-range fields set below roll over, for
		// example month 13 becomes January of the following year.
		calendar.set(Calendar.YEAR, 0); // explicitly set the year to 0
		calendar.set(Calendar.MONTH, 0);
		calendar.set(Calendar.DATE, 0);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		int vf = getValueFormat();
		try {
			switch (vf) {
			case 0:
				// adjustLen fits the digits to the layout width by padding with leading zeros or
				// keeping the rightmost digits.
				v = adjustLen(v, 8);
				calendar.set(Calendar.YEAR, Integer.parseInt(v.substring(0, 4)));
				calendar.set(Calendar.MONTH, Integer.parseInt(v.substring(4, 6)) - 1);
				calendar.set(Calendar.DATE, Integer.parseInt(v.substring(6, 8)));
				Return = calendar.getTime();
				break;
			case 1:
				v = adjustLen(v, 6);
				calendar.set(Calendar.YEAR, year - (year % 100) + Integer.parseInt(v.substring(0, 2)));
				calendar.set(Calendar.MONTH, Integer.parseInt(v.substring(2, 4)) - 1);
				calendar.set(Calendar.DATE, Integer.parseInt(v.substring(4, 6)));
				Return = calendar.getTime();
				break;
			case 2:
				v = adjustLen(v, 8);
				calendar.set(Calendar.HOUR_OF_DAY,
						Integer.parseInt(v.substring(0, 2)));
				calendar.set(Calendar.MINUTE,
						Integer.parseInt(v.substring(2, 4)));
				calendar.set(Calendar.SECOND,
						Integer.parseInt(v.substring(4, 6)));
				calendar.set(Calendar.MILLISECOND,
						Integer.parseInt(v.substring(6, 8)) * 10);
				Return = calendar.getTime();
				break;
			case 3:
				v = adjustLen(v, 6);
				calendar.set(Calendar.HOUR_OF_DAY,
						Integer.parseInt(v.substring(0, 2)));
				calendar.set(Calendar.MINUTE,
						Integer.parseInt(v.substring(2, 4)));
				calendar.set(Calendar.SECOND,
						Integer.parseInt(v.substring(4, 6)));
				Return = calendar.getTime();
				break;
			case 4:
				v = adjustLen(v, 16);
				calendar.set(Calendar.YEAR, Integer.parseInt(v.substring(0, 4)));
				calendar.set(Calendar.MONTH,
						Integer.parseInt(v.substring(4, 6)) - 1);
				calendar.set(Calendar.DATE, Integer.parseInt(v.substring(6, 8)));
				calendar.set(Calendar.HOUR_OF_DAY,
						Integer.parseInt(v.substring(8, 10)));
				calendar.set(Calendar.MINUTE,
						Integer.parseInt(v.substring(10, 12)));
				calendar.set(Calendar.SECOND,
						Integer.parseInt(v.substring(12, 14)));
				calendar.set(Calendar.MILLISECOND,
						Integer.parseInt(v.substring(14, 16)) * 10);
				Return = calendar.getTime();
				break;
			case 5:
				v = adjustLen(v, 8);
				calendar.set(Calendar.MONTH, Integer.parseInt(v.substring(0, 2)) - 1);
				calendar.set(Calendar.DATE, Integer.parseInt(v.substring(2, 4)));
				calendar.set(Calendar.YEAR, Integer.parseInt(v.substring(4, 8)));
				Return = calendar.getTime();
				break;
			case 6:
				v = adjustLen(v, 6);
				calendar.set(Calendar.MONTH, Integer.parseInt(v.substring(0, 2)) - 1);
				calendar.set(Calendar.DATE, Integer.parseInt(v.substring(2, 4)));
				calendar.set(Calendar.YEAR, year - (year % 100) + Integer.parseInt(v.substring(4, 6)));
				Return = calendar.getTime();
				break;
			case 7:
				v = adjustLen(v, 16);
				calendar.set(Calendar.MONTH, Integer.parseInt(v.substring(0, 2)) - 1);
				calendar.set(Calendar.DATE, Integer.parseInt(v.substring(2, 4)));
				calendar.set(Calendar.YEAR, Integer.parseInt(v.substring(4, 8)));
				calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(v.substring(8, 10)));
				calendar.set(Calendar.MINUTE, Integer.parseInt(v.substring(10, 12)));
				calendar.set(Calendar.SECOND, Integer.parseInt(v.substring(12, 14)));
				calendar.set(Calendar.MILLISECOND, Integer.parseInt(v.substring(14, 16)) * 10);
				Return = calendar.getTime();
				break;
			case 8:
				v = adjustLen(v, 8);
				calendar.set(Calendar.DATE, Integer.parseInt(v.substring(0, 2)));
				calendar.set(Calendar.MONTH, Integer.parseInt(v.substring(2, 4)) - 1);
				calendar.set(Calendar.YEAR, Integer.parseInt(v.substring(4, 8)));
				Return = calendar.getTime();
				break;
			case 9:
				v = adjustLen(v, 6);
				calendar.set(Calendar.DATE, Integer.parseInt(v.substring(0, 2)));
				calendar.set(Calendar.MONTH, Integer.parseInt(v.substring(2, 4)) - 1);
				calendar.set(Calendar.YEAR, year - (year % 100) + Integer.parseInt(v.substring(4, 6)));
				Return = calendar.getTime();
				break;
			case 10:
				v = adjustLen(v, 16);
				calendar.set(Calendar.DATE, Integer.parseInt(v.substring(0, 2)));
				calendar.set(Calendar.MONTH, Integer.parseInt(v.substring(2, 4)) - 1);
				calendar.set(Calendar.YEAR, Integer.parseInt(v.substring(4, 8)));
				calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(v.substring(8, 10)));
				calendar.set(Calendar.MINUTE, Integer.parseInt(v.substring(10, 12)));
				calendar.set(Calendar.SECOND, Integer.parseInt(v.substring(12, 14)));
				calendar.set(Calendar.MILLISECOND, Integer.parseInt(v.substring(14, 16)) * 10);
				Return = calendar.getTime();
				break;
			case 11:
				v = adjustLen(v, 4);
				calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(v.substring(0, 2)));
				calendar.set(Calendar.MINUTE, Integer.parseInt(v.substring(2, 4)));
				Return = calendar.getTime();
				break;
			}
		} catch (NumberFormatException nfe) {
		}
		// An unknown format or a NumberFormatException leaves Return null.
		return Return;
	}

	/**
	 * The string is trimmed first, so an empty or all-space string counts as all of any character;
	 * null never does.
	 */
	private boolean isAll(String val, char character) {
		if (val == null) {
			return false;
		}
		char[] c = val.trim().toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] != character) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The raw string is always stored; without a component nothing else happens and initialize
	 * applies it later.
	 */
	public String setValue(String val) {
		valueStr = val;
		PicobolDateEntry de = (PicobolDateEntry) guiComponent;
		if (de != null) {
			Date newDate = string2Date(val);
			value = newDate;
			// All zeros for a date or all nines for time means no date, so the show-none box is
			// unchecked; blank text matches too, since isAll trims.
			if (isAll(val, '0') && !timeStyle || isAll(val, '9') && timeStyle) {
				de.setShowNoneChecked(false);
				if (allowEmptyStyle) {
					new SwingWorker(true) {
						public void launch() {
							de.setDate(value);
						}
					}.start();
				}
			} else if (value != null) {
				new SwingWorker(true) {
					public void launch() {
						// Change notification is switched off while the date is set, so
						// stateChanged does not report a programmatic change to the runtime;
						// finally restores it even if setDate throws.
						boolean b = notifyChangeStyle;
						notifyChangeStyle = false;
						try {
							de.setDate(value);
						} finally {
							notifyChangeStyle = b;
						}
						de.setShowNoneChecked(true);
					}
				}.start();
			}
		}
		return val;
	}

	/**
	 * Case fall-through builds the value from the current clock: date-and-time formats copy the
	 * time and then the date, while format 2 copies milliseconds, seconds, hours and minutes; at
	 * 14:05:09.870 format 3 gives 14:05:09.000; unknown formats give null.
	 */
	private Date getInitialValue() {
		Date Return = null;
		Calendar initialCal = new GregorianCalendar();
		Calendar calendar = new GregorianCalendar();
		calendar.set(Calendar.YEAR, 0);
		calendar.set(Calendar.MONTH, 0);
		calendar.set(Calendar.DATE, 0);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		int vf = getValueFormat();
		switch (vf) {
		case 4:
		case 7:
		case 10:
			calendar.set(Calendar.HOUR_OF_DAY, initialCal.get(Calendar.HOUR_OF_DAY));
			calendar.set(Calendar.MINUTE, initialCal.get(Calendar.MINUTE));
			calendar.set(Calendar.SECOND, initialCal.get(Calendar.SECOND));
			calendar.set(Calendar.MILLISECOND, initialCal.get(Calendar.MILLISECOND));
		case 0:
		case 1:
		case 5:
		case 6:
		case 8:
		case 9:
			calendar.set(Calendar.YEAR, initialCal.get(Calendar.YEAR));
			calendar.set(Calendar.MONTH, initialCal.get(Calendar.MONTH));
			calendar.set(Calendar.DATE, initialCal.get(Calendar.DATE));
			Return = calendar.getTime();
			break;
		case 2:
			calendar.set(Calendar.MILLISECOND, initialCal.get(Calendar.MILLISECOND));
		case 3:
			calendar.set(Calendar.SECOND, initialCal.get(Calendar.SECOND));
		case 11:
			calendar.set(Calendar.HOUR_OF_DAY, initialCal.get(Calendar.HOUR_OF_DAY));
			calendar.set(Calendar.MINUTE, initialCal.get(Calendar.MINUTE));
			Return = calendar.getTime();
			break;
		}
		return Return;
	}

	public void destroy() {
		// The component is disposed before the superclass teardown, and the listener is removed
		// last so property changes stop reaching this control.
		if (guiComponent != null) {
			((DateEntry) guiComponent).dispose();
		}
		super.destroy();
		gf.getCsProperty().removePropertyChangeListener(pcListener);
	}

	public void handleResponse(int eventAction, int eventId) { // EMPTY
	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra) { // EMPTY
	}

	public void setCols(float cols) { // EMPTY
	}

	public void setRows(float rows) { // EMPTY
	}

	public void intFocusGained(boolean restore) {
		// Nothing to do.
	}

	public boolean isInputField() {
		return true;
	}

	public void focusGained(CobolFocusEvent cfe) {
		// Text is selected on normal focus arrival, but not for goto focus, in editor mode, with
		// noautoselStyle, or when focus comes back from this same control.
		if (!cfe.isGoto() && !isControlEditor()) {
			RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
			if (guiComponent != null && !noautoselStyle
					&& rdw.getPreviousFocusOwner() != this) {
				final PicobolDateEntry de = (PicobolDateEntry) guiComponent;
				new SwingWorker(false) {
					public void launch() {
						de.selectAll();
					}
				}.start();
			}
		}
		super.focusGained(cfe);
	}

	public void popupWillBecameVisible(DateEntryEvent evt)
			throws DateEntryVetoException {
		// If another control owns the focus, take it, notify the runtime
		// and veto the popup.
		RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
		// Throwing the veto stops the popup; the pushed event lets the runtime confirm the focus
		// change, after which property 253 opens it.
		RemoteBaseGUIControl fown = (RemoteBaseGUIControl) rdw.getFocusOwner();
		if (fown != this) {
			rdw.setFocusOwner(this);
			CobolEventCouple cc = new CobolEventCouple(this,
					new RemoteRecordAccept(16, 23, 0));
			pushEvent(cc);
			throw new DateEntryVetoException();
		}
	}

	public void stateWillChange(DateEntryEvent evt)
			throws DateEntryVetoException {
		// If another control owns the focus, take it, keep the new date for
		// later, notify the runtime and veto the change.
		RemoteDisplayWindow rdw = (RemoteDisplayWindow) parentWindow;
		RemoteBaseGUIControl fown = (RemoteBaseGUIControl) rdw.getFocusOwner();
		if (fown != this) {
			rdw.setFocusOwner(this);
			// The rejected date is kept so property 254 can apply it after the runtime accepts the
			// focus move.
			newDate = evt.getNewDate();
			CobolEventCouple cc = new CobolEventCouple(this,
					new RemoteRecordAccept(16, 24, 0));
			pushEvent(cc);
			throw new DateEntryVetoException();
		}
	}

	/**
	 * Null-safe comparison: two nulls are equal, and one null against a date is not.
	 */
	private boolean equals(Date d1, Date d2) {
		if (d1 != null) {
			if (d2 != null) {
				return d1.equals(d2);
			} else {
				return false;
			}
		} else {
			if (d2 != null) {
				return false;
			} else {
				return true;
			}
		}
	}

	// Tracks date and show-none changes and notifies them when requested.
	public void stateChanged(ChangeEvent evt) {
		// Show-none toggles are reported whenever notification is on; date edits only when they
		// differ from value, which is updated first so the same date is not reported twice.
		if (guiComponent == null) {
			return;
		}
		DateEntry de = (DateEntry) guiComponent;
		if (evt.getSource() == de.getShowNoneButton()) {
			if (notifyChangeStyle) {
				pushNtfChangedEvent();
			}
		} else {
			Date d = de.getDate();
			if (!equals(d, value)) {
				value = d;
				if (notifyChangeStyle) {
					pushNtfChangedEvent();
				}
			}
		}
	}

	private void pushNtfChangedEvent() {
		CobolEventCouple cc = new CobolEventCouple(this,
				new RemoteRecordAccept(6, 96, 4100, true, true,
						true));
		pushEvent(cc);
	}

	public String getType() {
		return "dateentry";
	}

	public void endClearOutAcceptEvents() {
		// Serve per togliere la visualizzazione del popup.
		PicobolDateEntry de = (PicobolDateEntry) guiComponent;
		if (de != null) {
			de.hidePopup();
		}
	}

	/**
	 * Fits v to exactly len characters: "315" with 6 becomes "000315", and "2024031599" with 8
	 * keeps the rightmost "24031599".
	 */
	private String adjustLen(String v, int len) {
		while (v.length() < len) {
			v = "0" + v;
		}
		while (v.length() > len) {
			v = v.substring(v.length() - len);
		}
		return v;
	}

	public void setDate(final Date d) {
		// Only the component is updated here; the value field follows through stateChanged.
		if (guiComponent != null) {
			final PicobolDateEntry de = (PicobolDateEntry) guiComponent;
			new SwingWorker(true) {
				public void launch() {
					de.setDate(d);
				}
			}.start();
		}
	}

	protected String getTextFormatted() {
		String Return = "";
		if (guiComponent != null) {
			// The component date is formatted with the current pattern, or its raw text is used
			// when it has no date; an invalid pattern leaves the result empty.
			try {
				PicobolDateEntry de = (PicobolDateEntry) guiComponent;
				SimpleDateFormat sdf = new SimpleDateFormat(getDateFormat());
				Date d1 = ((DateEntry) de).getDate();
				if (d1 != null) {
					Return = sdf.format(d1);
				} else {
					Return = de.getText();
				}
			} catch (IllegalArgumentException e) {
				// An invalid date format gives an empty text.
			}
		}
		return Return;
	}

	public void putEditorValue(String datetxt) {
		if (guiComponent != null) {
			PicobolDateEntry de = (PicobolDateEntry) guiComponent;
			SimpleDateFormat sdf = new SimpleDateFormat(getDateFormat());
			// Parsing here is lenient by default, unlike check; text that fails to parse falls
			// back to getInitialValue.
			Date d1 = sdf.parse(datetxt, new ParsePosition(0));
			if (d1 == null) {
				d1 = getInitialValue();
			}
			if (d1 != null) {
				setDate(d1);
				// The popup calendar is set directly as well as through setDate.
				de.getJCalendar().setDate(d1);
			}
		}
	}

	public void startCellEditing() {
		PicobolDateEntry de = (PicobolDateEntry) guiComponent;
		if (de != null) {
			de.showPopup();
		}
	}

	public RemoteBaseGUIControl renderClone() {
		return renderClone(false, null);
	}

	public RemoteBaseGUIControl renderClone(boolean removelistener,
			Dimension scalebitmaptosize) {
		// clone() is shallow and would share the component, so its listeners are detached while
		// copying and the clone gets its own component from initialize. The dates are copied so the two
		// controls do not share mutable Date objects.
		PicobolDateEntry de = (PicobolDateEntry) guiComponent;
		// Listeners are detached only around clone() and attached again straight after, so the
		// original keeps working.
		de.removeKeyListener(this);
		de.setChangeListener(null);
		
		RemoteDateEntry clone=null;
		try {
			clone = (RemoteDateEntry) clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		de.addKeyListener(this);
		de.setChangeListener(this);
		clone.setComponent(null);
		// The clone starts with controlinfo 0 and builds its own component in initialize from the
		// copied style and format fields.
		clone.controlinfo=0;
		clone.initialize();
		// The dates are copied after initialize, so they replace the references the clone shared
		// with this control.
		if (value != null)
			clone.value = (Date) value.clone();
		if (maxVal != null)
			clone.maxVal = (Date) maxVal.clone();
		if (minVal != null)
			clone.minVal = (Date) minVal.clone();
		if (newDate != null)
			clone.newDate = (Date) newDate.clone();
		return clone;
	}
	
}
