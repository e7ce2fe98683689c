/*
 * Owns a variable's storage: one main Memory plus optional dynamically sized areas addressed by
 * slot number. Slots come from addDynamic. allocMemory sizes a slot, or the main area for a
 * negative position, and getMemory(pos) returns the area for a position.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;

import java.io.Serializable;
import java.util.Vector;

class MemMan implements Serializable {

	protected Memory memory;
	private Vector dynAreas;
	private static final long serialVersionUID = 123L;

	MemMan() {
	}

	MemMan(Memory mem) {
		memory = mem;
	}

	/**
	 * Cloning is refused; copies go through the copy constructors or copyFrom.
	 */
	protected final Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	public Memory getMemory() {
		return memory;
	}

	MemMan(MemMan mem) {
		memory = Memory.getMemory(mem.memory.length);
		init(mem);
	}

	MemMan(MemMan mem, int len) {
		memory = Memory.getMemory(len);
		init(mem);
	}

	/**
	 * Only the number of dynamic slots is carried over, and every slot starts empty; the new main
	 * area is zero-filled.
	 */
	private void init(MemMan mem) {
		if (mem.dynAreas != null) {
			dynAreas = new Vector();
			dynAreas.setSize(mem.dynAreas.size());
		}
		memory.fill(0, memory.length, (byte) 0);
	}

	public final int addDynamic() {
		int Return;
		if (dynAreas == null) {
			dynAreas = new Vector();
			Return = 0;
		} else {
			Return = dynAreas.size();
		}
		dynAreas.setSize(Return + 1);
		return Return;
	}

	public final void allocMemory(int pos, int dim) {
		if (pos >= 0) {
			Memory mem = (Memory) dynAreas.elementAt(pos);
			// A slot is reallocated only when it is empty or has a different size, and the old
			// bytes are not copied over.
			if ((mem == null)||(dim != mem.length)) {
				dynAreas.setElementAt(Memory.getMemory(dim), pos);
			}
		} else if (dim != memory.length) {
			this.memory = Memory.getMemory(dim);
		}
	}

	public final Memory getMemory(int pos) {
		if (pos >= 0) {
			return (Memory) dynAreas.elementAt(pos);
		}
		return getMemory();
	}

	/**
	 * The main area and every non-null slot are cloned, and empty slots stay null.
	 */
	public final void copyFrom(MemMan m) {
		memory = (Memory) m.memory.clone();
		if (m.dynAreas != null) {
			int sz = m.dynAreas.size();
			dynAreas = new Vector(sz);
			for(int i = 0; i < sz; i++) {
				Memory el;
				if ((el = (Memory)m.dynAreas.elementAt(i)) != null) {
					dynAreas.addElement(el.clone());
				} else {
					dynAreas.addElement(null);
				}
			}
		}
	}

	public final boolean isDynamic() {
		return dynAreas != null;
	}

	public final String toString() {
		return memory.toString();
	}
}
