/*
 * Resets the current spool printer taken from SpoolPrinterList. An IOException goes to
 * ScreenUtility.handleIOException instead of the caller, and the numeric SUCCESS literal is
 * returned either way.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

/**
 * * System CALL to emulate SPOOL operations
 *
 */
public class P$CLEARDIALOG implements VelteraCall
{ 

	/**
	 * The leading zeros make 0000 an octal literal, which still has the value 0.
	 */
	public final long SUCCESS			= 0000;

	/**
	 * Resets the current spool printer.
	 * 
	 * @param argv
	 * @return SUCCESS
	 */
	public Object call(Object []argv)
	{
		SpoolPrinterInterface thePrinter = null;
		try {
			thePrinter = (SpoolPrinterInterface)SpoolPrinterList.get().getCurrentSpoolPrinter();
			thePrinter.reset();
		} 
		catch(IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return Factory.getNumLiteral(SUCCESS,1,0,false);
	}

	public void perform(int begin,int end) {}
	public void finalize() {}

}
