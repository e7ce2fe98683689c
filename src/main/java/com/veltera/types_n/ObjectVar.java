package com.veltera.types_n;

import java.util.Hashtable;
import java.util.IdentityHashMap;

import com.veltera.rts.IObjectVar;
import com.veltera.rts.Memory;

/**
 * An object reference or handle item (USAGE HANDLE, OBJECT REFERENCE). Its bytes hold a handle
 * number, as a binary item; the number stands for a Java object in a table shared by all items,
 * so a MOVE of the number hands on the object.
 */
public class ObjectVar extends PicBinary implements IObjectVar {
	private static final long serialVersionUID = 123L;

	private static final Hashtable objects = new Hashtable();
	private static final IdentityHashMap numbers = new IdentityHashMap();
	private static long lastNumber;

	public ObjectVar(Memory mem, int offs, int pl, int[] dimSize, int[] dim, String name, boolean pComma) {
		super(mem, offs, pl, false, bDigits(pl, 0, 0), 0, dimSize, dim, name, pComma);
		lenInBytes = true;
	}

	public ObjectVar(CobolVar par, int offs, int pl, int[] dimSize, int[] dim, String name, boolean pComma) {
		super(par, offs, pl, false, bDigits(pl, 0, 0), 0, dimSize, dim, name, pComma);
		lenInBytes = true;
	}

	/** The handle number of o, given to it the first time. */
	static synchronized long numberOf(Object o) {
		Long n = (Long) numbers.get(o);
		if (n == null) {
			n = Long.valueOf(++lastNumber);
			numbers.put(o, n);
			objects.put(n, o);
		}
		return n.longValue();
	}

	/** The object whose handle this item holds, null for none. */
	public Object getId() {
		long n = num().longValue();
		if (n == 0)
			return null;
		Object o;
		synchronized (ObjectVar.class) {
			o = objects.get(Long.valueOf(n));
		}
		// A handle number given by UserHandles (e.g. a cursor that Esql allocated) stands for its object.
		return o != null ? o : com.veltera.rts.UserHandles.getId((int) n);
	}

	/** Makes this item hold the handle of o (0 for null). */
	public void setId(Object o) {
		set(o == null ? 0L : numberOf(o));
	}

	public Object getOId() {
		return getId();
	}

	public void setOId(Object o) {
		setId(o);
	}

	/** Forgets the object held and sets the item to 0. */
	public void free() {
		long n = num().longValue();
		if (n != 0) {
			synchronized (ObjectVar.class) {
				Object o = objects.remove(Long.valueOf(n));
				if (o != null)
					numbers.remove(o);
			}
		}
		set(0L);
	}
}
