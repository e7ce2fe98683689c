/*
 * Passes a 30-byte buffer to dci__get_table_name, or the variable to the connector, and returns
 * the status as a numeric literal. On success, the direct path copies the buffer back into the
 * first argument.
 */
package com.veltera.lib_n;

import com.veltera.dci.Dci;
import com.veltera.io.DynamicDConnector;
import com.veltera.io.DynamicDci;
import com.veltera.rts.DciCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

public class DCI_GET_TABLE_NAME implements DciCall {
	public Object call( Object[] argv ){
		CobolVar[] cobolArgs=new CobolVar[argv.length];
		for(int i=0;i<argv.length;i++)
			cobolArgs[i]=(CobolVar)argv[i];
	    if(DynamicDConnector.useMe()) return(callConnector(cobolArgs));
	    else
	    	return call(cobolArgs);
	}
	public CobolVar call( CobolVar[] argv ){
		// The argument is cut to 30 bytes, and a shorter one is zero-padded before the native call
		// sees it.
		byte[] cvKey=new byte[30];
		int Return=-1;
		int hdbc;
	    DynamicDci.MyConn theConn=(DynamicDci.MyConn)VelteraSystem.get(DynamicDci.MyConn.class);
	   	if(theConn!=null) hdbc=theConn.getConn();
	   	else
			hdbc=-1;
		
		// With no arguments, nothing is called and the result stays -1.
		if (argv!=null&&argv.length>0) {
	    	byte[] keyBytes=argv[0].getBytes();
	    	System.arraycopy(keyBytes, 0, cvKey, 0, Math.min(keyBytes.length,30)); 		
			Return=Dci.dci__get_table_name(hdbc,cvKey);
	   		if (Return==0) argv[0].set(cvKey);
		}
		return(Factory.getNumLiteral(Return,1,0,false));
	}
	public CobolVar callConnector( CobolVar[] argv ){
		int Return;
		// The connector path reads argv[0] directly and needs at least one argument.
		Return=DynamicDConnector.GET_TABLE_NAME(argv[0]);
		return(Factory.getNumLiteral(Return,1,0,false));
	}
	public void finalize() {}
	public void perform(int begin, int end) {
	}
}
