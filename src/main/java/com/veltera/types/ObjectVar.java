/*
 * Holds an object reference as an unsigned 9-digit binary item sized in bytes, storing in its
 * bytes the handle number that UserHandles assigns to the object. Readers get the Java object held
 * directly, or else look it up from the number in the bytes, so a handle moved in as a plain
 * number still reaches its object.
 */
package com.veltera.types;

import com.veltera.rts.IObjectVar;

/**
 * An object reference or handle item: it holds a Java object, and in its bytes a number that
 * stands for it (non-zero while an object is held).
 */
public class ObjectVar extends PicBinary implements IObjectVar {
	private static final long serialVersionUID = 123L;

	public ObjectVar(byte[] mem, int offset, int len, int[] dimSize, int[] dims, String name,
			boolean pComma) {
		// Unsigned, big-endian, capacity counted in bytes.
		super(mem, offset, len, 9, 0, false, dimSize, dims, name, pComma, true, true);
	}

	public ObjectVar(CobolVar parent, int offset, int len, int[] dimSize, int[] dims,
			String name, boolean pComma) {
		super(parent, offset, len, 9, 0, false, dimSize, dims, name, pComma, true, true);
	}

	public ObjectVar setId(Object o) {
		super.setId(o);
		set((long) com.veltera.rts.UserHandles.ssetId(o));
		return this;
	}

	public void free() {
		setId(null);
	}

	/** The object held, or else the one that the handle number in its bytes stands for (UserHandles). */
	public Object getId() {
		Object o = super.getId();
		int n;
		// The lookup happens only when no object is held and the bytes are non-zero.
		if (o == null && (n = toint()) != 0)
			o = com.veltera.rts.UserHandles.getId(n);
		return o;
	}

	/** As getId: a handle number reaches its object for MODIFY as for INQUIRE. */
	public Object getOId() {
		Object o = super.getOId();
		return o != null ? o : getId();
	}
}
