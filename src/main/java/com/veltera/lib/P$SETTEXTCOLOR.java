/*
 * Sets the current spool printer's text colour to the red, green, blue and alpha of the colour
 * getColor reads from argument 0. A null array or no colour gives INVALID_PARAMETERS, and
 * IOException gives ERROR.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.awt.Color;
import java.io.IOException;

public class P$SETTEXTCOLOR extends P$Base {

	@Override
	public Object call(Object[] argv) {
		if (argv != null) {
			Color color = getColor(argv, 0);
			if (color != null) {
				try {
					SpoolPrinterInterface thePrinter = SpoolPrinterList.get()
							.getCurrentSpoolPrinter();
					thePrinter.setColor(color.getRed(), color.getGreen(), color
							.getBlue(), color.getAlpha());
					return SUCCESS;
				} catch (IOException ioe) {
					ScreenUtility.handleIOException(ioe);
					return ERROR;
				}
			}
			return INVALID_PARAMETERS;
		}
		return INVALID_PARAMETERS;
	}
}
