/*
 * First-in first-out queue whose methods all lock the queue object. That object is also the
 * monitor the handlers notify to wake a blocked get.
 */
package com.veltera.rpc.messageserver.common;

import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * Synchronized FIFO queue of objects.
 */
public class ThreadsafeQueue {
	private LinkedList queue = new LinkedList();

	public ThreadsafeQueue() {
		super();
	}
	public synchronized void put(Object item) {
		queue.addLast(item);
		notifyAll();
	}
    public synchronized Object noBlockingGet() {
		// A null return means the queue is empty, so a queued null item cannot be told apart from
		// an empty queue.
		if (queue.isEmpty()) return null;
		return queue.removeFirst();
	}
	// Waits once when empty; if woken with nothing queued, removeFirst throws NoSuchElementException
	public synchronized Object get()
		throws NoSuchElementException {
		if (queue.isEmpty()) {
			try {
				wait();
			} catch(InterruptedException e) {}
		}
		return queue.removeFirst();
	}
    public synchronized boolean isEmpty() {
		return queue.isEmpty();
	}    
}
