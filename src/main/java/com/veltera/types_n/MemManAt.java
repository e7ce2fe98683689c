/*
 * Reads its memory from the parent variable's memory manager instead of holding its own.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;

class MemManAt extends MemMan {

	CobolVar parent;

	MemManAt(CobolVar par) {
		parent = par;
	}

	public Memory getMemory() {
		return parent.memory.getMemory();
	}
}
