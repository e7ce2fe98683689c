/*
 * Checks that a TabNative's setSelectedIndex only notifies TabWillChange listeners and leaves the
 * selection where it was, while selectIndex selects without notifying. It also checks stepping
 * over a disabled tab and the title of an index past the end.
 */
package com.veltera.gui.client.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.veltera.gui.client.TabWillChangeEvent;
import com.veltera.gui.client.TabWillChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TabNativeTest {

	@Test
	void userSelectionIsOnlyAnnouncedUntilTheRuntimeSelects() {
		TabNative tab = new TabNative(false, false, true, true, null, null);
		for (String t : new String[] {"one", "two", "three"})
			tab.addTab(t, -1, tab, 10, 1);
		final List<Integer> asked = new ArrayList<Integer>();
		tab.addTabWillChangeListener(new TabWillChangeListener() {
			public void stateWillChange(TabWillChangeEvent e) {
				asked.add(e.getTabIndex());
			}
		});
		// The listener records 2, but the selection stays 0 until selectIndex is called.
		tab.setSelectedIndex(2);
		assertEquals(List.of(2), asked);
		assertEquals(0, tab.getSelectedIndex());
		tab.selectIndex(2);
		assertEquals(2, tab.getSelectedIndex());
		assertEquals(1, asked.size());
		tab.setEnabledAt(1, false);
		// With tab 1 disabled, stepping forward from 0 skips to 2, back from 2 lands on 0, and
		// forward from the last tab stays at 2.
		assertEquals(2, tab.getNextEnabledTab(0));
		assertEquals(0, tab.getPreviousEnabledTab(2));
		assertEquals(2, tab.getNextEnabledTab(2));
		assertEquals("three", tab.mygetTitleAt(2));
		// An index past the last tab gives an empty title, not an exception.
		assertEquals("", tab.mygetTitleAt(7));
	}
}
