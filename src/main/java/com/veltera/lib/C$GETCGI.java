/*
 * Reads the CGI variable named by the first argument into the second, with an optional third
 * argument as value index, and returns HTTPHandler's status as a 9-digit number.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.HTTPHandler;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;

public class C$GETCGI implements VelteraCall {

	public Object call(Object[] argv) {
		HTTPHandler.get();
		
		ICobolVar varName = (ICobolVar)argv[0];
		ICobolVar destItem = (ICobolVar)argv[1];
		ICobolVar valIndex;
		if (argv.length > 2)
			valIndex = (ICobolVar)argv[2];
		else
			valIndex = null;
		
		int rc = HTTPHandler.cgiGet(varName, destItem, valIndex);
		
		return Factory.getNumLiteral(rc, 9, 0, false);
	}

	public void perform(int begin, int end) {
	}
	
	public void finalize() {
	}

}
