/*
 * Gets the table serial value from DCI through the connector or the direct route, returning the
 * integer status as a numeric literal.
 */
package com.veltera.lib;

import com.veltera.dci.Dci;
import com.veltera.io.DynamicDConnector;
import com.veltera.io.DynamicDci;
import com.veltera.rts.DciCall;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolVar;

public class DCI_GET_TABLE_SERIAL_VALUE implements DciCall {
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
		int Return = -1;
		
		DynamicDci.MyConn theConn = (DynamicDci.MyConn)VelteraSystem.get( DynamicDci.MyConn.class ); 
		int hdbc;
		if(theConn != null) 
			hdbc = theConn.getConn();
		else
			hdbc = -1;

		// With no arguments nothing is called and -1 is returned.
		if (argv != null && argv.length>0) {
			// One-element array used as an in-out slot: it starts with the argument read through
			// toshort, and its content is written back to the argument only when the status is 0.
			int[] val = new int[1];
			val[0] = argv[0].toshort();
			Return = Dci.dci__get_table_serial_value(hdbc, val );

			if( Return == 0 ) {
				argv[0].set(val[0]);
			}
		}

		return Factory.getNumLiteral( Return, 1, 0, false );

	}

	public CobolVar callConnector(CobolVar[] argv) {
		int Return = DynamicDConnector.GET_TABLE_SERIAL_VALUE(argv[0]);
		return Factory.getNumLiteral( Return, 1, 0, false );
	}

	public void perform(int begin, int end) {}
	
	public void finalize() {}
}
