/*
 * Passes a column name and a file name to the native blob put routine, or to DynamicDConnector
 * when useMe says so. The native path copies both arguments into fixed 30- and 8192-byte buffers
 * and uses the registered connection handle, or -1 when there is none.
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

public class DCI_BLOB_PUT implements DciCall {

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
		int Return = -1;

		DynamicDci.MyConn theConn=(DynamicDci.MyConn)VelteraSystem.get(DynamicDci.MyConn.class);

		int hdbc;
		if (theConn!=null) {
			hdbc=theConn.getConn();
		} else {
			hdbc=-1;
		}

		PicX colName = new PicX( new byte[30], 0, 30, null, null,"", false, false );
		PicX fileName   = new PicX( new byte[8192], 0, 8192, null,null, "", false, false );

		if (argv != null && argv.length > 1) {
			argv[0].moveTo(colName);
			argv[1].moveTo(fileName);

			// Unlike the get routine, no third value is sent. The Dci return code is passed on
			// unchanged, and -1 stays when fewer than two arguments arrive.
			Return = Dci.dci__blob_put(hdbc, colName.getMemory(), fileName.getMemory());

			// The buffers are copied back into the caller's items only on a zero return, so a
			// failure leaves them as they were.
			if ( Return == 0 ) {
				colName.moveTo(argv[0]);
				fileName.moveTo(argv[1]);
			}
		}

		return Factory.getNumLiteral(Return, 1, 0, false);
	}

	public CobolVar callConnector(CobolVar[] argv) {
		int Return=DynamicDConnector.BLOB_PUT(argv[0], argv[1]);
		return Factory.getNumLiteral(Return, 1, 0, false);
	}

	public void finalize() {

	}

	public void perform(int begin,int end) {

	}
}
