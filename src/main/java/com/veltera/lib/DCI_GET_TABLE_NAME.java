/*
 * Gets the DCI table name through the connector or the direct route; the direct route copies the
 * first argument into a 30-byte buffer, passes it with the connection handle to
 * Dci.dci__get_table_name, and returns the status as a numeric literal.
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

public class DCI_GET_TABLE_NAME implements DciCall {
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
		int Return = -1;
		
		DynamicDci.MyConn theConn = (DynamicDci.MyConn)VelteraSystem.get( DynamicDci.MyConn.class ); 
		int hdbc;
		if(theConn != null) 
			hdbc = theConn.getConn();
		else
			hdbc = -1;
		
		// With no arguments the status stays -1 and nothing is called.
		if (argv != null && argv.length>0) {

			argv[0].moveTo(cvKey);

			Return = Dci.dci__get_table_name(hdbc, cvKey.getMemory() );

			// The buffer is copied back to the argument only on status 0.
			if( Return == 0 ) {
				cvKey.moveTo(argv[0]);
			}
		}

		return Factory.getNumLiteral( Return, 1, 0, false );

	}

	public CobolVar callConnector(CobolVar[] argv) {
		int Return = DynamicDConnector.GET_TABLE_NAME(argv[0]);
		return Factory.getNumLiteral( Return, 1, 0, false );
	}

	public void perform(int begin, int end) {}
	
	public void finalize() {}
}
