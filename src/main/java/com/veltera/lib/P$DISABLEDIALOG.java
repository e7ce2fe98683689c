package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;

/**
 * * System CALL to emulate SPOOL operations
 *
 */
public class P$DISABLEDIALOG implements VelteraCall
{ 
	
	public final long SUCCESS				= 0000;
	/**
	 * 0002 is an octal literal with the value 2.
	 */
	public final long INVALID_PARAMETERS	= 0002;

	/**
	 * Disable the print dialog box by setting the property
	 * Printer Dialog Always=false
	 * 
	 * @return SUCCESS
	 */
	public Object call(Object []argv)
	{
		C$GUICFG.setProperty("Printer Dialog Always=false");
		return Factory.getNumLiteral(SUCCESS,1,0,false);
	}

	public void perform(int begin,int end) {}
	public void finalize() {}

}
