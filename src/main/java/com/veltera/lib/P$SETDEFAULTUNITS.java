/*
 * Sets the current spool printer's default units from the first letter of the second argument,
 * ignoring case: C, I, M and D map to codes 1, 2, 3 and 4.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

public class P$SETDEFAULTUNITS extends P$Base {
	public Object call(final Object[] argv)
	{
		SpoolPrinterInterface thePrinter = null;
		// A missing or empty second argument, or an unknown letter, returns INVALID_PARAMETERS
		// without touching the printer; argv[0] is never read.
		if (argv != null && argv.length > 1) {
			final String s = argv[1].toString();
			if (s.length() > 0) {
				int type;
				// units code chosen by the first letter of the argument
				switch (s.toUpperCase().charAt(0)) {
				case 'C':
					type = 1;
					break;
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
				try {
					thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
					thePrinter.setDefaultUnits(type);
					return SUCCESS;
				}catch (final IOException e) {
					ScreenUtility.handleIOException(e);
					return ERROR;
				}
			} else {
				return INVALID_PARAMETERS;
			}
		} else {
			return INVALID_PARAMETERS;
		}
	}
}
