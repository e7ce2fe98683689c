/*
 * Lets client code drive a top-level window through one interface covering layout and visibility,
 * frame appearance and title, listener registration, focus lookup and teardown, without depending
 * on the concrete window class.
 */
package com.veltera.gui.client;

import java.awt.Component;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;

/**
 * An veltera top window.
 * 
 */
public interface VelteraWindow {
	public void myPack();
	public void mySetVisible(boolean forceVisible);
	public void setUndecorated(boolean undecorated);
	public void setResizable(boolean resizable);
	public void setTitle(String title);
	public String getTitle();
	public boolean isResizable();
	public boolean isDestroyed();
	public void addWindowListener(WindowListener listener);
	public void addWindowFocusListener(WindowFocusListener listener);
	public void addWindowStateListener(WindowStateListener listener); 
	public Component getFocusOwner();
	public void dispose ();
	public void toFront();
}
