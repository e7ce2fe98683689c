/*
 * Sets a DCI WHERE constraint through the connector or the direct route; the direct route copies
 * the first argument into an 8192-byte buffer, calls Dci.dci__set_where_constraint with the
 * connection handle, and returns the status as a numeric literal.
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

public class DCI_SET_WHERE_CONSTRAINT implements DciCall {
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
		PicX cvStr  = new PicX(new byte[8192], 0, 8192, null, null, "", false, false);
		int Return = -1;
		
		DynamicDci.MyConn theConn = (DynamicDci.MyConn)VelteraSystem.get( DynamicDci.MyConn.class ); 
		int hdbc;
		if(theConn != null) 
			hdbc = theConn.getConn();
		else
			hdbc = -1;
		
		// With no arguments nothing is called and -1 is returned.
		if (argv != null && argv.length>0) {

			argv[0].moveTo(cvStr);

			Return = Dci.dci__set_where_constraint(hdbc, cvStr.getMemory() );

			// On status 0 the buffer is copied back into the argument.
			if( Return == 0 ) {
				cvStr.moveTo(argv[0]);
			}
		}

		return Factory.getNumLiteral( Return, 1, 0, false );

	}

	public CobolVar callConnector(CobolVar[] argv) {
		int Return = DynamicDConnector.DCI_SET_WHERE_CONSTRAINT(argv[0]);
		return Factory.getNumLiteral( Return, 1, 0, false );
	}

	public void perform(int begin, int end) {}
	
	public void finalize() {}
}
