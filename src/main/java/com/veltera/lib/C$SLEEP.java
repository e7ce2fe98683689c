/*
 * Pauses the calling thread for the number of seconds in the first parameter and returns 0; a
 * comma counts as the decimal point, so "1,5" sleeps 1500 ms. An interrupt during the sleep ends
 * the run through StopRunException.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.StopRunException;
import com.veltera.types.NumericVar;

public class C$SLEEP implements VelteraCall
{
	public Object call(Object[] lkVars)
	{
		String str;
		NumericVar result;
		
		if ((lkVars != null) && (lkVars.length >= 1))
		{
			try
			{
				str = lkVars[0].toString().trim().replace(',', '.');
				float f = Float.parseFloat(str);
				Thread.currentThread().sleep((long)(1000 * f));
			}
			catch(InterruptedException ie)
			{
				throw new StopRunException();
			}
		}
		result = Factory.getNumLiteral(0L,1,0,false);
		return (Object)result;
	}
	
	public void finalize() {}
	
	// DUMMY PROCEDURE
	public void perform(int start, int fin) {}
	

}
