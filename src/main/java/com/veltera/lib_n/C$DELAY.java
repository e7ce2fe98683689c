/*
 * Pauses the current thread for the number of seconds in the first argument, converted to
 * milliseconds with truncation (1.5 gives 1500, 0.0004 gives 0), and returns zero.
 */
package com.veltera.lib_n;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.types_n.NumericVar;

/**
 * double delay=0;
 * CALL "C$DELAY" USING delay
 * 
 * delay is given in seconds
 */
public class C$DELAY implements VelteraCall
{
	public void perform(int begin, int end) {};
	public void finalize(){}

	public Object call(Object[] argv)
	{
		if(argv!=null && argv.length>0)
		{
			ICobolVar wrapper=(ICobolVar)argv[0];		
            long delay=(long)(wrapper.todouble()*1000);
			try 
			{
				java.lang.Thread.sleep(delay);
			} 
			catch (InterruptedException e) 
			{
			}
		}
		return NumericVar.ZERO;
	}
}
