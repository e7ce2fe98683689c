/*
 * Passes a key buffer and a value buffer to dci__setenv, or the two variables to the connector's
 * SET_ENV, and returns the status as a numeric literal. The direct path writes both buffers back
 * on success.
 */
package com.veltera.lib_n;

import com.veltera.dci.Dci;
import com.veltera.io.DynamicDConnector;
import com.veltera.io.DynamicDci;
import com.veltera.rts.DciCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

public class DCI_SETENV implements DciCall {
	public Object call( Object[] argv ){
		// argv must be non-null here.
		CobolVar[] cobolArgs=new CobolVar[argv.length];
		for(int i=0;i<argv.length;i++)
			cobolArgs[i]=(CobolVar)argv[i];
	    if(DynamicDConnector.useMe()) return(callConnector(cobolArgs));
	    else
			return call(cobolArgs);
	}
	public CobolVar call( CobolVar[] argv ){
		// The key is cut to 30 bytes and the value to 8192 bytes; shorter inputs are zero-padded,
		// so a 100-byte value leaves bytes 100 to 8191 at zero.
		byte[] cvKey=new byte[30];
		byte[] cvVal=new byte[8*1024];
		int Return=-1;
		int hdbc;
	    DynamicDci.MyConn theConn=(DynamicDci.MyConn)VelteraSystem.get(DynamicDci.MyConn.class);
	   	if(theConn!=null) hdbc=theConn.getConn();
	   	else
			hdbc=-1;

		// With fewer than two arguments, no native call is made and the result stays -1.
		if(argv!=null&&argv.length>1){
			byte[] keyBytes=argv[0].getBytes();
	    	byte[] valBytes=argv[1].getBytes();
	    	System.arraycopy(keyBytes, 0, cvKey, 0, Math.min(30, keyBytes.length));
	    	System.arraycopy(valBytes, 0, cvVal, 0, Math.min(8*1024,valBytes.length));
			Return=Dci.dci__setenv( hdbc,cvKey,cvVal);
	   		if (Return==0) {
	   		   	argv[0].set(cvKey);
	   		   	argv[1].set(cvVal);
	   		} 
		}
		return(Factory.getNumLiteral(Return,1,0,false));
	}
	public CobolVar callConnector( CobolVar[] argv ){
		int Return;
		// The connector path needs at least two arguments.
		Return=DynamicDConnector.SET_ENV(argv[0], argv[1]);
		return(Factory.getNumLiteral(Return,1,0,false));
	}
	public void finalize() {}
	public void perform(int begin, int end) {
	}
}
