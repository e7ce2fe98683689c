package com.veltera.gui.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ClientTest {

	@Test
	void registryGivesEachObjectItsOwnIdFromOne() {
		Client c = new Client();
		Object a = new Object(), b = new Object();
		int ia = c.setId(a), ib = c.setId(b);
		assertEquals(1, ia);
		assertEquals(2, ib);
		assertEquals(b, c.getId(ib));
		assertEquals(ia, c.getHandle(a));
		assertTrue(c.getObjectsId().contains(a));
		c.delId(ia);
		assertNull(c.getId(ia));
		assertEquals(0, c.getHandle(a));
		assertEquals(3, c.setId(a));
	}

	@Test
	void messageLoopRunsQueuedCallsAndReturnsTheirResult() {
		ClientCallImpl.MessageLoop loop = new ClientCallImpl.MessageLoop();
		loop.start();
		ClientCallImpl.Message m = new ClientCallImpl.Message() {
			public Object callMethod() {
				return Thread.currentThread().getName();
			}
		};
		loop.putMessage(m);
		assertEquals("ClientCallMessageLoop", m.getResult());
	}
}
