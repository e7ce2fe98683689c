/*
 * Sets only the top margin of the current spool printer; the other three margins are passed as -1.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

public class P$SETTOPMARGIN extends P$Base {

  	public Object call(Object args[]) {
    	if (args != null && args.length > 0) {
	    	SpoolPrinterInterface thePrinter;	 
	    	int type = 0;
	    	double top = ((ICobolVar)args[0]).todouble();
	    	if (args.length > 1) {
	    		char unit = args[1].toString().toUpperCase().charAt(0);
				switch (unit) {
				case 'D':
					type = 4;
					break;
				case 'I':
					type = 2;
					break;
				case 'M':
					type = 3;
					break;
				default:
					return INVALID_PARAMETERS;
				}	    			
	    	}
	    	try {
				thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
				thePrinter.setMargins(top, -1,-1,-1, type);					
				return SUCCESS;
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
    	}
    	// Reached with no arguments or after a handled IOException.
    	return ERROR;
    }

	
}
