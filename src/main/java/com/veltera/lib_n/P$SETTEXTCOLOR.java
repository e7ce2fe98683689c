/*
 * Sets the text color of the current spool printer from the color arguments that getColor reads
 * starting at index 0; a null args array or a null color gives INVALID_PARAMETERS, and an
 * IOException gives ERROR.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.awt.Color;
import java.io.IOException;

public class P$SETTEXTCOLOR extends P$Base {

	public Object call(Object args[]) {
		if (args != null) {
			Color color = getColor(args,0);
			if (color != null) {
				try {
			    	SpoolPrinterInterface thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
			    	thePrinter.setColor(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
			    	return SUCCESS;
		    	} catch (IOException e) {
			  		ScreenUtility.handleIOException(e);
			  		return ERROR;
		    	}  
			}
		}
		return INVALID_PARAMETERS;
    }
}
