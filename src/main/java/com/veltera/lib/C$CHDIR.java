package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;

/**
 * 
 * C$CHDIR utility: changes the current directory, or returns it
 * when the given name is blank.
 * - won't call anything else
 * - never stops
 */
public class C$CHDIR implements VelteraCall {
 
	@Override
	public Object call(Object[] args) {
		CobolVar []pCobolVar = new CobolVar[args.length];
		for (int x=0;x<args.length;x++) {
			pCobolVar[x] = (CobolVar)args[x];
		}
		return call(pCobolVar);
	}
	
	public CobolVar call(CobolVar[] args)
	{
		if (args != null && args.length >= 1) {			
			// A blank name switches to query mode: the current directory is written back into the
			// first argument and the status is set to 0.
			if (args[0].toString().trim().length()==0) {
				args[0].set(com.veltera.rts.File.getcwd());
				if (args.length > 1)
					args[1].set(0);
			}
			else {
				boolean rc = com.veltera.rts.File.chdir(args[0].toString().trim());
				
				if (args.length >= 2 && args[1] instanceof CobolVar) {
					if (rc)
						args[1].set(0);
					else 
						args[1].set(-1);
				}
			}
		}
		
		// Always returns 0; success, or failure as -1, reaches the caller only through the
		// optional second argument.
		return Factory.getNumLiteral(0L, 1, 0, false);		
	}

	@Override
	public void finalize() {
	}

	@Override
	public void perform(int parNum,int lastParNum)
	{
	}
// end of class
}
