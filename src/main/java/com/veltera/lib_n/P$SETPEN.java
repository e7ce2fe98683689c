/*
 * Sets the spool printer's graphics pen from a style code, an optional width and an optional
 * color, passing the color to the printer as red, green, blue and alpha.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.awt.Color;
import java.io.IOException;

public class P$SETPEN extends P$Base {

  	public Object call(Object args[]) {
  		if (args != null && args.length > 0) {
			int style;
			double dwidth = 1d;
			// Only styles 0 to 5 are accepted and passed on unchanged; any other value returns
			// INVALID_PARAMETERS before the printer is touched.
			switch (((ICobolVar)args[0]).toint()) {
				case 0: style = 0; break;
				case 1: style = 1; break;
				case 2: style = 2; break;
				case 3: style = 3; break;
				case 4: style = 4; break;
				case 5: style = 5; break;
				default: return INVALID_PARAMETERS;
			}
			Color color = null;
			if (args.length > 1) {
				dwidth = ((ICobolVar)args[1]).todouble();
				if (args.length > 2) {
					color = getColor(args, 2);
				}	
			}
			// Without a color argument, or when getColor returns null, the pen is black.
			if (color == null) {
				color = Color.black;
			}
			SpoolPrinterInterface thePrinter;
			try {
				thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
				thePrinter.setGraphPen(style, dwidth, color.getRed(), color.getGreen(), color.getBlue(),color.getAlpha());
				return SUCCESS;
	    	} catch (IOException e) {
		    	ScreenUtility.handleIOException(e);
		    	return ERROR;
			}
		} else {
			return INVALID_PARAMETERS;
		}
    }
}
