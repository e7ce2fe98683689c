/*
 * Defines the contract a container offers for docking: a name plus dock and undock that report
 * success.
 */
package com.veltera.docking.eleritec;

import java.awt.Component;

/**
 * A place (a component) that holds docked components.
 */
public interface DockingPort {

	/**
	 * A JPanel implementation meets this through Component.getName, as DefaultDockingPort does.
	 */
	String getName();

	/**
	 * Docks comp under the description desc in the given region ("CENTER" stacks it with the
	 * components already docked). Returns false when it cannot be docked.
	 */
	boolean dock(Component comp, String desc, String region, boolean resize);

	/**
	 * Removes comp from the port. Returns false when it was not docked here.
	 */
	boolean undock(Component comp);
}
