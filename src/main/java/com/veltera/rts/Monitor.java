/*
 * start() pairs a monitor with a new thread. It adds the monitor to live, makes it the thread's
 * current monitor and runs launch(). On any exit it removes the monitor from live, wakes waiters,
 * runs the registered finalizers and clears the thread's state. A monitor's number is its
 * UserHandles handle.
 */
package com.veltera.rts;

import java.util.ArrayList;

import com.veltera.gui.server.CobolAcceptStack;

/**
 * A thread of a run unit: the main thread of a program, or one started by CALL THREAD or
 * PERFORM THREAD. start() runs launch() on a new thread that shares the run unit of the thread
 * that built the monitor. A monitor bound to a handle item puts itself in that item. The GUI keeps
 * its per-thread data in CGEObject; objects given to addObjToFinalize are finalized when the
 * thread ends.
 */
public abstract class Monitor {

	/**
	 * Set on start's thread for its own monitor and removed when that thread ends; current() fills
	 * it on first use for any other thread.
	 */
	private static final ThreadLocal<Monitor> current = new ThreadLocal<Monitor>();
	/** The monitors whose threads run, in start order. */
	static final ArrayList<Monitor> live = new ArrayList<Monitor>();

	/** Data of the GUI for this thread. */
	public Object CGEObject;

	private final INumericVar handle;
	private final Monitor parent;
	private final ArrayList<MonitorFinalize> toFinalize = new ArrayList<MonitorFinalize>();
	private CobolAcceptStack cas;
	private Monitor casOwner;
	private CobolAcceptStack casdestroy;
	Thread thread;
	volatile boolean stopped;
	/** Messages sent to this thread (SEND), each {sending monitor, bytes}, oldest first. */
	final java.util.LinkedList<Object[]> messages = new java.util.LinkedList<Object[]>();

	/**
	 * The handle item gets this monitor as its object; a value of 0 is replaced by the monitor's
	 * handle number, and a nonzero value is kept.
	 */
	public Monitor(INumericVar handle, Monitor parent) {
		this.handle = handle;
		this.parent = parent;
		if (handle != null) {
			handle.setOId(this);
			if (handle.toint() == 0)
				handle.set(getId());
		}
	}

	/** The work of the thread. */
	public abstract void launch();

	/** The monitor of the calling thread; a thread not started by a monitor gets one of its own. */
	static Monitor current() {
		Monitor m = current.get();
		if (m == null) {
			// This monitor has no handle or parent and an empty launch; it lets threads not
			// started here keep GUI data and register finalizers too.
			m = new Monitor(null, null) {
				public void launch() {
				}
			};
			m.thread = Thread.currentThread();
			current.set(m);
		}
		return m;
	}

	public void start() {
		// The new thread joins the caller's thread group and is named after the handle number,
		// e.g. Monitor-4.
		final Thread t = new Thread(Thread.currentThread().getThreadGroup(), new Runnable() {
			public void run() {
				current.set(Monitor.this);
				try {
					launch();
				} finally {
					// Cleanup order matters: leave live and wake waiters first, then run
					// finalizers while current() still returns this monitor, and only then clear
					// the thread-local and deregister the thread.
					synchronized (live) {
						live.remove(Monitor.this);
						live.notifyAll();
					}
					Monitor.this.finalize();
					current.remove();
					VelteraSystem.removeThread(Thread.currentThread());
				}
			}
		}, "Monitor-" + getId());
		// Set before start, so that finalize called from another thread can check whether this
		// thread still lives.
		thread = t;
		VelteraSystem.duplicateEnv(t);
		// Added before t.start(), so the removal in the finally block can never come first.
		synchronized (live) {
			live.add(this);
		}
		t.start();
	}

	/** Number of this monitor, as a handle. */
	public int getId() {
		// Gives the same number on each call until it is freed, since ssetId returns an existing
		// handle.
		return UserHandles.ssetId(this);
	}

	/** The monitor of the thread that built this one. */
	public Monitor getLastMonitor() {
		return parent;
	}

	INumericVar getHandle() {
		return handle;
	}

	public void addObjToFinalize(MonitorFinalize o) {
		synchronized (toFinalize) {
			toFinalize.add(o);
		}
	}

	/** Finalizes the objects registered, newest first, and drops the handle. */
	public void finalize() {
		MonitorFinalize[] objs;
		synchronized (toFinalize) {
			// Snapshot and clear under the lock, then run outside it; a finalizer that registers
			// another object neither deadlocks nor runs in this pass.
			objs = toFinalize.toArray(new MonitorFinalize[toFinalize.size()]);
			toFinalize.clear();
		}
		for (int i = objs.length - 1; i >= 0; i--) {
			try {
				objs[i].monitorFinalize();
			} catch (RuntimeException e) {
				// one failing object does not keep the others
			}
		}
		// The handle is freed only from the monitor's own thread or once that thread is dead.
		if (thread != null && (thread == Thread.currentThread() || !thread.isAlive()))
			UserHandles.free(this);
	}

	/** The accept stack of an ACCEPT of monitor m that this thread takes part in. */
	public void setCas(CobolAcceptStack cas, Monitor m) {
		this.cas = cas;
		this.casOwner = m;
	}

	public CobolAcceptStack getCasdestroy() {
		return casdestroy;
	}

	public void setCasdestroy(CobolAcceptStack cas) {
		this.casdestroy = cas;
	}
}
