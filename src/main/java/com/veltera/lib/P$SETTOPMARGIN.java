package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

public class P$SETTOPMARGIN extends P$Base {

	/**
	 * Perform a SETTOPMARGIN.
	 * 
	 * @param argv the argument values
	 * @return the result code
	 */
	@Override
	public Object call(Object[] argv) {
		if (argv != null && argv.length > 0) {
			/* Set defaults */
			int type = 0;

			/* Determine spec from 1st arg */
			double top = ((ICobolVar) argv[0]).todouble();
			
			/* Determine optional unit of measure from 2nd arg */
			if (argv.length > 1) {
				/* Get the units */
				char u = argv[1].toString().toUpperCase().charAt(0);

				/* Set the UnitsOfMeasure from the encoded char */
				switch (u) {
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
			SpoolPrinterInterface thePrinter = null;
			try {
				/* Call SpoolPrinter setMargins method */
				thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
				// Only the top margin is given. The other three are passed as -1.
				thePrinter.setMargins(top, -1., -1., -1., type);
				return SUCCESS;
			} catch (IOException ioe) {
				ScreenUtility.handleIOException(ioe);
			}
		}
		return ERROR;
	}
}
