/*
 * A single callback; Monitor.finalize calls each registered one, newest first, and goes on past
 * RuntimeExceptions.
 */
package com.veltera.rts;

/**
 * Work that the runtime monitor runs when the run unit ends.
 */
public interface MonitorFinalize {
	void monitorFinalize();
}
