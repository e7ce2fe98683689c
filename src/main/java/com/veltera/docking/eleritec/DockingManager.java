/*
 * Keeps a static, process-wide registry from component to dockable. Its private constructor means
 * it is used only through static methods.
 */
package com.veltera.docking.eleritec;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The registry of the dockables, keyed by their component. Dragging a dockable to another port
 * is not provided: dockables move through undocking (a dialog) and docking again.
 */
public class DockingManager {

	/**
	 * Weak keys let a component that is no longer referenced elsewhere drop out of the map.
	 * Registering another dockable with the same component replaces the earlier entry.
	 */
	private static final Map registry = new WeakHashMap();

	private DockingManager() {
	}

	public static void registerDockable(Dockable dockable) {
		if (dockable != null && dockable.getDockable() != null) {
			synchronized (registry) {
				registry.put(dockable.getDockable(), dockable);
			}
		}
	}
}
