/*
 * Keeps two views of one table: objects maps a handle to its object by index, and ids maps object
 * identity back to the handle. Every static call fetches the run unit's table and locks it while
 * it reads or changes both views. Lookups in a run unit without a table give null, 1 or nothing
 * and do not create one.
 */
package com.veltera.rts;

import java.util.ArrayList;
import java.util.IdentityHashMap;

/**
 * The numbers by which the COBOL programs of a run unit hold Java objects (windows, controls,
 * fonts, bitmaps, cursors, threads). Each run unit has its table, kept in its VelteraSystem
 * environment from the first handle given. Numbers start at 1, and a freed number is given out
 * again.
 */
public class UserHandles {

	private final ArrayList<Object> objects = new ArrayList<Object>();
	/**
	 * Keyed by identity rather than equals, so equal but distinct objects get distinct handles.
	 */
	private final IdentityHashMap<Object, Integer> ids = new IdentityHashMap<Object, Integer>();

	private UserHandles() {
		// Slot 0 stays null, so 0 never names an object and the free-slot scan starts at 1.
		objects.add(null); // 0 is no handle
	}

	/** The table of the run unit, made when create is set and there is none. */
	private static UserHandles table(boolean create) {
		UserHandles t = (UserHandles) VelteraSystem.getIfExists(UserHandles.class, Thread.currentThread());
		if (t == null && create) {
			// The check is repeated under the class lock so that two threads of one run unit
			// cannot each install a table.
			synchronized (UserHandles.class) {
				t = (UserHandles) VelteraSystem.get(UserHandles.class);
				if (t == null) {
					t = new UserHandles();
					VelteraSystem.set(UserHandles.class, t);
				}
			}
		}
		return t;
	}

	/** The object of handle id, or null. */
	public static Object getId(int id) {
		UserHandles t = table(false);
		if (t == null)
			return null;
		synchronized (t) {
			return id > 0 && id < t.objects.size() ? t.objects.get(id) : null;
		}
	}

	/** The handle of o, given it now if it has none; 0 for null. */
	public static int ssetId(Object o) {
		if (o == null)
			return 0;
		UserHandles t = table(true);
		synchronized (t) {
			Integer id = t.ids.get(o);
			if (id != null)
				return id;
			// Reuses the lowest free slot: with 1 and 3 taken and 2 freed, a new object gets 2;
			// with none free, the object is appended at objects.size().
			int i = 1;
			while (i < t.objects.size() && t.objects.get(i) != null)
				i++;
			if (i == t.objects.size())
				t.objects.add(o);
			else
				t.objects.set(i, o);
			t.ids.put(o, i);
			return i;
		}
	}

	public static void free(int id) {
		UserHandles t = table(false);
		if (t == null)
			return;
		synchronized (t) {
			if (id > 0 && id < t.objects.size()) {
				// set returns the previous occupant, so its reverse entry can be removed as well.
				Object o = t.objects.set(id, null);
				if (o != null)
					t.ids.remove(o);
			}
		}
	}

	public static void free(Object o) {
		UserHandles t = table(false);
		if (t == null || o == null)
			return;
		synchronized (t) {
			Integer id = t.ids.remove(o);
			if (id != null)
				t.objects.set(id, null);
		}
	}

	public static int getFirstId() {
		return 1;
	}

	/** One more than the highest handle given out so far. */
	public static int getIdCount() {
		UserHandles t = table(false);
		if (t == null)
			return 1;
		synchronized (t) {
			// Freed slots still count: with handles 1 to 3 given and 3 freed, this returns 4.
			return t.objects.size();
		}
	}
}
