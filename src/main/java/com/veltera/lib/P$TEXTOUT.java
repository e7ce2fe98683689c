/*
 * Prints the text of the first argument at the current spool printer's cursor. When x and y are
 * both given, the cursor is moved there first, using the same 'A' marker, unit letters and
 * default-unit conversion as the position calls, always with alignment code 1. Trailing spaces are
 * cut before the bytes are sent. A missing argument returns INVALID_PARAMETERS; IOException is
 * handled and SUCCESS is still returned.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

public class P$TEXTOUT extends P$Base {

	/**
	 * Perform a TEXTOUT.
	 * 
	 * @param argv the argument values
	 * @return the result code
	 */
	@Override
	public Object call(Object[] argv) {
		if (argv != null && argv.length > 0) {
			ICobolVar text = (ICobolVar) argv[0];
			SpoolPrinterInterface thePrinter = null;
			try {
				thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
				/* Determine optional X and Y values */
				if (argv.length > 2) {
					float xPos = ((ICobolVar) argv[1]).tofloat();
					float yPos = ((ICobolVar) argv[2]).tofloat();
					int type = 0;
					if (argv.length > 3) {
						if (argv[3].toString().toUpperCase().charAt(0) != 'A')
							return INVALID_PARAMETERS;
						if (argv.length > 4) {
							/* Get the units */
							char u = argv[4].toString().toUpperCase().charAt(0);
							/* Set the UnitsOfMeasure from the encoded char */
							switch (u) {
							// Unit letters map to D=4, C=1, I=2, M=3.
							case 'D':
								type = 4;
								break;
							case 'C':
								type = 1;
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
					}
					if (type == 4 || type == 0) {
						int[] caps = thePrinter.getCurrPrinterCapabilities();
						if (type == 0) {
							type = caps[6];
						}
						if (type == 4) {
							// A device x of 150 with caps[4]=300 becomes 36.
							xPos = xPos * 72f;
							xPos = xPos / caps[4];
							yPos = yPos * 72f;
							yPos = yPos / caps[5];
						}
					}
					/* Call SpoolPrinter setCursor method */
					double[] stopX = new double[] { 0 };
					double[] stopY = new double[] { 0 };
					thePrinter.setCursor(xPos, yPos, stopX, stopY, type, 0,
							(byte) 1);
				}
				byte txt[] = text.getBytes();
				int len = text.length() ;
				// Trailing spaces are dropped, so "AB  " (length 4) prints 2 bytes; all spaces
				// give a length of 0.
				while (len > 0) {
					if (txt[len-1] == ' ')
						len -- ;
					else
						break ;
				}
				thePrinter.textOut(txt, 0, len);
			} catch (IOException ioe) {
				ScreenUtility.handleIOException(ioe);
			}
			return SUCCESS;
		}
		return INVALID_PARAMETERS;
	}

	public void perform(int begin, int end) {
	}

	public void finalize() {
	}

}
