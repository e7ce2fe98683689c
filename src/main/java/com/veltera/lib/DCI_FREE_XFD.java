/*
 * Frees XFD data through DCI for the current connection: call(Object[]) ignores its arguments and
 * takes the connector route when DynamicDConnector.useMe() is true, otherwise the direct route,
 * each wrapping the integer status in a numeric literal.
 */
package com.veltera.lib;

import com.veltera.dci.Dci;
import com.veltera.io.DynamicDConnector;
import com.veltera.io.DynamicDci;
import com.veltera.rts.DciCall;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolVar;

public class DCI_FREE_XFD implements DciCall {
	public Object call(Object[] argv) {

		if (DynamicDConnector.useMe())
			return callConnector();
		else
			return call();
	}
	
	public Object call() {
		
		DynamicDci.MyConn theConn = (DynamicDci.MyConn)VelteraSystem.get( DynamicDci.MyConn.class ); 
		int hdbc;
		// Without a registered connection the handle passed on is -1.
		if(theConn != null) 
			hdbc = theConn.getConn();
		else
			hdbc = -1;
		int Return = Dci.dci__free_xfd(hdbc);

		return Factory.getNumLiteral( Return, 1, 0, false );

	}
	
	public CobolVar callConnector() {
		
		int Return = DynamicDConnector.FREE_XFD();

		return Factory.getNumLiteral( Return, 1, 0, false );

	}
	
	public void perform(int begin, int end) {}
	
	public void finalize() {}
}
