/*
 * Stores a name for the calling program in the first argument and reports whether a caller was
 * found. The result is -1 when the first argument is missing or not a CobolVar, 1 when
 * Factory.peekCall(3) yields a caller, and 0 otherwise.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.WithName;
import com.veltera.types.CobolVar;

public class C$WRU implements VelteraCall
{

	public C$WRU()
	{
		super();
	}

	public Object call(Object[] argv) {
		if(argv==null || argv.length<1 || !(argv[0] instanceof CobolVar))
			return Factory.getNumLiteral(-1L,2,0,false);
		Object caller=Factory.peekCall(3);
		// The optional second and third arguments are set to zero on every successful call, before
		// the caller is examined.
		if(argv.length>=2 && argv[1] instanceof CobolVar)
			((CobolVar)argv[1]).set(0);
		if(argv.length>=3 && argv[2] instanceof CobolVar)
			((CobolVar)argv[2]).set(0);
		if(caller!=null)
		{
			// A caller that implements WithName supplies its own name. Any other caller is
			// identified by its Java class name.
			if(caller instanceof WithName)
				((CobolVar)argv[0]).set(((WithName)caller).getName());
			else
				((CobolVar)argv[0]).set(caller.getClass().getName());
			return Factory.getNumLiteral(1L,2,0,false);
		}
		else
		{
			((CobolVar)argv[0]).set("RUNCOBOL");
			return Factory.getNumLiteral(0L,2,0,false);}
	}

	public void finalize()
	{
	}

	public void perform(int begin, int end)
	{
	}
}
