/*
 * Moves the current spool printer's cursor to an x,y position. An optional third argument selects
 * top or bottom alignment, an optional fourth must begin with 'A', and an optional fifth picks the
 * unit. With no unit, the printer's capabilities supply one, and device units are rescaled before
 * setCursor is called. Bad arguments return INVALID_PARAMETERS; IOException is handled and SUCCESS
 * is still returned.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

public class P$SETPOSITION extends P$Base {
	
	@Override
	public Object call(Object[] argv) {
		// Both x and y are required.
		if (argv == null || argv.length <= 1)
			return INVALID_PARAMETERS;

		SpoolPrinterInterface thePrinter = null;
		try {
			thePrinter = SpoolPrinterList.get().getCurrentSpoolPrinter();
			/* Determine X and Y values */
			float xPos = ((ICobolVar) argv[0]).tofloat();
			float yPos = ((ICobolVar) argv[1]).tofloat();
			
			/* Determine alignment value */
			char alignment = 'T';
			int type = 0;
			if (argv.length > 2) {
				String s = argv[2].toString() ;
				if (s.length() > 0) {
					// Only the first character counts, in either case, so "bottom" is read as 'B'.
					alignment = s.toUpperCase().charAt(0);
					if (alignment != 'B' && alignment != 'T')
						return INVALID_PARAMETERS;
				} else
					return INVALID_PARAMETERS;
				/* Determine unit of measure (optional 4th and 5th arg) */
				if (argv.length > 3) {
					if (argv[3].toString().toUpperCase().charAt(0) != 'A')
						return INVALID_PARAMETERS;
					if (argv.length > 4) {
						/* Get the units */
						char u = argv[4].toString().toUpperCase().charAt(0);
						/* Set the UnitsOfMeasure from the encoded char */
						switch (u) {
						// Unit letters map to D=4, C=1, I=2, M=3; type 0 means no unit was given.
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
			}
			if (type == 4 || type == 0) {
				int[] caps = thePrinter.getCurrPrinterCapabilities();
				if (type == 0) {
					// caps[6] supplies the default unit code.
					type = caps[6];
				}
				if (type == 4) {
					// Device units are scaled by 72 over the per-axis value in caps[4] and
					// caps[5]: x=300 with caps[4]=300 becomes 72.
					xPos = xPos * 72f;
					xPos = xPos / caps[4];
					yPos = yPos * 72f;
					yPos = yPos / caps[5];
				}
			}
			
			/* Call SpoolPrinter setCursor method */
			double[] stopX = new double[] { 0 };
			double[] stopY = new double[] { 0 };
			// Alignment 'B' is sent as 4 and 'T' as 1.
			thePrinter.setCursor(xPos, yPos, stopX, stopY, type, 0, (byte) (alignment == 'B' ? 4 : 1));
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
		return SUCCESS;
	}
	
	public void perform(int begin, int end) {
	}
	
	
	
	public void finalize() {
	}

}
