/*
 * Keeps, per handle, an iterator over a sorted snapshot of the environment names in a static
 * table. Op 1 takes the snapshot, op 2 advances it and fills the caller's items, and op 3 drops
 * it. Literals and the value lookup come from the rts Factory.
 */
package com.veltera.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;

/**
 * CALL "C$LIST-ENVIRONMENT" USING op ...: lists the environment variables of the process.
 * op 1 (open): returns a handle above 0.
 * op 2 (next) USING op handle name [value]: moves the next name, in alphabetical order, into
 * name (and its value, as ACCEPT FROM ENVIRONMENT gives it, into value), or spaces at the end.
 * op 3 (close) USING op handle: forgets the list.
 * Ops 2 and 3 return 0, or -1 for an unknown handle or op.
 */
public class C$LIST_ENVIRONMENT implements VelteraCall {
	/**
	 * An entry stays until op 3, even after its iterator is exhausted.
	 */
	private static final Hashtable<Integer, Iterator<String>> lists = new Hashtable<Integer, Iterator<String>>();
	/**
	 * Incremented only under the lock on lists, starting at 1.
	 */
	private static int lastHandle;

	public Object call(Object[] argv) {
		// A missing argv or an empty one counts as op 0, which falls through to -1.
		int op = argv == null || argv.length < 1 ? 0 : ((ICobolVar) argv[0]).toint();
		if (op == 1) {
			// The names are fixed when the list is opened. Each value is looked up only when next
			// reaches its name.
			List<String> names = new ArrayList<String>(System.getenv().keySet());
			Collections.sort(names);
			synchronized (lists) {
				lists.put(Integer.valueOf(++lastHandle), names.iterator());
				return Factory.getNumLiteral((long) lastHandle, 9, 0, false);
			}
		}
		// Op 1 is the only op that needs no handle, so ops 2 and 3 with fewer than two arguments
		// give -1.
		if ((op != 2 && op != 3) || argv.length < 2)
			return Factory.getNumLiteral(-1L, 1, 0, false);
		Integer handle = Integer.valueOf(((ICobolVar) argv[1]).toint());
		if (op == 3)
			return Factory.getNumLiteral(lists.remove(handle) != null ? 0L : -1L, 1, 0, false);
		Iterator<String> names = lists.get(handle);
		if (names == null)
			return Factory.getNumLiteral(-1L, 1, 0, false);
		// Past the end, the name is empty and the call still returns 0.
		String name = names.hasNext() ? names.next() : "";
		if (argv.length > 2)
			((ICobolVar) argv[2]).set(name);
		if (argv.length > 3)
			((ICobolVar) argv[3]).set(name.length() == 0 ? "" : Factory.acceptFromEnv(name, false));
		return Factory.getNumLiteral(0L, 1, 0, false);
	}

	public void perform(int begin, int end) {
	}

	public void finalize() {
	}
}
