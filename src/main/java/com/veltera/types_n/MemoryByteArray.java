/*
 * Implements Memory over a byte array with a 64-bit address: the high 32 bits are a handle in a
 * static HandlesManager and the low 32 bits a displacement. init(sz) allocates and registers a new
 * array. init(addr, ...) looks up the registered block and views its array from the displacement
 * without owning it. Every read and write adds displ to the offset, and finalize removes the
 * handle only for the owning instance.
 */
package com.veltera.types_n;

import com.veltera.rts.Factory;
import com.veltera.rts.HandlesManager;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Memory;

/**
 * Memory implementation supporting low level (from memory address) memory
 * manipulation, backed by a Java byte array.
 */
public class MemoryByteArray extends Memory {

    private static final long serialVersionUID = 123L;
    private static HandlesManager memBlocks = new HandlesManager(128);

    private byte memory[];
    private long address;
    private int displ;
    private boolean isAllocated;
    private boolean optimized;

    @Override
    public void init(long addr, int sz, boolean optmzd) {
	this.address = addr;
	// The high 32 bits select the registered block; for handle 5 and displacement 16 the address
	// is (5 << 32) | 16.
	MemoryByteArray block = (MemoryByteArray) memBlocks.getObject((int) (address >>> 32));
	memory = block == null ? null : block.memory;
	if (memory == null) {
	    throw new VelteraRuntimeException(133,
		    "Invalid address: " + address);
	}
	this.displ = (int) (address & 0xffffffffL);
	this.length = sz;
	// A view shares the owner's array, so its finalize must not release the owner's handle.
	this.isAllocated = false;
	this.optimized = optmzd;
    }

    @Override
    public void init(int sz, boolean optmzd) {
	memory = new byte[sz];
	length = sz;
	address = ((long) memBlocks.newHandle(this)) << 32;
	this.displ = 0;
	this.isAllocated = true;
	this.optimized = optmzd;
    }

    @Override
    public void init(byte[] val, boolean optmzd) {
	init(val.length, optmzd);
	System.arraycopy(val, 0, memory, 0, length);
    }

    @Override
    public long getBaseAddress() {
	return address;
    }

    @Override
    public boolean isOptimized() {
	return optimized;
    }

    @Override
    public byte get(int offset) {
	return memory[displ + offset];
    }

    @Override
    public void put(int offset, byte val) {
	memory[displ + offset] = val;
    }

    @Override
    public void fill(byte value) {
	// Only the window from displ to displ plus length is filled, not the whole shared array.
	for (int i = displ + length - 1; i >= displ; i--) {
	    memory[i] = value;
	}
    }

    @Override
    public void fill(int offset, int end, byte value) {
	for (int i = displ + offset, e = displ + end; i < e; i++) {
	    memory[i] = value;
	}
    }

    @Override
    public void fill(int offset, int len, byte[] value) {
	Factory.myFill(memory, displ + offset, len, value);

    }

    @Override
    public void set(int dstOffset, byte src[], int srcOffset, int len) {
	int l = displ + dstOffset;
	for (int i = 0; i < len; i++, l++, srcOffset++) {
	    memory[l] = src[srcOffset];
	}

    }

    @Override
    public void copy(int srcOffset, Memory dst, int dstOffset, int len) {
	// The destination receives this block's backing array, with displ already added to the source
	// offset.
	dst.set(dstOffset, memory, displ + srcOffset, len);
    }

    @Override
    public void finalize() {
	if (isAllocated) {
	    memBlocks.removeHandle((int) (address >>> 32));
	    isAllocated = false;
	}
    }

    @Override
    public String toString() {
	// The bytes are decoded with the platform default charset.
	return new String(toByteArray(0, length));
    }

    /**
     * Be careful to not modify the array.
     */
    @Override
    public byte[] toByteArray(int offs, int len) {
	// Returns the backing array itself only when displ is 0 and len equals length and the array
	// length; otherwise it returns a copy.
	if (displ == 0 && len == length && len == memory.length) {
	    return memory;
	} else {
	    byte[] Return = new byte[len];
	    for (int i = 0, l = displ + offs; i < len; i++, l++) {
		Return[i] = memory[l];
	    }
	    return Return;
	}
    }
}
