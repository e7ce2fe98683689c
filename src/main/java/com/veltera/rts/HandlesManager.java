/*
 * Maps small int handles to objects in a growable list; every method is synchronized, so threads
 * can share one table.
 */
package com.veltera.rts;

import java.util.ArrayList;

/**
 * A table of handles of its own (the open files of a file server or of the external file
 * handler): newHandle gives the first free number from 1 up, removeHandle frees it.
 */
public class HandlesManager {

	private final ArrayList<Object> table;

	public HandlesManager() {
		this(16);
	}

	public HandlesManager(int size) {
		table = new ArrayList<Object>(size + 1);
		table.add(null); // 0 is no handle
	}

	public synchronized int newHandle(Object o) {
		// The lowest freed slot is reused before the table grows: after handles 1 and 2 are given,
		// removing 1 makes the next newHandle give 1 again.
		for (int i = 1; i < table.size(); i++) {
			if (table.get(i) == null) {
				table.set(i, o);
				return i;
			}
		}
		table.add(o);
		return table.size() - 1;
	}

	public synchronized Object getObject(int handle) {
		// Handle 0, negative numbers and numbers past the end give null.
		return handle > 0 && handle < table.size() ? table.get(handle) : null;
	}

	public synchronized void removeHandle(int handle) {
		if (handle > 0 && handle < table.size())
			table.set(handle, null);
	}

	/** One more than the highest handle in use so far. */
	public synchronized int length() {
		return table.size();
	}
}
