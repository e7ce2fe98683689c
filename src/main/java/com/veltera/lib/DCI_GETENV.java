/*
 * Reads a DCI environment value by key. call(Object[]) casts every argument to CobolVar and picks
 * the connector or the direct route; the direct route copies the key and the value into fixed
 * buffers, calls Dci.dci__getenv with the connection handle, and returns its status as a numeric
 * literal.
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

public class DCI_GETENV implements DciCall {
	public Object call(Object[] argv) {

		CobolVar[] args = new CobolVar[argv.length];
		for(int i=0;i<argv.length;i++)
			{
			args[i] = (CobolVar)argv[i];
			}

		if (DynamicDConnector.useMe())
			return callConnector(args);
		else
			return call(args);
	}
	
	public CobolVar call(CobolVar[] argv) {
		PicX cvKey  = new PicX(new byte[30], 0, 30, null, null, "", false, false);
		PicX cvVal  = new PicX(new byte[8192], 0, 8192, null, null, "", false, false);
		int Return = -1;
		
		DynamicDci.MyConn theConn = (DynamicDci.MyConn)VelteraSystem.get( DynamicDci.MyConn.class ); 
		int hdbc;
		if(theConn != null) 
			hdbc = theConn.getConn();
		else
			hdbc = -1;

		// Fewer than two arguments skip the native call and return -1.
		if (argv != null && argv.length > 1) {
			argv[0].moveTo(cvKey);
			argv[1].moveTo(cvVal);

			Return = Dci.dci__getenv(hdbc, cvKey.getMemory(), cvVal.getMemory() );

			// Only a zero status copies both buffers back into the caller's arguments.
			if( Return == 0 ) {
				cvKey.moveTo(argv[0]);
				cvVal.moveTo(argv[1]);
			}
		}

		return Factory.getNumLiteral( Return, 1, 0, false );

	}

	public CobolVar callConnector(CobolVar[] argv) {
		int Return = DynamicDConnector.GET_ENV(argv[0],argv[1]);
		return Factory.getNumLiteral( Return, 1, 0, false );
	}

	public void perform(int begin, int end) {}
	
	public void finalize() {}
}
