/*
 * Removes the handle's entry from the table of M$ALLOC, after which M$GET gives 1 for that handle.
 * Freeing the same handle twice gives 1 the second time.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;

/**
 * CALL "M$FREE" USING handle: releases the block that M$ALLOC gave handle. Returns 0, or 1 when
 * handle holds no block.
 */
public class M$FREE implements VelteraCall {

	public Object call(Object[] argv) {
		if (argv == null || argv.length < 1)
			return Factory.getNumLiteral(1L, 1, 0, false);
		byte[] b = M$ALLOC.blocks.remove(Long.valueOf(((ICobolVar) argv[0]).tolong()));
		return Factory.getNumLiteral(b != null ? 0L : 1L, 1, 0, false);
	}

	public void perform(int begin, int end) {
	}

	public void finalize() {
	}
}
