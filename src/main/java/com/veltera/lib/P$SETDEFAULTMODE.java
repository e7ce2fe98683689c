/*
 * Answers a default-mode request from the first letter of the second argument, ignoring case: A
 * gives SUCCESS, R gives ERROR, and any other letter, an empty value or a missing argument gives
 * INVALID_PARAMETERS. No printer is called.
 */
package com.veltera.lib;

import com.veltera.rts.print.SpoolPrinterInterface;

public class P$SETDEFAULTMODE extends P$Base {
	public Object call(final Object[] argv)
	{
		SpoolPrinterInterface thePrinter = null;
		if (argv != null && argv.length > 1) {
			final String s = argv[1].toString();
			if (s.length() > 0) {
				switch (s.toUpperCase().charAt(0)) {
				case 'A':
					return SUCCESS;
				case 'R':
					return ERROR;
				default:
					return INVALID_PARAMETERS;
				}
			} else {
				return INVALID_PARAMETERS;
			}
		} else {
			return INVALID_PARAMETERS;
		}
	}
}
