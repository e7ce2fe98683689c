/*
 * A group control that creates no Swing component of its own: initialize is empty, its size, value
 * and text getters return zero, null or empty strings, and most setters do nothing. Its job is to
 * hold an ordered list of child controls in childGraphics. Window assignment, active-accept,
 * focusability and terminal-removal calls are passed on to each child in list order while the
 * list's lock is held. removeChildsGraphics detaches every child, drops the list and then
 * unregisters the group from its parent window.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.LocLinkedList;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.VelteraLayout;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Vector;

public class RemoteBaseGUIHGroup extends RemoteBaseGUIControl {

	public RemoteBaseGUIHGroup(GuiFactoryImpl gf) {
		super(gf);
		temporary = true;
	}

	/**
	 * Creates the list on first use. A control already in the list is not added twice, but its
	 * parent is set to this group either way. An index of 0 or less appends, so index 0 cannot
	 * insert at the front. The result is always 0.
	 */
	public int addChildGraphics(int index, RemoteBaseGUIControl ctl) {
		int Return = 0;
		if (childGraphics == null) {
			childGraphics = new LocLinkedList();
		}
		if (!childGraphics.contains(ctl)) {
			synchronized (childGraphics) {
				if (index > 0)
					childGraphics.add(index, ctl);
				else
					childGraphics.add(ctl);
			}
		}
		ctl.setParentControl((RemoteBaseGUIControl) this);
		return Return;
	}

	public void setParentWindow(int windowid) {
		super.setParentWindow(windowid);
		RemoteBaseGUIControl rbgc = null;
		if (childGraphics != null) {
			synchronized (childGraphics) {
				ListIterator ctlLI = childGraphics.listIterator(0);
				while (ctlLI.hasNext()) {
					rbgc = (RemoteBaseGUIControl) ctlLI.next();
					rbgc.setParentWindow(windowid);
				}
			}
		}
	}

	public void setActiveAccept(boolean active, ArrayList currentChildsActiveAccept) {
		RemoteBaseGUIControl rbgc = null;
		// Registers the group itself in the parent window's child map under its server id before
		// forwarding to the children. getParentBGW must not return null here, or this line throws.
		getParentBGW().childGraphics.put(new Integer(srvid), this);
		if (childGraphics != null) {
			synchronized (childGraphics) {
				ListIterator ctlLI = childGraphics.listIterator(0);
				while (ctlLI.hasNext()) {
					rbgc = (RemoteBaseGUIControl) ctlLI.next();
					rbgc.setActiveAccept(active, currentChildsActiveAccept);
				}
			}
		}
	}

	public void setFocusable(boolean focusable) {
		RemoteBaseGUIControl rbgc = null;
		if (childGraphics != null) {
			synchronized (childGraphics) {
				ListIterator ctlLI = childGraphics.listIterator(0);
				while (ctlLI.hasNext()) {
					rbgc = (RemoteBaseGUIControl) ctlLI.next();
					rbgc.setFocusable(focusable);
				}
			}
		}
	}

	/**
	 * Undoes the window registration keyed by srvid and asks the window to remove this control.
	 * Without a parent window it does nothing.
	 */
	private void deleted() {
		if (parentWindow != null) {
			if (parentWindow.childGraphics != null) {
				parentWindow.childGraphics.remove(new Integer(srvid));
			}
			parentWindow.removeChildFromWindow(this);
		}
	}

	public void removeChildsGraphics() {
		RemoteBaseGUIControl rbgc = null;
		if (childGraphics != null) {
			synchronized (childGraphics) {
				ListIterator ctlLI = childGraphics.listIterator(0);
				while (ctlLI.hasNext()) {
					rbgc = (RemoteBaseGUIControl) ctlLI.next();
					// Each child's parent link is cleared before the list is emptied, so no child
					// keeps pointing back at a group that no longer lists it.
					rbgc.setParentControl(null);
				}
			}
			childGraphics.removeAllElements();
			// With the list set to null, a later addChildGraphics starts a fresh list.
			childGraphics = null;
		}
		deleted();
	}

	/**
	 * Removes a single child if present. Unlike removeChildsGraphics, it leaves the child's parent
	 * link and the window registration untouched.
	 */
	protected void deleteChildGraphics(RemoteBaseGUIControl ctl) {
		RemoteBaseGUIControl rbgc = null;
		if (childGraphics != null) {
			if (childGraphics.contains(ctl)) {
				synchronized (childGraphics) {
					childGraphics.remove(ctl);
				}
			}
		}
	}

	/**
	 * Collects server ids depth-first: the group's own id goes in first, followed by whatever each
	 * child appends in list order.
	 */
	public void removeTerminalAcceptAndHeader(Vector destrctl) {
		RemoteBaseGUIControl rbgc = null;
		destrctl.add(new Integer(getServerId()));
		if (childGraphics != null) {
			synchronized (childGraphics) {
				ListIterator ctlLI = childGraphics.listIterator(0);
				while (ctlLI.hasNext()) {
					rbgc = (RemoteBaseGUIControl) ctlLI.next();
					rbgc.removeTerminalAcceptAndHeader(destrctl);
				}
			}
		}
	}

	public void debugchild(String text) {
		if (childGraphics == null) {
			return;
		}
		synchronized (childGraphics) {
			ListIterator ctlLI = childGraphics.listIterator(0);
			while (ctlLI.hasNext()) {
				RemoteBaseGUIControl control = (RemoteBaseGUIControl) ctlLI
						.next();
			}
		}
	}

	public float getDefaultWidth() {
		return 0;
	}

	public float getDefaultHeight() {
		return 0;
	}

	public void setCols(float cols) {
	}

	public void setRows(float rows) {
	}

	public void setRowsCols(float rows, float cols) {
	}

	public void initialize() {
	}

	public int getGUIControlHeight(float height) {
		return 0;
	}

	public int getGUIControlWidth(float width) {
		return 0;
	}

	public String getValue() {
		return null;
	}

	public String getText() {
		return "";
	}

	public void setBorder(boolean border) {
	}

	public String getTitle() {
		return "";
	}

	public void setTitle(String title) {
	}

	public float remInsets(float r) {
		return r;
	}

	public void setStyle(int style, boolean set) {
	}

	public boolean isSelfAct() {
		return false;
	}

	public boolean isInputField() {
		return false;
	}

	public void displayProp() {
	}

	public String getProp(int key) {
		return "";
	}

	protected void intFocusGained(boolean restore) {
	}

	public void setElementAt(int[] idxs) {
	}

	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
	}

	public String setProp(Integer key, String value, int length) {
		return "";
	}

	public String setValue(String value) {
		return value;
	}
	
	/**
	 * Only the stored coordinates change; there is no component to move, so setOnComp has no
	 * effect.
	 */
	public void setLocation(int xx, int yy, boolean setOnComp) {
		x = xx;
		y = yy;
	}

	public void handleResponse(int eventAction, int eventId) {
	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
	}

	protected float paramgetDefaultHeight(ParamElementSize ps, int origHeight) {
		return 0;
	}

	protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
		return 0;
	}

	protected int getLayoutData(VelteraLayout l) {
		return 0;
	}

	public String getType() {
		return "group";
	}

	/**
	 * Only direct children are asked, through getActiveAccept. The search stops at the first true,
	 * and a missing or empty list gives false.
	 */
	public boolean containsActiveAcceptField() {
		RemoteBaseGUIControl rbgc = null;
		if (childGraphics != null) {
			synchronized (childGraphics) {
				ListIterator ctlLI = childGraphics.listIterator(0);
				while (ctlLI.hasNext()) {
					rbgc = (RemoteBaseGUIControl) ctlLI.next();
					if (rbgc.getActiveAccept())
						return true;
				}
			}
		}
		return false;
	}
}
