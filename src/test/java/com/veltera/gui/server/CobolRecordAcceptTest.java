/*
 * Builds CobolRecordAccept records for a window close, a notification, a paged grid message, a tab
 * change and a thread message, and checks how the event predicates class each of them. The last
 * test covers the response handshake: a thread holding the record's monitor waits while
 * getResponse is true, and responseClient clears the flag and wakes it.
 */
package com.veltera.gui.server;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The kinds of accept record the environment tells apart when it fills CRT STATUS and
 * EVENT-STATUS and picks the procedure to run.
 */
class CobolRecordAcceptTest {

	@Test
	void windowCloseMessageIsAnEventNotAnException() {
		// what DisplayWindow.windowEvent builds for a click on the close box (MSG-CLOSE)
		CobolRecordAccept cra = new CobolRecordAccept(7, 0, 16415, (DisplayWindow) null, false,
				false, true);
		assertTrue(cra.isEvent());
		assertTrue(cra.isMSGEvent());
		assertFalse(cra.isNTFEvent());
		assertFalse(cra.isException());
		assertFalse(cra.ispagedgridEvent());
	}

	@Test
	void notificationAndPagedGridEventsAreRecognised() {
		// NTF-CHANGED of a date entry, MSG-PAGED-NEXT of a paged grid
		CobolRecordAccept ntf = new CobolRecordAccept(6, 96, 0x1004, (BaseGUIControl) null,
				true, true);
		CobolRecordAccept paged = new CobolRecordAccept(7, 96, 0x4023, (BaseGUIControl) null,
				false, false);
		// The type 6 record counts as a notification and the type 7 one as a message; the record
		// built with 0x4023 is both paged-grid and message.
		assertTrue(ntf.isEvent() && ntf.isNTFEvent() && !ntf.isMSGEvent());
		assertTrue(paged.ispagedgridEvent() && paged.isMSGEvent());
	}

	@Test
	void tabChangeExceptionAndThreadMessage() {
		// the type 4 record of manageGotoFocusEvent for a tab change, and a W-MESSAGE record
		CobolRecordAccept tab = new CobolRecordAccept(4, 27, 7, (BaseGUIControl) null, true, true);
		CobolRecordAccept msg = new CobolRecordAccept(5, 95, 0, (DisplayWindow) null, true, true);
		// A type 4 record counts as an exception, not an event, so isEvent is false even though it
		// reports a tab change.
		assertTrue(tab.isException() && tab.isTabChangedEvent() && !tab.isEvent());
		assertTrue(msg.isEventFromThread());
		assertFalse(tab.isEventFromThread());
	}

	@Test
	void responseWakesTheFiringThread() throws Exception {
		// CobolGUIEnvironment.fireCobolRecordAccept waits on a record that asks for a response
		// until the accept side answers it
		CobolRecordAccept cra = new CobolRecordAccept(7, 0, 16415, (DisplayWindow) null, false,
				false, true);
		Thread firer = new Thread(() -> {
			synchronized (cra) {
				while (cra.getResponse()) {
					try {
						cra.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		});
		firer.start();
		// The pause lets the firer reach wait first. If responseClient came first, the loop would
		// read false and leave without waiting, so the test holds in either order.
		Thread.sleep(50);
		cra.responseClient();
		// The two-second join bounds the test: a waiter that was never woken is still alive and
		// fails the next assertion.
		firer.join(2000);
		assertFalse(firer.isAlive());
		assertFalse(cra.getResponse());
	}
}
