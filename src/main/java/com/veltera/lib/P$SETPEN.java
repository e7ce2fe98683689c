package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.awt.Color;
import java.io.IOException;

public class P$SETPEN extends P$Base {

	/**
	 * Perform a SETPEN.
	 *
	 * @param argv - array of arguments
	 * @return the result code
	 */
	@Override
	public Object call(Object[] argv) {
		if (argv != null && argv.length > 0) {
			/* Determine from 1st arg (LINE-STYLE) */
			int style;
			// Only styles 0 to 5 are accepted. Any other style is rejected before the printer is
			// reached.
			switch (((ICobolVar) argv[0]).toint()) {
				case 0:
					style = 0;
					break;
				case 1:
					style = 1;
					break;
				case 2:
					style = 2;
					break;
				case 3:
					style = 3;
					break;
				case 4:
					style = 4;
					break;
				case 5:
					style = 5;
					break;
				default:
					return INVALID_PARAMETERS;
			}
			/* Set defaults */
			double width = 1;
			Color color = null;

			/* Determine from optional 2nd arg (optional LINE-WIDTH) */
			if (argv.length > 1) {
				// The width stays at 1 when no second argument is given.
				width = ((ICobolVar) argv[1]).todouble();
				/* Determine from optional 3rd arg (optional COLOR value) ... */
				if (argv.length > 2) {
					color = getColor(argv, 2);
				}
			}
			// The pen is black when there is no third argument or the colour could not be read.
			if (color == null) {
				color = Color.black;
			}
			SpoolPrinterInterface thePrinter = null ;
			try {
				/* Call SpoolPrinter setGraphPen method */
				thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
				thePrinter.setGraphPen(style, width, color.getRed(),
						color.getGreen(), color.getBlue(), color.getAlpha());
				return SUCCESS;
			} catch (IOException ioe) {
				ScreenUtility.handleIOException(ioe);
				return ERROR;
			}
		}
		return INVALID_PARAMETERS;
	}
}
