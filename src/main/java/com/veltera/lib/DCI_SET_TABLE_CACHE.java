/*
 * Sets the DCI cache settings for a table: the direct route needs three arguments, sends each as
 * text to Dci.dci__set_table_cache with the connection handle, and returns the status as a numeric
 * literal; no argument is written back.
 */
package com.veltera.lib;

import com.veltera.dci.Dci;
import com.veltera.io.DynamicDConnector;
import com.veltera.io.DynamicDci;
import com.veltera.rts.DciCall;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolVar;

public class DCI_SET_TABLE_CACHE implements DciCall {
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

		// Fewer than three arguments return -1.
		if (argv != null && argv.length > 2) {
			// Each argument becomes its decimal integer text, encoded with the platform default
			// charset, so an argument holding 25 is sent as the bytes of "25".
			String tbl =  "" + argv[0].toint();
			String min =  "" + argv[1].toint();
			String max =  "" + argv[2].toint();
			Return = Dci.dci__set_table_cache(hdbc, tbl.getBytes(), min.getBytes(), max.getBytes() );
		}

		return Factory.getNumLiteral( Return, 1, 0, false );

	}

	public CobolVar callConnector(CobolVar[] argv) {
		int Return = DynamicDConnector.SET_TABLE_CACHE(argv[0],argv[1],argv[2]);
		return Factory.getNumLiteral( Return, 1, 0, false );
	}

	public void perform(int begin, int end) {}
	
	public void finalize() {}
}
