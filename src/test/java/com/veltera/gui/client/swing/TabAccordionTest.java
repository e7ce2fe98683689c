/*
 * Checks that a tab added at index 0 of a TabAccordion returns that index and pushes the two
 * appended tabs one place right.
 */
package com.veltera.gui.client.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TabAccordionTest {

	@Test
	void aTabAddedAtAnIndexTakesThatPlace() {
		TabAccordion tab = new TabAccordion(false, false, true);
		// An index of -1 appends, so one and two sit at 0 and 1 before zero is inserted.
		tab.addTab("one", -1, null, 10, 1);
		tab.addTab("two", -1, null, 10, 1);
		assertEquals(0, tab.addTab("zero", 0, null, 10, 1));
		assertEquals("zero", tab.mygetTitleAt(0));
		assertEquals("one", tab.mygetTitleAt(1));
		assertEquals("two", tab.mygetTitleAt(2));
	}
}
