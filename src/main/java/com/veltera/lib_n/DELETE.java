/*
 * Runs the inherited doWork on the first argument's text, stores the result in an optional second
 * argument, and returns it as a numeric literal.
 */
package com.veltera.lib_n;

import com.veltera.rts.ICobolVar;
import com.veltera.rts_n.Factory;

public class DELETE extends com.veltera.lib.DELETE
{
	public Object call (Object[] argv)
	{
		int rc = doWork(argv[0].toString());
		if (argv.length > 1) ((ICobolVar) argv[1]).set(rc);
		return Factory.getNumLiteral(rc, 1, 0, false);
	}
}
