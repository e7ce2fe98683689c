/*
 * Passes a column name, a file name and a number to the native blob get routine, or to
 * DynamicDConnector when useMe says so. The native path copies the first two arguments into fixed
 * 30- and 8192-byte buffers and uses the registered connection handle, or -1 when there is none.
 * Both buffers are copied back to the caller only when the call returns 0, and fewer than three
 * arguments give -1 without any call.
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

public class DCI_BLOB_GET implements DciCall {
	 public Object call(Object[] argv) {
    	CobolVar[] cobolArgs=new CobolVar[argv.length];
    	for (int i=0;i<argv.length;i++) {
    		cobolArgs[i]=(CobolVar)argv[i];
    	}
    	if (DynamicDConnector.useMe()) {
    		return callConnector(cobolArgs);
    	} else {
    		return call(cobolArgs);
    	}
	}

	public CobolVar call(CobolVar[] argv) {
		PicX colName = new PicX( new byte[30], 0, 30, null, null,"", false, false );
		PicX fileName   = new PicX( new byte[8192], 0, 8192, null, null,"", false, false );
		int Return = -1;

		DynamicDci.MyConn theConn=(DynamicDci.MyConn)VelteraSystem.get(DynamicDci.MyConn.class);
		int hdbc;
		if (theConn!=null) {
			hdbc=theConn.getConn();
		} else {
			hdbc=-1;
		}

		if (argv != null && argv.length > 2) {
			argv[0].moveTo(colName);
			argv[1].moveTo(fileName);

			// The third argument is sent as its decimal text, so 42 becomes the two bytes of "42".
			Return = Dci.dci__blob_get(hdbc, colName.getMemory(), fileName.getMemory(), (""+argv[2].toint()).getBytes());

			if ( Return == 0 ) {
				colName.moveTo(argv[0]);
				fileName.moveTo(argv[1]);
			}
		}

		return Factory.getNumLiteral(Return, 1, 0, false);
	}

	public CobolVar callConnector(CobolVar[] argv) {
		int Return=DynamicDConnector.BLOB_GET(argv[0], argv[1], argv[2]);
		return Factory.getNumLiteral(Return, 1, 0, false);
	}

	public void finalize() {
	}
	public void perform(int begin,int end) {
	}
}
