/*
 * Base for a pump thread. stop sets a volatile flag that the thread's loop can read through
 * isStopped, and interrupts t when a subclass has set it.
 */
package com.veltera.debugger;

/**
 * A pump thread between the debugger and the debugged program.
 */
public abstract class Child {
	protected Thread t;
	private volatile boolean stopped;

	public void stop() {
		stopped = true;
		if (t != null)
			t.interrupt();
	}

	public boolean isStopped() {
		return stopped;
	}
}
