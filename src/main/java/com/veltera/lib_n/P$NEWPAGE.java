/*
 * Starts a new page on the current spool printer and returns SUCCESS, or reports an IOException
 * through ScreenUtility and returns ERROR.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

public class P$NEWPAGE extends P$Base {

	@Override
	public Object call(Object[] argv) {
		SpoolPrinterInterface thePrinter = null;
		try {
			thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
			thePrinter.newPage();	
			return SUCCESS;
		} catch (IOException e) {
			ScreenUtility.handleIOException(e); 
			return ERROR;
		}
	}
}
