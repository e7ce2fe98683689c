/*
 * Reads a CGI variable through HTTPHandler into the caller's second item and returns the handler's
 * result code as a 9-digit numeric literal. The first argument names the variable, and an optional
 * third argument is passed as the value index, otherwise null.
 */
package com.veltera.lib_n;

import com.veltera.rts.Factory;
import com.veltera.rts.HTTPHandler;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;

public class C$GETCGI implements VelteraCall {
	@Override
	public Object call(Object[] argv) {
		HTTPHandler.get();
		ICobolVar varName = (ICobolVar)argv[0];
		ICobolVar destItem = (ICobolVar)argv[1];
		ICobolVar valIndex = (argv.length > 2) ? (ICobolVar)argv[2] : null;
		int rc = HTTPHandler.cgiGet(varName, destItem, valIndex);
		return Factory.getNumLiteral(rc,9,0,false);
	}

	@Override
	public void perform(int begin, int end) {	
	}

	@Override
	public void finalize() {
		
	}

}
