/*
 * Defines what a draggable dockable exposes: its component, a description, drag and resize
 * switches, and callbacks. DefaultDockingPort calls dockingCompleted after a successful dock, and
 * DockingManager keys its registry by getDockable.
 */
package com.veltera.docking.eleritec;

import java.awt.Component;

/**
 * A component that can be docked into a DockingPort.
 */
public interface Dockable {

	CursorProvider getCursorProvider();

	void dockingCanceled();

	/**
	 * Called by the port once the dockable is docked in it.
	 */
	void dockingCompleted(DockingPort port);

	Component getDockable();

	String getDockableDesc();

	void setDockableDesc(String desc);

	/**
	 * The component from which the dockable is dragged (its title bar).
	 */
	Component getInitiator();

	boolean isDockedLayoutResizable();

	void setDockedLayoutResizable(boolean b);

	boolean isDockingEnabled();

	void setDockingEnabled(boolean b);

	boolean mouseMotionListenersBlockedWhileDragging();
}
