package com.veltera.gui;

import java.util.Vector;

/**
 * This class provides methods to add and retrieve Gui components to a vector
 * and to access each of the added elements by a 1-based index.
 */

public class LocLinkedList extends Vector {

	public void addLast(Object obj) {
		super.add(obj);
	}

	/**
	 * On an empty list this asks for index -1 and throws.
	 */
	public Object getLast() {
		return super.elementAt(size() - 1);
	}

	/**
	 * Indexes are 1-based. Index 0 or anything past size() returns null instead of throwing.
	 */
	public final Object getIdxElement(int idx) {
		if (idx < 1 || idx > super.size()) {
			return null;
		}
		return super.get(idx - 1);
	}

	/**
	 * Unlike the getter, there is no range check here, so index 0 or an index past size() throws.
	 */
	public final void setIdxElement(int idx, Object value) {
		super.set(idx - 1, value);
	}

	public final void removeIdxElement(int idx) {
		if (idx < 1 || idx > super.size()) {
			return;
		}
		super.remove(idx - 1);
	}
}
