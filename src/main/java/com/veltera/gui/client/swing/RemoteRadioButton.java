/*
 * Wraps a PicobolRadioButton as a remote control. Settings arrive through setStyle and setProp,
 * are cached in fields, and are pushed to the Swing component at once if it exists, or in
 * initialize once it is created. Buttons with the same group id are collected in a
 * RadioButtonGroup stored in the parent toolbar's or window's table, so setState, getValue and
 * setVisible can work on the group's selected button. The value is exchanged as a string: "0" when
 * unselected, otherwise "1" or the button's group value. User clicks go through responseOnAction,
 * which updates the selection and pushes an event.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

public class RemoteRadioButton extends RemoteBaseGUIControl {

	private static final float DEFAULT_WIDTH_INSETS = 17;
	private static final float MINIMUM_HEIGHT = 15f;
	private String title;

	private boolean transparent;

	private boolean selfAct;
	private boolean leftText;
	private int groupValue;
	private int groupID = 1;
	private boolean noGroupTab;
	private float rows;
	private int bitmapNumber;
	private int bitmapDisabled;
	private int bitmapDisabledSelected;
	private int bitmapPressed;
	private int bitmapSelected;
	private int bitmapRollover;
	private int bitmapRolloverSelected;

	private int bitmapWidth;

	private boolean flat;
	private boolean multiline;

	private boolean vtop;
	private String valueStr;

	private RadioButtonGroup rbGroup;

	private int titlePosition;
	private int leftTextAlign;

	/**
	 * Looks up the group for id in the container's table, toolbar first, then window. A new group
	 * is created and stored on first use so that later buttons with the same id share it. Without
	 * a container the new group is not stored, so no other button joins it.
	 */
	private RadioButtonGroup getRadioButtonGroup(int id) {
		Hashtable rbgList = null;
		if (parentToolbar != null) {
			rbgList = parentToolbar.getRadioButtonGroupList();
		} else if (parentWindow != null) {
			rbgList = parentWindow.getRadioButtonGroupList();
		}
		Integer key = new Integer(id);
		if (rbgList != null) {
			if (rbgList.containsKey(key)) {
				return (RadioButtonGroup) rbgList.get(key);
			} else {
				RadioButtonGroup rbg = new RadioButtonGroup();
				rbgList.put(key, rbg);
				return rbg;
			}
		} else {
			return new RadioButtonGroup();
		}
	}

	// COSTRUTTORE
	public RemoteRadioButton(GuiFactoryImpl gf) {
		super(gf);
	}

	public void displayProp() {
		;
	}

	/**
	 * In text mode the width in character cells is the title's pixel width divided by the width of
	 * "0", plus 1.3 cells for the indicator. For example, a 60-pixel title with an 8-pixel "0"
	 * gives 7.5 + 1.3 = 8.8. Bitmap style uses a fixed 16.
	 */
	public float getDefaultWidth() {
		if (bitmapStyle) {
			return 16;
		} else {
			if (title != null && title.length() > 0) {
				return (font.computeScreenWidth(title)
						/ font.computeScreenWidth("0") + 1.3f);
			} else {
				return 0;
			}
		}
	}

	public float getDefaultHeight() {
		if (bitmapStyle) {
			return MINIMUM_HEIGHT;
		}
		return 1f;
	}

	/**
	 * Text mode scales h by the font height, while bitmap style takes h as pixels. Either way the
	 * result is raised to at least 15 pixels.
	 */
	public int getGUIControlHeight(float h) {
		int result;
		if (bitmapStyle) {
			result = (int) h;
		} else {
			result = (int) (font.getHeight() * h);
		}
		if (result < MINIMUM_HEIGHT) {
			result = 15;
		}
		return result;
	}

	/**
	 * Text mode converts cells to pixels and adds the 17-pixel indicator inset, so 10 cells with
	 * an 8-pixel font give 97. In text mode a zero or negative width yields 0.
	 */
	public int getGUIControlWidth(float w) {
		int result = 0;
		if (bitmapStyle) {
			result = (int) w;
		} else if (w > 0) {
			result = (int) (font.getWidth() * w + DEFAULT_WIDTH_INSETS);
		}
		return result;
	}

	/**
	 * When the base class has no explicit size, the component's preferred width is used. In text
	 * mode it is turned back into cells by removing the 17-pixel inset, which is the inverse of
	 * getGUIControlWidth.
	 */
	public float getSizes() {
		float result = super.getSizes();
		if (result == 0) {
			Dimension dim = guiComponent.getPreferredSize();
			if (bitmapStyle) {
				result = dim.width;
			} else {
				result = (dim.width - DEFAULT_WIDTH_INSETS) / font.getWidth();
			}
		}
		return result;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The string is stored even without a component, so initialize and container changes can
	 * reapply it. Non-numeric text leaves the component untouched. When the button is in a group
	 * and has a group value, only a matching number selects it: "3" selects the member whose group
	 * value is 3 and unchecks every other member that receives it. Otherwise a positive number
	 * selects and zero or a negative number clears. The method returns null on every path.
	 */
	public String setValue(String v) {
		valueStr = v;
		if (valueStr != null && guiComponent != null) {
			int val;
			try {
				val = Integer.parseInt(v.trim());
			} catch (java.lang.NumberFormatException e) {
				return null;
			}
			if (rbGroup != null && groupValue != 0) {
				if (val == groupValue) {
					setState(val > 0);
				} else {
					((PicobolRadioButton) guiComponent).setSelected(false);
				}
			} else {
				setState(val > 0);
			}
		}

		return null;
	}

	/**
	 * In a group with a group value, the selected button's item value is reported, so every such
	 * member answers the same, or "0" when none is selected. The result is cached in valueStr.
	 */
	public String getValue() {
		String result;
		if (rbGroup != null && groupValue != 0) {
			RemoteRadioButton rb = rbGroup
					.getSelectedRadioButton();
			result = (rb == null) ? "0" : rb.getItemValue();
		} else {
			result = getItemValue();
		}
		valueStr = result;
		return result;
	}

	/**
	 * Returns "1" for a checked button without a group value, its group value when it has one, and
	 * "0" when it is unchecked or has no component.
	 */
	private String getItemValue() {
		String result = "0";
		if (getState()) {
			if (groupValue == 0) {
				result = "1";
			} else {
				result = Integer.toString(groupValue);
			}
		}
		return result;
	}

	/**
	 * Creates the component once, and later calls return early. Cached settings are applied after
	 * intInitialize. A rows setting of 2 or more forces multiline. setValue runs after the title
	 * and bitmaps are set, so the stored value selects the new button.
	 */
	public void initialize() {
		if (guiComponent != null) {
			return;
		}
		guiComponent = new PicobolRadioButton();

		final PicobolRadioButton rb = (PicobolRadioButton) guiComponent;
		rb.addOutAcceptListener(this);
		super.intInitialize();
		rb.setMultiline(multiline || rows >= 2);
		rb.setHasBitmap(bitmapStyle);
		if (leftText) {
			rb.setLeftText(leftText);
		}
		if (titlePosition > 0) {
			rb.setTitlePosition(titlePosition);
		}
		rb.setLeftTextAlignment(leftTextAlign);
		rb.setVTop(vtop);
		if (title != null) {
			setTitle(title);
		}

		rb.setBitmapWidth(bitmapWidth);
		rb.setBitmapNumber(bitmapNumber);
		rb.setBitmapDisabled(bitmapDisabled);
		rb.setBitmapDisabledSelected(bitmapDisabledSelected);
		rb.setBitmapRollover(bitmapRollover);
		rb.setBitmapPressed(bitmapPressed);
		rb.setBitmapSelected(bitmapSelected);
		rb.setBitmapRolloverSelected(bitmapRolloverSelected);

		guiComponent.setSelfAct(selfAct);

		setValue(valueStr);

		rb.setFlat(flat);

		rb.setOpaque(!transparent);

		rb.addActionListener(new ActionListener() {
			// With skipNextEvent set, the click is undone by setting the opposite of the new
			// selection instead of being reported. The flag is cleared after every action either
			// way.
			public void actionPerformed(ActionEvent e) {
				if (skipNextEvent) {
					setState(!rb.isSelected());
				} else {
					responseOnAction(e);
				}
				skipNextEvent = false;
			}
		});
		guiComponent.addKeyListener(this);

	}

	/**
	 * Group tables belong to each container, so on a real change of container the button rejoins
	 * its group by id in the new table and reapplies the stored value.
	 */
	public void setParentToolbar(RemoteDisplayToolBar rdt) {
		RemoteBaseGUIWindow prevCont = getContainer();
		super.setParentToolbar(rdt);
		RemoteBaseGUIWindow currCont = getContainer();
		if (currCont != null) {
			if (currCont != prevCont) {
				setGroupID(groupID);
				setValue(valueStr);
			}
		}
	}

	/**
	 * Does the same regrouping as setParentToolbar when the window changes.
	 */
	public void setParentWindow(int windowId) {
		RemoteBaseGUIWindow prevCont = getContainer();
		super.setParentWindow(windowId);
		RemoteBaseGUIWindow currCont = getContainer();
		if (currCont != null) {
			if (currCont != prevCont) {
				setGroupID(groupID);
				setValue(valueStr);
			}
		}
	}

	/**
	 * Leaves the old group before joining the new one, so the button is listed in only one group.
	 * Ids of zero or less mean no group.
	 */
	private void setGroupID(int id) {
		groupID = id;
		if (groupID > 0) {
			if (rbGroup != null) {
				rbGroup.removeElement(this);
			}
			rbGroup = getRadioButtonGroup(groupID);
			rbGroup.addElement(this);
		} else {
			rbGroup = null;
		}
	}

	/**
	 * Stops the parent window's timer first. If accept is active on an unprotected field, or the
	 * button is self-act, the click always selects. Otherwise the selection is flipped back from
	 * what the click set, and the event is pushed in both cases.
	 */
	void responseOnAction(ActionEvent evt) {
		if (parentWindow != null) {
			((RemoteDisplayWindow) parentWindow).stopTimer();
		}
		CobolEventCouple cc = new CobolEventCouple(this,
				new RemoteRecordAccept(16, 17, evt.getID()));
		if ((getActiveAccept() && !isProtectedField()) || isSelfAct()) {
			setState(true);
		} else {
			setState(!((PicobolRadioButton) guiComponent).isSelected());
		}
		pushEvent(cc, 4);
	}

	/**
	 * Only buttons with a component are changed. A request to clear the group's current
	 * selection is turned into keeping it selected, so setState never leaves a group with no
	 * selection.
	 */
	void setState(boolean b) {
		PicobolRadioButton rb = (PicobolRadioButton) guiComponent;

		if (rb != null) {
			if (rbGroup != null) {
				if (b) {
					rbGroup.setSelectedRadioButton(this);
				} else if (rbGroup.getSelectedRadioButton() == this) {
					b = true;
				}
			}
			rb.setSelected(b);
		}
	}

	boolean getState() {
		if (guiComponent == null) {
			return false;
		} else {
			return ((PicobolRadioButton) getComponent()).isSelected();
		}
	}

	protected void intFocusGained(boolean restore) {

	}

	/**
	 * Once the component exists the flag is read from it, because setStyle writes there too.
	 * Before that the cached field is returned.
	 */
	public boolean isSelfAct() {
		if (guiComponent != null) {
			return guiComponent.getSelfAct();
		} else {
			return selfAct;
		}
	}

	public void setBorder(boolean t) {
		;
	}

	public void setElementAt(int[] idxs) {
		;
	}

	// BITMAP
	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
		// The passed view size is replaced by this control's adjusted bounds. Nothing happens
		// before layout gives a width, or in text mode.
		Rectangle r = getBounds();
		viewWidth = r.width;
		viewHeight = r.height;
		if (viewWidth == 0 || !bitmapStyle) {
			return;
		}
		
		Image image = getLocalImage(imageId);

		// A zero bitmap width defaults to the full view width and then stays set for later calls.
		if (bitmapWidth == 0)
			bitmapWidth = viewWidth;
		final PicobolRadioButton rb = (PicobolRadioButton) guiComponent;
		
		if (guiComponent != null) {
			rb.setImage(image, bitmapWidth, viewHeight);
			if (image != null && title != null) {
				rb.setHasBitmap(bitmapStyle);
				rb.setTitle(title);
			}
		}
	}

	public void setRowsCols(float r, float c) {
		rows = r;
	}

	public void setStyle(int s, boolean set) {
		// Each bit of s that is present sets one cached flag, and several bits may arrive in one
		// call. An existing component is updated immediately, otherwise initialize applies the
		// flags. Bit 1 only records noGroupTab, which getNoGroupTab returns.
		final PicobolRadioButton rb = (PicobolRadioButton) guiComponent;

		if ((s & 0x10000) == 0x10000) { // TRASPARENTE
			transparent = set;
			if (guiComponent != null) {
				((PicobolRadioButton) guiComponent).setOpaque(!transparent);
			}
		}
		if ((s & 0x400000) == 0x400000) { // SELF-ACT
			selfAct = set;
			if (getComponent() != null) {
				getComponent().setSelfAct(set);
			}
		}

		if ((s & 0x400) == 0x400) { // MULTILINE
			multiline = set;

			if (rb != null) {
				rb.setMultiline(set);
			}
		}

		if ((s & 0x200) == 0x200) { // VERTICAL-TOP
			vtop = set;
			if (rb != null) {
				rb.setVTop(set);
			}
		}

		if ((s & 0x8000) == 0x8000) { // BITMAP STYLE
			bitmapStyle = set;
			if (rb != null) {
				rb.setHasBitmap(set);
			}
		}

		if ((s & 1) == 1) {
			noGroupTab = set;
		}
		if ((s & 2) == 2) { // LEFT TEXT
			leftText = set;
			if (rb != null) {
				rb.setLeftText(set);
			}
		}
		if ((s & 0x800) == 0x800) { // FLAT
			flat = set;
			if (rb != null) {
				rb.setFlat(set);
			}
		}
	}

	/**
	 * When the component reports a mnemonic, the old registration in the parent window is removed
	 * before the new one is added, so a changed title leaves no stale entry.
	 */
	public void setTitle(String t) {
		title = t;
		if (guiComponent != null && t != null) {
			final PicobolRadioButton rb = (PicobolRadioButton) guiComponent;
			rb.setTitle(title);

			if (rb.getMnemonicChar() > 0 && parentWindow != null) {
				parentWindow.removeMnemonic(this);
				parentWindow.addMnemonic(rb.getMnemonicChar(), this);
			}
		}
	}

	/**
	 * The value is parsed once. Each handled key stores the number, passes it to an existing
	 * component and returns "1". A non-numeric value returns "0" and changes nothing. Key 103
	 * moves the button between groups. Key 104 only stores the group value that setValue and
	 * getItemValue compare against. Other keys go to the base class with the raw string.
	 */
	public String setProp(Integer key, String value, int length) {
		String result = "0";
		int intValue = 0;
		boolean error = false;
		try {
			intValue = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			error = true;
		}
		PicobolRadioButton rb = (PicobolRadioButton) guiComponent;

		switch (key.intValue()) {
		case 7:
		case 12:
			if (!error) {
				bitmapNumber = intValue;
				if (rb != null) {
					rb.setBitmapNumber(bitmapNumber);
				}
				result = "1";
			}
			break;
		case 8:
			if (!error) {
				bitmapDisabled = intValue;
				if (rb != null) {
					rb.setBitmapDisabled(bitmapDisabled);
				}
				result = "1";
			}
			break;
		case 13:
			if (!error) {
				bitmapPressed = intValue;
				if (rb != null) {
					rb.setBitmapPressed(bitmapPressed);
				}
				result = "1";
			}
			break;
		case 14:
			if (!error) {
				bitmapRollover = intValue;
				if (rb != null) {
					rb.setBitmapRollover(bitmapRollover);
				}
				result = "1";
			}
			break;
		case 15:
			if (!error) {
				bitmapRolloverSelected = intValue;
				if (rb != null) {
					rb.setBitmapRolloverSelected(bitmapRolloverSelected);
				}
				result = "1";
			}
			break;
		case 16:
			if (!error) {
				bitmapSelected = intValue;
				if (rb != null) {
					rb.setBitmapSelected(bitmapSelected);
				}
				result = "1";
			}
			break;
		case 20:
			if (!error) {
				bitmapWidth = intValue;
				if (rb != null) {
					rb.setBitmapWidth(bitmapWidth);
				}
				result = "1";
			}
			break;
		case 103:
			if (!error) {
				setGroupID(intValue);
				result = "1";
			}
			break;
		case 104:
			if (!error) {
				groupValue = intValue;
				result = "1";
			}
			break;
		case 240:
			if (!error) {
				titlePosition = intValue;
				if (rb != null) {
					rb.setTitlePosition(titlePosition);
				}
				result = "1";
			}
			break;

		case 294:
			if (!error) {
				bitmapDisabledSelected = intValue;
				if (rb != null) {
					rb.setBitmapDisabledSelected(bitmapDisabledSelected);
				}
				result = "1";
			}
			break;
		case 320:
			if (!error) {
				leftTextAlign = intValue;
				if (rb != null) {
					rb.setLeftTextAlignment(leftTextAlign);
				}
				result = "1";
			}
			break;
		default:
			return super.setProp(key, value, length);
		}

		return result;
	}

	public void destroy() {
		// Removes the button from its group so the group no longer lists a destroyed control.
		if (groupID > 0 && rbGroup != null) {
			rbGroup.removeElement(this);
		}
		super.destroy();
	}

	public void handleResponse(int eventAction, int eventId) {
		;
	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
		;
	}

	public void setCols(float cols) {
		;
	}

	public void setRows(float rows) {
		;
	}

	/**
	 * The component is resized only when setOnComp is true, after the layout manager is updated.
	 */
	public void setSize(int w, int h, boolean setOnComp) {
		width = w;
		height = h;
		if (guiComponent != null && setOnComp) {
			updateLayoutManager();
			guiComponent.setSize(width, height);
		}
	}

	public Rectangle getRealBounds() {
		Rectangle result;
		if (guiComponent != null) {
			result = guiComponent.getBounds();
		} else {
			result = new Rectangle(x, y, width, height);
		}
		return result;
	}

	protected boolean hasToSetAllData() {
		return true;
	}

	/**
	 * In bitmap style the bounds shrink by 8 pixels in width unless sizes are in pixels, and by 7
	 * in height unless lines are in pixels. For example, 40x30 becomes 32x23.
	 */
	public Rectangle getBounds() {
		Rectangle result = getRealBounds();
		if (bitmapStyle) {
			if (!sizesInPixel) {
				result.width -= 8;
			}
			if (!linesInPixel) {
				result.height -= 7;
			}
		}
		return result;
	}

	/**
	 * When a shown group has no selection, its first member is selected, but only if that member
	 * never received a value.
	 */
	public void setVisible(boolean v) {
		super.setVisible(v);
		if (v && guiComponent != null && rbGroup != null
				&& rbGroup.getSelectedRadioButton() == null
				&& rbGroup.size() > 0) {
			RemoteRadioButton firstElem = rbGroup
					.getElementAt(0);
			if (firstElem.valueStr == null) {
				rbGroup.getElementAt(0).setState(true);
			}
		}
	}

	public boolean isInputField() {
		return true;
	}

	/**
	 * After the base handling, a click held for 100 ms is simulated, so the mnemonic goes through
	 * the same action listener as a mouse click.
	 */
	protected void processMnemonic(char c) {
		super.processMnemonic(c);
		PicobolRadioButton rb = (PicobolRadioButton) guiComponent;
		if (rb != null) {
			rb.doClick(100);
		}
	}

	/**
	 * An explicit size wins. In text mode the inner test holds when sizes are in pixels or cells,
	 * and then the width comes from the title as in getDefaultWidth but with 1.2 extra cells, or
	 * the title length without a font. Otherwise it is 0. Text mode without a title, and bitmap
	 * style, use the base class.
	 */
	protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
		String t = null;
		if (ps.sizes > 0) {
			return ps.sizes;
		}
		if (!bitmapStyle) {
			if (ps.sizesInPixel || 
					(bitmapStyle && !ps.sizesInCells) || ps.sizesInCells) {
				if (title != null) {
					t = title;
				}
				if (t != null) {
					if (font != null) {
						return font.computeScreenWidth(t)
								/ font.computeScreenWidth("0") + 1.2f;
					} else {
						return title.length();
					}
				}
			} else {
				return 0;
			}
		}
		return super.paramgetDefaultWidth(ps, origWidth);
	}

	public String getType() {
		return "radiobutton";
	}

	/**
	 * Keys 103 and 104 report the group id and group value as decimal strings.
	 */
	public String getProp(int key) {
		if (key == 103) {
			return "" + groupID;
		} else if (key == 104) {
			return "" + groupValue;
		} else {
			return super.getProp(key);
		}
	}

	public boolean getNoGroupTab() {
		return noGroupTab;
	}

	public boolean hasNextInGroupNV() {
		return true;
	}

	protected boolean mustreceivepressed() {
		return true;
	}
}
