/*
 * Extends the check-box control into a radio button that joins a RadioButtonGroup. Groups are
 * looked up by group ID in a table held by the enclosing toolbar, or by the window when there is
 * no toolbar. setProp keys 103 and 104 set the group ID and the button's group value. setValue
 * selects the button when its value equals that group value, and getValue reports the value of the
 * group's selected button. The last value string is cached, so that moving to a new container
 * joins that container's group again and reapplies the value.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.ParamElementSize;

import java.awt.event.ItemEvent;
import java.util.Hashtable;

public class RemoteRadioButton extends RemoteCheckBox {
	int groupValue = 0;
	int groupID = 1;
	boolean noGroupTab = false;
	String valueStr;

	RadioButtonGroup rbGroup;

	/**
	 * The toolbar takes precedence over the window. An unseen ID creates and registers a new
	 * group. With no container, a fresh group is returned that no other button can find.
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
			}
			RadioButtonGroup rbg = new RadioButtonGroup();
			rbgList.put(key, rbg);
			return rbg;
		} else {
			return new RadioButtonGroup();
		}
	}

	public RemoteRadioButton(GuiFactoryImpl gf) {
		super(gf);
	}

	public void initialize() {
		if (guiComponent != null) {
			return;
		}
		guiComponent = new PicobolAwtButton(2, bitmapStyle);
		super.intInitialize();
		setValue(valueStr);
	}

	private RemoteBaseGUIWindow getContainer() {
		if (parentToolbar != null) {
			return parentToolbar;
		}
		return parentWindow;
	}

	/**
	 * The group is rebuilt only when the container actually changes and is not null, so repeated
	 * calls with the same parent do nothing.
	 */
	public void setParentToolbar(RemoteDisplayToolBar rdt) {
		RemoteBaseGUIWindow prevCont = getContainer();
		super.setParentToolbar(rdt);
		RemoteBaseGUIWindow currCont = getContainer();
		if (currCont != null && currCont != prevCont) {
			setGroupID(groupID);
			setValue(valueStr);
		}
	}

	public void setParentWindow(int windowId) {
		RemoteBaseGUIWindow prevCont = getContainer();
		super.setParentWindow(windowId);
		RemoteBaseGUIWindow currCont = getContainer();
		if (currCont != null && currCont != prevCont) {
			setGroupID(groupID);
			setValue(valueStr);
		}
	}

	/**
	 * A non-positive ID leaves the button without a group, so it behaves like a check box holding
	 * its own state.
	 */
	private void setGroupID(int id) {
		this.groupID = id;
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

	private int getGroupID() {
		return groupID;
	}

	/**
	 * Inside a group a click always selects this button. Outside a group it follows whether the
	 * event reports SELECTED.
	 */
	void responseOnAction(ItemEvent evt) {
		int state = evt.getStateChange();
		boolean s = (rbGroup != null || state == ItemEvent.SELECTED);
		setState(s);
		super.responseOnAction(evt);
	}

	/**
	 * The string is cached even when it isn't numeric. Example with group value 3: "3" selects
	 * this button, and "2" changes nothing. Without a group, or with a group value of 0, any
	 * positive number turns the button on, and zero or a negative number turns it off.
	 */
	public String setValue(String v) {
		valueStr = v;
		int val;
		try {
			val = Integer.parseInt(v);
		} catch (NumberFormatException e) {
			return null;
		}
		if (rbGroup != null && groupValue != 0) {
			if (val == groupValue) {
				// only valid if the groupValue is non-zero
				rbGroup.setSelectedRadioButton(this);
				setState(val > 0);
			}
		} else {
			setState(val > 0);
		}
		return null;
	}

	/**
	 * With a group, the result is the selected button's value: "3" if the selected button's group
	 * value is 3, or "0" if none is selected. Caching it lets a later re-parent restore that
	 * value.
	 */
	public String getValue() {
		String result;
		if (rbGroup == null) {
			result = getItemValue();
		} else {
			RemoteRadioButton rb = rbGroup.getSelectedRadioButton();
			result = (rb == null) ? "0" : rb.getItemValue();
		}
		valueStr = result;
		return result;
	}

	public void setStyle(int s, boolean set) {
		super.setStyle(s, set);

		if ((s & 1) == 1) // bit: H'01'
		{
			noGroupTab = set;
		}
	}

	/**
	 * Parsing is strict integer parsing, so "2.0" is rejected and the result is "0".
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
		switch (key.intValue()) {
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
		default:
			return super.setProp(key, value, length);
		}
		return result;
	}

	/**
	 * A checked button reports its group value, or "1" when that value is 0. An unchecked button
	 * reports "0".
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
	 * Inside a group the selected button cannot be turned off directly; another button must be
	 * selected.
	 */
	void setState(boolean b) {
		if (rbGroup != null) {
			if (b) {
				rbGroup.setSelectedRadioButton(this);
			} else if (rbGroup.getSelectedRadioButton() == this) {
				b = true;
			}
		}
		super.setState(b);
	}

	/**
	 * The bitmap test inside the condition is always false here, so text buttons are sized from
	 * the title only when sizes are in pixels or in cells, and otherwise get 0. Example: a title
	 * five "0" widths wide gives 6.2.
	 */
	protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
		String t = null;
		if (ps.sizes > 0) {
			return ps.sizes;
		}
		if (!bitmapStyle) {
			if (ps.sizesInPixel || (bitmapStyle && !ps.sizesInCells)
					|| ps.sizesInCells) {
				if (title != null) {
					t = title;
				}
				if (t != null) {
					if (font != null) {
						return (font.computeScreenWidth(t) / font
								.computeScreenWidth("0")) + 1.2f;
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

	public String getProp(int key) {
		if (key == 103) {
			return "" + groupID;
		} else if (key == 104) {
			return "" + groupValue;
		}
		return super.getProp(key);
	}

	public void destroy() {
		if (groupID > 0 && rbGroup != null) {
			rbGroup.removeElement(this);
		}
		super.destroy();
	}

	public boolean getNoGroupTab() {
		return noGroupTab;
	}

	public boolean hasNextInGroupNV() {
		return true;
	}
}
