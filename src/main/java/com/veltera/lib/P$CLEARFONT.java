/*
 * Clears the font of the current spool printer and returns the inherited SUCCESS literal, whose
 * value is 1, whether or not an IOException occurred. An IOException goes to
 * ScreenUtility.handleIOException instead of the caller.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

public class P$CLEARFONT extends P$BaseFont
{
			  
	/**
	 * Clears the font of the current spool printer.
	 * 
	 * @param argv
	 * @return SUCCESS
	 */
	public Object call(Object []argv)
	{
		SpoolPrinterInterface thePrinter = null;
		try {
		    thePrinter = (SpoolPrinterInterface)SpoolPrinterList.get().getCurrentSpoolPrinter();
            // Server-side printers receive the integer 0, and other printers receive a null font.
            if (thePrinter.isServerSide()) {
    			thePrinter.setFont(0);
            } else {
    			thePrinter.setFont(null);
            }
		} 
		catch(IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return SUCCESS;
	}

	public void perform(int begin,int end) {}
	public void finalize() {}

}
