package com.veltera.rts;

/**
 * A thread group whose programs end their session, not the whole process, when they stop the run.
 */
public interface AsKill {
	/** Ends the session with exit code xCode. */
	void kill(int xCode);
}
