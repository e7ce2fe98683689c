/*
 * Checks two things. Tabs added with -1 go in order, and a tab added at index 0 comes first,
 * returns 0 and moves the others up one place. Selecting a tab without force lets the panels slide
 * afterwards, with each repaint made on the event thread.
 */
package com.veltera.gui.client.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class TabAccordionTest {

	@Test
	void aTabAddedAtAnIndexTakesThatPlace() {
		TabAccordion tab = new TabAccordion(false, false, true);
		tab.addTab("one", -1, null, 10, 1);
		tab.addTab("two", -1, null, 10, 1);
		assertEquals(0, tab.addTab("zero", 0, null, 10, 1));
		assertEquals("zero", tab.mygetTitleAt(0));
		assertEquals("one", tab.mygetTitleAt(1));
		assertEquals("two", tab.mygetTitleAt(2));
	}

	@Test
	void selectingATabSlidesThePanelsOnTheEventThread() throws Exception {
		AtomicReference<String> elsewhere = new AtomicReference<>();
		AtomicInteger onEdt = new AtomicInteger();
		AtomicReference<TabAccordion> tab = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			// Counts repaint calls made on the event thread and keeps the name of any other thread
			// that repaints.
			tab.set(new TabAccordion(false, false, true) {
				public void repaint(long tm, int x, int y, int width, int height) {
					if (SwingUtilities.isEventDispatchThread()) {
						onEdt.incrementAndGet();
					} else {
						elsewhere.set(Thread.currentThread().getName());
					}
					super.repaint(tm, x, y, width, height);
				}
			});
			tab.get().setBounds(0, 0, 200, 300);
			for (String title : new String[] { "one", "two", "three" }) {
				tab.get().addTab(title, -1, null, 10, 1);
			}
		});
		int before = onEdt.get();
		SwingUtilities.invokeAndWait(() -> tab.get().selectIndex(2)); // no force: the panels slide later
		// Polls every 25 ms, at most 200 times (about five seconds), while panels are still
		// moving.
		for (int i = 0; i < 200 && tab.get().getMovingComponents(); i++) {
			Thread.sleep(25);
		}
		// Runs the event tasks queued before it, so that the last steps of the slide are counted
		// before the checks.
		SwingUtilities.invokeAndWait(() -> { });
		assertNull(elsewhere.get());
		assertTrue(onEdt.get() > before, "the panels slid");
	}
}
