/*
 * Routes a disconnect request either to the dynamic connector or directly to the native Dci layer,
 * and returns the resulting status code as a numeric literal. call(Object[]) casts the arguments
 * to CobolVar and chooses the path with DynamicDConnector.useMe().
 */
package com.veltera.lib_n;

import com.veltera.dci.Dci;
import com.veltera.io.DynamicDConnector;
import com.veltera.io.DynamicDci;
import com.veltera.rts.DciCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

public class DCI_DISCONNECT implements DciCall {
	/**
	 * A null argv stays null, so both paths take their no-argument branch; any element that is not
	 * a CobolVar fails the cast.
	 */
	public Object call( Object[] argv ){
	    CobolVar[] cobolArgs=null;
		if(argv!=null) {
			cobolArgs=new CobolVar[argv.length];
			for(int i=0;i<argv.length;i++)
				cobolArgs[i]=(CobolVar)argv[i];
		}
		if(DynamicDConnector.useMe()) return(callConnector(cobolArgs));
		else
			return call(cobolArgs);
	}
	public CobolVar call( CobolVar[] argv ){
		// Argument bytes beyond 8192 are dropped, and a shorter value leaves the remaining bytes
		// zero; for example, a 10-byte value fills bytes 0 to 9.
		byte[] cvCdb=new byte[8*1024];
		int Return=-1;
		int hdbc;
		DynamicDci.MyConn theConn=(DynamicDci.MyConn)VelteraSystem.get(DynamicDci.MyConn.class);
	   	// With no registered MyConn, -1 is passed as the connection handle.
	   	if(theConn!=null) hdbc=theConn.getConn();
	   	else hdbc=-1;
		if (argv!=null&&argv.length>0) {
			byte[] cdbBytes=argv[0].getBytes();
			System.arraycopy(cdbBytes, 0, cvCdb, 0, Math.min(8*1024,cdbBytes.length));
	   		Return=Dci.dci__disconnect( hdbc,cvCdb);
	   		// The buffer is copied back only on status 0, so on failure the caller's variable
	   		// keeps its value.
	   		if (Return==0) argv[0].set(cvCdb);
	   	}
		else {
			// With no argument, a single zero byte is passed in place of the buffer.
			Return=Dci.dci__disconnect( hdbc,new byte[]{0});
		}
		return(Factory.getNumLiteral(Return,1,0,false));
	}
	
	public CobolVar callConnector( CobolVar[] argv ){
		int Return;
	    if(argv!=null&&argv.length>0){
			Return=DynamicDConnector.DISCONNECT(argv[0]);
	    }
	    else
	    {
			Return=DynamicDConnector.DISCONNECT(null);
	    }
		return(Factory.getNumLiteral(Return,1,0,false));
	}
	public void finalize() {}
	public void perform(int begin, int end) {
	}
}
