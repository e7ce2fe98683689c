/*
 * Binds a binary numeric item to a Java object through a handle number. setId registers the object
 * in UserHandles and stores the number it returns, getId looks the stored number up again, and
 * free releases the number and zeroes the item. Only the number lives in the item's bytes, so
 * copying those bytes to another ObjectVar gives it the same object.
 */
package com.veltera.types_n;

import com.veltera.rts.IObjectVar;
import com.veltera.rts.Memory;

/**
 * An object reference or handle item (USAGE HANDLE, OBJECT REFERENCE). Its bytes hold a handle
 * number, as a binary item; the number stands for a Java object in the run unit's UserHandles,
 * one table with the handles that windows, controls and routines give, so a MOVE of the number
 * hands on the object.
 */
public class ObjectVar extends PicBinary implements IObjectVar {
	private static final long serialVersionUID = 123L;

	public ObjectVar(Memory mem, int offs, int pl, int[] dimSize, int[] dim, String name, boolean pComma) {
		// The item is unsigned with no decimal places, and bDigits takes its digit count from the
		// byte length pl; lenInBytes marks that length as a byte count.
		super(mem, offs, pl, false, bDigits(pl, 0, 0), 0, dimSize, dim, name, pComma);
		lenInBytes = true;
	}

	public ObjectVar(CobolVar par, int offs, int pl, int[] dimSize, int[] dim, String name, boolean pComma) {
		super(par, offs, pl, false, bDigits(pl, 0, 0), 0, dimSize, dim, name, pComma);
		lenInBytes = true;
	}

	/** The object whose handle this item holds, null for none. */
	public Object getId() {
		return com.veltera.rts.UserHandles.getId((int) num().longValue());
	}

	/** Makes this item hold the handle of o (0 for null). */
	public void setId(Object o) {
		set((long) com.veltera.rts.UserHandles.ssetId(o));
	}

	/**
	 * Same result as getId, under the IObjectVar name.
	 */
	public Object getOId() {
		return getId();
	}

	public void setOId(Object o) {
		setId(o);
	}

	/** Forgets the object held and sets the item to 0. */
	public void free() {
		// The number is read before set(0L) clears it; in the other order UserHandles would be
		// asked to free handle 0.
		com.veltera.rts.UserHandles.free((int) num().longValue());
		set(0L);
	}
}
