/*
 * Passes three cache settings to dci__set_table_cache, or to the connector, and returns the status
 * as a numeric literal.
 */
package com.veltera.lib_n;

import com.veltera.dci.Dci;
import com.veltera.io.DynamicDConnector;
import com.veltera.io.DynamicDci;
import com.veltera.rts.DciCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

public class DCI_SET_TABLE_CACHE implements DciCall {
	public Object call( Object[] argv ){
		CobolVar[] cobolArgs=new CobolVar[argv.length];
		for(int i=0;i<argv.length;i++)
			cobolArgs[i]=(CobolVar)argv[i];
	    if(DynamicDConnector.useMe()) return(callConnector(cobolArgs));
	    else
	    	return call(cobolArgs);
	}
	public CobolVar call( CobolVar[] argv ){
		int Return=-1;
		int hdbc;
	    DynamicDci.MyConn theConn=(DynamicDci.MyConn)VelteraSystem.get(DynamicDci.MyConn.class);
	   	if(theConn!=null) hdbc=theConn.getConn();
	   	else
			hdbc=-1;

		// Needs at least three arguments; otherwise no call is made and the result stays -1.
		if(argv!=null&&argv.length>2){
			// Each argument is turned into an int and then into the bytes of its decimal text, in
			// the default charset with no terminator; for example, 25 becomes the two bytes of
			// "25".
			Return=Dci.dci__set_table_cache( hdbc,
					  	  (""+argv[0].toint()).getBytes(),
					  	  (""+argv[1].toint()).getBytes(),
					  	  (""+argv[2].toint()).getBytes());
	    }
		return(Factory.getNumLiteral(Return,1,0,false));
	}
	public CobolVar callConnector( CobolVar[] argv ){
		int Return;
		// The connector path reads argv[0], argv[1] and argv[2] directly.
		Return=DynamicDConnector.SET_TABLE_CACHE(argv[0], argv[1],argv[2]);
		return(Factory.getNumLiteral(Return,1,0,false));
	}
	public void finalize() {}
	public void perform(int begin, int end) {
	}
}
