/*
 * Hands out small int handles for objects. Slot 0 is reserved and never given out; put fills the
 * lowest empty slot or appends a new one; remove empties a slot without shrinking the list, so the
 * indexes of other entries stay stable. All access to the list is synchronized.
 */
package com.veltera.rts;

import java.util.ArrayList;

/**
 * A table that numbers the objects put in it: put gives the first free index from 1 up, remove
 * frees it for a later put. Used for the calls waiting for an answer and the remote objects of a
 * session.
 */
public class ArrayTable {

	private final ArrayList<Object> table = new ArrayList<Object>();

	public ArrayTable() {
		table.add(null); // 0 is no entry
	}

	public synchronized int put(Object o) {
		// For example: put a gives 1, put b gives 2, remove(1), then put c gives 1 again.
		for (int i = 1; i < table.size(); i++) {
			if (table.get(i) == null) {
				table.set(i, o);
				return i;
			}
		}
		table.add(o);
		return table.size() - 1;
	}

	public synchronized Object get(int idx) {
		// Index 0, a negative index or one past the end gives null instead of an exception.
		return idx > 0 && idx < table.size() ? table.get(idx) : null;
	}

	public Object getObject(int idx) {
		return get(idx);
	}

	public synchronized Object remove(int idx) {
		if (idx <= 0 || idx >= table.size())
			return null;
		// Returns the object that was in the slot.
		return table.set(idx, null);
	}

	public Object remove(Integer idx) {
		return idx != null ? remove(idx.intValue()) : null;
	}

	public synchronized void clear() {
		// Numbering starts again at 1.
		table.clear();
		table.add(null);
	}

	/** The highest index given so far. */
	public synchronized int length() {
		// Freed slots still count: after two puts and remove(2) this is still 2.
		return table.size() - 1;
	}
}
