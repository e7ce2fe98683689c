/*
 * Reads the blob error codes of the current DCI connection, through DynamicDConnector when useMe
 * says so and otherwise through the native Dci library. The native path takes the connection
 * handle registered in VelteraSystem, or -1 when none is registered. It needs two arguments; with
 * fewer, the result is -1 and nothing is called.
 */
package com.veltera.lib;

import com.veltera.dci.Dci;
import com.veltera.io.DynamicDConnector;
import com.veltera.io.DynamicDci;
import com.veltera.rts.DciCall;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolVar;

public class DCI_BLOB_ERROR implements DciCall {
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
		
		if (argv!=null && argv.length > 1 ) {

			// One-element arrays let the native call write each short back. The caller's items are
			// updated only when the call returns 0.
			short[] errno = new short[1];
			short[] int_errno = new short[1];

			errno[0]	= argv[0].toshort();
			int_errno[0]= argv[1].toshort();

			Return = Dci.dci__blob_error(hdbc, errno, int_errno);

			if ( Return == 0 ) {
				argv[0].set(errno[0]);
				argv[1].set(int_errno[0]);
			}

		}

		return Factory.getNumLiteral(Return, 1, 0, false);
	}

	public CobolVar callConnector(CobolVar[] argv) {
		int Return=DynamicDConnector.BLOB_ERROR(argv[0], argv[1]);
		return Factory.getNumLiteral(Return, 1, 0, false);
	}

	public void finalize() {

	}

	public void perform(int begin,int end) {

	}
}
