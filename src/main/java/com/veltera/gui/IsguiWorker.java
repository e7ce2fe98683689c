package com.veltera.gui;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.InvocationEvent;

/**
 * Runs launch() on the AWT event dispatch thread. If start() is already called on that thread,
 * launch() runs directly, because posting and then waiting for the thread itself would deadlock.
 */
public abstract class IsguiWorker implements Runnable {

	private boolean wait;

	private static final int MAX_INVOCATION_EVENTS = 3000;
	/**
	 * Counts worker events that have been posted but not yet dispatched. The posting side
	 * increments it and dispatch() decrements it.
	 */
	private static volatile int invocationEventCount = 0;

	// event used to dispatch invocation events
	private static class IsguiWorkerEvent extends InvocationEvent {

		private Exception exception;
		private Throwable throwable;

		IsguiWorkerEvent(Object source, IsguiWorker runnable, Object notifier) {
			// The catch-throwables flag is passed to the superclass, but dispatch() below is
			// overridden and catches on its own.
			super(source, runnable, notifier, true);
		}

		public void dispatch() {
			try {
				runnable.run();
			} catch (Throwable t) {
				if (t instanceof Exception) {
					exception = (Exception) t;
				}
				throwable = t;
				t.printStackTrace();
			}
			// Wakes the thread that is blocked in invoke() waiting on this lock.
			if (notifier != null) {
				synchronized (notifier) {
					notifier.notifyAll();
				}
			}
			synchronized (IsguiWorker.class) {
				invocationEventCount--;
			}
		}

		Object getNotifier() {
			return notifier;
		}

		public Exception getException() {
			return exception;
		}

		public Throwable getThrowable() {
			return throwable;
		}

	}

	/**
	 * Construct a new instance.
	 * 
	 * @param wait if <code>true</code> wait for the event dispatch thread to run this worker.
	 */
	public IsguiWorker(boolean wait) {
		this.wait = wait;
	}

	/**
	 * Start this worker.
	 */
	public void start() {
		if (EventQueue.isDispatchThread()) {
			launch();
		} else {
			invoke();
		}
	}

	public void run() {
		launch();
	}

	/**
	 * Posts this worker to the event dispatch thread.
	 */
	private void invoke() {
		Object lock = new Object();
		IsguiWorkerEvent event = new IsguiWorkerEvent(
				Toolkit.getDefaultToolkit(), this, lock);

		synchronized (IsguiWorker.class) {
			invocationEventCount++;
		}
		if (wait) {
			// The event is posted while the lock is held. dispatch() cannot reach notifyAll until
			// lock.wait() releases the lock, so the wake-up cannot be lost.
			synchronized (lock) {
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
						event);
				try {
					lock.wait();
				} catch (InterruptedException ex) {
				}
			}
		} else {
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(event);
			// throttle the caller while too many events are pending
			while (invocationEventCount >= MAX_INVOCATION_EVENTS) {
				Thread.yield();
			}
		}
	}

	/**
	 * Method to be implemented with the work to run on the event dispatch thread.
	 */
	abstract public void launch();
}
