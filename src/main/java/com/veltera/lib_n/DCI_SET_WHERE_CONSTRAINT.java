/*
 * Passes a constraint buffer to dci__set_where_constraint, or the variable to the connector, and
 * returns the status as a numeric literal. On success, the direct path copies the buffer back.
 */
package com.veltera.lib_n;

import com.veltera.dci.Dci;
import com.veltera.io.DynamicDConnector;
import com.veltera.io.DynamicDci;
import com.veltera.rts.DciCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

public class DCI_SET_WHERE_CONSTRAINT implements DciCall {
	public Object call( Object[] argv ){
		CobolVar[] cobolArgs=new CobolVar[argv.length];
		for(int i=0;i<argv.length;i++)
			cobolArgs[i]=(CobolVar)argv[i];
	    if(DynamicDConnector.useMe()) return(callConnector(cobolArgs));
	    else
			return call(cobolArgs);
	}
	public CobolVar call( CobolVar[] argv ){
		// The constraint is cut to 8192 bytes, and a shorter one is zero-padded.
		byte[] cvStr=new byte[8*1024];
		int Return=-1;
		int hdbc;
	    DynamicDci.MyConn theConn=(DynamicDci.MyConn)VelteraSystem.get(DynamicDci.MyConn.class);
	   	if(theConn!=null) hdbc=theConn.getConn();
	   	else
			hdbc=-1;

	    // With no arguments, nothing is called and the result stays -1.
	    if(argv!=null&&argv.length>0){
	    	byte[] constraintBytes=argv[0].getBytes();
	    	System.arraycopy(constraintBytes, 0, cvStr, 0, Math.min(8*1024,constraintBytes.length));
			Return=Dci.dci__set_where_constraint( hdbc,cvStr);
	   		// Copying back only on status 0 leaves the caller's variable unchanged after a
	   		// failure.
	   		if (Return==0) argv[0].set(cvStr);
		}
		return(Factory.getNumLiteral(Return,1,0,false));
	}
	public CobolVar callConnector( CobolVar[] argv ){
		int Return;
		// The connector path reads argv[0] directly.
		Return=DynamicDConnector.DCI_SET_WHERE_CONSTRAINT(argv[0]);
		return(Factory.getNumLiteral(Return,1,0,false));
	}
	public void finalize() {}
	public void perform(int begin, int end) {
	}
}
