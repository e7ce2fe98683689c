/*
 * Frees the XFD state, either through the dynamic connector or through Dci.dci__free_xfd with the
 * current connection handle, and returns the status as a numeric literal. The arguments passed to
 * call(Object[]) are ignored.
 */
package com.veltera.lib_n;

import com.veltera.dci.Dci;
import com.veltera.io.DynamicDConnector;
import com.veltera.io.DynamicDci;
import com.veltera.rts.DciCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

public class DCI_FREE_XFD implements DciCall {
	public Object call( Object[] argv ){
	    if(DynamicDConnector.useMe()) return(callConnector());
	    else
			return call();
	}
	public Object call() {
		//Variable for the connection handler
		int hdbc;
		
	    DynamicDci.MyConn theConn=(DynamicDci.MyConn)VelteraSystem.get(DynamicDci.MyConn.class);
		// A handle of -1 is passed when no MyConn is registered with VelteraSystem.
		if(theConn!=null) hdbc=theConn.getConn();
		else
			hdbc=-1;

		int Return=Dci.dci__free_xfd( hdbc );
		
		return(Factory.getNumLiteral(Return,1,0,false));
	}
	public CobolVar callConnector(){
		int Return;
		Return=DynamicDConnector.FREE_XFD();
		return(Factory.getNumLiteral(Return,1,0,false));
	}
	public void finalize() {}
	public void perform(int begin, int end) {
	}
}
