/*
 * Checks two parts of the docking support. MultiSplitLayout's text form of a split model must
 * parse and print back unchanged. DefaultDockingPort must hold one dockable directly, switch to a
 * tabbed pane titled in docking order when a second one arrives, and hand the port back to the
 * remaining one when the other is undocked.
 */
package com.veltera.docking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veltera.docking.eleritec.DefaultDockingPort;
import com.veltera.docking.swingx.MultiSplitLayout;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

class DockingTest {

	@Test
	void savedLayoutParsesBackToTheSameModel() {
		String layout = "(ROW (LEAF name=left weight=0.25) (COLUMN weight=0.75 (LEAF name=top weight=0.5) (LEAF name=bottom weight=0.5)))";
		String saved = MultiSplitLayout.getModel(MultiSplitLayout.parseModel(layout));
		assertEquals(layout, saved);
		// A second round trip shows that the printed form itself is stable.
		assertEquals(saved, MultiSplitLayout.getModel(MultiSplitLayout.parseModel(saved)));
	}

	@Test
	void secondDockableTurnsThePortIntoTabsAndUndockingGoesBack() {
		DefaultDockingPort port = new DefaultDockingPort("center");
		JLabel a = new JLabel("a");
		JLabel b = new JLabel("b");
		assertTrue(port.dock(a, "A", "CENTER", false));
		assertSame(port, a.getParent());
		// Docking a component that is already in the port returns false.
		assertFalse(port.dock(a, "A", "CENTER", false));
		assertTrue(port.dock(b, "B", "CENTER", false));
		JTabbedPane tabs = (JTabbedPane) b.getParent();
		assertEquals(2, tabs.getTabCount());
		assertEquals("A", tabs.getTitleAt(0));
		assertEquals("B", tabs.getTitleAt(1));
		// With one dockable left, the tabs go away and a is a direct child of the port again.
		assertTrue(port.undock(b));
		assertSame(port, a.getParent());
		// Undocking a component that is no longer docked returns false.
		assertFalse(port.undock(b));
	}
}
