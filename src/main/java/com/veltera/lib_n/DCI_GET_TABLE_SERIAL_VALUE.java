/*
 * Exchanges a serial value with dci__get_table_serial_value, or with the connector, and returns
 * the status as a numeric literal.
 */
package com.veltera.lib_n;

import com.veltera.dci.Dci;
import com.veltera.io.DynamicDConnector;
import com.veltera.io.DynamicDci;
import com.veltera.rts.DciCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

public class DCI_GET_TABLE_SERIAL_VALUE implements DciCall {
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
		
		if (argv!=null&&argv.length>0) {
			// A one-element array acts as an in/out slot, so the native call can hand back a new
			// value.
			int[] val=new int[1];
			// The slot is seeded with the argument's short value before the call.
			val[0]=argv[0].toshort();
			Return=Dci.dci__get_table_serial_value(hdbc,val);
			// The argument is updated only on status 0; with no arguments nothing is called and
			// the result stays -1.
			if (Return==0) argv[0].set(val[0]);
		}
		return(Factory.getNumLiteral(Return,1,0,false));
	}
	public CobolVar callConnector( CobolVar[] argv ){
		int Return;
		Return=DynamicDConnector.GET_TABLE_SERIAL_VALUE(argv[0]);
		return(Factory.getNumLiteral(Return,1,0,false));
	}
	public void finalize() {}
	public void perform(int begin, int end) {
	}
}
