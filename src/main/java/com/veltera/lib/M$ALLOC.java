/*
 * Keeps blocks as Java byte arrays in a package-wide table keyed by handle. M$FREE removes entries
 * from it and M$GET reads them through block. A new byte array is zeroed by Java itself.
 */
package com.veltera.lib;

import java.util.Hashtable;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;

/**
 * CALL "M$ALLOC" USING size handle: allocates a block of size bytes, set to zero, and moves its
 * handle (above 0) into handle; a size below 1 gives handle 0. M$GET copies a block into an item.
 * Returns 0, or 1 when no block was allocated.
 */
public class M$ALLOC implements VelteraCall {
	/**
	 * Package-private so that M$FREE can remove entries directly.
	 */
	static final Hashtable<Long, byte[]> blocks = new Hashtable<Long, byte[]>();
	/**
	 * Incremented only under the lock on blocks, so every block gets a new handle, the first being
	 * 1.
	 */
	private static long lastHandle;

	public Object call(Object[] argv) {
		if (argv == null || argv.length < 2)
			return Factory.getNumLiteral(1L, 1, 0, false);
		long size = ((ICobolVar) argv[0]).tolong();
		long handle = 0;
		if (size > 0) {
			synchronized (blocks) {
				handle = ++lastHandle;
				// The byte array's own zero fill provides the zeroed block.
				blocks.put(Long.valueOf(handle), new byte[(int) size]);
			}
		}
		((ICobolVar) argv[1]).set(handle);
		return Factory.getNumLiteral(handle > 0 ? 0L : 1L, 1, 0, false);
	}

	/** The block of handle, or null. */
	static byte[] block(long handle) {
		return blocks.get(Long.valueOf(handle));
	}

	public void perform(int begin, int end) {
	}

	public void finalize() {
	}
}
