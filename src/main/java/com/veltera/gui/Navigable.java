/*
 * Every member except setDistance only reads; setDistance sets both distances in one call, and
 * getDistance and getDistanceY read them separately. Enabled and visible each come in two forms,
 * the peer's own and the Attr one, and children come back as a LocLinkedList.
 */
package com.veltera.gui;

/**
 * A control as the keyboard navigation of ScreenUtility sees it: its place, its state and its
 * children. The server controls and both clients' controls implement it, so the focus moves by
 * the same rules on every side.
 */
public interface Navigable {
	public int getX();
	public int getY();
	public int getDistance();
	public int getDistanceY();
	public void setDistance(int distance, int distanceY);
	public boolean getNoTab();
	public boolean getNoGroupTab();
	public boolean getActiveAccept();
	public boolean isInputField();
	public boolean isProtectedField();
	public boolean controlPeerisEnabled();
	public boolean controlPeerisVisible();
	public boolean controlPeerisEnabledAttr();
	public boolean controlPeerisVisibleAttr();
	public Navigable getParentControlNV();
	public String getValueNV();
	public String getPropNV(int p);
	public boolean hasNextInGroupNV();
	public LocLinkedList getChildGraphics();
	public boolean getContainsChildCTRL();
	public int getControlPeerType();
	public boolean isValidRemoteControl();
	public boolean isTemporary();
}
