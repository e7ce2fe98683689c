/*
 * Checks the mode letter in the second argument without touching any printer: A gives SUCCESS, R
 * gives ERROR, and anything else gives INVALID_PARAMETERS.
 */
package com.veltera.lib_n;

import com.veltera.rts.print.SpoolPrinterInterface;

public class P$SETDEFAULTMODE extends P$Base {

	@Override
	public Object call(Object[] argv) {
		SpoolPrinterInterface thePrinter = null;
		if (argv == null || argv.length <= 1) {
			return INVALID_PARAMETERS;
		}
		String s = argv[1].toString();
		if (s.length() > 0) {
			switch (s.toUpperCase().charAt(0)) {
				case 'A':
					return SUCCESS;
				case 'R':
					return ERROR;
				default:
			}
		} else {
			return INVALID_PARAMETERS;
		}
		return INVALID_PARAMETERS;
	}
}
