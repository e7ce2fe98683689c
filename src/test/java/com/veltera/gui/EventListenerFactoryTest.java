/*
 * Checks that EventListenerFactory.create gives a listener whose interface method calls a named
 * method on a target object. The target records what it receives: the event, the listener method's
 * name and whether that method is the vetoable one. An exception thrown by the target reaches the
 * listener's caller.
 */
package com.veltera.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.EventObject;

import org.junit.jupiter.api.Test;

class EventListenerFactoryTest {

	/**
	 * Records the last call's arguments, and throws toThrow when it is set, so a test can check
	 * both what is passed and what propagates.
	 */
	public static class Target {
		EventObject evt;
		String name;
		boolean vetoable;
		Exception toThrow;

		public void fireEvent(EventObject evt, String name, boolean vetoable) throws Exception {
			this.evt = evt;
			this.name = name;
			this.vetoable = vetoable;
			if (toThrow != null) {
				throw toThrow;
			}
		}
	}

	/**
	 * The parameter types of fireEvent, handed to create so it can find that method on the target.
	 */
	private static final Class[] PARS = new Class[] { EventObject.class, String.class, boolean.class };

	@Test
	void listenerCallReachesTheTargetWithItsMethodName() throws Exception {
		Target t = new Target();
		PropertyChangeListener l = (PropertyChangeListener) EventListenerFactory.create(
				PropertyChangeListener.class, t, "fireEvent", PARS);
		PropertyChangeEvent e = new PropertyChangeEvent(this, "x", 1, 2);
		l.propertyChange(e);
		assertSame(e, t.evt);
		// The name passed is the listener interface's method that was called, not the target's.
		assertEquals("propertyChange", t.name);
		assertEquals(false, t.vetoable);
	}

	@Test
	void vetoFromTheTargetReachesTheBean() throws Exception {
		Target t = new Target();
		VetoableChangeListener l = (VetoableChangeListener) EventListenerFactory.create(
				VetoableChangeListener.class, t, "fireEvent", PARS);
		PropertyChangeEvent e = new PropertyChangeEvent(this, "x", 1, 2);
		t.toThrow = new PropertyVetoException("no", e);
		// The veto thrown by the target surfaces from vetoableChange as the same exception type;
		// the call was marked vetoable.
		assertThrows(PropertyVetoException.class, () -> l.vetoableChange(e));
		assertEquals(true, t.vetoable);
	}
}
