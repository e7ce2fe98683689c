/*
 * Looks up the block through M$ALLOC.block and copies it into the caller's item. It never changes
 * the stored block.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;

/**
 * CALL "M$GET" USING handle item: copies the block that M$ALLOC gave handle into item, as many
 * bytes as the shorter of the two holds. Returns 0, or 1 for an unknown handle.
 */
public class M$GET implements VelteraCall {

	public Object call(Object[] argv) {
		if (argv == null || argv.length < 2)
			return Factory.getNumLiteral(1L, 1, 0, false);
		byte[] b = M$ALLOC.block(((ICobolVar) argv[0]).tolong());
		if (b == null)
			return Factory.getNumLiteral(1L, 1, 0, false);
		ICobolVar dest = (ICobolVar) argv[1];
		// The copy length is the smaller size. A 10-byte block into a 4-byte item copies 4 bytes,
		// and a 4-byte block into a 10-byte item also copies 4.
		dest.set(b, 0, Math.min(b.length, dest.length()), false);
		return Factory.getNumLiteral(0L, 1, 0, false);
	}

	public void perform(int begin, int end) {
	}

	public void finalize() {
	}
}
