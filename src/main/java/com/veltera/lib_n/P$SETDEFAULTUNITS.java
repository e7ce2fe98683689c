/*
 * Sets the default measurement units of the current spool printer from the first letter of the
 * second argument. The letter is mapped, case-insensitively, to a code from 1 to 4.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

public class P$SETDEFAULTUNITS extends P$Base {

	@Override
	public Object call(Object[] argv) {
		int type;
		SpoolPrinterInterface thePrinter = null;
		if (argv == null || argv.length <= 1) {
			return INVALID_PARAMETERS;
		}
		String s = argv[1].toString();
		if (s.length() > 0) {
			// Upper-casing lets 'c' and 'C' both select code 1, and an unknown letter returns
			// before any printer lookup.
			switch (s.toUpperCase().charAt(0)) {
				case 'C': /* Centimeters */
					type = 1;
					break;
				case 'I': /* Inches */
					type = 2;
					break;
				case 'M': /* Millimeters */
					type = 3;
					break;
				case 'D': /* Decapoints */
					type = 4;
					break;
				default:
					return INVALID_PARAMETERS;
			}
			try {
				thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
				thePrinter.setDefaultUnits(type);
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
