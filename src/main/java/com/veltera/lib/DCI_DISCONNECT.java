/*
 * Disconnects through DynamicDConnector when useMe says so, and otherwise through the native Dci
 * library using the registered connection handle, or -1 when there is none. Unlike the blob calls,
 * it accepts a null argument array. An optional first argument is copied into an 8192-byte buffer,
 * passed on, and copied back only when the native call returns 0.
 */
package com.veltera.lib;

import com.veltera.dci.Dci;
import com.veltera.io.DynamicDConnector;
import com.veltera.io.DynamicDci;
import com.veltera.rts.DciCall;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolVar;
import com.veltera.types.PicX;

public class DCI_DISCONNECT implements DciCall {
    public Object call(Object[] argv) {
    	CobolVar[] cobolArgs;
    	if (argv!=null) {
    		cobolArgs=new CobolVar[argv.length];
        	for (int i=0;i<argv.length;i++) {
        		cobolArgs[i]=(CobolVar)argv[i];
        	}
    	} else {
    		cobolArgs=null;
    	}
    	if (DynamicDConnector.useMe()) {
    		return callConnector(cobolArgs);
    	} else {
    		return call(cobolArgs);
    	}
	}

	public CobolVar call(CobolVar[] argv) {
		PicX cvCdb = new PicX( new byte[8192], 0, 8192, null, null,"", false, false );
		int Return = -1;

		DynamicDci.MyConn theConn=(DynamicDci.MyConn)VelteraSystem.get(DynamicDci.MyConn.class);

		int hdbc;
		if (theConn!=null) {
			hdbc=theConn.getConn();
		} else {
			hdbc=-1;
		}

		if (argv!=null && argv.length > 0) {

			argv[0].moveTo(cvCdb);

			Return = Dci.dci__disconnect(hdbc, cvCdb.getMemory());

			if ( Return == 0 ) {
				cvCdb.moveTo(argv[0]);
			}
		} 
		else {
			// With no argument, the native call gets a single zero byte, an empty C string, in
			// place of the buffer.
			Return = Dci.dci__disconnect(hdbc, new byte[]{0});
		}

		return Factory.getNumLiteral(Return, 1, 0, false);

	}

	public CobolVar callConnector(CobolVar[] argv) {
		int Return;
		if (argv!=null && argv.length>0) {
			Return=DynamicDConnector.DISCONNECT(argv[0]);
		} else {
			// The connector path receives null in place of an item when no argument is given.
			Return=DynamicDConnector.DISCONNECT(null);
		}
		return Factory.getNumLiteral(Return, 1, 0, false);
	}

	public void finalize() {

	}

	public void perform(int begin,int end) {

	}
}
