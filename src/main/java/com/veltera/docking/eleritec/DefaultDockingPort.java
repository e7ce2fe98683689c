/*
 * Keeps one of two layouts in the center of the panel. Either a single component sits there
 * directly with its description remembered in singleDesc, or a JTabbedPane holds all docked
 * components. The first dock takes the single slot. The second promotes that component into a tab
 * under the saved description. Undocking down to one tab moves back to the single layout. The
 * region and resize arguments are not used.
 */
package com.veltera.docking.eleritec;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * A docking port that shows one docked component on its whole area, and several as the pages
 * of a tabbed pane titled with their descriptions.
 */
public class DefaultDockingPort extends JPanel implements DockingPort {

	private static final long serialVersionUID = 1L;

	private Component single;
	private String singleDesc;
	private JTabbedPane tabs;

	public DefaultDockingPort(String name) {
		super(new BorderLayout());
		setName(name);
	}

	public boolean dock(Component comp, String desc, String region, boolean resize) {
		// Null and already-docked components are rejected with false, so a component never appears
		// twice in the port.
		if (comp == null || isDocked(comp))
			return false;
		if (single == null && tabs == null) {
			single = comp;
			singleDesc = desc;
			add(comp, BorderLayout.CENTER);
		} else {
			// The first component is removed from the panel before it becomes a tab, since a
			// component can have only one parent.
			if (tabs == null) {
				tabs = new JTabbedPane();
				Component first = single;
				single = null;
				remove(first);
				tabs.addTab(singleDesc, first);
				add(tabs, BorderLayout.CENTER);
			}
			tabs.addTab(desc, comp);
			// The newly docked component becomes the visible tab.
			tabs.setSelectedComponent(comp);
		}
		// A Dockable is told which port holds it only after the panel has accepted it.
		if (comp instanceof Dockable)
			((Dockable) comp).dockingCompleted(this);
		revalidate();
		repaint();
		return true;
	}

	private boolean isDocked(Component comp) {
		return comp == single || (tabs != null && tabs.indexOfComponent(comp) >= 0);
	}

	public boolean undock(Component comp) {
		if (comp == null)
			return false;
		if (comp == single) {
			remove(comp);
			single = null;
		} else if (tabs != null && tabs.indexOfComponent(comp) >= 0) {
			tabs.remove(comp);
			// When one tab remains, the tabbed pane is dropped: its title becomes singleDesc and
			// its component returns to the center. removeAll detaches the component from the tabs
			// before it is added to the panel.
			if (tabs.getTabCount() == 1) {
				Component last = tabs.getComponentAt(0);
				singleDesc = tabs.getTitleAt(0);
				tabs.removeAll();
				remove(tabs);
				tabs = null;
				single = last;
				add(last, BorderLayout.CENTER);
			}
		} else {
			return false;
		}
		revalidate();
		repaint();
		return true;
	}
}
