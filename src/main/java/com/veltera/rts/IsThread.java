/*
 * Extends Thread only to carry the session number given at construction; the group and name go to
 * Thread unchanged.
 */
package com.veltera.rts;

/**
 * The thread that serves one session of the application server.
 */
public abstract class IsThread extends Thread {
	/** The session id. */
	protected int id;

	public IsThread(ThreadGroup group, String name, int id) {
		super(group, name);
		this.id = id;
	}

	public int getSessionId() {
		return id;
	}
}
